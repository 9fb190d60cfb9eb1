/*
 * Local view of a module record: a getter and setter for each stored field, whole-record transfer
 * through ModulesValue, removal, SQL-based lookup and the auto-increment counter, in addition to
 * the SqlHelperLocal operations.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public
   interface ModulesLocal
   extends
   fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal
{

   public Long getModuleid();
   public void setModuleid(Long newValue);


   public String getName();
   public void setName(String newValue);


   public String getDescription();
   public void setDescription(String newValue);


   public Long getMaxcandidates();
   public void setMaxcandidates(Long newValue);


   public Integer getOffered();
   public void setOffered(Integer newValue);


   public Long getDatecreated();
   public void setDatecreated(Long newValue);


   public Long getDatemodified();
   public void setDatemodified(Long newValue);


   public Long getCreatedby();
   public void setCreatedby(Long newValue);


   public Long getModifiedby();
   public void setModifiedby(Long newValue);


   public Long getDomainid();
   public void setDomainid(Long newValue);


   public Long getStartdate();
   public void setStartdate(Long newValue);


   public Long getEnddate();
   public void setEnddate(Long newValue);


   /**
    * Exchange all fields in one ModulesValue instead of one call per field.
    */
   public void setModulesValue(ModulesValue value);

   public ModulesValue getModulesValue();

   public void ejbRemove()
         throws RemoveException;


   /**
    * Returns a page of matches: swhere filters, orderBy sorts, from is the start offset and nb the
    * count.
    */
   public java.util.Collection ejbFindBySQL(
       java.lang.String swhere,  java.lang.String orderBy, int from, int nb )
   throws FinderException;


   /**
    * ModulesEJB.ejbCreate calls this to get the moduleid for a new record.
    */
   public long getAutoIncNextValue();

}
