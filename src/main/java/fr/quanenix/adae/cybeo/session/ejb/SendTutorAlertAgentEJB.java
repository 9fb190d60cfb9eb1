/*
 * Session bean that runs the tutor alert task. It keeps a home reference to TutorSessionManager,
 * loads it on create and activate, and drops it on remove and passivate. doTask looks up the home
 * again, creates a manager, asks it to create alerts and then to send the alert mail.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SendTutorAlertAgentEJB implements SessionBean
{
	private SessionContext sessionContext = null;
	private TutorSessionManagerHome m_oTutorSessionManagerHome  = null;
	private Logger m_oLogger = new Logger(SendTutorAlertAgentEJB.class);

	public SendTutorAlertAgentEJB()
	{
	}

	public void ejbCreate() throws CreateException
	{
		// Creation fails with CreateException when the TutorSessionManager home cannot be found.
		if(loadHomes() == false)
		{
			throw new CreateException("TutorSessionManager: Unable to lookup homes");
		}
	}

	public void ejbRemove()
	{
		unloadHomes();
	}

	public void ejbActivate()
	{
		loadHomes();
	}

	public void ejbPassivate()
	{   
		unloadHomes();
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	private boolean loadHomes()
	{
		boolean bResult = false;

		try
		{
			// Get Tutor Session Manager handle
			m_oTutorSessionManagerHome = (TutorSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager", TutorSessionManagerHome.class);

			// Returns true only when the lookup produced a home; lookup exceptions are logged and
			// yield false.
			bResult = ( m_oTutorSessionManagerHome != null );
		}
		catch (Exception ex)
		{
			m_oLogger.error("TutorSessionManager.loadHomes: Unable to lookup homes ", ex);
		}

		return bResult;
	}

	private void unloadHomes()
	{
		m_oTutorSessionManagerHome = null;
	}

	/**
	 * Perform scheduled task
	 */
	public void doTask()
	{
		try
		{
			// Repeats the lookup on each run, so a home lost through passivation is restored
			// before use.
			if(loadHomes())
			{
				m_oLogger.info("Executing SendTutorAlert Agent");

				// Load session facades
				TutorSessionManager oTutorSessionManager = m_oTutorSessionManagerHome.create();

				// Alerts are created before the mail step runs; any exception is logged and
				// swallowed, so callers of doTask never see a failure.
				oTutorSessionManager.createTutorAlerts();
				oTutorSessionManager.sendTutorAlertMail();
			}
		}
		catch (Exception ex)
		{
			m_oLogger.error("Exception in SendTutorAlertAgent", ex);
		}
	}
}
