/*
 * Base entity logic for SCORM element-tree nodes, built on SqlHelperEJB. It declares the persisted
 * fields as abstract accessors and fills them all in ejbCreate. SQL-based finding and deleting are
 * passed straight through to findBySQL and deleteItems, which are inherited from SqlHelperEJB.
 * getPrimaryKeyClass reports Long, the type that ejbCreate returns.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * This class is a base class to handle the persitence into a database.
 * It extends the abstract class "SqlHelperEJB".
 * 
 * The Scorm elements are the nodes which compose the hierarchical tree of a Scorm document.
 * They can also be or not persistent in a database.
 * 
 */
public abstract class ScormElementsEJB extends SqlHelperEJB {

	/**
	 * Resolved on the first call and reused afterwards; two concurrent first calls would each
	 * resolve java.lang.Long and store the same Class.
	 */
	static Class longClass;
	protected Class getPrimaryKeyClass() {
		return longClass == null ? longClass = classForName("java.lang.Long") : longClass;
	}

	public abstract Long getElementId();
		public abstract void setElementId(Long elementId);

	public abstract long getDomainId();
		public abstract void setDomainId(long domainId);

	public abstract String getName();
		public abstract void setName(String name);

	public abstract long getParentId();
		public abstract void setParentId(long parentId);

	public abstract int getRank();
		public abstract void setRank(int rank);

	public abstract String getExplanation();
		public abstract void setExplanation(String explanation);

		public abstract int getMinMultiplicity();
			public abstract void setMinMultiplicity(int minMultiplicity);

		public abstract int getMaxMultiplicity();
			public abstract void setMaxMultiplicity(int maxMultiplicity);

	public abstract int getElementTypeId();
		public abstract void setElementTypeId(int elementTypeId);

		public abstract int getMinMax();
			public abstract void setMinMax(int minMax);

		public abstract int getProfileContentAggr();
			public abstract void setProfileContentAggr(int profileContentAggr);

		public abstract int getProfileSco();
			public abstract void setProfileSco(int profileSco);

		public abstract int getProfileAsset();
			public abstract void setProfileAsset(int profileAsset);

		public abstract int getScormVersion();
			public abstract void setScormVersion(int scormVersion);

	public Long ejbCreate(Long elementid,
			long domainid,
			String name,
			long parentid,
			int rank,
			String explanation,
			int minmultiplicity,
			int maxmultiplicity,
			int elementtypeid,
			int minmax,
			int profilecontentaggr,
			int profilesco,
			int profileasset,
			int scormversion)
            throws CreateException {
		// No id is generated here: the caller's elementid is stored and returned as the primary
		// key, so the caller must supply it.
		setElementId(elementid);
		setDomainId(domainid);
		setName(name);
		setParentId(parentid);
		setRank(rank);
		setExplanation(explanation);
		setMinMultiplicity(minmultiplicity);
		setMaxMultiplicity(maxmultiplicity);
		setElementTypeId(elementtypeid);
		setMinMax(minmax);
		setProfileContentAggr(profilecontentaggr);
		setProfileSco(profilesco);
		setProfileAsset(profileasset);
		setScormVersion(scormversion);
		return elementid;
	}

	/**
	 * Must exist with the same parameter list as ejbCreate; it does nothing further after
	 * creation.
	 */
	public void ejbPostCreate(	Long elementid,
			long domainid,
			String name,
			long parentid,
			int rank,
			String explanation,
			int minmultiplicity,
			int maxmultiplicity,
			int elementtypeid,
			int minmax,
			int profilecontentaggr,
			int profilesco,
			int profileasset,
			int scormversion)
            throws CreateException {
	}

	/**
	 * Empty; the CMP subclass reaches it through super.ejbRemove.
	 */
	public void ejbRemove()throws RemoveException{}

	/* ------------------------------------------------------------ 
	 * 
	 * Bloc de donnees SQL ==========
	 * 
	 * ------------------------------------------------------------ 
	 */

	
	public boolean ejbHomeDeleteItems(String swhere){
		// Backs the home method deleteItems. Either checked exception leaves the result false, so
		// callers get false with no detail about the failure.
		boolean bResult = false;
		try {
			bResult = deleteItems(swhere);
		} catch (RemoveException ex) {
		} catch (FinderException ex) {
		}
		return bResult;
	}

	/**
	 * Backs the home finder findBySQL, passing the ordering and the from and nb window through
	 * unchanged.
	 */
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException{
		return findBySQL(swhere, orderBy, from, nb);
	}


	static Class classForName(String className){
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The missing class is rethrown as an Error carrying the original cause, so callers do
            // not have to declare a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
	}

}
