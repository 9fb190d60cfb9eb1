/*
 * Local client view of a locale entity, with per-field accessors plus whole-record transfer
 * through LocalesValue.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface LocalesLocal 
	extends SqlHelperLocal
{
    public String getLocale();
	public void setLocale(String locale);
	public long getDomainId();
	public void setDomainId(long domainid);
	public int getUsed();
	public void setUsed(int used);
	
	/**
	 * Updates only domain id and used; the locale, being the key, is not changed.
	 */
	public void setLocalesValue(LocalesValue localesValue);
	public LocalesValue getLocalesValue();

	public void ejbRemove() throws RemoveException;

    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
    public long getAutoIncNextValue();
}
