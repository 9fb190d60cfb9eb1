/*
 * Local client view of a dependency entity, built on the shared SQL helper view, with accessors
 * for the content, resource, type, domain and valid columns. Unlike the content-type view it
 * exposes setId, and getValueObject and setDependencies move a whole row through
 * DependenciesObject.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface DependenciesLocal extends SqlHelperLocal {

  Long getId();

  void setId(Long value);

  long getContentId();

  void setContentId(long value);

  long getResourceId();

  void setResourceId(long value);

  int getContentType();

  void setContentType(int value);

  long getDomainId();

  void setDomainId(long value);

  boolean getValid();

  void setValid(boolean value);

  fr.quanenix.adae.cybeo.content.ejb.DependenciesObject getValueObject();

  boolean setDependencies(fr.quanenix.adae.cybeo.content.ejb.DependenciesObject dto);

  void ejbRemove()
    throws RemoveException;

  Collection ejbFindBySQL(String swhere, String orderby, int iDeb, int nb)
    throws FinderException;
                  
  long getAutoIncNextValue();

}
