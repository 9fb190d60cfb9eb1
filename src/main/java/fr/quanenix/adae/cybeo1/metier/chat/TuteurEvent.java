package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Vector;

/**
 * Elément métier définissant la base de tout les évènements <code>Tuteur*Event</code> !<p>
 * Ce sont les évènements générés lors d'une opération de tuteur.
 *
 */

public abstract class TuteurEvent extends UserEvent implements Serializable {

	/**
	 * Room where the tutor acted; it is separate from the user id kept by UserEvent.
	 */
	public long roomID;

	// constructeur
	public TuteurEvent(long idParam, long roomIDParam) {
		super(idParam);
		this.roomID = roomIDParam;
	}

	/**
	 * Variant carrying the list of recipient ids, which it passes up to UserEvent.
	 */
	public TuteurEvent(long idParam, long roomIDParam, Vector vectDestinataireIdParam) {
		super(idParam, vectDestinataireIdParam);
		this.roomID = roomIDParam;
	}
}
