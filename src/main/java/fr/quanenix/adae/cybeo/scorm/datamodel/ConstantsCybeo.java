/*
 * Shared constants for the SCORM runtime: integer codes for a lesson status, dotted data-model key
 * strings under the cybeo and cmi prefixes, two entry values, three percentage levels and one
 * asset-type value. Any class that implements this interface can use the names unqualified.
 */
package fr.quanenix.adae.cybeo.scorm.datamodel;

public interface ConstantsCybeo {
	/**
     * Status du SCO de type LESSON_STATUS correspond a consulte par l'apprenant
     * Il est utilise dans l'attribut cybeo.core.lesson_status.
     */
    public final static int CYBEO_CORE_LESSON__STATUS_BROWSED   			= 1;
    /**
     * Together with PASSED further down, the status codes take each value from 0 to 5 exactly
     * once. They are declared out of numeric order, so a new code must be checked against all six.
     */
    public final static int CYBEO_CORE_LESSON__STATUS_COMPLETED 			= 4;
    public final static int CYBEO_CORE_LESSON__STATUS_INCOMPLETE            = 2;
    public final static int CYBEO_CORE_LESSON__STATUS_FAILED                = 3;
    public final static int CYBEO_CORE_LESSON__STATUS_NOT__ATTEMPTED    	= 0;

    /**
     * Clé utilisée pour les données modifiées.
     */
    public final static String CYBEO_LAST_ACCESS 				= "cybeo.lastaccess";
    public final static String CYBEO_CORE_LESSON__STATUS 		= "cybeo.core.lesson_status";
    public final static String CYBEO_CORE_TOTAL__TIME 			= "cybeo.core.total_time";
    public final static String CYBEO_ASSET_TYPE 				= "cybeo.asset.type";
    /**
     * From here the keys use the cmi prefix of the SCORM 1.2 data model instead of the cybeo
     * prefix.
     */
    public final static String CMI_CORE_SESSION__TIME           = "cmi.core.session_time";
	public final static String CMI_CORE_EXIT                    = "cmi.core.exit";
	public final static String CMI_CORE_ENTRY                   = "cmi.core.entry";
	/**
	 * Unlike the surrounding constants, these two hold plain values rather than dotted keys.
	 */
	public final static String CMI_CORE_ENTRY_SUSPEND           = "suspend";
	public final static String CMI_CORE_ENTRY_RESUME            = "resume";
    public final static String CMI_CORE_LESSON__STATUS 			= "cmi.core.lesson_status";
    /**
     * Percentage levels 75, 25 and 0, paired by name with the completed, incomplete and
     * not-attempted statuses.
     */
    public final static int PERCENT_COMPLETED					= 75;
    public final static int PERCENT_INCOMPLETE					= 25;
    public final static int PERCENT_NOT__ATTEMPTED				= 0;    
    
    /**
     * Valeurs pour cmi.core.lesson_status
     */
    public final static String CMI_CORE_LESSON_STATUS_NOT_ATTEMPTED 	    = "not attempted";
    public final static String CMI_CORE_LESSON_STATUS_INCOMPLETE            = "incomplete";
    public final static int CYBEO_CORE_LESSON__STATUS_PASSED    			= 5;
    
    // Autres attributs du datamodel pour le preload/postload
    public final static String CMI__VERSION                                 = "cmi._version";
    public final static String CMI_CORE_STUDENT__NAME                       = "cmi.core.student_name";
    public final static String CMI_CORE_STUDENT__ID                    		= "cmi.core.student_id";
    public final static String CMI_CORE_CREDIT                    			= "cmi.core.credit";
    public final static String CMI_CORE_TOTAL__TIME							= "cmi.core.total_time";
    public final static String CMI_LAUNCH__DATA								= "cmi.launch_data";
    
    public final static String CMI_CORE_SCORE__RAW							= "cmi.core.score.raw";
    
    public final static String CYBEO_ASSET_TYPE_EXERCISE					= "exercise";
}
