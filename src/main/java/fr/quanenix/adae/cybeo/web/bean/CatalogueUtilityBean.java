/*
 * Serves JSP pages as a helper that reads catalogue and subscription data from remote session
 * beans: formations, cursus, modules, attributes, procedures and their periods, partners, pools,
 * sessions, group sessions and subscription statuses. It can also build and store new content
 * objects. The constructor reads the default HTML body from disk and looks up the bean homes once,
 * keeping them in fields. Most query methods then create a fresh bean from a stored home, make one
 * call and return its result; on a missing home, an out-of-range id or a remote or creation
 * failure they return null, 0, false or an empty collection, sometimes after logging. createSCO
 * depends on a parent aggregation id and a level counter that getCASubscriptionId and getNextLevel
 * compute on first use and keep for the life of the instance.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManager;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormValidatorValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionValue;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupUserValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManager;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionModuleValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.servlet.jsp.PageContext;

public class CatalogueUtilityBean implements Serializable
{
  public final static String SESSION_OBJECT_NAME = "webUtilityBean";
  /**
   * Although static, this is overwritten by every constructor call with the contents of the
   * configured HTML file, so all instances share whatever the latest construction read. The
   * literal only holds until the first instance is built. getNewSCO uses it as the body of each
   * new content object.
   */
  private static String DUR_XLM_DATA_DEFAULT = "<html></html>";

  /**
   * Created in the constructor before anything else, because loadHomes and every error path log
   * through it.
   */
  private Logger m_oLogger = null;
  /**
   * Set by initialize; no method shown here reads it back.
   */
  private PageContext m_oPageContext = null;

  /**
   * The homes below are filled by loadHomes. A null home makes the matching query methods skip
   * their remote call and return their default value.
   */
  private SubscriptionManagerHome m_oSubscriptionManagerHome = null;
  private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
  private PoolManagerHome m_oPoolManagerHome = null;
  private ContentManager m_oContentFacade = null;
  /**
   * Transient, unlike the other homes, so after the bean is deserialized this is null until
   * loadHomes runs again. Until then getGroups returns an empty table, getGroup returns null and
   * getCursusOrModule returns an empty table.
   */
  private transient GroupSessionManagerHome m_oGroupSessionManagerHome = null;

  /**
   * Cached level for the next created content object. -1 means not computed yet; once it is set,
   * getNextLevel increments it on each call.
   */
  private int m_iLevel = -1;
  /**
   * Cached id of the parent content aggregation found by getCASubscriptionId. -1 means not found
   * yet, so the search runs again on the next call.
   */
  private long m_lParentId = -1;

  /** Creates a new instance of CatalogueUtilityBean */
  public CatalogueUtilityBean()
  {
    m_oLogger = new Logger(CatalogueUtilityBean.class);
    // Builds the path as WEB_APP_PATH, then the platform separator, then DEFAULT_SCO_HTML, using
    // values from ContextManager, and reads the whole file into the shared default body.
    DUR_XLM_DATA_DEFAULT = FileUtils.readFully(""
        + ContextManager.getValue("WEB_APP_PATH") + File.separator
        + ContextManager.getValue("DEFAULT_SCO_HTML"));

    // Homes are resolved once per instance. A lookup failure is logged, not thrown, so
    // construction still succeeds with some homes left null.
    loadHomes ();
  }

  public void initialize(PageContext oPageContext) throws Exception
  {
    // Only records the page context; no other setup happens here.
    m_oPageContext = oPageContext;
  }

  public void loadHomes ()
  {
    // Loading Homes
    try
    {
      // The lookups run in sequence inside one try block. If one throws, the later assignments are
      // skipped, so every home after the failing one keeps its previous value, which is null on
      // first construction.
      m_oSubscriptionManagerHome = 
        (SubscriptionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/SubscriptionManager",
          SubscriptionManagerHome.class);
      
      m_oUserSubscriptionManagerHome = 
        (UserSubscriptionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/UserSubscriptionManager",
          UserSubscriptionManagerHome.class);
      
      m_oPoolManagerHome = 
        (PoolManagerHome) EJBUtils.getHome ("java:comp/env/ejb/PoolManager",
          PoolManagerHome.class);

      m_oGroupSessionManagerHome = 
        (GroupSessionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/GroupSessionManager",
          GroupSessionManagerHome.class);

      // getContentManager catches all its own errors and returns null on failure, so the content
      // facade can be null even when the other homes resolved.
      m_oContentFacade = getContentManager ();
    }
    catch (Exception ex)
    {
      m_oLogger.error("error loading homes", ex);
    }
  }

  /**
   * Recuperation des formations correspondant au filtre sWhere.
   * La valeur null pour toute la liste mais il est recommande de s'en occuper via la pagination.
   * @param sWhere Filtre de recherche
   * @param sOrderBy Tri attendu
   * @return Tableau de formations
   */
  public FormationsValue[] getFormations (String sWhere, String sOrderBy)
  {
    // Delegates with a start row of 1 and a count of -1, which the overload's contract treats as
    // the whole list, with no paging.
    return getFormations (sWhere, sOrderBy, 1, -1);
  }

  /**
   * Recuperation des formations correspondant au filtre sWhere.
   * Limitation des resultats suivant les parametres iFrom et iNb
   * @param sWhere Filtre de recherche
   * @param sOrderBy Tri attendu
   * @param iFrom Position de la premiere ligne
   * @param iNb Nombre max de lignes souhaitees (-1 pour toute la liste)
   * @return Tableau de formations
   */
  public FormationsValue[] getFormations (String sWhere, String sOrderBy, int iFrom, int iNb)
  {
    FormationsValue[] aoFormations = null;
    SubscriptionManager oSubscriptionManager = null;

    // Returns null when the home is missing or when creating the bean or calling it fails; both
    // failure kinds are logged with the same message.
    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          aoFormations = oSubscriptionManager.getFormations (sWhere, sOrderBy, iFrom, iNb);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error getting formations", ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error ("Error getting formations", ex);
      }
    }
    return aoFormations;
  }
  
  public FormationsValue getFormation (long lFormationId)
  {
    FormationsValue oFormation = null;
    SubscriptionManager oSubscriptionManager = null;

    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          // The primitive id is boxed because the remote method takes a Long.
          oFormation = oSubscriptionManager.getFormation (new Long (lFormationId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error getting formation with id=" + lFormationId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error ("Error getting formation with id=" + lFormationId, ex);
      }
    }
    return oFormation;
  }

  /**
   * Recuperation des cursus associes a une formation
   */
  public CursusValue[] getAssociatedCursus (long lFormationId)
  {
    CursusValue[] aoCursus = null;
    SubscriptionManager oSubscriptionManager = null;

    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        // The id check comes after the bean is created, so a non-positive id still creates a bean
        // but returns null without querying.
        if ((oSubscriptionManager != null) && (lFormationId > 0))
        {
          try
          {
            // Any exception from this call is logged here. A RemoteException or CreateException
            // from bean creation goes to the outer handlers, which drop it silently.
            aoCursus = oSubscriptionManager.getCursusFromFormations (new Long (lFormationId));
          }
          catch (Exception ex1)
          {
            m_oLogger.error ("Error getting associated cursus for formation with formationid=" + lFormationId, ex1);
          }
        }
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
    }
    return aoCursus;
  }

  /**
   * Recuperation des cursus associes a un partenaire
   */
  public CursusPartnersValue[] getAssociatedCursusPartner (long lPartnerId)
  {
    CursusPartnersValue[] aoCursus = null;
    SubscriptionManager oSubscriptionManager = null;

    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if ((oSubscriptionManager != null) && (lPartnerId > 0))
        {
          try
          {
            // The filter is built by string concatenation, for example partnerid=42 for partner
            // 42.
            aoCursus = oSubscriptionManager.getCursusPartners ("partnerid="
                + lPartnerId);
          }
          catch (Exception ex1)
          {
            m_oLogger.error (
                "Error getting associated cursus for formation with formationid="
                    + lPartnerId, ex1);
          }
        }
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
    }
    return aoCursus;
  }

  /**
   * Recuperation des procedures associees aux cursus
   */
  public ProceduresValue[] getAssociatedProcedures(CursusPartnersValue[] aCursus)
  {
    SubscriptionManager oSubscriptionManager = null;
    Vector vProcs = new Vector ();
    Vector vInterProcs = new Vector ();
    Vector vFinalProcs = new Vector ();
    ProceduresValue[] aProcedures = null;
    // A null or empty array skips all remote work, and the method then returns null, not an empty
    // array.
    if ((aCursus != null) && (aCursus.length > 0))
    {
      try
      {
        // The bean created here is not used by the loop below, which fetches each cursus's
        // procedures through getAssociatedProcedure.
        oSubscriptionManager = m_oSubscriptionManagerHome.create();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}

      for (int i = 0; i < aCursus.length; i++)
      {
        // Only entries whose association type equals ASSOCIATIONTYPE_CURSUS contribute. Their
        // objectid is passed on as the cursus id; other association types are ignored.
        if (aCursus[i].getAssociationtype ().intValue () == ConstantSubscription.ASSOCIATIONTYPE_CURSUS)
        {
          // Procedures associes au cursus
          vProcs = getAssociatedProcedure (aCursus[i].getObjectid ());
          vInterProcs.addAll (vProcs);
        }
      }
    }
    // Merges the per-cursus lists and drops repeats, keeping the first occurrence. Vector.contains
    // uses equals, so repeats are recognised only as far as ProceduresValue.equals allows.
    // Example: cursus A giving [P1, P2] and cursus B giving [P2, P3] produce [P1, P2, P3].
    if (vInterProcs != null && !vInterProcs.isEmpty ())
    {
      Iterator oIterator = vInterProcs.iterator();
      while (oIterator.hasNext())
      {
        ProceduresValue oProc = (ProceduresValue) oIterator.next();
        if (! vFinalProcs.contains (oProc))
        {
          vFinalProcs.add (oProc);
        }
      }
    }
    // Converts to a typed array only when something was found, so an empty result is reported as
    // null.
    if (vFinalProcs != null && !vFinalProcs.isEmpty())
    {
      aProcedures = new ProceduresValue[vFinalProcs.size ()];
      vFinalProcs.toArray (aProcedures);
    }
    return aProcedures;
  }
  
  public Vector getAssociatedProcedure (long lCursusId)
  {
    SubscriptionManager oSubscriptionManager = null;
    ProceduresValue[] aProcedures = null;
    // Returns this vector even when nothing is found, so callers get an empty Vector rather than
    // null, for example for an id of zero or below.
    Vector vProcedure = new Vector ();
    
    if (lCursusId > 0)
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      
      try
      {
        // Queries with the filter objectid=<cursus id>. A RemoteException is dropped and leaves
        // the result empty.
        aProcedures = oSubscriptionManager.getProcedures ("objectid=" + lCursusId);
      }
      catch (RemoteException ex)
      {}
    }
    
    if (aProcedures != null && aProcedures.length > 0)
    {
      // Removes repeated procedures from a single result, using equals in the same way as
      // getAssociatedProcedures.
      for (int i=0; i<aProcedures.length; i++)
      {
        if (!vProcedure.contains (aProcedures[i]))
        {
          vProcedure.add (aProcedures[i]);
        }
      }
    }
    
    return vProcedure;
  }

  /**
   * Construction d'une Hashtable associant : id de ModuleAttributesValue : Vector (attribut, modules associes a cet attribut)
   */
  public Hashtable getModulesListByAttributes (long lCursusId, int iAttributeType, long lDomainId)
  {
    // The result maps each attribute id to a Vector whose element 0 is the attribute itself and
    // whose later elements are the modules carrying it, in the order met. Example: modules M1 and
    // M2 both carrying attribute A with id 5 give {5: [A, M1, M2]}. An id of zero or below, or a
    // missing home, returns an empty table, never null.
    Hashtable hList = new Hashtable ();
    ModulesValue[] aoModules = null;
    SubscriptionManager oSubscriptionManager = null;

    if ((lCursusId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          // The cursus's modules are fetched first; their attributes are then looked up one module
          // at a time, filtered by attribute type and domain.
          aoModules = oSubscriptionManager.getAssociatedModules(new Long (lCursusId));

          if ((aoModules != null) && (aoModules.length > 0))
          {
            for (int iModule = 0; iModule<aoModules.length; iModule++)
            {
              try
              {
                // Recuperation des attribut affectes au module
                ModulesAttributesValue[] aoModuleAttributes = oSubscriptionManager.getAssociatedAttributes (aoModules[iModule].getModuleid (), iAttributeType, new Long (lDomainId));
                if ((aoModuleAttributes != null) && (aoModuleAttributes.length > 0))
                {
                  for (int iAttribute = 0; iAttribute<aoModuleAttributes.length; iAttribute++)
                  {
                    // The first time an attribute id appears, the attribute object from that
                    // module is stored at index 0. Later modules with the same id only append
                    // themselves, so an attribute object seen for that id afterwards is not kept.
                    if (! hList.containsKey (aoModuleAttributes[iAttribute].getId ()))
                    {
                      // Nouvel attribut dans la liste
                      Vector vObjects = new Vector ();
                      vObjects.add (0, aoModuleAttributes[iAttribute]);
                      vObjects.add (1, aoModules[iModule]);
                      hList.put (aoModuleAttributes[iAttribute].getId (), vObjects);
                    }
                    else
                    {
                      // Ajout du module associe a l'attribut
                      Vector vObjects = (Vector)hList.get (aoModuleAttributes[iAttribute].getId ());
                      if (vObjects != null)
                      {
                        vObjects.add (aoModules[iModule]);
                      }
                    }
                  }
                }
              }
              catch (RemoteException ex1)
              {
                // A failure for one module is logged and the loop moves on to the next module, so
                // the table can be partly filled.
                m_oLogger.error ("Error retrieving ModuleAttributes for moduleid=" + aoModules[iModule].getModuleid (), ex1);
              }
            }
          }
        }
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }

    return hList;
  }

  public CursusValue getCursus (long lCursusId)
  {
    CursusValue oCursus = null;
    
    // Shares the pattern used by the single-object getters below: a positive id and a present home
    // are required, otherwise null is returned without a remote call.
    if ((lCursusId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          oCursus = oSubscriptionManager.getCursus (new Long (lCursusId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving Cursus for cursusid=" + lCursusId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return oCursus;
  }
  
  public ModulesValue getModule (long lModuleId)
  {
    ModulesValue oModule = null;
    
    if ((lModuleId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          oModule = oSubscriptionManager.getModule (new Long (lModuleId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving module for lModuleId=" + lModuleId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return oModule;
  }

  public ModulesValue[] getModulesByAttribute (long lAttributeId, long lDomainId)
  {
    ModulesValue[] aoModules = null;
    
    // Both the attribute id and the domain id must be positive before the remote lookup runs.
    if ((lAttributeId > 0) && (lDomainId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          aoModules = oSubscriptionManager.getAssociatedModulesWithAttribute (new Long (lAttributeId), new Long (lDomainId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving Modules associated with attributeid=" + lAttributeId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return aoModules;
  }

  /**
   * Recuperation des cursus associes a un module par recherche dans ModulesAttributesValue
   *
   * @param lModuleId (long)
   * @param lDomainId (long)
   *
   * @return aoCursus (CursusValue[])
   */
  public CursusValue[] getCursusByModule (long lModuleId, long lDomainId)
  {
    CursusValue[] aoCursus = null;

    // Both ids must be positive. The lookup itself goes through the module-attribute associations
    // on the bean side, as the method's javadoc states.
    if ((lModuleId > 0) && (lDomainId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          aoCursus = oSubscriptionManager.getAssociatedCursusWithModule (new Long (lModuleId), new Long (lDomainId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving Cursus associated with moduleid=" + lModuleId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    
    return aoCursus;
  }
  
  /**
   * Calcul des informations de téléchargement d'une ressource.
   * Cette information est calculée pour un modem 56k.
   * On calcule la taille de la ressource ainsi qu'une durée de téléchargement estimée.
   */
  public Vector calculateDownloadInfo (long lResourceId)
  {
  	// Returns a two-element Vector: index 0 holds the size text and index 1 the estimated time
  	// text. Returns null when the id is zero or below, when the home, bean or resource is missing,
  	// or when any exception is raised.
  	Vector vResourceValues = null;
  	
  	if (lResourceId > 0)
  	{
      try
      {
        // Unlike the other homes, this one is looked up again on every call instead of being
        // cached in a field.
        ResourcesManagerHome oResourceManagerHome =
        	(ResourcesManagerHome)EJBUtils.getHome ("java:comp/env/ejb/ResourcesManager", ResourcesManagerHome.class);
        if (oResourceManagerHome != null)
        {
        	ResourcesManager oResourcesManager = oResourceManagerHome.create ();
          if (oResourcesManager != null)
          {
          	ResourcesObject oResourceObject = oResourcesManager.getResource (lResourceId);
          	if (oResourceObject != null)
          	{
          		vResourceValues = new Vector ();
          		
          		// Recuperation de la taille de la ressource
            	long octet= 1;
            	long koctet=octet*1024;
            	long moctet=koctet*1024;
            	String downloadSize ="";
            	
            	// Calcul du temps de telechargement avec un modem 56k
            	int second=1;
            	int minute=60*second;
            	int hour=60*minute;
            	// The assumed transfer rate is 3 * 1024 = 3072 bytes per second.
            	long moyen56k=3*koctet;
            	String sExpectedDownloadTime = "";
            	String sWholeTime = "";
            	String sDecimalTime = "";
           	
            	long resourceSize = oResourceObject.size;
            	// Chooses the unit with 1024-based thresholds, and the subtract-the-remainder form
            	// amounts to integer division that rounds down. Example: 5,000,000 bytes is 4882
            	// KB, which is not below 1024, and 4 MB, which is, so the text is "4 Mo". A size
            	// of 1024 MB or more matches no branch and leaves the size text empty.
            	if ((resourceSize/octet)<1024)
              {
            		downloadSize = resourceSize + " octets";
              }
            	else if ((resourceSize/koctet)<1024)
              {
            		downloadSize = Long.toString ((resourceSize-(resourceSize%koctet))/koctet);
            		downloadSize = downloadSize + " Ko";
              }
            	else if ((resourceSize/moctet)<1024)
              {
            		downloadSize = Long.toString ((resourceSize-(resourceSize%moctet))/moctet);
            		downloadSize = downloadSize + " Mo";
              }

            	vResourceValues.add (0, downloadSize);
            	
            	// Calcul du temps moyen de telechargement dans le cas d'un modem 56k (en secondes)
            	long lEstimatedTime = (resourceSize-(resourceSize%moyen56k))/moyen56k;

            	// Since second is 1, the first test compares raw seconds with 60. Example: 1627
            	// seconds is 27 minutes, below 60, so the text is "27min7sec" with no spaces.
            	// 10000 seconds falls in the hour branch as "2h46min".
            	if ((lEstimatedTime/second)<60)
              {
            		sExpectedDownloadTime = lEstimatedTime + " sec";
              }
            	else if ((lEstimatedTime/minute)<60)
              {
            		sWholeTime = Long.toString ((lEstimatedTime-(lEstimatedTime%minute))/minute);
            		sDecimalTime = Long.toString (lEstimatedTime%minute);
            		sExpectedDownloadTime = sWholeTime + "min" + sDecimalTime + "sec";
              }
            	else if ((lEstimatedTime/hour)<60)
              {
            		// Hours come from integer division by 3600, and the minutes are the remainder
            		// divided by 60, with leftover seconds dropped. An estimate of 60 hours or
            		// more matches no branch and leaves the time text empty.
            		sWholeTime = Long.toString ((lEstimatedTime-(lEstimatedTime%hour))/hour);
            		sDecimalTime = Long.toString ((lEstimatedTime%hour)/minute);
            		sExpectedDownloadTime = sWholeTime + "h" + sDecimalTime + "min";
              }

            	vResourceValues.add (1, sExpectedDownloadTime);
          	}
          }
        }
      }
      catch (Exception ex)
      {
        // Every failure inside the block, including a missing resource bean, is caught here, and
        // the method returns null.
        m_oLogger.error("error loading homes", ex);
      }
  	}
  	
  	return vResourceValues;
  }

  
  /** 
   * Chargement du ContentFacade
   */
  private ContentManager getContentManager()
  {
    ContentManager	oResult = null;


    try
    {
      ContentManagerHome oHome = null;

      // This home is looked up by the interface's fully qualified class name rather than by a
      // java:comp/env name as in loadHomes.
      oHome = (ContentManagerHome) EJBUtils.getHome (
        "fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
        ContentManagerHome.class);

      if (oHome != null)
      {
        oResult = oHome.create();
      }
    }
    catch (Throwable ex)
    {
      oResult = null;
      m_oLogger.error
        ("Error in getContentManager() : getting Home", ex);
    }

    return oResult;
  }

  /** 
   * Retourne un ContentObjectObject (non encore cree dans la base) sans documents associes.
   */
  public ContentObjectsObject getNewSCO
    (String sLabel, long lDomainId, long lCreatedBy, long lContentTypeId)
  {
    ContentObjectsObject oResult = null;

    // Builds the object in memory only; nothing is stored. The body is the shared default HTML,
    // the creation date is now, and the remaining literal arguments are passed as written.
    oResult = new ContentObjectsObject (lDomainId, sLabel, lContentTypeId, 
      DUR_XLM_DATA_DEFAULT, "", lCreatedBy, new Date(), 1L, 
      1, 1, 1);

    return oResult;
  }

  /** 
   * Retourne un ContentObjectAbs correspondant a l'objet cree
   */
  public ContentObjectAbs createSCO
    (String sLabel, long lDomainId, long lCreatedBy, long lContentTypeId)
  {
    ContentObjectAbs oContentObjectAbs = null;
    ContentObjectAbs oNewContentObjectAbs = null;


    oContentObjectAbs = getNewSCO(sLabel, lDomainId, lCreatedBy, lContentTypeId);
    try
    {
      // Java evaluates arguments from left to right, so getCASubscriptionId fills the cached
      // parent id before getNextLevel reads it. Any RemoteException is dropped and the method
      // returns null.
      oNewContentObjectAbs = 
        m_oContentFacade.createContent (oContentObjectAbs, "catalogue"
        , getCASubscriptionId (), 99L
        , 2
        , getNextLevel ());
    }
    catch (RemoteException ex)
    {
    }

    return oNewContentObjectAbs;
  }

  /**
   * Returns -1 when no parent aggregation is found or when the parent has no children yet. In both
   * cases nothing is cached, so the next call computes again.
   */
  private int getNextLevel ()
  {
    int iLevel = -1;

    // On the first successful call the level is the parent's child count plus one. Example: 4
    // existing children give 5, and the next calls return 6, then 7, counting only in this
    // instance's memory.
    if (m_iLevel == -1)
    {
      if (m_lParentId == -1)
      {
        getCASubscriptionId ();
      }

      if (m_lParentId != -1)
      {
        try
        {
          // Dans le portail du customer, retour des aggregations creees par le customer pour la CA Subscriptions
          iLevel = m_oContentFacade.getNumberOfChildren (m_lParentId
            , 99L, 2);
          // A child count of 0 leaves the cached level at -1, so the method returns -1 and the
          // count is requested again on the next call.
          if (iLevel != 0)
          {
            iLevel++;
            m_iLevel = iLevel;
          }
        }
        catch (RemoteException ex) 
        {
        }
      }
    }
    else
    {
      m_iLevel++;
    }

    return m_iLevel;
  }

  /**
   * Permet de recuperer la CAsubscription pour le customer ayant acces
   * a l'objet courant.
   */
  private long getCASubscriptionId ()
  {
    // The search runs only while no parent has been found. Once found, the id is cached for the
    // instance's lifetime and never checked again.
    if (m_lParentId == -1)
    {
      ContentUtilityBean oContentUtilityBean;
      // A new ContentUtilityBean is created on each unresolved call, and its portal and structure
      // lookups are repeated.
      oContentUtilityBean = new ContentUtilityBean ();
      ContentAggregationsObject oPortal = oContentUtilityBean.getPortal ();
      if (oPortal != null)
      {
        String sSubjectId = String.valueOf (99);
        String sSubjectType = String.valueOf (2);
        // Reads the portal's structure for the literal subject id 99 and subject type 2, given as
        // strings, the same values createSCO and getNextLevel pass as numbers.
        StructureObject[] aoObjects = oContentUtilityBean.getStructure (String.valueOf
          (oPortal.getId ()), sSubjectId, sSubjectType);
        if ((aoObjects != null) && (aoObjects.length > 0))
        {
          int iSize = aoObjects.length;
          StructureObject oStructureObject = null;
          long lCAId = -1, lCAType = 21L;
          ContentAggregationsObject oCA = null;
          for (int iIndex = 0; iIndex < iSize; iIndex++)
          {
            oStructureObject = aoObjects [iIndex];
            lCAId = oStructureObject.childid;
            oCA = oContentUtilityBean.getCA (lCAId);
            // Takes the first child aggregation whose content type id equals 21 and stops
            // scanning. If none matches, the id stays -1.
            if ((oCA != null) && (oCA.getContentTypeId () == lCAType))
            {
              m_lParentId = lCAId;
              break;
            }
          }
        }
      }
    }

    return m_lParentId;
  }
  
  public ProceduresValue getProcedure (long lProcedureId)
  {
    ProceduresValue oProcedure = null;
    if ((lProcedureId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          oProcedure = oSubscriptionManager.getProcedure (new Long (lProcedureId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving procedure with id=" + lProcedureId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return oProcedure;
  }

  /**
   * Recuperation des procedures associees a un type d'inscription (cursus ou module)
   * @param lCursusId Long
   * @return ProceduresValue[]
   */
  public ProceduresValue[] getProcedures (long lCursusId)
  {
    ProceduresValue[] aoProcedures = null;
    if ((lCursusId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          // Procedures are requested sorted by their type in ascending order.
          aoProcedures = oSubscriptionManager.getProcedures ("objectid=" + lCursusId, "type asc");
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving procedures associated with cursusid=" + lCursusId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return aoProcedures;
  }
  
  /**
   * Recuperation des periodes correspondant a un domaine
   * @param domainid Long
   * @return ProcedureDatesValue[]
   */
  public ProcedureDatesValue[] getProcedureDates (long domainid)
  {
    ProcedureDatesValue[] aoProcedures = null;

    // There is no check on the domain id here, so even 0 is queried, as domainid=0, with periods
    // sorted by start date.
    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          aoProcedures = oSubscriptionManager.getProcedureDates ("domainid=" + domainid, "startdate asc");
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving proceduresdates associated with domainid=" + domainid, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return aoProcedures;
  }
  
  public UserPartnerValue getAssociatedPartner (long lUserId, long lDomainId)
  {
    UserPartnerValue[] aoUserPartners = null;
    UserPartnerValue  oUserPartner = null;
    
    if ((lUserId > 0) && (lDomainId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          // Only the first matching link is returned; any further rows for the same user and
          // domain are ignored, in whatever order the bean returns them.
          aoUserPartners = oSubscriptionManager.getUserPartner ("userid=" + lUserId + " AND domainid=" + lDomainId);
          if ((aoUserPartners != null) && (aoUserPartners.length > 0))
          {
            oUserPartner = aoUserPartners[0];
          }
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving partner associated with userid=" + lUserId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    
    return oUserPartner;
  }
  
  public PartnersValue getPartner (long lPartnerId)
  {
    PartnersValue oPartner = null;
    
    if ((lPartnerId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          oPartner = oSubscriptionManager.getPartner (new Long (lPartnerId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving partner associated with id=" + lPartnerId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    
    return oPartner;
  }
  
  /**
   * Replaces every occurrence of cOld with sNew by recursion, one level per occurrence. Example:
   * "a,b,c" with ',' and ";" goes "a;" + "b;" + "c" to give "a;b;c". A string without cOld is
   * returned as is.
   */
  public static String prepareField (String sField, char cOld, String sNew) throws Exception
  {
    try
    {
      String sStart = null;
      String sReturn= null;
  
      if (sField.indexOf (cOld) == -1)
        return sField;
  
      // Splits around the first occurrence: the part before is kept, the character is dropped, and
      // the rest is processed recursively.
      sStart = sField.substring (0, sField.indexOf (cOld));
  
      String sRest = sField.substring (sField.indexOf (cOld)+1,
                     sField.length ());
      sStart = sStart + sNew;
  
      sReturn = prepareField (sRest, cOld, sNew);
      sStart = sStart + sReturn;
  
      return sStart;
    }
    catch (Exception ex)
    {
      // A null field makes indexOf throw a NullPointerException, which is caught here and rethrown
      // as a checked Exception with the field in the message. Nested levels wrap the inner
      // exception again on the way out.
      throw new Exception ("error in preparefield: sField=" + sField, ex);
    }
  }
  
  /** 
   * Recuperation des modules associees a un cursus en fonction du type
   */
  public ModulesValue[] getAssociatedModules (long lCursusId, int iType)
  {
    ModulesValue[] aoModules = null;
    if ((lCursusId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          // This overload also filters the cursus's modules by iType; getModulesListByAttributes
          // uses the one-argument version.
          aoModules = oSubscriptionManager.getAssociatedModules (new Long (lCursusId), iType);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving modules associated with cursusid=" + lCursusId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return aoModules;
  }
  
  public long getProcedureDocId (long procedureid)
  {
    // A local variable that shares the field naming style but belongs to this call only. A
    // creation failure is dropped, and the null check below then skips the lookup.
    SubscriptionManager m_oSubscriptionManager = null;
    long lDocid = 0;
    ProceduresValue oProcedure = null;

    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        m_oSubscriptionManager = m_oSubscriptionManagerHome.create ();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      if (m_oSubscriptionManager != null)
      {
        try
        {
          oProcedure = m_oSubscriptionManager.getProcedure (new Long (procedureid));
        }
        catch (RemoteException ex)
        {}
        if (oProcedure != null)
        {
          // Returns 0 when the home, bean or procedure is missing or the call fails, because
          // errors here are dropped and 0 is the starting value.
          lDocid = oProcedure.getDocid ();
        }
      }
    }

    return lDocid;
  }
  
  public int getProcedureType (long procedureid)
  {
    SubscriptionManager m_oSubscriptionManager = null;
    int iType = 0;
    ProceduresValue oProcedure = null;

    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        m_oSubscriptionManager = m_oSubscriptionManagerHome.create ();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      if (m_oSubscriptionManager != null)
      {
        try
        {
          oProcedure = m_oSubscriptionManager.getProcedure (new Long (procedureid));
        }
        catch (RemoteException ex)
        {}
        if (oProcedure != null)
        {
          // As with the document id, 0 is the result whenever the procedure cannot be read.
          iType = oProcedure.getType ();
        }
      }
    }

    return iType;
  }

  public boolean isDateValid (long periodid, Date odate)
  {
    SubscriptionManager m_oSubscriptionManager = null;
    ProcedureDatesValue oProcedureDate = null;
    boolean bDateValid = false;

    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        m_oSubscriptionManager = m_oSubscriptionManagerHome.create ();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      if (m_oSubscriptionManager != null)
      {
        try
        {
          oProcedureDate = m_oSubscriptionManager.getProcedureDates (new Long (periodid));
        }
        catch (RemoteException ex)
        {}
        if (oProcedureDate != null)
        {
          // Both bounds are inclusive and are compared as epoch milliseconds with the period's
          // start and end dates. odate is read only once the period has been found.
          if ((odate.getTime() >= oProcedureDate.getStartdate()) && (odate.getTime()<=oProcedureDate.getEnddate()))
          {
            bDateValid = true;
          }
        }
      }
    }
    
    return bDateValid;
  }
  
  public SubscriptionModuleValue[] getSubscriptionModules (long lSubscriptionId, long lDomainId)
  {
    SubscriptionModuleValue[] aoSubscriptionModules = null;
    
    if ((lSubscriptionId > 0) && (lDomainId > 0) && (m_oUserSubscriptionManagerHome != null))
    {
      try
      {
        UserSubscriptionManager oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
        if (oUserSubscriptionManager != null)
        {
          // The filter matches the subscription and the domain, for example subscriptionid=7 AND
          // domainid= 2.
          String sWhere = "subscriptionid="+lSubscriptionId+" AND domainid= "+lDomainId;
          aoSubscriptionModules = oUserSubscriptionManager.getSubscriptionModule (sWhere);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving subscriptionmodules for subscription with id=" + lSubscriptionId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating UserSubscriptionManager", ex);
      }
    }
    
    return aoSubscriptionModules;
  }
  
  public ModulesValue[] getModuleForSubscription (long lSubscriptionId, int iType, long lDomainId)
  {
    ModulesValue[] aoModules = null;
    if ((lSubscriptionId > 0) && (lDomainId > 0) && (m_oUserSubscriptionManagerHome != null))
    {
      try
      {
        UserSubscriptionManager oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
        if (oUserSubscriptionManager != null)
        {
          // The module type and domain are passed to the bean as plain longs and int, not boxed.
          aoModules = oUserSubscriptionManager.getModuleForSubscription (lSubscriptionId, iType, lDomainId);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving modules for subscription with id=" + lSubscriptionId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating UserSubscriptionManager", ex);
      }
    }
    return aoModules;
  }
  
  public PoolValue[] getPoolForModule (long lModuleId, long lDomainId)
  {
    PoolValue[] aoPools = null;

    // Pool lookups need both ids positive and use the PoolManager home, not the subscription
    // homes.
    if ((lModuleId > 0) && (lDomainId > 0) && (m_oPoolManagerHome != null))
    {
      try
      {
        PoolManager oPoolManager = m_oPoolManagerHome.create ();
        if (oPoolManager != null)
        {
          aoPools = oPoolManager.getPoolForModule (new Long (lModuleId), new Long (lDomainId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving pools for module with id=" + lModuleId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating PoolManager", ex);
      }
    }
    return aoPools;
  }
  
  public SessionObject[] getSessionForPool (long lPoolId, long lDomainId)
  {
    SessionObject[] aoSessions = null;
    
    if ((lPoolId > 0) && (lDomainId > 0) && (m_oPoolManagerHome != null))
    {
      try
      {
        PoolManager oPoolManager = m_oPoolManagerHome.create ();
        if (oPoolManager != null)
        {
          aoSessions = oPoolManager.getSessionForPool (new Long (lPoolId), new Long (lDomainId));
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving sessions for pool with id=" + lPoolId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating PoolManager", ex);
      }
    }
    return aoSessions;
  }
  
  /**
   * Recuperation des periodes valides.
   * @param lProcedureId (long)
   * @param lDomainId (long)
   * @return ProcedureDatesValue[]
   */
  public ProcedureDatesValue[] getValidPeriods (long lProcedureId, long lDomainId)
  {
    // Keeps only periods whose end date, in epoch milliseconds, is now or later. The condition
    // becomes "enddate >= <now in ms>", and getPeriods then appends the procedure and domain
    // conditions.
    String sWhere = "enddate >= " + (new Date ()).getTime ();
    return getPeriods (lProcedureId, lDomainId, sWhere);
  }
  
  /**
   * Recuperation de toutes les periodes correspondant a une procedure
   * @param lProcedureId (long)
   * @param lDomainId (long)
   * @param sWhere (String)
   * @return ProcedureDatesValue[]
   */
  public ProcedureDatesValue[] getPeriods (long lProcedureId, long lDomainId, String sWhere)
  {
    ProcedureDatesValue[] aoPeriods = null;
    if ((lProcedureId > 0) && (lDomainId > 0) && (m_oSubscriptionManagerHome != null))
    {
      try
      {
        SubscriptionManager oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if (oSubscriptionManager != null)
        {
          // A caller-supplied condition is joined with AND before the procedure and domain
          // conditions. A null or empty one leaves only those two conditions. Results are sorted
          // by start date, then end date.
          if ((sWhere != null) && (sWhere.length () > 0))
          {
            sWhere = sWhere + " AND procedureid=" + lProcedureId + " AND domainid=" + lDomainId;
          }
          else
          {
            sWhere = "procedureid=" + lProcedureId + " AND domainid=" + lDomainId;
          }
          aoPeriods = oSubscriptionManager.getProcedureDates (sWhere, "startdate ASC, enddate ASC");
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving periods for procedure with id=" + lProcedureId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error("Error creating SubscriptionManager", ex);
      }
    }
    return aoPeriods;
  }
  
  /**
   * Recuperation des modules pour lesquels l'utilisateur est inscrit
   * @param lSubscriptionId (long)
   * @param lDomainId (long)
   *
   * @return aoSubscriptionModules (SubscriptionModuleValue[]) 
   */
  public SubscriptionModuleValue[] getSubscribedModules (long lSubscriptionId, long lDomainId)
  {
    SubscriptionModuleValue[] aoSubscriptionModules = null;
    
    if ((lSubscriptionId > 0) && (lDomainId > 0) && (m_oUserSubscriptionManagerHome != null))
    {
      try
      {
        UserSubscriptionManager oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
        if (oUserSubscriptionManager != null)
        {
          // Builds the same kind of filter as getSubscriptionModules and returns the same rows for
          // equal arguments.
          String sWhere = "subscriptionid=" + lSubscriptionId + " AND domainid=" + lDomainId;
          aoSubscriptionModules = oUserSubscriptionManager.getSubscriptionModule (sWhere);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving SubscriptionModule for subscription with id=" + lSubscriptionId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error ("Error creating UserSubscriptionManager", ex);
      }
    }
    
    return aoSubscriptionModules;
  }
  
  /**
   * Recuperation des sessions pour lesquelles l'utilisateur est inscrit
   * @param lSubscriptionId (long)
   * @param lDomainId (long)
   * @return aoSubscriptionSessions  (SubscriptionSessionValue[])
   *
   */
  public SubscriptionSessionValue[] getSubscribedSessions (long lSubscriptionId, long lDomainId)
  {
    SubscriptionSessionValue[] aoSubscriptionSessions = null;
    
    if ((lSubscriptionId > 0) && (lDomainId > 0) && (m_oUserSubscriptionManagerHome != null))
    {
      try
      {
        UserSubscriptionManager oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
        if (oUserSubscriptionManager != null)
        {
          // Unlike the module queries, this passes the ids straight to the bean instead of
          // building a filter string.
          aoSubscriptionSessions = oUserSubscriptionManager.getSubscribedSessions (lSubscriptionId, lDomainId);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving SubscriptionSession for subscription with id=" + lSubscriptionId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error ("Error creating UserSubscriptionManager", ex);
      }
    }
    
    return aoSubscriptionSessions;
  }
  
  /**
   * Recuperation de toutes les sessions associees a un id de module
   * @param lSubscriptionModuleId (long)
   * @return aoSessions (SessionObject[])
   */
  public SessionObject[] getSessions (long lSubscriptionModuleId)
  {
    SessionObject[] aoSessions = null;
    
    // The single id is a subscription-module id, and it must be positive before the lookup runs.
    if ((lSubscriptionModuleId > 0) && (m_oUserSubscriptionManagerHome != null))
    {
      try
      {
        UserSubscriptionManager oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
        if (oUserSubscriptionManager != null)
        {
          aoSessions = oUserSubscriptionManager.getSessions (lSubscriptionModuleId);
        }
      }
      catch (RemoteException ex)
      {
        m_oLogger.error ("Error retrieving Session for subscriptionmodule with id=" + lSubscriptionModuleId, ex);
      }
      catch (javax.ejb.CreateException ex)
      {
        m_oLogger.error ("Error creating UserSubscriptionManager", ex); 
      }
    }
    
    return aoSessions;
  }
  
  /**
   * Recuperation de la collection de users associes au groupe de formation
   * @param sGroupId (String)
   * @return hGroups (Hashtable)
   */
  public Hashtable getGroups (String sGroupId)
  {
    GroupSessionManager oGroupSessionManager = null;
    GroupSessionValue oGroupSession = null;
    // Starts as an empty table, so a missing home, an id that cannot be parsed or an unknown group
    // all give an empty table rather than null.
    Hashtable hGroups = new Hashtable ();
    
    if (m_oGroupSessionManagerHome != null)
    {
      try
      {
        oGroupSessionManager = m_oGroupSessionManagerHome.create ();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      // Recuperation du group de sessions concerne
      try
      {
        // new Long(String) throws NumberFormatException for non-numeric text and for null; both
        // are dropped, leaving the group session null.
        oGroupSession = oGroupSessionManager.getGroupSession (new Long (sGroupId));
      }
      catch (NumberFormatException ex)
      {}
      catch (RemoteException ex)
      {}
      if (oGroupSession != null)
      {
        // Recuperation de la collection de groups associee
        try
        {
          // Groups are fetched by the session id and domain id read from the group session, not by
          // the group id passed in. The returned table replaces the empty default.
          hGroups = oGroupSessionManager.getGroups (oGroupSession.getSessionid (), oGroupSession.getDomainid ());
        }
        catch (RemoteException ex)
        {
          // Logs the nested cause held in the RemoteException's detail field rather than the
          // wrapper itself.
          m_oLogger.error ("CatalogueUtilityBean.getGroups failed: ", ex.detail);
        }
      }
    }
    return hGroups; 
  }
  
  /**
   * Recuperation du groupsession a partir de son id
   * @param sGroupId (String)
   * @return oGroupSession (GroupSessionValue)
   */
  public GroupSessionValue getGroup (String sGroupId)
  {
    GroupSessionManager oGroupSessionManager = null;
    GroupSessionValue  oGroupSession = null;
    
    if (m_oGroupSessionManagerHome != null)
    {
      try
      {
        oGroupSessionManager = m_oGroupSessionManagerHome.create ();
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      try
      {
        // Same parsing rules as getGroups: text that is not numeric, or null, gives a null result.
        oGroupSession = oGroupSessionManager.getGroupSession (new Long (sGroupId));
      }
      catch (NumberFormatException ex)
      {}
      catch (RemoteException ex)
      {}
    }
    
    return oGroupSession;
  }
  
  /**
   * Recuperation du cursus ou du module associe au groupe de formation
   * @param oGroupSession (GroupSessionValue)
   * @return hObject (Hashtable)
   */
  public Hashtable getCursusOrModule (GroupSessionValue oGroupSession)
  {
    // Fills the keys "id", "label" and "type" when it resolves a cursus or module; otherwise the
    // table stays empty.
    Hashtable hObject = new Hashtable ();
    GroupUserValue[] aoGroupUsers = null;
    SubscriptionSessionValue[] aoSubscriptionSessions = null;
    
    if (oGroupSession != null)
    {
      GroupSessionManager oGroupSessionManager = null;
      if (m_oGroupSessionManagerHome != null)
      {
        try
        {
          oGroupSessionManager = m_oGroupSessionManagerHome.create ();
          if (oGroupSessionManager != null)
          {
            // Finds the members of the group in its domain; only the first member is used below.
            aoGroupUsers = oGroupSessionManager.getGroupUsers ("groupid=" + oGroupSession.getId ().longValue () + " and domainid=" + oGroupSession.getDomainid ().longValue ());
          }
        }
        catch (RemoteException ex)
        {
          m_oLogger.error ("Error retrieving GroupUsers for groupsession with id=" + oGroupSession.getId ().longValue (), ex);
        }
        catch (javax.ejb.CreateException ex)
        {
          m_oLogger.error ("Error creating GroupSessionManager", ex);
        }
      }
      
      // On recupere les procedures associees a notre utilisateur afin de connaitre l'inscription
      if ((aoGroupUsers != null) && (aoGroupUsers.length > 0))
      {
        UserSubscriptionManager oUserSubscriptionManager = null;
        SubscriptionFormDataValue[] oSubscriptions = null;
        if (m_oUserSubscriptionManagerHome != null)
        {
          try
          {
            oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
            if (oUserSubscriptionManager != null)
            {
              // Reads that member's subscription form data in the group's domain. The first
              // record's procedure decides what the group is attached to.
              oSubscriptions = oUserSubscriptionManager.getSubscriptionFormData ("domainid=" + oGroupSession.getDomainid ().longValue () + " AND platformuserid=" + aoGroupUsers[0].getUserid ().longValue ());
            }
          }
          catch (javax.ejb.CreateException ex)
          {
            m_oLogger.error ("Error creating UserSubscriptionManager", ex);
          }
          catch (RemoteException ex)
          {
            m_oLogger.error ("Error retrieving subscriptiondata for user with id=" + aoGroupUsers[0].getUserid ().longValue (), ex);
          }
        }
        if ((oSubscriptions != null) && (oSubscriptions.length > 0))
        {
          ProceduresValue oProcedure = getProcedure (oSubscriptions[0].getProcedureid ());
          if (oProcedure != null)
          {
            // The procedure's association type chooses the branch. Its objectid is read as a
            // cursus id for ASSOCIATIONTYPE_CURSUS and as a module id for ASSOCIATIONTYPE_MODULE;
            // any other type leaves the table empty.
            if (oProcedure.getAssociationtype ().intValue () == ConstantSubscription.ASSOCIATIONTYPE_CURSUS)
            {
              // Cursus
              CursusValue oCursus = getCursus (oProcedure.getObjectid ());
              hObject.put ("id", oCursus.getCursusid ());
              hObject.put ("label", oCursus.getCursusname ());
              hObject.put ("type", new Integer (ConstantSubscription.ASSOCIATIONTYPE_CURSUS));
            }
            if (oProcedure.getAssociationtype ().intValue () == ConstantSubscription.ASSOCIATIONTYPE_MODULE)
            {
              // Module
              ModulesValue oModule = getModule (oProcedure.getObjectid ());
              hObject.put ("id", oModule.getModuleid ());
              hObject.put ("label", oModule.getName ());
              hObject.put ("type", new Integer (ConstantSubscription.ASSOCIATIONTYPE_MODULE));
            }
          }
        }
      }
    }
    
    return hObject;
  }
  
  /**
   * Permet de savoir si la procedure passee en parametre est destinee a etre utilisee
   * avec une double validation.
   * @param lProcedureId (long)
   * @return bValidation (boolean)
   */
  public boolean isDoubleValidation (long lProcedureId)
  {
    boolean bValidation = false;
    
    // The procedure must exist, since its validation field is read without a null check on the
    // procedure itself.
    ProceduresValue oProcedure = getProcedure (lProcedureId);
    // True only when the validation value is present and equals DOUBLE_VALIDATION_ACTIVE; a null
    // value gives false.
    if ((oProcedure.getValidation () != null) && (oProcedure.getValidation ().intValue () == ConstantSubscription.DOUBLE_VALIDATION_ACTIVE))
    {
      bValidation = true;
    }
    
    return bValidation;
  }
  
  /**
   * Recuperation des partenaires associes a un cursus
   * @param ObjectId (long)
   * @return (CursusPartnersValue[])
   */
  public CursusPartnersValue[] getAssociatedPartner (long ObjectId)
  {
    CursusPartnersValue[] aoCursus = null;
    SubscriptionManager oSubscriptionManager = null;
    
    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        oSubscriptionManager = m_oSubscriptionManagerHome.create ();
        if ((oSubscriptionManager != null) && (ObjectId > 0))
        {
          try
          {
            // Filters by objectid=<id>, so the same query serves a cursus id or a module id.
            aoCursus = oSubscriptionManager.getCursusPartners ("objectid=" + ObjectId);
          }
          catch (Exception ex1)
          {
            m_oLogger.error ("Error getting associated partners for cursus/module with id=" + ObjectId, ex1);
          }
        }
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
    }
    return aoCursus;
  }
  
  /**
   * Recherche du status d'inscription chez un partenaire
   * @param lPartnerId (long)
   * @param subscriptionid (long)
   * @return iStatus (int)
   */
  public int getPartnerStatus (long lPartnerId, long subscriptionid)
  {
    FormValidatorValue[] aForms = null;
    int iStatus = 0;
    UserSubscriptionManager oUserSubscriptionManager = null;
    
    if (m_oSubscriptionManagerHome != null)
    {
      try
      {
        oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create ();
        if ((oUserSubscriptionManager != null) && (lPartnerId > 0))
        {
          try
          {
            // Sorted by modification date, newest first, so element 0 is the latest validation
            // record for this partner and subscription.
            aForms = oUserSubscriptionManager.getFormValidator (" partnerid="+lPartnerId+" and subscriptionid="+subscriptionid, "datemodified desc");
          }
          catch (Exception ex1)
          {
            m_oLogger.error ("Error getting associated partners for cursus/module with id=" + lPartnerId, ex1);
          }
        }
      }
      catch (RemoteException ex)
      {}
      catch (javax.ejb.CreateException ex)
      {}
      // Returns 0 when no validation record exists or when any lookup fails.
      if ((aForms != null) && (aForms.length > 0) )
      {
        iStatus = aForms[0].getStatus ();
      }
    }
    return iStatus;
  }
  
 
  /**
   * Recuperation du status des partenaires associes au cursus
   * parametre
   * @param aCursusPartners (CursusPartnersValue[])
   * @param subscriptionid (long)
   * @return hPartnerStatus (Hashtable)
   */
  public Hashtable getPartnerStatus (CursusPartnersValue[] aCursusPartners, long subscriptionid)
  {
    Hashtable hPartnerStatus = new Hashtable ();
    int iStatus = 0;
    if ((aCursusPartners != null) && (aCursusPartners.length > 0))
    {
      // Makes one remote query per partner. A partner listed twice gets the same key, so the later
      // put overwrites the earlier value.
      for (int i=0; i<aCursusPartners.length; i++)
      {
        iStatus = getPartnerStatus (aCursusPartners[i].getPartnerid ().longValue (), subscriptionid);
        // Keys are the partner ids as returned by getPartnerid, and values are the statuses boxed
        // as Integer.
        hPartnerStatus.put (aCursusPartners[i].getPartnerid (), new Integer (iStatus));
      }
    }
    return hPartnerStatus;
  }
  
  /**
   * A partir de la souscription, recuperation du status de la demande d'inscription
   * @param subscriptionid (long)
   * @return iStatus (int)
   */
  public int getSubscriptionStatus (long subscriptionid)
  {
    int iStatus = 0;
    UserSubscriptionManager oUserSubscription = null;

    if (m_oUserSubscriptionManagerHome != null)
    {
      try
      {
        oUserSubscription = m_oUserSubscriptionManagerHome.create ();
      }
      catch (RemoteException ex)
      {
      }
      catch (javax.ejb.CreateException ex)
      {
      }
      SubscriptionFormDataValue oSubscribedForm = null;
      try
      {
        // Reads the form data by subscription id. A failure is logged and leaves the status at 0.
        oSubscribedForm = oUserSubscription.getSubscriptionFormData(new Long(subscriptionid));
      }
      catch (RemoteException ex1)
      {
        m_oLogger.error ("CatalogueUtilityBean:getSubscriptionStatus failed ", ex1);
      }
      if (oSubscribedForm != null)
      {
        iStatus = oSubscribedForm.getStatus ();
      }
    }
    
    return iStatus;
  }

}
