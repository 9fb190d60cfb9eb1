package fr.quanenix.adae.cybeo.foundation.ejb;

/*
 * Interface for the bean: 'RoleContent'
 */
public interface RoleContentLocalHome
	extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome {
	/**
	 * Name in the caller's own java:comp/env. It resolves only in components that declare an
	 * ejb-local-ref under ejb/RoleContentLocal.
	 */
	public final static String COMP_NAME
		= "java:comp/env/ejb/RoleContentLocal";

	public final static String JNDI_NAME
		= "fr.quanenix.adae.cybeo.foundation.ejb.RoleContentLocalHome";

	/**
	 * Create an new entity.
	 * 
	 * @ejb.transaction type="Required"
	 * @return the local interface on the new entity
	 */
	public RoleContentLocal create(RoleContentValue value)
		throws javax.ejb.CreateException;

	/**
	 * Find the rolecontent list from where clause
	 * 
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection findBySQL(String swhere, String orderBy,
										  int from, int count)
		throws javax.ejb.FinderException;

	/**
	 * Find the role content by primary key.
	 * 
	 * @ejb.transaction type="RequiresNew"
	 * @return the local interface on the role content
	 */
	public RoleContentLocal findByPrimaryKey(java.lang.Long key)
		throws javax.ejb.FinderException;

	/**
	 * Delete one or more items matching where clause
	 * 
	 * @ejb.transaction type="Required"
	 * @return FALSE in case any failure to retrieve() or remove()
	 */
	public boolean deleteItems(String where);

	/**
	 * @ejb.transaction type="Required"
	 */
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere)
		throws Exception;

}
