/*
 * Defines the container-managed persistence entity bean for one search attribute, made of an
 * object id, an attribute id and a string value. The container implements the abstract accessors.
 * ejbCreate copies a value object into those fields and returns the key that object supplies.
 * Every lifecycle callback here is left empty, and SearchAttributeCMP overrides each one to call
 * back into it.
 */
package fr.quanenix.adae.cybeo.searchengine.index.ejb;

import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributePk;
import fr.quanenix.adae.cybeo.searchengine.index.value.SearchAttributeValue;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Kept abstract because the container generates the storage behind the six field accessors.
 */
public abstract class SearchAttributeEJB implements EntityBean {



    // ------------------------------------------------------------------
    // EntityBean implementation
    // ------------------------------------------------------------------

    public void setEntityContext(EntityContext ctx)
        throws EJBException {
    }

    public void unsetEntityContext()
        throws EJBException {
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


    // ------------------------------------------------------------------
    // Create/Remove methods
    // ------------------------------------------------------------------

    public SearchAttributePk ejbCreate(SearchAttributeValue value)
        throws CreateException {
        // All three fields are set before the key is returned; a null value fails here with
        // NullPointerException before any field is set.
        setObjectId(value.getObjectId());
        setAttributeId(value.getAttributeId());
        setAttributeValue(value.getAttributeValue());

        // The returned key is whatever the value object reports; it is not rebuilt from the fields
        // set above.
        return value.getPrimaryKey();
    }

    /**
     * Nothing is done after creation, but each ejbCreate needs an ejbPostCreate with the same
     * parameters.
     */
    public void ejbPostCreate(SearchAttributeValue value)
        throws CreateException {
    }

    public void ejbRemove()
        throws RemoveException, EJBException {
    }

    // ------------------------------------------------------------------
    // Miscellaneous methods
    // ------------------------------------------------------------------
    public void ejbActivate()
        throws EJBException {
    }

    public void ejbPassivate()
        throws EJBException {
    }



    public void ejbLoad()
        throws EJBException {
    }

    public void ejbStore()
        throws EJBException {
    }





}
