/*
 * Keeps checkbox selections across pages of a user's role list and routes the cancel and add-roles
 * buttons. Selections go into the session's hSelectedTable under page keys. When a page is
 * revisited, its stored boxes are copied both to the session's userrolesform bean and to the
 * request's form. The forward starts as default and is replaced only by cancel or addroles.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.UserRolesBean;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserRolesAction extends Action
{
        public ActionForward perform( ActionMapping    _mapping,
                                      ActionForm       _form,
                                      HttpServletRequest  _request,
                                      HttpServletResponse _response )
            throws java.io.IOException, javax.servlet.ServletException
        {
            new Logger(UserRolesAction.class);
            ActionForward       fwdForward    = null;
            fwdForward = _mapping.findForward("default");
            ActionErrors        oActionErrors = null;
            String sWhere = null;
            String sUserId = null;
            String[] sDel = null;
            long	aSelectedItems[] = null;
			HttpSession oSession    = _request.getSession();         

			HelperBean          oHelperBean   = new HelperBean();
			oHelperBean   					  = (HelperBean)oSession.getAttribute( "helperBean" );
			long                lDomainId = oHelperBean.getDomainId();

			UserRolesBean oUserRolesBean = new UserRolesBean();
			sUserId = _request.getParameter("userid");
			String sCancel = _request.getParameter("cancel");
			String sAddroles = _request.getParameter("addroles");
			String sSamePage        = _request.getParameter("samepage");
			String[] aSelected      = _request.getParameterValues("selectedItems");
			Hashtable hSelectedTable = new Hashtable();
			String sCurPage         = _request.getParameter("curpage");

			if(sSamePage != null && sSamePage.length() > 0){
				// The key is one below samepage, so samepage=2 stores under "1"; without samepage
				// the key is "0".
				int iSamepage = Integer.parseInt(sSamePage) - 1;
				sSamePage = String.valueOf(iSamepage);
				oUserRolesBean.storeSelectedValues(aSelected,oSession,sSamePage);
				if(oSession.getAttribute("hSelectedTable") != null) {      
					hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
					// The session's userrolesform replaces the local bean, so it must exist once a
					// selection table does; the restored boxes are set on it and on the request
					// form.
					oUserRolesBean = (UserRolesBean)oSession.getAttribute("userrolesform");
					// Only a String[] entry for curpage is restored; an Integer or missing entry
					// clears the checked items.
					if(hSelectedTable.get(sCurPage) != null && !(hSelectedTable.get(sCurPage) instanceof Integer))	{
						String[] asCheckBoxes = (String[])hSelectedTable.get(sCurPage);
						oUserRolesBean.setSeletedItems(asCheckBoxes);
						((UserRolesBean)_form).setSeletedItems(asCheckBoxes);
					}else{
						oUserRolesBean.setSeletedItems(null);
						((UserRolesBean)_form).setSeletedItems(null);
					}
				}	
			}else{
				oUserRolesBean.storeSelectedValues(aSelected,oSession,"0");
			}        
           
            if(sCancel != null && sCancel.length() > 0){
            	 fwdForward = _mapping.findForward("modifyusers");
            }
              
            // Checked after cancel, so when both buttons are present the roles page wins.
            if(sAddroles != null && sAddroles.length() > 0){
            	// The user id is passed to the roles page through the session.
            	oSession.setAttribute("userid", sUserId);
            	fwdForward = _mapping.findForward("roles");
            }        
           return fwdForward;
        }    
}
