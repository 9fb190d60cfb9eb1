package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 *
 *         @generated
 */

public abstract class SubscriptionFormDataCMP extends SubscriptionFormDataEJB implements EntityBean
{
	public void ejbLoad()
	{
	}

	public void ejbStore()
	{
	}

	public void ejbActivate()
	{
      super.ejbActivate();
   }

	public void ejbPassivate()
	{
		super.ejbPassivate();
		SubscriptionFormDataValue=null;
	}

	public void setEntityContext(EntityContext ctx) 
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() 
	{
		super.unsetEntityContext();
	} 

	public void ejbRemove() throws RemoveException
	{
		super.ejbRemove();
	} 
	




	private SubscriptionFormDataValue SubscriptionFormDataValue=null;
	public SubscriptionFormDataValue getSubscriptionFormDataValue()
	{
		SubscriptionFormDataValue = new SubscriptionFormDataValue ();
		try
			{
				SubscriptionFormDataValue.setSubscriptionid ( getSubscriptionid() );
				SubscriptionFormDataValue.setFormid ( getFormid() );
				SubscriptionFormDataValue.setDatecreated ( getDatecreated() );
				SubscriptionFormDataValue.setDatemodified ( getDatemodified() );
				SubscriptionFormDataValue.setDomainid ( getDomainid() );
				SubscriptionFormDataValue.setProcedureid ( getProcedureid() );
				SubscriptionFormDataValue.setPeriodid ( getPeriodid() );
				SubscriptionFormDataValue.setStatus ( getStatus() );
				SubscriptionFormDataValue.setPlatformuserid ( getPlatformuserid() );
				SubscriptionFormDataValue.setPwd ( getPwd() );
		 }
		 catch (Exception e)
		 {
			throw new EJBException(e);
		 }
		return SubscriptionFormDataValue;
	}

	public void setSubscriptionFormDataValue(SubscriptionFormDataValue valueHolder)
	{
		try
			{
				this.setFormid ( valueHolder.getFormid() );
				this.setDatecreated ( valueHolder.getDatecreated() );
				this.setDatemodified ( valueHolder.getDatemodified() );
				this.setDomainid ( valueHolder.getDomainid() );
				this.setProcedureid ( valueHolder.getProcedureid() );
				this.setPeriodid ( valueHolder.getPeriodid() );
				this.setStatus ( valueHolder.getStatus() );
				this.setPlatformuserid ( valueHolder.getPlatformuserid() );
				this.setPwd ( valueHolder.getPwd() );
		 }
		 catch (Exception e)
		 {
			 	throw new EJBException(e);
		 }
	}

	public abstract Long getSubscriptionid();
	public abstract void setSubscriptionid(Long subscriptionid);
	public abstract Long getFormid();
	public abstract void setFormid(Long formid);
	public abstract Long getDatecreated();
	public abstract void setDatecreated(Long datecreated);
	public abstract Long getDatemodified();
	public abstract void setDatemodified(Long datemodified);
	public abstract Long getDomainid();
	public abstract void setDomainid(Long domainid);
	public abstract Long getProcedureid();
	public abstract void setProcedureid(Long procedureid);
	public abstract Long getPeriodid();
	public abstract void setPeriodid(Long periodid);
	public abstract Integer getStatus();
	public abstract void setStatus(Integer status);
	public abstract Long getPlatformuserid();
	public abstract void setPlatformuserid(Long platformuserid);
	public abstract String getPwd();
	public abstract void setPwd(String pwd);



}
