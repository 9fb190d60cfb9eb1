package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;

/**
 * 
 * @ejb.bean view-type="local" cmp-version="2.x" reentrant="true"
 *           jndi-name="fr/quanenix/adae/cybeo/foundation/ejb/RoleContentLocalHome"
 *           local-jndi-name="fr/quanenix/adae/cybeo/foundation/ejb/RoleContentLocalHome"
 * 
 * @jboss.entity-command name="hsqldb-fetch-key" *
 * @jboss.query signature="java.util.Collection findBySQL( java.lang.String swhere, java.lang.String orderBy, int from, int item )"
 *              strategy= "on-load"
 * @jboss.query signature="fr.quanenix.adae.cybeo.foundation.ejb.RoleContentLocal findByPrimaryKey( java.lang.Long pk )"
 *              strategy= "on-load"
 */
public abstract class RoleContentCMP
	extends RoleContentEJB
	implements javax.ejb.EntityBean {

	/**
	 * Left empty because the container loads the CMP fields, and this bean keeps no derived state
	 * to rebuild.
	 */
	public void ejbLoad() {
	}

	/**
	 * Left empty because the container persists the abstract fields directly.
	 */
	public void ejbStore() {
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() {
		super.ejbPassivate();
		// Drops the cached snapshot so that an instance returned to the pool does not keep a
		// previous row's values.
		RoleContentValue = null;
	}

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
	 */
	public void setEntityContext(javax.ejb.EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {
		super.ejbRemove();
	}

	/**
	 * This field is named like its type. In expressions it refers to this field, and after new it
	 * refers to the class.
	 */
	private RoleContentValue RoleContentValue = null;

	/**
	 * Returns a new snapshot on each call, with all four fields including the key. Any exception
	 * from a getter becomes an EJBException.
	 */
	public RoleContentValue getRoleContentValue() {
		RoleContentValue = new RoleContentValue();
		try {
			RoleContentValue.setRoleContentId(getRoleContentId());
			RoleContentValue.setRoleId(getRoleId());
			RoleContentValue.setOperationId(getOperationId());
			RoleContentValue.setDomainId(getDomainId());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return RoleContentValue;
	}

	/**
	 * Copies only operationId and domainId. roleContentId is the fixed primary key, and roleId is
	 * left as set at creation, so changing the roleId of a value object has no effect here.
	 */
	public void setRoleContentValue(RoleContentValue valueHolder) {
		try {
			this.setOperationId(valueHolder.getOperationId());
			this.setDomainId(valueHolder.getDomainId());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.persistence column-name="rolecontentid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract Long getRoleContentId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.persistence column-name="rolecontentid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleContentId(Long roleContentId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="roleid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getRoleId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="roleid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleId(long roleId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="operationid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getOperationId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="operationid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setOperationId(long operationId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="domainid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getDomainId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="domainid" jdbc-type="BIGINT"
	 *                  sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setDomainId(long domainId);

}
