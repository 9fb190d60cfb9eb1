/*
 * Admin-side desk helper built on DeskUtilityWeb: it reports server startup time and uptime, lists
 * the current user's scheduler results, and ends other users' HTTP sessions. The scheduler EJB is
 * looked up through JNDI and created lazily by getSchedulerSessionManager, then kept in a
 * transient field, so it is null after deserialization and rebuilt on the next call. kickAll
 * passes the ids from ConnectedUserList to kickUsers, which calls kickUser for each id, and
 * kickUser skips the caller's own id and ids of zero or below.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUser;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUserList;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpSession;


public class DeskUtilityAdmin extends DeskUtilityWeb implements Serializable
{



	private static final int COLLECTION_TASKS_AS_ADMIN = 1101;
	


	protected transient SchedulerSessionManager m_oSchedulerSessionManager = null;


	public DeskUtilityAdmin(HttpSession pHttpSession)
	{
		super(pHttpSession);
	}


	/**
	 * Gives the debug name for this class's one key code and defers every other code to
	 * DeskUtilityWeb.
	 */
	protected String getKeyCodeName(int pCode)
	{
		switch (pCode)
		{
			case COLLECTION_TASKS_AS_ADMIN :
				return "COLLECTION_TASKS_AS_ADMIN";
			default :
				return super.getKeyCodeName(pCode);
		}
	}


	public String getStartupTimeString()
	{
		// Formats the parent's startup time, treated as epoch milliseconds by new Date, in the
		// current user's locale: weekday, day, month name, year and 24-hour time.
		SimpleDateFormat oSimpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", this.m_oCurrentUserLocale);
		String sStartupTime = oSimpleDateFormat.format(new Date(super.getStartupTime()));
		return sStartupTime;
	}


	public String getDurationServerString()
	{
		long lCurrentTime = System.currentTimeMillis();
		// Uptime in milliseconds; a startup 90,000 ms ago gives 90000, which formatDuration turns
		// into text.
		long lDuration = lCurrentTime - super.getStartupTime();
		return (formatDuration(lDuration));
	}




	public Collection getMyScheduledTasks()
	{
		Collection oCollection = null;
		if (oCollection == null)
		{
			try
			{
				// Assigning the field keeps the created bean for later calls. If creation failed
				// the field is null, the next line throws a NullPointerException, and the catch
				// turns it into a null result.
				m_oSchedulerSessionManager = getSchedulerSessionManager();
				oCollection = m_oSchedulerSessionManager.getSchedulersResultsFor(this.m_lCurrentUserId);
			}
			catch (Exception ex)
			{
				oCollection = null;
				this.m_oLogger.error("Error in getMyScheduledTasks() : ", ex);
			}
		}

		return oCollection;
	}




	public void kickUser(long pUserId)
	{
		try
		{
			// Refuses ids of zero or below, the admin's own id, and calls made when this helper
			// has no session of its own.
			if ((pUserId > 0) && (pUserId != m_lCurrentUserId) && (m_oHttpSession != null))
			{
				ConnectedUser oConnectedUser = null;
				HttpSession oHttpSession = null;
				oConnectedUser = ConnectedUserList.getConnectedUser(pUserId);
				if (oConnectedUser != null)
				{
					oHttpSession = oConnectedUser.getHttpSession();
					if (oHttpSession != null)
					{
						// Invalidating the target's session logs that user out; a user missing
						// from ConnectedUserList or without a session is skipped silently.
						oHttpSession.invalidate();
					}
				}
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.error("Error in kickUser() : " + ex.toString());
		}
	}


	public void kickUsers(long pUserId[])
	{
		// A null array does nothing; kickUser catches its own exceptions, so one failing id is
		// logged and the remaining ids are still processed.
		if (pUserId != null)
		{
			for (int i = 0; i < pUserId.length; i++)
			{
				kickUser(pUserId[i]);
			}
		}
	}


	public void kickAll()
	{
		long[] aUserId;
		if (m_oHttpSession != null)
		{
			try
			{
				// The current user's id is passed to getConnectedUsersId; kickUser would skip it
				// anyway because it refuses the caller's own id.
				aUserId = ConnectedUserList.getConnectedUsersId(m_lCurrentUserId);


				kickUsers(aUserId);
			}
			catch (Exception ex)
			{
				this.m_oLogger.error("Error in kickAll() : " + ex.toString());
			}
		}
	}




	/**
	 * Home interface class, loaded on first lookup and then shared by all instances.
	 */
	static Class schedulerSessionManagerHomeClass;

	protected SchedulerSessionManager getSchedulerSessionManager()
	{
		if (m_oSchedulerSessionManager == null)
		{
			try
			{
				SchedulerSessionManagerHome oSchedulerSessionManagerHome = null;
				// The JNDI name and the home interface class go to EJBUtils.getHome; the class is
				// loaded by name only while the static field is still null.
				oSchedulerSessionManagerHome = (SchedulerSessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SchedulerSessionManager",
					schedulerSessionManagerHomeClass == null ? schedulerSessionManagerHomeClass = classForName("fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome") : schedulerSessionManagerHomeClass);
				if (oSchedulerSessionManagerHome != null)
				{
					m_oSchedulerSessionManager = oSchedulerSessionManagerHome.create();
				}
			}
			catch (Throwable ex)
			{
				// Any Throwable, including a NoClassDefFoundError from classForName, is logged and
				// the method returns null.
				this.m_oLogger.error("Couldn't create getSchedulerSessionManager : " + ex.toString());
			}
		}
		return m_oSchedulerSessionManager;
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so callers need not declare the checked
	 * exception.
	 */
	static Class classForName( String className ) {
		try {
			return Class.forName( className );
		}
		catch( ClassNotFoundException err ) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( err );
		}
	}
}
