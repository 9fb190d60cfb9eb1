package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home for XmlData entities; the SQL helper contract is inherited from SqlHelperLocalHome.
 */
public interface XmlDataLocalHome extends SqlHelperLocalHome
{
	/**
	 * Standard name for reference insertion in ejb-jar.xml
	 */
	public final static String COMP_NAME	= "java:comp/env/ejb/XmlDataLocal";
	
	/**
	 * JNDI context name the ejb is registered with
	 */
	public final static String JNDI_NAME	= "fr.quanenix.adae.cybeo.exercises.ejb.XmlDataLocalHome";
	
	public XmlDataLocal create( XmlDataObject xmlData ) 
		throws CreateException;
	
	/**
	 * The where and orderby fragments go into a query as given, and from and nb bound the
	 * rows returned.
	 */
	public Collection findBySQL( String where, String orderby, int from, int nb ) 
		throws FinderException;
	
	public Collection findAll()
		throws FinderException;
	
	public XmlDataLocal findByPrimaryKey( java.lang.Long keyId ) 
		throws FinderException;
	
	/**
	 * Deletes the rows matched by the given SQL and reports whether the removal succeeded.
	 */
	public boolean deleteItems( String sql ) 
		throws RemoveException, FinderException;
	
	public Long getSqlFunction( String sColumn, String sFunction, String sWhere ) 
		throws Exception;
}
