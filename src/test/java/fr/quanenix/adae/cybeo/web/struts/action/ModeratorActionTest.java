/*
 * Tests the choice of a forum moderator over HTTP with one administrator session shared by the
 * class. The first test creates a user and a forum moderated by Administrator and finds the forum
 * id in the list. It opens the moderator chooser, searches, is refused when choosing nobody, then
 * chooses the user and saves the forum. The saved moderator id is then read back through
 * ForumManager. The second test checks that an "or" search offers active users only.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The moderator of a forum over HTTP against host.Server: EditForumAction search, ModeratorAction (search
 * users, choosing nobody is refused, the chosen user goes back to the forum) and the forum saved with him.
 */
public class ModeratorActionTest
{
    /**
     * Built once in startServer and closed in stopServer.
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
    }

    @Test
    public void chooseModerator() throws Exception
    {
        // createUser returns the new user's id as a string; that id is used in row ids and in form
        // values.
        String sGus = s_oAdmin.createUser("mo.gus");
        s_oAdmin.post("/editforum.do", "create=Create&createForum=yes&domainid=1&forumid=&forumtitle=MO+Geology&forumdescription=Rocks&forummoderator=Administrator&moderatorId=1");
        // Captures the forum id from the row whose first cell on the next line is "MO Geology".
        Matcher oMatcher = Pattern.compile("<tr id=\"forum(\\d+)\">[^\n]*\n\\s*<td>MO Geology</td>").matcher(s_oAdmin.post("/listforum.do", "allRecords=All"));
        assertTrue(oMatcher.find());
        String sForum = oMatcher.group(1);

        assertTrue(s_oAdmin.post("/editforum.do", "search=Choose&forumid=" + sForum).contains("name=\"chooseModerator\""));
        assertTrue(s_oAdmin.post("/moderator.do", "searchName=Search&lastNameSearch=Lmo.gus").contains("<li id=\"user" + sGus + "\">"));
        // No selectedItems is sent, so the chooser answers with errorlistmoderator.
        assertTrue(s_oAdmin.post("/moderator.do", "chooseModerator=Choose").contains("id=\"errorlistmoderator\""));
        String sForm = s_oAdmin.post("/moderator.do", "chooseModerator=Choose&selectedItems=" + sGus);
        // The chosen user comes back as the moderatorId value of the forum form.
        assertTrue(sForm.contains("name=\"moderatorId\" value=\"" + sGus + "\""));

        s_oAdmin.post("/editforum.do", "modifyForum=yes&modify=Save&domainid=1&forumid=" + sForum + "&forumtitle=MO+Geology&forumdescription=Rocks&forummoderator=Fmo.gus+Lmo.gus&moderatorId=" + sGus);
        // Cancel leaves the edit form; the moderator is checked through the EJB rather than
        // through the page.
        s_oAdmin.post("/editforum.do", "cancel=Cancel");
        ForumManager oForums = ((ForumManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome", ForumManagerHome.class)).create();
        assertEquals(Long.parseLong(sGus), oForums.getForumWithAllDetails(Long.parseLong(sForum)).getModeratorid());
    }

    @Test
    public void orSearchListsOnlyActiveUsers() throws Exception
    {
        String sEva = s_oAdmin.createUser("mo.eva");
        // actif=0 creates Ida as an inactive user.
        String sPage = s_oAdmin.post("/user.do", "createUser=Create&login=mo.ida&pwd=pw&firstname=Fmo.ida&lastname=Lmo.ida&email=mo.ida@example.org"
            + "&languageid=en_US&skinid=1&actif=0&domainid=1&gender=1&loggeduserid=1&emailtype=0&day=1&month=2&year=1980");
        assertFalse(sPage, sPage.contains("class=\"errors\""));
        // Eva by her last name or the inactive Ida by her first name: only Eva may be chosen
        String sFound = s_oAdmin.post("/moderator.do", "searchName=Search&andOr=or&lastNameSearch=Lmo.eva&firstNameSearch=Fmo.ida");
        assertTrue(sFound, sFound.contains("<li id=\"user" + sEva + "\">"));
        assertFalse(sFound, sFound.contains(" mo.ida "));
    }
}
