/*
 * Local client view of a content-object entity, built on the shared SQL helper view. Callers read
 * and write single columns through the accessor pairs, or move a whole row at once with
 * getValueObject and setContentObjects using ContentObjectsObject. Dates come in two forms, a long
 * milliseconds pair and a java.util.Date pair.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ContentObjectsLocal extends SqlHelperLocal {

  Long getId();

  void setId(Long value);

  String getLabel();

  void setLabel(String value);

  long getContentTypeId();

  void setContentTypeId(long value);

  String getXMLData();

  void setXMLData(String value);

  String getURI();

  void setURI(String value);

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

  long getMinTime();

  void setMinTime(long value);

  long getTime();

  void setTime(long value);

  int getDifficulty();

  void setDifficulty(int value);

  int getImportance();

  void setImportance(int value);

  int getStatus();

  void setStatus(int value);

  fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject getValueObject();

  boolean setContentObjects(fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject dto);

  void ejbRemove()
    throws RemoveException;

  Collection ejbFindBySQL(String swhere, String orderby, int iDeb, int nb)
    throws FinderException;
                  
  /**
   * Supplies the next key value, which a create path can use to assign the id before any other
   * field, as the content-type and dependency beans do.
   */
  long getAutoIncNextValue();

}
