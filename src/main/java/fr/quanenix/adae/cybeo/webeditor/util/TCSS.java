/*
 * Parses a simple CSS text into an ordered list of sections, each a selector name with a map of
 * attribute names to values, lets callers read and edit those attributes, and writes them back out
 * as CSS text or XML. Every constructor stores the source (a path, a File or a stream) and then
 * calls loadFile, whose result becomes m_bIsValid. While that flag is false, the query and set
 * methods return null, -1, 0 or false. Setters raise m_bModified, which loadFile and a successful
 * saveFile clear. saveFile skips the write unless that flag is set or the caller forces it.
 */
package fr.quanenix.adae.cybeo.webeditor.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

public class TCSS {

	/**
	 * When non-null, loadFile and saveFile use this File instead of m_sCSSFilePath.
	 */
	private File m_oCSSFile = null;
	/**
	 * Holds TCssSection objects in file order; the index taken by the query and set methods is a
	 * position in this list.
	 */
	private Vector m_oSections;
	private String m_sCSSFilePath;
	/**
	 * Set only by a load that reached the end of input without a missing brace; while false, the
	 * query and set methods report nothing found.
	 */
	private boolean m_bIsValid;
	private boolean m_bModified;
	/**
	 * Holds the reason for the latest failed load, such as a missing brace or the text of the
	 * exception.
	 */
	private String m_sErrorMsg;

	private static String XML_HEAD = "<?xml version=\"1.0\"?>";

	/**
	 * Constructor
	 */
	public TCSS(String sCSSFilePath) {
		try {
			m_bIsValid = false;
			m_bModified = false;
			m_sErrorMsg = "LoadFile method is not called yet";

			m_sCSSFilePath = sCSSFilePath;
			m_oSections = new Vector(10, 2);

			m_oCSSFile = null;

			m_bIsValid = loadFile();

		} catch (Exception e) {
			m_bIsValid = false;
		}
	}

	/**
	 * Constructor
	 */
	public TCSS(InputStream oCSSInputStream) {
		try {
			m_bIsValid = false;
			m_bModified = false;
			m_sErrorMsg = "LoadFile method is not called yet";

			m_sCSSFilePath = null;
			m_oSections = new Vector(10, 2);

			m_oCSSFile = null;

			// No path or File is kept, so a later call to loadFile() without a stream fails with
			// "Invalid path".
			m_bIsValid = loadFile(oCSSInputStream);

		} catch (Exception e) {
			m_bIsValid = false;
		}
	}

	public TCSS(File oCSSFile) {
		m_bIsValid = false;
		m_bModified = false;
		m_sErrorMsg = "LoadFile method is not called yet";
		if (oCSSFile != null) {
			m_sCSSFilePath = oCSSFile.getPath();
		} else {
			m_sCSSFilePath = null;
		}

		m_oSections = new Vector(10, 2);

		m_oCSSFile = oCSSFile;
		// With a null File nothing is loaded and the object stays invalid.
		if (m_sCSSFilePath != null) {
			m_bIsValid = loadFile();
		}
	}

	/**
	 * Query Functions
	 */
	public int getNumberOfSections() {
		if (!m_bIsValid)
			return 0;

		try {
			return m_oSections.size();
		} catch (Exception e) {
			return 0;
		}
	}

	public String getSectionName(int iIdx) {
		if (!m_bIsValid)
			return null;

		try {
			if (iIdx < 0 || iIdx >= m_oSections.size())
				return null;

			return ((TCssSection) m_oSections.get(iIdx)).getSectionName();
		} catch (Exception e) {
			return null;
		}
	}

	public Enumeration getSectionAttributeNames(int iIdx) {
		if (!m_bIsValid)
			return null;

		try {
			if (iIdx < 0 || iIdx >= m_oSections.size())
				return null;

			TCssSection oSec = (TCssSection) (m_oSections.get(iIdx));
			if (oSec == null)
				return null;
			return oSec.getAttributeNames();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Resolves the first section whose name matches case-insensitively, then delegates to the
	 * index overload.
	 */
	public Enumeration getSectionAttributeNames(String sSectionName) {
		if (!m_bIsValid)
			return null;

		int iIdx = getSectionIndex(sSectionName);
		if (iIdx != -1) {
			return (getSectionAttributeNames(iIdx));
		}
		return null;
	}

	public int getSectionIndex(String sSectionName) {
		try {
			if (!m_bIsValid)
				return -1;

			// A linear, case-insensitive scan returns the first match, so of two sections named
			// "H1" and "h1" only the earlier one can be reached by name; a null name throws inside
			// the try and yields -1.
			for (int i = 0; i < m_oSections.size(); i++) {
				if (sSectionName
						.compareToIgnoreCase(((TCssSection) m_oSections.get(i))
								.getSectionName()) == 0)
					return i;
			}
			return -1;
		} catch (Exception e) {
			return -1;
		}
	}

	public String getSectionAttributeValue(String sSectionName,
			String sAttrName) {
		try {
			int iIdx = getSectionIndex(sSectionName);

			if (iIdx == -1) {
				return null;
			}
			return getSectionAttributeValue(iIdx, sAttrName);
		} catch (Exception e) {
			return null;
		}
	}

	public String getSectionAttributeValue(String sSectionName,
			String sAttrName, String sDefaultValue) {
		// Falls back to sDefaultValue when the object is invalid, or when the section or the
		// attribute is missing, because each of these makes the lookup return null.
		try {
			String sAttrValue = getSectionAttributeValue(sSectionName, sAttrName);
			if (sAttrValue != null) {
				return sAttrValue;
			}
			return sDefaultValue;
		} catch (Exception e) {
			return sDefaultValue;
		}
	}

	public String getSectionAttributeValue(int iSectionIdx, String sAttrName) {
		try {
			if ((iSectionIdx < 0) || (iSectionIdx > m_oSections.size())
					|| (sAttrName == null))
				return null;

			TCssSection oSec = (TCssSection) (m_oSections.get(iSectionIdx));
			return (oSec.getAttributeValue(sAttrName));
		} catch (Exception e) {
			return null;
		}
	}
	

	/**
	 * Set Functions
	 */
	public boolean setSectionAttributeValue(String sSectionName,
			String sAttrName, String sAttrValue, boolean bAdd) {

		try {
			if (!m_bIsValid)
				return false;

			int iIdx = getSectionIndex(sSectionName);
			if (iIdx == -1) {
				if (!bAdd) {
					return false;
				} else {
					// With bAdd, a missing section is appended at the end and the object is marked
					// modified; the new section stays even if the attribute write that follows
					// fails.
					TCssSection oSec = new TCssSection(sSectionName);
					m_oSections.add(oSec);
					iIdx = m_oSections.size() - 1;
					m_bModified = true;
				}
			}
			// bAdd is passed on, so the same flag also decides whether a missing attribute may be
			// created.
			return setSectionAttributeValue(iIdx, sAttrName, sAttrValue, bAdd);
		} catch (Exception e) {
			return false;
		}
	}

	public boolean setSectionAttributeValue(int iIdx, String sAttrName,
			String sAttrValue, boolean bAdd) {
		try {
			if (!m_bIsValid)
				return false;

			if ((iIdx < 0) || (iIdx >= m_oSections.size()))
				return false;

			TCssSection oSec = (TCssSection) (m_oSections.get(iIdx));
			// Returns false without changing anything when bAdd is false and the attribute does
			// not exist yet.
			boolean bRet = oSec.setAttributeValue(sAttrName, sAttrValue, bAdd);
			if (bRet)
				m_bModified = true;
			return bRet;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Input and Output
	 */

	public String toXml() {
		// Reads the sections regardless of m_bIsValid, so after a failed load it renders whatever
		// sections were parsed before the error.
		StringBuffer sXmlDoc = new StringBuffer(XML_HEAD);
		sXmlDoc.append('\n'); // added carriage return for human readability.
		sXmlDoc.append("<CSSXML>");

		int iMax = m_oSections.size();
		for (int i = 0; i < iMax; i++) {
			TCssSection oTCssSection = (TCssSection) m_oSections.get(i);
			sXmlDoc.append(oTCssSection.toXml());
			sXmlDoc.append('\n');// added carriage return for human
									// readability.
		}

		return sXmlDoc.append("</CSSXML>").toString();
	}

	public boolean loadFile() {
		return loadFile(null);
	}
	
	public boolean loadFile(InputStream in) {
		// make sure we have a file name
		if (null == in && (m_sCSSFilePath == null || m_sCSSFilePath.length() == 0)) {
			m_sErrorMsg = "Invalid path";
			m_bIsValid = false;
			return false;
		}

		// Clearing the sections first means every load discards the previous content; sections
		// parsed before a failure stay in the list, but m_bIsValid being false hides them from the
		// query methods.
		m_bModified = false;
		m_bIsValid = false;

		try {
			m_oSections.removeAllElements();
			int nTokType;

			// open the file and map the input stream
			Reader oReader = null;
			// Chooses the source: the path when neither a File nor a stream is given, otherwise
			// the stored File, which takes precedence over the stream argument.
			if (m_oCSSFile == null && in == null) {
				InputStream oFIS = new FileInputStream(m_sCSSFilePath);
				oReader = new InputStreamReader(oFIS);
			} else
			if (m_oCSSFile != null) {
				FileInputStream oFIS = new FileInputStream(m_oCSSFile);
				oReader = new FileReader(oFIS.getFD());
				
			} else
			if (null != in) {
				oReader = new InputStreamReader(in);
			}
			StreamTokenizer oStrmTok = CreateTokenizer(oReader);

			// try to parse the tokens
			while ((nTokType = oStrmTok.nextToken()) != StreamTokenizer.TT_EOF) {
				// section token must be in the following format
				// <Section Name>
				if (nTokType == StreamTokenizer.TT_WORD) {
					// The first word token names the section and every token up to '{' is skipped,
					// so "h1, h2 { ... }" yields one section named "h1". Outside braces ':' is a
					// word character, so "a:hover" stays a single name.
					TCssSection oSection = new TCssSection(
							new String(oStrmTok.sval));

					while ((nTokType = oStrmTok.nextToken()) != StreamTokenizer.TT_EOF
							&& nTokType != '{') {
					}
					// Reaching the end of input before '{' aborts the whole load.
					if (nTokType != '{') {
						m_sErrorMsg = "Cannot find {";
						oReader.close();
						return false;
					}

					{
						// inside a section ':' separates attribute name and
						// value, so it must not be part of a word
						oStrmTok.ordinaryChar(':');

						// parsing the attributes in section
						while ((nTokType = oStrmTok.nextToken()) != StreamTokenizer.TT_EOF
								&& nTokType != '}') {

							if (nTokType == StreamTokenizer.TT_WORD) {
								String sAttrName = new String(oStrmTok.sval);
								StringBuffer sbAttrValue = new StringBuffer(20);

								// Tokens between the attribute name and ':' are ignored; if '}' or
								// the end of input comes first, the attribute is dropped.
								while ((nTokType = oStrmTok.nextToken()) != StreamTokenizer.TT_EOF
										&& nTokType != '}' && nTokType != ':') {
								}

								if (nTokType == ':') {
									// Builds the value. For "font-family: 'Arial', sans-serif;"
									// the quoted token is re-wrapped as 'Arial', the ordinary ','
									// is appended directly, then a space and sans-serif are added,
									// giving "'Arial', sans-serif". Words are separated by single
									// spaces, so "1px solid #000" comes through unchanged.
									while ((nTokType = oStrmTok.nextToken()) != StreamTokenizer.TT_EOF
											&& nTokType != '}'
											&& nTokType != ';') {

										if (nTokType == StreamTokenizer.TT_WORD
												|| nTokType == '"'
												|| nTokType == '\'') {
											// add white space to separate
											// nested words
											if (sbAttrValue.length() != 0)
												sbAttrValue.append(' ');

											if (nTokType == '"')
												sbAttrValue.append('"');
											else if (nTokType == '\'')
												sbAttrValue.append('\'');

											sbAttrValue.append(oStrmTok.sval);

											if (nTokType == '"')
												sbAttrValue.append('"');
											else if (nTokType == '\'')
												sbAttrValue.append('\'');
										} else if (nTokType > 0x20) {
											char cTokVal = (char) nTokType;
											sbAttrValue.append(cTokVal);
										}
									}
									// The last declaration may omit ';' because '}' also ends it.
									// A value cut off by the end of input is not stored, and the
									// missing '}' check below then fails the load.
									if (nTokType == ';' || nTokType == '}') {
										// Duplicate attribute names in one section overwrite each
										// other, so the later value wins; duplicate selectors, by
										// contrast, become separate sections.
										oSection.addAttribute(sAttrName,
												sbAttrValue.toString());
									}
								}
							}
							// The '}' that ended a value also closes the section, so the attribute
							// loop must stop here rather than read tokens that belong to the next
							// section.
							if (nTokType == '}')
								break;
						}
						if (nTokType != '}') {
							m_sErrorMsg = "Cannot find }";
							oReader.close();
							return false;
						}
						// reset token type for other parsing
						oStrmTok.wordChars(':', ':');
					}

					m_oSections.add(oSection);
				}
			}
			oReader.close();

			m_bIsValid = true;
			return m_bIsValid;
		} catch (Exception e) {
			m_bModified = false;
			m_bIsValid = false;
			m_sErrorMsg = e.toString();

			return false;
		}
	}

	/**
	 * Writes the same CSS layout as saveFile, but into memory, using the platform default charset
	 * and line separator; like toXml, it does not check m_bIsValid.
	 */
	public byte[] getCSSAsStream() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		PrintWriter fout = new PrintWriter(out);
		for (int i = 0; i < m_oSections.size(); i++) {
			TCssSection oSec = (TCssSection) m_oSections.get(i);
			if (oSec != null) {
				fout.println(oSec.getSectionName());
				fout.println("{");

				// Non-sorted enumeration
				Enumeration e = oSec.getAttributeNames();
				while (e.hasMoreElements()) {
					String sKey = (String) e.nextElement();
					fout.println("\t" + sKey + ": "
							+ oSec.getAttributeValue(sKey) + ";");
				}
				fout.println("}");
			}
		}
		fout.flush();
		fout.close();
		return out.toByteArray();
	}

	public boolean saveFile(boolean bForceIfNotModified) {
		if (!m_bIsValid)
			return false;

		// Reports success without writing anything when nothing has changed.
		if (!m_bModified && !bForceIfNotModified) {
			return true;
		}

		try {
			File oFile;

			if (m_oCSSFile == null) {
				oFile = new File(m_sCSSFilePath);
			} else {
				oFile = m_oCSSFile;
			}

			// FileOutputStream truncates the existing file, and attributes follow the hashtable's
			// order, so a save does not keep the original declaration order or comments.
			FileOutputStream oFOS = new FileOutputStream(oFile);
			PrintWriter fout = new PrintWriter(oFOS);

			for (int i = 0; i < m_oSections.size(); i++) {
				TCssSection oSec = (TCssSection) m_oSections.get(i);
				if (oSec != null) {
					fout.println(oSec.getSectionName());
					fout.println("{");

					// Non-sorted enumeration
					Enumeration e = oSec.getAttributeNames();
					while (e.hasMoreElements()) {
						String sKey = (String) e.nextElement();
						fout.println("\t" + sKey + ": "
								+ oSec.getAttributeValue(sKey) + ";");
					}
					fout.println("}");
				}
			}

			fout.flush();
			fout.close();
			oFOS.close();
			m_bModified = false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isModified() {
		return m_bModified;
	}

	/**
	 * Characters up to 0x20 are whitespace. Letters, digits, '_', '.', '-', '#', ':' and the
	 * Latin-1 range 0xA0–0xFF form words, so "#fff", "-2.5em" and ".menu" are single words. Quotes
	 * produce string tokens, and anything else, such as ',', '(' or '*', is a single-character
	 * token.
	 */
	private static StreamTokenizer CreateTokenizer(Reader oReader)
			throws NullPointerException {
		StreamTokenizer oStrmTok = new StreamTokenizer(
				oReader);
		oStrmTok.resetSyntax();
		oStrmTok.wordChars('a', 'z');
		oStrmTok.wordChars('A', 'Z');
		oStrmTok.wordChars(0xA0, 0xFF); // ISO-8859-1 letters
		oStrmTok.wordChars('_', '_');
		oStrmTok.whitespaceChars(0, 0x20);
		oStrmTok.commentChar('/');
		oStrmTok.quoteChar('"');
		oStrmTok.quoteChar('\'');
		oStrmTok.wordChars('0', '9');
		oStrmTok.wordChars('.', '.');
		oStrmTok.wordChars('-', '-');
		oStrmTok.wordChars(':', ':');
		oStrmTok.wordChars('#', '#');
		oStrmTok.slashSlashComments(true);
		oStrmTok.slashStarComments(true);
		return oStrmTok;
	}

}
