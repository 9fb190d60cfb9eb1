/*
 * Composite primary key of a SCORM entry, made of the key string and the user, SCO and domain
 * identifiers, as built by ScormEJB.ejbCreate and the manager's lookups. Two keys are equal when
 * all four parts match, and hashCode is built from the same parts, so equal keys share a hash.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperPK;

import java.io.Serializable;

public class ScormPk extends SqlHelperPK implements Serializable {

	public String key;
	public long userid;
	public long scoid;
	public long domainid;

    public ScormPk() {
        super();
    }

	public ScormPk(String key, long userid, long scoid, long domainid) {
		super();
		this.key = key;
		this.userid = userid;
		this.scoid = scoid;
		this.domainid = domainid;
	}

	public String getKey() {
		return key;
	}

	public long getUserid() {
		return userid;
	}

	public long getScoid() {
		return scoid;
	}

	public long getDomainid() {
		return domainid;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public void setScoid(long scoid) {
		this.scoid = scoid;
	}

	public void setDomainid(long domainid) {
		this.domainid = domainid;
	}

    /**
     * Adds the key's hash to the low 32 bits of each identifier. A sum past the int range wraps
     * around, and a null key contributes nothing.
     */
    public int hashCode() {
        int _hashCode = 0;

        if (key != null) _hashCode += key.hashCode();
        _hashCode += (int)userid;
        _hashCode += (int)scoid;
        _hashCode += (int)domainid;

        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ScormPk)) return false;

        ScormPk pk = (ScormPk)obj;
        boolean eq = true;

        if (obj == null) {
            eq = false;

        } else {

            if (this.key != null)
                eq = eq && this.key.equals(pk.getKey());
            else
                eq = eq && pk.getKey() == null;

            eq = eq && this.userid == pk.userid;
            eq = eq && this.scoid == pk.scoid;
            eq = eq && this.domainid == pk.domainid;
        }

        return eq;
    }

    /**
     * For key "a", userid 1, scoid 2 and domainid 3 this gives "[.a.1.2.3.]"; a null key prints as
     * null.
     */
    public String toString() {

		StringBuffer toStringValue = new StringBuffer("[.");

        toStringValue.append(key).append('.');
        toStringValue.append(userid).append('.');
        toStringValue.append(scoid).append('.');
        toStringValue.append(domainid).append('.');
        toStringValue.append(']');

        return toStringValue.toString();
    }
}
