/*
 * Composite key made of login and objectId, held in public fields. equals and hashCode treat both
 * fields null-aware, so two keys match when each field is equal or both are null. UserCartValue
 * creates one empty key and keeps it in step through the setters.
 */
package fr.quanenix.adae.cybeo.cart.interfaces;

public class UserCartPk implements java.io.Serializable
{
    /**
     * UserCartValue.setPrimaryKey reads these fields directly; changing one on a key already
     * stored in a hash-based collection changes its hash.
     */
    public java.lang.String login;

    public java.lang.Long objectId;

    public UserCartPk()
    {
    }

    public UserCartPk(
          java.lang.String login,
            java.lang.Long objectId
          )
    {
        this.login = login;
        this.objectId = objectId;
    }

    public java.lang.String getLogin()
    {
        return login;
    }

    public java.lang.Long getObjectId()
    {
        return objectId;
    }

    public void setLogin( java.lang.String login)
    {
        this.login = login;
    }

    public void setObjectId( java.lang.Long objectId)
    {
        this.objectId = objectId;
    }

    public int hashCode()
    {
        // Sum of the field hashes, with null counting as 0: login "a" (97) plus objectId 5L (5)
        // gives 102.
        int _hashCode = 0;
        if (login != null) {
            _hashCode += login.hashCode();
        }
        if (objectId != null) {
            _hashCode += objectId.hashCode();
        }
        return _hashCode;
    }
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserCartPk)) {
            return false;
        }
        UserCartPk pk = (UserCartPk)obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {
            // Null-safe per field: null matches only null, otherwise String/Long equals decides.
            if (login != null) {
                eq = eq && login.equals(pk.getLogin());
            } else {
                eq = eq && (pk.getLogin() == null);
            }
            if (objectId != null) {
                eq = eq && objectId.equals(pk.getObjectId());
            } else {
                eq = eq && (pk.getObjectId() == null);
            }
        }
        return eq;
    }

   /**
    * Returns the primary key as a String.
    */
   public String toString()
   {
      // login "bob" with objectId 7 gives "[.bob.7.]"; a null field prints as "null".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(login).append('.');
      toStringValue.append(objectId).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }
}
