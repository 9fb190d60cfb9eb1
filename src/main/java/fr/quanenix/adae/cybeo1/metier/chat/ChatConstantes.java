/*
 * Static values shared by the chat: history size, identifiers, command and state codes, network
 * defaults, fonts, image sizes, image file names and a colour palette. The class holds no instance
 * state, and getListeSalles is its only method; it builds a fresh one-room table on each call.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.awt.Color;
import java.awt.Font;

/**
 * définit les constantes Statiques utilisées par le chat.
 *
 */

public class ChatConstantes {

	public final static String versionChat = "1.9";
	/**
	 * Size passed by DialogList to the ListeTournante it creates when copying a history.
	 */
	public final static int NB_HISTORY = 100;
	public final static String KEY = "Admin"; // mot de passe admin
	public final static String ADMIN = "Admin"; // nom administrateur

	public final static long UNKNOWN_USER_ID = 0;
	/**
	 * The three room ids here all equal -1, so code comparing an id against any one of them cannot
	 * tell which was meant; getListeSalles keys its single room with the same value.
	 */
	public final static long NEW_ROOM_ID = -1;
	public final static long BEGIN_ROOM_ID = -1;
	public final static long DEFAULT_ROOM_ID = -1;
	/**
	 * Command codes 0, 1 and 2, as stored in the commande field of DialogList.
	 */
	public final static int COMMANDE_NONE = 0;
	public final static int COMMANDE_LOAD = 1;
	public final static int COMMANDE_RESET = 2;

	/**
	 * Network defaults: 5555 as the default port and 8080 for the web application, whose default
	 * name is cybeo.
	 */
	public final static int DEFAULT_PORT = 5555;
	public final static int DEFAULT_WEBAPP_PORT = 8080;
	public final static String DEFAULT_WEBAPP_NAME = "cybeo";
	public final static int MAXI_LOGLEVEL = 0;
	// liste de différentes polices utilisées pour les fenêtres de discussion
	public final static Font fontFil = new Font("SansSerif", Font.BOLD, 14);
	/**
	 * History text uses size 13, plain for ordinary lines and bold for fontHistoryTuteur; system
	 * lines use a smaller bold size of 10 and are paired with red.
	 */
	public final static Font fontHistory = new Font("SansSerif", Font.PLAIN, 13);
	public final static Font fontHistoryTuteur = new Font("SansSerif", Font.BOLD, 13);
	public final static Font fontSystem = new Font("SansSerif", Font.BOLD, 10);
	public final static Color colorSystem = Color.red;

	/**
	 * Parole states 0, 1 and 2; the bubble images IMG_ASK_PAROLE, IMG_PAROLE and IMG_NO_PAROLE and
	 * the matching ICO_ icons follow the same ask, neutral and cross naming.
	 */
	public final static int ETAT_ASK = 0;
	public final static int ETAT_NEUTRE = 1;
	public final static int ETAT_NO = 2;

	/**
	 * Images are 40 wide by 46 high and icons 22 wide by 17 high; each pair lists the height
	 * before the width.
	 */
	public final static int TAILLE_HEIGHT_IMG = 46;
	public final static int TAILLE_WIDTH_IMG = 40;
	public final static int TAILLE_HEIGHT_ICO = 17;
	public final static int TAILLE_WIDTH_ICO = 22;

	/**
	 * These image constants are bare file names with no directory part; CharteMetier computes
	 * directories ending in a slash that such names can follow.
	 */
	public final static String BG_CHAT_APP = "background_apprenant.gif";
	public final static String BG_CHAT_TUT = "background_formateur.gif";
	public final static String IMG_ASK_PAROLE = "bulle-app-ask.gif";
	public final static String IMG_NO_PAROLE = "bulle-app-croix.gif";
	public final static String IMG_PAROLE = "bulle-app-neutre.gif";
	public final static String IMG_ACCEPT_PRIVE = "prive_a-on.gif";
	public final static String IMG_NO_PRIVE = "prive_a-off.gif";
	public final static String IMG_SMILEY_PRIVE = "smiley_prive.gif";
	public final static String IMG_SMILEY_ENTRE = "user_entre.gif";
	public final static String IMG_SMILEY_SORT = "user_sort.gif";
	public final static String IMG_SMILEY_INFO = "icone_info.gif";
	public final static String BTN_ENVOYER = "btn_envoyer.gif";
	public final static String BTNDOWN_ENVOYER = "btndown_envoyer.gif";
	public final static String BTNNONE_ENVOYER = "btnnone_envoyer.gif";
	public final static String BTN_REJOINDRE = "btn_rejoindre.gif";
	public final static String BTNDOWN_REJOINDRE = "btndown_rejoindre.gif";
	public final static String BTN_DOCS = "btn_docs.gif";
	public final static String BTNDOWN_DOCS = "btndown_docs.gif";
	public final static String BTN_DOCSRECUS = "btn_docsrecus.gif";
	public final static String BTNDOWN_DOCSRECUS = "btndown_docsrecus.gif";
	public final static String BTN_ENVOYER_SCRIBBLE = "btn_envoyerScribble.gif";
	public final static String BTNDOWN_ENVOYER_SCRIBBLE = "btndown_envoyerScribble.gif";
	/**
	 * The BTNNONE_ entries for scribble, effacer, pen and print reuse the normal button file,
	 * while BTNNONE_ENVOYER names a separate image.
	 */
	public final static String BTNNONE_ENVOYER_SCRIBBLE = "btn_envoyerScribble.gif";
	public final static String BTN_EFFACER = "btn_effacer.gif";
	public final static String BTNDOWN_EFFACER = "btndown_effacer.gif";
	public final static String BTNNONE_EFFACER = "btn_effacer.gif";
	public final static String BTN_RUBBER = "btn_rubber.gif";
	public final static String BTN_PEN = "btn_pen.gif";
	public final static String BTNNONE_PEN = "btn_pen.gif";
	public final static String BTN_PRINT = "btn_print.gif";
	public final static String BTNDOWN_PRINT = "btndown_print.gif";
	public final static String BTNNONE_PRINT = "btn_print.gif";
	public final static String BTN_DEMANDER_PAROLE = "btn_demander_parole.gif";
	public final static String BTNDOWN_DEMANDER_PAROLE = "btndown_demander_parole.gif";
	public final static String BG_VIRTUALCLASS = "background.gif";
	public final static String BTN_DOWN_MAIL_TO = "btndown_mail.gif";
	public final static String BTN_DOWN_NEXT_PICTURE = "btndown_suite.gif";
	public final static String BTN_DOWN_PREV_PICTURE = "btndown_retour.gif";
	public final static String BTN_DOWN_PROFIL = "btndown_profil.gif";
	public final static String BTN_MAIL_TO = "btn_mail.gif";
	public final static String BTN_NEXT_PICTURE = "btn_suite.gif";
	public final static String BTN_NONE_MAIL_TO = "btnnone_mail.gif";
	public final static String BTN_NONE_PROFIL = "btnnone_profil.gif";
	public final static String BTN_PREV_PICTURE = "btn_retour.gif";
	public final static String BTN_PROFIL = "btn_profil.gif";
	public final static String ICO_ASK_PAROLE = "icone-bulle-ask.gif";
	public final static String ICO_NO_PAROLE = "icone-bulle-croix.gif";
	public final static String ICO_PAROLE = "icone-bulle-neutre.gif";
	public final static String IMG_PHOTO_DEFAUT = "photo-all.gif";
	public final static String BG_PANELCLASS = "background_panel.gif";
	public final static String BG_PANELCLASS2 = "background_panel2.gif";

	/**
	 * Creates a new LongHashtable on every call, so a caller can change its copy without affecting
	 * others; it holds one entry: DEFAULT_ROOM_ID (-1) mapped to the translated text for key
	 * chat001.
	 */
	public static LongHashtable getListeSalles() {
		LongHashtable result = new LongHashtable();
		result.put(ChatConstantes.DEFAULT_ROOM_ID, ConstantesCybeo.getTraduction("chat001"));
		return result;
	}

	/**
	 * Ten colours indexed 0 to 9, starting with black; the array is public, static and not final,
	 * so code can replace its reference or its entries at run time.
	 */
	public static Color[] ARRAY_RANDOM_COLOR = {
		new Color(0, 0, 0),
		new Color(185, 0, 0),
		new Color(0, 0, 153),
		new Color(170, 186, 252),
		new Color(241, 146, 49),
		new Color(35, 139, 161),
		new Color(145, 152, 194),
		new Color(240, 115, 46),
		new Color(79, 170, 68),
		new Color(115, 141, 112)
	};

}
