/*
 * Struts form bean holding a formations list page's fields (submit action, sort key, ids ticked
 * for deletion, id to edit) and reaching the subscription manager EJB. loadHomes looks up the home
 * and creates the manager once, and getFormation uses that manager. Called before loadHomes has
 * set a manager, getFormation fails inside its try and returns null.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import org.apache.struts.action.ActionForm;

public class ListFormationsBean extends ActionForm {
    private String submitaction;
    /**
     * Ids of formations ticked for deletion, as submitted strings; null until set.
     */
    private String[] deleteformations;
    private String orderby;
    private String editformationid;
    /**
     * Home and manager are filled by loadHomes on its first call and reused by later calls on the
     * same form instance.
     */
    private SubscriptionManagerHome m_oHome = null;
    private SubscriptionManager m_oManager = null;

    private static transient Logger m_oLogger = new Logger(FormationsBean.class);

    public String getSubmitaction() {
        return submitaction;
    }

    public String getOrderby() {
        return orderby;
    }

    public String[] getDeleteformations() {
        return deleteformations;
    }

    public void setSubmitaction(String submitaction) {
        this.submitaction = submitaction;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setDeleteformations(String[] deleteformations) {
        this.deleteformations = deleteformations;
    }

    public String getEditformationid() {
        return editformationid;
    }

    public void setEditformationid(String editformationid) {
        this.editformationid = editformationid;
    }

    /**
     * Load ejb home objects
     */
    public boolean loadHomes() {
        boolean bReturn = false;
        try {
            // Lookup and create run only while the home is null. If create failed after the home
            // was set, later calls skip creation and keep returning false.
            if (m_oHome == null) {
                m_oHome = (SubscriptionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",
                        SubscriptionManagerHome.class);
                m_oManager = m_oHome.create();
            }
            // The result is true only when a manager instance exists.
            bReturn = m_oManager != null;
        } catch (Exception ex) {
            m_oLogger.error("error loading homes", ex);
        }

        return bReturn;
    }

    public boolean isActionDelete() {
        // Exact, case-sensitive match, so "Delete" or null gives false.
        return submitaction != null && submitaction.equals("delete");
    }

    public boolean isActionSort() {
        return submitaction != null && submitaction.equals("sort");
    }

    public FormationsValue getFormation(String sFormationId) {
        FormationsValue oFormation = null;
        try {
            // A non-numeric id such as "abc" throws inside the try, so the error is logged and
            // null is returned.
            oFormation = m_oManager.getFormation(new Long(sFormationId));
        } catch (Exception ex) {
            m_oLogger.error("error getting formation", ex);
        }
        return oFormation;
    }

}
