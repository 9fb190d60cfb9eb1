package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceObject;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsObject;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.common.xsl.ConvertXML;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import javax.ejb.SessionBean;

public class ReportManagerEJB implements SessionBean {

	private transient ReportLocalHome m_oReportLocalHome;
	private transient LoggingTimeLocalHome m_oLoggingTimeLocalHome;
	private transient ForumLogLocalHome m_oForumLogLocalHome;
	private transient TopicsManager m_oTopicManager = null;	
	private transient AdviceManager m_oAdviceManager = null;	
	private String EMPTY_STRING = " ";
	
	private float getScore(String sScore){
		float fScore = 0;
		try{
			fScore = Float.parseFloat(sScore);
		}
		catch(NumberFormatException nfe){
			// an unparsable score counts as zero
		}
		
		return fScore;
	}
	
	private String formatScore(float fScore,boolean bExerciseDone){
		String sScore = EMPTY_STRING;
		if(bExerciseDone){
		sScore = String.valueOf((fScore / 5) + 0.05);
		if(sScore.indexOf(".0")!=-1)
			sScore = sScore.substring(0,sScore.indexOf("."));
		else
			sScore = sScore.substring(0,sScore.indexOf(".")+2);
		sScore = new StringBuffer().append(sScore ).append("/20").toString();
		}
		return sScore;
	}
	
	private String getExerciseType(int iType,Map parameters){
		String sType = EMPTY_STRING;
		String sTopic = null;
		if(iType == 2){
			sTopic = "stats.reportcommonexercisequiz";
		}
		else if (iType == 3){
			sTopic = "stats.reportcommonexercisecas";
		}
		else if (iType == 11L){
			sTopic = "stats.reportcommonexercisescorm";
		}
		if (sTopic != null)
			sType = String.valueOf(parameters.get(sTopic));
		if (sType == null || sType.length() == 0)
			sType = EMPTY_STRING;
		return sType;
	}
	
	private String hideZero(int iNumber){
		String sNumber = EMPTY_STRING;
		if(iNumber !=0) sNumber = String.valueOf(iNumber);
		return sNumber;
	}
	
	/**
	 * Formats a duration as hours, minutes and seconds.
	 * @param lMilliSeconds duration in milliseconds
	 */
	private String formatTime(long lMilliSeconds ){
		
		StringBuffer sTimeBuf = new StringBuffer();
		if(lMilliSeconds == 0){
			sTimeBuf.append("0 s");
		}
		else if( lMilliSeconds > 0 && lMilliSeconds < 1000 ){ // less than one second
			sTimeBuf.append(" < 1 s");
		}
		else{ // we have time to display
			long lSeconds = lMilliSeconds / 1000;
			long lHours = lSeconds / 3600;
			long lMinutes = (lSeconds % 3600) / 60;
			lSeconds = lSeconds - (lHours * 3600) - (lMinutes* 60);
			
			sTimeBuf.append(padWithZero(lHours)).append(" h ").append(padWithZero(lMinutes)).append(" m ").append(padWithZero(lSeconds)).append( " s");
		}
		return sTimeBuf.toString();
	}
	
	private String padWithZero(long lNumber){
		String sNumber = String.valueOf(lNumber);
		if(lNumber<10) sNumber = new StringBuffer().append("0").append(sNumber).toString();
		return sNumber;
	}

	private Map getParameters(String sLocale, String sParamType){
		Map hParameters = new HashMap();
		if(sParamType==null) sParamType = "stats.report";
		else if(sParamType.equalsIgnoreCase("trainee")){sParamType = "stats.reporttrainee";}
		else if(sParamType.equalsIgnoreCase("group")){sParamType = "stats.reportgroup";}
		else if(sParamType.equalsIgnoreCase("tutor")){sParamType = "stats.reporttutor";}
		else sParamType = "stats.report";
		// quotes are doubled so the locale stays inside its SQL literal
		String sSafeLocale = sLocale == null ? null : sLocale.replace("'", "''");
		String sWhere = new StringBuffer().append( "locale='").append(sSafeLocale).append("' and name like'").append(sParamType).append("%'").toString();
		hParameters = getParameters(sWhere);
		return hParameters;
	}
	private Map getParameters(String sWhere){
		Map hParameters = new HashMap();
		TopicsObject[] aTopics = null;
		loadTopicManagerHome();
		try{
			aTopics = m_oTopicManager.getTopics(sWhere, null, 1, -1);
		}
		catch(RemoteException ex){
			System.err.println(new StringBuffer().append("ReportWrapper.getParameters failed ").append( ex.getMessage()).append( " ").append(sWhere).toString());
		}
		if(aTopics!=null && aTopics.length > 0){
			for(int i = 0; i < aTopics.length; i++)
		
				hParameters.put(aTopics[i].name, aTopics[i].value);
		}
		
		return hParameters;
	}
	
	
	public long generateReports(int[] aiReports,String sTraineeIdOrGroupId,String sLocale,String sFormat,ReportObject oReport,Date oFromDate,Date oToDate,long lDomainid,String sContextPath){
		String sReportContent = null;
		
		Map parameters = null;
		parameters = getParameters(sLocale,null);
		
		oReport.sReportFormat = sFormat;
		String sLocales[] = StringUtils.splitString(sLocale,"_");
		Locale oLocale = new Locale(sLocales[0],sLocales[1]);
		long lTraineeIdOrGroupId = 0;
		if (sTraineeIdOrGroupId !=null )
			lTraineeIdOrGroupId = Long.parseLong(sTraineeIdOrGroupId);
		
		String sExtFormat = sFormat;
		if (sFormat.equalsIgnoreCase("xls"))
			sExtFormat = "html";
		
		boolean boMethodXSL = true;
		if(oReport.iReporttype == 1 && aiReports!=null && aiReports.length > 0 && boMethodXSL)
			sReportContent = generateTraineeReport(parameters, lTraineeIdOrGroupId,oLocale,aiReports,oFromDate,oToDate,lDomainid,oReport,sContextPath,sExtFormat);
		if(oReport.iReporttype == 2 && aiReports!=null && aiReports.length > 0 && boMethodXSL)
			sReportContent = generateGroupReport(parameters, lTraineeIdOrGroupId,oLocale,aiReports,oFromDate,oToDate,lDomainid,oReport,sContextPath,sExtFormat);
		if(oReport.iReporttype == 3 && aiReports!=null && aiReports.length > 0 && boMethodXSL)
			sReportContent = generateTutorReport(parameters, lTraineeIdOrGroupId,oLocale,aiReports,oFromDate,oToDate,oReport,sContextPath,sExtFormat);
		
		
		
		try{
		if(oLogger.isDebugEnabled())
			oLogger.debug(sReportContent);
		oReport.aReportcontent = sReportContent.getBytes();
		
		if(boMethodXSL){
			//transform report content 
			String xslPath = "";
			String sMethod = "";
			if (sFormat.equalsIgnoreCase("html")){
				xslPath = new StringBuffer().append(sContextPath).append("/xsl/statshtml.xsl").toString();
				sMethod = "html";
			}
			else if (sFormat.equalsIgnoreCase("csv")){
				xslPath = new StringBuffer().append(sContextPath).append("/xsl/statscsv.xsl").toString();
				sMethod = "text";
	    	}else if (sFormat.equalsIgnoreCase("xls")){
	    		xslPath = new StringBuffer().append(sContextPath).append("/xsl/statshtml.xsl").toString();
	    		sMethod = "html";
	    	}
			StringWriter writer = new StringWriter(10240);
			ByteArrayInputStream reader = new ByteArrayInputStream(oReport.aReportcontent);
			ConvertXML.XMLtoHTML(reader,xslPath, writer,sMethod );
			
			// write to zip
			oReport.aReportcontent = writeReportToZip(writer.toString().getBytes(),oReport.sReportname,sContextPath);
			oReport.sReportname = new StringBuffer().append(oReport.sReportname).append(".zip").toString();
		}
		}
		catch(Exception ex){
			oLogger.error("Could not create report ",ex);
		}

		
		long lReportId = 0;
		try{
		lReportId = createReport(oReport);
		}
		catch(Exception ex){
			oLogger.error("Could not create report ",ex.getCause());
		}
		return lReportId;
	}
private String createReportName(String sName,String sFormat){
	
	SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
	String sDate = sdf.format( new Date() );
	
	return new StringBuffer().append(sName).append("_").append(sDate).append(".").append(sFormat).toString();
}

private String getReportFormat(String sReportName){
	String sFormat = null;
	if(sReportName!=null){
		if(sReportName.endsWith("csv"))
			sFormat = "csv";
		if(sReportName.endsWith("html"))
			sFormat = "html";
		if(sReportName.endsWith("pdf"))
			sFormat = "pdf";
		if(sReportName.endsWith("xls"))
			sFormat = "xls";
		if(sReportName.endsWith("xml"))
			sFormat = "xml";
	}
	return sFormat;	
}


	public long getReportCountDirectSQL(String sQuery)
	{
		long lCount = 0;
		if (sQuery !=null && sQuery.length()>0)
		{
			try
			{	
				Long LCount = m_oReportLocalHome.countByDirectSQL(sQuery);
				lCount=LCount.longValue();
			}
			catch(Exception ex)
			{
				lCount=0;
				oLogger.error("ReportManager.getReportCountDirectSQL: Error retrieving reports",ex);
			}
		}
		return lCount;
	}
	public long getReportsCount(String sWhere){
		long lCount = 0;
		try
		{
			Long LCount = m_oReportLocalHome.getSqlFunction("reportid", "count",sWhere);
			lCount=LCount.longValue();
		}
		catch(Exception ex)
		{
			lCount=0;
			oLogger.error("ReportManager.getReportsCount: Error retrieving reports",ex);
		}
		return lCount;
	}
	public LoggingTimeValue createLoggingTime(LoggingTimeValue oValue)
	{
		LoggingTimeValue oReturn = null;
		
		try
		{
			oReturn = m_oLoggingTimeLocalHome.create(oValue).getLoggingTimeValue();		
		}
		catch (Exception e)
		{
			oLogger.error("ReportManager.createLoggingTime: Unable to create LoggingTime",e);
		}	
			return oReturn;
	}
	

	public LoggingTimeValue deleteLoggingTime(LoggingTimeValue oValue)
	{
		return deleteLoggingTime(oValue.getPrimaryKey());		
	}
	

	public LoggingTimeValue deleteLoggingTime(Long lPrimaryKey)
	{
		LoggingTimeValue oReturn = null;
		
		try
		{
			LoggingTimeLocal oLoggingTimeLocal = m_oLoggingTimeLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oLoggingTimeLocal == null)
			{
				oLogger.info("ReportManager.deleteLoggingTime: Cannot delete LoggingTime since row does not exist");
			}
			else
			{
				oReturn = oLoggingTimeLocal.getLoggingTimeValue();
				oLoggingTimeLocal.remove();
			}
		}
		catch (Exception e)
		{
			oLogger.error(new StringBuffer().append("ReportManager.deleteLoggingTime(").append(lPrimaryKey.longValue()).append("): Unable to delete LoggingTime").toString(),e);
		}	
		return oReturn;
	}

	public boolean deleteLoggingTime(String[] asPrimaryKeys)
	{
		boolean bReturn = true;
		try
		{
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0)
			{
				for (int iCount=0; iCount < asPrimaryKeys.length; iCount ++)
				{
					bReturn = deleteLoggingTime(new Long(asPrimaryKeys[iCount])) != null;
					if (!bReturn)
					{
						return bReturn;
					}
				}
				return bReturn;
			}
			
		}
		catch(Exception e)
		{
			oLogger.error("Error deleting records for LoggingTime",e);
			bReturn = false;
		}
		return bReturn;
	}
	

	public boolean deleteLoggingTime(String sWhere)
	{
		boolean bReturn = true;
		if (sWhere != null && sWhere.length() > 0)
		{
			try
			{
				m_oLoggingTimeLocalHome.deleteItems(sWhere);
			}
			catch (Exception e)
			{
				oLogger.error(new StringBuffer().append("ReportManager.deleteLoggingTime(").append(sWhere).append("):Error deleting LoggingTime").toString(),e);
				bReturn = false;
			}
		}
		else
		{
			oLogger.error("missing where statement for deleting LoggingTime");
			bReturn = false;
		}	
		return bReturn;
	}

	public LoggingTimeValue updateLoggingTime(LoggingTimeValue oNewLoggingTimeValue)
	{
		LoggingTimeValue oReturn = null;
		try
		{
			LoggingTimeLocal oLoggingTimeLocal = m_oLoggingTimeLocalHome.findByPrimaryKey(oNewLoggingTimeValue.getPrimaryKey());
				oLoggingTimeLocal.setLoggingTimeValue(oNewLoggingTimeValue);
			oReturn = oLoggingTimeLocal.getLoggingTimeValue();
		}
		catch(Exception e)
		{
			oLogger.error("ReportManager.updateLoggingTime:Error updating LoggingTime",e);
			oReturn = null;
		}
		return oReturn;
	}
	
	public LoggingTimeValue getLoggingTime(Long lPrimaryKey)
	{
		LoggingTimeValue oReturn = null;		
		try
		{
			oReturn = m_oLoggingTimeLocalHome.findByPrimaryKey(lPrimaryKey).getLoggingTimeValue();
			if (oReturn ==null)
			{
				oLogger.info(new StringBuffer().append("ReportManager.getLoggingTime(").append(lPrimaryKey.longValue()).append("):row does not exist").toString());
			}
		}
		catch(Exception e)
		{
			oLogger.error(new StringBuffer().append("ReportManager.getLoggingTime(").append(lPrimaryKey.longValue()).append("):Error getting record").toString(),e);
		}
		return oReturn;
	}

	
	public LoggingTimeValue[] getLoggingTime(String sWhere)
	{
		return getLoggingTime(sWhere,null,1,-1);
	}

	public LoggingTimeValue[] getLoggingTime(String sWhere,String sOrderBy)
	{
		return getLoggingTime(sWhere,sOrderBy,1,-1);
	}
	
	public LoggingTimeValue[] getLoggingTime(String sWhere,String sOrderBy, int iFrom, int NB)
	{
		Object[] aoLoggingTimeLocal = null;
		LoggingTimeValue[] aoReturn =null;
		
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length()>0)
		{
			sQuery = new StringBuffer().append(sQuery).append(" AND ").append(sWhere).toString();
		}
		
		try
		{
			aoLoggingTimeLocal = m_oLoggingTimeLocalHome.findBySQL(sQuery,sOrderBy,iFrom, NB).toArray();
			if (aoLoggingTimeLocal !=null)
			{
				aoReturn = new LoggingTimeValue[aoLoggingTimeLocal.length];
				LoggingTimeValue oLoggingTimeValue = null;
				
				for (int iCount=0; iCount<aoLoggingTimeLocal.length; iCount++)
				{
					oLoggingTimeValue = ((LoggingTimeLocal)aoLoggingTimeLocal[iCount]).getLoggingTimeValue();
					aoReturn[iCount] = oLoggingTimeValue;
				}
			}
		}	
		catch (Exception e)
		{
			oLogger.error("Error getLoggingTime",e);
		}
		return aoReturn;
	}
	private Hashtable getAdviceStats(long lTutorId, long lUserId, long lSessionId, long lGroupId,long lFrom, long lTo){
		Hashtable hResult = null;
		loadAdviceManagerHome();
		loadGroupManagerHome();
		GroupValue[] oGroups = null;
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		TutorAdviceObject[] oTutorAdvicesCheck = null;
		StringBuffer sBuf = null;
		long lCount = 0;
		long lCountUser = 0;
		long lCountUserCheck = 0;
		long lLastDate = 0;
		String sWhere = null;
		String sWhereCheck = null;
		try{
			if(m_oAdviceManager!=null){
			if(lGroupId>0){
				sBuf = new StringBuffer(new StringBuffer().append("groupid =").append(lGroupId).toString());
				}
				
				sWhere = new StringBuffer()
				.append("sessionid=")
				.append(lSessionId)
				.append(" AND type=").append(1).toString();
				oAdviceResponses = m_oAdviceManager.getAdvicesReponses(sWhere,"datecreated DESC",1,-1);
				if(oAdviceResponses!=null && oAdviceResponses.length > 0){
					
					// count the tutor advices of each response and keep the last date
					for(int i=0;i<oAdviceResponses.length;i++){
					sWhere = new StringBuffer()
					.append("adviceid=")
					.append(oAdviceResponses[i].getId())
					.append(" AND tutorid=").append(lTutorId)
					.append(" AND ( userid=")
					.append(lUserId)
					.append(" AND  datecreated>=").append(lFrom).append(" AND datecreated<=").append(lTo).toString();
					sWhereCheck = new StringBuffer().append(sWhere).append(")").toString();
					if (sBuf!=null && lGroupId>0) {
						sWhere = new StringBuffer().append(sWhere).append(" AND ").toString();
						sWhere = new StringBuffer().append(sWhere).append(sBuf.toString()).toString();
					}
						sWhere = new StringBuffer().append(sWhere).append(")").toString();
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
						oTutorAdvicesCheck = m_oAdviceManager.getTutorAdvices(sWhereCheck,null,1,-1);
						
						if (oTutorAdvices != null && oTutorAdvices.length > 0){
							lCountUser = oTutorAdvices.length;
							lLastDate =oTutorAdvices[oTutorAdvices.length-1].getDateCreatedInMilli();
						}
						else
							lCountUser = 0;
						
						if (oTutorAdvicesCheck != null && oTutorAdvicesCheck.length > 0){
							lCountUserCheck = oTutorAdvicesCheck.length;
							lLastDate =oTutorAdvicesCheck[oTutorAdvicesCheck.length-1].getDateCreatedInMilli();
						}
						else
							lCountUserCheck = 0;
							
						if (lCountUserCheck>lCountUser)
							lCount +=lCountUserCheck;
						else
							lCount +=lCountUser;
					}
					hResult = new Hashtable(2);
					if(lCount>0){
						hResult.put("count",new Long(lCount));
						hResult.put("datecreated",new Long(lLastDate));
					}else
					hResult.put("count", new Long(0));
				}
			}
		}catch(Exception ex){
			oLogger.error("Error in getAdviceStats():",ex);
			oAdviceResponses = null;
		}
		
		
		return hResult;
	}
	
	private Hashtable getAdviceStatsGroup(long lTutorId, long lGroupId, long lSessionId, long lFrom, long lTo) {
		Hashtable hResult = null;
		loadAdviceManagerHome();
		GroupValue[] oGroups = null;
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		TutorAdviceObject[] oTutorIndividualAdvices = null;
		StringBuffer sBuf = null;
		long lCount = 0;
		long lLastDate = 0;
		String sWhere = null;
		
		try {
			if (m_oAdviceManager != null) {
				hResult = new Hashtable();
				sWhere = new StringBuffer().append("sessionid=").append(lSessionId).append(" AND type=").append(1).toString();
				oAdviceResponses = m_oAdviceManager.getAdvicesReponses(sWhere, "datecreated DESC", 1, -1);
				if (oAdviceResponses != null && oAdviceResponses.length > 0) {
					for (int i = 0; i < oAdviceResponses.length; i++) {
						sWhere = new StringBuffer().append("adviceid=").append(oAdviceResponses[i].getId()).append(" AND tutorid=").append(lTutorId).append(" AND groupid=").append(lGroupId).append(" AND  datecreated>=").append(lFrom).append(" AND datecreated<=").append(lTo)
						.toString();
						
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere, null, 1, -1);

						if (oTutorAdvices != null && oTutorAdvices.length > 0) {
							lCount += oTutorAdvices.length;
							lLastDate = oTutorAdvices[oTutorAdvices.length - 1].getDateCreatedInMilli();
						}
					}
					if (lCount > 0) {
						hResult.put("count", new Long(lCount));
						hResult.put("datecreated", new Long(lLastDate));
					} else {
					hResult.put("count", new Long(0));
				}
			}
				}
		}
		catch (Exception ex) {
			oLogger.error("Error in getAdviceStatsGroup():", ex);
			oAdviceResponses = null;
		}
		return hResult;
	}

	
	
	public  ForumLogValue createForumLog(ForumLogValue oValue) {
		ForumLogValue oReturn = null;
		try{
			oReturn = m_oForumLogLocalHome.create(oValue).getForumLogValue();
		} catch (Exception e)	{
			oLogger.error("ReportManager.createForumLog: Unable to create ForumLog",e);
		}	
			return oReturn;
	}
	

	public  ForumLogValue deleteForumLog(ForumLogValue oValue) {
		return deleteForumLog(oValue.getPrimaryKey());		
	}

}
