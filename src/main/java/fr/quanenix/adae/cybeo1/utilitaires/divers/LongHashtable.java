/*
 * Same as IntegerHashtable but with long keys boxed into Long before each call reaches Hashtable.
 * put(Object) numbers values from one above the largest key. getMaxKey scans all keys from a start
 * of 0, so an empty table yields 0, and the first auto-numbered value gets key 1.
 */
package fr.quanenix.adae.cybeo1.utilitaires.divers;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class LongHashtable extends Hashtable implements Serializable {

	static final long serialVersionUID = -3984602671554438960L;

	public synchronized Object put(long key, Object value) {
		return super.put(new Long(key), value);
	}

	public synchronized Object get(long key) {
		return super.get(new Long(key));
	}

	public synchronized Object remove(long key) {
		return super.remove(new Long(key));
	}

	public synchronized boolean containsKey(long key) {
		return super.containsKey(new Long(key));
	}

	public synchronized Object put(Object value) {
		return super.put(new Long(getMaxKey() + 1), value);
	}

	public synchronized Object getLast() {
		return get(getMaxKey());
	}

	public synchronized long getKey(Object value) {
		Enumeration keyEnum = keys();
		long key;
		while (keyEnum.hasMoreElements()) {
			key = ((Long) keyEnum.nextElement()).longValue();
			if (get(key).equals(value))
				return key;
		}
		return -1; // not found
	}

	public synchronized long getMaxKey() {
		Enumeration keyEnum = keys();
		// Starting at 0 means a table whose keys are all negative also reports 0 as its maximum.
		long maxKey = 0;
		while (keyEnum.hasMoreElements()) {
			maxKey = Math.max(((Long) keyEnum.nextElement()).longValue(), maxKey);
		}
		return maxKey;
	}
}
