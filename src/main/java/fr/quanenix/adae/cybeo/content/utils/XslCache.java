/*
 * Compiles XSLT stylesheets into reusable Templates and returns a fresh, configured Transformer on
 * each call. Compiled templates live in a static map keyed by stylesheet id, together with the
 * modification time they were compiled for. A call with a later time recompiles the stylesheet and
 * replaces the entry. Every public method is static and synchronized on the class, so compilation
 * and map access happen one caller at a time.
 */
package fr.quanenix.adae.cybeo.content.utils;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XslCache
{
    /**
     * Maps a Long stylesheet id to a MapEntry, and is touched only inside synchronized methods or
     * the static initializer.
     */
    private static Map oCache; // TODO HashMap, HashMap<Long, MapEntry>, WeakHashMap<Long, MapEntry> or ConcurrentMap
    private static Logger oLogger;
    static 
    {
        oCache = new HashMap();
        oLogger = new Logger(fr.quanenix.adae.cybeo.content.utils.XslCache.class);
    }


    /**
     * Pairs compiled Templates with the modification time that was passed when they were compiled.
     */
    static class MapEntry
    {
        long m_lLastModified;
        Templates m_oTemplates;


        MapEntry(long lastModified, Templates templates)
        {
            m_lLastModified = lastModified;
            m_oTemplates = templates;
        }
    }


    private XslCache()
    {
    }


    public static synchronized void flushAll()
    {
        // After this, the next request for each id compiles its stylesheet again.
        oCache.clear();
    }


    public static synchronized void flush(String xsltFileName)
    {
        oCache.remove(xsltFileName);
    }


    @SuppressWarnings("unchecked")
    public static synchronized Transformer newTransformer(long lIdStyleSheet, long lXSLLastModified, InputStream oXSLInputStream, String sBaseUrl)
    {
        Transformer result = null;
        Long LIdXSL = new Long(lIdStyleSheet);
        MapEntry oEntry = null;
        oEntry = (MapEntry) oCache.get(LIdXSL);

        // An entry is reused unless the caller's time is strictly later. With 1000 cached, a call
        // with 2000 recompiles, while a call with 1000 or -1 reuses the entry and leaves
        // oXSLInputStream unread.
        if (oEntry != null && lXSLLastModified > oEntry.m_lLastModified)
        {
            oEntry = null;
        }

        if (oEntry == null)
        {
            Source xslSource = new StreamSource(oXSLInputStream);
            TransformerFactory oTransFact = TransformerFactory.newInstance();
            try
            {
                // A factory that rejects this attribute throws IllegalArgumentException. The
                // exception is logged and compilation continues without the setting.
                oTransFact.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            }
            catch (IllegalArgumentException ex)
            {
                oLogger.error("TransformerFactory in XslCache.newTransformer() does not support restricting external DTD access", ex);
            }
            // Resolves xsl:include and xsl:import during compilation. The cached Templates keep
            // what this base URL produced, even for later calls that pass another base URL.
            Resolver oUriResolver = new Resolver(sBaseUrl);
            oTransFact.setURIResolver(oUriResolver);
            Templates oTemplates = null;
            try
            {
                oTemplates = oTransFact.newTemplates(xslSource);
            }
            catch (TransformerConfigurationException ex)
            {
                oLogger.error("TransformerConfiguration Exception in XslCache.newTransformer() - Cannot parse stylesheet ", ex);
            }

            // The entry is stored only when compilation succeeded, so a later call compiles again.
            if (oTemplates == null)
            {
                return null;
            }
            oEntry = new MapEntry(lXSLLastModified, oTemplates);
            oCache.put(LIdXSL, oEntry);
        }

        try
        {
            // The Templates are shared, but each caller gets its own Transformer, since a
            // Transformer is not meant for concurrent use.
            result = oEntry.m_oTemplates.newTransformer();
        }
        catch (TransformerConfigurationException ex)
        {
            oLogger.error("TransformerConfiguration Exception in XslCache.newTransformer()", ex);
        }
        // These settings override the stylesheet's xsl:output on every returned Transformer, so
        // output is UTF-8 XML with no declaration.
        result.setOutputProperty(OutputKeys.METHOD, "xml");
        result.setOutputProperty(OutputKeys.INDENT, "yes");
        result.setOutputProperty(OutputKeys.STANDALONE, "yes");
        result.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        result.setOutputProperty(OutputKeys.MEDIA_TYPE, "text/plain");
        result.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

        return result;
    }
}
