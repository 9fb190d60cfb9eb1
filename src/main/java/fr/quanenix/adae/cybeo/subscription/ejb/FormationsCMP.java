/*
 * Container-managed persistence layer for a formation entity. The container implements the
 * abstract accessors. getFormationsValue and setFormationsValue move the fields to and from a
 * FormationsValue holder in one call. Life-cycle callbacks forward to FormationsEJB, while ejbLoad
 * and ejbStore stay empty because the container synchronizes the persistent fields itself.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class FormationsCMP extends FormationsEJB implements EntityBean
{
	// Life cycle methods from EntityBean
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
	  // Drops the last holder built by getFormationsValue so a passivated instance keeps no
	  // reference to it.
	  FormationsValue = null;
	}
	public void setEntityContext(EntityContext ctx)
	{
	  super.setEntityContext(ctx);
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
	/**
	 * Last holder returned by getFormationsValue; each call replaces it with a fresh object, so
	 * successive callers never share one instance.
	 */
	private FormationsValue FormationsValue = null;
	public FormationsValue getFormationsValue()
	{
		FormationsValue = new FormationsValue();
		try
		{
			FormationsValue.setFormationid(getFormationid());
			FormationsValue.setFormationname(getFormationname());
			FormationsValue.setDescription(getDescription());
			FormationsValue.setType(getType());
			FormationsValue.setDomainid(getDomainid());
			FormationsValue.setRecallid(getRecallid());
			FormationsValue.setInfoid(getInfoid());
			FormationsValue.setDatecreated(getDatecreated());
			FormationsValue.setDatemodified(getDatemodified());
			FormationsValue.setCreatedby(getCreatedby());
			FormationsValue.setPublish(getPublish());
		}
		catch(Exception e)
		{
			// Any failure in a container accessor surfaces as the unchecked EJBException, so
			// callers of the local interface need no throws clause.
			throw new EJBException(e);
		}
		return FormationsValue;
	}
	public void setFormationsValue(FormationsValue valueHolder)
	{
		try
		{
			// Formationid is not copied, so the primary key assigned in ejbCreate stays unchanged
			// even when the holder carries a different id.
			setFormationname(valueHolder.getFormationname());
			setDescription(valueHolder.getDescription());
			setType(valueHolder.getType());
			setDomainid(valueHolder.getDomainid());
			setRecallid(valueHolder.getRecallid());
			setInfoid(valueHolder.getInfoid());
			setDatecreated(valueHolder.getDatecreated());
			setDatemodified(valueHolder.getDatemodified());
			setCreatedby(valueHolder.getCreatedby());
			setPublish(valueHolder.getPublish());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
	}
	/**
	 * Abstract persistent-field accessors that the EJB container implements for CMP; they
	 * redeclare those of FormationsEJB.
	 */
	public abstract Long getFormationid();
	public abstract void setFormationid(Long formationid);
	public abstract String getFormationname();
	public abstract void setFormationname(String formationname);
	public abstract String getDescription();
	public abstract void setDescription(String description);
	public abstract Integer getType();
	public abstract void setType(Integer type);
	public abstract Long getDomainid();
	public abstract void setDomainid(Long domainid);
	public abstract Long getRecallid();
	public abstract void setRecallid(Long recallid);
	public abstract Long getInfoid();
	public abstract void setInfoid(Long infoid);
	public abstract Long getDatecreated();
	public abstract void setDatecreated(Long datecreated);
	public abstract Long getDatemodified();
	public abstract void setDatemodified(Long datemodified);
	public abstract Long getCreatedby();
	public abstract void setCreatedby(Long createdby);
	public abstract Integer getPublish();
	public abstract void setPublish(Integer publish);



} // of class
