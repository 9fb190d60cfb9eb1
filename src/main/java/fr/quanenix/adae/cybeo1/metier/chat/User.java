package fr.quanenix.adae.cybeo1.metier.chat;

import java.awt.Color;
import java.io.Serializable;
import java.util.Date;
import java.util.Random;

/**
 * Contient les informations d'un utilisateur.
 */

public class User implements Serializable, Cloneable {
    static final long serialVersionUID = -6200835697056167453L;
    // Propriétés
    private long id;
    private String name;
    private String password;
    private long room;
    private String message;
    private String email;
    private String homepage;
    private String info;
    private Color color;
    private Date loginDate;
    private String addrIP = "";
    public SerializableImage image;
    public int etat;
    public int type;

    /**
     * Constructeur conventionnel
     */
    public User(long idParam) {
        // A user built from an id alone starts with an empty name and password and a random colour
        // from the predefined list.
        this(idParam, "", "", getCouleurAleatoire());
    }

    public User(String nameParam, String passwordParam) {
        this(0, nameParam, passwordParam, getCouleurAleatoire());
    }

    /**
     * Every constructor ends here, so a new user always starts with no room (-1), an empty
     * message, etat 1, type -1, no image and the current time as login date.
     */
    public User(long idParam, String nameParam, String passwordParam, Color colorParam) {
        id = idParam;
        name = nameParam;
        password = passwordParam;
        color = colorParam;
        // -1 marks a user who has not joined any room yet.
        room = -1;
        loginDate = new Date();
        message = "";
        etat = ChatConstantes.ETAT_NEUTRE;
        type = -1;
        image = null;
    }

    /**
     * Retourne une couleur tirée au hasard parmi les couleurs prédéfinies.
     */
    public static Color getCouleurAleatoire() {
        Random rand = new Random();
        // The remainder of a negative nextInt() is negative, so Math.abs keeps the index in range;
        // e.g. -7 % 5 gives -2, which becomes index 2.
        int index = Math.abs(rand.nextInt() % ChatConstantes.ARRAY_RANDOM_COLOR.length);
        Color couleur = ChatConstantes.ARRAY_RANDOM_COLOR[index];
        return couleur;
    }

    /**
     * Retourne l'id de l'utilisateur
     *
     * @return l'id
     */
    public long getId() {
        return id;
    }

    /**
     * Change l'id de l'utilisateur
     *
     * @param idParam l'id
     */
    public void setId(long idParam) {
        id = idParam;
    }

    /**
     * Retourne le nom de l'utilisateur
     *
     * @return le nom
     */
    public String getName() {
        return name;
    }

    /**
     * Change le nom de l'utilisateur
     *
     * @param nameParam le nom
     */
    public void setName(String nameParam) {
        name = nameParam;
    }

    /**
     * Retourne l'email de l'utilisateur
     *
     * @return l'email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Change l'email de l'utilisateur
     *
     * @param emailParam l'email
     */
    public void setEmail(String emailParam) {
        email = emailParam;
    }

    /**
     * Retourne l'homepage de l'utilisateur
     *
     * @return l'homepage
     */
    public String getHomepage() {
        return homepage;
    }

    /**
     * Change l'homepage de l'utilisateur
     *
     * @param homepageParam l'homepage
     */
    public void setHomepage(String homepageParam) {
        homepage = homepageParam;
    }

    /**
     * Retourne l'info de l'utilisateur
     *
     * @return l'info
     */
    public String getInfo() {
        return info;
    }

    /**
     * Change l'info de l'utilisateur
     *
     * @param infoParam l'info
     */
    public void setInfo(String infoParam) {
        info = infoParam;
    }

    /**
     * Retourne le mot de passe de l'utilisateur
     *
     * @return le mot de passe
     */
    public String getPassword() {
        return password;
    }

    /**
     * Change le mot de passe de l'utilisateur
     *
     * @param passwordParam le mot de passe
     */
    public void setPassword(String passwordParam) {
        password = passwordParam;
    }

    /**
     * Retourne l'adresse IP de l'utilisateur
     *
     * @return l'addresse IP
     */
    public String getAddrIP() {
        return addrIP;
    }

    /**
     * Change l'adresse IP de l'utilisateur
     *
     * @param addrIPParam l'addresse IP
     */
    public void setAddrIP(String addrIPParam) {
        addrIP = addrIPParam;
    }

    /**
     * Retourne le salon de l'utilisateur
     *
     * @return le salon
     */
    public long getRoom() {
        return room;
    }

    /**
     * Change la salon de l'utilisateur
     *
     * @param roomParam la salon
     */
    public void setRoom(long roomParam) {
        room = roomParam;
        // Moving to another room always clears the pending message.
        message = "";
    }

    /**
     * Retourne la date de connexion de l'utilisateur
     *
     * @return la date
     */
    public Date getLoginDate() {
        return loginDate;
    }

    /**
     * Change la date de connexion de l'utilisateur
     *
     * @param dateParam la date
     */
    public void setLoginDate(Date dateParam) {
        loginDate = dateParam;
    }

    /**
     * Retourne la couleur de l'utilisateur
     *
     * @return la couleur
     */
    public Color getColor() {
        return color;
    }

    /**
     * Change la couleur de l'utilisateur
     *
     * @param colorParam la couleur
     */
    public void setColor(Color colorParam) {
        color = colorParam;
    }

    /**
     * Change le message de l'utilisateur
     *
     * @param messageParam le message
     */
    public void setMessage(String messageParam) {
        message = messageParam;
    }

    /**
     * Retourne le message de l'utilisateur
     *
     * @return le message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Retourne le clone de cet objet.
     */
    public Object clone() {
        try {
            // The copy is shallow: the clone shares the same Date, Color and image objects as the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException excpt) {
            // Only reached if Cloneable were removed; callers then receive null.
            return null;
        }
    }

}
