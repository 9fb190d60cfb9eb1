package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Java bean managing the form used when manipulating list of modules. <br><br>
 *
 *
 */

public class ListModulesBean extends ActionForm {
	//
	//	MEMBERS
	//
	private String deletemodules[] = null;

	private String submitaction;

/**
 * Variable used to manage pager
 */
	private String m_sPaginator = "";

/**
 * Variable used to manage pager
 */
	private String m_sSamepage = "";

/**
 * Selected items.
 */
	private String[] m_sCheckBox;

/**
 * Variable used to manage pager
 */
  private String[] m_sAllSelectedItems;


/**
 * Modules Component in the row.
 */
	private String[] m_sModulesComp;

/**
 * Modules Option in the complet view.
 */
	private String[] m_sModulesOpt;

/**
 * Action of Popup menu
 */
	private String action;

/**
 * called by popup or directly
 */
	private String sPopup;

/**
 * m_oManagerHome
 */
	private SubscriptionManagerHome m_oManagerHome = null;

/**
 * m_oManager
 */
	private SubscriptionManager m_oManager = null;

/**
 * m_oLogger
 */
	private transient static Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.bean.ListModulesBean.class);

	/**
	 * Returns the submitaction.
	 * @return String
	 */
	public String getSubmitaction() {
		return submitaction;
	}

	/**
	 * Sets the submitaction.
	 * @param submitaction The submitaction to set
	 */
	public void setSubmitaction(String submitaction) {
		this.submitaction = submitaction;
	}

	/**
	 * Returns the deletemodules.
	 * @return array of String
	 */
	public String[] getDeletemodules() {
		return deletemodules;
	}

	/**
	 * Sets the deletemodules.
	 * @param deletemodules The deletemodules to set
	 */
	public void setDeletemodules(String deletemodules[]) {
		this.deletemodules = deletemodules;
	}

	/**
	 * Called by popup menu
	 * @return String
	 */
	public String getPopupcalled() {
		return sPopup;
	}

	/**
	 * Called by popup menu
	 * @param sValue String
	 */
	public void setPopupcalled(String sValue){
		sPopup = sValue;
	}
	
/**
 * doPaginator - getter.<br><br>
 *
 * @return boolean.
 */
	public boolean isDoPaginator() {
		// True only for a non-null, non-empty value; reset() puts back "", so a request that does
		// not post the paginator reads as false.
		return (m_sPaginator != null && m_sPaginator.length() > 0);
	}

/**
 * getPaginator - getter.<br><br>
 *
 * @return String.
 */
	public String getPaginator() {
		return m_sPaginator;
	}

/**
 * setPaginator - setter.<br><br>
 *
 * @param newvalue.  String.
 */
	public void setPaginator(String newvalue) {
		m_sPaginator = newvalue;
	}

/**
 * getAllSelecteditems - getter.<br><br>
 *
 * @return array of String.
 */
  public String[] getAllSelecteditems() {
    return m_sAllSelectedItems;
  }

/**
 * setAllSelecteditems - setter.<br><br>
 *
 * @param newvalue.  String array.
 */
  public void setAllSelecteditems(String[] newvalue) {
    m_sAllSelectedItems = newvalue;
  }

	public void setSamepage(String newValue) {
		m_sSamepage = newValue;
	}

/**
 * getSamepage - getter.<br><br>
 *
 * @return String.
 */
	public String getSamepage(){
		return m_sSamepage;
	}

/**
 * getSelecteditem - getter.<br><br>
 *
 * @return array of String.
 */
	public String[] getSelecteditem() {
			return m_sCheckBox;
	}

/**
 * setSelecteditem - setter.<br><br>
 *
 * @param newvalue.  String array.
 */
	public void setSelecteditem(String[] newvalue) {
		m_sCheckBox = newvalue;
	}

/**
 * getModulesComp - getter.<br><br>
 *
 * @return array of String.
 */
	public String[] getModulesComp() {
			return m_sModulesComp;
	}

/**
 * setModulesComp - setter.<br><br>
 *
 * @param newvalue.  String array.
 */
	public void setModulesComp(String[] newvalue) {
		m_sModulesComp = newvalue;
	}

/**
 * getModulesOpt - getter.<br><br>
 *
 * @return array of String.
 */
	public String[] getModulesOpt() {
			return m_sModulesOpt;
	}

/**
 * setModulesOpt - setter.<br><br>
 *
 * @param newvalue.  String array.
 */
	public void setModulesOpt(String[] newvalue) {
		m_sModulesOpt = newvalue;
	}

	/**
	 * Create the home of the session bean.
	 * @return boolean true if success.
	 */
	public boolean loadHome(){
		boolean bReturn = false;

			try{
				// Each call looks up the home and creates a new session bean, replacing
				// m_oManager; any failure is logged and the method returns false.
				m_oManagerHome = (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class);
				m_oManager = m_oManagerHome.create();

				bReturn = (m_oManager != null);

			}catch(Exception e){
				m_oLogger.fatal("error loading subscription manager facade in listmodules", e);
			}

		return bReturn;
	}

	/**
	 * Get a module with the corresponding primary key.
	 * @param sPrimaryKey String instance representing the module primary key.
	 * @return ModulesValue filled.
	 */
	public ModulesValue getModule(String sPrimaryKey){
		ModulesValue oReturn = null;

		try{
			// Needs loadHome() to have succeeded first. A null manager, a non-numeric key or a
			// remote error is caught here, so callers get null for all three.
			oReturn = m_oManager.getModule(new Long(sPrimaryKey));
		}catch(Exception e){
			m_oLogger.error("error getting module", e);
		}

		return oReturn;
	}

/**
 * isActionDelete.<br><br>
 *
 * @return boolean true if action is delete.
 */
	public boolean isActionDelete(){
		// The match ignores case, so "Delete" and "DELETE" count; a null action matches none of
		// these tests.
		return (submitaction != null && submitaction.equalsIgnoreCase("delete"));
	}

/**
 * isActionAdd.<br><br>
 *
 * @return boolean true if action is add.
 */
	public boolean isActionAdd(){
		return (submitaction != null && submitaction.equalsIgnoreCase("add"));
	}

/**
 * isActionSort.<br><br>
 *
 * @return boolean true if action is sort.
 */
	public boolean isActionSort(){
		return (submitaction != null && submitaction.equalsIgnoreCase("sort"));
	}
/**
 * reset.<br><br>
 *
 * @param mapping ActionMapping struts.
 * @param request a HttpServletRequest instance
 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// Struts calls reset before filling the form from each request, so these fields fall back
		// to empty when the request omits them. Samepage, selected items and deletemodules are not
		// cleared and keep earlier values.
		this.submitaction = null;
		this.m_sPaginator = "";
		this.m_sModulesComp = null;
		this.m_sModulesOpt = null;
	}
			
} // ListModulesBean
