package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Evénement du bavardage ayant trait à la construction de la liste des utilisateurs d'une Room.
 */
public class UserRoomEvent extends UserEvent implements Serializable {

  public long roomId;
  /**
   * Defaults are etat 1 and private messages allowed; callers set other values after construction.
   */
  public int etatParole = ChatConstantes.ETAT_NEUTRE;
  public boolean etatMessagePrive = true;

  public UserRoomEvent(long userIdParam, long roomIdParam) {
    super(userIdParam);
    roomId = roomIdParam;
  }

} // fin de la classe UserRoomEvent
