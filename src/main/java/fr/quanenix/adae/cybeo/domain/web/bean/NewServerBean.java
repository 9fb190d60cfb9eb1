/*
 * Holds the fields of the new-server form, checks them, and starts the deployment of a new server.
 * Struts calls validate before the action runs. validate checks that each required field is
 * filled, that the name is a single file name, and that the chat port is free both on the host and
 * in the repository XML. doSave then merges the form values with settings from PropertyManager
 * into a DeployData. For the "create" action it passes that data through a chain that runs the
 * J2EE deployer and then the web deployer.
 */
package fr.quanenix.adae.cybeo.domain.web.bean;

import fr.quanenix.adae.cybeo.domain.utilities.PropertyManager;
import fr.quanenix.adae.cybeo.tools.deployer.DeployData;
import fr.quanenix.adae.cybeo.tools.deployer.DeployJ2EE;
import fr.quanenix.adae.cybeo.tools.deployer.DeployWeb;
import fr.quanenix.adae.cybeo.utils.NetUtil;
import fr.quanenix.adae.cybeo.utils.XmlUtils;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewServerBean extends ActionForm 
{
	private String m_sServername;
    
    private String m_sServeraction;
    
    private String m_sCancelButton;
	
	private String m_sSaveButton;

	private String m_sDrivername;
	
	private String m_sUsername;
	
	private String m_sPassword;

	private String m_sUrl;
	
	/**
	 * The chat port is kept as text and is only parsed as an int in validate and doSave.
	 */
	private String chatport;
    
	public String getName() 
    {
        return m_sServername;
    }
	
	public String getServeraction()
	{
		return m_sServeraction;
	}

    public void setName(String m_sServername) 
    {
    	this.m_sServername = m_sServername;
    }

	public void setServeraction(String pServeraction)
	{
		m_sServeraction = pServeraction;
	}
    
    /**
     * Only the server name and the action are cleared here, so the driver, credentials, URL, chat
     * port and button values keep whatever was set before.
     */
    public void reset(ActionMapping actionMapping, HttpServletRequest httpServletRequest) 
    {
    	m_sServername = null;
    	m_sServeraction = null;
    }

	/**
	 * Returns the m_sSaveButton.
	 * @return String
	 */
	public String getSaveButton() 
	{
		return m_sSaveButton;
	}

	/**
	 * Sets the m_sSaveButton.
	 * @param pButton The m_sSaveButton to set
	 */
	public void setSaveButton(String pButton) 
	{
		m_sSaveButton = pButton;
	}

	/**
	 * Returns the m_sCancelButton.
	 * @return String
	 */
	public String getCancelButton() 
	{
		return m_sCancelButton;
	}

	/**
	 * Sets the m_sCancelButton.
	 * @param pButton The m_sCancelButton to set
	 */
	public void setCancelButton(String pButton) 
	{
		m_sCancelButton = pButton;
	}
	
	/**
	 * A pressed submit button arrives as a non-empty parameter value, so a null or empty value
	 * means this button was not used.
	 */
	public boolean isCancel()
	{
		return (m_sCancelButton != null && m_sCancelButton.length() > 0);
	}
	
	public boolean isSave()
	{
		return (m_sSaveButton != null && m_sSaveButton.length() > 0);
	}

/**
 * Returns true only when the action is "create" (any case) and the deployment chain has been sent;
 * every other action, or a bad name, returns false without deploying.
 */
public boolean doSave()
{
	boolean bReturn = false;
	
	// The name is checked again here because it later becomes the domain name, so doSave stays
	// guarded even if validate was skipped.
	if (!isSingleName(m_sServername))
	{
		return(bReturn);
	}
	
	String m_sDriverName = getDrivername();
	String m_sPword = getPassword();
	String m_sUname = getUsername();
	String m_sURL = getUrl();

	String sPlatformType = PropertyManager.getProperty("PlatformType");
	String sWebServerType = PropertyManager.getProperty("WebServerType");
	File fJbossPath = new File (PropertyManager.getProperty("JbossPath"));
	File fWarModel = new File (PropertyManager.getProperty("fWardMode"));
	File fRepository = new File (PropertyManager.getProperty("Repository"));
	File fWebServerHome = new File (PropertyManager.getProperty("TomcatHome"));
	
	// Les domaines sont identiques
	String m_sDomainname = m_sServername;
	// The copy domain name is the server name plus a suffix, so "srv1" gives "srv1_copy".
	String m_sDomaincopy = m_sDomainname + "_copy";
	String m_sHostname = PropertyManager.getProperty("Hostname");

	// on crée le DeployData
	DeployData oDeployData = new DeployData();

	oDeployData.setDriverName(m_sDriverName);
	oDeployData.setPword(m_sPword);
	oDeployData.setUname(m_sUname);
	oDeployData.setUrl(m_sURL);
	// The chat port is only set when one was entered; otherwise DeployData keeps its own default.
	if (chatport != null && chatport.length() > 0){
	oDeployData.setChat(Integer.parseInt(chatport));
	}
	// The web port comes from the "web" property, not from the form, and a non-numeric value makes
	// parseInt throw out of doSave.
	oDeployData.setWeb(Integer.parseInt(PropertyManager.getProperty("web")));
	
	oDeployData.setPlatformType(sPlatformType);
	oDeployData.setWebServerType(sWebServerType);
	oDeployData.setJBossPath(fJbossPath);
	oDeployData.setWarModel(fWarModel);
	oDeployData.setRepository(fRepository);
	oDeployData.setWebServerHome(fWebServerHome);
	oDeployData.setDomainName(m_sDomainname);
	oDeployData.setDomainCopy(m_sDomaincopy);
	oDeployData.setHostName(m_sHostname);

	if(m_sServeraction.equalsIgnoreCase("create"))
	{
        DeployJ2EE oDeployJ2EE = new DeployJ2EE(oDeployData);
        DeployWeb oDeployWeb = new DeployWeb(oDeployData);

        // The web deployer is chained after the J2EE deployer, so sending to the J2EE deployer
        // also reaches the web step.
        oDeployJ2EE.addChain(oDeployWeb);

        oDeployJ2EE.sendToChain(m_sServeraction); 

		bReturn = true;
		
	}

	return(bReturn);
}

	/**
	 * When cancel was pressed, no field is checked and an empty error list is returned. Otherwise
	 * each failed field adds its own error under its own key.
	 */
	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) 
	{
		ActionErrors errors = new ActionErrors();
		
		if (!isCancel()) 
		{
			if (m_sServername == null || m_sServername.trim().length() == 0) 
			{
				errors.add("ServerName", new ActionError("errors.servername"));
			}
			else if (!isSingleName(m_sServername))
			{
				errors.add("ServerName", new ActionError("errors.servername"));
			}
				
			if (m_sServeraction == null || m_sServeraction.trim().length() == 0) 
			{
				errors.add("Serveraction", new ActionError("errors.serveraction"));
			}
			if (m_sDrivername == null || m_sDrivername.trim().length() == 0) 
			{
				errors.add("Drivername", new ActionError("errors.drivername"));
			}
			if (m_sUsername == null || m_sUsername.trim().length() == 0) 
			{
				errors.add("Username", new ActionError("errors.username"));
			}
			if (m_sPassword == null || m_sPassword.trim().length() == 0) 
			{
				errors.add("Password", new ActionError("errors.password"));
			}
			if (m_sUrl == null || m_sUrl.trim().length() == 0) 
			{
				errors.add("Url", new ActionError("errors.url"));
			}
			// A chat port of only spaces fails this check and still enters the next block, where
			// parseInt fails, so both the required-port error and the invalid-port error are
			// added.
			if (chatport == null || chatport.trim().length() == 0) 
			{
				errors.add("ChatPort", new ActionError("errors.chatportreq"));
			}
			if (chatport != null && chatport.length() > 0)
			{
				NetUtil netutil = new NetUtil();
				try {
					int ichatport = Integer.parseInt(chatport);
					// Any exception from this point on, including a non-numeric port, is caught
					// below and reported as a single "errors.chatport" error.
					if (! PropertyManager.propertyFileExists()){
						throw new Exception("Properties File does not exist");
					}
					if (netutil.isPortAvailable(ichatport) == false){ 						
						throw new Exception("Port is already in use");
					}
					
					String sRepositoryPath = PropertyManager.getProperty("Repository");
					if (null == sRepositoryPath)
					{ throw new Exception("Repository not found"); }
				
					File oRepository = new  File(sRepositoryPath);
					XmlUtils xmlutils = new XmlUtils();
					Document doc = xmlutils.getDocumentFromFile(oRepository);
					// Each "binding" element with a "port" attribute counts as a port already
					// taken. For example, chat port 8080 is rejected if any binding has
					// port="8080".
					NodeList list = doc.getElementsByTagName("binding");
					
					int i;
					for (i=0;i<list.getLength();i++){
						Node serverNode = list.item(i);
						
						if (serverNode != null
							&& serverNode.hasAttributes()
							&& serverNode.getAttributes().getNamedItem("port") != null){
							String pValue = serverNode.getAttributes().getNamedItem("port").getNodeValue();
							
							// A non-numeric port attribute in the repository also lands in the
							// catch block and is reported as a chat port error.
							int iport = Integer.parseInt(pValue);
							if (iport == ichatport) {
								throw new Exception("Port is already in use");
							}
						}
					}
				
				}catch(Exception ex){
					errors.add("ChatPort", new ActionError("errors.chatport"));
					System.err.println("Validation Error : " + ex.getMessage());
				}
			}			
		}
		
		return errors;
	}

	public String getUsername() {
		return m_sUsername;
	}

	public void setUsername(String username) {
		m_sUsername = username;
	}

	public String getUrl() {
		return m_sUrl;
	}

	public void setUrl(String url) {
		m_sUrl = url;
	}

	public String getPassword() {
		return m_sPassword;
	}
	
	public String getDrivername() {
		return m_sDrivername;
	}

	public void setPassword(String password) {
		m_sPassword = password;
	}
	
	public void setDrivername(String drivername) {
		m_sDrivername = drivername;
	}

	public String getChatport() {
		return chatport;
	}

	public void setChatport(String chatport) {
		this.chatport = chatport;
	}

	/**
	 * Accepts a name only if it has no path separators, is not "." or "..", and equals its own
	 * File.getName(). For example, "srv1" passes while "a/b", "..\\x" and null fail.
	 */
	private static boolean isSingleName(String name) {
		return name != null
			&& name.indexOf('/') < 0
			&& name.indexOf('\\') < 0
			&& !name.equals(".")
			&& !name.equals("..")
			&& name.equals(new File(name).getName());
	}


}
