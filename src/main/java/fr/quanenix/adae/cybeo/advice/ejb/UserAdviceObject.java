/*
 * Holds one record linking a user to an advice and a response, with a domain id, an int status,
 * created/modified dates and the ids of whoever created and modified it. The shorter constructors
 * copy the creation values into the modification fields. AdviceValidator.validateUserAdvice checks
 * these fields and throws on the first bad one.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import java.io.Serializable;
import java.util.Date;

public class UserAdviceObject implements Serializable {

    private long id;
    private long userid;
    private long adviceid;
    private long responseid;
    private int status;
    private Date datecreated;
    private Date datemodified;
    private long createdby;
    private long modifiedby;
    private long domainid;

    /**
     * Leaves every id at 0 and both dates null, so an instance built here fails validateUserAdvice
     * (date created is null) until its fields are set.
     */
    public UserAdviceObject() {
    	id=0;
    	userid=0;
    	adviceid=0;
    	responseid=0;
    	status=0;
        datecreated=null;
        datemodified=null;
    	createdby=0;
    	modifiedby=0;
    	domainid=0;
    }

    public UserAdviceObject(long lId, long lUserId, long lAdviceId, long lResponseId, int iStatus,
    		Date oDateCreated, Date oDateModified,long lCreatedBy,long lModifiedBy, long lDomainId) {
        id=lId;
	    userid=lUserId;
	    adviceid=lAdviceId;
	    responseid=lResponseId;
	    status=iStatus;
	    datecreated=oDateCreated;
	    datemodified=oDateModified;
    	createdby=lCreatedBy;
    	modifiedby=lModifiedBy;
    	domainid=lDomainId;
    }
    /**
     * The id keeps its default of 0. The modified date and modifier start out equal to the created
     * date and creator, so creator 7 also gives modifiedby 7.
     */
    public UserAdviceObject(long lUserId, long lAdviceId, long lResponse, int iStatus,
    		Date oDateCreated, long lCreatedBy, long lDomainId) {
	    userid=lUserId;
	    adviceid=lAdviceId;
	    responseid=lResponse;
	    status=iStatus;
	    datecreated=oDateCreated;
	    datemodified=oDateCreated;
    	createdby=lCreatedBy;
    	modifiedby=lCreatedBy;
    	domainid=lDomainId;
    }
    /**
     * Delegates to the constructor above with 0 as the response id and the current time as both
     * the created and the modified date.
     */
    public UserAdviceObject(long lUserId, long lAdviceId, int iStatus, long lCreatedBy, long lDomainId) {
    	this(lUserId,lAdviceId,0,iStatus,new Date(),lCreatedBy,lDomainId);
    }


    public long getId() {
		return id;
	}

	public void setId(long lId) {
		this.id = lId;
	}

	public long getUserId() {
		return userid;
	}

	public void setUserId(long lUserId) {
		this.userid = lUserId;
	}

	public long getAdviceId() {
		return adviceid;
	}

	public void setAdviceId(long lAdviceId) {
		this.adviceid = lAdviceId;
	}

	public long getResponseId() {
		return responseid;
	}

	public void setResponseId(long lResponseId) {
		this.responseid = lResponseId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int iStatus) {
		this.status = iStatus;
	}

	public Date getDateCreated() {
		return datecreated;
	}

	/**
	 * Returns epoch milliseconds, or 0 when no creation date is set, so callers get a number
	 * without a null check.
	 */
	public long getDateCreatedInMilli() {
		if (datecreated!=null)
			return datecreated.getTime();
		else
			return 0;
	}

	public void setDateCreated(Date ldate) {
		this.datecreated=ldate;
	}

	public Date getDateModified() {
		return datemodified;
	}

	/**
	 * Works like getDateCreatedInMilli, but for the modified date; it also gives 0 when unset.
	 */
	public long getDateModifiedInMilli() {
		if (datemodified!=null)
			return datemodified.getTime();
		else
			return 0;
	}

	public void setDateModified(Date lDate) {
		this.datemodified = lDate;
	}

	public long getCreatedBy() {
		return createdby;
	}

	public void setCreatedBy(long lCreatedBy) {
		this.createdby = lCreatedBy;
	}

	public long getModifiedBy() {
		return modifiedby;
	}

	public void setModifiedBy(long lModifiedBy) {
		this.modifiedby = lModifiedBy;
	}

	public long getDomainId() {
		return domainid;
	}

	public void setDomainId(long lDomainId) {
		this.domainid = lDomainId;
	}

}
