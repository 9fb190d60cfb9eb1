/*
 * Drives a users import through HTTP with one administrator session shared by the class. The desk
 * must link to the import form, an empty upload must come back with the required-file error, and a
 * one-line CSV upload must be reported as scheduled. The import runs later, so the test polls the
 * user search until the imported login shows. Teardown logs out, stops the server and removes
 * iua-users.csv from the webapp import folder.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users import over HTTP against host.Server: the form of the administration desk, ImportUsersAction (an empty
 * file is refused, a .csv file is scheduled), the scheduled ImportUsersTask makes the users.
 */
public class ImportUsersActionTest
{
    /**
     * Built once in startServer and used by every test, then closed in stopServer.
     */
    private static AdminSession s_oAdmin;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_oAdmin = new AdminSession();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        s_oAdmin.logout();
        host.Server.stop();
        // File.delete returns false rather than throwing when the file is absent.
        new File("src/main/webapp/import/users/iua-users.csv").delete();
    }

    @Test
    public void importsUsersFromTheDesk() throws Exception
    {
        assertTrue(s_oAdmin.get("/jsp/default/pages/deskadmin.jsp").contains("/jsp/default/pages/importusers.jsp"));
        assertTrue(s_oAdmin.get("/jsp/default/pages/importusers.jsp").contains("name=\"usercsvfile\""));
        // The same form fields go with both uploads, so only the file content differs between
        // them.
        String sFields = "domainid=1&userid=1&languageid=en_US&timezone=GMT&skinid=1";
        assertTrue(s_oAdmin.m_oBrowser.submitFile("/importusers.do", sFields, "usercsvfile", "iua-empty.csv", "").contains("id=\"error.import.csvfile.required\""));
        String sPage = s_oAdmin.m_oBrowser.submitFile("/importusers.do", sFields, "usercsvfile", "iua-users.csv", "iua.dora;pw;Dora;Lmport;dora@example.org;2;IUA group\n");
        assertTrue(sPage, sPage.contains("id=\"importscheduled\""));
        // Polls at most 100 times with 200 ms pauses, so the import gets about 20 seconds to show
        // up.
        for (int i = 0; i < 100 && !sPage.contains("<td>iua.dora</td>"); i++)
        {
            Thread.sleep(200);
            sPage = s_oAdmin.post("/user.do", "searchName=Search&lastNameSearch=Lmport");
        }
        assertTrue(sPage, sPage.contains("<td>iua.dora</td>"));
    }
}
