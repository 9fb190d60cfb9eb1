package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ForumBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Class <code>EditForumAction</code>
 */
public class EditForumAction extends Action
{
	/**
	 * This logger is keyed to EditRuleAction.class, so its output is attributed to that class.
	 */
	private Logger m_oLogger = new Logger (EditRuleAction.class);
	/**
	 * @see org.apache.struts.action.Action#perform(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)
	 */
	public ActionForward perform (ActionMapping mapping, ActionForm form, HttpServletRequest request,
	                              HttpServletResponse response) throws IOException, ServletException {
		// The request parameters are tested in a fixed order: addgroups=true, addgroups=viewonly,
		// viewsessions with forumid, cancel, search, modifyForum, then create. Only the first
		// match acts. If none match, the method returns a null forward.
		ActionForward result = null;
		ForumObject m_oForumObject = null;
		ForumBean oForumBean = null;
		String sCreate = request.getParameter ("create");
		String sCancel = null;
		String sViewSession = null;
		String sForumid = null;
		sCancel = request.getParameter ("cancel");
		sViewSession = request.getParameter ("viewsessions");
		sForumid = request.getParameter ("forumid");
		String sSearch = request.getParameter ("search");
		String sModify = request.getParameter ("modifyForum");
		String sAddGroups = request.getParameter ("addgroups");
		HttpSession session = request.getSession ();

		// remove the forumId from the session if it is there
		if (session.getAttribute ("editforumForumId") != null) {
			// This is cleared on every request, so a forum id left by an earlier request never
			// carries into this one.
			session.removeAttribute ("editforumForumId");
		}
		if (form != null) {
			oForumBean = (ForumBean)form;
			// A fresh object is used only when the session holds no ForumObject. Otherwise it is
			// replaced just below by the session copy.
			m_oForumObject = new ForumObject ();
			String sModeratorId = (String)session.getAttribute ("sModeratorId2");
			if (sModeratorId != null && sModeratorId.length () > 0) {
				oForumBean.setModeratorId (sModeratorId);
			}
			// A ForumObject in the session means an edit is already in progress. Form fields
			// overwrite its values only when they are non-empty, so blank fields keep the stored
			// values.
			if (session.getAttribute ("ForumObject") != null) {
				// now set the otherattributes from the session into the modified form object
				m_oForumObject = (ForumObject)session.getAttribute ("ForumObject");
				if (oForumBean.getForumtitle () != null && oForumBean.getForumtitle ().length () > 0) {
					m_oForumObject.setForumtitle (oForumBean.getForumtitle ());
				}
				if (oForumBean.getForumdescription () != null && oForumBean.getForumdescription ().length () > 0) {
					m_oForumObject.setForumdescription (oForumBean.getForumdescription ());
				}
				if (oForumBean.getForumid () != null && oForumBean.getForumid ().length () > 0) {
					// A non-numeric forum id makes Long.parseLong throw NumberFormatException, and
					// nothing here catches it.
					m_oForumObject.setForumid (Long.parseLong (oForumBean.getForumid ()));
				}
				if (oForumBean.getForummoderator () != null && oForumBean.getForummoderator ().length () > 0) {
					m_oForumObject.setModeratorlabel (oForumBean.getForummoderator ());
				}
				
				// now set the moderator id 
				sModeratorId = (String)session.getAttribute ("sModeratorId2");
				if (sModeratorId != null && sModeratorId.length () > 0) {
					oForumBean.setModeratorId (sModeratorId);
					m_oForumObject.setModeratorid (Long.parseLong (sModeratorId));
				}
				
				// now set the groups into the searchtable for the search
				if (m_oForumObject.getForumGroups () != null && !m_oForumObject.getForumGroups ().isEmpty ()) {
					// now create the table with the old groups
					Hashtable hSelectedTable = new Hashtable ();
					Hashtable oTable = new Hashtable ();
					hSelectedTable = m_oForumObject.getForumGroups ();
					
					StringBuffer sbWhere = new StringBuffer ();
					String sWhere = "";
					
					sbWhere.append (" groupid in(");
					// The keys are quoted and comma-separated. For example, keys 3 and 7 give "
					// groupid in('3','7')". Hashtable enumeration order is unspecified, so the
					// order inside the list can vary.
					Enumeration eNum = hSelectedTable.keys ();
					while (eNum.hasMoreElements ()) {
						Object oSelected = eNum.nextElement ();
						sbWhere.append ("'" + oSelected + "',");
					}
					// This drops the trailing comma. It is done only on this branch, where the
					// table is known to hold at least one key.
					sbWhere.deleteCharAt (sbWhere.length () - 1).append (")");
					sWhere = sbWhere.toString ();
					oTable.put ("groups", sWhere);
					session.setAttribute ("sWhereForumGroup", sWhere);
					session.setAttribute ("searchtable", oTable);
				} else {
					Hashtable oTable = new Hashtable ();
					// With no groups a fixed clause is stored, so sWhereForumGroup and searchtable
					// are always set after this block.
					String sWhere = " groupid= -12323232";
					oTable.put ("groups", sWhere);
					session.setAttribute ("sWhereForumGroup", sWhere);
					session.setAttribute ("searchtable", oTable);
				}
				
				// now set the groups into the forum bean
				oForumBean.setGroups (m_oForumObject.getForumGroups ());
				// now set the forumobject into the bean
				oForumBean.setForumObject (m_oForumObject);
			} else {
				// now set the values from the bean into the forumobject
				if (oForumBean.getForumtitle () != null && oForumBean.getForumtitle ().length () > 0) {
					m_oForumObject.setForumtitle (oForumBean.getForumtitle ());
				}
				if (oForumBean.getForumdescription () != null && oForumBean.getForumdescription ().length () > 0) {
					m_oForumObject.setForumdescription (oForumBean.getForumdescription ());
				}
				if (oForumBean.getForumid () != null && oForumBean.getForumid ().length () > 0) {
					m_oForumObject.setForumid (Long.parseLong (oForumBean.getForumid ()));
				}
				if (oForumBean.getForummoderator () != null && oForumBean.getForummoderator ().length () > 0) {
					m_oForumObject.setModeratorlabel (oForumBean.getForummoderator ());
				}
				
				// now set the moderator id 
				sModeratorId = (String)session.getAttribute ("sModeratorId2");
				if (sModeratorId != null && sModeratorId.length () > 0) {
					oForumBean.setModeratorId (sModeratorId);
					m_oForumObject.setModeratorid (Long.parseLong (sModeratorId));
				}
				
				// set the forumobject into the session
				session.setAttribute ("ForumObject", m_oForumObject);
			}
			//
			// Check for the add groups to the forum
			//
			if (sAddGroups != null && sAddGroups.equalsIgnoreCase ("true") && sAddGroups.length () > 0) {
				String smoderatorid = request.getParameter ("moderatorid");
				if (smoderatorid != null && smoderatorid.length () > 0) {
					session.setAttribute ("sModeratorId", smoderatorid);
				}
				result = mapping.findForward ("groupredirect");
			} else if (sAddGroups != null && sAddGroups.equalsIgnoreCase ("viewonly") && sAddGroups.length () > 0) {
				// Now check for the view groups only
				String sWhere = "";
				String smoderatorid = request.getParameter ("moderatorid");
				if (smoderatorid != null && smoderatorid.length () > 0) {
					session.setAttribute ("sModeratorId", smoderatorid);
				}
				// now check for the object to be exists in the session or not
				if (m_oForumObject.getForumGroups () != null && !m_oForumObject.getForumGroups ().isEmpty ()
					&& request.getParameter ("IntializeModify") == null) {
					Hashtable hSelectedTable = new Hashtable ();
					Hashtable oTable = new Hashtable ();
					hSelectedTable = m_oForumObject.getForumGroups ();
					
					StringBuffer sbWhere = new StringBuffer ();
					sbWhere.append (" groupid in(");
					Enumeration eNum = hSelectedTable.keys ();
					while (eNum.hasMoreElements ()) {
						String[] aItems = null;
						Object oSelected = eNum.nextElement ();
						sbWhere.append ("'" + oSelected + "',");
					}
					sbWhere.deleteCharAt (sbWhere.length () - 1).append (")");
					sWhere = sbWhere.toString ();
					oTable.put ("groups", sWhere);
					session.setAttribute ("sWhereForumGroup", sWhere);
					session.setAttribute ("searchtable", oTable);
				}
				session.setAttribute ("viewGroupsOnly", "true");
				result = mapping.findForward ("groupviewonlyredirect");
			} else if (sViewSession != null && sViewSession.length () > 0
				&& sForumid != null && sForumid.length () > 0) {
				// List the sessions of this forum
				session.removeAttribute ("listofsessions");
				try {
					// the forum id must be numeric before it goes into the where clause
					String sWhere = " forumid=" + Long.parseLong (sForumid) + " AND associationtype=" + 1;
					// get the list of sessions for this forum
					ForumManagerHome oForumManagerHome = (ForumManagerHome)EJBUtils.getHome ("fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome",
						ForumManagerHome.class);
					ForumObject[] oForumObjs = oForumManagerHome.create ().getForums (sWhere, null, 1, -1);
					Vector vAssociationId = new Vector ();
					for (int i = 0; i < oForumObjs.length;i++) {
						long lAssoctiationId = oForumObjs[i].getAssociationid ();
						vAssociationId.add (lAssoctiationId + "");
					}
					
					StringBuffer sbWhere = new StringBuffer ();
					sbWhere.append (" sessionid in (");
					if (!vAssociationId.isEmpty ()) {
						Iterator oIterator = vAssociationId.iterator ();
						while (oIterator.hasNext ()) {
							sbWhere.append ("").append ((String)oIterator.next ()).append (",");
						}
						// This drops the trailing comma. For example, association ids 5 and 9 give
						// " sessionid in (5,9)".
						sbWhere.deleteCharAt (sbWhere.length () - 1);
						sbWhere.append (")");
					}
					
					
					SessionObject[] aSObj;
					SessionManagerHome oSessionManager = (SessionManagerHome)EJBUtils.getHome ("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome",
						SessionManagerHome.class);
					aSObj = oSessionManager.create ().getSessions (sbWhere.toString (),
						null, 1, -1);
					// An empty or null result removes the attribute rather than storing an empty
					// array.
					if (aSObj != null && aSObj.length > 0) {
						session.setAttribute ("listofsessions", aSObj);
					} else {
						session.removeAttribute ("listofsessions");
					}
				} catch (CreateException e) {
				} catch (Exception ex) {
				}
				//	The Forward to the session list
				result = mapping.findForward ("sessionredirect");
				
			} else if (sCancel != null && sCancel.length () > 0) {
				session.removeAttribute ("ForumObject");
				session.removeAttribute ("editforumForumId");
				
				session.removeAttribute ("sModeratorId");
				session.removeAttribute ("sModeratorId2");
				session.removeAttribute ("ModifyMode");
				
				// Clean the Form data with this remove
				session.removeAttribute ("modifyforumid");
				// now set the clear flag into the session. So that the form can be clean the
				// form bean
				session.setAttribute ("editForumClear", "Clear");
				// remove the forumid from the request and then come out of the action
				request.removeAttribute ("forumid");
				result = mapping.findForward ("cancel");
			} else if (sSearch != null && sSearch.length () > 0) {
				result = mapping.findForward ("searchmoderator");
			} else if (sModify != null && sModify.length () > 0) {
				// Handle the Modify Forum here
				String sTitle = oForumBean.getForumtitle ();
				String sDescription = oForumBean.getForumdescription ();
				String sModerator = oForumBean.getForummoderator ();
				// This parse sits outside the try, so a missing or non-numeric forumid throws out
				// of perform.
				long lForumId = Long.parseLong (sForumid);
				
				try {
					ForumManagerHome oForumManagerHome = (ForumManagerHome)EJBUtils.getHome ("fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome",
						ForumManagerHome.class);
					// If loading fails, the bean keeps the ForumObject it already had, and
					// validation still runs below.
					ForumObject oForumObj = oForumManagerHome.create ().getForumWithAllDetails (lForumId);
					oForumBean.setForumObject (oForumObj);
				} catch (CreateException e) {
				} catch (Exception ex1) {
				}
				ActionErrors oErrors = oForumBean.validate (mapping, request);
				if (oErrors != null && !oErrors.isEmpty ()) {
					saveErrors (request, oErrors);
					result = mapping.findForward ("modifyerror");
				} else { /* process the data and result OK */
					try {
						String sWhere = (String)session.getAttribute ("searchforums");
						// The literal string "null" is treated the same as having no stored
						// search.
						if (sWhere != null && sWhere.length () > 0 && !sWhere.equalsIgnoreCase ("null")) {
							ForumObject[] oForums = ((ForumBean)form).getForums (sWhere);
							if (oForums != null && oForums.length > 0) {
								session.setAttribute ("listofforums", oForums);
							} else {
								session.removeAttribute ("listofforums");
							}
						}
					} catch (Exception ex) {
					}
					// the Clear the Form bean here
					clear (mapping, form, request);
					// now remove the forumobject from the session
					session.removeAttribute ("ForumObject");
					session.removeAttribute ("ModifyMode");
					session.setAttribute ("editForumClear", "Clear");
					setForumGroupList (new Hashtable (), request);
					result = mapping.findForward ("error");
				} // end of else for the validation
			} else if (sCreate != null && sCreate.length () > 0) {
				// Now get the values from the formbean
				String sTitle = oForumBean.getForumtitle ();
				String sDescription = oForumBean.getForumdescription ();
				String sModerator = oForumBean.getForummoderator ();
				ActionErrors oErrors = oForumBean.validate (mapping, request);
				
				if (oErrors != null && !oErrors.isEmpty ()) {
					// Save the errors to the request and forward to the jsp
					saveErrors (request, oErrors);
					result = mapping.findForward ("error");
				} else { /* process the data and result OK */
					try {
						// Here we need to check if we have any values to search from the session
						// or not. If yes then we are going to get those values
						String sWhere = (String)session.getAttribute ("searchforums");
						if (sWhere != null && sWhere.length () > 0 && !sWhere.equalsIgnoreCase ("null")) {
							ForumObject[] oForums = ((ForumBean)form).getForums (sWhere);
							if (oForums != null && oForums.length > 0) {
								session.setAttribute ("listofforums", oForums);
							} else {
								session.removeAttribute ("listofforums");
							}
						}
					} catch (Exception ex) {
					}
					// the Clear the Form bean here
					clear (mapping, form, request);
					// now remove the forumobject from the session
					session.removeAttribute ("ForumObject");
					setForumGroupList (new Hashtable (), request);
					result = mapping.findForward ("error");
				} // end of the else for the validatin
			}
		} else {
			// With no form, any edit in progress is dropped and the create page is shown.
			session.removeAttribute ("editforumForumId");
			session.removeAttribute ("ForumObject");
			result = mapping.findForward ("create");
		}
		
		return result;
	} // end of the perform method
	
	/**
	 * @param mapping
	 * @param form
	 * @param request
	 */
	private void clear (ActionMapping mapping, ActionForm form, HttpServletRequest request) {
		// Assigning to the parameter only changes the local variable. The new bean takes effect by
		// being stored under the mapping name, in request scope or otherwise in the session.
		form = new ForumBean ();
		setForumGroupList (new Hashtable (), request);
		if ("request".equals (mapping.getScope ())) {
			request.setAttribute (mapping.getName (), form);
		} else {
			request.getSession ().setAttribute (mapping.getName (), form);
		}
	}
	
	/**
	 * This method will set the group to the hashtable and then set that table into
	 * the session and the corresponding Where string into the session
	 *
	 * @param hForumGroups
	 * @param request
	 */
	private void setForumGroupList (Hashtable hForumGroups, HttpServletRequest request) {
		// This builds the group clause from the table keys, the same way as in perform. A null or
		// empty table yields a fixed clause, so sWhereForumGroup and searchtable are always set.
		// Entry "0" of hSelectedGroupTable is replaced with the id array only when that table
		// already exists and is non-empty.
		Hashtable hSelTable = new Hashtable ();
		Hashtable oTable = new Hashtable ();
		hSelTable = hForumGroups;
		
		StringBuffer sbWhere = new StringBuffer ();
		String sWhere = "";
		Vector vArrayIds = new Vector ();
		HttpSession oSession = request.getSession ();
		
		if (hSelTable != null && !hSelTable.isEmpty ()) {
			sbWhere.append (" groupid in(");
			Enumeration eNum = hSelTable.keys ();
			while (eNum.hasMoreElements ()) {
				Object oSelected = eNum.nextElement ();
				sbWhere.append ("'" + oSelected + "',");
				vArrayIds.add (oSelected);
			}
			sbWhere.deleteCharAt (sbWhere.length () - 1).append (")");
			sWhere = sbWhere.toString ();
		}
		
		vArrayIds.trimToSize ();
		// The array is sized to the number of keys before filling, so each key gets exactly one
		// slot.
		String[] aGroupIds = new String[vArrayIds.size ()];
		Hashtable hSessionTable = new Hashtable ();
		hSessionTable = (Hashtable)oSession.getAttribute ("hSelectedGroupTable");
		
		if (!vArrayIds.isEmpty ()) {
			int iCount = 0;
			for (Iterator oIter = vArrayIds.iterator (); oIter.hasNext ();) {
				String sValue = "";
				sValue = oIter.next ().toString ();
				aGroupIds[iCount] = sValue;
				++iCount;
			} // end of the for loop
		} else {
			sWhere = " groupid = -1123123";
		}
		
		oTable.put ("groups", sWhere);
		oSession.setAttribute ("sWhereForumGroup", sWhere);
		oSession.setAttribute ("searchtable", oTable);
		
		// now set the group ids the selected group table
		if (hSessionTable != null && !hSessionTable.isEmpty ()) {
			hSessionTable.remove ("0");
			hSessionTable.put ("0", aGroupIds);
		}
		
		// now set the values into the session
		oSession.setAttribute ("hSelectedGroupTable", hSessionTable);
	}
}
