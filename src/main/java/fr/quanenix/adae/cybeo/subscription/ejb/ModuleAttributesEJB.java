/*
 * Base for the module-attributes entity, built on SqlHelperEJB. It declares the id, name, integer
 * type and domain fields and the value-object accessors, and creates rows whose id comes from the
 * inherited auto-increment sequence. It sends dynamic finds, aggregate functions and bulk deletes
 * to the superclass, naming the moduleattributes table where the helper needs it.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean for the moduleattributes table.
 */
abstract public class ModuleAttributesEJB
  extends SqlHelperEJB
{
  //----------------------------------------------------------------------------
  // Access to persistent fields
  //----------------------------------------------------------------------------

  public abstract Long getId();
  public abstract void setId(Long id);

  public abstract String getName();
  public abstract void setName(String name);

  public abstract Integer getType();
  public abstract void setType(Integer type);

  public abstract Long getDomainid();
  public abstract void setDomainid(Long domainid);

  //----------------------------------------------------------------------------
  // ValueObject
  //----------------------------------------------------------------------------

  public abstract void setModulesAttributesValue(ModulesAttributesValue vo);

  public abstract ModulesAttributesValue getModulesAttributesValue();

  //----------------------------------------------------------------------------
  // Create
  //----------------------------------------------------------------------------

  /**
   * Create method for valueObject; the id is taken from the auto-increment sequence.
   */
  public Long ejbCreate(ModulesAttributesValue value)
      throws CreateException
  {

    // The key is drawn first so it can be stored in both the caller's object and the entity.
    long lPkey = getAutoIncNextValue();
    Long oPkey = new Long(lPkey);

    // The caller's object carries the generated id once create returns.
    value.setId(oPkey);

    // Copies the id from the value just updated, so the entity and the caller share the same key.
    setId(value.getId());
    setName(value.getName());
    setType(value.getType());

    setDomainid(value.getDomainid());

    value = null;

    // Null is the required return under container-managed persistence; the key comes from the id
    // field.
    return null;
  }

  public void ejbPostCreate(ModulesAttributesValue valueObject)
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
    public Collection ejbFindBySQL(java.lang.String swhere,
                                   java.lang.String orderBy,
                                   int from, int nb)
      throws FinderException
   {
    return(super.findBySQL(swhere, orderBy, from, nb));
  }



  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction,
	  String sWhere)
	  throws Exception
  {
	  // The table name is fixed here, so callers supply only the column, function and where
	  // clause.
	  return(getSqlFunction(sColumn, sFunction, sWhere, "moduleattributes"));
  }

	public boolean ejbHomeDeleteItems(String where)
		throws RemoveException, FinderException
	{
		return super.deleteItems(where);
	}

  static Class longClass;



  protected Class getPrimaryKeyClass()
  {
    // The first call loads Long; after that the static cache is returned.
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
      // A missing class is reported as NoClassDefFoundError, with the lookup failure kept as its
      // cause.
      NoClassDefFoundError error = new NoClassDefFoundError();
      error.initCause(e);
      throw(error);
    }

    return(newClass);
  }
}
