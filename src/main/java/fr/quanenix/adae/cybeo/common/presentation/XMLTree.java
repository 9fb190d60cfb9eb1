/*
 * Fetches one level of a content tree from a gateway servlet over HTTP and writes it into a JSP
 * page as JavaScript statements that fill an oNodes array. Calls run in order: the constructor
 * opens the connection and gives the document a command root, createXMLReq adds a list action for
 * one content id, sendXMLReq posts it, receiveXMLResp replaces xmlDoc with the parsed reply, and
 * processXMLResp renders it. The connection and xmlDoc are shared across these steps, so one
 * instance serves one exchange. Exceptions in each step are caught and not rethrown.
 */
package fr.quanenix.adae.cybeo.common.presentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class XMLTree
{
	/**
	 * Holds the outgoing request until receiveXMLResp replaces it with the parsed reply.
	 */
	private Document xmlDoc;
	
	/**
	 * Single-use connection to the gateway servlet, disconnected once the reply has been read.
	 */
	private HttpURLConnection conn;
	
	private String urlServer;
	
	private String gatewayServlet;
	
	private String scoDisplayerServlet;
	
	private String target;
	
	private String jspName;
	
	public XMLTree(String urlServ, String gateServletUrl, String scoSrevlet , String targ, String jspPage)
	{
		super();
		
		this.urlServer = urlServ;	
		
		this.gatewayServlet = gateServletUrl;
		
		this.scoDisplayerServlet = scoSrevlet;
		
		target = targ;
		
		jspName = jspPage;
		
		xmlDoc = new Document();
		
		try
		{
			// Output is enabled so sendXMLReq can write a request body, and caching is off so each
			// exchange reaches the servlet; if opening the URL throws, the command root is never
			// set.
			conn = (HttpURLConnection)new URL(gatewayServlet).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			xmlDoc.setRootElement(new Element(ConstantsXMLTree.TYPE_COMMAND));
		}
		catch(Exception e)
		{}
	}

	public Document getXMLDoc()
	{
		return xmlDoc;
	}
	
	public URLConnection getConn()
	{
		return conn;
	}

	public String getURLServer()
	{
		return urlServer;
	}

	public String getGatewayServlet()
	{
		return gatewayServlet;
	}

	public String getSCODisplayerServlet()
	{
		return scoDisplayerServlet;
	}
	
	public String getTarget()
	{
		return target;
	}
	
	public String getJSPName()
	{
		return jspName;
	}
	
	/**
	 * Appends <action type="list" id="1"> to the command root, holding a party element and two
	 * param elements: parent set to idContent and lessonstatus set to "true". A second call
	 * appends a second action instead of replacing the first.
	 */
	public void createXMLReq(String idContent)
	{
		try
		{
			// Construction of the request.
	        Element commandTagElement = xmlDoc.getRootElement();
	        
	        // Construction of the <action> tag.
	        Element actionTagElement = new Element(ConstantsXMLTree.TYPE_ACTION);
			commandTagElement.addContent(actionTagElement);
			actionTagElement.setAttribute("type", ConstantsXMLTree.ACTION_LIST);
			actionTagElement.setAttribute("id", "1");
			
			// Construction of the <party> tag.
			Element tagElement = new Element(ConstantsXMLTree.TYPE_PARTY);
			actionTagElement.addContent(tagElement);
			tagElement.setAttribute("id", ConstantsXMLTree.SUBJECT_ID);
			tagElement.setAttribute("type", ConstantsXMLTree.SUBJECT_TYPE);
        
	        // Construction of the <parent> param tag.
	        tagElement = new Element(ConstantsXMLTree.TYPE_PARAM);
	        actionTagElement.addContent(tagElement);
	        tagElement.setAttribute("value", idContent);
	        tagElement.setAttribute("name", ConstantsXMLTree.PARAM_PARENT);
	        
	        // Construction of the <lessonstatus> param tag.
	        Element tagElement1 = new Element(ConstantsXMLTree.TYPE_PARAM);
	        actionTagElement.addContent(tagElement1);
	        tagElement1.setAttribute("value", ConstantsXMLTree.PARAM_LESSONSTATUS_TRUE);
	        tagElement1.setAttribute("name", ConstantsXMLTree.PARAM_LESSONSTATUS);
		}
		catch(Exception e)
		{}
	}
	

	public void sendXMLReq()
	{
		try
		{
			// Sending XML request.		
			XMLOutputter outputter = new XMLOutputter();
			// Writes the XML as the request body; the reply is read only when receiveXMLResp asks
			// for the input stream.
			outputter.output(xmlDoc, conn.getOutputStream());			
		}
		catch(Exception e)
		{}

	}
	

	public void receiveXMLResp()
	{
		try
		{
			SAXBuilder builder = new SAXBuilder();
			BufferedReader in = new BufferedReader( new InputStreamReader(conn.getInputStream()));
			// From here on xmlDoc holds the reply rather than the request; if parsing throws, the
			// request document stays in place.
			xmlDoc = builder.build(in);
			in.close();
			conn.disconnect();
		}
		catch(Exception e)
		{}
	}
	

	/**
	 * Reads the reply root's first child and renders only when its status attribute equals "OK".
	 * With isRoot, that child's first child becomes oNodes[0]; otherwise its children after the
	 * first become the listed nodes.
	 */
	public void processXMLResp(JspWriter out, boolean isRoot)
	{
		if(xmlDoc.hasRootElement())
		{
			// Generating the javasript tree.
			Element responseElement =xmlDoc.getRootElement();
			Element returnElement = (Element)responseElement.getChildren().get(0);
			
			if(returnElement.getAttributeValue("status").compareTo(ConstantsXMLTree.RETURN_OK) == 0)
			{
				if(isRoot)
				{
					generateRootData((Element)returnElement.getChildren().get(0), out);
				}
				else
				{
					generateJavasript(returnElement.getChildren(), out);
				}
			}
		}
	}





	@SuppressWarnings("deprecation")
	void generateRootData(Element rootElement, JspWriter out)
	{
	
		// Content link for the node, for example jspName "tree.jsp" and id "12" give
		// "tree.jsp?idcontent=12".
		String oSRC = jspName + "?" + "idcontent"+"=" + rootElement.getAttributeValue("id");
		String icon = "folder";
		
		try
		{
			String sOpt = "";
			
			String sLessonStatus = rootElement.getAttributeValue(ConstantsXMLTree.PARAM_LESSONSTATUS);
			String sContentoptional = rootElement.getAttributeValue("contentoptional");
			String sContentvisible = rootElement.getAttributeValue("contentvisible");
			
			// Only contentoptional="optional" sets the flag to "opt"; any other value or no
			// attribute leaves it empty.
			if(sContentoptional != null && sContentoptional.compareTo("optional") == 0)
			{
				sOpt = "opt";
			}
			
			String tempStr = rootElement.getAttributeValue("label");
			// Defining the icon to display.
			if(sLessonStatus!=null && sLessonStatus.compareTo("completed")==0)
			{
				icon = "ico_tree_CA_done";
			}
			else if(sLessonStatus!=null && sLessonStatus.compareTo("incomplete")==0)
			{
				icon = "ico_tree_CA_in-progress";
			}
			else if(sLessonStatus!=null && sLessonStatus.compareTo("not_attempted")==0)
			{
				icon = "ico_tree_CA_to-do";
			}
			else
			{
				icon = "folder";
			}          
			
			// A node is written when contentvisible is absent or "true", or when it is "false" and
			// the content is mandatory; in every other case nothing is printed.
			if((sContentvisible == null)||
				(sContentvisible.compareTo("true")==0)||
				(sContentvisible.compareTo("false")==0 && sContentoptional.compareTo("mandatory")==0))
			{
				// The root's href is the JavaScript literal null; label and link pass through
				// escapeChars so a quote inside them cannot end the string early.
				out.println("oNodes[0] = new node(\""+escapeChars(tempStr)+"\" , null , \""+icon+"\" , \""+target+"\" , \""+escapeChars(oSRC)+"\", \""+sOpt+"\");");
			}
		}
		catch(Exception e)
		{}
	}





	@SuppressWarnings("deprecation")
	void generateJavasript(List children , JspWriter out)
	{
		// Index 0 is never visited by the loop below, which starts at 1; that first child is the
		// element generateRootData renders as the root.
		int nbChildren = children.size();
		String oSRC = "";
		Attribute attb = null;
		String sLessonStatus = null;
		String sOpt ="";
		String sContentoptional = null;
		String sContentvisible = null;
		// Offset that keeps oNodes indexes contiguous: starting at 1 maps child 1 to index 0, and
		// each hidden child raises it by one. With child 1 visible, child 2 hidden and child 3
		// visible, the written indexes are 0 and then 3-2=1.
		int iCount = 1;
		//Loop on all children to get informations

		for(int i=1; i<nbChildren; i++)
		{
			
			
			String icon = "";
			oSRC = "";
			String href = "";
			sOpt = "";
			Element tempElement =(Element) children.get(i);
			
			sContentoptional = tempElement.getAttributeValue("contentoptional");
			
			sContentvisible = tempElement.getAttributeValue("contentvisible");
			
			if(sContentoptional != null && sContentoptional.compareTo("optional") == 0)
			{
				sOpt = "opt";
			}
			
			// Type "2" is a SCO that opens in the SCO displayer; any other type is handled as a
			// folder that reloads the JSP with its own id.
			if(tempElement.getAttributeValue("type").compareTo(ConstantsXMLTree.TYPE_SCO)==0)
			{
				sLessonStatus = tempElement.getAttributeValue("lessonstatus");
				if(sLessonStatus!=null && sLessonStatus!="" && sLessonStatus.compareTo("completed")==0)
				{
					// Content types "2" and "3" take the SCOex icon variants; any other content
					// type takes the SCO ones.
					if(tempElement.getAttributeValue("contenttype").compareTo(ConstantsXMLTree.CONTENTTYPE_QUIZ)==0 || tempElement.getAttributeValue("contenttype").compareTo(ConstantsXMLTree.CONTENTTYPE_CAS)==0)
					{
						icon = "ico_tree_SCOex_done";
					}
					else
					{
						icon = "ico_tree_SCO_done";
					}
				}
				else if(sLessonStatus!=null && sLessonStatus.compareTo("incomplete")==0)
				{
					if(tempElement.getAttributeValue("contenttype").compareTo(ConstantsXMLTree.CONTENTTYPE_QUIZ)==0 || tempElement.getAttributeValue("contenttype").compareTo(ConstantsXMLTree.CONTENTTYPE_CAS)==0)
					{
						icon = "ico_tree_SCOex_in-progress";
					}
					else
					{
						icon = "ico_tree_SCO_in-progress";
					}
				}
				else if(sLessonStatus!=null && sLessonStatus.compareTo("not_attempted")==0)
				{
					if(tempElement.getAttributeValue("contenttype").compareTo(ConstantsXMLTree.CONTENTTYPE_QUIZ)==0 || tempElement.getAttributeValue("contenttype").compareTo(ConstantsXMLTree.CONTENTTYPE_CAS)==0)
					{
						icon = "ico_tree_SCOex_to-do";
					}
					else
					{
						icon = "ico_tree_SCO_to-do";
					}
				}
				else
				{
					// A missing or unrecognised lesson status falls back to the item icon.
					icon = "item";
				}
				// Built already wrapped in quotes, for example displayer "sco" and id "7" give
				// "sco?scoid=7&skinid=1"; the skin id is always 1.
				href = "\""+escapeChars(scoDisplayerServlet+"?"+"scoid"+"="+tempElement.getAttributeValue("id")+"&skinid="+"1")+"\"";  
			}
			else
			{
				sLessonStatus = tempElement.getAttributeValue("lessonstatus");
				if(sLessonStatus!=null && sLessonStatus.compareTo("completed")==0)
				{
					icon = "ico_tree_CA_done";
				}
				else if(sLessonStatus!=null && sLessonStatus.compareTo("incomplete")==0)
				{
					icon = "ico_tree_CA_in-progress";
				}
				else if(sLessonStatus!=null && sLessonStatus.compareTo("not_attempted")==0)
				{
					icon = "ico_tree_CA_to-do";
				}
				else
				{
					icon = "folder";
				}
				
				oSRC = jspName + "?"+"idcontent"+"="+tempElement.getAttributeValue("id");
				// Left unquoted, so the generated JavaScript receives null rather than a string.
				href = "null";
			}
			
			try
			{
				String tempStr = tempElement.getAttributeValue("label");
				
				if((sContentvisible == null)||
						(sContentvisible.compareTo("true")==0)||
						(sContentvisible.compareTo("false")==0 && sContentoptional.compareTo("mandatory")==0))
				{
					// Same argument order as the root node: label, href, icon, target frame,
					// content link and optional flag.
					out.println("oNodes["+(i-iCount)+"] = new node(\""+escapeChars(tempStr)+"\" , "+href+", \""+icon+"\" , \""+target+"\" , \""+escapeChars(oSRC)+"\", \""+sOpt+"\");");
				}
				else
				{
					// A hidden child takes no index, so the next visible child fills this slot.
					iCount++;
				}
			}
			catch(Exception e)
			{}
			
		}
	}
	
	
	
	/**
	 * 
	 * Escapes the backslashes and quotation signs contained in a string with one backslash,
	 * and escapes line breaks and angle brackets so that the string can be used inside a JavaScript string literal.
	 * For example, the String s1 ==> 'blabla"blabla' is turned into s2 ==> 'blabla\"blabla'.
	 * 
	 * @param stringTomodify -- the string to modify, containing quotation signs
	 * @return the modified string.
	 */
	private String escapeChars(String stringTomodify) {
		
		String escapedString=stringTomodify.replaceAll("\\\\","\\\\\\\\").replaceAll("\\\"","\\\\\\\"")
				.replace("'", "\\'")
				.replace("<", "\\u003c")
				.replace(">", "\\u003e")
				.replace("\r", "\\r")
				.replace("\n", "\\n")
				.replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
		
		return escapedString;
	}
}
