/*
 * Local component interface of the subscription user entity. It gives clients in the same
 * container field-by-field access, whole-record transfer through SubscriptionUserValue, and a few
 * SQL helper calls. Its accessors match the abstract ones in SubscriptionUserEJB, so the container
 * sends each call to that bean's managed fields.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SubscriptionUserLocal  extends SqlHelperLocal
{
  public Long getUserid();
  public void setUserid(Long id);
  public String getPatronymicname();
  public void setPatronymicname(String patronymicname);
  public String getMaritalname();
  public void setMaritalname(String maritalname);
  public String getName();
  public void setName(String name);
  public Long getDateofbirth();
  public void setDateofbirth(Long dateofbirth);
  public String getPlaceofbirth();
  public void setPlaceofbirth(String placeofbirth);
  public String getActualaddress();
  public void setActualaddress(String actualaddress);
  public String getPostalcode();
  public void setPostalcode(String postalcode);
  public String getCity();
  public void setCity(String city);
  public String getCountry();
  public void setCountry(String country);
  public String getFax();
  public void setFax(String fax);
  public String getEmail();
  public void setEmail(String email);
  public Long getDomainid();
  public void setDomainid(Long domainid);
  public Long getPlatformuserid();
  public void setPlatformuserid(Long platformuserid);
  public String getPwd();
  public void setPwd(String pwd);
  /**
   * As SubscriptionUserCMP shows, setSubscriptionUserValue leaves userid unchanged, so the key
   * changes only through setUserid.
   */
  public void setSubscriptionUserValue(SubscriptionUserValue valueHolder);
  public SubscriptionUserValue getSubscriptionUserValue();
  public void ejbRemove() throws RemoveException;
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
  throws FinderException;
  /**
   * Exposes the same inherited counter that ejbCreate reads to draw each new userid.
   */
  public long getAutoIncNextValue();
}
