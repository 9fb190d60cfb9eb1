/*
 * Local home through which form-details entities are created and found, with constants for looking
 * it up by its environment name or its global name.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface FormDetailsLocalHome  extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome {
	public static final String COMP_NAME="java:comp/env/ejb/FormDetailsLocal";//$NON-NLS-1$
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.FormDetailsLocalHome";//$NON-NLS-1$

  	/**
  	 * Any id in the value is ignored and overwritten with a newly generated key.
  	 */
  	public FormDetailsLocal create(FormDetailsValue value) throws CreateException;

	public FormDetailsLocal findByPrimaryKey(Long pkey) throws FinderException;


	
	/**
	 * The container routes this call to ejbFindBySQL in the bean, and getSqlFunction and
	 * deleteItems to its ejbHome methods.
	 */
	public java.util.Collection findBySQL(String swhere,String orderBy,int from,int nb) throws  javax.ejb.FinderException; 
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws  java.lang.Exception;
	public boolean deleteItems(String where)  throws javax.ejb.RemoveException,javax.ejb.FinderException;

}
