/*
 * Holds the parameters of one statistics-report job and converts them to and from the scheduler's
 * tasks-list form. One constructor parses a user-data string by reading named attributes of its
 * first item. The other takes the values directly and builds the tasks list with populateTasklist.
 * The attribute names and type labels written there must match those read back in the parsing
 * constructor, and the report options travel as a comma-separated string. Both paths ask for the
 * task to be erased once finished.
 */
package fr.quanenix.adae.cybeo.stats.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

import java.util.Date;
import java.util.StringTokenizer;

public final class CalculateStatsData extends UserData {

	/**
	 * Names the task object the scheduler calls; populateTasklist pairs it with the method name
	 * executeNextItem.
	 */
	String sMBeanName = "cybeo:type=schedulable,name=CalculateStatsTask";

	long m_lUserId;

	long m_lUserRole;

	long m_lDomainId;

	String m_sTraineeOrGroupId;

	String m_sLocale;

	String m_sFormat;

	String m_sContextPath;

	Date m_oFromDate;

	Date m_oToDate;

	int m_iReportType;

	int[] m_aiReportOptions;

	public CalculateStatsData(String sUserData) throws Exception {
		super(sUserData);

		// Only item 0 is read, matching the single item populateTasklist adds.
		getAttributesForItem(0);
		// Each cast throws ClassCastException if the attribute value does not arrive as the
		// expected boxed type, which aborts construction.
		m_lUserId = ((Long) getAttributeFromName("userid")).longValue();
		m_lUserRole = ((Long) getAttributeFromName("userrole")).longValue();
		m_lDomainId = ((Long) getAttributeFromName("domainid")).longValue();
		m_sTraineeOrGroupId = (String) getAttributeFromName("traineeorgroupid");
		m_sLocale = (String) getAttributeFromName("locale");
		m_sFormat = (String) getAttributeFromName("format");
		m_sContextPath = (String) getAttributeFromName("contextpath");
		// Dates travel as epoch milliseconds, written with getTime() in populateTasklist.
		m_oFromDate = new Date(((Long) getAttributeFromName("fromdate"))
				.longValue());
		m_oToDate = new Date(((Long) getAttributeFromName("todate"))
				.longValue());
		m_iReportType = ((Integer) getAttributeFromName("reporttype"))
				.intValue();
		m_aiReportOptions = getReportOptions((String) getAttributeFromName("reportoptions"));

		bErase_On_Completion = true;
	}

	public CalculateStatsData(long lUserId, long lUserRole, long lDomainId,
			String sTraineeOrGroupId, String sLocale, String sFormat,
			Date oFromDate, Date oToDate, int iReportType,
			int[] aiReportOptions, String sContextPath) {
		super();
		m_lUserId = lUserId;
		m_lUserRole = lUserRole;
		m_lDomainId = lDomainId;
		m_sTraineeOrGroupId = sTraineeOrGroupId;
		m_sLocale = sLocale;
		m_sFormat = sFormat;
		m_sContextPath = sContextPath;
		m_oFromDate = oFromDate;
		m_oToDate = oToDate;
		m_iReportType = iReportType;
		m_aiReportOptions = aiReportOptions;

		bErase_On_Completion = true;

		// Must come last, since it reads every field set above.
		populateTasklist();
	}

	public void populateTasklist() {
		Taskslist oTaskslist = new Taskslist();
		Mbean mbean = new Mbean();
		mbean.setObjectname(sMBeanName);
		oTaskslist.setMbean(mbean);
		Item oItem = new Item();
		oItem.setMethodname("executeNextItem");
		oItem.setResult(getResults());
		// A null from or to date makes getTime() throw NullPointerException while this array is
		// built.
		Attribute[] attributes = {
				createNewAttribute("userid", String.valueOf(m_lUserId), "long"),
				createNewAttribute("userrole", String.valueOf(m_lUserRole),
						"long"),
				createNewAttribute("domainid", String.valueOf(m_lDomainId),
						"long"),
				createNewAttribute("traineeorgroupid", m_sTraineeOrGroupId,
						"String"),
				createNewAttribute("locale", m_sLocale, "String"),
				createNewAttribute("format", m_sFormat, "String"),
				createNewAttribute("contextpath", m_sContextPath, "String"),
				createNewAttribute("fromdate", String.valueOf(m_oFromDate
						.getTime()), "long"),
				createNewAttribute("todate",
						String.valueOf(m_oToDate.getTime()), "long"),
				createNewAttribute("reporttype",
						String.valueOf(m_iReportType), "int"),
				createNewAttribute("reportoptions",
						String.valueOf(getReportOptions(m_aiReportOptions)),
						"String") };
		oItem.setAttribute(attributes);
		oTaskslist.setStatus("Not Started");
		oTaskslist.setResults("statsreport");
		oTaskslist.addItem(oItem);
		setTasksList(oTaskslist);
	}

	public long getUserId() {
		return m_lUserId;
	}

	public boolean getEraseStatus() {
		return bErase_On_Completion;
	}

	public long getUserRole() {
		return m_lUserRole;
	}

	public long getDomainId() {
		return m_lDomainId;
	}

	public String getTraineeOrGroupId() {
		return m_sTraineeOrGroupId;
	}

	public String getLocale() {
		return m_sLocale;
	}

	public String getFormat() {
		return m_sFormat;
	}

	public String getContextPath() {
		return m_sContextPath;
	}

	public Date getFromDate() {
		return m_oFromDate;
	}

	public Date getToDate() {
		return m_oToDate;
	}

	public int getReportType() {
		return m_iReportType;
	}

	public int[] getReportOptions() {
		return m_aiReportOptions;
	}

	private String getReportOptions(int aiReportOptions[]) {
		StringBuffer sReportOptions = new StringBuffer();

		// build the comma-separated list
		if (aiReportOptions != null && aiReportOptions.length > 0) {
			// For {3, 7, 12} this yields "3,7,12,", and the trailing comma is then dropped; null
			// or empty input gives an empty string.
			for (int iCount = 0; iCount < aiReportOptions.length; iCount++) {
				sReportOptions.append(aiReportOptions[iCount]).append(',');
			}

			sReportOptions
					.deleteCharAt(sReportOptions.length() - 1);
		}
		return sReportOptions.toString();
	}

	/**
	 * Parse a comma-separated list of report options.
	 */
	private int[] getReportOptions(String sReportOptions) {
		// Stays null when the string has no tokens, so an empty options array written out as "" is
		// read back as null.
		int[] aiReportOptions = null;

		// split list to retrieve option values
		StringTokenizer oToken = new StringTokenizer(sReportOptions, ",");
		if (oToken.countTokens() > 0) {
			aiReportOptions = new int[oToken.countTokens()];

			// extract option values from list
			int iCount = 0;
			while (oToken.hasMoreTokens()) {
				try {
					// The index is advanced before parsing, so an unparsable token leaves a 0 in
					// its slot: "3,x,5" gives {3, 0, 5}. Empty fields such as those in "1,,2" are
					// skipped by the tokenizer, giving {1, 2}.
					aiReportOptions[iCount++] = Integer.parseInt(oToken
							.nextToken());
				} catch (NumberFormatException nfe) {
					// ignore
				}
			}
		}

		return aiReportOptions;
	}
}
