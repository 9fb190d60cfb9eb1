package fr.quanenix.adae.cybeo.communication.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

/**
 * Value object for one chat. Each field has a HasBeenSet flag that tells "never set" apart from a
 * stored null or 0, and primaryKey always mirrors chatId.
 */
public class ChatValue implements Serializable, Cloneable{

	/**
	 * Stays null until chatId is set. setChatId and setPrimaryKey both keep it equal to chatId.
	 */
	private Long primaryKey;
	
	
	public ChatValue() {
	}

	public ChatValue(
		Long chatId,
		String title,
		String description,
		long sessionId,
		long startDateInMilli,
		Date startDate,
		long endDateInMilli,
		Date endDate,
		long dateCreatedInMilli,
		Date dateCreated,
		long dateModifiedInMilli,
		Date dateModified,
		long createdBy,
		long modifiedBy,
		long domainId
	) {
		// Goes through the setters so every HasBeenSet flag ends up true, even for null or 0
		// arguments.
		setChatId(chatId);
		setTitle(title);
		setDescription(description);
		setSessionId(sessionId);
		setStartDateInMilli(startDateInMilli);
		setStartDate(startDate);
		setEndDateInMilli(endDateInMilli);
		setEndDate(endDate);
		setDateCreatedInMilli(dateCreatedInMilli);
		setDateCreated(dateCreated);
		setDateModifiedInMilli(dateModifiedInMilli);
		setDateModified(dateModified);
		setCreatedBy(createdBy);
		setModifiedBy(modifiedBy);
		setDomainId(domainId);
		primaryKey = getChatId();
	}


	/**
	 * Populates all attributes from the specified value object.
	 */
	public ChatValue(ChatValue otherValue)
	{
		// Copies fields directly and marks every flag true, even if the source never set that
		// field. Date fields share the same mutable Date objects as the source. A null otherValue
		// throws NullPointerException.
		this.chatId = otherValue.chatId;
		this.chatIdHasBeenSet = true;
		this.title = otherValue.title;
		this.titleHasBeenSet = true;
		this.description = otherValue.description;
		this.descriptionHasBeenSet = true;
		this.sessionId = otherValue.sessionId;
		this.sessionIdHasBeenSet = true;
		this.startDateInMilli = otherValue.startDateInMilli;
		this.startDateInMilliHasBeenSet = true;
		this.startDate = otherValue.startDate;
		this.startDateHasBeenSet = true;
		this.endDateInMilli = otherValue.endDateInMilli;
		this.endDateInMilliHasBeenSet = true;
		this.endDate = otherValue.endDate;
		this.endDateHasBeenSet = true;
		this.dateCreatedInMilli = otherValue.dateCreatedInMilli;
		this.dateCreatedInMilliHasBeenSet = true;
		this.dateCreated = otherValue.dateCreated;
		this.dateCreatedHasBeenSet = true;
		this.dateModifiedInMilli = otherValue.dateModifiedInMilli;
		this.dateModifiedInMilliHasBeenSet = true;
		this.dateModified = otherValue.dateModified;
		this.dateModifiedHasBeenSet = true;
		this.createdBy = otherValue.createdBy;
		this.createdByHasBeenSet = true;
		this.modifiedBy = otherValue.modifiedBy;
		this.modifiedByHasBeenSet = true;
		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;
		// chatId was assigned directly above without setChatId, so primaryKey must be synced here.
		primaryKey = getChatId();
	}

	/** Getter for primaryKey. */
	public Long getPrimaryKey()
	{
		return primaryKey;
	}

	/** Setter for primaryKey */
	public void setPrimaryKey(Long primaryKey)
	{
		// setChatId rewrites primaryKey with the same value and also raises chatIdHasBeenSet, so
		// passing null still counts as setting the identity.
		this.primaryKey = primaryKey;
		this.setChatId(primaryKey);
	}

	
	 //////////////////////
	 // Accessor Methods //
	 //////////////////////
	 
	/**
	 * @return   the chatId
	 */
	public Long getChatId() {
		return(chatId);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setChatId(Long newVal) {
		chatId=newVal;
		chatIdHasBeenSet=true;
		// Keeps the key in step with chatId. A null chatId clears the key but still marks the
		// field as set.
		primaryKey = chatId;
	}

	/** Test for chatId */
	public boolean chatIdHasBeenSet() {
		return(chatIdHasBeenSet);
	}
	/**
	 * No method resets a HasBeenSet flag. Once true it stays true for the life of the object.
	 */
	private Long chatId; private boolean chatIdHasBeenSet = false;

	
	/**
	 * @return   the title
	 */
	public String getTitle() {
		return(title);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setTitle(String newVal) {
		title=newVal;
		titleHasBeenSet=true;
	}

	/** Test for title */
	public boolean titleHasBeenSet() {
		return(titleHasBeenSet);
	}
	private String title;private boolean titleHasBeenSet=false;

	
	/**
	 * @return   the description
	 */
	public String getDescription() {
		return(description);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setDescription(String newVal) {
		description=newVal;
		descriptionHasBeenSet=true;
	}

	/** Test for description */
	public boolean descriptionHasBeenSet() {
		return(descriptionHasBeenSet);
	}
	private String description;private boolean descriptionHasBeenSet=false;

	
	/**
	 * @return   the sessionId
	 */
	public long getSessionId() {
		return(sessionId);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setSessionId(long newVal) {
		sessionId=newVal;
		sessionIdHasBeenSet=true;
	}

	/** Test for sessionId */
	public boolean sessionIdHasBeenSet() {
		return(sessionIdHasBeenSet);
	}
	/**
	 * Primitive fields read 0 before any setter runs. Only the flag shows whether that 0 was ever
	 * assigned.
	 */
	private long sessionId;private boolean sessionIdHasBeenSet=false;

	
	/**
	 * @return   the startDateInMilli
	 */
	public long getStartDateInMilli() {
		return(startDateInMilli);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setStartDateInMilli(long newVal) {
		startDateInMilli=newVal;
		startDateInMilliHasBeenSet=true;
	}

	/** Test for startDateInMilli */
	public boolean startDateInMilliHasBeenSet() {
		return(startDateInMilliHasBeenSet);
	}
	/**
	 * The millisecond fields and their Date fields are stored separately. Nothing keeps them
	 * consistent, so callers must set both.
	 */
	private long startDateInMilli;private boolean startDateInMilliHasBeenSet=false;

	
	/**
	 * @return   the startDate
	 */
	public Date getStartDate() {
		return(startDate);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setStartDate(Date newVal) {
		startDate=newVal;
		startDateHasBeenSet=true;
	}

	/** Test for startDate */
	public boolean startDateHasBeenSet() {
		return(startDateHasBeenSet);
	}
	private Date startDate;private boolean startDateHasBeenSet=false;

	
	/**
	 * @return   the endDateInMilli
	 */
	public long getEndDateInMilli() {
		return(endDateInMilli);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setEndDateInMilli(long newVal) {
		endDateInMilli=newVal;
		endDateInMilliHasBeenSet=true;
	}

	/** Test for endDateInMilli */
	public boolean endDateInMilliHasBeenSet() {
		return(endDateInMilliHasBeenSet);
	}
	private long endDateInMilli;private boolean endDateInMilliHasBeenSet=false;

	
	/**
	 * @return   the endDate
	 */
	public Date getEndDate() {
		return(endDate);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setEndDate(Date newVal) {
		endDate=newVal;
		endDateHasBeenSet=true;
	}

	/** Test for endDate */
	public boolean endDateHasBeenSet() {
		return(endDateHasBeenSet);
	}
	private Date endDate;private boolean endDateHasBeenSet=false;

	
	/**
	 * @return   the dateCreatedInMilli
	 */
	public long getDateCreatedInMilli() {
		return(dateCreatedInMilli);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setDateCreatedInMilli(long newVal) {
		dateCreatedInMilli=newVal;
		dateCreatedInMilliHasBeenSet=true;
	}

	/** Test for dateCreatedInMilli */
	public boolean dateCreatedInMilliHasBeenSet() {
		return(dateCreatedInMilliHasBeenSet);
	}
	private long dateCreatedInMilli;private boolean dateCreatedInMilliHasBeenSet=false;

	
	/**
	 * @return   the dateCreated
	 */
	public Date getDateCreated() {
		return(dateCreated);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setDateCreated(Date newVal) {
		dateCreated=newVal;
		dateCreatedHasBeenSet=true;
	}

	/** Test for dateCreated */
	public boolean dateCreatedHasBeenSet() {
		return(dateCreatedHasBeenSet);
	}
	private Date dateCreated;private boolean dateCreatedHasBeenSet=false;

	
	/**
	 * @return   the dateModifiedInMilli
	 */
	public long getDateModifiedInMilli() {
		return(dateModifiedInMilli);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setDateModifiedInMilli(long newVal) {
		dateModifiedInMilli=newVal;
		dateModifiedInMilliHasBeenSet=true;
	}

	/** Test for dateModifiedInMilli */
	public boolean dateModifiedInMilliHasBeenSet() {
		return(dateModifiedInMilliHasBeenSet);
	}
	private long dateModifiedInMilli;private boolean dateModifiedInMilliHasBeenSet=false;

	
	/**
	 * @return   the dateModified
	 */
	public Date getDateModified() {
		return(dateModified);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setDateModified(Date newVal) {
		dateModified=newVal;
		dateModifiedHasBeenSet=true;
	}

	/** Test for dateModified */
	public boolean dateModifiedHasBeenSet() {
		return(dateModifiedHasBeenSet);
	}
	private Date dateModified;private boolean dateModifiedHasBeenSet=false;

	
	/**
	 * @return   the createdBy
	 */
	public long getCreatedBy() {
		return(createdBy);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setCreatedBy(long newVal) {
		createdBy=newVal;
		createdByHasBeenSet=true;
	}

	/** Test for createdBy */
	public boolean createdByHasBeenSet() {
		return(createdByHasBeenSet);
	}
	private long createdBy;private boolean createdByHasBeenSet=false;

	
	/**
	 * @return   the modifiedBy
	 */
	public long getModifiedBy() {
		return(modifiedBy);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setModifiedBy(long newVal) {
		modifiedBy=newVal;
		modifiedByHasBeenSet=true;
	}

	/** Test for modifiedBy */
	public boolean modifiedByHasBeenSet() {
		return(modifiedByHasBeenSet);
	}
	private long modifiedBy;private boolean modifiedByHasBeenSet=false;

	
	/**
	 * @return   the domainId
	 */
	public long getDomainId() {
		return(domainId);
	}
	/**
	 * @param newVal the new value to set
	 */
	public void setDomainId(long newVal) {
		domainId=newVal;
		domainIdHasBeenSet=true;
	}

	/** Test for domainId */
	public boolean domainIdHasBeenSet() {
		return(domainIdHasBeenSet);
	}
	private long domainId;private boolean domainIdHasBeenSet=false;


	/**
	 * Returns a String representation of this value object.
	 */
	public String toString()
	{
		// Unset object fields print as null and unset primitives as 0. The HasBeenSet flags are
		// not shown.
		StringBuffer str = new StringBuffer("{");
		str.append(
			new StringBuffer()
				.append("chatId=").append(getChatId()).append(" ")
				.append("title=").append(getTitle()).append(" ")
				.append("description=").append(getDescription()).append(" ")
				.append("sessionId=").append(getSessionId()).append(" ")
				.append("startDateInMilli=").append(getStartDateInMilli()).append(" ")
				.append("startDate=").append(getStartDate()).append(" ")
				.append("endDateInMilli=").append(getEndDateInMilli()).append(" ")
				.append("endDate=").append(getEndDate()).append(" ")
				.append("dateCreatedInMilli=").append(getDateCreatedInMilli()).append(" ")
				.append("dateCreated=").append(getDateCreated()).append(" ")
				.append("dateModifiedInMilli=").append(getDateModifiedInMilli()).append(" ")
				.append("dateModified=").append(getDateModified()).append(" ")
				.append("createdBy=").append(getCreatedBy()).append(" ")
				.append("modifiedBy=").append(getModifiedBy()).append(" ")
				.append("domainId=").append(getDomainId())
				.toString());
		str.append('}');
		return(str.toString());
	}

	/**
	 * Checks that all primary key fields have been set.
	 */
	protected boolean hasIdentity()
	{
		// Identity depends only on the chatId flag. A chatId set explicitly to null still counts
		// as having identity.
		return(
				chatIdHasBeenSet &&
				true);
	}


	/**
	 * Analyzes whether the specified object is a value object that has the
	 * same values as this one, ignoring the identity.
	 */
	public boolean isIdentical(Object other)
	{
		// Skips chatId and all HasBeenSet flags, so two chats with different keys can be
		// identical. Anything that is not a ChatValue, including null, gives false.
		if (other instanceof ChatValue)
		{
			ChatValue that = (ChatValue) other;
			boolean lEquals = true;
			if( this.title == null )
			{
				lEquals = lEquals && ( that.title == null );
			}
			else
			{
				lEquals = lEquals && this.title.equals( that.title );
			}

			if( this.description == null )
			{
				lEquals = lEquals && ( that.description == null );
			}
			else
			{
				lEquals = lEquals && this.description.equals( that.description );
			}

			lEquals = lEquals && ( this.sessionId == that.sessionId );
			lEquals = lEquals && ( this.startDateInMilli == that.startDateInMilli );
			if( this.startDate == null )
			{
				lEquals = lEquals && ( that.startDate == null );
			}
			else
			{
				lEquals = lEquals && this.startDate.equals( that.startDate );
			}

			lEquals = lEquals && ( this.endDateInMilli == that.endDateInMilli );
			if( this.endDate == null )
			{
				lEquals = lEquals && ( that.endDate == null );
			}
			else
			{
				lEquals = lEquals && this.endDate.equals( that.endDate );
			}

			lEquals = lEquals && ( this.dateCreatedInMilli == that.dateCreatedInMilli );
			if( this.dateCreated == null )
			{
				lEquals = lEquals && ( that.dateCreated == null );
			}
			else
			{
				lEquals = lEquals && this.dateCreated.equals( that.dateCreated );
			}

			lEquals = lEquals && ( this.dateModifiedInMilli == that.dateModifiedInMilli );
			if( this.dateModified == null )
			{
				lEquals = lEquals && ( that.dateModified == null );
			}
			else
			{
				lEquals = lEquals && this.dateModified.equals( that.dateModified );
			}

			lEquals = lEquals && ( this.createdBy == that.createdBy );
			lEquals = lEquals && ( this.modifiedBy == that.modifiedBy );
			lEquals = lEquals && ( this.domainId == that.domainId );
			return lEquals;
		} 
		else
		{
			return(false);
		}
	}


	/**
	 * Analyzes whether the specified object is a value object that has the
	 * same values and identity as this one.
	 */
	public boolean equals(Object other)
	{
		// A null argument fails instanceof and returns false before the cast.
		if (other instanceof ChatValue == false) {
			return false;
		}
		return equals((ChatValue) other);
	}

	/**
	 * Test this ChatValue for equality.
	 */
	public boolean equals( ChatValue that )
	{
		if (this == that ) return true;
		if (null == that ) return false;

		// Long is compared by reference first, then with equals. Two distinct Long objects holding
		// the same value still match. The HasBeenSet flags never take part.
		if (this.chatId != that.chatId) {
			// check for chatId equality by equals method.
			if ( this.chatId == null || that.chatId == null ){
				return false;
			}
			else if ( !this.chatId.equals( that.chatId ) ){
				return false;
			}

		}

		if (this.title != that.title) {
			// check for title equality by equals method.
			if ( this.title == null || that.title == null ){
				return false;
			}
			else if ( !this.title.equals( that.title ) ){
				return false;
			}

		}

		if (this.description != that.description) {
			// check for description equality by equals method.
			if ( this.description == null || that.description == null ){
				return false;
			}
			else if ( !this.description.equals( that.description ) ){
				return false;
			}

		}

		// Primitive fields compare by value. Unlike isIdentical, this method returns at the first
		// difference.
		if (this.sessionId != that.sessionId) {
			return false;
		}


		if (this.startDateInMilli != that.startDateInMilli) {
			return false;
		}


		if (this.startDate != that.startDate) {
			// check for startDate equality by equals method.
			if ( this.startDate == null || that.startDate == null ){
				return false;
			}
			else if ( !this.startDate.equals( that.startDate ) ){
				return false;
			}

		}

		if (this.endDateInMilli != that.endDateInMilli) {
			return false;
		}


		if (this.endDate != that.endDate) {
			// check for endDate equality by equals method.
			if ( this.endDate == null || that.endDate == null ){
				return false;
			}
			else if ( !this.endDate.equals( that.endDate ) ){
				return false;
			}

		}

		if (this.dateCreatedInMilli != that.dateCreatedInMilli) {
			return false;
		}


		if (this.dateCreated != that.dateCreated) {
			// check for dateCreated equality by equals method.
			if ( this.dateCreated == null || that.dateCreated == null ){
				return false;
			}
			else if ( !this.dateCreated.equals( that.dateCreated ) ){
				return false;
			}

		}

		if (this.dateModifiedInMilli != that.dateModifiedInMilli) {
			return false;
		}


		if (this.dateModified != that.dateModified) {
			// check for dateModified equality by equals method.
			if ( this.dateModified == null || that.dateModified == null ){
				return false;
			}
			else if ( !this.dateModified.equals( that.dateModified ) ){
				return false;
			}

		}

		if (this.createdBy != that.createdBy) {
			return false;
		}


		if (this.modifiedBy != that.modifiedBy) {
			return false;
		}


		if (this.domainId != that.domainId) {
			return false;
		}



		return true;
	}

	/**
	 * Returns a shallow copy of the ChatValue.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow: the clone shares the same Date objects and copies every HasBeenSet flag. The
		// class implements Cloneable, so super.clone does not throw here.
		ChatValue other = (ChatValue) super.clone();
		return other;
	}

	/**
	 * Returns a read-only version of the value object.
	 */
	public ReadOnlyChatValue getReadOnlyChatValue()
	{
		// Returns a new view backed by this instance each time. Later setter calls on this object
		// show through the view.
		return new ReadOnlyChatValue();
	}

	/**
	 * Returns a hash code for the object.
	 */
	public int hashCode()
	{
		// Uses the same fields as equals(ChatValue), so equal objects hash equal. Changing a field
		// after the object is put in a hash collection changes its hash.
		int result = 17;
		result = 37*result + (this.chatId!=null? this.chatId.hashCode():0);
		result = 37*result + (this.title!=null? this.title.hashCode():0);
		result = 37*result + (this.description!=null? this.description.hashCode():0);
		// Folds the long into an int. For sessionId 0x1_0000_0002, shifting by 32 gives 1, XOR
		// gives 0x1_0000_0003, and the cast keeps 3.
		result = 37*result + (int)(this.sessionId^(this.sessionId>>>32));
		result = 37*result + (int)(this.startDateInMilli^(this.startDateInMilli>>>32));
		result = 37*result + (this.startDate!=null? this.startDate.hashCode():0);
		result = 37*result + (int)(this.endDateInMilli^(this.endDateInMilli>>>32));
		result = 37*result + (this.endDate!=null? this.endDate.hashCode():0);
		result = 37*result + (int)(this.dateCreatedInMilli^(this.dateCreatedInMilli>>>32));
		result = 37*result + (this.dateCreated!=null? this.dateCreated.hashCode():0);
		result = 37*result + (int)(this.dateModifiedInMilli^(this.dateModifiedInMilli>>>32));
		result = 37*result + (this.dateModified!=null? this.dateModified.hashCode():0);
		result = 37*result + (int)(this.createdBy^(this.createdBy>>>32));
		result = 37*result + (int)(this.modifiedBy^(this.modifiedBy>>>32));
		result = 37*result + (int)(this.domainId^(this.domainId>>>32));
		return result;
	}


	/**
	 * Helper that wraps a collection.
	 */
	private static Collection wrapCollection(Collection input)
	{
		// The wrapper is backed by input, so changes made through input are still visible.
		// Iterating the result still needs a manual lock on it.
		return Collections.synchronizedCollection(input);
	}

	/**
	 * Helper that wraps a set.
	 */
	private static Set wrapCollection(Set input)
	{
		return Collections.synchronizedSet(input);
	}

	/**
	 * Helper that wraps a read-only collection.
	 */
	private static Collection wrapReadOnly(Collection input)
	{
		// Blocks changes only through the returned view. The input itself can still change
		// underneath it.
		return Collections.unmodifiableCollection(input);
	}

	/**
	 * Helper that wraps a read-only set.
	 */
	private static Set wrapReadOnly(Set input)
	{
		return Collections.unmodifiableSet(input);
	}

	/**
	 * Our implementation of a read-only value object.
	 */
	private final class ReadOnlyChatValue implements Cloneable, Serializable
	{

		/**
		 * Reads the enclosing object's fields on every call rather than a snapshot. Date getters
		 * return the shared mutable Date.
		 */
		private ChatValue underlying() { return ChatValue.this; }

		public Long getChatId() { return underlying().chatId; }
		public String getTitle() { return underlying().title; }
		public String getDescription() { return underlying().description; }
		public long getSessionId() { return underlying().sessionId; }
		public long getStartDateInMilli() { return underlying().startDateInMilli; }
		public Date getStartDate() { return underlying().startDate; }
		public long getEndDateInMilli() { return underlying().endDateInMilli; }
		public Date getEndDate() { return underlying().endDate; }
		public long getDateCreatedInMilli() { return underlying().dateCreatedInMilli; }
		public Date getDateCreated() { return underlying().dateCreated; }
		public long getDateModifiedInMilli() { return underlying().dateModifiedInMilli; }
		public Date getDateModified() { return underlying().dateModified; }
		public long getCreatedBy() { return underlying().createdBy; }
		public long getModifiedBy() { return underlying().modifiedBy; }
		public long getDomainId() { return underlying().domainId; }

		public int hashCode()
		{
			// Scaling by 101 keeps the view's hash consistent with its equals, since equal
			// underlying values hash equal.
			return 101*underlying().hashCode();
		}

		public boolean equals(Object o)
		{
			// A view never equals a ChatValue, and a ChatValue never equals a view.
			if( o instanceof ReadOnlyChatValue )
			{
				return equals( (ReadOnlyChatValue) o );
			}
			else
			{
				return false;
			}
		}

		public boolean equals(ReadOnlyChatValue that)
		{
			// Guards the typed overload, which can be called directly with null.
			if (null == that ) return false;
			return underlying().equals(that.underlying());
		}
		
	} // end of inner class

}
