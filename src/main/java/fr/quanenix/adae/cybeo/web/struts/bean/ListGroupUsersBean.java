/*
 * Struts form bean for taking checked users of one group and attaching them to another group in
 * the same domain. The constructor obtains the group session and user manager EJBs. getUsers turns
 * posted ids into user values, which createGroupUser adds to the new group and deleteGroupUser
 * removes from the current group. The proceed, change and cancel setters clear one another, so a
 * non-empty value posted last is the one the isDo predicates report. Domain, group and new group
 * ids must be decimal strings before the create and delete calls, which parse them.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

/**
 *  Bean to copy users from old group to new group
 */
public class ListGroupUsersBean extends ActionForm
{

    protected transient String m_sDomainId;
    /**
     * Checked user ids as posted; null until set.
     */
    private transient String[] m_sCheckBox;
    private transient String m_sPaginator = "";
    private transient String m_sSamepage = "";
    private transient String m_sAction = "";
    /**
     * Current group id, used only by deleteGroupUser's filter.
     */
    private transient String m_sGroupId = "";
    private transient String m_sProceed = "";
    private transient String m_sCancel = "";
    private transient String m_sChange = "";
    /**
     * Target group id, used only by createGroupUser.
     */
    private transient String m_sNewGroupId = "";
    protected transient GroupSessionManagerHome m_oGroupSessionManagerHome = null;
    protected transient GroupSessionManager m_oGroupSessionManager = null;
    protected transient UserManagerHome m_oUserManagerHome = null;
    protected transient UserManager m_oUserManager = null;

    private static transient Logger m_oLogger = new Logger (ListGroupUsersBean.class);

    /**
     * constructor
     */
    public ListGroupUsersBean ()
    {
        // Homes and managers are obtained once per form instance, at construction.
        loadHome ();
    }

    /**
     * set and get methods
     */
    public String[] getCheckBox()
    {
        return m_sCheckBox;
    }
    public void setCheckBox(String[] newvalue)
    {
        m_sCheckBox = newvalue;
    }
    public String getAction()
    {
        return m_sAction;
    }
    public void setAction(String newvalue)
    {
        m_sAction = newvalue;
    }
    public String getPaginator()
    {
        return m_sPaginator;
    }
    public void setPaginator(String newvalue)
    {
        m_sPaginator = newvalue;
    }
    public void setDomainid(String newValue)
    {
        m_sDomainId = newValue;
    }
    public void setSamepage(String newValue)
    {
        m_sSamepage = newValue;
    }
    public String getSamepage()
    {
        return m_sSamepage;
    }
    public String getGroupId()
    {
        return m_sGroupId;
    }
    public void setGroupId(String newValue)
    {
        m_sGroupId = newValue;
    }
    public String getProceed()
    {
        return m_sProceed;
    }
    public void setProceed(String newValue)
    {
        // A non-empty proceed clears cancel and change. A null or empty value clears only proceed.
        if(newValue != null && newValue.length() > 0)
        {
            m_sCancel = "";
            m_sProceed = newValue;
            m_sChange = "";
        }
        else
        {
            m_sProceed = "";
        }
    }
    public void setChange(String newValue)
    {
        // Same exclusivity as setProceed: a non-empty change clears proceed and cancel.
        if(newValue != null && newValue.length() > 0)
        {
            m_sCancel = "";
            m_sProceed = "";
            m_sChange = newValue;
        }
        else
        {
            m_sChange = "";
        }
    }
    public String getChange()
    {
        return m_sChange;
    }
    public String getCancel()
    {
        return m_sCancel;
    }
    public void setCancel(String newValue)
    {
        // A non-empty cancel clears proceed and change; an empty value clears only cancel.
        if(newValue != null && newValue.length() > 0)
        {
            m_sProceed = "";
            m_sCancel = newValue;
            m_sChange = "";
        }
        else
        {
            m_sCancel = "";
        }
    }
    public void setNewgroup(String newValue)
    {
        m_sNewGroupId = newValue;
    }
    public String getNewgroup()
    {
        return m_sNewGroupId;
    }
    public boolean isDoPaginator ()
    {
        return m_sPaginator != null && m_sPaginator.length() > 0;
    }
    public boolean isDoChange()
    {
        return m_sChange != null && m_sChange.length() > 0;
    }
    public boolean isDoCancel ()
    {
        return m_sCancel != null && m_sCancel.length() > 0;
    }
    public boolean isDoProceed()
    {
        return m_sProceed != null && m_sProceed.length() > 0;
    }

    /**
     *  load ejb homes
     */
    private void loadHome ()
    {
        // get the groupsessionmanager home ejb
        try
        {
            m_oGroupSessionManagerHome = (GroupSessionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/GroupSessionManager",
                 GroupSessionManagerHome.class);
            // This lookup shares the try with the group session lookup; if that one throws, this
            // line is skipped and both managers stay null.
            m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome ("java:comp/env/ejb/UserManager",
                 UserManagerHome.class);
        }
        catch ( Exception ex )
        {
            m_oLogger.error ("Unable to get GroupSessionManagerHome in ListGroupActivationBean",ex);
        }

        // get an instance of the groupsessionmanager
        if (m_oGroupSessionManagerHome != null)
        {
            try
            {
                m_oGroupSessionManager = m_oGroupSessionManagerHome.create ();
            }
            catch (CreateException ex)
            {
                m_oLogger.error ("Unable to create m_oGroupSessionManager in ListGroupActivationBean ",ex);
            }

            catch (RemoteException ex)
            {
                m_oLogger.error ("Unable to create in ListGroupActivationBean ",ex);
            }
        }

        // The user manager is created independently, so it can exist while the group session
        // manager is null, or the reverse.
        if (m_oUserManagerHome != null)
        {
            try
            {
                m_oUserManager = m_oUserManagerHome.create ();
            }
            catch (CreateException ex)
            {
                m_oLogger.error ("Unable to create m_oUserManager in ListGroupUserBean ",ex);
            }

            catch (RemoteException ex)
            {
                m_oLogger.error ("Unable to create in ListGroupUsersBean ",ex);
            }
        }

    }

    public UserValue [] getUsers (String [] aIds){
        StringBuffer sbWhere = new StringBuffer ();
        UserValue[] aUsers = null;
        // A null or empty id array returns null without calling the manager.
        if (aIds != null && aIds.length > 0)
        {
            sbWhere.append ("id in (");
            // Ids ["3", "a'b"] become "id in ('3','a''b')" once the trailing comma is removed
            // below.
            for (int i=0; i<aIds.length; i++)
            {
                // escape quotes so a submitted id cannot break out of the literal
                sbWhere.append ("'").append (String.valueOf (aIds[i]).replace ("'", "''")).append ("',");
            }
            sbWhere.deleteCharAt (sbWhere.length() - 1).append (")");

        try
            {
                // The filter has no domain condition, and results are ordered by last name.
                aUsers = m_oUserManager.getUsers (sbWhere.toString(),"lastname");
            }
            catch (RemoteException ex)
            {
             m_oLogger.error ("ListGroupUsersBean.getUsers failed ",ex);
            }
        }

        return aUsers;
    }

    public boolean deleteGroupUser (UserValue[] aUsers){
        StringBuffer sbWhere = new StringBuffer ();
        boolean bDeleted = false;
        // Needs users and a non-empty current group id; otherwise it returns false without a
        // remote call.
        if (aUsers != null && aUsers.length > 0 && m_sGroupId != null && m_sGroupId.length() > 0)
        {
            try
            {
                // Domain 42, group 7 and users 3 and 5 give "domainid=42 and groupid=7 and userid
                // in('3','5')". A non-numeric domain or group id throws NumberFormatException,
                // which is logged and leaves false.
                sbWhere.append ("domainid=").append (Long.parseLong (m_sDomainId)).append (" and groupid=").append (Long.parseLong (m_sGroupId)).append (" and userid in(");
                for (int i=0; i<aUsers.length; i++)
                {
                    sbWhere.append ("'").append (aUsers[i].getId().longValue()).append ("',");
                }
                sbWhere.deleteCharAt (sbWhere.length() - 1).append (")");
                // The manager's boolean is returned as-is.
                bDeleted = m_oGroupSessionManager.deleteGroupUser (sbWhere.toString ());
            }
            catch (NumberFormatException ex)
            {
             m_oLogger.error ("ListGroupUsersBean.deleteGroupUser failed ",ex);
            }
            catch (RemoteException ex)
            {
             m_oLogger.error ("ListGroupUsersBean.deleteGroupUser failed ",ex);
            }
        }
        return bDeleted;
    }

    public boolean createGroupUser (UserValue[] aUsers){
        boolean bCreated = false;
        // Needs users, a non-null current group id and a non-empty new group id; otherwise it
        // returns false.
        if (aUsers != null && aUsers.length > 0 && m_sGroupId != null && m_sNewGroupId.length() > 0)
        {
            // User ids are copied in input order into the array passed to the manager.
            Long[] aUserids = new Long[aUsers.length];
            for (int i=0; i<aUsers.length; i++)
            {
                aUserids[i] = aUsers[i].getId();
            }
            try
            {
                // new Long on a non-numeric new group or domain id throws NumberFormatException.
                // Only RemoteException is caught here, so that exception reaches the caller.
                bCreated = m_oGroupSessionManager.createGroupUser (aUserids,new Long (m_sNewGroupId),new Long (m_sDomainId));
            }
            catch (RemoteException ex)
            {
                m_oLogger.error ("ListGroupUsersBean.createGroupUser failed ",ex);
            }
        }
        // False when the preconditions fail or the remote call throws.
        return bCreated;
    }
}
