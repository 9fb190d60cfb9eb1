/*
 * Serves JSP pages as a per-page helper bound to the current request, response and session.
 * Through them it resolves the locale, system and request parameters, message topics and encoded
 * URLs. initialize(PageContext) must run before any method that touches the request, response,
 * page context or session. initHelper() must run before anything that uses the static DeskUtility
 * (getDataRef, getDomainId(String), setDomainName and the getSysParamValue family). Combo options
 * come from a lazily created DataReferenceManager EJB, and topics come from the Struts
 * MessageResources held in the web context.
 */
package fr.quanenix.adae.cybeo.foundation.bean;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome;
import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

	public class HelperBean implements Serializable {
		
		public static final String SESSION_OBJECT_NAME = "helperBean";
	
	    private String m_sAppid = null;
	    private String m_sDomainName = null;
	    /**
	     * Set by setDomainId, and refreshed from the DeskUtility by setDomainName and
	     * getDomainId(String).
	     */
	    private long m_lDomainId;
	    /**
	     * Cached by getLocale; once non-null it is returned without reading the session again, and
	     * only setLocale replaces it.
	     */
	    private Locale m_oLocale = null;
	
	    /**
	     * The four servlet objects are filled by initialize; being transient, they are null in a
	     * bean restored from a serialized session until initialize runs again.
	     */
	    private transient PageContext m_oPageContext = null; 
	    private transient HttpServletRequest m_oRequest = null; 
	    private transient HttpServletResponse m_oResponse = null; 
	    private transient HttpSession m_oSession = null; 
	    
	    /**
	     * Static and shared by all instances; every constructor call replaces it with a new Logger
	     * for this class.
	     */
	    private static transient Logger m_oLogger = null;
	    /**
	     * Filled lazily by getDataReferenceManager and reused afterwards.
	     */
	    protected transient DataReferenceManager m_oDataReferenceManager = null;
	    
        /**
         * Static and shared by every instance, set only by initHelper; any use before the first
         * initHelper call dereferences null.
         */
        private static DeskUtility m_oDeskUtility = null;
        
        private boolean m_bUserLogged = false;
        private boolean m_bAdminLogged = false;
        /**
         * When true, getTopic wraps each topic value in a translation link built by
         * rewriteAdminModeTopicsValue.
         */
        private boolean m_bAdminModeChangeTopics = false;	 //  Flag default value 
        /**
         * Link targets for rewriteAdminModeTopicsValue; if either is never set, the text "null"
         * ends up in the built link through string concatenation.
         */
        private String m_sAdminLoginPage=null;
        private String m_sTranslateTopicsPage=null;
	    
	    // Constructeur 
	    public HelperBean() {
	        m_oLogger = new Logger(HelperBean.class);
	    }
	    
	    public void setAppId( String sAppId ) {
	        m_sAppid = sAppId;
	    }
	    
	    /**
	     * Stores the name, then refreshes m_lDomainId from the shared DeskUtility, so initHelper
	     * must already have run.
	     */
	    public void setDomainName( String sDomainName ) throws Exception {
	        m_sDomainName = sDomainName;
	        getDomainId( m_sDomainName );
	    }
	    
	    public void setDomainId( long lDomainId) throws Exception {
	    	m_lDomainId = lDomainId;
	    }
	    public String getAppId() {
	        return m_sAppid;
	    }
	    
	    public String getDomainName() {
	        return m_sDomainName;
	    }
	    
	    /**
	     * Resolution order is the cached value, then the Struts locale in the session, then the
	     * DEFAULT_LOCALE_KEY attribute; without a session it falls back to en_GB. If a session
	     * exists but holds neither attribute, null is returned and nothing is cached, so the
	     * lookup repeats on the next call.
	     */
	    public Locale getLocale() {
	        
	    	// rechercher la locale
	        if( m_oLocale == null ) {
	            if( m_oSession != null ) {
	                m_oLocale = ( Locale )
	                	m_oSession.getAttribute( Globals.LOCALE_KEY );
	                if( m_oLocale == null ) {
	                      m_oLocale = ( Locale ) 
	                      	m_oSession.getAttribute( ConstantsFoundation.DEFAULT_LOCALE_KEY );
	                }
	            }
	            else {
	                // locale par défaut !!!
	                m_oLocale = new Locale( "en", "GB" );
	            }
	        }
	        
	        return m_oLocale;
	    }
	        
	    /**
	     * Delegates to the shared DeskUtility. fieldid is narrowed to int, so only values within
	     * int range pass through unchanged. Any exception is logged together with the field name,
	     * and an empty string is returned.
	     */
	    public String getDataRef( String field, long fieldid, Locale locale ) {
	        String sDataRef = "";
	        try {
	            sDataRef = m_oDeskUtility.getDataReference( field, ( int )fieldid, locale );
	            
	        } catch( Exception ex ) {
	            m_oLogger.error( "Error in SessionActivityBean.getDataRef ", ex );
	            m_oLogger.error( field );
	        }
	        
	        return sDataRef;
	    }
	    
	    /**
	     * Obtains or reuses the EJB, then asks it for the options in the current locale. If the
	     * EJB cannot be obtained, the reference stays null and the call throws; the catch turns
	     * that into an empty string.
	     */
	    public String getComboOptions( String sField, String sOrder, int iDefaultFieldId ) {
	        String sDataRef = "";
	        try {
	            m_oDataReferenceManager = getDataReferenceManager();
	            sDataRef = m_oDataReferenceManager.getComboOptions( sField, sOrder, iDefaultFieldId, getLocale() );
	        } catch( Exception ex ) {
	            m_oLogger.error( "Error in SessionActivityBean.getComboOptions ", ex );
	            m_oLogger.error( sField );
	        }
	        
	        return sDataRef;
	    }
	    
	    /**
	     * Expects language and country joined by an underscore: "fr_FR" becomes Locale("fr", "FR",
	     * ""). A null or empty string leaves the current locale untouched.
	     */
	    public void setLocale( String sLocale ) {
	        Locale oLocale = null;
	        if( sLocale != null && sLocale.length() > 0 ) {
	            String[] sSplitLocales = StringUtils.splitString( sLocale, "_" );
	            oLocale = new Locale( sSplitLocales[ 0 ], sSplitLocales[ 1 ], "" );
	            setLocale( oLocale );
	        }
	    }
	    
	    public void setLocale( Locale oLocale ) {
	        if( oLocale == null ) {
	            throw new NullPointerException( "Can't set Locale to NULL" );
	        }
	        
	        m_oLocale = oLocale;
	    }
	
	    public void setUserLogged( boolean bUserLogged ) {
	        m_bUserLogged = bUserLogged;
	    }
	    
	    public boolean isUserLogged() {
	        return m_bUserLogged;
	    }
	
	    public void setAdminLogged( boolean bAdminLogged ) {
	        m_bAdminLogged = bAdminLogged;
	    }
	
	    public boolean isAdminLogged() {
	        return m_bAdminLogged;
	    }    
	    
	    public void setAdminModeChangeTopics( boolean bAdminModeChangeTopics ) {
	        m_bAdminModeChangeTopics = bAdminModeChangeTopics;
	    }    
	  
	    public void setAdminLoginPage( String sAdminLoginPage ) {
	        m_sAdminLoginPage = sAdminLoginPage;
	    }    
	  
	    public void setTranslateTopicsPage( String sTranslateTopicsPage ) {
	        m_sTranslateTopicsPage = sTranslateTopicsPage;
	    }    
	    
	    /**
	     * This getter and the two session setters below do nothing, or return null, when
	     * initialize has not supplied a session.
	     */
	    public Object getSessionAttribute( String sName ) {
	        Object o = null;
	        if( m_oSession != null ) {
	            o = m_oSession.getAttribute( sName );
	        }
	        return o;
	    }
	    
	    public void setSessionAttribute( String sName, Object oAttribute ) {
	        if( m_oSession != null ) {
	            m_oSession.setAttribute( sName, oAttribute );
	        }
	    }
	
	    public void removeSessionAttribute( String sName ) {
	        if( m_oSession != null ) {
	            m_oSession.removeAttribute( sName );
	        }
	    }
	
	    /**
	     * All three log overloads write at error level.
	     */
	    public void log( String sMessage ) {
	        m_oLogger.error( sMessage );
	    }
	    
	    public void log( String sMessage, Throwable e ) {
	        m_oLogger.error( sMessage, e );
	    }
	    
	    public void log( Throwable e ) {
	        m_oLogger.error( "Exception", e );
	    }
	    
	    /**
	     * Reads the domain id from the shared DeskUtility and stores it in m_lDomainId before
	     * returning it.
	     */
	    public long getDomainId( String sDomainName ) throws Exception {
	    	m_lDomainId = m_oDeskUtility.getDomainId();
	    	return m_lDomainId;
	    }
	    
	    public long getDomainId() {
	        return m_lDomainId;
	    }
	    
	    /**
	     * Returns the value looked up through the shared DeskUtility.
	     */
	    public String getSysParamValue( String sParam ) {
	        String sResult = null;
	        // Every typed getter below routes through here, so they all share this DeskUtility
	        // lookup and its precondition on initHelper.
	        sResult = m_oDeskUtility.getSysParam( sParam );
	        return sResult;
	    }
	
	    /**
	     * Renvoie la valeur sous forme de chaine
	     */
	    public String getString( String sParam ) {
	        return getSysParamValue( sParam );        
	    }
	    
	    /**
	     * Vrai si la valeur vaut 1, true, yes ou oui */
	    public boolean getBoolean( String sParam ) {
	        // Matching ignores case but does no trimming, so " yes" or a missing value gives
	        // false.
	        boolean bReturn = false;
	        String sValue = getSysParamValue( sParam );
	        if( sValue != null && ( sValue.equalsIgnoreCase("1") 
	                || sValue.equalsIgnoreCase( "true") 
	                || sValue.equalsIgnoreCase( "yes") 
	                || sValue.equalsIgnoreCase( "oui") ) ) {
	            bReturn = true;
	        }
	        return bReturn;
	    }
	
	    public boolean isTrue( String sParam ) {
	        return getBoolean( sParam );
	    }
	    
	    public int getInt( String sParam ) {
	        // A missing or unparsable value yields 0 ("12a" gives 0), which is indistinguishable
	        // from a real 0; getLong and getDouble follow the same rule.
	        int iResult = 0;
	        String sValue = getSysParamValue( sParam );
	        if( sValue != null ) {
	            try {
	                iResult = Integer.parseInt( sValue );
	            } catch( Exception e ) {
	            }
	        }
	        return iResult;        
	    }
	    
	    
	    public long getLong( String sParam ) {
	        long lResult = 0;
	        String sValue = getSysParamValue( sParam );
	        if( sValue != null ) {
	            try {
	                lResult = Long.parseLong( sValue );
	            } catch( Exception e ) {
	            }
	        }
	        return lResult;        
	    }
	    
	    public double getDouble( String sParam ) {
	        double fResult = 0;
	        String sValue = getSysParamValue( sParam );
	        if( sValue != null ) {
	            try {
	                fResult = Double.parseDouble( sValue );
	            } catch( Exception e ) {
	            }
	        }
	        return fResult;        
	    }
	    
	    public String getTopic( String sKey ) throws Exception { 
	    	
	    	
	    	// Delegates with no substitution arguments.
	    	return getTopic( sKey, null ); 
	    	
	    }
	    
	    /**
	     * If no MessageResources is registered in the web context, the placeholder "????" is
	     * returned. Otherwise the message for getLocale() with args substituted is returned,
	     * wrapped in a translation link when the admin topic mode flag is set.
	     */
	    public String getTopic( String sKey, String[] args ) throws Exception {
	    	
	    	// local variable decl.
	    	String sTopicValue;
	    	MessageResources resources;

	    	
	    	// default value
	    	sTopicValue = "????";
	    	
	    	// fetch the current web context and get resources info
	    	resources = (MessageResources)ContextManager.getWebContext().getAttribute(Globals.MESSAGES_KEY);
	    	
	    	// when defined ...
	    	if (resources != null) {
	    		
	    		// fetch the topic
	    		sTopicValue = resources.getMessage(getLocale(), sKey, args); 
	            
	            // when the flag is set ... 
	            if (isAdminModeChangeTopics()) {
	            	
	            	// update the current topic value 
	            	sTopicValue = rewriteAdminModeTopicsValue(sKey, sTopicValue); 
	            }
	    	}
	    	
	    	// done
	    	return (sTopicValue);
	    }
	    
	    public boolean isAdminModeChangeTopics() {
	        return m_bAdminModeChangeTopics;
	    }
	    
	    /**
	     * Wraps the topic text in an anchor whose onClick opens the translation page in a popup
	     * and returns false, so the "#" href is never followed. A logged-in admin goes straight to
	     * the translation page with itemid set to the key. Anyone else goes to the admin login
	     * page with nextUrl set to that page. The query is URL-encoded as one piece so that it
	     * stays inside nextUrl: key "menu.home" yields "?nextUrl=" + page +
	     * "%3Fitemid%3Dmenu.home".
	     */
	    public String rewriteAdminModeTopicsValue( String sTopic, String sTopicValue ) {
	    
	    	String sNewTopic = null;
	    	
	    	if( m_bAdminLogged ) {		

	    		sNewTopic = "<a href=\"#\" " +
	    		" onClick=\"openWindow('" + 	
	    		getEncodedURL(m_sTranslateTopicsPage+"?itemid="+sTopic) + 
	    		"','TranslateTopicPage','width=770,height=600,resizable=yes')" + 
    			";return false;\"" +		// on est dans le OnClick (donc on return obligatoirement) ... 
    			">";					

	    	} else {
	    		String sParam = "?itemid=" + sTopic;
	    		sParam = URLEncoder.encode(sParam);
	    		String sLink = m_sAdminLoginPage+"?nextUrl="+m_sTranslateTopicsPage+sParam;
	    		sNewTopic = "<a href=\"#\" " +  
	    				" onClick=\"openWindow('" +
	    				getEncodedURL(sLink) + 
	    				"','TranslateTopicPage','width=770,height=600,resizable=yes')" + 
	    				";return false;\"" + 	// on est dans le OnClick (donc on return obligatoirement) ... 
	    				">";				
            }
	    	
	    	sNewTopic = sNewTopic + sTopicValue; 
	    	
	    	sNewTopic = sNewTopic + "</a>"; 
	    	
	        return sNewTopic;
	    }
	    
	    /**
	     * Public entry point for building links; the private overload does the work.
	     */
	    public String getEncodedURL( String sRawAddress ) {
	        return getEncodedURL(  sRawAddress, true ); 
	    }
	    
	   
	    /**
	     * Drops a single leading slash ("/page.jsp" becomes "page.jsp"), then lets the response
	     * add the session id when URL rewriting applies. Without a response from initialize, the
	     * stripped string is returned as it is.
	     */
	    private String getEncodedURL( String sRawAddress, boolean bEncodeValues ) {
	    
	    	// if relative address, remove the '/' at 0
	    	if (sRawAddress != null && sRawAddress.startsWith( "/" ) ) {
	    		sRawAddress = sRawAddress.substring( 1, sRawAddress.length() ); 
	    	}
	    	
	        // if this is a jsp page, reencode URL for the cookies translation when required
	    	if (m_oResponse != null) {
	        	sRawAddress = m_oResponse.encodeURL( sRawAddress );
	        }
	        
	        // done
	        return sRawAddress;
	    }
	    /**
	     * Clears the buffered JSP output first so that nothing already written goes out with the
	     * redirect. It needs initialize to have run, and sendRedirect throws IllegalStateException
	     * if the response is already committed.
	     */
	    public void redirect( String sRawAddress ) throws IOException{
	        m_oPageContext.getOut().clearBuffer();
	        String sEncodedURL = getEncodedURL( sRawAddress, false );
	        m_oResponse.sendRedirect( sEncodedURL );
	    }
	    
	    public void redirect( String sRawAddress, boolean bEncodeValues ) throws IOException {
	        m_oPageContext.getOut().clearBuffer();
	        String sEncodedURL = getEncodedURL( sRawAddress, bEncodeValues ); 
	        m_oResponse.sendRedirect( sEncodedURL );
	    }
	
	    /**
	     * Rewrite an url page appending actual request parameters.
	     * 
	     * 
	     * @return StringBuffer with the rewrited URL
	     *  
	     * @param sServer server relative URL for example with http:// or https://, can be null to prevent the change of Protocol.
	     *  
	     * @param vParams parameters that you don't want to put in the URL
	     *  
	     * @param bSecure not used
	     *  
	     * @param bEncode true for encode the session id into the URI string, false for no-encode
	     *  
	     * @param sPage page to use in the rewriting, if null the current page will be used
	     */
	    public StringBuffer rewriteURLWithParameters( String sServer, 
	            Vector vParams, 
	            boolean bSecure, 
	            boolean bEncode,
	            String sPage ) {
	        // Needs initialize to have run; parameter names are written in the order the request
	        // enumerates them.
	        Enumeration eParamNames = m_oRequest.getParameterNames();
	        String sParamName = null;
	        String sParamValue = null;
	        boolean bFirst = true;
	        
	        // Set your expected url...
	        StringBuffer sURL = new StringBuffer();
	        // The caller's Vector is modified: B3SUID is always added as an exclusion, and each
	        // exclusion is removed when it matches. It must not be null.
	        vParams.add( "B3SUID" );

	        // Service name...
	        if( sServer == null ) {
	            sURL.append( "" );
	        }
	        else {
	            sURL.append( sServer );
	        }

	        // Section name...
	        String sServerPath = m_oRequest.getServletPath();
	        String sPagePath;
	        if( sPage == null ) {
	            // With no page given, keeps the last servlet-path segment including its slash, so
	            // "/admin/list.jsp" becomes "/list.jsp".
	            int iLastSlash = sServerPath.lastIndexOf( "/" );
	            sPagePath = sServerPath.substring( iLastSlash ,sServerPath.length() );
	        }
	        else {
	            sPagePath = sPage;
	        }
	            
	        sURL.append( sPagePath );

	        // Parameters... 
	        if( eParamNames.hasMoreElements() ) {
	            do {
	                sParamName = ( String )eParamNames.nextElement();

	                boolean bFound = false;
	                for( int iParam = 0; iParam < vParams.size(); iParam++ ) {
	                    String sExcludeParam = ( String ) vParams.elementAt( iParam );
	                    // The comparison is exact and case-sensitive, and an exclusion is used up
	                    // by its first match.
	                    if( sParamName.compareTo( sExcludeParam ) == 0 ) {
	                        vParams.remove( iParam );
	                        bFound = true;
	                        break;
	                    }
	                }
	                if( ! bFound )
	                {
	                    // Only the first kept parameter gets "?"; every later one gets "&".
	                    sURL.append( bFirst ? "?" : "&" );
	                    bFirst = false;
	                    sURL.append( URLEncoder.encode( sParamName ) );
	                    sURL.append( "=" );
	                    String[] paramValues = m_oRequest.getParameterValues( sParamName );
	                    // Each value of a repeated parameter is written as its own pair,
	                    // e.g. a=1&a=2 stays "a=1&a=2".
	                    for( int iValue = 0; iValue < paramValues.length; iValue++ ) {
	                        sParamValue = paramValues[ iValue ];
	                        if( iValue > 0 ) {
	                            sURL.append( "&" ).append( URLEncoder.encode( sParamName ) ).append( "=" );
	                        }
	                        if( sParamValue != null ) {
	                            sURL.append( URLEncoder.encode( sParamValue ) );
	                        }
	                    }
	                }
	            } while( eParamNames.hasMoreElements() );
	        }
	        // A separator is always appended, so the result ends in "?" or "&", ready for more
	        // parameters. For example, request params a=1 and b, with b excluded and no server,
	        // give "/list.jsp?a=1&".
	        sURL.append( bFirst ? "?" : "&" );
	        
	        if( bEncode ) {
	            // getEncodedURL also strips a leading slash, so with no server "/list.jsp?a=1&"
	            // becomes "list.jsp?a=1&".
	            String sReturn = getEncodedURL( sURL.toString(), false );
	            return new StringBuffer( sReturn );
	        }
	        
	        return sURL;
	    }
	
	    /**
	     * Adds 3 only when a User-Agent header exists and lacks "MSIE". For example, 20 stays 20
	     * for MSIE or a missing header and becomes 23 for other browsers.
	     */
	    public int getBrowserInputTextSize( int iMSIECompatibleSize ) {
	        String sBrowser = m_oRequest.getHeader( "User-Agent" );
	        if( sBrowser != null && sBrowser.length() != 0 && sBrowser.indexOf( "MSIE" ) < 0 ) {
	            iMSIECompatibleSize += 3;
	        }
	        return iMSIECompatibleSize;
	    }
	    
	    /**
	     * A missing parameter or a null name gives iDefault; a non-numeric value throws
	     * NumberFormatException to the caller.
	     */
	    public int getIntParameter( String sParamName, int iDefault ) {
	        int iReturn = iDefault;
	        if( sParamName != null ) {
	            String sValue =  m_oRequest.getParameter( sParamName );
	            if( sValue != null ) {
	                iReturn = Integer.parseInt( sValue );
	            }
	        }
	        
	        return iReturn;
	    }
	    
	    public String getStringParameter( String sParamName ) {
	        String sReturn = null;
	        if( sParamName != null ) {
	            sReturn =  m_oRequest.getParameter( sParamName );
	        }
	        
	        return sReturn;
	    }
	    
	    /**
	     * Only "true" or "false", ignoring case, change the result; anything else, such as "1",
	     * keeps bDefault.
	     */
	    public boolean getBooleanParameter( String sParamName, boolean bDefault ) {
	        boolean bReturn = bDefault;
	        
	        if( sParamName != null ) {
	            String sValue =  m_oRequest.getParameter( sParamName );
	            if( sValue != null ) {
	                if( sValue.compareToIgnoreCase( "true" ) == 0 ) {
	                    bReturn = true;
	                }
	                else if( sValue.compareToIgnoreCase( "false" ) == 0 ) {
	                    bReturn = false;
	                }
	            }
	        }
	        
	        return bReturn;
	    }
	    
	    /**
	     * Must run for each page before any request-, response-, page- or session-based method.
	     */
	    public void initialize( PageContext oPageContext ) throws Exception {
	        m_oPageContext = oPageContext;
	        m_oRequest = ( HttpServletRequest )m_oPageContext.getRequest();
	        m_oResponse= ( HttpServletResponse )m_oPageContext.getResponse();
	        m_oSession = m_oPageContext.getSession();
	    }
	    
	    /**
	     * Replaces the static DeskUtility shared by every instance, so calling it on one bean
	     * affects all others.
	     */
	    public void initHelper() throws Exception {
	        //Get deskUtility
            m_oDeskUtility = new DeskUtility(null);
	    }
	    
	    public void addToContentsSeen( String sIdContent ) {
	        // Ids are appended without a duplicate check, so the same content seen twice is
	        // recorded twice. This fresh Vector is kept only when the session has no list yet.
	        Vector vContentIdsSeen = new Vector();
           
	        // The id must be a decimal number, because new Long throws otherwise. The list is read
	        // from and stored in the session under the same name.
	        if( sIdContent != null && sIdContent.length() > 0 
	                && m_oSession != null ) { 
	            //get all Contents seen 
	            if( m_oSession.getAttribute( "vContentIdsSeen" ) != null ) {
	                vContentIdsSeen = ( Vector )m_oSession.getAttribute( "vContentIdsSeen" );
	                vContentIdsSeen.add( new Long( sIdContent ) );
	                m_oSession.setAttribute( "vContentIdsSeen", vContentIdsSeen );
	            }
	            else {
	                vContentIdsSeen.add( new Long( sIdContent ) );
	                m_oSession.setAttribute( "vContentIdsSeen", vContentIdsSeen );
	            }
	        }
	    }
	    
	    public void addToSCOsSeen( long idSCO ) {
	        // As in addToContentsSeen, repeated ids are appended again rather than skipped.
	        Vector vSCOIdsSeen = new Vector();
	        // Only positive ids are recorded; the list is kept in the session as in
	        // addToContentsSeen.
	        if( idSCO > 0 
	                && m_oSession != null ) {
	            //get all SCOs seen 
	            if( m_oSession.getAttribute( "vSCOIdsSeen" ) != null ) {
	                vSCOIdsSeen = ( Vector )m_oSession.getAttribute( "vSCOIdsSeen" );
	                vSCOIdsSeen.add( new Long( idSCO ) );
	                m_oSession.setAttribute( "vSCOIdsSeen", vSCOIdsSeen );
	            }
	            else {
	                vSCOIdsSeen.add( new Long( idSCO ) );
	                m_oSession.setAttribute( "vSCOIdsSeen", vSCOIdsSeen );
	            }
	        }
	    }
	    
	    /**
	     * Looked up once through JNDI and cached. If the home cannot be obtained or creation
	     * fails, the error is logged and null is returned, so the next call tries again.
	     */
	    protected DataReferenceManager getDataReferenceManager() {
	        if( m_oDataReferenceManager == null ) {
	             try {
	                 DataReferenceManagerHome oDataReferenceManagerHome = null;
	                 oDataReferenceManagerHome = (DataReferenceManagerHome) EJBUtils.getHome(
	                             "java:comp/env/ejb/DataReferenceManager", 
	                             DataReferenceManagerHome.class );
	                 if( oDataReferenceManagerHome != null ) {
	                    m_oDataReferenceManager = oDataReferenceManagerHome.create();
	                 }
	             } catch (Throwable ex) {
	                     m_oLogger.error("Couldn't create DataReferenceManager : " + ex.toString());
	             }
	             
	        }
	        return m_oDataReferenceManager;
	    }



	}
