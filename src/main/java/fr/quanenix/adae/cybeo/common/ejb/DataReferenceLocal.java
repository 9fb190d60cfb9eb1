package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local interface of one data reference row. getDataReferenceValue returns a new holder on each
 * call, so edits to that holder reach the row only through setDataReferenceValue. That call never
 * changes fieldId or field, the key pair.
 */
public interface DataReferenceLocal extends SqlHelperLocal {

	/**
	 * Get fieldid field
	 * @return the fieldid field's value
	 */
	public int getFieldId();

	/**
	 * Set fieldid field
	 * @param fieldId field new value
	 */
	public void setFieldId(int fieldId);

	/**
	 * Get field field
	 * @return the field field's value
	 */
	public String getField();

	/**
	 * Set field field
	 * @param field field new value
	 */
	public void setField(String field);

	/**
	 * Get value field
	 * @return the value field's value
	 */
	public String getValue();

	/**
	 * Set value field
	 * @param value field new value
	 */
	public void setValue(String value);

	/**
	 * Get comments field
	 * @return the comments field's value
	 */
	public String getComments();

	/**
	 * Set comments field
	 * @param comments field new value
	 */
	public void setComments(String comments);

	/**
	 * Get domainId field
	 * @return the domain id field's value
	 */
	public long getDomainId();

	/**
	 * Set domainId field
	 * @param domainId field new value
	 */
	public void setDomainId(long domainId);

	/**
     * Get appId field
	 * @return the application id field's value
	 */
	public String getAppId();

	/**
     * Set appId field
	 * @param appId field new value
	 */
	public void setAppId(String appId);
	
	/**
	 * Set all fields from DataReferenceValue
	 * @param valueHolder Value Holder to get values from
	 */
	public void setDataReferenceValue(DataReferenceValue valueHolder);

	/**
	 * Get all fields in a DataReferenceValue
	 * @return a new DataReferenceValue Value Holder filled with values
	 */
	public DataReferenceValue getDataReferenceValue();

	/**
	 * Attempt removal
	 * @throws RemoveException cannot remove
	 */
	public void ejbRemove() throws RemoveException;

	/**
	* Findbysql support
	* @param swhere sql where statement
	* @param orderBy sql order by statement
	* @param iFrom start row
	* @param iNb number of rows
	* @return Collection of datareferences
	*/

	public Collection ejbFindBySQL(String swhere, String orderBy, int iFrom, int iNb) throws FinderException;
	
	/**
	 * @see SqlHelperLocal#getAutoIncNextValue()
	 */
	public long getAutoIncNextValue();
}
