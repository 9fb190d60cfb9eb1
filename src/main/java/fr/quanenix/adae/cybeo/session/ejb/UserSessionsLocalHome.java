package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home for user session beans.
 */
public interface UserSessionsLocalHome  extends SqlHelperLocalHome
{  
    /**
     * Lookup name inside the component environment; the JNDI name below is the global binding.
     */
    public static final String COMP_NAME="java:comp/env/ejb/UserSessionsLocal";  
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.userSessionsLocalHome";  

    /** Create a UserSessions bean from its value object
      * @param oUserSessionObj value object of the future bean
      * @return the created bean local interface
      * @exception CreateException error while creating
      */
    public UserSessionsLocal create(UserSessionObject oUserSessionObj)
    throws CreateException;

	/**
	 * from and nb select a page of the result; swhere and orderBy are used as SQL text.
	 */
	public Collection findBySQL(String swhere, String orderBy, int from, int nb)
	throws FinderException;
	
    public Collection findAll()
    throws FinderException;

    public UserSessionsLocal findByPrimaryKey(Long primaryKey)
    throws FinderException;

    /**
     * Deletes every row matching the where text; returns the helper's result.
     */
    public boolean deleteItems(String where)
    throws RemoveException, FinderException;

    /**
     * Runs the SQL function on the column against the usersessions table.
     */
    public Long getSqlFunction(String sColumn, String sFunction, String sWhere)
    throws Exception;
  
}
