/*
 * Dispatches a tutor's advice operations. These cover picking groups or trainees from paged lists,
 * sending advice to them, modifying or deleting advice, and answering or deleting a trainee's
 * advice. The "action" parameter sets at most one flag or bean property, then a single else-if
 * chain over bean state and flags picks the work and the forward. State crosses requests in the
 * session: "hSelectedTable" collects checkbox choices page by page, "groupstosend"/"userstosend"
 * carry recipients from list pages to edit pages, and "modifyadviceid" keeps the advice being
 * edited. Any exception is logged and the forward chosen so far is returned, possibly null.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceObject;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityAdvices;
import fr.quanenix.adae.cybeo.web.struts.bean.TutorAdviceBean;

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

public class TutorAdviceAction extends Action {

	public ActionForward perform(ActionMapping mapping_,
			ActionForm form_, HttpServletRequest request_,
			HttpServletResponse response_)
					throws java.io.IOException, ServletException
					{
		ActionForward oForward = null;
		ActionErrors oActionErrors = null;
		String sMessage = null;
		TutorAdviceBean oTutorAdviceBean = null;
		// Stays -1 unless the session holds "tutorsessionid"; some branches replace it with the
		// request's "sessionid".
		long lSessionId = -1;
		String sAction = null;
		long lAdviceId = -1;
		boolean bIsModifyAdvice = false;
		boolean bIsDeleteAdvice = false;
		boolean bCreateResponse = false;
		boolean bIsDeleteResponse = false;
		boolean bModifyUserAdvice =  false;
		boolean bCreateUserAdvice = false;
		boolean bModifyGroupAdvice = false;
		boolean bDeleteUserAdvice = false;
		boolean bDisplaySentAdvice = false;
		boolean bNewUserAdvice = false;
		Logger oLogger = new Logger(TutorAdviceAction.class);
		Hashtable hSelectedTable = new Hashtable();




		try
		{
			HttpSession oSession = request_.getSession();
			HelperBean oHelperBean = new HelperBean();
			// The helper bean must already be in the session; if it is absent, getDomainId throws
			// and the outer catch returns a null forward.
			oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
			long lDomainId = oHelperBean.getDomainId();

			if(oSession.getAttribute("tutorsessionid") != null )
			{
				// The attribute is read through toString and parsed, so a value such as Long 42
				// becomes "42" and then 42.
				String sSessionId = oSession.getAttribute("tutorsessionid").toString();
				lSessionId= Long.parseLong(sSessionId);
			}
			sAction = request_.getParameter("action");

			if(form_ != null)
			{
				oTutorAdviceBean = (TutorAdviceBean) form_;

				// Actions match case-insensitively and only the first match applies.
				// "createGroupAdvice" and "submitGroup" set bean properties instead of local
				// flags.
				if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("createGroupAdvice"))
				{
					oTutorAdviceBean.setCreateGroupAdvice("createGroupAdvice");
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("modifyadvice"))
				{
					bIsModifyAdvice = true;
					// "adviceid" is required here; a missing or non-numeric value throws and ends
					// in the outer catch.
					lAdviceId = Long.parseLong(request_.getParameter("adviceid"));
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("deleteadvice"))
				{
					bIsDeleteAdvice = true;
					lAdviceId = Long.parseLong(request_.getParameter("adviceid"));
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("createResponse"))
				{
					bCreateResponse = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("deleteuseradvice"))
				{
					bIsDeleteResponse = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("createUserAdvice"))
				{
					bCreateUserAdvice = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("modifyGroupAdvice"))
				{
					bModifyGroupAdvice = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("modifyUserAdvice"))
				{
					bModifyUserAdvice = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("displaysentadvice"))
				{
					bDisplaySentAdvice = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("newuseradvice"))
				{
					bNewUserAdvice = true;
				}
				else if(sAction != null && sAction.length()>0 && sAction.equalsIgnoreCase("submitGroup"))
				{
					oTutorAdviceBean.setSearchGroupTrainee("true");
				}

				// Checkbox values of the page just submitted are handed to storeSelectedValues,
				// which receives the session along with them.
				String[] aSelected = request_.getParameterValues("bodyCheckBox");
				String sCurPage = request_.getParameter("curpage");
				String sSamePage = request_.getParameter("samepage");
				String sSort = request_.getParameter("sort");
				String sList = request_.getParameter("listName");
				oTutorAdviceBean.setSort(sSort);
				TutorAdviceBean oListAdviceBean = new TutorAdviceBean();
				int iCurPage =0;

				if(sSamePage != null && sSamePage.length() > 0)
				{
					// "samepage" is decremented before use, so "3" is passed as "2"; without it
					// the selection is stored with "0".
					int iSamePage = Integer.parseInt(sSamePage)-1;
					sSamePage = String.valueOf(iSamePage);

					oTutorAdviceBean.storeSelectedValues(aSelected,oSession,sSamePage);

					if(oSession.getAttribute("hSelectedTable") != null)
					{
						hSelectedTable =(Hashtable)oSession.getAttribute("hSelectedTable");
						oListAdviceBean = (TutorAdviceBean)oSession.getAttribute("listGroupTrainee");
					}
				}
				else
					oTutorAdviceBean.storeSelectedValues(aSelected,oSession,"0");

				// "listName" picks a default forward; later branches may replace it.
				boolean bGroupTrainee = (sList!= null && sList.length() > 0 && sList.equalsIgnoreCase("listGroupTrainee"));

				if(bGroupTrainee)
					oForward = mapping_	.findForward("listgrouptrainee");

				boolean bTrainee = (sList!= null && sList.length() > 0 && sList.equalsIgnoreCase("listTrainee"));

				if(bTrainee)
					oForward = mapping_	.findForward("listtrainee");

				boolean bTraineeSearch = (sList!= null && sList.length() > 0 && sList.equalsIgnoreCase("listTraineeSearch"));

				// Search requests are tested before the send, create and modify branches, so they
				// win when several flags are set.
				if(oTutorAdviceBean.isDoSearchTraineeTutor() == true || bTraineeSearch == true)
					oForward = mapping_.findForward("listtraineesearch");

				else if(oTutorAdviceBean.isDoSearchTrainee() == true)
				{
					oTutorAdviceBean.getWhereTrainee(lDomainId,null,lSessionId);
					oForward = mapping_.findForward("listtrainee");
					oTutorAdviceBean.clearSearchValues();
				}
				else if(oTutorAdviceBean.isDoSearchGroupTrainee() == true)
				{
					oForward = mapping_.findForward("listgrouptrainee");
					oTutorAdviceBean.getWhere(lDomainId,null,lSessionId);
					oTutorAdviceBean.clearSearchValues();
				}
				else if(oTutorAdviceBean.isDoSendGroupAdvice() == true || oTutorAdviceBean.isDoSendUserAdvice() == true)
				{
					// Flattens the selections of every stored page, skipping Integer entries. For
					// example, pages holding ["5","7"] and ["7","9"] give 5,7,7,9, which
					// deduplication reduces to 5,7,9.
					hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
					Vector vAll = new Vector();

					if(hSelectedTable != null)
					{
						Enumeration eNum = hSelectedTable.elements();
						String[] aItems = null;
						int iCount =0;
						while (eNum.hasMoreElements())
						{
							Object oSelected= eNum.nextElement();

							if(oSelected instanceof Integer)
								continue;

							aItems = (String[])oSelected;

							if (aItems != null && aItems.length >= 0)
							{
								for ( int j=0; j<aItems.length; j++)
								{
									vAll.add(aItems[j]);

								}
							}
						}
					}

					int iCount =0;
					// removeDuplicate returns null for an empty list, so the null test below also
					// covers "nothing selected".
					vAll = removeDuplicate(vAll);

					if(vAll != null && vAll.isEmpty()== false)
					{
						// Both arrays are sized to the id count, but only the one matching the
						// send mode is filled.
						GroupValue[] aGroupValues = new GroupValue[vAll.size()];
						UserValue[] aUserValues = new UserValue[vAll.size()];
						String[] GroupNames = new String[vAll.size()];
						GroupValue oGValue = null;
						UserValue oUValue = null;
						Iterator oIterator = vAll.iterator();

						if(oTutorAdviceBean.isDoSendGroupAdvice() == true)
						{
							while(oIterator.hasNext())
							{
								String sId = String.valueOf(oIterator.next());
								// Each id goes through new Long(String), so a non-numeric value
								// throws.
								oGValue = oTutorAdviceBean.getGroup(new Long(sId));
								aGroupValues[iCount] = oGValue;
								iCount++;
							}
						}
						else if(oTutorAdviceBean.isDoSendUserAdvice() == true)
						{
							while(oIterator.hasNext())
							{
								String sKey = String.valueOf(oIterator.next());
								oUValue = oTutorAdviceBean.getUser(new Long(sKey)) ;
								aUserValues[iCount] = oUValue;
								iCount++;
							}
						}

						// The list name, not the send mode, decides which array goes to the
						// session and which edit page opens.
						if(bGroupTrainee)
						{
							oSession.setAttribute("groupstosend",aGroupValues);
							oTutorAdviceBean.setGroupValue(aGroupValues);
							oForward = mapping_.findForward("editgroupadvice");
						}
						else if(bTrainee)
						{
							oSession.setAttribute("userstosend",aUserValues);
							oTutorAdviceBean.setUserValue(aUserValues);
							oForward = mapping_.findForward("edituseradvice");
						}

						vAll = null;
						// The stored selection and send flags are reset so the next list visit
						// starts empty.
						oSession.removeAttribute("hSelectedTable");
						oTutorAdviceBean.setSendGroupAdvice("");
						oTutorAdviceBean.setSendUserAdvice("");
					}
					else
					{
						// With no selection the list page is shown again with
						// "list.confirm.error", and the current page is set from the adjusted
						// samepage value.
						oActionErrors = new ActionErrors();
						oActionErrors.add("listerror", new ActionError("list.confirm.error"));
						oTutorAdviceBean.setCurPage(sSamePage);
						saveErrors(request_, oActionErrors);

						if(bGroupTrainee)
							oForward = mapping_	.findForward("listgrouptrainee");
						else if(bTrainee)
							oForward = mapping_	.findForward("listtrainee");
					}
				}
				else if(oTutorAdviceBean.isCreateGroupAdvice() == true || bModifyGroupAdvice == true)
				{
					oActionErrors = new ActionErrors();
					// The new ActionErrors is replaced at once by the bean's validation result.
					oActionErrors = oTutorAdviceBean.validate(mapping_,request_);
					String sAdviceId = request_.getParameter("adviceid");

					if(oActionErrors != null && oActionErrors.isEmpty() == false)
					{
						saveErrors(request_, oActionErrors);

						if(oTutorAdviceBean.isCreateGroupAdvice() == true)
							oForward = mapping_	.findForward("editgroupadvice");
						else  if(bModifyGroupAdvice == true)
						{
							oForward = mapping_	.findForward("modifygroupadvice");
							// On a failed modify, the advice id is kept in the session so the
							// modify page can reload it.
							oSession.setAttribute("modifyadviceid",sAdviceId);
						}
					}
					else
					{
						// "tutorid" is parsed only when validation passed.
						long lTutorId = Long.parseLong(request_.getParameter("tutorid"));

						if(oTutorAdviceBean.isCreateGroupAdvice() == true)
							oTutorAdviceBean.sendAdviceToGroups(oTutorAdviceBean.getGroupValue(),lSessionId,lTutorId,lDomainId,oSession);
						else if(bModifyGroupAdvice == true)
						{
							lAdviceId = Long.parseLong(request_.getParameter("adviceid"));
							oTutorAdviceBean.updateAdvice(lAdviceId,lTutorId);
						}

						// Clearing the create marker, title and content makes the edit page show
						// an empty form after a send or update.
						oTutorAdviceBean.setCreateGroupAdvice("");
						oTutorAdviceBean.setTitle("");
						oTutorAdviceBean.setContent("");
						oForward = mapping_	.findForward("editgroupadvice");
					}
				}
				else if(bIsModifyAdvice)
				{
					AdviceResponseObject oAdviceResponseObj = oTutorAdviceBean.getAdviceResponseObject(lAdviceId);
					TutorAdviceObject oTutorAdviceObj = oTutorAdviceBean.getTutorAdviceObject(lAdviceId);
					GroupValue[] oGroupValues = null;
					UserValue[] oUserValues = null;

					// A group id above zero marks a group advice; otherwise the advice is treated
					// as addressed to users. The recipients go to both the bean and the session
					// for the edit page.
					if(oTutorAdviceObj.getGroupId()>0)
					{
						oGroupValues = oTutorAdviceBean.getGroupByAdvice(lAdviceId,lDomainId);
						oTutorAdviceBean.setGroupValue(oGroupValues);
						oSession.setAttribute("groupstosend",oGroupValues);
						oForward = mapping_	.findForward("editgroupadvice");
					}
					else
					{
						oUserValues = oTutorAdviceBean.getUserByAdvice(lAdviceId,lDomainId);
						oTutorAdviceBean.setUserValue(oUserValues);
						oSession.setAttribute("userstosend",oUserValues);
						oForward = mapping_	.findForward("edituseradvice");
					}

					// Title and content are pre-filled from the advice's response object.
					oTutorAdviceBean.setTitle(oAdviceResponseObj.getTitle());
					oTutorAdviceBean.setContent(oAdviceResponseObj.getContent());
				}
				else if(bIsDeleteAdvice)
				{
					String sFrom = request_.getParameter("from");

					// Deleting from the tutor's sent-advice page also needs "userid", which is
					// kept as "traineeid" for that page.
					if(sFrom != null && sFrom.length()> 0 && sFrom.equalsIgnoreCase("tutorsentadvices"))
					{
						String sUserId = request_.getParameter("userid");
						oTutorAdviceBean.deleteAdvice(lAdviceId,Long.parseLong(sUserId));
						oSession.setAttribute("traineeid",sUserId);
						oForward = mapping_	.findForward("tutorsentadvices");
					}
					else
					{
						oTutorAdviceBean.deleteAdvice(lAdviceId);
						oForward = mapping_	.findForward("editgroupadvice");
					}
				}
				else if(bDisplaySentAdvice)
				{
					oForward = mapping_	.findForward("listsentadvices");
				}
				else if(bCreateResponse)
				{
					long lUserId = Long.parseLong(request_.getParameter("userid"));
					lAdviceId = Long.parseLong(request_.getParameter("adviceid"));
					// The request's "sessionid" overrides the tutor session id read from the
					// session.
					lSessionId = Long.parseLong(request_.getParameter("sessionid"));

					sendResponse(lUserId,lAdviceId,lSessionId,oTutorAdviceBean.getContent(),lDomainId);
					oForward = mapping_	.findForward("activityadvices");
					oTutorAdviceBean.setContent("");
				}
				else if(bIsDeleteResponse)
				{
					long lUserId = Long.parseLong(request_.getParameter("userid"));
					lAdviceId = Long.parseLong(request_.getParameter("adviceid"));
					lSessionId = Long.parseLong(request_.getParameter("sessionid"));
					// Removes the single advice entry for that user, session and advice id.
					DeskUtilityAdvices oDeskUtilityAdvices = new DeskUtilityAdvices(null);
					oDeskUtilityAdvices.deleteUserAdvice(lUserId,lSessionId,lAdviceId);
					oForward = mapping_	.findForward("activityadvices");
				}
				else if(bNewUserAdvice)
				{
					String sUserId = request_.getParameter("userid");
					// If the user lookup returns null, "userstosend" keeps whatever it held
					// before.
					UserValue oUserValue = oTutorAdviceBean.getUser(new Long(sUserId));
					UserValue[] oUserValues = new UserValue[1];

					if(oUserValue!= null)
					{
						oUserValues[0] = oUserValue;
						oSession.setAttribute("userstosend",oUserValues);
					}

					oForward = mapping_	.findForward("edituseradvice");
				}
				else if(bCreateUserAdvice || bModifyUserAdvice )
				{
					oActionErrors = new ActionErrors();
					oActionErrors = oTutorAdviceBean.validate(mapping_,request_);
					// Recipients are taken from the session first, then the bean, and for a
					// create, lastly the "userid" parameter; that last array holds null if the
					// lookup fails.
					UserValue[] oUserValues = (UserValue[])oSession.getAttribute("userstosend");

					if(oUserValues == null)
						oUserValues = oTutorAdviceBean.getUserValue();

					if(oUserValues == null && bCreateUserAdvice)
					{
						String	sUserId = request_.getParameter("userid");
						UserValue oUserValue = oTutorAdviceBean.getUser(new Long(sUserId));
						oUserValues = new UserValue[1];

						if(oUserValue!= null)
							oUserValues[0] = oUserValue;
					}

					String sAdviceId = request_.getParameter("adviceid");

					if(oActionErrors != null && oActionErrors.isEmpty() == false)
					{
						saveErrors(request_, oActionErrors);

						if(bCreateUserAdvice)
							oForward = mapping_	.findForward("edituseradvice");
						else  if(bModifyUserAdvice)
						{
							oForward = mapping_	.findForward("modifyuseradvice");
							oSession.setAttribute("modifyadviceid",sAdviceId);
						}
					}
					else
					{
						long lTutorId = Long.parseLong(request_.getParameter("tutorid"));

						// A create sends to the gathered recipients, while a modify only updates
						// the advice named by "adviceid".
						if(bCreateUserAdvice)
							oTutorAdviceBean.sendAdviceToUsers(oUserValues,lSessionId,lTutorId,lDomainId,oSession);
						else if(bModifyUserAdvice)
						{
							lAdviceId = Long.parseLong(request_.getParameter("adviceid"));
							oTutorAdviceBean.updateAdvice(lAdviceId,lTutorId);
						}

						oTutorAdviceBean.setTitle("");
						oTutorAdviceBean.setContent("");
						oForward = mapping_	.findForward("edituseradvice");
					}
				}
			}
		}
		catch (Exception ex)
		{
			oLogger.error("Error in TutorAdviceAction  ", ex);
		}

		// Null when no branch chose a forward, when form_ is null, or when an exception was caught
		// before a choice.
		return oForward;
					}

	/**
	 * Looks up the AdviceManager home through JNDI, creates the bean and records the trainee's
	 * response. Exceptions are printed and not rethrown, so the caller forwards to
	 * "activityadvices" even when this fails.
	 */
	private void sendResponse(long lUserId,long lAdviceId,long lSessionId,String sContent,long lDomainId)
	{
		AdviceManagerHome m_oAdviceManagerHome = null;
		AdviceManager oAdviceManager = null;

		try
		{
			m_oAdviceManagerHome = (AdviceManagerHome) EJBUtils.getHome("java:comp/env/ejb/AdviceManager", AdviceManagerHome.class);

			if(m_oAdviceManagerHome != null)
			{
				oAdviceManager = m_oAdviceManagerHome.create();

				if(oAdviceManager != null)
				{
					oAdviceManager.createResponse(lUserId,lAdviceId,lSessionId,sContent,lDomainId);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Keeps the first occurrence of each value in order, comparing with equals through contains;
	 * for example "5","7","7" gives "5","7". Null or empty input gives null instead of an empty
	 * vector.
	 */
	private Vector removeDuplicate(Vector vSelectedItems)
	{
		Vector vResult = new Vector();

		if(vSelectedItems != null && vSelectedItems.size() > 0)
		{
			for(int i=0;i < vSelectedItems.size();i++)
			{
				if(vResult.contains(vSelectedItems.elementAt(i)) == false)
					vResult.add(vSelectedItems.elementAt(i));
			}
		}
		else
			vResult = null;

		return vResult;
	}

}
