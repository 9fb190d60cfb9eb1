/*
 * Declares the persistent fields of a workspace file or folder entry as abstract accessor pairs,
 * along with the EntityBean lifecycle callbacks. The creation and conversion logic is inherited
 * from PwfEJB. Every callback body is empty, so loading, storing and removal happen without any
 * extra code here.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PwfCMP 
		extends PwfEJB
		implements EntityBean {

	
    public PwfCMP() {
        super();
    }

    /**
     * Each pair maps one persistent column and repeats a declaration from PwfEJB and PwfLocal, so
     * renaming or retyping a field means changing all three files together.
     */
    public abstract Long getId();
	public abstract void setId(Long id);

	public abstract Long getSessionid();
	public abstract void setSessionid(Long sessionid);
	
	public abstract Long getUserid();
	public abstract void setUserid(Long userid);
	
	public abstract Long getDatecreated() ;
	public abstract void setDatecreated(Long datecreated);
    
	
	public abstract Long getDatemodified() ;
	public abstract void setDatemodified(Long datemodified);
    

	public abstract Long getParentid();
	public abstract void setParentid(Long parentid);
	
	public abstract Long getDomainid();
	public abstract void setDomainid(Long domainid);
	
	public abstract Long getFilesize();
	public abstract void setFilesize(Long size);
    
	public abstract Integer getType();
	public abstract void setType(Integer type);
	
	public abstract Integer getStatus();
	public abstract void setStatus(Integer status);
	
	public abstract String getFilename();
	public abstract void setFilename(String filename);
	
	public abstract String getFiletype() ;
	public abstract void setFiletype(String name);
	
	public abstract String getLocation();
	public abstract void setLocation(String location);
	
	public abstract byte[] getData();
	public abstract void setData(byte[] data);

	/**
	 * EJB requires an ejbPostCreate with the same parameters for each ejbCreate, here
	 * PwfEJB.ejbCreate(FileObject); it runs after the id is set and adds nothing.
	 */
	public void ejbPostCreate(FileObject value) {
		
	}

	/**
	 * The state callbacks stay empty because persistence moves field values in and out; a body
	 * added here runs on every load, store, activation or passivation.
	 */
	public void ejbLoad() {
		
	}

	public void ejbStore() {
		
	}

	public void ejbActivate() {
		
	}

	public void ejbPassivate() {
		
	}

	public void setEntityContext(EntityContext ctx) {
		
	}

	public void unsetEntityContext() {
		
	}

	/**
	 * Removal needs no cleanup of its own, so removing an entry deletes only its persisted fields.
	 */
	public void ejbRemove() throws RemoveException {
		
	}

}
