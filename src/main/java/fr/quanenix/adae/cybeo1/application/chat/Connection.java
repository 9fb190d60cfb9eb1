package fr.quanenix.adae.cybeo1.application.chat;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Connexion d'un client au serveur de chat : un thread lit les objets reçus et les passe au serveur.
 * Le client ouvre son flux d'entrée en premier, l'en-tête du flux de sortie est donc écrit dès la construction.
 */
public class Connection extends Thread {
	private ChatServer server;
	private Socket socket;
	private ObjectOutputStream output;
	private ObjectInputStream input;
	// 0 tant que l'utilisateur n'est pas connecté
	private long userId = 0;
	private boolean boRunning = true;

	public Connection(ChatServer serverParam, Socket socketParam) throws IOException {
		server = serverParam;
		socket = socketParam;
		// The stream header is written and flushed here so the client's ObjectInputStream, which
		// blocks until it reads that header, can open before this side starts reading.
		output = new ObjectOutputStream(socket.getOutputStream());
		output.flush();
	}

	public void run() {
		try {
			// The input stream is opened on this thread because its constructor blocks until the
			// client's header arrives.
			input = new ObjectInputStream(socket.getInputStream());
			// Set before the first readObject: only classes under fr.quanenix and java are
			// accepted. Any other class makes readObject throw, which ends the loop.
			input.setObjectInputFilter(ObjectInputFilter.Config.createFilter("fr.quanenix.**;java.**;!*"));
			while (boRunning) {
				Object object = input.readObject();
				if (object != null) {
					server.handleUserEvent(object, this);
				}
			}
		} catch (Exception excpt) {
			// When boRunning is false, close() was called locally, so the exception is expected
			// and is neither logged nor passed to closeConnection.
			if (boRunning) {
				server.log("Connection closed by " + getIPAddress() + " : " + excpt, ChatServer.LOGLEVEL1);
				server.closeConnection(this, false);
			}
		}
	}

	/**
	 * Envoie un objet ; le flux est réinitialisé à chaque envoi car les mêmes objets (User, Room) sont renvoyés modifiés.
	 */
	public synchronized void send(Object object) {
		try {
			output.writeObject(object);
			// This also empties the stream's table of objects already written, so it does not grow
			// over the life of the connection.
			output.reset();
			output.flush();
		} catch (IOException excpt) {
			server.log("Exception while sending to " + getIPAddress() + " : " + excpt, ChatServer.LOGLEVEL1);
		}
	}

	public void close() {
		// The flag is cleared before the socket is closed, so run() treats the resulting read
		// exception as a requested close.
		boRunning = false;
		try {
			socket.close();
		} catch (IOException excpt) {
			server.log("Exception while closing connection : " + excpt, ChatServer.LOGLEVEL1);
		}
	}

	public Socket getSocket() {
		return socket;
	}

	public String getIPAddress() {
		return socket.getInetAddress().getHostAddress();
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userIdParam) {
		userId = userIdParam;
	}
}
