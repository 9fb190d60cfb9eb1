/*
 * Serializable value holder that carries one tutor alert's six fields between callers and the
 * entity bean; every field defaults to zero.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.io.Serializable;

public class TutorAlertObject
implements Serializable
{

    /**
     * getValueObject fills tutoralertid, but ejbCreate and setTutorAlert both ignore it and keep
     * the bean's own key.
     */
    private long tutoralertid  = 0L;
    private long tutorid = 0L;
    private long domainid = 0L;
    private int mailingstatus = 0;
    private long traineeid = 0L;
    private long sessionid = 0L;

    public TutorAlertObject()
    {
    }
    
    /**
     * The argument order differs from the field order: id, tutor, trainee, mailing status,
     * session, then domain.
     */
    public TutorAlertObject(long lTutoralertid,
            long lTutorid,
            long lTraineeid,
			int iMailingStatus,
            long lSessionid,
            long lDomainId)
    {
		tutoralertid = lTutoralertid;
		tutorid = lTutorid;
		traineeid = lTraineeid;
		mailingstatus = iMailingStatus;
        sessionid = lSessionid;
		domainid = lDomainId;
    }
    
    public void setTutoralertid( long lTutoralertid)
    {
            tutoralertid = lTutoralertid;
    }
    
    public long getTutoralertid()
    {
            return tutoralertid;
    }

    public void setTutorid( long lTutorid)
    {
            tutorid = lTutorid;
    }
    public long getTutorid()
    {
            return tutorid;
    }
    
    public void setTraineeid( long lTraineeid)
    {
            traineeid = lTraineeid;
    }
    public long getTraineeid()
    {
            return traineeid;
    }
   
    public void setMailingStatus( int iMailingStatus)
    {
            mailingstatus = iMailingStatus;
    }
    public int getMailingStatus()
    {
            return mailingstatus;
    }

    /**
     * The session setter and getter differ in case (setSessionId, getSessionid), so callers must
     * use each name as written.
     */
    public void setSessionId( long lSessionid)
    {
            sessionid = lSessionid;
    }
    public long getSessionid()
    {
            return sessionid;
    }

    public void setDomainid(long lDomainid) {
            domainid = lDomainid;
    }
    
    public long getDomainid() { return domainid; }

}
