/*
 * Struts form that carries a training list's selected ids, delete and change flags and domain id,
 * and reads or deletes content aggregations through remote content, user and session managers.
 * Each data method first calls loadHome to look up the three EJB homes and create the managers,
 * then makes its remote call; most of them then call unloadHome to drop the references. Most
 * failures are logged and become null, empty or false results instead of exceptions.
 * setDeleteStatus marks each aggregation deletable or not by checking its id against ids gathered
 * from the domain's type-1 activities, and storeSelectedValues keeps per-page selections in the
 * HTTP session.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class ListTrainingsBean extends ActionForm {
	protected String[] m_sSelectedItems = null;
	protected String m_sDelete;
    protected String m_sChange;
	protected String m_sAppName;
	protected String m_sDomainName;
	protected Locale m_oLocale;
	protected long m_lDomainId = 0;
    protected String m_sDomainId;
	
	/**
	 * Manager references are transient: loadHome sets them and unloadHome sets them back to null.
	 */
	protected transient ContentManagerHome m_oContentManagerHome = null;
	protected transient ContentManager m_oContentManager = null;
	protected transient UserManagerHome m_oUserManagerHome = null;
	protected transient UserManager m_oUserManager = null;

	protected transient SessionManagerHome m_oSessionManagerHome = null;
	protected transient SessionManager m_oSessionManager = null;
	
	protected HelperBean m_oHelperBean = new HelperBean();
	private static transient Logger m_oLogger = new Logger(ListTrainingsBean.class); 



	public ListTrainingsBean() {
		super();
	}
	
	public void setDelete(String newValue){
		this.m_sDelete = newValue;
	}
	
	public String getDelete(){
		return m_sDelete;
	}
    
    public void setChange(String newValue){
        this.m_sChange = newValue;
    }
    
    public String getChange(){
        return m_sChange;
    }
    
    public void setSelectedItems(String [] selectedItems) {
        m_sSelectedItems = selectedItems;
    }

    public String [] getSelectedItems(){
        return m_sSelectedItems;
    }
    
    public void setDomainId(String newvalue) {
        m_sDomainId = newvalue;
    }

    /**
     * Parses the posted text on every call. Null or non-numeric text leaves the last parsed value,
     * which starts at 0, in place. For example "12" returns 12, and a later "abc" still returns 12
     * and logs the parse error.
     */
    public long getDomainId() {
        if(m_sDomainId != null) {
            try {
                m_lDomainId = Long.parseLong(m_sDomainId);
            }catch(NumberFormatException ex) {
                m_oLogger.error("ListTrainingBean.getDomainId ", ex);
            }
        }
        return m_lDomainId;
    }
    
    /**
     * Each lookup and each create has its own try, so one failure leaves only that manager null
     * and does not stop the others. Callers then run into the null manager instead of an exception
     * from this method.
     */
    public void loadHome(){
		try{
			m_oContentManagerHome = (ContentManagerHome)EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);
		}catch(Exception ex){
			m_oLogger.error("Unable to get ContentManagerHome in TrainingBean ", ex);
		}
		
        try{
			m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
		}catch(Exception ex){
			m_oLogger.error("Unable to get usermanagerHome in TrainingBean ", ex);
		}        
        
        try{
			m_oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);
		}catch(Exception ex){
			m_oLogger.error("Unable to get sessionmanagerHome in TrainingBean ", ex);
		}   
        
		if (m_oContentManagerHome != null) {
			try {
				m_oContentManager = m_oContentManagerHome.create();
			} catch (CreateException ex) {
				m_oLogger.error("Unable to create in TrainingBean ", ex);
			} catch (RemoteException ex) {
				m_oLogger.error("Unable to create in TrainingBean ", ex);
			}
		}
        
        if (m_oUserManagerHome != null) {
            try {
                m_oUserManager = m_oUserManagerHome.create();
            } catch (CreateException ex) {
                m_oLogger.error("Unable to create m_oUserManager in TrainingBean ", ex);
            } catch (RemoteException ex) {
                m_oLogger.error("Unable to create m_oUserManager in TrainingBean ", ex);
            }
        }
        
        if (m_oSessionManagerHome != null) {
          try {
        	  m_oSessionManager = m_oSessionManagerHome.create();
          } catch (CreateException ex) {
        	  m_oLogger.error("Unable to create m_oSessionManager in TrainingBean ", ex);
          } catch (RemoteException ex) {
        	  m_oLogger.error("Unable to create m_oSessionManager in TrainingBean ", ex);
          }
        }
	}
	
	public void unloadHome() {
		m_oContentManagerHome = null;
		m_oContentManager = null;
        m_oUserManagerHome = null;
        m_oUserManager = null;
        m_oSessionManagerHome = null;
        m_oSessionManager = null;
	}
	
	
	/**
	 * Resolves each selected id to its aggregation and returns the ones whose domainid equals the
	 * argument. Returns null when the input is null or empty, or when nothing matches. An id that
	 * fails to parse stays 0 and is still looked up as id 0.
	 */
	public ContentAggregationsObject[] getCAs(String [] sSelectedItems,long domainid) {
		loadHome();
		ContentAggregationsObject[] aCAObj = null;
		ContentAggregationsObject[] aCAObjResult = null;
        Vector vCAObj = new Vector();
		if(sSelectedItems != null && sSelectedItems.length > 0) {
			aCAObj = new ContentAggregationsObject[sSelectedItems.length];
			long lCaId = 0;
			
			for(int i = 0; i < sSelectedItems.length; i++) {
                lCaId = 0;
				try {
					lCaId = Long.parseLong(sSelectedItems[i]);
				} catch (NumberFormatException ex) {
					m_oLogger.error("ex====>", ex);
				}
				try {
					// A null manager throws here, and the catch handles it like any lookup error,
					// leaving this slot null so the domain filter skips it.
					aCAObj[i] = m_oContentManager.getCA(lCaId);
				} catch (Exception ex) {
					m_oLogger.error("Error in ListTrainingsBean.getCAs(String [] ) ", ex);
				}
			}
		}
        // keep only the content aggregations of the requested domain
        for(int i = 0; aCAObj != null && i < aCAObj.length; i++) {
            if(aCAObj[i] != null && aCAObj[i].domainid == domainid) {
                    vCAObj.add(aCAObj[i]);
            }
        }
        
        // Returns null rather than an empty array when nothing matched, so callers must test for
        // null.
        if(vCAObj.size() > 0) {
            aCAObjResult = new ContentAggregationsObject[vCAObj.size()];
            vCAObj.toArray(aCAObjResult);
        }
		unloadHome();
		return aCAObjResult;
	}
	
    /**
     * Passes sWhere unchanged to the user manager as its filter. Returns null if the manager could
     * not be created or the call fails.
     */
    public UserValue [] getUsers(String sWhere) {
        loadHome();
        UserValue [] aUObj = null;
        try {
             aUObj = m_oUserManager.getUsers(sWhere);
        } catch(Exception ex) {
            m_oLogger.error("ListTrainingsBean.getUsers ====>could not retrieve users ", ex);
        }
        unloadHome();
        return aUObj;
    }
    
	/**
	 * Passes every argument unchanged to the content manager. Returns null when the manager is
	 * unavailable or the remote call throws RemoteException.
	 */
	public ContentAggregationsObject[] getAllRoots(long lParentId, long lUserId,int iUserType,long domainid,long lCaId,String where,String orderby) {
		ContentAggregationsObject[] aCAObj = null;
		loadHome();
		if(m_oContentManager != null) {
			try {
				aCAObj = m_oContentManager.getAllRoots(lParentId, lUserId, iUserType,domainid,lCaId,where,orderby);
			}catch(RemoteException ex) {
				m_oLogger.error("Could not get all trainings ", ex);
			}
		}
		unloadHome();
		
		return aCAObj;
	}
	
	
	
	/**
	 * Returns true only if every delete call returned true and none threw. A failure makes the
	 * result false but does not stop the loop, so the remaining ids are still deleted. A null or
	 * empty selection returns true without loading any manager.
	 */
	public boolean deleteRoots(String [] sSelectedItems) {
		boolean bReturn = true;
        
		if(sSelectedItems != null && sSelectedItems.length > 0) {
			loadHome();
            long lCaId = 0;
			for(int i = 0; i < sSelectedItems.length; i++) {
        		// Parsing sits outside the try, so a non-numeric id throws NumberFormatException
        		// out of the method and the ids after it are not deleted.
        		lCaId = Long.parseLong(sSelectedItems[i]);
				try {
					// The &= keeps the result false once any delete has reported false.
					bReturn &= m_oContentManager.deleteContent(lCaId, 1,1,99,2);
				}catch(Exception e) {
					bReturn = false;
					m_oLogger.error(new StringBuffer("ListTrainingsBean.deleteRoots : error while deleting root id ").append(lCaId).toString());
				}
			}
        }
		return bReturn;
	}
	
	/**
	 * Stores the current page's selection under the sCurPage key in the session table
	 * "hSelectedTable", creating the table on first use. A page with no selection is stored as
	 * Integer -1 instead of being removed, so readers must tell a String[] value apart from that
	 * marker.
	 */
	public void storeSelectedValues(String [] aItems, HttpSession oSession,String sCurPage) {
		Hashtable oTable = new Hashtable();
		oTable = (Hashtable)oSession.getAttribute("hSelectedTable");
		if(oTable == null) {
			oTable = new Hashtable();
		}
		
		if(aItems != null && aItems.length > 0) {
			oTable.put(sCurPage, aItems);
		}else {
			oTable.put(sCurPage, new Integer(-1));
		}
		oSession.setAttribute("hSelectedTable", oTable);
	}
	
	/**
	 * Collects the ids of the domain's type-1 activities into a table whose key and value are the
	 * same Long, which makes it a set for membership tests. A RemoteException leaves the table
	 * empty, and the returned table is never null.
	 */
	public Hashtable getAllContentIdinActivities(long ldomainid) {
		loadHome();
		Hashtable hContentIds = new Hashtable();
		String sWhere = new StringBuffer("domainid=").append(ldomainid).append(" and type=").append(1).toString();
		ActivityObject [] aActivities = null;
		try {
			aActivities = m_oSessionManager.getActivities(sWhere, null,1,-1);
		} catch (RemoteException ex) {
			m_oLogger.error("Could not get activities in ListTrainingsBean ", ex);
		}
		
		if(aActivities != null && aActivities.length > 0) {
			for(int i = 0; i < aActivities.length; i++) {
				// The get check skips ids already present; a repeated put of an equal key would
				// also leave only one entry.
				if(hContentIds.get(new Long(aActivities[i].getId())) == null) {
					hContentIds.put(new Long(aActivities[i].getId()), new Long(aActivities[i].getId()));
				}
			}
		}
		unloadHome();
		return hContentIds;
	}
	

	
	/**
	 * Does the activity lookup through a separate bean, so this instance's manager fields are not
	 * touched. Marks the delete status on the given array in place and returns that same array.
	 */
	public ContentAggregationsObject[] setDeleteStatus(ContentAggregationsObject[] aCAObj, long lDomainid) {
		ListTrainingsBean oListTrainingsBean = new ListTrainingsBean();
		Hashtable hContentIds = oListTrainingsBean.getAllContentIdinActivities(lDomainid);
		long lContendId = 0;
		
		// 2 when the content is referenced by an activity, 1 otherwise
		if(hContentIds == null || hContentIds.isEmpty()) {
			if(aCAObj != null && aCAObj.length > 0) {
				for(int i = 0; i < aCAObj.length; i++) {
					aCAObj[i].setCanDelete(ConstantsContent.STATUS_CAN_DELETE);
				}
			}
		} else {
			if(aCAObj != null && aCAObj.length > 0) {
				for(int i = 0; i < aCAObj.length; i++) {
					// Wrapping the id in a fresh Long still finds an existing entry because Long
					// keys compare by value. For example, table {8} with aggregations 8 and 9
					// marks 8 as cannot-delete and 9 as can-delete.
					lContendId = aCAObj[i].getId();
					if(hContentIds.get(new Long(lContendId)) != null) {
						aCAObj[i].setCanDelete(ConstantsContent.STATUS_CANNOT_DELETE);
					} else {
						aCAObj[i].setCanDelete(ConstantsContent.STATUS_CAN_DELETE);
					}
				}
				
			}
		}

		return aCAObj;
	}
}
