package fr.quanenix.adae.cybeo1.metier.user;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * Modèle de données d'un utilisateur Central ou Métier.
 * </p>
 */
public class UserMetier implements Serializable {
    private boolean connecte;
    private boolean msgWarning; // Message d'alerte
    private Date birthDate; // Date de naissance
    private Hashtable CSP; // Catégorie socio-professionnelle principale de l'utilisateur
    private Hashtable CSPs; // Catégories socio-professionnelles de l'utilisateur
    private String denomination;

    /**
     * Constructeur par défaut
     */
    public UserMetier() {
        // Strings start empty and arrays empty, so most getters never return null; the Vectors,
        // the dates, CSP, CSPs and birthDate stay null until set.
        super();
        id = 0;
        type = -1;
        prenom = "";
        nom = "";
        fonction = "";
        tel = "";
        mel = "";
        pagePerso = "";
        // -1 marks intitule, idPhoto, idCV and typeCV as not set.
        intitule = -1;
        organisme = "";
        login = "";
        password = "";
        idPhoto = -1;
        idCV = -1;
        groupes = new long[0];
        tuteurs = new long[0];
        envoiMailPerso = true;
        connecte = false;
        typeCV = -1;
        typeFormateur = new int[0];
        dateCreation = null;
        dateDerAcces = null;
        eltsFormateur = new int[0];
        fodsFormateur = new int[0];
        eltsProduits = null;
        eltsTutores = null;
        fodsProduites = null;
        fodsTutorees = null;
        elementsGroupesTutores = null;
        msgWarning = true;
        denomination = "";
    }

    private long id;
    private int type;
    private String prenom;
    private String nom;
    private String fonction;
    private String tel;
    private String mel;
    private String pagePerso;
    private int intitule;
    private String organisme;
    private String login;
    private String password;
    private boolean envoiMailPerso;
    private int typeCV;
    private int[] typeFormateur;
    private int idPhoto, idCV;
    private long[] groupes;
    private long[] tuteurs;
    private String dateCreation;
    private String dateDerAcces;
    private int[] eltsFormateur;
    private int[] fodsFormateur;
    private Vector eltsProduits;
    private Vector eltsTutores;
    private Vector fodsProduites;
    private Vector fodsTutorees;
    /**
     * Eléments des groupes tutorés
     */
    private Vector elementsGroupesTutores;

    /**
     * Retourne toutes les CSPs utilisées par cet utilisateur
     *
     * @return La liste de CSPs
     */
    public Hashtable getCSPs() {
        return CSPs;
    }

    /**
     * Retourne la CSP principale de cet utilisateur
     *
     * @return CSP
     */
    public Hashtable getCSP() {
        return CSP;
    }

    /**
     * Retourne la date de naissance de l'utilisateur
     *
     * @return La date de naissance
     */
    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Retourne la Fonction d'un User
     *
     * @return String
     */
    public String getFonction() {
        return fonction;
    }

    /**
     * Retourne les Groupes auxquels appartient l'Utilisateur
     *
     * @return long[]
     */
    public long[] getGroupes() {
        return groupes;
    }

    /**
     * Retourne le Identifiant de l'Utilisateur
     *
     * @return long
     */
    public long getID() {
        return id;
    }

    /**
     * Retourne l'Identifiant du CV associé à l'Utilisateur
     *
     * @return int
     */
    public int getIDCV() {
        return idCV;
    }

    /**
     * Retourne l'Identifiant de la Photo associée à l'Utilisateur
     *
     * @return int
     */
    public int getIDPhoto() {
        return idPhoto;
    }

    /**
     * Retourne l'Intitule du Utilisateur
     *
     * @return int
     */
    public int getIntitule() {
        return intitule;
    }

    /**
     * Retourne le Login d'un Utilisateur
     *
     * @return String
     */
    public String getLogin() {
        return login;
    }

    /**
     * Retourne la Mel de l'Utilisateur
     *
     * @return String
     */
    public String getMel() {
        return mel;
    }

    /**
     * Retourne le Nom de l'Utilisateur
     *
     * @return String
     */
    public String getNom() {
        return nom;
    }

    /**
     * Retourne la Page Perso de l'Utilisateur
     *
     * @return String
     */
    public String getPagePerso() {
        return pagePerso;
    }

    /**
     * Retourne le Password de l'Utilisateur
     *
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * Retourne le Prenom de l'Utilisateur
     *
     * @return String
     */
    public String getPrenom() {
        return prenom;
    }

    /**
     * Retourne le Tel de l'Utilisateur
     *
     * @return String
     */
    public String getTel() {
        return tel;
    }

    /**
     * Retourne les Tuteurs de l'utilisateur s'il est étudiant
     *
     * @return long[]
     */
    public long[] getTuteurs() {
        return tuteurs;
    }

    /**
     * Retourne le Type de l'Utilisateur
     *
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * Retourne si l'Utilisateur souhaite recevoir ou non des notifications
     * d'évènements par mail à son adresse personnelle
     *
     * @return boolean
     */
    public boolean isEnvoiMailPerso() {
        return envoiMailPerso;
    }

    /**
     * Fixe si l'Utilisateur souhaite recevoir ou non des notifications
     * d'évènements par mail à son adresse personnelle
     *
     * @param newEnvoiMailPerso boolean
     */
    public void setEnvoiMailPerso(boolean newEnvoiMailPerso) {
        envoiMailPerso = newEnvoiMailPerso;
    }

    /**
     * Fixe la Fonction d'un User
     *
     * @param fonction String
     */
    public void setFonction(String fonction) {
        this.fonction = fonction;
    }

    /**
     * Fixe les Groupes auxquels appartient l'Utilisateur
     *
     * @param groupes long[]
     */
    public void setGroupes(long[] groupes) {
        this.groupes = groupes;
    }

    /**
     * Fixe le Identifiant de l'Utilisateur
     *
     * @param id long
     */
    public void setID(long id) {
        this.id = id;
    }

    /**
     * Fixe l'Identifiant du CV associé à l'Utilisateur
     *
     * @param idCV int
     */
    public void setIDCV(int idCV) {
        this.idCV = idCV;
    }

    /**
     * Fixe l'Identifiant de la Photo associée à l'Utilisateur
     *
     * @param idPhoto int
     */
    public void setIDPhoto(int idPhoto) {
        this.idPhoto = idPhoto;
    }

    /**
     * Fixe l'Intitule du Utilisateur
     *
     * @param intitule int
     */
    public void setIntitule(int intitule) {
        this.intitule = intitule;
    }

    /**
     * Fixe le Login d'un Utilisateur
     *
     * @param login String
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Fixe la Mel de l'Utilisateur
     *
     * @param mel String
     */
    public void setMel(String mel) {
        this.mel = mel;
    }

    /**
     * Fixe le Nom de l'Utilisateur
     *
     * @param nom String
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Fixe la Page Perso de l'Utilisateur
     *
     * @param pagePerso String
     */
    public void setPagePerso(String pagePerso) {
        this.pagePerso = pagePerso;
    }

    /**
     * Fixe le Password de l'Utilisateur
     *
     * @param password String
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Fixe le Prenom de l'Utilisateur
     *
     * @param prenom String
     */
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    /**
     * Fixe le Tel de l'Utilisateur
     *
     * @param tel String
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Fixe les Tuteurs de l'utilisateur s'il est étudiant
     *
     * @param newTuteurs long[]
     */
    public void setTuteurs(long[] newTuteurs) {
        tuteurs = newTuteurs;
    }

    /**
     * Fixe le Type de l'Utilisateur
     *
     * @param type int
     */
    public void setType(int type) {
        this.type = type;
    }

    /*
     * Retourne les Eléments dont l'Utilisateur est formateur
     *
     * @return int[]
     */
    public int[] getEltsFormateur() {
        return eltsFormateur;
    }

    /*
     * Retourne les Eléments Produits par l'Utilisateur s'il est formateur
     * producteur
     *
     * @return Vector
     */
    public Vector getEltsProduits() {
        return eltsProduits;
    }

    /*
     * Retourne les Eléments Tuteurs de l'utilisateur, s'il est étudiant
     *
     * @return Vector
     */
    public Vector getEltsTutores() {
        return eltsTutores;
    }

    /**
     * Retourne les Folders dont l'Utilisateur est formateur
     *
     * @return int[]
     */
    public int[] getFodsFormateur() {
        return fodsFormateur;
    }

    /**
     * Retourne les Folders Produits par l'Utilisateur s'il est formateur
     * producteur
     *
     * @return Vector
     */
    public Vector getFodsProduites() {
        return fodsProduites;
    }

    /**
     * Retourne les Folders Tutorés par l'Utilisateur s'il est étudiant
     *
     * @return Vector
     */
    public Vector getFodsTutorees() {
        return fodsTutorees;
    }

    /**
     * Retourne le Organisme du Utilisateur
     *
     * @return String
     */
    public String getOrganisme() {
        return organisme;
    }

    /**
     * Retourne le type de CV d'un Utilisateur
     *
     * @return int
     */
    public int getTypeCV() {
        return typeCV;
    }

    /**
     * Retourne le type de formateur de l'Utilisateur
     *
     * @return int[]
     */
    public int[] getTypeFormateur() {
        return typeFormateur;
    }

    /**
     * Retourne si l'Utilisateur est actuellement connecté à Cybeo
     *
     * @return boolean
     */
    public boolean isConnecte() {
        return connecte;
    }

    /**
     * Retourne si l'Utilisateur est de type Formateur Producteur
     *
     * @return boolean
     */
    public boolean isFormateurProducteur() {
        boolean estFormateurProducteur;
        estFormateurProducteur = false;
        // on parcourt le vecteur de typeFormateur
        for (int i = 0, n = getTypeFormateur().length; i < n; i++) {
            // si le vecteur contient le type formateur producteur
            if ((typeFormateur[i] == 6) || typeFormateur[i] == 7) {
                // au moins un formateur est formateur producteur
                estFormateurProducteur = true;
                break;
            }
        }
        return estFormateurProducteur;
    }

    /**
     * Retourne si l'Utilisateur est de type Formateur Tuteur
     *
     * @return boolean
     */
    public boolean isFormateurTuteur() {
        boolean estFormateurTuteur;
        estFormateurTuteur = false;
        // on parcourt le vecteur de typeFormateur
        for (int i = 0, n = getTypeFormateur().length; i < n; i++) {
            // si le vecteur contient le type formateur tuteur
            if ((typeFormateur[i] == 5) || (typeFormateur[i] == 7)) {
                // au moins un formateur est formateur tuteur
                estFormateurTuteur = true;
                break;
            }
        }
        return estFormateurTuteur;
    }

    /**
     * Fixe si l'Utilisateur est actuellement connecté à Cybeo
     *
     * @param newConnecte boolean
     */
    public void setConnecte(boolean newConnecte) {
        connecte = newConnecte;
    }

    /*
     * Fixe les Eléments dont l'Utilisateur est formateur
     *
     * @param newEltsFormateur int[]
     */
    public void setEltsFormateur(int[] newEltsFormateur) {
        eltsFormateur = newEltsFormateur;
    }

    /**
     * Fixe les Eléments Produits par l'Utilisateur s'il est formateur producteur
     *
     * @param newEltsProduits Vector
     */
    public void setEltsProduits(Vector newEltsProduits) {
        eltsProduits = newEltsProduits;
    }

    /**
     * Fixe les Eléments Tuteurs de l'utilisateur, s'il est étudiant
     *
     * @param newEltsTutores Vector
     */
    public void setEltsTutores(Vector newEltsTutores) {
        eltsTutores = newEltsTutores;
    }

    /*
     * Fixe les Folders dont l'Utilisateur est formateur
     *
     * @param newFodsFormateur int[]
     */
    public void setFodsFormateur(int[] newFodsFormateur) {
        fodsFormateur = newFodsFormateur;
    }

    /**
     * Fixe les Folders Produits par l'Utilisateur s'il est formateur producteur
     *
     * @param newFodsProduites Vector
     */
    public void setFodsProduites(Vector newFodsProduites) {
        fodsProduites = newFodsProduites;
    }

    /**
     * Fixe les Folders Tutorés par l'Utilisateur s'il est étudiant
     *
     * @param newFodsTutorees Vector
     */
    public void setFodsTutorees(Vector newFodsTutorees) {
        fodsTutorees = newFodsTutorees;
    }

    /**
     * Fixe le Organisme du Utilisateur
     *
     * @param newOrganisme String
     */
    public void setOrganisme(String newOrganisme) {
        organisme = newOrganisme;
    }

    /**
     * Fixe le type de CV d'un Utilisateur
     *
     * @param newTypeCV int
     */
    public void setTypeCV(int newTypeCV) {
        typeCV = newTypeCV;
    }

    /**
     * Fixe le type de formateur de l'Utilisateur
     *
     * @param newTypeFormateur int[]
     */
    public void setTypeFormateur(int[] newTypeFormateur) {
        typeFormateur = newTypeFormateur;
    }

    /**
     * Retourne la date de création du user
     *
     * @return String
     */
    public String getDateCreation() {
        return dateCreation;
    }

    /**
     * Retourne la date du dernier accès au user
     *
     * @return String
     */
    public String getDateDerAcces() {
        return dateDerAcces;
    }

    /**
     * Fixe la date de création du user
     *
     * @param newDateCreation String
     */
    public void setDateCreation(String newDateCreation) {
        dateCreation = newDateCreation;
    }

    /**
     * Fixe la date du dernier accès au user
     *
     * @param newDateDerAcces String
     */
    public void setDateDerAcces(String newDateDerAcces) {
        dateDerAcces = newDateDerAcces;
    }

    /**
     * Retourne la liste des UeElements des groupes tutorés par un chef de
     * groupe
     *
     * @return Vector
     */
    public Vector getElementsGroupesTutores() {
        return elementsGroupesTutores;
    }

    /**
     * Fixe la liste des UeElements appartenant aux groupes tutorés par un chef
     * de groupe
     *
     * @param newElementsGroupesTutores Vector
     */
    public void setElementsGroupesTutores(Vector newElementsGroupesTutores) {
        elementsGroupesTutores = newElementsGroupesTutores;
    }

    /**
     * Retourne la représentation sous forme de chaïne de caractères des données
     * contenues dans cette classe.
     *
     * @return représentation sous forme de chaîne de caractères
     */
    public String toString() {
        String txt = "\n";
        txt += "{";
        txt += ("   id = " + getID() + "\n");
        txt += ("   idCv = " + getIDCV() + "\n");
        txt += ("   idPhoto = " + getIDPhoto() + "\n");
        txt += ("   intitule = " + getIntitule() + "\n");
        txt += ("   prenom = " + getPrenom() + "\n");
        txt += ("   nom = " + getNom() + "\n");
        txt += ("   fonction = " + getFonction() + "\n");
        txt += ("   organisme = " + getOrganisme() + "\n");
        txt += ("   mel = " + getMel() + "\n");
        txt += ("   tel = " + getTel() + "\n");
        txt += ("   web = " + getPagePerso() + "\n");
        txt += ("   login = " + getLogin() + "\n");
        // The password is masked in this string.
        txt += ("   password = ********" + "\n");
        txt += ("   type = " + getType() + "\n");
        txt += ("   envoiMel = " + isEnvoiMailPerso() + "\n");
        txt += ("   connecte = " + isConnecte() + "\n");
        txt += "}";
        return txt;
    }

    /**
     * <p>Fonction accesseur à l'attribut indiquant si l'utilisateur souhaite recevoir des indications lui signalant certaines opérations.</p>
     *
     * @return boolean : la valeur de l'attribut
     */
    public boolean getMsgWarning() {
        return (msgWarning);
    }

    /**
     * <p>Fonction modifieuse de l'attribut indiquant si l'utilisateur souhaite recevoir des indications lui signalant certaines opérations.</p>
     *
     * @param _msgWarning : la nouvelle valeur de l'attribut
     */
    public void setMsgWarning(boolean _msgWarning) {
        msgWarning = _msgWarning;
    }

    /**
     * Change la date de naissance de l'utilisateur
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Change la CSP principale de cet utilisateur
     */
    public void setCSP(Hashtable CSP) {
        this.CSP = CSP;
    }

    /**
     * <p>
     * Fonction modifieuse de l'attribut indiquant la(les) CSP(s) de l'utilisateur.
     * </p>
     *
     * @param CSPs les CSPs de l'utilisateur
     */
    public void setCSPs(Hashtable CSPs) {
        this.CSPs = CSPs;
    }

    /**
     * <p>Récupère le nom à utiliser pour l'utilisateur
     *
     * @return String Le nom de l'utilisateur
     */
    public String getDenomination() {
        // Picks "prenom nom" if both are set, one of them if only one is, otherwise the login;
        // e.g. prenom "Ana", nom "" gives "Ana". A null or empty login returns as is.
        if ((prenom != null && !prenom.equals("")) || (nom != null && !nom.equals(""))) {
            if (prenom != null && !prenom.equals(""))
                if (nom != null && !nom.equals(""))
                    denomination = prenom + " " + nom;
                else
                    denomination = prenom;
            else
                denomination = nom;
        } else
            denomination = login;

        // The result is also kept in the denomination field, overwriting the last value.
        return denomination;
    }
}
