package fr.quanenix.adae.cybeo.common;

/**
 * 
 * Constantes communes à l'ensemble de l'applicaion "Cybeo"
 *
 */
public interface ConstantsCommon {
	
	/**
     * applicative version 
     */
	final String VERSION_NUMBER = "1.06.004";
	
	/**
     * applicative name 
     */
	final String APPLICATION_NAME_CYBEO = "cybeo2"; 
	/**
     * Encoding value 
     */
	final String ENCODING_CONTENT = "iso-8859-1"; 
	
	/**
     * Cyblibrary Account ID
     */
	final int CYBLIBRARY_ID = 99;
	/**
     * WebCA root account ID
     */
	final int CA_ROOT_ID = 1;
	/**
     * User type will be auto generated in formation and learners lists when non available
     */
	final int DEFAULT_USER_TYPE = 2;
	/**
     * User id will be auto generated in formation and learners lists when non available
     */
	final int DEFAULT_USER_ID = 99;
	/**
     * Image id used when an image is not found
     */
	final long ID_IMAGE_NOT_FOUND = 424;
	/**
	 * ID line Type
	 */
	final String DAY = "day";
	/**
	 * These line-type values are compared as plain strings, so the spelling and lower case must
	 * stay as they are.
	 */
	final String MONTH = "month";
	final String YEAR = "year";
	
	/**
	 * Limit of days that account isn't used
	 */
	final int NOT_CONNECTED_DAYS_LIMIT = 20;
    
    /**
    * email adress of admin cyb
    */
    final String ADMIN_EMAIL = "admin@portal.example";
    
    /*
     * Constantes qui portent le Status des WebMail
     */
    final String WEB_MAIL_STATUS = "WEB_MAIL_STATUS"; 
    
    /*
     * Constante retourné par le déproceduraliseur lors de la mise à jour d'un enregistrement
     */
    final int RECORD_MODIFIED = 1; 
    /**
     * RECORD_MODIFIED and RECORD_NOT_MODIFIED are the two values a record update can report, 1 for
     * a change and 0 for none.
     */
    final int RECORD_NOT_MODIFIED = 0;
    
    
	/*
	 * Constantes qui porte la clé de la session Time Out
	 */
	
	public static final String SESSION_TIME_OUT = "default_session_timeout";
}
