package fr.quanenix.adae.cybeo.tools.deployer;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter which rejects log files.
 */
public class DeployerFileFilter implements FileFilter {
	
	/** 
	 * @param pathname
	 * @return false if the file name contains ".log" after its first character. True otherwise.
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File pathname) {
		String name = pathname.getName();
		// Greater than zero rather than -1, so a name starting with ".log" is accepted;
		// "app.log.1" is rejected.
		if( name.indexOf( ".log" ) > 0 ) {
			return false;
		}
		
		return true;
	}
}
