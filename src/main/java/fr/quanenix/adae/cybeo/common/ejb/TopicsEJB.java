/*
 * Holds the logic for a topic entry, keyed by name and locale, on top of SqlHelperEJB; a
 * container-managed subclass supplies the abstract field accessors. The locale is stored as a
 * string and converted to and from java.util.Locale by getLocalevalue and setLocalevalue.
 * ejbCreate fills every field from a TopicsObject and returns the name and locale key. setTopic
 * later overwrites the non-key fields and flags the row as modified, and getValueObject copies the
 * row back out. The finder and home methods pass SQL fragments straight to the SqlHelperEJB
 * helpers, naming the topics table where a table is needed.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.StringUtils;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * EJB entity topics
 */
public abstract class TopicsEJB extends SqlHelperEJB 
{

	public abstract String getName();
	public abstract void setName(String name);
	
	public abstract String getLocale();
	protected abstract void setLocale(String locale);
	
	/**
	 * Falls back to the JVM default locale when the stored string is null or empty; otherwise
	 * parsing is left to StringUtils.getLocaleFromString.
	 */
	public Locale getLocalevalue()
	{
		String sLocale = getLocale();
		Locale oLocale = Locale.getDefault();
		if (sLocale != null && sLocale.length()>0)
			oLocale = StringUtils.getLocaleFromString(sLocale);
		return oLocale;
	}
	/**
	 * A null locale is ignored and the stored string stays unchanged; otherwise Locale.toString is
	 * stored, so Locale.FRANCE becomes "fr_FR".
	 */
	public void setLocalevalue(Locale locale)
	{
		if (locale!=null)
			setLocale(locale.toString());
	}
	
	public abstract String getValue();
	public abstract void setValue(String value);
	
	public abstract String getComment();
	public abstract void setComment(String comment);
	
	public abstract long getOperationId();
	public abstract void setOperationId(long operationId);
	
	public abstract long getDomainId();
	public abstract void setDomainId(long domainId);
	
	public abstract int getModified();
	public abstract void setModified(int modified);
	
	public abstract String getAppId();
	public abstract void setAppId(String appId);
	
	
	protected java.lang.Class getPrimaryKeyClass()
	{
		return fr.quanenix.adae.cybeo.common.ejb.TopicsPk.class;
	}
	
 //------------------------------------------------------------------
/**
 *  setTopic(TopicsObject)
 *  
 *  @param  oTopicsObject the values to set, marked as modified
 *  @return true if the topic was set
 */
	public boolean setTopic(TopicsObject oTopicsObject)
	{
		// A null argument changes nothing and returns false. Name and locale are not copied
		// because they form the primary key, and modified is forced to 1 whatever the argument
		// holds.
		boolean bTopicSet = false;
		if (oTopicsObject!=null)
		{
			setValue(oTopicsObject.value);
			setComment(oTopicsObject.comment);
			setOperationId(oTopicsObject.operationid);
			setDomainId(oTopicsObject.domainid);
			setAppId(oTopicsObject.appid);
			setModified(1);
			bTopicSet = true;
		}
		return bTopicSet;
	}
	
 //------------------------------------------------------------------
/**
 *  getValueObject()
 *  
 *  @return TopicsObject
 */
	public TopicsObject getValueObject()
	{
		TopicsObject oTopicsObject = new TopicsObject();
		oTopicsObject.name=getName();
		// The locale comes back as a Locale, so an empty stored string is reported as the default
		// locale.
		oTopicsObject.locale=getLocalevalue();
		oTopicsObject.value=getValue();
		oTopicsObject.comment=getComment();
		oTopicsObject.operationid=getOperationId();
		oTopicsObject.domainid=getDomainId();
		oTopicsObject.appid=getAppId();
		oTopicsObject.modified=getModified();
		return oTopicsObject;
	}
	
    
                      
 //------------------------------------------------------------------
	public TopicsPk ejbCreate(TopicsObject oTopicsObject)
		throws CreateException {
		// The locale must be non-null: setLocalevalue would skip a null, but the key built below
		// calls toString on it. Modified starts at 0, and the returned key uses the same locale
		// string that was stored.
		setName(oTopicsObject.name);
		setLocalevalue(oTopicsObject.locale);
		setValue(oTopicsObject.value);
		setComment(oTopicsObject.comment);
		setOperationId(oTopicsObject.operationid);
		setDomainId(oTopicsObject.domainid);
		setAppId(oTopicsObject.appid);
		setModified(0);
		return new TopicsPk(oTopicsObject.name, oTopicsObject.locale.toString());
	}

	public void ejbPostCreate(TopicsObject oTopicsObject) throws CreateException {
	}
 //------------------------------------------------------------------   
    
    public void ejbRemove() throws RemoveException {  
    }
    

    
    
 //------------------------------------------------------------------
    /**
     * find items according a SQL where clause
     *
     * @param  swhere A SQL where clause (ie "SELECT ... FROM <table> WHERE ")
     */
    	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException {
        // swhere is only the WHERE clause; orderBy, from and nb are passed to
        // SqlHelperEJB.findBySQL unchanged.
        return super.findBySQL(swhere, orderBy, from, nb);
    }
    
    /**
  * get SQL function on one field of the topics table
  */
    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)throws Exception
    {
    	// Applies sFunction to sColumn of the topics table over the rows matching sWhere, through
    	// SqlHelperEJB.getSqlFunction.
    	return getSqlFunction(sColumn, sFunction, sWhere, "topics");
    }

    /**
     * delete items according a SQL where clause
     *
     * @param  where A SQL where clause (ie "DELETE ... FROM <table> WHERE ")
     */
        
    		public boolean ejbHomeDeleteItems(String where) 
            throws RemoveException, FinderException{
                // Deletion by WHERE clause is left to SqlHelperEJB.deleteItems, and its boolean is
                // returned as is.
                return super.deleteItems(where);
        }
        
}
