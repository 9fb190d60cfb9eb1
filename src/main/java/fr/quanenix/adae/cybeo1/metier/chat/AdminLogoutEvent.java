package fr.quanenix.adae.cybeo1.metier.chat;

/**
 * Elément métier signalant un log out sur le Serveur !
 *
 */

public class AdminLogoutEvent extends AdminEvent {
	/**
	 * No payload; the type alone signals the logout.
	 */
	public AdminLogoutEvent() {
	}
}
