package fr.quanenix.adae.cybeo.importexport.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * @ejbgen:entity ejb-name="Import" 
 * local-jndi-name="ejb/ImportLocal" jndi-name="ejbs/ImportEJB" no-interfaces="false" local-do-not-generate="create" primary-key-class = "java.lang.Long"
 * @ejbgen:finder signature = "Collection findBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)"
 * @ejbgen:finder signature = "java.lang.Long findAnImport(java.lang.String sFile)"
 */
public abstract class ImportEJB extends SqlHelperEJB {

	/**
	 * @jboss:column-name name="id"
	 * 
	 * @ejbgen:cmp-field column = "true" primkey-field = "true" column-name = "id" 
	 * @ejbgen:local-method term = "true"
	 * @ejbgen:remote-method term = "true"
	 */
	public abstract Long getId();
	public abstract void setId(Long id);

	/**
	 * @jboss:column-name name="file"
	 * 
	 * @ejbgen:cmp-field column = "true" column-name = "file" not-null = "true" 
	 */
	public abstract String getFile();
	public abstract void setFile(String file);

	/**
	 * @jboss:column-name name="date"
	 * 
	 * @ejbgen:cmp-field column = "true" column-name = "date" not-null = "true" type = "BIGINT" 
	 */
	public abstract long getDateInMilli();
	public abstract void setDateInMilli(long time);
	/**
	 * A stored 0 comes back as the epoch, not null, because setDate writes 0 for a null date.
	 */
	public Date getDate() {
		return new Date(getDateInMilli());
	}
	/**
	 * The column is not-null, so a null date is stored as 0 milliseconds instead.
	 */
	public void setDate(Date date) {
		long lTime = 0;
		if (date != null) {
			lTime = date.getTime();
		}
		setDateInMilli(lTime);
	}

	/**
	 * @jboss:column-name name="size"
	 * 
	 * @ejbgen:cmp-field column = "true" column-name = "size" not-null = "true" type = "BIGINT" 
	 */
	public abstract long getSize();
	public abstract void setSize(long size);

	/**
	 * @jboss:column-name name="datecreated"
	 * 
	 * @ejbgen:cmp-field column = "true" column-name = "datecreated" not-null = "true" type = "BIGINT"
	 */
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long time);
	/**
	 * Same as getDate: a null creation date round-trips as the epoch.
	 */
	public Date getDateCreated() {
		return new Date(getDateCreatedInMilli());
	}
	public void setDateCreated(Date datecreated) {
		long lTime = 0;
		if (datecreated != null) {
			lTime = datecreated.getTime();
		}
		setDateCreatedInMilli(lTime);
	}

	/**
	 * @jboss:column-name name="createdby"
	 * 
	 * @ejbgen:cmp-field column = "true" column-name = "createdby" not-null = "true" type = "BIGINT" 
	 */
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdby);

	/**
	 * @jboss:column-name name="domainid"
	 * 
	 * @ejbgen:cmp-field column = "true" column-name = "domainid" not-null = "true" type = "BIGINT" 
	 */
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);

	/**
	 * Builds a detached copy of the persistent fields for callers outside the entity.
	 */
	public ImportObject getValueObject() {
		ImportObject oIObj = new ImportObject();
		oIObj.id = getId();
		oIObj.datecreated = getDateCreated();
		oIObj.createdby = getCreatedBy();
		oIObj.domainid = getDomainId();
		oIObj.file = getFile();
		oIObj.size = getSize();
		oIObj.date = getDate();
		return oIObj;
	}

	/**
	 * A null date is skipped so the stored date stays unchanged, while a null creation date is
	 * written as 0.
	 */
	public boolean setImport(ImportObject IObj) {
		if (IObj == null)
			return false;
		setFile(IObj.file);
		setSize(IObj.size);
		if (IObj.date != null) {
			setDate(IObj.date);
		}
		setDateCreated(IObj.datecreated);
		setCreatedBy(IObj.createdby);
		setDomainId(IObj.domainid);
		return true;
	}

	protected Class getPrimaryKeyClass() {
		return Long.class;
	}

	/**
	 * @ejbgen:local-method 
	 */
	public Long ejbCreate(ImportObject IObj) throws CreateException {
		// The key comes from the auto-increment helper before any field is set, because setId must
		// precede the other CMP setters.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setId(oPkey);
		// IObj is not null-checked here, so a null argument fails with a NullPointerException.
		setFile(IObj.file);
		setSize(IObj.size);
		// With no date given, the date column keeps its default instead of being set to 0.
		if (IObj.date != null) {
			setDate(IObj.date);
		}
		setDateCreated(IObj.datecreated);
		setCreatedBy(IObj.createdby);
		setDomainId(IObj.domainid);
		return oPkey;
	}

	public void ejbPostCreate(ImportObject IObj)
		throws CreateException {
	}

	public void ejbRemove() throws RemoveException {
	}

	/**
	 * swhere and orderBy are passed straight into the SQL helper, so callers must supply
	 * well-formed SQL fragments.
	 */
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException {
		return findBySQL(swhere, orderBy, from, nb);
	}

	/**
	 * Permet de supprimer tous les enregistrements qui conviennent par exemple
	 * 'id = 1234'
	 * 
	 * @ejbgen:home-method 
	 */
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException {
		// where is an SQL condition such as 'id = 1234'; an empty condition may match every row.
		return deleteItems(where);
	}
}
