/*
 * Local component interface of the group-user entity: field accessors, value-object transfer,
 * removal, the SQL finder and the inherited auto-increment lookup.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface GroupUserLocal
  extends SqlHelperLocal
{
  Long getId();
  void setId(Long id);
  Long getGroupid();
  void setGroupid(Long groupid);
  Long getUserid();
  void setUserid(Long userid);
  Long getDomainid();
  void setDomainid(Long domainid);



  void setGroupUserValue( GroupUserValue valueHolder );
  GroupUserValue getGroupUserValue();


  void ejbRemove()
     throws RemoveException;

	Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)
		throws FinderException;

	/**
	 * Exposes the sequence that ejbCreate uses for new ids.
	 */
	long getAutoIncNextValue();
}
