package fr.quanenix.adae.cybeo.preferences;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.preferences.ejb.PrefsManager;
import fr.quanenix.adae.cybeo.preferences.ejb.PrefsManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Preferences implementation whose node contents are kept in an in-memory map per node and read
 * from and written to a remote PrefsManager session bean, keyed by a slash-joined node path and a
 * user/system flag.
 */
public class CybeoPreferences extends AbstractPreferences{

	
	
	/*
	 * get the SYNC_INTERVAL from the system, defaulting to 30s if the system
	 * property is not set.
	 */
	private static final int SYNC_INTERVAL = Math.max(1,
			Integer.parseInt(System.getProperty("java.util.prefs.syncInterval", "30")));

	private static final Logger logger = new Logger(CybeoPreferences.class);

	/**
	 * One bean reference shared by every node, created lazily and only while it is still null.
	 */
	private static PrefsManager m_oPrefsManager = null;

	static CybeoPreferences userRoot = new CybeoPreferences(true);

	static CybeoPreferences systemRoot = new CybeoPreferences(false);

	private String nodeName = null;

	private boolean isUser = true;

	private Map prefsCache = null;

	private long lastSyncTime = 0;

	private static Timer syncTimer = new Timer(true);

	static {
		// Daemon timer, so it never keeps the JVM alive; first run and period are both
		// SYNC_INTERVAL seconds, e.g. 30 gives 30000 ms.
		syncTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				syncWorld();
			}
		}, SYNC_INTERVAL * 1000, SYNC_INTERVAL * 1000);
		// The timer is cancelled before the final flush so a periodic sync cannot run alongside
		// the shutdown one.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				syncTimer.cancel();
				syncWorld();
			}
		});
	}

	/**
	 * Synchronized so concurrent callers create at most one bean; on failure the field stays null
	 * and every later call retries the lookup.
	 */
	private static synchronized void initStore() {
		if (m_oPrefsManager == null) {
			try{
				PrefsManagerHome home = (PrefsManagerHome)EJBUtils.getHome(PrefsManagerHome.JNDI_NAME, PrefsManagerHome.class);
				m_oPrefsManager  = home.create();
			} catch(Exception ex){
				if(ex instanceof CreateException){
					logger.warn("[Create] Unable to initialize Synergy preferences store: " + ex);
				} else if(ex instanceof NamingException){
					logger.warn("[Naming] Unable to initialize Synergy preferences store: " + ex);
				} else if(ex instanceof RemoteException){
					logger.warn("[Remote] Unable to initialize Synergy preferences store: " + ex);
				}
			} 	
		}
		
		if(m_oPrefsManager == null){
			logger.error("m_oPrefsManager id still null initialization failed");
		}
	}

	/**
	 * Goes through Preferences.userRoot()/systemRoot(), so it flushes whatever factory is
	 * configured; each tree is flushed even if the other fails.
	 */
	private static void syncWorld() {
		try {
			Preferences userRoot = Preferences.userRoot();
			userRoot.flush();
		} catch (BackingStoreException bse) {
			logger.warn("Couldn't flush user prefs: " + bse);
		}
		try {
			Preferences systemRoot = Preferences.systemRoot();
			systemRoot.flush();
		} catch (BackingStoreException bse) {
			logger.warn("Couldn't flush system prefs: " + bse);
		}
	}

	private CybeoPreferences(boolean isUser) {
		// Roots take the current user name as the path prefix, so both roots of one JVM share that
		// prefix and differ only by the isUser flag.
		super(null, "");
		this.nodeName = System.getProperty("user.name");
		this.isUser = isUser;
	}

	private CybeoPreferences(CybeoPreferences parent, String nodeName) {
		super(parent, nodeName);
		// The store path is the parent path plus "/" plus the child name, e.g. "alice/fr/quanenix".
		this.nodeName = parent.nodeName + "/" + nodeName;
		// Children belong to the same (user or system) tree as their parent
		this.isUser = parent.isUser;
	}
	
	/*
	 * Node preference methods
	 */

	/* Adds the given key-value association to this preference node. */
	protected void putSpi(String key, String value) {
		// This initializes the cache
		initCacheIfNecessary();
		prefsCache.put(key, value);
	}

	/*
	 * Returns the value associated with the specified key in this preference
	 * node.
	 */
	protected String getSpi(String key) {
		initCacheIfNecessary();
		return (String) prefsCache.get(key);
	}

	/*
	 * Removes the association (if any) for the specified key in this preference
	 * node.
	 */
	protected void removeSpi(String key) {
		initCacheIfNecessary();
		prefsCache.remove(key);
	}
	
	/*
	 * Cache handling methods
	 */

	/*
	 * Initializes the in-memory cache map. If there is a problem loading it
	 * from the backing store, use an empty in-memory cache.
	 */
	private void initCacheIfNecessary() {
		// The store is checked on every access, not only when the cache is first built.
		initStore();
		if (prefsCache != null) {
			return;
		}
		try {
			loadCache();
		} catch (Exception e) {
			// Any failure, including a null bean reference, leaves the node with an empty cache
			// instead of propagating.
			prefsCache = new TreeMap();
		}
	}

	/*
	 * Attempt to load cache from the backing store.
	 */
	private void loadCache() throws BackingStoreException {
		Map m = new TreeMap();
		try {
			// On RemoteException the cache falls back to the empty TreeMap created above and
			// lastSyncTime is not updated.
			m = m_oPrefsManager.getNode(nodeName, isUser);
			this.lastSyncTime = Calendar.getInstance().getTimeInMillis();
		} catch (RemoteException re) {
			logger.warn("Unable to initialize cache from the backing store: " + re);
		}
		prefsCache = m;
	}

	/*
	 * Push the cache contents out to the backing store.
	 */
	private void writeBackCache() throws BackingStoreException {
		initCacheIfNecessary();
		/*
		 * Don't try writing anything if the cache is empty and was never read from or written to
		 * the store; an emptied cache is written, so that its removed keys are removed there.
		 */
		if (prefsCache.keySet().size() <= 0 && lastSyncTime == 0) {
			return;
		}
		if (m_oPrefsManager == null) {
			throw new BackingStoreException("Preferences store is not available");
		}
		try {
			Iterator i = prefsCache.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
			}
			// The whole cache map is sent in one call; it replaces the keys of the remote node.
			m_oPrefsManager.putNode(nodeName, isUser, prefsCache);
			this.lastSyncTime = Calendar.getInstance().getTimeInMillis();
		} catch (RemoteException re) {
			logger.warn("Unable to write cache to the backing store: " + re);
		}
	}
	
	/*
	 * Subnode handling methods
	 */

	protected String[] keysSpi() {
		initCacheIfNecessary();
		return (String[]) prefsCache.keySet().toArray(new String[prefsCache.size()]);
	}

	protected String[] childrenNamesSpi() {
		String[] results = new String[0];
		initStore();
		if (m_oPrefsManager == null) {
			return (results);
		}
		try {
			// Children are always read from the store, not the cache; an error yields no children.
			results = m_oPrefsManager.getChildrenNames(nodeName, isUser);
		} catch (RemoteException re) {
			logger.warn("Unable to get children names from the backing store: " + re);
		}
		return (results);
	}

	protected AbstractPreferences childSpi(String name) {
		return (new CybeoPreferences(this, name));
	}

	public void removeNode() throws BackingStoreException {
		super.removeNode();
	}

	/**
	 * A remote failure is only logged, so the local node is still treated as removed.
	 */
	protected void removeNodeSpi() throws BackingStoreException {
		initStore();
		if (m_oPrefsManager == null) {
			throw new BackingStoreException("Preferences store is not available");
		}
		try {
			m_oPrefsManager.removeNode(nodeName, isUser);
		} catch (RemoteException re) {
			logger.warn("Unable to remove node from the backing store: " + re);
		}
	}

	public synchronized void sync() throws BackingStoreException {
		super.sync();
	}

	protected void syncSpi() throws BackingStoreException {
		writeBackCache();
	}

	private void syncSpiPrivileged() throws BackingStoreException {
	}

	public void flush() throws BackingStoreException {
		// Flushing goes through sync, so a flush also writes the cache back.
		sync();
	}

	protected void flushSpi() throws BackingStoreException {
	}
}
