/*
 * Supplies create, find, aggregate and bulk-delete behaviour for formation association rows
 * through SqlHelperEJB, leaving the field accessors and value conversion abstract for
 * CursusFormationsCMP.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

 /**
 * 
 * <p>Title: ECybeo</p>
 */
public abstract class CursusFormationsEJB extends SqlHelperEJB {

    /**
     *  Columns
     */
    public abstract Long getId();
    public abstract void setId(Long Id);
    public abstract Long getDomainid();
    public abstract void setDomainid(Long domainid);
    public abstract Long getFormationid();
    public abstract void setFormationid(Long formationid);
    public abstract Long getObjectid();
    public abstract void setObjectid(Long objectid);
	public abstract Integer getAssociationtype() ;
	public abstract void setAssociationtype(Integer associationtype) ;

	/**
	 * get primary key class
	 */
 	protected Class getPrimaryKeyClass() {
		// Long matches the type of the id field, which is the key ejbCreate assigns.
		return Long.class;
	}

	/**
	 * set the value objects related to this EJB in the EJB
	 * 
	 */
	public abstract void setCursusFormationsValue(CursusFormationsValue valueHolder) ;

	/**
	 * get value objects related to this EJB
	 * @return CursusFormationsValue
	 */
	public abstract CursusFormationsValue getCursusFormationsValue() ;

	/**
	 * Takes the next auto-increment value from SqlHelperEJB, stores it both on the caller's value
	 * and directly through setId, then copies the other four fields. It returns null because the
	 * container derives the key from the id field.
	 */
	public Long ejbCreate(CursusFormationsValue value) throws CreateException {
		long lPkey=getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		value.setId(oPkey);
		setId(oPkey);

		setDomainid(value.getDomainid());
		setFormationid(value.getFormationid());
		setObjectid(value.getObjectid());
		setAssociationtype(value.getAssociationtype());
		return null;
	}
	public void ejbPostCreate(CursusFormationsValue value) throws CreateException {}
	public void ejbRemove() throws RemoveException {}
	/**
	 * select list of ejb object according to search criteria
	 * @return collection of matching objects
	 */
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws FinderException {			
		return super.findBySQL(swhere,orderBy,from,nb);
	 }

	public java.lang.Long ejbHomeGetSqlFunction(String sColumn,String sFunction,String sWhere) throws Exception  {
		// Passes the table name cursusformations along with the column, SQL function and where
		// clause. Unlike the cursus version it declares throws Exception, matching getSqlFunction
		// in the home interface.
		return getSqlFunction(sColumn,sFunction,sWhere,"cursusformations");	
	 }

	 public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException {
		return super.deleteItems(where);
	 }

}
