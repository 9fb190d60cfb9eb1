package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManager;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

/**
 * Java bean managing the form used when manipulating list of pools.<br><br>
 *
 *
 */

public class ListPoolsBean extends ActionForm {
//
//	MEMBERS
//
/**
 * Domain identifier.
 */
  protected transient String m_sDomainId;

/**
 * Locale.
 */
  protected transient String m_sLocale;

/**
 * Contains identifier of the corresponding pool to delete and empty if no pool to delete.
 */
  private String sDeletepool = "";

/**
 * CheckBox.
 */
  private String[] m_sCheckBox;

/**
 * Variable used to manage pager
 */
  private String m_sPaginator = "";

/**
 * Variable used to manage pager
 */
  private String m_sSamepage = "";


/**
 * m_oPoolManagerHome.
 */
  protected transient PoolManagerHome m_oPoolManagerHome = null;

/**
 * m_oPoolManager.
 */
  protected transient PoolManager m_oPoolManager = null;

/**
 * m_oLogger.
 */
  private transient static Logger m_oLogger = new fr.quanenix.adae.cybeo.util.Logger(ListPoolsBean.class);


/**
* Action submitted to the pool list.
*/
  private String submitact;

/**
* popup menu called ?
*/
  private String popup;

/**
* Constructor initialize members
*/
	public ListPoolsBean() {
		super() ;
		// The manager is obtained once per bean instance. Lookup or create failures are only
		// logged, leaving m_oPoolManager null for every later call.
		loadHome();
	}


/**
 * getDeletepool - getter.<br><br>
 *
 * @return String.
 */
  public String getDeletepool() {
    return sDeletepool;
  }

/**
 * setDeletepool - setter.<br><br>
 *
 * @param newvalue.
 */
  public void setDeletepool(String newvalue) {
    sDeletepool = newvalue;
  }

/**
 * getCheckBox - getter.<br><br>
 *
 * @return array of String.
 */
  public String[] getCheckBox() {
    return m_sCheckBox;
  }

/**
 * setCheckBox - main setter.<br><br>
 *
 * @param newvalue String array.
 */
  public void setCheckBox(String[] newvalue) {
    m_sCheckBox = newvalue;
  }

/**
 * getPaginator - getter.<br><br>
 *
 * @return String.
 */
  public String getPaginator() {
    return m_sPaginator;
  }

/**
 * setPaginator - setter.<br><br>
 *
 * @param newvalue.  String.
 */
  public void setPaginator(String newvalue) {
    m_sPaginator = newvalue;
  }

/**
 * setDomainid - setter.<br><br>
 *
 * @param newValue.  String.
 */
  public void setDomainid(String newValue) {
    m_sDomainId = newValue;
  }

/**
 * setLocale - setter.<br><br>
 *
 * @param newValue.  String.
 */
  public void setLocale(String newValue) {
    m_sLocale = newValue;
  }

/**
 * setSamepage - setter.<br><br>
 *
 * @param newValue.  String.
 */
  public void setSamepage(String newValue) {
    m_sSamepage = newValue;
  }

/**
 * getSamepage - getter.<br><br>
 *
 * @return String.
 */
  public String getSamepage(){
    return m_sSamepage;
  }


  /**
   * Returns the submitact.
   * @return String
   */
  public String getSubmitact() {
    return submitact;
  }

  /**
   * Sets the submitact.
   * @param submitact The submitact to set
   */
  public void setSubmitact(String submitact) {
    this.submitact = submitact;
  }

  /**
   * Get popup menu state
   * @return String
  */
  public String getPopup() {
    return popup;
  }

  /**
   * Set popup menu state
   * @param popup The popup value
   */
  public void setPopup(String popup) {
    this.popup = popup;
  }

/**
 * isActionLoading.<br><br>
 *
 * @return boolean true if the list pools is loading.
 */
  public boolean isActionLoading() {
    // Unlike the other list beans, these tests are case-sensitive.
    return (submitact != null && submitact.equals("loading"));
  }

/**
 * isActionSelect.<br><br>
 *
 * @return boolean true if action is select.
 */
  public boolean isActionSelect() {
    return (submitact != null && submitact.equals("select"));
  }

/**
 * isActionCancelSelect.<br><br>
 *
 * @return boolean true if action is cancelselect.
 */
  public boolean isActionCancelSelect() {
    return (submitact != null && submitact.equals("cancelselect"));
  }

/**
 * isPopup.<br><br>
*
* @return boolean true if menu is in popup mode.
*/
  public boolean isPopup(){
    // Popup mode only for the exact string "true".
    return (popup != null && popup.equals("true"));
  }

/**
 * isDeletePools.<br><br>
 *
 * @return boolean true if there are corresponding pools to delete.
 */
  public boolean isDeletePools() {
    // Any non-empty id means a delete is pending; the default "" means none.
    return (sDeletepool != null && sDeletepool.length() > 0);
  }

/**
 * doPaginator - getter.<br><br>
 *
 * @return boolean.
 */
  public boolean isDoPaginator() {
    return (m_sPaginator != null && m_sPaginator.length() > 0);
  }

/**
 *
 * loadHome - loadHome
 */
  private void loadHome() {
    //get PoolManagerHome home to access PoolManagerEJB EJB
    try{
      m_oPoolManagerHome = (PoolManagerHome)EJBUtils.getHome("java:comp/env/ejb/PoolManager", PoolManagerHome.class);
    }catch(Exception ex){
      m_oLogger.error("Unable to get m_oPoolManagerHome in ListPoolsBean", ex);
    }

    //create the pool manager object
    if (m_oPoolManagerHome != null) {
      try {
        // Only tried when the home lookup succeeded, so a failed lookup logs one error, not two.
        m_oPoolManager = m_oPoolManagerHome.create();
      }
      catch (CreateException ex) {
        m_oLogger.error("Unable to create PoolManager in ListPoolsBean ", ex);
      }
      catch (RemoteException ex) {
        m_oLogger.error("Unable to create in ListPoolsBean ", ex);
      }

    }

  }

/**
  * Delete selected pools
  * @param aPoolids the list of the pools to delete.
  * @return boolean true if pools were deleted.
  */
   public boolean deletepool(String[] aPoolids){
     boolean bDeleted = false;
    // A null or empty id array calls nothing and returns false.
    if (aPoolids != null && aPoolids.length > 0) {
        try{
      //Delete the pool
      m_oPoolManager.deletePool(aPoolids);
      // If m_oPoolManager is null, the NullPointerException leaves this method, since only
      // RemoteException is caught around this call.
      bDeleted = true;

    }catch(java.rmi.RemoteException ex){
     bDeleted = false;
    }

    // bDeleted is set again below, so the returned value reflects only the PoolsSessions step.
    try{
     //delete the dependent table PoolsSessions
      StringBuffer sbWhere = new StringBuffer("domainid=").append(Long.parseLong(m_sDomainId.trim()));
       sbWhere.append(" and poolid in (");

      for(int i=0;i<aPoolids.length;i++){
        // escape quotes so a pool id cannot break out of the SQL literal
        sbWhere.append("'").append(String.valueOf(aPoolids[i]).replace("'", "''")).append("',");
     }

      // Drops the trailing comma and closes the list. For domain 12 and ids {"3","7"} this gives
      // "domainid=12 and poolid in ('3','7')".
      sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
      m_oPoolManager.deletePoolSession(sbWhere.toString());
      bDeleted = true;
    }
    catch(java.rmi.RemoteException ex1){
     bDeleted = false;
    }
    catch(NumberFormatException ex2){
     bDeleted = false;
    }
    catch(NullPointerException ex3){
     bDeleted = false;
    }

     }
     return bDeleted;
   }


/**
  * getLabel - get the pool label
  * @param sPoolid pool id.
  * @return String pool label.
  */
   public String getLabel(String sPoolid)
  {
      PoolValue oPool = null;
    String sLabel = "";

    try{
      // A non-numeric id or remote error leaves the label as "". A null manager or a null pool
      // throws NullPointerException, which is not caught here.
      oPool = m_oPoolManager.getPool(new Long(sPoolid));
      sLabel = oPool.getName();
    }
    catch(java.lang.NumberFormatException ex) {}
    catch (java.rmi.RemoteException ex) {}

    return sLabel;
  }


} // ListPoolsBean
