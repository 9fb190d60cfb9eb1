package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <P>CMP 2.0 implementation class for Entity Bean: Group</P>
 */
public abstract class GroupCMP extends GroupEJB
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
		// Unlike Domain and GroupContent, Group forwards ejbStore to its parent so shared store
		// logic runs.
		super.ejbStore();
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
		// Drops the cached value so a pooled instance does not keep another group's data.
		this.GroupValue = null;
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
	
	private GroupValue GroupValue = null;

	/** 
	 * Retrieves the GroupValue object for this entity.
	 *
	 * @return the GroupValue object for this entity.
 	 */
	public GroupValue getGroupValue()
	{
		// Each call builds a new GroupValue from the current CMP fields, and the result is cached
		// until passivation.
		this.GroupValue = new GroupValue();
		
		try 
		{
			this.GroupValue.setGroupId(getGroupId());
			this.GroupValue.setLabel(getLabel());
			this.GroupValue.setType(getType());
			this.GroupValue.setDateCreatedInMilli(getDateCreatedInMilli());
			this.GroupValue.setDateModifiedInMilli(getDateModifiedInMilli());
			this.GroupValue.setCreatedBy(getCreatedBy());
			this.GroupValue.setModifiedBy(getModifiedBy());
			this.GroupValue.setDomainId(getDomainId());
		} 
		catch (Exception e) 
		{
      		// Failures are wrapped in EJBException, which the container treats as a system
      		// exception.
      		throw new EJBException(e);
		}
		
		return this.GroupValue;
	}
	
	/** 
	 * Sets the GroupValue object for this entity.
	 *
	 * @param GroupValue object to set.
 	 */

	public void setGroupValue(GroupValue valueHolder)
	{
		try 
		{
			// groupId is the primary key and is never copied back. domainId, however, can be
			// changed through this method.
			setLabel(valueHolder.getLabel());
			setType(valueHolder.getType());
			setDateCreatedInMilli(valueHolder.getDateCreatedInMilli());
			setDateModifiedInMilli(valueHolder.getDateModifiedInMilli());
			setCreatedBy(valueHolder.getCreatedBy());
			setModifiedBy(valueHolder.getModifiedBy());
			setDomainId(valueHolder.getDomainId());
		} 
		catch (Exception e) 
		{
      		throw new EJBException(e);
		}
	}
	
	public GroupCMP()
	{
	    super();
	}
	/** 
	 * Group's primary key
	 */
	public abstract Long getGroupId();
	public abstract void setGroupId(Long groupId);
	
	/** 
	 * Group's name
	 */
	public abstract String getLabel();
	public abstract void setLabel(String label);

	/** 
	 * Group's type
	 */
	public abstract int getType();
	public abstract void setType(int type);
		
	/** 
	 * Group's creation date
	 */	
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long dateCreatedInMilli);

	/** 
	 * Group's last modification date
	 */		
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long dateModifiedInMilli);

	/** 
	 * Group's creator
	 */		
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdBy);
	
	/** 
	 * Group's last modifier
	 */			
	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedBy);

	/** 
	 * Domain's identity
	 */	
	public abstract long getDomainId();
	/**
	 * domainId is a primitive long here, unlike the Long key in the Domain entity.
	 */
	public abstract void setDomainId(long domainId);
}
