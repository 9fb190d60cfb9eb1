/*
 * Runs one-off maintenance and configuration jobs for the desk through managers and caches
 * inherited from DeskUtilitySession. Each job first re-fetches its manager into the inherited
 * field, does nothing if the manager is null, and logs any exception instead of throwing it.
 * System parameters are written through the sysparams manager, and the matching application-cache
 * entry is dropped afterwards. Saving a "wimba" parameter rewrites the generated
 * /js/configwimba.js file. Saving a "cybeo2cache" parameter is also passed on to the cache layer.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminFactory;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsValue;
import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.wimba.utils.WimbaUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.URL;

import javax.servlet.http.HttpSession;

public class DeskUtilityMaintenance
  extends DeskUtilitySession
  implements Serializable
{
  private static final String FILE_CONFIG_WIMBA_JS = "/js/configwimba.js";

  /**
   * Static, so it is shared by every instance; only updateConfigFileWimba sets it, and never back
   * to false.
   */
  private static boolean m_boAllInitDone = false;

  public DeskUtilityMaintenance(HttpSession oHttpSession)
  {
    super(oHttpSession);
  }

  public static boolean isAllInitDone()
  {
    return m_boAllInitDone;
  }

  public void updateLevelInStructure()
  {
    m_oContentManager = getContentManager();

    try
    {
      if (m_oContentManager != null)
      {
        m_oContentManager.updateLevelInStructure();
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in updateLevelInStructure() : " + ex.toString());
    }
  }

  public void updateXMLDependencies()
  {
    m_oExerciseManager = getExerciseManager();
    try
    {
      if (m_oExerciseManager != null)
      {
        m_oExerciseManager.maintenance_UpdateXMLDependencies();
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in updateXMLDependencies() : " +
        ex.toString());
    }
  }

  public void updateQuizEstimatedTime()
  {
    m_oExerciseManager = getExerciseManager();
    try
    {
      if (m_oExerciseManager != null)
      {
        m_oExerciseManager.maintenance_UpdateQuizEstimatedTime();
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in updateQuizEstimatedTime() : " +
        ex.toString());
    }
  }

  /**
   * Only the alias and URL of the stored domain matched by "domainid=1" are changed. Every other
   * field keeps its stored value.
   */
  public void updateCurrentDomain(DomainValue oDomainValueNew)
  {
    m_oUserManager = getUserManager();

    try
    {
      if (m_oUserManager != null)
      {
        DomainValue oDomainValue = m_oUserManager.getDomainId("domainid=1");
        oDomainValue.setAlias(oDomainValueNew.getAlias());
        oDomainValue.setUrl(oDomainValueNew.getUrl());
        m_oUserManager.updateDomain(oDomainValue);

        // cache entry holding the current domain
        CacheKey oCacheKey = new CacheKey(new long[]
        {
          1902L
        });
        removeObjectFromCache(APPLICATION_CACHE, oCacheKey);
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in updateCurrentDomain() : " + ex.toString());
    }
  }

  public String getProperty(String sProperty, String sApplicationName)
  {
    // Reads through the inherited getSysParam, so it may return a cached value. setProperty clears
    // that cache entry so the next read sees the new value.
    String sValue = getSysParam(sProperty, sApplicationName);
    return sValue;
  }

  public void setProperty(String sProperty, String sApplicationName,
    String sValue)
  {
    m_oSysparamsManager = getSysparamsManager();

    try
    {
      if (m_oSysparamsManager != null)
      {
        // The key joins the prefix, the application name and the property without separators. For
        // example, application "wimba" and property "WIMBA_SERVER_URL" give
        // "CACHED_SYSPARAM_wimbaWIMBA_SERVER_URL".
        CacheKey oCacheKey = new CacheKey("CACHED_SYSPARAM_" +
          sApplicationName + sProperty);

        m_oSysparamsManager.setParameter(sProperty, sValue, new Long(1),
          sApplicationName);

        // The entry is removed after setParameter, not before, so a read between the two steps
        // cannot re-cache the old value.
        removeObjectFromCache(APPLICATION_CACHE, oCacheKey);

        try
        {
          if (sApplicationName.compareTo("wimba") == 0)
          {
            // The JS file is regenerated before WimbaUtils reloads, so both reflect the parameter
            // just saved.
            updateConfigFileWimba();

            WimbaUtils.getInstance().reload();
          }
          else if (sApplicationName.compareTo("cybeo2cache") == 0)
          {
            if (sProperty.compareTo("ACTIVATE_IN_CYBEO") == 0)
            {
              // A value that is not an integer falls back to 1, which enables the cache. "0"
              // disables it, and any other integer such as "5" enables it.
              int iValue = 1;
              try
              {
                iValue = Integer.parseInt(sValue);
              }
              catch (Exception exW)
              {
                iValue = 1;
              }
              boolean boValue = (iValue != 0);
              setCacheEnableCommon(boValue);
            }
            else
            {
              // Every other cybeo2cache property is handed unchanged to the cache manager returned
              // for null.
              CacheManagerAbs oCacheManager = CacheAdminFactory.getInstance().getCacheManager(null);
              oCacheManager.setProperty(sProperty, sValue);
            }
          }
        }
        catch (Exception exW)
        {
          m_oLogger.error(
            "Error in creating JS file : /js/configwimba.js : " +
            exW.toString());
        }
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in setProperty() : " + ex.toString());
    }
  }

  public SysparamsValue[] propertyNames()
  {
    // Passing null for both filters asks the manager for all parameters, without an application-id
    // filter.
    return propertyNames(null, null);
  }

  public SysparamsValue[] propertyNames(String[] sWithAppid,
    String[] sWithoutAppid)
  {
    SysparamsValue[] aProperties = null;

    // Cached sysparam group entries are dropped on every call, even when the manager is
    // unavailable.
    removeGroupObjectsFromCache(APPLICATION_CACHE, "CACHED_GROUP_SYSPARAM");

    m_oSysparamsManager = getSysparamsManager();

    try
    {
      if (m_oSysparamsManager != null)
      {
        aProperties = m_oSysparamsManager.getSysparams(new Long(1), null,
          sWithAppid, sWithoutAppid);
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in propertyNames() : " + ex.toString());
    }

    // Returns null when the manager is null or the lookup fails.
    return aProperties;
  }


  /**
   * Writes five JavaScript variable declarations only when the "wimba" module is active. The file
   * is overwritten, not appended to.
   */
  public void updateConfigFileWimba()
  {
    try
    {
      boolean boWimbaEnable = isModuleActive("wimba");
      if (boWimbaEnable == true)
      {
        m_oLogger.info(
          "updateConfigFileWimba() : updating /js/configwimba.js config files");

        String sFile =
          ContextManager.getWebContext().getRealPath(FILE_CONFIG_WIMBA_JS);

        File file = new File(sFile);
        if (!file.exists())
        {
          file.createNewFile();
        }
        FileWriter fwriter = new FileWriter(file);
        PrintWriter writer = new PrintWriter(fwriter);

        String sSysParamServerURL = this.getProperty("WIMBA_SERVER_URL",
          "wimba");
        String sParam = null;
        String sServerURL = sSysParamServerURL;
        sParam = "var WIMBA_SERVER_URL = \"" + sServerURL + "\";";
        writer.println(sParam);

        URL oURL = new URL(sSysParamServerURL);
        String sCodeBase =
          oURL.getProtocol() + "://" + oURL.getAuthority();
        sParam = "var WIMBA_CODEBASE = \"" + sCodeBase + "\";";
        writer.println(sParam);

        String sServerHost = oURL.getHost();
        sParam = "var WIMBA_SERVER_HOST = \"" + sServerHost + "\";";
        writer.println(sParam);

        String sWebappName = oURL.getFile();
        sParam = "var WIMBA_WEBAPP_NAME = \"" + sWebappName + "\";";
        writer.println(sParam);

        String sSysParamMaxDuration = this.getProperty("MAX_RECORD_DURATION",
          "wimba");
        sParam = "var MAX_RECORD_DURATION = \"" + sSysParamMaxDuration +
          "\";";
        writer.println(sParam);

        writer.flush();
        writer.close();
      }
    }
    catch (Exception exW)
    {
      m_oLogger.error(
        "Error in creating JS file : /js/configwimba.js : " +
        exW.toString());
    }

    // Set whether or not the module is active and even after an error, so isAllInitDone only
    // records that this method has run once.
    m_boAllInitDone = true;
  }

  public void updateFreeModelToAddIntro()
  {
    m_oContentManager = getContentManager();
    boolean bResult = false;
    try
    {
      if (m_oContentManager != null)
      {
        // Passes the WEB_APP_PATH context value, the current user's id, locale string and label,
        // and the fixed value 1L.
        bResult =
          m_oContentManager.maintenance_UpdateFreeModelToAddIntro(ContextManager.getStringValue("WEB_APP_PATH"),
            m_lCurrentUserId, m_oCurrentUserLocale.toString(),
            m_lCurrentUserLabel, 1L);
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in updateFreeModelToAddIntro() : " +
        ex.toString());
    }
  }

}
