package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetUtil;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Reader;

import javax.servlet.http.HttpServletRequest;

/**
 * Gère les réponses à une activité externe.<br>
 */
public class AnswerManager extends CommandManagerAbs {

    /**
     * Request value of the "action" parameter that selects a save; compared case-sensitively, so
     * any other spelling runs neither load nor save.
     */
    private final static String ACTION_SAVE = "save";   // l'action a effectuer
    private final static String ACTION_LOAD = "load";

    /**
     * Looked up once in the constructor; stays null if the EJB lookup failed, and a save then
     * throws inside returnSaveXml, where the catch logs it and returns null.
     */
    private ExerciseManager m_oExerciseManager = null;  // EJB de persistance des exercices
    /**
     * Set only for a load, from "xmlid"; a save sends -1 as the xml id to getNextTrial and to the
     * created answer.
     */
    private long m_lXmlId = -1;                         // identifiant xml provenant de la BDD
    private long m_lActivityId = -1;                    // activité de ce contenu
    private String m_sAction = null;                    // l'action à faire en BDD
    /**
     * Parsed from "type" and range-checked for every non-load action, but not used further in this
     * class.
     */
    private int m_iType = -1;                           // type de source
    private String m_sSourceXml = null;                 // le xml source des réponses


    /**
     * Constructeur par défaut, utilisé par le Manager pour créer un handler.
     * @param boCOMMAND_HARD mode commande en dur (Test)
     * @param boRESPONSE_HARD mode réponse en dur (Test)
     */
    public AnswerManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD) {
        // je passe dans le constructeur parent, qui s'occupe d'initialiser mon logger
        super(boCOMMAND_HARD, boRESPONSE_HARD);
        // The superclass constructor has already run createLogger, so m_oLogger is ready for any
        // lookup error logged here.
        m_oExerciseManager = getExerciseManager();
    }


    /**
     * Execute la commande, sans gestion du cache.<br>
     * @param flashResponse Response flash d'ou provient la commande
     * @param bUseCache gérer le cache ?
     * @return String resultat xml de la commande
     */
    public String executeCommand(Response flashResponse, boolean bUseCache) {
        // rien a faire avec bUseCache, il n'y a pas de resultat a stocker
        return executeCommand(flashResponse);
    }


    /**
     * Execute la commande de chargement ou de sauvegarde du xml.<br>
     * @param flashResponse Response flash d'ou provient la commande
     * @return String resultat xml de la commande
     */
    public String executeCommand(Response flashResponse) {

        // Must follow a successful loadCommand: m_sAction is null until then, and compareTo would
        // throw.
        m_oLogger.optiStart("executeCommand");
        String sResult = null;

        // An action other than load or save falls through both branches and the method returns
        // null.
        if (m_sAction.compareTo(this.ACTION_LOAD) == 0) {
            sResult = returnLoadXml(m_lXmlId);
        }
        else if (m_sAction.compareTo(this.ACTION_SAVE) == 0){
            // Always false, so the save path is always a create, never an update.
            sResult = returnSaveXml(false);
        }

        m_oLogger.optiEnd("executeCommand");
        return sResult;
    }


    /**
     * Cette méthode sert à récupérer les paramètres de la commande et à les charger dans le bean, en validant.<br>
     * elle sert également a lire le source xml passé en même temps que la commande, dans la
     * variable  m_sSourceXml (si necessaire).<br>
     * @param flashResponse Response flash d'ou vient la commande
     * @param oReader Source XML contenant la commande elle même
     * @param request Requete http
     * @return boolean true si la commande est valide
     */
    public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request) {

        // Stays false when request is null; no NOK return is added in that case, so the caller
        // gets false with no message.
        boolean boParam = false;

        if (request != null) {

            boParam = true;
            String sMessage = "";

            // recuperation des parametres
            m_sAction = request.getParameter("action");
            if (m_sAction == null) {
                // A missing "action" parameter means a load, which then requires "xmlid".
                m_sAction = ACTION_LOAD;
            }

            // Reset on every call so a value from an earlier command on this instance cannot carry
            // over.
            m_iType = -1;
            m_lActivityId = AssetUtil.getActivityId(request);

            // s'il n'y a pas d'activityid, je sors en KO
            if (m_lActivityId < 1) {
                // The check goes on so a type or xmlid message can still be set, but that message
                // then replaces any earlier one; a missing activity id alone leaves the message
                // empty.
                boParam = false;
            }

            // Any non-load action, not only save, must carry a non-negative integer "type"; a
            // missing parameter throws NumberFormatException and fails validation.
            if (m_sAction.compareTo(this.ACTION_LOAD) != 0) {
                String sType = request.getParameter("type");
                try {
                    m_iType = Integer.parseInt(sType);
                    if (m_iType < 0) boParam = false;
                }
                catch(NumberFormatException ex) {
                    boParam = false;
                }
                // This also fires when only the activity id failed, so the text can point at
                // 'type' although 'type' was valid.
                if (boParam == false) {
                    sMessage = "Parameter 'type' must be > 0.";
                }
            }

            // on lit le xml source qui est affecté dans le reader quand cest un save
            m_sSourceXml = null;
            if (m_sAction.compareTo(this.ACTION_SAVE) == 0) {
                // The reader is drained only for a save; a null reader or a read error leaves
                // m_sSourceXml null, and the save then returns null.
                m_sSourceXml = getXmlSource(oReader);
            }

            // Reset so that a save never reuses the xml id from an earlier load on this instance.
            m_lXmlId = -1;

            if (m_sAction.compareTo(this.ACTION_LOAD) == 0) {

                String sXmlId = request.getParameter("xmlid");

                try {
                    m_lXmlId = Long.parseLong(sXmlId);
                    // Zero passes here; returnLoadXml only tries a lookup for ids above 0, so
                    // "xmlid=0" yields a null result.
                    if (m_lXmlId < 0) boParam = false;
                }
                catch(NumberFormatException ex) {
                    boParam = false;
                }
                if (boParam == false) {
                    sMessage = "Parameter 'xmlid' must be > 0.";
                }
            }
            if (boParam == false) {
                // Only a single NOK return is added, carrying the last message set above.
                flashResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, sMessage));
            }
        }

        return boParam;
    }


    /**
     * Cree le logger principal de la servlet, en sélectionnant la classe de ce manager.<br>
     */
    protected void createLogger() {
        m_oLogger = new Logger(AnswerManager.class);
    }


    /**
     * Charge le xml envoyé sous forme d'une string.<br>
     * @param lXmlId identifiant associé au xml source à charger
     * @return String le litteral du xml modifié
     */
    private String returnLoadXml(long lXmlId) {

        String sResult = null;

        try {
            // In test mode the result is null.
            if (this.RESPONSE_HARD == true) {
                m_oLogger.debug("Debug in returnLoadXml() : mode HARD_RESPONSE");
                sResult = null;
            }
            else {
                // For an id of 0 or less nothing is logged and null is returned.
                if (lXmlId > 0) {
                    XmlDataObject oXmlDataObject = m_oExerciseManager.getXmlData(lXmlId);
                    if (oXmlDataObject != null) {
                        sResult = oXmlDataObject.xmldata;
                    }
                    else {
                        m_oLogger.error("Error in returnLoadXml() : oXmlDataObject is null");
                    }
                }
            }
        }
        catch(Throwable ex) {
            m_oLogger.error("Error in returnLoadXml() : doing Return", ex);
        }

        return sResult;
    }


    /**
     * Sauvegarde le xml envoyé sous forme d'une string.<br>
     * @param boUpdate fait un update pour sauver le xml , sinon fait un create
     * @return String le litteral du xml modifié
     */
    private String returnSaveXml(boolean boUpdate) {

        String sResult = null;

        try {
            if (this.RESPONSE_HARD == true) {
                m_oLogger.debug("Debug in returnSaveXml() : mode HARD_RESPONSE");
                sResult = null;
            }
            else {

                if (m_sSourceXml != null) {

                    ExerciseAnswersObject oExerciseAnswersObject = null;
                    String sLabel = "";

                    // on affiche le xml recu dans les traces
                    m_oLogger.debug("Debug in returnSaveXml() : m_sSourceXml=" + m_sSourceXml);

                    // Keyed on user, xml id (-1 on this path) and activity; the returned trial
                    // number is stored with the new answer.
                    long lNextTrial = m_oExerciseManager.getNextTrial(m_lCreatedBy, m_lXmlId, m_lActivityId);

                    // Narrowed to int for the ExerciseAnswersObject constructor; values above
                    // Integer.MAX_VALUE would wrap.
                    int iNextTrial = (int)lNextTrial;
                    // je cree une nouvelle instance
                    oExerciseAnswersObject =
                            new ExerciseAnswersObject(
                                    m_lCreatedBy,
                                    m_lXmlId,
                                    m_lActivityId,
                                    m_sSourceXml,
                                    iNextTrial,
                                    "",
                                    0,
                                    0,
                                    m_dDateCreated,
                                    // domainid
                                    m_lDomainId);
                    long lXmlIdSaved = -1;
                    // c'est juste une creation
                    ExerciseAnswersObject oResult = m_oExerciseManager.createExerciseAnswer(oExerciseAnswersObject);
                    if (oResult != null){
                        lXmlIdSaved = oResult.getId();
                    }
                    // The saved id is echoed back in the OK return with code 99; 0 or -1 means the
                    // create failed.
                    if (lXmlIdSaved > 0) {
                        Response oResponse = new Response();
                        oResponse.addReturn(UtilContentFlash.getNewReturn(99, UtilContentFlash.STATUS_OK, lXmlIdSaved, "Xml saved"));
                        sResult = getStringResult(oResponse);
                    }
                    else {
                        sResult = null;
                        m_oLogger.error("Error in returnSaveXml() : oExerciseAnswersObject is null");
                    }
                }
            }
        }
        catch(Throwable ex) {
            // Every failure, a missing EJB included, is logged here and the caller gets null,
            // never an exception.
            m_oLogger.error("Error in returnSaveXml() : doing Return", ex);
        }

        return sResult;
    }


    /**
     * Retourne le manager de persistance.<br>
     * @return ExerciseManager manager EJB entity de persistance
     */
    private ExerciseManager getExerciseManager() {

        if (m_oExerciseManager == null) {
            try {
                ExerciseManagerHome oHome = null;
                // Uses the fully qualified interface name as the lookup name together with the
                // expected home class.
                oHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome",
                        ExerciseManagerHome.class);
                if (oHome != null) {
                    m_oExerciseManager = oHome.create();
                }
            }
            catch(Throwable ex) {
                // Cleared so the next call retries the lookup instead of keeping a half-built
                // state.
                m_oExerciseManager = null;
                m_oLogger.error("Error in getExerciseManager() : getting Home", ex);
            }
        }

        return m_oExerciseManager;
    }

}
