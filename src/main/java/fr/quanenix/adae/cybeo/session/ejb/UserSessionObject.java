/*
 * Serializable value object that carries one user session's fields between the entity bean and its
 * callers. Dates are held as Date objects and may be null, while the Milli getters report null as
 * 0, the same encoding the bean stores. The shorter constructors delegate to the full one and set
 * the key and status to 0, the user type to 0 when none is given, and both dates to null. An edit
 * flag travels with the object but is left out of isIdentical, which compares the other fields one
 * by one, since equals and hashCode are not overridden.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.io.Serializable;
import java.util.Date;

public class UserSessionObject
implements Serializable
{
    /**
     * Starts at 0, meaning no key yet; ejbCreate never reads it.
     */
    private long usersessionid = 0;
    private long sessionid = 0;
    private long activityid = 0;
    private long userid = 0;
    private long userrole = 0;
    private int usertype = 0;
    private long securityruleid = 0;
    private long status = 0;
    /**
     * Null means the connection time is unknown, and getFirstConnectionDateInMilli then reports 0.
     */
    private Date firstconnectiondate = null;
    private Date lastconnectiondate = null;
    private long domainid = 0;

    /**
     * Edit status that callers set and read through setEditStatus and getEditStatus; nothing in
     * this class interprets it, and it is neither compared in isIdentical nor printed in toString.
     */
    private int iEditFlag = 0;

    public UserSessionObject() { }

    public UserSessionObject(long lId, long lSessionid,  long lActivityid,  long lUserid,  long lUserrole,  int iUserType,  long lSecurityruleid,  long lStatus,  Date lFirstconnectiondate,  Date lLastconnectiondate,  long lDomainid) 
    {
    	usersessionid	= lId;
    	sessionid	= lSessionid;
    	activityid	= lActivityid;
    	userid	= lUserid;
    	userrole	= lUserrole;
    	usertype	= iUserType;
    	securityruleid	= lSecurityruleid;
    	status	= lStatus;
    	firstconnectiondate	= lFirstconnectiondate;
    	lastconnectiondate	= lLastconnectiondate;
    	domainid	= lDomainid;
    }

  	/**
  	 * Builds a new session: key, user type and status start at 0, and both dates start at null.
  	 */
  	public UserSessionObject(long lSessionid,  long lActivityid,  long lUserid,  long lUserrole,  long lSecurityruleid,  long lDomainid)
  	{
  		this(0, lSessionid, lActivityid, lUserid, lUserrole, 0, lSecurityruleid, 0, null, null, lDomainid);
  	}

 	/**
 	 * Same as the constructor above, but with an explicit user type.
 	 */
 	public UserSessionObject(long lSessionid,  long lActivityid,  long lUserid,  long lUserrole,  int iUserType,  long lSecurityruleid,  long lDomainid)
  	{
  		this(0, lSessionid, lActivityid, lUserid, lUserrole, iUserType, lSecurityruleid, 0, null, null, lDomainid);
  	}

  	/**
  	 * Full form without a user type, which is set to 0.
  	 */
  	public UserSessionObject(long lId, long lSessionid,  long lActivityid,  long lUserid,  long lUserrole,  long lSecurityruleid,  long lStatus,  Date lFirstconnectiondate,  Date lLastconnectiondate,  long lDomainid)
  	{
   		this(lId, lSessionid, lActivityid, lUserid, lUserrole, 0, lSecurityruleid, lStatus, lFirstconnectiondate, lLastconnectiondate, lDomainid);
   	} 

    /**
     * Returns false for null or for any other type, because instanceof fails for both. Otherwise
     * every field except the edit flag must match, and the two dates must be equal by Date.equals
     * or both null. Once one comparison fails, the && chain skips the remaining ones.
     */
    public boolean isIdentical(Object valueObject)
    {
        boolean lEquals = false;
        if (valueObject instanceof UserSessionObject)
        {
            UserSessionObject oUserSessionObj =
            (UserSessionObject)valueObject;
            lEquals = true;
            lEquals = lEquals && (this.usersessionid == oUserSessionObj.usersessionid);
            lEquals = lEquals && (this.sessionid == oUserSessionObj.sessionid);
            lEquals = lEquals && (this.activityid == oUserSessionObj.activityid);
            lEquals = lEquals && (this.userid == oUserSessionObj.userid);
            lEquals = lEquals && (this.userrole == oUserSessionObj.userrole);
            lEquals = lEquals && (this.usertype == oUserSessionObj.usertype);
            lEquals = lEquals && (this.securityruleid == oUserSessionObj.securityruleid);
            lEquals = lEquals && (this.status == oUserSessionObj.status);
            lEquals = lEquals && (this.firstconnectiondate == null ? oUserSessionObj.firstconnectiondate == null : this.firstconnectiondate.equals(oUserSessionObj.firstconnectiondate));
            lEquals = lEquals && (this.lastconnectiondate == null ? oUserSessionObj.lastconnectiondate == null : this.lastconnectiondate.equals(oUserSessionObj.lastconnectiondate));
            lEquals = lEquals && (this.domainid == oUserSessionObj.domainid);

        }

        return lEquals;
    }
    /**
     * A null date prints as the text null; the edit flag is not included.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append("usersessionid=" + getUserSessionId() + " ");
        str.append("sessionid=" + getSessionId() + " ");
        str.append("activityid=" + getActivityId() + " ");
        str.append("userid=" + getUserId() + " ");
        str.append("userrole=" + getUserRole() + " ");
        str.append("usertype=" + getUserType() + " ");
        str.append("securityruleid=" + getSecutityRuleId() + " ");
        str.append("status=" + getStatus() + " ");
        str.append("firstconnectiondate=" + getFirstConnectionDate() + " ");
        str.append("lastconnectiondate=" + getLastConnectionDate() + " ");
        str.append("domainid=" + getDomainId());
        str.append('}');
        return str.toString();
    }

  	/**
  	 * Wraps usersessionid in a Long, so an object that was never given a key yields 0.
  	 */
  	public Long getPrimaryKey()
	  {
	   	Long lPKey = null;
	   	try
	   	{
	   		lPKey = new Long(usersessionid);
	  	}
	   	catch(Exception e)
 		   {
	  	}
	 		return lPKey;
	 	}
	 	
 	public int getEditStatus()
	{
		return iEditFlag;
	}
	
	public void setEditStatus( int iStatus )
	{
		iEditFlag = iStatus;
	}
		
    public long getUserSessionId()
    {
    	return usersessionid;
	}

    public void setUserSessionId(long lId)
    {
		usersessionid = lId;
	}

    public long getSessionId()
    {
    	return sessionid;
	}

    public void setSessionId(long lSessionId)
    {
		sessionid = lSessionId;
	}

    public long getActivityId()
    {
    	return activityid;
	}

    public void setActivityId(long lActivityId)
    {
		activityid = lActivityId;
	}

    public long getUserId()
    {
    	return userid;
	}

    public void setUserId(long lId)
    {
		userid = lId;
	}

    public long getUserRole()
    {
    	return userrole;
	}

    public void setUserRole(long lRole)
    {
		userrole = lRole;
	}

  	public int getUserType()
   	{
    	return usertype;
  	}

    public void setUserType( int type )
   	{
		usertype = type;
  	}

    public long getSecutityRuleId()
    {
    	return securityruleid;
	}

    public void setSecutityRuleId(long lRuleId)
    {
		securityruleid = lRuleId;
	}

    public long getStatus()
    {
    	return status;
	}

    public void setStatus(long lStatus)
    {
		status = lStatus;
	}

    public Date getFirstConnectionDate()
    {
    	return firstconnectiondate;
	}

    /**
     * Returns 0 for a null date, matching how the bean stores a missing date; a date 5000 ms after
     * the epoch gives 5000.
     */
    public long getFirstConnectionDateInMilli()
    {
    	if( firstconnectiondate != null )
    	{
    		return firstconnectiondate.getTime();
    	}
    	return 0;
	}
	
    /**
     * Stores the reference as given without copying it, so later changes to the caller's Date show
     * up here.
     */
    public void setFirstConnectionDate(Date lConnectiondate)
    {
		firstconnectiondate = lConnectiondate;
	}
    public Date getLastConnectionDate()
    {
    	return lastconnectiondate;
	}

    /**
     * Uses the same null-to-0 rule as getFirstConnectionDateInMilli.
     */
    public long getLastConnectionDateInMilli()
    {
    	if( lastconnectiondate != null )
    	{
    		return lastconnectiondate.getTime();
    	}
    	return 0;
	}
    public void setLastConnectionDate(Date lConnectiondate)
    {
		lastconnectiondate = lConnectiondate;
	}
	
    public long getDomainId()
    {
    	return domainid;
	}

    public void setDomainId(long lDomainId)
    {
		domainid = lDomainId;
	}
	
}
