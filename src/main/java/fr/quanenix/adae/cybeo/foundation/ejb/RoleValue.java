/*
 * Serializable carrier for one role, holding a nullable id, a nullable label, an int type and a
 * domain id, each with a flag recording whether its setter ran. primaryKey mirrors roleId because
 * setRoleId and setPrimaryKey update both. equals and hashCode cover all four fields with
 * null-tolerant checks on the id and label, while isIdentical compares only label, type and
 * domain. getReadOnlyRoleValue wraps this same instance in a getter-only view.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * RoleValue object representation of the EJB.
 */
@SuppressWarnings({ "rawtypes" })
public class RoleValue implements java.io.Serializable, java.lang.Cloneable {

    // Les fields
    /**
     * @nullable
     */
    private Long roleId;
    // The flags separate a field explicitly set to null, 0 or an empty label from one never
    // touched.
    private boolean roleIdHasBeenSet = false;

    private java.lang.String label;
    private boolean labelHasBeenSet = false;

    private int type;
    private boolean typeHasBeenSet = false;

    private long domainId;
    private boolean domainIdHasBeenSet = false;

    /** Pointer to the primary key. */
    private Long primaryKey;

    /**
     * Constructs a new empty details object.
     */
    public RoleValue() {
    }

    /**
     * Constructs a new details object with the specified initial values.
     */
    public RoleValue(Long roleId, java.lang.String label, int type, long domainId) {
        setRoleId(roleId);
        setLabel(label);
        setType(type);
        setDomainId(domainId);
        // setRoleId already assigned primaryKey; this repeats it so the two stay equal.
        primaryKey = getRoleId();
    }

    /**
     * Constructs a new details object which is a copy of another details object.
     */
    public RoleValue(RoleValue otherValue) {
        this.roleId = otherValue.roleId;
        // Every flag is forced to true in the copy, even for fields the source never set.
        this.roleIdHasBeenSet = true;
        this.label = otherValue.label;
        this.labelHasBeenSet = true;
        this.type = otherValue.type;
        this.typeHasBeenSet = true;
        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;
        // The key comes from the copied roleId, not from otherValue.primaryKey.
        primaryKey = getRoleId();
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
        // A null key still sets roleId and its flag, so hasIdentity becomes true.
        setRoleId(primaryKey);
    }

    public java.lang.Long getRoleId() {
        return roleId;
    }

    public void setRoleId(java.lang.Long _roleId) {
        this.roleId = _roleId;
        this.roleIdHasBeenSet = true;
        // Keeps primaryKey in step with the id, so either setter leaves both holding the same
        // Long.
        this.primaryKey = _roleId;
    }

    public boolean roleIdHasBeenSet() {
        return roleIdHasBeenSet;
    }

    public java.lang.String getLabel() {
        return label;
    }

    public void setLabel(java.lang.String _label) {
        this.label = _label;
        this.labelHasBeenSet = true;
    }

    public boolean labelHasBeenSet() {
        return labelHasBeenSet;
    }

    public int getType() {
        return type;
    }

    public void setType(int _type) {
        this.type = _type;
        this.typeHasBeenSet = true;
    }

    public boolean typeHasBeenSet() {
        return typeHasBeenSet;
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
        buffer.append("roleId=" + getRoleId() + " " + "label=" + getLabel() + " " + "type=" + getType() + " "
                + "domainId=" + getDomainId());
        buffer.append('}');
        return (buffer.toString());
    }

    /**
     * Retourne une indication sur la réelle existence du bean.
     * <p> Le test est réalisé en interrogeant l'indicateur d'affectation de la
     * primaryKey.
     */
    protected boolean hasIdentity() {
        // Reports whether the id setter ran, not whether the id is non-null.
        return (roleIdHasBeenSet);
    }

    /**
     * Compares the attribute values with those of the given object, ignoring the
     * primary key.
     */
    public boolean isIdentical(java.lang.Object that) {
        if (that instanceof RoleValue) {
            RoleValue _that = (RoleValue) that;
            boolean lEquals = true;
            if (this.label == null) {
                // Two null labels match; a non-null label is compared with equals, which returns
                // false when the other label is null.
                lEquals = lEquals && (_that.label == null);
            } else {
                lEquals = lEquals && this.label.equals(_that.label);
            }
            lEquals = lEquals && (this.type == _that.type);
            // Roles with equal label, type and domain but different ids are identical here yet
            // unequal under equals.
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
        if (!(that instanceof RoleValue)) {
            return (false);
        }
        // Delegates to the typed overload, so equals(Object) and equals(RoleValue) always agree.
        return (equals((RoleValue) that));

    }

    public boolean equals(RoleValue that) {
        if (this == that) {
            return (true);
        }
        if (null == that) {
            return (false);
        }
        // Both null or the same Long falls through; one null returns false; two distinct Longs are
        // compared by value.
        if ((this.roleId != that.roleId)) {
            if (this.roleId == null || that.roleId == null) {
                return false;
            }
            if (!this.roleId.equals(that.roleId)) {
                return false;
            }
        }
        // The label uses the same reference-then-value check, so two separate String objects with
        // the same text are equal.
        if ((this.label != that.label)) {
            if (this.label == null || that.label == null) {
                return false;
            }
            if (!this.label.equals(that.label)) {
                return false;
            }
        }
        if (!(this.type == that.type)) {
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
        // Shallow copy: the Long id and the label String are shared with the original, and
        // primitives and flags are copied.
        RoleValue other = (RoleValue) super.clone();
        return other;
    }

    public ReadOnlyRoleValue getReadOnlyRoleValue() {
        // Each call makes a new view over this same instance, so later changes to this object
        // appear through it.
        return new ReadOnlyRoleValue();
    }

    public int hashCode() {
        int result = 17;
        result = 37 * result + (this.roleId != null ? this.roleId.hashCode() : 0);
        result = 37 * result + ((this.label != null) ? this.label.hashCode() : 0);
        // The int type is added as it stands; with a null id, a null label, type 2 and domainId 0
        // the result runs 17, 629, 23273, 861103, 31860811.
        result = 37 * result + this.type;
        // The long domain id is folded to an int by XORing its upper and lower 32 bits.
        result = 37 * result + (int) (this.domainId ^ (this.domainId >>> 32));
        return (result);
    }

    // Provide a project-wide mechanism for the following
    // methods to return the "right" kind of collections or sets.
    // These can be implemented by anyone who needs thread safety or
    // to otherwise deviate from Collections.synchronized* values.

    private static Collection wrapCollection(Collection c) {
        return Collections.synchronizedCollection(c);
    }

    private static Set wrapCollection(Set s) {
        return Collections.synchronizedSet(s);
    }

    private static Collection wrapReadOnly(Collection c) {
        // Returns an unmodifiable view backed by c, so changes to c still show through it.
        return Collections.unmodifiableCollection(c);
    }

    private static Set wrapReadOnly(Set s) {
        return Collections.unmodifiableSet(s);
    }

    /**
     * Read-only view of the enclosing value object.
     */
    private final class ReadOnlyRoleValue implements Cloneable, Serializable {

        private RoleValue underlying() {
            // The view keeps no fields of its own and reads everything through the enclosing
            // object.
            return RoleValue.this;
        }

        public java.lang.Long getRoleId() {
            return underlying().roleId;
        }

        public java.lang.String getLabel() {
            return underlying().label;
        }

        public int getType() {
            return underlying().type;
        }

        public long getDomainId() {
            return underlying().domainId;
        }

        public int hashCode() {
            // Multiplying by 101 keeps a view's hash apart from its target's while equal targets
            // still give equal hashes.
            return (101 * underlying().hashCode());
        }

        public boolean equals(java.lang.Object that) {
            if (that instanceof ReadOnlyRoleValue) {
                return equals((ReadOnlyRoleValue) that);
            }
            return (false);
        }

        public boolean equals(ReadOnlyRoleValue that) {
            if (null == that) {
                return (false);
            }
            // Equality is delegated to the wrapped values, so views over two equal but distinct
            // RoleValue objects are equal.
            return underlying().equals(that.underlying());
        }

    }

}
