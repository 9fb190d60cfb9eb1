/*
 * Holds the record of one cached resource: its folder, original and thumbnail URLs, creation time,
 * ids, saved flag and type, all as public mutable fields filled by the constructor. exist() checks
 * the disk for the original file.
 */
package fr.quanenix.adae.cybeo.common.resources;

import java.io.File;

public class CacheObjectContainer
{
	// Resource folder
	public File m_oResourceFolder = null;
	
	// Original url
	public String m_sOriginalUrl = null;
	
	// Thumbnail url
	public String m_sThumbnailUrl = null;
	
	// Time of creation
	public long lCreatedTime = 0;
	
	// Resource id
	public long lResourceId = 0;
	
	// Is the resource saved
	public boolean isSaved = false;
	
	public long lcontentid = 0;
	public long ldomainid = 0;
	public int iResourceType = 0;

	public CacheObjectContainer(File oResourceFolder , String sOriginalUrl, String sThumbnailUrl, long lCreatedTime, long lResourceId, boolean isSaved, long lcontentid,  long ldomainid, int iResourceType)
	{
		this.m_sThumbnailUrl = sThumbnailUrl;
		this.m_sOriginalUrl = sOriginalUrl;
		this.lCreatedTime = lCreatedTime;
		this.lResourceId = lResourceId;
		this.isSaved = isSaved;
		this.lcontentid = lcontentid;
		this.ldomainid = ldomainid;
		this.iResourceType = iResourceType;
		
		this.m_oResourceFolder = oResourceFolder;
	}

	/**
	 * Resolves m_sOriginalUrl as a path under m_oResourceFolder: folder /data/res and URL
	 * img/a.png test /data/res/img/a.png. With a null folder, java.io.File resolves the URL alone
	 * against the working directory.
	 */
	public boolean exist()
	{
		File oFile = new File(this.m_oResourceFolder, this.m_sOriginalUrl);
		return oFile.exists();
	}
	
}
