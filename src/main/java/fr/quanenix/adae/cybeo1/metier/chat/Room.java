package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Vector;

/**
 * Salon du chat : identifiant, nom, utilisateurs présents et états (prise de parole, messages privés).
 */
public class Room implements Serializable, Cloneable {
	private long id;
	private String name;
	// Identifiants (Long) des utilisateurs présents
	private Vector userIdVector = new Vector();
	// 1 : parole accordée à tous, 2 : parole refusée
	private int etatParole = ChatConstantes.ETAT_NEUTRE;
	private boolean etatMessagePrive = true;
	// Nombre de transferts déjà consultés par l'utilisateur (côté applet)
	public int nbTransferts = 0;

	public Room(long idParam, String nameParam) {
		id = idParam;
		name = nameParam;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String nameParam) {
		name = nameParam;
	}

	public int getNrOfUsers() {
		return userIdVector.size();
	}

	public void addUser(long userId) {
		// The id is wrapped so that contains and removeElement compare by value. Two separate Long
		// objects holding 42 match.
		Long lId = new Long(userId);
		// A duplicate add is ignored, so getNrOfUsers counts each user once.
		if (!userIdVector.contains(lId)) {
			userIdVector.addElement(lId);
		}
	}

	public void removeUser(long userId) {
		// Removing an id that is not present does nothing.
		userIdVector.removeElement(new Long(userId));
	}

	/**
	 * Aucun salon n'est réservé : tout utilisateur y a accès.
	 */
	public boolean hasAccess(long userId) {
		return true;
	}

	/**
	 * This returns the live vector: changes made through it alter this room.
	 */
	public Vector getUserIdVector() {
		return userIdVector;
	}

	public int getEtatParole() {
		return etatParole;
	}

	public void setEtatParole(int etat) {
		etatParole = etat;
	}

	public boolean getEtatMessagePrive() {
		return etatMessagePrive;
	}

	public void setEtatMessagePrive(boolean bo) {
		etatMessagePrive = bo;
	}

	public Object clone() {
		try {
			Room room = (Room) super.clone();
			// The vector is copied so that adding or removing users on the clone leaves the
			// original unchanged. The Long elements are shared.
			room.userIdVector = (Vector) userIdVector.clone();
			return room;
		} catch (CloneNotSupportedException excpt) {
			// This is only reached if Cloneable were removed; callers then receive null.
			return null;
		}
	}

	public String toString() {
		return name;
	}
}
