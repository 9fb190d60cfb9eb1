/*
 * Serializable value object carrying one tutor advice record between the entity bean and its
 * callers. TutorAdviceEJB.getValueObject fills it from the bean's fields, and setTutorAdvice and
 * ejbCreate copy it back into the bean. Dates are held as Date objects that may be null, while the
 * InMilli getters report a null date as 0. Because the bean also stores a null date as 0
 * milliseconds, a null date sent through the bean comes back as new Date(0), not null.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import java.io.Serializable;
import java.util.Date;

public class TutorAdviceObject implements Serializable
{
	/**
	 * Left at 0 by the creation constructors; the bean's ejbCreate sets its own id from the
	 * auto-increment, and setTutorAdvice never copies it.
	 */
	private long id = 0L;
	private long tutorid = 0L;
	private long adviceid = 0L;
	private long responseid = 0L;
	private long userid = 0L;
	private long groupid = 0L;
	private int status = 0;
	private int deleteflag = 0;
	/**
	 * Null until set; written through the bean, null is stored as 0 ms and read back as new
	 * Date(0).
	 */
	private Date datecreated = null;
	private Date datemodified = null;
	private long createdby = 0L;
	private long modifiedby = 0L;
	private long domainid = 0L;


	public TutorAdviceObject()
	{
	}

	/**
	 * Full constructor that sets every field, id included, as when rebuilding an existing record.
	 */
	public TutorAdviceObject(long lId,
						  long lTutorId,
						  long lAdviceId,
						  long lResponseId,
						  long lUserId,
						  long lGroupid,
						  int iStatus,
						  int iDeleteFlag,
						  Date oDateCreated,
						  Date oDateModified,
						  long lCreatedBy,
						  long lModifiedBy,
						  long lDomainId)
	{
		this.id = lId;
		this.tutorid = lTutorId;
		this.adviceid = lAdviceId;
		this.responseid = lResponseId;
		this.groupid = lGroupid;
		this.userid = lUserId;
		this.status = iStatus;
		this.deleteflag = iDeleteFlag;
		this.datecreated = oDateCreated;
		this.datemodified = oDateModified;
		this.createdby = lCreatedBy;
		this.modifiedby = lModifiedBy;
		this.domainid = lDomainId;
		
	}

	/**
	 * Creation constructor: id stays 0, the creation date is also used as the modified date and
	 * the creator as the modifier, so a new record starts as last touched by its creator at
	 * creation time.
	 */
	public TutorAdviceObject(long lTutorId,
						  long lAdviceId,
						  long lResponseId,
						  long lUserId,
						  long lGroupId,
						  int iStatus,
						  int iDeleteFlag,
						  Date oDateCreated,
						  long lCreatedBy,
						  long lDomainId)
	{
		this.tutorid = lTutorId;
		this.adviceid = lAdviceId;
		this.responseid = lResponseId;
		this.userid = lUserId;
		this.groupid = lGroupId;
		this.status = iStatus;
		this.deleteflag = iDeleteFlag;
		this.datecreated = oDateCreated;
		this.datemodified = oDateCreated;
		this.createdby = lCreatedBy;
		this.modifiedby = lCreatedBy;
		this.domainid = lDomainId;
	}

	/**
	 * Shortcut for a new record: responseid is 0, the creation date is the current time, and
	 * creator and modifier are both 1.
	 */
	public TutorAdviceObject(long lTutorId,
						  long lAdviceId,
						  long lUserId,
						  long lGroupId,
						  int iStatus,
						  int iDeleteFlag,
						  long lDomainId)
	{
		this( lTutorId, 
			  lAdviceId, 
			  0L, 
			  lUserId, 
			  lGroupId, 
			  iStatus, 
			  iDeleteFlag, 
			  new Date(), 
			  1L, 
			  lDomainId);
	}


	public long getId()
	{
		return this.id;
	}

	public void setId(long lId)
	{
		this.id = lId;
	}

	public long getTutorId()
	{
		return this.tutorid;
	}

	public void setTutorId(long lTutorId)
	{
		this.tutorid = lTutorId;
	}

	public long getAdviceId()
	{
		return this.adviceid;
	}

	public void setAdviceId(long lAdviceId)
	{
		this.adviceid = lAdviceId;
	}

	public long getResponseId()
	{
		return this.responseid;
	}

	public void setResponseId(long lResponseId)
	{
		this.responseid = lResponseId;
	}

	public long getUserId()
	{
		return this.userid;
	}

	public void setUserId(long lUserId)
	{
		this.userid = lUserId;
	}

	public long getGroupId()
	{
		return this.groupid;
	}

	public void setGroupId(long lGroupId)
	{
		this.groupid = lGroupId;
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setStatus(int iStatus)
	{
		this.status = iStatus;
	}

	public int getDeleteFlag()
	{
		return this.deleteflag;
	}

	public void setDeleteFlag(int iDeleteFlag)
	{
		this.deleteflag = iDeleteFlag;
	}

	public Date getDateCreated()
	{
		return this.datecreated;
	}


	/**
	 * Returns 0 for a null date, the same value the bean stores when given a null date.
	 */
	public long getDateCreatedInMilli()
	{
		if (this.datecreated != null) {
			return(this.datecreated.getTime());
		}
		else {
			return(0);
		}
	}

	/**
	 * Keeps the caller's Date reference, so later changes to that Date show up here.
	 */
	public void setDateCreated(Date ldate)
	{
		this.datecreated = ldate;
	}

	public Date getDateModified()
	{
		return this.datemodified;
	}

	public long getDateModifiedInMilli()
	{
		if (this.datemodified != null) {
			return(this.datemodified.getTime());
		}
		else {
			return(0);
		}
	}

	public void setDateModified(Date lDate)
	{
		this.datemodified = lDate;
	}

	public long getCreatedBy()
	{
		return this.createdby;
	}

	public void setCreatedBy(long lCreatedBy)
	{
		this.createdby = lCreatedBy;
	}

	public long getModifiedBy()
	{
		return this.modifiedby;
	}

	public void setModifiedBy(long lModifiedBy)
	{
		this.modifiedby = lModifiedBy;
	}

	public long getDomainId()
	{
		return this.domainid;
	}

	public void setDomainId(long lDomainId)
	{
		this.domainid = lDomainId;
	}

}
