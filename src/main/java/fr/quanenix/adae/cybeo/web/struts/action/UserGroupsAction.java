/*
 * Handles the paged list of a user's groups, keeping checkbox choices from every page in the
 * session and turning them into a group query when a change is requested. Each request first
 * stores the current page's selection and restores the selection of the page being shown, using
 * the session's hSelectedTable, whose values per page key are String[] or Integer. When viewaction
 * is viewusergroups and changeusergroup is set, all pages' selections are merged into one where
 * clause. The matching groups go to listtodelete and the flow moves to delete confirmation, or
 * back to the list with an error if nothing was picked.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.UserBean;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserGroupsAction extends Action
{
    public ActionForward perform(ActionMapping    _mapping,
                                 ActionForm       _form,
                                 HttpServletRequest  _request,
                                 HttpServletResponse _response)
        throws java.io.IOException, javax.servlet.ServletException
    {
         new Logger(UserGroupsAction.class);
         ActionForward       fwdForward    = null;
         ActionErrors        oActionErrors = null;
         HttpSession         oSession      = _request.getSession();         

         HelperBean          oHelperBean   = new HelperBean();
                             // The session's helperBean replaces the new instance, so that
                             // attribute must already be set; its domain id scopes the query built
                             // below.
                             oHelperBean   = (HelperBean)oSession.getAttribute( "helperBean" );
         long                lDomainId     = oHelperBean.getDomainId();   

         UserBean oUserBean = new UserBean();
         String sSamePage        = _request.getParameter("samepage");
         String[] aSelected      = _request.getParameterValues("selectedItems");
         String sCurPage         = _request.getParameter("curpage");
         String sSort            = _request.getParameter("sort");
         Hashtable hSelectedTable = new Hashtable();
         
         UserBean m_oUserBean = new UserBean();
         // Reads the list bean from the session, changes its sort and selection, and writes it
         // back further down.
         m_oUserBean = (UserBean)oSession.getAttribute("listUserGroups");
         m_oUserBean.setSort(sSort);
         
         if(sSamePage != null && sSamePage.length() > 0){
             // samepage arrives one higher than the key it is stored under: samepage=3 stores the
             // submitted boxes under "2". Without samepage they go under "0".
             int iSamePage = Integer.parseInt(sSamePage) - 1;
             sSamePage = String.valueOf(iSamePage);
             oUserBean.storeSelectedValues(aSelected,oSession,sSamePage);
             if(oSession.getAttribute("hSelectedTable") != null){
                 hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
                 // An Integer entry, or no entry, for curpage means nothing is restored; only a
                 // String[] entry becomes the page's checked items.
                 if(hSelectedTable.get(sCurPage) != null && !(hSelectedTable.get(sCurPage) instanceof Integer))	{
                     String[] asCheckBoxes = (String[])hSelectedTable.get(sCurPage);
                     m_oUserBean.setSelectedItems(asCheckBoxes);
                 }else{
                     m_oUserBean.setSelectedItems(null);
                 }
             }              
         }else{
             oUserBean.storeSelectedValues(aSelected,oSession,"0");
         }      
         
         oSession.setAttribute("listUserGroups", m_oUserBean);
         String sViewAction = _request.getParameter("viewaction");
         if ( sViewAction != null &&
                 "viewusergroups".equalsIgnoreCase(sViewAction) )
         {
            String sChangeusergroup = _request.getParameter("changeusergroup");
            String sUserid = _request.getParameter("userid");
            // Stored for every viewusergroups request, whether or not a change follows.
            oSession.setAttribute("userid", sUserid);
            if(sChangeusergroup != null && sChangeusergroup.length() > 0){
            	hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
            	Vector vAll = new Vector();
            	if(hSelectedTable != null){	
                    int iCount = 0;
                    // Merges the entries of every page, skipping Integer ones; the order follows
                    // Hashtable enumeration, not page order.
                    Enumeration eNum = hSelectedTable.elements();
                    while (eNum.hasMoreElements())	{	
                        String[] aItems = null;
                        Object oSelected = eNum.nextElement();
                        if(!(oSelected instanceof Integer))	{
                            aItems  = (String[])oSelected;
                        }	
                        if(aItems != null && aItems.length >= 0) {	
                            for(int j=0;j<aItems.length;j++)
                                vAll.add(aItems[j]);			
                        }		
                    }
            	}		
                int iCount = 0;
                if(!vAll.isEmpty()) {
                    StringBuffer sbWhere = new StringBuffer();
                    // Example: domain 7 with "a" and "b" selected gives "domainid=7 and groupid in
                    // ('a','b')".
                    sbWhere.append("domainid=").append(lDomainId).append(" and groupid in (");
                    String aSelectedItems[] =  new String[vAll.size()];
                    Iterator oIterator = vAll.iterator();
                    // quotes are doubled so a selected value cannot end the SQL literal
                    while(oIterator.hasNext())
                        sbWhere.append("'").append(String.valueOf(oIterator.next()).replace("'", "''")).append("',");	
                    // Drops the comma after the last value; vAll is non-empty here, so at least
                    // one comma was appended.
                    sbWhere.deleteCharAt(sbWhere.length()-1);       
                    sbWhere.append(")");
                    GroupValue [] aGroups = oUserBean.getGroups(sbWhere.toString());
                    oSession.setAttribute("listtodelete", aGroups);
                    // The stored selections are discarded once the groups are loaded, so the next
                    // listing starts with nothing checked.
                    oSession.removeAttribute("hSelectedTable");
                    m_oUserBean.setSelectedItems(null);
                    fwdForward = _mapping.findForward("confirmdelete");
                }else{
                    // Nothing was selected on any page: the error is keyed listusergroupserror and
                    // the list is shown again.
                    oActionErrors = new ActionErrors();    
                    oActionErrors.add( "listusergroupserror",
                                       new ActionError("list.confirm.error"));
                    saveErrors( _request, oActionErrors );
                    fwdForward = _mapping.findForward("listusergroups");
                }				
            }else{
            	fwdForward = _mapping.findForward("listusergroups");
            }    	
            // Checked last, so cancel overrides any forward above. Outside the viewusergroups
            // branch fwdForward stays null.
            String sCancel = _request.getParameter("cancel");
            if(sCancel != null && sCancel.length() > 0)
            	fwdForward = _mapping.findForward("usergroups");
         }
         
         return fwdForward;
    }    
}
