package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManager;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolSessionValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Le bean de la page sessionpool.
 */
public class SearchPoolsBean extends ActionForm {

	/** The viewall string */
	private transient String m_Viewall = "";

	/** The search string */
	private transient String m_sSearch = "";

	/** The create string */
	private transient String m_sCreate = "";

	/** The modify string */
	private transient String m_sModify = "";

	/** The name of the pool object*/
	private transient String m_sName = "";

	/** The max group number of the pool object*/
	private transient String m_sNumgroupuser = "";

	/** The domainid of the request*/
	private transient String m_sDomainid = "";

	/** The locale of the logged user */
	private transient String m_sLocale = "";

	/** The desc of the pool object*/
	private transient String m_sDesc = "";

	/** The action of the dispatcher */
	private transient String m_sAction = "";

	/**
	 * An hashtable that contains the class of errors (normal or error) for each
	 * html form raws.
	 */
	private transient Hashtable hErrors = null;

	/** the id of the pool object to create or to modify*/
	private transient String sPoolId = "";

	/** the long value id of the pool object to create or to modify */
	private transient long lPoolId = 0;

	/** The sessions id to add to the current pool  */
	private transient String[] m_aSessionid = null;

	/** The sessions id of the pool in the pool table linked to the sessionid of the psession table  */
	private transient Vector m_vSessionid = null;

	/** the searchname string for pools */
	private transient String m_sSearchname = "";

	/** The cancel button string */
	private transient String m_sCancelButton = "";

	/** The pool manager home */
	protected transient PoolManagerHome m_oPoolManagerHome = null;

	/** The pool manager */
	protected transient PoolManager m_oPoolManager = null;

	/** the logger **/
	private static transient Logger m_oLogger = new Logger(SearchPoolsBean.class);

	/** constructor */
	public SearchPoolsBean() {
		super();
		m_vSessionid = new Vector();
		m_aSessionid = null;
		hErrors = new Hashtable();
		// All three labels start with the normal class until validateFields marks them.
		hErrors.put("name", "normalClass");
		hErrors.put("numgroupuser", "normalClass");
		hErrors.put("description", "normalClass");
		loadHomes();
	}

	/**
	 * Accesseur.
	 * @return Une hashtable contenant la classe de chaque champ du formulaire
	 *         en fonction des verifications effectues.
	 */
	public Hashtable getErrors() {
		return hErrors;
	}

	/**
	 * Modifieur du bouton retour
	 *
	 * @param newValue
	 */
	public void setCancelButton(String newValue) {
		// Clearing create and modify here makes isDoSubmitButton false whenever cancel is pressed.
		m_sAction = "nothing";
		m_sCreate = "";
		m_sModify = "";
		m_sCancelButton = newValue;
	}

	/**
	 * Accesseur du bouton retour
	 *
	 * @return
	 */
	public String getCancelButton() {
		return m_sCancelButton;
	}

	/**
	 * Modifieur du poolid concerne par une modification
	 *
	 * @param newValue
	 */
	public void setPoolid(String newValue) {
		sPoolId = newValue;
		// A null or empty value leaves lPoolId unchanged, and a non-numeric value throws
		// NumberFormatException.
		if (sPoolId != null && sPoolId.length() > 0) {
			lPoolId = Long.parseLong(sPoolId);
		}
	}

	/**
	 * Accesseur du poolid concerne par une modification
	 *
	 * @return
	 */
	public long getPoolid() {
		return lPoolId;
	}

	/**
	 * Modifieur du searchname
	 *
	 * @param newValue
	 */
	public void setSearchname(String newValue) {
		m_sSearchname = newValue;
	}

	/**
	 * Accesseur du searchname
	 *
	 * @return
	 */
	public String getSearchname() {
		return m_sSearchname;
	}

	/**
	 * Modifieur des sessions ids
	 *
	 * @param newValue
	 */
	public void setSessionids(String[] newValue) {
		m_aSessionid = newValue;
	}

	/**
	 * Accesseur des sessions ids
	 *
	 * @return
	 */
	public Vector getSessionids() {
		return m_vSessionid;
	}

	/**
	 * Modifieur de l'action
	 *
	 * @param newValue
	 */
	public void setAction(String newValue) {
		m_sAction = newValue;
	}

	/**
	 * Accesseur de l'action
	 *
	 * @return
	 */
	public String getAction() {
		return m_sAction;
	}

	/**
	 * Modifieur de la creation
	 *
	 * @param newValue
	 */
	public void setCreate(String newValue) {
		m_sCreate = newValue;
	}

	/**
	 * Accesseur de la creation
	 *
	 * @return
	 */
	public String getCreate() {
		return m_sCreate;
	}

	/**
	 * Modifieur de la modification
	 *
	 * @param newValue
	 */
	public void setModify(String newValue) {
		// Pressing modify always forces the dispatcher action to "modifypools".
		m_sAction = "modifypools";
		m_sModify = newValue;
	}

	/**
	 * Accesseur de la modification
	 *
	 * @return
	 */
	public String getModify() {
		return m_sModify;
	}

	/**
	 * Modifieur de la desc du nom de la liste des groups users
	 *
	 * @param newValue
	 */
	public void setDescription(String newValue) {
		m_sDesc = newValue.trim();
	}

	/**
	 * Accesseur de la desc de la liste des groups users
	 *
	 * @return
	 */
	public String getDescription() {
		return m_sDesc;
	}

	/**
	 * Modifieur du nom de la liste des groups users
	 *
	 * @param newValue
	 */
	public void setName(String newValue) {
		m_sName = newValue.trim();
	}

	/**
	 * Accesseur du nom de la liste des groups users
	 *
	 * @return
	 */
	public String getName() {
		return m_sName;
	}

	/**
	 * Modifieur du max groups users d'un pool
	 *
	 * @param newValue
	 */
	public void setNumgroupuser(String newValue) {
		m_sNumgroupuser = newValue;
	}

	/**
	 * Accesseur du max groups users d'un pool
	 *
	 * @return
	 */
	public String getNumgroupuser() {
		return m_sNumgroupuser;
	}

	/**
	 * Accesseur de view all
	 *
	 * @return
	 */
	public String getViewall() {
		return m_Viewall;
	}

	/**
	 * Modifieur de view all
	 *
	 * @param newValue
	 */
	public void setViewall(String newValue) {
		// View all and search exclude each other: each setter clears the other's flag, the action
		// and the pool form fields.
		m_sAction = "";
		m_sSearch = "";
		m_sDesc = "";
		m_sName = "";
		m_sNumgroupuser = "";
		m_Viewall = newValue;
	}

	/**
	 * Accesseur de search
	 *
	 * @return
	 */
	public String getSearch() {
		return m_sSearch;
	}

	/**
	 * Modifieur de search
	 *
	 * @param newValue
	 */
	public void setSearch(String newValue) {
		m_sAction = "";
		m_Viewall = "";
		m_sDesc = "";
		m_sName = "";
		m_sNumgroupuser = "";
		m_sSearch = newValue;
	}

	/**
	 * Accesseur du domainid
	 *
	 * @return
	 */
	public String getDomainid() {
		return m_sDomainid;
	}

	/**
	 * Modifieur du domainid
	 *
	 * @param newValue
	 */
	public void setDomainid(String newValue) {
		m_sDomainid = newValue;
	}

	/**
	 * Accesseur de la locale
	 *
	 * @return
	 */
	public String getLocale() {
		return m_sLocale;
	}

	/**
	 * Modifieur de la locale
	 *
	 * @param newValue
	 */
	public void setLocale(String newValue) {
		m_sLocale = newValue;
	}

	/**
	 * search is called
	 *
	 * @return
	 */
	public boolean isDoSearch() {
		return (m_sSearch != null && m_sSearch.length() > 0);
	}

	/**
	 * viewall is called
	 *
	 * @return
	 */
	public boolean isDoViewAll() {
		return (m_Viewall != null && m_Viewall.length() > 0);
	}

	/**
	 * Create is called
	 *
	 * @return
	 */
	public boolean isDoCreate() {
		return (m_sCreate != null && m_sCreate.length() > 0);
	}

	/**
	 * Modify is called
	 *
	 * @return
	 */
	public boolean isDoModify() {
		return (m_sModify != null && m_sModify.length() > 0);
	}

	/**
	 * Create or modify is called
	 *
	 * @return
	 */
	public boolean isDoSubmitButton() {
		return isDoCreate() || isDoModify();
	}

	/**
	 * isDoCancelButton is called
	 *
	 * @return
	 */
	public boolean isDoCancelButton() {
		return (m_sCancelButton != null && m_sCancelButton.length() > 0);
	}

	/**
	 * doCancel is called
	 */
	public void doCancel() {
		m_sName = "";
		m_sNumgroupuser = "";
		m_sDesc = "";
		m_sAction = "";
		m_aSessionid = null;
		// m_vSessionid becomes null rather than empty, and modifyPoolSessions checks for null
		// before using it.
		m_vSessionid = null;
		lPoolId = 0;
		m_sCreate = "";
		m_sModify = "";
		hErrors = new Hashtable();
		hErrors.put("name", "normalClass");
		hErrors.put("numgroupuser", "normalClass");
		hErrors.put("description", "normalClass");
		m_sCancelButton = "";
	}

	/**
	 * Loads the Home interfaces
	 */
	private void loadHomes() {
		// Lookup and create failures are only logged, and m_oPoolManager stays null when either
		// fails.
		try {
			m_oPoolManagerHome =
				(PoolManagerHome) EJBUtils.getHome("java:comp/env/ejb/PoolManager", PoolManagerHome.class);
		} catch (Exception ex) {
			m_oLogger.error("Unable to get PoolManagerHome in SearchPoolsBean", ex.getCause());
		}
		// create() is attempted only when the home lookup succeeded.
		if (m_oPoolManagerHome != null) {
			try {
				m_oPoolManager = m_oPoolManagerHome.create();
			} catch (CreateException ex) {
				m_oLogger.error("Unable to create PoolManager in SearchPoolsBean ", ex.getCause());
			}catch (RemoteException ex)  {
				m_oLogger.error("Unable to get PoolManager in SearchPoolsBean ", ex.getCause());
			}
		}
	}

	/**
	 * @return Les infos des Pools recherches
	 */
	public PoolValue[] getSearchResult() {
		PoolValue[] aPools = null;
		if(m_sSearchname != null && m_sSearchname.length() > 0) {
			// The encoded value is written back into m_sSearchname, so any later call encodes the
			// already encoded text.
			m_sSearchname = StringUtils.encodeField(m_sSearchname);
			String sUpName = m_sSearchname.toUpperCase();
			String sLowName = m_sSearchname.toLowerCase();
			// Matching lower(name) against the lowercased term and upper(name) against the
			// uppercased term makes the search case-insensitive. For example, "Abc" yields '%abc%'
			// or '%ABC%'.
			StringBuffer sbWhere = new StringBuffer("(lower(name) like '%").append(sLowName).append("%'");
			sbWhere.append(" or upper(name) like '%").append(sUpName).append("%')");
			try {
				// The domain id is parsed inside the try, so a non-numeric m_sDomainid is logged
				// and the method returns null.
				sbWhere.append(" and domainid=").append(Long.parseLong(m_sDomainid));
				aPools = m_oPoolManager.getPool(sbWhere.toString(), null, 1, -1);
			} catch (NumberFormatException ex) {
				m_oLogger.error("Cannot parse domainid in SearchPoolsBean.getSearchResult ", ex.getCause());
			} catch (RemoteException ex) {
				m_oLogger.error("could not get pools in SearchPoolsBean ", ex.getCause());
			}
		}
		return aPools;
	}

	/**
	 * @return Les infos de tous les Pools
	 */
	public PoolValue[] getViewAllResult() {
		PoolValue[] aPools = null;
		try {
			StringBuffer sbWhere = new StringBuffer("domainid=").append(Long.parseLong(m_sDomainid));
			aPools = m_oPoolManager.getPool(sbWhere.toString(), null, 1, -1);
		} catch (NumberFormatException ex) {
			m_oLogger.error("Cannot parse domainid in SearchPoolsBean.getViewAllResult ", ex.getCause());
		} catch (RemoteException ex) {
			m_oLogger.error("could not get pools in SearchPoolsBean ", ex.getCause());
		}
		return aPools;
	}

	/**
	 * @return l'id du pool qui vient d'etre cree
	 */
	public long createPool() {
		// This parses m_sNumgroupuser and m_sDomainid directly. validateFields is what checks that
		// numgroupuser is an integer of at least 1.
		PoolValue oPool = new PoolValue(null, m_sName, m_sDesc, Integer.parseInt(m_sNumgroupuser), new Long(m_sDomainid), new Boolean(true));
		PoolValue oPoolCreated = null;
		try {
			oPoolCreated = m_oPoolManager.createPool(oPool);
		} catch (RemoteException ex) {
			m_oLogger.error("could not create pools in SearchPoolsBean ", ex.detail);
		}
		// If creation fails, lPoolId keeps its previous value, which is 0 on a fresh bean or after
		// doCancel.
		if (oPoolCreated != null) {
			lPoolId = oPoolCreated.getId();
		}
		return lPoolId;
	}

	/**
	 * Creates the new sessions ids -> pools relations
	 * @return the new poolsessions vo cree
	 */
	public PoolSessionValue[] createPoolSessions() {
		PoolSessionValue[] aPoolSessions = null;
		// Links are created only once a pool id is known, so createPool or setPoolid has to run
		// first. Nothing is sent when no session is checked.
		if (lPoolId > 0 && m_aSessionid != null && m_aSessionid.length > 0) {
			try {
				aPoolSessions = m_oPoolManager.createPoolSessions(lPoolId, m_aSessionid, Long.parseLong(m_sDomainid));
			} catch (NumberFormatException ex) {
				m_oLogger.error("Cannot parse domainid in SearchPoolsBean.createPoolSessions ", ex.getCause());
			} catch (RemoteException ex) {
				m_oLogger.error("could not create PoolSessions in SearchPoolBean.createPoolSessions", ex.detail);
			}
		}
		return aPoolSessions;
	}

	/**
	 * Updates the pool with the new requests
	 *
	 */
	public void modifyPool() {
		PoolValue oPool = new PoolValue(new Long(lPoolId), m_sName, m_sDesc, Integer.parseInt(m_sNumgroupuser), new Long(m_sDomainid), new Boolean(true));
		try {
			m_oPoolManager.updatePool(oPool);
		} catch (RemoteException ex) {
			m_oLogger.error(new StringBuffer().append("Could not updatePool in SearchPoolsBean.modifyPool ").append(ex.detail).toString());
		}
	}

	/**
	 * Create and delete the PoolSession relationship depending of the
	 * checkboxes new values.
	 */
	public void modifyPoolSessions() {
		StringBuffer sbWhere = new StringBuffer();
		Vector vAdd = new Vector();
		boolean bDeleted = false;
		// When no session id array was submitted, this method neither adds nor deletes any link,
		// even if m_vSessionid still holds entries.
		if (m_aSessionid != null) {
			for (int i = 0; i < m_aSessionid.length; i++) {
				// Each checked id already linked to the pool is removed from m_vSessionid, so
				// after the loop m_vSessionid holds only links that were unchecked. For example,
				// linked {1, 2, 3} and checked {"2", "4"} give vAdd {"4"} and leave {1, 3} to
				// delete. The ids are wrapped as Long to match the entries from fillValue, and a
				// non-numeric id throws NumberFormatException.
				if (m_vSessionid != null && m_vSessionid.contains(new Long(m_aSessionid[i]))) {
					// this session is already linked to the pool, no need
					// to add it
					m_vSessionid.remove(new Long(m_aSessionid[i]));
				} else {
					vAdd.add(m_aSessionid[i]);
				}
			}
			if (vAdd != null && !vAdd.isEmpty()) {
				//items have been checked and not stored in the database yet
				String[] aAdd = new String[vAdd.size()];
				vAdd.toArray(aAdd);
				try {
					// Parse and remote failures here are dropped silently, and the delete step
					// below still runs.
					m_oPoolManager.createPoolSessions(lPoolId, aAdd, Long.parseLong(m_sDomainid));
				} catch (NumberFormatException ex1) {
					// ignored
				} catch (RemoteException ex1) {
					// ignored
				}
			}
			long lDomainid = 0;
			boolean bDomainid = true;
			try {
				lDomainid = Long.parseLong(m_sDomainid);
			} catch (NumberFormatException ex1) {
				bDomainid = false;
				m_oLogger.error("Cannot parse domainid in SearchPoolsBean.modifyPoolSessions ", ex1.getCause());
			}
			// The delete is skipped when nothing is left to remove, since an empty list would
			// produce "sessionid in ()". It is also skipped when domainid cannot be parsed.
			if (bDomainid && m_vSessionid != null && !m_vSessionid.isEmpty()) {
				//all items unchecked have to be deleted
				sbWhere.append("poolid=").append(lPoolId).append(" and domainid=").append(lDomainid).append(" and sessionid in (");
				Long[] aSessionid = new Long[m_vSessionid.size()];
				// The entries must be Long; any other type makes toArray throw
				// ArrayStoreException.
				m_vSessionid.toArray(aSessionid);
				for (int i = 0; i < aSessionid.length; i++) {
					sbWhere.append("'").append( aSessionid[i].toString()).append("',");
				}
				// This drops the comma after the last id. For the ids 1 and 3 it gives "poolid=...
				// and domainid=... and sessionid in ('1','3')".
				sbWhere.deleteCharAt(sbWhere.length() - 1).append(")");
				try {
					bDeleted = m_oPoolManager.deletePoolSession(sbWhere.toString());
					if (!bDeleted) {
						m_oLogger.info("Could not deletePoolSession in SearchPoolsBean.modifyPoolSessions");
					}
				} catch (RemoteException ex) {
					m_oLogger.error(new StringBuffer().append("could not deletePoolSession(").append(sbWhere.toString()).append(") in SearchPoolsBean.modifyPoolSessions ").append(ex.detail).toString());
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Only the create and modify flags are cleared before each population. All other fields
		// keep their values across requests on the same bean.
		m_sCreate = "";
		m_sModify = "";
	}

	/**
	 * Valide les champs 1 par 1 et leur applique une classe en fonction de la
	 * validation.
	 *
	 * @return Des actionErrors correspondant aux erreurs existantes.
	 */
	public ActionErrors validateFields() {
		ActionErrors errors = new ActionErrors();

		// Name
		if (m_sName != null && m_sName.length() == 0) {
			// These entries are CSS class names for the form labels. Nothing here sets them back
			// to "normalClass"; only the constructor and doCancel do that.
			hErrors.put("name", "form-inputlabel-error");
			errors.add("name", new ActionError("error.pool.name.required"));
		}
		if (m_sDesc != null && m_sDesc.length() == 0) {
			hErrors.put("description", "form-inputlabel-error");
			errors.add("description", new ActionError("error.pool.desc.required"));
		}
		// A null value skips this branch and falls into parseInt, which throws, so null is
		// reported like an empty field. Values below 1, such as "0" or "-3", get the same error.
		if (m_sNumgroupuser != null && m_sNumgroupuser.length() == 0) {
			hErrors.put("numgroupuser", "form-inputlabel-error");
			errors.add("numgroupuser", new ActionError("error.pool.numgroupuser.required"));
		}
		else {
			try {
				int iNum = Integer.parseInt(m_sNumgroupuser);
				if (iNum < 1) {
					throw new NumberFormatException();
				}
			}catch (NumberFormatException ex) {
				hErrors.put("numgroupuser", "form-inputlabel-error");
				errors.add("numgroupuser", new ActionError("error.pool.numgroupuser.required"));
			}
		}
		return errors;
	}

	/**
	 * Fill the bean from the pool configuration form
	 *
	 * @param oSession
	 *            The HttpSession
	 */
	public void fillValue(HttpSession oSession) {
		oSession.removeAttribute("pagebean");
		PoolValue oPool = null;
		PoolSessionValue[] aPoolSessions = null;
		if (lPoolId > 0) {
			try {
				oPool = m_oPoolManager.getPool(new Long(lPoolId));
			} catch (RemoteException ex) {
				m_oLogger.error(new StringBuffer().append("could not getPool(").append(lPoolId).append(") in SearchPoolsBean.fillValue ").toString(), ex.detail);
			}
			m_sName = oPool.getName();
			m_sDesc = oPool.getDescription();
			m_sNumgroupuser = String.valueOf(oPool.getMaxgroupuser());
			try {
				aPoolSessions = m_oPoolManager.getPoolSession( new StringBuffer().append("poolid=").append(lPoolId).toString());
			} catch (RemoteException ex) {
				m_oLogger.error(new StringBuffer().append("could not getPoolSession(").append(lPoolId).append(") in SearchPoolsBean.fillValue ").toString(), ex.detail);
			}
			if (aPoolSessions != null && aPoolSessions.length > 0) {
				// The vector is replaced only when the pool has links; otherwise it keeps whatever
				// it held before.
				m_vSessionid = new Vector();
				for (int i = 0; i < aPoolSessions.length; i++) {
					// modifyPoolSessions compares these entries with Long values and copies them
					// into a Long array.
					m_vSessionid.add(aPoolSessions[i].getSessionid());
				}
			}
		}
	}
}
