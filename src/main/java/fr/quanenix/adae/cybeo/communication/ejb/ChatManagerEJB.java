package fr.quanenix.adae.cybeo.communication.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean that fronts the ChatLocal home and hands callers ChatValue objects rather than
 * local references. Failures are logged and reported as null, false or 0, not thrown, so callers
 * must check the return value.
 */
public class ChatManagerEJB implements SessionBean {


  /** Session context given by the container */
  private SessionContext sessionContext = null;

  /**
   *  Home interfaces of the ChatLocal EJB.
   */
  private ChatLocalHome m_oChatLocalHome = null;
  
  /**
   * Logger of the class
   */
  private Logger m_oLogger = new Logger(ChatManagerEJB.class);

  /**
   * If the method returns normally the EJB is ready to receive requests.
   * If this method throws an exception then the container does any cleanup and
   * the create method propagates a createException to its client.
   */
  public void ejbCreate() throws CreateException {
    // A failed lookup aborts creation, so a newly created instance always starts with a non-null
    // home.
    if (!loadHomes()) {
      throw new CreateException("ChatManager: Unable to lookup homes");
    }
  }

  /**
   * Allows the Bean Instance to perform an cleanup required
   * Called by the container after the Bean instance is
   * removed by the client or the container.
   * The EJB state is about to be removed.
   */
  public void ejbRemove() {
    unloadHomes();
  }

  public void ejbActivate() {
    // The result is ignored here, so a failed lookup after activation leaves the home null.
    loadHomes();
  }

  public void ejbPassivate() {
    // The home reference is dropped on passivation and looked up again in ejbActivate.
    unloadHomes();
  }


  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  private boolean loadHomes() {
    boolean bResult = false;
    EJBUtils utils = new EJBUtils();
    try {
      // Lookup of ChatHome.
      m_oChatLocalHome = (ChatLocalHome) utils.getLocalHome(
        "java:comp/env/ejb/ChatLocal", ChatLocalHome.class);

    } catch (Exception ex) {
      m_oLogger.error("ChatManager.loadHomes: Unable to lookup homes" + ex);
    }
    // False both when the lookup threw and when it returned null.
    bResult = (m_oChatLocalHome != null);
    return bResult;
 }

  /**
   * Unloads the Chat home interface.
   */
  private void unloadHomes() {
    m_oChatLocalHome = null;
  }
  
  /**
   * Check if chat local home is available
   * @param sFunction  Used to log.
   * @return bLocalHomeAvailable
   */
  private boolean isChatLocalHomeAvailable(String sFunction) {
	boolean bLocalHomeAvailable = m_oChatLocalHome != null;
	if (!bLocalHomeAvailable) {
      // The local home is not available
      m_oLogger.error("ChatManager." + sFunction + ": Chat home is not available");
    }
	return bLocalHomeAvailable;
  }

  /**
   * Gets a Chat object.
   * @param LChatId ID of the objet to be returned
   * @return a ChatValue object holding the objet's data, or <tt>null</tt>
   *         if the objet was not found
   */
  public ChatValue getChat(Long LChatId) {
    ChatValue oChatValue = null;
    ChatLocal oChatLocal = null;

    // Null and non-positive ids skip the finder, so the method returns null for them.
    if ((LChatId != null) && (LChatId > 0)) {
      try {
        oChatLocal = m_oChatLocalHome.findByPrimaryKey(LChatId);
      } catch (Exception e) {
        m_oLogger.error("ChatManager.getChat: no Chat corresponding to securtyruleid '"
                             + LChatId  + "' was found", e);
      }
    } else {
      m_oLogger.info("ChatManager.getChat: Chatid argument is missing");
    }

    // Also null when the finder threw, so "not found" and "lookup error" look the same to the
    // caller.
    if (oChatLocal != null) {
      oChatValue = oChatLocal.getChatValue();
    }

    return oChatValue;
  }

  /**
   * Creates a Chat object.
   * @param oObj ChatValue object to be saved
   * @return a ChatValue obect filled
   */
  public ChatValue createChat(ChatValue oObj) {
    ChatLocal oChatLocal = null;
    ChatValue oChatValue = null;

    // Any creation failure marks the transaction rollback-only and returns null.
    try {
      oChatLocal = m_oChatLocalHome.create(oObj);
    } catch (CreateException ex) {
      m_oLogger.error("CreateChatException in ChatManagerEJB :", ex);
      sessionContext.setRollbackOnly();
    } catch (Exception e) {
      m_oLogger.info("DuplicateException in ChatManagerEJB " + e);
      sessionContext.setRollbackOnly();
    }

    if (oChatLocal != null){
      oChatValue = oChatLocal.getChatValue();
    }
    return oChatValue;
}

  /**
   * Updates a Chat object.
   * @param oObj Value object containing the updated data
   * @param LChatId ID of the objet that will be updated
   * @return true if the update was successful
   */
   
  public boolean updateChat(ChatValue oObj, Long LChatId) {
    ChatLocal oChatLocal = null;
    boolean bSuccess = false;
    // Unlike createChat, a failure here does not mark the transaction for rollback. It only
    // returns false.
    try {
      oChatLocal = m_oChatLocalHome.findByPrimaryKey(LChatId);
    } catch (Exception e) {
      m_oLogger.info("UpdateChatException in ChatManagerEJB " + e);
    }

    if (oChatLocal != null){
      try {
        oChatLocal.setChatValue(oObj);
        bSuccess = true;
      } catch (Exception e) {
        m_oLogger.error("UpdateChatException in ChatManagerEJB " + e);
      }
    }


    return bSuccess;
 }

  /**
   * Delete multiple Chats.
   * @param sWhere clause of the SQL query
   * @return true if the delete was successful
   */
  public boolean deleteChats(String sWhere) {
    boolean bResult=false;
	try {    
      // Uses the same paging arguments as getChats(String). The where clause is passed as given,
      // without the "0=0" default that getChats applies.
      Collection oCollection = m_oChatLocalHome.findBySQL(sWhere, null, 1, -1);
      if(!oCollection.isEmpty()) {
    	Iterator oIterator = oCollection.iterator();
    	ChatLocal oChatLocal=null;
        // Starts as success and becomes false on the first failed removal. Marking rollback-only
        // then keeps the removals already done in this transaction from being committed.
        bResult=true;
        while(oIterator.hasNext()) {
          try {
            oChatLocal=(ChatLocal)oIterator.next();
            oChatLocal.remove();
          } catch(Exception e) {
            bResult=false;
            sessionContext.setRollbackOnly();
            m_oLogger.error("ChatManager.deleteChats: Error deleting Chats", e);
            break;
          }
         }
      }
      else {
    	// Nothing matched, so there was nothing to delete, which counts as success.
    	bResult=true;
      }
	} catch(Exception ex) {
      // A finder failure returns false without marking the transaction for rollback.
      m_oLogger.error("ChatManager.deleteChats: Error deleting Chats", ex);
      bResult=false;
	}
    return bResult;    
  }

  /**
   * Find the Chat objects corresponding with the
   * given WHERE clause of the SQL query
   * @param sWhere clause of the SQL query
   * @return an array of ChatValue objects
   */
  public ChatValue[] getChats(String sWhere) {
    // Delegates with no order clause, starting at row 1, with nb = -1.
    return getChats(sWhere, null, 1, -1);
  }

  /**
   * Find the Chat objects corresponding with the
   * given WHERE clause and order by clause
   * @param sWhere clause of the SQL query
   * @param sOrderby order by clause of the SQL query
   * @return an array of ChatValue objects
   */
  public ChatValue[] getChats(String sWhere, String sOrderby) {
    return getChats(sWhere, sOrderby, 1, -1);
  }

  /**
   * Find the Chat objects corresponding with the
   * given WHERE clause and order by clause
   * @param sWhere clause of the SQL query
   * @param sOrderBy order by clause of the SQL query
   * @param from first row returned by the query
   * @param nb number of rows returned by the query
   * @return an array of ChatValue objects
   */
  public ChatValue[] getChats(String sWhere, String sOrderBy, int from, int nb) {
    ChatValue aoChats[] = null;
    ChatLocal  oSecurtyRuleLocal = null;

    if (isChatLocalHomeAvailable("getChats"))
    {
      // An empty where clause becomes "0=0", which is true for every row, so all Chats are
      // returned.
      if ((sWhere == null) || (sWhere.length() == 0)) {
        sWhere = "0=0";
      }
      try {
            Collection oCollection = m_oChatLocalHome.findBySQL(sWhere,
                                                             sOrderBy,
                                                             from,
                                                             nb);
            // No rows gives null, not an empty array, so null can mean no match, no home or an
            // error.
            if ((oCollection != null) && (oCollection.size() > 0)) {
              aoChats = new ChatValue[oCollection.size()];
              int iCount = 0;
              for(Iterator oIterator = oCollection.iterator();
                  oIterator.hasNext();) {
                oSecurtyRuleLocal = (ChatLocal) oIterator.next();
                aoChats[iCount] = oSecurtyRuleLocal.getChatValue();
                iCount ++;
              }
            }
      } catch (Exception ex) {
          // Discards any partly filled array so that a failure always returns null.
          aoChats = null;
          m_oLogger.error("ChatManager.getChats: Error retrieving Chats", ex);
      }
    }
    return aoChats;
  }
  
  /**
   * Find the Chat objects returned by the given SQL query
   * @param sQuery complete SQL query
   * @return an array of ChatValue objects
   */
  public ChatValue [] getChatsByDirectSQL(String sQuery) {
    return getChatsByDirectSQL(sQuery, 1, -1);
  }

  /**
   * Find the Chat objects returned by the given SQL query
   * @param sQuery complete SQL query
   * @param from first row returned by the query
   * @param nb number of rows returned by the query
   * @return an array of ChatValue objects
   */
  public ChatValue[] getChatsByDirectSQL(String sQuery, int from, int nb) {
    ChatValue aoChats[] = null;
    ChatLocal oSecurtyRuleLocal = null;

    if (isChatLocalHomeAvailable("getChats"))
    {
      if ((sQuery == null) || (sQuery.length() == 0)) {
        sQuery = "0=0";
      }
      try {
        Collection oCollection = m_oChatLocalHome.findByDirectSQL(sQuery,
                                                                  from,
                                                                  nb);
        if ((oCollection != null) && (oCollection.size() > 0)) {
          aoChats = new ChatValue[oCollection.size()];
          int iCount = 0;
          for(Iterator oIterator = oCollection.iterator();
              oIterator.hasNext();) {
            oSecurtyRuleLocal = (ChatLocal) oIterator.next();
            aoChats[iCount] = oSecurtyRuleLocal.getChatValue();
            iCount ++;
          }
        }
      } catch (Exception ex) {
        aoChats = null;
        m_oLogger.error("ChatManager.getChatsByDirectSql: Error retrieving Chats",
             ex);
      }
    }
    return aoChats;
  }

  /**
   * Counts the Chats with the given WHERE clause
   * @param sWhere clause of the SQL query
   * @return the number of Chats
   */
  public long getChatsCount(String sWhere) {
	long lChatsCount = 0;

    if (isChatLocalHomeAvailable("getChatsCount"))
    {
      try {
        // Counts the chatid column. sWhere is passed as given, with no "0=0" default.
        Long LCount = m_oChatLocalHome.getSqlFunction("chatid", "count", sWhere);
        lChatsCount = LCount.longValue();
      } catch (Exception ex) {
        // An error returns 0, the same as a query that matches nothing.
        lChatsCount = 0;
        m_oLogger.error("ChatManager.getChatsCount: Error retrieving Chats count");
      }
    }
    return lChatsCount;
  }
  
  /**
   * Counts the Chats returned by the given SQL query
   * @param sQuery complete SQL query
   * @return the number of Chats
   */
  public long getChatsCountDirectSQL(String sQuery) {
	long lCount  = 0;

	if (isChatLocalHomeAvailable("getChatsCountDirectSQL"))
    {
	  if ((sQuery == null) || (sQuery.length() == 0)) {
	    // An empty query is passed to countByDirectSQL as null.
	    sQuery = null;
	  }
	  try {
        Long LCount = m_oChatLocalHome.countByDirectSQL(sQuery);
	    lCount = LCount.longValue();
	  } catch (Exception ex) {
	    lCount =  0;
        m_oLogger.error("ChatManager.getChatsCountDirectSql: Error retrieving Chats",
            ex);
	  }
	}
	return lCount;
  }


}
