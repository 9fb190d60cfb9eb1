/*
 * Container-managed entity bean for a tutor advice record that ties a tutor, an advice, a
 * response, a user and a group together with an integer status and a delete flag. The container
 * implements the abstract accessors at deployment, and the lifecycle callbacks only forward to
 * TutorAdviceEJB. Dates are kept as epoch milliseconds, like the response entity.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * ENTITY CMP
 */
public abstract class TutorAdviceCMP extends TutorAdviceEJB
	implements EntityBean {

   /**
    * The EJB rules require an ejbPostCreate for each ejbCreate argument list; this one takes a
    * TutorAdviceObject and does nothing after creation.
    */
   public void ejbPostCreate(TutorAdviceObject oTutorAdviceObj) {
   }

	/**
	 * Empty because the container loads and stores the persistent fields itself.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}
	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
	}

	public void setEntityContext(
		EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Forwards to the superclass; deleting the row is up to the container.
	 */
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

	public abstract Long getId();

	public abstract void setId(Long p_id);

	public abstract long getTutorId();

	public abstract void setTutorId(long p_lTutorId);
	
	public abstract long getAdviceId();

	public abstract void setAdviceId(long p_lAdviceId);
	
	public abstract long getResponseId();

	public abstract void setResponseId(long p_lResponseId);
	
	public abstract long getUserId();

	public abstract void setUserId(long p_lUserId);
	
	public abstract long getGroupId();

	public abstract void setGroupId(long p_lGroupId);
	
	public abstract int getStatus();

	public abstract void setStatus(int p_iStatus);

	public abstract int getDeleteFlag();

	public abstract void setDeleteFlag(int p_lDeleteFlag);
	
	/**
	 * Creation and modification times are held as epoch milliseconds.
	 */
	public abstract long getDateCreatedInMilli();

	public abstract void setDateCreatedInMilli(long p_ldateCreatedInMilli);
	
	public abstract long getDateModifiedInMilli();

	public abstract void setDateModifiedInMilli(long p_ldateModifiedInMilli);

	public abstract long getCreatedBy();

	public abstract void setCreatedBy(long p_lCreatedBy);

	public abstract long getModifiedBy();

	public abstract void setModifiedBy(long p_lModifiedBy);

	public abstract long getDomainId();

	public abstract void setDomainId(long p_lDomainId);


}
