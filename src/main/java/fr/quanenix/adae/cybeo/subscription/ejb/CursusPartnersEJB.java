package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The EJB class for the CursusPartnersEJB entity bean.
 */
public abstract class CursusPartnersEJB extends SqlHelperEJB
{

	public abstract Long getId();
	public abstract void setId(Long id);
	public abstract Long getDomainid();
	public abstract void setDomainid(Long domainid);
	public abstract Long getObjectid();
	public abstract void setObjectid(Long objectid);
	public abstract Integer getAssociationtype();
	public abstract void setAssociationtype(Integer associationtype);
	public abstract Long getPartnerid();
	public abstract void setPartnerid(Long partnerid);
	
	/**
	 * Lazily cached. Racing threads would only store the same Class object.
	 */
	static Class	longClass;

	protected Class getPrimaryKeyClass()
	{
		return (longClass != null ? longClass : (longClass = loadClass("java.lang.Long")));
	}

	/**
	 * This method loads values from the value object into the "bean".
	 */
	public abstract void setCursusPartnersValue(CursusPartnersValue value);

	/**
	 * This method creates and returns a value object holding the
	 * values of the "bean".
	 */
	public abstract CursusPartnersValue getCursusPartnersValue();

	/**
	 * This method initializes the bean with a new auto-increment id and
	 * sets the persistent primitive properties.
	 */
	public Long ejbCreate(CursusPartnersValue value) throws CreateException 
	{
		long    lPkey;
		Long oLong;

		// The key comes from getAutoIncNextValue. It is written back into the caller's value so
		// the caller learns the new id, and set on the bean before the data columns.
		lPkey = getAutoIncNextValue();
		oLong = new Long(lPkey);
		value.setId(oLong);
		setId(oLong);

		setDomainid( value.getDomainid() );
		setObjectid( value.getObjectid() );
		setPartnerid( value.getPartnerid() );
		setAssociationtype( value.getAssociationtype() );
		// Under container-managed persistence ejbCreate returns null and the container takes the
		// key from the id field.
		return null;
	}

	/**
	 * The ejbPostCreate() method is called after ejbCreate.
	 */
	public void ejbPostCreate(CursusPartnersValue value) throws CreateException
	{
	}
	/**
	 * The container calls this method before it removes the entity
	 */
	public void ejbRemove() throws RemoveException
	{
	}
	/**
	 * Find by SQL
	 * returns a Collection of EJBObjects.
	 */
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb)
		throws FinderException
	{
		// swhere and orderBy go to the helper as given, and from and nb pass through unchanged.
		return super.findBySQL(swhere,orderBy,from,nb);
	}
	/**
	 * Call a database function and return the result 
	*/
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction,
                                       String sWhere ) 
               throws Exception
	{
	// The table name is fixed here. The column, function and where text pass through unchanged.
	return getSqlFunction(sColumn,sFunction,sWhere,"cursuspartners");
	}
	/**
	 * Delete items and return true if all is ok
	 */
	public boolean ejbHomeDeleteItems(String where) 
               throws RemoveException,FinderException
	{
	return super.deleteItems(where);
	}
	
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error while keeping it as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
