package Acme.JPM.Encoders;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ACME Labs GIF encoder (Acme.JPM.Encoders.GifEncoder), which no Maven repository
 * serves. It keeps the members the project calls and hands the encoding to the JDK's ImageIO GIF writer.
 */
public class GifEncoder {
	private Image image;
	private OutputStream out;

	public GifEncoder(Image img, OutputStream out) throws IOException {
		this.image = img;
		this.out = out;
	}

	/** Writes the image as a GIF to the stream (the stream stays open, as with the original). */
	public void encode() throws IOException {
		BufferedImage buffered;
		if (image instanceof BufferedImage) {
			buffered = (BufferedImage) image;
		} else {
			buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = buffered.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		if (!ImageIO.write(buffered, "gif", out)) {
			throw new IOException("No GIF writer");
		}
		out.flush();
	}
}
