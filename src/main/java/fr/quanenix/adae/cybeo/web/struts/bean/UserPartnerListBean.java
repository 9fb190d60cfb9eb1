/*
 * Struts form bean for choosing which active users of a domain belong to a partner, backed by
 * three EJB session references that the constructor creates through loadHomes. getRecords lists
 * the domain's users and, as a side effect, fills the key list that getAllKeys returns, so
 * getAllKeys gives null until getRecords has found users. getAssociatedUsers returns the user ids
 * already linked to a partner, as strings that can be compared with the "userid" values. The
 * isAction predicates test the submitted button value, and reset clears only the four
 * request-bound fields, keeping the EJB references and the key list between requests.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/***
 * Conserve les identifiants des utilisateurs selectionnez
 */
public class UserPartnerListBean extends ActionForm {
	/** Logger */
	private static transient Logger m_oLogger = new Logger( UserPartnerListBean.class );
	
	/**
	 * Request-bound fields filled by Struts; selecteditems carries the ids of the checked users.
	 */
	private String samepage;
	private String submitaction;
	private String[] selecteditems;
	private String action;

	/** Interface Home SubscriptionManager */
	private SubscriptionManagerHome m_oSubscriptionManagerHome = null;

	/** Interface Remote SubscriptionManager */
	private SubscriptionManager m_oSubscriptionManager = null;

	/** Interface Home UserSubscriptionManager */
	private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;

	/** Interface Remote UserSubscriptionManager */
	private UserSubscriptionManager m_oUserSubscriptionManager = null;

	/** Interface Home SecurityManager */
	private SecurityManagerHome m_oSecurityManagerHome = null;

	/** Interface Remote SecurityManager */
	private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

	/** Conseve toutes les clefs ds utilisateurs. */
	private String[] m_asAllKeys;

	/**
	 * Lookup failures are only logged, so a bean whose homes failed to load still builds, with
	 * null references.
	 */
	public UserPartnerListBean() {
		loadHomes();
	}

	public String getSubmitaction() {
		return submitaction;
	}

	public void setSubmitaction( String p_sSubmitAction ) {
		submitaction = p_sSubmitAction;
	}

	public String[] getSelecteditems() {
		return selecteditems;
	}

	public void setSelecteditems( String[] p_asSelecteditems ) {
		selecteditems = p_asSelecteditems;
	}

	public String getSamepage() {
		return samepage;
	}

	public void setSamepage( String p_sSamepage ) {
		samepage = p_sSamepage;
	}

	public String getAction() {
		return action;
	}

	public void setAction( String p_sAction ) {
		action = p_sAction;
	}

	public boolean isActionAccept() {
		return submitaction != null && submitaction.equals( "accept" );
	}

	public boolean isActionCancel() {
		return submitaction != null && submitaction.equals( "cancel" );
	}

	public boolean isActionPaginator() {
		return submitaction != null && submitaction.equals( "paginator" );
	}

	public boolean isActionViewAll() {
		return submitaction != null && submitaction.equals( "viewall" );
	}

	/***
	 * Obtient les EJB Homes necessaires.
	 * 
	 * @return True si etat valide
	 */
	public boolean loadHomes() {
		// Stays false if any lookup or create throws; references assigned before the failure stay
		// set, e.g. a failing UserSubscriptionManager lookup leaves m_oSubscriptionManager set and
		// m_oSecurityManager null.
		boolean bReturn = false;
		try {
			m_oSubscriptionManagerHome = ( SubscriptionManagerHome ) EJBUtils
					.getHome( "java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class );
			m_oSubscriptionManager = m_oSubscriptionManagerHome.create();

			m_oUserSubscriptionManagerHome = ( UserSubscriptionManagerHome ) EJBUtils
					.getHome( "java:comp/env/ejb/UserSubscriptionManager",
							UserSubscriptionManagerHome.class );
			m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create();

			m_oSecurityManagerHome = ( SecurityManagerHome ) EJBUtils
					.getHome( "java:comp/env/ejb/SecurityManager", SecurityManagerHome.class );
			m_oSecurityManager = m_oSecurityManagerHome.create();

			bReturn = true;
		}
		catch ( Exception e ) {
			m_oLogger.error( "error loading homes", e );
		}
		return bReturn;
	}

	/***
	 * Obtient les utilisateurs actifs ds partenaies
	 * @param p_lDomainId identifiant du domaine
	 * @return les utilisateurs recherches.
	 */
	public Hashtable[] getRecords( long p_lDomainId ) {
		// Null is returned when the security manager is missing, the role has no users, or the
		// remote call fails.
		Hashtable[] aoReturn = null;
		if ( m_oSecurityManager != null ) {
			try {
				// on récupère les utilisateurs du role 6 pour le domaine
				UserValue[] aoUsers = m_oSecurityManager.getRoleUsers( 6L, 
						p_lDomainId, null );
				if ( aoUsers != null && aoUsers.length > 0 ) {
					// Both arrays are sized to every role user, and an inactive user leaves a null
					// slot at its own index in each, so the indexes stay aligned: with three users
					// and the second inactive, the result is [table, null, table].
					aoReturn = new Hashtable[ aoUsers.length ];
					// m_asAllKeys is replaced only when users are found; otherwise it keeps the
					// keys from an earlier call.
					m_asAllKeys = new String[ aoUsers.length ];
					Hashtable oTable = null;
					for ( int iCount = 0; iCount < aoUsers.length; iCount++ ) {
						// garder que les utilisateurs actifs
						if ( aoUsers[ iCount ].getActif() == ConstantsFoundation.USER_ACTIVE ) {
							m_asAllKeys[ iCount ] = String.valueOf( aoUsers[ iCount ].getId() );
							oTable = new Hashtable();
							// Each table holds "userid", "name" and "email"; the id is a string so
							// it matches the selected item values.
							oTable.put( "userid", String.valueOf( aoUsers[ iCount ].getId() ) );
							oTable.put( "name", aoUsers[ iCount ].getLabel() );
							oTable.put( "email", aoUsers[ iCount ].getEmail() );
							aoReturn[ iCount ] = oTable;
						}
					}
				}
			}
			catch ( RemoteException ex ) {
				m_oLogger.error( "Error retrieving users", ex );
			}
		}
		return aoReturn;
	}

	/***
	 * On rapatrie les utilisateurs deja associees a ce partenaire
	 * @param p_sPartnerId String
	 * @return les UserId associes. 
	 */
	public String[] getAssociatedUsers( String p_sPartnerId ) {
		// Null is returned when the partner has no links, the id is not numeric (including null),
		// or the remote call fails.
		String[] asIds = null;
		try {
			// The filter is built from the parsed long, so only a number reaches the query, e.g.
			// "42" gives "partnerid=42".
			UserPartnerValue[] aoUserPartners = m_oSubscriptionManager.getUserPartner(
					"partnerid=" + Long.parseLong( p_sPartnerId ) );
			if ( aoUserPartners != null && aoUserPartners.length > 0 ) {
				asIds = new String[ aoUserPartners.length ];
				for ( int iIndex = 0; iIndex < aoUserPartners.length; iIndex++ ) {
					// Ids are turned into strings so they compare with the "userid" entries from
					// getRecords.
					asIds[ iIndex ] = String.valueOf( aoUserPartners[ iIndex ].getUserid() );
				}
			}
		}
		catch ( NumberFormatException ex ) {
			m_oLogger.error( "Invalid partner id", ex );
		}
		catch ( RemoteException ex ) {
			m_oLogger.error( "Error retrieving users", ex );
		}
		return asIds;
	}

	/***
	 * Fourni les utilisateurs
	 * @return String[]
	 */
	public String[] getAllKeys() {
		return m_asAllKeys;
	}

	/**
	 * Only request-bound fields are cleared; EJB references and m_asAllKeys survive between
	 * requests.
	 */
	public void reset( ActionMapping mapping, HttpServletRequest request ) {
		samepage = null;
		submitaction = null;
		selecteditems = null;
		action = null;
	}

}
