package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesValue;

import java.io.Serializable;

/**
 * The Object which represents a Procedure Date
 */
public class ProcedureDateObject extends ProcedureDatesValue implements Serializable {
    
	//a boolean which indicate if the date can be deleted
	private boolean canDelete;
	
	/**
	 * canDelete starts false until set.
	 */
	public ProcedureDateObject() {
		
	}
	
	/**
	 * Copy the ProcedureDatesValue
	 * @param oVal the ProcedureDatesValue
	 */
	public ProcedureDateObject(ProcedureDatesValue oVal) {
		// Only the ProcedureDatesValue fields are copied. canDelete stays false until the caller
		// sets it.
		super.setDomainid(oVal.getDomainid());
		super.setEnddate(oVal.getEnddate());
		super.setId(oVal.getId());
		super.setName(oVal.getName());
		super.setProcedureid(oVal.getProcedureid());
		super.setStartdate(oVal.getStartdate());
		super.setTodelete(oVal.getTodelete());
	}

	/**
	 * @return Returns the canDelete.
	 */
	public boolean isCanDelete() {
		return canDelete;
	}
	/**
	 * @param canDelete The canDelete to set.
	 */
	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}
	
}
