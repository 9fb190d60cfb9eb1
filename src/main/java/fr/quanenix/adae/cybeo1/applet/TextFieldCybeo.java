package fr.quanenix.adae.cybeo1.applet;

import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;

/**
 * Zone de saisie à la police des applets.
 */
public class TextFieldCybeo extends TextField {

	public TextFieldCybeo() {
		super();
		// Dialog, plain, 11 points: the same font as LabelCybeo.
		setFont(new Font("Dialog", Font.PLAIN, 11));
		setBackground(Color.white);
	}
}
