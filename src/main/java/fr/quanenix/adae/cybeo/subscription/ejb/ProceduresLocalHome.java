/*
 * Declares how local clients obtain Procedures entities: create one from a ProceduresValue, look
 * one up by its Long key, or select many with a SQL where clause, ordering, limit and offset, plus
 * a bulk delete by where clause.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home interface of the Procedures entity bean.
 */
public interface ProceduresLocalHome 
extends SqlHelperLocalHome
{
	/**
	 * Looked up relative to the component environment; JNDI_NAME is the global name, equal to this
	 * interface's fully qualified name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ProceduresLocal";

	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.ProceduresLocalHome";

	/**
	 * Create a Procedures
	 */
	public ProceduresLocal create(ProceduresValue valueHolder) throws CreateException;

	public Collection findBySQL(java.lang.String where, java.lang.String orderBy, int limit, int offset) throws FinderException;

	public ProceduresLocal findByPrimaryKey(Long where) throws FinderException;
	

   /**
  *
  *
  *    @ejb.interface-method
  */
  public java.lang.Long getSqlFunction(java.lang.String functionname,java.lang.String where, java.lang.String value)  throws java.lang.Exception;

  /**
  *
  *
  *    @ejb.interface-method
  */
	public boolean deleteItems(java.lang.String where) throws RemoveException,FinderException;

}
