/*
 * Holds one scorm vocabulary type record as a serializable value object detached from the entity
 * bean that fills it. The record has a Long id plus domain, element and value ids, a rank, a
 * locale, a value, a description and a scorm version. Every setter raises a per-field flag, and
 * setting the id also sets the primary key, so key and id match after any setter. equals and
 * hashCode cover every field, whereas isIdentical leaves out the id and compares content only. A
 * read-only inner view reads the live fields of its enclosing object.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ScormVocabularyTypesValue implements Serializable, Cloneable {

    private Long vocabularyTypeId;
    /**
     * Each HasBeenSet flag starts false and becomes true through the field's setter, the full
     * constructor or the copy constructor. Nothing in the class clears a flag, so it records that
     * a value was assigned at least once, not that the value differs from the default.
     */
    private boolean vocabularyTypeIdHasBeenSet = false;

    private long domainId;
    private boolean domainIdHasBeenSet = false;

    private long elementId;
    private boolean elementIdHasBeenSet = false;

    private long valueId;
    private boolean valueIdHasBeenSet = false;

    /**
     * Primitive fields hold 0 before any setter runs, which can only be told apart from an
     * explicit 0 through the matching flag.
     */
    private int rank;
    private boolean rankHasBeenSet = false;

    private String locale;
    private boolean localeHasBeenSet = false;

    private String value;
    private boolean valueHasBeenSet = false;

    private String description;
    private boolean descriptionHasBeenSet = false;

    private int scormVersion;
    private boolean scormVersionHasBeenSet = false;

    /**
     * Kept equal to vocabularyTypeId by setVocabularyTypeId and setPrimaryKey, so callers can use
     * either name for the same Long.
     */
    private Long primaryKey;

    public ScormVocabularyTypesValue() {
    }

    /**
     * Routes every argument through its setter, so all nine flags end up true; the id setter has
     * already set the primary key before the final line assigns it again.
     */
    public ScormVocabularyTypesValue(
        Long vocabularyTypeId,
        long domainId,
        long elementId,
        long valueId,
        int rank,
        String locale,
        String value,
        String description,
        int scormVersion
    ) {
        this.setVocabularyTypeId(vocabularyTypeId);
        this.setDomainId(domainId);
        this.setElementId(elementId);
        this.setValueId(valueId);
        this.setRank(rank);
        this.setLocale(locale);
        this.setValue(value);
        this.setDescription(description);
        this.setScormVersion(scormVersion);

        primaryKey = getVocabularyTypeId();
    }

    /**
     * Copies raw fields, not flags: all nine flags become true here even if the source left some
     * fields unset. A null source raises NullPointerException on the first read.
     */
    public ScormVocabularyTypesValue(
            ScormVocabularyTypesValue otherValue) {
        this.vocabularyTypeId = otherValue.vocabularyTypeId;
        this.vocabularyTypeIdHasBeenSet = true;

        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;

        this.elementId = otherValue.elementId;
        this.elementIdHasBeenSet = true;

        this.valueId = otherValue.valueId;
        this.valueIdHasBeenSet = true;

        this.rank = otherValue.rank;
        this.rankHasBeenSet = true;

        this.locale = otherValue.locale;
        this.localeHasBeenSet = true;

        this.value = otherValue.value;
        this.valueHasBeenSet = true;

        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;

        this.scormVersion = otherValue.scormVersion;
        this.scormVersionHasBeenSet = true;

        primaryKey = getVocabularyTypeId();
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Delegates to the id setter, so changing the key also raises the id flag, and a null key
     * leaves both the key and the id null.
     */
    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
        setVocabularyTypeId(primaryKey);
    }

    public Long getVocabularyTypeId() {
        return vocabularyTypeId;
    }

    public void setVocabularyTypeId(Long vocabularyTypeId) {
        this.vocabularyTypeId = vocabularyTypeId;
        vocabularyTypeIdHasBeenSet = true;
        primaryKey = vocabularyTypeId;
    }

    public boolean vocabularyTypeIdHasBeenSet() {
        return vocabularyTypeIdHasBeenSet;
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

    public long getElementId() {
        return elementId;
    }

    public void setElementId(long elementId) {
        this.elementId = elementId;
        elementIdHasBeenSet = true;
    }

    public boolean elementIdHasBeenSet() {
        return elementIdHasBeenSet;
    }

    public long getValueId() {
        return valueId;
    }

    public void setValueId(long valueId) {
        this.valueId = valueId;
        valueIdHasBeenSet = true;
    }

    public boolean valueIdHasBeenSet() {
        return valueIdHasBeenSet;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
        rankHasBeenSet = true;
    }

    public boolean rankHasBeenSet() {
        return rankHasBeenSet;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
        localeHasBeenSet = true;
    }

    public boolean localeHasBeenSet() {
        return localeHasBeenSet;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        valueHasBeenSet = true;
    }

    public boolean valueHasBeenSet() {
        return valueHasBeenSet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return descriptionHasBeenSet;
    }

    public int getScormVersion() {
        return scormVersion;
    }

    public void setScormVersion(int scormVersion) {
        this.scormVersion = scormVersion;
        scormVersionHasBeenSet = true;
    }

    public boolean scormVersionHasBeenSet() {
        return scormVersionHasBeenSet;
    }

    /**
     * Fields are joined in declaration order and separated by spaces, giving for example
     * {vocabularyTypeId=7 domainId=1 ... scormVersion=2}; null strings and a null id print as
     * null.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");

        str.append(new StringBuffer()
            .append("vocabularyTypeId=").append(getVocabularyTypeId()).append(" ")
            .append("domainId=").append(getDomainId()).append(" ")
            .append("elementId=").append(getElementId()).append(" ")
            .append("valueId=").append(getValueId()).append(" ")
            .append("rank=").append(getRank()).append(" ")
            .append("locale=").append(getLocale()).append(" ")
            .append("value=").append(getValue()).append(" ")
            .append("description=").append(getDescription()).append(" ")
            .append("scormVersion=").append(getScormVersion())
            .toString());

        str.append('}');

        return str.toString();
    }

    /**
     * True once the id setter has run, even if it stored null.
     */
    protected boolean hasIdentity() {
        return vocabularyTypeIdHasBeenSet&&true;
    }

    /**
     * Compares every field except vocabularyTypeId, so a record with id 7 and one with no id yet
     * are identical when all other fields agree. Strings are compared with equals, and two nulls
     * count as equal.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ScormVocabularyTypesValue) {
            ScormVocabularyTypesValue that =
                    (ScormVocabularyTypesValue) other;
            boolean lEquals = true;

                lEquals = lEquals &&(this.domainId == that.domainId );
                lEquals = lEquals &&(this.elementId == that.elementId );
                lEquals = lEquals &&(this.valueId == that.valueId );
                lEquals = lEquals &&(this.rank == that.rank );
                if (this.locale == null) {
                    lEquals = lEquals && (that.locale == null);
                } else {
                    lEquals = lEquals && this.locale.equals(that.locale);
                }
                if (this.value == null) {
                    lEquals = lEquals && (that.value == null);
                } else {
                    lEquals = lEquals && this.value.equals(that.value);
                }
                if (this.description == null) {
                    lEquals = lEquals && (that.description == null);
                } else {
                    lEquals = lEquals && this.description.equals(that.description);
                }
                lEquals = lEquals &&(this.scormVersion == that.scormVersion );

            return lEquals;
        }
        else {
            return false;
        }
    }

    public boolean equals(Object other) {
        if (!(other instanceof ScormVocabularyTypesValue)) {
            return false;
        }
        return equals((ScormVocabularyTypesValue) other);
    }

    /**
     * Checks fields in declaration order and returns false at the first difference. For the Long
     * and String fields, != compares only references: equal references, two nulls included, move
     * on to the next field, a single null fails, and otherwise equals decides. So two distinct
     * Long objects both holding 42 count as equal.
     */
    public boolean equals(ScormVocabularyTypesValue that) {
        if (this == that) {
            return true;
        }

        if (null == that) {
            return false;
        }

        if (this.vocabularyTypeId != that.vocabularyTypeId) {
            if (this.vocabularyTypeId == null || that.vocabularyTypeId == null) {
                return false;
            }

            if (!this.vocabularyTypeId.equals(that.vocabularyTypeId)) {
                return false;
            }
        }

        if (this.domainId != that.domainId) {
            return false;
        }

        if (this.elementId != that.elementId) {
            return false;
        }

        if (this.valueId != that.valueId) {
            return false;
        }

        if (this.rank != that.rank) {
            return false;
        }

        if (this.locale != that.locale) {
            if (this.locale == null || that.locale == null) {
                return false;
            }

            if (!this.locale.equals(that.locale)) {
                return false;
            }
        }

        if (this.value != that.value) {
            if (this.value == null || that.value == null) {
                return false;
            }

            if (!this.value.equals(that.value)) {
                return false;
            }
        }

        if (this.description != that.description) {
            if (this.description == null || that.description == null) {
                return false;
            }

            if (!this.description.equals(that.description)) {
                return false;
            }
        }

        if (this.scormVersion != that.scormVersion) {
            return false;
        }

        return true;
    }

    /**
     * Object.clone copies every field and flag as they stand. Long and String are immutable, so
     * sharing them lets neither copy change the other.
     */
    public Object clone() throws CloneNotSupportedException {
        ScormVocabularyTypesValue other = 
                (ScormVocabularyTypesValue) super.clone();

        return other;
    }

    /**
     * Returns a new view on each call; views over the same object compare equal through the
     * object's equals.
     */
    public ReadOnlyScormVocabularyTypesValue
            getReadOnlyScormVocabularyTypesValue() {
        return new ReadOnlyScormVocabularyTypesValue();
    }

    /**
     * Covers the same nine fields as equals in the same order, so equal values hash equal, and
     * null references add 0. Int products wrap on overflow, as Java defines. Each long is folded
     * to an int by xoring its top 32 bits into the bottom: elementId 4294967298 (2 to the 32 plus
     * 2) gives 4294967298 ^ 1, whose int cast is 3.
     */
    public int hashCode() {
        int result = 17;

                result = (result * 37) + ((this.vocabularyTypeId != null) ? this.vocabularyTypeId.hashCode() : 0);
                result = (result * 37) + (int) (this.domainId ^ (this.domainId >>> 32));
                result = (result * 37) + (int) (this.elementId ^ (this.elementId >>> 32));
                result = (result * 37) + (int) (this.valueId ^ (this.valueId >>> 32));
                result = (result * 37) + this.rank;
                result = (result * 37) + ((this.locale != null) ? this.locale.hashCode() : 0);
                result = (result * 37) + ((this.value != null) ? this.value.hashCode() : 0);
                result = (result * 37) + ((this.description != null) ? this.description.hashCode() : 0);
                result = (result * 37) + this.scormVersion;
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
     * Exposes getters only and reads the enclosing object's fields on each call, so later setter
     * calls on that object show through the view. Being an inner class, it also carries the
     * enclosing object along when serialized.
     */
    private final class ReadOnlyScormVocabularyTypesValue
        implements Cloneable, Serializable {

        private ScormVocabularyTypesValue underlying() {
            return ScormVocabularyTypesValue.this;
        }

        public Long getVocabularyTypeId() {
            return this.underlying().vocabularyTypeId;
        }

        public long getDomainId() {
            return this.underlying().domainId;
        }

        public long getElementId() {
            return this.underlying().elementId;
        }

        public long getValueId() {
            return this.underlying().valueId;
        }

        public int getRank() {
            return this.underlying().rank;
        }

        public String getLocale() {
            return this.underlying().locale;
        }

        public String getValue() {
            return this.underlying().value;
        }

        public String getDescription() {
            return this.underlying().description;
        }

        public int getScormVersion() {
            return this.underlying().scormVersion;
        }

        /**
         * Multiplying by 101 makes views over equal records hash alike, while a view and its own
         * record hash differently.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyScormVocabularyTypesValue) {
                return equals((ReadOnlyScormVocabularyTypesValue) o);
            }
            else {
                return false;
            }
        }

        /**
         * Two views are equal when their underlying records pass the full field-by-field equals,
         * id included. A view never equals a plain record, because equals(Object) rejects anything
         * that is not a view before reaching here.
         */
        public boolean equals(ReadOnlyScormVocabularyTypesValue that) {
            if (null == that) {
                return false;
            }

            return this.underlying().equals(that.underlying());
        }
    }
}
