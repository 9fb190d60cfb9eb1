/*
 * Carries one chat message from a client, with the sender's id, name, type and colour. The short
 * constructor passes a null recipient list, which marks the event for everyone. clone gives a copy
 * of the event.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * Evénement du bavardage ayant trait à l'envoie d'un message.
 */

public class UserMessageEvent extends UserEvent implements Cloneable, Serializable {
    public String userMessage;
    /**
     * No constructor sets this, so it stays -1 unless assigned afterwards.
     */
    public long histRoomID = -1;
    public String userNom;
    public Color userColor;
    public int userType;

    public UserMessageEvent(long idParam, String nomParam, int typeParam, String messageParam, Color colorParam, Vector vectDestinataireIdParam) {
        super(idParam, vectDestinataireIdParam);
        userMessage = messageParam;
        userNom = nomParam;
        userColor = colorParam;
        userType = typeParam;
    }


    public UserMessageEvent(long idParam, String nomParam, int typeParam, String messageParam, Color colorParam) {
        this(idParam, nomParam, typeParam, messageParam, colorParam, null);
    }

    /**
     * Retourne le clone de cet objet.
     */
    public Object clone() {
        try {
            // Object.clone copies shallowly, so the recipient Vector and the Color are shared with
            // the original.
            return super.clone();
        } catch (CloneNotSupportedException excpt) {
            return null;
        }
    }

}
