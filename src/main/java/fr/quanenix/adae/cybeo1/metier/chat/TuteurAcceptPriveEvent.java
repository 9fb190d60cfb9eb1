package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Vector;

/**
 * Elément métier, informant qu'un tuteur a accepté l'envoi de messages privés !
 *
 */

public class TuteurAcceptPriveEvent extends TuteurEvent implements Serializable {
	/**
	 * True when the tutor allows private messages, false when they are withdrawn.
	 */
	public boolean boMessagePrive;

	/**
	 * The recipients vector limits who is notified of this change.
	 */
	public TuteurAcceptPriveEvent(long idParam, long roomIDParam, boolean boMessagePriveParam, Vector vectDestinataireIdParam) {
		super(idParam, roomIDParam, vectDestinataireIdParam);
		this.boMessagePrive = boMessagePriveParam;
	}
}
