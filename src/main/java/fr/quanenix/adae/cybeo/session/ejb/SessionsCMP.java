/*
 * Maps sessions onto a container-managed-persistence entity bean: abstract accessors for each
 * stored field, which the EJB container implements, on top of SessionEJB. Lifecycle callbacks pass
 * straight to SessionEJB, while load and store add nothing of their own.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** 
  * CMP entity bean for sessions.
  */
public abstract class SessionsCMP extends SessionEJB implements EntityBean
{

	/**
	 * Left empty because the container copies the abstract fields to and from storage itself; any
	 * work added here would run on every load and store.
	 */
	public void ejbLoad() {
        }
	public void ejbStore() {
        }

	public void ejbActivate()
	{		
		super.ejbActivate();
	}
	public void ejbPassivate()
	{
		super.ejbPassivate();
	}
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}
	public void ejbRemove() throws RemoveException
	{
		super.ejbRemove();
	}	
   
	/**
	 * The id is a boxed Long, unlike the value object's long, so it can act as the entity's
	 * primary key.
	 */
	public abstract Long getSessionId();
	public abstract void setSessionId(Long sessionId);

	public abstract java.lang.String getName();
	public abstract void setName(java.lang.String name);
  
	public abstract java.lang.String getDescription();
	public abstract void setDescription(java.lang.String description);
	
	/**
	 * Dates persist as epoch-millisecond longs; SessionObject's InMilli getters produce matching
	 * values but throw when their date is null.
	 */
	public abstract long getStartDateInMilli();
	public abstract void setStartDateInMilli(long startDate);

	public abstract long getEndDateInMilli();
	public abstract void setEndDateInMilli(long endDate);

	public abstract long getFirstLoggedDateInMilli();
	public abstract void setFirstLoggedDateInMilli(long firstLoggedDate);

	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdBy);
  
	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedBy);
  
	public abstract java.lang.String getTimezone();
	public abstract void setTimezone(java.lang.String timezone);	
  
	public abstract java.lang.String getPedagoobj();
	public abstract void setPedagoobj(java.lang.String pedagoObj);
  
	public abstract java.lang.String getPrerequisite();
	public abstract void setPrerequisite(java.lang.String prerequisite);
	
	public abstract long getDomainId();
	public abstract void setDomainId(long domainId);

	public abstract int getModel();
	public abstract void setModel(int model);

	public abstract long getTrainingManagerId();
	public abstract void setTrainingManagerId(long trainingManagerId);
	
	public abstract int getObjectStatus();
	public abstract void setObjectStatus(int objectStatus);

       

}
