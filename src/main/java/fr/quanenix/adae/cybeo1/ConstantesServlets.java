/*
 * Holds only compile-time constants, with no methods or state, that name servlet classes and the
 * request parameters and values those servlets exchange. Fully qualified class names are built by
 * appending a simple class name to one of the package prefixes declared first, so each prefix must
 * end with a dot. Each servlet's class name is followed by its parameter names and the values they
 * accept. A value constant named PAR_n_VAL_m belongs to the parameter PAR_n of the same group.
 * Every field is static final and set by a constant expression, so Java inlines the values into
 * the classes that read them, and changing one here means recompiling those classes too.
 */
package fr.quanenix.adae.cybeo1;

/**
 * Les constantes un peu specifiques de l'application CyberBEO
 */
public class ConstantesServlets {

   // Codes d'erreur SQL
   public static final int SURCHARGE_SQL     = 1;
   /**
    * The SQL error codes 1, 2 and 3 are distinct ints, so a caller can switch on them. A new code
    * needs a value not already taken here.
    */
   public static final int SQL_INVALIDE      = 2;
   public static final int AUTRE_SQL         = 3; 
   
   // Parametres lies a la Servlet Dispatche
   public static final String PACKAGE_SERVLETS = "arcenweb.cybeo.servlets.";
   /**
    * Each prefix, like PACKAGE_SERVLETS above, ends with a dot so that prefix + "Name" forms a
    * valid qualified name. Without the dot, PACKAGE_COURS + "AfficheCours" would give
    * "arcenweb.cybeo.servlets.coursAfficheCours". Some prefixes sit inside others, such as
    * PACKAGE_ETUDE_CAS and PACKAGE_QCM under PACKAGE_EXERCICES. Each is still a full literal, so
    * it does not follow a change made to the shorter prefix.
    */
   public static final String PACKAGE_COURS = "arcenweb.cybeo.servlets.cours.";
   public static final String PACKAGE_FICHES = "arcenweb.cybeo.servlets.fiches.";
   public static final String PACKAGE_ETUDE_CAS = "arcenweb.cybeo.servlets.exercices.etudecas.";
   public static final String PACKAGE_SAVOIRPLUS = "arcenweb.cybeo.servlets.savoirplus.";
   public static final String PACKAGE_SUIVI = "arcenweb.cybeo.servlets.suivi.";
   public static final String PACKAGE_BUREAUX = "arcenweb.cybeo.servlets.bureaux.";
   /**
    * The four role prefixes and PACKAGE_BUREAUX_COMM share the PACKAGE_BUREAUX root. The class
    * names built from them below reuse the same simple names, such as AfficheBureauAccueil, so
    * only the prefix tells the apprenant, formateur, responsable and admin versions apart.
    */
   public static final String PACKAGE_BUREAUX_APPR = "arcenweb.cybeo.servlets.bureaux.apprenant.";
   public static final String PACKAGE_BUREAUX_FORM = "arcenweb.cybeo.servlets.bureaux.formateur.";
   public static final String PACKAGE_BUREAUX_RESP = "arcenweb.cybeo.servlets.bureaux.responsable.";
   public static final String PACKAGE_BUREAUX_ADMI = "arcenweb.cybeo.servlets.bureaux.admin.";
   public static final String PACKAGE_BUREAUX_COMM = "arcenweb.cybeo.servlets.bureaux.commun.";
   public static final String PACKAGE_CHAPITRES = "arcenweb.cybeo.servlets.chapitres.";
   public static final String PACKAGE_EXERCICES = "arcenweb.cybeo.servlets.exercices.";
   public static final String PACKAGE_STRUCTURE = "arcenweb.cybeo.servlets.structure.";
   public static final String PACKAGE_APPLETS = "arcenweb.cybeo.servlets.applets.";
   public static final String PACKAGE_FORMATIONS = "arcenweb.cybeo.servlets.formations.";
   public static final String PACKAGE_OUTILS = "arcenweb.cybeo.servlets.outils.";
   public static final String PACKAGE_USER = "arcenweb.cybeo.servlets.user.";
   public static final String PACKAGE_CHAT = "arcenweb.cybeo.servlets.chat.";
   public static final String PACKAGE_BLOCNOTE = "arcenweb.cybeo.servlets.blocnote.";   
   public static final String PACKAGE_CONSEILS = "arcenweb.cybeo.servlets.conseils.";   
   public static final String PACKAGE_QCM = "arcenweb.cybeo.servlets.exercices.qcm.";   
   public static final String PACKAGE_ADMIN = "arcenweb.cybeo.servlets.admin.";   
   public static final String PACKAGE_CHARTE = "arcenweb.cybeo.servlets.charte.";   
   public static final String PACKAGE_MIGRATION = "arcenweb.cybeo.servlets.migration.";
   /**
    * Unlike the other prefixes, this one lies outside the arcenweb.cybeo tree.
    * STOCKE_RESSOURCE_FORUM, built from it, therefore resolves to
    * "com.coolservlets.forum.database.DbForumServlet".
    */
   public static final String PACKAGE_FORUM = "com.coolservlets.forum.database.";
   public static final String PACKAGE_INTRO = "arcenweb.cybeo.servlets.introduction.";

   /**
    * A short name rather than a package-qualified class name like most servlet constants here.
    * STOCKE_RESSOURCE further down is the other servlet constant written this way.
    */
   public static final String DISPATCHE_SERVLETS = "dispatche"; // nom de la servlet de dispatchage
   /**
    * The three parameter names of the dispatching servlet. The "mode" parameter, PAR_2, takes one
    * of the int values 1 to 5 defined just below.
    */
   public static final String DISPATCHE_SERVLETS_PAR_1 = "servlet";
   public static final String DISPATCHE_SERVLETS_PAR_2 = "mode";
   public static final String DISPATCHE_SERVLETS_PAR_3 = "idsession";
   /**
    * The mode values are ints, but servlet request parameters arrive as text, so the text must be
    * parsed to an int before it is compared with these. For example, the text "3" matches
    * DISPATCHE_SERVLETS_PAR_2_VAL_3.
    */
   public static final int DISPATCHE_SERVLETS_PAR_2_VAL_1 = 1;
   public static final int DISPATCHE_SERVLETS_PAR_2_VAL_2 = 2;
   public static final int DISPATCHE_SERVLETS_PAR_2_VAL_3 = 3;
   public static final int DISPATCHE_SERVLETS_PAR_2_VAL_4 = 4;
   public static final int DISPATCHE_SERVLETS_PAR_2_VAL_5 = 5;

   // Parametres lies a la Servlet AfficheBureau
   public static final String AFFICHE_BUREAU_PAR_1 = "user";
   /**
    * Parameter names of the desk servlet. A value constant such as PAR_3_VAL_1 holds an accepted
    * value of the parameter PAR_3, not a parameter name of its own.
    */
   public static final String AFFICHE_BUREAU_PAR_2 = "idfod";
   public static final String AFFICHE_BUREAU_PAR_3 = "edit";
   /**
    * The edit flag values are the same texts that Boolean.toString returns, "true" and "false". A
    * string comparison against PAR_3_VAL_1 and Boolean.parseBoolean of the raw value therefore
    * agree for these two inputs.
    */
   public static final String AFFICHE_BUREAU_PAR_3_VAL_1 = "true";
   public static final String AFFICHE_BUREAU_PAR_3_VAL_2 = "false";   
   public static final String AFFICHE_BUREAU_PAR_4 = "idelt";
   public static final String AFFICHE_BUREAU_PAR_5 = "idgrp";
   public static final String AFFICHE_BUREAU_PAR_6 = "iduser";
   /**
    * The string "idniv" is also the value of GERE_FLAG_PAR_1 further down. The two constants hold
    * equal text but are declared separately, so changing one leaves the other as it is.
    */
   public static final String AFFICHE_BUREAU_PAR_8 = "idniv";
   /**
    * Uses the same two-value text flag convention as the edit parameter above.
    */
   public static final String AFFICHE_BUREAU_PAR_9 = "pourform";
   public static final String AFFICHE_BUREAU_PAR_9_VAL_1 = "true";
   public static final String AFFICHE_BUREAU_PAR_9_VAL_2 = "false";
   /**
    * "typeuser" is also the value of STOCKE_ADMIN_PAR_TYPE_USER, so the desk servlet and the admin
    * servlet read a parameter with the same name.
    */
   public static final String AFFICHE_BUREAU_PAR_10 = "typeuser";
      
   // Servlet AfficheBureau -> autres servlets
   public static final String AFFICHE_BUREAU_PAGE_PRINCIPALE = PACKAGE_BUREAUX + "AffichePagePrincipale";
   /**
    * Each desk target is a prefix plus a simple class name. AFFICHE_BUREAU_PAGE_PRINCIPALE, for
    * instance, evaluates to "arcenweb.cybeo.servlets.bureaux.AffichePagePrincipale". Concatenating
    * two compile-time constants yields another constant, so these are still inlined into the
    * classes that use them.
    */
   public static final String AFFICHE_BUREAU_APPLET_SCORM = PACKAGE_BUREAUX + "AfficheAppletSCORM";
   
   /**
    * Each learner desk screen has three class names: an outer one, a navigation one and a page
    * one. The same Accueil, NavigAccueil and PageAcceuil triple recurs under the trainer, manager
    * and admin prefixes. Only the quoted text has to match a real class, spelling included; the
    * constant name does not.
    */
   public static final String AFFICHE_BUREAU_APPR_ACCUEIL = PACKAGE_BUREAUX_APPR + "AfficheBureauAccueil";
   public static final String AFFICHE_BUREAU_APPR_NAVIG_ACCUEIL = PACKAGE_BUREAUX_APPR + "AfficheBureauNavigAccueil";
   public static final String AFFICHE_BUREAU_APPR_PAGE_ACCEUIL = PACKAGE_BUREAUX_APPR + "AfficheBureauPageAcceuil";
   
   /**
    * The follow-up screen repeats the outer, navigation and page pattern of the welcome screen.
    */
   public static final String AFFICHE_BUREAU_APPR_SUIVI = PACKAGE_BUREAUX_APPR + "AfficheBureauSuivi";
   public static final String AFFICHE_BUREAU_APPR_NAVIG_SUVI = PACKAGE_BUREAUX_APPR + "AfficheBureauNavigSuivi";
   public static final String AFFICHE_BUREAU_APPR_PAGE_SUIVI = PACKAGE_BUREAUX_APPR + "AfficheBureauPageSuivi";
   
   public static final String AFFICHE_BUREAU_APPR_PAGE_PLANNING = PACKAGE_BUREAUX_APPR + "AfficheBureauPagePlanning";

   /**
    * The trainer desk reuses the learner's simple names under PACKAGE_BUREAUX_FORM, so
    * AFFICHE_BUREAU_FORM_ACCUEIL resolves to
    * "arcenweb.cybeo.servlets.bureaux.formateur.AfficheBureauAccueil".
    */
   public static final String AFFICHE_BUREAU_FORM_ACCUEIL = PACKAGE_BUREAUX_FORM + "AfficheBureauAccueil";
   public static final String AFFICHE_BUREAU_FORM_NAVIG_ACCUEIL = PACKAGE_BUREAUX_FORM + "AfficheBureauNavigAccueil";
   public static final String AFFICHE_BUREAU_FORM_PAGE_ACCEUIL = PACKAGE_BUREAUX_FORM + "AfficheBureauPageAcceuil";

   /**
    * Trainer follow-up comes in two variants, Tut and Pro. Each variant has its own outer,
    * navigation and page class, and the two bilan classes come after them.
    */
   public static final String AFFICHE_BUREAU_FORM_SUIVI_TUT = PACKAGE_BUREAUX_FORM + "AfficheBureauSuiviTut";
   public static final String AFFICHE_BUREAU_FORM_SUIVI_PRO = PACKAGE_BUREAUX_FORM + "AfficheBureauSuiviPro";
   public static final String AFFICHE_BUREAU_FORM_NAVIG_SUVI_TUT = PACKAGE_BUREAUX_FORM +  "AfficheBureauNavigSuiviTut";
   public static final String AFFICHE_BUREAU_FORM_NAVIG_SUVI_PRO = PACKAGE_BUREAUX_FORM +  "AfficheBureauNavigSuiviPro";
   public static final String AFFICHE_BUREAU_FORM_PAGE_SUIVI_TUT = PACKAGE_BUREAUX_FORM + "AfficheBureauPageSuiviTut";
   public static final String AFFICHE_BUREAU_FORM_PAGE_SUIVI_PRO = PACKAGE_BUREAUX_FORM + "AfficheBureauPageSuiviPro";
   public static final String AFFICHE_BUREAU_FORM_BILAN_GROUPE = PACKAGE_BUREAUX_FORM + "AfficheBureauBilanGroupe";
   public static final String AFFICHE_BUREAU_FORM_BILAN_UTILISATEUR = PACKAGE_BUREAUX_FORM + "AfficheBureauBilanUtilisateur";
   
   /**
    * Unlike the other trainer entries, this simple name starts with AfficheAtelier rather than
    * AfficheBureau.
    */
   public static final String AFFICHE_BUREAU_FORM_ATELIER_FABRICATION = PACKAGE_BUREAUX_FORM + "AfficheAtelierFabrication";
   
   public static final String AFFICHE_BUREAU_RESP_ACCUEIL = PACKAGE_BUREAUX_RESP + "AfficheBureauAccueil";
   public static final String AFFICHE_BUREAU_RESP_NAVIG_ACCUEIL = PACKAGE_BUREAUX_RESP + "AfficheBureauNavigAccueil";
   public static final String AFFICHE_BUREAU_RESP_PAGE_ACCEUIL = PACKAGE_BUREAUX_RESP + "AfficheBureauPageAcceuil";
   
   public static final String AFFICHE_BUREAU_ADMI_ACCUEIL = PACKAGE_BUREAUX_ADMI + "AfficheBureauAccueil";
   public static final String AFFICHE_BUREAU_ADMI_NAVIG_ACCUEIL = PACKAGE_BUREAUX_ADMI + "AfficheBureauNavigAccueil";
   public static final String AFFICHE_BUREAU_ADMI_PAGE_ACCEUIL = PACKAGE_BUREAUX_ADMI + "AfficheBureauPageAcceuil";
   public static final String AFFICHE_BUREAU_ADMI_PAGE_FORUM = PACKAGE_BUREAUX_ADMI + "AfficheBureauPageForum";
         
   /**
    * The shared pages under PACKAGE_BUREAUX_COMM carry no role prefix, so one class name serves
    * every desk. The chat has separate top and bottom page classes besides its main page.
    */
   public static final String AFFICHE_BUREAU_COMM_PAGE_CHAT = PACKAGE_BUREAUX_COMM + "AfficheBureauPageChat";
   public static final String AFFICHE_BUREAU_COMM_PAGE_CHAT_BAS = PACKAGE_BUREAUX_COMM + "AfficheBureauPageChatBas";
   public static final String AFFICHE_BUREAU_COMM_PAGE_CHAT_HAUT = PACKAGE_BUREAUX_COMM + "AfficheBureauPageChatHaut";
   public static final String AFFICHE_BUREAU_COMM_PAGE_CLASSE = PACKAGE_BUREAUX_COMM + "AfficheBureauPageClasseVirtuelle";
   public static final String AFFICHE_BUREAU_COMM_PAGE_MAIL = PACKAGE_BUREAUX_COMM + "AfficheBureauPageMail";
   public static final String AFFICHE_BUREAU_COMM_PAGE_PROFIL = PACKAGE_BUREAUX_COMM + "AfficheBureauPageProfil";
   public static final String AFFICHE_BUREAU_COMM_BILAN_PEDAGOGIQUE = PACKAGE_BUREAUX_COMM + "AfficheBilanPedagogique";
   public static final String AFFICHE_BUREAU_FICHIER = PACKAGE_BUREAUX_COMM + "AfficheBureauPageFichier";
   /**
    * "fichier" is the one parameter name listed for the file page built on the line above.
    */
   public static final String AFFICHE_BUREAU_FICHIER_PAR_1 = "fichier";
      
   // Parametres lies a la Servlet AfficheFormation
   public static final String AFFICHE_FORMATION = PACKAGE_FORMATIONS + "AfficheFormation";
   /**
    * Both formation servlets use the PACKAGE_FORMATIONS prefix. The parameter names that follow
    * are listed once for the whole group.
    */
   public static final String AFFICHE_FORMATION_SOMMAIRE = PACKAGE_FORMATIONS + "AfficheSommaireFormation";
   
   /**
    * Several of these names have the same text in the chapter group below: "user", "chapitre",
    * "fiches", "etude", "savoir" and "qcm". The paragraph parameter is "parag" here but "pargr" in
    * the chapter and course groups.
    */
   public static final String AFFICHE_FORMATION_PAR_1 = "user";
   public static final String AFFICHE_FORMATION_PAR_2 = "elt";
   public static final String AFFICHE_FORMATION_PAR_3 = "cours";
   public static final String AFFICHE_FORMATION_PAR_4 = "parag";
   public static final String AFFICHE_FORMATION_PAR_5 = "chapitre";
   public static final String AFFICHE_FORMATION_PAR_6 = "fiches";
   public static final String AFFICHE_FORMATION_PAR_7 = "etude";
   public static final String AFFICHE_FORMATION_PAR_8 = "savoir";
   public static final String AFFICHE_FORMATION_PAR_9 = "qcm";
   public static final String AFFICHE_FORMATION_PAR_10 = "action";

   // Parametres lies a la Servlet AfficheChapitre
   public static final String AFFICHE_CHAPITRE = PACKAGE_CHAPITRES + "AfficheChapitre";
   public static final String AFFICHE_CHAPITRE_NAVIG = PACKAGE_CHAPITRES + "AfficheChapitreNavig";
   public static final String AFFICHE_CHAPITRE_INTRO = PACKAGE_CHAPITRES + "AfficheChapitreIntro";
   
   /**
    * The chapter servlet's parameters include "idelt", the same text as AFFICHE_BUREAU_PAR_4, and
    * "intro", which pairs with AFFICHE_CHAPITRE_INTRO above.
    */
   public static final String AFFICHE_CHAPITRE_PAR_1 = "user";
   public static final String AFFICHE_CHAPITRE_PAR_2 = "chapitre";
   public static final String AFFICHE_CHAPITRE_PAR_3 = "idelt";
   public static final String AFFICHE_CHAPITRE_PAR_4 = "cours";
   public static final String AFFICHE_CHAPITRE_PAR_5 = "pargr";
   public static final String AFFICHE_CHAPITRE_PAR_6 = "fiches";
   public static final String AFFICHE_CHAPITRE_PAR_7 = "etude";
   public static final String AFFICHE_CHAPITRE_PAR_8 = "savoir";
   public static final String AFFICHE_CHAPITRE_PAR_9 = "qcm";
   public static final String AFFICHE_CHAPITRE_PAR_10 = "intro";

   // Parametres lies a la Servlet AfficheCours
   public static final String AFFICHE_COURS = PACKAGE_COURS + "AfficheCours";
   /**
    * "user" is the first parameter of the desk, formation, chapter, course, sheet and toolbar
    * groups. Each group declares its own constant for it, so they can be changed independently.
    */
   public static final String AFFICHE_COURS_PAR_1 = "user";
   public static final String AFFICHE_COURS_PAR_2 = "cours";
   public static final String AFFICHE_COURS_PAR_3 = "pargr"; // c'est le numero de chapitre
   public static final String AFFICHE_COURS_PAR_4 = "form"; // c'est l'id de la formation
   public static final String AFFICHE_COURS_PAR_5 = "modu"; // id du module
   public static final String AFFICHE_COURS_PAR_6 = "chap"; // id du chapitre

   // Parametres lies a la Servlet AfficheFiche
   public static final String AFFICHE_FICHE = PACKAGE_FICHES + "AfficheFiche";
   /**
    * The sheet servlet takes a user, a list ("liste") and a single sheet ("fiche").
    */
   public static final String AFFICHE_FICHE_PAR_1 = "user";
   public static final String AFFICHE_FICHE_PAR_2 = "liste";
   public static final String AFFICHE_FICHE_PAR_3 = "fiche";
   
   // Parametres lies a la Stockage de l'Etude de Cas
   public static final String AFFICHE_ETUDE_CAS = PACKAGE_ETUDE_CAS + "StockeEtudeCas";
   /**
    * AFFICHE_ETUDE_CAS holds the same class name as STOCKE_ETUDE_CAS further down, and its three
    * parameters share names and values with that group's first three. Equal string constants are
    * interned, so the two class-name constants are even the same String object.
    */
   public static final String AFFICHE_ETUDE_CAS_PAR_1 = "idetudecas";
   /**
    * The typerenvoi parameter with the values "serial" and "fichier" recurs for the case study,
    * savoir plus and resource servlets, each with its own copies of the constants. The resource
    * servlet adds a third value, "embed". The forum resource names the same kind of parameter
    * "type" instead.
    */
   public static final String AFFICHE_ETUDE_CAS_PAR_2 = "typerenvoi"; // fichier ou serialise
   public static final String AFFICHE_ETUDE_CAS_PAR_2_VAL_1 = "serial";
   public static final String AFFICHE_ETUDE_CAS_PAR_2_VAL_2 = "fichier";
   public static final String AFFICHE_ETUDE_CAS_PAR_3 = "idchapitre";
   /**
    * Built on the case study prefix, so it resolves to
    * "arcenweb.cybeo.servlets.exercices.etudecas.AfficheIntroEnonceEtudeCas".
    */
   public static final String AFFICHE_INTRO_ENONCE_ETUDE_CAS = PACKAGE_ETUDE_CAS + "AfficheIntroEnonceEtudeCas";
   
   // Parametres lies a l'envoi de l'Etude de Cas a  la correction
   public static final String CORRECTION_ETUDE_CAS = PACKAGE_ETUDE_CAS + "CorrectionEtudeCas";
   /**
    * The correction parameters use descriptive suffixes instead of PAR_n. The learner's answer
    * travels under two distinct names: reponsetxt for text and reponsefile for a file.
    */
   public static final String CORRECTION_ETUDE_CAS_ID_ETUDE 	   = "idetudecas";
   public static final String CORRECTION_ETUDE_CAS_USER = "user";
   public static final String CORRECTION_ETUDE_CAS_REPONSE_TXT = "reponsetxt";
   public static final String CORRECTION_ETUDE_CAS_REPONSE_FILE = "reponsefile";
   public static final String CORRECTION_ETUDE_CAS_COMMENTAIRE = "commentaire";
   public static final String CORRECTION_ETUDE_CAS_NOTE = "note";
   
   // Parametres lies a la Servlet AfficheFlash
   public static final String AFFICHE_FLASH = "arcenweb.cybeo.servlets.AfficheFlash";
   /**
    * AFFICHE_FLASH above is a full literal, not PACKAGE_SERVLETS + "AfficheFlash". Its text is the
    * same, but it would not follow a change to that prefix; GENERE_IMAGE is written the same way.
    * The three parameters name the animation and its width and height.
    */
   public static final String AFFICHE_FLASH_PAR_1 = "anim";
   public static final String AFFICHE_FLASH_PAR_2 = "widthanim";
   public static final String AFFICHE_FLASH_PAR_3 = "heightanim";

   // Parametres lies a la Servlet AfficheApplet
   public static final String AFFICHE_APPLET = PACKAGE_APPLETS + "AfficheApplet";
   /**
    * The applet type values are lowercase texts, and any comparison made with String.equals is
    * case-sensitive. Five of them select QCM views: the editor and the learner, tutor, trainer and
    * producer exercises.
    */
   public static final String AFFICHE_APPLET_PAR_1 = "type";
   public static final String AFFICHE_APPLET_PAR_1_VAL_1 = "cours";
   public static final String AFFICHE_APPLET_PAR_1_VAL_2 = "listefiches";
   public static final String AFFICHE_APPLET_PAR_1_VAL_3 = "savoirplus";
   public static final String AFFICHE_APPLET_PAR_1_VAL_4 = "etudecas";
   public static final String AFFICHE_APPLET_PAR_1_VAL_6 = "qcm_editeur";
   public static final String AFFICHE_APPLET_PAR_1_VAL_7 = "qcm_exercice_apprenant";
   public static final String AFFICHE_APPLET_PAR_1_VAL_8 = "structure";
   public static final String AFFICHE_APPLET_PAR_1_VAL_9 = "chat";
   public static final String AFFICHE_APPLET_PAR_1_VAL_10 = "qcm_exercice_tuteur";
   public static final String AFFICHE_APPLET_PAR_1_VAL_11 = "qcm_exercice_formateur";
   public static final String AFFICHE_APPLET_PAR_1_VAL_12 = "admin";
   public static final String AFFICHE_APPLET_PAR_1_VAL_13 = "qcm_exercice_producteur";   
   public static final String AFFICHE_APPLET_PAR_1_VAL_14 = "introduction";   
   /**
    * The remaining applet parameters carry a content id, a learner id, a user type, a question
    * number, a chapter and a module. Each goes under its own name next to the type.
    */
   public static final String AFFICHE_APPLET_PAR_2 = "id_contenu";
   public static final String AFFICHE_APPLET_PAR_3 = "id_apprenant";
   public static final String AFFICHE_APPLET_PAR_4 = "type_user"; // apprenant, tuteur, formateur
   public static final String AFFICHE_APPLET_PAR_5 = "num_question";
   public static final String AFFICHE_APPLET_PAR_6 = "chapitre";
   public static final String AFFICHE_APPLET_PAR_7 = "module";   

   // Parametres lies a la Servlet AfficheOutils
   public static final String AFFICHE_OUTILS = PACKAGE_OUTILS + "AfficheBarreOutils";
   /**
    * The four tool servlets share PACKAGE_OUTILS. The toolbar reads both "user" and "formation",
    * while the welcome, search, glossary and media library servlets each take only "formation".
    */
   public static final String AFFICHE_OUTILS_PAR_1 = "user";
   public static final String AFFICHE_OUTILS_PAR_2 = "formation";
   
   // Parametres lies a la Servlet AfficheAccueil
   public static final String AFFICHE_ACCUEIL = PACKAGE_OUTILS + "AfficheAccueil";
   public static final String AFFICHE_ACCUEIL_PAR_1 = "formation";

   // Parametres lies a la Servlet AfficheRecherche
   public static final String AFFICHE_RECHERCHE = PACKAGE_OUTILS + "AfficheRecherche";
   public static final String AFFICHE_RECHERCHE_PAR_1 = "formation";
   
   // Parametres lies a la Servlet AfficheGlossaire
   public static final String AFFICHE_GLOSSAIRE = PACKAGE_OUTILS + "AfficheGlossaire";
   public static final String AFFICHE_GLOSSAIRE_PAR_1 = "formation";

   // Parametres lies a la Servlet AfficheMediatheque
   public static final String AFFICHE_MEDIATHEQUE = PACKAGE_OUTILS + "AfficheMediatheque";
   public static final String AFFICHE_MEDIATHEQUE_PAR_1 = "formation";
   
   // Parametres lies a la Servlet GenereImage
   public static final String GENERE_IMAGE = "arcenweb.cybeo.servlets.GenereImage";
   /**
    * The image servlet takes six parameters. The type parameter takes an int code, flag and trans
    * take text flags, and encoding has no listed values.
    */
   public static final String GENERE_IMAGE_PAR_1 = "texte";
   public static final String GENERE_IMAGE_PAR_2 = "image";
   public static final String GENERE_IMAGE_PAR_3 = "type";
   /**
    * The type values run from 0 to 10 in steps of one, so VAL_n always equals n - 1; VAL_5, for
    * example, is 4. Because they start at 0, a parameter parsed to 0 matches VAL_1. A new value
    * would continue at 11 as VAL_12.
    */
   public static final int GENERE_IMAGE_PAR_3_VAL_1 = 0;
   public static final int GENERE_IMAGE_PAR_3_VAL_2 = 1;
   public static final int GENERE_IMAGE_PAR_3_VAL_3 = 2;
   public static final int GENERE_IMAGE_PAR_3_VAL_4 = 3;
   public static final int GENERE_IMAGE_PAR_3_VAL_5 = 4;
   public static final int GENERE_IMAGE_PAR_3_VAL_6 = 5;
   public static final int GENERE_IMAGE_PAR_3_VAL_7 = 6;
   public static final int GENERE_IMAGE_PAR_3_VAL_8 = 7;
   public static final int GENERE_IMAGE_PAR_3_VAL_9 = 8;
   public static final int GENERE_IMAGE_PAR_3_VAL_10 = 9;
   public static final int GENERE_IMAGE_PAR_3_VAL_11 = 10;
   public static final String GENERE_IMAGE_PAR_4 = "flag";
   /**
    * Like the desk flags, these use the Boolean.toString texts "true" and "false".
    */
   public static final String GENERE_IMAGE_PAR_4_VAL_1 = "true";
   public static final String GENERE_IMAGE_PAR_4_VAL_2 = "false";
   public static final String GENERE_IMAGE_PAR_5 = "trans";
   public static final String GENERE_IMAGE_PAR_5_VAL_1 = "true";
   public static final String GENERE_IMAGE_PAR_5_VAL_2 = "false";
   public static final String GENERE_IMAGE_PAR_6 = "encoding";

   // Parametres lies a la Servlet GenereBilan
   public static final String GENERE_BILAN_PAR_1 = "utilisateur";
   /**
    * The bilan group declares parameter names but no class-name constant. "listefiches" and
    * "savoirplus" have the same text as two of the applet type values.
    */
   public static final String GENERE_BILAN_PAR_2 = "chapitre";
   public static final String GENERE_BILAN_PAR_3 = "cours";
   public static final String GENERE_BILAN_PAR_4 = "listefiches";
   public static final String GENERE_BILAN_PAR_5 = "fiche";
   public static final String GENERE_BILAN_PAR_6 = "savoirplus";
   public static final String GENERE_BILAN_PAR_7 = "details";

   // Parametres lies a la Servlet StockeStructure
   public static final String STOCKE_STRUCTURE = PACKAGE_STRUCTURE + "StockeStructure";
   /**
    * The StockeStructure parameters. Its "bilan" flag takes "yes" and "no" rather than the
    * true/false texts used elsewhere, so Boolean.parseBoolean would read "yes" as false.
    */
   public static final String STOCKE_STRUCTURE_PAR_1 = "idformation";
   public static final String STOCKE_STRUCTURE_PAR_2 = "parcoursforiduser";
   public static final String STOCKE_STRUCTURE_PAR_3 = "bilan";
   public static final String STOCKE_STRUCTURE_PAR_3_VAL_1 = "yes";
   public static final String STOCKE_STRUCTURE_PAR_3_VAL_2 = "no";

   // Parametres lies a la Servlet StockeCours
   public static final String STOCKE_COURS = PACKAGE_COURS + "StockeCours";
   /**
    * The course storage servlet takes one id parameter, as do the intro and sheet list storage
    * servlets that follow.
    */
   public static final String STOCKE_COURS_PAR_1 = "idcoursmetier";

   // Parametres lies a la Servlet StockeIntro
   public static final String STOCKE_INTRO = PACKAGE_INTRO + "StockeIntro";
   public static final String STOCKE_INTRO_PAR_1 = "idintroduction";

   // Parametres lies a la Servlet StockeListeFiches
   public static final String STOCKE_LISTE_FICHES = PACKAGE_FICHES + "StockeListeFiches";
   public static final String STOCKE_LISTE_FICHES_PAR_1 = "idlistefichesmetier";

   // Parametres lies a la Stockage de l'Etude de Cas
   public static final String STOCKE_ETUDE_CAS = PACKAGE_ETUDE_CAS + "StockeEtudeCas";
   public static final String STOCKE_ETUDE_CAS_PAR_1 = "idetudecas";
   public static final String STOCKE_ETUDE_CAS_PAR_2 = "typerenvoi"; // fichier ou serialise
   public static final String STOCKE_ETUDE_CAS_PAR_2_VAL_1 = "serial";
   public static final String STOCKE_ETUDE_CAS_PAR_2_VAL_2 = "fichier";
   public static final String STOCKE_ETUDE_CAS_PAR_3 = "idchapitre"; 
   /**
    * Besides the three names it shares with the display group, case study storage also takes
    * idapp, idelt and idgrp. These have the same text as STOCKE_QCM_PAR_ID_APPRENANT,
    * AFFICHE_BUREAU_PAR_4 and AFFICHE_BUREAU_PAR_5.
    */
   public static final String STOCKE_ETUDE_CAS_PAR_4 = "idapp";
   public static final String STOCKE_ETUDE_CAS_PAR_5 = "idelt";
   public static final String STOCKE_ETUDE_CAS_PAR_6 = "idgrp";
   
   // Parametres lies a la Stockage du Savoir Plus
   public static final String STOCKE_SAVOIR_PLUS = PACKAGE_SAVOIRPLUS + "StockeSavoirPlus";
   /**
    * The savoir plus storage parameters copy the case study pattern: an id, the return type and a
    * chapter id.
    */
   public static final String STOCKE_SAVOIR_PLUS_PAR_1 = "idsavoir";
   public static final String STOCKE_SAVOIR_PLUS_PAR_2 = "typerenvoi"; // fichier ou serialise
   public static final String STOCKE_SAVOIR_PLUS_PAR_2_VAL_1 = "serial";
   public static final String STOCKE_SAVOIR_PLUS_PAR_2_VAL_2 = "fichier";
   public static final String STOCKE_SAVOIR_PLUS_PAR_3 = "idchapitre";

   // Parametres lies a la Servlet StockeRessource (Image, Annexes, Document Ressource)
   public static final String STOCKE_RESSOURCE = "ressource"; // nom de la servlet stockeressource 
   /**
    * The resource servlet, reached through the short name "ressource" above, takes four
    * parameters: the resource id, the return type, the resource type and the zone type.
    */
   public static final String STOCKE_RESSOURCE_PAR_1 = "idressource";
   public static final String STOCKE_RESSOURCE_PAR_2 = "typerenvoi"; // fichier ou serialise 
   public static final String STOCKE_RESSOURCE_PAR_2_VAL_1 = "serial";
   public static final String STOCKE_RESSOURCE_PAR_2_VAL_2 = "fichier";
   public static final String STOCKE_RESSOURCE_PAR_2_VAL_3 = "embed";
   public static final String STOCKE_RESSOURCE_PAR_3 = "typeressource"; // image, ressource, enonce, photo ou cv
   public static final String STOCKE_RESSOURCE_PAR_3_VAL_1 = "image";
   public static final String STOCKE_RESSOURCE_PAR_3_VAL_2 = "ressource";
   public static final String STOCKE_RESSOURCE_PAR_3_VAL_3 = "enonce";
   public static final String STOCKE_RESSOURCE_PAR_3_VAL_4 = "photo";
   public static final String STOCKE_RESSOURCE_PAR_3_VAL_5 = "cv";
   /**
    * "enonce" is a value of both typeressource and typezone. PAR_3_VAL_3 and PAR_4_VAL_3 hold
    * equal text, so the value alone does not show which parameter it came from.
    */
   public static final String STOCKE_RESSOURCE_PAR_4 = "typezone";	// zone, annexe, enonce ou qstqcm
   public static final String STOCKE_RESSOURCE_PAR_4_VAL_1 = "zone";
   public static final String STOCKE_RESSOURCE_PAR_4_VAL_2 = "annexe";
   public static final String STOCKE_RESSOURCE_PAR_4_VAL_3 = "enonce";
   public static final String STOCKE_RESSOURCE_PAR_4_VAL_4 = "qstqcm";
   
   // Limitations Upload de Fichiers
   public static final int MAX_POST_SIZE = 100 * 1024 * 1024; // 100 Mo MAX
   
   // Parametres lies a la Servlet StockeRessourceForum
   public static final String STOCKE_RESSOURCE_FORUM = PACKAGE_FORUM + "DbForumServlet";    
   /**
    * The forum resource id uses the same name as STOCKE_RESSOURCE_PAR_1. Its return type parameter
    * is "type", not "typerenvoi", although its two values match the resource servlet's first two.
    */
   public static final String STOCKE_RESSOURCE_FORUM_PAR_1 = "idressource";
   public static final String STOCKE_RESSOURCE_FORUM_PAR_2 = "type"; // fichier ou serialise   
   public static final String STOCKE_RESSOURCE_FORUM_PAR_2_VAL_1 = "serial";
   public static final String STOCKE_RESSOURCE_FORUM_PAR_2_VAL_2 = "fichier";   
   /**
    * 200 * 1024 gives 204800 bytes, while MAX_POST_SIZE above is 100 * 1024 * 1024 = 104857600
    * bytes, 512 times larger. Both products stay below Integer.MAX_VALUE (2147483647), so the int
    * arithmetic does not overflow. A limit above about 2 GB would need a long.
    */
   public static final int MAX_IMAGE_SIZE_TO_RESS = 200 * 1024; // 200 KO MAX
   
   // Parametres lies a la Servlet StockeUser
   public static final String STOCKE_USER = PACKAGE_USER + "StockeUser";
   /**
    * The user storage servlet takes a formation id and a profile id. "idfod" is also the text of
    * AFFICHE_BUREAU_PAR_2 and STOCKE_ADMIN_PAR_FOAD.
    */
   public static final String STOCKE_USER_PAR_1 = "idfod";
   public static final String STOCKE_USER_PAR_2 = "iduserprofil";
   
   // Parametres lies a la Servlet StockeBlocNote
   public static final String STOCKE_BLOCNOTE = PACKAGE_BLOCNOTE + "StockeBlocNote";
   /**
    * The operation values, in VAL order, are ajout, modif1, efface and modif2. StockeConseils
    * below repeats these exact texts in its own constants. modif1 and modif2 are two distinct
    * operation values.
    */
   public static final String STOCKE_BLOCNOTE_PAR_1 = "operation";
   public static final String STOCKE_BLOCNOTE_PAR_1_VAL_1 = "ajout";
   public static final String STOCKE_BLOCNOTE_PAR_1_VAL_2 = "modif1";
   public static final String STOCKE_BLOCNOTE_PAR_1_VAL_3 = "efface";
   public static final String STOCKE_BLOCNOTE_PAR_1_VAL_4 = "modif2";
   public static final String STOCKE_BLOCNOTE_PAR_2 = "idmessage";
   public static final String STOCKE_BLOCNOTE_PAR_3 = "libelle";

   // Parametres lies a la Servlet StockeConseils
   public static final String STOCKE_CONSEILS = PACKAGE_CONSEILS + "StockeConseils";
   public static final String STOCKE_CONSEILS_PAR_1 = "operation";
   public static final String STOCKE_CONSEILS_PAR_1_VAL_1 = "ajout";
   public static final String STOCKE_CONSEILS_PAR_1_VAL_2 = "modif1";
   public static final String STOCKE_CONSEILS_PAR_1_VAL_3 = "efface";
   public static final String STOCKE_CONSEILS_PAR_1_VAL_4 = "modif2";
   public static final String STOCKE_CONSEILS_PAR_2 = "idmessage";
   public static final String STOCKE_CONSEILS_PAR_3 = "libelle";   
   /**
    * Beyond the operations shared with the notepad, advice also names its recipients.
    * typedestinataire takes tous, groupe or apprenant, and iddestinataire, ideltfod and idgroupe
    * carry the ids.
    */
   public static final String STOCKE_CONSEILS_PAR_4 = "typedestinataire";
   public static final String STOCKE_CONSEILS_PAR_4_VAL_1 = "tous";
   public static final String STOCKE_CONSEILS_PAR_4_VAL_2 = "groupe";
   public static final String STOCKE_CONSEILS_PAR_4_VAL_3 = "apprenant";
   public static final String STOCKE_CONSEILS_PAR_5 = "iddestinataire";
   public static final String STOCKE_CONSEILS_PAR_6 = "ideltfod";
   public static final String STOCKE_CONSEILS_PAR_7 = "idgroupe";

   // Parametres lies a la Servlet StockeQCM
   public static final String STOCKE_QCM = PACKAGE_QCM + "StockeQCM";
   
   // Parametre commun
   public static final String STOCKE_QCM_PAR_MODE = "modeqcm";
   /**
    * The QCM mode codes run from 0 to 15, and each constant has a different value. As with the
    * dispatch mode, the parameter text must be parsed to an int first. Codes 7 to 10 form one load
    * group with a separate code for each role comment beside it.
    */
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERLISTEQCMAPP = 0;
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERLISTEQCMFOR = 1;
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERAPPLETQCMAPP = 2;
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERAPPLETQCMFOR = 3;
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERAPPLETQCMTUT = 4;
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERAPPLETQCMPRO = 5;
   public static final int STOCKE_QCM_PAR_MODE_VAL_AFFICHERQCMMETIERPRO = 6;   
   public static final int STOCKE_QCM_PAR_MODE_VAL_CHARGERQCMMETIERAPP = 7;	// Apprenant
   public static final int STOCKE_QCM_PAR_MODE_VAL_CHARGERQCMMETIERFOR = 8;	// Formateur
   public static final int STOCKE_QCM_PAR_MODE_VAL_CHARGERQCMMETIERTUT = 9;	// Tuteur
   public static final int STOCKE_QCM_PAR_MODE_VAL_CHARGERQCMMETIERPRO = 10;	// Producteur
   public static final int STOCKE_QCM_PAR_MODE_VAL_SAUVERQCMMETIER = 11;
   public static final int STOCKE_QCM_PAR_MODE_VAL_SAUVERQCMRESULTAPP = 12;
   public static final int STOCKE_QCM_PAR_MODE_VAL_SAUVERQCMMETIERPRO = 13;
   public static final int STOCKE_QCM_PAR_MODE_VAL_VERIFIERQCMEFFECTUE = 14;
   public static final int STOCKE_QCM_PAR_MODE_VAL_EFFACERQCMREPONSES = 15;
   public static final String STOCKE_QCM_PAR_ID_QCM = "idqcm";
   public static final String STOCKE_QCM_PAR_ID_CHAPITRE = "idchapitre";
   public static final String STOCKE_QCM_PAR_ID_USER = "iduser";
   public static final String STOCKE_QCM_PAR_ID_APPRENANT = "idapp"; // Formateur, Tuteur, Producteur
   /**
    * Attempt and question numbers travel under essainum and questnum. They have no value
    * constants.
    */
   public static final String STOCKE_QCM_PAR_ESSAI_NUM = "essainum";
   public static final String STOCKE_QCM_PAR_QUESTION_NUM = "questnum";

   // Parametres lies a la Servlet StockeAdmin
   public static final String STOCKE_ADMIN = PACKAGE_ADMIN + "StockeAdmin";
   
   /**
    * The admin parameters use descriptive suffixes. "iduser" has the same text as
    * AFFICHE_BUREAU_PAR_6 and STOCKE_QCM_PAR_ID_USER, and "idgroupe" matches
    * STOCKE_CONSEILS_PAR_7.
    */
   public static final String STOCKE_ADMIN_PAR_FOAD			  = "idfod";
   public static final String STOCKE_ADMIN_PAR_USER           = "iduser";
   public static final String STOCKE_ADMIN_PAR_GROUPE         = "idgroupe";
   public static final String STOCKE_ADMIN_PAR_ELEMENT_FOAD   = "idelementfod";
   public static final String STOCKE_ADMIN_PAR_TYPE_USER      = "typeuser";   
   public static final String STOCKE_ADMIN_PAR_ACTION 		  = "action";
   
   // Pour le type d'action passee a la servlet
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_CREER_USER = 1;
   /**
    * The action codes run from 1 to 20 with no gaps, and each is distinct. A parsed action of 0
    * therefore matches none of them.
    */
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_CREER_FOAD = 2;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_CREER_GROUPE = 3;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_CREER_ELEMENT_FOAD = 4;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_EFFACER_FOAD = 5;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_EFFACER_GROUPE = 6;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_EFFACER_ELEMENT_FOAD = 7;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_MODIFIER_FOAD = 8;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_MODIFIER_GROUPE = 9;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_MODIFIER_ELEMENT_FOAD = 10;
   /**
    * The enrol codes 11 to 13 and the unenrol codes 14 to 16 follow the same order: apprenant,
    * producteur, tuteur. Each unenrol code is its enrol code plus 3; for producteur, 12 + 3 = 15.
    */
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_INSCRIRE_APPRENANT = 11;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_INSCRIRE_PRODUCTEUR = 12;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_INSCRIRE_TUTEUR = 13;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_DESINSCRIRE_APPRENANT = 14;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_DESINSCRIRE_PRODUCTEUR = 15;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_DESINSCRIRE_TUTEUR = 16;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_EFFACER_USER = 17;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_GET_ALL_FOAD = 18;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_GET_ALL_USERS = 19;
   public static final int STOCKE_ADMIN_PAR_ACTION_VAL_DELETE_PASSWORD = 20;
   

   // Parametres lies a la Servlet StockeCharte
   public static final String STOCKE_CHARTE = PACKAGE_CHARTE + "StockeCharte";

   // Parametre lies a la Servlet GereFlagFabrication
   public static final String GERE_FLAG = PACKAGE_SUIVI + "GereFlagFabrication";
   /**
    * Parameter names of the GereFlagFabrication servlet built from PACKAGE_SUIVI just above.
    */
   public static final String GERE_FLAG_PAR_1 = "idniv";
   public static final String GERE_FLAG_PAR_3 = "encours";
   
   // Parametres lies aux Servlets d'Import/Export de Contenu
   public static final String MIGRATION_IMPORT = "arcenweb.cybeo.servlets.migration.Import";
   /**
    * Import and Export are full literals with the same text as PACKAGE_MIGRATION + "Import" and +
    * "Export". Written out this way, they do not follow a change to PACKAGE_MIGRATION.
    */
   public static final String MIGRATION_EXPORT = "arcenweb.cybeo.servlets.migration.Export";
   
   // Affichage de la liste des utilisateurs connectes
   public static final String USERS_CONNECTES = PACKAGE_BUREAUX_COMM + "AfficheUtilisateursConnectes";

   // Verification longueur session
   public static final String VERIF_SESSION = PACKAGE_APPLETS + "VerifSession";
}
