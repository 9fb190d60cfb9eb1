/*
 * Container-managed entity bean for a pool row, built on the abstract persistent accessors. It
 * converts between those accessors and a PoolValue transfer object. Lifecycle callbacks pass to
 * the parent class, and passivation also drops the cached value object.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PoolCMP extends PoolEJB implements EntityBean {
	
	public void ejbLoad() {}

	public void ejbStore() {}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		// Drops the last value object built by getPoolValue so a passivated instance does not keep
		// it.
		PoolValue = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

	private PoolValue PoolValue = null;

	/**
	 * Builds a new PoolValue on every call and also stores it in the field. Any exception from an
	 * accessor is rethrown as EJBException.
	 */
	public PoolValue getPoolValue() {
		PoolValue = new PoolValue();
		try {
			PoolValue.setId( getId());
			PoolValue.setName( getName());
			PoolValue.setDescription( getDescription());
			PoolValue.setMaxgroupuser(getMaxgroupuser());
			PoolValue.setDomainid(getDomainid());
			PoolValue.setCandelete( getCandelete());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return PoolValue;
	}

	/**
	 * Copies every field except id, so the primary key of an existing bean cannot change through
	 * this method.
	 */
	public void setPoolValue(PoolValue valueHolder) {
		try { 
			setName(valueHolder.getName());
			setDescription(valueHolder.getDescription());
			setMaxgroupuser(valueHolder.getMaxgroupuser());
			setDomainid(valueHolder.getDomainid());
			setCandelete(valueHolder.getCandelete());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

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

}
