/*
 * Declares the local home for chat entities: create from a ChatValue, finders by SQL clause, raw
 * query, domain, all rows or primary key, bulk delete, count and an SQL function helper, plus the
 * two names used to look it up.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

public interface ChatLocalHome extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome{

 public static final String COMP_NAME = "java:comp/env/ejb/" + "ChatLocal";
 public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.communication.ejb." + "ChatLocalHome";

 public  ChatLocal create(ChatValue value) throws javax.ejb.CreateException;

 public java.util.Collection findBySQL(String swhere,String orderBy,int from,int nb) throws javax.ejb.FinderException;

 public java.util.Collection findByDirectSQL(String squery, int from,int nb) throws javax.ejb.FinderException;

 public java.util.Collection findByDomainId(java.lang.Long domainId) throws javax.ejb.FinderException;

 public java.util.Collection findAll() throws javax.ejb.FinderException;

 public ChatLocal findByPrimaryKey(java.lang.Long primaryKey) throws javax.ejb.FinderException;

 /**
  * Finds the rows matching the where clause and removes each one; false means the search or a
  * removal failed and the transaction was marked for rollback.
  */
 public boolean deleteItems(String where);

 public java.lang.Long countByDirectSQL(java.lang.String sQuery) throws java.lang.Exception;

 /**
  * Applies sFunction to sColumn over the chats table, filtered by sWhere.
  */
 public java.lang.Long getSqlFunction(String sColumn,String sFunction, String sWhere) throws java.lang.Exception;

 }
