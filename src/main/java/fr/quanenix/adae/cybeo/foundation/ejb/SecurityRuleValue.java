/*
 * Holds one security rule as a mutable, serializable value object: a nullable rule id, subject,
 * content and role ids with their int type codes, creation and modification stamps, start and end
 * dates, createdBy and modifiedBy ids, and a domain id. Each setter also raises a matching
 * HasBeenSet flag so callers can tell which fields were supplied, and setting the rule id keeps
 * primaryKey equal to it. equals and hashCode cover all seventeen data fields but neither
 * primaryKey nor the flags, while isIdentical leaves out the rule id and domainId. A private inner
 * class offers a getter-only view that reads the live fields of its owning instance.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

/**
 * No field is validated: any long or int, including zero or negatives, and a null id or Date are
 * stored as given.
 */
public class SecurityRuleValue implements java.io.Serializable, Cloneable {
   /**
    * Each data field is paired with a HasBeenSet flag that starts false and turns true through its
    * setter or the two value-taking constructors; it records that a value was supplied, not that
    * it differs from the default, so setting subjectId to 0 still raises the flag.
    */
   private Long securityRuleId;
   private boolean securityRuleIdHasBeenSet = false;
   private long subjectId;
   private boolean subjectIdHasBeenSet = false;
   private long contentId;
   private boolean contentIdHasBeenSet = false;
   private long roleId;
   private boolean roleIdHasBeenSet = false;
   /**
    * subjectType and contentType are plain int codes with no range enforced here.
    */
   private int subjectType;
   private boolean subjectTypeHasBeenSet = false;
   private int contentType;
   private boolean contentTypeHasBeenSet = false;
   /**
    * Each date is held twice, as milliseconds and as a Date; they are set separately and nothing
    * here keeps them consistent, which is why equals and hashCode check both forms.
    */
   private long dateCreatedInMilli;
   private boolean dateCreatedInMilliHasBeenSet = false;
   private Date dateCreated;
   private boolean dateCreatedHasBeenSet = false;
   private long dateModifiedInMilli;
   private boolean dateModifiedInMilliHasBeenSet = false;
   private Date dateModified;
   private boolean dateModifiedHasBeenSet = false;
   private long startDateInMilli;
   private boolean startDateInMilliHasBeenSet = false;
   private Date startDate;
   private boolean startDateHasBeenSet = false;
   private long endDateInMilli;
   private boolean endDateInMilliHasBeenSet = false;
   private Date endDate;
   private boolean endDateHasBeenSet = false;
   private long createdBy;
   private boolean createdByHasBeenSet = false;
   private long modifiedBy;
   private boolean modifiedByHasBeenSet = false;
   private long domainId;
   private boolean domainIdHasBeenSet = false;

   /**
    * Mirror of securityRuleId, kept in step by setSecurityRuleId and setPrimaryKey; it is left out
    * of equals, hashCode and toString.
    */
   private Long primaryKey;

   /**
    * Leaves every field at its default and every flag false, so hasIdentity returns false and
    * primaryKey is null until an id is set.
    */
   public SecurityRuleValue() {
   }

   /**
    * Goes through the setters, so all seventeen flags end up true even when a null id or Date is
    * passed.
    */
   public SecurityRuleValue(Long securityRuleId, long subjectId, long contentId, long roleId, int subjectType, int contentType, long dateCreatedInMilli, Date dateCreated, long dateModifiedInMilli, Date dateModified, long startDateInMilli, Date startDate, long endDateInMilli, Date endDate, long createdBy, long modifiedBy, long domainId) {
      // setSecurityRuleId runs first and already copies the id into primaryKey, so the later
      // assignment stores the same value.
      this.setSecurityRuleId(securityRuleId);
      this.setSubjectId(subjectId);
      this.setContentId(contentId);
      this.setRoleId(roleId);
      this.setSubjectType(subjectType);
      this.setContentType(contentType);
      this.setDateCreatedInMilli(dateCreatedInMilli);
      this.setDateCreated(dateCreated);
      this.setDateModifiedInMilli(dateModifiedInMilli);
      this.setDateModified(dateModified);
      this.setStartDateInMilli(startDateInMilli);
      this.setStartDate(startDate);
      this.setEndDateInMilli(endDateInMilli);
      this.setEndDate(endDate);
      this.setCreatedBy(createdBy);
      this.setModifiedBy(modifiedBy);
      this.setDomainId(domainId);
      primaryKey=getSecurityRuleId();
   }

   /**
    * Copies fields directly rather than through setters and marks each flag true whatever the
    * source's flags were, so a copy of a default-constructed value reports every field as set.
    * Date fields are copied as references, so copy and source share the same Date objects; a null
    * otherValue throws NullPointerException at the first read.
    */
   public SecurityRuleValue(SecurityRuleValue otherValue) {
      this.securityRuleId = otherValue.securityRuleId;
      this.securityRuleIdHasBeenSet = true;
      this.subjectId = otherValue.subjectId;
      this.subjectIdHasBeenSet = true;
      this.contentId = otherValue.contentId;
      this.contentIdHasBeenSet = true;
      this.roleId = otherValue.roleId;
      this.roleIdHasBeenSet = true;
      this.subjectType = otherValue.subjectType;
      this.subjectTypeHasBeenSet = true;
      this.contentType = otherValue.contentType;
      this.contentTypeHasBeenSet = true;
      this.dateCreatedInMilli = otherValue.dateCreatedInMilli;
      this.dateCreatedInMilliHasBeenSet = true;
      this.dateCreated = otherValue.dateCreated;
      this.dateCreatedHasBeenSet = true;
      this.dateModifiedInMilli = otherValue.dateModifiedInMilli;
      this.dateModifiedInMilliHasBeenSet = true;
      this.dateModified = otherValue.dateModified;
      this.dateModifiedHasBeenSet = true;
      this.startDateInMilli = otherValue.startDateInMilli;
      this.startDateInMilliHasBeenSet = true;
      this.startDate = otherValue.startDate;
      this.startDateHasBeenSet = true;
      this.endDateInMilli = otherValue.endDateInMilli;
      this.endDateInMilliHasBeenSet = true;
      this.endDate = otherValue.endDate;
      this.endDateHasBeenSet = true;
      this.createdBy = otherValue.createdBy;
      this.createdByHasBeenSet = true;
      this.modifiedBy = otherValue.modifiedBy;
      this.modifiedByHasBeenSet = true;
      this.domainId = otherValue.domainId;
      this.domainIdHasBeenSet = true;
      primaryKey=getSecurityRuleId();
      }

   /**
    * Returns whatever setSecurityRuleId or setPrimaryKey last stored; null for a
    * default-constructed value.
    */
   public Long getPrimaryKey() {
      return this.primaryKey;
   }

   /**
    * Writes the key, then routes through setSecurityRuleId, which raises the id flag and writes
    * primaryKey again, so afterwards both fields hold the argument; passing null clears both yet
    * still marks the id as set.
    */
   public void setPrimaryKey(Long primaryKey) {
      this.primaryKey=primaryKey;
      this.setSecurityRuleId(primaryKey);
   }

   public Long getSecurityRuleId() {
      return this.securityRuleId;
   }
   /**
    * Also overwrites primaryKey, so changing the id through either setter keeps the two equal.
    */
   public void setSecurityRuleId(Long securityRuleId) {
      this.securityRuleId = securityRuleId;
      this.securityRuleIdHasBeenSet = true;
      primaryKey = this.securityRuleId;
   }

   public boolean securityRuleIdHasBeenSet() {
      return securityRuleIdHasBeenSet;
   }
   public long getSubjectId() {
      return this.subjectId;
   }
   public void setSubjectId(long subjectId) {
      this.subjectId = subjectId;
      this.subjectIdHasBeenSet = true;
   }

   public boolean subjectIdHasBeenSet() {
      return subjectIdHasBeenSet;
   }
   public long getContentId() {
      return this.contentId;
   }
   public void setContentId(long contentId) {
      this.contentId = contentId;
      this.contentIdHasBeenSet = true;
   }

   public boolean contentIdHasBeenSet() {
      return contentIdHasBeenSet;
   }
   public long getRoleId() {
      return this.roleId;
   }
   public void setRoleId(long roleId) {
      this.roleId = roleId;
      this.roleIdHasBeenSet = true;
   }

   public boolean roleIdHasBeenSet() {
      return roleIdHasBeenSet;
   }
   public int getSubjectType() {
      return this.subjectType;
   }
   public void setSubjectType(int subjectType) {
      this.subjectType = subjectType;
      this.subjectTypeHasBeenSet = true;
   }

   public boolean subjectTypeHasBeenSet() {
      return subjectTypeHasBeenSet;
   }
   public int getContentType() {
      return this.contentType;
   }
   public void setContentType(int contentType) {
      this.contentType = contentType;
      this.contentTypeHasBeenSet = true;
   }

   public boolean contentTypeHasBeenSet() {
      return contentTypeHasBeenSet;
   }
   public long getDateCreatedInMilli() {
      return this.dateCreatedInMilli;
   }
   public void setDateCreatedInMilli(long dateCreatedInMilli) {
      this.dateCreatedInMilli = dateCreatedInMilli;
      this.dateCreatedInMilliHasBeenSet = true;
   }

   public boolean dateCreatedInMilliHasBeenSet() {
      return dateCreatedInMilliHasBeenSet;
   }
   public Date getDateCreated() {
      return this.dateCreated;
   }
   public void setDateCreated(Date dateCreated) {
      this.dateCreated = dateCreated;
      this.dateCreatedHasBeenSet = true;
   }

   public boolean dateCreatedHasBeenSet() {
      return dateCreatedHasBeenSet;
   }
   public long getDateModifiedInMilli() {
      return this.dateModifiedInMilli;
   }
   public void setDateModifiedInMilli(long dateModifiedInMilli) {
      this.dateModifiedInMilli = dateModifiedInMilli;
      this.dateModifiedInMilliHasBeenSet = true;
   }

   public boolean dateModifiedInMilliHasBeenSet() {
      return dateModifiedInMilliHasBeenSet;
   }
   public Date getDateModified() {
      return this.dateModified;
   }
   public void setDateModified(Date dateModified) {
      this.dateModified = dateModified;
      this.dateModifiedHasBeenSet = true;
   }

   public boolean dateModifiedHasBeenSet() {
      return dateModifiedHasBeenSet;
   }
   public long getStartDateInMilli() {
      return this.startDateInMilli;
   }
   public void setStartDateInMilli(long startDateInMilli) {
      this.startDateInMilli = startDateInMilli;
      this.startDateInMilliHasBeenSet = true;
   }

   public boolean startDateInMilliHasBeenSet() {
      return startDateInMilliHasBeenSet;
   }
   public Date getStartDate() {
      return this.startDate;
   }
   public void setStartDate(Date startDate) {
      this.startDate = startDate;
      this.startDateHasBeenSet = true;
   }

   public boolean startDateHasBeenSet() {
      return startDateHasBeenSet;
   }
   public long getEndDateInMilli() {
      return this.endDateInMilli;
   }
   public void setEndDateInMilli(long endDateInMilli) {
      this.endDateInMilli = endDateInMilli;
      this.endDateInMilliHasBeenSet = true;
   }

   public boolean endDateInMilliHasBeenSet() {
      return endDateInMilliHasBeenSet;
   }
   public Date getEndDate() {
      return this.endDate;
   }
   public void setEndDate(Date endDate) {
      this.endDate = endDate;
      this.endDateHasBeenSet = true;
   }

   public boolean endDateHasBeenSet() {
      return endDateHasBeenSet;
   }
   public long getCreatedBy() {
      return this.createdBy;
   }
   public void setCreatedBy(long createdBy) {
      this.createdBy = createdBy;
      this.createdByHasBeenSet = true;
   }

   public boolean createdByHasBeenSet() {
      return createdByHasBeenSet;
   }
   public long getModifiedBy() {
      return this.modifiedBy;
   }
   public void setModifiedBy(long modifiedBy) {
      this.modifiedBy = modifiedBy;
      this.modifiedByHasBeenSet = true;
   }

   public boolean modifiedByHasBeenSet() {
      return modifiedByHasBeenSet;
   }
   public long getDomainId() {
      return this.domainId;
   }
   public void setDomainId(long domainId) {
      this.domainId = domainId;
      this.domainIdHasBeenSet = true;
   }

   public boolean domainIdHasBeenSet() {
      return domainIdHasBeenSet;
   }

   /**
    * Builds "{name=value ...}" with single spaces between pairs in declaration order, for example
    * "{securityRuleId=7 subjectId=...}" for id 7; a null id or Date appends as "null", and
    * primaryKey and the flags are not shown.
    */
   public String toString() {
      StringBuffer str = new StringBuffer("{");
      str.append(new StringBuffer().append("securityRuleId=").append(getSecurityRuleId()).append(" ").append("subjectId=").append(getSubjectId()).append(" ").append("contentId=").append(getContentId()).append(" ").append("roleId=").append(getRoleId()).append(" ").append("subjectType=").append(getSubjectType()).append(" ").append("contentType=").append(getContentType()).append(" ").append("dateCreatedInMilli=").append(getDateCreatedInMilli()).append(" ").append("dateCreated=").append(getDateCreated()).append(" ").append("dateModifiedInMilli=").append(getDateModifiedInMilli()).append(" ").append("dateModified=").append(getDateModified()).append(" ").append("startDateInMilli=").append(getStartDateInMilli()).append(" ").append("startDate=").append(getStartDate()).append(" ").append("endDateInMilli=").append(getEndDateInMilli()).append(" ").append("endDate=").append(getEndDate()).append(" ").append("createdBy=").append(getCreatedBy()).append(" ").append("modifiedBy=").append(getModifiedBy()).append(" ").append("domainId=").append(getDomainId()).toString());
      str.append('}');
      return str.toString();
   }

   /**
    * True once an id has been given through a setter or a value-taking constructor, even if that
    * id is null; the default constructor leaves it false.
    */
   protected boolean hasIdentity() {
      return this.securityRuleIdHasBeenSet;
   }

   /**
    * Compares content only: the rule id and domainId are not checked, so two rules differing only
    * in id are identical here while equals reports them different. Returns false for null or any
    * other type.
    */
   public boolean isIdentical(Object other) {
      if(other instanceof SecurityRuleValue) {
         SecurityRuleValue that = (SecurityRuleValue) other;
         boolean lEquals = true;
         // The flag accumulates, so after one mismatch the remaining comparisons still run but the
         // result stays false.
         lEquals = lEquals && this.subjectId == that.subjectId;
         lEquals = lEquals && this.contentId == that.contentId;
         lEquals = lEquals && this.roleId == that.roleId;
         lEquals = lEquals && this.subjectType == that.subjectType;
         lEquals = lEquals && this.contentType == that.contentType;
         lEquals = lEquals && this.dateCreatedInMilli == that.dateCreatedInMilli;
         // A null Date matches only a null Date; otherwise Date.equals decides, comparing
         // millisecond times and returning false for a null argument.
         if(this.dateCreated == null) {
            lEquals = lEquals && that.dateCreated == null;
         } else {
            lEquals = lEquals && this.dateCreated.equals(that.dateCreated);
         }

         lEquals = lEquals && this.dateModifiedInMilli == that.dateModifiedInMilli;
         if(this.dateModified == null) {
            lEquals = lEquals && that.dateModified == null;
         } else {
            lEquals = lEquals && this.dateModified.equals(that.dateModified);
         }

         lEquals = lEquals && this.startDateInMilli == that.startDateInMilli;
         if(this.startDate == null) {
            lEquals = lEquals && that.startDate == null;
         } else {
            lEquals = lEquals && this.startDate.equals(that.startDate);
         }

         lEquals = lEquals && this.endDateInMilli == that.endDateInMilli;
         if(this.endDate == null) {
            lEquals = lEquals && that.endDate == null;
         } else {
            lEquals = lEquals && this.endDate.equals(that.endDate);
         }

         lEquals = lEquals && this.createdBy == that.createdBy;
         lEquals = lEquals && this.modifiedBy == that.modifiedBy;
         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Narrows the argument and hands it to the typed overload; null fails the instanceof test and
    * yields false.
    */
   public boolean equals(Object other) {
      if(!(other instanceof SecurityRuleValue)) {
         return false;
      } else {
         return this.equals((SecurityRuleValue) other);
      }
   }

   /**
    * Compares all seventeen data fields, including the id and domainId but not primaryKey or the
    * flags, and returns false at the first difference.
    */
   public boolean equals(SecurityRuleValue that) {
      if(this == that) {
         return true;
      } else if(null == that) {
         return false;
      } else {
         // This != compares Long references: the same reference or two nulls pass straight on, a
         // single null fails, and two distinct Long objects fall through to equals, so two
         // separate Longs both holding 1000 still count as equal.
         if(this.securityRuleId != that.securityRuleId) {
            if(this.securityRuleId == null || that.securityRuleId == null) {
               return false;
            }

            if(!this.securityRuleId.equals(that.securityRuleId)) {
               return false;
            }
         }

         // Primitive fields compare by value, in declaration order.
         if(this.subjectId != that.subjectId) {
            return false;
         } else if(this.contentId != that.contentId) {
            return false;
         } else if(this.roleId != that.roleId) {
            return false;
         } else if(this.subjectType != that.subjectType) {
            return false;
         } else if(this.contentType != that.contentType) {
            return false;
         } else if(this.dateCreatedInMilli != that.dateCreatedInMilli) {
            return false;
         } else {
            // Same null-safe pattern for each Date: equal references pass, a single null fails,
            // otherwise Date.equals compares the times.
            if(this.dateCreated != that.dateCreated) {
               if(this.dateCreated == null || that.dateCreated == null) {
                  return false;
               }

               if(!this.dateCreated.equals(that.dateCreated)) {
                  return false;
               }
            }

            if(this.dateModifiedInMilli != that.dateModifiedInMilli) {
               return false;
            } else {
               if(this.dateModified != that.dateModified) {
                  if(this.dateModified == null || that.dateModified == null) {
                     return false;
                  }

                  if(!this.dateModified.equals(that.dateModified)) {
                     return false;
                  }
               }

               if(this.startDateInMilli != that.startDateInMilli) {
                  return false;
               } else {
                  if(this.startDate != that.startDate) {
                     if(this.startDate == null || that.startDate == null) {
                        return false;
                     }

                     if(!this.startDate.equals(that.startDate)) {
                        return false;
                     }
                  }

                  if(this.endDateInMilli != that.endDateInMilli) {
                     return false;
                  } else {
                     if(this.endDate != that.endDate) {
                        if(this.endDate == null || that.endDate == null) {
                           return false;
                        }

                        if(!this.endDate.equals(that.endDate)) {
                           return false;
                        }
                     }

                     // domainId is checked here even though isIdentical leaves it out.
                     if(this.createdBy != that.createdBy) {
                        return false;
                     } else if(this.modifiedBy != that.modifiedBy) {
                        return false;
                     } else if(this.domainId != that.domainId) {
                        return false;
                     } else {
                        return true;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Object.clone makes a shallow copy: primitives, flags and primaryKey are duplicated, while the
    * Long id and the four Date objects are shared with the original.
    */
   public Object clone() throws CloneNotSupportedException {
      SecurityRuleValue other = (SecurityRuleValue) super.clone();
      return other;
   }

   /**
    * Creates a new view on each call; the view reads this instance's fields when its getters run,
    * so later setter calls show through it.
    */
   public ReadOnlySecurityRuleValue getReadOnlySecurityRuleValue() {
      return new ReadOnlySecurityRuleValue();
   }

   /**
    * Combines the same seventeen fields as equals, so equal values hash alike. Starting at 17,
    * each step multiplies by 37 and adds the next field's hash, with int overflow wrapping
    * silently. Each long folds as its low 32 bits xor its high 32 bits: subjectId 5 gives 5, while
    * 4294967297 (high 1, low 1) gives 0.
    */
   public int hashCode() {
      int result = 17;
      result = 37 * result + (this.securityRuleId != null ? this.securityRuleId.hashCode() : 0);
      result = 37 * result + (int) (this.subjectId ^ this.subjectId >>> 32);
      result = 37 * result + (int) (this.contentId ^ this.contentId >>> 32);
      result = 37 * result + (int) (this.roleId ^ this.roleId >>> 32);
      result = 37 * result + (this.subjectType);
      result = 37 * result + (this.contentType);
      result = 37 * result + (int) (this.dateCreatedInMilli ^ this.dateCreatedInMilli >>> 32);
      result = 37 * result + (this.dateCreated != null ? this.dateCreated.hashCode() : 0);
      result = 37 * result + (int) (this.dateModifiedInMilli ^ this.dateModifiedInMilli >>> 32);
      result = 37 * result + (this.dateModified != null ? this.dateModified.hashCode() : 0);
      result = 37 * result + (int) (this.startDateInMilli ^ this.startDateInMilli >>> 32);
      result = 37 * result + (this.startDate != null ? this.startDate.hashCode() : 0);
      result = 37 * result + (int) (this.endDateInMilli ^ this.endDateInMilli >>> 32);
      result = 37 * result + (this.endDate != null ? this.endDate.hashCode() : 0);
      result = 37 * result + (int) (this.createdBy ^ this.createdBy >>> 32);
      result = 37 * result + (int) (this.modifiedBy ^ this.modifiedBy >>> 32);
      result = 37 * result + (int) (this.domainId ^ this.domainId >>> 32);
      return result;
   }

   /**
    * Returns a synchronized wrapper backed by the given collection; the Set overload is chosen
    * only when the argument's compile-time type is Set.
    */
   private static Collection wrapCollection(Collection input) {
      return Collections.synchronizedCollection(input);
   }

   private static Set wrapCollection(Set input) {
      return Collections.synchronizedSet(input);
   }

   /**
    * Returns an unmodifiable view backed by input: writes through it throw
    * UnsupportedOperationException, but later changes to input stay visible.
    */
   private static Collection wrapReadOnly(Collection input) {
      return Collections.unmodifiableCollection(input);
   }

   private static Set wrapReadOnly(Set input) {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Non-static inner class: each instance holds a reference to the SecurityRuleValue that created
    * it and exposes only getters, returning the owner's current fields rather than a snapshot.
    */
   private final class ReadOnlySecurityRuleValue implements Cloneable, Serializable {
      /**
       * Gives equals access to the owning value.
       */
      private SecurityRuleValue underlying() {
         return SecurityRuleValue.this;
      }

      public Long getSecurityRuleId() {
         return SecurityRuleValue.this.securityRuleId;
      }

      public long getSubjectId() {
         return SecurityRuleValue.this.subjectId;
      }

      public long getContentId() {
         return SecurityRuleValue.this.contentId;
      }

      public long getRoleId() {
         return SecurityRuleValue.this.roleId;
      }

      public int getSubjectType() {
         return SecurityRuleValue.this.subjectType;
      }

      public int getContentType() {
         return SecurityRuleValue.this.contentType;
      }

      public long getDateCreatedInMilli() {
         return SecurityRuleValue.this.dateCreatedInMilli;
      }

      /**
       * Returns the owner's Date object itself, not a copy, as do the other Date getters of this
       * view.
       */
      public Date getDateCreated() {
         return SecurityRuleValue.this.dateCreated;
      }

      public long getDateModifiedInMilli() {
         return SecurityRuleValue.this.dateModifiedInMilli;
      }

      public Date getDateModified() {
         return SecurityRuleValue.this.dateModified;
      }

      public long getStartDateInMilli() {
         return SecurityRuleValue.this.startDateInMilli;
      }

      public Date getStartDate() {
         return SecurityRuleValue.this.startDate;
      }

      public long getEndDateInMilli() {
         return SecurityRuleValue.this.endDateInMilli;
      }

      public Date getEndDate() {
         return SecurityRuleValue.this.endDate;
      }

      public long getCreatedBy() {
         return SecurityRuleValue.this.createdBy;
      }

      public long getModifiedBy() {
         return SecurityRuleValue.this.modifiedBy;
      }

      public long getDomainId() {
         return SecurityRuleValue.this.domainId;
      }

      /**
       * Scales the owner's hash by 101, so views of equal owners get equal hashes, matching equals
       * below.
       */
      public int hashCode() {
         return 101 * SecurityRuleValue.this.hashCode();
      }

      /**
       * Only another view can match; passing a SecurityRuleValue returns false even if it is this
       * view's own owner.
       */
      public boolean equals(Object o) {
         if(o instanceof SecurityRuleValue.ReadOnlySecurityRuleValue) {
            return this.equals((SecurityRuleValue.ReadOnlySecurityRuleValue) o);
         } else {
            return false;
         }
      }

      /**
       * Two views are equal when their owners are equal by SecurityRuleValue.equals, which also
       * makes a view equal to itself; null yields false.
       */
      public boolean equals(SecurityRuleValue.ReadOnlySecurityRuleValue that) {
         if(null == that) {
            return false;
         } else {
            return this.underlying().equals(that.underlying());
         }
      }
   }
}
