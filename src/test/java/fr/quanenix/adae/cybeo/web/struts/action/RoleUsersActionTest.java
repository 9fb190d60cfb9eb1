/*
 * Builds two users and a role over HTTP, reading the role's id from a prefix search, and that id
 * carries every later request. Users are added through the user search page reached from the role,
 * then one is removed through the two-step confirmation. The class shares one administrator
 * session, closed with the server after the test.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users of a role over HTTP against host.Server: RoleUsersAction (list, a removal with nothing ticked is
 * refused, removal asks for confirmation), UserAction addusersinroles (a name search after "All users"), ConfirmDeleteAction deleteroleusers.
 */
public class RoleUsersActionTest
{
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
    public void addAndRemoveUsers() throws Exception
    {
        String sDan = s_oAdmin.createUser("ru.dan");
        String sEve = s_oAdmin.createUser("ru.eve");
        s_oAdmin.post("/role.do", "createRole=Create&domainid=1&roletype=3&rolename=RU+designer");
        String sRole = AdminSession.id(s_oAdmin.post("/searchrole.do", "searchname=Search&domainid=1&andOr=and&roletype=0&rolename=RU"), "role", "RU designer");

        // after "All users", a name search with the fields of the add page
        s_oAdmin.post("/user.do", "action=&lastNameSearch=&firstNameSearch=&emailSearch=&activateSearch=-1&allRecords=All+users");
        // The add page must show the add button and keep activateSearch at -1 from the earlier All
        // users post.
        String sAdd = s_oAdmin.post("/roleusers.do", "addusers=Add&domainId=1&roleid=" + sRole);
        assertTrue(sAdd.contains("name=\"addUser\"") && sAdd.contains("name=\"activateSearch\" value=\"-1\""));
        // Only dan may come back from this last-name search, although both users exist.
        String sFound = s_oAdmin.post("/user.do", "action=addusersinroles&roleid=" + sRole + "&lastNameSearch=Lru.dan&firstNameSearch=&activateSearch=-1&searchName=Search");
        assertTrue(sFound.contains("<td>ru.dan</td>") && !sFound.contains("<td>ru.eve</td>"));
        // Repeating bodyCheckBox adds both users in one post; the returned list must show both.
        String sUsers = s_oAdmin.post("/user.do", "action=addusersinroles&addUser=Add&roleid=" + sRole + "&bodyCheckBox=" + sDan + "&bodyCheckBox=" + sEve);
        assertTrue(sUsers.contains("<td>ru.dan</td>"));
        assertTrue(sUsers.contains("<td>ru.eve</td>"));

        // With no selectedItems the removal is refused with list.confirm.error instead of a
        // confirmation page.
        assertTrue(s_oAdmin.post("/roleusers.do", "deletebutton=Remove&domainId=1&roleid=" + sRole).contains("id=\"list.confirm.error\""));
        String sConfirm = s_oAdmin.post("/roleusers.do", "deletebutton=Remove&domainId=1&roleid=" + sRole + "&selectedItems=" + sDan);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sDan + "\""));
        // Only the confirmation removes dan; eve, added in the same post, stays.
        sUsers = s_oAdmin.post("/confirmdelete.do", "category=roles&deleteaction=deleteroleusers&deletebutton=Remove&roleid=" + sRole + "&deleteItems=" + sDan);
        assertFalse(sUsers.contains("<td>ru.dan</td>"));
        assertTrue(sUsers.contains("<td>ru.eve</td>"));
    }
}
