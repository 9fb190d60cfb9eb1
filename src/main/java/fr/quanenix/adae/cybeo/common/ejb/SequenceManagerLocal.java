/*
 * Local view whose getNextValue returns the next key built by SequenceManagerEJB.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SequenceManagerLocal extends javax.ejb.EJBLocalObject
{
    public long getNextValue();

}
