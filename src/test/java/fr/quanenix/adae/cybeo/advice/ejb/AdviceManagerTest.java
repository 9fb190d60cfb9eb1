/*
 * Runs one ordered scenario against the deployed advice manager. A tutor sends one advice to a
 * two-member group and another to a single trainee. One trainee answers, the tutor edits the
 * second advice, and user copies are deleted until the advice itself is gone. Each step reads
 * counts or objects back through the same manager, so every check depends on the calls made before
 * it.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerTest;
import host.HostTestSupport;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** A tutor's advice to a group and to a trainee, a trainee's answer, a change and the deletions. */
public class AdviceManagerTest
{
    private static AdviceManager s_oManager;
    private static UserManager s_oUsers;
    private static GroupManager s_oGroups;

    /**
     * Deploys the host once for the class and creates the three session beans from their homes;
     * the single test reuses them.
     */
    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((AdviceManagerHome) EJBUtils.getHome(AdviceManagerHome.COMP_NAME, AdviceManagerHome.class)).create();
        s_oUsers = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create();
        s_oGroups = ((GroupManagerHome) EJBUtils.getHome(GroupManagerHome.COMP_NAME, GroupManagerHome.class)).create();
    }

    @Test
    public void adviceAnswerChangeDelete() throws Exception
    {
        // The key built from the clock keeps the login and group names distinct from one run to
        // the next. The session id, also taken from the clock, limits the per-session counts below
        // to this run's rows.
        String sKey = "a" + (System.currentTimeMillis() % 100000000);
        long lSession = System.currentTimeMillis();
        long lTutor = SessionManagerTest.user(s_oUsers, sKey + "tut", new Date()).getId().longValue();
        UserValue oAnne = SessionManagerTest.user(s_oUsers, sKey + "anne", new Date());
        UserValue oPaul = SessionManagerTest.user(s_oUsers, sKey + "paul", new Date());
        UserValue oMarc = SessionManagerTest.user(s_oUsers, sKey + "marc", new Date());
        GroupValue oGroup = new GroupValue();
        oGroup.setLabel(sKey + "group");
        oGroup.setType(4);
        oGroup.setDomainId(1);
        oGroup = s_oGroups.createGroupValue(oGroup);
        long lGroup = oGroup.getGroupId().longValue();
        // Only Anne and Paul join the group; Marc stays outside it and gets his advice directly.
        s_oGroups.createGroupContentValue(new GroupContentValue(null, 1, lGroup, oAnne.getId().longValue(), 2));
        s_oGroups.createGroupContentValue(new GroupContentValue(null, 1, lGroup, oPaul.getId().longValue(), 2));

        // to the group: one advice, one tutor advice and one trainee advice per member
        Hashtable hIds = s_oManager.createAdvices(new GroupValue[] {oGroup}, "Chapter 2", "Read chapter 2", lSession, lTutor, 1);
        long lAdvice = ((Long) hIds.get("advice")).longValue();
        assertEquals(2, ((TutorAdviceObject[]) hIds.get("tutoradvice")).length);
        // The tutor advice rows keep the group they came from, checked here on the first of them.
        assertEquals(lGroup, ((TutorAdviceObject[]) hIds.get("tutoradvice"))[0].getGroupId());
        assertEquals(2, s_oManager.getUserAdvices("adviceid=" + lAdvice, null, 1, -1).length);
        // Anne has exactly one new advice in this session, since only the group advice has reached
        // her so far.
        assertEquals(1, s_oManager.getNewAdvicesCount(oAnne.getId().longValue(), lSession, 1));

        // to one trainee
        Hashtable hMarc = s_oManager.createAdvices(new UserValue[] {oMarc}, "Exercise", "Redo exercise 3", lSession, lTutor, 1, 0, null);
        long lMarcAdvice = ((Long) hMarc.get("advice")).longValue();
        // Type 1 rows in this session are the group advice and Marc's advice, so two; Anne's
        // answer, created later with type 2, would not add to this count.
        assertEquals(2, s_oManager.getAdvicesReponsesCount("type=1 AND sessionid=" + lSession));

        // Anne answers: her tutor advice gets the answer (status 2)
        AdviceResponseObject oAnswer = s_oManager.createResponse(oAnne.getId().longValue(), lAdvice, lSession, "Done", 1);
        assertNotNull(oAnswer);
        assertEquals(2, oAnswer.getType());
        TutorAdviceObject[] aoAnne = s_oManager.getTutorAdvices("adviceid=" + lAdvice + " AND userid=" + oAnne.getId(), null, 1, -1);
        assertEquals(oAnswer.getId(), aoAnne[0].getResponseId());
        assertEquals(2, aoAnne[0].getStatus());
        // The tutor has one new answer in this session, Anne's, because Paul has not answered.
        assertEquals(1, s_oManager.getNewResponsesCount(lTutor, lSession, 1));
        // no answer to an advice that does not exist
        assertNull(s_oManager.createResponse(oPaul.getId().longValue(), -1, lSession, "?", 1));

        // the tutor changes his advice to Marc
        AdviceResponseObject oToMarc = s_oManager.getAdviceResponse(lMarcAdvice);
        oToMarc.setContent("Redo exercises 3 and 4");
        // The changed object is written back under Marc's advice id, and the re-read below
        // confirms that the new content was stored.
        assertTrue(s_oManager.updateAdviceResponse(oToMarc, lMarcAdvice));
        assertEquals("Redo exercises 3 and 4", s_oManager.getAdviceResponse(lMarcAdvice).getContent());

        // Paul deletes his copy: the advice stays for Anne; the tutor deletes the advice to Marc
        assertTrue(s_oManager.deleteUserAdvice(lAdvice, oPaul.getId().longValue()));
        assertEquals(1, s_oManager.getUserAdvices("adviceid=" + lAdvice, null, 1, -1).length);
        // Removing one user's copy leaves the advice row itself, so it can still be read.
        assertNotNull(s_oManager.getAdviceResponse(lAdvice));
        assertTrue(s_oManager.deleteTutorAdvice(lMarcAdvice));
        // After the tutor's delete the advice row still exists, because Marc still holds his copy.
        assertEquals(1, s_oManager.getAdvicesReponsesCount("id=" + lMarcAdvice));
        // once Marc deleted his copy too, the advice is gone
        assertTrue(s_oManager.deleteUserAdvice(lMarcAdvice, oMarc.getId().longValue()));
        assertEquals(0, s_oManager.getAdvicesReponsesCount("id=" + lMarcAdvice));
        // Deleting the same copy again finds nothing and returns false.
        assertFalse(s_oManager.deleteUserAdvice(lMarcAdvice, oMarc.getId().longValue()));
    }
}
