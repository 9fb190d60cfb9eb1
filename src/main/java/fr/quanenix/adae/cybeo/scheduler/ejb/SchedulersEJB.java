/*
 * Abstract entity bean for scheduler records. The persistent fields are abstract accessors left to
 * the container. ejbCreate fills them from its arguments, and getValueObject copies them into a
 * SchedulersValue. The home methods for deleting and finding by SQL pass their arguments to
 * operations inherited from SqlHelperEJB. The primary key class is Long, resolved by name once and
 * cached in a static field.
 */
package fr.quanenix.adae.cybeo.scheduler.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public
abstract class SchedulersEJB extends SqlHelperEJB
{

  protected
  Class getPrimaryKeyClass()
  {
    // Resolves java.lang.Long through loadClass on the first call, then returns the cached Class
    // from longClass.
    return (longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass);
  }

  // ===-- Methods CMP

  public abstract
  Long getId();

  public abstract
  void setId(Long id);

  public abstract
  long getUserid();

  public abstract
  void setUserid(long userid);

  public abstract
  String getTarget_Id();

  public abstract
  void setTarget_Id(String target_id);

  public abstract
  String getMethod_Name();

  public abstract
  void setMethod_Name(String method_name);

  public abstract
  String getMethod_Signature();

  public abstract
  void setMethod_Signature(String method_signature);

  public abstract
  String getStart_Date();

  public abstract
  void setStart_Date(String start_date);

  public abstract
  int getPeriod();

  public abstract
  void setPeriod(int period);

  public abstract
  int getRepetitions();

  public abstract
  void setRepetitions(int repetitions);

  public abstract
  String getUser_Data();

  public abstract
  void setUser_Data(String user_data);

  public abstract int getStatus();
  public abstract void setStatus(int status);


  /**
   * Userid is not a parameter, so it is not set here. Status always starts at 0. Returning null
   * follows the container-managed convention: the container derives the key from the id set above.
   */
  public
  Long ejbCreate(Long id,
                 String target_id,
                 String method_name,
                 String method_signature,
                 String start_date,
                 int period,
                 int repetitions,
                 String user_data) throws CreateException
  {
    setId(id);
    setTarget_Id(target_id);
    setMethod_Name(method_name);
    setMethod_Signature(method_signature);
    setStart_Date(start_date);
    setPeriod(period);
    setRepetitions(repetitions);
    setUser_Data(user_data);
    setStatus(0);
    return null;
  }

  /**
   * Copies all ten persistent fields into a new value object. Unlike getSchedulersValue in
   * SchedulersCMP, getter failures are not wrapped and nothing is cached.
   */
  public
  SchedulersValue getValueObject()
  {
    SchedulersValue oSchedulersValue = new SchedulersValue();
    oSchedulersValue.setId(getId());
    oSchedulersValue.setMethod_Name(getMethod_Name());
    oSchedulersValue.setMethod_Signature(getMethod_Signature());
    oSchedulersValue.setPeriod(getPeriod());
    oSchedulersValue.setRepetitions(getRepetitions());
    oSchedulersValue.setStart_Date(getStart_Date());
    oSchedulersValue.setTarget_Id(getTarget_Id());
    oSchedulersValue.setUser_Data(getUser_Data());
    oSchedulersValue.setUserid(getUserid());
    oSchedulersValue.setStatus(getStatus());

    return oSchedulersValue;
  }

  public
  void ejbPostCreate(Long id,
                     String target_id,
                     String method_name,
                     String method_signature,
                     String start_date,
                     int period,
                     int repetitions,
                     String user_data) throws CreateException
  {}

  public
  void ejbRemove() throws RemoveException
  {}

  /**
   * bResult starts as false and only changes when deleteItems returns. If deleteItems throws
   * RemoveException or FinderException, the exception is dropped and the method reports false.
   */
  public
  boolean ejbHomeDeleteItems(String swhere)
  {
    boolean bResult = false;

    try
    {
      bResult = deleteItems(swhere);
    }
    catch (RemoveException ex)
    {}
    catch (FinderException ex)
    {}

    return bResult;
  }

  /**
   * The where clause, the ordering and both ints go unchanged to the inherited findBySQL. Its
   * collection is returned as is.
   */
  public
  Collection ejbFindBySQL(String swhere,
                          String orderBy,
                          int iFrom,
                          int iNb) throws FinderException
  {
    Collection oCols = findBySQL(swhere, orderBy, iFrom, iNb);
    return oCols;
  }

  /**
   * loadClass
   *
   * @param className String
   * @return Class
   */
  static Class loadClass(String className)
  {
    // A missing class becomes NoClassDefFoundError, an Error, so getPrimaryKeyClass needs no try
    // block.
    try
    {
      return (Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled on the first getPrimaryKeyClass call and shared by all instances.
   */
  static Class longClass;
}
