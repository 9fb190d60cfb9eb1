/*
 * Manages localized text entries ("topics") and email templates, both stored as entity beans keyed
 * by a name or template id plus the locale's string form, and sends mail built from those
 * templates. The container callbacks look up the two local homes on create and activate and clear
 * them on remove and passivate, and the business methods rely on those homes being set. Stored
 * topic text and template subject and body are filled in by TemplateTranslator from a Hashtable of
 * variables. Sending is gated by a system parameter read through a SysparamsManager, then a
 * MimeMessage is built on the JNDI mail session and handed to Transport. Most methods log failures
 * and return false, null or 0 instead of throwing, except where name or locale arguments are
 * missing.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.TemplateTranslator;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Message;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class TopicsManagerEJB implements SessionBean {
	/**
	 * Kept only so deleteTopics can mark the current container transaction for rollback.
	 */
	private SessionContext sessionContext = null;
	/**
	 * Set by loadHomes and cleared by unloadHomes; the business methods dereference it without a
	 * null check.
	 */
	private TopicsLocalHome m_oTopicsLocalHome = null;
	private EmailTemplatesLocalHome m_oEmailTemplatesLocalHome = null;
	private Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.common.ejb.TopicsManagerEJB.class);

/** Creates a new instance of TopicsManagerEJB */
	public TopicsManagerEJB() {
	}

	/**
	 * Creation fails if either home lookup throws or returns null, so a freshly created instance
	 * always starts with both homes set.
	 */
	public void ejbCreate() throws CreateException {
		if (!loadHomes()) {
			throw new CreateException("TopicsManager: Unable to lookup homes");
		}
	}

	public void ejbRemove() {
		unloadHomes();
	}

	/**
	 * Unlike ejbCreate, the lookup result is not checked here, so a failed lookup leaves the homes
	 * null until the next activation.
	 */
	public void ejbActivate() {
		loadHomes();
	}

	public void ejbPassivate() {
		unloadHomes();
	}

	public void setSessionContext(javax.ejb.SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

/**
	 * loadHomes : init / obtain home interface to entity bean(s)
	 */
	private boolean loadHomes() {
		boolean bResult = false;
		try {
			m_oTopicsLocalHome = (TopicsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/TopicsLocal",fr.quanenix.adae.cybeo.common.ejb.TopicsLocalHome.class);
			m_oEmailTemplatesLocalHome = (EmailTemplatesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/EmailTemplatesLocal",fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesLocalHome.class);
			// True only when both lookups returned non-null; an exception from either lookup is
			// logged and leaves the result false.
			bResult = ((m_oTopicsLocalHome != null) && (m_oEmailTemplatesLocalHome != null));
		} catch (Exception ex) {
			m_oLogger.error("TopicsManager.loadHomes: Unable to lookup homes", ex);
		}

		return bResult;
	}

/**
	 * unloadHomes : dereference home interface to entity bean(s)
	 */
	private void unloadHomes() {
		m_oTopicsLocalHome = null;
		m_oEmailTemplatesLocalHome = null;
	}

	/**
	 * createTopic : create a new occurrence of a Topics entity
	 */
	public boolean createTopic(TopicsObject oTopicsObject) {
		boolean bTopicCreated = false;

		try {
			// Throws for a null object or an empty name, locale or value; that exception lands in
			// the catch below with any create failure, so invalid input yields false rather than
			// an exception.
			validateTopic(oTopicsObject);
			// create the desired occurrence
			if (m_oTopicsLocalHome.create(oTopicsObject) != null) {
				bTopicCreated = true;
			}
		} catch (Exception ex) {
			m_oLogger.error("Error creating Topic", ex);
		}
		return (bTopicCreated);
	}

	/**
	 * modifyTopic : modify an existing occurrence of a Topics entity
	 */
	public boolean modifyTopic(TopicsObject oTopicsObject) {
		TopicsLocal oTopicsLocal = null;
		boolean bTopicModified = false;

		try {
			// Validation guarantees name and locale are non-null before the key is built; the key
			// uses locale.toString(), e.g. Locale.FRANCE gives "fr_FR".
			validateTopic(oTopicsObject);
			// find desired entity
			oTopicsLocal = m_oTopicsLocalHome.findByPrimaryKey(new TopicsPk(oTopicsObject.name, oTopicsObject.locale.toString()));
			// check if an occurrence has been found
			if (oTopicsLocal != null) {
				// When no row matches, findByPrimaryKey throws a FinderException, which is caught
				// below and leaves the result false.
				bTopicModified = oTopicsLocal.setTopic(oTopicsObject);
			}

		} catch (Exception ex) {
			m_oLogger.error("Error modifying Topic", ex);
		}
		return (bTopicModified);
	}

	/**
	 * deleteTopic : delete an existing occurrence of a Topics entity
	 */
	public boolean deleteTopic(String sName, java.util.Locale oLocale) throws java.lang.IllegalArgumentException {
		TopicsLocal oTopicsLocal = null;
		boolean bTopicDeleted = false;

		// The argument check sits outside the try, so a missing name or locale reaches the caller
		// as IllegalArgumentException instead of being logged.
		if (sName != null && sName.length() > 0 && oLocale != null) {
			try {
				// find desired entity
				oTopicsLocal = m_oTopicsLocalHome.findByPrimaryKey(new TopicsPk(sName, oLocale.toString()));
				// check if an occurrence has been found
				if (oTopicsLocal != null) {
					// remove entity from database
					oTopicsLocal.remove();
					// Set only after remove returns; a missing row or a failing remove is logged
					// and returns false.
					bTopicDeleted = true;
				}
			} catch (Exception ex) {
				m_oLogger.error("Error deleting topic", ex);
			}
			return (bTopicDeleted);
		} else {
			throw new java.lang.IllegalArgumentException("Error deleting topic: both the topic name and the locale arguments are required");
		}
	}

	/**
	 * deleteTopic : delete an existing occurrence of a Topics entity
	 */
	public boolean deleteTopic(TopicsObject oTopicsObject) throws java.lang.IllegalArgumentException {
		boolean bTopicDeleted = false;

		if (oTopicsObject != null) {
			// The delegate repeats the name and locale checks, so a non-null object with an empty
			// name still throws IllegalArgumentException.
			bTopicDeleted = deleteTopic(oTopicsObject.name, oTopicsObject.locale);
			return (bTopicDeleted);
		} else {
			throw new java.lang.IllegalArgumentException("Error deleting topic: the topicobject cannot be null");
		}
	}

	/**
	 * getTopicsCount : return number of topics matching the where statement
	 */
	public long getTopicsCount(String sWhere) {
		Long LCount = null;
		long lTopicsCount = -1;

		try {
			// Counts the "name" column over rows matching sWhere; a null result makes longValue
			// throw, and that is handled like any other failure.
			LCount = m_oTopicsLocalHome.getSqlFunction("name", "count", sWhere);
			lTopicsCount = LCount.longValue();
		} catch (Exception ex) {
			// Every failure returns 0, so the initial -1 is never returned.
			lTopicsCount = 0;
			m_oLogger.error("TopicsManager.getTopicsCount: Error retrieving topics count");
		}
		return lTopicsCount;
	}

	/**
	 * getTopicsObject : get the topicobject matching the topic name and locale
	 */
	public TopicsObject getTopicsObject(String sName, java.util.Locale oLocale) throws java.lang.IllegalArgumentException {
		TopicsObject oTopicsObject = null;
		TopicsLocal oTopicsLocal = null;

		if (sName != null && sName.length() > 0 && oLocale != null) {
			try {
				// find desired entity
				oTopicsLocal = m_oTopicsLocalHome.findByPrimaryKey(new TopicsPk(sName, oLocale.toString()));
				// check if an occurence has been found
				if (oTopicsLocal != null) {
					oTopicsObject = oTopicsLocal.getValueObject();
				}
			}
			catch (FinderException fe) {
				// A missing row returns null without logging; any other error is logged and also
				// returns null.
				oTopicsObject = null;
			}
			catch (Exception ex) {
				m_oLogger.error("Error retrieving topicobject", ex);
			}
			return (oTopicsObject);
		} else {
			throw new java.lang.IllegalArgumentException("Error retrieving topicobject: both the topic name and the locale arguments are required");
		}
	}

/**
	 * getTopics : find the topics matching the where statement
	 * Returns an array of topicsobjects if success, null if error
	 */
	public TopicsObject[] getTopics(String sWhere, String sOrderby, int iFrom, int iNb) {
		Collection oCollection = null;
		TopicsLocal oTopicsLocal = null;
		Iterator iter = null;
		TopicsObject aoTopicsObject[] = null;
		int iIterator = -1;

		// check optionnal where argument
		if (sWhere == null || sWhere.length() == 0) {
			// An always-true condition gives findBySQL a non-empty where clause, so every row is
			// returned within the iFrom/iNb window.
			sWhere = "0=0";
		}

		try {
			oCollection = m_oTopicsLocalHome.findBySQL(sWhere, sOrderby, iFrom, iNb);

			if (oCollection != null && oCollection.size() > 0) {
				// The array is sized from the collection and filled in iteration order; an empty
				// result leaves it null rather than an empty array.
				aoTopicsObject = new TopicsObject[oCollection.size()];

				// get an iterator to scroll the result set
				iter = oCollection.iterator();

				// loop through the result set
				iIterator = 0;
				while (iter.hasNext()) {
					oTopicsLocal = (TopicsLocal) iter.next();
					aoTopicsObject[iIterator++] = oTopicsLocal.getValueObject();
				}
			} // collection found
		}
		catch (FinderException fe) {
			m_oLogger.debug("No topics found");
		}
		return aoTopicsObject;
	}

	/**
	 * Looks up each name in vector order with no variables, so slot i is null wherever that lookup
	 * failed. A null vector gives null, an empty one an empty array, and a null element throws
	 * IllegalArgumentException.
	 */
	public String[] getTopics(Vector vsNames, java.util.Locale oLocale) throws java.lang.IllegalArgumentException {
	    String asResult[] = null;
	    if (vsNames != null) {
	        asResult = new String[vsNames.size()];
	        String sName = null;
	        String sResult = null;
	        Enumeration enumeration = vsNames.elements();
	        for (int i = 0; enumeration.hasMoreElements(); i++) {
	            sName = (String) enumeration.nextElement();
			    sResult = getTopic(sName, oLocale);
			    asResult[i] = sResult;
			}
	    }
	    return asResult;
	}

	public String getTopic(String sName, java.util.Locale oLocale) throws java.lang.IllegalArgumentException {
        Hashtable hVars = null;
        // Passing null variables skips translation, so the stored value is returned unchanged.
        return getTopic(sName, oLocale, hVars);
	}

	/**
	 * getTopic : get the value from topic table matching the topic name and locale
	 * and translate the positional parameters into it
	 */
	public String getTopic(String sName, java.util.Locale oLocale, String asVars[]) throws java.lang.IllegalArgumentException {
        Hashtable hVars = null;

        if (asVars != null && asVars.length > 0) {
            hVars = new Hashtable(asVars.length);

            for (int iVarCount=0;iVarCount<asVars.length;iVarCount++) {
                // Positional values are keyed by their index as a string, e.g. {"a","b"} becomes
                // {"0"="a","1"="b"}; a null or empty array leaves the table null.
                hVars.put(Integer.toString(iVarCount), asVars[iVarCount]);
            }
        }

        return getTopic(sName, oLocale, hVars);
	}

    /**
     * getTopic : get the value from topic table matching the topic name and locale
     * and translate the named parameters into it
     */
    public String getTopic(String sName, java.util.Locale oLocale, Hashtable hVars) throws java.lang.IllegalArgumentException {
        TopicsLocal oTopicsLocal = null;
        String sTopic = null;

        if (sName != null && sName.length() > 0 && oLocale != null) {
            try {
                // find desired entity
                oTopicsLocal = m_oTopicsLocalHome.findByPrimaryKey(new TopicsPk(sName, oLocale.toString()));
                // check if an occurence has been found
                if (oTopicsLocal != null) {
                    sTopic = oTopicsLocal.getValue();
                    // translate template vars
                    if (hVars != null && !hVars.isEmpty() && sTopic != null && sTopic.length() > 0) {
                        sTopic = TemplateTranslator.translate(sTopic, hVars);
                    }
                }
            } catch (Exception ex) {
                // A missing row or any other failure returns null, and only the exception message
                // is logged.
                sTopic = null;
                m_oLogger.error("Error retrieving topic locale:=" + oLocale.toString() + " name:=" + sName + " : " + ex.getMessage());
            }
            return (sTopic);
        } else {
            throw new java.lang.IllegalArgumentException("Error retrieving topic: both the topic name and the locale arguments are required");
        }
    }

	/**
	 * deleteTopics : delete records in table Topics that match the where statement
	 */
	public boolean deleteTopics(String sWhere) {
		boolean bSuccess = false;

		// An empty where clause is refused and returns false without touching the table.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				bSuccess = m_oTopicsLocalHome.deleteItems(sWhere);
			} catch (Exception ex) {
				m_oLogger.error("Error deleting topics: ", ex);
				// Marks the container transaction for rollback, so the caller's transaction cannot
				// commit after a failed bulk delete.
				sessionContext.setRollbackOnly();
			}
		} else {
			m_oLogger.debug("Missing where statement");
		}

		return bSuccess;
	}

/**
	 * createEmailTemplate : create a new occurrence of a EmailTemplates entity
	 */
	public boolean createEmailTemplate(EmailTemplatesObject oEmailTemplatesObject) {
		boolean bEmailTemplateCreated = false;

		try {
			// Throws for a null object or an empty id, locale, subject or message; it is caught
			// below, so invalid input returns false.
			validateEmailTemplate(oEmailTemplatesObject);
			// create the desired occurrence
			if (m_oEmailTemplatesLocalHome.create(oEmailTemplatesObject) != null) {
				bEmailTemplateCreated = true;
			}
		} catch (Exception ex) {
			m_oLogger.error("Error creating EmailTemplate", ex);
		}
		return (bEmailTemplateCreated);
	}

	/**
	 * modifyEmailTemplate : modify an existing occurrence of a EmailTemplates entity
	 */
	public boolean modifyEmailTemplate(EmailTemplatesObject oEmailTemplatesObject) {
		EmailTemplatesLocal oEmailTemplatesLocal = null;
		boolean bEmailTemplateModified = false;

		try {
			// Validation ensures the template id and locale are present before the key is built
			// from templateid and locale.toString().
			validateEmailTemplate(oEmailTemplatesObject);
			// find desired entity
			oEmailTemplatesLocal = m_oEmailTemplatesLocalHome.findByPrimaryKey(new EmailTemplatesPk(oEmailTemplatesObject.templateid, oEmailTemplatesObject.locale.toString()));
			// check if an occurrence has been found
			if (oEmailTemplatesLocal != null) {
				bEmailTemplateModified = oEmailTemplatesLocal.setEmailTemplates(oEmailTemplatesObject);
			}

		} catch (Exception ex) {
			m_oLogger.error("Error modifying EmailTemplate", ex);
		}
		return (bEmailTemplateModified);
	}

	/**
	 * deleteEmailTemplate : delete an existing occurrence of a EmailTemplates entity
	 */
	public boolean deleteEmailTemplate(String sTemplateid, java.util.Locale oLocale) throws java.lang.IllegalArgumentException {
		EmailTemplatesLocal oEmailTemplatesLocal = null;
		boolean bEmailTemplateDeleted = false;

		// As with topics, the check is outside the try, so missing arguments throw instead of
		// returning false.
		if (sTemplateid != null && sTemplateid.length() > 0 && oLocale != null) {
			try {
				// find desired entity
				oEmailTemplatesLocal = m_oEmailTemplatesLocalHome.findByPrimaryKey(new EmailTemplatesPk(sTemplateid, oLocale.toString()));
				// check if an occurrence has been found
				if (oEmailTemplatesLocal != null) {
					// remove entity from database
					oEmailTemplatesLocal.remove();
					bEmailTemplateDeleted = true;
				}
			} catch (Exception ex) {
				m_oLogger.error("Error deleting emailtemplate", ex);
			}
			return (bEmailTemplateDeleted);
		} else {
			throw new java.lang.IllegalArgumentException("Error deleting emailtemplate: both the emailtemplate id and locale arguments are required");
		}
	}

	/**
	 * deleteEmailTemplate : delete an existing occurrence of a EmailTemplates entity
	 */
	public boolean deleteEmailTemplate(EmailTemplatesObject oEmailTemplatesObject) throws java.lang.IllegalArgumentException {
		boolean bEmailTemplateDeleted = false;

		if (oEmailTemplatesObject != null) {
			// The delegate rejects an empty id or null locale with IllegalArgumentException.
			bEmailTemplateDeleted = deleteEmailTemplate(oEmailTemplatesObject.templateid, oEmailTemplatesObject.locale);
			return (bEmailTemplateDeleted);
		} else {
			throw new java.lang.IllegalArgumentException("Error deleting emailtemplate: the emailtemplateobject cannot be null");
		}
	}

	/**
	 * getEmailTemplate : get the emailtemplateobject matching the template id and locale
	 */
	public EmailTemplatesObject getEmailTemplate(String sTemplateid, java.util.Locale oLocale) throws java.lang.IllegalArgumentException {
		EmailTemplatesObject oEmailTemplatesObject = null;
		EmailTemplatesLocal oEmailTemplatesLocal = null;

		if (sTemplateid != null && sTemplateid.length() > 0 && oLocale != null) {
			try {
				// find desired entity
				oEmailTemplatesLocal = m_oEmailTemplatesLocalHome.findByPrimaryKey(new EmailTemplatesPk(sTemplateid, oLocale.toString()));
				// check if an occurence has been found
				if (oEmailTemplatesLocal != null) {
					oEmailTemplatesObject = oEmailTemplatesLocal.getValueObject();
				}
			}
			catch (FinderException fe) {
				// A missing template returns null silently; send relies on this null to skip
				// sending.
				oEmailTemplatesObject = null;
			}
			catch (Exception ex) {
				m_oLogger.error("Error retrieving emailtemplate", ex);
			}
			return (oEmailTemplatesObject);
		} else {
			throw new java.lang.IllegalArgumentException("Error retrieving emailtemplate: both the templateid and the locale arguments are required");
		}
	}

	/**
	 * getEmailTemplatesCount : return number of email templates matching the where statement
	 */
	public long getEmailTemplatesCount(String sWhere) {
		Long LCount = null;
		long lEmailTemplatesCount = -1;

		try {
			// Counts the "templateid" column; any failure, including a null result, returns 0.
			LCount = m_oEmailTemplatesLocalHome.getSqlFunction("templateid", "count", sWhere);
			lEmailTemplatesCount = LCount.longValue();
		} catch (Exception ex) {
			lEmailTemplatesCount = 0;
			m_oLogger.error("TopicsManager.getEmailTemplatesCount: Error retrieving email templates count");
		}
		return lEmailTemplatesCount;
	}

	/**
	 * getEmailTemplates : find the EmailTemplates matching the where statement
	 * Returns an array of emailtemplateobjects if success, null if error
	 */
	public EmailTemplatesObject[] getEmailTemplates(String sWhere, String sOrderby, int iFrom, int iNb) {
		Collection oCollection = null;
		EmailTemplatesLocal oEmailTemplatesLocal = null;
		Iterator iter = null;
		EmailTemplatesObject aoEmailTemplatesObject[] = null;
		int iIterator = -1;

		// check optionnal where argument
		if (sWhere == null || sWhere.length() == 0) {
			// With no filter, an always-true condition makes the finder return every row within
			// the iFrom/iNb window.
			sWhere = "0=0";
		}

		try {
			oCollection = m_oEmailTemplatesLocalHome.findBySQL(sWhere, sOrderby, iFrom, iNb);

			if (oCollection != null && oCollection.size() > 0) {
				// Filled in iteration order; an empty result stays null, and only FinderException
				// is caught.
				aoEmailTemplatesObject = new EmailTemplatesObject[oCollection.size()];

				// get an iterator to scroll the result set
				iter = oCollection.iterator();

				// loop through the result set
				iIterator = 0;
				while (iter.hasNext()) {
					oEmailTemplatesLocal = (EmailTemplatesLocal) iter.next();
					aoEmailTemplatesObject[iIterator++] = oEmailTemplatesLocal.getValueObject();
				}
			} // collection found
		}
		catch (FinderException fe) {
			m_oLogger.debug("No EmailTemplates found");
		}
		return aoEmailTemplatesObject;
	}

	/**
	 * send : send mail based on template
	 */
	public boolean send(String sTemplateid, java.util.Locale oLocale, String sFrom, String sTo, String sCc, String sBcc, String sReplyto, Hashtable hVars) {
		EmailTemplatesObject oEmailTemplatesObject = null;
		String sSubject = null;
		String sMessage = null;
		boolean bHtml = false;
		boolean bMailSent = false;

		// An empty id or null locale makes this throw IllegalArgumentException, which is not
		// caught here and reaches the caller.
		oEmailTemplatesObject = getEmailTemplate(sTemplateid, oLocale);

		if (oEmailTemplatesObject != null) {
			// Only the value 1 selects an HTML body; any other value sends plain text.
			bHtml = (oEmailTemplatesObject.html == 1);

			try {
				// translate template vars in subject and message
				sSubject = TemplateTranslator.translate(oEmailTemplatesObject.subject, hVars);
				sMessage = TemplateTranslator.translate(oEmailTemplatesObject.message, hVars);

				// The inner send takes its arguments in a different order (text before subject,
				// reply-to before cc and bcc), so the values are rearranged here.
				bMailSent = send(sFrom, sTo, sMessage, sSubject, bHtml,
								 sReplyto, sCc, sBcc);

			} catch (Exception ex) {
				m_oLogger.error("Error sending mail: email not properly translated");
			}
		}

		return bMailSent;
	}

	/**
	 * send : send mail
	 */
	public boolean send(String sFrom, String sTo, String sText, String sSubject, boolean bHtml, String sReplyTo, String cc, String bcc) {
		MimeMessage oMimeMessage = null;
		StringBuffer sbText = null;
		boolean bMailSent = false;
		// When mail is switched off by the system parameter, this returns false before any message
		// is built or logged.
		if (!isEmailsActivate())
		    return false;
		oMimeMessage = getMimeMessage();
		// A null message (no mail session) or an empty sender or recipient only logs a warning and
		// returns false.
		if (oMimeMessage != null && sFrom != null && sFrom.length() > 0 && sTo != null && sTo.length() > 0) {
			try {
				oMimeMessage.setFrom(new InternetAddress(sFrom));
				// Each of To, Cc and Bcc takes one string parsed as a single address; a malformed
				// address throws and is caught below.
				oMimeMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(sTo));
				if (cc != null && cc.length() > 0) {
					oMimeMessage.setRecipient(Message.RecipientType.CC, new InternetAddress(cc));
				}
				if (bcc != null && bcc.length() > 0) {
					oMimeMessage.setRecipient(Message.RecipientType.BCC, new InternetAddress(bcc));
				}
				if (sReplyTo != null && sReplyTo.length() > 0) {
					oMimeMessage.setReplyTo(new InternetAddress[]{new InternetAddress(sReplyTo)});
				}

				// A missing subject is sent as an empty string; the same empty value then becomes
				// the HTML title.
				if (sSubject == null || sSubject.length() < 1) {
					sSubject = "";
				}

				oMimeMessage.setSubject(sSubject);

				// For an empty body no content is set on the message.
				if (sText == null || sText.length() < 1) {
					sText = "";
				} else {

						// The HTML form wraps the body in a minimal document with the subject as
						// title, e.g. subject "Hi" and body "<p>x</p>" give
						// "<HTML>\n<HEAD>\n<TITLE>\nHi\n</TITLE>\n</HEAD>\n<BODY>\n<p>x</p>\n</BODY>\n</HTML>\n".
						if (bHtml) {
							sbText = new StringBuffer();
							sbText.append("<HTML>\n");
							sbText.append("<HEAD>\n");
							sbText.append("<TITLE>\n");
							sbText.append(sSubject + "\n");
							sbText.append("</TITLE>\n");
							sbText.append("</HEAD>\n");
							sbText.append("<BODY>\n");
							sbText.append(sText);
							sbText.append("\n");
							sbText.append("</BODY>\n");
							sbText.append("</HTML>\n");
							sText = sbText.toString();
							// Both branches declare UTF-8, so non-ASCII text is encoded
							// consistently in HTML and plain bodies.
							oMimeMessage.setContent(sText, "text/html; charset=UTF-8");
						} else {
							oMimeMessage.setContent(sText, "text/plain; charset=UTF-8");
						}
				}

				oMimeMessage.setSentDate(new Date());

				// Transport.send uses the transport settings of the mail session the message was
				// built on; bMailSent becomes true only after it returns.
				Transport.send(oMimeMessage);
				bMailSent = true;
			} catch (SendFailedException ex) {
				bMailSent = false;
				m_oLogger.error("Error sending mail" + ex.toString());
			}
			catch (Exception ex) {
				bMailSent = false;
				m_oLogger.error("Error sending mail", ex);
			}
		} else {
			m_oLogger.warn("Error sending mail: Invalid parameters");
		}

		return bMailSent;
	}

	private MimeMessage getMimeMessage() {
		Context ctx = null;
		Session oSession = null;
		MimeMessage oMimeMessage = null;
		try {
			ctx = new InitialContext();
			// Looks up the mail Session under this JNDI name with a new InitialContext on every
			// call; nothing is cached between messages.
			Object obj = ctx.lookup("java:/Mail");
			oSession = (Session)PortableRemoteObject.narrow(obj, javax.mail.Session.class);
			if (oSession != null) {
				// Returns null when the lookup or narrowing fails, which send treats as invalid
				// parameters.
				oMimeMessage = new MimeMessage(oSession);
			}
		}
		catch (Exception ex) {
			m_oLogger.error("Cannot retrieve mail service", ex);
		}
		return oMimeMessage;
	}

	/**
	 * validateTopic : validate data object bean
	 */
	private void validateTopic(TopicsObject oTopicsObject) throws Exception {
		// Checks run in order and the first failing field decides the message, e.g. a set name
		// with a null locale and empty value reports only the locale.
		Exception exception = null;

		if (oTopicsObject != null) {
			if (oTopicsObject.name == null || oTopicsObject.name.length() == 0) {
				exception = new Exception("Topic name must not be empty");
			} else if (oTopicsObject.locale == null) {
				exception = new Exception("Topic locale must not be empty");
			} else if (oTopicsObject.value == null || oTopicsObject.value.length() == 0) {
				exception = new Exception("Topic value must not be empty");
			}
		} else {
			exception = new Exception("TopicsObject parameter is null");
		}

		// Throwing once at the end keeps a single exit point for the caller's catch block.
		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * validateEmailTemplate : validate data object bean
	 */
	private void validateEmailTemplate(EmailTemplatesObject oEmailTemplatesObject) throws Exception {
		// Same first-failure-wins order: id, locale, subject, then message.
		Exception exception = null;

		if (oEmailTemplatesObject != null) {
			if (oEmailTemplatesObject.templateid == null || oEmailTemplatesObject.templateid.length() == 0) {
				exception = new Exception("EmailTemplate id must not be empty");
			} else if (oEmailTemplatesObject.locale == null) {
				exception = new Exception("EmailTemplate locale must not be empty");
			} else if (oEmailTemplatesObject.subject == null || oEmailTemplatesObject.subject.length() == 0) {
				exception = new Exception("EmailTemplate subject must not be empty");
			} else if (oEmailTemplatesObject.message == null || oEmailTemplatesObject.message.length() == 0) {
				exception = new Exception("EmailTemplate message must not be empty");
			}
		} else {
			exception = new Exception("EmailTemplatesObject parameter is null");
		}

		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * This method creates a SysparamsManager through its home. It is a protected method so it can only be used
	 * by classes inheriting from this class.
	 * @return SysparamsManager, or null if it could not be created
	 */

	protected SysparamsManager getSysparamsManager() {
		SysparamsManager oSysparamsManager = null;
		// The local starts as null, so this check always passes and each call looks up the home
		// and creates a new SysparamsManager.
		if (oSysparamsManager == null) {
			try {
				SysparamsManagerHome oSysparamsManagerHome = null;

				// The home is found by its class name rather than a java:comp/env reference,
				// unlike the local homes in loadHomes.
				oSysparamsManagerHome = (SysparamsManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome",fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome.class);

				if (oSysparamsManagerHome != null) {
					oSysparamsManager = oSysparamsManagerHome.create();
				}
			}
			catch (Throwable ex) {
				// Catching Throwable means any lookup or create error, including errors that are
				// not exceptions, returns null after logging.
				m_oLogger.error("Couldn't create SysparamsManager : " + ex.toString());
			}
		}
		return oSysparamsManager;
	}

	private boolean isEmailsActivate() {
	    boolean boIsActivate = false;
	    try {
	        SysparamsManager oSysParamManager = getSysparamsManager();
	        if (oSysParamManager != null) {
	            // Mail stays off unless this parameter reads true; an unavailable manager or a
	            // RemoteException leaves the result false.
	            boIsActivate = oSysParamManager.getParameterAsBoolean("ACTIVATE_MAIL_ALL", new Long(1), "cybeo2");
	        }
	    }
	    catch (RemoteException ex) {
	        m_oLogger.error("Error in isEmailsActivate() : " + ex.toString());
	    }
	    return boIsActivate;
	}

}
