/*
 * Serves the module list, either as the full admin page or as a popup used to pick modules. On the
 * first popup opening, it loads every module id of the domain. If a cursus being edited is in the
 * session, it seeds two session pagers with that cursus's selections: "pagebeanComp" and
 * "pagebeanOpt". Later popup requests merge the current page's choices into one of those pagers
 * through ProcessPaginator, and write all saved ids back onto the form. A delete request builds a
 * confirmation object mapping each module id to its name and stores it under "delete".
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.CursusBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListModulesBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchModulesBean;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListModulesAction extends Action   
{

  public ActionForward perform(ActionMapping mapping, ActionForm form,
	HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    ActionForward oForwardReturn = null;
    ListModulesBean oModuleBean = (ListModulesBean)form;
    HttpSession oSession = request.getSession();
    // This default URL is kept unless a popup parameter or popupcalled value switches it to the
    // popup page.
    String sDefaultUrl = "/jsp/default/pages/admindeskbodymodules.jsp";

    //--- check  if this is a popup or not
    String sPopUp = request.getParameter("popup");
    // Only a non-empty popup parameter counts; for example "popup=" leaves the full page.
    if ((sPopUp!=null) && (sPopUp.length() > 0) ) {
        //--- get jsp url
        sDefaultUrl = "/jsp/default/pages/tiles/listmodules.jsp";
        // Initialisation runs only while "ListModuleBean" is absent; the popupcalled block below
        // stores it, so later popup openings keep the existing pagers.
        if ( oSession.getAttribute("ListModuleBean") == null ) {
            //--- get the domain
            HelperBean oHelperBean = (HelperBean)request.getSession().getAttribute("helperBean");
            long lDomainId = oHelperBean.getDomainId();
            //--- get all records
            SearchModulesBean oSearch = new SearchModulesBean();
            oSearch.loadHome();
            oSearch.setViewall("viewall");
            // The "viewall" setting and the "name asc" ordering fetch every module id of the
            // domain as strings.
            String[] sAllRecords = oSearch.getRecordsinStringArray("name asc",lDomainId);
            //--- save all records in the paginator
            PageUtilityBean oPageBean = null;
            PageUtilityBean oPageBeanOpt = null;
            // With no module records, or with no "ModifiedCursusBean" in the session, neither
            // pager is created here.
            if ( (sAllRecords != null) && (sAllRecords.length > 0) ) {
                //--- init the paginator with all datas
                if ( oSession.getAttribute("ModifiedCursusBean") != null ) {
                    CursusBean oCursus = (CursusBean)oSession.getAttribute("ModifiedCursusBean");
                    // The cursus's compulsory selections seed the compulsory pager; when there are
                    // none, an empty pager is stored and replaces any previous one.
                    if ( oCursus.getSelectedcompulsorymodules()!=null )
                        oPageBean = new PageUtilityBean(oCursus.getSelectedcompulsorymodules(),sAllRecords,10);
                    else oPageBean = new PageUtilityBean();
                    oSession.setAttribute("pagebeanComp", oPageBean);

                    // The same rule applies to the optional pager, using the cursus's
                    // non-compulsory selections.
                    if ( oCursus.getSelectedNoncompulsorymodules()!=null )
                        oPageBeanOpt = new PageUtilityBean(oCursus.getSelectedNoncompulsorymodules(),sAllRecords,10);
                    else oPageBeanOpt = new PageUtilityBean();
                    oSession.setAttribute("pagebeanOpt", oPageBeanOpt);
                }
            }
        }
   }

    //--- manage popup
    if ( oModuleBean.getPopupcalled() != null ){
        sDefaultUrl = "/jsp/default/pages/tiles/listmodules.jsp";
        oSession.setAttribute("Popupmode","true");
        boolean bCompulsory = false;
        // Selections are merged only on paging or add; other popup requests just keep the popup
        // URL.
        if ( oModuleBean.isDoPaginator() || oModuleBean.isActionAdd() ){
            //--- call paginator management
             if ( oModuleBean.getPopupcalled().equalsIgnoreCase("true") ){
                 bCompulsory = true;
                 sDefaultUrl = "/jsp/default/pages/tiles/listmodules.jsp?comp=true";
            }else sDefaultUrl = "/jsp/default/pages/tiles/listmodules.jsp?comp=false";

            // Add changes only the URL to close=true; the pager still follows popupcalled, so add
            // with "true" saves into "pagebeanComp".
            if ( oModuleBean.isActionAdd() )
                sDefaultUrl = "/jsp/default/pages/tiles/listmodules.jsp?close=true";

            if ( bCompulsory) ProcessPaginator(oModuleBean,oSession, "pagebeanComp",true);
            else ProcessPaginator(oModuleBean,oSession,"pagebeanOpt",false);

           }
        oSession.setAttribute("ListModuleBean",oModuleBean);
        oModuleBean.setPopupcalled(null);
    }

    // The forward is built after the popup handling, so whichever URL was chosen above is used,
    // without a redirect.
    oForwardReturn = new ActionForward(sDefaultUrl,false);

    //--- check if we are in the delete mode, with confirm
    if (oModuleBean.isActionDelete()){
        String[] asKeysToDelete = oModuleBean.getDeletemodules();
        if ( asKeysToDelete != null ){
            if ( asKeysToDelete.length>0 ){
                // loadHome is called before the getModule lookups below.
                oModuleBean.loadHome();
                ConfirmDeleteObject oConfirmObject = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_MODULES);
                for  (int iCount=0;iCount<asKeysToDelete.length;iCount++){
                    // Ids that no longer match a module are skipped.
                    ModulesValue oModule = oModuleBean.getModule(asKeysToDelete[iCount]);
                    // Ids that match no module are left out of the confirmation object.
                    if ( oModule != null )
                        oConfirmObject.put(asKeysToDelete[iCount],oModule.getName());
                }

                //--- set session attributed
                oSession.setAttribute("delete",oConfirmObject);
                 //--- reset array value
                oModuleBean.setSubmitaction(null);
                // The submit action and the delete list are cleared only when keys were present.
                oModuleBean.setDeletemodules(null);
            }
        }
        // Popup mode is removed on every delete action, even when no keys were submitted.
        oSession.removeAttribute("Popupmode");
      }

    return oForwardReturn;
  }

  /**
   * Merges the current page's selected items into the pager stored under the given session name,
   * creating one if that slot is empty or holds a non-pager. The pager is stored back, and all its
   * saved ids are copied onto the form's compulsory or optional list. The form is then stored as
   * "ListModulesBean".
   */
  public void ProcessPaginator(ListModulesBean oModuleBean,HttpSession oSession,String sPageBeanSessionName,
                                  boolean bCompulsory){
      PageUtilityBean oPageBean=null;
      String sModulesId[];
        //--- check if session already contains a pager object
      if ( (oSession.getAttribute(sPageBeanSessionName) != null) &&
           (oSession.getAttribute(sPageBeanSessionName) instanceof PageUtilityBean)) {
          //--- re-get pager object
          oPageBean = (PageUtilityBean)oSession.getAttribute(sPageBeanSessionName);
          oPageBean.saveBatch( oModuleBean.getSelecteditem(), oModuleBean.getSamepage() );
          // The page selection and the samepage value are cleared in both branches once they are
          // saved, so they are not fed to saveBatch again.
          oModuleBean.setSamepage( null );
          oModuleBean.setSelecteditem( null );
      } else {
          //--- create a new paginator object
          oPageBean = new PageUtilityBean();
          oPageBean.saveBatch( oModuleBean.getSelecteditem(), oModuleBean.getSamepage() );
          oModuleBean.setSamepage( null );
          oModuleBean.setSelecteditem( null );
      }

      //--- save pageBean
      oSession.setAttribute(sPageBeanSessionName,oPageBean);
      //--- retrieve records if any
      if ( oPageBean != null ) {
          // Each saved key is cast to String while the array is filled; a non-String entry would
          // throw ClassCastException.
          Vector vKeys = oPageBean.getVectorAllItems();
          //--- compile all items
          sModulesId = new String [vKeys.size()];
          for (int iCount = 0; iCount < vKeys.size(); iCount++) {
              String sKey = (String)vKeys.get(iCount);
              sModulesId[iCount] = sKey;
          }
          if ( sModulesId != null ) {
              // bCompulsory chooses which form list receives the ids; an empty pager gives an
              // empty array.
              if ( bCompulsory ) oModuleBean.setModulesComp(sModulesId);
              else oModuleBean.setModulesOpt(sModulesId);
          }
      }
      //--- save object in session
      oSession.setAttribute("ListModulesBean", oModuleBean);
      // The paginator field is reset after the form is stored in the session.
      oModuleBean.setPaginator("");
  }

}
