/*
 * Binds the activity entity to EJB container-managed persistence. The abstract property accessors
 * are inherited from ActivityEJB and redeclared here for the container to implement against the
 * stored row. The lifecycle callbacks pass straight to the superclass. Date conversion,
 * value-object copying, key allocation in ejbCreate and the SQL-based home methods all come from
 * ActivityEJB and its SqlHelperEJB base, and they reach the persisted data only through these
 * accessors.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import javax.ejb.RemoveException;

public abstract class ActivitiesCMP extends ActivityEJB implements javax.ejb.EntityBean {
    
    /**
     * Empty because the container moves the field values itself; no field is derived from others,
     * so nothing needs rebuilding after a load or preparing before a store.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }
    
    /**
     *
     *
     * @see javax.ejb.EntityBean(abstract)#ejbActivate
     */
    public void ejbActivate() {
        super.ejbActivate();
    }
    
    /**
     *
     *
     * @see javax.ejb.EntityBean(abstract)#ejbPassivate
     */
    public void ejbPassivate() {
        super.ejbPassivate();
    }
    
    /**
     *
     *
     * @see javax.ejb.EntityBean(abstract)#setEntityContext
     */
    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }
    
    /**
     *
     *
     * @see javax.ejb.EntityBean(abstract)#unsetEntityContext
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
    
    /**
     *
     *
     * @see javax.ejb.EntityBean(abstract)#ejbRemove
     */
    public void ejbRemove() throws RemoveException {
        // Reaches ActivityEJB.ejbRemove, whose body is empty, so no bean-side cleanup runs before
        // the entity is removed.
        super.ejbRemove();
    }
    
    /**
     * The Long primary-key field, set only in ActivityEJB.ejbCreate from the next auto-increment
     * value; setActivity leaves it alone.
     */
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

    /**
     * Dates are kept as epoch milliseconds; the Date wrappers in ActivityEJB store 0 when given a
     * null Date.
     */
    public abstract long getStartDateInMilli();
    public abstract void setStartDateInMilli(long startdate);

    public abstract long getEndDateInMilli();
    public abstract void setEndDateInMilli(long enddate);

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

    public abstract long getChatEndDateInMilli();
    public abstract void setChatEndDateInMilli(long enddate);

}
