/*
 * Connects the common chat applet to the chat server over a socket that carries serialized
 * objects. connect opens the streams and starts a reader thread that runs run(). connectAsNewUser
 * sends a login request and then polls until that thread replaces the request with the server's
 * answer. handleReceivedObject deals with login, logout and test objects before it passes every
 * object on to the applet. A shared counter of consecutive failed sends or reads closes the
 * connection once it reaches ChatClient.NB_MAX_EXCEPTION.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.metier.chat.NewUserLoginRequest;
import fr.quanenix.adae.cybeo1.metier.chat.TestEvent;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.metier.chat.UserLoginEvent;
import fr.quanenix.adae.cybeo1.metier.chat.UserLoginRequest;
import fr.quanenix.adae.cybeo1.metier.chat.UserLogoutEvent;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Client du serveur de chat pour ChatAppletCommon (même protocole que ChatClient) :
 * les objets reçus autres que ceux de la connexion sont passés à handleReceivedObject de l'applet.
 */
public class ChatClientCommon implements Runnable {
	// host name of chat server
	private String host;
	private ChatAppletCommon chatApplet;
	private ObjectOutputStream output;
	private ObjectInputStream input;
	private Thread clientThread;
	/**
	 * Read by the reader loop and by the login wait; closeCommunication sets it to false, which
	 * ends both.
	 */
	private boolean connected;
	/**
	 * Shared by send and run: any success resets it to 0, so only failures in a row count toward
	 * closing.
	 */
	private int comptExcept = 0;
	/**
	 * The reader thread replaces this request when the server sends back a request for the same
	 * user id; connectAsNewUser polls its status.
	 */
	private UserLoginRequest userLogin;
	private Socket clientSocket;

	public ChatClientCommon(String hostParam, ChatAppletCommon chatParam) {
		host = hostParam;
		chatApplet = chatParam;
	}

	private void connect(int portParam) {
		try {
			chatApplet.setStatus("Connecting...", true);
			clientSocket = new Socket(host, portParam);
			// le serveur écrit l'en-tête de son flux en premier
			input = new ObjectInputStream(clientSocket.getInputStream());
			// The output header is flushed at once so that the server's matching ObjectInputStream
			// constructor can finish.
			output = new ObjectOutputStream(clientSocket.getOutputStream());
			output.flush();
			connected = true;
			// The reader thread starts only after both streams exist, because run reads input from
			// its first pass.
			clientThread = new Thread(this);
			clientThread.start();
			chatApplet.setStatus("Connected", true);
		} catch (Exception excpt) {
			connected = false;
			chatApplet.setStatus("Exception while connecting: " + excpt, true);
			chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat051"));
			chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat052"));
			chatApplet.addMessageSystem("Port : " + portParam);
		}
	}

	public void connectAsNewUser(User userParam, int port) {
		connect(port);
		if (connected) {
			userLogin = new NewUserLoginRequest(userParam);
			send(userLogin);
			chatApplet.setStatus("Waiting for server reply...", true);
			// Checks every 100 ms until the reader thread stores a non-zero status or the
			// connection drops; there is no time limit.
			while (userLogin.status == 0 && connected) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException excpt) {
				}
			}
			// Only status 1 is accepted; any other value, including 0 left by a lost connection,
			// takes the denied branch.
			if (userLogin.status == 1) {
				chatApplet.setCurrentUser(userLogin.user);
				chatApplet.setStatus("Login accepted: " + userLogin.statusString, true);
				chatApplet.setInfoIsConnected(true);
			} else {
				chatApplet.setStatus("Login denied: " + userLogin.statusString, true);
				chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat051"));
				chatApplet.addMessageSystem(ConstantesCybeo.getTraduction("chat053"));
				closeCommunication();
			}
		}
	}

	public void disconnect() {
		if (connected) {
			// The logout event is sent while the connection is still open, then the socket is
			// closed.
			send(new UserLogoutEvent(chatApplet.getCurrentUserId()));
			closeCommunication();
		}
	}

	public void closeCommunication() {
		// The flag is cleared before the socket closes, so the read that fails in run exits the
		// loop without reporting an error.
		connected = false;
		try {
			if (clientSocket != null) {
				clientSocket.close();
			}
		} catch (Exception excpt) {
			chatApplet.setStatus("Exception while closing clientSocket: " + excpt, true);
		}
		chatApplet.setStatus("Disconnected", true);
		chatApplet.setInfoIsConnected(false);
	}

	public synchronized void send(Object sendObject) {
		try {
			if (connected) {
				output.writeObject(sendObject);
				// reset clears the stream's table of objects already written, so an object sent
				// again after it changes is written with its new state.
				output.reset();
				output.flush();
				comptExcept = 0;
			}
		} catch (Exception excpt) {
			chatApplet.setStatus("Exception while sending data: " + excpt, true);
			// The counter closes the connection only when it equals the limit exactly.
			if (++comptExcept == ChatClient.NB_MAX_EXCEPTION) {
				closeCommunication();
			}
		}
	}

	public void run() {
		while (connected) {
			try {
				Object receivedObject = input.readObject();
				if (receivedObject != null) {
					handleReceivedObject(receivedObject);
					comptExcept = 0;
				}
			} catch (Exception excpt) {
				if (connected) {
					chatApplet.setStatus("Exception while receiving data: " + excpt, true);
					if (++comptExcept == ChatClient.NB_MAX_EXCEPTION) {
						closeCommunication();
					}
				}
			}
		}
	}

	private void handleReceivedObject(Object receivedObject) {
		if (receivedObject instanceof NewUserLoginRequest) {
			// Login answers for other user ids are ignored; only the echo of this client's own
			// request ends the wait.
			if (((NewUserLoginRequest) receivedObject).user.getId() == userLogin.user.getId()) {
				userLogin = (NewUserLoginRequest) receivedObject;
			}
		} else if (receivedObject instanceof UserLoginEvent) {
			chatApplet.addUser(((UserLoginEvent) receivedObject).user);
		} else if (receivedObject instanceof UserLogoutEvent
				&& ((UserLogoutEvent) receivedObject).userId == chatApplet.getCurrentUserId()) {
			closeCommunication();
		} else if (receivedObject instanceof UserLogoutEvent) {
			chatApplet.removeUser(((UserLogoutEvent) receivedObject).userId);
		} else if (receivedObject instanceof TestEvent) {
			// The server's test event is answered with a new TestEvent.
			send(new TestEvent());
		}
		// Every object, the ones handled above included, is also passed to the applet.
		chatApplet.handleReceivedObject(receivedObject);
	}

	public boolean connected() {
		return connected;
	}
}
