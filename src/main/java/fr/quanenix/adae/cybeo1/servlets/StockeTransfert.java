/*
 * Receives chat exchanges posted to a servlet and stores them as files under the web application's
 * /ressources/chat/echanges/ directory. doPost reads TYPE_ENVOI and dispatches on it. Type 0 takes
 * a serialized String naming an already uploaded file, renames that file and answers with a
 * serialized EnteteTransfert. Type 1 takes a serialized SerializableImage, writes it as a GIF and
 * answers the same way. An unparsable value falls back to type 2, a multipart upload answered by
 * an HTML page that hands the stored name back to the opener's applet. init must run first because
 * it sets the static directory paths, and each doPost resets sRelativePath before the helpers read
 * it.
 */
package fr.quanenix.adae.cybeo1.servlets;

import Acme.JPM.Encoders.GifEncoder;

import com.oreilly.servlet.MultipartRequest;

import fr.quanenix.adae.cybeo1.ConstantesMetier;
import fr.quanenix.adae.cybeo1.metier.chat.EnteteTransfert;
import fr.quanenix.adae.cybeo1.metier.chat.SerializableImage;

import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.P;
import org.apache.ecs.html.Title;

public class StockeTransfert extends HttpServlet {

    private static String ABSOLUTE_PATH_CHAT = null;

    private static String RELATIVE_PATH_CHAT = null;

    /**
     * Upload size limit in bytes passed to MultipartRequest: 5 * 1024 * 1024 = 5242880.
     */
    private static int MAXSIZE = 5 * 1024 * 1024;

    /**
     * Set by stockeFichier and read right afterwards by doPost to build the HTML reply.
     */
    private String url = "";

    private String commentaire = "";

    /**
     * Context path followed by RELATIVE_PATH_CHAT, e.g. "/app/ressources/chat/echanges/" for
     * context "/app". It prefixes every URL returned to clients.
     */
    String sRelativePath = null;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        // The "/" is appended so that file names can be concatenated directly onto the real
        // directory path.
        ABSOLUTE_PATH_CHAT = new StringBuffer().append(
                config.getServletContext().getRealPath(
                        "/ressources/chat/echanges/")).append("/").toString();

        RELATIVE_PATH_CHAT = "/ressources/chat/echanges/";
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        EnteteTransfert entete = null;

        // 0 : infos d'un fichier deja envoye, 1 : tableau blanc, 2 (par defaut) : envoi d'un fichier
        int postType;
        try {
            // A missing parameter also makes parseInt throw NumberFormatException, so an absent
            // TYPE_ENVOI selects type 2 as well.
            postType = Integer.parseInt(request.getParameter("TYPE_ENVOI"));
        } catch (NumberFormatException n) {
            postType = 2;
        }

        sRelativePath = new StringBuffer().append(
                request.getContextPath()).append(
                RELATIVE_PATH_CHAT).toString();

        response.setContentType("text/html");

        try {

            if (postType == 0) {

                ObjectInputStream ois = new ObjectInputStream(request
                        .getInputStream());
                // The filter accepts java.lang.String and rejects every other class, so any other
                // object in the stream fails in readObject before the cast.
                ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(String.class.getName() + ";!*"));
                String url = (String) ois.readObject();
                ois.close();

                entete = infosFichier(url);

                ObjectOutputStream ous = new ObjectOutputStream(response
                        .getOutputStream());
                ous.writeObject(entete);
                ous.flush();
                ous.close();

            } else if (postType == 1) {

                entete = stockeTableauBlanc(request);


                ObjectOutputStream ous = new ObjectOutputStream(response
                        .getOutputStream());
                ous.writeObject(entete);
                ous.flush();
                ous.close();

            } else if (postType == 2) {

                this.stockeFichier(request);

                PrintWriter out = response.getWriter();
                retourHTML(true, this.url, commentaire, out);
                out.close();

            }

        } catch (Exception e) {
            // Failures are only logged to stderr, and nothing more is written to the response.
            System.err.println(
					new StringBuffer().append("StockeTransfert.doPost : ").append(e.toString()).toString());
        }
    }

    private void retourHTML(boolean ok, String url, String commentaire,
            PrintWriter out) {

        String txt = null;

        Html html = new Html();
        Head head = new Head();
        Title title = new Title();
        txt = "CybEO : Envoi d'une ressource";
        title.addElement(txt);
        head.addElement(title);
        html.addElement(head);

        Body body = new Body();

        // On success, the onload script calls setFileChosen(url, commentaire) on the first applet
        // of the opener page and then closes this window.
        if (ok) {
            txt = new StringBuffer().append("window.opener.document.applets[0].setFileChosen('")
                    .append(echappeJs(url)).append("','").append(echappeJs(commentaire))
                    .append("');window.close();").toString();
            body.setOnLoad(txt);
        } else {
            txt = "Une erreur est survenue.";
            P par = new P();
            par.addElement(txt);
            body.addElement(par);
        }
        html.addElement(body);

        out.println(html.toString());
    }

    // Protege une valeur inseree dans une chaine JavaScript entre apostrophes, dans un attribut HTML
    private static String echappeJs(String s) {
        if (s == null)
            return null;
        // Backslash is escaped first so that the backslashes added by the later replacements are
        // not doubled; e.g. l'ete becomes l\'ete. A double quote becomes \x22 so it cannot end the
        // surrounding HTML attribute.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\x22")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    private String stockeFichier(HttpServletRequest request)
            throws IOException {
        // a file that the container would run as a page (.jsp, .jspx) is stored with .txt added
        MultipartRequest mpr = new MultipartRequest(request,
                ABSOLUTE_PATH_CHAT, MAXSIZE, f -> f.getName().toLowerCase().matches(".*\\.jspx?") ? new File(f.getPath() + ".txt") : f);

        // The name under which the file was actually written, after any renaming, not the client's
        // original name.
        url = getFileSerialize(mpr);

        commentaire = mpr.getParameter("commentaire");
        if (commentaire == null)
            commentaire = "";

        return url;
    }

    private String getFileSerialize(MultipartRequest mpr)
            throws IOException {
        String nom = "";

        Enumeration files = mpr.getFileNames();
        // With several file parts, only the name of the last one enumerated is kept; with none, ""
        // is returned.
        while (files.hasMoreElements()) {
            String name = (String) files.nextElement();
            nom = mpr.getFilesystemName(name);
        }

        return nom;
    }

    private EnteteTransfert infosFichier(String url)
            throws IOException {

        EnteteTransfert entete = new EnteteTransfert(-1L, "", -1L, "");

        String extension = "";
        // Keeps the last dot-separated token as the extension: "x/photo.tar.gz" gives ".gz", while
        // "readme", a single token, gives "".
        StringTokenizer st = new StringTokenizer(url, ".");
        if (st.countTokens() > 1) {
            while (st.hasMoreTokens())
                extension = new StringBuffer().append(".").append(st.nextToken()).toString();
        }

        Date time = new Date();
        // The current time in milliseconds makes the new name unique per millisecond, e.g.
        // envoiefichier_<millis>.gz.
        long idFile = time.getTime();

        String nomNouveau = new StringBuffer().append("envoiefichier_").append(idFile).append(extension).toString();
        // Only the last path component of the received value is appended to ABSOLUTE_PATH_CHAT.
        File file = new File(new StringBuffer().append(ABSOLUTE_PATH_CHAT).append(new File(url).getName()).toString());
        file.renameTo(new File(new StringBuffer().append(ABSOLUTE_PATH_CHAT).append(nomNouveau).toString()));

        entete.setURL(new StringBuffer().append(sRelativePath).append(nomNouveau).toString());
        entete.setPathAbsolu(new StringBuffer().append(ABSOLUTE_PATH_CHAT).append(nomNouveau).toString());
        file = new File(entete.getPathAbsolu());
        // The size is read from the renamed file and narrowed to int.
        entete.setTaille(new Long(file.length()).intValue());
        String typemime = getServletContext().getMimeType(
                new StringBuffer().append(ABSOLUTE_PATH_CHAT).append(nomNouveau).toString());
        // A type the container does not know is looked up as "zzz", which gives its index in the
        // table or 16 if absent.
        if (typemime == null)
            typemime = "zzz";
        entete.setTypeMIME(getTypeMime(typemime));

        return entete;
    }

    private EnteteTransfert stockeTableauBlanc(
            HttpServletRequest request) throws IOException {
        
        EnteteTransfert entete = new EnteteTransfert(-1L, "", -1L, "");

        String url = "";
        String nom = "";

        try {

            ObjectInputStream in = new ObjectInputStream(request
                    .getInputStream());
            // The same allow-list approach as type 0, admitting only SerializableImage.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SerializableImage.class.getName() + ";!*"));
            SerializableImage serializableImage = (SerializableImage) in
                    .readObject();
            in.close();
            Image image = serializableImage.getImage();

            try {

                Date time = new Date();
                long idFile = time.getTime();

                // The name has the form tableaublanc_<millis>.gif, so the MIME lookup below sees a
                // .gif extension.
                nom = new StringBuffer().append("tableaublanc_").append(idFile).append(".gif").toString();
                url = new StringBuffer().append(ABSOLUTE_PATH_CHAT).append(nom).toString();

                File file = new File(url);

                String lTypeMIME = getServletContext().getMimeType(url);
                // The MIME index is derived from the file name alone, before the file is written.
                entete.setTypeMIME(getTypeMime(lTypeMIME));

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    GifEncoder gifEncoder = new GifEncoder(image, fos);

                    gifEncoder.encode();
                } finally {
                    fos.close();
                }

                url = new StringBuffer().append(sRelativePath).append(nom).toString();

                entete.setURL(url);
                entete.setPathAbsolu(new StringBuffer().append(ABSOLUTE_PATH_CHAT).append(nom).toString());
                // The size is the constant 1030, not the length of the GIF just written.
                entete.setTaille(1030);

            } catch (Exception je) {
                // Encoding or write failures are printed, and the header is still returned with
                // whatever fields were set so far.
                je.printStackTrace();
            }
        } catch (Exception e) {
            // Deserialization failures leave the header at its constructor defaults (-1, "", -1,
            // "").
            System.err.println(
					new StringBuffer().append("StockeTransfert.stockeTableauBlanc : ").append(e.toString()).toString());
        }

        return entete;
    }

    private int getTypeMime(String mime) {

        // Linear search that returns the index of the first exact, case-sensitive match in
        // MIME_TYPES, or 16 when nothing matches.
        for (int i = 0; i < ConstantesMetier.MIME_TYPES.length; i++) {
            if (mime.equals(ConstantesMetier.MIME_TYPES[i])) {
                return i;
            }
        }

        return 16;
    }
}
