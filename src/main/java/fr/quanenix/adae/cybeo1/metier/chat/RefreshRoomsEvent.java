/*
 * Admin event with no fields, so its class alone is the whole message it carries.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

public class RefreshRoomsEvent extends AdminEvent {
	public RefreshRoomsEvent() {
	}
}
