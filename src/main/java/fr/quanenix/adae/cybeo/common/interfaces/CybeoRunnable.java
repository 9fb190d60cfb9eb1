package fr.quanenix.adae.cybeo.common.interfaces;

/**
 * Interface implemented by all classes for which we want to provide asynchronous execution.
 */
public interface CybeoRunnable
{
	/**
	 * Run implementation for asynchronous execution.
	 */
	public void run ();
}
