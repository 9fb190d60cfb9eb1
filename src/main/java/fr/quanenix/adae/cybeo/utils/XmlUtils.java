/*
 * Loads XML into DOM documents from streams, files or URLs and writes a DOM back out as indented
 * text. getDocument parses without validation and with external entities off. LocalResolver maps
 * two application DTD public IDs to resources beside the class, and LocalErrorHandler records
 * parser problems only when the last entity resolved was one of those DTDs. Writing runs through
 * writeXMLOutput, writeNode, writeSpaces and escapeXml, and every output starts with the
 * declaration and the static DOC_TYPE, which setDocType changes for all later writes.
 */
package fr.quanenix.adae.cybeo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class XmlUtils {

	/**
	 * Static, so setDocType affects every later write by every caller in the JVM; the value is
	 * written out as it is, with no escaping.
	 */
	private static String DOC_TYPE = "<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.2//EN\" \"http://java.sun.com/j2ee/dtds/application_1_2.dtd\">";
	
	public static void 	setDocType(String sDocType) {DOC_TYPE=sDocType;}

	/**
	 * Appends to elem a new element holding one text node and returns it; name "title" with text
	 * "x" adds <title>x</title>.
	 */
	public static Element createTextChild(Document doc, Element elem, String name, String text) {
		Element child = doc.createElement(name);
		elem.appendChild(child);
		Text textNode = doc.createTextNode(text);
		child.appendChild(textNode);
		return child;
	}

	public Document getDocument(InputStream is, String inPath) throws Exception
	{
		//get an instance of factory
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();

		//set various attributes on the factory
		docBuilderFactory.setValidating(false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		//get an instance of builder
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

		// set local resolver so that we use the local DTDs
		LocalResolver lr = new LocalResolver();

		//create error handler so that we can check for errors
		LocalErrorHandler eh = new LocalErrorHandler( inPath, lr );

		//set them on the docBuilder
		docBuilder.setEntityResolver( lr );
		docBuilder.setErrorHandler( eh );

		//create a DOM Document from input file
		Document doc = docBuilder.parse( is );

		// hadError is true only for problems reported while a registered DTD was the last entity
		// resolved; a document without one passes this check whatever the handler saw.
		if( eh.hadError() ) {
			throw new IOException("Invalid XML: file=" + inPath );
		}
		// The stream is closed only on success; if parsing throws, it is left open for the caller.
		is.close();
		return doc;
	}

	/**
	 * Write failures are only printed, and the file is returned either way, so the result does not
	 * show whether the write succeeded.
	 */
	public File printXml(Document doc, File ofile) {

		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(ofile), "UTF-8");
			writeXMLOutput(doc, w, true);
			w.flush();
			w.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return ofile;
	}

	public static void writeXMLOutput(Document doc, Writer writer, boolean pretty) throws IOException{
		// UTF-8 is declared, and printXml writes with a UTF-8 writer to match.
		writer.write("<?xml version=\"1.0\"  encoding=\"UTF-8\" ?>");
		writer.write('\n');
		writer.write('\n');
		writer.write(DOC_TYPE);
		writer.write('\n');
		Element root = doc.getDocumentElement();
		// With depth 0, children are indented one space per level; -1 keeps every depth negative,
		// so writeSpaces adds nothing, but each element still starts on a new line.
		if (pretty){
			writeNode(root, writer, 0);
		}
		else{
			writeNode(root, writer, -1);
		}
	}

	/**
	 * Returns true for element and comment nodes so the parent puts its closing tag on a new line;
	 * text-only content stays inline, e.g. <a>hi</a>, while <a><b/></a> becomes <a>, an indented
	 * <b/> and </a> on three lines.
	 */
	static boolean writeNode(Node node, Writer writer, int depth) throws IOException{
		boolean retVal = false;
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			retVal = true;
			String nodeName = node.getNodeName();
			NodeList children = node.getChildNodes();
			writer.write("\n");
			writeSpaces(writer, depth);
			writer.write("<" + nodeName);

			NamedNodeMap attrs = node.getAttributes();
			for(int i=0; i<attrs.getLength(); i++){
				String attName = ((Attr)(attrs.item(i))).getName();
				String attVal = ((Attr)(attrs.item(i))).getValue();
				// Attribute values are escaped so quotes, ampersands and angle brackets stay well-formed.
				writer.write(" " + attName + "=\"" + escapeXml(attVal) + "\" ");
			}
			// An element with no child nodes is self-closing; with attributes, the trailing space
			// gives <x a="1" />.
			if (children.getLength() == 0) {
				writer.write("/");
			}
			writer.write(">");
			if (children.getLength() > 0){
				int childDepth = depth;
				if (depth >=0){
					childDepth++;
				}
				boolean hasElemChild = false;
				for (int i =0; i<children.getLength(); i++){
					if (writeNode(children.item(i), writer, childDepth)){
						hasElemChild = true;
					}
				}
				if (hasElemChild){
					writer.write("\n");
					writeSpaces(writer, depth);
				}
				writer.write("</" + nodeName + ">");
			}
		}
		else if (node.getNodeType() == Node.CDATA_SECTION_NODE){
			// CDATA values are written as they are; text is trimmed and escaped.
			writer.write("<![CDATA["+node.getNodeValue()+"]]>" );
		}
		else if (node.getNodeType() == Node.TEXT_NODE) {
			String str = node.getNodeValue();
			if (str == null){
				writer.write("");
			}else{
				// Trimming makes whitespace-only text between elements write nothing, so the
				// indentation comes from writeSpaces alone.
				writer.write(escapeXml(str.trim()));
			}
		}
		else if (node.getNodeType() == Node.COMMENT_NODE){
			retVal = true;
			writeSpaces(writer, depth);
			writer.write("<!-- ");
			writer.write(node.getNodeValue());
			writer.write(" -->");
		}
		return retVal;
	}


		/**
		 * Returns null if no builder can be made; the cause is printed to standard output.
		 */
		public static Document newDocument() {
			Document retObj = null;

			try {
				retObj = DocumentBuilderFactory.newInstance().
						 newDocumentBuilder().newDocument();
			}
			catch (Exception e) {
				System.out.println("DOMUtil.newDocument-->caught " +
									e.getClass() + ": " + e.getMessage());
			}

			return retObj;
		}

	private static String escapeXml(String s) {
		// Ampersands go first; if they were replaced last, the &lt; just made from a < would
		// become &amp;lt;. For example, a<"b" becomes a&lt;&quot;b&quot;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void writeSpaces(Writer writer, int depth)  throws IOException{
		// A zero or negative depth writes nothing, which keeps the root and compact output
		// unindented.
		if (depth > 0){
			for (int i =0; i<depth; i++){
				writer.write(" ");
			}
		}
	}


	public Document getDocumentFromURL(URL url) throws Exception{

		try {
			InputStream is = url.openStream();
			String docPath = url.getPath();
			// The URL path only labels error messages; any failure, including invalid XML, is
			// rethrown wrapped with the URL and the original cause.
			return getDocument(is,docPath);

		}
		catch (Exception e) {
			throw new Exception ("Failed to obtain xml doc from URL: " +
								 url.toString(), e);
		}
	}

	public Document getDocumentFromFile(File oFile) throws Exception{

		try {
			InputStream is = new FileInputStream(oFile);
			String docPath = oFile.getPath();
			return getDocument(is,docPath);

		}
		catch (Exception e) {
			throw new Exception ("Failed to obtain xml doc from file: " +
								 oFile.toString(), e);
		}
	}

	/**
	 * Registers/caches Java2 specific dtds for local use
	 */
	private static class LocalResolver implements EntityResolver {

		/**
		 * Maps a public ID to a resource name; getResourceAsStream resolves that name relative to
		 * this class's package.
		 */
		private Hashtable dtds = new Hashtable();
		private boolean hasDTD = false;

		public LocalResolver() {
			registerDTD("-//Sun Microsystems, Inc.//DTD J2EE Application 1.2//EN", "application_1_2.dtd");
			registerDTD("-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN", "application_1_3.dtd");

		}


		/**
		 * Registers a PublicId to local file name mapping
		 */
		public void registerDTD(String publicId, String dtdFileName) {
			dtds.put(publicId, dtdFileName);
		}


		/**
		 * Resolves an entity, in our case a dtd file.
		 * Looks up mapping. If no mapping is found then 'null' is returned.
		 * Otherwise an InputSource for the local dtd resource is returned
		 */

		public InputSource resolveEntity(String publicId, String systemId) {
			// Reset on every lookup, so hasDTD reflects only the most recent entity the parser
			// asked for.
			hasDTD = false;
				String dtd = (String)dtds.get(publicId);
				if( dtd != null ) {
					hasDTD = true;
					try {
						InputStream dtdStream = this.getClass().getResourceAsStream(dtd);
						InputSource aInputSource = new InputSource( dtdStream );

						return aInputSource;
					}
					catch( Exception ignore ) {
						ignore.printStackTrace();
					}
				}
			// Returning null for an unknown ID lets the parser apply its own default handling of
			// the system ID.
			return null;
		}


		public boolean hasDTD() {
			return hasDTD;
		}
	}


	/**
	 * Listens for SAX parsing errors
	 */
	private static class LocalErrorHandler implements ErrorHandler {

		private String theFileName;
		private LocalResolver localResolver;
		private boolean error;


		public LocalErrorHandler( String inFileName, LocalResolver localResolver ) {
			theFileName = inFileName;
			this.localResolver = localResolver;
			error = false;
		}


		/**
		 * Without a registered DTD, errors are neither logged nor counted.
		 */
		public void error (SAXParseException exception) {
			if( localResolver.hasDTD() ) {
				error = true;
				System.out.println("XmlFileLoader: File " + theFileName +
								  " process error. Line: " + String.valueOf( exception.getLineNumber() ) +
								  ". Error message: " + exception.getMessage() );

			}
		}


		public void fatalError (SAXParseException exception) {
			if( localResolver.hasDTD() ) {
				error = true;
				System.out.println("XmlFileLoader: File " + theFileName +
								  " process fatal error. Line: " + String.valueOf(exception.getLineNumber() ) +
								  ". Error message: " + exception.getMessage());
			}
		}


		/**
		 * Warnings also mark the document as failed when a registered DTD was resolved.
		 */
		public void warning( SAXParseException exception ) {
			if( localResolver.hasDTD() ) {
				error = true;
				System.out.println("XmlFileLoader: File " + theFileName +
								  " process warning. Line: " + String.valueOf( exception.getLineNumber() ) +
								  ". Error message: " + exception.getMessage() );
			}
		}


		public boolean hadError() {
			return error;
		}
	}

}
