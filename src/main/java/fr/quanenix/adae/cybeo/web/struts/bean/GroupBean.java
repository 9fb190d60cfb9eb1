/*
 * Struts form bean for creating, editing, searching and deleting groups, which passes its work on
 * to remote group, session and tutor-session managers. Request parameters arrive through the
 * setters, and the is… predicates read them to decide which action a request asks for. process,
 * deleteProcess and the two getWhere methods then turn the fields into value objects or
 * where-clause strings for the managers. Manager references are looked up through JNDI homes only
 * when first needed and cached in transient fields. Errors collect in m_errors, which validate
 * clears and returns to Struts; several methods also return a message key, or null on success.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.Cybeo;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class GroupBean extends ActionForm {

    /**
     * An empty or null id makes setGroupInfo stamp creation data instead of modification data, and
     * makes isDoCreate possible.
     */
    protected String m_sGroupId;
    protected String m_sUserId;
    protected String m_sLabel;
    protected String m_sGrouptype;
    protected String m_sSearchGrouptype;
    protected String m_sDomainId;
    protected String m_sDateCreated;
    protected String m_sDateModified;
    /**
     * Holds the value for both the page and curPage properties.
     */
    protected String m_sPage;
    protected String m_sCurPage;
    protected String m_sSearchLabel;
    protected String m_sSearchGroupLabel;
    protected String m_sSubmitAction;
    protected String m_sCreateGroup;
    protected String m_sModifyGroup;
    /**
     * Shared by checkFieldValidity, validateGroupLabel and process, and cleared only at the start
     * of validate, so errors from one request add up until the next validate.
     */
    protected ActionErrors m_errors = new ActionErrors();
    /**
     * Cleared before each label check and read by showFieldError with the field name as key.
     */
    protected Hashtable m_hFieldErrors = new Hashtable();
    /**
     * Selected group ids bound from the bodyCheckBox parameter; used as the id list by
     * deleteProcess, deleteGroupProcess and retrieveGroupsToDelete.
     */
    protected String m_asGroupIds[];
    /**
     * Filled by retrieveGroupsToDelete with the groups whose ids are selected.
     */
    protected GroupValue m_aoGroups[];
    protected String m_sAppName;
    protected String m_sDomainName;
    protected Locale m_oLocale;
    protected String m_sSearchField[];
    protected String m_sSearchValues[];
    protected String m_sAndor;
    protected String m_sAllRecords;
    protected String m_sTileName;
    protected String m_sSort;
    public Hashtable m_hReturnTable;
    /**
     * Because these fields are transient, Java serialization skips them, so after a session is
     * restored they are null and the get…Manager methods look them up again.
     */
    protected transient GroupManager m_oGroupManager;
    protected transient SessionManager m_oSessionManager;
    protected transient TutorSessionManager m_oTutorSessionManager;
    /**
     * The Class object comes from the lazily filled static cache below, through classForName.
     */
    private static transient Logger m_oLogger = new Logger(GroupBean.groupBeanClass != null ? GroupBean.groupBeanClass : (GroupBean.groupBeanClass = classForName("fr.quanenix.adae.cybeo.web.struts.bean.GroupBean")));
    /**
     * Each static Class field is filled the first time its expression runs and reused after that.
     */
    static Class groupBeanClass;
    static Class sessionManagerHomeClass;
    static Class tutorSessionManagerHomeClass;
    static Class groupManagerHomeClass;

    public void setCreateGroup(String newValue) {
        m_sCreateGroup = newValue;
    }

    public String getCreateGroup() {
        return m_sCreateGroup;
    }

    public void setModifyGroup(String newValue) {
        m_sModifyGroup = newValue;
    }

    public String getModifyGroup() {
        return m_sModifyGroup;
    }

    public void setSubmitAction(String newValue) {
        m_sSubmitAction = newValue;
    }

    public String getSubmitAction() {
        return m_sSubmitAction;
    }

    public String getLabel() {
        return m_sLabel;
    }

    public String getGrouptype() {
        return m_sGrouptype;
    }

    public void setGrouptype(String newValue) {
        m_sGrouptype = newValue;
    }

    public String getSearchGrouptype() {
        return m_sSearchGrouptype;
    }

    public void setSearchGrouptype(String newValue) {
        m_sSearchGrouptype = newValue;
    }

    public void setLabel(String newValue) {
        m_sLabel = newValue;
    }

    public String getSearchGroupLabel() {
        return m_sSearchGroupLabel;
    }

    public void setSearchGroupLabel(String newValue) {
        m_sSearchGroupLabel = newValue;
    }

    public String getDomainid() {
        return m_sDomainId;
    }

    public void setDomainid(String newValue) {
        m_sDomainId = newValue;
    }

    public String getDateCreated() {
        return m_sDateCreated;
    }

    public String getDateModified() {
        return m_sDateModified;
    }

    public void setPage(String newValue) {
        m_sPage = newValue;
    }

    public String getPage() {
        return m_sPage;
    }

    /**
     * Writes m_sPage, the same field setPage writes, so whichever setter runs last wins.
     */
    public void setCurPage(String newValue) {
        m_sPage = newValue;
    }

    public String getCurPage() {
        return m_sPage;
    }

    public String getGroupid() {
        return m_sGroupId;
    }

    public void setGroupid(String newValue) {
        m_sGroupId = newValue;
    }

    public String getUserid() {
        return m_sUserId;
    }

    public void setUserid(String newValue) {
        m_sUserId = newValue;
    }

    public String getSearchLabel() {
        return m_sSearchLabel;
    }

    public void setSearchLabel(String newValue) {
        m_sSearchLabel = newValue;
    }

    /**
     * Binds the multi-valued checkbox parameter; the array is stored as given, with no copy.
     */
    public void setBodyCheckBox(String newValue[]) {
        m_asGroupIds = newValue;
    }

    public String[] getBodyCheckBox() {
        return m_asGroupIds;
    }

    public void setSearchFields(String fields[]) {
        m_sSearchField = fields;
    }

    public String[] getSearchFields() {
        return m_sSearchField;
    }

    public void setSearchValues(String values[]) {
        m_sSearchValues = values;
    }

    public String[] getSearchValues() {
        return m_sSearchValues;
    }

    public void setAndOr(String values) {
        m_sAndor = values;
    }

    public String getAndOr() {
        return m_sAndor;
    }

    public void setAllGrpRecords(String newValue) {
        m_sAllRecords = newValue;
    }

    public String getAllGrpRecords() {
        return m_sAllRecords;
    }

    public void setTilename(String newValue) {
        m_sTileName = newValue;
    }

    public String getTilename() {
        return m_sTileName;
    }

    public void setSort(String newValue) {
        m_sSort = newValue;
    }

    public String getSort() {
        return m_sSort;
    }

    /**
     * Each manager call first reassigns m_oGroupManager from getGroupManager, which returns the
     * cached reference when there is one; the where string is passed on unchanged.
     */
    public GroupValue[] getGroups(String sWhere) throws Exception {
        m_oGroupManager = getGroupManager();
        return m_oGroupManager.getGroups(sWhere);
    }

    /**
     * from and nb go straight to the manager for paging.
     */
    public GroupValue[] getGroups(String sWhere, String sOrderBy, int from, int nb) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.getGroups(sWhere, sOrderBy, from, nb));
    }

    public long getGroupCount(String sWhere) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.getGroupsCount(sWhere));
    }

    public GroupValue getGroup(Long groupId) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.getGroup(groupId));
    }

    /**
     * For web client : getGroupContent(Long) to get GroupContent in CybeoEJB
     */
    public GroupContentValue getGroupContent(Long groupContentId) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.getGroupContent(groupContentId));
    }

    /**
     * For web client : getGroupContents(String) to get list GroupContent in
     * CybeoEJB
     */
    public GroupContentValue[] getGroupContents(String sWhere) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.getGroupContents(sWhere));
    }

    /**
     * iFirst and iLast go straight to the manager as the range bounds.
     */
    public GroupContentValue[] getGroupContents(String sWhere, String sOrder, int iFirst, int iLast) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.getGroupContents(sWhere, sOrder, iFirst, iLast));
    }

    /**
     * For web client : deleteGroups(String) to delete the groups matching the
     * where clause
     */
    public boolean deleteGroups(String sWhere) throws Exception {
        m_oGroupManager = getGroupManager();
        return (m_oGroupManager.deleteGroups(sWhere));
    }

    /**
     * Replaces null fields with defaults so pages see empty strings instead of null; a null domain
     * id becomes "1", while an empty string is left as it is.
     */
    protected void checkForNullParameters() {
        if (m_sLabel == null) {
            m_sLabel = "";
        }
        if (m_sGrouptype == null) {
            m_sGrouptype = "";
        }
        if (m_sDomainId == null) {
            m_sDomainId = "1";
        }
    }

    /**
     * For web client : getGroupInfo(String,Locale) to get GroupInformation of
     * the selected group
     */
    public String getGroupInfo(String GroupId, Locale locale) throws Exception {
        // An empty or null argument falls back to the bean's current id; new Long throws
        // NumberFormatException for a non-numeric id, for example "abc".
        String sReturnMessage = null;
        if (GroupId == null || GroupId.length() < 1) {
            GroupId = m_sGroupId;
        }

        m_oGroupManager = getGroupManager();
        GroupValue oGroup = m_oGroupManager.getGroup(new Long(GroupId));

        // On a hit the group's fields are copied into the bean, so a following process or page
        // render works with the loaded values.
        if (oGroup != null) {
            m_sGroupId = GroupId;
            m_sLabel = oGroup.getLabel();
            m_sGrouptype = String.valueOf(oGroup.getType());
            m_sDomainId = String.valueOf(oGroup.getDomainId());
            Date dDateCreated = oGroup.getDateCreated();
            Date dDateModified = oGroup.getDateModified();

            // Should the date be formated based on the user's Locale??
            // Or save a plain Java Date object??
            if (dDateCreated != null && dDateCreated.getTime() > 0) {
                m_sDateCreated = DateUtils.displayDate(dDateCreated, locale);
            }
            if (dDateModified != null && dDateModified.getTime() > 0) {
                m_sDateModified = DateUtils.displayDate(dDateModified, locale);
            }

        } else {
            // The key is returned to the caller; nothing is added to m_errors here.
            sReturnMessage = "GroupInfo.Errors.RetrieveError";
        }
        // Runs on both branches, so a group with a null label still shows up as "".
        checkForNullParameters();
        return sReturnMessage;
    }

    protected GroupValue setGroupInfo(GroupValue oGroup) throws Exception {
        // m_sUserId and m_sDomainId must parse as longs, or NumberFormatException reaches the
        // caller before the group is changed.
        long lUserId = Long.parseLong(m_sUserId);
        oGroup.setLabel(m_sLabel);
        oGroup.setDomainId(Long.parseLong(m_sDomainId));
        int iType = 0;

        // A non-numeric type such as "abc" falls back to type 0 instead of failing.
        try {
            iType = Integer.parseInt(m_sGrouptype);
        } catch (NumberFormatException ne) {
            iType = 0;
        }

        oGroup.setType(iType);
        // An empty id means the group is new, so only the creation stamp is set; otherwise only
        // the modification stamp is set, both with the current user and time.
        if (m_sGroupId == null || m_sGroupId.length() == 0) {
            oGroup.setDateCreated(new Date());
            oGroup.setCreatedBy(lUserId);
        } else {
            oGroup.setDateModified(new Date());
            oGroup.setModifiedBy(lUserId);
        }
        return oGroup;
    }

    /**
     * Returns "GroupInfo.Errors.ParameterError" when the label fails, or null when it passes;
     * validate uses null to decide whether to run the uniqueness check.
     */
    protected String checkFieldValidity() throws Exception {
        String sReturnMessage = null;
        boolean bParametersValid = true;

        // check labelField for errors
        if (m_hFieldErrors != null) {
            m_hFieldErrors.clear();
        }
        // The label must be 1 to 100 characters long; a 101-character label adds the
        // required-label error.
        if (m_sLabel == null || m_sLabel.length() == 0 || m_sLabel.length() > 100) {
            bParametersValid = false;
            m_errors.add("inputerror", new ActionError("error.group.label.required"));
        }

        if (!bParametersValid) {
            sReturnMessage = "GroupInfo.Errors.ParameterError";
        }

        return sReturnMessage;
    }

    public boolean isSubmit() {
        return m_sSubmitAction != null && m_sSubmitAction.length() > 0;
    }

    /**
     * Tests the same field and condition as isSubmit, so the two are always true or false
     * together.
     */
    public boolean isDoDelete() {
        return m_sSubmitAction != null && m_sSubmitAction.length() > 0;
    }

    /**
     * True with an explicit create flag, or when a label is present, no other action is flagged
     * and there is no id. For example, label "Math", empty id and no other flags give true; add
     * any submit value and it becomes false.
     */
    public boolean isDoCreate() {
        return ((m_sCreateGroup != null && m_sCreateGroup.length() > 0) || (m_sLabel != null && m_sLabel.length() > 0 && !isDoDelete() && !isDoModify() && !isDoSearch() && !isSubmit() && (m_sGroupId == null || m_sGroupId.length() == 0)));
    }

    public boolean isDoModify() {
        return m_sModifyGroup != null && m_sModifyGroup.length() > 0;
    }

    /**
     * A search is flagged either by a search label or by the all-records flag.
     */
    public boolean isDoSearch() {
        return ((m_sSearchLabel != null && m_sSearchLabel.length() > 0) || (m_sAllRecords != null && m_sAllRecords.length() > 0));
    }

    /**
     * Returns null when the field has no stored message.
     */
    public String showFieldError(String sField) {
        return (String) m_hFieldErrors.get(sField);
    }

    /**
     * Stores the application context; the domain id given here replaces any bound one.
     */
    public void init(String sAppName, String sDomainName, String sDomainId, Locale oLocale) throws Exception {
        m_sAppName = sAppName;
        m_sDomainName = sDomainName;
        m_sDomainId = sDomainId;
        m_oLocale = oLocale;
    }

    /**
     * Replaces each occurrence of cOld with sNew, recursing once per occurrence on the rest of the
     * string. For example, with a quote as cOld and backslash-quote as sNew, a'b becomes a\'b.
     * When the final tail is exactly "_", two backslashes are put in front of it. A null field
     * throws inside the try, so the error is logged and null is returned.
     */
    public String PrepareField(String sField, char cOld, String sNew) {
        try {
            String sStart = null, sReturn = null;
            if (sField.indexOf(cOld) != -1) {
                sStart = sField.substring(0, sField.indexOf(cOld));
                String sRest = sField.substring(sField.indexOf(cOld) + 1, sField.length());

                sStart = sStart + sNew;

                sReturn = PrepareField(sRest, cOld, sNew);
                sStart = sStart + sReturn;
                return sStart;
            } else {
                if (sField.equals("_")) {
                    sField = "\\\\" + sField;
                }
                return sField;
            }
        } catch (Exception ex) {
            m_oLogger.error("Error in GroupBean.PrepareField", ex);
            return null;
        }
    }

    /**
     * Escapes backslashes and single quotes of a value placed inside a quoted
     * SQL literal.
     */
    protected String escapeSqlLiteral(String sValue) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for the
        // quotes are not doubled again; O'Brien becomes O\'Brien.
        if (sValue == null) {
            return null;
        }
        return sValue.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Builds the group-list clause for a domain. The search branch runs when there is a search
     * label or the tile name is searchgrouptile; and/or picks the joiner, with AND as the default.
     * The resulting clause is saved under "groups" in oTable and in the session as "searchtable".
     * Without a search it only excludes type -1 and saves nothing.
     */
    public String getWhere(long lDomainId, HttpSession oSession, Hashtable oTable) {
        String sWhere = "domainid = " + lDomainId;
        String sSearchCondition = null;
        boolean bSearchGroup = false;
        boolean bSearchGrouptype = false; // Search by grouptype
        int iTypeSelected = -1;

        if (((m_sSearchLabel != null && m_sSearchLabel.length() > 0) || (m_sTileName != null && m_sTileName.length() > 0 && m_sTileName.equalsIgnoreCase("searchgrouptile")))) {
            if (m_sAndor != null && m_sAndor.length() > 0) {
                sSearchCondition = (m_sAndor.equalsIgnoreCase("or")) ? " OR" : " AND";
            } else {
                sSearchCondition = " AND";
            }

            // The trimmed and escaped label is written back into m_sSearchGroupLabel, so calling
            // this method again on the same bean starts from the escaped text.
            if (m_sSearchGroupLabel != null && m_sSearchGroupLabel.length() > 0) {
                m_sSearchGroupLabel = m_sSearchGroupLabel.trim();
                if (m_sSearchGroupLabel.length() > 0) {
                    m_sSearchGroupLabel = PrepareField(m_sSearchGroupLabel.replace("\\", "\\\\"), '\'', "\\'");
                    // Opens two parentheses; the second one is closed later depending on whether a
                    // type condition follows.
                    sWhere = sWhere + " AND ((lower(label) like '%" + m_sSearchGroupLabel.toLowerCase() + "%')";
                    bSearchGroup = true;
                }
            }

            if (m_sSearchGrouptype != null && m_sSearchGrouptype.length() > 0) { // Search by grouptype
                // A non-numeric search type throws NumberFormatException out of this method. A
                // value of "-1" behaves the same as no type.
                iTypeSelected = Integer.parseInt(m_sSearchGrouptype);
            }
            if (iTypeSelected != -1) {
                // Example with domain 5, label "Math", type "2" and OR: domainid = 5 AND
                // ((lower(label) like '%math%') OR (type=2)). With type only: domainid = 5 AND
                // (type=2).
                sWhere = sWhere + (!bSearchGroup ? " AND" : sSearchCondition);
                sWhere = sWhere + " (type=" + m_sSearchGrouptype + ")";
                bSearchGrouptype = true;
            } else {
                // With a label but no type, the inner group is closed here: domainid = 5 AND
                // ((lower(label) like '%math%')) AND type<>-1.
                sWhere = sWhere + (!bSearchGroup ? "" : ")") + " AND type<>-1";
            }
            // the label and type conditions are grouped, so an OR between them keeps the domain
            if (bSearchGroup && bSearchGrouptype) {
                sWhere = sWhere + ")";
            }

            if (!bSearchGroup && !bSearchGrouptype) {
                // When neither a label nor a type was given, the whole clause is replaced by the
                // domain -1 condition.
                sWhere = "domainid = -1";
            }

            oTable.put("groups", sWhere);
            oSession.setAttribute("searchtable", oTable);
        } else {
            sWhere = sWhere + " AND type<>-1";
        }

        // The all-records flag is checked last, so it overrides any search clause built above and
        // saves the plain domain clause instead.
        if (m_sAllRecords != null && m_sAllRecords.length() > 0) {
            sWhere = "domainid = " + lDomainId + " AND type<>" + -1;
            oTable.put("groups", sWhere);
            oSession.setAttribute("searchtable", oTable);
        }
        return sWhere;
    }

    /**
     * Builds the clause for step "3" only, limited to type 4 groups; any other step returns the
     * base clause and writes nothing to the session. Example with domain 5 and label "ab":
     * domainid = 5 and type = 4 AND (lower(label) like '%ab%') AND type=4. In search mode without
     * a label the clause becomes domainid = -1. all-records resets it to the base, and the result
     * is stored as "groupsessionwhere".
     */
    public String getWhere(long lDomainId, HttpSession oSession, String sStep) {
        String sWhere = "domainid = " + lDomainId + " and type = " + 4;
        String sSearchCondition = null;
        int iTypeSelected = 0;
        boolean bSearchGroup = false;
        boolean bSearchGrouptype = false;

        if (sStep != null && sStep.length() > 0 && "3".equalsIgnoreCase(sStep)) {
            if (((m_sSearchLabel != null && m_sSearchLabel.length() > 0) || (m_sTileName != null && m_sTileName.length() > 0 && m_sTileName.equalsIgnoreCase("searchgrouptile")))) {
                if (m_sAndor != null && m_sAndor.length() > 0) {
                    sSearchCondition = (m_sAndor.equalsIgnoreCase("or")) ? " OR" : " AND";
                } else {
                    sSearchCondition = " AND";
                }

                if (m_sSearchGroupLabel != null && m_sSearchGroupLabel.length() > 0) {
                    m_sSearchGroupLabel = m_sSearchGroupLabel.trim();
                    if (m_sSearchGroupLabel.length() > 0) {
                        m_sSearchGroupLabel = PrepareField(m_sSearchGroupLabel.replace("\\", "\\\\"), '\'', "\\'");
                        sWhere = sWhere + " AND (lower(label) like '%" + m_sSearchGroupLabel.toLowerCase() + "%') AND type=" + 4;
                        bSearchGroup = true;
                    }
                }
                if (!bSearchGroup) {
                    sWhere = "domainid = -1";
                }
            }
            if (m_sAllRecords != null && m_sAllRecords.length() > 0) {
                sWhere = "domainid = " + lDomainId + " and type = " + 4;
            }
            oSession.setAttribute("groupsessionwhere", sWhere);
        }
        return sWhere;
    }

    /**
     * Updates when an id is present and bNew is false, and creates when bNew is true. With no id
     * and bNew false it does nothing and returns null. A failure adds a generic process error and
     * returns a specific message key; success clears the input fields.
     */
    public String process(boolean bNew) throws Exception {
        String sReturnMessage = null;
        int iReturnCode = -1;
        Long LGroupId;
        GroupValue oGroup = null;
        m_oGroupManager = getGroupManager();

        if ((m_sGroupId != null && m_sGroupId.length() > 0) && (!bNew)) {
            LGroupId = Long.valueOf(m_sGroupId);
            // The loaded group is passed straight to setGroupInfo, which calls its setters.
            oGroup = m_oGroupManager.getGroup(LGroupId);
            oGroup = setGroupInfo(oGroup);
            boolean bResult = m_oGroupManager.updateGroup(oGroup, LGroupId);
            if (!bResult) {
                sReturnMessage = "GroupInfo.Errors.UpdateError";
            } else {
                clearInputValues();
            }
        } else if (bNew) {
            oGroup = new GroupValue();
            oGroup = setGroupInfo(oGroup);
            iReturnCode = m_oGroupManager.createGroup(oGroup);
            // DUPLICATE_KEY is compared first, so it keeps its own message even if its value is
            // positive; any other positive code means an insert error, and any other value counts
            // as success.
            if (iReturnCode == Cybeo.DUPLICATE_KEY) {
                sReturnMessage = "GroupInfo.Errors.DuplicateKey";
            } else if (iReturnCode > 0) {
                sReturnMessage = "GroupInfo.Errors.InsertError";
            } else {
                clearInputValues();
            }
        }

        if (sReturnMessage != null && sReturnMessage.length() > 0) {
            m_errors.add("processError", new ActionError("error.process.failed"));
        }

        // Runs on every outcome, so a later isDoCreate or isDoModify on the same bean sees no flag
        // and no label left from this request.
        m_sCreateGroup = "";
        m_sModifyGroup = "";
        m_sLabel = "";

        return sReturnMessage;
    }

    /**
     * Resets to empty strings, not null, so checkForNullParameters does not change these values
     * afterwards.
     */
    public void clearInputValues() {
        m_sGroupId = "";
        m_sLabel = "";
        m_sGrouptype = "";
        m_sDomainId = "";
    }

    /**
     * Returns 0 when no group has that id.
     */
    public int getGroupType(long groupid) throws Exception {
        int iType = 0;

        m_oGroupManager = getGroupManager();
        GroupValue oGroupValue = m_oGroupManager.getGroup(new Long(String.valueOf(groupid)));
        if (oGroupValue != null) {
            iType = oGroupValue.getType();
        }

        return iType;
    }

    /**
     * Deletes every occurrence of each listed character, one occurrence per pass of the inner
     * loop; "a-b-c" with '-' gives "abc". A null or empty string, or an empty character list, is
     * returned unchanged.
     */
    protected String removeCharacters(String str, char aCharacters[]) {
        if (str != null && str.length() > 0 && aCharacters != null && aCharacters.length > 0) {
            for (int i = 0; i < aCharacters.length; i++) {
                for (; str.indexOf(aCharacters[i]) >= 0; str = str.substring(0, str.indexOf(aCharacters[i])) + str.substring(str.indexOf(aCharacters[i]) + 1, str.length())) ;
            }

        }
        return str;
    }

    /**
     * When a submit is flagged and ids are selected, deletes user sessions, then tutor sessions,
     * then the groups, building three IN lists from the same escaped and quoted ids. Only the
     * group deletion result decides the error key. Without a submit it only loads the selected
     * groups for confirmation. A submit with no ids returns null.
     */
    public String deleteProcess() throws Exception {
        String sReturnMessage = null;
        if (isDoDelete()) {
            if (m_asGroupIds != null && m_asGroupIds.length > 0) {
                StringBuffer sWhereBuf = new StringBuffer();
                StringBuffer sWhereBuf2 = new StringBuffer();
                StringBuffer sWhereBuf3 = new StringBuffer();

                sWhereBuf.append("Groupid in(");
                sWhereBuf2.append("groupid in(");
                sWhereBuf3.append("userid in(");

                for (int iGroupCount = 0; iGroupCount < m_asGroupIds.length; iGroupCount++) {
                    String sGroupId = escapeSqlLiteral(m_asGroupIds[iGroupCount]);
                    sWhereBuf.append("'" + sGroupId + "'" + ",");
                    sWhereBuf2.append("'" + sGroupId + "'" + ",");
                    sWhereBuf3.append("'" + sGroupId + "'" + ",");
                }

                // The loop ran at least once, so the last character of each buffer is a trailing
                // comma; removing it gives, for ids 3 and 7, groupid in('3','7') and userid
                // in('3','7') AND usertype=1.
                sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
                sWhereBuf2.deleteCharAt(sWhereBuf2.length() - 1);
                sWhereBuf3.deleteCharAt(sWhereBuf3.length() - 1);
                sWhereBuf.append(")");
                sWhereBuf2.append(")");
                sWhereBuf3.append(") AND usertype=").append(1);
                m_oGroupManager = getGroupManager();
                m_oSessionManager = getSessionManager();
                m_oTutorSessionManager = getTutorSessionManager();
                m_oSessionManager.deleteUserSessions(sWhereBuf2.toString());
                m_oTutorSessionManager.deleteTutorSessions(sWhereBuf3.toString());
                if (!m_oGroupManager.deleteGroups(sWhereBuf.toString())) {
                    sReturnMessage = "Groups.GroupsDelete.DeleteError";
                }
            }
        } else {
            sReturnMessage = retrieveGroupsToDelete();
        }
        return sReturnMessage;
    }

    /**
     * Loads each selected group with one manager call per id, in selection order; a non-numeric id
     * throws NumberFormatException. Returns null when nothing is selected.
     */
    public GroupValue[] deleteGroupProcess() throws Exception {
        if (m_asGroupIds != null && m_asGroupIds.length > 0) {
            GroupValue oGroupValue[] = new GroupValue[m_asGroupIds.length];
            for (int iGroupNo = 0; iGroupNo < m_asGroupIds.length; iGroupNo++) {
                oGroupValue[iGroupNo] = getGroup(new Long(m_asGroupIds[iGroupNo]));
            }
            return oGroupValue;
        } else {
            return null;
        }
    }

    /**
     * Stores the matching groups in m_aoGroups for the confirmation page; when no ids are bound at
     * all it returns "Groups.GroupsDelete.NoGroupSelected" instead.
     */
    protected String retrieveGroupsToDelete() throws Exception {
        String sReturnMessage = null;
        int iGroupCount;

        StringBuffer sBuf = new StringBuffer();
        sBuf.append("Groupid in(");

        if (m_asGroupIds != null) {
            for (iGroupCount = 0; iGroupCount < m_asGroupIds.length; iGroupCount++) {
                sBuf.append("'" + escapeSqlLiteral(m_asGroupIds[iGroupCount]) + "'" + ",");
            }

            sBuf.deleteCharAt(sBuf.length() - 1);
            sBuf.append(")");
            m_oGroupManager = getGroupManager();
            m_aoGroups = m_oGroupManager.getGroups(sBuf.toString());
        } else {
            sReturnMessage = "Groups.GroupsDelete.NoGroupSelected";
        }

        return sReturnMessage;
    }

    /**
     * Checks that the label is not already used by a group, ignoring case. In modify mode an
     * unchanged label skips the check, so saving a group under its own name passes. The first
     * clash adds an error and returns a message; otherwise null is returned.
     */
    public String validateGroupLabel() throws Exception {
        m_oGroupManager = getGroupManager();
        String sWhere = null, sError = null;
        boolean bModifySame = false;

        if (m_hFieldErrors != null) {
            m_hFieldErrors.clear();
        }

        // sWhere is still null here and is passed to the manager as it is.
        GroupValue oGroupValue[] = m_oGroupManager.getGroups(sWhere);

        if (isDoModify()) {
            Long lGroupId = Long.valueOf(m_sGroupId);
            GroupValue oGroup = m_oGroupManager.getGroup(lGroupId);
            if (oGroup.getLabel().equalsIgnoreCase(m_sLabel)) {
                bModifySame = true;
            }
        }

        if (oGroupValue != null && oGroupValue.length > 0) {
            boolean bFound = false;
            for (int iNbElements = 0; !bFound && iNbElements < oGroupValue.length; iNbElements++) {
                if (oGroupValue[iNbElements].getLabel().equalsIgnoreCase(m_sLabel) && !bModifySame) {
                    m_errors.add("inputerror", new ActionError("error.group.label.exists"));
                    sError = "group.label already exist";
                    return sError;
                }
            }
        }

        return sError;
    }

    /**
     * Struts calls this after binding the form. The uniqueness check runs only when the field
     * check returned null. Exceptions are logged but not turned into errors, so a failed manager
     * call can still yield an empty error list, which Struts treats as valid.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        if (m_errors != null) {
            m_errors.clear();
        }

        String sErrorMsg = "";

        try {
            sErrorMsg = checkFieldValidity();
        } catch (Exception ex) {
            m_oLogger.error("GroupsBean validate: checkfieldValidity failed: ", ex);
        }

        if (sErrorMsg == null) {
            try {
                sErrorMsg = validateGroupLabel();
            } catch (Exception ex) {
                m_oLogger.error("GroupsBean validate: checkfieldValidity failed: ", ex);
            }
        }
        return m_errors;
    }

    /**
     * Keeps the selections of each page in a session table keyed by page, so they survive paging.
     * An empty selection is stored as Integer -1, which marks the page as visited with nothing
     * selected.
     */
    public void storeSelectedValues(String aItems[], HttpSession oSession, String sCurPage) {
        Hashtable oTable = new Hashtable();
        oTable = (Hashtable) oSession.getAttribute("hSelectedGroupTable");
        if (oTable == null) {
            oTable = new Hashtable();
        }

        if (aItems != null && aItems.length > 0) {
            oTable.put(sCurPage, aItems);
        } else {
            oTable.put(sCurPage, new Integer(-1));
        }

        // Set again every time, so a newly created table reaches the session as well.
        oSession.setAttribute("hSelectedGroupTable", oTable);
    }

    /**
     * Looks up the home and creates the manager on first use. On failure it logs and returns null;
     * the field stays null, so the next call tries the lookup again.
     */
    protected SessionManager getSessionManager() {
        if (m_oSessionManager == null) {
            try {
                SessionManagerHome oSessionManagerHome = null;
                oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager", sessionManagerHomeClass != null ? sessionManagerHomeClass : (sessionManagerHomeClass = GroupBean.classForName("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome")));
                if (oSessionManagerHome != null) {
                    m_oSessionManager = oSessionManagerHome.create();
                }
            } catch (Exception ex) {
                m_oLogger.error((new StringBuffer()).append("Couldn't create SessionManager : ").append(ex.toString()).toString());
            }
        }
        return m_oSessionManager;
    }

    /**
     * Same lazy lookup and retry on failure as getSessionManager, using the TutorSessionManager
     * JNDI name.
     */
    protected TutorSessionManager getTutorSessionManager() {
        if (m_oTutorSessionManager == null) {
            try {
                TutorSessionManagerHome oTutorSessionManagerHome = null;
                oTutorSessionManagerHome = (TutorSessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager", tutorSessionManagerHomeClass != null ? tutorSessionManagerHomeClass : (tutorSessionManagerHomeClass = GroupBean.classForName("fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome")));
                if (oTutorSessionManagerHome != null) {
                    m_oTutorSessionManager = oTutorSessionManagerHome.create();
                }
            } catch (Exception ex) {
                m_oLogger.error((new StringBuffer()).append("Couldn't create TutorSessionManager : ").append(ex.toString()).toString());
            }
        }
        return m_oTutorSessionManager;
    }

    /**
     * Same lazy lookup and retry on failure, for the group manager that almost every public method
     * uses.
     */
    protected GroupManager getGroupManager() {
        if (m_oGroupManager == null) {
            try {
                GroupManagerHome oGroupManagerHome = null;
                oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", groupManagerHomeClass != null ? groupManagerHomeClass : (groupManagerHomeClass = GroupBean.classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome")));
                if (oGroupManagerHome != null) {
                    m_oGroupManager = oGroupManagerHome.create();
                }
            } catch (Exception ex) {
                m_oLogger.error((new StringBuffer()).append("Couldn't create GroupManager : ").append(ex.toString()).toString());
            }
        }
        return m_oGroupManager;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the cause,
     * so it can be called from field initializers that cannot throw checked exceptions.
     */
    static Class classForName(String sClassName) {
        try {
            return Class.forName(sClassName);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Starts with no manager references, so the first operation performs the JNDI lookups.
     */
    public GroupBean() {
        m_hReturnTable = new Hashtable();
        m_oGroupManager = null;
        m_oSessionManager = null;
        m_oTutorSessionManager = null;
    }

}
