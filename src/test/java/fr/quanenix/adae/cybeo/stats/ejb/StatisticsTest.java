/*
 * Records two connection times and a forum visit for a new trainee in a new group. It then asks
 * the report manager for a trainee report and a group report, and reads the HTML inside each
 * stored zip to check the formatted durations. Finally it lists, renames and deletes the two
 * reports by id. The html helper only works because generateReports has stored the report by the
 * time it returns the id.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerTest;
import host.HostTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connection-time and forum statistics of a trainee and of his group, and the stored reports listed, read, renamed, deleted. */
public class StatisticsTest
{
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600 * 1000L;

    private static ReportManager s_oManager;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        s_oManager = ((ReportManagerHome) EJBUtils.getHome(ReportManagerHome.COMP_NAME, ReportManagerHome.class)).create();
    }

    /**
     * Loads the stored report and returns the text of the first zip entry whose name ends in
     * .html, decoded as UTF-8, or null when no entry matches; entries are visited in stored order.
     */
    private static String html(long lReportId) throws Exception
    {
        ReportObject oReport = s_oManager.getReport(lReportId);
        ZipInputStream oZip = new ZipInputStream(new ByteArrayInputStream(oReport.getReportContent()));
        for (ZipEntry e = oZip.getNextEntry(); e != null; e = oZip.getNextEntry())
        {
            if (e.getName().endsWith(".html"))
            {
                ByteArrayOutputStream oOut = new ByteArrayOutputStream();
                // transferTo copies only the current entry, because ZipInputStream signals end of
                // stream at each entry boundary.
                oZip.transferTo(oOut);
                return oOut.toString("UTF-8");
            }
        }
        return null;
    }

    @Test
    public void traineeAndGroupStatistics() throws Exception
    {
        String sKey = "r" + (System.currentTimeMillis() % 100000000);
        long lTrainee = SessionManagerTest.user(((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create(),
                sKey, new Date()).getId().longValue();
        GroupManager oGroups = ((GroupManagerHome) EJBUtils.getHome(GroupManagerHome.COMP_NAME, GroupManagerHome.class)).create();
        GroupValue oGroup = new GroupValue();
        oGroup.setLabel(sKey + "group");
        // Type 4 is also the group type given in the logging-time rows below.
        oGroup.setType(4);
        oGroup.setDomainId(1);
        long lGroup = oGroups.createGroupValue(oGroup).getGroupId().longValue();
        // Makes the trainee a member of the group, so the group report includes his connection
        // time.
        oGroups.createGroupContentValue(new GroupContentValue(null, 1, lGroup, lTrainee, 2));

        // two connections (45 min and 1 h 15), as ConnectedUser records them at logout
        long lLogin = System.currentTimeMillis() - 5 * HOUR;
        s_oManager.createLoggingTime(new LoggingTimeValue(null, 0, 0, lTrainee, lGroup, 4, lLogin, lLogin + 45 * 60000L, 1));
        s_oManager.createLoggingTime(new LoggingTimeValue(null, 0, 0, lTrainee, lGroup, 4, lLogin + 2 * HOUR, lLogin + 2 * HOUR + 75 * 60000L, 1));
        // Both rows are expected back under session 0.
        assertEquals(2, s_oManager.getLoggingTime("userid=" + lTrainee + " AND sessionid=0").length);

        // forum visits of the trainee
        ForumLogValue oVisit = s_oManager.createForumLog(new ForumLogValue(null, 55, lTrainee, lLogin + HOUR, Integer.valueOf(3), Integer.valueOf(4)));
        assertNotNull(oVisit.getId());
        assertEquals(1, s_oManager.getForumLog("forumid=55 AND userid=" + lTrainee, "accessdate DESC", 1, -1).length);

        // The window starts a day before the first login and ends now, so both connections and the
        // forum visit fall inside it.
        Date oFrom = new Date(lLogin - 24 * HOUR);
        Date oTo = new Date();
        // trainee: connections (5), cumulated time (6), forums (8)
        long lTraineeReport = s_oManager.generateReports(new int[] {5, 6, 8}, String.valueOf(lTrainee), "fr_FR", "html",
                new ReportObject(1, 1, null, 1, 1), oFrom, oTo, 1, "src/main/webapp");
        assertTrue(lTraineeReport > 0);
        String sHtml = html(lTraineeReport);
        // The 45-minute and 75-minute connections are each expected in the trainee report,
        // formatted as hours, minutes and seconds.
        assertTrue(sHtml, sHtml.contains("00 h 45 m 00 s") && sHtml.contains("01 h 15 m 00 s"));

        // group: connections (3) and cumulated time (4) of its trainees
        long lGroupReport = s_oManager.generateReports(new int[] {3, 4}, String.valueOf(lGroup), "fr_FR", "html",
                new ReportObject(1, 1, null, 2, 1), oFrom, oTo, 1, "src/main/webapp");
        assertTrue(lGroupReport > 0);
        sHtml = html(lGroupReport);
        // 45 + 75 = 120 minutes, so the group's cumulated time is expected as 02 h 00 m 00 s.
        assertTrue(sHtml, sHtml.contains("02 h 00 m 00 s"));

        // the stored reports: list, read, rename, delete
        String sMine = "reportid IN (" + lTraineeReport + "," + lGroupReport + ")";
        ReportInfo[] aoReports = s_oManager.getReportsInfo(sMine, "reportid", 1, -1);
        assertEquals(2, aoReports.length);
        ReportObject oReport = s_oManager.getReport(lGroupReport);
        // 2 matches the fourth constructor value given for the group report, where the trainee
        // report got 1.
        assertEquals(2, oReport.iReporttype);
        oReport.sReportname = sKey + "-group.html.zip";
        assertTrue(s_oManager.updateReport(oReport));
        assertEquals(sKey + "-group.html.zip", s_oManager.getReport(lGroupReport).sReportname);
        // deleteReport takes a where clause, so a single call removes both reports and returns
        // true.
        assertTrue(s_oManager.deleteReport(sMine));
        assertEquals(0, s_oManager.getReportsCount(sMine));
        // nothing left to delete
        assertFalse(s_oManager.deleteReport(sMine));
    }
}
