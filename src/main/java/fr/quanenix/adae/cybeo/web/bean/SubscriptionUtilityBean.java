/*
 * Gives web code a local wrapper around the UserSubscriptionManager session bean. The constructor
 * looks up its home through JNDI and creates one manager, and each public method passes its
 * arguments to that manager and returns its boolean. Each method starts from false, so a failed
 * remote call reaches callers as a false result, or in two methods as a propagated non-remote
 * exception.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.rmi.RemoteException;

public class SubscriptionUtilityBean implements Serializable {
    private UserSubscriptionManagerHome m_oHome = null;
    private UserSubscriptionManager m_oManager = null;
    private Logger m_oLogger = null;

    public SubscriptionUtilityBean() {
        m_oLogger = new Logger(SubscriptionUtilityBean.class);
        loadHomes();
    }

    /**
     * Looks up the home at the env name and creates the manager only while m_oHome is null. A
     * failed lookup or create is logged and leaves m_oManager null.
     */
    private void loadHomes() {
        try {
            if (m_oHome == null) {
                m_oHome = (UserSubscriptionManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager",
                        UserSubscriptionManagerHome.class);
                m_oManager = m_oHome.create();
            }
        } catch (Exception ex) {
            m_oLogger.error("error loading homes", ex);
        }
    }

    public boolean checkFormValidator(long lSubscriptionId, long lDomainId, long lPartnerId, int iStatus) {
        boolean bResult = false;
        try {
            // Any exception here, remote or not, is dropped without logging, and the method
            // answers false.
            bResult = m_oManager.checkFormValidator(lSubscriptionId, lDomainId, lPartnerId, iStatus);
        } catch (Exception ex) {
        }
        return bResult;
    }

    public boolean createFormValidator(long lSubscriptionId, long lDomainId, long lPartnerId, int iStatus) {
        boolean bResult = false;
        try {
            // Only RemoteException is caught and logged; any other exception propagates to the
            // caller.
            bResult = m_oManager.createFormValidator(lSubscriptionId, lDomainId, lPartnerId, iStatus);
        } catch (RemoteException ex) {
            m_oLogger.error("createFormValidator: ", ex);
        }
        return bResult;
    }

    public boolean updateFormValidator(long lSubscriptionId, long lDomainId, long lPartnerId, int iStatus) {
        boolean bResult = false;
        try {
            bResult = m_oManager.updateFormValidator(lSubscriptionId, lDomainId, lPartnerId, iStatus);
        } catch (RemoteException ex) {
            m_oLogger.error("updateFormValidator: ", ex);
        }
        return bResult;
    }
    
    public boolean updateSubscriptionStatus(String subscriptionid, int iStatus, long domainid, boolean bDirect) {
        boolean bResult = false;
        try {
            bResult = m_oManager.updateSubscriptionStatus(subscriptionid, iStatus, domainid, bDirect);
        } catch (Exception ex) {
        }
        return bResult;
    }
    
    public boolean activateGroup(String groupid, int iStatus, long domainid) {
        boolean bResult = false;
        // A null or empty group id returns false without a remote call. The manager takes domainid
        // before iStatus, the reverse of this method's own parameter order.
        if (groupid != null && groupid.length() > 0) {
            try {
                bResult = m_oManager.activateGroup(groupid, domainid, iStatus);
            } catch (Exception ex) {
            }
            return bResult;
        } else 
            return false;
    }
}
