package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Locale;

/**
 * Value object-like class for email templates.
 */
public class EmailTemplatesObject
	implements java.io.Serializable
{
	public String templateid = null;
	
	public Locale locale = null;
	
	public String subject = null;
	
	public String message = null;
	
	/**
	 * Unlike the four fields above, comments and appid default to empty strings rather than null.
	 */
	public String comments = "";
	
	/**
	 * system and html default to 1 when the short constructor is used.
	 */
	public int system = 1;
	
	public int html = 1;
	
	public long domainid = 0;
	
	public String appid = "";

	public int modified = 0;


	/**
	 * Default constructor.
	 */
	public EmailTemplatesObject() { }


	/**
	 * Constructor.
	 * @param sTemplateid Template Id.
	 * @param oLocale Template Locale.
	 * @param sSubject Template Subject.
	 * @param sMessage Template Message.
	 */
	public EmailTemplatesObject(String sTemplateid, Locale oLocale,
												String sSubject, String sMessage)
	{
		this.templateid = sTemplateid;
		this.locale = oLocale;
		this.subject = sSubject;
		this.message = sMessage;
	}


	/**
	 * Constructor.
	 * @param sTemplateid Template Id.
	 * @param oLocale Template Locale.
	 * @param sSubject Template Subject.
	 * @param sMessage Template Message.
	 * @param sComments Template Comments.
	 * @param iSystem Template System Flag.
	 * @param iHtml Template Html Flag.
	 * @param lDomainId Template Domain.
	 * @param sAppId Template App Id.
	 */
	public EmailTemplatesObject(String sTemplateid, Locale oLocale,
														String sSubject,
														String sMessage,
														String sComments,
														int iSystem, int iHtml,
														long lDomainId,
														String sAppId)
	{
		// Null values are stored as given, including for comments and appid, whose defaults are
		// then lost.
		this.templateid = sTemplateid;
		this.locale = oLocale;
		this.subject = sSubject;
		this.message = sMessage;
		this.comments = sComments;
		this.system = iSystem;
		this.html = iHtml;
		this.domainid = lDomainId;
		this.appid = sAppId;
	}


	/**
	 * Gets subject.
	 * @return Subject
	 */
	public String getSubject()
	{
		return subject;
	}



	/**
	 * Gets message.
	 * @return Message
	 */
	public String getMessage()
	{
		return message;
	}

}
