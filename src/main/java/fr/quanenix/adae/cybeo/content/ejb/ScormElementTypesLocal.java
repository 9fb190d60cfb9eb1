package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The SCORM element types are the leaf elements.
 * They can ben "simple" (ioe. "String", "Long", etc.) or constrained through a "Vocabulary".
 *
 */
public interface ScormElementTypesLocal extends SqlHelperLocal{

	/**
	 * The element type id is also the primary key of this entity.
	 */
	public Integer getElementTypeId();
		
	public void setElementTypeId(Integer elementTypeId);

	public long getDomainId();
		
	public void setDomainId(long domainId);

	public String getElementType();
		
	public void setElementType(String elementType);

	public void ejbRemove()throws RemoveException;

	public long getAutoIncNextValue();
	/**
	 * Parameters pass straight through to findBySQL in the bean.
	 */
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;

}
