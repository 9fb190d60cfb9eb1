/*
 * Wraps a WebSession logged in as Administrator with English locale, for the struts action tests.
 * get() and post() go through page() and submit(), so every step also asserts the status.
 * createUser() and createGroup() each create a record through its form, search for it and read its
 * id back from the result table with id().
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.web.WebSession;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** the Administrator logged in through a WebSession, with the steps the group, role and rule tests share */
class AdminSession
{
    final WebSession m_oBrowser;

    AdminSession() throws Exception
    {
        // HostTestSupport.start() supplies the port of the running server.
        m_oBrowser = new WebSession(host.HostTestSupport.start());
        // Loading the login page first gets the session cookie the login POST then sends.
        m_oBrowser.page("/jsp/default/pages/login.jsp");
        m_oBrowser.post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=en_US");
        // A successful login answers with a redirect, so a null m_sLocation means the login
        // failed.
        assertNotNull(m_oBrowser.m_sLocation);
    }

    void logout() throws Exception
    {
        m_oBrowser.get("/login.do?logout=yes");
    }

    String get(String sPath) throws Exception
    {
        return m_oBrowser.page(sPath);
    }

    String post(String sPath, String sBody) throws Exception
    {
        return m_oBrowser.submit(sPath, sBody);
    }

    /** a user made through UserAction; returns its id */
    String createUser(String sLogin) throws Exception
    {
        // The field values are sent unencoded, so sLogin must need no URL escaping.
        String sPage = post("/user.do", "createUser=Create&login=" + sLogin + "&pwd=pw&firstname=F" + sLogin + "&lastname=L" + sLogin + "&email=" + sLogin
            + "@example.org&languageid=en_US&skinid=1&actif=1&domainid=1&gender=1&loggeduserid=1&emailtype=0&day=1&month=2&year=1980");
        assertTrue(sPage, !sPage.contains("class=\"errors\""));
        sPage = post("/user.do", "searchName=Search&lastNameSearch=L" + sLogin);
        // Searches by the last name "L" + sLogin and returns null when no row shows sLogin.
        return id(sPage, "user", sLogin);
    }

    /** a group made through GroupAction; returns its id */
    String createGroup(String sLabel) throws Exception
    {
        String sPage = post("/group.do", "createGroup=CreateGroup&modifyGroup=&submitAction=&groupid=&domainid=1&userid=1&grouptype=0&label=" + encode(sLabel));
        assertTrue(sPage, !sPage.contains("class=\"errors\""));
        // The label is URL-encoded here because, unlike user logins, group labels may hold spaces
        // or symbols.
        sPage = post("/group.do", "allGrpRecords=&createGroup=&modifyGroup=&submitAction=&searchGrouptype=&searchLabel=Search&searchGroupLabel=" + encode(sLabel));
        return id(sPage, "group", sLabel);
    }

    /** the id of the row <tr id="sKindNN"> whose first text cell (after the checkbox) is sText */
    static String id(String sPage, String sKind, String sText)
    {
        // Expects the row id, a first cell with a checkbox input, an optional line break with
        // indentation, then a cell holding exactly sText. Pattern.quote keeps regex characters in
        // sText literal.
        Matcher oMatcher = Pattern.compile("<tr id=\"" + sKind + "(\\d+)\"><td><input[^\n]*\n?\\s*<td>" + Pattern.quote(sText) + "</td>").matcher(sPage);
        return oMatcher.find() ? oMatcher.group(1) : null;
    }

    static String encode(String sValue) throws Exception
    {
        return URLEncoder.encode(sValue, "UTF-8");
    }
}
