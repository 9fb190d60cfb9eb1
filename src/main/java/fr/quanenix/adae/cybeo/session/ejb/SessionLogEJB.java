package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Abstract entity bean for session log rows. It follows the same pattern as SessionEJB:
 * container-supplied accessors, a Date view over milliseconds, and copying to and from
 * SessionLogObject.
 */
public abstract class SessionLogEJB extends SqlHelperEJB
{

	/**
	 * Primary-key class, resolved on the first getPrimaryKeyClass call and cached for later calls.
	 */
	static Class longClass = null;

	/////////////////////////////////////////////////////////////////////
	//
	//  Abstract persistance get set methods 
	//
	/////////////////////////////////////////////////////////////////////

	/**
	* Get the value of the sessionLog id
	* @return the value of session log id
	*/

	public abstract Long getSessionLogId();
	/**
	* Set the value of session log id
	* @param value Value of the session log id
	*/
	public abstract void setSessionLogId(Long value);


	/**
	* Get the value of the session id
	* @return the value of session id
	*/
	public abstract long getSessionId();
	/**
	* Set the value of session id
	* @param value Value of the session id
	*/
	public abstract void setSessionId(long value);

	/**
	* Get the value of the role type
	* @return the value of role type
	*/
	public abstract int getRoleType();
	/**
	* Set the value of role type
	* @param value Value of the role type
	*/
	public abstract void setRoleType(int value);

	/**
	* Get the value of the user id
	* @return the value of user id
	*/
	public abstract long getUserId();
	/**
	* Set the value of user id
	* @param value Value of the user id
	*/
	public abstract void setUserId(long value);


	/**
	* Get the value of the datecreated, in milliseconds 
	* @return the value of datecreated in milliseconds
	*/
	public abstract long getDateCreatedInMilli();
	/**
	* Set the value of datecreated in milliseconds
	* @param value Value of the datecreated in milliseconds
	*/
	public abstract void setDateCreatedInMilli(long value);

	/**
	* Get the value of the datecreated
	* @return the value of the datecreated
	*/
	public java.util.Date getDateCreated()
		{
		// A stored 0 comes back as the epoch and never as null.
		return new java.util.Date(getDateCreatedInMilli());
		}
	/**
	* Set the value of datecreated
	* @param datecreated Value of the datecreated
	*/
	public void setDateCreated(java.util.Date datecreated)
		{
		// A null date is stored as 0 ms, indistinguishable from the epoch.
		long lTime = 0;
		if (datecreated != null) lTime = datecreated.getTime();
			setDateCreatedInMilli(lTime);
		}
    
	/**
	* Get the value of the domain id
	* @return the value of domain id
	*/
	public abstract long getDomainId();
	/**
	* Set the value of domain id
	* @param value Value of the domain id
	*/
	public abstract void setDomainId(long value);

    /////////////////////////////////////////////////////////////////////
    //
    //  EJBObject business methods 
    //
    /////////////////////////////////////////////////////////////////////

    /**
	* Create a SessionLogObject
	* @return a SessionLogObject
	*/
	public SessionLogObject getValueObject()
	{
		// Snapshot of all fields, including the session log id. An unset creation date appears as
		// the epoch.
		SessionLogObject oSessionLogObj = new SessionLogObject();

		oSessionLogObj.setSessionLogId(getSessionLogId());

		oSessionLogObj.setSessionId(getSessionId());
		oSessionLogObj.setRoleType(getRoleType());
		oSessionLogObj.setUserId(getUserId());
		oSessionLogObj.setDateCreated(getDateCreated());
		oSessionLogObj.setDomainId(getDomainId());

		return oSessionLogObj;

	}

	/**
	* Set the session log
	* @return <b>boolean</b> <i>true</i> the session Log is successfully set <i>false</i> session Log is not successfully set
	*/
	public boolean setSessionLog(SessionLogObject oSessionLogObj)
	{
		if (oSessionLogObj == null)
		{
				return false;
		}

		// The session log id is not copied, so the primary key assigned in ejbCreate is kept.
		setSessionId(oSessionLogObj.getSessionId());
		setRoleType(oSessionLogObj.getRoleType());
		setUserId(oSessionLogObj.getUserId());
		setDateCreated(oSessionLogObj.getDateCreated());
		setDomainId(oSessionLogObj.getDomainId());

		return true;
	}


    /////////////////////////////////////////////////////////////////////
    //
    //  EJB required methods
    //
    /////////////////////////////////////////////////////////////////////


    /**
    * Get the primary key class
    */
   	protected Class getPrimaryKeyClass()
	{
		return (longClass==null ? longClass = classForName("java.lang.Long") : longClass);
	}

	/**
	* Create a session log
	* @return <b>Long</b> the generated primary key
	*/
	public Long ejbCreate(SessionLogObject oSessionLogObj) throws CreateException
	{
		// The key is drawn first and the id is written here. A null argument throws
		// NullPointerException after the key has been drawn.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);

		setSessionLogId(oPkey);

		setSessionId(oSessionLogObj.getSessionId());
		setRoleType(oSessionLogObj.getRoleType());
		setUserId(oSessionLogObj.getUserId());
		setDateCreated(oSessionLogObj.getDateCreated());
		setDomainId(oSessionLogObj.getDomainId());



		return (oPkey);
	}


	/**
	* Ejb Post Create
	*/
	public void ejbPostCreate(SessionLogObject oSessionLogObj) throws CreateException
	{
	}

	/**
	* ejb Remove
	*/
	public void ejbRemove() throws RemoveException
	{
	}


     /////////////////////////////////////////////////////////////////////
     //
     //  Home business methods 
     //
     /////////////////////////////////////////////////////////////////////

	/**
	* Delete sessions log matching the criteria provided.
	* @param where The where criteria. This is the part of the SQL that comes after WHERE.
	*/
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
	{
		return deleteItems(where);
	}

	/**
	* Given a sql where statement, return a collection of matching SessionLogLocal
	* @param swhere - Don't add the WHERE keyword.
	* @param orderBy - can be null. Don't add the ORDER BY keyword.
	*/
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
	{
		Collection oActivities = findBySQL(swhere, orderBy, from, nb);
		return oActivities;
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so getPrimaryKeyClass needs no
	 * throws clause.
	 */
	static Class classForName(String className)
	{
		try
		{
		   return Class.forName(className);
		}
		 catch (ClassNotFoundException e)
		 {
			 throw new NoClassDefFoundError(e.getMessage());
		 }
	}

}
