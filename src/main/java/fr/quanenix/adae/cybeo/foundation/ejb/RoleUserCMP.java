package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 	
 * @ejb.bean view-type="local" cmp-version="2.x" 
 *	reentrant="true"
 *	jndi-name="fr/quanenix/adae/cybeo/foundation/ejb/RoleUserLocalHome"
 *	local-jndi-name="fr/quanenix/adae/cybeo/foundation/ejb/RoleUserLocalHome"
 *	
 * @jboss.entity-command name="hsqldb-fetch-key" *
 * @jboss.query signature="java.util.Collection findBySQL( java.lang.String swhere, java.lang.String orderBy, int from, int item )"
 *	strategy= "on-load"
 * @jboss.query signature="fr.quanenix.adae.cybeo.foundation.ejb.RoleUserLocal findByPrimaryKey( java.lang.Long pk )"
 *	strategy= "on-load"
 *
 */
public abstract class RoleUserCMP extends RoleUserEJB
  implements javax.ejb.EntityBean
{

	/**
	 * Left empty because the container loads the CMP fields and this bean keeps no derived state.
	 */
	public void ejbLoad(){}
	/**
	 * Left empty because the container writes the abstract fields itself.
	 */
	public void ejbStore(){}


  public void ejbActivate()
  {
    super.ejbActivate();
  }

  /**
   * @see javax.ejb.EntityBean#ejbPassivate()
   */
  public void ejbPassivate()
  {
    super.ejbPassivate();
    // Drops the cached snapshot so a pooled instance keeps no values from the row it just left.
    RoleUserValue = null;
  }


  /**
   * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
   */
  public void setEntityContext( EntityContext ctx )
  {
    super.setEntityContext(ctx);
  }


  /**
   * @see javax.ejb.EntityBean#unsetEntityContext()
   */
  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }


  /**
   * @see javax.ejb.EntityBean#ejbRemove()
   */
  public void ejbRemove()
    throws RemoveException
  {
    super.ejbRemove();
  }



  /**
   * Named like its type. In expressions such as RoleUserValue.setUserId this refers to the field;
   * after new it refers to the class.
   */
  private RoleUserValue RoleUserValue = null;

  /**
   * A new snapshot is built on every call, including the key. Any getter failure is rethrown as
   * EJBException, which the container treats as a system exception.
   */
  public RoleUserValue getRoleUserValue() 
  {
    RoleUserValue = new RoleUserValue();
    try {
          RoleUserValue.setRoleUserId( getRoleUserId() );
          RoleUserValue.setUserId( getUserId() );
          RoleUserValue.setRoleId( getRoleId() );
          RoleUserValue.setDomainId( getDomainId() );
    } catch (Exception e) {
      throw new EJBException(e);
    }
    return RoleUserValue;
  }


  /**
   * Copies userId, roleId and domainId but never roleUserId, because the primary key stays fixed
   * after creation.
   */
  public void setRoleUserValue(RoleUserValue valueHolder)
  {
    try {
        	this.setUserId( valueHolder.getUserId() );
        	this.setRoleId( valueHolder.getRoleId() );
        	this.setDomainId( valueHolder.getDomainId() );
    } catch ( Exception e ) {
      throw new EJBException(e);
    }
  }

/**
 * @ejb.interface-method view-type="local"
 * @ejb.pk-field
 * @ejb.persistence column-name="roleuserid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract Long getRoleUserId();

/**
 * @ejb.interface-method view-type="local"
 * @ejb.pk-field
 * @ejb.persistence column-name="roleuserid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract void setRoleUserId(Long roleUserId);


/**
 * @ejb.interface-method view-type="local"
 * @ejb.persistence column-name="userid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract long getUserId();

/**
 * @ejb.interface-method view-type="local"
 * @ejb.persistence column-name="userid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract void setUserId(long userId);


/**
 * @ejb.interface-method view-type="local"
 * @ejb.persistence column-name="roleid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract long getRoleId();

/**
 * @ejb.interface-method view-type="local"
 * @ejb.persistence column-name="roleid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract void setRoleId(long roleId);


/**
 * @ejb.interface-method view-type="local"
 * @ejb.persistence column-name="domainid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract long getDomainId();

/**
 * @ejb.interface-method view-type="local"
 * @ejb.persistence column-name="domainid" jdbc-type="BIGINT" sql-type="BIGINT"
 * @ejb.transaction type="Required"
 */
 public abstract void setDomainId(long domainId);

}
