package fr.quanenix.adae.cybeo.domain.servlet;

import fr.quanenix.adae.cybeo.domain.ConstantsDeployer;
import fr.quanenix.adae.cybeo.domain.utilities.PropertyManager;
import fr.quanenix.adae.cybeo.tools.deployer.DeployChat;
import fr.quanenix.adae.cybeo.tools.deployer.DeployData;
import fr.quanenix.adae.cybeo.tools.deployer.DeployJ2EE;
import fr.quanenix.adae.cybeo.tools.deployer.DeployWeb;
import fr.quanenix.adae.cybeo.utils.FileUtils;
import fr.quanenix.adae.cybeo.utils.XmlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServlet;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * StartUp configured Domain  stored in initdomains.conf file.
 */
public class StartUpDomainConfiguration 
extends HttpServlet
implements ServletContextListener
{

	// Deployer parameter. By default tomcat port is set to 8080. 
	int m_iServerPort = 8080;
	int m_iWebServerType = ConstantsDeployer.WEBSERVER_TOMCAT;
	Map mConfiguredDomains = null;
	static final String INIT_CONF = "initdomains.conf";

	public void contextInitialized(ServletContextEvent sce) {

		// Mapping uri to domain couple
		Map oDomainsRespository = null;
		// GetPath

		String sRealPath = sce.getServletContext().getRealPath("");

		// Property file already exists
		if (PropertyManager.propertyFileExists()) {
			// Read startup domains list 
			List domain = readStartUpDomainList(sRealPath+File.separator+INIT_CONF);
			// A missing or empty WebServerType keeps the Tomcat default, so the log line below may
			// print "null" as the server type.
			String sWebServerType = PropertyManager.getProperty("WebServerType");
			if (sWebServerType != null && sWebServerType.length()>0 )
				m_iWebServerType = getWebServerType(sWebServerType);

			File serverXml = null;
			switch(m_iWebServerType)
			{
			case ConstantsDeployer.WEBSERVER_TOMCAT :
				serverXml = new File(new File(PropertyManager.getProperty("TomcatHome")), "/conf/server.xml");
				// Get Tomcat port
				m_iServerPort = getWebServerPort(serverXml, ConstantsDeployer.WEBSERVER_TOMCAT);
				break;
			case ConstantsDeployer.WEBSERVER_RESIN :
				// Resin's config is also looked up under the TomcatHome property.
				serverXml = new File(new File(PropertyManager.getProperty("TomcatHome")), "/conf/resin.conf");
				// Get Resin port
				m_iServerPort = getWebServerPort(serverXml, ConstantsDeployer.WEBSERVER_RESIN);
				break;
			}

			System.err.println("Configured port " + m_iServerPort + " on "+sWebServerType );

			// With no startup domains the repository is never populated and mConfiguredDomains
			// stays null.
			if (domain.size() > 0) {
				// An empty domain name is enough here, since this instance only populates the
				// repository and starts nothing.
				DeployData oData = constructObjDeployData("");
				DeployJ2EE oDeployJ2EE = new DeployJ2EE(oData);
				// Fill the domain repository
				if (oDeployJ2EE.populateDomain()) {
					// Get mapping uri,domain couple
					oDomainsRespository = oDeployJ2EE.getDomainsRespository();
					// get configured domains list
					mConfiguredDomains = oDeployJ2EE.getConfiguredDomains();

					// Start Domains.
					startDomains(domain, oDomainsRespository);

				} else {
					System.err.println("Could not populate domain repository :="+oDeployJ2EE.getErrors());
				}
			} else {
				System.err.println("No domain to start at startup");
			}

		} else {
			System.err.println("Domain Property does not exist");
		}

	}

	public void contextDestroyed(ServletContextEvent sce) {
	}

	private List readStartUpDomainList(String sPath)
	{
		List domains = new ArrayList();

		String sDomains = FileUtils.readFully(sPath);
		// The file is split on whitespace, so names can be on one line or several, and a missing
		// or empty file gives an empty list.
		if ((sDomains != null) && (sDomains.length() > 0)) {
			StringTokenizer oDomains = new StringTokenizer(sDomains);
			while ( oDomains.hasMoreTokens() ) {
				String aDomain = oDomains.nextToken();
				domains.add(aDomain);
			}
		}
		return domains;
	}

	private void startDomains(List domains, Map availableDomains)
	{
		Iterator iter = domains.iterator();
		while (iter.hasNext()) {
			// Final because the anonymous Runnable below captures it.
			final String sDomain = (String ) iter.next();
			if (availableDomains.containsKey(sDomain)) {
				// Each domain starts on its own thread, so a slow start does not block the
				// listener or the other domains, and no order among them is kept.
				Thread startDomain = new Thread(new Runnable() { 
					public void run() { 
						startTheDomain(sDomain);
					} 
				}); 
				startDomain.start();
			} else
				System.err.println("Domain '"+sDomain+"' does not exist");
		}
	}

	private void startTheDomain(String sDomain)
	{
		// Check now if this domain has already been started !
		if ((null != mConfiguredDomains) && 
				!(mConfiguredDomains.get(sDomain).equals(new Integer(ConstantsDeployer.RUNNING)))) {

			// Proceed to such operation 
			DeployJ2EE oDeployJ2EE = contructDeployJ2EE(constructObjDeployData(sDomain));

			oDeployJ2EE.sendToChain("start");
			if (oDeployJ2EE.getErrors() != null){
				System.err.println("Deployment Errors :="+oDeployJ2EE.getErrors());
			}
		} else {
			System.err.println("The domain " + sDomain + " is still running");
		}
	}

	/**
	 * Construct DeployData object
	 * @param sDomainName		the domain name
	 * @return					a newly created DeployData object
	 */
	private DeployData constructObjDeployData(String sDomainName)
	{
		DeployData oDeployData = new DeployData();
		// Create Object and fill it with necessary data

		int chat               = Integer.parseInt(PropertyManager.getProperty("chat"));
		int jndi               = Integer.parseInt(PropertyManager.getProperty("jndi"));
		int web                = m_iServerPort;

		String sPlatformType   = PropertyManager.getProperty("PlatformType");
		File fJbossPath        = new File(PropertyManager.getProperty("JbossPath"));
		File fWarModel         = new File(PropertyManager.getProperty("fWardMode"));
		File fRepository       = new File(PropertyManager.getProperty("Repository"));
		File fWebServerHome    = new File(PropertyManager.getProperty("TomcatHome"));
		String sTcatuname      = PropertyManager.getProperty("Tcatuname");
		String sTcatpword      = PropertyManager.getProperty("Tcatpword");
		// An empty domain name gives the copy name "_copy".
		String m_sDomaincopy = sDomainName+"_copy";
		String m_sHostname     = PropertyManager.getProperty("Hostname");

		oDeployData.setChat(chat);
		oDeployData.setJndi(jndi);
		oDeployData.setWeb(web);
		oDeployData.setPlatformType(sPlatformType);
		oDeployData.setWebServerType(m_iWebServerType == ConstantsDeployer.WEBSERVER_RESIN ? "resin3" : "tomcat4");
		oDeployData.setJBossPath(fJbossPath);
		oDeployData.setWarModel(fWarModel);
		oDeployData.setRepository(fRepository);
		oDeployData.setWebServerHome(fWebServerHome);
		oDeployData.setDomainName(sDomainName);
		oDeployData.setDomainCopy(m_sDomaincopy);
		oDeployData.setHostName(m_sHostname);
		oDeployData.setWebAdminUserName(sTcatuname);
		oDeployData.setWebAdminPassword(sTcatpword);

		return oDeployData;
	}

	/**
	 * Construct DeployJ2EE main command & handler elements.
	 * @param oDeployData	the deployment data shared by all handlers
	 * @return				the head of the handler chain
	 */
	private DeployJ2EE contructDeployJ2EE(DeployData oDeployData)
	{
		// Create DeployData handler.
		DeployJ2EE oDeployJ2EE = new DeployJ2EE(oDeployData);
		// Create and concatenate Web Deployer handler.
		DeployWeb oDeployWeb = new DeployWeb(oDeployData);
		DeployChat oDeployChat = new DeployChat(oDeployData);

		// The chain runs in the order DeployJ2EE, DeployWeb, DeployChat.
		oDeployWeb.addChain(oDeployChat);
		oDeployJ2EE.addChain(oDeployWeb);

		return oDeployJ2EE;
	}

	/**
	 * Read web server configuration file and extract configured
	 * port.
	 * @param fPath the full web server config file path.
	 * @param iWebServerType the web server type. This implies how the port
	 * is configured within specific web server config.
	 * @return     the port number assessed.
	 */
	int getWebServerPort(File fPath, int iWebServerType)
	{
		String sPort = "8080";
		XmlUtils xmlutils = new XmlUtils();

		try {
			Document doc = xmlutils.getDocumentFromFile(fPath);

			if (iWebServerType == ConstantsDeployer.WEBSERVER_TOMCAT) {
				NodeList nodeList = doc.getElementsByTagName("Connector");
				for (int i=0;i<nodeList.getLength();i++) {
					String sAttributeName = getStringAttributeNodeValue(nodeList.item(i),
							"protocolHandlerClassName" );
					if ("org.apache.coyote.http11.Http11Protocol".equals(sAttributeName) ||
							sAttributeName==null) {
						sPort=getStringAttributeNodeValue(nodeList.item(i),
								"port" );
						break;
					}
				}
			} else if (iWebServerType == ConstantsDeployer.WEBSERVER_RESIN) {
				// Process resin.conf
				NodeList nodeList = doc.getElementsByTagName("http");
				for (int i=0;i<nodeList.getLength();i++) {
					String sAttributeName = getStringAttributeNodeValue(nodeList.item(i),
							"host" );
					// Only an http element whose host is exactly "*" is used.
					if ("*".equals(sAttributeName)) {
						sPort=getStringAttributeNodeValue(nodeList.item(i),
								"port" );
						break;
					}
				}
			}
		} catch(Exception ex) {
			// A read or parse failure is only logged, and the 8080 default stays in place.
			ex.printStackTrace();
		}

		// If the matched element has no port attribute, sPort is null and parseInt throws
		// NumberFormatException.
		return Integer.parseInt(sPort);
	}

	/**
	 * Helper method for retieving attribute value.
	 * @param  oNode    the node containing attributes.
	 * @param  sValue   the attribute key value.
	 * @return          the attribute value(if found).
	 */
	String getStringAttributeNodeValue(Node oNode, String sValue)
	{
		String sAttrValue = null;
		if (oNode.hasAttributes()) {
			NamedNodeMap attributes = oNode.getAttributes();
			Node anAttribute = attributes.getNamedItem(sValue);
			if (anAttribute != null)
				sAttrValue = anAttribute.getNodeValue();
		}
		return 	sAttrValue;
	}

	/**
	 * Helper method which associate an logic web server type to a given value.
	 * @param type the web server type assessed from property file
	 * @return	   the web server logic number.
	 */
	int getWebServerType(String type)
	{
		int iWebServerType = ConstantsDeployer.WEBSERVER_TOMCAT;

		if ((null!=type)&&(type.length()>0)) {
			// Names are matched ignoring case, and any other value falls back to Tomcat.
			if (type.equalsIgnoreCase("tomcat4") || type.equalsIgnoreCase("tomcat5"))
				iWebServerType=ConstantsDeployer.WEBSERVER_TOMCAT;
			else if (type.equalsIgnoreCase("resin3"))
				iWebServerType = ConstantsDeployer.WEBSERVER_RESIN;
		}

		return iWebServerType;
	}

}
