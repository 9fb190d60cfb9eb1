/*
 * Report bean layer that implements EntityBean for the container. It forwards the activation,
 * passivation, context and removal callbacks to the inherited methods and re-declares ReportEJB's
 * persistent accessors as abstract. ejbLoad and ejbStore do nothing, so reading and writing the
 * fields is left to container-managed persistence.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity Bean implementation class for Enterprise Bean: ReportCMP
 */
public abstract class ReportCMP extends ReportEJB implements EntityBean
{
	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad()
	{
	}

	/**
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore()
	{
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate()
	{
		// ReportEJB does not define this method, so the SqlHelperEJB version runs.
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{
		super.ejbPassivate();
	}

	/**
	 * @param ctx
	 */
	public void setEntityContext(EntityContext ctx)
	{
		// Passes the context up unchanged; ReportEJB does not override this, so the helper base
		// receives it.
		super.setEntityContext(ctx);
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws RemoveException
	{
		// Runs ReportEJB.ejbRemove, which is empty, so nothing extra happens before the container
		// removes the entity.
		super.ejbRemove();
	}

	// CMP PART -----------------------------
	public abstract Long getReportid();

	public abstract void setReportid(Long reportid);

	public abstract String getReportName();

	public abstract void setReportName(String reportName);

	public abstract int getReportType();

	public abstract void setReportType(int reportType);

	public abstract byte[] getReportContent();

	public abstract void setReportContent(byte[] reportContent);

	public abstract long getUserId();

	public abstract void setUserId(long userId);

	public abstract long getUserRole();

	public abstract void setUserRole(long userRole);

	public abstract long getDateCreatedInMilli();

	public abstract void setDateCreatedInMilli(long dateCreatedInMilli);

	public abstract long getDomainId();

	public abstract void setDomainId(long domainId);
}
