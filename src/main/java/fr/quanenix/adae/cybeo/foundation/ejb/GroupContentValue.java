/*
 * Serializable value object holding one group-content row: a domain id, a group id, a child id
 * with its integer child type, and a nullable Long id. Each setter records a has-been-set flag
 * beside its field. The id doubles as primaryKey, and setGroupContentId and setPrimaryKey keep the
 * two in step. equals and hashCode cover all five fields, while isIdentical compares everything
 * except the id. getReadOnlyGroupContentValue returns an inner view that reads the live fields of
 * its outer instance rather than a snapshot.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class GroupContentValue
  implements Serializable, Cloneable
{
  /**
   * Nullable id; null means no id is assigned, and equals treats two nulls as matching.
   */
  private Long groupContentId;
  /**
   * Each flag records whether a setter or the copy constructor has written its field, whatever the
   * value; hasIdentity reads only the id flag.
   */
  private boolean groupContentIdHasBeenSet = false;
  private long domainId;
  private boolean domainIdHasBeenSet = false;
  private long groupId;
  private boolean groupIdHasBeenSet = false;
  private long childId;
  private boolean childIdHasBeenSet = false;
  private int childType;
  private boolean childTypeHasBeenSet = false;
  /**
   * Mirror of groupContentId, kept in step by setGroupContentId and setPrimaryKey; it stays null
   * after the no-arg constructor until either one is called.
   */
  private Long primaryKey = null;

  public GroupContentValue()
  {
  }

  /**
   * Goes through the setters, so every has-been-set flag ends true; the last assignment repeats
   * what setGroupContentId already did.
   */
  public GroupContentValue(Long groupContentId, long domainId, long groupId, long childId, int childType)
  {
    setGroupContentId(groupContentId);
    setDomainId(domainId);
    setGroupId(groupId);
    setChildId(childId);
    setChildType(childType);
    this.primaryKey = getGroupContentId();
  }

  /**
   * Copies the fields directly and marks every flag true even when otherValue had left some unset,
   * so the copy reports every field as set. A null otherValue throws NullPointerException at the
   * first read.
   */
  public GroupContentValue(GroupContentValue otherValue)
  {
    this.groupContentId = otherValue.groupContentId;
    this.groupContentIdHasBeenSet = true;
    this.domainId = otherValue.domainId;
    this.domainIdHasBeenSet = true;
    this.groupId = otherValue.groupId;
    this.groupIdHasBeenSet = true;
    this.childId = otherValue.childId;
    this.childIdHasBeenSet = true;
    this.childType = otherValue.childType;
    this.childTypeHasBeenSet = true;
    this.primaryKey = getGroupContentId();
  }

  public Long getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Writes primaryKey, then calls setGroupContentId, which also raises the id flag; passing null
   * clears both and still counts as set.
   */
  public void setPrimaryKey(Long primaryKey) {
    this.primaryKey = primaryKey;
    setGroupContentId(primaryKey);
  }

  public Long getGroupContentId()
  {
    return groupContentId;
  }

  public void setGroupContentId(Long groupContentId)
  {
    this.groupContentId = groupContentId;
    this.groupContentIdHasBeenSet = true;
    this.primaryKey = groupContentId;
  }

  public boolean groupContentIdHasBeenSet() {
    return groupContentIdHasBeenSet;
  }

  public long getDomainId()
  {
    return domainId;
  }

  public void setDomainId(long domainId)
  {
    this.domainId = domainId;
    this.domainIdHasBeenSet = true;
  }

  public boolean domainIdHasBeenSet() {
    return domainIdHasBeenSet;
  }

  public long getGroupId()
  {
    return groupId;
  }

  public void setGroupId(long groupId)
  {
    this.groupId = groupId;
    this.groupIdHasBeenSet = true;
  }

  public boolean groupIdHasBeenSet() {
    return groupIdHasBeenSet;
  }

  public long getChildId()
  {
    return childId;
  }

  public void setChildId(long childId)
  {
    this.childId = childId;
    this.childIdHasBeenSet = true;
  }

  public boolean childIdHasBeenSet() {
    return childIdHasBeenSet;
  }

  public int getChildType()
  {
    return childType;
  }

  public void setChildType(int childType)
  {
    this.childType = childType;
    this.childTypeHasBeenSet = true;
  }

  public boolean childTypeHasBeenSet() {
    return childTypeHasBeenSet;
  }

  /**
   * Builds text such as {groupContentId=7 domainId=1 groupId=2 childId=3 childType=0}; a null id
   * prints as null.
   */
  public String toString()
  {
    StringBuffer str = new StringBuffer("{");
    str.append(
      new StringBuffer()
        .append("groupContentId=").append(getGroupContentId()).append(" ")
        .append("domainId=").append(getDomainId()).append(" ")
        .append("groupId=").append(getGroupId()).append(" ")
        .append("childId=").append(getChildId()).append(" ")
        .append("childType=").append(getChildType()).toString()

    );
    str.append('}');
    return str.toString();
  }

  /**
   * True once the id setter has run, even if it was given null.
   */
  protected boolean hasIdentity()
  {
    return groupContentIdHasBeenSet;
  }

  /**
   * Compares only domain, group, child and child type, so two rows that differ only by id count as
   * identical; any non-GroupContentValue, null included, gives false.
   */
  public boolean isIdentical(Object other) {
    if (other instanceof GroupContentValue) {
      GroupContentValue that = (GroupContentValue)other;
      boolean lEquals = true;
      lEquals = (lEquals) && (this.domainId == that.domainId);
      lEquals = (lEquals) && (this.groupId == that.groupId);
      lEquals = (lEquals) && (this.childId == that.childId);
      lEquals = (lEquals) && (this.childType == that.childType);
      return lEquals;
    }

    return false;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof GroupContentValue))
      return false;
    return equals((GroupContentValue)other);
  }

  public boolean equals(GroupContentValue that) {
    if (this == that) {
      return true;
    }
    if (null == that) {
      return false;
    }
    // Reference check first: the same Long object, or both null, passes straight on. Otherwise a
    // single null fails, and two distinct Longs fall back to value equality.
    if (this.groupContentId != that.groupContentId) {
      if ((this.groupContentId == null) || (that.groupContentId == null)) {
        return false;
      }

      if (!this.groupContentId.equals(that.groupContentId)) {
        return false;
      }

    }

    if (this.domainId != that.domainId) {
      return false;
    }
    if (this.groupId != that.groupId) {
      return false;
    }
    if (this.childId != that.childId) {
      return false;
    }
    if (this.childType != that.childType) {
      return false;
    }
    return true;
  }

  /**
   * Object.clone copies every field one for one, flags and primaryKey included; all are primitives
   * or immutable Long.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    GroupContentValue other = (GroupContentValue)super.clone();

    return other;
  }

  public ReadOnlyGroupContentValue getReadOnlyGroupContentValue() {
    return new ReadOnlyGroupContentValue();
  }

  /**
   * Each long is folded to an int by XORing its high and low halves, as Long.hashCode does. With a
   * null id and every other field zero, the chain runs 17, 629, 23273, 861101, 31860737,
   * 1178847269; a childType of 1 adds one to that last value.
   */
  public int hashCode(){
    int result = 17;
    result = 37 * result + ((this.groupContentId != null) ? this.groupContentId.hashCode() : 0);
    result = 37 * result + (int)(this.domainId ^ this.domainId >>> 32);
    result = 37 * result + (int)(this.groupId ^ this.groupId >>> 32);
    result = 37 * result + (int)(this.childId ^ this.childId >>> 32);
    result = 37 * result + this.childType;
    return result;
  }

  private static Collection wrapCollection(Collection input) {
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
   * View with getters only that reads the outer instance on every call, so later setter calls on
   * the outer value show through.
   */
  private final class ReadOnlyGroupContentValue
    implements Cloneable, Serializable
  {
    private GroupContentValue underlying()
    {
      return GroupContentValue.this;
    }
    public Long getGroupContentId() {
      return GroupContentValue.this.groupContentId;
    }
    public long getDomainId() {
      return GroupContentValue.this.domainId;
    }
    public long getGroupId() {
      return GroupContentValue.this.groupId;
    }
    public long getChildId() {
      return GroupContentValue.this.childId;
    }
    public int getChildType() {
      return GroupContentValue.this.childType;
    }
    /**
     * Scaled by 101, so a view's hash differs from its underlying value's hash while still
     * following it.
     */
    public int hashCode() {
      return 101 * this.underlying().hashCode();
    }

    public boolean equals(Object o) {
      if ((o instanceof GroupContentValue.ReadOnlyGroupContentValue))
        return equals((ReadOnlyGroupContentValue)o);

      return false;
    }

    /**
     * Two views are equal when their underlying values are equal by GroupContentValue.equals.
     */
    public boolean equals(ReadOnlyGroupContentValue that)
    {
      if (null == that) {
        return false;
      }
      return this.underlying().equals(that.underlying());
    }
  }
}
