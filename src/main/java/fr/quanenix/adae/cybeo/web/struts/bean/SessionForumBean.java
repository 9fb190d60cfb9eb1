/*
 * Struts form bean that holds the fields of one forum being created or edited and moves them to
 * and from a ForumObject. The constructor looks up the forum manager EJB home over JNDI and
 * creates a manager from it, keeping both in transient fields. The page posts into the setters,
 * validate checks the posted values, and setForumValues packs them into a ForumObject for saving.
 * fillBeanValues loads an existing forum back into the bean, and clear resets the form part
 * between uses while keeping the user and domain.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.util.Logger;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

public class SessionForumBean extends ActionForm {

    /**
     * Transient, so these are not serialized with the form; loadHome runs only from the
     * constructor, so a deserialized bean keeps null here.
     */
    private transient ForumManagerHome m_oForumManagerHome = null;
    private transient ForumManager m_oForumManager = null;
    private String m_sForumtitle = null;
    private String m_sForumdescription = null;
    private String m_sModeratorName = null;
    private long m_lModeratorId = 0L;
    /**
     * Value 1 maps to a common forum in setForumValues and any other value to a non-common one;
     * fillBeanValues writes back only 1 or 2.
     */
    private int iCreationMode = 1;
    private String m_sCreate = null;
    private String m_sModifyForum = null;
    private String m_sExistingForum = null;
    private String m_sCancelForum = null;
    /**
     * Current user, used as the modifier and as the fallback creator; clear leaves it, and the
     * domain id, untouched.
     */
    private long m_lUserId = 0L;
    private long m_lDomainId = 0L;
    private String m_sSearchforum = null;
    private String m_sStep = null;
    private long m_lForumId = 0L;
    private long m_lCreatedby = 0L;
    private long m_lModifiedby = 0L;

    private static transient Logger m_oLogger = new Logger(SessionForumBean.class);

    public SessionForumBean() {
        loadHome();
    } // End Constructor


    /**
     * Failures are logged, not thrown, so a bean can be built with either field still null. create
     * is tried only when the lookup returned a home.
     */
    private void loadHome() {

        try {
           m_oForumManagerHome = (ForumManagerHome) EJBUtils.getHome("java:comp/env/ejb/ForumManager", ForumManagerHome.class);
        } catch (Exception ex) {
            m_oLogger.error("Unable to get ForumManagerHome in ListForumBean ", ex);
        }
        if (m_oForumManagerHome != null) {
            try {
                m_oForumManager = m_oForumManagerHome.create();
            } catch (Exception ex) {
                m_oLogger.error("Unable to create in ListForumBean ", ex);
            }
        } //end if
    } // loadHome()

// all getters/setters
    public void setForumtitle(String newvalue) {
        m_sForumtitle = newvalue;
    }

    public String getForumtitle() {
        return m_sForumtitle;
    }

    public void setForumdescription(String newvalue) {
        m_sForumdescription = newvalue;
    }

    public String getForumdescription() {
        return m_sForumdescription;
    }

    public void setForummoderator(String newvalue) {
        m_sModeratorName = newvalue;
    }

    public long getForumId() {
        return m_lForumId;
    }

    public void setForumId(long aForumId) {
        m_lForumId = aForumId;
    }

    public void setCreatedby(long newvalue) {
        m_lCreatedby = newvalue;
    }

    public long getCreatedby() {
        return m_lCreatedby;
    }

    public void setModifiedby(long newvalue) {
        m_lModifiedby = newvalue;
    }

    public long getModifiedby() {
        return m_lModifiedby;
    }

    public String getForummoderator() {
        return m_sModeratorName;
    }

    public void setModeratorid(long newvalue) {
        m_lModeratorId = newvalue;
    }

    public long getModeratorid() {
        return m_lModeratorId;
    }

    public void setCreationMode(int newvalue) {
        iCreationMode = newvalue;
    }

    public int getCreationMode() {
        return iCreationMode;
    }

    public void setCreateforum(String newvalue)  {
        m_sCreate = newvalue;
        new Object();
    }

    public String getCreateforum() {
        return m_sCreate;
    }

    public void setModifyForum(String newValue) {
        m_sModifyForum = newValue;
    }

    public String getModifyForum() {
        return m_sModifyForum;
    }

    public void setAssocexistingforum(String newValue) {
        m_sExistingForum = newValue;
    }

    public String getAssocexistingforum() {
        return m_sExistingForum;
    }

    public void setCancelForum(String newValue) {
        m_sCancelForum = newValue;
    }

    public String getCancelForum() {
        return m_sCancelForum;
    }

    public void setStep(String newValue) {
        m_sStep = newValue;
    }

    public String getStep() {
        return m_sStep;
    }

    public void setSearchforum(String newValue) {
        m_sSearchforum = newValue;
    }

    public String getSearchforum() {
        return m_sSearchforum;
    }

// getters/setters
    public long getUserid() {
        return m_lUserId;
    }

    public void setUserid(long newValue) {
        m_lUserId = newValue;
    }

    public long getDomainid() {
        return m_lDomainId;
    }

    public void setDomainid(long newValue) {
        m_lDomainId = newValue;
    }


    /**
     * Checks every rule rather than stopping at the first failure, so an empty title with a
     * 300-character description gives one error under forumtitle and one under forumdescription. A
     * null description gets only the required error, since the length check tests for null first.
     * An empty result means the values passed.
     */
    public ActionErrors validate() {
        ActionErrors errors = new ActionErrors();
        String sReturnMessage = null;

        // check title
        if (m_sForumtitle == null || m_sForumtitle.length() < 1)
            errors.add("forumtitle", new ActionError("error.sessionforum.name.required"));
        //check description
        if (m_sForumdescription == null || m_sForumdescription.length() < 1)
            errors.add("forumdescription", new ActionError("error.sessionforum.description.required"));
        // The limit is inclusive: 255 characters pass and 256 fail.
        if (m_sForumdescription != null && m_sForumdescription.length() > 255)
            errors.add("forumdescription", new ActionError("error.forum.description.maxlength"));
        // check moderator
        if (m_lModeratorId <= 0L)
            errors.add("moderator", new ActionError("error.sessionforum.moderator.required"));


        return errors;

    } // validate

    // get values from the bean before creating or modifying
    public ForumObject setForumValues() {
        String sReturnMessage = null;
        long iReturnCode = -1;
        ForumObject oForumObject = new ForumObject();
        oForumObject.setForumid(m_lForumId);
        oForumObject.setForumtitle(m_sForumtitle);
        oForumObject.setForumdescription(m_sForumdescription);
        oForumObject.setModeratorid(m_lModeratorId);
        oForumObject.setModeratorlabel(m_sModeratorName);
        // if no creator id is set, the current user is taken as the creator
        oForumObject.setCreatedby(getCreatedby() <= 0 ? m_lUserId : getCreatedby());
        // The modifier is always the current user; the stored m_lModifiedby is not copied. For
        // example, createdby 0 with user 42 gives creator 42 and modifier 42, while createdby 7
        // keeps creator 7.
        oForumObject.setModifiedby(m_lUserId);
        oForumObject.setDomainid(m_lDomainId);
        // True only when the mode is exactly 1.
        oForumObject.setCreateCommon((iCreationMode == 1));

        return oForumObject;
    } // setForumValues()

    //clear values
    public void clear() {

        m_sForumtitle = null;
        m_sForumdescription = null;
        m_lModeratorId = 0L;
        m_sModeratorName = null;
        m_sCreate = null;
        iCreationMode = 1;
        m_sModifyForum = null;
        m_sExistingForum = null;
        m_sSearchforum = null;
        m_lForumId = 0L;
        m_lCreatedby = 0L;

    } // End clear()

    /**
     * A null argument leaves the bean unchanged. Storing the forum id and creator here lets
     * setForumValues send the same forum back with its first creator on a later modify.
     */
    public void fillBeanValues(ForumObject obj) {
        if (obj != null) {
            // Common forums map to mode 1 and all others to 2, the reverse of the mapping in
            // setForumValues.
            setCreationMode((obj.getCreateCommon()) ? 1 : 2);
            setDomainid(obj.getDomainid());
            setForumdescription(obj.getForumdescription());
            setForummoderator(obj.getModeratorlabel());
            setForumtitle(obj.getForumtitle());
            setModeratorid(obj.getModeratorid());
            setForumId(obj.getForumid());
            setCreatedby(obj.getCreatedby());
            setModifiedby(obj.getModifiedby());
        }
    }

}
