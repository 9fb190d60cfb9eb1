/*
 * Abstract container-managed entity bean for a stored report: name, type, raw content bytes,
 * owning user and role, creation time in milliseconds, and domain id. ReportObject is the exchange
 * format in both directions. ejbCreate and setReport copy its public fields into the persistent
 * accessors, and getValueObject copies them back out into a new ReportObject. ejbCreate draws the
 * primary key from the inherited getAutoIncNextValue, and the home methods delegate to the
 * inherited SqlHelperEJB queries. The creation date is stored as a long, and getDateCreated and
 * setDateCreated convert it to and from Date.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: Report
 */
public abstract class ReportEJB extends SqlHelperEJB
{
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

	/**
	 * Builds a new Date on each call, so changing the returned object does not change the stored
	 * milliseconds.
	 */
	public Date getDateCreated()
	{
		return new Date(getDateCreatedInMilli());
	}

	public void setDateCreated(Date datecreated)
	{
		// A null date is stored as 0, which getDateCreated then returns as the epoch.
		long lTime=0;
		if (datecreated!=null) {
			lTime=datecreated.getTime();
		}
		setDateCreatedInMilli(lTime);
	}

	public abstract long getDomainId();

	public abstract void setDomainId(long domainId);

	/**
	 * Fills a new ReportObject from the current persistent fields. It includes the key, which
	 * setReport will not accept back.
	 */
	public fr.quanenix.adae.cybeo.stats.ejb.ReportObject getValueObject()
	{
		fr.quanenix.adae.cybeo.stats.ejb.ReportObject oReportObj=new fr.quanenix.adae.cybeo.stats.ejb.ReportObject();
		oReportObj.lReportid=getReportid();
		oReportObj.sReportname=getReportName();
		oReportObj.iReporttype=getReportType();
		oReportObj.aReportcontent=getReportContent();
		oReportObj.lUserid=getUserId();
		oReportObj.lUserrole=getUserRole();
		oReportObj.oDatecreated=getDateCreated();
		oReportObj.lDomainid=getDomainId();
		return oReportObj;
	}

	/**
	 * Returns false and changes nothing for a null argument. Otherwise it overwrites every non-key
	 * field and returns true; a null oDatecreated is stored as 0 through setDateCreated.
	 */
	public boolean setReport(fr.quanenix.adae.cybeo.stats.ejb.ReportObject oReportObject)
	{
		boolean bSet=false;
		if (oReportObject!=null)
		{
			// The report id is the primary key and is not updated here
			setReportName(oReportObject.sReportname);
			setReportType(oReportObject.iReporttype);
			setReportContent(oReportObject.aReportcontent);
			setUserId(oReportObject.lUserid);
			setUserRole(oReportObject.lUserrole);
			setDateCreated(oReportObject.oDatecreated);
			setDomainId(oReportObject.lDomainid);
			bSet=true;
		}
		return bSet;
	}	
	
	static Class longClass;
	
	/**
	 * Caches the Long Class in this class's own static longClass, separate from the one in
	 * LoggingTimeEJB.
	 */
	protected Class getPrimaryKeyClass()
	{
		return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
	}

	/**
	 * Unlike setReport, this sets the key, taking it from the auto-increment value and never
	 * reading the argument's lReportid. A null argument throws NullPointerException at the first
	 * field read, after the key has been drawn.
	 */
	public Long ejbCreate(fr.quanenix.adae.cybeo.stats.ejb.ReportObject oReportObj) throws javax.ejb.CreateException
	{
		// Auto created primary key implementation
		long 				lPkey=getAutoIncNextValue();
		java.lang.Long 		oPkey=new Long(lPkey);

		// Set the report-object fields.
		setReportid(oPkey);
		setReportName(oReportObj.sReportname);
		setReportType(oReportObj.iReporttype);
		setReportContent(oReportObj.aReportcontent);
		setUserId(oReportObj.lUserid);
		setUserRole(oReportObj.lUserrole);
		setDateCreated(oReportObj.oDatecreated);
		setDomainId(oReportObj.lDomainid);
		// The same key is stored in reportid and returned.
		return oPkey;
	}

	public void ejbPostCreate(fr.quanenix.adae.cybeo.stats.ejb.ReportObject oReportObj) throws javax.ejb.CreateException
	{
	}

	public void ejbRemove() throws javax.ejb.RemoveException
	{
	}

	// Home Interface Implementation ----------------------------------------
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
	{
		// Implements the home method deleteItems; the where text goes unchanged to the inherited
		// helper.
		return deleteItems(where);
	}
	
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws javax.ejb.FinderException
	{
		// The container maps the home finder findBySQL here; the result is the helper's collection
		// as returned.
		java.util.Collection oCols=findBySQL(swhere, orderBy, from, nb);
		return oCols;
	}

	public java.lang.Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
	{
		return countByDirectSQL(sQuery);
	}

	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
	{
		// Same delegation as in LoggingTimeEJB, with "reports" as the fixed last argument.
		return getSqlFunction(sColumn, sFunction, sWhere,"reports");
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, so getPrimaryKeyClass
	 * needs no try block.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
