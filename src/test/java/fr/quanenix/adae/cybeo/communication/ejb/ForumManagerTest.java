/*
 * Drives the forum and chat session beans of a deployed host. Forums are created, renamed, listed,
 * counted and deleted through ForumManager, and their names are checked in the jiveForum table
 * read straight from the datasource. Chat rooms go through the same cycle with ChatManager. Both
 * bean references are created once in deploy and shared by all tests. Each test removes the rows
 * it made by a title prefix ("f.", "u.", "c."), so the counts by prefix rely on that cleanup.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/** Forums through ForumManager (their events reach the JiveForum interceptor, table jiveForum), chat rooms through ChatManager. */
public class ForumManagerTest
{
    /**
     * Set once by deploy and used by every forum test.
     */
    private static ForumManager s_oForums;
    private static ChatManager s_oChats;

    @BeforeClass
    public static void deploy() throws Exception
    {
        // The host is deployed before the homes named by COMP_NAME are looked up and the beans are
        // created.
        HostTestSupport.deploy();
        s_oForums = ((ForumManagerHome) EJBUtils.getHome(ForumManagerHome.COMP_NAME, ForumManagerHome.class)).create();
        s_oChats = ((ChatManagerHome) EJBUtils.getHome(ChatManagerHome.COMP_NAME, ChatManagerHome.class)).create();
    }

    /**
     * Reads the name of a forum id from jiveForum without going through the beans. It returns null
     * when no row has that id, which is how the tests check that a deletion reached the table.
     */
    private static String jiveForumName(long lForumId) throws Exception
    {
        DataSource oDS = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oCnx = oDS.getConnection();
             ResultSet oRs = sql(oCnx, "SELECT name FROM jiveForum WHERE forumID=?", lForumId).executeQuery())
        {
            return oRs.next() ? oRs.getString(1) : null;
        }
    }

    @Test
    public void forums() throws Exception
    {
        // The constructor arguments are positional; this test only reads back the title
        // "f.Questions".
        ForumObject oForum = new ForumObject(null, 0, "f.Questions", 0, "Ask here", 0, "", 1, 1, 1, 0, 0, 1);
        oForum = s_oForums.createForum(oForum);
        long lForumId = oForum.getForumid();
        assertTrue(lForumId > 0);
        assertEquals("f.Questions", jiveForumName(lForumId));

        // a forum for two groups (association type 3): one forum id each
        Hashtable oGroups = new Hashtable();
        oGroups.put(new Long(501), "group A");
        oGroups.put(new Long(502), "group B");
        ForumObject oGroupForum = new ForumObject(null, 0, "f.Groups", 0, "", 0, "", 1, 1, 1, 0, 0, 1);
        oGroupForum.setForumGroups(oGroups);
        s_oForums.createForum(oGroupForum);
        // Worked count: the two group ids 501 and 502 give two rows titled "f.Groups" with
        // association type 3, one forum id for each group.
        assertEquals(2, s_oForums.getForumsCount("forumtitle='f.Groups' and associationtype=3"));

        // edit, list, delete
        oForum = s_oForums.getForums("forumid=" + lForumId, null, 1, -1)[0];
        oForum.setForumtitle("f.Questions and answers");
        assertTrue(s_oForums.updateForum(oForum));
        assertEquals("f.Questions and answers", jiveForumName(lForumId));
        assertEquals(1, s_oForums.getForumByTitle("f.Questions and answers", false).length);
        assertEquals(4, s_oForums.getForumsCount("forumtitle like 'f.%'"));
        // deleteForum takes the record id from getId, so the forum is fetched again by its forum
        // id instead of assuming the two values are equal.
        assertTrue(s_oForums.deleteForum(s_oForums.getForums("forumid=" + lForumId, null, 1, -1)[0].getId().longValue()));
        assertEquals(0, s_oForums.getForumsCount("forumid=" + lForumId));
        // Once the forum is deleted the jiveForum row is gone too, so the helper returns null.
        assertEquals(null, jiveForumName(lForumId));
        // Removes the remaining "f.Groups" rows by condition, so the prefix counts of a later run
        // are not raised.
        s_oForums.deleteForum("forumtitle='f.Groups'", true, false);
    }

    /** the generic forum list of a user holds the forums of that user, not those of another */
    @Test
    public void genericForumListOfAUser() throws Exception
    {
        ForumObject oMine = new ForumObject(null, 0, "u.Mine", 0, "", 0, "", 1, 1, 1, 0, 0, 1);
        // Each forum gets one user, 601 or 602, so the list asked for 601 must leave out the forum
        // of 602.
        oMine.addForumUser(new Long(601));
        s_oForums.createForum(oMine);
        ForumObject oOther = new ForumObject(null, 0, "u.Other", 0, "", 0, "", 1, 1, 1, 0, 0, 1);
        oOther.addForumUser(new Long(602));
        s_oForums.createForum(oOther);

        ForumObject[] aoForums = s_oForums.getGenericForumListFor(601);
        assertEquals(1, aoForums.length);
        assertEquals("u.Mine", aoForums[0].getForumtitle());
        // Cleans up both "u." forums by condition.
        s_oForums.deleteForum("forumtitle like 'u.%'", true, false);
    }

    @Test
    public void chatRooms() throws Exception
    {
        ChatValue oChat = new ChatValue();
        oChat.setTitle("c.Room 1");
        oChat.setDescription("first room");
        oChat.setSessionId(0);
        oChat.setDomainId(1);
        oChat = s_oChats.createChat(oChat);
        ChatValue oSecond = new ChatValue();
        oSecond.setTitle("c.Room 2");
        oSecond.setDomainId(1);
        s_oChats.createChat(oSecond);

        // The session id is changed to 4242 and then read back through getChat, which shows that
        // updateChat stored it under the chat id.
        oChat.setSessionId(4242);
        assertTrue(s_oChats.updateChat(oChat, oChat.getChatId()));
        assertEquals(4242, s_oChats.getChat(oChat.getChatId()).getSessionId());
        // Both rooms match "c.%", so two results are expected whatever the order given by "title".
        assertEquals(2, s_oChats.getChats("title like 'c.%'", "title").length);
        assertEquals(1, s_oChats.getChatsCount("sessionid=4242"));
        assertTrue(s_oChats.deleteChats("title like 'c.%'"));
        assertEquals(0, s_oChats.getChatsCount("title like 'c.%'"));
        // After deleteChats this accepts either a null result or an empty array from getChats.
        assertFalse(s_oChats.getChats("title like 'c.%'") != null && s_oChats.getChats("title like 'c.%'").length > 0);
    }
}
