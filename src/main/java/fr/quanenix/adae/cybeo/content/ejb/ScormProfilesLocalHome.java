package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for profiles. create needs an explicit profile id, because ejbCreate stores it as the
 * key without generating one.
 */
public interface ScormProfilesLocalHome
    extends SqlHelperLocalHome
{


    /**
     * COMP_NAME is the java:comp/env lookup name; JNDI_NAME is the global binding.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ScormProfilesLocal";
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.ejb.scorm.ScormProfilesHome";

    /**
     * @param profileid
     * @param domainid
     * @param profile
     * @return the entity bean from create
     * @throws javax.ejb.CreateException
     */
    public ScormProfilesLocal create(
        java.lang.Integer profileid,
        long domainid,
        java.lang.String profile
    ) 
    	throws CreateException;

    /**
     * @param swhere
     * @param orderBy
     * @param from
     * @param nb
     * @return a Collection matching the sql where statement
     * @throws javax.ejb.FinderException
     */
    public java.util.Collection findBySQL(
        java.lang.String swhere,
        java.lang.String orderBy,
        int from,
        int nb
    ) 
    throws FinderException;

    /**
     * @return a Collection of all profiles
     * @throws javax.ejb.FinderException
     */
    public java.util.Collection findAll()
    	throws FinderException;

    /**
     * @param pk
     * @return the matching entity bean for the given primary key
     * @throws javax.ejb.FinderException
     */
    public ScormProfilesLocal findByPrimaryKey(
        java.lang.Integer pk
    ) 
    	throws FinderException;

    /**
     * @param swhere
     * @return true if the query succeed
     */
    public boolean deleteItems( java.lang.String swhere );
}
