package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Local interface for EJB bean: Sysparams
 *
 */
public interface SysparamsLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal
{
    //	Datawindow getter/setters


    String getName();
    void setName(String name);

    String getValue();
    void setValue(String value);

    String getComments();
    void setComments(String comments);

    Integer getParamtype();
    void setParamtype(Integer paramtype);

    Integer getHidden();
    void setHidden(Integer hidden);

    Long getDatecreated();
    void setDatecreated(Long datecreated);

    Long getDomainid();
    void setDomainid(Long domainid);

    String getAppid();
    void setAppid(String appid);

    /**
      * Sets the data stored in the Value Holder to the corresponding attributes of the EJB
      */
    public void setSysparamsValue(fr.quanenix.adae.cybeo.common.ejb.SysparamsValue valueHolder);

    /**
      * Returns The Value Holder containing all the data stored in this EJB.
      */
    public fr.quanenix.adae.cybeo.common.ejb.SysparamsValue getSysparamsValue();
    public void ejbRemove() throws javax.ejb.RemoveException;
    public java.util.Collection ejbFindBySQL(java.lang.String swhere,
        String orderBy, int offset, int limit) throws javax.ejb.FinderException;
    /**
     * Same method as in SqlHelperLocal, repeated here.
     */
    public long getAutoIncNextValue();
}
