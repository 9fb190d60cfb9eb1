/*
 * Adds the EntityBean lifecycle callbacks and value-object conversion to the proceduredates entity
 * defined in ProcedureDatesEJB. getProcedureDatesValue copies the six persistent fields plus the
 * in-memory deletion flag into a new ProcedureDatesValue. setProcedureDatesValue copies them back
 * except the id, which stays fixed as the primary key. Every lifecycle callback forwards to the
 * superclass; ejbPassivate also clears the per-entity state held here.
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
public abstract class ProcedureDatesCMP extends ProcedureDatesEJB implements EntityBean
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


    /**
     * Drops the last snapshot and the deletion flag so a passivated instance keeps no data from the
     * entity it served.
     */
    public void ejbPassivate()
    {
        super.ejbPassivate();
        ProcedureDatesValue = null;
        setTodelete(null);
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
     * Inside this class the bare name ProcedureDatesValue, used as an expression, refers to this
     * field, while in new ProcedureDatesValue() it still names the type. The field holds the
     * snapshot built most recently.
     */
    private ProcedureDatesValue ProcedureDatesValue = null;


    public ProcedureDatesValue getProcedureDatesValue()
    {
        // A fresh object is built on every call, so callers never share a snapshot, and later
        // changes to the bean do not show in one already returned.
        ProcedureDatesValue = new ProcedureDatesValue();
        try
        {
            ProcedureDatesValue.setId(getId());
            ProcedureDatesValue.setName(getName());
            ProcedureDatesValue.setStartdate(getStartdate());
            ProcedureDatesValue.setEnddate(getEnddate());
            ProcedureDatesValue.setDomainid(getDomainid());
            ProcedureDatesValue.setProcedureid(getProcedureid());
            // todelete is not a persistent field: this reads the flag that ProcedureDatesEJB holds
            // in the bean instance only.
            ProcedureDatesValue.setTodelete(getTodelete());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        return ProcedureDatesValue;
    }


    public void setProcedureDatesValue(ProcedureDatesValue valueHolder)
    {
        // Copies every field unconditionally, so a field left null in valueHolder overwrites the
        // bean's value with null.
        try
        {
            // The id is not set: it is the primary key
            setName(valueHolder.getName());
            setStartdate(valueHolder.getStartdate());
            setEnddate(valueHolder.getEnddate());
            setDomainid(valueHolder.getDomainid());
            setProcedureid(valueHolder.getProcedureid());
            setTodelete(valueHolder.getTodelete());

        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
    }



    ///////////////////////////////////////////////////
    // Persistent attribute methods
    ///////////////////////////////////////////////////

    public abstract Long getId();
    public abstract void setId(Long value);


    public abstract String getName();
    public abstract void setName(String value);


    public abstract Long getStartdate();
    public abstract void setStartdate(Long value);


    public abstract Long getEnddate();
    public abstract void setEnddate(Long value);


    public abstract Long getDomainid();
    public abstract void setDomainid(Long value);


    public abstract Long getProcedureid();
    public abstract void setProcedureid(Long value);


}
