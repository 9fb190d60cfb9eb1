/*
 * Starts the host, then writes a trainee, its role, a content aggregation with a deadline and an
 * activity on it straight into the database. It logs in through WebSession and opens a SCO through
 * DisplaySCO. Each XML request posted to /ScormAPI is checked by substrings of its answer instead
 * of being parsed. After the last request, the scorm table is read directly for the lesson status
 * stored for that trainee and SCO.
 */
package fr.quanenix.adae.cybeo.scorm.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.AfterClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * The SCORM 1.2 run-time over HTTP: a trainee shown a SCO by DisplaySCO posts the Apiprotocole requests of the
 * SCO's API adapter; SCORM 1.2's answers (cmi._version, an empty score before any set, the core's children), the
 * score set and committed is read back, a value of the wrong type is refused (405); a stay shorter than the deadline
 * of the SCO's activity leaves it not completed (cybeo.core.lesson_status 2).
 */
public class ScormAPIServletTest
{
    /**
     * The server started inside the test stays up until every test of the class has run.
     */
    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void traineeScoreIsStoredAndRead() throws Exception
    {
        int iPort = host.HostTestSupport.start();
        // REPLACE overwrites a row with the same key, so a rerun rewrites user 9621 and its role
        // instead of failing on duplicate ids.
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
            PreparedStatement oUser = oConn.prepareStatement("REPLACE INTO users (id, login, password, label, firstname, lastname, email, actif,"
                + " category, gender, languageid, timezone, domainid, emailtype) VALUES (?, 'scorm_g5', '{cHJvZA==}', 'Scorm G5', 'Scorm', 'G5',"
                + " 'scorm_g5@localhost', 1, 1, 1, 'fr_FR', 'GMT', 1, 0)");
            PreparedStatement oRole = oConn.prepareStatement("REPLACE INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (?, ?, 4, 1)"))
        {
            oUser.setLong(1, 9621);
            oUser.executeUpdate();
            oRole.setLong(1, 9621);
            oRole.setLong(2, 9621);
            oRole.executeUpdate();
            // Aggregation 9623 carries the deadline; activity 9624 points to it through its id
            // column, and DisplaySCO below is opened on activity 9624.
            host.HostTestSupport.sql(oConn, "REPLACE INTO contentaggregations (id, label, description, domainid, deadline) VALUES (?, 'Scorm G5', 'd', 1, 3600)", 9623).executeUpdate();
            host.HostTestSupport.sql(oConn, "REPLACE INTO activities (activityid, name, id, type, domainid) VALUES (?, 'Scorm G5', ?, 1, 1)", 9624, 9623).executeUpdate();
        }
        // Logs in as the user written above; every later get and post goes through this session.
        WebSession oTrainee = new WebSession(iPort).login("scorm_g5", "prod");
        // The SCO id changes on each run, for example 9622 + 12345 = 21967, so no value stored by
        // an earlier run is read back and the empty score below holds.
        long lSco = 9622 + System.currentTimeMillis() % 100000;
        oTrainee.get("/DisplaySCO?scoid=" + lSco + "&activityid=9624");
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"100\"/>").contains("status=\"true\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"310\" key=\"cmi._version\"/>").contains("value=\"3.4\" status=\"true\""));
        // Read before any value is set on this fresh SCO; the answer is passed as the assertion
        // message so that a failure shows it.
        String sEmpty = oTrainee.post("/ScormAPI", "<apiprotocole command=\"310\" key=\"cmi.core.score.raw\"/>");
        assertTrue(sEmpty, sEmpty.contains("value=\"\" status=\"true\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.score.raw\" value=\"85\"/>").contains("status=\"true\""));
        // "beaucoup" is not a number, so it is refused; the earlier 85 is kept, as the read after
        // the next request shows.
        String sRefused = oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.score.raw\" value=\"beaucoup\"/>");
        assertTrue(sRefused, sRefused.contains("errorid=\"405\"") && sRefused.contains("status=\"false\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"200\"/>").contains("status=\"true\""));
        String sScore = oTrainee.post("/ScormAPI", "<apiprotocole command=\"310\" key=\"cmi.core.score.raw\"/>");
        assertTrue(sScore, sScore.contains("value=\"85\"") && sScore.contains("status=\"true\""));
        String sChildren = oTrainee.post("/ScormAPI", "<apiprotocole command=\"310\" key=\"cmi.core._children\"/>");
        // The children must appear in exactly this order, comma-separated with no spaces.
        assertTrue(sChildren, sChildren.contains("value=\"student_id,student_name,lesson_location,credit,lesson_status,entry,score,total_time,lesson_mode,exit,session_time\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.session_time\" value=\"0000:12:30.00\"/>").contains("status=\"true\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"900\"/>").contains("status=\"true\""));
        // The row is read straight from the scorm table; lSco limits it to this run's SCO.
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
            java.sql.ResultSet oRs = host.HostTestSupport.sql(oConn, "SELECT value FROM scorm WHERE keyscorm = 'cybeo.core.lesson_status' AND userid = 9621 AND scoid = ?", lSco).executeQuery())
        {
            assertTrue(oRs.next());
            assertEquals("2", oRs.getString(1));
        }
        // Logs out, so the session ends before the server is stopped after the class.
        oTrainee.get("/login.do?logout=yes");
    }
}
