/*
 * Starts the chat server as a separate Java process on a free port, with the web application
 * started in this JVM so it can read the room created here through ChatManager. A second process
 * runs Clients, which connects two chat applets without display and plays a scenario of room
 * changes, messages, speaking requests and a file transfer. Its exit code tells whether every step
 * passed. A third process runs the admin applet with -stop, and the test waits for the server to
 * exit. Each process runs in a temporary directory and logs into a file there.
 */
package fr.quanenix.adae.cybeo1.application.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo1.applet.chat.ChatAppletCommon;
import fr.quanenix.adae.cybeo1.metier.chat.*;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.naming.InitialContext;

import host.HostTestSupport;

import org.junit.Test;

/**
 * Le serveur de chat tourne dans son propre processus (la commande stop l'arrête par exit) et lit ses salons
 * chez host.Server ; deux clients ChatClientCommon, dans un autre processus (une applet AWT exige
 * java.awt.headless=false), s'y connectent et échangent ; l'outil d'administration l'arrête.
 */
public class ChatServerTest {

	/**
	 * The java launcher of the running JVM, used for every child process.
	 */
	private static final String JAVA = System.getProperty("java.home") + "/bin/java";

	@Test
	public void deuxClientsDialoguentPuisLOutilAdminArreteLeServeur() throws Exception {
		// The child processes work relative to this directory; the exchange folder must exist
		// before the transfer step writes doc.txt there.
		File dir = Files.createTempDirectory("chat").toFile();
		new File(dir, "ressources/chat/echanges").mkdirs();
		// La webapp (host.Server, contexte racine) : chat12.InfosGroupes y lit les salons créés par ChatManager
		int iWebPort = HostTestSupport.start();
		ChatValue chat = new ChatValue();
		chat.setTitle("Salle du test");
		chat.setDomainId(1);
		ChatManager chats = ((ChatManagerHome) new InitialContext().lookup(ChatManagerHome.JNDI_NAME)).create();
		// The new room's id is passed to Clients and checked in the room list.
		long salle = chats.createChat(chat).getChatId().longValue();
		int port;
		// Binds port 0 to get a free port, then closes the socket so the server process can bind
		// it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Server arguments: the chat port, an empty string, and the web application's port.
		Process server = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"), ChatServer.class.getName(),
				"" + port, "", "" + iWebPort).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "server.log")).start();
		try {
			// Clients start only once the server accepts connections.
			attendPort(port);
			Process clients = lance(dir, Clients.class.getName(), "" + port, "" + salle);
			// Exit code 0 means every client step passed; on failure the message is the clients
			// log.
			assertEquals(log(dir, "clients.log"), 0, clients.exitValue());
			// The admin process's own exit code is not checked; the server's exit code and its log
			// line are.
			Process admin = lance(dir, "fr.quanenix.adae.cybeo1.applet.chat.ChatAppletAdmin", "" + port, "-stop");
			assertTrue(server.waitFor(20, TimeUnit.SECONDS));
			assertEquals(0, server.exitValue());
			assertTrue(log(dir, "server.log"), log(dir, "server.log").contains("Stopping server..."));
		} finally {
			// Ends the server process if it is still running, e.g. after a failed assert.
			server.destroy();
		}
	}

	/**
	 * Runs a class in a new JVM with this classpath and java.awt.headless=false, inside dir.
	 * Output goes to clients.log when the class name ends with Clients, and to admin.log
	 * otherwise. Waits up to 60 seconds and fails if the process is still running then.
	 */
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

	/**
	 * Tries to connect up to 100 times, 100 ms apart, and returns on the first success. If the
	 * port never opens it returns anyway, and the client run then fails.
	 */
	private static void attendPort(int port) throws Exception {
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
	}

	/** Le scénario des deux clients ; sort en erreur (code 1) au premier échec. */
	public static class Clients {
		/**
		 * The room id from the command line, also stamped as the history room of every message.
		 */
		private static long salle;

		public static void main(String[] args) throws Exception {
			int port = Integer.parseInt(args[0]);
			salle = Long.parseLong(args[1]);
			try {
				Client appr = new Client(11, "Alice", 3, port);
				// The room list that arrives on connect must hold the test room and the key -1.
				RoomListEvent rooms = (RoomListEvent) appr.attend(o -> o instanceof RoomListEvent);
				verifie(rooms.roomTable.containsKey(salle) && rooms.roomTable.containsKey(-1), "salons");
				appr.envoie(new UserRoomEvent(11, salle));
				// Joining the room is echoed back, followed by a list of transfers.
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).roomId == salle);
				appr.attend(o -> o instanceof ListTransfertEvent);
				// un salon qui n'existe plus : l'événement est relayé, Alice reste connectée dans son salon
				appr.envoie(new UserRoomEvent(11, -2));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).roomId == -2);
				appr.envoie(message(11, "Alice", 3, "bonjour", null, false));
				// le serveur traite dans l'ordre ce qu'envoie Alice : l'écho de ce retour au salon dit que
				// « bonjour » est dans l'historique avant que Bob n'arrive
				appr.envoie(new UserRoomEvent(11, salle));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).userId == 11);

				Client tut = new Client(12, "Bob", 2, port);
				// On connect Bob receives the room's history, holding exactly the one "bonjour"
				// message.
				tut.attend(o -> o instanceof DialogList && ((DialogList) o).roomID == salle && ((DialogList) o).listeTournante.size() == 1
						&& "bonjour".equals(((UserMessageEvent) ((DialogList) o).listeTournante.elementAt(0)).userMessage));
				// Each client is told of the other's login.
				tut.attend(o -> o instanceof UserLoginEvent && ((UserLoginEvent) o).user.getId() == 11);
				appr.attend(o -> o instanceof UserLoginEvent && ((UserLoginEvent) o).user.getId() == 12);
				tut.envoie(new UserRoomEvent(12, salle));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).userId == 12);

				appr.envoie(message(11, "Alice", 3, "salut Bob", null, false));
				tut.attend(o -> o instanceof UserMessageEvent && "salut Bob".equals(((UserMessageEvent) o).userMessage));
				Vector dest = new Vector();
				dest.add(Long.valueOf(11));
				// A private message naming Alice's id as its only recipient must reach her.
				tut.envoie(message(12, "Bob", 2, "en prive", dest, false));
				appr.attend(o -> o instanceof UserMessageEvent && ((UserMessageEvent) o).vectDestinataireId != null && ((UserMessageEvent) o).vectDestinataireId.contains(Long.valueOf(11)));
				// A message built as a subject arrives as a UserSujetEvent.
				tut.envoie(message(12, "Bob", 2, "le sujet", null, true));
				appr.attend(o -> o instanceof UserSujetEvent && "le sujet".equals(((UserSujetEvent) o).userMessage));

				// Alice asks to speak, Bob sees the request, then grants it and sends a
				// private-message setting.
				appr.envoie(new UserAskParoleEvent(11));
				tut.attend(o -> o instanceof UserAskParoleEvent && ((UserAskParoleEvent) o).userId == 11);
				tut.envoie(new TuteurAcceptParoleEvent(12, salle, 2, null));
				appr.attend(o -> o instanceof TuteurAcceptParoleEvent && ((TuteurAcceptParoleEvent) o).etat == 2);
				tut.envoie(new TuteurAcceptPriveEvent(12, salle, false, null));
				appr.attend(o -> o instanceof TuteurAcceptPriveEvent);
				// L'état du salon est gardé par le serveur
				appr.envoie(new UserRoomEvent(11, salle));
				appr.attend(o -> o instanceof UserRoomEvent && ((UserRoomEvent) o).userId == 11 && ((UserRoomEvent) o).etatParole == 2
						&& !((UserRoomEvent) o).etatMessagePrive);

				// The relative path lands in the exchange folder under the temporary directory,
				// where this process runs.
				File doc = new File("ressources/chat/echanges/doc.txt");
				Files.write(doc.toPath(), "document".getBytes());
				UserTransfertEvent transfert = new UserTransfertEvent(11, "Alice", salle, "Salle du test");
				transfert.pathAbsolu = doc.getAbsolutePath();
				transfert.histRoomID = salle;
				appr.envoie(transfert);
				// Waits for a transfer list with exactly one entry, whose path must be the
				// document's.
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
			// Exit code 0 ends the JVM on success.
			System.exit(0);
		}

		/**
		 * Builds a subject or a plain message with a random colour and stamps the room as its
		 * history room. dest is passed only to plain messages.
		 */
		private static UserMessageEvent message(long lId, String sName, int iType, String sText, Vector dest, boolean boSujet) {
			UserMessageEvent e = boSujet ? new UserSujetEvent(lId, sName, iType, sText, User.getCouleurAleatoire())
					: new UserMessageEvent(lId, sName, iType, sText, User.getCouleurAleatoire(), dest);
			e.histRoomID = salle;
			return e;
		}

		/**
		 * Throws an AssertionError named by sWhat, which main turns into exit code 1.
		 */
		private static void verifie(boolean bo, String sWhat) {
			if (!bo) {
				throw new AssertionError(sWhat);
			}
		}
	}

	/** L'applet du client, sans affichage : garde les objets reçus du serveur. */
	static class Client extends ChatAppletCommon {
		/**
		 * Objects received from the server, added by handleReceivedObject and taken by attend;
		 * both hold this object's lock.
		 */
		private final Vector received = new Vector();
		private final UserMetier oUser = new UserMetier();

		/**
		 * init must run before chatClient is used. The constructor then connects on the port and
		 * checks that the connection took the given id.
		 */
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

		/**
		 * Returns the user set up in the constructor.
		 */
		protected UserMetier getMyself() {
			return oUser;
		}

		/**
		 * Ignores enabling, since there is no display.
		 */
		public void setEnabled(boolean b) {
		}

		/**
		 * Called for each object from the server; notifyAll wakes an attend that is waiting.
		 */
		public synchronized void handleReceivedObject(Object o) {
			received.add(o);
			notifyAll();
		}

		/**
		 * Returns and removes the first received object matching p. Otherwise it waits up to 200
		 * ms at a time, which releases the lock for new objects, until 10 seconds have passed,
		 * then fails listing what was received. Objects that don't match stay in the list for
		 * later waits.
		 */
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

		/**
		 * Sends the object to the server through the chat client.
		 */
		void envoie(Object o) {
			chatClient.send(o);
		}

		/**
		 * Disconnects; the other client then receives a UserLogoutEvent.
		 */
		void deconnecte() {
			chatClient.disconnect();
		}

		private static void verifie(boolean bo, String sWhat) {
			Clients.verifie(bo, sWhat);
		}
	}
}
