package fr.quanenix.adae.cybeo.content.utils;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * When called, the Resolver objects resolves the given URI into a Source. Resolver joins the base URL (given in the
 * constructor) and the URI to make a valid URL that resolves to a Source.
 *
 */
public class Resolver implements URIResolver {
    /** base url */
    private String m_sBaseUrl;

    /** logger */
    private static Logger oLogger = new Logger(Resolver.class);

    /**
     * Default constructor
     *
     * @param baseUrl is the base URL
     */
    public Resolver(String baseUrl) {
        super();
        m_sBaseUrl = baseUrl;
    }

    /**
     * Resolves the given uri and returns it as a StreamSource
     *
     * @param href is the given uri
     * @param base not used here
     */
    public Source resolve(String href, String base) {
        URL oUrl = null;
        Source oSource = null;
        boolean bValidResult = false;

        try {
            // The href is appended to the base by plain string joining, so the base must end with
            // a separator when one is needed; the base argument given by the transformer is not
            // used.
            oUrl = new URL(m_sBaseUrl + href);
            // The opened stream is handed to the StreamSource and is not closed here; closing it
            // is left to whoever reads the source.
            oSource = new StreamSource(oUrl.openStream());

            bValidResult = true;
        } catch (IOException ex) {
            oLogger.error("IOException in Resolver.resolve()", ex);
        }

        if (bValidResult) {
            return oSource;
        }

        // Returning null lets the XSLT processor fall back on its own default resolution of the
        // href.
        return null;
    }
}
