package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.applet.AppletCybeo;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.metier.chat.UserEvent;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;

public abstract class ChatAppletCommon extends AppletCybeo {

// constantes pour le type des messages à envoyer au sockets
public static final int MESSAGE_SYSTEM_INFO = 1; // système affichage informations système
	   
  	// chaîne d'information sur le statut
	protected String status = "";
	// refresh thread control
	protected boolean chatRunning = false;

	// connection to server
	protected ChatClientCommon chatClient = null;
	// the user associated with the application
	protected UserMetier myself = null;
	// l'utilisateur associé à l'applet
	protected User currentUser = null;
	// l'identificateur de l'utilisateur sur le serveur
	protected long currentUserId = -1;
  /** 
   * Displays a system message on the error console
   */
 
public void addMessageSystem(final String sMessage) {
	System.err.println(sMessage);
}
  /** 
   * Adds a participant to the user list; does nothing here
   */
 
public void addUser(final User userParam) {
}
/** 
 * Use this method to connect the user to the server
 */
protected void connect() {
}
/**
 * Retourne l'utilisateur associé à l'application
 * @return User
 */
protected User getCurrentUser() {
	return currentUser;
}
  /** 
   * Returns the Id of associated user
   */
public long getCurrentUserId() {
	// Stays -1 until a login reply has been accepted through setCurrentUser.
	return currentUserId;
}
/**
 * Returns the host name of the chat server
 * @return java.lang.String
 */
protected String getHost() {
	// The chat server is assumed to run on the host the applet code was loaded from.
	return getCodeBase().getHost();
}
protected UserMetier getMyself() {
	return null;
}
/**
 * Handles all received objects from server; does nothing here
 * @param receivedObject java.lang.Object
 */
public synchronized void handleReceivedObject(Object receivedObject) {
}
/** 
 * Use this method to create the communication client and the associated user
 */
public void init() {
	// The client always targets the loopback address, not getHost(); getMyself() returns null in
	// this class, so myself stays null unless a subclass overrides it.
	chatClient = new ChatClientCommon("127.0.0.1", this); 
	myself = getMyself();
}
  /** 
   * Removes a participant from the user list; does nothing here
   */
 
public void removeUser(final long idParam) {
}
/** 
 * Use this method to send an event to the server
 */
public synchronized void sendUserEvent(UserEvent userEvent) {
	chatClient.send(userEvent);
}
  /** 
   * Use this method to set the current user
   */
 
public void setCurrentUser(final User userParam) {
	// userParam must not be null, since its id is read below. addUser runs while currentUserId
	// still holds the previous id, and ChatClient reads that old id beforehand to drop a stale
	// entry.
	currentUser = userParam;
	addUser(userParam);
	setCurrentUserId(userParam.getId());
}
  /** 
   * Use this method to set the user's identifier on server
   */
protected void setCurrentUserId(long idUser) {
	currentUserId = idUser;
}
   /** 
   * Use this method to activate the applet when the user is online, or to disable it otherwise.
   */

public void setInfoIsConnected(boolean isEnable) {
		
	// The applet is enabled or disabled first, then the translated online or offline notice goes
	// to the error console.
	setEnabled(isEnable);
	// Affichage des informations de lancement de la connexion dans la console
	String message;
	if (isEnable) {
		message = ConstantesCybeo.getTraduction("chat112");
	} else {
		
		message = ConstantesCybeo.getTraduction("chat113");
	}
	addMessageSystem(message);
	    
}
	/**
	 * Displays status messages
	 */
	public void setStatus(String statusString) {
		setStatus(statusString, false);
	}
	/**
	 * Displays status messages
	 */
	public void setStatus(String statusString, boolean login) {
		// The login flag is ignored here; every status string is only kept and printed to stderr.
		status = statusString;
		System.err.println(status);
	}
/** 
 * Use this method to start the chat
 */
protected void startChat() {
	setStatus("", true);
	chatRunning = true;
}
}
