/*
 * Deletes each visited file and records its parent folder so removeDirectories can later try to
 * remove those folders; isOk turns false after any failed delete, and doContinue never stops a
 * walk.
 */
package fr.quanenix.adae.cybeo.utils;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class DeleteFileVisitor implements Visitor {

	boolean isOk=true;
	Vector m_oDirectories = new Vector();
	
	public void visit(Object arg) {
		File sourceFile = (File)arg;
		if(sourceFile.canWrite())
		{
			if(sourceFile.exists())
			{
				// A failed delete stays reported, whatever the later ones give.
				isOk = sourceFile.delete() && isOk;
			}
		}
		else
		{
			throw new RuntimeException("Cannot delete file, file in use");
		}

		// Recorded even when the file was already gone, so the same parent may be listed once per
		// visited file.
		m_oDirectories.add(sourceFile.getParentFile());
	}
	
	public void removeDirectories() 
	{
		Iterator iter = m_oDirectories.iterator();
		while(iter.hasNext())
		{
			File item = (File)iter.next();
			if(!item.delete())
			{
				new RuntimeException("Could not delete directory "+item.getAbsolutePath());				
			}
		}
	}
	

	public boolean doContinue() {
		return true;
	}
}
