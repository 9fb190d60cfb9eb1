/*
 * Local interface to the tutor-session entity: it exposes each persistent field with its Date
 * wrapper, conversion to and from TutorSessionObject, and ejbRemove, ejbFindBySQL and
 * getAutoIncNextValue from the bean and its SqlHelper base.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface TutorSessionLocal extends SqlHelperLocal
{
    Long getTutorSessionId();    
    void setTutorSessionId(Long id);    
    long getTutorId();    
    void setTutorId(long id);    
    long getSessionId();    
    void setSessionId(long id);   
    long getActivityId();    
    void setActivityId(long id);    
    long getGroupId();    
    void setGroupId(long id);    
    long getUserId();    
    void setUserId(long id);   
    long getDateCreatedInMilli();    
    void setDateCreatedInMilli(long createDate);   
    /**
     * On the bean, a Date set to null is stored as 0 milliseconds and read back as the epoch.
     */
    Date getDateCreated();    
    void setDateCreated(Date datecreated);   
    long getDateModifiedInMilli();    
    void setDateModifiedInMilli(long createDate);    
    Date getDateModified();    
    void setDateModified(Date datemodified);    
    long getDomainId();
    void setDomainId(long did);
    public TutorSessionObject getValueObject();    
    public boolean setTutorSession(TutorSessionObject oTutorSessionObj);
    public void ejbRemove() throws RemoveException;
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
    /**
     * Returns the next key value, which the bean's ejbCreate uses as the primary key.
     */
    long getAutoIncNextValue();
}
