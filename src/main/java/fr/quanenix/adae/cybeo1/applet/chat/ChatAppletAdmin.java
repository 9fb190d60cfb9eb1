package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.metier.chat.ChatConstantes;
import fr.quanenix.adae.cybeo1.metier.chat.User;
import fr.quanenix.adae.cybeo1.metier.chat.UserMessageEvent;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;

import java.awt.Graphics;

/**
 * Command-line administrator. With "-stop" among the arguments, it connects to the chat server on
 * the given port, sends a fixed message, and then the process exits.
 */
public class ChatAppletAdmin extends ChatAppletCommon {

	/**
	 * Stays 0 until init(int) sets it. connect() passes it as the server port.
	 */
	private int m_iPort = 0;

/** 
 * Use this method to connect the user to the server
 */
protected void connect() {
	User userTmp = new User(myself.getID(), myself.getDenomination(), myself.getPassword(), User.getCouleurAleatoire());
	userTmp.etat = ChatConstantes.ETAT_NEUTRE;
	userTmp.type = myself.getType();
	// connectAsNewUser waits until the server answers the login or the connection drops.
	chatClient.connectAsNewUser(userTmp, m_iPort);
}

/**
 * Returns info about the applet.
 * The information takes the form of a String object.
 */
public String getAppletInfo() {
	return "ChatAppletAdmin\n\nInsert the type's description here.\nCreation date: (03/10/2001 17:14:09)\n@author: Administrator\n";
}
protected UserMetier getMyself() {
	// Only the id is set, to -99. Every other field keeps UserMetier's defaults.
	UserMetier result = new UserMetier();
	result.setID(-99);
	return result;
}
/** 
 * Use this method to initialize the Administrator  
 */
public void init(int iPort) {
	super.init(); //on initialise le client de communication avec le modèle
	m_iPort = iPort;
}
/** 
 * Use this method to interpret the command line arguments
 */
public void interpreteCommande(String[] sCommande) {
	String message = "";
	
	try { 
		for(int i = 0; i < sCommande.length ; i++)
			{
				String s = sCommande[i];
				if (s.equals("-stop"))
					{// si le paramètre est "-stop" on se connecte au serveur et on arrête le modèle
					startChat();
					// Each step pauses 2 s before the next one. The last pause delays main's
					// System.exit by 2 s after the message is sent.
					Thread.sleep(2000);
					connect();
					Thread.sleep(2000);
					message = "#admin# 2486 stop";
					// connectAsNewUser sets the current user only when the login is accepted. Any
					// exception here ends the loop through the catch below.
					UserMessageEvent userMessage = new UserMessageEvent(getCurrentUser().getId(), getCurrentUser().getName(), getCurrentUser().type, message, getCurrentUser().getColor(), null);
					sendUserEvent(userMessage);
					Thread.sleep(2000);
				}
			}   
	}
	catch (Exception ex) {
		System.err.println ("ChatAdmin.interpreteCommande : pb = " + ex.toString());
	}
}
/** 
 * Use this method to start the applet
 */
public static void main(String[] sCommande) {
	
	int port = ChatConstantes.DEFAULT_PORT;
	try {
		// The first argument is the port only when it parses and exceeds 2048. For example, "3000"
		// gives 3000, while "80", "abc" or no argument gives DEFAULT_PORT. The same array is then
		// scanned for "-stop", so "3000 -stop" works.
		port = sCommande.length >= 1 && new Integer(sCommande[0]).intValue() > 2048 ? 
			new Integer(sCommande[0]).intValue() : ChatConstantes.DEFAULT_PORT;  
	} catch (NumberFormatException excpt) {
			port = ChatConstantes.DEFAULT_PORT;
	}
	
	
	ChatAppletAdmin chatAppletAdmin = new ChatAppletAdmin();  
	chatAppletAdmin.init(port);
	chatAppletAdmin.interpreteCommande(sCommande);
	
	// Ends the process even if the client's reader thread is still running.
	System.exit(0);
}
/** 
 * Use this method to paint the applet
 */
public void paint(Graphics g) {
	super.paint(g);
}
}
