// Stands in for the JAI codec's com.sun.media.jai.codec.ImageCodec (JAI 1.1 is not served): encoders written
// through ImageIO; the encoding parameters (JAI's ImageEncodeParam) are not used.
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageCodec
{
    /**
     * oParam is ignored, whereas JAI applies these encoding settings.
     */
    public static ImageEncoder createImageEncoder(final String sName, final OutputStream out, Object oParam)
    {
        return new ImageEncoder()
        {
            public void encode(RenderedImage oImage) throws IOException
            {
                RenderedImage oOut = oImage;
                if (sName.equalsIgnoreCase("JPEG"))
                {
                    // the JPEG writer takes no alpha: the image is drawn on an RGB one
                    BufferedImage oRgb = new BufferedImage(oImage.getWidth(), oImage.getHeight(), BufferedImage.TYPE_INT_RGB);
                    oRgb.createGraphics().drawRenderedImage(oImage, null);
                    oOut = oRgb;
                }
                if (!ImageIO.write(oOut, sName, out))
                    throw new IOException("No encoder for " + sName);
            }
        };
    }
}
