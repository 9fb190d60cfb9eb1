package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
* This EJB allows to organize modules in a hierarchical way. See also ContentAggregationsObject
* for the full description of concepts accessible from this module
* 
* ATTENTION: YOU MUST CHANGE ALL OPERATIONS ON THIS TABLE USING ONLY ONE CONNECTION. NOT DOING THAT
* WILL TRIGGER EXCEPTIONS FROM JOBOSS (CANNOT UPDATE RECORD OCCURRED PARALLEL WITH ANOTHER TRANSACTION
* AT READ_COMMITTED LEVEL...)
* 
*/

public abstract class ContentAggregationsEJB extends SqlHelperEJB 
{

	/** Returns the container managed primary key */
	public abstract Long getId( );
	/** Sets the container managed primary key */
	public abstract void setId( Long id );

	public abstract String getLabel( );
	public abstract void setLabel(String label);

	public abstract String getDescription( );
	public abstract void setDescription(String description);

	public abstract long getDateCreatedInMilli( );
	public abstract void setDateCreatedInMilli(long datecreated);
	
	/**
	 * A null date is stored as 0, so it reads back as new Date(0), never as null.
	 */
	public Date getDateCreated( ) { return new Date(getDateCreatedInMilli()); }
	public void setDateCreated(Date datecreated) { 
		long lTime=0;
		if (null!=datecreated) lTime=datecreated.getTime(); 
		setDateCreatedInMilli(lTime); 
	}

	public abstract long getDateModifiedInMilli( );
	public abstract void setDateModifiedInMilli(long datemodified);
	
	public Date getDateModified( ) { return new Date(getDateModifiedInMilli()); }
	public void setDateModified(Date datemodified) { 
		long lTime=0;
		if (null!=datemodified) lTime=datemodified.getTime(); 
		setDateModifiedInMilli(lTime); 
	}
	
	public abstract long getCreatedBy( );
	public abstract void setCreatedBy(long createdby);
	
	public abstract long getModifiedBy( );
	public abstract void setModifiedBy(long modifiedby);
	
	public abstract long getDomainId( );
	public abstract void setDomainId(long domainid);
	
	public abstract long getModelId( );
	public abstract void setModelId(long modelid);

	public abstract int getModelType( );
	public abstract void setModelType(int modeltype);
	
	public abstract long getCssId( );
	public abstract void setCssId(long cssid);
	
	public abstract long getContentTypeId( );
	public abstract void setContentTypeId(long contenttypeid);
	
	public abstract int getDeadline( );
	public abstract void setDeadline(int deadline);
	
	public abstract int getQuizprel( );
	public abstract void setQuizprel(int quizprel);
	
	public abstract int getVisible( );
	public abstract void setVisible(int visible);
	
	public abstract int getRandomquestion( );
	public abstract void setRandomquestion(int randomquestion);
	
	public abstract int getConditional( );
	public abstract void setConditional(int conditional);

   public abstract int getRule( );
   public abstract void setRule(int rule);

   public abstract long getMinimumscore( );
   public abstract void setMinimumscore(long minimumscore);

	/** Returns a value object holding all values of this bean */
	public ContentAggregationsObject getValueObject()
	{
		ContentAggregationsObject oCAObj = new ContentAggregationsObject();
		
		// The id is copied out here, but setContentAggregations never writes it back, so updates
		// cannot change the key.
		oCAObj.id = getId();
		oCAObj.label = getLabel();
		
		oCAObj.datecreated = getDateCreated();
		oCAObj.datemodified = getDateModified();
		
		oCAObj.createdby = getCreatedBy();
		oCAObj.modifiedby = getModifiedBy();
		
		oCAObj.domainid = getDomainId();
		
		oCAObj.description = getDescription();
		
		oCAObj.modelid = getModelId();
		oCAObj.modeltype = getModelType();
		
		oCAObj.cssid = getCssId();
		
		oCAObj.contenttypeid = getContentTypeId();
		
		oCAObj.deadline = getDeadline();
		
		oCAObj.quizprel = getQuizprel();
		
		oCAObj.visible = getVisible();
		
		oCAObj.randomquestion = getRandomquestion();
		
		oCAObj.conditional = getConditional();

      oCAObj.rule = getRule();
      oCAObj.minimumscore = getMinimumscore();

		return oCAObj;
	}
	
	/** Updates this bean with all values provided in the passed ContentAggregationsObject.
		@param CAObj the updated values you want to set
		@return true if the bean was updated successfully */
	public boolean setContentAggregations(ContentAggregationsObject CAObj)
	{
		// A null object changes nothing and returns false.
		if(CAObj == null) return false;
		
		setLabel(CAObj.label);
		
		setDateCreated(CAObj.datecreated);
		setDateModified(CAObj.datemodified);
		
		setCreatedBy(CAObj.createdby);
		setModifiedBy(CAObj.modifiedby);
		
		setDomainId(CAObj.domainid);
		
		setDescription(CAObj.description);
		
		setModelId(CAObj.getModelId());
		setModelType(CAObj.getModelType());
		
		setCssId(CAObj.getCssId());
		
		setContentTypeId(CAObj.getContentTypeId());
		
		setDeadline(CAObj.getDeadline());
		
		setQuizprel(CAObj.getQuizprel());
		
		setVisible(CAObj.getVisible());
		
		setRandomquestion(CAObj.getRandomquestion());
		
		setConditional(CAObj.getConditional());

      setRule(CAObj.rule);
      setMinimumscore(CAObj.minimumscore);

		return true;		
	}
		
	/** Returns the primary key class */
	protected Class getPrimaryKeyClass()
	{
		// Matches the Long type of getId and of the key returned by ejbCreate.
		return Long.class;
	}

	/** Creates a new instance of this object */
	public Long ejbCreate(ContentAggregationsObject CAObj) throws CreateException
	{
		// The key comes from getAutoIncNextValue and is set before any other field. The same key
		// is returned to the container.
		long lPkey=getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setId(oPkey);
		// This sets the same fields as setContentAggregations, plus the id. A new column must be
		// added to both methods and to getValueObject.
		setLabel(CAObj.label);
		setDescription(CAObj.description);
		setDateCreated(CAObj.datecreated);
		setDateModified(CAObj.datemodified);
		setCreatedBy(CAObj.createdby);
		setModifiedBy(CAObj.modifiedby);
		setDomainId(CAObj.domainid);
		setModelId(CAObj.getModelId());
		setModelType(CAObj.getModelType());
		setCssId(CAObj.getCssId());
		setContentTypeId(CAObj.getContentTypeId());
		setDeadline(CAObj.getDeadline());
		setQuizprel(CAObj.getQuizprel());
		setVisible(CAObj.getVisible());
		setRandomquestion(CAObj.getRandomquestion());
		setConditional(CAObj.getConditional());
      setRule(CAObj.rule);
      setMinimumscore(CAObj.minimumscore);
		return oPkey;
	}
	/** Creates a new instance of this object */
	public void ejbPostCreate(ContentAggregationsObject CAObj) throws CreateException
	{
	}
	
	/** Destroys this bean instance */
	public void ejbRemove() throws RemoveException
	{
	}
	
	/** For metadata */
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException 
	{
		// The where text is passed to deleteItems unchanged.
		return deleteItems(where);
	}
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException 
	{
		// The from and nb paging values are forwarded to findBySQL unchanged.
		return findBySQL(swhere, orderBy, from, nb);
	}
}
