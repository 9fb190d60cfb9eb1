/*
 * Returns a Java-serialized Vector of chat ids for one user, where each chat belongs to a session
 * that ends after tomorrow's midnight. The request's id_user and type parameters select between
 * two SQL queries, which are run through the chat manager bean. A learner gets chats from sessions
 * they are enrolled in directly, plus chats reached through their groups, without repeats. A
 * trainer gets chats from the sessions they tutor. Any other type, or a missing user id, yields an
 * empty Vector.
 */
package fr.quanenix.adae.cybeo1.servlets.user;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo1.ConstantesSuivi;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListeGroupesUserFod extends HttpServlet {

	private ChatManagerHome m_oChatManagerHome = null;
		
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		
		// Opening the stream writes the serialization header at once, so even a failed request
		// sends the header before close.
		ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream());
		try
		{
			// A -1 means the parameter was missing or not a number, because parse errors are
			// swallowed. The guard below then skips the queries.
			long idUser = -1;
			int idFod = -1;
			int iTypeUser = -1;
			try {
				idUser = Long.parseLong(req.getParameter("id_user"));
			} catch(Exception e) {}
			try {				
				idFod = Integer.parseInt(req.getParameter("id_fod"));
			} catch(Exception e) {}
			try {
				iTypeUser = Integer.parseInt(req.getParameter("type"));
			} catch(Exception e) {}
			
			Vector result = new Vector();
			
	    	loadHomes();
		
			String sWhereUser = null;
			String sWhereGroup = null;
			
			int iRoleType = -1;

			// Seules les sessions se terminant apres minuit demain sont retenues
			Date oDate = new Date();
			// Say it is Tuesday 15:30:12.345. Adding a day and zeroing hours, minutes and seconds
			// gives Wednesday 00:00:00.345 local time, because milliseconds are left as they were.
			// getTime() of that value is the cutoff.
			oDate = DateUtils.addDay(oDate, 1);
			oDate.setHours(0);
			oDate.setMinutes(0);
			oDate.setSeconds(0);						
		
			// Learners get two queries: one for sessions the user is enrolled in directly, and one
			// for sessions reached through the groups that contain the user.
			if(iTypeUser == ConstantesSuivi.TYPE_APPRENANT) {
				iRoleType = 4;
				sWhereUser = "SELECT C.chatid from chats C, sessions S, usersessions US, roles R where US.userid = "+idUser+" AND usertype="+2+" AND US.userrole = R.roleid AND R.type="+iRoleType+" AND C.sessionid = US.sessionid AND US.sessionid = S.sessionid AND S.enddate > "+oDate.getTime();
	        	sWhereGroup = "SELECT C.chatid from chats C, sessions S, usersessions US, groups G, groupcontents GC, roles R where childid = "+idUser+" AND childtype = "+2+" AND G.groupid = GC.groupid AND US.userid = G.groupid AND R.roleid = US.userrole AND usertype ="+1+" AND C.sessionid = US.sessionid AND US.sessionid = S.sessionid AND S.enddate > "+oDate.getTime();
	        }  else if(iTypeUser == ConstantesSuivi.TYPE_FORMATEUR) {
	        	iRoleType = 2;
	        	// Trainers get only this query, so sWhereGroup stays null and the group step below
	        	// is skipped. GROUP BY collapses repeated session and chat rows.
	        	sWhereUser = "SELECT C.chatid from chats C, sessions S, tutorsessions US where US.tutorid = "+idUser+" AND C.sessionid = US.sessionid AND US.sessionid = S.sessionid AND S.enddate > "+oDate.getTime()+" GROUP BY US.sessionid, C.chatid";
	        }
	        
			// iRoleType is only ever set to 2 or 4 by the branches above, so an unknown type falls
			// through here and an empty Vector is written.
			if(idUser != -1 && iTypeUser != -1 && (iRoleType == 2 || iRoleType == 4) && m_oChatManagerHome != null)
	        {
				ChatManager oChatManager = m_oChatManagerHome.create();
				if(oChatManager != null) {
					ChatValue oChatValue = null;
					
					if(sWhereUser != null && sWhereUser.length() > 0) {
						ChatValue[] aoUserChatValues = oChatManager.getChatsByDirectSQL(sWhereUser);
						if(aoUserChatValues != null && aoUserChatValues.length > 0) {
							for(int i=0; i<aoUserChatValues.length; i++) {
								oChatValue = aoUserChatValues[i];
								if(oChatValue != null) {	
									// Ids are added in the order the query returns them, and
									// repeats within this first result are not filtered.
									result.addElement(oChatValue.getChatId());
								}
							}
						}
					}
					
					if(sWhereGroup != null && sWhereGroup.length() > 0) {
						ChatValue[] aoUserChatValues = oChatManager.getChatsByDirectSQL(sWhereGroup);
						if(aoUserChatValues != null && aoUserChatValues.length > 0) {
							for(int i=0; i<aoUserChatValues.length; i++) {
								oChatValue = aoUserChatValues[i];
								if(oChatValue != null) {
									Long LChatId = oChatValue.getChatId();
									// contains compares with Long.equals, so a chat already found
									// through direct enrollment is not added a second time from
									// the group result.
									if(!result.contains(LChatId)) {
										result.addElement(oChatValue.getChatId());
									}									
								}
							}
						}
					}					
				}	
		    }
				
			out.writeObject(result);
			
		}
		catch(Exception e) {
		  // A failure during lookup or a query skips the writeObject, and the client sees only the
		  // stream header. The finally block still closes the stream.
		  System.err.println("ListeGroupesUserFod.doGet "+e.toString());
		  return;
		} finally {
		  out.close();
        } 
	}
	
	private void loadHomes() throws Exception
    {
       m_oChatManagerHome =
          (ChatManagerHome)EJBUtils.getHome("java:comp/env/ejb/ChatManager", ChatManagerHome.class);
    }
	
	public void doPost(HttpServletRequest req, HttpServletResponse res)	throws ServletException, IOException {
  	    doGet(req, res);
	}
}
