package fr.quanenix.adae.cybeo.utils;

import java.io.File;
import java.nio.file.Files;

/**
 * Text replacement in files.
 */
public class StringUtil {

	public StringUtil() {
	}

	/**
	 * Replaces, in place, every occurrence of sOld by sNew in the text of the file.
	 */
	public void replace(String sOld, String sNew, File oFile) throws Exception {
		// Decodes and encodes with the platform default charset. The file is rewritten only when
		// sOld occurs in it.
		String sText = new String(Files.readAllBytes(oFile.toPath()));
		if (sText.indexOf(sOld) >= 0) {
			Files.write(oFile.toPath(), sText.replace(sOld, sNew).getBytes());
		}
	}
}
