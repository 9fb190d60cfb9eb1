/*
 * Holds a question record with text, difficulty, an inclusion flag and a hint, and two child
 * relations, answers and question resources, each kept as a list of beans and a separate list of
 * IDs. For each relation the bean list is null until its first accepted add and is reset to null
 * by its clear method. The ID lists are built in the constructor and never cleared. Every adder
 * drops an entry whose ID is already held, and the bean and ID lists are filled independently of
 * each other.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Table QUESTION
public class QuestionBean extends CybeoBean implements Serializable {
	private long ID; // PK
	private String Texte;
	private int Difficulte;
	private boolean Incluse;
	private String Indice;
	private ArrayList ListReponses; // FK
	private LongList ListIdReponses; // FK
	private ArrayList ListRessQuestion; // FK
	private LongList ListIdRessQuestion; // FK

	/**
	 * Difficulte starts at 1 and Incluse at true; the resource ID list is built with 3 where the
	 * answer ID list is built with 20.
	 */
	public QuestionBean() {
		ID = -1;
		Texte = "";
		Difficulte = 1;
		Incluse = true;
		Indice = "";
		ListIdReponses = new LongList(20);
		clearReponses();
		ListIdRessQuestion = new LongList(3);
		clearRessQuestion();
	}

	/**
	 * Sample question with the given ID, fixed text and two answers from ReponseBean.getTest with
	 * 12 and 14; no resources are added.
	 */
	public static QuestionBean getTest(int id) {
		QuestionBean result = new QuestionBean();

		result.setID(id);
		result.setTexte("Texte de la question");
		result.addReponse(ReponseBean.getTest(12));
		result.addReponse(ReponseBean.getTest(14));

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

	public int getDifficulte() {
		return Difficulte;
	}

	public void setDifficulte(int Difficulte) {
		this.Difficulte = Difficulte;
	}

	public boolean getIncluse() {
		return Incluse;
	}

	public void setIncluse(boolean Incluse) {
		this.Incluse = Incluse;
	}

	public String getIndice() {
		return Indice;
	}

	public void setIndice(String Indice) {
		this.Indice = Indice;
	}

	public void clearReponses() {
		ListReponses = null;
	}

	public void clearRessQuestion() {
		ListRessQuestion = null;
	}

	public void addReponses(ArrayList list) {
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			this.addReponse((ReponseBean) iterator.next());
		}
	}

	/**
	 * Linear scan on getID; with answers 12 and 14 held, adding another bean with ID 14 changes
	 * nothing. A null argument is reported on standard error and skipped.
	 */
	public void addReponse(ReponseBean reponseBean) {
		if (reponseBean != null) {
			if (this.ListReponses == null) {
				this.ListReponses = new ArrayList();
			}

			boolean boAdd = true;
			Iterator iterator = this.ListReponses.iterator();
			ReponseBean temp;
			while (iterator.hasNext() && boAdd) {
				temp = (ReponseBean) iterator.next();
				if (temp.getID() == reponseBean.getID()) {
					boAdd = false;
				}
			}

			if (boAdd) {
				this.ListReponses.add(reponseBean);
			}
		} else {
			System.err.println("QuestionBean.addReponse : ajout d'une reponse null");
		}
	}

	public Collection getReponses() {
		return this.ListReponses;
	}

	public void addIDReponses(LongList listID) {
		for (int i = 0; i < listID.size(); i++) {
			this.addIDReponse(listID.get(i));
		}
	}

	public void addIDReponse(long idReponse) {
		boolean boAdd = true;
		for (int i = 0; i < this.ListIdReponses.size() && boAdd; i++) {
			if (this.ListIdReponses.get(i) == idReponse) {
				boAdd = false;
			}
		}

		if (boAdd) {
			this.ListIdReponses.add(idReponse);
		}
	}

	public LongList getIDReponses() {
		return this.ListIdReponses;
	}

	/**
	 * Overload taking a whole list; each element is cast to RessQuestionBean and passed to the
	 * single-bean overload below.
	 */
	public void addRessQuestion(ArrayList list) {
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			this.addRessQuestion((RessQuestionBean) iterator.next());
		}
	}

	/**
	 * Same rule as addReponse: null is logged and skipped, and a resource whose getID matches a
	 * held one is not added.
	 */
	public void addRessQuestion(RessQuestionBean ressQuestionBean) {
		if (ressQuestionBean != null) {
			if (this.ListRessQuestion == null) {
				this.ListRessQuestion = new ArrayList();
			}

			boolean boAdd = true;
			Iterator iterator = this.ListRessQuestion.iterator();
			RessQuestionBean temp;
			while (iterator.hasNext() && boAdd) {
				temp = (RessQuestionBean) iterator.next();
				if (temp.getID() == ressQuestionBean.getID()) {
					boAdd = false;
				}
			}

			if (boAdd) {
				this.ListRessQuestion.add(ressQuestionBean);
			}
		} else {
			System.err.println("QuestionBean.addRessource : ajout d'une ressource null");
		}
	}

	/**
	 * Returns null until a resource has been added, and again after clearRessQuestion.
	 */
	public Collection getRessQuestion() {
		return this.ListRessQuestion;
	}

	public void addIDRessQuestion(LongList listID) {
		for (int i = 0; i < listID.size(); i++) {
			this.addIDRessQuestion(listID.get(i));
		}
	}

	public void addIDRessQuestion(long idRessQuestion) {
		boolean boAdd = true;
		for (int i = 0; i < this.ListIdRessQuestion.size() && boAdd; i++) {
			if (this.ListIdRessQuestion.get(i) == idRessQuestion) {
				boAdd = false;
			}
		}

		if (boAdd) {
			this.ListIdRessQuestion.add(idRessQuestion);
		}
	}

	public LongList getIDRessQuestion() {
		return this.ListIdRessQuestion;
	}

}
