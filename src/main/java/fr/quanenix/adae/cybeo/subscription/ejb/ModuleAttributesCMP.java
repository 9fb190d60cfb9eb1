/*
 * Concrete container-managed entity for a module-attributes row. It relays lifecycle callbacks to
 * ModuleAttributesEJB and converts between the abstract persistent fields and a
 * ModulesAttributesValue. The getter snapshots id, name, type and domain into a new object. The
 * setter writes back name, type and domain but never the id.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

abstract public class ModuleAttributesCMP
  extends ModuleAttributesEJB
  implements EntityBean
{
	/**
	 * The container synchronises the abstract fields itself, so nothing happens here.
	 */
	public void ejbLoad() {}
	public void ejbStore() {}

	public void ejbActivate()
	{
		super.ejbActivate();
	}

	public void ejbPassivate()
	{
		super.ejbPassivate();
		// Clears the cached snapshot when the instance is passivated.
		ModulesAttributesValue = null;
	}

  public void setEntityContext( EntityContext ctx )
  {
    super.setEntityContext( ctx );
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

  //----------------------------------------------------------------------------
  // valueObject management
  //----------------------------------------------------------------------------
  private ModulesAttributesValue ModulesAttributesValue = null;

  /**
   * Always builds a new snapshot and stores it in the field; errors reading the fields become
   * EJBException.
   */
  public ModulesAttributesValue getModulesAttributesValue()
  {
		ModulesAttributesValue = new ModulesAttributesValue();
		try
		{
		ModulesAttributesValue.setId( getId() );
		ModulesAttributesValue.setName( getName() );
		ModulesAttributesValue.setType( getType() );
		ModulesAttributesValue.setDomainid( getDomainid() );
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
    return(ModulesAttributesValue);
  }

  /**
   * Leaves the id untouched, so any id in valueHolder is ignored and the row keeps its key.
   */
  public void setModulesAttributesValue(ModulesAttributesValue valueHolder)
  {
    try
		{
		setName( valueHolder.getName() );
		setType( valueHolder.getType() );
		setDomainid( valueHolder.getDomainid() );
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
  }

  //----------------------------------------------------------------------------
  // Access to persistent fields
  //----------------------------------------------------------------------------
  public abstract Long getId();
  public abstract void setId(Long id);
  public abstract String getName();
  public abstract void setName(String name);
  public abstract Integer getType();
  public abstract void setType(Integer type);
  public abstract Long getDomainid();
  public abstract void setDomainid(Long domainid);
}
