/*
 * Concrete container-managed entity bean for an advice response. The container generates the
 * abstract accessors at deployment and keeps the persistent fields in step with storage. The
 * lifecycle callbacks only forward to the superclass chain. Business logic, such as key assignment
 * and value-object conversion, lives in AdviceResponseEJB.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class AdviceResponseCMP extends AdviceResponseEJB
	implements EntityBean {

   /**
    * Empty because the container loads the persistent fields itself; there are no derived fields
    * to recompute.
    */
   public void ejbLoad() {
   }

   /**
    * Empty for the same reason: the container writes the fields back.
    */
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
	 * Forwards to AdviceResponseEJB.ejbRemove, which has an empty body, so removing the row is
	 * left to the container.
	 */
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

   
   // Abstract get/set methods for container-managed persistence (CMP).
   // Bean Provider defines get/set methods.
   // Container implements get/set methods and provides them at deployment time.
	public abstract Long getId();

	public abstract void setId(Long p_id);

	public abstract String getTitle();

	public abstract void setTitle(String p_sTitle);

	public abstract String getContent();

	public abstract void setContent(String p_sContent);
	
	public abstract int getType();

	public abstract void setType(int p_iType);

	public abstract long getSessionId();

	public abstract void setSessionId(long p_lSessionId);

	/**
	 * Dates are stored as epoch milliseconds; the Date views over them are in AdviceResponseEJB.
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
