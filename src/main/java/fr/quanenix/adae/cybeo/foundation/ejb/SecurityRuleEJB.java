/*
 * Holds the security rule logic shared with the CMP subclass. It declares the key and data fields
 * as abstract accessors, gives Date views over the millisecond fields, and provides creation plus
 * the home and finder methods. ejbCreate takes its key from getAutoIncNextValue and fills the
 * fields from a SecurityRuleValue. The finder and count methods pass their SQL to the SqlHelperEJB
 * parent, and ejbHomeDeleteItems combines a finder with per-row removal. Dates are stored only as
 * long milliseconds, with 0 standing for a null Date.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class SecurityRuleEJB extends SqlHelperEJB
{

	//****************************************************************************************************
	// persistent fields methods
	//****************************************************************************************************
	public abstract Long getSecurityRuleId();
	public abstract void setSecurityRuleId(Long securityRuleId);

	public abstract void setSubjectId(long subjectId);

	public abstract void setContentId(long contentId);

	public abstract void setRoleId(long roleId);

	public abstract void setSubjectType(int subjectType);

	public abstract void setContentType(int contentType);

	public abstract long getSubjectId();

	public abstract long getContentId();

	public abstract long getRoleId();

	public abstract int getSubjectType();

	public abstract int getContentType();

	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long dateCreatedInMilli);

	/**
	 * Never returns null: a stored 0 comes back as the epoch Date, so a null given to
	 * setDateCreated reads back as the epoch, not as null.
	 */
	public Date getDateCreated() 
	{
		return new Date(getDateCreatedInMilli());
	}
	
	public void setDateCreated(Date datecreated) 
	{
		// 0 is the stored form of a null Date, and the other three Date setters below use the same
		// rule.
		long lTime = 0;
		if (datecreated != null)
			lTime = datecreated.getTime();
		setDateCreatedInMilli(lTime);
	}
		
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long dateModifiedInMilli);

	public Date getDateModified() 
	{
		return new Date(getDateModifiedInMilli());
	}
	
	public void setDateModified(Date datemodified) 
	{
		long lTime = 0;
		if (datemodified != null)
			lTime = datemodified.getTime();
		setDateModifiedInMilli(lTime);
	}
		
	public abstract long getStartDateInMilli();
	public abstract void setStartDateInMilli(long startDateInMilli);

	public Date getStartDate() 
	{
		return new Date(getStartDateInMilli());
	}
	
	public void setStartDate(Date startdate) 
	{
		long lTime = 0;
		if (startdate != null)
			lTime = startdate.getTime();
		setStartDateInMilli(lTime);
	}
		
	public abstract long getEndDateInMilli();
	public abstract void setEndDateInMilli(long endDateInMilli);

	public Date getEndDate() 
	{
		return new Date(getEndDateInMilli());
	}
	
	public void setEndDate(Date enddate) 
	{
		long lTime = 0;
		if (enddate != null)
			lTime = enddate.getTime();
		setEndDateInMilli(lTime);
	}
		
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdBy);

	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedBy);

	public abstract long getDomainId();
	public abstract void setDomainId(long domainId);

	public abstract void setSecurityRuleValue(SecurityRuleValue valueHolder);
	public abstract SecurityRuleValue getSecurityRuleValue();


	//****************************************************************************************************
	// Standard Create methods
	//****************************************************************************************************
	public Long ejbCreate(SecurityRuleValue value) throws CreateException
	{		
		// The key comes from the parent's auto-increment source; the holder's own id, if it has
		// one, is not read.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);		
		setSecurityRuleId(oPkey);
		setDomainId(value.getDomainId());
		setSubjectId(value.getSubjectId());
		setContentId(value.getContentId());
		setRoleId(value.getRoleId());
		setSubjectType(value.getSubjectType());
		setContentType(value.getContentType());
		// Dates go through the Date setters, so the holder's Date values decide the stored millis,
		// and its millisecond fields are not read here.
		setDateModified(value.getDateModified());
		setDateCreated(value.getDateCreated());
		setStartDate(value.getStartDate());
		setEndDate(value.getEndDate());
		setCreatedBy(value.getCreatedBy());
		setModifiedBy(value.getModifiedBy());

		// The returned key is a Long, matching getPrimaryKeyClass.
		return oPkey;
	}

	public void ejbPostCreate(SecurityRuleValue value) throws CreateException 
	{
	}
	
	public void ejbRemove() throws RemoveException
	{
	}

	//****************************************************************************************************
	// Business methods
	//****************************************************************************************************
	public boolean ejbHomeDeleteItems(String where) 
	{
		boolean bResult = false;
		
		// The home is reached through the entity context held by the parent, because a home method
		// has no entity of its own.
		SecurityRuleLocalHome oHome = (SecurityRuleLocalHome) m_oEntityContext.getEJBHome();
		
		try
		{
			// The caller's where text goes straight to findBySQL with no order; -1 and 1 fill its
			// from and nb parameters.
			Collection oColItems = oHome.findBySQL(where, null, -1, 1);
			if (oColItems != null)
			{
				Iterator I = oColItems.iterator();
				for ( ; I.hasNext(); )
				{
					SecurityRuleLocal oRow = (SecurityRuleLocal) I.next();
					// Each row is removed through its local interface, so the container runs that
					// row's own removal.
					oRow.remove();
				}
			}
		}
		catch (Exception e) 
		{
			System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where " + where + " with exception " + e);
			// Marking the transaction rollback-only undoes any removal already done in the same
			// transaction, so a failure midway does not leave a partial delete once it ends.
			m_oEntityContext.setRollbackOnly();
			return false;
		}
		
		bResult = true;
		
		return bResult;
	}

	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException 
	{
		// The container maps the home's findBySQL and findByDirectSQL to these two methods, and
		// both delegate to SqlHelperEJB.
		return findBySQL(swhere, orderBy, from, nb);
	}

	public java.util.Collection ejbFindByDirectSQL(String squery, int from, int nb) throws FinderException 
	{
		return findByDirectSQL(squery, from, nb);
	}

	public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
	{
		return countByDirectSQL(sQuery);
	}

	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
	{
		// The table name securityrules is fixed here, so the caller's column and where text are
		// applied to that table.
		return getSqlFunction(sColumn, sFunction, sWhere, "securityrules");
	}
	
	//****************************************************************************************************
	// private
	//****************************************************************************************************
	
	// Override the getPrimaryKeyClass method to return an appropriate class
	protected Class getPrimaryKeyClass()
	{
		// Long matches the key that ejbCreate returns and the type findByPrimaryKey takes.
		return Long.class;
	}
						
}
