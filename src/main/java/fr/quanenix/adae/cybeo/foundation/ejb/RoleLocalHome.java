package fr.quanenix.adae.cybeo.foundation.ejb;

import java.util.Collection;

/*
 * Interface for the bean: 'Role'
 */

@SuppressWarnings("rawtypes")
public interface RoleLocalHome
	extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome {
	/**
	 * Resolves only in components that declare an ejb-local-ref named ejb/RoleLocal in their own
	 * environment.
	 */
	public final static String COMP_NAME
		= "java:comp/env/ejb/RoleLocal";

	public final static String JNDI_NAME
		= "fr.quanenix.adae.cybeo.foundation.ejb.RoleLocalHome";

	/**
	 * Create an new entity.
	 * 
	 * @ejb.transaction type="Required"
	 * @return the local interface on the new entity
	 */
	public RoleLocal create(RoleValue valueHolder)
		throws javax.ejb.CreateException;

	/**
	 * Find the role list from where clause
	 * 
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection findBySQL(String swhere, String orderBy,
										  int from, int count)
		throws javax.ejb.FinderException;

    /**
     * Takes a Long even though the domainId field is a primitive long. RoleCMP's jboss.query tag
     * loads the matching rows on-load.
     */
    public java.util.Collection findByDomainId(Long id)
        throws javax.ejb.FinderException;

    /**
     * Returns every role. With the on-load strategy set in RoleCMP, the rows are read as they are
     * loaded.
     */
    public Collection findAll() throws javax.ejb.FinderException;


	/**
	 * Find the role by primary key.
	 * 
	 * @ejb.transaction type="RequiresNew"
	 * @return the local interface on the role
	 */
	public RoleLocal findByPrimaryKey(java.lang.Long key)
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
	public java.lang.Long getSqlFunction(String sColumn, String sFunction,
										 String sWhere)
		throws Exception;

}
