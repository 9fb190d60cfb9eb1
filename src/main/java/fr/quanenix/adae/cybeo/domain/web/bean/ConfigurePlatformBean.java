/*
 * Form bean for the platform configuration page, filled by Struts from the request. validate
 * requires the six platform and path fields unless cancel was pressed, and reset clears those same
 * six. doSave copies sixteen fields into PropertyManager under fixed keys, several of which
 * ShowServerAction reads when it builds deployment data.
 */
package fr.quanenix.adae.cybeo.domain.web.bean;

import fr.quanenix.adae.cybeo.domain.utilities.PropertyManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ConfigurePlatformBean extends ActionForm {

	/**
	 * The six fields from here through warmodel are the only ones that validate checks and reset
	 * clears.
	 */
	private String platformtype;
	private String webservertype;
	private String jbosspath;
	private String repositorypath;
	private String tomcatpath;
	private String warmodel;
	/**
	 * Each button field holds the submitted button value; a non-empty value means that button was
	 * pressed, as tested by isCancel, isSave and isEdit.
	 */
	private String saveButton;
	private String cancelButton;
	/**
	 * The fields from drivername on are written by doSave but not checked by validate, so they can
	 * be passed to PropertyManager as null or empty.
	 */
	private String drivername;
	private String pword;
	private String uname;
	private String url;
	private String chat;
	private String jndi;
	private String web;
	private String hostname;
	private String editButton;
	private String warmodel2;
	private String repository2;
	private String tomcatuname;
	private String tomcatpassword;

	public String getPlatformtype() {
		return platformtype;
	}

	public void setPlatformtype(String platformtype) {
		this.platformtype = platformtype;
	}

	public String getWebservertype() {
		return webservertype;
	}

	public void setWebservertype(String webservertype) {
		this.webservertype = webservertype;
	}

	public String getJbosspath() {
		return jbosspath;
	}

	public void setJbosspath(String jbosspath) {
		this.jbosspath = jbosspath;
	}

	public String getRepositorypath() {
		return repositorypath;
	}

	public void setRepositorypath(String repositorypath) {
		this.repositorypath = repositorypath;
	}

	public String getTomcatpath() {
		return tomcatpath;
	}

	public void setTomcatpath(String tomcatpath) {
		this.tomcatpath = tomcatpath;
	}

	public String getWarmodel() {
		return warmodel;
	}

	public void setWarmodel(String warmodel) {
		this.warmodel = warmodel;
	}

	/**
	 * Returns an empty ActionErrors when cancel was pressed or all six required fields are
	 * non-empty. Each missing field adds an error under its own name with the key "errors." plus
	 * that name; for example, an empty tomcatpath gives "errors.tomcatpath". Only null and ""
	 * fail, so a value of spaces passes.
	 */
	public ActionErrors validate(
		ActionMapping actionMapping,
		HttpServletRequest httpServletRequest) {
		ActionErrors errors = new ActionErrors();
		if (!isCancel()) {

			if ((platformtype == null) || (platformtype.equals(""))) {
				errors.add("platformtype", new ActionError("errors.platformtype"));
			}
			if ((webservertype == null) || (webservertype.equals(""))) {
				errors.add("webservertype", new ActionError("errors.webservertype"));
			}
			if ((jbosspath == null) || (jbosspath.equals(""))) {
				errors.add("jbosspath", new ActionError("errors.jbosspath"));
			}
			if ((repositorypath == null) || (repositorypath.equals(""))) {
				errors.add("repositorypath", new ActionError("errors.repositorypath"));
			}
			if ((tomcatpath == null) || (tomcatpath.equals(""))) {
				errors.add("tomcatpath", new ActionError("errors.tomcatpath"));
			}
			if ((warmodel == null) || (warmodel.equals(""))) {
				errors.add("warmodel", new ActionError("errors.warmodel"));
			}
		}
		return errors;
	}

	/**
	 * Resets only the six validated fields; the button fields and the connection, host and Tomcat
	 * account fields keep their earlier values.
	 */
	public void reset(
		ActionMapping actionMapping,
		HttpServletRequest httpServletRequest) {
		platformtype = null;
		webservertype = null;
		jbosspath = null;
		repositorypath = null;
		tomcatpath = null;
		warmodel = null;

	}

	public String getSaveButton() {
		return saveButton;
	}

	public void setSaveButton(String saveButton) {
		this.saveButton = saveButton;
	}

	public String getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(String cButton) {
		cancelButton = cButton;
	}

	/**
	 * Cancel bypasses every check in validate; save and edit have no effect on validation.
	 */
	public boolean isCancel() {
		return (cancelButton != null) && (cancelButton.length() > 0);
	}

	public boolean isSave() {
		return (saveButton != null) && (saveButton.length() > 0);
	}

	public boolean isEdit() {
		return (editButton != null) && (editButton.length() > 0);
	}

	/**
	 * Writes each field to PropertyManager without any check, so a null or empty value is passed
	 * straight through. The warmodel field is stored under the key "fWardMode", which
	 * ShowServerAction reads for the war model file. The return value is always true; a failure
	 * inside setProperty can only surface as an exception.
	 */
	public boolean doSave() {
		boolean bResult = false;

		PropertyManager.setProperty("DriverName", this.getDrivername());
		PropertyManager.setProperty("Pword", this.getPword());
		PropertyManager.setProperty("Uname", this.getUname());
		PropertyManager.setProperty("URL", this.getUrl());
		PropertyManager.setProperty("chat", this.getChat());
		// jndi is stored as text here, but ShowServerAction parses it with Integer.parseInt, so it
		// must be a whole number.
		PropertyManager.setProperty("jndi", this.getJndi());
		PropertyManager.setProperty("web", this.getWeb());
		PropertyManager.setProperty("PlatformType", this.getPlatformtype());
		PropertyManager.setProperty("WebServerType", this.getWebservertype());
		PropertyManager.setProperty("JbossPath", this.getJbosspath());
		PropertyManager.setProperty("fWardMode", this.getWarmodel());
		PropertyManager.setProperty("Repository", this.getRepositorypath());
		PropertyManager.setProperty("TomcatHome", this.getTomcatpath());
		PropertyManager.setProperty("Hostname", this.getHostname());
		// The Tomcat account name and password are stored as properties and later handed to
		// DeployData as the web admin credentials.
		PropertyManager.setProperty("Tcatuname", this.getTomcatuname());
		PropertyManager.setProperty("Tcatpword", this.getTomcatpassword());
		bResult = true;
		return bResult;
	}

	public String getChat() {
		return chat;
	}

	public String getDrivername() {
		return drivername;
	}

	public void setChat(String chat) {
		this.chat = chat;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getJndi() {
		return jndi;
	}

	public void setJndi(String jndi) {
		this.jndi = jndi;
	}

	public String getPword() {
		return pword;
	}

	public void setPword(String pword) {
		this.pword = pword;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getEditButton() {
		return editButton;
	}

	public void setEditButton(String editButton) {
		this.editButton = editButton;
	}

	public String getWarmodel2() {
		return warmodel2;
	}

	public void setWarmodel2(String warmodel2) {
		this.warmodel2 = warmodel2;
	}

	public String getRepository2() {
		return repository2;
	}

	public void setRepository2(String repository2) {
		this.repository2 = repository2;
	}

	public String getTomcatpassword() {
		return tomcatpassword;
	}

	public void setTomcatpassword(String tomcatpassword) {
		this.tomcatpassword = tomcatpassword;
	}

	public String getTomcatuname() {
		return tomcatuname;
	}

	public void setTomcatuname(String tomcatuname) {
		this.tomcatuname = tomcatuname;
	}
}
