package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

/**
 * Bean implied in the process of retrieving users identifier according to email.
 */
public class RetrieveLoginBean extends ActionForm
{
	/**
	 * User e-mail address
	 */
	private String m_oEmailAddress = null;
	/**
	 * Handle to TopicsManager session bean
	 */
	private transient TopicsManagerHome m_oTopicsManagerHome = null;
	/**
	 * Handle to UserManager session bean
	 */
	private transient UserManagerHome m_oUserManagerHome = null;
	/**
	 * Logging utility
	 */
	private static transient Logger m_oLogger = new Logger(RetrieveLoginBean.class);
	/**
	 * Template key passed to TopicsManager.send for the login mail.
	 */
	private final String EMAILTEMPLATE = "USERLOGIN";
	
	public RetrieveLoginBean()
	{
	}

	/**
	 * Method setEmailAddress
	 * 
	 * @param sEmail String
	 */
	public void setEmailAddress(String sEmail)
	{
		m_oEmailAddress = sEmail;
	}

	/**
	 * Method getEmailAddress
	 * 
	 * @return String
	 */
	public String getEmailAddress()
	{
		return m_oEmailAddress;
	}

	/**
	 * Retrieve Topic Manager and User Manager session beans.
	 * @throws Exception if a problem occurs
	 */
	private void loadHomes() throws Exception
	{
		m_oTopicsManagerHome = (TopicsManagerHome)EJBUtils.getHome("java:comp/env/ejb/TopicsManager", TopicsManagerHome.class);
		m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
	}

	/**
	 * Validates e-mail address
	 * <p>
	 * Checks length, existence of "@" and "." in e-mail String
	 * @return true for success, false otherwise
	 */
	public boolean validateEmail()
	{
		boolean bValid = false;
		if ( (m_oEmailAddress != null) &&
			 (m_oEmailAddress.length() > 0) )
		{
			// Only the presence of both characters is checked, in any order. "a.b@c" and even ".@"
			// pass; "user@host" does not.
			if ( (m_oEmailAddress.indexOf("@") != -1 ) &&
				 (m_oEmailAddress.indexOf(".") != -1) )
			{
				bValid = true;
			}
		}
		return bValid;
	}
	
	/**
	 * Replaces every occurrence of a char with a String in a String
	 * @param sField the String to convert
	 * @param cOld the char to replace
	 * @param sNew the String to replace with
	 * @return the converted String
	 */
	public String PrepareField(String sField, char cOld, String sNew)
	{
		try{
			String sStart = null;
			String sRest = null;
			String sReturn = null;

			// Each call replaces the first occurrence and recurses on the rest, so the depth grows
			// with the number of occurrences. Example: "a'b'c" with ' and "''" gives "a''b''c". A
			// null field throws inside the try, is logged, and gives null.
			if(sField.indexOf(cOld) == -1)
				return sField;

			sStart = sField.substring(0, sField.indexOf(cOld));
			sRest = sField.substring(sField.indexOf(cOld) + 1, sField.length());

			sStart = sStart + sNew;

			sReturn = PrepareField(sRest, cOld, sNew);

			sStart += sReturn;
			return sStart;
		}
		catch(Exception ex){
			m_oLogger.error("Error in GroupBean.PrepareField", ex);
			return null;
		}
	}

	/**
	 * Retrieves user information from given user e-mail address
	 * <p>
	 * Information is retrieved via user e-mail address
	 * @return UserValue[] the user information
	 */
	public UserValue[] getUsers()
	{
		String sWhere = null;
		UserValue[] oUserValue = null;
		UserManager oUserManager = null;

		// A null or empty address gives the condition lower(email) ='' rather than an error.
		String sEmail = ""; // email can be empty so we have to clean where condition
		if (m_oEmailAddress != null && m_oEmailAddress.length() > 0) {
			sEmail = m_oEmailAddress.trim();
		}
		// Backslashes and single quotes are doubled so the address stays one quoted literal in the
		// where clause. Neither step touches the other's output.
		sEmail = PrepareField(sEmail, '\\', "\\\\");
		sEmail = PrepareField(sEmail, '\'',"''");

		// Lowercasing both sides makes the match case-insensitive.
		sWhere = "lower(email) ='" + sEmail.toLowerCase() + "'";
		try {
			// loadHomes here also sets the TopicsManager home that sendMail uses; both homes are
			// transient fields.
			loadHomes();
			oUserManager = m_oUserManagerHome.create();
			oUserValue = oUserManager.getUsers(sWhere);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Exception in RetrieveLoginBean.getUsers : ", ex);
		}

		// Null when any step above failed; the failure is only logged.
		return oUserValue;
	}

	/**
	 * Sends e-mail to user with login and password information
	 * @param oUserValue the user's data
	 * @param oLocale the user's locale
	 */
	public void sendMail(UserValue[] oUserValue, Locale oLocale)
	{
		Hashtable oTemplateVariables = new Hashtable();
		TopicsManager oTopicsManager = null;
		UserManager oUserManager = null;
		String sPassword = null;
		String sSender = null;

		try
		{
			if (oUserValue != null)
			{
				// Relies on the homes set by getUsers. If getUsers was not called first, the null
				// home throws and the catch below logs it.
				oTopicsManager = m_oTopicsManagerHome.create();
				oUserManager = m_oUserManagerHome.create();

				if (oTopicsManager != null &&
					oUserManager != null)
				{
					// Only the first matching user is used. An empty array throws
					// ArrayIndexOutOfBoundsException, which is logged.
					DeskUtility oDeskUtility = new DeskUtility(null);
					// Decrypt password
					sPassword = oUserManager.getDecryptedPassword(oUserValue[0].getPassword());

					// Initialize variables for the email
					oTemplateVariables.put("user", oUserValue[0].getLabel());
					oTemplateVariables.put("login", oUserValue[0].getLogin());
					oTemplateVariables.put("password", sPassword);

					// The mail goes to the address as typed in the form, untrimmed, not to the
					// address stored for the user.
					sSender = oDeskUtility.getSysParam("DEFAULT_EMAIL_SENDER");

					// Send email
					oTopicsManager.send(EMAILTEMPLATE,
										oLocale,
										sSender,
										m_oEmailAddress,
										"",
										"",
										"",
										oTemplateVariables);
				}
			}
		}
		catch (CreateException ex)
		{
			m_oLogger.error("CreateException in RetrieveLoginBean.sendEmail()", ex);
		}
		catch (RemoteException ex)
		{
			m_oLogger.error("RemoteException in RetrieveLoginBean.sendEmail()", ex);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in RetrieveLoginBean.sendEmail()", ex);
		}
	}
}
