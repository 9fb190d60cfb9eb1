package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;
import fr.quanenix.adae.cybeo.common.util.B64;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.communication.InterceptorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * This class holds the logic shared by the User entity: derived accessors for names, dates and
 * locale, the create and remove hooks, and home methods built on SqlHelperEJB. Persistent fields
 * and the groups and roles relations are abstract and supplied by container-managed persistence.
 */
public abstract class UserEJB extends SqlHelperEJB
{
  /**
   * This caches the Class of the primary key. It is not synchronized, so concurrent first calls
   * may each run the lookup; all of them store the same Class.
   */
  static Class longClass; // set on the first call of getPrimaryKeyClass
  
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
  * This method returns the value of the first name of the entity bean. 
  * @return value of the first name
  */
  public String getFirstName()
  {
  	// The first name is stored only in FirstNameOnly. Reading adds nothing, but writing through
  	// setFirstName also rebuilds the label.
  	return getFirstNameOnly();
  }
  
  /**
  * This method sets the FirstNameOnly in the entity bean. 
  * @param aFirstNameOnly the new value of this column
  */
  public abstract void setFirstNameOnly(String aFirstNameOnly);
  
  /**
  * This method sets the first name in the entity bean and updates the label. 
  * @param aFirstName the new value of this column
  */
  public void setFirstName(String aFirstName)
  {
  	// The first name is stored before the label is built. The label uses the current last name:
  	// "Ann" with "Lee" gives "Ann Lee". A null or empty first name gives the last name alone, with
  	// no leading space.
  	setFirstNameOnly(aFirstName);
  	String sLastName = getLastName();
  	if(aFirstName != null && aFirstName.length() > 0)
  		setLabel(aFirstName + " " + sLastName);
  	else
      setLabel(sLastName);
  }
  
  /**
  * This method returns the value of the LastNameOnly of the entity bean. 
  */
  public abstract String getLastNameOnly();
  
  /**
  * This method returns the value of the last name of the entity bean. 
  * @return value of the last name
  */
  public String getLastName()
  {
  	return getLastNameOnly();
  }
  
  /**
  * This method sets the LastNameOnly in the entity bean. 
  * @param aLastNameOnly the new value of this column
  */
  public abstract void setLastNameOnly(String aLastNameOnly);
  
  /**
  * This method sets the last name in the entity bean and updates the label. 
  * @param aLastName the new value of this column
  */
  public void setLastName(String aLastName)
  {
  	setLastNameOnly(aLastName);
  	// The first name is read only after the last name is stored. Calling setFirstName and then
  	// setLastName therefore leaves a label made of both new values.
  	String sFirstName = getFirstName();
  	if(sFirstName != null && sFirstName.length() > 0)
  		setLabel(sFirstName + " " + aLastName);
  	else
  		setLabel(aLastName);
  }
  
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
  * This method returns the value of the DateCreated of the entity bean. 
  * @return value of the date created
  */
  public Date getDateCreated()
  {
  	// Zero millis stand for an unset date, so this never returns null. An unset date comes back as
  	// the epoch, Date(0).
  	return new Date(getDateCreatedInMilli());
  }
  
  /**
  * This method sets the DateCreated in the entity bean. 
  * @param aDateCreated the new value of this column
  */
  public void setDateCreated(Date aDateCreated)
  {
  	// A null date is stored as 0, the same value as the epoch itself. The two cannot be told apart
  	// afterwards.
  	long lTime = 0L;
  	if(aDateCreated != null)
  		lTime = aDateCreated.getTime();
  	
  	setDateCreatedInMilli(lTime);
  }
  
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
  * This method returns the value of the LastAccess of the entity bean. 
  * @return value of the last access
  */
  public Date getLastAccess()
  {
  	return new Date(getLastAccessInMilli());
  }
  
  /**
  * This method sets the LastAccess in the entity bean. 
  * @param aLastAccess the new value of this column
  */
  public void setLastAccess(Date aLastAccess)
  {
  	long lTime = 0L;
  	if(aLastAccess != null)
  		lTime = aLastAccess.getTime();
  	
  	setLastAccessInMilli(lTime);
  	
  }
  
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
  * This method returns the value of the DateModified of the entity bean. 
  * @return value of the date modified
  */
  public Date getDateModified()
  {
  	return new Date(getDateModifiedInMilli());
  }
  
  /**
  * This method sets the DateModified in the entity bean. 
  * @param aDateModified the new value of this column
  */
  public void setDateModified(Date aDateModified)
  {
  	long lTime = 0L;
  	if(aDateModified != null)
  		lTime = aDateModified.getTime();
  	
  	setDateModifiedInMilli(lTime);
  }
  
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
  * This method returns the value of the Locale of the entity bean. 
  * @return value of the locale
  */
  public Locale getLocale()
  {
    // A null or empty language id falls back to the JVM default locale at call time. Otherwise the
    // result is whatever StringUtils.getLocaleFromString returns.
    String sLocale = getLanguageId();
    Locale oLocale = Locale.getDefault();
    if (sLocale != null && sLocale.length() > 0) {
      oLocale = StringUtils.getLocaleFromString(sLocale);
    }
    return oLocale;
  }
  
  /**
  * This method sets the Locale in the entity bean. 
  * @param aLocale the new value of this column
  */
  public void setLocale(Locale aLocale)
  {
    // A null locale is ignored, and the language id keeps its value rather than being cleared. The
    // stored form is toString, for example Locale.FRANCE gives "fr_FR".
    if(aLocale != null)
      setLanguageId(aLocale.toString());
  }
  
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
  
  public abstract void setUserValue(UserValue aValueHolder);
  
  public abstract UserValue getUserValue();
  
  /**
   * This copies a holder into the bean. On null it returns false and changes nothing, and the Id
   * is copied only when pKey is true. Label is not copied because setFirstName and setLastName
   * rebuild it. Dates go through their Date forms, so null dates become 0.
   */
  public boolean setUserValues(UserValue oObj, boolean pKey)
  {
    if(oObj == null)
    {
      return(false);
    }
        
    if(pKey)
      setId (oObj.getId ());
    
    setSkinId (oObj.getSkinId ());
    setLanguageId (oObj.getLanguageId ());
    // Order matters here. The last name is set after the first, so the final label combines both
    // new values.
    setFirstName (oObj.getFirstName ());
    setLastName (oObj.getLastName ());
    setLogin (oObj.getLogin ());
    // A holder built by getUserValue already carries the brace-wrapped stored form. That form
    // passes through unchanged instead of being encoded twice. A null password throws
    // NullPointerException inside getEncryptedPassword.
    setPassword (getEncryptedPassword(oObj.getPassword ()));
    setGender (oObj.getGender ());
    setTimeZone (oObj.getTimeZone ());
    setEmail (oObj.getEmail ());
    setDateCreated (oObj.getDateCreated ());
    setDateModified (oObj.getDateModified ());
    setCreatedBy (oObj.getCreatedBy ());
    setModifiedBy (oObj.getModifiedBy ());

    setDomainId(oObj.getDomainId());
    setFonction(oObj.getFonction());
    setTel(oObj.getTel());
    setPhoto(oObj.getPhoto());
    setCv(oObj.getCv());
    setActif(oObj.getActif());
    setOrganisme(oObj.getOrganisme());
    setDdn(oObj.getDdn());
    setCategory(oObj.getCategory());
    setPageperso(oObj.getPageperso());
    setLastAccess(oObj.getLastAccess());
    setEmailType(oObj.getEmailType());

    return(true);
  }
  
  // Base64-encodes the password between braces, unless it is already in that form

  private String getEncryptedPassword(String sPassword) 
  {
    StringBuffer buf = new StringBuffer();
    // The input passes through only when '{' is the first character and the last '}' is the final
    // character. For example, "{x}" is kept, while "x}", "{x" and "{" alone are encoded. Any plain
    // password of the kept shape is stored unencoded.
    int idx0 = sPassword.indexOf('{');
    int idx1 = sPassword.lastIndexOf('}');
    if(idx0 == 0 &&
        idx1 == sPassword.length() - 1) {
      buf.append(sPassword);
    }
    else {
      buf.append('{');
      buf.append(new B64().encode(sPassword));
      buf.append('}');
    }
    return buf.toString();
  }

  /**
   * The primary key comes from getAutoIncNextValue, and any Id already in the holder is ignored.
   * The key is written back into the holder so the caller's object carries it.
   */
  public Long ejbCreate(UserValue aValueHolder) throws CreateException
  {
    long lPkey = getAutoIncNextValue();
    Long oPkey = new Long(lPkey);
    aValueHolder.setId(oPkey);
    setId (oPkey);
    
    setSkinId (aValueHolder.getSkinId ());
    setLanguageId (aValueHolder.getLanguageId ());
    setFirstName (aValueHolder.getFirstName ());
    setLastName (aValueHolder.getLastName ());
    setLogin (aValueHolder.getLogin ());
    // The same brace rule applies as in setUserValues. A null password makes creation fail with an
    // unchecked NullPointerException.
    setPassword (getEncryptedPassword(aValueHolder.getPassword ()));
    setGender (aValueHolder.getGender ());
    setTimeZone (aValueHolder.getTimeZone ());
    setEmail (aValueHolder.getEmail ());
    // Creation time is always the current time, and the holder's DateCreated is ignored.
    setDateCreated (new Date());
    setDateModified (aValueHolder.getDateModified ());
    setCreatedBy (aValueHolder.getCreatedBy ());
    setModifiedBy (aValueHolder.getModifiedBy ());
    setDomainId(aValueHolder.getDomainId());

    setFonction(aValueHolder.getFonction());
    setTel(aValueHolder.getTel());
    setPhoto(aValueHolder.getPhoto());
    setCv(aValueHolder.getCv());
    setActif(aValueHolder.getActif());
    setOrganisme(aValueHolder.getOrganisme());
    setDdn(aValueHolder.getDdn());
    setCategory(aValueHolder.getCategory());
    setPageperso(aValueHolder.getPageperso());
    setLastAccess(aValueHolder.getLastAccess());
    setEmailType(aValueHolder.getEmailType());

    // This only drops the local reference. The caller's holder keeps its values, including the new
    // Id.
    aValueHolder = null;
    
    return oPkey;
  }

  
  public void ejbPostCreate(UserValue aValueHolder) throws CreateException
  {
    try {
      // The "createUser" hook runs once the entity exists and receives the holder with its new Id.
      // Any failure is swallowed, so a hook cannot undo the creation.
      InterceptorFactory.getFactory().evaluate(new Object[] { aValueHolder }, "createUser");
    } catch (Exception xHook) {
      // we ignore this exception !
    }
  }
  
  public void ejbActivate()
  {
    super.ejbActivate();
  }
  
  /**
   * This is empty because the container writes the fields. It also makes UserCMP's super.ejbStore
   * call a no-op.
   */
  public void ejbStore()
  {
  }
  
  public void ejbRemove() throws RemoveException
  {
    try {
      // The snapshot is taken before the row is deleted, so the hook sees the full values. Hook
      // failures are ignored and never block removal.
      InterceptorFactory.getFactory().evaluate(new Object[] { getUserValue() }, "deleteUser");
    } catch (Exception xHook) {
      // we throw no exception on interceptor error
    }
  }
  
  /**
  * EJBLocalHomeDeleteItems
  * @param String where
  * @return boolean
  */
  public boolean ejbHomeDeleteItems(String where)
  {
    // Each matching user is removed through its local interface, so each removal runs ejbRemove
    // and the "deleteUser" hook. The where clause is passed on as given. A null or empty match
    // still returns true.
    boolean bResult = false;
    UserLocalHome oHome = (UserLocalHome) m_oEntityContext.getEJBHome();
    try
    {
      Collection oColItems = oHome.findBySQL(where, null, -1, 1);
      if (oColItems != null)
      {
        Iterator I = oColItems.iterator();
        while(I.hasNext())
        {
          UserLocal oRow = (UserLocal) I.next();
          oRow.remove();
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where " + where + " with exception " + e);
      // On any failure the whole transaction is marked rollback-only. Removals already done by
      // this call are then undone along with it.
      m_oEntityContext.setRollbackOnly();
        return(false);
    }
    bResult = true;
    return(bResult);
  }
  
  /**
  * EJBLocalHomeFindBySQL
  * @param String swhere
  * @return Collection
  */
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
  {
    return(findBySQL(swhere, orderBy, from, nb));
  }
  
  /**
  * EJBLocalHomeFindByDirectSQL
  * @param String squery
  * @return Collection
  */
  public Collection ejbFindByDirectSQL(String squery, int from, int nb) throws FinderException
  {
    return(findByDirectSQL(squery, from, nb));
  }
  
  /**
  * EJBLocalHomeCountByDirectSQL
  * @param String sQuery
  * @return Long
  */
  public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
  {
    return(countByDirectSQL(sQuery));
  }
  
  /**
  * ejbHomeGetSqlFunction
  *
  * Takes a SQL function name on parameter and makes the function call in SQL
  * on the users table
  *
  * @param String sColumn function's argument
  * @param String sFunction function name
  * @param String sWhere - could be null
  * @throws Exception
  * @return Long function's return
  */
  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
  {
    // The table name is fixed to "users". The column, function name and where clause are passed on
    // as given.
    return(getSqlFunction(sColumn, sFunction, sWhere, "users"));
  }

  
  /**
  * This method sets the Groups in the entity bean. 
  * @param groups the new groups
  */
  public abstract void setGroups(Collection groups);
  
  /**
  * This method sets the Roles in the entity bean. 
  * @param roles the new roles
  */
  public abstract void setRoles(Collection roles);
  
  /**
  * This method returns the Groups of the entity bean. 
  */
  public abstract Collection getGroups();
  
  /**
  * This method returns the Groups of the entity bean as an array. 
  */
  public GroupEJB[] getGroupsArray()
  {
    // Every element of the groups collection must be a GroupEJB, or toArray throws
    // ArrayStoreException. An empty relation gives a zero-length array.
    return (GroupEJB[]) getGroups().toArray(new GroupEJB[0]);
  }
  
  /**
  * This method returns an iterator over an unmodifiable copy of the Groups of the entity bean. 
  */
  public Iterator getGroupsIterator()
  {
    // The groups are copied first, so the returned iterator neither sees later changes to the
    // relation nor lets callers remove through it. Calling remove() on it throws
    // UnsupportedOperationException.
    Collection groups = getGroups();
    Collection c = new ArrayList(groups.size());
    Iterator itr = groups.iterator();
    while(itr.hasNext())
    {
      c.add(itr.next());
    }
    c = Collections.unmodifiableCollection(c);
    return (c.iterator());
  }
  
  /**
  * This method returns the Roles of the entity bean. 
  */
  public abstract Collection getRoles();
  
  /**
  * This method returns the Roles of the entity bean as an array. 
  */
  public RoleEJB[] getRolesArray()
  {
    // Every element of the roles collection must be a RoleEJB, or toArray throws
    // ArrayStoreException.
    return (RoleEJB[]) getRoles().toArray(new RoleEJB[0]);
  }
  
  /**
  * This method returns an iterator over an unmodifiable copy of the Roles of the entity bean. 
  */
  public Iterator getRolesIterator()
  {
    // The roles are copied for the same reason as the groups: later changes stay invisible, and
    // remove() on the iterator is refused.
    Collection roles = getRoles();
    Collection c = new ArrayList(roles.size());
    Iterator itr = roles.iterator();
    while(itr.hasNext())
    {
      c.add(itr.next());
    }
    c = Collections.unmodifiableCollection(c);
    return (c.iterator());
  }
  
  public boolean addGroup(GroupEJB entity)
  {
    // This changes the container-managed relation directly. It returns the collection's own
    // result, which is false when nothing changed.
    return (getGroups().add(entity));
  }
  
  public void clearGroups()
  {
    // This clears the links held by this user. It does not remove the group entities themselves.
    getGroups().clear();
  }
  
  public boolean removeGroup(GroupEJB entity)
  {
    // The result is false when the group was not linked to this user.
    return (getGroups().remove(entity));
  }
  
  public boolean addRole(RoleEJB entity)
  {
    return (getRoles().add(entity));
  }
  
  public void clearRoles()
  {
    getRoles().clear();
  }
  
  public boolean removeRole(RoleEJB entity)
  {
    return (getRoles().remove(entity));
  }
  
  protected Class getPrimaryKeyClass()
  {
    // The class is resolved on the first call and cached afterwards.
    return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
  }
  
  static Class classForName(String className) {
    try
    {
      // ClassNotFoundException is turned into NoClassDefFoundError with the original as its cause.
      // Callers therefore need no checked handling.
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException cnfe) {
      NoClassDefFoundError ncdf = new NoClassDefFoundError();
      ncdf.initCause(cnfe);
      throw ncdf;
    }
  }
}
