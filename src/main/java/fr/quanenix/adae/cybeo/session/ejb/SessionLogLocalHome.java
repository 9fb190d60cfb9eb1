package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
* Home interface for Session log data bean
*/


public interface SessionLogLocalHome extends SqlHelperLocalHome
{
	/**
	 * SessionLogManagerEJB looks up COMP_NAME in loadHomes. It matches ref-name
	 * ejb/SessionLogLocal declared on SessionLogManagerHome. JNDI_NAME is the global binding.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/SessionLogLocal";
	public final static String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.SessionLogLocalHome";


	/**
	* Create a SessionLog
	* @throws CreateException If the item cannot be created
	* @return <b>SessionLogLocal</b>
	*/
	public SessionLogLocal create(SessionLogObject oSessionLogObj) throws CreateException;

	 /**
	  * SessionLogManagerEJB calls this with from 1 and nb -1 to count rows, and with
	  * caller-supplied values to page results.
	  */
	 public java.util.Collection findBySQL(String sWhere, String sOrderBy, int from,int nb) throws FinderException;

	 public java.util.Collection findAll() throws FinderException;

	 public SessionLogLocal findByPrimaryKey(Long pk) throws FinderException;


    /**
    * Delete a sessionLog  matching the criteria provided.
    * @param where The where criteria. This is the part of the SQL that comes after WHERE.
    */
    public boolean deleteItems(String where) throws RemoveException, FinderException;

}
