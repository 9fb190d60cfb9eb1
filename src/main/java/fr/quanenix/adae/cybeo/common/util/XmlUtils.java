/*
 * Checks an XML document against an XML Schema with the Xerces DOM parser. The path overload wraps
 * the path in an InputSource and delegates to the InputSource overload. That overload enables
 * validation and schema validation, passes the schema through the external schema location
 * property and disables external entity resolution. Both report the result only as a boolean and
 * log failures instead of throwing.
 */
package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.common.exceptions.XsdTestErrorHandler;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class XmlUtils 
{
	private static Logger m_oLogger = new Logger(XmlUtils.class);

    private XmlUtils() 
	{
		// Can't construct
	}

	/** Return true is the xml file is valid against the xsd file
	 *
	 * @param sPathXmlFile the xml file to validate
	 * @param sPathXsdFile the xsd file to validate against
	 * @return true is the validation succeeds
	 */
	public static boolean validateXML(
		String sPathXmlFile, String sPathXsdFile )
	{
		boolean boResult = false;

	    try
	    {
			// The string is used as the InputSource system id, which the parser resolves when it
			// reads the document.
			InputSource oInputSource = new InputSource( sPathXmlFile );
	        boResult = validateXML( oInputSource, sPathXsdFile );
	        return boResult;
	    }
	    catch ( Exception ex )
	    {
			m_oLogger.error( "Error in validateXML() : ", ex );
	        return false;
	    }
	}

    public static boolean validateXML( InputSource oInputSource, String sPathXsdFile )
	{
		boolean boResult = false;

		XsdTestErrorHandler myErrorHandler = new XsdTestErrorHandler();
		DOMParser myParser = new DOMParser();
		Document myDocument = null;

		try
		{
			myParser.setFeature("http://xml.org/sax/features/validation", true);
			myParser.setFeature("http://apache.org/xml/features/validation/schema", true);
			myParser.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", sPathXsdFile);
			myParser.setErrorHandler(myErrorHandler);
			// no resolution of external entities from the validated document
			myParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch ( SAXNotRecognizedException e )
		{
			m_oLogger.error(
				"Error in validateXML() : Unrecognized property: " );
		}
		catch ( SAXNotSupportedException e )
		{
			m_oLogger.error(
				"Error in validateXML() : Unsupported property: " );
		}

		try
		{
			myParser.parse( oInputSource );
			myDocument = myParser.getDocument();
			// True means parse returned without an exception; whether schema violations raise one
			// depends on XsdTestErrorHandler.
			boResult = true;
		}
		catch ( IOException ie )
		{
			m_oLogger.error(
				"Error in validateXML() : Could not read file" );
		}
		catch ( SAXException e )
		{
			m_oLogger.error(
				"Error in validateXML() : Could not create Document: ", e );
		}
		return boResult;
	}
}
