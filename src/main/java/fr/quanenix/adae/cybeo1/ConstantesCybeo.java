/*
 * Gives the chat applets resource-type codes, each one equal to its counterpart in
 * ConstantesMetier, and looks up translated texts in the "traductions" bundle for the fixed French
 * locale. getTraduction returns the key itself when the bundle or the key cannot be found, so a
 * caller always gets a string to display.
 */
package fr.quanenix.adae.cybeo1;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Constantes communes du chat : types de ressources et textes traduits (fichier traductions.properties).
 */
public class ConstantesCybeo {

	// Types de ressources, dans l'ordre de ConstantesMetier (MIME_TYPES, EXTENSIONS)
	public static final int RESSAVI = ConstantesMetier.VIDEO_AVI;
	/**
	 * Each RESS constant is only an alias, so a value from either class compares equal to the
	 * matching value in the other.
	 */
	public static final int RESSMPG = ConstantesMetier.VIDEO_MPEG;
	public static final int RESSMOV = ConstantesMetier.VIDEO_QTIME;
	public static final int RESSRAM = ConstantesMetier.VIDEO_REAL;
	public static final int RESSWAV = ConstantesMetier.SON_WAV;
	public static final int RESSMP3 = ConstantesMetier.SON_MP3;
	public static final int RESSAIFF = ConstantesMetier.SON_AIFF;
	public static final int RESSDOC = ConstantesMetier.BURO_WORD;
	public static final int RESSPPT = ConstantesMetier.BURO_PWRPNT;
	public static final int RESSXLS = ConstantesMetier.BURO_EXCEL;
	public static final int RESSPDF = ConstantesMetier.BURO_PDF;
	public static final int RESSGIF = ConstantesMetier.IMAGE_GIF;
	public static final int RESSJPEG = ConstantesMetier.IMAGE_JPEG;
	public static final int RESSSWF = ConstantesMetier.ANIM_FLASH;
	public static final int RESSEXEC = ConstantesMetier.EXECUTABLE;
	public static final int RESSHTML = ConstantesMetier.HTML;
	public static final int RESSDIVERS = ConstantesMetier.DIVERS;
	public static final int RESSRTF = ConstantesMetier.RTF;
	public static final int RESSPNG = ConstantesMetier.IMAGE_PNG;
	public static final int RESSDCR = ConstantesMetier.DCR;
	public static final int RESSZIP = ConstantesMetier.ZIP;
	public static final int RESSLIVRE = ConstantesMetier.LIVRE;
	public static final int RESSNULLE = ConstantesMetier.NULLE;

	/**
	 * The base name is resolved on the classpath; with the France locale, ResourceBundle tries
	 * fr_FR, then fr, then the base bundle.
	 */
	private static final String BUNDLE = "fr.quanenix.adae.cybeo1.traductions";

	public static Locale getLocale() {
		return Locale.FRANCE;
	}

	/**
	 * Texte traduit de la clé ; la clé elle-même si elle est inconnue.
	 */
	public static String getTraduction(String sKey) {
		try {
			// ResourceBundle.getBundle caches loaded bundles, so repeated lookups do not read the
			// file again.
			return ResourceBundle.getBundle(BUNDLE, getLocale()).getString(sKey);
		} catch (MissingResourceException e) {
			// The same exception is thrown for a missing bundle and for a missing key, and both
			// cases show the key itself, for example "chat051".
			return sKey;
		}
	}
}
