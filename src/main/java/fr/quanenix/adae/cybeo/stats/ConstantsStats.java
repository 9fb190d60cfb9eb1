/*
 * Holds the shared constants of the statistics reports: parameter names, locale codes, the three
 * report kinds, page numbers within each kind, output format names and a change flag. Page numbers
 * restart at 1 for every report kind, so a page number means something only together with
 * TRAINEE_REPORT, GROUP_REPORT or TUTOR_REPORT. For example, 5 is connection details for both
 * trainee and tutor reports, but average time details for group reports.
 */
package fr.quanenix.adae.cybeo.stats;

public interface ConstantsStats {

	public static final String USERID = "userid";
	public static final String LOCALE = "locale";
	public static final String GROUPID = "groupid";
	
	/**
	 * Locale strings in language_COUNTRY form, the same shape java.util.Locale.toString()
	 * produces.
	 */
	public static final String LOCALE_EN = "en_GB";
	public static final String LOCALE_FR = "fr_FR";
	public static final String LOCALE_DE = "de_DE";
	
	/** possible reports */
	public static final int TRAINEE_REPORT = 1;
	public static final int GROUP_REPORT = 2;
	public static final int TUTOR_REPORT = 3;

	/** list of pages and for reports TRAINEE_REPORT */
	public static final int REPORT_TRAINEE_LIST_OF_ELEMENTS = 1;
	public static final int REPORT_TRAINEE_LIST_OF_TOOLS = 2;
	public static final int REPORT_TRAINEE_LIST_OF_GROUPS = 3;
	public static final int REPORT_TRAINEE_PROFIL = 4;
	public static final int REPORT_TRAINEE_CONNECTION_DETAILS = 5;
	public static final int REPORT_TRAINEE_TIME_DETAILS = 6;
	public static final int REPORT_TRAINEE_EXERCISE_DETAILS = 7;
	public static final int REPORT_TRAINEE_FORUM = 8;
	public static final int REPORT_TRAINEE_CHAT = 9;
	public static final int REPORT_TRAINEE_EXERCISE_QUIZ = 10;
	public static final int REPORT_TRAINEE_EXERCISE_CASESTUDY = 11;
	public static final int REPORT_TRAINEE_EXERCISE_SCORM = 12;
	public static final int REPORT_TRAINEE_TIME_CURSUS = 13;
	public static final int REPORT_TRAINEE_TIME_SESSION = 14;
	public static final int REPORT_TRAINEE_TIME_ACTIVITY = 15;
	
	/**
	 * Lists eight of the fifteen trainee pages, in this order rather than numeric order: 1, 2, 3,
	 * 4, 5, 7, 9, then 6; pages 8 and 10 to 15 are not in it.
	 */
	public static final int REPORT_FOR_TRAINEES[] = { REPORT_TRAINEE_LIST_OF_ELEMENTS, REPORT_TRAINEE_LIST_OF_TOOLS, REPORT_TRAINEE_LIST_OF_GROUPS,
			REPORT_TRAINEE_PROFIL, REPORT_TRAINEE_CONNECTION_DETAILS, REPORT_TRAINEE_EXERCISE_DETAILS, REPORT_TRAINEE_CHAT,
			REPORT_TRAINEE_TIME_DETAILS };
	
	/** list of pages and for reports GROUP_REPORT */
	public static final int REPORT_GROUP_LIST_OF_USERS = 1;
	public static final int REPORT_GROUP_LIST_OF_SESSION = 2;
	public static final int REPORT_GROUP_CONNECTION_DETAILS = 3;
	public static final int REPORT_GROUP_TIME_DETAILS = 4;
	public static final int REPORT_GROUP_AVERAGE_TIME_DETAILS = 5;
	public static final int REPORT_GROUP_CHAT = 6;
	public static final int REPORT_GROUP_EXERCISE_QUIZ = 7;
	public static final int REPORT_GROUP_EXERCISE_CASESTUDY = 8;
	public static final int REPORT_GROUP_EXERCISE_SCORM = 9;
	public static final int REPORT_GROUP_FORUM = 10;
	
	/**
	 * Holds the first six group pages, 1 to 6 in order; pages 7 to 10 are left out.
	 */
	public static final int REPORT_FOR_GROUP[] = { REPORT_GROUP_LIST_OF_USERS, REPORT_GROUP_LIST_OF_SESSION, REPORT_GROUP_CONNECTION_DETAILS,
			REPORT_GROUP_TIME_DETAILS, REPORT_GROUP_AVERAGE_TIME_DETAILS, REPORT_GROUP_CHAT };

	/** list of pages and for reports TUTOR_REPORT */
	public static final int REPORT_TUTOR_LIST_OF_SESSIONS = 1;
	/**
	 * Tutor pages run from 1 to 16 and, unlike the other two kinds, have no matching array here.
	 */
	public static final int REPORT_TUTOR_LIST_OF_TRAINEES = 2;
	public static final int REPORT_TUTOR_LIST_OF_GROUPS = 3;
	public static final int REPORT_TUTOR_LIST_OF_ACTIVITIES = 4;
	public static final int REPORT_TUTOR_CONNECTION_DETAILS = 5;
	public static final int REPORT_TUTOR_TIME_DETAILS = 6;
	public static final int REPORT_TUTOR_ADVICE_SENT_DETAILS = 7;
	public static final int REPORT_TUTOR_CORRECTED_EXERCISE_DETAILS = 8;
	public static final int REPORT_TUTOR_CHAT = 9;
	public static final int REPORT_TUTOR_FORUM = 10;
	public static final int REPORT_TUTOR_TIME_CURSUS = 11;
	public static final int REPORT_TUTOR_TIME_SESSION = 12;
	public static final int REPORT_TUTOR_TIME_ACTIVITY = 13;
	public static final int REPORT_TUTOR_EXERCISE_CURSUS = 14;
	public static final int REPORT_TUTOR_EXERCISE_SESSION = 15;
	public static final int REPORT_TUTOR_EXERCISE_ACTIVITY = 16;

	public static final String FORMAT_PDF = "pdf";
	public static final String FORMAT_CSV = "csv";
	public static final String FORMAT_XLS = "xls";
	public static final String FORMAT_HTML= "html";
	public static final String FORMAT_XML = "xml";
	
	/** Change status */
	public static final int REPORT_CONTENT_STATUS_CHANGED=1;
	/**
	 * Two distinct status values, 1 for changed content and 2 for unchanged, so zero matches
	 * neither.
	 */
	public static final int REPORT_CONTENT_STATUS_SAME=2;
}
