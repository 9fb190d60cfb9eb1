/*
 * Runs one scheduled statistics job by rebuilding CalculateStatsData from the serialized user
 * data, marking its task list "Processing", and asking the ReportManager EJB to generate reports
 * for the stored options, period, trainee or group, locale and format. A positive report id sets
 * the status to "Done"; anything else sets it to "failed". The returned string is the
 * re-serialized user data carrying that status; if any step throws before re-serialization, the
 * input string is returned as given.
 */
package fr.quanenix.adae.cybeo.stats.tasks;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManager;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManagerHome;
import fr.quanenix.adae.cybeo.stats.ejb.ReportObject;

import java.util.Date;

public class CalculateStatsTask extends SchedulableTask {

  public int hashCode() {
    return super.hashCode();
  }

  public Object executeNextItem(String sUserData) {
    CalculateStatsData oUserData = null;
    
    try {
        oUserData = new CalculateStatsData(sUserData);
        oUserData.getTasklist().setStatus("Processing");

        long lUserId = oUserData.getUserId();
        long lUserRole = oUserData.getUserRole();
        long lDomainId = oUserData.getDomainId();
        String sTraineeOrGroupId = oUserData.getTraineeOrGroupId();
        String sLocale = oUserData.getLocale();
        String sFormat = oUserData.getFormat();
        String sContextPath = oUserData.getContextPath();

        // dates
        Date oFromDate = oUserData.getFromDate();
        Date oToDate = oUserData.getToDate();

        int iReportType = oUserData.getReportType();
        int[] aiReportOptions = oUserData.getReportOptions();

        // EraseStatus
        // This runs before generation, so it is set even when the report later fails.
        TaskslistUtil.setRemoveStatus( oUserData.getEraseStatus());

        ReportObject oReport = new ReportObject( lUserId, lUserRole, null, iReportType, lDomainId);

        // -1 is the "no report" sentinel that the status check below relies on.
        long lReportId = -1;
        try {
            ReportManagerHome oReportManagerHome = (ReportManagerHome)EJBUtils.getHome(
                                     "java:comp/env/ejb/ReportManager",ReportManagerHome.class);

            ReportManager oReportManager =oReportManagerHome.create();

            lReportId = oReportManager.generateReports( aiReportOptions, sTraineeOrGroupId, 
                                                        sLocale, sFormat, oReport, 
                                                        oFromDate, oToDate, lDomainId, sContextPath);
        } catch (Exception ex) { 
            // a failed lookup or generation leaves lReportId unset and is reported as "failed" below
        }
        
        // Only a strictly positive id counts as success, so a returned 0 is treated like the -1
        // sentinel.
        if ( lReportId > 0) {
            oUserData.getTasklist().setStatus("Done");
        } else {
            oUserData.getTasklist().setStatus("failed");
        }

        // Serialize only after the status is set so the returned string carries "Done" or
        // "failed".
        sUserData = oUserData.getUserData();
    }  
    catch (Exception ex1) {
        ex1.printStackTrace();
        // oUserData is still null when parsing sUserData threw, so there is no task list to mark.
        if (oUserData != null) {
            oUserData.getTasklist().setStatus("failed");
        }
    }
    return sUserData;
  }
}
