package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean for the "proceduredates" table.
 */
public abstract class ProcedureDatesEJB extends SqlHelperEJB
{

   /**
    * This is not a container-managed field. The deletion flag lives only in this instance and is
    * never written to the table.
    */
   private Boolean m_bIsDelete;

   ///////////////////////////////////////////////////
   // Persistent fields accessors
   ///////////////////////////////////////////////////

   abstract public Long getId();

    abstract public void setId(Long value);

    abstract public String getName();

    abstract public void setName(String value);

    abstract public Long getStartdate();

    abstract public void setStartdate(Long value);

    abstract public Long getEnddate();

    abstract public void setEnddate(Long value);

    abstract public Long getDomainid();

    abstract public void setDomainid(Long value);

    abstract public Long getProcedureid();

    abstract public void setProcedureid(Long value);


   ///////////////////////////////////////////////////
   // Transient deletion flag, held in the bean only
   ///////////////////////////////////////////////////
    public Boolean getTodelete()
    {
        return this.m_bIsDelete;
    }

    public void setTodelete(Boolean value)
    {
        this.m_bIsDelete = value;
    }

   ///////////////////////////////////////////////////
   // Persistence related methods
   ///////////////////////////////////////////////////

   static Class longClass;
   /**
    * Caches the key class on first use. If two threads race, both store the same Class, so the
    * result never differs.
    */
   protected Class getPrimaryKeyClass()
   {
      return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
   }

   /**
    * Loads a class by name, reporting a missing class as a NoClassDefFoundError.
    */
   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         // Rethrown as an Error so callers need not handle a checked exception. The cause keeps
         // the original ClassNotFoundException.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }


   ///////////////////////////////////////////////////
   // Value object methods
   ///////////////////////////////////////////////////

   abstract public void setProcedureDatesValue(ProcedureDatesValue data);

   abstract public ProcedureDatesValue getProcedureDatesValue();

    /**
     * Takes the next key from getAutoIncNextValue and also writes it into the caller's value, so
     * the caller sees the new id after create. Todelete is not copied because it is transient.
     */
    public Long ejbCreate(ProcedureDatesValue value)
        throws CreateException
    {
      long lPkey = getAutoIncNextValue();

      Long oLong = new Long(lPkey);
      value.setId(oLong);
      setProcedureid(value.getProcedureid());
      setDomainid(value.getDomainid());

      // Every persistent field, the key included, must be set before ejbCreate returns, because
      // the container reads the primary key from them.
      setId(oLong);
      setName(value.getName());
      setEnddate(value.getEnddate());
      setStartdate(value.getStartdate());
      return oLong;
    }

    public void ejbPostCreate(ProcedureDatesValue value)
        throws CreateException
    {
    }

    public void ejbRemove()
        throws RemoveException
    {
    }

    /**
     * @param swhere where-clause of the query
     * @param orderBy
     * @param from
     * @param nb
     * @return a list of entities matching the query, as defined by orderby, from, and count.
     * @throws FinderException
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException {
        return super.findBySQL(swhere, orderBy, from, nb);
    }

    /**
     * Returns some statistic like a sum/avg... according to sFunction.
     * <p>Ex.: count, sum, avg, max, min </p>
     *
     * @param sColumn
     * @param sFunction
     * @param sWhere
     * @throws Exception
     */
    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
    {
        // The table name is fixed here, so home callers pass only the column, the function and the
        // filter.
        return getSqlFunction(sColumn, sFunction, sWhere, "proceduredates");
    }

    /**
     * Delete objects from the database using a query (where-clause).
     *
     * @param where
     * @throws RemoveException
     * @throws FinderException
     */
    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
    {
        // Home business method: the home's deleteItems reaches this method through the ejbHome
        // naming prefix.
        return super.deleteItems(where);
    }
}
