/*
 * Both tests share one administrator session, opened before the first test and closed after the
 * last, when the server is also stopped. Each test names its roles with its own prefix, Rq or Rd,
 * and checks only for its own rows, error ids and cells in the returned HTML, not for a count of
 * rows.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Roles over HTTP against host.Server: RoleAction (create, a refused empty name and duplicate name, modify,
 * delete asks for confirmation), SearchRoleAction (within the domain only), ConfirmDeleteAction deleterole.
 */
public class RoleActionTest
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

    /**
     * Encodes the name so its space survives the form body; an empty name still posts an empty
     * rolename field.
     */
    private static String create(String sName) throws Exception
    {
        return s_oAdmin.post("/role.do", "createRole=Create&domainid=1&roletype=3&rolename=" + AdminSession.encode(sName));
    }

    @Test
    public void createSearchModifyDelete() throws Exception
    {
        assertTrue(create("").contains("id=\"error.role.label.required\""));
        assertFalse(create("Rq editor").contains("class=\"errors\""));
        assertFalse(create("Rq reviewer").contains("class=\"errors\""));
        // The second create with the same name must be refused although the first one with it went
        // through.
        assertTrue(create("Rq editor").contains("id=\"error.role.name.exists\""));

        // The search by the Rq prefix must leave out the administrator role; the editor's id is
        // read from its row.
        String sFound = s_oAdmin.post("/searchrole.do", "searchname=Search&domainid=1&andOr=and&roletype=0&rolename=Rq");
        String sEditor = AdminSession.id(sFound, "role", "Rq editor");
        assertNotNull(sEditor);
        assertTrue(sFound.contains("<td>Rq reviewer</td>"));
        assertFalse(sFound.contains("<td>administrator</td>"));

        assertTrue(s_oAdmin.get("/role.do?action=modifyrole&roleid=" + sEditor).contains("value=\"Rq editor\""));
        // The previous name goes along as oldlabel; the result page isn't checked, but the
        // confirmation page below must show the new name.
        s_oAdmin.post("/role.do", "modifyRole=Save&domainid=1&roletype=3&oldlabel=Rq+editor&rolename=Rq+author&roleid=" + sEditor);

        // Deleting only produces a confirmation page with the id in a deleteItems field; nothing
        // is removed before confirmdelete.do.
        String sConfirm = s_oAdmin.post("/role.do", "deleteRole=Delete&bodyCheckBox=" + sEditor);
        assertTrue(sConfirm.contains("name=\"deleteItems\" value=\"" + sEditor + "\""));
        assertTrue(sConfirm.contains("Rq author"));
        String sList = s_oAdmin.post("/confirmdelete.do", "category=roles&deleteaction=deleterole&deletebutton=Delete&deleteItems=" + sEditor);
        assertFalse(sList.contains("Rq author"));
        assertTrue(sList.contains("<td>Rq reviewer</td>"));
    }

    @Test
    public void searchStaysInTheDomain() throws Exception
    {
        // a producer role of another domain
        ((SecurityManagerHome) EJBUtils.getHome(SecurityManagerHome.COMP_NAME, SecurityManagerHome.class)).create()
                .createRole(new RoleValue(null, "Rd elsewhere", 3, 2));
        assertFalse(create("Rd producer").contains("class=\"errors\""));

        // An empty name filter with allRecords lists the roles of domain 1: the role made over
        // HTTP and administrator appear, the bean-made role does not.
        String sAll = s_oAdmin.post("/searchrole.do", "allRecords=All+roles&domainid=1&andOr=and&roletype=0&rolename=");
        assertTrue(sAll.contains("<td>Rd producer</td>") && sAll.contains("<td>administrator</td>"));
        assertFalse(sAll.contains("Rd elsewhere"));
        // With or, rows come back for the Rd name or the role type, and the bean-made role must
        // still stay out.
        String sFound = s_oAdmin.post("/searchrole.do", "searchname=Search&domainid=1&andOr=or&roletype=3&rolename=Rd");
        assertTrue(sFound.contains("<td>Rd producer</td>") && sFound.contains("<td>producer</td>"));
        assertFalse(sFound.contains("Rd elsewhere"));
    }
}
