package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.advice.ConstantsAdvice;
import fr.quanenix.adae.cybeo.advice.utils.AdviceValidator;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Bean implementation class for Enterprise Bean: AdviceManager
 */
public class AdviceManagerEJB implements SessionBean
{
    /**
     * The session context.
     */
    private SessionContext sessionContext = null;
	
	private TutorAdviceLocalHome     		m_oTutorAdviceLocalHome;
	private UserAdviceLocalHome      		m_oUserAdviceLocalHome;
	private AdviceResponseLocalHome  		m_oAdviceResponseLocalHome;
	private UserManagerHome                 m_oUserManagerHome       = null;
	private GroupManagerHome                m_oGroupManagerHome      = null;
	private GroupManager                 m_oGroupManager          = null;
	private UserManager                 m_oUserManager          = null;
	

	/**
	 * Reads or fills the static adviceManagerEJBClass cache as an instance initializer. It runs
	 * before ejbCreate, so a failed class lookup stops the bean from being constructed at all.
	 */
	private Logger m_oLogger   = new Logger(adviceManagerEJBClass == null ? (adviceManagerEJBClass = classForName("fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerEJB"))
                                                                        : adviceManagerEJBClass);

/**
 * Creation fails only when loadHomes reports false. An exception inside loadHomes is logged and
 * also yields false.
 */
public void ejbCreate() throws CreateException
{
	if (!loadHomes())
	{
		throw new CreateException("AdviceManager: Unable to lookup homes");
	}
}

public void ejbRemove()
{
	unloadHomes();
}

public void ejbActivate()
{
	// The result is ignored here, so activation goes on even when the homes cannot be found again.
	loadHomes();
}

public void ejbPassivate()
{
	unloadHomes();
}

public void setSessionContext(SessionContext sessionContext)
{
	this.sessionContext = sessionContext;
}

private boolean loadHomes()
{
	boolean bResult = false;
	try
	{
		m_oTutorAdviceLocalHome     		= (TutorAdviceLocalHome)	 		EJBUtils.getLocalHome("java:comp/env/ejb/TutorAdviceLocal",		tutorAdviceLocalHomeClass == null ? (tutorAdviceLocalHomeClass = classForName("fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceLocalHome"))
                                                                                                						: tutorAdviceLocalHomeClass);
		m_oUserAdviceLocalHome      		= (UserAdviceLocalHome)	 			EJBUtils.getLocalHome("java:comp/env/ejb/UserAdviceLocal",		userAdviceLocalHomeClass == null ? (userAdviceLocalHomeClass = classForName("fr.quanenix.adae.cybeo.advice.ejb.UserAdviceLocalHome"))
                                                                                                            : userAdviceLocalHomeClass);
		m_oAdviceResponseLocalHome  		= (AdviceResponseLocalHome) 		EJBUtils.getLocalHome("java:comp/env/ejb/AdviceResponseLocal",	adviceResponseLocalHomeClass == null ? (adviceResponseLocalHomeClass = classForName("fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseLocalHome"))
                                                                                                            : adviceResponseLocalHomeClass);
		m_oUserManagerHome     = (UserManagerHome)     EJBUtils.getHome("java:comp/env/ejb/UserManager",     userManagerHomeClass      == null ? (userManagerHomeClass     = classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome"))     : userManagerHomeClass);
		m_oGroupManagerHome    = (GroupManagerHome)     EJBUtils.getHome("java:comp/env/ejb/GroupManager",     groupManagerHomeClass      == null ? (groupManagerHomeClass     = classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome"))     : groupManagerHomeClass);

		// Only the two remote homes decide the result. A null local home does not make ejbCreate
		// fail.
		bResult = m_oUserManagerHome != null && m_oGroupManagerHome != null;
		if (m_oGroupManagerHome != null)
		{
			m_oGroupManager    		  = m_oGroupManagerHome.create();
		}
		if (m_oUserManagerHome != null)
		{
			m_oUserManager    		  = m_oUserManagerHome.create();
		}
	}
	catch (Exception ex)
	{
		m_oLogger.error("AdviceManager.loadHomes: Unable to lookup homes ", ex);
	}
	return bResult;
}

private void unloadHomes()
{
	m_oTutorAdviceLocalHome     = null;
	m_oUserAdviceLocalHome      = null;
	m_oAdviceResponseLocalHome  = null;
	m_oUserManagerHome             = null;
}

/************************************************************/
/*							createAdviceResponse()					*/
/************************************************************/
public AdviceResponseObject createAdviceResponse(AdviceResponseObject oAdviceResponseObject)
{
	AdviceResponseLocal oAdviceResponseLocal = null;
	boolean  bValidCreate = true;

	try
	{
		AdviceValidator.validateAdviceResponse(oAdviceResponseObject);
	}
	catch(Exception ex)
	{
		m_oLogger.error("Error in createAdviceResponse()", ex);
		bValidCreate = false;
	}

	if ( bValidCreate )
	{
		try
		{
			oAdviceResponseLocal  = m_oAdviceResponseLocalHome.create(oAdviceResponseObject);
		}
		catch (CreateException ex)
		{
			m_oLogger.error("Error in createAdviceResponse() : CreateException for AdviceResponseObject id="+oAdviceResponseObject.getId() );
			bValidCreate = false;
		}
	}
	if ( bValidCreate )
		return oAdviceResponseLocal.getValueObject();
	else
		return null;
}

/************************************************************/
/*							createTutorAdvice()					*/
/************************************************************/
public TutorAdviceObject createTutorAdvice(TutorAdviceObject oTutorAdviceObject)
{
	TutorAdviceLocal oTutorAdviceLocal = null;
	boolean  bValidCreate = true;

	try
	{
		AdviceValidator.validateTutorAdvice(oTutorAdviceObject);
	}
	catch(Exception ex)
	{
		m_oLogger.error("Error in createTutorAdviceResponse()", ex);
		bValidCreate = false;
	}

	if ( bValidCreate )
	{
		try
		{
			oTutorAdviceLocal  = m_oTutorAdviceLocalHome.create(oTutorAdviceObject);
		}
		catch (CreateException ex)
		{
			m_oLogger.error("Error in createTutorAdvice() : CreateException for TutorAdvice id="+oTutorAdviceObject.getId() );
			bValidCreate = false;
		}
	}
	if ( bValidCreate )
		return oTutorAdviceLocal.getValueObject();
	else
		return null;
}

/************************************************************/
/*							createTutorAdvices()					*/
/************************************************************/
public TutorAdviceObject[] createTutorAdvices(TutorAdviceObject[] oTutorAdviceObjects)
{
	boolean  bValidCreate = true;
	TutorAdviceObject[] oTutorAdviceObjs = null;

	try
	{
	if (oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0)
	{
			oTutorAdviceObjs = new TutorAdviceObject[oTutorAdviceObjects.length];
		for (int i=0; i<oTutorAdviceObjects.length; i++)
		{
			 oTutorAdviceObjs[i] = createTutorAdvice(oTutorAdviceObjects[i]);
		}
	}
	}
	catch(Exception ex)
	{
		m_oLogger.error("Error in createTutorAdvices()", ex);
		bValidCreate = false;
		oTutorAdviceObjs = null;
	}

	if ( bValidCreate )
		return oTutorAdviceObjs;
	else
		return null;
}


/************************************************************/
/*							createUserAdvice()					*/
/************************************************************/
public UserAdviceObject createUserAdvice(UserAdviceObject oUserAdviceObject)
{
	UserAdviceLocal oUserAdviceLocal = null;
	boolean  bValidCreate = true;

	try
	{
		AdviceValidator.validateUserAdvice(oUserAdviceObject);
	}
	catch(Exception ex)
	{
		m_oLogger.error("Error in createUserAdviceResponse()", ex);
		bValidCreate = false;
	}

	if ( bValidCreate )
	{
		try
		{
			oUserAdviceLocal  = m_oUserAdviceLocalHome.create(oUserAdviceObject);
		}
		catch (CreateException ex)
		{
			m_oLogger.error("Error in createUserAdvice() : CreateException for UserAdvice id="+oUserAdviceObject.getId() );
			bValidCreate = false;
		}
	}
	if ( bValidCreate )
		return oUserAdviceLocal.getValueObject();
	else
		return null;

}

/************************************************************/
/*							createAdvices()					*/
/************************************************************/
public Hashtable createAdvices(UserValue[] oUserValues, String sTitle, String sContent, long lSessionId, long lTutorId, long lDomainId, long lGroupid, Vector vGroups)
{
	TutorAdviceObject[] oTutorAdviceObjects = null;
	TutorAdviceObject   oTutorAdviceObject  = null;
	UserAdviceObject    oUserAdviceObject   = null;
	AdviceResponseObject oAdviceResponseObject	= null;
	boolean  bValidCreate       = true;
	Hashtable oAdviceIds        = new Hashtable();
	Vector vUserAdvice          = new Vector();

	oAdviceResponseObject = new AdviceResponseObject(sTitle, sContent, ConstantsAdvice.ADVICE_TYPE, lSessionId, lTutorId, lDomainId);
	oAdviceResponseObject = createAdviceResponse(oAdviceResponseObject);
	if (oAdviceResponseObject != null)
	{
		oAdviceIds.put("advice",new Long(oAdviceResponseObject.getId()));
		long lAdviceId = oAdviceResponseObject.getId();

		if (oUserValues != null && oUserValues.length > 0)
		{
			oTutorAdviceObjects = new TutorAdviceObject[oUserValues.length];
			for (int j=0; j<oUserValues.length; j++)
			{
				// With vGroups present, entry j must be a Long for user j, because the lists are
				// matched by index. The lGroupid parameter is overwritten on every pass.
				if (vGroups == null)
					lGroupid = 0L;
				else
					lGroupid = ((Long)vGroups.get(j)).longValue();
				// getId() returns a Long here. A user without an id throws when it is unboxed.
				long lUserId = oUserValues[j].getId().longValue();
				oTutorAdviceObject = new TutorAdviceObject(lTutorId, lAdviceId, lUserId, lGroupid, ConstantsAdvice.STATUS_CREATED, ConstantsAdvice.FLAG_UNDELETED, lDomainId);
				oTutorAdviceObjects[j] = oTutorAdviceObject;
			}
			oTutorAdviceObjects = createTutorAdvices(oTutorAdviceObjects);
		}


		if (oTutorAdviceObjects == null)
		{
			m_oLogger.error("Error in createAdvices(): Could not createTutorAdvice");
			bValidCreate = false;
			// setRollbackOnly covers the advice record created above in this same call. Without
			// it, that record would be committed with no tutor rows.
			sessionContext.setRollbackOnly();
			oAdviceIds = null;
		}
		else
		{
			oAdviceIds.put("tutoradvice",oTutorAdviceObjects);

			for (int i=0; i<oUserValues.length; i++)
			{
				oUserAdviceObject = new UserAdviceObject(oUserValues[i].getId().longValue(), oAdviceResponseObject.getId(), ConstantsAdvice.STATUS_NOT_READ, lTutorId, lDomainId);
				oUserAdviceObject = createUserAdvice(oUserAdviceObject);

				// A user advice that fails to create is skipped. "traineesadvice" can then hold
				// fewer ids than there are users, and its positions no longer match oUserValues.
				if (oUserAdviceObject != null)
					vUserAdvice.add(new Long(oUserAdviceObject.getId()));

			}
			oAdviceIds.put("traineesadvice",vUserAdvice);
		}

	}
	else
	{
		m_oLogger.error("Error in createAdvices(): Could not createAdviceResponse");
		bValidCreate = false;
		sessionContext.setRollbackOnly();
		oAdviceIds = null;

	}
	return oAdviceIds;
}

/************************************************************/
/*							createAdvices()					*/
/************************************************************/
public Hashtable createAdvices(GroupValue[] oGroupValues, String sTitle, String sContent, long lSessionid, long lTutorId, long lDomainId)
{
	Hashtable oContent    = null;
	Hashtable oAdviceIds = null;
	Vector vUsers         = null;
	Vector vAllUsers      = new Vector();
	Vector vGroups        = new Vector();
	UserValue[] oUserValues = null;

	if (oGroupValues != null && oGroupValues.length >0)
	{
		for (int i=0; i<oGroupValues.length; i++)
		{
			oContent = getGroupContents(oGroupValues[i]);
			if (oContent != null && oContent.get("users") != null)
			{
				vUsers = (Vector)oContent.get("users");
				vAllUsers.addAll(vUsers);
				for (int k=0; k<vUsers.size(); k++)
				{
					vGroups.add(oGroupValues[i].getGroupId());
				}
			}
		}
		oUserValues = new UserValue[vAllUsers.size()];
		for (int j=0; j<vAllUsers.size(); j++)
		{
			oUserValues[j] = (UserValue) vAllUsers.elementAt(j);
		}

		// The lGroupid of 0 passed here is not used. vGroups is non-null, so the callee takes each
		// user's group id from vGroups instead.
		oAdviceIds = createAdvices(oUserValues, sTitle, sContent, lSessionid, lTutorId, lDomainId, 0, vGroups);

	}
	return oAdviceIds;
}

/************************************************************/
/*							createResponse()					*/
/************************************************************/
public AdviceResponseObject createResponse(long lUserId, long lAdviceId, long lSessionId, String sContent, long lDomainId)
{
	AdviceResponseObject oAdviceResponseObject		= null;
	TutorAdviceObject[] oTutorAdviceObjects 		= null;
	UserAdviceObject[] oUserAdviceObjects   		= null;
	boolean bValidCreate      = true;
	boolean bValidUpdate      = true;
	String sWhere            = null;

	AdviceResponseObject oAdviceResponseObj = getAdviceResponse(lAdviceId);
	if (oAdviceResponseObj != null)
	{

	oAdviceResponseObject = new AdviceResponseObject(oAdviceResponseObj.getTitle(),sContent, ConstantsAdvice.RESPONSE_TYPE, lSessionId, lUserId, lDomainId);

	oAdviceResponseObject = createAdviceResponse(oAdviceResponseObject);

		if (oAdviceResponseObject != null)
		{
			long lResponseId = oAdviceResponseObject.getId();
			// The clause is built only from long values. Only the first matching row, [0], is
			// updated, even when the query returns several.
			sWhere = new StringBuffer().append("adviceid=").append(lAdviceId).append(" AND userid=").append(lUserId).toString();
			oTutorAdviceObjects = getTutorAdvices(sWhere, null, 1, -1);

			if (oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0)
			{
				if (oTutorAdviceObjects[0] != null)
				{
					long lTutorAdviceId = oTutorAdviceObjects[0].getId();
					oTutorAdviceObjects[0].setResponseId(lResponseId);
					oTutorAdviceObjects[0].setStatus(ConstantsAdvice.STATUS_NOT_READ);
					try
					{
						bValidUpdate = updateTutorAdvice(oTutorAdviceObjects[0],lTutorAdviceId);

					}
					catch (Exception ex)
					{
						m_oLogger.error("Error in createResponse() : could not updateTutorAdvice");
						bValidCreate = false;
						sessionContext.setRollbackOnly();
					}
				}
			}

			// No tutor advice exists yet for this user: create one and link it to the response
			else
			{
				// No tutor row exists for this user, for example a trainee who was not addressed
				// directly. A row is created with group 0, with the advice author as tutor, and
				// flagged FLAG_DELETED.
				TutorAdviceObject oTutorAdviceObject = new TutorAdviceObject(oAdviceResponseObj.getCreatedBy(), lAdviceId, lUserId, 0, ConstantsAdvice.STATUS_NOT_READ, ConstantsAdvice.FLAG_DELETED, lDomainId);
				oTutorAdviceObject = createTutorAdvice(oTutorAdviceObject);

				if (oTutorAdviceObject != null)
				{
					oTutorAdviceObject.setResponseId(lResponseId);
					try
					{
						// The TutorAdviceObject constructor takes no response id. The link to the
						// reply therefore needs this second write after the row exists.
						bValidUpdate = updateTutorAdvice(oTutorAdviceObject,oTutorAdviceObject.getId());
					}
					catch (Exception ex)
					{
						m_oLogger.error("Error in createResponse() : could not updateTutorAdvice");
						bValidCreate = false;
						sessionContext.setRollbackOnly();
					}
				}
			}

			if (bValidUpdate)
			{
				oUserAdviceObjects = getUserAdvices(sWhere, null, 1, -1);
				if (oUserAdviceObjects != null && oUserAdviceObjects.length > 0)
				{
					if (oUserAdviceObjects[0] != null)
					{
						long lUserAdviceId = oUserAdviceObjects[0].getId();
						oUserAdviceObjects[0].setResponseId(lResponseId);
						try
						{
							bValidUpdate = updateUserAdvice(oUserAdviceObjects[0],lUserAdviceId);
						}
						catch (Exception ex)
						{
							m_oLogger.error("Error in createResponse() : could not updateUserAdvice");
							bValidCreate = false;
							sessionContext.setRollbackOnly();
						}

					}
				}

			}
			else
			{
				m_oLogger.error("Error in createResponse() : could not updateTutorAdvice");
				bValidCreate = false;
				sessionContext.setRollbackOnly();
			}
		}
		else
		{
			m_oLogger.error("Error in createResponse(): could not createAdviceResponse");
			bValidCreate = false;
			sessionContext.setRollbackOnly();
		}
	}

	if ( bValidCreate )
		return oAdviceResponseObject;
	else
		return null;

}



/************************************************************/
/*										getAdviceResponse()					*/
/************************************************************/
public AdviceResponseObject getAdviceResponse(long lId)
{
	AdviceResponseLocal oAdviceResponseLocal = null;
	if ( (m_oAdviceResponseLocalHome != null) && (lId > 0) )
	{
		try
		{
			oAdviceResponseLocal = m_oAdviceResponseLocalHome.findByPrimaryKey(new Long(lId));
		}
		catch(FinderException ex)
		{
			m_oLogger.error("Error in getAdviceResponse: id="+lId);
			oAdviceResponseLocal = null;
		}
	}
	else
	{
		m_oLogger.error("Error in getAdviceResponse: Id is missing");
	}
	if (oAdviceResponseLocal != null)
	{
		return oAdviceResponseLocal.getValueObject();
	}
	else
		return null;
}

/************************************************************/
/*							getAdvicesReponses()						*/
/************************************************************/
public AdviceResponseObject[] getAdvicesReponses(String sWhere)
{
	// Defaults to no ordering and from=1, nb=-1.
	return getAdvicesReponses(sWhere, null, 1, -1);
}


public AdviceResponseObject[] getAdvicesReponses(String sWhere, String sOrderBy)
{
	return getAdvicesReponses(sWhere, sOrderBy, 1, -1);
}

/************************************************************/
/*							getAdvicesReponses()						*/
/************************************************************/
public AdviceResponseObject[] getAdvicesReponses(String sWhere, String sOrderBy, int from, int nb)
{
	AdviceResponseLocal       oAdviceResponseLocal = null;
	AdviceResponseObject[]    oAdviceResponseObjects = null;

	if (m_oAdviceResponseLocalHome != null)
	{
		if  ( (sWhere == null) || ( sWhere.length() == 0) )
		{
			sWhere = "0=0";
		}
		try
		{
			Collection oCollection = m_oAdviceResponseLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
			if (oCollection != null && oCollection.size() > 0)
			{
				oAdviceResponseObjects = new AdviceResponseObject[oCollection.size()];
				int iCount = 0;
				Iterator oIterator = oCollection.iterator();
				while (oIterator.hasNext())
				{
					oAdviceResponseLocal = (AdviceResponseLocal)oIterator.next();
					oAdviceResponseObjects[iCount] = oAdviceResponseLocal.getValueObject();
					iCount++;
				}
			}
		}
		catch(Exception ex)
		{
			oAdviceResponseObjects = null;
			m_oLogger.error("Error in getAdvicesResponses(): ",ex);
		}
	}
	return oAdviceResponseObjects;
}

/************************************************************/
/*							getAdvicesReponsesCount()				*/
/************************************************************/
public int getAdvicesReponsesCount(String sWhere)
{
	int iAdvicesCount = 0;

	if (m_oAdviceResponseLocalHome != null)
	{
		if  ( (sWhere == null) || ( sWhere.length() == 0) )
		{
			sWhere = "0=0";
		}
		try
		{
			Collection oCollection = m_oAdviceResponseLocalHome.findBySQL(sWhere,null,1,-1);
			if (oCollection != null && oCollection.size() > 0)
			{
				iAdvicesCount = oCollection.size();
			}
		}
		catch(Exception ex)
		{
			iAdvicesCount = 0;
			m_oLogger.error("Error in getAdvicesReponsesCount(): ",ex);
		}
	}

	return iAdvicesCount;
}

/************************************************************/
/*							getTutorAdvices()					*/
/************************************************************/
public TutorAdviceObject[] getTutorAdvices(String sWhere,String sOrderBy,int from,int nb)
{
	TutorAdviceLocal oTutorAdviceLocal = null;
	TutorAdviceObject[] oTutorAdviceObjects = null;

    if(m_oTutorAdviceLocalHome!=null)
    {
      if( (sWhere==null) || ( sWhere.length()==0 ) )
         sWhere = "0=0";

      try{
          Collection oCollection = m_oTutorAdviceLocalHome.findBySQL(sWhere,sOrderBy,from,nb);
        if ( oCollection!=null && oCollection.size()>0 )
        {
          oTutorAdviceObjects = new TutorAdviceObject[oCollection.size()];
          int iCount=0;
          Iterator oIterator = oCollection.iterator();
          while ( oIterator.hasNext() )
          {
            oTutorAdviceLocal = (TutorAdviceLocal)oIterator.next();
            oTutorAdviceObjects[iCount] = oTutorAdviceLocal.getValueObject();
            iCount++;
          }
        }
      }
      catch(Exception ex)
      {
         oTutorAdviceObjects = null;
         m_oLogger.error("Error in getTutorAdviceObject(): ",ex);
      }
    }

    return oTutorAdviceObjects;
}

/************************************************************/
/*						getTutorAdvicesByDirectSQL()				*/
/************************************************************/
public TutorAdviceObject[] getTutorAdvicesByDirectSQL(String sWhere)
{
    return getTutorAdvicesByDirectSQL(sWhere, 1, -1);
}

/************************************************************/
/*						getTutorAdvicesByDirectSQL()				*/
/************************************************************/
public TutorAdviceObject[] getTutorAdvicesByDirectSQL(String sWhere, int from, int nb)
{
    TutorAdviceObject[] aoTutorAdviceObjects = null;
    TutorAdviceLocal    oTutorAdviceLocal    = null;
    if ( (sWhere==null) || ( sWhere.length()==0 ) )
    {
    sWhere = "0=0";
    }

    try
    {
    Collection oCollection = m_oTutorAdviceLocalHome.findByDirectSQL(sWhere, from, nb);
    if (oCollection!=null && oCollection.size()>0)
    {
        aoTutorAdviceObjects = new TutorAdviceObject[oCollection.size()];
        int iCount=0;
        Iterator oIterator = oCollection.iterator();
        while (oIterator.hasNext())
        {
        oTutorAdviceLocal = (TutorAdviceLocal)oIterator.next();
        aoTutorAdviceObjects[iCount] = oTutorAdviceLocal.getValueObject();
        iCount++;
        }
    }
    }
    catch (Exception ex)
    {
    aoTutorAdviceObjects = null;
    m_oLogger.error("getTutorAdvicesByDirectSQL: Error retrieving tutoradviceObjects: ", ex);
    }
    return aoTutorAdviceObjects;
}

/************************************************************/
/*							getUserAdvices()					*/
/************************************************************/
public UserAdviceObject[] getUserAdvices(String sWhere,String sOrderBy,int from,int nb)
{
	UserAdviceLocal oUserAdviceLocal = null;
	UserAdviceObject[] oUserAdviceObjects = null;

    if(m_oUserAdviceLocalHome!=null)
    {
      if( (sWhere==null) || ( sWhere.length()==0 ) )
         sWhere = "0=0";

      try{
          Collection oCollection = m_oUserAdviceLocalHome.findBySQL(sWhere,sOrderBy,from,nb);
        if ( oCollection!=null && oCollection.size()>0 )
        {
          oUserAdviceObjects = new UserAdviceObject[oCollection.size()];
          int iCount=0;
          Iterator oIterator = oCollection.iterator();
          while ( oIterator.hasNext() )
          {
            oUserAdviceLocal = (UserAdviceLocal)oIterator.next();
            oUserAdviceObjects[iCount] = oUserAdviceLocal.getValueObject();
            iCount++;
          }
        }
      }
      catch(Exception ex)
      {
         oUserAdviceObjects = null;
         m_oLogger.error("Error in getUserAdviceObject(): ",ex);
      }
    }

    return oUserAdviceObjects;
}

/************************************************************/
/*                    updateAdviceResponse()                    */
/************************************************************/
public boolean updateAdviceResponse(AdviceResponseObject oAdviceResponseObject, long Id)
{
    boolean bResult = false;

    AdviceResponseLocal oAdviceResponseLocal = null;

    try{
      oAdviceResponseLocal  = m_oAdviceResponseLocalHome.findByPrimaryKey(new Long(Id));
    }
    catch(Exception e){
        m_oLogger.error("Error in updateAdviceResponse(): findByPrimaryKey failed:", e);
    }

    if(oAdviceResponseLocal != null){
        try
        {
		  oAdviceResponseLocal.setAdviceResponse(oAdviceResponseObject);
		  bResult = true;
        }
        catch(Exception e)
        {
            m_oLogger.error("Error in updateAdviceResponse(): setAdviceResponse failed:", e);
            bResult = false;
        }
    }
    else
    {
		bResult = false;
	}

    return bResult;
}

/************************************************************/
/*                    updateTutorAdvice()                    */
/************************************************************/
public boolean updateTutorAdvice(TutorAdviceObject oTutorAdviceObject, long Id)
{
    boolean bResult = false;

    TutorAdviceLocal oTutorAdviceLocal = null;

    try{
      oTutorAdviceLocal  = m_oTutorAdviceLocalHome.findByPrimaryKey(new Long(Id));
    }
    catch(Exception e){
        m_oLogger.error("Error in updateTutorAdvice(): findByPrimaryKey failed:", e);
    }

    if(oTutorAdviceLocal != null){
        try
        {
		  oTutorAdviceLocal.setTutorAdvice(oTutorAdviceObject);
		  bResult = true;
        }
        catch(Exception e)
        {
            m_oLogger.error("Error in updateTutorAdvice(): setTutorAdvice failed:", e);
            bResult = false;
        }
    }
    else
    {
		bResult = false;
	}

    return bResult;
}

/************************************************************/
/*                    updateUserAdvice()                    */
/************************************************************/
public boolean updateUserAdvice(UserAdviceObject oUserAdviceObject, long Id)
{
    boolean bResult = false;

    UserAdviceLocal oUserAdviceLocal = null;

    try{
      oUserAdviceLocal  = m_oUserAdviceLocalHome.findByPrimaryKey(new Long(Id));
    }
    catch(Exception e){
        m_oLogger.error("Error in updateUserAdvice(): findByPrimaryKey failed:", e);
    }

    if(oUserAdviceLocal != null){
        try
        {
		  oUserAdviceLocal.setUserAdvice(oUserAdviceObject);
		  bResult = true;
        }
        catch(Exception e)
        {
            m_oLogger.error("Error in updateUserAdvice(): setUserAdvice failed:", e);
            bResult = false;
        }
    }
    else
    {
		bResult = false;
	}

    return bResult;
}

/*******************************************************************/
/*             getTutorAdvicesCountByDirectSQL()					   */
/*******************************************************************/
public long getTutorAdvicesCountByDirectSQL(String sQuery)
{
  long lCount = 0L ;
  if( m_oTutorAdviceLocalHome != null )
  {
     if( sQuery == null || sQuery.length() == 0  )
     {
        return 0L ;
     }
     try
     {
        Long LCount = m_oTutorAdviceLocalHome.countByDirectSQL( sQuery ) ;
        lCount = LCount.longValue() ;
     }
     catch( Exception ex )
     {
        lCount = 0L ;
        m_oLogger.error("getTutorCountDirectSql: Error in counting users", ex);
     }
  }
  return lCount ;
}

/*******************************************************************/
/*             getUserAdvicesCountByDirectSQL()						*/
/*******************************************************************/
public long getUserAdvicesCountByDirectSQL(String sQuery)
{
  long lCount = 0L ;
  if( m_oUserAdviceLocalHome != null )
  {
     if( sQuery == null || sQuery.length() == 0  )
     {
        return 0L ;
     }
     try
     {
        Long LCount = m_oUserAdviceLocalHome.countByDirectSQL( sQuery ) ;
        lCount = LCount.longValue() ;
     }
     catch( Exception ex )
     {
        lCount = 0L ;
        m_oLogger.error("getUserAdvicesCountDirectSql: Error in counting UserAdvices", ex);
     }
  }
  return lCount ;
}
/********************************************************************/
/*             getNewResponsesCountsBySessions()					*/
/********************************************************************/
public long[] getNewResponsesCountsBySessions(long lTutorid, long[] lSessionids, long lDomainid)
{
  // The result is parallel to lSessionids, with slot i for lSessionids[i]. A null or empty input
  // gives null.
  long[] aResult = null;

  int iSize = lSessionids != null ? lSessionids.length : 0;
  if (lSessionids != null && iSize > 0)
  {
	aResult = new long[iSize];
	long lSessionId = 0L;
	long lCount     = -1L;
	for (int i=0; i<iSize; i++)
	{
		lSessionId = lSessionids[i];
		if (lSessionId > 0)
		{
			lCount = getNewResponsesCount(lTutorid, lSessionId, lDomainid);
		}
		aResult[i] = lCount;
  }
  }

  return aResult ;
}


/********************************************************************/
/*             getNewResponsesCount()												*/
/********************************************************************/
public long getNewResponsesCount(long lTutorid, long lSessionid, long lDomainid)
{
    boolean  bIsNewResponse               = false;
    AdviceResponseObject[] oAdvicesResponses = null;
    TutorAdviceObject[]    oTutorAdviceObjects  = null;
    String                 sWhere                = new StringBuffer().append("domainid=").append(lDomainid).append(" AND sessionid=").append(lSessionid).toString();
    Vector                 vTutorAdvices         = new Vector();
    long                   lCount                = 0L;

    try
    {
      oAdvicesResponses =  getAdvicesReponses(sWhere);
      if ( oAdvicesResponses !=null && oAdvicesResponses.length > 0 )
      {
           for (int i=0; i < oAdvicesResponses.length; i++)
           {
              sWhere = new StringBuffer().append("tutorid=").append(lTutorid)
                                         .append(" AND domainid=").append(lDomainid)
                                         .append(" AND adviceid=").append(oAdvicesResponses[i].getId())
                                         .toString();
              oTutorAdviceObjects = getTutorAdvices(sWhere,null,1,-1);

              if ( oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0)
              {
                  for (int j=0; j<oTutorAdviceObjects.length; j++)
                  {
                     if (oTutorAdviceObjects[j].getResponseId() > 0 &&
                         oTutorAdviceObjects[j].getStatus()==ConstantsAdvice.STATUS_NOT_READ)
                         vTutorAdvices.add(oTutorAdviceObjects[j]);
                  }
              }
              if (vTutorAdvices != null)
                 lCount = vTutorAdvices.size();
           }
      }
    }
    catch(Exception ex)
    {
      m_oLogger.error("Error in getCountNewResponse()",ex);
    }
    return lCount;
}
/********************************************************************/
/*             getNewResponsesCountByUser()						*/
/********************************************************************/
public long getNewResponsesCountByUser(long lTutorid, long lUserId, long lSessionid, long lDomainid)
{
    boolean  bIsNewResponse               = false;
    AdviceResponseObject[] oAdvicesResponses = null;
    TutorAdviceObject[]    oTutorAdviceObjects  = null;
    String                 sWhere                = new StringBuffer().append("domainid=").append(lDomainid).append(" AND sessionid=").append(lSessionid).toString();
    Vector                 vTutorAdvices         = new Vector();
    long                   lCount                = 0L;

    try
    {
      oAdvicesResponses =  getAdvicesReponses(sWhere);
      if ( oAdvicesResponses !=null && oAdvicesResponses.length > 0 )
      {
           for (int i=0; i < oAdvicesResponses.length; i++)
           {
              sWhere = new StringBuffer().append("tutorid=").append(lTutorid)
                                         .append(" AND domainid=").append(lDomainid)
                                         .append(" AND adviceid=").append(oAdvicesResponses[i].getId())
                                         .append(" AND userid=").append(lUserId)
                                         .toString();
              oTutorAdviceObjects = getTutorAdvices(sWhere,null,1,-1);

              if ( oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0)
              {
                  for (int j=0; j<oTutorAdviceObjects.length; j++)
                  {
                     if (oTutorAdviceObjects[j].getResponseId() > 0 &&
                         oTutorAdviceObjects[j].getStatus()==ConstantsAdvice.STATUS_NOT_READ)
                         vTutorAdvices.add(oTutorAdviceObjects[j]);
                  }
              }
              if (vTutorAdvices != null)
                 lCount = vTutorAdvices.size();
           }
      }
    }
    catch(Exception ex)
    {
      m_oLogger.error("Error in getCountNewResponse()",ex);
    }
    return lCount;
}

/********************************************************************/
/*             getNewAdvicesCountsBySessions()					*/
/********************************************************************/
public long[] getNewAdvicesCountsBySessions(long lUserid, long[] lSessionids, long lDomainid)
{
  // The result is parallel to lSessionids. A null or empty input gives null.
  long[] aResult = null;

  int iSize = lSessionids != null ? lSessionids.length : 0;
  if (lSessionids != null && iSize > 0)
  {
	aResult = new long[iSize];
	long lSessionId = 0L;
	long lCount     = -1L;
	for (int i=0; i<iSize; i++)
	{
		lSessionId = lSessionids[i];
		if (lSessionId > 0)
		{
			lCount = getNewAdvicesCount(lUserid, lSessionId, lDomainid);
		}
		aResult[i] = lCount;
  }
  }

  return aResult ;
}

/********************************************************************/
/*             getNewAdvicesCount()												*/
/********************************************************************/
public long getNewAdvicesCount(long lUserid, long lSessionid, long lDomainid)
{
    boolean  bIsNewResponse               = false;
    AdviceResponseObject[] oAdvicesResponses = null;
    UserAdviceObject[]    oUserAdviceObjects  = null;
    String                 sWhere             = new StringBuffer().append("domainid=").append(lDomainid).append(" AND sessionid=").append(lSessionid).toString();
    Vector                 vUserAdvices       = new Vector();
    long                   lCount             = 0L;

    try
    {
      oAdvicesResponses =  getAdvicesReponses(sWhere);
      if ( oAdvicesResponses !=null && oAdvicesResponses.length > 0 )
      {
           for (int i=0; i < oAdvicesResponses.length; i++)
           {
              sWhere = new StringBuffer().append("userid=").append(lUserid)
                                         .append(" AND domainid=").append(lDomainid)
                                         .append(" AND adviceid=").append(oAdvicesResponses[i].getId())
                                         .toString();
              oUserAdviceObjects = getUserAdvices(sWhere,null,1,-1);

              if ( oUserAdviceObjects != null && oUserAdviceObjects.length > 0)
              {
                  for (int j=0; j<oUserAdviceObjects.length; j++)
                  {
                      if (oUserAdviceObjects[j].getStatus()==ConstantsAdvice.STATUS_NOT_READ)
                          vUserAdvices.add(oUserAdviceObjects[j]);
                  }
              }
              if (vUserAdvices != null)
                 lCount = vUserAdvices.size();
           }
      }
    }
    catch(Exception ex)
    {
      m_oLogger.error("Error in getCountNewResponse()",ex);
    }
    return lCount;
}

/************************************************************/
/*                    deleteTutorAdvice()                        */
/************************************************************/
public boolean deleteTutorAdvice(long lAdviceId)
{
  String sWhere = new StringBuffer().append("adviceid=").append(lAdviceId).toString() ;
  boolean bDeleted = false ;
  UserAdviceObject[]  oUserAdviceObjects  = null;
  TutorAdviceObject[] oTutorAdviceObjects = null;
  long lResponseId = -1L;

    try{
        oTutorAdviceObjects = getTutorAdvices(sWhere,null,1,-1);
        if ( oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0 )
        {
            if (oTutorAdviceObjects[0] != null)
                lResponseId = oTutorAdviceObjects[0].getResponseId();

            bDeleted = m_oTutorAdviceLocalHome.deleteItems(sWhere);
        }
    }
    catch(Exception ex)
    {
      bDeleted = false ;
      m_oLogger.error("Exception in deleteTutorAdvice() : ",ex) ;
      sessionContext.setRollbackOnly();
    }

    if ( bDeleted )
    {
        // Trainees still holding a user-advice row keep the advice record alive. The clause is the
        // same adviceid filter used for the tutor rows.
        oUserAdviceObjects = getUserAdvices(sWhere,null,1,-1);
        if ( oUserAdviceObjects == null || oUserAdviceObjects.length < 1)
        {
            sWhere = new StringBuffer().append("id=").append(lAdviceId).toString();
            try{
				boolean bDeleteAdvice = m_oAdviceResponseLocalHome.deleteItems(sWhere) ;
				if (lResponseId > 0)
				{
					sWhere = new StringBuffer().append("id=").append(lResponseId).toString();
					bDeleteAdvice = m_oAdviceResponseLocalHome.deleteItems(sWhere) ;
				}
			}
			catch(Exception ex)
			{
			  bDeleted = false ;
			  m_oLogger.error("Exception in deleteTutorAdvice() : ",ex) ;
			  sessionContext.setRollbackOnly();
			}
        }
    }

    return bDeleted ;
}
/************************************************************/
/*                    deleteTutorAdvice()                        */
/************************************************************/
public boolean deleteTutorAdvice(long lAdviceId, long lUserId)
{
  String sWhere = new StringBuffer().append("adviceid=").append(lAdviceId).append(" AND userid=").append(lUserId).toString() ;
  boolean bDeleted = false ;
  UserAdviceObject[]  oUserAdviceObjects  = null;
  TutorAdviceObject[] oTutorAdviceObjects = null;
  long lResponseId = -1L;
    try{
        oTutorAdviceObjects = getTutorAdvices(sWhere,null,1,-1);
        if ( oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0 )
        {
            if (oTutorAdviceObjects[0] != null)
                lResponseId = oTutorAdviceObjects[0].getResponseId();

            bDeleted = m_oTutorAdviceLocalHome.deleteItems(sWhere);
        }
    }
    catch(Exception ex)
    {
      bDeleted = false ;
      m_oLogger.error("Exception in deleteTutorAdvice() : ",ex) ;
      sessionContext.setRollbackOnly();
    }

    if ( bDeleted )
    {
        oUserAdviceObjects = getUserAdvices(sWhere,null,1,-1);
        oTutorAdviceObjects = getTutorAdvices(sWhere,null,1,-1);

        if ( oUserAdviceObjects == null || oUserAdviceObjects.length < 1)
        {
            sWhere = new StringBuffer().append("id=").append(lAdviceId).toString();
            try{
				boolean bDeleteAdvice = m_oAdviceResponseLocalHome.deleteItems(sWhere) ;
				if (lResponseId > 0)
				{
					sWhere = new StringBuffer().append("id=").append(lResponseId).toString();
					bDeleteAdvice = m_oAdviceResponseLocalHome.deleteItems(sWhere) ;
				}
			}
			catch(Exception ex)
			{
			  bDeleted = false ;
			  m_oLogger.error("Exception in deleteTutorAdvice() : ",ex) ;
			  sessionContext.setRollbackOnly();
			}
        }
    }

    return bDeleted ;
}

/************************************************************/
/*                    deleteUserAdvice()                        */
/************************************************************/
public boolean deleteUserAdvice(long lAdviceId, long lUserId)
{
  String sWhere = new StringBuffer().append("adviceid=").append(lAdviceId).append(" AND userid=").append(lUserId).toString() ;
  boolean bDeleted = false ;
  UserAdviceObject[]  oUserAdviceObjects  = null;
  TutorAdviceObject[] oTutorAdviceObjects = null;
  long lResponseId = -1L;
    try{
        oUserAdviceObjects = getUserAdvices(sWhere,null,1,-1);
        if ( oUserAdviceObjects != null && oUserAdviceObjects.length > 0 )
        {
            if (oUserAdviceObjects[0] != null)
                lResponseId = oUserAdviceObjects[0].getResponseId();

            bDeleted = m_oUserAdviceLocalHome.deleteItems(sWhere);
        }
    }
    catch(Exception ex)
    {
      bDeleted = false ;
      m_oLogger.error("Exception in deleteUserAdvice() : ",ex) ;
      sessionContext.setRollbackOnly();
    }

    if ( bDeleted )
    {
        oTutorAdviceObjects = getTutorAdvices(sWhere,null,1,-1);
        oUserAdviceObjects  = getUserAdvices(sWhere,null,1,-1);
        if ( (oTutorAdviceObjects == null || oTutorAdviceObjects.length < 1) &&
             ( oUserAdviceObjects == null ||  oUserAdviceObjects.length < 1))
        {
            sWhere = new StringBuffer().append("id=").append(lAdviceId).toString();
            try{
				boolean bDeleteAdvice = m_oAdviceResponseLocalHome.deleteItems(sWhere) ;
				if (lResponseId > 0)
				{
					sWhere = new StringBuffer().append("id=").append(lResponseId).toString();
					bDeleteAdvice = m_oAdviceResponseLocalHome.deleteItems(sWhere) ;
				}
			}
			catch(Exception ex)
			{
			  bDeleted = false ;
			  m_oLogger.error("Exception in deleteUserAdvice() : ",ex) ;
			  sessionContext.setRollbackOnly();
			}
        }
    }

    return bDeleted ;
}

/********************************************************************/
/*             getGroupContents()										*/
/********************************************************************/
private Hashtable getGroupContents(GroupValue oGroupVal)
{
    Vector                  vUserValues     = new Vector();
    Vector                  vGroupValues    = new Vector();
    Hashtable               oContent        = null;
    GroupContentValue[]     oGroupContentValues = null;
    GroupValue              oGroupValue      = null;
    UserValue               oUserValue      = null;
    // This runs before the try. A group with a null id therefore throws to the caller instead of
    // producing null.
    String                  sWhere           = new StringBuffer().append("groupid=").append(oGroupVal.getGroupId().longValue()).toString();

    try
    {
		// The fields are replaced on every call, so later code uses the sessions created here.
		m_oGroupManager = m_oGroupManagerHome.create();
		m_oUserManager = m_oUserManagerHome.create();

		if (m_oGroupManager != null && m_oUserManager != null)
		{
			oGroupContentValues = m_oGroupManager.getGroupContents(sWhere);

			// child type 2 is a user, child type 1 a sub-group
			for (int i=0; i<oGroupContentValues.length; i++)
			{
				if ( oGroupContentValues[i].getChildType() == 2 )
				{
					oUserValue = m_oUserManager.getUser(new Long(oGroupContentValues[i].getChildId()));
					if (oUserValue != null)
						vUserValues.add(oUserValue);
				}
				else if ( oGroupContentValues[i].getChildType() == 1 )
				{
					oGroupValue = m_oGroupManager.getGroup(new Long(oGroupContentValues[i].getChildId()));
					if (oGroupValue != null)
						vGroupValues.add(oGroupValue);
				}
			}
			oContent = new Hashtable();
			oContent.put("users",vUserValues);
			oContent.put("groups",vGroupValues);
		}
	}
	catch (Exception ex)
    {
            m_oLogger.info("Error in getGroupContents() "+ex);
	}
    return oContent;
}

//------------------------------------
// cette méthode fait appel à la
// forName d'une manière statique.ceci
// afin de générer une exception de type
// NoClassDefFoundError au lieu d'une ClassNotFoundException
//------------------------------------

static Class classForName(String className)
{
    Class classInstance = null;
    try
    {
         classInstance = Class.forName(className);
    } catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }

    return classInstance;
}


   /**
    * Class caches filled on first use by the "x == null ? (x = classForName(...)) : x"
    * expressions. Two threads racing here would only store the same Class twice.
    */
   static Class adviceManagerEJBClass;
   static Class tutorAdviceLocalHomeClass;
   static Class userAdviceLocalHomeClass;
   static Class adviceResponseLocalHomeClass;
   static Class userManagerHomeClass;
   static Class groupManagerHomeClass;

}
