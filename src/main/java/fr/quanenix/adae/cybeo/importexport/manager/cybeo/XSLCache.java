/*
 * Compiles XSLT stylesheets into Templates once per file path and returns a new Transformer on
 * each request, compiling again when the file on disk is newer than the cached copy. Every method
 * is static and synchronized on the class, so the shared map is only read or changed under that
 * one lock. flush and flushAll drop entries, so the next newTransformer call compiles from the
 * file again.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XSLCache
{
	/**
	 * Keys are the path strings exactly as given, so two spellings of the same file get separate
	 * entries.
	 */
	private static Map cache = new HashMap();

	private XSLCache()
	{
	}

	synchronized static public void flushAll()
	{
		cache.clear();
	}

	synchronized static public void flush( String xsltFileName )
	{
		cache.remove( xsltFileName );
	}

	static synchronized public Transformer newTransformer(String xsltFileName) throws TransformerConfigurationException
	{
		MapEntry entry;
		Transformer result = null;
		File xsltFile = new File(xsltFileName);
		if ( xsltFile.exists() ) {
			long xslLastModified = xsltFile.lastModified();
			entry = (MapEntry) cache.get(xsltFileName);
			// A copy cached when the file's timestamp was 1000 is replaced once the file reads
			// 2000; a timestamp that goes backwards keeps the old copy.
			if (entry != null && xslLastModified > entry.lastModified) {
				// the xsl file is more recent than the last
				// compilation, invalidate compiled stylesheet:
				entry = null;
			}
			if (entry == null) {
				Source xslSource = new StreamSource(xsltFile);
				// no cached Templates, make a new one:
				TransformerFactory transFact = TransformerFactory.newInstance();
				Templates templates = transFact.newTemplates(xslSource);
				entry = new MapEntry(xslLastModified, templates);
				cache.put(xsltFileName, entry);
			}
			// A new Transformer is built per call because Templates may be shared while a
			// Transformer is not meant for concurrent use. The output properties set below take
			// precedence over the stylesheet's xsl:output settings.
			result = entry.templates.newTransformer();
			result.setOutputProperty( OutputKeys.METHOD, "xml" );
			result.setOutputProperty( OutputKeys.INDENT, "yes" );

			result.setOutputProperty( OutputKeys.STANDALONE, "yes" );
			result.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );

			result.setOutputProperty( OutputKeys.MEDIA_TYPE, "text/plain" );
			result.setOutputProperty( OutputKeys.ENCODING, "ISO-8859-1" );
		} else {
			// A missing file is only logged, and null is returned, so callers must check the
			// result before using it.
			System.err.println( "XSLCache.newTransformer : PB : " + xsltFileName + " non trouv\ufffd" );
		}
		return result;
	}

	/**
	 * Pairs compiled Templates with the file timestamp read just before compiling, which
	 * newTransformer compares against the current timestamp.
	 */
	static class MapEntry {
		long lastModified;
		Templates templates;
		MapEntry( long lastModified, Templates templates ) {
			this.lastModified = lastModified;
			this.templates = templates;
		}
	}
}
