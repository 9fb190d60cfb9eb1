/*
 * Carries one scorm profile record (an Integer id, a long domain id and a profile string) as a
 * serializable value object. Each setter records in a matching flag that its field was assigned.
 * Setting the id also moves the primary key, so key and id stay equal whichever setter is used.
 * equals and hashCode both cover all three fields, while isIdentical compares only domain and
 * profile, so two records with different ids can match by content. A read-only inner view reads
 * straight from the live object, so later setter calls show through it.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ScormProfilesValue implements Serializable, Cloneable {

    private Integer profileId;
    /**
     * Flags like this one start false and turn true only through the setters or the copy
     * constructor, so callers can ask which fields a partly filled object really carries.
     */
    private boolean profileIdHasBeenSet = false;

    private long domainId;
    private boolean domainIdHasBeenSet = false;

    private String profile;
    private boolean profileHasBeenSet = false;

    /**
     * Mirrors profileId: setProfileId and setPrimaryKey each write both, so the two are equal
     * after any setter call.
     */
    private Integer primaryKey;

    public ScormProfilesValue() {
    }

    /**
     * Runs each setter, so all three flags are true once construction ends.
     */
    public ScormProfilesValue(
        Integer profileId,
        long domainId,
        String profile
    ) {
        this.setProfileId(profileId);
        this.setDomainId(domainId);
        this.setProfile(profile);

        primaryKey = getProfileId();
    }

    /**
     * Copies fields straight from the other object and marks every flag true, even for fields the
     * other object never set; a null argument raises NullPointerException on the first read.
     */
    public ScormProfilesValue(ScormProfilesValue otherValue) {
        this.profileId = otherValue.profileId;
        this.profileIdHasBeenSet = true;

        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;

        this.profile = otherValue.profile;
        this.profileHasBeenSet = true;

        primaryKey = getProfileId();
    }

    public Integer getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Goes through setProfileId, so the id flag is also raised and the key is assigned twice with
     * the same value.
     */
    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
        setProfileId(primaryKey);
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
        profileIdHasBeenSet = true;
        primaryKey = profileId;
    }

    public boolean profileIdHasBeenSet() {
        return profileIdHasBeenSet;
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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
        profileHasBeenSet = true;
    }

    public boolean profileHasBeenSet() {
        return profileHasBeenSet;
    }

    /**
     * Output looks like {profileId=5 domainId=2 profile=null}; a null id or profile prints as the
     * word null.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");

        str.append(new StringBuffer()
            .append("profileId=").append(getProfileId())
            .append(" ")
            .append("domainId=").append(getDomainId())
            .append(" ")
            .append("profile=").append(getProfile())
            .toString());

        str.append('}');

        return str.toString();
    }

    /**
     * Identity here means only that the id setter has run, whatever value it stored, null
     * included.
     */
    protected boolean hasIdentity() {
        return profileIdHasBeenSet&&true;
    }

    /**
     * Ignores profileId: records with ids 5 and 9 but the same domain and profile count as
     * identical here, though equals treats them as different.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ScormProfilesValue) {
            ScormProfilesValue that = (ScormProfilesValue) other;
            boolean lEquals = true;

                lEquals = lEquals && (this.domainId == that.domainId);
                if (this.profile == null) {
                    lEquals = lEquals && (that.profile == null);
                } else {
                    lEquals = lEquals && this.profile.equals(that.profile);
                }

            return lEquals;
        }
        else {
            return false;
        }
    }

    public boolean equals(Object other) {
        if (!(other instanceof ScormProfilesValue)) {
            return false;
        }
        return equals(( ScormProfilesValue ) other);
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. The != test
     * on the Integer compares references, so two distinct Integer objects both holding 500 pass on
     * to equals, which then compares their values.
     */
    public boolean equals(ScormProfilesValue that) {
        if (this == that) {
            return true;
        }

        if (null == that) {
            return false;
        }

        if (this.profileId != that.profileId) {
            if (this.profileId == null || that.profileId == null) {
                return false;
            }

            if (!this.profileId.equals(that.profileId)) {
                return false;
            }
        }

        if (this.domainId != that.domainId) {
            return false;
        }

        if (this.profile != that.profile) {
            if (this.profile == null || that.profile == null) {
                return false;
            }

            if (!this.profile.equals(that.profile)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Object.clone gives a shallow copy with the flags in their current state; the String and
     * Integer are immutable, so sharing them lets neither copy change the other.
     */
    public Object clone() throws CloneNotSupportedException {
        ScormProfilesValue other = ( ScormProfilesValue ) super.clone();

        return other;
    }

    public ReadOnlyScormProfilesValue getReadOnlyScormProfilesValue() {
        return new ReadOnlyScormProfilesValue();
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike. The long is folded by
     * xoring its high half into its low half: domainId 4294967296 (1 shifted left 32) gives
     * 4294967296 ^ 1, whose int cast is 1.
     */
    public int hashCode() {
        int result = 17;

                result = (result * 37) + ((this.profileId != null) ? this.profileId.hashCode() : 0);
                result = (result * 37) + (int) (this.domainId ^ (this.domainId >>> 32));
                result = (result * 37) + ((this.profile != null) ? this.profile.hashCode() : 0);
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
     * Holds no state of its own and reads the enclosing object's fields on each call, so its
     * getters reflect later setter calls. Because it is an inner class, serializing it carries the
     * enclosing object along.
     */
    private final class ReadOnlyScormProfilesValue
        implements Cloneable, Serializable {

        private ScormProfilesValue underlying() {
            return ScormProfilesValue.this;
        }

        public Integer getProfileId() {
            return this.underlying().profileId;
        }

        public long getDomainId() {
            return this.underlying().domainId;
        }

        public String getProfile() {
            return this.underlying().profile;
        }

        /**
         * Scaling by 101 makes a view hash differently from its underlying object, while two views
         * over equal objects still hash alike.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyScormProfilesValue) {
                return equals(( ReadOnlyScormProfilesValue ) o);
            }
            else {
                return false;
            }
        }

        public boolean equals(ReadOnlyScormProfilesValue that) {
            if (null == that) {
                return false;
            }

            return this.underlying().equals(that.underlying());
        }
    }
}
