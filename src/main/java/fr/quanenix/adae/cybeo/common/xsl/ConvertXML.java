package fr.quanenix.adae.cybeo.common.xsl;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 *          Convertit un fichier XML selon des spécifications
 *          XSL.
 */
public class ConvertXML
{
    /**
     * logeur
     */
    private static Logger m_oLogger = new Logger(
                    ConvertXML.convertXMLClass == null ?
                            (ConvertXML.convertXMLClass = loadClass("fr.quanenix.adae.cybeo.common.xsl.ConvertXML")) :
                            ConvertXML.convertXMLClass);
    
    private ConvertXML()
    {
        super();
    }

    /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlPath :
     *            xmlPath : Le chemin vers le fichier XML original
     * @param xslPath :
     *            Le chemin vers le fichier XSL
     * @param resultPath :
     *            Le chemin où stocker le fichier HTML
     * @param sMethod :
     *            methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(String xmlPath,
                                  String xslPath,
                                  String resultPath,
                                  String sMethod) throws TransformerException
    {

        // Each public overload builds a Source and a Result, logs any failure and throws it on,
        // so the caller learns that no output was produced.
        try
        {
            /*Récupération du document XML*/
            Source oSource = new StreamSource(xmlPath);
            /*Récupération du fichier XSL*/
            Transformer oTransformer = getTransformer(xslPath);
            /*fichier HTML en sortie*/
            Result oResult = new StreamResult(resultPath);

            // A stylesheet that cannot be loaded makes getTransformer throw, so no transformation
            // is tried.
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
        }
        catch (Exception e)
        {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
        }

    }
     
     
     /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlPath : Le chemin vers le fichier XML original
     * @param xslPath : Le chemin vers le fichier XSL
     * @param osResult : Le flux où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(String xmlPath,
                                  String xslPath,
                                  OutputStream osResult,
                                  String sMethod) throws TransformerException
	{
    
	    try
	    {
	        /*Récupération du document XML*/
	        Source oSource = new StreamSource(xmlPath);
	        /*Récupération du fichier XSL*/
	        Transformer oTransformer = getTransformer(xslPath);
	        /*fichier HTML en sortie*/
	        Result oResult = new StreamResult(osResult);
	
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
	    }
	    catch (Exception e)
	    {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
	    }
     }

    /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlPath : Le chemin vers le fichier XML original
     * @param xslPath : Le chemin vers le fichier XSL
     * @param wResult : Le flux où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(String xmlPath,
                                  String xslPath,
                                  Writer wResult,
                                  String sMethod) throws TransformerException
	{
    
	    try
	    {
	        /*Récupération du document XML*/
	        Source oSource = new StreamSource(xmlPath);
	        /*Récupération du fichier XSL*/
	        Transformer oTransformer = getTransformer(xslPath);
	        /*fichier HTML en sortie*/
	        Result oResult = new StreamResult(wResult);
	
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
	    }
	    catch (Exception e)
	    {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
	    }
     }

    /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlInput : L'entrée (du fichier XML original)
     * @param xslPath : Le chemin vers le fichier XSL
     * @param resultPath : Le chemin où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(InputStream xmlInput,
                                  String xslPath,
                                  String resultPath,
                                  String sMethod) throws TransformerException
    {

        try
        {
            /*Récupération du document XML*/
            Source oSource = new StreamSource(xmlInput);
            /*Récupération du fichier XSL*/
            Transformer oTransformer = getTransformer(xslPath);
            /*fichier HTML en sortie*/
            Result oResult = new StreamResult(resultPath);

            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
        }
        catch (Exception e)
        {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
        }

    }
     
     
     /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlInput : L'entrée (du fichier XML original)
     * @param xslPath : Le chemin vers le fichier XSL
     * @param osResult : Le flux où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(InputStream xmlInput,
                                  String xslPath,
                                  OutputStream osResult,
                                  String sMethod) throws TransformerException
	{
    
	    try
	    {
	        /*Récupération du document XML*/
	        Source oSource = new StreamSource(xmlInput);
	        /*Récupération du fichier XSL*/
	        Transformer oTransformer = getTransformer(xslPath);
	        /*fichier HTML en sortie*/
	        Result oResult = new StreamResult(osResult);
	
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
	    }
	    catch (Exception e)
	    {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
	    }
     }

    /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlInput : L'entrée (du fichier XML original)
     * @param xslPath : Le chemin vers le fichier XSL
     * @param wResult : Le flux où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(InputStream xmlInput,
                                  String xslPath,
                                  Writer wResult,
                                  String sMethod) throws TransformerException
	{
    
	    try
	    {
	        /*Récupération du document XML*/
	        Source oSource = new StreamSource(xmlInput);
	        /*Récupération du fichier XSL*/
	        Transformer oTransformer = getTransformer(xslPath);
	        /*fichier HTML en sortie*/
	        Result oResult = new StreamResult(wResult);
	
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
	    }
	    catch (Exception e)
	    {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
	    }
     }

     
    /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlReader : Le flux d'entrée où est situé le fichier XML
     * @param xslPath : Le chemin vers le fichier XSL
     * @param resultPath : Le chemin où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(Reader xmlReader,
                                  String xslPath,
                                  String resultPath,
                                  String sMethod) throws TransformerException
    {

        try
        {
            /*Récupération du document XML*/
            Source oSource = new StreamSource(xmlReader);
            /*Récupération du fichier XSL*/
            Transformer oTransformer = getTransformer(xslPath);
            /*fichier HTML en sortie*/
            Result oResult = new StreamResult(resultPath);

            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
        }
        catch (Exception e)
        {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
        }

    }
     
     
     /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlReader : Le flux contenant le fichier XML original
     * @param xslPath : Le chemin vers le fichier XSL
     * @param osResult : Le flux où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(Reader xmlReader,
                                  String xslPath,
                                  OutputStream osResult,
                                  String sMethod) throws TransformerException
	{
    
	    try
	    {
	        /*Récupération du document XML*/
	        Source oSource = new StreamSource(xmlReader);
	        /*Récupération du fichier XSL*/
	        Transformer oTransformer = getTransformer(xslPath);
	        /*fichier HTML en sortie*/
	        Result oResult = new StreamResult(osResult);
	
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
	    }
	    catch (Exception e)
	    {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
	    }
     }
     
     /**
     * Transforme un fichier XML en fichier HTML :
     * @param xmlReader : Le flux contenant le fichier XML original
     * @param xslPath : Le chemin vers le fichier XSL
     * @param wResult : Le flux où stocker le fichier HTML
     * @param sMethod : methode de conversion (html, xml, text)
     */
     public static void XMLtoHTML(Reader xmlReader,
                                  String xslPath,
                                  Writer wResult,
                                  String sMethod) throws TransformerException
	{
    
	    try
	    {
	        /*Récupération du document XML*/
	        Source oSource = new StreamSource(xmlReader);
	        /*Récupération du fichier XSL*/
	        Transformer oTransformer = getTransformer(xslPath);
	        /*fichier HTML en sortie*/
	        Result oResult = new StreamResult(wResult);
	
            XMLtoHTML(oSource, oTransformer, oResult, sMethod);
	    }
	    catch (Exception e)
	    {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
	    }
     }



     /**
     * Methode de transformation XML vers HTML
     * @param oSource : La source du document XML
     * @param transformer : Le transformeur (avec le fichier XSL chargé)
     * @param oResult : Le résultat (HTML)
     * @param sMethod : methode de conversion (html, xml, text)
     */
     private static void XMLtoHTML(Source oSource,
                                   Transformer transformer,
                                   Result oResult,
                                   String sMethod) throws TransformerException
    {

      
        try
        {
            /*paramètres de sortie */
            transformer.setOutputProperty(OutputKeys.METHOD, sMethod/*surcharge le paramètre de sortie du fichier XSL = xml*/);  
            // VERSION is set after METHOD so that it refers to the chosen method; "4.0" is the
            // HTML version given to the serializer.
            transformer.setOutputProperty(OutputKeys.VERSION, "4.0");
            /*transformation du fichier XML en fichier HTML */
            transformer.transform(oSource, oResult);
             
        }
        catch (TransformerException  transEx)
        {
            m_oLogger.error("Error in XMLtoHTML : ", transEx);
            throw transEx;
        }
        catch (Exception e)
        {
            m_oLogger.error("Error in XMLtoHTML : ", e);
            throw e;
        }

    }


    /**
     * Construit le transformeur à partir du fichier XSL :
     * @param xslPath :
     *            Le chemin vers le fichier XSL
     * @return Le transformeur
     */
    private static Transformer getTransformer(String xslPath) throws TransformerException
    {
        /*instancie un transformer*/
        Transformer oTransformer = null;

        try
        {
            /*Crée une factory*/
            TransformerFactory tFactory = TransformerFactory.newInstance();
            /*interdit le chargement des DTD externes */
            try
            {
                // An empty string allows no protocol, so stylesheets cannot load external DTDs.
                tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            }
            catch (IllegalArgumentException e)
            {
                // attribut non supporté par l'implémentation
            }
            /*chargement du fichier XSL */
            Source xslSource = new StreamSource(xslPath);

            /**
             * Creates a new Transformer object and performs the
             * initialization according to the specified stylesheet.
             */
            oTransformer = tFactory.newTransformer(xslSource);

            /*paramètres de sortie */
            oTransformer.setOutputProperty(OutputKeys.METHOD, "xml");
            // These are defaults; output instructions in the stylesheet are overridden by these
            // calls, and the caller's method is set afterwards.
            oTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // not used for text or html output methods 
            oTransformer.setOutputProperty(OutputKeys.STANDALONE, "yes");

            oTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            oTransformer.setOutputProperty(OutputKeys.MEDIA_TYPE, "text/plain");
            
            
            // mettre dans "cdata-section-elements" à blanc pour ne rien changer
              oTransformer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "");


              
            /**
             * For each Unicode character encoded, identify any associated
             * chracter references.
             */
            oTransformer.setOutputProperty(OutputKeys.ENCODING, ConstantesXML.NORME_CODAGE);
        }
        catch (Exception e)
        {
            m_oLogger.error("Error in getTransformer : ", e);
            throw e;
        }

        return oTransformer;
    }

    /**
     * pour faire une démonstration ...
     * @param args String[]
     */
    public static void main(String[] args) throws TransformerException
    {
        // These paths are only used by this demonstration entry point.
        String xmlPath = "c:/stat/stat.xml";
        String xslPath = "c:/stat/stat.xsl";
        String resultPath = "c:/stat/stat.html";

        /*conversion du fichier XML en fichier HTML*/
        XMLtoHTML(xmlPath, xslPath, resultPath, ConstantesXML.EXPORT_HTML);
    }

    /** classe chargée à la demande pour le logger */
    static Class convertXMLClass;

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
