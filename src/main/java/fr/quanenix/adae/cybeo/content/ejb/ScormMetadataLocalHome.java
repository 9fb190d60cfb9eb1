package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for ScormMetadata entities. findBySQL, findDistinctId, countByDirectSQL and
 * deleteItems take raw SQL fragments rather than typed criteria.
 */
public interface ScormMetadataLocalHome extends SqlHelperLocalHome
{
   
   
    /**
     * COMP_NAME is the java:comp/env name used for lookups inside a component; JNDI_NAME is the
     * global binding.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ScormMetadataLocal";
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.ejb.scorm.ScormMetadataHome";

    /**
     * @param domainId
     * @param objectId
     * @param objectType
     * @param elementId
     * @param multiple
     * @param parentMultiple
     * @param locale
     * @param stringValue
     * @param numberValue
     * @param dateCreated
     * @param dateModified
     * @return entity bean from create
     * @throws javax.ejb.CreateException
     */
    public ScormMetadataLocal create( long domainId, long objectId, int objectType,long elementId, int multiple, int parentMultiple, String locale, String stringValue, long numberValue, Date dateCreated, Date dateModified )
    	throws CreateException;
    
    /**
     * @param swhere
     * @param orderBy
     * @param from
     * @param nb
     * @return a Collection matching the sql where statement
     * @throws javax.ejb.FinderException
     */
    public Collection findBySQL( String swhere, String orderBy, int from, int nb )
    	throws FinderException;
    
    /**
     * @return a Collection of all metadata
     * @throws javax.ejb.FinderException
     */
    public Collection findAll()
    	throws FinderException;
    
    /**
     * objectId is a boxed Long here while elementId is a primitive long, so null can only be
     * passed for objectId.
     */
    public Collection findAssetByObjectIdElementId(Long objectId,long elementId) 
    throws FinderException;

    /**
     * @param pk
     * @return the matching entity bean for the given primary key
     * @throws javax.ejb.FinderException
     */
    public ScormMetadataLocal findByPrimaryKey( Long pk )
    	throws FinderException;

    /**
     * @param swhere
     * @param from
     * @param nb
     * @return the list of the different id in the select statement
     * @throws javax.ejb.FinderException
     */
    public Collection findDistinctId( String swhere, int from, int nb )
    	throws FinderException;

    /**
     * @param sql
     * @return a Long which is the result of the query
     * @throws Exception
     */
    public Long countByDirectSQL( String sql )
    	throws Exception;

    /**
     * @param swhere
     * @return true if the query succeed
     */
    public boolean deleteItems( String swhere );
}
