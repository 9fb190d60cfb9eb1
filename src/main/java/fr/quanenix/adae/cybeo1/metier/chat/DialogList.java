/*
 * Snapshot of a room's history: the constructor replays each entry of a given ListeTournante into
 * a new one sized by NB_HISTORY, then records the room id and a command code.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

import fr.quanenix.adae.cybeo1.utilitaires.ListeTournante;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Elément métier contenant un historique des dialogues.
 *
 */

public class DialogList implements Serializable {

	public ListeTournante listeTournante;
	public long roomID;
	public int commande;

	public DialogList(long roomIDParam, int commandeParam, ListeTournante listeTournanteParam) {
		Vector vect = listeTournanteParam.getListeChrono();

		Enumeration enumeration = vect.elements();

		this.listeTournante = new ListeTournante(ChatConstantes.NB_HISTORY);

		while (enumeration.hasMoreElements()) {
			// Every element must be a UserMessageEvent, or this cast throws ClassCastException.
			UserMessageEvent userMessageEvent = (UserMessageEvent) enumeration.nextElement();
			listeTournante.setHistory(userMessageEvent);
		}

		this.roomID = roomIDParam;
		this.commande = commandeParam;
	}
}
