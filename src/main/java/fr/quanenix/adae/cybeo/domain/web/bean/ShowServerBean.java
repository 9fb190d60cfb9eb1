/*
 * Holds the state of the server list page. It has the submitted action word, the target server,
 * its status and its buttons. Each isActionX test first calls singleserver. When no explicit
 * action was submitted, singleserver copies the server's own action into m_sAction, so these tests
 * can change the field they read. The view-all, refresh, cancel and save tests only check whether
 * their button value is non-empty. validate turns a stored error key into a Struts error.
 */
package fr.quanenix.adae.cybeo.domain.web.bean;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ShowServerBean extends ActionForm 
{
	private String m_sServername;
	private String m_sStatus;
	private String m_sAction;
	private String m_sCancelButton;
	private String m_sSaveButton;
	private String m_sViewallButton;
	private String m_sId;
	private String m_sServertochange;
	private String m_sServeraction;
	private String m_sActionerrors;
	private String refreshButton;
	ActionErrors errors = new ActionErrors();
	
	
	public String getSubmitaction() {
	        return m_sAction;
    }
	    
	public String getServername() {
        return m_sServername;
    }
	
	public String getStatus() {
        return m_sStatus;
    }

	public void setSubmitaction(String pAction) {
	   	   	this.m_sAction = pAction;
   }
	
	public void setServername(String pServer) {
		this.m_sServername = pServer;
	}
	

	
	public void setStatus(String pStatus) {
    	this.m_sStatus = pStatus;
    }
	
	
	public String getM_sCancelButton() {
		return m_sCancelButton;
	}

	public String getM_sSaveButton() {
		return m_sSaveButton;
	}

	/**
	 * Sets the m_sCancelButton.
	 * @param pButton The m_sCancelButton to set
	 */
	public void setM_sCancelButton(String pButton) 
	{
		m_sCancelButton = pButton;
	}
	
	/**
	 * Sets the m_sSaveButton.
	 * @param pButton The m_sSaveButton to set
	 */
	public void setM_sSaveButton(String pButton) 
	{
		m_sSaveButton = pButton;
	}
	
	
	public boolean isCancel()
	{
		return (m_sCancelButton != null && m_sCancelButton.length() > 0);
	}
	
	
	public boolean isSave()
	{
		return (m_sSaveButton != null && m_sSaveButton.length() > 0);
	}
	
	/**
	 * Goes through singleserver first, so an empty submitted action with server action "start"
	 * still returns true.
	 */
	public boolean isActionStart()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("start"));
	}
	
	public boolean isActionCreate()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("create"));
	}
	
	public boolean isActionDelete()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("delete"));
	}	
   
	public boolean isActionShow()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("show"));
	}

	public boolean isActionStop()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("stop"));
	}
	
	public boolean isActionStopRemote()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("stopremote"));
	}
	
	public boolean isActionRestart()
	{
		singleserver();
		return (m_sAction != null && m_sAction.equals("restart"));
	}
	
		/**
	 * Returns the m_sViewallButton.
	 * @return String
	 */
	public String getViewallButton() 
	{
		return m_sViewallButton;
	}

	/**
	 * Sets the m_sViewallButton.
	 * @param pButton The m_sViewallButton to set
	 */
	public void setViewallButton(String pButton) 
	{
		m_sViewallButton =  pButton;
	}

	/**
	 * This test does not call singleserver, and a pressed view-all button stops singleserver from
	 * replacing the action.
	 */
	public boolean isActionViewAll()
	{
		return (m_sViewallButton != null && m_sViewallButton.length() > 0);
	}
	
	public String getServertochange() {
		return m_sServertochange;
	}

	public void setServertochange(String servertochange) {
		m_sServertochange = servertochange;
	}

	public String getServeraction() {
		return m_sServeraction;
	}

	public void setServeraction(String serveraction) {
		m_sServeraction = serveraction;
	}
	
	
	public String getId() {
		return m_sId;
	}

	public void setId(String id) {
		m_sId = id;
	}
	
	
	/**
	 * Any text set through setActionerrors is used directly as a message key under "sErrors". It
	 * is skipped when cancel was pressed.
	 */
	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) 
	{
		ActionErrors errors = new ActionErrors();
		
		if (!isCancel()) 
		{
				if (m_sActionerrors != null && m_sActionerrors.length() > 0) 
				{
					errors.add("sErrors", new ActionError(m_sActionerrors));
				}
		}
			
		return errors;
	}
	

	/**
	 * Returns the m_sActionerrors.
	 * @return String
	 */
	public String getActionerrors() 
	{
		return m_sActionerrors;
	}

	/**
	 * Sets the m_sActionerrors.
	 * @param pActionerrors The m_sActionerrors to set
	 */
	public void setActionerrors(String pActionerrors) 
	{
		m_sActionerrors = pActionerrors;
	}
	
	/**
	 * si aucune action n'a été soumise, on reprend l'action du serveur
	 */
	public void singleserver()
	{
		// The replacement only happens when m_sAction is null or has fewer than 2 characters and
		// neither view-all nor cancel was pressed. For example, action "" with server action
		// "stop" becomes "stop". Action "x" is replaced too, but "show" is kept.
		if (!isActionViewAll() && !isCancel() && (m_sAction == null || m_sAction.length() < 2))
		{
			m_sAction = m_sServeraction;
		}
	}
	
	

	public String getRefreshButton() {
		return refreshButton;
	}

	public void setRefreshButton(String refreshButton) {
		this.refreshButton = refreshButton;
	}
	
	/**
	 * Like the other buttons, refresh counts as pressed when its value is non-empty; it does not
	 * call singleserver.
	 */
	public boolean isActionRefresh() {
		return (refreshButton != null && refreshButton.length() > 0);
	}

}
