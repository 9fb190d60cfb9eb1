/*
 * Groups the names shared across the application's modules: module and service identifiers,
 * system-parameter keys, integer codes for system-parameter value types, and setting keys for
 * components such as the SCO, TCO and planning. As interface constants they are implicitly public,
 * static and final, so any implementing class can use them unqualified.
 */
package fr.quanenix.adae.cybeo.common;

/**
 * 
 * Constantes communes à l'ensemble des modules "Cybeo"
 *
 */
public interface ConstantsModules {
	
	/**
     * applicative name 
     */
	final String APPLICATION_NAME_CYBEO = "cybeo2"; 
	
	/**
     * applicative module 
     */
	final String DESK_CYBEO  = "cybeo2desk";
	final String MODEL_CYBEO = "cybeo2model";
	final String CACHE_CYBEO = "cybeo2cache";
	
	/**
     * SysParam Key 
     */
	final String SYSPARAM_ACTIVED_MODULE = "ACTIVATE_IN_CYBEO";
	/**
	 * Each key's string equals its constant's name, except SYSPARAM_ACTIVED_MODULE, whose value is
	 * ACTIVATE_IN_CYBEO.
	 */
	final String SYSPARAM_ACTIVATE_ADVANCED_CONDITION = "ACTIVATE_ADVANCED_CONDITION";
    final String SYSPARAM_ACTIVATE_FORMATION_SORTING = "ACTIVATE_FORMATION_SORTING";
    final String SYSPARAM_ACTIVATE_PRESUBSCRIPTION = "ACTIVATE_PRESUBSCRIPTION";
    final String SYSPARAM_ACTIVATE_DEMANDEDINFO = "ACTIVATE_DEMANDEDINFO";
    
    /**
     * SysParam Type 
     */
	final int SYSPARAM_TYPE_BOOLEAN = 1;
	/**
	 * The three type codes are the distinct values 1, 2 and 3; none of them is 0.
	 */
	final int SYSPARAM_TYPE_STRING  = 2;
	final int SYSPARAM_TYPE_LONG    = 3;
	
	/**
	 * Les Modules
	 */
	final String MODULE_WIMBA = "wimba";
	final String MODULE_CAMPUS = "campus";
	
	/**
	 * Les Services  
	 */
	final String SERVICE_WEBMAIL = "webmail";
	/**
	 * The placement under the webmail heading is the only link between these module names and
	 * SERVICE_WEBMAIL; the code itself does not tie them together.
	 */
	final String MODULE_JAMES   = "james";
	final String MODULE_HORDE   = "horde";
	
	/**
	 * Likewise, MODULE_JIVE is linked to SERVICE_FORUM only by where it sits.
	 */
	final String SERVICE_FORUM  = "forum";
	final String MODULE_JIVE  = "jive";
	
	final String SERVICE_CHAT   = "chat";
	
	/**
	 * param du SCO  
	 */
	final String SCO_PRINT_ICON = "SCO_PRINT_ICON";
	final String SCO_FRAME_WIDTH = "SCO_FRAME_WIDTH";

	/**
	 * param du TCO  
	 */
	final String ACTIVATE_ALERTS = "ACTIVATE_ALERTS";
	
	/**
	 * param du Planning  
	 */
	final String SHOW_PLANNING_FIRST_ACCESS = "SHOW_PLANNING_FIRST_ACCESS";
	
	/**
	 * Common account  
	 */
	final String USE_PREFIXE_FOR_ACCOUNT = "USE_PREFIXE_FOR_ACCOUNT";
	
	/**
	 * Free header  
	 */
	final String FREE_HEADER = "FREE_HEADER";
	
}
