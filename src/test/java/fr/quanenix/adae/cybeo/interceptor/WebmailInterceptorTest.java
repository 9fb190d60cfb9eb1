/*
 * Checks that creating, updating and deleting users through the UserManager bean is copied into
 * two webmail backends: the RemoteManager listening on port 4555 and the Horde tables behind
 * java:/webmailDS. Copying happens only once the "webmail" module's ACTIVATE_IN_CYBEO parameter is
 * set to "1". deploy() must run first: it starts the host, then fills the static fields that the
 * test and the hordeValue helper share. stop() sets the parameter back to "0" and stops the
 * RemoteManager. On both backends the accounts are keyed by the user's numeric id as a string, not
 * by the login.
 */
package fr.quanenix.adae.cybeo.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import host.HostTestSupport;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.james.remotemanager.RemoteManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * User changes reaching the webmail interceptors: WebmailJames (adduser/setpassword/deluser to the James
 * remote manager stand-in on port 4555) and WebmailIMP (Horde/Turba tables of java:/webmailDS), only
 * while the module "webmail" is active.
 */
public class WebmailInterceptorTest
{
    /**
     * Its users() map is read as account name to password.
     */
    private static RemoteManager s_oJames;
    private static DataSource s_oWebmailDS;
    private static UserManager s_oUsers;
    private static SysparamsManager s_oSysparams;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        // The JNDI lookups work only after HostTestSupport.deploy() has run, so these lines must
        // stay below it.
        s_oWebmailDS = (DataSource) new InitialContext().lookup("java:/webmailDS");
        s_oJames = new RemoteManager(4555);
        s_oUsers = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
        s_oSysparams = ((SysparamsManagerHome) EJBUtils.getHome(SysparamsManagerHome.COMP_NAME, SysparamsManagerHome.class)).create();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Turns the module off again after the test, whatever its result.
        s_oSysparams.setParameter("ACTIVATE_IN_CYBEO", "0", new Long(1), "webmail");
        s_oJames.stop();
    }

    /**
     * Runs a query with one placeholder, bound by sql() to sValue, and returns the first column of
     * the first row, or null when no row matches. The connection and the result set are both
     * closed on return.
     */
    private static String hordeValue(String sQuery, String sValue) throws Exception
    {
        try (Connection oCnx = s_oWebmailDS.getConnection(); ResultSet oRs = sql(oCnx, sQuery, sValue).executeQuery())
        {
            return oRs.next() ? oRs.getString(1) : null;
        }
    }

    private static UserValue newUser(String sLogin)
    {
        UserValue oUser = new UserValue();
        oUser.setLogin(sLogin);
        oUser.setPassword("pw1");
        oUser.setFirstName("Marc");
        oUser.setLastName(sLogin);
        oUser.setEmail(sLogin + "@example.org");
        oUser.setDomainId(1);
        oUser.setActif(1);
        return oUser;
    }

    @Test
    public void userChangesReachTheWebmail() throws Exception
    {
        // module off: nothing reaches James nor Horde
        String sOff = s_oUsers.createUserValue(newUser("w.off")).getId().toString();
        // Depends on the RemoteManager holding no accounts at start, with the module still off.
        assertTrue(s_oJames.users().isEmpty());
        assertNull(hordeValue("SELECT user_uid FROM horde_users WHERE user_uid=?", sOff));

        // From here on the interceptors are active; "w.off", created earlier, keeps no webmail
        // account.
        s_oSysparams.setParameter("ACTIVATE_IN_CYBEO", "1", new Long(1), "webmail");
        UserValue oUser = s_oUsers.createUserValue(newUser("w.on"));
        String sAccount = oUser.getId().toString();
        // The account name is the user id, so an id of 7 gives James account "7" with password
        // "pw1".
        assertEquals("pw1", s_oJames.users().get(sAccount));
        assertEquals("pw1", hordeValue("SELECT user_pass FROM horde_users WHERE user_uid=?", sAccount));
        assertEquals("w.on@example.org", hordeValue("SELECT object_email FROM turba_objects WHERE object_id=?", sAccount));
        // The horde_prefs key is the id followed by "@localhost", and the stored value is the
        // first and last names joined by one space.
        assertEquals("Marc w.on", hordeValue("SELECT pref_value FROM horde_prefs WHERE pref_uid=?", sAccount + "@localhost"));

        oUser.setPassword("pw2");
        oUser.setEmail("marc@example.org");
        // Both the new password and the new email must reach James as well as the Horde and Turba
        // tables.
        assertTrue(s_oUsers.updateUser(oUser, oUser.getId()));
        assertEquals("pw2", s_oJames.users().get(sAccount));
        assertEquals("pw2", hordeValue("SELECT user_pass FROM horde_users WHERE user_uid=?", sAccount));
        assertEquals("marc@example.org", hordeValue("SELECT object_email FROM turba_objects WHERE object_id=?", sAccount));

        // a user saved without a password: its accounts exist, their password is not its id
        UserValue oNoPassword = newUser("w.nopw");
        oNoPassword.setPassword("");
        String sNoPassword = s_oUsers.createUserValue(oNoPassword).getId().toString();
        // Only the account's existence is checked, plus that its password differs from the id
        // string; the actual password is not asserted.
        assertTrue(s_oJames.users().containsKey(sNoPassword) && !sNoPassword.equals(s_oJames.users().get(sNoPassword)));
        assertFalse(sNoPassword.equals(hordeValue("SELECT user_pass FROM horde_users WHERE user_uid=?", sNoPassword)));

        // The pattern matches all three logins, "w.off", "w.on" and "w.nopw". Removing "w.off",
        // which has no webmail account, must not keep the others from going.
        assertTrue(s_oUsers.deleteUsers("login like 'w.%'"));
        assertTrue(s_oJames.users().isEmpty());
        // After the delete, only the Horde row of "w.on" is checked.
        assertNull(hordeValue("SELECT user_uid FROM horde_users WHERE user_uid=?", sAccount));
    }
}
