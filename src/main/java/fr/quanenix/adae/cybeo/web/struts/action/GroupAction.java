/*
 * Handles every group-management request of a Struts user desk and of forum group editing,
 * choosing a forward from request parameters and session state. It first remembers the checkbox
 * ticks of the current list page in a session table named hSelectedGroupTable, keyed by page. A
 * main dispatch then runs one branch: rule subject choice, delete confirmation, user listing,
 * create, modify, search, adding groups to wizard step 3, or a reset. Two later stages handle
 * forum requests: adding ticked groups to the session forum object and saving it through the forum
 * manager EJB, or, in view-only mode, confirming and removing forum groups. Each forum path
 * rebuilds a group filter and the page "0" tick entry in session, as setForumGroupList does.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ForumBean;
import fr.quanenix.adae.cybeo.web.struts.bean.GroupBean;
import fr.quanenix.adae.cybeo.web.struts.bean.RuleFormBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Group action
 *
 */
public class GroupAction extends Action {
    /**
     * Runs three stages in order: the main dispatch, then the forum add stage, then the view-only
     * stage. A later stage overwrites the forward set by an earlier one, so the returned forward
     * is the last one assigned.
     */
    public ActionForward perform(ActionMapping oMapping, ActionForm oForm, HttpServletRequest oRequest, HttpServletResponse oResponse) throws IOException, ServletException {
        ActionForward oReturn = null;
        ActionErrors oActionErrors = null;
        String sCategory = null;
        String sMessage = null;
        String sStep = null;
        String sAction = null;
        String sGroupId = null;
        String sSearchGroup = null;
        String sTileName = null;
        String sCancel = null;
        String sModifyRuleGroup = null;
        String sCancelModifyRule = null;
        String sAddGroups = null;
        RuleFormBean oRuleFormBean = null;
        HttpSession oSession = oRequest.getSession();
        HelperBean oHelperBean = new HelperBean();
        // The session's helperBean replaces the new instance at once, and it is dereferenced on
        // the next line. The session must therefore hold helperBean, or the request fails with a
        // NullPointerException before any branch runs.
        oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
        long lDomainId = oHelperBean.getDomainId();
        Locale oLocale = oHelperBean.getLocale();
        sCategory = oRequest.getParameter("category");
        String sAddAction = oRequest.getParameter("addAction");
        String sCancelAction = oRequest.getParameter("cancelAction");
        String sForumGroupsViewOnly = oRequest.getParameter("ForumGroupsViewOnly");
        String sdeleteGroupAction = oRequest.getParameter("deleteGroupAction");
        String saddRedirectAction = oRequest.getParameter("addRedirectAction");
        String sgotodeleteGroupAction = oRequest.getParameter("gotodeleteGroupAction");
        String sForumSearchGroup = oRequest.getParameter("forumgroupsearch");
        String saddToForumAction = oRequest.getParameter("addToForumAction");
        String saddToForum = oRequest.getParameter("addtoforum");
        sStep = oRequest.getParameter("step");
        sAddGroups = oRequest.getParameter("addgroup");
        sAction = oRequest.getParameter("action");
        sGroupId = oRequest.getParameter("groupid");
        sTileName = oRequest.getParameter("tilename");
        sCancel = oRequest.getParameter("cancelmodify");
        sModifyRuleGroup = oRequest.getParameter("modifyrulegroup");
        sCancelModifyRule = oRequest.getParameter("cancelrulegroup");
        // May be null; the rule subject branch checks it before use and falls back to the
        // listrules forward.
        oRuleFormBean = (RuleFormBean) oSession.getAttribute("ruleFormBean");
        Hashtable hSelectedTable = new Hashtable();
        Logger oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.action.GroupAction.class);
        GroupBean oGBean = new GroupBean();
        // Holds the values of the ticked boxes on the submitted page only, or null when none is
        // ticked.
        String[] aSelected = oRequest.getParameterValues("bodyCheckBox");
        String sCurPage = oRequest.getParameter("groupcurpage");
        String sSamePage = oRequest.getParameter("samepage");
        String sSort = oRequest.getParameter("groupsort");
        // The sort is set only on this local bean, which is used just to record the page and the
        // ticks below.
        oGBean.setSort(sSort);
        GroupBean oListGroupBean = new GroupBean();
        // The session's listBean replaces the new instance. The restore steps and the add-groups
        // branch call it without a null check, so those paths expect it in session.
        oListGroupBean = (GroupBean) oSession.getAttribute("listBean");
        // Setting the flag and then clearing it whenever no ForumObject is in session means the
        // flag only survives while a forum is being edited, even if it was set on this request.
        if(sForumGroupsViewOnly != null && sForumGroupsViewOnly.length() > 0) {
            oSession.setAttribute("GroupsForForum", "true");
            }
        if(oSession.getAttribute("ForumObject") == null) {
            oSession.removeAttribute("GroupsForForum");
            }
        int iCurPage = 0;
        Hashtable hForumGroups = new Hashtable();
        // Cancel from a forum page returns at once, before any ticks are stored or any branch
        // runs.
        if (sCancelAction != null && sCancelAction.length() > 0) return (oMapping.findForward("redirectForum"));
        if (sSamePage != null && sSamePage.length() > 0) {
            // The request sends a one-based page number, stored here as a zero-based key. For
            // example, samepage=3 becomes "2", which is both the bean's current page and the key
            // passed with the ticks.
            int iSamePage = Integer.parseInt(sSamePage) - 1;
            sSamePage = String.valueOf(iSamePage);
            oGBean.setCurPage(sSamePage);
            // The ticks of this page are passed with its zero-based key before the table is read
            // back, so the restore below sees the latest selection.
            oGBean.storeSelectedValues(aSelected, oSession, sSamePage);
            if(oSession.getAttribute("hSelectedGroupTable") != null){
                hSelectedTable = (Hashtable) oSession.getAttribute("hSelectedGroupTable");
                // Values in the table are either String[] of ticked ids or Integer entries. Only
                // an array is restored, for the page named by groupcurpage, onto both the list
                // bean and the form so its boxes redisplay ticked; otherwise both are cleared.
                if(hSelectedTable.get(sCurPage) != null && !(hSelectedTable.get(sCurPage) instanceof Integer)){
                String[] asCheckBoxes = (String[]) hSelectedTable.get(sCurPage);
                oListGroupBean.setBodyCheckBox(asCheckBoxes);
                ((GroupBean)oForm).setBodyCheckBox(asCheckBoxes);
                }                
                else{
                    oListGroupBean.setBodyCheckBox(null);
                    ((GroupBean)oForm).setBodyCheckBox(null);
                }
            }
        } 
        else oGBean.storeSelectedValues(aSelected, oSession, "0");
        
        // The first matching condition wins. Any exception is logged at the end of this block, and
        // the forward set so far is kept, or stays null.
        try {
            if (oForm != null) {
                // A delete submit means either choosing a rule subject, when modifyrulegroup is
                // present, or collecting ticked groups for deletion. A rule cancel skips this
                // branch entirely.
                if (((GroupBean) oForm).isDoDelete() && sCancelModifyRule == null) {
                    if (sModifyRuleGroup != null && sModifyRuleGroup.length() > 0) {
                        try {
                            // A group id of "0" means no group was picked, so the user is sent
                            // back to selectrulegroup with error.select.group. A non-numeric id
                            // throws in new Long, which the catch below logs, leaving the forward
                            // null.
                            if (!((GroupBean) oForm).getGroupid().equals("0")) {
                                long SubjectTypeId = new Long(((GroupBean) oForm).getGroupid()).longValue();
                                if (oRuleFormBean != null) {
                                    oRuleFormBean.setSubjectid(new Long(SubjectTypeId));
                                    // The label comes from the rule bean's own lookup with the
                                    // chosen id and its current subject type. Clearing groupid
                                    // makes the next submit start with no group picked.
                                    oRuleFormBean.setSubjectlabel(oRuleFormBean.getSubject(SubjectTypeId, oRuleFormBean.getSubjecttype()));
                                    ((GroupBean) oForm).setGroupid("");
                                    oReturn = (oMapping.findForward("modifyrules"));
                                }
                                else oReturn = (oMapping.findForward("listrules"));
                            }
                            else {
                                oActionErrors = new ActionErrors();
                                oActionErrors.add("error.select.group", new ActionError("error.select.group"));
                                saveErrors(oRequest, oActionErrors);
                                oReturn = (oMapping.findForward("selectrulegroup"));
                            }
                            // Rule selection mode ends whichever forward was chosen, so later
                            // searches stop redirecting to the rule page.
                            if (oSession.getAttribute("selectrulegroupmode") != null) oSession.removeAttribute("selectrulegroupmode");
                        } catch (Exception e) { oLogger.error("error in selecting group", e); }
                    }
                    else {
                        // if Groups are checked for delete
                        GroupBean oGroupBean = ((GroupBean) oForm);
                        // Flattens every page's ticks into one list, skipping Integer entries. For
                        // example, {"0":["5","7"], "1":["9"]} gives 5, 7, 9, in the Hashtable's
                        // enumeration order, which is not page order.
                        hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                        Vector vAll = new Vector();
                        if(hSelectedTable != null){
                        int iCount = 0;
                        Enumeration eNum = hSelectedTable.elements();
                        while(eNum.hasMoreElements()){
                            String[] aItems = null;
                            Object oSelected = eNum.nextElement();
                            if((oSelected instanceof Integer)== false){
                            aItems = (String[])oSelected;
                            }
                            if(aItems != null && aItems.length >= 0){
                            for(int j = 0 ; j < aItems.length;j++ ){
                                vAll.add(aItems[j]);
                                }
                            }
                        }
                        }
                        int iCount = 0;
                        if (!vAll.isEmpty()) {
                            // Each ticked id is parsed as a Long and resolved through getGroup, so
                            // the array keeps one slot per tick. A non-numeric id throws out of
                            // the dispatch.
                            GroupValue[] aGroupValues = new GroupValue[vAll.size()];
                            Iterator oIterator = vAll.iterator();
                            while (oIterator.hasNext()) {
                                GroupValue oGValue = oGroupBean.getGroup(new Long(String.valueOf(oIterator.next())));
                                aGroupValues[iCount] = oGValue;
                                iCount++;
                            }
                            
                            // The confirmation page reads listtodelete. The tick table is removed
                            // so the next listing starts with nothing ticked.
                            oSession.setAttribute("listtodelete", aGroupValues);
                            oReturn = (oMapping.findForward("confirmdelete"));
                            oSession.removeAttribute("hSelectedGroupTable");
                        } else {
                            // With nothing ticked anywhere, the form is saved as groupBean with
                            // the zero-based page from samepage, or null when absent, so the same
                            // page reopens with list.confirm.error.
                            oActionErrors = new ActionErrors();
                            oActionErrors.add("listgrouperror", new ActionError("list.confirm.error"));
                            oGroupBean.setCurPage(sSamePage);
                            oSession.setAttribute("groupBean", oGroupBean);
                            saveErrors(oRequest, oActionErrors);
                            oReturn = (oMapping.findForward("deleteerror"));
                        }
                    }
                } else if (sAction != null && sAction.equals("displayusers")) {
                    oReturn = (oMapping.findForward("listusers"));
                    // The chosen group id is kept in session for the user listing reached through
                    // listusers.
                    oSession.setAttribute("groupid", sGroupId);
                } else if (sAction != null && sAction.equals("modifygroup")) {
                    // The form is asked for the group's information under the user's locale before
                    // returning to userdesk.
                    sMessage = ((GroupBean) oForm).getGroupInfo(sGroupId, oLocale);
                    oReturn = (oMapping.findForward("userdesk"));
                } else if (((GroupBean) oForm).isDoCreate() || (sTileName != null && sTileName.length() > 0 && sTileName.equalsIgnoreCase("creategrouptile"))) {
                    // Validation runs even when cancel is pressed. On cancel its errors are not
                    // saved and the label is also cleared. Both paths reset the create and modify
                    // flags and return to the mapping's input page.
                    oActionErrors = ((GroupBean) oForm).validate(oMapping, oRequest);
                    if (oActionErrors != null && !oActionErrors.isEmpty() ) {
                        // If Cancel Button is Clicked 
                        if (sCancel != null && sCancel.length() > 0 ) {
                            ((GroupBean) oForm).setCreateGroup("");
                            ((GroupBean) oForm).setModifyGroup("");
                            ((GroupBean) oForm).setLabel("");
                        }
                        else  {
                            saveErrors(oRequest, oActionErrors);
                            ((GroupBean) oForm).setCreateGroup("");
                            ((GroupBean) oForm).setModifyGroup("");
                        }
                        oReturn = new ActionForward(oMapping.getInput());
                    } else {
                        // process(true) performs the creation. groupusersbean is removed so any
                        // cached user list for groups is rebuilt.
                        sMessage = ((GroupBean) oForm).process(true);
                        oReturn = (oMapping.findForward("userdesk"));
                        oSession.removeAttribute("groupusersbean");
                    }
                } else if (((GroupBean) oForm).isDoModify() || (sTileName != null && sTileName.length() > 0 && sTileName.equalsIgnoreCase("editgrouptile"))) {
                    // Label and id are read before validation. A non-numeric groupid leaves
                    // lGroupId null and the exception is swallowed, so the rename propagation
                    // below matches no forum.
                    String sNewForumLabel = null;
                    Long lGroupId = null;
                    try {
                        sNewForumLabel = ((GroupBean) oForm).getLabel();
                        lGroupId = new Long(((GroupBean) oForm).getGroupid());
                    }
                    catch (NumberFormatException nfe)  {  }
                    oActionErrors = ((GroupBean) oForm).validate(oMapping, oRequest);
                    if (oActionErrors != null && !oActionErrors.isEmpty() ) {
                        // bCancel separates cancel, which goes to userdesk, from a validation
                        // failure. A failure keeps the modify flag at ModifyGroup so
                        // userdeskmodify reopens the form in edit mode.
                        boolean bCancel = false;
                        // If Cancel Button is Clicked
                        if (sCancel != null && sCancel.length() > 0 ) {
                            ((GroupBean) oForm).setModifyGroup("");
                            ((GroupBean) oForm).setCreateGroup("");
                            ((GroupBean) oForm).setLabel("");
                            bCancel = true;
                            oReturn = (oMapping.findForward("userdesk"));
                        }
                        else  {
                            saveErrors(oRequest, oActionErrors);
                            ((GroupBean) oForm).setModifyGroup("ModifyGroup");
                        }
                        // If Validation Fails
                        if (!bCancel) oReturn = (oMapping.findForward("userdeskmodify"));
                    } else {
                        // process(false) saves the modification. Only when it returns are forum
                        // labels updated.
                        sMessage = ((GroupBean) oForm).process(false);
                        
                        // propagate the new label to the forums listed in session
                        try {
                            // Forums cached in session map group ids to labels. Each forum already
                            // holding this group's Long id gets the new label in place, so
                            // listings show it without a reload. Forums without the id are left
                            // alone, and any exception here is ignored so the forward still
                            // reaches userdesk.
                            if ( oSession.getAttribute("listofforums") != null)
                            {
                                ForumObject[] oForums = (ForumObject[])oSession.getAttribute("listofforums");
                                if(oForums != null && oForums.length > 0) {
                                    for(int i=0; i < oForums.length ; i++) {
                                        if(oForums[i].getForumGroups() != null) {
                                            if(oForums[i].getForumGroups().containsKey(lGroupId)) {
                                                oForums[i].getForumGroups().put(lGroupId,sNewForumLabel);
                                            } 
                                        } 
                                    }
                                }
                            }
                        }
                        catch (Exception e) {}
                        
                        oReturn = (oMapping.findForward("userdesk"));
                    }
                } else if (((GroupBean) oForm).isDoSearch() || (sTileName != null && sTileName.length() > 0 && sTileName.equalsIgnoreCase("searchgrouptile"))) {
                    // Only step "3" builds the search condition through getWhere with the domain
                    // id, remembers the current page, and goes to wizardstep3. Any other step
                    // shows the search page.
                    if (sStep != null && sStep.length() > 0 && "3".equalsIgnoreCase(sStep)) { //step 3		
                        ( (GroupBean) oForm).getWhere(lDomainId, oSession, sStep);
                        if (sCurPage != null && sCurPage.length() > 0) oSession.setAttribute("groupcurpage", sCurPage);
                        oReturn = (oMapping.findForward("wizardstep3"));
                    } 
                    else oReturn = (oMapping.findForward("userdesksearch"));
                    ((GroupBean) oForm).setLabel("");
                    ((GroupBean) oForm).setModifyGroup("");
                    // Runs after the forward is chosen, whichever step was taken, so a
                    // searchgroupwhere attribute left from earlier is gone when the next page
                    // renders.
                    if (oSession.getAttribute("searchgroupwhere") != null) oSession.removeAttribute("searchgroupwhere");
                    
                    // Redirect to Modify Rule Page 
                    if (oSession.getAttribute("selectrulegroupmode") != null ) oReturn= (oMapping.findForward("userdesksearchmodifyrule"));
                } else if (sCancel != null && sCancel.length() > 0) {
                    ((GroupBean) oForm).setLabel("");
                    ((GroupBean) oForm).setModifyGroup("");
                    // A plain cancel clears the label and modify flag and returns to the desk
                    // without validating.
                    oReturn = (oMapping.findForward("userdesk"));
                }
                // Modify Cancel
                else if(sCancelModifyRule != null && sCancelModifyRule.length() > 0)  {
                    oReturn = (oMapping.findForward("modifyrules"));
                }
                else if(sAddGroups != null && sAddGroups.length() > 0) {
                     // Same flattening of all pages' ticks as in the delete branch, here for
                     // adding groups in the wizard.
                     hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                     Vector vAll = new Vector();
                     if(hSelectedTable != null){
                     int iCount = 0;
                     Enumeration eNum = hSelectedTable.elements();
                     while(eNum.hasMoreElements()){
                        String[] aItems = null;
                        Object oSelected = eNum.nextElement();
                        if((oSelected instanceof Integer)== false){
                            aItems = (String[])oSelected;
                            }
                        if(aItems != null && aItems.length >= 0){
                            for(int j = 0 ; j < aItems.length;j++ ){
                                vAll.add(aItems[j]);
                                }
                            }
                        }
                    }
                    int iCount = 0;
                    if (!vAll.isEmpty()) {
                    	// Ids are copied in list order into selectedgroupids for wizard step 3.
                    	// When nothing is ticked, that attribute is not touched and keeps any
                    	// earlier value.
                    	String[] aGroupids = new String[vAll.size()];
                        Iterator oIterator = vAll.iterator();
                        GroupBean oGroupBean = ((GroupBean) oForm);
                        while (oIterator.hasNext()) {
                        	String sGroupRoleId = (String)oIterator.next();
                        	aGroupids[iCount] = sGroupRoleId;
                        	iCount++;
                        }
                        oSession.setAttribute("selectedgroupids",aGroupids);
                        }
                    // Clearing ticks on both beans makes the list redisplay with nothing ticked.
                    // The session tick table itself is kept.
                    oListGroupBean.setBodyCheckBox(null);
                    ((GroupBean)oForm).setBodyCheckBox(null);
                    if (sCurPage != null && sCurPage.length() > 0) {
                    	oSession.setAttribute("groupcurpage", sCurPage);
                    }
                    // The action attribute tells step 3 that it was reached by adding groups.
                    oSession.setAttribute("action","addgroup");
                    oReturn = (oMapping.findForward("wizardstep3"));
                    
                }
                else if (sStep != null && sStep.length() > 0 && sStep.equalsIgnoreCase("3")) { //step 3
                    if ( sCurPage != null && sCurPage.length() > 0) oSession.setAttribute("groupcurpage", sCurPage);
                    oReturn = (oMapping.findForward("wizardstep3"));
                } else {
                    // No condition matched, so a fresh empty form replaces the stored one before
                    // showing the desk.
                    clear(oMapping, oForm, oRequest);
                    oReturn = (oMapping.findForward("userdesk"));
                }
            } else {
                clear(oMapping, oForm, oRequest);
                oReturn = (oMapping.findForward("userdesk"));
            }
        } catch (Exception e) { oLogger.error("error in GroupAction", e); }
        // For the forums category without an add request, the forward from the dispatch is
        // replaced by forumgroup.
        if(sCategory != null && sCategory.equalsIgnoreCase("forums") && (sAddAction == null || sAddAction.length() <= 0)) {
            oReturn = (oMapping.findForward("forumgroup"));
        }
        else if((sAddAction != null && sAddAction.length() > 0) || (saddToForumAction != null  && saddToForumAction.length() > 0)) {
            hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
            Vector vAll = new Vector();
            if(hSelectedTable != null){
                int iCount = 0;
                Enumeration eNum = hSelectedTable.elements();
                while(eNum.hasMoreElements()){
                    String[] aItems = null;
                    Object oSelected = eNum.nextElement();
                    if((oSelected instanceof Integer)== false){
                        aItems = (String[])oSelected;
                    }
                    if(aItems != null && aItems.length >= 0){
                        for(int j = 0 ; j < aItems.length;j++ ){
                            vAll.add(aItems[j]);
                        }
                    }
                }
            }
            int iCount = 0;
            // Maps each ticked group's Long id to its label. Ids that fail to parse or resolve are
            // skipped silently. For example, ticks "5" and "x" give a map with only 5.
            Hashtable hSelectHash = new Hashtable();
            if (!vAll.isEmpty()) {
                String[] aGroupids = new String[vAll.size()];
                Iterator oIterator = vAll.iterator();
                GroupBean oGroupBean = ((GroupBean) oForm);
                while (oIterator.hasNext()) {
                    String sGroupRoleId = (String)oIterator.next();
                    aGroupids[iCount] = sGroupRoleId;
                    try {
                        GroupValue oGValue = oGroupBean.getGroup(new Long(String.valueOf(sGroupRoleId)));
                        String sGroupName = oGValue.getLabel();
                        Long lGroupId = oGValue.getGroupId();
                        hSelectHash.put(lGroupId,sGroupName);
                    }catch(Exception ez) {};
                    iCount++;
                }
            }

            HttpSession forumSession = oRequest.getSession();
            ForumObject m_oForumObject = new ForumObject();
            hForumGroups = hSelectHash;
            GroupBean oGroupBean = (GroupBean)oForm;
            // Non-empty ticks with no ForumObject in session go to redirectForum. No resolvable
            // ticks at all go to the forumerror path.
            if ((hForumGroups != null && !hForumGroups.isEmpty())) {
                if (forumSession.getAttribute("ForumObject") != null) {
                    m_oForumObject = (ForumObject) forumSession.getAttribute("ForumObject");
                    if ((m_oForumObject.getForumGroups() != null && !m_oForumObject.getForumGroups().isEmpty())) {
                        Hashtable hForumObj = m_oForumObject.getForumGroups();
                        // Existing forum groups are merged into the new map, and putAll lets the
                        // forum's stored labels win for shared ids. For example, new {5:A} with
                        // forum {5:Old, 8:B} gives {5:Old, 8:B}.
                        hForumGroups.putAll(hForumObj);
                    }
                    m_oForumObject.setForumGroups(hForumGroups);
                    // refresh the forum object through the EJB
                    if(m_oForumObject.getForumid() > 0) {
                        ForumBean oForumBean = new ForumBean();
                        if (forumSession.getAttribute("forumBean") != null) {
                            oForumBean = (ForumBean) forumSession.getAttribute("forumBean");
                        }
                        oForumBean.setGroups(hForumGroups);
                        try {
                            // The bean gets the forum's full details fresh from the forum manager,
                            // plus the merged groups and the modify flag, before process runs. A
                            // failure is logged and shown as error.process.failed, but the session
                            // object below is still updated.
                            ForumObject oForumObj = ((ForumManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome", ForumManagerHome.class)).create().getForumWithAllDetails(m_oForumObject.getForumid());
                            oForumBean.setForumObject(oForumObj);
                            oForumBean.setModifyForum("true");
                            oForumBean.process();
                        } catch (Exception cep) {
                            oLogger.error("error in saving forum groups", cep);
                            oActionErrors = new ActionErrors();
                            oActionErrors.add("processError", new ActionError("error.process.failed"));
                            saveErrors(oRequest, oActionErrors);
                        }
                    }
                    // The merged groups stay on the session forum object even when the EJB save
                    // failed.
                    forumSession.setAttribute("ForumObject", m_oForumObject);

                    Hashtable hSelTable = new Hashtable();
                    Hashtable oTable = new Hashtable();
                    hSelTable = m_oForumObject.getForumGroups();
                    StringBuffer sbWhere = new StringBuffer();
                    String sWhere = "";
                    Vector vArrayIds = new Vector();
                    if(hSelTable != null && !hSelTable.isEmpty()) {
                        // Builds the group filter from the forum's ids. For example, ids 5 and 8
                        // give " groupid in('5','8')", in Hashtable key order. deleteCharAt drops
                        // the trailing comma before the closing bracket.
                        sbWhere.append(" groupid in(");
                        Enumeration eNum = hSelTable.keys();
                        while(eNum.hasMoreElements()){
                            Object oSelected = eNum.nextElement();
                            sbWhere.append("'" + oSelected + "',");
                            vArrayIds.add(oSelected);
                        }
                        sbWhere.deleteCharAt(sbWhere.length() - 1).append(")");
                        sWhere = sbWhere.toString();
                    }
                    vArrayIds.trimToSize();
                    // The array is sized from the id list, so every slot is filled in the same
                    // order as the filter.
                    String[] aGroupIds = new String[vArrayIds.size()];
                    Hashtable hSessionTable = new Hashtable();
                    hSessionTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                    if(!vArrayIds.isEmpty()){
                        int iCounts = 0;
                        Iterator oIter = vArrayIds.iterator();
                        String sValue = "";
                        while(oIter.hasNext()){
                            sValue = (oIter.next()).toString();
                            aGroupIds[iCounts] = sValue;
                            iCounts++;
                        }
                    }
                    else  {
                        // no selected group: filter that matches nothing
                        sWhere = " groupid = -1123123";
                    }
                    // The same filter is stored twice: alone as sWhereForumGroup and under
                    // "groups" in searchtable.
                    oTable.put("groups",sWhere);
                    oSession.setAttribute("sWhereForumGroup",sWhere);
                    oSession.setAttribute("searchtable",oTable);
                    // hSelectedGroupTable must still be in session here, since it is used without
                    // a null check. Only the page "0" entry is replaced, so all forum groups show
                    // ticked; entries for other pages stay.
                    hSessionTable.remove("0");  // remove previously selected values
                    hSessionTable.put("0",aGroupIds);
                    oSession.setAttribute("hSelectedGroupTable",hSessionTable);
                    // The view-only flag is cleared before the redirect to the forum's group list.
                    oSession.removeAttribute("GroupsForForum");
                    oReturn = oMapping.findForward("groupviewonlyredirect");
                }
                else  oReturn = oMapping.findForward("redirectForum");
            }
            else {
                oActionErrors = new ActionErrors();
                oActionErrors.add("listgrouperror", new ActionError("list.confirm.error"));
                // Nothing ticked resolved to a group. The form is saved with its page so the list
                // can reopen with list.confirm.error.
                oGroupBean.setCurPage(sSamePage);
                oSession.setAttribute("groupBean", oGroupBean);
                saveErrors(oRequest, oActionErrors);
                if (oSession.getAttribute("ForumObject") != null) {
                    m_oForumObject = (ForumObject)oSession.getAttribute("ForumObject");
                }
                // Rebuilds the filter from the session forum, or from the new empty object created
                // above when none is in session, so the error page lists the forum's current
                // groups.
                setForumGroupList(m_oForumObject,oRequest);
                oReturn = oMapping.findForward("forumerror");
            }
        }

        // This stage applies only in view-only mode and can override any forward chosen before.
        if(sForumGroupsViewOnly != null && sForumGroupsViewOnly.length() > 0) {

            if(saddRedirectAction != null && saddRedirectAction.length() > 0) {
                // The add button in view-only mode only redirects back to the desk for forum group
                // selection.
                oReturn = oMapping.findForward("userdeskredirectforum");
            }
            else if(sgotodeleteGroupAction != null && sgotodeleteGroupAction.length() > 0) {
                // The filter and page "0" ticks are built from the ticked groups only, not from
                // the whole forum, so the confirmation page lists just the groups about to be
                // removed.
                hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                Vector vDel = new Vector();
                if(hSelectedTable != null){
                    int iCount = 0;
                    Enumeration eNum = hSelectedTable.elements();
                    while(eNum.hasMoreElements()){
                        String[] aItems = null;
                        Object oSelected = eNum.nextElement();
                        if((oSelected instanceof Integer)== false){
                            aItems = (String[])oSelected;
                        }
                        if(aItems != null && aItems.length >= 0){
                            for(int j = 0 ; j < aItems.length;j++ ){
                                vDel.add(aItems[j]);
                            }
                        }
                    }
                }
                // Same label lookup as the add stage, including skipping ids that fail to parse or
                // resolve.
                Hashtable hSelectHash = new Hashtable();
                if (!vDel.isEmpty()) {
                    int iCount = 0;
                    String[] aGroupids = new String[vDel.size()];
                    Iterator oIterator = vDel.iterator();
                    GroupBean oGroupBean = ((GroupBean) oForm);
                    while (oIterator.hasNext()) {
                        String sGroupRoleId = (String)oIterator.next();
                        aGroupids[iCount] = sGroupRoleId;
                        try {
                            GroupValue oGValue = oGroupBean.getGroup(new Long(String.valueOf(sGroupRoleId)));
                            String sGroupName = oGValue.getLabel();
                            Long lGroupId = oGValue.getGroupId();
                            hSelectHash.put(lGroupId,sGroupName);
                        }catch(Exception ez) {};
                        iCount++;
                    }
                }

                Hashtable hSelTable = new Hashtable();
                Hashtable oTable = new Hashtable();
                hSelTable = hSelectHash;
                StringBuffer sbWhere = new StringBuffer();
                String sWhere = "";
                Vector vArrayIds = new Vector();
                if(hSelTable != null && !hSelTable.isEmpty()) {
                    sbWhere.append(" groupid in(");
                    Enumeration eNum = hSelTable.keys();
                    while(eNum.hasMoreElements()){
                        Object oSelected = eNum.nextElement();
                        sbWhere.append("'" + oSelected + "',");
                        vArrayIds.add(oSelected);
                    }
                    sbWhere.deleteCharAt(sbWhere.length() - 1).append(")");
                    sWhere = sbWhere.toString();
                }
                vArrayIds.trimToSize();
                String[] aGroupIds = new String[vArrayIds.size()];
                Hashtable hSessionTable = new Hashtable();
                hSessionTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                if(!vArrayIds.isEmpty()){
                    int iCounts = 0;
                    Iterator oIter = vArrayIds.iterator();
                    String sValue = "";
                    while(oIter.hasNext()){
                        sValue = (oIter.next()).toString();
                        aGroupIds[iCounts] = sValue;
                        iCounts++;
                    }
                }
                else  {
                    // no selected group: filter that matches nothing
                    sWhere = " groupid = -1123123";
                }
                oTable.put("groups",sWhere);
                oSession.setAttribute("sWhereForumGroup",sWhere);
                oSession.setAttribute("searchtable",oTable);
                hSessionTable.remove("0");  // remove previously selected values
                hSessionTable.put("0",aGroupIds);
                oSession.setAttribute("hSelectedGroupTable",hSessionTable);
                oSession.removeAttribute("GroupsForForum");
                // Marks that the next page asks to confirm removing these groups from the forum.
                oSession.setAttribute("confirmforumgroupdelete","true");
                oReturn = oMapping.findForward("groupviewonlyredirect");
            }

            else if(sdeleteGroupAction != null && sdeleteGroupAction.length() > 0) {

                ForumObject oForumObj = null;
                oForumObj = (ForumObject)oSession.getAttribute("ForumObject");
                if (oForumObj != null) {
                    Hashtable h_ForumGroups = new Hashtable();
                    h_ForumGroups = oForumObj.getForumGroups();
                    Vector vAll = new Vector();
                    if(h_ForumGroups != null){
                        int iCount = 0;
                        // Keys are Long ids from the group lookups. They are turned into Strings
                        // so they compare equal to the ticked values, which are Strings; Integer
                        // keys are left out.
                        Enumeration eNum = h_ForumGroups.keys();
                        while(eNum.hasMoreElements()){
                            String aItems = null;
                            Object oSelected = eNum.nextElement();
                            if((oSelected instanceof Integer)== false){
                                aItems = oSelected.toString() ;
                            }
                            if(aItems != null && aItems.length() >= 0){
                                vAll.add(aItems);
                            }
                        }
                    }

                    hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                    Vector vDel = new Vector();
                    if(hSelectedTable != null){
                        int iCount = 0;
                        Enumeration eNum = hSelectedTable.elements();
                        while(eNum.hasMoreElements()){
                            String[] aItems = null;
                            Object oSelected = eNum.nextElement();
                            if((oSelected instanceof Integer)== false){
                                aItems = (String[])oSelected;
                            }
                            if(aItems != null && aItems.length >= 0){
                                for(int j = 0 ; j < aItems.length;j++ ){
                                    vDel.add(aItems[j]);
                                }
                            }
                        }
                    }
                    Vector vFinal = new Vector();		//represents the Forum Groups which remain
                    Iterator oIterate = vAll.iterator();
                    while(oIterate.hasNext())  {
                        Object oObj = oIterate.next();
                        // Vector.contains compares with equals, so both sides must be Strings for
                        // a tick to remove a group.
                        if(!vDel.contains(oObj))	{
                            vFinal.add(oObj);
                        }
                    }

                    // Labels for the remaining groups are reloaded through getGroup rather than
                    // copied from the forum's map, and ids that fail to resolve are dropped.
                    Hashtable hSelectHash = new Hashtable();
                    if (!vFinal.isEmpty()) {
                        int iCount = 0;
                        String[] aGroupids = new String[vFinal.size()];
                        Iterator oIterator = vFinal.iterator();
                        GroupBean oGroupBean = ((GroupBean) oForm);
                        while (oIterator.hasNext()) {
                            String sGroupRoleId = (String)oIterator.next();
                            aGroupids[iCount] = sGroupRoleId;
                            try {
                                GroupValue oGValue = oGroupBean.getGroup(new Long(String.valueOf(sGroupRoleId)));
                                String sGroupName = oGValue.getLabel();
                                Long lGroupId = oGValue.getGroupId();
                                hSelectHash.put(lGroupId,sGroupName);
                            }catch(Exception ez) {};
                            iCount++;
                        }
                    }

                    HttpSession forumSession = oRequest.getSession();
                    ForumObject m_oForumObject = null;
                    hForumGroups = hSelectHash;
                    GroupBean oGroupBean = (GroupBean)oForm;

                    if (forumSession.getAttribute("ForumObject") != null) {
                        m_oForumObject = (ForumObject) forumSession.getAttribute("ForumObject");
                        // The forum's groups are replaced with only the remaining ones and stored
                        // in session before the EJB save is attempted.
                        m_oForumObject.setForumGroups(hForumGroups);
                        forumSession.setAttribute("ForumObject", m_oForumObject);

                        // refresh the forum object through the EJB
                        if(m_oForumObject.getForumid() > 0) {
                            ForumBean oForumBean = new ForumBean();
                            if (forumSession.getAttribute("forumBean") != null) {
                                oForumBean = (ForumBean) forumSession.getAttribute("forumBean");
                            }
                            oForumBean.setGroups(hForumGroups);
                            try {
                                // As in the add stage, fresh details come from the forum manager
                                // and process saves the reduced group map. A failure is logged and
                                // reported, while the session keeps the reduced groups.
                                ForumObject oForumObjOld = ((ForumManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome", ForumManagerHome.class)).create().getForumWithAllDetails(m_oForumObject.getForumid());
                                oForumBean.setForumObject(oForumObjOld);
                                oForumBean.setModifyForum("true");
                                oForumBean.process();
                            } catch (Exception cep) {
                                oLogger.error("error in saving forum groups", cep);
                                oActionErrors = new ActionErrors();
                                oActionErrors.add("processError", new ActionError("error.process.failed"));
                                saveErrors(oRequest, oActionErrors);
                            }
                        }

                        Hashtable hSelTable = new Hashtable();
                        Hashtable oTable = new Hashtable();
                        hSelTable = m_oForumObject.getForumGroups();
                        StringBuffer sbWhere = new StringBuffer();
                        String sWhere = "";
                        Vector vArrayIds = new Vector();
                        if(hSelTable != null && !hSelTable.isEmpty()) {
                            sbWhere.append(" groupid in(");
                            Enumeration eNum = hSelTable.keys();
                            while(eNum.hasMoreElements()){
                                Object oSelected = eNum.nextElement();
                                sbWhere.append("'" + oSelected + "',");
                                vArrayIds.add(oSelected);
                            }
                            sbWhere.deleteCharAt(sbWhere.length() - 1).append(")");
                            sWhere = sbWhere.toString();
                        }
                        vArrayIds.trimToSize();
                        String[] aGroupIds = new String[vArrayIds.size()];
                        Hashtable hSessionTable = new Hashtable();
                        // Must be present in session, as in the add stage. Page "0" is rewritten
                        // so the remaining groups show ticked.
                        hSessionTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
                        if(!vArrayIds.isEmpty()){
                            int iCounts = 0;
                            Iterator oIter = vArrayIds.iterator();
                            String sValue = "";
                            while(oIter.hasNext()){
                                sValue = (oIter.next()).toString();
                                aGroupIds[iCounts] = sValue;
                                iCounts++;
                            }
                        }
                        else  {
                            // no selected group: filter that matches nothing
                            sWhere = " groupid = -1123123";
                        }
                        oTable.put("groups",sWhere);
                        oSession.setAttribute("sWhereForumGroup",sWhere);
                        oSession.setAttribute("searchtable",oTable);
                        hSessionTable.remove("0");  // remove previously selected values
                        hSessionTable.put("0",aGroupIds);
                        oSession.setAttribute("hSelectedGroupTable",hSessionTable);
                        oSession.removeAttribute("GroupsForForum");

                        oReturn = oMapping.findForward("redirectForum");
                    }
                    else  oReturn = oMapping.findForward("redirectForum");
                }

                // The remove branch always ends on groupviewonlyredirect, whether or not a forum
                // was in session.
                oReturn = oMapping.findForward("groupviewonlyredirect");
            }
        }

        // May return null when the dispatch threw before choosing a forward and neither forum
        // stage matched.
        return (oReturn);
    }

    /**
     * Stores a fresh empty GroupBean under the mapping's form name, in request or session scope as
     * the mapping declares, so the next page renders an empty form. Reassigning the parameter does
     * not change the form the caller holds.
     */
    private void clear(ActionMapping oMapping, ActionForm oForm, HttpServletRequest oRequest)  {
        oForm = new GroupBean();
        if ("request".equals(oMapping.getScope())) oRequest.setAttribute(oMapping.getName(), oForm);
        else oRequest.getSession().setAttribute(oMapping.getName(), oForm);
    }
    
    /**
     * Rebuilds the group filter and the page "0" ticks from a forum's groups, as the inline forum
     * blocks do. The forum object must be non-null and hSelectedGroupTable must be in session.
     */
    private void setForumGroupList(ForumObject m_oForumObject,HttpServletRequest oRequest)   {
    Hashtable hSelTable = new Hashtable();
    Hashtable oTable = new Hashtable();
    hSelTable = m_oForumObject.getForumGroups();
    StringBuffer sbWhere = new StringBuffer();
    String sWhere = "";
    Vector vArrayIds = new Vector();
    HttpSession oSession = oRequest.getSession();
    // The same trailing-comma trim and Hashtable key order apply here, so filter and array list
    // the ids in one order.
    if(hSelTable != null && !hSelTable.isEmpty()) {
        sbWhere.append(" groupid in(");
        Enumeration eNum = hSelTable.keys();
        while(eNum.hasMoreElements()){
        	Object oSelected = eNum.nextElement();
        	sbWhere.append("'" + oSelected + "',");
        	vArrayIds.add(oSelected);
        }
        sbWhere.deleteCharAt(sbWhere.length() - 1).append(")");
        sWhere = sbWhere.toString();
    }
    vArrayIds.trimToSize();
	String[] aGroupIds = new String[vArrayIds.size()];
	Hashtable hSessionTable = new Hashtable();
    hSessionTable = (Hashtable)oSession.getAttribute("hSelectedGroupTable");
    if(!vArrayIds.isEmpty()){
    	int iCounts = 0;
    	Iterator oIter = vArrayIds.iterator();
    	String sValue = "";
        while(oIter.hasNext()){
        	sValue = (oIter.next()).toString();
            aGroupIds[iCounts] = sValue;
            iCounts++;
        }
    }
    else  {
    	// no selected group: filter that matches nothing
    	sWhere = " groupid = -1123123";
    }
    oTable.put("groups",sWhere);
    oSession.setAttribute("sWhereForumGroup",sWhere);
    oSession.setAttribute("searchtable",oTable);
    // Only page "0" is rewritten. The forum's groups become the ticked set while ticks on other
    // pages are kept.
    hSessionTable.remove("0");  // remove previously selected values
    hSessionTable.put("0",aGroupIds);
    oSession.setAttribute("hSelectedGroupTable",hSessionTable);
	}
}
