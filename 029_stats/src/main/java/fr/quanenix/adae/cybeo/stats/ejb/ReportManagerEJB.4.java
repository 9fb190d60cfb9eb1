package fr.quanenix.adae.cybeo.stats.ejb;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.SessionBean;

public class ReportManagerEJB implements SessionBean {

	private transient SessionManager m_oSessionManager = null;

	private transient GroupManager m_oGroupManager = null;

	private transient ForumManager m_oForumManager = null;

	private transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

	private transient UserManager m_oUserManager = null;

	private transient ExerciseManager m_oExerciseManager = null;

	private transient ContentManager m_oContentManager = null;

	private transient TutorSessionManager m_oTutorSessionManager = null;

	private DeskUtilityContent m_oDeskUtilityContent = null;

	/**
	 * Calculates the total number of messages posted in a Forum's log(s).
	 * 
	 * @param lForumId -
	 *            the id of the forum that is used to calculate the total
	 *            message count.
	 * @return long - the total number of forum messages.
	 */
	private long getTotalNbOfForumMessages(long lForumId) {
		long lTotalNbOfForumMessages = 0L;

		Hashtable hTotalNbOfUsersInForum = null;
		Vector vUserid = new Vector();
		long lUsertTotalForumMsg = 0L;
		long lGroupTotalForumMsg = 0L;
		hTotalNbOfUsersInForum = new Hashtable();
		hTotalNbOfUsersInForum = getTotalNbOfUsersInForum(lForumId);
		// A null table means the forum has no log entries, and the result stays 0.
		if (hTotalNbOfUsersInForum != null && hTotalNbOfUsersInForum.size() > 0) {
			Enumeration enumeration = hTotalNbOfUsersInForum.keys();
			while (enumeration.hasMoreElements()) {
				Long LUserid = (Long) enumeration.nextElement();
				// The keys of a Hashtable are already distinct, so this check never skips a user;
				// it only guards the copy into the vector.
				if (!vUserid.contains(LUserid)) {
					vUserid.add(LUserid);
				}
			}
		}
		Iterator oIter = vUserid.iterator();
		while (oIter.hasNext()) {
			Long lUserId = (Long) oIter.next();
			// Each user's logs are fetched separately so that only that user's last entry feeds
			// the sum; the order of entries within the returned array decides which one counts as
			// last.
			ForumLogValue[] aoForumLogValues = getForumLog("forumid="
					+ lForumId + " AND userid=" + lUserId + " ");
			lUsertTotalForumMsg = getTotalNoOfMsglUser(aoForumLogValues);
			// The forum total is the sum of each user's last recorded count; for example, users
			// whose last entries hold 3 and 7 give 10.
			lGroupTotalForumMsg += lUsertTotalForumMsg;
		}
		lTotalNbOfForumMessages = lGroupTotalForumMsg;
		return lTotalNbOfForumMessages;
	}

	/**
	 * Calculates the list of users that have accessed the forum identified by
	 * the db id.
	 * 
	 * @param lForumId -
	 *            the id of the forum that is to be investigated as to the list
	 *            of users that have logged in to it.
	 * @return Hashtable - the hashtable of users who have accessed a certain
	 *         forum.
	 */
	private Hashtable getTotalNbOfUsersInForum(long lForumId) {
		Hashtable hTotalNbOfUsersInForum = null;

		/* Get the forum log for this forum id. */
		ForumLogValue[] aoForumLogValues = getForumLog("forumid=" + lForumId,
				"accessdate DESC");
		if (aoForumLogValues != null && aoForumLogValues.length > 0) {
			/*
			 * Create a Hashtable of users that have been identified as having
			 * accessed the forum.
			 */
			Hashtable hUsersInForum = null;
			hUsersInForum = new Hashtable();
			ForumLogValue oForumLogValue = null;
			for (int i = 0; i < aoForumLogValues.length; i++) {
				oForumLogValue = aoForumLogValues[i];

				Long lUserId = new Long(oForumLogValue.getUserId());

				/*
				 * Add the userid to the Hashtable if the HaShtable does not
				 * contain it already.
				 */
				if (!hUsersInForum.contains(lUserId)) {
					hUsersInForum.put(lUserId, lUserId);
				}
			}
			// Stays null when the forum has no log entries; callers must accept null rather than
			// an empty table.
			hTotalNbOfUsersInForum = hUsersInForum;
		}

		return hTotalNbOfUsersInForum;
	}

	/**
	 * Reads the message count stored in the last entry of a user's forum
	 * access logs.
	 * 
	 * @param aoForumLogValues -
	 *            the forum access logs of the user.
	 * @return long - the message count of the last log entry, 0 if there is
	 *         none.
	 */
	private long getTotalNoOfMsglUser(ForumLogValue[] aoForumLogValues) {
		long lTotalNbOfForumMessages = 0L;
		long lnNbLogs = 0L; // l'utilisateur a accede n fois au forum
		int iIndex = 0;
		/*
		 * If the array of FE logs is not empty, only the last instance is
		 * used to read the message count.
		 */
		if (aoForumLogValues != null && aoForumLogValues.length > 0) {

			/*
			 * Get the index that represents the last instance of the access log
			 * for the user.
			 */
			lnNbLogs = aoForumLogValues.length;
			if (lnNbLogs != 0) {
				// The array is non-empty here, so the index is always length - 1; for five log
				// entries the entry at index 4 is read and the earlier four are ignored.
				iIndex = new Long(lnNbLogs).intValue() - 1;
			}

			ForumLogValue oForumLogValue = aoForumLogValues[iIndex];
			if (oForumLogValue.getMessagecount() != null) {
				// The stored message count is taken as the user's running total, parsed back to a
				// long through its string form; a null count leaves the result at 0.
				lTotalNbOfForumMessages = new Long(""
						+ oForumLogValue.getMessagecount()).longValue();
			}
		}
		return lTotalNbOfForumMessages;
	}

	/**
	 * Gets the forums linked to the sessions in which the current trainee is
	 * enrolled.
	 * 
	 * @param lUserId -
	 *            The user id whose forum access details are being displayed.
	 * @param iReportType -
	 *            The report type to be requested.
	 * @param lStartDate -
	 *            The time from which to filter.
	 * @param lEndDate -
	 *            The time up to which to filter.
	 * @return ArrayList - a collection of forums that correspond to the user
	 *         id.
	 */
	private ArrayList getForums(long lUserId, int iReportType, long lStartDate,
			long lEndDate) {
		ArrayList oForums = null;

		/*
		 * Build the filter that will be used to display the Forums that are
		 * linked to this user.
		 */
		StringBuffer sWhere = new StringBuffer();

		// Report type 1 also matches forums attached to any group that contains the user; types 2
		// and 3 match only forums attached directly to the user. Any other type leaves the filter
		// starting with " AND", which the query cannot parse, so the lookup fails and null is
		// returned.
		if (iReportType == 1) {
			sWhere.append("associationid=").append(lUserId).append(
					" OR associationid IN(SELECT groupid FROM groupcontents"
							+ " WHERE childid=").append(lUserId).append(")");
		} else if (iReportType == 2) {
			sWhere.append("associationid=").append(lUserId);
		} else if (iReportType == 3) {
			sWhere.append("associationid=").append(lUserId);
		}

		// The three date branches keep a forum that lies wholly inside the range, that covers the
		// range start, or that covers the range end. With a range of 10 to 20, forums 12-18, 5-11
		// and 19-30 all match, while 1-9 and 21-30 do not.
		sWhere.append(" AND ((startdate>=");
		sWhere.append(lStartDate);
		sWhere.append(" AND enddate<=");
		sWhere.append(lEndDate);

		/*
		 * Below - the situation where startdate<=lStartDate<=enddate.
		 */
		sWhere.append(") OR (");
		sWhere.append(" startdate<=");
		sWhere.append(lStartDate);
		sWhere.append(" AND enddate>=");
		sWhere.append(lStartDate);

		/*
		 * Below - the situation where startdate<=lEndDate<=enddate.
		 */
		sWhere.append(") OR (");
		sWhere.append(" startdate<=");
		sWhere.append(lEndDate);
		sWhere.append(" AND enddate>=");
		sWhere.append(lEndDate);
		sWhere.append("))");

		ForumObject[] aoForums = null;
		try {
			loadForumManagerHome();
			aoForums = m_oForumManager.getForums(sWhere.toString(),
					"lower(forumtitle)", 1, -1);
		} catch (Exception ex1) {
			// Only the cause is logged; the method then carries on with no forums and returns
			// null.
			oLogger.error("ReportManager.getForums failed: could not getForums ", ex1.getCause());
		}

		// Duplicate forum ids are dropped while the first occurrence keeps its place in the title
		// order. The result is null, not empty, when nothing matches or the lookup fails.
		if (aoForums != null && aoForums.length > 0) {
			int iForumCount = 0;
			ArrayList oForumIds = new ArrayList();
			oForums = new ArrayList();
			for (iForumCount = 0; iForumCount < aoForums.length; iForumCount++) {
				if (!oForumIds
						.contains(new Long(aoForums[iForumCount].getForumid()))) {
					oForumIds.add(new Long(aoForums[iForumCount].getForumid()));
					oForums.add(aoForums[iForumCount]);
				}
			}

		}

		return oForums;
	}

	/**
	 * Gets the groups of which the user is a member, with their rights
	 * profiles.
	 * 
	 * @param lUserid -
	 *            The user id whose groups are being retrieved.
	 * @return Hashtable - under "order" the ordered groups that contain the
	 *         user id, under "traineegroups" the groups referencing a rights
	 *         profile as the associated value.
	 */
	public Hashtable getUserGroups(long lUserid) {
		Hashtable hTraineeGroups = new Hashtable();
		Hashtable hTraineeGroupsAndOrder = new Hashtable();
		Vector vGroupsOrdered = new Vector();
		// Child type 2 restricts the group contents to those whose child is this user.
		String sWhere = new StringBuffer().append("childid=").append(lUserid)
				.append(" and childtype=").append(2)
				.toString();
		String sSort = "lower(label) ASC";
		GroupValue[] aoUserGroups = null;
		aoUserGroups = getGroups(sWhere, sSort);

		if (aoUserGroups != null && aoUserGroups.length > 0) {

			loadSecurityManagerHome(); // for user roles

			GroupValue oGroupValue = null;
			RoleValue oRoleValue = null;
			for (int iGroupCount = 0; iGroupCount < aoUserGroups.length; iGroupCount++) {
				oGroupValue = aoUserGroups[iGroupCount];

				// The ordered vector keeps the label sort from the query; the table holds only
				// groups whose role lookup returned a value, so it may list fewer groups than the
				// vector.
				if (!vGroupsOrdered.contains(oGroupValue)) {
					vGroupsOrdered.add(oGroupValue);
				}

				try {
					oRoleValue = m_oSecurityManager.getRole(new Long(
							oGroupValue.getType()));
					if (oRoleValue != null) {
						hTraineeGroups.put(oGroupValue, oRoleValue);
					}
				} catch (Exception ex) {
					System.err.println("Error in groupUsers");
				}

			}
		}
		// Both keys are always present, holding empty collections when the user belongs to no
		// group.
		hTraineeGroupsAndOrder.put("order", vGroupsOrdered);
		hTraineeGroupsAndOrder.put("traineegroups", hTraineeGroups);
		return hTraineeGroupsAndOrder;
	}

	/**
	 * Gets the user's groups based on a filter on the group contents.
	 * 
	 * @param sWhere
	 *            [String] - the where filtering string.
	 * @param sSortBy
	 *            [String] - the sorting string.
	 * @return [GroupValue] the list of groups of which this user is a member.
	 */
	public GroupValue[] getGroups(String sWhere, String sSortBy) {
		GroupValue[] aUserGroups = null;
		GroupContentValue[] aGroupContents = null;
		long[] aGroupIds = null;
		m_oGroupManager = getGroupManager();
		try {
			aGroupContents = m_oGroupManager.getGroupContents(sWhere);
		} catch (Exception e) {
			System.err
					.print("Could not retrieve user groups :" + e);
		}
		String where = null;
		// No group contents, or a failed lookup, skips the second query and returns null.
		if (aGroupContents != null && aGroupContents.length > 0) {
			StringBuffer sbWhere = new StringBuffer();
			sbWhere.append("groupid in (");
			// Each group id is quoted and the last one closes the list; ids 4 and 9 give groupid
			// in ('4','9').
			for (int i = 0; i < aGroupContents.length; i++) {
				if (i == (aGroupContents.length - 1)) {
					sbWhere.append("'").append(aGroupContents[i].getGroupId())
							.append("')");
				} else {
					sbWhere.append("'").append(aGroupContents[i].getGroupId())
							.append("',");
				}

			}
			where = sbWhere.toString();
			try {
				aUserGroups = m_oGroupManager.getGroups(where, sSortBy);
			} catch (RemoteException err) {
				System.err
						.print("ReportManager.getGroups " + err);
			}
		}

		return aUserGroups;
	}

	/**
	 * Creates the Group Manager through its home interface if not done yet.
	 * 
	 * @return m_oGroupManager - the Group Manager EJB.
	 */
	protected GroupManager getGroupManager() {
		// The manager is created once and kept in the field; a failed creation leaves it null, so
		// the next call tries again.
		if (m_oGroupManager == null) {
			try {
				GroupManagerHome oGroupManagerHome = null;
				oGroupManagerHome = (GroupManagerHome) EJBUtils
						.getHome(
								"java:comp/env/ejb/GroupManager",
								GroupManagerHome.class);

				if (oGroupManagerHome != null) {
					m_oGroupManager = oGroupManagerHome.create();
				}
			} catch (Exception e) {
				System.err
						.print("Couldn't create GroupManager : " + e);
			}
		}
		return m_oGroupManager;
	}

	/**
	 * Gets the groups that the trainee is linked to.
	 * 
	 * @param lTraineeId -
	 *            the trainee id.
	 * @param lStartDate -
	 *            the start date of restriction.
	 * @param lEndDate -
	 *            the end date of restriction.
	 * @return Hashtable - the groups of the trainee, each referencing its
	 *         rights profile.
	 */
	public Hashtable getTraineeGroups(long lTraineeId, long lStartDate,
			long lEndDate) {
		Hashtable hTraineeGroups = null;

		Hashtable hSessionsAndActivitiesOrdered = getTraineeSessionsAndActivities(lTraineeId,
				lStartDate, lEndDate, false);
		// Only the "values" table of the returned pair is used here; the session order is not
		// needed because the groups are sorted by label in the query.
		Hashtable hSessionsAndActivities = (Hashtable) hSessionsAndActivitiesOrdered
				.get("values");
		if (hSessionsAndActivities != null
				&& !hSessionsAndActivities.isEmpty()) {
			SessionObject oSessionObject = null;
			Enumeration enumSessions = hSessionsAndActivities.keys();

			StringBuffer sWhere = new StringBuffer(); // Can potentially be very
			// long, use
			// StringBuffer
			// not String.

			sWhere
					.append(
							"groupid IN(SELECT userid FROM usersessions WHERE usertype=")
					.append(1).append(
							" AND sessionid IN(");
			// Null sessions are skipped; the trailing comma is removed after the loop. If every
			// session were null, the removal would take the opening parenthesis instead.
			while (enumSessions.hasMoreElements()) {
				oSessionObject = (SessionObject) enumSessions.nextElement();

				if (oSessionObject != null) {
					sWhere.append(oSessionObject.getSessionId()).append(',');
				}
			}

			// Groups must both be attached to one of the trainee's sessions with user type 1 and
			// contain the trainee.
			sWhere
					.deleteCharAt(sWhere.length() - 1)
					.append(
							")) AND groupid IN(SELECT groupid FROM groupcontents "
									+ "WHERE childid=").append(lTraineeId)
					.append(")");

			GroupValue[] aoUserGroups = null;
			try {
				loadGroupManagerHome();
				loadSecurityManagerHome();
				aoUserGroups = m_oGroupManager.getGroups(sWhere.toString(),
						"lower(label)", 1, -1);
			} catch (Exception ex) {
			}

			if (aoUserGroups != null && aoUserGroups.length > 0) {
				hTraineeGroups = new Hashtable();

				GroupValue oGroupValue = null;
				RoleValue oRoleValue = null;
				for (int iGroupCount = 0; iGroupCount < aoUserGroups.length; iGroupCount++) {
					oGroupValue = aoUserGroups[iGroupCount];

					try {
						oRoleValue = m_oSecurityManager.getRole(new Long(
								oGroupValue.getType()));
						// Unlike getUserGroups, a null role is stored here as well; a failed
						// lookup for one group only skips that group.
						hTraineeGroups.put(oGroupValue, oRoleValue);
					} catch (Exception ex) {
					}
				}
			}
		}
		// Null when the trainee has no sessions in the range or no matching groups.
		return hTraineeGroups;
	}

	/**
	 * Gets the type of session the tutor works on: groups-based or
	 * trainees-based.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @param lTutorId -
	 *            the id of the user that is linked to this session.
	 * @return String - the constant that points to the LM string resource.
	 */

	/*
	 * A tutor uses "tutored groups" when at least an activity is assigned to
	 * him in the session, otherwise "tutored trainees".
	 */

	private String getTutoredSessionType(long lSessionId, long lTutorId) {
		// The trainees type is the default and is kept if the count query fails.
		String sTutoredSessionType = "stats.reporttutoredsessiontypetrainees";
		long lTutoredByActivity = 0L;
		try {
			loadTutorSessionManagerHome();
			lTutoredByActivity = m_oTutorSessionManager
					.getTutorSessionsCount("activityid>0 AND sessionid="
							+ lSessionId + " AND tutorid=" + lTutorId);
			// Any tutor session row with an activity id above 0 makes the session activity-based.
			if (lTutoredByActivity > 0L) {
				sTutoredSessionType = "stats.reporttutoredsessiontypeactivities";
			}
		} catch (Exception ex) {
			// sTutoredSessionType - no change.
		}
		return sTutoredSessionType;
	}

	/**
	 * Gets the number of users associated to a session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @param iUserType -
	 *            the type of the user that is linked to this session.
	 * @return long - the total number of users.
	 */
	private long getNbOfTrainees(long lSessionId, int iUserType) {
		long lNbOfTrainees = 0L;

		try {
			loadSessionManagerHome();
			lNbOfTrainees = m_oSessionManager
					.getUserSessionsCount("sessionid=" + lSessionId
							+ " AND usertype=" + iUserType);
		} catch (Exception ex) {
		}

		return lNbOfTrainees;
	}

	/**
	 * Gets the number of distinct users associated to a session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @param iUserType -
	 *            the type of the user that is linked to this session.
	 * @return long - the total number of users.
	 */
	private long getNbOfTraineeDistinct(long lSessionId, int iUserType) {
		long lNbOfTrainees = 0L;

		try {
			loadSessionManagerHome();
			lNbOfTrainees = m_oSessionManager
					.getUserSessionsDistinct("select * from usersessions where "
						+ " sessionid=" + lSessionId + " AND usertype="
							+ iUserType + " ");
		} catch (Exception ex) {
		}

		return lNbOfTrainees;
	}

	/**
	 * Collects the distinct groups and users tutored by the current user across all of their
	 * activities. Both keys are set only when at least one activity was found; otherwise an empty
	 * table is returned.
	 */
	private Hashtable getTutoredSessionGroupsAndTrainees(long lSessionid,
			long m_lCurrentUserId, long lTimefrom, long lTimeto) {
		Hashtable hResult = new Hashtable();
		Vector vActivities = new Vector();
		Vector vUsers = new Vector();
		Vector vGroups = new Vector();

		try {
			vActivities.addAll(getTutoredActivityObjects(m_lCurrentUserId,
					lTimefrom, lTimeto));

			if (vActivities != null && !vActivities.isEmpty()) {
				ActivityObject oActivity = null;
				Iterator iter = vActivities.iterator();

				while (iter.hasNext()) {
					oActivity = (ActivityObject) iter.next();
					if (oActivity != null) {
						// Any failure here, including a null result from getTutored, aborts the
						// whole loop, and the table stays empty.
						Hashtable hTutored = getTutored(lSessionid, oActivity
								.getActivityId(), m_lCurrentUserId);
						GroupValue[] aGroupValue = (GroupValue[]) hTutored
								.get("groups");
						UserValue[] aUserValue = (UserValue[]) hTutored
								.get("users");

						if (aGroupValue != null && aGroupValue.length > 0) {
							for (int i = 0; i < aGroupValue.length; i++) {
								if (!vGroups.contains(aGroupValue[i])) {
									vGroups.add(aGroupValue[i]);
								}
							}
						}
						if (aUserValue != null && aUserValue.length > 0) {
							for (int i = 0; i < aUserValue.length; i++) {
								if (!vUsers.contains(aUserValue[i])) {
									vUsers.add(aUserValue[i]);
								}
							}
						}
					}
				}

				// Hashtable returned
				hResult.put("users", vUsers);
				hResult.put("groups", vGroups);
			}

		} catch (Exception ex) {
			System.err
					.println("Error in ReportManager.getTutoredSessionGroupsAndTrainees "
							+ ex);
		}

		return hResult;
	}

	/**
	 * Activities are gathered in session order and duplicates are dropped, so the first occurrence
	 * decides the position.
	 */
	private Vector getTutoredActivityObjects(long m_lCurrentUserId,
			long lTimefrom, long lTimeto) {
		Vector vResult = new Vector();

		try {
			Hashtable hSessionAndActivitiesOrdered = getTutorSessionsAndActivities(
					m_lCurrentUserId, lTimefrom, lTimeto);
			Hashtable hSessionAndActivities = (Hashtable) hSessionAndActivitiesOrdered
					.get("values");
			Vector vOrderedSession = (Vector) hSessionAndActivitiesOrdered
					.get("order");
			// A missing order vector is treated as empty, which yields no activities even when the
			// values table has entries.
			if (vOrderedSession == null) {
				vOrderedSession = new Vector();
			}
			ActivityObject[] aoActivityObjects = null;
			if (hSessionAndActivities != null
					&& !hSessionAndActivities.isEmpty()) {
				SessionObject oSessionObject = null;
				Iterator itSessions = vOrderedSession.iterator();
				while (itSessions.hasNext()) {
					oSessionObject = (SessionObject) itSessions.next();
					if (oSessionObject != null) {
						aoActivityObjects = (ActivityObject[]) hSessionAndActivities
								.get(oSessionObject);
						if (aoActivityObjects != null
								&& aoActivityObjects.length > 0) {
							for (int i = 0; i < aoActivityObjects.length; i++) {
								if (!vResult.contains(aoActivityObjects[i])) {
									vResult.add(aoActivityObjects[i]);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.err
					.println("Error in ReportManagerEJB.getTutoredActivityObjects: "
							+ e);
		}

		return vResult;
	}

	private Hashtable getTutored(long lSessionid, long lActivityid,
			long m_lCurrentUserId) {
		Hashtable hTutored = null;

		try {
			loadSessionManagerHome();
			hTutored = m_oSessionManager.getTutored(lSessionid, lActivityid,
					m_lCurrentUserId);
		} catch (Exception e) {
			System.err
					.println("Error in ReportManagerEJB.getTutored: " + e);
		}
		// Null when the lookup fails.
		return hTutored;
	}

	/**
	 * Gets the total number of trainees in the groups associated to a
	 * session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @return long - the total number of users in the session's groups.
	 */
	private long getTotalNbOfTrainees(long lSessionId) {
		long lTotalNbOfTrainees = 0L;

		try {
			loadUserManagerHome();
			// Counts users who belong to any group attached to the session with user type 1; a
			// user in two such groups is counted once by the IN filter.
			lTotalNbOfTrainees = m_oUserManager.getUsersCount("id IN(SELECT childid FROM "
							+ "groupcontents WHERE groupid IN(SELECT userid FROM usersessions"
							+ " WHERE sessionid=" + lSessionId
							+ " AND usertype=" + 1 + "))");
		} catch (Exception ex) {
		}

		return lTotalNbOfTrainees;
	}

	/**
	 * Gets the number activities linked to a session.
	 * 
	 * @param lSessionId -
	 *            The Session id.
	 * @return long - the total number of activities.
	 */
	private long getNbOfActivities(long lSessionId) {
		long lNbOfActivities = 0L;

		try {
			loadSessionManagerHome();
			lNbOfActivities = m_oSessionManager.getActivitiesCount("sessionid="
					+ lSessionId);
		} catch (Exception ex) {
		}

		return lNbOfActivities;
	}

	/**
	 * Gets the number of exercises linked to an activity.
	 * 
	 * @param lActivityId -
	 *            The Activity id.
	 * @return long - the number of exercises of the last content aggregation
	 *         of the activity that has SCOs.
	 */
	private long getNbOfExercises(long lActivityId) {
		long lNbOfExercises = 0L;

		try {
			loadContentManagerHome();
			loadExerciseManagerHome();
			ContentAggregationsObject[] aoContentAggregationsObject = m_oContentManager
					.getCAs("id IN(SELECT id FROM activities"
							+ " WHERE activityid=" + lActivityId + ")");

			if (aoContentAggregationsObject != null
					&& aoContentAggregationsObject.length > 0) {
				StringBuffer sWhere = null;
				ContentAggregationsObject oContentAggregationsObject = null;
				// The count is overwritten for each content aggregation that has SCOs, so the last
				// such aggregation decides the result.
				for (int iCACount = 0; iCACount < aoContentAggregationsObject.length; iCACount++) {
					long[] aAllSCOIds = null;
					oContentAggregationsObject = aoContentAggregationsObject[iCACount];

					aAllSCOIds = m_oDeskUtilityContent
							.getAllSCOChildrenForCAId(oContentAggregationsObject.id);
					if (aAllSCOIds != null && aAllSCOIds.length > 0) {
						sWhere = new StringBuffer(); // Can potentially be very
						// long, use
						// StringBuffer
						// not String.
						sWhere.append("contentid IN(");
						for (int iSCOCount = 0; iSCOCount < aAllSCOIds.length; iSCOCount++) {
							sWhere.append(aAllSCOIds[iSCOCount]).append(',');
						}
						// Exercises of types 2 and 3 are counted; for SCO ids 5 and 8 the filter
						// reads contentid IN(5,8) AND type IN(2,3).
						sWhere.deleteCharAt(sWhere.length() - 1).append(
								") AND type IN(").append(
								2).append(',')
								.append(3).append(
										')');
						lNbOfExercises = m_oExerciseManager
								.getXmlDatasCount(sWhere.toString());
					}
				}
			}
		} catch (Exception ex) {
		}

		return lNbOfExercises;
	}

	/**
	 * Gets the info about a given exercises linked to an activity.
	 * 
	 * @param lActivityId -
	 *            The Activity id.
	 * @param lUserId -
	 *            The User id.
	 * @return [int] int[0]:the total number of exercises answered to at least
	 *         once. int[1]: the total number of exercises corrected.
	 */
	private int[] getExerciseInfo(long lActivityId, long lUserId) {
		int[] aiExerciseInfo = { 0, 0 };
		ExerciseAnswersObject[] aoExerciseAnswersObject = null;
		try {
			loadExerciseManagerHome();
			aoExerciseAnswersObject = m_oExerciseManager.getExerciseAnswers(
					"activityid=" + lActivityId + " AND userid=" + lUserId,
					null, 1, -1);
		} catch (Exception ex) {
		}

		// A failed lookup or no answers leaves both counts at 0.
		if (aoExerciseAnswersObject != null && aoExerciseAnswersObject.length > 0) {
			int iNbExercisesCorrected = 0;

			ExerciseAnswersObject oExerciseAnswersObject = null;
			for (int iAnswerCount = 0; iAnswerCount < aoExerciseAnswersObject.length; iAnswerCount++) {
				oExerciseAnswersObject = aoExerciseAnswersObject[iAnswerCount];

				if (oExerciseAnswersObject.corrected > 0) {
					iNbExercisesCorrected++;
				}
			}

			// Every answer row counts once as answered, so the first figure is the row count; the
			// second counts rows with a corrected value above 0.
			aiExerciseInfo[0] = aoExerciseAnswersObject.length;
			aiExerciseInfo[1] = iNbExercisesCorrected;
		}
		return aiExerciseInfo;
	}

}
