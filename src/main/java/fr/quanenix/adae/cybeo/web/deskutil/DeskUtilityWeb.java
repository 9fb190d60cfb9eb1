/*
 * Gives web desk pages the user's roles, the current domain, webmail addresses and the content
 * aggregations they may use. It gets these by querying security, user and group manager beans with
 * condition strings built from the current user and domain. The constructor reads the current role
 * from the session attribute "currentrole". getRolesForUser, getRole, getCurrentDomain,
 * getDecryptedPassword and getAllowedContent log any failure and return a default (null, an empty
 * string or an array) instead of throwing.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.session.deskutil.DeskUtilitySessionMgr;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Base des utilitaires des bureaux web : roles de l'utilisateur, domaine courant, adresses de
 * webmail et contenus autorises.
 */
public class DeskUtilityWeb extends DeskUtilitySessionMgr implements Serializable
{
	/**
	 * Null until getSecurityManager first runs. Being transient, it is not serialized and is
	 * created again on demand after deserialization.
	 */
	protected transient SecurityManager m_oSecurityManager = null;

	/**
	 * Role courant choisi a la connexion (attribut de session "currentrole" pose par LoginAction)
	 */
	protected long m_lCurrentRoleId = -1;

	public DeskUtilityWeb(HttpSession oHttpSession)
	{
		super(oHttpSession);
		if (m_oHttpSession != null)
		{
			Object oRole = m_oHttpSession.getAttribute("currentrole");
			if (oRole != null)
			{
				try {
					// The attribute is parsed from its string form, so a Long or a numeric String
					// both work, and the id also becomes the current user role id. A non-numeric
					// value is logged and leaves m_lCurrentRoleId at -1.
					m_lCurrentRoleId = Long.parseLong(oRole.toString());
					m_lCurrentUserRoleId = m_lCurrentRoleId;
				} catch (NumberFormatException ex) {
					m_oLogger.error("Invalid current role : " + oRole);
				}
			}
		}
	}

	/**
	 * Identifiants des roles de l'utilisateur dans le domaine courant
	 */
	public long[] getRolesForUser(long lUserId)
	{
		long[] aRolesId = null;
		try {
			// getSecurityManager reuses the existing bean or creates one. If creation failed it
			// returns null, the call below throws, and null is returned.
			m_oSecurityManager = getSecurityManager();
			// The condition restricts roles to the current domain. For example, user 42 in domain
			// 3 gives "userid = 42 AND domainid = 3".
			aRolesId = m_oSecurityManager.getRoleUsersId("userid = " + lUserId + " AND domainid = " + m_lDomainId);
		} catch (Exception ex) {
			m_oLogger.error("Error in getRolesForUser() : ", ex);
		}
		return aRolesId;
	}

	public RoleValue getRole(long lRoleId)
	{
		RoleValue oRoleValue = null;
		try {
			m_oSecurityManager = getSecurityManager();
			oRoleValue = m_oSecurityManager.getRole(new Long(lRoleId));
		} catch (Exception ex) {
			m_oLogger.error("Error in getRole() : ", ex);
		}
		return oRoleValue;
	}

	public DomainValue getCurrentDomain()
	{
		DomainValue oDomainValue = null;
		try {
			m_oUserManager = getUserManager();
			oDomainValue = m_oUserManager.getDomainId("domainid=" + m_lDomainId);
		} catch (Exception ex) {
			m_oLogger.error("Error in getCurrentDomain() : ", ex);
		}
		return oDomainValue;
	}

	/**
	 * Compte de webmail de l'utilisateur : son id, prefixe de l'alias du domaine si le parametre
	 * USE_PREFIXE_FOR_ACCOUNT (webmail) est actif
	 */
	public String getWebmailAccount(long lUserId)
	{
		StringBuffer sbAccount = new StringBuffer();
		// With the parameter on and domain alias "abc", user 42 gets "abc_42". With the parameter
		// off, or when the domain can't be read, the account is just "42".
		if (getSysParamAsBoolean("USE_PREFIXE_FOR_ACCOUNT", "webmail")) {
			DomainValue oDomainValue = getCurrentDomain();
			if (oDomainValue != null)
				sbAccount.append(oDomainValue.getAlias()).append("_");
		}
		sbAccount.append(lUserId);
		return sbAccount.toString();
	}

	/**
	 * Adresse de messagerie de la plate-forme : compte@maildomain, encodee pour un URL si demande
	 */
	public String getProperMailAddress(long lUserId, boolean boForURL)
	{
		// The domain part comes from system parameter "maildomain" in group "cybeo2", so the
		// result reads like "abc_42@" followed by that value.
		String sMail = getWebmailAccount(lUserId) + "@" + getSysParam("maildomain", "cybeo2");
		return boForURL ? getEncodedURLString(sMail) : sMail;
	}

	public String getDecryptedPassword(String sEncryptedPassword)
	{
		String sPassword = "";
		try {
			m_oUserManager = getUserManager();
			sPassword = m_oUserManager.getDecryptedPassword(sEncryptedPassword);
		} catch (Exception ex) {
			m_oLogger.error("Error in getDecryptedPassword() : ", ex);
		}
		return sPassword;
	}

	/**
	 * CA que l'utilisateur courant peut traiter avec ce role : regles de securite sur CA
	 * (sujet utilisateur ou l'un de ses groupes, contenu CA) en cours de validite
	 */
	public ContentAggregationsObject[] getAllowedContent(long lRoleId)
	{
		// The two vectors run in parallel. vCAs holds the result in rule order and vCAIds the ids
		// already added, so a CA granted by several rules (for instance to the user and to one of
		// their groups) appears only once.
		Vector vCAs = new Vector();
		Vector vCAIds = new Vector();
		// One timestamp serves both bounds, so a rule counts only if it starts at or before now
		// and ends at or after now.
		long lNow = new Date().getTime();
		try {
			// sujets : l'utilisateur (type 2) et ses groupes (type 1)
			StringBuffer sbSubjects = new StringBuffer("(subjectid = ").append(m_lCurrentUserId).append(" AND subjecttype = 2)");
			m_oGroupManager = getGroupManager();
			// Groups are found through membership rows in which the user is the child of type 2.
			// Each group then adds its own subject clause of type 1.
			GroupContentValue[] aoGroups = m_oGroupManager.getGroupContents("childid=" + m_lCurrentUserId + " AND childtype=2 AND domainid=" + m_lDomainId);
			for (int i = 0; aoGroups != null && i < aoGroups.length; i++)
				sbSubjects.append(" OR (subjectid = ").append(aoGroups[i].getGroupId()).append(" AND subjecttype = 1)");
			m_oSecurityManager = getSecurityManager();
			// For user 42 in group 7, with role 5 and domain 3, the condition reads "((subjectid =
			// 42 AND subjecttype = 2) OR (subjectid = 7 AND subjecttype = 1)) AND contenttype = 1
			// AND roleid = 5 AND domainid = 3", followed by the two date bounds.
			SecurityRuleValue[] aoRules = m_oSecurityManager.getSecurityRules(
				"(" + sbSubjects + ") AND contenttype = 1 AND roleid = " + lRoleId
				+ " AND domainid = " + m_lDomainId + " AND startdateinmilli <= " + lNow + " AND enddateinmilli >= " + lNow);
			for (int i = 0; aoRules != null && i < aoRules.length; i++) {
				ContentAggregationsObject oCA = getCA(aoRules[i].getContentId());
				// Rules whose CA can't be loaded are skipped rather than failing the whole list.
				if (oCA != null && !vCAIds.contains(new Long(aoRules[i].getContentId()))) {
					vCAs.add(oCA);
					vCAIds.add(new Long(aoRules[i].getContentId()));
				}
			}
		} catch (Exception ex) {
			// After a failure, the CAs gathered before the error are still returned.
			m_oLogger.error("Error in getAllowedContent() : ", ex);
		}
		return (ContentAggregationsObject[]) vCAs.toArray(new ContentAggregationsObject[vCAs.size()]);
	}

	protected SecurityManager getSecurityManager()
	{
		if (m_oSecurityManager == null) {
			try {
				// A null home leaves the manager null. Any Throwable, errors included, is logged
				// with its message only and null is returned, so callers reach their own catch
				// when they use the result.
				SecurityManagerHome oHome = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);
				if (oHome != null)
					m_oSecurityManager = oHome.create();
			} catch (Throwable ex) {
				m_oLogger.error("Couldn't create SecurityManager : " + ex.toString());
			}
		}
		return m_oSecurityManager;
	}
}
