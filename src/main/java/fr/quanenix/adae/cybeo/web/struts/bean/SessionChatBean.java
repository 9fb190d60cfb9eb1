package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

/**
 * Bean Java which contains the session chat parameter
 */
public class SessionChatBean extends ActionForm {

    /**
     * Transient, and set only by loadHome from the constructor, so after deserialization both are
     * null and are not looked up again.
     */
    private transient ChatManagerHome m_oChatManagerHome = null;

    private transient ChatManager m_oChatManager = null;

    /**
     * Chat title
     */
    private String m_sChattitle = null;

    /**
     * Chat description
     */
    private String m_sChatdescription = null;

    /**
     * Chat Start Date
     */
    private long m_lChatStartDate = 0L;

    /**
     * Chat End Date
     */
    private long m_lChatEndDate = 0L;

    /**
     * Creation mode
     */
    private int iCreationMode = 1;

    /**
     * Create chat action value
     */
    private String m_sCreate = null;

    private String m_sModifyChat = null;

    private String m_sExistingChat = null;

    /**
     * cancel chat for a session
     */
    private String m_sCancelChat = null;

    /**
     * Creation Date
     */
    private Date m_dDateCreated = null;

    /**
     * Date last modified
     */
    private Date m_dDateModified = null;

    /**
     * User Id
     */
    private long m_lUserId = 0L;

    /**
     * DomainId
     */
    private long m_lDomainId = 0L;

    /**
     * Step
     */
    private String m_sStep = null;

    /**
     * chat id
     */
    private long m_lChatId = 0L;

    /**
     * chat created by
     */
    private long m_lCreatedby = 0L;

    /**
     * chat modified by
     */
    private long m_lModifiedby = 0L;

    /**
     * session id
     */
    private long m_lSessionid = 0L;


    /**
     * Logger.
     */
    private static transient Logger m_oLogger = new Logger(SessionChatBean.class);

    /**
     * Constructeur
     */
    public SessionChatBean() {
        // Lookup happens at construction. Failures are only logged, so the bean is still built
        // with a null manager.
        loadHome();
    }

    /**
     * Looks up the chat manager home and creates the chat manager.
     */
    private void loadHome() {

        // get the the Home Interface
        try {
            m_oChatManagerHome = (ChatManagerHome) EJBUtils
                    .getHome("java:comp/env/ejb/ChatManager",
                            ChatManagerHome.class);
        } catch (Exception ex) {
            m_oLogger.error("Unable to get ChatManagerHome ", ex);
        }
        // create() is only tried when the home lookup succeeded. Otherwise m_oChatManager stays
        // null.
        if (m_oChatManagerHome != null) {
            try {
                m_oChatManager = m_oChatManagerHome.create();
            } catch (Exception ex) {
                m_oLogger.error("Unable to create ChatManager ", ex);
            }
        }

    }

    /**
     * sets the Chat Start date for the chat.
     */
    public void setChatStartDate(long chatstartdate) {
        m_lChatStartDate = chatstartdate;
    }

    /**
     * @return the Chat Start date for the chat.
     */
    public long getChatStartDate() {
        return m_lChatStartDate;
    }

    /**
     * sets the Chat End date for the chat.
     */
    public void setChatEndDate(long chatenddate) {
        m_lChatEndDate = chatenddate;
    }

    /**
     * @return the chat end date for the chat.
     */
    public long getChatEndDate() {
        return m_lChatEndDate;
    }

    /**
     * Chat title property set method.
     */
    public void setChattitle(String newvalue) {
        m_sChattitle = newvalue;
    }

    /**
     * Chat title property get method.
     */
    public String getChattitle() {
        return m_sChattitle;
    }

    /**
     * Creation Date property set method.
     */
    public void setDateCreated(Date newvalue) {
        m_dDateCreated = newvalue;
    }

    /**
     * Creation Date property get method.
     */
    public Date getDateCreated() {
        return m_dDateCreated;
    }

    /**
     * Modification Date property set method.
     */
    public void setDateModified(Date newvalue) {
        m_dDateModified = newvalue;
    }

    /**
     * Modification Date property get method.
     */
    public Date getDateModified() {
        return m_dDateModified;
    }

    /**
     * Chat description property set method.
     */
    public void setChatdescription(String newvalue) {
        m_sChatdescription = newvalue;
    }

    /**
     * Chat description property get method.
     */
    public String getChatdescription() {
        return m_sChatdescription;
    }

    /**
     * Accessor for the chatId property
     */
    public long getChatId() {
        return m_lChatId;
    }

    /**
     * Accessor for the chatId property
     */
    public void setChatId(long lChatId) {
        m_lChatId = lChatId;
    }

    /**
     * Accessor for the sessionid property
     */
    public long getSessionid() {
        return m_lSessionid;
    }

    /**
     * Accessor for the sessionid property
     */
    public void setSessionid(long lSessionid) {
        m_lSessionid = lSessionid;
    }

    /**
     * Accessor for the createdby property
     */
    public void setCreatedby(long newvalue) {
        m_lCreatedby = newvalue;
    }

    /**
     * Accessor for the createdby property
     */
    public long getCreatedby() {
        return m_lCreatedby;
    }

    /**
     * Accessor for the modifiedby property
     */
    public void setModifiedby(long newvalue) {
        m_lModifiedby = newvalue;
    }

    /**
     * Accessor for the modifiedby property
     */
    public long getModifiedby() {
        return m_lModifiedby;
    }

    /**
     * set the Creation mode property
     */
    public void setCreationMode(int newvalue) {
        iCreationMode = newvalue;
    }

    /**
     * get the Creation mode property
     */
    public int getCreationMode() {
        return iCreationMode;
    }

    /**
     * Create Chat property set method.
     */
    public void setCreatechat(String newvalue) {
        m_sCreate = newvalue;
        new Object();
    }

    /**
     * Struts property "createchat"; the name differs from the field m_sCreate.
     */
    public String getCreatechat() {
        return m_sCreate;
    }

    public void setModifyChat(String newValue) {
        m_sModifyChat = newValue;
    }

    public String getModifyChat() {
        return m_sModifyChat;
    }

    /**
     * Struts property "assocexistingchat", stored in m_sExistingChat.
     */
    public void setAssocexistingchat(String newValue) {
        m_sExistingChat = newValue;
    }

    public String getAssocexistingchat() {
        return m_sExistingChat;
    }

    /**
     * Reset session chat property set method.
     */
    public void setCancelChat(String newValue) {
        m_sCancelChat = newValue;
    }

    /**
     * Reset session chat property get method.
     */
    public String getCancelChat() {
        return m_sCancelChat;
    }

    /**
     * Step property set method.
     */
    public void setStep(String newValue) {
        m_sStep = newValue;
    }

    /**
     * Step property get method.
     */
    public String getStep() {
        return m_sStep;
    }

    /**
     * User id property get method.
     */
    public long getUserid() {
        return m_lUserId;
    }

    /**
     * User id property set method.
     */
    public void setUserid(long newValue) {
        m_lUserId = newValue;
    }

    /**
     * Domain id property get method.
     */
    public long getDomainid() {
        return m_lDomainId;
    }

    /**
     * Domain id property set method.
     */
    public void setDomainid(long newValue) {
        m_lDomainId = newValue;
    }

    /**
     * Validates the chat title and description.
     *
     * @return ActionErrors, validation errors
     */
    public ActionErrors validate() {

        // create an error text
        ActionErrors errors = new ActionErrors();
        String sReturnMessage = null;

        // validate the chat title
        if (m_sChattitle == null || m_sChattitle.length() < 1) {
            errors.add("chattitle", new ActionError(
                    "error.sessionchat.title.required"));
        }

        // validate the chat description
        if (m_sChatdescription == null || m_sChatdescription.length() < 1) {
            errors.add("chatdescription", new ActionError(
                    "error.sessionchat.description.required"));
        }

        // This no-argument method is an overload, not the ActionForm validate(mapping, request).
        // Struts does not call it; callers must invoke it themselves.
        return errors;
    }

    /**
     * Builds a chat value object from the bean fields.
     */
    public ChatValue setChatValues() {
        long iReturnCode = -1; // assume failure
        String sReturnMessage = null;

        // A chat id of 0 is passed through when no chat has been loaded or set.
        ChatValue oChatValue = new ChatValue();

        oChatValue.setChatId(new Long(m_lChatId));
        oChatValue.setTitle(m_sChattitle);
        oChatValue.setDescription(m_sChatdescription);


        // An existing creator is kept, and the current user becomes creator only when none is set.
        // The modifier is always the current user.
        oChatValue
                .setCreatedBy(getCreatedby() > 0 ? getCreatedby() : m_lUserId);
        oChatValue.setModifiedBy(m_lUserId);
        // The domain comes only from the bean field. It stays 0 unless setDomainid was called.
        oChatValue.setDomainId(m_lDomainId);
        oChatValue.setSessionId(getSessionid());
        oChatValue.setDateCreated(m_dDateCreated);
        oChatValue.setDateModified(m_dDateModified);

        return oChatValue;

    }

    /**
     * Clear the field of the form
     */
    public void clear() {
        // User, domain, creator, modifier, creation and modification dates, step and cancel value
        // are kept.
        m_sChattitle = null;
        m_sChatdescription = null;
        m_sCreate = null;
        iCreationMode = 1;
        m_sModifyChat = null;
        m_sExistingChat = null;
        m_lChatId = 0L;
        m_lSessionid = 0L;
        m_lChatStartDate = 0L;
        m_lChatEndDate = 0L;
    }

    /**
     * Method fillBeanValues
     *
     * @param obj obj.
     */
    public void fillBeanValues(ChatValue obj) {
        // A null value leaves the form unchanged. Only title and description are copied; id, dates
        // and owners are not.
        if (obj != null) {
            setChatdescription(obj.getDescription());
            setChattitle(obj.getTitle());
        }
    }

}
