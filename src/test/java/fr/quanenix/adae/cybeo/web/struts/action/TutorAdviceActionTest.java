package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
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
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject;
import fr.quanenix.adae.cybeo.web.WebSession;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A tutor's desk over HTTP on a session made with the wizard: advices to a trainee and to a group (TutorAdviceAction,
 * form "tutorAdviceBean") that the trainee's desk shows; the trainee entering an activity (activity.jsp: session log,
 * score of the activity's content after log-out); the tutor's answers to correct (a case study, corrected); the SCO's
 * scores (85, the tutor's 80.0, 85.5) kept at log-out, and the activity showing its SCO again.
 */
public class TutorAdviceActionTest
{
    private static SessionWizard s_oWizard;

    @BeforeClass
    public static void login() throws Exception
    {
        s_oWizard = new SessionWizard();
    }

    @AfterClass
    public static void logout() throws Exception
    {
        s_oWizard.logout();
    }

    private static long user(String sLogin, long lRoleId) throws Exception
    {
        long lUserId = SessionWizard.user(sLogin);
        ((SecurityManagerHome) EJBUtils.getHome(SecurityManagerHome.COMP_NAME, SecurityManagerHome.class)).create()
                .createRoleUser(new RoleUserValue(null, lUserId, lRoleId, 1));
        return lUserId;
    }

    @Test
    public void advicesActivityAndCorrection() throws Exception
    {
        String sKey = SessionWizard.key("adv");
        long lTrainee = user(sKey, 4), lTutor = user(sKey + "t", 2);
        long lTraining = SessionWizard.training(sKey + " training");
        long lSessionId = s_oWizard.create(sKey + " session", SessionWizard.day(-1), SessionWizard.day(30), lTraining, lTutor, lTrainee);
        GroupManager oGroups = ((GroupManagerHome) EJBUtils.getHome(GroupManagerHome.COMP_NAME, GroupManagerHome.class)).create();
        GroupValue oGroup = new GroupValue();
        oGroup.setLabel(sKey + " group");
        oGroup.setType(4);
        oGroup.setDomainId(1);
        long lGroupId = oGroups.createGroupValue(oGroup).getGroupId().longValue();
        oGroups.createGroupContent(new GroupContentValue(null, 1, lGroupId, lTrainee, 2));
        // the group put in the session by the wizard's step 3 on modify: searched (trainee groups, type 4), added, saved
        s_oWizard.get("/editsession.do?action=modifySession&sessionid=" + lSessionId);
        s_oWizard.get("/usersession.do?step=3");
        String sGroupForm = "step=3&createGroup=&modifyGroup=&label=&submitAction=&allGrpRecords=";
        assertTrue(s_oWizard.post("/group.do", sGroupForm + "&searchLabel=Search&searchGroupLabel=" + sKey).contains("value=\"" + lGroupId + "@4\""));
        assertTrue(s_oWizard.post("/group.do", sGroupForm + "&searchLabel=&bodyCheckBox=" + lGroupId + "%404&addgroup=Add").contains("<tr id=\"user" + lGroupId + "\">"));
        s_oWizard.submit(lSessionId);
        long lActivityId = SessionWizard.sessions().getSessionActivities(lSessionId, 1)[0].getActivityId();

        WebSession oTutor = new WebSession(host.HostTestSupport.start()).login(sKey + "t", sKey + "t");
        assertTrue(oTutor.page("/jsp/default/pages/desktutor.jsp").contains("/jsp/default/pages/listtrainee.jsp?sessionid=" + lSessionId));
        assertTrue(oTutor.page("/jsp/default/pages/listtrainee.jsp?sessionid=" + lSessionId).contains("<tr id=\"trainee" + lTrainee + "\">"));
        oTutor.submit("/tutoradvice.do", "listName=listTrainee&bodyCheckBox=" + lTrainee + "&sendUserAdvice=Send");
        assertTrue(oTutor.submit("/tutoradvice.do", "action=createUserAdvice&tutorid=" + lTutor + "&title=&content=c").contains("id=\"error.advice.title.required\""));
        oTutor.submit("/tutoradvice.do", "action=createUserAdvice&tutorid=" + lTutor + "&title=" + sKey + "+one&content=Read+one");
        assertTrue(oTutor.page("/jsp/default/pages/listgrouptrainee.jsp").contains("<tr id=\"group" + lGroupId + "\">"));
        assertTrue(oTutor.submit("/tutoradvice.do", "listName=listGroupTrainee&bodyCheckBox=" + lGroupId + "&sendGroupAdvice=Send").contains(sKey + " group"));
        oTutor.submit("/tutoradvice.do", "action=createGroupAdvice&tutorid=" + lTutor + "&title=" + sKey + "+two&content=Read+two");
        oTutor.get("/login.do?logout=yes");

        WebSession oTrainee = new WebSession(host.HostTestSupport.start()).login(sKey, sKey);
        String sDesk = oTrainee.page("/jsp/default/pages/desktrainee.jsp");
        assertTrue(sDesk.contains("<span class=\"advice\">" + sKey + " one</span>: Read one"));
        assertTrue(sDesk.contains("<span class=\"advice\">" + sKey + " two</span>: Read two"));
        Matcher oLink = Pattern.compile("activity.jsp\\?sessionid=" + lSessionId + "&amp;activityid=(\\d+)").matcher(sDesk);
        assertTrue(oLink.find());
        oTrainee.page("/jsp/default/pages/activity.jsp?sessionid=" + lSessionId + "&activityid=" + oLink.group(1));
        oTrainee.get("/login.do?logout=yes");
        assertEquals(1, ((SessionLogManagerHome) EJBUtils.getHome(SessionLogManagerHome.COMP_NAME, SessionLogManagerHome.class)).create()
                .getSessionLogsCount("sessionid=" + lSessionId + " AND userid=" + lTrainee));
        // the score of the training (no SCO: 100), computed by the task that the log-out schedules
        long lScore = 0;
        for (int i = 0; i < 60 && lScore == 0; i++, Thread.sleep(500))
            lScore = SessionWizard.sessions().getScore(new TraineesScoreObject(lTrainee, 2, lTraining, 1, 0L, 1L));
        assertEquals(100, lScore);

        // a case study in the training, answered by the trainee
        long lSco = ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create()
                .createContent(new ContentObjectsObject(1, "Sco", 2, "<p>case</p>", "", 1, new Date(), 10, 1, 1, 0), "Sco", lTraining, 99, 2, 1).getId();
        new DeskUtilityContent(null).removeCAChildren(lTraining); // as the producer's client does on adding content
        ExerciseManager oExercises = ((ExerciseManagerHome) EJBUtils.getHome(ExerciseManagerHome.COMP_NAME, ExerciseManagerHome.class)).create();
        long lCase = oExercises.createXmlData(new XmlDataObject(sKey + " case", "<asset id=\"0\" type=\"asset_casestudy\"/>", 3, lSco, 2, 1, 1, 1, new Date(), 1)).getId();
        oExercises.createExerciseAnswer(new ExerciseAnswersObject(lTrainee, lCase, lActivityId, "<answer>case</answer>", 1, "", 1, 0, new Date(), 1));

        // the activity opens the training's first SCO, whose score set through the SCORM run-time is kept at log-out
        String sActivity = "sessionid=" + lSessionId + "&activityid=" + oLink.group(1);
        assertEquals("85", scoScore(sKey, sActivity, lSco, lTrainee, "85"));

        oTutor = new WebSession(host.HostTestSupport.start()).login(sKey + "t", sKey + "t");
        // the answer to a case study waits for the tutor, who corrects it (the Flash client's request to the gateway)
        assertTrue(oTutor.page("/jsp/default/pages/desktutor.jsp").contains("/jsp/default/pages/tutorexercises.jsp?sessionid=" + lSessionId));
        assertTrue(oTutor.page("/jsp/default/pages/tutorexercises.jsp?sessionid=" + lSessionId).contains(">" + sKey + " case</a></td>\n    <td class=\"corrected\">0</td>"));
        String sCorrected = oTutor.post("/flash/asset.genericgateway?scoid=" + lSco + "&activityid=" + lActivityId, "<asset id=\"" + lCase + "\" type=\"asset_casestudy\">"
                + "<action name=\"request_save\" status=\"OK\"/><party id=\"" + lTrainee + "\" type=\"tutor\"/><casestudy mark=\"16\" trialnumber=\"1\"/></asset>");
        assertTrue(sCorrected, sCorrected.contains("status=\"OK\""));
        // corrected: no longer in the queue
        assertFalse(oTutor.page("/jsp/default/pages/tutorexercises.jsp?sessionid=" + lSessionId).contains(sKey + " case"));
        oTutor.get("/login.do?logout=yes");
        // the tutor's 80.0 and a decimal score, kept as whole numbers
        assertEquals("80", scoScore(sKey, sActivity, lSco, lTrainee, null));
        assertEquals("85", scoScore(sKey, sActivity, lSco, lTrainee, "85.5"));
    }

    /** a SCO's session time counts once in its training, however often the trainee moves up from the SCO before a new session */
    @Test
    public void sessionTimeCountsOnceInTheTraining() throws Exception
    {
        String sKey = SessionWizard.key("time");
        long lTrainee = user(sKey, 4);
        ContentManager oContent = ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create();
        ContentAggregationsObject oTraining = new ContentAggregationsObject(1, sKey, sKey, 1);
        oTraining.setDeadline(600); // the minimum time (s) of the training and of its SCOs
        long lTraining = oContent.createContent(oTraining, sKey, 1, 99, 2, 1).getId();
        long lSco = oContent.createContent(new ContentObjectsObject(1, "Sco", 2, "<p>time</p>", "", 1, new Date(), 10, 1, 1, 0), "Sco", lTraining, 99, 2, 1).getId();
        new DeskUtilityContent(null).removeCAChildren(lTraining);
        s_oWizard.begin(sKey, SessionWizard.day(-1), SessionWizard.day(30), lTraining, 1);
        s_oWizard.addUsers(lTrainee);
        s_oWizard.submit(0);
        long lSessionId = SessionWizard.id(sKey);
        String sActivity = "sessionid=" + lSessionId + "&activityid=" + SessionWizard.sessions().getSessionActivities(lSessionId, 1)[0].getActivityId();

        WebSession oTrainee = new WebSession(host.HostTestSupport.start()).login(sKey, sKey);
        assertTrue(oTrainee.page("/jsp/default/pages/activity.jsp?" + sActivity).contains("/DisplaySCO?scoid=" + lSco + "&amp;"));
        oTrainee.get("/DisplaySCO?scoid=" + lSco + "&" + sActivity);
        oTrainee.post("/ScormAPI", "<apiprotocole command=\"100\" key=\"\" value=\"\"/>");
        oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.session_time\" value=\"0000:01:40.00\"/>");
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"900\" key=\"\" value=\"\"/>").contains("status=\"true\""));
        // up to the training and back to the SCO twice, then the log-out (which saves the course from the SCO up)
        for (int i = 0; i < 2; i++)
        {
            oTrainee.page("/jsp/default/pages/demodesk.jsp?scoid=" + lTraining);
            oTrainee.page("/jsp/default/pages/demodesk.jsp?scoid=" + lSco);
        }
        oTrainee.get("/login.do?logout=yes");
        assertEquals("100", ((ScormManagerHome) EJBUtils.getHome(ScormManagerHome.COMP_NAME, ScormManagerHome.class)).create()
                .getScorm(1, lTraining, lTrainee, "cybeo.core.total_time").value);
    }

    /** the trainee opens the activity showing the SCO, sets its score (if any) through /ScormAPI, logs out: the stored score */
    private static String scoScore(String sKey, String sActivity, long lSco, long lTrainee, String sRaw) throws Exception
    {
        WebSession oTrainee = new WebSession(host.HostTestSupport.start()).login(sKey, sKey);
        assertTrue(oTrainee.page("/jsp/default/pages/activity.jsp?" + sActivity).contains("/DisplaySCO?scoid=" + lSco + "&amp;"));
        oTrainee.get("/DisplaySCO?scoid=" + lSco + "&" + sActivity);
        if (sRaw != null)
            assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.score.raw\" value=\"" + sRaw + "\"/>").contains("status=\"true\""));
        oTrainee.get("/login.do?logout=yes");
        // the task that the log-out schedules gives the SCO the score of its lesson status (none: not completed, shown again)
        for (int i = 0; i < 60 && SessionWizard.sessions().getScore(new TraineesScoreObject(lTrainee, 2, lSco, 2, 0L, 1L)) >= 75; i++)
            Thread.sleep(500);
        return ((ScormManagerHome) EJBUtils.getHome(ScormManagerHome.COMP_NAME, ScormManagerHome.class)).create().getScorm(1, lSco, lTrainee, "cmi.core.score.raw").value;
    }
}
