/*
 * Round-trips a statistics request through its XML form. getUserData serializes every value given
 * to the constructor, and the parsing constructor must give each one back equal, dates and the
 * options array included. A freshly parsed task list is expected to report the status Not Started.
 */
package fr.quanenix.adae.cybeo.stats.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/**
 * The statistics task data as StatisticsBean schedules it and CalculateStatsTask reads it back:
 * built from values, written as task XML, parsed again.
 */
public class CalculateStatsDataTest {

    @Test
    public void taskXmlGivesBackTheReportRequest() throws Exception {
        // Fixed instants, so the equality checks compare exact milliseconds after the XML round
        // trip.
        Date oFrom = new Date(1109631600000L);
        Date oTo = new Date(1112220000000L);
        CalculateStatsData oSent = new CalculateStatsData(7L, 4L, 1L, "42", "fr_FR", "csv",
                oFrom, oTo, 2, new int[] { 1, 5, 8 }, "/srv/web");

        String sXml = oSent.getUserData();
        CalculateStatsData oRead = new CalculateStatsData(sXml);

        assertEquals("Not Started", oRead.getTasklist().getStatus());
        assertEquals(7L, oRead.getUserId());
        assertEquals(4L, oRead.getUserRole());
        assertEquals(1L, oRead.getDomainId());
        assertEquals("42", oRead.getTraineeOrGroupId());
        assertEquals("fr_FR", oRead.getLocale());
        assertEquals("csv", oRead.getFormat());
        assertEquals("/srv/web", oRead.getContextPath());
        assertEquals(oFrom, oRead.getFromDate());
        assertEquals(oTo, oRead.getToDate());
        assertEquals(2, oRead.getReportType());
        assertArrayEquals(new int[] { 1, 5, 8 }, oRead.getReportOptions());
    }
}
