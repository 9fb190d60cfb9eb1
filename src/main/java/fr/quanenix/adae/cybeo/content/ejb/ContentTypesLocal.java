/*
 * Local client view of a content-type entity, built on the shared SQL helper view. It offers getId
 * but no setId, so clients cannot change the key once ejbCreate has assigned it. The date
 * accessors come in millisecond and java.util.Date pairs backed by the same stored value, and the
 * value-object pair moves a whole row at once.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ContentTypesLocal extends SqlHelperLocal {

  Long getId();

  String getLabel();

  void setLabel(String value);

  long getDateCreatedInMilli();

  void setDateCreatedInMilli(long value);

  java.util.Date getDateCreated();

  void setDateCreated(java.util.Date value);

  long getDateModifiedInMilli();

  void setDateModifiedInMilli(long value);

  java.util.Date getDateModified();

  void setDateModified(java.util.Date value);

  long getCreatedBy();

  void setCreatedBy(long value);

  long getModifiedBy();

  void setModifiedBy(long value);

  long getDomainId();

  void setDomainId(long value);

  fr.quanenix.adae.cybeo.content.ejb.ContentTypesObject getValueObject();

  boolean setContentTypes(fr.quanenix.adae.cybeo.content.ejb.ContentTypesObject dto);

  void ejbRemove()
    throws RemoveException;

  Collection ejbFindBySQL(String swhere, String orderby, int iDeb, int nb)
    throws FinderException;
                  
  long getAutoIncNextValue();

}
