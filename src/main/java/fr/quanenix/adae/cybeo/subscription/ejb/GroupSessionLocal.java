/*
 * Serves as the local component interface for a group session entity. It offers get and set access
 * to the id, label, sessionid and domainid, transfer through GroupSessionValue, an SQL finder, and
 * the auto-increment source that ejbCreate draws new ids from.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface GroupSessionLocal
	extends SqlHelperLocal
{
    public abstract Long getId();
    public abstract void setId( Long pValue );

    public abstract String getLabel();
    public abstract void setLabel( String pValue );

    public abstract Long getSessionid();
    public abstract void setSessionid( Long pValue );

    public abstract Long getDomainid();
    public abstract void setDomainid( Long pValue );

    public abstract void setGroupSessionValue( GroupSessionValue valueHolder );

    public abstract GroupSessionValue getGroupSessionValue();

    public abstract void ejbRemove() throws RemoveException;

	public Collection ejbFindBySQL( String swhere, String orderBy, int from, int nb ) throws FinderException;
	
	/**
	 * Returns the same counter that ejbCreate reads when it assigns a new id.
	 */
	public long getAutoIncNextValue();

}
