package fr.quanenix.adae.cybeo.content;

/**
 * Interface grouping all constants used by the webSite
 */
public interface ConstantsContent 
{
	/**
	 * Discriminator passed as iContentType to ScormHelperBean.getContent; only CA_TYPE is tested
	 * there, so SCO_TYPE, ASSET_TYPE and CONTENT_TYPES all take the SCO lookup branch.
	 */
	public static final int		CA_TYPE								= 1;
	public static final int		SCO_TYPE							= 2;
	public static final int		ASSET_TYPE							= 3;
	public static final int		CONTENT_TYPES						= 4; 
	
	/** Name of the directory containg the CSS files
	 */
	public static final String		DIRECTORY_SKINS			= "skins/";

	/** Name of the directory where to check for files to be imported (XML)
	 */
	public static final String		DIRECTORY_IMPORT		= "import/";

	/** Session attribute name for the current SCOId	 */
	public static final String		CURRENT_SCO_ID						= "CURRENT_SCO_ID";
	/** Session attribute name for the current CADeadline */
	public static final String		CURRENT_CA_DEADLINE					= "CURRENT_CA_DEADLINE";
	/** Session attribute name for the current FormationBean */
	public static final String		FORMATION_BEAN						= "FORMATION_BEAN";

	/**
	 * Type of Content
	 */
	public static final int CONTENTTYPE_LIBRE 				= 0; 
	/**
	 * Compared against ContentObjectsObject.contenttypeid, so each CONTENTTYPE_ value must stay
	 * unique; ScormHelperBean.isSCOQuiz matches this set on CONTENTTYPE_QUIZ (2).
	 */
	public static final int CONTENTTYPE_HTML 				= 1; 
	public static final int CONTENTTYPE_QUIZ 				= 2; 
	public static final int CONTENTTYPE_CAS 				= 3; 
	public static final int CONTENTTYPE_PARAGRAPHE 			= 4;
	public static final int CONTENTTYPE_FICHE				= 5;
	
	public static final int CONTENTTYPE_SAVOIR_PLUS 			= 6; 
	
	public static final int CONTENTTYPE_SEQUENCE 			= 7; 
	public static final int CONTENTTYPE_PHASE 				= 8; 
	public static final int CONTENTTYPE_COURS 				= 9; 
	public static final int CONTENTTYPE_PARTIE 				= 10; 
	/**
	 * From here some codes are long and others int, so a value read into an int holder needs a
	 * cast for the long ones; comparing with == works either way through widening.
	 */
	public static final long CONTENTTYPE_IMPORT_SCORM 		= 11; 
	public static final long CONTENTTYPE_INTRODUCTION 		= 12;
	/**
	 * No code 14 is defined between CONTENTTYPE_IMPORT_AICC (13) and CONTENTTYPE_ACTUALITE (15).
	 */
	public static final long CONTENTTYPE_IMPORT_AICC		= 13;

	/** objet actualite / news */
	public static final long CONTENTTYPE_ACTUALITE 			= 15;
	/** objet evenement / main d'oeuvre */
	public static final long CONTENTTYPE_EVENEMENT 			= 16;

	/** mesure du groupe "trainee" --> utilisation du WYSIWYG */
	public static final long CONTENTTYPE_TRAINEE 			= 17;
	/** mesure du groupe "training manager" --> utilisation du WYSIWYG */
	public static final long CONTENTTYPE_TRAINING_MANAGER 	= 18;

	/** mesure: objets metier / Location et mobilite */
	public static final long CONTENTTYPE_METIER 			= 19;
	/** mesure: objets orientation / Location et mobilite */
	public static final long CONTENTTYPE_ORIENTATION		= 20;
	/** mesure: objets inscription / Location et mobilite */
	public static final long CONTENTTYPE_INSCRIPTION 		= 21;
	/** mesure: objets partenaires / Location et mobilite */
	public static final long CONTENTTYPE_PARTENAIRE 		= 22;

	/** mesure: objet aujourdhui / Accompagner - Organiser */
	public static final long CONTENTTYPE_AUJOURLEJOUR		= 23;
	/** mesure: objet reperes / Accompagner - Organiser */
	public static final long CONTENTTYPE_REPERES			= 24;
	/** mesure: objet focus1 / Accompagner - Organiser */
	public static final long CONTENTTYPE_FOCUS				= 25;
	/** mesure: objet faits-gestes / Accompagner - Organiser */
	public static final long CONTENTTYPE_FAITSGESTES		= 26;
	/** mesure: objet rdvous / Accompagner - Organiser */
	public static final long CONTENTTYPE_RDVOUS				= 27;
	/** mesure: objet note de lecture / Accompagner - Organiser */
	public static final long CONTENTTYPE_NOTEDELECTURE		= 28;

	/** mesure: objet image / options : documents utiles format portrait. */
    public static final long CONTENTTYPE_IMAGE = 29;
    /** mesure: objet citation / options : documents utiles format portrait. */
    public static final long CONTENTTYPE_CITATION = 30;
    /** mesure: objet  door */
	public static final int CONTENTTYPE_DOOR 				= 31;
	/**
	 * Generic structural types; CONTENTTYPE_MODEL has the same number as no MODEL_ constant, which
	 * are a separate numbering starting at 1.
	 */
	public static final int CONTENTTYPE_MODEL 				= 32;
	public static final int CONTENTTYPE_GENERIC				= 33;
	
	/** mesure : objet organisme  */
	public static final int CONTENTTYPE_ORGANISME 			= 34; 
	/** mesure : objet rec de finance  */
	public static final int CONTENTTYPE_REC_FINANCE 		= 35; 
	
	/** Section */
	public static final int CONTENTTYPE_SECTION 			= 36;
	public static final int CONTENTTYPE_RUBRIQUE 			= 37;
	public static final int CONTENTTYPE_SEGMENT 			= 38;
	public static final int CONTENTTYPE_POPUP				= 39;
	public static final int CONTENTTYPE_FICHE_POPUP			= 40;


	/**
	 * CONTENTTYPE_FOCUS1 and CONTENTTYPE_FOCUS2 are separate codes from CONTENTTYPE_FOCUS (25).
	 */
	public static final long CONTENTTYPE_FOCUS1				= 41;
	public static final long CONTENTTYPE_FOCUS2				= 42;
	public static final int CONTENTTYPE_QUIZ_PRELIMINARY 			= 43;
	public static final int CONTENTTYPE_QUIZ_PRELIMINARY_MAIN 		= 44;
	
	/** tarif */
	public static final long CONTENTTYPE_TARIF = 45;
    /** mesure objet comment s'inscrire */
    public static final long CONTENTTYPE_HOWTOSUBSCRIBE = 46;
	/** note retenir */
	public static final long CONTENTTYPE_TORETAIN = 47;
    
    /** objet loupe */
    public static final int CONTENTTYPE_LOUPE = 48;
    /** objet carnet */
    public static final int CONTENTTYPE_CARNET = 49;
    /** objet storyboard */
    public static final int CONTENTTYPE_STORYBOARD = 50;
	/** drag&drop */
	public static final int CONTENTTYPE_DRAGDROP = 51;
    
    /** types objets WIMBA */
    public static final int CONTENTTYPE_WIMBA_PLAYER = 52;
    public static final int CONTENTTYPE_WIMBA_RECORDER = 53;
    public static final int CONTENTTYPE_WIMBA_LABORATORY = 54;
    public static final int CONTENTTYPE_WIMBA_APPARIEMENT = 55;
    public static final int CONTENTTYPE_WIMBA_FORUM = 56;
    public static final int CONTENTTYPE_WIMBA_QUIZ = 57;
    
    /**
     * Display labels for the first three WIMBA types (52 to 54); the other WIMBA types have no
     * label constant here.
     */
    public static final String CONTENTTYPE_WIMBA_PLAYER_LABEL = "Asset Player";
    public static final String CONTENTTYPE_WIMBA_RECORDER_LABEL = "Asset Recorder";
    public static final String CONTENTTYPE_WIMBA_LABORATORY_LABEL = "Asset Laboratory";
    
    /** id type objet importé cybeo2  */
	public static final long CONTENTTYPE_IMPORT_CYBEO2      = 58; 


	/**
	 * STATUS
	 */
	public static final int 	ASSET_STATUS_VALID 					= 1; 
	/**
	 * Two-state flags in this file use 1 for yes/valid and 0 for no/invalid, except
	 * STATUS_CAN_DELETE which uses 1 and 2.
	 */
	public static final int 	ASSET_STATUS_INVALID 				= 0; 

	/**
	 * Envoyer au tuteur : 1-Oui, 0-Non
	 */
	public static final int 	ASSET_SENDTOTUTOR_YES 				= 1; 
	public static final int 	ASSET_SENDTOTUTOR_NO 				= 0; 

	/**
	 * Réponse Corrigé :
	 * 1-Oui (Visible par le tuteur), 0-Non
	 * 2-Réponse déjà étudié (non modifiable)
	 * 3-Rep Stagiaire Corrigé (NON Visible par le tuteur)
	 * 4-Corrigé à regénérer (Visible par le tuteur)
	 * 5-Corrigé à ne pas regénérer
	 */
	public static final int 	ANSWER_CORRECTED_YES 				= 1; 
	public static final int 	ANSWER_CORRECTED_NO 				= 0; 
	/**
	 * Values 2 to 5 extend the yes/no pair, so code that tests for ANSWER_CORRECTED_YES alone
	 * misses the regenerate state 4, which is also tutor-visible.
	 */
	public static final int 	ANSWER_SEEN 				= 2; 
	public static final int 	ANSWER_TRAINEE_SEEN 				= 3; 
	public static final int 	ANSWER_REGENERATE_CORRECTED_YES 	= 4; 
	public static final int 	ANSWER_REGENERATE_CORRECTED_NO 		= 5; 

	/**
	 * Exercise attempted:
	 * 1-Oui 0-Non
	 */
	public static final int 	EXERCISE_ATTEMPTED_YES				= 1; 
	public static final int 	EXERCISE_ATTEMPTED_NO				= 0; 
	
	/**
	 * Lower number means more important: 1 is the highest level, 3 the lowest.
	 */
	public static final int		SCO_VERY_IMPORTANT					= 1;	
	public static final int		SCO_AVGERAGE_IMPORTANT				= 2;	
	public static final int		SCO_NOT_IMPORTANT					= 3;	
	
	/**
	 * Lower number means harder: 1 is hard, 3 easy, matching the importance ordering above.
	 */
	public static final int		SCO_HARD							= 1;	
	public static final int		SCO_AVERAGE							= 2;	
	public static final int		SCO_EASY							= 3;	

	/**
	 * Model 
	 * 1 : libre
	 * 2 : CYBEO. 
	 * 3 : Hierarchy
	 * 4 : SingleSCO
	 * 5 : Campus
     * 6 : Hierarchy5
     * 7 : Cumulatif
     * 8 : Portal
	 */
	public static final int		MODEL_FREE						= 1;	
	public static final int		MODEL_CYBEO						= 2;	
	public static final int		MODEL_HIERARCHY					= 3;
	public static final int		MODEL_SINGLESCO					= 4;
	public static final int		MODEL_CAMPUS					= 5;
	public static final int		MODEL_HIERARCHY5				= 6;
    public static final int     MODEL_CUMULATIF                 = 7;
    public static final int     MODEL_PORTAL                 = 8;
	
	/**
	 * STATUS_*
	 * 1 : Créé
	 * 2 : Modifié
	 * 3 : Publié
	 */
	public static final int		STATUS_CREATED					= 1;	
	public static final int		STATUS_EDITED					= 2;	
	public static final int		STATUS_PUBLISHED				= 3;	
	
	/**
	 * STATUS_CAN_DELETE. 
	 * 1-Oui
	 * 2-Non
	 */
	public static final int	STATUS_CAN_DELETE				= 1;	
	/**
	 * Uses 2 rather than 0 for "no", unlike the other yes/no flags in this file.
	 */
	public static final int	STATUS_CANNOT_DELETE			= 2;	
	
	/**
	 * Constances pour les types d'avancement sur une FC
	 */
	public static final int		ADVANCE_CONDITION					= 2;

	/**
	 * Constances pour les Quiz évaluatifs
	 * 0-Non
	 * 1-Oui
	 */
	public static final int	PRELIMINARY_QUIZ_YES				= 1;
	public static final int	PRELIMINARY_QUIZ_NO				= 0;
	

	/**
	 * Constances pour le field VISIBLE d'un contentObject.
	 * 1-Oui : Un contentObject visible dans le plan de formation
	 * 0-Non :  Un contentObject invisible dans le plan de formation
	 */
	public static final int	CONTENT_VISIBLE_YES				= 1;
	public static final int	CONTENT_VISIBLE_NO				= 0;

	/**
	 * Constances pour le field RANDOM_QUESTION d'un exercice .
	 * 1-Oui : Certaines exercices sur devoir de fin de campagne peuvent etre choisies de manière aleatoire par une API, après chargement. 
	 * 0-Non :  Certaines exercices sur devoir de fin de campagne restent fixes après chargement..
	 */	
	public static final int	RANDOM_QUESTION_YES				= 1;
	public static final int	RANDOM_QUESTION_NO				= 0;
	
	/**
	 * Constances pour le field CONDITIONAL d'une FC
	 * 1-Oui : Lancement conditionnel de la FC, fonction de la réussite de la campagne précédente
	 * 0-Non 
	 */
	public static final int	CONDITIONAL_YES					= 1;
	public static final int	CONDITIONAL_NO					= 0;
	
	/**
	 * Constances pour le field OPTIONAL d'une FC
	 * 1-Oui : Si c'est une FC terminale et qu'elle est conditionnée par une FC antérieure, activation automatique comme le Devoir Final si condition est validée.
	 * 0-Non 
	 */
	public static final int	CONTENT_OPTIONAL_YES				= 1;
	public static final int	CONTENT_OPTIONAL_NO				= 0;
	
	/**
	 * Constantes pour les valeurs de rules_changed d'une FC
	 */
	public static final int	RULE_ONE							= 1;
	public static final int	RULE_TWO							= 2;
	public static final int	RULE_THREE							= 3;
	
	/**
	 * Constantes pour describe status en communicateurTM/studio 
	 */
	public static final int	STATUS_LOCKED				= 0;
	/**
	 * These reuse 0 to 3 and overlap STATUS_CREATED/EDITED/PUBLISHED (1 to 3), so the two status
	 * sets cannot be told apart by value alone.
	 */
	public static final int	STATUS_UNLOCKED				= 1;
	public static final int	STATUS_ATTEMPTED			= 2;
	public static final int	STATUS_COMPLETED			= 3;
	
	/**
	 * Constantes pour les types exports
	 * Pour le moment c'est juste d'export scorm et cybeo2
	 */
	public static final int EXPORT_SCORM				= 1;
	public static final int EXPORT_CYBEO2				= 2;
	
}
