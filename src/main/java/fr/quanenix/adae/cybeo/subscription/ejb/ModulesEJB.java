/*
 * Entity bean for module records that extends SqlHelperEJB. Its field accessors are abstract, left
 * for a subclass or the container to implement. ejbCreate takes the next auto-increment number as
 * moduleid, writes it back into the caller's ModulesValue and copies every field into the bean.
 * The finder and home methods pass their arguments on to SqlHelperEJB helpers unchanged.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import javax.ejb.RemoveException;

public abstract
   class ModulesEJB extends SqlHelperEJB
{

   public abstract Long getModuleid();
   public abstract void setModuleid(Long newValue);








   public abstract String getName();
   public abstract void setName(String newValue);








   public abstract String getDescription();
   public abstract void setDescription(String newValue);








   public abstract Long getMaxcandidates();
   public abstract void setMaxcandidates(Long newValue);








   public abstract Integer getOffered();
   public abstract void setOffered(Integer newValue);








   public abstract Long getDatecreated();
   public abstract void setDatecreated(Long newValue);








   public abstract Long getDatemodified();
   public abstract void setDatemodified(Long newValue);








   public abstract Long getCreatedby();
   public abstract void setCreatedby(Long newValue);








   public abstract Long getModifiedby();
   public abstract void setModifiedby(Long newValue);








   public abstract Long getDomainid();
   public abstract void setDomainid(Long newValue);








   public abstract Long getStartdate();
   public abstract void setStartdate(Long newValue);








   public abstract Long getEnddate();
   public abstract void setEnddate(Long newValue);









   /**
    * Moves all fields at once as a ModulesValue, as opposed to the per-field accessors above.
    */
   public abstract void setModulesValue(ModulesValue value);

   public abstract ModulesValue getModulesValue();

   /**
    * The EJB contract pairs each ejbCreate with an ejbPostCreate of the same arguments; nothing is
    * done after creation.
    */
   public void ejbPostCreate( ModulesValue value )
         throws javax.ejb.CreateException
   {

   }





   public void ejbRemove() throws RemoveException
   {

   }


   /**
    * Passes the where clause, ordering, start offset and count to findBySQL unchanged.
    */
   public java.util.Collection ejbFindBySQL(
       java.lang.String swhere,  java.lang.String orderBy, int from, int nb )
     throws javax.ejb.FinderException
   {
       return super.findBySQL( swhere, orderBy, from, nb);
   }

    /**
     * Backs the home method getSqlFunction of ModulesLocalHome through the ejbHome naming prefix.
     */
    public java.lang.Long ejbHomeGetSqlFunction(
        java.lang.String sColumn,
        java.lang.String sFunction,
        java.lang.String sWhere
        )
        throws java.lang.Exception
      {

        // the table name is given explicitly as "modules"

        return getSqlFunction( sColumn, sFunction, sWhere, "modules" );

      }


   /**
    * Backs the home method deleteItems and passes the raw where clause through.
    */
   public boolean ejbHomeDeleteItems( java.lang.String where )
       throws javax.ejb.RemoveException,
              javax.ejb.FinderException
   {
    	 return super.deleteItems( where );
   }


    public Long ejbCreate(ModulesValue value)
            throws javax.ejb.CreateException {

       // The key is stored into value before the setters run, because setModuleid below reads it
       // back from value; the caller also sees the new moduleid in its own object.
       long lPkey = getAutoIncNextValue();
       Long oPkey = new Long( lPkey ); // on sauve ce num dans la valeur

       value.setModuleid( oPkey );
       this.setName( value.getName() );
       this.setCreatedby( value.getCreatedby() );
       this.setModuleid( value.getModuleid() );
       this.setDatecreated( value.getDatecreated() );
       this.setDatemodified( value.getDatemodified() );
       this.setDescription( value.getDescription() );
       this.setDomainid( value.getDomainid() );
       this.setModifiedby( value.getModifiedby() );
       this.setOffered( value.getOffered() );
       this.setMaxcandidates( value.getMaxcandidates() );
       this.setStartdate( value.getStartdate() );
       this.setEnddate( value.getEnddate() );
       value = null;

	  return null ;

    }



  /**
   * Loads the Long class once and caches it in the static longClass; a lookup failure is rethrown
   * as NoClassDefFoundError with the original cause.
   */
  protected Class getPrimaryKeyClass()
   {
         Class cls = longClass;
         if (cls == null) try {
            longClass = cls = Class.forName("java.lang.Long");
         } catch(ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
         }
         return cls;
   }


   /**
    * Same wrapping as getPrimaryKeyClass, but without caching.
    */
   static Class classForName(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch(ClassNotFoundException classnotfoundexception)
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
      }
   }

   /**
    * Stays null until the first getPrimaryKeyClass call fills it.
    */
   static Class longClass;

}
