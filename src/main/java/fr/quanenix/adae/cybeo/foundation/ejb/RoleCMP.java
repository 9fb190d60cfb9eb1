package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;

/**
 * 
 * @ejb.bean view-type="local" cmp-version="2.x" reentrant="true"
 *           jndi-name="fr/quanenix/adae/cybeo/foundation/ejb/RoleLocalHome"
 *           local-jndi-name="fr/quanenix/adae/cybeo/foundation/ejb/RoleLocalHome"
 * 
 * @jboss.entity-command name="hsqldb-fetch-key" *
 * @jboss.query signature="fr.quanenix.adae.cybeo.foundation.ejb.RoleLocal findByPrimaryKey( java.lang.Long pk )"
 *              strategy= "on-load"
 * @jboss.query signature="java.util.Collection findByDomainId( java.lang.Long pk )"
 *              strategy= "on-load"
 * @jboss.query signature="java.util.Collection findAll()"
 *              strategy= "on-load"
 * @ejb.finder signature="java.util.Collection findBySQL( String swhere, String orderBy, int from, int nb ) "
 *             local-result-type-mapping = "local"
 */
public abstract class RoleCMP extends RoleEJB implements javax.ejb.EntityBean {

	/**
	 * Left empty because under CMP 2.x the container loads the persistent fields itself, and no
	 * derived state needs rebuilding after a load.
	 */
	public void ejbLoad() {
	}
	
	/**
	 * Left empty because the container writes the abstract persistent fields itself, so nothing
	 * needs to be pushed to them before a store.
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
		// The cached value object belongs to the identity being passivated. Clearing it keeps a
		// pooled instance from holding one row's snapshot when it is activated for another.
		RoleValue = null;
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
	 * This field shares its type's name. In an expression such as RoleValue.setLabel it means this
	 * field; after new it means the class.
	 */
	private RoleValue RoleValue = null;

	/**
	 * Builds a new snapshot on every call and overwrites the cached field, so a returned object
	 * never changes afterwards. A failure in any getter is rethrown as EJBException, which the
	 * container treats as a system exception.
	 */
	public RoleValue getRoleValue() {
		RoleValue = new RoleValue();
		try {
			RoleValue.setRoleId(getRoleId());
			RoleValue.setLabel(getLabel());
			RoleValue.setType(getType());
			RoleValue.setDomainId(getDomainId());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return RoleValue;
	}

	/**
	 * The role id is never copied: it is the primary key, fixed in ejbCreate, and CMP does not
	 * allow it to change afterwards.
	 */
	public void setRoleValue(RoleValue valueHolder) {
		try {
			this.setLabel(valueHolder.getLabel());
			this.setType(valueHolder.getType());
			this.setDomainId(valueHolder.getDomainId());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.persistence column-name="roleid" jdbc-type="BIGINT" sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract Long getRoleId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.persistence column-name="roleid" jdbc-type="BIGINT" sql-type="BIGINT"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleId(Long roleId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="label" jdbc-type="VARCHAR" sql-type="VARCHAR(50000)"
	 * @ejb.transaction type="Required"
	 */
	public abstract String getLabel();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="label" jdbc-type="VARCHAR" sql-type="VARCHAR(50000)"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setLabel(String label);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="type" jdbc-type="INTEGER" sql-type="INTEGER"
	 * @ejb.transaction type="Required"
	 */
	public abstract int getType();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.persistence column-name="type" jdbc-type="INTEGER" sql-type="INTEGER"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setType(int type);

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
