package fr.quanenix.adae.cybeo1.applet.chat;

import java.util.Vector;

/**
 * Données de la page listant les documents échangés : titre et entêtes (EnteteTransfert).
 */
public class ListeTransfertsHTML {
	private String titreListe = "";
	private Vector vectorTransfert = new Vector();

	public void setTitreListe(String titre) {
		titreListe = titre;
	}

	public String getTitreListe() {
		return titreListe;
	}

	public void setVectorTransfert(Vector vect) {
		vectorTransfert = vect;
	}

	public Vector getVectorTransfert() {
		return vectorTransfert;
	}

	/**
	 * Gives 0 when the vector was set to null. getVectorTransfert still returns that null.
	 */
	public int getNombreTransferts() {
		return vectorTransfert == null ? 0 : vectorTransfert.size();
	}
}
