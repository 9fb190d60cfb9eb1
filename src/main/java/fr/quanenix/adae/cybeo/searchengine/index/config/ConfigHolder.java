package fr.quanenix.adae.cybeo.searchengine.index.config;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * Singleton which implement index fields configurations
 * Configuration is read from search-config.xml and digester rules (digester-rules.xml)
 */
public class ConfigHolder {
	
	/** Unique instance of ConfigHolder */
	private static ConfigHolder IndexConfig = null;
	
	/** The different IndexField objects : sort of bean used to implement the search-config.xml file */
	private static Hashtable IndexFields = new Hashtable();
	
	/** The log handler */
	private static Logger log = new Logger(ConfigHolder.class);
	
	/** The index directory */
	private static String indexDir = System.getProperty("index.dir");
	
	/**
	 * The accessor returning the unique instance to be used
	 *
	 * @return Unique instance
	 */
	public static synchronized ConfigHolder getConfig() {
		// Only logged; with a null indexDir, new File(null, name) resolves both file names against
		// the working directory.
		if (indexDir == null) {
			log.error("System property index.dir must be set !");
		}
		// Built lazily under the class lock. If parsing fails, IndexConfig stays null, this call
		// returns null and the next call tries again.
		if (IndexConfig == null) {
			try {
				File input = new File(indexDir,"search-config.xml");
				File rules = new File(indexDir,"digester-rules.xml");
				Digester digester = DigesterLoader.createDigester(rules.toURL());
				// The digester rules must create a ConfigHolder as the root object of the parse,
				// or this cast throws.
				IndexConfig = (ConfigHolder)digester.parse(input);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		
		return IndexConfig;
	}
	
	
	
	/**
	 * Search and return an object IndexField using its field id
	 *
	 * @param IndexFieldId : the field id
	 * @return the <code>IndexField</code> having the field id
	 */
	public IndexField getIndexFieldById(String IndexFieldId) {
		return (IndexField)IndexFields.get(IndexFieldId);
	}
	
	
	/**
	 * Returns field type (defaults to "text" if not found) for a given field id
	 *
	 * @param sIndexFieldId : Field id
	 * @return Field Type (text, keyword, ...) for a given field id (defaults to "text" if not found)
	 */
	public String getFieldType(String sIndexFieldId) {
		
		String sFieldType = "text";
		IndexField IField = getIndexFieldById(sIndexFieldId);
		if (IField != null) {
			sFieldType = IField.getType();
		}
		return sFieldType;
	}
	
	
	/**
	 * Add an <code>IndexField</code> element to the current hashtable
	 *
	 * @param oIndexField : The new <code>IndexField</code> object
	 */
	public void addIndexField(IndexField oIndexField) {
		// IndexFields is static, so every instance writes into the same table, including the one
		// the digester builds. A duplicate id replaces the earlier field.
		IndexFields.put(oIndexField.getId(),oIndexField);
	}
	
	
	/**
	 * Returns <code>Hashtable</code> of <code>IndexField</code> elements (value) loaded with corresponding field ids (keys) from
	 * the search configuration
	 *
	 * @return Hashtable of IndexFields elements loaded from the search configuration
	 */
	public Hashtable getIndexFields() {
		// This is the live shared table, so changes made by callers are seen by every later
		// lookup.
		return IndexFields;
	}
	
	
	/**
	 * Returns field ids from the search configuration
	 *
	 * @return array of field ids
	 */
	public String[] getFieldIdsAsArray() {
		return getAllFieldIds(new String[0]);
	}
	
	
	/**
	 * Returns all fields id from the search configuration plus additional base fields
	 *
	 * @param aBaseFields : A specified array of fields id
	 * @return Complete array of base fields (provided as parameters) followed by field ids from the search configuration
	 */
	public String[] getAllFieldIds(String[] aBaseFields) {
		// For example, 2 base fields and 3 configured fields give a 5-slot array: base fields
		// first, then configured ids in Hashtable enumeration order, which is unspecified.
		String[] aFieldsId = new String[IndexFields.size() + aBaseFields.length];
		int index =0;
		for (int i = index ; i < aBaseFields.length ; i++) {
			aFieldsId[index] = aBaseFields[index];
			index++;
		}
		
		Enumeration Keys = IndexFields.keys();
		while (Keys.hasMoreElements()) {
			aFieldsId[index] = (String)Keys.nextElement();
			index++;
		}
		
		return aFieldsId;
	}
	
	
	/**
	 * Clone operation forbidden, throws <code>CloneNotSupportedException</code>
	 *
	 * @return Attempt to clone this ConfigHolder
	 */
	public Object clone() throws CloneNotSupportedException {
		// Keeps the single instance from being copied.
		throw new CloneNotSupportedException();
	}
	
}
