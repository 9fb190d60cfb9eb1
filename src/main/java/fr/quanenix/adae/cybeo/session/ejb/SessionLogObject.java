/*
 * Holds one session log entry as a serializable value: the log id, the session, role type, user,
 * creation date and domain it records. Fields start at zero or null and are filled through the
 * full constructor or the setters; isIdentical compares all six fields by value, toString renders
 * them in braces, and getPrimaryKey boxes the log id.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class SessionLogObject implements Serializable
{
    /**
     * Log id; getPrimaryKey returns it boxed, so it serves as the entry's key.
     */
    private long sessionlogid = 0;
    private long sessionid = 0;
    private int roletype = 0;
    private long userid = 0;
    private Date datecreated = null;
  private long domainid = 0;

    public SessionLogObject() {

  }

  public SessionLogObject(long lSessionLogid, long lSessionid, int iRoleType, long lUserid, Date dDateCreated, long lDomainId) {
        this.sessionlogid = lSessionLogid;
        this.sessionid = lSessionid;
        this.roletype = iRoleType;
    this.userid = lUserid;
    this.datecreated = dDateCreated;
    this.domainid = lDomainId;
  }


    
    /**
     * Returns false for null or any other type, since instanceof fails for both; otherwise each &&
     * short-circuits, so the first differing field settles the result.
     */
    public boolean isIdentical(Object valueObject) {
	boolean lEquals = false;
	
	if(valueObject instanceof SessionLogObject) {
	    SessionLogObject oSessionLogObj = (SessionLogObject)valueObject;
	    
	    lEquals = true;
	    lEquals = lEquals&&(this.sessionlogid == oSessionLogObj.sessionlogid);
	    lEquals = lEquals&&(this.sessionid == oSessionLogObj.sessionid);
	    lEquals = lEquals&&(this.roletype == oSessionLogObj.roletype);
	    lEquals = lEquals&&(this.userid == oSessionLogObj.userid);
	    // Dates are compared by value; a null date matches only a null date.
	    lEquals = lEquals&&Objects.equals(this.datecreated, oSessionLogObj.datecreated);
    	    lEquals = lEquals&&(this.domainid == oSessionLogObj.domainid);
	}
	return lEquals;
    }
    
    /**
     * Produces e.g. {sessionlogid=7 sessionid=3 roletype=1 userid=42 datecreated=null domainid=2},
     * with an unset date printed as null.
     */
    public String toString() {
	StringBuffer str = new StringBuffer("{");
	
	str.append(new StringBuffer().append("sessionlogid=").append(this.getSessionLogId()).append(" ").toString());
	str.append(new StringBuffer().append("sessionid=").append(this.getSessionId()).append(" ").toString());
	str.append(new StringBuffer().append("roletype=").append(this.getRoleType()).append(" ").toString());
	str.append(new StringBuffer().append("userid=").append(this.getUserId()).append(" ").toString());
	str.append(new StringBuffer().append("datecreated=").append(this.getDateCreated()).append(" ").toString());
	str.append(new StringBuffer().append("domainid=").append(this.getDomainId()).toString());
	str.append('}');
	
	return str.toString();
    }
    
    /**
     * Boxes sessionlogid; a freshly built object gives 0.
     */
    public Long getPrimaryKey() {
	Long lPKey = null;
	
	try {
	    lPKey = new Long(this.sessionlogid);
	} catch(Exception e) { }
	return lPKey;
    }

    public long getSessionLogId () {
      return this.sessionlogid;
    }

    public void setSessionLogId(long lId) {
      this.sessionlogid = lId;
    }

    public int getRoleType () {
      return this.roletype;
    }

    public void setRoleType(int iRoleType) {
      this.roletype = iRoleType;
    }

    public long getSessionId () {
      return this.sessionid;
    }

    public void setSessionId(long lId) {
      this.sessionid = lId;
    }

    public long getUserId () {
      return this.userid;
    }

    public void setUserId(long lUserid) {
      this.userid = lUserid;
    }

  public Date getDateCreated () {
      return this.datecreated;
  }

  /**
   * Gives 0 instead of throwing when no date is set; a date 1500 ms past the epoch yields 1500, so
   * callers cannot tell an unset date from the epoch itself.
   */
  public long getDateCreatedInMilli () {
    if(this.datecreated!=null) {
      return this.datecreated.getTime();
    } else {
      return 0;
    }
  }

  public void setDateCreated(Date ldate) {
    this.datecreated = ldate;
  }

  public long getDomainId () {
    return this.domainid;
  }

  public void setDomainId(long lDomainId) {
    this.domainid = lDomainId;
  }

}
