/*
 * Local view of one scorm vocabulary type entity. Callers read and write each persistent field
 * through it, and it also exposes the bean's removal, SQL search and auto-increment calls. Setters
 * reached through this interface act on the container-managed entity, unlike setters on the
 * detached value object.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ScormVocabularyTypesLocal extends SqlHelperLocal {

    Long getVocabularyTypeId();

    void setVocabularyTypeId(Long vocabularyTypeId);

    long getDomainId();

    void setDomainId(long domainId);

    long getElementId();

    void setElementId(long elementId);

    long getValueId();

    void setValueId(long valueId);

    int getRank();

    void setRank(int rank);

    String getLocale();

    void setLocale(String locale);

    String getValue();

    void setValue(String value);

    String getDescription();

    void setDescription(String description);

    int getScormVersion();

    void setScormVersion(int scormVersion);

    void ejbRemove() throws RemoveException;

    Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
        throws FinderException;

	long getAutoIncNextValue();

}
