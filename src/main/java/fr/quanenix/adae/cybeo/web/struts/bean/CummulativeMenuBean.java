/*
 * Collects the entries of a cumulative navigation menu and renders them as script text. Header
 * entries are Hashtables that carry at least "label" and "show-menu", and they are kept in the
 * order they were added. Sub-menus are CummulativeSubMenuBean objects keyed by name.
 * generateMenuHeader emits one addmenu(...) call that lists every header entry, and each entry
 * points at the sub-menu named by its show-menu value plus "a". generateSubMenu joins the output
 * of every sub-menu, and clearMenu empties both collections so the bean can be refilled.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.content.ConstantsContent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CummulativeMenuBean
{   
	
	private String 	offFontColor  = "000099";
	private String 	offBackColor  = "E4EAFF"; 
	private String 	onFontColor   = "ffffff";
	private String 	onBackColor   = "000099";
	private String 	borderColor   = "1c248a";
	private String 	fontSize      = "11";
	private String 	fontStyle     = "normal";
	private String 	fontWeight    = "bold";
	private String 	font          = "Verdana, Tahoma, Arial, Helvetica";
	private String 	padding		  = "4";
	private String 	highColor 	  = "1c248a";
	private String 	lowColor	  = "1c248a";
		
	/**
	 * Header entries in insertion order; addHeaderMenu only stores entries that passed validation.
	 */
	private Vector				m_vHeaderMenu 	  = new Vector();
	/**
	 * Sub-menus by name; adding a second bean with the same name replaces the first.
	 */
	private Hashtable			m_hSubMenu		  = new Hashtable();
	/**
	 * Prefix for the status icon URLs built in getMenuHeaderData.
	 */
	private String 				m_sContextPath             = "";
	
	public CummulativeMenuBean(String sContext)
	{
		m_sContextPath = sContext;
	}
	
	/**
	 * Returns false, and stores nothing, when the entry lacks "label" or "show-menu".
	 */
	public boolean addHeaderMenu(Hashtable oMenuItem)
	{
		boolean bReturn = this.validateMenuHeaderItem(oMenuItem);
		
		if(bReturn){
			m_vHeaderMenu.add(oMenuItem);
		}		
		
		return bReturn;
	}
	
	private boolean validateMenuHeaderItem(Hashtable oHeaderMenuItem)
	{
		boolean bReturn = true;
		
		if(!oHeaderMenuItem.containsKey("label")) bReturn = false;
		if(!oHeaderMenuItem.containsKey("show-menu") ) bReturn = false;
		
		return bReturn;
	}
	
	public String generateMenuHeader()
	{
		StringBuffer oBuf = new StringBuffer();

		oBuf.append("addmenu(menu=[");
		
		oBuf.append("\"simplemenu1\",");
		oBuf.append("5,10,100,1,\"center\",plain_style,1,\"left\",effect,,1,,,,,,,,,,");
 
		// Each entry's text starts with its own comma, so the loop adds no separator.
		for(int iCount = 0; iCount < m_vHeaderMenu.size(); iCount++){
			Hashtable hMenuItem = (Hashtable)m_vHeaderMenu.get(iCount);
			oBuf.append(this.getMenuHeaderData(hMenuItem));
		}
		
		oBuf.append("])");
		
		return oBuf.toString();
	}
	
	private String getMenuHeaderData(Hashtable hSubMenuItem )
	{
		String sReturn 		 = "";
		String sStatusLink   = "";
		String sLockedLink   = "";
		String sCompletedLink = null;
		String sIncompleteLink = null;
		String sNotAttemptedLink = null;
		String sOptional     = "";
		String sOptional2	  = "";
		
		
		
		// An entry missing a required key contributes an empty string.
		if (validateMenuHeaderItem(hSubMenuItem) )
		{
			// The "status" value must be an Integer, and it selects one of four icons. A non-zero
			// "optional" value wraps the label in a lighter font tag, and an absent one leaves the
			// label plain.
			if (hSubMenuItem.containsKey("status"))
			{
				sLockedLink = m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_rub_locked.gif";
				sNotAttemptedLink = m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_rub_to-do.gif";
				sIncompleteLink =m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_rub_in-progress.gif"; 
				sCompletedLink =m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_rub_done.gif";
				
				Integer IStatus = (Integer)hSubMenuItem.get("status");
				int iStatus = IStatus.intValue();
				
				if (iStatus == ConstantsContent.STATUS_LOCKED)
					sStatusLink = sLockedLink;
			
				if (iStatus == ConstantsContent.STATUS_UNLOCKED)
					sStatusLink = sNotAttemptedLink;
			
				if (iStatus == ConstantsContent.STATUS_ATTEMPTED)
					sStatusLink = sIncompleteLink;
			
				if (iStatus == ConstantsContent.STATUS_COMPLETED)
					sStatusLink = sCompletedLink;
				
				sStatusLink = "<img src=" + sStatusLink + " >&nbsp;";
				
				Integer IOptional = (Integer)hSubMenuItem.get("optional");
				if(IOptional != null)
				{ 	
					int iOptional = IOptional.intValue();
					if (iOptional == 0)
					{	
						sOptional = "";
						sOptional2 = "";
					}
					else 
					{ 
						sOptional = "<font color=#879CEC >";
						sOptional2 = "</font>";
					}
				}
			}
			// Example: label "Intro" and show-menu "42" with no status give
			// ,"Intro","show-menu=42a target=main;sourceframe=main",,"#",1.
			sReturn = sReturn + ",\"" + sStatusLink + sOptional + hSubMenuItem.get("label") + sOptional2;
			
			// "#" marks an entry with no sub-menu, so it gets no show-menu reference.
			if (!hSubMenuItem.get("show-menu").toString().equals("#")){	
				sReturn = sReturn + "\",\"show-menu=" + hSubMenuItem.get("show-menu") + "a";
				sReturn = sReturn + " target=main;sourceframe=main\",,\"#\",1";
			}else{
				sReturn = sReturn + "\",\"# target=_top;sourceframe=main;\",,\"#\",1";
			}
	
		}
		
		return sReturn;		
	}
	
	public void addSubMenu(CummulativeSubMenuBean oBean)
	{
		m_hSubMenu.put(oBean.getName(), oBean);
	}
	
	public String generateSubMenu()
	{
		String sReturn = "";		
		// Hashtable key order is unspecified, so the sub-menu blocks need not follow insertion
		// order. Each block is preceded by two newlines.
		Enumeration oEnum = m_hSubMenu.keys();
		
		while(oEnum.hasMoreElements()){
			String sKey = oEnum.nextElement().toString();
			CummulativeSubMenuBean oMenu = (CummulativeSubMenuBean)m_hSubMenu.get(sKey);
			sReturn = sReturn + "\n\n" + oMenu.generateMenuData();
		}
		
		return sReturn;
	}
	
	
	public static void main(String args[])
	{
		new CummulativeMenuBean("");
		
	}
	
	public void clearMenu()
	{
		m_vHeaderMenu.clear();
		m_hSubMenu.clear();
	}
}
