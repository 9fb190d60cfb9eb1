package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local interface of the ProcedureDates entity bean.
 */
public interface ProcedureDatesLocal extends SqlHelperLocal
{

     ///////////////////////////////////////////////////
     // Persistent Attributes accessors
     ///////////////////////////////////////////////////

    public Long getId();

    /**
     * id is the primary key. Under EJB 2.x container-managed persistence it cannot change once the
     * entity has been created.
     */
    public void setId(Long value);

    public String getName();

    public void setName(String value);

    public Long getStartdate();

    public void setStartdate(Long value);

    public Long getEnddate();

    public void setEnddate(Long value);

    public Long getDomainid();

    public void setDomainid(Long value);

    public Long getProcedureid();

    public void setProcedureid(Long value);

    /**
     * Copies every field except id into the entity.
     */
    public void setProcedureDatesValue(ProcedureDatesValue data);

    /**
     * Returns a fresh snapshot on each call. The snapshot does not follow later changes to the
     * entity.
     */
    public ProcedureDatesValue getProcedureDatesValue();

    ///////////////////////////////////////////////////
    // Persistence related methods
    ///////////////////////////////////////////////////

    public void ejbRemove()
        throws RemoveException;

    /**
     * @param swhere where-clause of the query
     * @param orderBy
     * @param from
     * @param nb
     * @return a list of entities matching the query, as defined by orderby, from, and count.
     * @throws FinderException
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;

    /**
     * This is the same key source ejbCreate draws new ids from.
     */
    public long getAutoIncNextValue();
}
