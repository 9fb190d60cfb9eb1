/*
 * Local home for element nodes. create takes the fourteen fields in the same order as
 * ScormElementsEJB.ejbCreate, and findBySQL and deleteItems are served by that bean's ejbFindBySQL
 * and ejbHomeDeleteItems.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The Scorm elements are the nodes which compose the hierarchical tree of a Scorm document.
 * 
 */
public interface ScormElementsLocalHome extends SqlHelperLocalHome{

	public static final String COMP_NAME = 	"java:comp/env/ejb/ScormElementsLocal";
	public static final String JNDI_NAME = 	"fr.quanenix.adae.cybeo.ejb.scorm.ScormElementsHome";

	/**
	 * Because the bean generates no key, the caller must pass a usable elementid here.
	 */
	public ScormElementsLocal create(Long elementid,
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
	throws CreateException;

	public Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	public Collection findAll() throws FinderException;
	/**
	 * Takes a Long, matching the primary key class that the bean reports.
	 */
	public ScormElementsLocal findByPrimaryKey(Long primaryKey) throws FinderException;
	public boolean deleteItems(String swhere);
}
