package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * ResourcesManagerEJB is the implementation that allows creation of a
 * Resource Entity
 * 
 */
public class ResourcesManagerEJB implements SessionBean
{
	/**
	 * One logger shared by every instance of this bean.
	 */
	private final static Logger m_oLogger = new Logger(ResourcesManagerEJB.class);
	/**
	 * The home that this instance's loadHomes() stored; this instance's ejbRemove or
	 * ejbPassivate nulls it.
	 */
	private ResourcesLocalHome m_oResourcesLocalHome = null;
	private SessionContext m_oSessionContext = null;
	
	/////////////////////////////////////////////////////////////////////
	// Methods invoked by the container
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * setSessionContext() is used to store the context
	 * 
	 * @param sessionContext
	 *            the session context
	 * @return void
	 */
	public void setSessionContext(SessionContext sessionContext)
	{
		m_oSessionContext = sessionContext;
	}
    
    /**
     * findResourcesObjectIn() is used to retrieve the list of resource
     * 
     * @param resourcesIds
     *            the resource ID
     * @return ResourcesObject[]
     * 
     * @throws RemoteException
     */
	public ResourcesObject[] findResourcesObjectIn(ArrayList resourcesIds) throws RemoteException
    {
        // Gathers the value objects so they can be copied into an array of exactly the found size.
        Vector vec = new Vector();
        Collection col = findResourcesIn(resourcesIds);
        // A null collection (bad id or finder failure) gives null to the caller, while no matching
        // rows give an empty array.
        if(null != col)
        {
            for(Iterator iter = col.iterator(); iter.hasNext();)
            {
                ResourcesLocal item = (ResourcesLocal)iter.next();
                // Each element is expected to be a ResourcesLocal entity, otherwise the cast
                // throws ClassCastException.
                vec.add(item.getValueObject());
            }
            ResourcesObject[] resourceObjects = new ResourcesObject[vec.size()];
            vec.copyInto(resourceObjects);
            return resourceObjects;
        }
        return null;
    }
	
    /**
     * findResourcesIn() is used to retrieve the list of resource
     * 
     * @param resourcesIds
     *            the resource ID
     * @return Collection
     * 
     * @throws RemoteException
     */
    private Collection findResourcesIn(ArrayList resourcesIds) throws RemoteException
	{
        // Without a loaded home no query can run, so the caller gets a RemoteException.
        if(m_oResourcesLocalHome == null)
            throw new RemoteException("ResourcesManager :: CreateResource() :: m_oResourcesLocalHome == null");
                
        // Builds a clause such as "id in (3,17,42)" from the ids in list order.
        StringBuffer sWhere = new StringBuffer("id in (");
        // An empty list yields "id in ()", which is passed to the finder unchanged.
        for(int i=0, size = resourcesIds.size(); i < size; i++)
        {
            // Every element must be a String, otherwise the cast throws ClassCastException.
            String sId = (String)resourcesIds.get(i);
            // only numeric identifiers may be put into the SQL clause
            if(sId != null && !sId.trim().matches("-?\\d+"))
                return null;
            // The untrimmed value is appended, so surrounding spaces end up in the clause, and a
            // null element is appended as "null".
            sWhere.append(sId);
            // A comma follows every id except the last one.
            if(i < size - 1)
                sWhere.append(',');
        }
        sWhere.append(')');
        
        try
		{
        	// The arguments 1 and -1 are the from and nb paging values that the finder receives.
        	return m_oResourcesLocalHome.findBySQL(sWhere.toString(), null, 1, -1);
		}
		catch(FinderException ex)
		{
			// A finder failure is reported as null, the same result as a rejected id.
			return null;
     	}
	}

	/**
	 * createResource() is used to create resource
	 * 
	 * @param oResourcesObject The valueObject of a resource
	 * @return The identifier of the resource
	 */
	public long createResource(ResourcesObject oResourcesObject) throws RemoteException
	{
		ResourcesLocal oResourcesLocal = null;
		long lPrimaryKey = -1;

		try
		{
			if(m_oResourcesLocalHome == null)
				throw new RemoteException("ResourcesManager :: CreateResource() :: m_oResourcesLocalHome == null");
			
			// The home assigns the new resource its identifier during create.
			oResourcesLocal = m_oResourcesLocalHome.create(oResourcesObject);
			if(oResourcesLocal == null)
				throw new RemoteException("ResourcesManager :: CreateResource() :: Failed");
			
			lPrimaryKey = oResourcesLocal.getId();
		}
		catch(Exception e)
		{
			m_oLogger.error("CreateResourceException in ResourcesManagerEJB. ", e);
			// Any failure, including a missing home, marks the transaction so that no partial
			// create is committed.
			m_oSessionContext.setRollbackOnly();
			// Only the message is kept; the cause is in the log written above.
			throw new RemoteException(e.getMessage());
		}

		return lPrimaryKey;
	}

	/**
	 * ejbCreate() is called by the EJBServer at session creation
	 * 
	 * @return void
	 * @exception CreateException
	 *                thrown if homes cannot be loaded
	 */
	public void ejbCreate() throws CreateException
	{
		// The bean cannot work without its home, so creation fails instead of leaving a
		// half-initialised instance.
		if(!loadHomes())
		{
			throw new CreateException("ResourceManager: Unable to lookup homes");
		}
	}

	/**
	 * ejbRemove() is called by the EJB Server to terminate the session
	 * 
	 * @return void
	 */
	public void ejbRemove()
	{
		// unload home interfaces from local variables
		unloadHomes();
	}

	/**
	 * ejbActivate() is called by the EJB Server when the session is
	 * activated
	 * 
	 * @return void
	 */
	public void ejbActivate()
	{
		// reload home interfaces to local variables
		loadHomes();
	}

	/**
	 * ejbPassivate() is called by the EJB Server when the session is
	 * passivated
	 * 
	 * @return void
	 */
	public void ejbPassivate()
	{
		// unload home interfaces from local variables
		unloadHomes();
	}

	/////////////////////////////////////////////////////////////////////
	// Instance Methods
	/////////////////////////////////////////////////////////////////////

	/**
	 * loadHomes() is used to load the bean's home interfaces
	 * 
	 * @return True if the homes were correctly loaded
	 */
	private boolean loadHomes()
	{
		boolean bResult = false;
		try
		{
			// JUST LOOKUP THE LOCAL HOME!!!!
			m_oResourcesLocalHome = (ResourcesLocalHome)EJBUtils
					.getLocalHome("java:comp/env/ejb/ResourcesLocal",
						ResourcesLocalHome.class);
            // A lookup that returns null counts as a failure, just like an exception.
            bResult = (m_oResourcesLocalHome != null);
            if(!bResult)
                throw new Exception("m_oResourcesLocalHome == null");
        }
		catch(Exception ex)
		{
			// Failures are logged at debug level only; ejbActivate ignores the returned value.
			m_oLogger.debug("ResourcesManager.loadHomes: Unable to lookup homes", ex);
		}
		return bResult;
	}

	/**
	 * unloadHomes() is used to unload the bean's home interfaces
	 * 
	 * @return void
	 */
	private void unloadHomes()
	{
		m_oResourcesLocalHome = null;
	}
	
	/**
     * getResource() is used to get a resource
     * 
     * @param resourceId
     *            the resource identifier
     * @return ResourceObject 
     *            <code>ResourcesObject</code> object
     */
    public ResourcesObject getResource(long resourceId) throws RemoteException
    {
       ResourcesObject oResourceObject = null;

       if (m_oResourcesLocalHome != null)
       {
          try
          {
             // The primary key is a Long, matching the key class used by the entity homes.
             ResourcesLocal oResourceLocal = m_oResourcesLocalHome.findByPrimaryKey(new Long(resourceId));
             if (oResourceLocal != null)
             {
                oResourceObject = oResourceLocal.getValueObject();
             }
          }
          catch (FinderException ex)
          {
        	 // A missing resource is logged and null is returned, not an exception.
        	 StringBuffer sBuff = new StringBuffer("FinderException in ResourcesManagerEJB - cannot retrieve resource for id=");
        	 sBuff.append(resourceId);
        	 m_oLogger.error(sBuff.toString(), ex);
          }
          
          return oResourceObject;
       }
       
       // The caller gets an exception only when the home is not loaded, not when the resource is
       // absent.
       throw new RemoteException("ResourcesLocalHome not loaded");
	 }

}
