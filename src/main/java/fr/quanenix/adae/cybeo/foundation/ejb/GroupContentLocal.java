package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local component view of one group membership row, which links a child of some type to a group
 * within a domain.
 */
public interface GroupContentLocal extends SqlHelperLocal
{
	/** 
	 * GroupContent's primary key
	 *
	 * @return groupContentId. 
 	 */
	public Long getGroupContentId();

	/** 
	 * Sets groupContentId.
	 *
	 * @param groupContentId to set.
 	 */
	public void setGroupContentId(Long groupContentId);

	/** 
	 * Domain's identity
	 *
	 * @return domainId. 
 	 */
	public long getDomainId();
	/** 
	 * Sets domainId
	 *
	 * @param domainId .
 	 */
	public void setDomainId(long value);

	/** 
	 * Group's identity
	 *
	 * @return groupId
 	 */
	public long getGroupId();
	/** 
	 * Sets groupId
	 *
	 * @param groupId
 	 */
	public void setGroupId(long value);

	/** 
	 * Child's identity
	 *
	 * @return childId. 
 	 */
	public long getChildId();
	/** 
	 * Sets childId
	 *
	 * @param childId
 	 */
	public void setChildId(long value);

	/** 
	 * Child's type
	 *
	 * @return childType. 
 	 */
	public int getChildType();
	/** 
	 * Sets childType
	 *
	 * @param childType
 	 */
	public void setChildType(int value);

	/** 
	 * Sets the GroupContentValue object for holding the entity attributes data
	 *
	 * @param GroupContent object to set.
 	 */
	public void setGroupContentValue(GroupContentValue value);

	/**
	 * Gets the GroupContentValue object for holding the entity attributes data
	 *
	 * @return GroupContentValue
 	 */
	public GroupContentValue getGroupContentValue();

	public void ejbRemove() throws RemoveException;
	
	public Collection ejbFindBySQL(String swhere,String order,int from,int items) throws FinderException;
	
	/**
	 * Exposes the key generator that ejbCreate uses for new rows.
	 */
	public long getAutoIncNextValue();
}
