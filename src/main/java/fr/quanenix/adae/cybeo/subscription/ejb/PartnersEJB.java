package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * EJB base class for Partners.
 * Contains SQL functions and the value object and finders/selectors 
 */

public abstract class PartnersEJB extends SqlHelperEJB {
   
  
   /**
    * The container implements these abstract accessors and maps them to the partners columns.
    */
   public abstract Long getPartnerid();
   public abstract void setPartnerid(Long partnerid);
   public abstract String getName();
   public abstract void setName(String name);
   public abstract String getDescription();
   public abstract void setDescription(String description);
   public abstract String getAddress();
   public abstract void setAddress(String address);
   public abstract String getPostalcode();
   public abstract void setPostalcode(String postalcode);
   public abstract String getCity();
   public abstract void setCity(String city);
   public abstract String getCountry();
   public abstract void setCountry(String country);
   public abstract String getEmail();
   public abstract void setEmail(String email);
   public abstract String getTelephone();
   public abstract void setTelephone(String telephone);
   public abstract Long getDatecreated();
   public abstract void setDatecreated(Long datecreated);
   public abstract Long getDatemodified();
   public abstract void setDatemodified(Long datemodified);
   public abstract Long getCreatedby();
   public abstract void setCreatedby(Long createdby);
   public abstract Long getModifiedby();
   public abstract void setModifiedby(Long modifiedby);
   public abstract Long getDomainid();
   public abstract void setDomainid(Long domainid);   
      
   /**
    * populate the attributes from a value object.
    * @param valueHolder the value object
    */
   public abstract void setPartnersValue(PartnersValue valueHolder);

   /**
    * get the attributes as a value object populated with values from the underlying data source.
    * @return the value object
    */
   public abstract PartnersValue getPartnersValue();

   /**
    * EJB Post-Create.
    * Invoked by the container once a CREATE has been completed, and a new entity has been properly created.
    * @param valueHolder 
    */
   public void ejbPostCreate(PartnersValue valueHolder) throws CreateException {
   }

   /**
    * EJB Remove.
    */
   public void ejbRemove() throws RemoveException{
   }   
   
   /**
    * Advanced SQL Finder. 
    * Uses selected columns and tables, executing a SQL query.
    */
   public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb ) throws FinderException{
      return super.findBySQL(swhere, orderBy, from , nb);
   }
   
   
   /**
    * Advanced SQL Function. 
    * Uses selected columns and tables, executing a SQL query.
    * @see SqlHelperEJB#getSqlFunction
    */
   public Long ejbHomeGetSqlFunction(String sColumn,
                                     String sFunction,
                                     String sWhere
                                     ) throws Exception{
      // The table name is fixed to "partners". The other three arguments are passed to the helper
      // unchanged.
      return getSqlFunction(sColumn, sFunction, sWhere, "partners");
   }
   
   
    /**
     * Advanced SQL Delete. 
     */
    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException  {
       return super.deleteItems(where);
    }
    
    /**
     * The key comes from getAutoIncNextValue before any field is set. It is also written into the
     * caller's value object, so the caller sees the new id afterwards.
     */
    public java.lang.Long ejbCreate(fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue value)
        throws CreateException {
        
        long lPkey = getAutoIncNextValue();
        Long oPkey = new Long(lPkey);
        
        value.setPartnerid(oPkey);
        
        setCreatedby(value.getCreatedby());
        setDatecreated(value.getDatecreated());
        setDatemodified(value.getDatemodified());
        setDomainid(value.getDomainid());
        setModifiedby(value.getModifiedby());
        setName(value.getName());
        setDescription(value.getDescription());
        setAddress(value.getAddress());
        setCity(value.getCity());
        setCountry(value.getCountry());
        setEmail(value.getEmail());
        setPostalcode(value.getPostalcode());
        setTelephone(value.getTelephone());
        // The key field is set here from the same generated key written into the value object.
        setPartnerid(oPkey);

        value = null;        

         // For container-managed persistence, ejbCreate returns null and the container takes the
         // key from the partnerid field.
         return null;
    }
    
   /**
    * Must match the Long key used by ejbCreate and findByPrimaryKey.
    */
   protected java.lang.Class getPrimaryKeyClass() {
      return java.lang.Long.class;
   }

}
