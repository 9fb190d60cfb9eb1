/*
 * Serializable holder for one Domain row's domainId, alias, url and status, filled by
 * DomainCMP.getDomainValue and read back by setDomainValue, which copies alias, url and status but
 * not the id. Each setter flips a matching HasBeenSet flag, and setDomainId also copies the id
 * into primaryKey so the two stay equal. equals and hashCode use all four fields, while
 * isIdentical leaves out domainId; getReadOnlyDomainValue wraps the same instance in a getter-only
 * view.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.util.Collection;
import java.util.Set;

/** 
 * A Value object for fr.quanenix.adae.cybeo.foundation.ejb.Domain
 */
public class DomainValue
	implements java.io.Serializable, Cloneable
{
	private Long domainId;

	private boolean domainIdHasBeenSet = false;

	private String alias;

	private boolean aliasHasBeenSet = false;

	private String url;

	private boolean urlHasBeenSet = false;

	private int status;

	private boolean statusHasBeenSet = false;
	/**
	 * Primary key, kept in sync with domainId
	 */
	private Long primaryKey;

	
	
	/**
     * Make a new value object for persisting this value.
     */
    public DomainValue ()
    {
	}

    /**
     * Make a new value object for persisting this value.
     */
    public DomainValue (Long domainId, String alias, String url, int status)
    {
		this.setDomainId(domainId);
		this.setAlias(alias);
		this.setUrl(url);
		this.setStatus(status);
		primaryKey = this.getDomainId();
	}

    /**
     * Copy constructor.
     */
    public DomainValue (DomainValue otherValue)
    {
		// Copies fields directly and marks every flag true, even if otherValue never had that
		// field set; primaryKey follows the copied domainId.
		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;
		this.alias = otherValue.alias;
		this.aliasHasBeenSet = true;
		this.url = otherValue.url;
		this.urlHasBeenSet = true;
		this.status = otherValue.status;
		this.statusHasBeenSet = true;
		primaryKey = this.getDomainId();
	}

	/** 
	 * Retrieves primary key
	 *
	 * @return primary key
 	 */
	public Long getPrimaryKey() 
	{
		return primaryKey;
	}

	/** 
	 * Sets the primary key. This method must be used with care
	 *
	 * @param primaryKey to set.
 	 */
	public void setPrimaryKey(Long primaryKey) 
	{
		// setDomainId below writes primaryKey again with the same value and also flags domainId as
		// set, so both paths leave the key and id equal.
		this.primaryKey = primaryKey;
		this.setDomainId(primaryKey);
	}

    public Long getDomainId()
    {
		return domainId;
	}

	public void setDomainId(Long newValue)
	{
		this.domainId = newValue;
		domainIdHasBeenSet = true;
		// Keeping primaryKey equal to domainId here means getPrimaryKey tracks any later id
		// change.
		primaryKey = this.domainId;
	}

	public boolean domainIdHasBeenSet()
	{
		return domainIdHasBeenSet;
	}
    public String getAlias()
    {
		return alias;
	}

	public void setAlias(String newValue)
	{
		this.alias = newValue;
		aliasHasBeenSet = true;
	}

	public boolean aliasHasBeenSet()
	{
		return aliasHasBeenSet;
	}
    public String getUrl()
    {
		return url;
	}

	public void setUrl(String newValue)
	{
		this.url = newValue;
		urlHasBeenSet = true;
	}

	public boolean urlHasBeenSet()
	{
		return urlHasBeenSet;
	}
    public int getStatus()
    {
		return status;
	}

	public void setStatus(int newValue)
	{
		this.status = newValue;
		statusHasBeenSet = true;
	}

	public boolean statusHasBeenSet()
	{
		return statusHasBeenSet;
	}
    	/**
	 * @see java.lang.Object#toString()
	 */
    public String toString ()
    {
        StringBuffer str = new StringBuffer("{");

		// For domainId 5, alias "a", url null and status 1 this yields {domainId=5 alias=a
		// url=null status=1}.
		str.append(     (new StringBuffer()).append("domainId=").append(getDomainId()).append(" ").append("alias=").append(getAlias()).append(" ").append("url=").append(getUrl()).append(" ").append("status=").append(getStatus()).toString());
        str.append('}');

        return (str.toString());
    }

    /** Persist bean has an identity */
	protected boolean hasIdentity ()
	{
		// True once domainId went through setDomainId, setPrimaryKey or a non-default constructor,
		// even when the id given was null.
		return domainIdHasBeenSet;
	}
	
	/** Compares all attributes except the identity */
	public boolean isIdentical( Object other )
	{
		// Null fields match only null fields, so alias null versus alias "x" gives false; two
		// values with ids 1 and 2 but the same alias, url and status give true.
		if ( ! (other instanceof DomainValue) ) return false;
		
		DomainValue that = (DomainValue)other;
		boolean lEquals = true;
		if ( this.alias == null )
		{
			lEquals = lEquals && ( that.alias == null );
		}
		else
		{
			lEquals = lEquals && this.alias.equals( that.alias );
		}
		if ( this.url == null )
		{
			lEquals = lEquals && ( that.url == null );
		}
		else
		{
			lEquals = lEquals && this.url.equals( that.url );
		}
		lEquals = lEquals && ( this.status == that.status  );
		return lEquals;

			
	}
	
    /** 
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals (Object other)
    {
		if (!(other instanceof DomainValue))
		{
		    return false;
		}
		
		// Non-DomainValue arguments, null included, fail the instanceof test; the rest go to the
		// typed overload.
		return equals((DomainValue)other);
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals (DomainValue that)
    {
		if (this == that)
		    return true;
		if (null == that)
		    return false;
		// Reference inequality alone is not a mismatch: two distinct Long objects holding 7 fall
		// through to equals and compare equal.
		if ( this.domainId != that.domainId )
		{
			if ( (this.domainId == null) || (that.domainId == null) ) return false;
			if ( !this.domainId.equals( that.domainId ) ) return false;
		}
		if ( this.alias != that.alias )
		{
			if ( (this.alias == null) || (that.alias == null) ) return false;
			if ( !this.alias.equals( that.alias ) ) return false;
		}
		if ( this.url != that.url )
		{
			if ( (this.url == null) || (that.url == null) ) return false;
			if ( !this.url.equals( that.url ) ) return false;
		}
		if ( this.status != that.status )
		{
			return false;
		}

	return true;
    }

    public Object clone () throws CloneNotSupportedException
    {
        // The shallow copy shares the Long and String fields, which cannot change, and copies the
        // flags and primaryKey as they are.
        DomainValue other = (DomainValue)super.clone();
		return other;
    }

    public ReadOnlyDomainValue getReadOnlyDomainValue() 
    {
		// The view reads this instance's fields on each call, so later setter calls show through
		// it.
		return new ReadOnlyDomainValue();
    }

    public int hashCode ()
    {
        int result = 17;

        // Hashes the same four fields equals compares, so equal values get equal codes; with every
        // field null or zero the result is 31860737, that is 17 times 37 to the fourth.
        result = 37 * result + (this.domainId != null ? this.domainId.hashCode() : 0);
        result = 37 * result + (this.alias != null ? this.alias.hashCode() : 0);
        result = 37 * result + (this.url != null ? this.url.hashCode() : 0);
        result = 37 * result + this.status;
		return result;
    }
    
    private static Collection wrapCollection(Collection input) 
    { 
    	return java.util.Collections.synchronizedCollection(input); 
    } 
 
    private static Set wrapCollection(Set input) 
    { 
    	return java.util.Collections.synchronizedSet(input); 
    } 
    
    private static Collection wrapReadOnly(Collection input) 
    { 
    	return java.util.Collections.unmodifiableCollection(input); 
    } 
 
    private static Set wrapReadOnly(Set input) 
    { 
    	return java.util.Collections.unmodifiableSet(input); 
    } 
 
	private final class ReadOnlyDomainValue
		implements java.io.Serializable, Cloneable
	{
		private DomainValue underlying ()
		{
			return DomainValue.this;
		}

    	/** 
     	* Retrieves domainId . Key
     	*
     	* @return domainId. 
 		*/
		public Long getDomainId()
		{
			return underlying().domainId;
		}
		/** 
     	* Retrieves alias .
     	*
     	* @return alias. 
 		*/
		public String getAlias()
		{
			return underlying().alias;
		}
		/** 
     	* Retrieves url .
     	*
     	* @return url. 
 		*/
		public String getUrl()
		{
			return underlying().url;
		}
		/** 
     	* Retrieves status .
     	*
     	* @return status. 
 		*/
		public int getStatus()
		{
			return underlying().status;
		}

		public int hashCode ()
		{
			// Scaling by 101 keeps equal views, which share equal underlying values, at equal hash
			// codes.
			return 101 * underlying().hashCode();
		}
	
		public boolean equals (Object other)
		{
			if(other instanceof ReadOnlyDomainValue)
			{
				return equals((ReadOnlyDomainValue) other);
			}
			else
			{
				return false;
			}
		}
		
		public boolean equals (ReadOnlyDomainValue that)
		{
			if (null == that)
			    return false;
			// Two views are equal exactly when the DomainValue instances behind them are equal.
			return underlying().equals(that.underlying());
		}
	}
}
