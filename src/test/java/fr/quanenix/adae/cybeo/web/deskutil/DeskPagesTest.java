/*
 * Drives the desk pages over HTTP against rows seeded straight into the database. start() launches
 * the server once and inserts a trainee (9001), a tutor (9002), session 9100 and two activities.
 * Activity A's window spans now, while activity B opens 10 days ahead. It also adds a tutoring
 * link, two forums and a score of 40. Each test logs in through its own WebSession, may add more
 * rows or EJB data, checks fixed HTML fragments and logs out. stop() shuts the server down after
 * the last test.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.importexport.tasks.ImportUsersData;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * Desk pages over HTTP on a session made here (a trainee, a tutor on activity A, a score of 40 on
 * activity A's training, activity B opening in 10 days): the trainee desk (DeskUtilityTrainee) and
 * tutor desk (DeskUtilityTutor) show what the helpers compute, with an advice and the session and
 * activity forums; the producer desk (DeskUtilityProducer) lists the trainings of the user's security
 * rules; the administrator desk (DeskUtilityAdmin) shows the uptime and scheduled tasks, lists the
 * connected users and disconnects one; the maintenance desk (DeskUtilityMaintenance) sets a system
 * parameter and runs a data fix; the exercises desk (DeskUtilityExercices) shows the trainee's last
 * answers as marks on 20 and the quiz, case study and total averages. Every link of the manager and
 * administration desks opens its page.
 */
public class DeskPagesTest
{
    /**
     * Port returned by the test server start, shared by every WebSession of the class.
     */
    private static int s_iPort;

    @BeforeClass
    public static void start() throws Exception
    {
        s_iPort = host.HostTestSupport.start();
        // Dates are stored as epoch milliseconds, so "now ± n days" is plain arithmetic on lDay
        // (24 × 3600 × 1000).
        long lNow = System.currentTimeMillis(), lDay = 86400000L;
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection(); Statement oStmt = oConn.createStatement())
        {
            // The two users are deleted and re-inserted, while the other tables use REPLACE, so a
            // rerun against the same database starts from the same rows.
            oStmt.execute("DELETE FROM users WHERE id IN (9001, 9002)");
            oStmt.execute("INSERT INTO users (id, login, password, label, firstname, lastname, email, actif, category, gender, languageid, timezone, domainid, emailtype) VALUES"
                + " (9001, 'trainee15', '{dHJhaW5lZQ==}', 'Trainee Fifteen', 'Trainee', 'Fifteen', 'trainee15@localhost', 1, 1, 1, 'fr_FR', 'GMT', 1, 0),"
                + " (9002, 'tutor15', '{dHV0b3I=}', 'Tutor Fifteen', 'Tutor', 'Fifteen', 'tutor15@localhost', 1, 1, 1, 'fr_FR', 'GMT', 1, 0)");
            // User 9001 gets role 4 and 9002 role 2, and the usersessions rows below repeat these
            // as userrole.
            oStmt.execute("REPLACE INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (9001, 9001, 4, 1), (9002, 9002, 2, 1)");
            sql(oConn, "REPLACE INTO sessions (sessionid, name, description, startdate, enddate, domainid) VALUES (9100, 'Session h15', 'desk', ?, ?, 1)", lNow - lDay, lNow + 30 * lDay).execute();
            oStmt.execute("REPLACE INTO contentaggregations (id, label, description, domainid) VALUES (9201, 'Training h15', 'Desk training', 1), (9202, 'Training B h15', 'Not mine', 1)");
            // Activity A runs from a day ago to 30 days ahead and so is ongoing. Activity B runs
            // from +10 to +20 days, and the trainee desk is expected to show it as closed.
            sql(oConn, "REPLACE INTO activities (activityid, name, carootid, id, type, startdate, enddate, sessionid, domainid) VALUES"
                + " (9101, 'Activity A', 9201, 9201, 1, ?, ?, 9100, 1), (9102, 'Activity B', 9202, 9202, 1, ?, ?, 9100, 1)",
                lNow - lDay, lNow + 30 * lDay, lNow + 10 * lDay, lNow + 20 * lDay).execute();
            // Activity 0 enrols both users on the session as a whole rather than on one activity.
            oStmt.execute("REPLACE INTO usersessions (usersessionid, sessionid, activityid, userid, userrole, usertype, domainid) VALUES (9301, 9100, 0, 9001, 4, 2, 1), (9302, 9100, 0, 9002, 2, 2, 1)");
            // Makes 9002 the tutor of trainee 9001 on activity A only, which the tutor desk shows
            // as "tutored true" on that activity.
            oStmt.execute("REPLACE INTO tutorsessions (tutorsessionid, tutorid, sessionid, activityid, groupid, userid, domainid) VALUES (9401, 9002, 9100, 9101, 0, 9001, 1)");
            // Forum 9501 is attached to the session (association type 1, id 9100), forum 9502 to
            // activity A (type 2, id 9101).
            oStmt.execute("REPLACE INTO forums (id, forumid, forumtitle, associationid, associationtype, sessionid, domainid) VALUES (9501, 9501, 'Forum h15', 9100, 1, 9100, 1), (9502, 9502, 'Forum A h15', 9101, 2, 9100, 1)");
            // Score 40 on training 9201, the content of activity A, shows as the score and as the
            // progress icon ico_progress_040.gif.
            oStmt.execute("REPLACE INTO traineesscores (traineeid, traineetype, contentid, contenttype, score, contentoptional, domainid) VALUES (9001, 2, 9201, 1, 40, 0, 1)");
        }
    }

    /**
     * Opens a connection per call and binds aoValues positionally, starting at parameter 1, so
     * their count and order must match the "?" marks of sSql.
     */
    private static void insert(String sSql, Object... aoValues) throws Exception
    {
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection(); PreparedStatement oStmt = oConn.prepareStatement(sSql))
        {
            for (int i = 0; i < aoValues.length; i++)
                oStmt.setObject(i + 1, aoValues[i]);
            oStmt.executeUpdate();
        }
    }

    @AfterClass
    public static void stop() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void traineeAndTutorDesks() throws Exception
    {
        WebSession oTrainee = new WebSession(s_iPort).login("trainee15", "trainee");
        String sDesk = oTrainee.get("/jsp/default/pages/desktrainee.jsp");
        assertTrue(sDesk.contains("<h2>Session h15</h2>"));
        // Cuts out activity A's block, from its row marker to activity B's. This relies on A being
        // rendered before B; a missing marker makes substring throw.
        String sActivityA = sDesk.substring(sDesk.indexOf("id=\"activity9101\""), sDesk.indexOf("id=\"activity9102\""));
        assertTrue(sActivityA.contains("<td class=\"status\">ongoing</td>"));
        assertTrue(sActivityA.contains("<span class=\"tutor\">Tutor Fifteen</span>"));
        assertTrue(sActivityA.contains("<span class=\"score\">40</span>"));
        assertTrue(sActivityA.contains("ico_progress_040.gif"));
        assertTrue(sDesk.substring(sDesk.indexOf("id=\"activity9102\"")).contains("<td class=\"status\">closed</td>"));
        assertTrue(sDesk.contains("/jsp/default/pages/deskexercises.jsp?sessionid=9100\""));

        oTrainee.get("/login.do?logout=yes");

        WebSession oTutor = new WebSession(s_iPort).login("tutor15", "tutor");
        String sTutorDesk = oTutor.get("/jsp/default/pages/desktutor.jsp");
        assertTrue(sTutorDesk.contains("<span class=\"trainee\">Trainee Fifteen</span>"));
        assertTrue(sTutorDesk.contains(">Activity A</a></td><td class=\"tutored\">true</td>"));
        oTutor.get("/login.do?logout=yes");
    }

    @Test
    public void advicesAndForumsOnTheDesks() throws Exception
    {
        UserManager oUsers = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
        AdviceManager oAdvices = ((AdviceManagerHome) EJBUtils.getHome(AdviceManagerHome.COMP_NAME, AdviceManagerHome.class)).create();
        // One advice for the trainee in session 9100 from tutor 9002. The count of 1 below holds
        // only while it is the trainee's only new advice.
        oAdvices.createAdvices(new UserValue[] {oUsers.getUser(new Long(9001))}, "Advice h15", "Read chapter 15", 9100, 9002, 1, 0, null);

        WebSession oTrainee = new WebSession(s_iPort).login("trainee15", "trainee");
        String sDesk = oTrainee.page("/jsp/default/pages/desktrainee.jsp");
        assertTrue(sDesk.contains("new advices: <span class=\"newadvices\">1</span>"));
        assertTrue(sDesk.contains("<li><span class=\"advice\">Advice h15</span>: Read chapter 15</li>"));
        assertTrue(sDesk.contains("<p>Forums: <span class=\"forum\">Forum h15</span></p>"));
        // The activity forum is looked for after activity A's marker, while the session forum
        // appears in the page header.
        assertTrue(sDesk.substring(sDesk.indexOf("id=\"activity9101\"")).contains("<span class=\"forum\">Forum A h15</span>"));
        oTrainee.get("/login.do?logout=yes");

        WebSession oTutor = new WebSession(s_iPort).login("tutor15", "tutor");
        String sTutorDesk = oTutor.page("/jsp/default/pages/desktutor.jsp");
        assertTrue(sTutorDesk.contains("<p>Forums: <span class=\"forum\">Forum h15</span></p>"));
        assertTrue(sTutorDesk.substring(sTutorDesk.indexOf("id=\"activity9101\"")).contains("<span class=\"forum\">Forum A h15</span>"));
        oTutor.get("/login.do?logout=yes");
    }

    @Test
    public void producerDeskListsTheTrainingsIMayEdit() throws Exception
    {
        long lNow = System.currentTimeMillis(), lDay = 86400000L;
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection(); Statement oStmt = oConn.createStatement())
        {
            // A rule on user 9002 (subject type 2) for training 9201 with role 2, valid for a day
            // either side of now, so the producer desk lists 9201 but not 9202.
            sql(oConn, "REPLACE INTO securityrules (securityruleid, subjectid, subjecttype, contentid, contenttype, roleid, startdateinmilli, enddateinmilli, domainid) VALUES"
                + " (9601, 9002, 2, 9201, 1, 2, ?, ?, 1)", lNow - lDay, lNow + lDay).execute();
        }
        WebSession oTutor = new WebSession(s_iPort).login("tutor15", "tutor");
        String sPage = oTutor.page("/jsp/default/pages/deskproducer.jsp");
        assertTrue(sPage.contains("<tr id=\"ca9201\"><td>Training h15</td><td>Desk training</td></tr>"));
        assertFalse(sPage.contains("ca9202"));

        // the producer role too, chosen on the desk, and a producer rule on a group of the user (subject type 1)
        insert("REPLACE INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (?, ?, ?, ?)", 9003, 9002, 3, 1);
        insert("REPLACE INTO groupcontents (groupcontentid, domainid, groupid, childid, childtype) VALUES (?, ?, ?, ?, ?)", 9701, 1, 9700, 9002, 2);
        insert("REPLACE INTO securityrules (securityruleid, subjectid, subjecttype, contentid, contenttype, roleid, startdateinmilli, enddateinmilli, domainid)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 9602, 9700, 1, 9202, 1, 3, lNow - lDay, lNow + lDay, 1);
        // and a custom role of type 3 (id 9800) with its own rule, chosen on the desk by its id
        insert("REPLACE INTO roles (roleid, label, type, domainid) VALUES (?, ?, ?, ?)", 9800, "Designer h15", 3, 1);
        insert("REPLACE INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (?, ?, ?, ?)", 9004, 9002, 9800, 1);
        insert("REPLACE INTO securityrules (securityruleid, subjectid, subjecttype, contentid, contenttype, roleid, startdateinmilli, enddateinmilli, domainid)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 9603, 9002, 2, 9201, 1, 9800, lNow - lDay, lNow + lDay, 1);
        // Logging in again on a fresh session makes the roles added above take part in the desk.
        oTutor.get("/login.do?logout=yes");
        oTutor = new WebSession(s_iPort).login("tutor15", "tutor");
        // Choosing role 9800 limits the producer desk to rule 9603, so only 9201 is listed.
        oTutor.page("/jsp/default/pages/desk.jsp?roleid=9800");
        sPage = oTutor.page("/jsp/default/pages/deskproducer.jsp");
        assertTrue(sPage.contains("<tr id=\"ca9201\">") && !sPage.contains("ca9202"));
        assertTrue(oTutor.page("/jsp/default/pages/desk.jsp").contains("/jsp/default/pages/desk.jsp?roleid=3\""));
        // With role 3 chosen, training 9202 comes through rule 9602 on group 9700, which contains
        // user 9002. Rules 9601 (role 2) and 9603 (role 9800) no longer apply, so 9201 disappears.
        assertTrue(oTutor.page("/jsp/default/pages/desk.jsp?roleid=3").contains("<span id=\"roletype\">3</span>"));
        sPage = oTutor.page("/jsp/default/pages/deskproducer.jsp");
        assertTrue(sPage.contains("<tr id=\"ca9202\"><td>Training B h15</td>"));
        assertFalse(sPage.contains("ca9201"));
        oTutor.get("/login.do?logout=yes");
    }

    @Test
    public void administratorSeesUptimeAndScheduledTasks() throws Exception
    {
        SchedulerSessionManager oScheduler = ((SchedulerSessionManagerHome) new InitialContext().lookup(SchedulerSessionManagerHome.JNDI_NAME)).create();
        File oCsv = File.createTempFile("desk15", ".csv");
        oCsv.deleteOnExit();
        // An import of an empty temporary CSV is scheduled only so the admin desk has a task to
        // list.
        long lTask = oScheduler.addSchedule(new ImportUsersData(1, 1, 1, "fr_FR", "GMT", oCsv.getPath()).getTasklist(), 1);
        // Polls at most 100 times every 100 ms, about 10 seconds, until the task reports done;
        // after that the test goes on and the assertion below decides.
        for (int i = 0; i < 100 && !TaskslistUtil.STATUS_DONE.equals(oScheduler.getTaskStatusResults(lTask).getStatus()); i++)
            Thread.sleep(100);

        // logged in with no language chosen: the page has the first one offered
        WebSession oAdmin = new WebSession(s_iPort);
        oAdmin.page("/jsp/default/pages/login.jsp");
        // Unlike login(), no localeSelection is posted here.
        oAdmin.post("/login.do", "domainid=1&login=Administrator&pwd=admin");
        String sPage = oAdmin.page("/jsp/default/pages/deskadmin.jsp");
        // The uptime span only has to hold some text with at least one digit, since its value
        // changes with time.
        assertTrue(sPage.matches("(?s).*<span id=\"uptime\">[^<]*\\d[^<]*</span>.*"));
        // The DONE status is looked for only between the task table and the connected users part,
        // so a DONE elsewhere on the page does not count.
        assertTrue(sPage.substring(sPage.indexOf("id=\"tasks\""), sPage.indexOf("Connected users")).contains("<td>" + TaskslistUtil.STATUS_DONE + "</td>"));
        oScheduler.removeScheduledTask(lTask, new Long(-1));
        oAdmin.get("/login.do?logout=yes");
    }

    @Test
    public void maintenanceDeskSetsASystemParameter() throws Exception
    {
        WebSession oAdmin = new WebSession(s_iPort).login("Administrator", "admin");
        // %40 is the URL-encoded "@", so the stored value is desk15@localhost; the expected row
        // includes the page's exact line break and indentation.
        String sPage = oAdmin.submit("/jsp/default/pages/deskmaintenance.jsp", "appid=cybeo2&name=DEFAULT_EMAIL_SENDER&value=desk15%40localhost");
        assertTrue(sPage.contains("<tr id=\"cybeo2.DEFAULT_EMAIL_SENDER\"><td>cybeo2</td><td>DEFAULT_EMAIL_SENDER</td>\n    <td class=\"value\">desk15@localhost</td>"));
        sPage = oAdmin.page("/jsp/default/pages/deskmaintenance.jsp?fix=levelinstructure");
        assertTrue(sPage.contains("<span id=\"done\">levelinstructure</span>"));
        // Sets the parameter back to administrator@localhost so later tests see it unchanged.
        oAdmin.submit("/jsp/default/pages/deskmaintenance.jsp", "appid=cybeo2&name=DEFAULT_EMAIL_SENDER&value=administrator%40localhost");
        oAdmin.get("/login.do?logout=yes");
    }

    @Test
    public void administratorOpensEveryLinkOfTheDesks() throws Exception
    {
        // Checked without logging in: the public login page must already link to the module
        // choice.
        assertTrue(new WebSession(s_iPort).page("/jsp/default/pages/login.jsp").contains("/jsp/default/pages/usermodulechoice.jsp\""));
        WebSession oAdmin = new WebSession(s_iPort).login("Administrator", "admin");
        String sDesks = oAdmin.page("/jsp/default/pages/deskmanager.jsp");
        assertTrue(sDesks.contains("/listsession.do?allRecords=yes\"") && sDesks.contains("/jsp/default/pages/deskadmin.jsp\""));
        // Only root-relative hrefs are taken, from the manager desk and the admin desk together,
        // and &amp; is turned back into & before each request.
        Matcher oLink = Pattern.compile("href=\"(/[^\"]+)\"").matcher(sDesks + oAdmin.page("/jsp/default/pages/deskadmin.jsp"));
        int iLinks = 0;
        for (; oLink.find(); iLinks++)
        {
            String sPath = oLink.group(1).replace("&amp;", "&");
            // Logout links would end the admin session and kick links would disconnect a user, so
            // they are counted but not opened.
            if (!sPath.contains("logout") && !sPath.contains("kick"))
                assertTrue(sPath, oAdmin.page(sPath).contains("</h1>"));
        }
        // iLinks counts every matched href, including skipped ones.
        assertTrue(iLinks > 30);
        oAdmin.get("/login.do?logout=yes");
    }

    @Test
    public void administratorDisconnectsAUser() throws Exception
    {
        WebSession oTrainee = new WebSession(s_iPort).login("trainee15", "trainee");
        WebSession oAdmin = new WebSession(s_iPort).login("Administrator", "admin");
        String sPage = oAdmin.get("/jsp/default/pages/deskadmin.jsp");
        assertTrue(sPage.contains("<tr id=\"user9001\"><td>Trainee Fifteen</td>"));
        assertTrue(sPage.contains("<span id=\"uptime\">"));

        // Kicking 9001 removes that row while the administrator's own row (user1) stays.
        sPage = oAdmin.get("/jsp/default/pages/deskadmin.jsp?kick=9001");
        assertFalse(sPage.contains("id=\"user9001\""));
        assertTrue(sPage.contains("id=\"user1\""));
        // The trainee's next request is redirected to the login page. m_sLocation records that
        // hop, and the 200 is the status of the login page it led to.
        oTrainee.get("/jsp/default/pages/desk.jsp");
        assertTrue(oTrainee.m_sLocation.endsWith("/jsp/default/pages/login.jsp"));
        assertEquals(200, oTrainee.m_iStatus);
        oAdmin.get("/login.do?logout=yes");
    }

    @Test
    public void exercisesDeskShowsMarksAndAverages() throws Exception
    {
        ContentManager oContent = ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create();
        ExerciseManager oExercises = ((ExerciseManagerHome) EJBUtils.getHome(ExerciseManagerHome.COMP_NAME, ExerciseManagerHome.class)).create();
        // a training of three SCOs: a quiz answered twice, a case study answered once, a quiz not answered;
        // the desk of the whole session counts the three exercises of both activities
        long lRoot = oContent.createContent(new ContentAggregationsObject(1, "Exercises h15", "", 1, new Date()), "Exercises h15", 1, 99, 2, 1).getId();
        long[] alSco = new long[3];
        for (int i = 0; i < 3; i++)
            alSco[i] = oContent.createContent(new ContentObjectsObject(1, "Sco" + i, 2, "<p>" + i + "</p>", "", 1, new Date(), 10, 1, 1, 0), "Sco" + i, lRoot, 99, 2, i + 1).getId();
        // The same asset XML is used for all three exercises; the third argument, 2 or 3, is what
        // the page later shows as quiz or casestudy.
        String sQuiz = "<asset id=\"0\" type=\"asset_quiz\"><quiz mark=\"10\" trialnumber=\"2\" sendtotutor=\"true\"><name><langstring locale=\"fr\">Quiz</langstring></name></quiz></asset>";
        long lQuiz = oExercises.createXmlData(new XmlDataObject("Quiz h15", sQuiz, 2, alSco[0], 2, 1, 1, 1, new Date(), 1)).getId();
        long lCase = oExercises.createXmlData(new XmlDataObject("Case h15", sQuiz, 3, alSco[1], 2, 1, 1, 1, new Date(), 1)).getId();
        oExercises.createXmlData(new XmlDataObject("Quiz 2 h15", sQuiz, 2, alSco[2], 2, 1, 1, 1, new Date(), 1));
        long lNow = System.currentTimeMillis(), lDay = 86400000L;
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection(); Statement oStmt = oConn.createStatement())
        {
            sql(oConn, "REPLACE INTO sessions (sessionid, name, description, startdate, enddate, domainid) VALUES (9110, 'Session h15 exercises', 'desk', ?, ?, 1)", lNow - lDay, lNow + 30 * lDay).execute();
            sql(oConn, "REPLACE INTO activities (activityid, name, carootid, id, type, startdate, enddate, sessionid, domainid) VALUES"
                + " (9111, 'Activity E', ?, ?, 1, ?, ?, 9110, 1), (9112, 'Activity F', ?, ?, 1, ?, ?, 9110, 1)",
                lRoot, lRoot, lNow - lDay, lNow + 30 * lDay, lRoot, lRoot, lNow - lDay, lNow + 30 * lDay).execute();
            // Clears answers left by earlier runs, so only the three answers below count.
            oStmt.execute("DELETE FROM exerciseanswers WHERE activityid IN (9111, 9112)");
        }
        // answered in activity E only (activity F on the same training has none); out of 100: the last trial of the quiz 87.8 (17.6 on 20), the case study 62 (12.4 on 20)
        oExercises.createExerciseAnswer(new ExerciseAnswersObject(9001, lQuiz, 9111, "<answer>1</answer>", 1, "40", 1, 1, new Date(lNow - 60000), 1));
        // Second trial of the same quiz, saved after the first. Only this last trial counts: 87.8
        // of 100 is 17.56 on 20, shown as 17.6.
        oExercises.createExerciseAnswer(new ExerciseAnswersObject(9001, lQuiz, 9111, "<answer>2</answer>", 2, "87.8", 1, 1, new Date(lNow), 1));
        oExercises.createExerciseAnswer(new ExerciseAnswersObject(9001, lCase, 9111, "<answer>3</answer>", 1, "62", 1, 1, new Date(lNow), 1));

        WebSession oTrainee = new WebSession(s_iPort).login("trainee15", "trainee");
        String sPage = oTrainee.page("/jsp/default/pages/deskexercises.jsp?sessionid=9110");
        // Done is 2: the quiz and the case study in activity E, with the quiz's two trials counted
        // once, out of 6.
        assertTrue(sPage.contains("Done: <span id=\"exercisenum\">2</span> / <span id=\"totalexercisenum\">6</span>"));
        // The total average is (17.56 + 12.4) / 2 = 14.98, shown as 15. The quiz average takes
        // only the answered quiz, because the unanswered one has no mark.
        assertTrue(sPage.contains("average: <span id=\"totalaverage\">15</span>, quizzes: <span id=\"quizaverage\">17.6</span>"));
        assertTrue(sPage.contains("case studies: <span id=\"casestudyaverage\">12.4</span>"));
        assertTrue(sPage.contains("<tr><td>quiz</td><td>" + lQuiz + "</td><td>17.6</td></tr>"));
        assertTrue(sPage.contains("<tr><td>casestudy</td><td>" + lCase + "</td><td>12.4</td></tr>"));
        // The unanswered quiz has 0 in the id column and an empty mark.
        assertTrue(sPage.contains("<tr><td>quiz</td><td>0</td><td></td></tr>"));
        oTrainee.get("/login.do?logout=yes");
    }
}
