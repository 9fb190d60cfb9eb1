/*
 * Local component interface for a PoolSession entity: accessors for the four persistent fields,
 * whole-record transfer through PoolSessionValue, and the SQL finder and key generator, all called
 * in-process without RemoteException.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface PoolSessionLocal extends SqlHelperLocal {

	Long getId();

	void setId(Long pId);

	Long getPoolid();

	void setPoolid(Long pPoolid);

	Long getSessionid();

	void setSessionid(Long pSessionid);

	Long getDomainid();

	void setDomainid(Long pDomainid);

	void setPoolSessionValue(PoolSessionValue pPoolSessionValue1);

	PoolSessionValue getPoolSessionValue();

	void ejbRemove() throws RemoveException;

	Collection ejbFindBySQL(String swhere, String orderBy, int from,
			int nb) throws FinderException;

	long getAutoIncNextValue();

}
