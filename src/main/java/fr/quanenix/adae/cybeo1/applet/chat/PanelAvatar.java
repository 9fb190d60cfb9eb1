package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.metier.charte.CharteMetier;
import fr.quanenix.adae.cybeo1.metier.chat.ChatConstantes;
import fr.quanenix.adae.cybeo1.utilitaires.ComposantImage;

import java.awt.Dimension;
import java.awt.Image;

/**
 * Avatar d'un apprenant dans VirtualClass : sa photo et la bulle de son état de parole
 * (0 : demande la parole, 1 : a la parole, 2 : n'a pas la parole).
 */
public class PanelAvatar extends PanelDiaporama {

	public ComposantImage imgPhoto = new ComposantImage(40, 46);
	public ComposantImage imgIcone = new ComposantImage(16, 16);

	private VirtualClass virtualClass = null;
	private int etat = ChatConstantes.ETAT_NEUTRE;

	public PanelAvatar(CharteMetier charteParam, VirtualClass virtualClassParam) {
		virtualClass = virtualClassParam;
		setLayout(null);
		// 62x60 holds the photo at (2,8) sized 40x46, ending at (42,54), and the icon at (44,2)
		// sized 16x16, ending at (60,18). getPreferredSize returns the same size.
		setSize(62, 60);
		imgPhoto.setBounds(2, 8, 40, 46);
		imgIcone.setBounds(44, 2, 16, 16);
		add(imgPhoto);
		add(imgIcone);
	}

	public Dimension getPreferredSize() {
		return new Dimension(62, 60);
	}

	public void setEtat(int etatParam) {
		etat = etatParam;
		Image image = null;
		if (etat == ChatConstantes.ETAT_ASK) {
			image = virtualClass.m_oImageParoleAsk;
		} else if (etat == ChatConstantes.ETAT_NEUTRE) {
			image = virtualClass.m_oImageParoleNeutre;
		} else if (etat == ChatConstantes.ETAT_NO) {
			image = virtualClass.m_oImageParoleNo;
		}
		// A state with no icon is still stored in etat, but the previous icon stays on screen.
		if (image != null) {
			imgIcone.setImage(image);
			imgIcone.setBounds(44, 2, 16, 16);
		}
	}

	/**
	 * Clic du formateur sur la bulle : retire la parole à l'apprenant qui l'a, la donne sinon.
	 */
	public void traiteClick() {
		// The flag is true for every state other than ETAT_NEUTRE, including values setEtat has no
		// icon for.
		virtualClass.envoieAcceptParole(this, etat != ChatConstantes.ETAT_NEUTRE);
	}
}
