/*
 * Serializable transfer object for one structure row, read and written by StructureEJB; id stays 0
 * in every constructor.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

public class StructureObject implements Serializable
{
	public long id = 0L;
	public long caid = 0L;
	public long childid = 0L;
	public int childtype = 0;
	public String childdescription = "";
	public long subjectid = 0L;
	public int subjecttype = 0;
	public int level = 0;
	public long domainid = 0L;

	/**
	 * Sets every id, type and level to -1 and the description to an empty string, overriding the
	 * field initializers of 0.
	 */
	public StructureObject() {
		this(-1,-1, -1, "", -1, -1);
	}
	public StructureObject(long lDomainId, long lChildId, int iChildType, String sDescription, long lSubjectId, int iSubjectType) {
		// caid and level are set to -1 when they are not given.
		this(lDomainId, lChildId, iChildType, sDescription, lSubjectId, iSubjectType, -1, -1);
	}
	public StructureObject(long lDomainId, long lChildId, int iChildType, String sDescription, long lSubjectId, int iSubjectType, long lCAId, int iLevel) {
		domainid = lDomainId;
		caid = lCAId;
		childid = lChildId;
		childtype = iChildType;
		childdescription = sDescription;
		subjectid = lSubjectId;
		subjecttype = iSubjectType;
		level = iLevel;
	}
}
