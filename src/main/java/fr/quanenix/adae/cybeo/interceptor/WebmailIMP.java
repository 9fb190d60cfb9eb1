/*
 * Mirrors user account changes from the host application into a webmail database made of Horde and
 * Turba tables. evaluate receives an action name and its parameter objects, asks the
 * system-parameter EJB whether the webmail module is active for domain 1, and dispatches user
 * actions to methods that read fields by reflection and run SQL. Every statement opens its own
 * connection from the webmailDS JNDI data source and closes it afterwards, so the several writes
 * made for one user do not share a transaction. Account ids are the numeric user id, optionally
 * prefixed with the domain alias, and group member lists are stored as a serialized array string.
 */
package fr.quanenix.adae.cybeo.interceptor;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.util.B64;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.communication.InterceptorInterface;
import fr.quanenix.adae.cybeo.communication.adapters.AdapterBase;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Interceptor that reacts to named actions by writing rows into the webmail tables; all of its SQL
 * goes through executeSQL and returnExecutedQuery, and all configuration lookups go through the
 * two cached EJB references below.
 */
public class WebmailIMP extends AdapterBase implements InterceptorInterface {
	/**
	 * Created lazily by getSysparamsManager and reused afterwards; being transient, it is null
	 * after deserialization and is recreated on the next call.
	 */
	private transient SysparamsManager m_oSysparamsManager = null;
	/**
	 * Created lazily by getUserManager, in the same way as the system-parameter manager above.
	 */
	private transient UserManager m_oUserManager = null;
	static final Logger m_oLogger = new Logger(WebmailIMP.class);
	/**
	 * Fixed domain id used for the module check, every parameter lookup and the current-domain
	 * query.
	 */
	private static final long m_lDomainId = 1;
	// Turba SQL queries / prepared statments
	private static final String INSERT_TURBAOBJECT_USER = "INSERT INTO turba_objects (object_id, owner_id, object_type, object_members, object_name, object_alias, object_email) VALUES(?, -1, 'Object', '', ?, '', ?);";
	/**
	 * Placeholders are name, email, then object id, so callers pass the id last.
	 */
	private static final String UPDATE_TURBAOBJECT_USER = "UPDATE turba_objects set object_name=?, object_email=? WHERE object_id=?;";
	private static final String DELETE_TURBAOBJECT_USER = "DELETE FROM turba_objects WHERE object_id=?;";
	private static final String TEST_TURBAOBJECT_USER = "SELECT object_id FROM turba_objects WHERE object_id=?;";

	// Horde SQL queries / prepared statments
	private static final String INSERT_HORDEUSERS_USER = "INSERT INTO horde_users (user_uid, user_pass) VALUES(?, ?);";
	/**
	 * The password placeholder comes before the uid, so callers pass {password, uid} in that
	 * order.
	 */
	private static final String UPDATE_HORDEUSERS_USER = "UPDATE horde_users set user_pass=? WHERE user_uid=?;";
	private static final String DELETE_HORDEUSERS_USER = "DELETE FROM horde_users WHERE user_uid=?;";
	private static final String TEST_HORDEUSERS_USER = "SELECT user_uid FROM horde_users WHERE user_uid=?;";

	// Horde prefs SQL queries / prepared statments
	private static final String INSERT_HORDEPREF_FULLNAME = "INSERT INTO horde_prefs (pref_uid, pref_scope, pref_name, pref_value) VALUES(?, 'imp', 'fullname', ?);";
	/**
	 * Keyed by the full mail address built by getProperMailAddress rather than by the account id
	 * used in horde_users and turba_objects.
	 */
	private static final String UPDATE_HORDEPREF_FULLNAME = "UPDATE horde_prefs set pref_value=? WHERE pref_uid=? AND pref_scope='imp' AND pref_name='fullname';";
	private static final String DELETE_HORDEPREF_FULLNAME = "DELETE FROM horde_prefs WHERE pref_uid=? AND pref_scope='imp' AND pref_name='fullname';";
	private static final String TEST_HORDEPREF_FULLNAME = "SELECT pref_uid FROM horde_prefs WHERE pref_uid=? AND pref_scope='imp' AND pref_name='fullname';";

	/**
	 * Logs the class of each parameter and the result of every public method whose name starts
	 * with "get", including getClass; it expects each element to be non-null.
	 */
	public static void traceObject(Object[] obj) {
		// trace all parameters of action
		for (int i = 0; i < obj.length; i++) {
			Class oUserClass = obj[i].getClass();
			m_oLogger.info("Class Name " + oUserClass.getName());
			String sMethodName = null;
			Method[] tMethods = oUserClass.getMethods();
			for (int j = 0; j < tMethods.length; j++) {
				sMethodName = tMethods[j].getName();
				if (sMethodName.startsWith("get")) {
					m_oLogger.info(sMethodName + " : " + ReflectUtils.invokeMethod(obj[i], sMethodName));
				}
			}
		}
	}

	/**
	 * evaluate
	 * 
	 * @param o - Object[] parameters of the action
	 * @param sAction - String name of the action
	 */
	public void evaluate(Object[] o, String sAction) {
		m_oLogger.optiStart("evaluate");
		m_oLogger.debug("Action:\t" + sAction);
		if (m_oLogger.isDebugEnabled()) {
			// Tracing runs before the null checks below, and only when debug logging is on.
			traceObject(o);
		}

		// First verify if webmail is enable
		if (isWebmailEnable() && (null != o) && (null != o[0])) {
			// Only createUser, updateUser, deleteUser and createUsers lead to SQL here; the other
			// action names match but run no code.
			if ("createUser".equals(sAction)) {
				createUser(o[0]);
			} else if ("updateUser".equals(sAction)) {
				updateUser(o[0]);
			} else if ("deleteUser".equals(sAction)) {
				deleteUser(o[0]);
			} else if ("createGroup".equals(sAction)) {
			} else if ("updateGroup".equals(sAction)) {
			} else if ("deleteGroup".equals(sAction)) {
			} else if ("createGroupContent".equals(sAction)) {
			} else if ("updateGroupContent".equals(sAction)) {
			} else if ("deleteGroupContent".equals(sAction)) {
			} else if ("createUsers".equals(sAction)) {
				// Each array element is upserted through updateUser rather than blindly inserted.
				createUsers(o);
			} else if ("createGroups".equals(sAction)) {
			}
		}// fi webmail enable

		m_oLogger.optiEnd("evaluate");
	}

	/**
	 * Any Throwable, including a null manager when the EJB cannot be created, makes this return
	 * false, so webmail is treated as disabled.
	 */
	private boolean isWebmailEnable() {
		boolean bWebmail = false;
		m_oSysparamsManager = getSysparamsManager();
		try {
			bWebmail = m_oSysparamsManager.isModuleActive(m_lDomainId, "webmail");
		} catch (Throwable e) {
			m_oLogger.error("Couldn't getParameter sWebmail : " + e.toString());
		}
		return bWebmail;
	}

	private void deleteGroupContent(Object user) {
		m_oLogger.optiStart("deleteGroupContent");
		String sOriginalEmail = null;
		String sUserId = null;
		// Both ids are unboxed before the try block, so a null from either getter is thrown to the
		// caller instead of being logged.
		long lGroupId = ((Long) ReflectUtils.invokeMethod(user, "getGroupId")).longValue();
		long lChildId = ((Long) ReflectUtils.invokeMethod(user, "getChildId")).longValue();
		try {
			// Concatenating with "" keeps the result non-null, so the null test below is always
			// true.
			String sNewEmail = getUserAccount(lChildId) + "";
			if (sNewEmail != null && sNewEmail.length() > 0) {
				Long groupId = (Long) ReflectUtils.invokeMethod(user, "getGroupId");
				if (null != groupId) {
					lGroupId = groupId.longValue();
					sUserId = getUserAccount(lGroupId);
					// Reads the group's serialized member list; returnExecutedQuery yields the
					// first column of the first row, or null when no row matches.
					String sQuery = "SELECT object_members from turba_objects where object_id='" + sUserId + "';";
					sOriginalEmail = returnExecutedQuery(sQuery, null);
					sOriginalEmail = removeEmail(sOriginalEmail, sNewEmail);
					// serializeMembers never returns an empty string (an empty list gives
					// "a:0:{}"), so this update always runs once the read succeeds.
					if (sOriginalEmail != null && sOriginalEmail.length() > 0) {
						sQuery = "UPDATE turba_objects set object_members = '" + sOriginalEmail + "' where object_id = '" + sUserId + "';";
						executeSQL(sQuery, null);
					}
				}

			}
		} catch (Exception e) {
			m_oLogger.error("Error in deleteGroupContent", e);
		}
		m_oLogger.optiEnd("deleteGroupContent");
	}

	/**
	 * Adds the child's account id to the member list of the group's Turba object: read the list,
	 * append, write it back. The read and the write use separate connections.
	 */
	private void createGroupContent(Object user) {
		m_oLogger.optiStart("createGroupContent");
		long lUserId = -1;
		long lGroupId = -1;
		String sOriginalEmail = null;
		String sGroupId = null;

		try {
			long lChildId = ((Long) ReflectUtils.invokeMethod(user, "getChildId")).longValue();
			String sNewEmail = getUserAccount(lChildId) + "";
			if (sNewEmail != null && sNewEmail.length() > 0) {
				Long groupId = (Long) ReflectUtils.invokeMethod(user, "getGroupId");
				if (null != groupId) {
					lGroupId = groupId.longValue();
					sGroupId = getUserAccount(lGroupId);
					String sQuery = "SELECT object_members from turba_objects where object_id='" + sGroupId + "';";
					sOriginalEmail = returnExecutedQuery(sQuery, null);
					// appendEmail does not check for duplicates, so calling this twice for the
					// same child stores the id twice.
					sOriginalEmail = appendEmail(sOriginalEmail, sNewEmail);
					if (sOriginalEmail != null && sOriginalEmail.length() > 0) {
						sQuery = "UPDATE turba_objects set object_members = '" + sOriginalEmail + "' where object_id = '" + sGroupId + "';";
						executeSQL(sQuery, null);
					}
				}

			}
		} catch (Exception e) {
			m_oLogger.error("Error in createGroupContent", e);
		}
		m_oLogger.optiEnd("createGroupContent");
	}

	/**
	 * Drops only the first occurrence found by indexOf, so duplicates after it stay; an absent
	 * value leaves the list unchanged but it is still re-serialized.
	 */
	private String removeEmail(String sParam, String sEmail) {
		String sRet = "";
		Vector vMembers = deserializeMembers(sParam);
		// Checks if email already exists in vector
		int i = vMembers.indexOf(sEmail);
		// Removes email from vector, if found
		if (i > -1) {
			vMembers.remove(i);
		}
		sRet = serializeMembers(vMembers);
		return sRet;
	}

	/**
	 * Unlike removeEmail, this appends unconditionally, even when sEmail is already in the list.
	 */
	private String appendEmail(String sParam, String sEmail) {
		String sRet = "";
		Vector vMembers = deserializeMembers(sParam);
		// Appends new email to vector
		vMembers.add(sEmail);
		sRet = serializeMembers(vMembers);
		return sRet;
	}

	/**
	 * Serializes members (email addresses) within a group
	 * 
	 * @param vMembers
	 * @return String (sRet)
	 */
	private String serializeMembers(Vector vMembers) {
		// Builds an array string: a count, then index/string pairs with each string's length.
		// Example: ["ab","c"] becomes a:2:{i:0;s:2:"ab";i:1;s:1:"c";}. An empty vector gives
		// a:0:{}.
		StringBuffer sRet = new StringBuffer("");
		int iLen = vMembers.size();
		int iCounter = 0;
		int iEmailLen = 0;
		String sMember = null;
		sRet.append("a:").append(iLen).append(":{");
		Enumeration e = vMembers.elements();
		while (e.hasMoreElements()) {
			sMember = (String) e.nextElement();
			// The length written is String.length(), which counts chars, not encoded bytes.
			iEmailLen = sMember.length();
			sRet.append("i:").append(iCounter).append(";");
			sRet.append("s:").append(iEmailLen).append(":");
			sRet.append("\"").append(sMember).append("\";");
			iCounter++;
		}
		sRet.append("}");
		return sRet.toString();
	}

	/**
	 * Deserializes members (email addresses) within a group, returning the
	 * corresponding vector
	 * 
	 * @param sParam
	 * @return Vector (vMembers)
	 */
	private Vector deserializeMembers(String sParam) {
		Vector vMembers = new Vector();
		// Regex pattern
		String sPattern = "([a-zA-Z]+[0-9]+)";
		// The earlier pattern is overwritten; only this one is compiled. It matches
		// s:<digits>:"<letters or digits>"; so quoted values containing any other character are
		// not matched and are skipped.
		sPattern = "s:(\\d)+:\\\"([a-zA-Z0-9]+)\\\";";
		Pattern p = Pattern.compile(sPattern);
		// Get a Matcher based on the target string.
		Matcher m = p.matcher(sParam);

		String sMatch = null;
		int iStartDelim = 0;
		int iEndDelim = 0;
		String sMember = null;

		// Extracts pattern from string, if any
		boolean bIsMatch = false;
		// Each find() continues after the previous match; the index entries (i:0;) do not match
		// because the pattern needs the s: prefix and quotes. Example: a:1:{i:0;s:5:"abc12";}
		// yields the vector ["abc12"].
		while (bIsMatch = m.find()) {
			sMatch = m.group();
			// Position of first double quote
			iStartDelim = sMatch.indexOf("\"");
			// Position of closing double quote
			iEndDelim = sMatch.indexOf("\"", iStartDelim + 1);
			// Extracts email address found in pattern
			sMember = sMatch.substring(iStartDelim + 1, iEndDelim);
			// Creates vector with member list (for cases in which we'll have
			// to add and/or remove any of its members)
			if (sMember.length() > 0) {
				vMembers.add(sMember);
			}
		}
		return vMembers;
	}

	/**
	 * Reads both ids and requires each to be non-null and non-negative, but then only writes a
	 * debug line; no table is touched.
	 */
	private void updateGroupContent(Object user) {
		m_oLogger.optiStart("updateGroupContent");
		long lUserId = -1;
		long lGroupId = -1;
		Long groupId = (Long) ReflectUtils.invokeMethod(user, "getGroupId");
		if (null != groupId) {
			lGroupId = groupId.longValue();
			if (lGroupId > -1) {
				Long longObject = (Long) ReflectUtils.invokeMethod(user, "getChildId");
				if (null != longObject) {
					lUserId = longObject.longValue();
					if (lUserId > -1) {
						try {
							m_oLogger.debug("updateGroupContent");
						} catch (Exception e) {
							m_oLogger.error("Error in updateGroupContent", e);
						}
					}
				}
			}
		}
		m_oLogger.optiEnd("updateGroupContent");
	}

	private void deleteUser(Object user) {
		m_oLogger.optiStart("deleteUser");
		try {
			// A null id skips all three deletes silently; a non-Long return would throw
			// ClassCastException, which the catch below logs.
			Long longObject = (Long) ReflectUtils.invokeMethod(user, "getId");
			if (null != longObject) {
				long userId = longObject.longValue();
				// remove the user from the Turba and Horde tables
				executeSQL(DELETE_TURBAOBJECT_USER, new String[] { getUserAccount(userId) });
				executeSQL(DELETE_HORDEUSERS_USER, new String[] { getUserAccount(userId) });
				executeSQL(DELETE_HORDEPREF_FULLNAME, new String[] { getProperMailAddress(userId) });
				m_oLogger.debug("deleteUser");
			}
		} catch (Exception e) {
			m_oLogger.error("Error in deleteUser", e);
		}
		m_oLogger.optiEnd("deleteUser");

	}

	/**
	 * updateUser
	 * 
	 * @param user - Object
	 */
	private void updateUser(Object user) {
		m_oLogger.optiStart("updateUser");
		try {
			String sMail = (String) ReflectUtils.invokeMethod(user, "getEmail");
			Long longObject = (Long) ReflectUtils.invokeMethod(user, "getId");
			String sFirstName = (String) ReflectUtils.invokeMethod(user, "getFirstName");
			String sLastName = (String) ReflectUtils.invokeMethod(user, "getLastName");

			String sLabel = sFirstName + " " + sLastName;
			// Fetched but never used in the statements below.
			Integer iObjectEmail = (Integer) ReflectUtils.invokeMethod(user, "getEmailType");

			if (longObject != null) {
				long userId = longObject.longValue();
				String sPassword = (String) ReflectUtils.invokeMethod(user, "getPassword");
				if ((sPassword == null) || (sPassword.length() <= 0)) {
					// An empty or missing password is replaced by a random one: masking with
					// Long.MAX_VALUE clears the sign bit, so base 36 gives at most 13 digits and
					// no leading minus sign.
					sPassword = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
				} else {
					// A password of the form {...} is Base64-decoded; any other value is stored as
					// given.
					sPassword = getDecryptedPassword(sPassword);
				}
				// test if exists => update Horde user, else insert it
				String sQuery = "SELECT user_uid from horde_users where user_uid='" + getUserAccount(userId) + "';";
				String sRet = returnExecutedQuery(sQuery, null);
				if ((sRet != null) && (sRet.length() > 0)) {
					executeSQL(UPDATE_HORDEUSERS_USER, new String[] { sPassword, getUserAccount(userId) });
				} else {
					executeSQL(INSERT_HORDEUSERS_USER, new String[] { getUserAccount(userId), sPassword });
				}
				// Insert user in Turba (addressbook/contact)
				// Test if exists => insert in turba
				sQuery = "SELECT object_id from turba_objects where object_id='" + getUserAccount(userId) + "';";
				sRet = returnExecutedQuery(sQuery, null);
				if ((sRet != null) && (sRet.length() > 0)) {
					executeSQL(UPDATE_TURBAOBJECT_USER, new String[] { sLabel, sMail, getUserAccount(userId) });
				} else {
					executeSQL(INSERT_TURBAOBJECT_USER, new String[] { getUserAccount(userId), sLabel, sMail });
				}
				// Insert into Horde_prefs
				sQuery = "SELECT pref_uid from horde_prefs where pref_uid='" + getProperMailAddress(userId) + "' and pref_scope='imp' and pref_name='fullname';";
				sRet = returnExecutedQuery(sQuery, null);
				if ((sRet != null) && (sRet.length() > 0)) {
					executeSQL(UPDATE_HORDEPREF_FULLNAME, new String[] { sLabel, getProperMailAddress(userId) });
				} else {
					executeSQL(INSERT_HORDEPREF_FULLNAME, new String[] { getProperMailAddress(userId), sLabel });
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error in updateUser", e);
		}
		m_oLogger.optiEnd("updateUser");
	}

	/**
	 * createUser
	 * 
	 * @param user - Object
	 */
	private void createUser(Object user) {
		m_oLogger.optiStart("createUser");
		try {
			Long longObject = (Long) ReflectUtils.invokeMethod(user, "getId");
			String sFirstName = (String) ReflectUtils.invokeMethod(user, "getFirstName");
			String sLastName = (String) ReflectUtils.invokeMethod(user, "getLastName");
			// A null first or last name is concatenated as the text "null".
			String sLabel = sFirstName + " " + sLastName;
			String sMail = (String) ReflectUtils.invokeMethod(user, "getEmail");
			Integer iObjectEmail = (Integer) ReflectUtils.invokeMethod(user, "getEmailType");

			if (longObject != null) {
				long userId = longObject.longValue();
				String sPassword = (String) ReflectUtils.invokeMethod(user, "getPassword");
				if ((sPassword == null) || (sPassword.length() <= 0)) {
					sPassword = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
				} else {
					sPassword = getDecryptedPassword(sPassword);
				}
				// Insert user in Turba (addressbook/contact)
				executeSQL(INSERT_TURBAOBJECT_USER, new String[] { getUserAccount(userId), sLabel, sMail });
				executeSQL(INSERT_HORDEUSERS_USER, new String[] { getUserAccount(userId), sPassword });
				executeSQL(INSERT_HORDEPREF_FULLNAME, new String[] { getProperMailAddress(userId), sLabel });
			}
		} catch (Exception e) {
			m_oLogger.error("Error in createUser", e);
		}
		m_oLogger.optiEnd("createUser");
	}

	/**
	 * Deletes the group's Turba object only for ids greater than zero; updateGroup, by contrast,
	 * accepts zero.
	 */
	private void deleteGroup(Object user) {
		m_oLogger.optiStart("deleteGroup");
		try {
			Long longObject = (Long) ReflectUtils.invokeMethod(user, "getGroupId");
			if (null != longObject) {
				long userId = longObject.longValue();
				if (userId > 0) {
					String sQuery = "DELETE from turba_objects where object_id='" + getUserAccount(userId) + "';";
					executeSQL(sQuery, null);
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error in deleteGroup", e);
		}
		m_oLogger.optiEnd("deleteGroup");
	}

	private void updateGroup(Object user) {
		m_oLogger.optiStart("updateGroup");
		try {
			Long longObject = (Long) ReflectUtils.invokeMethod(user, "getGroupId");
			m_oLogger.debug("longObject :" + longObject);
			if (null != longObject) {
				long userId = longObject.longValue();
				// Upserts the group's Turba object: an existing row gets the new label as its
				// name, otherwise a full row is inserted.
				if (userId > -1) {
					String sTitle = (String) ReflectUtils.invokeMethod(user, "getLabel");
					String sQuery = "SELECT object_id from turba_objects where object_id='" + getUserAccount(userId) + "';";
					String sRet = returnExecutedQuery(sQuery, null);
					if ((sRet != null) && (sRet.length() > 0)) {
						sQuery = "UPDATE turba_objects set object_name=? where object_id=?;";
						executeSQL(sQuery, new String[] { sTitle, getUserAccount(userId) });
					} else {
						// Positional insert with no column list, so it depends on the table's
						// exact column order and count; the fourth value a:0:{} is the serialized
						// empty member list.
						sQuery = "INSERT INTO turba_objects VALUES(?, '99', 'Group', 'a:0:{}', ?, NULL, '', '', '', '', '',"
								+ " '', '', '', '', '');";
						executeSQL(sQuery, new String[] { getUserAccount(userId), sTitle });
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error in updateGroup", e);
		}
		m_oLogger.optiEnd("updateGroup");
	}

	private void createGroup(Object user) {
		m_oLogger.optiStart("createGroup");
		try {
			long userId = 0;
			Long longObject = (Long) ReflectUtils.invokeMethod(user, "getGroupId");
			m_oLogger.debug("longObject :" + longObject);
			if (null != longObject) {
				userId = longObject.longValue();
				String sTitle = (String) ReflectUtils.invokeMethod(user, "getLabel");
				m_oLogger.debug("Title :" + sTitle);
				m_oLogger.debug("Id :" + userId);
				// Inserts only when a label exists; no existence check is made, so a second call
				// for the same group relies on the database to accept or reject the duplicate.
				if (null != sTitle) {
					String sQuery = "INSERT INTO turba_objects VALUES(?, '99', 'Group', 'a:0:{}', ?, NULL, '', '', '', '', '',"
							+ " '', '', '', '', '');";
					executeSQL(sQuery, new String[] { getUserAccount(userId), sTitle });
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error in createGroup", e);
		}
		m_oLogger.optiEnd("createGroup");
	}

	/**
	 * createGroups
	 * 
	 * Method use to update the groups object stored in array.
	 * 
	 * @param groups - Object[] containing the groups object to save.
	 */
	private void createGroups(Object[] groups) {
		m_oLogger.optiStart("createGroups");
		if ((groups != null) && (groups.length > 0)) {
			for (int i = 0; i < groups.length; i++) {
				// Groups are upserted one by one through updateGroup, so existing groups are
				// renamed rather than duplicated.
				updateGroup(groups[i]);
			}
		}
		m_oLogger.optiEnd("createGroups");
	}

	/**
	 * Looks up java:/webmailDS on every call and returns a new connection, or null when either the
	 * context or the lookup fails; the caller owns the connection and must close it.
	 */
	private Connection getConnection() {
		Connection oCnx = null;
		javax.sql.DataSource oDS;
		Context oCtx = null;
		final String DATASOURCE = "webmailDS";
		try {
			oCtx = new InitialContext();
		} catch (Throwable t) {
			m_oLogger.error("Cannot get a connection to datasource " + DATASOURCE + " : " + t);
		}
		try {
			oDS = (DataSource) oCtx.lookup("java:/" + DATASOURCE);
			oCnx = oDS.getConnection();
		} catch (Throwable t) {
			m_oLogger.error("Cannot get a connection to datasource " + DATASOURCE + " : " + t);
		}
		return oCnx;
	}

	/**
	 * Runs one update with its own connection; params are bound as strings to placeholders 1..n in
	 * array order, and null params means the SQL has no placeholders. Errors are logged and never
	 * thrown, so callers cannot tell whether a write succeeded.
	 */
	private void executeSQL(String sSQL, String[] params) {
		PreparedStatement prstmt = null;
		Connection oCnx = null;
		try {
			oCnx = getConnection();
		} catch (Throwable t) {
			oCnx = null;
			m_oLogger.error("Error getting connection : " + t);
		}
		if (oCnx != null) {
			try {
				prstmt = oCnx.prepareStatement(sSQL);
				prstmt.clearParameters();
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						prstmt.setString(i + 1, params[i]);
					}
				}
				prstmt.executeUpdate();
				prstmt.close();
				m_oLogger.debug("SQL done : " + sSQL);
			} catch (SQLException e) {
				m_oLogger.error("Error in execute SQL " + sSQL + " : " + e);
				try {
					// A rollback is attempted after a failed statement; if it fails, that error is
					// logged too.
					oCnx.rollback();
				} catch (SQLException e2) {
					m_oLogger.error("Error in rollback : " + e2);
				}
			}
			try {
				// Closed on both the success and the SQLException path, so each call ends without
				// holding a connection.
				oCnx.close();
			} catch (SQLException e) {
				m_oLogger.error("Error in close : " + e);
			}
		} // Fi Connection exists
	}

	/**
	 * Like executeSQL but for a SELECT: returns column 1 of the first row only, or null when there
	 * is no row, no connection or an SQLException.
	 */
	private String returnExecutedQuery(String sSQL, String[] params) {
		String sRet = null;
		ResultSet oRs;
		PreparedStatement prstmt = null;
		Connection oCnx = null;

		try {
			oCnx = getConnection();
		} catch (Throwable t) {
			oCnx = null;
			m_oLogger.error("Error getting connection : " + t);
		}
		if (oCnx != null) {
			try {
				prstmt = oCnx.prepareStatement(sSQL);
				prstmt.clearParameters();
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						prstmt.setString(i + 1, params[i]);
					}
				}
				oRs = prstmt.executeQuery();
				if (oRs.next()) {
					sRet = oRs.getString(1);
				}
				oRs.close();
				prstmt.close();
				m_oLogger.debug("SQL done : " + sSQL);
			} catch (SQLException e) {
				m_oLogger.error("Error in execute SQL " + sSQL + " : " + e);
				try {
					oCnx.rollback();
				} catch (SQLException e2) {
					m_oLogger.error("Error in rollback : " + e2);
				}
			}
			try {
				oCnx.close();
			} catch (SQLException e) {
				m_oLogger.error("Error in close : " + e);
			}
		} // Fi Connection exists
		return sRet;
	}

	/**
	 * getDecryptedPassword
	 * 
	 * Get the cleartext password from b64 string
	 * 
	 * @param sEncPassword - String containing the encoded password
	 * @return String containing the decoded password
	 */
	private String getDecryptedPassword(String sEncPassword) {
		// decode when the password is wrapped in braces
		int idx0 = sEncPassword.indexOf('{');
		int idx1 = sEncPassword.lastIndexOf('}');
		// Decodes only when '{' is the first char and '}' the last. Example: "{abc}" decodes
		// "abc", while "x{abc}" and "{abc" are returned unchanged. The argument must be non-null;
		// callers check that first.
		if ((idx0 == 0) && (idx1 == (sEncPassword.length() - 1))) {
			sEncPassword = new B64().decode(sEncPassword.substring(idx0 + 1, idx1));
		}
		return sEncPassword;
	}

	/**
	 * Returns false only if an exception escapes updateUser; since updateUser logs its own errors,
	 * one failing user does not stop the rest.
	 */
	private boolean createUsers(Object[] users) {
		boolean boReturn = true;
		m_oLogger.optiStart("createUsers");
		if (users != null) {
			Object user = null;
			for (int i = 0; i < users.length; i++) {
				try {
					user = users[i];
					updateUser(user);
				} catch (Exception e) {
					m_oLogger.error("Error in createUsers", e);
					boReturn = false;
				}
			}
		}
		m_oLogger.optiEnd("createUsers");
		return boReturn;
	}

	// Methods for config parameters **********************************************

	protected SysparamsManager getSysparamsManager() {
		if (m_oSysparamsManager == null) {
			try {
				SysparamsManagerHome oSysparamsManagerHome = null;
				// The home is looked up by its class name; a null home leaves the manager null,
				// and callers then fall into their Throwable handlers.
				oSysparamsManagerHome = (SysparamsManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome", SysparamsManagerHome.class);
				if (oSysparamsManagerHome != null) {
					m_oSysparamsManager = oSysparamsManagerHome.create();
				}
			} catch (Exception e) {
				m_oLogger.error("Couldn't create SysparamsManager : " + e.toString());
			}
		}
		return m_oSysparamsManager;
	}

	private DomainValue getCurrentDomain() {
		DomainValue oDomainValue = null;
		m_oUserManager = getUserManager();
		try {
			if (m_oUserManager != null) {
				// The query string embeds the fixed domain id. The result is null when the manager
				// cannot be obtained or the call fails.
				oDomainValue = m_oUserManager.getDomainId("domainid=" + m_lDomainId);
			}
		} catch (Exception e) {
			m_oLogger.error("Error in getCurrentDomain() : " + e.toString());
		}
		return oDomainValue;
	}

	protected UserManager getUserManager() {
		if (m_oUserManager == null) {
			try {
				UserManagerHome oUserManagerHome = null;
				// Unlike the system-parameter manager, this home is found through the
				// java:comp/env/ejb/UserManager reference.
				oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
				if (oUserManagerHome != null) {
					m_oUserManager = oUserManagerHome.create();
				}
			} catch (Exception e) {
				m_oLogger.error("Couldn't create UserManager : " + e.toString());
			}
		}
		return m_oUserManager;
	}

	/**
	 * Gives "<alias>_<id>" when USE_PREFIXE_FOR_ACCOUNT is true for the webmail app, otherwise
	 * just the id. Example: alias abc and id 42 give abc_42; with the flag off or unreadable, the
	 * result is 42.
	 */
	private String getUserAccount(long lUserId) {
		String sRet = "";
		boolean bWithOffset = getSysParamAsBoolean("USE_PREFIXE_FOR_ACCOUNT", "webmail");
		if (bWithOffset) {
			DomainValue oDomainValue = getCurrentDomain();
			// When getCurrentDomain returns null, this throws NullPointerException, which reaches
			// the calling action's catch.
			sRet = oDomainValue.getAlias() + "_";
		}
		sRet = sRet + lUserId;
		return sRet;
	}

	/**
	 * Appends "@" and the maildomain parameter of the cybeo2 app to the webmail account. Example:
	 * account abc_42 and maildomain value d give abc_42@d. On an exception it returns whatever was
	 * appended before the failure, possibly an empty string.
	 */
	private String getProperMailAddress(long lUserId) {
		StringBuffer sbMail = new StringBuffer("");
		try {
			sbMail.append(getWebmailAccount(lUserId));
			sbMail.append("@").append(getSysParam("maildomain", "cybeo2"));
		} catch (Exception e) {
			m_oLogger.error("Couldn't determine proper mail address: " + e.toString());
		}
		return sbMail.toString();
	}

	/**
	 * Builds the same string as getUserAccount, with a StringBuffer instead of concatenation.
	 */
	private String getWebmailAccount(long lUserId) {
		StringBuffer sRet = new StringBuffer("");
		boolean bWithOffset = getSysParamAsBoolean("USE_PREFIXE_FOR_ACCOUNT", "webmail");
		if (bWithOffset) {
			DomainValue oDomainValue = getCurrentDomain();
			sRet.append(oDomainValue.getAlias()).append("_");
		}
		sRet.append(lUserId);
		return sRet.toString();
	}

	private String getEncodedURLString(String sURL) {
		String sRet = "";
		try {
			// Form-encodes using ISO-8859-1, so a space becomes '+'; if the charset is
			// unsupported, the raw string is returned.
			sRet = URLEncoder.encode(sURL, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			sRet = sURL;
			m_oLogger.error("Exception in getEncodedURLString() : " + e);
		}
		return sRet;
	}

	/**
	 * @param sParamName - String
	 * @param sAppId - String
	 * @return String
	 */
	private String getSysParam(String sParamName, String sAppId) {
		String sRet = "";
		m_oSysparamsManager = getSysparamsManager();
		try {
			// Returns "" when the manager is null or the lookup throws.
			sRet = m_oSysparamsManager.getParameter(sParamName, new Long(m_lDomainId), sAppId);
		} catch (Throwable e) {
			m_oLogger.error("Couldn't getSysParam : " + e.toString());
		}
		return sRet;
	}

	/**
	 * @param sParamName - String
	 * @param sAppId - String
	 * @return boolean
	 */
	private boolean getSysParamAsBoolean(String sParamName, String sAppId) {
		boolean boRet = false;
		m_oSysparamsManager = getSysparamsManager();
		try {
			// Returns false on any failure, which getUserAccount and getWebmailAccount read as "no
			// alias prefix".
			boRet = m_oSysparamsManager.getParameterAsBoolean(sParamName, new Long(m_lDomainId), sAppId);
		} catch (Throwable e) {
			m_oLogger.error("Couldn't getSysParamAsBoolean : " + e.toString());
		}
		return boRet;
	}

	// End methods for config parameters *******************************************

}
