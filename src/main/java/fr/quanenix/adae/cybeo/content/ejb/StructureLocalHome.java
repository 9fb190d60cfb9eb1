/*
 * Local home for the structure bean, used to create rows from a StructureObject, to find them by
 * key, by SQL fragment or all at once, to delete rows by where clause, and to run SQL functions.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.RemoveException;

public interface StructureLocalHome extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome {


	/**
	 * COMP_NAME is the component-environment reference and JNDI_NAME is the global binding; either
	 * can be used to look up this home.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/StructureLocal";
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.StructureLocalHome";
	/**
	 * Creates an instance for Entity Bean: Structure
	 */
	public StructureLocal create(StructureObject SObj)
		throws javax.ejb.CreateException;
	public java.util.Collection findBySQL(java.lang.String where, java.lang.String orderBy, int from, int nb)
        throws javax.ejb.FinderException;
	public java.util.Collection findAll()
		throws javax.ejb.FinderException;
	/**
	 * Finds an instance using a key for Entity Bean: Structure
	 */
	public StructureLocal findByPrimaryKey(java.lang.Long key)
		throws javax.ejb.FinderException;
	public boolean deleteItems(String where) throws RemoveException, javax.ejb.FinderException;
	public java.lang.Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
}
