/*
 * Local home for skin entities: create builds one from a SkinsObject, while findBySQL and
 * deleteItems take SQL where clauses that SkinsEJB passes to its inherited SqlHelperEJB methods.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SkinsLocalHome extends SqlHelperLocalHome
{  	

	public final static String COMP_NAME = "java:comp/env/ejb/SkinsLocal";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.content.ejb.SkinsLocalHome";

   	public SkinsLocal create(SkinsObject SObj)throws CreateException;

    public Collection findBySQL(
    		String where,
    		String orderBy,
    		int from,
    		int nb) throws FinderException;
    
    public Collection findAll()throws FinderException;
    
    public SkinsLocal findByPrimaryKey(Long primarykey)throws FinderException;
    
    /**
     * SkinManagerEJB builds the where clause as "id = " plus the object's id and treats the
     * returned boolean as success.
     */
    public boolean deleteItems(String where)throws RemoveException,FinderException; 
}
