package fr.quanenix.adae.cybeo.session.ejb;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.utils.SessionValidator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SessionManagerEJB implements SessionBean
{
	private SessionContext sessionContext = null;
	private ActivitiesLocalHome m_oActivitiesLocalHome;
	private UserSessionsLocalHome m_oUserSessionsLocalHome;
	private GroupManager m_oGroupManager = null;
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
	private UserManager m_oUserManager = null;
	private TutorSessionManager m_oTutorSessionManager = null;
	private ChatManager m_oChatManager = null;
	
	private boolean m_bTrainingManagerFistVal = false;
	
	private boolean CreateRTP(UserRoleObject[] oUsersAndRoles, SessionObject oSession, ActivityObject[] oActivityObjs)
	{
		boolean bReturn = true;
		
		Vector vUser = new Vector();
		Vector vTutor = new Vector();
		Vector vTutorTemp = new Vector();
		Vector vTutorAct = new Vector();
		
		UserRoleObject oUserAndRole;
		ActivityObject oActivityObj = new ActivityObject();
		if( ( oSession != null ) && ( oSession.getSessionId() > 0 ) )
		{
			if ( oUsersAndRoles != null && oUsersAndRoles.length > 0 )
			{   
			    //Retrieve the users and the tutor list for all the users selected
				for ( int i = 0; i < oUsersAndRoles.length; i++ )
				{
					oUserAndRole = oUsersAndRoles[ i ];
					
					if( oUserAndRole.getType() == 1 )
					{
						try
						{
							UserValue oGroupUsers[] = m_oGroupManager.getGroupUsers( oUserAndRole.getUserId(), oSession.getDomainId(), null );
							
							if ( ( oGroupUsers != null ) && ( oGroupUsers.length > 0 ) )
							{
								int iCount = 0;
								
								for ( iCount = 0; iCount < oGroupUsers.length; iCount++ )
								{
									if ( !vUser.contains( oGroupUsers[ iCount ].getId().toString() ) )
									{
										vUser.add( oGroupUsers[ iCount ].getId().toString() );
									}
								}
							}
						}
						catch( Exception e )
						{
							System.err.println( "CreateRTP -Error in Retrieving Users for Groups:" + e );
						}
					}
					else if ( !vUser.contains( "" + oUserAndRole.getUserId() ) )
					{
						vUser.add( "" + oUserAndRole.getUserId() );
					}
					
					if ( ( oUserAndRole.getTutorIds() != null ) && !oUserAndRole.getTutorIds().isEmpty() )
					{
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
			
			String sTrainingManager = "" + oSession.getTrainingManagerId();
			
			if ( ( sTrainingManager != null ) && !sTrainingManager.equalsIgnoreCase( "0" ) )
			{
				vTutor.add( sTrainingManager );
			}
			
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
			
			for (Iterator oIter = vUser.iterator(); oIter.hasNext();)
	        {	
	            String sUserid="";
	            sUserid= (String)oIter.next();
	            CreateRTPUser(oSession,Long.valueOf(sUserid).longValue());	        
	        }
		}
		else
		{
			bReturn = false ;
		}
		return bReturn;
	}
		
	private ActivityObject[] createActivities(SessionObject oSession, ActivityObject[] oActivityObjs)
	{
		ActivityObject[] ActivityIds = null;
		ActivityObject oObj;
		ActivityObject oActivityObj;
		
		int lCount = 0;
		int j = 0;
		Vector vTutorIds = null;
		
		Date dCurrentDate = new Date();
		
		try
		{
			long sessionid = oSession.getSessionId();
			
			lCount = ( ( oActivityObjs != null ) && ( oActivityObjs.length > 0 ) ) ? oActivityObjs.length : 0;
			ActivityIds = new ActivityObject[ lCount ];
			
			for(int i=0; i<lCount; i++ )
			{
				oObj = oActivityObjs[ i ];
				oObj.setSessionId( sessionid );
				
				oActivityObj = createActivity( oObj );
				
				vTutorIds = oObj.getTutorIds();
				
				if( vTutorIds != null && vTutorIds.size() > 0 )
				{
					TutorSessionObject oTutorSessionObject = new TutorSessionObject(0, sessionid, oActivityObj.getActivityId(),0,  0, dCurrentDate, null, oActivityObj.getDomainId());
					
					for( j = 0; j < vTutorIds.size(); j++ )
					{
						long lTutorId = Long.valueOf( ( String )vTutorIds.elementAt( j ) ).longValue();
						
						oTutorSessionObject.setTutorId( lTutorId );
						
						oTutorSessionObject = m_oTutorSessionManager.createTutorSession( oTutorSessionObject );
						UserValue oTutor = getUser( lTutorId );
						UserValue oCreatedBy = getUser( oSession.getCreatedBy() );
						Hashtable hVars = new Hashtable();
						
						DomainValue oDomain = m_oUserManager.getDomainId( "domainid" + "=" + oSession.getDomainId() );
						if ( ( oDomain != null ) )
						{
							if ( ( oCreatedBy.getEmail() == null ) || ( oTutor.getEmail() == null ) ) continue;
						
							String sUrl = m_oUserManager.getDomainUrl( "domainid" + "=" + oObj.getDomainId() ) + "/" + oDomain.getAlias();
							hVars.put( "url", sUrl );
							hVars.put( "title", oSession.getName() );
							hVars.put( "login", oTutor.getLogin() );
							String sPassword = m_oUserManager.getDecryptedPassword( oTutor.getPassword() );
							hVars.put( "password", sPassword );
							sendMail( oTutor, oCreatedBy.getEmail(), "ADDTUTORTOSESSION", hVars, true,oSession.getStartDate(),oSession.getEndDate());
						}
					}
					
					oActivityObj.setTutorIds( vTutorIds );
				}
				
				ActivityIds[ i ] = oActivityObj;
			}
		}
		catch( Exception e )
		{
			oLogger.error("SessionManager.createActivities : ", e );
			ActivityIds = null;
		}
		
		return ActivityIds;
	}
	public boolean createSession( SessionObject oObj, ActivityObject[] oActivityObjs, UserRoleObject[] oUsersAndRoles, String sRoleId, String sCurrentUserId, ChatValue oChat )
	{	
	
    	Hashtable oHash = null;
		boolean bReturn =false;
		try
		{
			ChatValue oChatTemp = null;
			
			if( oChat != null )
			{
				oChatTemp = createChat( oChat );
				
				if( ( oChatTemp != null ) && ( oActivityObjs != null ) && ( oActivityObjs.length > 0 ) )
				{
					for ( int i = 0; i < oActivityObjs.length; i++ )
					{
						oActivityObjs[ i ].setChatid( oChatTemp.getChatId() );
					}
				}
			}
			oHash = createSessionandActivities( oObj, oActivityObjs, sRoleId, sCurrentUserId );
			
			if( oHash != null )
			{
				SessionObject oSession = (SessionObject)oHash.get("session");
				ActivityObject[] oActivities =(ActivityObject[])oHash.get("activities");
				CreateRTP(oUsersAndRoles,oSession,oActivities);
				if( oUsersAndRoles != null && oUsersAndRoles.length > 0 )
				{
					bReturn = createUserSessions( oSession, oActivities, oUsersAndRoles, sRoleId, sCurrentUserId );
				}
				else
				{
					bReturn = true;
				}
				
				if( bReturn )
				{
					try
					{
						createForums( oSession, oActivities, oUsersAndRoles );
						
						if( oChatTemp != null )
						{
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
			sessionContext.setRollbackOnly();
			oHash = null;
		}
		
		
		return bReturn;
	}

	private boolean createUserSessions(SessionObject oSession, ActivityObject[] oActivities, UserRoleObject[] oUsersAndRoles, String sRoleid, String sUserId)
	{
		boolean bReturn = true;
		UserRoleObject oUserAndRole;
		SecurityRuleValue oSecRuleObj;
		UserSessionObject oUserSession;
		UserSessionObject oUserSessionObj;
		long[] lUserSessionIds = null;
		int j = 0;
		int iRoleID = 0;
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
				if( (oSession != null ) && ( oActivities != null ) && (oActivities.length > 0) )
				{
					SessionObject oSessionObject= getSession(Long.valueOf(oSession.getSessionId()) );
					UserValue oCreatedBy = getUser( oSessionObject.getCreatedBy() );
					long lDomainid = oSession.getDomainId();
					DomainValue oDomain = m_oUserManager.getDomainId( "domainid" + "=" + lDomainid );
					
					int lUserCount = oUsersAndRoles.length;
					int lActivityCount = oActivities.length;
					
					int lCount = lUserCount * lActivityCount;
					lUserSessionIds = new long[ lCount ];
					
					lCount = 0;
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
								String sUrl = m_oUserManager.getDomainUrl( "domainid" + "=" + lDomainid );
									sUrl += "/" + oDomain.getAlias();
								Hashtable hVars = new Hashtable();
								hVars.put( "url", sUrl );
								hVars.put( "title", oSessionObject.getName() );
								
								String sStartDate = null;
								String sEndDate = null;
								int iCurrentRoleId = getRole( Long.parseLong( sRoleid )).getType();
								
								long RoleidTutor =  Long.parseLong( sUserId ); 
								
								
									if ( (  ( oSession.getObjectStatus()) == 2 ) || (iRoleID == 5 ) )
									{
										if ( m_bTrainingManagerFistVal )
										{
											if ( oUserAndRole.getType() == 2 )
											{
												sendMail( oUserAndRole.getUserId(), oCreatedBy.getEmail(), "ADDTRAINEETOSESSION", hVars, true,oSessionObject.getStartDate(),oSessionObject.getEndDate());
								            }
								            if ( oUserAndRole.getType() == 1 )
								            {
								            	hVars.put( "groupname", oUserAndRole.getUserLabel() );
								            	UserValue[] aUserValue = m_oGroupManager.getGroupUsers( oUserAndRole.getUserId(), oSessionObject.getDomainId(), null );
								            	if (aUserValue != null && aUserValue.length > 0 )
								            	{
								            		sStartDate = null;
								            		sEndDate = null;
								            		for (int j1=0; j1<aUserValue.length; j1++)
								            		{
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
														sendMail( oTutor, oUserCreatedBy.getEmail(), "ADDTUTORTOSESSION", hUserVars, true,oSession.getStartDate(),oSession.getEndDate());
														hMailSentToTutor.put( lTutId.toString(), "Sent" );
													}
												}
											}
										}
									}
							}
						}
						long lUserId = oUserAndRole.getUserId();
						long lRoleId = oUserAndRole.getRoleId();
						
						for( j = 0; j < lActivityCount; j++ )
						{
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
							oSecRuleObj.setDomainId( oActivities[j].getDomainId() );
														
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
							
							long lSecurityRuleId = createSecurityRule( oSecRuleObj );
							
							oUserSession = new UserSessionObject();
							
							oUserSession.setSessionId( oSession.getSessionId() );
							oUserSession.setActivityId( oActivities[ j ].getActivityId() );
							oUserSession.setUserId( oSecRuleObj.getSubjectId() );
							oUserSession.setUserRole( lRoleId );
							oUserSession.setSecutityRuleId( lSecurityRuleId );
							oUserSession.setDomainId( oActivities[ j ].getDomainId() );
							oUserSession.setUserType( oUserAndRole.getType() );
							
							oUserSessionObj = null;
							
							oUserSessionObj = createUserSession( oUserSession );
							
							lUserSessionIds[ lCount++ ] = oUserSessionObj.getUserSessionId();
						}
						
						Vector vTutorIds = oUserAndRole.getTutorIds();
						
						if( vTutorIds != null && vTutorIds.size() > 0 )
						{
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
								
								m_oTutorSessionManager.createTutorSession( oTutorSessionObject );
							}
						}
					}
					
					bReturn &= true;
				}
			}
			catch(Exception e )
			{
				oLogger.error("SessionManager.createUserSessions : " + e.getMessage() );
				bReturn &= false;
			}
		}
		else
		{
			bReturn = true;
		}
		
		return bReturn;
	}

	private ActivityObject createActivity(ActivityObject oActivityObj) throws CreateException, Exception
	{
		SessionValidator.validateActivity(oActivityObj);
		ActivitiesLocal oActivity = null;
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
	
	public UserSessionObject createUserSession(UserSessionObject oObj) throws CreateException, Exception
	{
		SessionValidator.validateUserSession(oObj);
		UserSessionsLocal oUserSession=null;
		oUserSession=m_oUserSessionsLocalHome.create(oObj);
		return oUserSession.getValueObject();
	}

	public long createSecurityRule(SecurityRuleValue oObj) throws CreateException, Exception
	{
		SessionValidator.validateSecurityRule(oObj);
		return m_oSecurityManager.createSecurityRule(oObj);	
	}
	
	private UserValue getUser(long userid) throws ObjectNotFoundException, Exception
	{
		return m_oUserManager.getUser(Long.valueOf(userid));
	}
	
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
		SessionObject oSessionObj = null;
		ActivityObject[] aActivities = null;
		
		Hashtable oHash = null;
		
		if( (oActivityObjs != null) && ( oActivityObjs.length > 0 ) )
		{
			try
			{
	        	oSessionObj = createSession(oObj, sRoleId, sCurrentUserId );
	        	
	        	if( oSessionObj != null )
	        	{
	        	    long lSessionId = oSessionObj.getSessionId();
	        	    
	        		aActivities = createActivities( oSessionObj, oActivityObjs );
	        		
	        		if( aActivities == null )
	        		{
	        			oLogger.error("SessionManager.createSession : unable to create activities for session with id " + lSessionId );
	        			sessionContext.setRollbackOnly();
	        		}
	        		else
	        		{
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
			oLogger.error("SessionManager.createSession : Activity list should not be empty");
		}
		
		return oHash;
	}
	
	private ChatValue createChat( ChatValue oChat ) throws Exception
	{
		ChatValue oChatValue = null;
		
		if( m_oChatManager != null )
		{
			oChatValue = m_oChatManager.createChat( oChat );
		}
		
		return oChatValue;
	}
	
	private boolean updateChat( ChatValue oChat ) throws Exception
	{
		boolean bReturn = false;
		
		if( m_oChatManager != null )
		{
			// An unsaved chat is created instead of updated
			if( oChat.getChatId().intValue() != 0 )
			{
				bReturn = m_oChatManager.updateChat( oChat, oChat.getChatId() );
			}
			else
			{
				m_oChatManager.createChat( oChat );
				bReturn = true;
			}
		}
		
		return bReturn;
	}
	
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
	
	
	
}
