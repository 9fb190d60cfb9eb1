package fr.quanenix.adae.cybeo1.metier.chat;

/**
 * Elément métier d'une nouvelle demande de login !
 *
 */

public class NewUserLoginRequest extends UserLoginRequest {
	/**
	 * Only the type separates a new login from an ordinary one; the payload is the same user.
	 */
	public NewUserLoginRequest(User userParam) {
		super(userParam);
	}
}
