/*
 * Binds the security rule entity to container-managed persistence. The container implements the
 * abstract accessors at the bottom, and the lifecycle callbacks pass through to SecurityRuleEJB
 * and its parent. Callers read and write the persistent fields through a SecurityRuleValue holder:
 * getSecurityRuleValue builds one fresh, and setSecurityRuleValue copies one back. The last holder
 * built is kept in a private field that passivation clears.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class SecurityRuleCMP extends SecurityRuleEJB implements EntityBean
{
	//****************************************************************************************************
	// Standard EntityBean methods
	//****************************************************************************************************
	public void ejbLoad() 
	{
	}
	
	public void ejbStore() 
	{
	}
	
	public void ejbActivate() 
	{
		super.ejbActivate();
		
	}
	
	public void ejbPassivate() 
	{
		super.ejbPassivate();
		// Drops the cached holder so that an instance returned to the pool does not keep the
		// previous entity's snapshot.
		SecurityRuleValue = null;
	}
	
	public void setEntityContext(EntityContext ctx) 
	{
		super.setEntityContext(ctx);
	}
	
	public void unsetEntityContext() 
	{
		super.unsetEntityContext();
	}
	
	public void ejbRemove() throws RemoveException 
	{
		super.ejbRemove();
	}

	//****************************************************************************************************
	// Value holder accessors
	//****************************************************************************************************
	private SecurityRuleValue SecurityRuleValue = null;
	
	/**
	 * Builds a new holder on every call, so each result is a snapshot. Edits made to it reach the
	 * bean only when it is passed to setSecurityRuleValue.
	 */
	public SecurityRuleValue getSecurityRuleValue()
	{
		SecurityRuleValue = new SecurityRuleValue();
		try
		{
			SecurityRuleValue.setSecurityRuleId					(getSecurityRuleId());
			SecurityRuleValue.setSubjectId						(getSubjectId());
			SecurityRuleValue.setContentId						(getContentId());
			SecurityRuleValue.setRoleId							(getRoleId());
			SecurityRuleValue.setSubjectType					(getSubjectType());
			SecurityRuleValue.setContentType					(getContentType());
			// Both the millisecond form and the Date form are copied, so the holder carries each
			// date twice.
			SecurityRuleValue.setDateCreatedInMilli				(getDateCreatedInMilli());
			SecurityRuleValue.setDateCreated					(getDateCreated());
			SecurityRuleValue.setDateModifiedInMilli			(getDateModifiedInMilli());
			SecurityRuleValue.setDateModified					(getDateModified());
			SecurityRuleValue.setStartDateInMilli				(getStartDateInMilli());
			SecurityRuleValue.setStartDate						(getStartDate());
			SecurityRuleValue.setEndDateInMilli					(getEndDateInMilli());
			SecurityRuleValue.setEndDate						(getEndDate());
			SecurityRuleValue.setCreatedBy						(getCreatedBy());
			SecurityRuleValue.setModifiedBy						(getModifiedBy());
			SecurityRuleValue.setDomainId						(getDomainId());
			
		}
		catch (Exception e)
		{
			// Any accessor failure surfaces as the unchecked EJBException, which the container
			// treats as a system exception.
			throw new EJBException(e);
		}
		return SecurityRuleValue;
	}
	
	/**
	 * Copies every field except SecurityRuleId and DomainId, so a holder cannot change a rule's
	 * key or move it to another domain.
	 */
	public void setSecurityRuleValue(SecurityRuleValue valueHolder)
	{
		try
		{
			setSubjectId								(valueHolder.getSubjectId());
			setContentId								(valueHolder.getContentId());
			setRoleId									(valueHolder.getRoleId());
			setSubjectType								(valueHolder.getSubjectType());
			setContentType								(valueHolder.getContentType());
			// Each Date setter runs after its millisecond setter and overwrites it. The Date's
			// value wins: a null Date stores 0 even if the holder's millis were, say, 5000.
			setDateCreatedInMilli						(valueHolder.getDateCreatedInMilli());
			setDateCreated								(valueHolder.getDateCreated());
			setDateModifiedInMilli						(valueHolder.getDateModifiedInMilli());
			setDateModified								(valueHolder.getDateModified());
			setStartDateInMilli							(valueHolder.getStartDateInMilli());
			setStartDate								(valueHolder.getStartDate());
			setEndDateInMilli							(valueHolder.getEndDateInMilli());
			setEndDate									(valueHolder.getEndDate());
			setCreatedBy								(valueHolder.getCreatedBy());
			setModifiedBy								(valueHolder.getModifiedBy());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}


	//****************************************************************************************************
	// persistent fields
	//****************************************************************************************************

	public abstract Long getSecurityRuleId();
	/**
	 * These abstract accessor pairs are the CMP fields, and the container generates their bodies
	 * and their persistence.
	 */
	public abstract void setSecurityRuleId(Long securityRuleId);

	public abstract long getSubjectId();
	public abstract void setSubjectId(long subjectId);

	public abstract long getContentId();
	public abstract void setContentId(long contentId);

	public abstract long getRoleId();
	public abstract void setRoleId(long roleId);

	public abstract int getSubjectType();
	public abstract void setSubjectType(int subjectType);

	public abstract int getContentType();
	public abstract void setContentType(int contentType);

	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long dateCreatedInMilli);

	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long dateModifiedInMilli);

	public abstract long getStartDateInMilli();
	public abstract void setStartDateInMilli(long startDateInMilli);

	public abstract long getEndDateInMilli();
	public abstract void setEndDateInMilli(long endDateInMilli);

	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdBy);

	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedBy);

	public abstract long getDomainId();
	public abstract void setDomainId(long domainId);

}
