/*
 * Runs one scheduled statistics job. The scheduler's user-data string is parsed into
 * CalculateStatsData, and the job's status on its tasks list moves from Processing to Done or
 * failed. The report parameters are handed to a remote ReportManager, whose generateReports call
 * produces the report. The ReportManager home is found by its component name, with its interface
 * class loaded once and kept in a static field.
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
	public Object executeNextItem(String sUserData){
		
		CalculateStatsData oUserData = null;
		
		try{					
			oUserData = new CalculateStatsData(sUserData);		
			oUserData.getTasklist().setStatus("Processing");		
			
			long lUserId = oUserData.getUserId();
			long lUserRole = oUserData.getUserRole();
			long lDomainId = oUserData.getDomainId();
			String sTraineeOrGroupId = oUserData.getTraineeOrGroupId();
			String sLocale = oUserData.getLocale();
			String sFormat = oUserData.getFormat();
			String sContextPath = oUserData.getContextPath();
			Date oFromDate = oUserData.getFromDate();
			Date oToDate = oUserData.getToDate();
			int iReportType = oUserData.getReportType();
			int[] aiReportOptions = oUserData.getReportOptions();
			// Lets the finished task be removed as the erase-on-completion flag set in the data
			// asks.
			TaskslistUtil.setRemoveStatus(oUserData.getEraseStatus());

			ReportObject oReport = new ReportObject(lUserId, lUserRole, null,
					iReportType, lDomainId);
			
			
			long lReportId = -1;

			try {
				// loadClass turns a missing class into NoClassDefFoundError, an Error that neither
				// this catch nor the outer catch of Exception will stop.
				ReportManagerHome oReportManagerHome = (ReportManagerHome) EJBUtils
						.getHome(
								ReportManagerHome.COMP_NAME,
								reportManagerHomeClass == null ? 
										(reportManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.stats.ejb.ReportManagerHome"))
										: reportManagerHomeClass);
				ReportManager oReportManager = oReportManagerHome.create();
			
				
				lReportId = oReportManager.generateReports(
								aiReportOptions, sTraineeOrGroupId, 
								sLocale, sFormat, oReport, 
								oFromDate, oToDate, 
								lDomainId, sContextPath
							);
				
			} catch (Exception ex) {
				// lReportId stays -1, so the task is marked as failed below
			}


			// Only a strictly positive id counts as success, so a returned 0 is also reported as
			// failed.
			if (lReportId > 0) {
				oUserData.getTasklist().setStatus("Done");
			} else {
				oUserData.getTasklist().setStatus("failed");
			}

			// On any exception before this line, the caller's original string is returned
			// unchanged instead.
			sUserData = oUserData.getUserData();	
			
			
		}catch(Exception ex){
			ex.printStackTrace();
			// Null when parsing the string itself threw, in which case no status can be set.
			if (oUserData != null) {
				oUserData.getTasklist().setStatus("failed");
			}
		}				
		return sUserData;
		
	}
/**
     * Load the class.
     * @param className String class to load.
     * @return Class that has been loaded.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch(java.lang.ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Filled lazily by the first lookup and reused by later runs.
     */
    static Class reportManagerHomeClass;
    
}
