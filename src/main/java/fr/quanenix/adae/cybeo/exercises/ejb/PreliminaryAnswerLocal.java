/*
 * Declares the local view of a preliminary-answer entity: one getter and setter per stored field,
 * the date in both Date and millisecond form, and whole-record copies through
 * PreliminaryAnswerValue. It also exposes bean methods such as getAutoIncNextValue and the finder
 * and remove callbacks to local callers.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface PreliminaryAnswerLocal
    extends SqlHelperLocal
{
    public Long getId();
    public void setId(Long id);

    public long getExerciseAnswerId();
    public void setExerciseAnswerId(long exerciseanswerid);

    public long getUserId();
    public void setUserId(long userid);

    public long getExerciseId();
    public void setExerciseId(long exerciseid);

    public long getActivityId();
    public void setActivityId(long activityid);

    public long getContentId();
    public void setContentId(long contentid);

    public int getContentType();
    public void setContentType(int contenttype);

    public int getStatus();
    public void setStatus(int status);

    public String getXMLData();
    public void setXMLData(java.lang.String xmldata);

    public String getResult();
    public void setResult(java.lang.String result);

    public int getResultType();
    public void setResultType(int resulttype);

    /**
     * Both date forms read and write the same stored milliseconds, so a change made through one is
     * seen through the other.
     */
    public long getDateRealizedInMilli();
    public void setDateRealizedInMilli(long daterealizedinmilli);

    public Date getDateRealized();
    public void setDateRealized(Date daterealized);

    public long getDomainId();
    public void setDomainId(long domainid);


	// Autres methodes publiques specifiques

	public void setPreliminaryAnswerValue( PreliminaryAnswerValue preliminaryanswervalue ) ;
	/**
	 * In the container-managed implementation, each call returns a new copy that includes the id.
	 */
	public PreliminaryAnswerValue getPreliminaryAnswerValue() ;


    public void ejbRemove() throws RemoveException;

    public Collection ejbFindBySQL(String swhere, String OrderBy, int from, int nb)
    throws FinderException;

    public Collection ejbFindByDirectSQL(String squery, int from, int nb)
    throws FinderException ;

	/**
	 * ejbCreate uses this same method to pick the id of each new record.
	 */
	public long getAutoIncNextValue() ;

}
