package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManager;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.session.deskutil.DeskUtilitySessionMgr;
import fr.quanenix.adae.cybeo.session.utils.SessionValidator;
import fr.quanenix.adae.cybeo.util.Logger;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SessionManagerEJB implements SessionBean {

	private SessionContext sessionContext=null;

	private SessionsLocalHome m_oSessionsLocalHome;
	private ActivitiesLocalHome m_oActivitiesLocalHome;
	private UserSessionsLocalHome m_oUserSessionsLocalHome;
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome m_oSecurityManagerHome;
	private ForumManagerHome m_oForumManagerHome;
	private UserManagerHome m_oUserManagerHome;
	private GroupManagerHome m_oGroupManagerHome = null;
	private GroupManager m_oGroupManager = null;
    private TutorSessionManagerHome m_oTutorSessionManagerHome;
    private TopicsManagerHome m_oTopicsManagerHome;
    private TopicsManager m_oTopicsManager=null;
    
	private ContentManager m_oContentManager=null;
    private ContentManagerHome m_oContentManagerHome=null;
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager=null;
	private UserManager m_oUserManager = null;
	private TutorSessionManager m_oTutorSessionManager=null;
	private ForumManager       m_oForumManager=null;
	private TraineesScoreLocalHome m_oTraineesScoreLocalHome;
	private ScormManagerHome   m_oScormManagerHome;
	private ScormManager       m_oScormManager=null;
	private ChatManagerHome     m_oChatManagerHome=null;
	private ChatManager         m_oChatManager=null;
	private PwfManagerHome      m_oPwfHome=null;
	private PwfManager          m_oPwfManager=null;
	private SysparamsManager    m_oSysparamsManager=null;
	private SchedulerSessionManager    m_oSchedulerSessionManager=null;
    private DeskUtilitySessionMgr m_oDeskUtilitySessionMgr=null;
    private boolean m_bTrainingManagerFistVal=false;
	
	private Logger oLogger = new Logger(SessionManagerEJB.class);

	public void ejbCreate() throws CreateException {
		if (!loadHomes()) {
			throw new CreateException("SessionManager: Unable to lookup homes");
		}
	}
	
	public void ejbRemove() {
		unloadHomes();
	}
	
	public void ejbActivate() { 
		loadHomes();
	}
	
	public void ejbPassivate() { 
		unloadHomes();
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/** 
	 * Attempt to lookup each Entity Bean Home. If a bean is not available
	 * its corresponding Home will be set to null and this function will
	 * return false.
	 *
	 * @return True if all the homes could be looked up successfully, False if
	 * not.
	 */
	private boolean loadHomes() {
		boolean bResult = false;
		m_oDeskUtilitySessionMgr = new DeskUtilitySessionMgr(null);
		try
		{
			m_oSessionsLocalHome = (SessionsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/SessionsLocal", SessionsLocalHome.class);
			m_oTraineesScoreLocalHome = (TraineesScoreLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/TraineesScoreLocal", TraineesScoreLocalHome.class);
			m_oActivitiesLocalHome = (ActivitiesLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ActivitiesLocal", ActivitiesLocalHome.class);
			m_oUserSessionsLocalHome = (UserSessionsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/UserSessionsLocal", UserSessionsLocalHome.class);
			m_oSecurityManagerHome = (SecurityManagerHome)EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);
			m_oForumManagerHome = (ForumManagerHome)EJBUtils.getHome("java:comp/env/ejb/ForumManager", ForumManagerHome.class);
			m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
			m_oTopicsManagerHome = (TopicsManagerHome)EJBUtils.getHome("java:comp/env/ejb/TopicsManager", TopicsManagerHome.class);
			m_oTutorSessionManagerHome = (TutorSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager", TutorSessionManagerHome.class);
			m_oGroupManagerHome = (GroupManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);
			m_oContentManagerHome = (ContentManagerHome)EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);
			m_oScormManagerHome = (ScormManagerHome)EJBUtils.getHome("java:comp/env/ejb/ScormManager", ScormManagerHome.class);
			m_oChatManagerHome = (ChatManagerHome)EJBUtils.getHome("java:comp/env/ejb/ChatManager", ChatManagerHome.class);
				
						
			bResult = (m_oSessionsLocalHome != null &&
						m_oActivitiesLocalHome != null &&
						m_oUserSessionsLocalHome != null &&
						m_oSecurityManagerHome != null &&
						m_oUserManagerHome != null &&
						m_oTopicsManagerHome != null &&
						m_oTutorSessionManagerHome != null &&
                        m_oGroupManagerHome != null &&
						m_oContentManagerHome != null &&
						m_oTraineesScoreLocalHome != null &&
						m_oScormManagerHome != null &&
						m_oForumManagerHome != null &&
						m_oChatManagerHome != null);
		      if  (m_oContentManagerHome != null)
		      {
		         m_oContentManager = m_oContentManagerHome.create();
		      }
		      if  (m_oSecurityManagerHome != null)
		      {
		         m_oSecurityManager = m_oSecurityManagerHome.create();
		      }
		      if  (m_oForumManagerHome != null)
		      {
		         m_oForumManager      = m_oForumManagerHome.create();
		      }
		      if  (m_oGroupManagerHome != null)
		      {
		        
		         m_oGroupManager = m_oGroupManagerHome.create();
		      }
                      if  (m_oUserManagerHome != null)
                        {
		         m_oUserManager = m_oUserManagerHome.create();
                        }
		      

		      if  (m_oTutorSessionManagerHome != null)
		      {
		         m_oTutorSessionManager = m_oTutorSessionManagerHome.create();
		      }
		      if  (m_oTopicsManagerHome != null)
		      {
		         m_oTopicsManager      = m_oTopicsManagerHome.create();
		      }
                       if (m_oScormManagerHome != null)
		      {
		         m_oScormManager = m_oScormManagerHome.create();
		      }
		      if (m_oChatManagerHome !=null)
		      {
		      	m_oChatManager=m_oChatManagerHome.create();
		      }
		}
		catch (Exception ex)
		{
			oLogger.error("SessionManager.loadHomes: Unable to lookup homes ",ex);
		}
		return bResult;
	}
	
	private void unloadHomes() {
		m_oSessionsLocalHome = null;
		m_oActivitiesLocalHome = null;
		m_oUserSessionsLocalHome = null;
		m_oSecurityManagerHome = null;
		m_oForumManagerHome = null;
		m_oUserManagerHome = null;
		m_oTutorSessionManagerHome  = null;
		m_oTraineesScoreLocalHome = null;
		m_oChatManagerHome	= null;
	}
	

	private SessionObject createSession(SessionObject oObj, String sRoleId, String sCurrentUserId) throws javax.ejb.CreateException, Exception {

	long lCurrentUserId=0;
	int iRoleId=0;
		
	    
        if (sCurrentUserId!=null && sCurrentUserId.length()>0)
        {
               try{
                   lCurrentUserId=Long.parseLong(sCurrentUserId);
               }
               catch(NumberFormatException ex){}
        }
		
		if (sRoleId!=null && sRoleId.length()>0)
		{
		       try{
		           iRoleId=Integer.parseInt(sRoleId);
		       }
		        catch(NumberFormatException ex){}
		}
		 	
		if (lCurrentUserId==oObj.getTrainingManagerId() &&
		    iRoleId==5 )
		    m_bTrainingManagerFistVal=true;
	    else
		    m_bTrainingManagerFistVal=false;	
	    
		//if current user is Training manager (Local moderator) create status=validate, tm level1
        if (lCurrentUserId==oObj.getTrainingManagerId() &&
		    iRoleId==5 )
            oObj.setObjectStatus(2);            
        else
		//else create status=created/Opened/
            oObj.setObjectStatus(1);
		    
        // Validate
        SessionValidator.validateSession(oObj);
		
		SessionsLocal oSessions = null;

		// Try to create the session entity bean
		oSessions = m_oSessionsLocalHome.create(oObj);

		// Update associated session objects
		oObj.setSessionId(oSessions.getSessionId());
		
		/**
		 * Send msg to Training manager if it is not current user : tm add sessions to himself
		 */
		if( (oObj.getTrainingManagerId()>0) ){
			UserValue oTrainingManager = this.getUser(oObj.getTrainingManagerId());
			UserValue oCreatedBy = this.getUser(oObj.getCreatedBy());
			Hashtable hVars = new Hashtable();
			DomainValue oDomain=m_oUserManager.getDomainId("domainid="+ oObj.getDomainId());

            if (!(lCurrentUserId==oObj.getTrainingManagerId() && iRoleId==5))
			{//It is not currentuser
					
                if ( (oDomain!=null) && (oCreatedBy.getEmail()!=null) && (oTrainingManager.getEmail()!=null) )
				{
				    //Building URL 
					String sUrl = m_oUserManager.getDomainUrl("domainid="+ oObj.getDomainId())+"/"+oDomain.getAlias();
					hVars.put("url",sUrl);
					hVars.put("title", oObj.getName());
					
				 	hVars.put("login",oTrainingManager.getLogin());
					String sPassword=m_oUserManager.getDecryptedPassword(oTrainingManager.getPassword());
					hVars.put("password",sPassword);
					sendMail( oTrainingManager , 
					         oCreatedBy.getEmail(),
					        "ADDTRAININGMANAGERTOSESSION" , 
					         hVars,  
					         true, //To send (or not) the login  
					         oObj.getStartDate(),
							 oObj.getEndDate());
			 	}
			}	

		} 

		SessionObject oSessionObj = oSessions.getValueObject();
		oSessionObj.setSessionForum(oObj.getSessionForum());
		return oSessionObj;
	}

   /**
	 * @return the PwfManager, or the previous one if the lookup failed
	 */
	private PwfManager getPwfManager() {
		try
		{
			m_oPwfHome = (PwfManagerHome) EJBUtils.getHome("java:comp/env/ejb/PwfManager", PwfManagerHome.class);

			if ( m_oPwfHome != null)
			{
				m_oPwfManager = m_oPwfHome.create();
			}
		}
		catch (Exception e)
		{
			System.err.print("Cannot load PwfManagerHome:" + e);
		}
		return m_oPwfManager;
	}
	/** To Build a pwf File object
	 * @param SessionObject oObject
	 * @param long lUserId
	 * @return FileObject
	 */
	private FileObject FillPwfDetail(SessionObject oObject ,  long lUserId)
	{
		FileObject oFile=null;
		oFile = new FileObject();

		oFile.setParentid( new Long(0));
		oFile.setSessionid( new Long( oObject.getSessionId()));
		oFile.setUserid(new Long(lUserId));

		Date oDate = new Date();
		oFile.setDatecreated( new Long(oDate.getTime()));
		oFile.setDatemodified(new Long(oDate.getTime()));
		oFile.setType(new Integer(0));
		oFile.setDomainid(new Long(oObject.getDomainId()));

		oFile.setFilename( oObject.getName());
		oFile.setFilesize( new Long("0"));
		oFile.setFiletype( "");
		oFile.setLocation( "");
		oFile.setStatus(new Integer(1));
		oFile.setData(null);

		return oFile;
	 }

	 /**
	  * Create a RTP user PWF
	  * @param SessionObject oObject
	  * @param long lUserId
	  * @return FileObject
	  */
	 private FileObject CreateRTPUser( SessionObject oObject , long lUserId)
	 {
		 FileObject oFile=null;
		 FileObject oFileReturn=new FileObject();
		 //create processing
		 oFile = this.FillPwfDetail(oObject,  lUserId);
		 try {
		 PwfManager oPwfManager = this.getPwfManager();
		 oFileReturn = oPwfManager.createPwf( oFile);
		 	} catch (Exception ex) {
			  System.err.println("SessionManagerEJB.CreateRTPUser: Error creating RTP: "+ex);
		 }
	 return oFileReturn;
	 }
}
