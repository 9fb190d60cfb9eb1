/*
 * Declares the local business interface of a cursus entity. It has a getter and setter for each
 * persistent column: name, description, publish, moduleoption, domain, creation and modification
 * audit fields, tarif, howto and guide ids, required and optional counts, and start and end dates.
 * CursusValue offers a way to move the whole state at once. Callers get instances from
 * CursusLocalHome rather than constructing them.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

public interface CursusLocal
   extends SqlHelperLocal
{
   public Long getCursusid();


   public void setCursusid(
      Long cursusid);


   public String getCursusname();


   public void setCursusname(
      String cursusname);


   public String getDescription();


   public void setDescription(
      String description);


   public Integer getPublish();


   public void setPublish(
      Integer publish);


   public Integer getModuleoption();


   public void setModuleoption(
      Integer moduleoption);


   public Long getDomainid();


   public void setDomainid(
      Long domainid);


   public Long getDatecreated();


   public void setDatecreated(
      Long datecreated);


   public Long getDatemodified();


   public void setDatemodified(
      Long datemodified);


   public Long getCreatedby();


   public void setCreatedby(
      Long createdby);


   public Long getModifiedby();


   public void setModifiedby(
      Long modifiedby);


   public Long getTarifid();


   public void setTarifid(
      Long tarifid);


   public Long getHowtoid();


   public void setHowtoid(
      Long howtoid);


   public Long getGuideid();


   public void setGuideid(
      Long guideid);


   public Integer getNbmaxrequired();


   public void setNbmaxrequired(
      Integer nbmaxrequired);


   public Integer getNbminrequired();


   public void setNbminrequired(
      Integer nbminrequired);


   public Integer getNbfixedrequired();


   public void setNbfixedrequired(
      Integer nbfixedrequired);


   public Integer getNbmaxoptional();


   public void setNbmaxoptional(
      Integer nbmaxoptional);


   public Integer getNbminoptional();


   public void setNbminoptional(
      Integer nbminoptional);


   public Integer getNbfixedoptional();


   public void setNbfixedoptional(
      Integer nbfixedoptional);


   public Long getStartdate();


   public void setStartdate(
      Long startdate);


   public Long getEnddate();


   public void setEnddate(
      Long enddate);


   /**
    * Lets callers exchange the entity's state as a single CursusValue instead of through the
    * per-column accessors above.
    */
   public void setCursusValue(
      CursusValue cursusValue);


   public CursusValue getCursusValue();


   public void ejbRemove()
      throws javax.ejb.RemoveException;


   /**
    * Exposes the finder under its ejb-prefixed bean name. It takes a where clause, an order-by
    * clause and two int arguments, from and nb, and returns an untyped Collection.
    */
   public java.util.Collection ejbFindBySQL(
      java.lang.String swhere,
      java.lang.String orderBy,
      int from,
      int nb)
      throws javax.ejb.FinderException;


   /**
    * Returns a primitive long; in the modules bean below, this same method supplies the id of each
    * new row.
    */
   public long getAutoIncNextValue();
}
