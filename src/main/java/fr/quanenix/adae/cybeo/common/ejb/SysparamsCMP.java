package fr.quanenix.adae.cybeo.common.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Abstract container-managed entity bean for a system parameter row with eight fields, whose
 * accessors the container implements. It converts between the bean and a SysparamsValue holder:
 * getSysparamsValue copies all eight fields into a new holder, while setSysparamsValue copies only
 * five back. Lifecycle callbacks delegate to SysparamsEJB, except ejbLoad and ejbStore, which do
 * nothing and do not call the superclass.
 */
public abstract class SysparamsCMP extends SysparamsEJB implements EntityBean
{
    public void ejbLoad ()
    {
    }

    public void ejbStore ()
    {
    }

    public void ejbActivate()
    {
        super.ejbActivate() ;
    }

    public void ejbPassivate()
    {
        super.ejbPassivate() ;
        // Drops the cached holder reference so it is not kept with the passivated instance.
        SysparamsValue = null ;
    }

    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx) ;
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext() ;
    }

    public void ejbRemove()
        throws  javax.ejb.RemoveException

    {
        super.ejbRemove() ;
    }

    /**
      * Value Holder attribute
      */
    private fr.quanenix.adae.cybeo.common.ejb.SysparamsValue SysparamsValue = null;

    /**
      * Returns The Value Holder containing all the data stored in this EJB.
      */
    public fr.quanenix.adae.cybeo.common.ejb.SysparamsValue getSysparamsValue()
    {
        // A fresh holder is built on every call, so holders returned earlier are not changed by
        // later calls; the field keeps only the latest one.
        SysparamsValue = new fr.quanenix.adae.cybeo.common.ejb.SysparamsValue();

        try
        {
            SysparamsValue.setName(getName());
            SysparamsValue.setValue(getValue());
            SysparamsValue.setComments(getComments());
            SysparamsValue.setParamtype(getParamtype());
            SysparamsValue.setHidden(getHidden());
            SysparamsValue.setDatecreated(getDatecreated());
            SysparamsValue.setDomainid(getDomainid());
            SysparamsValue.setAppid(getAppid());
        }
        catch (Exception e)
        {
            // Any exception from a getter leaves as an unchecked EJBException carrying the cause.
            throw new EJBException(e);
        }

        return SysparamsValue;
    }

    /**
      * Sets the data stored in the Value Holder to the corresponding attributes of the EJB
      */
    public void setSysparamsValue(fr.quanenix.adae.cybeo.common.ejb.SysparamsValue valueHolder)
    {
        try
        {
            // Name, Domainid and Appid are not copied, so they keep their current values; a null
            // holder raises a NullPointerException that is wrapped in EJBException.
            setValue(valueHolder.getValue());
            setComments(valueHolder.getComments());
            setParamtype(valueHolder.getParamtype());
            setHidden(valueHolder.getHidden());
            setDatecreated(valueHolder.getDatecreated());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
    }

    abstract public java.lang.String getName();
    abstract public void setName(java.lang.String name);

    abstract public java.lang.String getValue();
    abstract public void setValue(java.lang.String value);

    abstract public java.lang.String getComments();
    abstract public void setComments(java.lang.String comments);

    abstract public java.lang.Integer getParamtype();
    abstract public void setParamtype(java.lang.Integer paramtype);

    abstract public java.lang.Integer getHidden();
    abstract public void setHidden(java.lang.Integer hidden);

    abstract public java.lang.Long getDatecreated();
    abstract public void setDatecreated(java.lang.Long datecreated);

    abstract public java.lang.Long getDomainid();
    abstract public void setDomainid(java.lang.Long domainid);

    abstract public java.lang.String getAppid();
    abstract public void setAppid(java.lang.String appid);

}
