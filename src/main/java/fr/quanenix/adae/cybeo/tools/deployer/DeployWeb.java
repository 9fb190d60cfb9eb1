/*
 * Deploys one web application domain into a Tomcat or Resin installation and manages it through
 * the server's configuration and, for Tomcat, its manager HTTP interface. The constructor creates
 * webapps/<domain>. copyContext fills that folder from the model, modifyContext rewrites
 * placeholder tokens in the copied configuration and chat scripts, and modifyServerXml adds a
 * context entry built from META-INF/context.xml (written by createContext) to server.xml or
 * resin.conf. createDomain runs those three steps in that order, because each step edits files the
 * previous one produced. start, stopDomain and deleteDomain use WebContext URLs and the config
 * files to start, stop and remove the domain, and sendToChain passes a message on to the next
 * DeployChain after a successful execute.
 */
package fr.quanenix.adae.cybeo.tools.deployer;

import fr.quanenix.adae.cybeo.utils.FileUtils;
import fr.quanenix.adae.cybeo.utils.NetUtil;
import fr.quanenix.adae.cybeo.utils.StringUtil;
import fr.quanenix.adae.cybeo.utils.XmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DeployWeb extends DeployDomainAbs {
	/**
	 * Source folder that copyContext copies into m_oDomainDest; taken from DeployData.m_oWarModel.
	 */
	File m_oWebContextModel = null;
	/**
	 * Set to <webServerHome>/webapps/<domain>; it is the copy target and the parent of
	 * META-INF/context.xml used by createContext and modifyServerXml.
	 */
	File m_oDomainDest = null;
	File m_oWebServerHome = null;
	File m_oRepository = null;
	File m_oJossPath = null;
	DeployData m_oDeployData = null;
	String m_sDomaineName = null;
	/**
	 * Set by createContext so that modifyServerXml generates context.xml only when no earlier call
	 * in this instance has done so.
	 */
	boolean isContextCreated = false;
	String msAction = null;
	
	/**
	 * Next link used by sendToChain; null ends the chain.
	 */
	private DeployChain nextChain;

	/**
	 * Template texts filled once by the static initializer; createContext writes the matching one
	 * to context.xml when that file is missing.
	 */
	static String m_sContext_template_tomcat = null;
	static String m_sContext_template_resin = null;
	static final String CONTEXT_TEMPLATE_TOMCAT = "context.xml";
	static final String CONTEXT_TEMPLATE_RESIN = "context-resin.xml";

	static {
		// Runs once when the class loads, so both templates are set before any instance reaches
		// createContext.
		loadContextTemplate();
	}
	
	/**
	 * Both templates are read through readStream from paths under this class's package, one for
	 * each supported server type.
	 */
	static void loadContextTemplate() {

		m_sContext_template_tomcat = readStream(
			"fr/quanenix/adae/cybeo/tools/deployer/" + CONTEXT_TEMPLATE_TOMCAT);
		m_sContext_template_resin = readStream(
			"fr/quanenix/adae/cybeo/tools/deployer/" + CONTEXT_TEMPLATE_RESIN);
	}

	public String getAction() {
		return msAction;
	}

	/**
	 * Manual run that builds a Tomcat-on-Windows DeployData and calls the same three steps, in the
	 * same order, as createDomain.
	 */
	public static void main(String[] args) throws Exception {

		DeployData oDeployData = new DeployData();
		oDeployData.m_oDataSource.m_sDriverName = "org.postgresql.Driver";
		oDeployData.m_oDataSource.m_sPword = "CHANGE_ME";
		oDeployData.m_oDataSource.m_sUname = "deploy_user";
		oDeployData.m_oDataSource.m_sURL = "jdbc:postgresql://192.168.0.125:5432/democybeo2_29102003";
		oDeployData.m_oPorts.chat = 1232;
		oDeployData.m_oPorts.jndi = 1099;
		oDeployData.m_oPorts.web = 9999;
		oDeployData.m_sPlatformType = "windows";
		oDeployData.m_sWebServerType = "tomcat4";
		oDeployData.m_oJBossPath = new File("D:/jboss-3.0.8");
		oDeployData.m_oWarModel = new File("D:/tomcat-4.1.31/temp/webapp.war");
		oDeployData.m_oRepository =
			new File(
				"D:/jboss-3.0/docs/examples/binding-service/sample-bindings.xml");
		oDeployData.m_oWebServerHome = new File("D:/tomcat-4.1.31");
		// The millisecond timestamp gives each run a new domain, for example test1700000000000, so
		// an existing webapps folder is never reused.
		oDeployData.m_sDomainName = "test" + (new Date()).getTime();
		oDeployData.m_sDomainCopy = oDeployData.m_sDomainName + "_copy";
		oDeployData.m_sHostName = "localhost";

		DeployWeb oDeployWeb = new DeployWeb(oDeployData);

		oDeployWeb.copyContext();
		oDeployWeb.modifyContext();
		oDeployWeb.modifyServerXml();

	}

	public Map getConfiguredDomains() {
		return null;
	}

	public String getDomain() {
		return m_sDomaineName;
	}

	/**
	 * Constructor for the DeployWeb object; creates the domain folder under webapps.
	 */
	public DeployWeb(DeployData _DeployData) {

		m_oDeployData = _DeployData;

		m_oWebServerHome = _DeployData.m_oWebServerHome;

		m_oWebContextModel = _DeployData.m_oWarModel;
		m_sDomaineName = _DeployData.m_sDomainName;

		// File.mkdir creates only the last folder; it returns false, and the result is ignored, if
		// the folder exists or webapps is missing.
		m_oDomainDest = new File(m_oWebServerHome, "webapps/" + m_sDomaineName);
		m_oDomainDest.mkdir();

	}

	/**
	 *  Copies the web context model into the domain folder.
	 *
	 * @return    true if the copy was attempted
	 */
	public boolean copyContext() {
		// With a null model or destination nothing is copied and false is returned.
		if ((m_oWebContextModel != null) && (m_oDomainDest != null)) {
			FileUtils oFileUtils = new FileUtils();
			oFileUtils.copyDirectory(m_oWebContextModel, m_oDomainDest);
			return true;
		}
		return false;

	}

	/**
	 *  pass file name <br>
	 *  pass old value <br>
	 *  pass new value
	 *
	 * @param  src     file to modify
	 * @param  oldval  value to replace
	 * @param  newval  replacement value
	 */
	private void replace(File src, String oldval, String newval) {

		// Any exception from StringUtil.replace is caught here, so one missing or unreadable file
		// does not stop the caller's remaining replacements.
		StringUtil oStringUtil = new StringUtil();
		try {
			oStringUtil.replace(oldval, newval, src);
		}
		catch (Exception ex) {
			setErrors(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 *  Replaces the installation placeholders in the copied web application files.
	 *
	 * @return    always false
	 */
	public boolean modifyContext() {
		boolean isSuccess = false;

		// File(parent, child) resolves a child with a leading slash under the parent, so these
		// paths all lie inside the same webapps/<domain> folder as m_oDomainDest.
		File jive_properties =
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/WEB-INF/classes/jive.properties");

		File web_xml =
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/WEB-INF/web.xml");

		File watcher_xml =
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/WEB-INF/watcher.xml");

		File jndi_properties =
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/WEB-INF/classes/jndi.properties");

		File log4j_properties =
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/WEB-INF/classes/log4j.properties");

		File log4j_xml =
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/WEB-INF/log4j.xml");

		// The web application path inserted is the normalized form of <home>/webapps/<domain>.
		replace(
			web_xml,
			"***CYBEO*USER_WEB_APP_PATH***",
			FileUtils.getNormalize(
				new File(new File(m_oWebServerHome, "/webapps/"), getDomain())));

		// The separator is put before the absolute path, so a Windows home of D:\tomcat-4.1.31 is
		// written as \D:\tomcat-4.1.31.
		replace(
			web_xml,
			"***CYBEO*USER_INSTALL_DIR_TOMCAT***",
			File.separator + m_oWebServerHome.getAbsolutePath());
		replace(
			web_xml,
			"***CYBEO*USER_INPUT_PORT_CHAT*5555***",
			String.valueOf(m_oDeployData.m_oPorts.chat));

		// Modify Database Name
		replace(web_xml, "DSMsql", m_sDomaineName);

		// m_sDomainCopy in the shared DeployData is overwritten with the normalized
		// <home>/webapps/<domain>_copy path, so later readers see this path rather than the bare
		// name main set.
		m_oDeployData.m_sDomainCopy =
			FileUtils.getNormalize(
				new File(new File(m_oWebServerHome, "/webapps/"), getDomain() + "_copy"));
		replace(
			watcher_xml,
			"***CYBEO*USER_COPY_DOMAIN_DIR*cybeocopy***",
			m_oDeployData.m_sDomainCopy);

		// Modify NAME OF DATABASE
		replace(
			jive_properties,
			"***CYBEO*USER_INSTALL_DIR_TOMCAT***",
			FileUtils.getNormalize(m_oWebServerHome));
		// Both the old datasource token and the domain placeholder become the domain name, keeping
		// the database name equal to the domain.
		replace(jive_properties, "DSMsql", getDomain());
		replace(jive_properties, "***CYBEO*DOMAIN_NAME*cybeo***", getDomain()); // name of database

		replace(
			jndi_properties,
			"***CYBEO*USER_INPUT_JNDI_PORT*1099***",
			String.valueOf(m_oDeployData.m_oPorts.jndi));

		replace(
			log4j_properties,
			"***CYBEO*USER_INSTALL_DIR_TOMCAT***",
			FileUtils.getNormalize(m_oWebServerHome));

		// Unlike log4j.properties, log4j.xml receives the home path with a trailing separator.
		replace(
			log4j_xml,
			"***CYBEO*USER_INSTALL_DIR_TOMCAT***",
			FileUtils.getNormalize(m_oWebServerHome) + File.separator);
		replace(
			log4j_xml,
			"***CYBEO*DOMAIN_NAME*cybeo***",
			getDomain()); // name of domain equivalent to Database Name

		// Start chat
		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/startchat.bat"),
			"***CYBEO*USER_INPUT_PORT_CHAT*5555***",
			String.valueOf(m_oDeployData.m_oPorts.chat));
		// Each replace call reads and rewrites the script once for each placeholder, so
		// startchat.bat ends up with the chat port, web port and domain name.
		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/startchat.bat"),
			"***CYBEO*USER_INPUT_PORT_TOMCAT*8080***",
			String.valueOf(m_oDeployData.m_oPorts.web));
		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/startchat.bat"),
			"***CYBEO*DOMAIN_NAME*cybeo***",
			m_sDomaineName);

		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/startchat.sh"),
			"***CYBEO*USER_INPUT_PORT_CHAT*5555***",
			String.valueOf(m_oDeployData.m_oPorts.chat));
		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/startchat.sh"),
			"***CYBEO*USER_INPUT_PORT_TOMCAT*8080***",
			String.valueOf(m_oDeployData.m_oPorts.web));
		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/startchat.sh"),
			"***CYBEO*DOMAIN_NAME*cybeo***",
			m_sDomaineName);

		// stop chat

		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/stopchat.bat"),
			"***CYBEO*USER_INPUT_PORT_CHAT*5555***",
			String.valueOf(m_oDeployData.m_oPorts.chat));
		replace(
			new File(
				m_oWebServerHome,
				"/webapps/" + m_sDomaineName + "/stopchat.sh"),
			"***CYBEO*USER_INPUT_PORT_CHAT*5555***",
			String.valueOf(m_oDeployData.m_oPorts.chat));

		return isSuccess;

	}

	public File getDomainDest() {
		return m_oDomainDest;
	}

	public File getWebContextModel() {
		return m_oWebContextModel;
	}

	public void setDomainDest(File m_oDomainDest) {
		this.m_oDomainDest = m_oDomainDest;
	}

	public void setWebContextModel(File m_oWebContextModel) {
		this.m_oWebContextModel = m_oWebContextModel;
	}

	/**
	 * Asks the Tomcat manager for its context list and decides from the text. For domain demo, a
	 * list containing demo:stopped leads to a start request, demo:running leads to no request, and
	 * no match leads to createContext and a request to its install URL.
	 */
	public boolean start() throws Exception {
		boolean isSuccess = true;
		WebContext oWebContext = new WebContext(m_oDeployData.m_oPorts.web);

		// get the contexts and do not reinstall if already exists
		URL _url_list = oWebContext.getListURL();
		String sContentList =
			NetUtil.getURL(
				_url_list,
				m_oDeployData.m_oWeb.uname,
				m_oDeployData.m_oWeb.pword);
		// stopped then start
		URL _url = null;
		// Matching uses indexOf on the whole list text, with the domain name followed directly by
		// the state word.
		if (sContentList.indexOf(m_oDeployData.m_sDomainName + ":stopped")
			> -1) {
			_url = oWebContext.getStartURL(getDomain());
		} else if (
			sContentList.indexOf(m_oDeployData.m_sDomainName + ":running") > -1) {
			// do nothing
			_url = null;
		} else {
			// install
			_url = createContext();
		}
		// Only one manager request is made, using the web credentials from DeployData; on Resin
		// createContext returns null, so nothing is sent.
		if (null != _url) {
			NetUtil.getURL(
				_url,
				m_oDeployData.m_oWeb.uname,
				m_oDeployData.m_oWeb.pword);
		}
		return isSuccess;
	}

	/**
	 * Appends the context definition to the web server configuration file.
	 */
	public void modifyServerXml() throws Exception {

		// The Tomcat branch edits server.xml and the Resin branch edits resin.conf; for any other
		// server type the method does nothing.
		File serverXml = null;
		XmlUtils xmlutils = new XmlUtils(); 
		if (m_oDeployData.isWebserverTomcat()) {
			
			// Only the file creation matters here; the install URL that createContext returns is
			// not used.
			if( !isContextCreated ) {
				createContext();
			}
			
			serverXml = new File(m_oWebServerHome, "/conf/server.xml");
			Document doc = xmlutils.getDocumentFromFile( serverXml );
			
			// Get the text from context.xml
			File context_xml = new File(m_oDomainDest, "/META-INF/context.xml");
			// Carriage returns become spaces so Windows line endings in context.xml do not end up
			// inside the rewritten server.xml.
			String text = FileUtils.readFully(context_xml).replace('\r',' ');
	
			NodeList hostList = doc.getElementsByTagName("Host");
			// The serializer escapes text, so a placeholder is serialized and then replaced by the
			// context markup as the context file gives it; removal below finds that Context element.
			Text textNode = doc.createTextNode("***CONTEXT***");
			// Only the first Host element receives the context; if there is none, item(0) is null
			// and appendChild throws.
			hostList.item(0).appendChild(textNode);
	
			// setDocType is static, so the empty doctype also applies to every later XmlUtils
			// write.
			XmlUtils.setDocType("");
	
			try {
				StringWriter oXml = new StringWriter();
				XmlUtils.writeXMLOutput(doc, oXml, true);
				// server.xml is opened for writing, which truncates it, only after the document
				// has been fully serialized into the StringWriter.
				Writer oFileWriter = new OutputStreamWriter(new FileOutputStream(serverXml), "UTF-8");
				oFileWriter.write(oXml.toString().replace("***CONTEXT***", text.trim()));
				oFileWriter.flush();
				oFileWriter.close();
			}
			catch (IOException ex) {
				setErrors(ex.getMessage());
				// The message is passed to setErrors, and a new Exception is thrown around the
				// IOException's cause.
				throw new Exception(ex.getCause());
			}
		}
		else if( m_oDeployData.isWebserverResin() ) {
			if( !isContextCreated ) {
				createContext();
			}
			// For Resin the context file is parsed as XML and inserted as a node, so no text
			// placeholder is needed.
			serverXml = new File(m_oWebServerHome, "/conf/resin.conf");
			
			Document doc = xmlutils.getDocumentFromFile( serverXml );
			
			// Get the text from context.xml
			File context_xml = new File(m_oDomainDest, "/META-INF/context.xml");
			String text = FileUtils.readFully(context_xml).replace('\r',' ');
	
			NodeList hostList = doc.getElementsByTagName("host");
			// importNode with deep=true copies the element into this document; appending a node
			// owned by another Document would raise a DOM wrong-document error.
			Node contextNode = doc.importNode(xmlutils.getDocumentFromFile(context_xml).getDocumentElement(), true);
			// Only the first lowercase host element receives the web-app entry.
			hostList.item(0).appendChild(contextNode);
	
			XmlUtils.setDocType("");
	
			try {
				// Unlike the Tomcat branch, the file is opened before serialization, so a failure
				// while writing can leave resin.conf truncated.
				Writer oFileWriter = new OutputStreamWriter(new FileOutputStream(serverXml), "UTF-8");
				XmlUtils.writeXMLOutput(doc, oFileWriter, true);
				oFileWriter.flush();
				oFileWriter.close();
			}
			catch (IOException ex) {
				setErrors(ex.getMessage());
				throw new Exception(ex.getCause());
			}
		}


	}


	/**
	 *  Writes META-INF/context.xml from the template if missing.
	 *
	 * @return    the Tomcat manager install URL, or null for Resin
	 */
	private URL createContext() throws Exception {

		// For Tomcat this returns the manager install URL; for Resin or any other type it returns
		// null. An existing context.xml is left as it is, so earlier edits and values survive
		// repeated runs.
		URL url = null;

		new FileUtils();
		File context_xml =
			new File(m_oDomainDest, "META-INF/context.xml");
			
		if (m_oDeployData.isWebserverTomcat()) {
			
			// The template is written and its placeholders replaced only when the file does not
			// exist yet.
			if (!context_xml.exists()) 
			{
				FileUtils.copyText2File(context_xml, m_sContext_template_tomcat);

				// For domain demo this gives path /demo and, below, resource jdbc/demo.
				replace(
					context_xml,
					"***CONTEXT_PATH***",
					"/" + m_sDomaineName);
				replace(
					context_xml,
					"***DOC_BASE***",
					m_oDomainDest.getAbsolutePath());
				replace(
					context_xml,
					"***RESOURCE_NAME***",
					"jdbc/" + m_sDomaineName );
				replace(
					context_xml,
					"***USERNAME***",
					m_oDeployData.m_oDataSource.m_sUname);
				replace(
					context_xml,
					"***PASSWORD***",
					m_oDeployData.m_oDataSource.m_sPword );
				replace(
					context_xml,
					"***DRIVER***",
					m_oDeployData.m_oDataSource.m_sDriverName);
				replace(
					context_xml,
					"***URL***",
					m_oDeployData.m_oDataSource.m_sURL);
			}
			
			WebContext oWebContext = new WebContext(m_oDeployData.m_oPorts.web);
			// File.toURL yields a file: URL, for example
			// file:/D:/tomcat-4.1.31/webapps/demo/META-INF/context.xml, which is appended
			// unencoded after config=.
			url = oWebContext.getInstallURL(context_xml.toURL().toString());
			
		}
		else if( m_oDeployData.isWebserverResin() ) {
			// The Resin template receives the same values except the document base.
			if (!context_xml.exists()) 
			{
				FileUtils.copyText2File(context_xml, m_sContext_template_resin);

				replace(
					context_xml,
					"***CONTEXT_PATH***",
					"/" + m_sDomaineName);
					
				replace(
					context_xml,
					"***RESOURCE_NAME***",
					"jdbc/" + m_sDomaineName );
				replace(
					context_xml,
					"***USERNAME***",
					m_oDeployData.m_oDataSource.m_sUname);
				replace(
					context_xml,
					"***PASSWORD***",
					m_oDeployData.m_oDataSource.m_sPword );
				replace(
					context_xml,
					"***DRIVER***",
					m_oDeployData.m_oDataSource.m_sDriverName);
				replace(
					context_xml,
					"***URL***",
					m_oDeployData.m_oDataSource.m_sURL);
			}
		}
		// The flag is set on every path that returns normally, including when neither server type
		// matches.
		isContextCreated = true;
		return url;
	}

	/**
	 * Works on the domain set at construction; returns true only if all three steps finish without
	 * an exception, whatever modifyContext returns.
	 */
	public boolean createDomain(String sDomain) {
		boolean isSuccess = false;
		try {
			// this function has to catch exceptions
			this.copyContext(); 
			this.modifyContext();
			this.modifyServerXml();
			isSuccess = true;
		}
		catch (Exception ex) {
			setErrors(ex.getMessage());
			isSuccess = false;
		}
		return isSuccess;
	}

	public boolean deleteDomain(String sDomain) {
		
		// stopDomain returns true in every case, so both removal steps always run.
		boolean isSuccess = this.stopDomain(sDomain);
		
		if( isSuccess ) {
			isSuccess = deleteDomainInServerXML( sDomain ); 
			// The returned value comes from the WEB-INF rename alone, replacing the result of the
			// configuration removal.
			isSuccess = deleteWEB_INF( sDomain );
		}
		return isSuccess;
	}
	
	/** 
	 * Renames the domain's WEB-INF folder to ~web-inf.
	 *
	 * @param sDomain
	 * @return true if the rename succeeded
	 */
	boolean deleteWEB_INF( String sDomain ) {
		boolean isSuccess = false; 
		
		// The folder is built from getDomain(), the domain given to the constructor.
		File domainPath = new File( m_oDeployData.getWebServerHome(), "webapps/" + getDomain() );
		File webInfFolder = new File( domainPath , "WEB-INF" );
		// Falls back to a lowercase web-inf folder; if neither exists, renameTo fails and false is
		// returned.
		if( !webInfFolder.exists() ) {
			webInfFolder = new File( domainPath , "web-inf" );  
		}
		// The folder is renamed to ~web-inf beside it rather than deleted.
		isSuccess = webInfFolder.renameTo( new File( webInfFolder.getParentFile() , "~web-inf" ) );
		return isSuccess;
	}
	
	/** 
	 * Removes the domain's context entry from the web server configuration file.
	 *
	 * @param sDomain
	 * @return true if a matching entry was removed
	 */
	boolean deleteDomainInServerXML( String sDomain ) {
		// Removes the first Context in server.xml (or web-app in resin.conf) whose path (or id)
		// equals "/" plus sDomain; for demo that is /demo. Any exception is swallowed and leaves
		// the result false.
		boolean isSuccess = false; 
		File serverXML = null;
		XmlUtils xmlutils = new XmlUtils(); 
		
		if (m_oDeployData.isWebserverTomcat()) {
			serverXML = new File(m_oDeployData.getWebServerHome(), "/conf/server.xml");
			
			try {
			Document doc = xmlutils.getDocumentFromFile( serverXML );
			NodeList contextList = doc.getElementsByTagName("Context");
			
			int iSize = contextList.getLength();
			if( contextList!=null && iSize>0) {
				for(int i=0;i<iSize;i++ ) {
					Node aContext = contextList.item(i); 
					String sPath = getStringAttributeNodeValue(aContext, "path");
					if( sPath.equals( "/" + sDomain ) ){
						aContext.getParentNode().removeChild( aContext ) ;
						isSuccess = true;
						break;
					}
				}
				
				// The file is rewritten whenever at least one Context exists, even if none
				// matched.
				XmlUtils.setDocType("");
				try {
					Writer oFileWriter = new OutputStreamWriter(new FileOutputStream(serverXML), "UTF-8");
					XmlUtils.writeXMLOutput(doc, oFileWriter, true);
					oFileWriter.flush();
					oFileWriter.close();
				}
				catch (IOException ex) {
					setErrors(ex.getMessage());
					throw new Exception(ex.getCause());
				}
			}
			} catch (Exception e) {
			}
		}
		else if( m_oDeployData.isWebserverResin() ) 
		{
			// resin.conf has some other format
			serverXML = new File( m_oDeployData.getWebServerHome(), "/conf/resin.conf");
			try {
				Document doc = xmlutils.getDocumentFromFile( serverXML );
				// resin.conf entries are web-app elements identified by their id attribute instead
				// of a path.
				NodeList contextList = doc.getElementsByTagName("web-app");
	
				int iSize = contextList.getLength();
				
				if( contextList!=null && iSize>0) {
					for(int i=0;i<iSize;i++ ) {
						Node aContext = contextList.item(i); 
						String sPath = getStringAttributeNodeValue(aContext, "id");
						if( sPath.equals( "/" + sDomain ) ){
							aContext.getParentNode().removeChild( aContext ) ;
							isSuccess = true;
							break;
						}
					}
					
					// As in the Tomcat branch, resin.conf is rewritten even when no entry matched.
					XmlUtils.setDocType("");
					try {
						Writer oFileWriter = new OutputStreamWriter(new FileOutputStream(serverXML), "UTF-8");
						XmlUtils.writeXMLOutput(doc, oFileWriter, true);
						oFileWriter.flush();
						oFileWriter.close();
					}
					catch (IOException ex) {
						setErrors(ex.getMessage());
						throw new Exception(ex.getCause());
					}
				}
			} catch (Exception e) {
				
			}
		}
		
		return isSuccess;
	}


	/**
	 * Only Tomcat is started through the manager; any other server type counts as started without
	 * a request. Exceptions give false after setErrors and printing.
	 */
	public boolean startDomain(String sDomain) {
		boolean isSuccess = false;

		try {
			if (m_oDeployData.isWebserverTomcat()) {
				isSuccess = start();
			} else // Resin
				isSuccess = true;
		}
		catch (Exception ex) {
			setErrors(ex.getMessage());
			System.err.println( "StartDomain::" + ex.getMessage() );
			ex.printStackTrace();
		}
		return isSuccess;
	}

	public boolean stopDomain(String sDomain) {
		
		if( m_oDeployData.isWebserverTomcat() ) 
		{
			WebContext oWebContext = new WebContext(m_oDeployData.m_oPorts.web);
			try {
				URL _url = oWebContext.getStopURL(m_oDeployData.m_sDomainName);
				NetUtil.getURL(
					_url,
					m_oDeployData.m_oWeb.uname,
					m_oDeployData.m_oWeb.pword);
			}
			catch (Exception ex) {
				setErrors(ex.getMessage());
			}
		}
		return true;
	}

	public void addChain(DeployChain c) {
		this.nextChain = c;
	}

	/**
	 * The message reaches the next link only when this link's execute returns true.
	 */
	public void sendToChain(String mesg) {
		boolean isSuccess = false;
		isSuccess = execute(mesg);
		if (isSuccess && nextChain != null)
			nextChain.sendToChain(mesg);
	}

	public DeployChain getChain() {
		return this.nextChain;
	}

	public boolean populateDomain() {
		return false;
	}

	/* Builds the Tomcat manager URLs */
	class WebContext {
	
		/**
		 * Manager port from DeployData.m_oPorts.web; host and protocol are fixed by the instance
		 * initializer.
		 */
		int port;
	
		String host;
	
		String protocol;
	
		static final String fileInstall = "/manager/install?config=";
	
		/**
		 * Ends with path=/ so that appending the domain name gives the context path.
		 */
		static final String fileStop = "/manager/stop?path=/";
	
		static final String fileList = "/manager/list";
	
		static final String fileStart = "/manager/start?path=/";
	
		// default host and protocol
		{
			// The instance initializer runs before the constructor body, so every WebContext
			// targets http on localhost.
			host = "localhost";
			protocol = "http";
		}
	
		WebContext(int port) {
			this.port = port;
		}
	
		/**
		 * URL(protocol, host, port, file) encodes nothing, so the domain name goes into the query
		 * as given.
		 */
		URL getStopURL(String sDomainName) throws Exception {
			String file_query = fileStop + sDomainName;
			return new URL(protocol, host, port, file_query);
		}
	
		URL getStartURL(String sDomainName) throws Exception {
			String file_query = fileStart + sDomainName;
			return new URL(protocol, host, port, file_query);
		}
	
		URL getListURL() throws Exception {
			String file_query = fileList;
			return new URL(protocol, host, port, file_query);
		}
	
		/**
		 *  Gets the installURL attribute of the WebContext object
		 *
		 * @param  queryString  location of the context configuration
		 * @return              The installURL value
		 */
		URL getInstallURL( String queryString) throws Exception {
			// The config location is appended raw after config=, giving the manager the context
			// file to install.
			String file_query = fileInstall + queryString;
			return new URL(protocol, host, port, file_query);
		}
	}

}
