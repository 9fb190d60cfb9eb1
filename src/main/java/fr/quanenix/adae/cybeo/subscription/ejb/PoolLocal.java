/*
 * Local component interface for a pool entity bean. It exposes the persistent field accessors,
 * bulk transfer through PoolValue, the SQL finder and the auto-increment key source.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface PoolLocal extends SqlHelperLocal
{
    
    public Long getId();
	public void setId(Long id);
    public String getName();
    public void setName( String name );
    public String getDescription();
    public void setDescription(String description);
    
    public int getMaxgroupuser();
    public void setMaxgroupuser(int maxgroupuser); 
    public Long getDomainid();
    public void setDomainid(Long domainid); 
    /**
     * Both methods go through a PoolValue transfer object, so one call reads or writes several
     * fields at once.
     */
    public void setPoolValue(PoolValue valueHolder);
	public PoolValue getPoolValue();
	
	public void ejbRemove() throws RemoveException;    
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
	throws FinderException;
    /**
     * Returns the next auto-increment key, the same source ejbCreate uses to assign new ids.
     */
    public long getAutoIncNextValue();

}
