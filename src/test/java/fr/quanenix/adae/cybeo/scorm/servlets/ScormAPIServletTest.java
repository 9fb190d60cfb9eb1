package fr.quanenix.adae.cybeo.scorm.servlets;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.AfterClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * The SCORM 1.2 run-time over HTTP: a trainee shown a SCO by DisplaySCO posts the Apiprotocole requests of the
 * SCO's API adapter; the score set and committed is read back, a value of the wrong type is refused (405).
 */
public class ScormAPIServletTest
{
    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void traineeScoreIsStoredAndRead() throws Exception
    {
        int iPort = host.HostTestSupport.start();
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
        }
        WebSession oTrainee = new WebSession(iPort).login("scorm_g5", "prod");
        oTrainee.get("/DisplaySCO?scoid=" + (9622 + System.currentTimeMillis() % 100000));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"100\"/>").contains("status=\"true\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.score.raw\" value=\"85\"/>").contains("status=\"true\""));
        String sRefused = oTrainee.post("/ScormAPI", "<apiprotocole command=\"320\" key=\"cmi.core.score.raw\" value=\"beaucoup\"/>");
        assertTrue(sRefused, sRefused.contains("errorid=\"405\"") && sRefused.contains("status=\"false\""));
        assertTrue(oTrainee.post("/ScormAPI", "<apiprotocole command=\"200\"/>").contains("status=\"true\""));
        String sScore = oTrainee.post("/ScormAPI", "<apiprotocole command=\"310\" key=\"cmi.core.score.raw\"/>");
        assertTrue(sScore, sScore.contains("value=\"85\"") && sScore.contains("status=\"true\""));
        oTrainee.get("/login.do?logout=yes");
    }
}
