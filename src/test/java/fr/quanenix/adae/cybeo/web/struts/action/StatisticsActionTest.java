package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.web.WebSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Statistics over HTTP (StatisticsAction and its page): a trainee's report (sessions, profile, connection times, forums) in
 * html and csv (none left behind by a failed one), made by the scheduled CalculateStatsTask; listed, read, deleted.
 */
public class StatisticsActionTest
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

    /** the ids of the reports of this trainee in the list, once there are iCount of them (the task runs a moment later) */
    private static String[] reports(String sTrainee, int iCount) throws Exception
    {
        // Up to 60 tries 500 ms apart, so the task gets about 30 seconds; fewer than iCount rows
        // gives an empty array, and the caller's length check fails instead of hanging.
        for (int iTry = 0; iTry < 60; iTry++)
        {
            // A report row is its id line followed by a line whose link text starts with the login
            // plus "_jean"; sTrainee goes into the regex as it is, so keys must hold no regex
            // metacharacters.
            Matcher oMatcher = Pattern.compile("<tr id=\"report(\\d+)\">[^\n]*\n[^\n]*>" + sTrainee + "_jean[^<]*</a>").matcher(s_oWizard.get("/statistics.do"));
            java.util.List<String> oIds = new java.util.ArrayList<String>();
            while (oMatcher.find())
                oIds.add(oMatcher.group(1));
            // Returns as soon as at least iCount rows show, so later rows would go unseen here.
            if (oIds.size() >= iCount)
                return oIds.toArray(new String[0]);
            Thread.sleep(500);
        }
        return new String[0];
    }

    @Test
    public void traineeReports() throws Exception
    {
        String sKey = SessionWizard.key("sta");
        long lTrainee = SessionWizard.user(sKey);
        ((SecurityManagerHome) EJBUtils.getHome(SecurityManagerHome.COMP_NAME, SecurityManagerHome.class)).create()
                .createRoleUser(new RoleUserValue(null, lTrainee, 4, 1));
        s_oWizard.create(sKey + " session", SessionWizard.day(-1), SessionWizard.day(30), SessionWizard.training(sKey + " training"),
                SessionWizard.user(sKey + "t"), lTrainee);
        // the trainee's connection time, recorded when the trainee logs out
        WebSession oTrainee = new WebSession(host.HostTestSupport.start());
        oTrainee.page("/jsp/default/pages/login.jsp");
        oTrainee.post("/login.do", "domainid=1&login=" + sKey + "&pwd=" + sKey + "&localeSelection=fr_FR");
        // A location means the log-in answered with a redirect, so the trainee is logged in.
        assertNotNull(oTrainee.m_sLocation);
        // A second between log-in and log-out, so there is a connection time to report.
        Thread.sleep(1000);
        oTrainee.get("/login.do?logout=yes");

        String sOptions = "&tableauOptions=1&tableauOptions=4&tableauOptions=5&tableauOptions=8&startDate=&endDate=&generateaction=yes&generate=Generate";
        // a report whose generation fails leaves nothing behind: the page answers again, a post with nothing ticked schedules nothing
        s_oWizard.m_oBrowser.post("/statistics.do", "category=trainee&selectedUserId=" + lTrainee + "&reportFormat=html&tableauOptions=1&startDate=2026-12-01&endDate=&generateaction=yes&generate=Generate");
        // Only checks that the list still answers after the failed generation.
        s_oWizard.get("/statistics.do");
        s_oWizard.post("/statistics.do", "category=trainee&selectedUserId=" + lTrainee + "&reportFormat=html&startDate=&endDate=&generateaction=yes&generate=Generate");
        // no trainee chosen: no report
        assertTrue(s_oWizard.post("/statistics.do", "category=trainee&selectedUserId=0&reportFormat=html" + sOptions).contains("id=\"message\">scheduled<"));
        s_oWizard.post("/statistics.do", "category=trainee&selectedUserId=" + lTrainee + "&reportFormat=html" + sOptions);
        s_oWizard.post("/statistics.do", "category=trainee&selectedUserId=" + lTrainee + "&reportFormat=csv" + sOptions);
        String[] asReports = reports(sKey, 2);
        assertEquals(2, asReports.length);
        // Wait again and recount: exactly 2 means neither the failed post, the post with nothing
        // ticked nor the one for user 0 added a report late.
        Thread.sleep(1000);
        assertEquals(2, reports(sKey, 2).length);

        // the html one (the csv one is made beside it)
        String sReport = s_oWizard.get("/statistics.do?reportid=" + asReports[0]);
        // The list order of the two reports is not fixed, so the html one is picked by its file
        // name.
        if (!sReport.contains(".html.zip</h2>"))
            sReport = s_oWizard.get("/statistics.do?reportid=" + asReports[1]);
        assertTrue(sReport.contains(".html.zip</h2>"));
        assertTrue(sReport.contains("<h2 id=\"reportname\">" + sKey + "_jean"));
        // the road map, the profile (gender from the data references), the connection times, the forums
        assertTrue(sReport.contains(sKey + " session a2"));
        assertTrue(sReport.contains("Homme"));
        assertTrue(sReport.contains("&lt;h2>Temps de connexion&lt;/h2>"));
        assertTrue(sReport.contains("&lt;h2>Forums&lt;/h2>"));

        // Delete only the first; the second must still be listed.
        assertTrue(s_oWizard.post("/statistics.do", "deleteaction=deletereports&reportIds=" + asReports[0]).contains("id=\"message\">deleted<"));
        String sList = s_oWizard.get("/statistics.do");
        assertFalse(sList.contains("<tr id=\"report" + asReports[0] + "\">"));
        assertTrue(sList.contains("<tr id=\"report" + asReports[1] + "\">"));
    }

    /** a tutor's report: the sessions the tutor follows and their trainees */
    @Test
    public void tutorReport() throws Exception
    {
        String sKey = SessionWizard.key("stt");
        long lTutor = SessionWizard.user(sKey);
        s_oWizard.create(sKey + " session", SessionWizard.day(-1), SessionWizard.day(30), SessionWizard.training(sKey + " training"), lTutor,
                SessionWizard.user(sKey + "p"));
        s_oWizard.post("/statistics.do", "category=tutor&selectedUserId=" + lTutor + "&reportFormat=html&tableauOptions=1&tableauOptions=2"
                + "&startDate=&endDate=&generateaction=yes&generate=Generate");
        String[] asReports = reports(sKey, 1);
        assertEquals(1, asReports.length);
        String sReport = s_oWizard.get("/statistics.do?reportid=" + asReports[0]);
        // The report body is shown escaped, so the cells are matched by their escaped closing tag
        // "&lt;/td>".
        assertTrue(sReport, sReport.contains(sKey + " session&lt;/td>") && sReport.contains(sKey + "p&lt;/td>"));
    }
}
