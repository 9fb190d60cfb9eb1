/*
 * Tests the group pages over HTTP with a shared admin session. It checks that an empty label is
 * refused, creates two groups, and renames one through the modify page. It then deletes that
 * renamed group via the confirmation page and runs a label search for "GA", which must list the
 * remaining group but not the deleted one.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Groups of users over HTTP against host.Server: GroupAction (create, a refused empty label, search, modify,
 * delete asks for confirmation) and ConfirmDeleteAction.
 */
public class GroupActionTest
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
    public void createSearchModifyDelete() throws Exception
    {
        assertTrue(s_oAdmin.get("/jsp/default/pages/groupdesk.jsp").contains("name=\"createGroup\""));
        // An empty label is refused with the label-required error.
        assertTrue(s_oAdmin.post("/group.do", "createGroup=CreateGroup&groupid=&domainid=1&userid=1&grouptype=1&label=").contains("id=\"error.group.label.required\""));
        // createGroup gives the new group's id, which later requests send as groupid and
        // bodyCheckBox.
        String sChemists = s_oAdmin.createGroup("GA Chemists");
        assertNotNull(s_oAdmin.createGroup("GA Physicists"));
        assertNotNull(sChemists);

        assertTrue(s_oAdmin.get("/group.do?action=modifygroup&groupid=" + sChemists).contains("value=\"GA Chemists\""));
        assertFalse(s_oAdmin.post("/group.do", "modifyGroup=ModifyGroup&createGroup=&submitAction=&domainid=1&userid=1&grouptype=1&groupid=" + sChemists
            + "&label=GA+Chemistry").contains("class=\"errors\""));

        // Ticking the group and pressing Delete only shows the confirmation page with its id.
        String sConfirm = s_oAdmin.post("/group.do", "createGroup=&modifyGroup=&submitAction=Delete&bodyCheckBox=" + sChemists);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sChemists + "\""));
        String sList = s_oAdmin.post("/confirmdelete.do", "category=groups&deleteaction=deletegroup&deletebutton=Delete&deleteItems=" + sChemists);
        // "GA" matches both groups' labels, so the search result shows the deleted group gone and
        // the other still there.
        sList = s_oAdmin.post("/group.do", "allGrpRecords=&createGroup=&modifyGroup=&submitAction=&searchGrouptype=&searchLabel=Search&searchGroupLabel=GA");
        assertFalse(sList.contains("<td>GA Chemistry</td>"));
        assertTrue(sList.contains("<td>GA Physicists</td>"));
    }
}
