/*
 * Handles the role administration screens. It reads the request's buttons and checkboxes and
 * records which role checkboxes were ticked on the current page into the session table
 * "hSelectedTable", which keeps selections page by page across requests. It then takes exactly one
 * branch: cancel, return to a user's roles, assign the gathered roles to a user, prepare a delete
 * confirmation, load a role for modification, create, modify, search, or fall back to the admin
 * desk. After every branch, fillHashRoles reloads the role list with the current filter and sort
 * order and publishes it under the session attribute "rolebean" for the view.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.RoleBean;
import fr.quanenix.adae.cybeo.web.struts.bean.UserRolesBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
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
 * roleActionClass is filled in lazily through class$ the first time perform or fillHashRoles runs,
 * and is then reused to build each Logger.
 */
public class RoleAction extends Action { static   Class roleActionClass; 
	
        	/**
        	 * Returns the forward chosen by whichever branch matched; every branch assigns one.
        	 * Errors are saved on the request by the create, modify and failure paths, and any
        	 * error set is also copied into the session under "errors" at the end.
        	 */
        	public ActionForward perform(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
                
                if (roleActionClass == null) roleActionClass = class$("fr.quanenix.adae.cybeo.web.struts.action.RoleAction");  
                 Logger oLogger = new Logger(roleActionClass);
                
                ActionForward result = null;
                
                ActionErrors oErrors = null;
                 ActionErrors oActionErrors = null;
                
        String sMessage = null;

        String sSubmitAction = request.getParameter("addrolebutton");
        String sRoleCancel = request.getParameter("rolecancel");
	String sCancel = request.getParameter("cancel");
	String sUserId = request.getParameter("userid");
	HttpSession oSession = request.getSession();
                 // Clearing these first keeps errors and a role id from an earlier request from
                 // reaching this one; "roleid" is set again only by the modify branch.
                 oSession.removeAttribute("errors");
                 oSession.removeAttribute("roleid");
		 
	String sAction = request.getParameter("action");
	String sRoleId = request.getParameter("roleid");

	RoleBean oRoleBeanForm = (RoleBean) form;
                HelperBean oHelperBean = new HelperBean();
                // The session must already hold "helperBean"; its domain id is read below, outside
                // any try block.
                oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
                
                String sSamePage = request.getParameter("samepage");
		String[] aSelected = null ; // selected roles from the checkboxes
                
                // The checkbox parameter name depends on the action: for "modifyroles" with userid
                // "42" it is "value(_42)", otherwise it is "bodyCheckBox".
                if(sAction !=null && sAction.length()>0)
                {
                    // the checkbox property name depends on the action
                    if("modifyroles".equalsIgnoreCase(sAction))
                    {
                        String sProperty ="value(_"+sUserId+")";
                        aSelected = request.getParameterValues(sProperty);
                    }
                    else
                    {
                        aSelected = request.getParameterValues("bodyCheckBox");
                    }
                }
                else
                {
                        aSelected = request.getParameterValues("bodyCheckBox");
                }
                String sCurPage = request.getParameter("curpage");
                Hashtable hSelectedTable = new Hashtable();
                RoleBean oRoleListForm = new RoleBean();
                
                if(sSamePage!=null && sSamePage.length()>0)
                {
                    // samepage arrives one-based and is turned into the zero-based page key, so
                    // "3" becomes "2". A non-numeric value throws NumberFormatException out of
                    // perform.
                    int iSamePage=Integer.parseInt(sSamePage);
                    iSamePage=iSamePage-1;
                    sSamePage=String.valueOf(iSamePage);
                    oRoleBeanForm.storeSelectedValues(aSelected,oSession,sSamePage);
                    if(oSession.getAttribute("hSelectedTable")!=null)
                    {
                        hSelectedTable =(Hashtable) oSession.getAttribute("hSelectedTable");
                        oRoleListForm = (RoleBean)oSession.getAttribute("rolelistform");
                        // Table entries can be Integer objects instead of String arrays, so only a
                        // String array stored for the page now being shown is restored as its
                        // ticked boxes. Otherwise the list form's boxes are cleared.
                        if((hSelectedTable.get(sCurPage)!=null) && !(hSelectedTable.get(sCurPage) instanceof Integer))
                        {
                            String[] asCheckBoxes = (String[]) hSelectedTable.get(sCurPage);
                            oRoleListForm.setBodyCheckBox(asCheckBoxes);
                            oRoleBeanForm.setBodyCheckBox(asCheckBoxes);
                        }
                        else
                        {
                            oRoleListForm.setBodyCheckBox(null);
                        }
                    }
                }    
                else
                {
                        // With no samepage parameter, the selections are stored under page key
                        // "0".
                        oRoleBeanForm.storeSelectedValues(aSelected,oSession,"0");
                }
                boolean bDeleted=false;
	// The domain id limits the delete query below to roles of the current domain.
	long lDomainid = oHelperBean.getDomainId();
		
                /*
                 * User chose to cancel
                 * Return to calling page
                 */
	if (sCancel != null && sCancel.length() > 0) {
		// Cancel discards the form's submitted and typed values before returning to the admin
		// desk.
		oRoleBeanForm.clearSubmitValues();
		oRoleBeanForm.clearInputValues();
		result = mapping.findForward("admindeskredirect");
	} else if (sRoleCancel != null && sRoleCancel.length() > 0) {
            // remove any old error message
            oSession.removeAttribute("modifyroleserror");
            // "roleuserid" tells the user-role view which user to show.
            oSession.setAttribute("roleuserid", request.getParameter("userid"));
            result = mapping.findForward("viewuserrole");
		} else if (sSubmitAction != null && sSubmitAction.length() > 0) {
			try {
                            long[] roleIds = null;
                            RoleValue[] aRoles = null;
	    // When a user-name search is active (session "searchname" is non-empty), the roles the
	    // user already holds are loaded and added to the ticked ones, so the update carries both
	    // sets. fillHashRoles removes "searchname" later in this same request.
	    Object sSearchDone = oSession.getAttribute("searchname");
            // Detect whether user is performing a search
	    if (sSearchDone != null) { 
		String sSearchName = (String)sSearchDone;
		if (sSearchName != null && sSearchName.length() > 0)	{
                    // get all the role ids of this user
		    roleIds = oRoleBeanForm.getUserRoleIds(sUserId);
                    // get the roles of this user
                    aRoles = oRoleBeanForm.getUserRoles(roleIds);
			}
			}
                    // All pages' selections are flattened into vAll, skipping Integer entries.
                    // Duplicates are not removed, so a role that is both held and ticked appears
                    // twice.
                    hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
                    
                    Vector vAll = new Vector();
                        if (hSelectedTable!=null)
	{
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
                    
	        if (aRoles != null && aRoles.length > 0) {
		  for (int i=0; i<aRoles.length; i++) {
			vAll.add((aRoles[i].getRoleId()).toString());
                        }
                }
                    // if there are no values in both the aRoles and the selected items then report an error
                    if(vAll!=null && !vAll.isEmpty())
					{
                        // The merged ids are copied into an array in the order they were gathered:
                        // pages in table enumeration order, followed by the held roles.
                        String[] aCheckedRoles = new String[vAll.size()];
                        vAll.toArray(aCheckedRoles);
					addRoles(request, aCheckedRoles, sUserId);
                        // no error occurred, clear any previous error
                        oSession.removeAttribute("modifyroleserror");
			result = mapping.findForward("viewuserrole");
                    }
                        else
                        {
                            // With nothing ticked and no held roles, the error goes into the
                            // session and the selection table is dropped, so the next page starts
                            // with no ticks.
                            oActionErrors = new ActionErrors();
                            oActionErrors.add("listroleerror", new ActionError("list.confirm.error"));
                            oSession.setAttribute("listroleerror", oActionErrors);
                            oSession.setAttribute("roleuserid", sUserId);
                            oSession.removeAttribute("hSelectedTable");
                            result = mapping.findForward("viewrole");                                            
                        }
				} catch(IllegalArgumentException e) {
                                    oSession.setAttribute("modifyroleserror", "error.roles.selectroles.required");
                                    oSession.setAttribute("roleuserid", sUserId);
                                    result = mapping.findForward("viewrole");
				} catch(Exception e) {
                                    oLogger.error("RoleAction.addRoles failed : ", e);
                                    oSession.setAttribute("modifyroleserror", "error.process.failed");
                                    oSession.setAttribute("roleuserid", sUserId);
                                    result = mapping.findForward("viewrole");
				}
			}
                        else{
                         // Every remaining branch shares this try block; an exception logs, saves
                         // "error.process.failed" on the request and forwards to
                         // admindeskredirect.
                         try{
                    // Delete first gathers the ticked role ids from every page, the same way the
                    // assignment branch does.
                    if (oRoleBeanForm.isDoDelete()) {
                    bDeleted=true;
                   
                   hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
                    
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
                    if (vAll != null && !vAll.isEmpty()) {
                        // Builds the filter for the roles to confirm. With domain 7 and ids "3"
                        // and "12", the loop leaves "domainid=7 and roleid in ('3','12',". The
                        // trailing comma is then cut and ")" closes the list. An id that is not a
                        // number throws NumberFormatException, which the outer catch turns into a
                        // process error.
                        StringBuffer sbWhere = new StringBuffer();
                        sbWhere.append("domainid=").append(lDomainid).append(" and roleid in (");
    		        Iterator oIterator = vAll.iterator();
			while (oIterator.hasNext()){
                            // role ids are numeric, only their parsed value goes into the literal
                            sbWhere.append("'").append(Long.parseLong((String)oIterator.next())).append("',");
                        }
                    sbWhere.deleteCharAt(sbWhere.length()-1);
                    sbWhere.append(")");
                        // The matching roles are stored under "listtodelete" for the confirmation
                        // page.
                        RoleValue[] aRoleValues = oRoleBeanForm.getAllRoles(null, sbWhere.toString());
                                oSession.setAttribute("listtodelete", aRoleValues);
                                oSession.removeAttribute("listroleerror");
                                oSession.removeAttribute("deleteRole");

                                // Dropping the selection table and the list form's ticks means
                                // that, after confirmation, no page shows stale selections.
                                oSession.removeAttribute("hSelectedTable");
                                oRoleListForm.setBodyCheckBox(null);
                                result=mapping.findForward("confirmdelete");
                    } else {
                     // With nothing ticked, a list error is stored, and the form's current
                     // deleteRole value is kept in the session.
                     oErrors = new ActionErrors();
                     oErrors.add("listroleerror", new ActionError("list.confirm.error"));
                     oSession.setAttribute("listroleerror", oErrors);
                     oSession.setAttribute("deleteRole", oRoleBeanForm.getDeleteRole());
                     result = mapping.findForward("admindeskredirect");

                 }
              Object oSearchRole = oSession.getAttribute("searchrolewhere");
              if (oSearchRole!=null && !bDeleted)
                  result = mapping.findForward("admindesksearch");
		
	} else if (sAction != null && sAction.equals("modifyrole")) {
		// Loads the chosen role's data into the form before showing the role page.
		sMessage = oRoleBeanForm.getRoleInfo(sRoleId);
		result = mapping.findForward("role");
	} else if (oRoleBeanForm.isDoCreate()) { 
		oErrors = oRoleBeanForm.validate(mapping, request);
		if ((oErrors != null) && (!oErrors.isEmpty())) {
			saveErrors(request, oErrors);
				result = mapping.findForward("admindeskredirect");
		} else {
			sMessage = oRoleBeanForm.process(true);
				result = mapping.findForward("admindeskredirect");
			}
	} else if (oRoleBeanForm.isDoModify()) {
		// The role id goes back into the session (it was removed at the start) so the modify page
		// can be redisplayed for the same role when validation fails.
		oSession.setAttribute("roleid", sRoleId);
		oErrors = oRoleBeanForm.validate(mapping, request);
		if ((oErrors != null) && (!oErrors.isEmpty())) {
			saveErrors(request, oErrors);		
			result = mapping.findForward("modifyrole");
		} else {
			sMessage = oRoleBeanForm.process(false);
			result = mapping.findForward("admindeskredirect");
		} 
		
	  } else if (oRoleBeanForm.isDoSearch()) {
		 // A new search goes to the search page and discards the previous search clause stored in
		 // "searchrolewhere".
		 result = mapping.findForward("admindesksearch"); 
		if (oSession.getAttribute("searchrolewhere")!=null)
		 oSession.removeAttribute("searchrolewhere");
		        } else if (oRoleBeanForm.isCancel()) { 
		    result = mapping.findForward("admindeskredirect");
                    oSession.removeAttribute("roleid");
                    oRoleBeanForm.clearSubmitValues();
                    oRoleBeanForm.clearInputValues();      
		} else { 
			result = mapping.findForward("admindesk");
		} 
                // The submit flags are reset after each branch that finishes without an exception,
                // so a button's flag does not carry into the next request.
                oRoleBeanForm.clearSubmitValues();
                        }
                catch (Exception e) {
                    oLogger.error("RoleAction.perform failed : ", e);
                    oErrors = new ActionErrors();
                    oErrors.add("processError", new ActionError("error.process.failed"));
                    saveErrors(request, oErrors);
                    result = mapping.findForward("admindeskredirect");
                
                }
                }                
     
           // fillHashRoles runs after every branch, including error paths. Its failure is only
           // logged, and the forward chosen above is still returned.
           try { 
                /*
                 * We need to fill up the Hashtable that will be used to display our roles
                 */
            fillHashRoles(request);
        } catch (Exception e) {
            oLogger.error("RoleAction.fillHashRoles failed : ", e);
        }
        // Copying the errors into the session keeps them available after this request ends, in
        // addition to the request copy made by saveErrors.
        if (oErrors!=null)
            oSession.setAttribute("errors", oErrors);
        return result;
	}
          
	/**
	 * The role ids are passed with the request's "domainId" parameter. A null or empty array
	 * throws IllegalArgumentException, which perform reports as
	 * "error.roles.selectroles.required".
	 */
	private void addRoles(HttpServletRequest request, String[] sCheckedRoles, String sUserId) 
        							throws IllegalArgumentException {
		RoleBean oRoleBean = new RoleBean();
                String sDomainId = request.getParameter("domainId");
                
                if (sCheckedRoles != null && sCheckedRoles.length > 0) {
                    oRoleBean.updateUserRoles(sCheckedRoles, sUserId,sDomainId);
                } else {
                    throw new IllegalArgumentException();
                }
        }
        
        /**
         * Loads the roles to display and stores them under "rolebean" as a Hashtable array, with
         * one table per role holding "rolevalue" and "roletype". When nothing is found it stores
         * an empty array, never null.
         */
        private void fillHashRoles(HttpServletRequest request) throws Exception {
            
                if (roleActionClass == null) roleActionClass = class$("fr.quanenix.adae.cybeo.web.struts.action.RoleAction");  
                 Logger oLogger = new Logger(roleActionClass);
	String sSearchRole = request.getParameter("searchrole");
        String sSortAction = request.getParameter("sort");
        
	String sModifyUserRole = request.getParameter("action");
        String sOrderBy = "";
        // Not currently used
	String sCategory = request.getParameter("category");

                        String sWhere=null;
                        String[] sRolesConst = ConstantsFoundation.ROLES;
			HttpSession oSession = request.getSession();
	
                        String sAllRecords = null;
                        String sSearchNameAction = null;
                        RoleBean oRoleBean = new RoleBean();
			RoleValue[] oRoles = null;
                        
                        String[] sTypes = null;
			Hashtable[] oUsrInfo = null;
                        Hashtable oTable = (Hashtable)oSession.getAttribute("searchtable");
                        
                        // When the session has a "userrolesform", its addroles value is one of the
                        // conditions below that switch to the full role list.
                        UserRolesBean oUserRolesBean = (UserRolesBean)oSession.getAttribute("userrolesform");
                        String sAddRoles="";
                        if(oUserRolesBean!=null)
                        {
                            sAddRoles = oUserRolesBean.getAddroles();
                        }
                        // "allRecords" and "searchname" act as one-shot flags: each is read and
                        // then removed, so it affects only this request.
                        if(oSession.getAttribute("allRecords") != null)
                        {
                            sAllRecords = oSession.getAttribute("allRecords").toString();
                            oSession.removeAttribute("allRecords");
                        }
                        if(oSession.getAttribute("searchname") != null)
                        {
                            sSearchNameAction = oSession.getAttribute("searchname").toString() ;
                            oSession.removeAttribute("searchname");
                        }
			// A request without a searchrole parameter drops the stored role filter, so the filter
			// lasts only while requests keep sending that parameter.
			if (sSearchRole == null || sSearchRole.length() == 0) {
                            try {
                                oSession.removeAttribute("rolesearchfilter");
                            } catch (Exception e){}
                        }
                        // With no sort parameter, roles are ordered by label ignoring case,
                        // ascending.
                        sOrderBy = (sSortAction != null && sSortAction.length()>0)?getOrderByStr(sSortAction):"lower(label) asc";
                        
                        // The stored role filter takes precedence over the "roles" entry of the
                        // session "searchtable". When neither exists and "searchtable" is absent,
                        // the lookup throws, the error is logged, and sWhere stays null, so the
                        // query has no filter.
                        try {
                            if (oSession.getAttribute("rolesearchfilter")!=null) {
                                sWhere = oSession.getAttribute("rolesearchfilter").toString();
                            } else if (oTable.get("roles") != null){
				sWhere = oTable.get("roles").toString() ;
			}
                        } catch (Exception ne) {
                            oLogger.error("NumberFormatEx : ", ne);
                        }
                        // In "modifyroles" mode the full filtered list is loaded if any one of
                        // allRecords, searchname, the searchrole parameter or addroles is
                        // non-empty. Otherwise only the roles already held by the request's userid
                        // are loaded.
                        if (sModifyUserRole != null && sModifyUserRole.length() > 0 && sModifyUserRole.equalsIgnoreCase("modifyroles")) {
                            if(sAllRecords!=null && sAllRecords.length()>0 ||
                                sSearchNameAction!=null && sSearchNameAction.length()>0 ||
                                sSearchRole!=null && sSearchRole.length()>0 ||
                                sAddRoles!=null && sAddRoles.length()>0)
                            {
                                oRoles = oRoleBean.getAllRoles(sOrderBy, sWhere);
                            }
                            else
                            {
                                long[] roleIds = null;
                                String sUserId = request.getParameter("userid");                                
                               roleIds = oRoleBean.getUserRoleIds(sUserId);
                           oRoles = oRoleBean.getUserRoles(roleIds);
                            }
			} else {
                            oRoles = oRoleBean.getAllRoles(sOrderBy, sWhere);
                        }
                        
                        if ((oRoles != null) && (oRoles.length > 0)) {
                            
				oUsrInfo = new Hashtable[oRoles.length];
                                sTypes = new String[oRoles.length];
				for (int i=0;i<oRoles.length;i++) {
					Hashtable oRole = new Hashtable();
                                        String sRoleName = "";
					// The type label is taken from ConstantsFoundation.ROLES at index type minus
					// one, and only for the six listed types. Any other type is logged and keeps
					// an empty label.
					switch(oRoles[i].getType()) {
						case ConstantsFoundation.ROLE_ADMINISTRATOR:
						case ConstantsFoundation.ROLE_TUTOR:
						case ConstantsFoundation.ROLE_PRODUCER:
						case ConstantsFoundation.ROLE_TRAINEE:
						case ConstantsFoundation.ROLE_TRAINING_MANAGER:
						case ConstantsFoundation.ROLE_PARTNER: sRoleName = ConstantsFoundation.ROLES[oRoles[i].getType()-1];
							break;
						default:
							oLogger.info(new StringBuffer().append("RoleAction: Rolename not defined for roletype ").append(oRoles[i].getType()).toString());
							break;
					}
					
					
					oRole.put("rolevalue", oRoles[i]);
					oRole.put("roletype", sRoleName);
						
					oUsrInfo[i] = oRole;
				}
			}
			// Guarantees that "rolebean" is always set to an array, so the view never reads null.
			if ((oUsrInfo == null) || (oUsrInfo.length == 0))
				oUsrInfo = new Hashtable[0];
			oSession.setAttribute("rolebean", oUsrInfo);
        }
        /* this function is to change the sort action string into order by string */
         private String getOrderByStr(String sSortAction)
        {
                // Matching ignores case. "name_asc", "name_desc" and "type_asc" map to their
                // clauses, and any other value, including "type_desc", yields "type desc".
                String sOrderBy="";
                if(sSortAction.equalsIgnoreCase("name_asc"))
                {
                    sOrderBy="lower(label) asc";
                }
                else if(sSortAction.equalsIgnoreCase("name_desc"))
                {
                    sOrderBy="lower(label) desc";
                }
                else if(sSortAction.equalsIgnoreCase("type_asc"))
                {
                    sOrderBy="type asc";
                }
                else
                {
                    sOrderBy="type desc";
                }
                return sOrderBy;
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
