package fr.quanenix.adae.cybeo.stats.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Container-facing entity bean for a forum log row. ejbLoad and ejbStore are empty, so all
 * persistence goes through the abstract CMP accessors.
 */
public abstract class ForumLogCMP extends fr.quanenix.adae.cybeo.stats.ejb.ForumLogEJB implements EntityBean {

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
        // Drops the cached value object so a passivated instance holds no stale snapshot. The next
        // getForumLogValue call builds a fresh one.
        ForumLogValue = null;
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
    private ForumLogValue ForumLogValue = null;



    /**
     * Retrieves all cmr fields from this entity bean and returns these fields
     * encapsulated in a ForumLogValue object.
     *
     * @returns A ForumLogValue value object representing this entity bean.
     */
    public ForumLogValue getForumLogValue() {
        // Builds a new object on every call, so callers never share a snapshot. The field only
        // keeps the latest one.
        ForumLogValue = new ForumLogValue();
        try {
            ForumLogValue.setId(this.getId());
            ForumLogValue.setForumId(this.getForumId());
            ForumLogValue.setUserId(this.getUserId());
            ForumLogValue.setAccessdate(this.getAccessdate());
            ForumLogValue.setMessagecount(this.getMessagecount());
            ForumLogValue.setAccesscount(this.getAccesscount());

        } catch ( Exception pException ) {
            // Any accessor failure is wrapped as an unchecked EJBException, which the container
            // treats as a system error.
            throw new EJBException( pException );
        }
        return ForumLogValue;
    }

    /**
     * Sets all of the cmr fields of this entity bean to the values in the
     * supplied value object.
     * @param A ForumLogValue containing the values to set.
     */
    public void setForumLogValue( ForumLogValue valueHolder ) {
        try {
              // Id is not copied, so the primary key of an existing entity never changes through
              // this path. A null messagecount or accesscount is stored as null.
              this.setForumId(valueHolder.getForumId());
              this.setUserId(valueHolder.getUserId());
              this.setAccessdate(valueHolder.getAccessdate());
              this.setMessagecount(valueHolder.getMessagecount());
              this.setAccesscount(valueHolder.getAccesscount());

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
     * get forumId
     */
    public abstract long getForumId( );

    /**
     * set forumId
     */
    public abstract void setForumId( long forumId );

    /**
     * get userId
     */
    public abstract long getUserId( );

    /**
     * set userId
     */
    public abstract void setUserId( long userId );

    /**
     * get accessdate
     */
    public abstract long getAccessdate( );

    /**
     * set accessdate
     */
    public abstract void setAccessdate( long accessdate );

    /**
     * get messagecount
     */
    public abstract Integer getMessagecount( );

    /**
     * set messagecount
     */
    public abstract void setMessagecount( Integer messagecount );

    /**
     * get accesscount
     */
    public abstract Integer getAccesscount( );

    /**
     * set accesscount
     */
    public abstract void setAccesscount( Integer accesscount );



}
