package fr.quanenix.adae.cybeo.domain.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings of the platform (paths of the J2EE and web servers, war model,
 * binding repository, ports...), kept in a properties file: the path named
 * by the system property "cybeo.domain.properties", by default
 * "cybeodomain.properties" in the user's home folder.
 */
public class PropertyManager {

	/**
	 * The system property wins. Without it and with a home of "/home/u", the file is
	 * "/home/u/cybeodomain.properties".
	 */
	static File getFile() {
		return new File(System.getProperty("cybeo.domain.properties",
			new File(System.getProperty("user.home"), "cybeodomain.properties").getPath()));
	}

	public static boolean propertyFileExists() {
		return getFile().isFile();
	}

	/**
	 * A read error is printed and yields empty settings, so every getProperty then returns null.
	 */
	static Properties load() {
		try {
			return read();
		} catch (IOException ex) {
			ex.printStackTrace();
			return new Properties();
		}
	}

	private static Properties read() throws IOException {
		Properties oProperties = new Properties();
		// A missing file is not an error: it reads as empty settings.
		if (propertyFileExists()) {
			InputStream in = new FileInputStream(getFile());
			try {
				oProperties.load(in);
			} finally {
				in.close();
			}
		}
		return oProperties;
	}

	/**
	 * @return the value, or null if the key is not set
	 */
	public static String getProperty(String sKey) {
		// The file is re-read on every call, so a value written by setProperty is seen at once.
		return load().getProperty(sKey);
	}

	/**
	 * Sets the value and writes the file at once.
	 */
	public static synchronized void setProperty(String sKey, String sValue) {
		try {
			// The whole file is read, changed and rewritten; if reading fails nothing is written.
			Properties oProperties = read();
			// Properties rejects null values, so null is stored as the empty string.
			oProperties.setProperty(sKey, sValue == null ? "" : sValue);
			OutputStream out = new FileOutputStream(getFile());
			try {
				oProperties.store(out, "platform settings");
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
