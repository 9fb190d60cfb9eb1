/*
 * Draws a canvas button from images and fires an action when a press ends inside it. The mouse
 * listener sets boPressed on a press while enabled; on release it clears the flag, repaints, and
 * notifies listeners only if the pointer is still within the bounds. getCurrentImage picks the
 * image that paint scales to the component size.
 */
package fr.quanenix.adae.cybeo1.utilitaires;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * Bouton dessiné par images : normale, enfoncée (aussi quand le bouton est sélectionné) et désactivée.
 */
public class ImageButton extends Canvas {
	protected Image imgUp = null;
	protected Image imgDown = null;
	protected Image imgDisabled = null;
	protected boolean boPressed = false;
	private boolean boSelected = false;
	private ActionListener actionListener = null;

	public ImageButton() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (isEnabled()) {
					boPressed = true;
					repaint();
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (boPressed) {
					boPressed = false;
					repaint();
					if (contains(e.getX(), e.getY()) && actionListener != null) {
						actionListener.actionPerformed(new ActionEvent(ImageButton.this, ActionEvent.ACTION_PERFORMED, ""));
					}
				}
			}
		});
	}

	public ImageButton(URL urlUp, URL urlDown) {
		this();
		imgUp = Toolkit.getDefaultToolkit().getImage(urlUp);
		imgDown = Toolkit.getDefaultToolkit().getImage(urlDown);
	}

	public ImageButton(URL urlUp, URL urlDown, URL urlDisabled) {
		this(urlUp, urlDown);
		imgDisabled = Toolkit.getDefaultToolkit().getImage(urlDisabled);
	}

	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains each added listener onto the previous ones, so every
		// registered listener receives the event; the first add onto null yields just that
		// listener.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void setSelected(boolean bo) {
		boSelected = bo;
		repaint();
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		repaint();
	}

	protected Image getCurrentImage() {
		// A disabled button with no disabled image falls through to the normal rule, so it still
		// shows imgUp, or imgDown while selected.
		if (!isEnabled() && imgDisabled != null) {
			return imgDisabled;
		}
		return (boPressed || boSelected) ? imgDown : imgUp;
	}

	/**
	 * Calling paint directly skips the default clearing of the background that update would do
	 * before painting.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Image image = getCurrentImage();
		if (image != null) {
			g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
		}
	}
}
