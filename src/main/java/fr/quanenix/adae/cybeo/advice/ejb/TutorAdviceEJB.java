package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean base for TutorAdvice rows; persistent fields are abstract accessors, dates are
 * stored as epoch milliseconds.
 */
public abstract class TutorAdviceEJB extends  SqlHelperEJB
{

	// Get/set du champ id
	public abstract java.lang.Long getId();
	public abstract void setId(java.lang.Long _id);


	// Get/set du champ tutorid
	public abstract long getTutorId();
	public abstract void setTutorId(long _tutorid);


	// Get/set du champ adviceid
	public abstract long getAdviceId();
	public abstract void setAdviceId(long _adviceid);


	// Get/set du champ responseid
	public abstract long getResponseId();
	public abstract void setResponseId(long _responseid);


	// Get/set du champ userid
	public abstract long getUserId();
	public abstract void setUserId(long _userid);


	// Get/set du champ groupid
	public abstract long getGroupId();
	public abstract void setGroupId(long _groupid);


	// Get/set du champ status
	public abstract int getStatus();
	public abstract void setStatus(int _status);


	// Get/set du champ deleteflag
	public abstract int getDeleteFlag();
	public abstract void setDeleteFlag(int _deleteflag);


	// Get/set du champ datecreated exprimé en long
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long _datecreated);


	// Get/set du champ datecreated
	public Date getDateCreated() {
		// Never returns null: a stored 0 yields a Date at the epoch, so a null set earlier comes
		// back as the epoch, not null.
		return (new Date(getDateCreatedInMilli()));
	}

	public void setDateCreated(Date datecreated) {
		// A null date is stored as 0 milliseconds, which getDateCreated later turns into the
		// epoch.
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
		// Same rule as getDateCreated: 0 stored comes back as the epoch, never null.
		return (new Date(getDateModifiedInMilli()));
	}

	public void setDateModified(Date datemodified) {
		// Null is stored as 0, like setDateCreated.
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


	// Identifiant de la classe :           TutorAdvice
	// Identifiant de l'objet (pkey) :      id

	// Retourne une TutorAdviceObject qui contient une "photo"
	// des données courantes du bean
	public TutorAdviceObject getValueObject()
	{
		// The copy carries the id as well; dates come back through getDateCreated and
		// getDateModified, so they are never null here.
		TutorAdviceObject oTutorAdviceObj = new TutorAdviceObject();
		oTutorAdviceObj.setId(getId());
		oTutorAdviceObj.setTutorId(getTutorId());
		oTutorAdviceObj.setAdviceId(getAdviceId());
		oTutorAdviceObj.setResponseId(getResponseId());
		oTutorAdviceObj.setUserId(getUserId());
		oTutorAdviceObj.setGroupId(getGroupId());
		oTutorAdviceObj.setStatus(getStatus());
		oTutorAdviceObj.setDeleteFlag(getDeleteFlag());
		oTutorAdviceObj.setDateCreated(getDateCreated());
		oTutorAdviceObj.setDateModified(getDateModified());
		oTutorAdviceObj.setCreatedBy(getCreatedBy());
		oTutorAdviceObj.setModifiedBy(getModifiedBy());
		oTutorAdviceObj.setDomainId(getDomainId());

		return (oTutorAdviceObj);
	}


	public boolean setTutorAdvice(TutorAdviceObject oTutorAdviceObj)
	{
		// A null object changes nothing and is reported by returning false.
		if (oTutorAdviceObj == null) {
			return(false);
		}
		
		// The id is not copied, so this cannot change the primary key of the bean.
		setTutorId(oTutorAdviceObj.getTutorId());
		setAdviceId(oTutorAdviceObj.getAdviceId());
		setResponseId(oTutorAdviceObj.getResponseId());
		setUserId(oTutorAdviceObj.getUserId());
		setGroupId(oTutorAdviceObj.getGroupId());
		setStatus(oTutorAdviceObj.getStatus());
		setDeleteFlag(oTutorAdviceObj.getDeleteFlag());
		setDateCreated(oTutorAdviceObj.getDateCreated());
		setDateModified(oTutorAdviceObj.getDateModified());
		setCreatedBy(oTutorAdviceObj.getCreatedBy());
		setModifiedBy(oTutorAdviceObj.getModifiedBy());
		setDomainId(oTutorAdviceObj.getDomainId());

		return(true);
	}


	protected Class getPrimaryKeyClass() {
		return (Long.class);
	}


	// Constructeur du bean
	public Long ejbCreate(TutorAdviceObject oTutorAdviceObj)
		throws CreateException
	{
		// Recupere un identifiant unique
		long lPkey = getAutoIncNextValue();
		// The new key is set before the other fields and is returned as the entity identity.
		Long oPkey = new Long(lPkey);
		setId(oPkey);

		// The argument is not checked, so a null object fails here; its own id is ignored in
		// favour of the generated key.
		setTutorId(oTutorAdviceObj.getTutorId());
		setAdviceId(oTutorAdviceObj.getAdviceId());
		setResponseId(oTutorAdviceObj.getResponseId());
		setUserId(oTutorAdviceObj.getUserId());
		setGroupId(oTutorAdviceObj.getGroupId());
		setStatus(oTutorAdviceObj.getStatus());
		setDeleteFlag(oTutorAdviceObj.getDeleteFlag());
		setDateCreated(oTutorAdviceObj.getDateCreated());
		setDateModified(oTutorAdviceObj.getDateModified());
		setCreatedBy(oTutorAdviceObj.getCreatedBy());
		setModifiedBy(oTutorAdviceObj.getModifiedBy());
		setDomainId(oTutorAdviceObj.getDomainId());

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
		// The where text is handed on as it stands to the shared helper.
		return deleteItems(where);
	}

	// Recherche d'elements par SQL
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
		throws FinderException
	{
		// from and nb are passed on as given to the shared helper.
		Collection oTutorAdvices = findBySQL(swhere, orderBy, from, nb);
		return(oTutorAdvices);
	}


	// Recherche d'elements par requete SQL directe
	public java.util.Collection ejbFindByDirectSQL(String squery, int from, int nb)
		throws FinderException
	{
		return(findByDirectSQL(squery,from,nb));
	}

	public java.lang.Long ejbHomeCountByDirectSQL(String squery)
		throws java.lang.Exception
	{
		return(countByDirectSQL(squery));
	}
}
