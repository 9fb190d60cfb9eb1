/*
 * Entity bean for forum log rows with a Long key. Its persistent fields are the abstract
 * accessors, which the container implements. The finder, SQL-function, delete and count methods
 * all hand their work to SqlHelperEJB; the SQL-function call names the "forumlog" table. Creation
 * takes the next auto-increment key and copies every field out of a ForumLogValue.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ForumLogEJB extends SqlHelperEJB
{

  public abstract Long getId();

  public abstract void setId(Long id);

  public abstract long getForumId();

  public abstract void setForumId(long forumid);

  public abstract long getUserId();

  public abstract void setUserId(long userid);

  public abstract long getAccessdate();

  public abstract void setAccessdate(long accessdate);

  public abstract Integer getMessagecount();

  public abstract void setMessagecount(Integer messagecount);

  public abstract Integer getAccesscount();

  public abstract void setAccesscount(Integer accesscount);

  public abstract void setForumLogValue(ForumLogValue value);

  public abstract ForumLogValue getForumLogValue();

  public void ejbPostCreate(ForumLogValue value) throws CreateException
  {
  }

  public void ejbRemove() throws RemoveException
  {
  }

  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
  {
    return super.findBySQL(swhere, orderBy, from, nb);
  }

  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
  {
    // The table name is fixed here, so callers give only the column, the function and the where
    // clause.
    return getSqlFunction(sColumn, sFunction, sWhere, "forumlog");
  }

  public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
  {
    return super.deleteItems(where);
  }

  public Long ejbCreate(ForumLogValue value) throws CreateException
  {
    long lPkey = super.getAutoIncNextValue();
    Long oPkey = new Long(lPkey);
    // The generated key is written back into the caller's value object, so the caller sees the
    // same id that the bean stores.
    value.setId(oPkey);
    setId(value.getId());
    setAccessdate(value.getAccessdate());
    setForumId(value.getForumId());
    setMessagecount(value.getMessagecount());
    setAccesscount(value.getAccesscount());
    setUserId(value.getUserId());
    // Returning null follows the CMP entity convention, in which the container builds the key from
    // the persisted id.
    return null;
  }

  public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
  {
    return countByDirectSQL(sQuery);
  }

  protected Class getPrimaryKeyClass()
  {
    // the primary key is a Long
    return Long.class;
  }

}
