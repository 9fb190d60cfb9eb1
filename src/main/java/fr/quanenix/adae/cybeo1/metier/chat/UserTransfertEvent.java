package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Evénement du bavardage ayant trait au transfert d'un endroit à un autre.
 */

public class UserTransfertEvent implements Serializable {
    public long idUser; // ID de l'interlocuteur ou du salon
    public String nameUser; // nom de l'interlocuteur ou du salon
    public long idRoom; // ID du salon de l'expéditeur
    public String nameRoom; // nom du salon de l'expéditeur
    public String url = "";
    /**
     * Starts as two empty strings rather than null, so readers can index 0 and 1 without a null
     * check.
     */
    public String[] commentaire = {"", ""};
    /**
     * -1 and the empty strings mark values not filled in yet.
     */
    public int typeMIME = -1;
    public String pathAbsolu = "";
    public int taille = 0;
    public long histRoomID = -1;

    public UserTransfertEvent(long idUser, String nameUser, long idRoom, String nameRoom) {
        this.idUser = idUser;
        this.nameUser = nameUser;
        this.idRoom = idRoom;
        this.nameRoom = nameRoom;
    }

} // fin de la classe UserTransfertEvent
