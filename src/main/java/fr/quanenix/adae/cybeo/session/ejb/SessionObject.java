/*
 * Carries one session's data as a serializable value: id, name, description, start, end and
 * first-login dates, timezone, creator and modifier, domain, pedagoobj, prerequisite, model,
 * training manager, object status, a delete flag and optional forum and chat objects. Every
 * constructor with arguments ends in the eleven-argument one, which alone assigns the core fields;
 * each wrapper then sets its own extras. isIdentical compares most fields by value, toString
 * renders them in braces, and the InMilli getters turn dates into epoch milliseconds.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class SessionObject implements Serializable {

    private long sessionid = 0;
    /**
     * Name, description, pedagoobj and prerequisite start as empty strings, but constructors and
     * setters store whatever they are given, including null.
     */
    private String name = "";
    private String description = "";
    private Date startdate = null;
    private Date enddate = null;
    private Date firstlogged = null;
    /**
     * Held as given; nothing in this class adjusts any date by it.
     */
    private String timezone = null;
    private long createdby = 0;
    private long modifiedby = 0;
    private long domainid = 0;
    /**
     * Set only by the longest constructor or setObjectStatus; 0 otherwise.
     */
    private int  iObjectStatus = 0; 
    /**
     * Reached only through setCanBeDeleted and getCanBeDeleted; no constructor, isIdentical or
     * toString touches it.
     */
    private boolean bCanBeDeleted = false;

    /**
     * Forum and chat start null and are set only through setSessionForum and setSessionChat; no
     * constructor takes them.
     */
    private ForumObject oForumObj = null;
    private ChatValue oChatObj = null;
    
    private String pedagoobj = "";
    private String prerequisite = "";
    private int model = 0;
    private long trainingmanagerid = 0;

    public SessionObject() {
    }

        /**
         * Builds through the nine-argument constructor, which passes null pedagoobj and
         * prerequisite, then stores the model; this is the only constructor that sets model.
         */
        public SessionObject(long lSessionId, String sName, String sDescription, Date dStartdate, Date dEnddate, String sTimezone, long lCreatedby, long lModified, long lDomainid, int iModel ) {
        this( lSessionId, sName, sDescription, dStartdate, dEnddate, sTimezone, lCreatedby, lModified, lDomainid);
        this.model = iModel;

    }

    public SessionObject(long lSessionId, String sName, String sDescription, Date dStartdate, Date dEnddate, String sTimezone, long lCreatedby, long lModified, long lDomainid) {
        // Passes null, not the empty-string defaults, for pedagoobj and prerequisite, so objects
        // built this way print them as null.
        this(lSessionId, sName, sDescription, dStartdate, dEnddate, sTimezone, lCreatedby, lModified, lDomainid,null,null);
    }
    public SessionObject(long lSessionId, String sName, String sDescription, Date dStartdate, Date dEnddate, String sTimezone, long lCreatedby, long lModified, long lDomainid,String sPedagoObj,String sPrerequisite) {
                this.sessionid = lSessionId;
                this.name = sName;
                this.description = sDescription;
                this.startdate = dStartdate;
                this.enddate = dEnddate;
                this.timezone = sTimezone;
        this.createdby = lCreatedby;
        this.modifiedby = lModified;
        this.domainid = lDomainid;
        this.pedagoobj = sPedagoObj;
        this.prerequisite = sPrerequisite;
    }


  /**
   * Uses id 0, as does the next constructor; for example new SessionObject("A", "d", s, e, "UTC",
   * 1, 1, 2) gives sessionid 0 with null pedagoobj and prerequisite.
   */
  public SessionObject(String sName, String sDescription, Date dStartdate, Date dEnddate, String timezone, long lCreatedby,
                       long lModified, long lDomainid) {
    this(0L, sName, sDescription, dStartdate, dEnddate,timezone, lCreatedby, lModified, lDomainid );
  }

  public SessionObject(String sName, String sDescription, Date dStartdate, Date dEnddate, String timezone, long lCreatedby,
                       long lModified, long lDomainid, String sPedagoObj,String sPrerequisite) {
    this(0L, sName, sDescription, dStartdate, dEnddate,timezone, lCreatedby, lModified, lDomainid, sPedagoObj, sPrerequisite );
  }

    /**
     * Adds the first-login date on top of the eleven-argument form; the two longer constructors
     * below both build on this one.
     */
    public SessionObject(long lSessionId, String sName, String sDescription, Date dStartdate, Date dEnddate, String sTimezone, long lCreatedby, long lModified, long lDomainid, String sPedagoObj,String sPrerequisite,Date dFirstLogged ) {
        this(lSessionId, sName, sDescription, dStartdate, dEnddate, sTimezone, lCreatedby, lModified, lDomainid,sPedagoObj,sPrerequisite);
        this.firstlogged = dFirstLogged;

  }

    /**
     * Sets the training manager after the twelve-argument constructor has stored the first-login
     * date; object status stays 0.
     */
    public SessionObject(long lSessionId, String sName, String sDescription, Date dStartdate, Date dEnddate, String sTimezone, long lCreatedby, long lModified, long lDomainid, String sPedagoObj,String sPrerequisite,Date dFirstLogged,long lTrainingManagerId ) {
        this(lSessionId, sName, sDescription, dStartdate, dEnddate, sTimezone, lCreatedby, lModified, lDomainid,sPedagoObj,sPrerequisite,dFirstLogged);
        this.trainingmanagerid = lTrainingManagerId;

  }

    /**
     * Repeats the training-manager assignment instead of chaining through the thirteen-argument
     * constructor, then adds the object status.
     */
    public SessionObject(long lSessionId, String sName, String sDescription, Date dStartdate, Date dEnddate, String sTimezone, long lCreatedby, long lModified, long lDomainid, String sPedagoObj,String sPrerequisite,Date dFirstLogged,long lTrainingManagerId,int iObjectStatus ) {
        this(lSessionId, sName, sDescription, dStartdate, dEnddate, sTimezone, lCreatedby, lModified, lDomainid,sPedagoObj,sPrerequisite,dFirstLogged);
        this.trainingmanagerid = lTrainingManagerId;
        this.iObjectStatus = iObjectStatus;

  }



    /**
     * Strings and dates are compared by value; a null field matches only a null field.
     */
    public boolean isIdentical(Object SessionsValueObject) {
	// Compares id, name, description, start and end dates, timezone, creator, modifier, domain,
	// pedagoobj, prerequisite, forum, chat and training manager; first-login date, model, object
	// status and the delete flag do not affect the result.
	boolean lEquals = false;
	
	if(SessionsValueObject instanceof SessionObject) {
	    SessionObject oSessionObj = (SessionObject)SessionsValueObject;
	    
	    lEquals = true;
		lEquals = lEquals&&(this.sessionid == oSessionObj.sessionid);
		lEquals = lEquals&&(Objects.equals(this.name, oSessionObj.name));
		lEquals = lEquals&&(Objects.equals(this.description, oSessionObj.description));
		lEquals = lEquals&&(Objects.equals(this.startdate, oSessionObj.startdate));
		lEquals = lEquals&&(Objects.equals(this.enddate, oSessionObj.enddate));
		lEquals = lEquals&&(Objects.equals(this.timezone, oSessionObj.timezone));
        lEquals = lEquals&&(this.createdby == oSessionObj.createdby);
        lEquals = lEquals&&(this.modifiedby == oSessionObj.modifiedby);
        lEquals = lEquals&&(this.domainid == oSessionObj.domainid);
   	    lEquals = lEquals&&(Objects.equals(this.pedagoobj, oSessionObj.pedagoobj));
        lEquals = lEquals&&(Objects.equals(this.prerequisite, oSessionObj.prerequisite));
        // Forum and chat are null by default; an unset one matches only an unset one.
        lEquals = lEquals&&(this.oForumObj == null ? oSessionObj.oForumObj == null : this.oForumObj.isIdentical(oSessionObj.oForumObj));
	    lEquals = lEquals&&(this.oChatObj == null ? oSessionObj.oChatObj == null : this.oChatObj.isIdentical(oSessionObj.oChatObj));
        lEquals = lEquals&&(this.trainingmanagerid == oSessionObj.trainingmanagerid);

	}
	return lEquals;
    }
    
    public String toString() {
	// Reads each field through its getter, including the first-login date that isIdentical
	// ignores; null strings and dates print as null.
	StringBuffer str = new StringBuffer("{");
	
	str.append(new StringBuffer().append("sessionid=").append(this.getSessionId()).append(" ").toString());
	str.append(new StringBuffer().append("name=").append(this.getName()).append(" ").toString());
	str.append(new StringBuffer().append("description=").append(this.getDescription()).append(" ").toString());
	str.append(new StringBuffer().append("startdate=").append(this.getStartDate()).append(" ").toString());
	str.append(new StringBuffer().append("enddate=").append(this.getEndDate()).append(" ").toString());
  str.append(new StringBuffer().append("firstloggeddate=").append(this.getFirstLoggedDate()).append(" ").toString());
  str.append(new StringBuffer().append("timezone=").append(this.getTimezone()).append(" ").toString());
  str.append(new StringBuffer().append("createdby=").append(this.getCreatedBy()).append(" ").toString());
  str.append(new StringBuffer().append("modifiedby=").append(this.getModifiedBy()).append(" ").toString());
  str.append(new StringBuffer().append("pedagogical object=").append(this.getPedagoObj()).append(" ").toString());
  str.append(new StringBuffer().append("prerequisite=").append(this.getPrerequisite()).append(" ").toString());
  str.append(new StringBuffer().append("trainingmanagerid=").append(this.getTrainingManagerId()).toString());
  str.append(new StringBuffer().append("domainid=").append(this.getDomainId()).toString());
  str.append('}');
	
	return str.toString();
    }
    
    /**
     * Boxes sessionid; gives 0 while no id has been set, as with the id-less constructors.
     */
    public Long getPrimaryKey() {
	Long lPKey = null;
	
	try {
	    lPKey = new Long(this.sessionid);
	} catch(Exception e) { }
	return lPKey;
    }

  public void setPedagoObj ( String str ) {
    this.pedagoobj = str;
  }

    public String getPedagoObj ( ) {
    return this.pedagoobj;
  }

  public void setPrerequisite ( String str ) {
    this.prerequisite = str;
  }

    public String getPrerequisite ( ) {
    return this.prerequisite;
  }

	public int getObjectStatus ( ) {
		return this.iObjectStatus ;
	  }
	
	public void setObjectStatus ( int iStatus ) {
		this.iObjectStatus  = iStatus ;
	  }
	

    public long getSessionId () {
      return sessionid;
    }

    public void setSessionId(long lSessionId) {
	sessionid = lSessionId;
    }

    public String getName () {
      return name;
    }

    public void setName(String sName) {
	name = sName;
    }

    public String getDescription () {
      return description;
    }

    public void setDescription(String sDescription) {
      description = sDescription;
    }

    public java.util.Date getStartDate () {
      return startdate;
    }

    /**
     * Requires startdate to be set: a null date throws NullPointerException, unlike
     * SessionLogObject.getDateCreatedInMilli, which returns 0; the end-date version below follows
     * the same rule.
     */
    public long getStartDateInMilli () {
      return startdate.getTime();
    }
  
    public void setStartDate(java.util.Date sDate) {
      startdate = sDate;
    }

    public java.util.Date getEndDate () {
      return enddate;
    }

    public long getEndDateInMilli () {
      return enddate.getTime();
    }

    public void setEndDate(java.util.Date sDate) {
      enddate = sDate;
    }

    public java.util.Date getFirstLoggedDate () {
      return firstlogged;
    }

    /**
     * Throws NullPointerException until a first-login date is set, which only the twelve-argument
     * and longer constructors or setFirstLoggedDate do.
     */
    public long getFirstLoggedDateInMilli () {
      return firstlogged.getTime();
    }

    public void setFirstLoggedDate(java.util.Date sDate) {
      firstlogged = sDate;
    }

    public String getTimezone () {
      return timezone;
    }

    public void setTimezone(String sTimezone) {
      timezone = sTimezone;
    }  

    public long getCreatedBy () {
      return createdby;
    }

    public void setCreatedBy(long lCreatedBy) {
      createdby = lCreatedBy;
    }
    
    public long getModifiedBy () {
      return modifiedby;
    }

    public void setModifiedBy(long lModifiedby) {
      modifiedby = lModifiedby;
    }
    
    public void setCanBeDeleted(boolean bDeleteSatus) {
      bCanBeDeleted = bDeleteSatus;
    }
    
    public boolean getCanBeDeleted(){
      return bCanBeDeleted;
    }
    
    public long getDomainId () {
      return domainid;
    }

    public void setDomainId(long lDomainId) {
      domainid = lDomainId;
    }

    public int getModel () {
      return model;
    }

    public void setModel(int iModel) {
      model = iModel;
    }

    public long getTrainingManagerId () {
      return this.trainingmanagerid;
    }

    public void setTrainingManagerId(long lTrainingManagerId) {
      this.trainingmanagerid = lTrainingManagerId;
    }

    public ForumObject getSessionForum() {
	return oForumObj;    
    }

    public void setSessionForum(ForumObject aOForumObj) {
	oForumObj = aOForumObj;
    }

    public ChatValue getSessionChat() {
    return oChatObj;
    }

    public void setSessionChat(ChatValue aOChatObj) {
    oChatObj = aOChatObj;
    }

}
