package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.stats.ConstantsStats;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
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
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.jdom.Document;
import org.jdom.Element;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceValue;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceObject;
import fr.quanenix.adae.cybeo.common.ejb.TopicsObject;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.common.xsl.ConvertXML;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Reporting session bean: lifecycle methods and the helpers that look up
// and create the EJB homes and managers used for reporting.
public class ReportManagerEJB implements SessionBean 
{
    // ---- SERVICE LEVEL METHODS ----
    public void ejbCreate() throws CreateException 
    {
        // Creation fails only when one of the three local entity homes is missing. Managers from
        // other beans are not looked up here; each load*Home helper fetches its own on first use.
        if(!loadHomes())
            throw new CreateException("ReportManager: Unable to lookup homes");
    }

    public void ejbRemove() 
    {
        // called if this object is removed from the EJBContainer
    }

    public void ejbActivate() 
    {
        // The return value is ignored here, unlike in ejbCreate. A failed lookup after activation
        // leaves the homes null without failing activation.
        loadHomes();
    }

    public void ejbPassivate() 
    {
    }

    public void setSessionContext(SessionContext sessionContext) 
    {
        // called when the object get context from container 
        this.sessionContext = sessionContext;
    }
    /**
     * Every reference below is transient, so none survives passivation. ejbActivate restores only
     * the three local homes. Each manager field stays null after activation until its load*Home
     * helper runs again.
     */
    private transient SessionContext sessionContext = null;
    private transient ReportLocalHome         m_oReportLocalHome         = null;
    private transient ReportLocal             m_oReportLocal             = null;
    private transient LoggingTimeLocalHome    m_oLoggingTimeLocalHome    = null;
    private transient ForumLogLocalHome       m_oForumLogLocalHome       = null;
   private transient SessionManagerHome m_oSessionManagerHome = null;
    private transient SessionManager     m_oSessionManager     = null;
    private transient ScormManagerHome   m_oScormManagerHome   = null;
    private transient ScormManager       m_oScormManager       = null;
    private transient GroupManagerHome   m_oGroupManagerHome   = null;
    private transient GroupManager       m_oGroupManager       = null;
    private transient ChatManagerHome    m_oChatManagerHome    = null;
    private transient ChatManager        m_oChatManager        = null;
    private transient ForumManagerHome   m_oForumManagerHome   = null;
    private transient ForumManager       m_oForumManager       = null;
    private transient SecurityManagerHome m_oSecurityManagerHome = null;
    private transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
    private transient UserManagerHome m_oUserManagerHome = null;
    private transient UserManager m_oUserManager = null;
    private transient DataReferenceManager m_oDataReferenceManager = null;
    private transient DataReferenceManagerHome m_oDataReferenceManagerHome = null;
    private transient TopicsManager      m_oTopicManager      = null;
    private transient TopicsManagerHome  m_oTopicManagerHome  = null;
    private transient ExerciseManager     m_oExerciseManager     = null;
    private transient ExerciseManagerHome m_oExerciseManagerHome = null;
    private transient ContentManager      m_oContentManager      = null;
    private transient ContentManagerHome  m_oContentManagerHome  = null;
    private transient AdviceManager      m_oAdviceManager      = null;
    private transient AdviceManagerHome  m_oAdviceManagerHome  = null;
    private transient TutorSessionManager      m_oTutorSessionManager      = null;
    private transient TutorSessionManagerHome  m_oTutorSessionManagerHome  = null;

    /**
     * This field is also transient, but its initializer is not re-run when the bean is restored
     * from passivation.
     */
    private transient Logger oLogger = new Logger(ReportManagerEJB.class);
    private DeskUtilityContent m_oDeskUtilityContent = null;
    private String EMPTY_STRING = " ";
    private static final String LOGGING_TIME_MANAGER_JNDI_NAME = "java:comp/env/ejb/TutorSessionManager";
    private boolean ALL_XSL   = true;

    // Homes are looked up from java:comp/env
    private boolean loadHomes() 
    {
        // This is rebuilt on every call, including on each activation, so it is not kept across
        // passivation.
        m_oDeskUtilityContent = new DeskUtilityContent(null);

        try 
        {
            // Lookup for our local entity home
            m_oReportLocalHome         = (ReportLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ReportLocal",ReportLocalHome.class);
            // All three lookups share one try block. If an earlier lookup throws, the later ones
            // are skipped and their homes keep whatever value they held before.
            m_oLoggingTimeLocalHome    = (LoggingTimeLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/LoggingTimeLocal",LoggingTimeLocalHome.class);
            m_oForumLogLocalHome       = (ForumLogLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ForumLogLocal",ForumLogLocalHome.class);

        }
        // lookup errors
        catch(Exception ex) 
        {
            // Only the cause is logged, and the message always names ReportLocalHome whichever
            // lookup failed. If the exception has no cause, null is passed.
            oLogger.error("ReportManager.loadHomes: Unable to lookup ReportLocalHome ",ex.getCause());
        } 
        // This result is true only when all three homes are non-null. A lookup that returns null
        // without throwing also counts as a failure.
        return m_oReportLocalHome != null && m_oLoggingTimeLocalHome != null && m_oForumLogLocalHome != null;
    }

    /**
     * This method creates the SessionManager lazily and reuses it. Later calls do nothing once the
     * manager is set, and it returns whether a manager is available.
     */
    private boolean loadSessionManagerHome() 
    {
        // The guard checks the manager, not the home. A home that was found but whose create()
        // failed is looked up again on the next call.
        if(m_oSessionManager == null) 
        {
            try 
            {
                // Lookup and create share one try block, so a lookup that throws also skips
                // create(). Either failure leaves the manager null.
                m_oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager",SessionManagerHome.class);
                if(m_oSessionManagerHome != null)
                    m_oSessionManager = m_oSessionManagerHome.create();
            }
            // lookup errors
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadSessionManagerHome: Unable to lookup SessionManagerHome ",ex.getCause());
            } 
        } 
        return m_oSessionManager != null;
    }

    /**
     * Here lookup and create are tried separately. A home kept from an earlier call can still be
     * used for create() even if the new lookup throws.
     */
    private boolean loadSecurityManagerHome() 
    {
        if(m_oSecurityManager == null) 
        {
            try 
            {
                m_oSecurityManagerHome = (SecurityManagerHome)EJBUtils.getHome("java:comp/env/ejb/SecurityManager",SecurityManagerHome.class);
            }
            // lookup errors
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadSecurityManagerHome: unable to lookup SecurityManagerHome ",ex.getCause());
            } 

            // This check can see a home kept from an earlier call whose create() failed, because
            // the home field is not cleared on error.
            if(m_oSecurityManagerHome != null) {
                try {
                    m_oSecurityManager = m_oSecurityManagerHome.create();
                } catch (java.rmi.RemoteException ex) {
                    oLogger.error("ReportManager.loadSecurityManagerHome: unable to create SecurityManager ",ex.getCause());
                } catch (javax.ejb.CreateException ex) {
                    oLogger.error("ReportManager.loadSecurityManagerHome: unable to create SecurityManager ",ex.getCause());
                }
            }
        }
        return m_oSecurityManager != null;
    }

    /**
     * This follows the same pattern as loadSecurityManagerHome. It looks up the home, then creates
     * the manager in a separate step, and returns whether the manager exists.
     */
    private boolean loadGroupManagerHome() 
    {
        if(m_oGroupManager == null) 
        {
            try 
            {
                m_oGroupManagerHome = (GroupManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupManager",GroupManagerHome.class);
            } 
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadGroupManagerHome: unable to lookup GroupManagerHome ",ex.getCause());
            } 

            if(m_oGroupManagerHome != null) {
                try {
                    m_oGroupManager = m_oGroupManagerHome.create();
                } catch (java.rmi.RemoteException ex) {
                    oLogger.error("ReportManager.loadGroupManagerHome: unable to create GroupManager ",ex.getCause());
                } catch (javax.ejb.CreateException ex) {
                    oLogger.error("ReportManager.loadGroupManagerHome: unable to create GroupManager ",ex.getCause());
                }
            }
        }
        return m_oGroupManager != null;
    }

    /**
     * Unlike the other helpers, this one uses a local-home lookup and returns nothing. Callers
     * must check m_oScormManager for null themselves.
     */
    private void loadScormHome() 
    {
        if(m_oScormManager == null) 
        {
            try 
            {
                m_oScormManagerHome = (ScormManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/ScormManager",ScormManagerHome.class);
                if(m_oScormManagerHome != null)
                    m_oScormManager = m_oScormManagerHome.create();
            }
            // lookup errors
            catch(Exception e) 
            {
                // This error goes to standard error with print, not println, so no line break
                // follows it. It does not go through oLogger.
                System.err.print(new StringBuffer().append("Error in ReportManagerEJB.loadScormHome() :").append(e).toString());
            } 
        } 
    }

    /**
     * This method returns nothing. Callers must check m_oChatManager for null before use.
     */
    private void loadChatManagerHome() {
        if(m_oChatManager == null) {
            try {
                m_oChatManagerHome = (ChatManagerHome)EJBUtils.getHome("java:comp/env/ejb/ChatManager",ChatManagerHome.class);
            }
            catch(Exception ex) {
                oLogger.error("ReportManager.loadChatManagerHome: unable to lookup ChatManagerHome",ex.getCause());
            }
            if (m_oChatManagerHome != null) {
                try {
                    m_oChatManager = m_oChatManagerHome.create();
                } catch (java.rmi.RemoteException ex) {
                    oLogger.error("ReportManager.loadChatManagerHome: unable to create ChatManager  ",ex.getCause());
                } catch (javax.ejb.CreateException ex) {
                    oLogger.error("ReportManager.loadChatManagerHome: unable to create ChatManager  ",ex.getCause());
                }
            }
        }
    }

		/**
		 * All failures are swallowed silently, with no logging. On any lookup or create error,
		 * m_oDataReferenceManager simply stays null.
		 */
		private void loadDataReferenceHome() {
				if (m_oDataReferenceManager == null)
				{
						try {
								m_oDataReferenceManagerHome = (DataReferenceManagerHome)EJBUtils.getHome("java:comp/env/ejb/DataReferenceManager",DataReferenceManagerHome.class);
						} 
						catch(Exception ex) {
						}
						if (m_oDataReferenceManagerHome != null)
						{
								try  {
										m_oDataReferenceManager = m_oDataReferenceManagerHome.create();
								} catch (java.rmi.RemoteException ex) {
								} catch (javax.ejb.CreateException ex) {
								}
						}
				}
		}

    /**
     * Only the lookup failure is logged through oLogger. create() failures go to standard error,
     * with the exception message only.
     */
    private void loadTopicManagerHome() {
				if (m_oTopicManager == null)
				{
						try {
								m_oTopicManagerHome = (TopicsManagerHome)EJBUtils.getHome("java:comp/env/ejb/TopicsManager",TopicsManagerHome.class);
						}
						catch(Exception ex) { 
								oLogger.error("Could not loadTopicManagerHome()",ex.getCause());
						}			

						if (m_oTopicManagerHome != null){
								try  {
										m_oTopicManager = m_oTopicManagerHome.create();
								} 
								catch (javax.ejb.CreateException ex) { System.err.println ("Couldn't load home" + ex.getMessage()); }
								catch (java.rmi.RemoteException ex) { System.err.println("Couldn't load home" + ex.getMessage()); }
						}
				}
    }

		/**
		 * This method returns nothing. Callers must check m_oForumManager for null before use.
		 */
		private void loadForumManagerHome()  {

				if(m_oForumManager == null){
						try  {
								m_oForumManagerHome = (ForumManagerHome)EJBUtils.getHome("java:comp/env/ejb/ForumManager",ForumManagerHome.class);
						}
						catch(Exception ex){
								oLogger.error("ReportManager.loadForumManagerHome: unable to lookup ForumManagerHome",ex.getCause());
						}
						if(m_oForumManagerHome != null){
								try  {
										m_oForumManager = m_oForumManagerHome.create();
								}
								catch (java.rmi.RemoteException ex){
										oLogger.error("ReportManager.loadForumManagerHome: unable to create ForumManager  ",ex.getCause());
								} 
								catch (javax.ejb.CreateException ex) {
										oLogger.error("ReportManager.loadForumManagerHome: unable to create ForumManager  ",ex.getCause());
								}
						}
				}
		}

		/**
		 * This method returns nothing. Callers must check m_oUserManager for null before use.
		 */
		private void loadUserManagerHome()
		{
				if (m_oUserManager == null)
				{
						try  {
								m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager",UserManagerHome.class);
						} 
						catch(Exception ex) {
								oLogger.error("ReportManager.loadUserManagerHome: unable to lookup UserManagerHome",ex.getCause());
						}
						if(m_oUserManagerHome != null){
								try  {
										m_oUserManager = m_oUserManagerHome.create();
								} catch (java.rmi.RemoteException ex) {
										oLogger.error("ReportManager.loadUserManagerHome: unable to create UserManager  ",ex.getCause());
								} catch (javax.ejb.CreateException ex) {
										oLogger.error("ReportManager.loadUserManagerHome: unable to create UserManager  ",ex.getCause());
								}
						}
				}
		}

    /**
     * Any exception from create() is caught here, not just RemoteException and CreateException.
     * The exception is not passed to the logger.
     */
    private void loadExerciseManagerHome()
    {
        if (m_oExerciseManager == null)
        {
            try  
            {
                m_oExerciseManagerHome = (ExerciseManagerHome)EJBUtils.getHome("java:comp/env/ejb/ExerciseManager",ExerciseManagerHome.class);
            } 
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadExerciseManagerHome: unable to lookup ExerciseManagerHome",ex.getCause());
            }
					if(m_oExerciseManagerHome != null)
          {
						try 
            {
							m_oExerciseManager = m_oExerciseManagerHome.create();
						} 
						catch(Exception ex) 
            {
							oLogger.error("ReportManager.loadExerciseManagerHome: unable to create ExerciseManager");
						}
        	}
        }
    }

		/**
		 * Like the exercise helper, this catches every create() exception and logs it without the
		 * exception.
		 */
		private void loadContentManagerHome() 
    {
        if(m_oContentManager == null)
        {
            try  
            {
                m_oContentManagerHome = (ContentManagerHome)EJBUtils.getHome("java:comp/env/ejb/ContentManager",ContentManagerHome.class);
            }
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadContentManagerHome: unable to lookup ContentManagerHome",ex.getCause());
            }
            if(m_oContentManagerHome != null)
            {
			          try 
                {
    		            m_oContentManager = m_oContentManagerHome.create();
  		          } 
    	        	catch(Exception ex) 
                {
  		            oLogger.error("ReportManager.loadContentManagerHome: unable to create ContentManager");
  	            }
      	    }
     	  }
     }

    /**
     * This method returns whether an AdviceManager is available. create() errors of any type are
     * caught and logged with their cause.
     */
    private boolean loadAdviceManagerHome()
    {
        if(m_oAdviceManager == null)
        {
            try  {
                m_oAdviceManagerHome = (AdviceManagerHome)EJBUtils.getHome("java:comp/env/ejb/AdviceManager",AdviceManagerHome.class);
            } 
            catch(Exception ex) {
                oLogger.error("ReportManager.loadAdviceManagerHome: unable to lookup AdviceManagerHome ",ex.getCause());
            }
            if(m_oAdviceManagerHome != null)
            {
                try {
                    m_oAdviceManager = m_oAdviceManagerHome.create();
                }
                catch(Exception ex) 
                {
                    oLogger.error("ReportManager.loadAdviceManagerHome: unable to create AdviceManager ",ex.getCause());
                }
            }
        }
        // This is false whenever lookup or create failed, including when the home lookup returned
        // null.
        return m_oAdviceManager != null;
    }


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
      if(oReport.iStatus == ConstantsStats.REPORT_CONTENT_STATUS_CHANGED){
        aReportContent = convertFileToByteArray(oReport.sReportname);
        oReport.aReportcontent = aReportContent;
      }
      
      try {
        bDone = m_oReportLocalHome.findByPrimaryKey(new Long(oReport.getReportId())).setReport(oReport);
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


    /**
     * this method return an hashtable which contain a key named "order" and a value of  vector(array) object.
     * this method return an hashtable which contain a key named "values" and a value of  Hashtable object.
     *<br/>
     * Description: get the group trainees and sessions and order the groups trainees and sessions
     *
     * @param lGroupId           (the group ID whom we want to retrieve the trainees and sessions)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the trainees and sessions)
     */

    private Hashtable getGroupsTraineesAndSessions(long lGroupId, long lStartDate, long lEndDate){

       Hashtable m_hTraineesAndSessions = null;
       Vector vOrderedGroupsTraineesAndSessions = null;
       Hashtable m_hTraineesOrdered = new Hashtable();
       m_hTraineesAndSessions =   new Hashtable();
       vOrderedGroupsTraineesAndSessions=  new Vector();

       StringBuffer sWhere = new StringBuffer();
       // Users are selected as direct children of the group and sorted by lowercase last name.
       // That sort fixes the "order" vector, because Hashtable keys have no order.
       sWhere.append("id IN(SELECT childid FROM groupcontents WHERE groupid=").append(lGroupId).append(")")
       .append(" Order by  lower(\"lastname\") ").append(" ASC");
       UserValue[] aoUserValues = null;
       try{
            loadUserManagerHome() ;
            // A RemoteException is swallowed, so a failed lookup returns empty "order" and
            // "values" rather than an error.
            aoUserValues = m_oUserManager.getUsers(sWhere.toString()) ;
       }catch(RemoteException rmoe){}

       if(aoUserValues!=null && aoUserValues.length>0){

           UserValue oUserValue = null;
           Hashtable hSessionsAndActivitiesOrdered=null;
           Hashtable hSessionsAndActivities=null;
           Hashtable hOrderedlist=null;
           Vector vOrderedlist=null;
           for(int iUserCount=0; iUserCount<aoUserValues.length; iUserCount++) {

                 oUserValue = aoUserValues[iUserCount];
                 vOrderedGroupsTraineesAndSessions.add(oUserValue);
                 // Only sessions assigned through one of the trainee's groups are counted here.
                 hSessionsAndActivitiesOrdered=getTraineeSessionsAndActivities(oUserValue.getId(), lStartDate, lEndDate, true);
                 hSessionsAndActivities= (Hashtable)hSessionsAndActivitiesOrdered.get("values");
                 hOrderedlist=new Hashtable();
                 vOrderedlist=null;
                 vOrderedlist=(Vector)hSessionsAndActivitiesOrdered.get("order");
                  // The missing-key guards keep each per-trainee entry shaped the same, with both
                  // keys always present.
                  if(vOrderedlist==null){vOrderedlist=new Vector();}
                  if(hSessionsAndActivities==null){hSessionsAndActivities=new Hashtable(0);}
                  hOrderedlist.put("order",vOrderedlist);
                  hOrderedlist.put("values",hSessionsAndActivities);
                 m_hTraineesAndSessions.put(oUserValue,hOrderedlist);
           }
       }
       m_hTraineesOrdered.put("order",vOrderedGroupsTraineesAndSessions);
       m_hTraineesOrdered.put("values",m_hTraineesAndSessions);
       return  m_hTraineesOrdered;

    }
/**
     * this method return an hashtable which contain a key named "order" and a value of  vector(array) sessions object.
     * this method return an hashtable which contain a key named "values" and a value of  Hashtable activities object.
     * <br/>
     * Description: get the trainees  sessions and activities And order them
     * @param lTraineeId         (the trainee ID whom we want to retrieve sessions and activities)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the trainee sessions and activities)
     */
    private  Hashtable getTraineeSessionsAndActivities(long lTraineeId, long lStartDate, long lEndDate,boolean bAllowMultiple) {

        Hashtable m_hSessionsAndActivities = null;
        Vector vTraineeSessionsAndActivities = null;
        Hashtable hOrderedSession = new Hashtable();
        m_hSessionsAndActivities    =  new Hashtable();
        vTraineeSessionsAndActivities  =new Vector();

        StringBuffer sWhere = new StringBuffer();
        sWhere.append("sessionid IN(SELECT sessionid FROM usersessions WHERE").append(" (usertype=")
        .append(1).append(" AND userid IN(SELECT groupid FROM groupcontents WHERE childid=")
        .append(lTraineeId).append("))");
        // Sessions assigned directly to the trainee are only included when bAllowMultiple is false
        if(!bAllowMultiple){
            // Usertype 1 rows link a session to a group the trainee belongs to; usertype 2 rows
            // link it to the trainee directly. The group report passes true, so only
            // group-assigned sessions are counted there.
            sWhere.append(" OR (usertype=").append(2)
            .append(" AND userid=").append(lTraineeId).append(")");
         }
        // Period filter: a session matches if it lies inside the period, covers the period start,
        // or covers the period end. Example with period 100..200: 120..180 matches the first
        // clause, 50..150 the second, 150..250 the third, and 50..250 the second.
        sWhere.append(")").append(" AND ((startdate>=").append(lStartDate).append(" AND enddate<=").append(lEndDate)
               .append(") OR (startdate<=").append(lStartDate).append(" AND enddate>=").append(lStartDate)
               .append(") OR (startdate<=").append(lEndDate).append(" AND enddate>=").append(lEndDate).append("))");

        SessionObject[] aoSessionObjects = null;
        try{
                loadSessionManagerHome();
                // Sessions are sorted by start date then end date, and the vector keeps that
                // order. The last two arguments, 1 and -1, are also passed by every other list
                // call here.
                aoSessionObjects = m_oSessionManager.getSessions( sWhere.toString(),"startdate, enddate",1,-1);
        }catch(RemoteException ex) {
        }
        if(aoSessionObjects!=null && aoSessionObjects.length>0){           
            SessionObject oSessionObject = null;
            for(int iSessionCount=0; iSessionCount<aoSessionObjects.length; iSessionCount++) {
                oSessionObject = aoSessionObjects[iSessionCount];
                vTraineeSessionsAndActivities.add(oSessionObject);
                ActivityObject[] aoActivityObjects = null;
                try{
                    // If the activity query fails, the session is still kept with an empty
                    // activity array.
                    aoActivityObjects = m_oSessionManager.getActivities( new StringBuffer().append("sessionid=").append(oSessionObject.getSessionId()).toString(),"startdate, enddate",1,-1);
                }catch(RemoteException ex){
                }
                if(aoActivityObjects == null) aoActivityObjects = new ActivityObject[0];
                m_hSessionsAndActivities.put(oSessionObject, aoActivityObjects);
            }
        }
        hOrderedSession.put("order",vTraineeSessionsAndActivities);
        hOrderedSession.put("values",m_hSessionsAndActivities);
        return hOrderedSession; 
    }
    /**
     * get the Tutor sessions and trainees
     * this method return an hashtable which contain a key named "order" and a value of  vector of sessions.
     * this method return an hashtable which contain a key named "values" and a value of  Hashtable object.
     * (
     * e.g Hashtable (key SessionObject -> value  list of UserValue arrays and group hashtables)
     * e.g Hashtable (key GroupValue ->value  array of User values)
     * )
     * Description: get the tutor sessions and trainees . Trainees and groups are ordered by name.
     * @param lTutorId           (the tutor id)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the Tutor sessions and trainees )
     */
    private Hashtable getTutorSessionsAndTrainees(long lTutorId, long lStartDate, long lEndDate){

          Hashtable m_hSessionsAndTrainees = null;
          Vector vTutorSessionsAndTrainees = null;
          Hashtable hTutorOrdered=new Hashtable();
          Hashtable hSessionsOrdered = getTutorSessionsAndActivities( lTutorId,  lStartDate , lEndDate) ;
          Hashtable hSessions = (Hashtable)hSessionsOrdered.get("values");
          vTutorSessionsAndTrainees = (Vector)hSessionsOrdered.get("order");
           if(vTutorSessionsAndTrainees==null){vTutorSessionsAndTrainees=new Vector();}
          if(hSessions!=null && !hSessions.isEmpty()) {
               m_hSessionsAndTrainees  = new Hashtable();
               StringBuffer sWhere = null;
               SessionObject oSessionObject = null;
               Iterator itSessions = vTutorSessionsAndTrainees.iterator();
               while (itSessions.hasNext()) {
                     oSessionObject = (SessionObject)itSessions.next();
                     if(oSessionObject!=null){
                          ArrayList oTraineesAndGroups = new ArrayList();
                          sWhere = new StringBuffer();
                          // Trainees come from tutor assignments with a positive user id or from
                          // direct usertype 2 session links. The OR is not parenthesised, so the
                          // tutor and session filters apply only to the first branch.
                          sWhere.append("id IN(SELECT userid FROM tutorsessions WHERE userid>0 AND tutorid=")
                                .append(lTutorId).append(" AND sessionid=").append(oSessionObject.getSessionId())
                                .append(")").append(" OR id IN(SELECT userid FROM usersessions WHERE sessionid=")
                                .append(oSessionObject.getSessionId()).append(" AND usertype=")
                                .append(2).append(")")
                                .append(" Order by lower(\"lastname\") ").append("ASC");
                          UserValue[] aoUserValues = null;
                          try{
                              loadUserManagerHome() ;
                              aoUserValues = m_oUserManager.getUsers(sWhere.toString()) ;


                          } catch(Exception ex) {}

                          if(aoUserValues!=null && aoUserValues.length>0){
                              // The resulting list holds one UserValue[] for directly linked
                              // trainees if any exist, then one single-entry Hashtable per group.
                              // Callers must check the element type.
                              oTraineesAndGroups.add(aoUserValues);
                          }

                          sWhere = new StringBuffer();

                         // Group rows with groupid>0 come from tutor assignments; usertype 1
                         // usersessions rows supply group ids through userid.
                         sWhere.append("groupid IN(SELECT groupid FROM tutorsessions WHERE groupid>0 AND tutorid=")
                             .append(lTutorId).append(" AND sessionid=").append(oSessionObject.getSessionId()).append(")")
                             .append(" OR groupid IN(SELECT userid FROM usersessions WHERE sessionid=")
                             .append(oSessionObject.getSessionId()).append(" AND usertype=")
                             .append(1).append(")")
                             .append(" Order by lower(\"label\") ").append("ASC");

                         GroupValue[] aoGroupValues = null;
                         try{
                             loadGroupManagerHome();
                             aoGroupValues = m_oGroupManager.getGroups( sWhere.toString());


                         }catch(Exception ex){}

                         if(aoGroupValues!=null && aoGroupValues.length>0){

                              Hashtable hGroupTrainees = null;
                              GroupValue oGroupValue = null;
                              for(int iGroupCount=0;iGroupCount<aoGroupValues.length;iGroupCount++) {

                                      oGroupValue = aoGroupValues[iGroupCount];
                                      if(oGroupValue!=null){
                                              hGroupTrainees = new Hashtable();
                                              try{
                                                // aoUserValues is reused here. If this call throws,
                                                // it keeps the previous group's users or the direct
                                                // trainees, which are then stored under this group.
                                                aoUserValues = m_oGroupManager.getGroupUsers(oGroupValue.getGroupId(), 1L," lower(\"lastname\") ASC");
                                              }catch(RemoteException ex){}
                                              if(aoUserValues!=null && aoUserValues.length>0) {
                                                  hGroupTrainees.put(oGroupValue, aoUserValues);
                                              } else {
                                                   hGroupTrainees.put(oGroupValue, new UserValue[0]);
                                              }
                                              oTraineesAndGroups.add(hGroupTrainees);
                                      }
                              }
                         }

                        m_hSessionsAndTrainees.put(oSessionObject, oTraineesAndGroups);
                     }
               }
          }

         // Both keys are always present in the result; an empty Hashtable stands in when the tutor
         // has no sessions.
         if (m_hSessionsAndTrainees != null) {
             hTutorOrdered.put("values", m_hSessionsAndTrainees);
         } else {
             hTutorOrdered.put("values", new Hashtable());
         }
         if(vTutorSessionsAndTrainees!=null)
          hTutorOrdered.put("order",vTutorSessionsAndTrainees);
        else
              hTutorOrdered.put("order",new Vector());
         return hTutorOrdered;

    }

    /**
     * this method return an hashtable which contain a key named "order" and a value of  vector(array) sessions object.
      * this method return an hashtable which contain a key named "values" and a value of  Hashtable activities object.
     * <br/>
     * Description: get the tutor sessions and activities, ordered by start and end date.
     * @param lTutorId         (the tutor id)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the Tutor sessions and activities)
     */
    private  Hashtable getTutorSessionsAndActivities(long lTutorId, long lStartDate, long lEndDate) {

         Hashtable m_hSessionsAndActivities = null;
         Vector vOrderedTutorSessionsAndActivities = null;
         Hashtable hOrderedSessionAndActivities = new Hashtable ();

         m_hSessionsAndActivities=  new Hashtable ();
         vOrderedTutorSessionsAndActivities= new Vector ();
         StringBuffer sWhere = new StringBuffer();

         sWhere.append("sessionid IN(SELECT sessionid FROM tutorsessions WHERE tutorid=")
         .append(lTutorId).append(")");

         sWhere.append(" AND ((startdate>=").append(lStartDate).append(" AND enddate<=").append(lEndDate)
         .append(") OR (startdate<=").append(lStartDate).append(" AND enddate>="+lStartDate)
         .append(") OR (startdate<="+lEndDate).append(" AND enddate>=" +lEndDate).append("))");

         SessionObject[] aoSessionObjects = null;

         try {
            loadSessionManagerHome();
            aoSessionObjects = m_oSessionManager.getSessions(sWhere.toString(),
                      "startdate, enddate", 1, -1);
          }catch(RemoteException rmoe){}

          if(aoSessionObjects!=null && aoSessionObjects.length>0){
                SessionObject oSessionObject = null;
                for(int iSessionCount=0; iSessionCount<aoSessionObjects.length; iSessionCount++) {
                      oSessionObject = aoSessionObjects[iSessionCount];
                      vOrderedTutorSessionsAndActivities.add(oSessionObject);
                      ActivityObject[] aoActivityObjects = null;
                      TutorSessionObject[] aoTutorSessions=null;
                      boolean bActivitiesExpired=false;
                      try{
                          // Tutor assignment rows for this session decide which activities are
                          // returned.
                          aoTutorSessions=m_oSessionManager.getTutorSessions(new StringBuffer().append("sessionid=")
                                          .append(oSessionObject.getSessionId()).append(" AND tutorid="+lTutorId).toString(),
                                          null,1,-1);
                           if(aoTutorSessions!=null && aoTutorSessions.length>0){
                                   StringBuffer sbWhere=new StringBuffer();
                                   sbWhere.append(" AND activityid IN (");
                                   for(int i=0;i<aoTutorSessions.length;i++){
                                          sbWhere.append(new StringBuffer().append(aoTutorSessions[i].getActvityId()).append(",").toString());
                                          // An activity id of 0 in any tutor assignment for this
                                          // session switches the lookup to every activity of the
                                          // session instead of only the listed activity ids.
                                          if(aoTutorSessions[i].getActvityId()==0){
                                              bActivitiesExpired=true;
                                          }
                                    }
                                   // Each id is written with a trailing comma, so the last
                                   // character is always a comma here; dropping it closes the
                                   // list. The guard above ensures at least one id was appended,
                                   // so this never strips the opening parenthesis.
                                   sbWhere.deleteCharAt(sbWhere.length()-1);
                                   sbWhere.append(")");
                                   // Only the activity ids listed in the tutor's assignments are
                                   // fetched.
                                   if(!bActivitiesExpired){

                                       aoActivityObjects =m_oSessionManager.getActivities(new StringBuffer()
                                                .append("sessionid=").append(oSessionObject.getSessionId()).append(" ")
                                                .append(sbWhere.toString()).toString(),
                                                "startdate, enddate",1,-1);
                                   }else{
                                         aoActivityObjects =m_oSessionManager.getActivities(new StringBuffer()
                                         .append("sessionid=").append(oSessionObject.getSessionId()).toString(), "startdate, enddate",1,-1);
                                   }

                            }
                      }catch(Exception ex){}

                      // Every ordered session has a values entry, even when the lookups fail.
                      if(aoActivityObjects == null)aoActivityObjects = new ActivityObject[0];

                    m_hSessionsAndActivities.put(oSessionObject, aoActivityObjects);
                }

          }
         hOrderedSessionAndActivities.put("order", vOrderedTutorSessionsAndActivities);
         hOrderedSessionAndActivities.put("values",m_hSessionsAndActivities );
         return hOrderedSessionAndActivities;
    }
    /**
     * This method return the list of chats used by one learner during
     * the specified period.
     * @param lTraineeId The learner id
     * @param lDomainId The domain id
     * @param startDate Period start 
     * @param endDate Period end
     * @return Vector of chats
     */
    public Vector getTraineeChats( long lTraineeId, long lDomainId, long startDate, long endDate) {
        /*
         * 1. Retrieve sessionids from USERSESSIONS where USERTYPE=2 AND USERID=%lTraineeId
         * 2. Retrieve groupids from GROUPCONTENTS where childtype=2 and childid=%lTraineeId
         * 3. Retrieve SessionIds from USERSESSIONS where usertype=1 and userid IN (%groups ids from step 2)
         * 4. Retrieve chats from CHATS where sessionid IN (sessions from step1) OR sessionid IN (sessions from step 3)
         */

        UserSessionObject[] aUserSessions = null;
        StringBuffer sbUserSessionWhere = new StringBuffer();
        StringBuffer sbWhere = new StringBuffer();
        sbWhere.append("domainid=").append(lDomainId);
        
        boolean bCheckUserSession = true;
        boolean bCheckGroupSession = true;
        
        // Only learner-role (4), user-type-2 links in the given domain are considered direct
        // participation.
        sbUserSessionWhere.append("userrole=4 and usertype=2")
                .append(" and userid=").append(lTraineeId).append(" and domainid=").append(lDomainId);
        this.loadSessionManagerHome();
        try{
            aUserSessions = m_oSessionManager.getUserSessions(sbUserSessionWhere.toString(), null, 1, -1);
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeChats failed: Could not getUserSessions ", ex.getCause());
        }
        
        if (aUserSessions != null && aUserSessions.length > 0){
            
            // Session ids are written as quoted literals, so the database compares them as
            // strings.
            sbWhere.append(" and sessionid in (");
            for(int i=0; i<aUserSessions.length; i++){
                sbWhere.append("'").append(aUserSessions[i].getSessionId()).append("',");
            }
            sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
        }else{
            bCheckUserSession = false;
        }
        
        sbUserSessionWhere = new StringBuffer();
        
        GroupContentValue[] aGroups = null;
        StringBuffer sbGroupWhere = new StringBuffer();
        sbGroupWhere.append("childtype=2 and childid=").append(lTraineeId)
                .append(" and domainid=").append(lDomainId);
        
        this.loadGroupManagerHome();
        try{
            aGroups = m_oGroupManager.getGroupContents(sbGroupWhere.toString());
        }catch(RemoteException ex){
            oLogger.error("ReportManager.getTraineeChats failed: could not  getgroupContents ",ex.getCause());
        }
        
        if(aGroups !=null && aGroups.length>0){
            
            sbUserSessionWhere.append("usertype=1 and domainid=").append(lDomainId)
                    .append(" and userid in (");
            
            for(int i=0; i<aGroups.length; i++){
                sbUserSessionWhere.append("'").append(aGroups[i].getGroupId()).append("',");
            }
            
            sbUserSessionWhere.deleteCharAt(sbUserSessionWhere.length()-1).append(")");
            
        }
        
        try{
            // The buffer is only non-empty when at least one group was found, so no usersessions
            // query runs for a trainee without groups.
            if (sbUserSessionWhere != null && sbUserSessionWhere.toString().length()>0){
                
                aUserSessions = m_oSessionManager.getUserSessions(sbUserSessionWhere.toString(), null, 1, -1);
            }
            // If the group lookup was skipped, aUserSessions still holds the direct sessions from
            // the first query. In that case bCheckGroupSession stays true and those sessions are
            // appended again below.
            if (aUserSessions == null || aUserSessions.length<=0){
                bCheckGroupSession = false;
            }
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeChats failed: could not get usersessions ",ex.getCause());
        }
        
        if(aUserSessions != null && aUserSessions.length>0){
            // The OR is not wrapped in parentheses with the domain and first IN clause. SQL
            // precedence binds the AND terms first, so the domain filter applies only to the first
            // branch.
            sbWhere.append(" or sessionid in(");
            
            for(int i=0; i<aUserSessions.length; i++){
                sbWhere.append("'").append(aUserSessions[i].getSessionId()).append("',");
            }
            sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
        }
        
        // With no direct and no group sessions there is nothing to filter, so an empty Vector is
        // returned before any chat query runs.
        if (!bCheckUserSession && !bCheckGroupSession){
            return new Vector();
        }
        
        sbWhere.append(" and ((startdate>=").append(startDate).append(" and enddate<=")
                .append(endDate).append(") or (").append(" startdate<=").append(startDate)
                .append(" and enddate>=").append(startDate).append(") or (")
                .append(" startdate<=").append(endDate).append(" and enddate>=")
                .append(endDate).append("))");
                
        this.loadChatManagerHome();
        ChatValue[] aChats = null;
        try{
            aChats = m_oChatManager.getChats(sbWhere.toString(), "lower(title)");
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeChats failed: Could not getChats ", ex.getCause());
        }
        
        Vector vChats = new Vector();
        if(aChats != null && aChats.length > 0){
            
            for(int i=0; i<aChats.length; i++){
                // Duplicates are removed using ChatValue.equals, keeping the first occurrence in
                // title order. This costs a linear scan per chat.
                if (!vChats.contains(aChats[i]))
                vChats.add(aChats[i]);
            }
        }
        
        return vChats;
    }
    /**
     * This method return the list of forums used by one learner during
     * the specified period.
     * @param lTraineeId The learner id
     * @param lDomainid The domain id
     * @param startDate Period start 
     * @param endDate Period end
     * @return Vector of Forums
     */
    
    public Vector getTraineeForum( long lTraineeId, long lDomainid, long startDate, long endDate) {
        
        StringBuffer sbWhereGroups = new StringBuffer();
        sbWhereGroups.append("childtype=2 and childid=").append(lTraineeId)
                .append(" and domainid=").append(lDomainid);
                
        GroupContentValue[] aGroups = null;
        this.loadGroupManagerHome();
        try{
            aGroups = m_oGroupManager.getGroupContents(sbWhereGroups.toString());
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeForum failed : Could not get groupcontents ", ex.getCause());
        }
        
        StringBuffer sbWhere = new StringBuffer();
        StringBuffer sbWhere2 = new StringBuffer();
        
        sbWhere.append("associationtype=4 and associationid=")
                .append(lTraineeId).append(" and domainid=").append(lDomainid);
                
        if (aGroups != null && aGroups.length > 0){
            
            // Association type 4 ties a forum to the trainee and type 5 to one of the trainee's
            // groups. Type 3 is built from the same group ids in a second buffer, then appended
            // after the type 5 clause.
            sbWhere.append(" or (associationtype=5 and associationid in (");
            sbWhere2.append(" or (associationtype=3 and associationid in (");
            
            for (int i=0; i<aGroups.length; i++){
                sbWhere.append("'").append(aGroups[i].getGroupId()).append("',");
                sbWhere2.append("'").append(aGroups[i].getGroupId()).append("',");
            }
            // Both buffers end with a comma after the loop; it is removed before closing the IN
            // list and the clause parenthesis.
            sbWhere.deleteCharAt(sbWhere.length()-1).append("))");
            sbWhere2.deleteCharAt(sbWhere2.length()-1).append("))");
            sbWhere.append(sbWhere2);
        }
        
        // The date filter is ANDed onto the end of an OR chain, so by SQL precedence it binds only
        // to the last association clause.
        sbWhere.append(" and ((startdate>=").append(startDate).append(" and enddate<=")
                .append(endDate).append(") or (").append(" startdate<=").append(startDate)
                .append(" and enddate>=").append(startDate).append(") or (")
                .append(" startdate<=").append(endDate).append(" and enddate>=")
                .append(endDate).append("))");
        
        ForumObject[] aForums = null;
        this.loadForumManagerHome();
        try{
            aForums = m_oForumManager.getForums(sbWhere.toString(),"lower(forumtitle)",1,-1);
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeForums failed: could not getForums ",ex.getCause());
        }
        
        Vector vForums = new Vector();
        if (aForums != null && aForums.length > 0){
            for (int i=0; i<aForums.length; i++){
                // Duplicate forums are dropped by equals, keeping the first occurrence in title
                // order.
                if(!vForums.contains(aForums[i]))
                vForums.add(aForums[i]);
            }
        }
        return vForums;
    }

    /**
     * Returns for a forum and a user (trainee) the last access date, the access count and the
     * message count taken from the latest forum log entry of the period
     * <br/>
     * Description: get information for a forum for a trainee
     * @param lForumId Forum Id 
     * @param lUserId UserId
     * @param sdf format of output date
     * @param lFrom Period start 
     * @param lTo Period end
     * @return String[] with values
     */
    private String[] getForumInfo(long lForumId,long lUserId, SimpleDateFormat sdf, long lFrom, long lTo){

       // Defaults are returned when no log entry falls in the period: a one-space date, then
       // access count "0" and message count "0".
       String[] asForumInfo = new String[]{EMPTY_STRING,"0","0"};

       StringBuffer sWhere = new StringBuffer();
       sWhere.append("forumid=").append(lForumId)
             .append(" AND userid=").append(lUserId)
             .append(" AND accessdate >=").append(lFrom).
              append(" AND accessdate <=").append(lTo);

        // Entries are sorted newest first, so index 0 is the latest access in the period. The
        // counts are taken from that single entry, which assumes each log row holds running totals
        // rather than per-visit deltas.
        ForumLogValue[] aoForumLogValues = getForumLog(sWhere.toString(), "accessdate DESC", 1, -1) ;
        if(aoForumLogValues != null && aoForumLogValues.length>0){
            
            // Only the first entry's access date is formatted, using the caller's format.
            asForumInfo[0] = sdf.format(new Date(aoForumLogValues[0].getAccessdate()));
            
            long lTotalNbOfForumMessages=0;
            long lTotalNbOfAccessCount=0;
            ForumLogValue oForumLogValue = aoForumLogValues[0] ;
            if (oForumLogValue.getMessagecount()!= null) {   
                // The count is converted through its string form. A value that is not a plain
                // integer throws NumberFormatException, which is not caught here.
                lTotalNbOfForumMessages=new Long(new StringBuffer().append("").append(oForumLogValue.getMessagecount()).toString());
            }
            if( oForumLogValue.getAccesscount()!=null ){
                lTotalNbOfAccessCount= new Long(new StringBuffer().append("").append(oForumLogValue.getAccesscount()).toString());
            }
            asForumInfo[1] = String.valueOf(lTotalNbOfAccessCount);
            asForumInfo[2] = String.valueOf(lTotalNbOfForumMessages);
        }    
      return asForumInfo;
    }


	/**
	 * Calculates the total number of messages posted in a Forum's log(s).
	 * 
	 * @param lForumId -
	 *            the id of the forum that is used to calculate the total
	 *            message count.
	 * @return long - the total number of forum messages.
	 */
	private long getTotalNbOfForumMessages(long lForumId) {
		long lTotalNbOfForumMessages = 0L;

		Hashtable hTotalNbOfUsersInForum = null;
		Vector vUserid = new Vector();
		long lUsertTotalForumMsg = 0L;
		long lGroupTotalForumMsg = 0L;
		hTotalNbOfUsersInForum = new Hashtable();
		hTotalNbOfUsersInForum = getTotalNbOfUsersInForum(lForumId);
		// A null table means the forum has no log entries, and the result stays 0.
		if (hTotalNbOfUsersInForum != null && hTotalNbOfUsersInForum.size() > 0) {
			Enumeration enumeration = hTotalNbOfUsersInForum.keys();
			while (enumeration.hasMoreElements()) {
				Long LUserid = (Long) enumeration.nextElement();
				// The keys of a Hashtable are already distinct, so this check never skips a user;
				// it only guards the copy into the vector.
				if (!vUserid.contains(LUserid)) {
					vUserid.add(LUserid);
				}
			}
		}
		Iterator oIter = vUserid.iterator();
		while (oIter.hasNext()) {
			Long lUserId = (Long) oIter.next();
			// Each user's logs are fetched separately so that only that user's last entry feeds
			// the sum; the order of entries within the returned array decides which one counts as
			// last.
			ForumLogValue[] aoForumLogValues = getForumLog("forumid="
					+ lForumId + " AND userid=" + lUserId + " ");
			lUsertTotalForumMsg = getTotalNoOfMsglUser(aoForumLogValues);
			// The forum total is the sum of each user's last recorded count; for example, users
			// whose last entries hold 3 and 7 give 10.
			lGroupTotalForumMsg += lUsertTotalForumMsg;
		}
		lTotalNbOfForumMessages = lGroupTotalForumMsg;
		return lTotalNbOfForumMessages;
	}

	/**
	 * Calculates the list of users that have accessed the forum identified by
	 * the db id.
	 * 
	 * @param lForumId -
	 *            the id of the forum that is to be investigated as to the list
	 *            of users that have logged in to it.
	 * @return Hashtable - the hashtable of users who have accessed a certain
	 *         forum.
	 */
	private Hashtable getTotalNbOfUsersInForum(long lForumId) {
		Hashtable hTotalNbOfUsersInForum = null;

		/* Get the forum log for this forum id. */
		ForumLogValue[] aoForumLogValues = getForumLog("forumid=" + lForumId,
				"accessdate DESC");
		if (aoForumLogValues != null && aoForumLogValues.length > 0) {
			/*
			 * Create a Hashtable of users that have been identified as having
			 * accessed the forum.
			 */
			Hashtable hUsersInForum = null;
			hUsersInForum = new Hashtable();
			ForumLogValue oForumLogValue = null;
			for (int i = 0; i < aoForumLogValues.length; i++) {
				oForumLogValue = aoForumLogValues[i];

				Long lUserId = new Long(oForumLogValue.getUserId());

				/*
				 * Add the userid to the Hashtable if the HaShtable does not
				 * contain it already.
				 */
				if (!hUsersInForum.contains(lUserId)) {
					hUsersInForum.put(lUserId, lUserId);
				}
			}
			// Stays null when the forum has no log entries; callers must accept null rather than
			// an empty table.
			hTotalNbOfUsersInForum = hUsersInForum;
		}

		return hTotalNbOfUsersInForum;
	}

	/**
	 * Reads the message count stored in the last entry of a user's forum
	 * access logs.
	 * 
	 * @param aoForumLogValues -
	 *            the forum access logs of the user.
	 * @return long - the message count of the last log entry, 0 if there is
	 *         none.
	 */
	private long getTotalNoOfMsglUser(ForumLogValue[] aoForumLogValues) {
		long lTotalNbOfForumMessages = 0L;
		long lnNbLogs = 0L; // l'utilisateur a accede n fois au forum
		int iIndex = 0;
		/*
		 * If the array of FE logs is not empty, only the last instance is
		 * used to read the message count.
		 */
		if (aoForumLogValues != null && aoForumLogValues.length > 0) {

			/*
			 * Get the index that represents the last instance of the access log
			 * for the user.
			 */
			lnNbLogs = aoForumLogValues.length;
			if (lnNbLogs != 0) {
				// The array is non-empty here, so the index is always length - 1; for five log
				// entries the entry at index 4 is read and the earlier four are ignored.
				iIndex = new Long(lnNbLogs).intValue() - 1;
			}

			ForumLogValue oForumLogValue = aoForumLogValues[iIndex];
			if (oForumLogValue.getMessagecount() != null) {
				// The stored message count is taken as the user's running total, parsed back to a
				// long through its string form; a null count leaves the result at 0.
				lTotalNbOfForumMessages = new Long(""
						+ oForumLogValue.getMessagecount()).longValue();
			}
		}
		return lTotalNbOfForumMessages;
	}

	/**
	 * Gets the forums linked to the sessions in which the current trainee is
	 * enrolled.
	 * 
	 * @param lUserId -
	 *            The user id whose forum access details are being displayed.
	 * @param iReportType -
	 *            The report type to be requested.
	 * @param lStartDate -
	 *            The time from which to filter.
	 * @param lEndDate -
	 *            The time up to which to filter.
	 * @return ArrayList - a collection of forums that correspond to the user
	 *         id.
	 */
	private ArrayList getForums(long lUserId, int iReportType, long lStartDate,
			long lEndDate) {
		ArrayList oForums = null;

		/*
		 * Build the filter that will be used to display the Forums that are
		 * linked to this user.
		 */
		StringBuffer sWhere = new StringBuffer();

		// Report type 1 also matches forums attached to any group that contains the user; types 2
		// and 3 match only forums attached directly to the user. Any other type leaves the filter
		// starting with " AND", which the query cannot parse, so the lookup fails and null is
		// returned.
		if (iReportType == ConstantsStats.TRAINEE_REPORT) {
			sWhere.append("associationid=").append(lUserId).append(
					" OR associationid IN(SELECT groupid FROM groupcontents"
							+ " WHERE childid=").append(lUserId).append(")");
		} else if (iReportType == ConstantsStats.GROUP_REPORT) {
			sWhere.append("associationid=").append(lUserId);
		} else if (iReportType == ConstantsStats.TUTOR_REPORT) {
			sWhere.append("associationid=").append(lUserId);
		}

		// The three date branches keep a forum that lies wholly inside the range, that covers the
		// range start, or that covers the range end. With a range of 10 to 20, forums 12-18, 5-11
		// and 19-30 all match, while 1-9 and 21-30 do not.
		sWhere.append(" AND ((startdate>=");
		sWhere.append(lStartDate);
		sWhere.append(" AND enddate<=");
		sWhere.append(lEndDate);

		/*
		 * Below - the situation where startdate<=lStartDate<=enddate.
		 */
		sWhere.append(") OR (");
		sWhere.append(" startdate<=");
		sWhere.append(lStartDate);
		sWhere.append(" AND enddate>=");
		sWhere.append(lStartDate);

		/*
		 * Below - the situation where startdate<=lEndDate<=enddate.
		 */
		sWhere.append(") OR (");
		sWhere.append(" startdate<=");
		sWhere.append(lEndDate);
		sWhere.append(" AND enddate>=");
		sWhere.append(lEndDate);
		sWhere.append("))");

		ForumObject[] aoForums = null;
		try {
			loadForumManagerHome();
			aoForums = m_oForumManager.getForums(sWhere.toString(),
					"lower(forumtitle)", 1, -1);
		} catch (Exception ex1) {
			// Only the cause is logged; the method then carries on with no forums and returns
			// null.
			oLogger.error("ReportManager.getForums failed: could not getForums ", ex1.getCause());
		}

		// Duplicate forum ids are dropped while the first occurrence keeps its place in the title
		// order. The result is null, not empty, when nothing matches or the lookup fails.
		if (aoForums != null && aoForums.length > 0) {
			int iForumCount = 0;
			ArrayList oForumIds = new ArrayList();
			oForums = new ArrayList();
			for (iForumCount = 0; iForumCount < aoForums.length; iForumCount++) {
				if (!oForumIds
						.contains(new Long(aoForums[iForumCount].getForumid()))) {
					oForumIds.add(new Long(aoForums[iForumCount].getForumid()));
					oForums.add(aoForums[iForumCount]);
				}
			}

		}

		return oForums;
	}

	/**
	 * Gets the groups of which the user is a member, with their rights
	 * profiles.
	 * 
	 * @param lUserid -
	 *            The user id whose groups are being retrieved.
	 * @return Hashtable - under "order" the ordered groups that contain the
	 *         user id, under "traineegroups" the groups referencing a rights
	 *         profile as the associated value.
	 */
	public Hashtable getUserGroups(long lUserid) {
		Hashtable hTraineeGroups = new Hashtable();
		Hashtable hTraineeGroupsAndOrder = new Hashtable();
		Vector vGroupsOrdered = new Vector();
		// Child type 2 restricts the group contents to those whose child is this user.
		String sWhere = new StringBuffer().append("childid=").append(lUserid)
				.append(" and childtype=").append(2)
				.toString();
		String sSort = "lower(label) ASC";
		GroupValue[] aoUserGroups = null;
		aoUserGroups = getGroups(sWhere, sSort);

		if (aoUserGroups != null && aoUserGroups.length > 0) {

			loadSecurityManagerHome(); // for user roles

			GroupValue oGroupValue = null;
			RoleValue oRoleValue = null;
			for (int iGroupCount = 0; iGroupCount < aoUserGroups.length; iGroupCount++) {
				oGroupValue = aoUserGroups[iGroupCount];

				// The ordered vector keeps the label sort from the query; the table holds only
				// groups whose role lookup returned a value, so it may list fewer groups than the
				// vector.
				if (!vGroupsOrdered.contains(oGroupValue)) {
					vGroupsOrdered.add(oGroupValue);
				}

				try {
					oRoleValue = m_oSecurityManager.getRole(new Long(
							oGroupValue.getType()));
					if (oRoleValue != null) {
						hTraineeGroups.put(oGroupValue, oRoleValue);
					}
				} catch (Exception ex) {
					System.err.println("Error in groupUsers");
				}

			}
		}
		// Both keys are always present, holding empty collections when the user belongs to no
		// group.
		hTraineeGroupsAndOrder.put("order", vGroupsOrdered);
		hTraineeGroupsAndOrder.put("traineegroups", hTraineeGroups);
		return hTraineeGroupsAndOrder;
	}

	/**
	 * Gets the user's groups based on a filter on the group contents.
	 * 
	 * @param sWhere
	 *            [String] - the where filtering string.
	 * @param sSortBy
	 *            [String] - the sorting string.
	 * @return [GroupValue] the list of groups of which this user is a member.
	 */
	public GroupValue[] getGroups(String sWhere, String sSortBy) {
		GroupValue[] aUserGroups = null;
		GroupContentValue[] aGroupContents = null;
		long[] aGroupIds = null;
		m_oGroupManager = getGroupManager();
		try {
			aGroupContents = m_oGroupManager.getGroupContents(sWhere);
		} catch (Exception e) {
			System.err
					.print("Could not retrieve user groups :" + e);
		}
		String where = null;
		// No group contents, or a failed lookup, skips the second query and returns null.
		if (aGroupContents != null && aGroupContents.length > 0) {
			StringBuffer sbWhere = new StringBuffer();
			sbWhere.append("groupid in (");
			// Each group id is quoted and the last one closes the list; ids 4 and 9 give groupid
			// in ('4','9').
			for (int i = 0; i < aGroupContents.length; i++) {
				if (i == (aGroupContents.length - 1)) {
					sbWhere.append("'").append(aGroupContents[i].getGroupId())
							.append("')");
				} else {
					sbWhere.append("'").append(aGroupContents[i].getGroupId())
							.append("',");
				}

			}
			where = sbWhere.toString();
			try {
				aUserGroups = m_oGroupManager.getGroups(where, sSortBy);
			} catch (RemoteException err) {
				System.err
						.print("ReportManager.getGroups " + err);
			}
		}

		return aUserGroups;
	}

	/**
	 * Creates the Group Manager through its home interface if not done yet.
	 * 
	 * @return m_oGroupManager - the Group Manager EJB.
	 */
	protected GroupManager getGroupManager() {
		// The manager is created once and kept in the field; a failed creation leaves it null, so
		// the next call tries again.
		if (m_oGroupManager == null) {
			try {
				GroupManagerHome oGroupManagerHome = null;
				oGroupManagerHome = (GroupManagerHome) EJBUtils
						.getHome(
								"java:comp/env/ejb/GroupManager",
								GroupManagerHome.class);

				if (oGroupManagerHome != null) {
					m_oGroupManager = oGroupManagerHome.create();
				}
			} catch (Exception e) {
				System.err
						.print("Couldn't create GroupManager : " + e);
			}
		}
		return m_oGroupManager;
	}

	/**
	 * Gets the groups that the trainee is linked to.
	 * 
	 * @param lTraineeId -
	 *            the trainee id.
	 * @param lStartDate -
	 *            the start date of restriction.
	 * @param lEndDate -
	 *            the end date of restriction.
	 * @return Hashtable - the groups of the trainee, each referencing its
	 *         rights profile.
	 */
	public Hashtable getTraineeGroups(long lTraineeId, long lStartDate,
			long lEndDate) {
		Hashtable hTraineeGroups = null;

		Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId,
				lStartDate, lEndDate, false);
		// Only the "values" table of the returned pair is used here; the session order is not
		// needed because the groups are sorted by label in the query.
		Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered
				.get("values");
		if (hSessionsAndActivities != null
				&& !hSessionsAndActivities.isEmpty()) {
			SessionObject oSessionObject = null;
			Enumeration enumSessions = hSessionsAndActivities.keys();

			StringBuffer sWhere = new StringBuffer(); // Can potentially be very
			// long, use
			// StringBuffer
			// not String.

			sWhere
					.append(
							"groupid IN(SELECT userid FROM usersessions WHERE usertype=")
					.append(1).append(
							" AND sessionid IN(");
			// Null sessions are skipped; the trailing comma is removed after the loop. If every
			// session were null, the removal would take the opening parenthesis instead.
			while (enumSessions.hasMoreElements()) {
				oSessionObject = (SessionObject) enumSessions.nextElement();

				if (oSessionObject != null) {
					sWhere.append(oSessionObject.getSessionId()).append(',');
				}
			}

			// Groups must both be attached to one of the trainee's sessions with user type 1 and
			// contain the trainee.
			sWhere
					.deleteCharAt(sWhere.length() - 1)
					.append(
							")) AND groupid IN(SELECT groupid FROM groupcontents "
									+ "WHERE childid=").append(lTraineeId)
					.append(")");

			GroupValue[] aoUserGroups = null;
			try {
				loadGroupManagerHome();
				loadSecurityManagerHome();
				aoUserGroups = m_oGroupManager.getGroups(sWhere.toString(),
						"lower(label)", 1, -1);
			} catch (Exception ex) {
			}

			if (aoUserGroups != null && aoUserGroups.length > 0) {
				hTraineeGroups = new Hashtable();

				GroupValue oGroupValue = null;
				RoleValue oRoleValue = null;
				for (int iGroupCount = 0; iGroupCount < aoUserGroups.length; iGroupCount++) {
					oGroupValue = aoUserGroups[iGroupCount];

					try {
						oRoleValue = m_oSecurityManager.getRole(new Long(
								oGroupValue.getType()));
						// Unlike getUserGroups, a null role is stored here as well; a failed
						// lookup for one group only skips that group.
						hTraineeGroups.put(oGroupValue, oRoleValue);
					} catch (Exception ex) {
					}
				}
			}
		}
		// Null when the trainee has no sessions in the range or no matching groups.
		return hTraineeGroups;
	}

	/**
	 * Gets the type of session the tutor works on: groups-based or
	 * trainees-based.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @param lTutorId -
	 *            the id of the user that is linked to this session.
	 * @return String - the constant that points to the LM string resource.
	 */

	/*
	 * A tutor uses "tutored groups" when at least an activity is assigned to
	 * him in the session, otherwise "tutored trainees".
	 */

	private String getTutoredSessionType(long lSessionId, long lTutorId) {
		// The trainees type is the default and is kept if the count query fails.
		String sTutoredSessionType = "stats.reporttutoredsessiontypetrainees";
		long lTutoredByActivity = 0L;
		try {
			loadTutorSessionManagerHome();
			lTutoredByActivity = m_oTutorSessionManager
					.getTutorSessionsCount("activityid>0 AND sessionid="
							+ lSessionId + " AND tutorid=" + lTutorId);
			// Any tutor session row with an activity id above 0 makes the session activity-based.
			if (lTutoredByActivity > 0L) {
				sTutoredSessionType = "stats.reporttutoredsessiontypeactivities";
			}
		} catch (Exception ex) {
			// sTutoredSessionType - no change.
		}
		return sTutoredSessionType;
	}

	/**
	 * Gets the number of users associated to a session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @param iUserType -
	 *            the type of the user that is linked to this session.
	 * @return long - the total number of users.
	 */
	private long getNbOfTrainees(long lSessionId, int iUserType) {
		long lNbOfTrainees = 0L;

		try {
			loadSessionManagerHome();
			lNbOfTrainees = m_oSessionManager
					.getUserSessionsCount("sessionid=" + lSessionId
							+ " AND usertype=" + iUserType);
		} catch (Exception ex) {
		}

		return lNbOfTrainees;
	}

	/**
	 * Gets the number of distinct users associated to a session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @param iUserType -
	 *            the type of the user that is linked to this session.
	 * @return long - the total number of users.
	 */
	private long getNbOfTraineeDistinct(long lSessionId, int iUserType) {
		long lNbOfTrainees = 0L;

		try {
			loadSessionManagerHome();
			lNbOfTrainees = m_oSessionManager
					.getUserSessionsDistinct("select * from usersessions where "
						+ " sessionid=" + lSessionId + " AND usertype="
							+ iUserType + " ");
		} catch (Exception ex) {
		}

		return lNbOfTrainees;
	}

	/**
	 * Collects the distinct groups and users tutored by the current user across all of their
	 * activities. Both keys are set only when at least one activity was found; otherwise an empty
	 * table is returned.
	 */
	private Hashtable getTutoredSessionGroupsAndTrainees(long lSessionid,
			long m_lCurrentUserId, long lTimefrom, long lTimeto) {
		Hashtable hResult = new Hashtable();
		Vector vActivities = new Vector();
		Vector vUsers = new Vector();
		Vector vGroups = new Vector();

		try {
			vActivities.addAll(getTutoredActivityObjects(m_lCurrentUserId,
					lTimefrom, lTimeto));

			if (vActivities != null && !vActivities.isEmpty()) {
				ActivityObject oActivity = null;
				Iterator iter = vActivities.iterator();

				while (iter.hasNext()) {
					oActivity = (ActivityObject) iter.next();
					if (oActivity != null) {
						// Any failure here, including a null result from getTutored, aborts the
						// whole loop, and the table stays empty.
						Hashtable hTutored = getTutored(lSessionid, oActivity
								.getActivityId(), m_lCurrentUserId);
						GroupValue[] aGroupValue = (GroupValue[]) hTutored
								.get("groups");
						UserValue[] aUserValue = (UserValue[]) hTutored
								.get("users");

						if (aGroupValue != null && aGroupValue.length > 0) {
							for (int i = 0; i < aGroupValue.length; i++) {
								if (!vGroups.contains(aGroupValue[i])) {
									vGroups.add(aGroupValue[i]);
								}
							}
						}
						if (aUserValue != null && aUserValue.length > 0) {
							for (int i = 0; i < aUserValue.length; i++) {
								if (!vUsers.contains(aUserValue[i])) {
									vUsers.add(aUserValue[i]);
								}
							}
						}
					}
				}

				// Hashtable returned
				hResult.put("users", vUsers);
				hResult.put("groups", vGroups);
			}

		} catch (Exception ex) {
			System.err
					.println("Error in ReportManager.getTutoredSessionGroupsAndTrainees "
							+ ex);
		}

		return hResult;
	}

	/**
	 * Activities are gathered in session order and duplicates are dropped, so the first occurrence
	 * decides the position.
	 */
	private Vector getTutoredActivityObjects(long m_lCurrentUserId,
			long lTimefrom, long lTimeto) {
		Vector vResult = new Vector();

		try {
			Hashtable hSessionAndActivitiesOrdered = getTutorSessionsAndActivities(
					m_lCurrentUserId, lTimefrom, lTimeto);
			Hashtable hSessionAndActivities = (Hashtable) hSessionAndActivitiesOrdered
					.get("values");
			Vector vOrderedSession = (Vector) hSessionAndActivitiesOrdered
					.get("order");
			// A missing order vector is treated as empty, which yields no activities even when the
			// values table has entries.
			if (vOrderedSession == null) {
				vOrderedSession = new Vector();
			}
			ActivityObject[] aoActivityObjects = null;
			if (hSessionAndActivities != null
					&& !hSessionAndActivities.isEmpty()) {
				SessionObject oSessionObject = null;
				Iterator itSessions = vOrderedSession.iterator();
				while (itSessions.hasNext()) {
					oSessionObject = (SessionObject) itSessions.next();
					if (oSessionObject != null) {
						aoActivityObjects = (ActivityObject[]) hSessionAndActivities
								.get(oSessionObject);
						if (aoActivityObjects != null
								&& aoActivityObjects.length > 0) {
							for (int i = 0; i < aoActivityObjects.length; i++) {
								if (!vResult.contains(aoActivityObjects[i])) {
									vResult.add(aoActivityObjects[i]);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.err
					.println("Error in ReportManagerEJB.getTutoredActivityObjects: "
							+ e);
		}

		return vResult;
	}

	private Hashtable getTutored(long lSessionid, long lActivityid,
			long m_lCurrentUserId) {
		Hashtable hTutored = null;

		try {
			loadSessionManagerHome();
			hTutored = m_oSessionManager.getTutored(lSessionid, lActivityid,
					m_lCurrentUserId);
		} catch (Exception e) {
			System.err
					.println("Error in ReportManagerEJB.getTutored: " + e);
		}
		// Null when the lookup fails.
		return hTutored;
	}

	/**
	 * Gets the total number of trainees in the groups associated to a
	 * session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @return long - the total number of users in the session's groups.
	 */
	private long getTotalNbOfTrainees(long lSessionId) {
		long lTotalNbOfTrainees = 0L;

		try {
			loadUserManagerHome();
			// Counts users who belong to any group attached to the session with user type 1; a
			// user in two such groups is counted once by the IN filter.
			lTotalNbOfTrainees = m_oUserManager.getUsersCount("id IN(SELECT childid FROM "
							+ "groupcontents WHERE groupid IN(SELECT userid FROM usersessions"
							+ " WHERE sessionid=" + lSessionId
							+ " AND usertype=" + 1 + "))");
		} catch (Exception ex) {
		}

		return lTotalNbOfTrainees;
	}

	/**
	 * Gets the number activities linked to a session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @return long - the total number of activities.
	 */
	private long getNbOfActivities(long lSessionId) {
		long lNbOfActivities = 0L;

		try {
			loadSessionManagerHome();
			lNbOfActivities = m_oSessionManager.getActivitiesCount("sessionid="
					+ lSessionId);
		} catch (Exception ex) {
		}

		return lNbOfActivities;
	}

	/**
	 * Gets the number of exercises linked to an activity.
	 * 
	 * @param lActivityId -
	 *            The Activity id.
	 * @return long - the number of exercises of the last content aggregation
	 *         of the activity that has SCOs.
	 */
	private long getNbOfExercises(long lActivityId) {
		long lNbOfExercises = 0L;

		try {
			loadContentManagerHome();
			loadExerciseManagerHome();
			ContentAggregationsObject[] aoContentAggregationsObject = m_oContentManager
					.getCAs("id IN(SELECT id FROM activities"
							+ " WHERE activityid=" + lActivityId + ")");

			if (aoContentAggregationsObject != null
					&& aoContentAggregationsObject.length > 0) {
				StringBuffer sWhere = null;
				ContentAggregationsObject oContentAggregationsObject = null;
				// The count is overwritten for each content aggregation that has SCOs, so the last
				// such aggregation decides the result.
				for (int iCACount = 0; iCACount < aoContentAggregationsObject.length; iCACount++) {
					long[] aAllSCOIds = null;
					oContentAggregationsObject = aoContentAggregationsObject[iCACount];

					aAllSCOIds = m_oDeskUtilityContent
							.getAllSCOChildrenForCAId(oContentAggregationsObject.id);
					if (aAllSCOIds != null && aAllSCOIds.length > 0) {
						sWhere = new StringBuffer(); // Can potentially be very
						// long, use
						// StringBuffer
						// not String.
						sWhere.append("contentid IN(");
						for (int iSCOCount = 0; iSCOCount < aAllSCOIds.length; iSCOCount++) {
							sWhere.append(aAllSCOIds[iSCOCount]).append(',');
						}
						// Exercises of types 2 and 3 are counted; for SCO ids 5 and 8 the filter
						// reads contentid IN(5,8) AND type IN(2,3).
						sWhere.deleteCharAt(sWhere.length() - 1).append(
								") AND type IN(").append(
								2).append(',')
								.append(3).append(
										')');
						lNbOfExercises = m_oExerciseManager
								.getXmlDatasCount(sWhere.toString());
					}
				}
			}
		} catch (Exception ex) {
		}

		return lNbOfExercises;
	}

	/**
	 * Gets the info about a given exercises linked to an activity.
	 * 
	 * @param lActivityId -
	 *            The Activity id.
	 * @param lUserId -
	 *            The User id.
	 * @return [int] int[0]:the total number of exercises answered to at least
	 *         once. int[1]: the total number of exercises corrected.
	 */
	private int[] getExerciseInfo(long lActivityId, long lUserId) {
		int[] aiExerciseInfo = { 0, 0 };
		ExerciseAnswersObject[] aoExerciseAnswersObject = null;
		try {
			loadExerciseManagerHome();
			aoExerciseAnswersObject = m_oExerciseManager.getExerciseAnswers(
					"activityid=" + lActivityId + " AND userid=" + lUserId,
					null, 1, -1);
		} catch (Exception ex) {
		}

		// A failed lookup or no answers leaves both counts at 0.
		if (aoExerciseAnswersObject != null && aoExerciseAnswersObject.length > 0) {
			int iNbExercisesCorrected = 0;

			ExerciseAnswersObject oExerciseAnswersObject = null;
			for (int iAnswerCount = 0; iAnswerCount < aoExerciseAnswersObject.length; iAnswerCount++) {
				oExerciseAnswersObject = aoExerciseAnswersObject[iAnswerCount];

				if (oExerciseAnswersObject.corrected > 0) {
					iNbExercisesCorrected++;
				}
			}

			// Every answer row counts once as answered, so the first figure is the row count; the
			// second counts rows with a corrected value above 0.
			aiExerciseInfo[0] = aoExerciseAnswersObject.length;
			aiExerciseInfo[1] = iNbExercisesCorrected;
		}
		return aiExerciseInfo;
	}


	/**
	 * Builds the group report as an XML string. The root is <report>, holding the title, CSS and
	 * date elements, an optional <party> block for the group, then one <table> per report family
	 * requested in aReports. Labels come from parameters by "stats.*" key, and dates are formatted
	 * with sdf in oLocale. oReport.sReportname is set as a side effect.
	 */
	private String generateGroupReport(Map parameters, long lGroupId, Locale oLocale, int[] aReports, Date dateFrom, Date dateTo
		, long lDomainid, ReportObject oReport,String sContextPath,String sExtFormat) {
		// The "MMMM" pattern gives the full month name in oLocale's language, e.g. "05 mars 2004"
		// for a French locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", oLocale);
		Map hGroupReport = new HashMap();
		StringBuffer sReportname = new StringBuffer();
		GroupValue oGroup = null;
		// Retrieve group by group id
		loadGroupManagerHome();
		try {
			oGroup = m_oGroupManager.getGroup(new Long(lGroupId));
		} catch (Exception ex) {
			System.err.println("Could not getGroup " + ex.getCause());
		}
		// construct the report name
		String sName = createReportName(oGroup.getLabel().toLowerCase(),sExtFormat);
		// set the output file name
		oReport.sReportname = sName;
		// set css file path
		String cssPath = "/xsl/stats_report.css";
		// Initialize xml report
		Element eReport = new Element("report");
		// Html title
		Element eHTMLTitle = new Element("htmltitle");
		// String.valueOf turns a missing key into the text "null", so every label key used here
		// must be present in parameters.
		eHTMLTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportgrouptitle")));
		eReport.addContent(eHTMLTitle);
		// title
		Element eTitle = new Element("title");
		eTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportgrouptitle")));
		eReport.addContent(eTitle);
		// css
		Element eCss = new Element("css");
		eCss.setAttribute("name",  sContextPath + cssPath);
		eReport.addContent(eCss);
		// The <party> element is written only when the group was found.
		if (oGroup != null) { // group exist
			Vector vTrainee = null;
			int iNumTrainee = 0;
			String sGroupType = null;
			try {
				iNumTrainee = m_oGroupManager.getAllUsersInGroupCount(lGroupId);
			} catch (Exception ex1) {
				System.err.println("could not getallUsersInGroup " + ex1.getMessage());
			}
			RoleValue oRole = null;
			// Retrieve role by group type
			loadSecurityManagerHome();
			try {
				// The group type is looked up as a role id. When no role comes back, the type
				// falls back to the "none" label below.
				oRole = m_oSecurityManager.getRole(new Long(oGroup.getType()));
			} catch (Exception ex2) {
				System.err.println("could not getRole " + ex2.getMessage());
			}
			if (oRole != null) {
				sGroupType = oRole.getLabel();
			}
			// Translate the group type
			if (sGroupType == null) {
				sGroupType = String.valueOf(parameters.get("stats.reporttraineetypenone"));
			}
			// Initialize the report parameters
			Element eParty = new Element("party");
			eParty.setAttribute("name", "Group");
			// group name
			setParam(oGroup.getLabel() + " ", " Trainees", eParty);
			// trainee type
			setParam(String.valueOf(parameters.get("stats.reporttraineetype")) + " :", " " + sGroupType, eParty);
			// number of trainees in group
			setParam(String.valueOf(parameters.get("stats.reportgroupnumtrainee")), "" + iNumTrainee, eParty);
			// date created
			setParam(String.valueOf(parameters.get("stats.reportgroupdatecreated")), " " + sdf.format(oGroup.getDateCreated()), eParty);
			eReport.addContent(eParty);
		} // if oGroup
		// set report dates
		Element eDates = new Element("dates");
		// The "to" attribute carries one extra leading space that "from" does not.
		eDates.setAttribute("from", String.valueOf(parameters.get("stats.reportcommondatefrom")) + EMPTY_STRING + sdf.format(dateFrom));
		eDates.setAttribute("to", " " + String.valueOf(parameters.get("stats.reportcommondateto")) + EMPTY_STRING + sdf.format(dateTo));
		eReport.addContent(eDates);
		boolean bRoadMap = false;
		boolean bConnection = false;
		boolean bTotalTime = false;
		boolean bAverageTime = false;
		boolean bExercise = false;
		boolean bForum = false;
		boolean bChat = false;
		// Each requested code is recorded in hGroupReport and raises one family flag. Codes 1 and
		// 2 select the road map, 7 to 9 the exercises, and each of 3, 4, 5, 6 and 10 its own
		// table. A repeated code only rewrites the same key. Codes outside 1 to 10 are ignored.
		for (int i = 0; i < aReports.length; i++) {
			switch (aReports[i]) {
				case ConstantsStats.REPORT_GROUP_LIST_OF_USERS :
					// fall through case 2
				case ConstantsStats.REPORT_GROUP_LIST_OF_SESSION :
					// Value equals key; later sections only test containsKey to tell codes 1 and
					// 2, or 7, 8 and 9, apart.
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bRoadMap == false)
						bRoadMap = true;
					break;
				case ConstantsStats.REPORT_GROUP_CONNECTION_DETAILS :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					bConnection = true;
					break;
				case ConstantsStats.REPORT_GROUP_TIME_DETAILS :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bTotalTime == false)
						bTotalTime = true;
					break;
				case ConstantsStats.REPORT_GROUP_AVERAGE_TIME_DETAILS :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bAverageTime == false)
						bAverageTime = true;
					break;
				case ConstantsStats.REPORT_GROUP_CHAT :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					// bChat is set here, but no table below is built from it.
					bChat = true;
					break;
				case ConstantsStats.REPORT_GROUP_EXERCISE_QUIZ :
					// fall through case 8
				case ConstantsStats.REPORT_GROUP_EXERCISE_CASESTUDY :
					// fall through case 9
				case ConstantsStats.REPORT_GROUP_EXERCISE_SCORM :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bExercise == false)
						bExercise = true;
					break;
				case ConstantsStats.REPORT_GROUP_FORUM :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					bForum = true;
					break;
			}
		} // for
		// One road map table holds up to two parts: the user list for code 1 and the session list
		// for code 2. Both sit in the same <table>.
		if (bRoadMap) {
			Element eTable = new Element("table");
			eTable.setAttribute("width", "25.0%");
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonroadmap")));
			if (hGroupReport.containsKey(new Integer(ConstantsStats.REPORT_GROUP_LIST_OF_USERS)))
				{
				// set title
				eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportgrouplistofusers")));
				// set style
				eTable.setAttribute("style", "light_purple");
				// set columns
				setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eTable);
				setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eTable);
				setColumn(String.valueOf(parameters.get("stats.reporttraineeorg")), "purple", eTable);
				setColumn(String.valueOf(parameters.get("stats.reporttraineeemail")), "purple", eTable);
				// add <subtable> and <block>
				Element eSubTable = new Element("subtable");
				Element eBlock = new Element("block");
				// get ordered traineeAndSessions Hashtable
				Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
				Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
				// create an empty vector
				Vector vOrder = null;
				// get the users order list
				vOrder = (Vector) hTraineesAndSessionsOrdered.get("order");
				// A missing order list means no rows, even when "values" is filled.
				if (vOrder == null) {
					vOrder = new Vector();
				}
				if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
					//	iterate on the vector
					Iterator oIter = vOrder.iterator();
					UserValue oUserValue = null;
					while (oIter.hasNext()) {
						oUserValue = (UserValue) oIter.next();
						// Only users in the order list that also have an entry in "values" get a
						// row.
						if (oUserValue != null && hTraineesAndSessions.get(oUserValue) != null) {
							// add <row> and contents
							Element eRow = new Element("row");
							setXmlData(oUserValue.getLastName(), "", eRow);
							setXmlData(oUserValue.getFirstName(), "", eRow);
							setXmlData(oUserValue.getOrganisme(), "", eRow);
							setXmlData(oUserValue.getEmail(), "", eRow);
							// add <row> in <block>
							eBlock.addContent(eRow);
						}
					}
				}
				// add <block> in <subTable>
				eSubTable.addContent(eBlock);
				// add <subTable> in <table>
				eTable.addContent(eSubTable);
			} // bGroupRoadMap trainee
			if (hGroupReport.containsKey(new Integer(ConstantsStats.REPORT_GROUP_LIST_OF_SESSION)))
				{
				Element eSummary = new Element("summarytable");
				// set title
				eSummary.setAttribute("title",String.valueOf(parameters.get("stats.reportgrouplistofsessions")));
				// set type;
				eSummary.setAttribute("type", "");
				// set style
				eSummary.setAttribute("style", "light_purple");
				// set summarytable width
				eSummary.setAttribute("width", "33.3%");
				// set columns
				setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSummary);
				setColumn(String.valueOf(parameters.get("stats.reportgroupstartdate")), "purple", eSummary);
				setColumn(String.valueOf(parameters.get("stats.reportgroupenddate")), "purple", eSummary);
				// get ordered traineeAndSessions Hashtable
				Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
				Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
				// create an empty vector
				Vector oVectorOrdered = null;
				// get userorder
				oVectorOrdered = (Vector) hTraineesAndSessionsOrdered.get("order");
				if (oVectorOrdered == null) { // no user order found
					oVectorOrdered = new Vector();
				}
				if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
					//	iterate on the vector
					Iterator oIter = oVectorOrdered.iterator();
					UserValue oUserValue = null;
					// The session list is taken from the first user in the order list only. It
					// uses that user's own ordered session Hashtable, which has the same
					// "values"/"order" shape.
					if (oIter.hasNext()) {
						oUserValue = (UserValue) oIter.next();
						// get first user hashtable ordered
						Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
						if (oUserValue != null && hSessionsAndActivitiesOrdered != null) {
							// get the first user sessionAndActivities hashtable
							Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
							// create an empty vector
							Vector vOrdred = null;
							// get the SessionAndActivities list
							vOrdred = (Vector) hSessionsAndActivitiesOrdered.get("order");
							if (vOrdred == null) { // no session order found
								vOrdred = new Vector();
							}
							if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
								// add <subtable> and <block>
								Element eSubtable = new Element("subtable");
								Element eBlock = new Element("block");
								//	iterate on the vector
								Iterator oIteror = vOrdred.iterator();
								SessionObject oSessionObject = null;
								while (oIteror.hasNext()) {
									oSessionObject = (SessionObject) oIteror.next();
									// Null entries in the session order are skipped without a row.
									if (oSessionObject != null) {
										// add <row> and contents
										Element eRow = new Element("row");
										setXmlData(oSessionObject.getName(), "", eRow);
										setXmlData(sdf.format(oSessionObject.getStartDate()), "", eRow);
										setXmlData(sdf.format(oSessionObject.getEndDate()), "", eRow);
										// add <row> in <block>
										eBlock.addContent(eRow);
									}
								}
								// add <block> in <subtable>
								eSubtable.addContent(eBlock);
								//  add <subtable> in <summarytable>
								eSummary.addContent(eSubtable);
							}
						}
					} // if (oIter.hasNext())
				}
				// add <summarytable> in <table>
				eTable.addContent(eSummary);
			} // bGroupRoadMap session
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadMap
		if (bConnection) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportconnectiondetailtitle")) + "" + sdf.format(dateFrom)
				+ "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonconnectiontime")));
			// set association table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "16.6%");
			// set columns
			setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttraineeorg")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttraineeemail")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttimespent")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eTable);
			// add <subtable> and <block>
			Element eSubTable = new Element("subtable");
			Element eBlock = new Element("block");
			// create an empty vector
			Vector vOrderedTrainees = null;
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// get users order list
			vOrderedTrainees = (Vector) hTraineesAndSessionsOrdered.get("order");
			if (vOrderedTrainees == null) {
				vOrderedTrainees = new Vector();
			}
			// lTotalTime sums the first element of each trainee's connection info. iTraineeCount
			// counts only the trainees that got a row.
			long lTotalTime = 0;
			int iTraineeCount = 0;
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				//	iterate on the vector
				Iterator oIter = vOrderedTrainees.iterator();
				UserValue oUserValue = null;
				String sCss = "";
				long[] alConnectionTimeInfo = null;
				while (oIter.hasNext()) {
					oUserValue = (UserValue) oIter.next();
					if (oUserValue != null && hTraineesAndSessions.get(oUserValue) != null) {
						// get user connection time info
						alConnectionTimeInfo = getConnectionTime(oUserValue.getId(), dateFrom.getTime(), dateTo.getTime());
						// A trainee whose connection info is null gets no row and is left out of
						// both the total and the average.
						if (alConnectionTimeInfo != null) {
							lTotalTime += alConnectionTimeInfo[0];
							// The post-increment tests the count before this row. The first row is
							// plain, the second light_grey, and so on alternately. After the loop
							// the count equals the number of rows written.
							if ((iTraineeCount++) % 2 != 0) {
								sCss = "light_grey";
							}
							else {
								sCss = "";
							}
							// add <row> and contents
							Element eRow = new Element("row");
							setXmlData(oUserValue.getLastName(), sCss, eRow);
							setXmlData(oUserValue.getFirstName(), sCss, eRow);
							setXmlData(oUserValue.getOrganisme(), sCss, eRow);
							setXmlData(oUserValue.getEmail(), sCss, eRow);
							// user total connection time
							setXmlData(formatTime(alConnectionTimeInfo[0]), sCss, eRow);
							// user last access date
							setXmlData(sdf.format(new Date(alConnectionTimeInfo[1])), sCss, eRow);
							// add <row> in <block>
							eBlock.addContent(eRow);
						}
					}
				}
				// add <block> in <subTable>
				eSubTable.addContent(eBlock);
				// add <subTable> in <table>
				eTable.addContent(eSubTable);
			}
			// With no rows the total stays 0, so forcing the divisor to 1 makes the average row
			// show the same zero time.
			if (iTraineeCount == 0) {
				iTraineeCount = 1; // don't divide by zero
			}
			// add <summarytable> in <table>
			Element eSummary = new Element("summarytable");
			// set summarytable width
			eSummary.setAttribute("width", "16.6%");
			// add <subtable> in <summarytable>
			Element eSubTab = new Element("subtable");
			// add <block> in <subtable>
			Element eBlo = new Element("block");
			// add <row> in <block>
			Element eRow = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reporttotal")), "purple", eRow);
			setXmlData("", "purple", eRow);
			setXmlData("", "purple", eRow);
			setXmlData("", "purple", eRow);
			setXmlData(formatTime(lTotalTime), "purple", eRow);
			setXmlData("", "purple", eRow);
			// add <row> in <block>
			Element eRow1 = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reportgrouptraineeaverage")), "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			// Integer division truncates, e.g. a total of 100 over 3 trainees gives 33.
			setXmlData(formatTime(lTotalTime/iTraineeCount), "purple", eRow1);
			setXmlData("", "purple", eRow1);
			// add two <row> in <block>
			eBlo.addContent(eRow);
			eBlo.addContent(eRow1);
			// add <block> in <subtable>
			eSubTab.addContent(eBlo);
			// add <subtable> in <summarytable>
			eSummary.addContent(eSubTab);
			// add <summarytable> in <table>
			eTable.addContent(eSummary);
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadconnection
		if (bTotalTime) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportcumulatedtimelisttitle"))
				+ " " + sdf.format(dateFrom) + " " + String.valueOf(parameters.get("stats.reportandthe")) + " " + sdf.format(dateTo)
				+ " " + String.valueOf(parameters.get("stats.reportgroupaccesslisttitlenext")));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommoncumulatedtime")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "14.3%");
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// create an empty vector
			Vector oVectorOdered = null;
			// get the users order list
			oVectorOdered = (Vector) hTraineesAndSessionsOrdered.get("order");
			if (oVectorOdered == null) { // no user order found
				oVectorOdered = new Vector();
			}
			// One <summarytable>, with its own column headers, is built per trainee who has
			// sessions. It holds one <subtable> per session and one <block> per activity.
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				//	iterate on the vector
				Iterator oIter = oVectorOdered.iterator();
				UserValue oUserValue = null;
				while (oIter.hasNext()) {
					oUserValue = (UserValue) oIter.next();
					if (oUserValue != null && hTraineesAndSessions.get(oUserValue) != null) {
						// add <summarytable>
						Element eSummary = new Element("summarytable");
						// set summarytable width
						eSummary.setAttribute("width", "14.3%");
						// set columns
						setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reporttimespent")), "purple", eSummary);
						// get user sessionAndActivities hashtable
						Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
						// get the sessionAndActivities hashtable
						Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
						// create an empty vector
						Vector vOrderedlist = null;
						// get the SessionAndActivities list
						vOrderedlist = (Vector) hSessionsAndActivitiesOrdered.get("order");
						if (vOrderedlist == null) { // no session order found
							vOrderedlist = new Vector();
						}
						if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
							//	iterate on the vector
							Iterator oIterate = vOrderedlist.iterator();
							SessionObject oSessionObject = null;
							ActivityObject[] aoActivityObject = null;
							String[] asCumulatedTimeInfo = null;
							while (oIterate.hasNext()) {
								oSessionObject = (SessionObject) oIterate.next();
								aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
								// A session with no activity array in "values" is skipped, even
								// when it is listed in the order.
								if (oSessionObject != null && aoActivityObject != null) {
									// get user cumulated time for session info
									asCumulatedTimeInfo = getCumulatedTimeInfo(oUserValue.getId(), 4, oSessionObject.getSessionId(),
										0, sdf, dateFrom.getTime(), dateTo.getTime());
									// add <subtable>
									Element eSubTable = new Element("subtable");
									setXmlHeading(oUserValue.getLastName(), "", eSubTable);
									setXmlHeading(oUserValue.getFirstName(), "", eSubTable);
									setXmlHeading(oSessionObject.getName(), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(asCumulatedTimeInfo[0], "color_level_2", eSubTable);
									setXmlHeading(asCumulatedTimeInfo[1], "color_level_2", eSubTable);
									setXmlHeading(asCumulatedTimeInfo[2], "color_level_2", eSubTable);
									if (aoActivityObject != null && aoActivityObject.length > 0) { // activities exist
										int iActivityCount = 0;
										ActivityObject oActivityObject = null;
										for (iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
											oActivityObject = aoActivityObject[iActivityCount];
											// get the cumulated time info for activity
											asCumulatedTimeInfo = getCumulatedTimeInfo(oUserValue.getId(), 4, oSessionObject.getSessionId(),
												oActivityObject.getActivityId(), sdf, dateFrom.getTime(), dateTo.getTime());
											// add <block>
											Element eBlock = new Element("block");
											setHeadBlock(oUserValue.getLastName(), "", eBlock);
											setHeadBlock(oUserValue.getFirstName(), "", eBlock);
											setHeadBlock(oSessionObject.getName(), "", eBlock);
											setHeadBlock(oActivityObject.getName(), "color_level_3", eBlock);
											setHeadBlock(asCumulatedTimeInfo[0], "color_level_3", eBlock);
											setHeadBlock(asCumulatedTimeInfo[1], "color_level_3", eBlock);
											setHeadBlock(asCumulatedTimeInfo[2], "color_level_3", eBlock);
											// add <block> in <subtable>
											eSubTable.addContent(eBlock);
										}
									}
									// add <subtable> in <summarytable>
									eSummary.addContent(eSubTable);
								}
							}
							// add <summarytable> in <table>
							eTable.addContent(eSummary);
						}
					}
				}
			}
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadtotaltime
		if (bAverageTime) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportgroupaccesslisttitle")) + "" + sdf.format(dateFrom)
				+ "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo) + ""
				+ String.valueOf(parameters.get("stats.reportgroupaccesslisttitlenext")));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportaveragecumulatedtime")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "16.6%");
			// set columns
			setColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttotalnbaccess")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttotaltimespent")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportaveragenbaccess")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportaveragetimespent")), "purple", eTable);
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// Rows here are aggregated over all trainees, since hTraineesAndSessions is passed
			// whole to getAverageCumulatedTimeInfo.
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				// iterate on the trainees
				Enumeration enumTrainees = hTraineesAndSessions.keys();
				UserValue oUserValue = null;
				// Only one trainee, the first key from the Hashtable enumeration, supplies the
				// session and activity structure. Hashtable key order is not insertion order.
				if (enumTrainees.hasMoreElements()) {
					oUserValue = (UserValue) enumTrainees.nextElement();
					if (oUserValue != null) {
						// get user sessionAndActivities hashtable
						Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
						// get the sessionAndActivities hashtable
						Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
						// create and empty vector
						Vector vOrdered = null;
						// get the SessionAndActivities list
						vOrdered = (Vector) hSessionsAndActivitiesOrdered.get("order");
						if (vOrdered == null) { // no session order found
							vOrdered = new Vector();
						}
						if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
							//	iterate on the vector
							Iterator oIterate = vOrdered.iterator();
							SessionObject oSessionObject = null;
							ActivityObject[] aoActivityObject = null;
							String[] asAverageCumulatedTimeInfo = null;
							while (oIterate.hasNext()) {
								oSessionObject = (SessionObject) oIterate.next();
								aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
								if (oSessionObject != null && aoActivityObject != null) {
									// get the cumulated time info for session
									asAverageCumulatedTimeInfo = getAverageCumulatedTimeInfo(hTraineesAndSessions, oSessionObject.getSessionId(), 0);
									// add <subtable>
									Element eSubTable = new Element("subtable");
									setXmlHeading(oSessionObject.getName(), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[0], "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[1], "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[2], "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[3], "color_level_2", eSubTable);
									if (aoActivityObject != null && aoActivityObject.length > 0) { // activities exist
										// add <block>
										Element eBlock = new Element("block");
										int iActivityCount = 0;
										ActivityObject oActivityObject = null;
										for (iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
											oActivityObject = aoActivityObject[iActivityCount];
											// get the cumulated time info for activity
											asAverageCumulatedTimeInfo = getAverageCumulatedTimeInfo(hTraineesAndSessions, oSessionObject.getSessionId(),
												oActivityObject.getActivityId());
											// add <row> and contents
											Element eRow = new Element("row");
											setXmlData(oSessionObject.getName(), "", eRow);
											setXmlData(oActivityObject.getName(), "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[0], "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[1], "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[2], "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[3], "color_level_3", eRow);
											// add <row> in <block>
											eBlock.addContent(eRow);
										}
										// add <block> in <subtable>
										eSubTable.addContent(eBlock);
									}
									// add <subtable> in <table>
									eTable.addContent(eSubTable);
								}
							}
						}
					}
				}
			}
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bgroupaverage time
		// The exercise kinds to include follow the requested codes: 7 for quiz, 8 for case and 9
		// for scorm. These flags are handed to getTraineeExercisesAndAnswers.
		if (bExercise) {
			// set case to true or false
			boolean bCase = false;
			// set quiz to true or false
			boolean bQuiz = false;
			// set scorm to true or false
			boolean bScorm = false;
			if (hGroupReport.containsKey(new Integer(ConstantsStats.REPORT_GROUP_EXERCISE_CASESTUDY)))
				bCase = true;
			if (hGroupReport.containsKey(new Integer(ConstantsStats.REPORT_GROUP_EXERCISE_QUIZ)))
				bQuiz = true;
			if (hGroupReport.containsKey(new Integer(ConstantsStats.REPORT_GROUP_EXERCISE_SCORM)))
				bScorm = true;
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportexerciseresulttitle")) + "" + sdf.format(dateFrom)
				+ "" + String.valueOf(parameters.get("stats.reportandthe")) + " " + sdf.format(dateTo) + ""
				+ String.valueOf(parameters.get("stats.reportgroupexerciseresulttitle")));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonexercises")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "10.0%");
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// create an empty vector
			Vector vOrderedTrainees = null;
			// get the users order list
			vOrderedTrainees = (Vector) hTraineesAndSessionsOrdered.get("order");
			if (vOrderedTrainees == null) {
				vOrderedTrainees = new Vector();
			}
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				//	iterate on the vector
				Iterator oIter = vOrderedTrainees.iterator();
				UserValue oUserValue = null;
				while (oIter.hasNext()) {
					// Here the user is fetched from "values" before the null check. A user missing
					// from "values" is simply skipped.
					oUserValue = (UserValue) oIter.next();
					// get user sessionAndActivities hashtable
					Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
					if (oUserValue != null && hSessionsAndActivitiesOrdered != null) {
						// get the sessionAndActivities hashtable
						Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
						// create and empty vector
						Vector vOrdered = null;
						// get the SessionAndActivities list
						vOrdered = (Vector) hSessionsAndActivitiesOrdered.get("order");
						if (vOrdered == null) { // no session order found
							vOrdered = new Vector();
						}
						// One <summarytable>, with its headers, is written per trainee who has
						// sessions. Sessions become <subtable> elements, activities <block>
						// elements, and exercises <row> elements.
						if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
							// add <summarytable>
							Element eSummary = new Element("summarytable");
							// set summarytable width
							eSummary.setAttribute("width", "10.0%");
							// set columns
							setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportnbexercises")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportexercise")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportexercisetype")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportnbexercisesdone")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportscoreobtained")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportaverage")), "purple", eSummary);
							//	iterate on the vector
							Iterator oIterate = vOrdered.iterator();
							boolean bExerciseDone = false;
							SessionObject oSessionObject = null;
							ActivityObject[] aoActivityObject = null;
							XmlDataObject oXmlDataObject = null;
							ExerciseAnswersObject[] aoExerciseAnswersObject = null;
							// initialise session exercises variables
							int iNbSessionExercises = 0;
							int iSessionExercisesDone = 0;
							float fSessionScore = 0;
							// Session counters restart for every session, so each subtable heading
							// covers only its own activities.
							while (oIterate.hasNext()) {
								// initialise session exercises variables
								iNbSessionExercises = 0;
								iSessionExercisesDone = 0;
								fSessionScore = 0;
								oSessionObject = (SessionObject) oIterate.next();
								aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
								if (oSessionObject != null && aoActivityObject != null) {
									// add <subtable>
									Element eSubTable = new Element("subtable");
									if (aoActivityObject != null && aoActivityObject.length > 0) { // activities exist
										int iActivityCount = 0;
										ActivityObject oActivityObject = null;
										// initialise activity exercises variables
										int iNbActivityExercises = 0;
										int iActivityExercisesDone = 0;
										float fActivityScore = 0;
										// Activity counters restart for every activity. Only their
										// totals carry into the session: fActivityScore is added
										// after each activity, and the done counts are kept
										// separately.
										for (iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
											// initialise activity exercises variables
											iNbActivityExercises = 0;
											iActivityExercisesDone = 0;
											fActivityScore = 0;
											oActivityObject = aoActivityObject[iActivityCount];
											// add <block>
											Element eBlock = new Element("block");
											// get trainee exercise and answers hashtable
											Hashtable hTraineeExercisesAndAnswers = getTraineeExercisesAndAnswers(oUserValue.getId(),
												oActivityObject.getActivityId(), bQuiz, bCase, bScorm);
											// get exerciseAndAnswers hashtable
											Hashtable hExercisesAndAnswers = (Hashtable) hTraineeExercisesAndAnswers.get("values");
											// create an empty vector
											Vector vOrderedXmldata = null;
											// get the ordered XmlData list
											vOrderedXmldata = (Vector) hTraineeExercisesAndAnswers.get("order");
											if (vOrderedXmldata == null) {
												vOrderedXmldata = new Vector();
											}
											if (hExercisesAndAnswers != null && !hExercisesAndAnswers.isEmpty()) {
												//	iterate on the vector
												Iterator IterExercises = vOrderedXmldata.iterator();
												int iExerciseDone = 0;
												float fScore = 0;
												while (IterExercises.hasNext()) {
													// set default exercise score
													fScore = 0;
													iExerciseDone = 0;
													oXmlDataObject = (XmlDataObject) IterExercises.next();
													aoExerciseAnswersObject = (ExerciseAnswersObject[]) hExercisesAndAnswers.get(oXmlDataObject);
													// increment session and activity exercises
													iNbSessionExercises++;
													iNbActivityExercises++;
													// An exercise counts as answered only when its first
													// answer has a non-empty result. Only that first
													// answer is scored.
													if (aoExerciseAnswersObject != null && aoExerciseAnswersObject.length > 0
														&& aoExerciseAnswersObject[0].result != null && aoExerciseAnswersObject[0].result.length() > 0) {
														fScore = getScore(aoExerciseAnswersObject[0].result);
														// Type 11 exercises are marked done on their row but
														// add nothing to the score or the done counters, so
														// they never enter an average. e.g. one type-11
														// exercise plus one scored 8 gives an activity
														// average of 8/1.
														if (new Long(11).intValue() != oXmlDataObject.type) {
															// increment activity and session score
															fActivityScore += fScore;
															// increment number of session and activity exercises done
															iSessionExercisesDone++;
															iActivityExercisesDone++;
														}
														// set exercise as done
														iExerciseDone = 1;
														bExerciseDone = true;
													}
													else {
														// The flag tells formatScore whether this row has a
														// score to show.
														bExerciseDone = false;
													}
													// add <row> and contents
													Element eRow = new Element("row");
													setXmlData(oUserValue.getLastName(), "", eRow);
													setXmlData(oUserValue.getFirstName(), "", eRow);
													setXmlData(oSessionObject.getName(), "", eRow);
													setXmlData(oActivityObject.getName(), "", eRow);
													setXmlData("", "", eRow);
													setXmlData(oXmlDataObject.label, "color_level_4", eRow);
													setXmlData(getExerciseType(oXmlDataObject.type, parameters), "color_level_4", eRow);
													setXmlData(hideZero(iExerciseDone), "color_level_4", eRow);
													// exercises of type 11 show their raw score
													if (oXmlDataObject.type != 11) {
														setXmlData(formatScore(fScore, bExerciseDone), "color_level_4", eRow);
													}
													else {
														setXmlData("" + fScore, "color_level_4", eRow);
													}
													setXmlData("", "color_level_4", eRow);
													// add <row> in <block>
													eBlock.addContent(eRow);
												}
											}
											// The block's heading is added after its rows. Whether
											// it is rendered first depends on how the stylesheet
											// reads <block>.
											setHeadBlock(oUserValue.getLastName(), "", eBlock);
											setHeadBlock(oUserValue.getFirstName(), "", eBlock);
											setHeadBlock(oSessionObject.getName(), "", eBlock);
											setHeadBlock(oActivityObject.getName(), "color_level_3", eBlock);
											setHeadBlock(hideZero(iNbActivityExercises), "color_level_3", eBlock);
											setHeadBlock("", "color_level_3", eBlock);
											setHeadBlock("", "color_level_3", eBlock);
											setHeadBlock(hideZero(iActivityExercisesDone), "color_level_3", eBlock);
											setHeadBlock("", "color_level_3", eBlock);
											// When nothing was done the divisor is forced to 1.
											// The average is then 0 and formatScore gets false.
											if (iActivityExercisesDone == 0) {
												bExerciseDone = false;
												iActivityExercisesDone = 1;
											}
											else {
												bExerciseDone = true;
											}
											// e.g. scores 6 and 9 on two done exercises give 15/2
											// = 7.5.
											setHeadBlock(formatScore(fActivityScore / iActivityExercisesDone, bExerciseDone), "color_level_3", eBlock);
											// add <block> in <subtable>
											eSubTable.addContent(eBlock);
											// add activity score to session overall score
											fSessionScore += fActivityScore;
										}
									}
									// compute average
									bExerciseDone = iSessionExercisesDone > 0 ? true : false;
									setXmlHeading(oUserValue.getLastName(), "color_level_2", eSubTable);
									setXmlHeading(oUserValue.getFirstName(), "color_level_2", eSubTable);
									setXmlHeading(oSessionObject.getName(), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(hideZero(iNbSessionExercises), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(hideZero(iSessionExercisesDone), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									if (iSessionExercisesDone == 0)
										iSessionExercisesDone = 1;
									// The session average divides the summed activity scores by
									// all exercises done in the session. e.g. 15 over 2 in one
									// activity and 4 over 1 in another gives 19/3.
									setXmlHeading(formatScore(fSessionScore / iSessionExercisesDone, bExerciseDone), "color_level_2", eSubTable);
									// add <subtables> in <summarytable>
									eSummary.addContent(eSubTable);
								}
							}
							// add <summarytable> in <table>
							eTable.addContent(eSummary);
						}
					}
				}
			}
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadexercise
		if (bForum) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportforumtitle")) + "" + sdf.format(dateFrom) + ""
				+ String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonforums")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "14.3%");
			// add <subtable> and <block>
			Element eSubTable = new Element("subtable");
			// These headers go on the first subtable only. Later trainees get a fresh subtable
			// with no headers.
			setXmlHeading(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportforum")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportforumnbmsg")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportforumnbmsgsent")), "purple", eSubTable);
			// starts a new subtable and block
			boolean bFirst = true;
			// [0] totals the access counts and [1] the messages sent, over every trainee and
			// forum.
			int[] aiTotalForumInfo = { 0, 0 };
			int iNbTrainees = 0;
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				// iterate on the trainees
				Enumeration enumTrainees = hTraineesAndSessions.keys();
				UserValue oUserValue = null;
				while (enumTrainees.hasMoreElements()) {
					oUserValue = (UserValue) enumTrainees.nextElement();
					if (oUserValue != null) {
						// get group forums
						ArrayList oForums = getForums(lGroupId, ConstantsStats.GROUP_REPORT, dateFrom.getTime(), dateTo.getTime());
						if (oForums != null) {
							// The first trainee with forums reuses the header subtable built
							// above.
							if (!bFirst)
								eSubTable = new Element("subtable");
							else
								bFirst = false;
							int iForumCount = 0;
							String sCss = "";
							ForumObject oForumObject = null;
							String[] asForumInfo = null;
							Element eBlock = new Element("block");
							for (iForumCount = 0; iForumCount < oForums.size(); iForumCount++) {
								// Shading alternates by forum index and starts again plain for
								// each trainee.
								if (iForumCount % 2 != 0)
									sCss = "light_grey";
								else
									sCss = "";
								oForumObject = (ForumObject) oForums.get(iForumCount);
								if (oForumObject != null) {
									// build an array containing : [0] last access date, [1] access number and [2] number of messages sent
									asForumInfo = getForumInfo(oForumObject.getForumid(), oUserValue.getId(), sdf, dateFrom.getTime(), dateTo.getTime());
									// add <row> and contents
									Element eRow = new Element("row");
									setXmlData(oUserValue.getLastName(), sCss, eRow);
									setXmlData(oUserValue.getFirstName(), sCss, eRow);
									setXmlData(oForumObject.getForumtitle(), sCss, eRow);
									setXmlData("" + getTotalNbOfForumMessages(oForumObject.getForumid()), sCss, eRow);
									setXmlData(asForumInfo[0], sCss, eRow);
									setXmlData(asForumInfo[1], sCss, eRow);
									// user number of messages sent
									setXmlData(asForumInfo[2], sCss, eRow);
									// add <row> in <block>
									eBlock.addContent(eRow);
									// A non-numeric entry leaves the totals unchanged, yet the row
									// still shows the raw text. If [1] parses and [2] does not,
									// the access count is still added.
									try {
										aiTotalForumInfo[0] += Integer.parseInt(asForumInfo[1]);
										aiTotalForumInfo[1] += Integer.parseInt(asForumInfo[2]);
									} catch (NumberFormatException nfe) {}
								}
							}
							eSubTable.addContent(eBlock);
							eTable.addContent(eSubTable);
						}
						// Every non-null trainee is counted, even one without forums, so such
						// trainees lower the averages.
						++iNbTrainees;
					}
				}
			}
			// Guards the division below. With no trainees both totals are 0, so the averages show
			// 0.
			if (iNbTrainees == 0) {
				iNbTrainees = 1;
			}
			// add <summarytable> in <table>
			Element eSummary = new Element("summarytable");
			// set summarytable width
			eSummary.setAttribute("width", "14.3%");
			// add <subtable> in <summarytable>
			Element eSubTab = new Element("subtable");
			// add <block> in <subtable>
			Element eBlo = new Element("block");
			// add <row> in <block>
			Element eRow1 = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reporttotal")), "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("" + aiTotalForumInfo[0], "purple", eRow1);
			setXmlData("" + aiTotalForumInfo[1], "purple", eRow1);
			// add <row> in <block>
			Element eRow2 = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reportgrouptraineeaverage")), "purple", eRow2);
			setXmlData("", "purple", eRow2);
			setXmlData("", "purple", eRow2);
			setXmlData("", "purple", eRow2);
			setXmlData("", "purple", eRow2);
			// Integer division truncates, e.g. 7 accesses over 2 trainees shows 3.
			setXmlData("" + aiTotalForumInfo[0] / iNbTrainees, "purple", eRow2);
			setXmlData("" + aiTotalForumInfo[1] / iNbTrainees, "purple", eRow2);
			// add two <row> in <block>
			eBlo.addContent(eRow1);
			eBlo.addContent(eRow2);
			// add <block> in <subtable>
			eSubTab.addContent(eBlo);
			// add <subtable> in <summarytable>
			eSummary.addContent(eSubTab);
			eTable.addContent(eSummary);
			// add <table> in <report>
			eReport.addContent(eTable);
		} //bGroupRoadforum
		// Create a new document including root report node
		Document docReturn = new Document();
		// add report element to Xml document
		docReturn.setRootElement(eReport);
		// define an empty xml string
		String sXmlOutput = "";
		// call report and get output directly in xml report
		sXmlOutput = XmlToString(docReturn);
		// The XML is returned as a string. The output file name was already set on oReport above.
		return sXmlOutput;
	}

    
    
    /**
     *  Generates the Report associated to a tutor
     *
     *  @param  oParameters       report parameters
     *  @param  lTutorId          tutor identifier
     *  @param  oLocale           locale asked for
     *  @param  aiReports         reports identifiers
     *  @param  oFromDate         start date
     *  @param  oToDate           end date
     *  @param  oReport           report object that will hold report information
     *  @param  sContextPath      web context path
     *  @param  sExtFormat        type of extension file for the report
     *
     *  @return String containing the new report in xml format
     */
    private String generateTutorReport(Map oParameters, long lTutorId, Locale oLocale, int[] aiReports,
                                       Date oFromDate, Date oToDate,
                                       ReportObject oReport,
                                       String sContextPath,
                                       String sExtFormat)
    {
        // Builds a format corresponding to the user language
        SimpleDateFormat formater = new SimpleDateFormat("dd MMMM yyyy", oLocale);
        
        // Stores the tutor request
        Map oTutorReport  = new HashMap();
        
        // Loads the user manager
        loadUserManagerHome();
        
        // Retrieves the user name to create report name
        boolean bUserOk = false;
        // Stays null unless getUser succeeds. Every later use of it is guarded by bUserOk.
        UserValue oUser = null;
        
        // A lookup failure is only logged. The report is still built, without the party element
        // and without a name.
        try
        {
            // Retrieves the tutor
            oUser = m_oUserManager.getUser(new Long(lTutorId));
            if (oUser != null)
            {
                bUserOk = true;
            }
        }
        catch (Exception ex11)
        {
            // Display an error message
            System.err.println("Could not getUser " + ex11.getMessage());
        }
        // The report name is set only when the tutor was found. Otherwise oReport.sReportname
        // keeps whatever value it already had.
        if (bUserOk)
        {
            // Composes the name of the report (associated to the last name and first name of the user)
            String sName = createReportName(oUser.getLastName().toLowerCase() + "_" + oUser.getFirstName().toLowerCase(),
                                            sExtFormat);
            oReport.sReportname = sName;
        }
        
        StringBuffer sReportContent = new StringBuffer();
        
        // Defines the css stylesheet file path
        String cssPath = "/xsl/stats_report.css";
        
        // Builds an XML document to keep the tutor statistics
        Element eReport       = new Element("report");
        // Report title
        Element eTitle        = new Element("title");
        // String.valueOf turns a missing parameter into the text "null" rather than failing. The
        // same holds for every oParameters lookup below.
        eTitle.setAttribute("name", String.valueOf(oParameters.get("stats.reporttutortitle")));
        eReport.addContent(eTitle);
        // Css path
        Element eCss = new Element("css");
        eCss.setAttribute("name", sContextPath + cssPath);
        eReport.addContent(eCss);
        //If user exists, add the user to the document
        if (bUserOk)
        {
            Element eParty = new Element("party");
            eParty.setAttribute("name", "Tutor");
            setParam("name", oUser.getLastName() + " " + oUser.getFirstName(), eParty);
            // A null organisme is written as an empty type, so the parameter is always present on
            // the party element.
            if (oUser.getOrganisme() == null)
            {
                setParam("type", "", eParty);
            }
            else
            {
                setParam("type", oUser.getOrganisme(), eParty);
            }
            setParam("mail", oUser.getEmail(), eParty);
            
            // Adds parameters
            eReport.addContent(eParty);
        }
        // Report dates
        Element eDates        = new Element("dates");
        // Each attribute is the localized label, one space, then a "dd MMMM yyyy" date in the
        // requested locale. For example label + " " + "05 mars 2004".
        eDates.setAttribute("from", String.valueOf(oParameters.get("stats.reportcommondatefrom")) + EMPTY_STRING + formater.format(oFromDate));
        eDates.setAttribute("to", String.valueOf(oParameters.get("stats.reportcommondateto")) + EMPTY_STRING + formater.format(oToDate));
        eReport.addContent(eDates);
        
        // Defines flags for each element to add to the report
        boolean bRoadMap       = false;
        boolean bConnection    = false;
        boolean bTotalTime     = false;
        boolean bSentAdvices   = false;
        boolean bExercise      = false;
        boolean bForum         = false;
        
        // Goes through the requested reports to add
        for (int i = 0; i < aiReports.length; i++)
        {
            // Report ids map onto six sections: 1-4 road map, 5 connection detail, 6 and 11-13
            // cumulated time, 7 sent advices, 8 and 14-16 exercises, 10 forums. Any other id is
            // ignored. The map is keyed by id, so a repeated id counts once.
            switch(aiReports[i])
            {
                case ConstantsStats.REPORT_TUTOR_LIST_OF_SESSIONS:
                case ConstantsStats.REPORT_TUTOR_LIST_OF_TRAINEES:
                case ConstantsStats.REPORT_TUTOR_LIST_OF_GROUPS:
                case ConstantsStats.REPORT_TUTOR_LIST_OF_ACTIVITIES:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    if (!bRoadMap)
                    {
                        bRoadMap = true;
                    }
                    break;
                case ConstantsStats.REPORT_TUTOR_CONNECTION_DETAILS:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    bConnection = true;
                    break;
                case ConstantsStats.REPORT_TUTOR_TIME_DETAILS:
                case ConstantsStats.REPORT_TUTOR_TIME_CURSUS:
                case ConstantsStats.REPORT_TUTOR_TIME_SESSION:
                case ConstantsStats.REPORT_TUTOR_TIME_ACTIVITY:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    if (!bTotalTime)
                    {
                        bTotalTime = true;
                    }
                    break;
                case ConstantsStats.REPORT_TUTOR_ADVICE_SENT_DETAILS:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    bSentAdvices = true;
                    break;
                case ConstantsStats.REPORT_TUTOR_CORRECTED_EXERCISE_DETAILS:
                case ConstantsStats.REPORT_TUTOR_EXERCISE_CURSUS:
                case ConstantsStats.REPORT_TUTOR_EXERCISE_SESSION:
                case ConstantsStats.REPORT_TUTOR_EXERCISE_ACTIVITY:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    if (!bExercise)
                    {
                        bExercise = true;
                    }
                    break;
                case ConstantsStats.REPORT_TUTOR_FORUM:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    bForum = true;
                    break;
                default:
                    break;
                    
            }
        }
        // If the tutor chose a road map
        if (bRoadMap)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonroadmap")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "25.0%");
            // List of tutored sessions
            if (oTutorReport.containsKey(new Integer(ConstantsStats.REPORT_TUTOR_LIST_OF_SESSIONS)))
            {
                // Adds a title
                eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportlisttutoredsession")) +
                                    formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                    formater.format(oToDate));
                // Adds columns description
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsessionlabel")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportstartdate")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportenddate")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttutoredtype")), "purple", eTable);
                
                // Get sessions supervised by the tutor
                int iNbTutoredSessions = 0;
                Hashtable hSessionsOrdered = getTutorSessionsAndActivities(lTutorId,
                                                oFromDate.getTime(),
                                                oToDate.getTime());
                
                // The helper returns a table holding "values" (session to data) and "order"
                // (sessions in display order). Rows are produced by walking "order", so a session
                // present only in "values" is never shown.
                Hashtable hSessions  = (Hashtable)hSessionsOrdered.get("values");
                Vector vOrderedSession = null;
                vOrderedSession = (Vector)hSessionsOrdered.get("order");
                // A missing order vector becomes empty, so the loop simply yields no rows.
                if (vOrderedSession == null)
                {
                    vOrderedSession = new Vector();
                }
                
                // When there are no sessions, no subtable is added, but the footer below is still
                // written with a count of 0.
                if ((hSessions != null) && (!hSessions.isEmpty()))
                {
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrderedSession.iterator();
                    SessionObject oSessionObject = null;
                    String sCss = "";
                    Element eSubtable = new Element("subtable");
                    Element eBlock = new Element("block");
                    while (oIter.hasNext())
                    {
                        // Retrieves the session object
                        oSessionObject = (SessionObject)oIter.next();
                        if (oSessionObject != null)
                        {
                            Element eRow = new Element("row");
                            // Striping follows the number of rows actually written, so a skipped
                            // null session does not break the alternation.
                            if (iNbTutoredSessions % 2 != 0)
                            {
                                sCss = "light_grey";
                            }
                            else
                            {
                                sCss = "";
                            }
                            // Add session name
                            setXmlData(oSessionObject.getName(), sCss, eRow);
                            // Add start date
                            setXmlData(formater.format(oSessionObject.getStartDate()), sCss, eRow);
                            // Add end date
                            setXmlData(formater.format(oSessionObject.getEndDate()), sCss, eRow);
                            // Add tutored type
                            setXmlData(String.valueOf(oParameters.get(getTutoredSessionType(
                                                                   oSessionObject.getSessionId(),
                                                                   lTutorId))), sCss, eRow);
                            eBlock.addContent(eRow);
                            iNbTutoredSessions++;
                        }
                    }
                    eSubtable.addContent(eBlock);
                    eTable.addContent(eSubtable);
                }
                // Adds the final number of sessions tutored by the tutor
                eTable.setAttribute("footer",
                                    String.valueOf(oParameters.get(
                                        "stats.reporttotalnbtutoredsessions")) + iNbTutoredSessions);
            }
            // List of tutored trainees
            if (oTutorReport.containsKey(new Integer(ConstantsStats.REPORT_TUTOR_LIST_OF_TRAINEES)))
            {
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "20.0%");
                // Adds title
                eSummaryTable = setXmlTable(
                                    eSummaryTable,
                                    String.valueOf(oParameters.get("stats.reportlisttutoredtrainees")) + " " +
                                    formater.format(oFromDate) + " " +
                                    String.valueOf(oParameters.get("stats.reportandthe")) + " " +
                                    formater.format(oToDate), "", "light_purple");
                // Adds columns description
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportsessionlabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttotalnbtrainees")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttotalnbtutoredtrainees")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineename")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineefirstname")),
                                    "purple", eSummaryTable);
                // Initializes the total number of tutored trainees
                int iTotalNbTutoredTrainees = 0;
                // Get sessions supervised by the tutor
                Hashtable hSessionsAndTraineesOrdered = getTutorSessionsAndTrainees(lTutorId,
                                                        oFromDate.getTime(),
                                                        oToDate.getTime());
                // The same values/order structure is used here, but each value is an ArrayList.
                // Index 0 holds the session's direct trainees as UserValue[], and later indexes
                // hold group tables.
                Hashtable hSessionsAndTrainees  = (Hashtable)hSessionsAndTraineesOrdered.get("values");
                Vector vOrderedSession = null;
                vOrderedSession = (Vector)hSessionsAndTraineesOrdered.get("order");
                if (vOrderedSession == null)
                {
                    vOrderedSession = new Vector();
                }
                if ((hSessionsAndTrainees != null) && (!hSessionsAndTrainees.isEmpty()))
                {
                    SessionObject oSessionObject = null;
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrderedSession.iterator();
                    while (oIter.hasNext())
                    {
                        Element eSubtable = new Element("subtable");
                        // Retrieves the session object
                        oSessionObject = (SessionObject)oIter.next();
                        // Retrieves all the trainees of this session (all users and all groups)
                        ArrayList oTraineesAndGroups = (ArrayList)hSessionsAndTrainees.get(oSessionObject);
                        // A session listed in the order vector but absent from the values table is
                        // skipped entirely, including its heading.
                        if ((oSessionObject != null) && (oTraineesAndGroups != null))
                        {
                            // retrieves the trainees and groups really followed by the tutor
                            int iNbTutoredTrainees = 0;
                            Hashtable hTutored = getTutoredSessionGroupsAndTrainees(
                                                     oSessionObject.getSessionId(),
                                                     lTutorId,
                                                     oFromDate.getTime(),
                                                     oToDate.getTime());
                            // retrieves tutored users (trainees)
                            Vector vTutoredUsers = null;
                            // A missing tutored table or a missing "users" entry means no trainee
                            // of this session is shown as tutored.
                            if (hTutored != null)
                            {
                                vTutoredUsers = (Vector)hTutored.get("users");
                            }
                            if (vTutoredUsers == null)
                            {
                                vTutoredUsers = new Vector();
                            }
                            if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                            {
                                // Trainees occur at the 1st place
                                UserValue[] aoUserValues = null;
                                try
                                {
                                    // If index 0 is not a UserValue[], the cast failure is
                                    // swallowed and the trainee rows of this session are skipped.
                                    aoUserValues = (UserValue[])oTraineesAndGroups.get(0);
                                }
                                catch (ClassCastException cce) { }
                                
                                if ((aoUserValues != null) && (aoUserValues.length > 0))
                                {
                                    // The footer total adds every direct trainee of the session,
                                    // tutored or not. The per-session heading counts only the
                                    // tutored ones.
                                    iTotalNbTutoredTrainees += aoUserValues.length;
                                    String sCss = "";
                                    UserValue oUserValue1 = null;
                                    UserValue oUserValue = null;
                                    Element eBlock = new Element("block");
                                    for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                    {
                                        oUserValue1 = aoUserValues[iUserCount];
                                        oUserValue = null;
                                        // Checks if the user is effectively supervised by the tutor
                                        if (vTutoredUsers.contains(oUserValue1))
                                        {
                                            oUserValue = oUserValue1;
                                            // If the user is a real follower
                                            iNbTutoredTrainees++;
                                        }
                                        if (oUserValue != null)
                                        {
                                            // Striping here follows the array index, not the rows
                                            // written. Skipped untutored trainees can therefore
                                            // leave two rows with the same shade next to each
                                            // other.
                                            if (iUserCount % 2 != 0)
                                            {
                                                sCss = "light_grey";
                                            }
                                            else
                                            {
                                                sCss = "";
                                            }
                                            Element eRow = new Element("row");
                                            // Add empty cell
                                            setXmlData("", sCss, eRow);
                                            // Add empty cell
                                            setXmlData("", sCss, eRow);
                                            // Add empty cell
                                            setXmlData("", sCss, eRow);
                                            // Add trainees last name
                                            setXmlData(oUserValue.getLastName(), sCss, eRow);
                                            // Add trainees first name
                                            setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                            eBlock.addContent(eRow);
                                        }
                                    }
                                    eSubtable.addContent(eBlock);
                                }
                            }
                            // Add session name
                            setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                            // Add total number of trainees for this session
                            setXmlHeading("" + getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              2), "color_level_2", eSubtable);
                            // Add tutored number of trainees for this session
                            setXmlHeading("" + iNbTutoredTrainees, "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            
                            // The subtable is added even when it has no block, so every listed
                            // session still gets its heading line.
                            eSummaryTable.addContent(eSubtable);
                        }
                    }
                }
                // Adds the total number of tutored trainees
                eSummaryTable.setAttribute("footer",
                                           String.valueOf(oParameters.get(
                                               "stats.reporttotalnbfollowedtrainees")) + iTotalNbTutoredTrainees);
                eTable.addContent(eSummaryTable);
            }
            // List of tutored groups
            if (oTutorReport.containsKey(new Integer(ConstantsStats.REPORT_TUTOR_LIST_OF_GROUPS)))
            {
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "16.6%");
                // Adds title
                String sSummaryTitle = String.valueOf(oParameters.get("stats.reportlisttutoredgroups")) +
                                       formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                       formater.format(oToDate);
                eSummaryTable = setXmlTable(eSummaryTable, sSummaryTitle, "", "light_purple");
                // Adds columns description
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportsessionlabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbgroups")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbtutoredgroups")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportgrouplabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineename")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineefirstname")),
                                    "purple", eSummaryTable);
                // Initializes the total number of tutored groups
                int iTotalNbTutoredGroups = 0;
                // Initializes the total number of followed groups
                int iTotalGroupsSuivi = 0;
                // Get sessions supervised by the tutor
                Hashtable hSessionsAndTraineesOrdered = getTutorSessionsAndTrainees(
                                                            lTutorId, oFromDate.getTime(),
                                                            oToDate.getTime());
                // Retrieves data
                Hashtable hSessionsAndTrainees  = (Hashtable)hSessionsAndTraineesOrdered.get("values");
                // ... and the ordered sessions vector
                Vector vOrdered = null;
                // Groups are read from the same values/order structure that the trainee section
                // uses.
                vOrdered = (Vector)hSessionsAndTraineesOrdered.get("order");
                if (vOrdered == null)
                {
                    vOrdered = new Vector();
                }
                if ((hSessionsAndTrainees != null) && (!hSessionsAndTrainees.isEmpty()))
                {
                    SessionObject oSessionObject = null;
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrdered.iterator();
                    while (oIter.hasNext())
                    {
                        // Retrieves the session object
                        oSessionObject = (SessionObject)oIter.next();
                        if ((oSessionObject != null) && (hSessionsAndTrainees.get(oSessionObject) != null))
                        {
                            // Retrieves all the trainees of this session
                            ArrayList oTraineesAndGroups = (ArrayList)hSessionsAndTrainees.get(oSessionObject);
                            StringBuffer sContent = new StringBuffer();
                            int iNbTutoredGroups = 0;
                            int iGroupComposition = 0;
                            Element eSubtable = new Element("subtable");
                            // retrieves the trainees and groups really followed by the tutor
                            Hashtable hTutored = getTutoredSessionGroupsAndTrainees(
                                                     oSessionObject.getSessionId(),
                                                     lTutorId,
                                                     oFromDate.getTime(),
                                                     oToDate.getTime());
                            // retrieves tutored groups
                            Vector vTutoredGroups = null;
                            int gpCounter = 0;
                            if (hTutored != null)
                            {
                                vTutoredGroups = (Vector)hTutored.get("groups");
                            }
                            if (vTutoredGroups == null)
                            {
                                vTutoredGroups = new Vector();
                            }
                            if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                            {
                                Hashtable hGroups = null;
                                // This loop starts at index 0. The UserValue[] stored there fails
                                // the Hashtable cast and is skipped, and only the group tables are
                                // processed.
                                for (int iCount = 0; iCount < oTraineesAndGroups.size(); iCount++)
                                {
                                    try
                                    {
                                        // hGroups is not reset on each pass. After a failed cast
                                        // it keeps the table from the previous index.
                                        hGroups = (Hashtable)oTraineesAndGroups.get(iCount);
                                    }
                                    catch (ClassCastException cce) { }
                                    if ((hGroups != null) && (!hGroups.isEmpty()))
                                    {
                                        Enumeration enumGroups = hGroups.keys();
                                        GroupValue oGroupValue1 = null;
                                        GroupValue oGroupValue = null;
                                        while (enumGroups.hasMoreElements())
                                        {
                                            oGroupValue1 = (GroupValue)enumGroups.nextElement();
                                            oGroupValue = null;
                                            // Checks if the group is effectively supervised by the tutor
                                            if (vTutoredGroups.contains(oGroupValue1))
                                            {
                                                oGroupValue = oGroupValue1;
                                                // If the group is a real follower
                                                gpCounter++;
                                            }
                                            if (oGroupValue != null)
                                            {
                                                UserValue[] aoUserValues = (UserValue[])hGroups.get(oGroupValue);
                                                Element eBlock = new Element("block");
                                                if ((aoUserValues != null) && (aoUserValues.length > 0))
                                                {
                                                    String sCss = "";
                                                    UserValue oUserValue = null;
                                                    boolean bFirst = true;
                                                    for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                    {
                                                        oUserValue = aoUserValues[iUserCount];
                                                        if (oUserValue != null)
                                                        {
                                                            Element eRow = new Element("row");
                                                            if (iUserCount % 2 != 0)
                                                            {
                                                                sCss = "light_grey";
                                                            }
                                                            else
                                                            {
                                                                sCss = "";
                                                            }
                                                            setXmlData("", sCss, eRow);
                                                            setXmlData("", sCss, eRow);
                                                            setXmlData("", sCss, eRow);
                                                            // The group label goes only on the group's first
                                                            // non-null member row. It is written as
                                                            // "label/size", where size is the full array length,
                                                            // so "G1/3" for three entries.
                                                            if (bFirst)
                                                            {
                                                                // Add group label and number of persons in the group
                                                                setXmlData(oGroupValue.getLabel() + "/" +
                                                                           aoUserValues.length, sCss, eRow);
                                                                bFirst = false;
                                                            }
                                                            else
                                                            {
                                                                setXmlData("", sCss, eRow);
                                                            }
                                                            // Add trainees last name
                                                            setXmlData(oUserValue.getLastName(), sCss, eRow);
                                                            // Add trainees first name
                                                            setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                                            eBlock.addContent(eRow);
                                                        }
                                                    }
                                                    // Adds the full array length, null entries included,
                                                    // to the people count shown after the slash in the
                                                    // heading.
                                                    iGroupComposition += aoUserValues.length;
                                                }
                                                eSubtable.addContent(eBlock);
                                            }
                                            // Incremented for every group key, tutored or not. It
                                            // feeds only iTotalNbTutoredGroups, not the displayed
                                            // figures.
                                            iNbTutoredGroups++;
                                        }
                                    }
                                }
                            }
                            
                            iTotalNbTutoredGroups += iNbTutoredGroups;
                            // Add session name
                            setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                            // Add distinct count and total number of trainees for this session
                            setXmlHeading(getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              1)
                                          + "/" + getTotalNbOfTrainees(oSessionObject.getSessionId()), "color_level_2", eSubtable);
                            // Add number of tutored groups and number of persons in them
                            setXmlHeading(gpCounter + "/" + iGroupComposition, "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            
                            eSummaryTable.addContent(eSubtable);
                            // Adds the number of followed groups
                            iTotalGroupsSuivi += gpCounter;
                        }
                    }
                }
                // Finishes the array with the final number of groups tutored by the tutor
                eSummaryTable.setAttribute("footer",
                                           String.valueOf(oParameters.get(
                                               "stats.reporttotalnbfollowedgroups")) + iTotalGroupsSuivi);
                eTable.addContent(eSummaryTable);
            }
            // List of tutored activities
            if (oTutorReport.containsKey(new Integer(ConstantsStats.REPORT_TUTOR_LIST_OF_ACTIVITIES)))
            {
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "16.6%");
                // Adds title
                String sSummaryTitle = String.valueOf(oParameters.get("stats.reportlisttutoredactivities")) +
                                       formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                       formater.format(oToDate);
                eSummaryTable = setXmlTable(eSummaryTable, sSummaryTitle, "", "light_purple");
                // Adds columns description
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportsessionlabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttotalnbtrainees")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbgroups")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbactivities")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbtutoredactivities")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportactivitylabel")),
                                    "purple", eSummaryTable);
                // Initializes total number of tutored activities related to the tutor
                int iTotalNbTutoredActivities = 0;
                // Get sessions supervised by the tutor
                Hashtable hSessionsAndActivitiesOrdered = getTutorSessionsAndActivities(lTutorId, oFromDate.getTime(),
                        oToDate.getTime());
                // Retrieves data
                Hashtable hSessionsAndActivities  = (Hashtable)hSessionsAndActivitiesOrdered.get("values");
                // ordered sessions vector
                Vector vOrdered = null;
                vOrdered = (Vector)hSessionsAndActivitiesOrdered.get("order");
                if (vOrdered == null)
                {
                    vOrdered = new Vector();
                }
                if ((hSessionsAndActivities != null) && (!hSessionsAndActivities.isEmpty()))
                {
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrdered.iterator();
                    SessionObject oSessionObject = null;
                    while (oIter.hasNext())
                    {
                        // Retrieve session object
                        oSessionObject = (SessionObject)oIter.next();
                        if (oSessionObject != null)
                        {
                            Element eSubtable = new Element("subtable");
                            // Retrieves all activities of the session
                            int iNbTutoredActivities = 0;
                            // Here each value is an ActivityObject[] holding the session's tutored
                            // activities.
                            ActivityObject[] aoActivityObjects = (ActivityObject[])hSessionsAndActivities.get(oSessionObject);
                            if ((aoActivityObjects != null) && (aoActivityObjects.length > 0))
                            {
                                String sCss = "";
                                ActivityObject oActivityObject = null;
                                Element eBlock = new Element("block");
                                for (int iActivityCount = 0; iActivityCount < aoActivityObjects.length; iActivityCount++)
                                {
                                    oActivityObject = aoActivityObjects[iActivityCount];
                                    if (oActivityObject != null)
                                    {
                                        Element eRow = new Element("row");
                                        // Striping follows the array index, so a null activity
                                        // leaves a gap in the alternation.
                                        if (iActivityCount % 2 != 0)
                                        {
                                            sCss = "light_grey";
                                        }
                                        else
                                        {
                                            sCss = "";
                                        }
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds activity label
                                        setXmlData(oActivityObject.getName(), sCss, eRow);
                                        eBlock.addContent(eRow);
                                    }
                                }
                                eSubtable.addContent(eBlock);
                                // The tutored count is the array length, null entries included.
                                iNbTutoredActivities = aoActivityObjects.length;
                            }
                            // Adds session name
                            setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                            // Adds number of trainees
                            setXmlHeading("" + getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              2), "color_level_2", eSubtable);
                            // Adds distinct count and total number of trainees
                            setXmlHeading("" + getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              1)
                                          + "/" + getTotalNbOfTrainees(oSessionObject.getSessionId()), "color_level_2", eSubtable);
                            // Adds number of activities
                            setXmlHeading("" + getNbOfActivities(oSessionObject.getSessionId()), "color_level_2", eSubtable);
                            // Adds number of tutored activities
                            setXmlHeading("" + iNbTutoredActivities, "color_level_2", eSubtable);
                            // Adds empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            eSummaryTable.addContent(eSubtable);
                            // Adds tutored activities of this session
                            iTotalNbTutoredActivities += iNbTutoredActivities;
                        }
                    }
                }
                // Ends summary table with number of tutored activities
                eSummaryTable.setAttribute("footer",
                                           String.valueOf(oParameters.get(
                                               "stats.reporttotalnbfollowedactivities")) +
                                           iTotalNbTutoredActivities);
                eTable.addContent(eSummaryTable);
            }
            eReport.addContent(eTable);
        }
        
        // If the tutor chose detailed times of connection
        if (bConnection)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonconnectiontime")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "33.3%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportconnectiondetailtitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            
            // Get connection time for the tutor during the period
            LoggingTimeValue[] aoLoggingTimeValue = getTraineeConnectionTime(lTutorId,
                                                    oFromDate.getTime(),
                                                    oToDate.getTime());
            // With no logged connections, only the table title is written: no columns, no rows and
            // no total.
            if ((aoLoggingTimeValue != null) && (aoLoggingTimeValue.length > 0))
            {
                // Adds columns description
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportdate")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbaccess")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportduration")), "purple", eTable);
                String sCss = "";
                LoggingTimeValue oLoggingTimeValue = null;
                long lTotalTime = 0;
                long lTime = 0;
                // Rows use a short "dd/MM/yy" date, while titles keep the long format.
                SimpleDateFormat oDateFormat = new SimpleDateFormat("dd/MM/yy", oLocale);
                Element eSubtable = new Element("subtable");
                Element eBlock = new Element("block");
                for (int iConnectionCount = 0; iConnectionCount < aoLoggingTimeValue.length; iConnectionCount++)
                {
                    oLoggingTimeValue = aoLoggingTimeValue[iConnectionCount];
                    // Duration of one connection in milliseconds, logout minus login. For example
                    // 09:00 to 09:45 gives 2,700,000 ms, which formatTime renders.
                    lTime = oLoggingTimeValue.getLogoutTimeInMilli() - oLoggingTimeValue.getLoginTimeInMilli();
                    // A long accumulator does not overflow at any realistic number of sessions.
                    lTotalTime += lTime;
                    if (iConnectionCount % 2 != 0)
                    {
                        sCss = "light_grey";
                    }
                    else
                    {
                        sCss = "";
                    }
                    Element eRow = new Element("row");
                    // Adds login date
                    setXmlData(oDateFormat.format(new Date(oLoggingTimeValue.getLoginTimeInMilli())), sCss, eRow);
                    // Adds empty cell
                    setXmlData("", sCss, eRow);
                    // Adds connection duration
                    setXmlData(formatTime(lTime), sCss, eRow);
                    eBlock.addContent(eRow);
                }
                eSubtable.addContent(eBlock);
                eTable.addContent(eSubtable);
                
                // Add total
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "33.3%");
                Element eSubtableSum = new Element("subtable");
                Element eBlockSum = new Element("block");
                Element eRowSum = new Element("row");
                // Adds line title for total
                setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRowSum);
                // Adds total number of connections
                setXmlData("" + aoLoggingTimeValue.length, "purple", eRowSum);
                // Adds total of connection duration
                setXmlData("" + formatTime(lTotalTime), "purple", eRowSum);
                eBlockSum.addContent(eRowSum);
                // Adds everything
                eSubtableSum.addContent(eBlockSum);
                eSummaryTable.addContent(eSubtableSum);
                eTable.addContent(eSummaryTable);
            }
            eReport.addContent(eTable);
        }
        // If the tutor chose total connection times
        if (bTotalTime)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommoncumulatedtime")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "20.0%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportcumulatedtimelisttitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            // Adds columns description
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsession")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportactivity")), "purple", eTable);
            
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbaccess")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportlastaccessdate")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttimespent")), "purple", eTable);
            
            // Get sessions supervised by the tutor
            Hashtable hSessionsAndActivitiesOrdered = getTutorSessionsAndActivities(lTutorId, oFromDate.getTime(),
                    oToDate.getTime());
            Hashtable hSessionsAndActivities  = (Hashtable)hSessionsAndActivitiesOrdered.get("values");
            Vector vOrderedSession = null;
            vOrderedSession = (Vector)hSessionsAndActivitiesOrdered.get("order");
            if (vOrderedSession == null)
            {
                vOrderedSession = new Vector();
            }
            if ((hSessionsAndActivities != null) && (!hSessionsAndActivities.isEmpty()))
            {
                // Returns an iterator for ordered sessions of the hashtable
                Iterator oIter = vOrderedSession.iterator();
                SessionObject oSessionObject = null;
                String[] asCumulatedTimeInfo = null;
                Element eSubtable = new Element("subtable");
                while (oIter.hasNext())
                {
                    oSessionObject = (SessionObject)oIter.next();
                    // Sessions without an activity entry are skipped.
                    if ((oSessionObject != null) && (hSessionsAndActivities.get(oSessionObject) != null))
                    {
                        Element eBlock = new Element("block");
                        // Retrieves the cumulated time by session
                        asCumulatedTimeInfo = getCumulatedTimeInfo(
                                                  lTutorId,
                                                  2,
                                                  oSessionObject.getSessionId(),
                                                  0L,
                                                  formater,
                                                  oFromDate.getTime(),
                                                  oToDate.getTime());
                        sReportContent.append("<tr>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(oSessionObject.getName()).
                        append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append("&nbsp;").append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(asCumulatedTimeInfo[0]).append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(asCumulatedTimeInfo[1]).append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(asCumulatedTimeInfo[2]).append("</td>")
                        .append("</tr>");
                        
                        // Adds session name
                        setHeadBlock(oSessionObject.getName(), "color_level_2", eBlock);
                        // Adds empty cell
                        setHeadBlock("", "color_level_2", eBlock);
                        // Adds access total
                        setHeadBlock("" + asCumulatedTimeInfo[0],
                                     "color_level_2", eBlock);
                        // Adds last access date
                        setHeadBlock("" + asCumulatedTimeInfo[1],
                                     "color_level_2", eBlock);
                        // Adds total time spent
                        setHeadBlock("" + asCumulatedTimeInfo[2],
                                     "color_level_2", eBlock);
                        ActivityObject[] aoActivityObject =
                            (ActivityObject[])hSessionsAndActivities.get(oSessionObject);
                        if ((aoActivityObject != null) && (aoActivityObject.length > 0))
                        {
                            ActivityObject oActivityObject = null;
                            for (int iActivityCount = 0;
                                    iActivityCount < aoActivityObject.length; iActivityCount++)
                            {
                                oActivityObject = aoActivityObject[iActivityCount];
                                // Retrieves the cumulated time for the activity
                                asCumulatedTimeInfo = getCumulatedTimeInfo(
                                                          lTutorId,
                                                          2,
                                                          oSessionObject.getSessionId(),
                                                          oActivityObject.getActivityId(),
                                                          formater,
                                                          oFromDate.getTime(),
                                                          oToDate.getTime());
                                Element eRow = new Element("row");
                                // Adds session name
                                setXmlData(oSessionObject.getName(), " ", eRow);
                                // Adds activity label
                                setXmlData(oActivityObject.getName(), "color_level_3", eRow);
                                // Adds number of accesses
                                setXmlData(asCumulatedTimeInfo[0], "color_level_3", eRow);
                                // Adds last access date
                                setXmlData(asCumulatedTimeInfo[1], "color_level_3", eRow);
                                // Adds time spent
                                setXmlData(asCumulatedTimeInfo[2], "color_level_3", eRow);
                                eBlock.addContent(eRow);
                            }
                        }
                        eSubtable.addContent(eBlock);
                    }
                }
                eTable.addContent(eSubtable);
            }
            eReport.addContent(eTable);
        }
        // If the tutor chose to list messages sent by him
        if (bSentAdvices)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonadvices")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "16.6%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportadviceslisttitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            // Adds columns description
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsession")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportgroup")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineename")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineefirstname")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbsentadvices")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportlastsenddate")), "purple", eTable);
            
            // Initializes total number of messages
            long lTotalNbAdvices = 0;
            
            // Get sessions supervised by the tutor
            Hashtable hSessionsAndTraineesOrdered = getTutorSessionsAndTrainees(lTutorId, oFromDate.getTime(),
                    oToDate.getTime());
            // Retrieves data
            Hashtable hSessionsAndTrainees  = (Hashtable)hSessionsAndTraineesOrdered.get("values");
            // ... and the ordered sessions vector
            Vector vOrdered = null;
            vOrdered = (Vector)hSessionsAndTraineesOrdered.get("order");
            if (vOrdered == null)
            {
                vOrdered = new Vector();
            }
            if ((hSessionsAndTrainees != null) && (!hSessionsAndTrainees.isEmpty()))
            {
                SessionObject oSessionObject = null;
                // Returns an iterator for ordered sessions of the hashtable
                Iterator oIter = vOrdered.iterator();
                while (oIter.hasNext())
                {
                    oSessionObject = (SessionObject)oIter.next();
                    // Sessions missing from the values table are skipped, and so are their totals.
                    if ((oSessionObject != null) && (hSessionsAndTrainees.get(oSessionObject) != null))
                    {
                        Element eSubtable = new Element("subtable");
                        // Initializes total number of messages for the session
                        long lNbSessionAdvices = 0;
                        // Retrieves all the trainees of this session
                        ArrayList oTraineesAndGroups = (ArrayList)hSessionsAndTrainees.get(
                                                           oSessionObject);
                        // Trainees occur in the 1st place
                        if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                        {
                            UserValue[] aoUserValues = null;
                            try
                            {
                                aoUserValues = (UserValue[])oTraineesAndGroups.get(0);
                            }
                            catch (ClassCastException cce) { }
                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                            {
                                UserValue oUserValue = null;
                                String sCss = "";
                                Element eBlock = new Element("block");
                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                {
                                    if (iUserCount % 2 != 0)
                                    {
                                        sCss = "light_grey";
                                    }
                                    else
                                    {
                                        sCss = "";
                                    }
                                    oUserValue = aoUserValues[iUserCount];
                                    if (oUserValue != null)
                                    {
                                        Element eRow = new Element("row");
                                        // Number of messages sent
                                        long lNbAdvices = 0;
                                        // Last message date
                                        String sLastDate = EMPTY_STRING;
                                        // Retrieves message numbers for the user who
                                        // received at least one message
                                        Hashtable hAdviceInfo = getAdviceStats(
                                                                    lTutorId,
                                                                    oUserValue.getId(),
                                                                    oSessionObject.getSessionId(),
                                                                    -1L,
                                                                    oFromDate.getTime(),
                                                                    oToDate.getTime());
                                        // Missing or empty statistics leave the count at 0 and the
                                        // date blank.
                                        if ((hAdviceInfo != null) && (!hAdviceInfo.isEmpty()))
                                        {
                                            // Retrieves messages number
                                            Long lCount = (Long)hAdviceInfo.get("count");
                                            if (lCount != null)
                                            {
                                                // The Long is unboxed. The null check above keeps
                                                // this line from throwing.
                                                lNbAdvices = lCount;
                                            }
                                            // Retrieves last message date
                                            Long lDate = (Long)hAdviceInfo.get("datecreated");
                                            if (lDate != null)
                                            {
                                                sLastDate = formater.format(
                                                                new Date(lDate.longValue()));
                                            }
                                        }
                                        // Increment total number of messages received by this session
                                        lNbSessionAdvices += lNbAdvices;
                                        // Adds session name
                                        setXmlData(oSessionObject.getName(), sCss, eRow);
                                        // Adds empty cell (intended for group label)
                                        setXmlData("", sCss, eRow);
                                        // Adds last name of trainees
                                        setXmlData(oUserValue.getLastName(), sCss, eRow);
                                        // Adds first name of trainees
                                        setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                        // Adds number of messages sent
                                        setXmlData("" + lNbAdvices, sCss, eRow);
                                        // Adds last message date
                                        setXmlData(sLastDate, sCss, eRow);
                                        eBlock.addContent(eRow);
                                    }
                                }
                                eSubtable.addContent(eBlock);
                            }
                            Hashtable hGroups = null;
                            // Starts at index 0, where the UserValue[] fails the cast and is
                            // skipped. hGroups also carries over after a failed cast.
                            for (int iCount = 0; iCount < oTraineesAndGroups.size(); iCount++)
                            {
                                try
                                {
                                    hGroups = (Hashtable)oTraineesAndGroups.get(iCount);
                                }
                                catch (ClassCastException cce) { }
                                if ((hGroups != null) && (!hGroups.isEmpty()))
                                {
                                    Element eBlock = new Element("block");
                                    // Retrieves the UserValue tables which belong to each group
                                    GroupValue oGroupValue = null;
                                    Enumeration enumGroups = hGroups.keys();
                                    while (enumGroups.hasMoreElements())
                                    {
                                        oGroupValue = (GroupValue)enumGroups.nextElement();
                                        if (oGroupValue != null)
                                        {
                                            // Number of messages for the group
                                            long lNbAdvices = 0;
                                            // Last message date
                                            String sLastDate = EMPTY_STRING;
                                            // Group-level figures come from a separate query. They
                                            // are shown on the group row but not added to the
                                            // session total, which sums only per-trainee counts.
                                            Hashtable hAdviceInfo = getAdviceStatsGroup(
                                                                        lTutorId,
                                                                        oGroupValue.getGroupId(),
                                                                        oSessionObject.getSessionId(),
                                                                        oFromDate.getTime(),
                                                                        oToDate.getTime());
                                            if ((hAdviceInfo != null) && (!hAdviceInfo.isEmpty()))
                                            {
                                                // Retrieves messages number
                                                Long lCount = (Long)hAdviceInfo.get("count");
                                                if (lCount != null)
                                                {
                                                    lNbAdvices = lCount;
                                                }
                                                // Retrieves last message date
                                                Long lDate = (Long)hAdviceInfo.get("datecreated");
                                                if (lDate != null)
                                                {
                                                    sLastDate = formater.format(
                                                                    new Date(lDate.longValue()));
                                                }
                                            }
                                            Element eRow = new Element("row");
                                            // Adds session label
                                            setXmlData(oSessionObject.getName(), "", eRow);
                                            // Adds group label
                                            setXmlData(oGroupValue.getLabel(), "color_level_3", eRow);
                                            // Adds empty cell
                                            setXmlData("", "color_level_3", eRow);
                                            // Adds empty cell
                                            setXmlData("", "color_level_3", eRow);
                                            // Adds number of messages
                                            setXmlData("" + lNbAdvices, "color_level_3", eRow);
                                            // Adds last message date
                                            setXmlData(sLastDate, "color_level_3", eRow);
                                            eBlock.addContent(eRow);
                                            // The same variable is reused for the group's members
                                            // once the direct trainees are done.
                                            aoUserValues = (UserValue[])hGroups.get(oGroupValue);
                                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                                            {
                                                UserValue oUserValue = null;
                                                String sCss = "";
                                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                {
                                                    if (iUserCount % 2 != 0)
                                                    {
                                                        sCss = "light_grey";
                                                    }
                                                    else
                                                    {
                                                        sCss = "";
                                                    }
                                                    oUserValue = aoUserValues[iUserCount];
                                                    if (oUserValue != null)
                                                    {
                                                        // Number of messages for each trainee
                                                        lNbAdvices = 0;
                                                        // Last sent message date
                                                        sLastDate = EMPTY_STRING;
                                                        // Retrieves message numbers for the user who
                                                        // received at least one message
                                                        hAdviceInfo = getAdviceStats(
                                                                          lTutorId,
                                                                          oUserValue.getId(),
                                                                          oSessionObject.getSessionId(),
                                                                          oGroupValue.getGroupId(),
                                                                          oFromDate.getTime(),
                                                                          oToDate.getTime());
                                                        if ((hAdviceInfo != null) && (!hAdviceInfo.isEmpty()))
                                                        {
                                                            // Retrieves message number
                                                            Long lCount = (Long)hAdviceInfo.get("count");
                                                            if (lCount != null)
                                                            {
                                                                lNbAdvices = lCount;
                                                            }
                                                            // Retrieves last message date
                                                            Long lDate = (Long)hAdviceInfo.get("datecreated");
                                                            if (lDate != null)
                                                            {
                                                                sLastDate = formater.format(
                                                                                new Date(lDate.longValue()));
                                                            }
                                                        }
                                                        // Increments total of messages sent by the session
                                                        lNbSessionAdvices += lNbAdvices;
                                                        Element eRow2 = new Element("row");
                                                        // Adds session name
                                                        setXmlData(oSessionObject.getName(), sCss, eRow2);
                                                        // Adds empty label (group label)
                                                        setXmlData("", sCss, eRow2);
                                                        // Adds trainees last name
                                                        setXmlData(oUserValue.getLastName(), sCss, eRow2);
                                                        // Adds trainees first name
                                                        setXmlData(oUserValue.getFirstName(), sCss, eRow2);
                                                        // Adds number of trainee messages
                                                        setXmlData("" + lNbAdvices, sCss, eRow2);
                                                        // Adds trainees last message date
                                                        setXmlData(sLastDate, sCss, eRow2);
                                                        eBlock.addContent(eRow2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // One block is written per group table, holding every group
                                    // row followed by its members.
                                    eSubtable.addContent(eBlock);
                                }
                            }
                        }
                        // Adds total number of messages for this session
                        lTotalNbAdvices += lNbSessionAdvices;
                        // Add session name
                        setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds total number of messages
                        setXmlHeading("" + lNbSessionAdvices, "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        eTable.addContent(eSubtable);
                    }
                }
            }
            // Adds total
            Element eSummary = new Element("summarytable");
            // The total row is always written, showing 0 when there are no sessions.
            eSummary.setAttribute("width", "16.6%");
            Element eSubtableSum = new Element("subtable");
            Element eBlock = new Element("block");
            Element eRow = new Element("row");
            // Adds line title for total
            setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds total number of messages sent
            setXmlData("" + lTotalNbAdvices, "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            eBlock.addContent(eRow);
            eSubtableSum.addContent(eBlock);
            eSummary.addContent(eSubtableSum);
            eTable.addContent(eSummary);
            eReport.addContent(eTable);
        }
        // If the tutor chose exercise results
        if (bExercise)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommoncorrectedexercises")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "12.5%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportexerciseresulttitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            
            // Adds columns description
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsession")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportactivity")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbexercises")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportgroup")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineename")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineefirstname")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbexercisesrealised")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbexercisescorrected")), "purple", eTable);
            
            
            // Get activities
            // Initializes total of number of exercises realized
            int[] aiTotalExerciseInfo = {0, 0};
            
            // Activities and trainees come from two separate queries. A session is shown only if
            // it has activities.
            Hashtable hSessionAndActivitiesOrdered = getTutorSessionsAndActivities(lTutorId,
                    oFromDate.getTime(),
                    oToDate.getTime());
            Hashtable hSessionAndActivities  = (Hashtable)hSessionAndActivitiesOrdered.get("values");
            Vector vOrderedSessions = null;
            vOrderedSessions = (Vector)hSessionAndActivitiesOrdered.get("order");
            if (vOrderedSessions == null)
            {
                vOrderedSessions = new Vector();
            }
            // Get sessions' trainees
            Hashtable hSessionAndTraineesOrdered = getTutorSessionsAndTrainees(lTutorId,
                                                   oFromDate.getTime(),
                                                   oToDate.getTime());
            Hashtable hSessionAndTrainees  = (Hashtable)hSessionAndTraineesOrdered.get("values");
            
            if ((hSessionAndActivities != null) && (!hSessionAndActivities.isEmpty()))
            {
                SessionObject oSessionObject = null;
                // Returns an iterator for the ordered sessions of the hashtable
                Iterator oIterSession = vOrderedSessions.iterator();
                while (oIterSession.hasNext())
                {
                    oSessionObject = (SessionObject)oIterSession.next();
                    if ((oSessionObject != null) && (hSessionAndActivities.get(oSessionObject) != null))
                    {
                        Element eSubtable = new Element("subtable");
                        // Initializes total of number of activity exercises
                        int[] aiSessionExerciseInfo = {0, 0};
                        long lNbSessionExercises = 0;
                        StringBuffer sActivitiesBuf = new StringBuffer();
                        // Retrieves all activities of the session
                        ActivityObject[] aoActivityObjects = (ActivityObject[])hSessionAndActivities.get(oSessionObject);
                        if ((aoActivityObjects != null) && (aoActivityObjects.length > 0))
                        {
                            ActivityObject oActivityObject = null;
                            for (int iActivityCount = 0; iActivityCount < aoActivityObjects.length; iActivityCount++)
                            {
                                oActivityObject = aoActivityObjects[iActivityCount];
                                // Per-activity output is split into three blocks: the activity
                                // total, the direct trainees and the groups. They are added later
                                // in that order.
                                Element eBlockTrainees = new Element("block");
                                Element eBlock = new Element("block");
                                if (oActivityObject != null)
                                {
                                    Element eBlockFinal = new Element("block");
                                    // Initializes total of number of activity exercises
                                    int[] aiActivityExerciseInfo = {0, 0};
                                    StringBuffer sTraineesBuf = new StringBuffer();
                                    // Trainees of the sessions supervised by the tutor
                                    if ((hSessionAndTrainees != null) && (!hSessionAndTrainees.isEmpty()))
                                    {
                                        // Retrieves all the trainees of the session
                                        // (all users and all groups)
                                        ArrayList oTraineesAndGroups = (ArrayList)hSessionAndTrainees.get(oSessionObject);
                                        // Trainees occur on first place
                                        if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                                        {
                                            UserValue[] aoUserValues = null;
                                            try
                                            {
                                                aoUserValues = (UserValue[])oTraineesAndGroups.get(0);
                                            }
                                            catch (ClassCastException cce) { }
                                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                                            {
                                                int[] aiExerciseInfo = null;
                                                UserValue oUserValue = null;
                                                String sCss = "";
                                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                {
                                                    if (iUserCount % 2 != 0)
                                                    {
                                                        sCss = "light_grey";
                                                    }
                                                    else
                                                    {
                                                        sCss = "";
                                                    }
                                                    oUserValue = aoUserValues[iUserCount];
                                                    if (oUserValue != null)
                                                    {
                                                        // Get trainees' exercise information
                                                        aiExerciseInfo = getExerciseInfo(oActivityObject.getActivityId(),
                                                                         oUserValue.getId());
                                                        sTraineesBuf.append("<tr").append(sCss).append(">")
                                                        .append("<td height=\"20\" width=\"8%\">")
                                                        .append(oSessionObject.getName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">")
                                                        .append(oActivityObject.getName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getLastName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getFirstName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[0]).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[1]).append("</td>")
                                                        .append("</tr>");
                                                        // Builds element containing activities
                                                        // information of a trainee
                                                        Element eRow = new Element("row");
                                                        setXmlData(oSessionObject.getName(), sCss, eRow);
                                                        setXmlData(oActivityObject.getName(), sCss, eRow);
                                                        // Adds empty cell
                                                        setXmlData("", sCss, eRow);
                                                        // Adds empty cell
                                                        setXmlData("", sCss, eRow);
                                                        // Adds trainees last name
                                                        setXmlData(oUserValue.getLastName(), sCss, eRow);
                                                        // Adds trainees first name
                                                        setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                                        // Adds number of results
                                                        setXmlData("" + aiExerciseInfo[0], sCss, eRow);
                                                        // Adds number of corrected results
                                                        setXmlData("" + aiExerciseInfo[1], sCss, eRow);
                                                        eBlockTrainees.addContent(eRow);
                                                        // Adds information on the number of results
                                                        // for the activity
                                                        aiActivityExerciseInfo[0] += aiExerciseInfo[0];
                                                        aiActivityExerciseInfo[1] += aiExerciseInfo[1];
                                                    }
                                                }
                                            }
                                            // Groups occur in second place
                                            for (int iCount = 1; iCount < oTraineesAndGroups.size(); iCount++)
                                            {
                                                // Reset on each pass, so a failed cast skips that
                                                // index instead of reusing the previous table.
                                                Hashtable hGroups = null;
                                                try
                                                {
                                                    hGroups = (Hashtable)oTraineesAndGroups.get(iCount);
                                                }
                                                catch (ClassCastException cce) { }
                                                if ((hGroups != null) && (!hGroups.isEmpty()))
                                                {
                                                    // Retrieves UserValue table which belongs to
                                                    // each group
                                                    GroupValue oGroupValue = null;
                                                    Hashtable oHashGroup2 = null;
                                                    Enumeration enumGroups = hGroups.keys();
                                                    while (enumGroups.hasMoreElements())
                                                    {
                                                        oGroupValue = (GroupValue)enumGroups.nextElement();
                                                        if (oGroupValue != null)
                                                        {
                                                            Vector vTrainees = new Vector();
                                                            StringBuffer sGroupTraineesBuf = new StringBuffer();
                                                            // Initializes total number exercises
                                                            int[] aiGroupExerciseInfo = {0, 0};
                                                            aoUserValues = (UserValue[])hGroups.get(oGroupValue);
                                                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                                                            {
                                                                UserValue oUserValue = null;
                                                                String sCss = "";
                                                                int[] aiExerciseInfo = null;
                                                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                                {
                                                                    if (iUserCount % 2 != 0)
                                                                    {
                                                                        sCss = "light_grey";
                                                                    }
                                                                    else
                                                                    {
                                                                        sCss = "";
                                                                    }
                                                                    oUserValue = aoUserValues[iUserCount];
                                                                    if (oUserValue != null)
                                                                    {
                                                                        // Get trainees exercise information
                                                                        aiExerciseInfo = getExerciseInfo(
                                                                                             oActivityObject.getActivityId(),
                                                                                             oUserValue.getId());
                                                                        sGroupTraineesBuf.append("<tr") .append(sCss).append(">")
                                                                        .append("<td height=\"20\" width=\"8%\">")
                                                                        .append(oSessionObject.getName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">")
                                                                        .append(oActivityObject.getName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getLastName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getFirstName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[0]).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[1]).append("</td>")
                                                                        .append("</tr>");
                                                                        // Builds element containing exercise
                                                                        // information of a trainee
                                                                        Element eRow = new Element("row");
                                                                        setXmlData(
                                                                            oSessionObject.getName(),
                                                                            sCss, eRow);
                                                                        setXmlData(
                                                                            oActivityObject.getName(),
                                                                            sCss, eRow);
                                                                        // Adds an empty cell
                                                                        setXmlData("", sCss, eRow);
                                                                        // Adds an empty cell
                                                                        setXmlData("", sCss, eRow);
                                                                        // Adds last name of trainee
                                                                        setXmlData(
                                                                            oUserValue.getLastName(),
                                                                            sCss, eRow);
                                                                        // Adds first name of trainee
                                                                        setXmlData(
                                                                            oUserValue.getFirstName(),
                                                                            sCss, eRow);
                                                                        // Adds number of realised exercises
                                                                        setXmlData(
                                                                            "" + aiExerciseInfo[0],
                                                                            sCss, eRow);
                                                                        // Adds number of corrected exercises
                                                                        setXmlData(
                                                                            "" + aiExerciseInfo[1],
                                                                            sCss, eRow);
                                                                        // Member rows are held back so the group's summary
                                                                        // row, which needs their sums, can be written before
                                                                        // them.
                                                                        vTrainees.add(eRow);
                                                                        // Adds information on number of
                                                                        // exercises for the group
                                                                        aiGroupExerciseInfo[0] += aiExerciseInfo[0];
                                                                        aiGroupExerciseInfo[1] += aiExerciseInfo[1];
                                                                    }
                                                                }
                                                            }
                                                            sTraineesBuf.append("<tr>")
                                                            .append("<td width=\"8%\" height=\"20\">")
                                                            .append(oSessionObject.getName()).append("</td>")
                                                            .append("<td width=\"8%\" height=\"20\">")
                                                            .append(oActivityObject.getName()).append("</td>")
                                                            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">")
                                                            .append(oGroupValue.getLabel()).append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">").append("&nbsp;").append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">").append("&nbsp;").append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">")
                                                            .append(aiGroupExerciseInfo[0]).append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">")
                                                            .append(aiGroupExerciseInfo[1]).append("</td>")
                                                            .append("</tr>")
                                                            .append(sGroupTraineesBuf.toString());
                                                            // Builds element containing exercise
                                                            // information for the group
                                                            Element eRow = new Element("row");
                                                            setXmlData(
                                                                oSessionObject.getName(),
                                                                "", eRow);
                                                            setXmlData(
                                                                oActivityObject.getName(),
                                                                "", eRow);
                                                            // Adds an empty cell
                                                            setXmlData("", "", eRow);
                                                            // Adds group label
                                                            setXmlData(
                                                                oGroupValue.getLabel(),
                                                                "color_level_4", eRow);
                                                            // Adds an empty cell
                                                            setXmlData("", "color_level_4", eRow);
                                                            // Adds an empty cell
                                                            setXmlData("", "color_level_4", eRow);
                                                            // Adds number of realised exercises
                                                            setXmlData("" + aiGroupExerciseInfo[0],
                                                                       "color_level_4", eRow);
                                                            // Adds number of corrected exercises
                                                            setXmlData("" + aiGroupExerciseInfo[1],
                                                                       "color_level_4", eRow);
                                                            // The group summary is added first, then its
                                                            // buffered members.
                                                            eBlock.addContent(eRow);
                                                            Iterator oIter = vTrainees.iterator();
                                                            while(oIter.hasNext())
                                                            {
                                                                Element oElement = (Element)oIter.next();
                                                                eBlock.addContent(oElement);
                                                            }
                                                            // Adds information on number of
                                                            // exercises for the group
                                                            aiActivityExerciseInfo[0] += aiGroupExerciseInfo[0];
                                                            aiActivityExerciseInfo[1] += aiGroupExerciseInfo[1];
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Retrieves number of exercises for each activity
                                    long lNbActivityExercises = getNbOfExercises(
                                                                    oActivityObject.getActivityId());
                                    // Total for activity
                                    sActivitiesBuf.append("<tr>")
                                    .append("<td height=\"20\" width=\"8%\">").append(oSessionObject.getName()).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">")
                                    .append(oActivityObject.getName()).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append(lNbActivityExercises).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append("&nbsp;").append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append("&nbsp;").append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append("&nbsp;").append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append(
                                        aiActivityExerciseInfo[0]).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append(
                                        aiActivityExerciseInfo[1]).append("</td>")
                                    .append("</tr>")
                                    .append(sTraineesBuf.toString());
                                    // Builds element containing exercise
                                    // information for the activity
                                    Element eRow = new Element("row");
                                    setXmlData(oSessionObject.getName(), "", eRow);
                                    setXmlData(oActivityObject.getName(),
                                               "color_level_3", eRow);
                                    // Adds number of exercises of the activity
                                    setXmlData("" + lNbActivityExercises,
                                               "color_level_3", eRow);
                                    // Adds an empty cell
                                    setXmlData("", "color_level_3", eRow);
                                    // Adds an empty cell
                                    setXmlData("", "color_level_3", eRow);
                                    // Adds an empty cell
                                    setXmlData("", "color_level_3", eRow);
                                    // Adds number of realised exercises
                                    setXmlData("" + aiActivityExerciseInfo[0],
                                               "color_level_3", eRow);
                                    // Adds number of corrected exercises
                                    setXmlData("" + aiActivityExerciseInfo[1],
                                               "color_level_3", eRow);
                                    eBlockFinal.addContent(eRow);
                                    // Block order within the subtable is activity total, then
                                    // direct trainees, then groups.
                                    eSubtable.addContent(eBlockFinal);
                                    eSubtable.addContent(eBlockTrainees);
                                    eSubtable.addContent(eBlock);
                                    // Increments total for session
                                    aiSessionExerciseInfo[0] += aiActivityExerciseInfo[0];
                                    aiSessionExerciseInfo[1] += aiActivityExerciseInfo[1];
                                    // The session exercise count sums the counts of its non-null
                                    // activities.
                                    lNbSessionExercises += lNbActivityExercises;
                                } // Ends if oActivityObject
                            } // Ends for
                        } // Ends if
                        // Builds element containing exercise
                        // information for the session
                        // Add session name
                        setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds number of exercises of the session
                        setXmlHeading("" + lNbSessionExercises, "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds number of realised exercises
                        setXmlHeading("" + aiSessionExerciseInfo[0], "color_level_2", eSubtable);
                        // Adds number of corrected exercises
                        setXmlHeading("" + aiSessionExerciseInfo[1], "color_level_2", eSubtable);
                        // Every session with activities gets a subtable, even if all its
                        // activities were null.
                        eTable.addContent(eSubtable);
                        // Increments overall total
                        aiTotalExerciseInfo[0] += aiSessionExerciseInfo[0];
                        aiTotalExerciseInfo[1] += aiSessionExerciseInfo[1];
                    } // Ends if oSessionObject
                } // Ends while
            } // Ends if hSessionAndActivities
            sReportContent.append("<tr>")
            .append("<td height=\"20\" colspan=\"8\">")
            .append("&nbsp;").append("</td>")
            .append("</tr>");
            sReportContent.append("<tr class=\"purple\">")
            .append("<td height=\"20\">")
            .append("<span class=\"txt_black_bold\">")
            .append(String.valueOf(oParameters.get("stats.reporttotal"))).append("</span>")
            .append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">")
            .append("<span class=\"txt_black_bold\">").append(aiTotalExerciseInfo[0]).append("</span>")
            .append("</td>")
            .append("<td height=\"20\">")
            .append("<span class=\"txt_black_bold\">").append(aiTotalExerciseInfo[1]).append("</span>")
            .append("</td>")
            .append("</tr>")
            .append("</table>")
            .append("</td>")
            .append("</tr>");
            // Adds total
            Element eSummaryTable = new Element("summarytable");
            eSummaryTable.setAttribute("width", "12.5%");
            Element eSubtable = new Element("subtable");
            Element eBlock = new Element("block");
            Element eRow = new Element("row");
            // Adds line title for total
            setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds number of realised exercises
            setXmlData("" + aiTotalExerciseInfo[0], "purple", eRow);
            // Adds number of corrected exercises
            setXmlData("" + aiTotalExerciseInfo[1], "purple", eRow);
            eBlock.addContent(eRow);
            eSubtable.addContent(eBlock);
            eSummaryTable.addContent(eSubtable);
            eTable.addContent(eSummaryTable);
            // Adds everything
            eReport.addContent(eTable);
        }
        // If the tutor chose to list forums
        if (bForum)
        {
            sReportContent.append("<tr>")
            .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
            .append("<span class=\"title_chapter\"><a name=\"forums\"></a></span>")
            .append("</td>")
            .append("</tr>")
            .append("<tr>")
            .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
            .append(" <hr noshade size=\"1\"> ").append("</td>")
            .append("</tr>")
            .append("<tr>") .append(
                "<td height=\"20\" align=\"left\" width=\"10\"> ") .append(
                    "<table width=\"10\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"10\" class=\"orange_square\">") .append(
                        "<tr><td></td></tr></table></td>")
            .append("<td height=\"20\" align=\"left\" width=\"913\">")
            .append("<span class=\"title_chapter\">")
            .append(String.valueOf(oParameters.get("stats.reportcommonforums"))).append("</span>")
            .append("</td>")
            .append("<td height=\"20\" align=\"right\" width=\"296\">") .append(
                "<a href=\"#\">") .append(
                    String.valueOf(oParameters.get("stats.reportcommontop"))).append("</a>") .append(
                                        "</td>") .append(
                                            "</tr>") .append(
                                                "<tr>")
            .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
            .append("&nbsp;") .append("</td>") .append(
                "</tr>") .append(
                    "<tr>") .append(
                        "<td align=\"center\" colspan=\"3\">")
            .append(
                "<table width=\"90%\" border=\"1\" cellspacing=\"0\" cellpadding=\"3\" bordercolor=\"1c248a\">")
            .append("<tr class=\"light_purple\" align=\"center\" >")
            .append("<td height=\"20\" colspan=\"5\"><span class=\"txt_blue_bold\">")
            .append(String.valueOf(oParameters.get("stats.reportforumtitle")))
            .append(formater.format(oFromDate))
            .append(String.valueOf(oParameters.get("stats.reportandthe")))
            .append(formater.format(oToDate))
            .append("</span></td>") .append("</tr>")
            .append("<tr class=\"purple\">")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportforum")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportforumnbmsg")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportlastaccessdate")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportnbaccess")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportforumnbmsgsent")))
            .append("</span>")
            .append("</td>")
            .append("</tr>");
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonforums")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "20.0%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportforumtitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            // Adds columns description
            setXmlColumn(String.valueOf(oParameters.get("stats.reportforum")), "purple", eTable);
            setXmlColumn(String.valueOf(oParameters.get("stats.reportforumnbmsg")), "purple", eTable);
            
            setXmlColumn(String.valueOf(oParameters.get("stats.reportlastaccessdate")), "purple", eTable);
            setXmlColumn(String.valueOf(oParameters.get("stats.reportnbaccess")), "purple", eTable);
            setXmlColumn(String.valueOf(oParameters.get("stats.reportforumnbmsgsent")), "purple", eTable);
            
            // Initializes total
            int[] aiTotalForumInfo = {0, 0};
            // Retrieves forums
            ArrayList oForums = getForums(lTutorId,
                                          ConstantsStats.TUTOR_REPORT,
                                          oFromDate.getTime(),
                                          oToDate.getTime());
            // A null forum list leaves the table with only its column headers and a zero total.
            if (oForums != null)
            {
                String sCss = "";
                ForumObject oForumObject = null;
                String[] asForumInfo = null;
                Element eSubtable = new Element("subtable");
                Element eBlock = new Element("block");
                for (int iForumCount = 0; iForumCount < oForums.size(); iForumCount++)
                {
                    if (iForumCount % 2 != 0)
                    {
                        sCss = "light_grey";
                    }
                    else
                    {
                        sCss = "";
                    }
                    // Striping is decided before the null check, so a null forum leaves a gap in
                    // the alternation.
                    oForumObject = (ForumObject)oForums.get(iForumCount);
                    if (oForumObject != null)
                    {
                        // Retrieves forum information
                        asForumInfo = getForumInfo(oForumObject.getForumid(), lTutorId, formater,
                                                   oFromDate.getTime(), oToDate.getTime());
                        sReportContent.append("<tr").append(sCss).append(">")
                        .append("<td height=\"20\" width=\"18%\">").append(oForumObject.getForumtitle()).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(getTotalNbOfForumMessages(oForumObject.getForumid())).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(asForumInfo[0]).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(asForumInfo[1]).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(asForumInfo[2]).append("</td>")
                        .append("</tr>");
                        // Build element containing tutored forums
                        // Builds root element for the forum
                        Element eRow = new Element("row");
                        // Adds forum title
                        setXmlData(oForumObject.getForumtitle(), sCss, eRow);
                        // Adds number of messages
                        setXmlData(
                            "" + getTotalNbOfForumMessages(oForumObject.getForumid()), sCss, eRow);
                        // Adds last message date
                        setXmlData(asForumInfo[0], sCss, eRow);
                        // Adds access number
                        setXmlData(asForumInfo[1], sCss, eRow);
                        // Adds number of messages sent
                        setXmlData(asForumInfo[2], sCss, eRow);
                        eBlock.addContent(eRow);
                        
                        // Access and message counts are parsed back from strings. A value that is
                        // not numeric is still displayed but left out of the totals.
                        try
                        {
                            // Increments total of forum accesses
                            aiTotalForumInfo[0] += Integer.parseInt(asForumInfo[1]);
                            // Increments total number of messages sent
                            aiTotalForumInfo[1] += Integer.parseInt(asForumInfo[2]);
                        }
                        catch (NumberFormatException nfe) { }
                    }
                }
                eSubtable.addContent(eBlock);
                eTable.addContent(eSubtable);
            }
            // Finishes table with total number of messages
            sReportContent.append("<tr>")
            .append("<td height=\"20\" colspan=\"5\">")
            .append("&nbsp;").append("</td>")
            .append("</tr>");
            // Builds tutored forum element for total number message field
            sReportContent.append("<tr class=\"purple\">")
            .append("<td height=\"20\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reporttotal")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    aiTotalForumInfo[0])
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    aiTotalForumInfo[1])
            .append("</span>")
            .append("</td>")
            .append("</tr>")
            .append("</table>")
            .append("</td>")
            .append("</tr>");
            // Adds total
            Element eSummaryTable = new Element("summmarytable");
            eSummaryTable.setAttribute("width", "20.0%");
            Element eBlockSum = new Element("block");
            Element eSubtableSum = new Element("subtable");
            Element eRow = new Element("row");
            // Adds line title for total
            setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds total of accesses
            setXmlData("" + aiTotalForumInfo[0], "purple", eRow);
            // Adds total of messages
            setXmlData("" + aiTotalForumInfo[1], "purple", eRow);
            eBlockSum.addContent(eRow);
            eSubtableSum.addContent(eBlockSum);
            // The total row's subtable is added straight to the table.
            eTable.addContent(eSubtableSum);
            eReport.addContent(eTable);
        }
        sReportContent.append("<tr>")
        .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
        .append("&nbsp;") .append("</td>")
        .append("</tr>")
        .append("<tr>") .append(
            "<td height=\"20\" align=\"center\" colspan=\"3\">") .append("<hr noshade size=\"1\">") .append("</td>")
        .append("</tr>")
        .append("</table>") .append("<p><br></p>")
        .append("</body>")
        .append("</html>");
        
        // Only the eReport tree is serialized. That XML string is the return value.
        Document docReturn = new Document();
        docReturn.setRootElement(eReport);
        //Initialize return value
        String sXmlOutput = "";
        sXmlOutput = XmlToString(docReturn);
        
        return sXmlOutput;
    }

	
	/************************************************************************************
	 * TRAINEE REPORTS in XML format
	 ************************************************************************************/
	private String generateTraineeReport(Map parameters, long lTraineeId, Locale oLocale, int[] aReports, Date dateFrom, Date dateTo, long lDomainid, ReportObject oReport, String sContextPath, String sExtFormat) {

		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", oLocale);
		
		Map hTraineeReport = new HashMap();
		
		// Retrieve user.
        loadUserManagerHome();
        
       	// bUserOk gates the party block and the report name; a failed or null lookup is logged and
       	// the report is still produced without them.
       	boolean bUserOk = false;
       	UserValue oUser = null;
       	try {
    		oUser = m_oUserManager.getUser(new Long(lTraineeId));
    		if (oUser != null) {
    			bUserOk = true;
    		}
		} catch (Exception userException) {
			System.err.println("Could not getUser " + userException.getMessage());
		}
       	
       	// Set report name.
       	if (bUserOk) {
			// Name is lastname_firstname in lower case, for example "Dupont" and "Marie" give
			// "dupont_marie" before createReportName adds the extension. Either name being null
			// throws here.
			String sName = createReportName(oUser.getLastName().toLowerCase() + "_" + oUser.getFirstName().toLowerCase(), sExtFormat);
			oReport.sReportname = sName;
       	}
       	
       	String cssPath = "/xsl/stats_report.css";
       	
		// Create Report XML doc.
	    Element eReport = new Element("report");
	    
	    // Set title in HTML.
	    Element eHTMLTitle = new Element("htmltitle");
	    eHTMLTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportstatsreport")));
	    eReport.addContent(eHTMLTitle);
	    // Set title in PDF.
	    Element eTitle = new Element("title");
	    eTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportstatsreport")));
	    eReport.addContent(eTitle);
	    // Set CSS file.
	    Element eCss = new Element("css");
	    eCss.setAttribute("name", sContextPath + cssPath);
	    eReport.addContent(eCss);
	    
	    // Block Party.
	    if (bUserOk) {
		    Element eParty = new Element("party");
		    eParty.setAttribute("name", "Trainee");
		    setParam("name", oUser.getLastName() + " " + oUser.getFirstName(), eParty);
		    setParam("type", oUser.getOrganisme(), eParty);
		    setParam("mail", oUser.getEmail(), eParty);
		    eReport.addContent(eParty);
	    }
	    
	    // Block date.
	    Element eDates = new Element("dates");
	    // EMPTY_STRING is a single space, so the label and the formatted date are separated by one
	    // blank, for example "From 01 March 2005".
	    eDates.setAttribute("from", String.valueOf(parameters.get("stats.reportcommondatefrom")) + EMPTY_STRING + sdf.format(dateFrom));
	    eDates.setAttribute("to", String.valueOf(parameters.get("stats.reportcommondateto")) + EMPTY_STRING + sdf.format(dateTo));
	    eReport.addContent(eDates);

	    // Retrieve report to send. 
	    boolean bRoadMap = false;
	    boolean bProfil = false;
	    boolean bConnection = false;
	    boolean bTotalTime = false;
	    boolean bExercise = false;
	    boolean bForum = false;
	    boolean bChat = false;
	    
       	// Codes are grouped per section: 1-3 road map, 4 profile, 5 connection, 6 and 13-15
       	// cumulated time, 7 and 10-12 exercises, 8 forum, 9 chat. Each code is also stored so
       	// sections can check which sub-parts were requested.
       	for (int i=0; i < aReports.length; i++) {
           	switch (aReports[i]) {
        	// ROAD MAP
           	case ConstantsStats.REPORT_TRAINEE_LIST_OF_ELEMENTS :
           	case ConstantsStats.REPORT_TRAINEE_LIST_OF_TOOLS :
           	case ConstantsStats.REPORT_TRAINEE_LIST_OF_GROUPS :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		if (!bRoadMap) {
           	       	bRoadMap = true;
           		}
      			break;
    		// PROFIL
           	case ConstantsStats.REPORT_TRAINEE_PROFIL :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bProfil = true;
           		break;
           	// CONNECTION
           	case ConstantsStats.REPORT_TRAINEE_CONNECTION_DETAILS :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bConnection = true;
           		break;
          	// CUMULATE TIME
           	case ConstantsStats.REPORT_TRAINEE_TIME_DETAILS :
           	case ConstantsStats.REPORT_TRAINEE_TIME_CURSUS :
           	case ConstantsStats.REPORT_TRAINEE_TIME_SESSION :
           	case ConstantsStats.REPORT_TRAINEE_TIME_ACTIVITY :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		if (!bTotalTime) {
                	bTotalTime = true;
           		}
           		break;
    		// EXERCISES
           	case ConstantsStats.REPORT_TRAINEE_EXERCISE_DETAILS :
           	case ConstantsStats.REPORT_TRAINEE_EXERCISE_QUIZ :
           	case ConstantsStats.REPORT_TRAINEE_EXERCISE_CASESTUDY :
           	case ConstantsStats.REPORT_TRAINEE_EXERCISE_SCORM :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		if (!bExercise) {
           	       	bExercise = true;
           		}
            	break;
    		// FORUM
           	case ConstantsStats.REPORT_TRAINEE_FORUM :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bForum = true;
           		break;
    		// CHAT
           	case ConstantsStats.REPORT_TRAINEE_CHAT :
           		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bChat = true;
           		break;
           	default:
           		break;
       	}
        }
       	// Create road map table report.
	    if (bRoadMap) {
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonroadmap")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "33.3%");
		    
		    // List of elements.
		    if (hTraineeReport.containsKey(new Integer(ConstantsStats.REPORT_TRAINEE_LIST_OF_ELEMENTS))) {
			    Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId, dateFrom.getTime(), dateTo.getTime(), false);
			    Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
			    Vector vOrderedSession = null;
			    vOrderedSession = (Vector) hSessionsAndActivitiesOrdered.get("order");
			    // A missing order vector is replaced by an empty one so the loop below simply
			    // emits nothing.
			    if (vOrderedSession == null) {
			    	vOrderedSession = new Vector();
			    }
	
			    if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) {
				    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reporttraineelistofelements")));
				    // Column		    
				    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineeelement")), "purple", eTable);
				    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineeelement")), "purple", eTable);
				    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetype")), "purple", eTable);
				    
				    // Sub table		
					Element eSubTable = new Element("subtable");
					Iterator oIter = vOrderedSession.iterator();
					SessionObject oSessionObject = null;
					ActivityObject oActivityObject = null;
					while(oIter.hasNext()) {
						oSessionObject = (SessionObject) oIter.next();
						// Sessions present in the order vector but absent from the values map are
						// skipped.
						if (oSessionObject != null && hSessionsAndActivities.get(oSessionObject) != null) {
							// Block.
						    Element eBlock = new Element("block");
						    
						    setHeadBlock(oSessionObject.getName(), "color_level_2", eBlock);
						    // Each head block has three cells to match the three columns declared
						    // above.
						    setHeadBlock("", "color_level_2", eBlock);
							if (parameters.containsKey("stats.reporttraineesession")) {
							    setHeadBlock(String.valueOf(parameters.get("stats.reporttraineesession")), "color_level_2", eBlock);
							} else {
							    setHeadBlock("", "color_level_2", eBlock);
							}
							
							ActivityObject[] aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
							// Row.
							if (aoActivityObject != null && aoActivityObject.length > 0) {
								for (int iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++){
									oActivityObject = aoActivityObject[iActivityCount];
									Element eRow = new Element("row");
									setXmlData("", "", eRow);
									setXmlData(oActivityObject.getName(), "color_level_3", eRow);
								    setXmlData("" + parameters.get("stats.reporttraineeactivity"), "color_level_3", eRow);
									eBlock.addContent(eRow);
								}
							}
							eSubTable.addContent(eBlock);
						}
					}
					eTable.addContent(eSubTable);
			    }
		    }
	
		    // List of tools.
		    if (hTraineeReport.containsKey(new Integer(ConstantsStats.REPORT_TRAINEE_LIST_OF_TOOLS))) {
		    	Element eSummaryTable = new Element("summarytable");
		    	eSummaryTable.setAttribute("width", "50.0%");
			    // Get forums.
			    Vector vForum = new Vector();
			    Vector vForumString = new Vector();
			    Vector vAllForum = new Vector();
			    vAllForum = getTraineeForum(lTraineeId, lDomainid, dateFrom.getTime(), dateTo.getTime());
			    if (vAllForum != null && !vAllForum.isEmpty()) {
				    Iterator iter = vAllForum.iterator();
				    while (iter.hasNext()) {
				    	ForumObject oForum = (ForumObject) iter.next();
				    	// Forums are deduplicated by title, so two forums sharing a title appear
				    	// once and only the first is kept.
				    	if (!vForumString.contains(oForum.getForumtitle())) {
				    		vForum.add(oForum);
				    		vForumString.add(oForum.getForumtitle());
				    	}
				    }
			    }
			    // Get chats.
			    Vector vChat = new Vector();
			    vChat = getTraineeChats(lTraineeId, lDomainid, dateFrom.getTime(), dateTo.getTime());
	
				// Column.		    
			    eSummaryTable = setXmlTable(eSummaryTable, String.valueOf(parameters.get("stats.reporttraineelistoftools")), "", "light_purple");
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetool")), "purple", eSummaryTable);
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetype")), "purple", eSummaryTable);
			   
			    // Row.
				Element eSubtable = new Element("subtable");
			    Element eBlock = new Element("block");
			    // iCount runs across both forums and chats so the alternating row shading
			    // continues from the last forum row into the chat rows.
			    int iCount = 0;
				if (vForum != null && !vForum.isEmpty()) {
					String sForumName = null;
					String sStyleForum = " ";
					Iterator oIterator = vForum.iterator();
					while (oIterator.hasNext()) {
						sForumName = ((ForumObject) oIterator.next()).getForumtitle();
						if (sForumName == null) {
							sForumName = " ";
						}
						// CSS.
					    if (iCount % 2 == 0) {
					    	sStyleForum = " ";
					    } else {
					    	sStyleForum = "light_grey";
					    }
						Element eRow = new Element("row");
						setXmlData(sForumName, sStyleForum, eRow);
						setXmlData(String.valueOf(parameters.get("stats.reportforum")), sStyleForum, eRow);
						eBlock.addContent(eRow);
						
						iCount++;
					}
				}
				if (vChat != null && !vChat.isEmpty()) {
					String sChatName = null;
					Iterator oIterator = vChat.iterator();
					while (oIterator.hasNext()) {
						sChatName = ((ChatValue) oIterator.next()).getTitle();
						String sChatStyle = " ";
						if (sChatName == null) {
							sChatName = " ";
						}
						// CSS.
					    if (iCount % 2 == 0) {
					    	sChatStyle = " ";
					    } else {
					    	sChatStyle = "light_grey";
					    }
						Element eRow = new Element("row");
						setXmlData(sChatName, sChatStyle, eRow);
						setXmlData(String.valueOf(parameters.get("stats.reportchat")), sChatStyle, eRow);
						eBlock.addContent(eRow);
						
						iCount++;
					}
				}
				eSubtable.addContent(eBlock);
				eSummaryTable.addContent(eSubtable);
				
				eTable.addContent(eSummaryTable);
		    }  
			
	
		    // List of groups.
		    if (hTraineeReport.containsKey(new Integer(ConstantsStats.REPORT_TRAINEE_LIST_OF_GROUPS))) {
		    	Element eSummaryTable = new Element("summarytable");
		    	eSummaryTable.setAttribute("width", "50.0%");
		    	
				// Column.
			    eSummaryTable = setXmlTable(eSummaryTable, String.valueOf(parameters.get("stats.reporttraineelistofgroup")), " ", "light_purple");
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineegroup")), "purple", eSummaryTable);
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetype")), "purple", eSummaryTable);
	
			    // Row.
				Element eSubtable = new Element("subtable");
	
			    Hashtable hGroupsAndOrder = getUserGroups(lTraineeId);
			    Hashtable hGroups = (Hashtable) hGroupsAndOrder.get("traineegroups");
			    Vector vGroupOrder = null;
			    vGroupOrder = (Vector) hGroupsAndOrder.get("order");
			    if (vGroupOrder == null) {
			    	vGroupOrder = new Vector();
			    }
	
				if (hGroups != null && !hGroups.isEmpty()) {
					GroupValue oGroupValue = null;
					RoleValue oRoleValue = null;
					String sReportStyle = " ";
					int iCount = 0;
					Iterator iter = vGroupOrder.iterator();
				    Element eBlock = new Element("block");
					while (iter.hasNext()){
				    	oGroupValue = (GroupValue) iter.next();
				    	if (oGroupValue != null) {
				    		oRoleValue = (RoleValue) hGroups.get(oGroupValue);
				    		if (oRoleValue != null) {
					    	    // CSS.
					    	    if (iCount++ % 2 == 0) {
					    	    	sReportStyle = " ";
					    	    } else {
					    	    	sReportStyle = "light_grey";
					    	    }
	
				    			Element eRow = new Element("row");
								setXmlData(oGroupValue.getLabel(), sReportStyle, eRow);
								setXmlData(oRoleValue.getLabel(), sReportStyle, eRow);
								eBlock.addContent(eRow);
				    		}
				    }
				    }
					eSubtable.addContent(eBlock);
				}			
				
				eSummaryTable.addContent(eSubtable);
				
			    eTable.addContent(eSummaryTable);
	
			}

	        eReport.addContent(eTable);
		}
	    
	    // Create profil table report.
	    if (bProfil) {
			String sOrg = null;
			String sPhone = null;
			String sIntAddress = null;
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonprofil")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "50.0%");

		    Element eSubTable = new Element("subtable");
		    Element eBlock = new Element("block");
    
		    // The user is fetched again here rather than relying on the earlier lookup; on failure
		    // the previous oUser value is kept.
		    try {
	    		oUser = m_oUserManager.getUser(new Long(lTraineeId));
			} catch (Exception userException) {
				System.err.println("Could not getUser " + userException.getMessage());
			}
			// When the user cannot be found the profile table is still added, but with an empty
			// block.
			if (oUser != null) {
				sOrg = oUser.getOrganisme();
				if (sOrg == null || (sOrg != null && sOrg.length() == 0)) {
					sOrg = EMPTY_STRING;
				}
				sPhone = oUser.getTel();
				if (sPhone == null || (sPhone != null && sPhone.length() == 0)) {
					sPhone = EMPTY_STRING;
				}
				sIntAddress = oUser.getPageperso();
				String sTimezone = oUser.getTimeZone();
				if (sTimezone == null || (sTimezone != null && sTimezone.length() == 0)) {
					sTimezone = EMPTY_STRING;
				}
	
				// Column.
			    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reporttraineeprofil")));
	
				// Row.
				Vector vRowDataName = new Vector();
				vRowDataName.add(String.valueOf(parameters.get("stats.reporttraineename")));
				vRowDataName.add(oUser.getLastName());
				eBlock.addContent(setColumnRowData(vRowDataName, ""));
	
				Vector vRowDataFName = new Vector();
				vRowDataFName.add(String.valueOf(parameters.get("stats.reporttraineefirstname")));
				vRowDataFName.add(oUser.getFirstName());
				eBlock.addContent(setColumnRowData(vRowDataFName, "light_grey"));
	
				Vector vRowDataOrg = new Vector();
				vRowDataOrg.add(String.valueOf(parameters.get("stats.reporttraineeorg")));
				vRowDataOrg.add(sOrg);
				eBlock.addContent(setColumnRowData(vRowDataOrg, ""));
				
				Vector vRowDataPhone = new Vector();
				vRowDataPhone.add(String.valueOf(parameters.get("stats.reporttraineetel")));
				vRowDataPhone.add(sPhone);
				eBlock.addContent(setColumnRowData(vRowDataPhone, ""));
				
				Vector vRowDataInet = new Vector();
				vRowDataInet.add(String.valueOf(parameters.get("stats.reporttraineeintaddress")));
				// A null or empty personal page address is written as an empty cell.
				if (sIntAddress != null && (sIntAddress == null || sIntAddress.length() != 0)) vRowDataInet.add(sIntAddress);
				else vRowDataInet.add("");
				eBlock.addContent(setColumnRowData(vRowDataInet, ""));
				
				Vector vRowDOB = new Vector();
				vRowDOB.add(String.valueOf(parameters.get("stats.reporttraineedob")));
				if (oUser.getDdn() == null) {
					vRowDOB.add("");
				} else {
					vRowDOB.add(oUser.getDdn());
				}
				eBlock.addContent(setColumnRowData(vRowDOB, "light_grey"));
				
				Vector vRowCategory = new Vector();
				vRowCategory.add(String.valueOf(parameters.get("stats.reporttraineecategory")));
				loadDataReferenceHome();
				DataReferenceValue[] aDataReference = null;
				String sCategory = null;
				try {
					// On a remote failure sCategory stays null and a null value is added to the
					// row.
					sCategory = m_oDataReferenceManager.getDataReference("CATEGORY_PROFESSION", oUser.getCategory(), oLocale);
					if (sCategory == null) {
						sCategory = "&nbsp; ";
					}
				} catch (RemoteException remoteException) {
					oLogger.error("Could not getDataREferences " + remoteException.detail);
				}
				vRowCategory.add(sCategory);
				eBlock.addContent(setColumnRowData(vRowCategory, ""));
				
				Vector vRowEmail = new Vector();
				vRowEmail.add(String.valueOf(parameters.get("stats.reporttraineeemail")));
				if (oUser.getEmail() == null) {
					vRowEmail.add("");
				} else {
					vRowEmail.add(oUser.getEmail());
				}
				eBlock.addContent(setColumnRowData(vRowEmail, "light_grey"));
				
				Vector vRowGender = new Vector();
				vRowGender.add(String.valueOf(parameters.get("stats.reporttraineegender")));
				String sGender = null;
				try {
					sGender = m_oDataReferenceManager.getDataReference("GENDER", oUser.getGender() , oLocale);
					if (sGender == null) {
						sGender = EMPTY_STRING;
					}
				} catch (RemoteException remoteException) {
	 				oLogger.error("Could not get Gender ", remoteException.detail);
				}
				vRowGender.add(sGender);
				eBlock.addContent(setColumnRowData(vRowGender, ""));
				
				Vector vRowTimeZone = new Vector();
				vRowTimeZone.add(String.valueOf(parameters.get("stats.reporttraineetimezone")));
				vRowTimeZone.add(sTimezone);
				eBlock.addContent(setColumnRowData(vRowTimeZone, "light_grey"));
				
				Vector vRowLanguage = new Vector();
				vRowLanguage.add(String.valueOf(parameters.get("stats.reporttraineelocale")));
				String sLanguage = null;
				// The language label is chosen from the report locale and the user's language;
				// only en_GB, fr_FR and de_DE are mapped, any other combination leaves sLanguage
				// null. getLanguageId returning null throws.
				if (oLocale.toString().equalsIgnoreCase("en_GB")) {
					if (oUser.getLanguageId().equalsIgnoreCase("en_GB")) {
						sLanguage = "English";
					}else if (oUser.getLanguageId().equalsIgnoreCase("fr_FR")) {
						sLanguage = "French";
					}else if (oUser.getLanguageId().equalsIgnoreCase("de_DE")) {
						sLanguage = "German";
					}
				} else if (oLocale.toString().equalsIgnoreCase("fr_FR")) {
					if (oUser.getLanguageId().equalsIgnoreCase("en_GB")) {
						sLanguage = "Anglais";	
					}else if (oUser.getLanguageId().equalsIgnoreCase("fr_FR")) {
						sLanguage = "Fran\u00e7ais";	
					}else if (oUser.getLanguageId().equalsIgnoreCase("de_DE")) {
						sLanguage = "Allemand";	
					}
				}else if (oLocale.toString().equalsIgnoreCase("de_DE")) {
					if (oUser.getLanguageId().equalsIgnoreCase("en_GB")) {
						sLanguage = "XXXEnglish";	
					}else if (oUser.getLanguageId().equalsIgnoreCase("fr_FR")) {
						sLanguage = "XXXFrench";	
						
					}else if (oUser.getLanguageId().equalsIgnoreCase("de_DE")) {
						sLanguage = "XXXGerman";	
					}			
				}
				vRowLanguage.add(sLanguage);
				eBlock.addContent(setColumnRowData(vRowLanguage, ""));
			}
		    eSubTable.addContent(eBlock);
		    eTable.addContent(eSubTable);
	
		    eReport.addContent(eTable);
		}
	
	
	    // Create connection report table.
	    if (bConnection) {
			// Table.
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonconnectiontime")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "50.0%");
	   	
		    Element eSubtable = new Element("subtable");
		        
		    Element eBlock = new Element("block");
	    
			// Connection section: one row per login with its duration, followed by a summary table
			// holding the total. With no logins the table is added without title, columns or rows.
			LoggingTimeValue[] aoLoggingTimeValue = getTraineeConnectionTime(lTraineeId, dateFrom.getTime(), dateTo.getTime());
			if(aoLoggingTimeValue != null && aoLoggingTimeValue.length > 0){
	
				// Column
			    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportconnectiondetailtitle")) + "" + sdf.format(dateFrom) + "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportdate")), "purple", eTable);
				eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportduration")), "purple", eTable);
				    
				// Row.
				String sCss = "";
				LoggingTimeValue oLoggingTimeValue = null;
				long lTotalTime = 0;
				long lTime = 0;
				
				SimpleDateFormat oDateFormat = new SimpleDateFormat("dd/MM/yy", oLocale);
				for (int iConnectionCount = 0; iConnectionCount < aoLoggingTimeValue.length; iConnectionCount++){
					oLoggingTimeValue = aoLoggingTimeValue[iConnectionCount];
					// Duration is logout minus login in milliseconds; for example a login at 1000
					// and logout at 61000 gives 60000, and all durations are summed into
					// lTotalTime.
					lTime = oLoggingTimeValue.getLogoutTimeInMilli() - oLoggingTimeValue.getLoginTimeInMilli();
					lTotalTime += lTime;
					
					// CSS.
				    if (iConnectionCount % 2 != 0) {
				    	sCss = "light_grey";
				    } else {
				    	sCss = "";
				    }
					Vector vRowData = new Vector();
					vRowData.add("" + oDateFormat.format(new Date(oLoggingTimeValue.getLoginTimeInMilli())));
					vRowData.add("" + formatTime(lTime));
					eBlock.addContent(setColumnRowData(vRowData, sCss));
				}
				    
				eSubtable.addContent(eBlock);
			    eTable.addContent(eSubtable);

			    // Summary cumulated time.
			    Element eSummaryTable = new Element("summarytable");
			    eSummaryTable.setAttribute("width", "50.0%");
			    
			    Element eSumSubtable = new Element("subtable");
			    Element eSumBlock = new Element("block");
	
			    setColumn("", "purple", eSummaryTable);
				setColumn("" + String.valueOf(parameters.get("stats.reportsumduration")), "purple", eSummaryTable);
				    
			    Vector vRowDataValue = new Vector();
			    vRowDataValue.add("");
			    vRowDataValue.add("" + formatTime(lTotalTime));
			    eSumBlock.addContent(setColumnRowData(vRowDataValue, ""));
	
			    eSumSubtable.addContent(eSumBlock);
			    eSummaryTable.addContent(eSumSubtable);
			    
			    eTable.addContent(eSummaryTable);
			}
	
		    eReport.addContent(eTable);
		}
	
	
	    // Create cumulated time report table.
	    if (bTotalTime) {
			// Table.
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommoncumulatedtime")));
		    eTable.setAttribute("width", "20.0%");
		    eTable.setAttribute("style", "light_purple");
		    
		    // Cumulated time section re-reads sessions and activities with the same arguments as
		    // the road map.
		    Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId, dateFrom.getTime(), dateTo.getTime(), false);
		    Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
		    Vector vOrderedSession = null;
		    vOrderedSession = (Vector) hSessionsAndActivitiesOrdered.get("order");
		    if (vOrderedSession == null) {
		    	vOrderedSession = new Vector();
		    }
	
			// Column
			if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) {
				eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportcumulatedtimelisttitle")) + "" + sdf.format(dateFrom) + "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eTable);
				eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttimespent")), "purple", eTable);
	
			    // Row.		    
				Element eSubtable = new Element("subtable");
				Iterator oIter = vOrderedSession.iterator();
				SessionObject oSessionObject = null;
				ActivityObject oActivityObject = null;
				String[] asCumulatedTimeInfo = null;
				while(oIter.hasNext()) {
					oSessionObject = (SessionObject) oIter.next();
					ActivityObject[] aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
					if (oSessionObject != null && aoActivityObject != null) {
						// getCumulatedTimeInfo returns three strings used in order as access
						// count, last access date and time spent; an activity id of 0 asks for the
						// session-level figures.
						asCumulatedTimeInfo = getCumulatedTimeInfo(lTraineeId, 4, oSessionObject.getSessionId(), 0L, sdf, dateFrom.getTime(), dateTo.getTime());
							
						// Block.
					    Element eBlock = new Element("block");
					    
					    setHeadBlock(oSessionObject.getName(), "color_level_2", eBlock);
					    setHeadBlock("", "color_level_2", eBlock);
					    setHeadBlock(asCumulatedTimeInfo[0], "color_level_2", eBlock);
					    setHeadBlock(asCumulatedTimeInfo[1], "color_level_2", eBlock);
					    setHeadBlock(asCumulatedTimeInfo[2], "color_level_2", eBlock);
	
						// Row.
						if (aoActivityObject != null && aoActivityObject.length > 0) {
							for (int iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++){
								oActivityObject = aoActivityObject[iActivityCount];
								asCumulatedTimeInfo = getCumulatedTimeInfo(lTraineeId, 4, oSessionObject.getSessionId() , oActivityObject.getActivityId(), sdf, dateFrom.getTime(), dateTo.getTime());
	
								Element eRow = new Element("row");
								setXmlData(oSessionObject.getName(), "", eRow);
								setXmlData(oActivityObject.getName(), "color_level_3", eRow);
								setXmlData(asCumulatedTimeInfo[0], "color_level_3", eRow);
								setXmlData(asCumulatedTimeInfo[1], "color_level_3", eRow);
								setXmlData(asCumulatedTimeInfo[2], "color_level_3", eRow);
								eBlock.addContent(eRow);
							}
						}
						eSubtable.addContent(eBlock);
					}
				}
				eTable.addContent(eSubtable);
			}    
	
		    eReport.addContent(eTable);
		}
	
	
	    // Create exercises table report.
	    if (bExercise) {
			boolean bQuiz = false;
			boolean bCase = false;
			boolean bScorm = false;
			// Codes 10, 11 and 12 select which exercise kinds are fetched for each activity.
			if (hTraineeReport.containsKey(new Integer(ConstantsStats.REPORT_TRAINEE_EXERCISE_QUIZ))) bQuiz = true;
			if (hTraineeReport.containsKey(new Integer(ConstantsStats.REPORT_TRAINEE_EXERCISE_CASESTUDY))) bCase = true;
			if (hTraineeReport.containsKey(new Integer(ConstantsStats.REPORT_TRAINEE_EXERCISE_SCORM))) bScorm = true;
	
			// Table.
	
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonexercises")));
		    eTable.setAttribute("width", "12.5%");
		    eTable.setAttribute("style", "light_purple");
		    
		    Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId, dateFrom.getTime(), dateTo.getTime(), false);
		    Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
		    Vector vOrderedSession = null;
		    vOrderedSession = (Vector) hSessionsAndActivitiesOrdered.get("order");
		    if (vOrderedSession == null) {
		    	vOrderedSession = new Vector();
		    }
	
			// Column
			if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) {
			    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportexerciseresulttitle")) + "" + sdf.format(dateFrom) + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eTable);
				eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbexercises")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportexercise")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportexercisetype")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbexercisesdone")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportscoreobtained")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportaverage")), "purple", eTable);
	
			    // Row.		    
				Iterator oIter = vOrderedSession.iterator();
				SessionObject oSessionObject = null;
				int iNbSessionExercises = 0;
				int iSessionExercisesDone = 0;
				float fSessionScore = 0;
				boolean bExerciseDone = false;
				while(oIter.hasNext()) {
					iNbSessionExercises = 0;
					iSessionExercisesDone = 0;
					fSessionScore = 0;
					
					oSessionObject = (SessionObject) oIter.next();
					ActivityObject[] aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
					if (oSessionObject != null && aoActivityObject != null) {
						Element eSubtable = new Element("subtable");
						// Activity
						if (aoActivityObject != null && aoActivityObject.length > 0) {
							ActivityObject oActivityObject = null;
							int iNbActivityExercises = 0;
							int iActivityExercisesDone = 0;
							float fActivityScore = 0;
							for (int iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
								iNbActivityExercises = 0;
								iActivityExercisesDone = 0;
								fActivityScore = 0;
								
								Element eBlock = new Element("block");
	
								oActivityObject = aoActivityObject[iActivityCount];
								Hashtable hTraineeExercisesAndAnswers = getTraineeExercisesAndAnswers(lTraineeId, oActivityObject.getActivityId(), bQuiz, bCase, bScorm);
								Hashtable hExercisesAndAnswers = (Hashtable) hTraineeExercisesAndAnswers.get("values");
	
							    Vector vOrderedXmldata = null;
							    vOrderedXmldata = (Vector) hTraineeExercisesAndAnswers.get("order");
							    if (vOrderedXmldata == null) {
							    	vOrderedXmldata = new Vector();
							    }
	
								if (hExercisesAndAnswers != null && !hExercisesAndAnswers.isEmpty()) {
									Iterator IterExercises = vOrderedXmldata.iterator();
									XmlDataObject oXmlDataObject = null;
									ExerciseAnswersObject[] aoExerciseAnswersObject = null;
									int iExerciseDone = 0;
									float fScore = 0;
									while(IterExercises.hasNext()) {
										fScore = 0;
										iExerciseDone = 0;
										oXmlDataObject = (XmlDataObject) IterExercises.next();
										aoExerciseAnswersObject = (ExerciseAnswersObject[]) hExercisesAndAnswers.get(oXmlDataObject);
										iNbSessionExercises++;
										iNbActivityExercises++;
										// An exercise counts as done only when its first answer
										// has a non-empty result; only that first answer is
										// scored.
										if (aoExerciseAnswersObject != null && aoExerciseAnswersObject.length > 0  && aoExerciseAnswersObject[0].result != null && aoExerciseAnswersObject[0].result.length() > 0) {
											fScore = getScore(aoExerciseAnswersObject[0].result);
											// Type 11 exercises are not counted in the averages.
											if (new Long(11L).intValue() != oXmlDataObject.type) {
												fActivityScore += fScore;
												iSessionExercisesDone ++;
												iActivityExercisesDone ++;
											}
											iExerciseDone = 1;
											bExerciseDone = true;
										} else {
											// bExerciseDone is reused: per exercise here, then per
											// activity and per session below, so each use must set
											// it before it is read.
											bExerciseDone = false;
										}
										
										// Row.
										Element eRow = new Element("row");
										setXmlData(oSessionObject.getName(), "", eRow);
										setXmlData(oActivityObject.getName(), "", eRow);
										setXmlData("", "", eRow);
	
										setXmlData(oXmlDataObject.label, "color_level_4", eRow);
										setXmlData(getExerciseType(oXmlDataObject.getType(), parameters), "color_level_4", eRow);
										setXmlData(hideZero(iExerciseDone), "color_level_4", eRow);
										if (oXmlDataObject.getType() != 11) {
											setXmlData(formatScore(fScore, bExerciseDone), "color_level_4", eRow);
										} else {
											setXmlData("" + fScore, "color_level_4", eRow);
										}
										setXmlData("", "color_level_4", eRow);
										eBlock.addContent(eRow);
									}
								}
	
								// Heading activity.
								setHeadBlock(oSessionObject.getName(), "", eBlock);
								setHeadBlock(oActivityObject.getName(), "color_level_3", eBlock);
								setHeadBlock(hideZero(iNbActivityExercises), "color_level_3", eBlock);
								setHeadBlock("", "color_level_3", eBlock);
								setHeadBlock("", "color_level_3", eBlock);
								setHeadBlock(hideZero(iActivityExercisesDone), "color_level_3", eBlock);
								setHeadBlock("", "color_level_3", eBlock);
								// With no scored exercise the divisor is forced to 1 to avoid
								// division by zero, and bExerciseDone false lets formatScore mark
								// the average as absent. Example: scores 12 and 16 over 2 done
								// give 14.
								if (iActivityExercisesDone == 0) {
									bExerciseDone = false;
									iActivityExercisesDone = 1;
								} else {
									bExerciseDone = true;
								}
								setHeadBlock(formatScore(fActivityScore/iActivityExercisesDone, bExerciseDone), "color_level_3", eBlock);
	
								eSubtable.addContent(eBlock);
								
								// Total by activity.
								fSessionScore += fActivityScore;
							}
						}
	
						// Heading.
						bExerciseDone =  (iSessionExercisesDone > 0);
						setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						setXmlHeading(hideZero(iNbSessionExercises), "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						setXmlHeading(hideZero(iSessionExercisesDone), "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						// Same divide-by-zero guard as for activities; bExerciseDone was already
						// taken from the real count above.
						if (iSessionExercisesDone == 0) {
							iSessionExercisesDone = 1;
						}
						setXmlHeading(formatScore(fSessionScore/iSessionExercisesDone, bExerciseDone), "color_level_2", eSubtable);
						
						eTable.addContent(eSubtable);
					}
				}
			}
	
		    eReport.addContent(eTable);
		}
	
	    // Create forum table report.
	    if (bForum) {
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonforums")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "20.0%");
		    // Column.
		    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportforumtitle")) + "" + sdf.format(dateFrom) + "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportforum")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportforumnbmsg")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportforumnbmsgsent")), "purple", eTable);
		    
		    // Row.
		    Element eSubtable = new Element("subtable");
	
	    	int[] aiTotalForumInfo = {0 , 0};
		    // The forum section lists each forum with total messages and the trainee's last
		    // access, access count and messages sent in the range.
		    ArrayList oForums = getForums(lTraineeId, ConstantsStats.TRAINEE_REPORT, dateFrom.getTime(), dateTo.getTime());
		    
		    if (oForums != null) {
			    String sCss = "";
			    ForumObject oForumObject = null;
			    String[] asForumInfo = null;
	
			    Element eBlock = new Element("block");
			    
		    	for (int iForumCount = 0; iForumCount < oForums.size(); iForumCount++) {
		    		// CSS.
				    if (iForumCount % 2 != 0) {
				    	sCss = "light_grey";
				    } else {
				    	sCss = "";
				    }
				    oForumObject = (ForumObject) oForums.get(iForumCount);
				    if (oForumObject != null) {
						asForumInfo = getForumInfo(oForumObject.getForumid(), lTraineeId, sdf, dateFrom.getTime(), dateTo.getTime());
	
				    	Element eRow = new Element("row");
				    	    	
				    	setXmlData(oForumObject.getForumtitle(), sCss, eRow);
						setXmlData("" + getTotalNbOfForumMessages(oForumObject.getForumid()), sCss, eRow);
				    	setXmlData(asForumInfo[0], sCss, eRow);
						setXmlData(asForumInfo[1], sCss, eRow);
						setXmlData(asForumInfo[2], sCss, eRow);
	
						eBlock.addContent(eRow);
						
						// Totals for forums.
						try {
							aiTotalForumInfo[0] += Integer.parseInt(asForumInfo[1]);
							aiTotalForumInfo[1] += Integer.parseInt(asForumInfo[2]);							
						}catch(NumberFormatException nfe) {
							// Do nothing.
						}
				    }
		    	}
			    eSubtable.addContent(eBlock);
		    }
	
		    eTable.addContent(eSubtable);
		    
		    // Totals.
		    Element eSummaryTable = new Element("summarytable");
		    eSummaryTable.setAttribute("width", "20.0%");
	
		    // The totals row is declared as columns: label, two blanks, then summed access count
		    // and summed messages sent under the matching columns.
		    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttotal")), "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("", "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("", "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("" + aiTotalForumInfo[0], "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("" + aiTotalForumInfo[1], "purple", eSummaryTable);
	
		    eTable.addContent(eSummaryTable);
	
		    eReport.addContent(eTable);
		}
	
	    // Create chat table report.
	    if (bChat) {
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonchats")));
		    eTable.setAttribute("width", "33.3%");
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("title", "");
		    
			// Totals, always zero.
			eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttotal")), "purple", eTable);
			eTable = setXmlColumn("0", "purple", eTable);
		    eTable = setXmlColumn(formatTime(0L), "purple", eTable);
		    
		    eReport.addContent(eTable);
		}	
	
		// Generate report as XML string.
		Document docReturn = new Document();
	    docReturn.setRootElement(eReport);
	    
	    String sXmlOutput = "";
	    sXmlOutput = XmlToString(docReturn);
	
		return sXmlOutput;
	}

	
	private float getScore(String sScore){
		float fScore = 0;
		try{
			fScore = Float.parseFloat(sScore);
		}
		catch(NumberFormatException nfe){
			// an unparsable score counts as zero
		}
		
		return fScore;
	}
	
	private String formatScore(float fScore,boolean bExerciseDone){
		String sScore = EMPTY_STRING;
		if(bExerciseDone){
		sScore = String.valueOf((fScore / 5) + 0.05);
		if(sScore.indexOf(".0")!=-1)
			sScore = sScore.substring(0,sScore.indexOf("."));
		else
			sScore = sScore.substring(0,sScore.indexOf(".")+2);
		sScore = new StringBuffer().append(sScore ).append("/20").toString();
		}
		return sScore;
	}
	
	private String getExerciseType(int iType,Map parameters){
		String sType = EMPTY_STRING;
		String sTopic = null;
		if(iType == 2){
			sTopic = "stats.reportcommonexercisequiz";
		}
		else if (iType == 3){
			sTopic = "stats.reportcommonexercisecas";
		}
		else if (iType == 11L){
			sTopic = "stats.reportcommonexercisescorm";
		}
		if (sTopic != null)
			sType = String.valueOf(parameters.get(sTopic));
		if (sType == null || sType.length() == 0)
			sType = EMPTY_STRING;
		return sType;
	}
	
	private String hideZero(int iNumber){
		String sNumber = EMPTY_STRING;
		if(iNumber !=0) sNumber = String.valueOf(iNumber);
		return sNumber;
	}
	
	/**
	 * Formats a duration as hours, minutes and seconds.
	 * @param lMilliSeconds duration in milliseconds
	 */
	private String formatTime(long lMilliSeconds ){
		
		StringBuffer sTimeBuf = new StringBuffer();
		if(lMilliSeconds == 0){
			sTimeBuf.append("0 s");
		}
		else if( lMilliSeconds > 0 && lMilliSeconds < 1000 ){ // less than one second
			sTimeBuf.append(" < 1 s");
		}
		else{ // we have time to display
			long lSeconds = lMilliSeconds / 1000;
			long lHours = lSeconds / 3600;
			long lMinutes = (lSeconds % 3600) / 60;
			lSeconds = lSeconds - (lHours * 3600) - (lMinutes* 60);
			
			sTimeBuf.append(padWithZero(lHours)).append(" h ").append(padWithZero(lMinutes)).append(" m ").append(padWithZero(lSeconds)).append( " s");
		}
		return sTimeBuf.toString();
	}
	
	private String padWithZero(long lNumber){
		String sNumber = String.valueOf(lNumber);
		if(lNumber<10) sNumber = new StringBuffer().append("0").append(sNumber).toString();
		return sNumber;
	}

	private Map getParameters(String sLocale, String sParamType){
		Map hParameters = new HashMap();
		if(sParamType==null) sParamType = "stats.report";
		else if(sParamType.equalsIgnoreCase("trainee")){sParamType = "stats.reporttrainee";}
		else if(sParamType.equalsIgnoreCase("group")){sParamType = "stats.reportgroup";}
		else if(sParamType.equalsIgnoreCase("tutor")){sParamType = "stats.reporttutor";}
		else sParamType = "stats.report";
		// quotes are doubled so the locale stays inside its SQL literal
		String sSafeLocale = sLocale == null ? null : sLocale.replace("'", "''");
		String sWhere = new StringBuffer().append( "locale='").append(sSafeLocale).append("' and name like'").append(sParamType).append("%'").toString();
		hParameters = getParameters(sWhere);
		return hParameters;
	}
	private Map getParameters(String sWhere){
		Map hParameters = new HashMap();
		TopicsObject[] aTopics = null;
		loadTopicManagerHome();
		try{
			aTopics = m_oTopicManager.getTopics(sWhere, null, 1, -1);
		}
		catch(RemoteException ex){
			System.err.println(new StringBuffer().append("ReportWrapper.getParameters failed ").append( ex.getMessage()).append( " ").append(sWhere).toString());
		}
		if(aTopics!=null && aTopics.length > 0){
			for(int i = 0; i < aTopics.length; i++)
		
				hParameters.put(aTopics[i].name, aTopics[i].value);
		}
		
		return hParameters;
	}
	
	
	public long generateReports(int[] aiReports,String sTraineeIdOrGroupId,String sLocale,String sFormat,ReportObject oReport,Date oFromDate,Date oToDate,long lDomainid,String sContextPath){
		String sReportContent = null;
		
		Map parameters = null;
		parameters = getParameters(sLocale,null);
		
		oReport.sReportFormat = sFormat;
		String sLocales[] = StringUtils.splitString(sLocale,"_");
		Locale oLocale = new Locale(sLocales[0],sLocales[1]);
		long lTraineeIdOrGroupId = 0;
		if (sTraineeIdOrGroupId !=null )
			lTraineeIdOrGroupId = Long.parseLong(sTraineeIdOrGroupId);
		
		String sExtFormat = sFormat;
		if (sFormat.equalsIgnoreCase("xls"))
			sExtFormat = "html";
		
		boolean boMethodXSL = true;
		if(oReport.iReporttype == ConstantsStats.TRAINEE_REPORT && aiReports!=null && aiReports.length > 0 && boMethodXSL)
			sReportContent = generateTraineeReport(parameters, lTraineeIdOrGroupId,oLocale,aiReports,oFromDate,oToDate,lDomainid,oReport,sContextPath,sExtFormat);
		if(oReport.iReporttype == ConstantsStats.GROUP_REPORT && aiReports!=null && aiReports.length > 0 && boMethodXSL)
			sReportContent = generateGroupReport(parameters, lTraineeIdOrGroupId,oLocale,aiReports,oFromDate,oToDate,lDomainid,oReport,sContextPath,sExtFormat);
		if(oReport.iReporttype == ConstantsStats.TUTOR_REPORT && aiReports!=null && aiReports.length > 0 && boMethodXSL)
			sReportContent = generateTutorReport(parameters, lTraineeIdOrGroupId,oLocale,aiReports,oFromDate,oToDate,oReport,sContextPath,sExtFormat);
		
		
		
		try{
		if(oLogger.isDebugEnabled())
			oLogger.debug(sReportContent);
		oReport.aReportcontent = sReportContent.getBytes("ISO-8859-1");
		
		if(boMethodXSL){
			//transform report content 
			String xslPath = "";
			String sMethod = "";
			if (sFormat.equalsIgnoreCase("html")){
				xslPath = new StringBuffer().append(sContextPath).append("/xsl/statshtml.xsl").toString();
				sMethod = "html";
			}
			else if (sFormat.equalsIgnoreCase("csv")){
				xslPath = new StringBuffer().append(sContextPath).append("/xsl/statscsv.xsl").toString();
				sMethod = "text";
	    	}else if (sFormat.equalsIgnoreCase("xls")){
	    		xslPath = new StringBuffer().append(sContextPath).append("/xsl/statshtml.xsl").toString();
	    		sMethod = "html";
	    	}
			StringWriter writer = new StringWriter(10240);
			ByteArrayInputStream reader = new ByteArrayInputStream(oReport.aReportcontent);
			ConvertXML.XMLtoHTML(reader,xslPath, writer,sMethod );
			
			// write to zip
			oReport.aReportcontent = writeReportToZip(writer.toString().getBytes(),oReport.sReportname,sContextPath);
			oReport.sReportname = new StringBuffer().append(oReport.sReportname).append(".zip").toString();
		}
		}
		catch(Exception ex){
			oLogger.error("Could not create report ",ex);
		}

		
		long lReportId = 0;
		try{
		lReportId = createReport(oReport);
		}
		catch(Exception ex){
			oLogger.error("Could not create report ",ex.getCause());
		}
		return lReportId;
	}
private String createReportName(String sName,String sFormat){
	
	SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
	String sDate = sdf.format( new Date() );
	
	return new StringBuffer().append(sName).append("_").append(sDate).append(".").append(sFormat).toString();
}

private String getReportFormat(String sReportName){
	String sFormat = null;
	if(sReportName!=null){
		if(sReportName.endsWith("csv"))
			sFormat = "csv";
		if(sReportName.endsWith("html"))
			sFormat = "html";
		if(sReportName.endsWith("pdf"))
			sFormat = "pdf";
		if(sReportName.endsWith("xls"))
			sFormat = "xls";
		if(sReportName.endsWith("xml"))
			sFormat = "xml";
	}
	return sFormat;	
}


	public long getReportCountDirectSQL(String sQuery)
	{
		long lCount = 0;
		if (sQuery !=null && sQuery.length()>0)
		{
			try
			{	
				Long LCount = m_oReportLocalHome.countByDirectSQL(sQuery);
				lCount=LCount.longValue();
			}
			catch(Exception ex)
			{
				lCount=0;
				oLogger.error("ReportManager.getReportCountDirectSQL: Error retrieving reports",ex);
			}
		}
		return lCount;
	}
	public long getReportsCount(String sWhere){
		long lCount = 0;
		try
		{
			Long LCount = m_oReportLocalHome.getSqlFunction("reportid", "count",sWhere);
			lCount=LCount.longValue();
		}
		catch(Exception ex)
		{
			lCount=0;
			oLogger.error("ReportManager.getReportsCount: Error retrieving reports",ex);
		}
		return lCount;
	}
	public LoggingTimeValue createLoggingTime(LoggingTimeValue oValue)
	{
		LoggingTimeValue oReturn = null;
		
		try
		{
			oReturn = m_oLoggingTimeLocalHome.create(oValue).getLoggingTimeValue();		
		}
		catch (Exception e)
		{
			oLogger.error("ReportManager.createLoggingTime: Unable to create LoggingTime",e);
		}	
			return oReturn;
	}
	

	public LoggingTimeValue deleteLoggingTime(LoggingTimeValue oValue)
	{
		return deleteLoggingTime(oValue.getPrimaryKey());		
	}
	

	public LoggingTimeValue deleteLoggingTime(Long lPrimaryKey)
	{
		LoggingTimeValue oReturn = null;
		
		try
		{
			LoggingTimeLocal oLoggingTimeLocal = m_oLoggingTimeLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oLoggingTimeLocal == null)
			{
				oLogger.info("ReportManager.deleteLoggingTime: Cannot delete LoggingTime since row does not exist");
			}
			else
			{
				oReturn = oLoggingTimeLocal.getLoggingTimeValue();
				oLoggingTimeLocal.remove();
			}
		}
		catch (Exception e)
		{
			oLogger.error(new StringBuffer().append("ReportManager.deleteLoggingTime(").append(lPrimaryKey.longValue()).append("): Unable to delete LoggingTime").toString(),e);
		}	
		return oReturn;
	}

	public boolean deleteLoggingTime(String[] asPrimaryKeys)
	{
		boolean bReturn = true;
		try
		{
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0)
			{
				for (int iCount=0; iCount < asPrimaryKeys.length; iCount ++)
				{
					bReturn = deleteLoggingTime(new Long(asPrimaryKeys[iCount])) != null;
					if (!bReturn)
					{
						return bReturn;
					}
				}
				return bReturn;
			}
			
		}
		catch(Exception e)
		{
			oLogger.error("Error deleting records for LoggingTime",e);
			bReturn = false;
		}
		return bReturn;
	}
	

	public boolean deleteLoggingTime(String sWhere)
	{
		boolean bReturn = true;
		if (sWhere != null && sWhere.length() > 0)
		{
			try
			{
				m_oLoggingTimeLocalHome.deleteItems(sWhere);
			}
			catch (Exception e)
			{
				oLogger.error(new StringBuffer().append("ReportManager.deleteLoggingTime(").append(sWhere).append("):Error deleting LoggingTime").toString(),e);
				bReturn = false;
			}
		}
		else
		{
			oLogger.error("missing where statement for deleting LoggingTime");
			bReturn = false;
		}	
		return bReturn;
	}

	public LoggingTimeValue updateLoggingTime(LoggingTimeValue oNewLoggingTimeValue)
	{
		LoggingTimeValue oReturn = null;
		try
		{
			LoggingTimeLocal oLoggingTimeLocal = m_oLoggingTimeLocalHome.findByPrimaryKey(oNewLoggingTimeValue.getPrimaryKey());
				oLoggingTimeLocal.setLoggingTimeValue(oNewLoggingTimeValue);
			oReturn = oLoggingTimeLocal.getLoggingTimeValue();
		}
		catch(Exception e)
		{
			oLogger.error("ReportManager.updateLoggingTime:Error updating LoggingTime",e);
			oReturn = null;
		}
		return oReturn;
	}
	
	public LoggingTimeValue getLoggingTime(Long lPrimaryKey)
	{
		LoggingTimeValue oReturn = null;		
		try
		{
			oReturn = m_oLoggingTimeLocalHome.findByPrimaryKey(lPrimaryKey).getLoggingTimeValue();
			if (oReturn ==null)
			{
				oLogger.info(new StringBuffer().append("ReportManager.getLoggingTime(").append(lPrimaryKey.longValue()).append("):row does not exist").toString());
			}
		}
		catch(Exception e)
		{
			oLogger.error(new StringBuffer().append("ReportManager.getLoggingTime(").append(lPrimaryKey.longValue()).append("):Error getting record").toString(),e);
		}
		return oReturn;
	}

	
	public LoggingTimeValue[] getLoggingTime(String sWhere)
	{
		return getLoggingTime(sWhere,null,1,-1);
	}

	public LoggingTimeValue[] getLoggingTime(String sWhere,String sOrderBy)
	{
		return getLoggingTime(sWhere,sOrderBy,1,-1);
	}
	
	public LoggingTimeValue[] getLoggingTime(String sWhere,String sOrderBy, int iFrom, int NB)
	{
		Object[] aoLoggingTimeLocal = null;
		LoggingTimeValue[] aoReturn =null;
		
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length()>0)
		{
			sQuery = new StringBuffer().append(sQuery).append(" AND ").append(sWhere).toString();
		}
		
		try
		{
			aoLoggingTimeLocal = m_oLoggingTimeLocalHome.findBySQL(sQuery,sOrderBy,iFrom, NB).toArray();
			if (aoLoggingTimeLocal !=null)
			{
				aoReturn = new LoggingTimeValue[aoLoggingTimeLocal.length];
				LoggingTimeValue oLoggingTimeValue = null;
				
				for (int iCount=0; iCount<aoLoggingTimeLocal.length; iCount++)
				{
					oLoggingTimeValue = ((LoggingTimeLocal)aoLoggingTimeLocal[iCount]).getLoggingTimeValue();
					aoReturn[iCount] = oLoggingTimeValue;
				}
			}
		}	
		catch (Exception e)
		{
			oLogger.error("Error getLoggingTime",e);
		}
		return aoReturn;
	}
	private Hashtable getAdviceStats(long lTutorId, long lUserId, long lSessionId, long lGroupId,long lFrom, long lTo){
		Hashtable hResult = null;
		loadAdviceManagerHome();
		loadGroupManagerHome();
		GroupValue[] oGroups = null;
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		TutorAdviceObject[] oTutorAdvicesCheck = null;
		StringBuffer sBuf = null;
		long lCount = 0;
		long lCountUser = 0;
		long lCountUserCheck = 0;
		long lLastDate = 0;
		String sWhere = null;
		String sWhereCheck = null;
		try{
			if(m_oAdviceManager!=null){
			if(lGroupId>0){
				sBuf = new StringBuffer(new StringBuffer().append("groupid =").append(lGroupId).toString());
				}
				
				sWhere = new StringBuffer()
				.append("sessionid=")
				.append(lSessionId)
				.append(" AND type=").append(1).toString();
				oAdviceResponses = m_oAdviceManager.getAdvicesReponses(sWhere,"datecreated DESC",1,-1);
				if(oAdviceResponses!=null && oAdviceResponses.length > 0){
					
					// count the tutor advices of each response and keep the last date
					for(int i=0;i<oAdviceResponses.length;i++){
					sWhere = new StringBuffer()
					.append("adviceid=")
					.append(oAdviceResponses[i].getId())
					.append(" AND tutorid=").append(lTutorId)
					.append(" AND ( userid=")
					.append(lUserId)
					.append(" AND  datecreated>=").append(lFrom).append(" AND datecreated<=").append(lTo).toString();
					sWhereCheck = new StringBuffer().append(sWhere).append(")").toString();
					if (sBuf!=null && lGroupId>0) {
						sWhere = new StringBuffer().append(sWhere).append(" AND ").toString();
						sWhere = new StringBuffer().append(sWhere).append(sBuf.toString()).toString();
					}
						sWhere = new StringBuffer().append(sWhere).append(")").toString();
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
						oTutorAdvicesCheck = m_oAdviceManager.getTutorAdvices(sWhereCheck,null,1,-1);
						
						if (oTutorAdvices != null && oTutorAdvices.length > 0){
							lCountUser = oTutorAdvices.length;
							lLastDate =oTutorAdvices[oTutorAdvices.length-1].getDateCreatedInMilli();
						}
						else
							lCountUser = 0;
						
						if (oTutorAdvicesCheck != null && oTutorAdvicesCheck.length > 0){
							lCountUserCheck = oTutorAdvicesCheck.length;
							lLastDate =oTutorAdvicesCheck[oTutorAdvicesCheck.length-1].getDateCreatedInMilli();
						}
						else
							lCountUserCheck = 0;
							
						if (lCountUserCheck>lCountUser)
							lCount +=lCountUserCheck;
						else
							lCount +=lCountUser;
					}
					hResult = new Hashtable(2);
					if(lCount>0){
						hResult.put("count",new Long(lCount));
						hResult.put("datecreated",new Long(lLastDate));
					}else
					hResult.put("count", new Long(0));
				}
			}
		}catch(Exception ex){
			oLogger.error("Error in getAdviceStats():",ex);
			oAdviceResponses = null;
		}
		
		
		return hResult;
	}
	
	private Hashtable getAdviceStatsGroup(long lTutorId, long lGroupId, long lSessionId, long lFrom, long lTo) {
		Hashtable hResult = null;
		loadAdviceManagerHome();
		GroupValue[] oGroups = null;
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		TutorAdviceObject[] oTutorIndividualAdvices = null;
		StringBuffer sBuf = null;
		long lCount = 0;
		long lLastDate = 0;
		String sWhere = null;
		
		try {
			if (m_oAdviceManager != null) {
				hResult = new Hashtable();
				sWhere = new StringBuffer().append("sessionid=").append(lSessionId).append(" AND type=").append(1).toString();
				oAdviceResponses = m_oAdviceManager.getAdvicesReponses(sWhere, "datecreated DESC", 1, -1);
				if (oAdviceResponses != null && oAdviceResponses.length > 0) {
					for (int i = 0; i < oAdviceResponses.length; i++) {
						sWhere = new StringBuffer().append("adviceid=").append(oAdviceResponses[i].getId()).append(" AND tutorid=").append(lTutorId).append(" AND groupid=").append(lGroupId).append(" AND  datecreated>=").append(lFrom).append(" AND datecreated<=").append(lTo)
						.toString();
						
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere, null, 1, -1);

						if (oTutorAdvices != null && oTutorAdvices.length > 0) {
							lCount += oTutorAdvices.length;
							lLastDate = oTutorAdvices[oTutorAdvices.length - 1].getDateCreatedInMilli();
						}
					}
					if (lCount > 0) {
						hResult.put("count", new Long(lCount));
						hResult.put("datecreated", new Long(lLastDate));
					} else {
					hResult.put("count", new Long(0));
				}
			}
				}
		}
		catch (Exception ex) {
			oLogger.error("Error in getAdviceStatsGroup():", ex);
			oAdviceResponses = null;
		}
		return hResult;
	}

	
	
	public  ForumLogValue createForumLog(ForumLogValue oValue) {
		ForumLogValue oReturn = null;
		try{
			oReturn = m_oForumLogLocalHome.create(oValue).getForumLogValue();
		} catch (Exception e)	{
			oLogger.error("ReportManager.createForumLog: Unable to create ForumLog",e);
		}	
			return oReturn;
	}
	

	public  ForumLogValue deleteForumLog(ForumLogValue oValue) {
		return deleteForumLog(oValue.getPrimaryKey());		
	}


    /**
     * deletes a forumlogValue object for its primary key
     * 
     * @param lPrimaryKey
     *            primary key
     * @return forumlogValue object deleted
     */

    public ForumLogValue deleteForumLog(java.lang.Long lPrimaryKey) {

        ForumLogValue oReturn = null;
        try {
            ForumLogLocal oForumLogLocal = m_oForumLogLocalHome.findByPrimaryKey(lPrimaryKey);
            if (oForumLogLocal == null) {
                oLogger.info("ReportManager.deleteForumLog: Cannot delete ForumLog since row does not exist");
            } else {

                oReturn = oForumLogLocal.getForumLogValue();
                oForumLogLocal.remove();
            }
        } catch (java.lang.Exception e) {
            oLogger.error("ReportManager.deleteForumLog(" + lPrimaryKey.longValue()
                    + "): Unable to delete ForumLog", e);

        }
        return oReturn;

    }

    /**
     * deletes a set of forumlogValue objects
     * 
     * @param asPrimaryKeys
     *            array of primary keys for the object to delete
     * @return true if the operation successed
     */

    public boolean deleteForumLog(java.lang.String[] asPrimaryKeys) {

        boolean bReturn = true;
        try {
            if ((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
                for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
                    bReturn = deleteForumLog(new Long(asPrimaryKeys[iCount])) != null;
                    if (!bReturn) {
                    	break;
                    }
                }
            }
        } catch (Exception e) {
            oLogger.error("Error deleting records for ForumLog", e);
            bReturn = false;
        }
        return bReturn;

    }

    /**
     * deletes a set of ForumLogValue objects
     * 
     * @param sWhere
     *            where statement
     * @return true if the operation succeeded
     */

    public boolean deleteForumLog(java.lang.String sWhere) {

        boolean bReturn = true;
        if ((sWhere != null) && (sWhere.length() > 0)) {
            try {
                m_oForumLogLocalHome.deleteItems(sWhere);
            } catch (Exception e) {
                oLogger.error("ReportManager.deleteForumLog(" + sWhere
                        + "):Error deleting ForumLog", e);
                bReturn = false;
            }
        } else {
            oLogger.error("missing where statement for deleting ForumLog");
            bReturn = false;
        }
        return bReturn;

    }

    /**
     * updates a ForumLogValueObject to the database
     * 
     * @param oNewForumLogValue
     *            new values to update
     * @return the updated ForumLogValue object
     */

    public ForumLogValue updateForumLog(ForumLogValue oNewForumLogValue) {

        ForumLogValue oReturn = null;
        try {
            ForumLogLocal oForumLogLocal = m_oForumLogLocalHome.findByPrimaryKey(oNewForumLogValue
                    .getPrimaryKey());
            oForumLogLocal.setForumLogValue(oNewForumLogValue);
            oReturn = oForumLogLocal.getForumLogValue();

        } catch (java.lang.Exception e) {
            oLogger.error("ReportManager.updateForumLog:Error updating ForumLog", e);
            oReturn = null;
        }
        return oReturn;

    }

    /**
     * gets a ForumLogValue object for its primary key
     * 
     * @param lPrimaryKey
     *            primary key
     * @return ForumLogValue object
     */

    public ForumLogValue getForumLog(java.lang.Long lPrimaryKey) {

        ForumLogValue oReturn = null;
        try {
            oReturn = m_oForumLogLocalHome.findByPrimaryKey(lPrimaryKey).getForumLogValue();
            if (oReturn == null) {
                oLogger.info("ReportManager.getForumLog(" + lPrimaryKey.longValue()
                        + "):row does not exist");

            }
        } catch (java.lang.Exception e) {
            oLogger.error("ReportManager.getForumLog(" + lPrimaryKey.longValue()
                    + "):Error getting record", e);
        }
        return oReturn;

    }

    /**
     * gets a set of ForumLogValue objects according to a where statement
     * 
     * @param sWhere
     *            where statement
     * @return ForumLogValue objects
     */

    public ForumLogValue[] getForumLog(java.lang.String sWhere) {

        return getForumLog(sWhere, null, 1, -1);

    }

    /**
     * gets a set of ForumLogValue objects according to a nwhere statement and
     * according to an order by statement
     * 
     * @param sWhere
     *            where statement
     * @param sOrderBy
     *            order by statement
     * @return ForumLogValue objects
     */

    public ForumLogValue[] getForumLog(java.lang.String sWhere, java.lang.String sOrderBy) {

        return getForumLog(sWhere, sOrderBy, 1, -1);

    }

    /**
     * gets a set of ForumLogValue objects according to a nwhere statement and
     * according to an order by statement and numbering (from, nb)
     * 
     * @param sWhere
     *            where statement
     * @param sOrderBy
     *            order by statement
     * @param iFrom numbering from
     * @param NB numbering count
     * @return ForumLogValue objects
     */

    public ForumLogValue[] getForumLog(java.lang.String sWhere, java.lang.String sOrderBy,
            int iFrom, int NB) {

        Object[] aoForumLogLocal = null;
        ForumLogValue[] aoReturn = null;
        String sQuery = " 0=0 ";
        if ((sWhere != null) && (sWhere.length() > 0)) {
            sQuery = sQuery + " AND " + sWhere;
        }

        try {
            aoForumLogLocal = m_oForumLogLocalHome.findBySQL(sQuery, sOrderBy, iFrom, NB).toArray();
            if (aoForumLogLocal != null) {
                aoReturn = new ForumLogValue[aoForumLogLocal.length];
                ForumLogValue oForumLogValue = null;
                for (int iCount = 0; iCount < aoForumLogLocal.length; iCount++) {
                    oForumLogValue = ((ForumLogLocal) aoForumLogLocal[iCount]).getForumLogValue();
                    aoReturn[iCount] = oForumLogValue;
                }
            }

        } catch (Exception e) {
            oLogger.error("Error getForumLog", e);

        }
        return aoReturn;

    }

    private Element setXmlColumn(String sName, String sStyle, Element eTable) {

        Element eColumn = new Element("column");
        eColumn.setAttribute("name", sName == null ? "" : sName);
        eColumn.setAttribute("style", sStyle == null ? "" : sStyle);

        eTable.addContent(eColumn);

        return eTable;
    }

    private Element setXmlHeading(String sName, String sStyle, Element eSubtable) {

        Element eHeading = new Element("heading");
        eHeading.setAttribute("name", sName == null ? "" : sName);
        eHeading.setAttribute("style", sStyle == null ? "" : sStyle);

        eSubtable.addContent(eHeading);

        return eHeading;

    }

    private Element setXmlData(String sName, String sStyle, Element eRow) {

        Element eData = new Element("data");
        eData.setAttribute("name", sName == null ? "" : sName);
        eData.setAttribute("style", sStyle == null ? "" : sStyle);

        eRow.addContent(eData);

        return eData;
    }

    private Element setXmlTable(Element eTable, String sTitle, String sType, String sStyle) {

        eTable.setAttribute("title", sTitle == null ? "" : sTitle);
        eTable.setAttribute("type", sType == null ? "" : sType);
        eTable.setAttribute("style", sStyle == null ? "" : sStyle);
        return eTable;
    }

    private Element setColumnRowData(Vector vRowData, String sStyle) {
        Element eRow = new Element("row");
        if ((vRowData != null) && (!vRowData.isEmpty())) {
            for (Iterator oIter = vRowData.iterator(); oIter.hasNext();) {
                String sData = (String) oIter.next();
                setXmlData(sData, sStyle, eRow);
            }
        }
        return eRow;

    }

    public static String XmlToString(Document doc) {
        String sXml = "";
        org.jdom.output.XMLOutputter out = new org.jdom.output.XMLOutputter("   ", true,
                "ISO-8859-1");
        sXml = out.outputString(doc);
        return sXml;
    }

    private Element setParam(String sName, String sValue, Element eParty) {
        Element eParam = new Element("param");
        eParam.setAttribute("name", sName == null ? "" : sName);
        eParam.setAttribute("value", sValue == null ? "" : sValue);
        eParty.addContent(eParam);

        return eParty;
    }

    private Element setColumn(String sName, String sStyle, Element eTable) {
        Element eColumn = new Element("column");
        eColumn.setAttribute("name", sName == null ? "" : sName);
        eColumn.setAttribute("style", sStyle == null ? "" : sStyle);

        eTable.addContent(eColumn);

        return eTable;
    }

    private Element setHeadBlock(String sName, String sStyle, Element eBlock) {
        Element eHeadBlock = new Element("headblock");
        eHeadBlock.setAttribute("name", sName == null ? "" : sName);
        eHeadBlock.setAttribute("style", sStyle == null ? "" : sStyle);

        eBlock.addContent(eHeadBlock);

        return eBlock;

    }

    public static byte[] writeToZip(Hashtable hFiles) throws IOException,
            IllegalArgumentException {
        byte[] content = null;
        if ((hFiles == null) || (hFiles.isEmpty())) {
            throw new IllegalArgumentException("Argument is invalid");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);

        // Add files into zip
        Enumeration enumeration = hFiles.keys();
        String sKey = null;
        while (enumeration.hasMoreElements()) {
            sKey = (String) enumeration.nextElement();

            zos.putNextEntry(new ZipEntry(sKey));
            zos.write((byte[]) hFiles.get(sKey));
            zos.closeEntry();

        }

        zos.close();

        content = baos.toByteArray();

        baos.close();

        return content;
    }

    public static byte[] writeReportToZip(byte[] aReport, String sFilename, String sContextPath)
            throws IOException, IllegalArgumentException {
        byte[] content = null;
        Hashtable hFiles = new Hashtable();
        hFiles.put(sFilename, aReport);

        String sPathCss = sContextPath + "/xsl/stats_report.css";
        new File(sPathCss);
        InputStream in = ReportManagerEJB.class
                .getResourceAsStream("/fr/quanenix/adae/cybeo/stats/resources/css/stats_report.css");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int iRead;
        while ((iRead = in.read(buffer)) != -1) {
            baos.write(buffer, 0, iRead);
        }

        hFiles.put("stats_report.css", baos.toByteArray());

        content = writeToZip(hFiles);

        return content;
    }
}
