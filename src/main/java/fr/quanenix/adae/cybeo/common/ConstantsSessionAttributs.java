package fr.quanenix.adae.cybeo.common;

/**
 * Keys under which per-session tables and caches are held, one key per table.
 */
public interface ConstantsSessionAttributs  {
	
	/**
	 * clef du cache par sessions
	 */
	public static final String CACHE_CHAT_BY_SESSION = "CACHE_CHAT_BY_SESSION";
	public static final String CACHE_TUTORS_BY_ACTIVITY = "CACHE_TUTORS_BY_ACTIVITY";
	/**
	 * This key and SESSION_OPTIMIZED_CACHE_MANAGER hold cache managers at two scopes and must stay
	 * distinct.
	 */
	public static final String COMMON_OPTIMIZED_CACHE_MANAGER = "COMMON_OPTIMIZED_CACHE_MANAGER";
	

	/**
	 * clef du TableScoByActivity de la Session
	 */
	public static final String TABLE_SCO_BY_ACTIVITY = "TABLE_SCO_BY_ACTIVITY";
	
	/**
	 * clef du TableUserSession de la Session
	 */
	public static final String TABLE_USERSESSION_BY_SESSION = "TABLE_USERSESSION_BY_SESSION";

	/**
	 * clef du TableGroups de la Session
	 */
	public static final String TABLE_GROUPS_BY_SESSION = "TABLE_GROUPS_BY_SESSION";

    /*
     * Table des Topics du forum clef de la Session
     */ 
	public static final String TABLE_FORUM_BY_SESSION = "TABLE_FORUM_BY_SESSION";
	
    /*
     * Table des Topics du forum par activité
     */ 
	public static final String TABLE_FORUM_BY_ACTIVITY = "TABLE_FORUM_BY_ACTIVITY";
	
    /*
     * Table de vecteur les SCO vus par l'apprenant
     */ 
	public static final String VECTOR_ACTIVITIES_SEEN = "VECTOR_ACTIVITIES_SEEN";

    /*
     * Table des relations QuizTrainee
     */ 
	public static final int TABLE_PREL_QUIZ_TRAINEE = 9901;
	
    /*
     * clef du gestionnaire de cache optimisé de la Session
     */
	public static final String SESSION_OPTIMIZED_CACHE_MANAGER = "SESSION_OPTIMIZED_CACHE_MANAGER";
	
}
