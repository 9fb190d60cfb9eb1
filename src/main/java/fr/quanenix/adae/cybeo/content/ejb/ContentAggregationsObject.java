/*
 * Holds a content aggregation as a plain serializable value object with public fields, so it can
 * be passed by value, as the remote ContentManager methods return it. Each constructor ends in the
 * body of the eight-argument or the nine-argument form. Both copy the creator and creation date
 * into the modifier and modification date, and fields that are not passed keep their initial
 * values. getCanDelete turns a deletion status integer into a boolean, and two averages are
 * carried only through their accessors.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.content.ConstantsContent;

import java.io.Serializable;
import java.util.Date;

public class ContentAggregationsObject extends ContentObjectAbs implements Serializable
{
	/**
	 * Reports ConstantsContent.CA_TYPE, which tells aggregations apart from other ContentObjectAbs
	 * subclasses by type code.
	 */
	public int getType() { return ConstantsContent.CA_TYPE; }
	
	public long id = 0;
	public String label = "";
	public Date datecreated = null;
	public Date datemodified = null;
	public long createdby = 0;
	public long modifiedby = 0;
	public long domainid = 0;
	public String description = "";
	public long modelid = 0;
	public int modeltype = 0;
        /**
         * Initial values apply whenever a constructor does not set the field: deadline 15 and
         * visible 1, the other plain fields 0 or empty.
         */
        public int deadline = 15;
	public long cssid = 0;
	public long contenttypeid = 0;
	/**
	 * Raw deletion status, read only through getCanDelete.
	 */
	private int m_iDelete = 0;
        public int quizprel = 0;
        public int visible = 1;
        public int randomquestion = 0;
        public int conditional = 0;
        public int rule = 0; // rules type
        public long minimumscore = 0; // minimum score
                
/**
 * avgtimespent and avgscore are set by no constructor; they start at 0 and change only through
 * their setters.
 */
private long avgtimespent;

private long avgscore;
	public ContentAggregationsObject()
	{
		// With no arguments the chain ends with domainid -1, createdby and modifiedby -1, label
		// and description "", both dates the current time, modelid 1, modeltype 1 and
		// contenttypeid 0.
		this(-1,"","",-1);
	}
	
	public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy)
	{
		this(domainid,sLabel,sDescription,lCreatedBy,new Date(),1,1,0);
	}


	public ContentAggregationsObject(long domainid,String sLabel,long lCreatedBy)
	{
		// The label doubles as the description.
		this(domainid,sLabel,sLabel,lCreatedBy,new Date(),1,1,0);
	}
	
	
	public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy,Date dDateCreated)
	{
		this(domainid,sLabel,sDescription,lCreatedBy,dDateCreated,1,1,0);
	}
	
	
	public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy,Date dDateCreated,long contenttypeid)
	{
		this(domainid,sLabel,sDescription,lCreatedBy,dDateCreated,1,1,contenttypeid);
	}
	
	
	public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy,Date dDateCreated,long modelid,int modeltype)
	{
		this(domainid,sLabel,sDescription,lCreatedBy,dDateCreated,modelid,modeltype,0);
	}
	
	
	/**
	 * Target of most constructor chains; id stays 0, and cssid, deadline and the quiz flags keep
	 * their initial values.
	 */
	public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy,Date dDateCreated,long modelid,int modeltype,long contenttypeid)
	{
		this.domainid = domainid;
		this.label = sLabel;
		this.datecreated = dDateCreated;
		this.createdby = lCreatedBy;
		this.description = sDescription;
		// modifiedby and datemodified start equal to the creator and creation date; datemodified
		// holds the same Date instance, so mutating that Date changes both.
		this.modifiedby = this.createdby;
		this.datemodified = this.datecreated;
		this.modelid = modelid;
		this.modeltype = modeltype;
		this.contenttypeid = contenttypeid;
	}
        
        /**
         * Repeats the assignments of the eight-argument form instead of chaining to it, so a
         * change to one body must be copied to the other; deadline is the one extra field.
         */
        public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy,Date dDateCreated,long modelid,int modeltype,long contenttypeid, int deadline)
	{
		this.domainid = domainid;
		this.label = sLabel;
		this.datecreated = dDateCreated;
		this.createdby = lCreatedBy;
		this.description = sDescription;
		this.modifiedby = this.createdby;
		this.datemodified = this.datecreated;
		this.modelid = modelid;
		this.modeltype = modeltype;
		this.contenttypeid = contenttypeid;
                this.deadline = deadline;
	}
	
        
        /**
         * Chains through the nine-argument form, then sets the four flags; rule and minimumscore
         * still stay 0.
         */
        public ContentAggregationsObject(long domainid,String sLabel,String sDescription,long lCreatedBy,Date dDateCreated,long modelid,int modeltype,long contenttypeid, int deadline, int quizprel, int visible, int randomquestion, int conditional)
	{
                this(domainid,sLabel,sDescription,lCreatedBy,dDateCreated,modelid,modeltype,contenttypeid,deadline);
                this.quizprel = quizprel;
                this.visible = visible;
                this.randomquestion = randomquestion;
                this.conditional = conditional;
	}
        
	public long getId(){ return this.id; }
	public String getLabel(){ return this.label; }
	public long getDomainId(){ return this.domainid; }
	public String getDescription(){ return this.description; }
	public long getModelId(){ return this.modelid; }
	public int getModelType(){ return this.modeltype; }
	public void setCssId(long cssid){ this.cssid = cssid; }
	public long getCssId(){ return this.cssid; }
	public void setContentTypeId(long contenttypeid) { this.contenttypeid = contenttypeid; }
	public long getContentTypeId(){ return this.contenttypeid; }
        
        public int getDeadline(){ return this.deadline; }
	public void setDeadline(int deadline) { this.deadline = deadline; }
        
        public int getQuizprel(){ return this.quizprel; }
	public void setQuizprel(int quizprel) { this.quizprel = quizprel; }
        
        public int getVisible(){ return this.visible; }
	public void setVisible(int visible) { this.visible = visible; }
        
        public int getRandomquestion(){ return this.randomquestion; }
	public void setRandomquestion(int randomquestion) { this.randomquestion = randomquestion; }
        
        public int getConditional(){ return this.conditional; }
	public void setConditional(int conditional) { this.conditional = conditional; }
	
	public void setCanDelete(int iDelete) { m_iDelete = iDelete; }
	/**
	 * Returns true only when the stored status equals ConstantsContent.STATUS_CAN_DELETE, and
	 * false for any other value.
	 */
	public boolean getCanDelete()
	{
		boolean bcanBeDeleted = false ;
		if ( m_iDelete == ConstantsContent.STATUS_CAN_DELETE ) 
		{	bcanBeDeleted=true;	} 
		else 
		{	bcanBeDeleted=false;	}
		
		return bcanBeDeleted;
	}
        
        public int getRule(){ return this.rule; }
	public void setRule(int rule) { this.rule = rule; }
        
        public long getMinimumscore(){ return this.minimumscore; }
	public void setMinimumscore(long minimumscore) { this.minimumscore = minimumscore; }

    /**
     * @return the avgtimespent
     */
    public long getAvgtimespent() {
        return avgtimespent;
    }

    /**
     * @param avgtimespent the avgtimespent to set
     */
    public void setAvgtimespent(long avgtimespent) {
        this.avgtimespent = avgtimespent;
    }

    /**
     * @return the avgscore
     */
    public long getAvgscore() {
        return avgscore;
    }

    /**
     * @param avgscore the avgscore to set
     */
    public void setAvgscore(long avgscore) {
        this.avgscore = avgscore;
    }
}
