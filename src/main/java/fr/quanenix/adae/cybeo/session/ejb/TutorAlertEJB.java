package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

// ****************************************************************************
//
//  Class : TutorAlertEJB
//
// ****************************************************************************
//
/**
 * TutorAlert entity Bean.
 *
 * @ejb.bean name="TutorAlert"
           display-name="TutorAlert Entity Bean"
           description="Tracks the alert generated for a given trainee"
           type="CMP"
           cmp-version="2.x"
           view-type="local"
           jndi-name="ejb/TutorAlert"
           reentrant="false"
 * @ejb.value-object generate = "kind"
 * @ejb.interface local-extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelper"
        generate="false"
        generate-business="true"
        generate-homefinder="true"
        generate-homeguarantor="true"
        locals="fr.quanenix.adae.cybeo.session.ejb.TutorAlertHome"
        locals-extends="javax.ejb.EJBLocalHome"
        locals-package="fr.quanenix.adae.cybeo.session.ejb"
        extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelper"
        extends-package="fr.quanenix.adae.cybeo.session.ejb"
 *
 * @ejb.persistence table-name="tutoralerts"
 * @jboss.persistence create-table="true" remove-table="false"
 *                    pk-constraint="true"
 */
public abstract class TutorAlertEJB extends SqlHelperEJB
{
    /**
     * Get tutor alert id.
     *
     * @return  tutoralertid
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence column-name="tutoralertid"
     * @jboss.persistence auto-increment="true"
     */
    public abstract Long getTutorAlertId();

    /**
     * Set tutor alert id.
     *
     * @param  tutoralertid
     * @jboss.persistence auto-increment="true"
     *
     * @ejb.interface-method
     */
    public abstract void setTutorAlertId( Long tutoralertid );

    /**
     * Get tutorId id.
     *
     * @return  tutorId
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="tutorid"
     */
    public abstract long getTutorId();

    /**
     * Set tutorId id.
     *
     * @param  tutorId
     *
     *
     * @ejb.interface-method
     */
    public abstract void setTutorId( long tutorId );

    /**
     * Get traineeId id.
     *
     * @return  traineeId
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="traineeid"
     */
    public abstract long getTraineeId();

    /**
     * Set traineeId id.
     *
     * @param  traineeId
     *
     *
     * @ejb.interface-method
     */
    public abstract void setTraineeId( long traineeId );

    /**
     * Get mailing status.
     *
     * @return  mailingstatus.
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="mailingstatus"
     */
    public abstract int getMailingStatus();

    /**
     * Set mailing status.
     *
     * @param  mailingstatus.
     *
     *
     * @ejb.interface-method
     */
    public abstract void setMailingStatus( int mailingstatus );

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
     * Get session id.
     *
     * @return  sessionid
     *
     *
     * @ejb.interface-method
     * @ejb.persistence column-name="sessionid"
     */
    public abstract long getSessionId();

    /**
     * Set session id.
     *
     * @param  sessionId
     *
     * @ejb.interface-method
     */
    public abstract void setSessionId( long sessionId );

    /**
     * Get the value object associated to this TutorAlert entity bean.
     *
     * @return  oTutorAlertObj The TutorAlert value object representing this
     *          entity.
     *
     * @ejb.interface-method
     */
    public TutorAlertObject getValueObject()
    {
        TutorAlertObject oTutorAlertObj = new TutorAlertObject();

        // The id is a Long rather than a primitive, so this copies the stored reference as it is.
        oTutorAlertObj.setTutoralertid( getTutorAlertId() );
        oTutorAlertObj.setTutorid( getTutorId() );
        oTutorAlertObj.setTraineeid( getTraineeId() );
        oTutorAlertObj.setMailingStatus( getMailingStatus() );
        oTutorAlertObj.setDomainid( getDomainId() );
        oTutorAlertObj.setSessionId( getSessionId() );

        return oTutorAlertObj;
    }

    /**
     * Set the value object associated to this TutorAlert entity bean.
     *
     * @param  oTutorAlertObj The TutorAlert value object representing this
     *         entity.
     *
     *
     * @ejb.interface-method
     */
    public boolean setTutorAlert( TutorAlertObject oTutorAlertObj )
    {
        // A null argument is refused with false. The generated id is never changed by this method.
        if ( oTutorAlertObj == null )
        {
            return false;
        }
        // Every field except the auto-increment key is overwritten, including tutor and trainee
        // ids.
        setTutorId( oTutorAlertObj.getTutorid() );
        setTraineeId( oTutorAlertObj.getTraineeid() );
        setMailingStatus( oTutorAlertObj.getMailingStatus() );
        setDomainId( oTutorAlertObj.getDomainid() );
        setSessionId( oTutorAlertObj.getSessionid() );
        return true;
    }

    // **********************   Primary key interface   **********************

    /**
     * Returns the primary key class.
     *
     * @return  The primary key class (Long)
     */
    protected Class getPrimaryKeyClass()
    {
        // This class uses a single Long key, unlike the composite key of the score bean.
        return Long.class;
    }


    // **********************   Bean specific methods   **********************

    /**
     * Create a new <code>TutorAlert</code> with the given attributes.
     *
     * @param oTutorAlertObj  The Object representing a <code>TutorAlert</code>
     *         entity bean.
     *
     * @return  The primary key of the newly entered <code>TutorAlert</code>
     *          in the database.
     *
     * @ejb.create-method
     * @ejb.interface-method
     */
    public Long ejbCreate( TutorAlertObject oTutorAlertObj ) throws CreateException
    {
        // The id is taken from the helper's counter before any field is set, because the CMP key
        // has to be assigned inside ejbCreate.
        long lPkey = getAutoIncNextValue();
        Long oPkey = new Long( lPkey );
        setTutorAlertId( oPkey );
        setTutorId( oTutorAlertObj.getTutorid() );
        setTraineeId( oTutorAlertObj.getTraineeid() );
        setMailingStatus( oTutorAlertObj.getMailingStatus() );
        setDomainId( oTutorAlertObj.getDomainid() );
        setSessionId( oTutorAlertObj.getSessionid() );

        // The returned key is the same object that was given to setTutorAlertId.
        return oPkey;
    }


    /**
     * Dummy createmethod.
     *
     * @param oTutorAlertObj  The Object representing a <code>TutorAlert</code>
     *         entity bean.
     *
     *
     * @ejb.interface-method
     */

    public void ejbPostCreate( TutorAlertObject oTutorAlertObj ) throws CreateException
    {
        // This only clears the local parameter. No relations need setting after creation.
        oTutorAlertObj = null;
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
        // The where string is passed on unchanged to the helper, which deletes the matching
        // alerts.
        return deleteItems( where );
    }

    // **********************  Finders  **********************
    /**
     * @ejb.interface-method
     */
    public Collection ejbFindBySQL( String swhere, String orderBy, int from, int nb ) throws FinderException
    {

        // from and nb are handed to the helper for paging without any checks.
        Collection oTutorAlerts = findBySQL( swhere, orderBy, from, nb );
        return oTutorAlerts;
    }

    /**
     * This method gets the sql function for the specified params.
     *
     * @param  sColumn
     * @param sFunction
     * @param sWhere
     *
     * @return  the function result.
     *
     *
     * @ejb.interface-method
     */

    public Long ejbHomeGetSqlFunction( String sColumn, String sFunction, String sWhere ) throws Exception
    {
        // The table name matches the table-name persistence tag, so the function always runs
        // against the alerts table.
        return getSqlFunction( sColumn, sFunction, sWhere, "tutoralerts" );
    }




}
