/*
 * Local view of the scheduler entity. Clients read and write each persistent field through paired
 * accessors, take a SchedulersValue copy with getValueObject, and filter records through
 * ejbFindBySQL, which SchedulersEJB passes to findBySQL.
 */
package fr.quanenix.adae.cybeo.scheduler.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;

public
interface SchedulersLocal extends SqlHelperLocal
{

  // ===-- Methods CMP

  public
  Long getId();

  public
  void setId(Long id);

  public
  long getUserid();

  public
  void setUserid(long userid);

  public
  String getTarget_Id();

  public
  void setTarget_Id(String target_id);

  public
  String getMethod_Name();

  public
  void setMethod_Name(String method_name);

  public
  String getMethod_Signature();

  public
  void setMethod_Signature(String method_signature);

  public
  String getStart_Date();

  public
  void setStart_Date(String start_date);

  public
  int getPeriod();

  public
  void setPeriod(int period);

  public
  int getRepetitions();

  public
  void setRepetitions(int repetitions);

  public
  String getUser_Data();

  public
  void setUser_Data(String user_data);

  public int getStatus();

  public void setStatus(int status);



  /**
   * Backed by SchedulersEJB.getValueObject. It returns a new object on each call, filled from all
   * ten fields.
   */
  public
  SchedulersValue getValueObject();

  public
  void ejbRemove() throws javax.ejb.RemoveException;

  /**
   * Same parameters and FinderException as the bean's finder, so local callers pass the where
   * clause and ordering text straight through.
   */
  public
  Collection ejbFindBySQL(String swhere,
                          String orderBy,
                          int iFrom,
                          int iNb) throws FinderException;

  public long getAutoIncNextValue();
}
