/*
 * Checks the upload servlet end to end through an embedded Tomcat started before each test and
 * stopped after it. A multipart form is posted first and the returned HTML is inspected.
 * Serialized objects are then posted with a TYPE_ENVOI query value, and the returned
 * EnteteTransfert is deserialized. Each stored file is then read back from disk to check its
 * contents.
 */
package fr.quanenix.adae.cybeo1.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo1.metier.chat.EnteteTransfert;
import fr.quanenix.adae.cybeo1.metier.chat.SerializableImage;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Partage d'un document dans le chat par la servlet chat12.StockeTransfert, comme l'applet l'appelle :
 * envoi du fichier (formulaire multipart), puis demande de son entête (TYPE_ENVOI=0) ; envoi du tableau blanc (TYPE_ENVOI=1).
 * Une page que le conteneur exécuterait (.jsp) est stockée en texte (.txt ajouté).
 */
public class StockeTransfertTest {
	private Tomcat tomcat;
	/**
	 * Directory under the temporary web root where the assertions look for stored files.
	 */
	private File echanges;
	/**
	 * Servlet URL, known only once the connector has started and been given its port.
	 */
	private String sBase;

	@Before
	public void demarre() throws Exception {
		// A fresh temporary web root for each test, so stored files from one test never meet the
		// other.
		File web = Files.createTempDirectory("webapp").toFile();
		echanges = new File(web, "ressources/chat/echanges");
		echanges.mkdirs();
		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		// Port 0 lets the system pick a free port; the real one is read back after start.
		tomcat.setPort(0);
		Context ctx = tomcat.addContext("/cybeo", web.getAbsolutePath());
		ctx.addMimeMapping("gif", "image/gif");
		ctx.addMimeMapping("txt", "text/plain");
		Tomcat.addServlet(ctx, "chat12.StockeTransfert", new StockeTransfert());
		ctx.addServletMappingDecoded("/chat12.StockeTransfert", "chat12.StockeTransfert");
		// Calling getConnector creates the default connector; without it, Tomcat would start with
		// none listening.
		tomcat.getConnector();
		tomcat.start();
		sBase = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/cybeo/chat12.StockeTransfert";
	}

	@After
	public void arrete() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	@Test
	public void unDocumentEnvoyeEstPartageEtLeTableauBlancEstEnregistre() throws Exception {
		// 1. le formulaire d'envoi
		HttpURLConnection con = (HttpURLConnection) new URL(sBase).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		// The boundary text must match the XyZ given in the header; the final --XyZ-- closes the
		// form.
		String body = "--XyZ\r\nContent-Disposition: form-data; name=\"commentaire\"\r\n\r\nmes notes\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"fichier\"; filename=\"notes.txt\"\r\nContent-Type: text/plain\r\n\r\n"
				+ "hello\r\n--XyZ--\r\n";
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		// Reading the response is what sends the request.
		String html = new String(con.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("setFileChosen('notes.txt','mes notes')"));

		// 2. l'applet demande l'entête du fichier envoyé
		EnteteTransfert entete = (EnteteTransfert) poste("0", "notes.txt");
		assertTrue(entete.getURL(), entete.getURL().startsWith("/cybeo/ressources/chat/echanges/envoiefichier_"));
		// 5 is the byte count of "hello"; the CRLF before the boundary belongs to the delimiter,
		// not the content.
		assertEquals(5, entete.getTaille());
		assertEquals("hello", new String(Files.readAllBytes(new File(entete.getPathAbsolu()).toPath())));

		// 3. le tableau blanc
		BufferedImage dessin = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		// A single red pixel at (3,4) is the mark the test expects to read back from the stored
		// GIF.
		dessin.setRGB(3, 4, Color.red.getRGB());
		entete = (EnteteTransfert) poste("1", new SerializableImage(dessin));
		// \d+ accepts any run of digits, so the exact number in the name is not fixed.
		assertTrue(entete.getURL(), entete.getURL().matches("/cybeo/ressources/chat/echanges/tableaublanc_\\d+\\.gif"));
		BufferedImage gif = ImageIO.read(new File(entete.getPathAbsolu()));
		assertEquals(30, gif.getWidth());
		assertEquals(Color.red.getRGB(), gif.getRGB(3, 4));
	}

	@Test
	public void unePageJspEnvoyeeEstStockeeEnTexte() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(sBase).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		String body = "--XyZ\r\nContent-Disposition: form-data; name=\"fichier\"; filename=\"page.jsp\"\r\nContent-Type: text/plain\r\n\r\n"
				+ "hello\r\n--XyZ--\r\n";
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		String html = new String(con.getInputStream().readAllBytes(), "UTF-8");
		// The comment argument is empty because this form has no commentaire part.
		assertTrue(html, html.contains("setFileChosen('page.jsp.txt',''"));
		assertEquals("hello", new String(Files.readAllBytes(new File(echanges, "page.jsp.txt").toPath())));
	}

	/**
	 * Sends o as the request body, for example TYPE_ENVOI=0 with Content-Type
	 * java-internal/java.lang.String for "notes.txt". It returns the single object deserialized
	 * from the response.
	 */
	private Object poste(String sType, Object o) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(sBase + "?TYPE_ENVOI=" + sType).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "java-internal/" + o.getClass().getName());
		// Closing the stream here ends the request body before the response is read.
		try (ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream())) {
			out.writeObject(o);
		}
		try (InputStream in = con.getInputStream()) {
			return new ObjectInputStream(in).readObject();
		}
	}
}
