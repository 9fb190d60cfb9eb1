/*
 * Renders a content object (SCO) either to an output stream or as an HTTP redirect, and also
 * serves stylesheet content. transformXML loads the SCO through DeskUtilityContent. When the SCO
 * has XML data, its processed HTML is either copied unchanged or run through an XSLT stylesheet;
 * the stylesheet is chosen by content type and skin, fetched from the RenderSCOManager bean and
 * compiled via XslCache in executeTransformer. Without XML data, the SCO's uri drives a redirect
 * or a file read under the import folder. The bean reference is created once and kept in a field
 * that transformXML and RetrieveStylesheet share. Most failures are logged, not thrown, but
 * transformXML passes on IOExceptions, which include remote errors from getDefaultStylesheet.
 */
package fr.quanenix.adae.cybeo.content.utils;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.RenderSCOManager;
import fr.quanenix.adae.cybeo.content.ejb.RenderSCOManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.StyleSheetsObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class StylesheetProcessor
{
    /**
     * Created on first use by getRenderSCOManager and reused by later calls on this instance.
     */
    private RenderSCOManager m_oRenderSCOManager = null;
    private DeskUtilityContent m_oDeskUtilityContent = null;
    private static Logger m_oLogger = new Logger(StylesheetProcessor.class);


    public StylesheetProcessor()
    {
        m_oDeskUtilityContent = new DeskUtilityContent(null);
    }


    //Doesn't deal with Exceptions thrown by TransformerFactory.newTransformer()!!!!
    public void executeTransformer(OutputStream Output, InputStream XMLInputStream,
            long StyleSheetId, long XSLlastModified, InputStream XSLInputStream,
            String baseUrl)
    {
        // XslCache compiles only when it holds no entry for StyleSheetId or XSLlastModified is
        // later than the cached time, so XSLInputStream may never be read.
        Transformer transformer = XslCache.newTransformer(StyleSheetId, XSLlastModified, XSLInputStream, baseUrl);
        StreamSource source = new StreamSource(XMLInputStream);
        StreamResult result = new StreamResult(Output);
        // This resolver only serves document() calls at run time. Includes and imports were
        // already resolved when the cache compiled the stylesheet, against the base URL of that
        // compile.
        Resolver oUriResolver = new Resolver(baseUrl); 
        transformer.setURIResolver(oUriResolver);

        try
        {
            transformer.transform(source, result);
        }
        catch (TransformerException ex)
        {
            m_oLogger.error("TransformerException in StylesheetProcessor.executeTransformer", ex);
        }
    }


    public void transformXML(HttpServletResponse oResponse, OutputStream Output, long SCOId, long skinId, String baseUrl, String baseUri) throws IOException
    {
        // Passes a null SCORM type on to getHTMLforSCO.
        transformXML(oResponse, Output, SCOId, skinId, baseUrl, baseUri, null);
    }


    public void transformXML(HttpServletResponse oResponse, OutputStream Output, long SCOId, long skinId, String baseUrl, String baseUri, String scormtype) throws IOException
    {
        // A zero or negative id produces no output and no log entry.
        if (SCOId > 0)
        {
            ContentObjectsObject oContentObjectsObject = null;
            oContentObjectsObject = m_oDeskUtilityContent.getSCO(SCOId);

            if (oContentObjectsObject != null)
            {
                // SCOs with XML data are rendered here. SCOs without it point to external or
                // imported content through their uri.
                if (oContentObjectsObject.xmldata != null && oContentObjectsObject.xmldata.length() > 0)
                {
                    long ContentTypeId = -1;
                    InputStream XMLInputStream = null;

                    ContentTypeId = oContentObjectsObject.contenttypeid;

                    // The HTML is built from the SCO id and SCORM type, not read from xmldata
                    // directly, and is turned into UTF-8 bytes for either the transformer or the
                    // raw copy.
                    String sProcessedText = m_oDeskUtilityContent.getHTMLforSCO(SCOId, scormtype);
                    XMLInputStream = new ByteArrayInputStream(sProcessedText.getBytes("UTF-8"));

                    // checkSpecificContentType answers true for every id, so as written this test
                    // is false and the processed HTML goes to copyStream unchanged.
                    if (!this.checkSpecificContentType(ContentTypeId))
                    {
                        long XSLlastModified = -1;
                        long StyleSheetId = -1;
                        InputStream XSLInputStream = null;
                        String sUri = null;
                        StringBuffer oURL = null;
                        // Base URL used to resolve relative references. It gains the skin folder
                        // only when the stylesheet is read from a file.
                        oURL = new StringBuffer(baseUrl);

                        StyleSheetsObject oStylesheetObject = null;
                        m_oRenderSCOManager = getRenderSCOManager();

                        try
                        {
                            // A RemoteException leaves oStylesheetObject null, which leads to the
                            // default-stylesheet branch further down.
                            oStylesheetObject = m_oRenderSCOManager.getXslData(ContentTypeId, skinId);
                        }
                        catch (RemoteException ex)
                        {
                            m_oLogger.error("RemoteException in StylesheetProcessor.transformXML()- could not get stylesheet data", ex);
                        }
                        if (oStylesheetObject != null)
                        {
                            StyleSheetId = oStylesheetObject.id;
                            // This time governs cache freshness: XslCache recompiles only when it
                            // is later than the time stored with its entry for this id.
                            XSLlastModified = oStylesheetObject.datemodified.getTime();
                            sUri = oStylesheetObject.uri;

                            // Si uri existe pas la peine de créér un fichier.
                            if (sUri != null && sUri.compareTo("") != 0)
                            {
                                String sSkinPath = null;
                                StringBuffer oPath = new StringBuffer();

                                try
                                {
                                    // If this call fails, sSkinPath stays null and
                                    // StringBuffer.append writes the text null into the path. The
                                    // file check then fails and the default stylesheet is used.
                                    sSkinPath = m_oRenderSCOManager.getXslDirectory(skinId);
                                }
                                catch (RemoteException ex)
                                {
                                    m_oLogger.error("RemoteException in StyleProcessor.transformXML()- could not get xsl directory", ex);
                                }

                                // No separator is inserted between the skin directory and the uri,
                                // so the directory value must end with one. For example, baseUri
                                // /app/, directory blue/ and uri page.xsl give
                                // /app/skins/blue/page.xsl.
                                oPath.append(baseUri).append("skins/").append(sSkinPath).append(sUri); //On va chercher le .xsl dans le fichier
                                // Relative references inside a skin's stylesheet then resolve
                                // against that skin's own folder.
                                oURL.append("skins/").append(sSkinPath);

                                File oXSLFile = new File(oPath.toString());
                                if (oXSLFile.exists())
                                {
                                    FileInputStream oInputStream = new FileInputStream(oXSLFile);
                                    XSLInputStream = (InputStream)oInputStream;
                                }
                                else //Quand la skin est inexistante.
                                {
                                    // Fallback when the skin file is absent. The default's xsldata
                                    // is used, and the base URL is reset to baseUrl because that
                                    // text does not come from the skin folder.
                                    oStylesheetObject = m_oRenderSCOManager.getDefaultStylesheet(ContentTypeId);
                                    if (oStylesheetObject != null)
                                    {
                                        StyleSheetId = oStylesheetObject.id;
                                        XSLInputStream = (InputStream) new ByteArrayInputStream(oStylesheetObject.xsldata.getBytes("UTF-8"));
                                        oURL = oURL.delete(0, oURL.length());
                                        oURL.append(baseUrl);
                                    }

                                }

                            }
                            else
                            {
                                // Inline stylesheet text; the base URL stays baseUrl.
                                XSLInputStream = (InputStream) new ByteArrayInputStream(oStylesheetObject.xsldata.getBytes("UTF-8"));
                            }

                            // Null only when the skin file was missing and no default stylesheet
                            // was found; nothing is written then.
                            if (XSLInputStream != null)
                            {
                                executeTransformer(Output, XMLInputStream, StyleSheetId, XSLlastModified, XSLInputStream, oURL.toString());
                            }
                        }//Quand la skin est indéfinie.
                        else
                        {
                            // XSLlastModified is still -1 on this path. The cached entry for the
                            // default id is therefore never judged stale here and is reused until
                            // flushed.
                            oStylesheetObject = m_oRenderSCOManager.getDefaultStylesheet(ContentTypeId);
                            if (oStylesheetObject != null)
                            {
                                long defaultStylesheetId = oStylesheetObject.id;
                                XSLInputStream = (InputStream) new ByteArrayInputStream(oStylesheetObject.xsldata.getBytes("UTF-8"));

                                if (XSLInputStream != null)
                                {
                                    executeTransformer(Output, XMLInputStream, defaultStylesheetId, XSLlastModified, XSLInputStream, oURL.toString());
                                }
                            }
                            else
                            {
                                m_oLogger.info("Default skin not found");
                            }
                        }
                    }
                    else
                    {
                        //copie tel quel
                        copyStream(XMLInputStream, Output);
                    }
                }
                else
                {
                    // With a response, the client is redirected. Without one, the file is read and
                    // streamed into Output.
                    if(oResponse!=null)
                    {
                        StringBuffer sPath = new StringBuffer();
                        // A uri containing a scheme, or starting with http or file, is used as is.
                        // A relative one such as course1/index.html becomes baseUrl followed by
                        // import/course1/index.html.
                        if (oContentObjectsObject.uri.indexOf("://")>-1 || oContentObjectsObject.uri.startsWith("http") || oContentObjectsObject.uri.startsWith("file"))
                        {
                            sPath.append(oContentObjectsObject.uri);
                        }
                        else
                        {
                            sPath.append(baseUrl).append("import/").append(oContentObjectsObject.uri);
                        }

                        m_oLogger.debug("redirect to : " + sPath.toString());
                        oResponse.sendRedirect(sPath.toString()); //TODO verifier formatage..
                    }
                    else
                    {
                        StringBuffer sPath = new StringBuffer();
                        StringBuffer sSCOPath = new StringBuffer(oContentObjectsObject.uri);

                        // Same import/ layout, but rooted at the filesystem base baseUri rather
                        // than the web base URL.
                        sPath.append(baseUri).append("import/").append(sSCOPath);
                        FileInputStream oInputStream = null;
                        try
                        {
                            oInputStream = new FileInputStream(sPath.toString());
                        }
                        catch (FileNotFoundException ex)
                        {
                            m_oLogger.error("FileNotFoundException in StyleSheet.transformXML: SCO not found", ex);
                        }

                        // If the file was not found the stream is null. copyStream then catches
                        // its own exception and logs it at debug level, so Output stays empty.
                        copyStream(oInputStream, Output);
                        if (oInputStream != null)
                        {
                            oInputStream.close();
                        }
                    }

                }
            }
            else
            {
                m_oLogger.error("Error in StylesheetProcessor.transformXML(): SCO not found : " + SCOId);
            }
        }
    }


    /**
     * A stylesheet stored as a file is answered with a redirect to its web path. One stored
     * inline has its xsldata written to Output. Every failure is logged, and the caller gets no
     * error.
     */
    public void RetrieveStylesheet(long StylesheetId, OutputStream Output, String sBaseUri, HttpServletResponse oResponse)
    {
        InputStream oInputStream = null;
        StyleSheetsObject oStyleSheetsObject = null;

        try
        {
            m_oRenderSCOManager = getRenderSCOManager();
            try
            {
                // Looked up by stylesheet id alone, unlike transformXML, which selects by content
                // type and skin.
                oStyleSheetsObject = m_oRenderSCOManager.getXslData(StylesheetId);
            }
            catch (RemoteException ex)
            {
                m_oLogger.error("RemoteException in RetrieveStylesheet", ex);
            }
            if (oStyleSheetsObject != null)
            {
                long lIdSkin = -1;
                String sSkinPath = null;

                String sUriXsl = null;

                lIdSkin = oStyleSheetsObject.skinid;

                sUriXsl = oStyleSheetsObject.uri;
                if (sUriXsl != null && sUriXsl.compareTo("") != 0)
                {
                    try
                    {
                        // The directory belongs to the stylesheet's own skin. On failure sSkinPath
                        // stays null, the existence check below fails, and only an error is
                        // logged.
                        sSkinPath = m_oRenderSCOManager.getXslDirectory(lIdSkin);
                    }
                    catch (RemoteException ex)
                    {
                        m_oLogger.debug("RemoteException in StylesheetProcessor.RetrieveStylesheet()", ex);
                    }

                    StringBuffer oXslPath = new StringBuffer();
                    oXslPath.append(sBaseUri).append("skins/").append(sSkinPath).append(sUriXsl);

                    File oXslFile = new File(oXslPath.toString());

                    if (oXslFile.exists())
                    {
                        // The redirect target is relative to the current request URL, while the
                        // existence check used the filesystem base sBaseUri. Both share the suffix
                        // skins/ plus directory plus uri.
                        oResponse.sendRedirect("skins/" + sSkinPath + sUriXsl);
                    } 
                    else
                    {
                    	// Neither a redirect nor any output is produced in this case.
                    	m_oLogger.error("File not found :" + oXslFile.getAbsolutePath());
                    }
                }
                else
                {
                    oInputStream = new ByteArrayInputStream(oStyleSheetsObject.xsldata.getBytes("UTF-8"));
                    if (oInputStream != null)
                    {
                        copyStream(oInputStream, Output);
                        oInputStream.close();
                    }
                }

            }
        }
        catch(Exception e)
        {
        	m_oLogger.error("Exception in StyleProcessor.RetrieveStylesheet()", e);
        }

    }


    //TODO : copie optimisée via l'utilisation de FileChannel, au lieu des InputStream et OutputStream.
    public static void copyStream(InputStream oInputStream, OutputStream oOutputStream)
    {
        // Copies with a single read and a single write of as many bytes as available() reports.
        // For a ByteArrayInputStream that is every remaining byte.
        int iBytes = -1;
        byte[] abData = null;
        try
        {
            iBytes = oInputStream.available();
            abData = new byte[iBytes];
            oInputStream.read(abData);
            oOutputStream.write(abData);
        }

        catch (SocketException ex)
        {
        	//Peut être simplement des pb de fermeture de socket, trop bruyant pour être journalisé
        }
        catch (Exception ex)
        {
            // Other failures, including a null stream, are logged only at debug level, and the
            // method returns normally.
            m_oLogger.debug("Exception in StylesheetProcessor.copyStream()", ex);
        }
    }


    private boolean checkSpecificContentType(long ContentTypeId)
    {
        // The result is true for every content type id, which makes transformXML copy content
        // without a stylesheet.
        boolean boReturn = true;
        /*Do nothing, but would fit nelson case if needed*/
        return boReturn;
    }


    //this has no sense while utility isn't able to tell if a sco is a scorm one
    private boolean isSCOContent(long ContentTypeId, String sScormType)
    {
        // Returns false only for the SCORM type asset, in any letter case. Null or any other type
        // yields true.
        boolean boReturn = true;

        if(sScormType==null)
        {
            boReturn = true;
        }
        else
        {
            if(sScormType.equalsIgnoreCase("asset"))
            {
                boReturn = false;
            }
            else
            {
                boReturn = true;
            }
        }

        return boReturn;
    }


    private RenderSCOManager getRenderSCOManager()
    {
        // A failed lookup or create leaves the field null. The next call retries, and null is
        // returned meanwhile.
        if (m_oRenderSCOManager == null)
        {
            try
            {
                RenderSCOManagerHome oRenderSCOManagerHome = null;
                // Resolved through the component's java:comp/env naming context.
                oRenderSCOManagerHome = (RenderSCOManagerHome) EJBUtils.getHome("java:comp/env/ejb/RenderSCOManager", RenderSCOManagerHome.class);
                if (oRenderSCOManagerHome != null)
                {
                    m_oRenderSCOManager = oRenderSCOManagerHome.create();
                }
            }
            catch (Exception ex)
            {
                m_oLogger.error("Couldn't create RenderSCOManager : " + ex.toString());
            }

        }

        return m_oRenderSCOManager;
    }
}
