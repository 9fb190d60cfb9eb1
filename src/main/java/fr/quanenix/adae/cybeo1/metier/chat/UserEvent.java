package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Vector;

/**
 *
 * Classe de base pour les événements provenant des clients.
 */
public abstract class UserEvent implements Serializable {

  public long userId;
  /**
   * ID des destinataires si l'évènement doit être envoyé à seulement
   * certaines personnes, null sinon.
   */
  public Vector vectDestinataireId;

  /**
   * A null recipient list means the event is not restricted to certain users.
   */
  public UserEvent(long idParam, Vector vectDestinataireIdParam) {
    userId = idParam;
    vectDestinataireId = vectDestinataireIdParam;
  }


  public UserEvent(long idParam) {
    this(idParam, null);
  }
}
