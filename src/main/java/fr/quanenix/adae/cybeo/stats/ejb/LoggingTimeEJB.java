package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * @ejb.bean type="CMP" cmp-version="2.x" name="LoggingTime" select-method="SQL"
 *           extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB" jndi-name="ejb/LoggingTime"
 *           local-jndi-name="ejb/LoggingTimeLocal" view-type="local"
 *           primkey-field="id"
 * @jboss.container-configuration name="Standard CMP 2.x EntityBean"
 * @jboss.entity-command name="hsqldb-fetch-key"
 * @jboss.table-name table-name="loggingtime"
 * @jboss.create-table "true"
 * 
 * @jboss.finder name="SQL"
 *               view-type="local"
 *               eager-load-group="*"
 *               signature="java.util.Collection findBySQL(java.lang.String sWhere,java.lang.String sOrderBy, int iMax, int iLimit)"
 *               where="{0}" strict="false"
 * 
 * @ejb.select view-type="local"
 *             where="${0} ${1}"
 *             signature="java.lang.Long ejbHomeGetSqlFunction (java.lang.String sColumn, java.lang.String sFunction, java.lang.String sWhere)"
 *             query="select ${0} from loggingtime ${1}"
 *             strict="false"
 * 
 * @ejb.finder signature="java.util.Collection findLike(java.lang.String like)"
 *             query="SELECT OBJECT(obj) FROM loggingtime obj where obj.sessionId LIKE ?1"
 * @ejb.transaction type = "Required"
 * @ejb.permission role-name="*"
 * 
 * @jboss.entity-command name="hsqldb-fetch-key"
 * @jboss.audit created-time-field="sDateCreated" updated-time-field="lastModifiedDate"
 * @jboss.audit-created-by created-by-field="createdByPrincipal"
 * @jboss.audit-updated-by updated-by-field="lastModifiedByPrincipal"
 * 
 * @jboss.persistence table-name="loggingtime"
 * 
 */
public abstract class LoggingTimeEJB extends SqlHelperEJB
{

  /**
   * This method returns a primary key.
   * 
   * 
   * @ejb.interface-method
   * @ejb.pk-field
   * @ejb.persistent-field
   * @ejb.persistence column-name="id"
   * 
   */
  public abstract Long getId();

  /**
   * 
   * @param id
   *          The instance's primary key.
   */
  public abstract void setId(Long id);

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="sessionid"
   */
  public abstract long getSessionId();

  /**
   * @param sessionid
   */
  public abstract void setSessionId(long sessionid);

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="activityid" jdbc-type="NUMERIC"
   *                  sql-type="BIGINT"
   */
  public abstract long getActivityId();

  /**
   * @param activityid
   */
  public abstract void setActivityId(long activityid);

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="userid"
   */
  public abstract long getUserId();

  /**
   * @param userid
   */
  public abstract void setUserId(long userid);

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="groupid"
   */
  public abstract long getGroupId();

  /**
   * @param groupid
   */
  public abstract void setGroupId(long groupid);

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="userrole"
   */
  public abstract long getUserRole();

  /**
   * @param userrole
   */
  public abstract void setUserRole(long userrole);

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="logintime"
   */
  public abstract long getLoginTimeInMilli();

  /**
   * @param logintime
   */
  public abstract void setLoginTimeInMilli(long logintime);

  /**
   * 
   * @return The login time
   */
  public Date getLoginTime()
  {
    // Always returns a Date; a stored 0 comes back as the epoch, not as null.
    return new Date(getLoginTimeInMilli());
  }

  /**
   * 
   * @param logintime
   */
  public void setLoginTime(Date logintime)
  {
    // A null date is stored as 0, so reading it back gives the epoch rather than null.
    long lTime = 0;
    if (logintime != null)
    {
      lTime = logintime.getTime();
    }
    setLoginTimeInMilli(lTime);
  }

  /**
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="logouttime"
   */
  public abstract long getLogoutTimeInMilli();

  /**
   * @param logouttime
   */
  public abstract void setLogoutTimeInMilli(long logouttime);

  /**
   * 
   * @return The logout time
   */
  public Date getLogoutTime()
  {
    // As with login time, an unset logout time reads back as the epoch.
    return new Date(getLogoutTimeInMilli());
  }

  /**
   * 
   * @param logouttime
   */
  public void setLogoutTime(Date logouttime)
  {
    // A null logout date is stored as 0, the same value used for an unset login.
    long lTime = 0;
    if (logouttime != null)
    {
      lTime = logouttime.getTime();
    }
    setLogoutTimeInMilli(lTime);
  }

  /**
   * DomainId is in the hidden part
   * 
   * @ejb.interface-method
   * @ejb.persistent-field
   * @ejb.persistence column-name="domainid"
   */
  public abstract long getDomainId();

  public abstract void setDomainId(long domainid);

  public abstract void setLoggingTimeValue(LoggingTimeValue value);

  /**
   * @ejb.interface-method
   * @ejb.value-object name="LoggingTime" match="private *" aggregate="fr.quanenix.adae.cybeo.common.vo.BaseValue"
   *                   aggregate-name="fr.quanenix.adae.cybeo.common.vo.BaseValue" include="array"
   *                   append-pk
   * 
   */
  public abstract LoggingTimeValue getLoggingTimeValue();

  public void ejbPostCreate(LoggingTimeValue value) throws CreateException
  {
  }

  public void ejbRemove() throws RemoveException
  {
  }

  /**
   * @ejb.interface-method
   * @ejb.home-method
   */
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
  {
    return super.findBySQL(swhere, orderBy, from, nb);
  }

  /**
   * @ejb.interface-method
   * @ejb.home-method
   */
  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
  {
    // The column and function strings are put into the SQL as given, against the loggingtime
    // table.
    return getSqlFunction(sColumn, sFunction, sWhere, "loggingtime");
  }

  /**
   * @ejb.interface-method
   * @ejb.home-method
   */
  public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
  {
    // Deletes every row that matches the where string, with no confirmation step.
    return super.deleteItems(where);
  }

  /**
   * 
   * @ejb.interface-method
   * @ejb.home-method
   */
  public Long ejbCreate(LoggingTimeValue value) throws CreateException
  {
    // auto inc the field using the super class method
    long lPkey = super.getAutoIncNextValue();
    // The new key is written back into the value object first, so that the id copied next matches
    // the stored key.
    Long oPkey = new Long(lPkey);
    // set the pk of the value object so it matches with cmp pk value
    value.setId(oPkey);

    // add the private domain id to the cmp value object
    setDomainId(value.getDomainId());

    setId(value.getId());
    setSessionId(value.getSessionId());
    setActivityId(value.getActivityId());
    // Login and logout go through the Date setters; the result equals copying the milliseconds
    // directly.
    setLoginTime(new Date(value.getLoginTimeInMilli()));
    setLogoutTime(new Date(value.getLogoutTimeInMilli()));
    setUserId(value.getUserId());
    setGroupId(value.getGroupId());
    setUserRole(value.getUserRole());
    // Returns null, as a container managed bean's create method does; the key comes from the id
    // field set above.
    return null;
  }

  /**
   * Counts rows with a direct SQL query.
   * 
   * @ejb.interface-method
   * @ejb.home-method
   */
  public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
  {
    // The whole query string is run as written.
    return countByDirectSQL(sQuery);
  }

  protected Class getPrimaryKeyClass()
  {
    // the primary key is a Long
    return Long.class;
  }

}
