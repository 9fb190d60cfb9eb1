package fr.quanenix.adae.cybeo.stats.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Container-facing entity bean for a login/logout time record. ejbLoad and ejbStore are empty, so
 * persistence goes through the abstract CMP accessors.
 */
public abstract class LoggingTimeCMP extends fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeEJB implements EntityBean {

  /////////////////////////////////////////////////////////////////////////
  //  BEGIN Entity Bean Implemented Interface Private Methods   //
    /////////////////////////////////////////////////////////////////////////

    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {  }

    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {  }

    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
        super.ejbActivate();
    }

    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
        super.ejbPassivate();
        // Clears the cached snapshot on passivation so a reactivated instance rebuilds it from
        // current fields.
        LoggingTimeValue = null;
    }

    /**
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    /**
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove()
        throws javax.ejb.RemoveException {
        super.ejbRemove();
    }



    /**
     * The value object associated with this factory.
     */
    private LoggingTimeValue LoggingTimeValue = null;



    /**
     * Retrieves all cmr fields from this entity bean and returns these fields
     * encapsulated in a LoggingTimeValue object.
     *
     * @returns A LoggingTimeValue value object representing this entity bean.
     */
    public LoggingTimeValue getLoggingTimeValue() {
        // A fresh object on each call. It holds all nine fields, including id and both millisecond
        // timestamps.
        LoggingTimeValue = new LoggingTimeValue();
        try {
            LoggingTimeValue.setId(this.getId());
            LoggingTimeValue.setSessionId(this.getSessionId());
            LoggingTimeValue.setActivityId(this.getActivityId());
            LoggingTimeValue.setUserId(this.getUserId());
            LoggingTimeValue.setGroupId(this.getGroupId());
            LoggingTimeValue.setUserRole(this.getUserRole());
            LoggingTimeValue.setLoginTimeInMilli(this.getLoginTimeInMilli());
            LoggingTimeValue.setLogoutTimeInMilli(this.getLogoutTimeInMilli());
            LoggingTimeValue.setDomainId(this.getDomainId());

        } catch ( Exception pException ) {
            // Wrapped as an unchecked EJBException, which the container treats as a system
            // failure.
            throw new EJBException( pException );
        }
        return LoggingTimeValue;
    }

    /**
     * Sets all of the cmr fields of this entity bean to the values in the
     * supplied value object.
     * @param A LoggingTimeValue containing the values to set.
     */
    public void setLoggingTimeValue( LoggingTimeValue valueHolder ) {
        try {
              // Copies every field except id, so the entity's primary key stays fixed. The login
              // and logout times are copied as given, with no check that logout comes after login.
              this.setSessionId(valueHolder.getSessionId());
              this.setActivityId(valueHolder.getActivityId());
              this.setUserId(valueHolder.getUserId());
              this.setGroupId(valueHolder.getGroupId());
              this.setUserRole(valueHolder.getUserRole());
              this.setLoginTimeInMilli(valueHolder.getLoginTimeInMilli());
              this.setLogoutTimeInMilli(valueHolder.getLogoutTimeInMilli());
              this.setDomainId(valueHolder.getDomainId());

        } catch ( Exception pException ) {
            throw new EJBException( pException );
        }
    }
    ////////////////////////////////////////////////////////////////////////
    //  END Entity Bean Implemented Interface Private Methods //
    ////////////////////////////////////////////////////////////////////////

    /**
     * get id
     */
    public abstract java.lang.Long getId( );

    /**
     * set id
     */
    public abstract void setId( java.lang.Long id );

    /**
     * get sessionId
     */
    public abstract long getSessionId( );

    /**
     * set sessionId
     */
    public abstract void setSessionId( long sessionId );

    /**
     * get activityId
     */
    public abstract long getActivityId( );

    /**
     * set activityId
     */
    public abstract void setActivityId( long activityId );

    /**
     * get userId
     */
    public abstract long getUserId( );

    /**
     * set userId
     */
    public abstract void setUserId( long userId );

    /**
     * get groupId
     */
    public abstract long getGroupId( );

    /**
     * set groupId
     */
    public abstract void setGroupId( long groupId );

    /**
     * get userRole
     */
    public abstract long getUserRole( );

    /**
     * set userRole
     */
    public abstract void setUserRole( long userRole );

    /**
     * get loginTimeInMilli
     */
    public abstract long getLoginTimeInMilli( );

    /**
     * set loginTimeInMilli
     */
    public abstract void setLoginTimeInMilli( long loginTimeInMilli );

    /**
     * get logoutTimeInMilli
     */
    public abstract long getLogoutTimeInMilli( );

    /**
     * set logoutTimeInMilli
     */
    public abstract void setLogoutTimeInMilli( long logoutTimeInMilli );

    /**
     * get domainId
     */
    public abstract long getDomainId( );

    /**
     * set domainId
     */
    public abstract void setDomainId( long domainId );



}
