/*
 * Sends the client one Java-serialized UserMetier built from the iduserprofil parameter and the
 * roletype session attribute. A role type of 2 marks the user as a trainer, and anything else
 * marks a learner. When the id is set and the user manager bean finds that user, the real id and
 * names are copied in. Otherwise, a random id from 0 to 1000 stands in as the id, last name and
 * first name.
 */
package fr.quanenix.adae.cybeo1.servlets.user;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo1.ConstantesSuivi;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StockeUser extends HttpServlet {

	private UserManagerHome m_oUserManagerHome = null;
		
	
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    	
    	// A zero in either value means the input was missing or unparseable.
    	long idUser = 0;
    	int iRoleType = 0;
    	
    	try {
    		
    		idUser = Long.parseLong(req.getParameter("iduserprofil"));
    	} catch(Exception e) {}
    	
    	try {
        	// A missing attribute becomes the string "null" through String.valueOf, which fails to
        	// parse and leaves the role at 0, so the user is treated as a learner.
        	iRoleType = Integer.parseInt(String.valueOf(req.getSession().getAttribute("roletype")));
    	} catch(Exception e) {}
    	
    	// This is only logged. Processing continues and produces a user with a random id.
    	if(idUser==0) {
    		System.err.println("StockeUser.doGet : pb sur le param\u00E8tre iduserprofil");
    	}
    	
    	UserMetier user = null;
    	ObjectOutputStream out = null;

    	try {
    		user = new UserMetier();
    		
        	if(iRoleType == 2) {
        		user.setType(ConstantesSuivi.TYPE_FORMATEUR);
        	} else {
        		user.setType(ConstantesSuivi.TYPE_APPRENANT);
        	}
        	    
        	if(idUser != 0L)
        	{
        		loadHomes();
        		UserManager oUserManager = m_oUserManagerHome.create();
        		// If create returns null, the user keeps only its type, with no id or names set.
        		if(oUserManager != null) {
        			UserValue oUserValue = oUserManager.getUser(new Long(idUser));
        			if(oUserValue!=null) {
        				user.setID(idUser);
        				// Appending to a StringBuffer turns a null name into the text "null"
        				// instead of throwing.
        				user.setNom(new StringBuffer().append("").append(oUserValue.getLastName()).toString());
        				user.setPrenom(new StringBuffer().append("").append(oUserValue.getFirstName()).toString());
        			} else {
        				// For example, Math.random() giving 0.4567 becomes 456.7, which rounds to
        				// 457, and 457 is also used as both names. A random value of 0.9996 or
        				// more rounds up to 1000.
        				user.setID(new Long(Math.round(Math.random()*1000)));
        				user.setNom(new StringBuffer().append("").append(user.getID()).toString());
        				user.setPrenom(new StringBuffer().append("").append(user.getID()).toString());
        			}
        		}
        	} else {
        		user.setID(new Long(Math.round(Math.random()*1000)));
        		user.setNom(new StringBuffer().append("").append(user.getID()).toString());
        		user.setPrenom(new StringBuffer().append("").append(user.getID()).toString());
        	}
    	} catch(Exception e) {
			System.err.println(
					new StringBuffer().append("StockeUser.doGet : renvoi d'un user ")
                    .append(e.toString()).toString());
    		// An exception while building the user ends the request before any stream is opened,
    		// so the body stays empty.
    		return;
    	}
		
		try {
			out = new ObjectOutputStream(res.getOutputStream());
			// The client must deserialize this with the same UserMetier class on its classpath.
			out.writeObject(user);
		}
		catch(Exception e) {    		    		
			System.err.println(
					new StringBuffer().append("StockeUser.doGet : pb = ").append(e.toString()).toString());
			return;
		} finally {
			out.close();
		}
    }
    
    private void loadHomes() throws Exception
    {        
       m_oUserManagerHome = 
          (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
    }
}
