package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import javax.ejb.EntityContext;

/**
 * Base class of the ScormMetadata entity bean: date conversions,
 * creation and the SQL based finders. The persistent fields are
 * left abstract for the implementation classes.<P>
 *
 */
@SuppressWarnings("all")
public abstract class ScormMetadataEJB extends SqlHelperEJB {
	/** The Entity bean which is local to the particular EJB container*/
	private EntityContext m_oEntityContext;
    /**
     * The primary key type matches getMetadataId, which returns a Long.
     */
    protected Class getPrimaryKeyClass() {
        return Long.class;
    }
  
	//-----------------------------------------------------------
	// Public abstract methods - implements ScormMetadataLocal
	//-----------------------------------------------------------
	public abstract java.lang.Long getMetadataId();
	public abstract void setMetadataId(java.lang.Long col);

	public abstract long getDomainId();
	public abstract void setDomainId(long col);

	public abstract long getObjectId();
	public abstract void setObjectId(long col);

	public abstract int getObjectType();
	public abstract void setObjectType(int col);

	public abstract long getElementId();
	public abstract void setElementId(long col);

	public abstract int getMultiple();
	public abstract void setMultiple(int col);

	public abstract int getParentMultiple();
	public abstract void setParentMultiple(int col);

	public abstract java.lang.String getLocale();
	public abstract void setLocale(java.lang.String col);

	public abstract java.lang.String getStringValue();
	public abstract void setStringValue(java.lang.String col);

	public abstract long getNumberValue();
	public abstract void setNumberValue(long col);

	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long col);

	/**
	 * Returns the creation date built from its value in milliseconds.
	 */
	public java.util.Date getDateCreated() {
		// Returns a new Date each time, so changing it does not touch the stored field. A stored 0
		// reads back as the epoch, not null.
		return new java.util.Date(getDateCreatedInMilli());
	}

	/**
	* Sets the creation date; null is stored as 0.
	*/
	public void setDateCreated(java.util.Date DateCreated) {
		// A null date becomes 0, so after a round trip null reads back as the epoch instant.
		long lTime = 0;
		if (DateCreated != null) {
			lTime = DateCreated.getTime();
		}
		setDateCreatedInMilli(lTime);
	}

	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long col);

	/**
	 * Returns the modification date built from its value in milliseconds.
	 */
	public java.util.Date getDateModified() {
		return new java.util.Date(getDateModifiedInMilli());
	}

	/**
	* Sets the modification date; null is stored as 0.
	*/
	public void setDateModified(java.util.Date DateModified) {
		long lTime = 0;
		if (DateModified != null) {
			lTime = DateModified.getTime();
		}
		setDateModifiedInMilli(lTime);
	}

	//-----------------------------------------------------------
	// Public methods - implements EntityBean
	//-----------------------------------------------------------
	/**
	 * Creates the entity with a new auto-increment primary key and
	 * the given field values.
	 */
	public java.lang.Long ejbCreate(long domainid,
	 long objectid,
	 int objecttype,
	 long elementid,
	 int multiple,
	 int parentmultiple,
	 java.lang.String locale,
	 java.lang.String stringvalue,
	 long numbervalue,
	 java.util.Date datecreated,
	 java.util.Date datemodified
	 ) throws javax.ejb.CreateException {
		// The key comes from getAutoIncNextValue before any field is set, and is also the value
		// returned to the container as the new entity's identity.
		java.lang.Long lPkey = new Long(getAutoIncNextValue());

		setMetadataId(lPkey);

		setDomainId(domainid);
		setObjectId(objectid);
		setObjectType(objecttype);
		setElementId(elementid);
		setMultiple(multiple);
		setParentMultiple(parentmultiple);
		setLocale(locale);
		setStringValue(stringvalue);
		setNumberValue(numbervalue);
		setDateCreated(datecreated);
		setDateModified(datemodified);

		return lPkey;
	}

	/**
	 * Called after ejbCreate; does nothing.
	 */
	public void ejbPostCreate(long domainid,
	 long objectid,
	 int objecttype,
	 long elementid,
	 int multiple,
	 int parentmultiple,
	 java.lang.String locale,
	 java.lang.String stringvalue,
	 long numbervalue,
	 java.util.Date datecreated,
	 java.util.Date datemodified
		) throws javax.ejb.CreateException {
		//no initialization
	}

	/**
	 * Nothing to release on removal.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {
	}

	/**
	* ejbFindBySQL
	*
	* Finds a collection of ScormMetadata entity beans that satisfy a given search criteria.
	*
	* @param sWhere The condition which all returned entities must satisfy.
	* @param sOrderBy The SQL orderby statement for sorting the entities.
	* @param startTuple The number of entities in the database to skip from the beginning.
	* @param nbToReturn The number of entities to retrieve.
	*/
	public java.util.Collection ejbFindBySQL(String sWhere, String sOrderBy, int startTuple, int nbToReturn) throws javax.ejb.FinderException {
		return findBySQL(sWhere, sOrderBy, startTuple, nbToReturn);
	}

	/**
	* ejbHomeFindDistinctId
	*
	* Finds a collection of ScormMetadata entity beans that satisfy a given search criteria and returns only distinct ids as the primary key.
	*
	* @param sWhere The condition which all returned entities must satisfy.
	* @param startTuple The number of entities in the database to skip from the beginning.
	* @param nbToReturn The number of entities to retrieve.
	*/
	public java.util.Collection ejbHomeFindDistinctId(String sWhere, int startTuple, int nbToReturn) throws javax.ejb.FinderException {
		return findDistinctId(sWhere, startTuple, nbToReturn);
	}

	/**
	* ejbHomeCountByDirectSQL
	*
	* Finds the number of entries that satisfy a given search criteria.
	*
	* @param sQuery The SQL query that should be returned.
	* @return the number of entries that satisfy the search criteria.
	*/
	public java.lang.Long ejbHomeCountByDirectSQL(String sQuery) throws Exception {
		// Counting runs the full query from tuple 1 with no limit (-1) and counts the rows it
		// returns; a null or empty result gives 0.
		long lCount = 0;
		java.util.Collection oCollection;

		oCollection = findByDirectSQL(sQuery, 1, -1);
		if (oCollection != null && oCollection.size() > 0) {
			lCount = oCollection.size();
		}
		return new Long(lCount);
	}

	/**
	* ejbHomeDeleteItems
	*
	* Deletes all the ScormMetadata entity beans that satisfy a given search criteria.
	*
	* @param sWhere The condition which all returned entities must satisfy.
	* @return returns true if it was successfully executed and false otherwise.
	*/
	public boolean ejbHomeDeleteItems(String sWhere) {
		// On a finder or removal failure this returns false; the exception is not passed on.
		boolean bResult = false;

		try {
			bResult = deleteItems(sWhere);
		} catch (javax.ejb.RemoveException e) {
		} catch (javax.ejb.FinderException e) {
		}

		return bResult;
	}

}
