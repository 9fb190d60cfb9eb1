/*
 * Local home of the resources entity. It creates one from a value object, finds by SQL clause,
 * primary key or all rows, and deletes in bulk by a where clause.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ResourcesLocalHome extends SqlHelperLocalHome
{
	/**
	 * RenderSCOManagerEJB.loadHomes looks up the resources home under this name.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/ResourcesLocal";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.ejb.scorm.ResourceslocalHome";


	public ResourcesLocal create(ResourcesObject RObj) throws CreateException;
	
	public Collection findBySQL(String swhere, String orderBy, int from, int nb)
        		       throws FinderException;
	
	public Collection findAll() throws FinderException;
	
	public ResourcesLocal findByPrimaryKey(Long id) throws FinderException;
	
	/**
	 * Implemented by ResourcesEJB.ejbHomeDeleteItems, which delegates to the inherited
	 * deleteItems.
	 */
	public boolean deleteItems(String where)
        		       throws RemoveException,FinderException;
   
}
