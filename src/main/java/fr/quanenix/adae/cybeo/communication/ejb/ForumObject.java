/*
 * Holds one forum as a serializable value object, exchanged through ForumManager and through
 * getValueObject and setForum on the forum entity. It carries scalar columns such as ids, titles,
 * author ids and dates, plus optional collections of linked sessions, activities, groups, users
 * and tutors. The collections start null and are created on first use by the add methods, while
 * the set methods store whatever reference they are given. hasAssociation reports whether any
 * collection holds an entry. addTutorsIdsToUsersHash folds both tutor lists into the user list, so
 * it must run after the tutors are added.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

public class ForumObject
	implements
		Serializable
{
    /** Identifiant du forum dans la bd */
    private Long lId = null;
	/**
	 * The forum id is kept apart from lId, the nullable database key; isIdentical compares both
	 * and toString prints both.
	 */
	private long lForumid = 0;
	private long lParentforumid = 0;
	/**
	 * Text fields start as empty strings rather than null, so a default-built object prints and
	 * compares without null text until a caller sets null.
	 */
	private String sForumtitle = "";
	private long lAssociationid = 0;
	private int iAssociationtype = 0;
	private String sAssociationtitle = "";
	private String sForumdescription = "";
	private String sModeratorlabel = "";
	private long lModeratorid = 0;
	private long lCreatedby = 0;
	private long lModifiedby = 0;
	private long lDomainid = 0;
	private long lSessionid = 0;
	/**
	 * The start and end dates are millisecond counts; toString prints them, but isIdentical
	 * ignores them and neither constructor sets them.
	 */
	private long startDateInMilli = 0;
	private long endDateInMilli = 0;
	/**
	 * Neither constructor sets this flag, and neither isIdentical nor toString reads it; it only
	 * passes through its getter and setter.
	 */
	private boolean bCanBeDeleted = false;
	/**
	 * Defaults to true, in which case getGroupForum returns null whatever map was stored; the
	 * group-to-forum map becomes visible only after setCreateCommon(false).
	 */
	private boolean bCreateCommon = true;
	/**
	 * These collections stay null until a constructor, a setter or an add method fills them.
	 * Getters return the live reference, so callers must handle null, and any change a caller
	 * makes through that reference alters this object.
	 */
	private Hashtable oSessionHash	= null;
	private Hashtable oActivityHash = null;
	private Hashtable oGroupHash = null;
	private Hashtable oGroupForumId = null;
	private Vector vForumActivityTutors = null;
	/**
	 * Maps groups to forums and is filled by putForumGroup. When created here it is a HashMap,
	 * unlike the Hashtable fields, so null keys and values are accepted.
	 */
	private Map mGroupForumHash = null;
	private Vector vUsers = null;
	private Vector vForumUserTutors = null;


    /**
     * Constructeur par défaut
     */
    public ForumObject() {
    }
    
    /**
     * Constructeur
     */
    
	public ForumObject(Long id, long forumid, String forumtitle, long associationid, String forumdescription,
		    int associationtype, String associationtitle, long moderatorid, long createdby, long modifiedby, 
			long parentforumid, long sessionid, long domainid) {
		// This constructor leaves every collection null and both dates at 0; the id arrives as a
		// Long and may be null.
		lId = id;
		lForumid = forumid;
		sForumtitle = forumtitle;
		sForumdescription = forumdescription;
		lAssociationid = associationid;
		iAssociationtype = associationtype;
		sAssociationtitle = associationtitle;
		lModeratorid = moderatorid;
		lSessionid = sessionid;
		lCreatedby = createdby;
		lModifiedby = modifiedby;
		lParentforumid = parentforumid;
		lDomainid = domainid;
	}

	public ForumObject(Long id, long forumid, String forumtitle, 
			String forumdescription, Hashtable groups, Hashtable sessions, Hashtable activities, Vector users,
			long moderatorid, long createdby, long modifiedby, long parentforumid, long sessionid, long domainid) {
		
		// This constructor keeps the given Hashtables and Vector by reference, without copying. It
		// leaves the association id, type and title at their defaults of 0, 0 and an empty string.
		lId = id;
		this.lForumid = forumid;
		this.sForumtitle = forumtitle;
		this.sForumdescription = forumdescription;
		this.oGroupHash = groups;
		this.oSessionHash = sessions;
		this.oActivityHash = activities;
		this.vUsers = users;
		this.lModeratorid = moderatorid;
		this.lCreatedby = createdby;
		this.lModifiedby = modifiedby;
		this.lSessionid = sessionid;
		this.lParentforumid = parentforumid;
		this.lDomainid = domainid;
		
    }
	    
	/**
	 * Compares thirteen scalar fields, and once one comparison fails, && skips the remaining ones.
	 * The moderator label, the dates, the two flags and all collections are ignored, so objects
	 * with different group lists still match. Null or a non-ForumObject argument gives false, and
	 * Objects.equals treats two null lId values as equal.
	 */
	public boolean isIdentical(Object ForumValueObject) {
	    boolean lEquals = false;        
		if (ForumValueObject instanceof ForumObject) {
			ForumObject oForumObj = (ForumObject)ForumValueObject;
			lEquals = true;
			lEquals = lEquals && Objects.equals(this.lId, oForumObj.lId);
			lEquals = lEquals && (this.lForumid == oForumObj.lForumid);
			lEquals = lEquals && Objects.equals(this.sForumtitle, oForumObj.sForumtitle);
			lEquals = lEquals && Objects.equals(this.sForumdescription, oForumObj.sForumdescription);
			lEquals = lEquals && (this.lAssociationid == oForumObj.lAssociationid);
			lEquals = lEquals && (this.iAssociationtype == oForumObj.iAssociationtype);
			lEquals = lEquals && Objects.equals(this.sAssociationtitle, oForumObj.sAssociationtitle);
			lEquals = lEquals && (this.lModeratorid== oForumObj.lModeratorid);
			lEquals = lEquals && (this.lCreatedby == oForumObj.lCreatedby);
			lEquals = lEquals && (this.lModifiedby== oForumObj.lModifiedby);
			lEquals = lEquals && (this.lSessionid== oForumObj.lSessionid);
			lEquals = lEquals && (this.lParentforumid == oForumObj.lParentforumid);
			lEquals = lEquals && (this.lDomainid == oForumObj.lDomainid);
		}		
		return lEquals;
	}

	/**
	 * Builds one line such as {id=5 forumid=12 ... domainid=3 } from the getters, with a space
	 * after each entry. The moderator label, the flags and the collections are left out.
	 */
	public String toString() {        
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer().append("id=").append(getId()).append(" ").toString());
		str.append(new StringBuffer().append("forumid=").append(getForumid()).append(" ").toString());
		str.append(new StringBuffer().append("forumtitle=").append(getForumtitle()).append(" ").toString());
		str.append(new StringBuffer().append("forumdescription=").append(getForumdescription()).append(" ").toString());
		str.append(new StringBuffer().append("associationid=").append(getAssociationid()).append(" ").toString());
		str.append(new StringBuffer().append("associationtype=").append(getAssociationtype()).append(" ").toString());
		str.append(new StringBuffer().append("associationtitle=").append(getAssociationtitle()).append(" ").toString());
		str.append(new StringBuffer().append("moderatorid=").append(getModeratorid()).append(" ").toString());
		str.append(new StringBuffer().append("createdby=").append(getCreatedby()).append(" ").toString());
		str.append(new StringBuffer().append("modifiedby=").append(getModifiedby()).append(" ").toString());
		str.append(new StringBuffer().append("parentforumid=").append(getParentforumid()).append(" ").toString());
		str.append(new StringBuffer().append("sessionid=").append(getSessionid()).append(" ").toString());
		str.append(new StringBuffer().append("startdate=").append(getStartDateInMilli()).append(" ").toString());
		str.append(new StringBuffer().append("enddate=").append(getEndDateInMilli()).append(" ").toString());
		str.append(new StringBuffer().append("domainid=").append(getDomainid()).append(" ").toString());
		str.append('}');
		return(str.toString());
    }
	    
    /**
     * Retourne la cle primaire
     */
    public Long getPrimaryKey() {
        // Returns the same value as getId.
        return lId;
    }
    
	/**
	 * @return Returns the id.
	 */
	public Long getId() {
		return lId;
	}

	/**
	 * @param id The id to set.
	 */
	public void setId(Long id ) {
		lId = id;
	}

	public void setForumid(long id ) {
		lForumid = id;
	}
	/**
	 * @return Returns the forum id.
	 */
	public long getForumid() {
		return lForumid;
	}

	public void setParentforumid(long id ) {
		lParentforumid = id;
	}
	/**
	 * @return Returns the parent forum id.
	 */
	public long getParentforumid() {
		return lParentforumid;
	}
	/**
	 * @param forumtitle The forum title to set.
	 */
	public void setForumtitle(String forumtitle ) {
		sForumtitle = forumtitle;
	}

	/**
	 * @return Returns the forum title.
	 */
	public String getForumtitle() {
		return sForumtitle;
	}

	public void setForumdescription(String forumdescription ) {
		sForumdescription = forumdescription;
	}

	/**
	 * @return Returns the forum description.
	 */
	public String getForumdescription() {
		return sForumdescription;
	}
	
	public void setAssociationid(long associationid ) {
		lAssociationid = associationid;
	}

	/**
	 * @return Returns the association id.
	 */
	public long getAssociationid() {
		return lAssociationid;
	}
	
	public void setAssociationtype(int associationid ) {
		iAssociationtype = associationid;
	}

	/**
	 * @return Returns the association type.
	 */
	public int getAssociationtype() {
		return iAssociationtype;
	}
	
	public void setAssociationtitle(String associationtitle ) {
		sAssociationtitle = associationtitle;
	}

	/**
	 * @return Returns the association title.
	 */
	public String getAssociationtitle() {
		return sAssociationtitle;
	}
	
	
	public void setModeratorid(long moderatorid ) {
		lModeratorid = moderatorid;
	}
	
	public long getModeratorid() {
		return lModeratorid;
	}
	
	public void setModeratorlabel(String moderatorlabel ) {
		sModeratorlabel = moderatorlabel;
	}
	
	public String getModeratorlabel() {
		return sModeratorlabel;
	}

	/**
	 * @return Returns the creator id.
	 */
	public long getCreatedby() {
		return lCreatedby;
	}
	/**
	 * @param createdBy The creator id to set.
	 */
	public void setCreatedby(long createdBy) {
		this.lCreatedby = createdBy;
	}

	/**
	 * @return Returns the modifier id.
	 */
	public long getModifiedby() {
		return lModifiedby;
	}
	
	public void setModifiedby(long modifiedby) {
		this.lModifiedby = modifiedby;
	}

	/**
	 * @return Returns the id domaine'.
	 */
	public long getDomainid() {
		return lDomainid;
	}
	
	/**
	 * @param domainid The domain id to set.
	 */
	public void setDomainid(long domainid) {
		this.lDomainid = domainid;
	}

	/**
	 * @return Returns the session id.
	 */
	public long getSessionid() {
		return lSessionid;
	}

	public void setSessionid(long sessionid ) {
		lSessionid = sessionid;
	}

	/**
	 * @return Returns the start date in milliseconds.
	 */
	public long getStartDateInMilli() {
		return startDateInMilli;
	}
	
	public void setStartDateInMilli(long newvalue) {
		startDateInMilli = newvalue;
	}

	/**
	 * @return Returns the end date in milliseconds.
	 */
	public long getEndDateInMilli() {
		return endDateInMilli;
	}
	
	public void setEndDateInMilli(long newvalue) {
		endDateInMilli = newvalue;
	}
	
	public void setCanBeDeleted(boolean bDeleteSatus ) {
		bCanBeDeleted = bDeleteSatus;
	}
	
	public boolean getCanBeDeleted() {
		return bCanBeDeleted;
	}
	
	public void setCreateCommon(boolean bcommon) {
		this.bCreateCommon = bcommon;
	}
	
	public boolean getCreateCommon() {
		return this.bCreateCommon;
	}
	
	public Vector getForumUserTutors() {
		return vForumUserTutors;
	}
	
	public void setForumUserTutors(Vector oHash) {
		this.vForumUserTutors = oHash;
	}
	
	/**
	 * Adds without checking for duplicates, unlike the merge in addTutorsIdsToUsersHash.
	 */
	public void addForumUserTutors(Long tutorid){
		if (vForumUserTutors == null) {
			vForumUserTutors = new Vector();
		}
		vForumUserTutors.add(tutorid);
	}
	
	public Vector getForumActivityTutors() {
		return vForumActivityTutors;
	}
	
	public void setForumActivityTutors(Vector oVec) {
		vForumActivityTutors = oVec;
	}
	
	public void addForumActivityTutors(Long tutorid){
		if (this.vForumActivityTutors == null) {
			this.vForumActivityTutors = new Vector();
		}
		this.vForumActivityTutors.add(tutorid);
	}
	
	public Hashtable getForumSessions() {
		return oSessionHash;
	}
	
	public void setForumSessions(Hashtable oHash) {
		this.oSessionHash = oHash;
	}
	
	public void addForumSession(Long forumassociationid, String forumassociationtitle){
		if (oSessionHash == null) {
			oSessionHash = new Hashtable();
		}
		// Hashtable rejects null keys and values, so a null id or title throws
		// NullPointerException; an id already present has its title replaced.
		oSessionHash.put(forumassociationid, forumassociationtitle) ;
	}
	
	
	public Hashtable getForumActivities() {
		return oActivityHash;
	}
	
	public void setForumActivities(Hashtable oHash) {
		this.oActivityHash = oHash;
	}
	
	public void addForumActivity(Long activityassociationid, String activityassociationtitle){
		if (oActivityHash == null) {
			oActivityHash = new Hashtable();
		}
		oActivityHash.put(activityassociationid, activityassociationtitle) ;
	}
	
	
	public Hashtable getForumGroups() {
		return this.oGroupHash;
	}
	
	public void setForumGroups(Hashtable oHash) {
		this.oGroupHash = oHash;
	}
	
	public void addForumGroup(Long grpassociationid, String grpassociationtitle){
		if (this.oGroupHash == null) {
			this.oGroupHash = new Hashtable();
		}
		this.oGroupHash.put(grpassociationid, grpassociationtitle) ;
	}	
	
	
	public Hashtable getGroupForumId() {
		return this.oGroupForumId;
	}
	
	public void setGroupForumId(Hashtable oHash) {
		this.oGroupForumId = oHash;
	}
	
	public Vector getForumUsers() {
		return vUsers;
	}
	
	public void setForumUsers(Vector oUsers) {
		this.vUsers = oUsers;
	}
	
	/**
	 * Vector accepts duplicates and null, so calling this twice with the same id stores that id
	 * twice.
	 */
	public void addForumUser(Long userassociationid){
		if (this.vUsers == null) {
			this.vUsers = new Vector();
		}
		this.vUsers.add(userassociationid) ;
	}

	/**
	 * Checks sessions, activities, groups, users, user tutors and activity tutors in that order,
	 * returning true at the first non-empty one. For example, empty sessions, null activities and
	 * users holding 3 return true at the users check. If all six are null or empty, it returns
	 * false.
	 */
	public boolean hasAssociation() {
		if (this.oSessionHash != null && !oSessionHash.isEmpty()) {
			return true;
		}else if (this.oActivityHash != null && !oActivityHash.isEmpty()) {
			return true;
		}else if (this.oGroupHash != null && !oGroupHash.isEmpty()) {
			return true;
		}else if (this.vUsers != null && !vUsers.isEmpty()) 
			return true;
		else if (this.vForumUserTutors != null && !vForumUserTutors.isEmpty()) 
			return true;
		else if (this.vForumActivityTutors != null && !vForumActivityTutors.isEmpty()) 
			return true;
		else 
			return false;
	}  
	
	
	/**
	 * Returns the stored map only while getCreateCommon() is false; with the default of true it
	 * returns null, even after putForumGroup has added entries.
	 */
	public Map getGroupForum() {
		if (!this.bCreateCommon) {
			return mGroupForumHash;
		}
		return null;
	}  
	
	public void setGroupForum(Map oGroupForumHash) {
			mGroupForumHash = oGroupForumHash;
	}  
	
	
	/**
	 * Creates the map on first use with an initial capacity of 1; a repeated group key has its
	 * forum replaced.
	 */
	public void putForumGroup(Object groupid, Object forumid) {
		if (null == mGroupForumHash) {
			mGroupForumHash = new HashMap(1);
		}
		this.mGroupForumHash.put(groupid, forumid);
	}
	
    
    /**
     * Merges activity tutors and then user tutors into vUsers, skipping ids already present
     * according to equals. With users [7], activity tutors [5,7] and user tutors [5,9], users ends
     * as [7,5,9]. When vUsers is null, it takes the tutor Vector itself rather than a copy, so
     * both fields then refer to one list and later additions through either show in both.
     */
    public void addTutorsIdsToUsersHash() {
    	if ( this.vForumActivityTutors != null ) {
    		if ( vUsers != null )  {
    			for ( int i=0; i< this.vForumActivityTutors.size(); i++ ) {
    				if ( !vUsers.contains( this.vForumActivityTutors.get(i) ) ) {
    					vUsers.add(this.vForumActivityTutors.get(i));
    				}
    			}
    		} else {
    			 vUsers = vForumActivityTutors ;
    		}
    	}    	
    	if ( vForumUserTutors != null ) {
    		if ( vUsers != null )  {
    			for ( int i=0; i< this.vForumUserTutors.size(); i++ ) {
    				if ( !vUsers.contains( this.vForumUserTutors.get(i)) ) {
    					vUsers.add(this.vForumUserTutors.get(i));
    				}
    			}
    		} else {
    			 vUsers = vForumUserTutors ;
    		}
    	}    	
    }

}
