/*
 * Serializable value holder for one trainee score record, used to carry all seven fields into or
 * out of the entity bean in a single call. Every field starts at zero, so a default-constructed
 * object reads trainee 0, content 0, score 0 until its fields are set.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.io.Serializable;

public class TraineesScoreObject
implements Serializable
{

    
    /**
     * The first four fields form the entity's composite key; score, domainid and contentoptional
     * are the only ones setTraineesScore writes back.
     */
    private long traineeid  = 0L;
    private int traineetype   = 0;
    private long contentid = 0L;
    private int contenttype = 0;
    private long score = 0L;
    private long domainid = 0L;
    private int contentoptional = 0;

    public TraineesScoreObject()
    {
    }
    
    /**
     * Leaves contentoptional at 0; the seven-argument form sets it.
     */
    public TraineesScoreObject(long lTraineeid,
            			int iTraineeType,
                                long lContentid,
                                int iContentType,
                                long lScore,
                                long lDomainId)
    {
            this.traineeid = lTraineeid;
            this.traineetype = iTraineeType;
            this.contentid = lContentid;
            this.contenttype = iContentType;
            this.score = lScore;
            this.domainid = lDomainId;
    }
    
    public TraineesScoreObject(long lTraineeid,
            int iTraineeType,
            long lContentid,
            int iContentType,
            long lScore,
            long lDomainId,
            int iContentoptional) {
        // Delegates the six shared fields, so both constructors assign them the same way, then
        // adds contentoptional.
        this(lTraineeid, iTraineeType, lContentid, iContentType, lScore, lDomainId);
        this.contentoptional = iContentoptional;
    }

    /**
     * Accessor names mix their casing (getTraineeid, getTraineeType, getContentid), and the bean
     * calls them by these exact names.
     */
    public void setTraineeid( long lTraineeid)
    {
            this.traineeid = lTraineeid;
    }
    public long getTraineeid()
    {
            return this.traineeid;
    }
	public void setTraineeType( int itraineetype)
    {
            this.traineetype = itraineetype;
    }
    public int getTraineeType()
     {
            return this.traineetype;
     }
   
    public void setContentid( long lcontentid)
    {
            this.contentid = lcontentid;
    }
    public long getContentid()
    {
            return this.contentid;
    }
    public void setContentType( int icontenttype)
    {
            this.contenttype = icontenttype;
    }
    public int getContentType()
    {
            return this.contenttype;
    }
    public void setScore( long lscore)
    {
            this.score = lscore;
    }
    public long getScore()
    {
            return this.score;
    }
    public void setDomainid( long lDomainid)
    {
            this.domainid = lDomainid;
    }
    public long getDomainid()
    {
            return this.domainid;
    }

    public void setContentoptional( int iContentoptional)
    {
            this.contentoptional = iContentoptional;
    }
    public int getContentoptional()
    {
            return this.contentoptional;
    }

}
