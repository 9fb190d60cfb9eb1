/*
 * Creates, updates, copies and deletes training sessions together with their activities, enrolled
 * users and groups, tutor rows, security rules, forums, chat and per-user RTP file entries, and
 * computes and stores trainee scores over content trees. The container callbacks look up local
 * entity homes and remote managers into fields that every business method then shares. Creation
 * runs createSession, createSessionandActivities, CreateRTP, createUserSessions and createForums
 * in that order, each step using the ids produced by the one before. Updates compare the incoming
 * activities, tutors and users with the stored rows, apply the differences and send notice mails
 * through the topics manager. Most failures are logged and mark the container transaction
 * rollback-only instead of being thrown.
 */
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
import fr.quanenix.adae.cybeo.session.ConstantsSession;
import fr.quanenix.adae.cybeo.session.deskutil.DeskUtilitySessionMgr;
import fr.quanenix.adae.cybeo.session.utils.SessionValidator;
import fr.quanenix.adae.cybeo.util.Logger;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.ObjectNotFoundException;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import java.rmi.RemoteException;
import javax.ejb.FinderException;
import java.util.Enumeration;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import java.util.Collection;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.session.tasks.CalculateBilanData;
import javax.ejb.RemoveException;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Session bean whose fields hold entity homes and remote manager instances filled by loadHomes,
 * plus the shared m_bTrainingManagerFistVal flag. Each method reaches storage only through these
 * fields, so a method called while a field is null fails at its first use.
 */
public class SessionManagerEJB implements SessionBean {

	/**
	 * Given by the container; used only to mark the current transaction rollback-only when a step
	 * fails, so the rows already written in that call are undone.
	 */
	private SessionContext sessionContext=null;

	/**
	 * Local homes for the session, activity and user session entities; every finder, create and
	 * bulk delete on those tables goes through them.
	 */
	private SessionsLocalHome m_oSessionsLocalHome;
	private ActivitiesLocalHome m_oActivitiesLocalHome;
	private UserSessionsLocalHome m_oUserSessionsLocalHome;
	/**
	 * Remote home for the security manager; its instance creates, reads, updates and deletes the
	 * dated access rules behind each user session, and resolves roles.
	 */
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome m_oSecurityManagerHome;
	private ForumManagerHome m_oForumManagerHome;
	private UserManagerHome m_oUserManagerHome;
	/**
	 * The group manager expands a group into its member users for mails, RTP entries, tutored
	 * lists and group score averages.
	 */
	private GroupManagerHome m_oGroupManagerHome = null;
	private GroupManager m_oGroupManager = null;
    private TutorSessionManagerHome m_oTutorSessionManagerHome;
    private TopicsManagerHome m_oTopicsManagerHome;
    /**
     * The topics manager instance delivers every templated mail built by sendMail, and one direct
     * removal notice in updateSession.
     */
    private TopicsManager m_oTopicsManager=null;
    
	private ContentManager m_oContentManager=null;
    private ContentManagerHome m_oContentManagerHome=null;
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager=null;
	private UserManager m_oUserManager = null;
	/**
	 * Remote manager for the tutor rows that link a tutor to a session and to an activity, a user
	 * or a group.
	 */
	private TutorSessionManager m_oTutorSessionManager=null;
	private ForumManager       m_oForumManager=null;
	/**
	 * Local home of the trainee score table, keyed by trainee id, trainee type, content id and
	 * content type.
	 */
	private TraineesScoreLocalHome m_oTraineesScoreLocalHome;
	private ScormManagerHome   m_oScormManagerHome;
	private ScormManager       m_oScormManager=null;
	private ChatManagerHome     m_oChatManagerHome=null;
	private ChatManager         m_oChatManager=null;
	/**
	 * Looked up again on every getPwfManager call, not in loadHomes.
	 */
	private PwfManagerHome      m_oPwfHome=null;
	private PwfManager          m_oPwfManager=null;
	/**
	 * Created lazily by getSysparamsManager and kept after the first successful create.
	 */
	private SysparamsManager    m_oSysparamsManager=null;
	/**
	 * Created lazily by getSchedulerSessionManager; used only by doLogout to schedule tasks.
	 */
	private SchedulerSessionManager    m_oSchedulerSessionManager=null;
    /**
     * Replaced on each loadHomes call; supplies the children of a CA and the user ids of a group
     * for score calculation.
     */
    private DeskUtilitySessionMgr m_oDeskUtilitySessionMgr=null;
    /**
     * Shared flag set by the private createSession and the private updateSession, and read later
     * in the same call chain: createUserSessions mails trainees and group members only while it is
     * true, and the long updateSession sends login mails to already enrolled users on it. Because
     * it is instance state, whichever of those two methods ran last decides its value.
     */
    private boolean m_bTrainingManagerFistVal=false;
	
	private Logger oLogger = new Logger(SessionManagerEJB.class);

	/**
	 * Creation fails when any required home is missing, so an instance is never handed out by the
	 * container without its homes.
	 */
	public void ejbCreate() throws CreateException {
		if (!loadHomes()) {
			throw new CreateException("SessionManager: Unable to lookup homes");
		}
	}
	
	public void ejbRemove() {
		unloadHomes();
	}
	
	/**
	 * Homes are looked up again after passivation; the result is not checked here, so a failed
	 * lookup shows up later as a null field.
	 */
	public void ejbActivate() { 
		loadHomes();
	}
	
	/**
	 * Drops the home references before passivation; ejbActivate restores them.
	 */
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
		// False until the availability check below passes; a lookup that throws skips that check
		// and keeps false.
		boolean bResult = false;
		// A new helper is created on every load, including reactivation, replacing any earlier
		// one.
		m_oDeskUtilitySessionMgr = new DeskUtilitySessionMgr(null);
		try
		{
			// Local homes are fetched with getLocalHome and the remote ones with getHome; the
			// manager instances are created from the remote homes only after the availability
			// check.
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
				
						
			// True only if every home used by the create, update and delete paths was found; the
			// PWF, system parameter and scheduler homes are left out because they are looked up on
			// demand. The value is fixed here, so a create call below that throws is logged but
			// leaves the result as already computed.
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
		      // Each manager is created only when its home was found, so one missing home leaves
		      // its own manager null without stopping the others.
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
			// Any lookup or create failure lands here; fields assigned before the failure keep
			// their values.
			oLogger.error("SessionManager.loadHomes: Unable to lookup homes ",ex);
		}
		return bResult;
	}
	
	/**
	 * Clears the home references; the manager instance fields are left as they are and replaced on
	 * the next loadHomes.
	 */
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
	

	/**
	 * Stores a new session row and returns its value object with the generated id. The role and
	 * user id strings fall back to 0 on null, empty or non-numeric input. A session created by its
	 * own training manager acting with role id 5 starts validated and sets
	 * m_bTrainingManagerFistVal; any other creator gets an unvalidated session and a cleared flag.
	 * For example user "42", role "5" and training manager 42 give a validated session, while role
	 * "4" gives an unvalidated one.
	 */
	private SessionObject createSession(SessionObject oObj, String sRoleId, String sCurrentUserId) throws javax.ejb.CreateException, Exception {

	// Defaults used when the strings are missing or do not parse.
	long lCurrentUserId=0;
	int iRoleId=0;
		
	    
        if (sCurrentUserId!=null && sCurrentUserId.length()>0)
        {
               try{
                   // A parse failure is ignored and leaves 0.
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
		 	
		// The flag is set before the row is written because createUserSessions, run later in the
		// same creation, decides from it whether trainees and group members are mailed.
		if (lCurrentUserId==oObj.getTrainingManagerId() &&
		    iRoleId==5 )
		    m_bTrainingManagerFistVal=true;
	    else
		    m_bTrainingManagerFistVal=false;	
	    
		//if current user is Training manager (Local moderator) create status=validate, tm level1
        if (lCurrentUserId==oObj.getTrainingManagerId() &&
		    iRoleId==5 )
            oObj.setObjectStatus(ConstantsSession.SESSION_VALIDATED);            
        else
		//else create status=created/Opened/
            oObj.setObjectStatus(ConstantsSession.SESSION_NOT_VALIDATED);
		    
        // Validate
        SessionValidator.validateSession(oObj);
		
		// Validation above runs on the object with its final status; if it throws, the create
		// below is not reached and no row exists.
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
			// The domain is read with a where-style string such as domainid=3; its alias is
			// appended to the domain URL to form the link placed in the mail.
			DomainValue oDomain=m_oUserManager.getDomainId("domainid="+ oObj.getDomainId());

            // A training manager who creates their own session is not mailed.
            if (!(lCurrentUserId==oObj.getTrainingManagerId() && iRoleId==5))
			{//It is not currentuser
					
                if ( (oDomain!=null) && (oCreatedBy.getEmail()!=null) && (oTrainingManager.getEmail()!=null) )
				{
				    //Building URL 
					String sUrl = m_oUserManager.getDomainUrl("domainid="+ oObj.getDomainId())+"/"+oDomain.getAlias();
					// Template variables for the manager mail: link, session title, login and
					// password; sendMail adds the formatted start and end dates.
					hVars.put("url",sUrl);
					hVars.put("title", oObj.getName());
					
				 	hVars.put("login",oTrainingManager.getLogin());
					// The stored password is passed through getDecryptedPassword before it is
					// placed in the template variables.
					String sPassword=m_oUserManager.getDecryptedPassword(oTrainingManager.getPassword());
					hVars.put("password",sPassword);
					// The creator's address is the sender; true asks sendMail to put the
					// receiver's login and password in the variables as well.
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

		// The value re-read from the entity is given the input's forum object, because
		// createForums reads getSessionForum from this returned value.
		SessionObject oSessionObj = oSessions.getValueObject();
		oSessionObj.setSessionForum(oObj.getSessionForum());
		return oSessionObj;
	}

   /**
	 * @return the PwfManager, or the previous one if the lookup failed
	 */
	private PwfManager getPwfManager() {
		// Looks up the home and creates a new manager on every call; if either step fails, the
		// error is printed and the manager from an earlier successful call, or null, is returned.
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
		// Builds the root entry of a user's file space for the session: parent id 0, named after
		// the session, size 0, empty type and location, no data, type 0, status 1, and creation
		// and modification times set from one current instant.
		FileObject oFile=null;
		oFile = new FileObject();

		oFile.setParentid( new Long(0));
		oFile.setSessionid( new Long( oObject.getSessionId()));
		oFile.setUserid(new Long(lUserId));

		Date oDate = new Date();
		// One Date serves both timestamps, so created and modified are equal on a new entry.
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
		 // Creates one RTP entry for the user in the session. A failure is printed and an empty
		 // FileObject is returned instead of null; the callers in this class do not use the
		 // result.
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

	
	/**
	 * Creates an RTP entry for everyone connected to a newly created session: each single user,
	 * every member of each enrolled group, each tutor of a user, group or activity, and the
	 * training manager. Ids are gathered as decimal strings in vUser and de-duplicated, so a
	 * person reached several ways gets one entry. Returns false only when the session is null or
	 * has no id yet; failures for single entries are only printed.
	 */
	private boolean CreateRTP(UserRoleObject[] oUsersAndRoles, SessionObject oSession, ActivityObject[] oActivityObjs)
	{
		boolean bReturn = true;
		
		Vector vUser = new Vector();
		Vector vTutor = new Vector();
		Vector vTutorTemp = new Vector();
		Vector vTutorAct = new Vector();
		
		UserRoleObject oUserAndRole;
		ActivityObject oActivityObj = new ActivityObject();
		// The session must already be stored, since its id becomes the session id of each entry.
		if( ( oSession != null ) && ( oSession.getSessionId() > 0 ) )
		{
			if ( oUsersAndRoles != null && oUsersAndRoles.length > 0 )
			{   
			    //Retrieve the users and the tutor list for all the users selected
				for ( int i = 0; i < oUsersAndRoles.length; i++ )
				{
					oUserAndRole = oUsersAndRoles[ i ];
					
					// Type 1 is a group and is expanded to its member users in the session's
					// domain; any other type is taken as a single user id.
					if( oUserAndRole.getType() == 1 )
					{
						try
						{
							// The third argument is passed as null.
							UserValue oGroupUsers[] = m_oGroupManager.getGroupUsers( oUserAndRole.getUserId(), oSession.getDomainId(), null );
							
							if ( ( oGroupUsers != null ) && ( oGroupUsers.length > 0 ) )
							{
								int iCount = 0;
								
								for ( iCount = 0; iCount < oGroupUsers.length; iCount++ )
								{
									// Member ids are compared as strings, so a member who is also
									// enrolled directly is added once.
									if ( !vUser.contains( oGroupUsers[ iCount ].getId().toString() ) )
									{
										vUser.add( oGroupUsers[ iCount ].getId().toString() );
									}
								}
							}
						}
						catch( Exception e )
						{
							// A failing group lookup skips that group's members; the loop
							// continues with the next entry.
							System.err.println( "CreateRTP -Error in Retrieving Users for Groups:" + e );
						}
					}
					else if ( !vUser.contains( "" + oUserAndRole.getUserId() ) )
					{
						// Single users are stored as their id string, for example 5 becomes "5".
						vUser.add( "" + oUserAndRole.getUserId() );
					}
					
					if ( ( oUserAndRole.getTutorIds() != null ) && !oUserAndRole.getTutorIds().isEmpty() )
					{
						// vTutorTemp keeps the tutors of all earlier entries too; scanning them
						// again adds nothing, because vTutor only accepts ids it does not already
						// hold.
						vTutorTemp.addAll( oUserAndRole.getTutorIds() );
						
						if ( vTutorTemp != null && !vTutorTemp.isEmpty() )
						{
							String sTutorid = "";
							
							for( Iterator oIterate = vTutorTemp.iterator(); oIterate.hasNext(); )
							{
								sTutorid = ( String )oIterate.next();
								
								if ( !vTutor.contains( sTutorid ) )
								{
									vTutor.add( sTutorid );
								}
							}
						}
					}
				}
			}
			if ( oActivityObjs != null && oActivityObjs.length > 0 )
			{   
			    //Retrieve the tutor List for all the Selected Activities
				for ( int i = 0; i < oActivityObjs.length; i++ )
				{
					if ( ( oActivityObjs[ i ].getTutorIds() != null ) && !oActivityObjs[ i ].getTutorIds().isEmpty() )
					{
						// Activity tutors are merged the same way; vTutorAct also keeps the tutors
						// of earlier activities.
						vTutorAct.addAll( oActivityObjs[ i ].getTutorIds() );
						
						if( ( vTutorAct != null ) && !vTutorAct.isEmpty() )
						{
							String sTutorid = "";
														
							for( Iterator oIterate = vTutorAct.iterator(); oIterate.hasNext(); )
							{
								sTutorid = ( String )oIterate.next();
								
								if ( !vTutor.contains( sTutorid ) )
								{
									vTutor.add( sTutorid );
								}
							}
						}
					}
				}
			}
			
			// An id of 0 becomes the string "0" and is skipped; for example training manager 12
			// adds "12" to the tutor list.
			String sTrainingManager = "" + oSession.getTrainingManagerId();
			
			if ( ( sTrainingManager != null ) && !sTrainingManager.equalsIgnoreCase( "0" ) )
			{
				vTutor.add( sTrainingManager );
			}
			
			// Tutors are merged into the user list so they receive an entry too; for example users
			// {"5","6"} and tutors {"6","9"} give entries for 5, 6 and 9.
			if ( vTutor != null &&  !vTutor.isEmpty() )
			{
				for( Iterator oIterator = vTutor.iterator(); oIterator.hasNext(); )
				{
					String sTutorId = (String )oIterator.next();
					if( !vUser.contains( sTutorId ) )
					{
						vUser.add( sTutorId );
					}
				}
			}
			
			// One RTP entry is created per collected id, in the order the ids were first met.
			for (Iterator oIter = vUser.iterator(); oIter.hasNext();)
	        {	
	            String sUserid="";
	            sUserid= (String)oIter.next();
	            // Ids are parsed back from strings; a non-numeric tutor id throws
	            // NumberFormatException, which reaches the caller's catch and rolls the creation
	            // back.
	            CreateRTPUser(oSession,Long.valueOf(sUserid).longValue());	        
	        }
		}
		else
		{
			bReturn = false ;
		}
		return bReturn;
	}
		
	/**
	 * Stores each requested activity under the new session and returns the stored values in the
	 * same order as the input. For every activity with tutors, one tutor row per tutor is created
	 * and each tutor is mailed with the session link and login details. Any exception discards the
	 * whole result and returns null, which createSessionandActivities treats as failure and rolls
	 * back.
	 */
	private ActivityObject[] createActivities(SessionObject oSession, ActivityObject[] oActivityObjs)
	{
		ActivityObject[] ActivityIds = null;
		ActivityObject oObj;
		ActivityObject oActivityObj;
		
		int lCount = 0;
		int j = 0;
		Vector vTutorIds = null;
		
		// One timestamp is shared by all tutor rows created in this call.
		Date dCurrentDate = new Date();
		
		try
		{
			// The session must already be stored; its id links every activity and tutor row
			// created below.
			long sessionid = oSession.getSessionId();
			
			// A null or empty input gives a zero-length array, not null.
			lCount = ( ( oActivityObjs != null ) && ( oActivityObjs.length > 0 ) ) ? oActivityObjs.length : 0;
			ActivityIds = new ActivityObject[ lCount ];
			
			for(int i=0; i<lCount; i++ )
			{
				oObj = oActivityObjs[ i ];
				// The session id is written onto the caller's object before it is stored, linking
				// the activity to the session just created.
				oObj.setSessionId( sessionid );
				
				// createActivity validates first, so an invalid activity throws and makes the
				// whole method return null.
				oActivityObj = createActivity( oObj );
				
				vTutorIds = oObj.getTutorIds();
				
				if( vTutorIds != null && vTutorIds.size() > 0 )
				{
					// One tutor row template per activity, tied to the session, the stored
					// activity id and its domain; only the tutor id changes between tutors.
					TutorSessionObject oTutorSessionObject = new TutorSessionObject(0, sessionid, oActivityObj.getActivityId(),0,  0, dCurrentDate, null, oActivityObj.getDomainId());
					
					for( j = 0; j < vTutorIds.size(); j++ )
					{
						// Tutor ids are held as strings; a non-numeric one throws and makes the
						// whole method return null.
						long lTutorId = Long.valueOf( ( String )vTutorIds.elementAt( j ) ).longValue();
						
						oTutorSessionObject.setTutorId( lTutorId );
						
						// The object returned by each create becomes the template for the next
						// tutor.
						oTutorSessionObject = m_oTutorSessionManager.createTutorSession( oTutorSessionObject );
						// User and creator are read again for each tutor; a failing read throws
						// and ends the whole method with null.
						UserValue oTutor = getUser( lTutorId );
						UserValue oCreatedBy = getUser( oSession.getCreatedBy() );
						Hashtable hVars = new Hashtable();
						
						DomainValue oDomain = m_oUserManager.getDomainId( "domainid" + "=" + oSession.getDomainId() );
						if ( ( oDomain != null ) )
						{
							// The continue only skips the mail for this tutor; the tutor row above
							// has already been created.
							if ( ( oCreatedBy.getEmail() == null ) || ( oTutor.getEmail() == null ) ) continue;
						
							// The URL is built from the activity's domain while the domain alias
							// comes from the session's domain.
							String sUrl = m_oUserManager.getDomainUrl( "domainid" + "=" + oObj.getDomainId() ) + "/" + oDomain.getAlias();
							hVars.put( "url", sUrl );
							hVars.put( "title", oSession.getName() );
							hVars.put( "login", oTutor.getLogin() );
							String sPassword = m_oUserManager.getDecryptedPassword( oTutor.getPassword() );
							hVars.put( "password", sPassword );
							sendMail( oTutor, oCreatedBy.getEmail(), "ADDTUTORTOSESSION", hVars, true,oSession.getStartDate(),oSession.getEndDate());
						}
					}
					
					// The tutor list is copied onto the stored value because CreateRTP and
					// createForums read tutors from the returned activities.
					oActivityObj.setTutorIds( vTutorIds );
				}
				
				// Slots stay parallel to the input, so index i of the result is the stored form of
				// input activity i.
				ActivityIds[ i ] = oActivityObj;
			}
		}
		catch( Exception e )
		{
			oLogger.error("SessionManager.createActivities : ", e );
			// A partial result is not returned; callers see only null.
			ActivityIds = null;
		}
		
		return ActivityIds;
	}
	/**
	 * Creates a full session in one transaction: optional chat, session row, activities with
	 * tutors, RTP entries, user sessions with their security rules, forums, then links the chat to
	 * the session id. Returns true only when the session and activities were created and the user
	 * session step succeeded; with no users and roles that step counts as done. Any exception
	 * marks the transaction rollback-only and returns false; failures while creating forums or
	 * updating the chat are only logged.
	 */
	public boolean createSession( SessionObject oObj, ActivityObject[] oActivityObjs, UserRoleObject[] oUsersAndRoles, String sRoleId, String sCurrentUserId, ChatValue oChat )
	{	
	
    	Hashtable oHash = null;
		boolean bReturn =false;
		try
		{
			ChatValue oChatTemp = null;
			
			if( oChat != null )
			{
				// The chat is created before the session exists so its id can be stamped on every
				// activity before the activities are stored; its session id is filled in at the
				// end.
				oChatTemp = createChat( oChat );
				
				// A null result, such as when no chat manager is available, leaves the activities
				// without a chat id.
				if( ( oChatTemp != null ) && ( oActivityObjs != null ) && ( oActivityObjs.length > 0 ) )
				{
					for ( int i = 0; i < oActivityObjs.length; i++ )
					{
						// Every activity gets the same chat id.
						oActivityObjs[ i ].setChatid( oChatTemp.getChatId() );
					}
				}
			}
			// Null when the activity list is empty or creation failed; in that case nothing more
			// is created and false is returned.
			oHash = createSessionandActivities( oObj, oActivityObjs, sRoleId, sCurrentUserId );
			
			if( oHash != null )
			{
				// Keys written by createSessionandActivities.
				SessionObject oSession = (SessionObject)oHash.get("session");
				ActivityObject[] oActivities =(ActivityObject[])oHash.get("activities");
				// RTP entries are created before user sessions and whatever their outcome.
				CreateRTP(oUsersAndRoles,oSession,oActivities);
				if( oUsersAndRoles != null && oUsersAndRoles.length > 0 )
				{
					// With the role and user strings passed through, createUserSessions decides
					// mails from the session status and the flag set during createSession.
					bReturn = createUserSessions( oSession, oActivities, oUsersAndRoles, sRoleId, sCurrentUserId );
				}
				else
				{
					bReturn = true;
				}
				
				// Forums and the chat link are attempted only when user sessions succeeded, and
				// their own failure does not change the result.
				if( bReturn )
				{
					try
					{
						createForums( oSession, oActivities, oUsersAndRoles );
						
						if( oChatTemp != null )
						{
							// The session id is known only now, so it is written onto the chat and
							// saved with updateChat, which creates the chat instead when its id is
							// 0.
							oChatTemp.setSessionId( oSession.getSessionId() );
							updateChat( oChatTemp );
						}
					}
					catch( Exception ex )
					{
						oLogger.error("createSession : createForums ....." + ex );
					}
				}
				
				oHash = null;
			}
		}
		catch(Exception e )
		{	
			oLogger.error("SessionManager.createSession : ", e );
			// Rolls back every row written in this call, including the chat created first.
			sessionContext.setRollbackOnly();
			oHash = null;
		}
		
		
		return bReturn;
	}

	/**
	 * For each user or group entry and each activity, creates a security rule granting access and
	 * a user session row pointing at that rule, then one tutor row per tutor of the entry. Entries
	 * whose user session id is 0 are new and also trigger mails: trainees and group members when
	 * the session is validated or the caller's role id is 5, in both cases only while
	 * m_bTrainingManagerFistVal is set, and tutors when the caller's role type is 1 or 5. Any
	 * exception rolls the transaction back and returns false.
	 */
	private boolean createUserSessions(SessionObject oSession, ActivityObject[] oActivities, UserRoleObject[] oUsersAndRoles, String sRoleid, String sUserId)
	{
		boolean bReturn = true;
		UserRoleObject oUserAndRole;
		SecurityRuleValue oSecRuleObj;
		UserSessionObject oUserSession;
		UserSessionObject oUserSessionObj;
		// Holds the id of each user session created, in creation order.
		long[] lUserSessionIds = null;
		int j = 0;
		int iRoleID = 0;
		// Bad input parses to 0 here, but the same string is parsed again with Long.parseLong
		// before any mail is sent, which throws for null or non-numeric text and fails the whole
		// call.
		if(sRoleid != null && sRoleid.length() > 0)
		{
			try
			{
				iRoleID = Integer.parseInt( sRoleid );
			}
			catch(NumberFormatException ex)
			{
				
			}
		}
		if(oUsersAndRoles != null && oUsersAndRoles.length > 0 )
		{
			try
			{
				// Nothing is created when the session is null or there are no activities, and true
				// is still returned.
				if( (oSession != null ) && ( oActivities != null ) && (oActivities.length > 0) )
				{
					// The session is re-read so name, dates and creator come from stored data
					// rather than from the caller's object.
					SessionObject oSessionObject= getSession(Long.valueOf(oSession.getSessionId()) );
					UserValue oCreatedBy = getUser( oSessionObject.getCreatedBy() );
					long lDomainid = oSession.getDomainId();
					// A missing domain skips all mails below but not the rule and user session
					// creation.
					DomainValue oDomain = m_oUserManager.getDomainId( "domainid" + "=" + lDomainid );
					
					int lUserCount = oUsersAndRoles.length;
					int lActivityCount = oActivities.length;
					
					// One slot per user and activity pair; for example 3 entries and 2 activities
					// give 6 slots, filled user by user.
					int lCount = lUserCount * lActivityCount;
					lUserSessionIds = new long[ lCount ];
					
					lCount = 0;
					// Shared across all entries, so a tutor linked to several users or groups is
					// mailed once per call.
					Hashtable hMailSentToTutor = new Hashtable();
					
					for( int i = 0; i < lUserCount; i++ )
					{
						oUserAndRole = oUsersAndRoles[ i ];
						// Only for users that are not yet in the session
						if (oUserAndRole.getUserSessionId()==0)
						{
							long lRoleId = oUserAndRole.getRoleId();
							RoleValue oRole = getRole(lRoleId);
						
							if ( ( oDomain != null ) )
							{
								// The mail link is the domain URL followed by a slash and the
								// domain alias.
								String sUrl = m_oUserManager.getDomainUrl( "domainid" + "=" + lDomainid );
									sUrl += "/" + oDomain.getAlias();
								Hashtable hVars = new Hashtable();
								hVars.put( "url", sUrl );
								hVars.put( "title", oSessionObject.getName() );
								
								String sStartDate = null;
								String sEndDate = null;
								// Role type of the caller, used below to decide whether tutors are
								// mailed; types 1 and 5 qualify.
								int iCurrentRoleId = getRole( Long.parseLong( sRoleid )).getType();
								
								long RoleidTutor =  Long.parseLong( sUserId ); 
								
								
									// Trainee and group mails need the session to be validated or
									// the caller's role id to be 5, and in both cases the
									// first-validation flag left by createSession or
									// updateSession.
									if ( (  ( oSession.getObjectStatus()) == ConstantsSession.SESSION_VALIDATED ) || (iRoleID == 5 ) )
									{
										if ( m_bTrainingManagerFistVal )
										{
											if ( oUserAndRole.getType() == 2 )
											{
												// Type 2 is a single trainee, mailed by user id with
												// login details.
												sendMail( oUserAndRole.getUserId(), oCreatedBy.getEmail(), "ADDTRAINEETOSESSION", hVars, true,oSessionObject.getStartDate(),oSessionObject.getEndDate());
								            }
								            if ( oUserAndRole.getType() == 1 )
								            {
								            	// The group label is put into the shared variables
								            	// before each member is mailed with the group
								            	// template.
								            	hVars.put( "groupname", oUserAndRole.getUserLabel() );
								            	UserValue[] aUserValue = m_oGroupManager.getGroupUsers( oUserAndRole.getUserId(), oSessionObject.getDomainId(), null );
								            	if (aUserValue != null && aUserValue.length > 0 )
								            	{
								            		sStartDate = null;
								            		sEndDate = null;
								            		for (int j1=0; j1<aUserValue.length; j1++)
								            		{
								            			// Each member gets its own login, written into the
								            			// shared hVars by sendMail just before sending.
								            			sendMail( aUserValue[j1], oCreatedBy.getEmail(), "ADDGROUPTOSESSION", hVars, true,oSessionObject.getStartDate(),oSessionObject.getEndDate() );
								            		}
								            	}
								            	
								            }
										}
									}
									
									if ( ( iCurrentRoleId == 1 ) || ( iCurrentRoleId == 5 ) )
									{
										UserValue oUser = null;
										String sPassword = null;
										String sDecryptPassword =null;
										
										Vector vTutorIds = oUserAndRole.getTutorIds();
										
										if( vTutorIds != null && vTutorIds.size() > 0 )
										{
											// Each requested tutor of the entry is considered, but
											// the table below lets each tutor be mailed once per
											// call.
											for( int iTutorCount = 0; iTutorCount < vTutorIds.size(); iTutorCount++ )
											{
												long lTutorId = Long.valueOf( ( String ) vTutorIds.elementAt( iTutorCount ) ).longValue();
												
												Long lTutId = Long.valueOf( lTutorId );
												
												UserValue oTutor = getUser( lTutorId );
												
												UserValue oUserCreatedBy = getUser( oSession.getCreatedBy() );
												Hashtable hUserVars = new Hashtable();
												
												DomainValue oUserDomain = m_oUserManager.getDomainId( "domainid" + "=" + oSession.getDomainId() );
												if ( ( oUserDomain != null ) )
												{
													// The mail is skipped for this tutor when the
													// creator or the tutor has no address; the rule and
													// row creation below is not affected.
													if ( ( oUserCreatedBy.getEmail() == null ) || ( oTutor.getEmail() == null ) ) continue;
												
													String sUserUrl = m_oUserManager.getDomainUrl( "domainid" + "=" + oSession.getDomainId() ) + "/" + oUserDomain.getAlias();
													hUserVars.put( "url", sUserUrl );
													hUserVars.put( "title", oSession.getName() );
													hUserVars.put( "login", oTutor.getLogin() );
													String sUserPassword =  m_oUserManager.getDecryptedPassword( oTutor.getPassword() );
													hUserVars.put( "password",sUserPassword);
													
													// Each tutor is mailed only once
													if( !hMailSentToTutor.containsKey( lTutId.toString() ) )
													{
														// Recorded as sent only after a mail was attempted,
														// so a tutor skipped for a missing address can still
														// be mailed through a later entry.
														sendMail( oTutor, oUserCreatedBy.getEmail(), "ADDTUTORTOSESSION", hUserVars, true,oSession.getStartDate(),oSession.getEndDate());
														hMailSentToTutor.put( lTutId.toString(), "Sent" );
													}
												}
											}
										}
									}
							}
						}
						// Rules and user session rows are created for every entry, including
						// entries already in the session; only the mail block above is limited to
						// new entries.
						long lUserId = oUserAndRole.getUserId();
						long lRoleId = oUserAndRole.getRoleId();
						
						for( j = 0; j < lActivityCount; j++ )
						{
							// Subject is the user or group id, with the entry's type as subject
							// type and the activity's content id and type as the protected
							// content.
							oSecRuleObj = new SecurityRuleValue();
							oSecRuleObj.setSubjectId(lUserId);
							oSecRuleObj.setRoleId(lRoleId);
							oSecRuleObj.setContentId(oActivities[j].getId());
							oSecRuleObj.setContentType(oActivities[j].getType());
							oSecRuleObj.setSubjectType(oUserAndRole.getType());
							oSecRuleObj.setDateCreated(new Date());
							oSecRuleObj.setDateModified(new Date());
							oSecRuleObj.setCreatedBy( oSession.getCreatedBy() );
							oSecRuleObj.setModifiedBy( oSession.getModifiedBy() );
							// The rule lives in the activity's domain.
							oSecRuleObj.setDomainId( oActivities[j].getDomainId() );
														
							// An activity with accessible set to 1 limits access to its own dates;
							// otherwise the session dates apply. For example an activity open from
							// time 300 to 500 in a session from 100 to 1000 gives a rule from 300
							// to 500 only when accessible is 1.
							if ( oActivities[j].getAccessible() == 1 )
							{
								oSecRuleObj.setStartDate(oActivities[ j ].getStartDate() );
								oSecRuleObj.setEndDate(oActivities[ j ].getEndDate() );
							}
							else
							{
								oSecRuleObj.setStartDate( oSession.getStartDate() );
								oSecRuleObj.setEndDate( oSession.getEndDate() );
							}
							
							// The rule is created first because the user session row stores its
							// id, which deleteUserSessions later uses to remove the rule.
							long lSecurityRuleId = createSecurityRule( oSecRuleObj );
							
							// One user session row per entry and activity, carrying the entry's
							// role and type and the activity's domain.
							oUserSession = new UserSessionObject();
							
							oUserSession.setSessionId( oSession.getSessionId() );
							oUserSession.setActivityId( oActivities[ j ].getActivityId() );
							oUserSession.setUserId( oSecRuleObj.getSubjectId() );
							oUserSession.setUserRole( lRoleId );
							oUserSession.setSecutityRuleId( lSecurityRuleId );
							oUserSession.setDomainId( oActivities[ j ].getDomainId() );
							oUserSession.setUserType( oUserAndRole.getType() );
							
							oUserSessionObj = null;
							
							// createUserSession validates first; a failure throws and rolls the
							// whole call back.
							oUserSessionObj = createUserSession( oUserSession );
							
							lUserSessionIds[ lCount++ ] = oUserSessionObj.getUserSessionId();
						}
						
						Vector vTutorIds = oUserAndRole.getTutorIds();
						
						if( vTutorIds != null && vTutorIds.size() > 0 )
						{
							// The tutor row is tied to the session with no activity; it is linked
							// to the user for a type 2 entry and to the group otherwise.
							TutorSessionObject oTutorSessionObject = new TutorSessionObject( 0, oSession.getSessionId(), 0, 0, 0, new Date(), null, oSession.getDomainId() );
							
							if( oUserAndRole.getType() == 2 )
							{
								oTutorSessionObject.setUserId( oUserAndRole.getUserId() );
							}
							else
							{
								oTutorSessionObject.setGroupId( oUserAndRole.getUserId() );
							}
							
							for( int iTutorCount = 0; iTutorCount < vTutorIds.size(); iTutorCount++ )
							{
								long lTutorId = Long.valueOf( ( String ) vTutorIds.elementAt( iTutorCount ) ).longValue();
								
								oTutorSessionObject.setTutorId( lTutorId );
								
								// One row per tutor, with only the tutor id changing between
								// creates.
								m_oTutorSessionManager.createTutorSession( oTutorSessionObject );
							}
						}
					}
					
					bReturn &= true;
				}
			}
			catch(Exception e )
			{
				// Logs only the message, then rolls back every row written in this transaction.
				oLogger.error("SessionManager.createUserSessions : " + e.getMessage() );
				sessionContext.setRollbackOnly();
				bReturn &= false;
			}
		}
		else
		{
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	 * Validates and stores one activity, returning the stored value. The input's forum and chat
	 * objects are copied onto the returned value because createForums, updateSessionForums and
	 * updateSessionChats read them from the returned activities.
	 */
	private ActivityObject createActivity(ActivityObject oActivityObj) throws CreateException, Exception
	{
		SessionValidator.validateActivity(oActivityObj);
		ActivitiesLocal oActivity = null;
		// Validation above throws before the entity is created, so an invalid activity leaves no
		// row.
		oActivity = m_oActivitiesLocalHome.create(oActivityObj);
		ActivityObject obj = oActivity.getValueObject();
		
		if( oActivityObj.getForumObject() != null )
		{
			obj.setForumObject( oActivityObj.getForumObject() );
		}
		if( oActivityObj.getChatObject() != null)
		{
			obj.setChatObject( oActivityObj.getChatObject() );
		}
		return obj;
	}
	
	/**
	 * Validates and stores one user session row; a validation failure throws before anything is
	 * written.
	 */
	public UserSessionObject createUserSession(UserSessionObject oObj) throws CreateException, Exception
	{
		SessionValidator.validateUserSession(oObj);
		UserSessionsLocal oUserSession=null;
		oUserSession=m_oUserSessionsLocalHome.create(oObj);
		return oUserSession.getValueObject();
	}

	/**
	 * Validates the rule and creates it through the security manager, returning the id assigned to
	 * it.
	 */
	public long createSecurityRule(SecurityRuleValue oObj) throws CreateException, Exception
	{
		SessionValidator.validateSecurityRule(oObj);
		return m_oSecurityManager.createSecurityRule(oObj);	
	}
	
	/**
	 * Lookups go to the remote user manager and can throw; each caller decides whether a failure
	 * stops its work.
	 */
	private UserValue getUser(long userid) throws ObjectNotFoundException, Exception
	{
		return m_oUserManager.getUser(Long.valueOf(userid));
	}
	
	/**
	 * Role lookups go to the security manager and can throw in the same way.
	 */
	private RoleValue getRole(long roleid) throws ObjectNotFoundException, Exception
	{
		return m_oSecurityManager.getRole(Long.valueOf(roleid));
	}

	/**
	 * Creates the session and its activities; returns a table holding both,
	 * or null when they could not be created.
	 * @param oObj
	 */
	private Hashtable createSessionandActivities(SessionObject oObj,ActivityObject[] oActivityObjs, String sRoleId, String sCurrentUserId)
	{
		// An empty or null activity list is refused before the session is written, so this path
		// never stores a session without activities. When activity creation fails, the session row
		// has been written but the transaction is marked for rollback and null is returned.
		SessionObject oSessionObj = null;
		ActivityObject[] aActivities = null;
		
		Hashtable oHash = null;
		
		if( (oActivityObjs != null) && ( oActivityObjs.length > 0 ) )
		{
			try
			{
	        	// createSession also sets the shared first-validation flag, which the caller's
	        	// later createUserSessions call depends on.
	        	oSessionObj = createSession(oObj, sRoleId, sCurrentUserId );
	        	
	        	if( oSessionObj != null )
	        	{
	        	    // Kept only for the error message below.
	        	    long lSessionId = oSessionObj.getSessionId();
	        	    
	        		aActivities = createActivities( oSessionObj, oActivityObjs );
	        		
	        		// createActivities returns null on any failure, never a partial array.
	        		if( aActivities == null )
	        		{
	        			oLogger.error("SessionManager.createSession : unable to create activities for session with id " + lSessionId );
	        			sessionContext.setRollbackOnly();
	        		}
	        		else
	        		{
	        			// The table carries the stored session and activities, with ids, to
	        			// CreateRTP, createUserSessions, createForums and duplicateSession.
	        			oHash = new Hashtable();
	        			oHash.put("session",oSessionObj);
	        			oHash.put("activities",aActivities);
	        		}
	        	}
			}
			catch(Exception e )
			{
				oLogger.error("SessionManager.createSession : " , e );
				sessionContext.setRollbackOnly();
			}
		}
		else
		{			
			// Logged only; no rollback is needed since nothing was written.
			oLogger.error("SessionManager.createSession : Activity list should not be empty");
		}
		
		return oHash;
	}
	
	/**
	 * Returns null without creating anything when no chat manager is available.
	 */
	private ChatValue createChat( ChatValue oChat ) throws Exception
	{
		ChatValue oChatValue = null;
		
		if( m_oChatManager != null )
		{
			oChatValue = m_oChatManager.createChat( oChat );
		}
		
		return oChatValue;
	}
	
	/**
	 * Returns false when there is no chat manager. The chat id must be non-null here;
	 * createChatForSession sends null ids to createChat instead.
	 */
	private boolean updateChat( ChatValue oChat ) throws Exception
	{
		boolean bReturn = false;
		
		if( m_oChatManager != null )
		{
			// An unsaved chat is created instead of updated
			if( oChat.getChatId().intValue() != 0 )
			{
				// Existing chats are updated under their own id.
				bReturn = m_oChatManager.updateChat( oChat, oChat.getChatId() );
			}
			else
			{
				// A chat with id 0 is created; the created value is not returned, and true is
				// reported.
				m_oChatManager.createChat( oChat );
				bReturn = true;
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Collects the distinct tutor ids of the given activities as Long values in first-seen order;
	 * for example tutor lists ["4","7"] and ["7","9"] give [4, 7, 9]. A null or empty array gives
	 * an empty vector.
	 */
	private Vector getAllActivityTutors( ActivityObject[] oActivities )
	{
		Vector vForumActivityTutors = new Vector();
		
		if( oActivities != null && oActivities.length > 0 )
		{
			for( int i = 0; i < oActivities.length; i++ )
			{
				Vector vTutorIds = oActivities[ i ].getTutorIds();
				
				if( vTutorIds != null && !vTutorIds.isEmpty()  )
				{
					for( Iterator oIterator = vTutorIds.iterator(); oIterator.hasNext();)
					{
						Long lTutorId = Long.valueOf( ( String )oIterator.next() ) ;
						
						if ( !vForumActivityTutors.contains( lTutorId ) )
						{
							vForumActivityTutors.add( lTutorId );
						}
					}
				}
			}
		}
		
		return vForumActivityTutors;
	}


	// methdoes outils pour gerer les forums
	private void createForums(SessionObject oSession, ActivityObject[] oActivities, UserRoleObject[] oUsersAndRoles)
			throws Exception {
		// Creates the session forum and one forum per activity carrying a forum object, each given
		// the same enrolled groups (id to label), single users and user tutors. The session forum
		// gets the tutors of all activities, while an activity forum gets only its own activity's
		// tutors and uses that activity's dates. Nothing is created for a session or activity
		// without a forum object.
		Vector vForumUsers = new Vector();
		long lSessionId = oSession != null ? oSession.getSessionId() : 0;

		Vector vForumUserTutors = new Vector();
		Hashtable oForumUsersHash = new Hashtable();

		Hashtable oForumGroups = new Hashtable();

		// With no users and roles, as from duplicateSession, the group, user and user tutor
		// collections stay empty.
		if (oUsersAndRoles != null && oUsersAndRoles.length > 0) {
			for (int i = 0; i < oUsersAndRoles.length; i++) {
				UserRoleObject oUserAndRolesObj = oUsersAndRoles[i];
				// si le user est un groupe ou user
				if (oUserAndRolesObj.getType() == 1) {
					// Groups are keyed by id with their label as value; type 2 users go to a plain
					// list and other types are ignored.
					oForumGroups.put(new Long(oUserAndRolesObj.getUserId()), oUserAndRolesObj.getUserLabel());
				} else if (oUserAndRolesObj.getType() == 2) {
					vForumUsers.add(new Long(oUserAndRolesObj.getUserId()));
				}
				// traitement des tuteurs
				if (oUserAndRolesObj.getTutorIds() != null && oUserAndRolesObj.getTutorIds().size() > 0) {
					Vector oTutorIds = oUserAndRolesObj.getTutorIds();
					// Tutor ids are strings here and become Long values; duplicates across entries
					// are dropped.
					oTutorIds.trimToSize();
					for (int j = 0; j < oTutorIds.size(); j++) {
						Long oTutorId = new Long((String) oTutorIds.get(j));
						if (!vForumUserTutors.contains(oTutorId)) {
							vForumUserTutors.add(oTutorId);
						}
					}
				}
			}
		}


		//prepare les users pour le forum
		Vector vInitUserHash = vForumUsers;
		if (vInitUserHash == null) {
			vInitUserHash = new Vector();
		}


		ForumObject oForum = null;

		// cree le forum de la session s'il est cree;
		if (oSession.getSessionForum() != null) {
			// The forum object comes from the session value, set by createSession or by getSession
			// in duplicateSession.
			oForum = (oSession.getSessionForum());
			oForum.setSessionid(lSessionId);
			// Links the forum to the session by primary key and name.
			oForum.addForumSession(oSession.getPrimaryKey(), oSession.getName());
			oForum.setForumGroups(oForumGroups);
			oForum.setForumUsers(vInitUserHash);
			oForum.setForumUserTutors(vForumUserTutors);
			// The session forum's activity tutors span every activity of the session.
			oForum.setForumActivityTutors(getAllActivityTutors(oActivities));
			oForum.setStartDateInMilli(oSession.getStartDateInMilli());
			oForum.setEndDateInMilli(oSession.getEndDateInMilli());
			// Each forum is stored through the forum manager as soon as it is filled.
			m_oForumManager.createForum(oForum);
		}

		// cree les forums des activites
		if (oActivities != null && oActivities.length > 0) {
			// Activity forums are created after the session forum, each in its own call.
			for (int i = 0; i < oActivities.length; i++) {
				oForum = null;
				ActivityObject oActivity = oActivities[i];
				if (oActivity.getForumObject() != null) {
					// A one-element array makes getAllActivityTutors return only this activity's
					// tutors.
					ActivityObject[] oAct = new ActivityObject[1];
					oAct[0] = oActivity;
					oForum = oActivity.getForumObject();
					oForum.setSessionid(lSessionId);
					oForum.addForumActivity(oActivity.getPrimaryKey(), oActivity.getName());
					oForum.setForumGroups(oForumGroups);
					oForum.setForumUsers(vInitUserHash);
					oForum.setForumUserTutors(vForumUserTutors);
					oForum.setForumActivityTutors(getAllActivityTutors(oAct));
					// An activity forum runs over the activity's dates, not the session's.
					oForum.setStartDateInMilli(oActivity.getStartDateInMilli());
					oForum.setEndDateInMilli(oActivity.getEndDateInMilli());
					m_oForumManager.createForum(oForum);
				}
			}
		}
	}

	//recherche des forumids d'une activite reutilise dans la session
	private Hashtable getGroupsReUseForumids(long sessionid, long parendforumid) {
		// Finds the forums with association type 5 that sit under the given parent forum in the
		// session and maps each association id to its forum id, both as Long. A remote failure is
		// logged and gives an empty table.
		Hashtable oKeysHash = new Hashtable();
		// For example session 7 and parent forum 30 give sessionid='7' and parentforumid='30' and
		// associationtype='5'.
		String sWhere =
			"sessionid=\'" + sessionid + "\' and parentforumid=\'" + parendforumid + "\' and associationtype=\'" + "5" + "\'";
		try {
			//les forums a modifier
			ForumObject[] obj = m_oForumManager.getForums(sWhere, null, 1, -1);

			if (obj != null)
				for (int i = 0; i < obj.length; i++) {
					// A later forum with the same association id replaces the earlier entry.
					oKeysHash.put(new Long(obj[i].getAssociationid()), new Long(obj[i].getForumid()));
				}
		} catch (RemoteException ex) {
			oLogger.error("SessionManager.getGroupsReUseForumids : " + ex);
		}
		return oKeysHash;
	}

	// update des forums session 
	private void updateSessionForums(SessionObject oSession, Vector vActivities, Vector oUsersAndRoles)
			throws Exception {
		// Rebuilds the session's forums after an update: they are deleted through the forum
		// manager, then the session forum and each activity forum are written again with the
		// current groups, users, tutors and dates. Forums that do not use a common forum and
		// already exist first record their group sub-forum ids so updateSessionForum can reuse
		// them. If the delete does not report success, nothing is written again.
		Vector vForumUsers = new Vector();
		ActivityObject[] oActivities = null;
		long lSessionId = oSession != null ? oSession.getSessionId() : 0;

		Vector vForumUserTutors = new Vector();
		Hashtable oForumUsersHash = new Hashtable();

		Hashtable oForumGroups = new Hashtable();

		boolean bDelete = false;

		//la session est un parent pour les activities possibles
		// on va garder ce parentid car il faut le reutiliser
		if (oSession != null && oSession.getSessionForum() != null && oSession.getSessionForum().getCreateCommon() == false
				&& oSession.getSessionForum().getForumid() > 0) {
			oSession.getSessionForum().setGroupForumId(
					getGroupsReUseForumids(lSessionId, oSession.getSessionForum().getForumid()));

		}

		//traitement des activites
		if (vActivities != null && vActivities.size() > 0) {
			// Each activity forum that qualifies records its own reuse map in the same way.
			for (int i = 0; i < vActivities.size(); i++) {
				ActivityObject oAct = null;
				oAct = (ActivityObject) vActivities.get(i);
				if (oAct != null && oAct.getForumObject() != null && oAct.getForumObject().getCreateCommon() == false
						&& oAct.getForumObject().getForumid() > 0) {
					oAct.getForumObject().setGroupForumId(
							getGroupsReUseForumids(lSessionId, oAct.getForumObject().getForumid()));
				}
			}

		}
		// supprime forums session
		try {
			// The second argument is false here, while deleteSession passes true.
			bDelete = m_oForumManager.deleteSessionForums(lSessionId, false);
		} catch (Exception ex) {
			oLogger.error("UpdateSessionForums : deleteSessionsForums ....." + ex);
		}

		// A failing or refused delete skips the whole rewrite, leaving the forums as the delete
		// call left them.
		if (bDelete == true) {
			if (oUsersAndRoles != null && oUsersAndRoles.size() > 0) {
				for (int i = 0; i < oUsersAndRoles.size(); i++) {
					UserRoleObject oUserAndRolesObj = (UserRoleObject) oUsersAndRoles.get(i);
					// si le user est un groupe ou user
					if (oUserAndRolesObj.getType() == 1) {
						// Groups and users are collected as in createForums, from the entries
						// still in the session.
						oForumGroups.put(new Long(oUserAndRolesObj.getUserId()), oUserAndRolesObj.getUserLabel());
					} else if (oUserAndRolesObj.getType() == 2) {
						vForumUsers.add(new Long(oUserAndRolesObj.getUserId()));
					}

					// traitement des tuteurs
					if (oUserAndRolesObj.getTutorIds() != null && oUserAndRolesObj.getTutorIds().size() > 0) {
						Vector oTutorIds = oUserAndRolesObj.getTutorIds();
						oTutorIds.trimToSize();
						for (int j = 0; j < oTutorIds.size(); j++) {
							Long oTutorId = new Long((String) oTutorIds.get(j));
							if (!vForumUserTutors.contains(oTutorId)) {
								vForumUserTutors.add(oTutorId);
							}
						}
					}
				}
			}

			//prepare les users pour le forum
			Vector vInitUserHash = vForumUsers;
			if (vInitUserHash == null) {
				vInitUserHash = new Vector();
			}

			//prepare les activites pour le forum
			if (vActivities != null && !vActivities.isEmpty()) {
				// The vector of activities becomes an array for getAllActivityTutors and the
				// per-activity loop.
				vActivities.trimToSize();
				oActivities = new ActivityObject[vActivities.size()];
				for (int i = 0; i < vActivities.size(); i++) {
					oActivities[i] = (ActivityObject) vActivities.get(i);
				}
			}

			ForumObject oForum = null;

			// update le forum de la session s'il est cree;
			if (oSession.getSessionForum() != null) {
				// The session value carries the forum object given by the caller, holding the
				// reuse map set above.
				oForum = (oSession.getSessionForum());
				oForum.setSessionid(lSessionId);
				oForum.addForumSession(oSession.getPrimaryKey(), oSession.getName());
				oForum.setForumGroups(oForumGroups);
				oForum.setForumUsers(vInitUserHash);
				oForum.setForumUserTutors(vForumUserTutors);
				oForum.setParentforumid(oForum.getForumid());
				oForum.setStartDateInMilli(oSession.getStartDateInMilli());
				oForum.setEndDateInMilli(oSession.getEndDateInMilli());
				oForum.setForumActivityTutors(getAllActivityTutors(oActivities));
				// updateSessionForum is used instead of createForum, so the recorded reuse map can
				// be applied.
				m_oForumManager.updateSessionForum(oForum);
			}

			// update les forums d'activites
			if (oActivities != null && oActivities.length > 0) {
				// Only activities carrying a forum object are rewritten, each with its own tutors
				// and dates.
				for (int i = 0; i < oActivities.length; i++) {
					oForum = null;
					ActivityObject oActivity = oActivities[i];
					if (oActivity.getForumObject() != null) {
						ActivityObject[] oAct = new ActivityObject[1];
						oAct[0] = oActivity;

						oForum = oActivity.getForumObject();
						oForum.setSessionid(lSessionId);
						oForum.addForumActivity(oActivity.getPrimaryKey(), oActivity.getName());
						oForum.setForumGroups(oForumGroups);
						oForum.setForumUsers(vInitUserHash);
						oForum.setParentforumid(oForum.getForumid());
						oForum.setForumUserTutors(vForumUserTutors);
						oForum.setStartDateInMilli(oActivity.getStartDateInMilli());
						oForum.setEndDateInMilli(oActivity.getEndDateInMilli());
						oForum.setForumActivityTutors(getAllActivityTutors(oAct));
						// Written one forum at a time; an exception here stops the remaining
						// activities and reaches the caller's catch.
						m_oForumManager.updateSessionForum(oForum);
					}

				}
			}
		}
	}




	// update du chat Session et Activites
	private void updateSessionChats(SessionObject oSession, Vector vActivities, ChatValue oChat) throws Exception {

		// Saves the session chat and, only if that succeeds, refreshes each activity chat: the
		// activity chat takes the session chat's title and description and the activity's own
		// dates, and is updated only when it already has a non-zero id. New activity chats are not
		// created here.
		Vector vForumUsers = new Vector();
		ActivityObject[] oActivities = null;
		long lSessionId = oSession != null ? oSession.getSessionId() : 0;

		Vector vForumUserTutors = new Vector();
		Hashtable oForumUsersHash = new Hashtable();

		Hashtable oForumGroups = new Hashtable();

		boolean bDelete = false;

		//prepare les activites pour le chat
		if (vActivities != null && !vActivities.isEmpty()) {
			// The vector is copied into an array before the loop.
			vActivities.trimToSize();
			oActivities = new ActivityObject[vActivities.size()];
			for (int i = 0; i < vActivities.size(); i++) {
				oActivities[i] = (ActivityObject) vActivities.get(i);
			}
		}

		ChatValue oChatValue = null;

		oChat.setSessionId(lSessionId);
		// update le chat de la session s'il est cree;
		if (oChat != null && createChatForSession(oChat) == true) {
			// update les chats d'activites
			if (oActivities != null && oActivities.length > 0) {
				// Activities without a chat object are passed over.
				for (int i = 0; i < oActivities.length; i++) {
					oChatValue = null;
					ActivityObject oActivity = oActivities[i];
					// The chat object attached to the activity, as carried through createActivity
					// or the caller.
					oChatValue = oActivity.getChatObject();
					if (oChatValue != null) {
						Long lChatId = oChatValue.getChatId();
						ActivityObject[] oAct = new ActivityObject[1];
						oAct[0] = oActivity;
						oChatValue = oActivity.getChatObject();
						oChatValue.setSessionId(lSessionId);
						//il est cree
						if (oChatValue.getChatId().longValue() != 0 && oActivity.getChatObject().getChatId() <= 0) {
							oActivity.setChatid(oChatValue.getChatId().intValue());
							updateActivity(oActivity);
						}
						// Title and description are copied from the session chat so all chats of
						// the session share them.
						oChatValue.setTitle(oChat.getTitle());
						oChatValue.setDescription(oChat.getDescription());
						oChatValue.setStartDateInMilli(oActivity.getStartDateInMilli());
						oChatValue.setEndDateInMilli(oActivity.getEndDateInMilli());
						// A chat with id 0 is not updated, and not created either.
						if (lChatId.longValue() != 0) {
							m_oChatManager.updateChat(oChatValue, lChatId);
						}
					}
				}
			}
		}
	}


	//cree le chat s'il n'existe pas
	// update le chat s'il existe

	private boolean createChatForSession(ChatValue oChat) throws Exception {
		// Returns true when the chat was created or updated; a null chat or a failed create gives
		// false.
		boolean bReturn = false;
		if (oChat != null) {
			Long lChatId = oChat.getChatId();
			// A null id means the chat was never saved; id 0 is handled inside updateChat by
			// creating it.
			if (lChatId == null) {
				if (createChat(oChat) != null) {
					bReturn = true;
				}
			} else {
				// updateChat returns false when no chat manager is available.
				bReturn = updateChat(oChat);
			}
		}
		return bReturn;
	}



	/**
	 * Modifie une session pédagogique.
	 *
	 * <ul>
	 * <li>Vérifie si la session sélectionnée existe dans le conteneur de Bean (findByPrimaryKey).</li>
	 * <li>Si la session existe on effectue les modifications dans la BDD.</li>
	 * <li>Sinon on ne réalise aucune modification.</li>
	 * </ul>
	 *
	 * @param oObj              l'objet de la classe SessionObject contenant les données de la session à modifier.
	 * @param dSessionStartDate la date de début de la session.
	 * @param dSessionEndDate   la date de fin de la session.
	 * @param sRoleId           l'identifiant du rôle de l'utilisateur courant.
	 * @param sCurrentUserId    l'identifiant de l'utilisateur courant.
	 * @param oChat             le chat de la session.
	 */
	private boolean updateSession(SessionObject oObj, Date dSessionStartDate, Date dSessionEndDate, String sRoleId,
			String sCurrentUserId, ChatValue oChat) {
		// Result stays false when validation fails or the session is not found.
		boolean bReturn = false;
		SessionsLocal oSessions = null;
		try {
			// Validation and lookup share one try, so a validation failure or a missing session
			// both leave oSessions null, and the method returns false without writing.
			SessionValidator.validateSession(oObj);
			oSessions = m_oSessionsLocalHome.findByPrimaryKey(oObj.getPrimaryKey());
		} catch (FinderException fe) {
			// on ne fait rien, la variable est null
		} catch (Exception e) {
			// on ne fait rien
		}
		long lCurrentUserId = 0;
		int iRoleId = 0;
		// Unparsable ids stay 0, as in the private createSession.
		if (sCurrentUserId != null && sCurrentUserId.length() > 0) {
			try {
				lCurrentUserId = Long.parseLong(sCurrentUserId);
			} catch (NumberFormatException ex) {
			}
		}
		if (sRoleId != null && sRoleId.length() > 0) {
			try {
				iRoleId = Integer.parseInt(sRoleId);
			} catch (NumberFormatException ex) {
			}
		}
		// statut 1 et role 5 : premiere validation par le responsable de formation
		if (oObj.getObjectStatus() == ConstantsSession.SESSION_NOT_VALIDATED && iRoleId == 5) {
			m_bTrainingManagerFistVal = true;
		} else {
			m_bTrainingManagerFistVal = false;
		}
		//la session est validee par son responsable de formation
		if (lCurrentUserId == oObj.getTrainingManagerId() && iRoleId == 5) {
			oObj.setObjectStatus(ConstantsSession.SESSION_VALIDATED);
		}
		// The flag and status are decided from the caller's object before writing; for example an
		// unvalidated session saved by its own training manager with role id 5 sets the flag and
		// is stored validated, and the long updateSession then sends first login mails to users
		// already enrolled.
		if (oSessions != null) {
			bReturn = oSessions.setSession(oObj);
		}
		return bReturn;
	}

	//mettre a jour la date d'allumage d'une formation
	public boolean updateFirstLoggedDate(SessionObject oObj) {
		// Writes the whole session object as given, without the validation and status rules of
		// updateSession; returns false when the session does not exist.
		boolean bReturn = false;
		SessionsLocal oSessions = null;
		try {

			// Lookup failures are swallowed and give false.
			oSessions = m_oSessionsLocalHome.findByPrimaryKey(oObj.getPrimaryKey());
		} catch (FinderException fe) {
			// on ne fait rien, la variable est null
		} catch (Exception e) {
			// on ne fait rien
		}
		if (oSessions != null) {
			bReturn = oSessions.setSession(oObj);
		}
		return bReturn;
	}

	/**
	 * Modifie une session pédagogique avec ses propres dates de début et de fin.
	 *
	 * <ul>
	 * <li>Vérifie si la session sélectionnée existe dans le conteneur de Bean (findByPrimaryKey).</li>
	 * <li>Si la session existe on effectue les modifications dans la BDD.</li>
	 * <li>Sinon on ne réalise aucune modification.</li>
	 * </ul>
	 *
	 * @param oObj l'objet de la classe SessionObject contenant les données de la session à modifier.
	 */
	public boolean updateSession(SessionObject oObj, String sRoleid, String sCurrentUserId, ChatValue oChat) {
		// Delegates with the object's own start and end dates.
		return updateSession(oObj, oObj.getStartDate(), oObj.getEndDate(), sRoleid, sCurrentUserId, oChat);
	}

	
	// Reconciles the session's activities, tutors, training manager and users, then sends the notices.
	public boolean updateSession(SessionObject sessionObj, ActivityObject[] oActivityObjs, UserRoleObject[] oUsersAndRoles, String sRoleId, String sCurrentUserId, ChatValue oChat)
	{
		
		// bReturn is combined with each step's result using &=, so one failing step makes the call
		// return false while later steps still run; an exception instead rolls back and returns
		// false.
		boolean bReturn = true;
		Vector   oNewActivities = new Vector();
		Vector   oModifiedActivities = new Vector();
		Vector   oDeletedActivities = new Vector();
		Vector   oNewUsers = new Vector();
		
		// Tutor diff tables keyed and valued by Long tutor id: tutors removed from, added to and
		// kept on activities.
		Hashtable hDeletedTutors = new Hashtable();
		Hashtable hAddTutors = new Hashtable();
		Hashtable hCommonTutors = new Hashtable();
		
		// Old and new training manager ids, filled only when the stored and incoming sessions
		// differ on that field.
		long lDeletedTrainingManagerId = 0;
		long lAddTrainingManagerId = 0;
		
		boolean bTrainingManagerChanged = false;
		boolean bSessionDatesChanged = false;
		
		long lSessionId = sessionObj.getSessionId();
		long lDomainId = sessionObj.getDomainId();
		String sUrl = null;
		
		// Shared template variables for every mail in this call; sendMail adds login, password and
		// dates to it in place and group mails add groupname, so later mails see the last values
		// written.
		Hashtable hVars = new Hashtable();
		hVars.put("title", sessionObj.getName());
		DomainValue oDomain=null;
		Vector vRtpUsers = new Vector();
		
	    Vector oUpdatedActivityObjs = new Vector();
	    Vector oUpdatedUsersAndRoles = new Vector();
	    
	    try {
			// Domain and URL failures are only logged; mails then go out without the url variable.
			oDomain = m_oUserManager.getDomainId("domainid=" + sessionObj.getDomainId());
		} catch (Exception ex) {
			oLogger.error("domain not found : " + sessionObj.getDomainId());
			oLogger.error("SessionManager.updateSession : " + ex);
		}
		
		// The link is the domain URL followed by a slash and the domain alias.
		if (oDomain != null) {
			try {
				sUrl = m_oUserManager.getDomainUrl("domainid=" + sessionObj.getDomainId())
									+ "/" + oDomain.getAlias();
				hVars.put("url", sUrl);
			} catch (Exception ex) {
				oLogger.error("domainurl not found : " + sessionObj.getDomainId());
				oLogger.error("SessionManager.updateSession : " + ex);
			}
		}
		UserValue oCreatedBy = null;
		// A failing read leaves oCreatedBy null; the first mail that needs the sender address then
		// throws, which rolls the update back.
		try {
			oCreatedBy = getUser(sessionObj.getCreatedBy());
		} catch (Exception e) {
		}
		try 
		{
			
			// A null or empty activity array skips all activity handling and tutor diffs.
			if( oActivityObjs != null && oActivityObjs.length > 0)
			{
				int iCount = oActivityObjs.length;
				for(int i=0; i < iCount; i++ )
				{
					ActivityObject oActivityObj = oActivityObjs[i];
					// An activity id of 0 marks a new activity; it is created under this session
					// and added both to the new list, for user sessions later, and to the list
					// used to rebuild forums and chats.
					if (oActivityObj != null && oActivityObj.getActivityId() == 0) {
						/*
						 * This is New Activity Object. Create New Activities
						 */
						oActivityObj.setSessionId(lSessionId); //Set the sessionid for new activity
						ActivityObject oObj = createActivity(oActivityObj);
						oNewActivities.add(oObj);
						oUpdatedActivityObjs.add(oObj);
					} else if (oActivityObj.getObjectStatus() != ConstantsSession.OBJECT_ISMODIFIED
							&& oActivityObj.getObjectStatus() != ConstantsSession.OBJECT_ASSOCIATION_CHANGED) {
						if (oActivityObj.getObjectStatus() == ConstantsSession.OBJECT_ISDELETED) {
							/*
							 * Status 2: the activity is removed unless it is still active.
							 */
							
							if (!isActivityActive(oActivityObj)) {
								
								Long lActivityId = oActivityObj.getPrimaryKey();
								// The entity is found by primary key and removed at once; its user
								// sessions are deleted near the end of this method.
								ActivitiesLocal oActivities = m_oActivitiesLocalHome.findByPrimaryKey(lActivityId);
								// Removing the entity row is what takes the activity out of the
								// session's activity list.
								oActivities.remove();
								oDeletedActivities.add(oActivityObj.getPrimaryKey());
								// The tutor rows of the removed activity are read to mail each
								// tutor; the rows themselves are rebuilt later by
								// modifyTutorSessions.
								String sWhere  = "activityid="+ lActivityId.longValue() + " and sessionid="+oActivityObj.getSessionId();
								TutorSessionObject[] aTutorsDeleted = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
								if(aTutorsDeleted != null && aTutorsDeleted.length > 0){
									for(int j=0;j < aTutorsDeleted.length;j++)
									{	
										// Removal notices carry no login and no dates.
										sendMail(aTutorsDeleted[j].getTutorId(), oCreatedBy.getEmail(), "DELETETUTORFROMSESSION", hVars, false,null,null);
									}								
								}							
							} else {
								// The rest of the update still runs.
								bReturn &= false; // The activity is still active and cannot be deleted.
							}
						} else {
							/*
							 * Any other status: keep the activity and its tutors.
							 */
							oUpdatedActivityObjs.add(oActivityObj);
						    // Tutors of an unchanged activity are collected as kept tutors, which
						    // receive the date change notice later.
						    if(oActivityObj.getTutorIds()!=null && !oActivityObj.getTutorIds().isEmpty()){
								Vector vTutorIds = oActivityObj.getTutorIds();
								if(vTutorIds != null && !vTutorIds.isEmpty())
								{
									Iterator oIterator = vTutorIds.iterator();
									Long oTutorId = null;
									while(oIterator.hasNext())
									{
										// Ids are normalised through String.valueOf so both string
										// and number elements become Long values.
										oTutorId = new Long(String.valueOf(oIterator.next()));									
										hCommonTutors.put(oTutorId,oTutorId);
									}		
								}		
						    }							
						}
					} else {
						/*
						 * This is Existing Activity. Check for any changes.
						 */
						ActivitiesLocal oActivities = m_oActivitiesLocalHome.findByPrimaryKey(oActivityObj.getPrimaryKey());
						if (oActivities != null) {
							oUpdatedActivityObjs.add(oActivityObj);
							/*
							 * If the status is 5, also reconcile the activity's tutors
							 * with the stored ones.
							 */
							if (oActivityObj.getObjectStatus() == ConstantsSession.OBJECT_ASSOCIATION_CHANGED)
							{
								// Stored tutor rows of this activity in its session.
								String sWhere  = "activityid="+ oActivityObj.getActivityId() + " and sessionid="+oActivityObj.getSessionId();
								TutorSessionObject[] aTutorsExisting = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
								// hCommonTutors is replaced here by the tutors both stored and
								// requested for this activity, so kept tutors gathered from
								// earlier activities are not carried over.
								hCommonTutors = getTutorsCommonInTableAndObject(oActivityObj);
								Vector  vTutorsId = oActivityObj.getTutorIds();
								// With some overlap, stored tutors outside it are deleted and
								// requested ones outside it are added; for example stored {3,4}
								// and requested {4,5} give common {4}, deleted {3} and added {5}.
								if(hCommonTutors != null && !hCommonTutors.isEmpty()){
									if(aTutorsExisting !=null && aTutorsExisting.length > 0){
										for(int j=0;j < aTutorsExisting.length;j++){
											long lTutorExist = aTutorsExisting[j].getTutorId();
											// A tutor already marked deleted by an earlier
											// activity is not entered twice.
											if((hCommonTutors.get(new Long(lTutorExist)) == null) && (hDeletedTutors.get(new Long(lTutorExist)) == null))
											{
												hDeletedTutors.put(new Long(lTutorExist),new Long(lTutorExist));										
											}																				
										}									
									}
									if(vTutorsId != null && !vTutorsId.isEmpty()){
										for(int j=0;j < vTutorsId.size();j++)
										{											
											Long lTutorInActivityObject = new Long(String.valueOf(vTutorsId.elementAt(j)));
											// Requested ids are compared as Long values, so "5"
											// matches a stored 5.
											if(hCommonTutors.get(lTutorInActivityObject) == null && hAddTutors.get(lTutorInActivityObject) == null)
											{
												hAddTutors.put(lTutorInActivityObject,lTutorInActivityObject);
											}
										}								
									}							
								}else{									
									// With no overlap: if tutors are requested or none are stored,
									// all requested ones are added and, when any are stored, all
									// stored ones are deleted; for example stored {3} and
									// requested {5} add 5 and delete 3. With none requested but
									// some stored, the final else deletes them all.
									if((vTutorsId != null && !vTutorsId.isEmpty()) || (aTutorsExisting ==null || aTutorsExisting.length <= 0)){
										if((aTutorsExisting != null && aTutorsExisting.length != 0) || (vTutorsId == null || vTutorsId.isEmpty()) ){
											// vTutorsId may be null here, for example with no
											// stored tutors and no requested ones; an empty
											// iterator is then used.
											Iterator oIterator =  (vTutorsId != null ? vTutorsId : new Vector()).iterator();
											while(oIterator.hasNext()){
												Long oTutorId = new Long(String.valueOf(oIterator.next()));
												if(hAddTutors.get(oTutorId) == null)
												{
													hAddTutors.put(oTutorId,oTutorId);
												}										
											}
											if(aTutorsExisting != null && aTutorsExisting.length > 0){												
												for(int j=0;j < aTutorsExisting.length;j++)
												{
													Long oTutorId = new Long(aTutorsExisting[j].getTutorId());
													if(hDeletedTutors.get(oTutorId) == null)
													{
														hDeletedTutors.put(oTutorId,oTutorId);
													}										
												}									
											}											
										}else{
											// Reached only with no stored tutors and a non-empty
											// request, so every requested tutor is simply added.
											Iterator oIterator =  vTutorsId.iterator();
											while(oIterator.hasNext()){
												Long oTutorId = new Long(String.valueOf(oIterator.next()));
												if(hAddTutors.get(oTutorId) == null)
												{
													hAddTutors.put(oTutorId,oTutorId);
												}										
											}
										}
									}else{
										if(aTutorsExisting !=null && aTutorsExisting.length > 0){												
											for(int j=0;j < aTutorsExisting.length;j++)
											{
												Long oTutorId = new Long(aTutorsExisting[j].getTutorId());
												if(hDeletedTutors.get(oTutorId) == null)
												{
													hDeletedTutors.put(oTutorId,oTutorId);
												}										
											}									
										}										
									}
								}										
							}
							// The stored dates are compared with the new ones before the new
							// values are written.
							if (oActivities.getStartDateInMilli() != oActivityObj.getStartDateInMilli() ||
								oActivities.getEndDateInMilli() != oActivityObj.getEndDateInMilli()) {
								// The stored dates are compared in milliseconds; a difference in
								// either bound queues the activity for security rule date updates.
								oModifiedActivities.add(oActivityObj);
							}
							// The entity update result is folded into bReturn; a false from one
							// activity does not stop the others.
							bReturn &= oActivities.setActivity(oActivityObj);
						}
					}
				}
				if(hDeletedTutors != null && !hDeletedTutors.isEmpty()){
					Enumeration oEnum = hDeletedTutors.elements();
					while(oEnum.hasMoreElements())
					{							
						long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
						// Removed tutors are told by mail without login details.
						sendMail(lTutorId, oCreatedBy.getEmail(), "DELETETUTORFROMSESSION", hVars, false,null,null);
					}		
				}
				if(hAddTutors != null && !hAddTutors.isEmpty()){
					Enumeration oEnum = hAddTutors.elements();
					while(oEnum.hasMoreElements())
					{							
						long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
						// Added tutors get an RTP entry and a mail with their login and the
						// session dates.
						CreateRTPUser(sessionObj,lTutorId);						
						sendMail(lTutorId, oCreatedBy.getEmail(), "ADDTUTORTOSESSION", hVars, true,sessionObj.getStartDate(), sessionObj.getEndDate());
					}		
				}
			}
			
			// Both strings must parse; a null or non-numeric role or user id throws and rolls the
			// whole update back.
			String  sRoleType = "" + getRole(Long.parseLong(sRoleId)).getType();
			long    lUserId   = Long.parseLong(sCurrentUserId);
			SessionObject oSessionObj =null;
			
			// The stored session is read before the private updateSession writes the new values,
			// so the comparisons below see the old training manager and dates.
			oSessionObj = getSession(sessionObj.getPrimaryKey());
			if(!oSessionObj.isIdentical(sessionObj))
			{
				// A differing training manager id records both ids for the add and remove mails.
				if(oSessionObj.getTrainingManagerId() != sessionObj.getTrainingManagerId())
				{
					bTrainingManagerChanged =true;
					lAddTrainingManagerId = sessionObj.getTrainingManagerId();
					lDeletedTrainingManagerId = oSessionObj.getTrainingManagerId();											
				 }
				
				// This call also sets m_bTrainingManagerFistVal, read further down for login mails
				// to existing users; it runs only when the stored and incoming sessions differ.
				bReturn &= updateSession(sessionObj, sRoleId, sCurrentUserId,oChat);
				 if(oSessionObj.getStartDateInMilli()!=sessionObj.getStartDateInMilli() || oSessionObj.getEndDateInMilli()!=sessionObj.getEndDateInMilli() )
				 {
					 bSessionDatesChanged =true;
				 }
				 // A training manager change takes precedence: only the new and old managers are
				 // mailed, and the date change notices are not sent even if the dates also
				 // changed.
				 if(bTrainingManagerChanged)
				 {	 
					// The new manager gets the add template with login, using the stored session's
					// old dates.
					if(lAddTrainingManagerId > 0)
					{
						sendMail(lAddTrainingManagerId, oCreatedBy.getEmail(),"ADDTRAININGMANAGERTOSESSION", hVars, true,  oSessionObj.getStartDate(), oSessionObj.getEndDate());					
					}
					if(lDeletedTrainingManagerId > 0)
					{
						// An id of 0 on either side means no manager, so no mail for that side.
						sendMail(lDeletedTrainingManagerId, oCreatedBy.getEmail(), "DELETETRAININGMANAGERFROMSESSION", hVars, false,null,null);
					}					
				 }else if(bSessionDatesChanged)
				 {
					 // Date change notices go to the training manager, the kept activity tutors
					 // and each distinct tutor of the entries.
					 if(sessionObj.getTrainingManagerId() >0){
						 sendMail(sessionObj.getTrainingManagerId(),oCreatedBy.getEmail(),"SESSIONMODIFICATIONNOTICE",hVars,false,sessionObj.getStartDate(),sessionObj.getEndDate());								
					}				 					
				 	// Kept tutors come from the last activity processed, since the table is
				 	// replaced per association-changed activity.
				 	if(hCommonTutors != null && !hCommonTutors.isEmpty()){
						Enumeration oEnum = hCommonTutors.elements();
						while(oEnum.hasMoreElements())
						{							
							long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
							sendMail(lTutorId,oCreatedBy.getEmail(),"SESSIONMODIFICATIONNOTICE",hVars,false,sessionObj.getStartDate(),sessionObj.getEndDate());
						}		
					}
				 	Hashtable hMailSent =  new Hashtable();
					// hMailSent makes each entry tutor receive one notice however many entries
					// name them.
					if(oUsersAndRoles != null && oUsersAndRoles.length >0 )
					{
						int lUserCount = oUsersAndRoles.length;			
						for(int i=0;i<lUserCount;i++)
						{
							
							if(oUsersAndRoles != null && oUsersAndRoles.length >0 )
							{
								UserRoleObject oUserAndRole = oUsersAndRoles[i];
								
								Vector vTutorIds = oUserAndRole.getTutorIds();		
								if(vTutorIds != null && vTutorIds.size() >0 )
								{
									for(int iTutorCount=0;iTutorCount < vTutorIds.size();iTutorCount++)
									{
										long lTutorId =new Long((String)vTutorIds.elementAt(iTutorCount)).longValue();
										Long lTutId = new Long(lTutorId);										
			
										// Keyed by the id string, for example "12".
										if(!hMailSent.containsKey(lTutId.toString()))
										{
											sendMail(lTutorId, oCreatedBy.getEmail(),"SESSIONMODIFICATIONNOTICE",hVars,false,sessionObj.getStartDate(),sessionObj.getEndDate());
											hMailSent.put(lTutId.toString(),"Sent");
										}
									}
								}
							}
						}		
					}
					
				 }				
			} 			
			boolean bSendLoginMailToTrainee = false;
			// Re-read after the update so the login mail decision uses the stored, possibly newly
			// validated, status.
			SessionObject oSessionObject = getSession(new Long(sessionObj.getSessionId()));
			if (oSessionObject!=null && oSessionObject.getObjectStatus()==ConstantsSession.SESSION_VALIDATED)
			{
				bSendLoginMailToTrainee =true;
			}
			if(oUsersAndRoles != null && oUsersAndRoles.length >0 )
			{
				int iCount = oUsersAndRoles.length;			
				for(int i=0;i<iCount;i++)
				{
					UserRoleObject oUserAndRole = oUsersAndRoles[i];
					// Edit status 2 means the entry is being removed; such entries are left out of
					// the forum rebuild.
					if(oUserAndRole != null && oUserAndRole.getEditStatus()!=2){
						oUpdatedUsersAndRoles.add(oUserAndRole);
					}
					
					// A user session id of 0 marks a new user or group; it is queued for user
					// session creation and mailed when the incoming session is validated.
					if(oUserAndRole != null && oUserAndRole.getUserSessionId() ==0 && (oUserAndRole.getEditStatus()!=2)){
						oNewUsers.add(oUserAndRole);
						if(sessionObj.getObjectStatus()==ConstantsSession.SESSION_VALIDATED){
							if(oUserAndRole.getType()==2){
								// Single trainees get the add template with their login and the
								// incoming dates.
								sendMail(oUserAndRole.getUserId(),oCreatedBy.getEmail(),"ADDTRAINEETOSESSION",hVars,true,sessionObj.getStartDate(),sessionObj.getEndDate());
							}
							if (oUserAndRole.getType()==1)
							{
								hVars.put("groupname",oUserAndRole.getUserLabel());
								// Group members are read in the stored session's domain.
								UserValue[] aUserValue = m_oGroupManager.getGroupUsers(oUserAndRole.getUserId(),oSessionObject.getDomainId(),null);
								if(aUserValue != null && aUserValue.length > 0)
								{
									String sStartDate=null;
									String sEndDate=null;
									for(int  j=0; j < aUserValue.length;j++)
									{	
										sendMail(aUserValue[j],oCreatedBy.getEmail(),"ADDGROUPTOSESSION",hVars,true,sessionObj.getStartDate(),sessionObj.getEndDate());
									}
								}						
							}
						}
					}else if(oUserAndRole != null && oUserAndRole.getEditStatus() == 2){
						// Only rows of this user id, type and session are removed, leaving the
						// same person's rows in other sessions.
						bReturn &= deleteUserSessionsByUserId(oUserAndRole.getUserId(),lDomainId,oUserAndRole.getType(),lSessionId);
						if(sessionObj.getObjectStatus()==ConstantsSession.SESSION_VALIDATED)
						{
							if(oUserAndRole.getType()==2){
								UserValue oUser = getUser(oUserAndRole.getUserId());
								if(oUser.getEmail() != null && oCreatedBy.getEmail()!= null){
									
									long lRoleId =  oUserAndRole.getRoleId();
			            			RoleValue oRole = getRole(lRoleId);	
			  
			            			// A single trainee is told only when their role type is 4.
			            			if(oRole.getType() == 4)
			            			{
									// Sent directly through the topics manager in the user's
									// locale, without the login and date handling of sendMail.
									m_oTopicsManager.send("DELETETRAINEEFROMSESSION", oUser.getLocale(), oCreatedBy.getEmail() , oUser.getEmail() , null, null,null,hVars);
			            			}
								}
							}
							if(oUserAndRole.getType()==1)
							{	
								UserValue[] aUserValue = m_oGroupManager.getGroupUsers(oUserAndRole.getUserId(),sessionObj.getDomainId(),null);
								if(aUserValue != null && aUserValue.length > 0)
								{
									for(int  j=0; j < aUserValue.length;j++)
									{	
										sendMail(aUserValue[j], oCreatedBy.getEmail(), "DELETETRAINEEFROMSESSION", hVars, false,null,null);
									}
								}
							}
						}
					}else if(bSessionDatesChanged && sessionObj.getObjectStatus()==ConstantsSession.SESSION_VALIDATED){
						if(oUserAndRole.getType()==2){
							// Notices carry the new dates but no login.
							sendMail(oUserAndRole.getUserId(),oCreatedBy.getEmail(),"SESSIONMODIFICATIONNOTICE",hVars,false,sessionObj.getStartDate(),sessionObj.getEndDate());
						}
						if(oUserAndRole.getType()==1){
							String sStartDate=null;
							String sEndDate=null;
							hVars.put("groupname",oUserAndRole.getUserLabel());
							UserValue[] aUserValue = m_oGroupManager.getGroupUsers(oUserAndRole.getUserId(),sessionObj.getDomainId(),null);
							if(aUserValue != null && aUserValue.length > 0)
							{
								for(int  j=0; j < aUserValue.length;j++)
								{	
									sendMail(aUserValue[j], oCreatedBy.getEmail(), "SESSIONMODIFICATIONNOTICE", hVars, false,sessionObj.getStartDate(),sessionObj.getEndDate());
								}
							}
						}					
					}else if(bSendLoginMailToTrainee && this.m_bTrainingManagerFistVal)
					{
						String sStartDate=null;
						String sEndDate=null;
						if(oUserAndRole.getType()==2){
							// Uses the re-read session's dates.
							sendMail(oUserAndRole.getUserId(),oCreatedBy.getEmail(),"ADDTRAINEETOSESSION",hVars,true,oSessionObject.getStartDate(),oSessionObject.getEndDate());
						}
						if (oUserAndRole.getType()==1)
						{
							hVars.put("groupname",oUserAndRole.getUserLabel());
							UserValue[] aUserValue = m_oGroupManager.getGroupUsers(oUserAndRole.getUserId(),oSessionObject.getDomainId(),null);
							if(aUserValue != null && aUserValue.length > 0)
							{
								for(int  j=0; j < aUserValue.length;j++)
								{	
									sendMail(aUserValue[j],oCreatedBy.getEmail(),"ADDGROUPTOSESSION",hVars,true,oSessionObject.getStartDate(),oSessionObject.getEndDate());
								}
							}						
						}
					}					
				}
			}
			
			// Second tutor pass against all tutor rows of the session and domain: tutors of
			// entries not yet stored are added and, when a stored row is linked to a user or
			// group, stored tutors no longer requested by any entry are removed.
			if(oUsersAndRoles != null && oUsersAndRoles.length >0 )
			{
				Hashtable hDelTutors = new Hashtable();
				Hashtable hNewTutors = new Hashtable();
				boolean bCheckUserSession = false;
	            String sWhere = "sessionid=" +sessionObj.getSessionId()+ " AND domainid="+sessionObj.getDomainId();
	            // Includes activity tutor rows as well as user and group ones, since only session
	            // and domain are filtered.
	            TutorSessionObject[] aTutorsExisting = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
		      
				Hashtable hExistingTutorIds =  new Hashtable();	
				if(aTutorsExisting != null && aTutorsExisting.length > 0){							 		
					for(int iTutExis=0;iTutExis<aTutorsExisting.length;iTutExis++)
					{
						// Removal is checked only when some stored row belongs to a user or group.
						if(aTutorsExisting[iTutExis].getUserId()>0 || aTutorsExisting[iTutExis].getGroupId()>0)
						{
							bCheckUserSession = true;
						}
						
						long lTutorId = aTutorsExisting[iTutExis].getTutorId();
						// The first row found per tutor is kept.
						if(!hExistingTutorIds.containsKey(new Long(lTutorId)))
						{
							hExistingTutorIds.put(new Long(lTutorId),aTutorsExisting[iTutExis]);
						}
					}
					if(bCheckUserSession)
					{
						// Removal candidates start as every stored tutor and each tutor still
						// requested is struck off below; for example stored {3,4} and requested
						// {4,6} leave {3} to be told of removal and {6} as new.
						hDelTutors = (Hashtable)hExistingTutorIds.clone();
					}
				}
				
				int iUsersCount = oUsersAndRoles.length;			
				for(int i=0;i<iUsersCount;i++)
				{
					UserRoleObject oUserAndRole = oUsersAndRoles[i];
					if(oUserAndRole != null)
					{				
						Vector vTutorIds = oUserAndRole.getTutorIds();
						if(vTutorIds != null && vTutorIds.size() > 0)
						{
							for(int iTutIds =0; iTutIds < vTutorIds.size(); iTutIds++)
							{	
								Long lTutId = new Long(vTutorIds.get(iTutIds).toString());								
								if(hDelTutors.containsKey(lTutId) && hExistingTutorIds.containsKey(lTutId))								
								{
									hDelTutors.remove(lTutId);
								}else if(!hExistingTutorIds.containsKey(lTutId)){
									// The first entry naming a new tutor is recorded with it.
									if(!hNewTutors.containsKey(lTutId)){
										hNewTutors.put(lTutId,oUserAndRole);									
									}
								}
							}
						}
					}
				}
			
				// Removal notices are sent only when removal was checked above.
				if(bCheckUserSession){
					if(hDelTutors != null && !hDelTutors.isEmpty()){
						// Keys are the Long tutor ids.
						Enumeration oEnum = hDelTutors.keys();
						while(oEnum.hasMoreElements())
						{							
							long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
							sendMail(lTutorId, oCreatedBy.getEmail(), "DELETETUTORFROMSESSION", hVars, false,null,null);
						}		
					}
				}
				if(hNewTutors != null && !hNewTutors.isEmpty()){
					Enumeration oEnum = hNewTutors.keys();
					while(oEnum.hasMoreElements())
					{							
						long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
						
						sendMail(lTutorId,oCreatedBy.getEmail(),"ADDTUTORTOSESSION",hVars,true,sessionObj.getStartDate(),sessionObj.getEndDate());									
						// New tutors are remembered for RTP creation at the end.
						if(!vRtpUsers.contains(""+lTutorId))
						{						
							vRtpUsers.add(""+lTutorId);
						}
					}		
				}				
			}
			
			// Security rule dates are refreshed only when the session dates or some activity dates
			// changed.
			if(bSessionDatesChanged || oModifiedActivities.size()>0){
				bReturn = updateSecurityRuleDates(sessionObj,oModifiedActivities,bSessionDatesChanged);
			}
			if( oNewActivities != null && oNewActivities.size() > 0)
			{
				// Copies the new stored activities into an array.
				ActivityObject[] oActivities = new ActivityObject[oNewActivities.size()];
				for(int i=0;i< oNewActivities.size();i++){
					oActivities[i] = (ActivityObject)oNewActivities.get(i);
				}
				// New activities need rules and user sessions for everyone already in the session;
				// the stored entries carry their user session ids, so createUserSessions creates
				// rows without sending mails.
				UserRoleObject[] oObjs= getSessionUsersAndRoles(lSessionId,lDomainId,false);
				bReturn &= createUserSessions(sessionObj,oActivities,oObjs, sRoleId, sCurrentUserId);
			}
			
			if(oNewUsers != null && oNewUsers.size() > 0)
			{
				UserRoleObject[] oUserRoles = new UserRoleObject[oNewUsers.size()];
				for(int i=0;i< oNewUsers.size();i++){
					oUserRoles[i] = (UserRoleObject)oNewUsers.get(i); 
				}
				// New users and groups need rows for every activity, read back from storage so
				// activities created above are included.
				ActivityObject[] oActivities = getSessionActivities(lSessionId,lDomainId);
				bReturn &= createUserSessions(sessionObj,oActivities,oUserRoles, sRoleId, sCurrentUserId);
				// After success, RTP entries are queued for each new single user and each member
				// of each new group; a failing group lookup is printed and skipped.
				if(bReturn && oUserRoles != null)
				{
					// The type decides between group expansion and a single user id.
					for(int i=0;i < oUserRoles.length;i++){
						if (oUserRoles[i].getType()==1) {
							try{
								UserValue[]  aUserValue = m_oGroupManager.getGroupUsers(oUserRoles[i].getUserId(),oSessionObj.getDomainId(),null);
								if(aUserValue != null && aUserValue.length > 0)
								{							
									for(int iCount=0;iCount<aUserValue.length;iCount++){						
										if(!vRtpUsers.contains(aUserValue[iCount].getId().toString()))
										{							
											vRtpUsers.add(aUserValue[iCount].getId().toString());
										}
									}			
								}
							}catch(Exception e){
								System.err.println("Error creating RTP for users in groups"+e);
							}
						}
						else{
							if(!vRtpUsers.contains(""+oUserRoles[i].getUserId()))
							{						
								vRtpUsers.add(""+oUserRoles[i].getUserId());
							}
						}
					}
				}
			}
			
			//create rtp
			if(vRtpUsers != null && !vRtpUsers.isEmpty()){
				// One RTP entry per queued id, using the stored session read earlier.
				Iterator oIter = vRtpUsers.iterator();
				while(oIter.hasNext())
				{
					String sUserid = (String)oIter.next();
					CreateRTPUser(oSessionObj,new Long(sUserid).longValue());
				}
			}

			if( oDeletedActivities != null && oDeletedActivities.size() > 0)
			{
				for(int i=0;i< oDeletedActivities.size();i++){
					// Ids were queued as Long keys and are parsed back from their text.
					long lActivityId = Long.parseLong(oDeletedActivities.get(i).toString());
					bReturn &= deleteUserSessionsByActivityId(lActivityId,lDomainId);
				}
			}
			// Tutor rows are rebuilt from the incoming activities and entries as the last step,
			// replacing all rows of the session.
			bReturn &= modifyTutorSessions(lSessionId, oActivityObjs, oUsersAndRoles);

		} catch (Exception e) {
			oLogger.error("SessionManager.updateSession : ",e);
			sessionContext.setRollbackOnly();
			bReturn = false;
		}
		
		// Forums and chats are rebuilt only when every step succeeded; their own failures are
		// logged or ignored and do not change the result.
		if(bReturn){
			try
			{
				// Only kept and new activities and entries not being removed reach the forum
				// rebuild.
				updateSessionForums(sessionObj,oUpdatedActivityObjs,oUpdatedUsersAndRoles);
			}catch (Exception ex) {
				oLogger.error("updateSession : updateSessionForums " + "....." + ex);
			}						
			try
			{
				// Exceptions from the chat update are ignored.
				updateSessionChats(sessionObj,oUpdatedActivityObjs,oChat);
			}catch (Exception ex) {							
			}
		}
		
		//Release Resources
		
		oNewActivities = null;
		oModifiedActivities = null;
		oDeletedActivities = null;
		oNewUsers = null;
		lSessionId = 0;
		lDomainId = 0;

		return bReturn;
	}


    /**
     * Returns the tutors both stored in tutor rows for the activity and present in its requested
     * list, keyed and valued by Long id. A remote error or an empty side gives an empty table.
     */
    private Hashtable getTutorsCommonInTableAndObject(ActivityObject oActivity) {
        Vector vTutorsId = oActivity.getTutorIds();
        Hashtable hCommon = new Hashtable();
        // For example activity 10 in session 7 gives activityid=10 and sessionid=7.
        String sWhere = new StringBuffer().append("activityid=").append(oActivity.getActivityId()).append(" and sessionid=").append(oActivity.getSessionId()).toString();
        TutorSessionObject[] aTutorsExisting = null;
        try {
            aTutorsExisting = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
        } catch (RemoteException ex) {
        }
        long lTutorid = 0;
        if (vTutorsId != null && (vTutorsId.isEmpty() == false)) {
            if (aTutorsExisting != null && (aTutorsExisting.length > 0)) {
                for (int i = 0; i < aTutorsExisting.length; i++)
                    for (int j = 0; j < vTutorsId.size(); j++) {
                        // Requested ids may be strings or numbers; String.valueOf makes both
                        // comparable as long.
                        if (aTutorsExisting[i].getTutorId() == Long.parseLong(String.valueOf(vTutorsId.elementAt(j)))) {
                            lTutorid = aTutorsExisting[i].getTutorId();
                            if (hCommon.get(new Long(lTutorid)) == null)
                                hCommon.put(new Long(lTutorid), new Long(lTutorid));
                        }
                    }
            }
        }
        return hCommon;
    }


    /**
     * Realigns the dates of security rules with current session and activity dates. The where
     * clause covers every user session of the session when its dates moved and every user session
     * of the listed activities; for example session 7 in domain 1 with activities 10 and 11 gives
     * sessionid = '7' and domainid = '1' OR activityid IN ('10','11'). Each rule takes the
     * activity dates when the activity is accessible and not deleted, otherwise the session dates.
     */
    private boolean updateSecurityRuleDates(SessionObject oSessionObj, Vector oModifiedActivities, boolean bSessionDatesModified) throws Exception {
        boolean bReturn = false;
        String sWhere = null;

        // 1° Tous les UserSessions concernant la session
        if (bSessionDatesModified)
            sWhere = new StringBuffer().append("sessionid = '").append(oSessionObj.getSessionId()).append("' and domainid = '").append(oSessionObj.getDomainId()).append("'").toString();

        // 2° Tous les UserSessions qui ont une activité modifée
        if (oModifiedActivities.size() > 0) {
            StringBuffer oStr = new StringBuffer();
            oStr.append("(");
            for (int i = 0; i < oModifiedActivities.size(); i++) {
                ActivityObject oActivity = (ActivityObject) oModifiedActivities.get(i);
                // The last id closes the list with a parenthesis, the others end with a comma.
                if (i == (oModifiedActivities.size() - 1))
                    oStr.append("'").append(oActivity.getActivityId()).append("')");
                else
                    oStr.append("'").append(oActivity.getActivityId()).append("',");
            }
            if (sWhere == null)
                sWhere = new StringBuffer().append("activityid IN ").append(oStr.toString()).toString();
            else
                sWhere = new StringBuffer().append(sWhere).append(" OR activityid IN ").append(oStr.toString()).toString();
        }
        // If neither clause was built, getUserSessions turns the null where into 0=0 and every
        // user session is processed.
        UserSessionObject[] oUserSessions = getUserSessions(sWhere, null, 1, -1);
        if (null != oUserSessions && oUserSessions.length > 0) {
            int iCount = oUserSessions.length;
            for (int i = 0; i < iCount; i++) {
                UserSessionObject oUserSession = oUserSessions[i];
                // The activity is re-read so its current stored dates and status are used.
                ActivityObject oActivity = getActivity(new Long(oUserSession.getActivityId()));
                SecurityRuleValue oSecurityRule = m_oSecurityManager.getSecurityRule(new Long(oUserSession.getSecutityRuleId()));
                if (oActivity != null && oSecurityRule != null) {
                    // The accessible flag is compared with the named constant, unlike
                    // createUserSessions, which compares it with 1.
                    if (oActivity.getAccessible() == ConstantsSession.ACTIVITY_ACCESSIBLE && oActivity.getObjectStatus() != ConstantsSession.OBJECT_ISDELETED) {
                        oSecurityRule.setStartDate(oActivity.getStartDate());
                        oSecurityRule.setEndDate(oActivity.getEndDate());
                    } else {
                        oSecurityRule.setStartDate(oSessionObj.getStartDate());
                        oSecurityRule.setEndDate(oSessionObj.getEndDate());
                    }
                    // The rule is updated under its own id.
                    bReturn = m_oSecurityManager.updateSecurityRule(oSecurityRule, oSecurityRule.getSecurityRuleId());
                } else
                    bReturn = true;
            }
        } else
            bReturn = true;
        return bReturn;
    }


    /**
     * Copies a session and its activities: the copy's name gets " (D)" appended, it is not a model
     * and has no training manager. Forums are copied with id 0 and suffixed titles but created
     * with no users or groups, and the first chat of the source session is copied and linked to
     * the new activities. Enrolled users are not copied. Returns the session and activities table
     * from createSessionandActivities, or null on failure.
     */
    public Hashtable duplicateSession(long sessionid, String sRoleId, String sUserid) {
        boolean bReturn = false;
        SessionObject oSessionObj = null;
        Hashtable oHashtable = null;
        ActivityObject[] oActivityObjects = null;
        UserRoleObject[] oUserRoleObjects = null;
        String sSessionName = null;
        Hashtable oHashResult = null;

        // An id of 0 or less does nothing and returns null.
        if (sessionid > 0) {
            try {
                // Reads the session with its forum, its activities and its users; only the first
                // two are used.
                oHashtable = getSessionValues(sessionid);
                oSessionObj = (SessionObject) oHashtable.get("session");
                sSessionName = oSessionObj.getName();
                // For example a session named Safety becomes Safety (D).
                oSessionObj.setName(new StringBuffer().append(sSessionName).append(" (D)").toString());
                oSessionObj.setModel(0);
                oSessionObj.setObjectStatus(ConstantsSession.SESSION_NOT_VALIDATED);
                oSessionObj.setTrainingManagerId(0);
                oActivityObjects = (ActivityObject[]) oHashtable.get("activities");
                // The status set above is replaced by createSession's own rule; with training
                // manager 0, no manager mail is sent.
                oHashResult = createSessionandActivities(oSessionObj, oActivityObjects, sRoleId, sUserid);

                // Duplication des forums et du chat
                try {
                    // The returned session carries the source forum, copied over by createSession.
                    SessionObject oSession = (SessionObject) oHashResult.get("session");
                    ActivityObject[] oActivities = (ActivityObject[]) oHashResult.get("activities");

                    ForumObject oForum = null;
                    if (oSession != null && (oSession.getSessionForum() != null)) {
                        oForum = oSession.getSessionForum();
                        // The forum id is set to 0 and the title suffixed before createForums
                        // stores it.
                        oForum.setForumid(0);
                        oForum.setForumtitle(new StringBuffer().append(oForum.getForumtitle()).append(" (D)").toString());
                    }

                    if (oActivities != null) {
                        for (int i = 0; i < oActivities.length; i++)
                            if (oActivities[i].getForumObject() != null) {
                                oForum = oActivities[i].getForumObject();
                                oForum.setForumid(0);
                                oForum.setForumtitle(new StringBuffer().append(oForum.getForumtitle()).append(" (D)").toString());
                            }
                    }
                    // Passing no users and roles gives the copied forums empty group, user and
                    // user tutor lists.
                    createForums(oSession, oActivities, null);
                    ChatValue oChatValue = null;
                    // Only the first chat found for the source session is copied.
                    ChatValue[] aoChatValues = m_oChatManager.getChats(new StringBuffer().append("sessionid=").append(sessionid).toString());
                    if (aoChatValues != null && (aoChatValues.length > 0)) {
                        oChatValue = aoChatValues[0];
                    }
                    // Copying the chat needs a chat manager.
                    if (oChatValue != null && (m_oChatManager != null)) {
                        oChatValue.setTitle(new StringBuffer().append(oChatValue.getTitle()).append(" (D)").toString());
                        oChatValue.setChatId(new Long(0));
                        oChatValue.setSessionId(oSession.getSessionId());
                        // The copy gets id 0 and the new session's id before it is created.
                        ChatValue oNewChatValue = m_oChatManager.createChat(oChatValue);
                        Vector vActivities = new Vector(10);
                        if (oActivities != null) {
                            for (int i = 0; i < oActivities.length; i++)
                                vActivities.add(oActivities[i]);
                        }
                        // Gives each new activity chat the copied chat's title and description and
                        // the activity dates.
                        updateSessionChats(oSession, vActivities, oNewChatValue);
                    }
                } catch (Exception ex) {
                    oLogger.error(new StringBuffer().append("createSession : createForums .....").append(ex).toString());
                }
            } catch (Exception ex) {
                // Rolls back everything created by this call.
                oLogger.error(new StringBuffer().append("SessionManager.duplicateSession failed to duplicate session with sessionid ").append(sessionid).toString());
                sessionContext.setRollbackOnly();
            }
            oSessionObj = null;
            oActivityObjects = null;
        }
        return oHashResult;
    }


    /**
     * Deletes an inactive session with its activities, user sessions and their security rules,
     * tutor rows and session row, then its chats, and its forums if everything else succeeded. An
     * id of 0 or a session whose current time lies within its dates is left untouched and true is
     * still returned. A failed step marks the transaction rollback-only and returns false.
     */
    public boolean deleteSession(long sessionid) {
        boolean bReturn = true;

        if (sessionid > 0 && !isSessionActive(sessionid)) {
            try {
                SessionObject oSessionObj = getSession(new Long(sessionid));
                String sWhere = new StringBuffer().append("sessionid = '").append(sessionid).append("'").toString();

                // Steps are combined with &=, so each step still runs after an earlier one
                // reported false.
                bReturn &= deleteActivities(sessionid);

                // User sessions are deleted through deleteUserSessions, which removes each
                // security rule first.
                bReturn &= deleteUserSessionsBySessionId(sessionid, oSessionObj.getDomainId());

                // All tutor rows of the session are removed by where clause.
                bReturn &= m_oTutorSessionManager.deleteTutorSessions(sWhere);

                // The session row itself goes last.
                bReturn &= m_oSessionsLocalHome.deleteItems(sWhere);

                // A false from any step rolls the transaction back.
                if (!bReturn) {
                    oLogger.error(new StringBuffer().append("SessionManager.deleteSession failed to delete session with sessionid ").append(sessionid).toString());
                    sessionContext.setRollbackOnly();
                }
                oSessionObj = null;
                sWhere = null;
            } catch (Exception e) {
                oLogger.error(new StringBuffer().append("SessionManager.deleteSession failed to delete session with sessionid ").append(sessionid).append(" : ").toString(), e);
                sessionContext.setRollbackOnly();
                bReturn = false;
            }

            // Chats are deleted whatever the outcome above; a failure is only logged.
            try {
                m_oChatManager.deleteChats(new StringBuffer().append("sessionid = ").append(sessionid).toString());
            } catch (Exception ex) {
                oLogger.error(new StringBuffer().append("deleteSession : deleteSessionsChats .....").append(ex).toString());
            }

            // Forums are deleted only when the session rows were removed; true asks the forum
            // manager for its full delete.
            if (bReturn) {
                try {
                    m_oForumManager.deleteSessionForums(sessionid, true);
                } catch (Exception ex) {
                    oLogger.error(new StringBuffer().append("deleteSession : deleteSessionsForums .....").append(ex).toString());
                }
            }
        }
        return bReturn;
    }

    /**
     * Bulk delete of all activity rows of the session by where clause.
     */
    private boolean deleteActivities(long sessionid) throws Exception {
        String sWhere = new StringBuffer().append("sessionid = '").append(sessionid).append("'").toString();
        return m_oActivitiesLocalHome.deleteItems(sWhere);
    }

    /**
     * Builds the where clause for one session and domain and hands it to deleteUserSessions, which
     * also removes each matched row's security rule.
     */
    private boolean deleteUserSessionsBySessionId(long sessionid, long domainid) throws Exception {
        String sWhere = new StringBuffer().append("sessionid = '").append(sessionid).append("' and domainid = '").append(domainid).append("'").toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByUserId(long userid, long domainid, int usertype, long sessionid) throws Exception {
        // Rows of one user or group in one session, for example userid = '5' and domainid = '1'
        // and usertype=2 and sessionid=7.
        String sWhere = new StringBuffer().append("userid = '").append(userid).append("' and domainid = '").append(domainid).append("' and usertype=").append(usertype).append(" and sessionid=").append(sessionid).toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByUserId(long userid, long domainid, int usertype) throws Exception {
        // Same without the session, so the person's rows in every session of the domain are
        // removed.
        String sWhere = new StringBuffer().append("userid = '").append(userid).append("' and domainid = '").append(domainid).append("' and usertype=").append(usertype).toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByActivityId(long activityid, long domainid) throws Exception {
        String sWhere = new StringBuffer().append("activityid = '").append(activityid).append("' and domainid = '").append(domainid).append("'").toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByRoleId(long roleid, long domainid) throws Exception {
        // All rows with the given role in the domain.
        String sWhere = new StringBuffer().append("userrole = '").append(roleid).append("' and domainid = '").append(domainid).append("'").toString();
        return deleteUserSessions(sWhere);
    }

    /**
     * Deletes the security rule of each matching user session, then the user session rows
     * themselves. It stops at the first rule that fails to delete and then keeps the rows,
     * returning false. With no matching rows it returns true.
     */
    public boolean deleteUserSessions(String sWhere) throws Exception {
        boolean bDelete = true;
        long lSecurityRuleId = 0;

        UserSessionObject[] oUserSessionObjs = getUserSessions(sWhere, null, 1, -1);

        if (oUserSessionObjs != null && oUserSessionObjs.length > 0) {
            for (int i = 0; i < oUserSessionObjs.length; i++) {
                // The rule id was stored on the row by createUserSessions.
                lSecurityRuleId = oUserSessionObjs[i].getSecutityRuleId();
                bDelete &= deleteSecurityRule(lSecurityRuleId);
                // The loop stops at the first failure, leaving the remaining rules in place.
                if (!bDelete) {
                    break;
                }
            }

            // Rows are deleted only when every rule delete succeeded.
            if (bDelete) {
                bDelete &= m_oUserSessionsLocalHome.deleteItems(sWhere);
            }

            return bDelete;
        }
        return bDelete;
    }


    private boolean deleteSecurityRule(long securityruleid) throws Exception {
        // Rules are removed by where clause on their id, through the security manager.
        String sWhere = new StringBuffer().append("securityruleid = '").append(securityruleid).append("'").toString();

        return m_oSecurityManager.deleteSecurityRules(sWhere);
    }

    /**
     * Checks the stored activities of the session against the given session dates.
     */
    public void validateSessionDates(long sessionid, java.util.Date sessionstartdate, java.util.Date sessionenddate) throws Exception {
        ActivityObject[] oActivities = null;
        String sWhere = new StringBuffer().append("sessionid = ").append(sessionid).toString();

        // Activities are read through getActivities, which keeps only types 0, 1 and 2.
        oActivities = getActivities(sWhere, null, 1, -1);
        validateSessionDates(oActivities, sessionstartdate, sessionenddate);
    }

    /**
     * Throws an exception naming the failing bound when the session starts after its earliest
     * activity or ends before its latest one; an empty or null list passes. For example activities
     * spanning 100 to 500 and 300 to 900 give a valid range of 100 to 900, so a session from 200
     * to 1000 fails only on its start.
     */
    public void validateSessionDates(ActivityObject[] ActivityObj, java.util.Date sessionstartdate, java.util.Date sessionenddate) throws Exception {
        StringBuffer sMessage = new StringBuffer();

        if (ActivityObj != null && ActivityObj.length > 0) {
            int iArrLength = ActivityObj.length;
            long lValidStartDate = 0;
            long lValidEndDate = 0;
            long lCurrentStartDate = 0;
            long lCurrentEndDate = 0;
            for (int i = 0; i < iArrLength; i++) {
                ActivityObject oAObj = ActivityObj[i];
                lCurrentStartDate = oAObj.getStartDateInMilli();
                lCurrentEndDate = oAObj.getEndDateInMilli();
                // 0 marks no bound yet, so the first activity sets both bounds and later ones only
                // widen them.
                lValidStartDate = (lValidStartDate == 0) ? lCurrentStartDate : ((lCurrentStartDate < lValidStartDate) ? lCurrentStartDate : lValidStartDate);
                lValidEndDate = (lValidEndDate == 0) ? lCurrentEndDate : ((lCurrentEndDate > lValidEndDate) ? lCurrentEndDate : lValidEndDate);
            }
            // A session starting exactly at the earliest activity start passes.
            if (sessionstartdate.getTime() > lValidStartDate) {
                sMessage.append("Invalid session start date \n");
            }

            // A session ending exactly at the latest activity end passes.
            if (sessionenddate.getTime() < lValidEndDate) {
                sMessage.append("Invalid session end date \n");
            }

            if (sMessage.length() > 0) {
                String sMessageStr = new StringBuffer().append("validateSessionDates failed :").append(sMessage.toString()).toString();
                Exception exception = new Exception(sMessageStr);
                throw exception;
            }
        }


    }

    /**
     * Returns the stored activities matching the where clause, or null when none match or the
     * finder fails. A null or empty where becomes 0=0, which matches all rows; unlike
     * getActivities, no content, forum or deletability data is added.
     */
    public ActivityObject[] getAllActivities(String where, String sOrderBy, int from, int nb) {
        Vector oActivityObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oActivitiesLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oActivityObjs = new Vector();
            ActivitiesLocal oActivityLocal = null;
            Iterator oIterator = oCols.iterator();
            ActivityObject oActivityObj = null;
            while (oIterator.hasNext()) {
                oActivityLocal = (ActivitiesLocal) oIterator.next();
                oActivityObj = oActivityLocal.getValueObject();
                oActivityObjs.add(oActivityObj);
            }
        }
        ActivityObject[] oArr = null;
        if (oActivityObjs != null && oActivityObjs.size() > 0) {
            // Null is returned rather than an empty array.
            oActivityObjs.trimToSize();
            oArr = new ActivityObject[oActivityObjs.size()];
            oActivityObjs.toArray(oArr);
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        oActivityObjs = null;
        return oArr;
    }

    /**
     * Returns matching activities prepared for display: each is marked deletable when the current
     * time is outside its dates, and the first forum with association type 2 is attached with its
     * moderator's label. Only activity types 0, 1 and 2 are kept; a CA or SCO that cannot be read
     * is kept with id -1. Null is returned when nothing matches.
     */
    public ActivityObject[] getActivities(String where, String sOrderBy, int from, int nb) {
        Vector oActivityObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oActivitiesLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oActivityObjs = new Vector();
            ActivitiesLocal oActivityLocal = null;
            Iterator oIterator = oCols.iterator();
            ActivityObject oActivityObj = null;
            while (oIterator.hasNext()) {
                oActivityLocal = (ActivitiesLocal) oIterator.next();
                oActivityObj = oActivityLocal.getValueObject();
                try {
                    boolean bAdd = false;
                    ContentAggregationsObject oCA = null;
                    ContentObjectsObject oSCO = null;
                    // type 1: content aggregation, type 2: SCO, type 0: other activity
                    if (oActivityObj != null && oActivityObj.getType() == 1) {
                        try {
                            oCA = m_oContentManager.getCA(oActivityObj.getId());
                        } catch (Exception ex) {
                            oLogger.error(new StringBuffer().append("SessionManagerEJB: cannot retrieve associated CA with id=").append(oActivityObj.getId()).toString(), ex);
                            // Id -1 flags the missing content to callers while keeping the
                            // activity in the list.
                            oActivityObj.setId(-1);
                        }
                        // Deletable means the current time is before the start or after the end.
                        oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
                        bAdd = true;
                        oCA = null;
                    } else if (oActivityObj != null && oActivityObj.getType() == 2) {
                        try {
                            oSCO = m_oContentManager.getSCO(oActivityObj.getId());
                        } catch (Exception ex) {
                            oLogger.error(new StringBuffer().append("SessionManagerEJB: cannot retrieve associated SCO with id=").append(oActivityObj.getId()).toString(), ex);
                            oActivityObj.setId(-1);
                        }
                        oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
                        bAdd = true;
                        oSCO = null;
                    } else if (oActivityObj != null && oActivityObj.getType() == 0) {
                        oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
                        bAdd = true;
                    }
                    // Types other than 0, 1 and 2 leave bAdd false and are dropped.
                    if (bAdd) {
                        // Activity forums are stored with association type 2 and the activity id
                        // as association id.
                        String sQuery = new StringBuffer().append("associationid='").append(oActivityObj.getActivityId()).append("' and associationtype='").append(2).append("'").toString();
                        ForumObject[] oForums = m_oForumManager.getForums(sQuery, null, 1, -1);
                        if (oForums != null && oForums.length > 0) {
                            try {
                                UserValue oUser = getUser(oForums[0].getModeratorid());
                                if (oUser != null) {
                                    oForums[0].setModeratorlabel(oUser.getLabel());
                                }
                            } catch (RemoteException ex1) {
                            }
                            // Only the first matching forum is attached.
                            oActivityObj.setForumObject(oForums[0]);
                        }
                        oActivityObjs.add(oActivityObj);
                    }
                } catch (Exception e) {
                }
                iCount++;
            }
        }
        ActivityObject[] oArr = null;
        if (oActivityObjs != null && oActivityObjs.size() > 0) {
            oActivityObjs.trimToSize();
            oArr = new ActivityObject[oActivityObjs.size()];
            oActivityObjs.toArray(oArr);
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        oActivityObjs = null;
        return oArr;
    }


    public long getActivitiesCount(String sWhere) {
        long lCount = 0;
        try {
            // Count of matching activity rows through the entity home's SQL function; any error
            // gives 0.
            Long LCount = m_oActivitiesLocalHome.getSqlFunction("activityid", "count", sWhere);
            lCount = LCount.longValue();
        } catch (Exception ex) {
            lCount = 0;
        }
        return lCount;
    }

    /**
     * Count of matching session rows; any error gives 0.
     */
    public long getSessionsCount(String sWhere) {
        long lCount = 0;
        try {
            Long LCount = m_oSessionsLocalHome.getSqlFunction("sessionid", "count", sWhere);
            lCount = LCount.longValue();
        } catch (Exception ex) {
            lCount = 0;
        }
        return lCount;
    }

    /**
     * Returns matching sessions, each marked deletable when outside its dates and given its first
     * forum with association type 1; null when none match or the finder fails.
     */
    public SessionObject[] getSessions(String where, String sOrderBy, int from, int nb) {
        SessionObject[] oSessionObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oSessionsLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            // The array is sized from the collection and every slot is filled.
            oSessionObjs = new SessionObject[oCols.size()];
            SessionsLocal oSessionLocal = null;
            Iterator oIterator = oCols.iterator();
            SessionObject oSessionObj = null;
            while (oIterator.hasNext()) {
                oSessionLocal = (SessionsLocal) oIterator.next();
                oSessionObj = oSessionLocal.getValueObject();
                // Deletable means the current time lies outside the session dates.
                oSessionObj.setCanBeDeleted(!isSessionActive(oSessionObj));
                try {
                    // Session forums are stored with association type 1 and the session id as
                    // association id.
                    String sQuery = new StringBuffer().append("associationid='").append(oSessionObj.getSessionId()).append("' and associationtype='").append(1).append("'").toString();
                    ForumObject[] oForums = m_oForumManager.getForums(sQuery, null, 1, -1);
                    if (oForums != null && oForums.length > 0) {
                        oSessionObj.setSessionForum(oForums[0]);
                    }
                } catch (RemoteException ex1) {
                }
                oSessionObjs[iCount] = oSessionObj;
                iCount++;
            }
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        return oSessionObjs;
    }

    /**
     * Returns matching user session values, or null when none match or the finder fails; a null or
     * empty where becomes 0=0.
     */
    public UserSessionObject[] getUserSessions(String where, String sOrderBy, int from, int nb) {
        UserSessionObject[] oUserSessionObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oUserSessionObjs = new UserSessionObject[oCols.size()];
            UserSessionsLocal oUserSessionLocal = null;
            Iterator oIterator = oCols.iterator();
            while (oIterator.hasNext()) {
                oUserSessionLocal = (UserSessionsLocal) oIterator.next();
                oUserSessionObjs[iCount] = oUserSessionLocal.getValueObject();
                iCount++;
            }
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        return oUserSessionObjs;
    }


  // get a session
  public SessionObject getSession(Long sessionid) {
    // Returns the session with its deletable flag, its first type 1 forum with moderator label,
    // and its first chat, or null when no session has this id. Forum and chat lookup failures
    // leave those parts unset.
    SessionObject oSessionObj = null;
    SessionsLocal oSessionLocal = null;
    try {
      oSessionLocal = m_oSessionsLocalHome.findByPrimaryKey(sessionid);
      oSessionObj = oSessionLocal.getValueObject();
      // can the session be deleted?
      oSessionObj.setCanBeDeleted(!isSessionActive(oSessionObj));
      ForumObject[] oForums = null;
      // check on forums for this session (association type 1)
      try {
        // Builds the same forum query as getSessions.
        String where = new StringBuffer("associationid='").append(
            oSessionObj.getSessionId()).append("' and associationtype='").
            append(1).append("'").
            toString();
        oForums = m_oForumManager.getForums(where, null, 1, -1);
      }
      catch (RemoteException ex) {
      }
      if (oForums != null && oForums.length > 0) {
        UserValue oUser = null;
        // get the moderator's label
        try {
          oUser = getUser(oForums[0].getModeratorid());
          if (oUser != null) {
            oForums[0].setModeratorlabel(oUser.getLabel());
          }
        }
        catch (Exception ex) {}
        // The moderator label is filled before the forum is attached; a failing user lookup leaves
        // it empty.
        oSessionObj.setSessionForum(oForums[0]);
      }
      // the chat of this session
      try {
        // Only the first chat for the session is attached.
        ChatValue[] aoChats = m_oChatManager.getChats("sessionid=" + oSessionObj.getSessionId());
        if (aoChats != null && aoChats.length > 0) {
          oSessionObj.setSessionChat(aoChats[0]);
        }
      }
      catch (RemoteException ex) {}
    }
    catch (FinderException fe) {}
    oSessionLocal = null;
    return oSessionObj;
  }

  /**
   * The result is parallel to the input ids, with null at the index of a missing session; a null
   * or empty input gives null.
   */
  public SessionObject[] getSessions(long[] aSessionIds) {
    SessionObject[] aResult = null;
    SessionObject oSession = null;

    if (aSessionIds != null && aSessionIds.length > 0) {
      aResult = new SessionObject[aSessionIds.length];
      for (int i = 0; i < aSessionIds.length; i++) {
        oSession = getSession(new Long(aSessionIds[i]));
        aResult[i] = oSession;
      }
    }
    return aResult;
  }

  /**
   * Get the deadline of the content aggregation behind an activity
   * @param activityid
   */
  public int getDeadline(Long activityid) {
    // Returns the deadline of the CA linked to the activity, or 0 when the activity is missing,
    // has no positive content id, or the CA cannot be read.
    int iDeadline = 0;
    long lCAId = 0;
    ActivitiesLocal oActivityLocal = null;
    ContentAggregationsObject oContentAggregationsObject = null;

    try {
      oActivityLocal = m_oActivitiesLocalHome.findByPrimaryKey(activityid);
    }
    catch (FinderException ex) { }

    if (oActivityLocal != null) {
      // The activity's content id points at the CA.
      lCAId = oActivityLocal.getId();
      if (lCAId > 0) {
        try {
          oContentAggregationsObject = m_oContentManager.getCA(lCAId);
        }
        catch (RemoteException ex1) {
          oLogger.error(ex1);
        }
        catch (FinderException ex1) { }
        // The CA's deadline value is returned as stored.
        if (oContentAggregationsObject != null) {
          iDeadline = oContentAggregationsObject.getDeadline();
        }
      }
    }
    return iDeadline;
  }

  /**
   * Get the activity using the activityid unless it is a valid model activity
   * @param activityid
   */
  public ActivityObject getActivityForValidModel(Long activityid) {
    // Same as getActivity, except that a CA activity whose CA has model type 7 yields null.
    ActivityObject oActivityObject = null;

    ContentAggregationsObject oCA = null;

    oActivityObject = getActivity(activityid);

    if (oActivityObject != null &&
        oActivityObject.getType() == 1) { // CA
      try {
        oCA = m_oContentManager.getCA(oActivityObject.getId());
      }
      catch (RemoteException ex) {}
      catch (FinderException ex) {}
      // model type 7: valid model
      if (oCA != null &&
          oCA.getModelType() == 7) {
        oActivityObject = null;
      }
    }

    return oActivityObject;
  }


  // get an activity
  public ActivityObject getActivity(Long activityid) {
    // Returns the activity with its deletable flag and first forum, or null when it does not exist
    // or its linked CA or SCO lookup returns null. Types other than 0, 1 and 2 are returned
    // without the deletable flag being set. Exceptions during enrichment are swallowed and the
    // value built so far is returned.
    ActivityObject oActivityObj = null;
    ActivitiesLocal oActivityLocal = null;

    try {
      oActivityLocal = m_oActivitiesLocalHome.findByPrimaryKey(activityid);
      oActivityObj = oActivityLocal.getValueObject();
      try {
        ContentAggregationsObject oCA = null;
        ContentObjectsObject oSCO = null;

        if (oActivityObj != null &&
            oActivityObj.getType() == 1) { // CA
          // The CA must be readable for the activity to be returned.
          oCA = m_oContentManager.getCA(oActivityObj.getId());
          if (oCA != null) {
            oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
            oActivityLocal = null;
          }
          else {
            // A CA lookup returning null hides the activity from callers.
            oActivityObj = null;
          }
          oCA = null;
        }
        else {
          if (oActivityObj != null &&
              oActivityObj.getType() == 2) { // SCO
            oSCO = m_oContentManager.getSCO(oActivityObj.getId());
            if (oSCO != null) {
              oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
              oActivityLocal = null;
            }
            else {
              oActivityObj = null;
            }
            oSCO = null;
          }
          else {
            if (oActivityObj != null &&
                oActivityObj.getType() == 0) { // NA
              oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
              oActivityLocal = null;
            }
          }
        }
        // The forum is attached only to an activity that survived the content checks.
        if (oActivityObj != null) {
          ForumObject[] oForums = null;
          // check on forums for this activity (association type 2)
          String sQuery = new StringBuffer("associationid='").append(
              oActivityObj.getActivityId()).append("' and associationtype='").
              append(2).append("'").
              toString();
          oForums = m_oForumManager.getForums(sQuery, null, 1, -1);
          if (oForums != null && oForums.length > 0) {
            UserValue oUser = null;
            // get the moderator's label
            try {
              oUser = getUser(oForums[0].getModeratorid());
              if (oUser != null) {
                oForums[0].setModeratorlabel(oUser.getLabel());
              }
            }
            catch (RemoteException ex1) {}
            oActivityObj.setForumObject(oForums[0]);
          }
        }
      }
      catch (Exception e) {
        oActivityLocal = null;
      }
    }
    catch (FinderException fe) {}

    return oActivityObj;
  }

  /**
   * Null when the id is unknown.
   */
  public UserSessionObject getUserSession(Long usersessionid) {
    UserSessionObject oUserSessionObj = null;
    UserSessionsLocal oUserSessionLocal = null;
    try {
      oUserSessionLocal =
          m_oUserSessionsLocalHome.findByPrimaryKey(usersessionid);
      oUserSessionObj = oUserSessionLocal.getValueObject();
      oUserSessionLocal = null;
    }
    catch (FinderException fe) {}
    return oUserSessionObj;
  }

  public ActivityObject[] getSessionActivities(long sessionid, long domainid) {
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    // call the version with an order by
    return getActivities(sWhere, null, 1, -1);
  }

  public ActivityObject[] getSessionActivities(long sessionid, long domainid,
                                               String sSort) {
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    // call the version with an order by
    return getActivities(sWhere, sSort, 1, -1);
  }

  /**
   * Any error is logged and gives 0.
   */
  public long getUserSessionsCount(String sWhere) {
    long lCount = 0;
    try {
      Long LCount = m_oUserSessionsLocalHome.getSqlFunction(
          "usersessionid",
          "count", sWhere);
      lCount = LCount.longValue();
    }
    catch (Exception ex) {
      lCount = 0;
      oLogger.error("SessionManagerEJB.getUserSessionsCount: Error retrieving usersessions",
                    ex);
    }
    return lCount;
  }

  /**
   * Get the number of distinct usersessions, i.e., 2 usersessions with same userid
   * and different roleids is counted once
   *
   * @param sWhere String
   * @return long
   */
  public long getUserSessionsDistinct(String sWhere) {
    // Counts distinct user ids among rows found by a direct SQL finder; for example rows for users
    // 5, 5 and 8 give 2. Group rows are counted by their group id like users. Errors give 0.
    long lCount = 0;
    Vector vUserSession = new Vector();
    Collection cUserSession = null;
    Collection cAllSession = null;
    try {
      cUserSession = m_oUserSessionsLocalHome.findByDirectSQL(sWhere, 1, -1);
      if (cUserSession != null && !cUserSession.isEmpty()) {
        Iterator iter = cUserSession.iterator();

        while (iter.hasNext()) {
          UserSessionsLocal oUserSesssionLocal = (UserSessionsLocal) iter.next();
          UserSessionObject oUserSession = oUserSesssionLocal.getValueObject();
          // Ids are compared as strings.
          if (!vUserSession.contains(oUserSession.getUserId() + "")) {
            vUserSession.add(oUserSession.getUserId() + "");
          }

        }
        if (vUserSession != null && vUserSession.size() > 0) {
          lCount = vUserSession.size();
        }
      }
    }
    catch (Exception ex) {
      lCount = 0;
      oLogger.error("SessionManagerEJB.getUserSessionsDistinct: Error retrieving usersessions",
                    ex);
    }
    return lCount;
  }

  /**
   * User sessions of one session and domain, with no ordering.
   */
  public UserSessionObject[] getUserSessions(long sessionid, long domainid) {
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    // call the version with an order by
    return getUserSessions(sWhere, null, 1, -1);
  }

  /**
   * Keeps the first row per session id when bDistinctSession is true, otherwise the first row per
   * user and role pair. Order follows the collection. Returns null when no row is kept.
   */
  private UserSessionObject[] getDistinctUserSessions(Collection oCols,
      boolean bDistinctSession) throws Exception {
    UserSessionObject[] oUserSessionObjs = null;
    Vector oDistinctUserSessions = new Vector();
    Vector oSessionIds = new Vector();
    Vector vUserRoles = new Vector();
    UserSessionsLocal oUserSessionsLocal = null;
    UserSessionObject oUserSessionObj = null;
    Iterator oIterator = oCols.iterator();
    while (oIterator.hasNext()) {
      oUserSessionsLocal = (UserSessionsLocal) oIterator.next();
      if (bDistinctSession) {
        // Session ids are compared as Long values.
        Long lSessionId = new Long(oUserSessionsLocal.getSessionId());
        if (!oSessionIds.contains(lSessionId)) {
          oUserSessionObj = oUserSessionsLocal.getValueObject();
          oSessionIds.add(lSessionId);
          oDistinctUserSessions.add(oUserSessionObj);
        }
      }
      else {
        long lUserId = oUserSessionsLocal.getUserId();
        long lRoleId = oUserSessionsLocal.getUserRole();
        // The key joins user and role, for example 12@4, so one user holding two roles keeps two
        // rows.
        String sKey = new StringBuffer().append(lUserId).append("@").append(
            lRoleId).toString();
        if (!vUserRoles.contains(sKey)) {
          oUserSessionObj = oUserSessionsLocal.getValueObject();
          vUserRoles.add(sKey);
          oDistinctUserSessions.add(oUserSessionObj);
        }
      }
    }
    if (oDistinctUserSessions.size() > 0) {
      oUserSessionObjs = new UserSessionObject[oDistinctUserSessions.size()];
      for (int i = 0; i < oDistinctUserSessions.size(); i++) {
        oUserSessionObjs[i] = (UserSessionObject) oDistinctUserSessions.
            elementAt(i);
      }
    }
    oDistinctUserSessions = null;
    oCols = null;
    oUserSessionsLocal = null;
    oUserSessionObj = null;
    oIterator = null;
    return oUserSessionObjs;
  }

  /**
   * Rows of one session and domain, de-duplicated as above; null when none or on any error.
   */
  public UserSessionObject[] getDistinctUserSessions(long sessionid,
      long domainid, boolean bDistinctSession) {
    UserSessionObject[] oUserSessionObjs = null;
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    try {
      Collection oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, null, 1, -1);
      if (oCols != null && oCols.size() > 0) {
        oUserSessionObjs = getDistinctUserSessions(oCols, bDistinctSession);
        sWhere = null;
      }
    }
    catch (Exception e) {}

    return oUserSessionObjs;
  }

  /**
   * Same with a caller-supplied where, order and paging; null when none or on any error.
   */
  public UserSessionObject[] getDistinctUserSessions(String sWhere,
      String sOrderBy, int from, int nb, boolean bDistinctSession) {
    UserSessionObject[] oUserSessionObjs = null;
    try {
      Collection oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, sOrderBy,
          from, nb);
      if (oCols != null && oCols.size() > 0) {
        oUserSessionObjs = getDistinctUserSessions(oCols, bDistinctSession);
        sWhere = null;
      }
    }
    catch (Exception e) {}

    return oUserSessionObjs;
  }

  /**
   * Turns the de-duplicated user sessions of a session into UserRoleObject entries carrying the
   * stored user session id, which lets callers tell existing entries from new ones. Groups get
   * their label and no name or email; users get name, email and label. An entry whose role, group
   * or user cannot be read is skipped. Returns null when no entry is built.
   */
  public UserRoleObject[] getSessionUsersAndRoles(long sessionid,
      long domainid, boolean bDistinctSession) {
    UserRoleObject[] oUsersAndRoles = null;
    Vector oVec = new Vector();
    UserSessionObject[] oUserSessions = getDistinctUserSessions(sessionid,
        domainid, bDistinctSession);
    if (oUserSessions != null && oUserSessions.length > 0) {
      for (int i = 0; i < oUserSessions.length; i++) {
        UserSessionObject oUserSessionObj = oUserSessions[i];
        long lUserid = oUserSessionObj.getUserId();
        long lRoleId = oUserSessionObj.getUserRole();
        long lUserSessionId = oUserSessionObj.getUserSessionId();
        UserValue oUser = null;
        RoleValue oRole = null;
        try {
          // A failing role lookup leaves oRole null.
          oRole = getRole(lRoleId);
        }
        catch (Exception ex1) { }
        int iUserType = oUserSessionObj.getUserType();
        if (iUserType == 1) { // group
          GroupValue oGroup = null;
          try {
            // Any failure here, including a null role, skips this group entry.
            oGroup = m_oGroupManager.getGroup(new Long(lUserid));
            UserRoleObject oUserandRole = new UserRoleObject(lUserSessionId,
                oGroup.getGroupId().longValue(),
                null, null, null,
                oGroup.getLabel(), iUserType,
                oRole.getRoleId().longValue(),
                oRole.getLabel(), oRole.getType(),
                oRole.getDomainId());
            oVec.add(oUserandRole);
          }
          catch (RemoteException ex) {
          }
          catch (Exception e) {
          }
        }
        if (iUserType == 2) { // single user
          try {
            oUser = getUser(lUserid);
            // A single user needs both the user and the role to be built.
            if (oUser != null && oRole != null) {
              UserRoleObject oUserandRole = new UserRoleObject(lUserSessionId,
                  oUser.getId().longValue(),
                  oUser.getFirstName(), oUser.getLastName(),
                  oUser.getEmail(), oUser.getLabel(),
                  iUserType, oRole.getRoleId().longValue(),
                  oRole.getLabel(),
                  oRole.getType(), oRole.getDomainId());
              oVec.add(oUserandRole);
            }
          }
          catch (ObjectNotFoundException onfe) {
            oLogger.error(new StringBuffer(
                "SessionManager.getSessionUsersAndRoles : Error user with userid ").
                          append(lUserid).append("or role with roleid ").append(
                lRoleId).
                          toString());
            // An unknown user is logged and skipped.
            continue;
          }
          catch (Exception e) {
            continue;
          }
        }
      }
    }
    if (oVec != null && oVec.size() > 0) {
      oUsersAndRoles = new UserRoleObject[oVec.size()];
      for (int i = 0; i < oVec.size(); i++) {
        oUsersAndRoles[i] = (UserRoleObject) oVec.get(i);
      }
    }
    oUserSessions = null;
    oVec = null;
    return oUsersAndRoles;
  }

  /**
   * Lists the distinct user ids of a session as strings, expanding each group to all its member
   * ids. User sessions are read through getDistinctUserSessions with distinct-by-session on.
   */
  public Vector getSessionUserIds(long sessionid, long domainid) {
    Vector oVec = new Vector();
    UserSessionObject[] oUserSessions = getDistinctUserSessions(sessionid,
        domainid, true);
    if (oUserSessions != null && oUserSessions.length > 0) {
      for (int i = 0; i < oUserSessions.length; i++) {
        UserSessionObject oUserSessionObj = oUserSessions[i];
        long lUserid = oUserSessionObj.getUserId();
        long lRoleId = oUserSessionObj.getUserRole();
        long lUserSessionId = oUserSessionObj.getUserSessionId();
        UserValue oUser = null;
        RoleValue oRole = null;
        try {
          oRole = getRole(lRoleId);
        }
        catch (Exception ex1) { }
        int iUserType = oUserSessionObj.getUserType();
        if (iUserType == 1) { // group
          GroupValue oGroup = null;
          try {
            oGroup = m_oGroupManager.getGroup(new Long(lUserid));
            // All member ids of the group are added as strings, skipping ids already present.
            long[] lUserIds = m_oGroupManager.getAllUsersInGroupIds(lUserid);
            if (lUserIds != null && lUserIds.length > 0) {
              for (int j = 0; j < lUserIds.length; j++) {
                if (!oVec.contains(lUserIds[j] + "")) {
                  oVec.add(lUserIds[j] + "");
                }
              }
            }
          }
          catch (RemoteException ex) {
          }
          catch (Exception e) {
          }
        }
        if (iUserType == 2) { // single user
          try {
            oUser = getUser(lUserid);
            if (oUser != null) {
              if (!oVec.contains(oUser.getId() + "")) {
                oVec.add(oUser.getId() + "");
              }
            }
          }
          catch (ObjectNotFoundException onfe) {
            oLogger.error(new StringBuffer(
                "SessionManager.getSessionUserIds: Error user with userid ").
                          append(lUserid).append("or role with roleid ").append(
                lRoleId).
                          toString());
            // An unknown user ends the walk and returns the ids collected so far.
            return oVec;
          }
          catch (Exception e) {
            return oVec;
          }
        }
      }
    }
    return oVec;
  }

  /**
   * Returns a table with the session under "session", its activities under "activities" and, when
   * any, its users and roles under "users". Null when the session does not exist or has no
   * activities.
   */
  public Hashtable getSessionValues(long sessionid) {
    Hashtable oHash = null;
    SessionObject oSessionObj = getSession(new Long(sessionid));
    if (oSessionObj != null) {
      ForumObject[] oForums = null;
      oHash = new Hashtable();
      oHash.put("session", oSessionObj);
      // Activities are read through getActivities, so types other than 0, 1 and 2 are not
      // included.
      ActivityObject[] oActivities = this.getSessionActivities(sessionid,
          oSessionObj.getDomainId());
      if (oActivities != null && oActivities.length > 0) {
        oHash.put("activities", oActivities);
      }
      else {
        // Without activities the whole table is dropped.
        oHash = null;
      }
      // Users are read with distinct-by-session off, giving one entry per user and role.
      UserRoleObject[] oUsersAndRoles = this.getSessionUsersAndRoles(sessionid,
          oSessionObj.getDomainId(), false);
      if (oHash != null) {
        if (oUsersAndRoles != null && oUsersAndRoles.length > 0) {
          oHash.put("users", oUsersAndRoles);
        }
      }
      oSessionObj = null;
      oActivities = null;
      oUsersAndRoles = null;
    }
    return oHash;
  }

  /**
   * Active means the current time lies between start and end inclusive; for example with start 100
   * and end 200, times 100 and 200 are active and 201 is not.
   */
  private boolean isSessionActive(SessionObject oSessionObj) {
    boolean bActive = true;
    long lCurrentDateInMilli = new Date().getTime();

    // Before the start or after the end is inactive.
    if (lCurrentDateInMilli > oSessionObj.getEndDateInMilli() ||
        lCurrentDateInMilli < oSessionObj.getStartDateInMilli()) {
      bActive = false;
    }
    return bActive;
  }

  /**
   * Reads the session first and applies the same rule; an id of 0 counts as active.
   */
  private boolean isSessionActive(long sessionid) {
    boolean bActive = true;
    if (sessionid > 0) {
      SessionObject oSessionObj = getSession(new Long(sessionid));
      long lCurrentDateInMilli = new Date().getTime();
      if (lCurrentDateInMilli > oSessionObj.getEndDateInMilli() ||
          lCurrentDateInMilli < oSessionObj.getStartDateInMilli()) {
        bActive = false;
      }
    }
    return bActive;
  }

  /**
   * The same date rule for an activity; inactive activities can be deleted.
   */
  private boolean isActivityActive(ActivityObject oActivityObj) {
    boolean bActive = true;
    long lCurrentDateInMilli = new Date().getTime();

    if (lCurrentDateInMilli > oActivityObj.getEndDateInMilli() ||
        lCurrentDateInMilli < oActivityObj.getStartDateInMilli()) {
      bActive = false;
    }
    return bActive;
  }

  // UserSession clean up
  public void cleanUpUserSessions() {
    // Walks every user session and removes the rows whose user or role lookup returns null: by
    // user, domain and type for a missing user, by role and domain for a missing role. A lookup
    // that throws leaves that row alone.
    UserSessionObject[] oUserSessions = null;
    oUserSessions = this.getUserSessions(null, null, 1, -1);
    UserSessionObject oUserSession;
    if (oUserSessions != null && oUserSessions.length > 0) {
      for (int i = 0; i < oUserSessions.length; i++) {
        try {
          oUserSession = oUserSessions[i];
          long userid = oUserSession.getUserId();
          long roleid = oUserSession.getUserRole();
          long domainid = oUserSession.getDomainId();
          // Both lookups run before either delete, so one exception skips both checks for this
          // row.
          UserValue oUser = this.getUser(userid);
          RoleValue oRole = this.getRole(roleid);
          if (oUser == null) {
            deleteUserSessionsByUserId(userid, domainid,
                                       oUserSession.getUserType());
          }
          if (oRole == null) {
            deleteUserSessionsByRoleId(roleid, domainid);
          }
        }
        catch (Exception e) {
        }
      }
    }
    oUserSessions = null;
  }

  /**
   * Ids of sessions whose end time is not yet past, including ones not yet started; null when
   * none.
   */
  public long[] getAllActiveSession() {
    long[] lSessionIds = null;
    Date oToday = new Date();
    SessionObject oSessionObject = new SessionObject();
    // Compares the stored end time with the current time in milliseconds.
    String sWhere = new StringBuffer("enddate >= ").append(oToday.getTime()).
        toString();
    SessionObject[] aSessions = getSessions(sWhere, null, 1, -1);
    if (aSessions != null && aSessions.length > 0) {
      lSessionIds = new long[aSessions.length];
      for (int i = 0; i < aSessions.length; i++) {
        oSessionObject = aSessions[i];
        lSessionIds[i] = oSessionObject.getSessionId();
      }
    }
    return lSessionIds;
  }

  /**
   * create a TutorSession for each groups with a tutor affected
   * @param lSessionId long
   * @param aoGroupValues GroupValue[]
   * @return boolean
   */
  private boolean createTutorSessionforGroups(long lSessionId,
                                              GroupValue[] aoGroupValues) {
    // Creates one tutor row per group with a positive tutor id, linking tutor, group and session.
    // A failure for one group sets the result to false and the loop continues.
    TutorSessionObject oTutorSessionObject;
    boolean bReturn = true;
    GroupValue oGroupValue = null;

    if (aoGroupValues != null && aoGroupValues.length > 0) {
      for (int i = 0; i < aoGroupValues.length; i++) {
        oGroupValue = aoGroupValues[i];
        long lTutorId = oGroupValue.getTutorId();
        // Groups with no tutor, id 0 or less, are skipped.
        if (lTutorId > 0) {
          try {
            oTutorSessionObject = new TutorSessionObject();
            oTutorSessionObject.setGroupId(oGroupValue.getGroupId());
            oTutorSessionObject.setDateCreated(new Date());
            oTutorSessionObject.setDomainId(oGroupValue.getDomainId());
            oTutorSessionObject.setSessionId(lSessionId);
            oTutorSessionObject.setTutorId(lTutorId);

            // create the tutor session
            oTutorSessionObject = this.m_oTutorSessionManager.createTutorSession(
                oTutorSessionObject);
          }
          catch (Exception e) {
            // The other groups are still processed.
            bReturn = false;
          }
        }
      }
    }

    return bReturn;
  }


	/**
   * Modify Tutors for a given activity in a session
   * @param lSessionId long
   * @param aoActivityObjs ActivityObject[]
   * @param aoUsersAndRoles UserRoleObject[]
   * @return boolean
   */
	private boolean modifyTutorSessions(long lSessionId, ActivityObject[] aoActivityObjs, UserRoleObject[] aoUsersAndRoles)
	{
		// Replaces all tutor rows of the session: they are deleted first, then one row is created
		// per tutor of each activity and per tutor of each user or group entry not being removed.
		// Rows for users carry the user id, others the group id. A session id of 0 does nothing
		// and returns true.
		boolean bReturn = true;
		if( lSessionId > 0 )
		{
			try
			{
				// delete the existing tutor/session/activity records
				m_oTutorSessionManager.deleteTutorSessions( "sessionid=" + lSessionId );
				if( bReturn )
				{
					// for all activities
					if( aoActivityObjs != null && aoActivityObjs.length > 0 )
					{
						Date oNow = new Date( );
						for( int iActivityCount = 0; iActivityCount < aoActivityObjs.length; iActivityCount++ )
						{
							ActivityObject oActivityObject = aoActivityObjs[iActivityCount];
							Vector vTutorIds = oActivityObject.getTutorIds( );
							// for all tutors for the activity
							if( vTutorIds != null && vTutorIds.size( ) > 0 )
							{
								// Activity rows carry the activity id and no user or group; one
								// timestamp serves creation and modification.
								TutorSessionObject oTutorSessionObject = new TutorSessionObject( 0, lSessionId, oActivityObject.getActivityId( ), 0L,
										0L, oNow, oNow, oActivityObject.getDomainId( ) );
								for( int iTutorCount = 0; iTutorCount < vTutorIds.size( ); iTutorCount++ )
								{
									// Tutor ids are held as Strings; a non-numeric one throws and
									// ends the whole rebuild through the catch below, which rolls
									// the transaction back.
									long lTutorId = new Long( ( String ) vTutorIds.elementAt( iTutorCount ) )
											.longValue( );
									oTutorSessionObject.setTutorId( lTutorId );
									m_oTutorSessionManager.createTutorSession( oTutorSessionObject );
								}
							}
						}
					}
					// for all roles or groups
					if( aoUsersAndRoles != null && aoUsersAndRoles.length > 0 )
					{
						Date oNow = new Date( );
						for( int iUserCount = 0; iUserCount < aoUsersAndRoles.length; iUserCount++ )
						{
							UserRoleObject oUserRoleObject = aoUsersAndRoles[iUserCount];

							// skip roles/groups whose edit status is 2
							if( oUserRoleObject.getEditStatus( ) != 2 )
							{
								Vector vTutorIds = oUserRoleObject.getTutorIds( );
								if( vTutorIds != null && vTutorIds.size( ) > 0 )
								{
									// The domain here comes from the entry, while the activity
									// rows above take it from the activity.
									TutorSessionObject oTutorSessionObject = new TutorSessionObject( 0, lSessionId,	0L,	0L,	0L,	oNow, oNow,	oUserRoleObject.getDomainId( ) );
									if( oUserRoleObject.getType( ) == 2 )
									{
										oTutorSessionObject.setUserId( oUserRoleObject.getUserId( ) );
									}else	{
										oTutorSessionObject.setGroupId( oUserRoleObject.getUserId( ) );
									}

									// for all tutors for the group/role
									for( int iTutorCount = 0; iTutorCount < vTutorIds.size( ); iTutorCount++ )
									{
										long lTutorId = new Long( ( String ) vTutorIds.elementAt( iTutorCount ) ).longValue( );
										oTutorSessionObject.setTutorId( lTutorId );
										m_oTutorSessionManager.createTutorSession( oTutorSessionObject );
									}
								}
							}
						}
					}
				}
			}catch( Exception ex )	{
				// Errors are logged and roll the transaction back; the method then returns false.
				oLogger.error( "Error modifying tutor associations", ex );
				sessionContext.setRollbackOnly();
				bReturn = false;
			}
		}
		return bReturn;
	}

	/**
   *
   * @param Activityids long[]
   * @return Hashtable
   */
	private Hashtable getActivityContents( long[] Activityids )
	{
		// a hashtable for content
		Hashtable hCA = new Hashtable( );
		// Gathers the distinct CA ids (type 1) and SCO ids (type 2) used by the given activities
		// into tables keyed and valued by the id, returned under "ca" and "sco". For ids 4 and 9
		// the where clause becomes activityid in ('4','9').
		Hashtable hSCO = new Hashtable( );
		Hashtable hContent = new Hashtable( );
		StringBuffer sbWhere = new StringBuffer( );
		sbWhere.append( "activityid in (" );
		if( Activityids != null && Activityids.length > 0 )
		{
			for( int i = 0; i < Activityids.length; i++ )
			{
				// build the ActivityId
				sbWhere.append( "'" ).append( Activityids[i] ).append( "'," );
			}
		}
		// Drops the trailing comma after the last id.
		sbWhere.deleteCharAt( sbWhere.length( ) - 1 ); // remove the comma
		sbWhere.append( ")" );
		ActivityObject[] aActivities = getActivities( sbWhere.toString( ), null, 1, -1 );
		if( aActivities != null && aActivities.length > 0 )
		{
			for( int i = 0; i < aActivities.length; i++ )
			{
				// create Hashtable ca and sco with activityids
				ActivityObject oActivity = aActivities[i];
				// Activities read through getActivities keep content id -1 when their CA could not
				// be read, and that id is collected like any other.
				if( oActivity.getType( ) == 1 )
				{ // CA
					if( hCA.get( new Long( oActivity.getId( ) ) ) == null )
					{
						hCA.put( new Long( oActivity.getId( ) ), new Long( oActivity.getId( ) ) );
					}
				}
				if( oActivity.getType( ) == 2 )
				{ // SCO
					if( hSCO.get( new Long( oActivity.getId( ) ) ) == null )
					{
						hSCO.put( new Long( oActivity.getId( ) ), new Long( oActivity.getId( ) ) );
					}
				}
			}
		}
		// Both tables are always present, possibly empty.
		hContent.put( "ca", hCA );
		hContent.put( "sco", hSCO );
		return hContent;
	}

	/**
   * <p>
   * Get cybeo.core.lesson_status for the scorm course that includes all of the subcontent
   * </p>
   * @param lDomainId long
   * @param lContentId long
   * @param lUserId long
   * @return int
   */
	private int getScoCybeoLessonStatus( long lDomainId, long lContentId, long lUserId )
	{
		// Reads the stored lesson status of the content for the user from the SCORM manager and
		// returns it as an int; a missing value or failed lookup gives 0, and a non-numeric value
		// is logged and gives 0.
		int iCybeo_lesson_status = 0;
		ScormObject oScormObject = null;
		try
		{
			// The last argument is passed as the string "0".
			oScormObject = m_oScormManager.getScorm( lDomainId, lContentId, lUserId, "cybeo.core.lesson_status", String.valueOf( 0 ) );
		}catch( Exception ex2 )	{
			// no stored lesson status: keep status 0
		}
		if( oScormObject != null )
		{
			String sCybeo_lesson_status = oScormObject.value;
			try
			{
				// For example a stored "4" gives 4 and a stored "5" gives 4 as well.
				iCybeo_lesson_status = Integer.parseInt( sCybeo_lesson_status );
				// status 5 is counted as status 4
				if( iCybeo_lesson_status == 5 )
				{
					iCybeo_lesson_status = 4;
				}
			}catch( NumberFormatException ex )	{
				iCybeo_lesson_status = 0;
				oLogger.error( "Invalid constant stored in apiscorm for cybeolessonstatus for contentid " + lContentId,	ex );
			}
		}
		return iCybeo_lesson_status;
	}

	/**
   * <p>This method operates on the tree defined by the content that is passed as argument.</p>
   * <p>It recursively calculates a mean score based on the student's score at the leaves. (ie the scorm modules)</p>
   * @param lContentId long
   * @param iContentType int
   * @param lDomainId long
   * @param lSubjectId long
   * @param iSubjectType int
   * @param lUserId long
   * @return Vector
   */
	private Vector updateTreeContentScore( long lContentId, int iContentType, long lDomainId, long lSubjectId, int iSubjectType, long lUserId )
	{
		// Walks the content tree below a CA depth first. Each SCO leaf turns its lesson status
		// into a stored score and hands its parent 1, 0.5 or 0 with a count of 1; each CA stores
		// its mean as a percentage and hands its parent the sum and count of its leaves, not its
		// mean. The returned vector holds that sum as a Double at index 0 and the leaf count as a
		// Long at index 1.
		Vector vResultScoreAndSCOList = new Vector( );
		Vector vScoreAndSCOList = null;
		ContentObjectAbs[] aoContentObjectAbs = null;
		double dCAScore = 0;
		double dSCOScore = 0;
		long lSCOCount = 0;
		long lSCOScore = 0;
		long lCAScore = 0;
		int iStatus = 0;

		if( iContentType == 1 )
		{
			// Get the children
			aoContentObjectAbs = m_oDeskUtilitySessionMgr.getChildrenForCA( lContentId );
			// Children come from the helper built in loadHomes.
			if( aoContentObjectAbs != null && aoContentObjectAbs.length > 0 )
			{
				for( int i = 0; i < aoContentObjectAbs.length; i++ )
				{
					// Recursively call this method to either move down the tree or calculate at SCO level
					vScoreAndSCOList = updateTreeContentScore( aoContentObjectAbs[i].getId( ), aoContentObjectAbs[i].getType( ), lDomainId, lSubjectId, iSubjectType, lUserId );
					// keep a running total of score as we move back along the tree
					dSCOScore += ( ( Double ) vScoreAndSCOList.elementAt( 0 ) ).doubleValue( );
					// keep a continuing count of how many SCO's
					lSCOCount += ( ( Long ) vScoreAndSCOList.elementAt( 1 ) ).longValue( );
				}
				// to obtain the mean score for the CA, divide by the number of leaf nodes (or SCO's)
				dCAScore = dSCOScore / lSCOCount;
			}else	{ // CA contains no children: counted as fully scored
				// An empty CA is stored as 100 and reports a sum and count of 0 to its parent.
				dCAScore = 1;
			}
			// multiply score by 100 for simplified use
			dCAScore = dCAScore * 100;
			// Rounding rules: a mean above 0 up to 1 percent is stored as 1, exactly 100 stays
			// 100, from 99.5 to just below 100 is held at 99, and anything else is rounded; for
			// example 0.4 becomes 1, 99.7 becomes 99 and 42.6 becomes 43.
			if( ( dCAScore > 0 ) && ( dCAScore <= 1 ) )
			{
				// we set to 1% for below 1
				lCAScore = 1;
			}else if( dCAScore == 100.0 )	{
				// if it's exactly 100, then make it 100%
				lCAScore = 100;
			}else if( dCAScore >= 99.5 )	{
				// if it's above 99.5, then make it 99
				lCAScore = 99;
			}else	{
				lCAScore = Math.round( dCAScore );
			}
			// The CA score is stored for the user as trainee type 2, with -1 keeping the stored
			// optional flag.
			updateOrCreateTraineesScore( lUserId, 2, lContentId, iContentType, -1, lCAScore );
		}else if( iContentType == 2 )	{ // it is SCO
			// Get the SCO status that stays in cybeo.core.lesson_status value of
			// apiscorm and set all relative scores
			iStatus = getScoCybeoLessonStatus( lDomainId, lContentId, lUserId );
			// Status 4 gives 100, status 2 gives 74 and anything else 0; the stored record may
			// then override it, for instance optional content is stored as 100.
			dSCOScore = statusToScore( iStatus );
			// here we create or update a traineesScore line
			TraineesScoreObject oTraineesScore = updateOrCreateTraineesScore( lUserId, 2,	lContentId, iContentType, -1, ( long ) dSCOScore );
			if( oTraineesScore != null )
			{
				// The value actually stored is used from here on.
				dSCOScore = ( double ) oTraineesScore.getScore( );
			}
			// convert back to 1 / 0.5 / 0
			if( dSCOScore >= 75 )
			{
				dSCOScore = 1;
			}else if( ( ( dSCOScore >= 25 ) && ( dSCOScore < 75 ) ) )	{
				dSCOScore = 0.5;
			}else 	{
				dSCOScore = 0;
			}
			lSCOCount = 1;
		}
		// Index 0 is the leaf score sum and index 1 the leaf count, read by the parent call and by
		// updateContentScore.
		vResultScoreAndSCOList.add( 0, new Double( dSCOScore ) );
		vResultScoreAndSCOList.add( 1, new Long( lSCOCount ) );
		return vResultScoreAndSCOList;
	}

	/**
   * Convert a Int code into double.
   * @param iStatus int
   * @return double
   */
	private double statusToScore( int iStatus )
	{
		double dScore = 0.0;
		if( iStatus == 4 )
		{
			dScore = 100.0;
		}else if( iStatus == 2 )	{
			// 74 sits just under the 75 boundary used by the tree walk and scoreToStatus, so an
			// in-progress SCO stays in the 25 to 75 band.
			dScore = 74;
		}else 	{
			dScore = 0.0;
		}
		return dScore;
	}

	/**
   * Convert a score to Cybeo Life Cycle Status
   * @param dScore double
   * @return int
   */
	private int scoreToStatus( double dScore )
	{
		// transform user percent to status code
		int iStatus = 0; // init
		// below 0 : notAttempted
		if( dScore < 0 )	{
			iStatus = 0;
			// 0 to 25: Browsed
		}else if( ( dScore >= 0 ) && ( dScore < 25 ) )	{
			iStatus = 1;
			// 25 - 75 : InProgress
		}else if( ( dScore >= 25 ) && ( dScore < 75 ) )	{
			iStatus = 2;
			// above 75 : Completed
		}else if( ( dScore >= 75 ) )	{
			iStatus = 3;
		}
		return iStatus;
	}

	/**
   * Logout User from Activities
   * @param lUserId long
   * @param lDomainId long
   * @param vActivities Vector
   */
	public void doLogout( long lUserId, long lDomainId, Vector vActivities )
	{
		// For each activity id in the vector, schedules a task built by CalculateBilanData for the
		// activity, its content and the user, through the scheduler session manager. Ids that do
		// not parse and activities that cannot be read are logged and skipped; task creation
		// failures are logged too.
		ActivityObject oAct = null;
		TraineesScoreObject oTraineesScoreObj = null;
		if( vActivities != null && !vActivities.isEmpty( ) )
		{
			// The scheduler manager is created lazily and cached; if it cannot be created, no task
			// is scheduled.
			m_oSchedulerSessionManager = this.getSchedulerSessionManager( );
			Iterator oIterator = vActivities.iterator( );
			String sActivityId = null;
			while( oIterator.hasNext( ) )
			{
				// get next activity
				sActivityId = String.valueOf( oIterator.next( ) );
				oAct = null;
				try
				{
					// Elements may be numbers or strings; their text must parse as a long.
					Long oActivityId = new Long( sActivityId );
					oAct = getActivity( oActivityId );
				}catch( Exception ex )	{
					oLogger.error( "doLogout() : could not activity : " + sActivityId );
				}
				if( oAct != null )
				{
					try
					{
						// The task takes the activity id, its content id and type, the domain and
						// the user.
						CalculateBilanData oCalculateBilanData = new CalculateBilanData(
								oAct.getActivityId( ), oAct.getId( ), oAct.getType( ), lDomainId, 99, 2, lUserId );
						Taskslist oTaskslist = oCalculateBilanData.getTasklist( );
						if( m_oSchedulerSessionManager != null	&& oTaskslist != null )
						{
							// A null task list skips scheduling for this activity.
							m_oSchedulerSessionManager.addSchedule( oTaskslist, lUserId );
						}
					}catch( Exception ex )	{
						oLogger.error( "doLogout() : could not create task : ", ex );
					}
				}
			}
		}
	}

	/**
   * <p>
   * This method calculate the score for the CA/Scorm hierarchy and for users and group..., recursively. Specifically, it sets a score on all
   * of the tree's leaf nodes (the scorm course) using the student's score. Then, based on the calculation of the tree's leaf nodes, it
   * calculates a score for the whole tree at the root node.
   * </p>
   * @param lActivityId long
   * @param lContentId long
   * @param iContentType int
   * @param lDomainId long
   * @param lSubjectId long
   * @param iSubjectType int
   * @param lUserId long
   */
	public void updateContentScore( long lActivityId, long lContentId, int iContentType, long lDomainId, long lSubjectId, int iSubjectType, long lUserId)
	{
		// Recomputes the user's score over the content tree, then refreshes the score of each
		// group that contains the user and is enrolled in the activity, as the mean of its
		// members' scores.
		double dScore = 0.0;
		long lScore = 0;
		long lCount = 0;
		Vector vScoreAndSCOCount = null;
		vScoreAndSCOCount = updateTreeContentScore( lContentId, iContentType, lDomainId, lSubjectId, iSubjectType, lUserId );
		// multiply the score by 100
		dScore = 100 * ( ( Double ) vScoreAndSCOCount.elementAt( 0 ) ).doubleValue( );
		lCount = ( ( Long ) vScoreAndSCOCount.elementAt( 1 ) ).longValue( );
		if( lCount == 0 )
		{
			lScore = 100;
		}else	{
			lScore = Math.round( dScore / lCount );
		}
		UserSessionObject[] aUserSessions = null;
		// get all group and user in session
		String sWhere = "activityid=" + lActivityId + " and usertype=" + 1;
		aUserSessions = getUserSessions( sWhere, null, 1, -1 );
		Vector vUserGroups = new Vector( );
		try
		{
			// A remote failure is logged and leaves the empty vector, so no group is updated.
			vUserGroups = this.m_oGroupManager.getAllDistinctGroupsForUser( lUserId, lDomainId );
		}catch( RemoteException ex )	{
			oLogger.error( "Couldn't getAllDistinctGroupsForUser in ConnectedUser.doUpdateTraineesScrore ", ex );
		}
		// keep only the user's groups that take part in the activity
		Vector vGroupsToConsider = new Vector( );
		if( aUserSessions != null && aUserSessions.length > 0 )
		{
			for( int i = 0; i < aUserSessions.length; i++ )
			{
				// A group counts only if it is both enrolled in the activity and one of the user's
				// groups; it is listed once per matching user session row.
				if( vUserGroups.contains( new Long( aUserSessions[i].getUserId( ) ) ) )
				{
					vGroupsToConsider.add( new Long( aUserSessions[i].getUserId( ) ) );
				}
			}
		}
		if( vGroupsToConsider != null && !vGroupsToConsider.isEmpty( ) )
		{
			Iterator oGroupIterator = vGroupsToConsider.iterator( );
			long lGroupid = 0;
			double dGroupScore = 0;
			long lGroupScore = 0;
			TraineesScoreObject oGroupScoreObj = null;
			TraineesScoreObject oGroupScoreObjFromTable = null;
			while( oGroupIterator.hasNext( ) )
			{
				long[] aUserIds = null;
				// get group id
				lGroupid = Long.parseLong( String.valueOf( oGroupIterator.next( ) ) );
				try
				{
					// A failing lookup is logged and skips this group.
					aUserIds = m_oDeskUtilitySessionMgr.getUsersFromGroupId( lGroupid );
				}catch( Exception ex )	{
					oLogger.error( "Couldn't getAllUsersInGroupIds in updateContentScore ", ex );
				}
				if( aUserIds != null && aUserIds.length > 0 )
				{
					long lOneUserId = 0;
					// each group starts from the current user's own score
					long lGroupTotal = lScore;
					for( int i = 0; i < aUserIds.length; i++ )
					{
						lOneUserId = aUserIds[i];
						if( lOneUserId != lUserId )
						{
							// Members without a score record get one created with score 0, which
							// then counts as 0 in the mean.
							TraineesScoreObject oTraineesScoreObj = getOrCreateTraineesScore( lOneUserId, 2,
									lContentId, iContentType );
							if( oTraineesScoreObj != null )
							{
								// add the trainee's score to the group total
								lGroupTotal += oTraineesScoreObj.getScore( );
							}
						}
					}
					// For example the user at 80 and two other members at 60 and 70 give 210 / 3 =
					// 70; the same rounding rules as for a CA then apply.
					dGroupScore = ( ( double ) lGroupTotal ) / aUserIds.length;
					if( ( dGroupScore > 0 ) && ( dGroupScore <= 1 ) )
					{
						// we set to 1% for below 1
						lGroupScore = 1;
					}else if( dGroupScore == 100.0 )	{
						// if it's exactly 100, then make it 100%
						lGroupScore = 100;
					}else if( dGroupScore >= 99.5 )	{
						// if it's above 99.5, then make it 99
						lGroupScore = 99;
					}else	{
						lGroupScore = Math.round( dGroupScore );
					}
					// The group score is stored as trainee type 1 under the group id, keeping its
					// optional flag.
					updateOrCreateTraineesScore( lGroupid, 1,	lContentId, iContentType, -1, lGroupScore );
				}
			}
		}
	}

	/**
   * Returns the trainee scores matching the where clause as an array.
   * @param sWhere String
   * @return TraineesScoreObject[]
   */
	private TraineesScoreObject[] getTraineesScores( String sWhere )
	{
		// Returns the score records matching the where clause, null when none or the finder fails.
		// Null entries in the collection are skipped, leaving the last slots of the array null.
		Collection oCols = null;
		TraineesScoreObject[] oTraineesScore = null;
		try
		{
			oCols = m_oTraineesScoreLocalHome.findBySQL( sWhere, null, 1, -1 );
		}catch( FinderException ex )	{
			oLogger.error( "could not getTraineeScores in SessionManagerEJB " );
		}
		if( ( oCols != null ) && ( !oCols.isEmpty( ) ) )
		{
			Iterator oIterator = oCols.iterator( );
			int iCount = 0;
			// Sized from the collection before null entries are skipped.
			oTraineesScore = new TraineesScoreObject[oCols.size( )];
			while( oIterator.hasNext( ) )
			{
				TraineesScoreLocal oTraineeScoreLocal = ( TraineesScoreLocal ) oIterator.next( );
				if( oTraineeScoreLocal != null )
				{
					oTraineesScore[iCount] = oTraineeScoreLocal.getValueObject( );
					iCount++;
				}
			}
		}
		return oTraineesScore;
	}

	/**
   * Deletes the trainee scores matching the where clause.
   * @param sWhere String
   * @return boolean
   */
	public boolean deleteTraineesScore( String sWhere )
	{
		// Bulk delete by where clause; finder or remove failures are logged and give false.
		boolean bDeleted = false;
		try
		{
			bDeleted = m_oTraineesScoreLocalHome.deleteItems( sWhere );
		}catch( FinderException ex )	{
			oLogger.error( "could not find record " + sWhere );
		}catch( RemoveException ex )	{
			oLogger.error( "could not delete record " + sWhere );
		}
		return bDeleted;
	}

	/**
   * return the score for the content of the trainee's score object, return 0 if score object could not be found
   * @param oTraineeScoreObj TraineesScoreObject
   * @return long
   */
	public long getScore( TraineesScoreObject oTraineeScoreObj )
	{
		// Reads the record without creating one.
		long lScore = 0;
		TraineesScoreObject oTraineesScores = getTraineesScore( oTraineeScoreObj );
		if( oTraineesScores != null )
		{
			lScore = oTraineesScores.getScore( );
		}
		return lScore;
	}

	/**
   * return an array of scores for an array userid/contentid pairs
   * @param aTraineeScoreObj TraineesScoreObject[]
   * @return long[]
   */
	public long[] getScore( TraineesScoreObject[] aTraineeScoreObj )
	{
		// The result is parallel to the input, with 0 for pairs that have no record; null input
		// gives null.
		long[] aScore = null;
		if( aTraineeScoreObj != null )
		{
			aScore = new long[aTraineeScoreObj.length];
			for( int i = 0; i < aTraineeScoreObj.length; i++ )
			{
				long lScore = getScore( aTraineeScoreObj[i] );
				aScore[i] = lScore;
			}
		}
		return aScore;
	}

	public boolean updateActivity( ActivityObject oActivity )
	{
		// Writes the activity over its stored row, found by activity id; a missing row is logged
		// and gives false.
		ActivitiesLocal oActivityLocal = null;
		try
		{
			oActivityLocal = m_oActivitiesLocalHome.findByPrimaryKey( new Long( oActivity.getActivityId( ) ) );
		}catch( Exception e )	{
			oLogger.error( "findbyPK exeption in SessionManagerEJB.updateActivity", e );
		}
		if( oActivityLocal != null )
		{
			return oActivityLocal.setActivity( oActivity );
		}
		return false;
	}

	/**
   * Returns the status built from the trainee's score and the content's optional flag.
   * @param lTraineeId long
   * @param lContentId long
   * @param iContentType int
   * @param lDomainId long
   * @return int[]
   */
	public int[] getContentStatus( long lTraineeId, long lContentId, int iContentType, long lDomainId )
	{
		// Builds [status, optional flag] from the user's score record, creating a record with
		// score 0 when none exists. Status is 2 for scores 25 to below 75, 4 for 75 and above, and
		// 0 otherwise, including scores 0 to 24; for example 30 gives 2 and 10 gives 0.
		TraineesScoreObject oTrainee = null;
		int[] iStatus = new int[2];
		int iScoreStatus = 0;
		int iContentOptional = 0;
		long lScore = 0;
		// Creates the record if missing, so a fresh record reads as score 0 and status 0.
		oTrainee = getOrCreateTraineesScore( lTraineeId, 2, lContentId, iContentType );
		if( oTrainee != null )
		{
			iContentOptional = oTrainee.getContentoptional( );
			lScore = oTrainee.getScore( );
			if( lScore < 0 )
			{
				// negative : no score
				iScoreStatus = 0;
			}else if( ( lScore >= 25 ) && ( lScore < 75 ) )	{
				// 25 - 75 : InProgress
				iScoreStatus = 2;
			}else if( lScore >= 75 ) {
				// above 75 : Completed
				iScoreStatus = 4;
			}
		} else{
			iScoreStatus = 0;
		}

		iStatus[0] = iScoreStatus;
		iStatus[1] = iContentOptional;
		return iStatus;
	}

	/**
   * @param lTraineeId long
   * @param aContentObject ContentObjectAbs[]
   * @param lDomainId long
   * @return int[][]
   */
	public int[][] getContentStatus( long lTraineeId, ContentObjectAbs[] aContentObject, long lDomainId )
	{
		// One [status, optional] pair per content object; null or empty input gives null.
		int[][] iStatus = ( int[][] ) null;
		if( aContentObject != null && aContentObject.length > 0 )
		{
			iStatus = new int[aContentObject.length][2];
			for( int i = 0; i < iStatus.length; i++ )
			{
				iStatus[i] = getContentStatus( lTraineeId, aContentObject[i].getId( ),	aContentObject[i].getType( ), lDomainId );
			}
		}
		return iStatus;
	}

	/**
   * @param oTraineeTemp TraineesScoreObject
   */
	private void updateOrCreateTraineesScore( TraineesScoreObject oTraineeTemp )
	{
		// Writes the record's own optional flag and score through the keyed variant.
		updateOrCreateTraineesScore( oTraineeTemp.getTraineeid( ), oTraineeTemp.getTraineeType( ),
				oTraineeTemp.getContentid( ), oTraineeTemp.getContentType( ), oTraineeTemp.getContentoptional( ), oTraineeTemp.getScore( ) );
	}

	/**
   * trainees score for a trainee a scorm
   * @param lUserId long
   * @param iUserType int
   * @param lContentId long
   * @param iContentType int
   * @param iOptional int
   * @param lScore long
   * @return TraineesScoreObject
   */
	public TraineesScoreObject updateOrCreateTraineesScore( long lUserId, int iUserType, long lContentId, int iContentType, int iOptional, long lScore )
	{
		// Updates the score record keyed by user, user type, content and content type, or creates
		// it. An iOptional of -1 keeps the stored flag and an lScore of -1 keeps the stored score;
		// optional content is always written with score 100. Returns the written value, or null
		// when the update reports false or creation fails. New records get domain id 1.
		TraineesScoreObject oTraineesScoreReturn = null;
		TraineesScoreLocal oTraineesScoreLocal = null;
		try
		{
			// Any lookup failure is treated as no record, which leads to creation.
			TraineesscorePk oTraineesscorePk = new TraineesscorePk( lUserId, iUserType, lContentId, iContentType );
			oTraineesScoreLocal = m_oTraineesScoreLocalHome.findByPrimaryKey( oTraineesscorePk );
		}catch( Exception ex )	{
			oTraineesScoreLocal = null;
		}
		if( oTraineesScoreLocal != null )
		{
			TraineesScoreObject oTraineeTemp = oTraineesScoreLocal.getValueObject( );
			// For example iOptional 1 and lScore -1 on a record at 40 store optional 1 and score
			// 100, while iOptional 0 and lScore -1 keep 40.
			if( iOptional > -1 )
			{
				oTraineeTemp.setContentoptional( iOptional );
			}
			// optional content always scores 100
			if( oTraineeTemp.getContentoptional( ) == 1 )
			{
				// The forced score applies even when the caller passed -1.
				lScore = 100;
			}
			if( lScore > -1 )
			{
				oTraineeTemp.setScore( lScore );
			}
			oTraineesScoreLocal.setTraineesScore( oTraineeTemp );
			boolean bUpdated = oTraineesScoreLocal.setTraineesScore( oTraineeTemp );
			if( bUpdated )
			{
				oTraineesScoreReturn = oTraineeTemp;
			}
		}else	{
			// A new record starts from the value object's defaults for any field not set below.
			TraineesScoreObject oTraineesScoreObj = new TraineesScoreObject( );
			oTraineesScoreObj.setContentid( lContentId );
			oTraineesScoreObj.setContentType( iContentType );
			oTraineesScoreObj.setTraineeid( lUserId );
			oTraineesScoreObj.setTraineeType( iUserType );
			oTraineesScoreObj.setDomainid( 1 );
			if( iOptional > -1 )
			{
				oTraineesScoreObj.setContentoptional( iOptional );
			}
			// optional content always scores 100
			if( oTraineesScoreObj.getContentoptional( ) == 1 )
			{
				lScore = 100;
			}
			if( lScore > -1 )
			{
				oTraineesScoreObj.setScore( lScore );
			}
			// The created value is returned as read back from the entity.
			TraineesScoreObject oTraineesScore = createTraineesScore( oTraineesScoreObj );
			if( oTraineesScore != null )
			{
				oTraineesScoreReturn = oTraineesScore;
			}
		}
		return oTraineesScoreReturn;
	}

	/**
   * Creates a new Traineesscore object
   * @param oTraineesScoreNew TraineesScoreObject
   * @return TraineesScoreObject
   */
	public TraineesScoreObject createTraineesScore( TraineesScoreObject oTraineesScoreNew )
	{
		// Null input or a failed create, whose exception is swallowed, gives null.
		TraineesScoreLocal oTraineesScoreLocal = null;
		if( oTraineesScoreNew != null )
		{
			try
			{
				oTraineesScoreLocal = m_oTraineesScoreLocalHome.create( oTraineesScoreNew );
			}catch( Exception e ) {}
		}
		if( oTraineesScoreLocal != null )
		{
			return oTraineesScoreLocal.getValueObject( );
		}
		return null;
	}

	/**
   * gets score for a trainee given a scorm (if does not exist). creates score if necessary
   * @param lUserId long
   * @param iUserType int
   * @param lContentId long
   * @param iContentType int
   * @return TraineesScoreObject
   */
	public TraineesScoreObject getOrCreateTraineesScore( long lUserId, int iUserType, long lContentId, int iContentType )
	{
		// Returns the existing record, or creates one with score 0, optional 0 and domain id 1;
		// null only if that creation fails.
		TraineesScoreObject oTraineesScoreObject = null;
		try
		{
			// no exception is thrown out of this method
			oTraineesScoreObject = getTraineesScore( lUserId, iUserType, lContentId, iContentType );
		}catch( Exception ex )	{
			oTraineesScoreObject = null;
		}
		if( oTraineesScoreObject == null )
		{
			TraineesScoreObject oTraineesScoreObj = new TraineesScoreObject( );
			oTraineesScoreObj.setContentid( lContentId );
			oTraineesScoreObj.setContentType( iContentType );
			oTraineesScoreObj.setTraineeid( lUserId );
			oTraineesScoreObj.setTraineeType( iUserType );
			oTraineesScoreObj.setContentoptional( 0 );
			oTraineesScoreObj.setDomainid( 1 );
			oTraineesScoreObj.setScore( 0 );
			oTraineesScoreObject = createTraineesScore( oTraineesScoreObj );
		}
		return oTraineesScoreObject;
	}


	public TraineesScoreObject getTraineesScore(long lUserId, int iUserType, long lContentId, int iContentType) {
		// Null when no record exists for the key or the lookup fails.
		TraineesScoreObject oTraineesScores = null;
		try {
			TraineesscorePk oTraineesscorePk = new TraineesscorePk(lUserId, iUserType, lContentId, iContentType);
			TraineesScoreLocal oTraineesScoreLocal = m_oTraineesScoreLocalHome.findByPrimaryKey(oTraineesscorePk);
			if (oTraineesScoreLocal != null) {
				oTraineesScores = oTraineesScoreLocal.getValueObject();
			}
		} catch (Exception ex) {	}
		return oTraineesScores;
	}

	/**
	 * Same lookup keyed from the fields of a record.
	 */
	private TraineesScoreObject getTraineesScore(TraineesScoreObject oTraineeScoreObj) {
		TraineesScoreObject oTraineesScores = null;
		try {
			TraineesscorePk oTraineesscorePk = new TraineesscorePk(oTraineeScoreObj.getTraineeid(),
					oTraineeScoreObj.getTraineeType(), oTraineeScoreObj.getContentid(), oTraineeScoreObj.getContentType());
			TraineesScoreLocal oTraineesScoreLocal = m_oTraineesScoreLocalHome.findByPrimaryKey(oTraineesscorePk);
			if (oTraineesScoreLocal != null) {
				oTraineesScores = oTraineesScoreLocal.getValueObject();
			}
		} catch (Exception ex) {	}
		return oTraineesScores;
	}

  /**
   * Looks up the receiver and mails them; a failing lookup throws to the caller.
   */
  private void sendMail(long receiverid, String senderemail, String emailtemplate, Hashtable hVars, boolean sendreceiverlogin, Date startdate, Date endate) throws Exception {
    UserValue oUser = getUser(receiverid);
    sendMail(oUser, senderemail, emailtemplate, hVars, sendreceiverlogin, startdate, endate);
  }

  /**
   * Sends the template to the user in their locale, doing nothing when the user, their address or
   * the sender address is missing. Login, decrypted password and dates formatted for the user's
   * locale are written into hVars in place, so these keys stay in the table for later calls
   * sharing it.
   */
  private void sendMail(UserValue oUser, String senderemail, String emailtemplate, Hashtable hVars, boolean sendreceiverlogin, Date startdate, Date endate) throws Exception {
    if (oUser!=null && oUser.getEmail()!=null && senderemail!=null) {
      if (sendreceiverlogin) {
        // With sendreceiverlogin false the login and password keys are not touched, so values from
        // an earlier call on the same table remain.
        hVars.put("login", oUser.getLogin());
        String sPassword = m_oUserManager.getDecryptedPassword(oUser.getPassword());
        hVars.put("password", sPassword);
      }
      // Dates are formatted in the receiver's locale; a null date leaves any earlier value in
      // hVars.
      if (startdate!=null) {
        String sStartDate = DateUtils.displayDate(startdate, oUser.getLocale());
        hVars.put("startdate", sStartDate);
      }
      if (endate!=null) {
        String sEndDate = DateUtils.displayDate(endate, oUser.getLocale());
        hVars.put("enddate", sEndDate);
      }
      String sMailTo = oUser.getEmail();
      // The three null arguments are passed to the topics manager as they are.
      m_oTopicsManager.send(emailtemplate, oUser.getLocale(), senderemail, sMailTo, null, null, null, hVars);
    }
  }

  /**
   * Delete the tutorSessions specified by 'where' parameter
   *
   */
  public boolean deleteTutorSessions(String sWhere) throws Exception {
    // Deletes each tutor row matching the where clause one by one and returns false if any delete
    // reports false; no matching rows gives true.
    boolean bDelete = true;
    TutorSessionManager oTutorSessionManager = null;
		oTutorSessionManager = m_oTutorSessionManagerHome.create();
		// Rows are read through getTutorSessions, where a null or empty where selects every row.
		TutorSessionObject[] oTutorSessionObjs = getTutorSessions(sWhere, null, 1, -1);
    if (oTutorSessionObjs!=null && oTutorSessionObjs.length>0) {
      oTutorSessionManager = m_oTutorSessionManagerHome.create();
      if (oTutorSessionManager!=null) {
        for (int i = 0; i < oTutorSessionObjs.length; i++)
          bDelete &= oTutorSessionManager.deleteTutorSession(oTutorSessionObjs[i]);
      }
    }
    return bDelete;
  }

  /**
   * Tutor rows of one user in one session and domain.
   */
  private boolean deleteTutorSessionByUserId(long userid, long domainid, long sessionid) throws Exception {
    String sWhere = new StringBuffer().append("sessionid=").append(sessionid).append(" and userid=").append(userid).append(" and domainid=").append(domainid).toString();
    return deleteTutorSessions(sWhere);
  }

  /**
   * Gets the users and groups assigned to the tutor,
   * either from the given activity or from the whole session.
   */
  public Hashtable getTutored(long lSessionid,  long lActivityid,long m_lCurrentUserId) {
    // Returns the users and groups a tutor follows, under "users" and "groups". If the tutor has a
    // row for the given activity, they are read from that activity's user sessions; otherwise from
    // the tutor's rows across the whole session, taking each row's user or group. Homes are
    // reloaded when the tutor manager is missing. Any failure returns null.
    Hashtable hTutored = null;
    try {
      if (m_oTutorSessionManager == null) {
        loadHomes();
      }
      if (m_oTutorSessionManager != null) {
        TutorSessionObject[] aTutorSessionObject = null;
        Vector vUserId = new Vector(10);
        Vector vGroupId = new Vector(10);
        Long oUserId = null;
        // ici le choix activite
        StringBuffer sbWhere = new StringBuffer("sessionid =").append(lSessionid).append(" AND tutorid=").append(m_lCurrentUserId).append(" AND activityid=").append(lActivityid);
        // The first query checks whether this tutor is assigned to this activity.
        aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);

        // With an activity assignment, every user and group enrolled in the activity is followed.
        if ( aTutorSessionObject!=null && aTutorSessionObject.length>=1 ) {
          //l'activite est affectee au tuteur, on recupere les userSessions correspondantes
          sbWhere = new StringBuffer("sessionid=").append(lSessionid).append(" AND activityid=").append(lActivityid);
          UserSessionObject[] aUserSessionObjects=null;
          aUserSessionObjects= getUserSessions(sbWhere.toString(), null, 1, -1);
          if(aUserSessionObjects!=null && aUserSessionObjects.length>0){
            for(int j=0;j<aUserSessionObjects.length;j++){
              // usertype 2 = user, 1 = group
              if(aUserSessionObjects[j].getUserType()==2){
                oUserId = new Long(aUserSessionObjects[j].getUserId());
                if (!vUserId.contains(oUserId)){
                  vUserId.add(oUserId);
                }
              }
              else if(aUserSessionObjects[j].getUserType()==1){
                oUserId=new Long(aUserSessionObjects[j].getUserId());
                if(!vGroupId.contains(oUserId)){
                  vGroupId.add(oUserId);
                }
               }
            }//fin for
          }//fin if aUserSessionObjects!=null
        }//fin if aTutorSessionObject!=null
        else{//sinon on cree une liste all partiel ou total
          //la requete suivante ne tient pas compte de l'activite
          sbWhere=new StringBuffer("sessionid=").append(lSessionid).append(" AND tutorid=").append(m_lCurrentUserId);
          // Without one, only the users and groups named on the tutor's own rows in the session
          // are followed.
          aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);


          if (aTutorSessionObject != null) {
            for (int i = 0; i < aTutorSessionObject.length; i++) {
              if (aTutorSessionObject[i].getUserId() > 0) {
                oUserId = new Long(aTutorSessionObject[i].getUserId());
                if (!vUserId.contains(oUserId)) {
                  vUserId.add(oUserId);
                }
              }
              else if (aTutorSessionObject[i].getGroupId() > 0) {
                oUserId = new Long(aTutorSessionObject[i].getGroupId());
                if (!vGroupId.contains(oUserId)) {
                  vGroupId.add(oUserId);
                }
              }
            }
          } //fin if activite prise totale
        } //fin else pb activite prise par tuteur

        // Ids were de-duplicated above, so each user and group is read once; arrays may be empty
        // but are never null.
        UserValue[] aUserValue = new UserValue[vUserId.size()];
        UserValue oUserValue = null;
        for (int i = 0; i < vUserId.size(); i++) {
          oUserId = (Long) vUserId.elementAt(i);
          oUserValue = getUser(oUserId.longValue());
          aUserValue[i] = oUserValue;
        }
        GroupValue[] aGroupValue = new GroupValue[vGroupId.size()];
        GroupValue oGroupValue = null;
        for (int i = 0; i < vGroupId.size(); i++) {
          oUserId = (Long) vGroupId.elementAt(i);
          oGroupValue = getGroup(oUserId.longValue());
          aGroupValue[i] = oGroupValue;
        }

        // The table always holds both keys when no exception occurred.
        hTutored = new Hashtable(2);
        hTutored.put("users", aUserValue);
        hTutored.put("groups", aGroupValue);
      }
    }catch (Exception ex) {
      hTutored = null;
      System.err.println(new StringBuffer().append("Error in getTutored() ").append(ex).toString());
    }
    return hTutored;
  } //fin getTutored

  /**
   * Gets the group with the given id, or null on a remote error.
   */
  private GroupValue getGroup(long lGroupId) {
    // Reloads homes when the group manager is missing; a remote failure is printed and gives null.
    GroupValue oGroupValue = null;
    try {
      if (m_oGroupManager == null)  loadHomes();
      oGroupValue = m_oGroupManager.getGroup(new Long(lGroupId));
    } catch (RemoteException ex) {
      oGroupValue = null;
      System.err.println(new StringBuffer().append("Error in SessionManagerEJB.getGroup() : ").append(ex).toString());
    }
    return oGroupValue;
  } //fin getGroup

  public TutorSessionObject[] getTutorSessions(String where, String sOrderBy, int from, int nb) throws Exception {
    // A null or empty where becomes 0=0; any error, including a failed create, gives null.
    TutorSessionObject[] oTutorSessionObjs = null;
    TutorSessionManager oTutorSessionManager = null;
    Collection oCols = null;
    int iCount = 0;
    String sWhere = where!=null&&where.length()>0 ? where : "0=0";
    try {
      oTutorSessionManager = m_oTutorSessionManagerHome.create();
      if (oTutorSessionManager!=null) {
        oTutorSessionObjs = oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
      }
    } catch (Exception ex) {
    }
    return oTutorSessionObjs;
  }


  public Vector getUserSessionsVector(String where, String sOrderBy, int from, int nb) {
    // Same as getUserSessions but returns a Vector; null when nothing matches or the finder fails.
    Vector vUserSessionObjs = null;
    Collection oCols = null;
    String sWhere = where!=null&&where.length()>0 ? where : "0=0";
    try {
      oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
    } catch (Exception ex) {
    }
    if (oCols!=null && oCols.size()>0) {
      vUserSessionObjs = new Vector(oCols.size());
      Iterator oIterator = oCols.iterator();
      while(oIterator.hasNext()) {
        UserSessionsLocal oUserSessionLocal = (UserSessionsLocal)oIterator.next();
        vUserSessionObjs.add(oUserSessionLocal.getValueObject());
      }
    }
    return vUserSessionObjs;
  }


  /**
   * @todo : clean that big code
   * @param sessionid long
   * @param tutorid long
   * @param domainid long
   * @param activityid long
   * @return Vector
   */
  public Vector getUserSessionsVector(long sessionid, long tutorid, long domainid, long activityid) throws Exception {
    // Collects the user sessions of one activity that a tutor follows in a session: all user
    // sessions of the activity when a tutor row names that activity, plus those of each group or
    // user named on the tutor's rows, restricted to the activity. Results are appended without
    // de-duplication, so a user session reached by two rows appears twice.
    String sWhere = new StringBuffer().append("tutorid=").append(tutorid).
        append(" AND sessionid=").append(sessionid).
        append(" AND domainid=").append(domainid).toString();

    Vector vUserSessionObject = new Vector();
    TutorSessionObject[] oTutorSessions = getTutorSessions(sWhere, null, 1, -1);
    if (oTutorSessions != null && oTutorSessions.length > 0) {
      for (int i = 0; i < oTutorSessions.length; i++) {
        long lActivityId = oTutorSessions[i].getActvityId();
        long lGroupId = oTutorSessions[i].getGroupId();
        long lUserId = oTutorSessions[i].getUserId();

        // Rows naming another activity, or none, add nothing through this branch.
        if (lActivityId > 0 && lActivityId == activityid) {
          String sWhere1 = new StringBuffer().append("activityid=").append(lActivityId).append(
              " AND domainid=").append(domainid).append(" AND sessionid=").append(
              sessionid).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
        // A group row adds the group's user sessions for this activity.
        if (lGroupId > 0) {
          String sWhere1 = new StringBuffer().append("usertype=1 AND userid=").append(lGroupId).
              append(" AND domainid=").append(domainid).append(" AND sessionid=").
              append(sessionid).toString();

          // The activity filter is appended as a second step to the group clause.
          sWhere1 = new StringBuffer().append(sWhere1).append(" AND activityid=").
              append(activityid).toString();

          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
       // A user row adds that user's sessions for this activity.
       if (lUserId > 0 ) {
          String sWhere1 = new StringBuffer().append("usertype=2 AND userid=").append(lUserId).
              append(" AND domainid=").append(domainid).append(" AND sessionid=").
              append(sessionid).toString();
          sWhere1 = new StringBuffer().append(sWhere1).append(" AND activityid=").
              append(activityid).toString();

          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
      }
    }

    return vUserSessionObject;
}

  /**
   * @todo : clean that big code
   * @param sessionid String
   * @param tutorid long
   * @param domainid long
   * @return Vector
   */
  public Vector getUserSessionsVector(String sessionid, long tutorid, long domainid) throws Exception {
    // Same as above but across all activities of the session: a tutor row naming any activity
    // contributes all its user sessions, and group and user rows are not limited to one activity.
    // The id string is trimmed and must parse as a long.
    long lSessionId = Long.parseLong(sessionid.trim());
    String sWhere = new StringBuffer().append("tutorid=").append(tutorid).append(
        " AND sessionid=").append(lSessionId).append(" AND domainid=").append(
        domainid).toString();

    Vector vUserSessionObject = new Vector();
    TutorSessionObject[] oTutorSessions = getTutorSessions(sWhere, null, 1, -1);
    if (oTutorSessions != null && oTutorSessions.length > 0) {
      for (int i = 0; i < oTutorSessions.length; i++) {
        long lActivityId = oTutorSessions[i].getActvityId();
        long lGroupId = oTutorSessions[i].getGroupId();
        long lUserId = oTutorSessions[i].getUserId();

        // Every activity the tutor is assigned to in the session adds all its user sessions.
        if (lActivityId > 0) {
          String sWhere1 = new StringBuffer().append("activityid=").append(
              lActivityId).append(" AND domainid=").append(domainid).append(
                  " AND sessionid=").append(
              lSessionId).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
        if (lGroupId > 0) {
          String sWhere1 = new StringBuffer().append("usertype=1 AND userid=").append(lGroupId).append(" AND domainid=").append(
                  domainid).append(" AND sessionid=").
              append(
              lSessionId).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
        if (lUserId > 0) {
          String sWhere1 = new StringBuffer().append("usertype=2 AND userid=").append(lUserId).append(" AND domainid=").append(
                  domainid).append(" AND sessionid=").append(
              lSessionId).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
      }
    }
    return vUserSessionObject;
  }

  /**
   * Separates Users and Groups and checks if the user is not doubled
   * in case where user and group are sent.
   *
   * @param vAll
   * @return
   */
  private Vector checkDuplicateUsersGroups(Vector vAll) {
    // Splits user sessions into users (type 2) and groups (type 1). With both present,
    // checkDuplicateUsers keeps all group rows and adds only the users not found among the groups'
    // user ids; otherwise the single non-empty side, or the possibly empty group list, is
    // returned. Null input gives null.
    Vector vResult = null;
    Vector vUsers = null;
    Vector vGroups = null;
    UserSessionObject oUserSessionObject = null;
    int iType = 0;
    if (vAll != null) {
      vUsers = new Vector();
      vGroups = new Vector();
      for (int i = 0; i < vAll.size(); i++) {
        oUserSessionObject = (UserSessionObject) vAll.get(i);
        iType = oUserSessionObject.getUserType();
        if (iType == 2) {
          vUsers.add(oUserSessionObject);
        } else if (iType == 1) {
          vGroups.add(oUserSessionObject);
        }
      }
      // Rows of other types are dropped by the split above.
      if (vUsers != null && vUsers.size() > 0) {
        if (vGroups != null && vGroups.size() > 0) {
          vResult = checkDuplicateUsers(vGroups, vUsers);
        } else {
          vResult = vUsers;
        }
      } else {
        vResult = vGroups;
      }
    }
    return vResult;
  }

  /**
   * Gets the allowed session for the userId, his role and the domainId
   *
   * @param lUserId long
   * @param lRoleId long
   * @param lDomainId long
   * @param sOrder String : name of the order
   * @param oCurrentDate Date
   * @return SessionObject[]
   */
  public SessionObject[] getAllowedSessions(long lUserId, long lRoleId, long lDomainId, String sOrder, Date oCurrentDate) throws Exception{
    // Finds the sessions the user can enter now with the given role: sessions where the user is
    // enrolled directly with that role, plus sessions of groups containing the user whose group
    // type equals the role's type, limited to those whose start and end enclose oCurrentDate. With
    // an order given, results are ordered by start date first. Returns null when no session id is
    // found.
    SessionObject[] aoSessionObject = null;
    String sWhereUser = null;
    StringBuffer sbWhereGroup = new StringBuffer();
    StringBuffer sbWhereUserId = null;
    // Group contents where the user is a child of type 2 give the user's groups.
    sbWhereGroup.append("childid=").append(lUserId).append(" and domainid=").append(lDomainId);
    sbWhereGroup.append(" and childtype=").append(2);
    GroupValue[] aGroupValue = getGroups(sbWhereGroup.toString());
    sbWhereGroup = new StringBuffer();
    boolean boAddUserid = false;
    if (aGroupValue != null && aGroupValue.length > 0) {
      sbWhereGroup.append("domainid=").append(lDomainId);
      sbWhereGroup.append(" and usertype=").append(1);
      sbWhereUserId = new StringBuffer();
      if (aGroupValue.length > 0) {
        sbWhereUserId.append(" and userid in (");
        for (int i = 0; i < aGroupValue.length; i++) {
          GroupValue oGroup = aGroupValue[i];
          // The same role is looked up once per group.
          RoleValue oRoleValue = m_oSecurityManager.getRole(new Long(lRoleId));
          int iRoleType = 0;
          if (oRoleValue != null) {
            iRoleType = oRoleValue.getType();
          }
          // Only groups whose type matches the role type are used; if none match, no group clause
          // is added and no group lookup is made.
          if (oGroup.getType() == iRoleType) {
            boAddUserid = true;
            sbWhereUserId.append("'").append(oGroup.getGroupId()).append("',");
          }
        }
        // Drops the trailing comma after the last quoted group id.
        sbWhereUserId.deleteCharAt(sbWhereUserId.length() - 1);
        sbWhereUserId.append(")");
      }
      // The userid list is attached only when at least one group matched.
      if (boAddUserid) {
       sbWhereGroup.append(sbWhereUserId);
      }
    }

    // Direct enrolment must match user, role, domain and user type 2.
    sWhereUser = new StringBuffer().append("userid = ").append(lUserId).
                                  append(" AND userrole=").append(lRoleId).
                                  append(" AND domainid = ").append(lDomainId).
                                  append(" AND usertype = ").append(2).toString();

    UserSessionObject[] aoUserSessionObject = null;
		// Distinct-by-session keeps one row per session, so each session id is listed once per
		// source.
		aoUserSessionObject = getDistinctUserSessions(sWhereUser, null, 1, -1, true);
    UserSessionObject[] aGroupSessionObject = null;
    if (boAddUserid) {
    	aGroupSessionObject  = getDistinctUserSessions(sbWhereGroup.toString(), null, 1, -1, true);
    }
    int length = 0;
    if (aoUserSessionObject != null) {
      length += aoUserSessionObject.length;
    }
    if (aGroupSessionObject != null) {
      length += aGroupSessionObject.length;
    }
    // Sized for both sources; a session reached both directly and through a group appears twice in
    // the list.
    String[] aSessionIds = new String[length];
    int index = 0;
    if (aoUserSessionObject != null && aoUserSessionObject.length > 0) {
      for (int i = 0; i < aoUserSessionObject.length; i++) {
        if (aoUserSessionObject[i] != null) {
          String sSessionid = String.valueOf(aoUserSessionObject[i].getSessionId());
          aSessionIds[index] = sSessionid;
          index++;
        }
      }
    }
    if (aGroupSessionObject != null && aGroupSessionObject.length > 0) {
      for (int i = 0; i < aGroupSessionObject.length; i++) {
        if (aGroupSessionObject[i] != null) {
          String sSessionid = String.valueOf(aGroupSessionObject[i].getSessionId());
          aSessionIds[index] = sSessionid;
          index++;
        }
      }
    }
    if (aSessionIds != null && aSessionIds.length > 0) {
      // The id list becomes an IN clause, followed by a time window of the form t >= startdate AND
      // t <= enddate, where t is oCurrentDate in milliseconds.
      String sWhere = StringUtils.getInWhere("sessionid", aSessionIds);
      sWhere = new StringBuffer().append(sWhere).
               append(" AND ").
               append(oCurrentDate.getTime()).
               append(" >= startdate AND ").
               append(oCurrentDate.getTime()).
               append(" <= enddate").
               toString();
      try {
        // Start date always leads the ordering; with no order given, none is applied.
        if (sOrder != null && sOrder.length() > 0) {
          sOrder = new StringBuffer("startdate ASC, ").append(sOrder).toString();
        }
        aoSessionObject = getSessions(sWhere, sOrder, 1, -1);
      } catch (Exception ex) {
				if (oLogger.isInfoEnabled()) {
        	oLogger.info(new StringBuffer().append("Exception in getAllowedSessions()").append(ex).toString());
				}
      }
    }
    return aoSessionObject;
  }

  private GroupValue[] getGroups(String sWhere) {
    GroupValue[] aUserGroups = null;
    GroupContentValue[] aGroupContents = null;
    long[] aGroupIds = null;
    try {
      aGroupContents = m_oGroupManager.getGroupContents(sWhere);
      GroupContentValue oGroupContentValue = null;
      GroupValue oGroupValue = null;
      // A null content slot leaves id 0 in its place.
      long[] aGroupid = new long[aGroupContents.length];
      for (int i = 0; i < aGroupContents.length; i++) {
        oGroupContentValue = aGroupContents[i];
        if (oGroupContentValue != null) {
          long lGroupid = oGroupContentValue.getGroupId();
          aGroupid[i] = lGroupid;
        }
      }
       // Any failure, including a null content array, gives null.
       aUserGroups = m_oGroupManager.getGroups(aGroupid);
    } catch (Exception ex) {
      aUserGroups = null;
    }
    return aUserGroups;
  }


    /**
     * Appends to the group vector itself every user session whose user id is not among the values
     * of the table from getAllDistinctUserIdsInGroups, and returns that same vector. If that
     * lookup fails, null is returned.
     */
    private Vector checkDuplicateUsers(final Vector vUserSessionsByGroup,
        final Vector vUserSessionsByUser) {
        int iGroupSize = 0;
        int iUserSize = 0;
        Vector vResult = null;
        UserSessionObject oUserSession = null;
        long[] alGroupIds = null;
        Hashtable hUserIds = null;
        Long lUserId = null;

        if (vUserSessionsByGroup != null) {
            iGroupSize = vUserSessionsByGroup.size();
            if (vUserSessionsByUser != null) {
                iUserSize = vUserSessionsByUser.size();
                if (iUserSize > 0) {
                    // The group rows' user ids are the group ids.
                    alGroupIds = new long[iGroupSize];
                    for (int i = 0; i < iGroupSize; i++) {
                        oUserSession = (UserSessionObject) vUserSessionsByGroup
                            .get(i);
                        alGroupIds[i] = oUserSession.getUserId();
                    }
                    try {
                        hUserIds = m_oGroupManager
                            .getAllDistinctUserIdsInGroups(alGroupIds);
                    } catch (RemoteException e) {
                        hUserIds = null;
                    }
                    // Hashtable.contains tests values, not keys, so the user id is looked for
                    // among the table's values.
                    if (hUserIds != null) {
                        vResult = vUserSessionsByGroup;
                        for (int i = 0; i < iUserSize; i++) {
                            oUserSession = (UserSessionObject) vUserSessionsByUser
                                .get(i);
                            lUserId = new Long(oUserSession.getUserId());
                            if (!hUserIds.contains(lUserId)) {
                                vResult.add(oUserSession);
                            }

                        }
                    }
                } else {
                    vResult = vUserSessionsByGroup;
                }
            } else {
                vResult = vUserSessionsByGroup;
            }
        } else {
            if (vUserSessionsByUser != null) {
                vResult = vUserSessionsByUser;
            }
        }

        return vResult;
    }

    /**
     * Marks the given contents (and the SCOs below each given CA) as optional
     * or compulsory for the user.
     * 
     * @return true if every update succeeded, false otherwise.
     */
    public boolean calculatePath(Vector vCAOptional, Vector vCACompulsory,
        Vector vSCOOptional, Vector vSCOCompulsory, long lUserId, long lDomainId) {

        // Marks content as optional (1) or compulsory (0) for the user in four passes: optional
        // CAs, compulsory CAs, optional SCOs, compulsory SCOs. A later pass wins for content named
        // in several vectors. Returns false if any pass failed.
        boolean bReturn = true;

        if ((vCAOptional != null) && (vCAOptional.size() > 0)) {
            bReturn &= calculatePath(vCAOptional, 1, 1, lUserId, lDomainId);
        }
        if ((vCACompulsory != null) && (vCACompulsory.size() > 0)) {
            bReturn &= calculatePath(vCACompulsory, 1, 0, lUserId, lDomainId);
        }
        if ((vSCOOptional != null) && (vSCOOptional.size() > 0)) {
            bReturn &= calculatePath(vSCOOptional, 2, 1, lUserId, lDomainId);
        }
        if ((vSCOCompulsory != null) && (vSCOCompulsory.size() > 0)) {
            bReturn &= calculatePath(vSCOCompulsory, 2, 0, lUserId, lDomainId);
        }

        return bReturn;
    }

    /**
     * For each content id, writes the optional flag with score -1 so the stored score is kept,
     * unless the flag is 1, which stores 100. For a CA, every descendant from getAllChildren gets
     * the same flag first. The first exception stops the remaining ids and returns false.
     */
    private boolean calculatePath(final Vector vContent, int iContentType,
        int iOptional, long lUserId, long lDomainId) {
        boolean bReturn = true;
        long lContentId = 0;
        Vector vChildren = null;
        ContentObjectAbs oContentObjectAbs = null;

        if ((vContent != null) && (vContent.size() > 0)) {
            try {
                for (int i = 0; i < vContent.size(); i++) {
                    // Elements must be Long values; anything else throws and ends the pass with
                    // false.
                    lContentId = ((Long) vContent.get(i)).longValue();
                    if (iContentType == 1) { // CA aussi
                        vChildren = new Vector();
                        // getAllChildren fills the given vector with the descendants.
                        m_oContentManager.getAllChildren(vChildren, lContentId,
                            99L, 2, -1, 999999);
                        if ((vChildren != null) && (vChildren.size() > 0)) {
                            for (int j = 0; j < vChildren.size(); j++) {
                                oContentObjectAbs = (ContentObjectAbs) vChildren
                                    .elementAt(j);
                                updateOrCreateTraineesScore(lUserId,
                                    2, oContentObjectAbs
                                        .getId(), oContentObjectAbs.getType(),
                                    iOptional, -1L);
                            }
                        }
                    }
                    // The content itself is written after its descendants.
                    updateOrCreateTraineesScore(lUserId,
                        2, lContentId, iContentType,
                        iOptional, -1L);
                }
            } catch (Exception e) {
                bReturn = false;
            }
        }

        return bReturn;
    }

    /**
     * Clears the optional flag on every score record of the content, for all trainees; records
     * that were optional, held at 100 by updateOrCreateTraineesScore, are reset to score 0. Always
     * returns true.
     */
    private boolean reSetTraineeScoreOption(long lContentId) {
        boolean bReturn = true;
        TraineesScoreObject[] aoTrainees = null;
        TraineesScoreObject oTrainee = null;

        aoTrainees = getTraineesScores("contentid = " + lContentId);
        if ((aoTrainees != null) && (aoTrainees.length > 0)) {
            for (int i = 0; i < aoTrainees.length; i++) {
                oTrainee = aoTrainees[i];
                if (oTrainee != null) {
                    // Clearing the flag alone would keep the forced 100.
                    if (oTrainee.getContentoptional() == 1) {
                        oTrainee.setScore(0L);
                    }
                    // Written back through updateOrCreateTraineesScore with the record's own flag
                    // and score.
                    oTrainee.setContentoptional(0);
                    updateOrCreateTraineesScore(oTrainee);
                }
            }
        }
        return bReturn;
    }

    /**
     * Clears the flags on the content and, for a CA, on all its descendants; the result reflects
     * only the descendant passes and a failure to list them. A content id of 0 does nothing and
     * returns true.
     */
    public boolean reSetTreeTraineeScoreOption(long lContentId,
        int iContentType) {
        boolean bReturn = true;

        if (lContentId > 0) {
            reSetTraineeScoreOption(lContentId);

            if (iContentType == 1) { // CA aussi
                Vector vChildren = new Vector();
                ContentObjectAbs oContentObjectAbs = null;
                try {
                    // The same descendant listing as calculatePath.
                    m_oContentManager.getAllChildren(vChildren, lContentId,
                        99L, 2, -1,
                        999999);
                    if ((vChildren != null) && (vChildren.size() > 0)) {
                        for (int j = 0; j < vChildren.size(); j++) {
                            oContentObjectAbs = (ContentObjectAbs) vChildren
                                .elementAt(j);
                            bReturn &= reSetTraineeScoreOption(oContentObjectAbs
                                .getId());
                        }
                    }
                } catch (Exception e) {
                    bReturn = false;
                }
            }
        }
        return bReturn;
    }

    /**
     * Wrapper for calling incrementTree to load children only for the first
     * level
     */
    public Object incrementTree(Object oRoot, long id, long userid, long subjectid, int subjecttype, long lDomainId) {
        // Loads only the direct children of id.
        return incrementTree(oRoot, id, userid, subjectid, subjecttype, lDomainId,false);
    }
    
    /**
     * @param bLoadAll Request to load all children or just first level
     */
    public Object incrementTree(final Object oRoot, long id, long userid,
        long subjectid, int subjecttype, long lDomainId, boolean bLoadAll ) {
        // Builds or extends a Swing tree of ConcreteContentObject nodes for the user's view of a
        // course. With no root, the root is built from the CA that is the child of the first
        // structure row for id, subject id and subject type; an SCO root is logged and no
        // structure gives null. With a root, the existing node is marked as having its children
        // cached. In both cases the children of id are appended: CA children as uncached nodes,
        // loaded recursively when bLoadAll is set, and SCO children as leaves. Any exception is
        // logged and the tree built so far is returned.
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) oRoot;
        long lScore = 0;
        long lDeadline = 0;
        int iQuizprel = 0;
        ScormObject oScormObject = null;
        TraineesScoreObject oTraineesScoreObject = null;
        ConcreteContentObject oExistingObj = null;

        try {
            if (top == null) {
                StructureObject[] aoStructureObject = null;

                aoStructureObject = m_oContentManager
                    .getStructures("childid=" + id + " and subjectid="
                        + subjectid + " and subjecttype=" + subjecttype);

                // Only the first structure row is used.
                if (aoStructureObject != null) {
                    StructureObject oStructure = aoStructureObject[0];

                    // Child type 1 is a CA; an SCO root is refused.
                    if (oStructure.childtype == 1) {
                        // get TraineesScore for root
                        ConcreteContentObject oObj = new ConcreteContentObject();

                        ContentAggregationsObject oContentAggregationsObject = m_oContentManager
                            .getCA(oStructure.childid);
                        oObj.setContenttypeid(oContentAggregationsObject
                            .getContentTypeId());
                        oObj.setId(oContentAggregationsObject.getId());
                        oObj.setLabel(oContentAggregationsObject.getLabel());
                        oObj.setMinimumscore(oContentAggregationsObject
                            .getMinimumscore());
                        oObj.setMinimumtime(oContentAggregationsObject
                            .getDeadline());
                        // The root's deadline, minimum score and quiz flag are passed down; SCO
                        // children take the first two as their own minimum time and score.
                        lDeadline = oContentAggregationsObject.getDeadline();
                        lScore = oContentAggregationsObject.getMinimumscore();
                        oObj.setVisible(oContentAggregationsObject.getVisible());
                        oObj.setStatus(1);
                        // Status comes from the stored score through scoreToStatus; optional
                        // content shows status 3, and a computed status of 0 is raised to 1 for
                        // the root.
                        oTraineesScoreObject = getOrCreateTraineesScore(userid,
                            2,
                            oContentAggregationsObject.getId(),
                            1);
                        if (oTraineesScoreObject != null) {
                            oObj.setStatus(scoreToStatus(oTraineesScoreObject
                                .getScore()));
                            oObj.setOptional(oTraineesScoreObject
                                .getContentoptional());
                            if (oTraineesScoreObject.getContentoptional() == 1) {
                                oObj.setStatus(3);
                            }
                        }
                        if (oObj.getStatus() == 0) {
                            // cas ou les notes existaient déjà dans la base
                            // mais le user n'a pas encore fait le cours
                            oObj.setStatus(1);
                        }
                        // Totals come from stored SCORM values for the user; the raw score and
                        // total time must parse as long.
                        oScormObject = m_oScormManager.getScorm(lDomainId, id,
                            userid, "cmi.core.score.raw");
                        if (oScormObject != null) {
                            oObj.setTotalscore(Long
                                .parseLong(oScormObject.value));
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, id,
                            userid, "cybeo.core.total_time");
                        if (oScormObject != null) {
                            oObj.setTotaltimespent(Long
                                .parseLong(oScormObject.value));
                        }
                        // The root's children are loaded in this same call, so it is marked as
                        // cached.
                        oObj.setChildrencached(true);
                        oObj.setRule(oContentAggregationsObject.getRule());

                        // Number of SCO descendants, used by calculateScore as the divisor when
                        // saving.
                        int iChildren = m_oContentManager
                            .getAllSCOChildrenCount(oContentAggregationsObject
                                .getId(), subjectid, subjecttype);
                        oObj.setTotalchildren(iChildren);
                        oObj.setType(1);
                        iQuizprel = oContentAggregationsObject.getQuizprel();
                        oObj.setQuizprel(iQuizprel);
                        top = new DefaultMutableTreeNode(oObj);
                    } else {
                        oLogger
                            .fatal("cannot ask children for a sco:: this should not happen since there is a request for nothing!!!");
                    }
                }
                // else we ask a request for nothing we return null
            } else {
                // this root element already exists we inc its children
                oExistingObj = (ConcreteContentObject) top.getUserObject();
                lDeadline = oExistingObj.getMinimumtime();
                lScore = oExistingObj.getMinimumscore();
                oExistingObj.setChildrencached(true);
                top.setUserObject(oExistingObj);
                iQuizprel = oExistingObj.getQuizprel();
            }

            // Direct children of id for this subject.
            ContentObjectAbs[] aoContentObjectAbs = m_oContentManager
                .getChildren(id, subjectid, subjecttype);

            if (aoContentObjectAbs != null) {

                ConcreteContentObject oObj = null;
                ContentAggregationsObject oCA = null;
                ContentObjectsObject oSCO = null;
                
                DefaultMutableTreeNode oDefaultMutableTreeNode = null;

                for (int i = 0; i < aoContentObjectAbs.length; i++) {
                    // Type 1 children are CAs; any other type is handled as an SCO.
                    if (aoContentObjectAbs[i].getType() == 1) {
                        // get TraineesScore for CA
                        oCA = (ContentAggregationsObject) aoContentObjectAbs[i];
                        oObj = new ConcreteContentObject();
                        oObj.setContenttypeid(oCA.getContentTypeId());
                        oObj.setId(oCA.getId());
                        oObj.setLabel(oCA.getLabel());
                        oObj.setMinimumscore(oCA.getMinimumscore());
                        oObj.setMinimumtime(oCA.getDeadline());
                        oObj.setVisible(oCA.getVisible());
                        oTraineesScoreObject = getOrCreateTraineesScore(userid,
                            2, oCA.getId(),
                            1);
                        // With quiz flag 1 the status starts at 1; a score record, which
                        // getOrCreateTraineesScore normally provides, then replaces it.
                        if (iQuizprel == 1) {
                            oObj.setStatus(1);
                        }
                        if (oTraineesScoreObject != null) {
                            oObj.setStatus(scoreToStatus(oTraineesScoreObject
                                .getScore()));
                            oObj.setOptional(oTraineesScoreObject
                                .getContentoptional());
                            if (oTraineesScoreObject.getContentoptional() == 1) {
                                oObj.setStatus(3);
                            }
                        } else {
                            if (!getSysParamAsBoolean(
                                "ACTIVATE_ADVANCED_CONDITION",
                                lDomainId,
                                "cybeo2desk")) {
                                oObj.setStatus(1);
                            }
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oCA
                            .getId(), userid, "cmi.core.score.raw");
                        if (oScormObject != null) {
                            oObj.setTotalscore(Long
                                .parseLong(oScormObject.value));
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oCA
                            .getId(), userid, "cybeo.core.total_time");
                        if (oScormObject != null) {
                            oObj.setTotaltimespent(Long
                                .parseLong(oScormObject.value));
                        }
                        oObj.setType(1);
                        oObj.setQuizprel(iQuizprel);
                        // CA children are marked uncached so a later call with this node as root
                        // loads them.
                        oObj.setChildrencached(false);
                        int iChildrenCount = m_oContentManager
                            .getAllSCOChildrenCount(oCA.getId(), subjectid,
                                subjecttype);
                        // A CA with no SCO descendants shows as completed and gets 1 as child
                        // count, which is the divisor calculateScore uses.
                        if (iChildrenCount == 0) {
                            oObj
                                .setStatus(3);
                            oObj.setTotalchildren(1);
                        }
                        
                        // A CA with descendants keeps the total children value from the content
                        // object's default.
                        oDefaultMutableTreeNode = new DefaultMutableTreeNode(oObj);

                        // Recursion passes the new node as root, so only its children are added
                        // and its own data is kept.
                        if(bLoadAll) {
                            oDefaultMutableTreeNode = (DefaultMutableTreeNode) incrementTree(
                                    oDefaultMutableTreeNode, oCA.getId(), userid, subjectid, subjecttype,
                                    lDomainId,bLoadAll);
                        }
                        // Children are appended after any existing children of the root.
                        top.add(oDefaultMutableTreeNode);
                    } else {
                        // SCO child: added as a leaf node carrying its score
                        // and time data

                        oSCO = (ContentObjectsObject) aoContentObjectAbs[i];
                        // SCO leaves carry their parent's minimum score and deadline instead of
                        // their own.
                        oObj = new ConcreteContentObject();
                        oObj.setContenttypeid(oSCO.getContentTypeId());
                        oObj.setId(oSCO.getId());
                        oObj.setLabel(oSCO.getLabel());
                        // lScore and lDeadline here are the parent's values.
                        oObj.setMinimumscore(lScore);
                        oObj.setMinimumtime(lDeadline);
                        oTraineesScoreObject = getOrCreateTraineesScore(userid,
                            2, oSCO.getId(),
                            2);
                        if (iQuizprel == 1) {
                            oObj.setStatus(1);
                        }
                        if (oTraineesScoreObject != null) {
                            oObj.setStatus(scoreToStatus(oTraineesScoreObject
                                .getScore()));
                            oObj.setOptional(oTraineesScoreObject
                                .getContentoptional());
                            if (oTraineesScoreObject.getContentoptional() == 1) {
                                oObj.setStatus(3);
                            }
                        } else {
                            if (!getSysParamAsBoolean(
                                "ACTIVATE_ADVANCED_CONDITION",
                                lDomainId,
                                "cybeo2desk")) {
                                oObj.setStatus(1);
                            }
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oSCO
                            .getId(), userid, "cmi.core.score.raw");
                        if (oScormObject != null) {
                            // An SCO's raw score may hold a decimal and is truncated, for example
                            // 87.5 becomes 87; CA raw scores above are parsed as whole numbers.
                            oObj.setTotalscore((long) Double
                                .parseDouble(oScormObject.value));
                        }
                        oScormObject = m_oScormManager.getScorm(lDomainId, oSCO
                            .getId(), userid, "cybeo.core.total_time");
                        if (oScormObject != null) {
                            oObj.setTotaltimespent(Long
                                .parseLong(oScormObject.value));
                        }
                        oObj.setType(2);
                        oObj.setQuizprel(iQuizprel);
                        oObj.setChildrencached(true);
                        // A leaf counts as one child.
                        oObj.setTotalchildren(1);
                        // Leaves have no children to load.
                        top.add(new DefaultMutableTreeNode(oObj));
                    }
                }

            }
        } catch (Exception e) {
            oLogger.error("incrementTree::", e);

        }
        return top;
    }

    /**
     * Reads a system parameter and returns true when its value is 1.
     */
    public boolean getSysParamAsBoolean(String sName, long lDomainId,
        String sApplicationName) {
        // True only when the parameter parses to exactly 1; a missing parameter comes back as
        // null, which fails parsing and gives false, as does any other text.
        boolean boReturn = false;
        String sParam = "0";
        int iParam = 0;

        try {
            sParam = getSysParam(sName, lDomainId, sApplicationName);
        } catch (Throwable ex) {
            oLogger
                .error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : "
                    + ex.toString());
        }

        try {
            iParam = Integer.parseInt(sParam);
        } catch (NumberFormatException ex1) {
            oLogger
                .error("Couldn't convet SysParam as Integer : " + sName + "/" + sApplicationName + " : "
                    + ex1.toString());
            iParam = 0;
        }

        // For example "1" gives true and "0", "2" or "yes" give false.
        boReturn = iParam == 1;

        return boReturn;
    }

    /**
     * Reads a system parameter; returns null if it cannot be read.
     */
    private String getSysParam(String sName, long lDomainId,
        String sApplicationName) {
        // Returns null when the parameter cannot be read.
        String sSysParam = null;

        m_oSysparamsManager = getSysparamsManager();
        try {
            // A null manager throws here and is caught, giving null.
            sSysParam = m_oSysparamsManager.getParameter(sName, new Long(
                lDomainId), sApplicationName);
        } catch (Throwable ex) {
            sSysParam = null;
            oLogger
                .error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : "
                    + ex.toString());
        }
        return sSysParam;
    }

    protected SysparamsManager getSysparamsManager() {
        // Looked up by the home's class name rather than a java:comp/env entry; cached after the
        // first successful create and retried on later calls while null.
        if (m_oSysparamsManager == null) {
            try {
                SysparamsManagerHome oSysparamsManagerHome = null;

                oSysparamsManagerHome = (SysparamsManagerHome) EJBUtils
                    .getHome(
                        "fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome",
                        SysparamsManagerHome.class);

                if (oSysparamsManagerHome != null) {
                    m_oSysparamsManager = oSysparamsManagerHome.create();
                }
            } catch (Exception ex) {
                oLogger
                    .error("Couldn't create SysparamsManager : " + ex.toString());
            }
        }

        return m_oSysparamsManager;
    }

    /**
     * create SchedulerSessionManager.
     */
    protected SchedulerSessionManager getSchedulerSessionManager() {
        // Cached after the first successful create; a failed attempt is logged and retried on the
        // next call.
        if (m_oSchedulerSessionManager == null) {
            try {
                SchedulerSessionManagerHome oSchedulerSessionManagerHome = null;

                oSchedulerSessionManagerHome = (SchedulerSessionManagerHome) EJBUtils
                    .getHome(
                        "java:comp/env/ejb/SchedulerSessionManager",
                        SchedulerSessionManagerHome.class);

                if (oSchedulerSessionManagerHome != null) {
                    m_oSchedulerSessionManager = oSchedulerSessionManagerHome
                        .create();
                }
            } catch (Exception ex) {
                oLogger.error("Couldn't create SchedulerSessionManager : "
                    + ex.toString());
            }
        }

        return m_oSchedulerSessionManager;
    }

    /**
     * Saves the scores held in a tree built by incrementTree; returns true whenever a root is
     * given, since failures inside traverse are swallowed.
     */
    public boolean saveFormation(final Object oRoot, long lUserId,
        long lSubjectId, int iSubjectType, long lDomainid) {
        boolean bResult = false;

        if (oRoot != null) {
            traverse(oRoot, lUserId, lSubjectId, iSubjectType, lDomainid);
            bResult = true;
        }
        return bResult;
    }

    /**
     * Visits the nodes in preorder. Each CA node with a non-zero status writes its total time and
     * raw score to the SCORM store and its score record with the mean from calculateScore; each
     * SCO node with a non-zero status writes its raw score to both. Status 0 nodes are skipped,
     * and a user id of 0 or less skips everything. Failures on one node are swallowed and the walk
     * goes on.
     */
    private void traverse(final Object node, long lUserId, long lSubjectId,
        int iSubjectType, long lDomainid) {
        boolean bResult = false;
        ConcreteContentObject oCObj = null;
        DefaultMutableTreeNode oChild = null;
        long lScore = -1;
        Enumeration enumeration = null;
        if (node != null && lUserId > 0) {
            DefaultMutableTreeNode top = (DefaultMutableTreeNode) node;

            // Preorder visits each CA before its children.
            enumeration = top.preorderEnumeration();
            if (enumeration != null) {
                oCObj = null;
                while (enumeration.hasMoreElements()) {
                    oChild = (DefaultMutableTreeNode) enumeration.nextElement();
                    oCObj = (ConcreteContentObject) oChild.getUserObject();

                    // CA nodes are type 1; every other node is handled as a leaf.
                    if (oCObj.getType() == 1) {
                        if (oCObj.getStatus() != 0) {
                            try {
                                // The mean is computed before the SCORM writes and stored in the
                                // score record at the end.
                                lScore = calculateScore(oChild, lUserId);
                                bResult = m_oScormManager.updateScorm(
                                    lDomainid, oCObj.getId(), lUserId,
                                    "cybeo.core.total_time", Long
                                        .toString(oCObj.getTotaltimespent()));
                                // The raw score is written only after the time was stored
                                // successfully; the score record is written either way.
                                if (bResult) {
                                    bResult = m_oScormManager
                                        .updateScorm(lDomainid, oCObj.getId(),
                                            lUserId, "cmi.core.score.raw", Long
                                                .toString(oCObj
                                                    .getTotalscore()));
                                }
                                updateOrCreateTraineesScore(lUserId,
                                    2, oCObj
                                        .getId(), oCObj.getType(), 
                                    -1, lScore);
                            } catch (Exception ex) {

                            }
                        }
                    } else {

                        // Status 0 leaves are not saved.
                        if (oCObj.getStatus() != 0) {
                            try {
                                // A leaf's score record takes its raw score unchanged.
                                lScore = oCObj.getTotalscore();
                                bResult = m_oScormManager
                                    .updateScorm(lDomainid, oCObj.getId(),
                                        lUserId, "cmi.core.score.raw", Long
                                            .toString(lScore));

                                updateOrCreateTraineesScore(lUserId,
                                    2, oCObj
                                        .getId(), oCObj.getType(), 
                                    -1, lScore);
                            } catch (Exception ex) {

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Integer division of the node's total score by its child count; for example 250 over 3
     * children gives 83.
     */
    private long calculateScore(final Object node, long lUserId) {
        long lScore = -1;
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) node;
        ConcreteContentObject oCObj = (ConcreteContentObject) top
            .getUserObject();

        lScore = oCObj.getTotalscore() / oCObj.getTotalchildren();

        return lScore;
    }

    /**
     * Maps a node status to a percentage: 0 to -1, 1 to 0, 2 to 50 and any other status, including
     * 3, to 100; null gives -1.
     */
    private int convertToPercent(final ConcreteContentObject oCObj) {
        int iReturnVal = -1;

        if (oCObj != null) {
            int iStatus = oCObj.getStatus();

            // Status 0 gives -1, the same value as a null node.
            if (iStatus == 0) {
                iReturnVal = -1;
            } else if (iStatus == 1) {
                iReturnVal = 0;
            } else if (iStatus == 2) {
                iReturnVal = 50;
            } else {
                iReturnVal = 100;
            }
        }
        return iReturnVal;
    }
}
