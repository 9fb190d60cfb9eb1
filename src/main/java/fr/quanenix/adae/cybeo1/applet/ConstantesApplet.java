package fr.quanenix.adae.cybeo1.applet;

import java.awt.Color;

/**
 * Couleurs communes des applets.
 */
public class ConstantesApplet {
	/**
	 * Same colour as #336699, given as separate red, green and blue values.
	 */
	public static final Color COLOR_BLUE = new Color(0x33, 0x66, 0x99);
	// Fond clair par défaut (celui des panneaux du chat)
	public static final Color COLOR_BCG_DEFAUT_CLAIR = Color.decode("#FEF9E5");
}
