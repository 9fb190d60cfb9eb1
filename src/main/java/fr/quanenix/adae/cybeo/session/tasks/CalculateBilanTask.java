/*
 * Runs one bilan calculation as a schedulable task. executeNextItem rebuilds CalculateBilanData
 * from the user-data string and marks its task list "Processing". It then has a newly created
 * SessionManager update the content score with the seven stored values, setting "Done" on success
 * or "failed" on any exception. It returns the data re-serialized with that status, or the input
 * string unchanged if parsing fails.
 */
package fr.quanenix.adae.cybeo.session.tasks;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;

public class CalculateBilanTask extends SchedulableTask
{
	public CalculateBilanTask(){}

	public int hashCode() { return super.hashCode(); }

	public Object executeNextItem(String sUserData)
	{
		CalculateBilanData oUserData = null;
		try
		{
			oUserData = new CalculateBilanData(sUserData);
			oUserData.getTasklist().setStatus("Processing");
			long lActivityId = oUserData.getActivityId();
			long lContentId = oUserData.getContentId();
			int iContentType = oUserData.getContentType();
			long lDomainId = oUserData.getDomainId();
			long lSubjectId = oUserData.getSubjectId();
			int iSubjectType = oUserData.getSubjectType();
			long lUserId = oUserData.getUserId();
			// Set before the call, so the task is flagged for removal as its erase status asks,
			// whether the update succeeds or fails.
			TaskslistUtil.setRemoveStatus(oUserData.getEraseStatus());
			try
			{
				SessionManagerHome oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);  
				SessionManager oSessionManager = oSessionManagerHome.create();
				oSessionManager.updateContentScore(lActivityId, lContentId, iContentType, lDomainId, lSubjectId, iSubjectType, lUserId);
				oUserData.getTasklist().setStatus("Done");
			}
			catch(Exception ex)
			{
				oUserData.getTasklist().setStatus("failed");
			}
			// Reached after both success and failure of the update, since the inner catch absorbs
			// the failure, so the returned string carries the final status.
			sUserData = oUserData.getUserData();
		}
		catch(Exception ex)
		{
			// Here the CalculateBilanData constructor or a later step threw; when construction
			// failed, oUserData is still null and no status is set.
			ex.printStackTrace();
			if (oUserData != null)
			{
				oUserData.getTasklist().setStatus("failed");
			}
		}
		return sUserData;
	}

}
