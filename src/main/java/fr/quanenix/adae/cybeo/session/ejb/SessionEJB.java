package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Abstract entity bean for the sessions table. The container supplies the abstract persistent
 * accessors. This class adds Date views over the millisecond fields and copies values to and from
 * SessionObject.
 */
public abstract class SessionEJB extends SqlHelperEJB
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
	* Get the value of the session id
	* @return the value of session id
	*/

	public abstract Long getSessionId();
	/**
	* Set the value of session id
	* @param value Value of the session id
	*/
	public abstract void setSessionId(Long value);


	/**
	* Get the value of the name of the session
	* @return the value of name
	*/
	public abstract String getName();
	/**
	* Set the value of name
	* @param value Value of the name of the session
	*/
	public abstract void setName(String value);

	/**
	* Get the value of the description of the session
	* @return the value of description
	*/
	public abstract String getDescription();
	/**
	* Set the value of description
	* @param value Value of the description of the session
	*/
	public abstract void setDescription(String value);


	/**
	* Get the value of the startdate, in milliseconds 
	* @return the value of startdate in milliseconds
	*/
	public abstract long getStartDateInMilli();
	/**
	* Set the value of startdate in milliseconds
	* @param value Value of the startdate in milliseconds
	*/
	public abstract void setStartDateInMilli(long value);

	/**
	* Get the value of the startdate
	* @return the value of the startdate
	*/
	public java.util.Date getStartDate()
		{
		// A stored 0 comes back as a Date at the epoch, never as null. So a start date that was
		// set to null reads back as 1 January 1970 UTC.
		return new java.util.Date(getStartDateInMilli());
		}
	/**
	* Set the value of startdate
	* @param startdate Value of the startdate
	*/
	public void setStartDate(java.util.Date startdate)
		{
		// A null date is stored as 0 ms. After that, "no date" and the epoch cannot be told apart.
		long lTime = 0;
		if (startdate != null) lTime = startdate.getTime();
			setStartDateInMilli(lTime);
		}
    

	/**
	* Get the value of the enddate, in milliseconds 
	* @return the value of enddate in milliseconds
	*/
	public abstract long getEndDateInMilli();
	/**
	* Set the value of enddate in milliseconds
	* @param value Value of the enddate in milliseconds
	*/
	public abstract void setEndDateInMilli(long value);

	/**
	* Get the value of the enddate
	* @return the value of the enddate
	*/
	public java.util.Date getEndDate()
		{
		// As with the start date, a stored 0 reads back as the epoch and never as null.
		return new java.util.Date(getEndDateInMilli());
		}
	/**
	* Set the value of enddate
	* @param enddate Value of the enddate
	*/
	public void setEndDate(java.util.Date enddate)
		{
		// Null is stored as 0 ms, the same value as the epoch.
		long lTime = 0;
		if (enddate != null) lTime = enddate.getTime();
			setEndDateInMilli(lTime);
		}


	/**
	* Get the value of the firstloggeddate, in milliseconds 
	* @return the value of firstloggeddate in milliseconds
	*/
	public abstract long getFirstLoggedDateInMilli();
	/**
	* Set the value of firstloggeddate in milliseconds
	* @param value Value of the firstloggeddate in milliseconds
	*/
	public abstract void setFirstLoggedDateInMilli(long value);

	/**
	* Get the value of the firstloggeddate
	* @return the value of the firstloggeddate
	*/
	public java.util.Date getFirstLoggedDate()
		{
		// A stored 0 reads back as the epoch. A session with no first-logged date therefore looks
		// as if it was first logged in 1970.
		return new java.util.Date(getFirstLoggedDateInMilli());
		}
	/**
	* Set the value of firstloggeddate
	* @param firstloggeddate Value of the firstloggeddate
	*/
	public void setFirstLoggedDate(java.util.Date firstloggeddate)
		{
		// Null is stored as 0 ms, the same value as the epoch.
		long lTime = 0;
		if (firstloggeddate != null) lTime = firstloggeddate.getTime();
			setFirstLoggedDateInMilli(lTime);
		}

	/**
	* Get the value of the createdby of the session
	* @return the value of createdby
	*/
	public abstract long getCreatedBy();
	/**
	* Set the value of createdby
	* @param value Value of the createdby of the session
	*/
	public abstract void setCreatedBy(long value);

	/**
	* Get the value of the modifiedby of the session
	* @return the value of modifiedby
	*/
	public abstract long getModifiedBy();
	/**
	* Set the value of modifiedby
	* @param value Value of the modifiedby of the session
	*/
	public abstract void setModifiedBy(long value);


	/**
	* Get the value of the timezone of the session
	* @return the value of timezone
	*/
	public abstract String getTimezone();
	/**
	* Set the value of timezone
	* @param value Value of the timezone of the session
	*/
	public abstract void setTimezone(String value);

	/**
	* Get the value of the pedagoobj of the session
	* @return the value of pedagoobj
	*/
	public abstract String getPedagoobj();
	/**
	* Set the value of pedagoobj
	* @param value Value of the pedagoobj of the session
	*/
	public abstract void setPedagoobj(String value);

	/**
	* Get the value of the prerequisite of the session
	* @return the value of prerequisite
	*/
	public abstract String getPrerequisite();
	/**
	* Set the value of prerequisite
	* @param value Value of the prerequisite of the session
	*/
	public abstract void setPrerequisite(String value);

	/**
	* Get the value of the domainId of the session
	* @return the value of domainId
	*/
	public abstract long getDomainId();
	/**
	* Set the value of domainId
	* @param value Value of the domainId of the session
	*/
	public abstract void setDomainId(long value);


	/**
	* Get the value of the model reference of the session
	* @return the value of model reference
	*/
	public abstract int getModel();
	/**
	* Set the value of model reference
	* @param value Value of the model reference of the session
	*/
	public abstract void setModel(int value);


	/**
	* Get the value of the training manager Id of the session
	* @return the value of training manager
	*/
	public abstract long getTrainingManagerId();
	/**
	* Set the value of training manager Id
	* @param value Value of the training manager Id of the session
	*/
	public abstract void setTrainingManagerId(long value);


	/**
	* Get the value of the objectStatus of the session
	* @return the value of objectStatus
	*/
	public abstract int getObjectStatus();

	/**
	* Set the value of the objectStatus of the session
	* @param value the value of objectStatus
	*/
	public abstract void setObjectStatus(int value );

    /////////////////////////////////////////////////////////////////////
    //
    //  EJBObject business methods 
    //
    /////////////////////////////////////////////////////////////////////

    /**
	* Create a SessionObject
	* @return a SessionObject
	*/
	public SessionObject getValueObject()
	{
		// Builds a detached snapshot of every persistent field, including the session id. The
		// dates are rebuilt from milliseconds, so an unset date appears as the epoch.
		SessionObject oSessionObj = new SessionObject();

		oSessionObj.setSessionId(getSessionId());
		oSessionObj.setName(getName());
		oSessionObj.setDescription(getDescription());
		oSessionObj.setStartDate(getStartDate());
		oSessionObj.setFirstLoggedDate(getFirstLoggedDate());
		oSessionObj.setEndDate(getEndDate());
		oSessionObj.setCreatedBy(getCreatedBy());
		oSessionObj.setModifiedBy(getModifiedBy());
		oSessionObj.setTimezone(getTimezone());
		oSessionObj.setDomainId(getDomainId());
		// The value object spells this accessor PedagoObj while the bean spells it Pedagoobj. Both
		// carry the same value.
		oSessionObj.setPedagoObj(getPedagoobj());
		oSessionObj.setPrerequisite(getPrerequisite());
		oSessionObj.setTrainingManagerId(getTrainingManagerId());
		oSessionObj.setObjectStatus(getObjectStatus());
		oSessionObj.setModel(getModel());

		return oSessionObj;

	}

	/**
	* Set the session
	* @return <b>boolean</b> <i>true</i> the session is successfully set <i>false</i> session is not successfully set
	*/
	public boolean setSession(SessionObject oSessionObj)
	{
		// A null input leaves every field unchanged and reports false instead of throwing.
		if (oSessionObj == null)
		{
				return false;
		}

		// The session id is not copied, so the primary key keeps the value assigned in ejbCreate.
		setName(oSessionObj.getName());
		setDescription(oSessionObj.getDescription());
		setStartDate(oSessionObj.getStartDate());
		setEndDate(oSessionObj.getEndDate());
		setFirstLoggedDate(oSessionObj.getFirstLoggedDate());
		setCreatedBy(oSessionObj.getCreatedBy());
		setModifiedBy(oSessionObj.getModifiedBy());
		setTimezone(oSessionObj.getTimezone());
		setDomainId(oSessionObj.getDomainId());
		setPedagoobj(oSessionObj.getPedagoObj());
		setPrerequisite(oSessionObj.getPrerequisite());
		setTrainingManagerId(oSessionObj.getTrainingManagerId());
		setObjectStatus(oSessionObj.getObjectStatus());
		setModel(oSessionObj.getModel());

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
		// Concurrent first calls may each resolve the class. Each stores the same Class object for
		// java.lang.Long.
		return (longClass==null ? longClass = classForName("java.lang.Long") : longClass);
	}

	/**
	* Create a session
	* @return <b>Long</b> the generated primary key
	*/
	public Long ejbCreate(SessionObject oSessionObj) throws CreateException
	{
		// The key is drawn before any field is set, and here, unlike in setSession, the id is
		// written. A null argument throws NullPointerException only after the key has been drawn.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);

		setSessionId(oPkey);

		setName(oSessionObj.getName());
		setDescription(oSessionObj.getDescription());
		setStartDate(oSessionObj.getStartDate());
		setEndDate(oSessionObj.getEndDate());
		setFirstLoggedDate(oSessionObj.getFirstLoggedDate());
		setCreatedBy(oSessionObj.getCreatedBy());
		setModifiedBy(oSessionObj.getModifiedBy());
		setTimezone(oSessionObj.getTimezone());
		setDomainId(oSessionObj.getDomainId());
		setPedagoobj(oSessionObj.getPedagoObj());
		setPrerequisite(oSessionObj.getPrerequisite());
		setObjectStatus(oSessionObj.getObjectStatus());
		setModel(oSessionObj.getModel());
		setTrainingManagerId(oSessionObj.getTrainingManagerId());

		// The container uses the returned Long as the primary key of the new entity.
		return (oPkey);
	}


	/**
	* Ejb Post Create
	*/
	public void ejbPostCreate(SessionObject oSessionObj) throws CreateException
	{
	}

	/**
	* ejb Remove
	*/
	public void ejbRemove() throws RemoveException
	{
	}


    /////////////////////////////////////////////////////////////////////
    //  Home business methods 
     /////////////////////////////////////////////////////////////////////
	/**
	* Delete sessions matching the criteria provided.
	* @param where The where criteria. This is the part of the SQL that comes after
	* SELECT * FROM sessions WHERE.
	*/
    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
    {
		// The where text goes to deleteItems exactly as given. The caller supplies the whole
		// condition without the WHERE keyword.
		return deleteItems(where);
    }

	/**
	* Given a sql where statement, return a collection of matching SessionLocals
	* @param swhere - Don't add the WHERE keyword.
	* @param orderBy - can be null. Don't add the ORDER BY keyword.
	*/
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
    {
		// swhere, orderBy, from and nb are passed to findBySQL unchanged. The collection it
		// returns is returned as is.
		Collection oSessions = findBySQL(swhere, orderBy, from, nb);
	   return oSessions;
	}

	/** <br>Perform the sqlFunction requested on a single column of the table sessions
	*<br>The function can be for example SUM, MAX or COUNT.
	*@param sColumn name of the column on which the function will be performed
	*@param sFunction the sql function
	*@param sWhere the where statement
	*@return <b>Long</b> the result of the function
	*/
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction,String sWhere)   throws Exception
	{
		// The table name is fixed to sessions. The column, function and where text are passed as
		// given, and the result is returned as a Long.
		return getSqlFunction(sColumn, sFunction, sWhere,"sessions");
	}

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so getPrimaryKeyClass
     * needs no throws clause.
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
