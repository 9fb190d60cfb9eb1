/*
 * Local view of a topic entity, used by callers instead of the bean class. It offers raw field
 * accessors, the Locale conversions, setTopic and getValueObject for copying whole TopicsObject
 * values, a SQL finder and an auto-increment value.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local interface for TopicsEJB.
 */
public interface TopicsLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal
{
	public String getName();

	public void setName(String name);

	public String getLocale();

	public void setLocale(String locale);

	public Locale getLocalevalue();

	public void setLocalevalue(Locale locale);

	public String getValue();

	public void setValue(String value);

	public String getComment();

	public void setComment(String comment);

	public long getOperationId();

	public void setOperationId(long operationId);

	public long getDomainId();

	public void setDomainId(long domainId);

	public int getModified();

	public void setModified(int modified);

	public String getAppId();

	public void setAppId(String appId);

	/**
	 * Returns false for a null argument; otherwise it leaves name and locale untouched and sets
	 * modified to 1.
	 */
	public boolean setTopic(TopicsObject oTopicsObject);

	public TopicsObject getValueObject();

	public void ejbRemove()
	throws RemoveException;

	public Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)
	throws FinderException;

	public long getAutoIncNextValue();
}
