/*
 * Serves as the local home for group session entities. It looks beans up by key or SQL clause,
 * creates them from a GroupSessionValue, and runs aggregates and bulk deletes.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface GroupSessionLocalHome
	extends SqlHelperLocalHome
{

    /**
     * COMP_NAME is the name to look up in the caller's component environment; JNDI_NAME is the
     * global lookup name.
     */
    public final static String COMP_NAME="java:comp/env/ejb/GroupSessionLocal";
    public final static String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionLocalHome";

    public GroupSessionLocal findByPrimaryKey( Long pPkey ) throws FinderException;

    /**
     * The container routes this to ejbCreate, which writes the new id into the value passed in.
     */
    public GroupSessionLocal create( GroupSessionValue value ) throws CreateException;

	public Collection findBySQL( String swhere, String orderBy, int from, int nb ) throws FinderException;

	public Long getSqlFunction( String sColumn, String sFunction, String sWhere ) throws Exception;
	
	public boolean deleteItems( String where ) throws RemoveException, FinderException;

}
