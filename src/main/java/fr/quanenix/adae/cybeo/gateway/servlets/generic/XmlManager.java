/*
 * Serves client requests that load or save XML data and learner answers, or that ask WimbaUtils
 * for NID and MID values. loadCommand must run first: it reads the request into the instance
 * fields, checks them, and records a NOK return on the given response when a check fails.
 * executeCommand then picks a private handler from the stored action, and that handler reads the
 * same fields. Storage calls go through an ExerciseManager looked up once, at construction. Each
 * handler returns either raw XML or a serialized Response, and returns null on any failure.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetUtil;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.wimba.utils.WimbaUtils;

import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * This class manages Flash requests for loading and saving XML data.
 */ 

public class XmlManager extends CommandManagerAbs
{
    /**
     * Values of the "action" request parameter, matched with compareTo in loadCommand and
     * executeCommand; executeCommand has a branch only for load, save, update, requestnid and
     * requestnidmid.
     */
    private final static String ACTION_CREATE = "create";
    private final static String ACTION_SAVE = "save";
    private final static String ACTION_UPDATE = "update";
    private final static String ACTION_LOAD = "load";
    private final static String ACTION_REQUESTNID = "requestnid";
    private final static String ACTION_REQUESTNIDMID = "requestnidmid";

    /**
    * The ExcerciseManager
    */
    private ExerciseManager m_oExcerciseManager = null;

    /**
    * Pk of XML
    */
    private long m_lXmlId = -1;

    /**
    * Kind of action in this command
    */
    private String m_sAction = null;

    /**
    * Type of XML data
    */
    private int  m_iType = -1;

    /**
    * XML data saved
    */
    private String m_sSourceXml = null;

    /**
    * Sco id for Xml search and save
    */
    private long m_lScoId = 0;

    /**
    * Send result to tutor
    */
    private int  m_iSendToTutor = 0;

    /**
    * Role type of login user
    */
    private int  m_iRoleType = ConstantsFoundation.ROLE_PRODUCER;

    /**
    * Roles type of requesting user
    */
    private int  m_iReqRoleType = ConstantsFoundation.ROLE_TRAINEE;

    /**
    * Id of activity depending to user answer
    */
    private long m_lActivityId = -1;

    /**
   * Id of trainee to wich answer
   */
    private long m_lTraineeId = -1;

    /**
     * Raw "rid" and "mid" request parameters, read only for the requestnid and requestnidmid
     * actions and passed to WimbaUtils as they stand.
     */
    private String m_sRID = null;
    private String m_sMID = null;

    /**
    * Label of xml
    */
    private String m_sLabel = "";

    /**
     * Shared instance taken from WimbaUtils.getInstance(); used only by the two NID handlers.
     */
    private WimbaUtils wimbaUtils;

    /**
     * Constructs a new XML command manager
     * @param boCOMMAND_HARD allows hard mode for command 
     * @param boRESPONSE_HARD allows hard mode for response 
     */
    public XmlManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD)
    {
        super(boCOMMAND_HARD, boRESPONSE_HARD);

        // Field initializers have already set the manager to null, so this call does the EJB
        // lookup; it stays null if the lookup fails.
        m_oExcerciseManager = getExerciseManager();

        wimbaUtils = WimbaUtils.getInstance();
    }

    /**
     * Executes a command from a Flash response and use a cache
     * @param flashResponse Response to modify with the result of an action
     * @param bUseCache boolean to choose between caching the response or not
     * @return return result of command
     */
    public String executeCommand(Response flashResponse, boolean bUseCache)
    {
        // The cache flag has no effect; the call goes straight to the single-argument overload.
        return executeCommand(flashResponse);
    }

    /**
     * Executes a command from a Flash response
     * @param flashResponse Response to modify with the result of an action
     * @return return result of command
     */
    public String executeCommand(Response flashResponse)
    {
        // Stays null for any action without a branch below, including ACTION_CREATE.
        String sResult = null;
        
        // optiStart and optiEnd bracket the dispatch; each handler catches Throwable itself, so
        // the end call is reached even when a handler fails.
        m_oLogger.optiStart("executeCommand");

        // m_sAction is set only by loadCommand, so that method must have run on this instance
        // before dispatch.
        if (m_sAction.compareTo(ACTION_LOAD) == 0)
        {
            // m_lXmlId is -1 unless loadCommand parsed an "xmlid"; returnLoadXml returns null for
            // any id that is not above 0.
            sResult = returnLoadXml(m_lXmlId);
        }
        else if (m_sAction.compareTo(ACTION_SAVE) == 0)
        {
            // false makes returnSaveXml create a new record; true (below) updates the record whose
            // id is m_lXmlId.
            sResult = returnSaveXml(false);
        }
        else if (m_sAction.compareTo(ACTION_UPDATE) == 0)
        {
            sResult = returnSaveXml(true);
        }
        else if (m_sAction.compareTo(ACTION_REQUESTNID) == 0)
        {
            sResult = returnNidXml();
        }
        else if (m_sAction.compareTo(ACTION_REQUESTNIDMID) == 0)
        {
            sResult = returnNidMidXml();
        }

        m_oLogger.optiEnd("executeCommand");
       
        return sResult;
    }

    /**
     * Loads attributes from the Flash command and request
     * @param flashResponse Response to modify with the result of an action
     * @param oReader Reader to xml source
     * @param request HTTP request containing useful attributes
     * @return boolean True if attributes are correct
     */
    public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request)
    {
        // Stays false for a null request, so the method returns false without adding anything to
        // the response.
        boolean boParam = false;

        if (request != null)
        {
            // From here each check can only clear the flag. Every later block that sees the flag
            // false overwrites sMessage, so the text returned comes from the last such block
            // reached.
            boParam = true;
            String sMessage = "";

            // Role of the logged-in user from the superclass login bean; it controls which request
            // keys and storage paths are used below.
            m_iRoleType = m_oLoginBean.getRoleType();
            
            try
            {
                String sReqRoleType = request.getParameter("roleid");
                // A missing "roleid" makes parseInt throw, as does a non-numeric one; the catch
                // then falls back to ROLE_TRAINEE.
                m_iReqRoleType = Integer.parseInt(sReqRoleType);

            }
            catch (Exception ex)
            {
                m_iReqRoleType = ConstantsFoundation.ROLE_TRAINEE;
            }
            
            m_sAction = request.getParameter("action");

            if (m_sAction == null)
            {
                // A request without an "action" parameter is treated as a load.
                m_sAction = ACTION_LOAD;
            }

            m_iType = -1;
            String sType = request.getParameter("type");

            try
            {
                // A missing or non-numeric "type" leaves -1, which fails the save/update check
                // below but not a load.
                m_iType = Integer.parseInt(sType);
            }
            catch (NumberFormatException ex)
            {
                m_iType = -1;
            }
            
            // Type and sco checks apply to every action except load, requestnid and requestnidmid.
            if ((m_sAction.compareTo(ACTION_LOAD) != 0) && (m_sAction.compareTo(ACTION_REQUESTNID) != 0) && (m_sAction.compareTo(ACTION_REQUESTNIDMID) != 0))
            {
                try
                {
                    // Only negative types fail here; a type of 0 passes this test.
                    if (m_iType < 0)
                    {
                        boParam = false;                        
                    }

                    // Content types whose saved XML is tied to a sco must resolve a sco id.
                    if ((m_iType == ConstantsContent.CONTENTTYPE_CARNET || m_iType == ConstantsContent.CONTENTTYPE_DRAGDROP) || (m_iType == ConstantsContent.CONTENTTYPE_LOUPE || m_iType == ConstantsContent.CONTENTTYPE_STORYBOARD) || ((m_iType == ConstantsContent.CONTENTTYPE_WIMBA_RECORDER || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_PLAYER) || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_LABORATORY) || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_APPARIEMENT || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_FORUM)
                    {
                        if (m_iRoleType == ConstantsFoundation.ROLE_PRODUCER)
                        {
                            // The producer reads the sco id under "edit_content_id"; other roles
                            // read it under "CURRENT_SCO_ID".
                            m_lScoId = AssetUtil.getSCOId(request, "edit_content_id");
                        }
                        else
                        {
                            m_lScoId = AssetUtil.getSCOId(request, "CURRENT_SCO_ID");
                        }
                        
                        // A sco id of 0 or below fails the request, for example when neither key
                        // resolves to a positive id.
                        if (m_lScoId < 1)
                        {
                            m_oLogger.error("loadCommand() : Parameter 'scoid' must be > 0");
                            boParam = false;
                        }
                    }
                }
                catch (NumberFormatException ex)
                {
                    boParam = false;
                }

                if (!boParam)
                {
                    sMessage = "Parameter 'type' must be > 0.";
                }
            }

            // required for actions save and update
            m_sSourceXml = null;

            if ((m_sAction.compareTo(ACTION_SAVE) == 0) || (m_sAction.compareTo(ACTION_UPDATE) == 0))
            {
                // Reads the posted body from the reader; returnSaveXml returns null without saving
                // when this is null.
                m_sSourceXml = getXmlSource(oReader);

                m_sLabel = request.getParameter("label");
                if (m_sLabel == null)
                {
                    // A missing label is stored as an empty string, not as null.
                    m_sLabel = "";
                }
            }

            // required for actions load and update, and for save by roles 4 and 2
            m_lXmlId = -1;
           
            // An "xmlid" is needed for load and update, and for save when the logged-in role is
            // trainee or tutor; a producer save creates a new record and needs none.
            if ((m_sAction.compareTo(ACTION_LOAD) == 0) || (m_sAction.compareTo(ACTION_UPDATE) == 0) ||
                ((m_sAction.compareTo(ACTION_SAVE) == 0) && ((m_iRoleType == ConstantsFoundation.ROLE_TRAINEE || m_iRoleType == ConstantsFoundation.ROLE_TUTOR))))
            {
                String sXmlId = request.getParameter("xmlid");

                try
                {
                    
                    // A missing "xmlid" makes parseLong throw and fails the check; 0 passes here,
                    // but a load with id 0 then returns null in returnLoadXml.
                    m_lXmlId = Long.parseLong(sXmlId);
                    if (m_lXmlId < 0)
                    {
                        boParam = false;
                    }
                }
                catch (NumberFormatException ex)
                {
                    boParam = false;
                }

                if (!boParam)
                {
                    sMessage = "Parameter 'xmlid' must be > 0.";
                }
            }

            // A trainee or tutor update with a positive xmlid becomes a save, so their answers are
            // stored through the answer paths and never through updateXmlData. Because this runs
            // before the blocks below, the save rules for activity and trainee ids then apply.
            if (m_lXmlId > 0 && (m_iRoleType == ConstantsFoundation.ROLE_TRAINEE || m_iRoleType == ConstantsFoundation.ROLE_TUTOR) && m_sAction.compareTo(ACTION_UPDATE) == 0)
            {
                m_sAction = ACTION_SAVE;
            }

            // Reset on every call, so a previous request's flag never carries over.
            m_iSendToTutor = 0;
            // required for actions load, save, update
            if ((m_sAction.compareTo(ACTION_LOAD) == 0) || (m_sAction.compareTo(ACTION_SAVE) == 0) ||
                    m_sAction.compareTo(ACTION_UPDATE) == 0)
            {
                String sSendToTutor = request.getParameter("sendtotutor");
                if (sSendToTutor != null && sSendToTutor.length() > 0)
                {
                    // Only the exact string "true" sets the flag to 1; any other non-empty value
                    // leaves 0.
                    if (sSendToTutor.equals("true"))
                    {
                        m_iSendToTutor = 1;
                    }
                    else
                    {
                        m_iSendToTutor = 0;
                    }
                }

            }

            // Trainee and tutor loads and saves need an activity id, except for forum content;
            // other cases keep -1.
            m_lActivityId = -1;

            if ((m_iType != ConstantsContent.CONTENTTYPE_WIMBA_FORUM) &&  ((m_iRoleType == ConstantsFoundation.ROLE_TRAINEE || m_iRoleType == ConstantsFoundation.ROLE_TUTOR)) && ((m_sAction.compareTo(ACTION_LOAD) == 0) || (m_sAction.compareTo(ACTION_SAVE) == 0)) )
            {
                String sActivityId = request.getParameter("activityid");
                long lActivityId = 0;
                
                try{
                        // Example: activityid="abc" throws, leaves lActivityId at 0 and goes to
                        // the fallback; activityid="7" gives 7 and skips the fallback.
                        lActivityId = Long.parseLong(sActivityId);  
                        if (lActivityId < 1)
                        {
                            m_oLogger.debug("not in request: Parameter 'activityid' must be > 0");
                        }    
                }
                catch ( NumberFormatException ex ) {
                        m_oLogger.debug("not in request: Parameter 'activityid' invalid");
                    }
                
                // fall back to the activity id known from the request context
                if ( lActivityId < 1 ) {
                        // Falls back to the activity id that AssetUtil derives from the request;
                        // only a result below 1 fails the request.
                        m_lActivityId = AssetUtil.getActivityId(request);
                        if (m_lActivityId < 1)
                        {
                            m_oLogger.error("loadCommand() : Parameter 'activityid' must be > 0");
                            boParam = false;
                        }
                        
                        if (!boParam)
                        {
                            sMessage = "Parameter 'actid' must be > 0.";
                        }    
                }    
                else m_lActivityId = lActivityId;
            }


            // Keyed on the requesting role ("roleid"), not the login role: a tutor request for
            // load or save must name the trainee whose answers are read or corrected.
            m_lTraineeId = -1;
            if (m_iReqRoleType == ConstantsFoundation.ROLE_TUTOR && (m_sAction.compareTo(ACTION_LOAD) == 0 || m_sAction.compareTo(ACTION_SAVE) == 0))
            {
                String sTraineeId = request.getParameter("traineeid");

                try
                {
                    m_lTraineeId = Long.parseLong(sTraineeId);
                    // A missing or non-numeric "traineeid" fails; 0 passes this test.
                    if (m_lTraineeId < 0)
                    {
                        boParam = false;
                    }
                }
                catch (NumberFormatException ex)
                {
                    boParam = false;
                }

                if (!boParam)
                {
                    sMessage = "Parameter 'traineeid' must be > 0.";
                }
            }

            if (m_sAction.compareTo(ACTION_REQUESTNID) == 0)
            {
                // requestnid needs a non-empty rid; mid is read but only checked in returnNidXml,
                // which needs it for non-forum types.
                m_sRID = request.getParameter("rid");
                m_sMID = request.getParameter("mid");

                if (m_sRID == null || m_sRID.length() < 1)
                {
                    boParam = false;
                }
            }

            if (m_sAction.compareTo(ACTION_REQUESTNIDMID) == 0)
            {
                // requestnidmid needs only a non-empty rid.
                m_sRID = request.getParameter("rid");

                if (m_sRID == null || m_sRID.length() < 1)
                {
                    boParam = false;
                }
            }


            // no valid, return returnNOK
            if (!boParam)
            {
                // On failure a single NOK return carrying sMessage is added to the caller's
                // response; executeCommand should not be called when this method returns false.
                flashResponse.addReturn(UtilContentFlash.getNewReturn(0L, UtilContentFlash.STATUS_NOK,
                        1L, sMessage));
            }
        }
        
        return boParam;
    }

    /**
     * Creates the logger for this manager
     */
    protected void createLogger()
    {
        // The Class object is loaded on first use and cached in the static field, so later
        // managers reuse it when building their Logger.
        m_oLogger = new Logger(xmlManagerClass == null ? (xmlManagerClass = loadClass("fr.quanenix.adae.cybeo.gateway.servlets.generic.XmlManager")) : xmlManagerClass);
    }

    /**
     * Do actions on load xml 
     * @param lXmlId pk of xml to search
     * @return result of action in XML format
     */
    private String returnLoadXml(long lXmlId)
    {
        String sResult = null;

        try
        {
            // In hard-response mode the store is not read and the result is null.
            if (RESPONSE_HARD)
            {
                m_oLogger.debug("Debug in returnLoadXml() : mode HARD_RESPONSE");            	
            	sResult = null;
            }
            else
            {
                ExerciseAnswersObject oExerciseAnswersObject = null;

                // Ids of 0 or below skip every lookup and return null.
                if (lXmlId > 0)
                {
                    // For non-producers on recorder, player or laboratory content, a stored
                    // learner answer takes the place of the exercise XML.
                    if (m_iRoleType != ConstantsFoundation.ROLE_PRODUCER && (m_iType == ConstantsContent.CONTENTTYPE_WIMBA_RECORDER || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_PLAYER || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_LABORATORY))
                    {
                        if (m_iRoleType == ConstantsFoundation.ROLE_TRAINEE)
                        {
                            // The trainee's own id (m_lCreatedBy) is used; a next-trial value of 1
                            // or less leaves the answer null, so the stored exercise XML is
                            // returned instead.
                            int iTrialNumber = (int)m_oExcerciseManager.getNextTrial(m_lCreatedBy, lXmlId, m_lActivityId);

                            if (iTrialNumber > 1)
                            {
                                oExerciseAnswersObject = m_oExcerciseManager.getLastExerciseAnswers(m_lCreatedBy, lXmlId, m_lActivityId);
                            }
                        }
                        else if (m_iRoleType == ConstantsFoundation.ROLE_TUTOR)
                        {
                            // A tutor login reads the answers of the trainee named by "traineeid",
                            // scoped to the same exercise and activity.
                            int iTrialNumber = (int)m_oExcerciseManager.getNextTrial(m_lTraineeId, lXmlId, m_lActivityId);

                            if (iTrialNumber > 1)
                            {
                                oExerciseAnswersObject = m_oExcerciseManager.getLastExerciseAnswers(m_lTraineeId, lXmlId, m_lActivityId);

                                if (m_iReqRoleType == ConstantsFoundation.ROLE_TUTOR)
                                {
                                    // Loading has a side effect here: when the requesting role is
                                    // also tutor, the answer is marked corrected with value 2 and
                                    // written back before its XML is returned.
                                    oExerciseAnswersObject.setCorrected(2);

                                    m_oExcerciseManager.updateExerciseAnswer(oExerciseAnswersObject);
                                }
                            }
                        }                            
                    }

                    if (oExerciseAnswersObject == null)
                    {                      
                        // Reached when no answer applies or none was found; a missing record is
                        // logged and null is returned.
                        XmlDataObject oXmlDataObject = m_oExcerciseManager.getXmlData(lXmlId);

                        if (oXmlDataObject != null)
                        {
                            sResult = oXmlDataObject.xmldata;
                        }
                        else
                        {
                            m_oLogger.error("Error in returnLoadXml() : oXmlDataObject is null");
                        }    
                    }
                    else
                    {
                        sResult = oExerciseAnswersObject.getXMLData();
                    }
                }
            }
        }
        catch (Throwable ex)
        {
            // Any failure, including a missing exercise manager, is logged and ends with a null
            // result.
            m_oLogger.error("Error in returnLoadXml() : doing Return", ex);
        }


        return sResult;
    }

    /**
     * Do actions on save xml
     * @param boUpdate true to do update instead of save
     * @return result of action in XML format
     */
    private String returnSaveXml(boolean boUpdate)
    {
        String sResult = null;

        try
        {
            // Hard-response mode skips all writes and returns null.
            if (RESPONSE_HARD)
            {
                m_oLogger.debug("Debug in returnSaveXml() : mode HARD_RESPONSE");            	
            	sResult = null;
            }
            else if (m_sSourceXml != null)
            {
                XmlDataObject oXmlDataObject = null;
                ExerciseAnswersObject oExerciseAnswersObject = null;

                m_oLogger.debug("Debug in returnSaveXml() : m_sSourceXml=" + m_sSourceXml);
                
                // to do encoding on calculated xml data
                m_sSourceXml = StringUtils.changeEncoding(m_sSourceXml);

                m_oLogger.debug("Debug in returnSaveXml() : m_sSourceXml encoding changed=" + m_sSourceXml);

                // These types store plain XML tied to the sco id, with the fixed value 2, whatever
                // the roles are.
                if ((m_iType == ConstantsContent.CONTENTTYPE_CARNET || m_iType == ConstantsContent.CONTENTTYPE_DRAGDROP) || (m_iType == ConstantsContent.CONTENTTYPE_LOUPE || m_iType == ConstantsContent.CONTENTTYPE_STORYBOARD) || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_FORUM || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_APPARIEMENT)
                {
                    oXmlDataObject = new XmlDataObject(m_sLabel, m_sSourceXml, m_iType, m_lScoId,
                            2, m_lCreatedBy, m_dDateCreated, m_lDomainId);
                }
                else if (m_iType == ConstantsContent.CONTENTTYPE_WIMBA_RECORDER || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_PLAYER || m_iType == ConstantsContent.CONTENTTYPE_WIMBA_LABORATORY)
                {
                    // Recorder-type content builds one of three objects, depending on the login
                    // role and requesting role together; any other pairing builds nothing, and no
                    // save happens later.
                    if (m_iRoleType == ConstantsFoundation.ROLE_PRODUCER && m_iReqRoleType == ConstantsFoundation.ROLE_PRODUCER)
                    {
                        // Producer content also stores the send-to-tutor flag read by loadCommand.
                        oXmlDataObject = new XmlDataObject(m_sLabel, m_sSourceXml, m_iType, m_lScoId,
                                2, 1, m_iSendToTutor, m_lCreatedBy, m_dDateCreated, m_lDomainId);
                    }
                    else if (m_iRoleType == ConstantsFoundation.ROLE_TRAINEE && m_iReqRoleType == ConstantsFoundation.ROLE_TRAINEE)
                    {
                        // A trainee answer is saved as the next trial for this trainee, exercise
                        // and activity, so each save adds a new trial and keeps the older ones.
                        int iTrialNumber = (int)m_oExcerciseManager.getNextTrial(m_lCreatedBy, m_lXmlId, m_lActivityId);

                        oExerciseAnswersObject = new ExerciseAnswersObject(m_lCreatedBy,
                                m_lXmlId,
                                m_lActivityId,
                                m_sSourceXml, iTrialNumber, "", 1, 0,
                                m_dDateCreated, m_lDomainId);
                    }
                    else if (m_iRoleType == ConstantsFoundation.ROLE_TUTOR && m_iReqRoleType == ConstantsFoundation.ROLE_TUTOR)
                    {
                        // The tutor saves a correction on the trainee's last answer: it is marked
                        // corrected 1 with result "100" and result type 1, and is written back
                        // below.
                        oExerciseAnswersObject = m_oExcerciseManager.getLastExerciseAnswers(m_lTraineeId, m_lXmlId, m_lActivityId);

                        oExerciseAnswersObject.setCorrected(1);
                        oExerciseAnswersObject.setResult("100");
                        oExerciseAnswersObject.setResultType(1);
                    }
                }
                else
                {
                    // Other types build plain XML without a sco id.
                    oXmlDataObject = new XmlDataObject(m_sLabel, m_sSourceXml, m_iType, m_lCreatedBy, m_dDateCreated, m_lDomainId);
                }

                // Stays -1 unless a store call reports an id; that value decides whether an OK
                // response is built.
                long lXmlIdSaved = -1;

                if (!boUpdate)
                {
                    // A trainee answer is created only when one was built above, and the saved
                    // answer's exerciseid is returned as the id.
                    if (m_iRoleType == ConstantsFoundation.ROLE_TRAINEE && oExerciseAnswersObject != null)
                    {
                        ExerciseAnswersObject oResult =  m_oExcerciseManager.createExerciseAnswer(oExerciseAnswersObject);

                        if (oResult != null)
                        {
                            lXmlIdSaved = oResult.exerciseid;
                        }
                    }
                    else if (m_iRoleType == ConstantsFoundation.ROLE_TUTOR && m_iReqRoleType == ConstantsFoundation.ROLE_TUTOR)
                    {
                        // Writes back the corrected answer fetched above; its exerciseid is
                        // reported only when the update returns true.
                        boolean bResult = m_oExcerciseManager.updateExerciseAnswer(oExerciseAnswersObject);

                        if (bResult)
                        {
                            lXmlIdSaved = oExerciseAnswersObject.exerciseid;
                        }
                    }
                    else if ((m_iRoleType == ConstantsFoundation.ROLE_TUTOR && m_iReqRoleType == ConstantsFoundation.ROLE_TRAINEE))
                    {
                        // A tutor login acting for a trainee request stores nothing, but still
                        // gets an OK response below.
                        lXmlIdSaved = -1;
                    }
                    else
                    {
                        XmlDataObject oResult = null;

                        if (oXmlDataObject != null)
                        {
                            // Producer saves and the types with no answer path reach here; nothing
                            // is created when no XmlDataObject was built.
                            oResult = m_oExcerciseManager.createXmlData(oXmlDataObject);
                        }

                        if (oResult != null)
                        {
                            lXmlIdSaved = oResult.getId();
                        }
                    }
                }
                else
                {
                    if (oXmlDataObject != null)
                    {
                        // Update overwrites the record named by "xmlid"; only plain XML objects
                        // take this path, since answer objects are never built into
                        // oXmlDataObject.
                        oXmlDataObject.id = m_lXmlId;
                        boolean boValid = m_oExcerciseManager.updateXmlData(oXmlDataObject);

                        if (boValid)
                        {
                            lXmlIdSaved = m_lXmlId;
                        }
                    }
                }

                // OK when an id was stored, and also for producer/trainee and tutor/trainee role
                // pairings. Example: a tutor sending roleid of trainee gets an OK return carrying
                // -1.
                if (lXmlIdSaved > 0 || ((m_iRoleType == ConstantsFoundation.ROLE_PRODUCER && m_iReqRoleType == ConstantsFoundation.ROLE_TRAINEE) || (m_iRoleType == ConstantsFoundation.ROLE_TUTOR && m_iReqRoleType == ConstantsFoundation.ROLE_TRAINEE)))
                {
                    Response oResponse = new Response();

                    oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_OK,
                            lXmlIdSaved, "Xml saved"));

                    // The result is the serialized one-return response, not the raw id.
                    sResult = getStringResult(oResponse);
                }
                else
                {
                    sResult = null;
                    // Every path that stored nothing and is not one of the OK pairings ends here
                    // with a null result.
                    m_oLogger.error("Error in returnSaveXml() : oXmlDataObject is null");
                }
            }
        }
        catch (Throwable ex)
        {
            m_oLogger.error("Error in returnSaveXml() : doing Return", ex);
        }

        return sResult;
    }

    /**
     * Requests a NID from Wimba
     * @return result of action in XML format
     */
    private String returnNidXml()
    {
        String sResult = null;

        try
        {
            // Hard-response mode returns null without calling WimbaUtils.
            if (RESPONSE_HARD)
            {
                m_oLogger.debug("Debug in returnNidXml() : mode HARD_RESPONSE");
                sResult = null;
            }
            else
            {
                // Forum content gets its NID from the login bean and rid; other types need both
                // rid and mid and take the NID from a map.
                if (m_iType == ConstantsContent.CONTENTTYPE_WIMBA_FORUM)
                {

                    // With no rid or no login bean, forum requests return null and no response is
                    // built.
                    if (m_sRID != null && m_sRID.length() > 0 && m_oLoginBean != null)
                    {
                        String sNID = wimbaUtils.getNID(m_oLoginBean, m_sRID);
                        Response oResponse = new Response();

                        if (sNID != null && sNID.length() > 0)
                        {
                            String sLanguage = null;
                            // The session locale is read under the Struts locale attribute key;
                            // without one, sLanguage stays null before the next step.
                            Locale oLocale = (Locale)m_oHttpSession.getAttribute("org.apache.struts.action.LOCALE");

                            if (oLocale != null)
                            {
                                sLanguage = wimbaUtils.getLanguage(oLocale.getLanguage());
                            }

                            // getLanguage is applied again to the value from the line above, and
                            // is called with null when the session has no locale.
                            sLanguage = wimbaUtils.getLanguage(sLanguage);
                                    
                            // Success sends two OK returns, the NID first and the language second.
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_OK,
                                sNID, "Request for NID OK"));
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_OK,
                                sLanguage, "Request for language OK"));
                        }
                        else
                        {
                            m_oLogger.error("Error in returnNidXml() : result is null");
                            // On failure the NOK return carries the null or empty NID value.
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_NOK,
                                sNID, "Request for NID failed"));
                        }
                        sResult = getStringResult(oResponse);
                    }

                }
                else
                if (m_sRID != null && m_sRID.length() > 0 && m_sMID != null && m_sMID.length() > 0)
                {
                    // The map is looked up with rid, mid and the fixed count 3; only its "nid1"
                    // entry is read.
                    HashMap map = wimbaUtils.getNID(m_sRID, m_sMID, 3);

                    if (map != null)
                    {
                        sResult = (String)map.get("nid1");
                        
                        Response oResponse = new Response();

                        if (sResult != null && sResult.length() > 0)
                        {
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_OK,
                                sResult, "Request for NID OK"));
                        }
                        else
                        {
                            // Cleared before the failure return is built, so the NOK return
                            // carries null rather than an empty string.
                            sResult = null;
                            m_oLogger.error("Error in returnNidXml() : result is null");
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_NOK,
                                sResult, "Request for NID failed"));
                        }
                        // Both branches replace the raw NID with the serialized response.
                        sResult = getStringResult(oResponse);
                    }
                    else
                    {
                        // A null map leaves the result null and adds no return.
                        m_oLogger.error("Error in returnNidXml() : map is null");
                    }
                }
            }
        }
        catch (Throwable ex)
        {
            m_oLogger.error("Error in returnLoadXml() : doing Return", ex);
        }


        return sResult;
    }

    /**
     * Requests a NID and a MID from Wimba
     * @return result of action in XML format
     */
    private String returnNidMidXml()
    {
        String sMid = "";
        String sNid = "";
        String sResult = null;

        try
        {
            if (RESPONSE_HARD)
            {
                m_oLogger.debug("Debug in returnMidNidXml() : mode HARD_RESPONSE");
                sResult = null;
            }
            else
            {                
                if (m_sRID != null && m_sRID.length() > 0)
                {
                    // One call returns both values; they are read from the "nid1" and "mid1"
                    // entries.
                    HashMap map = wimbaUtils.getNIDAndMID(m_sRID);

                    if (map != null)
                    {
                        sNid = (String)map.get("nid1");
                        sMid = (String)map.get("mid1");
                        
                        Response oResponse = new Response();

                        // Success needs both values non-empty; if either is missing, a single NOK
                        // return carrying only the NID value is sent.
                        if ((sNid != null && sNid.length() > 0) &&
                            (sMid != null && sMid.length() > 0))
                        {
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_OK,
                                sNid, "Request for NID OK"));
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_OK,
                                sMid, "Request for MID OK"));                            
                        }
                        else
                        {
                            sResult = null;
                            m_oLogger.error("Error in returnNidXml() : result is null");
                            oResponse.addReturn(UtilContentFlash.getNewReturn(99L, UtilContentFlash.STATUS_NOK,
                                sNid, "Request for NID failed"));
                        }
                        // The serialized response is returned for both outcomes; only a null map
                        // or empty rid gives null.
                        sResult = getStringResult(oResponse);
                    }
                    else
                    {
                        m_oLogger.error("Error in returnNidXml() : map is null");
                    }                    
                }
            }
        }
        catch (Throwable ex)
        {
            m_oLogger.error("Error in returnLoadXml() : doing Return", ex);
        }


        return sResult;
    }
    
    /**
    * Return the manager for xml 
    */    
    private ExerciseManager getExerciseManager()
    {
        // Lazy: the lookup runs only while no manager is held, so the constructor call does the
        // work once per instance.
        if (m_oExcerciseManager == null)
        {
            try
            {
                ExerciseManagerHome oHome = null;

                // The home is found by its class name and interface class; the Class object is
                // cached in the static field on first use.
                oHome = (ExerciseManagerHome) EJBUtils.getHome(
                        "fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", 
                        exerciseManagerHomeClass == null ? (exerciseManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome")) : 
                        exerciseManagerHomeClass);

                if (oHome != null)
                {
                    m_oExcerciseManager = oHome.create();
                }
            }
            catch (Throwable ex)
            {
            	// On any failure the field stays null, and later handler calls on it throw, are
            	// caught by those handlers and give null results.
            	m_oExcerciseManager = null;
                m_oLogger.error("Error in getExerciseManager() : getting Home", ex);
            }
        }

        return m_oExcerciseManager;
    }

    // Loads a class by name, turning a missing class into a NoClassDefFoundError
    static Class loadClass(String className) {
      // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
      // callers can load a class inside a conditional expression without a try block.
      try {
    	return Class.forName(className); 
      } catch (ClassNotFoundException e) {
    	throw new NoClassDefFoundError(e.getMessage());
      }
    }

    /**
     * Static caches of Class objects, filled on first use by createLogger and getExerciseManager
     * through loadClass and then reused.
     */
    static Class xmlManagerClass;
    static Class exerciseManagerHomeClass;
}
