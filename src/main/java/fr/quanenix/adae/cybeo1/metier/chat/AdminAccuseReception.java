/*
 * Admin event with no fields of its own, so its class alone is the information it carries.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

public class AdminAccuseReception extends AdminEvent 
{
	public AdminAccuseReception()
	{
	}
}
