/*
 * Bean logic for the cursusmodules table, built on SqlHelperEJB. ejbCreate draws a new Long key
 * from getAutoIncNextValue and copies the other fields from the supplied value. The finder and the
 * ejbHome methods delegate to inherited helpers, and the SQL-function call passes the table name
 * cursusmodules. Column accessors stay abstract for the CMP subclass to fill in.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

public abstract class CursusModulesEJB
   extends SqlHelperEJB
{
   /** Content Primary Key Class **/
   static Class longClass;
   

   public abstract Long getId();


   public abstract void setId(
      Long id);


   public abstract Long getDomainid();


   public abstract void setDomainid(
      Long domainid);


   public abstract Integer getCompulsory();


   public abstract void setCompulsory(
      Integer compulsory);


   public abstract Long getCursusid();


   public abstract void setCursusid(
      Long cursusid);


   public abstract Long getModuleid();


   public abstract void setModuleid(
      Long moduleid);


   /**
    * Loads java.lang.Long on the first call and keeps it in the static field; concurrent first
    * calls may each load it but store the same Class.
    */
   protected Class getPrimaryKeyClass()
   {
      return (longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass;  
   }   
   
   
   public abstract void setCursusModulesValue(
      CursusModulesValue CursusModulesValue);


   public abstract CursusModulesValue getCursusModulesValue();


   /**
    * Writes the new key into the caller's value so the caller sees the assigned id, copies the
    * other four fields, then sets the entity id. Returning null follows the EJB 2.x rule for
    * container-managed beans, where the container takes the key from the persistent id field.
    */
   public java.lang.Long ejbCreate(
      CursusModulesValue CursusModulesValue)
      throws javax.ejb.CreateException
   {
      long lPkey = getAutoIncNextValue();
      Long pkey = new Long(lPkey);
      CursusModulesValue.setId(pkey);
      
      this.setDomainid(CursusModulesValue.getDomainid());
      this.setCompulsory(CursusModulesValue.getCompulsory());
      this.setModuleid(CursusModulesValue.getModuleid());
      this.setCursusid(CursusModulesValue.getCursusid());
      this.setId(pkey);
      return null;
   }


   public void ejbPostCreate(
      CursusModulesValue CursusModulesValue)
      throws javax.ejb.CreateException
   {
   }


   public void ejbRemove()
      throws javax.ejb.RemoveException
   {
   }


   public java.util.Collection ejbFindBySQL(
      java.lang.String swhere,
      java.lang.String orderBy,
      int from,
      int nb)
      throws javax.ejb.FinderException
   {       
      return super.findBySQL(swhere, orderBy, from, nb);
   }

   
   public java.lang.Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)
      throws Exception
   {
      // Passes the table name so the shared helper applies the SQL function to cursusmodules;
      // callers reach this through getSqlFunction on CursusModulesLocalHome.
      return getSqlFunction(sColumn, sFunction, sWhere, "cursusmodules");
   }
   
   
   public boolean ejbHomeDeleteItems(String where) throws javax.ejb.RemoveException,
      javax.ejb.FinderException
   {
      return super.deleteItems(where);
   }
   
   
   /**
    * Reports a missing class as NoClassDefFoundError, keeping the original ClassNotFoundException
    * as its cause.
    */
   static Class loadClass(String className)
   {
      try 
      {
         return Class.forName(className);
      } 
      catch (ClassNotFoundException e) 
      {
         throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
      }
   }   
}
