package fr.quanenix.adae.cybeo.exceptions;

/**
 * Gives each LoggableEJBException its own ID, so that the logged trace and the
 * error shown to the user can be matched: the time of creation (base 36) and a
 * counter that separates IDs drawn in the same millisecond.
 */
public class ExceptionIDGenerator {
	private static long m_lCounter = 0;

	public static synchronized String getExceptionID() {
		// The counter is never reset, so IDs drawn in the same millisecond still differ.
		m_lCounter++;
		return Long.toString(System.currentTimeMillis(), 36) + "-" + m_lCounter;
	}
}
