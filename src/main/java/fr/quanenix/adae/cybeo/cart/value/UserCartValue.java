package fr.quanenix.adae.cybeo.cart.value;

import fr.quanenix.adae.cybeo.cart.interfaces.UserCartPk;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value Object.
 */

public class UserCartValue implements Serializable, Cloneable {
    // Fields
    // --------------------------------------------------------------------------

    /**
     * Identifier: */
    private String login;
    /**
     * Each HasBeenSet flag marks a field as explicitly assigned, even to null, apart from still
     * holding its default.
     */
    private boolean loginHasBeenSet = false;

    /**
     * Identifier: */
    private Long objectId;
    private boolean objectIdHasBeenSet = false;

    private String label;
    private boolean labelHasBeenSet = false;

    private Integer position;
    private boolean positionHasBeenSet = false;

    /**
     * Kept in step with login and objectId by their setters, so the key never needs rebuilding
     * after those setters run.
     */
    private UserCartPk primaryKey;

    // Constructors
    // --------------------------------------------------------------------------

    /**
     * Default constructor. Creates a new instance of Value with unknown field values.
     */
    public UserCartValue() {
        // Created before any setter runs, because setLogin and setObjectId write through to it.
        primaryKey = new UserCartPk();
    }

    /**
     * Creates a new instance of Value with the given field values.
     */
    public UserCartValue(String login, Long objectId, String label, Integer position) {
        // Setters go through the write-through path, so every flag is true and the key already
        // holds login and objectId; the next line then replaces that key with a fresh one holding
        // the same values.
        primaryKey = new UserCartPk();
        setLogin(login);        setObjectId(objectId);        setLabel(label);        setPosition(position);

        primaryKey = new UserCartPk(getLogin(), getObjectId());    }

    /**
     * Creates a new instance of Value with the values of the other Value record.
     * 
     * @param otherValue An instance of the other value to copy values of.
     */
    public UserCartValue(UserCartValue otherValue) {
        // Copies the raw fields and marks every field as set whatever the other object's flags
        // were; the other object is required to be non-null.
        login = otherValue.login;        loginHasBeenSet = true;
        objectId = otherValue.objectId;        objectIdHasBeenSet = true;
        label = otherValue.label;        labelHasBeenSet = true;
        position = otherValue.position;        positionHasBeenSet = true;
        // A new key object, so later changes to this copy never reach the other object's key.
        primaryKey = new UserCartPk(getLogin(), getObjectId());    }

    public UserCartPk getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(UserCartPk primaryKey) {
        // The given key object becomes the shared key; the setters below write its values back
        // into it and mark login and objectId as set. A null key throws NullPointerException.
        this.primaryKey = primaryKey;
        setLogin(primaryKey.login);        setObjectId(primaryKey.objectId);
    }

    // Getter/Setter Methods
    // --------------------------------------------------------------------------

    /**
     * Get the login field value.
     * 
     */
    public String getLogin() {
        return login;
    }

    /**
     * Set the login field value.
     * 
     * @param login The new value of the field.
     */
    public void setLogin(String login) {
  	  // The key is updated too, so getPrimaryKey always reflects the current login.
  	  this.login = login; loginHasBeenSet = true;      primaryKey.setLogin(login);	
    }

    /**
      * @return true if the field has been set.
      */

    public boolean loginHasBeenSet() {
        return loginHasBeenSet;
    }

    /**
     * Get the objectId field value.
     * 
     */
    public Long getObjectId() {
        return objectId;
    }

    /**
     * Set the objectId field value.
     * 
     * @param objectId The new value of the field.
     */
    public void setObjectId(Long objectId) {
  	  // The key is updated too, so getPrimaryKey always reflects the current objectId.
  	  this.objectId = objectId; objectIdHasBeenSet = true;      primaryKey.setObjectId(objectId);	
    }

    /**
      * @return true if the field has been set.
      */

    public boolean objectIdHasBeenSet() {
        return objectIdHasBeenSet;
    }

    /**
     * Get the label field value.
     * 
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set the label field value.
     * 
     * @param label The new value of the field.
     */
    public void setLabel(String label) {
  	  // Label is not part of the key, so only the field and its flag change.
  	  this.label = label; labelHasBeenSet = true;      	
    }

    /**
      * @return true if the field has been set.
      */

    public boolean labelHasBeenSet() {
        return labelHasBeenSet;
    }

    /**
     * Get the position field value.
     * 
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * Set the position field value.
     * 
     * @param position The new value of the field.
     */
    public void setPosition(Integer position) {
  	  this.position = position; positionHasBeenSet = true;      	
    }

    /**
      * @return true if the field has been set.
      */

    public boolean positionHasBeenSet() {
        return positionHasBeenSet;
    }

    // Other Methods
    // --------------------------------------------------------------------------

    /**
     * Returns a string representation of the value.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer
                ().append("login=").append(getLogin()).append(" ").append
              ("objectId=").append(getObjectId()).append(" ").append
              ("label=").append(getLabel()).append(" ").append
              ("position=").append(getPosition())
        .toString());
        str.append('}');
        return str.toString();
    }

    /**
     * @return true if the value record has its identity (primary key) fields set.
     */
    protected boolean hasIdentity() {
        // True only when both key fields were assigned, even if one was assigned null.
        boolean ret = true;

        ret &= loginHasBeenSet;
        ret &= objectIdHasBeenSet;
        return ret;
    }

    /**
     * Determines whether another object is equal to this Value object. The result is
     * <code>true</code> if the argument is not null and is a Value object of the same type
     * and with the same non-identifier field values as this object.
     * @param other the object to compare.
     * @return <code>true</code> if the objects are the same, <code>false</code> otherwise.
     */
    public boolean isIdentical(Object other) {
        // Compares only label and position; two values with different keys can still be identical.
        if (other instanceof UserCartValue) {
            UserCartValue that = (UserCartValue) other;
            boolean lEquals = true;

            if( this.label == null ) {
          	 lEquals = lEquals && ( that.label == null );	}
      	else {
          	 lEquals = lEquals && this.label.equals( that.label ); }
;
            if( this.position == null ) {
          	 lEquals = lEquals && ( that.position == null );	}
      	else {
          	 lEquals = lEquals && this.position.equals( that.position ); }
;

            return lEquals;
        }
        return false;
    }

    /**
      * Indicates whether some other object is "equal to" this one.
      * @return true if this object is the same as the obj argument; false otherwise.
      */
    public boolean equals(Object other) {
        // Casting selects the typed overload below instead of recursing into this method.
        if (!(other instanceof UserCartValue)) {
            return false;
        }
        return this.equals((UserCartValue) other);
    }

    /**
     * Indicates whether some other value object is "equal to" this one. Two objects
     * are considered equal if they are both Value objects of the same type and
     * have identical identifiers and field values.
     * 
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    public boolean equals(UserCartValue that) {
        if (this == that) {
            return true;
        }

        if (null == that) {
            return false;
        }

        // Reference check first: two nulls or the same object pass without calling equals.
        if( this.login != that.login ) {
            if( this.login == null || that.login == null ) {
                return false; }
            if( !this.login.equals( that.login ) ) {
                return false; }
            }
        if( this.objectId != that.objectId ) {
            if( this.objectId == null || that.objectId == null ) {
                return false; }
            if( !this.objectId.equals( that.objectId ) ) {
                return false; }
            }
        if( this.label != that.label ) {
            if( this.label == null || that.label == null ) {
                return false; }
            if( !this.label.equals( that.label ) ) {
                return false; }
            }
        if( this.position != that.position ) {
            if( this.position == null || that.position == null ) {
                return false; }
            if( !this.position.equals( that.position ) ) {
                return false; }
            }
        // All four fields match, but the set flags and primaryKey object are never compared.
        return true;
    }

    /**
     * Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object.
     * The general intent is that, for any object x, the expression:
     * <blockquote>
     * <pre>
     * x.clone() != x
     * </pre></blockquote>
     * will be true, and that the expression:
     * <blockquote>
     * <pre>
     * x.clone().getClass() == x.getClass()
     * </pre></blockquote>
     * will be true, but these are not absolute requirements. While it is typically the case that:
     * <blockquote>
     * <pre>
     * x.clone().equals(x)
     * </pre></blockquote>
     * will be true, this is not an absolute requirement.
     * <p>
     * By convention, the returned object should be obtained by calling super.clone. If a class and all of its
     * superclasses (except Object) obey this convention, it will be the case that
     * <blockquote>
     * <pre>
     * x.clone().getClass() == x.getClass()
     * </pre></blockquote>
     * <p>
     * By convention, the object returned by this method should be independent of this object (which is being cloned).
     * To achieve this independence, it may be necessary to modify one or more fields of the object returned by super.clone
     * before returning it. Typically, this means copying any mutable objects that comprise the internal "deep structure"
     * of the object being cloned and replacing the references to these objects with references to the copies. If a class
     * contains only primitive fields or references to immutable objects, then it is usually the case that no fields in the
     * object returned by super.clone need to be modified.
     * <p>
     * The method clone for class Object performs a specific cloning operation. First, if the class of this object does not
     * implement the interface Cloneable, then a CloneNotSupportedException is thrown. Note that all arrays are considered
     * to implement the interface Cloneable. Otherwise, this method creates a new instance of the class of this object and
     * initializes all its fields with exactly the contents of the corresponding fields of this object, as if by assignment;
     * the contents of the fields are not themselves cloned. Thus, this method performs a "shallow copy" of this object, not
     * a "deep copy" operation.
     * <p>
     * The class Object does not itself implement the interface Cloneable, so calling the clone method on an object whose
     * class is Object will result in throwing an exception at run time.
     * Overrides: clone in class Object
     * @return a clone of this instance.
     * @exception CloneNotSupportedException - if the object's class does not support the Cloneable interface. Subclasses that
     * override the clone method can also throw this exception to indicate that an instance cannot be cloned.
     */
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy apart from the key: the clone gets its own primaryKey object, so a setter
        // on login or objectId in one copy never changes the other's key.
        UserCartValue other = (UserCartValue) super.clone();
        other.primaryKey = new UserCartPk(getLogin(), getObjectId());
        return other;
    }

    /**
     * Creates and returns a copy of the read-only wrapper of this object.
     * @return a copy of this object.
     */
    public ReadOnlyUserCartValue getReadOnlyUserCartValue() {
        // The wrapper reads this object's fields live, so later changes show through; it is a
        // view, not a snapshot.
        return new ReadOnlyUserCartValue();
    }

    /**
     * Override hashCode so that two equivalent objects return the same value.
     * @return A hash code value.
     */
    public int hashCode() {
        // 17 = prime
        int result = 17;

        // Multiply-and-add over all four fields in the same set that equals compares, so equal
        // values hash alike; a null field contributes 0.
        result = 37 * result + (login != null ? login.hashCode() : 0);        result = 37 * result + (objectId != null ? objectId.hashCode() : 0);        result = 37 * result + (label != null ? label.hashCode() : 0);        result = 37 * result + (position != null ? position.hashCode() : 0);
        return result;
    }

    // Static Methods
    // --------------------------------------------------------------------------

    private static Collection wrapCollection(Collection input) {
        // Each helper wraps the given collection instead of copying it, so the caller's collection
        // and the wrapper share contents.
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    }

    /**
     * Read-only view of this value object.
     */
    private final class ReadOnlyUserCartValue implements Cloneable, Serializable {
        /**
         * Returns the parent object.
         */
        private UserCartValue underlying() {
            // Reads go straight to the enclosing value, so the wrapper has no state of its own.
            return UserCartValue.this;
        }

        /**
         * Returns the login field value.
         */
        public String getLogin() {
            return underlying().login;
        }

        /**
         * Returns the objectId field value.
         */
        public Long getObjectId() {
            return underlying().objectId;
        }

        /**
         * Returns the label field value.
         */
        public String getLabel() {
            return underlying().label;
        }

        /**
         * Returns the position field value.
         */
        public Integer getPosition() {
            return underlying().position;
        }

        /**
         * Override hashCode so that two equivalent objects return the same value.
         * @return A hash code value.
         */
        public int hashCode() {
            final int prime = 101;
            // Derived only from the enclosing value's hash, consistent with equals below comparing
            // those values.
            return prime * underlying().hashCode();
        }
        /**
          * Indicates whether some other object is "equal to" this one.
          * @return true if this object is the same as the obj argument; false otherwise.
          */
         public boolean equals(Object o) {
        	// Casting selects the typed overload below instead of recursing into this method.
        	if (!(o instanceof ReadOnlyUserCartValue)) return false;

            return this.equals((ReadOnlyUserCartValue) o);
         }

         public boolean equals(ReadOnlyUserCartValue that) {
        	if (null == that) return false;

            // Two wrappers are equal when their enclosing values are equal, not only when they
            // wrap the same object.
            return this.underlying().equals(that.underlying());
        }
    }

} // Value
