/*
 * Gives a new user roles through the role choice form and checks that each save leaves the user
 * with exactly the ticked roles. One AdminSession is shared by the class.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Roles of a user over HTTP against host.Server: UserRolesAction (list, on to the choice of roles) and
 * RoleAction addrolebutton (gives the ticked roles, takes the others away; nothing ticked is refused).
 */
public class UserRolesActionTest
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
    public void giveAndTakeRoles() throws Exception
    {
        String sFay = s_oAdmin.createUser("ur.fay");
        assertTrue(s_oAdmin.get("/userroles.do?userid=" + sFay).contains("name=\"addroles\""));
        String sChoice = s_oAdmin.post("/userroles.do", "addroles=Change&userid=" + sFay);
        // The choice page lists role 2 as a row.
        assertTrue(sChoice.contains("<tr id=\"role2\">"));

        // A save with no bodyCheckBox is refused with list.confirm.error.
        assertTrue(s_oAdmin.post("/role.do", "addrolebutton=Save&domainId=1&userid=" + sFay).contains("id=\"list.confirm.error\""));
        // Ticking roles 2 and 4 gives the user both.
        String sRoles = s_oAdmin.post("/role.do", "addrolebutton=Save&domainId=1&userid=" + sFay + "&bodyCheckBox=2&bodyCheckBox=4");
        assertTrue(sRoles.contains("<li id=\"role2\">"));
        assertTrue(sRoles.contains("<li id=\"role4\">"));
        // Saving with only role 4 ticked takes role 2 away.
        sRoles = s_oAdmin.post("/role.do", "addrolebutton=Save&domainId=1&userid=" + sFay + "&bodyCheckBox=4");
        assertFalse(sRoles.contains("<li id=\"role2\">"));
        assertTrue(sRoles.contains("<li id=\"role4\">"));
    }
}
