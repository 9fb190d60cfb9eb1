package fr.quanenix.adae.cybeo1.applet;

import java.awt.Font;
import java.awt.Label;

/**
 * Etiquette aux couleurs et à la police des applets.
 */
public class LabelCybeo extends Label {

	public LabelCybeo() {
		// Empty text, left-aligned. The font comes from the other constructor.
		this("", Label.LEFT);
	}

	public LabelCybeo(String sText, int iAlignment) {
		super(sText, iAlignment);
		setFont(new Font("Dialog", Font.PLAIN, 11));
	}
}
