package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Elément métier définissant la base de tout les évènements <code>Room*Event</code> !<p>
 * Ce sont les évènements relatifs à une salle de dialogue.
 *
 */

public class RoomEvent implements Serializable {

	public long roomId;

	/**
	 * Defaults the room id to zero.
	 */
	public RoomEvent() {
		this(0);
	}

	public RoomEvent(long roomIdParam) {
		this.roomId = roomIdParam;
	}
}
