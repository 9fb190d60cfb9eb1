package fr.quanenix.adae.cybeo.resources.utils;

/**
 * Package-private holder whose fields are set and read directly; its string form is just the path.
 */
final class ScheduledObject 
{
	String sPath;
	String sLocale;
	long lCreatedBy;
	boolean bCleanAfter;
	long lResourceId;
	String sFilename;
	boolean isBlob;
	
	
	public String toString()
	{
		return sPath;
	}
}
