package fr.quanenix.adae.cybeo.foundation.ejb;

/*
 * Interface for the component: 'RoleContent'
 */
public interface RoleContentLocal
	extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

	/**
	 * Get the pk of the entity.
	 * 
	 * @ejb.transaction type="Required"
	 * @return the pk of the entity
	 */
	public Long getRoleContentId();

	/**
	 * Set the pk into the entity.
	 * 
	 * @ejb.transaction type="Required"
	 */
	public void setRoleContentId(Long roleContentId);

	/**
	 * @ejb.transaction type="Required"
	 */
	public long getRoleId();

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setRoleId(long roleId);

	/**
	 * @ejb.transaction type="Required"
	 */
	public long getOperationId();

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setOperationId(long operationId);

	/**
	 * @ejb.transaction type="Required"
	 */
	public long getDomainId();

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setDomainId(long domainId);

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setRoleContentValue(RoleContentValue valueHolder);

	/**
	 * @ejb.transaction type="Required"
	 * @return the attribute value of RoleContentValue object
	 */
	public RoleContentValue getRoleContentValue();

	/**
	 * Implements EJBLocalObject.remove
	 * 
	 * @ejb.transaction type="Required"
	 */
	public void ejbRemove()
		throws javax.ejb.RemoveException;

	/**
	 * Find the rolecontent list from where clause
	 * 
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy,
											 int from, int count)
		throws javax.ejb.FinderException;

	long getAutoIncNextValue();

}
