/*
 * Concrete container-managed entity for a group-user row. It forwards lifecycle callbacks to
 * GroupUserEJB and converts between the abstract persistent fields and a GroupUserValue.
 * getGroupUserValue snapshots the four fields into a new value object. setGroupUserValue writes
 * back everything except the id, so the row keeps its key.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

abstract public class GroupUserCMP
  extends GroupUserEJB
  implements EntityBean
{
	/**
	 * Empty because the container moves the abstract fields to and from storage itself.
	 */
	public void ejbLoad() {}
	public void ejbStore() {}

	public void ejbActivate()
	{
		super.ejbActivate();
	}

	public void ejbPassivate()
	{
		super.ejbPassivate();
		// Drops the cached value object so a passivated instance keeps no stale snapshot.
		GroupUserValue = null;
	}

  public void setEntityContext( EntityContext ctx )
  {
    super.setEntityContext( ctx );
  }

  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }


  public void ejbRemove()
    throws RemoveException
  {
    super.ejbRemove();
  }

  //----------------------------------------------------------------------------
  // valueObject management
  //----------------------------------------------------------------------------
  private GroupUserValue GroupUserValue = null;

  /**
   * Builds a fresh object on every call, so later changes to the returned value never reach the
   * entity without setGroupUserValue. Any failure reading the fields surfaces as EJBException.
   */
  public GroupUserValue getGroupUserValue()
  {
		GroupUserValue = new GroupUserValue();
		try
		{
		GroupUserValue.setId( getId() );
		GroupUserValue.setGroupid( getGroupid() );
		GroupUserValue.setUserid( getUserid() );
		GroupUserValue.setDomainid( getDomainid() );
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
    return(GroupUserValue);
  }

  public void setGroupUserValue(GroupUserValue valueHolder)
  {
    try
		{
		// The id is left out on purpose: only group, user and domain are copied, and any id in
		// valueHolder is ignored.
		setGroupid( valueHolder.getGroupid() );
		setUserid( valueHolder.getUserid() );
		setDomainid( valueHolder.getDomainid() );
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
  }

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
}
