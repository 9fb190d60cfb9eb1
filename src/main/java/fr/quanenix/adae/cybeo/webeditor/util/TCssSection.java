/*
 * Holds one CSS section: a name plus a Hashtable that maps attribute names to values. TCSS's
 * parser fills it through addAttribute, and callers edit it through setAttributeValue. Values are
 * kept as the raw text the parser assembled. toXml renders a section element with one attribute
 * element per entry, escaping markup characters; hashtable keys have no defined order, so output
 * order can differ from input order.
 */
package fr.quanenix.adae.cybeo.webeditor.util;

import java.util.Enumeration;
import java.util.Hashtable;

class TCssSection {
	private String m_sSectionName;
	private Hashtable m_oAttributes;

	public TCssSection(String sSectionName) {
		m_sSectionName = sSectionName;

		m_oAttributes = new Hashtable(8);
	}

	public String getSectionName() {
		return m_sSectionName;
	}

	/**
	 * A null name or value is skipped silently but still reported as true; a repeated name
	 * replaces the earlier value.
	 */
	public boolean addAttribute(String sAttrName, String sAttrValue) {
		try {
			if (sAttrName != null && sAttrValue != null) {
				m_oAttributes.put(sAttrName, sAttrValue);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public String getAttributeValue(String sAttrName) {
		try {
			return (String) m_oAttributes.get(sAttrName);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean setAttributeValue(String sAttrName, String sAttrValue,
			boolean bAdd) {
		try {
			// With bAdd false, only an existing attribute can be replaced; a null value makes the
			// Hashtable throw, which is reported as false.
			if (!bAdd && m_oAttributes.get(sAttrName) == null) {
				return false;
			}
			m_oAttributes.put(sAttrName, sAttrValue);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public Enumeration getAttributeNames() {
		return m_oAttributes.keys();
	}

	public String toXml() {
		StringBuffer oStringBuffer = new StringBuffer("<section name=\"");
		// A null section name would be appended as the text "null", since escapeXml passes null
		// through.
		oStringBuffer.append(escapeXml(getSectionName())).append("\" >");

		Enumeration attributeNames = getAttributeNames();
		while (attributeNames.hasMoreElements()) {
			String sAttributeName = (String) attributeNames.nextElement();
			String sAttributeValue = getAttributeValue(sAttributeName);
			oStringBuffer.append("<attribute name=\"")
					.append(escapeXml(sAttributeName)).append("\" ").append("value=\"")
					.append(escapeXml(sAttributeValue)).append("\"/>");
		}
		oStringBuffer.append("</section>");
		return oStringBuffer.toString();
	}

	// escapes markup characters for use inside an XML attribute value
	private static String escapeXml(String sText) {
		if (sText == null)
			return null;
		// Escapes all five predefined XML entities, so a value such as 'Arial' becomes
		// &apos;Arial&apos; inside the double-quoted attribute.
		StringBuffer sbOut = new StringBuffer(sText.length());
		for (int i = 0; i < sText.length(); i++) {
			char c = sText.charAt(i);
			switch (c) {
			case '&': sbOut.append("&amp;"); break;
			case '<': sbOut.append("&lt;"); break;
			case '>': sbOut.append("&gt;"); break;
			case '"': sbOut.append("&quot;"); break;
			case '\'': sbOut.append("&apos;"); break;
			default: sbOut.append(c);
			}
		}
		return sbOut.toString();
	}
}
