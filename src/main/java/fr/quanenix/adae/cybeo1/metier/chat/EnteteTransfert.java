/*
 * Header describing one file transfer: the user and room it belongs to, its URL, size, absolute
 * path, MIME type code and a two-part comment. The timestamp is taken at construction and has no
 * setter. getDate renders it through a translated pattern, and clone lets ListTransfertEvent hold
 * copies of each header.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

public class EnteteTransfert implements Cloneable, Serializable {
	private int id;
	private long idUser;
	private String nameUser = "";
	private long idRoom;
	private String nameRoom = "";
	private Date dateheure;
	private String url;
	/**
	 * Starts as two empty strings; setCommentaire stores the caller's array itself, and
	 * getCommentaire returns that same array.
	 */
	private String commentaire[] = {"", ""};
	private int typeMIME;
	private int taille = 0;
	private String pathAbsolu = "";

	public EnteteTransfert(long idUser, String nameUser, long idRoom, String nameRoom) {
		this.idUser = idUser;
		this.nameUser = nameUser;
		this.idRoom = idRoom;
		this.nameRoom = nameRoom;
		this.dateheure = new java.util.Date();
	}

	/**
	 * Shallow copy through Object.clone: primitive and String fields are copied, but the
	 * commentaire array and the Date object are shared with the original. Because the class
	 * implements Cloneable, the null-returning catch is not reached.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException excpt) {
			return null;
		}
	}

	public void setId(int idparam) {
		this.id = idparam;
	}

	public int getId() {
		return this.id;
	}

	public void setIdUser(long id) {
		this.idUser = id;
	}

	public long getIdUser() {
		return this.idUser;
	}

	public void setIdRoom(long id) {
		this.idRoom = id;
	}

	public long getIdRoom() {
		return this.idRoom;
	}

	public void setNameUser(String name) {
		this.nameUser = name;
	}

	public String getNameUser() {
		return this.nameUser;
	}

	public void setNameRoom(String name) {
		this.nameRoom = name;
	}

	public String getNameRoom() {
		return this.nameRoom;
	}

	public void setURL(String urlParam) {
		this.url = urlParam;
	}

	public String getURL() {
		return this.url;
	}

	public void setTaille(int TailleParam) {
		this.taille = TailleParam;
	}

	public int getTaille() {
		return this.taille;
	}

	public void setPathAbsolu(String pathAbsoluParam) {
		this.pathAbsolu = pathAbsoluParam;
	}

	public String getPathAbsolu() {
		return this.pathAbsolu;
	}

	public void setCommentaire(String[] commentaireParam) {
		this.commentaire = commentaireParam;
	}

	public String[] getCommentaire() {
		return this.commentaire;
	}

	public void setTypeMIME(int typeMIMEParam) {
		this.typeMIME = typeMIMEParam;
	}

	public int getTypeMIME() {
		return this.typeMIME;
	}

	public String getDate() {
		// Date in the default locale's short style and time in its medium style, both taken from
		// the construction time.
		String date = DateFormat.getDateInstance(DateFormat.SHORT).format(this.dateheure);
		String heure = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(this.dateheure);
		String sMessage = ConstantesCybeo.getTraduction("chat002");
		// The translated chat002 pattern receives the date as argument {0} and the time as {1}.
		MessageFormat messageFormat = new MessageFormat(sMessage);
		Object[] object = new Object[2];
		object[0] = date;
		object[1] = heure;
		String result = messageFormat.format(object);
		return result;
	}
}
