package fr.quanenix.adae.cybeo.session.ejb;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SessionManagerEJB implements SessionBean
{
	private SessionContext sessionContext = null;
	private ActivitiesLocalHome m_oActivitiesLocalHome;
	private GroupManager    m_oGroupManager = null;	
	private TopicsManager   m_oTopicsManager = null;
	private UserManager 	m_oUserManager  = null;
	private TutorSessionManager  	m_oTutorSessionManager  = null;
	private boolean m_bTrainingManagerFistVal = false;
	
	// Reconciles the session's activities, tutors, training manager and users, then sends the notices.
	public boolean updateSession(SessionObject sessionObj, ActivityObject[] oActivityObjs, UserRoleObject[] oUsersAndRoles, String sRoleId, String sCurrentUserId, ChatValue oChat)
	{
		
		boolean bReturn = true;
		Vector   oNewActivities = new Vector();
		Vector   oModifiedActivities = new Vector();
		Vector   oDeletedActivities = new Vector();
		Vector   oNewUsers = new Vector();
		
		Hashtable hDeletedTutors = new Hashtable();
		Hashtable hAddTutors = new Hashtable();
		Hashtable hCommonTutors = new Hashtable();
		
		long lDeletedTrainingManagerId = 0;
		long lAddTrainingManagerId = 0;
		
		boolean bTrainingManagerChanged = false;
		boolean bSessionDatesChanged = false;
		
		long lSessionId = sessionObj.getSessionId();
		long lDomainId = sessionObj.getDomainId();
		String sUrl = null;
		
		Hashtable hVars = new Hashtable();
		hVars.put("title", sessionObj.getName());
		DomainValue oDomain=null;
		Vector vRtpUsers = new Vector();
		
	    Vector oUpdatedActivityObjs = new Vector();
	    Vector oUpdatedUsersAndRoles = new Vector();
	    
	    try {
			oDomain = m_oUserManager.getDomainId("domainid=" + sessionObj.getDomainId());
		} catch (Exception ex) {
			oLogger.error("domain not found : " + sessionObj.getDomainId());
			oLogger.error("SessionManager.updateSession : " + ex);
		}
		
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
		try {
			oCreatedBy = getUser(sessionObj.getCreatedBy());
		} catch (Exception e) {
		}
		try 
		{
			
			if( oActivityObjs != null && oActivityObjs.length > 0)
			{
				int iCount = oActivityObjs.length;
				for(int i=0; i < iCount; i++ )
				{
					ActivityObject oActivityObj = oActivityObjs[i];
					if (oActivityObj != null && oActivityObj.getActivityId() == 0) {
						/*
						 * This is New Activity Object. Create New Activities
						 */
						oActivityObj.setSessionId(lSessionId); //Set the sessionid for new activity
						ActivityObject oObj = createActivity(oActivityObj);
						oNewActivities.add(oObj);
						oUpdatedActivityObjs.add(oObj);
					} else if (oActivityObj.getObjectStatus() != 1
							&& oActivityObj.getObjectStatus() != 5) {
						if (oActivityObj.getObjectStatus() == 2) {
							/*
							 * Status 2: the activity is removed unless it is still active.
							 */
							
							if (!isActivityActive(oActivityObj)) {
								
								Long lActivityId = oActivityObj.getPrimaryKey();
								ActivitiesLocal oActivities = m_oActivitiesLocalHome.findByPrimaryKey(lActivityId);
								oActivities.remove();
								// Kept apart from the activity row itself: after the loop,
								// deleteUserSessionsByActivityId runs once for each id collected
								// here.
								oDeletedActivities.add(oActivityObj.getPrimaryKey());
								String sWhere  = "activityid="+ lActivityId.longValue() + " and sessionid="+oActivityObj.getSessionId();
								TutorSessionObject[] aTutorsDeleted = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
								if(aTutorsDeleted != null && aTutorsDeleted.length > 0){
									for(int j=0;j < aTutorsDeleted.length;j++)
									{	
										// oCreatedBy stays null when getUser fails above, so every
										// sendMail that reads its email throws here; that
										// exception is caught at the end, which marks the
										// transaction for rollback.
										sendMail(aTutorsDeleted[j].getTutorId(), oCreatedBy.getEmail(), "DELETETUTORFROMSESSION", hVars, false,null,null);
									}								
								}							
							} else {
								// A still active activity is left in place and the result becomes
								// false, but the loop goes on with the other activities.
								bReturn &= false; // The activity is still active and cannot be deleted.
							}
						} else {
							/*
							 * Any other status: keep the activity and its tutors.
							 */
							oUpdatedActivityObjs.add(oActivityObj);
						    if(oActivityObj.getTutorIds()!=null && !oActivityObj.getTutorIds().isEmpty()){
								Vector vTutorIds = oActivityObj.getTutorIds();
								if(vTutorIds != null && !vTutorIds.isEmpty())
								{
									Iterator oIterator = vTutorIds.iterator();
									Long oTutorId = null;
									while(oIterator.hasNext())
									{
										// Tutor ids may arrive as String or as number; going
										// through String.valueOf gives equal Long keys either way,
										// so a tutor listed in several activities is counted once.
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
							if (oActivityObj.getObjectStatus() == 5)
							{
								String sWhere  = "activityid="+ oActivityObj.getActivityId() + " and sessionid="+oActivityObj.getSessionId();
								TutorSessionObject[] aTutorsExisting = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
								// This replaces hCommonTutors instead of merging into it. Only the
								// last status 5 activity decides which tutors count as common, and
								// ids collected from kept activities before it are dropped.
								hCommonTutors = getTutorsCommonInTableAndObject(oActivityObj);
								Vector  vTutorsId = oActivityObj.getTutorIds();
								if(hCommonTutors != null && !hCommonTutors.isEmpty()){
									if(aTutorsExisting !=null && aTutorsExisting.length > 0){
										for(int j=0;j < aTutorsExisting.length;j++){
											long lTutorExist = aTutorsExisting[j].getTutorId();
											// Stored tutors missing from the common set are marked
											// for removal. Because hDeletedTutors is shared across
											// activities, each tutor gets at most one removal
											// notice.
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
											if(hCommonTutors.get(lTutorInActivityObject) == null && hAddTutors.get(lTutorInActivityObject) == null)
											{
												hAddTutors.put(lTutorInActivityObject,lTutorInActivityObject);
											}
										}								
									}							
								}else{									
									// Reached only when no tutor is common to the table and the
									// request. The outer test fails only when the request has
									// tutor ids and the table has none; the inner test then also
									// lets through an empty tutor list with no stored tutors.
									if((vTutorsId != null && !vTutorsId.isEmpty()) || (aTutorsExisting ==null || aTutorsExisting.length <= 0)){
										if((aTutorsExisting != null && aTutorsExisting.length != 0) || (vTutorsId == null || vTutorsId.isEmpty()) ){
											// vTutorsId may be null here, for example with no
											// stored tutors and no requested ones; iterator() then
											// throws and the whole update is rolled back.
											Iterator oIterator =  vTutorsId.iterator();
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
											// The else branch runs when tutors are requested and
											// none are stored: every requested tutor is new, and
											// nothing is marked for removal.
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
										// No tutor is requested and some are stored: every stored
										// tutor of this activity is marked for removal.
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
							// The new values are written before the date check below. The
							// comparison therefore relies on the entity's getters still returning
							// the stored dates. If setActivity already changed them, no activity
							// is ever marked as modified.
							bReturn &= oActivities.setActivity(oActivityObj);
							if (oActivities.getStartDateInMilli() != oActivityObj.getStartDateInMilli() ||
								oActivities.getEndDateInMilli() != oActivityObj.getEndDateInMilli()) {
								oModifiedActivities.add(oActivityObj.getPrimaryKey());
							}
						}
					}
				}
				// Notices go out only after the loop, so a tutor affected by several activities
				// receives a single mail.
				if(hDeletedTutors != null && !hDeletedTutors.isEmpty()){
					Enumeration oEnum = hDeletedTutors.elements();
					while(oEnum.hasMoreElements())
					{							
						long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
						sendMail(lTutorId, oCreatedBy.getEmail(), "DELETETUTORFROMSESSION", hVars, false,null,null);
					}		
				}
				if(hAddTutors != null && !hAddTutors.isEmpty()){
					Enumeration oEnum = hAddTutors.elements();
					while(oEnum.hasMoreElements())
					{							
						long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
						// The RTP user is created before the add notice is sent for each new
						// tutor.
						CreateRTPUser(sessionObj,lTutorId);						
						sendMail(lTutorId, oCreatedBy.getEmail(), "ADDTUTORTOSESSION", hVars, true,sessionObj.getStartDate(), sessionObj.getEndDate());
					}		
				}
			}
			
			// Both ids are parsed without a check; a non-numeric value throws
			// NumberFormatException and rolls the whole update back. sRoleType and lUserId are not
			// read later.
			String  sRoleType = "" + getRole(Long.parseLong(sRoleId)).getType();
			long    lUserId   = Long.parseLong(sCurrentUserId);
			SessionObject oSessionObj =null;
			
			// The stored copy is read before the nested updateSession writes the new values. That
			// order keeps the old training manager and the old dates available for the comparisons
			// below.
			oSessionObj = getSession(sessionObj.getPrimaryKey());
			if(!oSessionObj.isIdentical(sessionObj))
			{
				if(oSessionObj.getTrainingManagerId() != sessionObj.getTrainingManagerId())
				{
					bTrainingManagerChanged =true;
					lAddTrainingManagerId = sessionObj.getTrainingManagerId();
					lDeletedTrainingManagerId = oSessionObj.getTrainingManagerId();											
				 }
				
				// The comparisons that follow use the copy read before this write, so they compare
				// old values with new ones.
				bReturn &= updateSession(sessionObj, sRoleId, sCurrentUserId,oChat);
				 if(oSessionObj.getStartDateInMilli()!=sessionObj.getStartDateInMilli() || oSessionObj.getEndDateInMilli()!=sessionObj.getEndDateInMilli() )
				 {
					 bSessionDatesChanged =true;
				 }
				 if(bTrainingManagerChanged)
				 {	 
					if(lAddTrainingManagerId > 0)
					{
						sendMail(lAddTrainingManagerId, oCreatedBy.getEmail(),"ADDTRAININGMANAGERTOSESSION", hVars, true,  oSessionObj.getStartDate(), oSessionObj.getEndDate());					
					}
					if(lDeletedTrainingManagerId > 0)
					{
						sendMail(lDeletedTrainingManagerId, oCreatedBy.getEmail(), "DELETETRAININGMANAGERFROMSESSION", hVars, false,null,null);
					}					
				 }else if(bSessionDatesChanged)
				 {
					 if(sessionObj.getTrainingManagerId() >0){
						 sendMail(sessionObj.getTrainingManagerId(),oCreatedBy.getEmail(),"SESSIONMODIFICATIONNOTICE",hVars,false,sessionObj.getStartDate(),sessionObj.getEndDate());								
					}				 					
				 	if(hCommonTutors != null && !hCommonTutors.isEmpty()){
						Enumeration oEnum = hCommonTutors.elements();
						while(oEnum.hasMoreElements())
						{							
							long lTutorId = Long.parseLong(String.valueOf(oEnum.nextElement()));
							sendMail(lTutorId,oCreatedBy.getEmail(),"SESSIONMODIFICATIONNOTICE",hVars,false,sessionObj.getStartDate(),sessionObj.getEndDate());
						}		
					}
				 	// Keyed by the tutor id as a String, so a tutor who appears for several users
				 	// gets one notice.
				 	Hashtable hMailSent =  new Hashtable();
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
			// The trainee login mail depends on the status stored after the update, not on the
			// status sent by the caller. It also needs m_bTrainingManagerFistVal, which is only
			// read in this method.
			boolean bSendLoginMailToTrainee = false;
			SessionObject oSessionObject = getSession(new Long(sessionObj.getSessionId()));
			if (oSessionObject!=null && oSessionObject.getObjectStatus()==2)
			{
				bSendLoginMailToTrainee =true;
			}
			if(oUsersAndRoles != null && oUsersAndRoles.length >0 )
			{
				int iCount = oUsersAndRoles.length;			
				for(int i=0;i<iCount;i++)
				{
					UserRoleObject oUserAndRole = oUsersAndRoles[i];
					// Entries with edit status 2 are deletions. They go to the user-side update
					// lists, and so to forums, only when they are not deleted.
					if(oUserAndRole != null && oUserAndRole.getEditStatus()!=2){
						oUpdatedUsersAndRoles.add(oUserAndRole);
					}
					
					// A user session id of 0 marks a user new to the session. Mails go out only
					// when the session status is 2; the user sessions themselves are created
					// further down.
					if(oUserAndRole != null && oUserAndRole.getUserSessionId() ==0 && (oUserAndRole.getEditStatus()!=2)){
						oNewUsers.add(oUserAndRole);
						if(sessionObj.getObjectStatus()==2){
							if(oUserAndRole.getType()==2){
								sendMail(oUserAndRole.getUserId(),oCreatedBy.getEmail(),"ADDTRAINEETOSESSION",hVars,true,sessionObj.getStartDate(),sessionObj.getEndDate());
							}
							if (oUserAndRole.getType()==1)
							{
								// hVars is shared by all mails, so "groupname" stays set for the
								// later mails, including tutor and trainee ones, until another
								// group overwrites it.
								hVars.put("groupname",oUserAndRole.getUserLabel());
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
						// Deletion happens whatever the session status; only the notice needs
						// status 2. The trainee notice also needs both emails and a role of type
						// 4.
						bReturn &= deleteUserSessionsByUserId(oUserAndRole.getUserId(),lDomainId,oUserAndRole.getType(),lSessionId);
						if(sessionObj.getObjectStatus()==2)
						{
							if(oUserAndRole.getType()==2){
								UserValue oUser = getUser(oUserAndRole.getUserId());
								if(oUser.getEmail() != null && oCreatedBy.getEmail()!= null){
									
									long lRoleId =  oUserAndRole.getRoleId();
			            			RoleValue oRole = getRole(lRoleId);	
			  
			            			if(oRole.getType() == 4)
			            			{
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
					}else if(bSessionDatesChanged && sessionObj.getObjectStatus()==2){
						if(oUserAndRole.getType()==2){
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
			
			if(oUsersAndRoles != null && oUsersAndRoles.length >0 )
			{
				Hashtable hDelTutors = new Hashtable();
				Hashtable hNewTutors = new Hashtable();
				boolean bCheckUserSession = false;
	            String sWhere = "sessionid=" +sessionObj.getSessionId()+ " AND domainid="+sessionObj.getDomainId();
	            // The stored tutors for the whole session, across activities, form the reference
	            // for the user-side tutor notices below.
	            TutorSessionObject[] aTutorsExisting = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
		      
				Hashtable hExistingTutorIds =  new Hashtable();	
				if(aTutorsExisting != null && aTutorsExisting.length > 0){							 		
					for(int iTutExis=0;iTutExis<aTutorsExisting.length;iTutExis++)
					{
						if(aTutorsExisting[iTutExis].getUserId()>0 || aTutorsExisting[iTutExis].getGroupId()>0)
						{
							bCheckUserSession = true;
						}
						
						long iTutorId = aTutorsExisting[iTutExis].getTutorId();
						if(!hExistingTutorIds.containsKey(new Long(iTutorId)))
						{
							hExistingTutorIds.put(new Long(iTutorId),aTutorsExisting[iTutExis]);
						}
					}
					// Removals are considered only when some stored tutor row is bound to a user
					// or a group. Otherwise hDelTutors stays empty and no removal mail is sent.
					if(bCheckUserSession)
					{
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
								// A tutor still requested by any user is taken off the removal
								// set. A tutor not stored yet is new, and the first user naming
								// that tutor is kept.
								if(hDelTutors.containsKey(lTutId) && hExistingTutorIds.containsKey(lTutId))								
								{
									hDelTutors.remove(lTutId);
								}else if(!hExistingTutorIds.containsKey(lTutId)){
									if(!hNewTutors.containsKey(lTutId)){
										hNewTutors.put(lTutId,oUserAndRole);									
									}
								}
							}
						}
					}
				}
			
				if(bCheckUserSession){
					if(hDelTutors != null && !hDelTutors.isEmpty()){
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
						// vRtpUsers holds ids as Strings so that contains() stops a user from
						// getting two RTP accounts.
						if(!vRtpUsers.contains(""+lTutorId))
						{						
							vRtpUsers.add(""+lTutorId);
						}
					}		
				}				
			}
			
			// This assignment replaces bReturn instead of ANDing into it, so failures recorded
			// earlier are lost if this call succeeds.
			if(bSessionDatesChanged || oModifiedActivities.size()>0){
				bReturn = updateSecurityRuleDates(oSessionObj,oModifiedActivities,bSessionDatesChanged);
			}
			if( oNewActivities != null && oNewActivities.size() > 0)
			{
				ActivityObject[] oActivities = new ActivityObject[oNewActivities.size()];
				for(int i=0;i< oNewActivities.size();i++){
					oActivities[i] = (ActivityObject)oNewActivities.get(i);
				}
				// The new activities are linked to every user already in the session, read back
				// after the updates above.
				UserRoleObject[] oObjs= getSessionUsersAndRoles(lSessionId,lDomainId,false);
				bReturn &= createUserSessions(oSessionObj,oActivities,oObjs, sRoleId, sCurrentUserId);
			}
			
			if(oNewUsers != null && oNewUsers.size() > 0)
			{
				UserRoleObject[] oUserRoles = new UserRoleObject[oNewUsers.size()];
				for(int i=0;i< oNewUsers.size();i++){
					oUserRoles[i] = (UserRoleObject)oNewUsers.get(i); 
				}
				ActivityObject[] oActivities = getSessionActivities(lSessionId,lDomainId);
				// The new users are linked to all activities of the session, including the ones
				// created above.
				bReturn &= createUserSessions(oSessionObj,oActivities,oUserRoles, sRoleId, sCurrentUserId);
				if(bReturn && oUserRoles != null)
				{
					for(int i=0;i < oUserRoles.length;i++){
						if (oUserRoles[i].getType()==1) {
							// A failure to read group members is only printed, so those members
							// get no RTP account and the update still succeeds.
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
					long lActivityId = Long.parseLong(oDeletedActivities.get(i).toString());
					bReturn &= deleteUserSessionsByActivityId(lActivityId,lDomainId);
				}
			}
			// Runs after the loops above have read the stored tutor rows, so the notices compare
			// against the state before this call.
			modifyTutorSessions(lSessionId, oActivityObjs, oUsersAndRoles);

		} catch (Exception e) {
			oLogger.error("SessionManager.updateSession : ",e);
			// Any exception in the block, including one from sendMail, rolls back the container
			// transaction, which also undoes the activity removals and creations done above.
			sessionContext.setRollbackOnly();
			bReturn = false;
		}
		
		// Forums and chats are updated only on success, and their failures do not change the
		// result.
		if(bReturn){
			try
			{
				updateSessionForums(sessionObj,oUpdatedActivityObjs,oUpdatedUsersAndRoles);
			}catch (Exception ex) {
				oLogger.error("updateSession : updateSessionForums " + "....." + ex);
			}						
			try
			{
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
		
}
