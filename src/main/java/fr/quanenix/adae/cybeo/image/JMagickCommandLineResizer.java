package fr.quanenix.adae.cybeo.image;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilise l'outil de conversion en ligne de commande
 * Traitement et création des miniatures en lançant 
 * un processus externe de conversion
 */
public class JMagickCommandLineResizer extends AbstractResizer {    
    static final Logger m_oLogger = new Logger(JMagickCommandLineResizer.class);
    
    /**
     * Given to exec with no directory, so the program must be found on the process's search path.
     */
    final static String PRG_CMD = "imageconvert";
    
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
        m_oLogger.optiStart("resize");
        boolean isSucess =  true;
        // For example, 84 and 62 give "84x62". It is passed both as the -size hint before the
        // source and as the -resize target.
        String geometry = width + "x" + height;
        // Passing the arguments as an array keeps paths that contain spaces as single arguments.
        String[] cmdarray =  {
            JMagickCommandLineResizer.PRG_CMD,
            "-size", geometry,
            source,  
            "-resize", geometry, 
            destination 
        };
        try {
           Runtime run = Runtime.getRuntime();
           Process pro = run.exec(cmdarray);
           // Output and error streams are each drained on their own thread. Otherwise the process
           // can block once a pipe buffer fills.
           BytePump out = new BytePump(pro.getInputStream(), System.out);
           BytePump err = new BytePump(pro.getErrorStream(), System.err);
           out.start();
           err.start();
           out.join(); // wait for it to finish.
           err.join(); // wait for it to finish.
           // The exit code is not checked. Success is judged only by whether the destination file
           // exists.
           pro.waitFor(); // wait for the process to complete.
           // Do the files exist?
           File dest = new File(destination);
           if (!dest.exists()) {
              // When the converter writes several frames, the first one is named with a ".0"
              // suffix and is moved to the expected name.
              File anim_dest = new File(destination + ".0");
              if (anim_dest.exists()) {
                 anim_dest.renameTo(dest);
              }
              else {
                 isSucess = false;
              }
           }
        }
        catch(Exception ex) {
            // Any exception, including an interrupted wait, gives false.
            m_oLogger.error("resize failed ", ex);
            isSucess = false;
        }

        m_oLogger.optiEnd("resize");
        return  isSucess;
    }
    
    /**
     * Recopie en continu un flux d'entrée vers un flux de sortie
     */
    public static class BytePump extends Thread {
        private InputStream in;
        private OutputStream out;

        public BytePump(InputStream in, OutputStream out) {
           this.in = in;
           this.out = out;
        }

        /**
         * Copies in 1000-byte chunks until end of stream. A read error ends only this thread, by
         * rethrowing it as a RuntimeException.
         */
        public void run() {
           byte[] buf = new byte[1000];

           try {
              while (true) {
                 int n = in.read(buf, 0, buf.length);
                 if (n < 0) {
                    break;
                 }
                 out.write(buf, 0, n);
              }
           }
           catch (IOException ex) {
              throw new RuntimeException(ex.toString());
           }
        }
    }
}
