/*
 * Holds the create, find, aggregate and bulk-delete logic of the cursus entity on top of
 * SqlHelperEJB. The persistent field accessors and the value object conversion stay abstract for
 * CursusCMP to complete. ejbCreate draws a new key from SqlHelperEJB's auto-increment and fills
 * every field from a CursusValue, while the finder and home methods pass their SQL fragments
 * straight to the helper.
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
public abstract class CursusEJB extends SqlHelperEJB {

	/**
	 * set the value objects related to this EJB in the EJB
	 * 
	 */
	public abstract void setCursusValue(CursusValue valueHolder) ;

	/**
	 * get value objects related to this EJB
	 * @return CursusValue
	 */
	public abstract CursusValue getCursusValue() ;

	/**
	 * Nothing needs to happen after the fields are set, but the container expects a post-create
	 * method matching each ejbCreate signature.
	 */
	public void ejbPostCreate(CursusValue value) throws CreateException {}
	public void ejbRemove() throws RemoveException {}
	/**
	 * select list of ejb object according to search criteria
	 * @return collection of matching objects
	 */
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws FinderException {			
		// swhere, orderBy, from and nb go to SqlHelperEJB unchanged; the query, and how from and
		// nb are applied, are decided there.
		return super.findBySQL(swhere,orderBy,from,nb);
	 }

	 /**
	  * Backs the home method getSqlFunction and adds the table name cursus, so callers give only
	  * the column, the SQL function and the where clause.
	  */
	 public java.lang.Long ejbHomeGetSqlFunction(String sColumn,String sFunction,String sWhere) {
		return getSqlFunction(sColumn,sFunction,sWhere,"cursus");	
	 }

	 public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException {
		return super.deleteItems(where);
	 }

	 /**
	  * Draws the next key and writes it into value before the fields are copied, so setCursusid
	  * receives the new key rather than any id the caller supplied. As a result, the caller's
	  * object leaves this method carrying the new cursusid. Returning null follows the
	  * container-managed rule that the container builds the primary key from the fields just set.
	  */
	 public  Long ejbCreate(CursusValue value) throws CreateException {
		long lPkey=getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		value.setCursusid(oPkey);
		
		setCreatedby(value.getCreatedby());
		setCursusid(value.getCursusid());
		setCursusname(value.getCursusname());
		setDatecreated(value.getDatecreated());
		setDatemodified(value.getDatemodified());
		setDescription(value.getDescription());
		setDomainid(value.getDomainid());
		setModifiedby(value.getModifiedby());
		setPublish(value.getPublish());
		setModuleoption(value.getModuleoption());
		setTarifid(value.getTarifid());
		setHowtoid(value.getHowtoid());
		setGuideid(value.getGuideid());
		setNbfixedoptional(value.getNbfixedoptional());
		setNbfixedrequired(value.getNbfixedrequired());
		setNbmaxoptional(value.getNbmaxoptional());
		setNbmaxrequired(value.getNbmaxrequired());
		setNbminoptional(value.getNbminoptional());
		setNbminrequired(value.getNbminrequired());
		setStartdate(value.getStartdate());
		setEnddate(value.getEnddate());

		// Reassigning the parameter only clears the local reference; the caller's object keeps its
		// fields and its new id.
		value=null;
		return null;
	 }

	 /**
	  * Long matches the type of cursusid.
	  */
	 protected Class getPrimaryKeyClass() {
          return Long.class; 
	 }

	 public long getAutoIncNextValue() {
		return super.getAutoIncNextValue();
	 }

    /**
     *  Columns
     */
    public abstract Long getCursusid();
    public abstract void setCursusid(Long cursusid);
    public abstract String getCursusname();
    public abstract void setCursusname(String cursusname);
    public abstract String getDescription() ;
    public abstract void setDescription(String description) ;
    public abstract Integer getPublish();
    public abstract void setPublish(Integer publish);
    public abstract Integer getModuleoption();
    public abstract void setModuleoption(Integer moduleoption);
    public abstract Long getDomainid();
    public abstract void setDomainid(Long domainid);
    public abstract Long getDatecreated();
    public abstract void setDatecreated(Long datecreated);
    public abstract Long getDatemodified();
    public abstract void setDatemodified(Long datemodified);
    public abstract Long getCreatedby();
    public abstract void setCreatedby(Long createdby);
    public abstract Long getModifiedby();
    public abstract void setModifiedby(Long modifiedby);

    public abstract Long getTarifid();
    public abstract void setTarifid(Long tarifid);
    public abstract Long getHowtoid();
    public abstract void setHowtoid(Long howtoid);
    public abstract Long getGuideid();
    public abstract void setGuideid(Long guideid);

    public abstract Integer getNbmaxrequired();
    public abstract void setNbmaxrequired(Integer nbmaxrequired);
    public abstract Integer getNbminrequired();
    public abstract void setNbminrequired(Integer nbminrequired);
    public abstract Integer getNbfixedrequired();
    public abstract void setNbfixedrequired(Integer nbfixedrequired);

    public abstract Integer getNbmaxoptional();
    public abstract void setNbmaxoptional(Integer nbmaxoptional);
    public abstract Integer getNbminoptional();
    public abstract void setNbminoptional(Integer nbminoptional);
    public abstract Integer getNbfixedoptional();
    public abstract void setNbfixedoptional(Integer nbfixedoptional);
    
    public abstract Long getStartdate();
    public abstract void setStartdate(Long startdate);
    public abstract Long getEnddate();
    public abstract void setEnddate(Long enddate);
    
}
