/*
 * Serializable value object that carries a report's owner, type and domain to the report manager;
 * this class's code only reads the id, content and format through getters and never sets them.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import java.io.Serializable;
import java.util.Date;

public class ReportObject implements Serializable {
	protected long lReportid = 0;
	public long lUserid = 0;
	public long lUserrole = 0;
	public String sReportname = null;
	protected byte[] aReportcontent = null;
	public int iReporttype = 0;
	/**
	 * Defaults to the moment the object is constructed.
	 */
	protected java.util.Date oDatecreated = new java.util.Date();
	public long lDomainid = 0;
	public int iStatus = 0;
	protected String sReportFormat = null;

	/**
	 * Leaves the id at 0 and the content and format null.
	 */
	public ReportObject(long lUserId, long lUserRole, String sReportName,
			int iReportType, long lDomainId) {
		lUserid = lUserId;
		lUserrole = lUserRole;
		sReportname = sReportName;
		iReporttype = iReportType;
		lDomainid = lDomainId;
	}

	public ReportObject() {
	}

	public String getReportFormat() {
		return sReportFormat;
	}

	public byte[] getReportContent() {
		return aReportcontent;
	}

	public java.util.Date getDateCreated() {
		return oDatecreated;
	}

	public long getReportId() {
		return lReportid;
	}
}
