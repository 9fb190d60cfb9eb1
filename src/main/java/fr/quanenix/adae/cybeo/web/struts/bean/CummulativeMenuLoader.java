/*
 * Walks a content tree from a root node, fills a CummulativeMenuBean, and then turns the bean into
 * header and body script text by filling template files. loadMenu must run first. It clears the
 * bean and records the real web application path that getHeaderScript and getBodyScript read
 * templates from. It then adds header entries for the root and for first-level type 1 nodes, and
 * builds sub-menus for the introduction items and for each nested level. Type 1 nodes become
 * entries that open a sub-menu, while type 2 nodes become links to demodesk.jsp. Status and
 * optional values are added only when the status flag is true.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject;
import fr.quanenix.adae.cybeo.web.bean.ContentUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.GenericFormationBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;

public class CummulativeMenuLoader extends GenericFormationBean implements Serializable {

	public static int LEVEL_MODULE	= 0;
	public static int LEVEL_RUBRIQUE	= 1;
	public static int LEVEL_SECTION	= 3;
	public static int LEVEL_SEGMENT	= 4;

	/**
	 * Maximum label length before truncation; with 15, longer labels keep 11 characters plus
	 * "...".
	 */
	private static int TEXT_WIDTH	= 15;

	private ContentUtilityBean	m_oContentBean	= null;
	private CummulativeMenuBean	m_oMenuBean		= null;
	private String				m_sContextPath			= "";
	private String				m_sWebAppPath			= "";
	/**
	 * Set by loadMenu to the id of the last type 2 child of the root.
	 */
	private long 				defaultIntroduction = -1;
	StyleSheet          		m_oStyleSheet = null;
	private long				m_lDomainId    = 0L;
	/**
	 * True means learner mode: status and optional values go into menu entries, and locked links
	 * are disabled.
	 */
	private boolean 			m_bStatus          = false; //Apprenant or producer

	/**
	 * Id of the tree node that loadMenu and refresh start from.
	 */
	long m_lRootid = -1;

	public CummulativeMenuLoader(String sContextPath, long lDomainId, boolean bStatus,long lRootid) {
		m_oMenuBean = new CummulativeMenuBean(sContextPath);
		init(sContextPath, lDomainId, bStatus, lRootid);
	}

	public void init(String sContextPath, long lDomainId,boolean bStatus, long lRootid) {
		m_sContextPath = sContextPath;
		m_lDomainId    = lDomainId;
		m_bStatus	   = bStatus; // Apprenant
		m_lRootid	   = lRootid;
		// Producer mode is the inverse of the status flag.
		super.setProducer(!bStatus);
	}

	/* Chargement des menus a partir de l'arborescence du contenu.
	*/
	public void loadMenu(HttpServletRequest request) {

		// Clearing first keeps a reload from duplicating header entries.
		m_oMenuBean.clearMenu();
		// Stored for the template readers, which therefore depend on this call.
		m_sWebAppPath = request.getSession().getServletContext().getRealPath("/");

		DefaultMutableTreeNode nRoot = this.getNode(m_lRootid);
		ConcreteContentObject oRootObj = (ConcreteContentObject)nRoot.getUserObject();

		Hashtable oTable = new Hashtable();

		oTable.put("label", adjustStringLength(oRootObj.getLabel(), TEXT_WIDTH));
		// The header appends "a" to show-menu, so "aaaa" opens the sub-menu named "aaaaa" built
		// next.
		oTable.put("show-menu", "aaaa");

		if(m_bStatus){
				oTable.put("status", new Integer(oRootObj.getStatus()));
				oTable.put("optional", new Integer(oRootObj.getOptional()));
			}


		CummulativeSubMenuBean oModuleBean = new CummulativeSubMenuBean("aaaaa", m_sContextPath);

		m_oMenuBean.addHeaderMenu(oTable);
		Vector vRootChildren = super.getChildren(nRoot, true);
		DefaultMutableTreeNode nRootChild = null;
		ConcreteContentObject oRootChildObj = null;

		//Premier niveau de l'arborescence
		if (vRootChildren != null && vRootChildren.size() > 0) {
			// First pass: header entries for type 1 children and module sub-menu items for type 2
			// children; other types are skipped.
			for (int iCount = 0; iCount < vRootChildren.size(); iCount++) {
				nRootChild = (DefaultMutableTreeNode)vRootChildren.get(iCount);
				Vector vChildren = null;
				vChildren = super.getChildren(nRootChild, true);

				boolean bHasChildren = (vChildren != null && vChildren.size() > 0) ? true : false;
				oRootChildObj = (ConcreteContentObject)nRootChild.getUserObject();

				//Rubriques
				if(oRootChildObj.getType() == 1){
					m_oMenuBean.addHeaderMenu(this.StructureObjectToHashHeaderMenuItem(oRootChildObj , bHasChildren));
				}
				//Introduction
				else if(oRootChildObj.getType() == 2){
					oModuleBean.addMenuItem(this.StructureObjectToHashSubMenuItem(oRootChildObj , request));
					defaultIntroduction = oRootChildObj.getId();
				}
			}

			m_oMenuBean.addSubMenu(oModuleBean);

			// Second pass: each type 1 child gets a sub-menu named id + "a". This matches the
			// show-menu id its header entry uses, and the sub-menu is added even when the child
			// has no children.
			for (int iCount = 0; iCount < vRootChildren.size(); iCount++) {

				DefaultMutableTreeNode oNode1 = (DefaultMutableTreeNode)vRootChildren.get(iCount);
				ConcreteContentObject oObject = (ConcreteContentObject)oNode1.getUserObject();

				//Creation des menus associes aux rubriques
				CummulativeSubMenuBean oSubMenu =
					new CummulativeSubMenuBean(oObject.getId() + "a", m_sContextPath);

				if(oObject.getType() == 1){
					 Vector vChildren = null;
					 vChildren = super.getChildren(oNode1, true);
					 if (vChildren != null && vChildren.size() > 0) {
					 	for(int iCountSections = 0; iCountSections < vChildren.size(); iCountSections++)
						{
							DefaultMutableTreeNode nSection = (DefaultMutableTreeNode)vChildren.get(iCountSections);
							ConcreteContentObject objSection = (ConcreteContentObject)nSection.getUserObject();
							oSubMenu.addMenuItem(this.StructureObjectToHashSubMenuItem(objSection , request));

							// A type 1 section item carries show-menu = its id, so a sub-menu
							// named id + "a" is built only when it has children.
							if (objSection.getType() == 1)
							{

								Vector vSegments = null;
							 	vSegments = super.getChildren(nSection, true);

								if (vSegments != null && vSegments.size() > 0) {
									CummulativeSubMenuBean oSegmentMenu =
										new CummulativeSubMenuBean(objSection.getId() + "a", m_sContextPath);
									for(int iCountSegment = 0; iCountSegment < vSegments.size(); iCountSegment++)
									{
										DefaultMutableTreeNode nSegment = (DefaultMutableTreeNode)vSegments.get(iCountSegment);
										ConcreteContentObject objSegment = (ConcreteContentObject)nSegment.getUserObject();

										oSegmentMenu.addMenuItem(this.StructureObjectToHashSubMenuItem(objSegment , request));
										// Segments follow the same rule one level down, and their
										// children form the deepest sub-menus.
										if (objSegment.getType() == 1)
										{

											Vector vResources = null;
									 		vResources = super.getChildren(nSegment, true);
									 		if (vResources != null && vResources.size() > 0) {
									 			CummulativeSubMenuBean oResourcesMenu =
													new CummulativeSubMenuBean(objSegment.getId() + "a", m_sContextPath);
									 			for(int iCountRecources = 0; iCountRecources < vResources.size(); iCountRecources++)
												{
													DefaultMutableTreeNode nResource = (DefaultMutableTreeNode)vResources.get(iCountRecources);
													ConcreteContentObject objResource = (ConcreteContentObject)nResource.getUserObject();
													oResourcesMenu.addMenuItem(this.StructureObjectToHashSubMenuItem(objResource , request));
												}

									 			m_oMenuBean.addSubMenu(oResourcesMenu);
									 		}

										} //End type

									}

									m_oMenuBean.addSubMenu(oSegmentMenu);
								}
							}
						}
					 }
					 m_oMenuBean.addSubMenu(oSubMenu);
				}
			}
		} //End root children

	}

	/**
	 * Non-type-1 objects yield an empty table, which addHeaderMenu then rejects. A node without
	 * children gets show-menu "#" so its entry opens nothing.
	 */
	private Hashtable StructureObjectToHashHeaderMenuItem(ConcreteContentObject oObject, boolean bHasChildren ){
		Hashtable oTable = new Hashtable();
		if(oObject.getType() == 1){
			String sLabel = adjustStringLength(oObject.getLabel() , TEXT_WIDTH);
			if(m_bStatus){
				oTable.put("status", new Integer(oObject.getStatus()));
				oTable.put("optional", new Integer(oObject.getOptional()));
			}
			oTable.put("label", sLabel);

			if(bHasChildren){
				oTable.put("show-menu", oObject.getId() + "");
			}else{
				oTable.put("show-menu", "#");
			}
		}

		return oTable;
	}


	/**
	 * Drops each &-separated pair whose text contains sParameter anywhere and rejoins the rest.
	 * Example: "a=1&scoid=5&b=2" with "scoid" gives "a=1&b=2".
	 */
	private String removeParameter(String sOriginalParametre, String sParameter)
	{
		String[] asParameters = splitString(sOriginalParametre , "&");
		String soParameter = "";
		String sReturn	= "";

		if(asParameters != null && asParameters.length > 0)
		{
			for(int iCount = 0; iCount < asParameters.length; iCount++)
			{
				soParameter = asParameters[iCount];
				if(soParameter.lastIndexOf(sParameter) <= -1)
				{
					if(sReturn.equals(""))
					{
						sReturn = soParameter;
					}
					else
					{
						sReturn = sReturn + "&" + soParameter;
					}

				}
			}
		}

		return sReturn;
	}


	//Demodesk.jsp
	private Hashtable StructureObjectToHashSubMenuItem(ConcreteContentObject oObject, HttpServletRequest request){

		Hashtable oTable = null;
		if(oObject.getType() == 1){
			oTable = new Hashtable();
			String sLabel = adjustStringLength(oObject.getLabel() , TEXT_WIDTH );
			oTable.put("label", sLabel);
			oTable.put("show-menu", oObject.getId() + "");
			if(m_bStatus){
				oTable.put("status", new Integer(oObject.getStatus()));
				oTable.put("optional", new Integer(oObject.getOptional()));
			}
		}else if(oObject.getType() == 2){
			String sLabel = adjustStringLength(oObject.getLabel() , TEXT_WIDTH);

			// Stripping these four parameters before re-adding them keeps the link from carrying
			// stale copies. Example: query "f=3&scoid=7&refresh=1" and id 12 give
			// "../demodesk.jsp?f=3&scoid=12&skinid=0&locked=false".
			String sParameter = removeParameter(request.getQueryString() == null ? "" : request.getQueryString(), "scoid");
			sParameter = removeParameter(sParameter, "skinid");
			sParameter = removeParameter(sParameter, "locked");
			sParameter = removeParameter(sParameter, "refresh");
			sParameter = encodeQueryCharacters(sParameter);

			String sLink = "../demodesk.jsp?" + sParameter;

			oTable = new Hashtable();
			oTable.put("label", sLabel);

			// In learner mode a locked item's link is "#", so it cannot be opened.
			if(oObject.getStatus() == ConstantsContent.STATUS_LOCKED  && m_bStatus == true )
				oTable.put("link", "#");
			else
				oTable.put("link", sLink + "&scoid=" + oObject.getId() + "&skinid=0&locked=false");

			if(m_bStatus){
				oTable.put("status", new Integer(oObject.getStatus()));
				oTable.put("optional", new Integer(oObject.getOptional()));
			}

		}

		return oTable;
	}

	/**
	 * Percent-encodes ASCII characters that are neither letters nor digits nor in the allowed set,
	 * and passes non-ASCII through. Example: a space becomes %20, and a tab (0x09) becomes %09
	 * thanks to the padding zero.
	 */
	private String encodeQueryCharacters(String sQuery){
		StringBuffer oBuf = new StringBuffer();
		for(int iCount = 0; iCount < sQuery.length(); iCount++){
			char c = sQuery.charAt(iCount);
			if(c < 0x80 && !Character.isLetterOrDigit(c) && "-._~&=%+,/:@!*".indexOf(c) < 0){
				oBuf.append('%');
				if(c < 0x10) oBuf.append('0');
				oBuf.append(Integer.toHexString(c).toUpperCase());
			}else{
				oBuf.append(c);
			}
		}
		return oBuf.toString();
	}

	/**
	 * StringTokenizer skips empty tokens, so "a=1&&b=2" gives two elements and an empty string
	 * gives an empty array.
	 */
	private String[] splitString(String sText, String sDelimiter){
		StringTokenizer oToken = new StringTokenizer(sText , sDelimiter);
		String[] sReturn = new String[oToken.countTokens()];
		int iCount = 0;

		while(oToken.hasMoreElements()){
			sReturn[iCount] = oToken.nextElement().toString();
			iCount++;
		}

		return sReturn;
	}


	/**
	 * Replaces any existing file and writes the text in the platform default charset. Returns
	 * false after printing any exception.
	 */
	private boolean writeToFile(String sData, String sFilePath){

		try{
			File oFile = new File(sFilePath);
			if(oFile.exists()) oFile.delete();
			oFile.createNewFile();

			BufferedOutputStream oStream = new BufferedOutputStream(new FileOutputStream(oFile));
			oStream.write(sData.getBytes());
			oStream.flush();
			oStream.close();

		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Fills every "<%=headermenu%>" placeholder with the generated header; returns null if reading
	 * fails.
	 */
	public String getHeaderScript(){

		String sHeaderTemplate = m_sWebAppPath + "/jsp/default/pages/models/js/headertemplate.txt";
		File oHeaderFile = new File(sHeaderTemplate);

		try{
			FileInputStream oReader = new FileInputStream(oHeaderFile);
			byte[] aoBytesHeader = new byte[oReader.available()];
			oReader.read(aoBytesHeader);
			oReader.close();

			String sText = new String(aoBytesHeader);
			sText = this.replaceString(sText, "<%=headermenu%>", m_oMenuBean.generateMenuHeader());

			return sText;
		}catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns an empty string when the template cannot be read.
	 */
	public String getBodyScript(){
		String sBodyTemplate =  m_sWebAppPath + "/jsp/default/pages/models/js/bodytemplate.txt";
		File oBodyFile = new File(sBodyTemplate);

		String sText = "";

		try{
			FileInputStream oReader = new FileInputStream(oBodyFile);
			byte[] aoBytes = new byte[oReader.available()];
			oReader.read(aoBytes);
			oReader.close();
			sText = new String(aoBytes);
			sText = this.replaceString(sText, "<%=bodymenu%>", m_oMenuBean.generateSubMenu());

		}catch(IOException ex) {
			ex.printStackTrace();
		}
		return sText;
	}

	private void updateJavaScriptFiles(){

		// These paths resolve against the process working directory rather than m_sWebAppPath.
		String sBodyTemplate =  "../webapps" + m_sContextPath + "/jsp/default/pages/models/js/bodytemplate.txt";
		String sHeaderTemplate = "../webapps" + m_sContextPath + "/jsp/default/pages/models/js/headertemplate.txt";

		String sBodyScriptFile = "../webapps" + m_sContextPath + "/jsp/default/pages/models/js/frames_body_array.js";
		String sHeaderScriptPath = "../webapps" + m_sContextPath + "/jsp/default/pages/models/js/frames_header_array.js";

		try{
			File oBodyFile = new File(sBodyTemplate);
			File oHeaderFile = new File(sHeaderTemplate);

			FileInputStream oReader = new FileInputStream(oBodyFile);
			byte[] aoBytes = new byte[oReader.available()];
			oReader.read(aoBytes);

			String sText = new String(aoBytes);
			sText = this.replaceString(sText, "<%=bodymenu%>", m_oMenuBean.generateSubMenu());
			// Writes the filled body template to frames_body_array.js, then does the same for the
			// header template.
			this.writeToFile(sText, sBodyScriptFile);
			oReader.close();

			oReader = new FileInputStream(oHeaderFile);
			byte[] aoBytesHeader = new byte[oReader.available()];
			oReader.read(aoBytesHeader);

			sText = new String(aoBytesHeader);
			sText = this.replaceString(sText, "<%=headermenu%>", m_oMenuBean.generateMenuHeader());
			this.writeToFile(sText, sHeaderScriptPath);
			oReader.close();

		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private String replaceString(String sCompleteString, String sOldString, String sNewString){
		String sReturn = "";
		StringBuffer oBuf = new StringBuffer(sCompleteString);

		// Searches again from the start after each replacement until no occurrence remains.
		while(oBuf.indexOf(sOldString) != -1){
			int iStart = oBuf.indexOf(sOldString);
			int iEnd = sOldString.length();
			oBuf = oBuf.replace(iStart, iEnd + iStart, sNewString);
		}

		sReturn = oBuf.toString();
		return sReturn;
	}

	/**
	 * Example: a 20-character label at width 15 keeps characters 0 to 10 and becomes 14 characters
	 * with "...".
	 */
	private String adjustStringLength(String sText, int iLength){
		String sReturn = sText;
		int iCurrenLength = sText.length();
		if(iCurrenLength > iLength){
			sReturn = sText.substring(0, iLength -4);
			sReturn = sReturn + "...";
		}
		return sReturn;
	}


 	/**
 	 * Creates an empty file only when none exists, and never truncates an existing one.
 	 */
 	public void createFile(String sFile){
		try{

		File oFile = new File(sFile);

		if(!oFile.exists()){
			oFile.createNewFile();
		}

		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Returns the id of the root's first child, not the value loadMenu stored in
	 * defaultIntroduction.
	 */
	public long getDefaultIntro()
	{
		DefaultMutableTreeNode intro = super.getChildAt(m_lRootid, 0);
		return ((ConcreteContentObject)intro.getUserObject()).getId();
	}

  /**
   * This method allows the caller to use a public stylesheet.
   *
   * @param sUrl The path to the publicly accessible stylesheet
   */
   public boolean loadStyleSheet(String sUrl)
   {
   		boolean bReturn = false;

   		try{
            // A malformed URL returns false and leaves any earlier stylesheet in place.
            URL oUrl = new URL(sUrl);
            m_oStyleSheet = new StyleSheet();
			m_oStyleSheet.importStyleSheet(oUrl);
			bReturn = true;
		}catch(MalformedURLException ex) {
            ex.printStackTrace();
        }
    	return bReturn;
    }

	/**
	* move to an object in the content
	* @param sScoid the id of the destination object
	* @return  boolean
	*/
	public boolean moveto(String sScoid)
	{
		// A null id or "-1" returns true without moving; a non-numeric id throws
		// NumberFormatException.
		if(sScoid != null && !sScoid.equals("-1"))
			return super.moveto(Long.parseLong(sScoid));

		return true;
	}


	public int getStatus(String sId)
	{
		// A non-numeric id throws NumberFormatException.
		long lId = Long.parseLong(sId);

		DefaultMutableTreeNode oNode = super.getNode(lId);
		ConcreteContentObject obj = (ConcreteContentObject)oNode.getUserObject();

		return obj.getStatus();
	}

	/**
	* refresh content bean.
	*/
	public void refresh()
	{
		// Saves the position before the jump to the root, so the second moveto returns to it.
		long lCurrentPos = super.getCurrentPositionId();
		super.moveto(m_lRootid);
		super.moveto(lCurrentPos);
	}

	public static void main(String[] args){


	}
}
