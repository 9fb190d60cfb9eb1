/*
 * Declares the remote EJB interface that clients call for subscription data. For each of several
 * value types (form details, forms, subscription form data, subscription users, subscription
 * modules, subscription sessions) it offers the same create, update, delete and get overloads.
 * Alongside these sit operations that take form data as a Hashtable and identifiers as numbers or
 * login strings. Every method throws RemoteException, as an EJBObject remote interface requires.
 * Arguments and results cross the call by serialization, so changes to a returned value object
 * stay in the caller's copy until it is passed back to an update method. Instances come from
 * UserSubscriptionManagerHome.create().
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.session.ejb.SessionObject;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface UserSubscriptionManager
             extends
                EJBObject {


    /**
     * Opens the form-details family; the other value types below repeat its shape. create and
     * update take a value and return a value of the same type.
     */
    public FormDetailsValue createFormDetails(FormDetailsValue details) throws
                       RemoteException;

    public FormDetailsValue deleteFormDetails(FormDetailsValue details) throws
                       RemoteException;
    /**
     * Deleting by a value or by a Long key returns a FormDetailsValue, while the where-clause and
     * key-array forms return only a boolean. The array form carries keys as Strings, not Longs.
     */
    public FormDetailsValue deleteFormDetails(java.lang.Long primaryKey) throws
                           RemoteException;
    public boolean deleteFormDetails(String whereClause) throws
                           RemoteException;
    public boolean deleteFormDetails(String[] primaryKeys)  throws
                           RemoteException;

    public FormDetailsValue updateFormDetails(FormDetailsValue details) throws
                       RemoteException;

    /**
     * A Long key returns a single value, while the clause-string overloads return an array.
     */
    public FormDetailsValue getFormDetails(java.lang.Long primaryKey) throws
                           RemoteException;
    public FormDetailsValue[] getFormDetails(String whereClause) throws
                           RemoteException;
    public FormDetailsValue[] getFormDetails(String whereClause, String orderByClause) throws
                           RemoteException;

    /**
     * Adds int offset and limit to the ordered form. Being primitives, they cannot be null; how
     * out-of-range values are treated depends on the implementing bean.
     */
    public FormDetailsValue[] getFormDetails(String whereClause, String orderByClause, int offset, int limit) throws
                           RemoteException;

    /**
     * FormValue family, with the same create, delete, update and get overloads as form details.
     */
    public FormValue createForm(FormValue details) throws
                       RemoteException;

    public FormValue deleteForm(FormValue details) throws
                       RemoteException;
    public FormValue deleteForm(java.lang.Long primaryKey) throws
                           RemoteException;
    public boolean deleteForm(String whereClause) throws
                           RemoteException;
    public boolean deleteForm(String[] primaryKeys)  throws
                           RemoteException;

    /**
     * Shares its name with the Hashtable-based updateForm below, which has a different parameter
     * list and returns boolean instead of a FormValue.
     */
    public FormValue updateForm(FormValue details) throws
                       RemoteException;

    public FormValue getForm(java.lang.Long primaryKey) throws
                           RemoteException;
    public FormValue[] getForm(String whereClause) throws
                           RemoteException;
    public FormValue[] getForm(String whereClause, String orderByClause) throws
                           RemoteException;

    public FormValue[] getForm(String whereClause, String orderByClause, int offset, int limit) throws
                           RemoteException;

    /**
     * SubscriptionFormDataValue family, following the same pattern.
     */
    public SubscriptionFormDataValue createSubscriptionFormData(SubscriptionFormDataValue details) throws
                       RemoteException;

    public SubscriptionFormDataValue deleteSubscriptionFormData(SubscriptionFormDataValue details) throws
                       RemoteException;
    public SubscriptionFormDataValue deleteSubscriptionFormData(java.lang.Long primaryKey) throws
                           RemoteException;
    public boolean deleteSubscriptionFormData(String whereClause) throws
                           RemoteException;
    public boolean deleteSubscriptionFormData(String[] primaryKeys)  throws
                           RemoteException;

    public SubscriptionFormDataValue updateSubscriptionFormData(SubscriptionFormDataValue details) throws
                       RemoteException;

    public SubscriptionFormDataValue getSubscriptionFormData(java.lang.Long primaryKey) throws
                           RemoteException;
    public SubscriptionFormDataValue[] getSubscriptionFormData(String whereClause) throws
                           RemoteException;
    public SubscriptionFormDataValue[] getSubscriptionFormData(String whereClause, String orderByClause) throws
                           RemoteException;

    public SubscriptionFormDataValue[] getSubscriptionFormData(String whereClause, String orderByClause, int offset, int limit) throws
                           RemoteException;

    /**
     * SubscriptionUserValue family, following the same pattern.
     */
    public SubscriptionUserValue createSubscriptionUser(SubscriptionUserValue details) throws
                       RemoteException;

    public SubscriptionUserValue deleteSubscriptionUser(SubscriptionUserValue details) throws
                       RemoteException;
    public SubscriptionUserValue deleteSubscriptionUser(java.lang.Long primaryKey) throws
                           RemoteException;
    public boolean deleteSubscriptionUser(String whereClause) throws
                           RemoteException;
    public boolean deleteSubscriptionUser(String[] primaryKeys)  throws
                           RemoteException;

    public SubscriptionUserValue updateSubscriptionUser(SubscriptionUserValue details) throws
                       RemoteException;

    public SubscriptionUserValue getSubscriptionUser(java.lang.Long primaryKey) throws
                           RemoteException;
    public SubscriptionUserValue[] getSubscriptionUser(String whereClause) throws
                           RemoteException;
    public SubscriptionUserValue[] getSubscriptionUser(String whereClause, String orderByClause) throws
                           RemoteException;

    public SubscriptionUserValue[] getSubscriptionUser(String whereClause, String orderByClause, int offset, int limit) throws
                           RemoteException;


   /**
   *  Create the form
   */
   public boolean createForm(Hashtable formData, long partnerId,long userId,Vector sessionsId,Hashtable attachments, int moduleId,long creatorId) throws RemoteException;


   /**
    *Create a subscription
    */

   public long createSubscription(Hashtable formData, long partnerId,long userId, int status,  long creatorId) throws  RemoteException;

   /**
    * Takes Long wrappers, so callers can pass null here, which the primitive long ids used by the
    * neighbouring methods do not allow.
    */
   public boolean isCompulsory(Long moduleId,Long sessionId) throws  RemoteException;

   /**
   *Load the form for the user
   */

   public Hashtable loadForm(long partnerId,long userId) throws  RemoteException;

   /**
    *Save the sessions
    */

   public boolean saveSessions(long partnerId,long userId,Hashtable sessions) throws RemoteException;


   /**
    * UpdateForm
    */

   public boolean updateForm(Hashtable formData,long partnerId,long userId,Hashtable sessions, int subscriptionId) throws RemoteException;


   /**
    *associateSessionToModule
    */

   public boolean associateSessionToModule(Long moduleId,Long sessionId) throws RemoteException;


   /**
    *unAssociateSessionFromModule
    */

   public boolean unAssociateSessionFromModule(Long moduleId,Long sessionId,Long collectivityId) throws RemoteException;


   /**
    *GetAssociatedSessionsmodule
    */
   public String[] getAssociatedSessionsOnModule(Long moduleId) throws RemoteException;


   /**
    * create form validator
    */
      public FormValidatorValue createFormValidator(FormValidatorValue details) throws
                          RemoteException;

     /**
      * Unlike the value-object overload above, which returns a FormValidatorValue, this one takes
      * raw ids plus an int type and reports only a boolean.
      */
     public boolean createFormValidator(long formId,long partnerId,long userId,int type) throws
                        RemoteException;

       /**
        * Value-object update. It has two same-named overloads below: one with raw ids and one with
        * a separate status.
        */
       public FormValidatorValue updateFormValidator(FormValidatorValue details) throws
                          RemoteException;

       /**
        * Same raw-id parameter list as the create overload, returning boolean.
        */
       public boolean updateFormValidator(long formId,long partnerId,long userId,int type) throws
                          RemoteException;


       /**
        * Validators have no primary-key lookup here; they are fetched only through clause strings.
        */
       public FormValidatorValue[] getFormValidator(String whereClause) throws
                              RemoteException;
       public FormValidatorValue[] getFormValidator(String whereClause, String orderByClause) throws
                              RemoteException;

       public FormValidatorValue[] getFormValidator(String whereClause, String orderByClause, int offset, int limit) throws
                              RemoteException;

       /**
        * type is a long and validatorUserId an int here, while other methods pass user ids as
        * long, so a caller holding a long user id must cast it to int.
        */
       public boolean checkFormValidator(long formId,long documentId,long type,int validatorUserId) throws
                         RemoteException;

       /**
        * Takes a separate int status with the value object and returns boolean rather than a
        * value.
        */
       public boolean updateFormValidator(FormValidatorValue details, int status) throws
                                 RemoteException;

      /**
       * This method and the two after it identify the user by a login String rather than a numeric
       * id. Each takes its status as an int.
       */
      public boolean updateSubscriptionStatus(String userLogin, int status,long collectivityId, boolean isMain) throws RemoteException;
       public boolean activateGroup(String userLogin,long modulId, int statusId) throws RemoteException;
       public boolean activateSubscription(String userLogin,long membershipId, int statusId) throws RemoteException;

    /**
     * SubscriptionModuleValue family, following the same create, delete, update and get pattern as
     * form details.
     */
    public SubscriptionModuleValue createSubscriptionModule(SubscriptionModuleValue details) throws
                       RemoteException;

    public SubscriptionModuleValue deleteSubscriptionModule(SubscriptionModuleValue details) throws
                       RemoteException;
    public SubscriptionModuleValue deleteSubscriptionModule(java.lang.Long primaryKey) throws
                           RemoteException;
    public boolean deleteSubscriptionModule(String whereClause) throws
                           RemoteException;
    public boolean deleteSubscriptionModule(String[] primaryKeys)  throws
                           RemoteException;

    public SubscriptionModuleValue updateSubscriptionModule(SubscriptionModuleValue details) throws
                       RemoteException;

    public SubscriptionModuleValue getSubscriptionModule(java.lang.Long primaryKey) throws
                           RemoteException;
    public SubscriptionModuleValue[] getSubscriptionModule(String whereClause) throws
                           RemoteException;
    public SubscriptionModuleValue[] getSubscriptionModule(String whereClause, String orderByClause) throws
                           RemoteException;

    public SubscriptionModuleValue[] getSubscriptionModule(String whereClause, String orderByClause, int offset, int limit) throws
                           RemoteException;

     /**
     * getModuleForSubscription
     */

      public ModulesValue[] getModuleForSubscription(long idUser,int collectivityType,long domainId)throws RemoteException;

      public String getDecryptedPassword (String encrypted) throws RemoteException;

    /**
     * SubscriptionSessionValue family, following the same pattern.
     */
    public SubscriptionSessionValue createSubscriptionSession(SubscriptionSessionValue details) throws
                       RemoteException;

    public SubscriptionSessionValue deleteSubscriptionSession(SubscriptionSessionValue details) throws
                       RemoteException;
    public SubscriptionSessionValue deleteSubscriptionSession(java.lang.Long primaryKey) throws
                           RemoteException;
    public boolean deleteSubscriptionSession(String whereClause) throws
                           RemoteException;
    public boolean deleteSubscriptionSession(String[] primaryKeys)  throws
                           RemoteException;

    public SubscriptionSessionValue updateSubscriptionSession(SubscriptionSessionValue details) throws
                       RemoteException;

    public SubscriptionSessionValue getSubscriptionSession(java.lang.Long primaryKey) throws
                           RemoteException;
    public SubscriptionSessionValue[] getSubscriptionSession(String whereClause) throws
                           RemoteException;
    public SubscriptionSessionValue[] getSubscriptionSession(String whereClause, String orderByClause) throws
                           RemoteException;

    public SubscriptionSessionValue[] getSubscriptionSession(String whereClause, String orderByClause, int offset, int limit) throws
                           RemoteException;
    /**
     * Unlike the clause-string lookups, this one selects sessions by a subscription id and a long
     * type value.
     */
    public SubscriptionSessionValue[] getSubscribedSessions(long subscriptionId, long type) throws
                                       RemoteException;
    /**
     * Returns SessionObject, imported from the session package rather than defined in this one.
     */
    public SessionObject[] getSessions(long moduleId) throws
                           RemoteException;


    }
