/*
 * Loads serverinfo.properties from the classpath root once, when the class initialises, and
 * answers key lookups from it, returning "not found" for absent keys.
 */
package fr.quanenix.adae.cybeo.common;

import java.io.InputStream;
import java.util.Properties;

/**
 *         liste des méthodes concernant les informations du projet cybeo
 */
public class ServerInfo {

	private static Properties m_oProperties = null;

	static {
		// Any failure, such as a missing resource, is swallowed, leaving an empty table, so every
		// lookup then yields "not found".
		try {
			InputStream is = ServerInfo.class.getResourceAsStream(
					"/serverinfo.properties");
			m_oProperties = new Properties();
			m_oProperties.load(is);
			is.close();
		} catch (Throwable t) {
		}
	}

	public static String getServerInfo(String sKey) {
		String sReturn = "";

		if (m_oProperties != null)
			sReturn = m_oProperties.getProperty(sKey);

		if (sReturn == null)
			sReturn = "not found";

		return sReturn;
	}
}
