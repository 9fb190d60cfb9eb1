/*
 * Runs log-in, log-out, refused second log-in, forgotten-login mail and language switching through
 * HTTP against a test server started once for the class. The shared port feeds a fresh WebSession
 * in each test, which fetches pages, posts forms and exposes the last redirect target and status.
 * Database state is set up and checked through EJB homes (user and role creation, logging-time
 * records). Each scenario uses its own trainee, because a second log-in of a connected user is
 * refused and would make tests depend on one another.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManager;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManagerHome;
import fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeValue;
import fr.quanenix.adae.cybeo.web.WebSession;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Log in, log out, forgotten login and languages over HTTP against host.Server (Struts LoginAction with
 * LoginBean.validate() logging in through UserManager, RetrieveLoginAction, LocaleAction). The log-in gives the session a
 * new id.
 */
public class LoginActionTest
{
    private static int s_iPort;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // The port returned here is the one every WebSession and raw URL in the tests points at.
        s_iPort = host.HostTestSupport.start();
        // a trainee (role type 4) with an ordinary e-mail address
        trainee("trainee1", "pass1", "Tom");
    }

    /** a trainee (role type 4) of domain 1, e-mail firstname.trainee@example.org */
    private static UserValue trainee(String sLogin, String sPassword, String sFirstName) throws Exception
    {
        UserValue oUser = new UserValue();
        oUser.setLogin(sLogin);
        oUser.setPassword(sPassword);
        oUser.setFirstName(sFirstName);
        oUser.setLastName("Trainee");
        oUser.setEmail(sFirstName.toLowerCase() + ".trainee@example.org");
        oUser.setLanguageId("en_US");
        oUser.setDomainId(1);
        oUser.setActif(1);
        // Reassigned to the stored value so getId() is set for the role row created next.
        oUser = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create().createUserValue(oUser);
        ((SecurityManagerHome) EJBUtils.getHome(SecurityManagerHome.COMP_NAME, SecurityManagerHome.class)).create()
                .createRoleUser(new RoleUserValue(null, oUser.getId().longValue(), 4, 1));
        // Returned so tests can build queries on the new user's id.
        return oUser;
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // Runs once after every test of the class.
        host.Server.stop();
    }

    @Test
    public void wrongPasswordThenLoginAndLogout() throws Exception
    {
        WebSession oBrowser = new WebSession(s_iPort);
        assertTrue(oBrowser.page("/jsp/default/pages/login.jsp").contains("action=\"/login.do\""));
        // the messages in the language chosen on the login page
        oBrowser.post("/login.do", "domainid=1&localeSelection=fr_FR&changeLanguage=yes");
        // Passes only for a 200 with no redirect: any Location header turns the compared value
        // into 302 and fails the assertion.
        assertEquals(200, oBrowser.m_sLocation == null ? oBrowser.m_iStatus : 302);

        // Both fields empty give both required-field errors, already in French because the
        // language was switched on this session just before.
        String sEmpty = oBrowser.submit("/login.do", "domainid=1&login=&pwd=&localeSelection=fr_FR");
        assertTrue(sEmpty.contains("<li id=\"error.username.required\">Le login est obligatoire.</li>"));
        assertTrue(sEmpty.contains("id=\"error.password.required\""));

        // A wrong password stays on the page (no redirect) with the incorrect-login message.
        String sWrong = oBrowser.post("/login.do", "domainid=1&login=Administrator&pwd=wrong&localeSelection=fr_FR");
        assertEquals(200, oBrowser.m_sLocation == null ? oBrowser.m_iStatus : 302);
        assertTrue(sWrong.contains("<li id=\"error.login.incorrect\">Login ou mot de passe incorrect.</li>"));

        // Correct credentials answer with a redirect to the desk, which then shows the user's
        // label.
        oBrowser.post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=fr_FR");
        assertNotNull(oBrowser.m_sLocation);
        assertTrue(oBrowser.m_sLocation.endsWith("/jsp/default/pages/desk.jsp"));
        String sDesk = oBrowser.page("/jsp/default/pages/desk.jsp");
        assertTrue(sDesk.contains("<span id=\"userlabel\">Admin Administrator</span>"));

        // Log-out redirects to the login page, and afterwards the desk redirects too.
        oBrowser.get("/login.do?logout=yes");
        assertNotNull(oBrowser.m_sLocation);
        assertTrue(oBrowser.m_sLocation.endsWith("/jsp/default/pages/login.jsp"));
        // the desk sends a user who is not logged in back to the login page
        oBrowser.get("/jsp/default/pages/desk.jsp");
        assertNotNull(oBrowser.m_sLocation);
    }

    @Test
    public void traineeAlreadyConnectedIsRefusedThenTheOtherSessionKilled() throws Exception
    {
        WebSession oFirst = new WebSession(s_iPort);
        oFirst.page("/jsp/default/pages/login.jsp");
        // The first browser logs in as the trainee created in the class setup.
        oFirst.post("/login.do", "domainid=1&login=trainee1&pwd=pass1&localeSelection=en_US");
        assertNotNull(oFirst.m_sLocation);
        String sDesk = oFirst.page("/jsp/default/pages/desk.jsp");
        assertTrue(sDesk.contains("<span id=\"roletype\">4</span>"));
        assertTrue(sDesk.contains("desktrainee.jsp"));

        // the same user from another browser: refused, with the link that disconnects the first session
        WebSession oSecond = new WebSession(s_iPort);
        oSecond.page("/jsp/default/pages/login.jsp");
        // Same credentials from a second session while the first is still connected.
        String sRefused = oSecond.submit("/login.do", "domainid=1&login=trainee1&pwd=pass1&localeSelection=en_US");
        assertTrue(sRefused.contains("id=\"alreadyconnected\""));
        // the refused session has no desk
        oSecond.get("/jsp/default/pages/desk.jsp");
        assertTrue(oSecond.m_sLocation.endsWith("/jsp/default/pages/login.jsp"));
        // Cuts the kill link out of the page, from its start up to the closing quote of the
        // attribute it sits in.
        int iKill = sRefused.indexOf("/login.do?kill=");
        String sKill = sRefused.substring(iKill, sRefused.indexOf('"', iKill));
        // Following the link shows the login form again and ends the first session, whose desk
        // then redirects.
        assertTrue(oSecond.page(sKill).contains("action=\"/login.do\""));
        oFirst.get("/jsp/default/pages/desk.jsp");
        assertNotNull(oFirst.m_sLocation);
        // With the first session gone, the same credentials now succeed and this session logs out
        // to leave trainee1 free.
        oSecond.post("/login.do", "domainid=1&login=trainee1&pwd=pass1&localeSelection=en_US");
        assertNotNull(oSecond.m_sLocation);
        oSecond.get("/login.do?logout=yes");
        assertNotNull(oSecond.m_sLocation);
    }

    @Test
    public void backToLoginFromTheRefusedPageKeepsTheConnectedSessionLogging() throws Exception
    {
        // Uses a new trainee so trainee1's sessions from other tests cannot interfere.
        UserValue oUser = trainee("trainee2", "pass2", "Tina");
        ReportManager oReports = ((ReportManagerHome) EJBUtils.getHome(ReportManagerHome.COMP_NAME, ReportManagerHome.class)).create();
        String sWhere = "userid=" + oUser.getId();

        WebSession oFirst = new WebSession(s_iPort);
        oFirst.page("/jsp/default/pages/login.jsp");
        oFirst.post("/login.do", "domainid=1&login=trainee2&pwd=pass2&localeSelection=en_US");
        assertNotNull(oFirst.m_sLocation);
        // Records counted while the first session is connected; the assertions below compare
        // against this number.
        int iLogs = count(oReports.getLoggingTime(sWhere));

        // refused in another browser, whose user goes back to the login page
        WebSession oSecond = new WebSession(s_iPort);
        oSecond.page("/jsp/default/pages/login.jsp");
        String sRefused = oSecond.submit("/login.do", "domainid=1&login=trainee2&pwd=pass2&localeSelection=en_US");
        // The refused page offers a plain log-out link instead of the kill link.
        assertTrue(sRefused.contains("/login.do?logout=yes"));
        oSecond.get("/login.do?logout=yes");
        // the connected session's time is still being logged: nothing was closed for it
        assertEquals(iLogs, count(oReports.getLoggingTime(sWhere)));

        // its own log-out closes it
        oFirst.get("/login.do?logout=yes");
        // Exactly one record is added, by the connected session's own log-out.
        assertEquals(iLogs + 1, count(oReports.getLoggingTime(sWhere)));
    }

    @Test
    public void theSessionIdOfTheLoginPageIsNotTheLoggedOne() throws Exception
    {
        trainee("trainee3", "pass3", "Theo");
        String sBase = "http://localhost:" + s_iPort;
        // Keeps only the name=value pair of the session cookie handed out with the login page.
        String sBefore = new URL(sBase + "/jsp/default/pages/login.jsp").openConnection().getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection oLogin = (HttpURLConnection) new URL(sBase + "/login.do").openConnection();
        // Redirects are not followed so the 302 and the new cookie of the log-in response can be
        // read.
        oLogin.setInstanceFollowRedirects(false);
        oLogin.setRequestProperty("Cookie", sBefore);
        oLogin.setDoOutput(true);
        oLogin.getOutputStream().write("domainid=1&login=trainee3&pwd=pass3&localeSelection=en_US".getBytes("UTF-8"));
        assertEquals(302, oLogin.getResponseCode());
        // String.valueOf turns a missing header into text instead of throwing here; the first pair
        // is the id issued at log-in.
        String sAfter = String.valueOf(oLogin.getHeaderField("Set-Cookie")).split(";")[0];
        // the id known before the log-in does not reach the desk, the new one does
        HttpURLConnection oDesk = (HttpURLConnection) new URL(sBase + "/jsp/default/pages/desk.jsp").openConnection();
        oDesk.setInstanceFollowRedirects(false);
        oDesk.setRequestProperty("Cookie", sBefore);
        // The pre-log-in id is sent back to the login page (302), so the log-in did not attach to
        // it.
        assertEquals(302, oDesk.getResponseCode());
        oDesk = (HttpURLConnection) new URL(sBase + "/jsp/default/pages/desk.jsp").openConnection();
        oDesk.setRequestProperty("Cookie", sAfter);
        assertEquals(200, oDesk.getResponseCode());
        HttpURLConnection oLogout = (HttpURLConnection) new URL(sBase + "/login.do?logout=yes").openConnection();
        oLogout.setRequestProperty("Cookie", sAfter);
        // Reading the response code is what makes HttpURLConnection send the log-out request.
        oLogout.getResponseCode();
    }

    private static int count(LoggingTimeValue[] aoLogs)
    {
        // A null result from the report manager counts as zero records.
        return aoLogs == null ? 0 : aoLogs.length;
    }

    @Test
    public void forgottenLogin() throws Exception
    {
        WebSession oBrowser = new WebSession(s_iPort);
        oBrowser.page("/jsp/default/pages/login.jsp");
        // the language chosen on the login page is the one of the mail
        oBrowser.post("/login.do", "domainid=1&localeSelection=fr_FR&changeLanguage=yes");
        oBrowser.page("/jsp/default/pages/retrievelogin.jsp");

        assertTrue(oBrowser.submit("/retrievelogin.do", "emailAddress=nobody").contains("<li id=\"error.invalid.email\">Adresse e-mail invalide.</li>"));
        assertTrue(oBrowser.submit("/retrievelogin.do", "emailAddress=nobody@example.org").contains("id=\"error.exist.email\""));

        // Mails received so far; the new one will sit at this index.
        int iMails = host.Server.mail().getReceivedMessages().length;
        String sPage = oBrowser.submit("/retrievelogin.do", "emailAddress=Tom.Trainee@example.org");
        assertTrue(sPage.contains("action=\"/login.do\""));
        MimeMessage[] aoMails = host.Server.mail().getReceivedMessages();
        // Exactly one new mail, with French subject and body because fr_FR was chosen on the login
        // page.
        assertEquals(iMails + 1, aoMails.length);
        assertEquals("Vos identifiants", aoMails[iMails].getSubject());
        String sText = String.valueOf(aoMails[iMails].getContent());
        assertTrue(sText.contains("login : trainee1"));
        assertTrue(sText.contains("mot de passe : pass1"));
    }

    @Test
    public void languages() throws Exception
    {
        WebSession oBrowser = new WebSession(s_iPort);
        oBrowser.page("/jsp/default/pages/login.jsp");
        oBrowser.post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=en_US");
        String sList = oBrowser.page("/locale.do");
        // Both languages start with status 1.
        assertTrue(sList.contains("<tr id=\"fr_FR\"><td>fr_FR</td><td>1</td>"));
        assertTrue(sList.contains("<tr id=\"en_US\"><td>en_US</td><td>1</td>"));
        // Passing status=1 shows en_US at 0, and passing status=0 brings it back to 1.
        assertTrue(oBrowser.page("/locale.do?locale=en_US&status=1").contains("<tr id=\"en_US\"><td>en_US</td><td>0</td>"));
        assertTrue(oBrowser.page("/locale.do?locale=en_US&status=0").contains("<tr id=\"en_US\"><td>en_US</td><td>1</td>"));
        // No language is left at 0, so the list ends as it started.
        assertFalse(oBrowser.page("/locale.do").contains("<td>0</td>"));
        oBrowser.get("/login.do?logout=yes");
    }
}
