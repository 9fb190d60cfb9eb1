/*
 * Runs the session wizard end to end over HTTP and checks each outcome twice, once in the returned
 * HTML and once through the session, chat and forum managers looked up with EJBUtils. One
 * logged-in SessionWizard is shared by every test. The wizard keeps its choices from one request
 * to the next, so the forum and chat picked before step 1 are still there at submit. Each test
 * therefore sends its steps in wizard order: start, step 1, activities, users, tutors, submit.
 * Test data is named from SessionWizard.key with a prefix per test, and the tests find their
 * sessions again by those names.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The training-session wizard over HTTP (EditSessionAction with EditSessionForumAction, EditChatAction,
 * EditActivityAction, UserSessionAction, TutorSessionAction): create, modify, duplicate.
 */
public class EditSessionActionTest
{
    /**
     * Shared by all tests. Later assertions depend on what earlier requests of the same test left
     * in the wizard, so steps inside a test cannot be reordered.
     */
    private static SessionWizard s_oWizard;

    /**
     * Runs once before any test, so all the tests share one login.
     */
    @BeforeClass
    public static void login() throws Exception
    {
        s_oWizard = new SessionWizard();
    }

    /**
     * Runs once after every test, ending the shared login.
     */
    @AfterClass
    public static void logout() throws Exception
    {
        s_oWizard.logout();
    }

    @Test
    public void createWithForumChatActivitiesTraineesAndTutor() throws Exception
    {
        String sName = SessionWizard.key("wiz");
        long lTraining = SessionWizard.training(sName + " training");
        long lTutor = SessionWizard.user(sName + "t");
        long lAnne = SessionWizard.user(sName + "a");
        long lPaul = SessionWizard.user(sName + "p");
        // A second session is set up first so the chat checks further down have another session to
        // give its own new chat. It shares the training, the tutor and Anne.
        long lOther = s_oWizard.create(sName + "o", SessionWizard.day(-1), SessionWizard.day(30), lTraining, lTutor, lAnne);

        assertTrue(s_oWizard.start().contains("name=\"startDate\""));
        // the end before the start: step 1 again
        String sPage = s_oWizard.step1("createSession", 0, sName, SessionWizard.day(30), SessionWizard.day(-1));
        assertTrue(sPage.contains("id=\"error.session.dates.invalid\""));
        // The forum is set up before step 1 is accepted. The later step-1 page must still show it,
        // which proves the choice is kept across requests.
        assertTrue(s_oWizard.get("/editsession.do?forumaction=newforum").contains("name=\"forumtitle\""));
        // The body is form-encoded by hand: '+' is a space, so the posted title becomes "<name>
        // forum", and the reply must show exactly that title in the sessionforum element.
        assertTrue(s_oWizard.post("/editsessionforum.do", "step=1&userid=1&domainid=1&creationMode=1&forumtitle=" + sName + "+forum"
                + "&forumdescription=About&moderatorid=1&forummoderator=Administrator&createforum=Create").contains("id=\"sessionforum\">" + sName + " forum<"));
        assertTrue(s_oWizard.get("/editsession.do?chataction=newchat").contains("name=\"chattitle\""));
        assertTrue(s_oWizard.post("/editchat.do", "userid=1&domainid=1&chattitle=" + sName + "+chat&chatdescription=Talk&createchat=Create")
                .contains("id=\"sessionchat\">" + sName + " chat<"));
        // Valid dates this time (day(-1) to day(30)), so the wizard moves on to step 2.
        assertTrue(s_oWizard.step1("createSession", 0, sName, SessionWizard.day(-1), SessionWizard.day(30)).contains("step 2: activities"));

        s_oWizard.activity(sName + " a1", SessionWizard.day(-1), SessionWizard.day(30), lTraining);
        // Both activities use the same training. The reply to the second one must list it in its
        // own table cell.
        assertTrue(s_oWizard.activity(sName + " a2", SessionWizard.day(-1), SessionWizard.day(30), lTraining).contains("<td>" + sName + " a2</td>"));
        // Anne is already a trainee of lOther, so she is enrolled in two sessions here.
        assertTrue(s_oWizard.addUsers(lAnne, lPaul).contains("id=\"user" + lPaul + "\""));
        s_oWizard.tutorForActivities(lTutor, 0);
        sPage = s_oWizard.get("/jsp/default/pages/wizardstep5.jsp");
        // Step 5 must show the tutor against activity a1, with the training name in brackets.
        assertTrue(sPage.contains("a1 (" + sName + " training) tutors [" + lTutor + "]"));
        // A new session is submitted with 0, while the modifies below pass the session id. Success
        // is shown by the session list page.
        assertTrue(s_oWizard.submit(0).contains("<h1>Training sessions</h1>"));

        SessionManager oManager = SessionWizard.sessions();
        long lSessionId = SessionWizard.id(sName);
        // Manager queries check what was saved: two activities and the two trainees Anne and Paul.
        assertEquals(2, oManager.getSessionActivities(lSessionId, 1).length);
        assertEquals(2, oManager.getSessionUsersAndRoles(lSessionId, 1, false).length);
        // Filters are where-style strings built from column names and ids.
        assertEquals(2, oManager.getUserSessionsCount("sessionid=" + lSessionId + " AND userid=" + lAnne));
        assertEquals(1, oManager.getTutorSessions("tutorid=" + lTutor + " AND sessionid=" + lSessionId, null, 1, -1).length);
        SessionObject oSession = oManager.getSession(lSessionId);
        assertNotNull(oSession.getSessionForum());
        assertEquals(sName + " forum", oSession.getSessionForum().getForumtitle());
        // An EJB home is looked up by its component name and create() returns the manager.
        ChatManager oChats = ((ChatManagerHome) EJBUtils.getHome(ChatManagerHome.COMP_NAME, ChatManagerHome.class)).create();
        ChatValue[] aoChats = oChats.getChats("sessionid=" + lSessionId);
        assertEquals(1, aoChats.length);
        assertEquals(sName + " chat", aoChats[0].getTitle());

        // modified: its chat is shown, and chosen again it keeps its row
        assertTrue(s_oWizard.get("/editsession.do?action=modifySession&sessionid=" + lSessionId).contains("id=\"sessionchat\">" + sName + " chat<"));
        // Picks the chat that is already linked and submits. The check below proves no second chat
        // row is written for the same session.
        s_oWizard.get("/editsession.do?chataction=existingchat");
        s_oWizard.post("/editchat.do", "userid=1&domainid=1&chattitle=" + sName + "+chat&chatdescription=Talk&createchat=Choose");
        assertTrue(s_oWizard.submit(lSessionId).contains("<h1>Training sessions</h1>"));
        assertEquals(1, oChats.getChats("sessionid=" + lSessionId).length);
        // then another session given a new chat: a row of its own, the first keeps its chat
        s_oWizard.get("/editsession.do?action=modifySession&sessionid=" + lOther);
        // A new title, "<name> chat2", is created for lOther. The first session must keep its own
        // chat and lOther gets exactly one.
        s_oWizard.post("/editchat.do", "userid=1&domainid=1&chattitle=" + sName + "+chat2&chatdescription=Talk&createchat=Create");
        s_oWizard.submit(lOther);
        assertEquals(sName + " chat", oChats.getChats("sessionid=" + lSessionId)[0].getTitle());
        assertEquals(1, oChats.getChats("sessionid=" + lOther).length);
        // its forum saved from the forum pages keeps the tutor's row
        long lForumId = oSession.getSessionForum().getForumid();
        // The forum is saved from the forum pages rather than the wizard. Afterwards exactly one
        // association row for the tutor must still exist for this forum.
        s_oWizard.get("/listforum.do?action=modifyForum&forumid=" + lForumId);
        s_oWizard.post("/editforum.do", "modify=Save&modifyForum=yes&domainid=1&forumid=" + lForumId + "&forumtitle=" + sName
                + "+forum&forumdescription=About&forummoderator=Administrator&moderatorId=1");
        assertEquals(1, ((ForumManagerHome) EJBUtils.getHome(ForumManagerHome.COMP_NAME, ForumManagerHome.class)).create()
                .getForumsCount("forumid=" + lForumId + " AND associationtype=6 AND associationid=" + lTutor));
    }

    @Test
    public void modify() throws Exception
    {
        String sName = SessionWizard.key("mod");
        long lTutor = SessionWizard.user(sName + "t");
        // The session made by create has two activities, including "<name> a1", and one trainee,
        // as the checks below count.
        long lSessionId = s_oWizard.create(sName, SessionWizard.day(-1), SessionWizard.day(30), SessionWizard.training(sName + " training"),
                lTutor, SessionWizard.user(sName + "a"));
        SessionManager oManager = SessionWizard.sessions();
        // The status is read before the modify so the check further down can prove the save left
        // it unchanged.
        int iStatus = oManager.getSession(lSessionId).getObjectStatus();

        String sPage = s_oWizard.get("/editsession.do?action=modifySession&sessionid=" + lSessionId);
        assertTrue(sPage.contains("<span id=\"sessionname\">" + sName + "</span>"));
        assertTrue(sPage.contains("<li>" + sName + " a1 (" + sName + " training) tutors"));
        // the tutor of the first activity, loaded in trainee mode: his activity stays in the selection
        assertTrue(s_oWizard.post("/tutorsession.do", "tutoraction=load&userid=" + lTutor + "&tutormode=trainee").contains("> " + sName + " a1</li>"));
        // Resuming returns to step 1 with the name field still filled, so the tutor detour did not
        // lose the wizard's state.
        assertTrue(s_oWizard.get("/editsession.do?resumeSessionModif=yes").contains("value=\"" + sName + "\""));
        // the name left out: step 1 again
        assertTrue(s_oWizard.step1("modifySession", lSessionId, "", SessionWizard.day(-1), SessionWizard.day(30)).contains("id=\"error.session.name.required\""));
        // Renames the session and moves its end from day(30) to day(60).
        assertTrue(s_oWizard.step1("modifySession", lSessionId, sName + " bis", SessionWizard.day(-1), SessionWizard.day(60)).contains("step 2: activities"));
        assertTrue(s_oWizard.submit(lSessionId).contains("<h1>Training sessions</h1>"));

        SessionObject oSession = oManager.getSession(lSessionId);
        assertEquals(sName + " bis", oSession.getName());
        assertEquals(iStatus, oSession.getObjectStatus());
        assertEquals(1, oManager.getTutorSessions("tutorid=" + lTutor + " AND sessionid=" + lSessionId, null, 1, -1).length);
        // day(n) is compared as a dd/MM/yyyy string, so the stored end date is formatted the same
        // way before comparing.
        assertEquals(SessionWizard.day(60), new java.text.SimpleDateFormat("dd/MM/yyyy").format(oSession.getEndDate()));
        assertEquals(2, oManager.getSessionActivities(lSessionId, 1).length);
        // Still the single trainee from create; renaming and changing the dates did not touch
        // enrolments.
        assertEquals(1, oManager.getSessionUsersAndRoles(lSessionId, 1, false).length);
        // a modify left without save or cancel: a new session starts empty
        s_oWizard.get("/editsession.do?action=modifySession&sessionid=" + lSessionId);
        // Opening modify and then starting a create must not show the old session's name in the
        // empty create form.
        assertFalse(s_oWizard.get("/editsession.do?action=createSession&step=-1").contains(sName));
    }

    @Test
    public void createWithExistingForumAndChat() throws Exception
    {
        String sName = SessionWizard.key("old");
        // The forum is created through the forum pages and the chat directly through ChatManager,
        // so both exist before the wizard is opened.
        s_oWizard.post("/editforum.do", "create=Create&createForum=yes&domainid=1&forumid=&forumtitle=" + sName + "+forum&forumdescription=About&forummoderator=Administrator&moderatorId=1");
        ChatValue oChat = new ChatValue();
        oChat.setTitle(sName + " chat");
        oChat.setDescription("Talk");
        oChat.setDomainId(1);
        ChatManager oChats = ((ChatManagerHome) EJBUtils.getHome(ChatManagerHome.COMP_NAME, ChatManagerHome.class)).create();
        oChats.createChat(oChat);

        s_oWizard.start();
        s_oWizard.get("/editsession.do?forumaction=existingforum");
        // The forum search lists each hit as a checkbox whose value is the forum id. The regex
        // captures that id for the choose post.
        Matcher oMatcher = Pattern.compile("value=\"(\\d+)\"/> " + sName + " forum</li>")
                .matcher(s_oWizard.post("/listforum.do", "step=1&insession=true&isnewforum=false&nameSearch=" + sName + "&startSearch=Search"));
        assertTrue(oMatcher.find());
        // The captured id is sent as selectedItems, and the reply must show the chosen forum as
        // the session's forum.
        assertTrue(s_oWizard.post("/listforum.do", "step=1&insession=true&startSearch=&allRecords=&selectedItems=" + oMatcher.group(1) + "&associateForum=Choose")
                .contains("id=\"sessionforum\">" + sName + " forum<"));
        // The existing-chat page must already fill the title field with the chat created above.
        assertTrue(s_oWizard.get("/editsession.do?chataction=existingchat").contains("name=\"chattitle\" value=\"" + sName + " chat\""));
        assertTrue(s_oWizard.post("/editchat.do", "userid=1&domainid=1&chattitle=" + sName + "+chat&chatdescription=Talk&createchat=Choose")
                .contains("id=\"sessionchat\">" + sName + " chat<"));
        s_oWizard.step1("createSession", 0, sName, SessionWizard.day(-1), SessionWizard.day(30));
        s_oWizard.activity(sName + " a1", SessionWizard.day(-1), SessionWizard.day(30), SessionWizard.training(sName + " training"));
        s_oWizard.submit(0);

        long lSessionId = SessionWizard.id(sName);
        assertEquals(sName + " forum", SessionWizard.sessions().getSession(lSessionId).getSessionForum().getForumtitle());
        assertEquals(sName + " chat", oChats.getChats("sessionid=" + lSessionId)[0].getTitle());
        // The forum's sessions view must now list the new session by name.
        assertTrue(s_oWizard.get("/editforum.do?viewsessions=yes&forumid=" + oMatcher.group(1)).contains("<td>" + sName + "</td>"));
    }

    @Test
    public void duplicate() throws Exception
    {
        String sName = SessionWizard.key("dup");
        long lSessionId = s_oWizard.create(sName, SessionWizard.day(-1), SessionWizard.day(30), SessionWizard.training(sName + " training"),
                SessionWizard.user(sName + "t"), SessionWizard.user(sName + "a"));
        SessionManager oManager = SessionWizard.sessions();
        // Sessions of domain 1 are counted before and after, and that count measures whether a
        // copy was made.
        long lCount = oManager.getSessionsCount("domainid=1");

        // a session that does not exist: nothing is copied
        assertTrue(s_oWizard.get("/editsession.do?action=duplicateSession&sessionid=999999999&userid=1").contains("<h1>Training sessions</h1>"));
        assertEquals(lCount, oManager.getSessionsCount("domainid=1"));

        assertTrue(s_oWizard.get("/editsession.do?action=duplicateSession&sessionid=" + lSessionId + "&userid=1").contains("<h1>Training sessions</h1>"));
        // The copy is found by its name, the original name followed by " (D)".
        long lCopy = SessionWizard.id(sName + " (D)");
        assertEquals(lCount + 1, oManager.getSessionsCount("domainid=1"));
        // The copy carries the source's two activities.
        assertEquals(2, oManager.getSessionActivities(lCopy, 1).length);
    }
}
