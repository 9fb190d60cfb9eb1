/*
 * Adds the container-managed persistence layer to GroupSessionEJB, with abstract accessors for the
 * id, label, sessionid and domainid fields. The lifecycle callbacks pass through to the
 * superclass, and ejbStore and ejbLoad do nothing. getGroupSessionValue copies the four fields
 * into a new GroupSessionValue, and setGroupSessionValue writes three of them back, leaving the id
 * untouched.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class GroupSessionCMP extends GroupSessionEJB implements EntityBean
{
    public void ejbStore()
    {
    }

    public void ejbLoad()
    {
    }

    public void ejbActivate()
    {
        super.ejbActivate();
    }

    /**
     * Drops the cached value object so that a passivated instance does not keep it.
     */
    public void ejbPassivate()
    {
        super.ejbPassivate();
        GroupSessionValue = null;
    }

    public void setEntityContext( EntityContext ctx )
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove()
        throws RemoveException
    {
        super.ejbRemove();
    }

    /**
     * The field has the same name as its type. Java reads the name as this field in expressions
     * and as the class after new or in a declaration.
     */
    private GroupSessionValue GroupSessionValue = null;

    /**
     * Each call replaces the cached field with a fresh snapshot, so a later change to the bean
     * does not alter a snapshot already returned. Any exception from the accessors is rethrown as
     * an EJBException.
     */
    public GroupSessionValue getGroupSessionValue()
    {
        GroupSessionValue = new GroupSessionValue();
        try
        {
            GroupSessionValue.setId( getId() );
            GroupSessionValue.setLabel( getLabel() );
            GroupSessionValue.setSessionid( getSessionid() );
            GroupSessionValue.setDomainid( getDomainid() );
        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
        return GroupSessionValue;
    }

    /**
     * The id is left out, so the bean's primary key never changes through this path. A null
     * valueHolder throws NullPointerException, which the catch below also wraps in an
     * EJBException.
     */
    public void setGroupSessionValue( GroupSessionValue valueHolder )
    {
        try
        {
            this.setLabel( valueHolder.getLabel() );
            this.setSessionid( valueHolder.getSessionid() );
            this.setDomainid( valueHolder.getDomainid() );
        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
    }


    public abstract Long getId();
    public abstract void setId( Long pValue );

    public abstract String getLabel();
    public abstract void setLabel( String pValue );

    public abstract Long getSessionid();
    public abstract void setSessionid( Long pValue );

    public abstract Long getDomainid();
    public abstract void setDomainid( Long pValue );
}
