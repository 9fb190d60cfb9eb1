/*
 * Connects callers to a JMX scheduling service and to the stored schedules it keeps. ejbCreate
 * looks up a JBoss RMI adaptor and the two MBean object names once, into static fields that every
 * instance then shares, and callMethod sends every MBean operation through that adaptor. The
 * addSchedule methods turn a Taskslist into the eight arguments of addDynamicSchedule by way of
 * TaskslistData. The read methods call initialize lazily to get the local entity home, or use
 * plain JDBC, and parse each stored user_data string back with TaskslistUtil.
 */
package fr.quanenix.adae.cybeo.scheduler.ejb;

import fr.quanenix.adae.cybeo.common.interfaces.CybeoRunnable;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

public class SchedulerSessionManagerEJB implements SessionBean {

	/**
	 * JNDI name of the RMI adaptor and the object names of the two MBeans that ejbCreate resolves.
	 */
	static final String RMI_ADAPTOR = "jmx/rmi/RMIAdaptor";
	static final String SCHEDULE_MANAGER_MBEAN = "cybeo:type=schedulable,service=ScheduleManager";
	static final String PERSISTENCE_PROVIDER_MBEAN = "cybeo:service=DBScheduleProvider";
	/**
	 * The class literal is cached in a static field through loadClass, so Class.forName runs only
	 * while that field is null.
	 */
	static final Logger m_oLogger = new Logger(SchedulerSessionManagerEJB.SchedulerSessionManagerEJBClass == null ? (SchedulerSessionManagerEJB.SchedulerSessionManagerEJBClass = loadClass("fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerEJB")) : SchedulerSessionManagerEJB.SchedulerSessionManagerEJBClass);
	private SchedulersLocalHome m_oSchedulersLocalHome = null;
	private boolean m_bIsInitialized = false;

	/**
	 * Parameter types in the order the opArgs arrays in both addSchedule methods are built:
	 * target, method name, method signature, start date, period, repetitions, user data and user
	 * id.
	 */
	static final String[] m_SchedulerProviderSignature = new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "long", "int", "java.lang.String", "long" };
	/**
	 * A one-element signature naming java.lang.Long as the only parameter type.
	 */
	static final String[] m_SchedulerRemoveTaskSignature = new String[] { (SchedulerSessionManagerEJB.longClass == null ? (SchedulerSessionManagerEJB.longClass = loadClass("java.lang.Long")) : SchedulerSessionManagerEJB.longClass).getName() };

	/**
	 * Static, so the adaptor and the object names below are shared by every bean instance once one
	 * ejbCreate has set them.
	 */
	static RMIAdaptor server = null;
	SessionContext sessionContext = null;
	static ObjectName m_oProvider = null;
	static ObjectName m_oMBeanManager = null;

	public void ejbCreate() throws CreateException {
		// The lookup runs only while server is null. Naming and object-name errors are logged and
		// not rethrown, so creation still succeeds and a later callMethod fails instead.
		if (server == null) {
			try {
				InitialContext ic = new InitialContext();
				server = (RMIAdaptor) ic.lookup(RMI_ADAPTOR);
				m_oMBeanManager = new ObjectName(SCHEDULE_MANAGER_MBEAN);
				m_oProvider = new ObjectName(PERSISTENCE_PROVIDER_MBEAN);
			} catch (MalformedObjectNameException ex) {
				m_oLogger.error("ejbCreate", ex);
			} catch (NamingException ex) {
				m_oLogger.error("ejbCreate", ex);
			} catch (RuntimeException err) {
				m_oLogger.error("ejbCreate runtime", err);
			}
		}
	}

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }


    /**
     * RMIAdaptor.invoke takes arguments before signature, the reverse of this method's parameters.
     * Any invocation error is logged and rethrown as a RemoteException whose message holds the
     * operation name.
     */
    private Object callMethod(ObjectName name, String sMethodName, String[] sig, Object[] opArgs) throws RemoteException {
        m_oLogger.optiStart("callMethod");
        Object oReturn = null;

        try {
            oReturn = server.invoke(name, sMethodName, opArgs, sig);
        } catch (Exception ex) {
            m_oLogger.error("callMethod", ex);
            throw new RemoteException("callMethod " + sMethodName, ex);
        }

        // When debug is enabled, the call details are written at info level.
        if (m_oLogger.isDebugEnabled()) {
            m_oLogger.info("name :=" + name);
            m_oLogger.info("sMethodName :=" + sMethodName);
            m_oLogger.info("sig :=" + sig);
            m_oLogger.info("oReturn :=" + oReturn);
        }

        m_oLogger.optiEnd("callMethod");

        return oReturn;
    }

    public int getNbScheduledTasks() throws RemoteException {
        int iNbScheduledTasks = 0;

        try {

            Object[] opArgs = new Object[0];
            // countScheduledTasks takes no arguments. A null result fails the Integer unboxing,
            // and that error is then wrapped like the others.
            Object returnObj = callMethod(m_oMBeanManager, "countScheduledTasks", new String[]{}, opArgs);

            iNbScheduledTasks = (Integer) returnObj;

        } catch (Exception ex) {
            m_oLogger.error("getNbScheduledTasks :", ex);
            throw new RemoteException("getNbScheduledTasks", ex);
        }

        return iNbScheduledTasks;
    }

    /**
     * addSchedule
     * @param oTasks Object
     * @param lUserid long
     * @param iRepetitions int
     * @param lPeriod long
     * @param sStartDate String
     * @return long
     * @throws RemoteException
     */
    public long addSchedule(Taskslist oTasks, long lUserid, int iRepetitions, long lPeriod, String sStartDate) throws RemoteException {
        long lSchedulerId = -1;

        try {

            // This constructor runs the one-argument checks first and then replaces the default
            // repetitions, period and start date with the caller's values.
            TaskslistData oTaskslistData = new TaskslistData(oTasks, iRepetitions, lPeriod, sStartDate);

            Object[] opArgs = new Object[]{oTaskslistData.msTarget, oTaskslistData.msMethodName, oTaskslistData.msMethodSignature, oTaskslistData.msStartDate, new Long(oTaskslistData.mlPeriod), new Integer(oTaskslistData.miRepetitions), oTaskslistData.msUserData, new Long(lUserid)};
            Object returnObj = callMethod(m_oProvider, "addDynamicSchedule", m_SchedulerProviderSignature, opArgs);

            // A null reply from the provider becomes -1, the same value returned when the task
            // data is incomplete.
            lSchedulerId = (returnObj != null)? (Long) returnObj : -1;

        } catch (MissingTaskslistDataException ex) {
            // Only missing target or method data is absorbed here, giving -1. Failures from
            // callMethod still reach the caller as RemoteException.
            m_oLogger.error("addSchedule :", ex);
        }

        return lSchedulerId;
    }



    /**
     * addSchedule
     *
     * @param oTasks Object
     * @param lUserid long
     * @return long
     */
    public long addSchedule(Taskslist oTasks, long lUserid) throws RemoteException {
        // This overload keeps the TaskslistData defaults: start "NOW", period 0 and one
        // repetition.
        m_oLogger.optiStart("addSchedule");
        long lPk = -1;

        try {
            TaskslistData oTaskslistData = null;
            try {
                oTaskslistData = new TaskslistData(oTasks);
            } catch (MissingTaskslistDataException ex) {
                m_oLogger.error("", ex);
                // This early return skips optiEnd, so the timing started above is not closed.
                return -1;
            }

            if (m_oLogger.isDebugEnabled()) {
                m_oLogger.debug("oTaskslistData := " + oTaskslistData.toString());
            }

            Object[] opArgs = new Object[]{oTaskslistData.msTarget, oTaskslistData.msMethodName, oTaskslistData.msMethodSignature, oTaskslistData.msStartDate, new Long(oTaskslistData.mlPeriod), new Integer(oTaskslistData.miRepetitions), oTaskslistData.msUserData, new Long(lUserid)};
            Object returnObj = callMethod(m_oProvider, "addDynamicSchedule", m_SchedulerProviderSignature, opArgs);
            lPk = (returnObj != null)? (Long) returnObj : -1;

        } catch (Throwable e) {
            // Catches Throwable, so even errors such as ClassCastException on the returned id
            // reach the caller as RemoteException.
            m_oLogger.error("addSchedule :", e);
            throw new RemoteException("addSchedule", e);
        }

        m_oLogger.optiEnd("addSchedule");

        return lPk;
    }

    /**
     * Retourne la liste des travaux / status correspondant a un id de scheduler
     * @param lPk long
     * @return Taskslist
     * @throws RemoteException
     */
    public Taskslist getTaskStatusResults(long lPk) throws RemoteException {
        String[] results = null;

        // The local home is looked up on the first call that needs it.
        if (!m_bIsInitialized) {
            initialize();
        }

        try {
            // A missing row makes the finder throw. The RemoteException below keeps only the
            // message and drops the original exception.
            SchedulersLocal local = m_oSchedulersLocalHome.findByPrimaryKey(new Long(lPk));
            String sUserData = local.getUser_Data();
            return TaskslistUtil.getTaskList(sUserData);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * lPk is the key of the stored scheduler row, while schedulerTaskId is the id passed to the
     * schedule manager MBean.
     */
    public void removeScheduledTask(long lPk, Long schedulerTaskId) throws RemoteException {
        String[] results = null;

        if (!m_bIsInitialized) {
            initialize();
        }

        try {
            SchedulersLocal Schedlocal = m_oSchedulersLocalHome.findByPrimaryKey(new Long(lPk));
            // si on trouve un scheduler pour ce travail => on supprime le scheduleur
            if (Schedlocal != null) {
                // The row is removed before the MBean call, so a failing MBean call leaves the row
                // already deleted. If the finder throws, the MBean is never called.
                Schedlocal.remove();
            }

            Object[] opArgs = new Object[] {schedulerTaskId};
            // Sends the id to the operation named "removeScheduless", with a signature built
            // inline.
            callMethod(m_oMBeanManager, "removeScheduless", new String[]{Long.class.getName()}, opArgs);

        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage());
        }

    }

    /**
	 * initialize
	 *
	 * @return boolean
	 */
    private boolean initialize() {
        // A naming failure is only logged. The flag below is set either way, so the lookup is not
        // repeated and the home can stay null.
        try {
            Object oHome = null;

            if (null == m_oSchedulersLocalHome) {
                oHome = EJBUtils.getLocalHome("java:comp/env/ejb/SchedulersLocal", schedulersLocalHomeClass == null ? (schedulersLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.scheduler.ejb.SchedulersLocalHome")) : schedulersLocalHomeClass);
                m_oSchedulersLocalHome = (SchedulersLocalHome) oHome;
            }

        } catch (NamingException ex) {
            m_oLogger.error("initialize ::", ex);
        }

        m_bIsInitialized = true;
        return true;
	}

	/**
	 * getConnection
	 *
	 * @return Connection
	 */
	public Connection getConnection() throws Exception {
		// Any lookup or connection error is logged and null is returned, so callers must expect a
		// null Connection.
		Context oContext = null;
		DataSource oDataSource = null;
		Connection conn = null;

		try {
			oContext = new InitialContext();
			oDataSource = (DataSource) oContext.lookup("java:/Cybeo2DS");
			conn = oDataSource.getConnection();
			m_oLogger.debug("Datasource cybeo=" + oDataSource);
		}

		catch (Exception e) {
			m_oLogger.error("Cannot get a connection to datasource" + e);
		}

		return conn;
	}

	/**
	 * Runnable dans un thread
	 *
	 * @param obj Object
	 */
	public void execAsyncTask(final Object obj) {
		// Returns as soon as the thread starts. If obj is not a CybeoRunnable, the
		// ClassCastException is raised inside the new thread and never reaches the caller.
		m_oLogger.optiStart("execAsyncTask");
		Thread aThread = new Thread(new Runnable() {
			public void run() {
				((CybeoRunnable) obj).run();
			}
		});

		aThread.start();

		m_oLogger.optiEnd("execAsyncTask");

	}

	/**
	 * Recuperation des resultats des travaux soumis au gestionnaire
     *
	 * @param lUserid long
	 * @return Collection de String[] [0] = Results, [1] = status
	 */
	public Collection getSchedulersResultsFor(long lUserid) throws Exception {
		Connection conn = null;
		Statement stmt = null;
		Vector vResultsValues = new Vector();

		try {

			conn = getConnection();
			stmt = conn.createStatement();
			// The id is a long, so the text appended to the query holds only digits and an
			// optional minus sign.
			ResultSet rs = stmt.executeQuery("select user_data from schedulers where userid=" + lUserid);

			while (rs.next()) {
				String sUserData = rs.getString("user_data");

				// Rows whose user_data is null or empty add nothing, so the collection can hold
				// fewer entries than the query returned rows.
				if ((sUserData != null) && (sUserData.length() > 0)) {

					String sResult = "";
					String sStatus = "";

                    Taskslist oTaskslist = TaskslistUtil.getTaskList(sUserData);
                    sResult = oTaskslist.getResults();
                    sStatus = oTaskslist.getStatus();

                    // Each entry is a two-element array: index 0 holds the results and index 1
                    // holds the status.
                    vResultsValues.add(new String[]{sResult, sStatus});

                    sUserData = null;
				}

			}
		}

		catch (Exception ex1) {
			// Wraps every failure with the user id, including a null connection from
			// getConnection, which fails at createStatement.
			throw new Exception("Error retrieving scheduler results for user: " + lUserid, ex1);
		}

		finally {
			// Close errors are swallowed so they cannot hide the result or the exception above.
			try {
				if (conn != null) {
					conn.close();
				}

				if (stmt != null) {
					stmt.close();
				}

			} catch (Exception ex) {

			}

		}

		return vResultsValues;
	}

	public Collection getSchedulersFor(long lUserid) throws RemoteException {
		if (!m_bIsInitialized) {
			initialize();
		}

		try {
			Vector vValueObjects = new Vector();
			// Each entity is turned into its value object, so callers get those objects rather
			// than local entity references.
			Collection cSchedulersLocal = m_oSchedulersLocalHome.findBySQL("userid=" + lUserid, null, 1, -1);
			Iterator iter = cSchedulersLocal.iterator();

			while (iter.hasNext()) {
				SchedulersLocal item = (SchedulersLocal) iter.next();
				vValueObjects.add(item.getValueObject());
			}

			return vValueObjects;
		} catch (FinderException ex) {
			throw new RemoteException(ex.getMessage());
		}
	}

	public String getResults(long pk) throws RemoteException {
		m_oLogger.optiStart("getResults");
		String sResult = null;

		try {
			if (!m_bIsInitialized) {
				initialize();
			}

			SchedulersLocal local = m_oSchedulersLocalHome.findByPrimaryKey(new Long(pk));
			String sUserData = local.getUser_Data();

			sResult = TaskslistUtil.getResultFrom(sUserData);
		} catch (Exception ex) {
			m_oLogger.error("getResults(" + pk + ")", ex);
			// Passes ex.getCause(), not ex, as the cause. An exception with no cause therefore
			// gives a RemoteException with a null cause.
			throw new RemoteException("getResults(" + pk + ")", ex.getCause());
		}

		m_oLogger.optiEnd("getResults");

		return sResult;
	}

	/**
	 * Holds the addDynamicSchedule arguments taken from a Taskslist. The field defaults give one
	 * immediate run with no period.
	 */
	final class TaskslistData {
		String msMethodName = null;
		/**
		 * This constant is sent as the method signature for every schedule.
		 */
		String msMethodSignature = "USER_DATA";
		String msStartDate = "NOW";
		long mlPeriod = 0;
		int miRepetitions = 1; // defaut = une seule execution
		String msUserData = null;
		String msTarget = null;

		/**
		 * The one-argument constructor runs first, so its null checks apply before the timing
		 * values are set.
		 */
		public TaskslistData(Taskslist oTasks, int iRepetitions, long lPeriod, String sStartDate) throws MissingTaskslistDataException {
			this(oTasks);
			miRepetitions = iRepetitions;
			mlPeriod = lPeriod;
			msStartDate = sStartDate;
		}

		public TaskslistData(Taskslist oTasks) throws MissingTaskslistDataException {
			// A null object name for the target MBean is rejected with
			// MissingTaskslistDataException.
			String sTargetName = oTasks.getMbean().getObjectname();

			if (null == sTargetName) {
				throw new MissingTaskslistDataException(SchedulerSessionManagerEJB.this, "Target Name cannot be null");
			}

			msTarget = sTargetName;

			// Only the first item's method name is used. When getItem(0) returns null, the method
			// name and user data stay null and no exception is thrown.
			Item anItem = oTasks.getItem(0);

			if (null != anItem) {
				msMethodName = anItem.getMethodname();

				if (null == msMethodName) {
					throw new MissingTaskslistDataException(SchedulerSessionManagerEJB.this, "Method Name cannot be null");
				}

				// The whole task list is serialized into the user data string that the read
				// methods later parse back.
				msUserData = TaskslistUtil.getStringFrom(oTasks);
			}

		}

		public String toString() {
			return new StringBuffer().append("Methodname := ").append(msMethodName).
				append("\nMethodsignature :=").append(msMethodSignature).append(
				"\nStartdate :=").append(msStartDate).append("\nPeriod := ").append(
				mlPeriod).append("\nRepetition :=").append(miRepetitions).append(
				"\nUserData ").append(msUserData).append("\nTarget").append(msTarget).
				toString();
		}
	}

	/**
	 * The bean argument is ignored, and only the message is kept.
	 */
	static class MissingTaskslistDataException extends Exception {
		MissingTaskslistDataException(SchedulerSessionManagerEJB ejb, String sMsg) {
			super(sMsg);
		}
	}

	/**
	 * loadClass
	 *
	 * @param className String
	 * @return Class
	 */
	static Class loadClass(String className) {
		// A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no
		// checked handling.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Caches filled on first use by the lazy loadClass expressions above.
	 */
	static Class SchedulerSessionManagerEJBClass;
	static Class longClass;
	static Class schedulersLocalHomeClass;
}
