package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

public class ReportManagerEJB
 implements SessionBean {
  /** local report container */
  private transient ReportLocalHome m_oReportLocalHome;    
  
  /** local report container */
  private transient ReportLocal m_oReportLocal = null;
  /** local scorm container */
  private transient ScormManager m_oScormManager = null;
  /** remote exercise container */
  private transient ExerciseManager m_oExerciseManager = null;
  /** remote content container */
  private transient ContentManager m_oContentManager = null;
  
  private transient TutorSessionManager m_oTutorSessionManager = null;
  private transient TutorSessionManagerHome m_oTutorSessionManagerHome = null;
  /** container for the content utility */
  private DeskUtilityContent m_oDeskUtilityContent = null;
  
  private String EMPTY_STRING = " ";
  private static final String LOGGING_TIME_MANAGER_JNDI_NAME = "java:comp/env/ejb/TutorSessionManager";

  //--------------------------------------------------------------------
  // methods for the logging time management 
  //--------------------------------------------------------------------
	private boolean loadTutorSessionManagerHome() {
		if (m_oTutorSessionManager == null) {
  		try {
  			m_oTutorSessionManagerHome = (TutorSessionManagerHome) EJBUtils.getHome(LOGGING_TIME_MANAGER_JNDI_NAME, TutorSessionManagerHome.class);
			} catch (Exception ex) {
        oLogger.error("ReportManager.loadTutorSessionManagerHome: unable to lookup TutorSessionManagerHome", ex.getCause());
			}
			if (m_oTutorSessionManagerHome != null) 
	 			try {
          m_oTutorSessionManager = m_oTutorSessionManagerHome.create();
				} catch (Exception ex) {
          oLogger.error("ReportManager.loadTutorSessionManagerHome: unable to create TutorSessionManager", ex.getCause());
				}
		}
		return m_oTutorSessionManager != null;
	}
  //--------------------------------------------------------------------
  // methods for the report management 
  //--------------------------------------------------------------------
  /**
   * Create a report
   * @ejb.interface-method view-type = "both"
   * @param oReport is the value object representing the report to record
   * @return the primary key of the created report, 0 if it could not be created
   */
  public long createReport(ReportObject oReport){
    long lPkey = 0;
    ReportLocal oReportLocal = null;
    
    if (m_oReportLocalHome != null) {      
      try {
         oReportLocal = m_oReportLocalHome.create(oReport);
      } catch (CreateException ex) {
        oLogger.error("Cannot create Report in ReportManagerEJB.createReport", ex.getCause());
      }
      
      if (oReportLocal != null)
        lPkey = oReportLocal.getValueObject().lReportid;
    }
    return lPkey;
  }
  
  /**
   * Get the infos of the reports matching the where criterion
   *
   * @ejb.interface-method view-type = "both"
   * @return reportinfo items that match the criterion, null if none
   */
  public ReportInfo[] getReportsInfo(String sWhere, String sOrderBy,int from,int to) {
    ReportInfo[] aReports = null;
    ReportLocal oReportLocal = null;
    ReportObject oReport = null;
    Collection oCols = null;
    String sReportFormat = null;
    int iCount = 0;
    if(sWhere == null || sWhere.length() == 0){
      sWhere = "0=0";
    }
    try
    {
      oCols = m_oReportLocalHome.findBySQL(sWhere, sOrderBy,from,to);
    }
    catch (FinderException ex)
    {
      oLogger.error("ReportManager.getReport failed ", ex.getCause());
    }

    if((oCols != null) && (oCols.size() > 0))
    {
      aReports = new ReportInfo[oCols.size()];
      Iterator oIterator = oCols.iterator();
      
      while(oIterator.hasNext()){
        oReportLocal = (ReportLocal) oIterator.next();
        
        if (oReportLocal != null) {
          oReport = oReportLocal.getValueObject();
          sReportFormat = getReportFormat(oReport.sReportname);
          oReport.sReportFormat = sReportFormat;
          aReports[iCount] = new ReportInfo(oReport.lReportid,
            oReport.lUserid,oReport.lUserrole,oReport.sReportname,oReport.iReporttype,oReport.lDomainid);
        }
        iCount ++;
      }
    }
    return aReports;
    
  }

  
  /**
   * Get a report from the reportid
   *
   * @ejb.interface-method view-type = "both"
   * @param lReportId for which we need the report object
   * @return the value object for the report matching the reportid, null if not found
   */
  public ReportObject getReport(long lReportId){
    ReportLocal oReportLocal = null;
    ReportObject oReport = null;
    
    try {
      oReportLocal = m_oReportLocalHome.findByPrimaryKey(new Long(lReportId));
    } catch (FinderException ex) {
      oLogger.error("ReportManager.findbyPrimaryKey failed ", ex.getCause());
    }
    
    if (oReportLocal != null)
      oReport = oReportLocal.getValueObject();
    
    if (oReport != null) {
      String sReportFormat = getReportFormat(oReport.sReportname);
      oReport.sReportFormat = sReportFormat;
    }
    
      return oReport;
  }
  
  /**
   * Update an existing report 
   *
   * @ejb.interface-method view-type = "both"
   * @param oReport is the value object that represents the report
   * @return boolean if update completed successfully
   */
  public boolean updateReport(ReportObject oReport)
  {
    boolean bDone = false;
    byte[] aReportContent = null;
    
    if (oReport != null) {
      if(oReport.iStatus == 1){
        aReportContent = convertFileToByteArray(oReport.sReportname);
        oReport.aReportcontent = aReportContent;
      }
      
      try {
        bDone = m_oReportLocal.setReport(oReport);
      } catch (Exception ex) {
        oLogger.error("ReportManager.updateReport ", ex.getCause());
      }
    }
    return bDone;
  }
  
  /**
   * Delete an existing report based on the where criterion
   *
   * @ejb.interface-method view-type = "both"
   * @param sWhere is the filter criterion for select
   * @return boolean if delete completed successfully
   */
  public boolean deleteReport(String sWhere)
  {
    boolean bDelete = false;
    
    try {
      bDelete = m_oReportLocalHome.deleteItems(sWhere);
    } catch (FinderException ex) {
      oLogger.error("ReportManager.deleteReport ", ex.getCause());
    } catch (RemoveException ex) {
      oLogger.error("ReportManager.deleteReport ", ex.getCause());
    }
  
    return bDelete;
  }
     
    /** Returns the content of the file in a byte array. */
  private byte[] convertFileToByteArray(String sFileName) {
    File oFile = new File(sFileName);
    byte[] aReportContent = new byte[(int)oFile.length()];
    InputStream is = null;
    int numread = 0;
    try {
      is = new FileInputStream(oFile);
    } catch (FileNotFoundException ex) {
      oLogger.error("ReportManager.convertFileToByteArray ", ex.getCause());
    }
    
    if (oFile.length() > Integer.MAX_VALUE) {
      oLogger.info("File is too long to process");
    }
    else if (is != null) {
      try {
        numread = is.read(aReportContent);
      } catch (IOException ex1) {
        oLogger.error("ReportManager.convertFileToByteArray ", ex1.getCause());
      }
        
      if (numread < aReportContent.length) {
        oLogger.info("Could not completely read file ", new IOException(sFileName));
      }
    }
    try {
      if (is != null) {
        is.close();
      }
    } catch (IOException ex2) {
      oLogger.error("Could not close inputstream in ReportManager.convertFileToByteArray ", ex2.getCause());
    }
    return aReportContent;
  }
  
	/**
	 * Collects the logging times of a trainee connected to the platform.
   * @param lStartDate is the date on which we start the report, 
   * @param lEndDate is the date on which we end the report.
	 */
  private LoggingTimeValue[] getTraineeConnectionTime(long lTraineeId, long lStartDate, long lEndDate) {
    LoggingTimeValue[] aoLoggingTimeValue = null;
    if (lTraineeId > 0) {
      // the end date is moved one day later so that the whole last day is included
      lEndDate = DateUtils.addDay(new Date(lEndDate), 1).getTime();
      // period + traineeid on which we work          
      StringBuffer sWhere = new StringBuffer();
      // the sessionid == 0 and activityid == 0 are used to store the connection time from the web app.
      sWhere.append("sessionid=0 AND activityid=0 AND userid=").append(lTraineeId)
      .append(" AND logintime>=").append(lStartDate)
      .append(" AND logouttime<=").append(lEndDate);
      // we query the database, order by logintime, ascendent order
      aoLoggingTimeValue = getLoggingTime(sWhere.toString(), " \"logintime\"  ASC");
    }
    return aoLoggingTimeValue;
  }
  
  /**
	 * Collects the time a trainee has been connected to the platform.
   * @param lStartDate is the date on which we start the report, 
   * @param lEndDate is the date on which we end the report.
   * @return long[]{totalconnectiontime, lastlogindate}
	 */
  private long[] getConnectionTime(long lTraineeId, long lStartDate, long lEndDate) {
    long[] alConnectionTime = null;
    if (lTraineeId > 0) {
      // the end date is moved one day later so that the whole last day is included
      lEndDate = DateUtils.addDay(new Date(lEndDate), 1).getTime();
      
      // period + traineeid on which we work          
      StringBuffer sWhere = new StringBuffer();
      // the sessionid == 0 and activityid == 0 are used to store the connection time from the web app.
      sWhere.append("sessionid=0 AND activityid=0 AND userid=").append(lTraineeId)
      .append(" AND logintime>=").append(lStartDate)
      .append(" AND logouttime<=").append(lEndDate);
      // we query the database, order by logintime, ascendent order
      LoggingTimeValue[] aoLoggingTimeValue = getLoggingTime(sWhere.toString(), " \"logintime\"  ASC");

      if (aoLoggingTimeValue != null && aoLoggingTimeValue.length > 0) {
        alConnectionTime = new long[2];
        long lTotalTime = 0;
        LoggingTimeValue oLoggingTimeValue = null;
          
        // loop to collect TOTAL cumulated time
        for (int iTimeCount=0; iTimeCount<aoLoggingTimeValue.length; iTimeCount++) {
          oLoggingTimeValue = aoLoggingTimeValue[iTimeCount];
          lTotalTime += oLoggingTimeValue.getLogoutTimeInMilli() - oLoggingTimeValue.getLoginTimeInMilli();
        }
        // total cumulated time
        alConnectionTime[0] = lTotalTime;
        // date of the last time connected
        alConnectionTime[1] = aoLoggingTimeValue[aoLoggingTimeValue.length - 1].getLoginTimeInMilli();
      }
    }
    return alConnectionTime;
  }
  
  /**
	 * Returns the total time that all the trainees (set in m_hTraineesAndSessions) combined
   * have spent on the same session and activity. 
   * This total time is the sum of all the sessions for all the trainees. It is cumulated time! 
   * @param m_hTraineesAndSessions contains all the trainees that have attended the session passed as param.
   * @param lSessionId is the id of the session.
   * @param lActivityId is the activityid that points to the correct activity
   * @return String[]{tainneenumber, cumulatedtime, averagetainneenumber, averagecumulatedtime}
	 */
  private String[] getAverageCumulatedTimeInfo(Hashtable m_hTraineesAndSessions, long lSessionId, long lActivityId) {
    String[] asAverageCumulatedTimeInfo = {"0", formatTime(0), "0", formatTime(0)};
    int iNbOfTrainees = 0;
    String sTraineeIds = null;
    StringBuffer sWhere = new StringBuffer();
    
    // first step, collect all the ids of the trainees
    if (m_hTraineesAndSessions != null && !m_hTraineesAndSessions.isEmpty()) {
      Enumeration enumTrainees = m_hTraineesAndSessions.keys();
      UserValue oUserValue = null;
      
      while (enumTrainees.hasMoreElements()) {
        oUserValue = (UserValue)enumTrainees.nextElement();
        if (oUserValue != null) {
          sWhere.append(oUserValue.getId()).append(',');
          iNbOfTrainees++;
        }
      }
      // we remove the last comma : , 
      sWhere.deleteCharAt(sWhere.length() - 1);
      sTraineeIds = sWhere.toString();
    }
    
    // if we have trainees, we keep going!
    if (iNbOfTrainees > 0 && sTraineeIds != null) {
      sWhere = new StringBuffer();
      // second sql request to get the logging time for this activity and this session
      sWhere.append("sessionid=").append(lSessionId)
      .append(" AND activityid=").append(lActivityId)
      .append(" AND userrole=").append(4)
      .append(" AND userid IN(").append(sTraineeIds).append(")");
      LoggingTimeValue[] aoLoggingTimeValue = getLoggingTime(sWhere.toString());
      
      // we collect the number of connections
      if (aoLoggingTimeValue != null && aoLoggingTimeValue.length > 0) {
        asAverageCumulatedTimeInfo[0] = String.valueOf(aoLoggingTimeValue.length);
        
        long lTotalTime = 0;
        LoggingTimeValue oLoggingTimeValue = null;
        // loop to collect TOTAL cumulated time
        for (int iLoggingCount=0; iLoggingCount<aoLoggingTimeValue.length; iLoggingCount++) {
          oLoggingTimeValue = aoLoggingTimeValue[iLoggingCount];
          lTotalTime += oLoggingTimeValue.getLogoutTimeInMilli() - oLoggingTimeValue.getLoginTimeInMilli();
        }
        // total cumulated time
        asAverageCumulatedTimeInfo[1] = formatTime(lTotalTime);
        // total average connections per users = this can be a float! 
        // we need to make an int. The remainder is ignored!
        asAverageCumulatedTimeInfo[2] = String.valueOf(aoLoggingTimeValue.length / iNbOfTrainees);
        // cumulated average time connected per users
        asAverageCumulatedTimeInfo[3] = formatTime(lTotalTime / (long)iNbOfTrainees);
      }
    }
    return asAverageCumulatedTimeInfo;
  }
  
  /**
	 * Returns the time the user has spent attending one session, in one activity.
   * @param lUserId is the id of the user
   * @param iUserRole is the role of the user (can be disciple or instructor)
   * @param lSessionId is the id of the session
   * @param lActivityId is the id of the activity 
   * @param sdf is the simpledateformat object to display the logindate
   * @param lFrom is the trainee specific startdate
   * @param lTo is the trainee specific enddate
   * @return String[]{nboflogin, lastlogintime, connectedtime}
	 */
  private String[] getCumulatedTimeInfo(long lUserId, int iUserRole, long lSessionId, long lActivityId, SimpleDateFormat sdf, long lFrom, long lTo) {
    String[] asCumulatedTimeInfo = {"0", EMPTY_STRING, formatTime(0)};
    StringBuffer sWhere = new StringBuffer();
    
    // first sql request to get the logging time for the user id and this activity
    sWhere.append("userid=").append(lUserId)
    .append(" AND userrole=").append(iUserRole)
    .append(" AND sessionid=").append(lSessionId)
    .append(" AND activityid=").append(lActivityId);
    LoggingTimeValue[] aoLoggingTimeValue = getLoggingTime(sWhere.toString(), "logintime DESC");
    
    // we collect the number of connections
    if (aoLoggingTimeValue != null && aoLoggingTimeValue.length > 0) {
      asCumulatedTimeInfo[0] = String.valueOf(aoLoggingTimeValue.length);
      // last connection is the first one, the results being ordered by logintime descending
      asCumulatedTimeInfo[1] = sdf.format(new Date(aoLoggingTimeValue[0].getLoginTimeInMilli()));
      
      long lTotalTime = 0;
      LoggingTimeValue oLoggingTimeValue = null;
      long lTimeIn = 0L;
      long lTimeOut = 0L;
      // loop to collect TOTAL cumulated time
      for (int iLoggingCount=0; iLoggingCount<aoLoggingTimeValue.length; iLoggingCount++) {
        oLoggingTimeValue = aoLoggingTimeValue[iLoggingCount];
        lTimeIn = oLoggingTimeValue.getLoginTimeInMilli();
        lTimeOut = oLoggingTimeValue.getLogoutTimeInMilli();
        
        // connections between trainee start date and trainee end date
        if (lTimeIn >= lFrom && lTimeOut <= lTo) {          
          lTotalTime += lTimeOut - lTimeIn;
        }
        // connections started in the period and finished after the trainee end date: only the part before the end date
        else if (lTimeIn <= lTo && lTimeIn >= lFrom && lTimeOut > lTo) {
          lTotalTime += lTo - lTimeIn;
        }
        // connections started before the trainee start date and finished in the period: only the part after the start date
        else if (lTimeOut >= lFrom && lTimeIn < lFrom && lTimeOut <= lTo) {
          lTotalTime += lTimeOut - lFrom;
        }
        // connections that started before trainee start date and finished after trainee end date:
        // only the period itself
        else if (lTimeIn < lFrom && lTimeOut > lTo) {
          lTotalTime += lTo - lFrom;
        }
      }
      // total cumulated time
      asCumulatedTimeInfo[2] = formatTime(lTotalTime);
    }
    return asCumulatedTimeInfo;
  }
  
  //--------------------------------------------------------------------
	// methods for the exercise management 
	//--------------------------------------------------------------------

  private String[] getGroupExerciseAverage() {
    String[] asExerciseAverage = null;
    return asExerciseAverage;
  }

	/**
	 * Collects the exercises of an activity and the answers of a trainee to them.
   * This method will find all the learning paths (CAs) available for the activity. Then it will find 
   * all the sco related to this activity. And from the SCOs we collect all the exercises, ordered by label.
   * @param lTraineeId is a long int 
   * @param lActivityId is a long int 
   * @param bQuiz is a boolean, true if we want quiz
   * @param bCase is a boolean, true if we want case studies
   * @param bScorm is a boolean, true if we want scorm
   * @return Hashtable holding the ordered exercises under "order" and the answers per exercise under "values"
	 */
  private Hashtable getTraineeExercisesAndAnswers(long lTraineeId, long lActivityId, boolean bQuiz, boolean bCase, boolean bScorm) {
    // this hashtable stores all the exercises for all the CAs. It is used in the end 
    // to display the report in the jsp page
    Hashtable hExercisesAndAnswers = new Hashtable();
    Vector vOrderXmlDataObj = new Vector();
    ContentObjectsObject oContentObjectsObject;
    StringBuffer sWhere = new StringBuffer();
    
    // we use this block to wrap the content aggregation collection method
    // we just need to do that once for all
    try {
      // create the content manager object
			if (m_oContentManager == null) {
        loadContentManagerHome();
      }
      // we create the exercise manager object
			if (m_oExerciseManager == null) {
        loadExerciseManagerHome();
      }
      // create the scorm manager object
			if (m_oScormManager == null) {
        loadScormHome();
      } 
      
       ContentAggregationsObject oContentAggregationsObject;
      // we get the CAs related to this activity, and we get all the scos ids for each CA
      ContentAggregationsObject[] aoContentAggregationsObject = m_oContentManager.getCAs(new StringBuffer()
        .append("id IN(SELECT id FROM activities WHERE activityid=").append(lActivityId).append(")").toString());
        
      // loop on the CA to make querries to get exercices
      if (aoContentAggregationsObject != null && aoContentAggregationsObject.length>0) {
        for (int iCACount=0; iCACount<aoContentAggregationsObject.length; iCACount++) {
          
           long[] aAllSCOIds = null;
          // we get the CAs related to this activity, and we get all the scos ids for each CA
          oContentAggregationsObject = aoContentAggregationsObject[iCACount];
          aAllSCOIds = m_oDeskUtilityContent.getAllSCOChildrenForCAId(oContentAggregationsObject.id);
          
          // loop to get exercises for each sco and add them to the hashtable
          if (aAllSCOIds != null && aAllSCOIds.length>0) {
            // we create the querry to send to the server
            sWhere = new StringBuffer("contentid IN(");
            for (int iSCOCount=0; iSCOCount<aAllSCOIds.length; iSCOCount++) {
              sWhere.append(aAllSCOIds[iSCOCount]).append(',');
            }
            
            // identifier type of xml : 2: quiz, 3: case - 11: scorm
            if (bQuiz && bCase)
              sWhere.deleteCharAt(sWhere.length() - 1).append(") AND type IN(")
                .append(2).append(',')
                .append(3).append(')');
            if (bQuiz && !bCase)
              sWhere.deleteCharAt(sWhere.length() - 1).append(") AND type IN(")
                .append(2).append(')');
            if (!bQuiz && bCase)
              sWhere.deleteCharAt(sWhere.length() - 1).append(") AND type IN(")
                .append(3).append(')');
            
            if (bQuiz || bCase) {
                // we now collect all the exercices and their results
                XmlDataObject[] aoXmlDataObject = m_oExerciseManager.getXmlDatas(sWhere.toString(), "label", 1, -1);
                // we make a loop to collect the exercice id and the answers of the trainee
                if (aoXmlDataObject != null && aoXmlDataObject.length>0) {
                  
                  ExerciseAnswersObject[] aoExerciseAnswersObject = null;
                  XmlDataObject oXmlDataObject;
                  // loop to get all the results for each xml id and add them 
                  // to the hash table.
                  for (int iExerciseCount=0; iExerciseCount<aoXmlDataObject.length; iExerciseCount++) {
                    oXmlDataObject = aoXmlDataObject[iExerciseCount];
                    // this returns null or an array of answers
                    aoExerciseAnswersObject = m_oExerciseManager.getExerciseAnswers(new StringBuffer()
                      .append("exerciseid=").append(oXmlDataObject.getId())
                      .append(" AND userid=").append(lTraineeId)
                      .append(" AND activityid=").append(lActivityId)
                    .toString(), null, 1, -1);
                    
                    if (aoExerciseAnswersObject == null) aoExerciseAnswersObject = new ExerciseAnswersObject[0];
                    vOrderXmlDataObj.add(oXmlDataObject);
                    hExercisesAndAnswers.put(oXmlDataObject, aoExerciseAnswersObject);
                  }
                }
              }
            // SCORM 
            if (bScorm) {
              for (int iSCOCount=0; iSCOCount<aAllSCOIds.length; iSCOCount++) {
                 ScormObject oScorm = null;
                 ScormObject oScormQuizz = null;
                // this returns null or one value
                oScorm = m_oScormManager.getScorm(m_oDeskUtilityContent.getDomainId(),
                aAllSCOIds[iSCOCount], lTraineeId, "cmi.core.score.raw");

                oScormQuizz = m_oScormManager.getScorm(m_oDeskUtilityContent.getDomainId(),
                aAllSCOIds[iSCOCount], lTraineeId, "cybeo.asset.type");

                if (oScorm != null && oScormQuizz == null ) {
                  
                  oContentObjectsObject = m_oDeskUtilityContent.getSCO(aAllSCOIds[iSCOCount]);
                  XmlDataObject oXmlDataOb = new XmlDataObject();
                  oXmlDataOb.label = oContentObjectsObject.getLabel();
                  oXmlDataOb.type = new Long(11L).intValue();
                  ExerciseAnswersObject oAnswersOb = new ExerciseAnswersObject();
                  oAnswersOb.setResult(oScorm.value);
                  ExerciseAnswersObject[] aoExerciseAnswersObject = new ExerciseAnswersObject[1];
                  aoExerciseAnswersObject[0] = oAnswersOb;
                  vOrderXmlDataObj.add(oXmlDataOb);
                  hExercisesAndAnswers.put(oXmlDataOb, aoExerciseAnswersObject);
                }
              }
            }
          }
        }
      }
    } 
    catch (Exception ex) {
      
    }
      
		// returning a hashtable
    Hashtable hReturn = new Hashtable();
    if (vOrderXmlDataObj==null) vOrderXmlDataObj = new Vector();
    if (hExercisesAndAnswers==null) hExercisesAndAnswers = new Hashtable();
    hReturn.put("order",vOrderXmlDataObj);
    hReturn.put("values", hExercisesAndAnswers);
		return hReturn;
	}
	
  
}
