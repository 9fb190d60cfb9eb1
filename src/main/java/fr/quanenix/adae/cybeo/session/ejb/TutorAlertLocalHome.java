/*
 * Local home for tutor alert entities. create draws a generated Long key and findByPrimaryKey
 * takes that Long. deleteItems and getSqlFunction map to the bean's ejbHome methods, and the bean
 * fixes the aggregate to the tutoralerts table.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface TutorAlertLocalHome
extends SqlHelperLocalHome
{

    /**
     * Component-environment path and global JNDI name for looking up this home.
     */
    final String COMP_NAME="java:comp/env/ejb/TutorAlertLocal";
    final String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.TutorAlertLocalHome";


	public TutorAlertLocal create(fr.quanenix.adae.cybeo.session.ejb.TutorAlertObject oTutorAlertObj)
	throws CreateException;

	
	public Collection findBySQL(String sOrderBy, String sWhere, int iPageNumber, int iPageSize)
	throws FinderException;

	public Collection findAll()
	throws FinderException;
	
	
	public TutorAlertLocal findByPrimaryKey( Long oPK )
	throws FinderException;
        
        public boolean deleteItems (String sFrom) throws RemoveException, FinderException ;
        
        
        public Long getSqlFunction( String sColumn, String sFunction, String sWhere)  throws Exception;

	
}
