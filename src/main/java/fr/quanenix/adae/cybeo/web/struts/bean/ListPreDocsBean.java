package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

/**
 * This class has two main missions : - It's a very basic form object in
 * accordance with Struts MVC - It allows the updating of the SubscriptionFormData
 */
public class ListPreDocsBean extends ActionForm
{

    protected transient Hashtable m_hFieldErrors;

    protected transient String m_sDomainId;

    //Check values of the status choices
    //
    private String sAccepted = "", sAcceptedPartly = "", sRefused = "", sPostponed = "", sDebateNeeded = "",
            sInProcess = "";

    //Changed with the above variable to get the application status
    //
    private String sStatus = "";

    //Change it to get which row from the grid is beeing modified
    //
    private String sSubid = "";

    //Check value in case this action was caused by the paginator
    //
    private String m_sPaginator = "";

    //Check if this page has been included in another
    //
    private String m_sSamepage = "";

    //Change is the current Partner id
    //
    private long lPartnerId = 0;

    //Change is the current Procedure id
    //
    private String sProcedureId = "";

    //Change is the current Cursus id
    //
    private String sCursusid = "";

    //Used to create the home and bean
    //
    protected transient UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;

    protected transient UserSubscriptionManager m_oUserSubscriptionManager = null;

    private static transient Logger m_oLogger = new Logger(ListPreDocsBean.class);

    /**
     * Constructor for ListPreDocsBean, loads the EJB home and bean.
     */
    public ListPreDocsBean()
    {
        // The constructor already does an EJB lookup and create, so every new form instance costs
        // a remote round trip; a failure is only logged and leaves both fields null.
        loadHome();
    }

    /**
     * Change the current partner id value
     * 
     * @param newValue The new partner id value
     */
    public void setPartnerId(long newValue)
    {
        lPartnerId = newValue;
    }

    /**
     * Returns the current partner id value
     * 
     * @return The current partner id value
     */
    public long getPartnerId()
    {
        return lPartnerId;
    }

    /**
     * Change the current procedure id value
     * 
     * @param newValue The new procedure id value
     */
    public void setProcedureId(String newValue)
    {
        sProcedureId = newValue;
    }

    /**
     * Returns the current procedure id value
     * 
     * @return The current procedure id value
     */
    public String getProcedureId()
    {
        return sProcedureId;
    }

    /**
     * Change the current cursus id value
     * 
     * @param newValue The new cursus id value
     */
    public void setCursusId(String newValue)
    {
        sCursusid = newValue;
    }

    /**
     * Returns the current cursus id value
     * 
     * @return The current cursus id value
     */
    public String getCursusId()
    {
        return sCursusid;
    }

    /**
     * Change the current in-same-page value
     * 
     * @param newValue The new in-same-page value
     */
    public void setSamepage(String newValue)
    {
        m_sSamepage = newValue;
    }

    /**
     * Returns the current in-same-page value
     * 
     * @return The current in-same-page value
     */
    public String getSamepage()
    {
        return m_sSamepage;
    }

    /**
     * Returns the current paginator value
     * 
     * @return The current paginator value
     */
    public String getPaginator()
    {
        return m_sPaginator;
    }

    /**
     * Change the current paginator value
     * 
     * @param newvalue The new paginator value
     */
    public void setPaginator(String newvalue)
    {
        m_sPaginator = newvalue;
    }

    /**
     * Returns the check value for accept
     * 
     * @return The check value for accept
     */
    public String getAccept()
    {
        return sAccepted;
    }

    /**
     * Change the check value for accept
     * 
     * @param newvalue The new check value for accept
     */
    public void setAccept(String newvalue)
    {
        // Setting one status clears the other five, so at most one status flag is non-empty at a
        // time; a null or empty value clears only this flag.
        if (newvalue != null && newvalue.length() > 0) {
            // setting the other status to false, we can't have another status when has been has accepted state
            sAcceptedPartly = "";
            sRefused = "";
            sPostponed = "";
            sInProcess = "";
            sDebateNeeded = "";
            sAccepted = newvalue;
        } else
            sAccepted = "";
    }

    /**
     * Returns the check value for accept partly
     * 
     * @return The check value for accept partly
     */
    public String getAcceptPartly()
    {
        return sAcceptedPartly;
    }

    /**
     * Change the check value for accept partly
     * 
     * @param newvalue The new check value for accept partly
     */
    public void setAcceptPartly(String newvalue)
    {
        if (newvalue != null && newvalue.length() > 0) {
            // setting the other status to false, we can't have another status when has been has accepted partly state
            sAccepted = "";
            sRefused = "";
            sPostponed = "";
            sInProcess = "";
            sDebateNeeded = "";
            sAcceptedPartly = newvalue;
        } else
            sAcceptedPartly = "";
    }

    /**
     * Returns the check value for refuse
     * 
     * @return The check value for refuse
     */
    public String getRefuse()
    {
        return sRefused;
    }

    /**
     * Change the check value for refuse
     * 
     * @param newvalue The new check value for refuse
     */
    public void setRefuse(String newvalue)
    {
        if (newvalue != null && newvalue.length() > 0) {
            // setting the other status to false, we can't have another status when has been has refused state
            sAccepted = "";
            sAcceptedPartly = "";
            sPostponed = "";
            sInProcess = "";
            sDebateNeeded = "";
            sRefused = newvalue;
        } else
            sRefused = "";
    }

    /**
     * Returns the check value for postpone
     * 
     * @return The check value for postpone
     */
    public String getPostpone()
    {
        return sPostponed;
    }

    /**
     * Change the check value for postpone
     * 
     * @param newvalue The new check value for postpone
     */
    public void setPostpone(String newvalue)
    {
        if (newvalue != null && newvalue.length() > 0) {
            // setting the other status to false, we can't have another status when has been has postponed state
            sAccepted = "";
            sAcceptedPartly = "";
            sRefused = "";
            sInProcess = "";
            sDebateNeeded = "";
            sPostponed = newvalue;
        } else
            sPostponed = "";
    }

    /**
     * Returns the check value for debate
     * 
     * @return The check value for debate
     */
    public String getDebateNeed()
    {
        return sDebateNeeded;
    }

    /**
     * Change the check value for debate
     * 
     * @param newvalue The new check value for debate
     */
    public void setDebateNeed(String newvalue)
    {
        if (newvalue != null && newvalue.length() > 0) {
            // setting the other status to false, we can't have another status when has been has the debate state
            sAccepted = "";
            sAcceptedPartly = "";
            sRefused = "";
            sInProcess = "";
            sPostponed = "";
            sDebateNeeded = newvalue;
        } else
            sDebateNeeded = "";
    }

    /**
     * Returns the check value for the in-process application
     * 
     * @return The check value for the in-process application
     */
    public String getProcess()
    {
        return sInProcess;
    }

    /**
     * Change the check value for the in-process application
     * 
     * @param newvalue The new check value for the in-process application
     */
    public void setProcess(String newvalue)
    {
        if (newvalue != null && newvalue.length() > 0) {
            // setting the other status to false, we can't have another status when has been has the in-process state
            sAccepted = "";
            sAcceptedPartly = "";
            sRefused = "";
            sDebateNeeded = "";
            sPostponed = "";
            sInProcess = newvalue;
        } else
            sInProcess = "";
    }

    /**
     * Retrieve the application status
     * 
     * @return true if accepted
     */
    public boolean isAccepted()
    {
        return sAccepted != null && sAccepted.length() > 0;
    }

    /**
     * Retrieve the application status
     * 
     * @return true if partly accepted
     */
    public boolean isAcceptedPartly()
    {
        return sAcceptedPartly != null && sAcceptedPartly.length() > 0;
    }

    /**
     * Retrieve the application status
     * 
     * @return true if refused
     */
    public boolean isRefused()
    {
        return sRefused != null && sRefused.length() > 0;
    }

    /**
     * Retrieve the application status
     * 
     * @return true if postponed
     */
    public boolean isPostponed()
    {
        return sPostponed != null && sPostponed.length() > 0;
    }

    /**
     * Retrieve the application status
     * 
     * @return true if want to delay the debate of the application
     */
    public boolean isDebateNeeded()
    {
        return sDebateNeeded != null && sDebateNeeded.length() > 0;
    }

    /**
     * Retrieve the application status
     * 
     * @return true if still in process
     */
    public boolean isInProcess()
    {
        return sInProcess != null && sInProcess.length() > 0;
    }

    /**
     * Get the current paginator status
     * 
     * @return true if the paginator value is set
     */
    public boolean isDoPaginator()
    {
        return m_sPaginator != null && m_sPaginator.length() > 0;
    }

    /**
     * Return the status of the current application
     * 
     * @return The current status
     */
    public String getStatus()
    {
        //setting the value of the status change
        if (sAccepted != null && sAccepted.length() > 0)
            sStatus = String.valueOf(7);
        // These checks run in order and the last match wins, so if several flags were set directly
        // the precedence is postponed, then partly accepted, then refused, then accepted.
        if (sRefused != null && sRefused.length() > 0)
            sStatus = String.valueOf(3);
        // This test uses the non-short-circuit &, so a null sAcceptedPartly reaches length() and
        // throws; the setters only ever store "" or a non-empty value, which keeps it non-null.
        if (sAcceptedPartly != null & sAcceptedPartly.length() > 0)
            sStatus = String.valueOf(2);
        if (sPostponed != null && sPostponed.length() > 0)
            sStatus = String.valueOf(4);

        // Debate-needed and in-process set no code here, and sStatus keeps whatever an earlier
        // call stored, so clearing every flag does not reset it to "".
        return sStatus;
    }

    /**
     * Get the current row info
     * 
     * @return The current row info
     */
    public String getSubid()
    {
        return sSubid;
    }

    /**
     * Modify the current row info
     * 
     * @param newvalue The current row info
     */
    public void setSubid(String newvalue)
    {
        sSubid = newvalue;
    }

    /**
     * Looks up the UserSubscriptionManager home and creates the session bean.
     */
    private void loadHome()
    {
        try {
            m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager", UserSubscriptionManagerHome.class);
        } catch (Exception ex) {
            m_oLogger.error("Unable to get UserSubscriptionManagerHome in SubscriptionDetailsBean", ex);
        }

        // The create step is tried only when the lookup succeeded; otherwise
        // m_oUserSubscriptionManager keeps its earlier value, which is null on the first call.
        if (m_oUserSubscriptionManagerHome != null) {
            try {
                m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create();
            } catch (CreateException ex) {
                m_oLogger.error("Unable to create m_oUserSubscriptionManagerHome in SubscriptionDetailsBean ", ex);
            } catch (RemoteException ex) {
                m_oLogger.error("Unable to create in SubscriptionDetailsBean ", ex);
            }
        }
    }

    /**
     * Updates the Subscription form data
     * 
     * @param sSubscriptionId Id of the application
     * @param sStatus New status of the application
     * @return Returns if the application has been updated or not
     */
    public boolean updateSubscriptionFormData(String sSubscriptionId, String sStatus)
    {
        // This repeats the lookup and create for every update, replacing the session bean the
        // constructor made.
        loadHome();
        SubscriptionFormDataValue oSubForm = null;

        //First we should get the SubscriptionFormData
        try {
            // A non-numeric id is swallowed and leaves oSubForm null, so the method then returns
            // false.
            oSubForm = m_oUserSubscriptionManager.getSubscriptionFormData(new Long(sSubscriptionId));
        } catch (NumberFormatException ex) {} catch (RemoteException ex) {}

        //Assigning the status
        if (oSubForm != null)
            oSubForm.setStatus(new Integer(sStatus));

        //Updating the SubscriptionFormData
        try {
            // This update call is made even when oSubForm is null; a RemoteException clears
            // oSubForm, so false is returned after a failed update.
            oSubForm = m_oUserSubscriptionManager.updateSubscriptionFormData(oSubForm);
        } catch (RemoteException ex) {
            oSubForm = null;
        }

        // The result only says whether a form object is held, not that the server accepted the
        // change.
        return oSubForm != null;
    }

    /**
     * Determine if the double validation is enable
     * 
     * @return true if double validation and Many partners are activates
     */
    public boolean isDoubleValidation()
    {
        boolean bValidate = false;
        boolean bPartners = false;
        CatalogueUtilityBean oBean = new CatalogueUtilityBean();

        // Long.parseLong throws NumberFormatException on the default "" ids, so the procedure and
        // cursus ids must be set before this is called.
        bValidate = oBean.isDoubleValidation(Long.parseLong(sProcedureId));
        // Double validation needs more than one associated partner; with exactly one partner this
        // is false.
        bPartners = oBean.getAssociatedPartner(Long.parseLong(sCursusid)) != null
                && oBean.getAssociatedPartner(Long.parseLong(sCursusid)).length > 1;

        return bValidate && bPartners;
    }

    /**
     * Determine if the current partner is involve in this application process
     * 
     * @return true if is involve
     */
    public boolean isPartner()
    {
        boolean bIsPartner = false;
        CatalogueUtilityBean oBean = new CatalogueUtilityBean();
        CursusPartnersValue[] aCursusPartners = oBean.getAssociatedPartner(Long.parseLong(sCursusid));

        //cycling the associated partners, if the current partner is one of them, break
        //        
        if (aCursusPartners != null && aCursusPartners.length > 0)
            for (int i = 0; i < aCursusPartners.length; i++)
                if (aCursusPartners[i].getPartnerid().longValue() == lPartnerId) {
                    bIsPartner = true;
                    break;
                }

        return bIsPartner;
    }

    /**
     * Get the new status of the the application
     * 
     * @return The new status of the application
     */
    public int getNewSubscriptionStatus()
    {
        int iSubNewStatus = 0;
        CatalogueUtilityBean oBean = new CatalogueUtilityBean();
        // Status 1 on the subscription short-circuits the vote and gives 6, whatever the partners
        // chose.
        int iSubStatus = oBean.getSubscriptionStatus(Long.parseLong(sSubid));

        if (iSubStatus == ConstantSubscription.SUBSCRIPTION_PRE_NOT_PROCESSED) {
            iSubNewStatus = ConstantSubscription.SUBSCRIPTION_PRE_IN_PROCESS;
        } else {
            //Default status, changed when at least two partners made the same choice
            //
            iSubNewStatus = ConstantSubscription.SUBSCRIPTION_PRE_DEBATE_NEEDED;

            //Partner status and number of time a partner is allowing, refusing or postponing the application
            //
            int iPartnerStatus = 0, iAcceptCount = 0, iRefuseCount = 0, iPostponeCount = 0;

            //Get the associated partners
            //
            CursusPartnersValue[] aCursusPartners = oBean.getAssociatedPartner(Long.parseLong(sCursusid));

            //Count the decisions of each partner
            //
            if (aCursusPartners != null && aCursusPartners.length > 0)
                for (int i = 0; i < aCursusPartners.length; i++) {
                    iPartnerStatus = oBean.getPartnerStatus(aCursusPartners[i].getPartnerid().longValue(), Long
                            .parseLong(sSubid));
                    if (iPartnerStatus == ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED)
                        iAcceptCount++;
                    if (iPartnerStatus == ConstantSubscription.SUBSCRIPTION_PRE_REFUSED)
                        iRefuseCount++;
                    if (iPartnerStatus == ConstantSubscription.SUBSCRIPTION_PRE_POSTPONED)
                        iPostponeCount++;
                }

            //Determine the new status of the application
            //
            if (iAcceptCount >= 2) {
                iSubNewStatus = ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED;
            } else if (iRefuseCount >= 2) {
                iSubNewStatus = ConstantSubscription.SUBSCRIPTION_PRE_REFUSED;
            } else if (iPostponeCount >= 2) {
                iSubNewStatus = ConstantSubscription.SUBSCRIPTION_PRE_POSTPONED;
            }

        }

        return iSubNewStatus;
    }

}
