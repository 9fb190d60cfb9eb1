package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local interface of the Procedures entity bean.
 *
 *        @generated
 */

public interface ProceduresLocal
   extends SqlHelperLocal
{
   Long getDatecreated();
   void setDatecreated(Long datecreated);
   Long getDatemodified();
   void setDatemodified(Long datemodified);
   Long getCreatedby();
   void setCreatedby(Long createdby);
   Long getModifiedby();
   void setModifiedby(Long modifiedby);
   Long getDomainid();
   void setDomainid(Long domainid);
   Long getProcedureid();
   void setProcedureid(Long procedureid);
   Integer getType();
   void setType(Integer type);
   Integer getAssociationtype();
   void setAssociationtype(Integer associationtype);
   String getDescription();
   void setDescription(String description);
   Long getObjectid();
   void setObjectid(Long objectid);
   Long getFormid();
   void setFormid(Long formid);
   Long getDocid();
   void setDocid(Long docid);
   Integer getValidation();
   void setValidation(Integer validation);
   void setProceduresValue(ProceduresValue pk);
   ProceduresValue getProceduresValue();
   void ejbRemove() throws RemoveException;

   /**
  *
  *    @ejb.interface-method
  */
  public Collection ejbFindBySQL(java.lang.String where, java.lang.String order,int limit,int offset)  throws FinderException;

   /**
  *
  *    @ejb.interface-method
  */
  public long getAutoIncNextValue();

}
