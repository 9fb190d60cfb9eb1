/*
 * Runs the server lifecycle commands chosen on the server list page. The ShowServerBean in the
 * session says which action was picked and which domain it targets. The matching branch builds a
 * DeployData from PropertyManager settings plus the port the request came in on, wraps it in a
 * DeployJ2EE and sends it a command string. Listing actions copy the resulting domain map into the
 * session as "serverlist", and start stores the error text as "sErrors"; each branch then clears
 * the bean and forwards to "Show Server".
 */
package fr.quanenix.adae.cybeo.domain.web.action;

import fr.quanenix.adae.cybeo.domain.utilities.PropertyManager;
import fr.quanenix.adae.cybeo.domain.web.bean.ShowServerBean;
import fr.quanenix.adae.cybeo.tools.deployer.DeployChat;
import fr.quanenix.adae.cybeo.tools.deployer.DeployData;
import fr.quanenix.adae.cybeo.tools.deployer.DeployJ2EE;
import fr.quanenix.adae.cybeo.tools.deployer.DeployWeb;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowServerAction extends Action {

	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)

		throws IOException, ServletException {

		ActionForward result = null;
		String m_sDomainname = null;
		DeployData oDeployData = null;
		DeployJ2EE oDeployJ2EE = null;
		ShowServerBean oBean = null;
		Map oMap = null;
		String sAction = null;
		String sErrors = null;
		int iServerPort = 0;
		HttpSession oSession = null;

		// The port of this request becomes the DeployData web port; for example, a page served on
		// 8080 deploys with web set to 8080.
		iServerPort = request.getServerPort();
		oSession = request.getSession();
		// ShowServerBean must be in the session; if the bean is missing, getSubmitaction throws
		// NullPointerException.
		oBean = (ShowServerBean) oSession.getAttribute("showServerBean");
		sAction = oBean.getSubmitaction();
		m_sDomainname = oBean.getServertochange();
		// The flags are tested in this order and only the first true one runs. When none is set,
		// result stays null and the session bean is left in place.
		if (oBean.isActionStart()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			oDeployJ2EE.sendToChain("start");
			sErrors = oDeployJ2EE.getErrors();
			// Only the start branch records errors, overwriting any earlier "sErrors"; the other
			// actions leave it as it was.
			oSession.setAttribute("sErrors", sErrors);
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionCreate()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			oDeployJ2EE.sendToChain("create");
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionDelete()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			oDeployJ2EE.sendToChain("delete");
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionRestart()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			// Restart is a stop followed by a start on the same chain object, with no error check
			// between them.
			oDeployJ2EE.sendToChain("stop");
			oDeployJ2EE.sendToChain("start");
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionStop()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			oDeployJ2EE.sendToChain("stop");
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionStopRemote()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			oDeployJ2EE.sendToChain("stopremote");
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionViewAll()) {
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			// Unlike the other branches, this one builds DeployJ2EE alone, without the DeployWeb
			// and DeployChat links, before asking for the configured domains.
			oDeployJ2EE = new DeployJ2EE(oDeployData);
			sAction = "show";
			oDeployJ2EE.sendToChain(sAction);
			oMap = oDeployJ2EE.getConfiguredDomains();
			oSession.setAttribute("serverlist", oMap);
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if (oBean.isActionRefresh()) {
			sAction = "show";
			oDeployData = constructObjDeployData(m_sDomainname, iServerPort);
			oDeployJ2EE = contructDeployJ2EE(oDeployData);
			oDeployJ2EE.sendToChain(sAction);
			oMap = oDeployJ2EE.getConfiguredDomains();
			// The map replaces any earlier "serverlist" in the session.
			oSession.setAttribute("serverlist", oMap);
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		}
		return result;
	}

	/**
	 * Swaps in a new ShowServerBean under the mapping's form name, in request or session scope. It
	 * also removes the "showServerBean" attribute, so the lookup at the top of perform finds none
	 * until something stores it again.
	 */
	private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request) {

		form = new ShowServerBean();
		request.getSession().removeAttribute("showServerBean");

		if ("request".equals(mapping.getScope()))
			request.setAttribute(mapping.getName(), form);
		else {
			request.getSession().setAttribute(mapping.getName(), form);
		}
	}

	/**
	 * Builds a DeployData from the keys that ConfigurePlatformBean.doSave writes, for example the
	 * Tomcat home from "TomcatHome" and the war model from "fWardMode". The web port comes from
	 * the request, not from the saved "web" key.
	 */
	private DeployData constructObjDeployData(String sDomainName, int iServerPort) {

		DeployData oDeployData = new DeployData();
		int jndi;
		String sPlatformType = null;
		String sWebServerType = null;
		File fJbossPath = null;
		File fWarModel = null;
		File fRepository = null;
		File fTomcatHome = null;
		String sTcatuname = null;
		String sTcatpword = null;
		String m_sDomaincopy = null;
		String m_sHostname = null;
		// parseInt throws NumberFormatException if "jndi" is missing or not a whole number, and
		// new File throws NullPointerException for a missing path key, so all these keys must be
		// set before any action runs.
		jndi = Integer.parseInt(PropertyManager.getProperty("jndi"));
		sPlatformType = PropertyManager.getProperty("PlatformType");
		sWebServerType = PropertyManager.getProperty("WebServerType");
		fJbossPath = new File(PropertyManager.getProperty("JbossPath"));
		fWarModel = new File(PropertyManager.getProperty("fWardMode"));
		fRepository = new File(PropertyManager.getProperty("Repository"));
		fTomcatHome = new File(PropertyManager.getProperty("TomcatHome"));
		sTcatuname = PropertyManager.getProperty("Tcatuname");
		sTcatpword = PropertyManager.getProperty("Tcatpword");
		// The copy name is the domain name plus "_copy"; for example, "alpha" gives "alpha_copy".
		m_sDomaincopy = sDomainName + "_copy";
		m_sHostname = PropertyManager.getProperty("Hostname");
		oDeployData.setJndi(jndi);
		oDeployData.setWeb(iServerPort);
		oDeployData.setPlatformType(sPlatformType);
		oDeployData.setWebServerType(sWebServerType);
		oDeployData.setJBossPath(fJbossPath);
		oDeployData.setWarModel(fWarModel);
		oDeployData.setRepository(fRepository);
		oDeployData.setWebServerHome(fTomcatHome);
		oDeployData.setDomainName(sDomainName);
		oDeployData.setDomainCopy(m_sDomaincopy);
		oDeployData.setHostName(m_sHostname);
		oDeployData.setWebAdminUserName(sTcatuname);
		oDeployData.setWebAdminPassword(sTcatpword);
		return oDeployData;
	}

	/**
	 * Creates DeployJ2EE, DeployWeb and DeployChat over the same DeployData. It adds DeployChat to
	 * DeployWeb's chain and DeployWeb to DeployJ2EE's, then returns the DeployJ2EE head that
	 * commands are sent to.
	 */
	private DeployJ2EE contructDeployJ2EE(DeployData oDeployData) {

		DeployJ2EE oDeployJ2EE = null;
		DeployWeb oDeployWeb = null;
		DeployChat oDeployChat = null;
		oDeployJ2EE = new DeployJ2EE(oDeployData);
		oDeployWeb = new DeployWeb(oDeployData);
		oDeployChat = new DeployChat(oDeployData);
		oDeployWeb.addChain(oDeployChat);
		oDeployJ2EE.addChain(oDeployWeb);
		return oDeployJ2EE;
	}
}
