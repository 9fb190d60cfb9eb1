package fr.quanenix.adae.cybeo.advice.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container managed form of UserAdvice; the lifecycle callbacks are handed on to the base class.
 */
public abstract class UserAdviceCMP extends UserAdviceEJB implements EntityBean
{
	/**
	 * Nothing runs after creation; ejbCreate has already set every field.
	 */
	public void ejbPostCreate(UserAdviceObject oUserAdviceObject)
	{
	}

	/**
	 * Load and store are left empty because the container moves the abstract fields to and from
	 * the database.
	 */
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
	}

	public void setEntityContext(EntityContext ctx)
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

	/**
	 * Calls the empty ejbRemove of UserAdviceEJB; the container deletes the row itself.
	 */
	public void ejbRemove()
		throws RemoveException
	{
		super.ejbRemove();
	}

	// Attributs du bean persistant
	// Get/set du champ id
	public abstract java.lang.Long getId();
	public abstract void setId(java.lang.Long _id);


	// Get/set du champ userid
	public abstract long getUserId();
	public abstract void setUserId(long _userid);


	// Get/set du champ adviceid
	public abstract long getAdviceId();
	public abstract void setAdviceId(long _adviceid);


	// Get/set du champ responseid
	public abstract long getResponseId();
	public abstract void setResponseId(long _responseid);


	// Get/set du champ status
	public abstract int getStatus();
	public abstract void setStatus(int _status);


	// Get/set du champ datecreated exprimé en long
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long _datecreated);


	// Get/set du champ datemodified exprimé en long
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long _datemodified);


	// Get/set du champ createdby
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long _createdby);


	// Get/set du champ modifiedby
	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long _modifiedby);


	// Get/set du champ domainid
	public abstract long getDomainId();
	public abstract void setDomainId(long _domainid);


	// Identifiant de la classe :           UserAdvice
	// Identifiant de l'objet (pkey) :      id

}
