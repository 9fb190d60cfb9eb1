/*
 * Remote business interface of a session bean that manages advice messages, the responses to them
 * and the per-tutor and per-user advice records. Clients get an instance from
 * AdviceManagerHome.create() and every call goes over RMI, so arguments and results are serialized
 * and each method can throw RemoteException. Records travel as value objects such as
 * AdviceResponseObject. Queries take a caller-built where clause, with optional order-by and
 * from/nb arguments, and each query family has a matching count method. A further group of methods
 * counts new responses and new advices for a user within a session and domain.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface AdviceManager extends EJBObject
{

   public AdviceResponseObject createAdviceResponse (AdviceResponseObject p_oAdviceResponse) throws RemoteException;

   public TutorAdviceObject createTutorAdvice (TutorAdviceObject p_oTutorAdvice) throws RemoteException;

   public TutorAdviceObject[] createTutorAdvices (TutorAdviceObject[] p_oTutorAdvices) throws RemoteException;

   public UserAdviceObject createUserAdvice (UserAdviceObject p_oUserAdvice) throws RemoteException;
   
   /**
    * Creates advices addressed to an array of users, with title, content, type, session, author
    * and domain shared by all of them; the result comes back as a Hashtable.
    */
   public Hashtable createAdvices(UserValue p_oUsers[], String p_sTitle, String p_sContent, long p_iType, long p_lSessionId, 
                                                    long p_lCreatedBy, long p_lDomainId, Vector p_oGroups) throws RemoteException;
   
   /**
    * Same creation, but the recipients are given as groups instead of users.
    */
   public Hashtable createAdvices(GroupValue p_oGroups[], String p_sTitle, String p_sContent, long p_iType, long p_lSessionId, 
   long p_lCreatedBy) throws RemoteException;
    
   
   /**
    * Builds a response from raw fields rather than from a ready AdviceResponseObject; it takes
    * both the advice's author and the response's author.
    */
   public AdviceResponseObject createResponse(long          p_lAdviceId, 
                                              long          p_lAdviceCreatedBy, 
                                              long          p_lCreatedBy, 
                                              String        p_sContent, 
                                              long          p_lDomainId) throws RemoteException;
   
   public AdviceResponseObject getAdviceResponse (long p_lId) throws RemoteException;

   public AdviceResponseObject[] getAdvicesReponses (String p_sWhereClause) throws RemoteException;

   public AdviceResponseObject[] getAdvicesReponses (String p_sWhereClause, String p_sOrderByClause) throws RemoteException;

   /**
    * Paged form of the query: p_iFrom and p_iNb select a slice of the ordered result.
    */
   public AdviceResponseObject[] getAdvicesReponses (String p_sWhereClause, String p_sOrderByClause, int p_iFrom, int p_iNb)   throws RemoteException;

   public int getAdvicesReponsesCount (String p_sWhereClause) throws RemoteException;
   
   public TutorAdviceObject[] getTutorAdvices (String p_sWhereClause, String p_sOrderByClause, int p_iFrom, int p_iNb) throws RemoteException;

   /**
    * Tutor-advice queries come in two forms, this direct-SQL one and getTutorAdvices with an
    * order-by, each with its own count method.
    */
   public TutorAdviceObject[] getTutorAdvicesByDirectSQL (String p_sWhereClause) throws RemoteException;
   
   public TutorAdviceObject[] getTutorAdvicesByDirectSQL (String p_sWhereClause, int p_iFrom, int p_iNb) throws RemoteException;

   public UserAdviceObject[] getUserAdvices (String p_sWhereClause, String p_sOrderByClause, int p_iFrom, int p_iNb) throws RemoteException;
   
   public boolean updateAdviceResponse (AdviceResponseObject p_oAdviceResponse, long p_lUser) throws RemoteException;

   public boolean updateTutorAdvice (TutorAdviceObject p_oTutorAdvice, long p_lUser) throws RemoteException;

   public boolean updateUserAdvice (UserAdviceObject p_oUserAdvice, long p_lUser) throws RemoteException;

   public long getTutorAdvicesCountByDirectSQL (String p_sWhereClause) throws RemoteException;

   public long getUserAdvicesCountByDirectSQL (String p_sWhereClause) throws RemoteException;

	/**
	 * Batch form of getNewResponsesCount that takes several session ids in one call and returns an
	 * array of counts.
	 */
	public long[] getNewResponsesCountsBySessions(long user, long[] sessions, long domain) throws RemoteException;
	
	public long getNewResponsesCount(long user, long sessionId, long domain) throws RemoteException;
	
	/**
	 * Unlike the other counters, this one also takes a group id along with the user.
	 */
	public long getNewResponsesCountByUser(long sessionId, long domain, long group, long user) throws RemoteException;
	
	public long[] getNewAdvicesCountsBySessions(long user, long[] sessions, long domain) throws RemoteException;
   
	public long getNewAdvicesCount(long user, long sessionId, long domain) throws RemoteException;
	
	public boolean deleteTutorAdvice(long p_lAdviceId) throws RemoteException;
	   
	/**
	 * Overload of the single-argument delete that also passes a user id.
	 */
	public boolean deleteTutorAdvice(long p_lAdviceId, long p_lUserId) throws RemoteException;
	
	public boolean deleteUserAdvice(long p_lAdviceId, long p_lUserId) throws RemoteException;
}
