package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceValue;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.ejb.SessionBean;

import org.jdom.Document;
import org.jdom.Element;

public class ReportManagerEJB implements SessionBean {
	private transient UserManager m_oUserManager = null;
	private transient DataReferenceManager m_oDataReferenceManager = null;
	
	private String EMPTY_STRING = " ";
	
	/************************************************************************************
	 * TRAINEE REPORTS in XML format
	 ************************************************************************************/
	private String generateTraineeReport(Map parameters, long lTraineeId, Locale oLocale, int[] aReports, Date dateFrom, Date dateTo, long lDomainid, ReportObject oReport, String sContextPath, String sExtFormat) {

		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", oLocale);
		
		Map hTraineeReport = new HashMap();
		
		// Retrieve user.
        loadUserManagerHome();
        
       	// bUserOk gates the party block and the report name; a failed or null lookup is logged and
       	// the report is still produced without them.
       	boolean bUserOk = false;
       	UserValue oUser = null;
       	try {
    		oUser = m_oUserManager.getUser(new Long(lTraineeId));
    		if (oUser != null) {
    			bUserOk = true;
    		}
		} catch (Exception userException) {
			System.err.println("Could not getUser " + userException.getMessage());
		}
       	
       	// Set report name.
       	if (bUserOk) {
			// Name is lastname_firstname in lower case, for example "Dupont" and "Marie" give
			// "dupont_marie" before createReportName adds the extension. Either name being null
			// throws here.
			String sName = createReportName(oUser.getLastName().toLowerCase() + "_" + oUser.getFirstName().toLowerCase(), sExtFormat);
			oReport.sReportname = sName;
       	}
       	
       	String cssPath = "/xsl/stats_report.css";
       	
		// Create Report XML doc.
	    Element eReport = new Element("report");
	    
	    // Set title in HTML.
	    Element eHTMLTitle = new Element("htmltitle");
	    eHTMLTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportstatsreport")));
	    eReport.addContent(eHTMLTitle);
	    // Set title in PDF.
	    Element eTitle = new Element("title");
	    eTitle.setAttribute("name", String.valueOf(parameters.get("stats.reportstatsreport")));
	    eReport.addContent(eTitle);
	    // Set CSS file.
	    Element eCss = new Element("css");
	    eCss.setAttribute("name", sContextPath + cssPath);
	    eReport.addContent(eCss);
	    
	    // Block Party.
	    if (bUserOk) {
		    Element eParty = new Element("party");
		    eParty.setAttribute("name", "Trainee");
		    setParam("name", oUser.getLastName() + " " + oUser.getFirstName(), eParty);
		    setParam("type", oUser.getOrganisme(), eParty);
		    setParam("mail", oUser.getEmail(), eParty);
		    eReport.addContent(eParty);
	    }
	    
	    // Block date.
	    Element eDates = new Element("dates");
	    // EMPTY_STRING is a single space, so the label and the formatted date are separated by one
	    // blank, for example "From 01 March 2005".
	    eDates.setAttribute("from", String.valueOf(parameters.get("stats.reportcommondatefrom")) + EMPTY_STRING + sdf.format(dateFrom));
	    eDates.setAttribute("to", String.valueOf(parameters.get("stats.reportcommondateto")) + EMPTY_STRING + sdf.format(dateTo));
	    eReport.addContent(eDates);

	    // Retrieve report to send. 
	    boolean bRoadMap = false;
	    boolean bProfil = false;
	    boolean bConnection = false;
	    boolean bTotalTime = false;
	    boolean bExercise = false;
	    boolean bForum = false;
	    boolean bChat = false;
	    
       	// Codes are grouped per section: 1-3 road map, 4 profile, 5 connection, 6 and 13-15
       	// cumulated time, 7 and 10-12 exercises, 8 forum, 9 chat. Each code is also stored so
       	// sections can check which sub-parts were requested.
       	for (int i=0; i < aReports.length; i++) {
           	switch (aReports[i]) {
        	// ROAD MAP
           	case 1 :
           	case 2 :
           	case 3 :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		if (!bRoadMap) {
           	       	bRoadMap = true;
           		}
      			break;
    		// PROFIL
           	case 4 :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bProfil = true;
           		break;
           	// CONNECTION
           	case 5 :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bConnection = true;
           		break;
          	// CUMULATE TIME
           	case 6 :
           	case 13 :
           	case 14 :
           	case 15 :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		if (!bTotalTime) {
                	bTotalTime = true;
           		}
           		break;
    		// EXERCISES
           	case 7 :
           	case 10 :
           	case 11 :
           	case 12 :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		if (!bExercise) {
           	       	bExercise = true;
           		}
            	break;
    		// FORUM
           	case 8 :
          		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bForum = true;
           		break;
    		// CHAT
           	case 9 :
           		hTraineeReport.put(new Integer(aReports[i]), new Integer(aReports[i]));
           		bChat = true;
           		break;
           	default:
           		break;
       	}
        }
       	// Create road map table report.
	    if (bRoadMap) {
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonroadmap")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "33.3%");
		    
		    // List of elements.
		    if (hTraineeReport.containsKey(new Integer(1))) {
			    Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId, dateFrom.getTime(), dateTo.getTime(), false);
			    Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
			    Vector vOrderedSession = null;
			    vOrderedSession = (Vector) hSessionsAndActivitiesOrdered.get("order");
			    // A missing order vector is replaced by an empty one so the loop below simply
			    // emits nothing.
			    if (vOrderedSession == null) {
			    	vOrderedSession = new Vector();
			    }
	
			    if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) {
				    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reporttraineelistofelements")));
				    // Column		    
				    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineeelement")), "purple", eTable);
				    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineeelement")), "purple", eTable);
				    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetype")), "purple", eTable);
				    
				    // Sub table		
					Element eSubTable = new Element("subtable");
					Iterator oIter = vOrderedSession.iterator();
					SessionObject oSessionObject = null;
					ActivityObject oActivityObject = null;
					while(oIter.hasNext()) {
						oSessionObject = (SessionObject) oIter.next();
						// Sessions present in the order vector but absent from the values map are
						// skipped.
						if (oSessionObject != null && hSessionsAndActivities.get(oSessionObject) != null) {
							// Block.
						    Element eBlock = new Element("block");
						    
						    setHeadBlock(oSessionObject.getName(), "color_level_2", eBlock);
						    // Each head block has three cells to match the three columns declared
						    // above.
						    setHeadBlock("", "color_level_2", eBlock);
							if (parameters.containsKey("stats.reporttraineesession")) {
							    setHeadBlock(String.valueOf(parameters.get("stats.reporttraineesession")), "color_level_2", eBlock);
							} else {
							    setHeadBlock("", "color_level_2", eBlock);
							}
							
							ActivityObject[] aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
							// Row.
							if (aoActivityObject != null && aoActivityObject.length > 0) {
								for (int iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++){
									oActivityObject = aoActivityObject[iActivityCount];
									Element eRow = new Element("row");
									setXmlData("", "", eRow);
									setXmlData(oActivityObject.getName(), "color_level_3", eRow);
								    setXmlData("" + parameters.get("stats.reporttraineeactivity"), "color_level_3", eRow);
									eBlock.addContent(eRow);
								}
							}
							eSubTable.addContent(eBlock);
						}
					}
					eTable.addContent(eSubTable);
			    }
		    }
	
		    // List of tools.
		    if (hTraineeReport.containsKey(new Integer(2))) {
		    	Element eSummaryTable = new Element("summarytable");
		    	eSummaryTable.setAttribute("width", "50.0%");
			    // Get forums.
			    Vector vForum = new Vector();
			    Vector vForumString = new Vector();
			    Vector vAllForum = new Vector();
			    vAllForum = getTraineeForum(lTraineeId, lDomainid, dateFrom.getTime(), dateTo.getTime());
			    if (vAllForum != null && !vAllForum.isEmpty()) {
				    Iterator iter = vAllForum.iterator();
				    while (iter.hasNext()) {
				    	ForumObject oForum = (ForumObject) iter.next();
				    	// Forums are deduplicated by title, so two forums sharing a title appear
				    	// once and only the first is kept.
				    	if (!vForumString.contains(oForum.getForumtitle())) {
				    		vForum.add(oForum);
				    		vForumString.add(oForum.getForumtitle());
				    	}
				    }
			    }
			    // Get chats.
			    Vector vChat = new Vector();
			    vChat = getTraineeChats(lTraineeId, lDomainid, dateFrom.getTime(), dateTo.getTime());
	
				// Column.		    
			    eSummaryTable = setXmlTable(eSummaryTable, String.valueOf(parameters.get("stats.reporttraineelistoftools")), "", "light_purple");
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetool")), "purple", eSummaryTable);
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetype")), "purple", eSummaryTable);
			   
			    // Row.
				Element eSubtable = new Element("subtable");
			    Element eBlock = new Element("block");
			    // iCount runs across both forums and chats so the alternating row shading
			    // continues from the last forum row into the chat rows.
			    int iCount = 0;
				if (vForum != null && !vForum.isEmpty()) {
					String sForumName = null;
					String sStyleForum = " ";
					Iterator oIterator = vForum.iterator();
					while (oIterator.hasNext()) {
						sForumName = ((ForumObject) oIterator.next()).getForumtitle();
						if (sForumName == null) {
							sForumName = " ";
						}
						// CSS.
					    if (iCount % 2 == 0) {
					    	sStyleForum = " ";
					    } else {
					    	sStyleForum = "light_grey";
					    }
						Element eRow = new Element("row");
						setXmlData(sForumName, sStyleForum, eRow);
						setXmlData(String.valueOf(parameters.get("stats.reportforum")), sStyleForum, eRow);
						eBlock.addContent(eRow);
						
						iCount++;
					}
				}
				if (vChat != null && !vChat.isEmpty()) {
					String sChatName = null;
					Iterator oIterator = vChat.iterator();
					while (oIterator.hasNext()) {
						sChatName = ((ChatValue) oIterator.next()).getTitle();
						String sChatStyle = " ";
						if (sChatName == null) {
							sChatName = " ";
						}
						// CSS.
					    if (iCount % 2 == 0) {
					    	sChatStyle = " ";
					    } else {
					    	sChatStyle = "light_grey";
					    }
						Element eRow = new Element("row");
						setXmlData(sChatName, sChatStyle, eRow);
						setXmlData(String.valueOf(parameters.get("stats.reportchat")), sChatStyle, eRow);
						eBlock.addContent(eRow);
						
						iCount++;
					}
				}
				eSubtable.addContent(eBlock);
				eSummaryTable.addContent(eSubtable);
				
				eTable.addContent(eSummaryTable);
		    }  
			
	
		    // List of groups.
		    if (hTraineeReport.containsKey(new Integer(3))) {
		    	Element eSummaryTable = new Element("summarytable");
		    	eSummaryTable.setAttribute("width", "50.0%");
		    	
				// Column.
			    eSummaryTable = setXmlTable(eSummaryTable, String.valueOf(parameters.get("stats.reporttraineelistofgroup")), " ", "light_purple");
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineegroup")), "purple", eSummaryTable);
			    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttraineetype")), "purple", eSummaryTable);
	
			    // Row.
				Element eSubtable = new Element("subtable");
	
			    Hashtable hGroupsAndOrder = getUserGroups(lTraineeId);
			    Hashtable hGroups = (Hashtable) hGroupsAndOrder.get("traineegroups");
			    Vector vGroupOrder = null;
			    vGroupOrder = (Vector) hGroupsAndOrder.get("order");
			    if (vGroupOrder == null) {
			    	vGroupOrder = new Vector();
			    }
	
				if (hGroups != null && !hGroups.isEmpty()) {
					GroupValue oGroupValue = null;
					RoleValue oRoleValue = null;
					String sReportStyle = " ";
					int iCount = 0;
					Iterator iter = vGroupOrder.iterator();
				    Element eBlock = new Element("block");
					while (iter.hasNext()){
				    	oGroupValue = (GroupValue) iter.next();
				    	if (oGroupValue != null) {
				    		oRoleValue = (RoleValue) hGroups.get(oGroupValue);
				    		if (oRoleValue != null) {
					    	    // CSS.
					    	    if (iCount++ % 2 == 0) {
					    	    	sReportStyle = " ";
					    	    } else {
					    	    	sReportStyle = "light_grey";
					    	    }
	
				    			Element eRow = new Element("row");
								setXmlData(oGroupValue.getLabel(), sReportStyle, eRow);
								setXmlData(oRoleValue.getLabel(), sReportStyle, eRow);
								eBlock.addContent(eRow);
				    		}
				    }
				    }
					eSubtable.addContent(eBlock);
				}			
				
				eSummaryTable.addContent(eSubtable);
				
			    eTable.addContent(eSummaryTable);
	
			}

	        eReport.addContent(eTable);
		}
	    
	    // Create profil table report.
	    if (bProfil) {
			String sOrg = null;
			String sPhone = null;
			String sIntAddress = null;
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonprofil")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "50.0%");

		    Element eSubTable = new Element("subtable");
		    Element eBlock = new Element("block");
    
		    // The user is fetched again here rather than relying on the earlier lookup; on failure
		    // the previous oUser value is kept.
		    try {
	    		oUser = m_oUserManager.getUser(new Long(lTraineeId));
			} catch (Exception userException) {
				System.err.println("Could not getUser " + userException.getMessage());
			}
			// When the user cannot be found the profile table is still added, but with an empty
			// block.
			if (oUser != null) {
				sOrg = oUser.getOrganisme();
				if (sOrg == null || (sOrg != null && sOrg.length() == 0)) {
					sOrg = EMPTY_STRING;
				}
				sPhone = oUser.getTel();
				if (sPhone == null || (sPhone != null && sPhone.length() == 0)) {
					sPhone = EMPTY_STRING;
				}
				sIntAddress = oUser.getPageperso();
				String sTimezone = oUser.getTimeZone();
				if (sTimezone == null || (sTimezone != null && sTimezone.length() == 0)) {
					sTimezone = EMPTY_STRING;
				}
	
				// Column.
			    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reporttraineeprofil")));
	
				// Row.
				Vector vRowDataName = new Vector();
				vRowDataName.add(String.valueOf(parameters.get("stats.reporttraineename")));
				vRowDataName.add(oUser.getLastName());
				eBlock.addContent(setColumnRowData(vRowDataName, ""));
	
				Vector vRowDataFName = new Vector();
				vRowDataFName.add(String.valueOf(parameters.get("stats.reporttraineefirstname")));
				vRowDataFName.add(oUser.getFirstName());
				eBlock.addContent(setColumnRowData(vRowDataFName, "light_grey"));
	
				Vector vRowDataOrg = new Vector();
				vRowDataOrg.add(String.valueOf(parameters.get("stats.reporttraineeorg")));
				vRowDataOrg.add(sOrg);
				eBlock.addContent(setColumnRowData(vRowDataOrg, ""));
				
				Vector vRowDataPhone = new Vector();
				vRowDataPhone.add(String.valueOf(parameters.get("stats.reporttraineetel")));
				vRowDataPhone.add(sPhone);
				eBlock.addContent(setColumnRowData(vRowDataPhone, ""));
				
				Vector vRowDataInet = new Vector();
				vRowDataInet.add(String.valueOf(parameters.get("stats.reporttraineeintaddress")));
				// A null or empty personal page address is written as an empty cell.
				if (sIntAddress != null && (sIntAddress == null || sIntAddress.length() != 0)) vRowDataInet.add(sIntAddress);
				else vRowDataInet.add("");
				eBlock.addContent(setColumnRowData(vRowDataInet, ""));
				
				Vector vRowDOB = new Vector();
				vRowDOB.add(String.valueOf(parameters.get("stats.reporttraineedob")));
				if (oUser.getDdn() == null) {
					vRowDOB.add("");
				} else {
					vRowDOB.add(oUser.getDdn());
				}
				eBlock.addContent(setColumnRowData(vRowDOB, "light_grey"));
				
				Vector vRowCategory = new Vector();
				vRowCategory.add(String.valueOf(parameters.get("stats.reporttraineecategory")));
				loadDataReferenceHome();
				DataReferenceValue[] aDataReference = null;
				String sCategory = null;
				try {
					// On a remote failure sCategory stays null and a null value is added to the
					// row.
					sCategory = m_oDataReferenceManager.getDataReference("CATEGORY_PROFESSION", oUser.getCategory(), oLocale);
					if (sCategory == null) {
						sCategory = "&nbsp; ";
					}
				} catch (RemoteException remoteException) {
					oLogger.error("Could not getDataREferences " + remoteException.detail);
				}
				vRowCategory.add(sCategory);
				eBlock.addContent(setColumnRowData(vRowCategory, ""));
				
				Vector vRowEmail = new Vector();
				vRowEmail.add(String.valueOf(parameters.get("stats.reporttraineeemail")));
				if (oUser.getEmail() == null) {
					vRowEmail.add("");
				} else {
					vRowEmail.add(oUser.getEmail());
				}
				eBlock.addContent(setColumnRowData(vRowEmail, "light_grey"));
				
				Vector vRowGender = new Vector();
				vRowGender.add(String.valueOf(parameters.get("stats.reporttraineegender")));
				String sGender = null;
				try {
					sGender = m_oDataReferenceManager.getDataReference("GENDER", oUser.getGender() , oLocale);
					if (sGender == null) {
						sGender = EMPTY_STRING;
					}
				} catch (RemoteException remoteException) {
	 				oLogger.error("Could not get Gender ", remoteException.detail);
				}
				vRowGender.add(sGender);
				eBlock.addContent(setColumnRowData(vRowGender, ""));
				
				Vector vRowTimeZone = new Vector();
				vRowTimeZone.add(String.valueOf(parameters.get("stats.reporttraineetimezone")));
				vRowTimeZone.add(sTimezone);
				eBlock.addContent(setColumnRowData(vRowTimeZone, "light_grey"));
				
				Vector vRowLanguage = new Vector();
				vRowLanguage.add(String.valueOf(parameters.get("stats.reporttraineelocale")));
				String sLanguage = null;
				// The language label is chosen from the report locale and the user's language;
				// only en_GB, fr_FR and de_DE are mapped, any other combination leaves sLanguage
				// null. getLanguageId returning null throws.
				if (oLocale.toString().equalsIgnoreCase("en_GB")) {
					if (oUser.getLanguageId().equalsIgnoreCase("en_GB")) {
						sLanguage = "English";
					}else if (oUser.getLanguageId().equalsIgnoreCase("fr_FR")) {
						sLanguage = "French";
					}else if (oUser.getLanguageId().equalsIgnoreCase("de_DE")) {
						sLanguage = "German";
					}
				} else if (oLocale.toString().equalsIgnoreCase("fr_FR")) {
					if (oUser.getLanguageId().equalsIgnoreCase("en_GB")) {
						sLanguage = "Anglais";	
					}else if (oUser.getLanguageId().equalsIgnoreCase("fr_FR")) {
						sLanguage = "Fran\u00e7ais";	
					}else if (oUser.getLanguageId().equalsIgnoreCase("de_DE")) {
						sLanguage = "Allemand";	
					}
				}else if (oLocale.toString().equalsIgnoreCase("de_DE")) {
					if (oUser.getLanguageId().equalsIgnoreCase("en_GB")) {
						sLanguage = "XXXEnglish";	
					}else if (oUser.getLanguageId().equalsIgnoreCase("fr_FR")) {
						sLanguage = "XXXFrench";	
						
					}else if (oUser.getLanguageId().equalsIgnoreCase("de_DE")) {
						sLanguage = "XXXGerman";	
					}			
				}
				vRowLanguage.add(sLanguage);
				eBlock.addContent(setColumnRowData(vRowLanguage, ""));
			}
		    eSubTable.addContent(eBlock);
		    eTable.addContent(eSubTable);
	
		    eReport.addContent(eTable);
		}
	
	
	    // Create connection report table.
	    if (bConnection) {
			// Table.
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonconnectiontime")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "50.0%");
	   	
		    Element eSubtable = new Element("subtable");
		        
		    Element eBlock = new Element("block");
	    
			// Connection section: one row per login with its duration, followed by a summary table
			// holding the total. With no logins the table is added without title, columns or rows.
			LoggingTimeValue[] aoLoggingTimeValue = getTraineeConnectionTime(lTraineeId, dateFrom.getTime(), dateTo.getTime());
			if(aoLoggingTimeValue != null && aoLoggingTimeValue.length > 0){
	
				// Column
			    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportconnectiondetailtitle")) + "" + sdf.format(dateFrom) + "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportdate")), "purple", eTable);
				eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportduration")), "purple", eTable);
				    
				// Row.
				String sCss = "";
				LoggingTimeValue oLoggingTimeValue = null;
				long lTotalTime = 0;
				long lTime = 0;
				
				SimpleDateFormat oDateFormat = new SimpleDateFormat("dd/MM/yy", oLocale);
				for (int iConnectionCount = 0; iConnectionCount < aoLoggingTimeValue.length; iConnectionCount++){
					oLoggingTimeValue = aoLoggingTimeValue[iConnectionCount];
					// Duration is logout minus login in milliseconds; for example a login at 1000
					// and logout at 61000 gives 60000, and all durations are summed into
					// lTotalTime.
					lTime = oLoggingTimeValue.getLogoutTimeInMilli() - oLoggingTimeValue.getLoginTimeInMilli();
					lTotalTime += lTime;
					
					// CSS.
				    if (iConnectionCount % 2 != 0) {
				    	sCss = "light_grey";
				    } else {
				    	sCss = "";
				    }
					Vector vRowData = new Vector();
					vRowData.add("" + oDateFormat.format(new Date(oLoggingTimeValue.getLoginTimeInMilli())));
					vRowData.add("" + formatTime(lTime));
					eBlock.addContent(setColumnRowData(vRowData, sCss));
				}
				    
				eSubtable.addContent(eBlock);
			    eTable.addContent(eSubtable);

			    // Summary cumulated time.
			    Element eSummaryTable = new Element("summarytable");
			    eSummaryTable.setAttribute("width", "50.0%");
			    
			    Element eSumSubtable = new Element("subtable");
			    Element eSumBlock = new Element("block");
	
			    setColumn("", "purple", eSummaryTable);
				setColumn("" + String.valueOf(parameters.get("stats.reportsumduration")), "purple", eSummaryTable);
				    
			    Vector vRowDataValue = new Vector();
			    vRowDataValue.add("");
			    vRowDataValue.add("" + formatTime(lTotalTime));
			    eSumBlock.addContent(setColumnRowData(vRowDataValue, ""));
	
			    eSumSubtable.addContent(eSumBlock);
			    eSummaryTable.addContent(eSumSubtable);
			    
			    eTable.addContent(eSummaryTable);
			}
	
		    eReport.addContent(eTable);
		}
	
	
	    // Create cumulated time report table.
	    if (bTotalTime) {
			// Table.
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommoncumulatedtime")));
		    eTable.setAttribute("width", "20.0%");
		    eTable.setAttribute("style", "light_purple");
		    
		    // Cumulated time section re-reads sessions and activities with the same arguments as
		    // the road map.
		    Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId, dateFrom.getTime(), dateTo.getTime(), false);
		    Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
		    Vector vOrderedSession = null;
		    vOrderedSession = (Vector) hSessionsAndActivitiesOrdered.get("order");
		    if (vOrderedSession == null) {
		    	vOrderedSession = new Vector();
		    }
	
			// Column
			if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) {
				eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportcumulatedtimelisttitle")) + "" + sdf.format(dateFrom) + "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eTable);
				eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttimespent")), "purple", eTable);
	
			    // Row.		    
				Element eSubtable = new Element("subtable");
				Iterator oIter = vOrderedSession.iterator();
				SessionObject oSessionObject = null;
				ActivityObject oActivityObject = null;
				String[] asCumulatedTimeInfo = null;
				while(oIter.hasNext()) {
					oSessionObject = (SessionObject) oIter.next();
					ActivityObject[] aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
					if (oSessionObject != null && aoActivityObject != null) {
						// getCumulatedTimeInfo returns three strings used in order as access
						// count, last access date and time spent; an activity id of 0 asks for the
						// session-level figures.
						asCumulatedTimeInfo = getCumulatedTimeInfo(lTraineeId, 4, oSessionObject.getSessionId(), 0L, sdf, dateFrom.getTime(), dateTo.getTime());
							
						// Block.
					    Element eBlock = new Element("block");
					    
					    setHeadBlock(oSessionObject.getName(), "color_level_2", eBlock);
					    setHeadBlock("", "color_level_2", eBlock);
					    setHeadBlock(asCumulatedTimeInfo[0], "color_level_2", eBlock);
					    setHeadBlock(asCumulatedTimeInfo[1], "color_level_2", eBlock);
					    setHeadBlock(asCumulatedTimeInfo[2], "color_level_2", eBlock);
	
						// Row.
						if (aoActivityObject != null && aoActivityObject.length > 0) {
							for (int iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++){
								oActivityObject = aoActivityObject[iActivityCount];
								asCumulatedTimeInfo = getCumulatedTimeInfo(lTraineeId, 4, oSessionObject.getSessionId() , oActivityObject.getActivityId(), sdf, dateFrom.getTime(), dateTo.getTime());
	
								Element eRow = new Element("row");
								setXmlData(oSessionObject.getName(), "", eRow);
								setXmlData(oActivityObject.getName(), "color_level_3", eRow);
								setXmlData(asCumulatedTimeInfo[0], "color_level_3", eRow);
								setXmlData(asCumulatedTimeInfo[1], "color_level_3", eRow);
								setXmlData(asCumulatedTimeInfo[2], "color_level_3", eRow);
								eBlock.addContent(eRow);
							}
						}
						eSubtable.addContent(eBlock);
					}
				}
				eTable.addContent(eSubtable);
			}    
	
		    eReport.addContent(eTable);
		}
	
	
	    // Create exercises table report.
	    if (bExercise) {
			boolean bQuiz = false;
			boolean bCase = false;
			boolean bScorm = false;
			// Codes 10, 11 and 12 select which exercise kinds are fetched for each activity.
			if (hTraineeReport.containsKey(new Integer(10))) bQuiz = true;
			if (hTraineeReport.containsKey(new Integer(11))) bCase = true;
			if (hTraineeReport.containsKey(new Integer(12))) bScorm = true;
	
			// Table.
	
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonexercises")));
		    eTable.setAttribute("width", "12.5%");
		    eTable.setAttribute("style", "light_purple");
		    
		    Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId, dateFrom.getTime(), dateTo.getTime(), false);
		    Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered.get("values");
		    Vector vOrderedSession = null;
		    vOrderedSession = (Vector) hSessionsAndActivitiesOrdered.get("order");
		    if (vOrderedSession == null) {
		    	vOrderedSession = new Vector();
		    }
	
			// Column
			if (hSessionsAndActivities != null && !hSessionsAndActivities.isEmpty()) {
			    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportexerciseresulttitle")) + "" + sdf.format(dateFrom) + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportsession")), "purple", eTable);
				eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportactivity")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbexercises")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportexercise")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportexercisetype")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbexercisesdone")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportscoreobtained")), "purple", eTable);
			    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportaverage")), "purple", eTable);
	
			    // Row.		    
				Iterator oIter = vOrderedSession.iterator();
				SessionObject oSessionObject = null;
				int iNbSessionExercises = 0;
				int iSessionExercisesDone = 0;
				float fSessionScore = 0;
				boolean bExerciseDone = false;
				while(oIter.hasNext()) {
					iNbSessionExercises = 0;
					iSessionExercisesDone = 0;
					fSessionScore = 0;
					
					oSessionObject = (SessionObject) oIter.next();
					ActivityObject[] aoActivityObject = (ActivityObject[]) hSessionsAndActivities.get(oSessionObject);
					if (oSessionObject != null && aoActivityObject != null) {
						Element eSubtable = new Element("subtable");
						// Activity
						if (aoActivityObject != null && aoActivityObject.length > 0) {
							ActivityObject oActivityObject = null;
							int iNbActivityExercises = 0;
							int iActivityExercisesDone = 0;
							float fActivityScore = 0;
							for (int iActivityCount = 0; iActivityCount < aoActivityObject.length; iActivityCount++) {
								iNbActivityExercises = 0;
								iActivityExercisesDone = 0;
								fActivityScore = 0;
								
								Element eBlock = new Element("block");
	
								oActivityObject = (ActivityObject) aoActivityObject[iActivityCount];
								Hashtable hTraineeExercisesAndAnswers = getTraineeExercisesAndAnswers(lTraineeId, oActivityObject.getActivityId(), bQuiz, bCase, bScorm);
								Hashtable hExercisesAndAnswers = (Hashtable) hTraineeExercisesAndAnswers.get("values");
	
							    Vector vOrderedXmldata = null;
							    vOrderedXmldata = (Vector) hTraineeExercisesAndAnswers.get("order");
							    if (vOrderedXmldata == null) {
							    	vOrderedXmldata = new Vector();
							    }
	
								if (hExercisesAndAnswers != null && !hExercisesAndAnswers.isEmpty()) {
									Iterator IterExercises = vOrderedXmldata.iterator();
									XmlDataObject oXmlDataObject = null;
									ExerciseAnswersObject[] aoExerciseAnswersObject = null;
									int iExerciseDone = 0;
									float fScore = 0;
									while(IterExercises.hasNext()) {
										fScore = 0;
										iExerciseDone = 0;
										oXmlDataObject = (XmlDataObject) IterExercises.next();
										aoExerciseAnswersObject = (ExerciseAnswersObject[]) hExercisesAndAnswers.get(oXmlDataObject);
										iNbSessionExercises++;
										iNbActivityExercises++;
										// An exercise counts as done only when its first answer
										// has a non-empty result; only that first answer is
										// scored.
										if (aoExerciseAnswersObject != null && aoExerciseAnswersObject.length > 0  && aoExerciseAnswersObject[0].result != null && aoExerciseAnswersObject[0].result.length() > 0) {
											fScore = getScore(aoExerciseAnswersObject[0].result);
											// Type 11 exercises are not counted in the averages.
											if (new Long(11L).intValue() != oXmlDataObject.type) {
												fActivityScore += fScore;
												iSessionExercisesDone ++;
												iActivityExercisesDone ++;
											}
											iExerciseDone = 1;
											bExerciseDone = true;
										} else {
											// bExerciseDone is reused: per exercise here, then per
											// activity and per session below, so each use must set
											// it before it is read.
											bExerciseDone = false;
										}
										
										// Row.
										Element eRow = new Element("row");
										setXmlData(oSessionObject.getName(), "", eRow);
										setXmlData(oActivityObject.getName(), "", eRow);
										setXmlData("", "", eRow);
	
										setXmlData(oXmlDataObject.label, "color_level_4", eRow);
										setXmlData(getExerciseType(oXmlDataObject.getType(), parameters), "color_level_4", eRow);
										setXmlData(hideZero(iExerciseDone), "color_level_4", eRow);
										if (oXmlDataObject.getType() != 11) {
											setXmlData(formatScore(fScore, bExerciseDone), "color_level_4", eRow);
										} else {
											setXmlData("" + fScore, "color_level_4", eRow);
										}
										setXmlData("", "color_level_4", eRow);
										eBlock.addContent(eRow);
									}
								}
	
								// Heading activity.
								setHeadBlock(oSessionObject.getName(), "", eBlock);
								setHeadBlock(oActivityObject.getName(), "color_level_3", eBlock);
								setHeadBlock(hideZero(iNbActivityExercises), "color_level_3", eBlock);
								setHeadBlock("", "color_level_3", eBlock);
								setHeadBlock("", "color_level_3", eBlock);
								setHeadBlock(hideZero(iActivityExercisesDone), "color_level_3", eBlock);
								setHeadBlock("", "color_level_3", eBlock);
								// With no scored exercise the divisor is forced to 1 to avoid
								// division by zero, and bExerciseDone false lets formatScore mark
								// the average as absent. Example: scores 12 and 16 over 2 done
								// give 14.
								if (iActivityExercisesDone == 0) {
									bExerciseDone = false;
									iActivityExercisesDone = 1;
								} else {
									bExerciseDone = true;
								}
								setHeadBlock(formatScore((float) fActivityScore/iActivityExercisesDone, bExerciseDone), "color_level_3", eBlock);
	
								eSubtable.addContent(eBlock);
								
								// Total by activity.
								fSessionScore += fActivityScore;
							}
						}
	
						// Heading.
						bExerciseDone =  (iSessionExercisesDone > 0);
						setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						setXmlHeading(hideZero(iNbSessionExercises), "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						setXmlHeading(hideZero(iSessionExercisesDone), "color_level_2", eSubtable);
						setXmlHeading("", "color_level_2", eSubtable);
						// Same divide-by-zero guard as for activities; bExerciseDone was already
						// taken from the real count above.
						if (iSessionExercisesDone == 0) {
							iSessionExercisesDone = 1;
						}
						setXmlHeading(formatScore((float) fSessionScore/iSessionExercisesDone, bExerciseDone), "color_level_2", eSubtable);
						
						eTable.addContent(eSubtable);
					}
				}
			}
	
		    eReport.addContent(eTable);
		}
	
	    // Create forum table report.
	    if (bForum) {
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonforums")));
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("width", "20.0%");
		    // Column.
		    eTable.setAttribute("title", String.valueOf(parameters.get("stats.reportforumtitle")) + "" + sdf.format(dateFrom) + "" + String.valueOf(parameters.get("stats.reportandthe")) + "" + sdf.format(dateTo));
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportforum")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportforumnbmsg")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportlastaccessdate")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportnbaccess")), "purple", eTable);
		    eTable = setXmlColumn(String.valueOf(parameters.get("stats.reportforumnbmsgsent")), "purple", eTable);
		    
		    // Row.
		    Element eSubtable = new Element("subtable");
	
	    	int[] aiTotalForumInfo = {0 , 0};
		    // The forum section lists each forum with total messages and the trainee's last
		    // access, access count and messages sent in the range.
		    ArrayList oForums = getForums(lTraineeId, 1, dateFrom.getTime(), dateTo.getTime());
		    
		    if (oForums != null) {
			    String sCss = "";
			    ForumObject oForumObject = null;
			    String[] asForumInfo = null;
	
			    Element eBlock = new Element("block");
			    
		    	for (int iForumCount = 0; iForumCount < oForums.size(); iForumCount++) {
		    		// CSS.
				    if (iForumCount % 2 != 0) {
				    	sCss = "light_grey";
				    } else {
				    	sCss = "";
				    }
				    oForumObject = (ForumObject) oForums.get(iForumCount);
				    if (oForumObject != null) {
						asForumInfo = getForumInfo(oForumObject.getForumid(), lTraineeId, sdf, dateFrom.getTime(), dateTo.getTime());
	
				    	Element eRow = new Element("row");
				    	    	
				    	setXmlData(oForumObject.getForumtitle(), sCss, eRow);
						setXmlData("" + getTotalNbOfForumMessages(oForumObject.getForumid()), sCss, eRow);
				    	setXmlData(asForumInfo[0], sCss, eRow);
						setXmlData(asForumInfo[1], sCss, eRow);
						setXmlData(asForumInfo[2], sCss, eRow);
	
						eBlock.addContent(eRow);
						
						// Totals for forums.
						try {
							aiTotalForumInfo[0] += Integer.parseInt(asForumInfo[1]);
							aiTotalForumInfo[1] += Integer.parseInt(asForumInfo[2]);							
						}catch(NumberFormatException nfe) {
							// Do nothing.
						}
				    }
		    	}
			    eSubtable.addContent(eBlock);
		    }
	
		    eTable.addContent(eSubtable);
		    
		    // Totals.
		    Element eSummaryTable = new Element("summarytable");
		    eSummaryTable.setAttribute("width", "20.0%");
	
		    // The totals row is declared as columns: label, two blanks, then summed access count
		    // and summed messages sent under the matching columns.
		    eSummaryTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttotal")), "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("", "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("", "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("" + aiTotalForumInfo[0], "purple", eSummaryTable);
		    eSummaryTable = setXmlColumn("" + aiTotalForumInfo[1], "purple", eSummaryTable);
	
		    eTable.addContent(eSummaryTable);
	
		    eReport.addContent(eTable);
		}
	
	    // Create chat table report.
	    if (bChat) {
		    Element eTable = new Element("table");
		    eTable.setAttribute("top", String.valueOf(parameters.get("stats.reportcommontop")));
		    eTable.setAttribute("type", String.valueOf(parameters.get("stats.reportcommonchats")));
		    eTable.setAttribute("width", "33.3%");
		    eTable.setAttribute("style", "light_purple");
		    eTable.setAttribute("title", "");
		    
			// Totals, always zero.
			eTable = setXmlColumn(String.valueOf(parameters.get("stats.reporttotal")), "purple", eTable);
			eTable = setXmlColumn("0", "purple", eTable);
		    eTable = setXmlColumn(formatTime(0L), "purple", eTable);
		    
		    eReport.addContent(eTable);
		}	
	
		// Generate report as XML string.
		Document docReturn = new Document();
	    docReturn.setRootElement(eReport);
	    
	    String sXmlOutput = "";
	    sXmlOutput = XmlToString(docReturn);
	
		return sXmlOutput;
	}
}
