package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.utilitaires.ComposantImage;
import fr.quanenix.adae.cybeo1.utilitaires.MultiLinePanelColor;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

public class HistoryPanel extends MultiLinePanelColor {
	// variable contenant la référence au chat associé
	private ChatApplet chatAdm = null;

	/**
	 * Creates new history panel
	 */
	public HistoryPanel(ChatApplet chatAdmParam) {
		super();

		// récupération de la référence
		chatAdm = chatAdmParam;

		// The panel starts empty.
		clear();
	}
	/**
	 * Appends a message entry; the date is not displayed
	 */
	public synchronized void addMessageEntry(
		ComposantImage image,
		Date dateParam,
		String strMessageParam,
		Font font,
		Color colorParam) {

		// dateParam is ignored; only the image, text, font and colour are shown.
		append(image, strMessageParam, font, colorParam);
	}
	/**
	 * Clears the panel holding the message texts
	 */
	public synchronized void clear() {
		
		// Synchronized on this panel, like addMessageEntry, so a clear never interleaves with an
		// append.
		super.clear();

	}
}
