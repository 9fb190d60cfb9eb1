/*
 * Serves the partner list, either through the "parent" forward or as the "listpartnerspopup"
 * forward. On the first popup opening, it loads every partner of the domain and turns their ids
 * into strings. If a cursus being edited is in the session, it seeds the session "pagebean" with
 * the cursus's selected partners. Paging or add requests inside the popup merge the current page's
 * picks into that pager, copy all saved ids onto the form, and store the form as
 * "ListPatnersBean". A delete request builds a confirmation object mapping each partner id to its
 * name under "delete", and clears the popup state.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.CursusBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListPartnersBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchPartnersBean;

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

public class ListPartnersAction extends Action  
{

  public ActionForward perform(ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // "parent" is the forward unless the popup parameter or the form's popup field switches it.
    ActionForward oForwardReturn = mapping.findForward("parent");
    ListPartnersBean oListPartnerBean = (ListPartnersBean)form;
    HttpSession oSession = request.getSession();

    //--- check  if this is a popup or not
    String sPopUp = request.getParameter("popup");
    if ((sPopUp!=null) && (sPopUp.length() > 0) ) {
        //--- get popup forward
        oForwardReturn = mapping.findForward("listpartnerspopup");
        // Initialisation runs only while "ListPatnersBean" is absent; the paging block stores it,
        // and a delete removes it, which makes the next popup opening reload.
        if ( oSession.getAttribute("ListPatnersBean") == null ) {
            //--- get the domain
            HelperBean oHelperBean = (HelperBean)request.getSession().getAttribute("helperBean");
            long lDomainId = oHelperBean.getDomainId();
            //--- get all records
            SearchPartnersBean oSearch = new SearchPartnersBean();
            oSearch.loadHome();
            oSearch.setSubmitaction("viewall");
            // The submit action "viewall" and the domain id are set before getRecords is called.
            oSearch.setDomainid(new Long(lDomainId));
            PartnersValue[] aoRecords = (PartnersValue[]) oSearch.getRecords();
            //--- save all records in the paginator
            PageUtilityBean oPageBean=null;
            if ( (aoRecords != null) && (aoRecords.length > 0) ) {
                String[] sAllPartnersId = new String[aoRecords.length];
                //--- init the paginator with all datas
                for (int i=0;i<aoRecords.length;i++){
                    // Each partner id is turned into a string so it can be compared with the
                    // pager's string keys.
                    sAllPartnersId[i] = aoRecords[i].getPartnerid().toString();
                }
                if ( oSession.getAttribute("ModifiedCursusBean") != null ) {
                    CursusBean oCursus = (CursusBean)oSession.getAttribute("ModifiedCursusBean");
                    if ( oCursus.getSelectedPartners()!=null )
                        oPageBean = new PageUtilityBean(oCursus.getSelectedPartners(),sAllPartnersId,10);
                    else oPageBean = new PageUtilityBean();
                }
                // Without a "ModifiedCursusBean" oPageBean stays null, and under the servlet API
                // storing null removes "pagebean".
                oSession.setAttribute("pagebean", oPageBean);
            }
        }
    }

    if (oListPartnerBean.getListpartnerspopup() != null ) {
        oForwardReturn = mapping.findForward("listpartnerspopup");
        oSession.setAttribute("Popupmode","true");
        if (oListPartnerBean.isDoPaginator() || oListPartnerBean.isActionAdd())   {
            PageUtilityBean oPage = null;
            // A missing "pagebean", or a non-pager value in it, starts a new pager that holds only
            // this page's selection.
            if ( (oSession.getAttribute("pagebean") != null) && (oSession.getAttribute("pagebean") instanceof PageUtilityBean)) {
                oPage = (PageUtilityBean) oSession.getAttribute("pagebean");
                oPage.saveBatch(oListPartnerBean.getSelecteditem(), oListPartnerBean.getSamepage());
                oListPartnerBean.setSelecteditem(null);
                oListPartnerBean.setSamepage(null);
            } else {
                oPage = new PageUtilityBean();
                oPage.saveBatch(oListPartnerBean.getSelecteditem(), oListPartnerBean.getSamepage());
                oListPartnerBean.setSelecteditem(null);
                oListPartnerBean.setSamepage(null);
            }
            oSession.setAttribute("pagebean", oPage);

            //--- get pager records in single vector
            if ( oPage != null ) {
                // All saved keys are cast to String and collected into one array.
                Vector vKeys = oPage.getVectorAllItems();
                //--- compile all items
                String sPatnersId[] = new String [vKeys.size()];
                for (int iCount = 0; iCount < vKeys.size(); iCount++) {
                    String sKey = (String)vKeys.get(iCount);
                    sPatnersId[iCount] = sKey;
                }
                if ( sPatnersId != null ) {
                    // setAllSelecteditems is called only when at least one id was saved; an empty
                    // pager leaves the form's previous value.
                    if (sPatnersId.length>0)
                        oListPartnerBean.setAllSelecteditems(sPatnersId);
                }
            }
            //--- save object in session
            oSession.setAttribute("ListPatnersBean", oListPartnerBean);
            oListPartnerBean.setPaginator("");
        }
        // The popup field is cleared on every popup request, including those that neither page nor
        // add.
        oListPartnerBean.setListpartnerspopup(null);
    }

    if(oListPartnerBean.isActionDelete())
    {
        // loadHome is called before the getPartner lookups below.
        oListPartnerBean.loadHome();
        if ( oListPartnerBean.getDeletepartners() !=null ){
            if (oListPartnerBean.getDeletepartners().length>0) {
                String[] asDeletePartners = oListPartnerBean.getDeletepartners();

                ConfirmDeleteObject oDeleteObject = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_PARTNERS);
                for( int iCount = 0; iCount < asDeletePartners.length; iCount++ ) {
                    PartnersValue oPartner = oListPartnerBean.getPartner(asDeletePartners[iCount]);
                    // Ids that match no partner are left out of the confirmation object.
                    if ( oPartner != null )
                        oDeleteObject.put(asDeletePartners[iCount],oPartner.getName());
                }
                request.getSession().setAttribute("delete", oDeleteObject);
            }
        }

        // A delete always ends popup mode and drops the stored form, whether or not any ids were
        // submitted.
        oSession.removeAttribute("Popupmode");
        oSession.removeAttribute("ListPatnersBean");
    }

    return oForwardReturn;
  }
}
