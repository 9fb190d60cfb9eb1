package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Elément métier définissant la base de tout les évènements <code>Admin*Event</code> !
 *
 */

public abstract class AdminEvent implements Serializable {
	/**
	 * Nothing to initialise; subclasses are told apart by their type alone.
	 */
	public AdminEvent() {
	}
}
