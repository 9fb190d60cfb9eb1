package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.ejb.SessionBean;

import org.jdom.Document;
import org.jdom.Element;

/*
 * Session bean building the statistics reports, among them the XML report for a group:
 * its trainees, sessions, activities, exercises and forums.
 */
public class ReportManagerEJB implements SessionBean {
	private transient GroupManager m_oGroupManager = null;
	private transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
	/**
	 * Despite its name this holds a single space, used as the separator between a label and its
	 * formatted date.
	 */
	private String EMPTY_STRING = " ";

	/**
	 * Builds the group report as an XML string. The root is <report>, holding the title, CSS and
	 * date elements, an optional <party> block for the group, then one <table> per report family
	 * requested in aReports. Labels come from parameters by "stats.*" key, and dates are formatted
	 * with sdf in oLocale. oReport.sReportname is set as a side effect.
	 */
	private String generateGroupReport(Map parameters, long lGroupId, Locale oLocale, int[] aReports, Date dateFrom, Date dateTo
		, long lDomainid, ReportObject oReport,String sContextPath,String sExtFormat) {
		// The "MMMM" pattern gives the full month name in oLocale's language, e.g. "05 mars 2004"
		// for a French locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", oLocale);
		Map hGroupReport = new HashMap();
		StringBuffer sReportname = new StringBuffer();
		GroupValue oGroup = null;
		// Retrieve group by group id
		loadGroupManagerHome();
		try {
			oGroup = m_oGroupManager.getGroup(new Long(lGroupId));
		} catch (Exception ex) {
			System.err.println("Could not getGroup " + ex.getCause());
		}
		// construct the report name
		String sName = createReportName(oGroup.getLabel().toLowerCase(),sExtFormat);
		// set the output file name
		oReport.sReportname = sName;
		// set css file path
		String cssPath = "/xsl/stats_report.css";
		// Initialize xml report
		Element eReport = new Element("report");
		// Html title
		Element eHTMLTitle = new Element("htmltitle");
		// String.valueOf turns a missing key into the text "null", so every label key used here
		// must be present in parameters.
		eHTMLTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportgrouptitle")));
		eReport.addContent(eHTMLTitle);
		// title
		Element eTitle = new Element("title");
		eTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportgrouptitle")));
		eReport.addContent(eTitle);
		// css
		Element eCss = new Element("css");
		eCss.setAttribute("name",  sContextPath + cssPath);
		eReport.addContent(eCss);
		// The <party> element is written only when the group was found.
		if (oGroup != null) { // group exist
			Vector vTrainee = null;
			int iNumTrainee = 0;
			String sGroupType = null;
			try {
				iNumTrainee = m_oGroupManager.getAllUsersInGroupCount(lGroupId);
			} catch (Exception ex1) {
				System.err.println("could not getallUsersInGroup " + ex1.getMessage());
			}
			RoleValue oRole = null;
			// Retrieve role by group type
			loadSecurityManagerHome();
			try {
				// The group type is looked up as a role id. When no role comes back, the type
				// falls back to the "none" label below.
				oRole = m_oSecurityManager.getRole(new Long(oGroup.getType()));
			} catch (Exception ex2) {
				System.err.println("could not getRole " + ex2.getMessage());
			}
			if (oRole != null) {
				sGroupType = oRole.getLabel();
			}
			// Translate the group type
			if (sGroupType == null) {
				sGroupType = String.valueOf(parameters.get("stats.reporttraineetypenone"));
			}
			// Initialize the report parameters
			Element eParty = new Element("party");
			eParty.setAttribute("name", "Group");
			// group name
			setParam(oGroup.getLabel() + " ", " Trainees", eParty);
			// trainee type
			setParam(String.valueOf(parameters.get("stats.reporttraineetype")) + " :", " " + sGroupType, eParty);
			// number of trainees in group
			setParam(String.valueOf(parameters.get("stats.reportgroupnumtrainee")), "" + iNumTrainee, eParty);
			// date created
			setParam(String.valueOf(parameters.get("stats.reportgroupdatecreated")), " " + sdf.format(oGroup.getDateCreated()), eParty);
			eReport.addContent(eParty);
		} // if oGroup
		// set report dates
		Element eDates = new Element("dates");
		// The "to" attribute carries one extra leading space that "from" does not.
		eDates.setAttribute("from", String.valueOf(parameters.get("stats.reportcommondatefrom")) + EMPTY_STRING + sdf.format(dateFrom));
		eDates.setAttribute("to", " " + String.valueOf(parameters.get("stats.reportcommondateto")) + EMPTY_STRING + sdf.format(dateTo));
		eReport.addContent(eDates);
		boolean bRoadMap = false;
		boolean bConnection = false;
		boolean bTotalTime = false;
		boolean bAverageTime = false;
		boolean bExercise = false;
		boolean bForum = false;
		boolean bChat = false;
		// Each requested code is recorded in hGroupReport and raises one family flag. Codes 1 and
		// 2 select the road map, 7 to 9 the exercises, and each of 3, 4, 5, 6 and 10 its own
		// table. A repeated code only rewrites the same key. Codes outside 1 to 10 are ignored.
		for (int i = 0; i < aReports.length; i++) {
			switch (aReports[i]) {
				case 1 :
					// fall through case 2
				case 2 :
					// Value equals key; later sections only test containsKey to tell codes 1 and
					// 2, or 7, 8 and 9, apart.
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bRoadMap == false)
						bRoadMap = true;
					break;
				case 3 :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					bConnection = true;
					break;
				case 4 :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bTotalTime == false)
						bTotalTime = true;
					break;
				case 5 :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bAverageTime == false)
						bAverageTime = true;
					break;
				case 6 :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					// bChat is set here, but no table below is built from it.
					bChat = true;
					break;
				case 7 :
					// fall through case 8
				case 8 :
					// fall through case 9
				case 9 :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					if (bExercise == false)
						bExercise = true;
					break;
				case 10 :
					hGroupReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
					bForum = true;
					break;
			}
		} // for
		// One road map table holds up to two parts: the user list for code 1 and the session list
		// for code 2. Both sit in the same <table>.
		if (bRoadMap) {
			Element eTable = new Element("table");
			eTable.setAttribute("width", "25.0%");
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonroadmap")));
			if (hGroupReport.containsKey(new Integer(1)))
				{
				// set title
				eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportgrouplistofusers")));
				// set style
				eTable.setAttribute("style", "light_purple");
				// set columns
				setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eTable);
				setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eTable);
				setColumn(String.valueOf(parameters.get("stats.reporttraineeorg")), "purple", eTable);
				setColumn(String.valueOf(parameters.get("stats.reporttraineeemail")), "purple", eTable);
				// add <subtable> and <block>
				Element eSubTable = new Element("subtable");
				Element eBlock = new Element("block");
				// get ordered traineeAndSessions Hashtable
				Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
				Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
				// create an empty vector
				Vector vOrder = null;
				// get the users order list
				vOrder = (Vector) hTraineesAndSessionsOrdered.get("order");
				// A missing order list means no rows, even when "values" is filled.
				if (vOrder == null) {
					vOrder = new Vector();
				}
				if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
					//	iterate on the vector
					Iterator oIter = vOrder.iterator();
					UserValue oUserValue = null;
					while (oIter.hasNext()) {
						oUserValue = (UserValue) oIter.next();
						// Only users in the order list that also have an entry in "values" get a
						// row.
						if (oUserValue != null && hTraineesAndSessions.get(oUserValue) != null) {
							// add <row> and contents
							Element eRow = new Element("row");
							setXmlData(oUserValue.getLastName(), "", eRow);
							setXmlData(oUserValue.getFirstName(), "", eRow);
							setXmlData(oUserValue.getOrganisme(), "", eRow);
							setXmlData(oUserValue.getEmail(), "", eRow);
							// add <row> in <block>
							eBlock.addContent(eRow);
						}
					}
				}
				// add <block> in <subTable>
				eSubTable.addContent(eBlock);
				// add <subTable> in <table>
				eTable.addContent(eSubTable);
			} // bGroupRoadMap trainee
			if (hGroupReport.containsKey(new Integer(2)))
				{
				Element eSummary = new Element("summarytable");
				// set title
				eSummary.setAttribute("title",String.valueOf(parameters.get("stats.reportgrouplistofsessions")));
				// set type;
				eSummary.setAttribute("type", "");
				// set style
				eSummary.setAttribute("style", "light_purple");
				// set summarytable width
				eSummary.setAttribute("width", "33.3%");
				// set columns
				setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSummary);
				setColumn(String.valueOf(parameters.get("stats.reportgroupstartdate")), "purple", eSummary);
				setColumn(String.valueOf(parameters.get("stats.reportgroupenddate")), "purple", eSummary);
				// get ordered traineeAndSessions Hashtable
				Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
				Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
				// create an empty vector
				Vector oVectorOrdered = null;
				// get userorder
				oVectorOrdered = (Vector) hTraineesAndSessionsOrdered.get("order");
				if (oVectorOrdered == null) { // no user order found
					oVectorOrdered = new Vector();
				}
				if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
					//	iterate on the vector
					Iterator oIter = oVectorOrdered.iterator();
					UserValue oUserValue = null;
					// The session list is taken from the first user in the order list only. It
					// uses that user's own ordered session Hashtable, which has the same
					// "values"/"order" shape.
					if (oIter.hasNext()) {
						oUserValue = (UserValue) oIter.next();
						// get first user hashtable ordered
						Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
						if (oUserValue != null && hSessionsAndActivitiesOrdered != null) {
							// get the first user sessionAndActivities hashtable
							Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
							// create an empty vector
							Vector vOrdred = null;
							// get the SessionAndActivities list
							vOrdred = (Vector) hSessionsAndActivitiesOrdered.get("order");
							if (vOrdred == null) { // no session order found
								vOrdred = new Vector();
							}
							if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
								// add <subtable> and <block>
								Element eSubtable = new Element("subtable");
								Element eBlock = new Element("block");
								//	iterate on the vector
								Iterator oIteror = vOrdred.iterator();
								SessionObject oSessionObject = null;
								while (oIteror.hasNext()) {
									oSessionObject = (SessionObject) oIteror.next();
									// Null entries in the session order are skipped without a row.
									if (oSessionObject != null) {
										// add <row> and contents
										Element eRow = new Element("row");
										setXmlData(oSessionObject.getName(), "", eRow);
										setXmlData(sdf.format(oSessionObject.getStartDate()), "", eRow);
										setXmlData(sdf.format(oSessionObject.getEndDate()), "", eRow);
										// add <row> in <block>
										eBlock.addContent(eRow);
									}
								}
								// add <block> in <subtable>
								eSubtable.addContent(eBlock);
								//  add <subtable> in <summarytable>
								eSummary.addContent(eSubtable);
							}
						}
					} // if (oIter.hasNext())
				}
				// add <summarytable> in <table>
				eTable.addContent(eSummary);
			} // bGroupRoadMap session
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadMap
		if (bConnection) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportconnectiondetailtitle")) + "" + sdf.format(dateFrom)
				+ "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonconnectiontime")));
			// set association table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "16.6%");
			// set columns
			setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttraineeorg")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttraineeemail")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttimespent")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eTable);
			// add <subtable> and <block>
			Element eSubTable = new Element("subtable");
			Element eBlock = new Element("block");
			// create an empty vector
			Vector vOrderedTrainees = null;
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// get users order list
			vOrderedTrainees = (Vector) hTraineesAndSessionsOrdered.get("order");
			if (vOrderedTrainees == null) {
				vOrderedTrainees = new Vector();
			}
			// lTotalTime sums the first element of each trainee's connection info. iTraineeCount
			// counts only the trainees that got a row.
			long lTotalTime = 0;
			int iTraineeCount = 0;
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				//	iterate on the vector
				Iterator oIter = vOrderedTrainees.iterator();
				UserValue oUserValue = null;
				String sCss = "";
				long[] alConnectionTimeInfo = null;
				while (oIter.hasNext()) {
					oUserValue = (UserValue) oIter.next();
					if (oUserValue != null && hTraineesAndSessions.get(oUserValue) != null) {
						// get user connection time info
						alConnectionTimeInfo = getConnectionTime(oUserValue.getId(), dateFrom.getTime(), dateTo.getTime());
						// A trainee whose connection info is null gets no row and is left out of
						// both the total and the average.
						if (alConnectionTimeInfo != null) {
							lTotalTime += alConnectionTimeInfo[0];
							// The post-increment tests the count before this row. The first row is
							// plain, the second light_grey, and so on alternately. After the loop
							// the count equals the number of rows written.
							if ((iTraineeCount++) % 2 != 0) {
								sCss = "light_grey";
							}
							else {
								sCss = "";
							}
							// add <row> and contents
							Element eRow = new Element("row");
							setXmlData(oUserValue.getLastName(), sCss, eRow);
							setXmlData(oUserValue.getFirstName(), sCss, eRow);
							setXmlData(oUserValue.getOrganisme(), sCss, eRow);
							setXmlData(oUserValue.getEmail(), sCss, eRow);
							// user total connection time
							setXmlData(formatTime(alConnectionTimeInfo[0]), sCss, eRow);
							// user last access date
							setXmlData(sdf.format(new Date(alConnectionTimeInfo[1])), sCss, eRow);
							// add <row> in <block>
							eBlock.addContent(eRow);
						}
					}
				}
				// add <block> in <subTable>
				eSubTable.addContent(eBlock);
				// add <subTable> in <table>
				eTable.addContent(eSubTable);
			}
			// With no rows the total stays 0, so forcing the divisor to 1 makes the average row
			// show the same zero time.
			if (iTraineeCount == 0) {
				iTraineeCount = 1; // don't divide by zero
			}
			// add <summarytable> in <table>
			Element eSummary = new Element("summarytable");
			// set summarytable width
			eSummary.setAttribute("width", "16.6%");
			// add <subtable> in <summarytable>
			Element eSubTab = new Element("subtable");
			// add <block> in <subtable>
			Element eBlo = new Element("block");
			// add <row> in <block>
			Element eRow = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reporttotal")), "purple", eRow);
			setXmlData("", "purple", eRow);
			setXmlData("", "purple", eRow);
			setXmlData("", "purple", eRow);
			setXmlData(formatTime(lTotalTime), "purple", eRow);
			setXmlData("", "purple", eRow);
			// add <row> in <block>
			Element eRow1 = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reportgrouptraineeaverage")), "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			// Integer division truncates, e.g. a total of 100 over 3 trainees gives 33.
			setXmlData(formatTime(lTotalTime/iTraineeCount), "purple", eRow1);
			setXmlData("", "purple", eRow1);
			// add two <row> in <block>
			eBlo.addContent(eRow);
			eBlo.addContent(eRow1);
			// add <block> in <subtable>
			eSubTab.addContent(eBlo);
			// add <subtable> in <summarytable>
			eSummary.addContent(eSubTab);
			// add <summarytable> in <table>
			eTable.addContent(eSummary);
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadconnection
		if (bTotalTime) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportcumulatedtimelisttitle"))
				+ " " + sdf.format(dateFrom) + " " + String.valueOf(parameters.get("stats.reportandthe")) + " " + sdf.format(dateTo)
				+ " " + String.valueOf(parameters.get("stats.reportgroupaccesslisttitlenext")));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommoncumulatedtime")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "14.3%");
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// create an empty vector
			Vector oVectorOdered = null;
			// get the users order list
			oVectorOdered = (Vector) hTraineesAndSessionsOrdered.get("order");
			if (oVectorOdered == null) { // no user order found
				oVectorOdered = new Vector();
			}
			// One <summarytable>, with its own column headers, is built per trainee who has
			// sessions. It holds one <subtable> per session and one <block> per activity.
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				//	iterate on the vector
				Iterator oIter = oVectorOdered.iterator();
				UserValue oUserValue = null;
				while (oIter.hasNext()) {
					oUserValue = (UserValue) oIter.next();
					if (oUserValue != null && hTraineesAndSessions.get(oUserValue) != null) {
						// add <summarytable>
						Element eSummary = new Element("summarytable");
						// set summarytable width
						eSummary.setAttribute("width", "14.3%");
						// set columns
						setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eSummary);
						setColumn(String.valueOf(parameters.get("stats.reporttimespent")), "purple", eSummary);
						// get user sessionAndActivities hashtable
						Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
						// get the sessionAndActivities hashtable
						Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
						// create an empty vector
						Vector vOrderedlist = null;
						// get the SessionAndActivities list
						vOrderedlist = (Vector) hSessionsAndActivitiesOrdered.get("order");
						if (vOrderedlist == null) { // no session order found
							vOrderedlist = new Vector();
						}
						if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
							//	iterate on the vector
							Iterator oIterate = vOrderedlist.iterator();
							SessionObject oSessionObject = null;
							ActivityObject[] aoActivityObject = null;
							String[] asCumulatedTimeInfo = null;
							while (oIterate.hasNext()) {
								oSessionObject = (SessionObject) oIterate.next();
								aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
								// A session with no activity array in "values" is skipped, even
								// when it is listed in the order.
								if (oSessionObject != null && aoActivityObject != null) {
									// get user cumulated time for session info
									asCumulatedTimeInfo = getCumulatedTimeInfo(oUserValue.getId(), 4, oSessionObject.getSessionId(),
										0, sdf, dateFrom.getTime(), dateTo.getTime());
									// add <subtable>
									Element eSubTable = new Element("subtable");
									setXmlHeading(oUserValue.getLastName(), "", eSubTable);
									setXmlHeading(oUserValue.getFirstName(), "", eSubTable);
									setXmlHeading(oSessionObject.getName(), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(asCumulatedTimeInfo[0], "color_level_2", eSubTable);
									setXmlHeading(asCumulatedTimeInfo[1], "color_level_2", eSubTable);
									setXmlHeading(asCumulatedTimeInfo[2], "color_level_2", eSubTable);
									if (aoActivityObject != null && aoActivityObject.length > 0) { // activities exist
										int iActivityCount = 0;
										ActivityObject oActivityObject = null;
										for (iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
											oActivityObject = aoActivityObject[iActivityCount];
											// get the cumulated time info for activity
											asCumulatedTimeInfo = getCumulatedTimeInfo(oUserValue.getId(), 4, oSessionObject.getSessionId(),
												oActivityObject.getActivityId(), sdf, dateFrom.getTime(), dateTo.getTime());
											// add <block>
											Element eBlock = new Element("block");
											setHeadBlock(oUserValue.getLastName(), "", eBlock);
											setHeadBlock(oUserValue.getFirstName(), "", eBlock);
											setHeadBlock(oSessionObject.getName(), "", eBlock);
											setHeadBlock(oActivityObject.getName(), "color_level_3", eBlock);
											setHeadBlock(asCumulatedTimeInfo[0], "color_level_3", eBlock);
											setHeadBlock(asCumulatedTimeInfo[1], "color_level_3", eBlock);
											setHeadBlock(asCumulatedTimeInfo[2], "color_level_3", eBlock);
											// add <block> in <subtable>
											eSubTable.addContent(eBlock);
										}
									}
									// add <subtable> in <summarytable>
									eSummary.addContent(eSubTable);
								}
							}
							// add <summarytable> in <table>
							eTable.addContent(eSummary);
						}
					}
				}
			}
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadtotaltime
		if (bAverageTime) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportgroupaccesslisttitle")) + "" + sdf.format(dateFrom)
				+ "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo) + ""
				+ String.valueOf(parameters.get("stats.reportgroupaccesslisttitlenext")));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportaveragecumulatedtime")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "16.6%");
			// set columns
			setColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttotalnbaccess")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reporttotaltimespent")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportaveragenbaccess")), "purple", eTable);
			setColumn(String.valueOf(parameters.get("stats.reportaveragetimespent")), "purple", eTable);
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// Rows here are aggregated over all trainees, since hTraineesAndSessions is passed
			// whole to getAverageCumulatedTimeInfo.
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				// iterate on the trainees
				Enumeration enumTrainees = hTraineesAndSessions.keys();
				UserValue oUserValue = null;
				// Only one trainee, the first key from the Hashtable enumeration, supplies the
				// session and activity structure. Hashtable key order is not insertion order.
				if (enumTrainees.hasMoreElements()) {
					oUserValue = (UserValue) enumTrainees.nextElement();
					if (oUserValue != null) {
						// get user sessionAndActivities hashtable
						Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
						// get the sessionAndActivities hashtable
						Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
						// create and empty vector
						Vector vOrdered = null;
						// get the SessionAndActivities list
						vOrdered = (Vector) hSessionsAndActivitiesOrdered.get("order");
						if (vOrdered == null) { // no session order found
							vOrdered = new Vector();
						}
						if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
							//	iterate on the vector
							Iterator oIterate = vOrdered.iterator();
							SessionObject oSessionObject = null;
							ActivityObject[] aoActivityObject = null;
							String[] asAverageCumulatedTimeInfo = null;
							while (oIterate.hasNext()) {
								oSessionObject = (SessionObject) oIterate.next();
								aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
								if (oSessionObject != null && aoActivityObject != null) {
									// get the cumulated time info for session
									asAverageCumulatedTimeInfo = getAverageCumulatedTimeInfo(hTraineesAndSessions, oSessionObject.getSessionId(), 0);
									// add <subtable>
									Element eSubTable = new Element("subtable");
									setXmlHeading(oSessionObject.getName(), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[0], "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[1], "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[2], "color_level_2", eSubTable);
									setXmlHeading(asAverageCumulatedTimeInfo[3], "color_level_2", eSubTable);
									if (aoActivityObject != null && aoActivityObject.length > 0) { // activities exist
										// add <block>
										Element eBlock = new Element("block");
										int iActivityCount = 0;
										ActivityObject oActivityObject = null;
										for (iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
											oActivityObject = aoActivityObject[iActivityCount];
											// get the cumulated time info for activity
											asAverageCumulatedTimeInfo = getAverageCumulatedTimeInfo(hTraineesAndSessions, oSessionObject.getSessionId(),
												oActivityObject.getActivityId());
											// add <row> and contents
											Element eRow = new Element("row");
											setXmlData(oSessionObject.getName(), "", eRow);
											setXmlData(oActivityObject.getName(), "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[0], "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[1], "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[2], "color_level_3", eRow);
											setXmlData(asAverageCumulatedTimeInfo[3], "color_level_3", eRow);
											// add <row> in <block>
											eBlock.addContent(eRow);
										}
										// add <block> in <subtable>
										eSubTable.addContent(eBlock);
									}
									// add <subtable> in <table>
									eTable.addContent(eSubTable);
								}
							}
						}
					}
				}
			}
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bgroupaverage time
		// The exercise kinds to include follow the requested codes: 7 for quiz, 8 for case and 9
		// for scorm. These flags are handed to getTraineeExercisesAndAnswers.
		if (bExercise) {
			// set case to true or false
			boolean bCase = false;
			// set quiz to true or false
			boolean bQuiz = false;
			// set scorm to true or false
			boolean bScorm = false;
			if (hGroupReport.containsKey(new Integer(8)))
				bCase = true;
			if (hGroupReport.containsKey(new Integer(7)))
				bQuiz = true;
			if (hGroupReport.containsKey(new Integer(9)))
				bScorm = true;
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportexerciseresulttitle")) + "" + sdf.format(dateFrom)
				+ "" + String.valueOf(parameters.get("stats.reportandthe")) + " " + sdf.format(dateTo) + ""
				+ String.valueOf(parameters.get("stats.reportgroupexerciseresulttitle")));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonexercises")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "10.0%");
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			// create an empty vector
			Vector vOrderedTrainees = null;
			// get the users order list
			vOrderedTrainees = (Vector) hTraineesAndSessionsOrdered.get("order");
			if (vOrderedTrainees == null) {
				vOrderedTrainees = new Vector();
			}
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				//	iterate on the vector
				Iterator oIter = vOrderedTrainees.iterator();
				UserValue oUserValue = null;
				while (oIter.hasNext()) {
					// Here the user is fetched from "values" before the null check. A user missing
					// from "values" is simply skipped.
					oUserValue = (UserValue) oIter.next();
					// get user sessionAndActivities hashtable
					Hashtable hSessionsAndActivitiesOrdered = (Hashtable) hTraineesAndSessions.get(oUserValue);
					if (oUserValue != null && hSessionsAndActivitiesOrdered != null) {
						// get the sessionAndActivities hashtable
						Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
						// create and empty vector
						Vector vOrdered = null;
						// get the SessionAndActivities list
						vOrdered = (Vector) hSessionsAndActivitiesOrdered.get("order");
						if (vOrdered == null) { // no session order found
							vOrdered = new Vector();
						}
						// One <summarytable>, with its headers, is written per trainee who has
						// sessions. Sessions become <subtable> elements, activities <block>
						// elements, and exercises <row> elements.
						if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) { // sessions exist
							// add <summarytable>
							Element eSummary = new Element("summarytable");
							// set summarytable width
							eSummary.setAttribute("width", "10.0%");
							// set columns
							setColumn(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportnbexercises")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportexercise")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportexercisetype")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportnbexercisesdone")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportscoreobtained")), "purple", eSummary);
							setColumn(String.valueOf(parameters.get("stats.reportaverage")), "purple", eSummary);
							//	iterate on the vector
							Iterator oIterate = vOrdered.iterator();
							boolean bExerciseDone = false;
							SessionObject oSessionObject = null;
							ActivityObject[] aoActivityObject = null;
							XmlDataObject oXmlDataObject = null;
							ExerciseAnswersObject[] aoExerciseAnswersObject = null;
							// initialise session exercises variables
							int iNbSessionExercises = 0;
							int iSessionExercisesDone = 0;
							float fSessionScore = 0;
							// Session counters restart for every session, so each subtable heading
							// covers only its own activities.
							while (oIterate.hasNext()) {
								// initialise session exercises variables
								iNbSessionExercises = 0;
								iSessionExercisesDone = 0;
								fSessionScore = 0;
								oSessionObject = (SessionObject) oIterate.next();
								aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
								if (oSessionObject != null && aoActivityObject != null) {
									// add <subtable>
									Element eSubTable = new Element("subtable");
									if (aoActivityObject != null && aoActivityObject.length > 0) { // activities exist
										int iActivityCount = 0;
										ActivityObject oActivityObject = null;
										// initialise activity exercises variables
										int iNbActivityExercises = 0;
										int iActivityExercisesDone = 0;
										float fActivityScore = 0;
										// Activity counters restart for every activity. Only their
										// totals carry into the session: fActivityScore is added
										// after each activity, and the done counts are kept
										// separately.
										for (iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
											// initialise activity exercises variables
											iNbActivityExercises = 0;
											iActivityExercisesDone = 0;
											fActivityScore = 0;
											oActivityObject = aoActivityObject[iActivityCount];
											// add <block>
											Element eBlock = new Element("block");
											// get trainee exercise and answers hashtable
											Hashtable hTraineeExercisesAndAnswers = getTraineeExercisesAndAnswers(oUserValue.getId(),
												oActivityObject.getActivityId(), bQuiz, bCase, bScorm);
											// get exerciseAndAnswers hashtable
											Hashtable hExercisesAndAnswers = (Hashtable) hTraineeExercisesAndAnswers.get("values");
											// create an empty vector
											Vector vOrderedXmldata = null;
											// get the ordered XmlData list
											vOrderedXmldata = (Vector) hTraineeExercisesAndAnswers.get("order");
											if (vOrderedXmldata == null) {
												vOrderedXmldata = new Vector();
											}
											if (hExercisesAndAnswers != null && !hExercisesAndAnswers.isEmpty()) {
												//	iterate on the vector
												Iterator IterExercises = vOrderedXmldata.iterator();
												int iExerciseDone = 0;
												float fScore = 0;
												while (IterExercises.hasNext()) {
													// set default exercise score
													fScore = 0;
													iExerciseDone = 0;
													oXmlDataObject = (XmlDataObject) IterExercises.next();
													aoExerciseAnswersObject = (ExerciseAnswersObject[]) hExercisesAndAnswers.get(oXmlDataObject);
													// increment session and activity exercises
													iNbSessionExercises++;
													iNbActivityExercises++;
													// An exercise counts as answered only when its first
													// answer has a non-empty result. Only that first
													// answer is scored.
													if (aoExerciseAnswersObject != null && aoExerciseAnswersObject.length > 0
														&& aoExerciseAnswersObject[0].result != null && aoExerciseAnswersObject[0].result.length() > 0) {
														fScore = getScore(aoExerciseAnswersObject[0].result);
														// Type 11 exercises are marked done on their row but
														// add nothing to the score or the done counters, so
														// they never enter an average. e.g. one type-11
														// exercise plus one scored 8 gives an activity
														// average of 8/1.
														if (new Long(11).intValue() != oXmlDataObject.type) {
															// increment activity and session score
															fActivityScore += fScore;
															// increment number of session and activity exercises done
															iSessionExercisesDone++;
															iActivityExercisesDone++;
														}
														// set exercise as done
														iExerciseDone = 1;
														bExerciseDone = true;
													}
													else {
														// The flag tells formatScore whether this row has a
														// score to show.
														bExerciseDone = false;
													}
													// add <row> and contents
													Element eRow = new Element("row");
													setXmlData(oUserValue.getLastName(), "", eRow);
													setXmlData(oUserValue.getFirstName(), "", eRow);
													setXmlData(oSessionObject.getName(), "", eRow);
													setXmlData(oActivityObject.getName(), "", eRow);
													setXmlData("", "", eRow);
													setXmlData(oXmlDataObject.label, "color_level_4", eRow);
													setXmlData(getExerciseType(oXmlDataObject.type, parameters), "color_level_4", eRow);
													setXmlData(hideZero(iExerciseDone), "color_level_4", eRow);
													// exercises of type 11 show their raw score
													if (oXmlDataObject.type != 11) {
														setXmlData(formatScore(fScore, bExerciseDone), "color_level_4", eRow);
													}
													else {
														setXmlData("" + fScore, "color_level_4", eRow);
													}
													setXmlData("", "color_level_4", eRow);
													// add <row> in <block>
													eBlock.addContent(eRow);
												}
											}
											// The block's heading is added after its rows. Whether
											// it is rendered first depends on how the stylesheet
											// reads <block>.
											setHeadBlock(oUserValue.getLastName(), "", eBlock);
											setHeadBlock(oUserValue.getFirstName(), "", eBlock);
											setHeadBlock(oSessionObject.getName(), "", eBlock);
											setHeadBlock(oActivityObject.getName(), "color_level_3", eBlock);
											setHeadBlock(hideZero(iNbActivityExercises), "color_level_3", eBlock);
											setHeadBlock("", "color_level_3", eBlock);
											setHeadBlock("", "color_level_3", eBlock);
											setHeadBlock(hideZero(iActivityExercisesDone), "color_level_3", eBlock);
											setHeadBlock("", "color_level_3", eBlock);
											// When nothing was done the divisor is forced to 1.
											// The average is then 0 and formatScore gets false.
											if (iActivityExercisesDone == 0) {
												bExerciseDone = false;
												iActivityExercisesDone = 1;
											}
											else {
												bExerciseDone = true;
											}
											// e.g. scores 6 and 9 on two done exercises give 15/2
											// = 7.5.
											setHeadBlock(formatScore(fActivityScore / iActivityExercisesDone, bExerciseDone), "color_level_3", eBlock);
											// add <block> in <subtable>
											eSubTable.addContent(eBlock);
											// add activity score to session overall score
											fSessionScore += fActivityScore;
										}
									}
									// compute average
									bExerciseDone = iSessionExercisesDone > 0 ? true : false;
									setXmlHeading(oUserValue.getLastName(), "color_level_2", eSubTable);
									setXmlHeading(oUserValue.getFirstName(), "color_level_2", eSubTable);
									setXmlHeading(oSessionObject.getName(), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(hideZero(iNbSessionExercises), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									setXmlHeading(hideZero(iSessionExercisesDone), "color_level_2", eSubTable);
									setXmlHeading("", "color_level_2", eSubTable);
									if (iSessionExercisesDone == 0)
										iSessionExercisesDone = 1;
									// The session average divides the summed activity scores by
									// all exercises done in the session. e.g. 15 over 2 in one
									// activity and 4 over 1 in another gives 19/3.
									setXmlHeading(formatScore(fSessionScore / iSessionExercisesDone, bExerciseDone), "color_level_2", eSubTable);
									// add <subtables> in <summarytable>
									eSummary.addContent(eSubTable);
								}
							}
							// add <summarytable> in <table>
							eTable.addContent(eSummary);
						}
					}
				}
			}
			// add <table> in <report>
			eReport.addContent(eTable);
		} // bGroupRoadexercise
		if (bForum) {
			Element eTable = new Element("table");
			// set table top
			eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
			// set table title
			eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportforumtitle")) + "" + sdf.format(dateFrom) + ""
				+ String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			// set type;
			eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonforums")));
			// set  table style
			eTable.setAttribute("style", "light_purple");
			// set table width
			eTable.setAttribute("width", "14.3%");
			// add <subtable> and <block>
			Element eSubTable = new Element("subtable");
			// These headers go on the first subtable only. Later trainees get a fresh subtable
			// with no headers.
			setXmlHeading(String.valueOf(parameters.get("stats.reporttraineename")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reporttraineefirstname")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportforum")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportforumnbmsg")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eSubTable);
			setXmlHeading(String.valueOf(parameters.get("stats.reportforumnbmsgsent")), "purple", eSubTable);
			// starts a new subtable and block
			boolean bFirst = true;
			// [0] totals the access counts and [1] the messages sent, over every trainee and
			// forum.
			int[] aiTotalForumInfo = { 0, 0 };
			int iNbTrainees = 0;
			// get ordered traineeAndSessions Hashtable
			Hashtable hTraineesAndSessionsOrdered = getGroupsTraineesAndSessions(lGroupId, dateFrom.getTime(), dateTo.getTime());
			Hashtable hTraineesAndSessions = (Hashtable) hTraineesAndSessionsOrdered.get("values");
			if (hTraineesAndSessions != null && !hTraineesAndSessions.isEmpty()) {
				// iterate on the trainees
				Enumeration enumTrainees = hTraineesAndSessions.keys();
				UserValue oUserValue = null;
				while (enumTrainees.hasMoreElements()) {
					oUserValue = (UserValue) enumTrainees.nextElement();
					if (oUserValue != null) {
						// get group forums
						ArrayList oForums = getForums(lGroupId, 2, dateFrom.getTime(), dateTo.getTime());
						if (oForums != null) {
							// The first trainee with forums reuses the header subtable built
							// above.
							if (!bFirst)
								eSubTable = new Element("subtable");
							else
								bFirst = false;
							int iForumCount = 0;
							String sCss = "";
							ForumObject oForumObject = null;
							String[] asForumInfo = null;
							Element eBlock = new Element("block");
							for (iForumCount = 0; iForumCount < oForums.size(); iForumCount++) {
								// Shading alternates by forum index and starts again plain for
								// each trainee.
								if (iForumCount % 2 != 0)
									sCss = "light_grey";
								else
									sCss = "";
								oForumObject = (ForumObject) oForums.get(iForumCount);
								if (oForumObject != null) {
									// build an array containing : [0] last access date, [1] access number and [2] number of messages sent
									asForumInfo = getForumInfo(oForumObject.getForumid(), oUserValue.getId(), sdf, dateFrom.getTime(), dateTo.getTime());
									// add <row> and contents
									Element eRow = new Element("row");
									setXmlData(oUserValue.getLastName(), sCss, eRow);
									setXmlData(oUserValue.getFirstName(), sCss, eRow);
									setXmlData(oForumObject.getForumtitle(), sCss, eRow);
									setXmlData("" + getTotalNbOfForumMessages(oForumObject.getForumid()), sCss, eRow);
									setXmlData(asForumInfo[0], sCss, eRow);
									setXmlData(asForumInfo[1], sCss, eRow);
									// user number of messages sent
									setXmlData(asForumInfo[2], sCss, eRow);
									// add <row> in <block>
									eBlock.addContent(eRow);
									// A non-numeric entry leaves the totals unchanged, yet the row
									// still shows the raw text. If [1] parses and [2] does not,
									// the access count is still added.
									try {
										aiTotalForumInfo[0] += Integer.parseInt(asForumInfo[1]);
										aiTotalForumInfo[1] += Integer.parseInt(asForumInfo[2]);
									} catch (NumberFormatException nfe) {}
								}
							}
							eSubTable.addContent(eBlock);
							eTable.addContent(eSubTable);
						}
						// Every non-null trainee is counted, even one without forums, so such
						// trainees lower the averages.
						++iNbTrainees;
					}
				}
			}
			// Guards the division below. With no trainees both totals are 0, so the averages show
			// 0.
			if (iNbTrainees == 0) {
				iNbTrainees = 1;
			}
			// add <summarytable> in <table>
			Element eSummary = new Element("summarytable");
			// set summarytable width
			eSummary.setAttribute("width", "14.3%");
			// add <subtable> in <summarytable>
			Element eSubTab = new Element("subtable");
			// add <block> in <subtable>
			Element eBlo = new Element("block");
			// add <row> in <block>
			Element eRow1 = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reporttotal")), "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("", "purple", eRow1);
			setXmlData("" + aiTotalForumInfo[0], "purple", eRow1);
			setXmlData("" + aiTotalForumInfo[1], "purple", eRow1);
			// add <row> in <block>
			Element eRow2 = new Element("row");
			setXmlData(String.valueOf(parameters.get("stats.reportgrouptraineeaverage")), "purple", eRow2);
			setXmlData("", "purple", eRow2);
			setXmlData("", "purple", eRow2);
			setXmlData("", "purple", eRow2);
			setXmlData("", "purple", eRow2);
			// Integer division truncates, e.g. 7 accesses over 2 trainees shows 3.
			setXmlData("" + aiTotalForumInfo[0] / iNbTrainees, "purple", eRow2);
			setXmlData("" + aiTotalForumInfo[1] / iNbTrainees, "purple", eRow2);
			// add two <row> in <block>
			eBlo.addContent(eRow1);
			eBlo.addContent(eRow2);
			// add <block> in <subtable>
			eSubTab.addContent(eBlo);
			// add <subtable> in <summarytable>
			eSummary.addContent(eSubTab);
			eTable.addContent(eSummary);
			// add <table> in <report>
			eReport.addContent(eTable);
		} //bGroupRoadforum
		// Create a new document including root report node
		Document docReturn = new Document();
		// add report element to Xml document
		docReturn.setRootElement(eReport);
		// define an empty xml string
		String sXmlOutput = "";
		// call report and get output directly in xml report
		sXmlOutput = XmlToString(docReturn);
		// The XML is returned as a string. The output file name was already set on oReport above.
		return sXmlOutput;
	}


}
