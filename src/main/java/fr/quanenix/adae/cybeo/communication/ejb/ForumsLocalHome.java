/*
 * Local home of the forum entity: it creates a row from a ForumObject, runs the SQL-string finders
 * and looks forums up by Long key. It also offers key generation, bulk deletion and an SQL
 * function helper.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ForumsLocalHome
    extends SqlHelperLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ForumsLocal";

    /**
     * Matches the local-jndi-name declared in ForumsCMP.
     */
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.communication.ejb.forumsLocalHome";

    public ForumsLocal create(ForumObject oForumVO) throws CreateException;

    public java.util.Collection findBySQL(java.lang.String where, java.lang.String orderBy, int first, int count) throws FinderException;

    public java.util.Collection findBySQL(java.lang.String where, java.lang.String orderBy, int first, int count, boolean withRef) throws FinderException;

    public java.util.Collection findByDirectSQL(java.lang.String where, int first, int count) throws FinderException;

    public Collection findAll() throws FinderException;

    public ForumsLocal findByPrimaryKey(Long aKey) throws FinderException;

    public long nextPrimaryKey();

    /**
     * Takes a where clause and can fail either while finding or while removing.
     */
    public boolean deleteItems(String WhereClause) throws RemoveException, FinderException;

    public Long getSqlFunction(String sqlFunction, String table, String where) throws Exception;
}
