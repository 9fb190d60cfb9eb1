package fr.quanenix.adae.cybeo.common.exceptions;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Test error handler for xsd tests
 */
public class XsdTestErrorHandler implements ErrorHandler
{	
	/**
	 * Warnings are only printed; errors and fatal errors are printed and end the parse, so the
	 * document is reported invalid.
	 */
	@Override
	public void warning (SAXParseException anException) throws SAXException
	{
		System.out.println ("[warning] " + anException);
	}
	
	@Override
	public void error (SAXParseException anException) throws SAXException
	{
		System.out.println ("[error] " + anException);
		throw anException;
	}
	
	@Override
	public void fatalError (SAXParseException anException) throws SAXException
	{
		System.out.println ("[fatal error] " + anException);
		throw anException;
	}
}
