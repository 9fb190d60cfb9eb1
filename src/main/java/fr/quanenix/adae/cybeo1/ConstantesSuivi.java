/*
 * Gathers integer and string codes for user types, hex request kinds, object keys, action kinds
 * and a four-state bilan value, as constants with no logic. The media request codes do not line up
 * with the ConstantesMetier file-type codes by one fixed offset, so converting between the two
 * needs an explicit mapping rather than arithmetic.
 */
package fr.quanenix.adae.cybeo1;

public class ConstantesSuivi {

	  /**
	   * At -2, this is the only negative int constant in this class.
	   */
	  public static final int ID_APPRENANT_DEFAULT=-2;

	    /**
	     * User types 0 to 3 are consecutive, and 4 is unused.
	     */
	    public static final int TYPE_ADMINISTRATEUR=0;
	    public static final int TYPE_RESPONSABLE=1;
	    public static final int TYPE_FORMATEUR=2;
	    public static final int TYPE_APPRENANT=3;

	    /**
	     * In binary, 5, 6 and 7 are 101, 110 and 111, so TYPE_FORMATEUR_PRODUCTEUR_TUTEUR equals
	     * TYPE_FORMATEUR_TUTEUR | TYPE_FORMATEUR_PRODUCTEUR.
	     */
	    public static final int TYPE_FORMATEUR_TUTEUR=5;
	    public static final int TYPE_FORMATEUR_PRODUCTEUR=6;
	    public static final int TYPE_FORMATEUR_PRODUCTEUR_TUTEUR=7;

        /**
         * Hex 0x0B to 0x0D are decimal 11 to 13.
         */
        public static final int REQUETE_CONNEXION = 0x0B;
        public static final int REQUETE_DECONNEXPL = 0x0C;
        public static final int REQUETE_DECONNIMPL = 0x0D;

        
        /**
         * This run covers 0x15 to 0x1c (21 to 28); 0x1d is skipped, and media requests run from
         * 0x1e to 0x2f (30 to 47). From VIDEO_AVI to BURO_PDF the request code is the
         * ConstantesMetier code plus 30, so 0 gives 0x1e and 10 gives 0x28. That offset breaks at
         * ANIM_FLASH, which is 13 there but 0x29 (41) here, and IMAGE_GIF is 11 there but 0x2b
         * (43) here.
         */
        public static final int REQUETE_COURS = 0x15;
        public static final int REQUETE_PARAG = 0x16;
        public static final int REQUETE_LISTE_FICHE = 0x17;
        public static final int REQUETE_FICHE = 0x18;
        public static final int REQUETE_SAVOIR = 0x19;
        public static final int REQUETE_ETUDE_CAS = 0x1a;
        public static final int REQUETE_AUTO_EVAL = 0x1b;
        public static final int REQUETE_INTRO_SEQ = 0x1c;
        public static final int REQUETE_VIDEO_AVI = 0x1e;
        public static final int REQUETE_VIDEO_MPEG = 0x1f;
        public static final int REQUETE_VIDEO_QTIME = 0x20;
        public static final int REQUETE_VIDEO_REAL = 0x21;
        public static final int REQUETE_SON_WAV = 0x22;
        public static final int REQUETE_SON_MP3 = 0x23;
        public static final int REQUETE_SON_AIFF = 0x24;
        public static final int REQUETE_BURO_WORD = 0x25;
        public static final int REQUETE_BURO_PWRPNT = 0x26;
        public static final int REQUETE_BURO_EXCEL = 0x27;
        public static final int REQUETE_BURO_PDF = 0x28;
        public static final int REQUETE_ANIM_FLASH = 0x29;
        public static final int REQUETE_EXECUTABLE = 0x2a;
        public static final int REQUETE_IMAGE_GIF = 0x2b;
        public static final int REQUETE_IMAGE_JPEG = 0x2c;
	    public static final int REQUETE_FICHIER_HTML = 0x2d;
        public static final int REQUETE_ANIM_DIRECTOR = 0x2e;
        public static final int REQUETE_IMAGE_PNG = 0x2f;
        /**
         * The mail, chat and forum codes are 0x51 and 0x54 to 0x59 (81 and 84 to 89), leaving 0x52
         * and 0x53 unused.
         */
        public static final int REQUETE_MAIL_GLOBAL = 0x51;
        public static final int REQUETE_CHAT_GLOBAL_CNX = 0x54;
        public static final int REQUETE_CHAT_SALLE_CHGT = 0x55;
        public static final int REQUETE_CHAT_GLOBAL_DEC = 0x56;
        public static final int REQUETE_FORUM_GLOBAL = 0x57;
        public static final int REQUETE_FORUM_SALLE = 0x58;
        public static final int REQUETE_FORUM_THREAD = 0x59;
        
        /**
         * 0x5b to 0x5f are 91 to 95, and 0x5a is unused.
         */
        public static final int REQUETE_FORMATION = 0x5b;
        public static final int REQUETE_MODULE_CONSULT = 0x5c;
        public static final int REQUETE_MODULE_TUTORAT = 0x5d;
        public static final int REQUETE_MODULE_PRODUCT = 0x5e;
        public static final int REQUETE_SEQUENCE = 0x5f;

        /**
         * These are string keys, and they need not match their names: OBJET_PROFIL holds user.
         */
        public static final String OBJET_PROFIL="user";
        public static final String OBJET_DROITS="droits";
        public static final String OBJET_CHARTE="charte";
        public static final String OBJET_TABLE="table";
        public static final String OBJET_ID_FOD="id_fod";
        public static final String OBJET_ACTION="action";

        /**
         * The six stats keys pair an etapes key and a rapports key for each of the suffixes saa,
         * sat and tfa.
         */
        public static final String OBJET_STATS_ETA_SAA="stats_etapes_saa";
        public static final String OBJET_STATS_RAP_SAA="stats_rapports_saa";
        public static final String OBJET_STATS_ETA_SAT="stats_etapes_sat";
        public static final String OBJET_STATS_RAP_SAT="stats_rapports_sat";
        public static final String OBJET_STATS_ETA_TFA="stats_etapes_tfa";
        public static final String OBJET_STATS_RAP_TFA="stats_rapports_tfa";


        /**
         * Action codes are sparse: 0, 10, then 20 to 23.
         */
        public static final int ACTION_USR_DIVERS=0;
        public static final int ACTION_APP_CONSULTATION=10;
        public static final int ACTION_TUT_CONSULTATION=20;
        public static final int ACTION_PRO_CONSULTATION=21;
        public static final int ACTION_TUT_TUTORAT=22;
        public static final int ACTION_PRO_PRODUCTION=23;


        /**
         * The bilan values run from 0 to 3 with BILAN_DEFAUT as 0, so an int left at Java's
         * default of zero equals BILAN_DEFAUT.
         */
        public static final int BILAN_DEFAUT = 0;
        public static final int BILAN_VU = 1;
        public static final int BILAN_AREVOIR = 2;
        public static final int BILAN_PASVU = 3;
    }
