package fr.quanenix.adae.cybeo.cart.interfaces;

/**
 * Remote Interface for UserCart. Implements all those methods which are required to be remotely accessible.
 */
public interface UserCart extends javax.ejb.EJBObject {
    /**
     * The field: login */
    public String getLogin() throws java.rmi.RemoteException;
    /**
     * The field: login */
    public void setLogin(String aValue) throws java.rmi.RemoteException;

    /**
     * The field: objectId */
    public Long getObjectId() throws java.rmi.RemoteException;
    /**
     * The field: objectId */
    public void setObjectId(Long aValue) throws java.rmi.RemoteException;

    /**
     * The field: label */
    public String getLabel() throws java.rmi.RemoteException;
    /**
     * The field: label */
    public void setLabel(String aValue) throws java.rmi.RemoteException;

    /**
     * The field: position */
    public Integer getPosition() throws java.rmi.RemoteException;
    /**
     * The field: position */
    public void setPosition(Integer aValue) throws java.rmi.RemoteException;

}
