package fr.quanenix.adae.cybeo.communication.ejb;

import java.util.Collection;
import java.util.Iterator;

/**
 * Shared chat bean logic: Date views over millisecond fields, creation with an auto-increment key,
 * and SQL helpers on the chats table.
 */
public abstract class ChatEJB extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

    //CMP field ChatId

    public abstract Long getChatId();

    public abstract void setChatId(Long chatId);


    //CMP field Title

    public abstract String getTitle();

    public abstract void setTitle(String title);


    //CMP field Description

    public abstract String getDescription();

    public abstract void setDescription(String description);


    //CMP field SessionId

    public abstract long getSessionId();

    public abstract void setSessionId(long sessionId);


    //CMP field StartDate in milliseconds

    public abstract long getStartDateInMilli();

    public abstract void setStartDateInMilli(long startdate);


    //CMP field StartDate in other format

    public java.util.Date getStartDate() {
        // A stored 0 comes back as the epoch, not null, so an unset date and 1 January 1970 look
        // the same.
        return new java.util.Date(getStartDateInMilli());
    }

    public void setStartDate(java.util.Date startdate) {
        // A null date is stored as 0 milliseconds.
        long lTime = 0;
                    if (startdate != null) {
                        lTime = startdate.getTime();
                    }
        setStartDateInMilli(lTime);
    }


    //CMP field EndDate in milliseconds

    public abstract long getEndDateInMilli();

    public abstract void setEndDateInMilli(long enddate);


    //CMP field EndDate in other format

    public java.util.Date getEndDate() {
        return new java.util.Date(getEndDateInMilli());
    }

    public void setEndDate(java.util.Date enddate) {
        long lTime = 0;
                    if (enddate != null) {
                        lTime = enddate.getTime();
                    }
        setEndDateInMilli(lTime);
    }


    //CMP field DateCreated in milliseconds

    public abstract long getDateCreatedInMilli();

    public abstract void setDateCreatedInMilli(long datecreated);


    //CMP field DateCreated in other format

    public java.util.Date getDateCreated() {
        return new java.util.Date(getDateCreatedInMilli());
    }

    public void setDateCreated(java.util.Date datecreated) {
        long lTime = 0;
                    if (datecreated != null) {
                        lTime = datecreated.getTime();
                    }
        setDateCreatedInMilli(lTime);
    }


    //CMP field DateModified in milliseconds

    public abstract long getDateModifiedInMilli();

    public abstract void setDateModifiedInMilli(long datemodified);


    //CMP field DateModified in other format

    public java.util.Date getDateModified() {
        return new java.util.Date(getDateModifiedInMilli());
    }

    public void setDateModified(java.util.Date datemodified) {
        long lTime = 0;
                    if (datemodified != null) {
                        lTime = datemodified.getTime();
                    }
        setDateModifiedInMilli(lTime);
    }


    //CMP field CreatedBy

    public abstract long getCreatedBy();

    public abstract void setCreatedBy(long createdby);


    //CMP field ModifiedBy

    public abstract long getModifiedBy();

    public abstract void setModifiedBy(long modifiedby);


    //CMP field DomainId

    public abstract long getDomainId();

    public abstract void setDomainId(long domainid);


    // set the valueHolder
    public abstract void setChatValue(ChatValue valueHolder);


    // get the associated valueHolder
    public abstract ChatValue getChatValue();

    //Finder / Creators

    public java.lang.Long ejbCreate(ChatValue value) throws javax.ejb.CreateException {

        //get new pkey for cmp or currentvalue for cmr
        long lPkey = getAutoIncNextValue();

        // The key comes from the auto-increment counter, so each create uses a new value.
        java.lang.Long oPkey = new java.lang.Long(lPkey);

        //set the primary key for an entity bean with cmp
        this.setChatId(oPkey);

        // set the corresponding other attributes
        setTitle(value.getTitle());
        // The value's chat id is ignored; the id set above from the counter is kept.
        setDescription(value.getDescription());
        setSessionId(value.getSessionId());
        setStartDate(value.getStartDate());
        setEndDate(value.getEndDate());
        setDateCreated(value.getDateCreated());
        setDateModified(value.getDateModified());
        setCreatedBy(value.getCreatedBy());
        setModifiedBy(value.getModifiedBy());
        setDomainId(value.getDomainId());

        // return the new pkey computed
        return oPkey;
    }

    public void ejbPostCreate(ChatValue value) throws javax.ejb.CreateException {

    }

    //Remove Method

    public void ejbRemove() throws javax.ejb.RemoveException {

    }

    // ---------> perform a Delete statement on the items specified by the where clause
    public boolean ejbHomeDeleteItems(String where) {
        // Removes each match one at a time through the bean so the container runs its remove logic
        // on each.
        boolean bResult = false;

        // obtain home interface for local ChatLocal
        ChatLocalHome oHome = (ChatLocalHome) m_oEntityContext.getEJBHome();

        try {
            // use the findBySQL local home method to get all the items to be deleted
            Collection oColItems = oHome.findBySQL(where, null, -1, 1);

            if (oColItems != null) {
                // delete all items one by one based on the PK
                Iterator I = oColItems.iterator();

                while (I.hasNext()) {
                    // get current item
                    ChatLocal oRow = (ChatLocal) I.next();

                    // remove current item
                    oRow.remove();
                }
            }
        } catch (Exception e) {
            // mark the operation failed
            System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where " + where + " with exception " + e);

            // Set the transaction to be rollbacked, preferably at this point only
            m_oEntityContext.setRollbackOnly();

            // On any failure the transaction is marked for rollback, so rows already removed in
            // this call are undone too.
            return false;
        }

        // return the operation status
        bResult = true;

        return bResult;
    }

    // ---------> perform a Find statement from the local home based on the where clause
    public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws javax.ejb.FinderException {
        // The where clause is passed through to the helper unchanged.
        return super.findBySQL(swhere, orderBy, from, nb);
    }

    //Find Method by direct sql
    public java.util.Collection ejbFindByDirectSQL(String squery, int from, int nb) throws javax.ejb.FinderException {
        return super.findByDirectSQL(squery, from, nb);
    }

    //Count from direct sql
    public java.lang.Long ejbHomeCountByDirectSQL(String sQuery) throws java.lang.Exception {
        return super.countByDirectSQL(sQuery);
    }

    //SQL function applied to a column of the chats table
    public java.lang.Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws java.lang.Exception {
        // The function and column are applied only to the chats table.
        return super.getSqlFunction(sColumn, sFunction, sWhere, "chats");
    }

    //Class for primary key
    protected Class getPrimaryKeyClass() {
        return java.lang.Long.class;
    }

}
