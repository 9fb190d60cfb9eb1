/*
 * Holds a resource record whose key is stored as a string, with height, width, size and type, and
 * exposes that key both as text and as a number.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

// Table RESSOURCE
public class RessourceBean extends CybeoBean {

	private String ID; // PK
	private int Hauteur;
	private int Largeur;
	private long Taille;
	private int Type;

	public RessourceBean() {
		ID = "-1";
		Hauteur = 0;
		Largeur = 0;
		Taille = 0L;
		Type = -1;
	}

	// The numeric ID is the part of the string ID before the first '.', if any.
	public long getID() {
		// For "42.7" the index is 2 and 42 is returned; when the '.' comes first (index 0) or is
		// absent the whole string is parsed, and any non-digit text makes Long.parseLong throw
		// NumberFormatException.
		int index = ID.indexOf(".");
		String sSubId = ID;
		if (index > 0) {
			sSubId = ID.substring(0, index);
		}
		return Long.parseLong(sSubId);
	}

	public void setID(long ID) {
		this.ID = Long.toString(ID);

	}

	public String getIDString() {
		return ID;
	}

	public void setIDString(String ID) {
		this.ID = ID;
	}

	public int getHauteur() {
		return Hauteur;
	}

	public void setHauteur(int Hauteur) {
		this.Hauteur = Hauteur;
	}

	public int getLargeur() {
		return Largeur;
	}

	public void setLargeur(int Largeur) {
		this.Largeur = Largeur;
	}

	public long getTaille() {
		return Taille;
	}

	public void setTaille(long Taille) {
		this.Taille = Taille;
	}

	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

}
