/*
 * Local home for the tutor-session entity, giving creation, lookup by key or SQL fragment, bulk
 * delete and SQL aggregate functions.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface TutorSessionLocalHome extends SqlHelperLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/TutorSessionLocal"; 
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.session.ejb.TutorSessionLocalHome"; 
    /**
     * Handled by the bean's ejbCreate, which gives the new row an auto-increment key.
     */
    public TutorSessionLocal create(TutorSessionObject oTutorSession) throws CreateException;
    public Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
    public java.util.Collection findAll() throws javax.ejb.FinderException;    
    public TutorSessionLocal findByPrimaryKey(Long tutorSessionId) throws FinderException;
    /**
     * Handled by ejbHomeDeleteItems, which passes the where string to deleteItems.
     */
    boolean deleteItems(String where) throws RemoveException, FinderException;  
    /**
     * Handled by ejbHomeGetSqlFunction, which fixes the table to "tutorsessions".
     */
    public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
}
