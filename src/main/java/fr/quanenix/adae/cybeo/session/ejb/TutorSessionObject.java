/*
 * Serializable value object for one tutor-session record, passed between the entity bean and
 * callers. It holds plain mutable fields and offers field-wise comparison through isIdentical and
 * a readable toString. Status and the edit flag exist only here: the bean neither persists nor
 * fills them. Dates may be null, and the millisecond getters report null as 0, the same convention
 * the bean uses for storage.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * Value Object d'un tuteur d'une session.
 *
 */
public class TutorSessionObject implements Serializable
{
    /**
     * 0 means no key has been assigned yet. The constructor without a key passes 0 here.
     */
    private long tutorsessionid;
    
    private long tutorid;
    
    private long sessionid;
    
    private long activityid;
    
    private long groupid;
    
    /**
     * Not copied by TutorSessionEJB in either direction, but still compared in isIdentical.
     */
    private long status;
    
    private Date datecreated;
    
    private Date datemodified;
    
    private long domainid;
    
    /**
     * Read and written by both getEditStatus/setEditStatus and getEditFlag/setEditFlag. It is left
     * out of isIdentical and toString.
     */
    private int iEditFlag;
    
    private long userid;
    
    public TutorSessionObject()
    {
        tutorsessionid = 0;
        tutorid = 0;
        sessionid = 0;
        activityid = 0;
        groupid = 0;
        userid = 0;
        status = 0;
        datecreated = null;
        datemodified = null;
        domainid = 0;
        iEditFlag = 0;
    }
    
    /**
     * Status and the edit flag are not assigned, so they keep the Java default of 0.
     */
    public TutorSessionObject(long lTutorsessionid, long lTutorid, long lSessionid, 
                                        long lActivityid, long lGroupid, long lUserid, 
                                        Date dDateCreated,
                                        Date dDateModified,
                                        long lDomainId
                                        )
    {
        tutorsessionid = lTutorsessionid;
        tutorid = lTutorid;
        sessionid = lSessionid;
        activityid = lActivityid;
        groupid = lGroupid;
        userid = lUserid;
        datecreated = dDateCreated;
        datemodified = dDateModified;
        domainid = lDomainId;
    }
    
    public TutorSessionObject(long lTutorid, long lSessionid, 
                                long lActivityid,
                                long lGroupid, 
                                long lUserid, Date dDateCreated,
                                Date dDateModified,
                                long lDomainId
                                )
    {
        this(0, lTutorid, lSessionid, lActivityid, lGroupid, lUserid, dDateCreated, dDateModified, lDomainId);
    }
    
    
    /* sert a comparer deux objets qui doivent etre identiques */
    public boolean isIdentical(Object valueObject)
    {
        boolean lEquals = false;
        
        if (valueObject instanceof TutorSessionObject)
        {
            TutorSessionObject oTutorSessionObj = (TutorSessionObject)valueObject;
            
            lEquals = true;
            lEquals &= tutorsessionid == oTutorSessionObj.tutorsessionid;
            lEquals &= tutorid == oTutorSessionObj.tutorid;
            lEquals &= sessionid == oTutorSessionObj.sessionid;
            lEquals &= activityid == oTutorSessionObj.activityid;
            lEquals &= groupid == oTutorSessionObj.groupid;
            lEquals &= userid == oTutorSessionObj.userid;
            lEquals &= sameDate(datecreated, oTutorSessionObj.datecreated);
            lEquals &= sameDate(datemodified, oTutorSessionObj.datemodified);
            lEquals &= status == oTutorSessionObj.status;
            lEquals &= domainid == oTutorSessionObj.domainid;
        }
        
        return lEquals;
    }
    
    private static boolean sameDate(Date d1, Date d2)
    {
        // Two nulls match and a single null does not; otherwise the millisecond values decide. For
        // example, null and a Date at 0 ms do not match.
        return d1 == null ? d2 == null : d2 != null && d1.getTime() == d2.getTime();
    }
    
    
    /**
     * Prints every field except status and the edit flag. A null date is appended as "null".
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer("{");
        text.append (new StringBuffer("tutorsessionid").append("=").append(this.getTutorSessionId()).append(" ").toString()); 
        text.append (new StringBuffer("tutorid").append("=").append(this.getTutorId()).append(" ").toString()); 
        text.append (new StringBuffer("sessionid").append("=").append(this.getSessionId()).append(" ").toString()); 
        text.append (new StringBuffer("activityid").append("=").append(this.getActvityId()).append(" ").toString()); 
        text.append (new StringBuffer("groupid").append("=").append(this.getGroupId()).append(" ").toString());
        text.append (new StringBuffer("userid").append("=").append(this.getUserId()).append(" ").toString());
        text.append (new StringBuffer("datecreated").append("=").append(this.getDateCreated()).append(" ").toString());
        text.append (new StringBuffer("datemodified").append("=").append(this.getDateModified()).append(" ").toString()); 
        text.append (new StringBuffer("domainid").append("=").append(this.getDomainId()).toString());
        text.append('}');
        return text.toString();
    }

    /**
     * Wraps the long key in a Long, the type the bean uses as primary key, giving Long(0) for an
     * object that has no key yet.
     */
    public Long getPrimaryKey()
    {
        Long lPKey = null;

        try
        {
            lPKey = new Long(tutorsessionid);
        }
        catch(Exception ignore) { ; }

        return lPKey;
    }

    public int getEditStatus()
    {
      return iEditFlag;
    }

    public void setEditStatus(int iStatus)
    {
      iEditFlag = iStatus;
    }
    
    public long getTutorSessionId()
    {
        return tutorsessionid;
    }
    
    public void setTutorSessionId(long lId)
    {
        tutorsessionid = lId;
    }
    
    
    public long getTutorId()
    {
        return tutorid;
    }
    
    public void setTutorId(long ltutorid)
    {
        tutorid = ltutorid;
    }
    
    
    public long getActvityId()
    {
        return activityid;
    }
    
    public void setActvityId(long lActvityId)
    {
        activityid = lActvityId;
    }
    
    public long getSessionId()
    {
        return sessionid;
    }
    
    public void setSessionId(long lId)
    {
        sessionid = lId;
    }
    
    public long getGroupId()
    {
        return groupid;
    }
    
    public void setGroupId(long lGroupid)
    {
        groupid = lGroupid;
    }
    
    public long getUserId()
    {
        return userid;
    }
    
    public void setUserId(long lUserid)
    {
        userid = lUserid;
    }

    public long getStatus()
    {
        return status;
    }
    
    public void setStatus(long lStatus)
    {
        status = lStatus;
    }

    public Date getDateCreated()
    {
        return datecreated;
    }
    
    /**
     * Returns 0 for a null date, the value the bean stores for a missing date.
     */
    public long getDateCreatedInMilli()
    {
        if(datecreated != null)
            return datecreated.getTime();
        else
            return 0;
    }

    public void setDateCreated(Date ldate)
    {
        datecreated = ldate;
    }
    
    public Date getDateModified()
    {
        return datemodified;
    }
    
    /**
     * Returns 0 for a null date, matching getDateCreatedInMilli.
     */
    public long getDateModifiedInMilli()
    {
        if(datemodified != null)
            return datemodified.getTime();
        else
            return 0;
    }

    public void setDateModified(Date lDate)
    {
        datemodified = lDate;
    }

    public long getDomainId()
    {
        return domainid;
    }
    
    public void setDomainId(long lDomainId)
    {
        domainid = lDomainId;
    }
    
    /**
     * Uses the same field as getEditStatus, so either pair can be used.
     */
    public int getEditFlag()
    {
      return iEditFlag;
    }
    
    public void setEditFlag(int iflag)
    {
      iEditFlag = iflag;
    }
}
