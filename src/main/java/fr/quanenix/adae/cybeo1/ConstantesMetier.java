/*
 * Defines integer codes for levels, importance and difficulty scales, zone kinds, link ratings and
 * file types, plus three arrays indexed by the file-type code. MIME_TYPES, EXTENSIONS and
 * ICONES_FLASH run in parallel: one index gives a type's MIME string, its extension and its
 * ICONES_FLASH number. All three must keep the same length and the same order as the codes 0 to
 * 20.
 */
package fr.quanenix.adae.cybeo1;

public class ConstantesMetier {

	/**
	 * Level codes come in three runs: 0 to 3, 11 to 14 and 21 to 26. The tens digit tells the runs
	 * apart, and the values 4 to 10 and 15 to 20 are unused.
	 */
	public static final int NIVEAU_RACINE=0;

	public static final int NIVEAU_FORMATION=1;

	public static final int NIVEAU_MODULE=2;

	public static final int NIVEAU_SEQUENCE=3;

	public static final int NIVEAU_COURS=11;

	public static final int NIVEAU_LISTE_ETUDES=12;

	public static final int NIVEAU_LISTE_QMS=13;

	public static final int NIVEAU_LISTE_FICHES=14;

	public static final int NIVEAU_PARAGRAPHE=21;

	public static final int NIVEAU_ETUDE=22;

	public static final int NIVEAU_QCM=23;

	public static final int NIVEAU_FICHE=24;

	public static final int NIVEAU_SAVOIR=25;

	public static final int NIVEAU_INTRODUCTION=26;

	/**
	 * The two scales below both use 0, 1 and 2, so a bare int cannot tell an importance from a
	 * difficulty; on each scale 0 is the first-named end (IMPORTANT, DIFFICILE).
	 */
	public static final int IMPORTANT=0;

	public static final int NORMAL=1;

	public static final int FACULTATIF=2;

	public static final int DIFFICILE=0;

	public static final int MOYEN=1;

	public static final int FACILE=2;

	/**
	 * Zone codes run without gaps from 0 to 17.
	 */
	public static final int ZONE_FROM_TAMPON=0;

	public static final int ZONE_TEXTE_DEFAULT=1;

	public static final int ZONE_TEXTE_ATTENTION=2;

	public static final int ZONE_TEXTE_NUMEROTE=3;

	public static final int ZONE_TEXTE_PUCE=4;

	public static final int ZONE_IMAGE_HAUT=5;

	public static final int ZONE_IMAGE_BAS=6;

	public static final int ZONE_IMAGE_GAUCHE=7;

	public static final int ZONE_IMAGE_DROITE=8;

	public static final int ZONE_LIEN=9;

	public static final int ZONE_LIEN_SAVOIR=10;

	public static final int ZONE_RESSOURCE=11;

	public static final int ZONE_QCM_TEXTE=12;

	public static final int ZONE_QCM_IMAGE_HAUT=13;

	public static final int ZONE_QCM_IMAGE_BAS=14;

	public static final int ZONE_QCM_IMAGE_GAUCHE=15;

	public static final int ZONE_QCM_IMAGE_DROITE=16;

	public static final int ZONE_IMAGE_SANS_COMMENTAIRE=17;


	/**
	 * Document and exercise link ratings share the values 0 to 3, with 0 as the top grade in each.
	 */
	public static final int LIEN_DOC_TRES_BONNE=0;

	public static final int LIEN_DOC_BONNE=1;

	public static final int LIEN_DOC_MOYENNE=2;

	public static final int LIEN_DOC_PASSABLE=3;

	public static final int LIEN_EX_TRES_BON=0;

	public static final int LIEN_EX_BON=1;

	public static final int LIEN_EX_MOYEN=2;

	public static final int LIEN_EX_PASSABLE=3;


	/**
	 * File-type codes 0 to 20 index the three arrays below. LIVRE (21) and NULLE (22) lie past
	 * their last index, so using either as an index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int VIDEO_AVI=0;

	public static final int VIDEO_MPEG=1;

	public static final int VIDEO_QTIME=2;

	public static final int VIDEO_REAL=3;

	public static final int SON_WAV=4;

	public static final int SON_MP3=5;

	public static final int SON_AIFF=6;

	public static final int BURO_WORD=7;

	public static final int BURO_PWRPNT=8;

	public static final int BURO_EXCEL=9;

	public static final int BURO_PDF=10;

	public static final int IMAGE_GIF=11;

	public static final int IMAGE_JPEG=12;

	public static final int ANIM_FLASH=13;

	public static final int EXECUTABLE=14;

	public static final int HTML=15;

	public static final int DIVERS=16;

	public static final int RTF=17;

	public static final int IMAGE_PNG=18;

	public static final int DCR=19;

	public static final int ZIP=20;

	public static final int LIVRE=21;

	public static final int NULLE=22;

	/**
	 * Entries follow code order, not name groups: IMAGE_GIF is 11, so index 11 holds image/gif,
	 * and for IMAGE_PNG (18) MIME_TYPES[18] is image/png and EXTENSIONS[18] is png.
	 */
	public static final String[] MIME_TYPES = {
		"video/x-msvideo",
		"video/mpeg",
		"video/quicktime",
		"audio/x-pn-realaudio",
		"audio/x-wav",
		"audio/x-mp3",
		"audio/x-aiff",
		"application/msword",
		"application/x-mspowerpoint",
		"application/x-msexcel",
		"application/pdf",
		"image/gif",
		"image/jpeg",
		"application/x-shockwave-flash",
		"application/x-msdownload",
		"text/html",
		"",
		"application/rtf",
		"image/png",
		"application/x-director",
		"application/zip"
		};

	public static final String[] EXTENSIONS = {
		"avi",
		"mpg",
		"mov",
		"ram",
		"wav",
		"mp3",
		"aiff",
		"doc",
		"ppt",
		"xls",
		"pdf",
		"gif",
		"jpg",
		"swf",
		"exe",
		"html",
		"",
		"rtf",
		"png",
		"dcr",
		"zip"
		};						

    /**
     * Holds one entry per code 0 to 20, in the same order as MIME_TYPES; the trailing comma adds
     * no element. Several types share a number: IMAGE_GIF (11), IMAGE_JPEG (12) and IMAGE_PNG (18)
     * all give 311.
     */
    public static final int[] ICONES_FLASH = {
        312,
        312,
        312,
        313,
        313,
        313,
        313,
        316,
        316,
        316,
        318,
        311,
        311,
        314,
        317,
        315,
        310,
        315,
        311,
        318,
        318,
    };
}
