// Stands in for the old Sun JPEG codec (com.sun.image.codec.jpeg, JDK <= 6): encoding parameters (quality).
package com.sun.image.codec.jpeg;

public interface JPEGEncodeParam
{
    /**
     * Only setQuality is kept; Sun's interface had more setters.
     */
    public void setQuality(float fQuality, boolean bForceBaseline);
}
