/*
 * Local view of a formation association entity: callers read and write each field or the whole
 * CursusFormationsValue. On top of what SqlHelperLocal declares, they can also reach ejbRemove,
 * the SQL finder and the auto-increment counter.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * 
 * @uml.stereotype boundary="EJB Local Interface"
 */
public interface CursusFormationsLocal  extends SqlHelperLocal {
    public Long getId();
    public void setId(Long Id);
    public Long getDomainid();
    public void setDomainid(Long domainid);
    public Long getFormationid();
    public void setFormationid(Long formationid);
    public Long getObjectid();
    public void setObjectid(Long objectid);
	public Integer getAssociationtype() ;
	public void setAssociationtype(Integer associationtype) ;
	/**
	 * The value setter leaves id alone, so only setId changes the key field.
	 */
	void setCursusFormationsValue(CursusFormationsValue valueHolder) ;
	CursusFormationsValue getCursusFormationsValue() ;
	public void ejbRemove() throws RemoveException;
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws FinderException;
	public long getAutoIncNextValue();

}
