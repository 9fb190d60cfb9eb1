/*
 * Local component view of an activity entity, through which callers read and change each persisted
 * property, either as raw values or, for the four dates, as Date objects backed by millisecond
 * fields. Whole records move in and out as ActivityObject through getValueObject and setActivity,
 * while the SQL finder and key allocation come from the shared SqlHelperLocal contract and
 * ActivityEJB.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import javax.ejb.FinderException;

public interface ActivitiesLocal extends SqlHelperLocal {
    
    public Long getActivityId();
    public void setActivityId(Long activityId);

    public String getName();
    public void setName(String name);

    public String getDescription();
    public void setDescription(String description);

    public String getPedagoobj();
    public void setPedagoobj(String pedagoObj);

    public String getPrerequisite();
    public void setPrerequisite(String prerequisiteObj);

    public int getLearningmode();
    public void setLearningmode(int learningMode);

    public long getForumid();
    public void setForumid(long forumId);

    public long getChatid();
    public void setChatid(long chatId);

    public long getCARootId();
    public void setCARootId(long CARootId);

    public long getStartDateInMilli();
    public void setStartDateInMilli(long startdate);

    /**
     * Builds a fresh Date from the stored milliseconds on each call, so a stored 0 comes back as
     * the epoch instant rather than null.
     */
    public java.util.Date getStartDate();
    public void setStartDate(java.util.Date startdate);

    public long getEndDateInMilli();
    public void setEndDateInMilli(long enddate);
    public java.util.Date getEndDate();
    public void setEndDate(java.util.Date enddate);

    public long getId();
    public void setId(long id);

    public int getType();
    public void setType(int type);

    public String getPlace();
    public void setPlace(String place);

    public long getContact();
    public void setContact(long contact);

    public long getSessionId();
    public void setSessionId(long sessionId);

    public int getAccessible();
    public void setAccessible(int nAccessible);

    public String getTimezone();
    public void setTimezone(String timezone);
    
    public long getDomainId();
    public void setDomainId(long lDomainId);

    public int getDeadline();
    public void setDeadline(int deadline);

    public long getChatStartDateInMilli();
    public void setChatStartDateInMilli(long startdate);

    public java.util.Date getChatStartDate();
    public void setChatStartDate(java.util.Date startdate);

    public long getChatEndDateInMilli();
    public void setChatEndDateInMilli(long enddate);
    public java.util.Date getChatEndDate();
    public void setChatEndDate(java.util.Date enddate);


    /**
     * Returns a new ActivityObject holding a copy of every property, each date as its own new Date
     * instance.
     */
    public ActivityObject getValueObject();
    /**
     * Returns false and changes nothing for a null argument; otherwise copies every property
     * except the activity id and returns true.
     */
    public boolean setActivity(ActivityObject oActivityObj);

    public void ejbRemove() throws javax.ejb.RemoveException;
    public java.util.Collection ejbFindBySQL(String swhere,String orderBy, int from,int nb) throws FinderException;

    /**
     * Supplies the primary key that ejbCreate assigns to a new activity.
     */
    public long getAutoIncNextValue();

}
