// Part of the EJB container stand-in (JBoss): small DOM helpers for the deployment descriptors.
package host.ejb;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Xml
{
    /** parses a descriptor without fetching its DTD */
    public static Element parse(InputStream oIn) throws Exception
    {
        DocumentBuilder oBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        oBuilder.setEntityResolver((sPublicId, sSystemId) -> new InputSource(new StringReader("")));
        return oBuilder.parse(oIn).getDocumentElement();
    }

    /** the child elements of oParent named sTag */
    public static List<Element> children(Element oParent, String sTag)
    {
        List<Element> oResult = new ArrayList<Element>();
        if (oParent == null)
            return oResult;
        for (Node oNode = oParent.getFirstChild(); oNode != null; oNode = oNode.getNextSibling())
        {
            if (oNode instanceof Element && sTag.equals(oNode.getNodeName()))
                oResult.add((Element) oNode);
        }
        return oResult;
    }

    public static Element child(Element oParent, String sTag)
    {
        List<Element> oChildren = children(oParent, sTag);
        return oChildren.isEmpty() ? null : oChildren.get(0);
    }

    /** trimmed text of the first child named sTag, or null */
    public static String text(Element oParent, String sTag)
    {
        Element oChild = child(oParent, sTag);
        return oChild == null ? null : oChild.getTextContent().trim();
    }
}
