/*
 * Defines the stored state of one user session record as abstract accessors, plus the code that
 * converts between that state and a UserSessionObject value object. The two connection times are
 * stored as millisecond longs and also offered as Date through wrapper methods. Creation takes its
 * key from getAutoIncNextValue, copies every other field from a value object and returns the key.
 * After that, getValueObject and setUserSession move data out of and back into the bean. The
 * finder and home methods pass their query text unchanged to the inherited SQL helpers, and the
 * aggregate one runs against the usersessions table.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class UserSessionEJB extends SqlHelperEJB
{

	/**
	 * Primary key, boxed as Long unlike the other ids; it is set once in ejbCreate and
	 * setUserSession never writes it.
	 */
	public abstract Long getUserSessionId();
	
	public abstract void setUserSessionId(Long userSessionId);
	
	public abstract long getSessionId();
	
	public abstract void setSessionId(long sessionId);
	
	public abstract long getActivityId();
	
	public abstract void setActivityId(long activityId);
	
	public abstract long getUserId();
	
	public abstract void setUserId(long userId);
	
	public abstract long getUserRole();
	
	public abstract void setUserRole(long userRole);

	public abstract int getUserType();
	
	public abstract void setUserType(int userType);

	
	public abstract long getSecurityRuleId();
	
	public abstract void setSecurityRuleId(long securityRuleId);
	
	public abstract long getStatus();
	
	public abstract void setStatus(long status);
	
	/**
	 * Stored form of the first connection time, where 0 stands for a missing date because the Date
	 * setter below writes 0 for null.
	 */
	public abstract long getFirstConnectionDateInMilli();
	
	public abstract void setFirstConnectionDateInMilli( long firstConnectionDateInMilli );

	public Date getFirstConnectionDate()
	{
		// Builds a new Date on every call, so a stored 0 comes back as the epoch date and not
		// null; a null passed to the setter therefore does not come back as null.
		return new Date(getFirstConnectionDateInMilli());
	}
	
	public void setFirstConnectionDate(Date firstconnectiondate)
	{
		// A null date is stored as 0; a Date 1000 ms after the epoch is stored as 1000.
		long lTime = 0;
		if( firstconnectiondate != null )
		{
			lTime = firstconnectiondate.getTime();
		}
		setFirstConnectionDateInMilli(lTime);
	}	
				
	public abstract long getLastConnectionDateInMilli();
	
	public abstract void setLastConnectionDateInMilli( long lastConnectionDateInMilli );
	
	public Date getLastConnectionDate()
	{
		return new Date(getLastConnectionDateInMilli());
	}
	
	public void setLastConnectionDate(Date lastconnectiondate)
	{
		// Uses the same null-to-0 rule as setFirstConnectionDate.
		long lTime = 0;
		if( lastconnectiondate != null )
		{
			lTime = lastconnectiondate.getTime();
		}
		setLastConnectionDateInMilli(lTime);
	}	

	
	public abstract long getDomainId();
	
	public abstract void setDomainId(long domainId);

	/**
	 * Copies each stored field into a new UserSessionObject whose edit status stays at its default
	 * 0. The dates pass through the Date wrappers, so an unset date arrives as the epoch and not
	 * as null.
	 */
	public UserSessionObject getValueObject()
	{
		UserSessionObject oUserSessionObj = new UserSessionObject();

		oUserSessionObj.setUserSessionId(getUserSessionId());
		oUserSessionObj.setSessionId(getSessionId());
		oUserSessionObj.setActivityId(getActivityId());
		oUserSessionObj.setUserId(getUserId());
		oUserSessionObj.setUserRole(getUserRole());
		oUserSessionObj.setUserType(getUserType());
		oUserSessionObj.setSecutityRuleId(getSecurityRuleId());
		oUserSessionObj.setStatus(getStatus());
		oUserSessionObj.setFirstConnectionDate(getFirstConnectionDate());
		oUserSessionObj.setLastConnectionDate(getLastConnectionDate());
		oUserSessionObj.setDomainId(getDomainId());	
			
		return oUserSessionObj;
	}

	/**
	 * Returns false and changes nothing when given null; otherwise overwrites every field except
	 * the key and returns true.
	 */
	public boolean setUserSession(UserSessionObject oUserSessionObj)
	{
		if (oUserSessionObj == null)
		{
			return false;
		}
		/*
		 * The primary key cannot be changed to
		 * maintain coherence.
		 * As it is supposed, that this value was set
		 * at creation time.
		 */
		setSessionId(oUserSessionObj.getSessionId());
		setActivityId(oUserSessionObj.getActivityId());
		setUserId(oUserSessionObj.getUserId());
		setUserRole(oUserSessionObj.getUserRole());
		setUserType(oUserSessionObj.getUserType());
		setSecurityRuleId(oUserSessionObj.getSecutityRuleId());
		setStatus(oUserSessionObj.getStatus());
		setFirstConnectionDate(oUserSessionObj.getFirstConnectionDate());
		setLastConnectionDate(oUserSessionObj.getLastConnectionDate());
		setDomainId(oUserSessionObj.getDomainId());	
		
		return true;
	}
	
	/**
	 * Cache for the Long class, filled on the first call to getPrimaryKeyClass and reused
	 * afterwards.
	 */
	static Class longClass;
	protected Class getPrimaryKeyClass()
	{
		return longClass == null ? longClass = classForName("java.lang.Long") : longClass;
	}
	
	   /**
	    * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
	    * throws clause.
	    */
	   static Class classForName
	   (String className)
	  {
	    try
	    { 
	      return Class.forName(className);
	    }
	    catch(ClassNotFoundException ex)
		  {
		    throw new NoClassDefFoundError(ex.getMessage());
		  }
	  }
	
	
	  /**
	   * Ignores the usersessionid in the value object: the key comes from getAutoIncNextValue and
	   * is returned for the container to use as the primary key. A null argument fails with
	   * NullPointerException, but only after a key has been taken.
	   */
	  public Long ejbCreate(UserSessionObject oUserSessionObj)
    throws CreateException
   {
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long( lPkey );

  	setUserSessionId(oPkey);

  	setSessionId(oUserSessionObj.getSessionId());
  	setActivityId(oUserSessionObj.getActivityId());
  	setUserId(oUserSessionObj.getUserId());
  	setUserRole(oUserSessionObj.getUserRole());
  	setUserType(oUserSessionObj.getUserType());
  	setSecurityRuleId(oUserSessionObj.getSecutityRuleId());
  	setStatus(oUserSessionObj.getStatus());
    setFirstConnectionDate(oUserSessionObj.getFirstConnectionDate());
  	setLastConnectionDate(oUserSessionObj.getLastConnectionDate());
  	setDomainId(oUserSessionObj.getDomainId());	

    return oPkey;
   }

    /**
     * Has nothing to do, since ejbCreate already sets every field.
     */
    public void ejbPostCreate(UserSessionObject oUserSessionObj)
    throws CreateException
   { 
   }

  public void ejbRemove() throws RemoveException
    {

    }


    // ejbHome business method 
    
    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
    {
    	
        // Deletes the rows that match the given where text through the inherited helper and
        // returns the helper's result.
        return this.deleteItems(where);
    }
    
    // ejbHome finder method
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
	throws FinderException
	{
	    Collection oUserSessions = findBySQL (swhere, orderBy, from, nb);
	    return oUserSessions;
	}
	
	// ejbHome finder method
	public Collection ejbFindDistinctId(String sQuery, int from, int nb)
	throws FinderException
	{
	    Collection oUserSessions = findDistinctId (sQuery, from, nb);
	    return oUserSessions;
	}
	
	// ejbHome business method
    
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)
	throws Exception
	{
	    // The table name is fixed here, so callers give only the column, the SQL function and the
	    // filter.
	    return getSqlFunction (sColumn, sFunction, sWhere, "usersessions" );
	}
	
}
