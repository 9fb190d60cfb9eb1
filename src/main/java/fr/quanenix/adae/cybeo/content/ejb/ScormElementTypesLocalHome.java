package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The SCORM element types are the leaf elements.
 * They can ben "simple" (ioe. "String", "Long", etc.) or constrained through a "Vocabulary".
 *
 */
public interface ScormElementTypesLocalHome extends SqlHelperLocalHome{

	public static final String COMP_NAME = 	"java:comp/env/ejb/ScormElementTypesLocal";
	/**
	 * Global binding name; COMP_NAME is the name seen from a component's own environment.
	 */
	public static final String JNDI_NAME = 	"fr.quanenix.adae.cybeo.ejb.scorm.ScormElementTypesHome";

	public ScormElementTypesLocal create(Integer elementtypeid,
			long domainid,
			String elementtype)
	throws CreateException;

	/**
	 * swhere and orderBy are handed to the bean as SQL fragments; from and nb are passed along
	 * with them.
	 */
	public Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	public Collection findAll() throws FinderException;
	public ScormElementTypesLocal findByPrimaryKey(Integer primaryKey) throws FinderException;
	/**
	 * Gives false, not an exception, when the delete fails.
	 */
	public boolean deleteItems(String swhere);
}
