/*
 * Holds 28 named string identifiers as public static final constants, in groups for editing, focus
 * and opening, choosers, movie play, mail, class, forum and profile, preview, print, return,
 * validation, views and windows; there is no state or logic.
 */
package fr.quanenix.adae.cybeo1;

public class ConstantesCommun {
    /**
     * All 28 values are distinct, and Java string comparison is case-sensitive, so a new constant
     * must not reuse an existing string or two names would compare equal.
     */
    public static final String EDITE_COURS="editeCours";

    public static final String EDITE_ETUDE_CAS="editeEtudeCas";

    /**
     * The value does not follow the constant name: EDITE_LISTE_FICHES holds editeFiches, so code
     * matching on the string must use this exact value.
     */
    public static final String EDITE_LISTE_FICHES="editeFiches";

    public static final String EDITE_QCM = "editeQCM";

    public static final String EDITE_SAVOIR_PLUS="editeSavoirPlus";

    public static final String EDITE_INTRO = "editeIntro";


    public static final String FOCUS="focusCybeo";

    public static final String OPEN="openCybeo";

    public static final String OPEN_IMAGE_CHOOSER="openImageChooser";

    public static final String OPEN_RESSOURCE_CHOOSER="openRessourceChooser";

    public static final String OPEN_ENONCE_CHOOSER="openEnonceChooser";

    public static final String OPEN_FILE_CHOOSER="openFileChooser";

    public static final String OPEN_TRANSFERT_CHOOSER="openTransfertChooser";

    /**
     * PLAY_MOVIE likewise holds startPlay, not a string built from its name.
     */
    public static final String PLAY_MOVIE="startPlay";

    /**
     * These four values are all lowercase, unlike the camel-case values around them.
     */
    public static final String OPEN_MAIL="openmail";

    public static final String OPEN_CLASS="openclass";

    public static final String OPEN_FORUM="openforum";

    public static final String OPEN_PROFIL="openprofil";

	public static final String PREVIEW="previewCybeo";

	public static final String PRINT="printCybeo";

	public static final String RETURN="returnCybeo";

	public static final String VALIDATE="validateCybeo";

	public static final String VIEW_PROFIL="viewProfilCybeo";

	public static final String VIEW_LISTE_TRANSFERTS="viewListeTransferts";

	public static final String WINDOW_MAIL="windowMail";

	public static final String WINDOW_CLASS="windowClass";

	public static final String WINDOW_FORUM="windowForum";

	public static final String WINDOW_FICHE="windowFiche";
}
