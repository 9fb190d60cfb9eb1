/*
 * Local home for scorm vocabulary type entities, offering creation, lookups and bulk deletion. The
 * parameters of create line up one to one with the bean's ejbCreate, which generates the Long key
 * itself.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ScormVocabularyTypesLocalHome extends SqlHelperLocalHome {
    /**
     * Name for lookup in the calling component's own java:comp/env environment, which requires a
     * matching ejb reference in that component's deployment descriptor.
     */
    public static final String COMP_NAME=
        "java:comp/env/ejb/ScormVocabularyTypesLocal";

    public static final String JNDI_NAME=
        "fr.quanenix.adae.cybeo.ejb.scorm.ScormVocabularyTypesHome";

    ScormVocabularyTypesLocal create(
        long domainid,
        long elementid,
        long valueid,
        int rank,
        String locale,
        String value,
        String description,
        int scormversion)
        throws CreateException;

    Collection findBySQL(String swhere, String orderBy, int from, int nb)
        throws FinderException;

    Collection findAll() throws FinderException;

    ScormVocabularyTypesLocal findByPrimaryKey(Long primaryKey)
        throws FinderException;
    
    boolean deleteItems(java.lang.String swhere);
}
