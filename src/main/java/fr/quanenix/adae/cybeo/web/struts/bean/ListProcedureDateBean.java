package fr.quanenix.adae.cybeo.web.struts.bean;

import org.apache.struts.action.ActionForm;

/**
 * This bean will control the list of
 * procedure date , proposed to be deleted.
 */

public class ListProcedureDateBean extends ActionForm {

	//variables for button press.
	private String submitaction;
	//hold the data from the user's selection. 
	private String[] deleteditems;
	

	public String getSubmitaction() {
		return submitaction;
	}
	
	public void setSubmitaction(String string) {
		submitaction = string;
	}
	
	public String[] getDeleteditems() {
		return deleteditems;
	}
	
	public void setDeleteditems(String[] strings) {
		deleteditems = strings;
	}

	/**
	 * @return true if the delete button was pressed
	 */
	public boolean isActionDelete(){
		// Only the exact, case-sensitive value "delete" counts; null means no button was pressed.
		if (submitaction  != null && submitaction.equals("delete")){
			return true;
		}
		return false;	
	}
	
}
