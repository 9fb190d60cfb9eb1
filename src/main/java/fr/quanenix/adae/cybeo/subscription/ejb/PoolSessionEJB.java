/*
 * Entity bean logic for a PoolSession record, which holds pool, session and domain keys under a
 * generated Long key. SQL-driven finding, aggregate functions and bulk deletion come from
 * SqlHelperEJB and are exposed here as local-view and home methods. Creation runs ejbCreate to
 * draw a key and fill the persistent fields, then the empty ejbPostCreate.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Implementation de l'objet EJB PoolSession
 *
 * @ejb.home
 * local-extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome"
 * local-class="fr.quanenix.adae.cybeo.subscription.ejb.PoolSessionLocalHome"
 * 
 * @ejb.interface
 * local-extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal"
 * local-class="fr.quanenix.adae.cybeo.subscription.ejb.PoolSessionLocal"
 * 
 */
public abstract class PoolSessionEJB extends SqlHelperEJB 
{ 
    /**
     * @ejb.interface-method view-type="local"
     * @ejb.pk-field
     */       
	public abstract Long getId();
    /**
      * @ejb.interface-method view-type="local"
      */
	public abstract void setId(Long pId);

    /**
     * @ejb.interface-method view-type="local"
     */       
	public abstract Long getPoolid();
    /**
      * @ejb.interface-method view-type="local"
      */
	public abstract void setPoolid(Long pPoolid);

    /**
     * @ejb.interface-method view-type="local"
     */       
	public abstract Long getSessionid();
    /**
      * @ejb.interface-method view-type="local"
      */
	public abstract void setSessionid(Long pSessionid);

    /**
     * @ejb.interface-method view-type="local"
     */       
	public abstract Long getDomainid();
    /**
      * @ejb.interface-method view-type="local"
      */
	public abstract void setDomainid(Long pDomainid);

	
	/**
	 * Implemented by PoolSessionCMP, which copies between the persistent fields and the value
	 * object.
	 */
	public abstract void setPoolSessionValue(PoolSessionValue pPoolSessionValue);
	
	public abstract PoolSessionValue getPoolSessionValue();
    
	/**
	 * @ejb:create-method view-type="local"
	*/
	public void ejbPostCreate(PoolSessionValue pPoolSessionValue) throws CreateException {
	    // Do nothing. Required.
	}
	
	/**
	 * Empty body, so removal does nothing beyond the container's own work;
	 * PoolSessionCMP.ejbRemove reaches this method through super.
	 */
	public void ejbRemove() throws RemoveException
	{
	}

    /**
     * @ejb:interface-method view-type="local"
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
    {
        // Arguments pass unchanged to the inherited helper.
        return super.findBySQL(swhere, orderBy, from, nb);
    }

    /**
     * @ejb:home-method view-type="local"
     */
    public java.lang.Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws java.lang.Exception
    {
        // Adds the poolsession table name, the one argument a home caller does not supply.
        return getSqlFunction(sColumn, sFunction, sWhere, "poolsession");
    }

    /**
     * @ejb:home-method view-type="local"
     */
    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
    {
        // Bulk delete by where clause, delegated to the inherited helper; the boolean comes
        // straight from it.
        return super.deleteItems(where);
    }
	
	/*
	 * Assigne une nouvelle cle primaire auto-incrementee a la valeur
	 * et initialise les champs persistants
	 */
	public java.lang.Long ejbCreate(PoolSessionValue pPoolSessionValue) throws CreateException 
	{
		// On cree une cle primaire
		long lPkey = getAutoIncNextValue(); 
		// The new key is written into the argument first, and setId below reads it back from
		// there; e.g. if getAutoIncNextValue returns 42, both the value and the bean's id become
		// 42.
		Long oPkey = new Long(lPkey); 
		pPoolSessionValue.setId(oPkey);	   
	    setDomainid(pPoolSessionValue.getDomainid());
	    setId(pPoolSessionValue.getId());
	    setPoolid(pPoolSessionValue.getPoolid());
	    setSessionid(pPoolSessionValue.getSessionid());
		// Returning null follows the container-managed persistence rule that the container builds
		// the primary key itself from the persistent id field.
		return null;
	}
	
	/**
	 * Reports Long as the key type to the inherited helper.
	 */
	protected Class getPrimaryKeyClass()
	{
		return Long.class;	
	}    
   
}
