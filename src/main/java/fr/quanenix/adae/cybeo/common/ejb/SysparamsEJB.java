package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Abstract base for the parameter entity, built on SqlHelperEJB and completed by SysparamsCMP.
 * ejbCreate fills all eight fields from a SysparamsValue holder, and the container then manages
 * the row. ejbFindBySQL serves the paging finder by passing its arguments to the inherited
 * findBySQL, and getPrimaryKeyClass names SysparamsPk as the key type.
 */
public abstract class SysparamsEJB extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB
{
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

    /**
     * SysparamsPk matches the key type ejbCreate declares and SysparamsLocalHome.findByPrimaryKey
     * takes.
     */
    protected Class getPrimaryKeyClass()
    {
        return fr.quanenix.adae.cybeo.common.ejb.SysparamsPk.class;
    }

    abstract public void setSysparamsValue(fr.quanenix.adae.cybeo.common.ejb.SysparamsValue valueHolder);

    abstract public fr.quanenix.adae.cybeo.common.ejb.SysparamsValue getSysparamsValue();

    public fr.quanenix.adae.cybeo.common.ejb.SysparamsPk ejbCreate(
        fr.quanenix.adae.cybeo.common.ejb.SysparamsValue valueHolder)
        throws javax.ejb.CreateException
    {
        // Copies all eight fields, unlike setSysparamsValue; a null holder raises a
        // NullPointerException that is not caught here.
        setAppid(valueHolder.getAppid());
        setComments(valueHolder.getComments());
        setDatecreated(valueHolder.getDatecreated());
        setDomainid(valueHolder.getDomainid());
        setHidden(valueHolder.getHidden());
        setName(valueHolder.getName());
        setValue(valueHolder.getValue());
        setParamtype(valueHolder.getParamtype());

        // Returning null follows the container-managed persistence rule, under which the container
        // builds the primary key itself.
        return null;
    }

    public void ejbPostCreate(fr.quanenix.adae.cybeo.common.ejb.SysparamsValue valueHolder)
        throws javax.ejb.CreateException
    {
    }

    public void ejbRemove()
        throws javax.ejb.RemoveException
    {
    }

    public java.util.Collection ejbFindBySQL(java.lang.String swhere, String orderBy, int from, int nb)
       throws javax.ejb.FinderException
    {
        // Paging arguments pass through unchanged; named from and nb here, they correspond to
        // offset and pageSize in SysparamsLocalHome.
        return super.findBySQL(swhere, orderBy, from, nb);
    }


}
