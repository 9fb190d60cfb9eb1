/*
 * Builds a file or folder entry from a FileObject value and turns it back into one. ejbCreate
 * takes a new id from a sequence session bean and then copies every other field from the value.
 * getFileObject does the reverse and fills a new FileObject from the current fields. The accessors
 * are abstract, so the persistence layer supplies their storage. The only state held in this class
 * is a static logger, shared by all instances.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SequenceManagerLocalHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.naming.NamingException;

public abstract class PwfEJB 
	implements EntityBean {

    /**
     * Receives the naming and creation failures raised in getAutoIncNextValue before they are
     * rethrown.
     */
    private static Logger m_oLogger = new Logger("fr.quanenix.adae.cybeo.common.ejb");

    public PwfEJB() {
        super();
    }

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

	
	public abstract void setFileObject(FileObject value);	

	 /**
	  * A new FileObject is built on each call. Both id and primaryKey get the same getId() value,
	  * so a caller may read either.
	  */
	 public FileObject getFileObject() {
		 FileObject oFileObject = new FileObject();
		 oFileObject.setId(this.getId());
		 oFileObject.setPrimaryKey(this.getId());
		 oFileObject.setDatecreated(this.getDatecreated()) ;
		 oFileObject.setDatemodified(this.getDatemodified()) ;
		 oFileObject.setDomainid(this.getDomainid());
		 oFileObject.setParentid(this.getParentid());
		 oFileObject.setSessionid(this.getSessionid());
		 oFileObject.setUserid(this.getUserid());
		 oFileObject.setFilename(this.getFilename());
		 oFileObject.setFilesize(this.getFilesize());
		 oFileObject.setStatus(this.getStatus());
		 oFileObject.setType(this.getType());
		 oFileObject.setLocation(this.getLocation());
		 oFileObject.setFiletype(this.getFiletype());
		 oFileObject.setData(this.getData());
		 return oFileObject;
	 }
	 
	
	    /**
	     * Method ejbPostCreate.
	     * 
	     * @throws javax.ejb.CreateException
	     */
	    public void ejbPostCreate() throws CreateException {
	    }


	    /**
	     * Any id inside value is ignored. A new key is drawn from the sequence and set first
	     * because it is the entity's identity. All other fields, dates included, are copied
	     * unchanged, so the caller must fill datecreated and datemodified, since nothing is
	     * stamped here. Under container-managed persistence, ejbCreate returns null and the key
	     * comes from the id field.
	     */
	    public java.lang.Long ejbCreate(FileObject value) throws CreateException {
	        // Each creation uses up one sequence value, even if a later step fails, so ids may
	        // have gaps.
	        long lPkey = this.getAutoIncNextValue();
            Long oPkey = new Long(lPkey) ;
            this.setId(oPkey) ;
            
            this.setDatecreated(value.getDatecreated()) ;
            this.setDatemodified(value.getDatemodified()) ;
            this.setDomainid(value.getDomainid()) ;
            this.setParentid(value.getParentid()) ;
            this.setSessionid(value.getSessionid()) ;
            this.setUserid(value.getUserid()) ;
            this.setFilename(value.getFilename()) ;
            this.setFilesize(value.getFilesize()) ;
            this.setStatus(value.getStatus()) ;
            this.setType(value.getType()) ;
            this.setFiletype(value.getFiletype()) ;
            this.setLocation(value.getLocation());
            this.setData(value.getData());
            return null ;
	    }


	    /**
	     * Method getAutoIncNextValue.
	     *
	     * @return new incremental value
	     */
	    public long getAutoIncNextValue() {
	        // The sequence home is looked up again through the component environment on every
	        // call. CreateException and NamingException are logged and rethrown as EJBException,
	        // and any other exception reaches the caller.
	        try {
	        	SequenceManagerLocalHome sequence = (SequenceManagerLocalHome) EJBUtils.getLocalHome(
						"java:comp/env/ejb/SequenceManagerLocal", SequenceManagerLocalHome.class);
	            // A sequence session instance is created for each call and asked for one value.
	            // That value becomes the primary key, so it must differ from every id already
	            // stored.
	            return sequence.create().getNextValue();
	        } catch (CreateException ex) {
	            m_oLogger.error("getAutoIncNextValue()", ex);
	            throw new EJBException(ex);
	        } catch (NamingException ex) {
	            m_oLogger.error("getAutoIncNextValue()", ex);
	            throw new EJBException(ex);
	        }
	    }

	
}
