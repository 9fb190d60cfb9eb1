package fr.quanenix.adae.cybeo1.application.chat;

import java.io.Serializable;

/**
 * Requête d'administration du serveur de chat, accompagnée de la clé d'administration.
 */
public class ServerAdministrationRequest implements Serializable {
	public String key;

	/**
	 * The key is stored as given, null included.
	 */
	public ServerAdministrationRequest(String keyParam) {
		key = keyParam;
	}
}
