/*
 * Checks through an AdminSession shared by the class that a user is listed in each group it was
 * added to and can be taken out of one group after a confirmation, leaving the other. The ids
 * returned by createUser and createGroup are reused as form values in every request.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Groups of a user over HTTP against host.Server: UserGroupsAction (list, a removal with nothing ticked is
 * refused, removal asks for confirmation), ConfirmDeleteAction deleteusergroups.
 */
public class UserGroupsActionTest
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
    public void removeUserFromGroups() throws Exception
    {
        String sCleo = s_oAdmin.createUser("ug.cleo");
        String sDraw = s_oAdmin.createGroup("UG Drawing");
        String sSing = s_oAdmin.createGroup("UG Singing");
        // Adds the user to each of the two groups, one post per group.
        for (String sGroup : new String[] { sDraw, sSing })
            s_oAdmin.post("/user.do", "action=addusersingroups&addUser=Add&groupid=" + sGroup + "&bodyCheckBox=" + sCleo);

        String sGroups = s_oAdmin.get("/usergroups.do?viewaction=viewusergroups&userid=" + sCleo);
        assertTrue(sGroups.contains("<td>UG Drawing</td>"));
        assertTrue(sGroups.contains("<td>UG Singing</td>"));
        // A Remove with no selectedItems is refused with list.confirm.error.
        assertTrue(s_oAdmin.post("/usergroups.do", "viewaction=viewusergroups&changeusergroup=Remove&userid=" + sCleo).contains("id=\"list.confirm.error\""));
        String sConfirm = s_oAdmin.post("/usergroups.do", "viewaction=viewusergroups&changeusergroup=Remove&userid=" + sCleo + "&selectedItems=" + sDraw);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sDraw + "\""));
        // The confirmation page carries the category and delete action that the confirmdelete post
        // below sends back.
        assertTrue(sConfirm, sConfirm.contains("name=\"category\" value=\"users\"") && sConfirm.contains("name=\"deleteaction\" value=\"deleteusergroups\""));
        // Only the Drawing group is removed; Singing must stay listed.
        sGroups = s_oAdmin.post("/confirmdelete.do", "category=users&deleteaction=deleteusergroups&deletebutton=Remove&userid=" + sCleo + "&deleteItems=" + sDraw);
        assertFalse(sGroups.contains("<td>UG Drawing</td>"));
        assertTrue(sGroups.contains("<td>UG Singing</td>"));
    }
}
