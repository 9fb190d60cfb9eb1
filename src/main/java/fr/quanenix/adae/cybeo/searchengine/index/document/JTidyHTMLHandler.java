package fr.quanenix.adae.cybeo.searchengine.index.document;

import java.io.InputStream;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.tidy.Tidy;

/**
 * HTML document handler: JTidy parses the (possibly malformed) HTML into a DOM, whose title and
 * body text are put into a Lucene Document.
 */
public class JTidyHTMLHandler implements DocumentHandler {

	public Document getDocument(InputStream is, String sType) throws DocumentHandlerException {
		return getDocument(is, null, null);
	}

	/**
	 * @param is the HTML
	 * @param sId the document id (field "id"), not indexed when null
	 * @param sTitle the title (field "general.title"); the HTML title when null
	 */
	public Document getDocument(InputStream is, String sId, String sTitle) throws DocumentHandlerException {
		Tidy tidy = new Tidy();
		tidy.setQuiet(true);
		tidy.setShowWarnings(false);
		tidy.setInputEncoding("UTF-8");
		org.w3c.dom.Document root = tidy.parseDOM(is, null);
		Element rawDoc = root.getDocumentElement();

		Document doc = new Document();
		if (sId != null) {
			doc.add(Field.Keyword("id", sId));
		}
		if (sTitle == null) {
			sTitle = getTitle(rawDoc);
		}
		if (sTitle != null) {
			doc.add(Field.Text("general.title", sTitle));
		}
		String sBody = getBody(rawDoc);
		if (sBody != null) {
			doc.add(Field.Text("body", sBody));
		}
		return doc;
	}

	private String getTitle(Element rawDoc) {
		if (rawDoc == null) {
			return null;
		}
		NodeList children = rawDoc.getElementsByTagName("title");
		if (children.getLength() > 0) {
			return getText(children.item(0));
		}
		return null;
	}

	private String getBody(Element rawDoc) {
		if (rawDoc == null) {
			return null;
		}
		NodeList children = rawDoc.getElementsByTagName("body");
		if (children.getLength() > 0) {
			return getText(children.item(0));
		}
		return null;
	}

	/**
	 * Text of a node and of all its descendants, words separated by spaces.
	 */
	private String getText(Node node) {
		StringBuffer sb = new StringBuffer();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			switch (child.getNodeType()) {
			case Node.ELEMENT_NODE:
				sb.append(getText(child));
				sb.append(" ");
				break;
			case Node.TEXT_NODE:
				sb.append(((org.w3c.dom.Text) child).getData());
				break;
			}
		}
		return sb.toString();
	}
}
