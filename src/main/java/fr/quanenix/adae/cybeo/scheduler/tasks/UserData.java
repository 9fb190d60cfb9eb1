package fr.quanenix.adae.cybeo.scheduler.tasks;

import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Abstract template used to process the user information
 * attached to a schedule, stored as a marshalled
 * <code>Taskslist</code> XML document.
 */
public abstract class UserData {

	//---------------------------------------------------------------------
	// Persistent Data
	//---------------------------------------------------------------------
	private Taskslist m_oTasklist;

	//---------------------------------------------------------------------
	// Instance Data
	//---------------------------------------------------------------------
	private String m_result = "not_started";
	private Hashtable m_hCurrrentAttributes;
	private String m_methodName;
	protected String m_sLocale;

	public boolean bErase_On_Completion = false;

	/**
	 * Tasks object which will be used to handle the udata 
	 * object attached to a schedule/task. 
	 */
	public UserData() {
	}

	/**
	 * Builds this object from a marshalled tasklist, e.g. to recover
	 * stored user data.
	 */
	public UserData(String sUserData)
		throws ValidationException, MarshalException {
		// Any unmarshal failure propagates, so a constructed object always holds a parsed
		// tasklist.
		process(sUserData);
	}

	/**
	 * Set the tasklist object which will be manipulated.
	 * @param oTaskslist tot be registered.
	 */
	public void setTasksList(Taskslist oTaskslist) {
		m_oTasklist = null;
		m_oTasklist = oTaskslist;
	}

	/**
	 * Uses a StringReader to read task and attributes information
	 */
	private void process(String sUserData)
		throws ValidationException, MarshalException {

		Reader oReader = new StringReader(sUserData);
		// Replaces the tasklist wholesale; attributes cached by getAttributesForItem still refer
		// to the previous document.
		m_oTasklist = Taskslist.unmarshal(oReader);
	}

	/**
	 * Returns an Hashtable of attributes for the selected item
	 * and remembers it as the current attribute set.
	 * @return a hashtable, or null if the index is out of range
	 */
	public Hashtable getAttributesForItem(int index) {

		// Only the upper bound is checked, so a negative index reaches getItem unguarded.
		if (index < m_oTasklist.getItemCount()) {
			Hashtable hTable = new Hashtable();
			Item oItem = m_oTasklist.getItem(index);
			Attribute[] attrs = oItem.getAttribute();
			// Keys are attribute names, so when an item repeats a name the later attribute
			// replaces the earlier one in the table.
			for (int i = 0; i < oItem.getAttributeCount(); i++) {
				String sName = attrs[i].getName();
				hTable.put(sName, attrs[i]);
			}
			// Becomes the table read by the one-argument getAttributeFromName, so that call
			// depends on this method having run first.
			m_hCurrrentAttributes = hTable;
			return hTable;
		}
		return null;
	}

	public Object getAttributeFromName(String sName) {
		return getAttributeFromName(m_hCurrrentAttributes, sName);
	}

	public Object getAttributeFromName(Hashtable hTable, String sName) {

		// Returns null both for an unknown name and for an attribute stored without a value.
		Attribute attr = (Attribute) hTable.get(sName);
		if (null != attr) {
			String sValue = attr.getValue();
			String sType = attr.getType();
			return getValueForType(sType, sValue);
		}
		return null;
	}

	public Object getValueForType(String sType, String sValue) {

		// The comparison string carries a trailing space; any type that does not match falls
		// through to the raw string at the end anyway.
		if (sType.equals("String ")) {
			return sValue;
		} else if (sType.equals("int")) {
			// Numeric types are parsed here, so a non-numeric value throws NumberFormatException
			// to the caller.
			return new Integer(sValue);
		} else if (sType.equals("long")) {
			return new Long(sValue);
		}
		return sValue;
	}

	//=================================================================
	// Abstract Methods, to be overriden by derived clients
	//=================================================================

	/**
	 * Called in order to populate the tasklist.
	 * Once this is done, the tasklist can be marshaled by calling create.
	 */
	public abstract void populateTasklist();

	//=================================================================
	// End of abstract methods
	//=================================================================

	/**
	 * Populates the tasklist, then marshals it into a String.
	 * The method returns a String containing an XML
	 * marhsalled version of the Taskslist class.
	 */
	public String create() throws ValidationException, MarshalException {

		// The subclass fills the tasklist before marshalling; if it never sets one, the marshal
		// call below has nothing to work on.
		populateTasklist();
		StringWriter strw = new StringWriter();
		m_oTasklist.marshal(strw);
		return strw.toString();
	}

	/**
	 * This method is called to get the most up-to-date user data information.
	 */
	public String getUserData() throws ValidationException, MarshalException {

		// Unlike create, this marshals the current tasklist as is, without repopulating it.
		StringWriter strw = new StringWriter();
		m_oTasklist.marshal(strw);
		return strw.toString();
	}

	/**
	 *  Retrives the data objects of the class.
	 *  @return the item corresponding to this method name.
	 */
	public Item getItem(String sName) {

		for (int i = 0; i < m_oTasklist.getItemCount(); i++) {
			Item oItem = m_oTasklist.getItem(i);
			// Items whose method name is null throw here; the first matching item wins when names
			// repeat.
			if (oItem.getMethodname().equals(sName)) {
				return oItem;
			}
		}
		return null;
	}

	/**
	 * Gets the taslist object which is at the root of the 
	 * xml document.
	 */
	public Taskslist getTasklist() {
		return m_oTasklist;
	}

	/**
	 * @return the method name.
	 */
	public String getMethodName() {
		return m_methodName;
	}

	/**
	 * Retrives the results value.
	 * @return the result for this task.
	 */
	public String getResults() {
		return m_result;
	}

	//=================================================================
	// Utilities for building the data object
	//=================================================================

	public static Attribute createNewAttribute(
		String sName,
		String sValue,
		String sType) {

		Attribute attr = new Attribute();
		attr.setName(sName);
		attr.setValue(sValue);
		attr.setType(sType);
		return attr;
	}

	public boolean getEraseStatus() {
		return bErase_On_Completion;
	}

	public void setEraseStatus(boolean bStatus) {
		bErase_On_Completion = bStatus;
	}
}
