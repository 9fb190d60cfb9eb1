/*
 * Adds the EntityBean lifecycle callbacks and value-object conversion to the procedures entity
 * defined in ProceduresEJB. getProceduresValue copies all thirteen persistent fields into a new
 * ProceduresValue. setProceduresValue writes back twelve of them, leaving procedureid, the primary
 * key, untouched. Every lifecycle callback forwards to the superclass, and ejbPassivate also drops
 * the stored snapshot.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This class should serve as the base class for concrete Procedure
 * implementations.
 */
public abstract class ProceduresCMP extends ProceduresEJB implements EntityBean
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
        // Drops the last snapshot so a passivated instance keeps no data from the entity it
        // served; unlike ProcedureDatesCMP, there is no deletion flag to reset here.
        ProceduresValue = null;
    }


    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }


    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }


    public void ejbRemove()
            throws RemoveException
    {
        super.ejbRemove();
    }


    /**
     * The field is named like its type: used as an expression inside this class, the name means
     * this field, which holds the snapshot built most recently by getProceduresValue.
     */
    private ProceduresValue ProceduresValue = null;


    public ProceduresValue getProceduresValue()
    {
        // Built anew on each call, so a snapshot already handed out does not change when the bean
        // does.
        ProceduresValue = new ProceduresValue();
        try
        {
            ProceduresValue.setDatecreated(getDatecreated());
            ProceduresValue.setDatemodified(getDatemodified());
            ProceduresValue.setCreatedby(getCreatedby());
            ProceduresValue.setModifiedby(getModifiedby());
            ProceduresValue.setDomainid(getDomainid());
            ProceduresValue.setProcedureid(getProcedureid());
            ProceduresValue.setType(getType());
            ProceduresValue.setAssociationtype(getAssociationtype());
            ProceduresValue.setDescription(getDescription());
            ProceduresValue.setObjectid(getObjectid());
            ProceduresValue.setFormid(getFormid());
            ProceduresValue.setDocid(getDocid());
            ProceduresValue.setValidation(getValidation());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        return ProceduresValue;
    }


    public void setProceduresValue(ProceduresValue valueHolder)
    {
        // Copies unconditionally, so a null in valueHolder overwrites the stored value with null.
        try
        {
            // The procedure id is not set: it is the primary key
            setDatecreated(valueHolder.getDatecreated());
            setDatemodified(valueHolder.getDatemodified());
            setCreatedby(valueHolder.getCreatedby());
            setModifiedby(valueHolder.getModifiedby());
            setDomainid(valueHolder.getDomainid());
            setType(valueHolder.getType());
            setAssociationtype(valueHolder.getAssociationtype());
            setDescription(valueHolder.getDescription());
            setObjectid(valueHolder.getObjectid());
            setFormid(valueHolder.getFormid());
            setDocid(valueHolder.getDocid());
            setValidation(valueHolder.getValidation());
        }
        catch (Exception e)
        {
            // Any exception from the accessors is rethrown as the unchecked EJBException, so
            // callers need no throws clause.
            throw new EJBException(e);
        }
    }



    ///////////////////////////////////////////////////
    // Persistent attribute methods
    ///////////////////////////////////////////////////

    public abstract Long getDatecreated();
    public abstract void setDatecreated(Long value);


    public abstract Long getDatemodified();
    public abstract void setDatemodified(Long value);


    public abstract Long getCreatedby();
    public abstract void setCreatedby(Long value);


    public abstract Long getModifiedby();
    public abstract void setModifiedby(Long value);


    public abstract Long getDomainid();
    public abstract void setDomainid(Long value);


    /**
     * procedureid is the primary key: ProceduresEJB.ejbCreate fills it from getAutoIncNextValue,
     * and setProceduresValue never changes it.
     */
    public abstract Long getProcedureid();
    public abstract void setProcedureid(Long value);


    public abstract Integer getType();
    public abstract void setType(Integer value);


    public abstract Integer getAssociationtype();
    public abstract void setAssociationtype(Integer value);


    public abstract String getDescription();
    public abstract void setDescription(String value);


    public abstract Long getObjectid();
    public abstract void setObjectid(Long value);


    public abstract Long getFormid();
    public abstract void setFormid(Long value);


    public abstract Long getDocid();
    public abstract void setDocid(Long value);
    /**
     * validation is a persistent Integer field like type and associationtype, and both
     * value-object methods copy it.
     */
    public abstract Integer getValidation();
    public abstract void setValidation(Integer value);


}
