package fr.quanenix.adae.cybeo1.metier.chat;

/**
 * Elément métier contenant une salle de dialogue à supprimer.
 *
 */

public class RoomRemoveEvent extends RoomEvent {
	/**
	 * Only the id of the room to remove is sent.
	 */
	public RoomRemoveEvent(long roomIdParam) {
		super(roomIdParam);
	}
}
