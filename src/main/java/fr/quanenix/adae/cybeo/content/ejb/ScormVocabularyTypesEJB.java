/*
 * Bean logic for scorm vocabulary types. ejbCreate takes a new Long key from the inherited
 * auto-increment counter and fills every field. The home methods for bulk delete and SQL search
 * delegate to the inherited SQL helpers. The abstract accessors are left for the container-managed
 * subclass to implement.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ScormVocabularyTypesEJB extends SqlHelperEJB {

    /**
     * Long matches the key that ejbCreate returns and the key type taken by findByPrimaryKey on
     * the local home.
     */
    protected Class getPrimaryKeyClass() {
        return java.lang.Long.class;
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

    public Long ejbCreate(
        long domainid,
        long elementid,
        long valueid,
        int rank,
        String locale,
        String value,
        String description,
        int scormversion
    ) throws CreateException {
        // The key is set first from the inherited counter, and the same Long is returned as the
        // new entity's key; the other parameters map one to one onto the setters.
        Long lPkey = new Long(getAutoIncNextValue());
        setVocabularyTypeId(lPkey);
        
        setDomainId(domainid);
        setElementId(elementid);
        setValueId(valueid);
        setRank(rank);
        setLocale(locale);
        setValue(value);
        setDescription(description);
        setScormVersion(scormversion);

        return lPkey;
    }

    public void ejbPostCreate(
        long domainid,
        long elementid,
        long valueid,
        int rank,
        String locale,
        String value,
        String description,
        int scormversion
    ) throws CreateException {
    }

    public void ejbRemove() throws RemoveException {
    }

    /**
     * Backs deleteItems on the home interface. A RemoveException or FinderException from the
     * helper is caught, and the call then returns false, so callers see failure and a delete that
     * reported false the same way.
     */
    public boolean ejbHomeDeleteItems(String swhere) {
        boolean bResult = false;

        try {
        	bResult = deleteItems(swhere);
        } catch (RemoveException ex) {
        } catch (FinderException ex) {
        }
        return bResult;
    }

    /**
     * Backs findBySQL on the home interface by passing its four arguments unchanged to the
     * inherited helper and returning that helper's collection.
     */
    public Collection ejbFindBySQL(
        String swhere, String orderBy, int from, int nb)
        throws FinderException {

    	Collection oCols = findBySQL(swhere, orderBy, from, nb);
        return oCols;
    }
}
