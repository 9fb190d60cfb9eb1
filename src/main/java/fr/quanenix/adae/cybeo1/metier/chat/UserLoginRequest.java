package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Demande de connexion d'un utilisateur ; le serveur la renvoie avec son statut.
 */
public class UserLoginRequest implements Serializable {
	/**
	 * The user sent with the request; the constructor stores it and changes nothing else.
	 */
	public User user;
	// 0 : en attente, 1 : acceptée, 2 : refusée
	public int status = 0;
	/**
	 * Starts empty rather than null, so it can be shown or compared directly.
	 */
	public String statusString = "";

	public UserLoginRequest(User userParam) {
		user = userParam;
	}
}
