/*
 * Entity bean for an operation whose abstract accessors supply the persistent fields.
 * getOperationValue and setOperationValue copy the fields to and from an OperationValue, and the
 * lifecycle callbacks pass through to OperationEJB.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class OperationCMP extends OperationEJB implements EntityBean
{
    public void ejbLoad()
    {

    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
        super.ejbActivate();
    }

    public void ejbPassivate()
    {
        super.ejbPassivate();
        // Drops the cached value holder, so a passivated instance keeps no copy of the previous
        // entity's fields.
        OperationValue = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
        super.ejbRemove();
    }

    /**
     * Holds the last value built by getOperationValue; it is replaced on every call and cleared on
     * passivation.
     */
    private OperationValue   OperationValue = null;


    public OperationValue
    getOperationValue()
    {
        // A fresh holder is built each time, so callers never share one and later bean changes do
        // not reach an earlier result.
        OperationValue = new OperationValue();


        try
        {
            OperationValue.setOperationId(getOperationId());
            OperationValue.setLabel(getLabel());
            OperationValue.setType(getType());
            OperationValue.setDomainId(getDomainId());

        }
        catch( Exception e )
        {
            // Any failure from the accessors is rethrown as an unchecked EJBException.
            throw new EJBException( e );
        }

        return OperationValue;
    }

    public void
    setOperationValue(OperationValue valueHolder)
    {
        try
        {


            // The id is not copied, so this call cannot change the bean's primary key.
            setLabel(valueHolder.getLabel());
            setType(valueHolder.getType());
            setDomainId(valueHolder.getDomainId());

        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
    }

       public abstract Long getOperationId();
   public abstract void setOperationId(Long operationId);
   public abstract String getLabel();
   public abstract void setLabel(String label);
   public abstract int getType();
   public abstract void setType(int type);
   public abstract long getDomainId();
   public abstract void setDomainId(long domainId);

}
