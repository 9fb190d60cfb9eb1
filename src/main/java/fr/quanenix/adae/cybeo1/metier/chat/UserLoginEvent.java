package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Evénement du bavardage ayant trait à la connection de l'utilisateur.
 */
public class UserLoginEvent implements Serializable {

    public User user;

    /**
     * Constructeur conventionnel. Le mot de passe de l'utilisateur est effacé.
     *
     * @param userParam Utilisateur devenant actif.
     */
    public UserLoginEvent(User userParam) {
        // The password of the given user object itself is cleared, not a copy, so the caller's
        // User loses it too; a null user throws here.
        user = userParam;
        user.setPassword("");
    }
}
// fin de la classe UserLoginEvent
