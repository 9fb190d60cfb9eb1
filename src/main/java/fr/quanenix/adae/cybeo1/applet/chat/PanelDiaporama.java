package fr.quanenix.adae.cybeo1.applet.chat;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Panneau dont le fond est une image répétée depuis le coin haut gauche.
 */
public class PanelDiaporama extends Panel {

	private Image bgImage = null;

	public void setImage(Image bgImageParam) {
		bgImage = bgImageParam;
		repaint();
	}

	public void paint(Graphics g) {
		// getWidth and getHeight return -1 while the size is unknown. Requiring both to be > 0
		// also keeps the loop steps positive, so the loops end. For example, a 20x20 tile fills a
		// 62x60 panel with 4x3 copies.
		if (bgImage != null && bgImage.getWidth(null) > 0 && bgImage.getHeight(null) > 0) {
			for (int y = 0; y < getSize().height; y += bgImage.getHeight(null)) {
				for (int x = 0; x < getSize().width; x += bgImage.getWidth(null)) {
					g.drawImage(bgImage, x, y, this);
				}
			}
		}
		super.paint(g);
	}
}
