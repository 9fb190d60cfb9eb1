/*
 * Deploys the host once and gets SessionLogManager through its home. The test writes one log for a
 * session id taken from the clock, finds it by a where clause, in a sorted page and by id, and
 * then deletes it.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** The log of a user's first entry into a session under a role, written once as the desk writes it. */
public class SessionLogManagerTest
{
    /**
     * Shared by the class; it is set in deploy before any test runs.
     */
    private static SessionLogManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((SessionLogManagerHome) EJBUtils.getHome(SessionLogManagerHome.COMP_NAME, SessionLogManagerHome.class)).create();
    }

    @Test
    public void firstEntryLogged() throws Exception
    {
        long lSessionId = System.currentTimeMillis();
        // The session id comes from the clock, so the clause matches nothing from earlier runs and
        // the count starts at 0.
        String sWhere = "sessionid=" + lSessionId + " AND userid=7 AND roletype=4 AND domainid=1";
        assertEquals(0, s_oManager.getSessionLogsCount(sWhere));

        // Milliseconds are dropped, for example 12345 becomes 12000, so the equality with the date
        // read back does not depend on them.
        Date dNow = new Date((System.currentTimeMillis() / 1000) * 1000);
        // The id passed in is 0; the returned object carries the id assigned on creation, checked
        // to be above 0.
        SessionLogObject oLog = s_oManager.createSessionLog(new SessionLogObject(0, lSessionId, 4, 7, dNow, 1));
        assertTrue(oLog.getSessionLogId() > 0);
        assertEquals(1, s_oManager.getSessionLogsCount(sWhere));
        SessionLogObject[] aoLogs = s_oManager.getSessionLogs(sWhere, "datecreated", 1, -1);
        assertEquals(1, aoLogs.length);
        assertEquals(dNow, aoLogs[0].getDateCreated());
        assertEquals(lSessionId, s_oManager.getSessionLog(Long.valueOf(oLog.getSessionLogId())).getSessionId());

        // a log that does not exist is not deleted
        assertFalse(s_oManager.deleteSessionLog(-5));
        // Deletes by the object this time instead of by id, and returns true because the log
        // exists.
        assertTrue(s_oManager.deleteSessionLog(oLog));
        assertEquals(0, s_oManager.getSessionLogsCount(sWhere));
    }
}
