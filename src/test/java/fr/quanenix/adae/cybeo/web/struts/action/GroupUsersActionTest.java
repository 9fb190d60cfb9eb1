/*
 * Tests group membership over HTTP with a shared admin session. The test makes two users and a
 * group, lists all users, opens the add page and checks it keeps the search fields. It then
 * searches by name, adds both users in one post, and checks that removing with nothing ticked is
 * refused. Removing one member asks for confirmation, and once confirmed only that member is gone.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Members of a group over HTTP against host.Server: GroupUsersAction (list, a removal with nothing ticked is
 * refused, removal asks for confirmation), UserAction addusersingroups (a name search after "All users"), ConfirmDeleteAction deletegroupusers.
 */
public class GroupUsersActionTest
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
    public void addAndRemoveMembers() throws Exception
    {
        // createUser returns the user's id, used below as bodyCheckBox and selectedItems.
        String sAnn = s_oAdmin.createUser("gu.ann");
        String sBen = s_oAdmin.createUser("gu.ben");
        String sGroup = s_oAdmin.createGroup("GU Readers");

        // after "All users", a name search with the fields of the add page
        s_oAdmin.post("/user.do", "action=&lastNameSearch=&firstNameSearch=&emailSearch=&activateSearch=-1&allRecords=All+users");
        String sAdd = s_oAdmin.post("/groupusers.do", "addusers=Add&groupid=" + sGroup);
        assertTrue(sAdd.contains("name=\"addUser\"") && sAdd.contains("name=\"activateSearch\" value=\"-1\""));
        String sFound = s_oAdmin.post("/user.do", "action=addusersingroups&groupid=" + sGroup + "&lastNameSearch=Lgu.ann&firstNameSearch=&activateSearch=-1&searchName=Search");
        // The name search must return gu.ann without gu.ben.
        assertTrue(sFound.contains("<td>gu.ann</td>") && !sFound.contains("<td>gu.ben</td>"));
        // Repeating bodyCheckBox adds both users in one request, and the reply lists the group's
        // members.
        String sMembers = s_oAdmin.post("/user.do", "action=addusersingroups&addUser=Add&groupid=" + sGroup + "&bodyCheckBox=" + sAnn + "&bodyCheckBox=" + sBen);
        assertTrue(sMembers.contains("<td>gu.ann</td>"));
        assertTrue(sMembers.contains("<td>gu.ben</td>"));

        // Remove with no selectedItems gives the confirm error instead of a confirmation page.
        assertTrue(s_oAdmin.post("/groupusers.do", "deletebutton=Remove&groupid=" + sGroup).contains("id=\"list.confirm.error\""));
        String sConfirm = s_oAdmin.post("/groupusers.do", "deletebutton=Remove&groupid=" + sGroup + "&selectedItems=" + sAnn);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sAnn + "\""));
        // Only the confirm post removes Ann; Ben stays a member.
        sMembers = s_oAdmin.post("/confirmdelete.do", "category=groups&deleteaction=deletegroupusers&deletebutton=Remove&groupid=" + sGroup + "&deleteItems=" + sAnn);
        assertFalse(sMembers.contains("<td>gu.ann</td>"));
        assertTrue(sMembers.contains("<td>gu.ben</td>"));
    }
}
