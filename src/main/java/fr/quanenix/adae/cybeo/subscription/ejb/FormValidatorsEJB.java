/*
 * Holds the entity logic shared by the container-managed bean: conversion between persisted
 * millisecond fields and Date objects, creation of a new row with a generated key, and home and
 * finder methods that pass SQL fragments to the SqlHelperEJB helpers. The container supplies the
 * abstract accessors through FormValidatorsCMP, and the value-object pair lets create copy its
 * argument in one call.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

/**
 * The bean implementation class for the Enterprise Bean: FormValidators
 */
public abstract class FormValidatorsEJB extends SqlHelperEJB {
   
   // -------------------------------------------------------------------------
   // CMP attribute accessor methods.
   // -------------------------------------------------------------------------
   
   public abstract Long getId();
   public abstract void setId(Long id);
      
   public abstract Long getDomainid();
   public abstract void setDomainid(Long domainid);
      
   public abstract Long getSubscriptionid();
   public abstract void setSubscriptionid(Long subscriptionid);
      
   public abstract Long getPartnerid();
   public abstract void setPartnerid(Long partnerid);
      
   public abstract int getStatus();
   public abstract void setStatus(int status);
      
   public abstract long getDateCreatedInMilli();
   public abstract void setDateCreatedInMilli(long dateCreatedInMilli);
      public java.util.Date getDateCreated(){
      // Always returns a new Date and never null; when no time was stored the result is the epoch.
      return new java.util.Date( this.getDateCreatedInMilli() );
   }      
   public void setDateCreated( java.util.Date datecreated ){
      // A null date is stored as 0, which getDateCreated later reads back as the epoch rather than
      // as null.
      long lTime = 0;
      if( datecreated != null )               
         lTime = (datecreated).getTime();
      this.setDateCreatedInMilli( lTime );
   }
      
   public abstract long getDateModifiedInMilli();
   public abstract void setDateModifiedInMilli(long dateModifiedInMilli);
      public java.util.Date getDateModified(){
      return new java.util.Date( this.getDateModifiedInMilli() );
   }      
   public void setDateModified( java.util.Date datemodified ){
      long lTime = 0;
      if( datemodified != null )               
         lTime = (datemodified).getTime();
      this.setDateModifiedInMilli( lTime );
   }
      
   /**
    * Cached Long class, resolved on the first getPrimaryKeyClass call and reused after that.
    */
   static Class longClass;
   protected Class getPrimaryKeyClass(){
      return( longClass == null ) ?
               longClass = classForName( "java.lang.Long" ) 
               :
               longClass;
   }

   // -------------------------------------------------------------------------
   // Create methods.
   // -------------------------------------------------------------------------
   
   public abstract void setFormValidatorValue( FormValidatorValue valueHolder );
   public abstract FormValidatorValue getFormValidatorValue();
   
   public Long ejbCreate( FormValidatorValue newObject ) 
   
      throws javax.ejb.CreateException
      
   {
      // populate the pk fields      
   	long lPkey = getAutoIncNextValue();
      // The generated number becomes the key both in the caller's value object, which is changed
      // in place, and in the bean.
      Long oLong = new Long(lPkey);
      newObject.setId(oLong);
      
      this.setId( oLong );
      this.setDomainid( newObject.getDomainid() );
      // The creation time comes from the clock at this point; any creation date in newObject is
      // ignored.
      java.util.Date datecreated = new java.util.Date();
      this.setDateCreated( datecreated );
      // A null modification date in newObject is stored as 0.
      this.setDateModified( newObject.getDateModified() );
      this.setSubscriptionid( newObject.getSubscriptionid() );
      this.setStatus( newObject.getStatus() );
      this.setPartnerid( newObject.getPartnerid() );
      // A container-managed bean returns null from ejbCreate; the container builds the key from
      // the id field set above.
      return null;
   }

   public void ejbPostCreate( FormValidatorValue obj )
      
      throws javax.ejb.CreateException{}

   public void ejbRemove() throws javax.ejb.RemoveException {

   }
   
   // -------------------------------------------------------------------------
   // Finder methods
   // -------------------------------------------------------------------------
   
   public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb ) throws javax.ejb.FinderException{
       // The where clause, the ordering and the paging window go unchanged to the SqlHelperEJB
       // helper.
       return super.findBySQL(swhere, orderBy, from, nb);
   }

   public Long ejbHomeGetSqlFunction( String sColumn, String sFunction, String sWhere) throws java.lang.Exception {
       // Fixes the table name, so callers supply only the column, the function and the condition.
       return getSqlFunction(sColumn, sFunction, sWhere, "formvalidators");
   }
      
   public boolean ejbHomeDeleteItems(String where) throws javax.ejb.RemoveException, javax.ejb.FinderException {
       return super.deleteItems(where);
   }
   
   static Class classForName(String className) {
       try
       {
           return Class.forName(className);
       } catch (ClassNotFoundException e)
       {
           // Turns a missing class into an Error that keeps the original exception as its cause.
           throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
       }
   }
}
