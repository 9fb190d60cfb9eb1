package fr.quanenix.adae.cybeo.stats.ejb;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface for ReportManager.
 */
public interface ReportManager
   extends EJBObject
{
   
	/**
	 * Stores a new report and returns its id; callers treat an id greater than zero as success.
	 */
	public long createReport(ReportObject valueObject)
		throws RemoteException;
	
	/**
	 * Lighweight retrieve of list of Reports.
	 * @param sFilter
	 * @param sOrderBy
	 * @param iFirst 
	 * @param iMax 
	 * @return the array of reports
	 * @throws RemoteException
	 */
	public ReportInfo[] getReportsInfo(String sFilter,
	        String sOrderBy, int iFirst, int iMax)
		throws RemoteException;
		
	/**
	 * Full retrieve of a report (including associated data)
	 * @param lReportId
	 * @return the full report
	 * @throws RemoteException
	 */
	public ReportObject getReport(long lReportId)
		throws RemoteException;
		
	/**
	 * Writes the value object's fields back to the stored report; the boolean reports whether it
	 * did.
	 */
	public boolean updateReport(ReportObject valueObject)
		throws RemoteException;
		   	
	/**
	 * The list is a string of ids, in the same form the deleteLoggingTime and deleteForumLog
	 * string overloads take.
	 */
	public boolean deleteReport(String sList)
		throws RemoteException;
	
	/**
	 * Retrieve of Chats a trainee has been involved in
	 * @param lUserId the user id of the caller
	 * @param lUserrole the userrole of the caller
	 * @param lDomainId the domain id of the caller
	 * @param lTraineeId the trainee id
	 * @return the chats
	 * @throws RemoteException
	 */	
	public Vector getTraineeChats(long lUserId, long lUserrole, long lDomainId, long lTraineeId)
		throws RemoteException;
	
	/**
	 * Retrieve of Forum dicussions a trainee has been involved in
	 * @param lUserId the user id of the caller
	 * @param lUserrole the userrole of the caller
	 * @param lDomainId the domain id of the caller
	 * @param lTraineeId the trainee id
	 * @return the forum discussions
	 * @throws RemoteException
	 */	
	public Vector getTraineeForum(long lUserId, long lUserrole, long lDomainId, long lTraineeId)
		throws RemoteException;

	/**
	 * Retrieve of groups for a user
	 * @param lDomainId the domain id
	 * @return Hashtable the list of groups
	 * @throws RemoteException
	 */	
	public Hashtable getUserGroups(long lDomainId)
		throws RemoteException;

	/**
	 * Retrieve of trainees for a creator
	 * @param lUserId the user id
	 * @param lUserrole the userrole
	 * @param lDomainId the domain id
	 * @return Hashtable the list of groups
	 * @throws RemoteException
	 */	
	public Hashtable getTraineeGroups(long lUserId, long lUserrole, long lDomainId)
		throws RemoteException;
		
	/**
	 * generate report from parameters, and create db entry
	 * @param valueObject
	 * @return the report id
	 * @throws RemoteException
	 */
	public long generateReports(int[] aiReportOptions, String sTraineeOrGroupId, 
			String sLocale, String sFormat,
	        ReportObject valueObject, Date oFromDate, Date oToDate, 
	        long lDomainId, String sContextPath)
	throws RemoteException;
   
    /**
     * direct-sql count
     * @param limitString
     * @return
     * @throws RemoteException
     */
    public long getReportCountDirectSQL(String limitString)
		throws RemoteException;	
    
    /**
     * retrieve result number of item for given criteria
     * @param criteria
     * @return
     * @throws RemoteException
     */
    public long getReportsCount(String criteria)
		throws RemoteException;
   
   /**
    * log logging-time
    * @param valueObject
    * @return
    * @throws RemoteException
    */
 public LoggingTimeValue createLoggingTime(LoggingTimeValue valueObject) 
		   throws RemoteException; 
 /**
  * delete logging-time logged by event
  * @param valueObject
  * @return
  * @throws RemoteException
  */
 public LoggingTimeValue deleteLoggingTime(LoggingTimeValue valueObject) 
		   throws RemoteException; 
 /**
  * delete logging-time matching id
  * @param id
  * @return
  * @throws RemoteException
  */
 public LoggingTimeValue deleteLoggingTime(java.lang.Long id) 
		   throws RemoteException; 
 /**
  * delete logging-time matching list of id.
  * @param idList
  * @return
  * @throws RemoteException
  */
 public boolean deleteLoggingTime(String[] idList) 
		   throws RemoteException; 
 /**
  * delete logging-time matching sql-like list of id.
  * @param idList
  * @return
  * @throws RemoteException
  */
 public boolean deleteLoggingTime(String idList) 
		   throws RemoteException; 
 /**
  * update logging-time
  * @param valueObject
  * @return
  * @throws RemoteException
  */
 public LoggingTimeValue updateLoggingTime(LoggingTimeValue valueObject) 
		   throws RemoteException; 
 /**
  * 
  * retrieve logging time
  * @param key
  * @return
  * @throws RemoteException
  */
 public LoggingTimeValue getLoggingTime(java.lang.Long key) 
		   throws RemoteException; 

 
 /**
  * retrieve array of logging-time
  * @param criteria
  * @return the array of loggingtime
  * @throws RemoteException
  */
 public LoggingTimeValue[] getLoggingTime(String criteria) 
		   throws RemoteException;
 
 /**
  * retrieve array of logging-time using 'where' and 
  * 'orderby-clauses' criteria
  * @param sFilter used to filter result
  * @param sOrderBy used to sort result
  * @return LoggingTimeValue objects
  * @throws RemoteException
  */
	public LoggingTimeValue[] getLoggingTime(String sFilter, String sOrderBy)
		throws RemoteException;

 /**
  * retrieve array of logging-time using first and max results
  * @param criteria
  * @param first
  * @param max
  * @return
  * @throws RemoteException
  */
 public LoggingTimeValue[] getLoggingTime(String criteria, String sOrderBy, int first, int max) 
		   throws RemoteException;

 // beginning of ForumLog methods
 /**
  * create ForumLog Object into the database
  * @param valueObject
  * @return ForumLogValue stored into the database
  * @throws RemoteException
  */
 public ForumLogValue createForumLog(ForumLogValue valueObject) 
		   throws RemoteException; 
 /**
  * removeForumLog
  * @param valueObject
  * @return ForumLogValue
  * @throws RemoteException
  */
 public ForumLogValue deleteForumLog(ForumLogValue valueObject) 
		   throws RemoteException; 
 
 /**
  * remove forumLogObject matching the given id
  * @param id
  * @return ForumLogValue
  * @throws RemoteException
  */
 public ForumLogValue deleteForumLog(java.lang.Long id) 
		   throws RemoteException; 
 /**
  * remove list of forumLog object spacified by an array of id
  * @param idList
  * @return true is remove terminate correctly
  * @throws RemoteException
  */
 public boolean deleteForumLog(String[] idList) 
		   throws RemoteException; 
 /**
  * remove list of forumLog object spacified by an sql like formated string of id
  * @param idList
  * @return true if remove terminate correctly
  * @throws RemoteException
  */
 public boolean deleteForumLog(String idList) 
		   throws RemoteException; 
 /**
  * update objet data and return the corresponding ForumLogObject
  * @param valueObject
  * @return ForumLogValue
  * @throws RemoteException
  */
 public ForumLogValue updateForumLog(ForumLogValue valueObject) 
		   throws RemoteException; 
 /**
  * get the object corresponding to the specified id
  * @param key
  * @return ForumLogValue
  * @throws RemoteException
  */
 public ForumLogValue getForumLog(java.lang.Long key) 
		   throws RemoteException; 
 /**
  * get list of forumlog object matching supplied SQL-like criteria
  * @param criteria
  * @return returned list of forumlog value
  * @throws RemoteException
  */
 public ForumLogValue[] getForumLog(String criteria) 
		   throws RemoteException;
 /**
  * get list of forumlog object matching supplied SQL-like filter and order
  * @param sFilter
  * @param sOrderBy
  * @return returned list of forumlog value
  * @throws RemoteException
  */
 public ForumLogValue[] getForumLog(String sFilter, String sOrderBy) 
		   throws RemoteException;
 /**
  * get list of forumlog object matching supplied SQL-like criteria
  * @param criteria
  * @return returned list of forumlog value
  * @throws RemoteException
  */
 public ForumLogValue[] getForumLog(String criteria, String sOrderBy, int first, int max) 
		   throws RemoteException;
// end of forumlog methods declaration 

}
