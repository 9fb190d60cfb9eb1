/*
 * Forms the concrete entity-bean layer for a profile record. The container implements the abstract
 * accessors for profileId, domainId and profile and drives the lifecycle callbacks, which pass
 * through to ScormProfilesEJB. getScormProfilesValue copies the three fields into a new
 * ScormProfilesValue on each call and keeps it in a field that passivation clears.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ScormProfilesCMP
    extends ScormProfilesEJB
    implements EntityBean
{

    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {
    }

    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {
    }

    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
	super.ejbActivate();
    }

    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
	super.ejbPassivate();
	// Drops the last snapshot so it is not held while passivated; the next getScormProfilesValue
	// call builds a new one in any case.
	ScormProfilesValue = null;
    }

    /**
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     */
    public void setEntityContext( EntityContext ctx )
    {
	super.setEntityContext( ctx );
    }

    /**
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext()
    {
	super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
	super.ejbRemove();
    }

    private ScormProfilesValue ScormProfilesValue=null;

    public ScormProfilesValue getScormProfilesValue()
    {
	ScormProfilesValue = new ScormProfilesValue();

	try
	{
	    // Here the name ScormProfilesValue refers to the field, not the class, because Java
	    // resolves an ambiguous simple name to a variable before a type.
	    ScormProfilesValue.setProfileId( getProfileId() );
	    ScormProfilesValue.setDomainId( getDomainId() );
	    ScormProfilesValue.setProfile( getProfile() );
	}
	catch( Exception e )
	{
	    // Any failure while copying is rethrown as an unchecked EJBException with the original
	    // exception as its cause.
	    throw new EJBException(e);

	}
	return( ScormProfilesValue );
    }

    public abstract java.lang.Integer getProfileId( );
    public abstract void setProfileId( java.lang.Integer profileid );

    public abstract long getDomainId( );
    public abstract void setDomainId( long domainid );

    public abstract java.lang.String getProfile( );
    public abstract void setProfile( java.lang.String profile );

}
