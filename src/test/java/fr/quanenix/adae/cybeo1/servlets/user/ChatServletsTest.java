/*
 * Builds three users, two groups and two sessions through the EJBs once for the whole class, then
 * calls the chat servlets over HTTP and deserializes the Java object each one writes back. prepare
 * stores the base URL and the created ids in static fields, and both tests compare the servlet
 * results against them. The chat room ids come from session(), which looks each room up by its
 * title after createSession has made it.
 */
package fr.quanenix.adae.cybeo1.servlets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserRoleObject;
import fr.quanenix.adae.cybeo1.metier.user.UserMetier;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.naming.InitialContext;

import host.HostTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les servlets que l'applet de chat appelle, servies par host.Server : listes de salons (InfosGroupes,
 * ListeGroupesUserFod) et fiche d'un utilisateur (StockeUser). Les utilisateurs, le groupe, les sessions et
 * leurs salons sont créés par UserManager, GroupManager et SessionManager (qui crée le salon par ChatManager).
 */
public class ChatServletsTest {
	/**
	 * Set by prepare from the port that HostTestSupport.start() returns; lit appends a servlet
	 * path and query to it.
	 */
	private static String sBase;
	/**
	 * Both tests read these ids. lSalon1 and lSalon2 are chat room ids found by title, not session
	 * ids.
	 */
	private static long lApprenant, lTuteur, lMembre, lSalon1, lSalon2;

	@BeforeClass
	public static void prepare() throws Exception {
		// This must run before the JNDI lookups below, because deploy() starts the EJBs they find.
		// The database is reset only once per JVM, so the ids created here are fresh.
		sBase = "http://127.0.0.1:" + HostTestSupport.start() + "/";
		InitialContext ctx = new InitialContext();
		UserManager users = ((UserManagerHome) ctx.lookup(UserManagerHome.JNDI_NAME)).create();
		GroupManager groups = ((GroupManagerHome) ctx.lookup(GroupManagerHome.JNDI_NAME)).create();
		lApprenant = utilisateur(users, "Alice");
		lTuteur = utilisateur(users, "Bob");
		lMembre = utilisateur(users, "Carla");
		// Carla est dans le groupe G1 ; le groupe G2 est vide
		long lGroupe1 = groupe(groups, "G1");
		groups.createGroupContentValue(new GroupContentValue(null, 1, lGroupe1, lMembre, 2));
		long lGroupe2 = groupe(groups, "G2");
		SessionManager sessions = ((SessionManagerHome) ctx.lookup(SessionManagerHome.JNDI_NAME)).create();
		// session 1 : Alice seule et le groupe G1, Bob tuteur ; session 2 : le groupe G2
		lSalon1 = session(sessions, "S1", inscrit(lApprenant, 2, lTuteur), inscrit(lGroupe1, 1, lTuteur));
		// A tutor id of 0 makes inscrit skip setTutorIds, so S2 has no tutor. That is why Bob's
		// list below holds only the S1 room.
		lSalon2 = session(sessions, "S2", inscrit(lGroupe2, 1, 0));
	}

	@Test
	public void lesListesDeSalonsViennentDesSessions() throws Exception {
		// The titles checked here are the ones session() gives as "Salon " plus the session name.
		LongHashtable salons = (LongHashtable) lit("chat12.InfosGroupes");
		assertEquals("Salon S1", salons.get(lSalon1));
		assertEquals("Salon S2", salons.get(lSalon2));
		// Vector.equals compares elements in order, so the servlet must return exactly one Long
		// equal to lSalon1. Alice and Carla are queried with type=3 and Bob with type=2.
		assertEquals(salons(lSalon1), lit("chat12.ListeGroupesUserFod?id_user=" + lApprenant + "&id_fod=1&type=3"));
		// par son groupe, Carla n'entre que dans le salon de la session de G1
		assertEquals(salons(lSalon1), lit("chat12.ListeGroupesUserFod?id_user=" + lMembre + "&id_fod=1&type=3"));
		assertEquals(salons(lSalon1), lit("chat12.ListeGroupesUserFod?id_user=" + lTuteur + "&id_fod=1&type=2"));
	}

	@Test
	public void laFicheDUnUtilisateurPorteSonNom() throws Exception {
		UserMetier user = (UserMetier) lit("chat12.StockeUser?iduserprofil=" + lApprenant);
		assertEquals(lApprenant, user.getID());
		// utilisateur sets the last name to "L" plus the first name, so "Alice" gives "LAlice".
		assertEquals("LAlice", user.getNom());
		assertEquals("Alice", user.getPrenom());
		assertEquals(3, user.getType());
		// identifiant absent : un utilisateur de passage, nommé par son numéro
		user = (UserMetier) lit("chat12.StockeUser");
		// With no iduserprofil, the name is only checked against the user's own id written as a
		// string.
		assertEquals("" + user.getID(), user.getNom());
	}

	/**
	 * Each call opens a new HTTP connection. The response body must be one serialized object, and
	 * the caller's cast fails if the servlet writes another type. try-with-resources closes the
	 * stream.
	 */
	private static Object lit(String sUrl) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new URL(sBase + sUrl).openStream())) {
			return in.readObject();
		}
	}

	/**
	 * Builds the same one-element Vector shape the servlet returns. Boxing to Long lets equals
	 * match the servlet's Long elements.
	 */
	private static Vector salons(long lId) {
		Vector v = new Vector();
		v.add(Long.valueOf(lId));
		return v;
	}

	/**
	 * The login is "chat" plus the lowercased name, so each name gets its own login. The returned
	 * id is the one createUserValue generates.
	 */
	private static long utilisateur(UserManager users, String sName) throws Exception {
		UserValue u = new UserValue();
		u.setLogin("chat" + sName.toLowerCase());
		u.setPassword("{cHc=}");
		u.setFirstName(sName);
		u.setLastName("L" + sName);
		u.setEmail(sName.toLowerCase() + "@localhost");
		u.setDomainId(1);
		return users.createUserValue(u).getId().longValue();
	}

	/**
	 * Returns the group id that createGroupValue generates for this label in domain 1.
	 */
	private static long groupe(GroupManager groups, String sLabel) throws Exception {
		GroupValue g = new GroupValue();
		g.setLabel(sLabel);
		g.setDomainId(1);
		return groups.createGroupValue(g).getGroupId().longValue();
	}

	/** un utilisateur (type 2) ou un groupe (type 1) inscrit comme apprenant (rôle 4), avec son tuteur */
	private static UserRoleObject inscrit(long lId, int iType, long lTuteur) {
		UserRoleObject o = new UserRoleObject();
		o.setUserId(lId);
		o.setType(iType);
		o.setRoleId(4);
		o.setDomainId(1);
		// Tutor ids are passed as strings in a Vector, for example "" + 5 gives "5".
		if (lTuteur != 0) {
			Vector v = new Vector();
			v.add("" + lTuteur);
			o.setTutorIds(v);
		}
		return o;
	}

	/** une session d'un mois, d'une activité, avec son salon ; rend l'identifiant du salon */
	private static long session(SessionManager sessions, String sName, UserRoleObject... inscrits) throws Exception {
		Date debut = new Date();
		// 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which is above Integer.MAX_VALUE
		// (2,147,483,647). The 30L keeps the product in long arithmetic.
		Date fin = new Date(debut.getTime() + 30L * 24 * 3600 * 1000);
		SessionObject s = new SessionObject();
		s.setName(sName);
		s.setDescription(sName);
		s.setStartDate(debut);
		s.setEndDate(fin);
		s.setCreatedBy(1);
		s.setModifiedBy(1);
		s.setTrainingManagerId(1);
		s.setTimezone("GMT");
		s.setDomainId(1);
		ActivityObject a = new ActivityObject();
		a.setName("A" + sName);
		a.setDescription(sName);
		a.setStartDate(debut);
		a.setEndDate(fin);
		a.setTimezone("GMT");
		a.setDomainId(1);
		ChatValue chat = new ChatValue();
		chat.setTitle("Salon " + sName);
		chat.setStartDate(debut);
		chat.setEndDate(fin);
		chat.setDomainId(1);
		// createSession reports failure as false, and assertTrue turns that into a failed setup
		// before the room lookup runs.
		assertTrue(sessions.createSession(s, new ActivityObject[] { a }, inscrits, "1", "1", chat));
		ChatManager chats = ((ChatManagerHome) new InitialContext().lookup(ChatManagerHome.JNDI_NAME)).create();
		// Takes the first chat whose title matches. The names S1 and S2 give distinct titles in
		// the freshly reset database.
		return chats.getChats("title = 'Salon " + sName + "'")[0].getChatId().longValue();
	}
}
