/*
 * Local client view of the forum-log entity: accessors for its six persistent fields, whole-record
 * transfer through ForumLogValue, a paged SQL finder and the auto-increment source, plus whatever
 * SqlHelperLocal adds.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

public interface ForumLogLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

    /**
     * get id
     */
    java.lang.Long getId();

    /**
     * set id
     */
    void setId(java.lang.Long id );

    /**
     * get forumId
     */
    long getForumId();

    /**
     * set forumId
     */
    void setForumId(long forumId );

    /**
     * get userId
     */
    long getUserId();

    /**
     * set userId
     */
    void setUserId(long userId );

    /**
     * get accessdate
     */
    long getAccessdate();

    /**
     * set accessdate
     */
    void setAccessdate(long accessdate );

    /**
     * get messagecount
     */
    Integer getMessagecount();

    /**
     * set messagecount
     */
    void setMessagecount(Integer messagecount );

    /**
     * get accesscount
     */
    Integer getAccesscount();

    /**
     * set accesscount
     */
    void setAccesscount(Integer accesscount );

    
    /**
     * setForumLogValue leaves the id untouched, since ForumLogCMP copies every field but id.
     */
    public  void setForumLogValue(fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue valueHolder);
    public  fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue getForumLogValue();

    public void ejbRemove()
        throws javax.ejb.RemoveException;

    /**
     * ForumLogEJB forwards this to the inherited findBySQL with all four arguments in the same
     * order.
     */
    public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int first ,int max)
                                 throws javax.ejb.FinderException;

    /* AUTOINC */
    public long getAutoIncNextValue() ;
}
