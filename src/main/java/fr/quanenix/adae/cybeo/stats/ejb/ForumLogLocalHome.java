package fr.quanenix.adae.cybeo.stats.ejb;

import java.util.Collection;

import javax.ejb.CreateException;

public interface ForumLogLocalHome extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome {

    /**
     * COMP_NAME is the component-local lookup name and JNDI_NAME is the global one. Either must
     * match the deployment descriptor.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ForumLogLocal";
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.stats.ejb.ForumLogLocalHome";

    /**
     * Create a ForumLogLocal from necessary attributes
     */
    public ForumLogLocal create(fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue value)
        throws CreateException;

    /**
     *
     * @param where
     * @param order
     * @param first
     * @param last
     * @return
     * @throws javax.ejb.FinderException
     */
    public Collection findBySQL(String where, String order, int first ,int last )
                                 throws javax.ejb.FinderException;


    public java.util.Collection findAll() throws javax.ejb.FinderException;
    public ForumLogLocal findByPrimaryKey(java.lang.Long pk)
        throws javax.ejb.FinderException;

    /**
     *
     * @param sColumn
     * @param sFunction
     * @param sWhere
     * @return
     * @throws java.lang.Exception
     */
    public Long getSqlFunction(String sColumn,String sFunction, String sWhere)
                                throws java.lang.Exception;

    /**
     *
     * @param where
     * @return
     * @throws javax.ejb.RemoveException
     * @throws javax.ejb.FinderException
     */
    public boolean deleteItems(String where)
                    throws javax.ejb.RemoveException, javax.ejb.FinderException;

    /**
     * Counts using a direct SQL query.
     */
    public Long countByDirectSQL(String sQuery) throws Exception;

}
