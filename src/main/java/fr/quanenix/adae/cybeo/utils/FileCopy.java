/*
 * Copies each file a traversal visits to the same relative path under a destination tree, creating
 * folders and overwriting existing files. doContinue always returns true, so the traversal is
 * never cut short.
 */
package fr.quanenix.adae.cybeo.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Visitor copying each visited file of a source tree to the same place
 * in a destination tree.
 */
public class FileCopy implements Visitor {

	File m_oSrcRoot;
	File m_oDstRoot;

	public FileCopy(File oSrcRoot, File oDstRoot) {
		m_oSrcRoot = oSrcRoot;
		m_oDstRoot = oDstRoot;
	}

	public static void copyFile(File oSrc, File oDest) throws IOException {
		if (oDest.getParentFile() != null) {
			oDest.getParentFile().mkdirs();
		}
		Files.copy(oSrc.toPath(), oDest.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public void visit(Object arg) {
		File oFile = (File) arg;
		// The source root prefix is cut off. For example, root /a/src and file /a/src/x/y.txt give
		// /x/y.txt, which new File then places under the destination root.
		String sRelative = oFile.getAbsolutePath().substring(m_oSrcRoot.getAbsolutePath().length());
		try {
			copyFile(oFile, new File(m_oDstRoot, sRelative));
		} catch (IOException ex) {
			throw new RuntimeException("Unable to copy " + oFile.getAbsolutePath(), ex);
		}
	}

	public boolean doContinue() {
		return true;
	}
}
