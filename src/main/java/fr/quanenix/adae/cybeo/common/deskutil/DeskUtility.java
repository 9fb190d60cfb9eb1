package fr.quanenix.adae.cybeo.common.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminFactory;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.LocalesManager;
import fr.quanenix.adae.cybeo.common.ejb.LocalesManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.LocalesValue;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsValue;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class DeskUtility implements Serializable
{
	protected transient DataReferenceManager m_oDataReferenceManager = null;
	protected transient LocalesManager m_oLocalesManager = null;
	protected transient TopicsManager m_oTopicsManager = null;
	protected transient SysparamsManager m_oSysparamsManager = null;	
	private static final int LOCALE_UNUSED = 0;
	private static final int LOCALE_USED = 1;

	private CacheManagerAbs m_oCacheManager = null;
	private static Object m_oLocker = new Object();
	
	protected static transient fr.quanenix.adae.cybeo.util.Logger m_oLogger = null;
	
	protected static long m_lStartupTime = 0;	
	
	private static boolean m_boCacheEnableCommon = true;
	private boolean m_boCacheEnablePrivate = true;
	
	protected final long m_lDomainId = 1;
	
	protected HttpSession m_oHttpSession = null;
	protected long m_lCurrentUserId = -1;
	protected Locale m_oCurrentUserLocale = new Locale("en", "GB");
	protected Locale m_oDefaultLocale = new Locale("fr", "FR");
	
	protected String m_lCurrentUserLabel = "";
	protected int m_lCurrentUserRoleType = -1;
	protected long m_lCurrentUserRoleId = -1;
	
	protected int APPLICATION_CACHE = 0;
	protected int SESSION_CACHE = 5;
	protected int LOGIN_CACHE = 4;

	protected static final String CACHED_SYSPARAM = "CACHED_SYSPARAM_";
	protected static final String CACHED_GROUP_SYSPARAM = "CACHED_GROUP_SYSPARAM";

	protected static final int CACHED_LOCALES = 8003;
	protected static final int CACHED_LOCALES_USED = 8004;
	
	// constructor ---------------------------------------------
	public DeskUtility(javax.servlet.http.HttpSession oHttpSession)
	{
		// logger
		if (m_oLogger == null)
			m_oLogger = new fr.quanenix.adae.cybeo.util.Logger(DeskUtility.class);
		// Recorded once per class load, not per instance; getStartupTime reports when the first
		// DeskUtility was built.
		if (m_lStartupTime == 0)
			m_lStartupTime = System.currentTimeMillis();

		m_oHttpSession = oHttpSession;
		if (m_oHttpSession != null)
		{
			// user id
			Object obj = m_oHttpSession.getAttribute("loginBean");
			LoginWrapper oLoginBean = null;
			if (obj != null)
				oLoginBean = (LoginWrapper)ReflectUtils.invokeMethod( obj, "getWrapper" );
			if (oLoginBean != null)
			{
				m_lCurrentUserId = oLoginBean.getUserId();
				m_lCurrentUserLabel = oLoginBean.getLabel();
				m_lCurrentUserRoleType = oLoginBean.getRoleType();
			}
			// locale
			// from struts
			m_oCurrentUserLocale = (Locale) m_oHttpSession.getAttribute("org.apache.struts.action.LOCALE");
		}

		m_oCacheManager = CacheAdminFactory.getInstance().getCacheManager(oHttpSession);
		
		// The cache manager is shared across instances, so only the first caller to see it
		// uninitialized loads its settings; initCache rechecks under a lock.
		if (!m_oCacheManager.isInitialized()) {
			initCache();
		}
	}

	public long getDomainId()
	{
		return m_lDomainId;
	}
	
	public long getCurrentUserId()
	{
		return m_lCurrentUserId;
	}
	
	public java.util.Locale getCurrentUserLocale()
	{
		return m_oCurrentUserLocale;
	}
	
	public String getCurrentUserLabel()
	{
		return m_lCurrentUserLabel;
	}
	
	public long getCurrentUserRoleId() 
	{
		return m_lCurrentUserRoleId;
	}
	
	public int getCurrentUserRoleType() 
	{
		return m_lCurrentUserRoleType;
	}

	/**
	 * renvoie true si et seulement si l'utilisateur courant est le super administrateur
	 * 
	 * @return boolean
	 */
	public boolean isSuperAdministrator()
	{
		// The user with id 1 is treated as the super administrator; -1 means no logged-in user.
		return (m_lCurrentUserId == 1);
	}
	
	public java.util.Locale getDefaultLocale()
	{
		return m_oDefaultLocale;
	}

	// topics ------------------------------------------------------------
    /**
     * Retrieve a message topic and format it with the given arguments.
     * @param key Message key to look up
     */
    public String getTopic(Locale locale, String key, Object[] args) {
    	String sMessage = getTopic(locale, key);
    	
    	if (args != null && args.length > 0) {

    		// Formatting only happens if at least one argument is non-null; an all-null array
    		// returns the raw message with its {0} placeholders intact.
    		boolean boArgsValide = false;
    		for (int i = 0; i < args.length && !boArgsValide; i++) {
    			boArgsValide = args[i] != null;
    		}
    		
    		if (boArgsValide) {
    			// format with arguments    		       		
		        MessageFormat format = null;
		    	// Single quotes are doubled first because MessageFormat treats a lone quote as the
		    	// start of quoted text and would drop it, e.g. "l'heure {0}" becomes "l''heure
		    	// {0}".
		    	format = new MessageFormat(escape(sMessage));
		        
		        sMessage = format.format(args);  
    		}
       	}
		
		return sMessage;
    }
    
    /**
     * Retrieve a message topic from the cache, loading it from the server if missing.
     * @param key Message key to look up
     */
	public String getTopic(String key) {
		return getTopic(m_oCurrentUserLocale, key);
	}
    
    /**
     * Retrieve a message topic from the cache, loading it from the server if missing.
     * @param key Message key to look up
     */
	public String getTopic(Locale locale, String key) {
		return getTopicFromCache(locale, key, true);
	}
	
	public String[] getTopics(Locale locale, String[] keys)
	{		
		String[] aTopics = null;
		if (keys != null && keys.length > 0) {
			String sTopic = null;
			
	        Vector vToLoad = new Vector();
	        
			aTopics = new String[keys.length];
			for (int i = 0; i < keys.length; i++) {
				sTopic = getTopicFromCache(locale, keys[i], false);
				
				aTopics[i] = sTopic;
				
				if (sTopic == null) {
					vToLoad.add(keys[i]);
				}
			}

			if (vToLoad.size() > 0) {
				
				String[] aNewValues = getTopicsFromServer(locale, vToLoad);
				int j = 0;
				String sMessage = null;

				// Walks keys in the same order they were added to vToLoad, so j indexes aNewValues
				// in step with each missing entry; the server must return one value per requested
				// key, in order.
				for (int i = 0; i < keys.length; i++) {
					if (aTopics[i] == null) {
						// When the whole server call failed, every missing key falls back to the
						// "???...???" placeholder and that placeholder is cached.
						sMessage = aNewValues != null ? aNewValues[j] : null;
						
						CacheKey oCacheKey = messageKey(locale, keys[i]);

						// message à afficher à l'utilisateur
						if (sMessage == null) {
							sMessage = (new StringBuffer()).append("???").append(oCacheKey.toString()).append("???").toString();
						}
						
						aTopics[i] = sMessage;
						j++;
						m_oCacheManager.putInCache( 1, oCacheKey, sMessage);
					}			
				}
			}
		}
		
		return aTopics;
    }

	
	public void removeTopic(Locale locale, String key) {
		CacheKey oCacheKey = messageKey(locale, key);
		m_oCacheManager.flushEntry( 1, oCacheKey);		
	}


	/**
     * Retrieve a message topic from the server.
     * @param key Message key to look up
     */
	private String getTopicFromServer(Locale locale, String key) {
		String sTopic = null;
		
		m_oTopicsManager = getTopicsManager();
		
		try {
			if (m_oTopicsManager != null) {
				sTopic = m_oTopicsManager.getTopic(key, locale);
			}		
		}
		catch (Exception ex) {
			sTopic = null;
		}

		return sTopic;
	}

	/**
     * Retrieve messages topic from the server.
     * @param vKeys Message keys to look up
     */
	private String[] getTopicsFromServer(Locale locale, Vector vKeys) {
		String[] aTopics = null;
		
		m_oTopicsManager = getTopicsManager();
		
		try {
			if (m_oTopicsManager != null) {
				aTopics = m_oTopicsManager.getTopics(vKeys, locale);
			}		
		}
		catch (Exception ex) {
			aTopics = null;
		}

		return aTopics;
	}

	/**
     * Retrieve a message topic from the local cache.
     * @param key Message key to look up
     */
	private String getTopicFromCache(Locale locale, String key, boolean boLoadNotFound) {
		
		String sMessage = null;
		
		// lookup topic in the cache
		CacheKey oCacheKey = messageKey(locale, key);
		
		// message à afficher à l'utilisateur
		sMessage = (String)m_oCacheManager.getFromCache( 1, oCacheKey);

		// A miss is written back even when boLoadNotFound is false, so a null value is cached for
		// the key; with true, an unknown key is cached as "???locale.key???" and the server is not
		// asked again until removeTopic flushes it.
		if (sMessage == null) {
			if (boLoadNotFound) {
				sMessage = getTopicFromServer(locale, key);
				if (sMessage == null) {
					sMessage = (new StringBuffer()).append("???").append(oCacheKey.toString()).append("???").toString();
				}
			}
    		m_oCacheManager.putInCache( 1, oCacheKey, sMessage);
    	}
		
		return sMessage;
	}
	
    /**
     * Retrieve a new message topic from the server.
     * @param key Message key to look up
     */
	private String getNewTopic(Locale locale, String key) {
    	String sResult = "???";
    	// Keys under org.apache get an empty string rather than a placeholder so Struts always
    	// receives a non-null message.
    	if (!isStrutsMessage(key)) {
	    	sResult = getTopicFromServer(locale, key);
	    	if (sResult == null) {
	    		sResult = getMessageNotFound(locale, key);
	    	}
    	}
    	else {
    		// struts topics must not be null
    		sResult = "";
    	}
		
		return sResult;
    }
	
    /**
     * Tells whether the key belongs to a Struts message.
     * @param key
     * @return
     */
    private boolean isStrutsMessage(String key) {
    	boolean boResult = false;
    	
    	boResult = key.startsWith("org.apache");
    	
    	return boResult;
    }
    
    
    /**
     * message pour debug
     * @param locale
     * @param key
     * @return
     */
    private String getMessageNotFound(Locale locale, String key) {
    	
    	// Builds "?language-country?key?", writing "null" for both parts when the locale is null,
    	// e.g. "?fr-FR?menu.home?".
    	String sResult = "??????";
    	StringBuffer sBuffer = new StringBuffer();
    	
    	sBuffer.append("?");
    	
    	if (locale != null) {
    		sBuffer.append(locale.getLanguage());
    	}
    	else {
    		sBuffer.append("null");
    	}
		sBuffer.append("-");
    	if (locale != null) {
    		sBuffer.append(locale.getCountry());
    	}
    	else {
    		sBuffer.append("null");
    	}

    	sBuffer.append("?").append(key).append("?");
    	
    	sResult = sBuffer.toString();
    	
    	return sResult;
    }
    
    
	/**
	 * Returns null and quote-free strings unchanged; otherwise doubles each single quote for
	 * MessageFormat.
	 */
	private String escape(String string) {
        if ( (string != null) && (string.indexOf('\'') >= 0) ) 
        {
            int n = string.length();
            StringBuffer sb = new StringBuffer(n);
            for (int i = 0; i < n; i++) 
            {
                char ch = string.charAt(i);
                if (ch == '\'') 
                {
                    sb.append('\'');
                }
                sb.append(ch);
            }
            return sb.toString();
        }
        else return string;
    }
    
	private String localeKey(Locale locale) {
        if (locale == null) {
            return "";
        }
        return(locale.toString());
    }

    /**
     * Cache key is the locale string, a dot, then the key, e.g. fr_FR with "menu.home" gives
     * "fr_FR.menu.home".
     */
    private CacheKey messageKey(Locale locale, String key) {
    	
    	String formatKey = new StringBuffer(localeKey(locale)).append(".").append(key).toString();
    	
    	return new CacheKey(formatKey);
    }
	
	// data references ------------------------------------------------
	/**
	 * Retrieve data references.
	 * @param sField
	 * @param iFieldid
	 * @return String
	 */
	public String getDataReference(String sField, int iFieldid, java.util.Locale oLocale)
	{
		String sTopics = null;
		
		// A null locale falls back to fr_FR here, unlike topic lookups which keep null.
		if (oLocale == null) {
			oLocale = m_oDefaultLocale;
		}
		
		
		try
		{
			m_oDataReferenceManager = getDataReferenceManager();
			
			if (m_oDataReferenceManager != null) {
				sTopics = m_oDataReferenceManager.getDataReference(sField, iFieldid, oLocale);
			}		
		}
		catch(Exception ex)
		{
			m_oLogger.error("Exception in getDataReference() :" + ex);
		}
		
		return sTopics;
	}

	// application parameters ------------------------------------------------
	/**
	 * Return the value of the Application parameter 'ACTIVATE_IN_CYBEO' -> boolean
	 * @return boolean
	 */
	public boolean isModuleActive(String sApplicationName)
	{
		return getSysParamAsBoolean("ACTIVATE_IN_CYBEO", sApplicationName);
	}
	
	/**
	 * Return the value of the Application parameter for the current APPID -> boolean
	 * @param sName String la clef du paramètre
	 * @return boolean la valeur du paramètre d'application
	 */
	public boolean getSysParamAsBoolean(String sName)
	{
		return getSysParamAsBoolean(sName, "cybeo2");
	}
	
	/**
	 * Return the value of the Application parameter for a specific APPID -> boolean
	 * @param sName String la clef du paramètre
	 * @param sApplicationName String l'APPID de application dont l'on veut le paramètre
	 */
	public boolean getSysParamAsBoolean(String sName, String sApplicationName)
	{
		boolean boReturn = false;
		String sParam = null;
		try
		{
			sParam =  getSysParam(sName, sApplicationName);
		}
		catch(Throwable ex)
		{
			m_oLogger.error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : " + ex.toString());
		}
		int iParam = 0;
		try
		{
			if (sParam != null && sParam.length() > 0)
			{
				iParam = Integer.parseInt(sParam);
			}
		}
		catch(NumberFormatException ex1)
		{
			m_oLogger.error("Couldn't convert SysParam as Integer : " + sName + "/" + sApplicationName + " : " + ex1.toString());
			iParam = 0;
		}
		// Only a value parsing to exactly 1 counts as true; missing, empty, non-numeric or any
		// other number gives false.
		boReturn = (iParam == 1);
		return boReturn;
	}

	/**
	 * Return the value of the Application parameter as a long for module 'cybeo2'
	 * @param sName : String name of the resource
	 * @return long : the value of the param
	 */
	public long getSysParamAsLong(String sName)
	{
		return getSysParamAsLong(sName, "cybeo2");
	}


	/**
	 * Return the value of the Application parameter as a long for a specified module
	 * @param sName : String name of the resource
	 * @param sApplicationName : String the application name
	 * @return long : the value of the param
	 */
	public long getSysParamAsLong(String sName, String sApplicationName)
	{
		long lReturn = 0;
		String sParam = null;
		try
		{
			sParam = getSysParam(sName, sApplicationName);
		}
		catch(Throwable ex)
		{
			m_oLogger.error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : " + ex.toString());
		}

		try
		{
			// Missing, empty or non-numeric values all come back as 0, so 0 cannot be told apart
			// from a failure.
			if (sParam != null && sParam.length() > 0)
			{
				lReturn = Long.parseLong(sParam);
			}
		}
		catch(NumberFormatException ex1)
		{
			m_oLogger.error("Couldn't convert SysParam as Long : " + sName + "/" + sApplicationName + " : " + ex1.toString());
			lReturn = 0;
		}
		return lReturn;
	}

	/**
	 * Return the value of the Application parameter for the current APPID
	 * @param sName : String name of the resource
	 * @return String : the value of the param
	 */
	 public String getSysParam(String sName)
	 {
		 return getSysParam(sName, "cybeo2");
	 }

	/**
	 * Return the value of the Application parameter for a specific APPID
	 * @param sName : String name of the resource
	 * @param sApplicationName : String the application name
	 * @return String : the value of the param
	 */
	public String getSysParam(String sName, String sApplicationName)
	{
		String sSysParam = null;		

		// on regarde si le paramètre n'est pas déjà présent en cache
		CacheKey oCacheKey = new CacheKey(CACHED_SYSPARAM+sApplicationName + sName);		
		// Parameter values are cached per application name and parameter name in cache type 0
		// under a shared group, so the whole group can be flushed together.
		sSysParam = (String)getObjectFromCache(0, oCacheKey);
		
		if (sSysParam == null) {
			m_oSysparamsManager = getSysparamsManager();		
			try
			{
				sSysParam = m_oSysparamsManager.getParameter(sName, new Long(m_lDomainId), sApplicationName);
			}
			catch(Throwable ex)
			{
				sSysParam = null;
				m_oLogger.error("Couldn't getSysParam : " + sName + "/" + sApplicationName + " : " + ex.toString());
				// Releases the cache entry for this key so a failed lookup does not leave it
				// blocked for other updates; the null value is still stored just after.
				cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
			}

			setObjectInCache(APPLICATION_CACHE, oCacheKey, sSysParam, new String[] {CACHED_GROUP_SYSPARAM});
		}
		
		return sSysParam;
	}

	/**
	 * get the date as dd/MM/yyyy
	 * @param oDate
	 * @return String
	 */
	public String getDateToDisplay(java.util.Date oDate)
	{
		try
		{
			return  DateUtils.formatDate(oDate, "dd/MM/yyyy");
		}
		catch(Exception ex)
		{
			m_oLogger.error("Exception in getDateToDisplay()", ex);
			return null;
		}
	}
	
	/**
	 * get the datetime as dd/MM/yyyy kk:mm
	 * @param oDate
	 * @return String
	 */
	public String getDateTimeToDisplay(java.util.Date oDate)
	{
		try
		{
			return  DateUtils.formatDate(oDate, "dd/MM/yyyy kk:mm");
		}
		catch(Exception ex)
		{
			m_oLogger.error("Exception in getDateTimeToDisplay()", ex);
			return null;
		}
	}
	/**
	 * Encode une chaine de caractere en chaine utilisable dans un URL ISO-8859-1
	 * @return String
	 */
	public String getEncodedURLString(String sStringToEncode)
	{
		String sResult = "";
		try
		{
			// Characters outside ISO-8859-1 cannot be represented in the encoding; the raw string
			// is returned only if the charset itself is unsupported.
			sResult = URLEncoder.encode(sStringToEncode, "ISO-8859-1");
		}
		catch(UnsupportedEncodingException ex)
		{
			sResult = sStringToEncode;
			m_oLogger.error("Exception in getEncodedURLString() : " + ex);
		}
		return sResult;
	}
	
	protected long getStartupTime() {
		return m_lStartupTime;
	}
	
	public String getDurationString(long lTimeDuration) {
		return formatDuration(lTimeDuration);
	}
	
	protected String formatDuration(long lTimeDuration) {
		StringBuffer sbResult = new StringBuffer("");
		
		
		long lNbSec = 0;
		long lNbMin = 0;
		long lNbHour = 0;
		long lNbDay = 0;

		// Milliseconds are truncated to whole seconds, then split into days, hours, minutes and
		// seconds; e.g. 90061000 ms gives 1j 1h 1mn with seconds omitted.
		long secduration = lTimeDuration / 1000;
		
		lNbDay = secduration / 60 / 60 / 24;
		lNbHour = (secduration - lNbDay * 60 * 60 * 24) / 60 / 60;
		lNbMin = (secduration - lNbDay * 60 * 60 * 24 - lNbHour * 60 * 60) / 60;
		lNbSec =  secduration - lNbDay * 60 * 60 * 24 - lNbHour * 60 * 60 - lNbMin * 60;
		
		// Output starts with a space whenever the day part is zero but a later part is shown.
		if (lNbDay > 0) {
			sbResult.append(lNbDay).append("j");
		}
	
		if (lNbHour > 0) {
			sbResult.append(" ").append(lNbHour).append("h");
		}
	
		if (lNbMin > 0) {
			sbResult.append(" ").append(lNbMin).append("mn");
		}
	
		// Seconds are shown only for durations under one hour; a duration under one second yields
		// an empty string.
		if (lNbSec > 0 && lNbHour <= 0 && lNbDay <= 0) {
			sbResult.append(" ").append(lNbSec).append("s");	
		}

		return sbResult.toString();
	}
		

	
	protected void removeObjectFromCache(int iCacheType, CacheKey oCacheKey) {
		// Caching is active only when both the class-wide switch and this instance's switch are
		// on; with either off, reads return null and writes are skipped.
		if (m_boCacheEnableCommon && m_boCacheEnablePrivate) {
			removeObjectFromCacheManager(iCacheType, oCacheKey);
		}
	}
	
	protected void flushCache(int iCacheType) {
		m_oCacheManager.flushAll(iCacheType);
	}
	

	/**
	 * empeche au thread en cours d'ejecution de faire plusieurs mise a jour d'une registration
	 * @param iCacheType
	 * @param oCacheKey
	 */
	protected void cancelUpdateInCache(int iCacheType, CacheKey oCacheKey) {
		if (m_boCacheEnableCommon && m_boCacheEnablePrivate) {
			cancelUpdateInCacheManager(iCacheType, oCacheKey);
		}
	}
	
	
	protected Object getObjectFromCache(int iCacheType, CacheKey oCacheKey) {
		
		if (m_boCacheEnableCommon && m_boCacheEnablePrivate) {
			return getObjectFromCacheManager(iCacheType, oCacheKey);
		}
		else {
			return null;
		}
		
	}

	protected Object getObjectFromCache(int iCacheType, CacheKey oCacheKey, int iTimeoutMinutes) {
		
		if (m_boCacheEnableCommon && m_boCacheEnablePrivate) {
			return getObjectFromCacheManager(iCacheType, oCacheKey, iTimeoutMinutes);
		}
		else {
			return null;
		}
	}
	
	protected void setObjectInCache(int iCacheType, CacheKey oCacheKey, Object object) {
		
		if (m_boCacheEnableCommon && m_boCacheEnablePrivate) {
			setObjectInCacheManager(iCacheType, oCacheKey, object, null);
		}
	}
	
	
	protected void setObjectInCache(int iCacheType, CacheKey oCacheKey, Object object, String[] aGroups) {
		if (m_boCacheEnableCommon && m_boCacheEnablePrivate) {
			setObjectInCacheManager(iCacheType, oCacheKey, object, aGroups);
		}
	}

	private void removeObjectFromCacheManager(int iCacheType, CacheKey oCacheKey) {
		m_oCacheManager.flushEntry(iCacheType, oCacheKey);
	}

	private void cancelUpdateInCacheManager(int iCacheType, CacheKey oCacheKey) {
		m_oCacheManager.cancelUpdate(iCacheType, oCacheKey);
	}
	
	private Object getObjectFromCacheManager(int iCacheType, CacheKey oCacheKey) {
		
		Object object = m_oCacheManager.getFromCache(iCacheType, oCacheKey);
		
		if (object == null && m_oLogger.isInfoEnabled()) {
			
			String sKeyName = getKeyName(oCacheKey);
			m_oLogger.info((new StringBuffer()).append("CacheManager : ").append(iCacheType).append(" : ").append(sKeyName).append(" not found").toString());
		}
		
		return object;
	}

	private Object getObjectFromCacheManager(int iCacheType, CacheKey oCacheKey, int iTimeoutMinutes) {
		
		Object object = m_oCacheManager.getFromCache(iCacheType, oCacheKey, iTimeoutMinutes);
		
		if (object == null && m_oLogger.isInfoEnabled()) {
			
			String sKeyName = getKeyName(oCacheKey);
			m_oLogger.info((new StringBuffer()).append("CacheManager : ").append(iCacheType).append(" : ").append(sKeyName).append(" not found with timeout ").append(iTimeoutMinutes).toString());
		}
		
		return object;
	}
	
	private void setObjectInCacheManager(int iCacheType, CacheKey oCacheKey, Object object, String[] aGroups) {
		
		if (object == null && m_oLogger.isWarnEnabled()) {
			
			String sKeyName = getKeyName(oCacheKey);			
			m_oLogger.warn((new StringBuffer()).append("CacheManager : ").append(iCacheType).append(" : setObject() with null value for key : ").append(sKeyName).toString());
		}
		
		m_oCacheManager.putInCache(iCacheType, oCacheKey, aGroups, object);
		
	}
	
	protected void removeGroupObjectsFromCache(int iCacheType, String sGroup) {
		m_oCacheManager.flushGroup(iCacheType, sGroup);
	}
	
	/**
	 * The common switch is static and affects every instance in the class loader; it is logged at
	 * error level so the change is always recorded.
	 */
	protected void setCacheEnableCommon(boolean boCacheEnable) {
		m_boCacheEnableCommon = boCacheEnable;
		m_oLogger.error((new StringBuffer()).append("CacheEnable Common has been set to : ").append(boCacheEnable).toString());
	}
	
	public void setCacheEnable(boolean boCacheEnable) {
		m_boCacheEnablePrivate = boCacheEnable;
		if (m_oLogger.isDebugEnabled()) {
			m_oLogger.debug((new StringBuffer()).append("CacheEnable Private has been set to : ").append(boCacheEnable).toString());
		}
	}
	
	private String getKeyName(CacheKey oCacheKey) {
		
		String sKeyName = oCacheKey.toString();
		
		if (oCacheKey.getKeys() != null) {			
			// Only the first numeric key part is turned into a readable name, e.g. 8003 shows as
			// CACHED_LOCALES.
			sKeyName = (new StringBuffer()).append(getKeyCodeName((int)oCacheKey.getKeys()[0])).append(" : ").append(sKeyName).toString();
		}
		
		return sKeyName;
	}
	
	protected String getKeyCodeName(int iKeyCode) {
		switch (iKeyCode) {
			case CACHED_LOCALES: return "CACHED_LOCALES";
			case CACHED_LOCALES_USED: return "CACHED_LOCALES_USED";
			default: return (new StringBuffer()).append("").append(iKeyCode).toString();
		}
	}	
	
	// methode utilisee pour générer des clauses where in ('1', '2', '3') 
	protected String getWhereIn(long[] lObjectId, String sGroupName) {
		
		StringBuffer sBuf = new StringBuffer();
		
		sBuf.append(sGroupName).append(" in (");
		
		// A null array gives "name in ()"; an empty array gives "name in (", because the last
		// character removed is the opening parenthesis.
		if (lObjectId != null) {
			for (int i=0; i < lObjectId.length; i++) {
				sBuf.append("'").append(lObjectId[i]).append("',");
			}

			// Drops the trailing comma after the last quoted id.
			sBuf.deleteCharAt(sBuf.length()-1);
		}
		sBuf.append(")");
		
		return sBuf.toString();
	}
	
	protected boolean isListContainsId(long lTheId, long[] aListId) {
		
		boolean boFound = false;
		
		if (aListId != null) {
			for(int i=0; i<aListId.length && !boFound; i++) {
				if (aListId[i] == lTheId) {
					boFound = true;
				}
			}
		}
		
		return boFound;
	}
	
	
	// locales

	/**
	 * Récupère la liste complète des langues gérées.
	 *
	 * @return LocalesValue[]
	 */
	public LocalesValue[] getLocales() {
		return getLocales(false);
	}


	/**
	 * Récupère la liste des langues utilisées ou la liste de toutes les langues gérées (utilisée et inutilisée).
	 * <br>
	 * Si boUsedOnly est vrai alors la liste renvoyée est la liste des langues utilisées.
	 * Si boUsedOnly est faux alors la liste renvoyée est la liste de toutes les langues gérées (utilisées et inutilisées).
	 * <br>
	 *
	 * @param boUsedOnly boolean
	 * @return LocalesValue[]
	 */
	public LocalesValue[] getLocales(boolean boUsedOnly) {
		LocalesValue[] aLocalesValue = null;
		String sWhere = null;

		// Used and all locales are cached under separate numeric keys so one list never answers a
		// request for the other.
		CacheKey oCacheKey = new CacheKey(new long[] {CACHED_LOCALES_USED});
		if (!boUsedOnly) {
			oCacheKey = new CacheKey(new long[] {CACHED_LOCALES});
		}

		Object object = getObjectFromCache(0, oCacheKey);

		if (object != null) {
			aLocalesValue = (LocalesValue[])object;
		}
		else {
			try {
					m_oLocalesManager = getLocalesManager();
					if (m_oLocalesManager != null) {
						// sWhere is always set here, so the used filter is appended with AND.
						sWhere = "domainid=" + m_lDomainId;

						if (boUsedOnly) {
							if (sWhere != null) {
								sWhere = sWhere + " AND used=" + LOCALE_USED;
							}
							else {
								sWhere = "used=" + LOCALE_USED;
							}
						}						
						aLocalesValue = m_oLocalesManager.getLocales(sWhere, "locale ASC");
						// An empty array, not null, is cached so a domain with no locales is not
						// queried again on every call.
						if (aLocalesValue == null)
						{
							aLocalesValue = new LocalesValue[0];
						}						
					}
					// If the locales manager cannot be obtained, null is stored under the key and
					// the method returns null.
					setObjectInCache(APPLICATION_CACHE, oCacheKey, aLocalesValue);
			}
			catch (Exception ex) {
				m_oLogger.error("Error retrieving locales");
				cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
			}
		}
		return aLocalesValue;
	}
	
	private void initCache() {
		// Double-checked initialisation: the static lock keeps concurrent constructors from
		// initialising the shared cache manager twice.
		synchronized (m_oLocker) {
			if (!m_oCacheManager.isInitialized()) { 
				
				Properties oProperties = new Properties();
				m_oSysparamsManager = getSysparamsManager();		
				
				try {
					if (m_oSysparamsManager != null)
					{
						String[] sWithAppid = {"cybeo2cache"};
						String[] sWithoutAppid = null;
						SysparamsValue[] aSysparamsValues = null;
						aSysparamsValues = m_oSysparamsManager.getSysparams(new Long(m_lDomainId), null, sWithAppid, sWithoutAppid);
						
						if (aSysparamsValues != null) {
							for (int i=0; i < aSysparamsValues.length; i++) {
								oProperties.put(aSysparamsValues[i].getName(), aSysparamsValues[i].getValue());
							}
						}
					}
				}
				catch(Exception ex) {
					m_oLogger.error("Error in initCache() : " + ex.toString());
				}
				
				
				// Init runs only when at least one cybeo2cache parameter was read; otherwise the
				// manager stays uninitialized and the next instance retries.
				if (oProperties.size() > 0) {
					m_oCacheManager.init(oProperties);
				}				
				
			}
		}
	}

	
	
	//************************************************************************
	// methodes privees
    
	/**
	 * Renvoie une reference au DataReferenceManager (create() du Home)
	 * @return DataReferenceManager
	 */
	protected DataReferenceManager getDataReferenceManager() 
	{
		// Each manager reference is created lazily and kept on the instance; the fields are
		// transient, so a deserialized instance creates them again on first use.
		if (m_oDataReferenceManager == null) 
		{
			try 
			{
				DataReferenceManagerHome oDataReferenceManagerHome = null;
				
				oDataReferenceManagerHome = (DataReferenceManagerHome)EJBUtils.getHome("java:comp/env/ejb/DataReferenceManager", DataReferenceManagerHome.class);

				// Creation d'un bean
				if (oDataReferenceManagerHome != null) {
					m_oDataReferenceManager = oDataReferenceManagerHome.create();
				}				
			}
			catch (Throwable ex) 
			{
				m_oLogger.error("Couldn't create DataReferenceManager : " + ex.toString());
			}
		}
		return m_oDataReferenceManager;
	}

	/**
	 * Renvoie une reference au TopicsManager (create() du Home)
	 * @return TopicsManager
	 */
	private TopicsManager getTopicsManager() 
	{
		
		if (m_oTopicsManager == null) {
			try {
				TopicsManagerHome oHome = null;		
				oHome = (TopicsManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome", TopicsManagerHome.class);
				if (oHome != null) {
					m_oTopicsManager = oHome.create();	
				}
			}
			catch (Throwable ex) 	{
				// A failed lookup leaves the reference null so the next call retries; callers
				// treat null as no value.
				m_oTopicsManager = null;
				m_oLogger.error("Error in getTopicsManager() : getting Home", ex);
			}
		}
		
		return m_oTopicsManager;
	}

	
	/**
	 * Renvoie une reference au SysparamsManager (create() du Home)
	 * @return SysparamsManager
	 */
	protected SysparamsManager getSysparamsManager() 
	{
		if (m_oSysparamsManager == null) 
		{
			try 
			{
				SysparamsManagerHome oSysparamsManagerHome = null;
				
				oSysparamsManagerHome = (SysparamsManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome", SysparamsManagerHome.class);

				// Creation d'un bean
				if (oSysparamsManagerHome != null) {
					m_oSysparamsManager = oSysparamsManagerHome.create();
				}				
			}
			catch (Throwable ex) 
			{
				m_oLogger.error("Couldn't create SysparamsManager : " + ex.toString());
			}
		}
		return m_oSysparamsManager;
	}
	
	/**
	 * Renvoie une reference au LocalesManager (create() du Home)
	 * @return LocalesManager
	 */
	protected LocalesManager getLocalesManager() 
	{
		if (m_oLocalesManager == null) 
		{
			try 
			{
				LocalesManagerHome oLocalesManagerHome = null;
				
				oLocalesManagerHome = (LocalesManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.common.ejb.LocalesManagerHome", LocalesManagerHome.class);

				// Creation d'un bean
				if (oLocalesManagerHome != null) {
					m_oLocalesManager = oLocalesManagerHome.create();
				}				
			}
			catch (Throwable ex) 
			{
				m_oLogger.error("Couldn't create LocalesManager : " + ex.toString());
			}
		}
		return m_oLocalesManager;
	}
}
