package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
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

public abstract class ContentAggregationsCMP extends ContentAggregationsEJB implements EntityBean 
{

	/**
	 * Empty because the container loads and stores the persistent fields itself under
	 * container-managed persistence.
	 */
	public void ejbLoad() {
	}
	public void ejbStore() {
	}
	public void ejbActivate() {
		// These lifecycle callbacks only forward to ContentAggregationsEJB, so any behaviour lives
		// there.
		super.ejbActivate();
	}
	public void ejbPassivate() {
		super.ejbPassivate();
	}
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

	/** Returns the container managed primary key */
	public abstract Long getId( );
	/** Sets the container managed primary key */
	public abstract void setId( Long id );

	/**
	 * The container implements these abstract accessors; each pair is one persistent field, so
	 * renaming one needs a matching deployment mapping.
	 */
	public abstract String getLabel( );
	public abstract void setLabel(String label);

	public abstract String getDescription( );
	public abstract void setDescription(String description);

	/**
	 * A long count of milliseconds; the modified date uses the same unit.
	 */
	public abstract long getDateCreatedInMilli( );
	public abstract void setDateCreatedInMilli(long datecreated);

	public abstract long getDateModifiedInMilli( );
	public abstract void setDateModifiedInMilli(long datemodified);
	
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
	
	/**
	 * Declared int here but long in ConcreteContentObject, so copying between them widens the
	 * value.
	 */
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
}
