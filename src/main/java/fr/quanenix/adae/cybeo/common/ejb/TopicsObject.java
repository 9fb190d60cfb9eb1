/*
 * Serializable data holder for one topic, with public fields that callers may read or write
 * directly.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.io.Serializable;
import java.util.Locale;

/*
 * This is the object class that relates to the Topics table.
 */
public class TopicsObject implements Serializable
{
    /**
     *  Constructeur par défaut.
     */
    public TopicsObject()
    {
    }

    /**
     *  Constructeur.
     */
    public TopicsObject( String sName, Locale oLocale, String sValue )
    {
    	// Only name, locale and value are set here. comment and appid stay empty strings, and
    	// operationid and domainid stay 0.
    	this.name = sName;
    	this.locale = oLocale;
    	this.value = sValue;
    }

    /**
     *  Constructeur.
     */
    public TopicsObject( String sName, Locale oLocale, String sValue, String sComment, long lOperationId, long lDomainId, String sAppId )
    {
    	this.name = sName;
    	this.locale = oLocale;
    	this.value = sValue;
    	this.comment = sComment;
    	this.operationid = lOperationId;
    	this.domainid = lDomainId;
    	this.appid = sAppId;
    }

    /**
     *  Retourne le texte correspondant.
     */
    public String getValue()
    {
    	return this.value;
    }

    public String name = null;
    /**
     * Held as a Locale object, whereas TopicsPk stores the locale as a String.
     */
    public Locale locale = null;
    public String value = null;
    public String comment = "";
    public long operationid = 0;
    public long domainid = 0;
    public String appid = "";
    /**
     * No constructor sets this field, so it starts at 0 on every instance.
     */
    public int modified = 0;
}
