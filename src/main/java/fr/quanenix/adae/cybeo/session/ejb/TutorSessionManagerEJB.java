package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.session.ConstantsSession;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean managing tutor sessions and tutor alerts.
 */
public class TutorSessionManagerEJB implements SessionBean
{
	/**
	 * Set by the container. Every failing write below calls setRollbackOnly on it, which dooms the
	 * whole surrounding transaction, not just the one call.
	 */
	private SessionContext sessionContext = null;
	
	private TutorSessionLocalHome m_oTutorSessionLocalHome;
    private TutorAlertLocalHome   m_oTutorAlertLocalHome;
    private SessionsLocalHome     m_oSessionsLocalHome;
	private UserManagerHome       m_oUserManagerHome;
	private TopicsManagerHome     m_oTopicsManagerHome;
	private GroupManagerHome      m_oGroupManagerHome;
	private SessionManagerHome    m_oSessionManagerHome;
	
	private Logger m_oLogger = new Logger( TutorSessionManagerEJB.class );	
	
	public TutorSessionManagerEJB() 
	{
		super();
	}	
	
	public void ejbCreate() throws CreateException 
	{
		// Creation fails unless loadHomes reports its required homes present.
		if( !this.loadHomes() )
			throw new CreateException ("TutorSessionManager: Unable to lookup homes");
	}
	
	public void ejbRemove() 
	{
		this.unloadHomes();
	}	

	public void ejbActivate() 
	{
		// The result is ignored here. If a lookup fails, the homes it did not reach stay null
		// until the next activation.
		this.loadHomes();	
	}	
	
	public void ejbPassivate() 
	{ 
		// Homes are dropped on passivation and looked up again in ejbActivate.
		this.unloadHomes();
	} 
	
    public void setSessionContext( SessionContext sessionContext ) 
    {
    	this.sessionContext = sessionContext;
    }
        
    
	/**
	 * Looks up all the homes used by this bean.
	 * @return <code>true</code> if the required homes were found
	 */
	private boolean loadHomes()
	{
		boolean bResult = false;
		
		try
		{
 	        // Lookup the TutorSession home
			m_oTutorSessionLocalHome = (TutorSessionLocalHome)EJBUtils.getLocalHome( "java:comp/env/ejb/TutorSessionLocal", TutorSessionLocalHome.class );
			m_oTutorAlertLocalHome   = (TutorAlertLocalHome)EJBUtils.getLocalHome( "java:comp/env/ejb/TutorAlertLocal", TutorAlertLocalHome.class );
            m_oSessionsLocalHome     = (SessionsLocalHome)EJBUtils.getLocalHome( "java:comp/env/ejb/SessionsLocal", SessionsLocalHome.class );
			m_oUserManagerHome       = (UserManagerHome)EJBUtils.getHome( "java:comp/env/ejb/UserManager", UserManagerHome.class );
			m_oTopicsManagerHome     = (TopicsManagerHome)EJBUtils.getHome( "java:comp/env/ejb/TopicsManager", TopicsManagerHome.class );
			m_oGroupManagerHome      = (GroupManagerHome)EJBUtils.getHome( "java:comp/env/ejb/GroupManager", GroupManagerHome.class );
			m_oSessionManagerHome    = (SessionManagerHome)EJBUtils.getHome( "java:comp/env/ejb/SessionManager", SessionManagerHome.class );

			bResult = (m_oTutorAlertLocalHome!=null && m_oTutorSessionLocalHome!=null && m_oSessionsLocalHome!=null && m_oUserManagerHome!=null && m_oTopicsManagerHome != null && m_oGroupManagerHome != null);
		}
		catch( Exception ex )
		{
			// Homes looked up before the failing one stay assigned, but the method reports false.
			m_oLogger.error ("TutorSessionManager.loadHomes: Unable to lookup homes ",ex);
		}
		
		return bResult;
	}
	
	private void unloadHomes()
	{
		m_oTutorSessionLocalHome = null;
		m_oTutorAlertLocalHome = null;
		m_oUserManagerHome = null;
		m_oTopicsManagerHome = null;
		m_oGroupManagerHome = null;
		m_oSessionManagerHome = null;
        m_oSessionsLocalHome = null;
	}
	
	/************* Session ************************************************/
	
	/**
	 * Creates a TutorSession with information in the argument
	 * 
	 * @param value the TutorSessionObject to be created via the EJB
	 * @return the TutorSessionObject representing the newly created
	 *         TutorSession, or <code>null</code> if
	 *         there is an error creating the TutorSession
	 */
	public TutorSessionObject createTutorSession( TutorSessionObject value )
	{
		// A null argument returns null without touching the transaction. A failed create marks it
		// rollback-only and also returns null.
		TutorSessionObject oTutorSessionObject = null;
		
		if( value != null )
		{
			try
			{
				TutorSessionLocal oTutorSessionLocal = m_oTutorSessionLocalHome.create( value );
				oTutorSessionObject = oTutorSessionLocal.getValueObject();
			}
			catch( Exception ex )
			{
				m_oLogger.error ("Error creating TutorSession", ex);
				
	            sessionContext.setRollbackOnly();
				
				oTutorSessionObject = null;
			}
		}
		else
		{
			if( m_oLogger.isDebugEnabled() )
				m_oLogger.debug ("Missing argument: TutorSessionObject");
		}			
		
		return oTutorSessionObject;

	}	
	
	/**
	 * Modifies an TutorSession
	 * @param value the TutorSessionObject holding updated information for the TutorSession.	
	 * 
	 * @return <code>true</code> if the TutorSession was modified,
	 *         <code>false</code> otherwise
	 *         
	 */
	public boolean updateTutorSession( TutorSessionObject value )
	{
		boolean bModified = false;
	
		try
		{
			// A null argument throws NullPointerException and a missing row throws a finder
			// exception. Both land in the catch, so the call returns false and marks the
			// transaction rollback-only.
			TutorSessionLocal oTutorSessionLocal = m_oTutorSessionLocalHome.findByPrimaryKey( new Long(value.getTutorSessionId()) );
			
			if (null != oTutorSessionLocal)
			{
				oTutorSessionLocal.setTutorSession( value );
				bModified = true;
			}
		}
		catch( Exception ex )
		{
			m_oLogger.error ("Error modifying TutorSession", ex);

	        sessionContext.setRollbackOnly();
		}
		
		return bModified;
	}	
	
	
	
	
	/**
     * Removes the specified TutorSession
     * @param value The table object representing the TutorSession to be deleted.
     * 
     * @return boolean
     * 	 Tells wether the delete was successful or not.
     */
	public boolean deleteTutorSession( TutorSessionObject value ) throws IllegalArgumentException
	{
		boolean bDeleted = false;
		
		if( value!=null )
		{				
			bDeleted = this.deleteTutorSession(value.getTutorSessionId());
			return bDeleted;			
		}
		else
		{
			// Unlike the id overload, a null argument throws rather than returning false.
			throw new IllegalArgumentException ("Error deleting TutorSession: the TutorSessionObject cannot be null");
			
		}
	}


	/**
     * Removes the specified TutorSession 
     * @param tutorSessionId id of the TutorSession to be deleted.
     * 
     * @return boolean
     * 	Tells wether the delete was successful or not.
     */	
    public boolean deleteTutorSession( long tutorSessionId ) 
	{
		boolean bReturn = false;
		
		// Ids of 0 or below return false without a lookup and without marking the transaction.
		if( tutorSessionId>0 )
		{
			try
			{
				TutorSessionLocal oTutorSessionLocal = m_oTutorSessionLocalHome.findByPrimaryKey(new Long(tutorSessionId) );
				
				if( null != oTutorSessionLocal)
				{
					oTutorSessionLocal.remove();
					bReturn = true;
				}
				
			}
			catch( Exception e )
			{							
				m_oLogger.error( "TutorSessionManager.deleteTutorSession failed to delete tutorsession with tutorsessionid "+tutorSessionId+" : ", e );
				
                sessionContext.setRollbackOnly();
                
				bReturn = false;
			}			
		}
		return bReturn;
	}
	
	/**
	 * Removes the TutorSessions matching the specified where clause
	 * @param sWhere String An sql where clause string
	 * @return <code>false</code> if the delete failed
	 */
	public boolean deleteTutorSessions( String sWhere )
	{
		boolean bSuccess = true;
		
		// A null or empty clause deletes nothing and still returns true. It is not widened to
		// every row.
		if( sWhere!=null && sWhere.length()>0 )
		{
			try
			{
				m_oTutorSessionLocalHome.deleteItems( sWhere );
			}
			catch( Exception ex )
			{
				m_oLogger.error ("Error deleting datareferences: ", ex);
				
                sessionContext.setRollbackOnly();
                
				bSuccess = false;
			}
		}
		else
		{
			if( m_oLogger.isDebugEnabled() )
				m_oLogger.debug( "Missing where statement" );
		}
		
		return bSuccess;
	}
	
	/**
     * Retrieves the number of TutorSessions for the specified where clause
     * @param sWhere String
     * 
     * @return long
     * 	the number of tutor sessions
     */    
    public long getTutorSessionsCount( String sWhere )
    {   	
    	long lCount = 0;
    	
    	try
    	{
    		// Any failure also yields 0, so callers cannot tell an error from an empty result.
    		Long LCount = m_oTutorSessionLocalHome.getSqlFunction("tutorsessionid", "count", sWhere);
    		lCount = LCount.longValue();
    	}
    	catch (Exception ex)
    	{
    		lCount = 0;
    		
  			m_oLogger.error("TutorSessionManagerEBJ.getTutorSessionsCount: Error retrieving tutorsessions", ex);
    	}
    	
    	return lCount;
    }    

    
	/**
     * Retrieves the TutorSession's values for the specified where clause
     * @param where String
     * @param sOrderBy String
     * @param from int
     * @param nb  int    
     * 
     * @return TutorSessionObject[]
     * 	array of TutorSessionObject
     */
    public TutorSessionObject[] getTutorSessions ( String where, String sOrderBy, int from, int nb )
	{		
		TutorSessionObject[] oTutorSessionObjs = null;
		TutorSessionObject oTutorSessionObj = null;
		Collection oCols = null;
		int iCount = 0;

		// "0=0" matches every row, so an empty clause lists everything.
		String sWhere = ( (where!=null && where.length()>0) ? where : "0=0" );
		
		try
		{
			// On failure oCols stays null and the method returns null. Callers get null, never an
			// empty array, when nothing matches.
			oCols = m_oTutorSessionLocalHome.findBySQL( sWhere, sOrderBy, from, nb );				
		}
		catch( Exception ex )
		{ 
		    m_oLogger.error("Exception in TutorSessionManagerEJB.getTutorSessions ", ex );
		}
	
		if( oCols!=null && oCols.size()>0 )							
		{
			oTutorSessionObjs = new TutorSessionObject[oCols.size()];
			Iterator oIterator = oCols.iterator();
			
			while( oIterator.hasNext() )
			{

				TutorSessionLocal oTutorSessionLocal = (TutorSessionLocal)oIterator.next();
				oTutorSessionObj = oTutorSessionLocal.getValueObject();
	            oTutorSessionObjs[iCount] = oTutorSessionObj;
	            iCount++;					
				
			}
		}
		
		return oTutorSessionObjs;
	}

    
    /**
     * retrieve a TutorSession
     * @param tutorSessionId Long
     * 
     * @return TutorSessionObject
     *  the TutorSessionObject with the passed id
     */
	public TutorSessionObject getTutorSession( Long tutorSessionId )
	{
		TutorSessionObject oTutorSessionObj = null;
		TutorSessionLocal oTutorSessionLocal = null;

		try
		{
			// Only FinderException is caught; a missing row gives null.
			oTutorSessionLocal =m_oTutorSessionLocalHome.findByPrimaryKey( tutorSessionId );
			oTutorSessionObj = oTutorSessionLocal.getValueObject();
		}
		catch( FinderException fe )
		{
			m_oLogger.error("TutorSessionManager.getTutorSession : cannot find session with id "+tutorSessionId+" : ",fe);
		}
		
		return oTutorSessionObj;
		
	}

	
	/**
	 * Tutor Sessions (servlet part) : get groups associated to tutor
	 * 
	 * @param lTutorId long
	 * @param sSessionId String
	 * @param lDomainId long
	 * @return GroupValue[]
	 *    the GroupValue [] with groups or null if none
	 */
	public GroupValue [] getTutorGroups( long lTutorId, String sSessionId, long lDomainId )
	{ // GroupValue groups from module that have one of users of the module SessionModule.
       
		// Associated tutor_session table to get list of 
	    // groupIds and userIds (if one of users is a member of a group)
		
		// And then getting the groups of these userids

		// var :
		TutorSessionObject[] aTutorSessions = null;  
		GroupValue [] aGroups = null;
		TutorSessionObject oTutorSession = null;
		UserSessionObject oUserSession = null;
		Vector oDistinctGroups;
		Vector oTutorIds;
		GroupManager oGroupManager = null;
		SessionManager oSessionManager = null;
		GroupValue oGroup;
		String sWhere;
		
		try {
        oGroupManager = m_oGroupManagerHome.create();
        oSessionManager = m_oSessionManagerHome.create();
	    }
	    catch( RemoteException ex  ) {}
		catch( CreateException ex  ) {}
        
		oDistinctGroups = new Vector();
		oTutorIds = new Vector();
		oTutorSession = null;
     	oGroup = null;
		
		long lSessionId;
		try
		{
			// A null session id throws NullPointerException and a non-numeric one throws
			// NumberFormatException; both are RuntimeExceptions, so either returns null.
			lSessionId = Long.parseLong( sSessionId.trim() );
		}
		catch( RuntimeException ex )
		{
			m_oLogger.error( "TutorSessionManager.getTutorGroups : invalid session id " + sSessionId, ex );
			return null;
		}
		
	    sWhere = "sessionid="+lSessionId+" AND tutorid="+lTutorId +
	    			" AND domainid="+lDomainId +" AND ( groupid > 0 OR activityid > 0 )"; 
		aTutorSessions = this.getTutorSessions( sWhere, null, 1, -1 );
	
		//2 types : 1: tutor_sessions.groupid > 0  2: tutor_session.activityid (only new tutor session table)
		
		if (aTutorSessions!=null && aTutorSessions.length > 0)
		{
			for (int i=0; i<aTutorSessions.length; i++)
			{
				oTutorSession = aTutorSessions[i];
				if( oTutorSession.getGroupId() > 0)
				{
					Long lGroupId = new Long(oTutorSession.getGroupId());
	
					// The seen-id list keeps each group from being fetched and added twice.
					if ( !oTutorIds.contains( lGroupId ) )
					{
						oTutorIds.add( lGroupId );
						// van vaste groepen moeten we de trainees niet uit de groep halen
						try{oGroup = oGroupManager.getGroup(lGroupId);}
                        catch (RemoteException ex1){}
						oDistinctGroups.add(oGroup);
                    }
				}
				else // interrogation of usersession
				{
					// usertype 1: trainee
					sWhere = "activityid="+oTutorSession.getActvityId()+
							" AND domainid="+lDomainId +" AND sessionid="+lSessionId+
							" AND usertype="+1;
					try{
					UserSessionObject[] aUserSessions = oSessionManager.getUserSessions(sWhere, null, 1, -1 );
					if( aUserSessions != null && aUserSessions.length > 0 )
					{
						for( int j = 0; j < aUserSessions.length; j++ )
						{
							oUserSession = aUserSessions[j];

							Long lGroupId = new Long(oUserSession.getUserId());
							if( !oTutorIds.contains( lGroupId ) )
							{
								oTutorIds.add( lGroupId );
								try{oGroup = oGroupManager.getGroup(lGroupId);}
								catch (RemoteException ex1){}
								oDistinctGroups.add( oGroup );
							}									
						}
					}
					}
		            catch (RemoteException ex2){}

                }
			}
		}
		
		// Returns null, not an empty array, when nothing was collected.
		if( oDistinctGroups!=null && oDistinctGroups.size()>0 )
		{
			aGroups= new GroupValue[oDistinctGroups.size()];
			
			for( int i=0; i<oDistinctGroups.size(); i++ )
				aGroups[i] = (GroupValue) oDistinctGroups.elementAt(i);
		}
		
		return aGroups;
	}
	
	
	/**
	 * Returns the tutor sessions records for distinct sessionids if 
	 * <code>bDistinctSession</code> is set to <code>true</code>; else
	 * returns <code>null</code>.
	 * @param sWhere String a where clause
	 * @param sOrderBy String column to order 
	 * @param from int
	 * @param nb int
	 * @param bDistinctSession boolean
	 * @return TutorSessionObject[]
	 * Array of the TutorSessionObject retrieved using the where clause <code>sWhere</code>.
	 */
  public TutorSessionObject[] getDistinctTutorSessions( String sWhere, String sOrderBy, int from, int nb, boolean bDistinctSession )
  {
		TutorSessionObject[] oTutorSessionObjs = null;
		
		try 
		{
			// With no matching rows, or on any exception, the result is null.
			Collection oCols = m_oTutorSessionLocalHome.findBySQL( sWhere, sOrderBy, from, nb);
			
			if( oCols!=null && oCols.size()>0 )							
			{
				oTutorSessionObjs = this.getDistinctTutorSessions( oCols, bDistinctSession);
				sWhere = null;
			}
				
		}
		catch (Exception e)
		{
			m_oLogger.error( "TutorSessionManager.getDistinctTutorSessions : ", e);
		}
		
		return oTutorSessionObjs;
	}
	
	
	/**
	 * Inspects the TutorSessionLocal objects in <code>oCols</code>
	 * and returns distinct records from the collection inspecting
	 * the condition <code>bDistinctSession</code>
	 * @param oCols Collection
	 * @param bDistinctSession boolean the condition to be inspected
	 * @throws Exception
	 * @return TutorSessionObject[] 
	 */
	private TutorSessionObject[] getDistinctTutorSessions( Collection oCols, boolean bDistinctSession) throws Exception
	{
		TutorSessionObject[] oTutorSessionObjs = null;
		TutorSessionLocal oTutorSessionsLocal;
		Vector oDistinctTutorSessions = new Vector();           
		Vector oSessionIds = new Vector();
		Iterator oIterator;
		Long lSessionId;
		TutorSessionObject oTutorSessionObj = null;
			
		oIterator = oCols.iterator();
		while (oIterator.hasNext())
		{
			oTutorSessionsLocal = (TutorSessionLocal)oIterator.next();
			// With the flag false nothing is collected, so the result is always null.
			if (bDistinctSession)
			{
				lSessionId = new Long( oTutorSessionsLocal.getSessionId());
				// Only the first row per session id is kept, so the order-by clause decides which
				// row represents each session.
				if( !oSessionIds.contains( lSessionId ))
				{
					oTutorSessionObj = oTutorSessionsLocal.getValueObject();
					oSessionIds.add(lSessionId);
					oDistinctTutorSessions.add(oTutorSessionObj);
				}
			}
		}
		if( oDistinctTutorSessions.size() > 0 )
		{
			oTutorSessionObjs = new TutorSessionObject[ oDistinctTutorSessions.size() ];
			for( int i = 0; i < oDistinctTutorSessions.size(); i++ )
				oTutorSessionObjs[i] = (TutorSessionObject) oDistinctTutorSessions.elementAt(i);
		}
		oDistinctTutorSessions = null;
		oCols = null;
		oIterator = null;
		
		return oTutorSessionObjs;
	}
	
	
	
	/*****************  					   ****************************/
	/*****************  TUTOR ALERT 			****************************/
	/***************** 						****************************/
	/*****************   					****************************/
	
	
	/**
	 * Creates a TutorAlert with information in the argument
	 * 
	 * @param value the TutorAlertObject to be created via the EJB
	 * @return the TutorAlertObject representing the newly created
	 *         alert, or <code>null</code> if
	 *         there is an error creating the alert
	 */
	public TutorAlertObject createTutorAlert( TutorAlertObject value )
	{
		// Same rules as createTutorSession: null in gives null out, and failure marks the
		// transaction rollback-only.
		TutorAlertObject oTutorAlertObject = null;
		
		if( value != null )
		{
			try
			{
				TutorAlertLocal oTutorAlertLocal = m_oTutorAlertLocalHome.create( value );
				oTutorAlertObject = oTutorAlertLocal.getValueObject();
			}
			catch( Exception ex )
			{
				m_oLogger.error ("Error creating TutorSession", ex);
				
	            sessionContext.setRollbackOnly();
				
				oTutorAlertObject = null;
			}
		}
		else
		{
			if( m_oLogger.isDebugEnabled() )
				m_oLogger.debug ("Missing argument: TutorSessionObject");
		}			
		
		return oTutorAlertObject;

	}		
	
	
	/**
     * Removes the specified TutorAlert
     * @param tutorAlertId long
     * 
     * @return boolean
     * 	 Tells wether the delete was successful or not.
     */
    public boolean deleteTutorAlert( long tutorAlertId ) 
	{
		boolean bReturn = false;
		
		// Ids of 0 or below return false without a lookup.
		if( tutorAlertId>0 )
		{	
			try
			{
				TutorAlertLocal oTutorAlertLocal = m_oTutorAlertLocalHome.findByPrimaryKey( new Long(tutorAlertId) );
				
				if( null != oTutorAlertLocal)
				{
					oTutorAlertLocal.remove();
					bReturn = true;
				}
				
			}
			catch( Exception e )
			{							
				m_oLogger.error( "TutorSessionManager.deleteTutorAlerts failed to delete TutorAlerts with tutoralertid "+tutorAlertId+" : ", e );
				
                sessionContext.setRollbackOnly();
                
				bReturn = false;
			}			
		}
		return bReturn;
	}
	
	
	/**
     * Removes the TutorAlerts matching the where clause
     * @param sWhere String An sql where clause string
     * 
     * @return boolean
     * 	 Tells wether the delete was successful or not.
     */
	public boolean deleteTutorAlerts( String sWhere )
	{
		boolean bSuccess = true;
		
		// A null or empty clause deletes nothing and still returns true.
		if( sWhere!=null && sWhere.length()>0 )
		{
			try
			{
				m_oTutorAlertLocalHome.deleteItems( sWhere );
			}
			catch( Exception ex )
			{
				m_oLogger.error ("Error deleting tutoralerts: ", ex);
				
                sessionContext.setRollbackOnly();
                
				bSuccess = false;
			}
		}
		else
		{
			if( m_oLogger.isDebugEnabled() )
				m_oLogger.debug( "Missing where statement" );
		}
		
		return bSuccess;
	}
	
	/**
	 * Modifies an TutorAlert
	 * @param value the TutorAlertObject holding updated information for the alert.	
	 * 
	 * @return <code>true</code> if the TutorAlert was modified,
	 *         <code>false</code> otherwise
	 *         
	 */
	public boolean updateTutorAlert( TutorAlertObject value )
	{
		boolean bModified = false;
	
		try
		{
			// A null argument or a missing row ends in the catch, returns false and marks the
			// transaction rollback-only.
			TutorAlertLocal oTutorAlertLocal = m_oTutorAlertLocalHome.findByPrimaryKey( new Long(value.getTutoralertid()) );
			
			if (null != oTutorAlertLocal)
			{
				oTutorAlertLocal.setTutorAlert( value );
				bModified = true;
			}
		}
		catch( Exception ex )
		{
			m_oLogger.error ("Error modifying TutorAlert", ex);

	        sessionContext.setRollbackOnly();
		}
		
		return bModified;
	}	
	
	/**
     * retrieve a TutorAlert
     * @param tutorAlertId Long
     * 
     * @return TutorAlertObject
     *  the TutorAlertObject with the passed id
     */
	public TutorAlertObject getTutorAlert( Long tutorAlertId )
	{
		TutorAlertObject oTutorAlertObj = null;
		TutorAlertLocal oTutorAlertLocal = null;

		try
		{
			oTutorAlertLocal =m_oTutorAlertLocalHome.findByPrimaryKey( tutorAlertId );
			oTutorAlertObj = oTutorAlertLocal.getValueObject();
		}
		catch( FinderException fe )
		{
			m_oLogger.error("TutorSessionManager.getTutorSession : cannot find session with id "+tutorAlertId+" : ",fe);
		}
		
		return oTutorAlertObj;
		
	}
	
	/**
     * Retrieves the TutorAlert's values for the specified where clause
     * @param where String
     * @param sOrderBy String
     * @param from int
     * @param nb int
     * 
     * @return TutorAlertObject[]
     * 	array of TutorAlertObject
     */
    public TutorAlertObject[] getTutorAlerts ( String where, String sOrderBy, int from, int nb )
	{		
		TutorAlertObject[] aTutorAlertObj = null;
		TutorAlertObject oTutorAlertObj = null;
		Collection oCols = null;
		int iCount = 0;

		// An empty clause becomes "0=0" and lists every alert. Failure or no match returns null.
		String sWhere = ( (where!=null && where.length()>0) ? where : "0=0" );
		
		try
		{
			oCols = m_oTutorAlertLocalHome.findBySQL( sWhere, sOrderBy, from, nb );				
		}
		catch( Exception ex )
		{ 
		    m_oLogger.error("Exception in TutorSessionManagerEJB.getTutorAlerts ", ex );
		}
	
		if( oCols!=null && oCols.size()>0 )							
		{
			aTutorAlertObj = new TutorAlertObject[oCols.size()];
			Iterator oIterator = oCols.iterator();
			
			while( oIterator.hasNext() )
			{

				TutorAlertLocal oTutorAlertLocal = (TutorAlertLocal)oIterator.next();
				oTutorAlertObj = oTutorAlertLocal.getValueObject();
	            aTutorAlertObj[iCount] = oTutorAlertObj;
	            iCount++;					
				
			}
		}
		
		return aTutorAlertObj;
	}
	
	/**
     * Retrieves the number of TutorAlerts for the specified where clause
     * @param sWhere String
     * 
     * @return long
     * 	the number of tutor alerts
     */ 
    public long getTutorAlertsCount( String sWhere )
    {   	
    	long lCount = 0;
    	
    	try
    	{
    		// Failure yields 0, indistinguishable from no alerts.
    		Long LCount = m_oTutorAlertLocalHome.getSqlFunction("tutoralertid", "count", sWhere);
    		lCount = LCount.longValue();
    	}
    	catch (Exception ex)
    	{
    		lCount = 0;
    		
  			m_oLogger.error("TutorSessionManagerEBJ.getTutorAlertsCount: Error retrieving tutoralerts", ex);
    	}
    	
    	return lCount;
    } 	
	
   /**
    * create TutorAlerts based on tutorSession and users that are not connected.
    * @return boolean
    */
	public boolean createTutorAlerts ()
	{
		// Returns false only when managers cannot be created or a per-session step throws.
		// Individual create failures are only logged.
		boolean bSuccess = true;
		
		//First we get all active sessions (enddate >= now)
		long[] alActiveSessions = this.getAllActiveSession();
		
		// With no active sessions there is nothing to check, and the method returns true.
		if (alActiveSessions != null)
		{
			TutorSessionObject[] aoTutorSessionObject = null;
			// For active ids 3 and 7 the clause reads "(groupid > 0 OR userid > 0) AND sessionid
			// in(3,7)". The array is never empty here, so deleteCharAt always removes a comma,
			// never the '('.
			StringBuffer sWhereBuf = new StringBuffer("(groupid > 0 OR userid > 0) AND sessionid in(");
			for (int iActiveSessionCount = 0; iActiveSessionCount < alActiveSessions.length; iActiveSessionCount++)
			{
				sWhereBuf.append(alActiveSessions[iActiveSessionCount]);
				sWhereBuf.append(',');
			}
			sWhereBuf.deleteCharAt(sWhereBuf.length() - 1).append(')');
			aoTutorSessionObject = this.getTutorSessions( sWhereBuf.toString(), null, 1, -1);				
			
			if (aoTutorSessionObject != null)
			{
				
				UserManager oUserManager = null;
				GroupManager oGroupManager = null;
				
				try 
				{ 
					// If either create fails, no alerts are made and the method returns false.
					oUserManager = m_oUserManagerHome.create();
					oGroupManager = m_oGroupManagerHome.create();
				}
				catch(Exception ex2)
				{
					bSuccess = false;
					m_oLogger.error ("Error creating UserManager and/or GroupManager",ex2);
				}
				
				if ((oUserManager != null) && (oGroupManager != null))
				{
					//1) For each tutorSession has user associated? if not go to step 2 
					TutorSessionObject oTutorSessionObject = null;
					
					UserValue oUserValue = null;
					UserValue[] aUserValue = null;
					
					TutorAlertObject oTutorAlertObject = null;
					long lTraineeId = 0;
					long lGroupId = 0;
					
					for (int iTutorSessionCount = 0; iTutorSessionCount < aoTutorSessionObject.length; iTutorSessionCount++)
					{
						oTutorSessionObject = aoTutorSessionObject[iTutorSessionCount];
						
						lTraineeId = oTutorSessionObject.getUserId();
						
						// A row with a user id alerts on that trainee. Otherwise the where clause
						// guarantees a group id, and every member of that group is checked.
						if (lTraineeId > 0)
						{
							//2) Get user (see last date of access)
							try
							{
								//An alert has already been created for this trainee and this session?
								if ( 0 == this.getTutorAlertsCount("traineeid="+lTraineeId+" AND tutorid="+oTutorSessionObject.getTutorId()+" AND sessionid="+oTutorSessionObject.getSessionId()))									
								{
									// The alert-count check above also reads a count failure as 0,
									// which is taken as no alert yet.
									oUserValue = oUserManager.getUser(new Long(lTraineeId));
									if (oUserValue != null)
									{
										//3) Check lastAccessConnexion
										if (!this.hasConnected("day", 20, oUserValue.getLastAccess(), new Date()))
										{									
											//4) Create TutorAlertObject(-1, tutor_user_id, trainee_id, global, sesion_id)								
											oTutorAlertObject = new TutorAlertObject(-1, oTutorSessionObject.getTutorId(), lTraineeId, 2, oTutorSessionObject.getSessionId(), oTutorSessionObject.getDomainId());
											
											//5) Use createTutorAlert
											if (null == this.createTutorAlert(oTutorAlertObject))
											{
												// createTutorAlert has already marked the
												// transaction rollback-only. bSuccess is left
												// unchanged here.
												m_oLogger.error ("Error creating tutor alert");
												
											}	
										}
									}								
								}
							}
							catch(Exception ex)
							{
								// An exception skips only the current tutor session; the loop goes
								// on with the rest.
								bSuccess = false;
								m_oLogger.error ("Error creating tutor alert",ex);
							}
						}
						else
						{
							lGroupId = oTutorSessionObject.getGroupId();
							//Aucun user association à la session:
							//Foreach member of tutorSession.groupId
							try								
							{
								// A null or empty member list creates no alerts for this row.
								aUserValue = oGroupManager.getAllUsersInGroup(lGroupId);
								if ((aUserValue != null) && (aUserValue.length > 0))
								{
									for (int iTraineeCount = 0; iTraineeCount < aUserValue.length; iTraineeCount++)
									{
										oUserValue = aUserValue[iTraineeCount];																		
										if (oUserValue != null)
										{										
											//An alert has already been created for this trainee and this session?
											if ( 0 == this.getTutorAlertsCount("traineeid="+oUserValue.getId().longValue()+" AND tutorid="+oTutorSessionObject.getTutorId()+" AND sessionid="+oTutorSessionObject.getSessionId()))									
											{
												//3) Check lastAccessConnexion
												//4) Create TutorAlertObject(-1, tutor_user_id, trainee_id, global, sesion_id)																		
												if (!this.hasConnected("day", 20, oUserValue.getLastAccess(), new Date()))
												{
													oTutorAlertObject = new TutorAlertObject(-1, oTutorSessionObject.getTutorId(), oUserValue.getId().longValue(), 2, oTutorSessionObject.getSessionId(), oTutorSessionObject.getDomainId());
													
													//5) Use createTutorAlert
													if (null == this.createTutorAlert(oTutorAlertObject))
													{
														m_oLogger.error ("Error creating tutor alert");
														
													}
												}																
											}
										}					
									}
								}
							}
							catch(Exception ex)
							{
								bSuccess = false;
								m_oLogger.error ("Error creating tutor alert",ex);
							}
						}					
					}					
				}
				else
				{
					bSuccess = false;
				}
			}			
		}		
		
		return bSuccess;
	}	
	
	// Utilities
	
	
	/**
	 * 
	 * @param intervalType String - only "day" is taken into account
	 * @param interval int - Ex : 3 days
	 * @param date1 Date
	 * @param date2 Date
	 * @return boolean - true, if the time elapsed between date1 and date2 does not exceed interval
	 */
	private boolean hasConnected( String intervalType, int interval, Date date1, Date date2 )
	{
		// Only "day" is measured. Any other type leaves the difference at 0 and returns true. With
		// interval 20, a gap of 20 still counts as connected, while 21 gives false and triggers an
		// alert.
		boolean bOk = true;
		double dDayDiff = 0;
		
		if ( intervalType.equalsIgnoreCase("day") )
			dDayDiff = DateUtils.dateDiff( "d", date1, date2 );
		
		if ( dDayDiff > interval )
			bOk = false;
		
		return bOk;
	}
	
	
	/**
	 * create mails for tutoralerts not yet sent.
	 * A global alert tells that the trainee has not connected for more than 20 days
	 * 
	 */
	public boolean sendTutorAlertMail ()
	{
		// Only alerts in mailing status 2 are picked up. After this run each one is set sent, set
		// blocked, or left as is to be tried again next run.
		boolean bSuccess = true;
		//false - dont send mails, true - send mails
		boolean boSendUnhookingMails = this.isEmailsUnhookingActivate();
		
		// mailingstatus 2: not sent
		TutorAlertObject[] aoTutorAlertObject = this.getTutorAlerts("mailingstatus="+2, null, 1, -1);
		
		if (aoTutorAlertObject != null)
		{
			int iMailSent = 0;
			int iMailBlocked = 0;
			
			TutorAlertObject oTutorAlertObject = null;
			UserValue oTutor = null;
			UserValue oTrainee = null;
			TopicsManager oTopicsManager = null;
			UserManager oUserManager = null;
			
			try 
			{ 
				oUserManager = m_oUserManagerHome.create();
				oTopicsManager = m_oTopicsManagerHome.create();
			}
			catch(Exception ex2)
			{
				bSuccess = false;
				m_oLogger.error ("Error sending tutor alert mails",ex2);
			}
			
			if ((oUserManager != null) && (oTopicsManager != null))
			{																
				//sending email for each Tutor alerts
				
				boolean bSent = false;
				// The map is reused across alerts. Trainee name and session title are overwritten
				// on every send path, so no value leaks from the previous alert.
				Hashtable hVars = new Hashtable(3);
				hVars.put("numberofdays", "20");
				
				for (int iTutorAlertCount = 0; iTutorAlertCount < aoTutorAlertObject.length; iTutorAlertCount++)
				{
					bSent = false;
					oTutorAlertObject = aoTutorAlertObject[iTutorAlertCount];
					
					// With mails turned off, bSent stays false and every alert is moved to blocked
					// below.
					if (boSendUnhookingMails)
					{
						//Get valuesobject for tutor
						try
						{
							//Get tutor
							oTutor = oUserManager.getUser(new Long(oTutorAlertObject.getTutorid()));
							if (oTutor != null)
							{
								//Get mail adress for tutor
								String sEmail = oTutor.getEmail();
								//if user has email address send message
								if (sEmail != null && sEmail.indexOf('@') != -1)
								{
									//Get trainee
									oTrainee = oUserManager.getUser(new Long(oTutorAlertObject.getTraineeid()));
									if (oTrainee != null)
									{
										//Get firstName & lastName for trainee
										hVars.put("traineename", oTrainee.getFirstName()+" "+oTrainee.getLastName());
									}
									else
									{
										hVars.put("traineename", "");
									}
									
									SessionObject oSessionObject = null;
									//Get session objectid for tutor alert
									oSessionObject = this.getSessionObject(oTutorAlertObject.getSessionid());
									if (oSessionObject != null)
									{
										//get session title for tutor alert
										hVars.put("sessiontitle", oSessionObject.getName());
										
									}
									else
									{
										hVars.put("sessiontitle", "");
									}
										
									//Send mail to Tutor								
									bSent = oTopicsManager.send ("TUTORALERT", oTutor.getLocale(), "noreply@mailer.example", sEmail, null, null, null, hVars);
								}
								else
								{
									//Set sent to true to avoid unsent malformed emails
									bSent = true;
									
									if (m_oLogger.isWarnEnabled())
										m_oLogger.warn("TutorSessionManager.sendTutorAlertMail(): Tutor "+oTutor.getFirstName()+" "+oTutor.getLastName()+" does not have an email address");										
								}
								
						
							}
							else
							{
								// A missing tutor leaves bSent false. With mails on, the alert
								// keeps status 2 and is retried on the next run.
								if (m_oLogger.isWarnEnabled())
									m_oLogger.warn("TutorSessionManager.sendTutorAlertMail(): Tutor could not be found");
										
							}
						}
						catch(Exception ex)
						{
							// The alert keeps its status and is retried on the next run.
							bSuccess = false;
							m_oLogger.error ("Error sending alert mail to tutor",ex);
						}
					}
					
					if (bSent)
					{
						//Change status to sent (1)
						oTutorAlertObject.setMailingStatus(ConstantsSession.MAIL_SENT);
						// Only alerts whose update succeeds are counted.
						if (this.updateTutorAlert(oTutorAlertObject))
							iMailSent++;
					}
					else
					{
						if (!boSendUnhookingMails)
						{
							//cas ou l'envoi de mail de deconnection n'est pas activé donc on passe 
							//en mode blocked les tutor alert
							//Change status to blocked (3)
							oTutorAlertObject.setMailingStatus(ConstantsSession.MAIL_BLOCKED);
							if (this.updateTutorAlert(oTutorAlertObject))
								iMailBlocked++;
						}
					}
				}				
			}
			else
			{
				bSuccess = false;
				
				m_oLogger.error("TutorSessionManager.sendNotConnectedMail(): Error creating UserManager and/or TopicsManager");
			}
			
			if (m_oLogger.isInfoEnabled())
				m_oLogger.info(iMailSent+" Tutor alert emails have been sent and "+iMailBlocked+" Tutor alert emails have been blocked.");
		}
		else
		{
			if (m_oLogger.isInfoEnabled())
				m_oLogger.info("No tutor alert mail need to be sent");
		}
		
		return bSuccess;
	}
	
	/**
	 * A missing session gives null, and the mail then carries an empty session title.
	 */
	private SessionObject getSessionObject(long lSessionId)
	{
		SessionObject oSessionObject = null;
		
		SessionsLocal oSessionLocal;
		
		try
		{
			oSessionLocal = m_oSessionsLocalHome.findByPrimaryKey(new Long(lSessionId));
			
			if (oSessionLocal != null)
			{
				oSessionObject = oSessionLocal.getValueObject();
			}
		}
		catch(FinderException fe)
		{
			
		}
		
		return oSessionObject;
	}
	
	// get sessions objects for the specified where clause
    private SessionObject[] getSessions ( String sWhere, String sOrderby, int iFrom, int iNb )
    {
        // Exceptions are swallowed. Null means either no match or a failure.
        SessionObject[] aoSessionObject = null;
        Collection oCols = null;
        
        try
        {
            oCols = m_oSessionsLocalHome.findBySQL( sWhere, sOrderby, iFrom, iNb );
            
            if( oCols!=null && oCols.size()>0 )
            {
                aoSessionObject = new SessionObject[oCols.size()];
                Iterator I = oCols.iterator();
                int iCount = 0;
                while( I.hasNext() )
                    aoSessionObject[iCount++] = ((SessionsLocal)I.next()).getValueObject();
            }
        }
        catch( Exception ex )
        {
        }
        
        return aoSessionObject;
    }
    
    
    
	/**
	 * Get all active sessions
	 * @return long[] sessionids not ending
	 */
	private long[] getAllActiveSession()
	{
		long[] lSessionIds = null;
		
		Date oToday = new Date();
		
		// The column is compared with the current time in epoch milliseconds, so stored end dates
		// are read as milliseconds.
		String sWhere = "enddate"+" >= "+oToday.getTime();
        
        SessionObject [] aSessions = this.getSessions( sWhere, null, 1, -1 );
        
        // Null rather than an empty array keeps createTutorAlerts from building an empty IN list.
        if( aSessions != null && aSessions.length > 0 )
        {
            lSessionIds = new long[aSessions.length];

            for (int i = 0; i < aSessions.length; i++)
            {
                lSessionIds[i] = aSessions[i].getSessionId();             
            }
        }
				
		return lSessionIds;
	}
	
	  protected SysparamsManager  getSysparamsManager() {
  	    // The local is always null at the check below, so a new manager is looked up and created
  	    // on every call. Nothing is cached.
  	    SysparamsManager oSysparamsManager = null;
	    
        if( oSysparamsManager == null) {
           try {
              SysparamsManagerHome oSysparamsManagerHome = null;
              oSysparamsManagerHome = (SysparamsManagerHome)EJBUtils.getHome( "fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome", SysparamsManagerHome.class );
              if (oSysparamsManagerHome!=null) {
                oSysparamsManager = oSysparamsManagerHome.create();
              }
           }
           catch (Throwable ex) {
               // Any Throwable, including lookup errors, gives a null manager.
               m_oLogger.error(new StringBuffer().append("Couldn't create SysparamsManager : ").append(ex.toString()).toString());                
           }
       }
       return oSysparamsManager;
    }
    
    /**
     * @return <code>true</code> if sending unhooking mails is activated
     */
    private boolean isEmailsUnhookingActivate()
    {
        boolean boIsActivate = false;
        try {
            SysparamsManager oSysparamsManager = this.getSysparamsManager();
            if (oSysparamsManager!=null) {                
              // A missing manager or a remote failure leaves this false, which blocks all alert
              // mails.
              boIsActivate = oSysparamsManager.getParameterAsBoolean("ACTIVATE_MAIL_UNHOOKING",new Long(Long.parseLong("1")),"cybeo2");
            }
        }
        catch (RemoteException ex)
        {
            m_oLogger.error(new StringBuffer().append("Error in isEmailsUnhookingActivate() : ").append(ex.toString()).toString()); 
        }

        return boIsActivate;
    }

}
