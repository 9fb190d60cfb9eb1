/*
 * Session bean that hands out long keys built from three parts: the HIGH row value times 10^10,
 * the MEDIUM row value times 10^5, and an in-memory low counter. All counter state is static, so
 * every instance in the class loader shares it, and buildKey guards it with one static lock. load
 * reads the rows through SequenceKeysLocalHome and writes MEDIUM back incremented, so the next
 * load gets a fresh block. When the low counter reaches LOW_LIMIT, buildKey reloads and restarts
 * the counter.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.exceptions.LoggableEJBException;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.SessionContext;

public class SequenceManagerEJB implements javax.ejb.SessionBean {

	private static boolean isLoaded = false;

	private static final Logger m_oLogger = new Logger(SequenceManagerEJB
			.loadClass("fr.quanenix.adae.cybeo.common.ejb.SequenceManagerEJB"));

	/**
	 * Starts at 1 and is incremented before use, so the first key after startup carries low part
	 * 2.
	 */
	private static long currentLowValue = 1;

	/**
	 * Kept between loads, so a load that finds no HIGH row leaves the previous factor, or 0 before
	 * any load.
	 */
	private static long currentHighValueExp;

	private static long currentMediumValueExp;

	private SessionContext sessionContext = null;

	/**
	 * One monitor for every instance, because the counters it guards are static.
	 */
	private static Object lock = new Object();

	public void setSessionContext(javax.ejb.SessionContext sessionContext)
			throws javax.ejb.EJBException, RemoteException {
		this.sessionContext = sessionContext;
	}

	/**
	 * Delegates to buildKey, so it takes the same lock and may trigger a database load.
	 */
	public long getNextValue() {
		return buildKey();
	}

	/**
	 * Loads only when nothing has been loaded yet; buildKey repeats this check under the lock.
	 */
	public void ejbActivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
		if (!isLoaded) {
			load();
		}
	}

	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	public void ejbRemove() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	public void ejbCreate() throws javax.ejb.CreateException {
	}

	public void unsetSessionContext() {
		sessionContext = null;
		m_oLogger.debug("unsetSessionContext");
	}

	public static final int MEDIUM_INCREMENT = 1;

	public static final int LOW_INCREMENT = 1;

	public static final int MEDIUM_SIZE = 5;

	public static final int LOW_SIZE = 5;

	public static final long MEDIUM_LIMIT = Math.round(Math.pow(
			(double) 10, (double) MEDIUM_SIZE));

	/**
	 * Equals 100000; buildKey reloads when the counter reaches it, so the low part stays within 1
	 * to 99999 below the MEDIUM digits.
	 */
	public static final long LOW_LIMIT = Math.round(Math.pow(
			(double) 10, (double) LOW_SIZE));

	/**
	 * Value the counter restarts at after a reload; that key uses it directly without a further
	 * increment.
	 */
	public static final int BASE_LOW = 1;

	public long buildKey() {
		synchronized (lock) {
			long lResult = -1;

			if (!isLoaded)
				load();

			currentLowValue += 1;

			// Example: at 99999 the increment gives 100000, which triggers a reload, and the key
			// uses low part 1 with the new MEDIUM factor.
			if (currentLowValue >= LOW_LIMIT) {
				// Get the next MEDIUM and HIGH value from DB
				load();
				// Reset LOW
				currentLowValue = BASE_LOW;
			}
			// Example: HIGH 3, MEDIUM 42 and low 7 give 30000000000 + 4200000 + 7 = 30004200007.
			lResult = currentHighValueExp + currentMediumValueExp
					+ currentLowValue;

			m_oLogger.debug("lResult : " + lResult);

			// A result below LOW_LIMIT means HIGH and MEDIUM both added zero, as when the HIGH
			// and MEDIUM rows are missing. This is only logged and the key is still returned.
			if (lResult < LOW_LIMIT) {
				m_oLogger.error("buildKey() : lResult : " + lResult);
				m_oLogger.error("buildKey() : isLoaded : " + isLoaded);
				m_oLogger.error("buildKey() : currentHighValueExp : "
						+ currentHighValueExp);
				m_oLogger.error("buildKey() : currentMediumValueExp : "
						+ currentMediumValueExp);
				m_oLogger.error("buildKey() : currentLowValue : "
						+ currentLowValue);
			}

			return lResult;
		}
	}

	/**
	 * Reads every sequence row, recomputes the HIGH and MEDIUM factors and reserves the next
	 * MEDIUM block; callers rely on it to set isLoaded.
	 */
	private void load() {
		int currentHighValue = 0;
		int currentMediumValue = 0;
		m_oLogger.optiStart(" SequenceManagerEJB :: load() ");
		SequenceKeysLocalHome oSequenceHome = null;

		try {

			// Fails with an EJBException when the lookup returns null or an object of another
			// type.
			Object oLocalHome = EJBUtils
					.getLocalHome(
							SequenceKeysLocalHome.COMP_NAME,
							loadClass("fr.quanenix.adae.cybeo.common.ejb.SequenceKeysLocalHome"));
			if (null != oLocalHome
					&& oLocalHome instanceof SequenceKeysLocalHome) {
				oSequenceHome = (SequenceKeysLocalHome) oLocalHome;
			} else {
				m_oLogger.error("oLocaleHome is null");
				throw new LoggableEJBException(new Exception(
						"oLocaleHome is null"));
			}

			Collection oKeyCollection = oSequenceHome.findAll();
			for (Iterator iter = oKeyCollection.iterator(); iter.hasNext();) {
				SequenceKeysLocal item = (SequenceKeysLocal) iter.next();
				if ("HIGH".equals(item.getName())) {
					currentHighValue = item.getValue().intValue();
					// The rounded power is a long, so the int value is widened before multiplying
					// and cannot overflow as int.
					currentHighValueExp = currentHighValue
							* Math.round(Math.pow((double) 10, (double) 10));
				}
				if ("MEDIUM".equals(item.getName())) {
					currentMediumValue = item.getValue().intValue();
					currentMediumValueExp = currentMediumValue
							* Math.round(Math.pow((double) 10, (double) 5));
					// Writes the incremented value back to the entity, so a later load reads a new
					// MEDIUM and no two blocks share it.
					item.setValue(new Integer(currentMediumValue + 1));
				}
			}
			// Reached only if the lookup and the loop finished. Any failure, a null value
			// included, is logged and rethrown below and leaves isLoaded false, so the next call retries.
			// Missing HIGH or MEDIUM rows keep the previous factors.
			isLoaded = true;

		} catch (Throwable ex) {
			m_oLogger.error("SequenceManagerEJB :: load() :: Throwable", ex);
			// Exceptions, checked or not, leave wrapped in EJBException; Errors and other
			// Throwables are rethrown unchanged through rethrow.
			if (ex instanceof Exception) {
				throw new javax.ejb.EJBException("SequenceManagerEJB :: load()",
						(Exception) ex);
			}
			throw rethrow(ex);
		}
		m_oLogger.debug("currentHighValue: " + currentHighValue
				+ " - currentHighValueExp: " + currentHighValueExp);
		m_oLogger.debug("currentMediumValue: " + currentMediumValue
				+ " - currentMediumValueExp: " + currentMediumValueExp);
		m_oLogger.optiEnd(" SequenceManagerEJB :: load() ");

	}

	/**
	 * Turns a missing class into a NoClassDefFoundError carrying the ClassNotFoundException as
	 * cause; it runs in the static logger initializer and in load.
	 */
	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) new NoClassDefFoundError()
						.initCause(e);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * The cast to the erased type parameter lets any Throwable, checked ones included, leave
	 * without a throws clause; it never returns, and the RuntimeException return type lets callers
	 * write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t)
			throws T {
		throw (T) t;
	}
}
