/*
 * Holds the bean logic for a profile record keyed by an Integer id, built on SqlHelperEJB.
 * ejbCreate stores the three fields through the abstract accessors and returns the caller-supplied
 * id as the primary key, so the id must be chosen before create is called. The two home-level
 * methods pass a SQL where clause straight to the inherited deleteItems and findBySQL helpers, and
 * getPrimaryKeyClass reports Integer as the key class.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ScormProfilesEJB extends SqlHelperEJB {

    /**
     * Cache for the key class, filled on first use. There is no synchronization, so two threads
     * may both look it up, but Class.forName returns the same Integer class each time, so the
     * cached value does not change.
     */
    static Class integerClass;

    protected Class getPrimaryKeyClass() {
        return integerClass == null ?
               (integerClass = classForName("java.lang.Integer")) :
                   integerClass ;
    }

    public abstract java.lang.Integer getProfileId( );
    public abstract void setProfileId( java.lang.Integer profileid );

    public abstract long getDomainId( );
    public abstract void setDomainId( long domainid );

    public abstract java.lang.String getProfile( );
    public abstract void setProfile( java.lang.String profile );


    /**
     * Create a ScormProfiles
     * @ejb.create-method view-type="local"
     * @ejb.interface
     */
    public java.lang.Integer ejbCreate(
        java.lang.Integer profileid, 
        long domainid, 
        java.lang.String profile
    ) 
        throws CreateException
    {
        setProfileId( profileid );
        setDomainId( domainid );
        setProfile( profile );

        return( profileid );
    }

    public void ejbPostCreate(
        java.lang.Integer profileid, 
        long domainid, 
        java.lang.String profile
    ) 
        throws CreateException
    {
    }

    public void ejbRemove() throws RemoveException
    {
    }


    /**
     * @ejb.home-method view-type="local"
     * @ejb.interface
     * @param swhere
     * @return a boolean
     */
    public boolean ejbHomeDeleteItems( java.lang.String swhere )
    {
        boolean bResult=false;
        try {
            // If deleteItems throws RemoveException or FinderException, the exception is dropped
            // and false is returned, so false covers both a failed call and a false result.
            bResult = deleteItems( swhere );
        } catch (RemoveException ex) {
        } catch (FinderException ex) {
        }
        return( bResult );
    }


    /**
     * @ejb.home-method view-type="local"
     * @ejb.interface
     * @param swhere
     * @param orderBy
     * @param from
     * @param nb
     * @return a collection
     * @throws FinderException
     */
    public java.util.Collection ejbFindBySQL(
        java.lang.String swhere,
        java.lang.String orderBy,
        int from,
        int nb
    ) 
        throws FinderException
    {
        java.util.Collection oCols;
        // The where clause, ordering and the from/nb paging bounds go to the inherited helper
        // unchanged.
        oCols = findBySQL( swhere, orderBy, from, nb );

        return oCols;
    }

    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException ex ) {
            // Rethrown as an Error carrying the ClassNotFoundException as its cause. initCause
            // returns Throwable, hence the cast.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
        }
    }
}
