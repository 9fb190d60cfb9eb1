/*
 * Local home for session entities: it creates one from a SessionObject and finds by Long key, by
 * SQL fragments with paging, or all at once. It also exposes a bulk delete and a SQL aggregate
 * that returns a Long.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SessionsLocalHome
extends SqlHelperLocalHome
{

    /**
     * COMP_NAME is the component-environment lookup path; JNDI_NAME is the global lookup name.
     */
    final String COMP_NAME="java:comp/env/ejb/SessionsLocal";
    final String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.sessionsLocalHome";


	public SessionsLocal create(SessionObject oSessionsObj) throws CreateException;

	
	public Collection findBySQL(String sFrom, String sWhere, int iPageNumber, int iPageSize)
	throws FinderException;

	public Collection findAll()
	throws FinderException;
	
	
	public SessionsLocal findByPrimaryKey( Long oPK )
	throws FinderException;
        
        public boolean deleteItems (String sFrom) throws RemoveException, FinderException;
        
        
        public Long getSqlFunction( String sColumn, String sFunction, String sWhere)  throws Exception;
        
	
}
