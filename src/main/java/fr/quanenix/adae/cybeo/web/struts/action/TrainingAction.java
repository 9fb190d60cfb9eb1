/*
 * Handles the training list screen: it reads the request parameters, validates the create and
 * modify forms, runs searches, gathers checked rows across pages for deletion, and picks a Struts
 * forward. All work runs through perform in a fixed order. It parses the deadline,
 * preliminary-quiz and rule fields, then saves and restores checkbox selections in the session. It
 * then takes exactly one of three paths: rule selection, rule cancel, or list handling, which may
 * in turn create, modify or prepare deletion. State passes to other pages through HttpSession
 * attributes such as listoftrainings, trainingerrors, hSelectedTable, searchtable and
 * searchtrainingwhere.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityWeb;
import fr.quanenix.adae.cybeo.web.struts.bean.EditTrainingBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListTrainingsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.RuleFormBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchTrainingBean;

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
 * Implementation of <strong>Action </strong> to allow
 * user to create, modify an delete training.
 */
public class TrainingAction extends Action {
	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and
	 * how control should be forwarded, or <code>null</code> if the response
	 * has already been completed.
	 *
	 * @param mapping The ActionMapping used to select this instance
	 * @param form The ActionForm bean for this request (if any)
	 * @param request The HTTP request we are processing
	 * @param response The HTTP response we are creating
	 *
	 * @exception IOException if an input/output error occurs
	 * @exception ServletException if a servlet exception occurs
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
			throws IOException, ServletException {

		Logger oLogger = new Logger(TrainingAction.class);
		ActionForward oForward = null;
		ContentAggregationsObject[] aCAObj = null;
		HttpSession oSession = request.getSession();
		ListTrainingsBean oListTrainingsBean = new ListTrainingsBean();
		HelperBean oHelperBean = new HelperBean();
		ActionErrors oActionErrors = new ActionErrors();

		String sSortAction = request.getParameter("sort");
		String sPageName = request.getParameter("pagename");
		String sSearch = request.getParameter("search");
		String sDelete = request.getParameter("delete");
		String sAction = request.getParameter("action");
		String sSubmitModify = request.getParameter("submitmodifytraining");
		String sSubmitCreate = request.getParameter("submitcreatetraining");
		String sSelectedRule = request.getParameter("selectedrule");
		String sLabel = request.getParameter("label");
		// Rule 2's score is read from the field averagescorerule1 and rule 3's from
		// averagescorerule2. The error keys added below use those same field names, so the page
		// shows each message next to the field it belongs to.
		String sAverageScoreRule3 = request.getParameter("averagescorerule2");
		String sAverageScoreRule2 = request.getParameter("averagescorerule1");
		int iMins = 0;
		int iSecs = 0;
		int iQuizprel = 0;
		int iRandomquestion = 0;
		int iSelectedRule = 0;
		long lAverageScore = 0;
		int iVisible = 1; //On affiche la formation qu'on la cree ou modifie

		String sMins = request.getParameter("mins");
		String sSecs = request.getParameter("secs");
		// Set when minutes or seconds are present but not integers. Only the modify branch checks
		// it, where it becomes a deadline error. The create branch ignores it.
		boolean bNotNumeric = false;

		// A missing or empty minutes or seconds field stays 0. When both are 0, setDeadline turns
		// them into the default of 15.
		if (sMins != null && sMins.length() > 0) {
			try {
				iMins = Integer.parseInt(sMins);
			}
			catch (NumberFormatException ne) {
				bNotNumeric = true;
			}
		}
		if (sSecs != null && sSecs.length() > 0) {
			try {
				iSecs = Integer.parseInt(sSecs);
			}
			catch (NumberFormatException ne) {
				bNotNumeric = true;
			}
		}

		String sQuizprel = request.getParameter("quizprel");
		// An unparsable quizprel becomes 0 and matches neither branch below. The value
		// PRELIMINARY_QUIZ_YES reads the random-question count, and the value 2 requires a rule
		// choice.
		if (sQuizprel != null && sQuizprel.length() > 0) {
			try {
				iQuizprel = Integer.parseInt(sQuizprel);
			}
			catch (NumberFormatException ne) {
				iQuizprel = 0;
			}

			if (iQuizprel == ConstantsContent.PRELIMINARY_QUIZ_YES) { //si prelquiz existe
				String sRamdomquestion = request.getParameter("randomquestion");
				try {
					// Integer.parseInt throws NumberFormatException for null as well, so a missing
					// randomquestion field also ends up as 0.
					iRandomquestion = Integer.parseInt(sRamdomquestion);
				}
				catch (NumberFormatException ne) {
					iRandomquestion = 0;
				}
			}
			else if (iQuizprel == 2) {//creer un prelquiz
				if (sSelectedRule != null && sSelectedRule.length() > 0) {
					iSelectedRule = Integer.parseInt(sSelectedRule);
					// Only rules 2 and 3 need an average score. Any other rule value leaves
					// lAverageScore at 0. Errors found here stay in oActionErrors and are checked
					// later by the modify branch.
					if (iSelectedRule == 2) {
						if (sAverageScoreRule2 != null && sAverageScoreRule2.length() > 0) {
							lAverageScore = Long.parseLong(sAverageScoreRule2);
						}
						else {
							//average score missing for the selected rule
							oActionErrors.add("averagescorerule1", new ActionError("error.training.rule"));
						}
					}
					else if (iSelectedRule == 3) {
						if (sAverageScoreRule3 != null && sAverageScoreRule3.length() > 0) {
							lAverageScore = Long.parseLong(sAverageScoreRule3);
						}
						else {
							//average score missing for the selected rule
							oActionErrors.add("averagescorerule2", new ActionError("error.training.rule"));
						}
					}
				}
				else {
					//error rule not checked
					oActionErrors.add("ruleerror", new ActionError("error.training.rule"));
				}
			}
		}

		String sDescription = request.getParameter("description");
		String sModelId = request.getParameter("modelId");
		String sModelType = request.getParameter("modelType");
		String sCanModifyModel = request.getParameter("canModifyModel");
		String sTrainingRule = request.getParameter("securityruleaction");
		String sCancelRule = request.getParameter("cancelrule");
		String sSelectRule = request.getParameter("selectruletraining");
		String sCancel = request.getParameter("cancel");
		String sCategory = request.getParameter("category");

		// True when the selectruletraining checkbox is "on" or the action is selectruletraining.
		// It switches the forwards to their "2" variants, such as searchtraining2 and userdesk2.
		boolean bSelectRule = (sSelectRule != null && sSelectRule.length() > 0
				&& sSelectRule.equalsIgnoreCase("on")) || (sAction != null
				&& sAction.length() > 0 && sAction.equalsIgnoreCase("selectruletraining"));
		boolean bDeleted = false;

		boolean bError = false;
		// Read here and used below when no saved where clause exists. It must already be in the
		// session for that lookup to work.
		Hashtable oTable = (Hashtable)oSession.getAttribute("searchtable");
		Hashtable hSelectedTable = new Hashtable();
		String sRoleId = (String)oSession.getAttribute("currentrole");
		long lLoggedUserId = 0;
		LoginBean oLoginBean = (LoginBean)oSession.getAttribute("loginBean");
		if(oLoginBean != null)
			lLoggedUserId = oLoginBean.getUserId();
		//gestion des checkbox
		String sSamePage = request.getParameter("samepage");
		// IDs checked on the page being submitted. They are stored per page so that selections
		// survive paging.
		String[] aSelected = request.getParameterValues("selectedItems");

		String sCurPage = request.getParameter("curpage");
		// Store selected values in previous pages
		if (sSamePage != null && sSamePage.length() > 0) {
			// The page number is lowered by one before it is used as the storage key. For example,
			// samepage "3" stores the checked items under "2". The selection saved for curpage is
			// then restored into the session's listtrainingsform bean. An Integer entry counts as
			// no selection.
			int iSamePage = Integer.parseInt(sSamePage);
			--iSamePage;
			sSamePage = String.valueOf(iSamePage);
			oListTrainingsBean.storeSelectedValues(aSelected, oSession, sSamePage);
			if (oSession.getAttribute("hSelectedTable") != null) {
				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				oListTrainingsBean = (ListTrainingsBean)oSession.getAttribute("listtrainingsform");
				if (hSelectedTable.get(sCurPage) != null && !(hSelectedTable.get(sCurPage) instanceof Integer)) {
					String[] asCheckBoxes = (String[])hSelectedTable.get(sCurPage);

					oListTrainingsBean.setSelectedItems(asCheckBoxes);
				}
				else
					oListTrainingsBean.setSelectedItems(null);
			}
		}
		else {
			// Without samepage, the current selections are stored under page key "0".
			oListTrainingsBean.storeSelectedValues(aSelected, oSession,"0");
		}
		//Effacer le filtre sur le nom si tous les enregistrements sont demandes
		if ( (((SearchTrainingBean)form).getAllRecords() != null)
				&& (((SearchTrainingBean)form).getAllRecords().length() > 0))
			((SearchTrainingBean)form).setCaName("");

		// Default sort clause used when no sort parameter is sent.
		if (sSortAction == null || sSortAction.length() == 0)
			sSortAction = "lower(label) ASC";


		try {
			// Clears trainingerrors and modifytrainingid left by earlier requests, so each request
			// starts without old error state.
			oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
			oSession.removeAttribute("trainingerrors");
			oSession.removeAttribute("modifytrainingid");
		}
		catch (Exception e) {
			oLogger.error("helperbean not found in session");
		}
		// The domain id scopes every list, search and model operation below.
		long lDomainid = oHelperBean.getDomainId();

		//Select rule action
		if (sTrainingRule != null && sTrainingRule.length() > 0) {
			// Copies the chosen training id into the session's rule bean, loads its label, and
			// goes to the rules page. With no selection, an error key is stored and control
			// returns to userdesk2. Exceptions are swallowed, so oForward can stay null.
			RuleFormBean oRuleFormBean = null;
			try {
				oRuleFormBean = (RuleFormBean)oSession.getAttribute("ruleFormBean");
				String sSelectedTraining = request.getParameter("contentid");

				if (sSelectedTraining != null && sSelectedTraining.length() > 0) {
					oSession.removeAttribute("selectionerror");
					oRuleFormBean.setContentid(new Long(sSelectedTraining));
					oRuleFormBean.setContentlabel(oRuleFormBean.getContent(oRuleFormBean.getContentid(),oRuleFormBean.getContenttype()));
					oForward = mapping.findForward("rules");
				}
				else {
					oSession.setAttribute("selectionerror", "error.training.selection.required");
					oForward = mapping.findForward("userdesk2");
				}
			}
			catch (Exception e) {}
		}
		else if (sCancelRule != null && sCancelRule.length() > 0) {//Cancel rule action
			oSession.removeAttribute("selectionerror");
			oForward = mapping.findForward("rules");
		}
		else {
			// The saved search where clause wins over the searchtable entry. If neither exists,
			// the raw search request parameter is used.
			if (oSession.getAttribute("searchtrainingwhere") != null)
				sSearch = oSession.getAttribute("searchtrainingwhere").toString();
			else if (oTable.get("trainings") != null)
				sSearch = oTable.get("trainings").toString();

			// Reloads the list with the current filter and sort, applies setDeleteStatus to it,
			// and publishes it as listoftrainings. searchtraining is the default forward, and
			// later branches may override it.
			aCAObj = oListTrainingsBean.getAllRoots(1, 99, 2, lDomainid, 0, sSearch, sSortAction);
			aCAObj = oListTrainingsBean.setDeleteStatus(aCAObj, lDomainid);
			oSession.setAttribute("listoftrainings", aCAObj);
			oForward = mapping.findForward("searchtraining");

			if (sAction != null && sAction.length() > 0
				&& sAction.equalsIgnoreCase("searchtraining")) {
				// A new search builds its where clause from the form, the domain, the current role
				// and the logged user. It is saved under both session keys so later requests reuse
				// the filter.
				sSearch = ((SearchTrainingBean)form).getWhere(lDomainid, sRoleId, lLoggedUserId);
				oSession.setAttribute("searchtrainingwhere", sSearch);
				oTable.put("trainings", sSearch);
				oSession.setAttribute("searchtable", oTable);
				aCAObj = oListTrainingsBean.getAllRoots(1, 99, 2, lDomainid, 0, sSearch, sSortAction);
				aCAObj = oListTrainingsBean.setDeleteStatus(aCAObj, lDomainid);
				oSession.setAttribute("listoftrainings", aCAObj);

				oForward = mapping.findForward(bSelectRule ? "searchtraining2" : "searchtraining");
			}

			if (sPageName != null && sPageName.length() > 0
				&& sPageName.equalsIgnoreCase("edittraining")) {
				// Returning from the edit page goes back to the desk. In the trainings_configure
				// category, pending training errors send it to userdesk3 instead.
				oForward = mapping.findForward(bSelectRule ? "userdesk2" : "userdesk");

				if (sCategory != null && sCategory.equalsIgnoreCase("trainings_configure")) {
					if (oSession.getAttribute("trainingerrors") != null)
						oForward = mapping.findForward("userdesk3");
				}
			}

			// The create path runs on an explicit create submit, or on a label with an empty
			// trainingid. In the second case the trainingid parameter must be present.
			if ( (sSubmitCreate != null && sSubmitCreate.length() > 0) ||
				(sLabel != null && sLabel.length() > 0
				 && request.getParameter("trainingid").length() == 0)) {
				if (sLabel == null || sLabel.length() == 0) {
					// Each failing check builds a new ActionErrors. Only the last failure's
					// message is kept, and errors collected earlier from the quiz fields are
					// replaced.
					oActionErrors = new ActionErrors();
					oActionErrors.add("labelerror", new ActionError("error.training.label.required"));
					bError = true;
				}
				else {
					if (sDescription == null || sDescription.length() == 0) {
						oActionErrors = new ActionErrors();
						oActionErrors.add("descriptionerror", new ActionError("error.training.description.required"));
						bError = true;
					}
				}
				int iModelType = 1;
				// A super administrator must choose a model type. Everyone else gets model type 1
				// with model id "1".
				if(oLoginBean != null && oLoginBean.isSuperAdministrator()) {
					if(sModelType != null && sModelType.length() >= 1)
						iModelType = Integer.parseInt(sModelType);
					else {
						oActionErrors = new ActionErrors();
						oActionErrors.add("modelerror", new ActionError("error.training.model.required"));
						bError = true;
					}
				}
				else {
					iModelType = 1;
					sModelId = "1";
				}

				// On error, the messages go to the session for the form page and nothing is
				// created.
				if (bError)
					oSession.setAttribute("trainingerrors", oActionErrors);
				else {
					boolean bCreated = false;
					long lUserId = 0;
					if(oLoginBean != null){
						lUserId = oLoginBean.getUserId();
					}
					if (sLabel != null && sLabel.length() > 0) {
						EditTrainingBean oETBean = new EditTrainingBean();
						if(oLoginBean != null && oLoginBean.isSuperAdministrator()) {
							oETBean.setModelType(iModelType);
							oETBean.setUserid(String.valueOf(lUserId));
							oETBean.setDomainid(String.valueOf(lDomainid));
	                        // Model types other than free and campus get a new model built under
	                        // the web application's real path, and its id is used. Free maps to
	                        // model id "1" and campus to "2".
	                        if(iModelType != ConstantsContent.MODEL_FREE && iModelType != ConstantsContent.MODEL_CAMPUS) {
								String sContextPath = getServlet().getServletContext().getRealPath("/");
								oETBean.setModelId(null);
								sModelId = oETBean.createModel(sContextPath);

								// A failed model creation records an error but does not stop the
								// flow. The null or empty id then skips createRootTraining below.
								if(sModelId == null || sModelId.length() < 1) {
									//error while creating model && don't know if it can just be a warning ...
									oActionErrors = new ActionErrors();
									oActionErrors.add("modelcreationfailed", new ActionError("error.model.modelcreationfailed"));
									oSession.setAttribute("trainingerrors",oActionErrors);
								}
	                        }
	                        else if(iModelType == ConstantsContent.MODEL_FREE)
	                        	sModelId = "1";
	                        else if(iModelType == ConstantsContent.MODEL_CAMPUS)
	                        	sModelId = "2";
	                        else if(iModelType == ConstantsContent.MODEL_PORTAL)
	                        	sModelId = "2";
						}
						// The model id must be numeric, because Long.valueOf would throw
						// otherwise.
						if (sModelId != null && sModelId.length() > 0)
							bCreated = oETBean.createRootTraining(oHelperBean.getDomainId(),
									lUserId, sLabel, sDescription, Long.valueOf(sModelId).longValue(),
									iModelType);
						// Removes the edit form bean and clears the search form so the next screen
						// starts blank.
						oSession.removeAttribute("edittrainingform");
						((SearchTrainingBean)form).clearFields();
					}
				}
				// Reloads the list whether the creation succeeded or failed, so the desk shows the
				// current trainings.
				aCAObj = oListTrainingsBean.getAllRoots(1, 99, 2, lDomainid, 0, sSearch, sSortAction);
				aCAObj = oListTrainingsBean.setDeleteStatus(aCAObj, lDomainid);
				oSession.setAttribute("listoftrainings", aCAObj);
				oForward = mapping.findForward(bSelectRule ? "userdesk2" : "userdesk");

				if (sCategory != null && sCategory.equalsIgnoreCase("trainings_configure")) {
					if (oSession.getAttribute("trainingerrors") != null)
						oForward = mapping.findForward("userdesk3");
				}
			}
			else if ( (sSubmitModify != null && sSubmitModify.length() > 0) ||
				(sLabel != null && sLabel.length() > 0
				 && request.getParameter("trainingid").length() > 0) && (sCancel == null || sCancel.length() <= 0)) {
				// This branch runs on an explicit modify submit, or on a label with a non-empty
				// trainingid. Because && binds tighter than ||, the cancel check only applies to
				// the label case.
				String sTrainingId = request.getParameter("trainingid");

				if (sLabel == null || sLabel.length() == 0) {
					oActionErrors = new ActionErrors();
					oActionErrors.add("labelerror", new ActionError("error.training.label.required"));
					bError = true;
				}
				else {
					if (sDescription == null || sDescription.length() == 0) {
						oActionErrors = new ActionErrors();
						oActionErrors.add("descriptionerror", new ActionError("error.training.description.required"));
						bError = true;
					}
					else if (bNotNumeric){
						oActionErrors = new ActionErrors();
						oActionErrors.add("deadlineerror", new ActionError("error.training.deadline.required"));
						bError = true;
					}
				}

				int iModelType = 1;
				// Boolean.valueOf treats only "true", in any case, as true, and treats null as
				// false. Without that right, modelType is parsed directly and must be a present,
				// numeric value.
				if(oLoginBean != null && oLoginBean.isSuperAdministrator() && Boolean.valueOf(sCanModifyModel)) {
					if(sModelType != null && sModelType.length() >= 1)
						iModelType = Integer.parseInt(sModelType);
					else {
						oActionErrors = new ActionErrors();
						oActionErrors.add("modelerror", new ActionError("error.training.model.required"));
						bError = true;
					}
				}
				else {
					iModelType = Integer.parseInt(sModelType);
				}

				// Checking size() as well means errors from the quiz rule fields also block the
				// save. The training id is kept under modiftrainingid so the modify page can be
				// shown again.
				if (bError || oActionErrors.size() > 0) {
					oSession.setAttribute("trainingerrors", oActionErrors);
					oSession.setAttribute("modiftrainingid", sTrainingId);
					oForward = mapping.findForward(bSelectRule ? "modifytraining2" : "modifytraining");

					if (sCategory != null && sCategory.equalsIgnoreCase("trainings_configure")) {
						if (oSession.getAttribute("trainingerrors") != null)
							oForward = mapping.findForward("modifytraining3");
					}
				}
				else {
					EditTrainingBean oETBean = new EditTrainingBean();
					// A super administrator allowed to change the model gets a new model built
					// from the chosen model id. The result replaces sModelId.
					if(oLoginBean != null && oLoginBean.isSuperAdministrator() && Boolean.valueOf(sCanModifyModel)) {
						oETBean.setModelType(iModelType);
						oETBean.setModelId(sModelId);
						oETBean.setUserid(String.valueOf(lLoggedUserId));
						oETBean.setDomainid(String.valueOf(lDomainid));

						//create model based on the selected one
						String sContextPath = getServlet().getServletContext().getRealPath("/");
						sModelId = oETBean.createModel(sContextPath);
						if(sModelId == null || sModelId.length() < 1) {
							//error while creating model && don't know if it can just be a warning ...
							oActionErrors = new ActionErrors();
							oActionErrors.add("modelcreationfailed", new ActionError("error.model.modelcreationfailed"));
							oSession.setAttribute("trainingerrors",oActionErrors);
						}
					}
					// For example, 2 minutes and 30 seconds give a deadline of 150.
					int iDeadline = setDeadline(iMins,iSecs);
					boolean bModify = false;
					// Without a model id the save is skipped and logged below as a failure. The
					// trainings_configure category passes true as the eighth argument, and other
					// categories pass false.
					if(sModelId == null || sModelId.length() < 1)
						bModify = false;
					else if(sCategory != null && sCategory.equalsIgnoreCase("trainings_configure"))
						bModify = oETBean.modifyRootTraining(sTrainingId, sLabel, sDescription, lDomainid, Long.valueOf(sModelId).longValue(), iModelType,iDeadline,true,iQuizprel,iRandomquestion,iVisible,iSelectedRule,lAverageScore);
					else
						bModify = oETBean.modifyRootTraining(sTrainingId, sLabel, sDescription, lDomainid, Long.valueOf(sModelId).longValue(), iModelType,iDeadline,false,iQuizprel,iRandomquestion,iVisible,iSelectedRule,lAverageScore);


					oSession.removeAttribute("edittrainingform");
					((SearchTrainingBean)form).clearFields();
					aCAObj = oListTrainingsBean.getAllRoots(1, 99, 2, lDomainid, 0, sSearch, sSortAction);
					aCAObj = oListTrainingsBean.setDeleteStatus(aCAObj, lDomainid);
					oSession.setAttribute("listoftrainings", aCAObj);

					if (!bModify)
						oLogger.error("Modification failed for ca " + sTrainingId);
				}



				// The training id becomes -1 when it is absent or not a number. Its desk entry is
				// then removed through DeskUtilityWeb, whether or not the save succeeded.
				long lTrainingId = -1;
				if(sTrainingId != null && sTrainingId.length() > 0){
					try {
						lTrainingId = Long.parseLong(sTrainingId);
					}
					catch(Exception ex){
						lTrainingId = -1;
					}
				}
				DeskUtilityWeb oDeskUtility = new DeskUtilityWeb(request.getSession());
				oDeskUtility.removeCA(lTrainingId);
			}
			else if (sDelete != null && sDelete.length() > 0) {
				bDeleted = true;
				// Flattens the selections from every stored page into one list. Integer entries
				// are skipped because they carry no String[] of ids.
				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				Vector vAll = new Vector();
				if (hSelectedTable != null) {
					int iCount = 0;
					Enumeration eNum = hSelectedTable.elements();

					while (eNum.hasMoreElements()) {
						String[] aItems = null;
						Object oSelected = eNum.nextElement();

						if (!(oSelected instanceof Integer))
							aItems = (String[])oSelected;
						if (aItems != null && aItems.length >= 0) {
							for (int j = 0; j < aItems.length; j++) {

								vAll.add(aItems[j]);
							}
						}
					}
				}
				int iCount = 0;
				// With selections, the matching trainings are put in listtodelete and all
				// selection state is cleared before moving to confirmdelete. If getCAs throws, the
				// error is logged and the earlier forward stays.
				if(!vAll.isEmpty()){
					String[] aSelectedItems = new String[vAll.size()];
					Iterator oIterator = vAll.iterator();
					while (oIterator.hasNext()) {
						aSelectedItems[iCount] = String.valueOf(oIterator.next());
						iCount++;
					}
					try {
						ContentAggregationsObject[] aCAObjs = oListTrainingsBean.getCAs(aSelectedItems, lDomainid);

						oSession.setAttribute("listtodelete", aCAObjs);
						oSession.removeAttribute("listtrainingerror");
						oSession.removeAttribute("hSelectedTable");
						oListTrainingsBean.setSelectedItems(null);
						oSession.removeAttribute("delete");

						oForward = mapping.findForward("confirmdelete");
					}
					catch(Exception ex){
						oLogger.error("Cannot get CAs");
					}
				}
				else{
					// With nothing selected, an error is stored for the list page and the delete
					// value is kept in the session.
					oActionErrors = new ActionErrors();
					oActionErrors.add("listtrainingerror", new ActionError("list.confirm.error"));
					oSession.setAttribute("listtrainingerror",oActionErrors);
					oSession.setAttribute("delete", sDelete);
					oForward = mapping.findForward("userdesk");
				}
				if (oSession.getAttribute("searchtrainingwhere") != null && !bDeleted) {
					sSearch = oSession.getAttribute("searchtrainingwhere").toString();
					oForward = mapping.findForward(bSelectRule ? "searchtraining2" : "searchtraining");
				}
				else if (!bDeleted) {
					sSearch = null;
					oForward = mapping.findForward(bSelectRule ? "listtraining2" : "listtraining");
				}
				// Reloads the list again so the page reflects the current state after a deletion
				// request.
				aCAObj = oListTrainingsBean.getAllRoots(1, 99, 2, lDomainid, 0, sSearch, sSortAction);
				aCAObj = oListTrainingsBean.setDeleteStatus(aCAObj, lDomainid);
				oSession.setAttribute("listoftrainings", aCAObj);
			}
		}
		//Inibition du refresh de page
		if (oSession.getAttribute("trainingerrors") != null) {
			oSession.setAttribute("refresh", "true");
		}
		else {
			oSession.removeAttribute("refresh");
		}
		//Creer un quiz prealable
		String sBuildPrelQuiz = request.getParameter("buildprelquiz");
		String sTrainingId = request.getParameter("trainingid");
		// Saves the training id in the session, together with the redirect flag, so a later step
		// can build that training's preliminary quiz. Both values are removed when the request
		// does not ask for it.
		if (sBuildPrelQuiz != null && sBuildPrelQuiz.length() > 0) {
			oSession.setAttribute("redirectprelquiz", "redirectprelquiz");
			oSession.setAttribute("sessiontrainingid", sTrainingId);
		}
		else {
			oSession.removeAttribute("redirectprelquiz");
			oSession.removeAttribute("sessiontrainingid");
		}

		return oForward;
	}

	/**
	 * Converts the minutes and seconds fields into a deadline in seconds. Both zero gives the
	 * default of 15. Positive minutes give mins*60+secs, so 1 and 5 give 65. Otherwise only the
	 * seconds count, so -1 and 20 give 20.
	 */
	private int setDeadline(int iMins, int iSecs) {
		int iDeadline = 0;

		if (iMins == 0 && iSecs == 0)
			iDeadline = 15;
		else if (iMins > 0)
			iDeadline = iMins * 60 + iSecs;
		else
			iDeadline = iSecs;
		return iDeadline;
	}

}
