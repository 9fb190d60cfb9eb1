/*
 * Local home of the import entity. ImportManagerEJB uses it to create a record from an
 * ImportObject, find one by its Long key, and run SQL-based finds and deletes.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ImportLocalHome extends SqlHelperLocalHome
{
	/**
	 * Environment name that ImportManagerEJB passes to EJBUtils.getLocalHome when loading its
	 * home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ImportLocal";
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.importexport.ejb.ImportLocalHome";

	public ImportLocal create(ImportObject oImportObject) throws CreateException;
	
	public Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	
	public Collection findAll() throws FinderException;
	
	public ImportLocal findByPrimaryKey(Long key) throws FinderException;

	/**
	 * Implemented by ImportEJB.ejbHomeDeleteItems, which forwards the clause to the inherited
	 * deleteItems.
	 */
	public boolean deleteItems(String where) throws RemoveException, FinderException;
}
