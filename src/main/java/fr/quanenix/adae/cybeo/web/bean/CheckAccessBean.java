package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Bean of security check 
 */
public class CheckAccessBean implements Serializable {
	/**
	 * Name of corresponding object in session
	 */
	public final static String SESSION_OBJECT_NAME = "checkAccessBean";	
	
	private String m_sDomainName = null;
	
	private long m_lDomainId;
	
	private Locale m_oLocale = null;
	
	private transient PageContext m_oPageContext = null;
	
	/**
	 * Transient fields are null after the session is deserialized and stay null until initialize
	 * is called again.
	 */
	private transient HttpServletRequest m_oRequest = null;

	private transient HttpServletResponse m_oResponse = null;
	
	private transient HttpSession m_oSession = null; 
	
	/**
	 * Ref for EJB SessionBean Home Interface
	 */
	private transient SecurityManagerHome m_oSecurityManagerHome_ = null;
	
	private transient ContentManagerHome m_oContentManagerHome_ = null;
	
	/**
	 * Object of logger
	 */
	private static transient Logger m_oLogger = null;
	
	private boolean m_bUserLogged = false;
	
	private boolean m_bAdminLogged = false;
		
	/**
	 * Class empty constructor   
	 *
	 */
	public  CheckAccessBean () {
		super();
		// The Class object is looked up once and kept in a static field. The logger is static, so
		// each new bean replaces the shared instance.
		m_oLogger = new Logger(classCheckAccessBean==null? classCheckAccessBean=classForName("fr.quanenix.adae.cybeo.web.bean.CheckAccessBean") : classCheckAccessBean);
	}


	
	/**
	 * Initialisation du bean à partir du contexte de la page
	 */
	public void initialize (
			final PageContext oPageContext_) 
			throws Exception {
		// This must run before any method that uses the request, response or session fields.
		m_oPageContext = oPageContext_;
		
		m_oRequest = (HttpServletRequest) m_oPageContext.getRequest();
		m_oResponse = (HttpServletResponse) m_oPageContext.getResponse();
		m_oSession = m_oPageContext.getSession(); 
	}

	
	
	
	
	/**
	 * Getter to EJB SessionBean Home Interface
	 * @return SecurityManagerHome SecurityManager EJB Home instance
	 * @throws Exception  
	 */
	private SecurityManagerHome getSecurityManagerHome()  throws Exception {
		// The home is looked up once per bean and then reused. It is transient, so a deserialized
		// bean repeats the lookup.
		if (m_oSecurityManagerHome_==null) {
			m_oSecurityManagerHome_= 
				(SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager",classSecurityManagerHome==null? classSecurityManagerHome=classForName("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome") : classSecurityManagerHome);
		}
		return m_oSecurityManagerHome_;
	}

	private ContentManagerHome getContentManagerHome() throws Exception {
		if (m_oContentManagerHome_==null) {
			m_oContentManagerHome_= (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager",classContentManagerHome==null? classContentManagerHome=classForName("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome") : classContentManagerHome);
		}
		return m_oContentManagerHome_;		
	}
	
	
	/**
	 * Indique si l'utilisateur a un rôle de stagiaire dans le domaine
	 * 
	 * 
	 * @param lUserId
	 * @param lDomainId
	 * @return true si stagiaire
	 * @throws Exception 
	 */
	public boolean isTrainee(long lUserId, long lDomainId) throws Exception {
		boolean isTrainne = false;
		
		// Each call creates a new session bean. When create returns null, the method returns false
		// without querying.
		SecurityManager oSecurityManager = getSecurityManagerHome().create();
		RoleValue oRoleValue = null;

		if (oSecurityManager != null) {
		
			
			// recuperation des RoleUser de l'utilisateur
			RoleUserValue[] oRoleUsers = oSecurityManager.getRoleUsers("userid = " + lUserId + " AND domainid = " + lDomainId);
		
			if (oRoleUsers != null && oRoleUsers.length > 0) {
				// recuperation de la liste des Roles lies aux RoleUsers
				for (int iRoleNo = 0; iRoleNo < oRoleUsers.length; iRoleNo++) {
					oRoleValue = oSecurityManager.getRole(new Long(oRoleUsers[iRoleNo].getRoleId()));
					if (oRoleValue != null) {
						// Type 4 marks a trainee role. Rows whose role is null are skipped, and
						// the loop stops at the first match.
						if (oRoleValue.getType() == ConstantsFoundation.ROLE_TRAINEE) { // TRAINEE
							isTrainne = true;
							break;							
						}
					}
				}
			}
		}
		
		return isTrainne;
	}
	

	/**
	 * Indique si l'utilisateur a un rôle de tuteur dans le domaine
	 * 
	 * 
	 * 
	 * @param lUserId
	 * @param lDomainId
	 * @return true si tuteur
	 * @throws Exception 
	 */	
	public boolean isTutor(long lUserId, long lDomainId) throws Exception {
		boolean isTutor = false;

		SecurityManager oSecurityManager = getSecurityManagerHome().create();
		RoleValue oRoleValue = null;
		
		if (oSecurityManager != null) {
			
			
			// recuperation des RoleUser de l'utilisateur
			RoleUserValue[] oRoleUsers = oSecurityManager.getRoleUsers("userid = " + lUserId + " AND domainid = " + lDomainId);
		
			if (oRoleUsers != null && oRoleUsers.length > 0) {
				
				// recuperation de la liste des Roles lies aux RoleUsers
				for (int iRoleNo = 0; iRoleNo < oRoleUsers.length; iRoleNo++) {
					oRoleValue = oSecurityManager.getRole(new Long(oRoleUsers[iRoleNo].getRoleId()));
					if (oRoleValue != null) {
						// Type 2 marks a tutor role. The loop stops at the first match.
						if (oRoleValue.getType() == ConstantsFoundation.ROLE_TUTOR) { // TUTOR
							isTutor = true;
							break;							
						}
					}
				}
			}
		}
		
		return isTutor;
	}

	
	/**
	 * Indique si l'utilisateur a un rôle de producteur dans le domaine
	 * 
	 * 
	 * @param lUserId
	 * @param lDomainId
	 * @return true si producteur
	 * @throws Exception 
	 */
	public boolean isProducer(long lUserId, long lDomainId) throws Exception {
		boolean isProducer = false;
		
		RoleValue oRoleValue = null;
		
		SecurityManager oSecurityManager = getSecurityManagerHome().create();
		
		if (oSecurityManager != null) {
			
			
			// recuperation des RoleUser de l'utilisateur
			RoleUserValue[] oRoleUsers = oSecurityManager.getRoleUsers("userid = " + lUserId + " AND domainid = " + lDomainId);
		
			if (oRoleUsers != null && oRoleUsers.length > 0) {
				
				// recuperation de la liste des Roles lies aux RoleUsers
				for (int iRoleNo = 0; iRoleNo < oRoleUsers.length; iRoleNo++) {
					oRoleValue = oSecurityManager.getRole(new Long(oRoleUsers[iRoleNo].getRoleId()));
					if (oRoleValue != null) {
						// Type 3 marks a producer role. The loop stops at the first match.
						if (oRoleValue.getType() == ConstantsFoundation.ROLE_PRODUCER) { // PRODUCER
							isProducer = true;
							break;							
						}
					}
				}
			}
		}
		
		return isProducer;
	}

	
	/**
	 * Construit la condition "(roleid = x or roleid = y ...)" pour les rôles donnés
	 * 
	 * 
	 * @param oRoleUserValue
	 * @return sRole
	 * @throws Exception 
	 */
	public String getRoleString(RoleUserValue[] oRoleUserValue) throws Exception {
		String sRole = null;
		
		RoleValue oRoleValue = null;
		
		// A null array returns null. A null manager returns the unfinished string "(".
		if (oRoleUserValue != null) {
			
			sRole = "(";
			
			// recuperation de la liste des Roles lies aux RoleUsers
			SecurityManager oSecurityManager = getSecurityManagerHome().create();
			if (oSecurityManager != null) {
				for (int iRoleNo = 0; iRoleNo < oRoleUserValue.length; iRoleNo++) {
					oRoleValue = oSecurityManager.getRole(new Long(oRoleUserValue[iRoleNo].getRoleId()));
					
					// Example: role ids 5 and 7 give "(roleid = 5 or roleid = 7)". An empty array
					// leaves no " or", so lastIndexOf returns -1 and substring throws.
					sRole += "roleid = " + oRoleUserValue[iRoleNo].getRoleId() + " or ";
				}
				sRole = sRole.substring(0, sRole.lastIndexOf(" or"));
				sRole += ")";
			}
		}
		
		return sRole;
	}
	
	/**
	 * Returns 0 when there are no children, when the manager is null, or when any exception
	 * occurs. Exceptions are swallowed here, not thrown.
	 */
	public int getCAChildCount( long caid, long userid, int usertype )
	{
		int iCount = 0;
		try
		{
			ContentManager oContentManager = getContentManagerHome().create();
			if( oContentManager != null )
			{
				ContentObjectAbs[] oOjbs = oContentManager.getChildren( caid, userid, usertype );
				// A null or empty child array both count as 0.
				if( oOjbs != null && oOjbs.length > 0 )
					iCount = oOjbs.length;
			}
		}
		catch( Exception e )
		{
			iCount = 0;
		}
		
		return iCount;
	}
	
	
	/**
	 * Retourne les CAs autorisées pour l'utilisateur
	 * 
	 * 
	 * 
	 * @param lUserId
	 * @param lRoleId Role de l'utilisateur
	 * @param lDomainId
	 * @return oCAs CA autorisées
	 * @throws Exception 
	 */
	public ContentAggregationsObject[] getAllowedCAs(long lUserId, long lRoleId, long lDomainId) throws Exception {
		ContentAggregationsObject[] oCAs = null;
		SecurityRuleValue[] aoRules = null;
		Date dCurrentDate = new Date();
		
		// Only rules whose start and end dates enclose the current time in milliseconds are kept,
		// and both bounds are inclusive. Subject type 2 and content type 1 select CA rules.
		String sScurityWhere = ("subjectid = " + lUserId 	+
								" AND subjecttype = " + 2 	+	
								" AND contenttype = " + 1 +
								" AND roleid=" + lRoleId +
								" AND domainid = " + lDomainId +
								" AND startdate <= " + dCurrentDate.getTime() +
								" AND enddate >= " + dCurrentDate.getTime()); 
		
		SecurityManager oSecurityManager = getSecurityManagerHome().create();
		ContentManager oContentManager = getContentManagerHome().create();
		
		if (oSecurityManager != null && oContentManager != null) {
			
			// recuperation des SecurityRules de type CA de l'utilisateur
			
			aoRules = oSecurityManager.getSecurityRules(sScurityWhere);
	
			// The result is null when no rule matches or either manager is null.
			if (aoRules != null && aoRules.length > 0) {
				
				// recuperation de la liste des CAs autorises.
				SecurityRuleValue oRule = null;
				ContentAggregationsObject oCA = null;
				long lCAid;
				
				// The array is sized to the number of rules. A null rule leaves 0 in its slot, and
				// that 0 is still passed to getCAs.
				long[] aCAid = new long[aoRules.length];
				
				for (int i = 0; i < aoRules.length; i++) {
					oRule = aoRules[i];
					if (oRule != null) {
						lCAid = oRule.getContentId();
						aCAid[i] = lCAid;
					}
				}
				oCAs = oContentManager.getCAs(aCAid);
			}
		}
		
		return oCAs;
	}

	/**
	 * Indique si la CA est autorisée pour l'utilisateur
	 * @param lUserId
	 * @param lRoleId
	 * @param lDomainId
	 * @param lCAid
	 * @return boolean
	 * @throws Exception 
	 */
	public boolean isAllowedCA(long lUserId, long lRoleId, long lDomainId, long lCAid) throws Exception {
		boolean boResult = false;
		
		SecurityRuleValue[] aoRules = null;
		Date dCurrentDate = new Date();
		
		// This uses the same filter as getAllowedCAs, narrowed to one contentid. Any single
		// matching rule grants access.
		String sScurityWhere = ("subjectid = " + lUserId 	+
								" AND subjecttype = " + 2 	+	
								" AND contenttype = " + 1 +
								" AND contentid = " + lCAid +
								" AND roleid=" + lRoleId +
								" AND domainid = " + lDomainId +
								" AND startdate <= " + dCurrentDate.getTime() +
								" AND enddate >= " + dCurrentDate.getTime()); 
		
		SecurityManager oSecurityManager = getSecurityManagerHome().create();
		
		if (oSecurityManager != null) {
			
			// recuperation des SecurityRules de l'utilisateur
			aoRules = oSecurityManager.getSecurityRules(sScurityWhere);
			
			if (aoRules != null && aoRules.length > 0) {
				boResult = true;
			} 
		}
		
		return boResult;
	}

	
	/**
	 * Retourne les SCOs autorisées pour l'utilisateur
	 * 
	 * 
	 * 
	 * @param lUserId
	 * @param oRoleUserValue Roles de l'utilisateur
	 * @param lDomainId
	 * @return oSCOs SCO autorisées
	 * @throws Exception 
	 */
	public ContentObjectsObject[] getAllowedSCOs(long lUserId, RoleUserValue[] oRoleUserValue, long lDomainId) throws Exception {
		ContentObjectsObject[] oSCOs = null;
		SecurityRuleValue[] aoRules = null;
		Date dCurrentDate = new Date();
		
		// Content type 2 selects SCO rules. getRoleString supplies the parenthesised roleid
		// alternatives.
		String sScurityWhere = ("subjectid = " + lUserId 	+
								" AND subjecttype = " + 2 	+	
								" AND contenttype = " + 2 +
								" AND " + getRoleString(oRoleUserValue) + // roleid
								" AND domainid = " + lDomainId +
								" AND startdate <= " + dCurrentDate.getTime() +
								" AND enddate >= " + dCurrentDate.getTime()); 
		
		SecurityManager oSecurityManager = getSecurityManagerHome().create();
		
		if (oSecurityManager != null) {
			
			// recuperation des SecurityRules de type SCO de l'utilisateur
			aoRules = oSecurityManager.getSecurityRules(sScurityWhere);
			
			if (aoRules != null && aoRules.length > 0) {
				
				// recuperation de la liste des SCOs autorisees.
				oSCOs = new ContentObjectsObject[aoRules.length];
				SecurityRuleValue oRule = null;
				ContentObjectsObject oSCO = null;
				long lSCOid;
				
				for (int i = 0; i < aoRules.length; i++) {
					oRule = aoRules[i];
					if (oRule != null) {
						lSCOid = oRule.getContentId();
						// A content manager is created for each rule inside the loop.
						ContentManager oContentManager = getContentManagerHome().create();
						if (oContentManager != null) {
							oSCO = oContentManager.getSCO(lSCOid);
							oSCOs[i] = oSCO;
						}
					}
				}
			} 
		}
		
		return oSCOs;
	}
	
	static Class classCheckAccessBean;
	
	static Class classSecurityManagerHome;
	
	static Class classContentManagerHome;
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError, with the original exception kept as the
	 * cause.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	



}
