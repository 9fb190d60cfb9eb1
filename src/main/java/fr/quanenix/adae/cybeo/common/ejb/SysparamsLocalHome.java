/*
 * Local home for the parameter entity: create builds a row from a SysparamsValue through
 * ejbCreate, findByPrimaryKey takes a SysparamsPk, and findBySQL redeclares the inherited paging
 * finder. Callers find it under COMP_NAME in the component environment.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SysparamsLocalHome extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome
{
    static final String COMP_NAME = "java:comp/env/ejb/SysparamsLocal";
    static final String JNDI_NAME = "fr.quanenix.adae.cybeo.common.ejb.SysparamsLocalHome";

    public fr.quanenix.adae.cybeo.common.ejb.SysparamsLocal create(
        fr.quanenix.adae.cybeo.common.ejb.SysparamsValue valueHolder)
        throws javax.ejb.CreateException;

    public java.util.Collection findBySQL(
        java.lang.String swhere, java.lang.String orderBy, int offset, int pageSize)
        throws javax.ejb.FinderException;

    public fr.quanenix.adae.cybeo.common.ejb.SysparamsLocal findByPrimaryKey(
        fr.quanenix.adae.cybeo.common.ejb.SysparamsPk primaryKey)
        throws javax.ejb.FinderException;
}
