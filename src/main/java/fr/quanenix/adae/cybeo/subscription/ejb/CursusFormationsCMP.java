/*
 * Converts the persistent fields of a formation association row to and from CursusFormationsValue,
 * in the same way CursusCMP does for cursus. Lifecycle callbacks pass through to
 * CursusFormationsEJB and SqlHelperEJB.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 
 * <p>Title: ECybeo</p>
 */
public abstract class CursusFormationsCMP extends CursusFormationsEJB implements EntityBean {
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {
        super.ejbActivate();
    }
    /**
     * Drops the cached value so a passivated instance keeps nothing from its previous identity.
     */
    public void ejbPassivate() {
        super.ejbPassivate();
        CursusFormationsValue = null;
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
    private CursusFormationsValue CursusFormationsValue = null;
    /**
     * Creates a new value object on each call and copies all five fields, the id key included;
     * accessor failures come back as EJBException.
     */
    public CursusFormationsValue getCursusFormationsValue() {
        CursusFormationsValue = new CursusFormationsValue();
        try {
            CursusFormationsValue.setId(getId() );
            CursusFormationsValue.setDomainid(getDomainid() );
            CursusFormationsValue.setFormationid(getFormationid() );
            CursusFormationsValue.setObjectid(getObjectid() );
            CursusFormationsValue.setAssociationtype(getAssociationtype());
        } catch( Exception e ) {
            throw new EJBException( e );
        }
        return CursusFormationsValue;
    }
    /**
     * Writes the four non-key fields and leaves id untouched, so a value object cannot move the
     * row to another key. A null valueHolder ends in EJBException.
     */
    public void setCursusFormationsValue(CursusFormationsValue valueHolder) {
        try {
            setDomainid(valueHolder.getDomainid() );
            setFormationid(valueHolder.getFormationid() );
            setObjectid(valueHolder.getObjectid() );
            setAssociationtype(valueHolder.getAssociationtype());
        } catch( Exception e ) {
            throw new EJBException( e );
        }
    }
    /**
     *  Columns
     */
    public abstract Long getId();
    public abstract void setId(Long Id);
    public abstract Long getDomainid();
    public abstract void setDomainid(Long domainid);
    public abstract Long getFormationid();
    public abstract void setFormationid(Long formationid);
    public abstract Long getObjectid();
    public abstract void setObjectid(Long objectid);
	public abstract Integer getAssociationtype() ;
	public abstract void setAssociationtype(Integer associationtype) ;
}
