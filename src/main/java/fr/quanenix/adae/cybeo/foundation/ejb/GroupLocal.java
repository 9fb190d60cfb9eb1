/*
 * Local component interface for the group entity. Callers in the same container use it to read and
 * write the CMP fields, the Date wrappers, the GroupValue copy and the roles and users
 * relationships. It also exposes the bean's ejbRemove and finder callbacks, and
 * getAutoIncNextValue, as plain business methods.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface GroupLocal extends SqlHelperLocal
{

	// Accessor methods for primary key
	public Long getGroupId();
		 // CMP Attributes  
public void setGroupId(Long groupId);

   
public String getLabel();
  public void setLabel(String label);

   
public int getType();
  public void setType(int type);

   
public long getDateCreatedInMilli();
  public void setDateCreatedInMilli(long datecreated);

  public Date getDateCreated(); 
  public void setDateCreated(Date datecreated);

   
public long getDateModifiedInMilli();
  public void setDateModifiedInMilli(long datemodified);

  public Date getDateModified(); 
  public void setDateModified(Date datemodified);

   
public long getCreatedBy();
  public void setCreatedBy(long createdBy);

   
public long getModifiedBy();
  public void setModifiedBy(long modifiedBy);

   
public long getDomainId();
  public void setDomainId(long domainId);


  // CMP Copy Methods
  public void setGroupValue(GroupValue oGroupValue);
  public GroupValue getGroupValue();

  // SQL Helper Methods
  public void ejbRemove() throws RemoveException;
  public Collection ejbFindByDirectSQL(String squery, int from, int nb)
    throws FinderException;
  public Collection ejbFindBySQL(String swhere, String orderby, int from, int nb)
    throws FinderException;

		public void setRoles(java.util.Collection roles);
		public void setUsers(java.util.Collection users);

	
	
		public java.util.Collection getRoles();
	/**
	 * Returns a detached read-only iterator, unlike getRoles, which gives the live relationship
	 * collection; getUsersIterator below works the same way.
	 */
	public Iterator getRolesIterator();	
			
	
	
		public java.util.Collection getUsers();
	public Iterator getUsersIterator();	
		
  
  /**
   * Next value of the auto-increment counter that GroupEJB.ejbCreate uses for new keys.
   */
  public long getAutoIncNextValue();
}
