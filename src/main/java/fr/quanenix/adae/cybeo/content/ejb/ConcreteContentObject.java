package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

/** Base class for the content objects. Always the same car it is an abstraction of the database */
public class ConcreteContentObject extends ContentObjectAbs implements Serializable
{
	/** Our type */
	private int type;

	/** Our id */
	private long id;

	/** This concept label */
	private String label;

	/** This concept type id (see cybeo_content_type) */
	private long contenttypeid;

	/** This student time spent in milliseconds on this concept */
	private long totaltimespent=0;

	/** This student score on this concept */
	private long totalscore=0;

	/** This student status on this concept */
	private int status=0;

	/** The minimum score required to continue */
	private long minimumscore;

	/** The minimum time required to continue in milliseconds */
	private long minimumtime;

	/** Our children loaded */
	private boolean childrencached;

	/** Our rule */
	private int rule;

	/** Our total children */
	private int totalchildren=1;

	/** The current time spent on this concept */
	private long currenttimespent=0;

	/** The domain where this content come from */
	public long domainid=0;

	/** The visible parameter */
	public long visible=1;
    
	/** The optional parameter */
	public int optional=0;

	/** The quiz prel parameter */
	public int quizprel=0;

       /** the role affected to the user */
       private int role;

	public long getId( ) { return id; }
	public String getLabel( ) { return label; }
	/**
	 * Milliseconds, the same unit as minimumtime, so the two can be compared directly.
	 */
	public long getTotaltimespent( ) { return totaltimespent; }
	public void setTotaltimespent(long totaltimespent) { this.totaltimespent=totaltimespent; }
	public long getTotalscore( ) { return totalscore; }
	public void setTotalscore(long totalscore) { this.totalscore=totalscore; }
	public void setLabel(String label) { this.label=label; }
	public void setId(long id) { this.id=id; }
	public long getContentTypeId( ) { return contenttypeid; }
    /**
     * There is no setter for domainid; callers write the public field directly.
     */
    public long getDomainId( ) { return domainid; }
	public void setContenttypeid(long contenttypeid) { this.contenttypeid=contenttypeid; }
	public int getStatus( ) { return status; }
	/**
	 * Defaults to 1, while optional and quizprel default to 0. This is a long here but an int in
	 * ContentAggregationsCMP.
	 */
	public long getVisible( ) { return visible; }
    public int getOptional( ) { return optional; }
    public void setOptional(int optional) { this.optional=optional; }
	public void setVisible(long visible) { this.visible=visible; }
	public void setStatus(int status) { this.status=status; }
	public long getMinimumscore( ) { return minimumscore; }
	public void setMinimumscore(long minimumscore) { this.minimumscore=minimumscore; }
	/**
	 * Milliseconds, like totaltimespent and currenttimespent.
	 */
	public long getMinimumtime( ) { return minimumtime; }
	public void setMinimumtime(long minimumtime) { this.minimumtime=minimumtime; }
	/**
	 * False until set, since a new object has not loaded its children.
	 */
	public boolean isChildrencached( ) { return childrencached; }
	public void setChildrencached(boolean childrencached) { this.childrencached=childrencached; }
	public int getRule( ) { return rule; }
	public void setRule(int rule) { this.rule=rule; }
	public int getType( ) { return type; }
	public void setType(int type) { this.type=type; }
	/**
	 * Starts at 1 rather than 0 until a caller sets it.
	 */
	public int getTotalchildren( ) { return totalchildren; }
	public void setTotalchildren(int totalchildren) { this.totalchildren=totalchildren; }
	/**
	 * Kept separately from totaltimespent and starts at 0; nothing here adds one into the other.
	 */
	public long getCurrenttimespent( ) { return currenttimespent; }
	public void setCurrenttimespent(long currenttimespent) { this.currenttimespent=currenttimespent; }
	public int getQuizprel( ) { return quizprel; }
	public void setQuizprel(int quizprel) { this.quizprel=quizprel; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role=role; }
}
