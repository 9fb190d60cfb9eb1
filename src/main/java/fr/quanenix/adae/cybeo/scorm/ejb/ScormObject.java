/*
 * Serializable transfer copy of one SCORM entry's five fields. The no-argument constructor leaves
 * both strings null and all three identifiers zero, which the five-argument updateScorm rejects.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import java.io.Serializable;

public class ScormObject implements Serializable {

	public String key;
	public String value;
	public long userid;
	public long scoid;
	public long domainid;

	public ScormObject() {
		super();
		key = null;
		value = null;
		userid = 0;
		scoid = 0;
		domainid = 0;
	}

	public ScormObject(String sKey, String sValue, long lUserId, long lScoId, long lDomainId) {
		super();
		key = sKey;
		value = sValue;
		userid = lUserId;
		scoid = lScoId;
		domainid = lDomainId;
	}
}
