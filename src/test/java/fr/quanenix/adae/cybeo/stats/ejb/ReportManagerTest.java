package fr.quanenix.adae.cybeo.stats.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import host.HostTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connection times recorded at log-in/log-out, then a trainee connection report generated, read and deleted. */
public class ReportManagerTest
{
    private static ReportManager s_oManager;
    /** a trainee of this test only: the log-ins of other tests (Administrator) stay out of its report */
    private static long s_lUserId;

    @BeforeClass
    public static void deploy() throws Exception
    {
        HostTestSupport.deploy();
        ReportManagerHome oHome = (ReportManagerHome) EJBUtils.getHome(ReportManagerHome.COMP_NAME, ReportManagerHome.class);
        s_oManager = oHome.create();
        UserValue oUser = new UserValue();
        oUser.setLogin("report1");
        oUser.setPassword("pass1");
        oUser.setFirstName("Rita");
        oUser.setLastName("Report");
        oUser.setEmail("rita.report@example.org");
        oUser.setDomainId(1);
        oUser.setActif(1);
        s_lUserId = ((UserManagerHome) EJBUtils.getHome(UserManagerHome.COMP_NAME, UserManagerHome.class)).create()
                .createUserValue(oUser).getId().longValue();
    }

    @Test
    public void connectionTimeReport() throws Exception
    {
        long lLogin = System.currentTimeMillis() - 2 * 3600 * 1000L;
        LoggingTimeValue oTime = s_oManager.createLoggingTime(
                new LoggingTimeValue(null, 0, 0, s_lUserId, 0, 1, lLogin, lLogin + 90 * 60 * 1000L, 1));
        assertNotNull(oTime.getId());
        assertEquals(1, s_oManager.getLoggingTime("userid=" + s_lUserId + " AND sessionid=0").length);

        Date oFrom = new Date(lLogin - 24 * 3600 * 1000L);
        long lReportId = s_oManager.generateReports(new int[] { 5 }, String.valueOf(s_lUserId), "fr_FR", "html",
                new ReportObject(1, 1, null, 1, 1), oFrom, new Date(), 1, "src/main/webapp");
        assertTrue(lReportId > 0);

        ReportObject oReport = s_oManager.getReport(lReportId);
        assertTrue(oReport.sReportname, oReport.sReportname.endsWith(".html.zip"));
        ZipInputStream oZip = new ZipInputStream(new ByteArrayInputStream(oReport.aReportcontent));
        String sHtml = null;
        for (ZipEntry e = oZip.getNextEntry(); e != null; e = oZip.getNextEntry())
        {
            if (e.getName().endsWith(".html"))
            {
                ByteArrayOutputStream oOut = new ByteArrayOutputStream();
                oZip.transferTo(oOut);
                sHtml = oOut.toString("UTF-8");
            }
        }
        assertNotNull(sHtml);
        assertTrue(sHtml, sHtml.contains("01 h 30 m 00 s"));

        assertEquals(1, s_oManager.getReportsCount("reportid=" + lReportId));
        assertTrue(s_oManager.deleteReport("reportid=" + lReportId));
        assertEquals(0, s_oManager.getReportsCount("reportid=" + lReportId));
    }
}
