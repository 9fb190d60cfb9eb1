// Stands in for the old Sun JPEG codec (com.sun.image.codec.jpeg, JDK <= 6): encoder, written through ImageIO.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder
{
    public void encode(BufferedImage oImage, JPEGEncodeParam oParam) throws IOException;
}
