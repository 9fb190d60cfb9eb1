package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * This is the local view of a User. setFirstName and setLastName also rebuild the label as "first
 * last", or the last name alone when the first is empty. Date setters store null as 0, and the
 * Date getters then return the epoch rather than null. setLocale ignores null. getLocale falls
 * back to the JVM default when the language id is empty. setUserValue copies the password as given
 * and never the Id. setUserValues wraps the password in braces unless it is already wrapped,
 * copies the Id only when asked, and returns false on a null holder. getGroupsIterator and
 * getRolesIterator run over read-only copies, so they cannot change the relations. getGroups and
 * getRoles return the live relation collections.
 */
public interface UserLocal extends SqlHelperLocal
{
  /**
  * This method returns the value of the Id of the entity bean. 
  */
  public Long getId();
  
  /**
  * This method sets the Id in the entity bean. 
  * @param id the new value of this column
  */
  public void setId(Long id);
  
  /**
  * This method returns the value of the Password of the entity bean. 
  */
  public String getPassword();
  
  /**
  * This method sets the Password in the entity bean. 
  * @param password the new value of this column
  */
  public void setPassword(String password);
  
  /**
  * This method returns the value of the Label of the entity bean. 
  */
  public String getLabel();
  
  /**
  * This method sets the Label in the entity bean. 
  * @param label the new value of this column
  */
  public void setLabel(String label);
  
  /**
  * This method returns the value of the Fonction of the entity bean. 
  */
  public String getFonction();
  
  /**
  * This method sets the Fonction in the entity bean. 
  * @param fonction the new value of this column
  */
  public void setFonction(String fonction);
  
  /**
  * This method returns the value of the Tel of the entity bean. 
  */
  public String getTel();
  
  /**
  * This method sets the Tel in the entity bean. 
  * @param tel the new value of this column
  */
  public void setTel(String tel);
  
  /**
  * This method returns the value of the Pageperso of the entity bean. 
  */
  public String getPageperso();
  
  /**
  * This method sets the Pageperso in the entity bean. 
  * @param pageperso the new value of this column
  */
  public void setPageperso(String pageperso);
  
  /**
  * This method returns the value of the Organisme of the entity bean. 
  */
  public String getOrganisme();
  
  /**
  * This method sets the Organisme in the entity bean. 
  * @param organisme the new value of this column
  */
  public void setOrganisme(String organisme);
  
  /**
  * This method returns the value of the Ddn of the entity bean. 
  */
  public String getDdn();
  
  /**
  * This method sets the Ddn in the entity bean. 
  * @param ddn the new value of this column
  */
  public void setDdn(String ddn);
  
  /**
  * This method returns the value of the Category of the entity bean. 
  */
  public int getCategory();
  
  /**
  * This method sets the Category in the entity bean. 
  * @param category the new value of this column
  */
  public void setCategory(int category);
  
  /**
  * This method returns the value of the Actif of the entity bean. 
  */
  public int getActif();
  
  /**
  * This method sets the Actif in the entity bean. 
  * @param actif the new value of this column
  */
  public void setActif(int actif);
  
  /**
  * This method returns the value of the Photo of the entity bean. 
  */
  public Long getPhoto();
  
  /**
  * This method sets the Photo in the entity bean. 
  * @param photo the new value of this column
  */
  public void setPhoto(Long photo);
  
  /**
  * This method returns the value of the Cv of the entity bean. 
  */
  public Long getCv();
  
  /**
  * This method sets the Cv in the entity bean. 
  * @param cv the new value of this column
  */
  public void setCv(Long cv);
  
  /**
  * This method returns the value of the FirstNameOnly of the entity bean. 
  */
  public String getFirstNameOnly();
  
  /**
  * This method returns the value of the first name of the entity bean. 
  * @return value of the first name
  */
  public String getFirstName();
  
  /**
  * This method sets the FirstNameOnly in the entity bean. 
  * @param firstnameonly the new value of this column
  */
  public void setFirstNameOnly(String firstnameonly);
  
  /**
  * This method sets the first name in the entity bean. 
  * @param firstname the new value of this column
  */
  public void setFirstName(String firstname);
  
  /**
  * This method returns the value of the LastNameOnly of the entity bean. 
  */
  public String getLastNameOnly();
  
  /**
  * This method returns the value of the last name of the entity bean. 
  * @return value of the last name
  */
  public String getLastName();
  
  /**
  * This method sets the LastNameOnly in the entity bean. 
  * @param lastnameonly the new value of this column
  */
  public void setLastNameOnly(String lastnameonly);
  
  /**
  * This method sets the last name in the entity bean. 
  * @param lastname the new value of this column
  */
  public void setLastName(String lastname);
  
  /**
  * This method returns the value of the Gender of the entity bean. 
  */
  public int getGender();
  
  /**
  * This method sets the Gender in the entity bean. 
  * @param gender the new value of this column
  */
  public void setGender(int gender);
  
  /**
  * This method returns the value of the Email of the entity bean. 
  */
  public String getEmail();
  
  /**
  * This method sets the Email in the entity bean. 
  * @param email the new value of this column
  */
  public void setEmail(String email);
  
  /**
  * This method returns the value of the TimeZone of the entity bean. 
  */
  public String getTimeZone();
  
  /**
  * This method sets the TimeZone in the entity bean. 
  * @param timezone the new value of this column
  */
  public void setTimeZone(String timezone);
  
  /**
  * This method returns the value of the Login of the entity bean. 
  */
  public String getLogin();
  
  /**
  * This method sets the Login in the entity bean. 
  * @param login the new value of this column
  */
  public void setLogin(String login);
  
  /**
  * This method returns the value of the DateCreatedInMilli of the entity bean. 
  */
  public long getDateCreatedInMilli();
  
  /**
  * This method sets the DateCreatedInMilli in the entity bean. 
  * @param dateCreatedInMilli the new value of this column
  */
  public void setDateCreatedInMilli(long dateCreatedInMilli);
  
  /**
  * This method returns the value of the DateCreated of the entity bean. 
  * @return value of the date created
  */
  public Date getDateCreated();
  
  /**
  * This method sets the DateCreated in the entity bean. 
  * @param datecreated the new value of this column
  */
  public void setDateCreated(Date datecreated);
  
  /**
  * This method returns the value of the LastAccessInMilli of the entity bean. 
  */
  public long getLastAccessInMilli();
  
  /**
  * This method sets the LastAccessInMilli in the entity bean. 
  * @param lastAccessInMilli the new value of this column
  */
  public void setLastAccessInMilli(long lastAccessInMilli);
  
  /**
  * This method returns the value of the LastAccess of the entity bean. 
  * @return value of the last access
  */
  public Date getLastAccess();
  
  /**
  * This method sets the LastAccess in the entity bean. 
  * @param lastaccess the new value of this column
  */
  public void setLastAccess(Date lastaccess);
  
  /**
  * This method returns the value of the DateModifiedInMilli of the entity bean. 
  */
  public long getDateModifiedInMilli();
  
  /**
  * This method sets the DateModifiedInMilli in the entity bean. 
  * @param dateModifiedInMilli the new value of this column
  */
  public void setDateModifiedInMilli(long dateModifiedInMilli);
  
  /**
  * This method returns the value of the DateModified of the entity bean. 
  * @return value of the date modified
  */
  public Date getDateModified();
  
  /**
  * This method sets the DateModified in the entity bean. 
  * @param datemodified the new value of this column
  */
  public void setDateModified(Date datemodified);
  
  /**
  * This method returns the value of the CreatedBy of the entity bean. 
  */
  public long getCreatedBy();
  
  /**
  * This method sets the CreatedBy in the entity bean. 
  * @param createdBy the new value of this column
  */
  public void setCreatedBy(long createdBy);
  
  /**
  * This method returns the value of the ModifiedBy of the entity bean. 
  */
  public long getModifiedBy();
  
  /**
  * This method sets the ModifiedBy in the entity bean. 
  * @param modifiedBy the new value of this column
  */
  public void setModifiedBy(long modifiedBy);
  
  /**
  * This method returns the value of the SkinId of the entity bean. 
  */
  public long getSkinId();
  
  /**
  * This method sets the SkinId in the entity bean. 
  * @param skinId the new value of this column
  */
  public void setSkinId(long skinId);
  
  /**
  * This method returns the value of the LanguageId of the entity bean. 
  */
  public String getLanguageId();
  
  /**
  * This method sets the LanguageId in the entity bean. 
  * @param languageId the new value of this column
  */
  public void setLanguageId(String languageId);
  
  /**
  * This method returns the value of the Locale of the entity bean. 
  * @return value of the locale
  */
  public Locale getLocale();
  
  /**
  * This method sets the Locale in the entity bean. 
  * @param locale the new value of this column
  */
  public void setLocale(Locale locale);
  
  /**
  * This method returns the value of the DomainId of the entity bean. 
  */
  public long getDomainId();
  
  /**
  * This method sets the DomainId in the entity bean. 
  * @param domainId the new value of this column
  */
  public void setDomainId(long domainId);
  
  /**
  * This method returns the value of the EmailType of the entity bean. 
  */
  public int getEmailType();
  
  /**
  * This method sets the EmailType in the entity bean. 
  * @param emailType the new value of this column
  */
  public void setEmailType(int emailType);
  
  /**
  * This method sets the User in the entity bean. 
  * @param valueHolder the value-holder of the fields
  */
  public void setUserValue(UserValue valueHolder);
  
  /**
  * This method returns the value of the User of the entity bean. 
  */
  public UserValue getUserValue();
  
  /**
  * This method sets the values in the entity bean. 
  * @param oObj the value-holder of the fields
  * @param pKey whether the Id is set as well
  */
  public boolean setUserValues(UserValue oObj, boolean pKey);
  
  /**
  * EJBRemove
  * Delete the User
  */
  public void ejbRemove() throws RemoveException;
  
  /**
  * EJBLocalHomeFindBySQL
  * @param String swhere
  * @return Collection
  */
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
  
  /**
  * EJBLocalHomeFindByDirectSQL
  * @param String squery
  * @return Collection
  */
  public Collection ejbFindByDirectSQL(String squery, int from, int nb) throws FinderException;
  
  /**
  * This method sets the Groups in the entity bean. 
  * @param groups the new groups
  */
  public void setGroups(Collection groups);
  
  /**
  * This method sets the Roles in the entity bean. 
  * @param roles the new roles
  */
  public void setRoles(Collection roles);
  
  /**
  * This method returns the Groups of the entity bean. 
  */
  public Collection getGroups();
  
  /**
  * This method returns an iterator over the Groups of the entity bean. 
  */
  public Iterator getGroupsIterator();
  
  /**
  * This method returns the Roles of the entity bean. 
  */
  public Collection getRoles();
  
  /**
  * This method returns an iterator over the Roles of the entity bean. 
  */
  public Iterator getRolesIterator();

  /**
  * EJBFindAutoIncValue
  *
  * Retrieve the next LongColumn auto increment value
  *
  * @return the next value
  */
  public long getAutoIncNextValue();
}
