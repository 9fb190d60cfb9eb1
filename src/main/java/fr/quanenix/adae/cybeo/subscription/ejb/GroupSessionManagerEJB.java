/*
 * Session bean that gives callers create, read, update and delete operations on group sessions and
 * group users, handing back value objects rather than entity references. The operations go through
 * local entity homes that are looked up by JNDI name when the bean is created or activated and
 * cleared when it is removed or passivated. Almost every public method catches its own exceptions,
 * logs them, and reports failure as a null or false result, so callers must check return values.
 * Query methods build an SQL predicate and pass it to each home's findBySQL finder, and getGroups
 * builds on getGroupSessions to map group ids to labels.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class GroupSessionManagerEJB implements SessionBean {

	/**
	 * Container-supplied context, set through setSessionContext; only the batch createGroupUser
	 * uses it, to mark the current transaction rollback-only.
	 */
	private SessionContext sessionContext = null;
	
	// Home variables
	private CursusLocalHome							m_oCursusLocalHome						= null;	
	private FormationsLocalHome						m_oFormationsLocalHome					= null;	
	private ModulesLocalHome						m_oModulesLocalHome						= null; 
	private PartnersLocalHome						m_oPartnersLocalHome					= null;
	private CursusModulesLocalHome					m_oCursusModulesLocalHome				= null; 
	private CursusPartnersLocalHome					m_oCursusPartnersLocalHome				= null; 
	private CursusFormationsLocalHome				m_oCursusFormationLocalHome				= null; 
	private ProceduresLocalHome						m_oProceduresLocalHome					= null;
	private ProcedureDatesLocalHome					m_oProcedureDatesLocalHome				= null;
	private ModulesDetailsLocalHome					m_oModulesDetailsLocalHome				= null;
	private PoolLocalHome							m_oPoolLocalHome						= null;
	private ModulePoolLocalHome						m_oModulePoolLocalHome					= null;
	private PoolSessionLocalHome					m_oPoolSessionLocalHome					= null;
	private GroupSessionLocalHome					m_oGroupSessionLocalHome				= null;
	private GroupUserLocalHome						m_oGroupUserLocalHome					= null;
	private ModuleAttributesLocalHome				m_oModulesAttributesLocalHome			= null;
	private UserSubscriptionManagerHome				m_oUserSubscriptionManagerHome			= null;
	private UserPartnerLocalHome					m_oUserPartnerLocalHome					= null;			
	private SessionManagerHome 						m_oSessionManagerHome					= null; 
	private SubscriptionSessionLocalHome			m_oSubscriptionSessionLocalHome 		= null;
	
	/**
	 * Logger that every method's catch block writes to, since failures are reported here and not
	 * rethrown.
	 */
	private Logger m_oLogger					= new Logger(GroupSessionManagerEJB.class);
	
	/**
	 * empty constructor
	 */
	public GroupSessionManagerEJB() 
	{
		
	}
	
	/**
	 * 
	 * ejbCreate
	 * 
	 * @throws CreateException
	 */
	public void ejbCreate() throws CreateException
	{
	    //Made the call fail if any of the homes is not looked up correctly.
	    if(!this.loadHomes())
	        throw new CreateException("GroupSessionManager: Unable to lookup homes");
	}

	/**
	 * 
	 * ejbRemove
	 */
	public void ejbRemove()
	{
		this.unloadHomes();
	}

	/**
	 * 
	 * ejbActivate
	 */
	public void ejbActivate()
	{
		// Homes are looked up again after activation because ejbPassivate cleared them; the
		// boolean result is not checked here, unlike in ejbCreate.
		this.loadHomes();	   
	}

	/**
	 * 
	 * ejbPassivate
	 */
	public void ejbPassivate()
	{
		this.unloadHomes();
	}

	/**
	 * 
	 * setSessionContext
	 * 
	 * @param context
	 */
	public void setSessionContext(SessionContext context)
	{
		sessionContext = context;
	}

	/**
	 * 
	 * loadHomes
	 * 
	 * @return boolean
	 */
	private boolean loadHomes() 
	{
		// Starts true and is turned false by any lookup that yields null. Later lookups are still
		// attempted, so one missing home does not stop the others from loading.
		boolean bReturn = true;
		try
		{
			m_oCursusLocalHome = (CursusLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/CursusLocal",CursusLocalHome.class);
			if (m_oCursusLocalHome == null) bReturn = false;
			
			m_oFormationsLocalHome = (FormationsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/FormationsLocal",FormationsLocalHome.class);
			if (m_oFormationsLocalHome == null) bReturn = false;
			
			m_oModulesLocalHome	= (ModulesLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ModulesLocal",ModulesLocalHome.class);
			if (m_oModulesLocalHome == null) bReturn = false;
			
			m_oPartnersLocalHome = (PartnersLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/PartnersLocal",PartnersLocalHome.class);
			if (m_oPartnersLocalHome == null) bReturn = false;
			
			m_oCursusFormationLocalHome = (CursusFormationsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/CursusFormationsLocal",CursusFormationsLocalHome.class);
			if (m_oCursusFormationLocalHome == null) bReturn = false;
			
			m_oCursusModulesLocalHome = (CursusModulesLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/CursusModulesLocal",CursusModulesLocalHome.class);
			if (m_oCursusModulesLocalHome == null) bReturn = false;
			
			m_oCursusPartnersLocalHome = (CursusPartnersLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/CursusPartnersLocal",CursusPartnersLocalHome.class);
			if (m_oCursusPartnersLocalHome == null) bReturn = false;
			
			m_oProceduresLocalHome = (ProceduresLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ProceduresLocal", ProceduresLocalHome.class);
			if (m_oProceduresLocalHome == null) bReturn = false;
			
			m_oProcedureDatesLocalHome = (ProcedureDatesLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ProcedureDatesLocal", ProcedureDatesLocalHome.class);
			if (m_oProcedureDatesLocalHome == null) bReturn = false;
			
			m_oModulesDetailsLocalHome = (ModulesDetailsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ModulesDetailsLocal",ModulesDetailsLocalHome.class);
			if (m_oModulesDetailsLocalHome == null) bReturn = false;
			
			m_oModulesAttributesLocalHome = (ModuleAttributesLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ModuleAttributesLocal",ModuleAttributesLocalHome.class);
			if (m_oModulesAttributesLocalHome == null) bReturn = false;
			
			m_oPoolLocalHome = (PoolLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/PoolLocal",PoolLocalHome.class);
			if (m_oPoolLocalHome == null) bReturn = false;
			
			m_oPoolSessionLocalHome = (PoolSessionLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/PoolSessionLocal",PoolSessionLocalHome.class);
			if (m_oPoolSessionLocalHome == null) bReturn = false;
		
			m_oModulePoolLocalHome = (ModulePoolLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ModulePoolLocal",ModulePoolLocalHome.class);
			if (m_oModulePoolLocalHome == null) bReturn = false;
			
			m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/UserSubscriptionManager",UserSubscriptionManagerHome.class);
			if (m_oUserSubscriptionManagerHome == null) bReturn = false;
			
			m_oUserPartnerLocalHome = (UserPartnerLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/UserPartnerLocal",UserPartnerLocalHome.class); 
			if (m_oUserPartnerLocalHome == null) bReturn = false;
			
			m_oSessionManagerHome = (SessionManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/SessionManager",SessionManagerHome.class);
			if (m_oSessionManagerHome == null) bReturn = false;
			
			m_oSubscriptionSessionLocalHome = (SubscriptionSessionLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/SubscriptionSessionLocal",SubscriptionSessionLocalHome.class); 
			if (m_oSubscriptionSessionLocalHome == null) bReturn = false;
			
			m_oGroupSessionLocalHome = (GroupSessionLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/GroupSessionLocal",GroupSessionLocalHome.class); 
			if (m_oGroupSessionLocalHome == null) bReturn = false;
			
			m_oGroupUserLocalHome = (GroupUserLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/GroupUserLocal",GroupUserLocalHome.class); 
			if (m_oGroupUserLocalHome == null) bReturn = false;
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.loadhomes: Unable to lead homes",e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * 
	 * unloadHomes
	 */
	private void unloadHomes() 
	{
		m_oCursusLocalHome = null;			
		m_oCursusFormationLocalHome = null;
		m_oCursusLocalHome = null;
		m_oCursusModulesLocalHome = null;
		m_oCursusPartnersLocalHome = null;
		m_oFormationsLocalHome = null;
		m_oModulesLocalHome = null;
		m_oPartnersLocalHome = null;
		m_oProcedureDatesLocalHome = null;
		m_oProceduresLocalHome = null;	
		m_oModulesDetailsLocalHome = null;
		m_oModulesAttributesLocalHome = null;
		m_oPoolLocalHome = null;
		m_oModulePoolLocalHome = null;
		m_oPoolSessionLocalHome = null;
		m_oGroupSessionLocalHome = null;
		m_oGroupUserLocalHome = null;
		m_oUserSubscriptionManagerHome = null;
		m_oUserPartnerLocalHome = null;
		m_oSubscriptionSessionLocalHome = null; 
	}
	  
	/**
	 * 
	 * createGroupSession
	 * 
	 * @param oValue
	 * @return GroupSessionValue
	 */
	public GroupSessionValue createGroupSession(GroupSessionValue oValue)
	{
		GroupSessionValue oReturn = null;
		try
		{
			// The new entity's value object is returned, not the argument, so callers see the
			// state the entity holds after creation. Any failure gives null.
			oReturn = m_oGroupSessionLocalHome.create(oValue).getGroupSessionValue();	
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.createGroupSession: Unable to create GroupSession",e);
		}
		return oReturn;
	}
	
	/**
	 * 
	 * deleteGroupSession
	 * 
	 * @param oValue
	 * @return GroupSessionValue
	 */
	public GroupSessionValue deleteGroupSession(GroupSessionValue oValue)
	{
		// Delegates to the primary-key overload, so a missing or unremovable row gives null here
		// as well.
		return this.deleteGroupSession(oValue.getPrimaryKey());
	}	
	
	/**
	 * 
	 * deleteGroupSession
	 * 
	 * @param lPrimaryKey
	 * @return GroupSessionValue
	 */
	public GroupSessionValue deleteGroupSession(Long lPrimaryKey)
	{
		GroupSessionValue oReturn = null;
		try
		{
			// If the lookup throws instead of returning null, the catch below logs it and null is
			// returned, just as for a row that is not there.
			GroupSessionLocal oGroupSessionLocal = m_oGroupSessionLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oGroupSessionLocal == null)
				m_oLogger.info("GroupSessionManager.deleteGroupSession: Cannot delete GroupSession since row does not exist");
			else
			{
				// The value is read before remove() so the deleted row's data can still be handed
				// back to the caller.
				oReturn = oGroupSessionLocal.getGroupSessionValue();
				oGroupSessionLocal.remove();
			}
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.deleteGroupSession(" + lPrimaryKey.longValue() + "): Unable to delete GroupSession",e);								  			
		}
		return oReturn;
	}
	
	/**
	 * delete groupsession by id
	 * @param asPrimaryKeys
	 * @return
	 */
	public boolean deleteGroupSession(String[] asPrimaryKeys)
	{
		boolean bReturn = true;
		try
		{
			// A null or empty array skips the loop and returns the initial true, so deleting
			// nothing counts as success.
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0)
			{
				for (int iCount = 0;iCount < asPrimaryKeys.length; iCount++)
				{
					// Each key string is parsed into a Long. A non-numeric key throws, is caught
					// below and gives false.
					bReturn = this.deleteGroupSession(new Long(asPrimaryKeys[iCount])) != null;
					
					// Stops at the first key that could not be deleted. For keys "4","x","9", key
					// 4 is deleted and "x" fails to parse, so false is returned and key 9 is never
					// tried.
					if(!bReturn)
						return bReturn;
				}
				return bReturn;
			}
		}
		catch (Exception e)
		{
			m_oLogger.error("Error deleting records for GroupSession",e);
			bReturn = false;
		}
		return bReturn;
	}	
	
	/**
	 * 
	 * deleteGroupSession
	 * 
	 * @param sWhere
	 * @return boolean
	 */
	public boolean deleteGroupSession(String sWhere)
	{
		boolean bReturn = true;
	
		// A null or empty clause is refused and false is returned without calling deleteItems.
		// deleteItems is only reached with a non-empty clause.
		if (sWhere != null && sWhere.length() > 0)
		{
			try
			{
				m_oGroupSessionLocalHome.deleteItems(sWhere);
			}
			catch (Exception e)
			{
				m_oLogger.error("GroupSessionManager.deleteGroupSession(" + sWhere + "):Error deleting GroupSession",e);			
				bReturn = false;
			}
		}
		else
		{
			m_oLogger.error("missing where statement for deleting GroupSession");			
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * 
	 * updateGroupSession
	 * 
	 * @param oNewGroupSessionValue
	 * @return GroupSessionValue
	 */
	public GroupSessionValue updateGroupSession(GroupSessionValue oNewGroupSessionValue)
	{
		GroupSessionValue oReturn = null;
		try 
		{
			// The entity is found by the primary key carried in the new value, so that key selects
			// the row to overwrite. The whole value is then pushed onto the entity.
			GroupSessionLocal oGroupSessionLocal = m_oGroupSessionLocalHome.findByPrimaryKey(oNewGroupSessionValue.getPrimaryKey());
			oGroupSessionLocal.setGroupSessionValue(oNewGroupSessionValue);
			// Reread after the set so the result reflects what the entity actually holds. A
			// missing row or a failed set gives null.
			oReturn = oGroupSessionLocal.getGroupSessionValue();
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.updateGroupSession:Error updating GroupSession",e);
			oReturn = null;
		}
		return oReturn;
	}
	

	
	/**
	 * 
	 * getGroupSession
	 * 
	 * @param lPrimaryKey
	 * @return GroupSessionValue
	 */
	public GroupSessionValue getGroupSession(Long lPrimaryKey)
	{
		GroupSessionValue oReturn = null;
		try
		{
			// Chained on the finder result: if the finder returns null, the dereference throws and
			// the catch logs it, so the info branch below only runs when the entity itself yields
			// a null value.
			oReturn = (m_oGroupSessionLocalHome.findByPrimaryKey(lPrimaryKey)).getGroupSessionValue();
			if (oReturn == null)
				m_oLogger.info("GroupSessionManager.getGroupSession(" + lPrimaryKey.longValue() + "):row does not exist");			
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.getGroupSession(" + lPrimaryKey.longValue() + "):Error getting record",e);			
		}
		return oReturn;
	}
	
	/**
	 * 
	 * getGroupSession
	 * 
	 * @param sWhere
	 * @return GroupSessionValue[]
	 */
	public GroupSessionValue[] getGroupSessions(String sWhere)
	{
		// The shorter overloads pass 1 and -1 as the range arguments. How those values limit the
		// rows is decided by the home's findBySQL.
		return getGroupSessions(sWhere,null,1,-1);		
	}
	
	/**
	 * 
	 * getGroupSession
	 * 
	 * @param sWhere
	 * @param sOrderBy
	 * @return GroupSessionValue[]
	 */
	public GroupSessionValue[] getGroupSessions(String sWhere,String sOrderBy)
	{
		return getGroupSessions(sWhere,sOrderBy,1,-1);		
	}
	
	/**
	 * 
	 * getGroupSession
	 * 
	 * @param sWhere
	 * @param sOrderBy
	 * @return GroupSessionValue[]
	 */
	public GroupSessionValue[] getGroupSessions(String sWhere,String sOrderBy,int iFrom,int NB)
	{
		Object[] aoGroupSessionLocal = null;
		GroupSessionValue[] aoReturn = null;
		// The always-true " 0=0 " lets a caller's clause be appended with " AND " without checking
		// whether a condition is already there. For example, sWhere "domainid=3" gives " 0=0  AND
		// domainid=3", and a null or empty sWhere leaves just " 0=0 ".
		String sQuery = " 0=0 ";
		
		if (sWhere != null && sWhere.length() > 0)
			sQuery += " AND " + sWhere;
		
		try
		{		
			// The where and order-by texts are inserted into the query exactly as given. The
			// finder's collection is converted into an array of entity references.
			aoGroupSessionLocal = m_oGroupSessionLocalHome.findBySQL(sQuery,sOrderBy,iFrom,NB).toArray();
			if (aoGroupSessionLocal != null)
			{
			    // The result array matches the found rows one for one, so no rows gives an empty
			    // array. A failure anywhere in this block gives null instead.
			    aoReturn = new GroupSessionValue[aoGroupSessionLocal.length];
				for(int iCount = 0;iCount < aoGroupSessionLocal.length;iCount++)
				    aoReturn[iCount] = ((GroupSessionLocal)aoGroupSessionLocal[iCount]).getGroupSessionValue();
			}
		}
		catch (Exception e)
		{
			m_oLogger.error("Error getGroupSession",e);			
		}
		return aoReturn;
	}
	/**
	 * 
	 * createGroupUser
	 * 
	 * @param oValue
	 * @return GroupUserValue
	 */
	public GroupUserValue createGroupUser(GroupUserValue oValue)
	{
		GroupUserValue oReturn = null;
		try
		{
			// Returns the created entity's value object, or null if creation threw.
			oReturn = m_oGroupUserLocalHome.create(oValue).getGroupUserValue();	
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.createGroupUser: Unable to create GroupUser",e);
		}
		return oReturn;
	}
	
	/**
	 * Adds each listed user to one group in one domain. The result is true only when every insert
	 * succeeded, and false for a null or empty list.
	 */
	public boolean createGroupUser(Long[] aUserids, Long groupid, Long domainid)
	{
		GroupUserValue oGroupUser = null;
		
		GroupUserValue oGroupUserCreated = null;
		
		boolean bCreated = false;
		
		if(aUserids == null || aUserids.length <= 0)
			return bCreated;
		
		for(int i=0;i<aUserids.length;i++)
		{
			// The null first argument is passed for the new row's primary key, leaving the key to
			// the entity's create.
			oGroupUser = new GroupUserValue(null,groupid,aUserids[i],domainid);
			
			// Goes through the single-value createGroupUser, so a failure shows up here as null
			// rather than as an exception.
			oGroupUserCreated = createGroupUser(oGroupUser);
			
			if(oGroupUserCreated == null)
			{
				// A failed insert sets the result to false and marks the whole transaction
				// rollback-only, but the loop keeps going with the remaining users.
				bCreated = false;
				sessionContext.setRollbackOnly();
			}
			else
			{
				// Only the first user can set the result to true. Later successes keep the current
				// value, so one earlier failure keeps it false. For users [5,6,7] where 6 fails,
				// the results run true, false, false.
				if(i==0)
					bCreated = true;
				else	
					bCreated &= bCreated;
			}
		}
		return bCreated;
	}
	
	/**
	 * 
	 * deleteGroupUser
	 * 
	 * @param oValue
	 * @return GroupUserValue
	 */
	public GroupUserValue deleteGroupUser(GroupUserValue oValue)
	{
		// Delegates to the primary-key overload, so the same null-on-failure rule applies.
		return this.deleteGroupUser(oValue.getPrimaryKey());
	}	
	
	/**
	 * 
	 * deleteGroupUser
	 * 
	 * @param lPrimaryKey
	 * @return GroupUserValue
	 */
	public GroupUserValue deleteGroupUser(Long lPrimaryKey)
	{
		GroupUserValue oReturn = null;
		try
		{
			// A lookup that throws is logged below and gives null, the same as a row that is not
			// found.
			GroupUserLocal oGroupUserLocal = m_oGroupUserLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oGroupUserLocal == null)
				m_oLogger.info("GroupSessionManager.deleteGroupUser: Cannot delete GroupUser since row does not exist");
			else
			{
				// The value is captured before remove() so the removed row's data can be returned.
				oReturn = oGroupUserLocal.getGroupUserValue();
				oGroupUserLocal.remove();
			}
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.deleteGroupUser(" + lPrimaryKey.longValue() + "): Unable to delete GroupUser",e);								  			
		}
		return oReturn;
	}
	
	
	/**
	 * delete groupsessionUser by id
	 * @param asPrimaryKeys
	 * @return
	 */
	public boolean deleteGroupUser(String[] asPrimaryKeys)
	{
		boolean bReturn = true;
		try
		{
			// A null or empty array skips the loop and returns true.
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0)
			{
				for (int iCount = 0;iCount < asPrimaryKeys.length; iCount++)
				{
					// Each key string is parsed as a Long. A non-numeric key throws, is caught and
					// gives false, and the remaining keys are left untouched.
					bReturn = this.deleteGroupUser(new Long(asPrimaryKeys[iCount])) != null;
					
					if(!bReturn)
						return bReturn;
				}
				return bReturn;
			}
		}
		catch (Exception e)
		{
			m_oLogger.error("Error deleting records for GroupUser",e);
			bReturn = false;
		}
		return bReturn;
	}	
	
	/**
	 * 
	 * deleteGroupUser
	 * 
	 * @param sWhere
	 * @return boolean
	 */
	public boolean deleteGroupUser(String sWhere)
	{
		boolean bReturn = true;
	
		// Refuses a null or empty clause with false, so deleteItems is only called with a
		// non-empty condition.
		if (sWhere != null && sWhere.length() > 0)
		{
			try
			{
				m_oGroupUserLocalHome.deleteItems(sWhere);
			}
			catch (Exception e)
			{
				m_oLogger.error("GroupSessionManager.deleteGroupUser(" + sWhere + "):Error deleting GroupUser",e);			
				bReturn = false;
			}
		}
		else
		{
			m_oLogger.error("missing where statement for deleting GroupUser");			
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * 
	 * updateGroupUser
	 * 
	 * @param oNewGroupUserValue
	 * @return GroupUserValue
	 */
	public GroupUserValue updateGroupUser(GroupUserValue oNewGroupUserValue)
	{
		GroupUserValue oReturn = null;
		try 
		{
			// The row to change is picked by the primary key inside the new value, and the whole
			// value is then set on that entity.
			GroupUserLocal oGroupUserLocal = m_oGroupUserLocalHome.findByPrimaryKey(oNewGroupUserValue.getPrimaryKey());
			oGroupUserLocal.setGroupUserValue(oNewGroupUserValue);
			// Reread so the returned value shows the stored state. Any failure along the way
			// returns null.
			oReturn = oGroupUserLocal.getGroupUserValue();
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.updateGroupUser:Error updating GroupUser",e);
			oReturn = null;
		}
		return oReturn;
	}
	

	
	/**
	 * 
	 * getGroupUser
	 * 
	 * @param lPrimaryKey
	 * @return GroupUserValue
	 */
	public GroupUserValue getGroupUser(Long lPrimaryKey)
	{
		GroupUserValue oReturn = null;
		try
		{
			// If the finder returns null, the dereference throws and is logged by the catch, so
			// the info message only covers a null value from an existing entity.
			oReturn = (m_oGroupUserLocalHome.findByPrimaryKey(lPrimaryKey)).getGroupUserValue();
			if (oReturn == null)
				m_oLogger.info("GroupSessionManager.getGroupUser(" + lPrimaryKey.longValue() + "):row does not exist");			
		}
		catch (Exception e)
		{
			m_oLogger.error("GroupSessionManager.getGroupUser(" + lPrimaryKey.longValue() + "):Error getting record",e);			
		}
		return oReturn;
	}
	
	/**
	 * 
	 * getGroupUser
	 * 
	 * @param sWhere
	 * @return GroupUserValue[]
	 */
	public GroupUserValue[] getGroupUsers(String sWhere)
	{
		// Passes 1 and -1 as range arguments, whose effect is decided by the home's findBySQL.
		return getGroupUsers(sWhere,null,1,-1);		
	}
	
	/**
	 * 
	 * getGroupUser
	 * 
	 * @param sWhere
	 * @param sOrderBy
	 * @return GroupUserValue[]
	 */
	public GroupUserValue[] getGroupUsers(String sWhere,String sOrderBy)
	{
		return getGroupUsers(sWhere,sOrderBy,1,-1);		
	}
	
	/**
	 * 
	 * getGroupUser
	 * 
	 * @param sWhere
	 * @param sOrderBy
	 * @return GroupUserValue[]
	 */
	public GroupUserValue[] getGroupUsers(String sWhere,String sOrderBy,int iFrom,int NB)
	{
		Object[] aoGroupUserLocal = null;
		GroupUserValue[] aoReturn = null;
		// The always-true " 0=0 " lets a caller's clause be appended after " AND "
		// unconditionally, so a null or empty sWhere still forms a valid predicate.
		String sQuery = " 0=0 ";
		
		if (sWhere != null && sWhere.length() > 0)
			sQuery += " AND " + sWhere;
		
		try
		{		
			// The where and order-by strings reach the finder unchanged. The result is converted
			// into an array of entity references.
			aoGroupUserLocal = m_oGroupUserLocalHome.findBySQL(sQuery,sOrderBy,iFrom,NB).toArray();
			if (aoGroupUserLocal != null)
			{
			    // One slot per found row, so no matches gives an empty array, while an exception
			    // in this block gives null.
			    aoReturn = new GroupUserValue[aoGroupUserLocal.length];
			    GroupUserValue oGroupUserValue = null;
				for(int iCount = 0;iCount < aoGroupUserLocal.length;iCount++)
				{
					oGroupUserValue = ((GroupUserLocal)aoGroupUserLocal[iCount]).getGroupUserValue();
					
					aoReturn[iCount] = oGroupUserValue;
				}
			}
		}
		catch (Exception e)
		{
			m_oLogger.error("Error getGroupUser",e);			
		}
		return aoReturn;
	}

	/**
	 * 
	 * getGroups
	 * 
	 * @param sessionid
	 * @param domainid
	 * @return Hashtable
	 */
	public Hashtable<String, String> getGroups(long sessionid, long domainid){
		// The map is returned even when the lookup fails, so callers get an empty or partial map
		// rather than null.
		Hashtable<String,String> hGroups = new Hashtable<String,String>();
		
		// For sessionid 12 and domainid 3 this builds "domainid=3 AND sessionid=12", which
		// getGroupSessions then appends to its " 0=0 " prefix.
		String sWhere = "domainid="+domainid+" AND sessionid="+sessionid;
		
		GroupSessionValue[] oGroupSessions = null;
		
		try{
			
			oGroupSessions = this.getGroupSessions(sWhere);
			
			// A null array from a failed query and an empty array both leave the map empty.
			if(oGroupSessions!=null && oGroupSessions.length>0){
				for(int i=0;i<oGroupSessions.length;i++){
					GroupSessionValue oGroupSession = oGroupSessions[i];
					
					// Keys are the group ids as decimal strings, so two rows with the same id
					// leave only the later label. Hashtable rejects null values, so a group with
					// no label throws here; the catch logs it, and the map keeps only the groups
					// added before it.
					hGroups.put(String.valueOf(oGroupSession.getId()), oGroupSession.getLabel());
				}
			}
			
		}catch(Exception e){
			m_oLogger.error("GroupSessionManager.getGroups: Unable to get GroupSessions",e);
		}
		
		return hGroups;
	}

}
