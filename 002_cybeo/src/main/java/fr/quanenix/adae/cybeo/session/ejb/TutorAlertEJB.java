/*
 * Container-managed entity bean linking a tutor, a trainee, a session and a domain with a mailing
 * status, keyed by a Long generated at creation. ejbCreate draws the key from the inherited
 * getAutoIncNextValue and copies the other fields from a TutorAlertObject. setTutorAlert later
 * overwrites every field except the key, and getValueObject copies all six out again. Finding,
 * deletion and aggregates go through the inherited SqlHelperEJB methods, with aggregates run
 * against the tutoralerts table.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public
abstract
class TutorAlertEJB
extends SqlHelperEJB
{

    // -- Container Manager Persistent fields
    public abstract Long getTutorAlertId();
    public abstract void setTutorAlertId( Long value);

    public abstract long getTutorId();
    public abstract void setTutorId( long value);
 
    public abstract long getTraineeId();
    public abstract void setTraineeId( long value);
 
    public abstract int getMailingStatus();
    public abstract void setMailingStatus( int value);
 
    public abstract long getDomainId();
    public abstract void setDomainId( long value);
 
    public abstract long getSessionId();
    public abstract void setSessionId( long value);
 
    
    
    
	// -- CMP Method
	public TutorAlertObject getValueObject()
	{
	    TutorAlertObject oTutorAlertObj = new TutorAlertObject();
		
	    // The Long key is unboxed into the object's long field, so a null key would throw
	    // NullPointerException here.
	    oTutorAlertObj.setTutoralertid (this.getTutorAlertId());
	    oTutorAlertObj.setTutorid (this.getTutorId());
	    oTutorAlertObj.setTraineeid (this.getTraineeId());
	    oTutorAlertObj.setMailingStatus (this.getMailingStatus());
	    oTutorAlertObj.setDomainid (this.getDomainId());
	    oTutorAlertObj.setSessionId (this.getSessionId());
	    
	    return oTutorAlertObj;
	}


	// -- CMP Method
	public boolean setTutorAlert( TutorAlertObject oTutorAlertObj)
	{
            // Null input returns false and leaves every field unchanged.
            if( oTutorAlertObj == null)
            {
                return false;
            }
            
            // The id is not copied, so an existing alert keeps its key whatever the argument
            // carries.
            this.setTutorId (oTutorAlertObj.getTutorid());
            this.setTraineeId (oTutorAlertObj.getTraineeid());
            this.setMailingStatus (oTutorAlertObj.getMailingStatus());
            this.setDomainId (oTutorAlertObj.getDomainid());
            this.setSessionId (oTutorAlertObj.getSessionid());
		return true;
	}



    /**
     * Shared cache for the key class, filled by the first getPrimaryKeyClass call.
     */
    static Class longClass;
    protected Class getPrimaryKeyClass() {
        if (longClass == null) {
            longClass = loadClass("java.lang.Long");
        }
        return longClass;
    }
	    
	    public Long ejbCreate( fr.quanenix.adae.cybeo.session.ejb.TutorAlertObject oTutorAlertObj) throws javax.ejb.CreateException
	{
		// The id comes from the inherited sequence, not from the argument, so any tutoralertid set
		// on the object is ignored.
		long lPkey = (long) getAutoIncNextValue ();
		Long oPkey = new Long (lPkey);
		setTutorAlertId (oPkey);

	    // A null argument throws NullPointerException from here on, after a key value has already
	    // been drawn.
	    this.setTutorId (oTutorAlertObj.getTutorid());
	    this.setTraineeId (oTutorAlertObj.getTraineeid());
	    this.setMailingStatus (oTutorAlertObj.getMailingStatus());
	    this.setDomainId(oTutorAlertObj.getDomainid());
	    this.setSessionId (oTutorAlertObj.getSessionid());

	    // Returns the same Long that was stored, which is what the container uses to match
	    // findByPrimaryKey calls.
	    return oPkey;
	}



	/**
	 * The container calls this after ejbCreate with the same argument.
	 */
	public void ejbPostCreate( TutorAlertObject oTutorAlertObj) throws CreateException
	{
	        // -- Flush value object
		oTutorAlertObj = null;
	}



	/**
	 * Remove method
	 * The remove method is called when the client call the EJBObject.remove() method.
	 *
	 * Container Managed Persistence.
	 */
	public void ejbRemove() throws RemoveException
	{
	}



	public boolean ejbHomeDeleteItems (String sFrom) throws RemoveException, FinderException
	{
	    // Backs the home method deleteItems through the inherited helper.
	    return deleteItems (sFrom);
	}




	/**
	 * Finder method
	 *
	 * Container Managed Persistence
	 */
	public Collection ejbFindBySQL(String sWhere, String sOrderBy, int iPage, int iCount )
		throws javax.ejb.FinderException
	{
		// Backs the home finder findBySQL, passing the paging arguments through unchanged.
		Collection oTutorAlerts = this.findBySQL(sWhere, sOrderBy, iPage, iCount);

		return oTutorAlerts;
	}


	
        public Long ejbHomeGetSqlFunction( String sColumn, String sFunction, String sWhere)  throws Exception
        {
            // Fixes the table to tutoralerts for the inherited aggregate helper.
            return getSqlFunction( sColumn, sFunction, sWhere, "tutoralerts");
        }


    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, so callers handle no checked
     * exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
