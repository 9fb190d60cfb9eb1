/*
 * Remote interface, returned by DataReferenceManagerHome.create(), for managing DataReferenceValue
 * records identified by fieldId and field and grouped by appId: create, update, delete, count and
 * list, with paging in the last list overload. It also returns a String for a key, fieldId and
 * Locale, optionally with String arguments or a Hashtable, and combo option text built from HTML
 * parameters and a field. Every method declares RemoteException, as remote EJB methods must.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface DataReferenceManager
    extends javax.ejb.EJBObject
{

    public DataReferenceValue createDataReference(DataReferenceValue value)
    			throws java.rmi.RemoteException;

    public boolean updateDataReference(DataReferenceValue value)
					throws java.rmi.RemoteException;

    /**
     * Deletes by the two key parts, while the next overload takes a value object; both declare
     * IllegalArgumentException.
     */
    public boolean deleteDataReference(int fieldId, String field)
					throws java.lang.IllegalArgumentException,
							java.rmi.RemoteException;

    public boolean deleteDataReference(DataReferenceValue value)
					throws java.lang.IllegalArgumentException,
							java.rmi.RemoteException;

    public boolean deleteDataReferences(String appId)
					throws java.rmi.RemoteException;

    public long getDataReferencesCount(String appId)
					throws java.rmi.RemoteException;

    public DataReferenceValue getDataReferenceValue(int fieldId, String field)
					throws java.lang.IllegalArgumentException,
							java.rmi.RemoteException;

    public DataReferenceValue[] getDataReferences(String appId)
					throws java.rmi.RemoteException;

    public DataReferenceValue[] getDataReferences(String appId,
													String field)
					throws java.rmi.RemoteException;

    public DataReferenceValue[] getDataReferences(String appId,
													String field,
													int firstResult,
													int maxResults)
					throws java.rmi.RemoteException;

    /**
     * The three getDataReference overloads differ only in the extra String[] or Hashtable passed
     * after the Locale.
     */
    public String getDataReference(String key, int fieldId,
														java.util.Locale locale)
					throws java.lang.IllegalArgumentException,
							java.rmi.RemoteException;

    public String getDataReference(String key, int fieldId,
														java.util.Locale locale,
														String[] args)
					throws java.lang.IllegalArgumentException,
							java.rmi.RemoteException;

    public String getDataReference(String key, int fieldId,
														java.util.Locale locale,
														java.util.Hashtable entityNamesValues)
					throws java.lang.IllegalArgumentException,
							java.rmi.RemoteException;

    public String getComboOptions(String htmlParams,
											String field,
											int fieldId, java.util.Locale locale)
					throws java.rmi.RemoteException;

}
