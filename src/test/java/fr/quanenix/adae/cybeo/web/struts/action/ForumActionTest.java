/*
 * Tests forum pages over HTTP as the administrator, with one WebSession shared by both tests and
 * logged in once. createListDelete makes two forums, finds one by its row in the full list and
 * deletes it through the confirmation page. modifyFromListAfterRefusedCreateAndCancel first has a
 * create refused and cancelled, then renames an existing forum and checks the number of forums is
 * unchanged. Rows are found by regexes over the HTML, so the checks depend on the row markup.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.web.WebSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Forums over HTTP against host.Server: EditForumAction (ForumBean.validate() saves, a missing title is
 * refused), ListForumAction (list, delete asks for confirmation), ConfirmDeleteAction.
 */
public class ForumActionTest
{
    private static WebSession s_oAdmin;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // The first login post only switches the language to en_US. The second logs in, and the
        // asserts on English text below rely on that language.
        s_oAdmin = new WebSession(host.HostTestSupport.start());
        s_oAdmin.page("/jsp/default/pages/login.jsp");
        s_oAdmin.post("/login.do", "domainid=1&localeSelection=en_US&changeLanguage=yes");
        s_oAdmin.post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=en_US");
        // A location set after the login post is taken as the sign that login worked.
        assertNotNull(s_oAdmin.m_sLocation);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        s_oAdmin.get("/login.do?logout=yes");
        host.Server.stop();
    }

    /**
     * The title is put into the body unencoded, so the titles used (a single word, or empty) must
     * not need escaping.
     */
    private static String create(String sTitle) throws Exception
    {
        return s_oAdmin.submit("/editforum.do", "create=Create&createForum=yes&domainid=1&forumid=&forumtitle=" + sTitle
                + "&forumdescription=About+" + sTitle + "&forummoderator=Administrator&moderatorId=1");
    }

    @Test
    public void createListDelete() throws Exception
    {
        assertTrue(s_oAdmin.page("/jsp/default/pages/editforum.jsp").contains("name=\"forumtitle\""));
        assertTrue(create("").contains("id=\"error.forum.title.required\""));
        assertFalse(create("Physics").contains("class=\"errors\""));
        assertFalse(create("Chemistry").contains("class=\"errors\""));

        String sList = s_oAdmin.submit("/listforum.do", "allRecords=All");
        // The title cell must sit on the line right after its row tag. The regex captures the
        // forum id from the row id.
        Matcher oMatcher = Pattern.compile("<tr id=\"forum(\\d+)\">[^\n]*\n\\s*<td>Physics</td>").matcher(sList);
        assertTrue(oMatcher.find());
        String sForumId = oMatcher.group(1);
        assertTrue(sList.contains("<td>Chemistry</td>"));

        // Delete does not remove the forum yet; it answers with a confirmation page carrying the
        // id, and the confirmdelete post does the removal.
        String sConfirm = s_oAdmin.submit("/listforum.do", "allRecords=&startSearch=&deleteForum=Delete&selectedItems=" + sForumId);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sForumId + "\""));
        s_oAdmin.submit("/confirmdelete.do", "category=forums&deleteaction=deleteforum&deletebutton=Delete&deleteItems=" + sForumId);
        sList = s_oAdmin.submit("/listforum.do", "allRecords=All");
        assertFalse(sList.contains("<td>Physics</td>"));
        assertTrue(sList.contains("<td>Chemistry</td>"));
    }

    @Test
    public void modifyFromListAfterRefusedCreateAndCancel() throws Exception
    {
        assertFalse(create("Biology").contains("class=\"errors\""));
        String sList = s_oAdmin.submit("/listforum.do", "allRecords=All");
        Matcher oMatcher = Pattern.compile("<tr id=\"forum(\\d+)\">[^\n]*\n\\s*<td>Biology</td>").matcher(sList);
        assertTrue(oMatcher.find());
        String sForumId = oMatcher.group(1);
        // Splitting on the row prefix gives one piece more than there are rows (3 rows give 4
        // pieces). Only the two counts are compared, so that extra piece cancels out.
        int iForums = sList.split("<tr id=\"forum").length;

        // A refused create followed by a cancel must leave nothing behind. The modify page opened
        // next must show Biology's saved values.
        assertTrue(create("").contains("id=\"error.forum.title.required\""));
        s_oAdmin.submit("/editforum.do", "cancel=Cancel&createForum=yes&domainid=1&forumid=&forumtitle=&forumdescription=&forummoderator=&moderatorId=1");
        String sPage = s_oAdmin.page("/listforum.do?action=modifyForum&forumid=" + sForumId);
        assertTrue(sPage.contains("name=\"forumtitle\" value=\"Biology\""));
        assertTrue(sPage.contains("name=\"modifyForum\""));
        s_oAdmin.submit("/editforum.do", "modify=Save&modifyForum=yes&domainid=1&forumid=" + sForumId
                + "&forumtitle=Botany&forumdescription=About+Botany&forummoderator=Administrator&moderatorId=1");
        sList = s_oAdmin.submit("/listforum.do", "allRecords=All");
        assertTrue(sList.contains("<td>Botany</td>"));
        assertFalse(sList.contains("<td>Biology</td>"));
        assertEquals(iForums, sList.split("<tr id=\"forum").length);
    }
}
