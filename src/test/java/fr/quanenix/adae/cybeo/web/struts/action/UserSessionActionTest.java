/*
 * Runs step 3 of the training session wizard to enrol three new users, remove one and save the
 * session. The saved enrolments are then checked through SessionManager. The name from
 * SessionWizard.key names the users, the training and the session, and SessionWizard.id finds the
 * session by that name afterwards.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.session.ejb.SessionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Trainees of a training session over HTTP (wizard step 3, UserSessionAction): enrol, remove, saved with the session. */
public class UserSessionActionTest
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

    @Test
    public void enrolAndRemoveTrainees() throws Exception
    {
        String sName = SessionWizard.key("usr");
        long lAnne = SessionWizard.user(sName + "a");
        long lPaul = SessionWizard.user(sName + "p");
        long lLuc = SessionWizard.user(sName + "l");
        s_oWizard.begin(sName, SessionWizard.day(-1), SessionWizard.day(30), SessionWizard.training(sName + " training"), 1);

        // Before enrolment, Luc's checkbox value is his id followed by @0.
        assertTrue(s_oWizard.get("/usersession.do?step=3").contains("value=\"" + lLuc + "@0\""));
        // Enrols all three users; the returned page shows a row for each.
        String sPage = s_oWizard.addUsers(lAnne, lPaul, lLuc);
        assertTrue(sPage.contains("<tr id=\"user" + lAnne + "\">"));
        assertTrue(sPage.contains("<tr id=\"user" + lLuc + "\">"));
        // nothing checked
        assertTrue(s_oWizard.post("/usersession.do", "step=3&removeselectedusers=Remove").contains("id=\"bodyCheckboxError\""));
        // The value for removing Luc is his id, then %40 (an encoded @) and 4*2; the page marks
        // him as removed.
        assertTrue(s_oWizard.post("/usersession.do", "step=3&removeselectedusers=Remove&bodyCheckBox=" + lLuc + "%404*2").contains(" (removed)"));
        // Submitting the wizard returns to the training sessions list.
        assertTrue(s_oWizard.submit(0).contains("<h1>Training sessions</h1>"));

        SessionManager oManager = SessionWizard.sessions();
        long lSessionId = SessionWizard.id(sName);
        assertEquals(1, oManager.getUserSessionsCount("sessionid=" + lSessionId + " AND userid=" + lAnne));
        assertEquals(1, oManager.getUserSessionsCount("sessionid=" + lSessionId + " AND userid=" + lPaul));
        // Luc, removed before the save, has no enrolment row; Anne and Paul have one each.
        assertEquals(0, oManager.getUserSessionsCount("sessionid=" + lSessionId + " AND userid=" + lLuc));
    }
}
