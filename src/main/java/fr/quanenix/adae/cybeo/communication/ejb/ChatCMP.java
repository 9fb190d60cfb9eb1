/*
 * Completes the chat entity bean for container-managed persistence, declaring each persisted field
 * as an abstract accessor pair for the container to implement. It copies fields between the bean
 * and a ChatValue holder in both directions and wraps any failure in an EJBException. Load and
 * store are empty because the container moves the data. Activation, context and removal calls pass
 * through to the superclass, and passivation also drops the cached holder.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ChatCMP extends ChatEJB implements EntityBean {

    public void ejbLoad() {

    }

    public void ejbStore() {

    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
        // Drops the last holder built by getChatValue; nothing is lost, because that method builds
        // a new holder on every call.
        ChatValue = null;
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove()
            throws RemoveException {
        super.ejbRemove();
    }


    //Get associated valueHolder
    private ChatValue ChatValue = null;

    public ChatValue getChatValue() {
        // A fresh holder is built on each call, so callers never share one. Each date is copied
        // twice, as milliseconds and as a Date, and the Date getters in ChatEJB derive their value
        // from those same milliseconds.
        ChatValue = new ChatValue();

        try {
            ChatValue.setChatId(getChatId());
            ChatValue.setTitle(getTitle());
            ChatValue.setDescription(getDescription());
            ChatValue.setSessionId(getSessionId());
            ChatValue.setStartDateInMilli(getStartDateInMilli());
            ChatValue.setStartDate(getStartDate());
            ChatValue.setEndDateInMilli(getEndDateInMilli());
            ChatValue.setEndDate(getEndDate());
            ChatValue.setDateCreatedInMilli(getDateCreatedInMilli());
            ChatValue.setDateCreated(getDateCreated());
            ChatValue.setDateModifiedInMilli(getDateModifiedInMilli());
            ChatValue.setDateModified(getDateModified());
            ChatValue.setCreatedBy(getCreatedBy());
            ChatValue.setModifiedBy(getModifiedBy());
            ChatValue.setDomainId(getDomainId());
        } catch (Exception e) {
            // Wrapping as EJBException lets any failure leave this method without a checked
            // exception in its signature.
            throw new EJBException(e);
        }

        return ChatValue;
    }


    //Set the associated valueHolder
    public void setChatValue(ChatValue valueHolder) {

        try {
            // The id is not copied, so the primary key set at creation stays unchanged here. Each
            // Date setter runs after its millisecond setter and overwrites it, and a null Date
            // stores 0: a holder with a null StartDate and a StartDateInMilli of 5000 ends with 0
            // stored.
            setTitle(valueHolder.getTitle());
            setDescription(valueHolder.getDescription());
            setSessionId(valueHolder.getSessionId());
            setStartDateInMilli(valueHolder.getStartDateInMilli());
            setStartDate(valueHolder.getStartDate());
            setEndDateInMilli(valueHolder.getEndDateInMilli());
            setEndDate(valueHolder.getEndDate());
            setDateCreatedInMilli(valueHolder.getDateCreatedInMilli());
            setDateCreated(valueHolder.getDateCreated());
            setDateModifiedInMilli(valueHolder.getDateModifiedInMilli());
            setDateModified(valueHolder.getDateModified());
            setCreatedBy(valueHolder.getCreatedBy());
            setModifiedBy(valueHolder.getModifiedBy());
            setDomainId(valueHolder.getDomainId());

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }


    //CMP field ChatId

    public abstract Long getChatId();

    /**
     * The key is a Long object, while the numeric fields below are primitive longs.
     */
    public abstract void setChatId(Long chatId);


    //CMP field Title

    public abstract String getTitle();

    public abstract void setTitle(String title);


    //CMP field Description

    public abstract String getDescription();

    public abstract void setDescription(String description);


    //CMP field SessionId

    public abstract long getSessionId();

    /**
     * The session, user and domain fields are primitive longs, so an unset value reads as 0 rather
     * than null.
     */
    public abstract void setSessionId(long sessionId);


    //CMP field StartDate in milliseconds

    public abstract long getStartDateInMilli();

    public abstract void setStartDateInMilli(long startdate);


    //CMP field EndDate in milliseconds

    public abstract long getEndDateInMilli();

    public abstract void setEndDateInMilli(long enddate);


    //CMP field DateCreated in milliseconds

    public abstract long getDateCreatedInMilli();

    public abstract void setDateCreatedInMilli(long datecreated);


    //CMP field DateModified in milliseconds

    public abstract long getDateModifiedInMilli();

    public abstract void setDateModifiedInMilli(long datemodified);


    //CMP field CreatedBy

    public abstract long getCreatedBy();

    public abstract void setCreatedBy(long createdby);


    //CMP field ModifiedBy

    public abstract long getModifiedBy();

    public abstract void setModifiedBy(long modifiedby);


    //CMP field DomainId

    public abstract long getDomainId();

    public abstract void setDomainId(long domainid);


}
