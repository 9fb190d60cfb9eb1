package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
* GENERIQUE DE COMPOSANT ENTITY RESEAUX/CLST/SUBSCRIPTION
*/
public abstract class SubscriptionUserCMP extends SubscriptionUserEJB implements EntityBean 
{
  //----------------------------------------------------------------------------------/
  // ENTITY BEAN
  //----------------------------------------------------------------------------------/
  /**
  * Permet de charger un objet à partir des données de la base
  */
  public void ejbLoad() 
  {
  }

  /**
  * Permet de sauver dans la base les données de l'objet
  */
  public void ejbStore() 
  {
  }

  /**
  * L'activation survient lorsque le conteneur décide de prendre les ressources
  * de l'instance d'un bean, affectant les données de l'objet à la base, sauvant
  * l'identifiant de l'objet, et à qui il réutilise comme une nouvelle instance
  * de cet objet.
  */
  public void ejbActivate()
  {
    // Delegates so the shared SqlHelperEJB lifecycle handling also runs for this entity.
    super.ejbActivate();
  }
  
  /**
  * La passivité se produit lorsque le conteneur marque une instance d'un bean
  * pour la retirer de sa ressource.
  */
  public void ejbPassivate()
  {
    super.ejbPassivate();
    // The cached value object is dropped on passivation so a later instance identity never sees
    // the previous bean's snapshot; getSubscriptionUserValue rebuilds it on each call anyway.
    SubscriptionUserValue = null;
  }

  /**
  * L'ensemble du contexte permet à l'instance d'accéder au contexte du conteneur.
  */
  public void setEntityContext( EntityContext ctx )
  {
    // The context is passed up so the inherited SQL helpers can reach the container.
    super.setEntityContext( ctx );
  }
  
  /**
  * L'unsetEntityContext permet de supprimer le contexte d'un objet d'une instance,
  * par exemple, en raison de l'expiration de délai d'une transaction.
  */
  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }

  /**
  * Cette méthode est appelée quand un client a appelée la méthode remove()
  */
  public void ejbRemove() throws RemoveException
  {
    // Removal logic lives in the parent; this override adds nothing of its own.
    super.ejbRemove();
  }
  
 /**
  * ValueObject de l'entity
  */
  private SubscriptionUserValue SubscriptionUserValue = null;

  public SubscriptionUserValue getSubscriptionUserValue()
  {
    // A fresh value object is built on every call, so callers get a snapshot that later changes to
    // the bean do not touch, and changes made to the snapshot do not reach the bean until passed
    // back through setSubscriptionUserValue.
    SubscriptionUserValue = new SubscriptionUserValue();  
    try {
      SubscriptionUserValue.setUserid( getUserid() );
      SubscriptionUserValue.setPatronymicname( getPatronymicname() );
      SubscriptionUserValue.setMaritalname( getMaritalname() );
      SubscriptionUserValue.setName( getName() );
      SubscriptionUserValue.setDateofbirth( getDateofbirth() );
      SubscriptionUserValue.setPlaceofbirth( getPlaceofbirth() );
      SubscriptionUserValue.setActualaddress( getActualaddress() );
      SubscriptionUserValue.setPostalcode( getPostalcode() );
      SubscriptionUserValue.setCity( getCity() );
      SubscriptionUserValue.setCountry( getCountry() );
      SubscriptionUserValue.setFax( getFax() );
      SubscriptionUserValue.setEmail( getEmail() );
      SubscriptionUserValue.setDomainid( getDomainid() );
      SubscriptionUserValue.setPlatformuserid( getPlatformuserid() );
      SubscriptionUserValue.setPwd( getPwd() );
      return SubscriptionUserValue;
    }
    catch(Exception e) {
      // Any failure reading a persistent field is rethrown as EJBException, a system exception, so
      // the container rolls back the transaction instead of the caller seeing a checked error.
      throw new EJBException(e);
    }
  } 
  
  
  /**
   * The user id is never copied from the value holder, so an edited snapshot cannot move the row
   * to another primary key; every other field, including nulls, overwrites the stored one.
   */
  public void setSubscriptionUserValue(SubscriptionUserValue valueHolder)
  {
    try {
      // ATTENTION LA CLE PRIMAIRE NE SE MODIFIE PAS
      setPatronymicname( valueHolder.getPatronymicname() );
      setMaritalname( valueHolder.getMaritalname() );
      setName( valueHolder.getName() );
      setDateofbirth( valueHolder.getDateofbirth() );
      setPlaceofbirth( valueHolder.getPlaceofbirth() );
      setActualaddress( valueHolder.getActualaddress() );
      setPostalcode( valueHolder.getPostalcode() );
      setCity( valueHolder.getCity() );
      setCountry( valueHolder.getCountry() );
      setFax( valueHolder.getFax() );
      setEmail( valueHolder.getEmail() );
      setDomainid( valueHolder.getDomainid() );
      setPlatformuserid( valueHolder.getPlatformuserid() );
      setPwd( valueHolder.getPwd() );
    }
    catch(Exception e) {
      // As in the getter, a failure partway leaves some fields already set; throwing EJBException
      // makes the container roll the whole update back.
      throw new EJBException(e);
    }
  }
  
  //----------------------------------------------------------------------------------/
  // PERSISTENT FIELDS
  //----------------------------------------------------------------------------------/
  public abstract Long getUserid();
  public abstract void setUserid(Long id);
  public abstract String getPatronymicname();
  public abstract void setPatronymicname(String patronymicname);
  public abstract String getMaritalname();
  public abstract void setMaritalname(String maritalname);
  public abstract String getName();
  public abstract void setName(String name);
  public abstract Long getDateofbirth();
  public abstract void setDateofbirth(Long dateofbirth);
  public abstract String getPlaceofbirth();
  public abstract void setPlaceofbirth(String placeofbirth);
  public abstract String getActualaddress();
  public abstract void setActualaddress(String actualaddress);
  public abstract String getPostalcode();
  public abstract void setPostalcode(String postalcode);
  public abstract String getCity();
  public abstract void setCity(String city);
  public abstract String getCountry();
  public abstract void setCountry(String country);
  public abstract String getFax();
  public abstract void setFax(String fax);
  public abstract String getEmail();
  public abstract void setEmail(String email);
  public abstract Long getDomainid();
  public abstract void setDomainid(Long domainid);
  public abstract Long getPlatformuserid();
  public abstract void setPlatformuserid(Long platformuserid);
  public abstract String getPwd();
  public abstract void setPwd(String pwd);

}
