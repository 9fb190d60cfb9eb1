package fr.quanenix.adae.cybeo.cart.ejb;

import fr.quanenix.adae.cybeo.cart.interfaces.UserCartPk;
import fr.quanenix.adae.cybeo.cart.value.UserCartValue;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean for the usercart table: the objects a login keeps in its cart, with their label and
 * position. Key: login + objectId (UserCartPk). findByLogin is declared in the deployment (EJB-QL).
 */
public abstract class UserCartEJB implements EntityBean {

  /**
   * Set by setEntityContext and cleared by unsetEntityContext; nothing else in this class reads
   * it.
   */
  private EntityContext m_oEntityContext = null;

  //----------------------------------------------------------------------------
  // Access to persistent fields
  //----------------------------------------------------------------------------

  public abstract String getLogin();
  /**
   * Abstract accessors for container-managed fields; the container supplies their implementations.
   */
  public abstract void setLogin(String login);

  public abstract Long getObjectId();
  public abstract void setObjectId(Long objectId);

  public abstract String getLabel();
  public abstract void setLabel(String label);

  public abstract Integer getPosition();
  public abstract void setPosition(Integer position);

  //----------------------------------------------------------------------------
  // Create
  //----------------------------------------------------------------------------

  /**
   * Create method for valueObject; the key is the login and the object id of the value.
   */
  public UserCartPk ejbCreate(UserCartValue value) throws CreateException {
    // A null value throws NullPointerException here, before any field is assigned; null fields
    // inside value are stored as null.
    setLogin(value.getLogin());
    setObjectId(value.getObjectId());
    setLabel(value.getLabel());
    setPosition(value.getPosition());

    // Container-managed persistence: the container builds the key from the fields set here.
    return null;
  }

  //----------------------------------------------------------------------------
  // Life cycle
  //----------------------------------------------------------------------------

  public void setEntityContext(EntityContext ctx) throws EJBException {
    m_oEntityContext = ctx;
  }

  public void unsetEntityContext() throws EJBException {
    m_oEntityContext = null;
  }

  /**
   * Empty callbacks: the container itself loads, stores and removes the container-managed fields.
   */
  public void ejbActivate() throws EJBException {
  }

  public void ejbPassivate() throws EJBException {
  }

  public void ejbLoad() throws EJBException {
  }

  public void ejbStore() throws EJBException {
  }

  public void ejbRemove() throws EJBException, RemoveException {
  }
}
