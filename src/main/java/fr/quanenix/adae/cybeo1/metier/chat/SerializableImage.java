/*
 * Carries an image through serialization by copying its pixels when constructed and rebuilding an
 * image from them on demand. After deserialization the transient image is null, so getImage builds
 * an ARGB BufferedImage from width, height and pixels once, then reuses it.
 */
package fr.quanenix.adae.cybeo1.metier.chat;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

/**
 * Image transportable par sérialisation : java.awt.Image ne l'est pas, on transporte donc les pixels (ARGB).
 */
public class SerializableImage implements Serializable {
	private int width = 0;
	private int height = 0;
	private int[] pixels = null;
	private transient Image image = null;

	public SerializableImage(Image imageParam) {
		image = imageParam;
		if (imageParam != null) {
			// Width and height of -1 grab the whole image, and true forces the default RGB model,
			// so each int in the array is one ARGB pixel.
			PixelGrabber grabber = new PixelGrabber(imageParam, 0, 0, -1, -1, true);
			try {
				if (grabber.grabPixels()) {
					width = grabber.getWidth();
					height = grabber.getHeight();
					pixels = (int[]) grabber.getPixels();
				}
			} catch (InterruptedException e) {
				System.err.println("SerializableImage : pb = " + e.toString());
			}
		}
	}

	public Image getImage() {
		if (image == null && pixels != null) {
			BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			img.setRGB(0, 0, width, height, pixels, 0, width);
			image = img;
		}
		return image;
	}
}
