package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Vector;

/**
 * Elément métier, informant qu'un tuteur a accepté l'envoi de messages publics !
 *
 */

public class TuteurAcceptParoleEvent extends TuteurEvent implements Serializable {
	/**
	 * Holds one of the ChatConstantes ETAT_ASK, ETAT_NEUTRE or ETAT_NO values.
	 */
	public int etat;

	/**
	 * The vector lists the ids of the users meant to receive this event.
	 */
	public TuteurAcceptParoleEvent(long idParam, long roomIDParam, int etatParam, Vector vectDestinataireIdParam) {
		super(idParam, roomIDParam, vectDestinataireIdParam);
		this.etat = etatParam;
	}
}
