package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

// ****************************************************************************
//
//  Class : TraineesScoreEJB
//
// ****************************************************************************
//
/**
 * TraineesScore entity Bean.
 *
 * @ejb.bean name="TraineesScore"
           display-name="TraineesScore Entity Bean"
           description="Tracks the score for a given trainees"
           type="CMP"
           cmp-version="2.x"
           view-type="local"
           jndi-name="ejb/TraineesScore"
           reentrant="false"
 * @ejb.value-object generate = "kind"
 * @ejb.interface local-extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelper"
        generate="false"
        generate-business="true"
        generate-homefinder="true"
        generate-homeguarantor="true"
        locals="fr.quanenix.adae.cybeo.session.ejb.TraineesScoreHome"
        locals-extends="javax.ejb.EJBLocalHome"
        locals-package="fr.quanenix.adae.cybeo.session.ejb"
        extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelper"
        extends-package="fr.quanenix.adae.cybeo.session.ejb"
 *
 * @ejb.persistence table-name="traineesscores"
 * @jboss.persistence create-table="true" remove-table="false"
 *                    pk-constraint="true"
 */
public abstract class TraineesScoreEJB extends SqlHelperEJB
{
    /**
     * Get trainee id.
     *
     * @return  traineeId
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence column-name="traineeid"
     * @jboss.persistence auto-increment="false"
     */
    public abstract long getTraineeId();

    /**
     * Set trainee id.
     *
     * @param  traineeId
     *
     *
     * @ejb.interface-method
     */
    public abstract void setTraineeId( long traineeId );

    /**
     * Get traineeType.
     *
     * @return  traineeType
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="traineetype"
     */
    public abstract int getTraineeType();

    /**
     * Set traineetype.
     *
     * @param  traineetype
     *
     *
     * @ejb.interface-method
     */
    public abstract void setTraineeType( int traineetype );

    /**
     * Get content id.
     *
     * @return  contentId.
     *
     *
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence column-name="contentid"
     */
    public abstract long getContentId();

    /**
     * Set content id.
     *
     * @param  contentId
     *
     *
     * @ejb.interface-method
     */
    public abstract void setContentId( long contentId );

    /**
     * Get content type.
     *
     * @return  contentType.
     *
     *
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence column-name="contenttype"
     */
    public abstract int getContentType();

    /**
     * Set content type.
     *
     * @param  contentType
     *
     *
     * @ejb.interface-method
     */
    public abstract void setContentType( int contentType );

    /**
     * Get score.
     *
     * @return  score.
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="score"
     */
    public abstract long getScore();

    /**
     * Set score.
     *
     * @param  score.
     *
     *
     * @ejb.interface-method
     */
    public abstract void setScore( long score );


    /**
     * Get contentoptional.
     *
     * @return  contentoptional
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="contentoptional"
     */
    public abstract int getContentoptional();

    /**
     * Set contentoptional.
     *
     * @param  contentoptional
     *
     *
     * @ejb.interface-method
     */
    public abstract void setContentoptional( int  contentoptional );

    /**
     * Get domain id.
     *
     * @return  domainid
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="domainid"
     */
    public abstract long getDomainId();

    /**
     * Set domain id.
     *
     * @param  domainId.
     *
     *
     * @ejb.interface-method
     */
    public abstract void setDomainId( long domainId );


    /**
     * Get the value object associated to this TraineesScore entity bean.
     *
     * @return  oTraineesScoreObj The TraineesScore value object representing this
     *          entity.
     *
     * @ejb.interface-method
     */
    public TraineesScoreObject getValueObject()
    {
        // The result is a new object on every call, so changing it does not touch the bean until
        // setTraineesScore is called.
        TraineesScoreObject oTraineesScoreObj = new TraineesScoreObject();

        // The first four fields make up the composite key, and the other three are plain data.
        oTraineesScoreObj.setTraineeid( getTraineeId() );
        oTraineesScoreObj.setTraineeType( getTraineeType() );
        oTraineesScoreObj.setContentid( getContentId() );
        oTraineesScoreObj.setContentType( getContentType() );
        oTraineesScoreObj.setScore( getScore() );
        oTraineesScoreObj.setDomainid( getDomainId() );
        oTraineesScoreObj.setContentoptional( getContentoptional() );

        return oTraineesScoreObj;
    }

    /**
     * Set the value object associated to this TraineesScore entity bean.
     * Primary key fields are left unchanged.
     *
     * @param  oTraineesScoreObj The TraineesScore value object representing this
     *         entity.
     *
     *
     * @ejb.interface-method
     */
    public boolean setTraineesScore( TraineesScoreObject oTraineesScoreObj )
    {
        // A null argument leaves the bean unchanged and is reported by returning false rather than
        // by throwing.
        if ( oTraineesScoreObj == null )
        {
            return false;
        }
        // Only non-key fields are copied. Trainee id and type and content id and type form the
        // primary key, and the container does not allow them to change after creation.
        setScore( oTraineesScoreObj.getScore() );
        setDomainId( oTraineesScoreObj.getDomainid() );
        setContentoptional( oTraineesScoreObj.getContentoptional() );
        return true;
    }

    // **********************   Primary key interface   **********************

    /**
     * Returns the primary key class.
     *
     * @return  The primary key class (TraineesscorePk)
     */
    protected Class getPrimaryKeyClass()
    {
        // The key is the composite class, not Long, because four fields together identify a row.
        return TraineesscorePk.class;
    }


    // **********************   Bean specific methods   **********************

    /**
     * Create a new <code>TraineesScore</code> with the given attributes.
     *
     * @param oTraineesScoreObj  The Object representing a <code>TraineesScore</code>
     *         entity bean.
     *
     * @return  The primary key of the newly entered <code>TraineesScore</code>
     *          in the database.
     *
     * @ejb.create-method
     * @ejb.interface-method
     */
    public TraineesscorePk ejbCreate( TraineesScoreObject oTraineesScoreObj ) throws CreateException
    {
        // traineeid, traineeType
        setTraineeId( oTraineesScoreObj.getTraineeid() );
        // CMP fields may only be set in ejbCreate before the container inserts the row, so every
        // field, key ones included, is filled here.
        setTraineeType( oTraineesScoreObj.getTraineeType() );
        // contentid,  contentType
        setContentId( oTraineesScoreObj.getContentid() );
        setContentType( oTraineesScoreObj.getContentType() );
        // score
        setScore( oTraineesScoreObj.getScore() );
        setDomainId( oTraineesScoreObj.getDomainid() );
        setContentoptional( oTraineesScoreObj.getContentoptional() );

        // The key uses the same four values and in the same order as the pk-field getters. A
        // mismatch would break lookup by key.
        TraineesscorePk oPrimaryKey = new TraineesscorePk( oTraineesScoreObj.getTraineeid(),
                oTraineesScoreObj.getTraineeType(), oTraineesScoreObj.getContentid(),
                oTraineesScoreObj.getContentType() );
        return oPrimaryKey;
    }


    /**
     * Dummy createmethod.
     *
     * @param oTraineesScoreObj  The Object representing a <code>TraineesScore</code>
     *         entity bean.
     *
     *
     * @ejb.interface-method
     */

    public void ejbPostCreate( TraineesScoreObject oTraineesScoreObj ) throws CreateException
    {
        // This only clears the local parameter. Nothing needs doing after creation.
        oTraineesScoreObj = null;
    }


    // **********************  Standard interface methods  **********************
    /**
     * Called on EJB removal.
     *
     *
     */
    public void ejbRemove() throws RemoveException
    {
        // Nothing specific
    }

    /**
     * @ejb.interface-method
     */
    public boolean ejbHomeDeleteItems( String where ) throws RemoveException, FinderException
    {
        // The where string goes straight to the helper, which decides which rows are removed.
        return deleteItems( where );
    }

    // **********************  Finders  **********************
    /**
     * @ejb.interface-method
     */
    public Collection ejbFindBySQL( String swhere, String orderBy, int from, int nb ) throws FinderException
    {

        // from and nb are passed on unchanged for paging. The test callers use 1 and -1 to mean
        // all rows.
        Collection oCols = findBySQL( swhere, orderBy, from, nb );
        return oCols;
    }

    /**
     * This method gets the sql function for the specified params.
     *
     * @param  sColumn
     * @param sFunction
     * @param sWhere
     *
     * @return  the function result
     *
     *
     * @ejb.interface-method
     */

    public Long ejbHomeGetSqlFunction( String sColumn, String sFunction, String sWhere ) throws Exception
    {
        // The table name must match the table-name persistence tag above, or the function would
        // run on another table.
        return getSqlFunction( sColumn, sFunction, sWhere, "traineesscores" );
    }




}
