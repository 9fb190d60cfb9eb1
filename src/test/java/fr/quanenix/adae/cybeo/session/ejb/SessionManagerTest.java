/*
 * Drives the training-session bean end to end: static helpers build users, activities and trainee
 * roles the way the screens fill them, and createSession saves a session as the Administrator and
 * finds it again by its unique name. deploy runs once before any test and fills the two bean
 * references that every test shares. The first test checks what one save produces (activities,
 * enrolments, tutor links, allowed sessions) and then refused input. The second checks a refused
 * enrolment, and the third saves changed dates again and reads them back from the security rules.
 * Each test derives its names from the clock, so a rerun against the same database still finds
 * exactly one session per name.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import host.HostTestSupport;

import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** A training session with two activities, a tutor and two trainees, as the session wizard saves it. */
public class SessionManagerTest
{
    /**
     * The last factor is a long, so the arithmetic is done in long: 24 × 3600 × 1000 = 86,400,000,
     * and 30 * DAY = 2,592,000,000 stays correct although it exceeds the int range.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static SessionManager s_oManager;
    private static UserManager s_oUsers;

    @BeforeClass
    public static void deploy() throws Exception
    {
        // Must come before the home lookups below, which go through the deployed host.
        HostTestSupport.deploy();
        // getHome returns the home registered under the component name, cast to its home
        // interface; create() then gives the remote bean used by the tests.
        s_oManager = ((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create();
        s_oUsers = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
    }

    /** a user of domain 1 as the user screens create it */
    public static UserValue user(UserManager oUsers, String sLogin, Date dLastAccess) throws Exception
    {
        // The login also serves as password, label, last name and mail prefix, so one unique
        // string identifies every user a test creates.
        UserValue oUser = new UserValue();
        oUser.setLogin(sLogin);
        oUser.setPassword(sLogin);
        oUser.setLabel(sLogin);
        oUser.setFirstName("Jean");
        oUser.setLastName(sLogin);
        oUser.setEmail(sLogin + "@localhost");
        oUser.setActif(1);
        oUser.setGender(1);
        oUser.setLanguageId("fr_FR");
        oUser.setLocale(Locale.FRANCE);
        oUser.setTimeZone("GMT");
        oUser.setLastAccess(dLastAccess);
        oUser.setDomainId(1);
        // The returned value carries the id given by the bean; the tests use getId() from it,
        // never from the value built here, and the login is the failure message if it is null.
        UserValue oCreated = oUsers.createUserValue(oUser);
        assertNotNull(sLogin, oCreated);
        return oCreated;
    }

    public static UserRoleObject trainee(long lUserId, long lTutorId)
    {
        // Role id 4 is the one passed as the role to getAllowedSessions later; a tutor id of zero
        // or less leaves the tutor list empty.
        UserRoleObject oTrainee = new UserRoleObject();
        oTrainee.setUserId(lUserId);
        oTrainee.setType(2);
        oTrainee.setRoleId(4);
        oTrainee.setRoleType(4);
        oTrainee.setDomainId(1);
        // Tutor ids are kept as strings in a raw Vector.
        Vector vTutors = new Vector();
        if (lTutorId > 0)
            vTutors.add(String.valueOf(lTutorId));
        oTrainee.setTutorIds(vTutors);
        return oTrainee;
    }

    public static ActivityObject activity(String sName, Date dStart, Date dEnd, long lTutorId)
    {
        // Built with accessible 1; changedDatesReachTheSecurityRules expects the rules of an
        // accessible-1 activity to follow the activity's own end date, and those of other
        // activities to follow the session's.
        ActivityObject oActivity = new ActivityObject();
        oActivity.setName(sName);
        oActivity.setDescription(sName);
        oActivity.setStartDate(dStart);
        oActivity.setEndDate(dEnd);
        oActivity.setType(1);
        oActivity.setAccessible(1);
        oActivity.setTimezone("GMT");
        oActivity.setDomainId(1);
        Vector vTutors = new Vector();
        if (lTutorId > 0)
            vTutors.add(String.valueOf(lTutorId));
        oActivity.setTutorIds(vTutors);
        return oActivity;
    }

    /** creates the session as the Administrator (user 1, role 1); returns its id */
    public static long createSession(SessionManager oManager, String sName, Date dStart, Date dEnd, ActivityObject[] aoActivities,
            UserRoleObject[] aoUsers) throws Exception
    {
        // Id 0 is passed because the session is found afterwards by name to learn the id it was
        // stored under.
        SessionObject oSession = new SessionObject(0, sName, "session " + sName, dStart, dEnd, "GMT", 1, 1, 1);
        assertTrue(oManager.createSession(oSession, aoActivities, aoUsers, "1", "1", null));
        // The filter is an SQL fragment built by concatenation, so the name must not contain a
        // quote; the time-based keys never do.
        SessionObject[] aoFound = oManager.getSessions("name='" + sName + "'", null, 1, -1);
        // Exactly one match is required; a name reused from an earlier run would fail here.
        assertEquals(1, aoFound.length);
        return aoFound[0].getSessionId();
    }

    @Test
    public void sessionWithActivitiesTraineesAndTutor() throws Exception
    {
        // Keeps the last eight digits of the clock, e.g. 1234567890123 % 100000000 = 67890123
        // gives "s67890123", so logins and the session name differ from run to run.
        String sKey = "s" + (System.currentTimeMillis() % 100000000);
        // The session runs from one day ago to thirty days ahead, so now lies inside it.
        Date dStart = new Date(System.currentTimeMillis() - DAY);
        Date dEnd = new Date(System.currentTimeMillis() + 30 * DAY);
        UserValue oTutor = user(s_oUsers, sKey + "tut", new Date());
        UserValue oAnne = user(s_oUsers, sKey + "anne", new Date());
        UserValue oPaul = user(s_oUsers, sKey + "paul", new Date());
        long lTutorId = oTutor.getId().longValue();

        // a1 has the tutor and a2 none; Anne has the tutor and Paul none, so the tutor appears
        // once through an activity and once through a trainee.
        long lSessionId = createSession(s_oManager, sKey, dStart, dEnd,
                new ActivityObject[] {activity(sKey + " a1", dStart, dEnd, lTutorId), activity(sKey + " a2", dStart, dEnd, 0)},
                new UserRoleObject[] {trainee(oAnne.getId().longValue(), lTutorId), trainee(oPaul.getId().longValue(), 0)});

        assertEquals(2, s_oManager.getSessionActivities(lSessionId, 1).length);
        // one enrolment per trainee and activity
        assertEquals(2, s_oManager.getUserSessionsCount("sessionid=" + lSessionId + " AND userid=" + oAnne.getId()));
        // Two entries, the two trainees; the tutor was not passed among the users.
        assertEquals(2, s_oManager.getSessionUsersAndRoles(lSessionId, 1, false).length);
        // the tutor of the first activity and the tutor of Anne
        assertEquals(2, s_oManager.getTutorSessions("tutorid=" + lTutorId + " AND sessionid=" + lSessionId, null, 1, -1).length);

        // the sessions a trainee may enter today
        SessionObject[] aoSessions = s_oManager.getAllowedSessions(oAnne.getId().longValue(), 4, 1, "name ASC", new Date());
        // getAllowedSessions answers null, not an empty array, when nothing is allowed, as the
        // next assertion relies on.
        assertNotNull(aoSessions);
        assertEquals(1, aoSessions.length);
        assertEquals(sKey, aoSessions[0].getName());
        // not yet started: not allowed
        assertEquals(null, s_oManager.getAllowedSessions(oAnne.getId().longValue(), 4, 1, "name ASC", new Date(dStart.getTime() - DAY)));

        // a session may not end before it starts
        SessionObject oWrong = new SessionObject(0, sKey + "x", "", dEnd, dStart, "GMT", 1, 1, 1);
        // The end date comes before the start date; createSession reports this by returning false,
        // not by throwing.
        assertFalse(s_oManager.createSession(oWrong, new ActivityObject[] {activity(sKey + " a3", dStart, dEnd, 0)}, null, "1", "1", null));
        // Nothing was stored under the refused name.
        assertEquals(0, s_oManager.getSessionsCount("name='" + sKey + "x'"));

        // the tutor's links to the session removed, all of them
        assertTrue(s_oManager.deleteTutorSessions("tutorid=" + lTutorId + " AND sessionid=" + lSessionId));
        // getTutorSessions may return null once no link is left, so null and an empty array both
        // count as zero.
        TutorSessionObject[] aoLeft = s_oManager.getTutorSessions("tutorid=" + lTutorId + " AND sessionid=" + lSessionId, null, 1, -1);
        assertEquals(0, aoLeft == null ? 0 : aoLeft.length);
    }

    /** an enrolment with both connection dates set is still refused for a negative domain id */
    @Test
    public void userSessionWithConnectionDatesNeedsADomain() throws Exception
    {
        // Every field is filled and the first connection lies one day before the last, so only the
        // negative domain id stands in the way.
        UserSessionObject oEnrolment = new UserSessionObject();
        oEnrolment.setSessionId(1);
        oEnrolment.setActivityId(1);
        oEnrolment.setUserId(1);
        oEnrolment.setUserRole(4);
        oEnrolment.setSecutityRuleId(1);
        oEnrolment.setStatus(1);
        oEnrolment.setFirstConnectionDate(new Date(System.currentTimeMillis() - DAY));
        oEnrolment.setLastConnectionDate(new Date());
        oEnrolment.setDomainId(-1);
        try
        {
            // fail throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            s_oManager.createUserSession(oEnrolment);
            fail("a negative domain id was accepted");
        }
        catch (Exception ex)
        {
            // String.valueOf(ex) holds the class name and the message, and that text must name the
            // domainid column; it also serves as the failure message.
            assertTrue(String.valueOf(ex), String.valueOf(ex).contains("domainid"));
        }
    }

    /** new dates of the session and of an activity, saved again: the trainees' rules follow them */
    @Test
    public void changedDatesReachTheSecurityRules() throws Exception
    {
        String sKey = "d" + (System.currentTimeMillis() % 100000000);
        Date dStart = new Date(System.currentTimeMillis() - DAY);
        Date dEnd = new Date(System.currentTimeMillis() + 30 * DAY);
        UserValue oAnne = user(s_oUsers, sKey + "anne", new Date());
        // Both activities start with the session's dates; only the second is moved away from
        // accessible 1.
        ActivityObject oOwnDates = activity(sKey + " a1", dStart, dEnd, 0);
        ActivityObject oSessionDates = activity(sKey + " a2", dStart, dEnd, 0);
        oSessionDates.setAccessible(2);
        long lSessionId = createSession(s_oManager, sKey, dStart, dEnd, new ActivityObject[] {oOwnDates, oSessionDates},
                new UserRoleObject[] {trainee(oAnne.getId().longValue(), 0)});

        // Reloaded from the bean, so the update starts from what was stored.
        SessionObject oSession = s_oManager.getSession(new Long(lSessionId));
        // Session end moved ten days later; the activity end below only five, so the two expected
        // ends differ.
        Date dSessionEnd = new Date(dEnd.getTime() + 10 * DAY);
        oSession.setEndDate(dSessionEnd);
        ActivityObject[] aoActivities = s_oManager.getSessionActivities(lSessionId, 1);
        Date dActivityEnd = new Date(dEnd.getTime() + 5 * DAY);
        for (int i = 0; i < aoActivities.length; i++)
        {
            // Every activity, changed or not, goes back to updateSession with object status 1.
            aoActivities[i].setObjectStatus(1);
            // Only the accessible-1 activity gets its own new end; the other keeps the old date
            // and is expected to take the session's.
            if (aoActivities[i].getAccessible() == 1)
                aoActivities[i].setEndDate(dActivityEnd);
        }
        // The users are passed as currently stored, so enrolments are saved again unchanged.
        assertTrue(s_oManager.updateSession(oSession, aoActivities, s_oManager.getSessionUsersAndRoles(lSessionId, 1, false), "1", "1", null));

        SecurityManager oSecurity = ((SecurityManagerHome) EJBUtils.getHome(SecurityManagerHome.COMP_NAME, SecurityManagerHome.class)).create();
        UserSessionObject[] aoEnrolments = s_oManager.getUserSessions("sessionid=" + lSessionId, null, 1, -1);
        // One trainee × two activities = two enrolments.
        assertEquals(2, aoEnrolments.length);
        for (int i = 0; i < aoEnrolments.length; i++)
        {
            ActivityObject oActivity = s_oManager.getActivity(new Long(aoEnrolments[i].getActivityId()));
            Date dRuleEnd = oSecurity.getSecurityRule(new Long(aoEnrolments[i].getSecutityRuleId())).getEndDate();
            // Whole seconds are compared, so for example 1,500 ms and 1,999 ms count as equal; the
            // activity's name is the failure message.
            assertEquals(oActivity.getName(), (oActivity.getAccessible() == 1 ? dActivityEnd : dSessionEnd).getTime() / 1000, dRuleEnd.getTime() / 1000);
        }
    }
}
