/*
 * Serializable carrier for one role-user link, holding a nullable id and three long ids, each with
 * a flag recording whether its setter ran. The primaryKey field mirrors roleUserId, and
 * setRoleUserId and setPrimaryKey each update both. equals and hashCode cover all four fields,
 * while isIdentical leaves out the id so that stored and unsaved rows can be compared by content.
 * getReadOnlyRoleUserValue returns a getter-only view that reads the live fields of this instance.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * RoleUserValue object representation of the EJB.
 */
@SuppressWarnings({ "rawtypes" })
public class RoleUserValue implements java.io.Serializable, java.lang.Cloneable {

    // Les fields
    /**
     * @nullable
     */
    private Long roleUserId;
    // The flags let callers tell a field left at its default, such as userId 0, apart from one
    // explicitly set to that value.
    private boolean roleUserIdHasBeenSet = false;

    private long userId;
    private boolean userIdHasBeenSet = false;

    private long roleId;
    private boolean roleIdHasBeenSet = false;

    private long domainId;
    private boolean domainIdHasBeenSet = false;

    /** Pointer to the primary key. */
    private Long primaryKey;

    /**
     * Constructs a new empty details object.
     */
    public RoleUserValue() {
    }

    /**
     * Constructs a new details object with the specified initial values.
     */
    public RoleUserValue(Long roleUserId, long userId, long roleId, long domainId) {
        setRoleUserId(roleUserId);
        setUserId(userId);
        setRoleId(roleId);
        setDomainId(domainId);
        // Redundant with setRoleUserId, which already set primaryKey, but it keeps the two equal
        // even if that setter changes.
        primaryKey = getRoleUserId();
    }

    /**
     * Constructs a new details object which is a copy of another details object.
     */
    public RoleUserValue(RoleUserValue otherValue) {
        this.roleUserId = otherValue.roleUserId;
        // The copy marks every field as set regardless of the source's flags, so a copy of an
        // empty object reports all fields as set with default values.
        this.roleUserIdHasBeenSet = true;
        this.userId = otherValue.userId;
        this.userIdHasBeenSet = true;
        this.roleId = otherValue.roleId;
        this.roleIdHasBeenSet = true;
        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;
        // primaryKey is taken from the copied id, not from otherValue.primaryKey.
        primaryKey = getRoleUserId();
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
        // Setting the key also sets roleUserId and its flag, so setPrimaryKey(null) makes
        // hasIdentity return true.
        setRoleUserId(primaryKey);
    }

    public java.lang.Long getRoleUserId() {
        return roleUserId;
    }

    public void setRoleUserId(java.lang.Long _roleUserId) {
        this.roleUserId = _roleUserId;
        this.roleUserIdHasBeenSet = true;
        // Setting the id keeps primaryKey in step, so getPrimaryKey never lags behind the id after
        // either setter.
        this.primaryKey = _roleUserId;
    }

    public boolean roleUserIdHasBeenSet() {
        return roleUserIdHasBeenSet;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long _userId) {
        this.userId = _userId;
        this.userIdHasBeenSet = true;
    }

    public boolean userIdHasBeenSet() {
        return userIdHasBeenSet;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long _roleId) {
        this.roleId = _roleId;
        this.roleIdHasBeenSet = true;
    }

    public boolean roleIdHasBeenSet() {
        return roleIdHasBeenSet;
    }

    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long _domainId) {
        this.domainId = _domainId;
        this.domainIdHasBeenSet = true;
    }

    public boolean domainIdHasBeenSet() {
        return domainIdHasBeenSet;
    }

    public java.lang.String toString() {
        java.lang.StringBuffer buffer = new java.lang.StringBuffer("{");
        // An empty object prints as {roleUserId=null userId=0 roleId=0 domainId=0}.
        buffer.append("roleUserId=" + getRoleUserId() + " " + "userId=" + getUserId() + " " + "roleId="
                + getRoleId() + " " + "domainId=" + getDomainId());
        buffer.append('}');
        return (buffer.toString());
    }

    /**
     * Retourne une indication sur la réelle existence du bean.
     * <p> Le test est réalisé en interrogeant l'indicateur d'affectation de la
     * primaryKey.
     */
    protected boolean hasIdentity() {
        // True once the id setter has run, even with a null id, and always true after either
        // value-taking constructor.
        return (roleUserIdHasBeenSet);
    }

    /**
     * Compares the attribute values with those of the given object, ignoring the
     * primary key.
     */
    public boolean isIdentical(java.lang.Object that) {
        // Two links to the same user, role and domain with different ids are identical here but
        // not equal.
        if (that instanceof RoleUserValue) {
            RoleUserValue _that = (RoleUserValue) that;
            boolean lEquals = true;
            lEquals = lEquals && (this.userId == _that.userId);
            lEquals = lEquals && (this.roleId == _that.roleId);
            lEquals = lEquals && (this.domainId == _that.domainId);
            return (lEquals);
        } else {
            return (false);
        }
    }

    /**
     * Pour les arbres et collections disponibles sous Java
     */
    public boolean equals(java.lang.Object that) {
        if (!(that instanceof RoleUserValue)) {
            return (false);
        }
        // The cast routes to the typed overload below, so both equals methods give the same
        // answer.
        return (equals((RoleUserValue) that));

    }

    public boolean equals(RoleUserValue that) {
        if (this == that) {
            return (true);
        }
        if (null == that) {
            return (false);
        }
        // A reference check first: both null, or the same Long, passes straight on; otherwise a
        // single null means unequal, and two distinct Longs are compared by value.
        if ((this.roleUserId != that.roleUserId)) {
            if (this.roleUserId == null || that.roleUserId == null) {
                return false;
            }
            if (!this.roleUserId.equals(that.roleUserId)) {
                return false;
            }
        }
        if (!(this.userId == that.userId)) {
            return (false);
        }
        if (!(this.roleId == that.roleId)) {
            return (false);
        }
        if (!(this.domainId == that.domainId)) {
            return (false);
        }
        return (true);
    }

    /**
     * Pour le clonage
     */
    public java.lang.Object clone() throws CloneNotSupportedException {
        // A shallow copy: the Long id is shared and the primitives and flags are copied as they
        // stand.
        RoleUserValue other = (RoleUserValue) super.clone();
        return other;
    }

    public ReadOnlyRoleUserValue getReadOnlyRoleUserValue() {
        // The view is a new wrapper each call over this same instance, so later setter calls show
        // through it.
        return new ReadOnlyRoleUserValue();
    }

    public int hashCode() {
        int result = 17;
        // A null id adds 0, so an empty object hashes to 31860737: 17, then 629, 23273, 861101 and
        // 31860737 as each field adds 0 after multiplying by 37.
        result = 37 * result + (this.roleUserId != null ? this.roleUserId.hashCode() : 0);
        // Folds the 64-bit id into an int by XORing its high and low halves, so userId 5 adds 5.
        result = 37 * result + (int) (this.userId ^ (this.userId >>> 32));
        result = 37 * result + (int) (this.roleId ^ (this.roleId >>> 32));
        result = 37 * result + (int) (this.domainId ^ (this.domainId >>> 32));
        return (result);
    }

    // Provide a project-wide mechanism for the following
    // methods to return the "right" kind of collections or sets.
    // These can be implemented by anyone who needs thread safety or
    // to otherwise deviate from Collections.synchronized* values.

    private static Collection wrapCollection(Collection c) {
        // Returns a synchronized view backed by c rather than a copy.
        return Collections.synchronizedCollection(c);
    }

    private static Set wrapCollection(Set s) {
        return Collections.synchronizedSet(s);
    }

    private static Collection wrapReadOnly(Collection c) {
        return Collections.unmodifiableCollection(c);
    }

    private static Set wrapReadOnly(Set s) {
        return Collections.unmodifiableSet(s);
    }

    /**
     * Read-only view of the enclosing value object.
     */
    private final class ReadOnlyRoleUserValue implements Cloneable, Serializable {

        private RoleUserValue underlying() {
            // Reaches the enclosing instance, so the view has no state of its own.
            return RoleUserValue.this;
        }

        public java.lang.Long getRoleUserId() {
            return underlying().roleUserId;
        }

        public long getUserId() {
            return underlying().userId;
        }

        public long getRoleId() {
            return underlying().roleId;
        }

        public long getDomainId() {
            return underlying().domainId;
        }

        public int hashCode() {
            // Scales the enclosing hash so that a view never shares its value with the object it
            // wraps, while equal objects still give equal view hashes.
            return (101 * underlying().hashCode());
        }

        public boolean equals(java.lang.Object that) {
            if (that instanceof ReadOnlyRoleUserValue) {
                return equals((ReadOnlyRoleUserValue) that);
            }
            return (false);
        }

        public boolean equals(ReadOnlyRoleUserValue that) {
            if (null == that) {
                return (false);
            }
            // Two views are equal when their underlying values are equal, not only when they wrap
            // the same instance.
            return underlying().equals(that.underlying());
        }

    }

}
