/*
 * Value object that carries one role content's id, role id, operation id and domain id between the
 * entity bean and its callers. Each setter also records a has-been-set flag, and the id and
 * primaryKey are kept equal because setting either one updates both. equals and hashCode use all
 * four fields, while isIdentical compares only the operation and domain ids. The inner read-only
 * view reads through to this same instance rather than a copy.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.util.Collections;

public class RoleContentValue implements java.io.Serializable, Cloneable {

	/**
	 * May be null; the no-argument constructor leaves it null with its flag unset.
	 */
	private java.lang.Long roleContentId;
	private boolean roleContentIdHasBeenSet = false;
	private long roleId;
	private boolean roleIdHasBeenSet = false;
	private long operationId;
	private boolean operationIdHasBeenSet = false;
	private long domainId;
	private boolean domainIdHasBeenSet = false;
	/**
	 * Holds the same value as roleContentId, since setRoleContentId and setPrimaryKey each write
	 * both fields.
	 */
	private Long primaryKey;


	public RoleContentValue() {
	}


	/**
	 * Goes through the setters so all four flags end up set; the final primaryKey assignment
	 * repeats what setRoleContentId already did.
	 */
	public RoleContentValue(Long roleContentId, long roleId, long operationId,
							long domainId) {
		setRoleContentId(roleContentId);
		setRoleId(roleId);
		setOperationId(operationId);
		setDomainId(domainId);
		this.primaryKey = getRoleContentId();
	}


	/**
	 * Copies the fields directly and marks all four as set even if otherValue never set them; a
	 * null otherValue throws NullPointerException.
	 */
	public RoleContentValue(RoleContentValue otherValue) {
		this.roleContentId = otherValue.roleContentId;
		this.roleContentIdHasBeenSet = true;
		this.roleId = otherValue.roleId;
		this.roleIdHasBeenSet = true;
		this.operationId = otherValue.operationId;
		this.operationIdHasBeenSet = true;
		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;
		this.primaryKey = getRoleContentId();
	}


	public Long getPrimaryKey() {
		return primaryKey;
	}


	/**
	 * Calling setRoleContentId here also marks the id as set.
	 */
	public void setPrimaryKey(Long primaryKey) {
		this.primaryKey = primaryKey;
		setRoleContentId(primaryKey);
	}


	public java.lang.Long getRoleContentId() {
		return roleContentId;
	}


	public void setRoleContentId(Long roleContentId) {
		this.roleContentId = roleContentId;
		roleContentIdHasBeenSet = true;
		this.primaryKey = roleContentId;
	}


	public boolean roleContentIdHasBeenSet() {
		return roleContentIdHasBeenSet;
	}


	public long getRoleId() {
		return roleId;
	}


	public void setRoleId(long roleId) {
		this.roleId = roleId;
		roleIdHasBeenSet = true;
	}


	public boolean roleIdHasBeenSet() {
		return roleIdHasBeenSet;
	}


	public long getOperationId() {
		return operationId;
	}


	public void setOperationId(long operationId) {
		this.operationId = operationId;
		operationIdHasBeenSet = true;
	}


	public boolean operationIdHasBeenSet() {
		return operationIdHasBeenSet;
	}


	public long getDomainId() {
		return domainId;
	}


	public void setDomainId(long domainId) {
		this.domainId = domainId;
		domainIdHasBeenSet = true;
	}


	public boolean domainIdHasBeenSet() {
		return domainIdHasBeenSet;
	}


	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append("roleContentId=" + getRoleContentId() + ' ');
		str.append("roleId=" + getRoleId() + ' ');
		str.append("operationId=" + getOperationId() + ' ');
		str.append("domainId=" + getDomainId());
		str.append('}');
		return (str.toString());
	}


	/**
	 * Counts as having identity once the id is set, even if it was set to null.
	 */
	protected boolean hasIdentity() {
		return roleContentIdHasBeenSet;
	}


	/**
	 * Only operationId and domainId are compared, so values (1, 5, 7, 3) and (2, 9, 7, 3) for id,
	 * role, operation and domain are identical but not equal.
	 */
	public boolean isIdentical(Object other) {
		if (!(other instanceof RoleContentValue)) {
			return false;
		}
		RoleContentValue that = (RoleContentValue) other;
		boolean lEquals = true;
		{
			lEquals = lEquals && (operationId == that.operationId);
		}
		{
			lEquals = lEquals && (domainId == that.domainId);
		}
		return lEquals;
	}


	/**
	 * A null argument fails the instanceof test and returns false; anything else goes to the typed
	 * overload.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof RoleContentValue)) {
			return false;
		}
		return this.equals((RoleContentValue) other);
	}


	public boolean equals(RoleContentValue that) {
		if (this == that) {
			return true;
		}
		if (null == that) {
			return false;
		}
		// The reference test passes two nulls or the same Long object; otherwise a null on one
		// side fails and two non-null Longs are compared by value.
		if (this.roleContentId != that.roleContentId) {
			if ((this.roleContentId == null) || (that.roleContentId == null)) {
				return false;
			}
			if (!this.roleContentId.equals(that.roleContentId)) {
				return false;
			}
		}
		if (this.roleId != that.roleId) {
			return false;
		}
		if (this.operationId != that.operationId) {
			return false;
		}
		if (this.domainId != that.domainId) {
			return false;
		}
		return true;
	}


	/**
	 * super.clone copies every field, including the set flags and primaryKey.
	 */
	public Object clone()
		throws CloneNotSupportedException {
		RoleContentValue other = (RoleContentValue) super.clone();
		return other;
	}


	/**
	 * Each call returns a new view over this instance, so later changes made through the setters
	 * are visible through it.
	 */
	public ReadOnlyRoleContentValue getReadOnlyRoleContentValue() {
		return new ReadOnlyRoleContentValue();
	}


	private final class ReadOnlyRoleContentValue
		implements Cloneable, java.io.Serializable {

		private final RoleContentValue underlying() {
			return RoleContentValue.this;
		}


		public final java.lang.Long getRoleContentId() {
			return underlying().roleContentId;
		}


		public final long getRoleId() {
			return underlying().roleId;
		}


		public final long getOperationId() {
			return underlying().operationId;
		}


		public final long getDomainId() {
			return underlying().domainId;
		}


		/**
		 * Built from the underlying value's hash, so views of equal values get equal hashes.
		 */
		public int hashCode() {
			final int PRIME = 101;
			return (PRIME * underlying().hashCode());
		}


		public boolean equals(Object o) {
			if (o instanceof ReadOnlyRoleContentValue) {
				return this.equals((ReadOnlyRoleContentValue) o);
			}
			return false;
		}


		/**
		 * Two views are equal when their underlying values are equal under
		 * equals(RoleContentValue).
		 */
		public boolean equals(ReadOnlyRoleContentValue that) {
			if (null == that) {
				return false;
			}
			return this.underlying().equals(that.underlying());
		}

	}

	/**
	 * Each long is folded to an int by XOR-ing its high and low 32 bits. With a null id and all
	 * longs at 0, the result is 17 multiplied by 37 four times, which is 31860737.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result
				 + ((this.roleContentId != null)
					? this.roleContentId.hashCode()
					: 0);
		result = 37 * result
				 + (int) (roleId ^ ((roleId >>> 32)));
		result = 37 * result
				 + (int) (operationId ^ ((operationId >>> 32)));
		result = 37 * result
				 + (int) (domainId ^ ((domainId >>> 32)));
		return result;
	}

	private static java.util.Collection wrapCollection(java.util.Collection input) {
		return Collections.synchronizedCollection(input);
	}

	private static java.util.Set wrapCollection(java.util.Set input) {
		return Collections.synchronizedSet(input);
	}

	private static java.util.Collection wrapReadOnly(java.util.Collection input) {
		return Collections.unmodifiableCollection(input);
	}

	private static java.util.Set wrapReadOnly(java.util.Set input) {
		return Collections.unmodifiableSet(input);
	}

}
