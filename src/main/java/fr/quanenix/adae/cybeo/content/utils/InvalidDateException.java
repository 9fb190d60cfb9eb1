/*
 * Checked exception carrying the reason a date string was refused.
 */
package fr.quanenix.adae.cybeo.content.utils;

public class InvalidDateException extends Exception {

	public InvalidDateException(String msg) {
		super(msg);
	}

}
