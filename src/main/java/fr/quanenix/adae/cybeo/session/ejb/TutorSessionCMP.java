package fr.quanenix.adae.cybeo.session.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Concrete CMP base for tutor sessions; the container generates the abstract accessors.
 */
public
abstract
class TutorSessionCMP
extends TutorSessionEJB
implements EntityBean
{

	// Standard EntityBean callbacks.
	//-------------------------------
	public		void ejbLoad()			{}
	/**
	 * Empty because the container synchronises persistent fields itself.
	 */
	public		void ejbStore()			{}
	/**
	 * Activation and passivation delegate to the parent so its state handling is kept.
	 */
	public		void ejbActivate()
	{ 
		super.ejbActivate();
	}
	public		void ejbPassivate()
	{
		super.ejbPassivate();
	}


	/**
	 * Set the associated entity context. The container invokes this method
	 * on an instance after the instance has been created.
	 *
	 * This method is called in an unspecified transaction context.
	 */


	public void setEntityContext(EntityContext ctx)
	{  super.setEntityContext(ctx);	
	}
	
	/**
	 * Unset the associated entity context. The container calls this method
	 * before removing the instance.
	 *
	 * This is the last method that the container invokes on the instance.
	 * The Java garbage collector will eventually invoke the finalize() method
	 * on the instance.
	 *
	 * This method is called in an unspecified transaction context.
	 */

    public void unsetEntityContext()
    {  super.unsetEntityContext();	
    }
    
    /**
     * Delegates so the parent's removal logic still runs.
     */
    public void ejbRemove() throws RemoveException
    {  super.ejbRemove();	
    }		
    
    
    // -- Container Manager Persistent fields
    public abstract Long getTutorSessionId();
    /**
     * The generated Long id is the primary key.
     */
    public abstract void setTutorSessionId( Long value);

    public abstract long getTutorId();
    public abstract void setTutorId( long value);

    public abstract long getSessionId(); 
    public abstract void setSessionId( long value); 

    public abstract long getActivityId();
    public abstract void setActivityId( long value);
 
    public abstract long getGroupId();
    public abstract void setGroupId( long value); 

    public abstract long getUserId(); 
    public abstract void setUserId( long value); 

    /**
     * Dates are held as epoch milliseconds in long fields.
     */
    public abstract long getDateCreatedInMilli();
    public abstract void setDateCreatedInMilli( long value);
 
    public abstract long getDateModifiedInMilli();
    public abstract void setDateModifiedInMilli( long value);

    public abstract long getDomainId();
    public abstract void setDomainId( long value);
    
    
}
