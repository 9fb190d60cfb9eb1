/*
 * Handles the confirm or cancel step after a user picks items to delete from a list page, choosing
 * a branch by the "category" request parameter (groups, users, trainings, roles, rules, sessions
 * or forums). Each branch reads the checked ids from "deleteItems", calls ConfirmDeleteBean to
 * delete them, and forwards back to the list page. When nothing is checked, it stores an
 * ActionErrors under "confirmdeleteerror" in the session and forwards to that category's confirm
 * page. After a delete or a cancel it removes "confirmdeleteerror" and "listtodelete" from the
 * session, and some branches also refresh a list the session holds for the next page (forums,
 * trainings, roles). The session must already hold the "helperBean" that supplies the domain id.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteBean;
import fr.quanenix.adae.cybeo.web.struts.bean.GroupBean;
import fr.quanenix.adae.cybeo.web.struts.bean.GroupUsersBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListTrainingsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.RoleBean;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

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
 * Action pour la suppression d'un élément.
 * 
 * Lors de la suppression d'un groupe, les forums liés au groupe se trouvant
 * en session sont désassociés.
 */

public class ConfirmDeleteAction extends Action {

    /**
     * Delete any entity according to params request
     * category=type de liste sur laquelle on travaille ex: users, groups
     * deleteaction= methode pour supprimer ex deletegroupusers
     * deletebutton= indique à quelle etape de la suppression nous sommes
     * deleteItems=items cochés pour etre supprimés
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return PageDelete
     * @throws IOException
     * @throws ServletException
     */
    
    public ActionForward perform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // A new logger is built on each request, since the action keeps no fields.
        Logger oLogger = new Logger(ConfirmDeleteAction.class);
        // Stays null when no branch assigns it, for example an unknown category or a request with
        // neither "deletebutton" nor "cancel"; perform then returns null.
        ActionForward result = null;
        ActionErrors oErrors = null;
        String sWhere = null;
        String sGpId = null;
        String[] sDel = null;
        long[] aSelectedItems = null;
        // Error messages, the ids of the selected parent item and the refreshed lists all travel
        // to the next page through this session rather than through the request.
        HttpSession oSession = request.getSession();

        /* bean pour effectuer la suppression  */
        ConfirmDeleteBean oConfirmDeleteBean = new ConfirmDeleteBean();
        /* bean pour récupérer la liste des users de  groupe */
        GroupUsersBean oGroupUsersBean = new GroupUsersBean();
        /* bean des groups */
        GroupBean oGroupBean = (GroupBean) oSession.getAttribute("groupBean");

        /* listbean des groups*/
        GroupBean oListGroupBean = (GroupBean) oSession.getAttribute("listBean");

        // The category picks at most one of the blocks below, since it is compared
        // case-insensitively against distinct literals; "deleteaction" then picks the branch
        // inside that block.
        String sCategory = request.getParameter("category");
        String sAction = request.getParameter("deleteaction");

        HelperBean oHelperBean = new HelperBean();
        // The fresh HelperBean is replaced at once by the session one, so a session without
        // "helperBean" makes the next line throw NullPointerException before any branch runs.
        oHelperBean = (HelperBean) oSession.getAttribute(
        "helperBean");
        // Most of the delete calls below receive this domain id; deleteRoots for trainings is
        // called without it.
        long lDomainid = oHelperBean.getDomainId();
        boolean bDeleted = false;

        // A non-empty "deletebutton" means the user confirmed; each category block reads the
        // "cancel" parameter separately.
        String sDelete = request.getParameter("deletebutton");

        /* if the listbean is groups => suppression des groups */
        if (sCategory != null && "groups".equalsIgnoreCase(sCategory)) {
            /* if associated to deletegroupusers => suppression des users du groupe */

            /* suppression des users d'un group */
            if (sDelete != null && sDelete.length() > 0 && 
                    sAction != null && "deletegroupusers"
                    .equalsIgnoreCase(sAction)) {
                // The group id is written to the session even when nothing is checked, so the
                // groupusers or confirm page can still find which group it was showing.
                sGpId = request.getParameter("groupid");
                oSession.setAttribute("groupid", sGpId);
                String[] sDelItems = request.getParameterValues("deleteItems");
                // When the selection is empty, no delete happens and the user returns to the
                // confirm page with the "list.confirm.error" message.
                if (sDelItems != null && sDelItems.length > 0) {
                    // A failed delete is only logged, and the forward below is still set, so the
                    // user lands on the group users page with no error message.
                    try {
                        /* supprimer le(s) users les groups*/
                        bDeleted = oConfirmDeleteBean.deleteUsersFromGroup(
                                sDelItems, lDomainid, sGpId);
                    } catch (Exception ex) {
                        oLogger.error("Could not delete users from group ", ex);
                    }
                    result = mapping.findForward("groupusers");
                    oSession.removeAttribute("confirmdeleteerror");
                    oSession.removeAttribute("listtodelete");
                } else {
                    // The errors are kept in the session, not in the request, so they are still
                    // there when the confirm page is shown.
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeletegroupusers");
                }
            }

            /* group suppression */
            if (sDelete != null && sDelete.length() > 0 && oGroupBean != null
                    && oGroupBean.isDoDelete()) {
                // This branch is selected by the session GroupBean's isDoDelete flag rather than
                // by "deleteaction", so it can run after the group users branch in the same
                // request; whichever branch runs last decides the forward.
                boolean bGroupDeleted = false;
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        /* delete groups */
                        bGroupDeleted = oConfirmDeleteBean.deleteProcess(
                                sDelItems, lDomainid);
                    } catch (Exception ex) {
                        oLogger.error("Could not delete groups", ex);
                    }
                    // The forward to "groups" is set only when deleteProcess returns true; on
                    // false or on an exception, result keeps any earlier value, which is null
                    // unless the group users branch set it.
                    if (bGroupDeleted) {
                        result = mapping.findForward("groups");
                        /*
                         * Si la suppression s'est bien déroulée, on met à jour 
                         * la collection d'objets de type ForumObject (forums)
                         * stockée en session (listofforums).
                         */
                        try {
                            /*
                             * On vérifie si la collection des forums existe en
                             * session
                             */
                            if (oSession.getAttribute("listofforums") != null) {
                                // Each cached forum keeps its groups in a keyed collection, and
                                // the deleted group ids are removed from it so the forum list in
                                // the session no longer lists them; for example, deleting groups
                                // "3" and "7" removes keys 3L and 7L from every forum. An id that
                                // is not a number throws NumberFormatException, which the empty
                                // catch below absorbs, leaving the remaining forums unchanged.
                                ForumObject[] oForums =
                                     (ForumObject[])oSession.
                                             getAttribute("listofforums");
                                /* 
                                 * (forums non nuls)
                                 */
                                if (oForums != null && oForums.length > 0) {
                                    /* 
                                     * On parcoure la collection des forums
                                     */
                                    for (int i = 0; i < oForums.length; i++) {
                                        /* 
                                         * On vérifie pour chaque forum, si un
                                         * des groupes supprimés est associé. 
                                         * Si c'est le cas, on le "désassocie"
                                         */
                                        for (int j = 0; j < sDelItems.length; j++) {
                                            if (oForums[i].getForumGroups() != null) {
                                                // The keys are looked up as Long objects built from
                                                // the id strings, so matching relies on Long value
                                                // equality and not on the strings themselves.
                                                if (oForums[i].getForumGroups().containsKey(new Long(sDelItems[j]))) {
                                                    oForums[i].getForumGroups().remove(new Long(sDelItems[j]));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            
                        } catch (Exception ex) {
                            
                        }
                    }
                    // These attributes are cleared whether deleteProcess succeeded or not, once
                    // some items were checked.
                    oSession.removeAttribute("confirmdeleteerror");
                    oSession.removeAttribute("listtodelete");
                    /* vider oGroupsBean */
                    oGroupBean.setSubmitAction("");
                } else {
                    // Same empty-selection handling as the group users branch, returning to the
                    // group confirm page.
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeletegroups");
                }
                // The list bean's checkbox state is reset on both the confirm path and the
                // empty-selection path, and the cancel branch below resets it too.
                if (oListGroupBean != null) {
                    oListGroupBean.setBodyCheckBox(null);
                }
            }

            /* suppression des  groups annulation  */
            String sCancel = request.getParameter("cancel");
            // Cancelling a group delete needs the same isDoDelete flag as confirming it; the
            // GroupBean's submit action is reset so the pending delete does not carry over.
            if (sCancel != null && sCancel.length() > 0 && oGroupBean != null
                    && oGroupBean.isDoDelete()) {
                result = mapping.findForward("groups");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
                /* vider oGroupsBean */
                oGroupBean.setSubmitAction("");
                if (oListGroupBean != null) {
                    oListGroupBean.setBodyCheckBox(null);
                }
            }

            /* suppression des users d'un group annulation */
            if (sCancel != null && sCancel.length() > 0 && sAction != null && 
                    "deletegroupusers"
                    .equalsIgnoreCase(sAction)) {
                // Cancelling removal of users from a group returns to the group users page; the
                // "groupid" saved in the session by an earlier request is left in place.
                result = mapping.findForward("groupusers");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }
        } /* end list is groups*/

        /* if the listbean is users + action is deleteuser => suppression des users  */
        if (sCategory != null && "users".equalsIgnoreCase(sCategory)) {
            /* suppression des users */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deleteuser"
                    .equalsIgnoreCase(sAction)) {
                // Unlike the group branches, the users branch sets its forward only after
                // deleteUsers returns, so an exception leaves result null.
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        oConfirmDeleteBean.deleteUsers(sDelItems, lDomainid);
                        result = mapping.findForward("users");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete users ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeleteusers");
                }
            }

            /* suppression des une association entre user et un groupe (deleteusergroups)*/
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deleteusergroups"
                    .equalsIgnoreCase(sAction)) {
                // The user id is saved in the session before the selection check, so the
                // usergroups or confirm page can reload that user's groups.
                String sUserid = request.getParameter("userid");
                oSession.setAttribute("userid", sUserid);
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        // bDeleted is not read afterwards; only an exception keeps the forward
                        // from being set.
                        bDeleted = oConfirmDeleteBean.deleteUserFromGroups(
                                sDelItems, sUserid, lDomainid);
                        result = mapping.findForward("usergroups");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete users ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeleteusergroups");
                }
            } /* end users suppression */

            /* suppression des users annulation  */
        	
            String sCancel = request.getParameter("cancel");
            // Cancel in the users block checks the exact action name, so "deleteuser" and
            // "deleteusergroups" each return to their own list page.
            if (sCancel != null && sCancel.length() > 0 && sAction != null && 
                    "deleteuser"
                    .equalsIgnoreCase(sAction)) {
                result = mapping.findForward("users");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }

            /* suppression des une association entre user et un groupe */
            if (sCancel != null && sCancel.length() > 0 && sAction != null && 
                    "deleteusergroups"
                    .equalsIgnoreCase(sAction)) {
                result = mapping.findForward("usergroups");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }
        } /* end list equalsIgnoreCase  users*/

        /* if the listbean is trainings  => suppression des trainings... */
        if (sCategory != null && "trainings".equalsIgnoreCase(sCategory)) {
            /* suppression des trainings */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deletetraining"
                    .equalsIgnoreCase(sAction)) {
                // After deleting, this branch rebuilds "listoftrainings" so the trainings page
                // shows the list with the deleted roots gone.
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        // Roots are deleted by id alone; the domain id is only used when the list
                        // is reloaded below.
                        oConfirmDeleteBean.deleteRoots(sDelItems);
                        String sSearch = null;
                        // The session filter "searchtrainingwhere" takes precedence over the
                        // "trainings" entry of the session "searchtable". If both are absent the
                        // filter is null, and if "searchtable" itself is missing the lookup
                        // throws; the exception is logged, result stays null and the roots are
                        // already deleted.
                        Hashtable oTable = (Hashtable) oSession
                                .getAttribute("searchtable");
                        if (oSession.getAttribute("searchtrainingwhere") != null) {
                            sSearch = oSession.getAttribute(
                            "searchtrainingwhere").toString();
                        } else if (oTable.get("trainings") != null) {
                            sSearch = oTable.get("trainings").toString();
                        }
                        ListTrainingsBean oListTrainingsBean = 
                            new  ListTrainingsBean();
                        // Reloads the roots sorted by lowercase label using the chosen filter.
                        ContentAggregationsObject[] aCAObj =
                            oListTrainingsBean.getAllRoots(1L,
                                99L, 2, lDomainid, 0L,
                                sSearch,
                                "lower(label) ASC");
                        // setDeleteStatus is applied to the reloaded array before it replaces
                        // "listoftrainings" in the session.
                        aCAObj = oListTrainingsBean.setDeleteStatus(
                                aCAObj, lDomainid);
                        oSession.setAttribute("listoftrainings",
                                aCAObj);
                        result = mapping.findForward("trainings");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete trainings ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeletetrainings");
                }
            }
            /* suppression des trainings annulation  */
            String sCancel = request.getParameter("cancel");
            // Cancel in the trainings block accepts any non-null "deleteaction", unlike the users
            // and roles blocks, which compare the action name.
            if (sCancel != null && sCancel.length() > 0 && sAction != null) {
                result = mapping.findForward("trainings");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }
        } /* end listbean equalsIgnoreCase trainings */

        /* if the listbean is roles => suppression des roles*/
        if (sCategory != null && "roles".equalsIgnoreCase(sCategory)) {
            /* suppression des roles */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deleterole"
                    .equalsIgnoreCase(sAction)) {
                // After deleting, this branch rebuilds the session "rolebean" array that the roles
                // page reads.
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        oConfirmDeleteBean.deleteRoles(sDelItems, lDomainid);
                        // The forward is set before the role list is reloaded, so an exception
                        // during the reload still sends the user to "roles", but "rolebean" and
                        // the error attributes are left unchanged.
                        result = mapping.findForward("roles");
                        /* recharger la liste des roles */
                        Hashtable oTable = 
                            (Hashtable) 
                            oSession.getAttribute("searchtable");
                        // The filter is chosen the same way as for trainings: "rolesearchfilter"
                        // first, then the "roles" entry of "searchtable", with the same exception
                        // when "searchtable" is missing.
                        RoleBean oRoleBean = new RoleBean();
                        if (oSession.getAttribute(
                        "rolesearchfilter") != null) {
                            sWhere = oSession.getAttribute(
                            "rolesearchfilter").toString();
                        } else if (oTable.get("roles") != null) {
                            sWhere = oTable.get("roles").toString();
                        }
                        RoleValue[] oRoles =
                            oRoleBean.getAllRoles("lower(label) ASC", sWhere);
                        String[] sTypes = null;
                        Hashtable[] oResult = null;
                        // Each role becomes a Hashtable holding the RoleValue under "rolevalue"
                        // and its display label under "roletype", kept in the order getAllRoles
                        // returned.
                        if (oRoles != null && oRoles.length > 0) {
                            oResult = new Hashtable[oRoles.length];
                            sTypes = new String[oRoles.length];
                            for (int i = 0; i < oRoles.length; i++) {
                                Hashtable oRole = new Hashtable();
                                String sRoleName = "";

                                /* types de role 1 à 5 : libellé dans ConstantsFoundation.ROLES */
                                switch (oRoles[i].getType()) {
                                // For the listed role types the label is read at index type minus
                                // one, so a role of type 1 gets ROLES[0].
                                case ConstantsFoundation.ROLE_ADMINISTRATOR:
                                case ConstantsFoundation.ROLE_TUTOR:
                                case ConstantsFoundation.ROLE_PRODUCER:
                                case ConstantsFoundation.ROLE_TRAINEE:
                                case ConstantsFoundation.ROLE_TRAINING_MANAGER:
                                    sRoleName = ConstantsFoundation.ROLES[
                                            oRoles[i].getType() - 1];
                                    break;
                                // A type outside the listed constants is logged and keeps an empty
                                // label, but the role is still included in the list.
                                default:
                                    oLogger.info(
                                            "ConfirmDeleteAction: " +
                                            "Rolename not defined for roletype " +
                                            oRoles[i].getType());
                                    break;
                                }
                                oRole.put("rolevalue", oRoles[i]);
                                oRole.put("roletype", sRoleName);
                                oResult[i] = oRole;
                            }
                        }
                        // The page always receives an array, empty when no roles match, and never
                        // null.
                        if (oResult == null || oResult.length == 0) {
                            oResult = new Hashtable[0];
                        }
                        oSession.setAttribute("rolebean", oResult);
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete roles ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeleteroles");
                }
            }
            /* suppression des une association entre user(s) et une role */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deleteroleusers"
                    .equalsIgnoreCase(sAction)) {
                // The role id is saved in the session before the selection check, so the roleusers
                // or confirm page can reload that role's users.
                String sRoleid = request.getParameter("roleid");
                oSession.setAttribute("roleid", sRoleid);
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        // As in the user-group branch, the boolean result is not read; only an
                        // exception keeps the forward from being set.
                        bDeleted = oConfirmDeleteBean.deleteUsersFromRole(
                                sDelItems, sRoleid, lDomainid);
                        result = mapping.findForward("roleusers");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete users ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeleteroleusers");
                }
            } /* end roleusers */

            /* suppression des roles annulation  */
            String sCancel = request.getParameter("cancel");
            // Cancel in the roles block compares the action name, so each of the two role actions
            // returns to its own list page.
            if (sCancel != null && sCancel.length() > 0 && sAction != null && 
                    "deleterole"
                    .equalsIgnoreCase(sAction)) {
                result = mapping.findForward("roles");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }

            /* Suppression des une association entre user(s) et un role cancel */
            if (sCancel != null && sCancel.length() > 0 && sAction != null && 
                    "deleteroleusers"
                    .equalsIgnoreCase(sAction)) {
                result = mapping.findForward("roleusers");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }
        } /* end list is roles*/

        /* if the listbean is rules => suppression des rules...*/
        if (sCategory != null && "rules".equalsIgnoreCase(sCategory)) {
            /* suppression des rules */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deleterule"
                    .equalsIgnoreCase(sAction)) {
                // Rules follow the simple pattern: delete, then forward, with the forward set only
                // if deleteRules does not throw.
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        oConfirmDeleteBean.deleteRules(sDelItems, lDomainid);
                        result = mapping.findForward("rules");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete rules ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeleterules");
                }
            } /* end rules */

            /* suppression des rules annulation  */
            String sCancel = request.getParameter("cancel");
            // Any non-null "deleteaction" with a non-empty "cancel" returns to the rules list.
            if (sCancel != null && sCancel.length() > 0 && sAction != null) {
                result = mapping.findForward("rules");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }
        } /* end rules*/

        /* if the listbean is sessions => suppression des sessions...*/
        if (sCategory != null && "sessions".equalsIgnoreCase(sCategory)) {
            /* suppression des sessions */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deletesession"
                    .equalsIgnoreCase(sAction)) {
                // Sessions follow the same pattern as rules, using deleteSessions and the
                // "sessions" forward.
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        oConfirmDeleteBean.deleteSessions(sDelItems, lDomainid);
                        result = mapping.findForward("sessions");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete session ", ex);
                    }
                } else {
                    oErrors = new ActionErrors();
                    oErrors.add("confirmdeleteerror", new ActionError(
                    "list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeletesessions");
                }
            } /* end Sessions */

            String sCancel = request.getParameter("cancel");
            // Any non-null "deleteaction" with a non-empty "cancel" returns to the sessions list.
            if (sCancel != null && sCancel.length() > 0 && sAction != null) {
                result = mapping.findForward("sessions");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }
        } /* end sessions*/

        /* if the listbean is forums => suppression des forums...*/
        if (sCategory != null && "forums".equalsIgnoreCase(sCategory)) {
            /* suppression des forums */
            if (sDelete != null && sDelete.length() > 0 && sAction != null && 
                    "deleteforum"
                    .equalsIgnoreCase(sAction)) {
                // After deleting, this branch removes the deleted forums from the session
                // "listofforums" array instead of reloading the list.
                String[] sDelItems = request.getParameterValues("deleteItems");
                if (sDelItems != null && sDelItems.length > 0) {
                    try {
                        // The returned keys are compared below with Long.toString of each forum
                        // id, so they must be the decimal id strings.
                        Vector vDelKeys = oConfirmDeleteBean.deleteForums(sDelItems, lDomainid);                        
                        if (vDelKeys != null) {
                            ForumObject[] oForums = null;                            
                            ForumObject[] oNewForums = null;
                            try {
                                /* liste des forums en session */
                                oForums = (ForumObject[]) oSession.getAttribute("listofforums");
                                
                                if (oForums != null && oForums.length > 0) {
                                    /* Dimensionner le nouveau tableau */
                                    oNewForums = new ForumObject[oForums.length - vDelKeys.size()];
                                    int iCount = 0;
                                    /* Supprimer les items dans le tableau de forums courants */
                                    for (int i = 0; i < oForums.length; i++) {
                                        ForumObject obj = oForums[i];  
                                        // Forums whose id is not among the deleted keys are kept
                                        // in their original order.
                                        if (!vDelKeys.contains(Long.toString(obj.getForumid()))) {
                                            oNewForums[iCount++] = oForums[i];
                                        }
                                    }
                                    /* Mettre à jour la table des forums en session */
                                    oSession.setAttribute("listofforums", oNewForums);
                                }
                            } catch (Exception ex) {                            
                            }
                        }
                        
                        // The forward is set whether or not deleteForums returned keys, as long as
                        // it did not throw.
                        result = mapping.findForward("forums");
                        oSession.removeAttribute("confirmdeleteerror");
                        oSession.removeAttribute("listtodelete");
                    } catch (Exception ex) {
                        oLogger.error("unable to delete forums ", ex);
                    }
                } else {
                    /* pas d'élément coché... */
                    oErrors = new ActionErrors();
                    // No forum checked: the user returns to the forum confirm page with the
                    // "list.confirm.error" message.
                    oErrors.add("confirmdeleteerror", new ActionError("list.confirm.error"));
                    oSession.setAttribute("confirmdeleteerror", oErrors);
                    result = mapping.findForward("confirmdeleteforums");
                }
            } /* end Forums */
            
            /* suppression des forums annulation  */
            String sCancel = request.getParameter("cancel");
            // Any non-null "deleteaction" with a non-empty "cancel" returns to the forums list.
            if (sCancel != null && sCancel.length() > 0 && sAction != null) {
                result = mapping.findForward("forums");
                oSession.removeAttribute("confirmdeleteerror");
                oSession.removeAttribute("listtodelete");
            }            
        } /* end if Forums*/
        
        // Null when no branch set a forward, including when a delete threw in a branch that sets
        // its forward only after success.
        return result;
    }

}
