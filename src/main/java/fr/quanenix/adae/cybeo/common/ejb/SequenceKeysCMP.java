/*
 * Abstract container-managed entity bean for one named sequence row holding an Integer value. Each
 * lifecycle callback only delegates to SequenceKeysEJB, and the container implements the abstract
 * name and value accessors. SequenceManagerEJB reads and updates these rows through
 * SequenceKeysLocal.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class SequenceKeysCMP extends SequenceKeysEJB implements EntityBean
{
    public void ejbLoad() throws EJBException,RemoteException
    {
        super.ejbLoad();
    }

    public void ejbStore() throws EJBException,RemoteException
    {
        super.ejbStore();
    }

    public void ejbActivate() throws EJBException,RemoteException
    {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException,RemoteException
    {
        super.ejbPassivate();
    }

    public void setEntityContext(EntityContext ctx) throws EJBException,RemoteException
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException,RemoteException
    {
        super.unsetEntityContext();
    }
    public void ejbRemove() throws EJBException,RemoteException, RemoveException
    {
        super.ejbRemove();
    }

    //	Datawindows getter/setter

    abstract public java.lang.String getName();
    abstract public void setName(java.lang.String name);

    /**
     * SequenceManagerEJB calls getValue().intValue() on the rows it reads, so a null value here
     * makes its load fail with an EJBException.
     */
    abstract public java.lang.Integer getValue();
    abstract public void setValue(java.lang.Integer value);

}
