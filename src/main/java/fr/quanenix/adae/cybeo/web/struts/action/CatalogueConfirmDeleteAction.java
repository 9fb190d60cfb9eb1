/*
 * Handles the answer from a delete confirmation page for catalogue records. The kind of record
 * comes from the ConfirmDeleteObject stored in the session under "delete", and the ids come from
 * the form's confirmdelete array. After a successful delete, the matching session list is
 * re-queried for the domain so the list page shows current data. Whichever button was pressed, the
 * final block picks the forward from the table id. The form, paging and pool-list beans are then
 * removed from the session so the next confirmation starts empty.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject;
import fr.quanenix.adae.cybeo.web.struts.bean.CatalogueConfirmDeleteBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.reQueryBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CatalogueConfirmDeleteAction extends Action {
    
    public ActionForward perform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // Fallback forward, kept only when nothing below replaces it. For example, a DELETE_POOLS
        // request whose delete fails ends here, because the final redirect block has no pools
        // case.
        ActionForward oForwardReturn = mapping.findForward("parent");
        CatalogueConfirmDeleteBean oDeleteBean = (CatalogueConfirmDeleteBean) form;
        HttpSession oSession = request.getSession();
        HelperBean oHelperBean = (HelperBean) oSession
                .getAttribute("helperBean");
        LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");
        oLogin.getUserId();
        long lDomainId = oHelperBean.getDomainId();
        // Read before any removeAttribute call below, so oObject keeps its table id after the
        // session entry is dropped. The code expects this entry, and the helper and login beans,
        // to be present.
        ConfirmDeleteObject oObject = (ConfirmDeleteObject) oSession
                .getAttribute("delete");
        ProcedureDateListObject oListObj = (ProcedureDateListObject) oSession
                .getAttribute(ProcedureDateListObject.SESSION_NAME);
        // Hands the session's procedure date list to the form before deleteRecords runs, so the
        // form already holds it when the delete is processed and can return it later.
        oDeleteBean.setProcedureDatesSessionObject(oListObj);
        oDeleteBean.loadHome();
        String sProcedureDatesUrl = "/jsp/default/pages/admindeskbodyproceduredates.jsp";
        // Delete path: the session entry is cleared first. Nothing is deleted when no ids were
        // checked, and in that case only the final redirect block decides the forward.
        if (oDeleteBean.isActionDelete()) {
            oSession.removeAttribute("delete");
            //delete using table name and list of record ids to delete:
            if ((oDeleteBean.getConfirmdelete() != null)
                    && (oDeleteBean.getConfirmdelete().length > 0)) {
                // Deletes the checked ids from the table named by the session object's table id.
                // On false, no re-query runs and the session lists stay as they were.
                boolean bisDeleted = oDeleteBean.deleteRecords(oDeleteBean
                        .getConfirmdelete(), oObject.getTableId());
                if (bisDeleted) {
                    oDeleteBean.setSubmitaction(null);
                    // Under the servlet API, setting a null value has the same effect as
                    // removeAttribute, so this repeats the removal done above.
                    oSession.setAttribute("delete", null);
                    // Each table id maps to a named forward and to a re-query of that list for the
                    // current domain, so the list page shown next reflects the deletion.
                    if (oObject.getTableId() == ConfirmDeleteObject.DELETE_MODULES) {
                        oForwardReturn = mapping.findForward("module");
                        reQueryBean.reQueryModules(oSession, lDomainId);
                        //re-query for modules
                    } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_FORMATIONS) {
                        oForwardReturn = mapping.findForward("formation");
                        reQueryBean.reQueryFormations(oSession, lDomainId);
                        //re-query for formations                    	
                    } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_CURSUS) {
                        oForwardReturn = mapping.findForward("cursus");
                        reQueryBean.reQueryCursus(oSession, lDomainId);
                        //re-query for cursuses                    
                    } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_PARTNERS) {
                        oForwardReturn = mapping.findForward("partners");
                        reQueryBean.reQueryPartners(oSession, lDomainId);
                        //re-query for partners
                    } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_PROCEDURE_DATES) {
                        //special redirect back to Procedure Dates page:
                        oForwardReturn = new ActionForward(
                                sProcedureDatesUrl, false);
                        // Procedure dates are held in the session rather than re-queried. The
                        // form's list object is therefore written back under the same name for the
                        // Procedure Dates page to read.
                        oSession
                                .setAttribute(
                                        ProcedureDateListObject.SESSION_NAME,
                                        oDeleteBean
                                                .getProcedureDatesSessionObject());
                    } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_MODULES_ATTRIBUTES) {
                        //re-queries:
                        if (oDeleteBean.getAttributetype() != null) {
                            // The three attribute types are tested separately, but they are
                            // distinct strings, so at most one matches. Any other value leaves the
                            // forward unchanged.
                            if (oDeleteBean.getAttributetype().equals("1")) {
                                oForwardReturn = mapping.findForward("poles");
                                reQueryBean.reQueryAttributes(oSession,
                                        lDomainId, "1");
                            }
                            if (oDeleteBean.getAttributetype().equals("2")) {
                                oForwardReturn = mapping.findForward("themes");
                                reQueryBean.reQueryAttributes(oSession,
                                        lDomainId, "2");
                            }
                            if (oDeleteBean.getAttributetype().equals("3")) {
                                oForwardReturn = mapping
                                        .findForward("competencies");
                                reQueryBean.reQueryAttributes(oSession,
                                        lDomainId, "3");
                            }
                        }
                    } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_POOLS) {
                        oForwardReturn = mapping.findForward("pools");
                        // Pools are re-queried without a domain id, unlike the other tables.
                        reQueryBean.reQueryPools(oSession);
                        //re-query for pools
                    }
                }
            }
        } else if (oDeleteBean.isActionCancel()) {
            // Cancel path: nothing is deleted and the delete entry is dropped. Attribute lists are
            // still re-queried, so the poles, themes or competencies page is rebuilt.
            oDeleteBean.setSubmitaction(null);
            oSession.removeAttribute("delete");
            //redirect without action:
            if (oObject.getTableId() == ConfirmDeleteObject.DELETE_MODULES) {
                oForwardReturn = mapping.findForward("module");
            } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_FORMATIONS) {
                oForwardReturn = mapping.findForward("formation");
            } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_CURSUS) {
                oForwardReturn = mapping.findForward("cursus");
            } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_PARTNERS) {
                oForwardReturn = mapping.findForward("partners");
            } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_PROCEDURE_DATES) {
                //special redirect back to Procedure Dates page:
                oForwardReturn = new ActionForward(sProcedureDatesUrl, false);
            } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_MODULES_ATTRIBUTES) {
                //re-queries:
                if (oDeleteBean.getAttributetype() != null) {
                    if (oDeleteBean.getAttributetype().equals("1")) {
                        oForwardReturn = mapping.findForward("poles");
                        reQueryBean.reQueryAttributes(oSession, lDomainId, "1");
                    }
                    if (oDeleteBean.getAttributetype().equals("2")) {
                        oForwardReturn = mapping.findForward("themes");
                        reQueryBean.reQueryAttributes(oSession, lDomainId, "2");
                    }
                    if (oDeleteBean.getAttributetype().equals("3")) {
                        oForwardReturn = mapping.findForward("competencies");
                        reQueryBean.reQueryAttributes(oSession, lDomainId, "3");
                    }
                }
            } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_POOLS) {
                oForwardReturn = mapping.findForward("pools");
            }
        }
        //redirects:
        if (oObject.getTableId() == ConfirmDeleteObject.DELETE_MODULES) {
            // This trailing block runs after either path, and also when neither button was
            // pressed. For the table ids it covers, it replaces any forward chosen above. For
            // attribute types it runs the re-query again, so an attribute list is queried a second
            // time after either path.
            oForwardReturn = mapping.findForward("module");
        } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_FORMATIONS) {
            oForwardReturn = mapping.findForward("formation");
        } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_CURSUS) {
            oForwardReturn = mapping.findForward("cursus");
        } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_PARTNERS) {
            oForwardReturn = mapping.findForward("partners");
        } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_PROCEDURE_DATES) {
            //special redirect back to Procedure Dates page:
            oForwardReturn = new ActionForward(sProcedureDatesUrl, false);
        } else if (oObject.getTableId() == ConfirmDeleteObject.DELETE_MODULES_ATTRIBUTES) {
            //re-queries:
            if (oDeleteBean.getAttributetype() != null) {
                if (oDeleteBean.getAttributetype().equals("1")) {
                    oForwardReturn = mapping.findForward("poles");
                    reQueryBean.reQueryAttributes(oSession, lDomainId, "1");
                }
                if (oDeleteBean.getAttributetype().equals("2")) {
                    oForwardReturn = mapping.findForward("themes");
                    reQueryBean.reQueryAttributes(oSession, lDomainId, "2");
                }
                if (oDeleteBean.getAttributetype().equals("3")) {
                    oForwardReturn = mapping.findForward("competencies");
                    reQueryBean.reQueryAttributes(oSession, lDomainId, "3");
                }
            }
        }
        //remove beans:
        oSession.removeAttribute("catalogueconfirmdeleteform");
        // Together with the form bean removed just above, the paging and pool-list beans are
        // dropped on every path, so the next page builds fresh ones.
        oSession.removeAttribute("pagebean");
        oSession.removeAttribute("listpoolsbean");
        return oForwardReturn;
    }
}
