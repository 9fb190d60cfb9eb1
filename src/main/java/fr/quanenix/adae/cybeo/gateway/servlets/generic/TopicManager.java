package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Return;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Topic;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Answers the TOPICS command: returns topic name/value pairs for a flash client, or for a single
 * key, in the locale held by the base class.
 */
public class TopicManager extends CommandManagerAbs {

	// Attributs
	private DeskUtility m_oDeskUtility = null;
	private String m_sClient = null;
	private String m_sKey = null;
	/**
	 * Cache for the class object passed to the logger; it is filled on first use by loadClass.
	 */
	static Class topicManagerClass;

	public TopicManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD) {
		super(boCOMMAND_HARD, boRESPONSE_HARD);
		// Init de la class de l'objet distant
		m_oDeskUtility = new DeskUtility(null);
	}
	
	/**
	 * Exécute une commande.
	 * 
	 * @param flashResponse La réponse est inutile
	 * @return 
	 */
	public String executeCommand(Response flashResponse, boolean bUseCache) {
		// The cache flag is ignored; topics are always rebuilt.
		return executeCommand(flashResponse);
	}

	/**
	 * Exécute une commande.
	 * 
	 * @param flashResponse La réponse est inutile
	 * @return 
	 */
	public String executeCommand(Response flashResponse) {
		this.m_oLogger.optiStart("executeCommand");
		String sResult = null;

		// The incoming response is not used; the reply is a new response holding a single TOPICS
		// return.
		Return oReturnTopics = actionTopics();
		
		// Creation et ajout de la reponse à la response flash
		Response oResponseTopics = new Response();
		oResponseTopics.addReturn(oReturnTopics);

		// Transformation de la response flash en string
		sResult = getStringResult(oResponseTopics);
		this.m_oLogger.optiEnd("executeCommand");

		return sResult;

	}

	/**
	 * Charge la commande et vérifie son intégrité
	 * 
	 * @param flashResponse 
	 * @param oReader 
	 * @param request 
	 */
	public boolean loadCommand(Response flashResponse, Reader oReader , HttpServletRequest request) {
		// Init de retour
		boolean boParam = false;
		
		// A null request always fails the check and adds an error return to flashResponse.
		if(request != null){
		
			boParam = true;
			
			// Recuperation des parametres
			this.m_sClient = request.getParameter("client");
			this.m_sKey = request.getParameter("key");
			
			// Verification des parametres
			if ((this.m_sClient == null || this.m_sClient.length() < 1)
					&& (this.m_sKey == null || this.m_sKey.length() < 1)) {
				// Fails only when both parameters are empty. If one is set, the other may still be
				// null or empty.
				boParam = false;
			}
		}

		// Si erreur
		if (!boParam) {
			String sMessage = "Parameter 'client' or 'key' must not be null";

			// Creation du return d'erreur et ajout a la reponse flash
			flashResponse.addReturn(UtilContentFlash.getNewReturn(0L,
					UtilContentFlash.STATUS_NOK, 1L, sMessage));
		}
		return boParam;
	}

	/**
	 * Création du logger.
	 */
	protected void createLogger() {
		// Creates the class object once and reuses it on later calls.
		this.m_oLogger = new Logger(
				topicManagerClass == null ? (topicManagerClass = loadClass("fr.quanenix.adae.cybeo.gateway.servlets.generic.TopicManager")) : topicManagerClass);
	}

	/**
	 * Return de la commande TOPICS.
	 */
	private Return actionTopics() {
		Return result = new Return();
		boolean boResult = false;
		result.setId(0L);
		result.setType(ReturnTypeTypeType.TOPICS);
		// Starts as NOK; the status is set to OK only when the chosen branch reports success.
		result.setStatus(ReturnTypeStatusType.NOK);

		try {

			// client takes priority: when both parameters are given, key is ignored. An empty
			// client string is not null, so it still takes this branch and looks for the resource
			// "/.txt".
			if (this.m_sClient != null) {
				boResult = returnTopics(result, m_sClient);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}

			} else if (this.m_sKey != null) {
				boResult = returnTopic(result, m_sKey);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1L,
						"Bad parameters : client and key are null"));
				this.m_oLogger.error("Error in actionTopics() : "
						+ "Bad parameters : client and key are null");
			}
		} catch (Throwable ex) {
			// Message id -1 marks an unexpected error, while id 1 marks bad parameters.
			result.addMessage(UtilContentFlash.getNewMessage(-1L,
					ex.toString()));
			this.m_oLogger
					.error("Error in actionTopics() : doing Action", ex);
		}
		return result;
	}

	/**
	 * Return des topics d'une flash.
	 */
	private boolean returnTopics(Return oReturn, String sNameFlash)
			throws Exception {
		boolean boResult = false;

		try {

			// DEBUG
			if (this.m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer();
				oStringBuffer.append("Debug in returnTopics() : ");
				oStringBuffer.append(" DomainId=").append(
						this.m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(
						this.m_lCreatedBy);
				oStringBuffer.append(" langage=").append(
						this.m_oLocale);
				oStringBuffer.append(" name=").append(sNameFlash);
				this.m_oLogger.debug(oStringBuffer);
			}

			// Si l'on répond en mode statique >
			if (this.RESPONSE_HARD) {
				this.m_oLogger
						.debug("Debug in returnTopics() : mode HARD_RESPONSE");
				boResult = true;
				Topic topic = new Topic();
				topic.setName("label.CA");
				topic.setValue("CA");
				oReturn.addTopic(topic);

				topic = new Topic();
				topic.setName("label.SCO");
				topic.setValue("SCO");
				oReturn.addTopic(topic);

				topic = new Topic();
				topic.setName("message.Test");
				topic.setValue("Ceci est un test");
				oReturn.addTopic(topic);

			} else {
				// METIER > Traitement métier
				// Récupération des topics de la flash
				Topic oTopic = null;
				// Returns an empty vector rather than null on any failure, so the loop below is
				// safe. In that case only the LOCALE topic is sent, and the status is still OK.
				Vector vTopics = getTopics(sNameFlash);

				// Ajout de la locale en topic
				oTopic = new Topic();
				// The LOCALE topic always comes first, ahead of the topics read from the file.
				oTopic.setName("LOCALE");
				oTopic.setValue(this.m_oLocale.toString());
				oReturn.addTopic(oTopic);

				// Ajout des topics au return
				for (Enumeration enumeration = vTopics.elements(); enumeration
						.hasMoreElements();) {
					oTopic = (Topic) enumeration.nextElement();
					oReturn.addTopic(oTopic);
				}
				boResult = true;

			}
		} catch (Throwable ex) {
			// Errors are logged and never rethrown, so actionTopics only sees false, and the
			// status stays NOK with no message.
			boResult = false;
			this.m_oLogger.error("Error in returnTopics() : doing Return",
					ex);
		}
		return boResult;
	}

	/**
	 * Return du topic d'une flash.
	 */
	private boolean returnTopic(Return oReturn, String sKey) throws Exception {
		boolean boResult = false;

		try {

			// DEBUG
			if (this.m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer();
				oStringBuffer.append("Debug in returnTopic() : ");
				oStringBuffer.append(" DomainId=").append(
						this.m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(
						this.m_lCreatedBy);
				oStringBuffer.append(" langage=").append(
						this.m_oLocale);
				oStringBuffer.append(" key=").append(sKey);
				this.m_oLogger.debug(oStringBuffer);
			}

			// Si l'on répond en mode statique >
			if (this.RESPONSE_HARD) {
				this.m_oLogger
						.debug("Debug in returnTopics() : mode HARD_RESPONSE");
				boResult = true;
				Topic topic = new Topic();
				topic.setName("label.CA");
				topic.setValue("CA");
				oReturn.addTopic(topic);

			} else {
				// METIER > Traitement métier
				// Récupération du topic
				if (this.m_oDeskUtility != null) {

					String sValue = this.m_oDeskUtility.getTopic(
							this.m_oLocale, sKey);
					Topic oTopic = getNewTopic(sKey, sValue);
					oReturn.addTopic(oTopic);
					boResult = true;
				}
			}

		} catch (Throwable ex) {
			boResult = false;
			this.m_oLogger.error("Error in returnTopics() : doing Return",
					ex);
		}
		return boResult;
	}

	/**
	 * Retour le vecteur des topics.
	 * 
	 * @param sNameFlash
	 * @return
	 * @throws RemoteException
	 */
	private Vector getTopics(String sNameFlash) throws RemoteException {

		Vector oResult = new Vector();
		// The resource name is taken from the client name, e.g. client "home" reads "/home.txt"
		// from the classpath root.
		String sFileName = new StringBuffer().append("/")
				.append(sNameFlash).append(".txt").toString();

		try {
			if (this.m_oDeskUtility != null) {
				// Lecture du fichier contenant les clefs
				ClassLoader oClassLoader = Thread.currentThread()
						.getContextClassLoader();
				InputStream oInput = oClassLoader
						.getResourceAsStream(sFileName);
				if (oInput != null) {
					// Uses the platform default charset, so the key file must be saved in that
					// encoding.
					InputStreamReader oInputStreamReader = new InputStreamReader(
							oInput);
					BufferedReader oReader = new BufferedReader(
							oInputStreamReader);
					String sKeyMessage = null;
					Vector vKeys = new Vector(100);
					// One key per line. Empty lines are skipped, and duplicate keys are kept.
					do {
						sKeyMessage = oReader.readLine();
						if (sKeyMessage != null && sKeyMessage.length() > 0) {
							vKeys.add(sKeyMessage);
						}
					} while (sKeyMessage != null);
					// The reader is not closed if readLine throws; the catch below only logs.
					oReader.close();
					// Recuperation du tableau des topics dans la langue
					// passee
					Vector vTopics = getNewTopics(vKeys);
					if (vTopics != null) {
						for (int i = 0; i < vTopics.size(); i++) {
							oResult.add(vTopics.get(i));
						}
					}
				} else {
					this.m_oLogger.error(new StringBuffer().append(
							"Error in getTopics() : file not found  : ")
							.append(sFileName).toString());
				}
			} else {
				this.m_oLogger
						.error("Error in getTopics() : TopicsManager is null");
			}
		} catch (Exception ex) {
			this.m_oLogger.error(new StringBuffer().append(
					"Error in getTopics() : reading file ").append(sFileName)
					.toString(), ex);
		}

		return oResult;
	}

	/**
	 * Retour le vecteur des topics.
	 * 
	 * @param vKeys
	 * @return
	 */
	private Vector getNewTopics(Vector vKeys) throws RemoteException {

		Vector vResult = new Vector(100);
		// The values are expected in the same order as the keys, so value i is paired with key i.
		// If aValues is longer than vKeys, get(i) throws.
		String[] aKeys = (String[]) vKeys.toArray(new String[0]);
		String[] aValues = this.m_oDeskUtility.getTopics(this.m_oLocale,
				aKeys);
		String sKey = null;
		String sValue = null;
		Topic oTopic = null;
		// A null array yields no topics at all, not placeholder topics.
		if (aValues != null) {
			for (int i = 0; i < aValues.length; i++) {
				sKey = (String) vKeys.get(i);
				sValue = aValues[i];
				oTopic = getNewTopic(sKey, sValue);
				vResult.add(oTopic);
			}
		}

		return vResult;

	}

	/**
	 * Retour un topic.
	 * 
	 * @param sKey
	 * @param sValue
	 * @return
	 */
	private Topic getNewTopic(String sKey, String sValue)
			throws RemoteException {

		// Si la valeur est absente : "?langue-pays?clef?"
		if (sValue == null) {
			// A missing value becomes a visible marker, e.g. key "label.CA" in fr_FR gives
			// "?fr-FR?label.CA?". A locale with no country gives "?fr-?label.CA?".
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("?").append(
					this.m_oLocale.getLanguage()).append("-").append(
					this.m_oLocale.getCountry());
			sBuffer.append("?").append(sKey).append("?");

			sValue = sBuffer.toString();
		}

		Topic oTopic = new Topic();
		oTopic.setName(sKey);
		oTopic.setValue(sValue);
		return oTopic;
	}

	/**
	 * Charge une classe par son nom.
	 * 
	 * @param className
	 * @return
	 */
	static Class loadClass(String className) {
		Class localClass;
		try {
			localClass = Class.forName(className);
		} catch (ClassNotFoundException localClassNotFoundException) {
			// Rethrows as an Error, so a missing class fails at class init rather than being
			// caught as an Exception.
			throw new NoClassDefFoundError(localClassNotFoundException
					.getMessage());
		}
		return localClass;
	}
}
