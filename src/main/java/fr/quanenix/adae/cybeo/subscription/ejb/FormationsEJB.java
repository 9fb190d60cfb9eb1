/*
 * Bean logic for the formation entity, built on SqlHelperEJB. Creation assigns a primary key from
 * the inherited auto-increment sequence. Home and finder methods pass SQL fragments to the
 * superclass helpers, adding the "formations" table name where the helper needs it. Field
 * accessors and the value-holder conversion stay abstract for FormationsCMP to supply.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class FormationsEJB extends SqlHelperEJB
{
	abstract public Long getFormationid();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setFormationid(Long formationid);
	abstract public String getFormationname();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setFormationname(String formationname);
	abstract public String getDescription();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setDescription(String description);
	abstract public Integer getType();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setType(Integer type);
	abstract public Long getDomainid();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setDomainid(Long domainid);
	abstract public Long getRecallid();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setRecallid(Long recallid);
	abstract public Long getInfoid();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setInfoid(Long infoid);
	abstract public Long getDatecreated();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setDatecreated(Long datecreated);
	abstract public Long getDatemodified();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setDatemodified(Long datemodified);
	abstract public Long getCreatedby();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setCreatedby(Long createdby);
	abstract public Integer getPublish();
	/**
	 * @ejb.interface-method
	 */
	abstract public void setPublish(Integer publish);
	abstract public void setFormationsValue(FormationsValue formationsValue);
	abstract public FormationsValue getFormationsValue();

  	/**
  	 * Nothing is left to do after creation because ejbCreate already sets every field; the
  	 * container still needs a method matching the ejbCreate signature.
  	 */
  	public void ejbPostCreate(FormationsValue value)
        throws CreateException
  	{
  	}

    /**
     * @ejb.remove-method
     */
    public void ejbRemove()
	    throws RemoveException
    {}

    /**
     * Passes the where clause, the order clause and the from/nb window straight to the superclass;
     * the caller builds that SQL text.
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
		throws FinderException
    {
		return super.findBySQL(swhere, orderBy, from, nb);
    }

    /**
     * @ejb.home-method
     */
    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)
		throws Exception
    {
		// Adds the table name "formations" to the caller's column, function and where arguments
		// before delegating to the superclass helper.
		return getSqlFunction(sColumn, sFunction, sWhere, "formations");
    }
	
	/**
     * @ejb.home-method
     */
	public boolean ejbHomeDeleteItems(String where)
    	throws RemoveException, FinderException
	{
		return super.deleteItems(where);
	}

  /** 
  * Initializes the primary key from the auto-increment sequence and copies
  * the fields of the given value.
  * @param value data to initialize the pk value
  * @return null
  * @ejb.create-method 
  */
  public Long ejbCreate(FormationsValue value)
	   throws CreateException
  {
	// The key is taken once so the same value is written both into the caller's holder and into
	// this bean.
	long lPkey = getAutoIncNextValue();
	Long oPkey = new Long(lPkey);
	value.setFormationid(oPkey);
    setCreatedby(value.getCreatedby());
    setDatecreated(value.getDatecreated());
    setDatemodified(value.getDatemodified());
    setDescription(value.getDescription());
    setDomainid(value.getDomainid());
    setFormationid(oPkey);
    setFormationname(value.getFormationname());
    setType(value.getType());
    setInfoid(value.getInfoid());
    setRecallid(value.getRecallid());
    setPublish(value.getPublish());
	// Clears only the local parameter; the caller's holder object is untouched.
	value = null;
	// Returns null as CMP entities do; the container derives the primary key from the formationid
	// field set above.
	return null;
  }

    
  static Class longClass;
  protected Class getPrimaryKeyClass()
  {
    // Resolves the Long class on the first call and keeps it in the static field for later calls.
    return (longClass != null ? longClass : (longClass = classForName("java.lang.Long")));
  }

  static Class classForName(String className)
  {
    try {
      try {
        return Class.forName(className);
      }
      catch(ClassNotFoundException e) {
        // A missing class becomes a NoClassDefFoundError that carries the original exception as
        // its cause.
        throw new NoClassDefFoundError().initCause(e);
      }
    }
    catch(Throwable t) {
      // rethrow never returns; this throw only satisfies the compiler, and the original Throwable
      // propagates unchanged.
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
     // The cast to T is erased at run time, so any Throwable, checked or not, is thrown without
     // being declared.
     throw (T) thrown;
  }

}
