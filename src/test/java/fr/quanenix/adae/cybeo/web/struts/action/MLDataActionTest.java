/*
 * Edits multilingual texts and e-mail templates through MLDataAction with one administrator
 * WebSession. The test changes an existing message and sees the new text on the page returned by
 * the save, then sends an empty text and gets a refusal. It creates a French text and deletes it,
 * then saves an en_GB login template and deletes it. After that delete, the en_US template must
 * still be there.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * MLDataAction over HTTP: a text is changed (the messages show the new text at once, the key being
 * evicted from MessageResourcesCybeo), a missing text is refused, a text is created and deleted,
 * an e-mail template is changed and deleted.
 */
public class MLDataActionTest
{
    private static WebSession s_oAdmin;

    @BeforeClass
    public static void start() throws Exception
    {
        // The WebSession is bound to the port returned by the test host start, then logged in as
        // administrator.
        s_oAdmin = new WebSession(host.HostTestSupport.start()).login("Administrator", "admin");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        s_oAdmin.get("/login.do?logout=yes");
        host.Server.stop();
    }

    @Test
    public void textsAndTemplates() throws Exception
    {
        String sTopic = "/mldata.do?category=topics&changetopics=yes&name=error.password.required&locale=en_US";
        // Checks the starting text, so the later change is proven to come from the save.
        assertTrue(s_oAdmin.get(sTopic).contains("<span id=\"message\">The password is required.</span>"));
        // The page returned by the save must already show the new text.
        String sPage = s_oAdmin.post("/mldata.do", "category=topics&changetopics=yes&domainid=1&appid=cybeo2&name=error.password.required&locale=en_US&modifyMLData=Save&text=" + URLEncoder.encode("Type your password.", "UTF-8"));
        assertTrue(sPage.contains("<span id=\"message\">Type your password.</span>"));
        // An empty text is refused with error.mldata.text.required.
        sPage = s_oAdmin.post("/mldata.do", "category=topics&changetopics=yes&domainid=1&appid=cybeo2&name=error.password.required&locale=en_US&modifyMLData=Save&text=");
        assertTrue(sPage.contains("id=\"error.mldata.text.required\""));

        s_oAdmin.post("/mldata.do", "category=topics&changetopics=yes&domainid=1&appid=cybeo2&name=test.mldata&locale=fr_FR&text=Bonjour&modifyMLData=Save");
        // Rows are identified by name^locale.
        assertTrue(s_oAdmin.get("/mldata.do?category=topics").contains("id=\"test.mldata^fr_FR\""));
        // URLEncoder turns "^" into %5E so the name^locale key survives the form body.
        sPage = s_oAdmin.post("/mldata.do", "category=topics&bodyCheckBox=" + URLEncoder.encode("test.mldata^fr_FR", "UTF-8") + "&deleteMLData=Delete");
        assertFalse(sPage.contains("test.mldata"));

        sPage = s_oAdmin.post("/mldata.do", "category=emailtemplates&domainid=1&appid=cybeo2&templateid=USERLOGIN&locale=en_GB&modifyMLData=Save&subject="
            + URLEncoder.encode("Your account", "UTF-8") + "&message=" + URLEncoder.encode("Hi <%=user%>", "UTF-8"));
        // m_iStatus is checked right after the template save, before the page content is looked
        // at.
        assertEquals(200, s_oAdmin.m_iStatus);
        assertTrue(sPage.contains("<td class=\"subject\">Your account</td>"));
        sPage = s_oAdmin.post("/mldata.do", "category=emailtemplates&bodyCheckBox=" + URLEncoder.encode("USERLOGIN^en_GB", "UTF-8") + "&deleteMLData=Delete");
        assertFalse(sPage.contains("USERLOGIN^en_GB"));
        // Deleting the en_GB template must leave the en_US template with the same id in place.
        assertTrue(sPage.contains("USERLOGIN^en_US"));
    }
}
