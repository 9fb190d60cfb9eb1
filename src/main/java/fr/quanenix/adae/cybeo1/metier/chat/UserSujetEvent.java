package fr.quanenix.adae.cybeo1.metier.chat;

import java.awt.Color;
import java.io.Serializable;

/**
 * Evenement du bavardage ayant renseigne le sujet de la room.
 *
 */
public class UserSujetEvent extends UserMessageEvent implements Serializable {

  /**
   * Constructeur conventionnel.
   *
   * @param idParam UserId de la personne qui a envoyé le message.
   * @param nomParam Nom de la personne qui a envoyé le message.
   * @param typeParam type de la personne qui a envoyé le message.
   * @param messageParam le message.
   * @param colorParam couleur de la personne qui a envoyé le message.
   */
  public UserSujetEvent(long idParam, String nomParam, int typeParam, String messageParam, Color colorParam) {
    // No recipient list is passed, so the topic is not restricted to certain users; histRoomID
    // stays -1.
    super(idParam, nomParam, typeParam, messageParam, colorParam);
  }

} // fin de la classe UserSujetEvent
