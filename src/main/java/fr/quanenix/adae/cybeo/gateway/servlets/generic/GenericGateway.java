package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import fr.quanenix.adae.cybeo.common.servlets.HttpServletAPI;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Return;
import fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetManager;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.CommandManagerFlash;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.gateway.servlets.maintenance.MaintenanceManager;
import fr.quanenix.adae.cybeo.gateway.servlets.pwf.PwfFlashManager;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.SocketException;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import sun.io.ByteToCharUTF8;

/**
 * Multiple usages Servlet that receive an XML document from Flash and send back a Response XML document after processing.
 * 2 Types of usage :
 * <ul>
 * <li>In production mode, receives XML Commands from Flash standard porgram, process, send back standardised Response XML.</li>
 * <li>In debug mode, because of difficulties to communicate with Flash, reads XML messages from files.</li>
 * </ul>
 */
public class GenericGateway extends HttpServletAPI
{
	// Les variables

	private static final String CONTENT_TYPE = "text/xml";
	/**
	 * These flags are static, so all instances share them. init only ever switches them away from
	 * their defaults and never back.
	 */
	private static boolean DEBUG_XML = false;
	private static boolean COMMAND_HARD = false;
	private static boolean RESPONSE_HARD = false;
	private static boolean CHECK_SESSION = true;
	private static String FILE_IN = null;
	private static String FILE_OUT = null;

	private final long DUR_CREATED_BY = 101;
	private final long DUR_DOMAIN_ID = 1;

	private boolean m_bUseCache = true;

	/**
	 * Called by the constructor to create the component Logger.
	 */
	@Override
	protected void createLogger()
	{
		m_oLogger = new Logger(GenericGateway.class);
	}

	/**
	 * Reads the gateway options (session check, debug and hard-coded file modes) from the servlet config.
	 * @throws ServletException
	 */
	public void init(ServletConfig sc) throws ServletException
	{
		// Must run first so the config is stored and getServletContext() works in doGet.
		super.init(sc);
		
		String sCHECK_SESSION = sc.getInitParameter("CHECK_SESSION");
		if(sCHECK_SESSION != null &&sCHECK_SESSION.equalsIgnoreCase("false"))
			CHECK_SESSION = false; 
			
		String sDebugXML = sc.getInitParameter("DEBUG_XML");
		if (sDebugXML != null && sDebugXML.equalsIgnoreCase("true"))
			DEBUG_XML = true;

		String sCommandHard = sc.getInitParameter("COMMAND_HARD");
		if (sCommandHard != null && sCommandHard.equalsIgnoreCase("true"))
			COMMAND_HARD = true;

		String sResponseHard = sc.getInitParameter("RESPONSE_HARD");
		if (sResponseHard != null && sResponseHard.equalsIgnoreCase("true"))
			RESPONSE_HARD = true;

		FILE_IN = sc.getInitParameter("FILE_IN");
		FILE_OUT = sc.getInitParameter("FILE_OUT");
	}

	/**
	 * Get doc action
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException
	 * @throws java.io.IOException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		m_oLogger.optiStart("doGet");
		
		// Récupération du type d'asset demandé par le client Flash
		String sAssetType = request.getHeader("asset-type");
		
		response.setContentType(CONTENT_TYPE);
		response.setHeader("Expires", "Saturday, 1-Jan-83 00:00:00 EST");
		response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate, post-check=0, pre-check=0");
		response.setHeader("Pragma", "no-cache");

		// Chooses the command manager from the URI suffix, see getParamManager.
		String sParamManager = getParamManager(request.getRequestURI());

		m_oLogger.debug("RequestURI : "+request.getRequestURI());
		
		String sQueryString = request.getQueryString();
		m_oLogger.debug("QueryString : "+sQueryString);
		
		// Objet récupéré par Flash masqué dans la réponse
		Response flashResponse = new Response();
		String sManageResponse = null;

		// Valeur vérification session active
		boolean boContinue = isSessionActive(request);

		// si session pas active
		if (!boContinue)
		{
			// préparation de la réponse insérée dans flashResponse
			Return oReturn = UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, "You must be logged to use this tool");
			flashResponse.addReturn(oReturn);

			// log pour info
			m_oLogger.info("You must be logged to use GenericGateway");
		} // si session pas active

		// si tout OK et on ne choisit pas comme réponse une réponse "dure"
		if (boContinue && !RESPONSE_HARD)
		{
			// travail de récupération et traitement commande xml de Flash
			// lecture de la cmde xml envoyée par Flash dans l'objet oReader
			Reader oReader = null;
			try
			{
				if (COMMAND_HARD)
				{
					m_oLogger.debug("Debug in doGet() : mode COMMAND_HARD");
					m_oLogger.debug("Debug in doGet() : FILE_IN = " + FILE_IN);
					if (FILE_IN != null)
					{
						String sFile = this.getServletContext().getRealPath(FILE_IN);
						m_oLogger.debug("Debug in doGet() : sFile = " + sFile);
						oReader = new FileReader(sFile);
					} // fin if (FILE_IN != null)
				} // fin if (COMMAND_HARD)
				else
				{
					m_oLogger.debug("Debug in doGet() : mode FLASH");
					// Entrée Stream UTF-8 dans la servlet
					if (sAssetType != null && sAssetType.equals("quiz"))
					{
						oReader = getInputStringUTF8(request);
					}
					else
					{
						oReader = new InputStreamReader(request.getInputStream());
					}
				} // fin else de if (COMMAND_HARD)

				m_oLogger.debug("Debug in doGet() : DEBUG_XML=" + DEBUG_XML);
				m_oLogger.debug("Debug in doGet() : COMMAND_HARD=" + COMMAND_HARD);
				m_oLogger.debug("Debug in doGet() : RESPONSE_HARD=" + RESPONSE_HARD);

			} // fin try
			catch (Throwable ex)
			{
				// A null reader makes getInputReader return null, so loadCommand receives no
				// command text.
				oReader = null;
				m_oLogger.error("Error in doGet() : getting oReader", ex);

				// préparation de la réponse insérée dans la réponse de Flash
				Return oReturn = UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, "Error getting Command");
				flashResponse.addReturn(oReturn);
			} // fin catch

			// identification de la session et liaison avec CommandManagerFlash
			long lDomainId = DUR_DOMAIN_ID;
			long lCreatedBy = DUR_CREATED_BY;
			Locale oLocale = new Locale("en", "GB");

			LoginWrapper oLoginBean = new LoginWrapper(lCreatedBy, 1, "HARD_USER_TEST", lDomainId, oLocale, "");
			HttpSession oHttpSession = request.getSession(false);
			
			if (oHttpSession != null)
			{
				//--- Récupère le wrapper dans le bean
				Object loginBeanObject = oHttpSession.getAttribute("loginBean");
				// With a session, the placeholder wrapper is replaced by whatever getWrapper
				// returns, possibly null, and that value goes to initUser as is. The ids keep
				// their fixed defaults in that case.
				oLoginBean = (LoginWrapper) ReflectUtils.invokeMethod(loginBeanObject, "getWrapper");
				
				if (oLoginBean != null)
				{
					lDomainId = oLoginBean.getDomainId();
					lCreatedBy = oLoginBean.getUserId();
				}
				else
				{
					m_oLogger.error("Session Object '" + "loginBean" + "' not found");
					m_oLogger.error("ATTENTION param en dur : DomainId=" + lDomainId + " et CreatedBy=" + lCreatedBy);
				}
				// When a session exists this always overwrites the en_GB default, even if the
				// Struts locale attribute is absent.
				oLocale = (Locale) oHttpSession.getAttribute("org.apache.struts.action.LOCALE");
			}
			else
			{
				m_oLogger.error("Session not found");
				m_oLogger.error("ATTENTION param en dur : DomainId=" + lDomainId + " - CreatedBy=" + lCreatedBy + " - Locale=" + oLocale);
			}

			// lecture de la cmde xml envoyée par Flash dans l'objet xml
			Reader oCommandReader = getInputReader(oReader);
			// instanciation d'un commandManagerFlash pour lire commande dans
			// l'objet xml et créer les managers adéquats
			CommandManagerAbs oCommandManagerAbs = getCommandManager(sParamManager);

			// Positionne l'objet session pour l'utiliser plus tard
			oCommandManagerAbs.setHttpSession(oHttpSession);

			oCommandManagerAbs.initUser(lDomainId, lCreatedBy, oLocale, oLoginBean);

			// charge toutes les commandes dans le command manager
			boolean boCommand = oCommandManagerAbs.loadCommand(flashResponse, oCommandReader, request);

			// exécute les commandes si elles ont bien été récupérées
			// et insère la réponse dans l'objet flashResponse qui a été créé au
			// début du programme

			try
			{
				// il y a eu une erreur dans la récupération du Command
				if (boCommand == false)
				{
					Return oReturn = UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, "Can't get Command");
					flashResponse.addReturn(oReturn);
				} // fin if (boCommand == false)

				// il n'y a pas eu d'erreur dans la récupération du Command
				else
				{
					// l'exécution se passe bien
					flashResponse = new Response();
					m_oLogger.optiStart("executeCommand");
					sManageResponse = oCommandManagerAbs.executeCommand(flashResponse, m_bUseCache);
					m_oLogger.optiEnd("executeCommand");

					if (sManageResponse == null || sManageResponse.length() == 0)
					{
						Return oReturn = UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, "Result is null");
						flashResponse.addReturn(oReturn);
					} // result null

				} // fin else de if (boCommand == false)
			} // fin try
			catch (Throwable ex)
			{
				m_oLogger.error("Error in doGet() : doing Command", ex);

				// préparation de la réponse insérée dans la réponse de Flash
				Return oReturn = UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, "Error executing command");
				flashResponse.addReturn(oReturn);
			} // fin catch

		} // fin if (boContinue && !RESPONSE_HARD)

		// si on choisit une réponse "dure" sur fichier
		else if (boContinue && RESPONSE_HARD)
		{
			// travail de récupération et traitement commande xml de Flash
			// lecture de la réponse xml dans l'objet Reader
			Reader oReader = null;
			try
			{
				m_oLogger.debug("Debug in doGet() : mode RESPONSE_HARD");
				m_oLogger.debug("Debug in doGet() : FILE_OUT = " + FILE_OUT);
				if (FILE_OUT != null)
				{
					String sFile = this.getServletContext().getRealPath(FILE_OUT);
					m_oLogger.debug("Debug in doGet() : sFile = " + sFile);
					oReader = new FileReader(sFile);
				} // fin if (FILE_OUT != null)

				m_oLogger.debug("Debug in doGet() : DEBUG_XML=" + DEBUG_XML);
				m_oLogger.debug("Debug in doGet() : COMMAND_HARD=" + COMMAND_HARD);
				m_oLogger.debug("Debug in doGet() : RESPONSE_HARD=" + RESPONSE_HARD);

			} // fin try
			catch (Throwable ex)
			{
				m_oLogger.error("Error in doGet() : getting oReader", ex);

				// préparation de la réponse insérée dans la réponse de Flash
				Return oReturn = UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, "Error getting Response Hard");
				flashResponse.addReturn(oReturn);
			} // fin catch

		} // fin if (boContinue && RESPONSE_HARD)
		
		// envoi de la réponse sur le flux de la servlet (et log)
		try
		{
			OutputStreamWriter osWriter = null;
			// écriture de la réponse dans un ByteArrayOutputStream
			// la réponse est dans l'objet flashResponse rempli précédemment
			if (m_oLogger.isDebugEnabled() && DEBUG_XML)
			{
				// récupération de la réponse XML marshallée dans un
				// byteArrayOutputStream
				ByteArrayOutputStream oByteArrayOutputStream = null;
				oByteArrayOutputStream = new ByteArrayOutputStream();
				osWriter = new OutputStreamWriter(oByteArrayOutputStream, "iso-8859-1");
				marshall(flashResponse, sManageResponse, osWriter);
				osWriter.flush();

				// log de la réponse
				m_oLogger.debug("Debug in doGet() : flashResponse : encoding = iso-8859-1");
				m_oLogger.debug("Debug in doGet() : flashResponse = " + oByteArrayOutputStream.toString());
				osWriter.close();
			}

			// ecriture de la réponse
			osWriter = new OutputStreamWriter(response.getOutputStream(), "iso-8859-1");
			marshall(flashResponse, sManageResponse, osWriter);
			osWriter.flush();
			osWriter.close();
		} // fin try
		catch (java.net.SocketException ex)
		{ // on ne fait rien
			// l'explication est la suivante "l'auditeur distant ferme la
			// connexion - Flash étant propre"
		} // fin catch
		catch (Throwable ex)
		{
			m_oLogger.error("Error in doGet() : streaming flashResponse", ex);
		} // fin catch
		finally
		{
			m_oLogger.optiEnd("doGet");
			m_oLogger.debug("------------- Debug in FlashGateway.doGet() : doGet done -------------");
		} // fin finally
	}

	/**
	 * Post action
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException
	 * @throws java.io.IOException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		m_oLogger.debug("doPost");
		// GET and POST are handled identically.
		doGet(request, response);
	}

	public void destroy()
	{
	}

	private void marshall(Response flashResponse, String sManageResponse, Writer writer)
	{
		try
		{
			// A non-empty text from executeCommand is written verbatim and flashResponse is then
			// ignored.
			if(sManageResponse != null && sManageResponse.length() > 0)
				writer.write(sManageResponse);
			else
				flashResponse.marshal(writer);
		} // fin try
		catch (Throwable ex)
		{
			m_oLogger.error("Error in marshall() : marshalling flashResponse", ex);
		} // fin catch
	}

	private Reader getInputStringUTF8(HttpServletRequest request)
	{
		try
		{
			Reader oInputReader = null;

			byte[] buf = new byte[8096];
			int iNbRead = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ServletInputStream sis = request.getInputStream();
			do {
				iNbRead = sis.read(buf, 0, 8096);
				if (iNbRead > 0)
					baos.write(buf, 0, iNbRead);
			} while (iNbRead > 0);

			byte[] oldBytes = baos.toByteArray();
			char newChars[] = new char[oldBytes.length];
			ByteToCharUTF8 oByteToCharUTF8 = new ByteToCharUTF8();
			oByteToCharUTF8.convert(oldBytes, 0, oldBytes.length, newChars, 0, newChars.length);
			String sTemp = new String(newChars);
			oInputReader = new StringReader(sTemp.trim());

			return oInputReader;
		} // fin try
		catch (IOException ex)
		{
			return null;
		} // fin catch
	}

	/**
	 * Copies the reader fully into memory in 500-char chunks. A null input gives null, and so does
	 * an IOException, which is logged. The source reader is not closed here.
	 */
	private Reader getInputReader(Reader oReader)
	{
		Reader oInputReader = null;
		if (oReader == null)
			return null;

		try
		{
			// construction objet XML
			StringBuffer sbTampon = new StringBuffer("");
			// Reading stops on the first read returning 0 or -1.
			char[] aTampon = new char[500];
			int iNbRead = -1;
			// copie du flux dans le commandObject jusqu'à la fin du flux
			do {
				iNbRead = oReader.read(aTampon, 0, 500);
				if (iNbRead > 0)
					sbTampon.append(aTampon, 0, iNbRead);
			} while (iNbRead > 0);

			// log pour debug XML
			if(m_oLogger.isDebugEnabled() && DEBUG_XML)
			{
				// Log du commandObject XML reçu
				m_oLogger.debug("Debug in getInputReader() : commandObject : Flash XML commandObject");
				m_oLogger.debug("Debug in getInputReader() : commandObject = " + sbTampon.toString());
			}
			
			oInputReader = new StringReader(sbTampon.toString());

		} // fin try
		catch (IOException ex)
		{
			oInputReader = null;
			m_oLogger.error("Error in getInputReader() : getting InputReader", ex);
		} // fin catch

		return oInputReader;
	}

	private boolean isSessionActive(HttpServletRequest request)
	{
		boolean boResult = true;
		// Est-ce qu'une session existe
		try
		{
			HttpSession oSession = request.getSession(false);
			if (oSession == null)
			{
				boResult = false;
			}
			else
			{
				//--- Récupère le wrapper dans le bean
				Object oLoginBean = oSession.getAttribute("loginBean");

				if (oLoginBean == null)
				{
					boResult = false;
				}
				else
				{
					boResult = true;
				}
			}
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in isSessionActive() : ", ex);
		}
		finally
		{
			// Runs in finally, so disabling CHECK_SESSION forces true even when there is no
			// session, no loginBean, or the lookup threw.
			if (!CHECK_SESSION) boResult = true;
		}

		return boResult;
	}

	private String getParamManager(String sQuery)
	{
		String sResult = "";
		// Matching is by suffix on the full request URI, so any path ending in e.g.
		// "xml.genericgateway" maps to "xml". An unmatched URI yields "", for which
		// getCommandManager returns null.
		if (sQuery.endsWith("xml.genericgateway")) {
			sResult = "xml";
		}
		else if (sQuery.endsWith("structure.genericgateway")) {
			sResult = "structure";
		}
		else if (sQuery.endsWith("search.genericgateway")) {
			sResult = "search";
		}
		else if (sQuery.endsWith("meta.genericgateway")) {
			sResult = "meta";
		}
		else if (sQuery.endsWith("asset.genericgateway")) {
			sResult = "asset";
		}
		else if (sQuery.endsWith("maintenance.genericgateway")) {
			sResult = "maintenance";
		}
		else if (sQuery.endsWith("topic.genericgateway")) {
			sResult = "topic";
		}
		else if (sQuery.endsWith("datageneric.genericgateway")) {
			sResult = "datageneric";
		}
		else if (sQuery.endsWith("answer.genericgateway")) {
			sResult = "answer";
		}
		else if (sQuery.endsWith("pwf.genericgateway")) {
			sResult = "pwf";
		}
		return sResult;
	}

	/**
	 * Comparison ignores case, but getParamManager only produces lowercase names. Returns null for
	 * "" or any unlisted name.
	 */
	private CommandManagerAbs getCommandManager(String sParamManager)
	{
		CommandManagerAbs oResult = null;
		
		m_oLogger.debug("Type Manager : "+sParamManager);
		if ((sParamManager.compareToIgnoreCase("structure")) == 0) {
			oResult = new CommandManagerFlash(COMMAND_HARD, RESPONSE_HARD);
			// This sets a servlet-wide field that nothing resets. After one "structure" request,
			// every later request on this instance runs executeCommand without cache.
			m_bUseCache = false;
		}
		else if ((sParamManager.compareToIgnoreCase("meta")) == 0) {
			// "meta" and "search" share the search package's CommandManagerFlash; "structure" uses
			// the flash package one.
			oResult = new fr.quanenix.adae.cybeo.gateway.servlets.search.CommandManagerFlash(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("search")) == 0) {
			oResult = new fr.quanenix.adae.cybeo.gateway.servlets.search.CommandManagerFlash(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("xml")) == 0) {
			oResult = new XmlManager(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("topic")) == 0) {
			oResult = new TopicManager(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("asset")) == 0) {
			oResult = new AssetManager(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("maintenance")) == 0) {
			oResult = new MaintenanceManager(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("datageneric")) == 0) {
			oResult = new DataGenericManager(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("answer")) == 0) {
			oResult = new AnswerManager(COMMAND_HARD, RESPONSE_HARD);
		}
		else if ((sParamManager.compareToIgnoreCase("pwf")) == 0) {
			oResult = new PwfFlashManager(COMMAND_HARD, RESPONSE_HARD);
		}
		return oResult;
	}
}
