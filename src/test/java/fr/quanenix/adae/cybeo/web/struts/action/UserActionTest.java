/*
 * Drives the users administration pages through one administrator WebSession logged in once for
 * the whole class, so every test shares its cookies and the server state, including users made by
 * earlier tests. create posts the creation form for a login and first name, and id pulls a user's
 * numeric id out of a search result page. Those ids then feed the checkbox, confirmation and
 * delete requests. Mail sent by the server is counted through host.Server.mail before and after an
 * action.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.web.WebSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users administration over HTTP against host.Server: UserAction (create, a refused empty login and
 * duplicate login, search), ConfirmActivateAction (deactivation with its mail) and ConfirmDeleteAction
 * (delete with confirmation).
 */
public class UserActionTest
{
    /**
     * Shared by all tests and both helpers; set in startServer and logged out in stopServer.
     */
    private static WebSession s_oAdmin;

    /**
     * Starts the server, then logs in with two posts: the first only switches the locale to en_US,
     * the second sends the credentials. The assert takes a Location recorded after the second post
     * as a successful login.
     */
    @BeforeClass
    public static void startServer() throws Exception
    {
        s_oAdmin = new WebSession(host.HostTestSupport.start());
        s_oAdmin.page("/jsp/default/pages/login.jsp");
        s_oAdmin.post("/login.do", "domainid=1&localeSelection=en_US&changeLanguage=yes");
        s_oAdmin.post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=en_US");
        assertNotNull(s_oAdmin.m_sLocation);
    }

    /**
     * Logs the administrator out before stopping the server.
     */
    @AfterClass
    public static void stopServer() throws Exception
    {
        s_oAdmin.get("/login.do?logout=yes");
        host.Server.stop();
    }

    private static String create(String sLogin, String sFirstName) throws Exception
    {
        return s_oAdmin.submit("/user.do", "createUser=Create&login=" + sLogin + "&pwd=pw&firstname=" + sFirstName
                + "&lastname=Webtest&email=" + sLogin + "@example.org&languageid=en_US&skinid=1&actif=1&domainid=1&gender=2&loggeduserid=1&emailtype=0&day=3&month=4&year=1990");
    }

    /**
     * Matches a row whose id is "user" plus digits, whose first cell runs to the end of the line,
     * and whose next cell holds exactly the login. Pattern.quote makes the dot in the login match
     * literally. Returns the digits, e.g. "42" for <tr id="user42">, or null when no such row is
     * on the page.
     */
    private static String id(String sPage, String sLogin)
    {
        Matcher oMatcher = Pattern.compile("<tr id=\"user(\\d+)\"><td>[^\n]*\n\\s*<td>" + Pattern.quote(sLogin) + "</td>").matcher(sPage);
        return oMatcher.find() ? oMatcher.group(1) : null;
    }

    /**
     * The steps run in order and each needs what the steps before it made: refused empty login,
     * two creations, refused duplicate, search, Anna's deactivation, then deletion of both.
     */
    @Test
    public void createSearchDeactivateDelete() throws Exception
    {
        assertTrue(s_oAdmin.page("/jsp/default/pages/admindesk.jsp").contains("name=\"createUser\""));
        // An empty login is refused with the login-required error.
        assertTrue(create("", "Nobody").contains("id=\"error.user.login.required\""));
        assertFalse(create("web.anna", "Anna").contains("class=\"errors\""));
        assertFalse(create("web.bob", "Bob").contains("class=\"errors\""));
        // Creating web.anna a second time is refused as an existing login.
        assertTrue(create("web.anna", "Anna").contains("id=\"error.user.login.exists\""));

        // a name search after "All users", with the fields of the users page
        assertTrue(s_oAdmin.page("/jsp/default/pages/admindesk.jsp").contains("name=\"activateSearch\""));
        // The All users listing is requested first; its page is not checked.
        s_oAdmin.submit("/user.do", "action=&lastNameSearch=&firstNameSearch=&emailSearch=&activateSearch=-1&allRecords=All+users");
        String sFound = s_oAdmin.submit("/user.do", "action=&lastNameSearch=Webtest&firstNameSearch=&emailSearch=&activateSearch=-1&searchName=Search");
        String sAnna = id(sFound, "web.anna");
        String sBob = id(sFound, "web.bob");
        // Both ids are needed as checkbox values in the steps below.
        assertTrue(sAnna != null && sBob != null);

        // deactivation, confirmed: Anna gets the mail
        String sConfirm = s_oAdmin.submit("/user.do", "searchName=&allRecords=&deactiveUser=Deactivate&bodyCheckBox=" + sAnna);
        // The confirmation page carries Anna's id in a deactivateItems field, the value the
        // confirm post sends back.
        assertTrue(sConfirm.contains("name=\"deactivateItems\" value=\"" + sAnna + "\""));
        // The count is read before confirming, so the new message sits at index iMails.
        int iMails = host.Server.mail().getReceivedMessages().length;
        String sAfter = s_oAdmin.submit("/confirmactivate.do", "category=users&activateaction=deactivation&deactivateButton=Confirm&deactivateItems=" + sAnna);
        // After confirming, Anna's row in the list ends with a 0 cell.
        assertTrue(sAfter.contains("<td>web.anna</td><td>Anna Webtest</td><td>web.anna@example.org</td><td>0</td>"));
        MimeMessage[] aoMails = host.Server.mail().getReceivedMessages();
        assertEquals(iMails + 1, aoMails.length);
        // The first recipient of the new mail is Anna's address.
        assertEquals("web.anna@example.org", aoMails[iMails].getAllRecipients()[0].toString());

        // delete both, confirmed
        sConfirm = s_oAdmin.submit("/user.do", "searchName=&allRecords=&deleteUser=Delete&bodyCheckBox=" + sAnna + "&bodyCheckBox=" + sBob);
        assertTrue(sConfirm.contains("name=\"deleteaction\" value=\"deleteuser\""));
        // A confirmation with no deleteItems is refused with list.confirm.error, so both users are
        // still there for the next post.
        assertTrue(s_oAdmin.submit("/confirmdelete.do", "category=users&deleteaction=deleteuser&deletebutton=Delete").contains("id=\"list.confirm.error\""));
        sAfter = s_oAdmin.submit("/confirmdelete.do", "category=users&deleteaction=deleteuser&deletebutton=Delete&deleteItems=" + sAnna + "&deleteItems=" + sBob);
        // Neither login appears on the page after the confirmed deletion.
        assertFalse(sAfter.contains("web.anna"));
        assertFalse(sAfter.contains("web.bob"));
    }

    /**
     * Creates a user with empty day, month and year. It then checks that no error block is shown
     * and that a search on the last name Nodate finds the login.
     */
    @Test
    public void createWithoutBirthDate() throws Exception
    {
        String sPage = s_oAdmin.submit("/user.do", "createUser=Create&login=web.dora&pwd=pw&firstname=Dora&lastname=Nodate&email=web.dora@example.org"
            + "&languageid=en_US&skinid=1&actif=1&domainid=1&gender=2&loggeduserid=1&emailtype=0&day=&month=&year=");
        assertFalse(sPage, sPage.contains("class=\"errors\""));
        String sFound = s_oAdmin.submit("/user.do", "action=&lastNameSearch=Nodate&firstNameSearch=&emailSearch=&activateSearch=-1&searchName=Search");
        assertNotNull(sFound, id(sFound, "web.dora"));
    }

    /**
     * A newly created user logs in with a WebSession of its own and edits its profile, while the
     * administrator session stays logged in.
     */
    @Test
    public void userChangesOwnProfile() throws Exception
    {
        create("web.carl", "Carl");
        WebSession oCarl = new WebSession(host.HostTestSupport.start()).login("web.carl", "pw");
        assertTrue(oCarl.page("/jsp/default/pages/desk.jsp").contains("/jsp/default/pages/modifyprofile.jsp"));
        String sForm = oCarl.page("/jsp/default/pages/modifyprofile.jsp");
        // The user id is read from the form's userid field and sent back as both userid and
        // loggeduserid.
        Matcher oId = Pattern.compile("name=\"userid\" value=\"(\\d+)\"").matcher(sForm);
        assertTrue(sForm, sForm.contains("name=\"modifyProfile\"") && oId.find());
        // the form holds the password, so it saves unchanged
        assertTrue(sForm.contains("name=\"pwd\" value=\"pw\""));
        // The body ends with "pwd=", so it sends an empty password as it stands and the real one
        // once "pw" is appended. The @ of the new e-mail is sent encoded as %40.
        String sProfile = "modifyProfile=Save&userid=" + oId.group(1) + "&loggeduserid=" + oId.group(1) + "&domainid=1&login=web.carl&firstname=Carl&lastname=Webtest"
            + "&email=carl%40example.org&emailtype=0&gender=1&day=5&month=6&year=1985&fonction=Pilot&organisme=&tel=&pageperso=&languageid=en_US&timezone=GMT&skinid=1&pwd=";
        // An empty password is refused with the password-required error.
        assertTrue(oCarl.submit("/user.do", sProfile).contains("id=\"error.user.password.required\""));
        // With the password the save goes through, and the returned page shows the new function.
        assertTrue(oCarl.submit("/user.do", sProfile + "pw").contains("name=\"fonction\" value=\"Pilot\""));
        // Reopening the form shows the saved address, decoded.
        assertTrue(oCarl.page("/jsp/default/pages/modifyprofile.jsp").contains("name=\"email\" value=\"carl@example.org\""));
        // Logs Carl out so his session ends with the test.
        oCarl.get("/login.do?logout=yes");
    }
}
