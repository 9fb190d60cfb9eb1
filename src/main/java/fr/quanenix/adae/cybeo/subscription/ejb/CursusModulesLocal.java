/*
 * Local business interface of the cursus-to-module link entity implemented by CursusModulesCMP. It
 * exposes the five column accessors, bulk exchange through CursusModulesValue, removal, the SQL
 * finder and the key sequence.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

public interface CursusModulesLocal
   extends SqlHelperLocal
{
   public Long getId();


   public void setId(
      Long id);


   public Long getDomainid();


   public void setDomainid(
      Long domainid);


   public Integer getCompulsory();


   public void setCompulsory(
      Integer compulsory);


   public Long getCursusid();


   public void setCursusid(
      Long cursusid);


   public Long getModuleid();


   public void setModuleid(
      Long moduleid);


   /**
    * In CursusModulesCMP, setCursusModulesValue leaves id unchanged, while getCursusModulesValue
    * returns a new value on each call.
    */
   public void setCursusModulesValue(
      CursusModulesValue CursusModulesValue);


   public CursusModulesValue getCursusModulesValue();


   public void ejbRemove()
      throws javax.ejb.RemoveException;


   public java.util.Collection ejbFindBySQL(
      java.lang.String swhere,
      java.lang.String orderBy,
      int from,
      int nb)
      throws javax.ejb.FinderException;


   public long getAutoIncNextValue();
}
