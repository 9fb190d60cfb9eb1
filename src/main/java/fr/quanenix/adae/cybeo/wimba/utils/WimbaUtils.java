/*
 * Reads Wimba broker settings from system parameters once, builds a `BrokerClient` from them, and
 * wraps broker calls to create, read, modify and delete resources, store audio and open sessions.
 * `getInstance` creates the single instance and loads its settings. `getBrokerClient` builds the
 * client on first use from the loaded proxy type, address, account and secret. `reload` reads the
 * settings again and drops the client so the next call rebuilds it. Session helpers fetch or
 * create a recorder resource, open sessions and return their nid and mid values in a `HashMap`,
 * while `getUrl` turns a session nid into a display address on the configured server.
 */
package fr.quanenix.adae.cybeo.wimba.utils;

import com.wimba.broker.common.AudioFormat;
import com.wimba.broker.common.BrokerException;
import com.wimba.broker.common.Message;
import com.wimba.broker.common.Options;
import com.wimba.broker.common.Resource;
import com.wimba.broker.common.Rights;
import com.wimba.broker.common.SessionInfo;
import com.wimba.broker.common.User;
import com.wimba.broker.proxy.BrokerClient;
import com.wimba.broker.proxy.HttpBrokerProxy;
import com.wimba.broker.proxy.WebServiceBrokerProxy;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WimbaUtils
{
    /**
     * Passed as the application argument to every `getSysParam` call in `loadConfig`.
     */
    public static final String APPLICATION_NAME              = "wimba";
        
    /**
     * These key constants are both the system parameter names read by `loadConfig` and the request
     * attribute names written by `fillRequestWithConfig`.
     */
    public static final String PROXY_TYPE                    = "PROXY_TYPE";
    public static final String TYPE_HTTP                     = "http";
    public static final String TYPE_WEBSERVICE               = "webservice";

    public static final String HTTP_PROXY_ADDRESS            = "HTTP_PROXY_ADDRESS";
    public static final String WEBSERVICE_PROXY_ADDRESS      = "WEBSERVICE_PROXY_ADDRESS";
    public static final String WIMBA_SERVER_URL              = "WIMBA_SERVER_URL";
    public static final String ACCOUNT                       = "ACCOUNT";
    public static final String SECRET                        = "SECRET";
    public static final String MAX_RECORD_DURATION           = "MAX_RECORD_DURATION";
    public static final String LIST_LANGUAGES                = "LIST_LANGUAGES";
    
	/**
	 * Set once by `getInstance` while holding the class lock, then returned on every later call.
	 */
	private static WimbaUtils self;
    /**
     * Stays null until `getBrokerClient` first builds it; `reload` sets it back to null so new
     * settings take effect.
     */
    private BrokerClient      client;
    
	/**
	 * `getInstance` calls `loadConfig` before returning, and `loadConfig` overwrites each of these
	 * with the value `getSysParam` returns.
	 */
	private String proxy_type                    = "proxy_type";
	private String http_proxy_address            = "http_proxy_address";
	private String webservice_proxy_address      = "webservice_proxy_address";
	private String wimba_server_url              = "wimba_server_url";
	private String account                       = "account";
	private String secret                        = "secret";
	/**
	 * Allowed language codes; the first entry is the fallback in `getLanguage`. This default is
	 * kept when `LIST_LANGUAGES` is null or empty.
	 */
	private String[] languages                   = {"en"};
	
	private WimbaUtils()
	{
	}

    /**
     * Class-level synchronization ensures concurrent first calls create and configure only one
     * instance.
     */
    public static final synchronized WimbaUtils getInstance() 
    {
        if (self == null) {
            self = new WimbaUtils();
            self.loadConfig();
        }
        return self;
    }
    
	/**
	 * If `LIST_LANGUAGES` yields no entries after splitting on commas, the list falls back to the
	 * single code "fr", so `languages[0]` always exists afterwards.
	 */
	private synchronized void loadConfig() 
	{
		DeskUtility m_oDeskUtility = new DeskUtility(null);

        proxy_type = m_oDeskUtility.getSysParam(PROXY_TYPE,APPLICATION_NAME);
        http_proxy_address = m_oDeskUtility.getSysParam(HTTP_PROXY_ADDRESS,APPLICATION_NAME);
        webservice_proxy_address = m_oDeskUtility.getSysParam(WEBSERVICE_PROXY_ADDRESS,APPLICATION_NAME);
        wimba_server_url = m_oDeskUtility.getSysParam(WIMBA_SERVER_URL,APPLICATION_NAME);
        account = m_oDeskUtility.getSysParam(ACCOUNT,APPLICATION_NAME);
        secret = m_oDeskUtility.getSysParam(SECRET,APPLICATION_NAME);

        String sLanguageList = m_oDeskUtility.getSysParam(LIST_LANGUAGES,APPLICATION_NAME);
        if (sLanguageList != null && sLanguageList.length() > 0) {
            languages = StringUtils.splitString(sLanguageList, ",");
        }
        if (languages == null || languages.length < 1)
            languages = new String[] { "fr" };
	}
    
    /**
     * Clearing the client after loading means the next `getBrokerClient` call picks the new proxy
     * type, address and credentials.
     */
    public void reload() 
    {
        loadConfig();
        client = null;
    }

	/**
	 * Copies six settings, the secret included, into request attributes under the same key names
	 * they are read with.
	 */
	public synchronized void fillRequestWithConfig(HttpServletRequest request) throws IOException
	{
		request.setAttribute(PROXY_TYPE, proxy_type);
		request.setAttribute(HTTP_PROXY_ADDRESS, http_proxy_address);
		request.setAttribute(WEBSERVICE_PROXY_ADDRESS, webservice_proxy_address);
		request.setAttribute(WIMBA_SERVER_URL, wimba_server_url);
		request.setAttribute(ACCOUNT, account);
		request.setAttribute(SECRET, secret);
	}
	
    /**
     * Proxy selection is an exact, case-sensitive match on "http" or "webservice". Any other value
     * leaves the client with no proxy or address, only account and secret.
     */
    private void initBrokerClient() throws BrokerException
    {
		client = new BrokerClient();

		if (proxy_type.equals(TYPE_HTTP)) {
			client.setProxy(new HttpBrokerProxy());
			client.setAddress(http_proxy_address);
		} else if (proxy_type.equals(TYPE_WEBSERVICE)) {
			client.setProxy(new WebServiceBrokerProxy());
			client.setAddress(webservice_proxy_address);
		}
		client.setAccount(account);
		client.setSecret(secret);
    }
    
    /**
     * The client is built lazily and then shared by every broker call in this class until `reload`
     * clears it.
     */
    public synchronized BrokerClient getBrokerClient() throws BrokerException 
    {
        if (client == null) {
            initBrokerClient();
        }
        return client;
    }
    
    public synchronized String getWimbaServerUrl()
    {
    	return wimba_server_url;
    }
    
    
    /**
     * Keeps only the part before the first underscore and matches it case-insensitively against
     * the configured list, returning the caller's casing. With list {"fr","en"}, "EN_us" returns
     * "EN" and "de" returns "fr".
     */
    public String getLanguage(String sLanguage)
    {
        String sCompareLang = null;
        if (sLanguage != null && sLanguage.length() > 0)
        {
            if (sLanguage.indexOf("_") != -1)
            {
                String[] asLang = StringUtils.splitString(sLanguage, "_");
                sCompareLang = asLang[0];
            }
            else
                sCompareLang = sLanguage;

            // Reset so that it stays null when no configured code matches.
            sLanguage = null;
            for (int i = 0; i < languages.length; i++)
            {
                if (sCompareLang.equalsIgnoreCase(languages[i]))
                {
                    sLanguage = sCompareLang;
                    break;
                }
            }
        }

        // Null, empty or unmatched input all end here and get the first configured language.
        if (sLanguage == null || sLanguage.length() < 1)
            sLanguage = languages[0];
        
        return sLanguage;
    }
    
    /**
     * Starts from the stored resource when "resourceid" is given and found. A missing id or a
     * `BrokerException` yields a new `Resource` instead. A fresh `Options` object always replaces
     * any options the stored resource had.
     */
    public Resource buildResourceFromRequest(HashMap parameters)
    {
	    Resource resource = null;
        String sRId = (String)parameters.get("resourceid");
        
        try
        {
            if (sRId != null && sRId.length() > 0)
                resource = getResource(sRId);
        }
        catch (BrokerException ex)
        {
            resource = null;
        }
        
	    if (resource == null)
            resource = new Resource();
	    
        String type = (String)parameters.get("type");
        resource.setType(type);
        resource.setTitle((String)parameters.get("name"));
        resource.setDescription((String)parameters.get("description"));
        resource.setEmail((String)parameters.get("creator_email"));

        Options options = new Options();
        resource.setOptions(options);
        
        // The audio format is set only when the parameter exists; otherwise the new options carry
        // no format.
        if ((String)parameters.get("audio_format") != null) {
            AudioFormat af = new AudioFormat();
            af.setName((String)parameters.get("audio_format"));
            options.setAudioFormat(af);
        }

        options.setMaxLength((String)parameters.get("max_record_length"));

        // `type` comes straight from the parameters, and the branches below compare it by exact
        // string.
        if (type.equals("board")) {
            // These flags depend only on whether the parameter is present: any value, even empty,
            // gives "true".
            options.setShortTitle(new Boolean((String)parameters.get("short_title") != null).toString());
            options.setChronoOrder(new Boolean((String)parameters.get("chrono_order") != null).toString());
        } else if (type.equals("voicedirect")) {
            // `archive`, unlike the board flags, is passed as a boolean rather than a string.
            options.setArchive(((String)parameters.get("archive") != null));
        } else if (type.equals("vmail")) {
            options.setFrom((String)parameters.get("from"));
            options.setTo((String)parameters.get("to"));
            options.setCC((String)parameters.get("cc"));
            options.setBCC((String)parameters.get("bcc"));
            options.setSubject((String)parameters.get("subject"));
            options.setText((String)parameters.get("text"));
            options.setDisable((String)parameters.get("disable"));
            options.setHide((String)parameters.get("hide"));
        }
        
        return resource;
    }        
    
    /**
     * When title or type is missing, returns an unsaved empty `Resource` without contacting the
     * broker.
     */
    public Resource createResource(String title, String type) throws BrokerException
    {
        Resource oResource = new Resource();;
        
        if (title != null && title.length() > 0 && type != null && type.length() > 0)
        {
            oResource.setTitle(title);
            oResource.setType(type);
            oResource = createResource(oResource);
        }
        return oResource;
    }
    
    
    /**
     * Returns the object the broker sends back, not the argument; null input is returned unchanged
     * without a call.
     */
    public Resource createResource(Resource oResource) throws BrokerException
    {
        if (oResource != null)
        {
            oResource = getBrokerClient().createResource(oResource);
        }
        return oResource;
    }
    
    public Resource modifyResource(Resource oResource) throws BrokerException
    {
        if (oResource != null)
        {
            oResource = getBrokerClient().modifyResource(oResource);
        }
        return oResource;
    }
    
    /**
     * Null or empty ids are ignored silently.
     */
    public void deleteResource(String resourceid) throws BrokerException
    {
        if (resourceid != null && resourceid.length() > 0)
        {
        	getBrokerClient().deleteResource(resourceid);
        }
    }
    
    
	/**
	 * Returns null for a null or empty id without contacting the broker.
	 */
	public Resource getResource(String rid) throws BrokerException
	{
        Resource oResource = null;
        
	    if (rid != null && rid.length() > 0)
	    {
		    oResource = getBrokerClient().getResource(rid);
	    }	        
	            
	    return oResource;
	}

	/**
	 * Does nothing unless every argument is present and the byte array is non-empty; no error
	 * signals that nothing was stored.
	 */
	public void storeAudio(String rid, String mid, byte[] aBytes, String filename) throws BrokerException
	{
        if (rid != null && rid.length() > 0 && mid != null && mid.length() > 0 && aBytes != null && aBytes.length > 0 && filename != null && filename.length() > 0) {
        	getBrokerClient().storeAudio(rid, mid, aBytes, filename);
        }
	}
	

	/**
	 * Returns an empty string when the resource is not found. For a found resource, each call
	 * opens a new broker session and builds "<server>/<type>?action=display&nid=<nid>", or uses
	 * `display_popup` for vmail.
	 */
	public String getUrl(HttpServletRequest request, String rid) throws BrokerException
	{
        StringBuffer sbUrl = new StringBuffer();
        LoginWrapper oLoginWrapper = null;
        
	    Resource oResource = getResource(rid);
	    if (oResource != null)
	    {
	        // Passing false avoids creating an HTTP session just to look for the login.
	        HttpSession oHttpSession = request.getSession(false);
    	    // The login is read reflectively through a `getWrapper` method on the session's
    	    // "loginBean". Without it, the broker session gets an empty `User` and default
    	    // `Rights`.
    	    Object _Obj = oHttpSession != null ? oHttpSession.getAttribute("loginBean") : null;
            if (_Obj != null)
            {
                oLoginWrapper = (LoginWrapper)ReflectUtils.invokeMethod(_Obj,"getWrapper");
            }
            
            User user = new User();
	        Rights rights = new Rights();

	        String sType = oResource.getType();
	        
	        if (oLoginWrapper != null)
            {
    	        user.setScreenName(oLoginWrapper.getLabel());
    	        user.setEmail(oLoginWrapper.getEmail());
    	        
    	        if (sType.equals("board"))
    	        {
                    rights.setProfile("wimba.board.write");
                    // Board users get write access but lose the send-invitation right.
                    rights.setRemove("send_invitation");
    	        } else if (sType.equals("voicedirect"))
                {
                    // voicedirect keeps the default rights
                } else if (sType.equals("vmail")) {
                    rights.setProfile("wimba.vmail.write");
                }
            }

	        Message message = new Message();

	        SessionInfo si = getBrokerClient().createSession(user, oResource, message, rights);
	        String nid = si.getNid();
	        
	        // vmail resources are displayed in a popup
	        if (sType.equals("vmail")) {
	            sbUrl.append(getWimbaServerUrl())
                    .append("/").append(oResource.getType())
                    .append("?action=display_popup")
                    .append("&nid=" + nid);
	        }
	        else {
	            sbUrl.append(getWimbaServerUrl())
                    .append("/").append(oResource.getType())
                    .append("?action=display")
                    .append("&nid=" + nid);
	        }
	    }
	    return sbUrl.toString();
	}
	
	/**
	 * The recorder resource built first is replaced by the result of `client.getResource(sRID)`.
	 * Returns null unless both the nid and the message id come back non-empty. It always asks for
	 * the write profile.
	 */
	public HashMap getNIDAndMessageId(String sRID) throws BrokerException
	{
        HashMap oHashMap = null;
        
	    client = getBrokerClient();
		Resource resource = new Resource();

		resource.setType("recorder");
		resource.setTitle("Recorder");

		Options options = new Options();
		resource.setOptions(options);

        resource = client.getResource(sRID);
		
		User user = new User();

		Message message = new Message();

		Rights rights = new Rights();
		rights.setProfile("wimba.recorder.write");

		SessionInfo si = client.createSession(user, resource, message, rights);
		String nid   = si.getNid();
		message = si.getMessage();
		String mid = message.getMessageId();

		// store the nid and mid
        if (nid != null && mid != null && nid.length() > 0 && mid.length() > 0)
        {
            oHashMap = new HashMap();
            oHashMap.put("nid",nid);
            oHashMap.put("mid",mid);
            
        }
	    
	    return oHashMap;
	}
	
	/**
	 * With no resource id, a new recorder resource is created and one write session is opened on
	 * it.
	 */
	public HashMap getRIDAndNIDAndMID() throws BrokerException
	{
	    return getNIDsAndMIDs(null,1,3);
	}	
	
	/**
	 * Role 3 selects the recorder write profile; any other value selects read.
	 */
	public HashMap getRIDAndNIDsAndMIDs(int iCount, int role) throws BrokerException
	{
	    return getNIDsAndMIDs(null,iCount,role);
	}
	
	public HashMap getNIDAndMID(String sRID) throws BrokerException
	{
	    return getRIDAndNIDsAndMIDs(sRID,null,1,3);
	}
	
	public HashMap getNIDsAndMIDs(String sRID, int iCount) throws BrokerException
	{
	    return getRIDAndNIDsAndMIDs(sRID,null,iCount,3);
	}
    
    public HashMap getNIDsAndMIDs(String sRID, int iCount, int role) throws BrokerException
    {
        return getRIDAndNIDsAndMIDs(sRID,null,iCount,role);
    }
	
	public HashMap getNID(String sRID, String sMID, int role) throws BrokerException 
	{
        return getRIDAndNIDsAndMIDs(sRID,sMID,1,role);
	}
	
	/**
	 * With no `sRID`, creates a recorder resource and stores its new id under "rid". It then opens
	 * `iCount` sessions, storing keys "nid1"/"mid1" upward. For example, `iCount` 2 yields rid,
	 * nid1, mid1, nid2, mid2. A pass with an empty nid or mid adds no keys, leaving a gap, and
	 * `iCount` 0 returns only "rid".
	 */
	private HashMap getRIDAndNIDsAndMIDs(String sRID, String sMID, int iCount, int role) throws BrokerException
	{
        HashMap oHashMap = null;
        int index = 0;
	    
		// Reassigns the shared `client` field to the same object `getBrokerClient` already holds.
		client = getBrokerClient();
		Resource resource = new Resource();

		resource.setType("recorder");
		resource.setTitle("Recorder");

		Options options = new Options();
		resource.setOptions(options);

        oHashMap = new HashMap();
        
		if (sRID != null && sRID.length() > 0)
		{
		    resource = client.getResource(sRID);
		    oHashMap.put("rid",sRID);
		}
		else
		{
		    resource = client.createResource(resource);
		    String rid = resource.getResourceId();
		    oHashMap.put("rid",rid);
		}

		User user = new User();

		Message message = new Message();
		Rights rights = new Rights();
		
		if (role == 3)
		    rights.setProfile("wimba.recorder.write");
		else
		    rights.setProfile("wimba.recorder.read");
		
		if (sMID != null && sMID.length() > 0)
		{
		    message.setMessageId(sMID);
		}

		SessionInfo si = null;
		String nid = null;
		String mid = null;

        for (int i = 0; i < iCount; i++)
        {
            // Without a fixed message id, each pass sends a new `Message`, so each session gets
            // its own message. With `sMID`, the message returned by the previous session is passed
            // on instead.
            if (sMID == null || sMID.length() < 1)
                message = new Message();
        
    		si = client.createSession(user, resource, message, rights);
    		nid = si.getNid();
    		message = si.getMessage();
    		mid = message.getMessageId();

    		// store the nid and mid under a 1-based index
    		index = i + 1;
    		if (nid != null && mid != null && nid.length() > 0 && mid.length() > 0)
    		{
    		    oHashMap.put("nid"+index,nid);
    		    oHashMap.put("mid"+index,mid);
    		}
        }
		
	    return oHashMap;
	}
	
	/**
	 * Only board resources yield a nid; other types, unknown ids and empty ids return null. For
	 * boards, `oLogin` supplies the screen name, email and role type, and role type 2 gets the
	 * admin profile.
	 */
	public String getNID(LoginWrapper oLogin, String sRID) throws BrokerException
	{
	    String sNID = null;
	    
	    if (sRID != null && sRID.length() > 0)
	    {
    	    Resource oResource = getResource(sRID);
    	    if (oResource != null)
    	    {
    	        User user = new User();            
    	        Rights rights = new Rights();
    	        
    	        String sType = oResource.getType();
    	        
    	        if (sType.equals("board"))
    	        {
    	            
    	            user.setScreenName(oLogin.getLabel());
    	            user.setEmail(oLogin.getEmail());
    	            
    	            int iRoleType = oLogin.getRoleType();
    	            // Determine profile depending on the user role type
                    if (iRoleType == 2) 
                    {
                        rights.setProfile("wimba.board.admin");
                    } 
                    else 
                    { 
                        rights.setProfile("wimba.board.write");
                    }                    

                    rights.setRemove("send_invitation");

                    Message message = new Message();

                    SessionInfo si = getBrokerClient().createSession(user, oResource, message, rights);
                    sNID = si.getNid();
    	        }
    	    }
	    }
        return sNID;
	}
}
