package fr.quanenix.adae.cybeo.communication.ejb;

/**
 * Local view of one chat entity, with millisecond fields and Date views over the same stored
 * values.
 */
public interface ChatLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal
{
// The following methods allow manipulation of the cmp fields

// Getting all fields of ChatId
public java.lang.Long getChatId();
// Setting all fields of ChatId
public void setChatId(java.lang.Long chatId);

// Getting all fields of Title
public java.lang.String getTitle();
// Setting all fields of Title
public void setTitle(java.lang.String title);

// Getting all fields of Description
public java.lang.String getDescription();
// Setting all fields of Description
public void setDescription(java.lang.String description);

// Getting all fields of SessionId
public long getSessionId();
// Setting all fields of SessionId
public void setSessionId(long sessionId);

// Getting all fields of StartDate
public long getStartDateInMilli();
// Setting all fields of StartDate
public void setStartDateInMilli(long startdate);

// Getting all fields of StartDate in a different format
public java.util.Date getStartDate();
// Setting all fields of StartDate in a different format
public void setStartDate(java.util.Date startdate);

// Getting all fields of EndDate
public long getEndDateInMilli();
// Setting all fields of EndDate
public void setEndDateInMilli(long enddate);

// Getting all fields of EndDate in a different format
public java.util.Date getEndDate();
// Setting all fields of EndDate in a different format
public void setEndDate(java.util.Date enddate);

// Getting all fields of DateCreated
public long getDateCreatedInMilli();
// Setting all fields of DateCreated
public void setDateCreatedInMilli(long datecreated);

// Getting all fields of DateCreated in a different format
public java.util.Date getDateCreated();
// Setting all fields of DateCreated in a different format
public void setDateCreated(java.util.Date datecreated);

// Getting all fields of DateModified
public long getDateModifiedInMilli();
// Setting all fields of DateModified
public void setDateModifiedInMilli(long datemodified);

// Getting all fields of DateModified in a different format
public java.util.Date getDateModified();
// Setting all fields of DateModified in a different format
public void setDateModified(java.util.Date datemodified);

// Getting all fields of CreatedBy
public long getCreatedBy();
// Setting all fields of CreatedBy
public void setCreatedBy(long createdby);

// Getting all fields of ModifiedBy
public long getModifiedBy();
// Setting all fields of ModifiedBy
public void setModifiedBy(long modifiedby);

// Getting all fields of DomainId
public long getDomainId();
// Setting all fields of DomainId
public void setDomainId(long domainid);


// set the associated valueHolder
public void setChatValue(ChatValue valueHolder);

// get the associated valueHolder
public ChatValue getChatValue();

// aim to 'ejbRemove' method
public void ejbRemove() throws javax.ejb.RemoveException;

/**
 * The finder and key counter are also exposed to local callers.
 */
public java.util.Collection ejbFindBySQL(String swhere,String orderBy, int from,int nb) throws javax.ejb.FinderException;

public java.util.Collection ejbFindByDirectSQL(String squery, int from,int nb) throws javax.ejb.FinderException;

/**
 * Each call gives the next auto-increment value used as a new primary key.
 */
public long getAutoIncNextValue();

}
