/*
 * Adds a tutor id and java.util.Date accessors on top of the millisecond timestamps that a
 * subclass stores through the abstract getters and setters.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.util.Date;

public abstract class GroupValueBase
{

    long mtutorId=0;
    public void setTutorId(long lTutorId)
    {
        mtutorId=lTutorId;
    }

    public long getTutorId()
    {
        return mtutorId;
    }

    public abstract long getDateCreatedInMilli();

    public abstract void setDateCreatedInMilli(long dateCreatedInMilli);

    public Date getDateCreated()
    {
        // Wraps the stored milliseconds in a new Date on each call, so changing the returned Date
        // does not alter the stored value.
        return new Date(getDateCreatedInMilli());
    }

    public void setDateCreated(Date date)
    {
        // A null date throws NullPointerException here.
        setDateCreatedInMilli(date.getTime());
    }

    public abstract void setDateModifiedInMilli(long dateModifiedInMilli);

    public void setDateModified(Date date)
    {
        setDateModifiedInMilli(date.getTime());
    }

    public abstract long getDateModifiedInMilli();

    public Date getDateModified()
    {
        return new Date(getDateModifiedInMilli());
    }
}
