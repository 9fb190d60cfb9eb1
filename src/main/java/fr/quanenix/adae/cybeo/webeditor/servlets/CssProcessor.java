package fr.quanenix.adae.cybeo.webeditor.servlets;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.webeditor.util.TCSS;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that edits the CSS of a content aggregation. Each request reloads the CSS through
 * initCSS, then dispatches on the "action" parameter.
 */
public class CssProcessor extends HttpServlet
{

	/**
	 * Logger.
	 */
	final static Logger m_oLogger = new Logger(CssProcessor.class);
	
	/**
	 * The order must match the ACTION_* values below, because getActionType returns the array
	 * index.
	 */
	static final String[] ACTIONS_TYPES =
		{
			"display" 						,
			"update_attribute"				,
			"add_attribute", 
			"delete_attribute" 	,
			"add_section"				,	
			"delete_section" ,
		};
		
	static final int ACTION_DISPLAY = 0;
	static final int ACTION_UPDATE_ATTRIBUTE = 1;
	static final int ACTION_ADD_ATTRIBUTE = 2;
	static final int ACTION_DELETE_ATTRIBUTE = 3;
	static final int ACTION_ADD_SECTION = 4;
	static final int ACTION_DELETE_SECTION = 5;
	
	/**
	 * Built on first use, then shared by all requests.
	 */
	static String DEFAULT_CSS_PATH = null;
	
	/**
	 * Valeurs en dur utilisées si aucun utilisateur n'est trouvé en session.
 	 */
	private static final long DUR_CREATED_BY = 101;
	private static final long DUR_DOMAIN_ID = 1;
	
			
	static ResourceManager  m_oResourceManager = ResourceManager.getResourceFactory();

	/**
	 * Default constructor.
	 */
	public CssProcessor()
	{
		super();
	}

	/**
	 * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig)
	 */
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
	}

	/**
	 * retourne en fonction de l'action (donné sous forme de chaine de caracteres
	 * le type d'action
	 */
	int getActionType(String sAction)
	{	
		// A null or unknown action yields ACTIONS_TYPES.length (6), which falls to the default
		// case.
		int iActionType = 0;
				
		//on recherche sur le tableau
		// si il n'y a aucune correspondance on aura la taille du tableau comme resultat
		for(iActionType = 0;iActionType < ACTIONS_TYPES.length && !ACTIONS_TYPES[iActionType].equals(sAction);iActionType++)	;
			
	
		return iActionType;
	}

	/**
	 * Ensures the aggregation has a CSS resource, creating one from the default file when its css
	 * id is 0. The parsed TCSS is put in the session. Returns the resource id, or -1 after
	 * removing "TCSS" from the session. Assigning oTCSS here does not reach the caller.
	 */
	public static long initCSS(long lcaid,TCSS oTCSS,HttpSession session)
	{
		ContentManagerHome oContentManagerHome = null;
		long lresourceid = -1;
		
		// These fixed values are used when the session has no login wrapper.
		long lDomainId = DUR_DOMAIN_ID;
		long lCreatedBy = DUR_CREATED_BY;
		

		if(session != null)
		{
			/*
			 * Cast the Login Wrapper.
			 */
			LoginWrapper oLoginBean = null;
			Object _Obj = session.getAttribute("loginBean");
			oLoginBean = (LoginWrapper) ReflectUtils.invokeMethod(_Obj,"getWrapper");
			if ( oLoginBean != null)
			{
				lDomainId = oLoginBean.getDomainId();
				lCreatedBy = oLoginBean.getUserId();
			}
			else
			{
				m_oLogger.error("Session Object '" + "loginBean" + "' not found");
				m_oLogger.error("ATTENTION param en dur : DomainId=" + lDomainId + " et CreatedBy="+ lCreatedBy);
			}
		}
		try
		{
			oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",ContentManagerHome.class);

			
			//appel du getCA
			ContentAggregationsObject oCAO = oContentManagerHome.create().getCA(lcaid);
			
			//on récupére le cssid
			lresourceid = oCAO.getCssId();
			
			
			//si c'est = à 0 alors on lui associe une resources en ecrivant le css contenu dans le fichier par defaut
			//on met le css id à jour
			if(lresourceid == 0)
			{
				//création de la resource
				ResourcesObject oResourcesObject = new ResourcesObject();
				//filename 
				oResourcesObject.filename = "course.css";
				//creationdate 
				oResourcesObject.datecreated = new Date();
				//modifiedby 
				oResourcesObject.modifiedby = lCreatedBy;
				//createdby 
				oResourcesObject.createdby = lCreatedBy;
				//domainid 
				oResourcesObject.domainid = lDomainId;
					
				oResourcesObject = oContentManagerHome.create().createResources(oResourcesObject);
				
				//du coup on recupére l identifiant de l'objet créé
				lresourceid = oResourcesObject.id;
				
				
				//récupérer le css par défaut à partir d'un repertoire
				if(null == DEFAULT_CSS_PATH)
				{
					DEFAULT_CSS_PATH = new StringBuffer().append(ContextManager.getStringValue("WEB_APP_PATH")).append(ContextManager.getStringValue("DEFAULT_CSS")).toString();
				}
				// The file text is encoded with the platform default charset.
				byte[] data = FileUtils.readFully(DEFAULT_CSS_PATH).getBytes();
				m_oResourceManager.updateResource(data,lresourceid);
				
				//on met à jour
				oCAO.setCssId(lresourceid);
				//on propage la mise à jour	
				oContentManagerHome.create().updateCA(oCAO);
				
			}
			
			//on ouvre le stream à partir de l'id 
			InputStream in = m_oResourceManager.getResourceAsStream(lresourceid);
			
			//on instancie un tcss à partir du flux du stream
			oTCSS = new TCSS(in);
				
			//puis on le met dans la session utilisateur
			session.setAttribute("TCSS",oTCSS);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			m_oLogger.error("initCSS failed for caid=" + lcaid + " : " + ex);
			if(session != null)
			{
				session.removeAttribute("TCSS");
			}
			lresourceid = -1;
		}
		return lresourceid;
	}

	/**
	 * @see javax.servlet.Servlet#service(ServletRequest, ServletResponse)
	 */
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException
	{
		
		long lresourceid = -1;
		
		long iResult = -1;
		
		String sRedirectedUrl = req.getParameter("redirect_url");
		
		//l'objet tCSS est placé en session par initCSS
		//et récupéré ensuite depuis la session
		TCSS oTCSS = null;	
 		
		int iActionType = getActionType(req.getParameter("action"));
		
		// A missing or non-numeric caid throws out of service.
		long lcaid = Long.parseLong(req.getParameter("caid"));
 		
		HttpSession session = ((HttpServletRequest)req).getSession();
 		
 		
		lresourceid = initCSS(lcaid,oTCSS,session);
			
		// The TCSS is read back from the session, since initCSS cannot return it through its
		// parameter.
		oTCSS = (TCSS) session.getAttribute("TCSS");

		if (lresourceid == -1 || oTCSS == null)
		{
			res.getOutputStream().println("update failed");
			return;
		}

		// Display writes XML and returns. Only the update action sets iResult; the other actions
		// keep -1 and answer "update failed".
		switch (iActionType)
		{

			case ACTION_DISPLAY :

				handle_display(req, res,oTCSS);
				return;
			case ACTION_UPDATE_ATTRIBUTE :

				iResult = handle_update_attribute(lresourceid,req, res,oTCSS);

				break;

			case ACTION_ADD_ATTRIBUTE :

				break;

			case ACTION_DELETE_ATTRIBUTE :

				break;

			case ACTION_ADD_SECTION :

				break;

			case ACTION_DELETE_SECTION :

				break;

			default :
				break;

		}

		if (iResult == -1)
		{

			res.getOutputStream().println("update failed");
		}
		else
		{
			// Redirects only to a local target. Otherwise it answers with plain text.
			if (sRedirectedUrl != null && isLocalRedirect(sRedirectedUrl, (HttpServletRequest) req))
			{

				((HttpServletResponse) res).sendRedirect(sRedirectedUrl);
			}
			else
			{

				res.setContentType("text/html");
				res.getOutputStream().println("update ok");
			}

		}

	}

	/**
	 * Renvoie le css au format XML.
	 */
	void handle_display(ServletRequest req, ServletResponse resp,TCSS oTCSS) throws IOException
	{	
		

		resp.setContentType("text/xml");
		ServletOutputStream out = resp.getOutputStream();

		out.println(oTCSS.toXml());

		out.flush();
		out.close();
	}

	/**
	 * Met à jour les attributs du css à partir des paramètres de la requête
	 * puis enregistre le css dans la ressource.
	 */
	long  handle_update_attribute(long lresourceid,ServletRequest req, ServletResponse resp,TCSS oTCSS) throws IOException
	{


		Iterator iter = req.getParameterMap().keySet().iterator();

		while (iter.hasNext())
		{

			String sKey = (String) iter.next();
			
			//on decompose le nom du type section$attribut
			
			String[] secAttr = decodeSectionAttrName(sKey);
			
			//on remplit le tableau de section correspondante
			
			String sSectionName = secAttr[0];
			
			String sAttrName = secAttr[1];					
			
			//les parametres sans dollar (action, caid...) ne sont pas des attributs
			if (sAttrName == null)
			{
				continue;
			}
			
			String sAttrValue = req.getParameter(sKey); 
						
			oTCSS.setSectionAttributeValue(sSectionName, sAttrName,sAttrValue,true);
			
		}
		
		byte[] byteresult = oTCSS.getCSSAsStream();
		
		//on supprime la valeur tCSS
		((HttpServletRequest)req).getSession().removeAttribute("TCSS");
		
		return m_oResourceManager.updateResource(byteresult, lresourceid);
	}

	/**
	 * indique si l'url de redirection reste sur le serveur courant
	 */
	private static boolean isLocalRedirect(String sUrl, HttpServletRequest req)
	{
		try
		{
			URI oUri = new URI(sUrl);
			if (oUri.getScheme() == null && oUri.getRawAuthority() == null)
			{
				return !sUrl.startsWith("//");
			}
			String sScheme = oUri.getScheme();
			return ("http".equalsIgnoreCase(sScheme) || "https".equalsIgnoreCase(sScheme))
				&& oUri.getHost() != null
				&& oUri.getHost().equalsIgnoreCase(req.getServerName());
		}
		catch (URISyntaxException ex)
		{
			return false;
		}
	}

	/**
	 * permet de décomposer d'apres le dollar pour remplir l'objet tCSS dans le handleUpdateattibute
	 */
	private String[] decodeSectionAttrName(String skey)
	{
		StringTokenizer oStringTokenizer = new StringTokenizer(skey, "$");
		
		String[] secattr = new String[2];
		
		int i = 0;

		while (oStringTokenizer.hasMoreTokens())
		{

			secattr[i] = oStringTokenizer.nextToken();

			i++;
		}

		return secattr;

	}

}
