/*
 * Extends the search attribute entity bean with a value-object view: getSearchAttributeValue
 * copies the three persistent fields into a new SearchAttributeValue for callers. Each lifecycle
 * callback overrides the parent only to delegate to it. The one exception is ejbPassivate, which
 * also drops the cached value object so that a passivated instance holds no stale copy.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import fr.quanenix.adae.cybeo.searchengine.index.ejb.SearchAttributeEJB;
import fr.quanenix.adae.cybeo.searchengine.index.value.SearchAttributeValue;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * SearchAttribute
 */



public abstract class SearchAttributeCMP
    extends SearchAttributeEJB
    implements EntityBean {



    // ------------------------------------------------------------------
    // EntityBean implementation
    // ------------------------------------------------------------------

    public void ejbLoad()
        throws EJBException {
        super.ejbLoad();
    }

    public void ejbStore()
        throws EJBException {
        super.ejbStore();
    }

    public void ejbActivate()
        throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate()
        throws EJBException {
        super.ejbPassivate();
        // This assignment targets the field, not the class of the same name, since Java resolves a
        // simple name to a variable before a type.
        SearchAttributeValue = null;
    }

    public void setEntityContext(EntityContext ctx)
        throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
        throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove()
        throws EJBException, RemoveException {
        super.ejbRemove();
    }

    // ------------------------------------------------------------------
    // Value object last built by getSearchAttributeValue
    // ------------------------------------------------------------------

    private SearchAttributeValue SearchAttributeValue = null;



    // ------------------------------------------------------------------
    // Value object access
    // ------------------------------------------------------------------

    public SearchAttributeValue getSearchAttributeValue() {

        // A new object is built on every call, so two calls never return the same instance and an
        // earlier result does not reflect later changes to the entity.
        this.SearchAttributeValue = new SearchAttributeValue();

        try {
            this.SearchAttributeValue.setObjectId(getObjectId());
            this.SearchAttributeValue.setAttributeId(getAttributeId());
            this.SearchAttributeValue.setAttributeValue(getAttributeValue());
        } catch (Exception e) {
            // Any failure reading the container-managed fields is rethrown as the unchecked
            // EJBException, which the container treats as a system error.
            throw new EJBException(e);
        }

        return this.SearchAttributeValue;
    }



    // ------------------------------------------------------------------
    // Get and Set methods for the CMP fields of the entity
    // ------------------------------------------------------------------

    public abstract Long getObjectId();

    public abstract void setObjectId(Long value);

    public abstract String getAttributeId();

    public abstract void setAttributeId(String value);

    public abstract String getAttributeValue();

    public abstract void setAttributeValue(String value);


}
