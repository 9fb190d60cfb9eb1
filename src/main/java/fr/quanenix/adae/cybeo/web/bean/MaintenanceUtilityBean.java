package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminFactory;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.cache.Statistic;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

/**
 *
 * Maintenance informations.
 */
public class MaintenanceUtilityBean
{

  private static transient Logger m_oLogger = new Logger (MaintenanceUtilityBean.class);

  /**
   * Return the number of resources in the cache.
   *
   * @return the number of resources in the cache.
   */
  public static int getNbResourcesInCache ()
  {
    return ResourceManager.getResourceFactory ().
      getNbInCache () ;
  }

  /**
   * Return the resource ids in the cache.
   *
   * @return the resource ids in the cache.
   */
  public static long[] getListResourcesInCache ()
  {
    return ResourceManager.getResourceFactory ().
      getListInCache () ;
  }

  /**
   * Return the number of resources currently uploaded
   *
   * @return the number of resources in currently upload.
   */
  public static int getNbResourcesInUpload ()
  {
    return ResourceManager.getResourceFactory ().
      getNbInUpload ();
  }

  public static int getNbIndexedObjects ()
  {
    return ResourceManager.getResourceFactory ().
      getNbIndexedObjects ();
  }

  /**
   * Always returns zero; nothing is counted here.
   */
  public static int getNbTasksInProgress ()
  {
    return 0;
  }

  /**
   * Return the number of schedule tasks.
   * @return the number of schedule tasks.
   */
  public static int getNbScheduledTasks ()
  {
    int iResult = 0;
    try
    {
      // This lookup uses the bean's class name rather than a java:comp/env name.
      SchedulerSessionManagerHome oHome = (SchedulerSessionManagerHome)
        EJBUtils.getHome ("fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager",
                          SchedulerSessionManagerHome.class);

      SchedulerSessionManager oSchedulerSessionManager = null;
      if (oHome != null)
      {
        oSchedulerSessionManager = oHome.create ();
      }

      // The count stays zero when the home cannot be found or creation fails, so zero may also
      // mean the scheduler could not be reached.
      if (oSchedulerSessionManager != null)
      {
        iResult = oSchedulerSessionManager.getNbScheduledTasks ();

      }
    }
    catch (Exception ex)
    {
      m_oLogger.error ("getNbScheduledTasks :", ex);
    }
    return iResult;
  }


  /**
   * Return statistics related to a specified cache.
   * @param iCacheType the cache type.
   * @return statitics related to a specified cache.
   */
  public static Statistic getCacheStatistics (int iCacheType)
  {    
    // Nothing here catches a null cache manager or a failing getStatistics call, so either reaches
    // the caller.
    CacheManagerAbs oCacheManager = CacheAdminFactory.getInstance().
        getCacheManager();
    Statistic oStatistic = oCacheManager.getStatistics(iCacheType);
    return oStatistic;
  }
}
