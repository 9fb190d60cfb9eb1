/*
 * Container-managed layer over LocalesEJB. It declares locale, domain id and used as abstract CMP
 * accessors and converts them to and from a LocalesValue, while the lifecycle callbacks only
 * delegate to the superclass.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class LocalesCMP 
	extends LocalesEJB
	implements EntityBean{

    public void ejbLoad(){}

    public void ejbStore(){}
    
    public void ejbActivate() {
        super.ejbActivate();
    }
    public void ejbPassivate() {
        super.ejbPassivate();
        // Drops the last built value so a passivated instance keeps no copy of the row.
        LocalesValue = null;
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

    
    private LocalesValue LocalesValue = null;
    /**
     * Builds a fresh LocalesValue on every call and wraps any accessor failure in EJBException.
     */
    public LocalesValue getLocalesValue(){
        LocalesValue = new LocalesValue();
        try{
        	LocalesValue.setLocale(getLocale());
            LocalesValue.setDomainId(getDomainId());
            LocalesValue.setUsed(getUsed());
        }catch(Exception e){
            throw new EJBException(e);
        }
            return LocalesValue;
    }
    /**
     * Copies only domain id and used; the locale is the primary key and stays unchanged.
     */
    public void setLocalesValue(LocalesValue valueHolder){
        try{
            setDomainId(valueHolder.getDomainId());
            setUsed(valueHolder.getUsed());
        }catch(Exception e){
            throw new EJBException(e);
        }
    }


    public abstract String getLocale();

    public abstract void setLocale(String locale);
    
    public abstract long getDomainId();

    public abstract void setDomainId(long domainid);
    
    public abstract int getUsed();

    public abstract void setUsed(int used);

}
