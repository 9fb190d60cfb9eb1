/*
 * Abstract base of the forum-log entity bean. It declares the six persistent fields as abstract
 * accessors and routes the finder, count, aggregate and delete operations to the inherited
 * SqlHelperEJB methods. Creation draws a new key from getAutoIncNextValue, stamps it onto the
 * incoming ForumLogValue and copies every field into the bean. ForumLogCMP extends this class and
 * supplies the value-object conversion. The ejbHome methods back the getSqlFunction, deleteItems
 * and countByDirectSQL calls declared on ForumLogLocalHome.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

public abstract class ForumLogEJB  extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

    /**
     * Holds the Class for java.lang.Long once getPrimaryKeyClass has loaded it, and stays null
     * until then.
     */
    static Class longClass;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rewraps the checked ClassNotFoundException as an unchecked Error, so callers need no
            // throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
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

    /**
     * ForumLogCMP implements both: the getter builds a fresh value from every field, and the
     * setter copies all fields except id.
     */
    public abstract void setForumLogValue( fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue valueHolder );
    public abstract fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue getForumLogValue( );

    public void ejbPostCreate( fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue value)
        throws javax.ejb.CreateException { }

    public void ejbRemove()
        throws javax.ejb.RemoveException { }

    /**
     *
     * @param swhere
     * @param orderBy
     * @param from
     * @param nb
     * @return
     * @throws javax.ejb.FinderException
     */
    public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from ,int nb )
                                 throws javax.ejb.FinderException {
        return super.findBySQL(swhere,orderBy,from,nb);
    }

    /**
     *
     * @param sColumn
     * @param sFunction
     * @param sWhere
     * @return
     * @throws java.lang.Exception
     */
    public Long ejbHomeGetSqlFunction(String sColumn,String sFunction, String sWhere) throws java.lang.Exception {
        // Adds the fixed name "forumlog" as the fourth argument; the other three pass through
        // unchanged.
        return getSqlFunction(sColumn,sFunction,sWhere ,"forumlog");
    }

    /**
     *
     * @param where
     * @return
     * @throws javax.ejb.RemoveException
     * @throws javax.ejb.FinderException
     */
    public boolean ejbHomeDeleteItems(String where) throws javax.ejb.RemoveException, javax.ejb.FinderException  {
        return super.deleteItems(where);
    }


    /**
     * Creates the entity with a new auto-increment primary key.
     */
    public java.lang.Long ejbCreate(fr.quanenix.adae.cybeo.stats.ejb.ForumLogValue value)
        throws javax.ejb.CreateException {
        // The key is drawn first and written into the caller's value object, so the caller sees
        // the assigned id after create; a null value fails with NullPointerException before any
        // bean field is set.
        long lPkey = this.getAutoIncNextValue();
        java.lang.Long oPkey = new Long(lPkey);
        value.setId(oPkey);


            this.setId(value.getId());
            this.setAccessdate(value.getAccessdate());
            this.setForumId(value.getForumId());
            this.setMessagecount(value.getMessagecount());
            this.setAccesscount(value.getAccesscount());
            this.setUserId(value.getUserId());
        // CMP entity beans return null here; the container takes the key from the id field set
        // above.
        return null;
    }

    /**
     * Counts using a direct SQL query.
     */
    public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception {
        return countByDirectSQL(sQuery);
    }

    protected Class getPrimaryKeyClass() {
        // Loads java.lang.Long on the first call and returns the cached Class afterwards.
        return longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass;
    }

  
}
