/*
 * Local client view of the structure entity bean: callers read and write single columns through
 * the accessors, or move the whole row at once with getValueObject and setStructure, which leaves
 * the id unchanged. It also exposes the bean's remove and SQL finder callbacks and the
 * auto-increment key source, and it inherits further operations from SqlHelperLocal.
 */
package fr.quanenix.adae.cybeo.content.ejb;

public interface StructureLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

	public java.lang.Long getId();
	public void setId(java.lang.Long id);
	public long getCaId();
	public void setCaId(long caid);
	public long getChildId();
	public void setChildId(long childid);
	public int getChildType();
	public void setChildType(int childtype);
	public String getChildDescription();
	public void setChildDescription(String childdescription);
	public long getSubjectId();
	public void setSubjectId(long subjectid);
	public int getSubjectType();
	public void setSubjectType(int subjecttype);
	public int getLevel();
	public void setLevel(int level);
	public long getDomainId();
	public void setDomainId(long domainid);

	public StructureObject getValueObject();
	public boolean setStructure(StructureObject SObj);

	public void ejbRemove() throws javax.ejb.RemoveException;
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
        throws javax.ejb.FinderException;

    public long getAutoIncNextValue();
}
