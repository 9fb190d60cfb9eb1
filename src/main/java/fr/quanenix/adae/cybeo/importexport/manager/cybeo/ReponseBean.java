/*
 * Holds an answer record: text, type, a correctness flag and a link to one resource. The link is
 * kept both as a numeric ID and as an optional RessourceBean object, which are set separately and
 * never checked against each other.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

// Table REPONSE
public class ReponseBean extends CybeoBean implements Serializable {
	private long ID; // PK
	private String Texte;
	private int Type;
	private long IdRessource; // FK, via Table Ressource
	private RessourceBean Ressource; // FK

	private boolean Correcte;

	/**
	 * Starts with ID, Type and IdRessource at -1, Correcte false and no resource object.
	 */
	public ReponseBean() {
		ID = -1;
		Texte = "";
		Type = -1;
		IdRessource = -1;
		Correcte = false;
		clearRessource();
	}

	/**
	 * Sample answer with the given ID and fixed text; no resource is attached.
	 */
	public static ReponseBean getTest(int id) {
		ReponseBean result = new ReponseBean();

		result.setID(id);
		result.setTexte("Texte de la r\ufffdponse");

		return result;
	}

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public String getTexte() {
		return Texte;
	}

	public void setTexte(String Texte) {
		this.Texte = Texte;
	}

	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public boolean getCorrecte() {
		return Correcte;
	}

	public void setCorrecte(boolean Correcte) {
		this.Correcte = Correcte;
	}

	public void clearRessource() {
		Ressource = null;
	}

	public long getIdRessource() {
		return IdRessource;
	}

	public void setIdRessource(long IdRessource) {
		this.IdRessource = IdRessource;
	}

	public RessourceBean getRessource() {
		return Ressource;
	}

	public void setRessource(RessourceBean Ressource) {
		this.Ressource = Ressource;
	}

}
