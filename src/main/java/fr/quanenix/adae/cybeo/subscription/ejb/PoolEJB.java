/*
 * Base entity bean for the pool table, built on the SQL helper parent. It declares the persistent
 * fields as abstract accessors and keeps candelete as a plain instance field outside those
 * accessors. Creation takes the next auto-increment key and writes it back into the caller's
 * PoolValue. Finder and home methods pass their SQL fragments to inherited helpers, naming the
 * table "pool" where one is needed.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class PoolEJB extends SqlHelperEJB
{    
    /**
     * Defaults to true. ejbCreate does not copy candelete from the value object, so a new instance
     * keeps this default until setCandelete runs.
     */
    private Boolean m_bCanDelete = new Boolean(true);

    
  
    public abstract Long getId();
    public abstract void setId(Long id);
    public abstract String getName();
    public abstract void setName( String name );
    public abstract String getDescription();
    public abstract void setDescription(String description);
    public abstract int getMaxgroupuser();
    public abstract void setMaxgroupuser(int maxgroupuser);    
    public abstract Long getDomainid();
    public abstract void setDomainid(Long domainid);    
    
    public Boolean getCandelete() {
        return m_bCanDelete;
    }

    public void setCandelete(Boolean candelete) {
        m_bCanDelete = candelete;
    }
    
	public abstract void setPoolValue(PoolValue valueHolder);
    public abstract PoolValue getPoolValue();
    

    public void ejbPostCreate(PoolValue value)
	   throws CreateException
    {
    }

	public void ejbRemove()
	   throws RemoveException
	{
	}
    
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
    throws FinderException
	{
		return super.findBySQL(swhere, orderBy, from, nb);
	}
	
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception 
	{
		return getSqlFunction(sColumn, sFunction, sWhere, "pool");
	}
	
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException 
	{
		return super.deleteItems(where);
	}
    
    /**
     * The key comes from the inherited getAutoIncNextValue before any field is set. Writing it
     * into value also lets the caller read the new id after create.
     */
    public Long ejbCreate(PoolValue value)
    throws CreateException
 	{
       // Gestion de l'auto increment sur les Id
        long lPkey = getAutoIncNextValue();
        Long oPkey = new Long(lPkey);
        
        value.setId(oPkey);
        
        // candelete is not among the fields copied here.
        setDomainid(value.getDomainid());
        setId(value.getId());
        setName(value.getName());
        setDescription(value.getDescription());
        setMaxgroupuser(value.getMaxgroupuser());
        
        // For container-managed persistence the bean returns null, and the container builds the
        // primary key from the persistent fields set above.
        return null;	
 	}

	static Class cachedLongClass;
	/**
	 * Loads java.lang.Long once and caches it in the static field. A ClassNotFoundException is
	 * rethrown as NoClassDefFoundError with the original exception as its cause.
	 */
	protected Class getPrimaryKeyClass() {
		try {
			return cachedLongClass != null ? cachedLongClass
					: (cachedLongClass = Class.forName("java.lang.Long"));
		} catch (ClassNotFoundException classNotFound) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFound);
		}
	}
    
}
