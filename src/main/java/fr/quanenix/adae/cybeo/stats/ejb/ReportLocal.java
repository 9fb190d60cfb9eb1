/*
 * Local client view of the Report bean, matching ReportEJB's signatures so the container can
 * dispatch calls to it. It offers per-field accessors, Date conversion over the stored
 * milliseconds, whole-report exchange through ReportObject, and a few helper operations.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local interface of the Report entity bean.
 */
public interface ReportLocal extends SqlHelperLocal
{
	public Long getReportid();
	
	public void setReportid(Long reportid);
	
	public String getReportName();
	
	public void setReportName(String reportName);
	
	public int getReportType();
	
	public void setReportType(int reportType);
	
	public byte[] getReportContent();
	
	public void setReportContent(byte[] reportContent);
	
	public long getUserId();
	
	public void setUserId(long userId);
	
	public long getUserRole();
	
	public void setUserRole(long userRole);
	
	public long getDateCreatedInMilli();
	
	public void setDateCreatedInMilli(long dateCreatedInMilli);
	
	/**
	 * Builds a new Date from getDateCreatedInMilli on each call; a stored 0 reads back as the
	 * epoch.
	 */
	public Date getDateCreated();
	
	public void setDateCreated(Date datecreated);
	
	public long getDomainId();
	
	public void setDomainId(long domainId);
	
	/**
	 * Returns a new ReportObject on each call, with the key filled in.
	 */
	public ReportObject getValueObject();
	
	/**
	 * Returns false for a null argument; this call never changes the report id.
	 */
	public boolean setReport(ReportObject oReportObject);
	
	public void ejbRemove() throws RemoveException;
	
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	
	public long getAutoIncNextValue();	
}
