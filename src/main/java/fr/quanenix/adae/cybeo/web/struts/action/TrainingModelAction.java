/*
 * Handles the training-model form and always forwards to "modelchoice", whatever happens. When the
 * "savemodel" parameter is non-empty, it validates the form bean and creates the model from the
 * web application's real root path. Failures go into the session under "modelerror", and the
 * cached CA for the training id is dropped through DeskUtilityWeb. On every request the training
 * id and the bean are stored in the session so the next page can read them.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityWeb;
import fr.quanenix.adae.cybeo.web.struts.bean.TrainingModelFormBean;

import java.io.IOException;

import javax.servlet.ServletContext;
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

public class TrainingModelAction
    extends Action
{
    private Logger m_oLogger = new Logger(TrainingModelAction.class);

    public ActionForward perform(ActionMapping mapping_,
        ActionForm form_, HttpServletRequest request_,
        HttpServletResponse response_)
    throws java.io.IOException, ServletException
    {
        ActionForward oForward = null;
        HttpSession oSession = request_.getSession();

        TrainingModelFormBean oModelBean = (TrainingModelFormBean)form_;
        String sSelectModel = request_.getParameter("selectmodel");
        String sSaveModel = request_.getParameter("savemodel");
        String sTrainingId = request_.getParameter("trainingid");
        String sUserId = request_.getParameter("userid");

        // The forward is chosen before any work, so both the error and success paths return to the
        // same model-choice page.
        oForward = mapping_.findForward("modelchoice");

        // On supprime les anciennes données mentionnant une erreur
        try
        {
            // Clears the error left by an earlier request so the page does not show stale errors;
            // any exception from the session is ignored.
            oSession.removeAttribute("modelerror");
        }
        catch (Exception e)
        {
        }

        // Only a non-empty "savemodel" triggers validation and creation; otherwise the request
        // just refreshes the session attributes below.
        if (sSaveModel != null && sSaveModel.length() > 0)
        {
            ActionErrors oErrors = oModelBean.validate(mapping_, request_);

            // A non-numeric "userid" makes Long.parseLong throw, and nothing in this method
            // catches it.
            if (sUserId != null && sUserId.length() > 0)
                oModelBean.setUserId(Long.parseLong(sUserId));

            if (oErrors != null && oErrors.isEmpty() == false)
                oSession.setAttribute("modelerror", oErrors);

            else
            {
                ServletContext oContext = getServlet().getServletContext();
                // getRealPath("/") maps the web root to a file-system path, which createModel
                // receives.
                String sContextPath = oContext.getRealPath("/");
                boolean bCreated = oModelBean.createModel(sContextPath);

                if (bCreated == false)
                {
                    oErrors.add("modelcreationfailed", new ActionError("error.model.modelcreationfailed"));
                    oSession.setAttribute("modelerror", oErrors);
                }
            }

            // Supprimer l'éventuel CA existant dans la session
            long lTrainingId = -1;

            // A missing, empty or non-numeric id leaves -1; for example "abc" fails to parse and
            // falls back to -1.
            if (sTrainingId != null && sTrainingId.length() > 0)
            {
                try
                {
                    lTrainingId = Long.parseLong(sTrainingId);
                }
                catch (Exception e)
                {
                    lTrainingId = -1;
                }
            }

            DeskUtilityWeb oDeskUtility = new DeskUtilityWeb(request_.getSession());
            // Runs whether model creation succeeded or not.
            oDeskUtility.removeCA(lTrainingId);
        }
        // Set on every request and may be null when the parameter is absent.
        oSession.setAttribute("choosetrainingid", sTrainingId);
        oSession.setAttribute("modelBean", oModelBean);

        return oForward;
    }
}
