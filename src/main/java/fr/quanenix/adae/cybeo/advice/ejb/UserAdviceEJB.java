package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean base for UserAdvice rows; like TutorAdviceEJB but with no tutor, group or delete
 * flag fields.
 */
public abstract class UserAdviceEJB extends  SqlHelperEJB
{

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


	// Get/set du champ datecreated
	public Date getDateCreated() {
		// Never returns null: a stored 0 becomes a Date at the epoch.
		return (new Date(getDateCreatedInMilli()));
	}

	public void setDateCreated(Date datecreated) {
		// A null date is stored as 0 milliseconds.
		long lTime = 0L;
		if (datecreated != null) {
			lTime = datecreated.getTime();
		}
		setDateCreatedInMilli(lTime);
	}


	// Get/set du champ datemodified exprimé en long
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long _datemodified);


	// Get/set du champ datemodified
	public Date getDateModified() {
		// A stored 0 comes back as the epoch, never null.
		return (new Date(getDateModifiedInMilli()));
	}

	public void setDateModified(Date datemodified) {
		// Null is stored as 0.
		long lTime = 0L;
		if (datemodified != null) {
			lTime = datemodified.getTime();
		}
		setDateModifiedInMilli(lTime);
	}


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

	// Retourne une UserAdviceObject qui contient une "photo"
	// des données courantes du bean
	public UserAdviceObject getValueObject()
	{
		// The copy includes the id; the dates are never null here.
		UserAdviceObject oUserAdviceObj = new UserAdviceObject();
		oUserAdviceObj.setId(getId());
		oUserAdviceObj.setUserId(getUserId());
		oUserAdviceObj.setAdviceId(getAdviceId());
		oUserAdviceObj.setResponseId(getResponseId());
		oUserAdviceObj.setStatus(getStatus());
		oUserAdviceObj.setDateCreated(getDateCreated());
		oUserAdviceObj.setDateModified(getDateModified());
		oUserAdviceObj.setCreatedBy(getCreatedBy());
		oUserAdviceObj.setModifiedBy(getModifiedBy());
		oUserAdviceObj.setDomainId(getDomainId());

		return (oUserAdviceObj);
	}


	public boolean setUserAdvice(UserAdviceObject oUserAdviceObject)
	{
		// Null is refused with false and nothing is changed.
		if (oUserAdviceObject == null) {
			return(false);
		}
		
		// The id is not copied, so the primary key stays as it was.
		setUserId(oUserAdviceObject.getUserId());
		setAdviceId(oUserAdviceObject.getAdviceId());
		setResponseId(oUserAdviceObject.getResponseId());
		setStatus(oUserAdviceObject.getStatus());
		setDateCreated(oUserAdviceObject.getDateCreated());
		setDateModified(oUserAdviceObject.getDateModified());
		setCreatedBy(oUserAdviceObject.getCreatedBy());
		setModifiedBy(oUserAdviceObject.getModifiedBy());
		setDomainId(oUserAdviceObject.getDomainId());

		return(true);
	}


	protected Class getPrimaryKeyClass() {
		return (Long.class);
	}


	// Constructeur du bean
	public Long ejbCreate(UserAdviceObject oUserAdviceObject)
		throws CreateException
	{
		// Recupere un identifiant unique
		long lPkey = getAutoIncNextValue();
		// The generated key is set first and returned as the identity of the new entity.
		Long oPkey = new Long(lPkey);
		setId(oPkey);

		// The argument is not checked for null; its own id is ignored.
		setUserId(oUserAdviceObject.getUserId());
		setAdviceId(oUserAdviceObject.getAdviceId());
		setResponseId(oUserAdviceObject.getResponseId());
		setStatus(oUserAdviceObject.getStatus());
		setDateCreated(oUserAdviceObject.getDateCreated());
		setDateModified(oUserAdviceObject.getDateModified());
		setCreatedBy(oUserAdviceObject.getCreatedBy());
		setModifiedBy(oUserAdviceObject.getModifiedBy());
		setDomainId(oUserAdviceObject.getDomainId());

		return(oPkey);
	}



	// Fonction executée apres le constructeur lors de la creation d'un bean
	public void ejbPostCreate(AdviceResponseObject oActivityObj)
		throws CreateException
	{
	}


	// Fonction executée lors de la delete()
	public void ejbRemove()
		throws RemoveException
	{
	}


	// Suppression groupee a partir d'un objet Where en SQL
	public boolean ejbHomeDeleteItems(String where)
		throws RemoveException,
				FinderException
	{
		// Bulk delete on the where text, handed on unchanged to the helper.
		return deleteItems(where);
	}

	// Recherche d'elements par SQL
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
		throws FinderException
	{
		// Paging values from and nb are passed on unchanged.
		Collection oTutorAdvices = findBySQL(swhere, orderBy, from, nb);
		return(oTutorAdvices);
	}


	public java.lang.Long ejbHomeCountByDirectSQL(String squery)
		throws java.lang.Exception
	{
		return(countByDirectSQL(squery));
	}
}
