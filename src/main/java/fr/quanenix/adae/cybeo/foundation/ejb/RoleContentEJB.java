package fr.quanenix.adae.cybeo.foundation.ejb;

/**
 * @ejb.bean view-type="local"
 * @ejb.finder signature="java.util.Collection findBySQL( String	swhere, String orderBy, int from, int nb ) "
 *              local-result-type-mapping="local"
 * @ejb.home extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome"
 *           local-extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal"
 *           remote-class="none" local-class="fr.quanenix.adae.cybeo.foundation.ejb.RoleContentLocalHome"
 *           generate="false"
 * @ejb.value-object match="*" name="RoleContent"
 */
public abstract class RoleContentEJB
	extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

	/**
	 * Get the pk of the entity.
	 * 
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.transaction type="Required"
	 * @return the pk of the entity
	 */
	public abstract Long getRoleContentId();

	/**
	 * Set the pk into the entity.
	 * 
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleContentId(Long roleContentId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getRoleId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleId(long roleId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getOperationId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setOperationId(long operationId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getDomainId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setDomainId(long domainId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleContentValue(RoleContentValue valueHolder);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @return the attribute value of RoleContentValue object
	 */
	public abstract RoleContentValue getRoleContentValue();

	/**
	 * @ejb.home-method view-type="local"
	 * @ejb.create-method view-type="local"
	 */
	public Long ejbCreate(RoleContentValue value)
		throws javax.ejb.CreateException {
		// The key is drawn here, before any field is set. Any roleContentId already in the value
		// object is ignored.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setRoleContentId(oPkey);
		this.setDomainId(value.getDomainId());
		this.setRoleId(value.getRoleId());
		this.setOperationId(value.getOperationId());
		return oPkey;
	}

	/**
	 * Required as the partner of ejbCreate with the same arguments. This bean has no relationships
	 * to set once it exists.
	 */
	public void ejbPostCreate(RoleContentValue value)
		throws javax.ejb.CreateException {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {

	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public boolean ejbHomeDeleteItems(String where) {
		boolean bResult = false;
		// The finder is called through the home so that each match is removed by the container's
		// own remove, not by a bulk SQL delete.
		RoleContentLocalHome oHome = (RoleContentLocalHome) m_oEntityContext
				.getEJBHome();
		try {
			// where is passed to findBySQL as SQL text. A null or empty result skips the loop, and
			// the method then returns true.
			java.util.Collection oColItems = oHome.findBySQL(where, null, -1, 1);
			if (oColItems != null) {
				java.util.Iterator I = oColItems.iterator();
				while (I.hasNext()) {
					RoleContentLocal oRow = (RoleContentLocal) I.next();
					oRow.remove();
				} // while
			}
		} catch (Exception e) {
			System.out
					.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where "
							+ where + " with exception " + e);
			// Marking the transaction rollback-only also undoes rows removed earlier in the loop,
			// so a false result means none of the matches were deleted.
			m_oEntityContext.setRollbackOnly();
			return (false);
		}
		bResult = true;
		return (bResult);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy,
											 int from, int nb) throws javax.ejb.FinderException {
		// Finder body delegating to the inherited findBySQL with the same arguments.
		return this.findBySQL(swhere, orderBy, from, nb);
	}

	public java.lang.Long ejbHomeGetSqlFunction(String sColumn, String sFunction,
												String sWhere)
		throws Exception {
		// The fourth argument fixes the query to rolecontents; RoleEJB passes roles for the same
		// helper.
		return getSqlFunction(sColumn, sFunction, sWhere, "rolecontents");
	}

	// Resolves the primary key class once and caches it.
	protected java.lang.Class getPrimaryKeyClass() {
		// This is a lazy cache without locking. Two threads may both load the class, but both get
		// the same Class object, so the race only costs an extra lookup.
		return longClass == null
			   ? (longClass = loadClass("java.lang.Long"))
			   : longClass;
	}

	static Class longClass;

	static Class loadClass(String className) throws NoClassDefFoundError {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an Error and keeps the original
			// exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
