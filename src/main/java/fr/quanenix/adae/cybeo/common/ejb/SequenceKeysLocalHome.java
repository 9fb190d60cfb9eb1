/*
 * Local home for the sequence rows; SequenceManagerEJB looks it up under COMP_NAME and calls
 * findAll to scan every row for HIGH and MEDIUM.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SequenceKeysLocalHome extends javax.ejb.EJBLocalHome
{
        static final String COMP_NAME = "java:comp/env/ejb/SequenceKeysLocal" ;
        static final String JNDI_NAME="fr.quanenix.adae.cybeo.common.ejb.SequenceKeys";

        public java.util.Collection findAll() throws javax.ejb.FinderException;
        public fr.quanenix.adae.cybeo.common.ejb.SequenceKeysLocal findByPrimaryKey(String name) throws javax.ejb.FinderException;

}
