/*
 * Serializable data holder that carries one LoggingTimeEJB record between the bean and its
 * callers, with one field per persistent field plus primaryKey. Every setter raises a matching
 * HasBeenSet flag, so a caller can tell which fields were assigned: the default constructor leaves
 * all nine flags false, and both the full constructor and the copy constructor leave them all
 * true. setId and setPrimaryKey keep id and primaryKey equal. equals and hashCode cover the id and
 * all eight other fields, whereas isIdentical ignores the id. getReadOnlyLoggingTimeValue hands
 * out a live view that only reads.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for the LoggingTimeEJB entity EJB.
 */
public class LoggingTimeValue implements Serializable, Cloneable
{
	// Attributes
	
	// This attribute is a wrapper/holder for the beans primary key. -------------------------------
	private java.lang.Long id;
	/**
	 * Raised by setId and the copy constructor; hasIdentity reports it.
	 */
	private boolean idHasBeenSet = false;
	
	// Attribute(1) ----------------------------------------	
	private long sessionId;
	private boolean sessionIdHasBeenSet = false;
	
	// Attribute(2) ----------------------------------------	
	private long activityId;
	private boolean activityIdHasBeenSet = false;
	
	// Attribute(3) ----------------------------------------	
	private long userId;
	private boolean userIdHasBeenSet = false;
	
	// Attribute(4) ----------------------------------------	
	private long groupId;
	private boolean groupIdHasBeenSet = false;
	
	// Attribute(5) ----------------------------------------	
	private long userRole;
	private boolean userRoleHasBeenSet = false;
	
	// Attribute(6) ----------------------------------------	
	private long loginTimeInMilli;
	private boolean loginTimeInMilliHasBeenSet = false;
	
	// Attribute(7) ----------------------------------------	
	private long logoutTimeInMilli;
	private boolean logoutTimeInMilliHasBeenSet = false;
	
	// Attribute(8) ----------------------------------------	
	private long domainId;
	private boolean domainIdHasBeenSet = false;
	/**
	 * Mirrors id. setId writes both fields, and setPrimaryKey writes this one and then calls
	 * setId, so the two stay equal.
	 */
	private java.lang.Long primaryKey;
	
	// Constructors
	public LoggingTimeValue()
	{
		// Default public constructor.
	}

	/**
	 * Routes every argument through its setter, so all nine flags end up true and primaryKey
	 * already equals id.
	 */
	public LoggingTimeValue(java.lang.Long id, long sessionId, long activityId, long userId, long groupId, long userRole, long loginTimeInMilli, long logoutTimeInMilli, long domainId)
	{
		setId(id);
		setSessionId(sessionId);
		setActivityId(activityId);
		setUserId(userId);
		setGroupId(groupId);
		setUserRole(userRole);
		setLoginTimeInMilli(loginTimeInMilli);
		setLogoutTimeInMilli(logoutTimeInMilli);
		setDomainId(domainId);
		this.primaryKey = getId();
	}

	/**
	 * Copy constructor. Performs a shallow copy and marks every attribute as set.
	 */
	public LoggingTimeValue(LoggingTimeValue otherValue)
	{
		// Throws NullPointerException if otherValue is null. Flags become true even where
		// otherValue never set the field, unlike clone, which copies the flags as they are.
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.sessionId = otherValue.sessionId;
		this.sessionIdHasBeenSet = true;
		this.activityId = otherValue.activityId;
		this.activityIdHasBeenSet = true;
		this.userId = otherValue.userId;
		this.userIdHasBeenSet = true;
		this.groupId = otherValue.groupId;
		this.groupIdHasBeenSet = true;
		this.userRole = otherValue.userRole;
		this.userRoleHasBeenSet = true;
		this.loginTimeInMilli = otherValue.loginTimeInMilli;
		this.loginTimeInMilliHasBeenSet = true;
		this.logoutTimeInMilli = otherValue.logoutTimeInMilli;
		this.logoutTimeInMilliHasBeenSet = true;
		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;
		// The fields above were assigned directly, bypassing setId, so primaryKey would stay null
		// without this line.
		this.primaryKey = getId();
	}

	// Public
	// Business methods
	public java.lang.Long getPrimaryKey()
	{
		return primaryKey;
	}

	/**
	 * Calling setId afterwards also raises idHasBeenSet.
	 */
	public void setPrimaryKey(java.lang.Long primaryKey)
	{
		this.primaryKey = primaryKey;
		setId(primaryKey);
	}

	// access methods for persistent fields
	public java.lang.Long getId()
	{
		return this.id;
	}

	/**
	 * Also updates primaryKey, so getPrimaryKey follows every id change, including a change to
	 * null.
	 */
	public void setId(java.lang.Long id)
	{
		this.id = id;
		this.idHasBeenSet = true;
		this.primaryKey = id;
	}

	/**
	 * True after any setId call, even setId(null).
	 */
	public boolean idHasBeenSet()
	{
		return this.idHasBeenSet;
	}

	public long getSessionId()
	{
		return this.sessionId;
	}

	public void setSessionId(long sessionId)
	{
		this.sessionId = sessionId;
		this.sessionIdHasBeenSet = true;
	}

	public boolean sessionIdHasBeenSet()
	{
		return this.sessionIdHasBeenSet;
	}

	public long getActivityId()
	{
		return this.activityId;
	}

	public void setActivityId(long activityId)
	{
		this.activityId = activityId;
		this.activityIdHasBeenSet = true;
	}

	public boolean activityIdHasBeenSet()
	{
		return this.activityIdHasBeenSet;
	}

	public long getUserId()
	{
		return this.userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
		this.userIdHasBeenSet = true;
	}

	public boolean userIdHasBeenSet()
	{
		return this.userIdHasBeenSet;
	}

	public long getGroupId()
	{
		return this.groupId;
	}

	public void setGroupId(long groupId)
	{
		this.groupId = groupId;
		this.groupIdHasBeenSet = true;
	}

	public boolean groupIdHasBeenSet()
	{
		return this.groupIdHasBeenSet;
	}

	public long getUserRole()
	{
		return this.userRole;
	}

	public void setUserRole(long userRole)
	{
		this.userRole = userRole;
		this.userRoleHasBeenSet = true;
	}

	public boolean userRoleHasBeenSet()
	{
		return this.userRoleHasBeenSet;
	}

	public long getLoginTimeInMilli()
	{
		return this.loginTimeInMilli;
	}

	public void setLoginTimeInMilli(long loginTimeInMilli)
	{
		this.loginTimeInMilli = loginTimeInMilli;
		this.loginTimeInMilliHasBeenSet = true;
	}

	public boolean loginTimeInMilliHasBeenSet()
	{
		return this.loginTimeInMilliHasBeenSet;
	}

	public long getLogoutTimeInMilli()
	{
		return this.logoutTimeInMilli;
	}

	public void setLogoutTimeInMilli(long logoutTimeInMilli)
	{
		this.logoutTimeInMilli = logoutTimeInMilli;
		this.logoutTimeInMilliHasBeenSet = true;
	}

	public boolean logoutTimeInMilliHasBeenSet()
	{
		return this.logoutTimeInMilliHasBeenSet;
	}

	public long getDomainId()
	{
		return this.domainId;
	}

	public void setDomainId(long domainId)
	{
		this.domainId = domainId;
		this.domainIdHasBeenSet = true;
	}

	public boolean domainIdHasBeenSet()
	{
		return this.domainIdHasBeenSet;
	}

	/**
	 * Produces, for example, {id=7 sessionId=3 activityId=0 ... domainId=2}; a null id prints as
	 * null.
	 */
	public String toString()
	{
		StringBuffer str;
		str = new StringBuffer("{");
		str.append(new StringBuffer()
				.append("id=")
				.append(getId())
				.append(" ")
				.append("sessionId=")
				.append(getSessionId())
				.append(" ")
				.append("activityId=")
				.append(getActivityId())
				.append(" ")
				.append("userId=")
				.append(getUserId())
				.append(" ")
				.append("groupId=")
				.append(getGroupId())
				.append(" ")
				.append("userRole=")
				.append(getUserRole())
				.append(" ")
				.append("loginTimeInMilli=")
				.append(getLoginTimeInMilli())
				.append(" ")
				.append("logoutTimeInMilli=")
				.append(getLogoutTimeInMilli())
				.append(" ")
				.append("domainId=")
				.append(getDomainId())
				.toString());
		str.append('}');

		return str.toString();
	}

	/**
	 * Depends only on whether setId was called, not on whether the id is non-null.
	 */
	protected boolean hasIdentity()
	{
		return this.idHasBeenSet;
	}

	/**
	 * Compares the eight non-key fields and ignores id, so a saved record and an unsaved copy with
	 * the same data match. Any other type, including null, gives false.
	 */
	public boolean isIdentical(Object other)
	{
		if (other instanceof LoggingTimeValue)
		{
			LoggingTimeValue that = (LoggingTimeValue) other;
			boolean lEquals = true;
			lEquals = lEquals && this.sessionId == that.sessionId;
			lEquals = lEquals && this.activityId == that.activityId;
			lEquals = lEquals && this.userId == that.userId;
			lEquals = lEquals && this.groupId == that.groupId;
			lEquals = lEquals && this.userRole == that.userRole;
			lEquals = lEquals && this.loginTimeInMilli == that.loginTimeInMilli;
			lEquals = lEquals && this.logoutTimeInMilli == that.logoutTimeInMilli;
			lEquals = lEquals && this.domainId == that.domainId;

			return lEquals;
		}
		else
		{
			return false;
		}
	}

	/**
	 * instanceof is false for null, so equals(null) returns false here.
	 */
	public boolean equals(Object other)
	{
		if (false == other instanceof LoggingTimeValue)
		{
			return false;
		}

		return equals((LoggingTimeValue) other);
	}

	/**
	 * Equal only when all nine fields match; two null ids count as matching.
	 */
	public boolean equals(LoggingTimeValue that)
	{
		if (this == that)
		{
			return true;
		}

		if (null == that)
		{
			return false;
		}

		// Different references, so at most one of the ids is null
		if (this.id != that.id)
		{
			if ((this.id == null) || (that.id == null))
			{
				return false;
			}
			// Distinct Long objects with the same value, such as two new Long(5), still count as
			// equal.
			if (!this.id.equals(that.id))
			{
				return false;
			}
		}

		if (this.sessionId != that.sessionId)
		{
			return false;
		}

		if (this.activityId != that.activityId)
		{
			return false;
		}

		if (this.userId != that.userId)
		{
			return false;
		}

		if (this.groupId != that.groupId)
		{
			return false;
		}

		if (this.userRole != that.userRole)
		{
			return false;
		}

		if (this.loginTimeInMilli != that.loginTimeInMilli)
		{
			return false;
		}

		if (this.logoutTimeInMilli != that.logoutTimeInMilli)
		{
			return false;
		}

		if (this.domainId != that.domainId)
		{
			return false;
		}

		return true;
	}


	/**
	 * Create a shallow clone of this LoggingTimeValue by virtue of <code>super.clone()</code>.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		// The shallow copy keeps the HasBeenSet flags as they are. It shares the id Long, which is
		// immutable, so the two copies cannot affect each other through it.
		LoggingTimeValue other = (LoggingTimeValue) super.clone();
				
		return other;
	}
	
	/**
	 * Retrieve a read-only view of this value object.
	 */
	public ReadOnlyLoggingTimeValue getReadOnlyLoggingTimeValue()
	{
		// Each call returns a new view over this object rather than a copy, so later setter calls
		// show through it.
		return new ReadOnlyLoggingTimeValue();
	}

	/**
	 * Uses exactly the fields that equals compares, so equal values get equal hashes.
	 */
	public int hashCode()
	{
		// Start with a non-zero constant.
		int result = 17;

		result = 37 * result + (this.id != null ? this.id.hashCode() : 0);
		// Each long is folded into an int by XORing its high and low 32 bits; for example,
		// 0x100000003 ^ 0x1 = 0x100000002, which casts to 2.
		result = 37 * result + ((int) (this.sessionId ^ (this.sessionId >>> 32)));
		result = 37 * result + ((int) (this.activityId ^ (this.activityId >>> 32)));
		result = 37 * result + ((int) (this.userId ^ (this.userId >>> 32)));
		result = 37 * result + ((int) (this.groupId ^ (this.groupId >>> 32)));
		result = 37 * result + ((int) (this.userRole ^ (this.userRole >>> 32)));
		result = 37 * result + ((int) (this.loginTimeInMilli ^ (this.loginTimeInMilli >>> 32)));
		result = 37 * result + ((int) (this.logoutTimeInMilli ^ (this.logoutTimeInMilli >>> 32)));
		result = 37 * result + ((int) (this.domainId ^ (this.domainId >>> 32)));

		return result;
	}
	
	//---------------------------------------------------------------------------------
	//
	// Private and Protected
	//
	//---------------------------------------------------------------------------------

	/**
	 * Wraps the provided in a synchronized collection.
	 */
	private static Collection wrapCollection(Collection input)
	{
		// Returns a synchronized view backed by input; changes made through either one are visible
		// in the other.
		return Collections.synchronizedCollection(input);
	}
	
	/**
	 * Wraps the provided in a synchronized set.
	 */
	private static Set wrapCollection(Set input)
	{
		// Chosen over the Collection overload when the argument's static type is Set.
		return Collections.synchronizedSet(input);
	}	

	/**
	 * Wraps the provided collection in a read-only collection.
	 */
	private static Collection wrapReadOnly(Collection input)
	{
		// Writes through the returned view throw UnsupportedOperationException, but changes made
		// directly to input still show through it.
		return Collections.unmodifiableCollection(input);
	}	

	/**
	 * Wraps the provided collection in a read-only collection.
	 */
	private static Set wrapReadOnly(Set input)
	{
		return Collections.unmodifiableSet(input);
	}	

	//---------------------------------------------------------------------------------
	//
	// Inner Classes
	//
	//---------------------------------------------------------------------------------

	private final class ReadOnlyLoggingTimeValue implements Cloneable, Serializable
	{
		/**
		 * As a non-static inner class, the view holds the outer value, so serializing a view also
		 * serializes that value.
		 */
		private LoggingTimeValue underlying() {
			return LoggingTimeValue.this;
		}

		public java.lang.Long getId() {
			return underlying().id;
		}
		public long getSessionId() {
			return underlying().sessionId;
		}
		public long getActivityId() {
			return underlying().activityId;
		}
		public long getUserId() {
			return underlying().userId;
		}
		public long getGroupId() {
			return underlying().groupId;
		}
		public long getUserRole() {
			return underlying().userRole;
		}
		public long getLoginTimeInMilli() {
			return underlying().loginTimeInMilli;
		}
		public long getLogoutTimeInMilli() {
			return underlying().logoutTimeInMilli;
		}
		public long getDomainId() {
			return underlying().domainId;
		}

		/**
		 * Views over equal underlying values get equal hashes, matching equals below.
		 */
		public int hashCode() {
			final int PRIME = 101;
			return PRIME * underlying().hashCode();
		}
		
		/**
		 * A view equals only another view, never a LoggingTimeValue itself.
		 */
		public boolean equals(Object o) {
			if (o instanceof ReadOnlyLoggingTimeValue) return equals((ReadOnlyLoggingTimeValue)o);
			else return false;
		}
		
		/**
		 * Two views are equal when their underlying values are equal by LoggingTimeValue.equals,
		 * id included.
		 */
		public boolean equals(ReadOnlyLoggingTimeValue that) {
			if (null == that) return false;
			else return this.underlying().equals(that.underlying());
		}
		
	}	
}
