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
	 * Every callback only prints to standard output and never rethrows, so parsing continues past
	 * warnings, errors and even fatal errors.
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
	}
	
	@Override
	public void fatalError (SAXParseException anException) throws SAXException
	{
		System.out.println ("[fatal error] " + anException);
	}
}
