/*
 * Local component interface for the module-attributes entity, offering field access, value-object
 * transfer, removal, the SQL finder and the sequence lookup.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ModuleAttributesLocal
  extends SqlHelperLocal
{
  Long getId();
  void setId(Long id);
  String getName();
  void setName(String name);
  Integer getType();
  void setType(Integer type);
  Long getDomainid();
  void setDomainid(Long domainid);



  void setModulesAttributesValue( ModulesAttributesValue valueHolder );
  ModulesAttributesValue getModulesAttributesValue();


  void ejbRemove()
     throws RemoveException;

	Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)
		throws FinderException;

	/**
	 * The inherited sequence that supplies ids in ModuleAttributesEJB.ejbCreate.
	 */
	long getAutoIncNextValue();
}
