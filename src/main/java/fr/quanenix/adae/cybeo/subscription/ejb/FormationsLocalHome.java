/*
 * Local home for formation entities: create assigns a new key through ejbCreate, the finders
 * return FormationsLocal instances, and getSqlFunction and deleteItems map to the bean's ejbHome
 * methods.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface FormationsLocalHome extends SqlHelperLocalHome
{
	/**
	 * Lookup name within the component environment; JNDI_NAME is the global lookup name.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/FormationsLocal";
	public final static String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.FormationsLocalHome";

	public FormationsLocal create(FormationsValue value)
           throws CreateException;

	public Collection findBySQL(String swhere, String orderBy, int from, int nb)
           throws FinderException;

	public FormationsLocal findByPrimaryKey(Long pk)
           throws FinderException;

	public Long getSqlFunction(String sColumn, String sFunction, String sWhere)
		throws Exception;

	public boolean deleteItems(String where)
    	throws RemoveException, FinderException;
}
