/*
 * Abstract CMP entity bean for one tutor-session row: the EJB container implements the abstract
 * accessors as persistent fields, and the concrete methods add Date views over the millisecond
 * columns and copy data to and from TutorSessionObject. ejbCreate takes a new key from
 * getAutoIncNextValue inherited from SqlHelperEJB, then copies the value object's fields. The
 * remaining finder and home methods pass their SQL fragments straight to SqlHelperEJB helpers,
 * with "tutorsessions" as the table for aggregate functions. Dates are stored as long
 * milliseconds, and a null Date is written as 0.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 *
 * Bean CMP impl?gant la persistence des rentre des tuteurs.
 *
 */
public abstract class TutorSessionEJB extends SqlHelperEJB
{

    public TutorSessionEJB()
    {
        super();
    }

    public abstract Long getTutorSessionId();

    public abstract void setTutorSessionId(Long id);

    public abstract long getTutorId();

    public abstract void setTutorId(long id);

    public abstract long getSessionId();

    public abstract void setSessionId(long id);

    public abstract long getActivityId();

    public abstract void setActivityId(long id);

    public abstract long getGroupId();

    public abstract void setGroupId(long id);

    public abstract long getUserId();

    public abstract void setUserId(long id);

    public abstract long getDateCreatedInMilli();

    public abstract void setDateCreatedInMilli(long createDate);

    /**
     * A new Date is built from the stored milliseconds on each call. A null passed to
     * setDateCreated was stored as 0, so it reads back as the epoch Date, not null.
     */
    public Date getDateCreated()
    {
        return new Date(getDateCreatedInMilli());
    }

    public void setDateCreated(Date datecreated)
    {
        // 0 is the stored form of "no date", so a null argument still writes a value.
        long lTime = 0;
        if (datecreated != null)
        {
            lTime = datecreated.getTime();
        }

        setDateCreatedInMilli(lTime);
    }

    public abstract long getDateModifiedInMilli();

    public abstract void setDateModifiedInMilli(long createDate);

    /**
     * Reads back a null that was set as the epoch Date, as getDateCreated does.
     */
    public Date getDateModified()
    {
        return new Date(getDateModifiedInMilli());
    }

    public void setDateModified(Date datemodified)
    {
        long lTime = 0;
        if (datemodified != null)
        {
            lTime = datemodified.getTime();
        }
        setDateModifiedInMilli(lTime);
    }

    public abstract long getDomainId();

    public abstract void setDomainId(long did); // Persistent CMP Field

    /**
     * Builds a new value object from the current persistent fields. Status and the edit flag are
     * not persisted here and stay at 0 in the result. The Long key is unboxed into the object's
     * long field, so it must already be set; ejbCreate sets it first.
     */
    public TutorSessionObject getValueObject()
    {
        TutorSessionObject oTutorSessionObj = new TutorSessionObject();

        oTutorSessionObj.setTutorSessionId(getTutorSessionId());
        oTutorSessionObj.setTutorId(getTutorId());
        oTutorSessionObj.setSessionId(getSessionId());
        oTutorSessionObj.setActvityId(getActivityId());
        oTutorSessionObj.setGroupId(getGroupId());
        oTutorSessionObj.setUserId(getUserId());
        oTutorSessionObj.setDateCreated(getDateCreated());
        oTutorSessionObj.setDateModified(getDateModified());
        oTutorSessionObj.setDomainId(getDomainId());

        return oTutorSessionObj;
    }

    /**
     * Copies every field except the primary key, so the row keeps its identity. A null argument
     * changes nothing and returns false. A null date in the object is stored as 0.
     */
    public boolean setTutorSession(TutorSessionObject oTutorSessionObj)
    {
        if (oTutorSessionObj == null)
            return false;

        setTutorId(oTutorSessionObj.getTutorId());
        setSessionId(oTutorSessionObj.getSessionId());
        setActivityId(oTutorSessionObj.getActvityId());
        setGroupId(oTutorSessionObj.getGroupId());
        setUserId(oTutorSessionObj.getUserId());
        setDateCreated(oTutorSessionObj.getDateCreated());
        setDateModified(oTutorSessionObj.getDateModified());
        setDomainId(oTutorSessionObj.getDomainId());

        return true;
    }

    /**
     * Caches the Class returned by getPrimaryKeyClass, filled on first use.
     */
    static Class longClass;

    protected Class getPrimaryKeyClass()
    {
        // The first call loads java.lang.Long through classForName, and later calls return the
        // cached Class.
        return (longClass == null ? (longClass = classForName("java.lang.Long")) : longClass);
    }

    /**
     * The key must be assigned before the other fields, and the tutorsessionid carried by the
     * argument is ignored in favour of getAutoIncNextValue. The argument must be non-null, because
     * it is read without the check that setTutorSession makes.
     */
    public Long ejbCreate(TutorSessionObject oTutorSessionObj) throws CreateException
    {
        long lPkey = getAutoIncNextValue();
        Long oPkey = new Long(lPkey);

        // Affecte primary key
        setTutorSessionId(oPkey);

        setTutorId(oTutorSessionObj.getTutorId());
        setSessionId(oTutorSessionObj.getSessionId());
        setActivityId(oTutorSessionObj.getActvityId());
        setGroupId(oTutorSessionObj.getGroupId());
        setUserId(oTutorSessionObj.getUserId());
        setDateCreated(oTutorSessionObj.getDateCreated());
        setDateModified(oTutorSessionObj.getDateModified());
        setDomainId(oTutorSessionObj.getDomainId());

        return oPkey;
    }

    public void ejbPostCreate(TutorSessionObject oTutorSessionObj) throws CreateException
    {
        // Assigning null to the parameter only changes the local copy, so neither the caller's
        // object nor the bean's fields are affected.
        oTutorSessionObj = null;
    }

    public void ejbRemove() throws RemoveException
    { }

    /**
     * The where string goes unchanged to SqlHelperEJB.deleteItems, and its boolean result is
     * returned as is.
     */
    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
    {
        return deleteItems(where);
    }

    /**
     * Filtering, ordering and the from/nb window are all handled by the inherited findBySQL.
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
    {
        Collection oActivities = findBySQL(swhere, orderBy, from, nb);

        return oActivities;
    }

    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
    {
        // Only the table name is fixed here. Column, function and where clause come from the
        // caller.
        return getSqlFunction(sColumn, sFunction, sWhere, "tutorsessions"); //$NON-NLS-1$
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so getPrimaryKeyClass
     * does not have to declare it.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
