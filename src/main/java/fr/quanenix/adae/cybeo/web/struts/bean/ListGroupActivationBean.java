/*
 * Struts form bean for a page that lists a domain's group sessions and lets the user activate,
 * view or edit one. The constructor obtains the group session and session manager EJBs. The user
 * manager is loaded only when getUserForGroup finds group members. Setters store request
 * parameters as strings, and the activate setter clears the action so the isDo predicates report
 * one branch. The domain id must hold a decimal number before getGroups or getUserForGroup, since
 * both parse it into their query strings; failures are logged and give null or an empty label.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionValue;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupUserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 *  Bean to activate groups
 */
public class ListGroupActivationBean extends ActionForm
{

    /**
     * Domain id as submitted text, parsed with Long.parseLong each time a query is built.
     */
    protected transient String m_sDomainId;
    /**
     * Selected radio value; reset clears it to null on each reset call.
     */
    private transient String m_sRadioBox;
    private transient String m_sPaginator = "";
    private transient String m_sSamepage = "";
    /**
     * Any non-empty value means the activate button was posted.
     */
    private transient String m_sActivate = "";
    private transient String m_sAction = "";
    /**
     * EJB references stay null when lookup or creation fails; the user manager pair is filled only
     * by loadUserHome.
     */
    protected transient GroupSessionManagerHome m_oGroupSessionManagerHome = null;
    protected transient GroupSessionManager m_oGroupSessionManager = null;
    protected transient SessionManagerHome m_oSessionManagerHome = null;
    protected transient SessionManager m_oSessionManager = null;
    protected transient UserManagerHome m_oUserManagerHome = null;
    protected transient UserManager m_oUserManager = null;

    private static transient Logger m_oLogger = new Logger (ListGroupActivationBean.class);

    /**
     * constructor
     */
    public ListGroupActivationBean ()
    {
        // Each new form instance does its own JNDI lookups and manager creation.
        loadHome ();
    }

    /**
     * set and get methods
     */
    public String getRadioBox()
    {
        return m_sRadioBox;
    }
    public void setRadioBox(String newvalue)
    {
        m_sRadioBox = newvalue;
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
    public String getActivate()
    {
        return m_sActivate;
    }
    public void setActivate(String newValue)
    {
        // A non-empty activate value clears any action already set, so isDoView and isDoEdit then
        // give false. A null or empty value only clears activate and leaves the action alone.
        if(newValue != null && newValue.length() > 0)
        {
            m_sActivate = newValue;
            m_sAction = "";
        }
        else
        {
            m_sActivate = "";
        }
    }
    public boolean isDoPaginator ()
    {
        return m_sPaginator != null && m_sPaginator.length() > 0;
    }
    public boolean isDoActiviate()
    {
        // True for any non-empty activate text, whatever it says.
        return m_sActivate != null && m_sActivate.length() > 0;
    }
    public boolean isDoView()
    {
        // Case-insensitive, so "VIEW" and "View" both match; the null left by reset gives false.
        return m_sAction != null && m_sAction.length() > 0 && m_sAction.equalsIgnoreCase("view");
    }
    public boolean isDoEdit()
    {
        return m_sAction != null && m_sAction.length() > 0 && m_sAction.equalsIgnoreCase("edit");
    }
    /**
     *  load ejb homes
     */
    private void loadHome ()
    {
        // get the groupsessionmanager home ejb
        try
        {
            // Both lookups share one try. If the first throws, the second is skipped and the
            // session manager home stays null as well.
            m_oGroupSessionManagerHome = (GroupSessionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/GroupSessionManager",
                 GroupSessionManagerHome.class);

            m_oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/SessionManager",
                    SessionManagerHome.class);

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
        // get an instance of the sessionmanager
        if (m_oSessionManagerHome != null)
        {
            try
            {
                m_oSessionManager = m_oSessionManagerHome.create ();
            }
            catch ( RemoteException ex)
            {
                m_oLogger.error ("REmote exception Unable to create m_oSessionManager in ListGroupActivationBean ",ex);
            }
            catch (CreateException ex1)
            {
                m_oLogger.error ("create exception Unable to create m_oSessionManager in ListGroupActivationBean ",ex1);
            }
        }
    }
    /**
     *  load usermanager ejb object
     */
    private void loadUserHome()
    {
         // Called on each getUserForGroup that finds members, so every call looks up and creates a
         // fresh user manager, replacing the previous one.
         try
        {
            m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome ("java:comp/env/ejb/UserManager",
                 UserManagerHome.class);
        }
        catch ( Exception ex )
        {
            m_oLogger.error ("Unable to get m_oUserManagerHome in ListGroupActivationBean",ex);
        }

        // get an instance of the usermanager
        if (m_oUserManagerHome != null)
        {
            try
            {
                m_oUserManager = m_oUserManagerHome.create ();
            }
            catch (CreateException ex)
            {
                m_oLogger.error ("Unable to create m_oUserManager in ListGroupActivationBean ",ex);
            }

            catch (RemoteException ex)
            {
                m_oLogger.error ("Unable to create in ListGroupActivationBean ",ex);
            }
        }
    }
    /**
     *  get available groups
     *@return array of groups objects
     */
    public GroupCursusOrModuleObject[] getGroups ()
    {
        GroupSessionValue[] aGroups = null;
        GroupCursusOrModuleObject[] aGroupObjects = null;
        try
        {
            // The filter is built from the parsed domain id, so "42" gives "domainid=42". A null
            // or non-numeric id throws NumberFormatException, caught below, and the method returns
            // null.
            aGroups = m_oGroupSessionManager.getGroupSessions ("domainid=" + Long.parseLong (m_sDomainId));
        }
        catch (NumberFormatException ex)
        {
            m_oLogger.error ("Could not get groupsessions in ListGroupActivationBean.getGroups ",ex);
        }
        catch (RemoteException ex)
        {
            m_oLogger.error ("Could not get groupsessions in ListGroupActivationBean.getGroups ",ex);
        }
        // encapsulate session info
        if (aGroups != null && aGroups.length > 0)
        {
            aGroupObjects =  new GroupCursusOrModuleObject[aGroups.length];
            for (int i=0; i<aGroups.length; i++)
            {
                aGroupObjects[i] = new GroupCursusOrModuleObject (aGroups[i]);
            }
            
        }
        return aGroupObjects;
        
    }
    /**
     *  retrieve session object 
     * @param sSessionid   session id
     * @return             session name
     */
    public String getSession (String sSessionid)
    {
        SessionObject oSession = null;
        String sLabel = "";
        // A null or empty id, a non-numeric id, a remote failure or an unknown session all give
        // the empty label.
        if (sSessionid != null && sSessionid.length() > 0)
        {
            try
            {
                oSession = m_oSessionManager.getSession (new Long (sSessionid));
                if (oSession != null)
                {
                    sLabel = oSession.getName ();
                }
            }
            catch (NumberFormatException ex)
            {
            }
            catch (RemoteException ex)
            {
            }
        }
        return sLabel;
    }
    /**
     * get users for group
     * @param sGroupid  id of group
     * @return  array of userobjects
     */
    public UserValue[] getUserForGroup (String sGroupid)
    {
        GroupUserValue[] aGroupUsers = null;
        UserValue[] aUsers = null;
        StringBuffer sbWhere = new StringBuffer ();
        try
        {
           // The group id is parsed into the filter, so "7" gives "groupid=7". A bad id is logged
           // and the method returns null.
           aGroupUsers =  m_oGroupSessionManager.getGroupUsers ("groupid=" + Long.parseLong (sGroupid));
        }
        catch (NumberFormatException ex)
        {
            m_oLogger.error ("ListGroupActivationBean.getUserForGroup(" + sGroupid + ") failed: getGroupUsers" ,ex);
        }
        catch (RemoteException ex)
        {
            m_oLogger.error ("ListGroupActivationBean.getUserForGroup(" + sGroupid + ") failed: getGroupUsers" ,ex);
        }
        if (aGroupUsers != null && aGroupUsers.length > 0)
        {
            // create where clause for user search
            loadUserHome();
            try
            {
                // Members are limited to the form's domain, so domain 42 with users 3 and 5 gives
                // "domainid=42 and id in ('3','5')". The results are sorted by last name
                // ascending.
                sbWhere.append ("domainid=").append (Long.parseLong (m_sDomainId)).append (" and id in (");
                for (int i=0; i<aGroupUsers.length; i++)
                {
                    sbWhere.append ("'").append (aGroupUsers[i].getUserid ()).append ("',");
                }
                // Drops the trailing comma left by the loop. The array is non-empty, so the IN
                // list always has at least one id.
                sbWhere.deleteCharAt (sbWhere.length() - 1).append (")");
                aUsers = m_oUserManager.getUsers (sbWhere.toString (),"lastname asc");
            }
            catch (NumberFormatException ex1)
            {
             m_oLogger.error ("ListGroupActivationBean.getUserForGroup(" + sGroupid + ") failed: getUsers ",ex1);
            }
            catch (RemoteException ex1)
            {
             m_oLogger.error ("ListGroupActivationBean.getUserForGroup(" + sGroupid + ") failed: getUsers ",ex1);
            }
        }
        // Null when the group has no members or any step fails.
        return aUsers;
    }
    /**
     *  implements the reset method
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Only the radio value and the action are cleared; paginator, samepage, activate and
        // domain id keep their values if the same instance is reused.
        m_sRadioBox=null;
        m_sAction=null;
    }
}
