package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

/**
 * Form for the document status of a group subscription, with paging and the choice between
 * accepted, partly accepted, refused and in process.
 */
public class ListDocsBean extends org.apache.struts.action.ActionForm {
	// Global content
	protected transient String m_sDomainId;
	private String sAccept = "";
	private String sAcceptPartly = "";
	private String sRefuse = "";
	private String sInProcess = "";
    private String sStatus = "";

	private String sSubid = "";

	private int iStatus = 0;
	private String m_sPaginator = "";
	private String m_sSamepage = "";

	protected transient UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
	protected transient UserSubscriptionManager m_oUserSubscriptionManager = null;

	// declaration of logger to trace issues encountered during EJB invocations
	private static transient Logger m_oLogger = new Logger(ListDocsBean.class);

	public String getPaginator() {
		return m_sPaginator;
	}

	public void setPaginator(String newvalue) {
		m_sPaginator = newvalue;
	}

	public void setSamepage(String newValue) {
		m_sSamepage = newValue;
	}

	public String getSamepage() {
		return m_sSamepage;
	}

	/*
	 * This method allow us to select if the current group user has accepted the
	 * course thru a form change
	 */

	public String getAccept() {
		return sAccept;
	}

	/**
	 * A non-empty value clears the other three choices so at most one is set; an empty or null
	 * value clears only this one.
	 */
	public void setAccept(String newvalue) {
		if (newvalue != null && newvalue.length() > 0) {
			sAcceptPartly = "";
			sRefuse = "";
			sInProcess = "";
			sAccept = newvalue;
		} else
			sAccept = newvalue;
	}

	/*
	 * This method allow us to select if the current group user has accepted the
	 * course partly thru a form change
	 */

	public String getAcceptPartly() {
		return sAcceptPartly;
	}

	/**
	 * Unlike setAccept and setRefuse, this clears the other three choices even when the new value
	 * is empty.
	 */
	public void setAcceptPartly(String newvalue) {
		sAccept = "";
		sRefuse = "";
		sInProcess = "";
		sAcceptPartly = newvalue;
	}

	/*
	 * This method allow us to select if the current group user has refused the
	 * course thru a form change
	 */

	public String getRefuse() {
		return sRefuse;
	}

	public void setRefuse(String newvalue) {
		if (newvalue != null && newvalue.length() > 0) {
			sAccept = "";
			sAcceptPartly = "";
			sInProcess = "";
			sRefuse = newvalue;
		} else
			sRefuse = newvalue;
	}

	/*
	 * This method allow us to select if the current group user has the course
	 * in process thru a form change
	 */

	public String getProcess() {
		return sInProcess;
	}

	/**
	 * Clears the other choices whatever the value, as setAcceptPartly does.
	 */
	public void setProcess(String newvalue) {
		sAccept = "";
		sAcceptPartly = "";
		sRefuse = "";
		sInProcess = newvalue;
	}

	public String getSubid() {
		return sSubid;
	}

	public void setSubid(String newvalue) {
		sSubid = newvalue;
	}

	public boolean isAccepted() {
		return (sAccept != null && sAccept.length() > 0);
	}

	public boolean isAcceptedPartly() {
		return (sAcceptPartly != null && sAcceptPartly.length() > 0);
	}

	public boolean isRefused() {
		return (sRefuse != null && sRefuse.length() > 0);
	}

	public boolean isInProcess() {
		return (sInProcess != null && sInProcess.length() > 0);
	}

	/*
	 * This method allows us to understand the status of the docs for the user
	 * group using the course
	 */

	public String getStatus() {
		// Accept gives "11", partly "9", in process "8" and refuse "10"
		if (sAccept != null && sAccept.length() > 0)
			sStatus = "11";

		if (sAcceptPartly != null && sAcceptPartly.length() > 0)
			sStatus = "9";

		if (sInProcess != null && sInProcess.length() > 0)
			sStatus = "8";

		if (sRefuse != null && sRefuse.length() > 0)
			sStatus = "10";

		return sStatus;
	}

	/*
	 * Looks up the user subscription manager home and creates the session bean.
	 */

	private void loadHome() {
		// Load homes
		try {
			// A failed lookup leaves the home null, so the create step below is skipped and the
			// manager stays null.
			m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager",fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome.class);
		} catch (Exception ex) {
			m_oLogger.error("Unable to get UserSubscriptionManagerHome in SubscriptionDetailsBean", ex);
		}

		// get server session bean
		if (m_oUserSubscriptionManagerHome != null) {
			try {
				m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create();
			} catch (javax.ejb.CreateException ex) {
				m_oLogger.error("Unable to create m_oUserSubscriptionManagerHome in SubscriptionDetailsBean ", ex);
			} catch (java.rmi.RemoteException ex) {
				m_oLogger.error("Unable to create in SubscriptionDetailsBean ", ex);
			}
		}
	}

	/*
	 * This method allows us to know if the user has asked for some another
	 * page.
	 */

	public boolean isDoPaginator() {
		return (m_sPaginator != null && m_sPaginator.length() > 0);
	}
}
