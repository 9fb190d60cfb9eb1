package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import org.apache.struts.action.ActionForm;

/**
 * This bean will control the value beeing passed between the module attributes list jsps and actions
 * 
 */
public class ModulesAttributesListBean extends ActionForm {
	
	//logger
	private static transient Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.bean.FormationsBean.class);

	//fields for storing data
	private String submitaction;
	private String[] deleterecords;
	private String attributetype;
	private String editmoduledetailid;
	
	//interfaces for the EJBs
	private SubscriptionManagerHome m_oHome = null;
	private SubscriptionManager m_oManager = null;	
	
	//ACCESSORS
	
	/**
	 * @return submit button pressed
	 */
	public String getSubmitaction() {
		return submitaction;
	}
	/**
	 * @return modules details to delete
	 */
	public String[] getDeleterecords() {
		return deleterecords;
	}
	/**
	 * get the attribute type of the module
	 * @return the attribute type
	 */
	public String getAttributetype() {
		return attributetype;
	}

	public void setSubmitaction(String string) {
		submitaction = string;
	}

	public void setDeleterecords(String[] strings) {
		deleterecords = strings;
	}
	
	/**
	 * set to the corresponding attribute type
	 * @param attributetype
	 */
	public void setAttributetype(String attributetype) {
		this.attributetype = attributetype;
	}

	public String getEditmoduledetailid() {
		return editmoduledetailid;
	}

	/**
	 * sets the module detail id.
	 * @param string
	 */
	public void setEditmoduledetailid(String string) {
		editmoduledetailid = string;
	}

	/**
	 * get the state of delete
	 * @return true if the delete button was pressed
	 */
	public boolean isActionDelete(){
		if (submitaction != null && submitaction.equals("delete")){
			return true;
		}
		return false;	
	}

	/**
	 * get the state of edit
	 * @return true if the edit button was pressed
	 */
	public boolean isActionEdit(){
		if (submitaction != null && submitaction.equals("edit")){
			return true;
		}
		return false;	
	}
	
	/**
	 * get the state of sorting
	 * @return true if sorting was requested
	 */
	public boolean isActionSorting(){
		if (submitaction != null && submitaction.equals("sort")){
			return true;
		}
		return false;	
	}


	/**
	 * load the interfaces to the EJBs
	 * @return interface ready/unready
	 */
	public boolean loadHomes() {
		boolean bReturn = false;
		try {
			// The lookup is done once per instance; later calls reuse the cached home and manager,
			// and a failed create leaves m_oHome set so it is not retried.
			if (m_oHome == null){
				m_oHome =  (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",SubscriptionManagerHome.class);
				m_oManager= m_oHome.create();
			}
			bReturn =  m_oManager != null;
				
		} catch (Exception e) {
			m_oLogger.error("error loading homes", e);
		}
		return bReturn;
	}

	/**
	 * extract all the details about a module
	 * @param sPrimaryKey
	 * @return the module details, or null on error
	 */
	public ModulesAttributesValue getModuleDetails(String sPrimaryKey) {
		try{
			// A null or non-numeric key is caught here and gives null.
			return m_oManager.getModulesAttributes(new Long(sPrimaryKey));
		}catch(Exception e){
			m_oLogger.error("error getting modulesdetails", e);
		}
		return null;
	}

}
