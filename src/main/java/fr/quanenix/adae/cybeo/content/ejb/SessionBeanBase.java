package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

/**
 * This class is the abstract base class that all session beans can extend to
 * provide automatic implementation of required methods, such as ejbCreate,
 * ejbRemove, ejbActivate, and ejbPassivate.
 * 
 * 
 */
public abstract class SessionBeanBase
{

	///////////////////////////////////////////////////////////////////////////
	// Instance variable declarations
	///////////////////////////////////////////////////////////////////////////

	SessionContext m_oSessionContext = null;

	///////////////////////////////////////////////////////////////////////////
	// Required Methods
	///////////////////////////////////////////////////////////////////////////
	/**
	 * ejbCreate implementation may be used to handle object creation.
	 * 
	 * @exception CreateException
	 *                on error
	 */
	public void ejbCreate() throws CreateException
	{
		// Subclasses must return true from loadHomes(), otherwise no instance is created.
		if(!loadHomes())
		{
			// This message names AssetsManagerEJB whatever subclass is failing.
			throw new CreateException("AssetsManagerEJB : Unable to lookup homes");
		}
	}

	/**
	 * Call by the EJB Server when the container is making the ejb instance
	 * available for garbage collection.
	 */
	public void ejbRemove()
	{
		// Home references are released whenever the instance is removed.
		unloadHomes();
	}

	/**
	 * Called by the EJB Server on an instance before activation occurs.
	 * Typically, you handle any non-serialized data in this method.
	 * 
	 * 
	 */
	public void ejbActivate()
	{
		// The result is ignored, so a failed lookup on activation leaves the homes null without
		// raising an error.
		loadHomes();
	}

	/**
	 * Called by the EJB Server on an instance after passivation occurs.
	 * Typically, you handle any non-serialized data in this method.
	 * 
	 * 
	 */
	public void ejbPassivate()
	{
		// Homes are cleared before passivation and looked up again in ejbActivate.
		unloadHomes();
	}
    
    /**
     * Sets the session context for the instance.
     * 
     * @param sessionContext
     *            The SessionContext
     */
    public void setSessionContext(SessionContext sessionContext)
    {
        // Package-private field, so subclasses in this package read it directly.
        m_oSessionContext = sessionContext;
    }
	
	///////////////////////////////////////////////////////////////////////////
	// Abstract Methods
	///////////////////////////////////////////////////////////////////////////
	/**
	 * This is a method that your session bean must implement in order to
	 * initialize the home interfaces that must be referenced in the session
	 * bean
	 * 
	 * 
	 */
	protected abstract boolean loadHomes();

	/**
	 * This is a method that your session bean must implement in order to unload
	 * the home interface references.
	 * <P>
	 * You may want to simply have a blank implementation if there is nothing
	 * specific to do when unloading home specific home references other than
	 * releasing the member variables.
	 * 
	 * 
	 */
	protected abstract void unloadHomes();
}
