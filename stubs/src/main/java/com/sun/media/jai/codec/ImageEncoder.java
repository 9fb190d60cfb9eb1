// Stands in for the JAI codec's com.sun.media.jai.codec.ImageEncoder (JAI 1.1 is not served).
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageEncoder
{
    public void encode(RenderedImage oImage) throws IOException;
}
