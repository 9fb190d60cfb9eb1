package fr.quanenix.adae.cybeo.session.ejb;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.session.deskutil.DeskUtilitySessionMgr;
import fr.quanenix.adae.cybeo.session.tasks.CalculateBilanData;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * This is the bean class for the SessionManagerEJB enterprise bean.
 *
 */
public class SessionManagerEJB implements SessionBean
{
	private ActivitiesLocalHome m_oActivitiesLocalHome;

	private GroupManager m_oGroupManager = null;

	private TutorSessionManager m_oTutorSessionManager = null;

	private TraineesScoreLocalHome m_oTraineesScoreLocalHome;

	private ScormManager m_oScormManager = null;

	private SchedulerSessionManager m_oSchedulerSessionManager = null;

	private DeskUtilitySessionMgr m_oDeskUtilitySessionMgr = null;

	/**
   * Modify Tutors for a given activity in a session
   * @param lSessionId long
   * @param aoActivityObjs ActivityObject[]
   * @param aoUsersAndRoles UserRoleObject[]
   * @return boolean
   */
	private boolean modifyTutorSessions(long lSessionId, ActivityObject[] aoActivityObjs, UserRoleObject[] aoUsersAndRoles)
	{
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
								// One object is reused for every tutor of the activity; only the
								// tutor id changes before each create, with user and group left at
								// 0.
								TutorSessionObject oTutorSessionObject = new TutorSessionObject( 0, lSessionId, oActivityObject.getActivityId( ), 0L,
										0L, oNow, oNow, oActivityObject.getDomainId( ) );
								for( int iTutorCount = 0; iTutorCount < vTutorIds.size( ); iTutorCount++ )
								{
									// Tutor ids are held as Strings; a non-numeric one throws and
									// ends the whole rebuild through the catch below, leaving the
									// links deleted above not recreated.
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
									TutorSessionObject oTutorSessionObject = new TutorSessionObject( 0, lSessionId,	0L,	0L,	0L,	oNow, oNow,	oUserRoleObject.getDomainId( ) );
									// Type 2 entries are single users; every other type is stored
									// as a group, using the same getUserId value.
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
				// Errors are only logged; the method still returns the value set at the start.
				oLogger.error( "Error modifying tutor associations", ex );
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
				if( oActivity.getType( ) == 1 )
				{ // CA
					// Keyed and valued by the activity id, so a repeated id is stored once.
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
		// The result always holds both keys "ca" and "sco", possibly with empty tables.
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
		int iCybeo_lesson_status = 0;
		ScormObject oScormObject = null;
		try
		{
			// The status is read from the apiscorm entry named cybeo.core.lesson_status; a lookup
			// failure leaves status 0.
			oScormObject = m_oScormManager.getScorm( lDomainId, lContentId, lUserId, "cybeo.core.lesson_status", String.valueOf( 0 ) );
		}catch( Exception ex2 )	{
			// no stored lesson status: keep status 0
		}
		if( oScormObject != null )
		{
			String sCybeo_lesson_status = oScormObject.value;
			try
			{
				// A stored value that is not an integer is logged and treated as 0.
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
				dCAScore = ( double ) dSCOScore / lSCOCount;
			}else	{ // CA contains no children: counted as fully scored
				dCAScore = 1;
			}
			// multiply score by 100 for simplified use
			dCAScore = dCAScore * 100;
			// Rounding rule shared with the group score: any value above 0 and up to 1 becomes 1,
			// only an exact 100 is stored as 100, and 99.5 to below 100 becomes 99, so rounding
			// never turns a partial result into 100.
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
			// Optional is passed as -1 so the stored optional flag is kept; the score is saved for
			// the user (type 2) on this CA.
			updateOrCreateTraineesScore( lUserId, 2, lContentId, iContentType, -1, lCAScore );
		}else if( iContentType == 2 )	{ // it is SCO
			// Get the SCO status that stays in cybeo.core.lesson_status value of
			// apiscorm and set all relative scores
			iStatus = getScoCybeoLessonStatus( lDomainId, lContentId, lUserId );
			// Status 4 maps to 100, status 2 to 74, anything else to 0; 74 sits just under the 75
			// threshold so an in-progress SCO never reads as complete.
			dSCOScore = statusToScore( iStatus );
			// here we create or update a traineesScore line
			TraineesScoreObject oTraineesScore = updateOrCreateTraineesScore( lUserId, 2,	lContentId, iContentType, -1, ( long ) dSCOScore );
			if( oTraineesScore != null )
			{
				// The stored score wins over the status-derived one, so content flagged optional
				// (forced to 100 on save) counts as complete.
				dSCOScore = ( double ) ( ( TraineesScoreObject ) oTraineesScore ).getScore( );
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
			// A SCO is one leaf; CA branches add these counts together.
			lSCOCount = 1;
		}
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
		ActivityObject oAct = null;
		TraineesScoreObject oTraineesScoreObj = null;
		if( vActivities != null && !vActivities.isEmpty( ) )
		{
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
					Long oActivityId = new Long( sActivityId );
					oAct = getActivity( oActivityId );
				}catch( Exception ex )	{
					oLogger.error( "doLogout() : could not activity : " + sActivityId );
				}
				if( oAct != null )
				{
					try
					{
						// The bilan calculation is scheduled as a task rather than run here, so
						// logout does not wait for it.
						CalculateBilanData oCalculateBilanData = new CalculateBilanData(
								oAct.getActivityId( ), oAct.getId( ), oAct.getType( ), lDomainId, 99, 2, lUserId );
						Taskslist oTaskslist = oCalculateBilanData.getTasklist( );
						if( m_oSchedulerSessionManager != null	&& oTaskslist != null )
						{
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
			// Leaf sum times 100, divided by leaf count and rounded, e.g. 1.5 over 3 SCOs gives
			// 150 / 3 = 50; with no leaves the result is 100.
			lScore = ( long ) Math.round( ( double ) dScore / lCount );
		}
		UserSessionObject[] aUserSessions = null;
		// get all group and user in session
		String sWhere = "activityid=" + lActivityId + " and usertype=" + 1;
		aUserSessions = getUserSessions( sWhere, null, 1, -1 );
		Vector vUserGroups = new Vector( );
		try
		{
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
							// Members with no score row get one created at 0, which then counts
							// toward the group mean.
							TraineesScoreObject oTraineesScoreObj = getOrCreateTraineesScore( lOneUserId, 2,
									lContentId, iContentType );
							if( oTraineesScoreObj != null )
							{
								// add the trainee's score to the group total
								lGroupTotal += oTraineesScoreObj.getScore( );
							}
						}
					}
					// Divided by all members, e.g. 3 members scoring 50, 80 and 20 give 150 / 3 =
					// 50.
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
					// The group score is stored with trainee type 1, separate from per-user rows
					// of type 2.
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
			// Sized to the collection; null entities are skipped, so trailing slots can stay null.
			// Returns null when nothing matches.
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
		boolean bDeleted = false;
		try
		{
			// Finder and remove failures are logged and reported as false.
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
		// Returns 0 when no score row matches.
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
		long[] aScore = null;
		if( aTraineeScoreObj != null )
		{
			// Same order and length as the input; null input gives null.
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
		ActivitiesLocal oActivityLocal = null;
		try
		{
			oActivityLocal = m_oActivitiesLocalHome.findByPrimaryKey( new Long( oActivity.getActivityId( ) ) );
		}catch( Exception e )	{
			oLogger.error( "findbyPK exeption in SessionManagerEJB.updateActivity", e );
		}
		// Returns false when the activity cannot be found.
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
		TraineesScoreObject oTrainee = null;
		int[] iStatus = new int[2];
		int iScoreStatus = 0;
		int iContentOptional = 0;
		long lScore = 0;
		// Reading a status creates a zero score row for the trainee if none exists.
		oTrainee = getOrCreateTraineesScore( lTraineeId, 2, lContentId, iContentType );
		if( oTrainee != null )
		{
			iContentOptional = oTrainee.getContentoptional( );
			lScore = oTrainee.getScore( );
			// Scores 0 to under 25 keep status 0, same as a negative score; completed is reported
			// as 4, not 3 as in scoreToStatus.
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

		// Element 0 is the status, element 1 the optional flag of the content.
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
		int[][] iStatus = ( int[][] ) null;
		if( aContentObject != null && aContentObject.length > 0 )
		{
			// One [status, optional] pair per content, in input order; null or empty input gives
			// null.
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
		TraineesScoreObject oTraineesScoreReturn = null;
		TraineesScoreLocal oTraineesScoreLocal = null;
		try
		{
			TraineesscorePk oTraineesscorePk = new TraineesscorePk( lUserId, iUserType, lContentId, iContentType );
			oTraineesScoreLocal = m_oTraineesScoreLocalHome.findByPrimaryKey( oTraineesscorePk );
		}catch( Exception ex )	{
			oTraineesScoreLocal = null;
		}
		if( oTraineesScoreLocal != null )
		{
			TraineesScoreObject oTraineeTemp = oTraineesScoreLocal.getValueObject( );
			// -1 means keep the stored optional flag; any value from 0 up replaces it.
			if( iOptional > -1 )
			{
				oTraineeTemp.setContentoptional( iOptional );
			}
			// optional content always scores 100
			if( oTraineeTemp.getContentoptional( ) == 1 )
			{
				lScore = 100;
			}
			// A negative score leaves the stored score as it is, unless the content is optional,
			// which forces 100.
			if( lScore > -1 )
			{
				oTraineeTemp.setScore( lScore );
			}
			oTraineesScoreLocal.setTraineesScore( oTraineeTemp );
			boolean bUpdated = oTraineesScoreLocal.setTraineesScore( oTraineeTemp );
			// Returns null when the entity update reports failure, so callers fall back to their
			// own computed value.
			if( bUpdated )
			{
				oTraineesScoreReturn = oTraineeTemp;
			}
		}else	{
			TraineesScoreObject oTraineesScoreObj = new TraineesScoreObject( );
			oTraineesScoreObj.setContentid( lContentId );
			oTraineesScoreObj.setContentType( iContentType );
			oTraineesScoreObj.setTraineeid( lUserId );
			oTraineesScoreObj.setTraineeType( iUserType );
			// New rows are always created in domain 1 whatever domain the caller works in.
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
			// Returns null when creation throws, since createTraineesScore swallows the exception.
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
			// New rows start not optional, domain 1, score 0; may return null if creation fails.
			oTraineesScoreObj.setContentoptional( 0 );
			oTraineesScoreObj.setDomainid( 1 );
			oTraineesScoreObj.setScore( 0 );
			oTraineesScoreObject = createTraineesScore( oTraineesScoreObj );
		}
		return oTraineesScoreObject;
	}
}
