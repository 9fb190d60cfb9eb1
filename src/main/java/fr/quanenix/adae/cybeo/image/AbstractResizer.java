package fr.quanenix.adae.cybeo.image;

import java.io.InputStream;

import org.devlib.schmidt.imageinfo.ImageInfo;

/**
 * Base commune des resizers : l'extraction des informations de l'image
 * (format, dimensions, profondeur) se fait par lecture de son en-tête.
 */
public abstract class AbstractResizer implements Resizeable {

    /**
     * Extrait les informations à propos de l'image
     * @param src inputStream contenant l'image source à prendre en compte
     * @return information sur l'image, null si le format n'est pas reconnu
     */
    public ImageInfo getImageInfo(InputStream src) {
        // check() reads the image header from src, so the stream position moves past it. A false
        // result means the format is not recognised, and null is returned.
        ImageInfo oImageInfo = new ImageInfo();
        oImageInfo.setInput(src);
        return oImageInfo.check() ? oImageInfo : null;
    }
}
