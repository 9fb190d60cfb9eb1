/*
 * Answers each GET or POST with a Java-serialized LongHashtable that maps every chat id to its
 * title, as returned by the chat manager bean for a getChats(null) call. Each request looks up the
 * bean home again through loadHomes, creates a ChatManager, fills the table, and then writes it to
 * the response body. If the lookup or the fetch throws, the request ends without a body.
 */
package fr.quanenix.adae.cybeo1.servlets.user;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InfosGroupes extends HttpServlet {
	
	/**
	 * Shared by every request this servlet instance handles, and reassigned by loadHomes at the
	 * start of each doGet.
	 */
	private ChatManagerHome m_oChatManagerHome = null;
	

    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    	
    	// Built before the lookup, so a null home or manager still produces an empty table rather
    	// than no output.
    	LongHashtable result = new LongHashtable();
    	
		try
		{
	    	loadHomes();
	    	
	    	if(m_oChatManagerHome != null) {
	    		ChatManager oChatManager = m_oChatManagerHome.create();
	    		if(oChatManager != null) {
	    			ChatValue[] aoChatValues = oChatManager.getChats(null);
	    			ChatValue oChatValue = null;
	    			if(aoChatValues != null && aoChatValues.length > 0) {
	    				for(int i=0; i<aoChatValues.length; i++) {
	    					oChatValue = aoChatValues[i];
	    					if(oChatValue != null) {
	    						// Null entries in the returned array are skipped, so the table
	    						// holds only real chats.
	    						result.put(oChatValue.getChatId(), oChatValue.getTitle());
	    					}
	    				}
	    			}
	    		}
	    	}
		}
		catch(Exception e)
		{
			System.err.println("InfosGroupes.doGet 2 : pb = "+e.toString());
			// Returning here leaves the response body empty, and the client gets no serialized
			// object.
			return;
		}
    	
		// The client must read the body with an ObjectInputStream and cast the result to
		// LongHashtable.
		ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream());
		try
		{
			out.writeObject(result);
		}
		catch(Exception e) {
			return;
		}
		finally
		{
			out.close();
		}
    }
    
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    	// POST takes the same path as GET and ignores any request parameters.
    	doGet(req, res);
    }
    
    private void loadHomes() throws Exception
    {
       m_oChatManagerHome = 
          (ChatManagerHome)EJBUtils.getHome("java:comp/env/ejb/ChatManager", ChatManagerHome.class);           
    }
}
