package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetUtil;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Reader;

import javax.servlet.http.HttpServletRequest;

/**
 * Gère les échanges de type generic, c'est à dire portant juste sur les infos de la SCO
 * et le numéro d'essai d'un quiz.<br>
 * il n'y a donc pas de contenu xml ou html qui circule, car ce sont des petites infos basiques.<br>
 *
 * On met les réponses "en dur" dans le manager, si on le teste sans EJB.<br>
 * Si on utilise l'EJB il faut passer les HARD à false.<br>
 */
public class DataGenericManager extends CommandManagerAbs {

    /**
     * Resolved lazily, and only for role type 4 in returnResultQuizz.
     */
    private ExerciseManager m_oExcerciseManager = null;  // EJB de persistance des exercices
    private ContentManager m_oContentManager = null;    // EJB de gestion de contenu
    private String m_sDataType = null;                  // type de datageneric
    private long m_lDataId = -1;                        // identifiant de datageneric
    /**
     * Read from the request only for role types 4 and 2; stays at its previous value otherwise.
     */
    private long m_lActivityId = -1;                    // activité de ce contenu


    /**
     * Constructeur par défaut, utilisé par le Manager pour créer un handler.<br>
     * Laisse le parent faire construire et initialiser mon logger.<br>
     * @param boCOMMAND_HARD mode commande en dur (Test)
     * @param boRESPONSE_HARD mode réponse en dur (Test)
     */
    public DataGenericManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD) {
        // je passe dans le constructeur parent, qui s'occupe d'initialiser mon logger
        super(boCOMMAND_HARD, boRESPONSE_HARD);
    }


    /**
     * Execute la commande, sans gestion du cache.<br>
     * @param flashResponse Response flash d'ou provient la commande
     * @param bUseCache gérer le cache ?
     * @return String resultat xml de la commande
     */
    public String executeCommand(Response flashResponse, boolean bUseCache) {
        return executeCommand(flashResponse);
    }

    /**
     * Execute l'action demandée et retourne le datageneric résultat encodé en xml.<br>
     * @param flashResponse Response flash d'ou vient la commande
     * @return String le xml resultat
     */
    public String executeCommand(Response flashResponse) {

        String sResult = null;
        m_oLogger.optiStart("executeCommand");

        Datageneric oDatageneric = executeAction();
        sResult = getStringResult(oDatageneric);

        m_oLogger.optiEnd("executeCommand");
        return sResult;
    }


    /**
     * Cette méthode sert a récupérer les paramètres de la commande et à les charger dans le bean, en validant.<br>
     * @param flashResponse Response flash d'où vient la commande
     * @param oReader Source XML contenant la commande elle-même, si on est en LMS
     * @param request Requête http
     * @return boolean true si la commande est valide
     */
    public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request) {

        boolean boParam = false;
        int iRoleType = 0;

        if (request != null) {

            // Without a login bean boParam stays false, so the command is rejected whatever the
            // parameters are, and initUser must run first.
            if (m_oLoginBean != null) {
                iRoleType = m_oLoginBean.getRoleType();
                boParam = true;

                // pour ces rôles, l'activité est obligatoire
                if ((iRoleType == ConstantsFoundation.ROLE_TRAINEE) || (iRoleType == ConstantsFoundation.ROLE_TUTOR)) {
                    m_lActivityId = AssetUtil.getActivityId(request);
                    if (m_lActivityId < 1) boParam = false;
                }
            }

            m_sDataType = request.getParameter("type");
            // These checks can only clear boParam; they never set it true, so a missing login bean
            // still fails.
            if (m_sDataType == null || m_sDataType.length() < 1) boParam = false;

            String sParamId = request.getParameter("id");

            try {
                // A missing "id" throws NumberFormatException and fails validation; 0 is accepted
                // despite the message saying > 0.
                m_lDataId = Long.parseLong(sParamId);
                if (m_lDataId < 0) boParam = false;
            }
            catch(NumberFormatException ex) {
                boParam = false;
            }
        }
        if (boParam == false) {
            // One fixed message covers every failure cause, including a missing login bean or
            // activity id.
            String sMessage = "Parameter 'type' must not be null. Parameter 'id' must be > 0.";
            flashResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, sMessage));
        }

        return boParam;
    }


    /**
     * Cree le logger principal de la servlet, en sélectionnant la classe de ce manager.<br>
     */
    protected void createLogger() {
        m_oLogger = new Logger(DataGenericManager.class);
    }


    /**
     * Execute l'action a partir des parametres renseignés dans ce beandata .
     * retourne une erreur standard si l'action est inconnue.<br>
     * @return Datageneric instance du bean généré
     */
    private Datageneric executeAction() {

        Datageneric oDatageneric = new Datageneric();

        try {
            m_oLogger.debug("Debug in executeAction() : type = " + m_sDataType);

            // Type names are matched case-insensitively, unlike the actions in AnswerManager.
            if (m_sDataType.compareToIgnoreCase("resultquizz") == 0) {
                actionResultQuizz(oDatageneric);
            }
            else if (m_sDataType.compareToIgnoreCase("scodetails") == 0) {
                // The boolean result is ignored: an unknown SCO yields a bean with no params and
                // no error entry.
                getSCODetails(oDatageneric);
            }
            else {
                // An unknown type is not an exception: the bean is returned with errorid 1 and the
                // marshalled result is still produced.
                addError(oDatageneric, 1, "Unknown Action : " + m_sDataType);
            }
        }
        catch(Throwable ex) {
            addError(oDatageneric, 1, "Error in dispatching action");
            m_oLogger.error("Error in executeAction() : dispatching action", ex);
        }

        return oDatageneric;
    }


    /**
     * Retourne le resultat d'un quiz, c'est a dire le numéro du prochain essai.<br>
     * @param  oDatageneric entité de type générique
     */
    private void actionResultQuizz(Datageneric oDatageneric) {

        try {

            // returnResultQuizz catches its own errors and returns false, so this catch seldom
            // fires and a failure shows only in the log, not as an error param.
            returnResultQuizz(oDatageneric);
        }
        catch(Throwable ex) {
            addError(oDatageneric, -1, ex.toString());
            m_oLogger.error("Error in actionCreate() : doing Action", ex);
        }
    }

    /**
     * Rempli le détail du SCO.<br>
     * @param  oDatageneric entité de type générique
     * @return boolean true si c'est fait
     * @throws Exception
     */
    private boolean getSCODetails(Datageneric oDatageneric) throws Exception {

        boolean boResult = false;
        ContentObjectsObject oContentObject = null;

        try {

            if (m_oLogger.isDebugEnabled()) {
                // on affiche l'identifiant recu dans les traces
                StringBuffer oStringBuffer = new StringBuffer("Debug in getSCODetails() : ");
                oStringBuffer.append(" id=").append(m_lDataId);
                m_oLogger.debug(oStringBuffer);
            }

            if (this.RESPONSE_HARD == true) {

                m_oLogger.debug("Debug in getSCODetails() : mode HARD_RESPONSE");
                addParam(oDatageneric, "label", "cybeo");
                boResult = true;
            }
            else {

                m_oContentManager = getContentManager();
                // If the EJB lookup failed this throws NullPointerException, which is caught below
                // and logged.
                oContentObject = m_oContentManager.getSCO(m_lDataId);

                if (oContentObject != null) {
                    addParam(oDatageneric, "label", oContentObject.getLabel());
                    // Values are turned to strings by concatenation with "", so primitives and
                    // nulls appear as text.
                    addParam(oDatageneric, "scoid", "" + oContentObject.getId());
                    addParam(oDatageneric, "importance", "" + oContentObject.getImportance());
                    addParam(oDatageneric, "time", "" + oContentObject.getTime());
                    addParam(oDatageneric, "difficulty", "" + oContentObject.getDifficulty());

                    boResult = true;
                }
                else {
                    m_oLogger.error("Error in getSCODetails() : scoid=" + m_lDataId);
                }
            }
        }
        catch(Throwable ex) {
            boResult = false;
            m_oLogger.error("Error in getSCODetails() : doing getSCODetails", ex);
        }

        return boResult;
    }

    /**
     * Ajoute au datageneric le numéro du prochain essai du quiz pour l'utilisateur en cours.<br>
     * @param  oDatageneric entité de type générique
     * @return boolean true si c'est fait
     * @throws Exception
     */
    private boolean returnResultQuizz(Datageneric oDatageneric) throws Exception {

        boolean boResult = false;

        try {

            if (m_oLogger.isDebugEnabled()) {
                // on affiche l'identifiant recu dans les traces
                StringBuffer oStringBuffer = new StringBuffer("Debug in returnResultQuizz() : ");
                oStringBuffer.append(" id=").append(m_lDataId);
                m_oLogger.debug(oStringBuffer);
            }

            if (this.RESPONSE_HARD == true) {

                m_oLogger.debug("Debug in returnResultQuizz() : mode HARD_RESPONSE");
                // A fixed trial number is returned in test mode.
                addParam(oDatageneric, "trial", "3");
                boResult = true;
            }
            else {
                long lNextTrial = 0;
                // Only role type 4 gets a real trial count; m_oLoginBean must be non-null here,
                // which loadCommand already requires.
                if (m_oLoginBean.getRoleType() == ConstantsFoundation.ROLE_TRAINEE) {
                    m_oExcerciseManager = getExerciseManager();
                    lNextTrial = m_oExcerciseManager.getNextTrial(m_lCreatedBy, m_lDataId, m_lActivityId);
                }
                else {
                    // pour les autres rôles, l'essai est toujours 1
                    lNextTrial = 1;
                }
                // A count of 0 or less adds no "trial" param and no error param; the caller only
                // sees an empty bean.
                if (lNextTrial > 0) {
                    addParam(oDatageneric, "trial", "" + lNextTrial);
                    boResult = true;
                }
                else {
                    m_oLogger.error("Error in returnResultQuizz() : lNextTrial=" + lNextTrial);
                }
            }
        }
        catch(Throwable ex) {
            boResult = false;
            m_oLogger.error("Error in returnResultQuizz() : doing ResultQuizz", ex);
        }

        return boResult;
    }


    /**
     * Ajoute l'erreur dans le beandata.<br>
     * @param  oDatageneric entité de type générique
     * @param iNumError numéro d'erreur
     * @param sMessageError message d'erreur
     */
    private void addError(Datageneric oDatageneric, int iNumError, String sMessageError) {

        // Errors travel as two ordinary params, so the client must look for "errorid" to tell
        // failure from data.
        addParam(oDatageneric, "errorid", "" + iNumError);
        addParam(oDatageneric, "errortxt", sMessageError);
    }


    /**
     * Ajoute un paramètre à la liste du datageneric.<br>
     * @param oDatageneric cible de mon paramètre.
     * @param sName nom du param
     * @param sValue valeur associée à ce nom
     */
    private void addParam(Datageneric oDatageneric, String sName, String sValue) {
        // je cree le param
        Param oParam = new Param();
        oParam.setName(sName);
        oParam.setValue(sValue);
        oDatageneric.addParam(oParam);
    }


    /**
     * Retourne le manager de persistance.<br>
     * @return ExerciseManager manager EJB entity de persistance de données
     */
    private ExerciseManager getExerciseManager() {

        // Cached per instance; after a failed lookup it stays null and the next call tries again.
        if (m_oExcerciseManager == null) {
            try {
                ExerciseManagerHome oHome = null;
                oHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome",
                        ExerciseManagerHome.class);
                if (oHome != null) {
                    m_oExcerciseManager = oHome.create();
                }
            }
            catch(Throwable ex) {
                m_oExcerciseManager = null;
                m_oLogger.error("Error in getExerciseManager() : getting Home", ex);
            }
        }

        return m_oExcerciseManager;
    }


    /**
     * Retourne le manager de persistance.<br>
     * @return ContentManager manager EJB entity de persistance de contenu
     */
    private ContentManager getContentManager() {

        // Same lazy lookup as for the exercise manager; a null result makes getSCODetails throw
        // and log.
        if (m_oContentManager == null) {
            try {
                ContentManagerHome oHome = null;
                oHome = (ContentManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
                        ContentManagerHome.class);
                if (oHome != null) {
                    m_oContentManager = oHome.create();
                }
            }
            catch(Throwable ex) {
                m_oContentManager = null;
                m_oLogger.error("Error in getContentManager() : getting Home", ex);
            }
        }

        return m_oContentManager;
    }

}
