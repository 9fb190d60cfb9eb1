/*
 * Holds the Struts form state for linking tutors of one session to either activities or trainees
 * and groups, keeping a map from tutor id string to the vector of objects that tutor is linked to.
 * loadAllAssociations fills that map once from the session's tutor-session records, using objects
 * taken from caller-supplied caddy vectors. loadAssociations then exposes one tutor's entry as the
 * current selection. selectObject grows that selection, validateAssociations commits it back under
 * the tutor, and removeAssociations and removeSelection undo links. m_sTutorMode decides whether
 * every object is cast as ActivityObject or UserRoleObject. Tutor id lists are edited on the caddy
 * objects themselves, so the caller's caddy vectors see every change.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ConstantsSession;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserRoleObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

public class TutorSessionBean extends ActionForm {

  /**
   * Class objects cached lazily through classForName so each class name is resolved at most once
   * per class load.
   */
  static Class tutorSessionBeanClass;

  static Class userManagerHomeClass;

  static Class tutorSessionManagerHomeClass;  

  /**
   * Shared by all instances; the first constructor call creates it and later instances reuse it.
   */
  private static transient  Logger m_oLogger = null;

  private String m_sTutorMode = null;
  
  private String m_sTutorSearch = null;

  private String m_sSearchTutor = null;

  private String m_sTutorId = null;

  /**
   * Objects chosen for the current tutor; after loadAssociations or validateAssociations this is
   * the same Vector held in m_hAssignments, so edits here change the map entry too.
   */
  private Vector m_vSelectedItems = null;
  
  /**
   * Keys are tutor ids as strings (e.g. tutor 5 gives "5"), values are Vectors of ActivityObject
   * or UserRoleObject depending on m_sTutorMode.
   */
  private Hashtable m_hAssignments = null;
  
  /**
   * Filled by both setSelectedassociations and setSelecteditems; holds tutor ids for
   * removeAssociations but object ids for removeSelection, and each of those methods clears it
   * when done.
   */
  private String[] m_asSelectedAssignments = null;
  
  /**
   * Transient, so the EJB homes are left out of serialization and come only from loadHomes in the
   * constructor.
   */
  private transient UserManagerHome m_oUserManagerHome = null;
  
  private transient TutorSessionManagerHome m_oTutorSessionManagerHome = null;

  
  public String[] getSelectedassociations() {
    return null;
  }

  public String[] getSelecteditems() {
    return null;
  }

  public void setSelectedassociations(String[] value) {
    m_asSelectedAssignments = value;
  }

  public void setSelecteditems(String[] value) {
    m_asSelectedAssignments = value;
  }

  public void setUserid(String value) {
    m_sTutorId = value;
  }

  public String getUserid() {
    return m_sTutorId;
  }

  /**
   * mode type de lien tuteur / selection ( activity / trainee )
   * @param value
   */
  public void setTutormode(String value) {
    m_sTutorMode = value;
  }

  public String getTutormode() {
    return m_sTutorMode;
  }

  public String getTutorSearch() {
    // Recomputed on every call from the current tutor id, so each read makes a UserManager lookup.
    m_sTutorSearch = getTutorName(m_sTutorId);
    return m_sTutorSearch;
  }

  public void setSearchTutor(String value) {
    m_sSearchTutor = value;
  }
  

  /**
   * constructeur
   * 
   */
  public TutorSessionBean() {
    if (null == m_oLogger) {
		m_oLogger = new Logger(( tutorSessionBeanClass == null ? ( tutorSessionBeanClass = TutorSessionBean.classForName("fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean")) : tutorSessionBeanClass));
    }
    try {
      loadHomes();
    } catch (Exception ex) {
      m_oLogger.error("Error loading homes", ex);
    }
  }


  /**
   * Load home EJB
   */
  private void loadHomes() throws Exception {
    // Both homes are found under java:comp/env; a missing home makes the null check below throw,
    // which the constructor catches.
    m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", ( userManagerHomeClass == null ? ( userManagerHomeClass = TutorSessionBean.classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome")) : userManagerHomeClass));
    m_oTutorSessionManagerHome = (TutorSessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager", ( tutorSessionManagerHomeClass == null ? ( tutorSessionManagerHomeClass = TutorSessionBean.classForName("fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome")) : tutorSessionManagerHomeClass));

    if (m_oUserManagerHome == null || m_oTutorSessionManagerHome == null) {
      throw new NullPointerException("Error loading homes");
    }
  }

  public boolean isSearchTutor() {
    // True only for a non-null, non-empty string; an empty string counts as no search.
    return (m_sSearchTutor!=null && m_sSearchTutor.length()>0);
  }
  
  /**
   * reset all fields
   */
  public void resetAllFields() {
    // Leaves the tutor mode and the assignment map in place, so a different tutor can be picked
    // without reloading the session's links.
    m_sTutorSearch = null;
    m_sSearchTutor = null;
    m_sTutorId = null;
    m_vSelectedItems = null;
  }

  /**
   * reset all fields, the tutor mode and the assignments
   *
   */
  public void resetAssociations() {
    resetAllFields();
    m_sTutorMode = null;
    // Clearing the map is what lets loadAllAssociations query the session again, since it only
    // loads while the map is null.
    m_hAssignments = null;
  }

  //-------------------------------------------------------------------------------------------------------------------
  
  /**
   * Returns "first last" for the tutor, or the id itself on lookup failure.
   */
  public String getTutorName(String sTutorId) {

    UserValue oUserValue = null;
    UserManager oUserManager = null;

    // Stays empty when the id is null or empty or when no user is found.
    String sTutorName = "";

    if (sTutorId!=null && sTutorId.length()>0) {
      try {
        oUserManager = m_oUserManagerHome.create();
        // A non-numeric id such as "abc" makes new Long throw NumberFormatException; the catch
        // then returns "abc" itself instead of a name.
        oUserValue = oUserManager.getUser(new Long(sTutorId));
  
        if(oUserValue != null) {
          sTutorName = oUserValue.getFirstName() + " " + oUserValue.getLastName();
        }
      } catch (Exception ex) {
        m_oLogger.warn("Error retrieving name for tutorid: " + sTutorId);
        sTutorName = sTutorId;
      }
    }

    return sTutorName;
  }

  
  public Hashtable getTutorAssignments() {
    return m_hAssignments;
  }  
  
  
  public Vector getItemsSelection() {
    return m_vSelectedItems;
  }
  
  /**
   *
   * @param oObject
   */
  public void selectObject(Object oObject) {

    // Created lazily; contains relies on equals, so selecting the same object twice leaves one
    // entry.
    if (m_vSelectedItems==null) {
      m_vSelectedItems = new Vector();
    }

    if (!m_vSelectedItems.contains(oObject)) {
      m_vSelectedItems.add(oObject);
    }
  }
  
  
  /**
   * 
   * @param lSessionId
   * @throws Exception
   */
  public void loadAllAssociations(long lSessionId, Vector vUserCaddy, Vector vActivityCaddy) throws Exception { 

    // Loads at most once: a non-positive session id or an existing map skips the query. If the
    // session has no records the map stays null, so the next call queries again.
    if (lSessionId>0 && m_hAssignments==null) {
      
      TutorSessionObject[] aoTutorSessionObject = null;
      TutorSessionObject oTutorSessionObject = null;
      TutorSessionManager oTutorSessionManager = null;

      
      oTutorSessionManager = m_oTutorSessionManagerHome.create();
      aoTutorSessionObject = oTutorSessionManager.getTutorSessions("sessionid="+lSessionId, null, 1, -1);

      if (aoTutorSessionObject!=null && aoTutorSessionObject.length>0) {

        m_hAssignments = new Hashtable();

        oTutorSessionObject = aoTutorSessionObject[0];
        // The mode comes from the first record only: activity id 12 there gives "activity", 0
        // gives "trainee", and later records do not change it.
        m_sTutorMode = (oTutorSessionObject.getActvityId()>0)?"activity":"trainee";

        String sTutorId = null;
        long lObjectId = -1;
        
        Vector vObjects = null;
        Object oObject = null;
        
        boolean bIsGroup = false;
        
        for (int iCount=0; iCount<aoTutorSessionObject.length; iCount++) {
          oTutorSessionObject = aoTutorSessionObject[iCount];
          
          // String concatenation turns tutor 5 into the key "5", matching the string ids set
          // through setUserid.
          sTutorId = oTutorSessionObject.getTutorId()+"";
          lObjectId = oTutorSessionObject.getActvityId();
          
          if (lObjectId>0) {
            oObject = getActivityObjectFromCaddy(vActivityCaddy, lObjectId, sTutorId);
          }
          else {
            bIsGroup = false;
            // Without an activity, the user id is tried first and the group id only when the user
            // id is not positive; for example user 0 and group 7 looks up 7 with bIsGroup true.
            lObjectId = oTutorSessionObject.getUserId();
            if (lObjectId<=0) {
              lObjectId = oTutorSessionObject.getGroupId();
              if (lObjectId>0) {
                bIsGroup = true;
              }
            }
            if (lObjectId>0) {
              oObject = getUserRoleObjectFromCaddy(vUserCaddy, lObjectId, sTutorId, bIsGroup);
            }
            else {
              // Reset here because oObject is shared across iterations; otherwise a record with no
              // usable id would reuse the previous record's object.
              oObject = null;
            }
          }
          
          if (oObject!=null) {
            vObjects = (Vector)m_hAssignments.get(sTutorId);
            if (vObjects==null) {
              vObjects = new Vector();
            }
            if (!vObjects.contains(oObject)) {
              vObjects.add(oObject);
            }
            // Put back every time so a newly created vector is stored; repeating the put for an
            // existing vector is harmless.
            m_hAssignments.put(sTutorId, vObjects);
          }
        }
      } 
    }
  }
  
  
  /**
   * 
   * @param vActivityCaddy
   * @param lActivityId
   * @param sTutorId
   * @return
   */
  private ActivityObject getActivityObjectFromCaddy(Vector vActivityCaddy, long lActivityId, String sTutorId) {
    
    ActivityObject oActivityObject = null;
    int iActivityCount = 0;
    
    if (vActivityCaddy!=null) {
      
      while (iActivityCount<vActivityCaddy.size()) {
        oActivityObject = (ActivityObject)vActivityCaddy.get(iActivityCount);
        
        if (oActivityObject.getActivityId()==lActivityId) {
          Vector vTutorIds = oActivityObject.getTutorIds();
          if (vTutorIds==null) {
            vTutorIds = new Vector();
          }
          if (!vTutorIds.contains(sTutorId)) {
            vTutorIds.add(sTutorId);
          }
          oActivityObject.setTutorIds(vTutorIds);
          
          return oActivityObject;
        }
        
        oActivityObject = null;
        iActivityCount++;
      }
    }
    return oActivityObject;
  }
  
  
  /**
   * 
   * @param vUserCaddy
   * @param lUserId
   * @param sTutorId
   * @param bIsGroup
   * @return
   */
  private UserRoleObject getUserRoleObjectFromCaddy(Vector vUserCaddy, long lUserId, String sTutorId, boolean bIsGroup) {
    
    UserRoleObject oUserRoleObject = null;
    int iUserRoleCount = 0;
    
    if (vUserCaddy!=null) {
      
      while (iUserRoleCount<vUserCaddy.size()) {
        oUserRoleObject = (UserRoleObject)vUserCaddy.get(iUserRoleCount);
        
        if (oUserRoleObject.getUserId()==lUserId) {
          Vector vTutorIds = oUserRoleObject.getTutorIds();
          if (vTutorIds==null) {
            vTutorIds = new Vector();
          }
          if (!vTutorIds.contains(sTutorId)) {
            vTutorIds.add(sTutorId);
          }
          oUserRoleObject.setTutorIds(vTutorIds);
          
          // 1 = group, 2 = trainee
          if (bIsGroup) {
            oUserRoleObject.setType(ConstantsFoundation.GROUP_TYPE);
          }
          else {
            oUserRoleObject.setType(ConstantsFoundation.USER_TYPE);
          }
          return oUserRoleObject;
        }
        
        oUserRoleObject = null;
        iUserRoleCount++;
      }
      
      
    }
    return oUserRoleObject;
  }
  
  
  public void loadAssociations() {

    if (m_sTutorId!=null && m_sTutorId.length()>0 && m_hAssignments!=null) {
      // The selection becomes the map's own Vector, or null if the tutor has no entry, so later
      // edits to the selection go straight into the map.
      m_vSelectedItems = (Vector)m_hAssignments.get(m_sTutorId);
    }
  }
  
  
  /**
   * Requires a tutor id and a non-empty selection. It adds that tutor to each selected object's
   * tutor list and stores the selection as the tutor's entry, replacing any earlier one.
   */
  public void validateAssociations() {

    if (m_sTutorId!=null && m_sTutorId.length()>0 
        && m_vSelectedItems!=null && !m_vSelectedItems.isEmpty()) {
      
      if (m_hAssignments==null) {
        m_hAssignments = new Hashtable();
      }
      
      ActivityObject oActivityObject = null;
      UserRoleObject oUserRoleObject = null;
      int iSelectionCount = 0;
      
      Vector vTutorIds = null;
      
      // Any mode other than "activity", including null, takes the user branch and casts the items
      // to UserRoleObject.
      if ("activity".equals(m_sTutorMode)) {
        while (iSelectionCount<m_vSelectedItems.size()) {
          oActivityObject = (ActivityObject)m_vSelectedItems.get(iSelectionCount);
          
          if (oActivityObject!=null) {
            vTutorIds = oActivityObject.getTutorIds();
            if (vTutorIds==null) {
              vTutorIds = new Vector();
            }
            if (!vTutorIds.contains(m_sTutorId)) {
              vTutorIds.add(m_sTutorId);
            }
            oActivityObject.setTutorIds(vTutorIds);
            
            // In activity mode each touched object is also flagged OBJECT_ASSOCIATION_CHANGED; the
            // user branch below only updates the tutor list.
            oActivityObject.setObjectStatus(ConstantsSession.OBJECT_ASSOCIATION_CHANGED);
          }
          
          iSelectionCount++;
        }
      }
      else {
        while (iSelectionCount<m_vSelectedItems.size()) {
          oUserRoleObject = (UserRoleObject)m_vSelectedItems.get(iSelectionCount);
          
          if (oUserRoleObject!=null) { 
            vTutorIds = oUserRoleObject.getTutorIds();
            if (vTutorIds==null) {
              vTutorIds = new Vector();
            }
            if (!vTutorIds.contains(m_sTutorId)) {
              vTutorIds.add(m_sTutorId);
            }
            oUserRoleObject.setTutorIds(vTutorIds);
          }
          
          iSelectionCount++;
        }
      }
      m_hAssignments.put(m_sTutorId, m_vSelectedItems);
    }
  }
  

  /**
   * Treats each selected string as a tutor id key. It removes that tutor from every object in the
   * tutor's entry and then drops the entry; ids without an entry are simply removed from the map
   * with no effect.
   */
  public void removeAssociations() {

    if (m_asSelectedAssignments!=null && m_asSelectedAssignments.length>0
        && m_hAssignments!=null && !m_hAssignments.isEmpty()) {
   
      Vector vObjects = null;
      Object oObject = null;
      
      int iSelectionCount = 0;
      int iObjectCount = 0;
      
      if ("activity".equals(m_sTutorMode)) {
        
        while (iSelectionCount<m_asSelectedAssignments.length) {
          
          vObjects = (Vector)m_hAssignments.get(m_asSelectedAssignments[iSelectionCount]);
          
          if (vObjects!=null) {
            iObjectCount = 0;
            while (iObjectCount<vObjects.size()) {
              oObject = vObjects.elementAt(iObjectCount);
              ActivityObject oActivityObject = (ActivityObject)oObject;
              
              if (oActivityObject!=null) {
                Vector vTutorIds = oActivityObject.getTutorIds();
  
                if (vTutorIds!=null) {
                  vTutorIds.remove(m_asSelectedAssignments[iSelectionCount]);
                }
                oActivityObject.setTutorIds(vTutorIds);
                oActivityObject.setObjectStatus(ConstantsSession.OBJECT_ASSOCIATION_CHANGED);
              }
              iObjectCount++;
            }
          }
          m_hAssignments.remove(m_asSelectedAssignments[iSelectionCount]);
          iSelectionCount++;
        }
      }
      else {
        while (iSelectionCount<m_asSelectedAssignments.length) {
          
          vObjects = (Vector)m_hAssignments.get(m_asSelectedAssignments[iSelectionCount]);
          
          if (vObjects!=null) {
            iObjectCount = 0;
            while (iObjectCount<vObjects.size()) {
              oObject = vObjects.elementAt(iObjectCount);
              UserRoleObject oUserRoleObject = (UserRoleObject)oObject;
              
              if (oUserRoleObject!=null) {
                Vector vTutorIds = oUserRoleObject.getTutorIds();
  
                if (vTutorIds!=null) {
                  vTutorIds.remove(m_asSelectedAssignments[iSelectionCount]);
                }
                oUserRoleObject.setTutorIds(vTutorIds);
              }
              iObjectCount++;
            }
          }
          m_hAssignments.remove(m_asSelectedAssignments[iSelectionCount]);
          iSelectionCount++;
        }
      }
      
      
    }

    // Cleared whether or not anything was removed, so a later request does not act on old
    // selections.
    m_asSelectedAssignments = null;
  }
  
  
  /**
   * Here the selected strings are object ids, compared with getActivityId() or getUserId() turned
   * into strings. Each id removes the current tutor from the first matching selected object and
   * takes that object out of the selection.
   */
  public void removeSelection() {

    if (m_asSelectedAssignments!=null && m_asSelectedAssignments.length>0
        && m_vSelectedItems!=null && !m_vSelectedItems.isEmpty()) {
      
      ActivityObject oActivityObject = null;
      UserRoleObject oUserRoleObject = null;
      
      int iSelectionCount = 0;
      int iCount = 0;
      
      Vector vTutorIds = null;
      
      if ("activity".equals(m_sTutorMode)) {
        
        while (iSelectionCount<m_asSelectedAssignments.length) {
          
          iCount = 0;
          while (iCount<m_vSelectedItems.size()) {
            oActivityObject = (ActivityObject)m_vSelectedItems.elementAt(iCount);
            
            if (oActivityObject!=null && m_asSelectedAssignments[iSelectionCount].equals(oActivityObject.getActivityId()+"")) {
              vTutorIds = oActivityObject.getTutorIds();
              if (vTutorIds!=null) {
                vTutorIds.remove(m_sTutorId);
                oActivityObject.setTutorIds(vTutorIds);
              }
              m_vSelectedItems.remove(oActivityObject);
              // Breaking right after the removal keeps the inner index valid, because removing an
              // element shifts the ones after it.
              break;
            }
            
            iCount++;
          }
          iSelectionCount++;
        }
        // Once the tutor has nothing selected, the tutor's entry is dropped from the map rather
        // than kept as an empty vector.
        if (m_vSelectedItems.isEmpty()&&m_hAssignments!=null) {
          m_hAssignments.remove(m_sTutorId);
        }
      }
      else {
        while (iSelectionCount<m_asSelectedAssignments.length) {
          
          iCount = 0;
          while (iCount<m_vSelectedItems.size()) {
            oUserRoleObject = (UserRoleObject)m_vSelectedItems.elementAt(iCount);
            
            if (oUserRoleObject!=null && m_asSelectedAssignments[iSelectionCount].equals(oUserRoleObject.getUserId()+"")) {
              vTutorIds = oUserRoleObject.getTutorIds();
              if (vTutorIds!=null) {
                vTutorIds.remove(m_sTutorId);
                oUserRoleObject.setTutorIds(vTutorIds);
              }
              m_vSelectedItems.remove(oUserRoleObject);
              break;
            }
            
            iCount++;
          }

          iSelectionCount++;
        }
        if (m_vSelectedItems.isEmpty()&&m_hAssignments!=null) {
          m_hAssignments.remove(m_sTutorId);
        }
      }
    }
    
    m_asSelectedAssignments = null;
  }


  // Class lookup helpers used by the lazily initialised class fields
  static Class classForName(String x0)
  {
      try
      {
          try
          {
              return Class.forName(x0);
          }
          catch (ClassNotFoundException x1)
          {
              throw new NoClassDefFoundError().initCause(x1);
          }
      }
      catch(Throwable t){throw rethrow(t);}
  }
  /**
   * The unchecked cast to the type parameter lets a checked Throwable be thrown from a method that
   * declares none; the RuntimeException return type only lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T
  {
        throw (T) ex;
  }

}
