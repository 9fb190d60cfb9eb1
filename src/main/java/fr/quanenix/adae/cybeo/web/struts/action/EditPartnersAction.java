/*
 * Drives a two-step partner edit form: the submit, cancel and step request parameters pick a
 * branch, and each branch either returns to a form page with saved errors or moves on. Step 1
 * validates and processes the bean with a true flag, then sets step 2. The later step copies the
 * items of the session's userPartnerPageBean into the bean, validates, processes with a false flag
 * and, on success, resets state and redirects. A plain request carrying a partnerid loads the
 * partner and jumps straight to step 2, while clear() swaps in a new form bean in the mapping's
 * scope.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.EditPartnersBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EditPartnersAction extends Action
{
    /**
     * The forward depends on the branch taken; only a non-null form is cast to EditPartnersBean,
     * and a null form always resets and redirects to partners.
     */
    public ActionForward perform(	ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException
    {
        ActionForward result = null;
        EditPartnersBean oEditPartnersBean = null;

        request.getParameter("action");
        String sStep = request.getParameter("step");
        String sSave = request.getParameter("submit");
        String sCancel = request.getParameter("cancel");

        if (form != null) {
            oEditPartnersBean = (EditPartnersBean) form;
            ActionErrors oErrors = null;

            // Submit takes precedence over cancel: when both parameters are non-empty, only the
            // submit branch runs.
            if (sSave != null && sSave.length() > 0) //is 0 if no attribute
            {
                    if (sStep != null)
                    {
                        // Any step value other than "1", such as "2", falls to the database step,
                        // while a missing step just wraps up the edit and redirects.
                        if (sStep.equals("1")) //sending step1
                        {
                            //validate
                            oErrors = oEditPartnersBean.validate(mapping,request);
                            if (oErrors != null && !oErrors.isEmpty())	{
                                saveErrors(request,oErrors);
                                result = mapping.findForward("partners");
                            } else {
                                //process
                                oErrors = oEditPartnersBean.process(mapping,request,true);
                                // Validation passed, but process can still report errors, which
                                // send the user back to the step-1 page with them saved on the
                                // request.
                                if (oErrors != null && !oErrors.isEmpty()) {
                                    saveErrors(request,oErrors);
                                    result = mapping.findForward("partners");
                                } else	{
                                    // The bean is marked as on step 2 before forwarding, so the
                                    // next submit takes the database branch; the URL asks the page
                                    // for step 2 in create mode.
                                    oEditPartnersBean.setStep("2");                                    
                                    result = new ActionForward("/jsp/default/pages/admindeskbodypartners.jsp?partneredit=2&action=create");
                                }
                            }
                        } else {
                            //create in database
                            PageUtilityBean oPageBean =
                             (PageUtilityBean) request.getSession().getAttribute("userPartnerPageBean");
                            // The session page bean may be absent, in which case the bean's user
                            // partners keep whatever value they already had.
                            if(oPageBean !=null){
                                oEditPartnersBean.setUserPartners(oPageBean.getVectorAllItems());
                            }
                            // Validation runs after the user partners are copied in, so any check
                            // on them sees the list held in the session.
                            oErrors = oEditPartnersBean.validate(mapping,request);
                            if (oErrors != null && !oErrors.isEmpty()) {
                                saveErrors(request,oErrors);
                                
                                // Errors at this step return to the step-2 page rather than step
                                // 1, keeping the user on the step being submitted.
                                result = mapping.findForward("partnersstep2");
                            } else {
                                oErrors = oEditPartnersBean.process(mapping,request,false);
                                if (oErrors != null && !oErrors.isEmpty())	{
                                    saveErrors(request,oErrors);
                                    result = mapping.findForward("partnersstep2");
                                } else	{
                                    //back to partners.jsp
                                    clear(mapping,form,request);
                                    // Success resets the form and drops the session page bean
                                    // before redirecting, so the next visit starts from a new
                                    // bean.
                                    result = mapping.findForward("partnersRedirect");
                                }
                            }
                        }
                    } else	{
                        //wrap up edit and return to partners.jsp
                        clear(mapping,form,request);
                        result = mapping.findForward("partnersRedirect");
                    }

            } else if (sCancel != null && sCancel.length() > 0) {
                //cancel edit and return to partners.jsp
                clear(mapping,form,request);
                result = mapping.findForward("partnersRedirect");
            } else {
                //get
                String sPartnerId = request.getParameter("partnerid");
                // The parameter acts only as a trigger: the partner is fetched with the id already
                // populated on the form bean, not with this string.
                if (sPartnerId != null && sPartnerId.length() > 0 ) 	{
                    try {
                        oEditPartnersBean.getPartner(oEditPartnersBean.getPartnerid());
                        oEditPartnersBean.setStep("2"); //go directly to step 2
                    }
                    catch(Exception ex) {
                        // Any failure while loading leaves blank fields instead of an error page,
                        // and the step is not set to 2 in that case.
                        oEditPartnersBean.clearFields();
                    }
                }
                // A fresh page and a loaded partner both use this same edit URL.
                result = new ActionForward("/jsp/default/pages/admindeskbodypartners.jsp?partneredit=2&action=edit");
            }
        } else {
            //no form: reset and return to partners.jsp
            clear(mapping,form,request);
            result = mapping.findForward("partnersRedirect");
        }

        return result;
    }

    /**
     * Creates an empty EditPartnersBean and stores it under the mapping's form name, in the
     * request when the mapping's scope is "request" and in the session otherwise, so Struts picks
     * up the empty bean on the next request; it also removes userPartnerPageBean from the session.
     */
    private void clear(ActionMapping mapping,ActionForm form,HttpServletRequest request)
    {
        form = new EditPartnersBean();
        request.getSession().removeAttribute("userPartnerPageBean");
        if ( "request".equals(mapping.getScope())) {
            request.setAttribute(mapping.getName(), form);
        } else {
            request.getSession().setAttribute(mapping.getName(), form);
        }
    }
}
