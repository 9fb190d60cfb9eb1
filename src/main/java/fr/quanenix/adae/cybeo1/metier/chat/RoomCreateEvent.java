package fr.quanenix.adae.cybeo1.metier.chat;

/**
 * Elément métier contenant une salle de dialogue à créer.
 *
 */

public class RoomCreateEvent extends RoomEvent {
	/**
	 * Private copy of the room, so later changes to the caller's room are not seen.
	 */
	public Room room;

	public RoomCreateEvent(Room roomParam) {
		// The room id is read before cloning; a null room throws NullPointerException here.
		super(roomParam.getId());
		room = (Room) roomParam.clone();
	}

	/**
	 * Builds a room with an empty name just to carry the id.
	 */
	public RoomCreateEvent(long roomIdParam) {
		this(new Room(roomIdParam, ""));
	}
}
