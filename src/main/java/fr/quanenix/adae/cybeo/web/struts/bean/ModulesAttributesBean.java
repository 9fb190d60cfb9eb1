package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;

import org.apache.struts.action.ActionForm;

/**
 * This bean will control the value beeing passed between the ModulesAttribute 
 * jsps an the ModulesAttributes actions
 * 
 */
public class ModulesAttributesBean extends ActionForm {

	//interfaces to our EJBs
	private SubscriptionManagerHome m_oSubscriptionManagerHome = null;
	private SubscriptionManager m_oSubscriptionManager = null;	
	private static transient Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.bean.ModulesAttributesBean.class);
	//used to report erorr if any
	private Hashtable m_hError = new Hashtable();
	
	//fields for storing data
	private String submitaction;
	private String attributetype;
	private String andor = "and";
	private String attributedescription;
	//we carry the current row if it s in edit mode.
	private String editdetailid;
	
	//ACCESSORS
	/**
	 * @return submitaction desc
	 */
	public String getSubmitaction() {
		return submitaction;
	}
	/**
	 * @return attribute type
	 */
	public String getAttributetype() {
		return attributetype;
	}
	
	/**
	 * set the attribute for the attribute type
	 * @param attributetype
	 */
	public void setAttributetype(String attributetype) {
		// A null value from the request throws NullPointerException here because of trim().
		this.attributetype = attributetype.trim();
	}
	/**
	 * @return and or value
	 */
	public String getAndor(){
		return andor;
	}
	/**
	 * @param andor
	 */
	public void setAndor(String andor){
		this.andor = andor;	
	}
	
	/**
	 * @return attribute desc
	 */
	public String getAttributedescription() {
		return attributedescription;
	}

	/**
	 * @param attributedescription
	 */
	public void setAttributedescription(String attributedescription) {
		// Trimming first means a description of only spaces becomes empty and fails
		// validateFields.
		this.attributedescription = attributedescription.trim();
	}

	/**
	 * @param submitaction
	 */
	public void setSubmitaction(String submitaction) {
		this.submitaction = submitaction;
	}
	
	public String getEditdetailid() {
		return editdetailid;
	}

	public void setEditdetailid(String string) {
		editdetailid = string;
	}


	/**
	 * loads the interfaces to the EJBs
	 * @return boolean success
	 */
	public boolean loadHomes() {
		boolean bReturn = false;
		try {
			m_oSubscriptionManagerHome =  (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",SubscriptionManagerHome.class);
			// Unlike the list bean, this repeats the lookup and create on every call.
			m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
			bReturn = m_oSubscriptionManager != null;
			
		} catch (Exception e) {
			m_oLogger.error("error loading home", e);
		}
		return bReturn;
	}
	
	/**
	 * @return returns if mode edit
	 */
	public boolean isActionEdit(){
		if (submitaction != null && submitaction.equals("edit")){
			return true;
		}
		return false;
	}

	public boolean isActionCreate(){
		if (submitaction != null && submitaction.equals("create")){
			return true;
		}
		return false;
	}
	
	public boolean isActionChooseEdit(){
		if (submitaction != null && submitaction.equals("chooseedit")){
			return true;
		}
		return false;
	}
	
	/**
	 * get the and
	 * @return true if the and value is selected
	 */
	public boolean isAnd(){
		if (andor != null && andor.equals("and")){
			return true;
		}
		return false;		
	}
	
	/**
	 * get the or
	 * @return true if the or value is selected
	 */
	public boolean isOr(){
		if (andor != null && andor.equals("or")){
			return true;
		}
		return false;
	}
	
	/**
	 * get the cancel
	 * @return true if the cancel button was pressed
	 */
	public boolean isActionCancel(){
		if (submitaction != null && submitaction.equals("cancel")){
			return true;
		}
		return false;
	}


	/**
	 * create a new Attribute
	 * @param sType
	 * @param sValue
	 * @param lDomaiId
	 * @return true if the attribute was created
	 */
	public boolean createAttribute(String sType, String sValue, long lDomaiId){
		boolean bReturn = false;
		ModulesAttributesValue oAttribute;
		try{
			oAttribute = new ModulesAttributesValue();
			oAttribute.setDomainid(new Long(lDomaiId));
			oAttribute.setName(sValue);
			// A non-numeric type throws NumberFormatException, which is caught and logged, so the
			// method returns false.
			oAttribute.setType(new Integer(sType));
			bReturn = m_oSubscriptionManager.createModulesAttributes(oAttribute) != null;
		}catch(Exception e){
			m_oLogger.error("error creating attribute");
		}
		return bReturn;
	}
	
	/**
	 * @param sType
	 * @param sValue
	 * @param lDomainId
	 * @param lPrimaryKey
	 * @return true if the attribute was updated
	 */
	public boolean updateAttribute(String sType, String sValue, long lDomainId, long lPrimaryKey){
		boolean bReturn = false;
		ModulesAttributesValue oEditAttribute;
		try{
			oEditAttribute = m_oSubscriptionManager.getModulesAttributes(new Long(lPrimaryKey));
			if (oEditAttribute != null){
				// The domain id is not changed on update; only type and name are.
				oEditAttribute.setType(new Integer(sType));
				oEditAttribute.setName(sValue);
				bReturn = m_oSubscriptionManager.updateModulesAttributes(oEditAttribute) != null;
			}
		}catch(Exception e){
			m_oLogger.error("error updating record", e);
		}		
		return bReturn;
	}


	/**
	 * validate all the fields
	 * @return true if all the fields are valid
	 */
	public boolean validateFields(){
		boolean bReturn = true;
		//description
		if (attributedescription == null || attributedescription.length() <= 0){
			bReturn = false;
			// Errors pile up in m_hError across calls until clearErrors is called, so it must be
			// cleared before re-validating.
			m_hError.put("description", "error.moduleattributes.description");
		}
		return bReturn;
	}


	/**
	 * get the message key for an error
	 * @param skey
	 * @return message key
	 */
	public String getError(String skey){
		String sReturn = "";
		// An unknown key gives "" rather than null, so pages can print it directly.
		if (m_hError.containsKey(skey)){
			sReturn = (String) m_hError.get(skey);
		}
		return sReturn;
	}
	
	/**
	 * detect of there were error messages
	 * @return true if errors were reported
	 */
	public boolean containsErrors(){
		return m_hError.keys().hasMoreElements();
	}
	
	/**
	 * clear errors
	 */
	public void clearErrors(){
		m_hError.clear();
	}

	/**
	 * @param sModuleAttributeId
	 * @return the module attribute, or null on error
	 */
	public ModulesAttributesValue getModuleAttribute(String sModuleAttributeId) {
		try{
			return m_oSubscriptionManager.getModulesAttributes(new Long(sModuleAttributeId));
		}catch(Exception e){
			m_oLogger.error("error getting moduleAttribute", e);
		}
		return null;
	}

}
