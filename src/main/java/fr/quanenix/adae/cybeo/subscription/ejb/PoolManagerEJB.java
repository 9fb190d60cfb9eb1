/*
 * Session bean that manages pools, the links between modules and pools, and the links between
 * pools and sessions, and decides whether a pool may be deleted. It hands create, find, update and
 * delete work to local entity homes held in instance fields. The lifecycle callbacks resolve those
 * homes or clear them, and every business method relies on them being set, so ejbCreate or
 * ejbActivate must have run first. Business methods catch their exceptions, log them and report
 * failure as null or false. Queries are SQL fragments passed to findBySQL, and each pool read gets
 * a deletable flag built from module links, the pool's sessions and the session ids that
 * subscription sessions in the same domain refer to.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Keeps one home reference per bean it calls. Only the Class objects in the static fields below
 * are shared across instances.
 */
public class PoolManagerEJB implements SessionBean {
    /**
     * Context set by the container, kept as the SessionBean contract requires.
     */
    private SessionContext sessionContext = null;
    /**
     * Home references are filled by loadHomes and reset to null by unloadHomes. If one stays null,
     * the methods that use it fail inside their try block, log the error and return null or false.
     */
    private CursusLocalHome m_oCursusLocalHome = null;
    private FormationsLocalHome m_oFormationsLocalHome = null;
    private ModulesLocalHome m_oModulesLocalHome = null;
	private PartnersLocalHome m_oPartnersLocalHome = null;
	private CursusModulesLocalHome m_oCursusModulesLocalHome = null;
	private CursusPartnersLocalHome m_oCursusPartnersLocalHome = null;
	private CursusFormationsLocalHome m_oCursusFormationLocalHome = null;
	private ProceduresLocalHome m_oProceduresLocalHome = null;
	private ProcedureDatesLocalHome m_oProcedureDatesLocalHome = null;
	private ModulesDetailsLocalHome m_oModulesDetailsLocalHome = null;
    private PoolLocalHome m_oPoolLocalHome = null;
    private ModulePoolLocalHome m_oModulePoolLocalHome = null;
    private PoolSessionLocalHome m_oPoolSessionLocalHome = null;
    private ModuleAttributesLocalHome m_oModulesAttributesLocalHome = null;
    private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
    private UserPartnerLocalHome m_oUserPartnerLocalHome = null;
    private SessionManagerHome m_oSessionManagerHome = null;
    private SubscriptionSessionLocalHome m_oSubscriptionSessionLocalHome = null;
    /**
     * The logger is built per instance for this class, and it uses the same lazy class cache as
     * the home lookups.
     */
    private Logger m_oLogger = new Logger(poolManagerEJBClass == null ? (poolManagerEJBClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerEJB")) : poolManagerEJBClass );

    // Lazily resolved class references used for the home lookups
    static Class poolManagerEJBClass;
    /**
     * Each field starts null and is set the first time its ternary runs. Later lookups reuse the
     * stored Class instead of calling loadClass again.
     */
    static Class cursusLocalHomeClass;
    static Class formationsLocalHomeClass;
    static Class modulesLocalHomeClass;
    static Class partnersLocalHomeClass;
    static Class cursusFormationsLocalHomeClass;
    static Class cursusModulesLocalHomeClass;
    static Class cursusPartnersLocalHomeClass;
    static Class proceduresLocalHomeClass;
    static Class procedureDatesLocalHomeClass;
    static Class modulesDetailsLocalHomeClass;
    static Class moduleAttributesLocalHomeClass;
    static Class poolLocalHomeClass;
    static Class poolSessionLocalHomeClass;
    static Class modulePoolLocalHomeClass;
    static Class userSubscriptionManagerHomeClass;
    static Class userPartnerLocalHomeClass;
    static Class sessionManagerHomeClass;
    static Class subscriptionSessionLocalHomeClass;


	/**
	 * Nothing is set up here. The homes are resolved in ejbCreate, which the container calls after
	 * setSessionContext.
	 */
	public PoolManagerEJB() {
		super();
	}


    /**
     * Creation is refused when any home lookup returned null or threw, so an instance from this
     * path starts with every home that loadHomes resolves.
     */
    public void ejbCreate() throws CreateException {
        if(! loadHomes()) {
            throw new CreateException("PoolManager: Unable to lookup homes") ;                
        }
    }

    public void ejbRemove() {
        unloadHomes() ;
    }


    /**
     * Reloads the homes that ejbPassivate cleared. The boolean result is ignored, so a failed
     * lookup leaves null fields, and later business calls log errors instead of failing
     * activation.
     */
    public void ejbActivate() {
        loadHomes() ;
    }


    /**
     * Drops the home references before passivation. ejbActivate resolves them again.
     */
    public void ejbPassivate() {
        unloadHomes() ;
    }

    public void setSessionContext(SessionContext context) {
        this.sessionContext = context;
    }


    /**
     * Returns true only when every lookup returned a non-null home and no exception was caught.
     */
    private boolean loadHomes() {
        boolean bReturn = true ;
        try {
	        // On first use the ternary loads the home interface class and caches it in the static
	        // field. EJBUtils.getLocalHome then receives the java:comp/env JNDI name and that
	        // class, and its result is cast to the field type.
	        m_oCursusLocalHome = (CursusLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusLocal", cursusLocalHomeClass == null ? (cursusLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.CursusLocalHome")) : cursusLocalHomeClass );
            // A null home marks failure, but the remaining lookups still run, so one missing name
            // does not leave the later fields unresolved.
            if(m_oCursusLocalHome == null) {
                bReturn = false ;
            }
            m_oFormationsLocalHome = (FormationsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/FormationsLocal", formationsLocalHomeClass == null ? (formationsLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.FormationsLocalHome")) : formationsLocalHomeClass );
            if(m_oFormationsLocalHome == null) {
                bReturn = false ;
            }
            m_oModulesLocalHome = (ModulesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModulesLocal", modulesLocalHomeClass == null ? (modulesLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.ModulesLocalHome")) : modulesLocalHomeClass );
            if(m_oModulesLocalHome == null) {
                bReturn = false ;
            }
			m_oPartnersLocalHome = (PartnersLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/PartnersLocal", partnersLocalHomeClass == null ? (partnersLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.PartnersLocalHome")) : partnersLocalHomeClass );
            if(m_oPartnersLocalHome == null) {
                bReturn = false ;
            }
			m_oCursusFormationLocalHome = (CursusFormationsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusFormationsLocal", cursusFormationsLocalHomeClass == null ? (cursusFormationsLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.CursusFormationsLocalHome")) : cursusFormationsLocalHomeClass );
            if(m_oCursusFormationLocalHome == null) {
                bReturn = false ;
            }
        	m_oCursusModulesLocalHome = (CursusModulesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusModulesLocal", cursusModulesLocalHomeClass == null ? (cursusModulesLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.CursusModulesLocalHome")) : cursusModulesLocalHomeClass );
            if(m_oCursusModulesLocalHome == null) {
                bReturn = false ;
            }
			m_oCursusPartnersLocalHome = (CursusPartnersLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusPartnersLocal", cursusPartnersLocalHomeClass == null ? (cursusPartnersLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersLocalHome")) : cursusPartnersLocalHomeClass );
            if(m_oCursusPartnersLocalHome == null) {
                bReturn = false ;
            }
			m_oProceduresLocalHome = (ProceduresLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ProceduresLocal", proceduresLocalHomeClass == null ? (proceduresLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.ProceduresLocalHome")) : proceduresLocalHomeClass );
            if(m_oProceduresLocalHome == null) {
                bReturn = false ;
            }
			m_oProcedureDatesLocalHome = (ProcedureDatesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ProcedureDatesLocal", procedureDatesLocalHomeClass == null ? (procedureDatesLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesLocalHome")) : procedureDatesLocalHomeClass );
            if(m_oProcedureDatesLocalHome == null) {
                bReturn = false ;
            }
			m_oModulesDetailsLocalHome = (ModulesDetailsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModulesDetailsLocal", modulesDetailsLocalHomeClass == null ? (modulesDetailsLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.ModulesDetailsLocalHome")) : modulesDetailsLocalHomeClass );
            if(m_oModulesDetailsLocalHome == null) {
                bReturn = false ;
            }
            m_oModulesAttributesLocalHome = (ModuleAttributesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModuleAttributesLocal", moduleAttributesLocalHomeClass == null ? (moduleAttributesLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.ModuleAttributesLocalHome")) : moduleAttributesLocalHomeClass );
            if(m_oModulesAttributesLocalHome == null) {
                bReturn = false;
            }
            m_oPoolLocalHome = (PoolLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/PoolLocal", poolLocalHomeClass == null ? (poolLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.PoolLocalHome")) : poolLocalHomeClass );
            if(m_oPoolLocalHome == null) {
                bReturn = false;
            }
            m_oPoolSessionLocalHome = (PoolSessionLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/PoolSessionLocal", poolSessionLocalHomeClass == null ? (poolSessionLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.PoolSessionLocalHome")) : poolSessionLocalHomeClass );
            if(m_oPoolSessionLocalHome == null) {
                bReturn = false;
            }
            m_oModulePoolLocalHome = (ModulePoolLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModulePoolLocal", modulePoolLocalHomeClass == null ? (modulePoolLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.ModulePoolLocalHome")) : modulePoolLocalHomeClass );
            if(m_oModulePoolLocalHome == null) {
                bReturn = false;
            }
            		// This home and the session manager home below are resolved through
            		// getLocalHome, the same way as the local entity homes.
            		m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/UserSubscriptionManager", userSubscriptionManagerHomeClass == null ? (userSubscriptionManagerHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome")) : userSubscriptionManagerHomeClass );
            if(m_oUserSubscriptionManagerHome == null) {
	        bReturn = false;
            }
            		m_oUserPartnerLocalHome = (UserPartnerLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/UserPartnerLocal", userPartnerLocalHomeClass == null ? (userPartnerLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerLocalHome")) : userPartnerLocalHomeClass );
            if(m_oUserPartnerLocalHome == null) {
	        bReturn = false;
            }
            		// getSessionForPool checks this field and skips the session lookup when it is
            		// null.
            		m_oSessionManagerHome = (SessionManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/SessionManager", sessionManagerHomeClass == null ? (sessionManagerHomeClass = loadClass( "fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome")) : sessionManagerHomeClass );
            if(m_oSessionManagerHome == null) {
	        bReturn = false;
            }
            		m_oSubscriptionSessionLocalHome = (SubscriptionSessionLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/SubscriptionSessionLocal", subscriptionSessionLocalHomeClass == null ? (subscriptionSessionLocalHomeClass = loadClass( "fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionLocalHome")) : subscriptionSessionLocalHomeClass );
            if(m_oSubscriptionSessionLocalHome == null) {
	        bReturn = false;
            }
        } catch (Exception e) {
            // An exception stops the remaining lookups, and fields after the failing one keep
            // whatever they held before. loadClass throws an Error, not an Exception, so a missing
            // class is not caught here and leaves the method.
            m_oLogger.error("PoolManager.loadhomes: Unable to lead homes", e) ;
            bReturn = false ;
        }
        return bReturn ;
    }


    /**
     * Clears the references so a passivated or removed instance holds no homes. The next loadHomes
     * call sets them again.
     */
    private void unloadHomes() {
        m_oCursusLocalHome = null ;
        m_oCursusFormationLocalHome = null;
        m_oCursusLocalHome      = null ;
        m_oCursusModulesLocalHome  = null;
		m_oCursusPartnersLocalHome = null;
        m_oFormationsLocalHome = null ;
        m_oModulesLocalHome = null ;
        m_oPartnersLocalHome = null;
        m_oProcedureDatesLocalHome = null ;
        m_oProceduresLocalHome = null ;
        m_oModulesDetailsLocalHome = null;
        m_oModulesAttributesLocalHome = null ;
        m_oPoolLocalHome = null;
        m_oModulePoolLocalHome = null;
        m_oPoolSessionLocalHome = null;
        m_oUserSubscriptionManagerHome = null;
        m_oUserPartnerLocalHome = null;
        m_oSubscriptionSessionLocalHome = null;        
    }




	/**
	 * Creates the entity from the value object, then returns the value read back from the new
	 * entity, so the caller sees what the entity stored. Any failure is logged and gives null.
	 */
	public ModulePoolValue createModulePool(ModulePoolValue oValue) {
        ModulePoolValue oReturn = null ;
        try {
            oReturn = (m_oModulePoolLocalHome.create(oValue)).getModulePoolValue() ;
        } catch (Exception e) {
            m_oLogger.error("PoolManager.createModulePool: Unable to create Modulepool", e) ;
        }
        return oReturn ;
	}



	/**
	 * Deletes by the key held in the value object. A null oValue throws before any delete is
	 * tried.
	 */
	public ModulePoolValue deleteModulePool(ModulePoolValue oValue) {
		return deleteModulePool(oValue.getPrimaryKey()) ;
	}


	/**
	 * The value is read before remove, so the caller gets the deleted row's values. A null return
	 * means nothing was deleted, whether the finder returned nothing or any step threw.
	 */
	public ModulePoolValue deleteModulePool(Long lPrimaryKey) {
		ModulePoolValue oReturn = null;
		try {
			ModulePoolLocal oModulePoolLocal = m_oModulePoolLocalHome.findByPrimaryKey(lPrimaryKey) ;
			if(oModulePoolLocal == null) {
				m_oLogger.info("PoolManager.deleteModulePool: Cannot delete ModulePool since row does not exist") ;
			} else {
				oReturn = oModulePoolLocal.getModulePoolValue() ;
				// Removal has to come after getModulePoolValue, because the entity cannot be read
				// once it is removed.
				oModulePoolLocal.remove() ;
			}
		} catch (Exception e) {
			m_oLogger.error("PoolManager.deleteModulePool(" + lPrimaryKey.longValue() + "): Unable to delete Modulepool", e) ;
		}
		return oReturn ;
	}


    /**
     * Deletes keys one at a time and stops at the first key that yields null, returning false.
     * Rows removed before that point are not restored by this method. A null or empty array
     * returns true. A non-numeric key makes new Long throw NumberFormatException, which is caught
     * and gives false. Example: keys {"4","x"} delete row 4, then fail on "x" and return false.
     */
    public boolean deleteModulePool(String[] asPrimaryKeys) {
        boolean bReturn = true ;
        try {
            if((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
                for(int iCount = 0 ; iCount < asPrimaryKeys.length ; iCount++) {
                    bReturn = (deleteModulePool(new Long(asPrimaryKeys[iCount])) != null) ;
                    if(! bReturn) {
                        return bReturn ;
                    }
                }
            }
        } catch (Exception e) {
            m_oLogger.error("Error deleting ModulePool records", e) ;
            bReturn = false ;
        }
        return bReturn ;
    }


    /**
     * The filter is passed as-is to deleteItems. A null or empty filter is refused and reported as
     * false without any call.
     */
    public boolean deleteModulePool(String sWhere) {
        boolean bReturn = true ;
        if((sWhere != null)&& (sWhere.length() > 0)) {
            try {
                m_oModulePoolLocalHome.deleteItems(sWhere) ;
            } catch (Exception e) {
                m_oLogger.error("PoolManager.deleteModulePool(" + sWhere + "):Error deleting Modulepool",e) ;
                bReturn = false ;
            }
        } else {
            m_oLogger.error("missing where statement") ;
            bReturn = false ;
        }
        return bReturn ;
    }




	/**
	 * The finder locates the row by the new value's key, then the whole value is written and read
	 * back. A missing row or a failed write is logged and gives null.
	 */
	public ModulePoolValue updateModulePool(ModulePoolValue oNewModulePoolValue) {
		ModulePoolValue oReturn = null ;
		try {
			ModulePoolLocal oModulePoolLocal = m_oModulePoolLocalHome.findByPrimaryKey(oNewModulePoolValue.getPrimaryKey()) ;
			oModulePoolLocal.setModulePoolValue(oNewModulePoolValue) ;
			oReturn = oModulePoolLocal.getModulePoolValue() ;
		} catch (Exception e) {
			m_oLogger.error("PoolManager.updateModulePool:Error updating Modulepool", e) ;
			oReturn = null ;
		}
		return oReturn ;
	}


	/**
	 * Returns the row's value. Any exception from the finder or the read is logged and gives null.
	 */
	public ModulePoolValue getModulePool(Long lPrimaryKey) {
		ModulePoolValue oReturn = null;
		try {
			oReturn = (m_oModulePoolLocalHome.findByPrimaryKey(lPrimaryKey)).getModulePoolValue();
			if(oReturn == null) {
				m_oLogger.info("PoolManager.getModulePool(" + lPrimaryKey.longValue() + "):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("PoolManager.getModulePool(" + lPrimaryKey.longValue() + "):Error getting record", e);
		}
		return oReturn ;
	}


    /**
     * Both short overloads delegate with iFrom 1 and NB -1, which go to findBySQL unchanged, as in
     * the other readers of this bean.
     */
    public ModulePoolValue[] getModulePool(String sWhere) {
        return getModulePool(sWhere,null,1,-1) ;
    }


    public ModulePoolValue[] getModulePool(String sWhere, String sOrderBy) {
        return getModulePool(sWhere,sOrderBy,1,-1) ;
    }


    public ModulePoolValue[] getModulePool(String sWhere, String sOrderBy, int iFrom, int NB) {
    	Object[] aoModulePoolLocal = null ;
        ModulePoolValue[] aoReturn = null ;
        // The always-true prefix lets a filter be added with AND without checking whether it is
        // the first condition. With sWhere "poolid=3" the query is " 0=0  AND poolid=3". With no
        // filter it stays " 0=0 ".
        String sQuery = " 0=0 " ;
        if((sWhere != null)&& (sWhere.length() > 0)) {
            sQuery += " AND " + sWhere ;  
        }
        try {
            // The found collection becomes an array, and each local entity is turned into its
            // value object in the same order. If findBySQL throws, the error is logged and null is
            // returned, which callers must tell apart from an empty array.
            if((aoModulePoolLocal = m_oModulePoolLocalHome.findBySQL(sQuery,sOrderBy,iFrom,NB).toArray()) != null) {
            	aoReturn = new ModulePoolValue[aoModulePoolLocal.length] ;
                for(int iCount = 0 ; iCount < aoModulePoolLocal.length ; iCount++) {
                    aoReturn[iCount] = ((ModulePoolLocal) aoModulePoolLocal[iCount]).getModulePoolValue() ;
                }
            }
        } catch (Exception e) {
            m_oLogger.error("Error getModulePool",e) ;
        }
        return aoReturn ;
    }


	/**
	 * Same create-and-read-back pattern as createModulePool, for one pool-session link.
	 */
	public PoolSessionValue createPoolSession(PoolSessionValue oValue) {
        PoolSessionValue oReturn = null ;
        try {
            oReturn = (m_oPoolSessionLocalHome.create(oValue)).getPoolSessionValue() ;
        } catch (Exception e) {
            m_oLogger.error("PoolManager.createPoolSession: Unable to create PoolSession", e) ;
        }
        return oReturn ;
	  }


	/**
	 * Builds one pool-session link per session id, all in pool poolid and domain domainid. Each
	 * value is made from null, the pool id, the session id and the domain id. The returned array
	 * has one slot per input id, in input order. A null or empty id array gives null.
	 */
	public PoolSessionValue[] createPoolSessions(long poolid, String[] aSessionid, long domainid) {
	  PoolSessionValue[] aReturn = null;
	  PoolSessionValue oPSCreated = null;
    Vector<PoolSessionValue> vPSs = new Vector<PoolSessionValue>();
    PoolSessionValue oPoolSession = null;

    if ((aSessionid!=null)&&(aSessionid.length>0))
    {
      aReturn=new PoolSessionValue[aSessionid.length];
      for (int i=0;i<aSessionid.length;i++)
      {
        // new Long runs outside the try, so a non-numeric session id throws NumberFormatException
        // out of the method, and links already made in earlier passes remain.
        oPoolSession = new PoolSessionValue(null,new Long(poolid),new Long(aSessionid[i]),new Long(domainid));
        try
        {
    		  // A create failure is logged and the loop goes on with the next id instead of
    		  // stopping.
    		  oPSCreated = (m_oPoolSessionLocalHome.create(oPoolSession)).getPoolSessionValue();
        }
        catch (Exception e)
        {
          m_oLogger.error("PoolManager.createPoolSession: Unable to create PoolSession", e) ;
        }
        aReturn[i] = oPSCreated;
      }// endfor
    }// endif
	  return aReturn;
	}


	/**
	 * Deletes by the key held in the value object. A null oValue throws before the finder is
	 * called.
	 */
	public PoolSessionValue deletePoolSession(PoolSessionValue oValue) {
		return deletePoolSession(oValue.getPrimaryKey()) ;
	}


	/**
	 * Same find, read, then remove order as deleteModulePool. Null means nothing was deleted.
	 */
	public PoolSessionValue deletePoolSession(Long lPrimaryKey) {
		PoolSessionValue oReturn = null ;
		try {
			PoolSessionLocal oPoolSessionLocal = m_oPoolSessionLocalHome.findByPrimaryKey(lPrimaryKey) ;
			if(oPoolSessionLocal == null) {
				m_oLogger.info("PoolManager.deletePoolSession: Cannot delete PoolSession since row does not exist") ;
			} else {
				oReturn = oPoolSessionLocal.getPoolSessionValue() ;
				oPoolSessionLocal.remove() ;
			}
		} catch (Exception e) {
			m_oLogger.error("PoolManager.deletePoolSession(" + lPrimaryKey.longValue() + "): Unable to delete PoolSession", e);
		}
		return oReturn ;
	}


    /**
     * Stops at the first key whose delete gives null and returns false. Earlier deletions stay
     * done. A non-numeric key is caught and also gives false. A null or empty array returns true.
     */
    public boolean deletePoolSession(String[] asPrimaryKeys) {
        boolean bReturn = true ;
        try {
            if((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
                for(int iCount = 0 ; iCount < asPrimaryKeys.length ; iCount++) {
                    bReturn = (deletePoolSession(new Long(asPrimaryKeys[iCount])) != null) ;
                    if(! bReturn) {
                        return bReturn ;
                    }
                }
            }
        } catch (Exception e) {
            m_oLogger.error("Error deleting records for PoolSession", e) ;
            bReturn = false ;
        }
        return bReturn ;
    }


    /**
     * A null or empty filter is refused and reported as false without calling deleteItems.
     */
    public boolean deletePoolSession(String sWhere) {
        boolean bReturn = true ;
        if((sWhere != null )&& (sWhere.length() > 0)) {
            try {
                m_oPoolSessionLocalHome.deleteItems(sWhere) ;
            } catch (Exception e) {
                m_oLogger.error("PoolManager.deletePoolSession(" + sWhere + "):Error deleting PoolSession" ,e) ;
                bReturn = false ;
            }
        } else {
            m_oLogger.error("missing where statement for deleting PoolSession") ;
            bReturn = false ;
        }
        return bReturn ;
    }


	/**
	 * Writes the whole value onto the row found by its key and returns what the entity then
	 * reports. Failures give null.
	 */
	public PoolSessionValue updatePoolSession(PoolSessionValue oNewPoolSessionValue) {
		PoolSessionValue oReturn = null ;
		try {
			PoolSessionLocal oPoolSessionLocal = m_oPoolSessionLocalHome.findByPrimaryKey(oNewPoolSessionValue.getPrimaryKey()) ;
			oPoolSessionLocal.setPoolSessionValue(oNewPoolSessionValue) ;
			oReturn = oPoolSessionLocal.getPoolSessionValue() ;
		} catch (Exception e) {
			m_oLogger.error("PoolManager.updatePoolSession:Error updating PoolSession", e) ;
			oReturn = null ;
		}
		return oReturn ;
	}


	/**
	 * Returns the link's value, or null after logging any exception from the finder or the read.
	 */
	public PoolSessionValue getPoolSession(Long lPrimaryKey) {
		PoolSessionValue oReturn = null;
		try {
			oReturn = (m_oPoolSessionLocalHome.findByPrimaryKey(lPrimaryKey)).getPoolSessionValue();
			if(oReturn == null) {
				m_oLogger.info("PoolManager.getPoolSession(" + lPrimaryKey.longValue() + "):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("PoolManager.getPoolSession(" + lPrimaryKey.longValue() + "):Error getting record", e);
		}
		return oReturn ;
	}


    /**
     * Delegates with iFrom 1 and NB -1, like the other whole-result overloads.
     */
    public PoolSessionValue[] getPoolSession(String sWhere) {
        return getPoolSession(sWhere,null,1,-1) ;
    }


    public PoolSessionValue[] getPoolSession(String sWhere, String sOrderBy) {
        return getPoolSession(sWhere,sOrderBy,1,-1) ;
    }


    /**
     * Same query building as the module-pool reader: the filter is ANDed onto " 0=0 ", and each
     * found entity becomes its value object in order. A finder exception gives null.
     */
    public PoolSessionValue[] getPoolSession(String sWhere, String sOrderBy, int iFrom, int NB) {
    	Object[] aoPoolSessionLocal = null ;
        PoolSessionValue[] aoReturn = null ;
        String sQuery = " 0=0 " ;
        if((sWhere != null )&& (sWhere.length() > 0)) {
            sQuery += " AND " + sWhere ;  
        }
        try {
            if((aoPoolSessionLocal = m_oPoolSessionLocalHome.findBySQL(sQuery,sOrderBy,iFrom,NB).toArray()) != null) {
            	aoReturn = new PoolSessionValue[aoPoolSessionLocal.length] ;
                for(int iCount = 0 ; iCount < aoPoolSessionLocal.length ; iCount++) {
                    aoReturn[iCount] = ((PoolSessionLocal) aoPoolSessionLocal[iCount]).getPoolSessionValue() ;
                }
            }
        } catch (Exception e) {
            m_oLogger.error("Error getPoolSession",e) ;
        }
        return aoReturn ;
    }


  /**
   * Creates the pool entity and returns its value read back. Any failure is logged and gives null.
   */
  public PoolValue createPool(PoolValue oValue) {
        PoolValue oReturn = null ;
        try {
            oReturn = (m_oPoolLocalHome.create(oValue)).getPoolValue() ;
        } catch (Exception e) {
            m_oLogger.error("PoolManager.createPool: Unable to create Pool", e) ;
        }
        return oReturn ;
	}


	/**
	 * Deletes by the key held in the value object.
	 */
	public PoolValue deletePool(PoolValue oValue) {
		return deletePool(oValue.getPrimaryKey()) ;
	}


	/**
	 * Reads the pool's value, then removes it. Null means no pool was deleted.
	 */
	public PoolValue deletePool(Long lPrimaryKey) {
		PoolValue oReturn = null ;
		try {
			PoolLocal oPoolLocal = m_oPoolLocalHome.findByPrimaryKey(lPrimaryKey) ;
			if(oPoolLocal == null) {
				m_oLogger.info("PoolManager.deletePool: Cannot delete Pool since row does not exist") ;
			} else {
				oReturn = oPoolLocal.getPoolValue() ;
				oPoolLocal.remove() ;
			}
		} catch (Exception e) {
			m_oLogger.error("PoolManager.deletePool(" + lPrimaryKey.longValue() + "): Unable to delete Pool", e) ;
		}
		return oReturn ;
	}


    /**
     * Deletes the pools one at a time and stops with false at the first key that deletes nothing
     * or fails to parse. A null or empty array returns true.
     */
    public boolean deletePool(String[] asPrimaryKeys) {
        boolean bReturn = true ;
        try {
            if((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
                for(int iCount = 0 ; iCount < asPrimaryKeys.length ; iCount++) {
                    bReturn = (deletePool(new Long(asPrimaryKeys[iCount])) != null) ;
                    if(! bReturn) {
                        return bReturn ;
                    }
                }
            }
        } catch (Exception e) {
            m_oLogger.error("Error deleting records for Pool", e) ;
            bReturn = false ;
        }
        return bReturn ;
    }


    /**
     * Refuses a null or empty filter. Otherwise deleteItems receives it unchanged, and an
     * exception becomes false.
     */
    public boolean deletePool(String sWhere) {
        boolean bReturn = true ;
        if((sWhere != null )&& (sWhere.length() > 0)) {
            try {
                m_oPoolLocalHome.deleteItems(sWhere) ;
            } catch (Exception e) {
                m_oLogger.error("PoolManager.deletePool(" + sWhere + "):Error deleting Pool" ,e) ;
                bReturn = false ;
            }
        } else {
            m_oLogger.error("missing where statement for deleting Pool") ;
            bReturn = false ;
        }
        return bReturn ;
    }


	/**
	 * The row is found by the new value's key, the value is written, and the stored state is read
	 * back. Errors give null.
	 */
	public PoolValue updatePool(PoolValue oNewPoolValue) {
		PoolValue oReturn = null ;
		try {
			PoolLocal oPoolLocal = m_oPoolLocalHome.findByPrimaryKey(oNewPoolValue.getPrimaryKey()) ;
			oPoolLocal.setPoolValue(oNewPoolValue) ;
			oReturn = oPoolLocal.getPoolValue() ;
		} catch (Exception e) {
			m_oLogger.error("PoolManager.updatePool:Error updating Pool", e) ;
			oReturn = null ;
		}
		return oReturn ;
	}


	/**
	 * Unlike the other single-row readers, this one also fills the deletable flag by calling
	 * canDeletePool, which runs further queries for this pool and its domain.
	 */
	public PoolValue getPool(Long lPrimaryKey) {
		PoolValue oReturn = null;
		try {
			oReturn = (m_oPoolLocalHome.findByPrimaryKey(lPrimaryKey)).getPoolValue();
                 oReturn.setCandelete(this.canDeletePool(oReturn.getId(), oReturn.getDomainid()));
			if(oReturn == null) {
				m_oLogger.info("PoolManager.getPool(" + lPrimaryKey.longValue() + "):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("PoolManager.getPool(" + lPrimaryKey.longValue() + "):Error getting record", e);
		}
		return oReturn ;
	}


    /**
     * Delegates with iFrom 1 and NB -1, passing no order.
     */
    public PoolValue[] getPool(String sWhere) {
        return getPool(sWhere,null,1,-1) ;
    }


    public PoolValue[] getPool(String sWhere, String sOrderBy) {
        return getPool(sWhere,sOrderBy,1,-1) ;
    }

    /**
     * Each pool returned carries its deletable flag, so every row costs one canDeletePool call
     * with its own module-pool, subscription-session and pool-session lookups.
     */
    public PoolValue[] getPool(String sWhere, String sOrderBy, int iFrom, int NB) {
    	Object[] aoPoolLocal = null ;
        PoolValue[] aoReturn = null ;
        
        PoolValue oPoolValue = null;
        
        String sQuery = " 0=0 " ;
        if((sWhere != null )&& (sWhere.length() > 0)) {
            sQuery += " AND " + sWhere ;  
        }
        try {
            if((aoPoolLocal = m_oPoolLocalHome.findBySQL(sQuery,sOrderBy,iFrom,NB).toArray()) != null) {
                aoReturn = new PoolValue[aoPoolLocal.length] ;
                for(int iCount = 0 ; iCount < aoPoolLocal.length ; iCount++) {
		  oPoolValue = ((PoolLocal) aoPoolLocal[iCount]).getPoolValue();
                  oPoolValue.setCandelete(this.canDeletePool(oPoolValue.getId(), oPoolValue.getDomainid()));
                    aoReturn[iCount] = oPoolValue ;
                }
            }
        } catch (Exception e) {
            m_oLogger.error("Error getPool",e) ;
        }
        return aoReturn ;
    }     

        /**
         * Finds the pools linked to a module within a domain in two queries: first the module-pool
         * rows for that module and domain, then the pools whose id is among the linked pool ids.
         * Both ids must be non-null and positive, or null is returned without a query. Example:
         * module 5 in domain 2 gives the filter "moduleid=5 AND domainid=2". Links to pools 7 and
         * 9 give the ids "7" and "9", which StringUtils.getInWhere turns into the id filter. No
         * links, or an empty filter, also give null.
         */
        public PoolValue[] getPoolForModule(Long lModuleId, Long lDomainId) {
            ModulePoolValue[] aoModulePool = null;
            PoolValue[] aoPools = null;
            String sWhere = null;
            
            if ((lModuleId != null) && (lModuleId.longValue() > 0) && (lDomainId != null) && (lDomainId.longValue() > 0)){
                sWhere = new StringBuffer().append("moduleid=").append(lModuleId.longValue()).append(" AND domainid=").append(lDomainId.longValue()).toString();
                aoModulePool = getModulePool(sWhere);
                Vector vPoolIds = new Vector();
                if ((aoModulePool != null) && (aoModulePool.length > 0)){
                    for (int iIndex = 0; iIndex< aoModulePool.length; iIndex++){
                        vPoolIds.add(aoModulePool[iIndex].getPoolid().toString());
                    }
                    // copyInto needs a target at least as long as the vector, and sizing the array
                    // from toArray gives exactly that length.
                    Object[] aoIds = vPoolIds.toArray();
                    if ((aoIds != null) && (aoIds.length > 0)){
                        String[] asIds = new String[aoIds.length];
                        vPoolIds.copyInto(asIds);
                        sWhere = StringUtils.getInWhere("id", asIds);
                        if ((sWhere != null) && (sWhere.length() > 0)){
                            aoPools = getPool(sWhere);
                        }
                    }
                }
            }

            return aoPools;
        }

    /**
     * Finds a pool's sessions the same two-step way. Pool-session rows for the pool and domain
     * supply the session ids, then a SessionManager fetches those sessions ordered by name with
     * iFrom 1 and NB -1. Null is returned for null or non-positive ids, for a pool with no links,
     * for a null session manager home, or after a logged remote or create failure.
     */
    public SessionObject[] getSessionForPool(Long lPoolId, Long lDomainId) {
        PoolSessionValue[] aoPoolSession = null;
        SessionObject[] aoSessions = null;
        String sWhere = null;
        if ((lPoolId != null) && (lPoolId.longValue() > 0) && (lDomainId != null) && (lDomainId.longValue() > 0)) {
          sWhere = new StringBuffer().append("poolid=").append(lPoolId.longValue()).append(" AND domainid=").append(lDomainId.longValue()).toString();
          aoPoolSession = getPoolSession(sWhere);
          Vector vSessionIds = new Vector();
          if ((aoPoolSession != null) && (aoPoolSession.length > 0)) {
            for (int iIndex=0; iIndex<aoPoolSession.length;iIndex++) {
              vSessionIds.add(aoPoolSession[iIndex].getSessionid().toString());
            }
            Object[] aoIds = vSessionIds.toArray();
            if ((aoIds != null) && (aoIds.length > 0)) {
              String[] asIds = new String[aoIds.length];
              vSessionIds.copyInto(asIds);
              sWhere = StringUtils.getInWhere("sessionid",asIds);
              // The home is checked before create, so a failed lookup yields null here instead of
              // a NullPointerException.
              if ((sWhere != null) && (sWhere.length() > 0) && (m_oSessionManagerHome != null)) {
                try {
                  // A new SessionManager is obtained from the home on every call.
                  SessionManager oSessionManager = m_oSessionManagerHome.create();
                  aoSessions = oSessionManager.getSessions(sWhere, "name", 1, -1);
                } catch (RemoteException ex) {
                  m_oLogger.error("Error retrieving sessions", ex);
                } catch (CreateException ex) {
                  m_oLogger.error("Error creating SessionManager", ex);
                }
              }
            }
          }
        }
        return aoSessions;
    }

    /**
     * A pool counts as deletable only when no module links it in the domain and none of its
     * sessions is referred to by a subscription session in that domain. Example: pool 3 in domain
     * 2 with no module links, sessions 10 and 42, and a subscription session on 42 gives false.
     * Any exception is logged and gives false. This includes a null array from getModulePool,
     * whose length read throws.
     */
    public Boolean canDeletePool( Long lPoolId, Long lDomainId){
      boolean bReturn = true;
      try {
        // StringBuffer.append of a Long writes its decimal value, or "null" for a null id, so the
        // filter reads like "poolid=3 AND domainid=2".
        String sWhere = new StringBuffer().append("poolid=").append(lPoolId).append(" AND domainid=").append(lDomainId).toString();
        ModulePoolValue[] oMPV = this.getModulePool(sWhere);

        // Any module link is enough to refuse the delete, so the session checks are skipped.
        if (oMPV.length > 0) {
          return new Boolean(false);
        }

        // The domain's subscription-session ids are fetched first, and the pool's sessions are
        // fetched only when that list is non-empty. When the domain has none, the SessionManager
        // is never called.
        Vector vSessions = this.getDistincSessionsFromSubscriptionSession(lDomainId);
        if(( vSessions != null) && (vSessions.size() > 0) ) {
          SessionObject[] aoSessionObj = getSessionForPool(lPoolId,lDomainId);
          if ((aoSessionObj != null) && (aoSessionObj.length > 0)) {
            for(int iCount = 0 ; iCount < aoSessionObj.length ; iCount++) {
                // Both sides are compared as strings: the session id is joined with an empty
                // string, and the vector holds toString values, so a session id 42 matches "42".
                if(vSessions.contains(aoSessionObj[iCount].getSessionId()+"")){
                       return new Boolean(false);
                }
            }
          }
        }
      } catch (Exception e) {
          m_oLogger.error("error checking if can delete pool with poolid=" + lPoolId);
          bReturn = false;
      }
      return new Boolean(bReturn);
    }

         /**
          * Collects the distinct session ids, as strings, of all subscription sessions in the
          * domain. contains is checked before each add, so each id appears once, in first-seen
          * order. A lookup failure is logged, and whatever was collected so far is returned, never
          * null.
          */
         private Vector getDistincSessionsFromSubscriptionSession(Long lDomainId) {
             Vector vReturn = new Vector();
             SubscriptionSessionLocal oLocal = null;
             try {
         		// There is no always-true prefix here: the domain condition is the whole filter,
         		// with no order and the same 1 and -1 range arguments.
         		Collection oSubSessions =  m_oSubscriptionSessionLocalHome.findBySQL("domainid=" + lDomainId , null, 1, -1);
         		if(oSubSessions != null) {
         			Iterator oSubSessionIter = oSubSessions.iterator();
         			if(oSubSessionIter != null) {
         				while(oSubSessionIter.hasNext()){
                                   oLocal = (SubscriptionSessionLocal)oSubSessionIter.next();
                                   // Null entries from the iterator are skipped, and duplicates
                                   // are filtered by a linear contains scan on the vector.
                                   if ((oLocal != null) && ( ! vReturn.contains(oLocal.getSessionid().toString())) ) {
                                     vReturn.add(oLocal.getSessionid().toString());
                                   }
                                }
          			}
                }
            } catch(Exception e) {
        	   m_oLogger.error("error getting distinct session", e);
            }

            return vReturn;
         }

    // Resolves a class by name, turning a missing class into a NoClassDefFoundError
    static Class loadClass(String sClassName) {
        // Used by the class-cache ternaries. A missing class is rethrown as an Error with the
        // original exception as its cause, so callers need no checked-exception handling, and it
        // passes through catch blocks that only catch Exception.
        try {
            return Class.forName(sClassName);
        } catch (ClassNotFoundException e) {
            // initCause returns Throwable, so the result is cast back to NoClassDefFoundError to
            // throw it with its specific type.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


} // END PoolManagerEJB
