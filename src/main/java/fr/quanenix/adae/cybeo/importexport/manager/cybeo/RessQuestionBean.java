/*
 * Holds a question resource record: label, URL and a resource link stored both as an ID and as an
 * optional RessourceBean, each set on its own with no consistency check.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

// Table RESSQUESTION
public class RessQuestionBean extends CybeoBean implements Serializable {
	private long ID; // PK
	private String Label;
	private String Url;
	private long IdRessource; // FK, via Table Ressource
	private RessourceBean Ressource; // FK

	/**
	 * ID and IdRessource start at -1, strings empty, and Ressource null through clearRessource.
	 */
	public RessQuestionBean() {
		ID = -1;
		Label = "";
		Url = "";
		IdRessource = -1;
		clearRessource();
	}

	/**
	 * Sample with the given ID and a fixed label only; the URL stays empty and no resource is
	 * attached.
	 */
	public static RessQuestionBean getTest(int id) {
		RessQuestionBean result = new RessQuestionBean();

		result.setID(id);
		result.setLabel("label de ressource");

		return result;
	}

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public String getLabel() {
		return Label;
	}

	public void setLabel(String Label) {
		this.Label = Label;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String Url) {
		this.Url = Url;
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
