package fr.quanenix.adae.cybeo1.application.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo1.applet.chat.ChatAppletCommon;
import fr.quanenix.adae.cybeo1.metier.chat.*;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;

/**
 * Le serveur de chat tourne dans son propre processus (la commande stop l'arrête par exit) ; deux clients
 * ChatClientCommon, dans un autre processus (une applet AWT exige java.awt.headless=false), s'y connectent
 * et échangent ; l'outil d'administration l'arrête.
 */
public class ChatServerTest {

	private static final String JAVA = System.getProperty("java.home") + "/bin/java";

	@Test
	public void deuxClientsDialoguentPuisLOutilAdminArreteLeServeur() throws Exception {
		File dir = Files.createTempDirectory("chat").toFile();
		new File(dir, "ressources/chat/echanges").mkdirs();
		// La webapp : chat12.InfosGroupes répond la liste des salons {7 -> "Salle 7"}
		ServerSocket web = new ServerSocket(0);
		Thread tWeb = new Thread(() -> repondSalons(web));
		tWeb.setDaemon(true);
		tWeb.start();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Process server = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"), ChatServer.class.getName(),
				"" + port, "cybeo", "" + web.getLocalPort()).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "server.log")).start();
		try {
			attendPort(port);
			Process clients = lance(dir, Clients.class.getName(), "" + port);
			assertEquals(log(dir, "clients.log"), 0, clients.exitValue());
			Process admin = lance(dir, "fr.quanenix.adae.cybeo1.applet.chat.ChatAppletAdmin", "" + port, "-stop");
			assertTrue(server.waitFor(20, TimeUnit.SECONDS));
			assertEquals(0, server.exitValue());
			assertTrue(log(dir, "server.log"), log(dir, "server.log").contains("Stopping server..."));
		} finally {
			server.destroy();
			web.close();
		}
	}

	private static Process lance(File dir, String sClass, String... args) throws Exception {
		Vector cmd = new Vector();
		cmd.add(JAVA);
		cmd.add("-Djava.awt.headless=false");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(sClass);
		for (String a : args) {
			cmd.add(a);
		}
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, sClass.endsWith("Clients") ? "clients.log" : "admin.log")).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return p;
	}

	private static String log(File dir, String sName) throws Exception {
		return new String(Files.readAllBytes(new File(dir, sName).toPath()), "UTF-8");
	}

	private static void attendPort(int port) throws Exception {
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
	}

	private static void repondSalons(ServerSocket web) {
		try (Socket s = web.accept()) {
			s.getInputStream().read(new byte[4096]);
			OutputStream out = s.getOutputStream();
			out.write("HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\n\r\n".getBytes("US-ASCII"));
			LongHashtable salles = new LongHashtable();
			salles.put(7, "Salle 7");
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(salles);
			oos.flush();
		} catch (Exception e) {
		}
	}

	/** Le scénario des deux clients ; sort en erreur (code 1) au premier échec. */
	public static class Clients {
		public static void main(String[] args) throws Exception {
			int port = Integer.parseInt(args[0]);
			try {
				Client appr = new Client(11, "Alice", 3, port);
				RoomListEvent rooms = (RoomListEvent) appr.attend(o -> o instanceof RoomListEvent);
				verifie(rooms.roomTable.containsKey(7) && rooms.roomTable.containsKey(-1), "salons");
				appr.envoie(new UserRoomEvent(11, 7));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).roomId == 7);
				appr.attend(o -> o instanceof ListTransfertEvent);
				appr.envoie(message(11, "Alice", 3, "bonjour", null, false));

				Client tut = new Client(12, "Bob", 2, port);
				tut.attend(o -> o instanceof DialogList && ((DialogList) o).roomID == 7 && ((DialogList) o).listeTournante.size() == 1
						&& "bonjour".equals(((UserMessageEvent) ((DialogList) o).listeTournante.elementAt(0)).userMessage));
				tut.attend(o -> o instanceof UserLoginEvent && ((UserLoginEvent) o).user.getId() == 11);
				appr.attend(o -> o instanceof UserLoginEvent && ((UserLoginEvent) o).user.getId() == 12);
				tut.envoie(new UserRoomEvent(12, 7));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).userId == 12);

				appr.envoie(message(11, "Alice", 3, "salut Bob", null, false));
				tut.attend(o -> o instanceof UserMessageEvent && "salut Bob".equals(((UserMessageEvent) o).userMessage));
				Vector dest = new Vector();
				dest.add(Long.valueOf(11));
				tut.envoie(message(12, "Bob", 2, "en prive", dest, false));
				appr.attend(o -> o instanceof UserMessageEvent && ((UserMessageEvent) o).vectDestinataireId != null && ((UserMessageEvent) o).vectDestinataireId.contains(Long.valueOf(11)));
				tut.envoie(message(12, "Bob", 2, "le sujet", null, true));
				appr.attend(o -> o instanceof UserSujetEvent && "le sujet".equals(((UserSujetEvent) o).userMessage));

				appr.envoie(new UserAskParoleEvent(11));
				tut.attend(o -> o instanceof UserAskParoleEvent && ((UserAskParoleEvent) o).userId == 11);
				tut.envoie(new TuteurAcceptParoleEvent(12, 7, 2, null));
				appr.attend(o -> o instanceof TuteurAcceptParoleEvent && ((TuteurAcceptParoleEvent) o).etat == 2);
				tut.envoie(new TuteurAcceptPriveEvent(12, 7, false, null));
				appr.attend(o -> o instanceof TuteurAcceptPriveEvent);
				// L'état du salon est gardé par le serveur
				appr.envoie(new UserRoomEvent(11, 7));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).userId == 11 && ((UserRoomEvent) o).etatParole == 2
						&& !((UserRoomEvent) o).etatMessagePrive);

				File doc = new File("ressources/chat/echanges/doc.txt");
				Files.write(doc.toPath(), "document".getBytes());
				UserTransfertEvent transfert = new UserTransfertEvent(11, "Alice", 7, "Salle 7");
				transfert.pathAbsolu = doc.getAbsolutePath();
				transfert.histRoomID = 7;
				appr.envoie(transfert);
				ListTransfertEvent liste = (ListTransfertEvent) tut.attend(o -> o instanceof ListTransfertEvent
						&& ((ListTransfertEvent) o).vectEntete.size() == 1);
				verifie(((EnteteTransfert) liste.vectEntete.elementAt(0)).getPathAbsolu().equals(doc.getAbsolutePath()), "transfert");

				appr.deconnecte();
				tut.attend(o -> o instanceof UserLogoutEvent && ((UserLogoutEvent) o).userId == 11);
				tut.deconnecte();
			} catch (Throwable t) {
				t.printStackTrace();
				System.exit(1);
			}
			System.exit(0);
		}

		private static UserMessageEvent message(long lId, String sName, int iType, String sText, Vector dest, boolean boSujet) {
			UserMessageEvent e = boSujet ? new UserSujetEvent(lId, sName, iType, sText, User.getCouleurAleatoire())
					: new UserMessageEvent(lId, sName, iType, sText, User.getCouleurAleatoire(), dest);
			e.histRoomID = 7;
			return e;
		}

		private static void verifie(boolean bo, String sWhat) {
			if (!bo) {
				throw new AssertionError(sWhat);
			}
		}
	}

	/** L'applet du client, sans affichage : garde les objets reçus du serveur. */
	static class Client extends ChatAppletCommon {
		private final Vector received = new Vector();
		private final UserMetier oUser = new UserMetier();

		Client(long lId, String sName, int iType, int port) {
			oUser.setID(lId);
			oUser.setNom(sName);
			oUser.setType(iType);
			oUser.setPassword("");
			init();
			User user = new User(lId, sName, "", User.getCouleurAleatoire());
			user.type = iType;
			chatClient.connectAsNewUser(user, port);
			verifie(getCurrentUserId() == lId, "login " + sName);
		}

		protected UserMetier getMyself() {
			return oUser;
		}

		public void setEnabled(boolean b) {
		}

		public synchronized void handleReceivedObject(Object o) {
			received.add(o);
			notifyAll();
		}

		synchronized Object attend(Predicate<Object> p) throws InterruptedException {
			long fin = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < fin) {
				for (Object o : received) {
					if (p.test(o)) {
						received.remove(o);
						return o;
					}
				}
				wait(200);
			}
			throw new AssertionError("rien reçu de conforme ; reçu : " + received);
		}

		void envoie(Object o) {
			chatClient.send(o);
		}

		void deconnecte() {
			chatClient.disconnect();
		}

		private static void verifie(boolean bo, String sWhat) {
			Clients.verifie(bo, sWhat);
		}
	}
}
