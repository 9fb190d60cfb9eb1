/*
 * Serializable carrier for report metadata without the content bytes. The six-argument constructor
 * fills the key, user, role, name, type and domain. The creation date defaults to the moment of
 * construction, and the status and format keep their defaults unless assigned directly.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean used for transport of report entities
 * between servers and clients
 */
public class ReportInfo implements Serializable
{
	public ReportInfo(long lReportId, long lUserId, long lUserRole, String sReportName,
					  int iReportType, long lDomainId)
	{
		lReportid = lReportId;
		lUserid = lUserId;
		lUserrole = lUserRole;
		sReportname = sReportName;
		iReporttype = iReportType;
		lDomainid = lDomainId;
	}

	public ReportInfo()
	{
	}

	public String getReportFormat()
	{
		return sReportFormat;
	}

	public Date getDateCreated()
	{
		return oDatecreated;
	}

	public long getReportId()
	{
		return lReportid;
	}

	/**
	 * Protected, so code outside this package and its subclasses can only read the key through
	 * getReportId.
	 */
	protected long      lReportid       = 0;
	public long      lUserid         = 0;
	public long      lUserrole       = 0;
	public String    sReportname     = null;
	public int       iReporttype     = 0;
	protected Date      oDatecreated    = new Date(); // Always !
	public long      lDomainid       = 0;
	public int       iStatus         = 0;
	/**
	 * Neither constructor sets this field, so getReportFormat returns null until a subclass or
	 * same-package code assigns it.
	 */
	protected String    sReportFormat   = null;
}
