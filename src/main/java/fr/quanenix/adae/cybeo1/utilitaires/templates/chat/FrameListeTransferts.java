/*
 * Wraps a ListeTransferts and renders it by delegating toString, so the wrapped list must be
 * non-null.
 */
package fr.quanenix.adae.cybeo1.utilitaires.templates.chat;

public class FrameListeTransferts {
	private ListeTransferts listeTransferts = null;

	public FrameListeTransferts(ListeTransferts listeTransfertsParam) {
		super();
		listeTransferts = listeTransfertsParam;
	}

	public String toString() {
		return listeTransferts.toString();
	}

}
