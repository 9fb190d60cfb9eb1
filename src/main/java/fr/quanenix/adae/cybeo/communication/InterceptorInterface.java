/*
 * Declares the single evaluate hook that each adapter implements.
 */
package fr.quanenix.adae.cybeo.communication;

public interface InterceptorInterface
{
	public void evaluate(Object[] obj, String sMethod) throws Exception;
}
