/*
 * Container-managed layer over SchedulersEJB. Each lifecycle callback passes straight to the
 * superclass, and ejbLoad and ejbStore do nothing. getSchedulersValue copies the ten abstract
 * persistent fields into a SchedulersValue snapshot and keeps it in a private field. Passivation
 * clears that field, so a pooled instance keeps no copy of the previous entity's data.
 */
package fr.quanenix.adae.cybeo.scheduler.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public
abstract class SchedulersCMP extends SchedulersEJB implements EntityBean
{
  public
  void ejbLoad()
  {}

  public
  void ejbStore()
  {}

  public
  void ejbActivate()
  {
    super.ejbActivate();
  }

  public
  void ejbPassivate()
  {
    super.ejbPassivate();
    // Clears the snapshot taken for the entity being passivated. The next getSchedulersValue call
    // builds a new one from the current field values.
    SchedulersValue = null;
  }

  public
  void setEntityContext(EntityContext ctx)
  {
    super.setEntityContext(ctx);
  }

  public
  void unsetEntityContext()
  {
    super.unsetEntityContext();
  }

  public
  void ejbRemove() throws RemoveException
  {
    super.ejbRemove();
  }

  private
  SchedulersValue SchedulersValue = null;

  public
  SchedulersValue getSchedulersValue()
  {
    // A new value object is made on every call, so callers never share a snapshot built by an
    // earlier call.
    SchedulersValue = new SchedulersValue();

    try
    {
      SchedulersValue.setId(getId());
      SchedulersValue.setUserid(getUserid());
      SchedulersValue.setTarget_Id(getTarget_Id());
      SchedulersValue.setMethod_Name(getMethod_Name());
      SchedulersValue.setMethod_Signature(getMethod_Signature());
      SchedulersValue.setStart_Date(getStart_Date());
      SchedulersValue.setPeriod(getPeriod());
      SchedulersValue.setRepetitions(getRepetitions());
      SchedulersValue.setUser_Data(getUser_Data());
      SchedulersValue.setStatus(getStatus());
    }
    catch (Exception e)
    {
      // Any exception from a persistent-field getter is rethrown as EJBException. It is unchecked,
      // so callers need no throws clause.
      throw new EJBException(e);
    }

    return SchedulersValue;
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

  /**
   * Status is set to 0 by ejbCreate in SchedulersEJB. Other values are written only through
   * setStatus.
   */
  public abstract int getStatus();
  public abstract void setStatus(int status);
}
