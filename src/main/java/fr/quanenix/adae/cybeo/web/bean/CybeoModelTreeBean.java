/*
 * Turns the children of a content tree node, taken from GenericFormationBean.getChildren, into
 * maps with "link", "bulletname" and "label" keys for course pages. getSequences lays sequences
 * out in two rows, and getParagraphs lists a course's items. getData splits a sequence's children
 * into courses and tools and remembers its intro text id. In each map, bulletname is the item's
 * status as text, and link points to a page chosen by the kind of item.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class CybeoModelTreeBean extends GenericFormationBean implements Serializable{
	private transient Logger m_oLogger = new Logger(CybeoModelTreeBean.class);

	public static String SESSION_OBJECT_NAME = "CybeoModelTreeBean";
	private boolean isInitialised = false;
	private String defaultintro;	

	/**
	 * The array is as wide as the child count, but only the first half (rounded up) of each row is
	 * filled; the rest stays null. Example: 5 children give the pairs (0,1), (2,3) and (4,-), so
	 * row 0 fills columns 0 to 2 and row 1 fills columns 0 and 1.
	 */
	public HashMap[][] getSequences(long lRooId){
		HashMap[][] ahReturn = (HashMap[][])null;
		Vector vChildren = super.getChildren(lRooId);
		ahReturn = new HashMap[2][vChildren.size()];
		if(vChildren!=null){
			DefaultMutableTreeNode oNode = null;
			ConcreteContentObject oObj = null;
			HashMap[] aoMap = new HashMap[2];
			HashMap oMap = null;
			int iRealCount = 0;
			String sLink1="#";
			String sLink2="#";

			// Children are laid out in two columns: even indexes in row 0, odd indexes in row 1
			for(int iCount = 0; iCount < vChildren.size(); iCount+=2){	
				try{
					oNode = (DefaultMutableTreeNode)vChildren.get(iCount);		
					oObj = (ConcreteContentObject)oNode.getUserObject();					
					oMap = new HashMap();
					// Locked sequences get the placeholder link "#" instead of a course page link.
					if(oObj.getStatus() == ConstantsContent.STATUS_LOCKED){
						oMap.put("link", "#");
					}else{
						oMap.put("link","/jsp/default/pages/models/coursemc.jsp?sequenceid=" + oObj.getId()+ "&sequencelabel=" + oObj.getLabel());
					}
					oMap.put("bulletname", oObj.getStatus() + "");
					oMap.put("label",oObj.getLabel());
					ahReturn[0][iRealCount]= oMap;
                }catch(ArrayIndexOutOfBoundsException ex){
                }
				// With an odd child count, the last pass reads past the end. Vector.get then
				// throws ArrayIndexOutOfBoundsException, which is swallowed, so row 1 keeps a null
				// in that column.
				try{
					oNode = (DefaultMutableTreeNode)vChildren.get(iCount + 1);		
					oObj = (ConcreteContentObject)oNode.getUserObject();					
					oMap = new HashMap();
					if(oObj.getStatus() == ConstantsContent.STATUS_LOCKED){
						oMap.put("link", "#");
					}else{
						oMap.put("link","/jsp/default/pages/models/coursemc.jsp?sequenceid=" + oObj.getId()+ "&sequencelabel=" + oObj.getLabel());
					}
					oMap.put("bulletname", oObj.getStatus() + "");
					oMap.put("label",oObj.getLabel());
					ahReturn[1][iRealCount]= oMap;
                }catch(ArrayIndexOutOfBoundsException ex){
                }
                // The column index advances once per pair, so it ends at the child count divided
                // by two, rounded up.
                iRealCount++;
			}
		}
		return ahReturn;
	}


	/**
	 * Half of iLength, rounded up: 5 gives 3, and 4 gives 2.
	 */
	private int resolveNumRows(int iLength){
		int iReturn = 0;
		if(iLength % 2 != 0){
			iReturn = (iLength + 1)/2;
		}
		else{
			iReturn = iLength/2;
		}
		return iReturn;
	}
	
	/**
	 * Unlike getSequences, no child is checked for a locked status; every child links to the desk
	 * page by its id.
	 */
	public Vector getParagraphs(long lCourseId){
		Vector vChildren = super.getChildren(lCourseId);
		Vector vReturn = new Vector();
		ConcreteContentObject oObj = null;
		DefaultMutableTreeNode oNode = null;
		HashMap hTable = null;
		
		for(int iCount = 0; iCount < vChildren.size(); iCount++){
			oNode = (DefaultMutableTreeNode)vChildren.get(iCount);		
			oObj = (ConcreteContentObject)oNode.getUserObject();
					
			hTable = new HashMap();
			hTable.put("link", "/jsp/default/pages/demodesk.jsp?scoid=" + oObj.getId());
			hTable.put("bulletname", oObj.getStatus() + "");
			hTable.put("label",oObj.getLabel());
			vReturn.add(hTable);
		}
		return vReturn;
	}

	public HashMap getData(long lSequenceId){
		Vector vChildren = super.getChildren(lSequenceId);
		Vector vCourses = new Vector();
		Vector vTools = new Vector();				
		HashMap hReturn = new HashMap();
		ConcreteContentObject oObj = null;
		DefaultMutableTreeNode oNode = null;
		HashMap hTable = null;
		// Children are sorted by content type id. Types 2, 3, 5 and 6 become tools, 9 is expanded
		// through getChildren(oNode, true) into course entries, and 12 supplies the intro id.
		// Other types, and nodes with no user object, are skipped.
		for(int iCount = 0; iCount < vChildren.size(); iCount++){
			oNode = (DefaultMutableTreeNode)vChildren.get(iCount);
			oObj = (ConcreteContentObject)oNode.getUserObject();
			hTable = new HashMap();
			if(oObj!=null){
				if(oObj.getContentTypeId() == 2){ //Document
					hTable.put("link", "/jsp/default/pages/demodesk.jsp?scoid=" + oObj.getId());
					hTable.put("bulletname",oObj.getStatus() + "");
					hTable.put("label",oObj.getLabel());
					vTools.add(hTable);
				}
				else if(oObj.getContentTypeId() == 3){ //Plan					
					hTable.put("link", "/jsp/default/pages/demodesk.jsp?scoid=" + oObj.getId());
					hTable.put("bulletname", oObj.getStatus() + "");
					hTable.put("label",oObj.getLabel());
					vTools.add(hTable);
				}
				else if(oObj.getContentTypeId() == 5){ //Glossary
					hTable.put("link", "/jsp/default/pages/demodesk.jsp?scoid=" + oObj.getId());
					hTable.put("bulletname", oObj.getStatus() + "");
					hTable.put("label",oObj.getLabel());
					vTools.add(hTable);
				}
				else if(oObj.getContentTypeId() == 6){ //Bibliography
					hTable.put("link", "/jsp/default/pages/demodesk.jsp?scoid=" + oObj.getId());
					hTable.put("bulletname", oObj.getStatus() + "");
					hTable.put("label",oObj.getLabel());
					vTools.add(hTable);
				}
				else if(oObj.getContentTypeId() == 9){ //Course
					Vector vChildrenCourses = super.getChildren(oNode, true);//true: only those course which registered user is allowed to see
					for(int iCountCourse = 0; iCountCourse < vChildrenCourses.size(); iCountCourse++){
						DefaultMutableTreeNode oCNode = (DefaultMutableTreeNode)vChildrenCourses.get(iCountCourse);
						ConcreteContentObject oCObj = (ConcreteContentObject)oCNode.getUserObject();								
						HashMap oMap = new HashMap();
						oMap.put("link","/jsp/default/pages/models/coursecontentmc.jsp?courseid=" + oCObj.getId());
						oMap.put("bulletname", oCObj.getStatus() + "");
						oMap.put("label",oCObj.getLabel());																
						vCourses.add(oMap);
					}
				}
				else if(oObj.getContentTypeId() == 12){ //intro text
					// When several intro items exist, the last one wins. The value is also kept
					// across calls, so a sequence with no intro leaves the previous id in place.
					defaultintro = oObj.getId() + "";
				}
			}		
		}
		hReturn.put("courses", vCourses);
		hReturn.put("tools", vTools);
		return hReturn;
	}



	public String getDefaultintro() {
		return defaultintro;
	}

	public void setDefaultintro(String defaultintro) {
		this.defaultintro = defaultintro;
	}

}
