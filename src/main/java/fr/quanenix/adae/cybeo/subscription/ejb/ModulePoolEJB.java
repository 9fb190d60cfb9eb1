/*
 * Holds the ModulePool bean logic on top of SqlHelperEJB. ejbCreate draws a new key from
 * getAutoIncNextValue and copies the value object's fields into the persistent accessors, which
 * ModulePoolCMP leaves to the container. The finder, SQL-function and bulk-delete home methods
 * forward to SqlHelperEJB, the SQL function being given "modulepool" as its fourth argument.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: ModulePool
 */
public abstract class ModulePoolEJB extends SqlHelperEJB
{
   /**
    * Filled lazily by getPrimaryKeyClass; concurrent first calls all store the same Long.class.
    */
   static Class primaryKeyClass;

   public abstract Long getId();
   public abstract void setId(Long id);
   public abstract Long getPoolid();
   public abstract void setPoolid(Long poolid);
   public abstract Long getModuleid();
   public abstract void setModuleid(Long moduleid);
   public abstract Long getDomainid();
   public abstract void setDomainid(Long domainid);


   public abstract void setModulePoolValue(ModulePoolValue dto);
   public abstract ModulePoolValue getModulePoolValue();

   public void ejbPostCreate(ModulePoolValue pValue) throws CreateException
   {

   }

    public void ejbRemove() throws RemoveException{
    }

   public java.util.Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int begin, int count) throws FinderException {
        return super.findBySQL(swhere, orderBy, begin, count);
    }

    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
    {
        return getSqlFunction(sColumn, sFunction, sWhere, "modulepool");
    }

    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
   {
      return super.deleteItems(where);
   }

   public Long ejbCreate(ModulePoolValue pValue)
      throws CreateException
   {
      // The key comes from the helper's counter, not from pValue, so any id already in pValue is
      // overwritten; if the counter yields 42, both pValue and the bean end up with id 42.
      long lPkey=getAutoIncNextValue();
      Long oPkey=new Long(lPkey);
      pValue.setId(oPkey);
      setDomainid(pValue.getDomainid());
      setId(pValue.getId());
      setPoolid(pValue.getPoolid());
      setModuleid(pValue.getModuleid());

      // Under the CMP create contract the bean returns null and the container takes the key from
      // the persisted id field.
      return null;
   }

   protected Class getPrimaryKeyClass(){
       return primaryKeyClass == null ? (primaryKeyClass = Long.class) : primaryKeyClass;
    }
}
