package fr.quanenix.adae.cybeo.image;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;

import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class JaiResizer extends AbstractResizer {

    public static void main(String[] args) {
        new JaiResizer();
    }
    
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
        boolean backimageresize = false;
        float xscale = 1.0F;
        float yscale = 1.0F;
        float xtrans = 100.001F;
        float ytrans = 0.0F;
    
        // Initialize the first image.
        PlanarImage im0 = JAI.create("fileload", source);
    
        int iWidth = im0.getWidth();
        int iHeight = im0.getHeight();
        
        System.out.println("Original Width :=" + iWidth);
        System.out.println("Original Height :=" + iHeight);
        
        System.out.println("Fix Width :=" + width);
        System.out.println("Fix Height :=" + height);
        
        // The image is scaled only when the source is larger than the target in either dimension.
        // Otherwise both factors stay 1.0 and the original size is kept. yscale copies xscale so
        // the aspect ratio is not changed.
        if (width < iWidth || height < iHeight) {
            xscale = Math.min((float) width / iWidth, (float) height / iHeight);
            yscale = xscale;
        }
        System.out.println("xscale :=" + xscale + " yscale :=" + yscale);
         
        // Set the pixel scales and translates
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(im0);
        // The source image
        pb.add(xscale);
        pb.add(yscale);
        pb.add(xtrans);
        pb.add(ytrans);
    
        // Bicubic interpolation, the same kind JPEGResizer uses.
        Interpolation interp = Interpolation.getInstance(Interpolation.
            INTERP_BICUBIC);
        pb.add(interp);
    
        // The output size follows only from the scale factors applied to the source size.
        PlanarImage img1 = JAI.create("scale", pb, null);
    
        System.out.println("Target width :=" + img1.getWidth());
        System.out.println("Target Height :=" + img1.getHeight());
    
        /* Chargement Destination dans l'image */
        FileOutputStream dst = null;
        try {
            dst = new FileOutputStream(destination);
            ImageEncoder enc = ImageCodec.createImageEncoder("JPEG", dst, null);
    
            enc.encode((RenderedImage)img1);
            dst.close();
            backimageresize = true;
        } catch (IOException ex) {
            backimageresize = false;
        }
        return backimageresize;
    }
}
