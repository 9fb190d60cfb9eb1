/*
 * Holds one activity's data as a serializable value object: identifiers, name and description,
 * activity and chat time windows, session, domain, forum and chat ids, place, contact, deadline,
 * tutor ids, and attached forum and chat objects. The shorter constructors fill the missing
 * arguments with zeros or nulls and pass them on to longer ones. The 16-, 18- and 19-argument
 * constructors assign their fields directly. The chat-date and CA-root variants run the
 * 19-argument constructor first and then set their extra fields. isIdentical compares a chosen
 * subset of fields, and toString lists most of them.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

public class ActivityObject implements Serializable
{
	/**
	 * Returned boxed by getPrimaryKey; constructors without an activity id parameter leave it at
	 * 0.
	 */
	private long activityid = 0l;
	private String name = "";
	private String description = "";
	private Date startdate = null;
	private Date enddate = null;
       /**
        * Chat window dates stay null unless the 21-argument constructor or the setters fill them;
        * while null, the chat ...InMilli getters throw NullPointerException.
        */
       private Date chatstartdate = null;
	private Date chatenddate = null;
	private long id = 0l;
	private int type = 0;
	private long sessionid = 0l;
	private int accessible = 0;
	/**
	 * Changed only through setObjectStatus; no constructor sets it and isIdentical ignores it.
	 */
	private int iObjectStatus = 0;
	private String timezone = "";
    private long domainid = 0l;
    /**
     * Labels are filled only through their setters and appear in neither isIdentical nor toString.
     */
    private String contentlabel = "";
    private String typelabel="";
    private String place = "";
	private long contact = 0l;
	private int deadline = 0;
	private String pedagoobj = "";
	private String prerequisite="";
	private int learningmode = 0;
    private long forumid = 0l;
    private long chatid = 0l;
	/**
	 * Set only by the constructor taking lCARootId or by setCARootId; every other constructor
	 * leaves 0.
	 */
	private long carootid = 0l;
	/**
	 * Tutor ids stored as decimal strings; null until addTutorId or setTutorIds is called.
	 */
	private Vector tutorIds=null;
    /**
     * Attached forum and chat objects, set only through their setters and not part of isIdentical
     * or toString.
     */
    ForumObject oForumObj = null;
    ChatValue oChatObj = null;
 
	/**
	 * Defaults to false; no constructor sets it, only setCanBeDeleted.
	 */
	private boolean bCanBeDeleted=false;

	public ActivityObject()
	{
	}

	public ActivityObject(long lActivityId, String sName, String sDescription, Date dStartdate, Date dEnddate, long lId,
						int iType, long lSessionid, int iAccessible, String sTimezone, long lDomainid)
	{
		// Delegates to the 18-argument constructor, so pedagogical objective, prerequisite and
		// place become null instead of the empty-string field defaults, while learning mode, forum
		// id, chat id and contact become 0.
		this(lActivityId, sName, sDescription, dStartdate, dEnddate, lId, iType,
				lSessionid, iAccessible, sTimezone, lDomainid,null,null,0,0,0,null,0);
	}
        /**
         * Assigns the 16 given fields directly; place keeps its empty-string default, contact,
         * deadline and CA root id stay 0, and the chat dates stay null.
         */
        public ActivityObject(long lActivityId, String sName, String sDescription, Date dStartdate, Date dEnddate, long lId,
						int iType, long lSessionid, int iAccessible, String sTimezone, long lDomainid,
						String sPedagoObj, String sPrerequisite,
						int iLearningMode,
						long lForumId, long lChatId)
	{
		this.activityid = lActivityId;
		this.name = sName;
		this.description = sDescription;
		this.startdate = dStartdate;
		this.enddate = dEnddate;
		this.id = lId;
		this.type = iType;
		this.sessionid = lSessionid;
		this.accessible = iAccessible;
		this.timezone = sTimezone;
		this.domainid = lDomainid;
		this.pedagoobj = sPedagoObj;
		this.prerequisite=sPrerequisite;
		this.learningmode = iLearningMode;
		this.forumid = lForumId;
        this.chatid = lChatId;
	}
         /**
          * Same assignments as the 16-argument constructor plus place and contact; deadline stays
          * 0.
          */
         public ActivityObject(long lActivityId, String sName, String sDescription, Date dStartdate, Date dEnddate, long lId,
						int iType, long lSessionid, int iAccessible, String sTimezone, long lDomainid,
						String sPedagoObj, String sPrerequisite,
						int iLearningMode,
						long lForumId, long lChatId,String sPlace,long lContact)
	{
		this.activityid = lActivityId;
		this.name = sName;
		this.description = sDescription;
		this.startdate = dStartdate;
		this.enddate = dEnddate;
		this.id = lId;
		this.type = iType;
		this.sessionid = lSessionid;
		this.accessible = iAccessible;
		this.timezone = sTimezone;
		this.domainid = lDomainid;
		this.pedagoobj = sPedagoObj;
		this.prerequisite=sPrerequisite;
		this.learningmode = iLearningMode;
		this.forumid = lForumId;
        this.chatid = lChatId;
        this.place = sPlace;
		this.contact = lContact;
	}
	/**
	 * The chat-date and CA-root constructors call this one first, so any field added here reaches
	 * them as well.
	 */
	public ActivityObject(long lActivityId, String sName, String sDescription, Date dStartdate, Date dEnddate, long lId,
						int iType, long lSessionid, int iAccessible, String sTimezone, long lDomainid,
						String sPedagoObj, String sPrerequisite,
						int iLearningMode,
						long lForumId, long lChatId,String sPlace,long lContact,int iDeadline)
	{
		this.activityid = lActivityId;
		this.name = sName;
		this.description = sDescription;
		this.startdate = dStartdate;
		this.enddate = dEnddate;
		this.id = lId;
		this.type = iType;
		this.sessionid = lSessionid;
		this.accessible = iAccessible;
		this.timezone = sTimezone;
		this.domainid = lDomainid;
		this.pedagoobj = sPedagoObj;
		this.prerequisite=sPrerequisite;
		this.learningmode = iLearningMode;
		this.forumid = lForumId;
    this.chatid = lChatId;
    this.place = sPlace;
		this.contact = lContact;
		this.deadline = iDeadline;
	}
	
        
         public ActivityObject(long lActivityId, String sName, String sDescription, Date dStartdate, Date dEnddate, long lId,
						int iType, long lSessionid, int iAccessible, String sTimezone, long lDomainid,
						String sPedagoObj, String sPrerequisite,
						int iLearningMode,
						long lForumId, long lChatId,String sPlace,long lContact,int iDeadline,
						Date dChatStartdate, Date dChatEnddate)
	{
		// The this(...) call must be the first statement, so the chat dates are assigned only
		// after the 19-argument constructor has filled everything else.
		this(lActivityId,sName,sDescription,dStartdate,dEnddate,lId,iType,lSessionid,iAccessible,sTimezone,lDomainid,sPedagoObj,sPrerequisite,iLearningMode,lForumId,lChatId,sPlace,lContact,iDeadline);
	
	
		this.chatstartdate = dChatStartdate;
		this.chatenddate = dChatEnddate;
        
	}
	
	
		public ActivityObject(long lActivityId, String sName, String sDescription, Date dStartdate, Date dEnddate, long lId,
						int iType, long lSessionid, int iAccessible, String sTimezone, long lDomainid,
						String sPedagoObj, String sPrerequisite,
						int iLearningMode,
						long lForumId, long lChatId,String sPlace,long lContact,int iDeadline, long lCARootId)
	{
	// Only carootid is added on top of the 19-argument constructor; the chat dates stay null.
	this(lActivityId,sName,sDescription,dStartdate,dEnddate,lId,iType,lSessionid,iAccessible,sTimezone,lDomainid,sPedagoObj,sPrerequisite,iLearningMode,lForumId,lChatId,sPlace,lContact,iDeadline);	
		this.carootid = lCARootId;
	}
	public ActivityObject(String sName, String sDescription, Date dStartdate, Date dEnddate, long lId, int iType,
							long lSessionid, int iAccessible, String sTimezone, long lDomainid)
	{
		// Activity id 0 and null pedagogical objective, prerequisite and place; unlike the similar
		// constructor without a session id, this one sets learning mode to 1.
		this(0l, sName, sDescription, dStartdate, dEnddate, lId, iType, lSessionid, iAccessible, sTimezone, lDomainid,null,null,1, 0l, 0l,null,0);
	}

    public ActivityObject(String sName, String sDescription, Date dStartdate, Date dEnddate, long lId, int iType,
							long lSessionid, int iAccessible, String sTimezone, long lDomainid, String sPedagoObj,
							String sPrerequisite, int iLearningMode, long lForumId, long lChatId)
	{
		this(0l, sName, sDescription, dStartdate, dEnddate, lId, iType, lSessionid, iAccessible, sTimezone, lDomainid, sPedagoObj, sPrerequisite, iLearningMode, lForumId, lChatId);
	}

    public ActivityObject(String sName, String sDescription, Date dStartdate, Date dEnddate, long lId, int iType,
							int iAccessible, String sTimezone, long lDomainid, String sPedagoObj, String sPrerequisite,
							int iLearningMode, long lForumId, long lChatId)
	{
		// Session id and activity id are fixed at 0; place, contact and deadline keep their field
		// defaults through the 16-argument constructor.
		this(0l, sName, sDescription, dStartdate, dEnddate, lId, iType, 0l, iAccessible, sTimezone, lDomainid, sPedagoObj, sPrerequisite, iLearningMode, lForumId, lChatId);
	}

	public ActivityObject(String sName, String sDescription, Date dStartdate, Date dEnddate, long lId, int iType,
							int iAccessible, String sTimezone, long lDomainid)
	{
		// Same defaults as the 10-argument constructor with a session id, except that session id
		// is 0 and learning mode is 0 instead of 1.
		this(0l, sName, sDescription, dStartdate, dEnddate, lId, iType, 0l, iAccessible, sTimezone, lDomainid,null,null,0, 0l, 0l,null,0);
	}

	// Field-by-field comparison; object fields are compared by value
	public boolean isIdentical(Object ActivitiesValueObject)
    {
    boolean lEquals=false;

        // Any argument that is not an ActivityObject, null included, leaves the result false.
        if (ActivitiesValueObject instanceof ActivityObject)
        {
        ActivityObject oActivityObj = (ActivityObject)ActivitiesValueObject;

            // Place, contact, deadline, the labels, tutor ids, object status, the delete flag and
            // the forum and chat objects are not compared, so two activities differing only there
            // count as identical.
            lEquals = true;
            lEquals = lEquals && (activityid == oActivityObj.activityid);
            // Objects.equals treats two nulls as equal, so fields left null by the short
            // constructors still match; Date equality compares millisecond values.
            lEquals = lEquals && Objects.equals(name, oActivityObj.name);
            lEquals = lEquals && Objects.equals(description, oActivityObj.description);
            lEquals = lEquals && Objects.equals(startdate, oActivityObj.startdate);
            lEquals = lEquals && Objects.equals(enddate, oActivityObj.enddate);
            lEquals = lEquals && (id == oActivityObj.id);
            lEquals = lEquals && (type == oActivityObj.type);
            lEquals = lEquals && (sessionid == oActivityObj.sessionid);
            lEquals = lEquals && (accessible == oActivityObj.accessible);
            lEquals = lEquals && Objects.equals(timezone, oActivityObj.timezone);
            lEquals = lEquals && (domainid == oActivityObj.domainid);
            lEquals = lEquals && Objects.equals(pedagoobj, oActivityObj.pedagoobj);
            lEquals = lEquals && Objects.equals(prerequisite, oActivityObj.prerequisite);
            lEquals = lEquals && (learningmode == oActivityObj.learningmode);
            lEquals = lEquals && (forumid == oActivityObj.forumid);
            lEquals = lEquals && (chatid == oActivityObj.chatid);
            lEquals = lEquals && (carootid == oActivityObj.carootid);
						lEquals = lEquals && Objects.equals(chatstartdate, oActivityObj.chatstartdate);
            lEquals = lEquals && Objects.equals(chatenddate, oActivityObj.chatenddate);
         }
         return lEquals;
	}
	public String toString()
	{
    // Builds a brace-wrapped list of name=value pairs; null strings and dates print as "null"
    // through string concatenation.
    final StringBuffer result = new StringBuffer("{");

        result.append("activityid=" + getActivityId() + " ");
        result.append("name=" + getName() + " ");
        result.append("description=" + getDescription() + " ");
        result.append("startdate=" + getStartDate() + " ");
        result.append("enddate=" + getEndDate() + " ");
        result.append("id=" + getId() + " ");
        result.append("type=" + getType() + " ");
        result.append("sessionid=" + getSessionId() + " ");
        result.append("accessible=" + getAccessible() + " ");
        result.append("timezone=" + getTimezone() + " ");
        result.append("pedagogical object=" + getPedagoObj() + " ");
        result.append("prerequisite=" + getPrerequisite() + " ");
        result.append("learningmode=" + getLearningMode() + " ");
        result.append("forumid=" + getForumId() + " ");
        result.append("chatid=" + getChatid() + " ");
        result.append("carootid=" + getCARootId() + " ");
        result.append("domainid=" + getDomainId());
        result.append("place="+ getPlace());
        result.append("contact=" + getContact());
        result.append("deadline=" + getDeadline());
	    result.append("chatstartdate="+getChatStartDate()+" ");
	    result.append("chatenddate="+getChatEndDate()+" ");
		result.append('}');    
        return(result.toString());
    }
	public Long getPrimaryKey()
	{
	Long lPKey=null;

		try
		{
			// Boxes activityid, so an activity built without an id yields 0 rather than null.
			lPKey = new Long(this.activityid);
		}
		catch (Exception e)
		{
		}
		return (lPKey);
	}

	public int getObjectStatus()
	{
		return(iObjectStatus);
	}

	public void setObjectStatus(int iStatus)
	{
		iObjectStatus = iStatus;
	}

	public long getActivityId()
	{
		return this.activityid;
	}

	public void setActivityId(long lActivityId)
	{
		this.activityid = lActivityId;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String sName)
	{
		this.name = sName;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String sDescription)
	{
		this.description = sDescription;
	}

	public Date getStartDate()
	{
		return this.startdate;
	}

     public long getStartDateInMilli()
     {
         // Requires a non-null start date: the field starts null, and getTime on it throws
         // NullPointerException.
         return this.startdate.getTime();
     }

	public void setStartDate(Date sDate)
	{
		this.startdate = sDate;
	}

	public Date getEndDate()
	{
		return this.enddate;
	}


     public long getEndDateInMilli()
     {
         // Same non-null requirement as getStartDateInMilli, applied to the end date.
         return this.enddate.getTime();
     }

	public void setEndDate(Date sDate)
	{
		this.enddate = sDate;
	}

	public Date getChatStartDate()
	  {
		  return this.chatstartdate;
	  }

     public long getChatStartDateInMilli()
     {
         // Throws NullPointerException unless a chat start date has been set.
         return this.chatstartdate.getTime();
     }

	public void setChatStartDate(Date sChatDate)
	{
		this.chatstartdate = sChatDate;
	}

		public Date getChatEndDate()
   {
      return this.chatenddate;
   }
    public long getChatEndDateInMilli()
    {
       // Throws NullPointerException unless a chat end date has been set.
       return this.chatenddate.getTime();
    }

	public void setChatEndDate(Date sDate)
	{
		this.chatenddate = sDate;
	}

	public long getId()
	{
		return this.id;
	}

	public void setId(long lId)
	{
		this.id = lId;
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int lType)
	{
		this.type = lType;
	}

	public long getSessionId()
	{
		return this.sessionid;
	}

	public void setSessionId(long lSessionId)
	{
		this.sessionid = lSessionId;
	}

	public int getAccessible()
	{
		return this.accessible;
	}

	public void setAccessible(int iAccessible)
	{
		this.accessible = iAccessible;
	}

	public String getTimezone()
	{
		return this.timezone;
	}

	public void setTimezone(String sTimezone)
	{
		this.timezone = sTimezone;
	}

	public long getDomainId()
	{
		return this.domainid;
	}

	public void setDomainId(long lDomainId)
	{
		this.domainid = lDomainId;
	}

      public String getContentLabel()
      {
          return this.contentlabel;
      }

      public void setContentLabel(String sLabel)
      {
          this.contentlabel = sLabel;
      }


       public String getTypeLabel()
        {
            return this.typelabel;
        }
         public void setTypeLabel(String sLabel)
        {
            this.typelabel = sLabel;
        }

    public void setCanBeDeleted(boolean bDeleteSatus) {
      bCanBeDeleted = bDeleteSatus;
    }

    public boolean getCanBeDeleted() {
      return bCanBeDeleted;
    }

    public void setPedagoObj(String pedagoObj) {
      pedagoobj = pedagoObj;
    }

    public String getPedagoObj() {
      return pedagoobj;
    }

    public void setPrerequisite(String prerequisite) {
      this.prerequisite=prerequisite;
    }

    public String getPrerequisite() {
      return this.prerequisite;
    }

    public void setLearningMode(int iMode) {
      learningmode = iMode;
    }

    public int getLearningMode() {
      return learningmode;
    }

    public void setForumId(long id)
    {
        this.forumid = id;
    }

    public long getForumId()
    {
        return (forumid);
    }

    public void setChatid(long id)
    {
        this.chatid = id;
    }

    public long getChatid()
    {
        return (chatid);
    }
	
	public long getCARootId()
	{
		return (carootid);
	}
	
	public void setCARootId(long lCARootId)
	{
		this.carootid = lCARootId;
	}
	
    public void addTutorId(long tutorid)
    {

	    // Creates the Vector on the first add, so getTutorIds returns null until then; adding 42
	    // stores the string "42".
	    if (this.tutorIds != null)
    	    this.tutorIds.add(Long.toString(tutorid));
	    else
	    {
    	    this.tutorIds = new Vector();
        	this.tutorIds.add(Long.toString(tutorid));
        }
    }

    public void setTutorIds(Vector tutors)
    {
 	   // Keeps the caller's Vector reference itself, so later changes by either side, including
 	   // addTutorId, are shared.
 	   this.tutorIds = tutors;
    }

    public Vector getTutorIds()
    {
 	   return this.tutorIds;
    }
    
/// get/set contact
public long getContact()
{
	return this.contact;
}

public void setContact(long lContact)
{
	this.contact = lContact;
}

/// get/set place
public String getPlace()
{
	return this.place;
}

public void setPlace(String sPlace)
{
	this.place = sPlace;
}  

/// get/set deadline
public int getDeadline()
{
	return this.deadline;
}

public void setDeadline(int iDeadline)
{
	this.deadline = iDeadline;
}
     // get forum and chat object
        public ForumObject getForumObject(){
             return oForumObj;
        }
        public void setForumObject(ForumObject obj){
            // A null argument leaves any existing forum object in place, so this setter cannot
            // clear it; otherwise the passed reference is kept.
            if(obj != null)
            {
                oForumObj = new ForumObject();
                oForumObj = obj;
            }
        }

        public ChatValue getChatObject(){
             return oChatObj;
        }
        public void setChatObject(ChatValue obj){
            // Same null rule as setForumObject: null is ignored and any other value replaces the
            // stored chat object.
            if(obj != null)
            {
                oChatObj = new ChatValue();
                oChatObj = obj;
            }
        }	
		
	
}
