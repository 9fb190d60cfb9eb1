package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Evénement du bavardage ayant trait à la prise de parole des utilisateurs d'une Room.
 * Plus précisément, quant l'animateur donne ou interdit la parole à un participant, celui-ci doit être tenu au courant.
 */
public class UserAskParoleEvent extends UserEvent implements Serializable {

  public UserAskParoleEvent(long idParam) {
    // No recipient list is passed, so vectDestinataireId stays null.
    super(idParam);
  }

} // fin de la classe UserAskParoleEvent
