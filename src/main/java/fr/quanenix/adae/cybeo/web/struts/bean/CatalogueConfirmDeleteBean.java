package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject;

import org.apache.struts.action.ActionForm;

/**
 * Struts form for the delete confirmation page: holds the chosen keys and the pressed button, and
 * runs the deletion through the subscription manager facade.
 */
public class CatalogueConfirmDeleteBean extends ActionForm {
	//attributes
	private SubscriptionManagerHome 	m_oManagerHome									= null;
	private SubscriptionManager			m_oManager									= null;
	
	private	String										submitaction;
	private	String										attributetype;
	private	String[]									confirmdelete;
	//session object
	private ProcedureDateListObject		m_oProceduresDatesSessionObject;
	
	/**
	 * Constants
	 */
	public static int DELETE_CURSUS             = 1;
	/**
	 * These codes must match the case labels in deleteRecords and the table ids used by
	 * ConfirmDeleteObject; a code with no case label deletes nothing and returns false.
	 */
	public static int DELETE_MODULES            = 2;
	public static int DELETE_FORMATIONS         = 3;
	public static int DELETE_PARTNERS 		    = 4;
	public static int DELETE_PROCEDURES 		= 5;
	public static int DELETE_MODULES_ATTRIBUTES = 6;
	public static int DELETE_PROCEDURE_DATES 	= 7;
	public static int DELETE_POOLS				= 8;
	
	//logger
	private static transient Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.bean.CatalogueConfirmDeleteBean.class);
	
	/**
	 * @return Returns the submitaction.
	*/
	public String getSubmitaction() {
		return submitaction;
	}
	/**
	 * @param submitaction The submitaction to set.
	*/
	public void setSubmitaction(String submitaction) {
		this.submitaction = submitaction;
	}
	
	/**
	 * @return Returns the attributetype.
	*/
	public String getAttributetype() {
		return this.attributetype;
	}
	
	/**
	 * @param attributetype The attributetype to set.
	*/
	public void setAttributetype(String attributetype) {
		this.attributetype = attributetype;
	}
	/**
	 * @return Returns the confirmdelete.
	*/
	public String[] getConfirmdelete() {
		return this.confirmdelete;
	}
	/**
	 * @param confirmdelete The confirmdelete to set.
	*/
	public void setConfirmdelete(String[] confirmdelete) {
		this.confirmdelete = confirmdelete;
	}

	/**
	 * set procedure dates session object
	 * @param oObject session object
	 */
	public void setProcedureDatesSessionObject(ProcedureDateListObject oObject) {
		m_oProceduresDatesSessionObject = oObject;
	}
	
	/**
	 * get procedure dates session object
	 * @return procedure dates session object
	 */
	public ProcedureDateListObject getProcedureDatesSessionObject() {
		return m_oProceduresDatesSessionObject;
	}
	
	//############################ method : load home */
	/** loads the subscription manager facade interface */
	public boolean loadHome() {
		// Returns true only when a non-null manager was created; any lookup or create exception is
		// logged and yields false.
		boolean bReturn = false;
		try {
			// Create the subscription manager facade
			m_oManagerHome = (fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager", fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome.class);
			m_oManager     = m_oManagerHome.create();
			bReturn        = (m_oManager != null);
		} catch(Exception e){
			m_oLogger.error("error loading subscription manager facade in catalogeconfirmdeletebean",e);
		}
		
		return bReturn;
		
	}
	
	//############################ method : deleteRecords */
	/** deletes records
	  * @param asId the primary keys of the records to delete
	  * @param iTable the type of table the records belong to
	  */
	public boolean deleteRecords(String asId[], int iTable) {
		// Returns false for a null or empty key array, a failed home lookup, an unknown table code
		// or any exception, which is logged, not rethrown.
		boolean bReturn = false;
		try {
			if(asId != null && asId.length > 0) {
				// The facade is looked up and created again on every call, so no manager is kept
				// between requests.
				if(loadHome() == true) {
					switch(iTable) {
						case 1 : bReturn = m_oManager.deleteCursus(asId, true);	break;
						case 2 : bReturn = m_oManager.deleteModules(asId);				break;
						case 3 : bReturn = m_oManager.deleteFormations(asId);			break;
						case 4 : bReturn = m_oManager.deletePartners(asId);				break;
						case 5 : bReturn = m_oManager.deleteProcedures(asId);			break;
						case 6 : bReturn = m_oManager.deleteModulesAttributes(asId);	break;
						// Procedure dates are only removed from the session object and nothing is
						// sent to the facade, so bReturn stays false even when removal succeeds.
						case 7 : if(m_oProceduresDatesSessionObject != null) {
											for(int iCount = 0; iCount < asId.length; iCount++) {
												// Keys here must be integer strings; a non-numeric
												// key throws NumberFormatException, is caught below,
												// and leaves earlier removals in place.
												m_oProceduresDatesSessionObject.remove(Integer.parseInt(asId[iCount]));
											}
										}
									 	break;
						case 8 : ListPoolsBean oList = new ListPoolsBean();
										 bReturn = oList.deletepool(asId);
										 break;
					}
				}
			}
		} catch(Exception e) {
			m_oLogger.error("error deleting records", e);
		}
		
		return bReturn;
	}

	/** deletes records
	  * @param oObject the confirmdelete object containing the records to delete
	  */
	public boolean deleteRecords(ConfirmDeleteObject oObject) {
		// A null oObject throws NullPointerException here, outside the try block of the overload.
		return deleteRecords(oObject.getPrimaryKeys(), oObject.getTableId());
	}	
	
	/** Is Delete selected ? */
	public boolean isActionDelete()
	{
		// Only the exact, case-sensitive value "confirmdelete" counts as delete; null or any other
		// value does not.
		return (submitaction != null && submitaction.equals("confirmdelete"));
	}
	/** Is Cancel selected ? */
	public boolean isActionCancel()
	{
		return (submitaction != null && submitaction.equals("cancel"));
	}
}
