package fr.quanenix.adae.cybeo.image;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.InputStream;

import org.devlib.schmidt.imageinfo.ImageInfo;

/**
 * Objet responsable de la prise de cliché d'un document
 */
public class ImageFactory {
    /**
     * Shared logger for the factory and the static main.
     */
    static final Logger m_oLogger = new Logger(ImageFactory.class);

    final static String JPEG_RESIZER        = "fr.quanenix.adae.cybeo.image.JPEGResizer" ;
    final static String JAI_RESIZER         = "fr.quanenix.adae.cybeo.image.JaiResizer" ;
    final static String JMAGICK_RESIZER     = "fr.quanenix.adae.cybeo.image.JMagickResizer" ;
    final static String JMAGICK_CMD_RESIZER = "fr.quanenix.adae.cybeo.image.JMagickCommandLineResizer" ;
    /**
     * Created lazily by the first newInstance call, then shared by every later caller.
     */
    static ImageFactory m_Singleton = null;

    //Par défault on choisit Jmagick command line
    Resizeable m_oDefaultResizer = new JMagickCommandLineResizer();

    /**
     * Constructeur vide
     */
    private ImageFactory(){
    }

    /**
     * Création du singleton de la Resizer factory
     * Si l'instance de la factory est déja créée 
     * on renvoi cette dernière
     */
    public static ImageFactory getInstance(){
        // Always returns the one shared instance, creating it on the first call.
        return newInstance() ;
    }

   /**
     * Création du singleton de la Resizer factory
     * Si l'instance de la factory est déja créée 
     * on renvoi cette dernière
     */
    private static ImageFactory newInstance(){
        // The assignment inside the conditional both stores and returns the new instance, so later
        // calls get the same object.
        return  null == m_Singleton ? m_Singleton = new ImageFactory() : m_Singleton;
    }

    /**
     * Création du singleton de la Resizer factory
     * Si l'instance de la factory est déja créée 
     * on renvoi cette dernière
     */
    private static ImageFactory newInstance(String resizerClass){
        ImageFactory ref = null == m_Singleton ? m_Singleton = new ImageFactory() : m_Singleton;
        // If the class cannot be loaded, instantiated or cast to Resizeable, the error is only
        // logged and the previous resizer stays in place.
        try {
            //Etablis le composant par défault
            ref.m_oDefaultResizer = (Resizeable)Class.forName(resizerClass).newInstance();
        }
        catch(Exception ex) {
            m_oLogger.error("newInstance :", ex);
        }
        return ref;
    }

    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination){
        // The two-argument form leaves the size to the resizer, which in each implementation shown
        // is 84x62 from Resizeable.
        return m_oDefaultResizer.resize(source, destination) ;
    }

    /**
     * Génére la miniature une image à partir d'une source
     * @param source document contenant l'image source à prendre en compte
     * @param destination sortie miniature à générer
     * @return status de la création
     */
    public boolean resize(String source, String destination, int width, int height){
        return m_oDefaultResizer.resize(source, destination, width, height);
    }
    
    /**
     * Extrait les caractéristiques de l'image
     * @param in source des information à extraire
     * @return objet contenant les caractéristiques
     */
    public ImageInfo getImageInfo(InputStream in){
        // Reads the resizer through m_Singleton, which is the same object as this when the factory
        // comes from getInstance.
        return m_Singleton.m_oDefaultResizer.getImageInfo(in);
    }

    public static void main(String[] args){
        String root = "P:/Cybeo_2.0/dev-image";
        ImageFactory.newInstance().resize(new File(root, "pics.jpg").getAbsolutePath(),
                                          new File(root, "imagefactory_new.jpg").getAbsolutePath());
    }
}
