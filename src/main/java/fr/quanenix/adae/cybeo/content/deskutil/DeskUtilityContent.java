/*
 * Serves content lookups for a desk session from a ContentManager EJB, putting a cache in front of
 * each remote call. Each getter builds a CacheKey from a table code and the content id and returns
 * the cached value when there is one. Otherwise it gets the manager lazily through
 * getContentManager, queries it and stores the answer. SCOs go in the CONTENT_CACHE region, while
 * aggregations, parent links and child lists go in APPLICATION_CACHE; the remove methods drop
 * those same keys so the next get reloads from the manager. HTML helpers read a SCO's stored
 * markup and cut out its body, and getAllCAs climbs parent links through getCAParent to list the
 * aggregations above a content.
 */
package fr.quanenix.adae.cybeo.content.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;

import java.io.Serializable;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.http.HttpSession;

public class DeskUtilityContent extends DeskUtility implements Serializable
{
	/**
	 * Created on demand by getContentManager. It is transient, so a deserialized instance starts
	 * with null and looks the EJB up again on first use.
	 */
	protected transient ContentManager m_oContentManager = null;
	/**
	 * Cache region for SCO objects, kept apart from APPLICATION_CACHE, which holds the CA objects,
	 * parent links and child tables.
	 */
	private static final int CONTENT_CACHE = 3;
	
	/** clé de cache pour les contentAggregation */
	protected static final int CACHED_CA	 						= 8101;
	/**
	 * Each code is the first element of a CacheKey, so the same content id under different codes
	 * gives distinct entries.
	 */
	protected static final int CACHED_SCO	 						= 8102;
	protected static final int TABLE_PARENT_FOR_CONTENT				= 8103;
	protected static final int TABLE_ALL_SCO_CHILDREN_BY_CA			= 8104;
	protected static final int TABLE_CHILDRENCOUNT_BY_CA 			= 8105;
	protected static final int TABLE_CHILDREN_BY_CA					= 8106;
	protected static final int TABLE_CHILDREN_BY_CA_ID				= 8107;
	protected static final int TABLE_STATUS_CHILDREN_BY_CA			= 8204;

	
	public DeskUtilityContent(HttpSession oHttpSession)
	{
		super(oHttpSession);
	}
	
	/**
	 * Get the corresponding name for the given key code
	 * @param iKeyCode The key code
	 * @return The key code name
	 */
	protected String getKeyCodeName(int iKeyCode)
	{
		// Codes not matched here are resolved by the parent class.
		switch(iKeyCode)
		{
			case CACHED_CA :
				return "CACHED_CA";
			case CACHED_SCO :
				return "CACHED_SCO";
			case TABLE_PARENT_FOR_CONTENT :
				return "TABLE_PARENT_FOR_CONTENT";
			case TABLE_ALL_SCO_CHILDREN_BY_CA :
				return "TABLE_ALL_SCO_CHILDREN_BY_CA";
			case TABLE_CHILDRENCOUNT_BY_CA :
				return "TABLE_CHILDRENCOUNT_BY_CA";
			case TABLE_CHILDREN_BY_CA :
				return "TABLE_CHILDREN_BY_CA";
			case TABLE_CHILDREN_BY_CA_ID :
				return "TABLE_CHILDREN_BY_CA_ID";
			default :
				return super.getKeyCodeName(iKeyCode);
		}
	}

	/**
	 * Gets the list of the Ids of children of a given aggregation of contents
	 * @param lContentId The id of the parent content
	 * @return An array of ids (accessible contents)
	 */	
	public long[] getChildrenForCAId(long lContentId)
	{
		// Uses subject id 99 and subject type 2, the defaults that the other one-argument
		// overloads also pass.
		return getChildrenForCAId(lContentId, 99, 2);
	}
	
	public long[] getChildrenForCAId(long lContentId, long lSubjectId, int iSubjectType)
	{
		long[] aContentObjectId = null;
		// The key holds the table code and the content id only, so a hit is returned whatever
		// subject arguments are given.
		CacheKey oCacheKey = new CacheKey(new long[]{TABLE_CHILDREN_BY_CA_ID, lContentId});
		Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
		if(object != null)
		{
			aContentObjectId = (long[])object;
		}
		else
		{
			m_oContentManager = getContentManager();
			if(m_oContentManager != null)
			{
				try
				{
					aContentObjectId = m_oContentManager.getChildrenId(lContentId, lSubjectId, iSubjectType);
					// A null answer becomes an empty array, so an aggregation with no children is
					// stored too rather than queried again on every call.
					if (aContentObjectId == null)
					{
						aContentObjectId = new long[0];
					}
				}
				catch(Exception ex)
				{
					m_oLogger.error("Error in getChildrenForCAId", ex);
				}
			}
			// Runs whether or not the manager answered; after an exception the array is still null
			// at this point.
			setObjectInCache(APPLICATION_CACHE, oCacheKey, aContentObjectId);
		}
		return aContentObjectId;
	}	

	/**
	 * Gets the list of children of a given aggregation of contents
	 * @param lContentId The id of the parent content
	 * @return An array of objects (accessible contents)
	 */	
	public ContentObjectAbs[] getChildrenForCA(long lContentId)
	{
		return getChildrenForCA(lContentId, 99, 2);
	}
	
	public ContentObjectAbs[] getChildrenForCA(long lContentId, long lSubjectId, int iSubjectType)
	{
		ContentObjectAbs[] aContentObject = null;
		CacheKey oCacheKey = new CacheKey(new long[]{TABLE_CHILDREN_BY_CA, lContentId});
		Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
		if(object != null)
		{
			aContentObject = (ContentObjectAbs[])object;
		}
		else
		{
			m_oContentManager = getContentManager();
			if(m_oContentManager != null)
			{
				try
				{
					aContentObject = m_oContentManager.getChildren(lContentId, lSubjectId, iSubjectType);
					if (aContentObject == null)
					{
						aContentObject = new ContentObjectAbs[0];
					}
				}
				catch(Exception ex)
				{
					m_oLogger.error("Error in getChildrenForCA", ex);
				}
			}
			setObjectInCache(APPLICATION_CACHE, oCacheKey, aContentObject);
		}
		return aContentObject;
	}	

	/**
	 * Gets the number of children of a given aggregation of contents
	 * @param lContentId The id of the parent content
	 * @return A number, 0 if none
	 */	
	public int getChildrenCountForCA(long lContentId)
	{
		return getChildrenCountForCA(lContentId, 99, 2);
	}

	public int getChildrenCountForCA(long lContentId, long lSubjectId, int iSubjectType)
	{
		int iChildrenCount = 0;
		CacheKey oCacheKey = new CacheKey(new long[]{TABLE_CHILDRENCOUNT_BY_CA, lContentId});
		Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
		if(object != null)
		{
			// Counts are stored boxed, so the cached value is unwrapped here.
			iChildrenCount = ((Integer)object).intValue();
		}
		else
		{
			m_oContentManager = getContentManager();
			if(m_oContentManager != null)
			{
				try
				{
					// If the manager is missing or the call fails, the count stays 0 and that 0 is
					// stored.
					iChildrenCount = m_oContentManager.getNumberOfChildren(lContentId, lSubjectId, iSubjectType);
				}
				catch(Exception ex)
				{
					m_oLogger.error("Error in getChildrenCountForCA", ex);
				} 
			}
			Integer oChildrenCount = new Integer(iChildrenCount);
			setObjectInCache(APPLICATION_CACHE, oCacheKey, oChildrenCount);
		}
		return iChildrenCount;
	}
	
	public ContentObjectsObject getFirstSCOForCA(long lContentId)
	{
		return getFirstSCOForCA(lContentId, 99, 2);
	}
	
	public ContentObjectsObject getFirstSCOForCA(long lContentId, long lSubjectId, int iSubjectType)
	{
		ContentObjectsObject oContentObject = null;
		// Reuses the cached child list of getChildrenForCA, so a cache hit costs no extra manager
		// call.
		ContentObjectAbs[] aChildren = getChildrenForCA(lContentId, lSubjectId, iSubjectType);
		if (aChildren != null)
		{
			// Stops at the first child of SCO_TYPE in list order and skips other types; children
			// typed [CA, SCO a, SCO b] give a, and null is returned when no child is a SCO.
			for(int i=0;i<aChildren.length && oContentObject == null;i++)
			{
				if(aChildren[i].getType() == ConstantsContent.SCO_TYPE)
				{
					oContentObject = (ContentObjectsObject)aChildren[i];
				}
			}
		}
		return oContentObject;		
	}
	
	/**
	 * Gets the list of Ids of SCO children (in depth) of a given aggregation of contents
	 * @param lContentId The id of the parent content
	 * @return An array of ids (accessible contents)
	 */	
	public long[] getAllSCOChildrenForCAId(long lContentId)
	{
		return getAllSCOChildrenForCAId(lContentId, 99, 2);
	}

	public long[] getAllSCOChildrenForCAId(long lContentId, long lSubjectId, int iSubjectType)
	{
		long[] aContentObjectId = null;
		CacheKey oCacheKey = new CacheKey(new long[]{TABLE_ALL_SCO_CHILDREN_BY_CA, lContentId});
		// Only the default subject (99, 2) is cached: the key holds the content id alone.
		boolean bDefaultSubject = (lSubjectId == 99 && iSubjectType == 2);
		Object object = bDefaultSubject ? getObjectFromCache(APPLICATION_CACHE, oCacheKey) : null;
		if(object != null)
		{
			aContentObjectId = (long[])object;
		}
		else
		{
			m_oContentManager = getContentManager();
			if(m_oContentManager != null)
			{
				try
				{
					// The subject arguments passed in are forwarded to the manager.
					aContentObjectId = m_oContentManager.getAllSCOChildrenId(lContentId, lSubjectId, iSubjectType);
				}
				catch(Exception ex)
				{
					m_oLogger.error("Error in getAllSCOChildrenForCAId ", ex);
				} 
			}
			// An error or a null result becomes an empty array, so this method never returns null
			// and, for the default subject, the empty answer is cached.
			if (aContentObjectId == null)
			{
				aContentObjectId = new long[0];
			}
			if (bDefaultSubject)
				setObjectInCache(APPLICATION_CACHE, oCacheKey, aContentObjectId);
		}
		return aContentObjectId;
	}	
	
	/**
	 * Gets the HTML of a sco, with typographic single quotes replaced by plain ones
	 * @param lContentId The id of the sco
	 * @param sScormType The SCORM type of the content
	 * @return The HTML, empty if the sco is not found
	 */
	
	public String getHTMLforSCO(long lContentId, String sScormType)
	{
		ContentObjectsObject oContentObject = null;
		String sHTML;
		try
		{

			oContentObject = getSCO(lContentId);
			if (oContentObject != null)
			{
				// A null xmldata gives null HTML, which getHTMLBodyforSCO passes on as null; a
				// missing SCO gives the empty string instead.
				sHTML = (oContentObject.xmldata != null) ? oContentObject.xmldata.replace('’', '\''):null;
				sHTML = (sHTML != null) ? sHTML.replace('‘', '\''):null;
			} else {
				sHTML = "";
			}
		}
		catch(Exception ex)
		{
			sHTML = "";
			m_oLogger.error("Error in getHTMLforSCO() : ", ex);
		}

		// Assets don't use the SCORM load/unload handlers of the body
		if (!isSCOContent(sScormType) && (oContentObject != null) && (sHTML != null))
		{
			// Regular expression for the text onLoad="loadPage()" onbeforeunload="return
			// unloadPage('incomplete')", with quotes and parentheses escaped; replaceFirst removes
			// only its first match.
			String sReplace = "onLoad=\\\"loadPage\\(\\)\\\" onbeforeunload=\\\"return unloadPage\\('incomplete'\\)\\\"";
			sHTML = sHTML.replaceFirst(sReplace, "");
		}		
		return sHTML;
	}
	
	public String getHTMLBodyforSCO(long lContentId, String sScormType)
	{
		// Default delimiters are the body tag carrying the SCORM handlers and the closing body
		// tag.
		String sStartTag = "<BODY onLoad=\"loadPage()\" onbeforeunload=\"return unloadPage('incomplete')\">";
		String sEndTag = "</BODY>";
		
		return getHTMLBodyforSCO(lContentId, sScormType, sStartTag, sEndTag);
	}
	
	public String getHTMLBodyforSCO(long lContentId, String sScormType, String sStartTag, String sEndTag)
	{
		String sHTMLSCO = getHTMLforSCO(lContentId, sScormType);

		String sElementData = null;
		// A null HTML returns null without searching for the tags.
		if (sHTMLSCO == null)
		{
			return sElementData;
		}

		int iStartPosition = -1;
		int iEndPosition = -1;
			
		// Both searches take the first occurrence, and the end tag is searched from the start of
		// the document. For "<BODY ...>Hi</BODY>" the result is "Hi"; if either tag is absent, the
		// result is null.
		iStartPosition = sHTMLSCO.indexOf(sStartTag);
		iEndPosition = sHTMLSCO.indexOf(sEndTag);
		if ((iStartPosition != -1) && (iEndPosition != -1))
		{
			iStartPosition = iStartPosition + sStartTag.length();
			sElementData = sHTMLSCO.substring(iStartPosition,iEndPosition);
		}
		
		return sElementData;	
	}

	
	private boolean isSCOContent(String sScormType) 
	{
		// Only a type equal to asset, ignoring case, counts as non-SCO; null and any other value
		// count as SCO.
		boolean boReturn = true;
		
		if (sScormType == null)
		{
			boReturn = true;
		}
		else if (sScormType.equalsIgnoreCase("asset"))
		{
			boReturn = false;
		}
		
		return boReturn;
	}

	public void removeSCO(long lContentId)
	{
		CacheKey oCacheKey = new CacheKey(new long[]{CACHED_SCO, lContentId});
		// Targets CONTENT_CACHE because that is the region where getSCO stores SCOs.
		removeObjectFromCache(CONTENT_CACHE, oCacheKey);
	}
	
	public ContentObjectsObject getSCO(long lContentId)
	{
		ContentObjectsObject oContentObject = null;
		// Ids of zero or below skip both the cache and the manager and return null.
		if(lContentId > 0)
		{
			CacheKey oCacheKey = new CacheKey(new long[]{CACHED_SCO, lContentId});
			try
			{
				oContentObject = (ContentObjectsObject)getObjectFromCache(CONTENT_CACHE, oCacheKey);
				if(oContentObject == null)
				{
					m_oContentManager = getContentManager();
					oContentObject = m_oContentManager.getSCO(lContentId);
					// The loaded SCO is stored under the key just looked up; on failure
					// cancelUpdateInCache is called with that same key instead.
					setObjectInCache(CONTENT_CACHE, oCacheKey, oContentObject);
				}
			}
			catch (ObjectNotFoundException ex) 
			{
                oContentObject = null;
                m_oLogger.error("Error in getSCO() : " + ex + " :" + lContentId);
				cancelUpdateInCache(CONTENT_CACHE, oCacheKey);
			}
			catch(Exception ex)
			{
				oContentObject = null;
				m_oLogger.error("Error in getSCO() : ", ex);
				cancelUpdateInCache(CONTENT_CACHE, oCacheKey);
			}
		}
		return oContentObject;
	}
	
	public void removeCAChildren(long lContentId)
	{
		// Clears the four child tables of one aggregation; the cached CA object itself is dropped
		// only by removeCA.
		CacheKey oCacheKey = new CacheKey(new long[]{TABLE_ALL_SCO_CHILDREN_BY_CA, lContentId});
		removeObjectFromCache(APPLICATION_CACHE, oCacheKey);
		
		oCacheKey = new CacheKey(new long[]{TABLE_CHILDRENCOUNT_BY_CA, lContentId});
		removeObjectFromCache(APPLICATION_CACHE, oCacheKey);
		
		oCacheKey = new CacheKey(new long[]{TABLE_CHILDREN_BY_CA, lContentId});
		removeObjectFromCache(APPLICATION_CACHE, oCacheKey);

		oCacheKey = new CacheKey(new long[]{TABLE_CHILDREN_BY_CA_ID, lContentId});
		removeObjectFromCache(APPLICATION_CACHE, oCacheKey);
	}
	
	public void removeCA(long lContentId)
	{
		CacheKey oCacheKey = new CacheKey(new long[]{CACHED_CA, lContentId});
		removeObjectFromCache(APPLICATION_CACHE, oCacheKey);
	}

	public ContentAggregationsObject getCA(long lContentId)
	{
		ContentAggregationsObject oContentObject = null;
		// Same cache-then-manager pattern as getSCO, but in APPLICATION_CACHE under CACHED_CA.
		if(lContentId > 0)
		{
			CacheKey oCacheKey = new CacheKey(new long[]{CACHED_CA, lContentId});
			try
			{
				oContentObject = (ContentAggregationsObject)getObjectFromCache(APPLICATION_CACHE, oCacheKey);
				if(oContentObject == null)
				{
					m_oContentManager = getContentManager();
					oContentObject = m_oContentManager.getCA(lContentId);
					setObjectInCache(APPLICATION_CACHE, oCacheKey, oContentObject);
				}
			}
			catch (ObjectNotFoundException ex) 
			{
                oContentObject = null;
                m_oLogger.error("Error in getCA() : " + ex + " :" + lContentId);
				cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
			}
			catch(Exception ex)
			{
				oContentObject = null;
				m_oLogger.error("Error in getCA() : ", ex);
				cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
			}
		}
		return oContentObject;
	}
	
	protected long[] getIdsForContent(ContentObjectAbs[] aContentObject)
	{
		// Returns null for a null array; otherwise the ids come in the same order as the objects.
		long[] aContentId = null;
		if(aContentObject != null)
		{
			aContentId = new long[aContentObject.length];
			for(int i=0; i < aContentObject.length; i++)
			{
				aContentId[i] = aContentObject[i].getId();
			}
		}
		return aContentId;
	}

	/**
	 * Gets the parent of a content
	 * @param lContentId The id of the content
	 * @return A ContentObject representing a CA
	 */	
	public ContentAggregationsObject getCAParent(long lContentId)
	{
		return getCAParent(lContentId, ConstantsContent.SCO_TYPE);
	}
	
	public ContentAggregationsObject getCAParent(long lContentId, int iContentType)
	{
		ContentAggregationsObject oContent = null;
		if(lContentId > 0)
		{
			// The content type is part of the key, so the parent of a SCO and the parent of a CA
			// with the same id are cached separately.
			CacheKey oCacheKey = new CacheKey(new long[]{TABLE_PARENT_FOR_CONTENT, lContentId, iContentType});
			try
			{
				Long oLongParent = (Long)getObjectFromCache(APPLICATION_CACHE, oCacheKey); 
				if(oLongParent == null)
				{
					m_oContentManager = getContentManager();
					if(m_oContentManager != null)
					{
						StructureObject[] oSObject = null;
						
						// Subject 99 and type 2 are fixed here. Only the first entry's caid is
						// kept, and when no entry is found nothing is stored and null is returned.
						oSObject = m_oContentManager.getParents( lContentId, iContentType, 99 , 2 );
						if((oSObject != null) && (oSObject.length > 0))
						{
							oLongParent = new Long(oSObject[0].caid);
							setObjectInCache(APPLICATION_CACHE, oCacheKey, oLongParent);
						}
					}					
				}
				if(oLongParent != null)
				{
					// Only the parent id is cached here; the CA object comes from getCA and its
					// own cache entry.
					oContent = getCA(oLongParent.longValue());
				}
			}
			catch(Exception ex)
			{
				m_oLogger.error("Error in getCAParent() : ", ex);
				cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
			}
		}
		return oContent;
	}
	
	public Vector getAllCAs(long lCARootId, long lContentId, int iContentType)
	{
		// Parents are collected from the content upward into the temporary list, then copied in
		// reverse. For content 50 in CA 20, and CA 20 in root 10 with lCARootId 10, the temp list
		// is [20, 10] and the result is [10, 20].
		Vector vParents = new Vector(10);
		ContentAggregationsObject oCaParent = null;
		boolean boContinue = true;
		long lChidId = lContentId;
		Vector vParentsTemp = new Vector(10);
		
		while (boContinue)
		{
			// If lCARootId is never met, the climb goes on until a content has no parent.
			oCaParent = this.getCAParent(lChidId, iContentType);
			if (oCaParent != null)
			{
				// Add CA
				vParentsTemp.add(oCaParent);
				// Stop at the root CA
				if (oCaParent.getId() == lCARootId)
				{
					// The root is added before the loop stops, so it is part of the result.
					boContinue = false;
				}
				// Continue with the parent of this CA
				lChidId = oCaParent.getId();
				// After the first step the child is an aggregation, so later lookups ask for the
				// parent of a CA type.
				iContentType = ConstantsContent.CA_TYPE;
			}
			else
			{
				// No more parent
				boContinue = false;
			}			
		}
		
		// Reverse the Vector list
		for (int i = (vParentsTemp.size()-1); i >= 0; i--)
		{
			vParents.add(vParentsTemp.get(i));
		}
		
		return vParents;
	}
	
	protected ContentManager getContentManager() 
    {
        // The lookup runs only while no manager is held. A failed lookup or create, caught as any
        // Throwable, is logged, leaves the field null and is retried on the next call.
        if(m_oContentManager == null )
        {
            try 
            {
            	// The home is found under the JNDI name java:comp/env/ejb/ContentManager, and its
            	// create() yields the manager.
            	ContentManagerHome oContentManagerHome = (ContentManagerHome)EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);

				if(oContentManagerHome != null)
                {
					m_oContentManager= oContentManagerHome.create();
                }
            } 
            catch (Throwable ex) 
            {
                m_oLogger.error("Couldn't create ContentManager : " + ex.toString());
            }
        }
        return m_oContentManager;
    }
}
