/*
 * Serializable pair: an answered flag set by the constructor and a correction value starting at 0.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import java.io.Serializable;

public class CheckAnswerObject implements Serializable {
	int isCorrected = 0;
	boolean bIsAnswered = true;

	public CheckAnswerObject(boolean bAnswered) {
		bIsAnswered = bAnswered;
	}
}
