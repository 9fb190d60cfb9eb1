package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface DataReferenceLocalHome extends SqlHelperLocalHome {

	/**
	 * COMP_NAME is the environment reference DataReferenceManagerEJB.loadHomes looks up. JNDI_NAME
	 * is the global name of the home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/DataReferenceLocal";
	public static final String JNDI_NAME= "fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocalHome";

    /**
     * The new row's primary key is the holder's fieldId and field.
     */
    public DataReferenceLocal create(DataReferenceValue valueHolder) throws CreateException;
    /**
     * where and orderBy are raw SQL fragments. DataReferenceManagerEJB passes from 1 and nb -1
     * from its shorter getDataReferences overloads.
     */
    public Collection findBySQL(String where, String orderBy, int from, int nb) throws FinderException;
    public Collection findAll() throws FinderException;
    public DataReferenceLocal findByPrimaryKey(DataReferencePk pk) throws FinderException;

    /**
     * Applies an sql function to a column of the datareferences for a given where statement
     * @param functionColumn the column the function applies to
     * @param function the sql function
     * @param where sql where statement without the where
     * @return the function result
     */
    public Long getSqlFunction(String functionColumn, String function, String where) throws Exception;	
    
    /**
     * Delete datareference items using the where statement provided
     * @param where the where statement without the where
     * @return true if successful
     */
    public boolean deleteItems(String where) throws RemoveException, FinderException;	
    
}
