package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

/** Diverses constantes. */
public class ConstantesBean
{
    // balises pour les données spécifiques.
    // aucun autre constructeur
    private ConstantesBean()
    {
        // vide
    }

    /** Balise export */
    public final static String BALISE_EXPORT = "export";
    /** Balise param */
    public final static String BALISE_PARAMETER = "param";

    /** Balise pour Foad */
    public final static String BALISE_FOAD = "foad";
    /** Balise pour Module */
    public final static String BALISE_MODULE = "module";
    /** Balise pour Sequence */
    public final static String BALISE_SEQUENCE = "sequence";
    /** Balise pour Introduction */
    public final static String BALISE_INTRODUCTION = "introduction";
    /** Balise pour Cours */
    public final static String BALISE_COURS = "cours";
    /** Balise pour Paragraphe */
    public final static String BALISE_PARAGRAPHE = "paragraphe";
    /** Balise pour Zone */
    public final static String BALISE_ZONE = "zone";
    /** Balise pour Ressource */
    public final static String BALISE_RESSOURCE = "ressource";
    /** Balise pour QCM */
    public final static String BALISE_QCM = "qcm";
    /** Balise pour Question */
    public final static String BALISE_QUESTION = "question";
    /** Balise pour Ressource Question */
    public final static String BALISE_RESSOURCE_QUESTION = "ress_question";
    /** Balise pour Reponse */
    public final static String BALISE_REPONSE = "reponse";
    /** Balise pour ListeFiches */
    public final static String BALISE_LISTEFICHES = "liste_fiche";
    /** Balise pour Fiche */
    public final static String BALISE_FICHE = "fiche";
    /** Balise pour SavoirPlus */
    public final static String BALISE_SAVOIRPLUS = "savoir_plus";
    /** Balise pour Section */
    public final static String BALISE_SECTION = "section";
    /** Balise pour Lien */
    public final static String BALISE_LIEN = "lien";
    /** Balise pour EtudeCas. */
    public final static String BALISE_ETUDECAS = "etudecas";
    /** Balise pour Annexe */
    public final static String BALISE_ANNEXE = "annexe";
    /** Balise pour l'énoncé d'une étude de cas */
    public final static String BALISE_ENONCE = "enonce";

    /**
     * Manifest labels, distinct from the lowercase XML element names above; they contain capitals
     * and spaces and must be compared exactly.
     */
    public final static String BALISE_MANIFEST_FOAD = "FOAD";
    public final static String BALISE_MANIFEST_MODULE = "Module";
    /**
     * This string holds a replacement character where the accented letter would be, so it only
     * matches a label containing that same character.
     */
    public final static String BALISE_MANIFEST_SEQUENCE = "S\ufffdquence";
    public final static String BALISE_MANIFEST_INTRODUCTION = "Introduction";
    public final static String BALISE_MANIFEST_COURS = "Cours";
    public final static String BALISE_MANIFEST_LISTE_FICHES = "Liste de fiches";
    public final static String BALISE_MANIFEST_ETUDES_CAS = "Etudes de cas";
    public final static String BALISE_MANIFEST_SAVOIRS_PLUS = "Savoirs plus";
    public final static String BALISE_MANIFEST_QCM = "QCM";
}
