/*
 * Shared constants for XML and XSL output: content types, encoding names, export kinds, saved-file
 * extensions and transformer output methods. NORME_CODAGE resolves to the Latin-1 name, and the
 * XSL converter in this package uses it as its transformer output encoding, so changing it changes
 * the encoding of every converted document. The PDF, CSV and XLS methods all map to the text
 * output method, while HTML and XML keep their own.
 */
package fr.quanenix.adae.cybeo.common.xsl;

public class ConstantesXML
{
    /**
     * FICHIER_TEMPO_XML
     */
    public static final boolean FICHIER_TEMPO_XML = false;

    /**
     * CONTENT_HTML
     */
    public static final String CONTENT_HTML = "text/html";

    /**
     * CONTENT_XML
     */
    public static final String CONTENT_XML = "text/xml";

    /**
     * PARAM_NORME_CODAGE
     */
    public static final String PARAM_NORME_CODAGE = "codage";

    /**
     * NORME_CODAGE_UTF8
     */
    public static final String NORME_CODAGE_UTF8 = "UTF-8";

    /**
     * NORME_CODAGE_LATIN_1
     */
    public static final String NORME_CODAGE_LATIN_1 = "ISO-8859-1";

    /**
     * NORME_CODAGE
     */
    public static final String NORME_CODAGE = NORME_CODAGE_LATIN_1;

    /**
     * NEW_LINE
     */
    public static final boolean NEW_LINE = true;

    /**
     * INDENTATION
     */
    public static final boolean INDENTATION = true;

    /**
     * EXPORT_HTML
     */
    public static final String EXPORT_HTML = "html";

    /**
     * EXPORT_XML
     */
    public static final String EXPORT_XML = "xml";

    /**
     * EXPORT_SCORM
     */
    public static final String EXPORT_SCORM = "scorm";

    /**
     * EXPORT_CHAT
     */
    public static final String EXPORT_CHAT = "chat";

    /**
     * EXTENSION_SAUVEGARDE_XML
     */
    public static final String EXTENSION_SAUVEGARDE_XML = ".xml";

    /**
     * EXTENSION_SAUVEGARDE_HTML
     */
    public static final String EXTENSION_SAUVEGARDE_HTML = ".html";

    /**
     * EXTENSION_SAUVEGARDE_FO
     */
    public static final String EXTENSION_SAUVEGARDE_FO = ".fo";

    /**
     * EXTENSION_SAUVEGARDE_PDF
     */
    public static final String EXTENSION_SAUVEGARDE_PDF= ".pdf";

    /**
     * METHOD_PDF
     */
    public static final String METHOD_PDF = "text";

    /**
     * METHOD_CSV
     */
    public static final String METHOD_CSV = "text";
    
    /**
     * METHOD_XLS
     */
    public static final String METHOD_XLS = "text";
    
    /**
     * METHOD_HTML
     */
    public static final String METHOD_HTML = "html";

    /**
     * METHOD_XML
     */
    public static final String METHOD_XML = "xml";


    /**
     * Only static constants live here, so the private constructor blocks instances.
     */
    private ConstantesXML()
    {
        super();
    }
}
