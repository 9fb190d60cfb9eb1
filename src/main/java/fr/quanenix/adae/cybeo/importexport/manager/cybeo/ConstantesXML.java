package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

/** Constantes pour l'export XML. */
public class ConstantesXML
{
    // pour le débug
    /** true pour demander un fichier tempo */
    final static public boolean FICHIER_TEMPO_XML = false;

    // ----------------
    final static public String CONTENT_HTML = "text/html";                // type de contenu
    final static public String CONTENT_XML = "text/xml";                  // type de contenu

    /**
     * Parameter key under which the encoding name is passed.
     */
    final static public String PARAM_NORME_CODAGE = "codage";             // clé pour le paramètre

    final static public String NORME_CODAGE_UTF8 = "UTF-8";               // norme de codage utilisée
    final static public String NORME_CODAGE_LATIN_1 = "ISO-8859-1";       // norme de codage utilisée
    /**
     * Latin-1 is the active encoding; UTF-8 is defined but only takes effect if this alias is
     * changed.
     */
    final static public String NORME_CODAGE = NORME_CODAGE_LATIN_1;       // norme de codage utilisée
    final static public boolean NEW_LINE = true;
    final static public boolean INDENTATION = true;

    // ----------------
    final static public String EXPORT_HTML = "html";                      // type export
    final static public String EXPORT_XML = "xml";                        // type export
    final static public String EXPORT_SCORM = "scorm";                    // type export
    final static public String EXPORT_CHAT = "chat";                      // type export

    /**
     * Extensions are kept lowercase and include the leading dot.
     */
    final static public String EXTENSION_SAUVEGARDE_XML = ".xml";         // extension fichier (minuscule)
    final static public String EXTENSION_SAUVEGARDE_HTML = ".html";
    final static public String EXTENSION_SAUVEGARDE_FO = ".fo";
    final static public String EXTENSION_SAUVEGARDE_PDF = ".pdf";
    
    /** Ne pas construire */
    private ConstantesXML()
    {
        // vide
    }
}
