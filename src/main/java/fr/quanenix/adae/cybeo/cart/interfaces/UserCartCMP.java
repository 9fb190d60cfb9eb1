/*
 * Abstract entity bean for a user cart whose four persistent fields (login, objectId, label,
 * position) are exposed only as abstract getters and setters, left for the container or a concrete
 * subclass to implement. Every lifecycle callback defers to UserCartEJB. getUserCartValue reads
 * the four accessors into a new UserCartValue, and ejbPassivate discards that cached copy.
 */
package fr.quanenix.adae.cybeo.cart.interfaces;

import fr.quanenix.adae.cybeo.cart.ejb.UserCartEJB;
import fr.quanenix.adae.cybeo.cart.value.UserCartValue;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public abstract class UserCartCMP extends UserCartEJB
    implements javax.ejb.EntityBean {

    public void ejbPostCreate(UserCartValue anUserCartValue) {
    }

    public void ejbLoad() throws EJBException {
        super.ejbLoad();
    }

    public void ejbStore() throws EJBException {
        super.ejbStore();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Drops the last snapshot so a passivated instance holds no stale copy; getUserCartValue
        // always rebuilds it anyway.
        userCartValue = null;
    }

    public void setEntityContext(javax.ejb.EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }

// Value object

    private UserCartValue userCartValue = null;

    /**
     * This method maps the fields of the object to a UserCartValue value object.
     */
    public UserCartValue getUserCartValue() {
        // A new object on every call, so changing a returned value never changes the bean's fields
        // or another caller's copy.
        userCartValue = new UserCartValue();
        try {
            userCartValue.setLogin(getLogin());
            userCartValue.setObjectId(getObjectId());
            userCartValue.setLabel(getLabel());
            userCartValue.setPosition(getPosition());
        } catch (Exception e) {
            // Any failure while reading the accessors, checked or not, reaches the caller as an
            // EJBException with the original as its cause.
            throw new EJBException(e);
        }
        return userCartValue;
    }

    /**
     * The field: login */
    public abstract String getLogin();

    /**
     * The field: login */
    public abstract void setLogin(String value);

    /**
     * The field: objectId */
    public abstract Long getObjectId();

    /**
     * The field: objectId */
    public abstract void setObjectId(Long value);

    /**
     * The field: label */
    public abstract String getLabel();

    /**
     * The field: label */
    public abstract void setLabel(String value);

    /**
     * The field: position */
    public abstract Integer getPosition();

    /**
     * The field: position */
    public abstract void setPosition(Integer value);

}
