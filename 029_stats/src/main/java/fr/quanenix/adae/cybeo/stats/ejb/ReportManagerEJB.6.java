package fr.quanenix.adae.cybeo.stats.ejb;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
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

/**
 * Stateless session bean that builds the XML statistics reports. Unchecked warnings are suppressed
 * because every collection here is raw and cast on read.
 */
@SuppressWarnings("unchecked")
public class ReportManagerEJB implements SessionBean
{
    
    // The UserManager EJB
    private transient UserManager m_oUserManager = null;
    
    // A blank string used as separator
    private String EMPTY_STRING = " ";
    
    
    /**
     *  Generates the Report associated to a tutor
     *
     *  @param  oParameters       report parameters
     *  @param  lTutorId          tutor identifier
     *  @param  oLocale           locale asked for
     *  @param  aiReports         reports identifiers
     *  @param  oFromDate         start date
     *  @param  oToDate           end date
     *  @param  oReport           report object that will hold report information
     *  @param  sContextPath      web context path
     *  @param  sExtFormat        type of extension file for the report
     *
     *  @return String containing the new report in xml format
     */
    private String generateTutorReport(Map oParameters, long lTutorId, Locale oLocale, int[] aiReports,
                                       Date oFromDate, Date oToDate,
                                       ReportObject oReport,
                                       String sContextPath,
                                       String sExtFormat)
    {
        // Builds a format corresponding to the user language
        SimpleDateFormat formater = new SimpleDateFormat("dd MMMM yyyy", oLocale);
        
        // Stores the tutor request
        Map oTutorReport  = new HashMap();
        
        // Loads the user manager
        loadUserManagerHome();
        
        // Retrieves the user name to create report name
        boolean bUserOk = false;
        // Stays null unless getUser succeeds. Every later use of it is guarded by bUserOk.
        UserValue oUser = null;
        
        // A lookup failure is only logged. The report is still built, without the party element
        // and without a name.
        try
        {
            // Retrieves the tutor
            oUser = m_oUserManager.getUser(new Long(lTutorId));
            if (oUser != null)
            {
                bUserOk = true;
            }
        }
        catch (Exception ex11)
        {
            // Display an error message
            System.err.println("Could not getUser " + ex11.getMessage());
        }
        // The report name is set only when the tutor was found. Otherwise oReport.sReportname
        // keeps whatever value it already had.
        if (bUserOk)
        {
            // Composes the name of the report (associated to the last name and first name of the user)
            String sName = createReportName(oUser.getLastName().toLowerCase() + "_" + oUser.getFirstName().toLowerCase(),
                                            sExtFormat);
            oReport.sReportname = sName;
        }
        
        StringBuffer sReportContent = new StringBuffer();
        
        // Defines the css stylesheet file path
        String cssPath = "/xsl/stats_report.css";
        
        // Builds an XML document to keep the tutor statistics
        Element eReport       = new Element("report");
        // Report title
        Element eTitle        = new Element("title");
        // String.valueOf turns a missing parameter into the text "null" rather than failing. The
        // same holds for every oParameters lookup below.
        eTitle.setAttribute("name", String.valueOf(oParameters.get("stats.reporttutortitle")));
        eReport.addContent(eTitle);
        // Css path
        Element eCss = new Element("css");
        eCss.setAttribute("name", sContextPath + cssPath);
        eReport.addContent(eCss);
        //If user exists, add the user to the document
        if (bUserOk)
        {
            Element eParty = new Element("party");
            eParty.setAttribute("name", "Tutor");
            setParam("name", oUser.getLastName() + " " + oUser.getFirstName(), eParty);
            // A null organisme is written as an empty type, so the parameter is always present on
            // the party element.
            if (oUser.getOrganisme() == null)
            {
                setParam("type", "", eParty);
            }
            else
            {
                setParam("type", oUser.getOrganisme(), eParty);
            }
            setParam("mail", oUser.getEmail(), eParty);
            
            // Adds parameters
            eReport.addContent(eParty);
        }
        // Report dates
        Element eDates        = new Element("dates");
        // Each attribute is the localized label, one space, then a "dd MMMM yyyy" date in the
        // requested locale. For example label + " " + "05 mars 2004".
        eDates.setAttribute("from", String.valueOf(oParameters.get("stats.reportcommondatefrom")) + EMPTY_STRING + formater.format(oFromDate));
        eDates.setAttribute("to", String.valueOf(oParameters.get("stats.reportcommondateto")) + EMPTY_STRING + formater.format(oToDate));
        eReport.addContent(eDates);
        
        // Defines flags for each element to add to the report
        boolean bRoadMap       = false;
        boolean bConnection    = false;
        boolean bTotalTime     = false;
        boolean bSentAdvices   = false;
        boolean bExercise      = false;
        boolean bForum         = false;
        
        // Goes through the requested reports to add
        for (int i = 0; i < aiReports.length; i++)
        {
            // Report ids map onto six sections: 1-4 road map, 5 connection detail, 6 and 11-13
            // cumulated time, 7 sent advices, 8 and 14-16 exercises, 10 forums. Any other id is
            // ignored. The map is keyed by id, so a repeated id counts once.
            switch(aiReports[i])
            {
                case 1:
                case 2:
                case 3:
                case 4:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    if (!bRoadMap)
                    {
                        bRoadMap = true;
                    }
                    break;
                case 5:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    bConnection = true;
                    break;
                case 6:
                case 11:
                case 12:
                case 13:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    if (!bTotalTime)
                    {
                        bTotalTime = true;
                    }
                    break;
                case 7:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    bSentAdvices = true;
                    break;
                case 8:
                case 14:
                case 15:
                case 16:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    if (!bExercise)
                    {
                        bExercise = true;
                    }
                    break;
                case 10:
                    oTutorReport.put(new Integer(aiReports[i]), new Integer(aiReports[i]));
                    bForum = true;
                    break;
                default:
                    break;
                    
            }
        }
        // If the tutor chose a road map
        if (bRoadMap)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonroadmap")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "25.0%");
            // List of tutored sessions
            if (oTutorReport.containsKey(new Integer(1)))
            {
                // Adds a title
                eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportlisttutoredsession")) +
                                    formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                    formater.format(oToDate));
                // Adds columns description
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsessionlabel")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportstartdate")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportenddate")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttutoredtype")), "purple", eTable);
                
                // Get sessions supervised by the tutor
                int iNbTutoredSessions = 0;
                Hashtable hSessionsOrdered = getTutorSessionsAndActivities(lTutorId,
                                                oFromDate.getTime(),
                                                oToDate.getTime());
                
                // The helper returns a table holding "values" (session to data) and "order"
                // (sessions in display order). Rows are produced by walking "order", so a session
                // present only in "values" is never shown.
                Hashtable hSessions  = (Hashtable)hSessionsOrdered.get("values");
                Vector vOrderedSession = null;
                vOrderedSession = (Vector)hSessionsOrdered.get("order");
                // A missing order vector becomes empty, so the loop simply yields no rows.
                if (vOrderedSession == null)
                {
                    vOrderedSession = new Vector();
                }
                
                // When there are no sessions, no subtable is added, but the footer below is still
                // written with a count of 0.
                if ((hSessions != null) && (!hSessions.isEmpty()))
                {
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrderedSession.iterator();
                    SessionObject oSessionObject = null;
                    String sCss = "";
                    Element eSubtable = new Element("subtable");
                    Element eBlock = new Element("block");
                    while (oIter.hasNext())
                    {
                        // Retrieves the session object
                        oSessionObject = (SessionObject)oIter.next();
                        if (oSessionObject != null)
                        {
                            Element eRow = new Element("row");
                            // Striping follows the number of rows actually written, so a skipped
                            // null session does not break the alternation.
                            if (iNbTutoredSessions % 2 != 0)
                            {
                                sCss = "light_grey";
                            }
                            else
                            {
                                sCss = "";
                            }
                            // Add session name
                            setXmlData(oSessionObject.getName(), sCss, eRow);
                            // Add start date
                            setXmlData(formater.format(oSessionObject.getStartDate()), sCss, eRow);
                            // Add end date
                            setXmlData(formater.format(oSessionObject.getEndDate()), sCss, eRow);
                            // Add tutored type
                            setXmlData(String.valueOf(oParameters.get(getTutoredSessionType(
                                                                   oSessionObject.getSessionId(),
                                                                   lTutorId))), sCss, eRow);
                            eBlock.addContent(eRow);
                            iNbTutoredSessions++;
                        }
                    }
                    eSubtable.addContent(eBlock);
                    eTable.addContent(eSubtable);
                }
                // Adds the final number of sessions tutored by the tutor
                eTable.setAttribute("footer",
                                    String.valueOf(oParameters.get(
                                        "stats.reporttotalnbtutoredsessions")) + iNbTutoredSessions);
            }
            // List of tutored trainees
            if (oTutorReport.containsKey(new Integer(2)))
            {
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "20.0%");
                // Adds title
                eSummaryTable = setXmlTable(
                                    eSummaryTable,
                                    String.valueOf(oParameters.get("stats.reportlisttutoredtrainees")) + " " +
                                    formater.format(oFromDate) + " " +
                                    String.valueOf(oParameters.get("stats.reportandthe")) + " " +
                                    formater.format(oToDate), "", "light_purple");
                // Adds columns description
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportsessionlabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttotalnbtrainees")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttotalnbtutoredtrainees")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineename")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineefirstname")),
                                    "purple", eSummaryTable);
                // Initializes the total number of tutored trainees
                int iTotalNbTutoredTrainees = 0;
                // Get sessions supervised by the tutor
                Hashtable hSessionsAndTraineesOrdered = getTutorSessionsAndTrainees(lTutorId,
                                                        oFromDate.getTime(),
                                                        oToDate.getTime());
                // The same values/order structure is used here, but each value is an ArrayList.
                // Index 0 holds the session's direct trainees as UserValue[], and later indexes
                // hold group tables.
                Hashtable hSessionsAndTrainees  = (Hashtable)hSessionsAndTraineesOrdered.get("values");
                Vector vOrderedSession = null;
                vOrderedSession = (Vector)hSessionsAndTraineesOrdered.get("order");
                if (vOrderedSession == null)
                {
                    vOrderedSession = new Vector();
                }
                if ((hSessionsAndTrainees != null) && (!hSessionsAndTrainees.isEmpty()))
                {
                    SessionObject oSessionObject = null;
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrderedSession.iterator();
                    while (oIter.hasNext())
                    {
                        Element eSubtable = new Element("subtable");
                        // Retrieves the session object
                        oSessionObject = (SessionObject)oIter.next();
                        // Retrieves all the trainees of this session (all users and all groups)
                        ArrayList oTraineesAndGroups = (ArrayList)hSessionsAndTrainees.get(oSessionObject);
                        // A session listed in the order vector but absent from the values table is
                        // skipped entirely, including its heading.
                        if ((oSessionObject != null) && (oTraineesAndGroups != null))
                        {
                            // retrieves the trainees and groups really followed by the tutor
                            int iNbTutoredTrainees = 0;
                            Hashtable hTutored = getTutoredSessionGroupsAndTrainees(
                                                     oSessionObject.getSessionId(),
                                                     lTutorId,
                                                     oFromDate.getTime(),
                                                     oToDate.getTime());
                            // retrieves tutored users (trainees)
                            Vector vTutoredUsers = null;
                            // A missing tutored table or a missing "users" entry means no trainee
                            // of this session is shown as tutored.
                            if (hTutored != null)
                            {
                                vTutoredUsers = (Vector)hTutored.get("users");
                            }
                            if (vTutoredUsers == null)
                            {
                                vTutoredUsers = new Vector();
                            }
                            if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                            {
                                // Trainees occur at the 1st place
                                UserValue[] aoUserValues = null;
                                try
                                {
                                    // If index 0 is not a UserValue[], the cast failure is
                                    // swallowed and the trainee rows of this session are skipped.
                                    aoUserValues = (UserValue[])oTraineesAndGroups.get(0);
                                }
                                catch (ClassCastException cce) { }
                                
                                if ((aoUserValues != null) && (aoUserValues.length > 0))
                                {
                                    // The footer total adds every direct trainee of the session,
                                    // tutored or not. The per-session heading counts only the
                                    // tutored ones.
                                    iTotalNbTutoredTrainees += aoUserValues.length;
                                    String sCss = "";
                                    UserValue oUserValue1 = null;
                                    UserValue oUserValue = null;
                                    Element eBlock = new Element("block");
                                    for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                    {
                                        oUserValue1 = aoUserValues[iUserCount];
                                        oUserValue = null;
                                        // Checks if the user is effectively supervised by the tutor
                                        if (vTutoredUsers.contains(oUserValue1))
                                        {
                                            oUserValue = oUserValue1;
                                            // If the user is a real follower
                                            iNbTutoredTrainees++;
                                        }
                                        if (oUserValue != null)
                                        {
                                            // Striping here follows the array index, not the rows
                                            // written. Skipped untutored trainees can therefore
                                            // leave two rows with the same shade next to each
                                            // other.
                                            if (iUserCount % 2 != 0)
                                            {
                                                sCss = "light_grey";
                                            }
                                            else
                                            {
                                                sCss = "";
                                            }
                                            Element eRow = new Element("row");
                                            // Add empty cell
                                            setXmlData("", sCss, eRow);
                                            // Add empty cell
                                            setXmlData("", sCss, eRow);
                                            // Add empty cell
                                            setXmlData("", sCss, eRow);
                                            // Add trainees last name
                                            setXmlData(oUserValue.getLastName(), sCss, eRow);
                                            // Add trainees first name
                                            setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                            eBlock.addContent(eRow);
                                        }
                                    }
                                    eSubtable.addContent(eBlock);
                                }
                            }
                            // Add session name
                            setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                            // Add total number of trainees for this session
                            setXmlHeading("" + getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              2), "color_level_2", eSubtable);
                            // Add tutored number of trainees for this session
                            setXmlHeading("" + iNbTutoredTrainees, "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            
                            // The subtable is added even when it has no block, so every listed
                            // session still gets its heading line.
                            eSummaryTable.addContent(eSubtable);
                        }
                    }
                }
                // Adds the total number of tutored trainees
                eSummaryTable.setAttribute("footer",
                                           String.valueOf(oParameters.get(
                                               "stats.reporttotalnbfollowedtrainees")) + iTotalNbTutoredTrainees);
                eTable.addContent(eSummaryTable);
            }
            // List of tutored groups
            if (oTutorReport.containsKey(new Integer(3)))
            {
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "16.6%");
                // Adds title
                String sSummaryTitle = String.valueOf(oParameters.get("stats.reportlisttutoredgroups")) +
                                       formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                       formater.format(oToDate);
                eSummaryTable = setXmlTable(eSummaryTable, sSummaryTitle, "", "light_purple");
                // Adds columns description
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportsessionlabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbgroups")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbtutoredgroups")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportgrouplabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineename")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttraineefirstname")),
                                    "purple", eSummaryTable);
                // Initializes the total number of tutored groups
                int iTotalNbTutoredGroups = 0;
                // Initializes the total number of followed groups
                int iTotalGroupsSuivi = 0;
                // Get sessions supervised by the tutor
                Hashtable hSessionsAndTraineesOrdered = getTutorSessionsAndTrainees(
                                                            lTutorId, oFromDate.getTime(),
                                                            oToDate.getTime());
                // Retrieves data
                Hashtable hSessionsAndTrainees  = (Hashtable)hSessionsAndTraineesOrdered.get("values");
                // ... and the ordered sessions vector
                Vector vOrdered = null;
                // Groups are read from the same values/order structure that the trainee section
                // uses.
                vOrdered = (Vector)hSessionsAndTraineesOrdered.get("order");
                if (vOrdered == null)
                {
                    vOrdered = new Vector();
                }
                if ((hSessionsAndTrainees != null) && (!hSessionsAndTrainees.isEmpty()))
                {
                    SessionObject oSessionObject = null;
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrdered.iterator();
                    while (oIter.hasNext())
                    {
                        // Retrieves the session object
                        oSessionObject = (SessionObject)oIter.next();
                        if ((oSessionObject != null) && (hSessionsAndTrainees.get(oSessionObject) != null))
                        {
                            // Retrieves all the trainees of this session
                            ArrayList oTraineesAndGroups = (ArrayList)hSessionsAndTrainees.get(oSessionObject);
                            StringBuffer sContent = new StringBuffer();
                            int iNbTutoredGroups = 0;
                            int iGroupComposition = 0;
                            Element eSubtable = new Element("subtable");
                            // retrieves the trainees and groups really followed by the tutor
                            Hashtable hTutored = getTutoredSessionGroupsAndTrainees(
                                                     oSessionObject.getSessionId(),
                                                     lTutorId,
                                                     oFromDate.getTime(),
                                                     oToDate.getTime());
                            // retrieves tutored groups
                            Vector vTutoredGroups = null;
                            int gpCounter = 0;
                            if (hTutored != null)
                            {
                                vTutoredGroups = (Vector)hTutored.get("groups");
                            }
                            if (vTutoredGroups == null)
                            {
                                vTutoredGroups = new Vector();
                            }
                            if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                            {
                                Hashtable hGroups = null;
                                // This loop starts at index 0. The UserValue[] stored there fails
                                // the Hashtable cast and is skipped, and only the group tables are
                                // processed.
                                for (int iCount = 0; iCount < oTraineesAndGroups.size(); iCount++)
                                {
                                    try
                                    {
                                        // hGroups is not reset on each pass. After a failed cast
                                        // it keeps the table from the previous index.
                                        hGroups = (Hashtable)oTraineesAndGroups.get(iCount);
                                    }
                                    catch (ClassCastException cce) { }
                                    if ((hGroups != null) && (!hGroups.isEmpty()))
                                    {
                                        Enumeration enumGroups = hGroups.keys();
                                        GroupValue oGroupValue1 = null;
                                        GroupValue oGroupValue = null;
                                        while (enumGroups.hasMoreElements())
                                        {
                                            oGroupValue1 = (GroupValue)enumGroups.nextElement();
                                            oGroupValue = null;
                                            // Checks if the group is effectively supervised by the tutor
                                            if (vTutoredGroups.contains(oGroupValue1))
                                            {
                                                oGroupValue = oGroupValue1;
                                                // If the group is a real follower
                                                gpCounter++;
                                            }
                                            if (oGroupValue != null)
                                            {
                                                UserValue[] aoUserValues = (UserValue[])hGroups.get(oGroupValue);
                                                Element eBlock = new Element("block");
                                                if ((aoUserValues != null) && (aoUserValues.length > 0))
                                                {
                                                    String sCss = "";
                                                    UserValue oUserValue = null;
                                                    boolean bFirst = true;
                                                    for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                    {
                                                        oUserValue = aoUserValues[iUserCount];
                                                        if (oUserValue != null)
                                                        {
                                                            Element eRow = new Element("row");
                                                            if (iUserCount % 2 != 0)
                                                            {
                                                                sCss = "light_grey";
                                                            }
                                                            else
                                                            {
                                                                sCss = "";
                                                            }
                                                            setXmlData("", sCss, eRow);
                                                            setXmlData("", sCss, eRow);
                                                            setXmlData("", sCss, eRow);
                                                            // The group label goes only on the group's first
                                                            // non-null member row. It is written as
                                                            // "label/size", where size is the full array length,
                                                            // so "G1/3" for three entries.
                                                            if (bFirst)
                                                            {
                                                                // Add group label and number of persons in the group
                                                                setXmlData(oGroupValue.getLabel() + "/" +
                                                                           aoUserValues.length, sCss, eRow);
                                                                bFirst = false;
                                                            }
                                                            else
                                                            {
                                                                setXmlData("", sCss, eRow);
                                                            }
                                                            // Add trainees last name
                                                            setXmlData(oUserValue.getLastName(), sCss, eRow);
                                                            // Add trainees first name
                                                            setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                                            eBlock.addContent(eRow);
                                                        }
                                                    }
                                                    // Adds the full array length, null entries included,
                                                    // to the people count shown after the slash in the
                                                    // heading.
                                                    iGroupComposition += aoUserValues.length;
                                                }
                                                eSubtable.addContent(eBlock);
                                            }
                                            // Incremented for every group key, tutored or not. It
                                            // feeds only iTotalNbTutoredGroups, not the displayed
                                            // figures.
                                            iNbTutoredGroups++;
                                        }
                                    }
                                }
                            }
                            
                            iTotalNbTutoredGroups += iNbTutoredGroups;
                            // Add session name
                            setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                            // Add distinct count and total number of trainees for this session
                            setXmlHeading(getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              1)
                                          + "/" + getTotalNbOfTrainees(oSessionObject.getSessionId()), "color_level_2", eSubtable);
                            // Add number of tutored groups and number of persons in them
                            setXmlHeading(gpCounter + "/" + iGroupComposition, "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            // Add empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            
                            eSummaryTable.addContent(eSubtable);
                            // Adds the number of followed groups
                            iTotalGroupsSuivi += gpCounter;
                        }
                    }
                }
                // Finishes the array with the final number of groups tutored by the tutor
                eSummaryTable.setAttribute("footer",
                                           String.valueOf(oParameters.get(
                                               "stats.reporttotalnbfollowedgroups")) + iTotalGroupsSuivi);
                eTable.addContent(eSummaryTable);
            }
            // List of tutored activities
            if (oTutorReport.containsKey(new Integer(4)))
            {
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "16.6%");
                // Adds title
                String sSummaryTitle = String.valueOf(oParameters.get("stats.reportlisttutoredactivities")) +
                                       formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                       formater.format(oToDate);
                eSummaryTable = setXmlTable(eSummaryTable, sSummaryTitle, "", "light_purple");
                // Adds columns description
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportsessionlabel")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reporttotalnbtrainees")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbgroups")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbactivities")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportnbtutoredactivities")),
                                    "purple", eSummaryTable);
                eSummaryTable = setXmlColumn(
                                    String.valueOf(oParameters.get("stats.reportactivitylabel")),
                                    "purple", eSummaryTable);
                // Initializes total number of tutored activities related to the tutor
                int iTotalNbTutoredActivities = 0;
                // Get sessions supervised by the tutor
                Hashtable hSessionsAndActivitiesOrdered = getTutorSessionsAndActivities(lTutorId, oFromDate.getTime(),
                        oToDate.getTime());
                // Retrieves data
                Hashtable hSessionsAndActivities  = (Hashtable)hSessionsAndActivitiesOrdered.get("values");
                // ordered sessions vector
                Vector vOrdered = null;
                vOrdered = (Vector)hSessionsAndActivitiesOrdered.get("order");
                if (vOrdered == null)
                {
                    vOrdered = new Vector();
                }
                if ((hSessionsAndActivities != null) && (!hSessionsAndActivities.isEmpty()))
                {
                    // Returns an iterator for ordered sessions of the hashtable
                    Iterator oIter = vOrdered.iterator();
                    SessionObject oSessionObject = null;
                    while (oIter.hasNext())
                    {
                        // Retrieve session object
                        oSessionObject = (SessionObject)oIter.next();
                        if (oSessionObject != null)
                        {
                            Element eSubtable = new Element("subtable");
                            // Retrieves all activities of the session
                            int iNbTutoredActivities = 0;
                            // Here each value is an ActivityObject[] holding the session's tutored
                            // activities.
                            ActivityObject[] aoActivityObjects = (ActivityObject[])hSessionsAndActivities.get(oSessionObject);
                            if ((aoActivityObjects != null) && (aoActivityObjects.length > 0))
                            {
                                String sCss = "";
                                ActivityObject oActivityObject = null;
                                Element eBlock = new Element("block");
                                for (int iActivityCount = 0; iActivityCount < aoActivityObjects.length; iActivityCount++)
                                {
                                    oActivityObject = aoActivityObjects[iActivityCount];
                                    if (oActivityObject != null)
                                    {
                                        Element eRow = new Element("row");
                                        // Striping follows the array index, so a null activity
                                        // leaves a gap in the alternation.
                                        if (iActivityCount % 2 != 0)
                                        {
                                            sCss = "light_grey";
                                        }
                                        else
                                        {
                                            sCss = "";
                                        }
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds empty cell
                                        setXmlData("", sCss, eRow);
                                        // Adds activity label
                                        setXmlData(oActivityObject.getName(), sCss, eRow);
                                        eBlock.addContent(eRow);
                                    }
                                }
                                eSubtable.addContent(eBlock);
                                // The tutored count is the array length, null entries included.
                                iNbTutoredActivities = aoActivityObjects.length;
                            }
                            // Adds session name
                            setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                            // Adds number of trainees
                            setXmlHeading("" + getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              2), "color_level_2", eSubtable);
                            // Adds distinct count and total number of trainees
                            setXmlHeading("" + getNbOfTraineeDistinct(
                                              oSessionObject.getSessionId(),
                                              1)
                                          + "/" + getTotalNbOfTrainees(oSessionObject.getSessionId()), "color_level_2", eSubtable);
                            // Adds number of activities
                            setXmlHeading("" + getNbOfActivities(oSessionObject.getSessionId()), "color_level_2", eSubtable);
                            // Adds number of tutored activities
                            setXmlHeading("" + iNbTutoredActivities, "color_level_2", eSubtable);
                            // Adds empty cell
                            setXmlHeading("", "color_level_2", eSubtable);
                            eSummaryTable.addContent(eSubtable);
                            // Adds tutored activities of this session
                            iTotalNbTutoredActivities += iNbTutoredActivities;
                        }
                    }
                }
                // Ends summary table with number of tutored activities
                eSummaryTable.setAttribute("footer",
                                           String.valueOf(oParameters.get(
                                               "stats.reporttotalnbfollowedactivities")) +
                                           iTotalNbTutoredActivities);
                eTable.addContent(eSummaryTable);
            }
            eReport.addContent(eTable);
        }
        
        // If the tutor chose detailed times of connection
        if (bConnection)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonconnectiontime")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "33.3%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportconnectiondetailtitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            
            // Get connection time for the tutor during the period
            LoggingTimeValue[] aoLoggingTimeValue = getTraineeConnectionTime(lTutorId,
                                                    oFromDate.getTime(),
                                                    oToDate.getTime());
            // With no logged connections, only the table title is written: no columns, no rows and
            // no total.
            if ((aoLoggingTimeValue != null) && (aoLoggingTimeValue.length > 0))
            {
                // Adds columns description
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportdate")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbaccess")), "purple", eTable);
                eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportduration")), "purple", eTable);
                String sCss = "";
                LoggingTimeValue oLoggingTimeValue = null;
                long lTotalTime = 0;
                long lTime = 0;
                // Rows use a short "dd/MM/yy" date, while titles keep the long format.
                SimpleDateFormat oDateFormat = new SimpleDateFormat("dd/MM/yy", oLocale);
                Element eSubtable = new Element("subtable");
                Element eBlock = new Element("block");
                for (int iConnectionCount = 0; iConnectionCount < aoLoggingTimeValue.length; iConnectionCount++)
                {
                    oLoggingTimeValue = aoLoggingTimeValue[iConnectionCount];
                    // Duration of one connection in milliseconds, logout minus login. For example
                    // 09:00 to 09:45 gives 2,700,000 ms, which formatTime renders.
                    lTime = oLoggingTimeValue.getLogoutTimeInMilli() - oLoggingTimeValue.getLoginTimeInMilli();
                    // A long accumulator does not overflow at any realistic number of sessions.
                    lTotalTime += lTime;
                    if (iConnectionCount % 2 != 0)
                    {
                        sCss = "light_grey";
                    }
                    else
                    {
                        sCss = "";
                    }
                    Element eRow = new Element("row");
                    // Adds login date
                    setXmlData(oDateFormat.format(new Date(oLoggingTimeValue.getLoginTimeInMilli())), sCss, eRow);
                    // Adds empty cell
                    setXmlData("", sCss, eRow);
                    // Adds connection duration
                    setXmlData(formatTime(lTime), sCss, eRow);
                    eBlock.addContent(eRow);
                }
                eSubtable.addContent(eBlock);
                eTable.addContent(eSubtable);
                
                // Add total
                Element eSummaryTable = new Element("summarytable");
                eSummaryTable.setAttribute("width", "33.3%");
                Element eSubtableSum = new Element("subtable");
                Element eBlockSum = new Element("block");
                Element eRowSum = new Element("row");
                // Adds line title for total
                setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRowSum);
                // Adds total number of connections
                setXmlData("" + aoLoggingTimeValue.length, "purple", eRowSum);
                // Adds total of connection duration
                setXmlData("" + formatTime(lTotalTime), "purple", eRowSum);
                eBlockSum.addContent(eRowSum);
                // Adds everything
                eSubtableSum.addContent(eBlockSum);
                eSummaryTable.addContent(eSubtableSum);
                eTable.addContent(eSummaryTable);
            }
            eReport.addContent(eTable);
        }
        // If the tutor chose total connection times
        if (bTotalTime)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommoncumulatedtime")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "20.0%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportcumulatedtimelisttitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            // Adds columns description
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsession")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportactivity")), "purple", eTable);
            
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbaccess")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportlastaccessdate")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttimespent")), "purple", eTable);
            
            // Get sessions supervised by the tutor
            Hashtable hSessionsAndActivitiesOrdered = getTutorSessionsAndActivities(lTutorId, oFromDate.getTime(),
                    oToDate.getTime());
            Hashtable hSessionsAndActivities  = (Hashtable)hSessionsAndActivitiesOrdered.get("values");
            Vector vOrderedSession = null;
            vOrderedSession = (Vector)hSessionsAndActivitiesOrdered.get("order");
            if (vOrderedSession == null)
            {
                vOrderedSession = new Vector();
            }
            if ((hSessionsAndActivities != null) && (!hSessionsAndActivities.isEmpty()))
            {
                // Returns an iterator for ordered sessions of the hashtable
                Iterator oIter = vOrderedSession.iterator();
                SessionObject oSessionObject = null;
                String[] asCumulatedTimeInfo = null;
                Element eSubtable = new Element("subtable");
                while (oIter.hasNext())
                {
                    oSessionObject = (SessionObject)oIter.next();
                    // Sessions without an activity entry are skipped.
                    if ((oSessionObject != null) && (hSessionsAndActivities.get(oSessionObject) != null))
                    {
                        Element eBlock = new Element("block");
                        // Retrieves the cumulated time by session
                        asCumulatedTimeInfo = getCumulatedTimeInfo(
                                                  lTutorId,
                                                  2,
                                                  oSessionObject.getSessionId(),
                                                  0L,
                                                  formater,
                                                  oFromDate.getTime(),
                                                  oToDate.getTime());
                        sReportContent.append("<tr>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(oSessionObject.getName()).
                        append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append("&nbsp;").append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(asCumulatedTimeInfo[0]).append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(asCumulatedTimeInfo[1]).append("</td>")
                        .append("<td height=\"20\" width=\"16%\" class=\"color_level_2\">").append(asCumulatedTimeInfo[2]).append("</td>")
                        .append("</tr>");
                        
                        // Adds session name
                        setHeadBlock(oSessionObject.getName(), "color_level_2", eBlock);
                        // Adds empty cell
                        setHeadBlock("", "color_level_2", eBlock);
                        // Adds access total
                        setHeadBlock("" + asCumulatedTimeInfo[0],
                                     "color_level_2", eBlock);
                        // Adds last access date
                        setHeadBlock("" + asCumulatedTimeInfo[1],
                                     "color_level_2", eBlock);
                        // Adds total time spent
                        setHeadBlock("" + asCumulatedTimeInfo[2],
                                     "color_level_2", eBlock);
                        ActivityObject[] aoActivityObject =
                            (ActivityObject[])hSessionsAndActivities.get(oSessionObject);
                        if ((aoActivityObject != null) && (aoActivityObject.length > 0))
                        {
                            ActivityObject oActivityObject = null;
                            for (int iActivityCount = 0;
                                    iActivityCount < aoActivityObject.length; iActivityCount++)
                            {
                                oActivityObject = aoActivityObject[iActivityCount];
                                // Retrieves the cumulated time for the activity
                                asCumulatedTimeInfo = getCumulatedTimeInfo(
                                                          lTutorId,
                                                          2,
                                                          oSessionObject.getSessionId(),
                                                          oActivityObject.getActivityId(),
                                                          formater,
                                                          oFromDate.getTime(),
                                                          oToDate.getTime());
                                Element eRow = new Element("row");
                                // Adds session name
                                setXmlData(oSessionObject.getName(), " ", eRow);
                                // Adds activity label
                                setXmlData(oActivityObject.getName(), "color_level_3", eRow);
                                // Adds number of accesses
                                setXmlData(asCumulatedTimeInfo[0], "color_level_3", eRow);
                                // Adds last access date
                                setXmlData(asCumulatedTimeInfo[1], "color_level_3", eRow);
                                // Adds time spent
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
        // If the tutor chose to list messages sent by him
        if (bSentAdvices)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonadvices")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "16.6%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportadviceslisttitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            // Adds columns description
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsession")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportgroup")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineename")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineefirstname")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbsentadvices")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportlastsenddate")), "purple", eTable);
            
            // Initializes total number of messages
            long lTotalNbAdvices = 0;
            
            // Get sessions supervised by the tutor
            Hashtable hSessionsAndTraineesOrdered = getTutorSessionsAndTrainees(lTutorId, oFromDate.getTime(),
                    oToDate.getTime());
            // Retrieves data
            Hashtable hSessionsAndTrainees  = (Hashtable)hSessionsAndTraineesOrdered.get("values");
            // ... and the ordered sessions vector
            Vector vOrdered = null;
            vOrdered = (Vector)hSessionsAndTraineesOrdered.get("order");
            if (vOrdered == null)
            {
                vOrdered = new Vector();
            }
            if ((hSessionsAndTrainees != null) && (!hSessionsAndTrainees.isEmpty()))
            {
                SessionObject oSessionObject = null;
                // Returns an iterator for ordered sessions of the hashtable
                Iterator oIter = vOrdered.iterator();
                while (oIter.hasNext())
                {
                    oSessionObject = (SessionObject)oIter.next();
                    // Sessions missing from the values table are skipped, and so are their totals.
                    if ((oSessionObject != null) && (hSessionsAndTrainees.get(oSessionObject) != null))
                    {
                        Element eSubtable = new Element("subtable");
                        // Initializes total number of messages for the session
                        long lNbSessionAdvices = 0;
                        // Retrieves all the trainees of this session
                        ArrayList oTraineesAndGroups = (ArrayList)hSessionsAndTrainees.get(
                                                           oSessionObject);
                        // Trainees occur in the 1st place
                        if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                        {
                            UserValue[] aoUserValues = null;
                            try
                            {
                                aoUserValues = (UserValue[])oTraineesAndGroups.get(0);
                            }
                            catch (ClassCastException cce) { }
                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                            {
                                UserValue oUserValue = null;
                                String sCss = "";
                                Element eBlock = new Element("block");
                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                {
                                    if (iUserCount % 2 != 0)
                                    {
                                        sCss = "light_grey";
                                    }
                                    else
                                    {
                                        sCss = "";
                                    }
                                    oUserValue = aoUserValues[iUserCount];
                                    if (oUserValue != null)
                                    {
                                        Element eRow = new Element("row");
                                        // Number of messages sent
                                        long lNbAdvices = 0;
                                        // Last message date
                                        String sLastDate = EMPTY_STRING;
                                        // Retrieves message numbers for the user who
                                        // received at least one message
                                        Hashtable hAdviceInfo = getAdviceStats(
                                                                    lTutorId,
                                                                    oUserValue.getId(),
                                                                    oSessionObject.getSessionId(),
                                                                    -1L,
                                                                    oFromDate.getTime(),
                                                                    oToDate.getTime());
                                        // Missing or empty statistics leave the count at 0 and the
                                        // date blank.
                                        if ((hAdviceInfo != null) && (!hAdviceInfo.isEmpty()))
                                        {
                                            // Retrieves messages number
                                            Long lCount = (Long)hAdviceInfo.get("count");
                                            if (lCount != null)
                                            {
                                                // The Long is unboxed. The null check above keeps
                                                // this line from throwing.
                                                lNbAdvices = lCount;
                                            }
                                            // Retrieves last message date
                                            Long lDate = (Long)hAdviceInfo.get("datecreated");
                                            if (lDate != null)
                                            {
                                                sLastDate = formater.format(
                                                                new Date(lDate.longValue()));
                                            }
                                        }
                                        // Increment total number of messages received by this session
                                        lNbSessionAdvices += lNbAdvices;
                                        // Adds session name
                                        setXmlData(oSessionObject.getName(), sCss, eRow);
                                        // Adds empty cell (intended for group label)
                                        setXmlData("", sCss, eRow);
                                        // Adds last name of trainees
                                        setXmlData(oUserValue.getLastName(), sCss, eRow);
                                        // Adds first name of trainees
                                        setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                        // Adds number of messages sent
                                        setXmlData("" + lNbAdvices, sCss, eRow);
                                        // Adds last message date
                                        setXmlData(sLastDate, sCss, eRow);
                                        eBlock.addContent(eRow);
                                    }
                                }
                                eSubtable.addContent(eBlock);
                            }
                            Hashtable hGroups = null;
                            // Starts at index 0, where the UserValue[] fails the cast and is
                            // skipped. hGroups also carries over after a failed cast.
                            for (int iCount = 0; iCount < oTraineesAndGroups.size(); iCount++)
                            {
                                try
                                {
                                    hGroups = (Hashtable)oTraineesAndGroups.get(iCount);
                                }
                                catch (ClassCastException cce) { }
                                if ((hGroups != null) && (!hGroups.isEmpty()))
                                {
                                    Element eBlock = new Element("block");
                                    // Retrieves the UserValue tables which belong to each group
                                    GroupValue oGroupValue = null;
                                    Enumeration enumGroups = hGroups.keys();
                                    while (enumGroups.hasMoreElements())
                                    {
                                        oGroupValue = (GroupValue)enumGroups.nextElement();
                                        if (oGroupValue != null)
                                        {
                                            // Number of messages for the group
                                            long lNbAdvices = 0;
                                            // Last message date
                                            String sLastDate = EMPTY_STRING;
                                            // Group-level figures come from a separate query. They
                                            // are shown on the group row but not added to the
                                            // session total, which sums only per-trainee counts.
                                            Hashtable hAdviceInfo = getAdviceStatsGroup(
                                                                        lTutorId,
                                                                        oGroupValue.getGroupId(),
                                                                        oSessionObject.getSessionId(),
                                                                        oFromDate.getTime(),
                                                                        oToDate.getTime());
                                            if ((hAdviceInfo != null) && (!hAdviceInfo.isEmpty()))
                                            {
                                                // Retrieves messages number
                                                Long lCount = (Long)hAdviceInfo.get("count");
                                                if (lCount != null)
                                                {
                                                    lNbAdvices = lCount;
                                                }
                                                // Retrieves last message date
                                                Long lDate = (Long)hAdviceInfo.get("datecreated");
                                                if (lDate != null)
                                                {
                                                    sLastDate = formater.format(
                                                                    new Date(lDate.longValue()));
                                                }
                                            }
                                            Element eRow = new Element("row");
                                            // Adds session label
                                            setXmlData(oSessionObject.getName(), "", eRow);
                                            // Adds group label
                                            setXmlData(oGroupValue.getLabel(), "color_level_3", eRow);
                                            // Adds empty cell
                                            setXmlData("", "color_level_3", eRow);
                                            // Adds empty cell
                                            setXmlData("", "color_level_3", eRow);
                                            // Adds number of messages
                                            setXmlData("" + lNbAdvices, "color_level_3", eRow);
                                            // Adds last message date
                                            setXmlData(sLastDate, "color_level_3", eRow);
                                            eBlock.addContent(eRow);
                                            // The same variable is reused for the group's members
                                            // once the direct trainees are done.
                                            aoUserValues = (UserValue[])hGroups.get(oGroupValue);
                                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                                            {
                                                UserValue oUserValue = null;
                                                String sCss = "";
                                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                {
                                                    if (iUserCount % 2 != 0)
                                                    {
                                                        sCss = "light_grey";
                                                    }
                                                    else
                                                    {
                                                        sCss = "";
                                                    }
                                                    oUserValue = aoUserValues[iUserCount];
                                                    if (oUserValue != null)
                                                    {
                                                        // Number of messages for each trainee
                                                        lNbAdvices = 0;
                                                        // Last sent message date
                                                        sLastDate = EMPTY_STRING;
                                                        // Retrieves message numbers for the user who
                                                        // received at least one message
                                                        hAdviceInfo = getAdviceStats(
                                                                          lTutorId,
                                                                          oUserValue.getId(),
                                                                          oSessionObject.getSessionId(),
                                                                          oGroupValue.getGroupId(),
                                                                          oFromDate.getTime(),
                                                                          oToDate.getTime());
                                                        if ((hAdviceInfo != null) && (!hAdviceInfo.isEmpty()))
                                                        {
                                                            // Retrieves message number
                                                            Long lCount = (Long)hAdviceInfo.get("count");
                                                            if (lCount != null)
                                                            {
                                                                lNbAdvices = lCount;
                                                            }
                                                            // Retrieves last message date
                                                            Long lDate = (Long)hAdviceInfo.get("datecreated");
                                                            if (lDate != null)
                                                            {
                                                                sLastDate = formater.format(
                                                                                new Date(lDate.longValue()));
                                                            }
                                                        }
                                                        // Increments total of messages sent by the session
                                                        lNbSessionAdvices += lNbAdvices;
                                                        Element eRow2 = new Element("row");
                                                        // Adds session name
                                                        setXmlData(oSessionObject.getName(), sCss, eRow2);
                                                        // Adds empty label (group label)
                                                        setXmlData("", sCss, eRow2);
                                                        // Adds trainees last name
                                                        setXmlData(oUserValue.getLastName(), sCss, eRow2);
                                                        // Adds trainees first name
                                                        setXmlData(oUserValue.getFirstName(), sCss, eRow2);
                                                        // Adds number of trainee messages
                                                        setXmlData("" + lNbAdvices, sCss, eRow2);
                                                        // Adds trainees last message date
                                                        setXmlData(sLastDate, sCss, eRow2);
                                                        eBlock.addContent(eRow2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // One block is written per group table, holding every group
                                    // row followed by its members.
                                    eSubtable.addContent(eBlock);
                                }
                            }
                        }
                        // Adds total number of messages for this session
                        lTotalNbAdvices += lNbSessionAdvices;
                        // Add session name
                        setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds total number of messages
                        setXmlHeading("" + lNbSessionAdvices, "color_level_2", eSubtable);
                        // Adds empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        eTable.addContent(eSubtable);
                    }
                }
            }
            // Adds total
            Element eSummary = new Element("summarytable");
            // The total row is always written, showing 0 when there are no sessions.
            eSummary.setAttribute("width", "16.6%");
            Element eSubtableSum = new Element("subtable");
            Element eBlock = new Element("block");
            Element eRow = new Element("row");
            // Adds line title for total
            setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds total number of messages sent
            setXmlData("" + lTotalNbAdvices, "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            eBlock.addContent(eRow);
            eSubtableSum.addContent(eBlock);
            eSummary.addContent(eSubtableSum);
            eTable.addContent(eSummary);
            eReport.addContent(eTable);
        }
        // If the tutor chose exercise results
        if (bExercise)
        {
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommoncorrectedexercises")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "12.5%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportexerciseresulttitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            
            // Adds columns description
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportsession")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportactivity")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbexercises")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportgroup")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineename")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reporttraineefirstname")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbexercisesrealised")), "purple", eTable);
            eTable = setXmlColumn(String.valueOf(oParameters.get("stats.reportnbexercisescorrected")), "purple", eTable);
            
            
            // Get activities
            // Initializes total of number of exercises realized
            int[] aiTotalExerciseInfo = {0, 0};
            
            // Activities and trainees come from two separate queries. A session is shown only if
            // it has activities.
            Hashtable hSessionAndActivitiesOrdered = getTutorSessionsAndActivities(lTutorId,
                    oFromDate.getTime(),
                    oToDate.getTime());
            Hashtable hSessionAndActivities  = (Hashtable)hSessionAndActivitiesOrdered.get("values");
            Vector vOrderedSessions = null;
            vOrderedSessions = (Vector)hSessionAndActivitiesOrdered.get("order");
            if (vOrderedSessions == null)
            {
                vOrderedSessions = new Vector();
            }
            // Get sessions' trainees
            Hashtable hSessionAndTraineesOrdered = getTutorSessionsAndTrainees(lTutorId,
                                                   oFromDate.getTime(),
                                                   oToDate.getTime());
            Hashtable hSessionAndTrainees  = (Hashtable)hSessionAndTraineesOrdered.get("values");
            
            if ((hSessionAndActivities != null) && (!hSessionAndActivities.isEmpty()))
            {
                SessionObject oSessionObject = null;
                // Returns an iterator for the ordered sessions of the hashtable
                Iterator oIterSession = vOrderedSessions.iterator();
                while (oIterSession.hasNext())
                {
                    oSessionObject = (SessionObject)oIterSession.next();
                    if ((oSessionObject != null) && (hSessionAndActivities.get(oSessionObject) != null))
                    {
                        Element eSubtable = new Element("subtable");
                        // Initializes total of number of activity exercises
                        int[] aiSessionExerciseInfo = {0, 0};
                        long lNbSessionExercises = 0;
                        StringBuffer sActivitiesBuf = new StringBuffer();
                        // Retrieves all activities of the session
                        ActivityObject[] aoActivityObjects = (ActivityObject[])hSessionAndActivities.get(oSessionObject);
                        if ((aoActivityObjects != null) && (aoActivityObjects.length > 0))
                        {
                            ActivityObject oActivityObject = null;
                            for (int iActivityCount = 0; iActivityCount < aoActivityObjects.length; iActivityCount++)
                            {
                                oActivityObject = aoActivityObjects[iActivityCount];
                                // Per-activity output is split into three blocks: the activity
                                // total, the direct trainees and the groups. They are added later
                                // in that order.
                                Element eBlockTrainees = new Element("block");
                                Element eBlock = new Element("block");
                                if (oActivityObject != null)
                                {
                                    Element eBlockFinal = new Element("block");
                                    // Initializes total of number of activity exercises
                                    int[] aiActivityExerciseInfo = {0, 0};
                                    StringBuffer sTraineesBuf = new StringBuffer();
                                    // Trainees of the sessions supervised by the tutor
                                    if ((hSessionAndTrainees != null) && (!hSessionAndTrainees.isEmpty()))
                                    {
                                        // Retrieves all the trainees of the session
                                        // (all users and all groups)
                                        ArrayList oTraineesAndGroups = (ArrayList)hSessionAndTrainees.get(oSessionObject);
                                        // Trainees occur on first place
                                        if ((oTraineesAndGroups != null) && (oTraineesAndGroups.size() > 0))
                                        {
                                            UserValue[] aoUserValues = null;
                                            try
                                            {
                                                aoUserValues = (UserValue[])oTraineesAndGroups.get(0);
                                            }
                                            catch (ClassCastException cce) { }
                                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                                            {
                                                int[] aiExerciseInfo = null;
                                                UserValue oUserValue = null;
                                                String sCss = "";
                                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                {
                                                    if (iUserCount % 2 != 0)
                                                    {
                                                        sCss = "light_grey";
                                                    }
                                                    else
                                                    {
                                                        sCss = "";
                                                    }
                                                    oUserValue = aoUserValues[iUserCount];
                                                    if (oUserValue != null)
                                                    {
                                                        // Get trainees' exercise information
                                                        aiExerciseInfo = getExerciseInfo(oActivityObject.getActivityId(),
                                                                         oUserValue.getId());
                                                        sTraineesBuf.append("<tr").append(sCss).append(">")
                                                        .append("<td height=\"20\" width=\"8%\">")
                                                        .append(oSessionObject.getName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">")
                                                        .append(oActivityObject.getName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getLastName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getFirstName()).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[0]).append("</td>")
                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[1]).append("</td>")
                                                        .append("</tr>");
                                                        // Builds element containing activities
                                                        // information of a trainee
                                                        Element eRow = new Element("row");
                                                        setXmlData(oSessionObject.getName(), sCss, eRow);
                                                        setXmlData(oActivityObject.getName(), sCss, eRow);
                                                        // Adds empty cell
                                                        setXmlData("", sCss, eRow);
                                                        // Adds empty cell
                                                        setXmlData("", sCss, eRow);
                                                        // Adds trainees last name
                                                        setXmlData(oUserValue.getLastName(), sCss, eRow);
                                                        // Adds trainees first name
                                                        setXmlData(oUserValue.getFirstName(), sCss, eRow);
                                                        // Adds number of results
                                                        setXmlData("" + aiExerciseInfo[0], sCss, eRow);
                                                        // Adds number of corrected results
                                                        setXmlData("" + aiExerciseInfo[1], sCss, eRow);
                                                        eBlockTrainees.addContent(eRow);
                                                        // Adds information on the number of results
                                                        // for the activity
                                                        aiActivityExerciseInfo[0] += aiExerciseInfo[0];
                                                        aiActivityExerciseInfo[1] += aiExerciseInfo[1];
                                                    }
                                                }
                                            }
                                            // Groups occur in second place
                                            for (int iCount = 1; iCount < oTraineesAndGroups.size(); iCount++)
                                            {
                                                // Reset on each pass, so a failed cast skips that
                                                // index instead of reusing the previous table.
                                                Hashtable hGroups = null;
                                                try
                                                {
                                                    hGroups = (Hashtable)oTraineesAndGroups.get(iCount);
                                                }
                                                catch (ClassCastException cce) { }
                                                if ((hGroups != null) && (!hGroups.isEmpty()))
                                                {
                                                    // Retrieves UserValue table which belongs to
                                                    // each group
                                                    GroupValue oGroupValue = null;
                                                    Hashtable oHashGroup2 = null;
                                                    Enumeration enumGroups = hGroups.keys();
                                                    while (enumGroups.hasMoreElements())
                                                    {
                                                        oGroupValue = (GroupValue)enumGroups.nextElement();
                                                        if (oGroupValue != null)
                                                        {
                                                            Vector vTrainees = new Vector();
                                                            StringBuffer sGroupTraineesBuf = new StringBuffer();
                                                            // Initializes total number exercises
                                                            int[] aiGroupExerciseInfo = {0, 0};
                                                            aoUserValues = (UserValue[])hGroups.get(oGroupValue);
                                                            if ((aoUserValues != null) && (aoUserValues.length > 0))
                                                            {
                                                                UserValue oUserValue = null;
                                                                String sCss = "";
                                                                int[] aiExerciseInfo = null;
                                                                for (int iUserCount = 0; iUserCount < aoUserValues.length; iUserCount++)
                                                                {
                                                                    if (iUserCount % 2 != 0)
                                                                    {
                                                                        sCss = "light_grey";
                                                                    }
                                                                    else
                                                                    {
                                                                        sCss = "";
                                                                    }
                                                                    oUserValue = aoUserValues[iUserCount];
                                                                    if (oUserValue != null)
                                                                    {
                                                                        // Get trainees exercise information
                                                                        aiExerciseInfo = getExerciseInfo(
                                                                                             oActivityObject.getActivityId(),
                                                                                             oUserValue.getId());
                                                                        sGroupTraineesBuf.append("<tr") .append(sCss).append(">")
                                                                        .append("<td height=\"20\" width=\"8%\">")
                                                                        .append(oSessionObject.getName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">")
                                                                        .append(oActivityObject.getName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append("&nbsp;").append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getLastName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(oUserValue.getFirstName()).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[0]).append("</td>")
                                                                        .append("<td height=\"20\" width=\"8%\">").append(aiExerciseInfo[1]).append("</td>")
                                                                        .append("</tr>");
                                                                        // Builds element containing exercise
                                                                        // information of a trainee
                                                                        Element eRow = new Element("row");
                                                                        setXmlData(
                                                                            oSessionObject.getName(),
                                                                            sCss, eRow);
                                                                        setXmlData(
                                                                            oActivityObject.getName(),
                                                                            sCss, eRow);
                                                                        // Adds an empty cell
                                                                        setXmlData("", sCss, eRow);
                                                                        // Adds an empty cell
                                                                        setXmlData("", sCss, eRow);
                                                                        // Adds last name of trainee
                                                                        setXmlData(
                                                                            oUserValue.getLastName(),
                                                                            sCss, eRow);
                                                                        // Adds first name of trainee
                                                                        setXmlData(
                                                                            oUserValue.getFirstName(),
                                                                            sCss, eRow);
                                                                        // Adds number of realised exercises
                                                                        setXmlData(
                                                                            "" + aiExerciseInfo[0],
                                                                            sCss, eRow);
                                                                        // Adds number of corrected exercises
                                                                        setXmlData(
                                                                            "" + aiExerciseInfo[1],
                                                                            sCss, eRow);
                                                                        // Member rows are held back so the group's summary
                                                                        // row, which needs their sums, can be written before
                                                                        // them.
                                                                        vTrainees.add(eRow);
                                                                        // Adds information on number of
                                                                        // exercises for the group
                                                                        aiGroupExerciseInfo[0] += aiExerciseInfo[0];
                                                                        aiGroupExerciseInfo[1] += aiExerciseInfo[1];
                                                                    }
                                                                }
                                                            }
                                                            sTraineesBuf.append("<tr>")
                                                            .append("<td width=\"8%\" height=\"20\">")
                                                            .append(oSessionObject.getName()).append("</td>")
                                                            .append("<td width=\"8%\" height=\"20\">")
                                                            .append(oActivityObject.getName()).append("</td>")
                                                            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">")
                                                            .append(oGroupValue.getLabel()).append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">").append("&nbsp;").append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">").append("&nbsp;").append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">")
                                                            .append(aiGroupExerciseInfo[0]).append("</td>")
                                                            .append("<td height=\"20\" class=\"color_level_4\">")
                                                            .append(aiGroupExerciseInfo[1]).append("</td>")
                                                            .append("</tr>")
                                                            .append(sGroupTraineesBuf.toString());
                                                            // Builds element containing exercise
                                                            // information for the group
                                                            Element eRow = new Element("row");
                                                            setXmlData(
                                                                oSessionObject.getName(),
                                                                "", eRow);
                                                            setXmlData(
                                                                oActivityObject.getName(),
                                                                "", eRow);
                                                            // Adds an empty cell
                                                            setXmlData("", "", eRow);
                                                            // Adds group label
                                                            setXmlData(
                                                                oGroupValue.getLabel(),
                                                                "color_level_4", eRow);
                                                            // Adds an empty cell
                                                            setXmlData("", "color_level_4", eRow);
                                                            // Adds an empty cell
                                                            setXmlData("", "color_level_4", eRow);
                                                            // Adds number of realised exercises
                                                            setXmlData("" + aiGroupExerciseInfo[0],
                                                                       "color_level_4", eRow);
                                                            // Adds number of corrected exercises
                                                            setXmlData("" + aiGroupExerciseInfo[1],
                                                                       "color_level_4", eRow);
                                                            // The group summary is added first, then its
                                                            // buffered members.
                                                            eBlock.addContent(eRow);
                                                            Iterator oIter = vTrainees.iterator();
                                                            while(oIter.hasNext())
                                                            {
                                                                Element oElement = (Element)oIter.next();
                                                                eBlock.addContent(oElement);
                                                            }
                                                            // Adds information on number of
                                                            // exercises for the group
                                                            aiActivityExerciseInfo[0] += aiGroupExerciseInfo[0];
                                                            aiActivityExerciseInfo[1] += aiGroupExerciseInfo[1];
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Retrieves number of exercises for each activity
                                    long lNbActivityExercises = getNbOfExercises(
                                                                    oActivityObject.getActivityId());
                                    // Total for activity
                                    sActivitiesBuf.append("<tr>")
                                    .append("<td height=\"20\" width=\"8%\">").append(oSessionObject.getName()).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">")
                                    .append(oActivityObject.getName()).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append(lNbActivityExercises).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append("&nbsp;").append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append("&nbsp;").append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append("&nbsp;").append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append(
                                        aiActivityExerciseInfo[0]).append("</td>")
                                    .append("<td height=\"20\" width=\"8%\" class=\"color_level_3\">").append(
                                        aiActivityExerciseInfo[1]).append("</td>")
                                    .append("</tr>")
                                    .append(sTraineesBuf.toString());
                                    // Builds element containing exercise
                                    // information for the activity
                                    Element eRow = new Element("row");
                                    setXmlData(oSessionObject.getName(), "", eRow);
                                    setXmlData(oActivityObject.getName(),
                                               "color_level_3", eRow);
                                    // Adds number of exercises of the activity
                                    setXmlData("" + lNbActivityExercises,
                                               "color_level_3", eRow);
                                    // Adds an empty cell
                                    setXmlData("", "color_level_3", eRow);
                                    // Adds an empty cell
                                    setXmlData("", "color_level_3", eRow);
                                    // Adds an empty cell
                                    setXmlData("", "color_level_3", eRow);
                                    // Adds number of realised exercises
                                    setXmlData("" + aiActivityExerciseInfo[0],
                                               "color_level_3", eRow);
                                    // Adds number of corrected exercises
                                    setXmlData("" + aiActivityExerciseInfo[1],
                                               "color_level_3", eRow);
                                    eBlockFinal.addContent(eRow);
                                    // Block order within the subtable is activity total, then
                                    // direct trainees, then groups.
                                    eSubtable.addContent(eBlockFinal);
                                    eSubtable.addContent(eBlockTrainees);
                                    eSubtable.addContent(eBlock);
                                    // Increments total for session
                                    aiSessionExerciseInfo[0] += aiActivityExerciseInfo[0];
                                    aiSessionExerciseInfo[1] += aiActivityExerciseInfo[1];
                                    // The session exercise count sums the counts of its non-null
                                    // activities.
                                    lNbSessionExercises += lNbActivityExercises;
                                } // Ends if oActivityObject
                            } // Ends for
                        } // Ends if
                        // Builds element containing exercise
                        // information for the session
                        // Add session name
                        setXmlHeading(oSessionObject.getName(), "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds number of exercises of the session
                        setXmlHeading("" + lNbSessionExercises, "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds an empty cell
                        setXmlHeading("", "color_level_2", eSubtable);
                        // Adds number of realised exercises
                        setXmlHeading("" + aiSessionExerciseInfo[0], "color_level_2", eSubtable);
                        // Adds number of corrected exercises
                        setXmlHeading("" + aiSessionExerciseInfo[1], "color_level_2", eSubtable);
                        // Every session with activities gets a subtable, even if all its
                        // activities were null.
                        eTable.addContent(eSubtable);
                        // Increments overall total
                        aiTotalExerciseInfo[0] += aiSessionExerciseInfo[0];
                        aiTotalExerciseInfo[1] += aiSessionExerciseInfo[1];
                    } // Ends if oSessionObject
                } // Ends while
            } // Ends if hSessionAndActivities
            sReportContent.append("<tr>")
            .append("<td height=\"20\" colspan=\"8\">")
            .append("&nbsp;").append("</td>")
            .append("</tr>");
            sReportContent.append("<tr class=\"purple\">")
            .append("<td height=\"20\">")
            .append("<span class=\"txt_black_bold\">")
            .append(String.valueOf(oParameters.get("stats.reporttotal"))).append("</span>")
            .append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">")
            .append("<span class=\"txt_black_bold\">").append(aiTotalExerciseInfo[0]).append("</span>")
            .append("</td>")
            .append("<td height=\"20\">")
            .append("<span class=\"txt_black_bold\">").append(aiTotalExerciseInfo[1]).append("</span>")
            .append("</td>")
            .append("</tr>")
            .append("</table>")
            .append("</td>")
            .append("</tr>");
            // Adds total
            Element eSummaryTable = new Element("summarytable");
            eSummaryTable.setAttribute("width", "12.5%");
            Element eSubtable = new Element("subtable");
            Element eBlock = new Element("block");
            Element eRow = new Element("row");
            // Adds line title for total
            setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds an empty cell
            setXmlData("", "purple", eRow);
            // Adds number of realised exercises
            setXmlData("" + aiTotalExerciseInfo[0], "purple", eRow);
            // Adds number of corrected exercises
            setXmlData("" + aiTotalExerciseInfo[1], "purple", eRow);
            eBlock.addContent(eRow);
            eSubtable.addContent(eBlock);
            eSummaryTable.addContent(eSubtable);
            eTable.addContent(eSummaryTable);
            // Adds everything
            eReport.addContent(eTable);
        }
        // If the tutor chose to list forums
        if (bForum)
        {
            sReportContent.append("<tr>")
            .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
            .append("<span class=\"title_chapter\"><a name=\"forums\"></a></span>")
            .append("</td>")
            .append("</tr>")
            .append("<tr>")
            .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
            .append(" <hr noshade size=\"1\"> ").append("</td>")
            .append("</tr>")
            .append("<tr>") .append(
                "<td height=\"20\" align=\"left\" width=\"10\"> ") .append(
                    "<table width=\"10\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"10\" class=\"orange_square\">") .append(
                        "<tr><td></td></tr></table></td>")
            .append("<td height=\"20\" align=\"left\" width=\"913\">")
            .append("<span class=\"title_chapter\">")
            .append(String.valueOf(oParameters.get("stats.reportcommonforums"))).append("</span>")
            .append("</td>")
            .append("<td height=\"20\" align=\"right\" width=\"296\">") .append(
                "<a href=\"#\">") .append(
                    String.valueOf(oParameters.get("stats.reportcommontop"))).append("</a>") .append(
                                        "</td>") .append(
                                            "</tr>") .append(
                                                "<tr>")
            .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
            .append("&nbsp;") .append("</td>") .append(
                "</tr>") .append(
                    "<tr>") .append(
                        "<td align=\"center\" colspan=\"3\">")
            .append(
                "<table width=\"90%\" border=\"1\" cellspacing=\"0\" cellpadding=\"3\" bordercolor=\"1c248a\">")
            .append("<tr class=\"light_purple\" align=\"center\" >")
            .append("<td height=\"20\" colspan=\"5\"><span class=\"txt_blue_bold\">")
            .append(String.valueOf(oParameters.get("stats.reportforumtitle")))
            .append(formater.format(oFromDate))
            .append(String.valueOf(oParameters.get("stats.reportandthe")))
            .append(formater.format(oToDate))
            .append("</span></td>") .append("</tr>")
            .append("<tr class=\"purple\">")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportforum")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportforumnbmsg")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportlastaccessdate")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportnbaccess")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\" width=\"18%\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reportforumnbmsgsent")))
            .append("</span>")
            .append("</td>")
            .append("</tr>");
            // Adds the table
            Element eTable = new Element("table");
            eTable.setAttribute("top", String.valueOf(oParameters.get("stats.reportcommontop")));
            eTable.setAttribute("type", String.valueOf(oParameters.get("stats.reportcommonforums")));
            eTable.setAttribute("style", "light_purple");
            eTable.setAttribute("width", "20.0%");
            // Adds a title
            eTable.setAttribute("title", String.valueOf(oParameters.get("stats.reportforumtitle")) +
                                formater.format(oFromDate) + String.valueOf(oParameters.get("stats.reportandthe")) +
                                formater.format(oToDate));
            // Adds columns description
            setXmlColumn(String.valueOf(oParameters.get("stats.reportforum")), "purple", eTable);
            setXmlColumn(String.valueOf(oParameters.get("stats.reportforumnbmsg")), "purple", eTable);
            
            setXmlColumn(String.valueOf(oParameters.get("stats.reportlastaccessdate")), "purple", eTable);
            setXmlColumn(String.valueOf(oParameters.get("stats.reportnbaccess")), "purple", eTable);
            setXmlColumn(String.valueOf(oParameters.get("stats.reportforumnbmsgsent")), "purple", eTable);
            
            // Initializes total
            int[] aiTotalForumInfo = {0, 0};
            // Retrieves forums
            ArrayList oForums = getForums(lTutorId,
                                          3,
                                          oFromDate.getTime(),
                                          oToDate.getTime());
            // A null forum list leaves the table with only its column headers and a zero total.
            if (oForums != null)
            {
                String sCss = "";
                ForumObject oForumObject = null;
                String[] asForumInfo = null;
                Element eSubtable = new Element("subtable");
                Element eBlock = new Element("block");
                for (int iForumCount = 0; iForumCount < oForums.size(); iForumCount++)
                {
                    if (iForumCount % 2 != 0)
                    {
                        sCss = "light_grey";
                    }
                    else
                    {
                        sCss = "";
                    }
                    // Striping is decided before the null check, so a null forum leaves a gap in
                    // the alternation.
                    oForumObject = (ForumObject)oForums.get(iForumCount);
                    if (oForumObject != null)
                    {
                        // Retrieves forum information
                        asForumInfo = getForumInfo(oForumObject.getForumid(), lTutorId, formater,
                                                   oFromDate.getTime(), oToDate.getTime());
                        sReportContent.append("<tr").append(sCss).append(">")
                        .append("<td height=\"20\" width=\"18%\">").append(oForumObject.getForumtitle()).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(getTotalNbOfForumMessages(oForumObject.getForumid())).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(asForumInfo[0]).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(asForumInfo[1]).append("</td>")
                        .append("<td height=\"20\" width=\"18%\">").append(asForumInfo[2]).append("</td>")
                        .append("</tr>");
                        // Build element containing tutored forums
                        // Builds root element for the forum
                        Element eRow = new Element("row");
                        // Adds forum title
                        setXmlData(oForumObject.getForumtitle(), sCss, eRow);
                        // Adds number of messages
                        setXmlData(
                            "" + getTotalNbOfForumMessages(oForumObject.getForumid()), sCss, eRow);
                        // Adds last message date
                        setXmlData(asForumInfo[0], sCss, eRow);
                        // Adds access number
                        setXmlData(asForumInfo[1], sCss, eRow);
                        // Adds number of messages sent
                        setXmlData(asForumInfo[2], sCss, eRow);
                        eBlock.addContent(eRow);
                        
                        // Access and message counts are parsed back from strings. A value that is
                        // not numeric is still displayed but left out of the totals.
                        try
                        {
                            // Increments total of forum accesses
                            aiTotalForumInfo[0] += Integer.parseInt(asForumInfo[1]);
                            // Increments total number of messages sent
                            aiTotalForumInfo[1] += Integer.parseInt(asForumInfo[2]);
                        }
                        catch (NumberFormatException nfe) { }
                    }
                }
                eSubtable.addContent(eBlock);
                eTable.addContent(eSubtable);
            }
            // Finishes table with total number of messages
            sReportContent.append("<tr>")
            .append("<td height=\"20\" colspan=\"5\">")
            .append("&nbsp;").append("</td>")
            .append("</tr>");
            // Builds tutored forum element for total number message field
            sReportContent.append("<tr class=\"purple\">")
            .append("<td height=\"20\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    String.valueOf(oParameters.get("stats.reporttotal")))
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">").append("&nbsp;").append("</td>")
            .append("<td height=\"20\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    aiTotalForumInfo[0])
            .append("</span>")
            .append("</td>")
            .append("<td height=\"20\">") .append(
                "<span class=\"txt_black_bold\">") .append(
                    aiTotalForumInfo[1])
            .append("</span>")
            .append("</td>")
            .append("</tr>")
            .append("</table>")
            .append("</td>")
            .append("</tr>");
            // Adds total
            Element eSummaryTable = new Element("summmarytable");
            eSummaryTable.setAttribute("width", "20.0%");
            Element eBlockSum = new Element("block");
            Element eSubtableSum = new Element("subtable");
            Element eRow = new Element("row");
            // Adds line title for total
            setXmlData(String.valueOf(oParameters.get("stats.reporttotal")), "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds empty cell
            setXmlData("", "purple", eRow);
            // Adds total of accesses
            setXmlData("" + aiTotalForumInfo[0], "purple", eRow);
            // Adds total of messages
            setXmlData("" + aiTotalForumInfo[1], "purple", eRow);
            eBlockSum.addContent(eRow);
            eSubtableSum.addContent(eBlockSum);
            // The total row's subtable is added straight to the table.
            eTable.addContent(eSubtableSum);
            eReport.addContent(eTable);
        }
        sReportContent.append("<tr>")
        .append("<td height=\"20\" align=\"center\" colspan=\"3\">")
        .append("&nbsp;") .append("</td>")
        .append("</tr>")
        .append("<tr>") .append(
            "<td height=\"20\" align=\"center\" colspan=\"3\">") .append("<hr noshade size=\"1\">") .append("</td>")
        .append("</tr>")
        .append("</table>") .append("<p><br></p>")
        .append("</body>")
        .append("</html>");
        
        // Only the eReport tree is serialized. That XML string is the return value.
        Document docReturn = new Document();
        docReturn.setRootElement(eReport);
        //Initialize return value
        String sXmlOutput = "";
        sXmlOutput = XmlToString(docReturn);
        
        return sXmlOutput;
    }
    
}
