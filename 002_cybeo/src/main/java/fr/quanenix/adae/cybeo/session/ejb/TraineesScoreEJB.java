/*
 * Container-managed entity bean holding a score for a trainee on a content item, keyed by the
 * composite TraineesscorePk built from trainee id, trainee type, content id and content type. Data
 * comes in through ejbCreate or setTraineesScore as a TraineesScoreObject and goes out through
 * getValueObject as a fresh copy. The container implements the abstract accessors. Finding, bulk
 * deletion and aggregates go to the inherited SqlHelperEJB methods, and aggregates run against the
 * traineesscores table.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public
abstract
class TraineesScoreEJB
extends SqlHelperEJB
{

    // -- Container Manager Persistent fields
    public abstract long getTraineeId();
    public abstract void setTraineeId( long value);
 
    public abstract int getTraineeType();
    public abstract void setTraineeType( int value);
                     
    public abstract long getContentId();
    public abstract void setContentId( long value);
    
    public abstract int getContentType();
    public abstract void setContentType( int value);
    
    public abstract long getScore();
    public abstract void setScore( long value);

    public abstract int getContentoptional();
    public abstract void setContentoptional( int value);
 
    public abstract long getDomainId();
    public abstract void setDomainId( long value);
 
    
    
    
	// -- CMP Method
	public TraineesScoreObject getValueObject()
	{
	    // Each call builds a new object from the container-managed getters, so edits to it do not
	    // reach the bean until it is passed back through setTraineesScore.
	    TraineesScoreObject oTraineesScoreObj = new TraineesScoreObject();
		
	    oTraineesScoreObj.setTraineeid (this.getTraineeId());
	    oTraineesScoreObj.setTraineeType (this.getTraineeType());
	    oTraineesScoreObj.setContentid (this.getContentId());
	    oTraineesScoreObj.setContentType (this.getContentType());
	    oTraineesScoreObj.setScore (this.getScore());
	    oTraineesScoreObj.setDomainid (this.getDomainId());
            oTraineesScoreObj.setContentoptional (this.getContentoptional());
	    return oTraineesScoreObj;
	}


	// -- CMP Method
	public boolean setTraineesScore( TraineesScoreObject oTraineesScoreObj)
	{
            // Null input returns false and changes nothing.
            if( oTraineesScoreObj == null)
            {
                return false;
            }
            
            // Only the score, domain and contentoptional are copied. The other four fields make up
            // the primary key of an existing entity, so their values in the argument are ignored.
            this.setScore(oTraineesScoreObj.getScore());
            this.setDomainId(oTraineesScoreObj.getDomainid());
            this.setContentoptional(oTraineesScoreObj.getContentoptional());
            
            return true;
	}



    /**
     * Shared by all instances; filled on the first getPrimaryKeyClass call and reused after that.
     */
    static Class traineesScorePkClass;
    protected Class getPrimaryKeyClass() {
        return ( traineesScorePkClass==null ?
        		traineesScorePkClass = loadClass("fr.quanenix.adae.cybeo.session.ejb.TraineesscorePk"):
        		traineesScorePkClass );
    }
	/**
	 * Create method
	 * Container Manager Persistence
	 */
	public fr.quanenix.adae.cybeo.session.ejb.TraineesscorePk ejbCreate( TraineesScoreObject oTraineesScoreObj) throws javax.ejb.CreateException
	{
		// All seven fields are taken from the argument; a null argument throws
		// NullPointerException here.
		this.setTraineeId (oTraineesScoreObj.getTraineeid());
		this.setTraineeType (oTraineesScoreObj.getTraineeType());
		this.setContentId (oTraineesScoreObj.getContentid());
		this.setContentType (oTraineesScoreObj.getContentType());
		this.setScore (oTraineesScoreObj.getScore());
		this.setDomainId(oTraineesScoreObj.getDomainid());
                this.setContentoptional(oTraineesScoreObj.getContentoptional());


		// The key repeats the four identity values just stored, so findByPrimaryKey with an equal
		// TraineesscorePk finds this entity.
		TraineesscorePk oPrimaryKey = new TraineesscorePk(oTraineesScoreObj.getTraineeid(),
                        oTraineesScoreObj.getTraineeType(),
                        oTraineesScoreObj.getContentid(),
                        oTraineesScoreObj.getContentType());


	    return oPrimaryKey;
	}



	/**
	 * The container calls this after ejbCreate with the same argument.
	 */
	public void ejbPostCreate( TraineesScoreObject oTraineesScoreObj) throws CreateException
	{
	        // -- Flush value object
		oTraineesScoreObj = null;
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



	/**
	 * Backs the home method deleteItems, passing the from clause and the boolean result straight
	 * through the inherited helper.
	 */
	public boolean ejbHomeDeleteItems (String sFrom) throws RemoveException, FinderException
	{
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
		// Backs the home finder findBySQL; the paging values are forwarded unchanged.
		Collection oCols = this.findBySQL(sWhere, sOrderBy, iPage, iCount);

		return oCols;
	}


	
        public Long ejbHomeGetSqlFunction( String sColumn, String sFunction, String sWhere)  throws Exception
        {
            // Supplies the table name, so callers give only the column, the function and the where
            // clause.
            return getSqlFunction( sColumn, sFunction, sWhere, "traineesscores");
        }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so getPrimaryKeyClass
     * needs no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
