// Stands in for JAI's javax.media.jai.PlanarImage (JAI 1.1 is not served): an image held as a BufferedImage.
package javax.media.jai;

import java.awt.image.BufferedImage;

public class PlanarImage extends BufferedImage
{
    public PlanarImage(BufferedImage oImage)
    {
        super(oImage.getColorModel(), oImage.getRaster(), oImage.isAlphaPremultiplied(), null);
    }
}
