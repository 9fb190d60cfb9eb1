package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Java bean managing the form used when manipulating list of partners. <br><br>
 *
 *
 */

public class ListPartnersBean extends ActionForm {
	//
	//	MEMBERS
	//
	private String deletepartners[] = null;

	private String submitaction;
	
	/**
	 * Bound to the request parameter "listpartnerspopup" through its getter and setter.
	 */
	private String sListpartnerspopup;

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
	private transient static Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.bean.ListPartnersBean.class);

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
	 * Returns the from popup
	 * @return String
	 */
	public String getListpartnerspopup() {
		return sListpartnerspopup;
	}

	/**
	 * Sets the from popup
	 * @param Listpartnerspopup String
	 */
	public void setListpartnerspopup(String Listpartnerspopup) {
		this.sListpartnerspopup = Listpartnerspopup;
	}
	
/**
 * doPaginator - getter.<br><br>
 *
 * @return boolean.
 */
	public boolean isDoPaginator() {
		// True only for a non-null, non-empty value; unlike the modules bean, reset() does not
		// clear the paginator here.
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

	/**
	 * Returns the deletepartners.
	 * @return array of String
	 */
	public String[] getDeletepartners() {
		return deletepartners;
	}

	/**
	 * Sets the deletepartners.
	 * @param deletepartners The deletepartners to set
	 */
	public void setDeletepartners(String[] deletepartners) {
		this.deletepartners = deletepartners;
	}

	/**
	 * Create the home of the session bean.
	 * @return boolean true if success.
	 */
	public boolean loadHome(){
		boolean bReturn = false;

			try{
				// Each call creates a new session bean and replaces m_oManager; failures are
				// logged and give false.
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
			// Needs a loaded manager. A null manager, a non-numeric key or a remote error all end
			// up as a null result.
			oReturn = m_oManager.getModule(new Long(sPrimaryKey));
		}catch(Exception e){
			m_oLogger.error("error getting module", e);
		}

		return oReturn;
	}

/**
 * isActionEdit.<br><br>
 *
 * @return boolean true if action is edit.
 */
	public boolean isActionEdit(){
		return (submitaction != null && submitaction.equalsIgnoreCase("edit"));
	}

/**
 * isActionDelete.<br><br>
 *
 * @return boolean true if action is delete.
 */
	public boolean isActionDelete(){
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
 * isActionConfirmDelete.<br><br>
 *
 * @return boolean true if action is confirmdelete.
 */
	public boolean isActionConfirmDelete(){
		// equalsIgnoreCase compares the whole string, so "confirmdelete" and "canceldelete" never
		// satisfy isActionDelete and must be tested on their own.
		return (submitaction != null && submitaction.equalsIgnoreCase("confirmdelete"));
	}

/**
 * isActionCancelDelete.<br><br>
 *
 * @return boolean true if action is canceldelete.
 */
	public boolean isActionCancelDelete(){
		return (submitaction != null && submitaction.equalsIgnoreCase("canceldelete"));
	}

/**
 * canDeletePartner - return true if the given partner can be deleted.<br><br>
 *
 * @param sPartnerId the identifier of the partner to delete.
 * @return boolean true if partner can be deleted.
 */
	public boolean canDeletePartner(String sPartnerId){
		boolean bReturn = false;

			try{
				// Loads the manager itself, so it works without an earlier loadHome(), but it also
				// replaces the manager held for getModule and getPartner.
				if(loadHome()){
					CursusValue[] aoCursus = m_oManager.getCursusFromPartners(new Long(sPartnerId));

					// A partner can be deleted only when no cursus refers to it (null or empty
					// result). A load failure, bad id or remote error leaves false, so errors
					// always block deletion.
					bReturn = (aoCursus == null || aoCursus.length <= 0);
				}

			}catch(Exception e){
				m_oLogger.error("error in canDeletePartner", e);
			}

			return bReturn;
	}

/**
 * getPartner - get a PartnersValue.<br><br>
 *
 * @param sPartnerId the identifier of the partner.
 * @return PartnersValue.
 */
	public PartnersValue getPartner(String sPartnerId){

			try{
				// Relies on a manager set by loadHome() or canDeletePartner(); any exception,
				// including a non-numeric id, gives null.
				return m_oManager.getPartner(new Long(sPartnerId));
			}catch(Exception ex){
				m_oLogger.error("error getting partner", ex);
				return null;
			}
	}

/**
 * reset.<br><br>
 *
 * @param mapping ActionMapping struts.
 * @param request a HttpServletRequest instance
 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// Only the action is cleared; pager, selection and popup values carry over between
		// requests on the same bean.
		this.submitaction = null;
	}
			
} // ListPartnersBean
