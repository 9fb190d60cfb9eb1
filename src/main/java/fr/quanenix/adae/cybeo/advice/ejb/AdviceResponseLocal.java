/*
 * Local component interface of the advice response entity, used by callers in the same JVM, so no
 * method throws RemoteException. It exposes the persistent accessors, the Date views over the
 * millisecond fields and conversion to and from AdviceResponseObject. It also exposes
 * getAutoIncNextValue and ejbFindBySQL from the bean class.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface AdviceResponseLocal extends SqlHelperLocal
{
	public long getAutoIncNextValue();

	public Long getId();

    public void setId(Long p_id);

    public String getTitle();

    public void setTitle(String p_sTitle);

    public String getContent();

    public void setContent(String p_sContent);

    public int getType();

    public void setType(int p_iType);
 
    public long getSessionId();

    public void setSessionId(long p_lSessionId);

    public long getDateCreatedInMilli();

    public void setDateCreatedInMilli(long p_ldateCreatedInMilli);

    /**
     * Date view of the creation milliseconds; a null set here is stored as 0.
     */
    public Date getDateCreated();

    public void setDateCreated(Date datecreated);

    public long getDateModifiedInMilli();

    public void setDateModifiedInMilli(long p_ldateModifiedInMilli);

    public Date getDateModified();

    public void setDateModified(Date datemodified);

    public long getCreatedBy();

    public void setCreatedBy(long p_lCreatedBy);

    public long getModifiedBy();

    public void setModifiedBy(long p_lModifiedBy);

    public long getDomainId();

    public void setDomainId(long p_lDomainId);

    public AdviceResponseObject getValueObject();

    /**
     * Copies all fields but the id, and returns false only for a null argument.
     */
    public boolean setAdviceResponse(AdviceResponseObject activity);
    
    public void ejbRemove() throws RemoveException;    
	
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
}
