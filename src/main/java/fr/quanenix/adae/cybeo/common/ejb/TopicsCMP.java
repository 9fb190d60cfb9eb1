package fr.quanenix.adae.cybeo.common.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP entity bean for topics.
 */
public abstract class TopicsCMP extends TopicsEJB implements EntityBean
{
	/** Topic name
	 */
	public abstract String getName();

	/** Locale
	 */
	public abstract String getLocale();

	/** Locale
	 */
	public abstract void setLocale( String locale );

	/** Topic name
	 */
	public abstract void setName(String name);

	/** Value
	 */
	public abstract String getValue();

	/** Value
	 */
	public abstract void setValue(String value);

	/** Comment
	 */
	public abstract String getComment();

	/** Comment
	 */
	public abstract void setComment(String comment);

	/** Operation id
	 */
	public abstract long getOperationId();

	/** Operation id
	 */
	public abstract void setOperationId(long operationId);

	/** Domain id
	 */
	public abstract long getDomainId();

	/** Domain id
	 */
	public abstract void setDomainId(long domainId);

	/** Modified flag
	 */
	public abstract int getModified();

	/** Modified flag
	 */
	public abstract void setModified(int modified);

	/** Application id
	 */
	public abstract String getAppId();

	/** Application id
	 */
	public abstract void setAppId(String appId);

	/**
	 * Persistence is handled by the container, so the load and store hooks stay empty.
	 */
	public void ejbLoad()
	{
	}


	public void ejbStore()
	{
	}


	/**
	 * The remaining callbacks simply forward to the parent so its per-instance state stays in
	 * step.
	 */
	public void ejbActivate()
	{
		super.ejbActivate();
	}


	public void ejbPassivate()
	{
		super.ejbPassivate();
	}


	public void setEntityContext(EntityContext ctx)
	{
		super.setEntityContext(ctx);
	}


	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}


	/**
	 * Forwards to TopicsEJB.ejbRemove, which does nothing.
	 */
	public void ejbRemove()
	throws RemoveException
	{
		super.ejbRemove();
	}
	


}
