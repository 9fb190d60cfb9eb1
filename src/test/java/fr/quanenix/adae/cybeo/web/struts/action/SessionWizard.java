/*
 * Wraps one browser session logged in as Administrator, with helpers the session tests build on.
 * Static helpers make users, trainings, keys and dates through beans and the clock; instance
 * helpers post the wizard's forms, and each post relies on what earlier ones left in the server's
 * wizard state, so a session is built by start, step1, activities, users, tutor links, then
 * submit. create runs that whole sequence and finds the new session by name through the session
 * bean. logout also stops the server, so it must be the last call.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerTest;
import fr.quanenix.adae.cybeo.web.WebSession;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Administrator's browser going through the training-session wizard (EditSessionAction, EditSessionForumAction,
 * EditChatAction, EditActivityAction, UserSessionAction, TutorSessionAction, ListActivityAction) against host.Server;
 * users and trainings are made through the beans, as their own screens would.
 */
class SessionWizard
{
    /**
     * Milliseconds in a day, 86,400,000; the long last factor makes the product long.
     */
    static final long DAY = 24 * 3600 * 1000L;

    final WebSession m_oBrowser;

    SessionWizard() throws Exception
    {
        m_oBrowser = new WebSession(host.HostTestSupport.start());
        m_oBrowser.page("/jsp/default/pages/login.jsp");
        // The first post only switches the language to en_US; the second logs in, and the test
        // fails unless it leaves m_sLocation set.
        m_oBrowser.post("/login.do", "domainid=1&localeSelection=en_US&changeLanguage=yes");
        m_oBrowser.post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=en_US");
        assertNotNull(m_oBrowser.m_sLocation);
    }

    void logout() throws Exception
    {
        m_oBrowser.get("/login.do?logout=yes");
        // The server is stopped just after the logout request, so nothing should follow this call.
        host.Server.stop();
    }

    static String key(String sPrefix)
    {
        // Keeps the clock's last eight digits: a clock ending in 123456789 with prefix sta gives
        // sta23456789, and two calls in one millisecond give the same key.
        return sPrefix + (System.currentTimeMillis() % 100000000);
    }

    static String day(int iDays)
    {
        // day(-1) formats yesterday and day(30) thirty days ahead; iDays is multiplied by the long
        // DAY, so the product does not overflow int.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + iDays * DAY));
    }

    static long user(String sLogin) throws Exception
    {
        // Makes the user through the user bean, stamped with the current date, and returns its id.
        return SessionManagerTest.user(((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create(),
                sLogin, new Date()).getId().longValue();
    }

    static long training(String sLabel) throws Exception
    {
        return ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create()
                .createContent(new ContentAggregationsObject(1, sLabel, sLabel, 1), sLabel, 1, 99, 2, 1).getId();
    }

    static SessionManager sessions() throws Exception
    {
        // A new bean is created from the home on each call.
        return ((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create();
    }

    String get(String sPath) throws Exception
    {
        return m_oBrowser.page(sPath);
    }

    String post(String sPath, String sBody) throws Exception
    {
        return m_oBrowser.submit(sPath, sBody);
    }

    static String enc(String sValue) throws Exception
    {
        // UTF-8 form encoding keeps spaces and the slashes of dd/MM/yyyy dates intact in the body:
        // a space becomes + and a slash %2F.
        return URLEncoder.encode(sValue, "UTF-8");
    }

    /** leaves what an earlier wizard left (cancel), then step 1 of a new session */
    String start() throws Exception
    {
        get("/editsession.do?cancel=Cancel");
        return get("/editsession.do?action=createSession&step=-1");
    }

    /** step 1 of a new session (action createSession) or of the session being modified */
    String step1(String sAction, long lSessionId, String sName, String sStart, String sEnd) throws Exception
    {
        return post("/editsession.do", "action=" + sAction + "&sessionid=" + lSessionId + "&step=1&name=" + enc(sName) + "&description=" + enc(sName)
                + "&startDate=" + enc(sStart) + "&endDate=" + enc(sEnd) + "&model=1&trainingManagerId=1&timezone=GMT&pedagoObj=&prerequisite=&submitsession=Next");
    }

    String activity(String sName, String sStart, String sEnd, long lContentId) throws Exception
    {
        // Adds one activity on the given content to the session being built, with type 1 and
        // contact 0 fixed.
        return post("/editactivity.do", "name=" + enc(sName) + "&description=" + enc(sName) + "&startDate=" + enc(sStart) + "&endDate=" + enc(sEnd)
                + "&id=" + lContentId + "&type=1&place=&contact=0&submitactivity=Add");
    }

    String addUsers(long... alUserIds) throws Exception
    {
        StringBuilder sbBody = new StringBuilder("step=3&roleid=4&addselectedusers=Add");
        for (long lUserId : alUserIds)
            sbBody.append("&selectedusers=").append(lUserId).append("%400");
        return post("/usersession.do", sbBody.toString());
    }

    /** the tutor linked to the activities at these places of the caddy */
    String tutorForActivities(long lTutorId, int... aiIndexes) throws Exception
    {
        // The tutor is loaded first because the selection and validation that follow are made for
        // the loaded tutor.
        post("/tutorsession.do", "tutoraction=load&userid=" + lTutorId + "&tutormode=activity");
        StringBuilder sbBody = new StringBuilder("tutoraction=addactivities&selectActivities=Select");
        for (int iIndex : aiIndexes)
            sbBody.append("&selectedItems=").append(iIndex);
        post("/listactivity.do", sbBody.toString());
        return post("/tutorsession.do", "validateassociations=Validate");
    }

    /** the tutor linked to these trainees of the caddy */
    String tutorForTrainees(long lTutorId, long... alTraineeIds) throws Exception
    {
        post("/tutorsession.do", "tutoraction=load&userid=" + lTutorId + "&tutormode=trainee");
        StringBuilder sbBody = new StringBuilder("tutoraction=addtrainees&selecttrainees=Select");
        for (long lTraineeId : alTraineeIds)
            sbBody.append("&bodyCheckBox=").append(lTraineeId).append("%404");
        post("/usersession.do", sbBody.toString());
        return post("/tutorsession.do", "validateassociations=Validate");
    }

    /** step 5: saves the session */
    String submit(long lSessionId) throws Exception
    {
        // A positive id modifies with save, while 0 or less creates with validate, so submit(0)
        // posts action=createSession and submitsession=validate.
        return post("/editsession.do", "action=" + (lSessionId > 0 ? "modifySession" : "createSession") + "&sessionid=" + lSessionId
                + "&step=5&userid=1&submitsession=" + (lSessionId > 0 ? "save" : "validate"));
    }

    /** a new session through step 1, with iActivities activities (sName a1, a2...) on the training */
    void begin(String sName, String sStart, String sEnd, long lTraining, int iActivities) throws Exception
    {
        start();
        step1("createSession", 0, sName, sStart, sEnd);
        // Every activity runs over the session's own dates on the same training; with 0 the loop
        // adds none.
        for (int i = 1; i <= iActivities; i++)
            activity(sName + " a" + i, sStart, sEnd, lTraining);
    }

    /** a whole new session: two activities on the training, the trainees, the tutor of the first activity; returns its id */
    long create(String sName, String sStart, String sEnd, long lTraining, long lTutorId, long... alTrainees) throws Exception
    {
        begin(sName, sStart, sEnd, lTraining, 2);
        addUsers(alTrainees);
        tutorForActivities(lTutorId, 0);
        submit(0);
        // The id isn't read from any page but found by name, so the name must be unique.
        return id(sName);
    }

    static long id(String sName) throws Exception
    {
        // The name goes inside single quotes in the condition string.
        fr.quanenix.adae.cybeo.session.ejb.SessionObject[] aoFound = sessions().getSessions("name='" + sName + "'", null, 1, -1);
        // Exactly one session must carry the name; a null result counts as none, and the name is
        // the failure message.
        assertEquals(sName, 1, aoFound == null ? 0 : aoFound.length);
        return aoFound[0].getSessionId();
    }
}
