/*
 * Tests a remote topics manager, started once per class, through its three services: localized
 * texts with placeholders, e-mail templates, and sending mail. The tests share one manager and one
 * database, so each test removes the rows it creates, except one French template. Mail checks read
 * the mailbox of host.Server and compare counts against the number taken before sending. The last
 * test switches mail sending off through a system parameter and restores it in a finally block.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;
import host.Server;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;

/** Texts (topics), e-mail templates and mails through TopicsManager. */
public class TopicsManagerTest
{
    /**
     * Created once in deploy() and shared by every test, so the tests must not depend on each
     * other's leftover rows.
     */
    private static TopicsManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        // The host must be deployed before the home lookup, since EJBUtils.getHome resolves the
        // home from the running host.
        HostTestSupport.deploy();
        TopicsManagerHome oHome = (TopicsManagerHome) EJBUtils.getHome(TopicsManagerHome.COMP_NAME, TopicsManagerHome.class);
        s_oManager = oHome.create();
    }

    @Test
    public void topics() throws Exception
    {
        // The same name in two locales gives two separate topics, so name plus locale identifies a
        // topic; all three share the application id that the filters below select on.
        assertTrue(s_oManager.createTopic(new TopicsObject("t.hello", Locale.FRANCE, "Bonjour <%=name%>", "", 0, 1, "t_app")));
        assertTrue(s_oManager.createTopic(new TopicsObject("t.hello", Locale.US, "Hello <%=name%>", "", 0, 1, "t_app")));
        assertTrue(s_oManager.createTopic(new TopicsObject("t.bye", Locale.US, "Bye <%=0%>", "", 0, 1, "t_app")));

        Hashtable hVars = new Hashtable();
        hVars.put("name", "Anne");
        // A named placeholder is filled from the Hashtable by key; on the next line, a numbered
        // placeholder <%=0%> takes element 0 of the String array instead.
        assertEquals("Bonjour Anne", s_oManager.getTopic("t.hello", Locale.FRANCE, hVars));
        assertEquals("Bye Paul", s_oManager.getTopic("t.bye", Locale.US, new String[] {"Paul"}));

        // list by category (application) and count
        TopicsObject[] aoTopics = s_oManager.getTopics("appid='t_app' and locale='en_US'", "name", 1, -1);
        assertEquals(2, aoTopics.length);
        assertEquals("t.bye", aoTopics[0].name);
        // The count filter has no locale condition, so it counts all three rows, including the
        // French one.
        assertEquals(3, s_oManager.getTopicsCount("appid='t_app'"));

        TopicsObject oTopic = s_oManager.getTopicsObject("t.hello", Locale.US);
        // A new topic starts with modified at 0; the assertion after the update expects
        // modifyTopic to set it to 1.
        assertEquals(0, oTopic.modified);
        oTopic.value = "Hi <%=name%>";
        assertTrue(s_oManager.modifyTopic(oTopic));
        // Called without variables, getTopic returns the stored text with its placeholder left in
        // place.
        assertEquals("Hi <%=name%>", s_oManager.getTopic("t.hello", Locale.US));
        assertEquals(1, s_oManager.getTopicsObject("t.hello", Locale.US).modified);

        assertTrue(s_oManager.deleteTopic("t.bye", Locale.US));
        assertNull(s_oManager.getTopicsObject("t.bye", Locale.US));
        // The where form removes both locales of t.hello at once, which leaves the application
        // with no topics, as the count of 0 confirms.
        assertTrue(s_oManager.deleteTopics("name='t.hello'"));
        assertEquals(0, s_oManager.getTopicsCount("appid='t_app'"));
    }

    @Test
    public void topicWithoutValueIsRefused() throws Exception
    {
        // An empty value makes createTopic return false without storing a row, so the lookup that
        // follows finds nothing and returns null.
        assertFalse(s_oManager.createTopic(new TopicsObject("t.empty", Locale.US, "")));
        assertNull(s_oManager.getTopic("t.empty", Locale.US));
        try
        {
            // A null locale is rejected on the server; the IllegalArgumentException reaches the
            // client wrapped in a RemoteException, so the test checks the cause.
            s_oManager.getTopic("t.empty", null);
            fail("a topic needs a locale");
        }
        catch (RemoteException e)
        {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    /**
     * Fills every field the tests rely on; the fixed appid t_app is what the listing filter in
     * emailTemplatesAndMail matches.
     */
    private static EmailTemplatesObject template(String sId, Locale oLocale, String sSubject, String sMessage)
    {
        EmailTemplatesObject oTemplate = new EmailTemplatesObject();
        oTemplate.templateid = sId;
        oTemplate.locale = oLocale;
        oTemplate.subject = sSubject;
        oTemplate.message = sMessage;
        oTemplate.html = 0;
        oTemplate.domainid = 1;
        oTemplate.appid = "t_app";
        return oTemplate;
    }

    @Test
    public void emailTemplatesAndMail() throws Exception
    {
        assertTrue(s_oManager.createEmailTemplate(template("T_WELCOME", Locale.US, "Welcome <%=login%>", "Your login is <%=login%>.")));
        assertTrue(s_oManager.createEmailTemplate(template("T_WELCOME", Locale.FRANCE, "Bienvenue <%=login%>", "Votre identifiant est <%=login%>.")));
        // One template id in two locales counts as two rows.
        assertEquals(2, s_oManager.getEmailTemplatesCount("templateid='T_WELCOME'"));
        assertEquals(2, s_oManager.getEmailTemplates("appid='t_app'", "locale", 1, -1).length);
        assertEquals("Bienvenue <%=login%>", s_oManager.getEmailTemplate("T_WELCOME", Locale.FRANCE).subject);

        Hashtable hVars = new Hashtable();
        hVars.put("login", "jdupont");
        // The mailbox keeps messages from earlier tests, so the new message is found at index
        // iBefore, not at index 0.
        int iBefore = Server.mail().getReceivedMessages().length;
        // Both the subject and the body of the French template are translated with the login
        // variable before the mail is sent.
        assertTrue(s_oManager.send("T_WELCOME", Locale.FRANCE, "admin@localhost", "jdupont@localhost", null, null, null, hVars));
        MimeMessage[] aoMessages = Server.mail().getReceivedMessages();
        assertEquals(iBefore + 1, aoMessages.length);
        assertEquals("Bienvenue jdupont", aoMessages[iBefore].getSubject());
        // The body is trimmed because only the text matters here, not any line ending the mail
        // adds.
        assertEquals("Votre identifiant est jdupont.", ((String) aoMessages[iBefore].getContent()).trim());

        // Only the US template is deleted; the French one stays in the database.
        assertTrue(s_oManager.deleteEmailTemplate("T_WELCOME", Locale.US));
        assertNull(s_oManager.getEmailTemplate("T_WELCOME", Locale.US));
    }

    @Test
    public void noMailWhenMailsAreOff() throws Exception
    {
        SysparamsManager oSysparams = ((SysparamsManagerHome) EJBUtils.getHome(SysparamsManagerHome.COMP_NAME, SysparamsManagerHome.class)).create();
        int iBefore = Server.mail().getReceivedMessages().length;
        // Setting ACTIVATE_MAIL_ALL to 0 turns sending off, so send returns false and no message
        // is delivered.
        oSysparams.setParameter("ACTIVATE_MAIL_ALL", "0", Long.valueOf(1), "cybeo2");
        try
        {
            assertFalse(s_oManager.send("admin@localhost", "x@localhost", "text", "subject", false, null, null, null));
        }
        finally
        {
            // Restored in finally, so a failed assertion cannot leave mail switched off for the
            // tests that run after.
            oSysparams.setParameter("ACTIVATE_MAIL_ALL", "1", Long.valueOf(1), "cybeo2");
        }
        assertTrue(s_oManager.send("admin@localhost", "x@localhost", "text", "subject", false, null, null, null));
        // Only the second send adds a message, which shows that the first send delivered none.
        assertEquals(iBefore + 1, Server.mail().getReceivedMessages().length);
    }
}
