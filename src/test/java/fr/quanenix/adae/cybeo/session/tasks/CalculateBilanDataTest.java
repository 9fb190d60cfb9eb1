package fr.quanenix.adae.cybeo.session.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The score task data as doLogout schedules it per activity and CalculateBilanTask reads it
 * back: built from values, written as task XML, parsed again.
 */
public class CalculateBilanDataTest {

    @Test
    public void taskXmlGivesBackTheScoreRequest() throws Exception {
        // Each field gets a distinct value, so a field read back in the wrong place fails one of
        // the asserts.
        CalculateBilanData oSent = new CalculateBilanData(11L, 22L, 3, 1L, 33L, 0, 44L);

        // The second object is rebuilt only from the first one's task XML.
        CalculateBilanData oRead = new CalculateBilanData(oSent.getUserData());

        assertEquals("executeNextItem", oRead.getTasklist().getItem(0).getMethodname());
        assertEquals(11L, oRead.getActivityId());
        assertEquals(22L, oRead.getContentId());
        assertEquals(3, oRead.getContentType());
        assertEquals(1L, oRead.getDomainId());
        assertEquals(33L, oRead.getSubjectId());
        assertEquals(0, oRead.getSubjectType());
        assertEquals(44L, oRead.getUserId());
    }
}
