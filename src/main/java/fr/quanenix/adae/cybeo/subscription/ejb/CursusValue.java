/*
 * Holds one cursus record as twenty-one nullable boxed fields: a Long identifier, two strings, and
 * Long or Integer numbers. Each value is paired with a boolean flag that turns true once a setter
 * or a filling constructor writes it, even when the value written is null. The identifier is
 * mirrored into a separate primaryKey field, and setCursusid and setPrimaryKey keep the two in
 * step. Equality and hashing look only at the twenty-one values, never at the flags or primaryKey,
 * while isIdentical compares every value except the identifier. A read-only inner view reads the
 * same fields live, so later setter calls show through it.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Implements Cloneable so that clone can rely on Object.clone, which copies every field, flags and
 * primaryKey included, into a new instance of the same class.
 */
public class CursusValue implements Serializable, Cloneable {

    /**
     * Leaves every value null, every flag false and primaryKey null, so hasIdentity reports false
     * until setCursusid or setPrimaryKey runs.
     */
    public CursusValue() {}

    /**
     * Routes each argument through its setter rather than assigning fields directly, so every flag
     * ends up true, even for arguments passed as null; the order of the calls does not matter
     * because no setter reads another field.
     */
    public CursusValue(Long cursusid, String cursusname, String description, Integer publish, Integer moduleoption, Long domainid, Long datecreated, Long datemodified, Long createdby, Long modifiedby, Long tarifid, Long howtoid, Long guideid, Integer nbmaxrequired, Integer nbminrequired, Integer nbfixedrequired, Integer nbmaxoptional, Integer nbminoptional, Integer nbfixedoptional, Long startdate, Long enddate)
 {

        // Besides storing the identifier, this setter also copies it into primaryKey, so the key
        // is already correct before the last line of this constructor runs.
        this.setCursusid(cursusid);

        this.setCursusname(cursusname);

        this.setDescription(description);

        this.setPublish(publish);

        this.setModuleoption(moduleoption);

        this.setDomainid(domainid);

        this.setDatecreated(datecreated);

        this.setDatemodified(datemodified);

        this.setCreatedby(createdby);

        this.setModifiedby(modifiedby);

        this.setTarifid(tarifid);

        this.setHowtoid(howtoid);

        this.setGuideid(guideid);

        this.setNbmaxrequired(nbmaxrequired);

        this.setNbminrequired(nbminrequired);

        this.setNbfixedrequired(nbfixedrequired);

        this.setNbmaxoptional(nbmaxoptional);

        this.setNbminoptional(nbminoptional);

        this.setNbfixedoptional(nbfixedoptional);

        this.setStartdate(startdate);

        this.setEnddate(enddate);

        // Reassigns primaryKey the value that setCursusid has just stored, so the result is
        // unchanged; it keeps the key tied to the identifier even if that setter changes.
        this.primaryKey = getCursusid();
    }

    /**
     * Copies the twenty-one values straight from the other instance's fields and marks every flag
     * true whatever the source's flags were. A copy of an untouched, no-arg instance therefore
     * reports every field as set although all of them are null. A null argument throws
     * NullPointerException at the first field read. Values are shared by reference, and because
     * Long, Integer and String cannot be changed in place, the copy and the source still move
     * independently.
     */
    public CursusValue(CursusValue otherValue) {
        this.cursusid = otherValue.cursusid;
        this.cursusidHasBeenSet = true;

        this.cursusname = otherValue.cursusname;
        this.cursusnameHasBeenSet = true;

        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;

        this.publish = otherValue.publish;
        this.publishHasBeenSet = true;

        this.moduleoption = otherValue.moduleoption;
        this.moduleoptionHasBeenSet = true;

        this.domainid = otherValue.domainid;
        this.domainidHasBeenSet = true;

        this.datecreated = otherValue.datecreated;
        this.datecreatedHasBeenSet = true;

        this.datemodified = otherValue.datemodified;
        this.datemodifiedHasBeenSet = true;

        this.createdby = otherValue.createdby;
        this.createdbyHasBeenSet = true;

        this.modifiedby = otherValue.modifiedby;
        this.modifiedbyHasBeenSet = true;

        this.tarifid = otherValue.tarifid;
        this.tarifidHasBeenSet = true;

        this.howtoid = otherValue.howtoid;
        this.howtoidHasBeenSet = true;

        this.guideid = otherValue.guideid;
        this.guideidHasBeenSet = true;

        this.nbmaxrequired = otherValue.nbmaxrequired;
        this.nbmaxrequiredHasBeenSet = true;

        this.nbminrequired = otherValue.nbminrequired;
        this.nbminrequiredHasBeenSet = true;

        this.nbfixedrequired = otherValue.nbfixedrequired;
        this.nbfixedrequiredHasBeenSet = true;

        this.nbmaxoptional = otherValue.nbmaxoptional;
        this.nbmaxoptionalHasBeenSet = true;

        this.nbminoptional = otherValue.nbminoptional;
        this.nbminoptionalHasBeenSet = true;

        this.nbfixedoptional = otherValue.nbfixedoptional;
        this.nbfixedoptionalHasBeenSet = true;

        this.startdate = otherValue.startdate;
        this.startdateHasBeenSet = true;

        this.enddate = otherValue.enddate;
        this.enddateHasBeenSet = true;

        // Derives the key from the copied identifier rather than from the source's primaryKey, so
        // in the copy the key always equals cursusid.
        this.primaryKey = getCursusid();
    }

    /**
     * After any constructor or setter in this class, this returns the same value as getCursusid;
     * only the no-arg constructor leaves both null.
     */
    public Long getPrimaryKey() {
        return this.primaryKey;
    }

    /**
     * Sets the key, then setCursusid writes the same value into primaryKey again and raises the
     * identifier flag. For example, setPrimaryKey(7L) leaves cursusid 7, primaryKey 7 and
     * cursusidHasBeenSet true.
     */
    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
        setCursusid(primaryKey);
    }

    public Long getCursusid() {
        return this.cursusid;
    }

    /**
     * This is the only setter that touches a second field. Without the primaryKey line,
     * getPrimaryKey would keep returning the old identifier after a later call here.
     */
    public void setCursusid(Long cursusid) {
        this.cursusid = cursusid;
        this.cursusidHasBeenSet = true;
        this.primaryKey = cursusid;
    }

    /**
     * Lets callers tell a field that was never written apart from one written with null;
     * getCursusid returns null in both cases.
     */
    public boolean cursusidHasBeenSet() {
        return this.cursusidHasBeenSet;
    }

    public String getCursusname() {
        return this.cursusname;
    }

    /**
     * Every other setter follows this pattern: it stores the argument as given and raises the
     * matching flag. It does no null check, trimming or validation.
     */
    public void setCursusname(String cursusname) {
        this.cursusname = cursusname;
        this.cursusnameHasBeenSet = true;
    }

    public boolean cursusnameHasBeenSet() {
        return this.cursusnameHasBeenSet;
    }

    /**
     * Returns the stored reference unchanged; a null description and one that was never set look
     * the same here, and only descriptionHasBeenSet separates them.
     */
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return this.descriptionHasBeenSet;
    }

    public Integer getPublish() {
        return this.publish;
    }

    /**
     * Any Integer is accepted, including null and negative numbers; nothing in this class
     * restricts publish to a range.
     */
    public void setPublish(Integer publish) {
        this.publish = publish;
        this.publishHasBeenSet = true;
    }

    public boolean publishHasBeenSet() {
        return this.publishHasBeenSet;
    }

    public Integer getModuleoption() {
        return this.moduleoption;
    }

    public void setModuleoption(Integer moduleoption) {
        this.moduleoption = moduleoption;
        this.moduleoptionHasBeenSet = true;
    }

    public boolean moduleoptionHasBeenSet() {
        return this.moduleoptionHasBeenSet;
    }

    /**
     * The identifier-like Long fields (domainid, tarifid, howtoid, guideid, createdby, modifiedby)
     * are plain numbers here; this class never resolves them to other records.
     */
    public Long getDomainid() {
        return this.domainid;
    }

    public void setDomainid(Long domainid) {
        this.domainid = domainid;
        this.domainidHasBeenSet = true;
    }

    public boolean domainidHasBeenSet() {
        return this.domainidHasBeenSet;
    }

    public Long getDatecreated() {
        return this.datecreated;
    }

    /**
     * The date fields are kept as raw Long values with no conversion; toString prints the bare
     * number.
     */
    public void setDatecreated(Long datecreated) {
        this.datecreated = datecreated;
        this.datecreatedHasBeenSet = true;
    }

    public boolean datecreatedHasBeenSet() {
        return this.datecreatedHasBeenSet;
    }

    public Long getDatemodified() {
        return this.datemodified;
    }

    public void setDatemodified(Long datemodified) {
        this.datemodified = datemodified;
        this.datemodifiedHasBeenSet = true;
    }

    public boolean datemodifiedHasBeenSet() {
        return this.datemodifiedHasBeenSet;
    }

    public Long getCreatedby() {
        return this.createdby;
    }

    public void setCreatedby(Long createdby) {
        this.createdby = createdby;
        this.createdbyHasBeenSet = true;
    }

    public boolean createdbyHasBeenSet() {
        return this.createdbyHasBeenSet;
    }

    public Long getModifiedby() {
        return this.modifiedby;
    }

    public void setModifiedby(Long modifiedby) {
        this.modifiedby = modifiedby;
        this.modifiedbyHasBeenSet = true;
    }

    public boolean modifiedbyHasBeenSet() {
        return this.modifiedbyHasBeenSet;
    }

    public Long getTarifid() {
        return this.tarifid;
    }

    public void setTarifid(Long tarifid) {
        this.tarifid = tarifid;
        this.tarifidHasBeenSet = true;
    }

    public boolean tarifidHasBeenSet() {
        return this.tarifidHasBeenSet;
    }

    public Long getHowtoid() {
        return this.howtoid;
    }

    public void setHowtoid(Long howtoid) {
        this.howtoid = howtoid;
        this.howtoidHasBeenSet = true;
    }

    public boolean howtoidHasBeenSet() {
        return this.howtoidHasBeenSet;
    }

    public Long getGuideid() {
        return this.guideid;
    }

    public void setGuideid(Long guideid) {
        this.guideid = guideid;
        this.guideidHasBeenSet = true;
    }

    public boolean guideidHasBeenSet() {
        return this.guideidHasBeenSet;
    }

    /**
     * The six count fields are independent Integers, each stored as given.
     */
    public Integer getNbmaxrequired() {
        return this.nbmaxrequired;
    }

    public void setNbmaxrequired(Integer nbmaxrequired) {
        this.nbmaxrequired = nbmaxrequired;
        this.nbmaxrequiredHasBeenSet = true;
    }

    public boolean nbmaxrequiredHasBeenSet() {
        return this.nbmaxrequiredHasBeenSet;
    }

    public Integer getNbminrequired() {
        return this.nbminrequired;
    }

    /**
     * No cross-check is made against the matching maximum: calling setNbminrequired(5) after
     * setNbmaxrequired(2) stores both values unchanged.
     */
    public void setNbminrequired(Integer nbminrequired) {
        this.nbminrequired = nbminrequired;
        this.nbminrequiredHasBeenSet = true;
    }

    public boolean nbminrequiredHasBeenSet() {
        return this.nbminrequiredHasBeenSet;
    }

    public Integer getNbfixedrequired() {
        return this.nbfixedrequired;
    }

    public void setNbfixedrequired(Integer nbfixedrequired) {
        this.nbfixedrequired = nbfixedrequired;
        this.nbfixedrequiredHasBeenSet = true;
    }

    public boolean nbfixedrequiredHasBeenSet() {
        return this.nbfixedrequiredHasBeenSet;
    }

    /**
     * The optional counts mirror the required ones in shape: each has its own getter, setter and
     * flag, and none reads another.
     */
    public Integer getNbmaxoptional() {
        return this.nbmaxoptional;
    }

    public void setNbmaxoptional(Integer nbmaxoptional) {
        this.nbmaxoptional = nbmaxoptional;
        this.nbmaxoptionalHasBeenSet = true;
    }

    public boolean nbmaxoptionalHasBeenSet() {
        return this.nbmaxoptionalHasBeenSet;
    }

    public Integer getNbminoptional() {
        return this.nbminoptional;
    }

    public void setNbminoptional(Integer nbminoptional) {
        this.nbminoptional = nbminoptional;
        this.nbminoptionalHasBeenSet = true;
    }

    public boolean nbminoptionalHasBeenSet() {
        return this.nbminoptionalHasBeenSet;
    }

    public Integer getNbfixedoptional() {
        return this.nbfixedoptional;
    }

    public void setNbfixedoptional(Integer nbfixedoptional) {
        this.nbfixedoptional = nbfixedoptional;
        this.nbfixedoptionalHasBeenSet = true;
    }

    public boolean nbfixedoptionalHasBeenSet() {
        return this.nbfixedoptionalHasBeenSet;
    }

    public Long getStartdate() {
        return this.startdate;
    }

    /**
     * Start and end dates are not compared with each other, so a start later than the end is
     * stored as given.
     */
    public void setStartdate(Long startdate) {
        this.startdate = startdate;
        this.startdateHasBeenSet = true;
    }

    public boolean startdateHasBeenSet() {
        return this.startdateHasBeenSet;
    }

    public Long getEnddate() {
        return this.enddate;
    }

    /**
     * The last setter also follows the pattern; enddate is the final field in toString,
     * isIdentical, equals and hashCode.
     */
    public void setEnddate(Long enddate) {
        this.enddate = enddate;
        this.enddateHasBeenSet = true;
    }

    public boolean enddateHasBeenSet() {
        return this.enddateHasBeenSet;
    }

    /**
     * Builds "{name=value name=value ...}" with the twenty-one fields in declaration order,
     * separated by single spaces and with no space before the closing brace.
     * StringBuffer.append(Object) prints null as "null", so a record with only cursusid 5 and
     * cursusname "Java" set gives "{cursusid=5 cursusname=Java description=null ...
     * enddate=null}". The flags and primaryKey are not printed.
     */
    public String toString() {
        // The opening brace goes into the outer buffer first; the inner buffer holds the
        // name=value pairs and is appended as one string.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer()
            .append("cursusid").append("=").append(getCursusid()).append(" ")
            .append("cursusname").append("=").append(getCursusname()).append(" ")
            .append("description").append("=").append(getDescription()).append(" ")
            .append("publish").append("=").append(getPublish()).append(" ")
            .append("moduleoption").append("=").append(getModuleoption()).append(" ")
            .append("domainid").append("=").append(getDomainid()).append(" ")
            .append("datecreated").append("=").append(getDatecreated()).append(" ")
            .append("datemodified").append("=").append(getDatemodified()).append(" ")
            .append("createdby").append("=").append(getCreatedby()).append(" ")
            .append("modifiedby").append("=").append(getModifiedby()).append(" ")
            .append("tarifid").append("=").append(getTarifid()).append(" ")
            .append("howtoid").append("=").append(getHowtoid()).append(" ")
            .append("guideid").append("=").append(getGuideid()).append(" ")
            .append("nbmaxrequired").append("=").append(getNbmaxrequired()).append(" ")
            .append("nbminrequired").append("=").append(getNbminrequired()).append(" ")
            .append("nbfixedrequired").append("=").append(getNbfixedrequired()).append(" ")
            .append("nbmaxoptional").append("=").append(getNbmaxoptional()).append(" ")
            .append("nbminoptional").append("=").append(getNbminoptional()).append(" ")
            .append("nbfixedoptional").append("=").append(getNbfixedoptional()).append(" ")
            .append("startdate").append("=").append(getStartdate()).append(" ")
            .append("enddate").append("=").append(getEnddate()).toString());
        // The closing brace is a char append, so no separator comes before it.
        str.append('}');
        return str.toString();
    }

    /**
     * Identity depends only on the identifier flag, not on the value. A filling constructor, the
     * copy constructor, setCursusid or setPrimaryKey raises the flag, even with null.
     */
    protected boolean hasIdentity() {
        return this.cursusidHasBeenSet;
    }

    /**
     * Compares twenty values and skips cursusid, so two records with different identifiers but the
     * same content count as identical. A null argument or one of another type fails the instanceof
     * test and gives false. Once lEquals turns false, the && stops any further equals calls, but
     * every if is still walked.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof CursusValue) {
            CursusValue that = (CursusValue) other;
            boolean lEquals = true;
            // Null-handling pattern used for each field: a null on this side matches only a null
            // on the other side; otherwise String/Integer/Long equals decides, and it returns
            // false for a null argument.
            if (this.cursusname == null) {
                lEquals = lEquals && (that.cursusname == null);
            } else {
                lEquals = lEquals && this.cursusname
                    .equals(that.cursusname);
            }
            if (this.description == null) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description
                    .equals(that.description);
            }
            if (this.publish == null) {
                lEquals = lEquals && (that.publish == null);
            } else {
                lEquals = lEquals && this.publish
                    .equals(that.publish);
            }
            if (this.moduleoption == null) {
                lEquals = lEquals && (that.moduleoption == null);
            } else {
                lEquals = lEquals && this.moduleoption
                    .equals(that.moduleoption);
            }
            if (this.domainid == null) {
                lEquals = lEquals && (that.domainid == null);
            } else {
                lEquals = lEquals && this.domainid
                    .equals(that.domainid);
            }
            if (this.datecreated == null) {
                lEquals = lEquals && (that.datecreated == null);
            } else {
                lEquals = lEquals && this.datecreated
                    .equals(that.datecreated);
            }
            if (this.datemodified == null) {
                lEquals = lEquals && (that.datemodified == null);
            } else {
                lEquals = lEquals && this.datemodified
                    .equals(that.datemodified);
            }
            if (this.createdby == null) {
                lEquals = lEquals && (that.createdby == null);
            } else {
                lEquals = lEquals && this.createdby
                    .equals(that.createdby);
            }
            if (this.modifiedby == null) {
                lEquals = lEquals && (that.modifiedby == null);
            } else {
                lEquals = lEquals && this.modifiedby
                    .equals(that.modifiedby);
            }
            if (this.tarifid == null) {
                lEquals = lEquals && (that.tarifid == null);
            } else {
                lEquals = lEquals && this.tarifid
                    .equals(that.tarifid);
            }
            if (this.howtoid == null) {
                lEquals = lEquals && (that.howtoid == null);
            } else {
                lEquals = lEquals && this.howtoid
                    .equals(that.howtoid);
            }
            if (this.guideid == null) {
                lEquals = lEquals && (that.guideid == null);
            } else {
                lEquals = lEquals && this.guideid
                    .equals(that.guideid);
            }
            if (this.nbmaxrequired == null) {
                lEquals = lEquals && (that.nbmaxrequired == null);
            } else {
                lEquals = lEquals && this.nbmaxrequired
                    .equals(that.nbmaxrequired);
            }
            if (this.nbminrequired == null) {
                lEquals = lEquals && (that.nbminrequired == null);
            } else {
                lEquals = lEquals && this.nbminrequired
                    .equals(that.nbminrequired);
            }
            if (this.nbfixedrequired == null) {
                lEquals = lEquals && (that.nbfixedrequired == null);
            } else {
                lEquals = lEquals && this.nbfixedrequired
                    .equals(that.nbfixedrequired);
            }
            if (this.nbmaxoptional == null) {
                lEquals = lEquals && (that.nbmaxoptional == null);
            } else {
                lEquals = lEquals && this.nbmaxoptional
                    .equals(that.nbmaxoptional);
            }
            if (this.nbminoptional == null) {
                lEquals = lEquals && (that.nbminoptional == null);
            } else {
                lEquals = lEquals && this.nbminoptional
                    .equals(that.nbminoptional);
            }
            if (this.nbfixedoptional == null) {
                lEquals = lEquals && (that.nbfixedoptional == null);
            } else {
                lEquals = lEquals && this.nbfixedoptional
                    .equals(that.nbfixedoptional);
            }
            if (this.startdate == null) {
                lEquals = lEquals && (that.startdate == null);
            } else {
                lEquals = lEquals && this.startdate
                    .equals(that.startdate);
            }
            if (this.enddate == null) {
                lEquals = lEquals && (that.enddate == null);
            } else {
                lEquals = lEquals && this.enddate
                    .equals(that.enddate);
            }
            // True only if all twenty non-identifier fields matched; flags and primaryKey play no
            // part.
            return lEquals;
        }
        return false;
    }

    /**
     * The cast gives the argument the static type CursusValue, so the call resolves to the typed
     * overload below rather than back to this method. A null argument or one of another type
     * returns false before the cast.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof CursusValue) ) return false;
        return this.equals((CursusValue) other);
    }

    /**
     * Compares all twenty-one values, cursusid included, and returns at the first mismatch; flags
     * and primaryKey are ignored. Each block first tests reference inequality: the same reference,
     * or both null, skips the block, and exactly one null returns false; otherwise value equals
     * decides. For example, two distinct Long objects both holding 1000 differ by reference,
     * neither is null, equals returns true, and the check moves on.
     */
    public boolean equals(CursusValue that) {
        // The same instance is equal to itself without walking the fields.
        if (this == that) return true;
        if (null == that) return false;
        // Reference comparison on boxed values only short-cuts the common cases; the value test
        // inside the block decides whenever the references differ.
        if (this.cursusid != that.cursusid) {
	        if (null == this.cursusid || null == that.cursusid) return false;
	        if (!this.cursusid.equals(that.cursusid)) return false;
        }
        if (this.cursusname != that.cursusname) {
	        if (null == this.cursusname || null == that.cursusname) return false;
	        if (!this.cursusname.equals(that.cursusname)) return false;
        }
        if (this.description != that.description) {
	        if (null == this.description || null == that.description) return false;
	        if (!this.description.equals(that.description)) return false;
        }
        if (this.publish != that.publish) {
	        if (null == this.publish || null == that.publish) return false;
	        if (!this.publish.equals(that.publish)) return false;
        }
        if (this.moduleoption != that.moduleoption) {
	        if (null == this.moduleoption || null == that.moduleoption) return false;
	        if (!this.moduleoption.equals(that.moduleoption)) return false;
        }
        if (this.domainid != that.domainid) {
	        if (null == this.domainid || null == that.domainid) return false;
	        if (!this.domainid.equals(that.domainid)) return false;
        }
        if (this.datecreated != that.datecreated) {
	        if (null == this.datecreated || null == that.datecreated) return false;
	        if (!this.datecreated.equals(that.datecreated)) return false;
        }
        if (this.datemodified != that.datemodified) {
	        if (null == this.datemodified || null == that.datemodified) return false;
	        if (!this.datemodified.equals(that.datemodified)) return false;
        }
        if (this.createdby != that.createdby) {
	        if (null == this.createdby || null == that.createdby) return false;
	        if (!this.createdby.equals(that.createdby)) return false;
        }
        if (this.modifiedby != that.modifiedby) {
	        if (null == this.modifiedby || null == that.modifiedby) return false;
	        if (!this.modifiedby.equals(that.modifiedby)) return false;
        }
        if (this.tarifid != that.tarifid) {
	        if (null == this.tarifid || null == that.tarifid) return false;
	        if (!this.tarifid.equals(that.tarifid)) return false;
        }
        if (this.howtoid != that.howtoid) {
	        if (null == this.howtoid || null == that.howtoid) return false;
	        if (!this.howtoid.equals(that.howtoid)) return false;
        }
        if (this.guideid != that.guideid) {
	        if (null == this.guideid || null == that.guideid) return false;
	        if (!this.guideid.equals(that.guideid)) return false;
        }
        if (this.nbmaxrequired != that.nbmaxrequired) {
	        if (null == this.nbmaxrequired || null == that.nbmaxrequired) return false;
	        if (!this.nbmaxrequired.equals(that.nbmaxrequired)) return false;
        }
        if (this.nbminrequired != that.nbminrequired) {
	        if (null == this.nbminrequired || null == that.nbminrequired) return false;
	        if (!this.nbminrequired.equals(that.nbminrequired)) return false;
        }
        if (this.nbfixedrequired != that.nbfixedrequired) {
	        if (null == this.nbfixedrequired || null == that.nbfixedrequired) return false;
	        if (!this.nbfixedrequired.equals(that.nbfixedrequired)) return false;
        }
        if (this.nbmaxoptional != that.nbmaxoptional) {
	        if (null == this.nbmaxoptional || null == that.nbmaxoptional) return false;
	        if (!this.nbmaxoptional.equals(that.nbmaxoptional)) return false;
        }
        if (this.nbminoptional != that.nbminoptional) {
	        if (null == this.nbminoptional || null == that.nbminoptional) return false;
	        if (!this.nbminoptional.equals(that.nbminoptional)) return false;
        }
        if (this.nbfixedoptional != that.nbfixedoptional) {
	        if (null == this.nbfixedoptional || null == that.nbfixedoptional) return false;
	        if (!this.nbfixedoptional.equals(that.nbfixedoptional)) return false;
        }
        if (this.startdate != that.startdate) {
	        if (null == this.startdate || null == that.startdate) return false;
	        if (!this.startdate.equals(that.startdate)) return false;
        }
        if (this.enddate != that.enddate) {
	        if (null == this.enddate || null == that.enddate) return false;
	        if (!this.enddate.equals(that.enddate)) return false;
        }
        // Reached only when every field matched, so two records equal here produce the same
        // hashCode.
        return true;
    }

    /**
     * Object.clone copies values, flags and primaryKey field by field. The values are strings and
     * wrapper numbers that cannot be changed in place, so the clone and the original can then be
     * changed independently. Because the class implements Cloneable, super.clone does not throw
     * here.
     */
    public Object clone() throws CloneNotSupportedException {
        CursusValue other = (CursusValue) super.clone();
        return other;
    }

    /**
     * Each call returns a new view bound to this instance. The view is not a snapshot: its getters
     * read the current fields. Two views of the same record compare equal because view equality
     * delegates to this record's equals.
     */
    public ReadOnlyCursusValue getReadOnlyCursusValue() {
        return new ReadOnlyCursusValue();
    }

    /**
     * Starts at 17 and, for each of the same twenty-one fields equals uses, in declaration order,
     * multiplies by 37 and adds the field's hash, with null contributing 0. Overflow wraps in int
     * arithmetic. For example, with cursusid 5L and all else null, the first step gives 37*17+5 =
     * 634, and each later step only multiplies by 37.
     */
    public int hashCode() {
        int result = 17;
        result = 37*result + (this.cursusid != null ? this.cursusid.hashCode() : 0);
        result = 37*result + (this.cursusname != null ? this.cursusname.hashCode() : 0);
        result = 37*result + (this.description != null ? this.description.hashCode() : 0);
        result = 37*result + (this.publish != null ? this.publish.hashCode() : 0);
        result = 37*result + (this.moduleoption != null ? this.moduleoption.hashCode() : 0);
        result = 37*result + (this.domainid != null ? this.domainid.hashCode() : 0);
        result = 37*result + (this.datecreated != null ? this.datecreated.hashCode() : 0);
        result = 37*result + (this.datemodified != null ? this.datemodified.hashCode() : 0);
        result = 37*result + (this.createdby != null ? this.createdby.hashCode() : 0);
        result = 37*result + (this.modifiedby != null ? this.modifiedby.hashCode() : 0);
        result = 37*result + (this.tarifid != null ? this.tarifid.hashCode() : 0);
        result = 37*result + (this.howtoid != null ? this.howtoid.hashCode() : 0);
        result = 37*result + (this.guideid != null ? this.guideid.hashCode() : 0);
        result = 37*result + (this.nbmaxrequired != null ? this.nbmaxrequired.hashCode() : 0);
        result = 37*result + (this.nbminrequired != null ? this.nbminrequired.hashCode() : 0);
        result = 37*result + (this.nbfixedrequired != null ? this.nbfixedrequired.hashCode() : 0);
        result = 37*result + (this.nbmaxoptional != null ? this.nbmaxoptional.hashCode() : 0);
        result = 37*result + (this.nbminoptional != null ? this.nbminoptional.hashCode() : 0);
        result = 37*result + (this.nbfixedoptional != null ? this.nbfixedoptional.hashCode() : 0);
        result = 37*result + (this.startdate != null ? this.startdate.hashCode() : 0);
        result = 37*result + (this.enddate != null ? this.enddate.hashCode() : 0);
        return result;
    }

    /**
     * Overload resolution uses the argument's static type: a Set goes to the Set version below,
     * and any other Collection gets a synchronizedCollection view over the same input, not a copy.
     */
    private static Collection wrapCollection(Collection input) {
        return Collections.synchronizedCollection(
            input);
    }

    /**
     * Returns a synchronizedSet view, so the result still satisfies the Set contract.
     */
    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(
            input);
    }

    /**
     * Returns an unmodifiableCollection view: writes through it throw
     * UnsupportedOperationException, while later changes to the input stay visible through it.
     */
    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(
            input);
    }

    /**
     * Same as the Collection version but keeps the Set type, again by static-type overload choice.
     */
    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(
            input);
    }

    /**
     * As a non-static inner class, each view holds an implicit reference to its enclosing record,
     * so serializing a view also serializes that record. It offers getters only, with no setters.
     */
    private final class ReadOnlyCursusValue implements Cloneable, Serializable {

        /**
         * Every getter and equals goes through this accessor to reach the enclosing record's
         * fields directly, bypassing that record's getters.
         */
        private CursusValue underlying() {
            return CursusValue.this;
        }

        /**
         * Reads the field at call time, so a setCursusid on the record after the view was made
         * shows up here.
         */
        public Long getCursusid() {
            return underlying().cursusid;
        }

        public String getCursusname() {
            return underlying().cursusname;
        }

        public String getDescription() {
            return underlying().description;
        }

        public Integer getPublish() {
            return underlying().publish;
        }

        public Integer getModuleoption() {
            return underlying().moduleoption;
        }

        public Long getDomainid() {
            return underlying().domainid;
        }

        public Long getDatecreated() {
            return underlying().datecreated;
        }

        public Long getDatemodified() {
            return underlying().datemodified;
        }

        public Long getCreatedby() {
            return underlying().createdby;
        }

        public Long getModifiedby() {
            return underlying().modifiedby;
        }

        public Long getTarifid() {
            return underlying().tarifid;
        }

        public Long getHowtoid() {
            return underlying().howtoid;
        }

        public Long getGuideid() {
            return underlying().guideid;
        }

        public Integer getNbmaxrequired() {
            return underlying().nbmaxrequired;
        }

        public Integer getNbminrequired() {
            return underlying().nbminrequired;
        }

        public Integer getNbfixedrequired() {
            return underlying().nbfixedrequired;
        }

        public Integer getNbmaxoptional() {
            return underlying().nbmaxoptional;
        }

        public Integer getNbminoptional() {
            return underlying().nbminoptional;
        }

        public Integer getNbfixedoptional() {
            return underlying().nbfixedoptional;
        }

        public Long getStartdate() {
            return underlying().startdate;
        }

        public Long getEnddate() {
            return underlying().enddate;
        }

        /**
         * Multiplying by 101 makes the view's hash differ from the record's own hash. It stays
         * consistent with the view's equals, because equal views wrap equal records and equal
         * records have equal hashes.
         */
        public int hashCode() {
            return 101 * CursusValue.this.hashCode();
        }

        /**
         * Only another view can be equal: comparing a view with a CursusValue, even its own
         * record, returns false.
         */
        public boolean equals(Object o) {
            if (o instanceof ReadOnlyCursusValue) {
                return this.equals((ReadOnlyCursusValue) o);
            }
            return false;
        }

        /**
         * A null argument gives false; otherwise the record-level equals(CursusValue) decides, so
         * views of two separate records holding the same twenty-one values are equal.
         */
        public boolean equals(ReadOnlyCursusValue that) {
            if (null == that) return false;
            return underlying().equals(that.underlying());
        }
    }

    /**
     * Each value field is paired with a flag that starts false and is raised by the setter or a
     * filling constructor. The flag records that a write happened, not that the value is non-null.
     */
    private Long cursusid;
    private boolean cursusidHasBeenSet = false;

    private String cursusname;
    private boolean cursusnameHasBeenSet = false;

    private String description;
    private boolean descriptionHasBeenSet = false;

    private Integer publish;
    private boolean publishHasBeenSet = false;

    private Integer moduleoption;
    private boolean moduleoptionHasBeenSet = false;

    private Long domainid;
    private boolean domainidHasBeenSet = false;

    private Long datecreated;
    private boolean datecreatedHasBeenSet = false;

    private Long datemodified;
    private boolean datemodifiedHasBeenSet = false;

    private Long createdby;
    private boolean createdbyHasBeenSet = false;

    private Long modifiedby;
    private boolean modifiedbyHasBeenSet = false;

    private Long tarifid;
    private boolean tarifidHasBeenSet = false;

    private Long howtoid;
    private boolean howtoidHasBeenSet = false;

    private Long guideid;
    private boolean guideidHasBeenSet = false;

    private Integer nbmaxrequired;
    private boolean nbmaxrequiredHasBeenSet = false;

    private Integer nbminrequired;
    private boolean nbminrequiredHasBeenSet = false;

    private Integer nbfixedrequired;
    private boolean nbfixedrequiredHasBeenSet = false;

    private Integer nbmaxoptional;
    private boolean nbmaxoptionalHasBeenSet = false;

    private Integer nbminoptional;
    private boolean nbminoptionalHasBeenSet = false;

    private Integer nbfixedoptional;
    private boolean nbfixedoptionalHasBeenSet = false;

    private Long startdate;
    private boolean startdateHasBeenSet = false;

    private Long enddate;
    private boolean enddateHasBeenSet = false;

    /**
     * Mirrors cursusid and is kept equal to it by the setters and constructors. It is left out of
     * equals, hashCode, toString and isIdentical, but clone copies it.
     */
    private Long primaryKey;
}
