/*
 * Runs a multi-user chat server. A background thread accepts TCP clients and wraps each socket in
 * a Connection, and incoming objects reach the synchronized handleUserEvent together with their
 * Connection. The server keeps several shared tables: logged-in users by id, rooms by id, and for
 * each room a rotating message history and a list of transferred-file headers. These tables are
 * the state that logins, room changes, messages, file transfers and admin commands read and
 * update. Messages beginning with #admin# are run as server commands instead of being broadcast.
 * The room list comes from ChatConstantes, merged with a list fetched over HTTP from a local web
 * application.
 */
package fr.quanenix.adae.cybeo1.application.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.ConstantesSuivi;
import fr.quanenix.adae.cybeo1.metier.chat.AdminAccuseReception;
import fr.quanenix.adae.cybeo1.metier.chat.AdminEvent;
import fr.quanenix.adae.cybeo1.metier.chat.AdminLogoutEvent;
import fr.quanenix.adae.cybeo1.metier.chat.ChatConstantes;
import fr.quanenix.adae.cybeo1.metier.chat.DialogList;
import fr.quanenix.adae.cybeo1.metier.chat.EnteteTransfert;
import fr.quanenix.adae.cybeo1.metier.chat.ListTransfertEvent;
import fr.quanenix.adae.cybeo1.metier.chat.NewUserLoginRequest;
import fr.quanenix.adae.cybeo1.metier.chat.RefreshRoomsEvent;
import fr.quanenix.adae.cybeo1.metier.chat.Room;
import fr.quanenix.adae.cybeo1.metier.chat.RoomListEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TestEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TuteurAcceptParoleEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TuteurAcceptPriveEvent;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.metier.chat.UserEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserLoginEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserLoginRequest;
import fr.quanenix.adae.cybeo1.metier.chat.UserLogoutEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserMessageEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserRoomEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserTransfertEvent;
import fr.quanenix.adae.cybeo1.metier.chat.VectorTransfert;
import fr.quanenix.adae.cybeo1.utilitaires.ListeTournante;
import fr.quanenix.adae.cybeo1.utilitaires.divers.DateTime;
import fr.quanenix.adae.cybeo1.utilitaires.divers.Fichiers;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements a simple multi-threaded chat-server.
 */
public class ChatServer implements Runnable {
	/**
	 * Verbosity levels; a message is printed only when its level is less than or equal to
	 * logLevelMaxi, so a higher number means a more detailed message.
	 */
	public static final int LOGLEVEL0 = 0;
	public static final int LOGLEVEL1 = 1;
	public static final int LOGLEVEL2 = 2;
	public static final int LOGLEVEL3 = 3;
	public static final int STANDARD_LOGLEVEL = LOGLEVEL1;
	/**
	 * Loopback host used by getListeSalles to reach the web application.
	 */
	private final String SERVER_NAME = "127.0.0.1";
	/**
	 * Overwritten in the constructor with the port passed to main.
	 */
	private int m_iWebappPort = -1;
	private String m_sWebappName = "zobby";
	// Répertoire où sont stockés les historiques
	private final String REPERTOIRE_HISTORIQUE = "ressources/chat/historiques/";
	/**
	 * Absolute path built in the constructor from user.dir, unlike REPERTOIRE_HISTORIQUE, which
	 * stays relative and is resolved by File against the working directory.
	 */
	private String REPERTOIRE_TRANSFERT = null;
	private ServerSocket listener;
	/**
	 * Every open Connection, including ones not yet logged in; broadcasts skip entries whose user
	 * id is ChatConstantes.UNKNOWN_USER_ID.
	 */
	private Vector connectionVector;
	private Vector bannedIPs;
	private LongHashtable listeTablesRequetes;
	private Thread serverThread;
	/**
	 * onlineTable maps user id to User; roomTable maps room id to Room, and its keys are shared
	 * with hashHistoryTable and vectTransfertTable.
	 */
	private LongHashtable onlineTable, roomTable;
	private LongHashtable hashHistoryTable;
	private LongHashtable vectTransfertTable;
	private String key;
	private int logLevelMaxi;
	private boolean boServerRunning = false;
	/**
	 * Id of the user who posted the latest file transfer in any room, reset to -1 by the delete
	 * and deleteall commands.
	 */
	private long idLastUserTransfert = -1;

	public static void main(String args[]) {
		int port = ChatConstantes.DEFAULT_PORT;
		try {
			// The first argument is used only if it parses and is above 2048: "5000" gives 5000,
			// "80" falls back to the default, and "help" throws NumberFormatException, which is
			// caught below.
			port = ((args.length >= 1) ? ((new Integer(args[0])).intValue() > 2048 ? (new Integer(args[0])).intValue()
					: ChatConstantes.DEFAULT_PORT) : ChatConstantes.DEFAULT_PORT);
		} catch(NumberFormatException excpt) {
			port = ChatConstantes.DEFAULT_PORT;
		}

		String webapp_name = "cybeo";
		if(args.length >= 2) {
			webapp_name = args[1];
		}

		int webapp_port=ChatConstantes.DEFAULT_WEBAPP_PORT;
		try {
			// The webapp port only has to be positive; "0" or a non-number falls back to
			// ChatConstantes.DEFAULT_WEBAPP_PORT.
			webapp_port = ((args.length >= 3) ? ((new Integer(args[2])).intValue() > 0 ? (new Integer(args[2])).intValue()
					: ChatConstantes.DEFAULT_WEBAPP_PORT) : ChatConstantes.DEFAULT_WEBAPP_PORT);
		} catch(NumberFormatException excpt) {
			webapp_port = ChatConstantes.DEFAULT_WEBAPP_PORT;
		}

		// The help check runs after parsing, so an argument such as "-?" or "HELP" prints usage
		// and no server is created.
		if ((args.length >= 1) && ((args[0].indexOf("?") != -1) || (args[0].toLowerCase().indexOf("help") != -1))) {
			System.out.println("Visual Chat Server");
			System.out.println("Usage: java chat.ChatServer [ port webapp_name webapp_port ]");
			System.out.println("Hint: Store banned ip-addresses in a file named \"banned_ip\"");
		} else {
			// The constructor starts its own thread, so main returns while that thread keeps
			// serving.
			new ChatServer(port, webapp_name, webapp_port, "Admin");
		}
	}

	private ChatServer(int port, String webapp_name, int webapp_port, String key) {
		m_sWebappName = webapp_name;
		m_iWebappPort = webapp_port;
		this.key = key;
		// With the maximum at LOGLEVEL0, only level-0 messages are printed; everything logged at
		// levels 1 to 3 is suppressed.
		logLevelMaxi = LOGLEVEL0;
		try {
			String curpathstr = System.getProperty("user.dir");
			REPERTOIRE_TRANSFERT = curpathstr + '/' + "ressources/chat/echanges/";
			log("REPERTOIRE_TRANSFERT : " + REPERTOIRE_TRANSFERT, LOGLEVEL0);

			log("ChatServer version : 1.9", LOGLEVEL0);
			log("Listening on port " + port + "...", LOGLEVEL0);
			log("WebappName : " + m_sWebappName, LOGLEVEL0);
			log("WebappPort : " + m_iWebappPort, LOGLEVEL0);
			log("Log level is " + logLevelMaxi + "...", LOGLEVEL0);
			Fichiers fichiers = new Fichiers();
			log("", LOGLEVEL0);
			log("Suppression des fichiers transf\ufffdr\ufffds:", LOGLEVEL0);
			log("", LOGLEVEL0);
			// Transferred files are deleted before listening starts because every room's transfer
			// list starts empty, so leftover files would have no entries.
			fichiers.deleteFiles(REPERTOIRE_TRANSFERT);
			listener = new ServerSocket(port);
			connectionVector = new Vector();
			onlineTable = new LongHashtable();
			// Builds roomTable, vectTransfertTable and hashHistoryTable, which the event handlers
			// look up by room id, so it must finish before the server thread accepts anyone.
			createStandardRooms();
			bannedIPs = new Vector();
			listeTablesRequetes = new LongHashtable();
			log("Nr of banned ip-addresses : " + bannedIPs.size(), LOGLEVEL0);
			boServerRunning = true;
			serverThread = new Thread(this);
			// The thread is started only after every table is created, because run and the event
			// handlers use them at once.
			serverThread.start();
			logInfoRooms(LOGLEVEL0);
			log("ChatServer up and running...", LOGLEVEL0);
		} catch(IOException excpt) {
			// If the ServerSocket cannot be bound, the thread is never started and no client can
			// connect.
			log("IOException while starting ChatServer: " + excpt, LOGLEVEL0);
		}
	}

	public void run() {
		while(boServerRunning) {
			try {
				// Wait for new users...
				Connection connection = new Connection(this, listener.accept());
				// The connection thread starts before it is added to connectionVector, so for a
				// brief moment it can receive events but is not yet reached by broadcasts.
				connection.start();
				connectionVector.addElement(connection);
				log("", LOGLEVEL1);
				logDate(LOGLEVEL1);
				log(new StringBuffer("Opened connection to ").append(connection.getSocket().getInetAddress()).toString(),
						LOGLEVEL1);
			} catch(IOException excpt) {
				// Once stopServer has closed the listener, the blocked accept fails here and the
				// loop then ends on boServerRunning.
				log("IOException while opening a new connection: " + excpt, LOGLEVEL1);
			}
		}
	}

	/**
	 * Synchronized on the server, together with closeConnection and adminLogout, so the shared
	 * tables are changed by one connection at a time. TestEvent objects are ignored; every other
	 * type takes one of the branches below.
	 */
	public synchronized void handleUserEvent(Object object, Connection connection) {
		boolean broadcast, broadcastExcluding;
		long roomId;
		User user;
		Room room = null, roomOld;
		String userInfos;

		if(!(object instanceof TestEvent)) {
			if(object instanceof UserLoginRequest) {
				//
				// Does this address have to be banned?
				//
				if(bannedIPs.contains(connection.getIPAddress())) {
					((UserLoginRequest) object).status = 2;
					((UserLoginRequest) object).statusString = "IP-Address has been banned";
					log("Login for new user " + ((UserLoginRequest) object).user.getName() + " denied: Banned IP-Address", LOGLEVEL1);
					// A banned address gets status 2 back and no user is added, but its connection
					// is left open.
					send(object, connection);
				} else if(object instanceof NewUserLoginRequest) {
					//
					// Verify that the user is not in already...
					//
					broadcast(-1, new TestEvent());
					NewUserLoginRequest newUserLogin = (NewUserLoginRequest) object;
					log("Login for user " + newUserLogin.user.getId() + " - " + newUserLogin.user.getName() + " received",
							LOGLEVEL1);
					// A duplicate user id is rejected with status 2 and the connection is closed
					// without a logout event. The connection's user id has not been set yet at
					// this point.
					if(exists(newUserLogin.user.getId())) {
						newUserLogin.status = 2;
						newUserLogin.statusString = "User exists already";
						log("Login for new user " + newUserLogin.user.getName() + " denied: Already existing", LOGLEVEL1);
						send(newUserLogin, connection);
						closeConnection(connection, false);
					} else {
						newUserLogin.status = 1;
						newUserLogin.statusString = "Everything ok";
						log("Login for new user " + newUserLogin.user.getId() + " - " + newUserLogin.user.getName()
								+ " accepted", LOGLEVEL1);
						// The user is put in onlineTable before the login sequence, which is why
						// handleAcceptedUserLoginRequest has to skip the user's own id when
						// listing online users.
						addOnlineUser(newUserLogin.user);
						handleAcceptedUserLoginRequest(newUserLogin, connection);
						logInfoRooms(LOGLEVEL1);
					}
				}
			} else if(object instanceof UserEvent) {
				broadcast = true;
				broadcastExcluding = true;
				roomOld = null;
				userInfos = "";
				roomId = -1;
				// Events from an id that is not online produce no room change, broadcast or reply.
				user = getOnlineUser(((UserEvent) object).userId);
				if(user != null) {
					userInfos = new StringBuffer(user.getName()).append(" (").append(connection.getIPAddress())
							.append(" - ").append(user.getRoom()).append(") ").toString();
					if(object instanceof UserMessageEvent) {
						logDate(LOGLEVEL3);
						log("User " + userInfos + "says "
								+ ((UserMessageEvent) object).userMessage, LOGLEVEL3);
						// Admin messages make execCommand return true, so they are neither
						// broadcast nor stored in the history.
						broadcast = ! execCommand(user.getRoom(),(UserMessageEvent) object, connection);
						if(broadcast) {
							// The message is stored in the history of the sender's current room as
							// held on the User, not in the room named by histRoomID.
							ListeTournante hashHistory = (ListeTournante) hashHistoryTable.get(user.getRoom());
							hashHistory.setHistory(object);
							user.setMessage(((UserMessageEvent) object).userMessage);
							roomId = ((UserMessageEvent) object).histRoomID;
						}
					} else if(object instanceof UserRoomEvent) {
						//
						// Get the room:
						//
						room = getRoom(((UserRoomEvent) object).roomId);
						// For an unknown room id, the user stays where they are, but the event is
						// still broadcast unchanged.
						if(room != null) {
							// The user leaves the old Room's member list before joining the new
							// one. The event is then filled with the new room's speaking and
							// private-message states, so every receiver learns them.
							roomOld = getRoom(user.getRoom());
							if(roomOld != null) {
								roomOld.removeUser(user.getId());
							}
							user.setRoom(room.getId());
							room.addUser(user.getId());
							((UserRoomEvent)object).etatParole = room.getEtatParole();
							((UserRoomEvent)object).etatMessagePrive = room.getEtatMessagePrive();							
							userInfos = new StringBuffer(userInfos).append(" changes room to ").append(room.getId())
									.toString();
						}
						// Room changes are sent to everyone, the mover included, while messages
						// and tutor events exclude the sender.
						broadcastExcluding = false;
						log("", LOGLEVEL2);
						logDate(LOGLEVEL2);
						log("User " + userInfos, LOGLEVEL2);
						logInfoRooms(LOGLEVEL2);
						if(room != null) {
							setListeRequetes(user.getId(), ConstantesSuivi.REQUETE_CHAT_SALLE_CHGT, room.getId());
						}
					} else if(object instanceof TuteurAcceptParoleEvent) {
						//
						// Modifie l'état de prise de parole d'une salle
						//
						TuteurAcceptParoleEvent tuteurAcceptParoleEvent = ((TuteurAcceptParoleEvent) object);
						// The room's state changes only when vectDestinataireId is null; in both
						// cases the event is then broadcast to everyone except the sender.
						if(tuteurAcceptParoleEvent.vectDestinataireId == null) {
							room = getRoom(tuteurAcceptParoleEvent.roomID);
							if(room != null) {
								room.setEtatParole(tuteurAcceptParoleEvent.etat);
								log("", LOGLEVEL2);
								logDate(LOGLEVEL2);
								log("Status of room " + room.getName() + " : " + tuteurAcceptParoleEvent.etat, LOGLEVEL2);
							}
						}
					} else if(object instanceof TuteurAcceptPriveEvent) {
						//
						// Modifie l'autorisation des messages privés d'une salle
						//
						TuteurAcceptPriveEvent tuteurAcceptPriveEvent = ((TuteurAcceptPriveEvent) object);
						if(tuteurAcceptPriveEvent.vectDestinataireId == null) {
							room = getRoom(tuteurAcceptPriveEvent.roomID);
							if(room != null) {
								room.setEtatMessagePrive(tuteurAcceptPriveEvent.boMessagePrive);
								log("", LOGLEVEL2);
								logDate(LOGLEVEL2);
								log("Private messages in room " + room.getName() + " : "
										+ tuteurAcceptPriveEvent.boMessagePrive, LOGLEVEL2);
							}
						}
					}
					// A logout event is not forwarded as it is; closeConnection broadcasts a new
					// UserLogoutEvent for the id bound to this connection.
					if(object instanceof UserLogoutEvent) {
						//
						// Remove the user
						//
						closeConnection(connection, false);
					} else if(broadcast) {
						if(broadcastExcluding) {
							broadcastExcluding(-1, object, connection);
						} else {
							broadcast(-1, object);
						}
					}
					// Only the user who moved receives the transfer list of the new room, after
					// the room change has been broadcast.
					if(object instanceof UserRoomEvent && room != null) {
						VectorTransfert vectTransfert = (VectorTransfert) vectTransfertTable.get(room.getId());
						send(new ListTransfertEvent(idLastUserTransfert, vectTransfert), connection);
					}
				}
			} else if(object instanceof UserTransfertEvent) {
				UserTransfertEvent userTransfertEvent = (UserTransfertEvent) object;
				// The user is not looked up in onlineTable here. The header is added to the room's
				// list, files missing on disk are pruned, and the updated list goes to members of
				// that room only.
				VectorTransfert vectTransfert = (VectorTransfert) vectTransfertTable.get(userTransfertEvent.idRoom);
				vectTransfert.addObjectTransfert(userTransfertEvent);
				idLastUserTransfert = userTransfertEvent.idUser;
				checkFilesValid(userTransfertEvent.idRoom);
				broadcast(userTransfertEvent.idRoom, new ListTransfertEvent(idLastUserTransfert, vectTransfert));
			} else if(object instanceof AdminEvent) {
				// Each handled admin event is answered with an AdminAccuseReception on the same
				// connection.
				if(object instanceof RefreshRoomsEvent) {
					refreshRooms();
					send(new AdminAccuseReception(), connection);
				} else if(object instanceof AdminLogoutEvent) {
					adminLogout(connection);
					send(new AdminAccuseReception(), connection);
				}
			} else if(object instanceof ServerAdministrationRequest) {
			}
		}
	}

	/**
	 * Drops each header of the room whose absolute path no longer exists on disk, so clients are
	 * not offered files that are gone.
	 */
	private void checkFilesValid(long roomID) {
		VectorTransfert vectTransfert = (VectorTransfert) vectTransfertTable.get(roomID);
		Enumeration entetes = vectTransfert.getEntetes();
		while(entetes.hasMoreElements()) {
			EnteteTransfert entete = (EnteteTransfert) entetes.nextElement();
			File file = new File(entete.getPathAbsolu());
			if(!file.exists()) {
				vectTransfert.delEnteteTransfert(entete);
				log(new StringBuffer("Le fichier ").append(entete.getPathAbsolu()).append(" a \ufffdt\ufffd supprim\ufffd de la liste")
						.toString(), LOGLEVEL0);
			}
		}
	}

	private void stopServer() {

		try {
			//
			// Ok, start stopping the server...
			//
			log("Stopping server...", LOGLEVEL0);
			// The listener is closed first so that no new connections arrive during shutdown. If
			// close throws, the flag stays true and the JVM is not stopped.
			listener.close();
			boServerRunning = false;
			//
			// Kill remaining listing-threads...
			//
			Enumeration connectionEnum = connectionVector.elements();
			Connection closingConnection;
			while(connectionEnum.hasMoreElements()) {
				closingConnection = (Connection) connectionEnum.nextElement();
				// Only logged-in connections are closed, and each receives a UserLogoutEvent
				// before closing; the process then exits with status 0.
				if(closingConnection.getUserId() != ChatConstantes.UNKNOWN_USER_ID) {
					closeConnection(closingConnection, true);
				}
			}
			//
			// Kill the program...
			//
			Runtime.getRuntime().exit(0);
		} catch(IOException excpt) {
			log("Exception while stopping server: " + excpt, LOGLEVEL0);
		}
	}

	/**
	 * Scans the userMessage and executes administrative commands.
	 * Format : #admin# passwd command param
	 * command : save, load, reset, deleteall, delete, stop, eject, verif
	 */
	private boolean execCommand(long roomID, UserMessageEvent userMessageEvent, Connection connection) {
		boolean result;
		// The return value depends only on the #admin# prefix: a message with a wrong password or
		// an unknown command is still swallowed and never broadcast.
		if(userMessageEvent.userMessage.indexOf("#admin#") == 0) {
			result = true;
		} else {
			result = false;
		}
		if(result) {
			String key = "";
			String passwd = "";
			String command = "";
			String param = "";
			String fichier; // Nom de fichier historique (Save et Load)
			// Tokens are split on spaces: the first is the prefix, the second the password, the
			// third the command and the fourth the parameter. Any missing token stays "", and
			// tokens after the fourth are ignored.
			StringTokenizer st = new StringTokenizer(userMessageEvent.userMessage, " ");
			if(st.hasMoreTokens()) {
				key = st.nextToken();
			}
			if(st.hasMoreTokens()) {
				passwd = st.nextToken();
			}
			if(st.hasMoreTokens()) {
				command = st.nextToken();
			}
			if(st.hasMoreTokens()) {
				param = st.nextToken();
			}
			// For a message whose third and fourth tokens are save and salle1, fichier is
			// ressources/chat/historiques/salle1. The same name is built for every command, but
			// only save and load use it.
			fichier = new StringBuffer().append(REPERTOIRE_HISTORIQUE).append(param).toString();
			if(command.compareTo("save") == 0 && passwd.compareTo("2486") == 0) {
				// Sauver l'historique de la salle dans un fichier
				try {
					// Sauvegarde
					log(new StringBuffer().append("save debut dans ").append(fichier).toString(), LOGLEVEL1);
					// The write happens only when the canonical path lies strictly inside the
					// history directory; otherwise nothing is saved and "save fin" is still
					// logged.
					if(estDansRepertoire(REPERTOIRE_HISTORIQUE, new File(fichier))) {
						FileOutputStream fout = new FileOutputStream(fichier);
						ObjectOutputStream oos = new ObjectOutputStream(fout);
						ListeTournante hashHistory = (ListeTournante) hashHistoryTable.get(roomID);
						// The file holds the room id as a Long followed by the history list, and
						// load reads them back in the same order.
						oos.writeObject(new Long(roomID));
						oos.writeObject(hashHistory);
						oos.close();
					}
					log("save fin", LOGLEVEL1);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(command.compareTo("load") == 0 && passwd.compareTo("1397") == 0) {
				try {
					//Chargement
					log(new StringBuffer().append("load debut dans ").append(fichier).toString(), LOGLEVEL1);
					File locfichier = new File(fichier);

					if(locfichier.exists() && estDansRepertoire(REPERTOIRE_HISTORIQUE, locfichier)) {
						FileInputStream fin = new FileInputStream(fichier);
						ObjectInputStream ois = new ObjectInputStream(fin);
						// The room id comes from the file, not from the room where the command was
						// typed.
						Long IntRoomID = (Long) ois.readObject();
						ListeTournante newListe = (ListeTournante) ois.readObject();
						ois.close();
						log("load send OK", LOGLEVEL1);
						// The loaded history is sent only to the requester as a DialogList; the
						// server's own history table is not replaced.
						send(new DialogList(IntRoomID.longValue(), ChatConstantes.COMMANDE_LOAD, newListe), connection);
					}
					log("load fin", LOGLEVEL1);

				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(command.compareTo("reset") == 0 && passwd.compareTo("2486") == 0) {
				// Effacer l'historique en mémoire de la salle
				try {
					log("reset debut", LOGLEVEL1);
					// Replaces the room's history with a new empty list of
					// ChatConstantes.NB_HISTORY capacity and tells only that room's members to
					// reset.
					ListeTournante hashHistory = new ListeTournante(ChatConstantes.NB_HISTORY);
					hashHistoryTable.put(roomID, hashHistory);
					broadcast(roomID, new DialogList(roomID, ChatConstantes.COMMANDE_RESET, hashHistory));
					log("reset fin", LOGLEVEL1);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(command.compareTo("deleteall") == 0 && passwd.compareTo("2486") == 0) {
				try {
					log("deleteall debut", LOGLEVEL1);
					VectorTransfert vectTransfert = (VectorTransfert) vectTransfertTable.get(roomID);
					Enumeration entetes = vectTransfert.getEntetes();
					while(entetes.hasMoreElements()) {
						EnteteTransfert entete = (EnteteTransfert) entetes.nextElement();
						File file = new File(entete.getPathAbsolu());
						// A header is removed only if deleting its file succeeds, but the whole
						// list is replaced by an empty one just below anyway.
						if(file.delete()) {
							vectTransfert.delEnteteTransfert(entete);
						}
					}
					vectTransfert = new VectorTransfert();
					vectTransfertTable.put(roomID, vectTransfert);
					// Resetting this to -1 tells clients in the broadcast ListTransfertEvent that
					// no user holds the latest transfer.
					idLastUserTransfert = -1;
					broadcast(roomID, new ListTransfertEvent(idLastUserTransfert, vectTransfert));
					log("deleteall fin", LOGLEVEL1);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(command.compareTo("delete") == 0 && passwd.compareTo("2486") == 0) {
				// Supprimer fichier param
				// Mettre à jour Liste de fichiers dans la room (retire fichier, broadcasting)
				try {
					log("delete debut", LOGLEVEL1);
					// The parameter is a file name under REPERTOIRE_TRANSFERT, matched
					// case-insensitively against each header's absolute path. The header is
					// dropped only when the file is really deleted.
					String pathAbsolu = new StringBuffer().append(REPERTOIRE_TRANSFERT).append(param).toString();
					VectorTransfert vectTransfert = (VectorTransfert) vectTransfertTable.get(roomID);
					Enumeration entetes = vectTransfert.getEntetes();
					while(entetes.hasMoreElements()) {
						EnteteTransfert entete = (EnteteTransfert) entetes.nextElement();
						if(entete.getPathAbsolu().equalsIgnoreCase(pathAbsolu)) {
							File file = new File(pathAbsolu);
							if(file.delete()) {
								vectTransfert.delEnteteTransfert(entete);
							}
						}
					}
					idLastUserTransfert = -1;
					broadcast(roomID, new ListTransfertEvent(idLastUserTransfert, vectTransfert));
					log("delete fin", LOGLEVEL1);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(command.compareTo("stop") == 0 && passwd.compareTo("2486") == 0) {
				stopServer();
			} else if(command.compareTo("eject") == 0 && passwd.compareTo("2486") == 0) {
				// The parameter must be a numeric user id; every connection bound to that id is
				// closed and first receives a UserLogoutEvent.
				long idUser = Long.parseLong(param);
				log(new StringBuffer().append("eject debut de ").append(idUser).toString(), LOGLEVEL1);
				Enumeration connectionEnum = connectionVector.elements();
				while(connectionEnum.hasMoreElements()) {
					Connection closingConnection = (Connection) connectionEnum.nextElement();
					if(closingConnection.getUserId() == idUser) {
						closeConnection(closingConnection, true);
					}
					log("eject debut", LOGLEVEL1);
				}
			} else if(command.compareTo("verif") == 0 && passwd.compareTo("2486") == 0) {
				// Diffuser un événement de test à tous les utilisateurs
				log("verif debut", LOGLEVEL1);
				// Sends a TestEvent to every logged-in connection in every room.
				broadcast(-1, new TestEvent());
				log("verif fin", LOGLEVEL1);
			}

		}
		// Callers treat true as "do not broadcast or store this message".
		return result;
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. A parameter of ../x resolves
	 * outside the directory and is refused, and an empty parameter gives the directory itself,
	 * which is refused because a separator must follow the base. An IOException also yields false.
	 */
	private boolean estDansRepertoire(String repertoire, File fichier) {
		try {
			String base = new File(repertoire).getCanonicalPath();
			String chemin = fichier.getCanonicalPath();
			return chemin.startsWith(base + File.separator);
		} catch(IOException e) {
			return false;
		}
	}

	/**
	 * Fills in the user's address and login date, then binds the id to the connection so that
	 * broadcasts start reaching it. The client then receives, in order: its accepted request, the
	 * room list, every other online user, and each room's history. Only after that is the new user
	 * announced to the others.
	 */
	private void handleAcceptedUserLoginRequest(UserLoginRequest loginRequest, Connection connection) {
		loginRequest.user.setAddrIP(connection.getIPAddress());
		loginRequest.user.setLoginDate(new Date());
		// Set user id in connection
		connection.setUserId(loginRequest.user.getId());
		//
		// Tell user login it has been accepted
		//
		send(loginRequest, connection);
		//
		// Sending current room list to new user
		//
		send(new RoomListEvent(roomTable), connection);

		// Attente
		try {
			// Each of the three 200 ms pauses runs while handleUserEvent's lock is held, so events
			// from other connections wait about 600 ms during a login.
			Thread.sleep(200);
		} catch(Exception ex) {
		}

		//
		// Sending all online users to new user
		//
		User user;
		UserLoginEvent loginEvent;
		Enumeration userEnum = onlineTable.elements();
		while(userEnum.hasMoreElements()) {
			user = (User) userEnum.nextElement();
			// The new user is already in onlineTable, so their own id is skipped here; otherwise
			// they would receive their own login event.
			if(user.getId() != loginRequest.user.getId()) {
				loginEvent = new UserLoginEvent(user);
				send(loginEvent, connection);
			}
		}

		// Attente
		try {
			Thread.sleep(200);
		} catch(Exception ex) {
		}

		//
		// Sending Dialog in each room to current user
		//
		Room room;
		Enumeration roomEnum = roomTable.elements();
		while(roomEnum.hasMoreElements()) {
			room = (Room) roomEnum.nextElement();
			// One DialogList with COMMANDE_NONE is sent per room, so the client gets every room's
			// history, not only the one it is in.
			ListeTournante hashHistory = (ListeTournante) hashHistoryTable.get(room.getId());
			send(new DialogList(room.getId(), ChatConstantes.COMMANDE_NONE, hashHistory), connection);
		}

		// Attente
		try {
			Thread.sleep(200);
		} catch(Exception ex) {
		}

		//
		// Telling all users about new user
		//
		loginEvent = new UserLoginEvent(loginRequest.user);
		// The new user is excluded because they already received their own accepted request.
		broadcastExcluding(-1, loginEvent, connection);
		setListeRequetes(loginRequest.user.getId(), ConstantesSuivi.REQUETE_CHAT_GLOBAL_CNX, -2);
	}

	/**
	 * Sends an object to all logged-in connections except excludeConnection,
	 * restricted to the users of room roomID unless roomID is -1.
	 */
	private void broadcastExcluding(long roomID, Object broadcastObject, Connection excludeConnection) {
		log("Broadcasting...", LOGLEVEL3);
		Enumeration connectionEnum = connectionVector.elements();
		Connection broadcastConnection;
		User user;
		while(connectionEnum.hasMoreElements()) {
			broadcastConnection = (Connection) connectionEnum.nextElement();
			// Connections with no user yet and the excluded connection never receive anything.
			// With roomID -1 every room is reached; broadcast(5, x) reaches only users whose
			// current room is 5.
			if((broadcastConnection.getUserId() != ChatConstantes.UNKNOWN_USER_ID) && (broadcastConnection != excludeConnection)) {
				user = getOnlineUser(broadcastConnection.getUserId());
				if(roomID != -1 && roomID != user.getRoom() && user != null) {
					continue;
				}
				broadcastConnection.send(broadcastObject);
			}
		}
	}

	/**
	 * @param broadcastObject
	 *            The object to send...
	 */
	private void broadcast(long roomID, Object broadcastObject) {
		// Passing null excludes no connection, so every logged-in connection matching roomID is
		// reached.
		broadcastExcluding(roomID, broadcastObject, null);
	}

	/**
	 * @param broadcastObject
	 *            The object to send...
	 */
	private void send(Object broadcastObject, Connection connection) {
		// Sends to one connection whether or not a user is bound to it.
		log("Sending...", LOGLEVEL3);
		connection.send(broadcastObject);
	}

	/**
	 * Removes one user from the server and informs all other users about this.
	 */
	public synchronized void closeConnection(Connection connection, boolean boSendEvent) {
		try {
			long lUserId = connection.getUserId();
			String sAdressIP = connection.getIPAddress();
			// L'utilisateur est lu avant d'être retiré de la table des connectés
			User user = getOnlineUser(lUserId);
			// When boSendEvent is true, the closing connection itself is told it is logged out
			// before the socket is closed.
			if(boSendEvent) {
				send(new UserLogoutEvent(lUserId), connection);
			}
			removeOnlineUser(lUserId);
			// The connection is removed from connectionVector before the broadcast below, so the
			// logout notice never targets the closed connection.
			connectionVector.removeElement(connection);
			connection.close();
			connection = null;
			String userInfos = "";
			userInfos = new StringBuffer().append(lUserId).append(" (").append(sAdressIP).append(" - ").append(")")
					.toString();
			if(user != null) {
				userInfos = new StringBuffer().append(user.getName()).append(" (").append(sAdressIP).append(" - ")
						.append(user.getRoom()).append(")").toString();
			}
			log("", LOGLEVEL1);
			logDate(LOGLEVEL1);
			log("Closing connection... with " + userInfos, LOGLEVEL1);
			// Only a connection that had a user bound triggers the logout broadcast and removal
			// from the room's member list. A user missing from onlineTable is still announced, but
			// no room is updated.
			if(lUserId != ChatConstantes.UNKNOWN_USER_ID) {
				broadcast(-1, new UserLogoutEvent(lUserId));
				if(user != null) {
					Room room = getRoom(user.getRoom());
					if(room != null) {
						room.removeUser(user.getId());
					}
				}
				logInfoRooms(LOGLEVEL1);
			}
			if(user != null) {
				setListeRequetes(user.getId(), ConstantesSuivi.REQUETE_CHAT_GLOBAL_DEC, -2);
			}
		} catch(Exception excpt) {
			// Any exception is only logged, so a failed close can leave the user in the tables.
			log("Exception while closing connection: " + excpt, LOGLEVEL1);
		}
	}

	private void logInfoRooms(int loglevel) {
		logDate(loglevel);
		Enumeration enumeration = roomTable.elements();
		Room room;
		String sMessage, sUsers;
		while(enumeration.hasMoreElements()) {
			room = (Room) enumeration.nextElement();
			// Looks up the translated pattern for key chat054 for each room and fills its first
			// argument with the room's user count. The log line reads "id : name : formatted
			// text".
			sMessage = ConstantesCybeo.getTraduction("chat054");
			Object[] object = {new Integer(room.getNrOfUsers())};
			MessageFormat messageFormat = new MessageFormat(sMessage);
			sUsers = messageFormat.format(object);
			log(new StringBuffer().append(room.getId()).append(" : ").append(room.getName()).append(" : ").append(sUsers)
					.toString(), loglevel);
		}
		log("", loglevel);
	}

	//
	// getConnection( int )
	//
	/**
	 * * Returns the connection of the user with id userIdParam * @param userIdParam A user id *
	 * @return The connection with that user or null
	 */
	private Connection getConnection(int userIdParam) {
		// A linear scan that returns the first connection bound to the id, or null.
		Enumeration connectionEnum = connectionVector.elements();
		Connection connection;
		while(connectionEnum.hasMoreElements()) {
			connection = (Connection) connectionEnum.nextElement();
			if(connection.getUserId() == userIdParam) {
				return connection;
			}
		}
		return null;
	}

	//
	// roomExists( String )
	//
	/**
	 * * Checks wether a room with a specified name exists or not...
	 */

	private boolean roomExists(String roomNameParam) {
		// Compares room names exactly and case-sensitively by scanning every room.
		Enumeration roomEnum = roomTable.elements();
		while(roomEnum.hasMoreElements()) {
			if(((Room) roomEnum.nextElement()).getName().equals(roomNameParam)) {
				return true;
			}
		}
		return false;
	}

	//
	// isOnline( long )
	//
	/**
	 * * Checks wether user id exists * @param userIdParam A user id * * @return true if user is
	 * online, false otherwise
	 */
	private boolean isOnline(long userIdParam) {
		return onlineTable.containsKey(userIdParam);
	}

	//
	// getOnlineUserId( String )
	//
	/**
	 * * Getting an id based on name * @param userNameParam A String containing a username * * @return the id of
	 * the online user, -1 otherwise
	 */
	private long getOnlineUserId(String userNameParam) {
		// If several online users share a name, the first one found by the enumeration wins; -1
		// means no match.
		Enumeration userEnum = onlineTable.elements();
		User user;
		while(userEnum.hasMoreElements()) {
			user = (User) userEnum.nextElement();
			if(user.getName().equals(userNameParam)) {
				return user.getId();
			}
		}
		return -1;
	}

	//
	// deleteUser( String )
	//
	private void deleteUser(String userNameParam) {
	}

	//
	// addOnlineUser( User )
	//
	/**
	 * * Adds a new user that's currently online * @param userParam A user object
	 */
	private void addOnlineUser(User userParam) {
		// Putting the same id again replaces the earlier User object.
		onlineTable.put(userParam.getId(), userParam);
	}

	//
	// removeOnlineUser( long )
	//
	/**
	 * * Removes a user from the onlineTable
	 */
	private void removeOnlineUser(long idParam) {
		onlineTable.remove(idParam);
	}

	//
	// addRoom( Room )
	//
	/**
	 * * Adds a new room to the room-system * @param roomParam A room object
	 */
	private void addRoom(Room roomParam) {
		// Every room gets an empty transfer list and a history of ChatConstantes.NB_HISTORY
		// entries under the same id, because the handlers look both up by room id.
		VectorTransfert vectTransfert = new VectorTransfert();
		ListeTournante hashHistory;
		hashHistory = new ListeTournante(ChatConstantes.NB_HISTORY);
		roomTable.put(roomParam.getId(), roomParam);
		vectTransfertTable.put(roomParam.getId(), vectTransfert);
		hashHistoryTable.put(roomParam.getId(), hashHistory);
	}

	//
	// getOnlineUser( long )
	//
	private User getOnlineUser(long idParam) {
		// Returns null for an id that is not online; callers check for that.
		Object object = onlineTable.get(idParam);
		if(object != null) {
			return (User) object;
		}
		return null;
	}

	//
	// getRoom( long )
	//
	/**
	 * * Returns the room with id idParam * @param idParam A room id * * @return The Room or null
	 */
	private Room getRoom(long idParam) {
		// Returns null for an unknown room id, which lets room-change events with a bad id leave
		// the user where they are.
		Object object = roomTable.get(idParam);
		if(object != null) {
			return (Room) object;
		}
		return null;
	}

	//
	// log( String )
	//
	/**
	 * * Logs a record on the standard error stream * @param logText The text to be logged
	 */
	public void log(String logText) {
		// Uses STANDARD_LOGLEVEL (1), so with the constructor's maximum of 0 these messages are
		// not printed.
		log(logText, STANDARD_LOGLEVEL);
	}

	//
	// logDate( int )
	//
	public void logDate(int loglevel) {
		// The timestamp line is filtered by the same level as the message it introduces.
		String logDate = DateTime.getLogsFormat();
		log(logDate, loglevel);
	}

	//
	// log( String, int )
	//
	/**
	 * * Logs a record on the standard error stream if loglevel is lower or equal to logLevelMaxi * @param logText The
	 * text to be logged * @param loglevel The log level of the message to be logged
	 */
	public void log(String logText, int loglevel) {
		// Output goes to standard error, and only when loglevel is less than or equal to
		// logLevelMaxi.
		if(loglevel <= logLevelMaxi) {
			System.err.println(logText);
		}
	}

	private String getImageFolder() {
		return "";
	}

	//
	// getUserListVector()
	//
	private Vector getUserListVector() {
		Vector userListVector = new Vector();
		return userListVector;
	}

	//
	// createStandardRooms()
	//
	/**
	 * * Creates the standard rooms for the server...
	 */
	private void createStandardRooms() {
		// The list is fetched before the tables are replaced. Rebuilding drops every room's
		// history and transfer list and creates new Room objects, while users keep the room id
		// stored on their User.
		LongHashtable listeSalles = getListeSalles();
		roomTable = new LongHashtable();
		vectTransfertTable = new LongHashtable();
		hashHistoryTable = new LongHashtable();
		//
		// Here the rooms can be added...
		//
		Enumeration enumeration = listeSalles.keys();
		// Keys are Long room ids and values are room names; each pair becomes a Room with all its
		// per-room tables.
		while(enumeration.hasMoreElements()) {
			Long key = (Long) enumeration.nextElement();
			String nom = (String) listeSalles.get(key.longValue());
			Room room = new Room(key, nom);
			addRoom(room);
		}
		log("Created standard rooms...", STANDARD_LOGLEVEL);
	}

	private LongHashtable getListeSalles() {
		// Starts from the static room list and adds the rooms served by the web application. A
		// room id present in both takes the web application's name.
		LongHashtable result = ChatConstantes.getListeSalles();
		//
		// Connexion à la webapp cybeo
		//
		try {
			URL serveletURL = new URL(new URL("http", SERVER_NAME, m_iWebappPort, "/" + m_sWebappName + "/"),
					"chat12.InfosGroupes");
			System.err.println("url=" + serveletURL.toString());
			URLConnection con = serveletURL.openConnection();
			//
			// Set the output-mode
			//
			con.setUseCaches(false);
			// Caching is turned off so that each refresh reads the current room list.
			con.setDefaultUseCaches(false);
			//
			// Start reading back result from Servlet
			//
			ObjectInputStream inputFromServlet = new ObjectInputStream(con.getInputStream());
			// The response body must be one serialized LongHashtable.
			LongHashtable listeSallesDyn = (LongHashtable) inputFromServlet.readObject();
			inputFromServlet.close();
			//
			// On merge les deux listes
			//
			Enumeration enumeration = listeSallesDyn.keys();
			while(enumeration.hasMoreElements()) {
				Long key = (Long) enumeration.nextElement();
				result.put(key, listeSallesDyn.get(key));
			}
		} catch(Exception e) {
			// On any failure, such as no web application running or an unexpected object, only the
			// static list is returned.
			System.err.println("ChatServer.getListeSalles : " + e.toString());
		}
		return result;
	}

	private void setListeRequetes(long idUtilisateur, int typeRequete, long idRessource) {
	}

	private void majDureeRequete(int idUtilisateur, Vector tableRequetes, boolean decnxRequete) {
	}

	private void sendTableRequetesToWebappCybeo(int idUtilisateur, Vector tableRequetes) {
	}
	
	private boolean exists(long userIDParam) {
		// A user id counts as taken only while it is present in onlineTable.
		return isOnline(userIDParam);
	}
	
	public synchronized void adminLogout(Connection connection) {
		// Removes and closes the admin connection without touching onlineTable and without
		// broadcasting a logout.
		connectionVector.removeElement(connection);
		connection.close();
		log("Closing connection... with ADMIN", LOGLEVEL1);
	}
		
	private void refreshRooms() {
		log("Refresh rooms...");
		// Rebuilds every room from the merged list, then sends the new room list to all logged-in
		// users.
		createStandardRooms();
		broadcast(-1, new RoomListEvent(roomTable));		
	}
}
