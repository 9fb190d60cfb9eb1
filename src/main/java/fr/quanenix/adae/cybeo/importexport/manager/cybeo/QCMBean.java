/*
 * Holds a quiz record: label, duration, importance, attempts, three boolean flags and a
 * random-question count. Its questions are kept both as QuestionBean objects and as a separate
 * list of question IDs. The object list is null until addQuestion first accepts a question, while
 * the ID list is built in the constructor. Both adders skip an entry whose ID is already held, and
 * neither fills the other list.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Table QCM
public class QCMBean extends CybeoBean implements Serializable 
{
	private long ID; // PK
	private String Label;
	private int Duree;
	private int Importance;
	private int Essais;
	private boolean Indices;
	private boolean PublicationCorrection;
	private boolean DegreConfiance;
	private int NbQuestionsAleatoires;
	private ArrayList ListQuestions; // FK 1..n, via Table Question
	private LongList ListIdQuestions; // FK

	/**
	 * Defaults differ by field: Importance starts at 1, Essais and NbQuestionsAleatoires at -1,
	 * Indices true and the other two flags false.
	 */
	public QCMBean() {
		ID = -1;
		Label = "";
		Duree = 0;
		Importance = 1;
		Essais = -1;
		Indices = true;
		PublicationCorrection = false;
		DegreConfiance = false;
		NbQuestionsAleatoires = -1;
		ListIdQuestions = new LongList(20);
		clearQuestions();
	}

	/**
	 * Sample quiz with the given ID, a fixed label and two questions from QuestionBean.getTest
	 * with 15 and 32156.
	 */
	public static QCMBean getTest(int id) {
		QCMBean result = new QCMBean();
		result.setID(id);
		result.setLabel("label de QCM");
		result.addQuestion(QuestionBean.getTest(15));
		result.addQuestion(QuestionBean.getTest(32156));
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

	public int getDuree() {
		return Duree;
	}

	public void setDuree(int Duree) {
		this.Duree = Duree;
	}

	public int getImportance() {
		return Importance;
	}

	public void setImportance(int Importance) {
		this.Importance = Importance;
	}

	public int getEssais() {
		return Essais;
	}

	public void setEssais(int Essais) {
		this.Essais = Essais;
	}

	public boolean getIndices() {
		return Indices;
	}

	public void setIndices(boolean Indices) {
		this.Indices = Indices;
	}

	public boolean getPublicationCorrection() {
		return PublicationCorrection;
	}

	public void setPublicationCorrection(boolean PublicationCorrection) {
		this.PublicationCorrection = PublicationCorrection;
	}

	public boolean getDegreConfiance() {
		return DegreConfiance;
	}

	public void setDegreConfiance(boolean DegreConfiance) {
		this.DegreConfiance = DegreConfiance;
	}

	public void clearQuestions() 
	{
		ListQuestions = null;
	}

	/**
	 * Every element goes through addQuestion, so a list holding the same question ID twice adds it
	 * once and null elements are only logged.
	 */
	public void addQuestions(ArrayList list) 
	{
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			this.addQuestion((QuestionBean) iterator.next());
		}
	}

	/**
	 * The scan stops at the first held question with an equal getID, and only then is the new bean
	 * dropped.
	 */
	public void addQuestion(QuestionBean questionBean) {
		if (questionBean != null) {
			if (this.ListQuestions == null) {
				this.ListQuestions = new ArrayList();
			}

			boolean boAdd = true;
			Iterator iterator = this.ListQuestions.iterator();
			QuestionBean temp;
			while (iterator.hasNext() && boAdd) {
				temp = (QuestionBean) iterator.next();
				if (temp.getID() == questionBean.getID()) {
					boAdd = false;
				}
			}

			if (boAdd) {
				this.ListQuestions.add(questionBean);
			}
		} else {
			System.err.println("QCMBean.addQuestion : ajout d'une question null");
		}
	}

	/**
	 * Returns the held list itself, or null before the first accepted question or after
	 * clearQuestions.
	 */
	public Collection getQuestions() 
	{
		return this.ListQuestions;
	}

	public void addIDQuestions(LongList listID)
	{
		for (int i = 0; i < listID.size(); i++)
		{
			this.addIDQuestion(listID.get(i));
		}
	}

	public void addIDQuestion(long idQuestion)
	{
		boolean boAdd = true;
		for (int i = 0; i < this.ListIdQuestions.size() && boAdd; i++) {
			if (this.ListIdQuestions.get(i) == idQuestion) {
				boAdd = false;
			}
		}

		if (boAdd) {
			this.ListIdQuestions.add(idQuestion);
		}
	}

	public LongList getIDQuestions()
	{
		return this.ListIdQuestions;
	}

}
