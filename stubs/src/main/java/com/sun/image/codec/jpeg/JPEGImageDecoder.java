// Stands in for the old Sun JPEG codec (com.sun.image.codec.jpeg, JDK <= 6): decoder, read through ImageIO.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder
{
    /**
     * Sun's decoder also offered decodeAsRaster, which is absent here.
     */
    public BufferedImage decodeAsBufferedImage() throws IOException;
}
