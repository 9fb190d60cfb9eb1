/*
 * Holds bean logic shared by operation entities: ejbCreate assigns a new numeric key and copies
 * the other fields from an OperationValue. The home methods run finders, bulk deletes and SQL
 * aggregate functions through helpers inherited from SqlHelperEJB, and ejbHomeGetSqlFunction
 * passes the table name operations.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class OperationEJB extends SqlHelperEJB
{

    public abstract Long getOperationId();

    public abstract void setOperationId(Long operationId);

    public abstract String getLabel();

    public abstract void setLabel(String label);

    public abstract int getType();

    public abstract void setType(int type);

    public abstract long getDomainId();

    public abstract void setDomainId(long domainId);


            public abstract void setOperationValue(OperationValue valueHolder);


    public abstract OperationValue getOperationValue();


    /**
     * @ejb:create-method
     */
    public Long ejbCreate(OperationValue value) throws CreateException
    {

        // The key comes from the inherited auto-increment helper; any id carried by the value
        // argument is ignored.
        long lPkey = this.getAutoIncNextValue();

        Long oPkey = new Long(lPkey);
        setOperationId(oPkey);
        setLabel(value.getLabel());
        setType(value.getType());
        setDomainId(value.getDomainId());

        // The returned Long becomes the entity's primary key, matching the class reported by
        // getPrimaryKeyClass.
        return oPkey;
    }

    public void ejbPostCreate(OperationValue value) throws CreateException
    {
    }


    public void ejbRemove()
            throws RemoveException
    {

    }

    /**
     * @ejb:interface-method
     */
    public boolean ejbHomeDeleteItems(String where)
    {
        boolean bResult = false;
        // Looks up this bean's own home through the entity context so it can run the finder and
        // remove matching rows one by one.
        OperationLocalHome oHome = (OperationLocalHome) m_oEntityContext.getEJBHome();
        try
        {
            Collection oColItems = oHome.findBySQL(where, null, -1, 1);
            // A null result is treated as nothing to delete, and the method still returns true.
            if (oColItems != null)
            {

                for (Iterator I = oColItems.iterator(); I.hasNext();)
                {
                    OperationLocal oRow = (OperationLocal) I.next();
                    // Each row is removed through its local reference, which runs that bean's
                    // removal callback.
                    oRow.remove();

                }
            }
        }
        catch (Exception e)
        {
            System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where " + where + " with exception " + e);
            // On any failure the transaction is marked for rollback, so removals already made in
            // this call are undone with the rest of the transaction, and false is returned.
            m_oEntityContext.setRollbackOnly();
            bResult = false;
            return bResult;
        }
        bResult = true;
        return (bResult);
    }


    /**
     * @ejb:interface-method
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
            throws FinderException
    {
        return findBySQL(swhere, orderBy, from, nb);
    }

    /**
     * @ejb:interface-method
     */
    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)
            throws Exception
    {
        // Passes the fixed table name operations, so callers supply only the column, the function
        // name and the where clause.
        return getSqlFunction(sColumn, sFunction, sWhere, "operations");
    }

    protected Class getPrimaryKeyClass()
    {
        return Long.class;
    }

}
