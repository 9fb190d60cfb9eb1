package fr.quanenix.adae.cybeo.web.struts.bean;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps primary key to display label for the records awaiting delete confirmation; one instance
 * covers a single table.
 */
public class ConfirmDeleteObject extends Hashtable {
	/**
	 * Constants
	 */
	public static int DELETE_CURSUS             = 1;
	public static int DELETE_MODULES            = 2;
	public static int DELETE_FORMATIONS         = 3;
	public static int DELETE_PARTNERS 		    = 4;
	public static int DELETE_PROCEDURES 		= 5;
	public static int DELETE_MODULES_ATTRIBUTES = 6;
	public static int DELETE_PROCEDURE_DATES 	= 7;
	public static int DELETE_POOLS 				= 8;
	
	//attributes
	private	int		m_iTable;

	/**
	 * constructor
	 * @param iTable the table to avoid heterogeneous object list
	 */
	public ConfirmDeleteObject(int iTable) {
		// iTable should be one of the DELETE_ codes so that deleteRecords can send the keys to the
		// right delete call.
		m_iTable = iTable;
	}
	
	/**
	 * add key
	 * @param sPrimaryKey the primary key value of the record to be deleted
	 * @param sDisplayString a displayable string
	 */
	public Object put(String sPrimaryKey, String sDisplayString) {
		return super.put(sPrimaryKey, sDisplayString);
	}
	
	/**
	 * remove key
	 * @param sPrimaryKey the primary key value of the record to be deleted
	 */
	public Object remove(String sPrimaryKey) {
		return super.remove(sPrimaryKey);
	}

	/**
	 * get array containing primary keys
	 */
	public String[] getPrimaryKeys() {
		//get enumeration
		Enumeration oKeys = super.keys();
		Vector      vKeys = new Vector();
		//cycle
		while(oKeys.hasMoreElements() == true) {
			vKeys.add(oKeys.nextElement());
		}
		//return array
		String      asReturn[] = new String[vKeys.size()];
		for(int iCount = 0; iCount < vKeys.size(); iCount++) {
			asReturn[iCount] = (String)vKeys.get(iCount);
		}
		return asReturn;
	}

	/**
	 * get array containing labels
	 */
	public String[] getLabels() {
		// Labels are built from the same key order as getPrimaryKeys, so index i of both arrays
		// refers to the same record.
		String[] asPrimaryKeys = getPrimaryKeys();
		String[] asLabels      = new String[asPrimaryKeys.length];
		for(int iCount = 0; iCount < asPrimaryKeys.length; iCount++){
			asLabels[iCount] = this.get(asPrimaryKeys[iCount]).toString();
		}
		return asLabels;
	}
	
	/**
	 * get table Id
	 * @return table Id
	 */
	public int getTableId() {
		return m_iTable;
	}
}
