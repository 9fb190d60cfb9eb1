package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** 
 * Don't define the fields within an entity bean, use the abstract methods on
 * entity beans to indicate fields.
*/
public abstract class UserCMP extends UserEJB implements EntityBean
{
/**
* Called when the EJB container needs to reload any "container managed" fields
* of the bean.  The technical term for this is "loading the bean from 
* persistent storage."  The ejbLoad and ejbStore allow you to implement the 
* "joining and parting": between values in memory, and values in the 
* "persistent storage."  If the persistent storage is a database, this is 
* where your JDBC code to read values from a database is generally placed.  If 
* the persistent storage is an XML file, this is where code to input values 
* from the file is generally placed.  If "persistent storage" is an external 
* legacy application, this is where that external (generally remote) call to 
* retrieve values from the remote system would be placed; bean managed 
* persistence uses this mechanism.
*/
  public void ejbLoad() {
    
  }
  
  /**
   * UserEJB.ejbStore has an empty body, so this call has no effect. The container writes the
   * container-managed fields itself.
   */
  public void ejbStore() {
    super.ejbStore();
  }
  
  /**
   * This delegates up the chain. The cached value holder stays null after activation until
   * getUserValue builds a new one.
   */
  public void ejbActivate() {
    super.ejbActivate();
  }
  
  /**
   * A pooled instance can be given another identity after passivation. Dropping the cached holder
   * here stops it from carrying the state of the previous entity.
   */
  public void ejbPassivate() {
    super.ejbPassivate();
    UserValue = null;
  }
  
  public void setEntityContext(EntityContext ctx) {
    super.setEntityContext(ctx);
  }
  
  public void unsetEntityContext() {
    super.unsetEntityContext();
  }
  
  /**
   * The parent runs the "deleteUser" interceptor before the container deletes the row. That call
   * reads every field through getUserValue, so the fields must still be loaded at this point.
   * Interceptor failures are swallowed, so removal goes on regardless.
   */
  public void ejbRemove() throws RemoveException {
    super.ejbRemove();
  }
  
  /**
   * This holds the holder most recently built by getUserValue. Only that method writes it, and
   * ejbPassivate clears it. A new holder is built on every call, so a holder handed out earlier is
   * not changed by later calls.
   */
  private UserValue UserValue = null;
  
/**
* This method creates a UserValue instance for the 
* User entity.  
*/
  public UserValue getUserValue() {
    // This builds a snapshot of every field, including the derived ones. FirstName, LastName,
    // DateCreated, LastAccess, DateModified and Locale are computed by UserEJB from the stored
    // columns.
    UserValue = new UserValue();
try {
UserValue.setId(getId());
// The password is copied as stored, without decoding. Values written through setUserValues or
// ejbCreate are in the brace-wrapped form.
UserValue.setPassword(getPassword());
UserValue.setLabel(getLabel());
UserValue.setFonction(getFonction());
UserValue.setTel(getTel());
UserValue.setPageperso(getPageperso());
UserValue.setOrganisme(getOrganisme());
UserValue.setDdn(getDdn());
UserValue.setCategory(getCategory());
UserValue.setActif(getActif());
UserValue.setPhoto(getPhoto());
UserValue.setCv(getCv());
UserValue.setFirstNameOnly(getFirstNameOnly());
UserValue.setFirstName(getFirstName());
UserValue.setLastNameOnly(getLastNameOnly());
UserValue.setLastName(getLastName());
UserValue.setGender(getGender());
UserValue.setEmail(getEmail());
UserValue.setTimeZone(getTimeZone());
UserValue.setLogin(getLogin());
// Both the millisecond and the Date forms are copied. A stored zero shows up here as the epoch
// Date, not as null.
UserValue.setDateCreatedInMilli(getDateCreatedInMilli());
UserValue.setDateCreated(getDateCreated());
UserValue.setLastAccessInMilli(getLastAccessInMilli());
UserValue.setLastAccess(getLastAccess());
UserValue.setDateModifiedInMilli(getDateModifiedInMilli());
UserValue.setDateModified(getDateModified());
UserValue.setCreatedBy(getCreatedBy());
UserValue.setModifiedBy(getModifiedBy());
UserValue.setSkinId(getSkinId());
UserValue.setLanguageId(getLanguageId());
// When LanguageId is null or empty, the holder receives the JVM default locale.
UserValue.setLocale(getLocale());
UserValue.setDomainId(getDomainId());
UserValue.setEmailType(getEmailType());
} catch (Exception e) {
// Any accessor failure is rethrown as the unchecked EJBException. Callers therefore see a
// system-level failure rather than a checked one.
throw new EJBException(e);
}
    return UserValue;
  }
  
/**
* This method sets the fields in the entity bean, except the Id, to the 
* state of a UserValue instance.
* @param valueHolder the value-holder of the fields
*/
  public void setUserValue(UserValue valueHolder) {
// The Id is not copied and stays the primary key. The password is stored as given, without the
// brace wrapping that setUserValues applies.
try {
setPassword(valueHolder.getPassword());
// The Label set here does not last. setFirstName and setLastName below both rebuild it from the
// names.
setLabel(valueHolder.getLabel());
setFonction(valueHolder.getFonction());
setTel(valueHolder.getTel());
setPageperso(valueHolder.getPageperso());
setOrganisme(valueHolder.getOrganisme());
setDdn(valueHolder.getDdn());
setCategory(valueHolder.getCategory());
setActif(valueHolder.getActif());
setPhoto(valueHolder.getPhoto());
setCv(valueHolder.getCv());
setFirstNameOnly(valueHolder.getFirstNameOnly());
setFirstName(valueHolder.getFirstName());
setLastNameOnly(valueHolder.getLastNameOnly());
// This runs after the first name is stored, so the final label combines both names. For example,
// "Ann" and "Lee" give "Ann Lee"; an empty first name leaves the last name alone.
setLastName(valueHolder.getLastName());
setGender(valueHolder.getGender());
setEmail(valueHolder.getEmail());
setTimeZone(valueHolder.getTimeZone());
setLogin(valueHolder.getLogin());
setDateCreatedInMilli(valueHolder.getDateCreatedInMilli());
// setDateCreated overwrites the millis copied on the line above. A null Date in the holder
// therefore leaves 0 even when the holder's millis were non-zero. The same holds for LastAccess
// and DateModified below.
setDateCreated(valueHolder.getDateCreated());
setLastAccessInMilli(valueHolder.getLastAccessInMilli());
setLastAccess(valueHolder.getLastAccess());
setDateModifiedInMilli(valueHolder.getDateModifiedInMilli());
setDateModified(valueHolder.getDateModified());
setCreatedBy(valueHolder.getCreatedBy());
setModifiedBy(valueHolder.getModifiedBy());
setSkinId(valueHolder.getSkinId());
setLanguageId(valueHolder.getLanguageId());
// This runs after setLanguageId. A non-null Locale replaces the copied LanguageId with its
// toString form, for example "fr_FR". A null Locale keeps the copied LanguageId.
setLocale(valueHolder.getLocale());
setDomainId(valueHolder.getDomainId());
setEmailType(valueHolder.getEmailType());
} catch (Exception e) {
// Any failure, including a null valueHolder, surfaces as EJBException. Setters that already ran
// are not undone by this method itself.
throw new EJBException(e);
}
  }
  
  
  /**
  * This method returns the value of the Id of the entity bean. 
  */
  public abstract Long getId();
  
  /**
  * This method sets the Id in the entity bean. 
  * @param aId the new value of this column
  */
  public abstract void setId(Long aId);
  
  /**
  * This method returns the value of the Password of the entity bean. 
  */
  public abstract String getPassword();
  
  /**
  * This method sets the Password in the entity bean. 
  * @param aPassword the new value of this column
  */
  public abstract void setPassword(String aPassword);
  
  /**
  * This method returns the value of the Label of the entity bean. 
  */
  public abstract String getLabel();
  
  /**
  * This method sets the Label in the entity bean. 
  * @param aLabel the new value of this column
  */
  public abstract void setLabel(String aLabel);
  
  /**
  * This method returns the value of the Fonction of the entity bean. 
  */
  public abstract String getFonction();
  
  /**
  * This method sets the Fonction in the entity bean. 
  * @param aFonction the new value of this column
  */
  public abstract void setFonction(String aFonction);
  
  /**
  * This method returns the value of the Tel of the entity bean. 
  */
  public abstract String getTel();
  
  /**
  * This method sets the Tel in the entity bean. 
  * @param aTel the new value of this column
  */
  public abstract void setTel(String aTel);
  
  /**
  * This method returns the value of the Pageperso of the entity bean. 
  */
  public abstract String getPageperso();
  
  /**
  * This method sets the Pageperso in the entity bean. 
  * @param aPageperso the new value of this column
  */
  public abstract void setPageperso(String aPageperso);
  
  /**
  * This method returns the value of the Organisme of the entity bean. 
  */
  public abstract String getOrganisme();
  
  /**
  * This method sets the Organisme in the entity bean. 
  * @param aOrganisme the new value of this column
  */
  public abstract void setOrganisme(String aOrganisme);
  
  /**
  * This method returns the value of the Ddn of the entity bean. 
  */
  public abstract String getDdn();
  
  /**
  * This method sets the Ddn in the entity bean. 
  * @param aDdn the new value of this column
  */
  public abstract void setDdn(String aDdn);
  
  /**
  * This method returns the value of the Category of the entity bean. 
  */
  public abstract int getCategory();
  
  /**
  * This method sets the Category in the entity bean. 
  * @param aCategory the new value of this column
  */
  public abstract void setCategory(int aCategory);
  
  /**
  * This method returns the value of the Actif of the entity bean. 
  */
  public abstract int getActif();
  
  /**
  * This method sets the Actif in the entity bean. 
  * @param aActif the new value of this column
  */
  public abstract void setActif(int aActif);
  
  /**
  * This method returns the value of the Photo of the entity bean. 
  */
  public abstract Long getPhoto();
  
  /**
  * This method sets the Photo in the entity bean. 
  * @param aPhoto the new value of this column
  */
  public abstract void setPhoto(Long aPhoto);
  
  /**
  * This method returns the value of the Cv of the entity bean. 
  */
  public abstract Long getCv();
  
  /**
  * This method sets the Cv in the entity bean. 
  * @param aCv the new value of this column
  */
  public abstract void setCv(Long aCv);
  
  /**
  * This method returns the value of the FirstNameOnly of the entity bean. 
  */
  public abstract String getFirstNameOnly();
  
  /**
  * This method sets the FirstNameOnly in the entity bean. 
  * @param aFirstNameOnly the new value of this column
  */
  public abstract void setFirstNameOnly(String aFirstNameOnly);
  
  /**
  * This method returns the value of the LastNameOnly of the entity bean. 
  */
  public abstract String getLastNameOnly();
  
  /**
  * This method sets the LastNameOnly in the entity bean. 
  * @param aLastNameOnly the new value of this column
  */
  public abstract void setLastNameOnly(String aLastNameOnly);
  
  /**
  * This method returns the value of the Gender of the entity bean. 
  */
  public abstract int getGender();
  
  /**
  * This method sets the Gender in the entity bean. 
  * @param aGender the new value of this column
  */
  public abstract void setGender(int aGender);
  
  /**
  * This method returns the value of the Email of the entity bean. 
  */
  public abstract String getEmail();
  
  /**
  * This method sets the Email in the entity bean. 
  * @param aEmail the new value of this column
  */
  public abstract void setEmail(String aEmail);
  
  /**
  * This method returns the value of the TimeZone of the entity bean. 
  */
  public abstract String getTimeZone();
  
  /**
  * This method sets the TimeZone in the entity bean. 
  * @param aTimeZone the new value of this column
  */
  public abstract void setTimeZone(String aTimeZone);
  
  /**
  * This method returns the value of the Login of the entity bean. 
  */
  public abstract String getLogin();
  
  /**
  * This method sets the Login in the entity bean. 
  * @param aLogin the new value of this column
  */
  public abstract void setLogin(String aLogin);
  
  /**
  * This method returns the value of the DateCreatedInMilli of the entity bean. 
  */
  public abstract long getDateCreatedInMilli();
  
  /**
  * This method sets the DateCreatedInMilli in the entity bean. 
  * @param aDateCreatedInMilli the new value of this column
  */
  public abstract void setDateCreatedInMilli(long aDateCreatedInMilli);
  
  /**
  * This method returns the value of the LastAccessInMilli of the entity bean. 
  */
  public abstract long getLastAccessInMilli();
  
  /**
  * This method sets the LastAccessInMilli in the entity bean. 
  * @param aLastAccessInMilli the new value of this column
  */
  public abstract void setLastAccessInMilli(long aLastAccessInMilli);
  
  /**
  * This method returns the value of the DateModifiedInMilli of the entity bean. 
  */
  public abstract long getDateModifiedInMilli();
  
  /**
  * This method sets the DateModifiedInMilli in the entity bean. 
  * @param aDateModifiedInMilli the new value of this column
  */
  public abstract void setDateModifiedInMilli(long aDateModifiedInMilli);
  
  /**
  * This method returns the value of the CreatedBy of the entity bean. 
  */
  public abstract long getCreatedBy();
  
  /**
  * This method sets the CreatedBy in the entity bean. 
  * @param aCreatedBy the new value of this column
  */
  public abstract void setCreatedBy(long aCreatedBy);
  
  /**
  * This method returns the value of the ModifiedBy of the entity bean. 
  */
  public abstract long getModifiedBy();
  
  /**
  * This method sets the ModifiedBy in the entity bean. 
  * @param aModifiedBy the new value of this column
  */
  public abstract void setModifiedBy(long aModifiedBy);
  
  /**
  * This method returns the value of the SkinId of the entity bean. 
  */
  public abstract long getSkinId();
  
  /**
  * This method sets the SkinId in the entity bean. 
  * @param aSkinId the new value of this column
  */
  public abstract void setSkinId(long aSkinId);
  
  /**
  * This method returns the value of the LanguageId of the entity bean. 
  */
  public abstract String getLanguageId();
  
  /**
  * This method sets the LanguageId in the entity bean. 
  * @param aLanguageId the new value of this column
  */
  public abstract void setLanguageId(String aLanguageId);
  
  /**
  * This method returns the value of the DomainId of the entity bean. 
  */
  public abstract long getDomainId();
  
  /**
  * This method sets the DomainId in the entity bean. 
  * @param aDomainId the new value of this column
  */
  public abstract void setDomainId(long aDomainId);
  
  /**
  * This method returns the value of the EmailType of the entity bean. 
  */
  public abstract int getEmailType();
  
  /**
  * This method sets the EmailType in the entity bean. 
  * @param aEmailType the new value of this column
  */
  public abstract void setEmailType(int aEmailType);
  
}
