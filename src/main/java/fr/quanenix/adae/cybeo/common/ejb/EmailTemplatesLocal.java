/*
 * Local client view of an email template entity. Raw string locale accessors sit beside
 * Locale-typed ones, and setEmailTemplates and getValueObject move the non-key fields and the
 * whole record through EmailTemplatesObject.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface EmailTemplatesLocal
extends SqlHelperLocal
{
    public String getTemplateid();
    public void setTemplateid(String templateid);
    public String getLocale();
    /**
     * Public here, although the bean declares it protected; setLocalevalue is the variant that
     * ignores null instead of storing it.
     */
    public void setLocale(String locale);

	public Locale getLocalevalue();
	public void setLocalevalue(Locale locale);
	
	public String getSubject();
	public void setSubject(String subject);
	public String getMessage();
	public void setMessage(String message);
	public String getComments();
	public void setComments(String comments);
	public int getSystem();
	public void setSystem(int system);
	public int getHtml();
	public void setHtml(int html);
	public long getDomainId();
	public void setDomainId(long domainid);
	public int getModified();
	public void setModified(int modified);
	public String getAppId();
	public void setAppId(String appid);
	
    /**
     * Returns false and changes nothing when given null.
     */
    public boolean setEmailTemplates(EmailTemplatesObject oEmailTemplates);
    public EmailTemplatesObject getValueObject();

    public void ejbRemove() throws RemoveException;

    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
    public long getAutoIncNextValue();
    
}
