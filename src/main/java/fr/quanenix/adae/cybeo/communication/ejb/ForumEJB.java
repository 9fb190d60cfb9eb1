/*
 * Maps one forum row onto a container-managed entity bean whose abstract accessors the container
 * implements, and turns it into and out of a ForumObject. getValueObject copies each persistent
 * field into a new ForumObject, setForum copies them back, and ejbCreate assigns a fresh key
 * before copying. Keys come from getAutoIncNextValue, and finding, deleting and aggregate queries
 * go to the SqlHelperEJB helpers. Field names differ in case between the two sides (getCreatedBy
 * here, getCreatedby on ForumObject), so both copy directions must be kept in step when a field is
 * added.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Implementation of the entity EJB
 */
public abstract class ForumEJB extends SqlHelperEJB{

    /**
     * Caches the Class of Long for getPrimaryKeyClass; it stays null until that method first runs.
     */
    static Class longClass;

    public abstract Long getId();

    public abstract void setId(Long param);

    public abstract long getForumid();

    public abstract void setForumid(long param);

    public abstract String getForumtitle();

    public abstract void setForumtitle(String param);

    public abstract String getForumdescription();

    public abstract void setForumdescription(String param);

    public abstract long getAssociationid();

    public abstract void setAssociationid(long param);

    public abstract int getAssociationtype();

    public abstract void setAssociationtype(int param);

    public abstract String getAssociationtitle();

    public abstract void setAssociationtitle(String param);

    public abstract long getModeratorid();

    public abstract void setModeratorid(long param);

    public abstract long getCreatedBy();

    public abstract void setCreatedBy(long param);

    public abstract long getStartDateInMilli();

    public abstract void setStartDateInMilli(long param);

    public abstract long getEndDateInMilli();

    public abstract void setEndDateInMilli(long param);

    public abstract long getModifiedBy();

    public abstract void setModifiedBy(long param);

    public abstract long getParentforumid();

    public abstract void setParentforumid(long param);

    public abstract long getSessionId();

    public abstract void setSessionId(long param);

    public abstract long getDomainId();

    public abstract void setDomainId(long param);

    /**
     * Builds a new ForumObject on each call, so changes to the returned object do not reach the
     * bean until passed back through setForum.
     */
    public ForumObject getValueObject(){
        ForumObject oForumObj = new ForumObject();

        oForumObj.setId(getId());
        oForumObj.setForumid(getForumid());
        oForumObj.setParentforumid(getParentforumid());
        oForumObj.setForumtitle(getForumtitle());
        oForumObj.setForumdescription(getForumdescription());
        oForumObj.setAssociationid(getAssociationid());
        oForumObj.setAssociationtype(getAssociationtype());
        oForumObj.setAssociationtitle(getAssociationtitle());
        oForumObj.setModeratorid(getModeratorid());
        oForumObj.setCreatedby(getCreatedBy());
        oForumObj.setModifiedby(getModifiedBy());
        oForumObj.setSessionid(getSessionId());
        oForumObj.setStartDateInMilli(getStartDateInMilli());
        oForumObj.setEndDateInMilli(getEndDateInMilli());
        oForumObj.setDomainid(getDomainId());
    	return oForumObj;
    }

    /**
     * A null argument returns false and leaves every field as it was. The id is not copied, so an
     * existing bean keeps its key whatever id the incoming object holds.
     */
    public boolean setForum(ForumObject oForumObj){
    	if(oForumObj==null){
    		return false;
    	}

        setForumid(oForumObj.getForumid());
        setParentforumid(oForumObj.getParentforumid());
        setForumtitle(oForumObj.getForumtitle());
        setForumdescription(oForumObj.getForumdescription());
        setAssociationid(oForumObj.getAssociationid());
        setAssociationtype(oForumObj.getAssociationtype());
        setAssociationtitle(oForumObj.getAssociationtitle());
        setModeratorid(oForumObj.getModeratorid());
        setCreatedBy(oForumObj.getCreatedby());
        setModifiedBy(oForumObj.getModifiedby());
        setSessionId(oForumObj.getSessionid());
        setStartDateInMilli(oForumObj.getStartDateInMilli());
        setEndDateInMilli(oForumObj.getEndDateInMilli());
        setDomainId(oForumObj.getDomainid());
    	return true;
    }

    /**
     * Home method that hands out a value from the same getAutoIncNextValue counter ejbCreate uses
     * for new keys.
     */
    public long ejbHomeNextPrimaryKey(){
        return getAutoIncNextValue();
    }
    /**
     * The first call loads Long through classForName and stores it in longClass; later calls
     * return the stored Class.
     */
    protected Class getPrimaryKeyClass() {
        return  longClass == null? longClass = classForName("java.lang.Long") : longClass ;
    }

    /**
     * oForumObj must not be null, since its getters are called with no check. The key is taken
     * from getAutoIncNextValue before any field is set, so the bean has its id first.
     */
    public Long ejbCreate(ForumObject oForumObj)
        throws CreateException
    {
        long lPkey = getAutoIncNextValue();
        Long oPkey = new Long(lPkey);
        setId(oPkey);
        setForumid(oForumObj.getForumid());
        setParentforumid(oForumObj.getParentforumid());
        setForumtitle(oForumObj.getForumtitle());
        setForumdescription(oForumObj.getForumdescription());
        setAssociationid(oForumObj.getAssociationid());
        setAssociationtype(oForumObj.getAssociationtype());
        setAssociationtitle(oForumObj.getAssociationtitle());
        setModeratorid(oForumObj.getModeratorid());
        setCreatedBy(oForumObj.getCreatedby());
        setModifiedBy(oForumObj.getModifiedby());
        setSessionId(oForumObj.getSessionid());
        setStartDateInMilli(oForumObj.getStartDateInMilli());
        setEndDateInMilli(oForumObj.getEndDateInMilli());
        setDomainId(oForumObj.getDomainid());
        // Writes the new key into the caller's object, so the caller can use it without reading
        // the bean back.
        oForumObj.setId(oPkey);
        return oPkey;
    }

    public void ejbPostCreate(ForumObject oForumObj)
        throws CreateException{}

    public void ejbRemove()
        throws RemoveException{}

    /**
     * Passes the where text unchanged to deleteItems and returns its boolean result.
     */
    public boolean ejbHomeDeleteItems(String where)
        throws RemoveException, FinderException{
        return deleteItems(where);
    }

    /**
     * from and nb go to findBySQL unchanged, together with the where and order-by text.
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException{
    	Collection oForums = findBySQL(swhere, orderBy, from, nb);
    	return oForums;
    }

    /**
     * Returns the same result as the four-argument finder for the same where, order, from and nb.
     */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb, boolean fillallforumdetails) throws FinderException{
    	Collection oForums = findBySQL(swhere, orderBy, from, nb);
    	return oForums;
    }

    /**
     * Runs the caller's full query text through findByDirectSQL with the same from and nb paging
     * values.
     */
    public Collection ejbFindByDirectSQL(String squery, int from, int nb) throws FinderException
    {
    	return findByDirectSQL(squery, from, nb);
    }
    
    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception 
    {
    	// Names the "forums" table, so the column, function and where text apply to that table.
    	return getSqlFunction(sColumn, sFunction, sWhere, "forums");
    }
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so
     * getPrimaryKeyClass needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
