package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.metier.chat.DialogList;
import fr.quanenix.adae.cybeo1.metier.chat.ListTransfertEvent;
import fr.quanenix.adae.cybeo1.metier.chat.NewUserLoginRequest;
import fr.quanenix.adae.cybeo1.metier.chat.RoomListEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TestEvent;
import fr.quanenix.adae.cybeo1.metier.chat.TuteurEvent;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.metier.chat.UserAskParoleEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserLoginEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserLoginRequest;
import fr.quanenix.adae.cybeo1.metier.chat.UserLogoutEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserMessageEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserRoomEvent;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * This class knows how to talk to a Chat server
 * 
 */
public class ChatClient implements Runnable {
	// host name of chat server
	private String host;
	// référence à ChatApplet
	private ChatApplet chatApplet;
	// channel used to send chat messages
	private ObjectOutputStream output;
	// flux d'entrée
	private ObjectInputStream input;
	// channel used to receive chat messages
	private InputStream input2;
	// flux de sortie
	private OutputStream output2;
	// thread for receiving message from server
	private Thread clientThread;
	// displays are we currently connected to the server
	private boolean connected;
	// nombre maximal d'exceptions pour l'envoi/réception d'objets
	public static final int NB_MAX_EXCEPTION = 3;
	// variable to control the nb of exceptions which may occur
	private int comptExcept = 0;

	// connection request to server
	private UserLoginRequest userLogin;
	// socket for connection
	private Socket clientSocket;
	/**
	 * Creates a new chat client
	 * @param hostParam java.lang.String
	 * @param chatParam ChatApplet
	 */
	public ChatClient(String hostParam, ChatApplet chatParam) {

		host = hostParam;
		chatApplet = chatParam;
	}

/** 
 * Use this method to connect to the server
 */

private void connect(int portParam) {
		
	try {
		chatApplet.setStatus("Connecting...", true);
		clientSocket = new Socket(host, portParam);

		// create streams
		input = new ObjectInputStream(clientSocket.getInputStream());
		output = new ObjectOutputStream(clientSocket.getOutputStream());

		input2 = clientSocket.getInputStream();
		output2 = clientSocket.getOutputStream();

		// 1 second delay to wait for streams to complete setup
		try {
			Thread.sleep(1000); // 1,000 milliseconds is one second.
		} catch(InterruptedException excpt) {
		}
		connected = true;
		// create a new thread for listening to incoming messages
		clientThread = new Thread(this);
		clientThread.start();
		chatApplet.setStatus("Connected", true);
	} catch (Exception excpt) {
		connected = false;
		System.out.println("Exception while connecting: " + excpt);
		chatApplet.setStatus("Exception while connecting. Server down, firewall config or file-URL applet.", true);
		chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat051"));
		chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat052"));
        chatApplet.addMessageSystem("Port : " + portParam);

	}
}

/** 
 * Use this method to wait for a login reply from server
 */

private void waitForLoginReply() {
	while (userLogin.status == 0 && connected() == true) {
		try {
			Thread.sleep(100); // 0.1 seconds
		} catch(InterruptedException excpt) {
		}
	}
}

  /** 
   * Use this method to connect and login to the server
   */

public void connectAsNewUser(User userParam, int port) {
		
	connect(port);
	if (connected == true) {
		chatApplet.setStatus("Connecting as new user...", true);
		userLogin = new NewUserLoginRequest(userParam);
		send(userLogin);
		chatApplet.setStatus("Waiting for server reply...", true);
		waitForLoginReply();
		if (userLogin.status == 1) {
			long lastUserId = chatApplet.getCurrentUserId();
			// login accepted
			chatApplet.setCurrentUser(userLogin.user);
			if (userLogin.user.getId() != lastUserId) {
				chatApplet.removeUser(lastUserId);
			}
			chatApplet.setStatus("Login accepted: " + userLogin.statusString, true);
			chatApplet.setInfoIsConnected(true);
		} else {
			// login denied
			chatApplet.setStatus("Login denied: " + userLogin.statusString, true);
			chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat051"));
			chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat053"));
			closeCommunication();
		}
	}
}

  /** 
   * Use this method to disconnect from the chat server
   */
public void disconnect() {
	if (connected) {
		send(new UserLogoutEvent(chatApplet.getCurrentUserId()));
		closeCommunication();
	}
}
/** 
 * Use this method to close the communication with server
 */

public void closeCommunication() {
		
	System.out.println("********* Going offline... *********");
	chatApplet.setStatus("********* Going offline... *********", true);
	connected = false;


	// close streams and socket
	try {
		if (output != null)
		output.close();
	} catch (Exception excpt) {
		System.out.println("Exception while closing output: " + excpt);
		chatApplet.setStatus("Exception while closing output", true);
	}
	try {
		if (input != null)
			input.close();
	} catch (Exception excpt) {
		System.out.println("Exception while closing input: " + excpt);
		chatApplet.setStatus("Exception while closing input", true);
	}
	try {
		if (clientSocket != null)
		clientSocket.close();
	} catch (Exception excpt) {
		System.out.println("Exception while closing clientSocket: " + excpt);
		chatApplet.setStatus("Exception while closing clientSocket", true);
	}


	chatApplet.setStatus("Disconnected", true);
	chatApplet.setInfoIsConnected(false);

	// End the thread by setting the connect boolean to "false"
	if (connected) {
		connected = false;
	}
}
  /** 
   * Use this method to send data to server
   */
public synchronized void send(Object sendObject)
	{
	try {
		if (connected) {
			chatApplet.setStatus("Sending data");
			output.writeObject(sendObject);
			comptExcept = 0;
		}
	} catch (Exception excpt) {
		System.out.println("Exception while sending data: " + excpt);
		chatApplet.setStatus("Exception while sending data.", true);
		comptExcept++;
		
		if (comptExcept == ChatClient.NB_MAX_EXCEPTION)
			closeCommunication();
	}
}

/** 
 * Use this method to Executes the thread for this class
 */
public void run() {
		
	Object receivedObject;
		
	while (connected) {
		try {
			receivedObject = null;
			receivedObject = input.readObject();
			if (receivedObject != null) {
				chatApplet.setStatus("Receiving data : " + receivedObject.getClass().getName());
				handleReceivedObject(receivedObject);
				comptExcept = 0;
			}
		} catch (Exception excpt) {
			System.out.println("Exception while receiving data: " + excpt);
			chatApplet.setStatus("Exception while receiving data.", true);
			comptExcept++;
			
			if (comptExcept == ChatClient.NB_MAX_EXCEPTION)
				closeCommunication();
		}
	}
}

private synchronized void handleReceivedObject(Object receivedObject)
	{
	if (receivedObject instanceof DialogList) // reception de la liste d'une conversation terminée
	chatApplet.addHistoryEvent((DialogList) receivedObject);
	else if (receivedObject instanceof ListTransfertEvent) // reception de la liste des documents à transferer
	chatApplet.setVectorTransfert ((ListTransfertEvent) receivedObject);
	else if (receivedObject instanceof NewUserLoginRequest) // reception d'un login supplémentaire
	{
		chatApplet.setStatus("Received login", true);
		if (((NewUserLoginRequest) receivedObject).user.getId() == userLogin.user.getId())
			userLogin = (NewUserLoginRequest)receivedObject;
	} else if (receivedObject instanceof UserLoginEvent) // reception d'un user login
		chatApplet.addUser(((UserLoginEvent) receivedObject).user);
	else if (receivedObject instanceof UserMessageEvent) // reception d'un message de chat
		chatApplet.setUserMessage((UserMessageEvent)receivedObject, false); 
	else if (receivedObject instanceof UserAskParoleEvent) // reception d'une demande de parole
		chatApplet.setUserMessage((UserAskParoleEvent)receivedObject, false);
	else if (receivedObject instanceof TuteurEvent) // reception d'un message du tuteur
		chatApplet.setUserMessage((TuteurEvent)receivedObject, false);
	else if (receivedObject instanceof UserRoomEvent) // reception d'un user room change
		chatApplet.moveUserToRoom(((UserRoomEvent) receivedObject).userId, ((UserRoomEvent) receivedObject).roomId, ((UserRoomEvent) receivedObject).etatParole, ((UserRoomEvent) receivedObject).etatMessagePrive, true);
	else if (receivedObject instanceof RoomListEvent) // reception du status de la liste des bureaux
		chatApplet.changeRoomList((RoomListEvent) receivedObject);
	else if (receivedObject instanceof UserLogoutEvent) // reception d'une déconnexion d'utilisateur
			// si l'utilisateur associé à l'applet vient de se déconnecter, on ferme la communication
			if (((UserLogoutEvent) receivedObject).userId == chatApplet.getCurrentUserId()) 
				closeCommunication();
			else
				chatApplet.removeUser(((UserLogoutEvent) receivedObject).userId);
	else if (receivedObject instanceof TestEvent) // reception d'un test à renvoyer
		send(new TestEvent());
}

	/**
	 * Are we connected to the server?
	 */
	public boolean connected() {
		return connected;
	}
}
