/*
 * Message listing transfer headers: the constructor clones every header from a VectorTransfert
 * into its own vector and records the given user id as idLastUser.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ListTransfertEvent implements Serializable {
	public Vector vectEntete = new Vector();
	public long idLastUser;


	public ListTransfertEvent(long idUser, VectorTransfert vectTransfertParam) {

		Enumeration transfEnum = vectTransfertParam.getEntetes();
		EnteteTransfert transfert;

		while (transfEnum.hasMoreElements()) {
			transfert = (EnteteTransfert) ((EnteteTransfert) transfEnum.nextElement()).clone();
			vectEntete.addElement(transfert);
		}

		this.idLastUser = idUser;
	}


}
