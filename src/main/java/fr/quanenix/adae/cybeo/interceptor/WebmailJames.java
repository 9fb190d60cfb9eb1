/*
 * Mirrors user account changes onto an Apache James server over Telnet when the webmail module is
 * active for domain 1. evaluate picks the single-user or batch path from the action name, and each
 * path reads the user's id and password by reflection, builds the account name and calls
 * sendCommand. sendCommand opens a fresh Telnet connection per command, logs in and writes one
 * line. The system parameters and user EJBs are looked up lazily and cached in transient fields,
 * and all parameter reads go to domain 1.
 */
package fr.quanenix.adae.cybeo.interceptor;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.util.B64;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.communication.InterceptorInterface;
import fr.quanenix.adae.cybeo.communication.adapters.AdapterBase;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.apache.commons.net.telnet.TelnetClient;

public class WebmailJames extends AdapterBase implements InterceptorInterface
	{

	/** Log */
	static final Logger m_oLogger = new Logger(WebmailJames.class);

	/** Nom du serveur Telnet. */
	private String m_sTelnetServer = "";

	/** Port par defaut du serveur Telnet. */
	private static final int m_iTelnetPort = 4555;

	/** Code de retour a envoyer. */
	private static final String m_sTelnetReturn = "\r";

	/** Param Telnet server */
	private static final String m_sTelnetServerParam = "telnetserver";

	/** Identifiant du domaine */
	private static final long m_lDomainId = 1;

	/** Gestionnaire des parametres */
	private transient SysparamsManager m_oSysparamsManager = null;

	/** Gestionnaire des utilisateurs */
	private transient UserManager m_oUserManager = null;

	/**
	 * Forwards the user action to the James server when webmail is enabled.
	 */
	public void evaluate(Object[] req, String sAction)
		{
		m_oLogger.optiStart("evaluate");
		m_oLogger.debug("Action:\t" + sAction);
		if (m_oLogger.isDebugEnabled())
			{
			}

		// The module check runs before the request checks, so every call queries the parameters
		// once. The single-user actions use only req[0], while createUsers receives the whole
		// array.
		if (isWebmailEnable() && null != req && null != req[0])
			{
			if ("createUser".equals(sAction))
				{
				createUser(req[0]);
				}
			else if ("updateUser".equals(sAction))
				{
				updateUser(req[0]);
				}
			else if ("deleteUser".equals(sAction))
				{
				deleteUser(req[0]);
				}
			else if ("createUsers".equals(sAction))
				{
				createUsers(req);
				}
			else
				{
				/* nothing to do */
				}
			}
		m_oLogger.optiEnd("evaluate");
		}

	/*
	 * Check if webmail is enable for apache James. Method:
	 * SysparamsManager.isModuleActive(domain, 'webmail')
	 */
	private boolean isWebmailEnable()
		{
		// Stays false when the manager could not be obtained: the call on a null manager throws,
		// and that is caught below.
		boolean boResult = false;
		m_oSysparamsManager = getSysparamsManager();
		try
			{
			boResult = m_oSysparamsManager.isModuleActive(m_lDomainId, "webmail");
			}
		catch (Throwable ex)
			{
			m_oLogger.error("Couldn't getParameter sWebmail : " + ex.toString());
			}

		return boResult;
		}

	private void deleteUser(Object req)
		{
		m_oLogger.optiStart("deleteUser");
		long lId = -1;
		// getId is read by reflection, so req may be any object with that method. A null id skips
		// the command entirely.
		Long idValue = (Long) ReflectUtils.invokeMethod(req, "getId");
		if (null != idValue)
			{
			lId = idValue.longValue();
			try
				{
				sendCommand("deluser " + getUserAccount(lId));
				}
			catch (Exception ex)
				{
				m_oLogger.debug("deleteUser", ex);
				}
			}

		m_oLogger.optiEnd("deleteUser");
		}

	private void updateUser(Object req)
		{
		m_oLogger.optiStart("updateUser");
		long lId = 0;

		Long idValue = (Long) ReflectUtils.invokeMethod(req, "getId");
		if (null != idValue)
			{
			lId = idValue.longValue();
			try
				{
				// When the password is empty, the branch below makes a random one. The result is
				// cleared to non-negative before base-36 formatting, so it holds only digits and
				// lowercase letters, with no leading minus sign.
				String sPasswd = (String) ReflectUtils.invokeMethod(req, "getPassword");
				if (sPasswd != null && sPasswd.length() > 0)
					{
					sPasswd = getDecryptedPassword(sPasswd);
					}
				else
					{
					// a user without a password gets a random one, not one that can be guessed
					sPasswd = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
					}
				// adduser comes first so a missing account is created before the password is set.
				// Each sendCommand opens its own connection, so an update costs two connections.
				sendCommand("adduser " + getUserAccount(lId) + " " + sPasswd);
				sendCommand("setpassword " + getUserAccount(lId) + " " + sPasswd);
				}
			catch (Exception ex)
				{
				m_oLogger.debug("", ex);
				}
			}
		m_oLogger.optiEnd("updateUser");
		}

	private void createUser(Object req)
		{
		m_oLogger.optiStart("createUser");

		try
			{
			long lId = 0;
			Long idValue = (Long) ReflectUtils.invokeMethod(req, "getId");
			if (null != idValue)
				{
				lId = idValue.longValue();
				String sPasswd = (String) ReflectUtils.invokeMethod(req, "getPassword");
				if (sPasswd == null || sPasswd.length() == 0)
					{
					// Same random password rule as in updateUser, but createUser sends only
					// adduser and no setpassword.
					sPasswd = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
					}
				else
					{
					sPasswd = getDecryptedPassword(sPasswd);
					}
				sendCommand("adduser " + getUserAccount(lId) + " " + sPasswd);
				}
			}
		catch (Exception e)
			{
			m_oLogger.debug("", e);
			}
		m_oLogger.optiEnd("createUser");
		}

	/**
	 * This method will decrypt the password It's a B64 "quick and dirty"
	 * password handler.
	 */
	private String getDecryptedPassword(String sPassword)
		{
		// Decodes only when the whole string is wrapped in braces. For example "{xyz}" gives idx0
		// 0 and idx1 4, so "xyz" is decoded, while "a{b}" has idx0 1 and comes back unchanged. A
		// lone "{" gives idx1 -1, which does not match length-1 = 0, so it is also unchanged.
		int idx0 = sPassword.indexOf('{');
		int idx1 = sPassword.lastIndexOf('}');
		if (idx0 == 0 && idx1 == sPassword.length() - 1)
			{
			sPassword = new B64().decode(sPassword.substring(idx0 + 1, idx1));
			}
		return sPassword;
		}

	protected void sendCommand(String sCommand)
		{
		// only the command name is logged, arguments may hold a password
		int iSpace = sCommand == null ? -1 : sCommand.indexOf(' ');
		// For example "adduser 42 secret" is logged as "adduser".
		m_oLogger.debug("sendCommand: " + (iSpace < 0 ? sCommand : sCommand.substring(0, iSpace)));
		// a command is a single line: a line break would start another command
		if (sCommand != null && (sCommand.indexOf('\r') >= 0 || sCommand.indexOf('\n') >= 0))
			{
			m_oLogger.error("Telnet command not sent: line break in arguments");
			return;
			}
		try
			{
			TelnetClient oTelnetClient = new TelnetClient();
			// If the parameter read fails, the host is the string "Error". The connect below then
			// fails and is logged by the outer catch.
			m_sTelnetServer = getTelnetServer();

			oTelnetClient.connect(m_sTelnetServer, m_iTelnetPort);

			// On recupere les sorties standart
			OutputStream output = oTelnetClient.getOutputStream();
			InputStream input = oTelnetClient.getInputStream();

			byte[] aBytes = null;

			String sMessage = null;
			// On attend le login
			aBytes = new byte[500];
			// Each read waits for up to 500 bytes of server output before the next line is
			// written, so login, password and command follow the server's prompts in order. The
			// contents read are never examined.
			input.read(aBytes);
			// On envoi le login
			String sLog = "root" + m_sTelnetReturn;
			output.write(sLog.getBytes());
			output.flush();

			// on attend le password
			input.read(aBytes);

			// on envoi le password
			output.write(sLog.getBytes());
			output.flush();

			// attend de la commande
			input.read(aBytes);

			// on envoie la commande
			sCommand += m_sTelnetReturn;
			// The carriage return ends the command line. The connection is closed right after
			// flushing, without reading the server's reply, so a command rejected by the server is
			// not reported here.
			output.write(sCommand.getBytes());
			output.flush();

			// On déconnecte
			oTelnetClient.disconnect();

			}
		catch (Throwable ex)
			{
			m_oLogger.error("Error during Telnet command" + ex);
			}
		m_oLogger.debug("done");
		}

	public static final void main(String[] args)
		{
		}

	public boolean createUsers(Object[] oUsers)
		{
		boolean bReturn = true;
		m_oLogger.optiStart("createUsers");
		if (oUsers != null)
			{
			try
				{
				Object oUser = null;
				// Every element goes through updateUser, which creates missing accounts and also
				// sets passwords. Failures inside updateUser's own try are only logged there, so
				// bReturn turns false only when an exception escapes it, such as one from the id
				// lookup, and that also stops the loop.
				for (int i = 0; i < oUsers.length; i++)
					{
					oUser = oUsers[i];
					updateUser(oUser);
					}
				}
			catch (Exception e)
				{
				m_oLogger.debug("", e);
				bReturn = false;
				}
			}
		m_oLogger.optiEnd("createUsers");
		return bReturn;
		}

	/**
	 * Create (if it doesn't exists) and get the sysparams manager
	 * 
	 * @return the instance of sysparams manager.
	 */
	protected SysparamsManager getSysparamsManager()
		{
		// The cached manager is reused. When the lookup fails the field stays null, so the next
		// call tries the lookup again.
		if (m_oSysparamsManager == null)
			{
			try
				{
				SysparamsManagerHome oSysparamsManagerHome = null;
				oSysparamsManagerHome = (SysparamsManagerHome) EJBUtils.getHome(
						"fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome", SysparamsManagerHome.class);

				if (oSysparamsManagerHome != null)
					{
					m_oSysparamsManager = oSysparamsManagerHome.create();
					}
				}
			catch (Exception ex)
				{
				m_oLogger.error("Couldn't create SysparamsManager : " + ex.toString());
				}

			}
		return m_oSysparamsManager;
		}

	private String getTelnetServer()
		{
		String sTelnetServer = "";
		Long lDomainId = new Long(m_lDomainId);
		String sAppId = "cybeo2";

		m_oSysparamsManager = getSysparamsManager();

		try
			{
			// The server name is read under the application id "cybeo2", unlike the boolean flag
			// read in getUserAccount, which uses "webmail".
			sTelnetServer = m_oSysparamsManager.getParameter(m_sTelnetServerParam, lDomainId, sAppId);
			}
		catch (Throwable ex)
			{
			m_oLogger.error("Couldn't getParameter sTelnetServer : " + ex.toString());

			return "Error";
			}

		return sTelnetServer;
		}

	private DomainValue getCurrentDomain()
		{
		DomainValue oDomainValue = null;
		m_oUserManager = getUserManager();

		try
			{
			if (m_oUserManager != null)
				{
				// The domain is found with the query string "domainid=1". The result is null when
				// the manager is missing or the call fails.
				oDomainValue = m_oUserManager.getDomainId("domainid=" + m_lDomainId);
				}
			}
		catch (Exception ex)
			{
			m_oLogger.error("Error in getCurrentDomain() : " + ex.toString());
			}
		return oDomainValue;
		}

	/**
	 * Create (if it doesn't exists) and get the userManager
	 * 
	 * @return the instance of userManager
	 */
	protected UserManager getUserManager()
		{
		// Same lazy, retry-on-failure caching as getSysparamsManager, looked up under the
		// component environment name.
		if (m_oUserManager == null)
			{
			try
				{
				UserManagerHome oUserManagerHome = null;
				oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager",
						UserManagerHome.class);

				if (oUserManagerHome != null)
					{
					m_oUserManager = oUserManagerHome.create();
					}
				}
			catch (Exception ex)
				{
				m_oLogger.error("Couldn't create UserManager : " + ex.toString());
				}

			}
		return m_oUserManager;
		}

	private String getUserAccount(long lUserId)
		{
		String sAccount = "";
		// With the prefix flag on, an alias "abc" and id 42 give "abc_42". Without it the account
		// is just "42". A null domain makes getAlias throw, and the caller's catch then skips the
		// command.
		boolean boPrefixe = getSysParamAsBoolean("USE_PREFIXE_FOR_ACCOUNT", "webmail");

		if (boPrefixe)
			{
			// on ajoute le prefixe
			DomainValue oDomainValue = getCurrentDomain();
			sAccount = oDomainValue.getAlias() + "_";
			}

		// on ajoute l'userId
		sAccount += lUserId;

		return sAccount;
		}

	private boolean getSysParamAsBoolean(String sName, String sAppid)
		{
		boolean boResult = false;
		m_oSysparamsManager = getSysparamsManager();
		try
			{
			// Any failure, including a null manager, leaves the result false, so the prefix is
			// left off.
			boResult = m_oSysparamsManager.getParameterAsBoolean(sName, new Long(m_lDomainId), sAppid);
			}
		catch (Throwable ex)
			{
			m_oLogger.error("Couldn't getSysParamAsBoolean : " + ex.toString());
			}

		return boResult;
		}
	}
