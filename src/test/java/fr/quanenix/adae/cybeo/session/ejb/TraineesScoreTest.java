/*
 * Checks the score kept for one trainee on one content, and the status array computed from it,
 * against a deployed host. The single test depends on call order: getContentStatus first creates
 * the missing score row, then each update changes the stored score that the next status or score
 * read sees.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** A trainee's score on a content (traineesscores) and the content status the desk shows from it. */
public class TraineesScoreTest
{
    /**
     * Remote session manager created once for the class; every call in the test goes through it.
     */
    private static SessionManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((SessionManagerHome) EJBUtils.getHome(SessionManagerHome.COMP_NAME, SessionManagerHome.class)).create();
    }

    @Test
    public void scoreAndStatus() throws Exception
    {
        // The clock value used as trainee id means no score row exists yet for content 900, so the
        // first assertNull holds even on a reused database.
        long lTrainee = System.currentTimeMillis();
        long lContent = 900;
        assertNull(s_oManager.getTraineesScore(lTrainee, 2, lContent, 2));

        // first look: a zero score is created, status not attempted
        int[] aiStatus = s_oManager.getContentStatus(lTrainee, lContent, 2, 1);
        assertEquals(0, aiStatus[0]);
        assertNotNull(s_oManager.getTraineesScore(lTrainee, 2, lContent, 2));

        // in progress, then completed
        assertEquals(50, s_oManager.updateOrCreateTraineesScore(lTrainee, 2, lContent, 2, -1, 50).getScore());
        // The test expects status 2 for a stored score of 50, and status 4 once the score is 80.
        assertEquals(2, s_oManager.getContentStatus(lTrainee, lContent, 2, 1)[0]);
        s_oManager.updateOrCreateTraineesScore(lTrainee, 2, lContent, 2, -1, 80);
        assertEquals(4, s_oManager.getContentStatus(lTrainee, lContent, 2, 1)[0]);

        // a negative score keeps the stored one
        s_oManager.updateOrCreateTraineesScore(lTrainee, 2, lContent, 2, -1, -1);
        // getScore takes a key object instead of four ids; its four fields repeat the trainee,
        // types and content of the updates above.
        TraineesScoreObject oKey = new TraineesScoreObject();
        oKey.setTraineeid(lTrainee);
        oKey.setTraineeType(2);
        oKey.setContentid(lContent);
        oKey.setContentType(2);
        assertEquals(80, s_oManager.getScore(oKey));

        // optional content scores 100
        s_oManager.updateOrCreateTraineesScore(lTrainee, 2, lContent + 1, 2, 1, 10);
        int[] aiOptional = s_oManager.getContentStatus(lTrainee, lContent + 1, 2, 1);
        assertEquals(4, aiOptional[0]);
        assertEquals(1, aiOptional[1]);
    }
}
