/*
 * Holds the shared numeric codes and string keys: account states, user kinds and genders, role ids
 * with their display names, session and request attribute keys, email types and mail setting keys.
 * Since these are interface fields, each one is implicitly public static final. Classes read them
 * as ConstantsFoundation.X or by implementing the interface.
 */
package fr.quanenix.adae.cybeo.foundation;

/**
* Constants
* Que String, int
*/
public interface ConstantsFoundation {

	// Codification des ID ... 0 à 1000 réservés
	public final static int				RESERVED_USERS_ID				= 1000;
	
	// compte activé ou pas
	public final static int				USER_ACTIVE						= 1;
	public final static int				USER_DEACTIVE					= 0;
	
	// type Group ou Personnes
	public final static int				GROUP_TYPE						= 1;
	public final static int				USER_TYPE						= 2;
	
	// type du groupe
	public final static int				USER_ADMIN						= 1;
	public final static int				USER_PRODUCER					= 2;
	public final static int				USER_TRAINEE					= 3;
	
	public final static int				USER_MALE						= 1;
	public final static int				USER_FEMALE						= 2;
	
	// Les rôles (pour les users)
	public final static int				ROLE_NONE						= 0;
	/**
	 * ROLE_GENERATED is the only negative role code, so it cannot clash with ROLE_NONE or with the
	 * positive ids in ROLES_ID.
	 */
	public final static int				ROLE_GENERATED					= -1;
	public final static int 			ROLE_ADMINISTRATOR				= 1;
	public final static int 			ROLE_TUTOR						= 2;
	public final static int 			ROLE_PRODUCER					= 3;
	public final static int 			ROLE_TRAINEE					= 4;
	public final static int				ROLE_TRAINING_MANAGER			= 5;
	public final static int				ROLE_PARTNER					= 6;
	
	/**
	 * ROLES and ROLES_ID are parallel arrays: entry i of one names entry i of the other, so id =
	 * index + 1 (index 3 "trainee" pairs with ROLE_TRAINEE = 4). A new role must be added at the
	 * same position in both.
	 */
	public final static String			ROLES[]							= { "administrator", "tutor", "producer", "trainee",
			"training manager", "partner"													};
	
	public final static int				ROLES_ID[]						= { ROLE_ADMINISTRATOR, ROLE_TUTOR, ROLE_PRODUCER,
			ROLE_TRAINEE, ROLE_TRAINING_MANAGER, ROLE_PARTNER								};
	
	// Les Rôles pour les Groupes
	public final static String			GROUP_ROLES[]					= { "none", "administrator", "tutor", "producer",
			"trainee", "training manager", "partner"										};
	/**
	 * This array pairs position by position with GROUP_ROLES. Because "none" sits first with
	 * ROLE_NONE = 0, each index equals its id here (index 5 "training manager" pairs with 5),
	 * unlike in ROLES.
	 */
	public final static int				GROUP_ROLES_ID[]				= { ROLE_NONE, ROLE_ADMINISTRATOR, ROLE_TUTOR,
			ROLE_PRODUCER, ROLE_TRAINEE, ROLE_TRAINING_MANAGER, ROLE_PARTNER				};
	
	public final static String			SUPER_ADMINISTRATOR_LOGIN_NAME	= "Administrator";
																															
	// clés utilisées dans les SessionScopes/RequestScopes
	public final static String			CURRENT_USER_ROLE_TYPE			= "currentroletype";
	public final static String			CURRENT_USER_ROLE				= "currentrole";
	public final static String			USER_KEY						= "user";
	
	/**
	 * HelperBean.getLocale reads this session key when the Struts locale attribute is absent.
	 */
	public final static String			DEFAULT_LOCALE_KEY				= "CYBEO_LOCALE";
	public final static String			ALLOWED_ROLES_KEY				= "allowedRoles";
	
	// type d'adresse électronique
	public final static int EMAIL_TYPE_PERSO=0;
	public final static int EMAIL_TYPE_WEB=1;
	
	// clés de paramétrage de la messagerie
	public final static String			TELNETSERVER					= "telnetserver";
	public final static String			WEBMAILDIRECTORY				= "webmaildirectory";
	public final static String			MAILDOMAIN						= "maildomain";
	
	public final static int				WEBMAIL_DISABLE					= 0;
	public final static int				WEBMAIL_ENABLE					= 1;
	
}
