/*
 * Checks the tutor step of the session wizard over HTTP, through one SessionWizard that logs in
 * once before the tests and out after them. The first test builds a session in steps with begin
 * and addUsers, links, unlinks and relinks tutors through tutorsession.do and listactivity.do,
 * reads the step 4 and step 5 pages, then checks the tutor rows stored through SessionManager. The
 * second makes a whole session with create, then a second one in the same log-in, and checks that
 * each keeps its own tutor link.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.session.ejb.SessionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tutors of a training session over HTTP (wizard step 4, TutorSessionAction with ListActivityAction and
 * UserSessionAction): a tutor for an activity, a tutor for a trainee, a link removed, saved with the session; the same
 * tutor in two sessions made one after the other in one log-in.
 */
public class TutorSessionActionTest
{
    /**
     * One wizard log-in serves both tests, so each test starts its own session with begin or
     * create rather than counting on state left by the other.
     */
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

    @Test
    public void tutorsOfActivitiesAndTrainees() throws Exception
    {
        String sName = SessionWizard.key("tut");
        long lTraining = SessionWizard.training(sName + " training");
        long lTutor = SessionWizard.user(sName + "t");
        long lCoach = SessionWizard.user(sName + "c");
        long lAnne = SessionWizard.user(sName + "a");
        long lPaul = SessionWizard.user(sName + "p");
        s_oWizard.begin(sName, SessionWizard.day(-1), SessionWizard.day(30), lTraining, 2);
        s_oWizard.addUsers(lAnne, lPaul);

        // no tutor chosen: nothing is linked
        s_oWizard.post("/tutorsession.do", "tutoraction=load&userid=&tutormode=activity");
        // An activity is picked while the tutor id is empty, so validating must leave step 4
        // without any tutor entry.
        s_oWizard.post("/listactivity.do", "tutoraction=addactivities&selectActivities=Select&selectedItems=1");
        s_oWizard.post("/tutorsession.do", "validateassociations=Validate");
        assertFalse(s_oWizard.get("/jsp/default/pages/wizardstep4.jsp").contains("<li id=\"tutor"));

        assertTrue(s_oWizard.tutorForActivities(lCoach, 1).contains("<h1>Tutor"));
        assertTrue(s_oWizard.get("/jsp/default/pages/wizardstep4.jsp").contains("<li id=\"tutor" + lCoach + "\">"));
        // Removing the link by the tutor's id takes the coach's entry out of the page the action
        // sends back.
        assertFalse(s_oWizard.post("/tutorsession.do", "removeassociations=Remove&selectedassociations=" + lCoach).contains("<li id=\"tutor" + lCoach));
        s_oWizard.tutorForActivities(lTutor, 0);
        s_oWizard.tutorForTrainees(lCoach, lAnne);
        String sPage = s_oWizard.get("/jsp/default/pages/wizardstep5.jsp");
        // Only lTutor is on a1 and a2 has no tutor; the coach, removed above, is now only Anne's
        // tutor.
        assertTrue(sPage.contains("a1 (" + sName + " training) tutors [" + lTutor + "]"));
        assertTrue(sPage.contains("a2 (" + sName + " training) tutors []"));
        assertTrue(s_oWizard.submit(0).contains("<h1>Training sessions</h1>"));

        SessionManager oManager = SessionWizard.sessions();
        long lSessionId = SessionWizard.id(sName);
        assertEquals(1, oManager.getTutorSessions("tutorid=" + lTutor + " AND sessionid=" + lSessionId + " AND activityid>0", null, 1, -1).length);
        assertEquals(1, oManager.getTutorSessions("tutorid=" + lCoach + " AND sessionid=" + lSessionId + " AND userid=" + lAnne, null, 1, -1).length);
        // When no row matches, getTutorSessions returns null rather than an empty array, which
        // proves the removed activity link was not saved.
        assertEquals(null, oManager.getTutorSessions("tutorid=" + lCoach + " AND sessionid=" + lSessionId + " AND activityid>0", null, 1, -1));
    }

    @Test
    public void sameTutorForActivitiesThenTraineesInTwoSessions() throws Exception
    {
        String sName = SessionWizard.key("two");
        long lTraining = SessionWizard.training(sName + " training");
        long lTutor = SessionWizard.user(sName + "t");
        long lAnne = SessionWizard.user(sName + "a");
        long lFirst = s_oWizard.create(sName + "A", SessionWizard.day(-1), SessionWizard.day(30), lTraining, lTutor, lAnne);

        // the next session of the same log-in, the tutor now for trainees
        s_oWizard.get("/editsession.do?action=createSession&step=-1");
        s_oWizard.step1("createSession", 0, sName + "B", SessionWizard.day(-1), SessionWizard.day(30));
        s_oWizard.activity(sName + "B a1", SessionWizard.day(-1), SessionWizard.day(30), lTraining);
        s_oWizard.addUsers(lAnne);
        assertTrue(s_oWizard.tutorForTrainees(lTutor, lAnne).contains("<h1>Tutor"));
        assertTrue(s_oWizard.submit(0).contains("<h1>Training sessions</h1>"));

        SessionManager oManager = SessionWizard.sessions();
        assertEquals(1, oManager.getTutorSessions("tutorid=" + lTutor + " AND sessionid=" + lFirst + " AND activityid>0", null, 1, -1).length);
        // The first session keeps its activity link and the second holds the trainee link, so the
        // second run of the wizard did not replace the first session's tutor rows.
        assertEquals(1, oManager.getTutorSessions("tutorid=" + lTutor + " AND sessionid=" + SessionWizard.id(sName + "B") + " AND userid=" + lAnne, null, 1, -1).length);
    }
}
