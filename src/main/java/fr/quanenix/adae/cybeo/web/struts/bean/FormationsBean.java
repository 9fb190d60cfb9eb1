/*
 * Struts form bean that carries the fields of the formation create and edit form and uses the
 * SubscriptionManager session bean to read, create and update formations. loadHomes must succeed
 * before updateFormation, getFormation, the associated cursus and module lookups or
 * preCreateFormation, because each of them calls the cached manager and turns any failure,
 * including a missing manager, into false or null. validateFields and preCreateFormation record
 * message keys in a shared error table that getError, containsErrors and CheckCreationSco read,
 * and only clearErrors empties it. Cursus and module selections travel as ids joined by ';': the
 * compile methods build them and updateFormation splits them again.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.FileUploadBean;

public class FormationsBean extends org.apache.struts.action.ActionForm
{
    // Static content
    public static String ARETENIR_LABEL = "Retenir";

    // bean property definitions
    private String formationdescription;
    private String formationname;
    private String formationtype;
    private String formationnotice;
    private String serialselectedcursus;
    private String submitaction;
    private org.apache.struts.upload.FormFile noticefile;
    /**
     * Id of the notice resource. It is -1 until validateFields gets a positive id from an upload
     * or setNoticeid sets one, and updateFormation passes it on unchanged.
     */
    private long m_lResourceId = -1;
    /**
     * Id of the recall content object created by preCreateFormation, -1 until that succeeds.
     */
    private long m_lRecallId = -1;
    private String publish;

    // Error handling
    private java.util.Hashtable m_hErrors = new java.util.Hashtable();

    /**
     * Filled by loadHomes; while the home is set, later calls reuse it and the manager instead of
     * looking them up again.
     */
    private SubscriptionManagerHome m_oHome = null;
    private SubscriptionManager m_oManager = null;

    // reference to the debugger
    private static transient Logger m_oLogger = new Logger(FormationsBean.class);

    private String serialselectedmodules;

    private String editformationid;

    private String action;

    public java.lang.String getSubmitaction()
    {
        return submitaction;
    }

    public void setSubmitaction(java.lang.String submitaction)
    {
        this.submitaction = submitaction;
    }

    public java.lang.String getFormationtype()
    {
        return formationtype;
    }

    public void setFormationtype(java.lang.String formationtype)
    {
        this.formationtype = formationtype.trim();
    }

    public java.lang.String getFormationnotice()
    {
        return formationnotice;
    }

    public void setFormationnotice(java.lang.String formationnotice)
    {
        this.formationnotice = formationnotice.trim();
    }

    public java.lang.String getFormationname()
    {
        return formationname;
    }

    public java.lang.String getFormationdescription()
    {
        return formationdescription;
    }

    public void setFormationname(java.lang.String formationname)
    {
        // Names and other text fields are stored trimmed, so a value of only spaces fails the
        // length check in validateFields.
        this.formationname = formationname.trim();
    }

    public void setFormationdescription(java.lang.String formationdescription)
    {
        this.formationdescription = formationdescription.trim();
    }

    public java.lang.String getSerialselectedcursus()
    {
        return serialselectedcursus;
    }

    public void setRecallId(long lRecallid)
    {
        m_lRecallId = lRecallid;
    }

    public long getRecallId()
    {
        return m_lRecallId;
    }

    public org.apache.struts.upload.FormFile getNoticefile()
    {
        return noticefile;
    }

    public void setNoticefile(org.apache.struts.upload.FormFile noticefile)
    {
        this.noticefile = noticefile;
    }

    public java.lang.String getPublish()
    {
        return publish;
    }

    public void setPublish(java.lang.String publish)
    {
        this.publish = publish;
    }

    public java.lang.String getSerialselectedmodules()
    {
        return serialselectedmodules;
    }

    public void setSerialselectedmodules(java.lang.String serialselectedmodules)
    {
        this.serialselectedmodules = serialselectedmodules;
    }

    public void setSerialselectedcursus(java.lang.String serialselectedcursus)
    {
        this.serialselectedcursus = serialselectedcursus;
    }

    public long getNoticeid()
    {
        return m_lResourceId;
    }

    public java.lang.String getEditformationid()
    {
        return editformationid;
    }

    public void setEditformationid(java.lang.String editformationid)
    {
        this.editformationid = editformationid;
    }

    public java.lang.String getAction()
    {
        return action;
    }

    public void setAction(java.lang.String action)
    {
        this.action = action;
    }

    public boolean isActionEdit()
    {
        // A null submitaction matches no action, so every isAction test returns false for it.
        if(submitaction != null && submitaction.equals("edit"))
            return true;
         else
            return false;
    }

    public boolean isActionCreate()
    {
        if(submitaction != null && submitaction.equals("create"))
            return true;
         else
            return false;
    }

    public boolean isActionConfirmEdit()
    {
        if(submitaction != null && submitaction.equals("confirmedit"))
            return true;
         else
            return false;
    }

    public boolean isActionCancel()
    {
        if(submitaction != null && submitaction.equals("cancel"))
            return true;
         else
            return false;
    }

    public boolean isActionChooseEdit()
    {
        if(submitaction != null && submitaction.equals("chooseedit"))
            return true;
         else
            return false;
    }

    public void setNoticeid(long lNoticeId)
    {
        m_lResourceId = lNoticeId;
    }

    public boolean loadHomes()
    {
        boolean bReturn = false;
        try
        {
            // The lookup and create run only while no home is cached; after that the result
            // depends only on the manager already held.
            if(m_oHome == null)
            {
                m_oHome = (SubscriptionManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome.class);
                m_oManager = m_oHome.create();
            }
            bReturn = (m_oManager != null);
        } catch (Exception e)
        {
            m_oLogger.error("error loading homes", e);
        }
        return bReturn;
    }

    public void reset(org.apache.struts.action.ActionMapping mapping, javax.servlet.http.HttpServletRequest request)
    {
        // Only the publish value is cleared before the form is populated, so a request that omits
        // publish leaves it empty instead of keeping the previous value; all other fields keep
        // their values.
        this.publish = "";
    }

    public boolean updateFormation(long lDomainId)
    {
        boolean bReturn = true;
        try
        {
            // A missing or non-numeric editformationid throws here, and the catch turns that into
            // false.
            long lFormationid = new Long(editformationid).longValue();
            // Selections arrive as ids joined by ';', the format compileSelectedCursus and
            // compileSelectedModules produce, e.g. "4;7;9".
            String[] asSelectedCursus = fr.quanenix.adae.cybeo.common.util.StringUtils.splitString(serialselectedcursus, ";");
            String[] asSelectedModules = fr.quanenix.adae.cybeo.common.util.StringUtils.splitString(serialselectedmodules, ";");
            // Only the exact string "1" counts as published or diplomant; null, "" or "0" all give
            // false.
            boolean bPublish = (this.publish != null && this.publish.equals("1"));
            boolean bDiplomant = (this.formationtype != null && this.formationtype.equals("1"));
            // The manager's own result is returned; any exception, including one from a manager
            // that was never loaded, gives false.
            bReturn = m_oManager.updateFormation(lDomainId, lFormationid, asSelectedModules, asSelectedCursus, formationname, formationdescription, m_lResourceId, bPublish, bDiplomant);

        } catch (Exception e)
        {
            m_oLogger.error("error updating formations");
            bReturn = false;
        }
        return bReturn;
    }

    public boolean validateFields(boolean bIsConfirmed, java.util.Locale oLocal, long lUserId, long lDomainId)
    {
        boolean bReturn = true;
        // Both text checks always run, so each missing field gets its own error key.
        if(formationname == null || formationname.length() <= 0)
        {
            m_hErrors.put("formationname", "editformations.error.name");
            bReturn = false;
        }

        if(formationdescription == null || formationdescription.length() <= 0)
        {
            m_hErrors.put("formationdescription", "editformations.error.description");
            bReturn = false;
        }

        // The upload and the default type are applied only on confirmation, whether or not the
        // name and description passed.
        if(bIsConfirmed)
        {
            long lNewRecource = new FileUploadBean().doUpload(noticefile, oLocal, lUserId, lDomainId);
            // A result of zero or less keeps the previous notice id, which is -1 if none was ever
            // set.
            if(lNewRecource > 0)
                m_lResourceId = lNewRecource;

            // An empty type is stored as "0", which updateFormation reads as not diplomant.
            if(formationtype == null || formationtype.length() <= 0)
                formationtype = "0";
        }

        return bReturn;
    }

    public String getError(String sKey)
    {
        String sReturn = "";
        // Keys with no recorded error give an empty string rather than null.
        if(m_hErrors.containsKey(sKey))
            sReturn = (String) m_hErrors.get(sKey);
        return sReturn;
    }

    public boolean containsErrors()
    {
        // True as soon as the table holds any key.
        return m_hErrors.keys().hasMoreElements();
    }

    public void clearErrors()
    {
        m_hErrors.clear();
    }

    public fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue getFormation(String sPrimaryKey)
    {
        try
        {
            // Any failure, including a non-numeric key or a manager that was never loaded, is
            // logged and gives null.
            return m_oManager.getFormation(new Long(sPrimaryKey));
        } catch (Exception e)
        {
            m_oLogger.error("error getting formation", e);
            return null;
        }
    }

    public fr.quanenix.adae.cybeo.subscription.ejb.CursusValue[] getAssociatedCursus(String sPrimaryKey)
    {
        fr.quanenix.adae.cybeo.subscription.ejb.CursusValue[] aoCursus = null;
        try
        {
            // On failure the error is logged and null is returned, which compileSelectedCursus
            // treats like an empty list.
            aoCursus = m_oManager.getCursusFromFormations(new java.lang.Long(sPrimaryKey));
        } catch (Exception e)
        {
            m_oLogger.error("error getting associatedcursus", e);
        }
        return aoCursus;
    }

    public fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue[] getAssociatedModules(String sPrimaryKey)
    {
        fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue[] aoModules = null;
        try
        {
            aoModules = m_oManager.getModuleFromFormations(new java.lang.Long(sPrimaryKey));
        } catch (Exception e)
        {
            m_oLogger.error("error getting associatedcursus", e);
        }
        return aoModules;
    }

    public String compileSelectedCursus(String sPrimaryKey)
    {
        String sReturn = "";
        fr.quanenix.adae.cybeo.subscription.ejb.CursusValue[] aoCursus = getAssociatedCursus(sPrimaryKey);
        if(aoCursus != null && aoCursus.length > 0)
        {
            for(int iCount = 0; iCount < aoCursus.length; iCount++)
            {
                // The separator follows every id except the last: ids 4, 7 and 9 give "4;7;9", a
                // single id 4 gives "4", and no ids give "".
                if(iCount < (aoCursus.length - 1))
                    sReturn += aoCursus[iCount].getCursusid().toString() + ";";
                 else
                    sReturn += aoCursus[iCount].getCursusid().toString();
            }
        }
        return sReturn;
    }

    public String compileSelectedModules(String sPrimaryKey)
    {
        String sReturn = "";
        fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue[] aoModules = getAssociatedModules(sPrimaryKey);
        if(aoModules != null && aoModules.length > 0)
        {
            for(int iCount = 0; iCount < aoModules.length; iCount++)
            {
                if(iCount < (aoModules.length - 1))
                    sReturn += aoModules[iCount].getModuleid().toString() + ";";
                 else
                    sReturn += aoModules[iCount].getModuleid().toString();
            }
        }
        return sReturn;
    }

    public fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue preCreateFormation(long lDomainId, long lUserId, javax.servlet.http.HttpSession oSession)
    {
        try
        {
            fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue oFormation = new fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue();
            oFormation.setCreatedby(new java.lang.Long(lUserId));
            // Creation and modification times are both taken from the current time, in
            // milliseconds since the epoch.
            oFormation.setDatecreated(new java.lang.Long((new java.util.Date()).getTime()));
            oFormation.setDatemodified(new java.lang.Long((new java.util.Date()).getTime()));
            oFormation.setDescription(formationdescription);
            oFormation.setDomainid(new java.lang.Long(lDomainId));
            oFormation.setFormationname(formationname);
            oFormation.setInfoid((new java.lang.Long(0)));
            // The recall id starts at 0 and is replaced below by the id of the created content
            // object.
            oFormation.setRecallid(new java.lang.Long(0));
            oFormation.setPublish(new Integer(ConstantSubscription.PUBLISH));
            oFormation.setType(new java.lang.Integer(0));
            CatalogueUtilityBean oUtil = new CatalogueUtilityBean();
            fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs oContentObjectAbs = oUtil.createSCO(ARETENIR_LABEL, lDomainId, lUserId, 47L);
            if(oContentObjectAbs != null)
            {
                // The recall id is stored in the session under "retenirid" and in m_lRecallId
                // before createFormation runs, so both are set even if that call then throws.
                oSession.setAttribute("retenirid", (new Long(oContentObjectAbs.getId())).toString());
                oFormation.setRecallid(new Long(oContentObjectAbs.getId()));
                m_lRecallId = oContentObjectAbs.getId();
                return m_oManager.createFormation(oFormation);
            } else
            {
                // Records the failure under "cursussco", the key CheckCreationSco looks for.
                m_hErrors.put("cursussco", "catalogue.error.cursussco");
                return null;
            }
        } catch (Exception ex)
        {
            m_oLogger.error("error precreating formation", ex);
        }
        return null;
    }

    public boolean CheckCreationSco()
    {
        // Returns true only when preCreateFormation recorded the "cursussco" error, and false
        // otherwise.
        boolean bCreated = true;
        if(m_hErrors.get("cursussco") == null)
            bCreated = false;
        return bCreated;
    }
}
