package fr.quanenix.adae.cybeo.common.util;

/**
 * Interface for the login user data.
 */
public interface LoginModel {

    /**
     * Key shared by all code that stores or looks up the login object; renaming it breaks lookups
     * of objects stored under the old value.
     */
    String SESSION_OBJECT_NAME = "loginBean";

    /**
     * get the code of domain.
     * @return the Id of the domain.
     */
    long getDomainId();

    /**
    * get the code of the user.
    * @return the Id of the user.
    */
    long getUserId();

    /**
     * get a label of user.
     * @return the label of user.
     */
    String getLabel();

    /**
     * get the role of user.
     * @return the role of user.
     */
    int getRoleType();

    /**
     * get the email of user.
     * @return the email of user.
     */
    String getEmail();
}
