/*
 * Session-level access to advice data for the web desk: counts of new responses, the advice
 * responses addressed to a trainee in a session, single advice records, marking a user advice
 * read, and deleting it. Reads go through the parent's LOGIN_CACHE with keys made of a code
 * constant plus user and session ids, read with TIMEOUT_ADVICES. On a miss the AdviceManager EJB
 * is queried and the result stored; on an exception cancelUpdateInCache is called for that key.
 * getAdvicesForTrainee relies on getAdvicesForTraineeCount and rewrites its count entry, while
 * deleteUserAdvice drops both entries so the next read reloads them.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.advice.ConstantsAdvice;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.UserAdviceObject;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpSession;


public class DeskUtilityAdvices extends DeskUtilityWeb implements Serializable
{


	/**
	 * Each code is the first element of a CacheKey, so counts, lists and list sizes for the same
	 * user and session never share a key; getKeyCodeName maps the codes back to names.
	 */
	protected static final int TABLE_ADVICES_COUNT_FOR_SESSION = 1201;
	protected static final int TABLE_ADVICES_FOR_SESSION = 1202;
	protected static final int TABLE_ADVICES_FOR_SESSION_COUNT = 1203;

	/**
	 * Passed as the timeout to every getObjectFromCache call in this class; its unit is set by
	 * that method.
	 */
	private static final int TIMEOUT_ADVICES = 5;


	/**
	 * Transient, so it is null after deserialization; getAdviceManager recreates it on demand.
	 */
	protected transient AdviceManager m_oAdviceManager = null;


	public DeskUtilityAdvices(HttpSession pHttpSession)
	{
		super(pHttpSession);
	}


	protected String getKeyCodeName(int pCode)
	{
		switch (pCode)
		{
			case TABLE_ADVICES_COUNT_FOR_SESSION :
				return "TABLE_ADVICES_COUNT_FOR_SESSION";
			case TABLE_ADVICES_FOR_SESSION :
				return "TABLE_ADVICES_FOR_SESSION";
			case TABLE_ADVICES_FOR_SESSION_COUNT :
				return "TABLE_ADVICES_FOR_SESSION_COUNT";
			default :
				return super.getKeyCodeName(pCode);
		}
	}

	public long getNewResponsesCountForSession(long pTutorId, long pSessionId)
	{
		long lCount = 0;
		// Key is [code, tutor id, session id]; tutor 7 in session 42 gives {1201, 7, 42}.
		CacheKey oCacheKey = new CacheKey(new long[] { TABLE_ADVICES_COUNT_FOR_SESSION, pTutorId, pSessionId });
		try
		{
			Long oCount = (Long) getObjectFromCache(LOGIN_CACHE, oCacheKey, TIMEOUT_ADVICES);
			if (oCount == null)
			{
				m_oAdviceManager = getAdviceManager();
				if (m_oAdviceManager != null)
				{
					// The literal 1L is passed as the third argument; a null manager leaves the
					// count at 0 and caches nothing.
					lCount = m_oAdviceManager.getNewResponsesCount(pTutorId, pSessionId, 1L);

					oCount = new Long(lCount);
					// Stored boxed, so a cached zero is non-null and counts as a hit instead of
					// triggering a new query.
					setObjectInCache(LOGIN_CACHE, oCacheKey, oCount);
				}
			}
			else
			{
				lCount = oCount.longValue();
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.error("Error in getNewResponsesCountForSession()", ex);
			lCount = 0;
			// Cancels the pending update for this key after a failed load; the caller still gets
			// 0.
			cancelUpdateInCache(LOGIN_CACHE, oCacheKey);
		}
		return lCount;
	}




	/**
	 * Counts advice responses for the session in domain 1; pUserid only shapes the cache key, not
	 * the where clause. getAdvicesForTrainee later overwrites this entry with the length of its
	 * filtered list.
	 */
	protected int getAdvicesForTraineeCount(long pUserid, long pSessionId)
	{
		Integer oAdvicesCount = new Integer(0);
		CacheKey oCacheKey = new CacheKey(new long[] {
				TABLE_ADVICES_FOR_SESSION_COUNT,
				pUserid,  pSessionId  });
		try
		{
			oAdvicesCount = (Integer) getObjectFromCache(LOGIN_CACHE, oCacheKey, TIMEOUT_ADVICES);

			if (oAdvicesCount == null)
			{
				m_oAdviceManager = getAdviceManager();
				if (m_oAdviceManager != null)
				{
					// Where clause is built by concatenating numeric ids; session 42 gives
					// "sessionid=42 AND domainid=1".
					String sWhere = "sessionid=" + pSessionId + " AND domainid=" + 1L;

					int iAdvicesCount = m_oAdviceManager.getAdvicesReponsesCount(sWhere);
					oAdvicesCount = new Integer(iAdvicesCount);
					setObjectInCache(LOGIN_CACHE, oCacheKey, oAdvicesCount);
				}
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.info("Error in getAdvicesForTraineeCount()", ex);
			cancelUpdateInCache(LOGIN_CACHE, oCacheKey);
		}

		// A null value, from a missing manager or a null cache result, is reported as 0.
		return oAdvicesCount == null ? 0 : oAdvicesCount.intValue();
	}


	public AdviceResponseObject[] getAdvicesForTrainee(long pUserid, long pSessionId)
	{
		AdviceResponseObject[] aoAdviceResponse = null;

		// A zero count returns null without touching the list cache, so callers must handle null
		// as well as an empty array.
		int iAdvicesCount = getAdvicesForTraineeCount(pUserid, pSessionId);
		if (iAdvicesCount == 0)
		{
			return aoAdviceResponse;
		}

		// Key is [1202, user, session]; the matching count entry uses 1203 with the same ids.
		CacheKey oCacheKey = new CacheKey(new long[] {TABLE_ADVICES_FOR_SESSION, pUserid,  pSessionId });
		try
		{
			aoAdviceResponse = (AdviceResponseObject[]) getObjectFromCache(LOGIN_CACHE, oCacheKey, TIMEOUT_ADVICES);

			if (aoAdviceResponse == null)
			{
				m_oAdviceManager = getAdviceManager();
				if (m_oAdviceManager != null)
				{
					UserAdviceObject[] oUserAdvices = null;
					AdviceResponseObject[] oAdviceResponseObj = null;
					Vector vAdviceResponse = new Vector();

					String sWhere = "sessionid=" + pSessionId + " AND domainid=" + 1L;
					// Loads every response of the session, newest datemodified first, passing 1
					// and -1 as the last two arguments.
					oAdviceResponseObj = m_oAdviceManager.getAdvicesReponses(sWhere, "datemodified DESC", 1, -1);
					if (oAdviceResponseObj != null && oAdviceResponseObj.length > 0)
					{
						for (int i = 0; i < oAdviceResponseObj.length; i++)
						{
							// Keeps a response only if the user has a user-advice row for it; one
							// query runs per response, so N responses cost N+1 manager calls.
							sWhere = "userid=" + pUserid + " AND domainid=" + 1L + " AND adviceid=" + oAdviceResponseObj[i].getId();
							oUserAdvices = m_oAdviceManager.getUserAdvices(sWhere, null, 1, -1);
							if (oUserAdvices != null && oUserAdvices.length > 0)
							{
								vAdviceResponse.add(oAdviceResponseObj[i]);
							}
						}
						if (vAdviceResponse != null && vAdviceResponse.size() > 0)
						{
							vAdviceResponse.trimToSize();

							// Copies the Vector into an array in insertion order, which keeps the
							// datemodified DESC ordering.
							aoAdviceResponse = new AdviceResponseObject[vAdviceResponse.size()];
							Enumeration oEnum = vAdviceResponse.elements();
							int h = 0;
							while (oEnum.hasMoreElements())
							{
								aoAdviceResponse[h] = (AdviceResponseObject) oEnum.nextElement();
								h++;
							}
						}
					}

					// With no matching responses an empty array is cached, so the next read is a
					// hit instead of a new query.
					if (aoAdviceResponse == null)
					{
						aoAdviceResponse = new AdviceResponseObject[0];
					}

					setObjectInCache(LOGIN_CACHE, oCacheKey, aoAdviceResponse);
					// Replaces the session-wide count with the filtered length: 5 responses of
					// which the user has 2 leave a count of 2, and a length of 0 makes the next
					// call return null early.
					CacheKey oCacheKeyCount = new CacheKey(new long[] {TABLE_ADVICES_FOR_SESSION_COUNT, pUserid,  pSessionId  } );
					Integer oAdvicesCount = new Integer(aoAdviceResponse.length);
					setObjectInCache(LOGIN_CACHE, oCacheKeyCount, oAdvicesCount);
				}
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.info("Error in getAdvicesForTrainee()", ex);
			cancelUpdateInCache(LOGIN_CACHE, oCacheKey);
		}

		return aoAdviceResponse;

	}


	public UserValue getAdviceSender(long pAdviceid)
	{
	    AdviceResponseObject oAdviceObj = null;
		UserValue oUserValue = null;
		String sName = null;
		try
		{
			m_oAdviceManager = getAdviceManager();
			if (m_oAdviceManager != null)
			{
				oAdviceObj = m_oAdviceManager.getAdviceResponse(pAdviceid);
				if (oAdviceObj != null )
				{
				    // Not cached, so each call queries the manager; the sender is the user in the
				    // response's modified-by field, resolved through getUser.
				    oUserValue = getUser(oAdviceObj.getModifiedBy());
				}
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.info("Error in getAdviceSender()", ex);
		}
		return oUserValue;
	}


	public UserAdviceObject getUserAdviceObject(long pAdviceid, long pUserid)
	{
		UserAdviceObject[] oUserAdviceObj = null;
		UserAdviceObject oUserAdvice = null;

		try
		{
			m_oAdviceManager = getAdviceManager();
			if (m_oAdviceManager != null)
			{
				// Matches user-advice rows by advice id and user id; only the first row is
				// returned if several come back, and null if none.
				String sWhere = "adviceid= " + pAdviceid + " AND userid=" + pUserid;
				oUserAdviceObj = m_oAdviceManager.getUserAdvices(sWhere, null, 1, -1);
				if (oUserAdviceObj != null && oUserAdviceObj.length > 0)
				{
					oUserAdvice = oUserAdviceObj[0];
				}
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.error("Error in getUserAdviceObject()", ex);

		}
		return oUserAdvice;
	}

	public AdviceResponseObject getAdviceResponseObject(long pAdviceid)
	{
		AdviceResponseObject oAdviceObj = null;

		try
		{
			m_oAdviceManager = getAdviceManager();
			if (m_oAdviceManager != null)
			{
			    oAdviceObj = m_oAdviceManager.getAdviceResponse(pAdviceid);
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.error("Error in getAdviceResponseObject()", ex);

		}
		return oAdviceObj;
	}


	public void updateUserAdviceStatus(UserAdviceObject pUserAdvice)
	{
		try
		{
			if (pUserAdvice != null )
			{
			    // status 2: not read yet, status 1: read
			    if( pUserAdvice.getStatus() == ConstantsAdvice.STATUS_NOT_READ) {
					pUserAdvice.setStatus( ConstantsAdvice.STATUS_READ );
					m_oAdviceManager = getAdviceManager();
					if (m_oAdviceManager != null)
					{
					    // Passes the object and its own id; the cached advice list is left as it
					    // is.
					    m_oAdviceManager.updateUserAdvice( pUserAdvice, pUserAdvice.getId() );
					}
			    }
			}
		}
		catch (Exception ex)
		{
			this.m_oLogger.error("Error in updateUserAdviceStatus()", ex);
		}
	}



	public void deleteUserAdvice(long pUserid, long pSessionId, long pAdviceId )
	{
		try
		{
			m_oAdviceManager = getAdviceManager();
			if (m_oAdviceManager != null)
			{
			    // Both cache entries below are removed even when no manager was obtained, so the
			    // next getAdvicesForTrainee reloads from the EJB.
			    m_oAdviceManager.deleteUserAdvice( pAdviceId, pUserid);
			}
			CacheKey oCacheKey = new CacheKey(new long[] { TABLE_ADVICES_FOR_SESSION, pUserid,  pSessionId });
		    removeObjectFromCache(LOGIN_CACHE, oCacheKey);
		    oCacheKey = new CacheKey(new long[] { TABLE_ADVICES_FOR_SESSION_COUNT, pUserid,  pSessionId });
		    removeObjectFromCache(LOGIN_CACHE, oCacheKey);

		}
		catch (Exception ex)
		{
			this.m_oLogger.error("Error in deleteUserAdvice() : ", ex);
		}
	}


	/**
	 * Shared by all instances; set the first time getAdviceManager loads the class.
	 */
	static Class adviceManagerHomeClass;

	protected AdviceManager getAdviceManager()
	{
		// Looks up the home by JNDI name and creates the bean only while the field is null; any
		// Throwable is logged and null returned, which is why each caller checks for null.
		if( m_oAdviceManager == null ) {
			try {
				AdviceManagerHome oAdviceManagerHome = null;
				oAdviceManagerHome = (AdviceManagerHome) EJBUtils.getHome( "java:comp/env/ejb/AdviceManager", adviceManagerHomeClass == null ? adviceManagerHomeClass = classForName( "fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome" ) : adviceManagerHomeClass );
				if( oAdviceManagerHome != null )
					m_oAdviceManager = oAdviceManagerHome.create();
			}
			catch( Throwable ex ) {
				this.m_oLogger.error( "Couldn't create AdviceManager : "
						      + ex.toString() );
			}
		}
		return m_oAdviceManager;
	}

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, which the Throwable catch in
	 * getAdviceManager logs.
	 */
	static Class classForName( String className ) {
		try {
			return Class.forName( className );
		}
		catch( ClassNotFoundException err ) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( err );
		}
	}
}
