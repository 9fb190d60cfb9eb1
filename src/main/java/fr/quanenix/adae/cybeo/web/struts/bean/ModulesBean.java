/*
 * Holds the Struts form state for creating and editing a module, and calls the SubscriptionManager
 * EJB to load and save it. loadHome must run first, because every method that reaches the back end
 * uses the manager it sets. For an edit, setDataIntoBean fills the fields from a stored module and
 * its attributes, the page posts them back, validateFields checks title and description, and
 * updateModule writes them. Attribute selections travel as semicolon-separated id strings, and
 * dates as dd-MMM-yyyy text in the US locale, in both directions. Validation errors collect in a
 * table until clearErrors empties it.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

public class ModulesBean extends ActionForm {
	//module title
	private String moduletitle;
	//module description
	private String moduledescription;
	//action  for add or edit
	private String submitaction;
	// stores the semicolon separated selected poles (from listbox)
	private String serialselectedpoles;
	// stores the semicolon separated selected themes(from listbox)
	private String serialselectedthemes;
	// stores the semicolon separated selected compeptencies (from listbox)
	private String serialselectedcompetencies;
	//start date for module
	private String startdate;
	//end date for module
	private String enddate;
	
	//decides if its edit or create
	private String action;
	
	/**
	 * Id of the module being worked on, kept as text. updateModule turns it into a Long, so a null
	 * or non-numeric value makes the update fail and return false. setDataIntoBean always sets it.
	 */
	private String editmoduleid;
	//error list that it stores
	private Hashtable m_hErrors=new Hashtable();
	
	private SubscriptionManagerHome m_oManagerHome = null;
	/**
	 * Stays null until loadHome succeeds. updateModule, preCreateModule, getSelectedAttributes and
	 * getModule all call through it.
	 */
	private SubscriptionManager     m_oManager     = null;
	//for search page selection list holding the currently selected items
	private String[] m_asSelectedPools;
	
	private static transient Logger m_oLogger =
		 new Logger( ModulesBean.class );
	
	
	
	

	public String getModuletitle() {
		return moduletitle;
	}

	public void setModuletitle(String moduletitle) {
		this.moduletitle = moduletitle;
	}

	public String getModuledescription() {
		return moduledescription;
	}

	public void setModuledescription(String moduledescription) {
		this.moduledescription = moduledescription;
	}

	public String getSubmitaction() {
		return submitaction;
	}

	public void setSubmitaction(String submitaction) {
		this.submitaction = submitaction;
	}

	public String getSerialselectedpoles() {
		return serialselectedpoles;
	}

	public void setSerialselectedpoles(String serialselectedpoles) {
		this.serialselectedpoles = serialselectedpoles;
	}

	public String getSerialselectedthemes() {
		return serialselectedthemes;
	}

	public void setSerialselectedthemes(String serialselectedthemes) {
		this.serialselectedthemes = serialselectedthemes;
	}

	public String getSerialselectedcompetencies() {
		return serialselectedcompetencies;
	}

	public void setSerialselectedcompetencies(String serialselectedcompetencies) {
		this.serialselectedcompetencies = serialselectedcompetencies;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getEditmoduleid() {
		return editmoduleid;
	}

	public void setEditmoduleid(String editmoduleid) {
		this.editmoduleid = editmoduleid;
	}

	public boolean isActionCreate(){
		return submitaction != null && submitaction.equals("create");
	}
	public boolean isActionConfirmEdit(){
		return submitaction != null && submitaction.equals("confirmedit");
	}
	public boolean isActionChooseEdit(){
		return submitaction != null && submitaction.equals("chooseedit");
	}
	
	public boolean isActionCancel(){
		return submitaction != null && submitaction.equals("cancel");
	}

	
	
	public boolean loadHome(){
		boolean bReturn = false;
		try {
			// The lookup happens only while the home is unset, so the method returns true only on
			// the call that does it. A later call with the home already set returns false,
			// although the manager is still usable.
			if ( m_oManagerHome == null ){
				m_oManagerHome = ( SubscriptionManagerHome )EJBUtils.getHome(
								"java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class		);
				 m_oManager = m_oManagerHome.create();
				 bReturn = m_oManager != null;
			 }
		}
		catch( Exception e ){
			// Any failure in the lookup or in create() is logged and ends in false, leaving the
			// manager null.
			m_oLogger.fatal( "error loading subscription manager facade in searchModulesBean", e );
		}
		return bReturn;
	}
	
	public boolean updateModule(long lDomainId, long lUserId){
		boolean bReturn = false;
		try {
			// Reloads the stored module so that fields this form does not edit (creator, creation
			// date, maximum candidates) keep their values.
			ModulesValue oModule = m_oManager.getModule(new Long(editmoduleid));
			if (oModule!=null){
				// The update goes ahead only when the stored module's domain equals the caller's
				// domain. Otherwise nothing is written and the method returns false.
				if (oModule.getDomainid().longValue() == lDomainId){
				
					oModule.setDescription(this.moduledescription);
					oModule.setName(this.moduletitle);
					oModule.setDatemodified(new Long(new Date().getTime()));
					oModule.setDomainid(new Long(lDomainId));
					oModule.setModifiedby(new Long(lUserId));
					oModule.setOffered(new Integer(1));
					// Start and end dates are read from the startdate and enddate form fields
					// (dd-MMM-yyyy, US month names); an empty field keeps the stored date.
					if (startdate != null && startdate.length() > 0){
						oModule.setStartdate(new Long(DateUtils.strToDate(startdate, "dd-MMM-yyyy", java.util.Locale.US).getTime()));
					}
					if (enddate != null && enddate.length() > 0){
						oModule.setEnddate(new Long(DateUtils.strToDate(enddate, "dd-MMM-yyyy", java.util.Locale.US).getTime()));
					}
					// Sends the combined theme, competency and pole ids together with the selected
					// pools. The method's result is whatever the manager returns.
					bReturn = m_oManager.updateModule(oModule,getAllSelectedAttributes(), m_asSelectedPools);	
				}else{
					m_oLogger.fatal("this should not happen!!: module do not belong to the same domain specified");
				}
			}else{
				m_oLogger.error("cannot update module since primary key does not exist");	
			}
		}
		catch(Exception ex){
			// A bad id, a date string that will not parse, or a remote failure all end here, and
			// the method returns false.
			m_oLogger.error("error updating module",ex);
		}
		return bReturn;
	}
	
	/**
	 * Concatenates the three semicolon-separated selections in a fixed order: themes, then
	 * competencies, then poles. For example, themes "4;7", competencies "9" and poles "2" give
	 * {"4","7","9","2"}. A split that yields null is skipped, and with no selections at all the
	 * result is an empty array, not null.
	 */
	private String[] getAllSelectedAttributes(){
			String[] asReturn = null;
			String[] asThemes = StringUtils.splitString(serialselectedthemes,";");
			String[] asCompetencies = StringUtils.splitString(serialselectedcompetencies,";");
			String[] asPoles = StringUtils.splitString(serialselectedpoles,";");
			Vector vAllAttributes = new Vector();
			
			if (asThemes!=null && asThemes.length > 0){
				for (int iCount=0; iCount<asThemes.length;iCount++){
					vAllAttributes.add(asThemes[iCount]);					
				}
			}
			if (asCompetencies!=null && asCompetencies.length > 0){
				for (int iCount=0; iCount<asCompetencies.length;iCount++){
					vAllAttributes.add(asCompetencies[iCount]);					
				}
			}
			if (asPoles!=null && asPoles.length > 0){
				for (int iCount=0; iCount<asPoles.length;iCount++){
					vAllAttributes.add(asPoles[iCount]);					
				}
			}
			asReturn = new String[vAllAttributes.size()];
			for (int iCount=0; iCount<vAllAttributes.size();iCount++){
				asReturn[iCount]=(String)vAllAttributes.get(iCount);
			}
			return asReturn;
		
	}
	
	/**
	 * Only emptiness is checked; the argument plays no part. Both checks always run, so a form
	 * missing both title and description records two errors.
	 */
	public boolean validateFields(boolean isConfirmed){
		boolean bReturn = true;
		if (moduledescription==null || moduledescription.length() <= 0){
			bReturn = false;
			m_hErrors.put("description","editmodules.error.modulesdescription");
		}
		
		if (moduletitle==null || moduletitle.length() <= 0){
			bReturn = false;
			m_hErrors.put("moduletitle","editmodules.error.moduletitle");
		}
		return bReturn;
		
	}
	
	/**
	 * Equal start and end times count as valid; the method returns false only when the start is
	 * later than the end.
	 */
	private boolean validateDate(Date dStartDate, Date dEndDate){
				
		long lStartDate = dStartDate.getTime();
		long lEndDate = dEndDate.getTime();
		if (lStartDate>lEndDate) return false;
		return true;
		
	}
	
	/**
	 * Builds a new module from the title and description only: no start or end date, maximum
	 * candidates 0, offered 1, and the user as both creator and last modifier. It returns the
	 * value from the manager, or null when the remote call fails.
	 */
	public ModulesValue preCreateModule(long lDomainId, long lUserId){
		try{
			ModulesValue oModule = new ModulesValue();
			oModule.setCreatedby(new Long(lUserId));
			oModule.setDatecreated(new Long(new Date().getTime()));
			oModule.setDatemodified(new Long(new Date().getTime()));
			oModule.setDescription(moduledescription);
			oModule.setDomainid(new Long(lDomainId));
			oModule.setModifiedby(new Long(lUserId));
			oModule.setName(moduletitle);
			oModule.setOffered(new Integer(1));
			oModule.setMaxcandidates(new Long(0));
			return m_oManager.createModule(oModule);
		}catch (RemoteException ex) {
			m_oLogger.error("error creating module");
			return null;
		}
	}
	
	public void clearErrors(){
		m_hErrors.clear();
	}
	
	public ModulesAttributesValue[] getSelectedAttributes(Long lModuleId, String sAttributeType, Long lDomainid){
		try{
			// The type string is parsed as an Integer. setDataIntoBean passes "1" for poles, "2"
			// for themes and "3" for competencies. Any failure, including a non-numeric type,
			// gives null.
			return m_oManager.getAssociatedAttributes(lModuleId,new Integer(sAttributeType), lDomainid);
		}catch(Exception e){
			m_oLogger.error("error getting attributes",e);
			return null;
		}
	}
	
	public void setDataIntoBean(Long lModuleId, Long lDomainId, boolean isCreate){
	
		// Create mode clears the selections and dates but leaves the title and description as they
		// were.
		if (isCreate){
			this.serialselectedpoles = "";
			serialselectedthemes = "";
			serialselectedcompetencies = "";
			this.startdate="";
			this.enddate="";
			this.editmoduleid = lModuleId.toString();
			this.action="create";
			 
		}else{
			this.action="edit";
			
			ModulesAttributesValue[] aoAttributes = getSelectedAttributes(lModuleId, "1",lDomainId);
			// When no pole attributes come back, serialselectedpoles keeps its earlier value
			// rather than being cleared. The same applies to themes and competencies below.
			if (aoAttributes != null && aoAttributes.length > 0)
			{
				serialselectedpoles="";
				  for(int iCount=0;iCount<aoAttributes.length;iCount++){				      
				      // Adds a separator after every id except the last, so ids 3 and 8 give
				      // "3;8". This is the form that getAllSelectedAttributes splits later.
				      if (iCount<aoAttributes.length-1){
						      serialselectedpoles = serialselectedpoles + aoAttributes[iCount].getId().toString() + ";";
				      }else{
					      serialselectedpoles =serialselectedpoles +  aoAttributes[iCount].getId().toString();
				      }
				    }
			}
			aoAttributes = getSelectedAttributes(lModuleId, "2",lDomainId);
			if (aoAttributes != null && aoAttributes.length > 0)
			{
				serialselectedthemes="";
				  for(int iCount=0;iCount<aoAttributes.length;iCount++){				      
				      if (iCount<aoAttributes.length-1){
						      serialselectedthemes = serialselectedthemes + aoAttributes[iCount].getId().toString() + ";";
				      }else{
					      serialselectedthemes =serialselectedthemes +  aoAttributes[iCount].getId().toString();
				      }
				    }
			}
			aoAttributes = getSelectedAttributes(lModuleId, "3",lDomainId);
			if (aoAttributes != null && aoAttributes.length > 0)
			{
				serialselectedcompetencies="";
				  for(int iCount=0;iCount<aoAttributes.length;iCount++){				      
				      if (iCount<aoAttributes.length-1){
						      serialselectedcompetencies = serialselectedcompetencies + aoAttributes[iCount].getId().toString() + ";";
				      }else{
					      serialselectedcompetencies =serialselectedcompetencies +  aoAttributes[iCount].getId().toString();
				      }
				    }
			}
		
			
			this.editmoduleid = lModuleId.toString();
			
			ModulesValue oModule = getModule(lModuleId.toString());
			if (oModule!=null){
				this.moduletitle = oModule.getName();
				this.moduledescription = oModule.getDescription();
				if (oModule.getStartdate()!=null){
					// Formats with the same pattern and locale that updateModule uses to parse, so
					// an unchanged date is read back as the same day. A stored null leaves the
					// field as it was.
					this.startdate=DateUtils.formatDate(new Date(oModule.getStartdate().longValue()), "dd-MMM-yyyy",java.util.Locale.US);
				}
				if (oModule.getEnddate()!=null){
					this.enddate=DateUtils.formatDate(new Date(oModule.getEnddate().longValue()), "dd-MMM-yyyy",java.util.Locale.US);
				}	
			}
			
		}
		// Runs in both modes, so lModuleId must not be null.
		this.editmoduleid = lModuleId.toString();
	}
		

	/**
	 * Returns "" for a key with no error, so a page can print the result directly.
	 */
	public String getError(String sKey){
		String sReturn = "";
		if (m_hErrors.containsKey(sKey)){
			sReturn = (String)m_hErrors.get(sKey);
		}
		return sReturn;
	}
	
	public boolean containsError(){
		return m_hErrors.keys().hasMoreElements();
	}
	
	

	/**
	 * Returns null for a non-numeric id or any back-end failure. Only the id is logged, not the
	 * exception.
	 */
	public ModulesValue getModule(String sModuleId){
		try {
			return m_oManager.getModule(new Long(sModuleId));
		}catch(Exception e){
			m_oLogger.error("error getting module: Moduleid=" + sModuleId);
			return null;
		}
	}

	/**
	 * The pools array is stored as given and passed to updateModule untouched.
	 */
	public void setSelectedPools(String[] asSelectedPools){
		m_asSelectedPools = asSelectedPools;
	}
	public String[] getSelectedPools(){
		return m_asSelectedPools;
	}
}
