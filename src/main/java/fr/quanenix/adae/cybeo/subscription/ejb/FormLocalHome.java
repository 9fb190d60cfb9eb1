/*
 * Local home for form entities, with its environment and global lookup names. create and the
 * finder return FormLocal views, and the home methods map to the bean's ejbHome methods.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface FormLocalHome  extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome {
	public static final String COMP_NAME="java:comp/env/ejb/FormLocal";//$NON-NLS-1$
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.FormLocalHome";//$NON-NLS-1$

  	/**
  	 * Any formid in the value is replaced by a newly generated key during creation.
  	 */
  	public FormLocal create(FormValue value) throws CreateException;

	public FormLocal findByPrimaryKey(Long pkey) throws FinderException;


	
	public java.util.Collection findBySQL(String swhere,String orderBy,int from,int nb) throws  javax.ejb.FinderException; 
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws  java.lang.Exception;
	public boolean deleteItems(String where)  throws javax.ejb.RemoveException,javax.ejb.FinderException;

}
