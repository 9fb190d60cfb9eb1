/*
 * Provides create, read, update, delete, list and count operations for security rules, operations,
 * roles, role contents and role users, each backed by a container-managed local entity home.
 * loadHomes looks up the five local homes and a user manager session when the bean is created or
 * activated, and unloadHomes clears the homes on removal and passivation; every public method
 * reads these fields without reloading them. Lists and bulk deletes pass caller-supplied SQL
 * filter fragments to the homes' findBySQL finders and return null rather than throwing on
 * failure. Deleting operations or roles first deletes the dependent role content rows, and role
 * deletion is refused while security rules or role users still reference the role. Write failures
 * mark the container transaction rollback-only through the stored session context, so rows removed
 * earlier in the same call are undone together.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Each instance keeps its own looked-up homes and user manager session in fields; the container
 * callbacks below fill and clear them, and the business methods read them as they stand at call
 * time.
 */
public class SecurityManagerEJB implements SessionBean 
{
  /**
   * Set by the container through setSessionContext before ejbCreate runs; the create and delete
   * methods call setRollbackOnly on it to undo the whole container transaction when a write fails.
   */
  private SessionContext sessionContext = null;
  /**
   * The five local entity homes are null until loadHomes assigns them and null again after
   * unloadHomes; methods guarded by an isXxxAvailable check return their empty result instead of
   * using a null home.
   */
  private SecurityRuleLocalHome m_oSecurityRuleLocalHome;
  private OperationLocalHome m_oOperationLocalHome;
  private RoleLocalHome m_oRoleLocalHome;
  private RoleContentLocalHome m_oRoleContentLocalHome;
  private RoleUserLocalHome m_oRoleUserLocalHome;
  /**
   * Looked up together with the local homes, but unloadHomes does not clear it, so it keeps its
   * last value across passivation.
   */
  private UserManagerHome m_oUserManagerHome;
  /**
   * Session created from m_oUserManagerHome in loadHomes; it stays as it was when that create call
   * throws, and only getRoleUsers(long, long, String) uses it.
   */
  private UserManager m_oUserManager = null;
  private Logger m_oLogger = new Logger(SecurityManagerEJB.class);

  /**
  * Create an instance
  */
  public void ejbCreate() throws CreateException 
  {
    // Creation fails when any of the five local homes could not be found, so a bean instance that
    // reaches its business methods started with all five set.
    if(!loadHomes())
      throw new CreateException("SecurityManager: Unable to lookup homes");
  }

  /**
  * Standard EJB methods
  */
  public void ejbRemove() 
  { 
    // Dropping the home references lets a removed instance hold nothing from the naming lookups.
    unloadHomes();
  }
  public void ejbActivate() 
  {       
    // The boolean from loadHomes is ignored here, so a home missing after activation shows up only
    // later, as a logged error from an availability check or an exception inside a business
    // method.
    loadHomes();
  }
  
  public void ejbPassivate() 
  {
    // Homes are cleared on passivation and looked up again by ejbActivate, so they never have to
    // survive serialization of the bean.
    unloadHomes();
  }
  public void setSessionContext(SessionContext sessionContext) 
  {  
    this.sessionContext = sessionContext;
  }

  /**
  * Private methods to lookup EJB's homes
  */
  private boolean loadHomes() 
  {
    // Returns true only when all five local homes were found; the user manager home and session do
    // not affect the result.
    boolean bResult = false;
    new EJBUtils();
    
    // Lookups run in this order and a thrown exception abandons the rest, so the homes after the
    // failing one keep their previous value, which is null after unloadHomes.
    try
    {
      m_oSecurityRuleLocalHome = (SecurityRuleLocalHome) EJBUtils.getLocalHome(
        "java:comp/env/ejb/SecurityRuleLocal", SecurityRuleLocalHome.class); 
      m_oOperationLocalHome = (OperationLocalHome) EJBUtils.getLocalHome(
        "java:comp/env/ejb/OperationLocal", OperationLocalHome.class); 
      m_oRoleLocalHome = (RoleLocalHome) EJBUtils.getLocalHome(
        "java:comp/env/ejb/RoleLocal", RoleLocalHome.class);
      m_oRoleContentLocalHome = (RoleContentLocalHome) EJBUtils.getLocalHome(
        "java:comp/env/ejb/RoleContentLocal", RoleContentLocalHome.class);
      m_oRoleUserLocalHome = (RoleUserLocalHome) EJBUtils.getLocalHome(
        "java:comp/env/ejb/RoleUserLocal", RoleUserLocalHome.class);
      m_oUserManagerHome = (UserManagerHome) EJBUtils.getLocalHome(
        "java:comp/env/ejb/UserManager", UserManagerHome.class);
    }    
    catch (Exception ex)
    {
      // The exception is appended to the message text rather than passed as a cause, so only its
      // toString appears in the log.
      m_oLogger.error(new StringBuffer().append("SecurityManager.loadHomes: ").append("Unable to lookup homes").append(ex).toString());
    }
    
    try
    {
      // CreateException and RemoteException are swallowed, leaving m_oUserManager unchanged; a
      // missing session surfaces only when getRoleUsers(long, long, String) needs it.
      m_oUserManager = m_oUserManagerHome.create();
    }
    catch (CreateException ex) 
    { 
    }
    catch (RemoteException ex) 
    {   
    }

    // Example: if the RoleContent lookup throws, m_oRoleContentLocalHome and m_oRoleUserLocalHome
    // stay null, this expression is false and ejbCreate throws CreateException.
    bResult = ((m_oSecurityRuleLocalHome != null) && 
      (m_oOperationLocalHome != null) && 
      (m_oRoleLocalHome != null) && 
      (m_oRoleContentLocalHome != null) && 
      (m_oRoleUserLocalHome != null));
    
    return bResult;
  }

        private void unloadHomes() 
        {
          // Only the five local homes are cleared; m_oUserManagerHome and m_oUserManager stay set
          // until the next loadHomes overwrites them.
          m_oSecurityRuleLocalHome = null;
          m_oOperationLocalHome = null;
          m_oRoleLocalHome = null;
          m_oRoleContentLocalHome = null;
          m_oRoleUserLocalHome = null;
        }

  /**
  * Private methods returning EJB's homes status
  */
  private boolean isSecurityRuleLocalHomeAvailable(String sFunction)
  {
    // sFunction is the caller's method name and is used only in the log text, for example
    // "SecurityManager.getSecurityRules: SecurityRule home is not available"; the caller skips its
    // work when this returns false.
    boolean bLocalHomeAvailable = (m_oSecurityRuleLocalHome != null);
    if(!bLocalHomeAvailable)
      m_oLogger.error(new StringBuffer().append("SecurityManager.").append(sFunction).append(": SecurityRule home is not available").toString());
    
    return(bLocalHomeAvailable);
  }

        private boolean isOperationLocalHomeAvailable(String sFunction)
        {
          // Same check for the operation home, used by deleteOperations, getOperations and
          // getOperationsCount; the other helpers below follow the same pattern for their own
          // home.
          boolean bLocalHomeAvailable = (m_oOperationLocalHome != null);
          if(!bLocalHomeAvailable)
            m_oLogger.error(new StringBuffer().append("SecurityManager.").append(sFunction).append(": Operation home is not available").toString());
    
          return(bLocalHomeAvailable);
        }

        private boolean isRoleLocalHomeAvailable(String sFunction)
        {
          boolean bLocalHomeAvailable = (m_oRoleLocalHome != null);
          if(!bLocalHomeAvailable)
            m_oLogger.error(new StringBuffer().append("SecurityManager.").append(sFunction).append(": Role home is not available").toString());
    
          return(bLocalHomeAvailable);
        }

        private boolean isRoleContentLocalHomeAvailable(String sFunction)
        {
          boolean bLocalHomeAvailable = (m_oRoleContentLocalHome != null);
          if(!bLocalHomeAvailable)
            m_oLogger.error(new StringBuffer().append("SecurityManager.").append(sFunction).append(": RoleContent home is not available").toString());
    
          return(bLocalHomeAvailable);
        }

        private boolean isRoleUserLocalHomeAvailable(String sFunction)
        {
          boolean bLocalHomeAvailable = (m_oRoleUserLocalHome != null);
          if(!bLocalHomeAvailable)
            m_oLogger.error(new StringBuffer().append("SecurityManager.").append(sFunction).append(": RoleUser home is not available").toString());
    
          return(bLocalHomeAvailable);
        }
  
        /***********************************************************************
        * security-rule
        ***********************************************************************/
        /**
        * Get a securityrule
        */
        public SecurityRuleValue getSecurityRule(java.lang.Long LSecurityRuleId) 
        {
          // Returns the value object of the rule with this key, or null when the key is missing,
          // not positive, not found or the finder fails; callers cannot tell these cases apart.
          SecurityRuleValue oSecurityRuleValue = null;
          SecurityRuleLocal oSecurityRuleLocal = null;
    
          // A null or non-positive key skips the finder; for example 0 only writes an info
          // message, and only when info logging is enabled, then null is returned.
          if ((LSecurityRuleId != null) && (LSecurityRuleId > 0)) 
          {
            try 
            {
              // A key with no matching row makes the finder throw, which is logged with its stack
              // and leaves the local reference null.
              oSecurityRuleLocal = m_oSecurityRuleLocalHome.findByPrimaryKey(LSecurityRuleId);
            } 
            catch (Exception e) 
            {
              m_oLogger.error(new StringBuffer().append("GroupManager.getSecurityRule: ").append("no securityrule corresponding to securtyruleid '").append(LSecurityRuleId).append("' was found").toString(), e);
            }
          } 
          else if (m_oLogger.isInfoEnabled()) 
          {
            m_oLogger.info("GroupManager.getSecurityRule: securityruleid argument is missing");
          }
    
          // The value object is read only after a successful find, so a failed lookup never
          // reaches getSecurityRuleValue.
          if (oSecurityRuleLocal != null)
            oSecurityRuleValue = oSecurityRuleLocal.getSecurityRuleValue();
            
          return(oSecurityRuleValue);
        }

        /**
        * Create a securityrule
        */
        public long createSecurityRule(SecurityRuleValue oObj) 
        {
              // Returns the primary key of the new rule, or 0 when creation fails; getSecurityRule
              // rejects keys of 0 or less, so 0 never names a stored rule.
              SecurityRuleLocal oSecurityRuleLocal = null;
              long lPKey;
    
              try 
              {
                // The home builds the entity from the value object, and the key is read back from
                // the new entity right after.
                oSecurityRuleLocal = m_oSecurityRuleLocalHome.create(oObj);
                lPKey = oSecurityRuleLocal.getSecurityRuleId();
              } 
              catch(CreateException ex) 
              {
                m_oLogger.error("CreateUserException in SecurityManagerEJB :", ex);
                // Marking rollback-only makes the container undo every write in the current
                // transaction, not only this insert.
                sessionContext.setRollbackOnly(); 
                lPKey = 0;
              }
              catch(Exception e) 
              {
                m_oLogger.error(new StringBuffer().append("DuplicateException in SecurityManagerEJB ").append(e).toString());
                sessionContext.setRollbackOnly(); 
                lPKey = 0;
              }
    
              return lPKey;
        }

        /**
        * Update an securityrule
        */
        public boolean updateSecurityRule(SecurityRuleValue oObj, java.lang.Long LSecurityRuleId) 
        {
          // Returns true only when the rule was found and its value object was applied; neither
          // failure path here marks the transaction for rollback.
          SecurityRuleLocal oSecurityRuleLocal = null;
          boolean bSuccess = false;
    
          try 
          {
            // A null key goes to the finder as is; whatever it throws is logged and leads to a
            // false result.
            oSecurityRuleLocal = m_oSecurityRuleLocalHome.findByPrimaryKey(LSecurityRuleId);
          } 
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("UpdateSecurityRuleException in SecurityManagerEJB ").append(e).toString());
          }
          if (oSecurityRuleLocal != null) 
          {
            try 
            {
                    // The whole value object replaces the entity's current values through its
                    // setter in one call.
                    oSecurityRuleLocal.setSecurityRuleValue(oObj);
                    bSuccess = true;
            } 
            catch(Exception e)
            { 
              m_oLogger.error(new StringBuffer().append("UpdateSecurityRuleException in SecurityManagerEJB ").append(e).toString());
            }
          }
          return bSuccess;
        }

        /**
        * Delete a securityrule
        */
        public boolean deleteSecurityRules(String sWhere) 
        {
          // Removes every rule matched by sWhere and returns true when all removals succeed,
          // including when nothing matches.
          boolean bResult = false;
    
          try 
          {
            // The filter is passed unchanged with no order, from 1 and nb -1; unlike the list
            // methods, an empty filter is not replaced by "0=0", and no availability check is
            // made, so a null home throws here and the outer catch returns false.
            Collection oCollection = m_oSecurityRuleLocalHome.findBySQL(sWhere, null, 1, -1);
            if(!oCollection.isEmpty()) 
            {
              Iterator oIterator = oCollection.iterator();
              SecurityRuleLocal oSecurityRuleLocal = null;
              // Set before the loop so that an empty-handed iteration stays true and any failing
              // removal turns it false.
              bResult = true;
              while(oIterator.hasNext()) 
              {
                try 
                {
                  oSecurityRuleLocal = (SecurityRuleLocal) oIterator.next();
                  oSecurityRuleLocal.remove();
                } 
                catch(Exception e) 
                {
                  bResult = false;
                  // Breaking leaves the remaining rows in place; the rollback mark undoes the rows
                  // already removed in this loop when the transaction ends.
                  sessionContext.setRollbackOnly();
                  m_oLogger.error("GroupManager.deleteSecurityRules: Error deleting securityrules", e);
                  break;
                }
              }
            }
            else
              bResult = true;            
          } 
          catch(Exception ex) 
          {
              // A failing finder is logged and returns false without marking rollback, so the
              // transaction itself is left as it was.
              m_oLogger.error("GroupManager.deleteSecurityRules: Error deleting securityrules", ex);
              bResult = false;
          }
          return bResult;
        }


        /***********************************************************************
        * utility methods
        ***********************************************************************/
        public SecurityRuleValue[] getSecurityRules(String sWhere) 
        {
          // The short overloads delegate with no order, from 1 and nb -1, the same defaults the
          // delete methods pass to findBySQL.
          return getSecurityRules(sWhere, null, 1, -1);
        }
        public SecurityRuleValue[] getSecurityRules(String sWhere, String sOrderby) 
        {
          return getSecurityRules(sWhere, sOrderby, 1, -1);
        }
  
        public SecurityRuleValue[] getSecurityRules(String sWhere, String sOrderBy, int from, int nb) 
        {
          SecurityRuleValue[] aoSecurityRules = null;
          SecurityRuleLocal oSecurtyRuleLocal = null;
    
          if(isSecurityRuleLocalHomeAvailable("getSecurityRules")) 
          {
            // An absent or empty filter becomes "0=0", a condition true for every row, so the call
            // lists all rules.
            if(sWhere == null || sWhere.length() == 0)
              sWhere = "0=0";
            try 
            {
              // sOrderBy, from and nb are passed through unchanged, so paging and ordering are
              // whatever the home's finder applies.
              Collection oCollection = m_oSecurityRuleLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
              // No matching row gives null, not an empty array; callers such as deleteRoles test
              // for both null and length 0.
              if(oCollection != null && oCollection.size() > 0) 
              {
                // The array has exactly one slot per returned entity and is filled in the
                // collection's iteration order, which follows sOrderBy when one is given.
                aoSecurityRules = new SecurityRuleValue[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oSecurtyRuleLocal = (SecurityRuleLocal) oIterator.next();
                  aoSecurityRules[iCount] = oSecurtyRuleLocal.getSecurityRuleValue();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              // A failure part way through discards the partly filled array, so the caller gets
              // null rather than a shorter list.
              aoSecurityRules = null;
              m_oLogger.error("GroupManager.getSecurityRules: Error retrieving securityrules", ex);
            }
          }
          return aoSecurityRules;
        }
  
        /***********************************************************************
        * operation
        ***********************************************************************/
        /**
        * Get a operation
        */
        public OperationValue getOperation(java.lang.Long LOperationId) 
        {
          // Same lookup rules as getSecurityRule: a null or non-positive key, a missing row or a
          // failing finder all give null.
          OperationValue oOperationValue = null;
          OperationLocal oOperationLocal = null;
    
          if ((LOperationId != null) && (LOperationId > 0)) 
          {
            try 
            {
              oOperationLocal = m_oOperationLocalHome.findByPrimaryKey(LOperationId);
            } 
            catch (Exception e) 
            {
              m_oLogger.error(new StringBuffer().append("GroupManager.getOperation: ").append("no operation corresponding to operationid '").append(LOperationId).append("' was found").toString(), e);
            }
          } 
          else if (m_oLogger.isInfoEnabled()) 
          {
            m_oLogger.info("GroupManager.getOperation: operationid argument is missing");
          }
    
          if (oOperationLocal != null)
            oOperationValue = oOperationLocal.getOperationValue();
            
          return(oOperationValue);
        }

        /**
        * Create a operation
        */
        public int createOperation(OperationValue oObj) 
        {
          // Returns a status code instead of the new key: 0 on success, 100 when the home throws
          // CreateException and 1 for any other exception; both failure codes also mark the
          // transaction rollback-only.
          OperationLocal oOperationLocal = null;
          int iResult;  
    
          try 
          {
            oOperationLocal = m_oOperationLocalHome.create(oObj);
            iResult = 0;
          } 
          catch(CreateException ex) 
          {
            m_oLogger.error("CreateUserException in SecurityManagerEJB :", ex);
            sessionContext.setRollbackOnly(); 
            iResult = 100;
          }
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("DuplicateException in SecurityManagerEJB ").append(e).toString());
            sessionContext.setRollbackOnly(); 
            iResult = 1;
          }

          return iResult;
        }

        /**
        * Update an operation
        */
        public boolean updateOperation(OperationValue oObj, java.lang.Long LOperationId) 
        {
          // Returns true only when the operation is found and its value object applied; a failure
          // is logged and leaves the transaction unmarked.
          OperationLocal oOperationLocal = null;
          boolean bSuccess = false;
    
          try 
          {
            oOperationLocal = m_oOperationLocalHome.findByPrimaryKey(LOperationId);
          } 
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("UpdateOperationException in SecurityManagerEJB ").append(e).toString());
          }
          if (oOperationLocal != null) 
          {
            try 
            {
                    oOperationLocal.setOperationValue(oObj);
                    bSuccess = true;
            } 
            catch(Exception e)
            { 
              m_oLogger.error(new StringBuffer().append("UpdateOperationException in SecurityManagerEJB ").append(e).toString());
            }
          }
          return bSuccess;
        }

        /**=====================================================================
        * Delete a operation
        ======================================================================*/
        public boolean deleteOperations(String sWhere) 
        {
          // Deletes every operation matched by sWhere together with its role content rows; returns
          // false when the home is missing, a step fails or dependent rows cannot be deleted.
          boolean bResult = false;
    
          if(isOperationLocalHomeAvailable("deleteOperations")) 
          {
            try 
            {
              // The filter is passed unchanged, without the "0=0" substitution used by
              // getOperations.
              Collection oCollection = m_oOperationLocalHome.findBySQL(sWhere, null, 1, -1);
              if(oCollection != null && oCollection.size() > 0) 
              {
                Iterator oIterator = oCollection.iterator();
                OperationLocal oOperationLocal = null;
                bResult = true;
                while(oIterator.hasNext()) 
                {
                  try 
                  {
                    oOperationLocal = (OperationLocal) oIterator.next();
                    // The id is read before the entity is removed because it builds the dependent
                    // filter; for id 42 the call below deletes rows matching "operationid=42", and
                    // the operation is removed only when that returns true.
                    long lOperationId = oOperationLocal.getOperationId();
                    // suppression rolecontent
                    if(deleteRoleContents(new StringBuffer().append("operationid=").append(lOperationId).toString()))
                      oOperationLocal.remove();
                    else
                    {
                      // A false from deleteRoleContents stops the loop; that method marks rollback
                      // itself when a removal throws, but not when its home is missing or its
                      // finder fails.
                      bResult = false;
                      break;
                    }
                  } 
                  catch(Exception e) 
                  {
                    bResult = false;
                    // Rollback undoes the operations and role contents removed earlier in this
                    // same loop.
                    sessionContext.setRollbackOnly();
                    m_oLogger.error("GroupManager.deleteOperations: Error deleting operations", e);
                    break;
                  }
                }
              }
              else
                bResult = true;
            } 
            catch(Exception ex) 
            {
              // A failing finder is logged and returns false without marking rollback.
              bResult = false;
              m_oLogger.error("GroupManager.deleteOperations: Error deleting operations", ex);
            }
          }
          return bResult;
        }

        /***********************************************************************
        * utility methods
        ***********************************************************************/
        public OperationValue[] getOperations(String sWhere) 
        {
          // Defaults as for the security rule overloads: no order, from 1, nb -1.
          return getOperations(sWhere, null, 1, -1);
        }
        public OperationValue[] getOperations(String sWhere, String sOrderby) 
        {
          return getOperations(sWhere, sOrderby, 1, -1);
        }
  
        public OperationValue[] getOperations(String sWhere, String sOrderBy, int from, int nb) 
        {
          OperationValue[] aoOperations = null;
          OperationLocal oOperationLocal = null;
    
          if(isOperationLocalHomeAvailable("getOperations")) 
          {
            // An absent or empty filter becomes "0=0" so every operation is listed.
            if(sWhere == null || sWhere.length() == 0)
              sWhere = "0=0";
            try 
            {
              // Returns null for no rows or any failure, and one value object per entity
              // otherwise.
              Collection oCollection = m_oOperationLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
              if(oCollection != null && oCollection.size() > 0) 
              {
                aoOperations = new OperationValue[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oOperationLocal = (OperationLocal) oIterator.next();
                  aoOperations[iCount] = oOperationLocal.getOperationValue();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              aoOperations = null;
              m_oLogger.error("SecurityManager.getOperations: Error retrieving operations", ex);
            }
          }
          return aoOperations;
        }
  
        /**
         * Counts operations matching sWhere by asking the home for a count over the operationid
         * column; the filter is not defaulted, and both a failure and a missing home give 0, the
         * same as no match.
         */
        public long getOperationsCount(String sWhere) 
        {
          long lCount = 0;
          if(isOperationLocalHomeAvailable("getOperationsCount")) 
          {
            try 
            {
              Long LCount = m_oOperationLocalHome.getSqlFunction("operationid", "count", sWhere); 
              lCount = LCount.longValue();
            } 
            catch(Exception ex) 
            {
              lCount = 0;
              m_oLogger.error("SecurityManager.getOperationsCount: Error retrieving operations count", ex);
            }
          }
          return lCount;
        }

        /***********************************************************************
        * role
        ***********************************************************************/
        /**
        * Check for a duplicate name
        * @param sLabel name to search
        */
        public boolean checkDuplicateName(String sLabel, String sDomainId) 
        {
          // Returns true when at least one role in the given domain already has exactly this
          // label; missing arguments or any failure give false.
          boolean bReturn = false;
          Collection oRole = null;
          
          // Both arguments must be non-null and non-empty; otherwise only an info message is
          // written and the result stays false.
          if ((sLabel != null) && (sLabel.length() > 0) && 
              (sDomainId != null) && (sDomainId.length() > 0)) 
          {
            try 
            {
              // Example: label a'b with domain " 12 " builds label='a''b' AND domainid=12, since
              // the domain is trimmed and parsed as a long.
              StringBuffer oSBWhere = new StringBuffer();
              // quotes in the label are doubled so they stay inside the SQL literal
              oSBWhere.append("label='").append(sLabel.replace("'", "''")).append("'").
                       append(" AND domainid=").append(Long.parseLong(sDomainId.trim()));
                          
              // Any role found is enough; the rows themselves are not read.
              oRole = m_oRoleLocalHome.findBySQL(oSBWhere.toString(), null, 1, -1);
            }
            catch(Exception e) 
            {
              // A domain that is not a number throws NumberFormatException while the filter is
              // built, which lands here and leaves the result false.
              m_oLogger.error("SecurityManager.checkDuplicateName: Error: ", e);
            }
          }  
          else if (m_oLogger.isInfoEnabled()) 
          {
            m_oLogger.info("SecurityManager.checkDuplicateName: label argument is missing");
          }
          
          // A null collection and an empty one both mean no duplicate.
          if(!(oRole == null || oRole.isEmpty()))
            bReturn = true;
        
          return(bReturn);
        }


        /**
        * Get a role
        */
        public RoleValue getRole(java.lang.Long LRoleId) 
        {
          // Same lookup rules as getSecurityRule, except that a finder failure logs only the
          // exception message, not its stack.
          RoleValue oRoleValue = null;
          RoleLocal oRoleLocal = null;
    
          if ((LRoleId != null) && (LRoleId > 0)) 
          {
            try 
            {
              oRoleLocal = m_oRoleLocalHome.findByPrimaryKey(LRoleId);
            } 
            catch (Exception e) 
            {
              m_oLogger.error(new StringBuffer().append("GroupManager.getRole: ").append("no role corresponding to roleid '").append(LRoleId).append("' was found \n").append(e.getMessage()).toString());
            }
          } 
          else if (m_oLogger.isInfoEnabled()) 
          {
            m_oLogger.info("GroupManager.getRole: roleid argument is missing");
          }
    
          if (oRoleLocal != null)
            oRoleValue = oRoleLocal.getRoleValue();
              
          return(oRoleValue);
        }

        /**
        * Create a role
        */
        public int createRole(RoleValue oObj) 
        {
              // Status codes as in createOperation: 0 on success, 100 for CreateException, 1 for
              // any other exception, with rollback marked on both failures.
              RoleLocal oRoleLocal = null;
              int iResult;
    
              try 
              {
                oRoleLocal = m_oRoleLocalHome.create(oObj);
                iResult = 0;
              } 
              catch(CreateException ex) 
              {
                m_oLogger.error("CreateUserException in SecurityManagerEJB :", ex);
                sessionContext.setRollbackOnly(); 
                iResult = 100;
              }
              catch(Exception e) 
              {
                m_oLogger.error(new StringBuffer().append("DuplicateException in SecurityManagerEJB ").append(e).toString());
                sessionContext.setRollbackOnly(); 
                iResult = 1;
              }
    
              return iResult;
          }

        /**
        * Update an role
        */
        public boolean updateRole(RoleValue oObj, java.lang.Long LRoleId) 
        {
          // Returns true only when the role is found and its value object applied; failures are
          // logged without marking rollback.
          RoleLocal oRoleLocal = null;
          boolean bSuccess = false;
    
          try 
          {
            oRoleLocal = m_oRoleLocalHome.findByPrimaryKey(LRoleId);
          } 
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("UpdateRoleException in SecurityManagerEJB ").append(e).toString());
          }
          if (oRoleLocal != null) 
          {
            try 
            {
                    oRoleLocal.setRoleValue(oObj);
                    bSuccess = true;
            } 
            catch(Exception e)
            { 
              m_oLogger.error(new StringBuffer().append("UpdateRoleException in SecurityManagerEJB ").append(e).toString());
            }
          }
          return bSuccess;
        }

        /**=====================================================================
        * Delete a role
        ======================================================================*/
        public boolean deleteRoles(String sWhere) 
        {
          // Deletes each role matched by sWhere only when no security rule and no role user refers
          // to it, removing its role contents first; the first refused or failing role stops the
          // call with false.
          boolean bResult = false;
    
          if(isRoleLocalHomeAvailable("deleteRoles")) 
          {
            try 
            {
              Collection oCollection = m_oRoleLocalHome.findBySQL(sWhere, null, 1, -1);
              if(oCollection != null && oCollection.size() > 0) 
              {
                Iterator oIterator = oCollection.iterator();
                RoleLocal oRoleLocal = null;
                SecurityRuleValue[] aoSecurity = null;
                RoleUserValue[] aoRoleUser = null;
                
                bResult = true;
                while(oIterator.hasNext()) 
                {
                  try 
                  {
                    oRoleLocal = (RoleLocal) oIterator.next();
                    // The role id drives the three dependent filters, each of the form
                    // "roleid=<id>".
                    long lRoleId = oRoleLocal.getRoleId();
                          
                    // verifier si le role est relie dans la table security et/ou roleuser
                    // Si oui => message d'erreur pas de suppression
                    aoSecurity = getSecurityRules(new StringBuffer().append("roleid=").append(lRoleId).toString());
                    // Both lookups return null for no rows and also when their query fails, and
                    // the test below reads null or an empty array as no reference.
                    aoRoleUser = getRoleUsers(new StringBuffer().append("roleid=").append(lRoleId).toString());
                    // pas de roles lies dans security et roleuser => suppression des rolecontents
                    if((aoSecurity == null || aoSecurity.length <= 0) && (aoRoleUser == null || aoRoleUser.length <= 0)){
                      // Role contents are deleted before the role itself, so a role is never
                      // removed while its content rows remain.
                      if(deleteRoleContents(new StringBuffer().append("roleid=").append(lRoleId).toString())){                               
                                        oRoleLocal.remove();
                      }
                      else
                      {
                        // Stops without marking rollback here; deleteRoleContents marks it itself
                        // only when one of its removals throws.
                        bResult = false;
                        break;
                      }
                    }
                    else
                    {
                      bResult = false;
                      // Example: with filter "domainid=3" matching roles 5 and 7, role 5 has no
                      // links and is removed, then role 7 has a role user row, so rollback is
                      // marked, undoing the removal of role 5, and false is returned.
                      sessionContext.setRollbackOnly();
                      m_oLogger.error(new StringBuffer().append("SecurityManager.deleteRoles: Cannot deleting role, roleid = ")
              .append(lRoleId)
              .append(". There is a related entry in security and/or roleuser table(s)")
              .toString());
                      break;
                    }
                  } 
                  catch(Exception e) 
                  {
                    bResult = false;
                    sessionContext.setRollbackOnly();
                    m_oLogger.error("GroupManager.deleteRoles: Error deleting roles", e);
                    break;
                  }
                }
              }
              else
                bResult = true;
            } 
            catch(Exception ex) 
            {
              // A failing finder is logged and returns false without marking rollback.
              bResult = false;
              m_oLogger.error("GroupManager.deleteRoles: Error deleting roles", ex);
            }
          }
          return bResult;
        }


        /***********************************************************************
        * utility methods
        ***********************************************************************/
        public RoleValue[] getRoles(String sWhere) 
        {
          // Defaults as for the other list overloads: no order, from 1, nb -1.
          return getRoles(sWhere, null, 1, -1);
        }
        public RoleValue[] getRoles(String sWhere, String sOrderby) 
        {
          return getRoles(sWhere, sOrderby, 1, -1);
        }
  
        public RoleValue[] getRoles(String sWhere, String sOrderBy, int from, int nb) 
        {
          RoleValue[] aoRoles = null;
          RoleLocal oRoleLocal = null;
    
          if(isRoleLocalHomeAvailable("getRoles")) 
          {
            // An absent or empty filter becomes "0=0" so every role is listed.
            if(sWhere == null || sWhere.length() == 0)
              sWhere = "0=0";
            try 
            {
              Collection oCollection = m_oRoleLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
              if(oCollection != null && oCollection.size() > 0) 
              {
                aoRoles = new RoleValue[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oRoleLocal = (RoleLocal) oIterator.next();
                  aoRoles[iCount] = oRoleLocal.getRoleValue();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              aoRoles = null;
              m_oLogger.error("GroupManager.getRoles: Error retrieving roles", ex);
            }
          }
          return aoRoles;
        }
  
        /**
         * Counts roles matching sWhere over the roleid column; failure, a missing home and no
         * match all give 0.
         */
        public long getRolesCount(String sWhere) 
        {
          long lCount = 0;
          if(isRoleLocalHomeAvailable("getRolesCount")) 
          {
            try 
            {
              Long LCount = m_oRoleLocalHome.getSqlFunction("roleid", "count", sWhere); 
              lCount = LCount.longValue();
            } 
            catch(Exception ex) 
            {
              lCount = 0;
              m_oLogger.error("SecurityManager.getRolesCount: Error retrieving roles count", ex);
            }
          }
          return lCount;
        }

        /***********************************************************************
        * role content
        ***********************************************************************/
        /**
        * Get a rolecontent
        */
        public RoleContentValue getRoleContent(java.lang.Long LRoleContentId) 
        {
          // Same lookup rules as getSecurityRule for role content keys.
          RoleContentValue oRoleContentValue = null;
          RoleContentLocal oRoleContentLocal = null;
    
          if ((LRoleContentId != null) && (LRoleContentId > 0)) 
          {
            try 
            {
              oRoleContentLocal = m_oRoleContentLocalHome.findByPrimaryKey(LRoleContentId);
            } 
            catch (Exception e) 
            {
              m_oLogger.error(new StringBuffer().append("GroupManager.getRoleContent: ").append("no rolecontent corresponding to rolecontentid '").append(LRoleContentId).append("' was found").toString(), e);
            }
          } 
          else if (m_oLogger.isInfoEnabled()) 
          {
            m_oLogger.info("GroupManager.getRoleContent: rolecontentid argument is missing");
          }
    
          if (oRoleContentLocal != null)
            oRoleContentValue = oRoleContentLocal.getRoleContentValue();
            
          return(oRoleContentValue);
        }

        /**
        * Create a rolecontent
        */
        public int createRoleContent(RoleContentValue oObj) 
        {
          // Status codes as in createOperation: 0 on success, 100 for CreateException, 1
          // otherwise, with rollback marked on both failures.
          RoleContentLocal oRoleContentLocal = null;
          int iResult;
    
          try 
          {
            oRoleContentLocal = m_oRoleContentLocalHome.create(oObj);
            iResult = 0;
          } 
          catch(CreateException ex) 
          {
            m_oLogger.error("CreateUserException in SecurityManagerEJB :", ex);
            sessionContext.setRollbackOnly(); 
            iResult = 100;
          }
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("DuplicateException in SecurityManagerEJB ").append(e).toString());
            sessionContext.setRollbackOnly(); 
            iResult = 1;
          }
    
          return iResult;
        }

        /**
        * Update an rolecontent
        */
        public boolean updateRoleContent(RoleContentValue oObj, java.lang.Long LRoleContentId) 
        {
          // Returns true only when the role content is found and its value object applied;
          // failures are logged without marking rollback.
          RoleContentLocal oRoleContentLocal = null;
          boolean bSuccess = false;
    
          try 
          {
            oRoleContentLocal = m_oRoleContentLocalHome.findByPrimaryKey(LRoleContentId);
          } 
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("UpdateRoleContentException in SecurityManagerEJB ").append(e).toString());
          }
          if (oRoleContentLocal != null) 
          {
            try 
            {
              oRoleContentLocal.setRoleContentValue(oObj);
              bSuccess = true;
            } 
            catch(Exception e)
            { 
              m_oLogger.error(new StringBuffer().append("UpdateRoleContentException in SecurityManagerEJB ").append(e).toString());
            }
          }
          return bSuccess;
        }

        /**
        * Delete a rolecontent
        */
        public boolean deleteRoleContents(String sWhere) 
        {
          // Called by deleteOperations and deleteRoles with "operationid=<id>" or "roleid=<id>";
          // no matching rows gives true, so the parent deletion can go ahead.
          boolean bResult = false;
    
          if(isRoleContentLocalHomeAvailable("deleteRoleContents")) 
          {
            try 
            {
              Collection oCollection = m_oRoleContentLocalHome.findBySQL(sWhere, null, 1, -1);
              if(oCollection != null && oCollection.size() > 0) 
              {
                Iterator oIterator = oCollection.iterator();
                RoleContentLocal oRoleContentLocal = null;
                bResult = true;
                while(oIterator.hasNext()) 
                {
                  try 
                  {
                    oRoleContentLocal = (RoleContentLocal) oIterator.next();
                        oRoleContentLocal.remove();
                  } 
                  catch(Exception e) 
                  {
                    bResult = false;
                    // Rollback undoes the rows already removed here and, within the same
                    // transaction, anything the calling delete removed before.
                    sessionContext.setRollbackOnly();
                    m_oLogger.error("GroupManager.deleteRoleContents: Error deleting rolecontents", e);
                    break;
                  }
                }
              }
              else
                bResult = true;
            } 
            catch(Exception ex) 
            {
              bResult = false;
              m_oLogger.error("GroupManager.deleteRoleContents: Error deleting rolecontents", ex);
            }
          }
          return bResult;
        }

        /**
        * Utilities methods
        */
        public RoleContentValue[] getRoleContents(String sWhere) 
        {
          // Defaults as for the other list overloads: no order, from 1, nb -1.
          return getRoleContents(sWhere, null, 1, -1);
        }
        public RoleContentValue[] getRoleContents(String sWhere, String sOrderby) 
        {
          return getRoleContents(sWhere, sOrderby, 1, -1);
        }
  
        public RoleContentValue[] getRoleContents(String sWhere, String sOrderBy, int from, int nb) 
        {
          RoleContentValue[] aoRoleContents = null;
          RoleContentLocal oRoleContentLocal = null;
    
          if(isRoleContentLocalHomeAvailable("getRoleContents")) 
          {
            // An absent or empty filter becomes "0=0" so every role content row is listed.
            if(sWhere == null || sWhere.length() == 0)
              sWhere = "0=0";
            try 
            {
              Collection oCollection = m_oRoleContentLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
              if(oCollection != null && oCollection.size() > 0) 
              {
                aoRoleContents = new RoleContentValue[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oRoleContentLocal = (RoleContentLocal) oIterator.next();
                  aoRoleContents[iCount] = oRoleContentLocal.getRoleContentValue();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              aoRoleContents = null;
              m_oLogger.error("GroupManager.getRoleContents: Error retrieving rolecontents", ex);
            }
          }
          return aoRoleContents;
        }

        /**
         * Counts role contents matching sWhere over the rolecontentid column; failure, a missing
         * home and no match all give 0.
         */
        public long getRoleContentsCount(String sWhere) 
        {
          long lCount = 0;
          if(isRoleContentLocalHomeAvailable("getRoleContentsCount")) 
          {
            try 
            {
              Long LCount = m_oRoleContentLocalHome.getSqlFunction("rolecontentid", "count", sWhere); 
              lCount = LCount.longValue();
            } 
            catch(Exception ex) 
            {
              lCount = 0;
              m_oLogger.error("SecurityManager.getRoleContentsCount: Error retrieving role contents count", ex);
            }
          }
          return lCount;
        }

        /***********************************************************************
        * role user
        ***********************************************************************/
        /**
        * Get a role user
        */
        public RoleUserValue getRoleUser(java.lang.Long LRoleUserId) 
        {
          // Same lookup rules as getSecurityRule for role user keys.
          RoleUserValue oRoleUserValue = null;
          RoleUserLocal oRoleUserLocal = null;
    
          if ((LRoleUserId != null) && (LRoleUserId > 0)) 
          {
            try 
            {
              oRoleUserLocal = m_oRoleUserLocalHome.findByPrimaryKey(LRoleUserId);
            } 
            catch (Exception e) 
            {
              m_oLogger.error(new StringBuffer().append("GroupManager.getRoleUser: ").append("no roleuser corresponding to roleuserid '").append(LRoleUserId).append("' was found").toString(), e);
            }
          } 
          else if (m_oLogger.isInfoEnabled()) 
          {
            m_oLogger.info("GroupManager.getRoleUser: roleuserid argument is missing");
          }
    
          if (oRoleUserLocal != null)
            oRoleUserValue = oRoleUserLocal.getRoleUserValue();
            
          return(oRoleUserValue);
        }

        /**
        * Create a roleuser
        */
        public int createRoleUser(RoleUserValue oObj) 
        {
              // Status codes as in createOperation: 0 on success, 100 for CreateException, 1
              // otherwise, with rollback marked on both failures.
              RoleUserLocal oRoleUserLocal = null;
              int iResult;
    
              try 
              {
                oRoleUserLocal = m_oRoleUserLocalHome.create(oObj);
                iResult = 0;
              } 
              catch(CreateException ex) 
              {
                m_oLogger.error("CreateUserException in SecurityManagerEJB :", ex);
                sessionContext.setRollbackOnly(); 
                iResult = 100;
              }
              catch(Exception e) 
              {
                m_oLogger.error(new StringBuffer().append("DuplicateException in SecurityManagerEJB ").append(e).toString());
                sessionContext.setRollbackOnly(); 
                iResult = 1;
              }
    
              return iResult;
          }

        /**
        * Update an roleuser
        */
        public boolean updateRoleUser(RoleUserValue oObj, java.lang.Long LRoleUserId) 
        {
          // Returns true only when the role user is found and its value object applied; failures
          // are logged without marking rollback.
          RoleUserLocal oRoleUserLocal = null;
          boolean bSuccess = false;
    
          try 
          {
            oRoleUserLocal = m_oRoleUserLocalHome.findByPrimaryKey(LRoleUserId);
          } 
          catch(Exception e) 
          {
            m_oLogger.error(new StringBuffer().append("UpdateRoleUserException in SecurityManagerEJB ").append(e).toString());
          }
          if (oRoleUserLocal != null) 
          {
            try 
            {
                    oRoleUserLocal.setRoleUserValue(oObj);
                    bSuccess = true;
            } 
            catch(Exception e)
            { 
              m_oLogger.error(new StringBuffer().append("UpdateRoleUserException in SecurityManagerEJB ").append(e).toString());
            }
          }
          return bSuccess;
        }

        /**
        *  Delete a roleuser
        */
        public boolean deleteRoleUsers(String sWhere) 
        {
          // Removes every role user row matched by sWhere; no match gives true, and the first
          // failing removal marks rollback and stops with false.
          boolean bResult = false;
    
          if(isRoleUserLocalHomeAvailable("deleteRoleUsers")) 
          {
            try 
            {
              Collection oCollection = m_oRoleUserLocalHome.findBySQL(sWhere, null, 1, -1);
              if(oCollection != null && oCollection.size() > 0) 
              {
                Iterator oIterator = oCollection.iterator();
                RoleUserLocal oRoleUserLocal = null;
                bResult = true;
                while(oIterator.hasNext()) 
                {
                  try 
                  {
                    oRoleUserLocal = (RoleUserLocal) oIterator.next();
                    oRoleUserLocal.remove();
                  } 
                  catch(Exception e) 
                  {
                    bResult = false;
                    sessionContext.setRollbackOnly();
                    m_oLogger.error("GroupManager.deleteRoleUsers: Error deleting roleusers", e);
                    break;
                  }
                }
              }
              else
                bResult = true;
            } 
            catch(Exception ex) 
            {
              bResult = false;
              m_oLogger.error("GroupManager.deleteRoleUsers: Error deleting roleusers", ex);
            }
          }
          return bResult;
        }

        /**
        * Utilities methods
        */
        public long[] getRoleUsersId(String sWhere) 
        {
          // Returns the role id of each matching role user row, not the row's own key; a role
          // linked on several rows appears once per row.
          long[] aRoleId = null;
          RoleUserLocal oRoleUserLocal = null;
    
          if(isRoleUserLocalHomeAvailable("getRoleUsers")) 
          {
            if(sWhere == null || sWhere.length() == 0)
              sWhere = "0=0";
            try 
            {
              // Ordering is fixed to "roleid asc", so for rows with roles 7, 3 and 7 the result is
              // 3, 7, 7.
              Collection oCollection = m_oRoleUserLocalHome.findBySQL(sWhere, "roleid asc", 1, -1);
              if(oCollection != null && oCollection.size() > 0) 
              {
                aRoleId = new long[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oRoleUserLocal = (RoleUserLocal) oIterator.next();
                  aRoleId[iCount] = oRoleUserLocal.getRoleId();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              // A failure part way through discards the partly filled array, so the caller gets
              // null.
              aRoleId = null;
              m_oLogger.error("SecurityManager.getRoleUsersId: Error retrieving roleusers", ex);
            }
          }
          return aRoleId;
        }

        public RoleUserValue[] getRoleUsers(String sWhere) 
        {
          // Defaults as for the other list overloads: no order, from 1, nb -1.
          return getRoleUsers(sWhere, null, 1, -1);
        }
        
        public RoleUserValue[] getRoleUsers(String sWhere, String sOrderby) 
        {
          return getRoleUsers(sWhere, sOrderby, 1, -1);
        }
  
        public RoleUserValue[] getRoleUsers(String sWhere, String sOrderBy, int from, int nb) 
        {
          RoleUserValue[] aoRoleUsers = null;
          RoleUserLocal oRoleUserLocal = null;
    
          if(isRoleUserLocalHomeAvailable("getRoleUsers")) 
          {
            // An absent or empty filter becomes "0=0" so every role user row is listed.
            if(sWhere == null || sWhere.length() == 0)
              sWhere = "0=0";
            try 
            {
              // Returns null for no rows or any failure, one value object per entity otherwise;
              // deleteRoles relies on this to detect linked users.
              Collection oCollection = m_oRoleUserLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
              if(oCollection != null && oCollection.size() > 0) 
              {
                aoRoleUsers = new RoleUserValue[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oRoleUserLocal = (RoleUserLocal) oIterator.next();
                  aoRoleUsers[iCount] = oRoleUserLocal.getRoleUserValue();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              aoRoleUsers = null;
              m_oLogger.error("SecurityManager.getRoleUsers: Error retrieving roleusers", ex);
            }
          }
          return aoRoleUsers;
        }
  
        public long getRoleUsersCount(String sWhere) 
        {
          // Counts role users matching sWhere over the roleuserid column; a failure is logged
          // without its exception and gives 0, the same as no match.
          long lRoleUsersCount = 0;
          if(isRoleUserLocalHomeAvailable("getRoleUsersCount")) 
          {
            try 
            {
              Long LCount = m_oRoleUserLocalHome.getSqlFunction("roleuserid", "count", sWhere); 
              lRoleUsersCount = LCount.longValue();
            } 
            catch(Exception ex) 
            {
              lRoleUsersCount = 0;
              m_oLogger.error("SecurityManager.getRoleUsersCount: Error retrieving roleusers count");
            }
          }
          return lRoleUsersCount;
        }
      
        /**
        * execution d'une requete direct
        */
        public SecurityRuleValue[] getSecurityRulesByDirectSQL(String sQuery)
        {
          // Uses from 1 and nb -1, the same defaults as the filter-based list methods.
          return getSecurityRulesByDirectSQL(sQuery, 1, -1);
        }
        
        public SecurityRuleValue[] getSecurityRulesByDirectSQL(String sQuery, int from, int nb) 
        {
          SecurityRuleValue[] aoSecurityRules = null;
          SecurityRuleLocal oSecurtyRuleLocal = null;
    
          if(isSecurityRuleLocalHomeAvailable("getSecurityRules")) 
          {
            // Unlike the filter-based lists, the text goes to findByDirectSQL as a whole query,
            // and an absent or empty one is still replaced by "0=0".
            if(sQuery == null || sQuery.length() == 0)
              sQuery = "0=0";
            try 
            {
              Collection oCollection = m_oSecurityRuleLocalHome.findByDirectSQL(sQuery, from, nb);
              if(oCollection != null && oCollection.size() > 0) 
              {
                aoSecurityRules = new SecurityRuleValue[oCollection.size()];
                int iCount = 0;
                Iterator oIterator = oCollection.iterator();
                while(oIterator.hasNext()) 
                {
                  oSecurtyRuleLocal = (SecurityRuleLocal) oIterator.next();
                  aoSecurityRules[iCount] = oSecurtyRuleLocal.getSecurityRuleValue();
                  iCount++;
                }
              }
            } 
            catch(Exception ex) 
            {
              // A failure part way through discards the partly filled array, so the caller gets
              // null.
              aoSecurityRules = null;
              m_oLogger.error("SecurityManager.getSecurityRulesByDirectSql: Error retrieving securityrules", ex);
            }
          }
          return aoSecurityRules;
        }

        /**
        * Compte le nombre de regle de securite vifieres aux critere de 
        * recherche dans la cluase where.
        * La clause where passise en parametre ne doit pas etre null.
        * @param sWhere critere de recherche
        * @return le nombre de securityrule repondant aux critere de recherche, 0 sinon
        */
        public long getSecurityRulesCount(String sWhere) 
        {
          // Counts rules matching sWhere over the securityruleid column; the filter is passed
          // unchanged, and failure or a missing home gives 0, the same as no match.
          long lSecurityRulesCount = 0;
    
          if(isSecurityRuleLocalHomeAvailable("getSecurityRulesCount")) 
          {
            try 
            {
              Long LCount = m_oSecurityRuleLocalHome.getSqlFunction("securityruleid", "count", sWhere);
              lSecurityRulesCount = LCount.longValue();
            } 
            catch(Exception ex) 
            {
              lSecurityRulesCount = 0;
              m_oLogger.error("SecurityManager.getSecurityRulesCount: Error retrieving securityrules count");
            }
          }
          return lSecurityRulesCount;
        }

        /**
        * Count securityrules to the DB by direct (and full) RAW SQL
        */
        public long getSecurityRulesCountDirectSQL(String sQuery) 
        {
          // Counts rules with a complete query text rather than a filter; failure and a missing
          // home both give 0.
          long lCount = 0;
    
          if(isSecurityRuleLocalHomeAvailable("getSecurityRulesCountDirectSQL")) 
          {
            // An empty query is turned into null before the call, so the home sees either a
            // non-empty text or null.
            if(sQuery == null || sQuery.length() == 0)
              sQuery = null;

            try 
            {
              // The home returns a Long; a null result would throw on unboxing, which the catch
              // below turns into 0.
              Long LCount = m_oSecurityRuleLocalHome.countByDirectSQL(sQuery);
              lCount = LCount.longValue();
            } 
            catch(Exception ex) 
            {
              lCount = 0;
              m_oLogger.error("SecurityManager.getSecurityRulesCountDirectSql: Error retrieving securityrules", ex);
            }
          }
          return lCount;
        }

        /**
         * Returns the users holding the role in the domain, by reading the role user rows and then
         * asking the user manager for the matching user records, optionally ordered; null when the
         * role has no users in that domain.
         */
        public UserValue[] getRoleUsers(long lRoleId, long lDomainId, String orderby){
          RoleUserValue[] aRoleValue = null;
          UserValue[] aUValue = null;
          String sWhere = null;
          StringBuffer sbWhere = new StringBuffer();
          // Example: role 5 in domain 3 gives "roleid=5 and domainid=3", and the four-argument
          // getRoleUsers returns null when no row matches.
          sbWhere.append("roleid=").append(lRoleId).append(" and domainid=")
          .append(lDomainId);
          aRoleValue = getRoleUsers(sbWhere.toString());
          if (aRoleValue != null && aRoleValue.length > 0){
            // Sized to the number of role user rows; this array is what the caller gets if
            // getUsers throws below.
            aUValue = new UserValue[aRoleValue.length];
            sbWhere = new StringBuffer();
                    sbWhere.append("id in (");
            // Each user id is quoted and the last one closes the list and adds the domain; for
            // user ids 4 and 9 in domain 3 the text becomes id in ('4','9') and domainid=3.
            for(int i=0; i<aRoleValue.length; i++){
              if (i == (aRoleValue.length -1))
                sbWhere.append("'").append(aRoleValue[i].getUserId()).append("')").append(" and domainid=").append(lDomainId);
              else 
                sbWhere.append("'").append(aRoleValue[i].getUserId()).append("',");
            }            
            // The order clause is appended to the same text, so getUsers receives filter and
            // ordering in one string, for example ... and domainid=3 order by name.
            if (orderby != null && orderby.length() > 0)
              sbWhere.append(" order by ").append(orderby);
            sWhere = sbWhere.toString();
            try {
              // On success the user manager's array replaces the one allocated above, so its
              // length may differ from the number of role user rows.
              aUValue = m_oUserManager.getUsers(sWhere);
            }
            catch (java.rmi.RemoteException ex) {
              // A RemoteException is logged and the method returns the array allocated above,
              // whose entries are all null.
              m_oLogger.error("SecurityManager.getRoleUsers: Error retrieving users: ",ex);
            }            
          }
          return aUValue;
        }
}
