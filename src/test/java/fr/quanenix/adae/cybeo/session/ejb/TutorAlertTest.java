/*
 * Builds a session whose two trainees share one tutor, runs the tutor alert agent, and checks both
 * the stored alert rows and the mail captured by Server.mail(). One trainee last connected 30 days
 * ago and the other one day ago, and the test expects exactly one alert, for the absent trainee,
 * with mailing status 1. A second agent run must leave the alert count at 1. Logins and the
 * session are tagged with a clock-based key so rows left by earlier runs do not match the queries.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import host.HostTestSupport;
import host.Server;

import java.util.Date;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;

/** Tutoring: a tutor and his trainees in a session; the agent alerts him by mail about a trainee away for over 20 days. */
public class TutorAlertTest
{
    /**
     * 86,400,000 ms, used to place every date relative to now.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static SessionManager s_oSessions;
    private static TutorSessionManager s_oTutoring;
    private static UserManager s_oUsers;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oSessions = ((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create();
        s_oTutoring = ((TutorSessionManagerHome) EJBUtils.getHome(TutorSessionManagerHome.COMP_NAME, TutorSessionManagerHome.class)).create();
        s_oUsers = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
    }

    @Test
    public void alertMailedToTheTutor() throws Exception
    {
        // At most eight digits after the letter, prefixed to each login so this run's users and
        // mail address can be told apart.
        String sKey = "t" + (System.currentTimeMillis() % 100000000);
        // The session runs from 40 days back to 30 days ahead, so it is current and started long
        // enough ago for a 30-day absence to count.
        Date dStart = new Date(System.currentTimeMillis() - 40 * DAY);
        Date dEnd = new Date(System.currentTimeMillis() + 30 * DAY);
        UserValue oTutor = SessionManagerTest.user(s_oUsers, sKey + "tut", new Date());
        // Last connection 30 days ago, past the 20-day limit, so this trainee is the one expected
        // in the alert.
        UserValue oAway = SessionManagerTest.user(s_oUsers, sKey + "away", new Date(System.currentTimeMillis() - 30 * DAY));
        // connected yesterday: no alert
        UserValue oHere = SessionManagerTest.user(s_oUsers, sKey + "here", new Date(System.currentTimeMillis() - DAY));
        long lTutorId = oTutor.getId().longValue();
        long lSessionId = SessionManagerTest.createSession(s_oSessions, sKey, dStart, dEnd,
                new ActivityObject[] {SessionManagerTest.activity(sKey + " a1", dStart, dEnd, 0)},
                new UserRoleObject[] {SessionManagerTest.trainee(oAway.getId().longValue(), lTutorId),
                        SessionManagerTest.trainee(oHere.getId().longValue(), lTutorId)});

        // the tutor-trainee associations of the session
        TutorSessionObject[] aoLinks = s_oTutoring.getTutorSessions("tutorid=" + lTutorId + " AND sessionid=" + lSessionId, "userid", 1, -1);
        // Under the userid ordering, the test expects the absent trainee in first place.
        assertEquals(2, aoLinks.length);
        assertEquals(oAway.getId().longValue(), aoLinks[0].getUserId());

        // Count of mails already captured, used only in the failure message to show how many
        // arrived during the agent run.
        int iBefore = Server.mail().getReceivedMessages().length;
        SendTutorAlertAgent oAgent = ((SendTutorAlertAgentHome) EJBUtils.getHome(SendTutorAlertAgentHome.COMP_NAME, SendTutorAlertAgentHome.class)).create();
        oAgent.doTask();

        TutorAlertObject[] aoAlerts = s_oTutoring.getTutorAlerts("tutorid=" + lTutorId, null, 1, -1);
        assertEquals(1, aoAlerts.length);
        assertEquals(oAway.getId().longValue(), aoAlerts[0].getTraineeid());
        assertEquals(lSessionId, aoAlerts[0].getSessionid());
        assertEquals(1, aoAlerts[0].getMailingStatus());

        MimeMessage oMail = null;
        // Scans every captured mail, older ones included, for one addressed to the tutor with a
        // subject starting with Alerte; if several match, the last one is kept.
        for (MimeMessage oMessage : Server.mail().getReceivedMessages())
        {
            if (oMessage.getRecipients(Message.RecipientType.TO)[0].toString().equals(sKey + "tut@localhost")
                    && oMessage.getSubject().startsWith("Alerte"))
                oMail = oMessage;
        }
        assertTrue("no alert mail among " + (Server.mail().getReceivedMessages().length - iBefore), oMail != null);
        String sText = ((String) oMail.getContent()).trim();
        // The body must name the absent trainee, the 20-day limit as a separate word and the run
        // key.
        assertTrue(sText, sText.contains(sKey + "away") && sText.contains(" 20 ") && sText.contains(sKey));

        // the next run sends nothing again
        oAgent.doTask();
        // Counting the stored alerts for the tutor, rather than reading the mailbox again, shows
        // that no second alert row was created.
        assertEquals(1, s_oTutoring.getTutorAlertsCount("tutorid=" + lTutorId));
    }
}
