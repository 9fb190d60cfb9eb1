package fr.quanenix.adae.cybeo.web.bean;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility Bean to manage multiple-data selection and keep them across several pages.
 * To use this Bean, instanciate it with the new data (next page), save the current page data (before building the new page) and get the selected data (before leaving the page)
 */
public class PageUtilityBean {
	
	private Hashtable m_hPage = new Hashtable();
	private Vector m_vItems = new Vector();
	private String[] m_asAllKeys=null;
	
	/**
	 * Create the PageUtilityBean
	 * @param asSelectedKeys list of primary keys already selected
	 * @param allKeys all the primary keys
	 * @param iItemsPerPage items per page
	 */
	public PageUtilityBean(String[] asSelectedKeys, String[] allKeys, int iItemsPerPage) {
		//create a vector with selected items
		if (asSelectedKeys!=null && asSelectedKeys.length>0) {
			for (int iCount=0;iCount<asSelectedKeys.length;iCount++) {
				m_vItems.add(asSelectedKeys[iCount]);
			}
		}
		
		if (allKeys!=null && allKeys.length>0) {
			buildPageHash(allKeys,iItemsPerPage);
	  } else {
		// Without the full key list, no page is built and the selected keys are dropped, so
		// getAllItems returns an empty array.
		m_vItems = new Vector();
	  }
	}
	
	/**
	 * Create empty pageutilitybean
	 */
	public PageUtilityBean() {
			
	}
	
	/**
	 * Save the selected ids for the current page
	 * @param sSelectedKeys the selected keys
	 * @param sSamePage the SAME page
	 */
	public void saveBatch(String[] sSelectedKeys, String sSamePage) {
		String sPage = sSamePage;
		// A missing or empty page number is saved as page 1.
		if (sPage == null || sPage.length()<1) sPage = "1";
		m_hPage.remove("page"+sPage);
		if (sSelectedKeys==null) {
			m_hPage.put("page"+sPage,new String[0]);
		} else {
			// The caller's array is stored without copying, so later changes to it affect the
			// saved selection.
			m_hPage.put("page"+sPage,sSelectedKeys);
		}
	}
	
	/**
	 * Get all items selected to leave the page
	 * @return all items
	 */
	public String[] getAllItems() {
		Vector vAllItems = getVectorAllItems();
		String[] asReturn = new String[vAllItems.size()];
			for (int iCount=0;iCount<asReturn.length;iCount++) {
				asReturn[iCount] = (String)vAllItems.get(iCount);
			}		
		return asReturn;  
	}
	  
	/**
	 * Get all items selected in the vector
	 * @return all items selected in a Vector
	 */
	public Vector getVectorAllItems() {
		Vector vReturn = new Vector();
		// Hashtable gives its keys in no fixed order, so the result does not follow page order. A
		// key saved on two pages appears twice.
		Enumeration oEnumKeys =	m_hPage.keys();
		String[] asPrimaryKeys;
		
		if(oEnumKeys!=null) {
			while (oEnumKeys.hasMoreElements()) {
				asPrimaryKeys =	(String[])m_hPage.get(oEnumKeys.nextElement());
				if(asPrimaryKeys!=null && asPrimaryKeys.length>0) {
					for (int iCount=0;iCount<asPrimaryKeys.length;iCount++) {
						vReturn.add(asPrimaryKeys[iCount]);
					}
				}
			}
	  }
	return vReturn;
	}
	
	/**
	 * Initialize the internal structure used to keep track of selected items
	 * @param asAllKeys all primary keys
	 * @param iItemsPerPage items per page
	 */
	private void buildPageHash(String[] asAllKeys, int iItemsPerPage) {
		// Integer division runs before Math.ceil, so ceil has no effect and one extra page is
		// always added: 10 keys at 3 per page gives 10/3=3, plus 1 = 4 pages; 9 keys also gives 4,
		// the last one empty. An iItemsPerPage of 0 throws ArithmeticException.
		double iPages = Math.ceil(asAllKeys.length/iItemsPerPage)+1;
		int iCurrentCount=0;
		Vector vItems=null;
		String sCurrentKey="";
		
		for(int iCountPage=0;iCountPage<iPages;iCountPage++) {
			vItems = new Vector();
			vItems.clear();
			for (int iCountItem=0;iCountItem<iItemsPerPage;iCountItem++) {
				iCurrentCount = (iCountPage*iItemsPerPage) + iCountItem;
				if (iCurrentCount<asAllKeys.length) {
					sCurrentKey = asAllKeys[iCurrentCount];
					if(m_vItems.contains(sCurrentKey)) vItems.add(sCurrentKey);
				}
			}
		  // Pages are stored under keys numbered from 1, matching the page numbers that saveBatch
		  // receives.
		  m_hPage.put("page"+(iCountPage+1),VectorToString(vItems));
		}
	}
	
	/**
	 * Convert vector to String array
	 * @param vString vector of string
	 * @return converted array of String
	 */
	private String[] VectorToString(Vector vString)  {
		String[] asReturn = new String[vString.size()];
		for (int iCount=0;iCount<vString.size();iCount++) {
			asReturn[iCount] = (String)vString.get(iCount);
		}
		return asReturn;
	} 	

  //test program
	public static void main(String[] args) {
		String[] asPrimaryKeys = {"1", "2", "3"};
		
	}

}
