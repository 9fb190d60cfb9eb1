/*
 * Struts form bean that holds the orderby, curpage and submitaction values and the deletecursus
 * ids, and fetches single cursus records through the SubscriptionManager session bean. loadHome
 * must succeed before getCursus; otherwise getCursus fails and returns null.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;

public class ListCursusBean extends org.apache.struts.action.ActionForm
{
    private String orderby;
    /**
     * Starts as an empty array, so the getter returns no ids rather than null until a value is
     * set; the setter can still store null.
     */
    private String[] deletecursus = new String[0];
    private String submitaction;
    private SubscriptionManagerHome m_oManagerHome = null;
    private SubscriptionManager m_oManager = null;
    private java.util.Hashtable m_ohError = new java.util.Hashtable();
    private String curpage;

    public java.lang.String getSubmitaction()
    {
        return submitaction;
    }

    public void setSubmitaction(java.lang.String submitaction)
    {
        this.submitaction = submitaction;
    }

    public java.lang.String getCurpage()
    {
        return curpage;
    }

    public void setCurpage(java.lang.String curpage)
    {
        this.curpage = curpage;
    }

    public java.lang.String getOrderby()
    {
        return orderby;
    }

    public void setOrderby(java.lang.String orderby)
    {
        this.orderby = orderby;
    }

    public java.lang.String[] getDeletecursus()
    {
        return deletecursus;
    }

    public void setDeletecursus(java.lang.String[] deletecursus)
    {
        this.deletecursus = deletecursus;
    }

    /**
     * A null submitaction matches neither edit nor delete.
     */
    public boolean isActionEdit()
    {
        if(submitaction != null && submitaction.equals("edit"))
            return true;
         else
            return false;
    }

    public boolean isActionDelete()
    {
        if(submitaction != null && submitaction.equals("delete"))
            return true;
         else
            return false;
    }

    /**
     * Unlike FormationsBean.loadHomes, this looks up the home and creates a new manager on every
     * call; failures are printed and give false.
     */
    public boolean loadHome()
    {
        boolean bReturn = false;
        try
        {
            m_oManagerHome = (SubscriptionManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome.class);
            // get bean
            m_oManager = m_oManagerHome.create();
            bReturn = (m_oManager != null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return bReturn;
    }

    public boolean deleteCursus()
    {
        boolean bReturn = false;
        if(deletecursus != null && deletecursus.length > 0)
        {

        }
        return bReturn;
    }

    /**
     * Keys with no entry give ""; stored values are converted with toString.
     */
    public String getError(String sKey)
    {
        String sReturn = "";
        if(m_ohError.containsKey(sKey))
            sReturn = m_ohError.get(sKey).toString();
        return sReturn;
    }

    public fr.quanenix.adae.cybeo.subscription.ejb.CursusValue getCursus(String sCursusId)
    {
        try
        {
            // A non-numeric id, or a manager that was never loaded, throws here and gives null
            // after the stack trace is printed.
            return m_oManager.getCursus(new Long(sCursusId));
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
