/*
 * Supplies the bean logic for the xmldatas entity, converting between the abstract persistent
 * accessors and XmlDataObject in both directions. Creation and modification dates are exposed as
 * Date objects over stored millisecond longs. ejbCreate assigns each new primary key from
 * getAutoIncNextValue. Home-level delete, search and SQL function calls are handed to the
 * inherited SqlHelperEJB helpers.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class XmlDataEJB extends SqlHelperEJB {

	public XmlDataEJB() {
		super();
	}

	public abstract Long getId();

	public abstract void setId(Long aId);

	public abstract int getType();

	public abstract void setType(int aType);

	public abstract String getLabel();

	public abstract void setLabel(String aLabel);

	public abstract String getXMLData();

	public abstract void setXMLData(String aXMLData);

	public abstract long getContentId();

	public abstract void setContentId(long aContentId);

	public abstract int getContentType();

	public abstract void setContentType(int aContentType);

	public abstract int getStatus();

	public abstract void setStatus(int aStatus);

	public abstract int getSendtotutor();

	public abstract void setSendtotutor(int aSendtotutor);

	public abstract long getDateCreatedInMilli();

	public abstract void setDateCreatedInMilli(long aDateCreated);

	/**
	 * Builds a new Date on every call, so callers can change the returned object without touching
	 * the stored value.
	 */
	public java.util.Date getDateCreated() {
		return new java.util.Date(getDateCreatedInMilli());
	}

	/**
	 * A null date is stored as 0, so after a round trip it reads back as the epoch, not null.
	 */
	public void setDateCreated(java.util.Date datecreated) {
		long lTime = 0;
		if (datecreated != null) {
			lTime = datecreated.getTime();
		}
		setDateCreatedInMilli(lTime);
	}

	public abstract long getDateModifiedInMilli();

	public abstract void setDateModifiedInMilli(long aDateModified);

	public java.util.Date getDateModified() {
		return new java.util.Date(getDateModifiedInMilli());
	}

	public void setDateModified(java.util.Date datemodified) {
		long lTime = 0;
		if (datemodified != null) {
			lTime = datemodified.getTime();
		}
		setDateModifiedInMilli(lTime);
	}

	public abstract long getCreatedBy();

	public abstract void setCreatedBy(long aCreatedBy);

	public abstract long getModifiedBy();

	public abstract void setModifiedBy(long aModifiedBy);

	public abstract long getDomainId();

	public abstract void setDomainId(long aDomainId);

	/**
	 * Retourne l'objet de valeur, representation du CMP
	 * 
	 * @return ValueObject
	 */
	public XmlDataObject getValueObject() {
		// Reads through the getters so the container-backed values are used; both dates come back
		// as fresh Date objects.
		XmlDataObject oXmlDataObject = new XmlDataObject();
		oXmlDataObject.id = this.getId();
		oXmlDataObject.type = this.getType();
		oXmlDataObject.label = this.getLabel();
		oXmlDataObject.xmldata = this.getXMLData();
		oXmlDataObject.datecreated = this.getDateCreated();
		oXmlDataObject.datemodified = this.getDateModified();
		oXmlDataObject.createdby = this.getCreatedBy();
		oXmlDataObject.modifiedby = this.getModifiedBy();
		oXmlDataObject.domainid = this.getDomainId();
		oXmlDataObject.contentid = this.getContentId();
		oXmlDataObject.contenttype = this.getContentType();
		oXmlDataObject.status = this.getStatus();
		oXmlDataObject.sendtotutor = this.getSendtotutor();
		return oXmlDataObject;
	}

	/**
	 * Definir les donnees du CMP du XmlData
	 * 
	 * @param oXmlDataObject
	 * @return Definition reussie ?
	 */
	public boolean setXmlData(XmlDataObject oXmlDataObject) {
		// Copies every field except id, so an existing bean's primary key never changes. A null
		// argument leaves the bean untouched and returns false.
		boolean bResult = false;
		if (oXmlDataObject != null) {
			this.setType(oXmlDataObject.type);
			this.setLabel(oXmlDataObject.label);
			this.setXMLData(oXmlDataObject.xmldata);
			this.setDateCreated(oXmlDataObject.datecreated);
			this.setDateModified(oXmlDataObject.datemodified);
			this.setCreatedBy(oXmlDataObject.createdby);
			this.setModifiedBy(oXmlDataObject.modifiedby);
			this.setDomainId(oXmlDataObject.domainid);
			this.setContentId(oXmlDataObject.contentid);
			this.setContentType(oXmlDataObject.contenttype);
			this.setStatus(oXmlDataObject.status);
			this.setSendtotutor(oXmlDataObject.sendtotutor);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Resolves java.lang.Long once and keeps it in the static longClass. Concurrent first calls
	 * may each resolve it, but they store the same Class object.
	 */
	protected Class getPrimaryKeyClass() {
		return (longClass == null) ? (longClass = classForName(
				"java.lang.Long")) : longClass;
	}

	public Long ejbCreate(XmlDataObject oXmlDataObject)
			throws javax.ejb.CreateException {

		// The key comes from the inherited auto-increment helper before any field is written. The
		// argument must not be null, because the first field read would throw
		// NullPointerException. Unlike setXmlData, this path also sets id and returns it as the
		// primary key.
		long lPkey = getAutoIncNextValue();
		java.lang.Long oPkey = new java.lang.Long(lPkey);
		this.setId(oPkey);
		this.setType(oXmlDataObject.type);
		this.setLabel(oXmlDataObject.label);
		this.setXMLData(oXmlDataObject.xmldata);
		this.setDateCreated(oXmlDataObject.datecreated);
		this.setDateModified(oXmlDataObject.datemodified);
		this.setCreatedBy(oXmlDataObject.createdby);
		this.setModifiedBy(oXmlDataObject.modifiedby);
		this.setDomainId(oXmlDataObject.domainid);
		this.setContentId(oXmlDataObject.contentid);
		this.setContentType(oXmlDataObject.contenttype);
		this.setStatus(oXmlDataObject.status);
		this.setSendtotutor(oXmlDataObject.sendtotutor);
		return oPkey;
	}

	/**
	 * Has nothing to do after creation, but it must exist with the same parameters as ejbCreate.
	 */
	public void ejbPostCreate(XmlDataObject oXmlDataObject)
			throws javax.ejb.CreateException {

	}

	/**
	 * Empty: under container-managed persistence the container deletes the row after this returns.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {

	}

	/**
	 * Méthode nécessaire pour l'homeDelete
	 * 
	 * @param where
	 *            Condition
	 * @throws RemoveException
	 * @throws FinderException
	 */
	public boolean ejbHomeDeleteItems(String where)
			throws RemoveException, FinderException {
		// The where text reaches the inherited deleteItems unchanged, and its boolean result is
		// returned as is.
		return deleteItems(where);
	}

	/**
	 * Méthode nécessaire pour l'homeFindBySQL
	 * 
	 * @param swhere
	 *            Clause Where
	 * @param orderBy
	 *            Clause Order
	 * @return Collection
	 * @throws FinderException
	 */
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy,
			int from, int nb) throws javax.ejb.FinderException {
		// All four arguments pass unchanged to the inherited findBySQL.
		return findBySQL(swhere, orderBy, from, nb);
	}

	public java.lang.Long ejbHomeGetSqlFunction(String sColumn,
			String sFunction, String sWhere) throws Exception {
		// Fixes the table name to xmldatas, so home callers supply only the column, the function
		// and the where clause.
		return getSqlFunction(sColumn, sFunction, sWhere, "xmldatas");
	}

	// Cached class of the primary key, resolved lazily
	static Class longClass = null;

	/**
	 * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so getPrimaryKeyClass needs no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
