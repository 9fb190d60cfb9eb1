package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local view of a TutorAdvice entity; the date accessors follow the bean rules, so a stored 0
 * reads back as the epoch.
 */
public interface TutorAdviceLocal extends SqlHelperLocal
{

	// Get/set du champ id
	public java.lang.Long getId();
	/**
	 * Replacing the id of a bean already created changes its primary key field.
	 */
	public void setId(java.lang.Long _id);


	// Get/set du champ tutorid
	public long getTutorId();
	public void setTutorId(long _tutorid);


	// Get/set du champ adviceid
	public long getAdviceId();
	public void setAdviceId(long _adviceid);


	// Get/set du champ responseid
	public long getResponseId();
	public void setResponseId(long _responseid);


	// Get/set du champ userid
	public long getUserId();
	public void setUserId(long _userid);


	// Get/set du champ groupid
	public long getGroupId();
	public void setGroupId(long _groupid);


	// Get/set du champ status
	public int getStatus();
	public void setStatus(int _status);


	// Get/set du champ deleteflag
	public int getDeleteFlag();
	public void setDeleteFlag(int _deleteflag);


	// Get/set du champ datecreated exprimé en long
	public long getDateCreatedInMilli();
	public void setDateCreatedInMilli(long _datecreated);


	// Get/set du champ datecreated
	public Date getDateCreated();
	public void setDateCreated(Date datecreated);


	// Get/set du champ datemodified exprimé en long
	public long getDateModifiedInMilli();
	public void setDateModifiedInMilli(long _datemodified);


	// Get/set du champ datemodified
	public Date getDateModified();
	public void setDateModified(Date datemodified);


	// Get/set du champ createdby
	public long getCreatedBy();
	public void setCreatedBy(long _createdby);


	// Get/set du champ modifiedby
	public long getModifiedBy();
	public void setModifiedBy(long _modifiedby);


	// Get/set du champ domainid
	public long getDomainId();
	public void setDomainId(long _domainid);


	// Identifiant de la classe :           TutorAdvice
	// Identifiant de l'objet (pkey) :      id

	// Retourne une classe valuee
	public TutorAdviceObject getValueObject();

	// Valorise le bean a partir d'une classe valuee
	public boolean setTutorAdvice(TutorAdviceObject oTutorAdviceObj);

	// Suppression d'un tutorAdvice
	void ejbRemove() throws RemoveException;

	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
		throws FinderException;

	// Recherche d'elements par requete SQL directe
	public java.util.Collection ejbFindByDirectSQL(String squery, int from, int nb)
		throws FinderException;

	// Accesseur sur l'indice auto incrementé
	public long getAutoIncNextValue();

}
