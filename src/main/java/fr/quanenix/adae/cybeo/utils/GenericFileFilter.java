package fr.quanenix.adae.cybeo.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the folders (so that a traversal goes down into them) and the
 * files whose name matches a wildcard pattern ("*" any text, "?" one
 * character; "*.*" is every file).
 */
public class GenericFileFilter implements FileFilter {

	Pattern m_oPattern;

	public GenericFileFilter(String sPattern) {
		// Wildcards close and reopen the quoted literal: "a*.txt" becomes "\Qa\E.*\Q.txt\E". Only
		// the exact text "*.*" also matches names without a dot.
		String sRegex = "*.*".equals(sPattern) ? ".*"
			: Pattern.quote(sPattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
		m_oPattern = Pattern.compile(sRegex);
	}

	public boolean accept(File oFile) {
		// matches() needs the whole name, so "*.xml" rejects "a.xml.bak".
		return oFile.isDirectory() || m_oPattern.matcher(oFile.getName()).matches();
	}
}
