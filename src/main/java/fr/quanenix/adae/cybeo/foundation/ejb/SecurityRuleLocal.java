/*
 * Declares the local view of one security rule that other beans hold. It exposes the field
 * accessors, the Date conversions, and the SecurityRuleValue holder methods, which SecurityRuleEJB
 * and SecurityRuleCMP implement. A reference to it comes from the home's create or finders, and
 * each one stands for the entity with a single Long key.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SecurityRuleLocal extends SqlHelperLocal
{
	//****************************************************************************************************
	// Business methods
	//****************************************************************************************************
	public Long getSecurityRuleId();
	public void setSecurityRuleId(Long securityRuleId);

	public void setSubjectId(long subjectId);

	public void setContentId(long contentId);

	public void setRoleId(long roleId);

	public void setSubjectType(int subjectType);

	public void setContentType(int contentType);

	public long getSubjectId();

	public long getContentId();

	public long getRoleId();

	public int getSubjectType();

	public int getContentType();

	public long getDateCreatedInMilli();
	public void setDateCreatedInMilli(long dateCreatedInMilli);

	/**
	 * These Date accessors are views over the millisecond accessors beside them. A null Date is
	 * stored as 0 and reads back as the epoch.
	 */
	public Date getDateCreated();
	public void setDateCreated(Date datecreated);

	public long getDateModifiedInMilli();
	public void setDateModifiedInMilli(long dateModifiedInMilli);

	public Date getDateModified();
	public void setDateModified(Date datemodified);

	public long getStartDateInMilli();
	public void setStartDateInMilli(long startDateInMilli);

	public Date getStartDate();
	public void setStartDate(Date startdate);

	public long getEndDateInMilli();
	public void setEndDateInMilli(long endDateInMilli);

	public Date getEndDate();
	public void setEndDate(Date enddate);

	public long getCreatedBy();
	public void setCreatedBy(long createdBy);

	public long getModifiedBy();
	public void setModifiedBy(long modifiedBy);

	public long getDomainId();
	public void setDomainId(long domainId);

	/**
	 * Setting a holder leaves the id and the domain untouched, so changing the domain takes a
	 * separate setDomainId call.
	 */
	public void setSecurityRuleValue(SecurityRuleValue valueHolder);
	public SecurityRuleValue getSecurityRuleValue();

	public void ejbRemove() throws RemoveException;
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	public java.util.Collection ejbFindByDirectSQL(String squery, int from, int nb) throws FinderException;
	
	/**
	 * This is the same key source that ejbCreate draws on for new rules.
	 */
	public long getAutoIncNextValue();
	
}
