package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/**
 * GroupUsersBean - form bean holding the users linked to a group. Users are stored in the group contents
 * with the child type 2.
 */
public class GroupUsersBean extends ActionForm {
   /** store group id  */
   protected String m_sGpid = null;
   /** store user id   */
   protected long m_lId;
   /** store selected items   */
   protected String[] sSeletedItems = new String[0];
   /** stores the user id's to be added to the group */
   protected String m_sAddusers = null;
   /** stores the user id's TO BE changed in the group */
   protected String m_sChangeusers = null;
   /** Stores the value of the cancel button */
   protected String m_sCancel = null;
   /** Stores the value of the submit button */
   protected String m_sSubmit = null;
   /** Stores the value of the update button - Unused */
   protected String m_sUpdate = null;
   /** Stores field error messages - Unused */
   protected Hashtable m_hFieldErrors = null;
   /** Stores the group ID's array */
   protected String[] m_asGroupIds = null;
   /** Stores the group objects array */
   protected GroupValue[] m_aoGroups = null;
   /** Stores the domain ID */
   protected String m_sDomainId = null;
   /** Stores the GroupManagerHome object  */
   protected transient GroupManagerHome m_oGroupManagerHome = null;
   /** Stores the GroupManager object  */
   protected transient GroupManager m_oGroupManager = null;
   /** Stores the UserManagerHome object  */
   protected transient UserManagerHome m_oUserManagerHome = null;
   /** Stores the UserManager object  */
   protected transient UserManager m_oUserManager = null;
   /** logger */
   private static transient Logger m_oLogger = new Logger(GroupUsersBean.class);

   /** create accessor to store the user id's to be added to the group */
   public void setAddusers(String newvalue) {
      this.m_sAddusers = newvalue;
   }

   /** create getter accessor of the user id's to be added to the group */
   public String getAddusers() {
      return this.m_sAddusers;
   }

   /** create accessor to store the user id's to be changed in the group */
   public void setChangeusers(String newvalue) {
      this.m_sChangeusers = newvalue;
   }

   /** create getter accessor of the user id's to be changed in the group */
   public String getChangeusers() {
      return this.m_sChangeusers;
   }

   /** create accessor to store a submit property  */
   public void setSubmit(String newValue) {
      this.m_sSubmit = newValue;
   }

   /** create getter accessor to a submit property  */
   public String getSubmit() {
      return this.m_sSubmit;
   }

   /** create accessor to store the domain id */
   public void setDomainId(String newvalue) {
      this.m_sDomainId = newvalue;
   }

   /** create getter accessor to a domain id  */
   public String getDomainId() {
      return this.m_sDomainId;
   }

   /** create accessor to store a group id as a string typed	identifier of a group  */
   public void setGroupid(String newValue) {
      this.m_sGpid = newValue;
   }

   /** create getter accessor to a group id as a string typed identifier of a group  */
   public String getGroupid() {
      return this.m_sGpid;
   }

   /** create accessor to store a user id as a long typed	identifier of a user   */
   public void setId(long newValue) {
      this.m_lId = newValue;
   }

   /** create getter accessor to	a user id as a long typed identifier of a user   */
   public long getId() {
      return this.m_lId;
   }

   /** create accessor to store selected items  */
   public void setSeletedItems(String[] selectedItems) {
      this.sSeletedItems = selectedItems;
   }

   /** create accessor to store selected items under the property name of the getter  */
   public void setSelectedItems(String[] selectedItems) {
      // Introspection pairs a setter with a getter by name, so this setter lets the property match
      // getSelectedItems; it writes the same field as setSeletedItems.
      this.sSeletedItems = selectedItems;
   }

   /** create getter accessor of selected items  */
   public String[] getSelectedItems() {
      return this.sSeletedItems;
   }

   /** create accessor to store a cancel property  */
   public void setCancel(String newvalue) {
      this.m_sCancel = newvalue;
   }

   /** create getter accessor to a cancel property  */
   public String getCancel() {
      return this.m_sCancel;
   }

   /**
    * Loads the homes and creates the <code>GroupManager</code> and <code>UserManager</code> EJB's.
    * Errors are logged; the managers stay <code>null</code> when they could not be created.
    */
   public void loadHome() {
      // Each lookup and create is tried on its own, and a failure is only logged. Either manager
      // can therefore stay null, and every caller must check it before use.
      try {
         this.m_oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome(
               "java:comp/env/ejb/GroupManager", GroupManagerHome.class);
      } catch (Exception ex) {
         m_oLogger.error("Unable to get home in GroupUsersBean ", ex);
      }

      if (this.m_oGroupManagerHome != null) {
         try {
            this.m_oGroupManager = this.m_oGroupManagerHome.create();
         } catch (CreateException ex) {
            m_oLogger.error("Unable to create in GroupUsersBean ", ex);
         } catch (RemoteException ex) {
            m_oLogger.error("Unable to create in GroupUsersBean ", ex);
         }
      }

      try {
         this.m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome(
               "java:comp/env/ejb/UserManager", UserManagerHome.class);
      } catch (Exception ex) {
         m_oLogger.error("Unable to get home in GroupUsersBean ", ex);
      }
      if (this.m_oUserManagerHome != null) {
         try {
            this.m_oUserManager = this.m_oUserManagerHome.create();
         } catch (CreateException ex) {
            m_oLogger.error("Unable to create in GroupUsersBean ", ex);
         } catch (RemoteException ex) {
            m_oLogger.error("Unable to create in GroupUsersBean ", ex);
         }
      }
   }

   /** releases the EJB homes and managers  */
   public void unloadHome() {
      // The fields are transient and cleared after every operation, so each public method does its
      // own lookup and no remote reference stays in the form bean between calls.
      this.m_oGroupManagerHome = null;
      this.m_oGroupManager = null;
      this.m_oUserManager = null;
      this.m_oUserManagerHome = null;
   }

   /**
    * Gets all the users in a particular group sorted by the given column.
    *
    * @param lGroupId The specific group id.
    * @param Domainid The specific Domainid
    * @param sSortBy The column name to be used for sorting.
    * @return An array of UserValue classes
    */
   public UserValue[] getUsersInGroup(long lGroupId, long Domainid,
         String sSortBy) {
      // Returns null when the group manager is unavailable or the remote call fails, not an empty
      // array.
      this.loadHome();
      UserValue[] aUserValue = null;
      if (this.m_oGroupManager != null) {
         try {
            aUserValue = this.m_oGroupManager.getGroupUsers(lGroupId,
                  Domainid, sSortBy);
         } catch (RemoteException ex) {
            m_oLogger.error("Unable to get users in GroupUsersBean ", ex);
         }
      }
      this.unloadHome();
      return aUserValue;
   }

   /**
    * Gets all the users in a particular group.
    *
    * @param lGroupId The specific group id.
    * @param Domainid The specific Domainid
    * @return An array of UserValue classes
    */
   public UserValue[] getUsersInGroup(long lGroupId, long Domainid) {
      this.loadHome();
      UserValue[] aUserValue = null;
      if (this.m_oGroupManager != null) {
         try {
            // A null sort column is passed to getGroupUsers unchanged.
            aUserValue = this.m_oGroupManager.getGroupUsers(lGroupId,
                  Domainid, null);
         } catch (RemoteException ex) {
            m_oLogger.error("Unable to get users in GroupUsersBean ", ex);
         }
      }
      this.unloadHome();
      return aUserValue;
   }

   /**
    * Deletes the user from a group.
    *
    * @param lUserid The specific user id to delete.
    * @param lGpId The specific group id from which the user is deleted.
    * @return boolean status of operation, true for success or else false.
    */
   public boolean deleteUsersFromGroup(long lUserid, long lGpId) {
      this.loadHome();
      // Stays false when the group manager could not be created.
      boolean bDeleted = false;

      // Childtype 2 marks user entries in the group contents. For example, user 15 in group 7
      // gives "childid=15 and childtype=2 and groupid=7". This clause does not restrict on domain.
      StringBuffer sbWhere = new StringBuffer();
      sbWhere.append("childid=");
      sbWhere.append(lUserid);
      sbWhere.append(" and childtype=");
      sbWhere.append(2);
      sbWhere.append(" and groupid=");
      sbWhere.append(lGpId);
      String sWhere = sbWhere.toString();
      if (this.m_oGroupManager != null) {
         try {
            bDeleted = this.m_oGroupManager.deleteGroupContents(sWhere);
         } catch (RemoteException ex) {
            m_oLogger.error("Unable to delete users in GroupUsersBean ", ex);
         }
      }
      this.unloadHome();
      return bDeleted;
   }

   /** get the user entity information associated with each given user id  */
   public UserValue[] getUsers(String[] aUserId) {
      this.loadHome();
      // The result has one slot per id, so a user that fails to load leaves null at its index. A
      // null id array gives an empty result.
      UserValue[] aUsers = new UserValue[aUserId == null ? 0 : aUserId.length];

      if ((aUserId != null) && (aUserId.length > 0)
            && (this.m_oUserManager != null)) {
         for (int i = 0; i < aUserId.length; i++) {
            // A non-numeric id makes Long.parseLong throw NumberFormatException, which this method
            // does not catch.
            long lUserId = Long.parseLong(aUserId[i]);
            try {
               aUsers[i] = this.m_oUserManager.getUser(new Long(lUserId));
            } catch (RemoteException ex) {
               m_oLogger.error("cannot retrieve users in ConfirmDeleteBean",
                     ex);
            }

         }
      }
      this.unloadHome();
      return aUsers;
   }

   /** deletes the given users from a particular group, stopping at the first failure  */
   public boolean deleteUsersFromGroup(String[] sDelItems, long lGpId,
         long domainid) {
      this.loadHome();
      boolean bDeleted = false;
      // A null or empty list returns false without any delete.
      if ((sDelItems != null) && (sDelItems.length > 0)) {
         for (int i = 0; i < sDelItems.length; i++) {
            long lUserId = 0;
            try {
               lUserId = Long.parseLong(sDelItems[i]);
            } catch (NumberFormatException ex) {
               m_oLogger.error("ex===>", ex);
            }

            // For example, user 15, group 7 and domain 3 give "childid=15 and childtype=2 and
            // groupid=7 and domainid=3".
            StringBuffer sbWhere = new StringBuffer();
            sbWhere.append("childid=");
            sbWhere.append(lUserId);
            sbWhere.append(" and childtype=");
            sbWhere.append(2);
            sbWhere.append(" and groupid=");
            sbWhere.append(lGpId);
            sbWhere.append(" and domainid=");
            sbWhere.append(domainid);
            String sWhere = sbWhere.toString();
            if (this.m_oGroupManager != null) {
               try {
                  bDeleted = this.m_oGroupManager.deleteGroupContents(sWhere);
               } catch (RemoteException ex) {
                  m_oLogger.error("Unable to delete users in GroupUsersBean ",
                        ex);
               }
            }
            // The loop stops at the first delete that reports false, so true means every given id
            // was deleted. This method does not undo deletions made before the stop.
            if (!bDeleted) {
               break;
            }
         }
      }
      this.unloadHome();
      return bDeleted;
   }

   /** get the label of the group associated with a particular <code>groupid</code>   */
   public String getGroupLabel(long groupid) {
      GroupValue GObj = null;
      String label = null;

      this.loadHome();

      // The label is null when the manager is missing, the remote call fails or no group is
      // returned.
      if (this.m_oGroupManager != null) {
         try {
            GObj = this.m_oGroupManager.getGroup(new Long(groupid));
         } catch (RemoteException ex) {
            m_oLogger.error("Could not get group label ", ex);
         }
      }
      if (GObj != null) {
         label = GObj.getLabel();
      }
      this.unloadHome();
      return label;

   }

   /** store checked items of a given page in the session; -1 marks a page without checked items */
   public void storeSelectedValues(String[] aItems, HttpSession oSession,
         String sCurPage) {
      // ListActivityBean uses the same session key and format, so both beans share one table keyed
      // by page name. A page that is stored again replaces its earlier entry.
      Hashtable oTable = new Hashtable();
      oTable = (Hashtable) oSession.getAttribute("hSelectedTable");
      if (oTable == null)
         oTable = new Hashtable();
      if ((aItems != null) && (aItems.length > 0)) {
         oTable.put(sCurPage, aItems);
      } else
         oTable.put(sCurPage, new Integer(-1));

      oSession.setAttribute("hSelectedTable", oTable);

   }
}
