/*
 * Local home for the SCORM entry bean, which ScormManagerEJB looks up under COMP_NAME. It creates
 * entries from a ScormObject and finds them by composite key, by a SQL string or all at once. It
 * also offers bulk deletion and SQL aggregate functions.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ScormLocalHome extends SqlHelperLocalHome {

    static final String COMP_NAME="java:comp/env/ejb/ScormLocal";
    static final String JNDI_NAME="fr.quanenix.adae.cybeo.scorm.ejb.ScormLocalHome";

    public ScormLocal create(ScormObject value) throws CreateException;

    public Collection findBySQL(String swhere, String orderBy, int from, int nb)
	throws FinderException;

    public Collection findAll()
    throws FinderException;

    public ScormLocal findByPrimaryKey(ScormPk pk)
    throws FinderException;

    public boolean deleteItems(String sq) throws RemoveException, FinderException;
    public Long getSqlFunction(String field, String function, String where)
	throws Exception;
}
