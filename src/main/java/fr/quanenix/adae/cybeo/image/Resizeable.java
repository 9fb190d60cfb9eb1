package fr.quanenix.adae.cybeo.image;

import java.io.InputStream;

import org.devlib.schmidt.imageinfo.ImageInfo;

/**
 * Interface de définition des services de resizer
 */
public interface Resizeable {
    /**
     * Format names. The JPEG value matches the default format below.
     */
    static final String FORMAT_JPEG = "JPEG" ;
    static final String FORMAT_PNG = "PNG" ;
    static final String FORMAT_GIF = "GIF" ;
    
    /**
     * Default thumbnail box in pixels, 84 wide by 62 high, used by every two-argument resize.
     */
    static final int m_iFixWidth = 84;
    static final int m_iFixHeight = 62;
    
    static final String m_sDefaultImageFormat = "JPEG";
    
    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination);
    
    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination, int width, int height);
    
    /**
     * Extrait les informations à propos de l'image
     * @param src inputStream contenant l'image source à prendre en compte
     * @return information sur l'image
     */
    public ImageInfo getImageInfo(InputStream src);
}
