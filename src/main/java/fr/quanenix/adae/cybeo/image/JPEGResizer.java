package fr.quanenix.adae.cybeo.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import fr.quanenix.adae.cybeo.util.Logger;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Utilise les API JPEG de Sun
 * Traitement et création des miniatures en utilisant les api jpeg (non supportées)
 */
public class JPEGResizer extends AbstractResizer {
    static final Logger m_oLogger = new Logger(JPEGResizer.class);
    
    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination){
        return resize(source, 
                      destination,
                      Resizeable.m_iFixWidth,
                      Resizeable.m_iFixHeight);
    }

    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination, int width, int height){
        try {
            // Any exception from opening, decoding or encoding is logged and turned into false.
            return this.imageResize(source, destination, width, height);
        }
        catch(Exception ex) {
            m_oLogger.error("resize :", ex);
            return false;
        }
    }
    
    /**
     * Transforme une image à partir d'une source
     * @param sourceName document contenant l'image source à prendre en compte
     * @param destName sortie miniature à générer
     * @param nWidth Largeur maximale de la miniature générée
     * @param nHeight Hauteur maximale de la miniature générée
     * @return status de la création
     * @exception IOException Impossible d'écrire la miniature 
     * @exception FileNotFoundException La source n'a pas été trouvée
     */
   public boolean imageResize(String sourceName, String destName, int nWidth, int nHeight)
       throws Exception {

       boolean backimageresize = false;

       // Opened before the try block, so if the destination cannot be created, the finally block
       // still closes the input.
       FileInputStream in = new FileInputStream(sourceName);
       FileOutputStream out = null;
       try {
           out = new FileOutputStream(destName);

           // JPEG decoder/encoder on the source and destination files
           JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(in);
           JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);

           // The decoder accepts only JPEG input. Other formats fail here with an exception.
           BufferedImage sourceImg = decoder.decodeAsBufferedImage();

           // Prepare to draw into the thumbnail image
           BufferedImage imgThumb = scaleToSize(nWidth, nHeight, sourceImg);    

           // Ask the encoder for the default encoding parameters for our
           // BufferedImage
           JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(imgThumb);
           param.setQuality(2.0F, false);
           encoder.encode(imgThumb, param);
       }
       finally {
           in.close();
           if (out != null) {
               out.close();
           }
       }

       // Reached only when encoding finished without an exception, so this method never returns
       // false itself. Failures come out as exceptions.
       backimageresize = true;
       return backimageresize;
   }

   /**
    * Changer l'échelle d'une image
    * @param nMaxWidth Taille maximale générée (largeur)
    * @param nMaxHeight Taille maximale générée (hauteur)
    * @param imgSrc Image source
    * @return image transformée
    */
   public static BufferedImage scaleToSize(int nMaxWidth, int nMaxHeight, BufferedImage imgSrc)
       {
       double fScale;
       int nHeight = imgSrc.getHeight();
       int nWidth = imgSrc.getWidth();

       // Each axis gets its own ratio, and the smaller one is applied to both so the image fits
       // inside the box with its aspect ratio kept. For example, 800x600 into 84x62 gives 0.105
       // and about 0.1033, so the result is about 82x62. Sources smaller than the box are
       // enlarged.
       double scaleX = (double) nMaxWidth / (double) nWidth;
       double scaleY = (double) nMaxHeight / (double) nHeight;

       fScale = Math.min(scaleX, scaleY);

       return scale(fScale, imgSrc);
   }

   /**
    * Changer l'échelle d'une image
    * @param scale Echelle d'affichage
    * @param srcImg Image source
    * @return image transformée
    */
   public static BufferedImage scale(double scale, BufferedImage srcImg)
   {
       // An exact scale of 1.0 returns the same object, not a copy.
       if (scale == 1.0)
           return srcImg;

       AffineTransform xform = AffineTransform.getScaleInstance(scale, scale);
       RenderingHints hints = new RenderingHints(
           RenderingHints.KEY_INTERPOLATION,
           RenderingHints.VALUE_INTERPOLATION_BICUBIC);
       // Filtering with a null destination creates a new image sized to the transformed bounds.
       AffineTransformOp op = new AffineTransformOp(xform, hints);

       return op.filter(srcImg, null);
   }
}
