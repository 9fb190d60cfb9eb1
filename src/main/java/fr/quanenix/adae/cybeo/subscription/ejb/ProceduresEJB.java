package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean for the "procedures" table.
 */
public abstract class ProceduresEJB extends SqlHelperEJB
{
   ///////////////////////////////////////////////////
   // Persistent fields accessors
   ///////////////////////////////////////////////////

    abstract public Long getDatecreated();

    abstract public void setDatecreated(Long value);

    abstract public Long getDatemodified();

    abstract public void setDatemodified(Long value);

    abstract public Long getCreatedby();

    abstract public void setCreatedby(Long value);

    abstract public Long getModifiedby();

    abstract public void setModifiedby(Long value);

    abstract public Long getDomainid();

    abstract public void setDomainid(Long value);

    /**
     * Primary key.
     */
    abstract public Long getProcedureid();

    /**
     * Primary key field. Under EJB 2.x container-managed persistence it may be set only in
     * ejbCreate.
     */
    abstract public void setProcedureid(Long value);

    abstract public Integer getType();

    abstract public void setType(Integer value);

    abstract public Integer getAssociationtype();

    abstract public void setAssociationtype(Integer value);

    abstract public String getDescription();

    abstract public void setDescription(String value);

    abstract public Long getObjectid();

    abstract public void setObjectid(Long value);

    abstract public Long getFormid();

    abstract public void setFormid(Long value);

    abstract public Long getDocid();

    abstract public void setDocid(Long value);
    abstract public Integer getValidation();
    abstract public void setValidation(Integer value);


    ///////////////////////////////////////////////////
    // Value object methods
    ///////////////////////////////////////////////////

    abstract public void setProceduresValue(ProceduresValue data);

    abstract public ProceduresValue getProceduresValue();

    /**
     * Required with the same argument as ejbCreate. Left empty.
     */
    public void ejbPostCreate(ProceduresValue value)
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
        return getSqlFunction(sColumn, sFunction, sWhere, "procedures");
    }

    /**
     * Delete objects from the database using a query (where-clause).
     *
     * @param where
     * @throws RemoveException
     * @throws FinderException
     */
    public boolean ejbHomeDeleteItems(String where)
        throws RemoveException, FinderException
    {
        // Home business method: the home's deleteItems reaches this method through the ejbHome
        // naming prefix.
        return super.deleteItems(where);
    }


   /**
    * Draws the next key and writes it back into the caller's value so the caller learns the
    * generated id, then copies every field. A null value throws NullPointerException after the key
    * is drawn.
    */
   public java.lang.Long ejbCreate(ProceduresValue value) throws javax.ejb.CreateException
   {
        long lPkey = getAutoIncNextValue();

        Long oPkey = new Long(lPkey);
        value.setProcedureid(oPkey);
        // Every persistent field must be set before ejbCreate returns, because the container reads
        // the key from procedureid.
        setProcedureid(oPkey);
        setCreatedby(value.getCreatedby());
        setDatecreated(value.getDatecreated());
        setDatemodified(value.getDatemodified());
        setDomainid(value.getDomainid());
        setModifiedby(value.getModifiedby());
        setDescription(value.getDescription());
        setObjectid(value.getObjectid());
        setType(value.getType());
        setFormid(value.getFormid());
        setDocid(value.getDocid());
        setAssociationtype(value.getAssociationtype());
        setValidation(value.getValidation());

        value = null;

        // Under container-managed persistence the returned key is ignored. The container takes it
        // from the procedureid field set above.
        return null;
   }

        static Class longClass;
    /**
     * Caches the key class on first use. If two threads race, both store the same Class.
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

}
