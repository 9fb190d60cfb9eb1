package fr.quanenix.adae.cybeo1.metier.chat;

import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.io.Serializable;

/**
 * Liste des salons (id -> Room) envoyée par le serveur.
 */
public class RoomListEvent implements Serializable {
	/**
	 * Maps a room id to its Room. The table itself is held, not a copy.
	 */
	public LongHashtable roomTable;

	public RoomListEvent(LongHashtable roomTableParam) {
		roomTable = roomTableParam;
	}
}
