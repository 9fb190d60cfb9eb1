/*
 * Local client view of a trainee score entity, exposing the seven container-managed properties,
 * whole-record copies in and out through TraineesScoreObject, and the inherited helpers for SQL
 * finding and key generation.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public
interface TraineesScoreLocal
extends SqlHelperLocal
{
	public long getTraineeId();
	public void setTraineeId( long value);

	public  int getTraineeType();
	public void setTraineeType( int value);
                     
	public long getContentId();
	public void setContentId( long value);
    
       	public int getContentType();
	public void setContentType( int value);
    
    	public long getScore();
	public void setScore( long value);

    	public int getContentoptional();
	public void setContentoptional( int value);
        
    	public long getDomainId();
	public void setDomainId( long value);
        
	public TraineesScoreObject getValueObject();

	/**
	 * Updates only the score, domain and contentoptional, and returns false for null.
	 */
	public boolean setTraineesScore( TraineesScoreObject oTraineesScoreObj);
	

   	public void ejbRemove() throws RemoveException;


	public Collection ejbFindBySQL ( String orderBy,
                                                 String where,
                                                 int iPage,
                                                 int iCount ) throws FinderException;

	/**
	 * Exposes the inherited key sequence; the score bean's ejbCreate builds a composite key and
	 * does not call it.
	 */
	public long getAutoIncNextValue();



}
