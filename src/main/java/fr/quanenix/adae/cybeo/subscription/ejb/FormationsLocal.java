/*
 * Local component view of a formation entity. Clients in the same container read and write each
 * persistent field, exchange them all at once through a FormationsValue holder, and reach the SQL
 * helpers inherited from SqlHelperLocal. Instances are obtained from FormationsLocalHome.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface FormationsLocal extends SqlHelperLocal
{
	public Long getFormationid();

	public void setFormationid(Long formationid);

	public String getFormationname();

	public void setFormationname(String formationname);

	public String getDescription();

	public void setDescription(String description);

	public Integer getType();

	public void setType(Integer type);

	public Long getDomainid();

	public void setDomainid(Long domainid);

	public Long getRecallid();

	public void setRecallid(Long recallid);

	public Long getInfoid();

	public void setInfoid(Long infoid);

	public Long getDatecreated();

	public void setDatecreated(Long datecreated);

	public Long getDatemodified();

	public void setDatemodified(Long datemodified);

	public Long getCreatedby();

	public void setCreatedby(Long createdby);

	public Integer getPublish();

	public void setPublish(Integer publish);

	void setFormationsValue(FormationsValue formationsValue);
	FormationsValue getFormationsValue();

    public void ejbRemove()
	    throws RemoveException;

    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
		throws FinderException;

	/**
	 * Exposes the next auto-increment value, the same source ejbCreate uses for new primary keys.
	 */
	public long getAutoIncNextValue();
}
