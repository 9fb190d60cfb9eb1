/*
 * Local view of the SCORM entry bean: accessors for its five fields, whole-value transfer through
 * setScorm and getValueObject, removal, a SQL-based finder, and getAutoIncNextValue from the
 * SqlHelperLocal side.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ScormLocal extends SqlHelperLocal {

	public String getKey();
    public void setKey(String value);

	public long getUserid();
    public void setUserid(long value);

	public long getScoid();
    public void setScoid(long value);

	public long getDomainid();
    public void setDomainid(long value);

	public String getValue();
    public void setValue(String value);

    /**
     * Returns false and changes nothing when given null; otherwise it replaces only the stored
     * value.
     */
    public boolean setScorm(ScormObject value);
    public ScormObject getValueObject();

    public void ejbRemove() throws RemoveException;

    /**
     * Parameter names here differ from the entity implementation, which names them swhere, orderBy,
     * from and nb.
     */
    public Collection ejbFindBySQL(String ejbql, String orderBy, int first, int max)
	throws FinderException;

    public long getAutoIncNextValue();
}
