package fr.quanenix.adae.cybeo.image;

import fr.quanenix.adae.cybeo.util.Logger;

import magick.MagickException;
import magick.MagickImage;

/**
 * Utilise JMagick en mode Jni
 * Traitement et création des miniatures en utilisant 
 * l'api jmagick en mode jni
 */
public class JMagickResizer extends AbstractResizer {
    static final Logger m_oLogger = new Logger(JMagickResizer.class);
    
    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */   
    public boolean resize(String source, String destination) {
        return resize(source, destination, Resizeable.m_iFixWidth,  Resizeable.m_iFixHeight);
    }

    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination, int width, int height) {
        magick.ImageInfo oImageInfoSource;
        MagickImage image;
        MagickImage scaled;
        boolean isSucess =  false;

        try {
            oImageInfoSource = new magick.ImageInfo(source);
            image = new MagickImage(oImageInfoSource);
            // scaleImage takes the exact width and height, so the source aspect ratio is not kept.
            scaled = image.scaleImage(width, height);
            // Flip the image vertically by reflecting it about the X-axis
            scaled.flipImage();
            // Save the transformed image to a file
            scaled.setFileName(destination);
            // The output follows the file name set just before. A MagickException is logged and
            // leaves the result false.
            isSucess = scaled.writeImage(new magick.ImageInfo()) ;
        }
        catch(MagickException ex) {
            m_oLogger.error("resize", ex);
        }

        return  isSucess;
    }
}
