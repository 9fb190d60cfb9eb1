package fr.quanenix.adae.cybeo.webeditor.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * The CSS of a course through CssProcessor over HTTP: the first display gives the course its own course.css
 * resource, copied from the default CSS, and answers it as XML; an update of an attribute is saved into that
 * resource and displayed after. An action the processor does not know fails.
 */
public class CssProcessorTest
{
    private static WebSession s_oWeb;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Log in as administrator once for the class.
        s_oWeb = new WebSession(host.HostTestSupport.start()).login("Administrator", "admin");
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // one session per user: log out for the tests that log in after
        s_oWeb.get("/login.do?logout=yes");
        host.Server.stop();
    }

    @Test
    public void displaysAndUpdatesCourseCss() throws Exception
    {
        // A fresh id for each run, from 95000000 to 95999999, e.g. a clock ending in 123456 gives
        // 95123456. This keeps rows of earlier runs in the same database from colliding with it
        // most of the time.
        long lCaId = 95000000 + System.currentTimeMillis() % 1000000;
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            sql(oConn, "INSERT INTO contentaggregations (id, label, domainid) VALUES (?, 'Cours CSS', 1)", lCaId).executeUpdate();

            // The first display makes the course's own CSS resource, so the filename can only be
            // checked after it.
            String sXml = s_oWeb.get("/cssprocessor?action=display&caid=" + lCaId);
            assertTrue(sXml, sXml.contains("<CSSXML>") && sXml.contains("body") && sXml.contains("sans-serif"));
            ResultSet oRs = sql(oConn, "SELECT r.filename FROM contentaggregations c JOIN resources r ON r.id = c.cssid WHERE c.id = ?", lCaId).executeQuery();
            assertTrue(oRs.next());
            assertEquals("course.css", oRs.getString(1));

            // The update must keep the copied default attributes: sans-serif is still expected
            // after it.
            assertEquals("update ok", s_oWeb.get("/cssprocessor?action=update_attribute&caid=" + lCaId + "&body$color=navy").trim());
            sXml = s_oWeb.get("/cssprocessor?action=display&caid=" + lCaId);
            assertTrue(sXml, sXml.contains("navy") && sXml.contains("sans-serif"));
            // the control parameters (action, caid) are not written into the stylesheet
            assertTrue(sXml, !sXml.contains("<section name=\"action\"") && !sXml.contains("<section name=\"caid\""));

            // An action the processor does not know answers "update failed".
            assertEquals("update failed", s_oWeb.get("/cssprocessor?action=rename&caid=" + lCaId).trim());
        }
    }
}
