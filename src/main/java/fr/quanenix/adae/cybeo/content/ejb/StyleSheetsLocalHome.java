/*
 * Local home for the stylesheet bean, used to create a row from a StyleSheetsObject, to find rows
 * by key, by SQL fragment or all at once, and to delete rows that match a where clause.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.RemoveException;

public interface StyleSheetsLocalHome extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome 
{
	/**
	 * Lookup names for this home, one in the component environment and one in the global
	 * namespace.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/StyleSheetsLocal";
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.StyleSheetsLocalHome";

	public StyleSheetsLocal create(StyleSheetsObject SSObj)
		throws javax.ejb.CreateException;
	public java.util.Collection findBySQL(java.lang.String where, java.lang.String orderBy, int from, int nb)
        throws javax.ejb.FinderException;
	public java.util.Collection findAll() throws javax.ejb.FinderException;
	/**
	 * Finds an instance using a key for Entity Bean: StyleSheets
	 */
	public StyleSheetsLocal findByPrimaryKey(java.lang.Long key)
		throws javax.ejb.FinderException;
	/**
	 * Served by ejbHomeDeleteItems in StyleSheetsEJB.
	 */
	public boolean deleteItems(String where) throws RemoveException, javax.ejb.FinderException;
}
