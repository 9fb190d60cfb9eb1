package fr.quanenix.adae.cybeo1.applet;

import fr.quanenix.adae.cybeo1.metier.charte.CharteMetier;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

/**
 * Applet de base : charte graphique (chemins des images, relatifs à la webapp du codebase),
 * image de fond et chargement des images.
 */
public class AppletCybeo extends Applet {

	// Chemins des images de la charte
	protected CharteMetier charte = null;
	// Image de fond, dessinée sous les composants
	protected Image imgBackGround = null;
	protected MediaTracker tracker = null;

	/**
	 * Initialise la charte à partir du codebase de l'applet (racine de la webapp, ex. "/cybeo/").
	 */
	protected void initAppletCybeo() {
		charte = new CharteMetier(getCodeBase().getPath());
		// Must run before loadImage, which registers images on this tracker.
		tracker = new MediaTracker(this);
	}

	/**
	 * Charge une image et attend qu'elle soit chargée (sa taille sert aussitôt aux composants) ;
	 * boWait : attend aussi toutes les images suivies par le tracker.
	 */
	public Image loadImage(URL url, boolean boWait) {
		Image image = getImage(url);
		// Every call uses ID 1, so waitForID also waits for earlier images still loading under
		// that ID.
		tracker.addImage(image, 1);
		try {
			tracker.waitForID(1);
			if (boWait) {
				tracker.waitForAll();
			}
		} catch (InterruptedException e) {
			System.err.println("AppletCybeo.loadImage : pb = " + e.toString());
		}
		return image;
	}

	public void paint(Graphics g) {
		if (imgBackGround != null) {
			// Drawn before super.paint so the lightweight components are painted over the
			// background.
			g.drawImage(imgBackGround, 0, 0, this);
		}
		super.paint(g);
	}
}
