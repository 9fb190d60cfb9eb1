/*
 * Starts the host server once and logs in as the administrator through the login action. It then
 * posts bodies to paths ending in .genericgateway and checks the XML each handler writes back.
 * Where the answer proves little, it also checks the database rows behind it. The JVM-wide
 * CookieHandler carries the session: the default CookieManager keeps the administrator's cookie
 * for post. Tests that need no session, or another user's, set it to null, use their own
 * WebSession, then restore it. Fixed ids in the 9600s and time-based ids keep runs apart.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.importexport.manager.ScormImport;

/**
 * The Flash gateway over HTTP against host.Server: without a session it refuses, after the Struts login the
 * suffix picks the handler (topic, maintenance, datageneric) and each answers its XML; an unknown suffix
 * has no handler. The course-tree editor command lists the children of a course; a SCO label and a carnet saved with
 * accents read back as typed.
 */
public class GenericGatewayTest
{
    /**
     * Base URL with the port the host chose. The WebSession tests parse that port back out of it.
     */
    private static String s_sBase;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // start returns the port. Every request below needs the server running.
        s_sBase = "http://localhost:" + host.HostTestSupport.start();
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // REPLACE lets the seed run again on each start. The topic key and value are what the
            // topic handler test reads back.
            oStmt.executeUpdate("REPLACE INTO topics (name, locale, value, domainid, appid) VALUES"
                + " ('label.gateway.test', 'fr_FR', 'Passerelle Flash', 1, 'cybeo2')");
        }
        // The cookie manager is installed before the login post; otherwise the session cookie
        // would not be kept for later requests.
        CookieHandler.setDefault(new CookieManager());
        // post does not follow redirects, so a successful login shows up as the 302 itself.
        assertEquals(302, post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=fr_FR").getResponseCode());
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // one session per user: log out for the tests that log in after
        post("/login.do?logout=yes", "").getResponseCode();
        // The server is stopped only after the logout, which still needs it running.
        host.Server.stop();
        // Resets the JVM default so that this class's cookies do not reach later test classes.
        CookieHandler.setDefault(null);
    }

    @Test
    public void handlersAnswerTheirXml() throws Exception
    {
        // no session: the gateway refuses
        CookieHandler oLoggedIn = CookieHandler.getDefault();
        CookieHandler.setDefault(null);
        String sRefused = read(post("/flash/topic.genericgateway?key=label.gateway.test", ""));
        CookieHandler.setDefault(oLoggedIn);
        assertTrue(sRefused, sRefused.contains("status=\"NOK\"") && sRefused.contains("You must be logged"));

        String sTopic = read(post("/flash/topic.genericgateway?key=label.gateway.test", ""));
        assertTrue(sTopic, sTopic.contains("status=\"OK\"") && sTopic.contains("Passerelle Flash"));

        // Each step between from and to is listed with three-digit numbers: from 14 to 16 gives
        // 014 to 015 and 015 to 016.
        String sUpgrade = read(post("/flash/maintenance.genericgateway?from=14&to=16", ""));
        assertTrue(sUpgrade, sUpgrade.contains("update 014 to 015") && sUpgrade.contains("update 015 to 016"));

        // the administrator has no activity: the next trial of a quiz is the first
        String sTrial = read(post("/flash/datageneric.genericgateway?type=resultquizz&id=5", ""));
        assertTrue(sTrial, sTrial.contains("datageneric") && sTrial.contains("1"));
        String sBad = read(post("/flash/datageneric.genericgateway?id=5", ""));
        // Without type, the handler answers NOK with a message rather than failing the request.
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Parameter 'type' must not be null"));

        // an unknown suffix has no handler
        assertEquals(500, post("/flash/unknown.genericgateway", "").getResponseCode());
    }

    @Test
    public void courseTreeIsListed() throws Exception
    {
        // a course made by the SCORM import, its tree read by the course-tree editor command
        File oZip = File.createTempFile("scorm", ".zip");
        // Writes a minimal SCORM 1.2 package: a manifest with one organization titled Geologie and
        // one item pointing at a sco resource.
        try (ZipOutputStream oOut = new ZipOutputStream(new FileOutputStream(oZip)))
        {
            oOut.putNextEntry(new ZipEntry("imsmanifest.xml"));
            oOut.write(("<?xml version=\"1.0\"?><manifest identifier=\"M\" version=\"1.2\""
                + " xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\" xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
                + "<organizations default=\"O\"><organization identifier=\"O\"><title>Geologie</title>"
                + "<item identifier=\"I\" identifierref=\"R\"><title>Les roches</title></item></organization></organizations>"
                + "<resources><resource identifier=\"R\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"roches.html\">"
                + "<file href=\"roches.html\"/></resource></resources></manifest>").getBytes("UTF-8"));
            oOut.closeEntry();
        }
        ScormImport oImport = new ScormImport("fr_FR", 1, 1, new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, ""),
            oZip.getAbsolutePath(), false, true);
        // importFile returns true once the package has been imported as a course.
        assertTrue(oImport.importFile(1));
        oZip.delete();
        long lCaId;
        // The query takes the Geologie aggregation id and, through the descending order on
        // imports, the newest import id. The folder named after that import id under
        // src/main/webapp/import is then emptied and removed.
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement(); ResultSet oRs = oStmt.executeQuery(
                "SELECT c.id, i.id FROM contentaggregations c, imports i WHERE c.label = 'Geologie' ORDER BY i.id DESC"))
        {
            oRs.next();
            lCaId = oRs.getLong(1);
            File oImported = new File("src/main/webapp/import/" + oRs.getLong(2));
            // Only the files directly in the import folder are deleted before the folders
            // themselves. File.delete leaves a folder alone while it is not empty.
            for (File oFile : oImported.listFiles())
                oFile.delete();
            oImported.delete();
            new File("src/main/webapp/import").delete();
        }

        // A list command for the children of the imported aggregation. Action id 7 is echoed in
        // the answer, and the party element is what the bad request below leaves out.
        String sList = "<command><action id=\"7\" type=\"list\"><party id=\"99\" type=\"2\"/><param name=\"parent\" value=\"" + lCaId + "\"/></action></command>";
        String sTree = read(post("/flash/structure.genericgateway", sList));
        assertTrue(sTree, sTree.contains("id=\"7\"") && sTree.contains("status=\"OK\"") && sTree.contains("Les roches"));
        // the SCO renamed with accents reads back as typed
        String sScoId = sTree.replaceAll("(?s).*<element id=\"(\\d+)\"[^>]*label=\"Les roches\".*", "$1");
        // Renames the SCO with accented text. post sends the body as UTF-8 and read decodes
        // ISO-8859-1, so the check below holds only if the label comes back with é as a single
        // byte.
        read(post("/flash/structure.genericgateway", "<command><action id=\"9\" type=\"update\"><party id=\"99\" type=\"2\"/>"
            + "<element id=\"" + sScoId + "\" type=\"2\" contenttype=\"11\" label=\"Thé vert\"/></action></command>"));
        sTree = read(post("/flash/structure.genericgateway", sList));
        assertTrue(sTree, sTree.contains("label=\"Thé vert\""));
        // The same list without a party element is answered NOK with Bad parameters.
        String sBad = read(post("/flash/structure.genericgateway", "<command><action id=\"8\" type=\"list\">"
            + "<param name=\"parent\" value=\"" + lCaId + "\"/></action></command>"));
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Bad parameters"));
    }

    @Test
    public void personalWorkFolderFilesAreAddedListedDeleted() throws Exception
    {
        // the Flash client adds a file to the folder of the logged-in user (the administrator, user 1)
        String sName = "rtp" + System.currentTimeMillis() + ".txt";
        String sAdded = read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_add\">"
            + "<FILE TYPE=\"1\" name=\"" + sName + "\" size=\"12\" parentid=\"-1\" filelocid=\"loc\"/></action></RTP>"));
        // The add answer echoes the file name along with response_add and OK.
        assertTrue(sAdded, sAdded.contains("type=\"response_add\"") && sAdded.contains("status=\"OK\"") && sAdded.contains(sName));

        String sLoaded = read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_load\"/></RTP>"));
        assertTrue(sLoaded, sLoaded.contains("type=\"response_load\"") && sLoaded.contains(sName));
        // Takes the id attribute that directly follows this file's name in the load answer. The
        // name is unique per run through the timestamp.
        String sId = sLoaded.replaceAll("(?s).*name=\"" + sName + "\" id=\"(\\d+)\".*", "$1");

        String sDeleted = read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_delete\">"
            + "<FILE TYPE=\"1\" id=\"" + sId + "\"/></action></RTP>"));
        assertTrue(sDeleted, sDeleted.contains("type=\"response_delete\"") && sDeleted.contains("status=\"OK\""));
        sLoaded = read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_load\"/></RTP>"));
        // After the delete, the load answer no longer lists the name.
        assertTrue(sLoaded, !sLoaded.contains(sName));

        // a request that is not XML is refused
        String sBad = read(post("/flash/pwf.genericgateway", "RTP"));
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Can't get Command"));
    }

    /** an upload of two files whose second one is too large (size -1) is answered NOK, listing only the first */
    @Test
    public void personalWorkFolderUploadReportsATooLargeFile() throws Exception
    {
        // Timestamped names keep each run's files apart in the administrator's folder.
        String sA = "up" + System.currentTimeMillis() + ".txt";
        String sB = "big" + System.currentTimeMillis() + ".txt";
        // Both files are added first, so the load below gives them ids. The second one declares
        // size -1.
        read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_add\">"
            + "<FILE TYPE=\"1\" name=\"" + sA + "\" size=\"12\" parentid=\"-1\" filelocid=\"loc\"/>"
            + "<FILE TYPE=\"1\" name=\"" + sB + "\" size=\"-1\" parentid=\"-1\" filelocid=\"loc\"/></action></RTP>"));
        String sLoaded = read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_load\"/></RTP>"));
        String sIdA = sLoaded.replaceAll("(?s).*name=\"" + sA + "\" id=\"(\\d+)\".*", "$1");
        String sIdB = sLoaded.replaceAll("(?s).*name=\"" + sB + "\" id=\"(\\d+)\".*", "$1");
        String sUploaded = read(post("/flash/pwf.genericgateway", "<RTP userid=\"1\" role=\"trainee\"><action type=\"request_upload\">"
            + "<FILE TYPE=\"1\" id=\"" + sIdA + "\" parentid=\"-1\" oldid=\"\" tutorid=\"\"/>"
            + "<FILE TYPE=\"1\" id=\"" + sIdB + "\" parentid=\"-1\" oldid=\"\" tutorid=\"\"/></action></RTP>"));
        // Because of the second file, the upload answer carries NOK with error 2.
        assertTrue(sUploaded, sUploaded.contains("status=\"NOK\"") && sUploaded.contains("error=\"2\""));
        // Splitting on the id attribute with limit -1 counts its occurrences, even at the very
        // end. For example, one occurrence gives two pieces, so 2 - 1 = 1 means the first file is
        // listed exactly once.
        assertEquals(sUploaded, 1, sUploaded.split("id=\"" + sIdA + "\"", -1).length - 1);
    }

    @Test
    public void metadataIsSearchedAndLoaded() throws Exception
    {
        // Object id from 900000 to 999999, varying by run. It is embedded in the title, so the
        // search matches only this run's record.
        long lObjectId = 900000 + System.currentTimeMillis() % 100000;
        fr.quanenix.adae.cybeo.content.ejb.MetaManager oMeta = ((fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome)
            fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome(fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome.COMP_NAME,
            fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome.class)).create();
        // Imports a LOM record with a French title and keyword for the object id, in locale fr_FR.
        oMeta.importXML(("<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\"><general>"
            + "<title><langstring xml:lang=\"fr\">Volcanologie " + lObjectId + "</langstring></title>"
            + "<keyword><langstring xml:lang=\"fr\">lave</langstring></keyword></general></lom>").getBytes(), "fr_FR", lObjectId, 2, 1);

        // search by title words: the ids found, and their count
        String sFound = read(post("/flash/search.genericgateway?action=search", "<meta action=\"search\"><infilter>"
            + "<stringcriteria name=\"return\">id</stringcriteria><stringcriteria name=\"return\">count</stringcriteria></infilter>"
            + "<where><element elementid=\"1020000\"><stringvalue operator=\"like\">Volcanologie " + lObjectId
            + "</stringvalue></element></where></meta>"));
        // The search returns ids and a count. The run-specific title gives exactly one match, so
        // the count is 1.
        assertTrue(sFound, sFound.contains("action=\"search\"") && sFound.contains("objectid=\"" + lObjectId + "\"")
            && sFound.contains("count=\"1\""));

        // load the metadata of that object
        String sLoaded = read(post("/flash/meta.genericgateway?action=load", "<meta action=\"load\"><linearloms>"
            + "<linearlom objectid=\"" + lObjectId + "\"/></linearloms></meta>"));
        // The load answer carries both the keyword and the title that were imported above.
        assertTrue(sLoaded, sLoaded.contains("lave") && sLoaded.contains("Volcanologie " + lObjectId));

        // without the action parameter the command is refused
        String sBad = read(post("/flash/search.genericgateway", "<meta action=\"search\"/>"));
        // The action is read from the query string, so an action given only in the body is
        // refused.
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Parameter 'action' must not be null"));
        // Removes the imported metadata so that later runs do not find it.
        oMeta.deleteMetadataByObjectId(lObjectId, 2, 1);
    }

    @Test
    public void quizAssetIsSavedAndLoaded() throws Exception
    {
        // a producer (role type 3) edits the quiz of a SCO
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // Deleting first lets the fixed id 9601 be inserted again on every run.
            oStmt.executeUpdate("DELETE FROM users WHERE id = 9601");
            oStmt.executeUpdate("INSERT INTO users (id, login, password, label, firstname, lastname, email, actif, category, gender,"
                + " languageid, timezone, domainid, emailtype) VALUES (9601, 'producer_g6', '{cHJvZA==}', 'Producer G6', 'Producer',"
                + " 'G6', 'producer_g6@localhost', 1, 1, 1, 'fr_FR', 'GMT', 1, 0)");
            oStmt.executeUpdate("REPLACE INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (9601, 9601, 3, 1)");
        }
        // the producer's own session, apart from the administrator's cookies
        CookieHandler oLoggedIn = CookieHandler.getDefault();
        // A null handler keeps the producer's WebSession apart from the administrator's cookies.
        CookieHandler.setDefault(null);
        // The port is the digits after the last colon of s_sBase.
        fr.quanenix.adae.cybeo.web.WebSession oProducer = new fr.quanenix.adae.cybeo.web.WebSession(
            Integer.parseInt(s_sBase.substring(s_sBase.lastIndexOf(':') + 1))).login("producer_g6", "prod");
        String sQuiz = "<quiz mark=\"10\" trialnumber=\"2\" sendtotutor=\"false\"><name><langstring locale=\"fr\">Quiz G6</langstring></name>"
            + "<question id=\"1\" type=\"MCQ\" mark=\"5\"><langstring locale=\"fr\">Combien de continents ?</langstring>"
            + "<response id=\"1\"><langstring locale=\"fr\">Six</langstring></response></question></quiz>";
        // scoid in the query string ties the saved quiz to SCO 9602. The answer carries the new
        // asset's id.
        String sSaved = oProducer.post("/flash/asset.genericgateway?scoid=9602", "<asset id=\"0\" type=\"asset_quiz\">"
            + "<action name=\"request_save\" status=\"OK\"/><party id=\"9601\" type=\"producer\"/>" + sQuiz + "</asset>");
        assertTrue(sSaved, sSaved.contains("name=\"response_save\" status=\"OK\""));
        // Extracts the id attribute of the asset element in the save answer.
        String sId = sSaved.replaceAll("(?s).*<asset id=\"(\\d+)\".*", "$1");
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            ResultSet oRs = sql(oConn, "SELECT contentid, label FROM xmldatas WHERE id = ?", sId).executeQuery())
        {
            // The stored row confirms the SCO id and shows that the label is taken from the quiz
            // name.
            assertTrue(oRs.next());
            assertEquals(9602, oRs.getLong(1));
            assertEquals("Quiz G6", oRs.getString(2));
        }

        String sLoaded = oProducer.post("/flash/asset.genericgateway", "<asset id=\"" + sId + "\" type=\"asset_quiz\">"
            + "<action name=\"request_load\" status=\"OK\"/><party id=\"9601\" type=\"producer\"/></asset>");
        // Loading by the new id returns the question text that was saved.
        assertTrue(sLoaded, sLoaded.contains("name=\"response_load\" status=\"OK\"") && sLoaded.contains("Combien de continents ?"));
        // the answer handler loads the stored xml back
        sLoaded = oProducer.post("/flash/answer.genericgateway?xmlid=" + sId + "&activityid=1", "");
        assertTrue(sLoaded, sLoaded.contains("Combien de continents ?"));

        // a producer's save without a SCO is refused
        String sBad = oProducer.post("/flash/asset.genericgateway", "<asset id=\"0\" type=\"asset_quiz\">"
            + "<action name=\"request_save\" status=\"OK\"/><party id=\"9601\" type=\"producer\"/>" + sQuiz + "</asset>");
        // Without scoid the same save is refused with the command error message.
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Can't get Command"));
        // Logs the producer out before the administrator's cookies are restored.
        oProducer.get("/login.do?logout=yes");
        CookieHandler.setDefault(oLoggedIn);
    }

    @Test
    public void externalActivityAnswersAreSaved() throws Exception
    {
        // Activity id from 970000 to 979999 for each run, so the row lookup below finds only this
        // save.
        long lActivity = 970000 + System.currentTimeMillis() % 10000;
        String sSaved = read(post("/flash/answer.genericgateway?action=save&type=60&activityid=" + lActivity,
            "<answers><answer id=\"1\">Paris</answer></answers>"));
        assertTrue(sSaved, sSaved.contains("id=\"99\"") && sSaved.contains("status=\"OK\"") && sSaved.contains("Xml saved"));
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            ResultSet oRs = sql(oConn, "SELECT xmldata, trialnumber, userid FROM exerciseanswers WHERE activityid = ?", lActivity).executeQuery())
        {
            // The stored row holds the posted XML, trial 1, and user 1, the logged-in
            // administrator.
            assertTrue(oRs.next());
            assertTrue(oRs.getString(1).contains("Paris"));
            assertEquals(1, oRs.getInt(2));
            assertEquals(1, oRs.getLong(3));
        }
        // a save without its type is refused
        String sBad = read(post("/flash/answer.genericgateway?action=save&activityid=" + lActivity, "<answers/>"));
        // The message is escaped inside the XML answer, which is why > appears as &gt;.
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Parameter 'type' must be &gt; 0."));
    }

    /** a trainee (9611, role type 4) and his tutor (9612, role type 2) */
    private static void traineeAndTutor() throws Exception
    {
        // REPLACE lets several tests recreate both users and their role rows. Label and e-mail are
        // derived from the login.
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            PreparedStatement oUser = oConn.prepareStatement("REPLACE INTO users (id, login, password, label, firstname, lastname, email, actif,"
                + " category, gender, languageid, timezone, domainid, emailtype) VALUES (?, ?, '{cHJvZA==}', ?, 'G6', 'G6', ?, 1, 1, 1, 'fr_FR', 'GMT', 1, 0)");
            PreparedStatement oRole = oConn.prepareStatement("REPLACE INTO roleusers (roleuserid, userid, roleid, domainid) VALUES (?, ?, ?, 1)"))
        {
            // Index 0 gives the trainee, with id 9611 and role 4 - 0 = 4. Index 1 gives the tutor,
            // with id 9612 and role 4 - 2 = 2.
            String[] asLogins = { "trainee_g6", "tutor_g6" };
            for (int i = 0; i < 2; i++)
            {
                oUser.setLong(1, 9611 + i);
                oUser.setString(2, asLogins[i]);
                oUser.setString(3, asLogins[i]);
                oUser.setString(4, asLogins[i] + "@localhost");
                oUser.executeUpdate();
                oRole.setLong(1, 9611 + i);
                oRole.setLong(2, 9611 + i);
                oRole.setLong(3, 4 - 2 * i);
                oRole.executeUpdate();
            }
        }
    }

    @Test
    public void tutorSavesTheCarnetOfATrainee() throws Exception
    {
        // the trainee hands in his carnet of an exercise, his tutor saves it corrected
        traineeAndTutor();
        CookieHandler oLoggedIn = CookieHandler.getDefault();
        // No shared cookies, so each WebSession below keeps its own login.
        CookieHandler.setDefault(null);
        int iPort = Integer.parseInt(s_sBase.substring(s_sBase.lastIndexOf(':') + 1));
        // Activity id from 980000 to 989999, used to find only this run's answer.
        long lActivity = 980000 + System.currentTimeMillis() % 10000;
        fr.quanenix.adae.cybeo.web.WebSession oTrainee = new fr.quanenix.adae.cybeo.web.WebSession(iPort).login("trainee_g6", "prod");
        String sHanded = oTrainee.post("/flash/xml.genericgateway?action=save&type=53&scoid=9614&xmlid=9613&activityid=" + lActivity, "<carnet>Décrivez les volcans</carnet>");
        assertTrue(sHanded, sHanded.contains("Xml saved"));
        fr.quanenix.adae.cybeo.web.WebSession oTutor = new fr.quanenix.adae.cybeo.web.WebSession(iPort).login("tutor_g6", "prod");
        // The tutor's save names the trainee and role 2 in the query string.
        String sSaved = oTutor.post("/flash/xml.genericgateway?action=save&type=53&roleid=2&traineeid=9611&scoid=9614&xmlid=9613&activityid=" + lActivity,
            "<carnet>Les volcans, vu</carnet>");
        assertTrue(sSaved, sSaved.contains("status=\"OK\"") && sSaved.contains("Xml saved"));
        oTrainee.get("/login.do?logout=yes");
        oTutor.get("/login.do?logout=yes");
        CookieHandler.setDefault(oLoggedIn);
        // The trainee's row is marked corrected 1, yet it keeps the text the trainee handed in
        // rather than the tutor's version.
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            PreparedStatement oStmt = oConn.prepareStatement("SELECT corrected, xmldata FROM exerciseanswers WHERE userid = 9611 AND activityid = ?"))
        {
            oStmt.setLong(1, lActivity);
            ResultSet oRs = oStmt.executeQuery();
            assertTrue(oRs.next());
            assertEquals(1, oRs.getInt(1));
            assertEquals("<carnet>Décrivez les volcans</carnet>", oRs.getString(2));
        }
    }

    @Test
    public void tutorCorrectsTheCaseStudyOfATrainee() throws Exception
    {
        // the trainee answers the case study (9615) of a SCO (9616) shown by DisplaySCO, his tutor corrects it (15/20)
        traineeAndTutor();
        // The SCO id is 9616 plus up to 99999 depending on the run, so the score query matches
        // only this run.
        long lSco = 9616 + System.currentTimeMillis() % 100000;
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection())
        {
            // Seeds asset 9615 as a case study linked to this run's SCO.
            sql(oConn, "REPLACE INTO xmldatas (id, type, label, xmldata, contentid, contenttype, domainid) VALUES (9615, 3, 'Etude G6', '<casestudy/>', ?, 2, 1)", lSco).executeUpdate();
        }
        CookieHandler oLoggedIn = CookieHandler.getDefault();
        CookieHandler.setDefault(null);
        int iPort = Integer.parseInt(s_sBase.substring(s_sBase.lastIndexOf(':') + 1));
        // The case-study body is shared by both saves and closes the asset element. A mark of 15
        // is the score given.
        String sCaseStudy = "<casestudy trialnumber=\"1\" mark=\"15\" markingtype=\"1\"><name><langstring locale=\"fr\">Etude G6</langstring></name></casestudy></asset>";
        fr.quanenix.adae.cybeo.web.WebSession oTrainee = new fr.quanenix.adae.cybeo.web.WebSession(iPort).login("trainee_g6", "prod");
        // The trainee opens the SCO before answering, with the activity id equal to the SCO id.
        oTrainee.get("/DisplaySCO?scoid=" + lSco + "&activityid=" + lSco);
        String sAnswered = oTrainee.post("/flash/asset.genericgateway", "<asset id=\"9615\" type=\"asset_casestudy\"><action name=\"request_save\" status=\"OK\"/>"
            + "<party id=\"9611\" type=\"trainee\"/>" + sCaseStudy);
        assertTrue(sAnswered, sAnswered.contains("status=\"OK\""));
        fr.quanenix.adae.cybeo.web.WebSession oTutor = new fr.quanenix.adae.cybeo.web.WebSession(iPort).login("tutor_g6", "prod");
        // The tutor's save carries the activity in the query string and the trainee's id as party.
        String sCorrected = oTutor.post("/flash/asset.genericgateway?activityid=" + lSco, "<asset id=\"9615\" type=\"asset_casestudy\"><action name=\"request_save\" status=\"OK\"/>"
            + "<party id=\"9611\" type=\"tutor\"/>" + sCaseStudy);
        assertTrue(sCorrected, sCorrected.contains("status=\"OK\""));
        oTrainee.get("/login.do?logout=yes");
        oTutor.get("/login.do?logout=yes");
        CookieHandler.setDefault(oLoggedIn);
        // the score row is the trainee's, not the tutor's
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            ResultSet oRs = sql(oConn, "SELECT userid, value FROM scorm WHERE keyscorm = 'cmi.core.score.raw' AND scoid = ?", lSco).executeQuery())
        {
            assertTrue(oRs.next());
            assertEquals(9611, oRs.getLong(1));
            // Worked number: 15 out of 20 is stored as a raw score of 15 / 20 × 100 = 75.0, in a
            // single row.
            assertEquals("75.0", oRs.getString(2));
            assertTrue(!oRs.next());
        }
    }

    @Test
    public void wimbaVoiceIdsAreRequested() throws Exception
    {
        // a recorder and a board on the Wimba broker (the stand-in reached with the seeded 'wimba' parameters)
        fr.quanenix.adae.cybeo.wimba.utils.WimbaUtils oWimba = fr.quanenix.adae.cybeo.wimba.utils.WimbaUtils.getInstance();
        // Resource ids for a recorder and a board are obtained from the voice utility singleton.
        String sRecorder = oWimba.createResource("Oral G6", "recorder").getResourceId();
        String sBoard = oWimba.createResource("Board G6", "board").getResourceId();

        String sNidMid = read(post("/flash/xml.genericgateway?action=requestnidmid&rid=" + sRecorder, ""));
        assertTrue(sNidMid, sNidMid.contains("Request for NID OK") && sNidMid.contains("Request for MID OK"));
        // The greedy prefix makes this take the last mid_ token in the answer.
        String sMid = sNidMid.replaceAll("(?s).*(mid_\\d+).*", "$1");
        String sNid = read(post("/flash/xml.genericgateway?action=requestnid&rid=" + sRecorder + "&mid=" + sMid, ""));
        assertTrue(sNid, sNid.contains("status=\"OK\"") && sNid.contains("nid_") && sNid.contains("Request for NID OK"));
        // a board session for the logged user, with the language of his locale
        String sBoardNid = read(post("/flash/xml.genericgateway?action=requestnid&type=56&rid=" + sBoard, ""));
        assertTrue(sBoardNid, sBoardNid.contains("nid_") && sBoardNid.contains("Request for language OK") && sBoardNid.contains("fr"));

        // no resource id: refused
        String sBad = read(post("/flash/xml.genericgateway?action=requestnidmid", ""));
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Can't get Command"));
    }

    /**
     * Posts the body as UTF-8 and uses whichever cookie handler is the default at call time. The
     * form content type is set even for XML bodies. Callers read the code or body from the
     * returned connection.
     */
    private static HttpURLConnection post(String sPath, String sBody) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL(s_sBase + sPath).openConnection();
        // Redirects stay unfollowed so that the login's 302 can be asserted.
        oConnection.setInstanceFollowRedirects(false);
        oConnection.setRequestMethod("POST");
        oConnection.setDoOutput(true);
        oConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream oOut = oConnection.getOutputStream())
        {
            oOut.write(sBody.getBytes("UTF-8"));
        }
        return oConnection;
    }

    /**
     * Reads the whole body and decodes it as ISO-8859-1, one char per byte. An error status makes
     * getInputStream throw, so this is used only for answers expected to succeed.
     */
    private static String read(HttpURLConnection oConnection) throws Exception
    {
        ByteArrayOutputStream oOut = new ByteArrayOutputStream();
        try (InputStream oIn = oConnection.getInputStream())
        {
            oIn.transferTo(oOut);
        }
        return oOut.toString("ISO-8859-1");
    }
}
