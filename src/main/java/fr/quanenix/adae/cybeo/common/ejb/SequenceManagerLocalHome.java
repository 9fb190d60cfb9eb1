/*
 * Local home whose create returns a SequenceManagerLocal; callers can find it under COMP_NAME in
 * the component environment.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import javax.ejb.CreateException;

public interface SequenceManagerLocalHome extends javax.ejb.EJBLocalHome
{
    public final static String COMP_NAME = "java:comp/env/ejb/SequenceManagerLocal";
    public final static String JNDI_NAME = "ejb/SequenceManager";

    public SequenceManagerLocal create() throws CreateException;
}
