package fr.quanenix.adae.cybeo.cart.interfaces;

/**
 * Local view of the entity; unlike the remote interface its calls throw no RemoteException and
 * pass arguments by reference.
 */
public interface UserCartLocal extends javax.ejb.EJBLocalObject {
    /**
     * The field: login */
    public String getLogin();
    /**
     * The field: login */
    public void setLogin(String aValue);

    /**
     * The field: objectId */
    public Long getObjectId();
    /**
     * The field: objectId */
    public void setObjectId(Long aValue);

    /**
     * The field: label */
    public String getLabel();
    /**
     * The field: label */
    public void setLabel(String aValue);

    /**
     * The field: position */
    public Integer getPosition();
    /**
     * The field: position */
    public void setPosition(Integer aValue);

}
