package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ListProcedureDateBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action pour la liste des dates de procédure
 */
public class ListProcedureDatesAction extends Action {
    
    /**
     * Traite les actions de la liste des dates de procédure
     * @param mapping mapping
     * @param form fomulaire
     * @param request requete http
     * @param response reponse http
     * @return un objet d'action
     * @throws IOException exception
     * @throws ServletException error
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws IOException, ServletException {

        // Initialisation de variable
        ActionForward oForwardReturn = new ActionForward("/jsp/default/pages/admindeskbodyproceduredates.jsp", false);
        // The mapping must bind a ListProcedureDateBean, or this cast throws ClassCastException.
        ListProcedureDateBean oBean = (ListProcedureDateBean) form;
        HttpSession oSession = request.getSession();

        // Si il s'agit d'une demande de suppression
        if (oBean.isActionDelete() && (oBean.getDeleteditems() != null) && (oBean.getDeleteditems().length > 0)) {

            String[] asDelete = oBean.getDeleteditems();
            ConfirmDeleteObject oDeleteObject = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_PROCEDURE_DATES);
            // The session list is keyed by Integer, so each submitted id string is parsed below.
            ProcedureDateListObject oListObj = (ProcedureDateListObject)oSession.getAttribute(ProcedureDateListObject.SESSION_NAME);
            ProcedureDateObject oObj = null;

            // Récupere des dates que l'on souhaite supprimer
            for (int iCount = 0; iCount < asDelete.length; iCount++) {
                // A non-numeric id throws NumberFormatException here.
                oObj = (ProcedureDateObject) oListObj.get( new Integer(asDelete[iCount]) );
                // The confirmation is keyed by the submitted id string and holds the date's name.
                oDeleteObject.put(asDelete[iCount], oObj.getName());
            } // end for
            
            // Sauve la confirmation de suppression
            oSession.setAttribute("delete", oDeleteObject);
            
            // réinitialise l'action
            oBean.setDeleteditems(null);
        } // end if
        
        // The same page is returned whether or not a delete was requested; the confirmation is
        // passed through the "delete" session attribute.
        return oForwardReturn;
    }
    
}
