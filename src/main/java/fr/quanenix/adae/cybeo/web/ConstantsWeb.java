package fr.quanenix.adae.cybeo.web;

import java.io.File;

/**
 * Three distinct int codes that callers compare by value, so the three values must stay different
 * from one another.
 */
public interface ConstantsWeb {

	// objet pour conserver en session les informations de l'utilisateur loggué
	final static String CONNECTED_USER = "ConnectedUser";

	// Relative Path du fichier de config de l'observer
	final static String WATCHER_FILE_RPATH = File.separator + "WEB-INF" + File.separator + "watcher.xml";

	final static int CONNECTION = 0;

	final static int SESSION = 1;

	final static int ACTIVITY = 2;
}
