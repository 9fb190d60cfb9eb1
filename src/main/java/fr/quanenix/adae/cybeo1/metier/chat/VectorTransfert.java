package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * Représentation en vecteur de transfert en d'éléments sous forme d'entête.
 */
public class VectorTransfert implements Serializable {

  /** Hashtable des objets transférés. */
  private Hashtable hashEntete = new Hashtable();

  /** id local des entetes. */
  private int idComptEntete = 0;


  /**
   * Ajoute une entête construite à partir de l'événement de transfert.
   */
  public void addObjectTransfert(UserTransfertEvent userTransfertEvent) {
    EnteteTransfert entete = new EnteteTransfert(userTransfertEvent.idUser, userTransfertEvent.nameUser,
        userTransfertEvent.idRoom, userTransfertEvent.nameRoom);
    entete.setURL(userTransfertEvent.url);
    entete.setPathAbsolu(userTransfertEvent.pathAbsolu);
    entete.setCommentaire(userTransfertEvent.commentaire);
    entete.setTypeMIME(userTransfertEvent.typeMIME);
    // The event's histRoomID, not idRoom, becomes the header's room id here.
    entete.setIdRoom(userTransfertEvent.histRoomID);
    entete.setTaille(userTransfertEvent.taille);
    idComptEntete ++;
    entete.setId(idComptEntete);
    // Ids start at 1 and only grow until delAll, so removing one entry never frees its id for
    // reuse.
    hashEntete.put(new Integer(idComptEntete), entete);
  }

  /**
   * Retourne les objets transférés.
   * @return Enumeration d'entête transfert
   */
  public Enumeration getEntetes() {
    // Hashtable enumeration order is not insertion order.
    return hashEntete.elements();
  }

  /**
   * Supprimer toutes les éléments
   */
  public void delAll() {
    hashEntete.clear();
    // réinitialisation de l'id local
    idComptEntete = 0;
  }

  /**
   * Suppression d'un élément
   */
  public void delEnteteTransfert(EnteteTransfert entete) {
    // Uses the id stored in the header, so a header not taken from this table can remove a
    // different entry with the same id.
    hashEntete.remove(new Integer(entete.getId()));

  }

  /**
   * Retourne une entête
   * @param idEntete id de l'entête
   * @return l'entête ou null si non trouvé
   */
  public EnteteTransfert getEntete(int idEntete) {
    EnteteTransfert entete = null;
    Object object = hashEntete.get(new Integer(idEntete));
    if (object != null) {
      entete = (EnteteTransfert) object;
    }
    return entete;
  }
}
