/*
 * Defines the local view of a stored session: getters and setters for each persisted field, each
 * date in both millisecond and Date form, conversion to and from SessionObject, a SQL finder and a
 * next-id lookup, on top of SqlHelperLocal.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/** 
  * Local interface of the Sessions entity bean.
  */
public interface SessionsLocal extends SqlHelperLocal
{
	public Long getSessionId();
	public void setSessionId(Long sessionId);

	public java.lang.String getName();
	public void setName(java.lang.String name);
	
	public java.lang.String getDescription();
	public void setDescription(java.lang.String description);	
	
	public long getStartDateInMilli();
	public void setStartDateInMilli(long startDate);

	/**
	 * Each date has this Date accessor pair beside the millisecond pair that SessionsCMP declares
	 * abstract.
	 */
	public java.util.Date getStartDate();
	public void setStartDate(java.util.Date startDate);
	
	public long getEndDateInMilli();
	public void setEndDateInMilli(long endDate);

	public java.util.Date getEndDate();
	public void setEndDate(java.util.Date endDate);

	public long getFirstLoggedDateInMilli();
	public void setFirstLoggedDateInMilli(long firstLoggedDate);

	public java.util.Date getFirstLoggedDate();
	public void setFirstLoggedDate(java.util.Date firstLoggedDate);
	
	public long getCreatedBy();
	public void setCreatedBy(long createdBy);
  
	public long getModifiedBy();
	public void setModifiedBy(long modifiedBy);
	
	public java.lang.String getTimezone();
	public void setTimezone(java.lang.String timezone);
  
	public java.lang.String getPedagoobj();
	public void setPedagoobj(java.lang.String pedagoObj);
  
	public java.lang.String getPrerequisite();
	public void setPrerequisite(java.lang.String prerequisite);
	
	public long getDomainId();
	public void setDomainId(long domainId);
	
	public int getModel();
	public void setModel(int model);
       				
	public long getTrainingManagerId();
	public void setTrainingManagerId(long trainingManagerId);
	
	public int getObjectStatus();
	public void setObjectStatus(int objectStatus);

    /**
     * getValueObject and setSession convert between the entity and a SessionObject; setSession
     * reports its outcome as a boolean.
     */
    public fr.quanenix.adae.cybeo.session.ejb.SessionObject getValueObject();
    public boolean setSession(fr.quanenix.adae.cybeo.session.ejb.SessionObject oSessionObj);
    
    public void ejbRemove() throws RemoveException;
	/**
	 * Returns a Collection and signals lookup failure with FinderException; its int arguments
	 * follow the same offset-then-limit order as SessionManager's list methods.
	 */
	public Collection ejbFindBySQL( String sWhere, String sOrder, int lOffset, int lLimit) throws FinderException;
	public long getAutoIncNextValue();
}
