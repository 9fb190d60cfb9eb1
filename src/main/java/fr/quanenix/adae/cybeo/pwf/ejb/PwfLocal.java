/*
 * Local client view of a workspace file or folder entry. It offers one getter and setter for each
 * persistent field, matching the abstract accessors of PwfEJB, plus whole-value transfer through
 * FileObject.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;

import javax.ejb.EJBLocalObject;

public interface PwfLocal extends EJBLocalObject {

	public Long getId();
	public void setId(Long id);

	public Long getSessionid();
	public void setSessionid(Long sessionid);
	
	public Long getUserid();
	public void setUserid(Long userid);
	
	public Long getDatecreated() ;
	public void setDatecreated(Long datecreated);
    
	public Long getDatemodified() ;
	public void setDatemodified(Long datemodified);
    

	public Long getParentid();
	public void setParentid(Long parentid);
	
	public Long getDomainid();
	public void setDomainid(Long domainid);
	
	public Long getFilesize();
	public void setFilesize(Long size);
    
	public Integer getType();
	public void setType(Integer type);
	
	public Integer getStatus();
	public void setStatus(Integer status);
	
	public String getFilename();
	public void setFilename(String filename);
	
	public String getFiletype() ;
	public void setFiletype(String name);
	
	public String getLocation();
	public void setLocation(String location);
	
	public byte[] getData();
	public void setData(byte[] data);
	
	public void setFileObject(FileObject value) ;		
	/**
	 * The returned FileObject is newly built from the entry's current fields. The id is filled
	 * both as id and as primary key.
	 */
	public FileObject getFileObject();
	
}
