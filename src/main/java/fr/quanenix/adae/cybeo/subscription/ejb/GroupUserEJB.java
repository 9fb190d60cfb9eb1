/*
 * Base for the group-user entity, built on SqlHelperEJB. It declares the persistent fields and the
 * value-object accessors, creates rows with an id from the inherited auto-increment sequence, and
 * hands dynamic queries, aggregate functions and bulk deletes to the superclass with the groupuser
 * table.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean for the groupuser table.
 */
abstract public class GroupUserEJB
  extends SqlHelperEJB
{
  //----------------------------------------------------------------------------
  // Access to persistent fields
  //----------------------------------------------------------------------------

  public abstract Long getId();
  public abstract void setId(Long id);

  public abstract Long getGroupid();
  public abstract void setGroupid(Long groupid);

  public abstract Long getUserid();
  public abstract void setUserid(Long userid);

  public abstract Long getDomainid();
  public abstract void setDomainid(Long domainid);

  //----------------------------------------------------------------------------
  // ValueObject
  //----------------------------------------------------------------------------

  public abstract void setGroupUserValue(GroupUserValue vo);

  public abstract GroupUserValue getGroupUserValue();

  //----------------------------------------------------------------------------
  // Create
  //----------------------------------------------------------------------------

  /**
   * Create method for valueObject; the id is taken from the auto-increment sequence.
   */
  public Long ejbCreate(GroupUserValue value)
      throws CreateException
  {

    // Draws the next key from the inherited sequence before any field is set, so the id is known
    // when the row is created.
    long lPkey = getAutoIncNextValue();
    Long oPkey = new Long(lPkey);

    // Writes the new id back into the caller's object, so the caller can read the generated key
    // after create.
    value.setId(oPkey);

    setDomainid(value.getDomainid());

    setId(value.getId());
    setGroupid(value.getGroupid());
    setUserid(value.getUserid());

    // Container-managed persistence expects null here; the container builds the key from the id
    // field just set.
    return null;
  }

  public void ejbPostCreate(GroupUserValue valueObject)
    throws CreateException
  {
  }

  //----------------------------------------------------------------------------
  // Remove
  //----------------------------------------------------------------------------

  public void ejbRemove()
    throws RemoveException
  {
  }

  //----------------------------------------------------------------------------
  // findByDynSQL
  //----------------------------------------------------------------------------
  public java.util.Collection ejbFindBySQL(java.lang.String swhere,
                                           java.lang.String orderBy,
                                           int from, int nb)
      throws FinderException
  {
    // Passes the where clause, ordering and the from/nb window unchanged to the inherited query
    // helper.
    return(super.findBySQL(swhere, orderBy, from, nb));
  }



  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction,
	  String sWhere)
	  throws Exception
  {
	  // Adds the table name the helper needs, so home callers give only the column, function and
	  // filter.
	  return(getSqlFunction(sColumn, sFunction, sWhere, "groupuser"));
  }

	public boolean ejbHomeDeleteItems(String where)
		throws RemoveException, FinderException
	{
		return super.deleteItems(where);
	}

  static Class longClass;



  protected Class getPrimaryKeyClass()
  {
    // Loads Long once and caches it in the static field; later calls reuse the cached class.
    return ( (longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass);
  }

  static Class loadClass(String className)
  {
    Class newClass;

    try
    {
      newClass = Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // Rethrows as an Error with the original exception attached as its cause.
      NoClassDefFoundError error = new NoClassDefFoundError();
      error.initCause(e);
      throw(error);
    }

    return(newClass);
  }
}
