package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject;

import java.util.Date;
import java.util.Hashtable;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for one procedure date range, checked against the ranges already in a
 * ProcedureDateListObject.
 */
public class ProcedureDatesBean extends ActionForm {

	//action  for add or edit
	private String submitaction;
	private String name;
	private String startdate;
	private String enddate;	
	private String editindexid;
	//create or edit
	private String action;
	//error list
	private Hashtable m_hError = new Hashtable();

	
	

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSubmitaction() {
		return submitaction;
	}

	public void setSubmitaction(String submitaction) {
		this.submitaction = submitaction;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getEditindexid() {
		return editindexid;
	}

	public void setEditindexid(String editindexid) {
		this.editindexid = editindexid;
	}

	public boolean isActionCreate(){
		return submitaction != null && submitaction.equals("create");
	}
	public boolean isActionEdit(){
		return submitaction != null && submitaction.equals("edit");
	}
	public boolean isActionChooseEdit(){
		return submitaction != null && submitaction.equals("chooseedit");
	}
	public boolean isActionCancel(){
		return submitaction != null && submitaction.equals("cancel");
	}
	/**
	 * Hashtable.contains checks values, not keys; it works here only because each error is stored
	 * with its key as its value. The Date(String) constructor throws IllegalArgumentException on a
	 * text it cannot parse.
	 */
	public boolean validateFields( ProcedureDateListObject oListObj){

		if (name==null || name.length() <= 0){
			m_hError.put("name", "name");
		}
		if (startdate==null || startdate.length() <= 0){
			m_hError.put("startdate", "startdate");
		}
		if (enddate==null || enddate.length() <= 0){
			m_hError.put("enddate", "enddate");	
		}
		if (!m_hError.contains("startdate") && !m_hError.contains("enddate")){
			try {
			// Start later than end marks both fields. Equal dates are accepted.
			if (!validateDate(new Date(startdate), new Date(enddate))){
				m_hError.put("startdate", "startdate");
				m_hError.put("enddate", "enddate");
			} 
			if (checkProcedureDates(oListObj,new Date(startdate))){
				m_hError.put("dateoverlap", "dateoverlap");
			}
			} catch (IllegalArgumentException e) {
				m_hError.put("startdate", "startdate");
				m_hError.put("enddate", "enddate");
			}
		}
		if (m_hError.keys().hasMoreElements()){
			return false;
		}else{
			return true;
		}
	}
	
	public void clearErrors(){
		m_hError.clear();
	}
	
	
	public boolean containsError(){
		return m_hError.keys().hasMoreElements();
	}
	
	private boolean validateDate(Date dStartDate, Date dEndDate){
				
		long lStartDate = dStartDate.getTime();
		long lEndDate = dEndDate.getTime();
		if (lStartDate>lEndDate) return false;
		return true;
		
	}
	
	public String getError(String sKey){
		String sReturn = "";
		if (m_hError.containsKey(sKey)){
			sReturn = m_hError.get(sKey).toString();
		}
		return sReturn;
	}
	
	/**
	 * Returns true when the new start date falls inside an existing range, or when the new range
	 * (ending at the enddate field) covers an existing range's start. The list is sorted by start date first; in edit
	 * mode, editindexid is the edited entry's index in that sorted order, and the edited entry's
	 * own range is skipped.
	 */
	private boolean checkProcedureDates(ProcedureDateListObject oListObj, Date startdate){
		boolean bResult = false;
		long lStartDate = startdate.getTime();
		long lEndDate = new Date(enddate).getTime();
		long oldstartdate=0,oldenddate=0;
		long previousenddate=0;
		// firstStartDate and lastEndDate are assigned but never read in this method.
		long firstStartDate=0;
		long lastEndDate=0;
		int iIndex=0;
		if (editindexid!=null && editindexid.length() > 0){
			iIndex = Integer.parseInt(editindexid);
		}
		//sort 
		
		oListObj = sortVector(oListObj);
		for(int i=0;i<oListObj.size();i++) {
			ProcedureDateObject oObj = (ProcedureDateObject)oListObj.get(i);
			//si premier objet
			if ( i == 0) firstStartDate = oObj.getStartdate();//le premier objet a la plus petite startdate si la liste est sort
			
			if (i == oListObj.size()-1) lastEndDate = oObj.getEnddate();//le dernier objet a la plus grande end date si la liste est
			
			if (i > 0) previousenddate = ((ProcedureDateObject)oListObj.get(i-1)).getEnddate(); 
			if (oObj!=null){
				oldstartdate = oObj.getStartdate();
				oldenddate = oObj.getEnddate();
				if ( isActionEdit() ){
					if ( iIndex != i ){
						if (lStartDate < oldstartdate && lEndDate >= oldstartdate) bResult = true;

						if ((lStartDate >= oldstartdate && lStartDate <= oldenddate) ) bResult = true; 
						}
					// The edited entry's own range is skipped; the checks above find any overlap
					// with the others, so a range moved before an earlier one is not refused.
					} else {

					if ((lStartDate >= oldstartdate && lStartDate <= oldenddate) ) bResult = true; 
					if (lStartDate < oldstartdate && lEndDate >= oldstartdate) bResult = true;
					// A new range before (or between) existing ones that overlaps none is accepted.
						
				}
				if ( bResult ){
					return bResult;
				}
			}
		}
		
	 return bResult;
	}
	
	/**
	 * Returns a new list sorted by ascending start date with an in-place bubble sort; equal start
	 * dates keep their order. The input list is not changed, and null or empty input gives an
	 * empty list.
	 */
	public ProcedureDateListObject sortVector(ProcedureDateListObject vData)
	{
		ProcedureDateObject[] aDates = null;
		ProcedureDateListObject vSortedDates = new ProcedureDateListObject();
		if(vData !=null && !vData.isEmpty()){
		aDates = new ProcedureDateObject[vData.size()];
		vData.toArray(aDates);
				
		ProcedureDateObject temp = null; 
					
		for(int i=0; i < aDates.length; i++) { 
			for(int j=1; j < (aDates.length-i); j++) { 
				ProcedureDateObject oObj = aDates[j];
				ProcedureDateObject oObjprevious = aDates[j-1];
								
				if(oObjprevious.getStartdate() > oObj.getStartdate()) {
					temp = oObjprevious;
					aDates[j-1] = oObj;
					aDates[j] = temp;   
				}
			} 
		
		} 
		 
		}
		
		if (aDates!=null){
		  if (aDates.length > 0) {
		      for(int i=0;i<aDates.length;i++){
		        vSortedDates.add(i,aDates[i]);
		      } 
		    } 
		}
		
		return vSortedDates;
	}


}
