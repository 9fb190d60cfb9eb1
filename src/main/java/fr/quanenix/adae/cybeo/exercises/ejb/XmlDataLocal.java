package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

/**
 * Classe d'interface EJB.<br>
 * xmldatas DB
 * 
 */
public interface XmlDataLocal extends SqlHelperLocal {

	/**
	 * Get ID PK
	 */
	public Long getId();

	/**
	 * Set ID PK
	 */
	public void setId(Long aId);

	/**
	 * Get TYPE
	 */
	public int getType();

	/**
	 * Set TYPE
	 */
	public void setType(int aType);

	/**
	 * Get LABEL
	 */
	public String getLabel();

	/**
	 * Set LABEL
	 */
	public void setLabel(String aLabel);

	/**
	 * Get XMLDATA
	 */
	public String getXMLData();

	/**
	 * Set XMLDATA
	 */
	public void setXMLData(String aXMLData);

	/**
	 * Get CONTENTID
	 */
	public long getContentId();

	/**
	 * Set CONTENTID
	 */
	public void setContentId(long aContentId);

	/**
	 * Get CONTENTTYPE
	 */
	public int getContentType();

	/**
	 * Set CONTENTTYPE
	 */
	public void setContentType(int aContentType);

	/**
	 * Get STATUS
	 */
	public int getStatus();

	/**
	 * Set STATUS
	 */
	public void setStatus(int aStatus);

	/**
	 * Get SENDTOTUTOR
	 */
	public int getSendtotutor();

	/**
	 * Set SENDTOTUTOR
	 */
	public void setSendtotutor(int aSendtotutor);

	/**
	 * Get DATECREATED
	 */
	public long getDateCreatedInMilli();

	/**
	 * Set DATECREATED
	 */
	public void setDateCreatedInMilli(long aDateCreated);

	/**
	 * Derived from getDateCreatedInMilli, so a stored 0 reads back as the epoch rather than null.
	 */
	public java.util.Date getDateCreated();

	/**
	 * A null date is stored as 0.
	 */
	public void setDateCreated(java.util.Date datecreated);

	/**
	 * Get DATEMODIFIED
	 */
	public long getDateModifiedInMilli();

	/**
	 * Set DATEMODIFIED
	 */
	public void setDateModifiedInMilli(long aDateModified);

	/**
	 * Derived from getDateModifiedInMilli, so a stored 0 reads back as the epoch rather than null.
	 */
	public java.util.Date getDateModified();

	/**
	 * A null date is stored as 0.
	 */
	public void setDateModified(java.util.Date datemodified);

	/**
	 * Get CREATEDBY
	 */
	public long getCreatedBy();

	/**
	 * Set CREATEDBY
	 */
	public void setCreatedBy(long aCreatedBy);

	/**
	 * Get MODIFIEDBY
	 */
	public long getModifiedBy();

	/**
	 * Set MODIFIEDBY
	 */
	public void setModifiedBy(long aModifiedBy);

	/**
	 * Get DOMAINID
	 */
	public long getDomainId();

	/**
	 * Set DOMAINID
	 */
	public void setDomainId(long aDomainId);

	/**
	 * Retourne l'objet de valeur, representation du CMP
	 * 
	 * @return ValueObject
	 */
	public XmlDataObject getValueObject();

	/**
	 * Definir les donnees du CMP du XmlData
	 * 
	 * @param oXmlDataObject
	 * @return Definition reussie ?
	 */
	public boolean setXmlData(XmlDataObject oXmlDataObject);

	/**
	 * The body in XmlDataEJB is empty, so calling this through the interface removes nothing by
	 * itself.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException;

	/**
	 * Méthode nécessaire pour l'homeFindBySQL
	 * 
	 * @param where
	 *            Clause Where
	 * @param orderBy
	 *            Clause Order
	 * @return Collection
	 * @throws FinderException
	 */
	public java.util.Collection ejbFindBySQL(String where, String orderBy, int from, int count)
			throws javax.ejb.FinderException;

	/**
	 * Gestion de l'auto increment via l'EJB.
	 * 
	 * @return prochaine valeur
	 */
	public long getAutoIncNextValue();

}
