/*
 * Local component interface through which other beans read and write an operation's fields,
 * exchange them as an OperationValue, and reach the SQL finder and auto-increment helpers.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface OperationLocal extends SqlHelperLocal{

             
    Long  getOperationId();
    void setOperationId(Long v);
              
    String  getLabel();
    void setLabel(String v);
              
    int  getType();
    void setType(int v);
              
    long  getDomainId();
    void setDomainId(long v);
        

  

    void
    setOperationValue(OperationValue valueHolder);

    OperationValue
    getOperationValue();

    void ejbRemove()
            throws RemoveException;

    Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
            throws FinderException;


    /**
     * Exposes the same key generator that ejbCreate uses to assign new ids.
     */
    long
    getAutoIncNextValue();


}
