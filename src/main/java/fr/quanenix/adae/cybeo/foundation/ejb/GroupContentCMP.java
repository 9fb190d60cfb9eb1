package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <P>CMP 2.0 implementation class for Entity Bean: GroupContent</P>
 */
public abstract class GroupContentCMP extends GroupContentEJB
    implements EntityBean 
{
   	/** 
	 * This method is called by the container to notify the Bean that it has just loaded data.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbLoad() 
	{
	}

	/** 
	 * This method is called to notify the Bean that it has just stored data.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbStore() 
	{
	}

	/** 
	 * This method is called by the container after activation.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbActivate() 
	{
		super.ejbActivate();
	}

	/** 
	 * This method is called by the container before passivation.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbPassivate() 
	{
		super.ejbPassivate();
		// Cleared on passivation so the pooled instance holds no stale content.
		this.GroupContentValue = null;
	}

	/**
	 * Sets the EntityContext for the bean.
	 * 
	 * @param ctx. See EntityBean.
	 * @throws EJBException. See EntityBean.
	 * @see EntityBean#setEntityContext.
	 */
	public void setEntityContext(EntityContext ctx) 
	{
		super.setEntityContext(ctx);
	}

	/**
	 * Unsets the EntityContext for the bean.
	 *
	 * @throws EJBException. See EntityBean.
	 * @see EntityBean#setEntityContext.
	 */
	public void unsetEntityContext() 
	{
		super.unsetEntityContext();
	}

	/**
	 * This method is called by the container before an entity object is removed.
	 *
	 * @throws RemoveException. See EntityBean
	 */
	public void ejbRemove() throws RemoveException  
	{
		super.ejbRemove();
	}
	
	private GroupContentValue GroupContentValue = null;

	/** 
	 * Retrieves the GroupContentValue object for this entity.
	 *
	 * @return the GroupContentValue object for this entity.
 	 */
	public GroupContentValue getGroupContentValue()
	{
		// A new value object on every call, so returned snapshots are independent of each other.
		this.GroupContentValue = new GroupContentValue();
		
		try 
		{
			this.GroupContentValue.setGroupContentId(getGroupContentId());
			this.GroupContentValue.setDomainId(getDomainId());
			this.GroupContentValue.setGroupId(getGroupId());
			this.GroupContentValue.setChildId(getChildId());
			this.GroupContentValue.setChildType(getChildType());
		} 
		catch (Exception e) 
		{
      		// Any accessor failure surfaces as an EJBException.
      		throw new EJBException(e);
		}
		
		return this.GroupContentValue;
	}
	
	/** 
	 * Sets the GroupContentValue object for this entity.
	 *
	 * @param GroupContentValue object to set.
 	 */

	public void setGroupContentValue(GroupContentValue valueHolder)
	{
		try 
		{
			// groupContentId is left untouched because it is the primary key.
			setDomainId(valueHolder.getDomainId());
			setGroupId(valueHolder.getGroupId());
			setChildId(valueHolder.getChildId());
			setChildType(valueHolder.getChildType());
		} 
		catch (Exception e) 
		{
      		throw new EJBException(e);
		}
	}
	
	public GroupContentCMP()
	{
	    super();
	}
	/** 
	 * GroupContent's primary key
	 */
	public abstract Long getGroupContentId();
	public abstract void setGroupContentId(Long groupContentId);

	/** 
	 * Domain identity
	 */
	public abstract long getDomainId();
	public abstract void setDomainId(long domainId);

	/** 
	 * Group identity
	 */
	public abstract long getGroupId();
	public abstract void setGroupId(long groupId);

	/** 
	 * Child identity
	 */
	public abstract long getChildId();
	public abstract void setChildId(long childId);

	/** 
	 * Child type
	 */
	public abstract int getChildType();
	public abstract void setChildType(int childType);
}
