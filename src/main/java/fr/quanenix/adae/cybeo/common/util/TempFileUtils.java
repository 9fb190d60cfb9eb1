/*
 * Makes temporary file names as prefix, current milliseconds, "_", a static counter and suffix,
 * e.g. tmp5000_1.xml; createTempFile only builds a File under the directory and creates nothing on
 * disk.
 */
package fr.quanenix.adae.cybeo.common.util;

import java.io.File;

public class TempFileUtils 
{
	private static long m_lNumFile = 1;

	public TempFileUtils() 
	{
	}

	public static File createTempFile(File oDirectory, String sPrefix, String sSuffix)
	{
	    String sNewTempFileName = createTempFileName(sPrefix, sSuffix);
	    File oNewTempFile = new File(oDirectory, sNewTempFileName);
	    return oNewTempFile;
	}
	
	public static String createTempFileName(String sPrefix, String sSuffix)
	{
		long lCurrentTime = System.currentTimeMillis();
		String sNewTempFileName = sPrefix+lCurrentTime+"_"+m_lNumFile+sSuffix;
		m_lNumFile++;
		return sNewTempFileName;
	}
}
