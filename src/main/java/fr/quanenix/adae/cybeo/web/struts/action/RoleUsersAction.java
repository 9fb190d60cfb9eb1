/*
 * Handles the screen that lists the users of one role. It first records the ticked user checkboxes
 * of the current page into the session table "hSelectedTable". It then handles cancel, preparing a
 * confirmation for removing the selected users from the role, or starting to add users. Whatever
 * the branch, it finally reloads the role's users for the current domain into the session
 * attribute "roleusersbean", or removes that attribute when the role has none.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.RoleUsersBean;

import java.io.IOException;
import java.util.Enumeration;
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

public class RoleUsersAction extends Action {
     /**
      * Filled in lazily through class$ on the first perform and reused for each Logger.
      */
     static   Class roleUsersActionClass;
	
     public ActionForward perform(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)
	  throws IOException, ServletException {
         
         if (roleUsersActionClass == null) roleUsersActionClass = class$("fr.quanenix.adae.cybeo.web.struts.action.RoleUsersAction");  
         Logger oLogger = new Logger(roleUsersActionClass);
         
         // The role user list is the default forward; the branches below may replace it.
         ActionForward result = mapping.findForward("listroleusers");
         ActionErrors oActionErrors = null;
         
		String sWhere = null;
		String sRoleId = null;
		String[] sDel =  null;
		long[] aSelectedItems = null;
		HttpSession oSession = request.getSession();

                HelperBean oHelperBean = new HelperBean();
               
                
		// get the domainid from the session
                oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		// The session must hold "helperBean"; its domain id restricts the user list loaded at the
		// end.
		long lDomainId = oHelperBean.getDomainId();

		RoleUsersBean oRoleUsersBean = new RoleUsersBean();

		sRoleId = request.getParameter("roleid"); // id of the role, from the request
                String sDomainId = request.getParameter("domainId");

		String sCancel = request.getParameter("cancel");
		String sDelete = request.getParameter("deletebutton");
		String sAddusers = request.getParameter("addusers");
                
                String sSamePage = request.getParameter("samepage");
                String[] aSelected = request.getParameterValues("selectedItems");
                Hashtable hSelectedTable = new Hashtable();
                String sCurPage = request.getParameter("curpage");
                if(sSamePage!=null && sSamePage.length()>0)
                {
                    // samepage is one-based and becomes the zero-based page key, so "2" is stored
                    // as "1". A non-numeric value throws NumberFormatException out of perform.
                    int iSamepage=Integer.parseInt(sSamePage);
                    iSamepage=iSamepage-1;
                    sSamePage=String.valueOf(iSamepage);
                    oRoleUsersBean.storeSelectedValues(aSelected,oSession,sSamePage);
                    if(oSession.getAttribute("hSelectedTable")!=null)
                    {
                        hSelectedTable =(Hashtable) oSession.getAttribute("hSelectedTable");
                        // From here on, the bean is the "roleusersform" instance from the session,
                        // so the delete and reload steps below work on that instance.
                        oRoleUsersBean = (RoleUsersBean)oSession.getAttribute("roleusersform");
                        // Only a String array stored for the displayed page is restored as ticks,
                        // on both the session form and the submitted form; otherwise both are
                        // cleared.
                        if((hSelectedTable.get(sCurPage)!=null)&& !(hSelectedTable.get(sCurPage) instanceof Integer))
                        {
                            String[] asCheckBoxes = (String[]) hSelectedTable.get(sCurPage);
                            oRoleUsersBean.setSelectedItems(asCheckBoxes);
                            ((RoleUsersBean)form).setSelectedItems(asCheckBoxes);
                        }
                        else
                        {
                            oRoleUsersBean.setSelectedItems(null);
                            ((RoleUsersBean)form).setSelectedItems(null);
                        }
                    }
                }    
                else
                {
                        // Without samepage, the selections are stored under page key "0".
                        oRoleUsersBean.storeSelectedValues(aSelected,oSession,"0");
                }
                long lRoleId=0l;
                if (sRoleId != null)
                
                {
                    try {
                         // A non-numeric role id is logged and leaves lRoleId at 0, and that value
                         // is then used to load the user list.
                         lRoleId = Long.parseLong(sRoleId);
                     }
                     catch (NumberFormatException ex) {
                             oLogger.error(ex);
                     }
                 }
                /*
                 * A cancelButton was pressed on the screen, redirect back to calling page
                 */
                    if (sCancel != null && sCancel.length() > 0) {
                        result = mapping.findForward("roleusers");                    
                   }
                /*
                 * De-assiociate user / group from role
                 */
                    else if (sDelete != null && sDelete.length() > 0) {
							// Get all the Users and Groups list that was checked on screen                                
                            
                                hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
                    
                    // Collects the ticked ids from every stored page, skipping Integer entries.
                    Vector vAll = new Vector();
                        if (hSelectedTable!=null){
                        int iCount = 0;
                        Enumeration eNum = hSelectedTable.elements();
                        
                        while (eNum.hasMoreElements()){
                                String[] aItems = null;
                                Object oSelected = eNum.nextElement();
                                if (!(oSelected instanceof Integer))
                                        aItems = (String[]) oSelected;
                                if (aItems!=null && aItems.length>=0){
                                        for (int j=0; j<aItems.length; j++)
                                            vAll.add(aItems[j]);
                                        }
                                }
                            }
                    
							int iCount = 0;
							if (!vAll.isEmpty()){
								String[] aDel = new String[vAll.size()];
								vAll.toArray(aDel);
                                UserValue[] aUsers=null;
                                                                
                                                                // Loads the selected users for the confirmation
                                                                // list.
                                                                aUsers = oRoleUsersBean.getUsers(aDel);
                                                                boolean bGroupTypeSimilar =  false;
                                                                // If checkRoleType throws, the exception is ignored
                                                                // and the flag stays false, so the confirmation path
                                                                // below is taken.
                                                                try {
                                                                    bGroupTypeSimilar = oRoleUsersBean.checkRoleType(aDel,sDomainId);
                                                                } catch (Exception ex) {}
                                                                
                                                                // When the check returns false, the users go to
                                                                // "listtodelete", the selections are dropped and the
                                                                // confirmation page is shown. When it returns true,
                                                                // the "list.roletype.error" message is stored and
                                                                // the list is shown again.
                                                                if (!bGroupTypeSimilar) {
                                                                    oSession.setAttribute("listtodelete", aUsers);
                                                                    oSession.removeAttribute("hSelectedTable");
                                                                    oRoleUsersBean.setSelectedItems(null);
                                                                    ((RoleUsersBean)form).setSelectedItems(null);
                                                                    result=mapping.findForward("confirmdelete");
                                                                    oSession.removeAttribute("listroleuserserror");
                                                                } else {
                                                                    oActionErrors = new ActionErrors();
                                                                    oActionErrors.add("listroleuserserror", new ActionError("list.roletype.error"));
                                                                    oSession.setAttribute("listroleuserserror", oActionErrors);
                                                                    result = mapping.findForward("listroleusers");
                                                                }
							} else {
							// Nothing ticked on any page: "list.confirm.error" is stored and the
							// list is shown again.
							oActionErrors = new ActionErrors();
							oActionErrors.add("listroleuserserror", new ActionError("list.confirm.error"));
							oSession.setAttribute("listroleuserserror", oActionErrors);
							result = mapping.findForward("listroleusers");
                          }
                /*
                 * Add any necessary users to the role
                 */
		} else if (sAddusers != null && sAddusers.length() > 0) {
// Just entered, redirect to page that will display users        					
			oSession.setAttribute("roleid", sRoleId);
			// The role id is left in the session so the users page knows which role the new users
			// are added to.
			result = mapping.findForward("users");				
		}
		else
			result = mapping.findForward("listroleusers");

		// Runs after every branch, so each page shows the role's current members for the domain.
		UserValue[] aUValue = oRoleUsersBean.getUsersInRole(lRoleId, lDomainId);

		/* Set the list of users to the session */
		if ((aUValue != null) && (aUValue.length > 0))
                {
			// The attribute is set only when the role has at least one user; otherwise it is
			// removed, so the view never sees an empty or stale list.
			oSession.setAttribute("roleusersbean", aUValue);
                }
		else
                {
			oSession.removeAttribute("roleusersbean");
                }

             return result;   
	}
        /**
         * Resolves a class by name; a missing class is rethrown as NoClassDefFoundError, with the
         * ClassNotFoundException kept as its cause.
         */
        static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
}
}
