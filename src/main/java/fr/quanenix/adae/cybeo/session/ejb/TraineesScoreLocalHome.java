/*
 * Local home for trainee score entities, looked up by COMP_NAME in the component environment or by
 * JNDI_NAME globally. create runs the bean's ejbCreate, and the other home methods map to its
 * ejbHome methods.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface TraineesScoreLocalHome
extends SqlHelperLocalHome
{

    final String COMP_NAME="java:comp/env/ejb/TraineesScoreLocal";
    final String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.TraineesScoreLocalHome";


	public TraineesScoreLocal create(fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject oTraineesScoreObj)
	throws CreateException;

	
	public Collection findBySQL(String sOrderBy, String sWhere, int iPageNumber, int iPageSize)
	throws FinderException;

	public Collection findAll()
	throws FinderException;
	
	
	/**
	 * Takes the composite TraineesscorePk; all four key fields must match for a hit.
	 */
	public TraineesScoreLocal findByPrimaryKey( TraineesscorePk oPK )
	throws FinderException;
        
        public boolean deleteItems (String sFrom) throws RemoveException, FinderException ;
        
        
        public Long getSqlFunction( String sColumn, String sFunction, String sWhere)  throws Exception;
        

	
}
