/*
 * Declares the local interface of a content aggregation component, built on SqlHelperLocal. It
 * offers get/set pairs for the label, description, dates, authors, domain, model, style sheet and
 * content type, and for the quiz-style settings. It adds a pair that exchanges the fields with a
 * ContentAggregationsObject, plus an SQL finder and a key helper.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ContentAggregationsLocal extends SqlHelperLocal
{
  	public Long getId();
	public void setId(Long pkey);
	
	public String getLabel();
	public void setLabel(String label);
	
	public String getDescription();
	public void setDescription(String description);
	
	/**
	 * Creation and modification dates each have two accessor pairs, one as a millisecond count and
	 * one as a Date.
	 */
	public long getDateCreatedInMilli();
	public void setDateCreatedInMilli(long datecreated);
	
	public Date getDateCreated();
	public void setDateCreated(Date datecreated);
	
	public long getDateModifiedInMilli();
	public void setDateModifiedInMilli(long datemodified);
	
	public Date getDateModified();
	public void setDateModified(Date datemodified);
	
	public long getCreatedBy();
	public void setCreatedBy(long createdby);
	
	public long getModifiedBy();
	public void setModifiedBy(long modifiedby);
	
	public long getDomainId();
	public void setDomainId(long domainid);
	
	public long getModelId();
	public void setModelId(long modelid);
	
	public int getModelType();
	public void setModelType(int modeltype);
	
	public long getCssId();
	public void setCssId(long cssid);
	
	public long getContentTypeId();
	public void setContentTypeId(long contenttypeid);
        
        public int getDeadline();
	public void setDeadline(int deadline);
        
        public int getQuizprel();
	public void setQuizprel(int quizprel);
        
        public int getVisible();
	public void setVisible(int visible);
        
        public int getRandomquestion();
	public void setRandomquestion(int randomquestion);
        
        public int getConditional();
	public void setConditional(int conditional);
        
        public int getRule();
	public void setRule(int rule);
        
        public long getMinimumscore();
	public void setMinimumscore(long minimumscore);
	
	/**
	 * With getValueObject and setContentAggregations, callers read or write the fields through one
	 * ContentAggregationsObject instead of one call per field.
	 */
	public ContentAggregationsObject getValueObject();
	public boolean setContentAggregations( ContentAggregationsObject CAObj );
  
	public void ejbRemove() throws RemoveException;  
	/**
	 * swhere and orderBy are SQL fragments; from and nb page the result as a starting row and a
	 * row count.
	 */
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws FinderException;
	public long getAutoIncNextValue();
}
