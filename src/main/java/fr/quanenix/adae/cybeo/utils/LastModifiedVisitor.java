/*
 * Keeps upToDate true only while the target is strictly newer than each visited file; once it is
 * false, doContinue stops the walk.
 */
package fr.quanenix.adae.cybeo.utils;

import java.io.File;

public class LastModifiedVisitor implements Visitor {

	boolean upToDate=true;
	File oTarget=null;
	
	public LastModifiedVisitor(String sTarget)
	{
		oTarget = new File(sTarget);		
	}

	public void visit(Object arg) {
		File sourceFile = (File)arg;
		upToDate = upToDate && (oTarget.lastModified() > sourceFile.lastModified());
	}

	public boolean doContinue() {
		return upToDate;
	}
}
