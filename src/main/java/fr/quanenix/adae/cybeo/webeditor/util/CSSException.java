/*
 * Checked exception that carries only a message and is visible only inside this package.
 */
package fr.quanenix.adae.cybeo.webeditor.util;

class CSSException extends Exception
{
	
	CSSException(String sMsg)
	{
		super(sMsg);
	}
}
