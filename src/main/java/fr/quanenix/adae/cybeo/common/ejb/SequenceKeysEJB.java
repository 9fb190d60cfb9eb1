package fr.quanenix.adae.cybeo.common.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean of one named counter row (HIGH, MEDIUM) read and written by SequenceManagerEJB. The rows
 * exist beforehand: the bean has no create; the container holds the fields.
 */
public abstract class SequenceKeysEJB implements EntityBean
{
    protected EntityContext m_oEntityContext;

    /**
     * Persistence is left to the container, so these lifecycle callbacks have nothing to do.
     */
    public void ejbLoad() throws EJBException, RemoteException
    {
    }

    public void ejbStore() throws EJBException, RemoteException
    {
    }

    public void ejbActivate() throws EJBException, RemoteException
    {
    }

    public void ejbPassivate() throws EJBException, RemoteException
    {
    }

    public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException
    {
        m_oEntityContext = ctx;
    }

    public void unsetEntityContext() throws EJBException, RemoteException
    {
        m_oEntityContext = null;
    }

    public void ejbRemove() throws EJBException, RemoteException, RemoveException
    {
    }

    /**
     * SequenceManagerEJB compares this with exactly "HIGH" and "MEDIUM", and it ignores other
     * names.
     */
    abstract public java.lang.String getName();
    abstract public void setName(java.lang.String name);

    /**
     * load() calls intValue on this, so a row with a null value makes load() fail.
     */
    abstract public java.lang.Integer getValue();
    abstract public void setValue(java.lang.Integer value);
}
