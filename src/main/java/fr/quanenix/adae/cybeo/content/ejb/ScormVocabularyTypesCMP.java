/*
 * Concrete container-managed entity bean for scorm vocabulary types. The container implements the
 * abstract accessors and keeps the row in step with them, which is why ejbLoad and ejbStore have
 * nothing to do. Lifecycle calls pass to the inherited bean, and getScormVocabularyTypesValue
 * copies the current persistent fields into a detached value object.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ScormVocabularyTypesCMP extends ScormVocabularyTypesEJB
    implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    /**
     * Drops the cached value object on passivation, so a reactivated instance, which may then
     * stand for another row, keeps no copy of earlier data.
     */
    public void ejbPassivate() {
        super.ejbPassivate();
        ScormVocabularyTypesValue = null;
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
        super.ejbRemove();
    }

    private ScormVocabularyTypesValue ScormVocabularyTypesValue = null;

    /**
     * Builds a new value on each call rather than reusing the field, so the result reflects the
     * persistent state at the time of the call. Any exception from an accessor is rethrown wrapped
     * in EJBException.
     */
    public ScormVocabularyTypesValue getScormVocabularyTypesValue(
        ) {
        ScormVocabularyTypesValue = new ScormVocabularyTypesValue();

        try {
            ScormVocabularyTypesValue.setVocabularyTypeId(getVocabularyTypeId());
            ScormVocabularyTypesValue.setDomainId(getDomainId());
            ScormVocabularyTypesValue.setElementId(getElementId());
            ScormVocabularyTypesValue.setValueId(getValueId());
            ScormVocabularyTypesValue.setRank(getRank());
            ScormVocabularyTypesValue.setLocale(getLocale());
            ScormVocabularyTypesValue.setValue(getValue());
            ScormVocabularyTypesValue.setDescription(getDescription());
            ScormVocabularyTypesValue.setScormVersion(getScormVersion());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        return ScormVocabularyTypesValue;
    }

    public abstract Long getVocabularyTypeId();

    public abstract void setVocabularyTypeId(Long vocabularyTypeId);

    public abstract long getDomainId();

    public abstract void setDomainId(long domainId);

    public abstract long getElementId();

    public abstract void setElementId(long elementId);

    public abstract long getValueId();

    public abstract void setValueId(long valueId);

    public abstract int getRank();

    public abstract void setRank(int rank);

    public abstract String getLocale();

    public abstract void setLocale(String locale);

    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract int getScormVersion();

    public abstract void setScormVersion(int scormVersion);
}
