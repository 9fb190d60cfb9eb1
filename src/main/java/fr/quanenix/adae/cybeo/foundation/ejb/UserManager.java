package fr.quanenix.adae.cybeo.foundation.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote EJB 2.x business interface; every method may throw RemoteException, so callers must
 * handle transport failures as well as the returned status codes.
 */
public interface UserManager extends EJBObject
{
  /**
   * used to know the user can be create
   * or can not be create because of conflict
   */
  public int checkUser(UserValue u, String email, long domainId, String vid) throws RemoteException;

  /**
   * used to control if encrypted password is corrected
   */
  public boolean checkPassword(Long userId, String encryptedPassword, String password) throws RemoteException;

  /**
   * used to get password decripted
   */
  public String getDecryptedPassword(String encryptedPassword) throws RemoteException;

  /**
   * Retourne l'utilisateur cybeo
   *
   * @param userId de l'utilisateur
   * @return utilisateur cybeo
   * @exception RemoteException en cas d'erreur de protocole
   */
  public UserValue getUser(Long userId) throws RemoteException;
  /**
   * used to log a user in
   */
  public UserValue doLogin(String id, String vid, long domainId, String info) throws RemoteException;
  /**
   * used to known if a user can login
   * with the vid
   */
  public int checkUserByLogin(String vid, long domainId) throws RemoteException;
  /**
   * used to get user by vid (login)
   */
  public UserValue getUserByLogin(String vid, long domainId) throws RemoteException;
  /**
   * used to know is duplicate user value is able to be write with password
   */
  public int checkDuplicateUser(String matricule, String vid, long domainId) throws RemoteException;

  /**
   * used to create a new user
   */
  public int createUser(UserValue userValue) throws RemoteException;
  
  /**
   * Unlike createUser, which returns an int status, this returns a UserValue, so callers needing
   * the created record use this one.
   */
  public UserValue createUserValue(UserValue userValue) throws RemoteException;
  
  /**
   * used to update a new user
   */
  public boolean updateUser(UserValue userValue, Long userId) throws RemoteException;
  /**
   * used to update a new user
   */
  public boolean updateUser(UserValue userValue, Long userId, boolean forceChangePassword) throws RemoteException;

  /**
   * Retourne toutes les inscription d'un utilisateur à un domaine
   *
   * @param domainId identifiant du domain
   * @param user identifiant de l'utilisateur
   * @return inscriptions
   * @exception RemoteException en cas d'erreur de protocole
   */
  public SecurityRuleValue[] getInscriptions(long domainId, long organID, long user) throws RemoteException;

  /**
   * Retourne les droits d'un utilisateur sur un domaine
   *
   * @param domainId identifiant du domain
   * @param user identifiant de l'utilisateur
   * @return droits
   * @exception RemoteException en cas d'erreur de protocole
   */
  public OperationValue[] getRights(long domainId, long organID, long user) throws RemoteException;

  /**
   * The single string argument is passed through as is; its format is defined by the bean
   * implementation, not by this interface.
   */
  public boolean deleteUsers(String s) throws RemoteException;

  public boolean activateUsers(String s, boolean activity, Long userId) throws RemoteException;

  public long getUsersCount(String s) throws RemoteException;

  public UserValue[] getUsers(String s) throws RemoteException;

  public UserValue[] getUsers(String s, String s1) throws RemoteException;

  /**
   * The two int arguments bound the returned slice of users; use getUsersCount with the same
   * string to size paging.
   */
  public UserValue[] getUsers(String s, String s1, int i , int j) throws RemoteException;

  /**
   * The query text is handed to the bean verbatim, so callers own its content and quoting.
   */
  public UserValue[] getUsersByDirectSQL(String requete)throws RemoteException;

  public UserValue[] getUsersByDirectSQL(String requete, int i, int j)throws RemoteException;

  public long getUsersCountDirectSQL(String s) throws RemoteException;
  
  /**
   * Despite the name, this returns a whole DomainValue looked up by vid, not just an identifier.
   */
  public DomainValue getDomainId(String vid) throws Exception, RemoteException;

  public void updateDomain(DomainValue domainRef) throws Exception, RemoteException;

  public String getDomainUrl(String vid) throws Exception, RemoteException;
  
  public void createWebMails(Long organId, String vid) throws RemoteException;
}
