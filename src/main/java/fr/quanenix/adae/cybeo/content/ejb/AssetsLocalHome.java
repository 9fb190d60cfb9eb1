/*
 * Local home that creates asset entities from a name, skin and resource id and finds them all or
 * by their name-and-skin key.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home interface of the Assets entity */
public interface AssetsLocalHome extends EJBLocalHome 
{
	/**
	 * AssetsManagerEJB looks this home up through this environment name.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/AssetsLocal";
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.AssetsHome";
	AssetsLocal create( String name, long skin, long resourceid ) throws CreateException;
	public Collection findAll() throws FinderException;
	public AssetsLocal findByPrimaryKey( AssetsPk pk ) throws FinderException;
}
