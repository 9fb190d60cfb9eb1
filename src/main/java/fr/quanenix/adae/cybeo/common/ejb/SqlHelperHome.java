package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Home interface for SqlHelper.
 * @see fr.quanenix.adae.cybeo.common.ejb.SqlHelper
 */
public interface SqlHelperHome extends javax.ejb.EJBHome
{
    /**Finds a collection of objects from given where-clause string.
     * @param where The where clause of the generated sql statement
     * @param table Table from where to take the data from
     */
    public java.util.Collection findBySQL(java.lang.String where,
    					 			  java.lang.String table,
    					 			  int firstResult, int maxResults)
    			throws javax.ejb.FinderException,
    			java.rmi.RemoteException;

    /**Finds a collection of objects from given where-clause string.
     * @param where The where clause of the generated sql statement
     */
    public java.util.Collection findByDirectSQL(java.lang.String where,
    								 		int firstResult, int maxResults)
    			throws javax.ejb.FinderException,
    			java.rmi.RemoteException;

    /**Finds a collection of distinct ids.
     * @param where The where clause of the generated sql statement
     * @param table Table from where to take the data from
     */
    public java.util.Collection findDistinctId(java.lang.String where,
    								 	   java.lang.String table,
    								 	   int firstResult, int maxResults)
    			throws javax.ejb.FinderException,
    			java.rmi.RemoteException;
}
