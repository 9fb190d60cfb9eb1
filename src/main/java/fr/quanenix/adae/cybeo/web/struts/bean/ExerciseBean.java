/*
 * Collects one user's exercise results for a training session and domain, and derives from them
 * the counts and average marks that a Struts page reads through the getters. process and
 * processByActivity are the entry points. Each one first gathers activities: the user's own
 * sessions, plus the sessions of every group the user belongs to, merged by activity id. It then
 * turns those activities into case-study and quiz answer lists through the remote content and
 * exercise managers, and finally calls calculateAverages on the stored lists. The four manager
 * references are looked up lazily, cached in fields and shared by every private step, so a step
 * can rely on an earlier step having created them. The averages, totals and lists stay in fields
 * until the next run replaces them.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.SessionValuesUtilityBean;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class ExerciseBean extends ActionForm
{

    //properties
    protected long m_lDomainId;
    /**
     * Sum of the quiz and case-study list sizes, set at the end of process and processByActivity.
     * Entries without a mark count here too, unlike in getExerciseNum.
     */
    protected int m_iTotalExerciseNum = 0;
    /**
     * Working counter that getExerciseNum resets and refills on every call, so its value means
     * something only right after that call.
     */
    protected int m_iExerciseNum = 0;
    /**
     * These average strings stay null until calculateAverages counts at least one qualifying
     * answer. Nothing clears them later, so a second run that counts nothing keeps the earlier
     * value.
     */
    protected String m_sTotalAverage = null;
    protected String m_sCaseStudyAverage = null;
    protected String m_sQuizAverage = null;
    /**
     * Both lists hold ExerciseAnswersObject entries. The process methods replace them with new
     * vectors rather than appending to them.
     */
    protected Vector m_vAllCaseStudies = new Vector();
    protected Vector m_vQuizs = new Vector();

    //others properties
    public Hashtable m_hReturnTable = new Hashtable();
    /**
     * Filled on first use by the protected getters below and kept for the life of the bean. The
     * private methods reassign them from those getters before each use.
     */
    protected ExerciseManager m_oExerciseManager = null;
    protected SessionManager m_oSessionManager = null;
    protected ContentManager m_oContentManager = null;
    protected GroupManager m_oGroupManager = null;

    private Logger m_oLogger = new Logger(ExerciseBean.class);
    
    /**
    {@link m_lDomainId}
    */
    public long getDomainid() {
       return m_lDomainId;
    }

    /**
    {@link m_lDomainId}
    */
    public void setDomainid(long p_lValue) {
        m_lDomainId = p_lValue;
    }

    /**
    {@link m_iTotalExerciseNum}
    */
    public int getTotalExerciseNum() {
       return this.m_iTotalExerciseNum;
    }

    /**
    {@link m_iExerciseNum}
    */
    public int getExerciseNum() {
        // Recounts on each call the answers in both lists whose result string is non-empty. A mark
        // that failed to parse was set to "" and is therefore not counted. Example: case studies
        // with results "12" and "", plus one quiz with "8", give 2.
        m_iExerciseNum = 0;
        ExerciseAnswersObject oObj = null;
        String sResult = "";
        
        if (m_vAllCaseStudies != null && m_vAllCaseStudies.size() > 0){
            for (int i = 0; i < m_vAllCaseStudies.size(); i++){
                oObj = (ExerciseAnswersObject)m_vAllCaseStudies.elementAt(i);
                if (oObj != null){
                    sResult = oObj.getResult();
                    if (sResult != null && sResult.length() > 0){
                        m_iExerciseNum++;
                    }
                }
            }
        }
        
        if (m_vQuizs != null && m_vQuizs.size() > 0){
            for (int i = 0; i < m_vQuizs.size(); i++){
                oObj = (ExerciseAnswersObject)m_vQuizs.elementAt(i);
                if (oObj != null){
                    sResult = oObj.getResult();
                    if (sResult != null && sResult.length() > 0){
                        m_iExerciseNum++;
                    }
                }
            }
        }
        
        return this.m_iExerciseNum;
    }

    /**
    {@link m_sTotalAverage}
    */
    public String  getTotalAverage() {
       return this.m_sTotalAverage;
    }

    /**
    {@link m_sCaseStudyAverage}
    */
    public String  getCaseStudyAverage() {
       return this.m_sCaseStudyAverage;
    }

    /**
    {@link m_sQuizAverage}
    */
    public String  getQuizAverage() {
       return this.m_sQuizAverage;
    }

    /**
    {@link m_vAllCaseStudies}
    */
    public Vector getAllCaseStudies() {
       return this.m_vAllCaseStudies;
    }

    /**
    {@link m_vQuizs}
    */
    public Vector getQuizs() {
       return this.m_vQuizs;
    }

    //read user sessions depending on user id
    private UserSessionObject[] getUserSessions(String p_sWhere) throws Exception {
        // Ensures the session manager exists, then passes the caller's where clause straight
        // through.
        m_oSessionManager = this.getSessionManager();
        return m_oSessionManager.getUserSessions(p_sWhere,null,0,-1);
    }

    //read user activities depending on user sessions
    private Vector getActivitiesForUser(UserSessionObject[] p_aoUserSessions) throws Exception {
        // Produces one activity per session, in session order. Two sessions on the same activity
        // give two entries, which the merge step later collapses. A null or empty array gives an
        // empty vector without any remote call.
        Vector vActivities = new Vector();
        if ( p_aoUserSessions != null && p_aoUserSessions.length > 0 ) {
            m_oSessionManager = this.getSessionManager();
            for ( int i=0; i < p_aoUserSessions.length; i++ ) {
                long lActivityId = p_aoUserSessions[i].getActivityId();
                // Each lookup is a separate remote call, keyed by the session's activity id.
                ActivityObject oActivity = m_oSessionManager.getActivity(new Long(lActivityId));
                vActivities.add(oActivity);
            }
        }
        return vActivities;
    }

    //read all case studies for user depending on all activities
    private Vector getAllCaseStudiesForUser(Vector p_vActivities, long p_lUserId, long p_lDomainId, HttpSession p_oSession) throws Exception{
        Vector vCaseStudies = new Vector();
        ContentAggregationsObject oCAObj = null;
        ContentObjectsObject oSCOObj = null;
        SessionValuesUtilityBean oSessionValuesUtilityBean = null;

        // A null HTTP session gives an empty list even when activities exist, because the SCOs of
        // an aggregation are read through the session-backed utility bean.
        if (p_vActivities != null && p_vActivities.size() > 0 && p_oSession != null){
            oSessionValuesUtilityBean = new SessionValuesUtilityBean(p_oSession);
            m_oExerciseManager = getExerciseManager();
            m_oContentManager = getContentManager();
            for (int i = 0; i < p_vActivities.size(); i++){
                ActivityObject oActivity = (ActivityObject)p_vActivities.elementAt(i);
                long lId = oActivity.getId();
                long lActivityId = oActivity.getActivityId();
                int iType = oActivity.getType();
                // For type 1, lId names an aggregation whose SCOs come from the session utility.
                // For type 2, lId is itself a single SCO. Other types are skipped.
                if (iType == 1){
                    Vector vSCOs = oSessionValuesUtilityBean.getSCOByActivity(lActivityId,lId);
                    if (vSCOs != null && vSCOs.size() > 0){
                        // The SCO ids are copied into an array in vSCOs order, so answers can be
                        // matched back to their SCO by index.
                        long[] alContentIds = new long[vSCOs.size()];
                        ContentObjectsObject oContentObject = null;
                        for (int iCount = 0; iCount < vSCOs.size(); iCount++){
                            oContentObject = (ContentObjectsObject)vSCOs.elementAt(iCount);
                            alContentIds[iCount] = oContentObject.getId();
                        }
                        // A single call fetches results for every SCO of the activity. The loop
                        // below reads the label at the same index, so it relies on the returned
                        // array matching vSCOs position by position.
                        ExerciseAnswersObject[] aoAnswers = m_oExerciseManager.getResult(alContentIds,2,p_lUserId,lActivityId,p_lDomainId);
                        ExerciseAnswersObject oAnswer = null;
                        String sMark = "";
                        for (int k = 0; k < aoAnswers.length; k++){
                            oAnswer = aoAnswers[k];
                            if (oAnswer != null){
                                sMark = oAnswer.getResult();
                                if (sMark != null && sMark.length() > 0){
                                    try{
                                        // The stored mark is divided by 5, 0.05 is added, and the
                                        // text is cut after the first decimal, or before the point
                                        // when it contains ".0". Example: "73" gives 14.6 + 0.05 =
                                        // 14.65, shown as "14.6". "75" gives 15.05, shown as "15".
                                        // A non-numeric mark becomes "".
                                        sMark = new Float((Float.parseFloat(oAnswer.getResult())/5) + 0.05).toString();
                                        if(sMark.indexOf(".0") != -1){
                                            sMark = sMark.substring(0, sMark.indexOf("."));
                                        }else{
                                            sMark = sMark.substring(0, sMark.indexOf(".") + 2);
                                        }
                                    }catch(NumberFormatException nfe){
                                        sMark="";
                                    }
                                    // The converted mark overwrites the result on the answer
                                    // object itself, so calculateAverages and the page later see
                                    // the scaled value, not the stored one.
                                    oAnswer.setResult(sMark);
                                }
                                // Every answer gets the activity's content id, not the SCO id. For
                                // type 1, the label is that of the SCO the answer belongs to, at the
                                // same index in vSCOs as in alContentIds.
                                oAnswer.contentid = lId;
                                oAnswer.contentlabel = ((ContentObjectsObject)vSCOs.elementAt(k)).getLabel();
                                // Every case-study entry carries content type 2, the same type
                                // value passed to getResult.
                                oAnswer.contenttype = 2;
                                vCaseStudies.add(oAnswer);
                            }
                        }
                    }
                }else if (iType == 2){
                    // The SCO is read first, to skip ids that no longer resolve and to take its
                    // label for the entry.
                    oSCOObj = m_oContentManager.getSCO(lId);
                    if (oSCOObj != null){
                        // The request contains only this SCO's id, and only the first returned
                        // answer is used.
                        ExerciseAnswersObject[] aoAnswers = m_oExerciseManager.getResult(new long[]{ lId },2,p_lUserId,lActivityId,p_lDomainId);
                        ExerciseAnswersObject oAnswer = null;
                        String sMark = "";
                        if (aoAnswers != null){
                            oAnswer = aoAnswers[0];
                            if (oAnswer != null){
                                sMark = oAnswer.getResult();
                                if (sMark != null && sMark.length() > 0){
                                    try{
                                        // Same conversion as for type 1 activities: divide by 5,
                                        // add 0.05, keep at most one decimal, and use "" for a
                                        // non-numeric mark.
                                        sMark = new Float((Float.parseFloat(oAnswer.getResult())/5) + 0.05).toString();
                                        if(sMark.indexOf(".0") != -1){
                                            sMark = sMark.substring(0, sMark.indexOf("."));
                                        }else{
                                            sMark = sMark.substring(0, sMark.indexOf(".") + 2);
                                        }
                                    }catch(NumberFormatException nfe){
                                        sMark="";
                                    }
                                    oAnswer.setResult(sMark);
                                }
                                oAnswer.contentid = lId;
                                oAnswer.contentlabel = oSCOObj.getLabel();
                                oAnswer.contenttype = 2;
                                vCaseStudies.add(oAnswer);
                            }
                        }
                    }
                }
            }
        }
        return vCaseStudies;
    }

    /**
     * Builds the quiz rows for one activity and its content. Any exception is logged, and the rows
     * collected so far are returned instead of being propagated, so a partial list is possible.
     */
    private Vector getQuizsByActivity(long p_lUserId, long p_lActivityId, long p_lDomainId, long p_lContentId, int p_iContentType, long p_lSubjectId, int p_iSubjectType, HttpSession p_oSession) throws Exception {
        Vector vSCOs = new Vector();
        ContentObjectsObject oContentObject = null;
        ContentObjectsObject oSCO = null;
        ExerciseAnswersObject[] oExerciseAnswers = null;
        ExerciseAnswersObject oQuiz = null;
        String sWhere = "";

        Vector vQuizs = new Vector();
        String sResult = "";
        int iResultType = 0;
        int iCorrected = 0;
        long lId = 0;

        XmlDataObject oXmlDataObject = null;

        SessionValuesUtilityBean oSessionValuesUtilityBean = null;
        try{
            m_oContentManager = this.getContentManager();
            m_oExerciseManager = getExerciseManager();
            oSessionValuesUtilityBean = new SessionValuesUtilityBean(p_oSession);

            // if we have an activity for subject
            if(p_iContentType == 1){
                // select all scos for this activity and subject
                vSCOs = oSessionValuesUtilityBean.getSCOByActivity(p_lActivityId,p_lContentId,p_lSubjectId,p_iSubjectType);
            }else if(p_iContentType == 2){
                // if we have an activity for a sco
                oSCO = m_oContentManager.getSCO(p_lContentId);
                // An unknown SCO id leaves vSCOs empty, so the method returns an empty list.
                if (oSCO != null){
                    vSCOs.add(oSCO);
                }
            }

            // if there are scos for the activity read the quiz results
            if (vSCOs != null && vSCOs.size() > 0){
                // sTempDirectSql selects, for each exercise id, the latest realization date of
                // this user's answers in the domain and activity. The SCO filter and the GROUP BY
                // clause are appended inside the loop.
                String sDirectSql = "";
                XmlDataObject[] oXmlData = null;

                // select all the quiz for the sco
                String sTempDirectSql = new StringBuffer("SELECT E.exerciseid, max(daterealized) ")
                        .append("FROM exerciseanswers AS E, xmldatas AS X ")
                        .append("where E.userid = ").append(p_lUserId)
                        .append(" AND E.domainid = ").append(p_lDomainId)
                        .append(" AND E.exerciseid=X.id ")
                        .append(" AND activityid=").append(p_lActivityId).toString();

                // Each SCO is handled on its own. Its quiz definitions come first, then the user's
                // latest answers for that SCO.
                for (int k = 0; k < vSCOs.size(); k++){
                    oContentObject = (ContentObjectsObject)vSCOs.elementAt(k);
                    long lSCOid = oContentObject.getId();
                    sWhere = new StringBuffer()
                        .append(" type = ").append(2)
                        .append(" AND contentid=").append(lSCOid)
                        .append(" AND status = ").append(1).toString();
                    // Only xmldata rows of type 2 with status 1 for this SCO are considered. Type
                    // 2 is the same value that isQuiz checks.
                    oXmlData = m_oExerciseManager.getXmlDatas(sWhere,null,1,-1);

                    // if there are quizs
                    if (oXmlData != null && oXmlData.length > 0){
                        for (int j = 0; j < oXmlData.length; j++){
                            oXmlDataObject = oXmlData[j];

                            // select the latest realization date for each quiz
                            sDirectSql = new StringBuffer(sTempDirectSql).append(" AND contentid=").append(lSCOid)
                               .append(" GROUP BY exerciseid").toString();
                            // From here on sWhere stops being the xmldata filter and becomes the
                            // answer filter for this user, activity and domain. It is reused as
                            // the prefix of the count query and the answer query below.
                            sWhere = new StringBuffer("userid=").append(p_lUserId)
                               .append(" AND activityid=").append(p_lActivityId)
                               .append(" AND domainId=").append(p_lDomainId).toString();
                            // Each returned row carries only an exercise id and its latest
                            // daterealized, not a full answer.
                            ExerciseAnswersObject[] aoDistinctQuizs = m_oExerciseManager.getExerciseAnswersDistinctId(sDirectSql,1,-1);
                            if(aoDistinctQuizs != null && aoDistinctQuizs.length > 0){
                               for(int i=0;i<aoDistinctQuizs.length;i++){
                                   oQuiz = aoDistinctQuizs[i];
                                   long lExerciseId = oQuiz.exerciseid;
                                   // A grouped row whose exercise is not a type 2 xmldata is
                                   // dropped.
                                   if (isQuiz(lExerciseId)){

                                       // number of attempts for the quiz AND the user
                                       long lNbAttempts = m_oExerciseManager.getExerciseAnswersCount(new StringBuffer(sWhere)
                                                  .append(" AND exerciseid = ").append(lExerciseId)
                                                  .append(" AND activityid=").append(p_lActivityId).toString());
                                       // select all the quizs for exerciseid, userid, activityid and daterealized
                                       Date dDateRealized = oQuiz.daterealized;
                                       // Answers are matched on the exact latest date, sent as
                                       // milliseconds. Only the first match supplies the id,
                                       // result, result type and corrected flag.
                                       ExerciseAnswersObject[] aoQuizs1 = m_oExerciseManager.getExerciseAnswers(new StringBuffer(sWhere)
                                           .append(" AND exerciseid = ").append(lExerciseId)
                                           .append(" AND activityid=").append(p_lActivityId)
                                           .append(" AND daterealized = ").append(dDateRealized.getTime()).toString(),null,1,-1);

                                       if (aoQuizs1 != null && aoQuizs1.length > 0){
                                           ExerciseAnswersObject oQuiz1 = null;
                                           oQuiz1 = aoQuizs1[0];
                                           lId = oQuiz1.getId();
                                           // A null result is treated as "". parseFloat then
                                           // throws on it, so the displayed result stays "".
                                           sResult = oQuiz1.getResult() != null ? oQuiz1.getResult() : "";
                                           iResultType = oQuiz1.getResultType();
                                           iCorrected = oQuiz1.corrected;
                                           try{
                                                // Same divide-by-5 conversion as for case studies.
                                                // Example: "50" gives 10.05, shown as "10".
                                                sResult = new Float((Float.parseFloat(sResult)/5) + 0.05).toString();
                                                if(sResult.indexOf(".0") != -1){
                                                    sResult = sResult.substring(0, sResult.indexOf("."));
                                                }else{
                                                    sResult = sResult.substring(0, sResult.indexOf(".") + 2);
                                                }
                                            }catch(NumberFormatException nfe){
                                                sResult="";
                                            }
                                       }

                                       // The grouped row itself becomes the displayed entry. It
                                       // takes the matched answer's id and mark, the attempt
                                       // count, and the label and tutor flag of the current
                                       // xmldata, so a renamed quiz shows its current name.
                                       oQuiz.id = lId;
                                       oQuiz.setNbattempts(lNbAttempts);
                                       oQuiz.setResult(sResult);
                                       oQuiz.setResultType(iResultType);
                                       // use the current label of the quiz
                                       oQuiz.xmldatalabel = oXmlDataObject.getLabel();
                                       oQuiz.sendtotutor = oXmlDataObject.getSendtotutor();
                                       oQuiz.setCorrected(iCorrected);
                                       vQuizs.add(oQuiz);
                                   }
                               }
                            } else {
                                // When the user has no answer for this SCO, each quiz definition
                                // still gets a row: its own xmldata id, an empty result and a
                                // not-corrected flag.
                                oQuiz = new ExerciseAnswersObject();
                                oQuiz.id = oXmlDataObject.getId();
                                oQuiz.xmldatalabel = oXmlDataObject.getLabel();
                                oQuiz.sendtotutor = oXmlDataObject.getSendtotutor();
                                oQuiz.setResult("");
                                oQuiz.setCorrected(ConstantsContent.ANSWER_CORRECTED_NO);
                                vQuizs.add(oQuiz);
                            }
                        }
                    }

                }
            }
        }catch(Exception ex){
            m_oLogger.error("Error in getQuizsByActivity()",ex);
        }
        return vQuizs;
    }

    /**
     * Returns true only when the xmldata exists and has type 2. A missing xmldata gives false.
     */
    private boolean isQuiz(long p_lQuizId) throws Exception{
        boolean bQuiz = false;
        m_oExerciseManager = getExerciseManager();
        XmlDataObject oQuiz = m_oExerciseManager.getXmlData(p_lQuizId);
        if (oQuiz != null && oQuiz.type == 2){
            bQuiz = true;
        }
        return bQuiz;
    }

    /**
     * Uses the same activity gathering and merge as fillActivities, except that the user's own
     * query always filters on the activity id, while the group query below filters on it only when
     * it is positive.
     */
    private Vector getAllExercisesByActivity(long p_lSessionId,long p_lUserId,long p_lDomainId, long p_lActivityId, HttpSession p_oSession) throws Exception{
        String sWhere = new StringBuffer("sessionid = ").append(p_lSessionId)
            .append(" AND userid = ").append(p_lUserId)
            .append(" AND userrole = ").append(4)
            .append(" AND domainid = ").append(p_lDomainId)
            .append(" AND activityid=").append(p_lActivityId).toString();
        UserSessionObject[] aoUserSessions = getUserSessions(sWhere);
        Vector vActivities = getActivitiesForUser(aoUserSessions);

        //for group activities
        m_oGroupManager = getGroupManager();
        Vector vGroupActivities = new Vector();

        // Group memberships are the group-content rows whose child is this user with child type 2.
        // Each group id found is then used as the userid when reading that group's sessions.
        String sGroupContentWhere = new StringBuffer("childid = ").append(p_lUserId)
            .append(" AND childtype = ").append(2)
            .append(" AND domainid = ").append(p_lDomainId).toString();
        GroupContentValue[] aoGroupContentValues = m_oGroupManager.getGroupContents(sGroupContentWhere);
        if (aoGroupContentValues != null && aoGroupContentValues.length > 0){
            GroupContentValue oGroupContentValue = null;
            UserSessionObject[] aoGroupSessions = null;
            Vector vGroupActivitiesTemp = new Vector();

            String sTempGroupUserSessionWhere = new StringBuffer("sessionid = ").append(p_lSessionId)
                .append(" AND userrole = ").append(4)
                .append(" AND domainid = ").append(p_lDomainId).toString();
            if ( p_lActivityId > 0 ){
                sTempGroupUserSessionWhere = new StringBuffer(sTempGroupUserSessionWhere).append(" AND activityid=").append(p_lActivityId).toString();
            }
            for (int i = 0; i < aoGroupContentValues.length; i++){
                oGroupContentValue = aoGroupContentValues[i];
                long lGroupId = oGroupContentValue.getGroupId();
                // Each group's sessions are read with its own query, and the resulting activities
                // are appended to a single list.
                aoGroupSessions = getUserSessions(new StringBuffer(sTempGroupUserSessionWhere).append(" AND userid = ").append(lGroupId).toString());
                if (aoGroupSessions != null && aoGroupSessions.length > 0){
                    vGroupActivitiesTemp = getActivitiesForUser(aoGroupSessions);
                    if (vGroupActivitiesTemp != null && vGroupActivitiesTemp.size() > 0){
                        vGroupActivities.addAll(vGroupActivitiesTemp);
                    }
                }
            }
        }

        //user activities plus group activities
        if (vActivities != null && vActivities.size() > 0){
            if (vGroupActivities != null && vGroupActivities.size() > 0){
                // An activity reached both directly and through a group is kept once.
                vActivities = checkDuplicateElementInVector(vActivities, vGroupActivities);
            }
        }
        else{
            if (vGroupActivities != null && vGroupActivities.size() > 0){
                vActivities = vGroupActivities;
            }
        }

        // When there are no activities, the field is reset to an empty list and that is what is
        // returned.
        if (vActivities != null && vActivities.size() > 0){
            // The merged activities are processed with the same case-study logic that process
            // uses, and the result is stored directly in the field.
            m_vAllCaseStudies = getAllCaseStudiesForUser(vActivities, p_lUserId, p_lDomainId, p_oSession);
        } else {
            m_vAllCaseStudies = new Vector();
        }

        return m_vAllCaseStudies;
    }

    //get all quizzes for user depending on all activities
    private Vector getAllQuizs(Vector vUserActivities,long p_lSessionId,long p_lUserId,long p_lDomainId, long p_lActivityId, HttpSession p_oSession) throws Exception{
        // A null or empty activity list gives an empty vector without contacting any manager.
        Vector vQuizs = new Vector();
        if (vUserActivities != null && vUserActivities.size() > 0){
            vQuizs = getAllQuizsForUser(vUserActivities, p_lUserId, p_lDomainId, p_oSession);
        }
        return vQuizs;
    }

    //get all quizzes for user depending on his activities
    private Vector getAllQuizsForUser(Vector p_vActivities, long p_lUserId, long p_lDomainId, HttpSession p_oSession) throws Exception{
        Vector vQuizs = new Vector();
        ContentAggregationsObject oCAObj = null;
        ContentObjectsObject oSCOObj = null;
        Vector vSCOs = new Vector();
        ContentObjectsObject oContentObject = null;
        SessionValuesUtilityBean oSessionValuesUtilityBean = null;

        if (p_vActivities != null && p_vActivities.size() > 0){
            m_oContentManager = getContentManager();
            m_oExerciseManager = getExerciseManager();
            oSessionValuesUtilityBean = new SessionValuesUtilityBean(p_oSession);
            for (int i = 0; i < p_vActivities.size(); i++){
                ActivityObject oActivity = (ActivityObject)p_vActivities.elementAt(i);
                long lId = oActivity.getId();
                int iType = oActivity.getType();
                long lActivityId = oActivity.getActivityId();
                // A type 1 activity is used only when its aggregation still exists. Quiz answers
                // are added as the manager returns them, with no divide-by-5 step here, unlike the
                // case-study path.
                if (iType == 1){
                    oCAObj = m_oContentManager.getCA(lId);
                    if(oCAObj != null){
                        vSCOs = oSessionValuesUtilityBean.getSCOByActivity(lActivityId,lId,99L,2);
                        if (vSCOs != null && vSCOs.size() > 0){
                            // All SCOs of the aggregation are sent in one call, and null entries
                            // in the reply are skipped.
                            Vector vResult = m_oExerciseManager.getAllQuizResults(vSCOs, p_lUserId, lActivityId, p_lDomainId);
                            if (vResult != null && vResult.size() > 0){
                                ExerciseAnswersObject oAnswer;
                                for(int j=0; j<vResult.size(); j++){
                                    oAnswer = (ExerciseAnswersObject) vResult.elementAt(j);
                                    if(oAnswer != null){
                                        vQuizs.add(oAnswer);
                                    }
                                }
                            }
                        }
                    }
                } else if (iType == 2) {
                    oSCOObj = m_oContentManager.getSCO(lId);
                    if(oSCOObj != null){
                        Vector vResult = new Vector();
                        // A single SCO's quiz results come from one call with content type 2. Null
                        // entries are skipped as in the type 1 branch.
                        vResult = m_oExerciseManager.getQuizResult(lId, 2, p_lUserId, lActivityId, p_lDomainId);
                        if( vResult != null && vResult.size()>0 ){
                            ExerciseAnswersObject oAnswer;
                            for(int j=0; j<vResult.size(); j++){
                                oAnswer = (ExerciseAnswersObject) vResult.elementAt(j);
                                if(oAnswer != null){
                                    vQuizs.add(oAnswer);
                                }
                            }
                        }
                    }
                }
            }
        }
        return vQuizs;
    }
    /**
     * Entry point for the whole-session view. The getters for lists, total and averages have
     * values only after this or processByActivity has run.
     */
    public void process(long p_lSessionId,long p_lUserId,long p_lDomainId, String p_sActivityId, HttpSession p_oSession) throws Exception{
        Vector vUserActivities;
        m_lDomainId = p_lDomainId;

        long lActivityId = 0;
        vUserActivities = new Vector();
        // A missing or non-numeric activity id becomes 0. fillActivities reads 0 as "no activity
        // filter", so every activity of the session is covered.
        if ( p_sActivityId != null && p_sActivityId.length() > 0 ){
            try{
               lActivityId = Long.parseLong(p_sActivityId);
            }catch(NumberFormatException nfe){
               lActivityId = 0;
            }
        }

        // Order matters here. Activities come first, then the case-study and quiz lists are both
        // built from that same list, and the total and averages read the freshly assigned vectors.
        vUserActivities = fillActivities(p_lSessionId, p_lUserId, p_lDomainId, lActivityId);
        //get all case studies for user
        m_vAllCaseStudies = getAllCaseStudiesForUser(vUserActivities, p_lUserId, p_lDomainId, p_oSession);
        //get all quizzes for user
        m_vQuizs = getAllQuizs(vUserActivities,p_lSessionId,p_lUserId,p_lDomainId,lActivityId,p_oSession);

        int iQuizNum = 0;
        int iAllCaseStudyNum = 0;
        if(m_vQuizs != null)
            iQuizNum = m_vQuizs.size();
        if(m_vAllCaseStudies != null)
            iAllCaseStudyNum = m_vAllCaseStudies.size();
        // Example: 3 quizzes and 2 case studies give 5, whatever their marks.
        m_iTotalExerciseNum = iQuizNum + iAllCaseStudyNum;

        //calculate average values
        calculateAverages();
    }

    /**
     * Fill activities
     * vUserActivities contains all activities user has and his group has
     **/
   private Vector fillActivities(long p_lSessionId, long p_lUserId, long p_lDomainId, long p_lActivityId) throws Exception{
       Vector vUserActivities = new Vector();
       Vector vGroupActivities = new Vector();

       // The user's own sessions are filtered on session, user, role 4 and domain. The group query
       // below uses the same session, role and domain, with the group id in place of the user id.
       String sWhere = new StringBuffer("sessionid = ").append(p_lSessionId)
           .append( " AND userid = ").append(p_lUserId)
           .append(" AND userrole = ").append(4)
           .append(" AND domainid = ").append(p_lDomainId).toString();
       //for activity select
       if ( p_lActivityId > 0 ){
           // The activity filter is appended only for a positive id, so 0 means every activity of
           // the session.
           sWhere = new StringBuffer(sWhere).append(" AND activityid=").append(p_lActivityId).toString();
       }
       //user activities
       UserSessionObject[] aoUserSessions = getUserSessions(sWhere);
       vUserActivities = getActivitiesForUser(aoUserSessions);

       //for group activities
       m_oGroupManager = getGroupManager();
       String sGroupContentWhere = new StringBuffer("childid = ").append(p_lUserId)
           .append(" AND childtype = ").append(2)
           .append(" AND domainid = ").append(p_lDomainId).toString();

      //group activities for user
       GroupContentValue[] aoGroupContentValues = m_oGroupManager.getGroupContents(sGroupContentWhere);
       // A user in no group gets only their own activities.
       if (aoGroupContentValues != null && aoGroupContentValues.length > 0){
           GroupContentValue oGroupContentValue = null;
           UserSessionObject[] aoGroupSessions = null;
           Vector vGroupActivitiesTemp = new Vector();

           String sTempGroupUserSessionWhere = new StringBuffer("sessionid = ").append(p_lSessionId)
               .append(" AND userrole = ").append(4)
               .append(" AND domainid = ").append(p_lDomainId).toString();
           if ( p_lActivityId > 0 ){
               sTempGroupUserSessionWhere = new StringBuffer(sTempGroupUserSessionWhere).append(" AND activityid=").append(p_lActivityId).toString();
           }
           for (int i = 0; i < aoGroupContentValues.length; i++){
               oGroupContentValue = aoGroupContentValues[i];
               long lGroupId = oGroupContentValue.getGroupId();
               aoGroupSessions = getUserSessions(new StringBuffer(sTempGroupUserSessionWhere).append(" AND userid = ").append(lGroupId).toString());
               if (aoGroupSessions != null && aoGroupSessions.length > 0){
                   vGroupActivitiesTemp = getActivitiesForUser(aoGroupSessions);
                   if (vGroupActivitiesTemp != null && vGroupActivitiesTemp.size() > 0){
                       vGroupActivities.addAll(vGroupActivitiesTemp);
                   }
               }
           }
       }
       //user activities plus group activities
       if (vUserActivities != null && vUserActivities.size() > 0){
           if (vGroupActivities != null && vGroupActivities.size() > 0){
               vUserActivities = checkDuplicateElementInVector(vUserActivities, vGroupActivities);
           }
       }
       else{
           if (vGroupActivities != null && vGroupActivities.size() > 0){
               vUserActivities = vGroupActivities;
           }
       }
       return vUserActivities;
    }

    /**
     * Merges the lists by activity id. User entries go in first, so they win over group entries
     * with the same id, and among the user's own entries a later one replaces an earlier one. The
     * result follows Hashtable order, not input order. Example: user ids 5 and 7 plus group ids 7
     * and 9 give three entries: the user's 5 and 7 and the group's 9.
     */
    private Vector checkDuplicateElementInVector(Vector vUserActivities, Vector vGroupActivities){
        Vector vAll = new Vector();
        Hashtable oHash = new Hashtable();
        if(vUserActivities != null && vUserActivities.size() > 0){
            if(vGroupActivities != null && vGroupActivities.size() > 0){
                for(int i=0; i<vUserActivities.size(); i++){
                   ActivityObject oActivityObject = (ActivityObject) vUserActivities.elementAt(i);
                   Long lActivityId = new Long(oActivityObject.getActivityId());
                   oHash.put(lActivityId, oActivityObject);
                }
                ActivityObject oActivityObject = null;
                for(int i=0; i<vGroupActivities.size(); i++){
                   oActivityObject = (ActivityObject) vGroupActivities.elementAt(i);
                   Long lActivityId = new Long(oActivityObject.getActivityId());
                   if(!oHash.containsKey(lActivityId)){
                      oHash.put(lActivityId, vGroupActivities.elementAt(i));
                   }
                }
                vAll.addAll(oHash.values());
            }else{
                // With no group activities, the user's own vector is returned unchanged.
                vAll = vUserActivities;
            }
        }else{
            if(vGroupActivities != null && vGroupActivities.size() > 0){
                // Reached only when the user list is empty. A group list of several entries is
                // deduplicated, keeping the first entry for each id. A single entry is returned as
                // is.
                if(vGroupActivities.size() > 1){
                   vAll = new Vector();
                   for(int i=0; i<vGroupActivities.size(); i++){
                       ActivityObject oActivityObject = (ActivityObject) vGroupActivities.elementAt(i);
                       Long lActivityId = new Long(oActivityObject.getActivityId());
                       if(!oHash.containsKey(lActivityId)){
                          oHash.put(lActivityId, vGroupActivities.elementAt(i));
                       }
                    }
                    vAll.addAll(oHash.values());
                }else{
                    vAll = vGroupActivities;
                }
            }
        }

        return vAll;
    }


    /**
     * Single-activity variant of process. It catches and logs every exception, so after a failure
     * the fields keep whatever was assigned before the error.
     */
    public void processByActivity(long p_lSessionId,long p_lUserId,long p_lDomainId,long p_lActivityId,long p_lContentId,int p_iContentType, long p_lSubjectId, int p_iSubjectType, HttpSession p_oSession){
        try{
            m_lDomainId = p_lDomainId;

            //get all case studies for user
            m_vAllCaseStudies = getAllExercisesByActivity(p_lSessionId, p_lUserId, p_lDomainId, p_lActivityId, p_oSession);

            //get all quizzes for user
            m_vQuizs = getQuizsByActivity(p_lUserId, p_lActivityId, p_lDomainId, p_lContentId, p_iContentType, p_lSubjectId, p_iSubjectType, p_oSession);

            int iQuizNum = 0;
            int iAllCaseStudyNum = 0;
            if(m_vQuizs != null)
                iQuizNum = m_vQuizs.size();
            if(m_vAllCaseStudies != null)
                iAllCaseStudyNum = m_vAllCaseStudies.size();
            m_iTotalExerciseNum = iQuizNum + iAllCaseStudyNum;

            //calculate average values
            calculateAverages();

        }catch(Exception ex){
            m_oLogger.error("Error in processByActivity()",ex);
        }
    }

    /**
     * Only answers flagged corrected are counted, plus seen ones for quizzes and trainee-seen ones
     * for case studies. A counted answer must parse as a number. Values outside (0, 20] still
     * raise the divisor but add nothing to the sum. Example: counted quiz marks "12" and "25" give
     * 12 / 2 = 6, and 6.05 is shown as "6".
     */
    private void calculateAverages(){
        float fResult = 0.0f;
        float fTotalAverage = 0.0f;
        int iNumCaseStudyCorrected = 0;
        int iNumQuizAnswered = 0;
        float fCaseStudyAverage = 0.0f;
        float fQuizAverage = 0.0f;
        ExerciseAnswersObject oExerciseAnswerObject = null;

        //get quiz averages;in tutor view not take into account answer with note over 20
        if(m_vQuizs != null && m_vQuizs.size() > 0){
            float fTempResult = 0.0f;
            for(int i=0; i<m_vQuizs.size(); i++){
                oExerciseAnswerObject = (ExerciseAnswersObject)m_vQuizs.elementAt(i);
                if(oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_CORRECTED_YES
                || oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_SEEN) {
                    try{
                        // The count rises only after a successful parse, so a non-numeric result
                        // is neither summed nor counted.
                        fTempResult = Float.parseFloat(oExerciseAnswerObject.getResult());
                        iNumQuizAnswered++;
                    }catch(NumberFormatException nfe){
                        fTempResult = 0.0f;
                    }
                    //in tutor view not take into account answer with note over 20
                    if(fTempResult > 0 && fTempResult <= 20){
                        fResult += fTempResult;
                    }
                }
                // The quiz average is recomputed after every entry, and only the value left after
                // the last entry matters. Each computation uses the same add-0.05-and-cut
                // formatting as the marks.
                if(iNumQuizAnswered > 0){
                    fQuizAverage = fResult/(float)iNumQuizAnswered;
                    m_sQuizAverage = new Float(fQuizAverage + 0.05).toString();
                    if(m_sQuizAverage.indexOf(".0") != -1){
                        m_sQuizAverage = m_sQuizAverage.substring(0, m_sQuizAverage.indexOf("."));
                    }else{
                        m_sQuizAverage = m_sQuizAverage.substring(0, m_sQuizAverage.indexOf(".") + 2);
                    }
                }
            }
        }

        //get case study averages;in tutor view not take into account answer with note over 20
        if(m_vAllCaseStudies != null && m_vAllCaseStudies.size() > 0){
            float fTempCaseStudyAverage = 0.0f;
            float fTempResult = 0.0f;
            for(int i=0; i<m_vAllCaseStudies.size(); i++){
                oExerciseAnswerObject = (ExerciseAnswersObject)m_vAllCaseStudies.elementAt(i);
                if(oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_CORRECTED_YES
                || oExerciseAnswerObject.getCorrected() == ConstantsContent.ANSWER_TRAINEE_SEEN) {
                    try{
                        fTempResult = Float.parseFloat(oExerciseAnswerObject.getResult());
                        iNumCaseStudyCorrected++;
                    }catch(NumberFormatException nfe){
                        fTempResult = 0.0f;
                    }
                    //in tutor view not take into account answer with note over 20
                    if(fTempResult > 0 && fTempResult <= 20){
                        fTempCaseStudyAverage += fTempResult;
                    }
                }
            }
            // The case-study average is computed once, after the loop, with the same formatting.
            // Example: counted marks "14.6" and "9.4" give 12, and 12.05 is shown as "12".
            if(iNumCaseStudyCorrected > 0){
               fCaseStudyAverage = fTempCaseStudyAverage/(float)iNumCaseStudyCorrected;
               m_sCaseStudyAverage = new Float(fCaseStudyAverage + 0.05).toString();;
               if(m_sCaseStudyAverage.indexOf(".0") != -1){
                   m_sCaseStudyAverage = m_sCaseStudyAverage.substring(0, m_sCaseStudyAverage.indexOf("."));
               }else{
                   m_sCaseStudyAverage = m_sCaseStudyAverage.substring(0, m_sCaseStudyAverage.indexOf(".") + 2);
               }
            }
        }

        //calculate total average of quizzes and case studies
        if (iNumQuizAnswered > 0){
            if (iNumCaseStudyCorrected > 0) {
                // Weighting each average by its count gives the sum of included marks over all
                // counted answers. Example: a quiz average of 14 over 2 answers and a case-study
                // average of 10 over 1 give (28 + 10) / 3 ≈ 12.67, shown as "12.7".
                fTotalAverage = (fCaseStudyAverage*iNumCaseStudyCorrected + fQuizAverage*iNumQuizAnswered) / (iNumCaseStudyCorrected + iNumQuizAnswered);
                m_sTotalAverage = new Float(fTotalAverage + 0.05).toString();
            } else {
                m_sTotalAverage = new Float(fQuizAverage + 0.05).toString();
            }
            if(m_sTotalAverage.indexOf(".0") != -1){
                m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf("."));
            }else{
                m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf(".") + 2);
            }
        } else if (iNumCaseStudyCorrected > 0) {
           m_sTotalAverage = new Float(fCaseStudyAverage + 0.05).toString();
           if(m_sTotalAverage.indexOf(".0") != -1){
               m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf("."));
           } else {
               m_sTotalAverage = m_sTotalAverage.substring(0, m_sTotalAverage.indexOf(".") + 2);
           }
        }

    }

    public void clearInputValues() {
        // Only the domain id is reset. Lists, counts and averages stay as they were.
        m_lDomainId = -1;

    }


    /**
     * Looks up the home through JNDI and creates the remote manager once per bean. A failure is
     * logged and null is returned, and because the field stays null the next call tries the lookup
     * again.
     */
    protected SessionManager getSessionManager(){
        if (m_oSessionManager == null){
            try{
                SessionManagerHome oSessionManagerHome = null;

                oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager",SessionManagerHome.class);

                if (oSessionManagerHome != null)
                    m_oSessionManager = oSessionManagerHome.create();
            }catch(Exception ex){
                m_oLogger.error(new StringBuffer("Couldn't create SessionManager : ").append(ex.toString()).toString());
            }
        }
        return m_oSessionManager;
    }

    /**
     * Same lazy lookup and retry-on-next-call behaviour as getSessionManager, for the exercise
     * manager under its own JNDI name.
     */
    protected ExerciseManager getExerciseManager(){
        if (m_oExerciseManager == null){
            try{
                ExerciseManagerHome oExerciseManagerHome = null;

                oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("java:comp/env/ejb/ExerciseManager",ExerciseManagerHome.class);
                if (oExerciseManagerHome != null)
                    m_oExerciseManager = oExerciseManagerHome.create();
            }catch(Exception ex){
                m_oLogger.error(new StringBuffer("Couldn't create ExerciseManager : ").append(ex.toString()).toString());
            }
        }
        return m_oExerciseManager;
    }

    /**
     * Same lazy lookup as above for the group manager. It is used only to read the user's group
     * memberships.
     */
    protected GroupManager getGroupManager(){
        if (m_oGroupManager == null){
            try{
                GroupManagerHome oGroupManagerHome = null;

                oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager",GroupManagerHome.class);
                if (oGroupManagerHome != null)
                    m_oGroupManager = oGroupManagerHome.create();
            }catch(Exception ex){
                m_oLogger.error(new StringBuffer("Couldn't create GroupManager : ").append(ex.toString()).toString());
            }
        }
        return m_oGroupManager;
    }

    /**
     * Same lazy lookup as above for the content manager, which resolves aggregations and SCOs by
     * id.
     */
    protected ContentManager getContentManager(){
        if (m_oContentManager == null){
            try{
                ContentManagerHome oContentManagerHome = null;

                oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager",ContentManagerHome.class);
                if (oContentManagerHome != null)
                    m_oContentManager = oContentManagerHome.create();
            }catch(Exception ex){
                m_oLogger.error(new StringBuffer("Couldn't create ContentManager : ").append(ex.toString()).toString());
            }
        }
        return m_oContentManager;
    }

}
