/*
 * Local client view of a tutor alert entity, exposing the six container-managed properties, copies
 * in and out through TutorAlertObject, and the inherited helpers for SQL finding and key
 * generation.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public
interface TutorAlertLocal
extends SqlHelperLocal
{
    public Long getTutorAlertId();
    public void setTutorAlertId( Long value);

    public long getTutorId();
    public void setTutorId( long value);
 
    public long getTraineeId();
    public void setTraineeId( long value);
 
    public int getMailingStatus();
    public void setMailingStatus( int value);
 
    public long getDomainId();
    public void setDomainId( long value);
 
    public long getSessionId();
    public void setSessionId( long value);

	public TutorAlertObject getValueObject();

	/**
	 * Overwrites every field except the id, and returns false for null.
	 */
	public boolean setTutorAlert( TutorAlertObject oTutorAlertObj);
	

   	public void ejbRemove() throws RemoveException;


	public Collection ejbFindBySQL ( String orderBy,
                                                 String where,
                                                 int iPage,
                                                 int iCount ) throws FinderException;

	/**
	 * The same sequence that the bean's ejbCreate draws each new id from.
	 */
	public long getAutoIncNextValue();
	
}
