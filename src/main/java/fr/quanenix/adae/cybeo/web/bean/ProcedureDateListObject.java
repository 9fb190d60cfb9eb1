package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;

import java.io.Serializable;
import java.util.Vector;

/**
 * The objects which stocks a vector of ProcedureDateObject
 */
@SuppressWarnings("rawtypes")
public class ProcedureDateListObject extends Vector implements Serializable {

	//the Procedure's id
	private String m_sProcedureId = "-1";
	
	//the vector of the deleted id
	private Vector m_vDeletedId = new Vector();
	
	//utilities variables
	private SubscriptionManagerHome m_oSubscriptionManagerHome = null;
	private SubscriptionManager m_oSubscriptionManager = null;
	private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
	private UserSubscriptionManager m_oUserSubscriptionManager = null;
	
	//the Session Name
	public static String SESSION_NAME = "proceduredatelistobject";
	
	/**
	 * Load a Procedure with the procedureid
	 * @param sProcedureId procedureid
	 */
	public ProcedureDateListObject(String sProcedureId) {
		m_sProcedureId = sProcedureId;
		loadFromDataBase();
	}
	
	/**
	 * Create the ProcedureDateListObject
	 */
	public ProcedureDateListObject() {
		
	}
	
	/**
	 * Add a ProcedureDateObject
	 * @param oProcedureDate the procedureDate
	 */
	public void add(ProcedureDateObject oProcedureDate) {
		// The parameter type already rules out other classes, so this check only skips null.
		if(oProcedureDate instanceof ProcedureDateObject)
			super.add(oProcedureDate);
	}
	
	/**
	 * Get and mark for delete the ProcedureDateObject
	 * @param iIndex procedureDate index
	 * @return the ProcedureDateObject
	 */
	public Object remove(int iIndex) {
		((ProcedureDateObject) super.get(iIndex)).setTodelete(new Boolean(true));
		// The element is not taken out of the list. It stays in place flagged todelete, so anyone
		// reading the list must check that flag.
		return super.get(iIndex);
	}
	
	/**
	 * Create the homes
	 * @return true if ok
	 */
	public boolean loadHomes() {
		boolean bReturn=false;
		try {
			// Both homes and managers are created only once, and only the first manager is tested.
			// Later calls return true without any lookup.
			if (m_oSubscriptionManager == null) {
				m_oSubscriptionManagerHome= (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",SubscriptionManagerHome.class);
				m_oSubscriptionManager 	  = m_oSubscriptionManagerHome.create(); 
				m_oUserSubscriptionManagerHome= (UserSubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager",UserSubscriptionManagerHome.class);
				m_oUserSubscriptionManager 	  = m_oUserSubscriptionManagerHome.create();
			}
			bReturn=true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return bReturn;
	}
	
	/**
	 * Load the ProcedureDateObject from DB
	 * @return true if ok
	 */
	private boolean loadFromDataBase() {
		//the values
		boolean bReturn=true;
		// "-1" stands for no procedure, and the list then stays empty.
		if(m_sProcedureId!=null && !m_sProcedureId.equals("-1")) {
			//creating homes
			loadHomes();
			
			try {
				//getting the proceduredates from DB
				ProcedureDatesValue[] aoProcedureDates = m_oSubscriptionManager.getProcedureDates("procedureid="+m_sProcedureId);
				if(aoProcedureDates!=null && aoProcedureDates.length>0) {
					//if we have procedures dates
					ProcedureDatesValue oVal = null;
					
					for(int iCount=0;iCount<aoProcedureDates.length;iCount++) {
						oVal = aoProcedureDates[iCount];
						ProcedureDateObject oObject = new ProcedureDateObject(oVal);
						// This runs one subscription-form query per date.
						oObject.setCanDelete(canDeleteProcedureDate(oVal.getId()));
						add(oObject);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Dates added before the failure stay in the list.
				return false;
			}
		}
		return bReturn;
	}//end loadFromDataBase
	
	/**
	 * Update the Procedure Dates
	 * @param oObject procedure dates to remove and replace
	 * @param iIndex index of procedureDate
	 */
	public void updateProcedureDate(ProcedureDateObject oObject, int iIndex) {
		try {
			//Get the procedure and update the informations
			ProcedureDateObject oDeleteObj = (ProcedureDateObject) super.remove(iIndex);
			oDeleteObj.setEnddate(oObject.getEnddate());

			oDeleteObj.setName(oObject.getName());
			oDeleteObj.setStartdate(oObject.getStartdate());
			
			//Check if a particular procedureDate can be delete
			if(oDeleteObj.getId()!=null)
				oDeleteObj.setCanDelete(canDeleteProcedureDate(oDeleteObj.getId()));
			this.add(oDeleteObj);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Check if the ProcedureDateObject can be deleted. Can't be deleted if there are SubscriptionForm planned in it.
	 * @param lDateId the procedure date identifier
	 * @return true if ok
	 */
	private boolean canDeleteProcedureDate(Long lDateId) throws Exception {
		boolean bReturn = true;
		//We check if the dateId is linked to a subscription form
		SubscriptionFormDataValue[] aoData = m_oUserSubscriptionManager.getSubscriptionFormData("periodid="+lDateId.toString());
		
		//If the returned array is not empty, we return false
		if(aoData!=null && aoData.length>0) bReturn=false;
		return bReturn;
	}
	
	public Long getProcedureid() {
		// This throws NumberFormatException when the id is not numeric. The default id gives -1.
		return new Long(m_sProcedureId);
	}
}
