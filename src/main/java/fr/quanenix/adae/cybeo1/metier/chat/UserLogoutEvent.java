package fr.quanenix.adae.cybeo1.metier.chat;

/**
 * Evénement du bavardage ayant trait à la déconnection de l'utilisateur.
 */

public class UserLogoutEvent extends UserEvent {

  public UserLogoutEvent(long idParam) {
    // No recipient list is passed, so vectDestinataireId stays null.
    super(idParam);
  }
}
