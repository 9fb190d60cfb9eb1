/*
 * Serves as the abstract entity-bean base for group session rows, built on SqlHelperEJB. ejbCreate
 * takes the next auto-increment number as the new id, stores it both in the caller's value object
 * and in the bean, then copies the other three fields. The home methods pass SQL search, aggregate
 * and delete requests on to the helper, and the aggregate call names the "groupsession" table.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

abstract public class GroupSessionEJB extends SqlHelperEJB
{

    public void ejbPostCreate( GroupSessionValue value ) throws CreateException
    {
    }

    public void ejbRemove() throws RemoveException
    {
    }


    abstract public Long getId();
    abstract public void setId( Long pValue );

    abstract public String getLabel();
    abstract public void setLabel( String pValue );

    abstract public Long getSessionid();
    abstract public void setSessionid( Long pValue );

    abstract public Long getDomainid();
    abstract public void setDomainid( Long pValue );

    abstract public void setGroupSessionValue( GroupSessionValue valueHolder );

    abstract public GroupSessionValue getGroupSessionValue();

	public Collection ejbFindBySQL( String swhere, String orderBy, int from, int nb ) throws FinderException
	{
		return super.findBySQL( swhere, orderBy, from, nb );
	}

	/**
	 * The table name is fixed here, so the aggregate runs against "groupsession" whatever the
	 * caller passes in sWhere.
	 */
	public Long ejbHomeGetSqlFunction( String sColumn, String sFunction, String sWhere ) throws Exception
	{
		return getSqlFunction( sColumn, sFunction, sWhere, "groupsession" );
	}
	
	public boolean ejbHomeDeleteItems( String where ) throws RemoveException, FinderException
	{
		return super.deleteItems( where );
	}

    /**
     * The id is written into the caller's value before being copied to the bean, so the caller can
     * read the new key afterwards. Returning null follows the container-managed persistence
     * convention, under which the container takes the key from the bean's id field.
     */
    public Long ejbCreate( GroupSessionValue value ) throws CreateException
    {
        long lPkey = getAutoIncNextValue();
        Long oPkey = new Long( lPkey );
        value.setId( oPkey );
        this.setDomainid( value.getDomainid() );
        this.setId( value.getId() );
        this.setLabel( value.getLabel() );
        this.setSessionid( value.getSessionid() );
        return null;
    }

	/**
	 * Filled in on the first getPrimaryKeyClass call and shared by all instances.
	 */
	static Class longClass;
	public GroupSessionEJB()
	{
	}
    
    protected Class getPrimaryKeyClass()
    {
		if (longClass == null)
			longClass = classForName("java.lang.Long");
		return longClass;
    }
    
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the original exception
     * attached as its cause.
     */
    static Class classForName( String className )
    {
		try
		{
		    return Class.forName( className );
		}
		catch( ClassNotFoundException e )
		{
		    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
    }
}
