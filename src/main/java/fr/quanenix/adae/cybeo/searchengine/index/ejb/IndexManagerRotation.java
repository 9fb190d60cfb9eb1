package fr.quanenix.adae.cybeo.searchengine.index.ejb;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.IOException;

public class IndexManagerRotation {

	/** System separator (i.e. '/' or '\') */
	public static String getSeparator() {
		return File.separator;
	}
	
	/**
	 * Waits for the lock to be removed by another thread if present
	 * 
	 * @param sIndexRoot
	 */
	public void waitForLockRelease(String sIndexRoot) {
		
		
		File lock = new File(sIndexRoot + getSeparator() + "switchid.lck");
		int iCount = 0;
		// Gives up after 21 checks, roughly 21 seconds, even if the lock is still present. The
		// caller is not told which happened.
		while (lock.exists() && iCount <= 20) {
			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException e1) {
				// An interrupt is only logged; polling and counting continue.
				log.debug("Cannot put the thread in wait for the lock release");
			}
			iCount++;
		}
		
	}
	
	
	/**
	 * Replaces the search index with the temporary index while holding
	 * the lock file
	 * 
	 * @param sSearchIndex
	 * @param sIndexRoot
	 * @param sWriteIndex
	 * @throws IOException
	 */
	public void replaceSearchIndex(String sIndexRoot, String sWriteIndex, String sSearchIndex) throws IOException {

		//create synchronization file ---------start---------
		String sLockFileName = sIndexRoot + getSeparator() + "switchid.lck";
		// The result is ignored, so the swap goes ahead even if a lock file already existed.
		createLock(sLockFileName);

		// The old index is removed before the rename, because renameTo can fail when the target
		// exists. Until the rename, no search index exists, which is why readers wait on the lock
		// file.
		deleteDir(new File(sSearchIndex));
		File oTempIndex = new File(sWriteIndex);
		File oSearchIndex = new File(sSearchIndex);
		boolean success = oTempIndex.renameTo(oSearchIndex);
		log.debug("Moved " + sWriteIndex + " to " + sSearchIndex + ".");
		// A failed rename is logged, the lock is released and the failure is reported to the caller.
		if (!success) {
			log.debug("Moving the temporary index to search index failed");
			releaseLock(sLockFileName);
			throw new IOException("Moving the temporary index to search index failed: " + sWriteIndex + " to " + sSearchIndex);
		}
		//remove synchronization file ---------end---------
		releaseLock(sLockFileName);
	}

	/**
	 * Creates a lock file. Return true if it successfully created a lock file.
	 * Returns false if the file is already present.
	 * 
	 * @param sLockFileName
	 * @return
	 * @throws IOException
	 */
	public boolean createLock(String sLockFileName) throws IOException {
		File lock = new File(sLockFileName);
		boolean success = lock.createNewFile();
		if (!success) {
			log.debug("Lock file already exists: " + sLockFileName);
		}
		return success;
	}

	/**
	 * Returns true if the specified lock file exists.
	 * 
	 * @param sLockFileName
	 * @return
	 */
	public boolean doesLockExist(String sLockFileName) {
		File lock = new File(sLockFileName);
		return lock.exists();
	}

	/**
	 * Remove a lock file. Returns true if the file was successfully deleted.
	 * Returns false if the file is not present.
	 * 
	 * @param sLockFileName
	 * @return
	 */
	public boolean releaseLock(String sLockFileName) {
		File lock = new File(sLockFileName);
		boolean success = lock.delete();
		if (!success) {
			log.debug("Failed removing lock file: " + sLockFileName);
		}
		return success;
	}
	
	private boolean deleteDir(File dir) {
		// Children are deleted first because File.delete removes only empty directories. The first
		// failure stops the walk and returns false. A missing path also returns false.
		if (dir.isDirectory()) {
		    String[] children = dir.list();
		    for (int i=0; i<children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
				    return false;
				}
		    }
		}

		// The directory is now empty so delete it
		return dir.delete();
	}	

	public IndexManagerRotation() {
		super();
	}

	private Logger log = new Logger(IndexManagerRotation.class);

}
