package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.session.utils.SessionValidator;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

public class SessionManagerEJB implements SessionBean {
	private SessionsLocalHome m_oSessionsLocalHome;

	private ForumManager m_oForumManager = null;

	private ChatManager m_oChatManager = null;

	private boolean m_bTrainingManagerFistVal = false;

	// methdoes outils pour gerer les forums
	private void createForums(SessionObject oSession, ActivityObject[] oActivities, UserRoleObject[] oUsersAndRoles)
			throws Exception {
		Vector vForumUsers = new Vector();
		long lSessionId = oSession != null ? oSession.getSessionId() : 0;

		Vector vForumUserTutors = new Vector();
		Hashtable oForumUsersHash = new Hashtable();

		Hashtable oForumGroups = new Hashtable();

		if (oUsersAndRoles != null && oUsersAndRoles.length > 0) {
			for (int i = 0; i < oUsersAndRoles.length; i++) {
				UserRoleObject oUserAndRolesObj = oUsersAndRoles[i];
				// si le user est un groupe ou user
				if (oUserAndRolesObj.getType() == 1) {
					oForumGroups.put(new Long(oUserAndRolesObj.getUserId()), oUserAndRolesObj.getUserLabel());
				} else if (oUserAndRolesObj.getType() == 2) {
					vForumUsers.add(new Long(oUserAndRolesObj.getUserId()));
				}
				// traitement des tuteurs
				if (oUserAndRolesObj.getTutorIds() != null && oUserAndRolesObj.getTutorIds().size() > 0) {
					Vector oTutorIds = oUserAndRolesObj.getTutorIds();
					oTutorIds.trimToSize();
					for (int j = 0; j < oTutorIds.size(); j++) {
						Long oTutorId = new Long((String) oTutorIds.get(j));
						if (!vForumUserTutors.contains(oTutorId)) {
							vForumUserTutors.add(oTutorId);
						}
					}
				}
			}
		}


		//prepare les users pour le forum
		Vector vInitUserHash = (Vector) vForumUsers;
		if (vInitUserHash == null) {
			vInitUserHash = new Vector();
		}


		ForumObject oForum = null;

		// cree le forum de la session s'il est cree;
		if (oSession.getSessionForum() != null) {
			oForum = (oSession.getSessionForum());
			oForum.setSessionid(lSessionId);
			oForum.addForumSession(oSession.getPrimaryKey(), oSession.getName());
			oForum.setForumGroups(oForumGroups);
			oForum.setForumUsers(vInitUserHash);
			oForum.setForumUserTutors(vForumUserTutors);
			oForum.setForumActivityTutors(getAllActivityTutors(oActivities));
			oForum.setStartDateInMilli(oSession.getStartDateInMilli());
			oForum.setEndDateInMilli(oSession.getEndDateInMilli());
			m_oForumManager.createForum(oForum);
		}

		// cree les forums des activites
		if (oActivities != null && oActivities.length > 0) {
			for (int i = 0; i < oActivities.length; i++) {
				oForum = null;
				ActivityObject oActivity = oActivities[i];
				if (oActivity.getForumObject() != null) {
					ActivityObject[] oAct = new ActivityObject[1];
					oAct[0] = (ActivityObject) oActivity;
					oForum = oActivity.getForumObject();
					oForum.setSessionid(lSessionId);
					oForum.addForumActivity(oActivity.getPrimaryKey(), oActivity.getName());
					oForum.setForumGroups(oForumGroups);
					oForum.setForumUsers(vInitUserHash);
					oForum.setForumUserTutors(vForumUserTutors);
					oForum.setForumActivityTutors(getAllActivityTutors(oAct));
					oForum.setStartDateInMilli(oActivity.getStartDateInMilli());
					oForum.setEndDateInMilli(oActivity.getEndDateInMilli());
					m_oForumManager.createForum(oForum);
				}
			}
		}
	}

	//recherche des forumids d'une activite reutilise dans la session
	private Hashtable getGroupsReUseForumids(long sessionid, long parendforumid) {
		Hashtable oKeysHash = new Hashtable();
		String sWhere =
			"sessionid=\'" + sessionid + "\' and parentforumid=\'" + parendforumid + "\' and associationtype=\'" + "5" + "\'";
		try {
			//les forums a modifier
			ForumObject[] obj = m_oForumManager.getForums(sWhere, null, 1, -1);

			if (obj != null)
				for (int i = 0; i < obj.length; i++) {
					oKeysHash.put(new Long(obj[i].getAssociationid()), new Long(obj[i].getForumid()));
				}
		} catch (RemoteException ex) {
			oLogger.error("SessionManager.getGroupsReUseForumids : " + ex);
		}
		return oKeysHash;
	}

	// update des forums session 
	private void updateSessionForums(SessionObject oSession, Vector vActivities, Vector oUsersAndRoles)
			throws Exception {
		Vector vForumUsers = new Vector();
		ActivityObject[] oActivities = null;
		long lSessionId = oSession != null ? oSession.getSessionId() : 0;

		Vector vForumUserTutors = new Vector();
		Hashtable oForumUsersHash = new Hashtable();

		Hashtable oForumGroups = new Hashtable();

		boolean bDelete = false;

		//la session est un parent pour les activities possibles
		// on va garder ce parentid car il faut le reutiliser
		if (oSession != null && oSession.getSessionForum() != null && oSession.getSessionForum().getCreateCommon() == false
				&& oSession.getSessionForum().getForumid() > 0) {
			oSession.getSessionForum().setGroupForumId(
					getGroupsReUseForumids(lSessionId, oSession.getSessionForum().getForumid()));

		}

		//traitement des activites
		if (vActivities != null && vActivities.size() > 0) {
			for (int i = 0; i < vActivities.size(); i++) {
				ActivityObject oAct = null;
				oAct = (ActivityObject) vActivities.get(i);
				if (oAct != null && oAct.getForumObject() != null && oAct.getForumObject().getCreateCommon() == false
						&& oAct.getForumObject().getForumid() > 0) {
					oAct.getForumObject().setGroupForumId(
							getGroupsReUseForumids(lSessionId, oAct.getForumObject().getForumid()));
				}
			}

		}
		// supprime forums session
		try {
			bDelete = m_oForumManager.deleteSessionForums(lSessionId, false);
		} catch (Exception ex) {
			oLogger.error("UpdateSessionForums : deleteSessionsForums ....." + ex);
		}

		if (bDelete == true) {
			if (oUsersAndRoles != null && oUsersAndRoles.size() > 0) {
				for (int i = 0; i < oUsersAndRoles.size(); i++) {
					UserRoleObject oUserAndRolesObj = (UserRoleObject) oUsersAndRoles.get(i);
					// si le user est un groupe ou user
					if (oUserAndRolesObj.getType() == 1) {
						oForumGroups.put(new Long(oUserAndRolesObj.getUserId()), oUserAndRolesObj.getUserLabel());
					} else if (oUserAndRolesObj.getType() == 2) {
						vForumUsers.add(new Long(oUserAndRolesObj.getUserId()));
					}

					// traitement des tuteurs
					if (oUserAndRolesObj.getTutorIds() != null && oUserAndRolesObj.getTutorIds().size() > 0) {
						Vector oTutorIds = oUserAndRolesObj.getTutorIds();
						oTutorIds.trimToSize();
						for (int j = 0; j < oTutorIds.size(); j++) {
							Long oTutorId = new Long((String) oTutorIds.get(j));
							if (!vForumUserTutors.contains(oTutorId)) {
								vForumUserTutors.add(oTutorId);
							}
						}
					}
				}
			}

			//prepare les users pour le forum
			Vector vInitUserHash = (Vector) vForumUsers;
			if (vInitUserHash == null) {
				vInitUserHash = new Vector();
			}

			//prepare les activites pour le forum
			if (vActivities != null && !vActivities.isEmpty()) {
				vActivities.trimToSize();
				oActivities = new ActivityObject[vActivities.size()];
				for (int i = 0; i < vActivities.size(); i++) {
					oActivities[i] = (ActivityObject) vActivities.get(i);
				}
			}

			ForumObject oForum = null;

			// update le forum de la session s'il est cree;
			if (oSession.getSessionForum() != null) {
				oForum = (oSession.getSessionForum());
				oForum.setSessionid(lSessionId);
				oForum.addForumSession(oSession.getPrimaryKey(), oSession.getName());
				oForum.setForumGroups(oForumGroups);
				oForum.setForumUsers(vInitUserHash);
				oForum.setForumUserTutors(vForumUserTutors);
				oForum.setParentforumid(oForum.getForumid());
				oForum.setStartDateInMilli(oSession.getStartDateInMilli());
				oForum.setEndDateInMilli(oSession.getEndDateInMilli());
				oForum.setForumActivityTutors(getAllActivityTutors(oActivities));
				m_oForumManager.updateSessionForum(oForum);
			}

			// update les forums d'activites
			if (oActivities != null && oActivities.length > 0) {
				for (int i = 0; i < oActivities.length; i++) {
					oForum = null;
					ActivityObject oActivity = oActivities[i];
					if (oActivity.getForumObject() != null) {
						ActivityObject[] oAct = new ActivityObject[1];
						oAct[0] = (ActivityObject) oActivity;

						oForum = oActivity.getForumObject();
						oForum.setSessionid(lSessionId);
						oForum.addForumActivity(oActivity.getPrimaryKey(), oActivity.getName());
						oForum.setForumGroups(oForumGroups);
						oForum.setForumUsers(vInitUserHash);
						oForum.setParentforumid(oForum.getForumid());
						oForum.setForumUserTutors(vForumUserTutors);
						oForum.setStartDateInMilli(oActivity.getStartDateInMilli());
						oForum.setEndDateInMilli(oActivity.getEndDateInMilli());
						oForum.setForumActivityTutors(getAllActivityTutors(oAct));
						m_oForumManager.updateSessionForum(oForum);
					}

				}
			}
		}
	}




	// update du chat Session et Activites
	private void updateSessionChats(SessionObject oSession, Vector vActivities, ChatValue oChat) throws Exception {

		Vector vForumUsers = new Vector();
		ActivityObject[] oActivities = null;
		long lSessionId = oSession != null ? oSession.getSessionId() : 0;

		Vector vForumUserTutors = new Vector();
		Hashtable oForumUsersHash = new Hashtable();

		Hashtable oForumGroups = new Hashtable();

		boolean bDelete = false;

		ChatValue oChatModif = oChat;
		//prepare les activites pour le chat
		if (vActivities != null && !vActivities.isEmpty()) {
			vActivities.trimToSize();
			oActivities = new ActivityObject[vActivities.size()];
			for (int i = 0; i < vActivities.size(); i++) {
				oActivities[i] = (ActivityObject) vActivities.get(i);
			}
		}

		ChatValue oChatValue = null;

		oChat.setSessionId(lSessionId);
		// update le chat de la session s'il est cree;
		if (oChat != null && createChatForSession(oChat) == true) {
			// update les chats d'activites
			if (oActivities != null && oActivities.length > 0) {
				for (int i = 0; i < oActivities.length; i++) {
					oChatValue = null;
					ActivityObject oActivity = oActivities[i];
					oChatValue = (ChatValue) oActivity.getChatObject();
					if (oChatValue != null) {
						Long lChatId = (Long) oChatValue.getChatId();
						ActivityObject[] oAct = new ActivityObject[1];
						oAct[0] = (ActivityObject) oActivity;
						oChatValue = (ChatValue) oActivity.getChatObject();
						oChatValue.setSessionId(lSessionId);
						//il est cree
						if (oChatValue.getChatId().longValue() != 0 && oActivity.getChatObject().getChatId() <= 0) {
							oActivity.setChatid(oChatValue.getChatId().intValue());
							updateActivity(oActivity);
						}
						oChatValue.setTitle(oChatModif.getTitle());
						oChatValue.setDescription(oChatModif.getDescription());
						oChatValue.setStartDateInMilli(oActivity.getStartDateInMilli());
						oChatValue.setEndDateInMilli(oActivity.getEndDateInMilli());
						if (lChatId.longValue() != 0) {
							m_oChatManager.updateChat(oChatValue, lChatId);
						}
					}
				}
			}
		}
	}


	//cree le chat s'il n'existe pas
	// update le chat s'il existe

	private boolean createChatForSession(ChatValue oChat) throws Exception {
		boolean bReturn = false;
		if (oChat != null) {
			Long lChatId = (Long) oChat.getChatId();
			if (lChatId == null) {
				if (createChat(oChat) != null) {
					bReturn = true;
				}
			} else {
				bReturn = updateChat(oChat);
			}
		}
		return bReturn;
	}



	/**
	 * Modifie une session pédagogique.
	 *
	 * <ul>
	 * <li>Vérifie si la session sélectionnée existe dans le conteneur de Bean (findByPrimaryKey).</li>
	 * <li>Si la session existe on effectue les modifications dans la BDD.</li>
	 * <li>Sinon on ne réalise aucune modification.</li>
	 * </ul>
	 *
	 * @param oObj              l'objet de la classe SessionObject contenant les données de la session à modifier.
	 * @param dSessionStartDate la date de début de la session.
	 * @param dSessionEndDate   la date de fin de la session.
	 * @param sRoleId           l'identifiant du rôle de l'utilisateur courant.
	 * @param sCurrentUserId    l'identifiant de l'utilisateur courant.
	 * @param oChat             le chat de la session.
	 */
	private boolean updateSession(SessionObject oObj, Date dSessionStartDate, Date dSessionEndDate, String sRoleId,
			String sCurrentUserId, ChatValue oChat) {
		boolean bReturn = false;
		SessionsLocal oSessions = null;
		try {
			SessionValidator.validateSession(oObj);
			oSessions = (SessionsLocal) m_oSessionsLocalHome.findByPrimaryKey(oObj.getPrimaryKey());
		} catch (FinderException fe) {
			// on ne fait rien, la variable est null
		} catch (Exception e) {
			// on ne fait rien
		}
		long lCurrentUserId = 0;
		int iRoleId = 0;
		if (sCurrentUserId != null && sCurrentUserId.length() > 0) {
			try {
				lCurrentUserId = Long.parseLong(sCurrentUserId);
			} catch (NumberFormatException ex) {
			}
		}
		if (sRoleId != null && sRoleId.length() > 0) {
			try {
				iRoleId = Integer.parseInt(sRoleId);
			} catch (NumberFormatException ex) {
			}
		}
		// statut 1 et role 5 : premiere validation par le responsable de formation
		if (oObj.getObjectStatus() == 1 && iRoleId == 5) {
			m_bTrainingManagerFistVal = true;
		} else {
			m_bTrainingManagerFistVal = false;
		}
		//la session est validee par son responsable de formation
		if (lCurrentUserId == oObj.getTrainingManagerId() && iRoleId == 5) {
			oObj.setObjectStatus(2);
		}
		if (oSessions != null) {
			bReturn = oSessions.setSession(oObj);
		}
		return bReturn;
	}

	//mettre a jour la date d'allumage d'une formation
	public boolean updateFirstLoggedDate(SessionObject oObj) {
		boolean bReturn = false;
		SessionsLocal oSessions = null;
		try {

			oSessions = (SessionsLocal) m_oSessionsLocalHome.findByPrimaryKey(oObj.getPrimaryKey());
		} catch (FinderException fe) {
			// on ne fait rien, la variable est null
		} catch (Exception e) {
			// on ne fait rien
		}
		if (oSessions != null) {
			bReturn = oSessions.setSession(oObj);
		}
		return bReturn;
	}

	/**
	 * Modifie une session pédagogique avec ses propres dates de début et de fin.
	 *
	 * <ul>
	 * <li>Vérifie si la session sélectionnée existe dans le conteneur de Bean (findByPrimaryKey).</li>
	 * <li>Si la session existe on effectue les modifications dans la BDD.</li>
	 * <li>Sinon on ne réalise aucune modification.</li>
	 * </ul>
	 *
	 * @param oObj l'objet de la classe SessionObject contenant les données de la session à modifier.
	 */
	public boolean updateSession(SessionObject oObj, String sRoleid, String sCurrentUserId, ChatValue oChat) {
		return updateSession(oObj, oObj.getStartDate(), oObj.getEndDate(), sRoleid, sCurrentUserId, oChat);
	}
}
