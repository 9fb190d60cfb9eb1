package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
* Local interface for Session log data bean
*/
public interface SessionLogLocal extends SqlHelperLocal
{
   /**
	* Get the value of the SessionLog id
	* @return the value of SessionLog id
	*/
	Long getSessionLogId();
	/**
	* Set the value of SessionLog id
	* @param value Value of the SessionLog id
	*/
	void setSessionLogId(Long value);

	/**
	* Get the value of the session id
	* @return the value of session id
	*/
	long getSessionId();
	/**
	* Set the value of session id
	* @param value Value of the session id
	*/
	void setSessionId(long value);

	/**
	* Get the value of the role type
	* @return the value of role type
	*/
	int getRoleType();
	/**
	* Set the value of role type
	* @param value Value of the role type
	*/
	void setRoleType(int value);

	/**
	* Get the value of the user id
	* @return the value of user id
	*/
	long getUserId();
	/**
	* Set the value of user id
	* @param value Value of the user id
	*/
	void setUserId(long value);

	/**
	* Get the value of the datecreated, in milliseconds 
	* @return the value of datecreated in milliseconds
	*/
	long getDateCreatedInMilli();
	/**
	* Set the value of datecreated in milliseconds
	* @param value Value of the datecreated in milliseconds
	*/
	void setDateCreatedInMilli(long value);
    /**
	* Get the value of the datecreated
	* @return the value of the datecreated
	*/
	java.util.Date getDateCreated();
	/**
	* Set the value of datecreated
	* @param datecreated Value of the datecreated
	*/
	void setDateCreated(java.util.Date datecreated);
   /**
	* Get the value of the domain id
	* @return the value of domain id
	*/
	long getDomainId();
	/**
	* Set the value of domain id
	* @param value Value of the domain id
	*/
	void setDomainId(long value);

	/**
	* Get the session log value object containing an entire set of attributes
	*/
	SessionLogObject getValueObject();

	/**
	* Copy the values from the SessionLogObject into this instance
	*/
	boolean setSessionLog(SessionLogObject oSessionLogObjects);

	/**
	* ejb Remove
	*/
	void ejbRemove() throws RemoveException;

	/**
	* Given a sql where statement, return a collection of SessionLogLocal
	* @param swhere - Don't add the WHERE keyword.
	* @param orderBy - can be null. Don't add the ORDER BY keyword.
	*/
	java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;

	/**
	* returns local auto inc value
	*/
	public long getAutoIncNextValue();


}
