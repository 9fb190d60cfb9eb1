/*
 * Holds one file or folder record as a serializable value object, with a "has been set" flag
 * beside each field that records whether a constructor or setter assigned it. The full-argument
 * and copy constructors fill every field and raise every flag, while the no-argument constructor
 * leaves all flags false. The primary key pk mirrors id: setId, setPrimaryKey and both filling
 * constructors keep the two equal. toString gives a text form and isIdentical a field-by-field
 * comparison, and both leave out the byte content.
 */
package fr.quanenix.adae.cybeo.pwf.interfaces;

import java.io.Serializable;

public class FileObject implements Serializable {

	private Long id;

	/**
	 * A setter raises its flag even when passed null, and nothing in this class lowers it again,
	 * so a flag tells whether a value was supplied, not whether it is non-null.
	 */
	private boolean idHasBeenSet = false;

	private Long sessionid;

	private boolean sessionidHasBeenSet = false;

	private Long userid;

	private boolean useridHasBeenSet = false;

	private Long datecreated;

	private boolean datecreatedHasBeenSet = false;

	private Long datemodified;

	private boolean datemodifiedHasBeenSet = false;

	private Long parentid;

	private boolean parentidHasBeenSet = false;

	private Long domainid;

	private boolean domainidHasBeenSet = false;

	private Long filesize;

	private boolean filesizeHasBeenSet = false;

	private Integer type;

	private boolean typeHasBeenSet = false;

	private Integer status;

	private boolean statusHasBeenSet = false;

	private String filename;

	private boolean filenameHasBeenSet = false;

	private String filetype;

	private boolean filetypeHasBeenSet = false;

	private String location;

	private boolean locationHasBeenSet = false;
	
	/**
	 * Getters, setters and constructors pass the array reference itself, so changing the caller's
	 * array after setData also changes what this object holds.
	 */
	private byte[] data;
	
	private boolean dataHasBeenSet = false;
	

	/**
	 * Kept equal to id by setId, setPrimaryKey and the filling constructors; stays null after the
	 * no-argument constructor until one of those setters runs.
	 */
	private Long pk;

	/**
	 * Each constant is a separate object made with new Integer, so compare it to a field with
	 * equals; == against another Integer holding the same number can be false.
	 */
	static final Integer FOLDER_ACTIVE = new Integer(1);

	static final Integer FOLDER_INACTIVE = new Integer(0);

	/**
	 * PWF_FILE has the same value as FOLDER_ACTIVE and PWF_FOLDER the same as FOLDER_INACTIVE, so
	 * a bare 1 or 0 does not tell which pair it belongs to.
	 */
	static final Integer PWF_FILE = new Integer(1);

	static final Integer PWF_FOLDER = new Integer(0);
	
	static final String WORKING_FOLDER = "Travail";
	
	
	/**
	 * Every field is null and every flag false here, so the flags later show exactly which setters
	 * were called.
	 */
	public FileObject() {
	}
	
	/**
	 * Stores each argument as given, nulls included, and marks every flag true.
	 */
	public FileObject(Long id, Long sessionid, Long userid, Long datecreated,
			Long datemodified, Long parentid, Long domainid, Long filesize,
			Integer type, Integer status, String filename, String filetype,
			String location, byte[] data) {
		this.id = id;
		idHasBeenSet = true;
		this.sessionid = sessionid;
		sessionidHasBeenSet = true;
		this.userid = userid;
		useridHasBeenSet = true;
		this.datecreated = datecreated;
		datecreatedHasBeenSet = true;
		this.datemodified = datemodified;
		datemodifiedHasBeenSet = true;
		this.parentid = parentid;
		parentidHasBeenSet = true;
		this.domainid = domainid;
		domainidHasBeenSet = true;
		this.filesize = filesize;
		filesizeHasBeenSet = true;
		this.type = type;
		typeHasBeenSet = true;
		this.status = status;
		statusHasBeenSet = true;
		this.filename = filename;
		filenameHasBeenSet = true;
		this.filetype = filetype;
		filetypeHasBeenSet = true;
		this.location = location;
		locationHasBeenSet = true;
		this.data = data;
		dataHasBeenSet = true;
		// Runs after id is assigned, so getId returns the new id and pk starts equal to it.
		pk = getId();
	}
	

	/**
	 * Copies each field reference, so the data array is shared by both objects; every flag becomes
	 * true even where otherValue never set that field, and a null otherValue throws
	 * NullPointerException.
	 */
	public FileObject(FileObject otherValue) {
		id = otherValue.id;
		idHasBeenSet = true;
		sessionid = otherValue.sessionid;
		sessionidHasBeenSet = true;
		userid = otherValue.userid;
		useridHasBeenSet = true;
		datecreated = otherValue.datecreated;
		datecreatedHasBeenSet = true;
		datemodified = otherValue.datemodified;
		datemodifiedHasBeenSet = true;
		parentid = otherValue.parentid;
		parentidHasBeenSet = true;
		domainid = otherValue.domainid;
		domainidHasBeenSet = true;
		filesize = otherValue.filesize;
		filesizeHasBeenSet = true;
		type = otherValue.type;
		typeHasBeenSet = true;
		status = otherValue.status;
		statusHasBeenSet = true;
		filename = otherValue.filename;
		filenameHasBeenSet = true;
		filetype = otherValue.filetype;
		filetypeHasBeenSet = true;
		location = otherValue.location;
		locationHasBeenSet = true;
		data = otherValue.data;
		dataHasBeenSet = true;
		pk = getId();
	}

	public Long getPrimaryKey() {
		return pk;
	}

	/**
	 * Example: setPrimaryKey(5L) sets pk to 5, then setId(5L) sets id to 5, raises idHasBeenSet
	 * and assigns pk 5 again, keeping both in step.
	 */
	public void setPrimaryKey(Long pk) {
		this.pk = pk;
		setId(pk);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
		idHasBeenSet = true;
		// Changing id through this setter also changes the primary key.
		pk = id;
	}

	public boolean idHasBeenSet() {
		return idHasBeenSet;
	}

	public Long getSessionid() {
		return sessionid;
	}

	public void setSessionid(Long sessionid) {
		this.sessionid = sessionid;
		sessionidHasBeenSet = true;
	}

	public boolean sessionidHasBeenSet() {
		return sessionidHasBeenSet;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
		useridHasBeenSet = true;
	}

	public boolean useridHasBeenSet() {
		return useridHasBeenSet;
	}

	public Long getDatecreated() {
		return datecreated;
	}

	public void setDatecreated(Long datecreated) {
		this.datecreated = datecreated;
		datecreatedHasBeenSet = true;
	}

	public boolean datecreatedHasBeenSet() {
		return datecreatedHasBeenSet;
	}

	public Long getDatemodified() {
		return datemodified;
	}

	public void setDatemodified(Long datemodified) {
		this.datemodified = datemodified;
		datemodifiedHasBeenSet = true;
	}

	public boolean datemodifiedHasBeenSet() {
		return datemodifiedHasBeenSet;
	}

	public Long getParentid() {
		return parentid;
	}

	public void setParentid(Long parentid) {
		this.parentid = parentid;
		parentidHasBeenSet = true;
	}

	public boolean parentidHasBeenSet() {
		return parentidHasBeenSet;
	}

	public Long getDomainid() {
		return domainid;
	}

	public void setDomainid(Long domainid) {
		this.domainid = domainid;
		domainidHasBeenSet = true;
	}

	public boolean domainidHasBeenSet() {
		return domainidHasBeenSet;
	}

	public Long getFilesize() {
		return filesize;
	}

	public void setFilesize(Long filesize) {
		this.filesize = filesize;
		filesizeHasBeenSet = true;
	}

	public boolean filesizeHasBeenSet() {
		return filesizeHasBeenSet;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
		typeHasBeenSet = true;
	}

	public boolean typeHasBeenSet() {
		return typeHasBeenSet;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
		statusHasBeenSet = true;
	}

	public boolean statusHasBeenSet() {
		return statusHasBeenSet;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
		filenameHasBeenSet = true;
	}

	public boolean filenameHasBeenSet() {
		return filenameHasBeenSet;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
		filetypeHasBeenSet = true;
	}

	public boolean filetypeHasBeenSet() {
		return filetypeHasBeenSet;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
		locationHasBeenSet = true;
	}

	public boolean locationHasBeenSet() {
		return locationHasBeenSet;
	}
	
	public byte[]  getData(){
		return data;
	}
	
	public void setData(byte[] data){
		this.data = data;
		dataHasBeenSet = true;
	}
	
	public boolean dataHasBeenSet() {
		return dataHasBeenSet;
	}

	/**
	 * Gives text such as {id=3 sessionid=null userid=7 ... location=null}; null fields print as
	 * null, and neither data nor pk appears.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");
		buffer
				.append(
						new StringBuffer().append("id=").append(getId())
								.append(" ").append("sessionid=").append(
										getSessionid())
								.append(" ").append("userid=")
								.append(getUserid()).append(" ").append(
										"datecreated=")
								.append(getDatecreated()).append(" ").append(
										"datemodified=").append(
										getDatemodified()).append(" ").append(
										"parentid=").append(getParentid())
								.append(" ").append("domainid=").append(
										getDomainid()).append(" ").append(
										"filesize=").append(getFilesize())
								.append(" ").append("type=").append(getType())
								.append(" ").append("status=").append(
										getStatus()).append(" ").append(
										"filename=").append(getFilename())
								.append(" ").append("filetype=").append(
										getFiletype()).append(" ").append(
										"location=").append(getLocation())
								.toString());
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * Compares every field except id, pk and data, with two nulls counting as equal, so two
	 * records differing only in id return true; a null or non-FileObject argument fails instanceof
	 * and returns false.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof FileObject) {
			FileObject that = (FileObject) other;

			// Starts true and is ANDed with each field's result; once false it stays false, though
			// the remaining fields are still checked.
			boolean lEquals = true;
			// A null on this side matches only a null on the other; otherwise equals decides, so
			// equals is never called on a null field.
			if (this.sessionid == null) {
				lEquals = lEquals && (that.sessionid == null);
			} else {
				lEquals = lEquals && this.sessionid.equals(that.sessionid);
			}
			if (this.userid == null) {
				lEquals = lEquals && (that.userid == null);
			} else {
				lEquals = lEquals && this.userid.equals(that.userid);
			}
			if (this.datecreated == null) {
				lEquals = lEquals && (that.datecreated == null);
			} else {
				lEquals = lEquals && this.datecreated.equals(that.datecreated);
			}
			if (this.datemodified == null) {
				lEquals = lEquals && (that.datemodified == null);
			} else {
				lEquals = lEquals
						&& this.datemodified.equals(that.datemodified);
			}
			if (this.parentid == null) {
				lEquals = lEquals && (that.parentid == null);
			} else {
				lEquals = lEquals && this.parentid.equals(that.parentid);
			}
			if (this.domainid == null) {
				lEquals = lEquals && (that.domainid == null);
			} else {
				lEquals = lEquals && this.domainid.equals(that.domainid);
			}
			if (this.filesize == null) {
				lEquals = lEquals && (that.filesize == null);
			} else {
				lEquals = lEquals && this.filesize.equals(that.filesize);
			}
			if (this.type == null) {
				lEquals = lEquals && (that.type == null);
			} else {
				lEquals = lEquals && this.type.equals(that.type);
			}
			if (this.status == null) {
				lEquals = lEquals && (that.status == null);
			} else {
				lEquals = lEquals && this.status.equals(that.status);
			}
			if (this.filename == null) {
				lEquals = lEquals && (that.filename == null);
			} else {
				lEquals = lEquals && this.filename.equals(that.filename);
			}
			if (this.filetype == null) {
				lEquals = lEquals && (that.filetype == null);
			} else {
				lEquals = lEquals && this.filetype.equals(that.filetype);
			}
			if (this.location == null) {
				lEquals = lEquals && (that.location == null);
			} else {
				lEquals = lEquals && this.location.equals(that.location);
			}
			return lEquals;
		}
		return false;
	}
}
