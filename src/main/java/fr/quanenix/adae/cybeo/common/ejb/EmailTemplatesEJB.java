/*
 * Stores the persistent fields of an email template entity, keyed by template id plus locale
 * string, and converts between those fields and the EmailTemplatesObject value object. ejbCreate
 * fills every field from the object and returns the compound key. setEmailTemplates later
 * overwrites only the non-key fields, and getValueObject copies all of them back out. The locale
 * is kept as a string but is read and written as a java.util.Locale through getLocalevalue and
 * setLocalevalue. Finder, bulk delete and SQL aggregate calls go to the SqlHelperEJB superclass,
 * and the aggregate call names the emailtemplates table.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.StringUtils;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class EmailTemplatesEJB
extends SqlHelperEJB
{
    public abstract String getTemplateid();
    public abstract void setTemplateid(String templateid);
    public abstract String getLocale();
	protected abstract void setLocale(String locale);

	/**
	 * Falls back to the JVM default locale when the stored string is null or empty, and otherwise
	 * parses it with StringUtils, so a blank column never yields null here.
	 */
	public Locale getLocalevalue() {
		String sLocale = this.getLocale();
		Locale oLocale = Locale.getDefault();
		if ( sLocale != null && sLocale.length() > 0 )
		{
			oLocale = StringUtils.getLocaleFromString(sLocale);
		}
		return oLocale;
	}
	public void setLocalevalue(Locale locale) {
		// A null locale is ignored and leaves the stored string unchanged; otherwise toString
		// gives the stored form, for example Locale.FRANCE is stored as fr_FR.
		if ( locale != null ) {
			this.setLocale(locale.toString());
		}
	}
	
	public abstract String getSubject();
	public abstract void setSubject(String subject);
	public abstract String getMessage();
	public abstract void setMessage(String message);
	public abstract String getComments();
	public abstract void setComments(String comments);
	public abstract int getSystem();
	public abstract void setSystem(int system);
	public abstract int getHtml();
	public abstract void setHtml(int html);
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);
	public abstract int getModified();
	public abstract void setModified(int modified);
	public abstract String getAppId();
	public abstract void setAppId(String appid);
	
    static Class emailTemplatesPkClass;
    /**
     * Loads the key class on first use and caches it in the static field for later calls.
     */
    protected Class getPrimaryKeyClass(){
        return emailTemplatesPkClass != null ? emailTemplatesPkClass
                    : (emailTemplatesPkClass = loadClass("fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesPk"));    
    }	
	
    /**
     * Copies every field except templateid and locale, which make up the key, and sets modified to
     * 1. Given null, it changes nothing and returns false.
     */
    public boolean setEmailTemplates(EmailTemplatesObject oEmailTemplatesObject) {
        boolean bEmailTemplatesSet = false;
        if (oEmailTemplatesObject != null) {
            setSubject(oEmailTemplatesObject.subject);
			setMessage(oEmailTemplatesObject.message);
			setComments(oEmailTemplatesObject.comments);
			setSystem(oEmailTemplatesObject.system);
			setHtml(oEmailTemplatesObject.html);
			setDomainId(oEmailTemplatesObject.domainid);
			setAppId(oEmailTemplatesObject.appid);
			setModified(1);

            bEmailTemplatesSet = true;
        }
        return bEmailTemplatesSet;
    }

    public EmailTemplatesObject getValueObject() {
        EmailTemplatesObject oEmailTemplatesObject = new EmailTemplatesObject();
        oEmailTemplatesObject.templateid = getTemplateid();
        oEmailTemplatesObject.locale = getLocalevalue();
		oEmailTemplatesObject.subject = getSubject();
		oEmailTemplatesObject.message = getMessage();
		oEmailTemplatesObject.comments = getComments();
		oEmailTemplatesObject.system = getSystem();
		oEmailTemplatesObject.html = getHtml();
		oEmailTemplatesObject.domainid = getDomainId();
		oEmailTemplatesObject.appid = getAppId();
		oEmailTemplatesObject.modified = getModified();
		
        return oEmailTemplatesObject;
    }

    /**
     * Sets modified to 0, unlike setEmailTemplates, which sets 1. The key is built from templateid
     * and locale.toString(), so a null locale throws NullPointerException here even though
     * setLocalevalue alone would skip it.
     */
    public EmailTemplatesPk ejbCreate(EmailTemplatesObject oEmailTemplatesObject) throws CreateException {
        setTemplateid(oEmailTemplatesObject.templateid);
        setLocalevalue(oEmailTemplatesObject.locale);
		setSubject(oEmailTemplatesObject.subject);
		setMessage(oEmailTemplatesObject.message);
		setComments(oEmailTemplatesObject.comments);
		setSystem(oEmailTemplatesObject.system);
		setHtml(oEmailTemplatesObject.html);
		setDomainId(oEmailTemplatesObject.domainid);
		setAppId(oEmailTemplatesObject.appid);
		setModified(0);

        return new EmailTemplatesPk(oEmailTemplatesObject.templateid,oEmailTemplatesObject.locale.toString());
    }

    public void ejbPostCreate(EmailTemplatesObject oEmailTemplatesObject)
                       throws CreateException {
    }

    public void ejbRemove() throws RemoveException {
    }

    public Collection ejbFindBySQL(String swhere,String orderBy, int from, int nb) throws FinderException {
        return super.findBySQL(swhere,orderBy,from,nb);
    }

    public boolean ejbHomeDeleteItems(String where) throws RemoveException , FinderException {
        return super.deleteItems(where);
    }

    /**
     * Passes the table name emailtemplates so the superclass runs the aggregate against this
     * entity's table.
     */
    public Long ejbHomeGetSqlFunction(String sColumn,String sFunction,String sWhere) throws Exception {
    	return getSqlFunction(sColumn, sFunction, sWhere,"emailtemplates");
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError and keeps the original exception as its
     * cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
