/*
 * Base entity bean for a structure row holding child, subject, level, caid and domain values. The
 * container implements the abstract accessors, and this class converts between them and the
 * serializable StructureObject. New rows get their keys from the inherited auto-increment helper.
 * Home-level queries, deletes and SQL aggregate calls are forwarded to SqlHelperEJB.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.RemoveException;

public abstract class StructureEJB extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

	public StructureEJB() {
		super();
	}
// Set Fields

	public abstract java.lang.Long getId();
	public abstract void setId(java.lang.Long id);
	public abstract long getCaId();
	public abstract void setCaId(long caid);
	public abstract long getChildId();
	public abstract void setChildId(long childid);
	public abstract int getChildType();
	public abstract void setChildType(int childtype);
	public abstract String getChildDescription();
	public abstract void setChildDescription(String childdescription);
	public abstract long getSubjectId();
	public abstract void setSubjectId(long subjectid);
	public abstract int getSubjectType();
	public abstract void setSubjectType(int subjecttype);
	public abstract int getLevel();
	public abstract void setLevel(int level);
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);

	/**
	 * Builds a new, separate copy field by field, so changes to the returned object do not reach
	 * the bean until it is passed back through setStructure.
	 */
	public StructureObject getValueObject() {
		StructureObject oSObj = new StructureObject();
		oSObj.id = this.getId();
		oSObj.caid = this.getCaId();
		oSObj.childid = this.getChildId();
		oSObj.childtype = this.getChildType();
		oSObj.childdescription = this.getChildDescription();
		oSObj.subjectid = this.getSubjectId();
		oSObj.subjecttype = this.getSubjectType();
		oSObj.level = this.getLevel();
		oSObj.domainid = this.getDomainId();
		   
		return oSObj;
	}

	/**
	 * Copies every field except id, so the primary key never changes; a null argument returns
	 * false and nothing is written.
	 */
	public boolean setStructure(StructureObject SObj) {

		if (SObj == null)
			return false;
		setCaId( SObj.caid );
		setChildId( SObj.childid );
		setChildType( SObj.childtype );
		setChildDescription( SObj.childdescription );
		setSubjectId( SObj.subjectid );
		setSubjectType( SObj.subjecttype );
		setLevel( SObj.level );
		setDomainId( SObj.domainid );

		return true;
	}


	/**
	 * Resolves java.lang.Long on the first call and keeps it in the static longClass for later
	 * calls.
	 */
	protected java.lang.Class getPrimaryKeyClass() {
		return longClass == null
			? longClass = lookupClass( "java.lang.Long")
			: longClass;
	}

	static java.lang.Class longClass;
	static java.lang.Class lookupClass(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class is rethrown as an Error, with the original exception as its cause,
			// so callers need no checked handling.
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError()
				.initCause(ex);
		}
	}
	public java.lang.Long ejbCreate(StructureObject SObj)
		throws javax.ejb.CreateException {
			// The key is drawn from the inherited auto-increment counter and SObj.id is ignored; a
			// null SObj throws NullPointerException on the first field read, after the key has
			// been drawn.
			long lPkey = this.getAutoIncNextValue();
			java.lang.Long oPkey = new java.lang.Long(lPkey);
			setId(oPkey);
			setCaId( SObj.caid );
			setChildId( SObj.childid );
			setChildType( SObj.childtype );
			setChildDescription( SObj.childdescription );
			setSubjectId( SObj.subjectid );
			setSubjectType( SObj.subjecttype );
			setLevel( SObj.level );
			setDomainId( SObj.domainid );
			return oPkey;
	}
	public void ejbPostCreate(StructureObject SObj) throws javax.ejb.CreateException {
	}

	public void ejbRemove() throws javax.ejb.RemoveException {
	}

	public java.util.Collection ejbFindBySQL(String swhere, java.lang.String orderBy, int from, int nb)
        throws javax.ejb.FinderException {

        java.util.Collection oCols = this.findBySQL( swhere, orderBy, 1, -1 );

        return oCols;
    }

	public boolean ejbHomeDeleteItems(String where) throws RemoveException, javax.ejb.FinderException {
    	// Deleting the rows that match the where clause is left to the inherited deleteItems,
    	// whose boolean result is returned unchanged.
    	return deleteItems(where);
	}

	/**
	 * Home method reached through getSqlFunction on the local home; it adds the table name
	 * structure, so callers give only the column, the function and the where clause.
	 */
	public java.lang.Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception {
		return getSqlFunction( sColumn, sFunction, sWhere, "structure");
	}
}
