/*
 * Turns the children of a content node into lines of JavaScript that fill an oNodes array for a
 * tree page. The caller builds the object with its page settings, calls createXMLReq with a
 * content id so that m_oCommand holds a LIST request, and then calls processXMLResp. That method
 * runs the command through CommandManagerFlash as the logged-in user. It then writes either the
 * root node or one node per visible child to the JSP output. Icons follow lesson status. Every
 * text put inside a JavaScript string literal passes through escapeChars.
 */
package fr.quanenix.adae.cybeo.web.presentation;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Action;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Command;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Element;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Param;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Party;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Return;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentoptionalType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeLessonstatusType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ParamTypeNameType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.CommandManagerFlash;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

public class XMLTree
{
   // Instance members
	private Command m_oCommand=null;
	/**
	 * Supplies the domain, user and locale under which the command manager runs the request.
	 */
	private LoginWrapper m_oLoginBean = null;
	private HttpSession m_oHttpSession = null;
	
	/**
	 * scoDisplayerServlet prefixes SCO links, target is written into every node line, and jspName
	 * prefixes links that reopen the tree page; urlServer is only returned by its getter.
	 */
	private String urlServer, scoDisplayerServlet, target, jspName;
	/**
	 * When non-empty, added to every generated URL as an activityid parameter.
	 */
	private String m_sActivityId = null;

	//------------ Constructor
   public XMLTree(HttpServletRequest oHttpServletRequest, LoginWrapper oLoginWrapper, String urlServ, String scoServlet, String targ, String jspPage, String sActivityId) {
	   urlServer=urlServ;
	   scoDisplayerServlet=scoServlet;
	   target=targ;
	   jspName=jspPage;
	   m_oLoginBean = oLoginWrapper;
	   m_sActivityId = sActivityId;
	   // getSession() returns the request's session and creates one if none exists, so a session
	   // is always available to hand to the command manager.
	   m_oHttpSession = oHttpServletRequest.getSession();	   
   }

   /**
    * Works like the first constructor, but gets the LoginWrapper by calling getWrapper on the bean
    * through reflection; a null bean gives a new, empty LoginWrapper instead.
    */
   public XMLTree(HttpServletRequest oHttpServletRequest, LoginBean oLoginBean, String urlServ, String scoServlet, String targ, String jspPage, String sActivityId) {
	   LoginWrapper oLoginWrapper;
	   if (oLoginBean != null) {
		   oLoginWrapper = (LoginWrapper) ReflectUtils.invokeMethod(oLoginBean, "getWrapper");
	   } else {
		   oLoginWrapper = new LoginWrapper();
	   }
	   
	   urlServer=urlServ;
	   scoDisplayerServlet=scoServlet;
	   target=targ;
	   jspName=jspPage;
	   m_oLoginBean = oLoginWrapper;
	   m_sActivityId = sActivityId;
	   m_oHttpSession = oHttpServletRequest.getSession();	   
   }
   
   public String getURLServer(){return urlServer;}
   public String getSCODisplayerServlet(){return scoDisplayerServlet;}
   public String getTarget(){return target;}
   public String getJSPName(){return jspName;}

   //------------ Generate Messages
   /*
   *  Create XML request command
   */
   public void createXMLReq(String idContent)
   {
      try
      {
         // Create the command
         m_oCommand = new Command();
         // Create the action
         Action oAction = new Action();
         // A single LIST action with id 1 asks for the elements under idContent; the party uses
         // the fixed subject id and type.
         oAction.setType(ActionTypeTypeType.LIST);
         oAction.setId(1);
         // Add party to action
         Party oParty = new Party();
         oParty.setId(ConstantsXMLTree.SUBJECT_ID);
         oParty.setType(ConstantsXMLTree.SUBJECT_TYPE);
         oAction.setParty(oParty);
         // Add param element to action
         Param oParamParent = new Param();
         // PARENT carries the content id whose children are listed.
         oParamParent.setName(ParamTypeNameType.PARENT);         
         oParamParent.setValue(idContent);
         oAction.addParam(oParamParent);
         // Add param lessonstatus to action
         Param oParamStatus = new Param();
         oParamStatus.setName(ParamTypeNameType.LESSONSTATUS);
         // Requests lesson status for each element, which later selects the node icons.
         oParamStatus.setValue(ConstantsXMLTree.PARAM_LESSONSTATUS_TRUE);
         oAction.addParam(oParamStatus);
         // Add action to the command
         m_oCommand.addAction(oAction);         
      }
      catch(Exception e){
      }
   }

   public void sendXMLReq()
   {
   }
   
   public void receiveXMLResp()
   {
   	
   }
   /**
    * Create javascript output from response XML
    * @param out The processing page's output stream
    * @param sCARootId The node root element
    * @param isRoot Whether only the root node is generated
    */
   public void processXMLResp(JspWriter out, String sCARootId, boolean isRoot)
   {
   	// The manager is given this session and the user's identity before executing, so the command
   	// runs for the current user.
   	CommandManagerFlash oCommandManagerFlash = new CommandManagerFlash(false, false);
   	oCommandManagerFlash.setHttpSession(m_oHttpSession);
      oCommandManagerFlash.initUser(m_oLoginBean.getDomainId(), m_oLoginBean.getUserId(), m_oLoginBean.getLocale(), m_oLoginBean);
   	
   	Response oResponse = new Response();
   	// Results are filled into oResponse, and only its first Return is examined.
   	oCommandManagerFlash.executeCommand(oResponse, m_oCommand, sCARootId, true);
   	Return oReturn = oResponse.getReturn(0);
   	// A missing Return or a non-OK status writes nothing. Otherwise, with isRoot only element 0 is
   	// written as the root node; without it the whole array goes to generateJavasript, which skips
   	// index 0.
   	if ((oReturn != null) && (oReturn.getStatus() == ReturnTypeStatusType.OK))
   	{ 
   		// is root
   		if (isRoot)	
   			generateRootData(oReturn.getElement(0), out); 
	   	else
	   		generateJavasript(oReturn.getElement(), out);
	   } 		
   }
   
   /**
    * Writes the single line oNodes[0] for the root, with a null link and a URL that reopens the
    * tree page on this element.
    */
   void generateRootData(Element rootElement, JspWriter out)
   {
   		// With jspName tree.jsp, element id 5 and activity 12 this gives
   		// tree.jsp?idcontent=5&activityid=12.
   		String oSRC=jspName+"?idcontent="+rootElement.getId() + getActivityParameter();
			String icon = "folder";
			String sOpt="";
			
   		// Any exception, such as a null label reaching escapeChars, ends the method without
   		// writing a line.
   		try
			{
				// The node is written when contentvisible is null or TRUE, or when it is FALSE but
				// the content is MANDATORY; otherwise nothing is output.
				ElementTypeLessonstatusType oLessonStatus = rootElement.getLessonstatus();
   		  	ElementTypeContentoptionalType oContentoptional = rootElement.getContentoptional();
	   		ElementTypeContentvisibleType oContentvisible = rootElement.getContentvisible();
   		 	// "opt" is passed as the node's last argument only for OPTIONAL content.
   		 	if ((oContentoptional != null) && (oContentoptional == ElementTypeContentoptionalType.OPTIONAL)) sOpt = "opt";
		   	String tempStr = rootElement.getLabel();
      		// COMPLETED, INCOMPLETE, NOT_ATTEMPTED and LOCKED each get their own CA icon; a null
      		// or other status keeps folder.
      		if ((oLessonStatus != null) && (oLessonStatus == ElementTypeLessonstatusType.COMPLETED)){ icon="ico_tree_CA_done";}
         	else if ((oLessonStatus != null) && (oLessonStatus == ElementTypeLessonstatusType.INCOMPLETE)){ icon="ico_tree_CA_in-progress";}
         	else if ((oLessonStatus != null) && (oLessonStatus == ElementTypeLessonstatusType.NOT_ATTEMPTED)){ icon="ico_tree_CA_to-do";}
         	else if ((oLessonStatus != null) && (oLessonStatus == ElementTypeLessonstatusType.LOCKED)){ icon="ico_tree_CA_lock"; }
      	else{ icon="folder";}
         // filter optional contents
         if ((oContentvisible == null) || 
         	(oContentvisible == ElementTypeContentvisibleType.TRUE) || 
         	((oContentvisible == ElementTypeContentvisibleType.FALSE) && (oContentoptional == ElementTypeContentoptionalType.MANDATORY))
         	)
         	out.println("oNodes[0] = new node(\"" + escapeChars(tempStr) + "\" , null , \"" + icon + "\" , \"" + target + "\" , \"" + escapeChars(oSRC) + "\", \"" + sOpt + "\");");
			}
      catch(Exception e){
      }   	
   }
   
   /**
    * Generate Javascript from XML response
    */
   void generateJavasript(Element[] aChildrenElement, JspWriter out)
   {
   	int nbChildren = aChildrenElement.length;
   	String oSRC="";
   	String sOpt="";
   	String icon = "";
   	ElementTypeLessonstatusType oLessonstatus = null;
   	ElementTypeContentoptionalType oContentoptional = null;
   	ElementTypeContentvisibleType oContentvisible = null;
   	// iCount is one more than the number of hidden children so far, so i - iCount gives
   	// consecutive indices from 0. For example, with children at i=1, 2 and 3 and i=2 hidden, the
   	// output is oNodes[0] and oNodes[1].
   	int iCount = 1;
   	
      // Starting at 1 means element 0, which the isRoot path writes as the root, is never written
      // here.
      for (int i=1; i<nbChildren; i++)
      {
      	// Reset each pass so an icon, link or optional flag from the previous child cannot carry
      	// over.
      	icon=""; oSRC=""; String href="";
      	sOpt="";
      	Element tempElement = aChildrenElement[i];
      	// Add type TYPE_SCO ressources
      	if (tempElement.getType() == ConstantsXMLTree.TYPE_SCO)		// SCO type -> link to the SCO displayer servlet
      	{
      		// SCO elements link to the SCO displayer servlet through href, and their tree-page URL
      		// stays empty.
      		oContentoptional = tempElement.getContentoptional();
      		oContentvisible = tempElement.getContentvisible();
      		// get contentoptional param
      		if ((oContentoptional != null) && (oContentoptional == ElementTypeContentoptionalType.OPTIONAL)) sOpt = "opt";
      		// get lessonstatus param
				oLessonstatus = tempElement.getLessonstatus();
         	// Quiz and CAS content types get the SCOex icon variants and other content types the
         	// plain SCO ones. LOCKED has one icon for all content types, and a null or other
         	// status gives item.
         	if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.COMPLETED)) { 
         		if ((tempElement.getContenttype() != ConstantsXMLTree.CONTENTTYPE_QUIZ) && (tempElement.getContenttype() != ConstantsXMLTree.CONTENTTYPE_CAS)) 		
         			icon="ico_tree_SCO_done";
         		else icon="ico_tree_SCOex_done";
         	}
         	else if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.INCOMPLETE)){ 
         		if ((tempElement.getContenttype() != ConstantsXMLTree.CONTENTTYPE_QUIZ) && (tempElement.getContenttype() != ConstantsXMLTree.CONTENTTYPE_CAS)) 
         			icon="ico_tree_SCO_in-progress";
         		else icon="ico_tree_SCOex_in-progress";
         	}
         	else if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.NOT_ATTEMPTED)){
         		if ((tempElement.getContenttype() != ConstantsXMLTree.CONTENTTYPE_QUIZ) && (tempElement.getContenttype() != ConstantsXMLTree.CONTENTTYPE_CAS)) 
         			icon="ico_tree_SCO_to-do";
         		else icon="ico_tree_SCOex_to-do";
         	}
 				else if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.LOCKED)){ icon="ico_tree_SCO_lock"; }
	        else{ 
	        	icon="item";
	        }
	        // The URL is escaped and then wrapped in quotes, so it is output as a JavaScript
	        // string. For example, displayer?scoid=7&skinid=1 when there is no activity.
	        href="\""+escapeChars(scoDisplayerServlet+"?scoid="+tempElement.getId() + getActivityParameter() + "&skinid=1") + "\"";
      	}
      	else {
      		// Other types are folders that reopen the tree page on that element. They use the same
      		// optional flag and the CA icons, with folder as the fallback.
      		oContentoptional = tempElement.getContentoptional();
      		oContentvisible = tempElement.getContentvisible();
      		// get contentoptional param
      		if ((oContentoptional != null) && (oContentoptional == ElementTypeContentoptionalType.OPTIONAL)) sOpt = "opt";
      		// get lessonstatus param
				oLessonstatus = tempElement.getLessonstatus();
         	if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.COMPLETED)){ icon="ico_tree_CA_done";}
         	else if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.INCOMPLETE)){ icon="ico_tree_CA_in-progress";}
         	else if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.NOT_ATTEMPTED)){ icon="ico_tree_CA_to-do";}
         	else if ((oLessonstatus != null) && (oLessonstatus == ElementTypeLessonstatusType.LOCKED)){ icon="ico_tree_CA_lock"; }
        		else{ icon="folder";}
        		// link to the tree page for this node
	        oSRC=jspName+"?idcontent="+tempElement.getId() + getActivityParameter();
	        // Written without quotes, so the node's link argument is the JavaScript value null.
	        href="null";
      	}  
			try
		   {
		   	// The visibility rule is the same as for the root. A hidden, non-mandatory child
		   	// writes nothing and increments iCount so that later indices stay consecutive.
		   	String tempStr=tempElement.getLabel();
		   	// filter optional contents
		   	if ((oContentvisible == null) || 
         	(oContentvisible == ElementTypeContentvisibleType.TRUE) || 
         	((oContentvisible == ElementTypeContentvisibleType.FALSE) && (oContentoptional == ElementTypeContentoptionalType.MANDATORY))
         	)
      	  		out.println("oNodes["+(i-iCount)+"] = new node(\"" + escapeChars(tempStr) + "\" , "+ href +", \"" + icon + "\" , \"" + target + "\" , \"" + escapeChars(oSRC) + "\",\"" + sOpt + "\");");
      	  	else 
      	  		iCount++;     	  	
		   }
	      catch(Exception e){
	      }	     
	      
      }
   }
   /**
    * escape characters for use inside a javascript string literal
    */
   private String escapeChars(String stringTomodify)
   {
   	// Copies the text one character at a time and replaces each character that could end the
   	// literal or break the surrounding script. The extra capacity leaves room for a few escapes. A
   	// null argument throws NullPointerException, which the callers' catch blocks absorb.
   	StringBuilder escaped = new StringBuilder(stringTomodify.length() + 16);
   	for (int i = 0; i < stringTomodify.length(); i++) {
   		char c = stringTomodify.charAt(i);
   		switch (c) {
   			case '\\': escaped.append("\\\\"); break;
   			case '"': escaped.append("\\\""); break;
   			case '\'': escaped.append("\\'"); break;
   			case '\n': escaped.append("\\n"); break;
   			case '\r': escaped.append("\\r"); break;
   			case '<': escaped.append("\\u003C"); break;
   			case '>': escaped.append("\\u003E"); break;
   			case '&': escaped.append("\\u0026"); break;
   			default:
   				if (c < 0x20 || c == 0x2028 || c == 0x2029) {
   					escaped.append(String.format("\\u%04X", (int) c));
   				} else {
   					escaped.append(c);
   				}
   		}
   	}
   	return escaped.toString();
   }
   /**
    * get activity parameter string to add in the url when navigating
    * @return the activity parameter, or an empty string when there is no activity
    */
   private String getActivityParameter() {
   	// A null or empty activity id gives "". Otherwise the result is &activityid=<id>, such as
   	// &activityid=12, which both callers add after a parameter already in the URL.
   	String sActivityParameter = "";
   	if ((m_sActivityId != null) && (m_sActivityId.length() > 0)) {
   		sActivityParameter = "&activityid="+m_sActivityId; 
   	}
   	return sActivityParameter;
   }
}
