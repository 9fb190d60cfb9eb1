/*
 * Holds the behaviour shared by the activity entity on top of SqlHelperEJB, leaving every
 * persisted property abstract for a concrete bean to implement. The four dates are stored as epoch
 * milliseconds and exposed through Date wrappers that map null to 0. getValueObject and
 * setActivity copy the properties to and from an ActivityObject, and ejbCreate fills a new row
 * from one after taking its key from getAutoIncNextValue. The home methods forward SQL filtering,
 * deletion and aggregate queries to the SqlHelperEJB helpers, naming the activities table where a
 * table is required.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ActivityEJB extends SqlHelperEJB {

    public abstract Long getActivityId();
    public abstract void setActivityId(Long name);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract String getPedagoobj();
    public abstract void setPedagoobj(String pedagoobj);

    public abstract String getPrerequisite();
    public abstract void setPrerequisite(String prerequisite);

    public abstract int getLearningmode();
    public abstract void setLearningmode(int learningmode);

    public abstract long getForumid();
    public abstract void setForumid(long forumid);

    public abstract long getChatid();
    public abstract void setChatid(long forumid);

    public abstract long getCARootId();
    public abstract void setCARootId(long CARootId);


    public abstract long getStartDateInMilli();
    public abstract void setStartDateInMilli(long startdate);

    /**
     * A new Date per call means callers cannot change the stored value by mutating the result; a
     * stored 0 yields the epoch instant, never null.
     */
    public java.util.Date getStartDate()
    {
        return new java.util.Date(getStartDateInMilli());
    }

    public void setStartDate(java.util.Date startdate)
    {
        // Null maps to 0: setStartDate(null) stores 0, while a Date whose getTime() is 86400000
        // stores 86400000 unchanged.
        long lTime=0;
        if(startdate!=null) lTime=startdate.getTime();
        setStartDateInMilli(lTime);
    }


    public abstract long getEndDateInMilli();
    public abstract void setEndDateInMilli(long enddate);

    public java.util.Date getEndDate()
    {
        return new java.util.Date(getEndDateInMilli());
    }

    public void setEndDate(java.util.Date enddate)
    {
        long lTime=0;
        if(enddate!=null) lTime=enddate.getTime();
        setEndDateInMilli(lTime);
    }

    public abstract long getId();
    public abstract void setId(long id);

    public abstract int getType();
    public abstract void setType(int type);

    public abstract String getPlace();
    public abstract void setPlace(String place);

    public abstract long getContact();
    public abstract void setContact(long contact);

    public abstract long getSessionId();
    public abstract void setSessionId(long sessionId);

    public abstract int getAccessible();
    public abstract void setAccessible(int nAccessible);

    public abstract String getTimezone();
    public abstract void setTimezone(String timezone);
    
    public abstract long getDomainId();
    public abstract void setDomainId(long lDomainId);
    
    public abstract int getDeadline();
    public abstract void setDeadline(int deadline);

    public abstract long getChatStartDateInMilli();
    public abstract void setChatStartDateInMilli(long startdate);

    /**
     * The chat start and end dates follow the same rules as the other two dates: null is stored as
     * 0, and each read builds a fresh Date.
     */
    public java.util.Date getChatStartDate()
    {
        return new java.util.Date(getChatStartDateInMilli());
    }

    public void setChatStartDate(java.util.Date chatstartdate)
    {
        long lTime=0;
        if(chatstartdate!=null) lTime=chatstartdate.getTime();
        setChatStartDateInMilli(lTime);
    }

    public abstract long getChatEndDateInMilli();
    public abstract void setChatEndDateInMilli(long enddate);

    public java.util.Date getChatEndDate()
    {
        return new java.util.Date(getChatEndDateInMilli());
    }

    public void setChatEndDate(java.util.Date enddate)
    {
        long lTime=0;
        if(enddate!=null) lTime=enddate.getTime();
        setChatEndDateInMilli(lTime);
    }

    /**
     * Builds a detached snapshot; the ActivityId is copied here even though setActivity never
     * writes it back.
     */
    public ActivityObject getValueObject()
    {
      ActivityObject oActivityObj=new ActivityObject();
      
      oActivityObj.setActivityId(getActivityId());
      oActivityObj.setName(getName());
      oActivityObj.setDescription(getDescription());
      // Each date passes through the Date wrappers, so an unset date arrives in the value object
      // as the epoch instant rather than null.
      oActivityObj.setStartDate(getStartDate());
      oActivityObj.setEndDate(getEndDate());
      oActivityObj.setId(getId());
      oActivityObj.setType(getType());
      oActivityObj.setSessionId(getSessionId());
      oActivityObj.setAccessible(getAccessible());
      oActivityObj.setTimezone(getTimezone());
      oActivityObj.setDomainId(getDomainId());
      oActivityObj.setPedagoObj(getPedagoobj());
      oActivityObj.setPrerequisite(getPrerequisite());
      oActivityObj.setLearningMode(getLearningmode());
      oActivityObj.setForumId(getForumid());
      oActivityObj.setChatid(getChatid());
      oActivityObj.setCARootId(getCARootId());
      oActivityObj.setPlace(getPlace());
      oActivityObj.setContact(getContact());
      oActivityObj.setDeadline(getDeadline());
      oActivityObj.setChatStartDate(getChatStartDate());
      oActivityObj.setChatEndDate(getChatEndDate());
    
      return(oActivityObj);
    }


    /**
     * Updates an existing entity from a value object, copying every property except ActivityId so
     * the primary key stays as created; a null argument returns false and leaves all fields
     * untouched.
     */
    public boolean setActivity(ActivityObject oActivityObj)
    {
        if(oActivityObj==null) return(false);

        setName(oActivityObj.getName());
        setDescription(oActivityObj.getDescription());
        setStartDate(oActivityObj.getStartDate());
        setEndDate(oActivityObj.getEndDate());
        setId(oActivityObj.getId());
        setType(oActivityObj.getType());
        setSessionId(oActivityObj.getSessionId());
        setAccessible(oActivityObj.getAccessible());
        setTimezone(oActivityObj.getTimezone());
        setDomainId(oActivityObj.getDomainId());
        setPedagoobj(oActivityObj.getPedagoObj());
        setPrerequisite(oActivityObj.getPrerequisite());
        setLearningmode(oActivityObj.getLearningMode());
        setForumid(oActivityObj.getForumId());
        setChatid(oActivityObj.getChatid());
        setPlace(oActivityObj.getPlace());
        setContact(oActivityObj.getContact());
        setCARootId(oActivityObj.getCARootId());
        setDeadline(oActivityObj.getDeadline());
        setChatStartDate(oActivityObj.getChatStartDate());
        setChatEndDate(oActivityObj.getChatEndDate());
        return(true);
    }

    /**
     * Lazily filled cache for the Long class used as the primary-key type, shared by every
     * instance through the static field.
     */
    static Class longClass;
    
    protected Class getPrimaryKeyClass() {
        // Resolves java.lang.Long by name on the first call and returns the cached object
        // afterwards.
        return (longClass== null ? longClass= classForName("java.lang.Long"): longClass);
    }
    
    /**
     * Creates the row: the key comes first from getAutoIncNextValue, then every property is copied
     * from the value object, and the key is returned. A null oActivityObj throws
     * NullPointerException at the first getName call, after the key has already been fetched.
     */
    public Long ejbCreate(ActivityObject oActivityObj)
    throws CreateException
    {
        long lPkey = getAutoIncNextValue();
        Long oPkey=new Long(lPkey);
        
        setActivityId(oPkey);
        setName(oActivityObj.getName());
        setDescription(oActivityObj.getDescription());
        setStartDate(oActivityObj.getStartDate());
        setEndDate(oActivityObj.getEndDate());
        setId(oActivityObj.getId());
        setType(oActivityObj.getType());
        setSessionId(oActivityObj.getSessionId());
        setAccessible(oActivityObj.getAccessible());
        setTimezone(oActivityObj.getTimezone());
        setDomainId(oActivityObj.getDomainId());
        setPedagoobj(oActivityObj.getPedagoObj());
        setPrerequisite(oActivityObj.getPrerequisite());
        setLearningmode(oActivityObj.getLearningMode());
        setForumid(oActivityObj.getForumId());
        setChatid(oActivityObj.getChatid());
        setPlace(oActivityObj.getPlace());
        setContact(oActivityObj.getContact());
        setDeadline(oActivityObj.getDeadline());
        setCARootId(oActivityObj.getCARootId());
        setChatStartDate(oActivityObj.getChatStartDate());
        setChatEndDate(oActivityObj.getChatEndDate());

        return(oPkey);
    }
    
    // This method is called always immediately after the instance has
    // been created.
    public void ejbPostCreate(ActivityObject oActivityObj)
    throws CreateException
    {
    }
    /**
     *
     *
     * @see javax.ejb.EntityBean(abstract)#ejbRemove
     */
    public void ejbRemove() throws RemoveException {
    }


    /**
     * Home method behind ActivitiesLocalHome.deleteItems; the result and any exception come
     * unchanged from the inherited deleteItems for the given where clause.
     */
    public boolean ejbHomeDeleteItems(String swhere) throws RemoveException,FinderException
    {
        return(deleteItems(swhere));
    }
    
    /**
     * Backs ActivitiesLocalHome.findBySQL; all four arguments go unchanged to the inherited
     * findBySQL.
     */
    public Collection ejbFindBySQL(String swhere,String orderBy, int from,int nb) throws FinderException
    {
        // Find all the PK's
        Collection oActivities=findBySQL(swhere,orderBy,from,nb);
        // Return collection of primary keys
        return oActivities;
    }


    /**
     * Backs ActivitiesLocalHome.getSqlFunction, adding the table name activities as the fourth
     * argument so callers give only the column, function and where clause.
     */
    public Long ejbHomeGetSqlFunction(String column,String fun,String sWhere) throws Exception
    {
        return(getSqlFunction(column,fun,sWhere,"activities"));
    }
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying its message,
     * so getPrimaryKeyClass needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        }
        catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
