/*
 * Backs a form that renames a group session through the GroupSessionManager EJB. The constructor
 * looks up the manager and creates it, so each instance holds its own session. loadForm copies a
 * stored group's label into the form, validateFields rejects an empty label, and updateGroup
 * fetches the group by m_sId, replaces its label and writes it back. hErrors maps the label field
 * to a CSS class name that the page reads through getErrors.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

public class EditGroupBean extends ActionForm
{
		protected transient String m_sDomainId ;

			private transient String[] m_sCheckBox;

			private transient String m_sCancel = "";
			private transient String m_sModify = "";
			
			/**
			 * The label being edited. loadForm overwrites it from the stored group, and
			 * updateGroup sends it back.
			 */
			private transient String m_sLabel = "";
			private transient String m_sId = "";
			
			/**
			 * Maps field name to style class. The label entry stays "normalClass" until a failed
			 * validation switches it to "form-inputlabel-error", and nothing in this class
			 * switches it back.
			 */
			private transient Hashtable hErrors = null;

			
			protected transient GroupSessionManagerHome 	m_oGroupSessionManagerHome				= null;
			protected transient GroupSessionManager 			m_oGroupSessionManager					= null;
			
			//logger
			private static transient Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.bean.EditGroupBean.class);
			
			public EditGroupBean() {
				// The manager has to exist before loadForm or updateGroup runs, so the lookup
				// happens at construction.
				loadHome();
				hErrors = new Hashtable();
				hErrors.put("label", "normalClass");			
				
			}
			/**
			 * @return Returns the checkBox.
			 */
			public String[] getCheckBox()
			{
				return this.m_sCheckBox;
			}
			/**
			 * @param newvalue The checkBox to set.
			 */
			public void setCheckBox(String[] newvalue)
			{
				m_sCheckBox = newvalue;
			}
		
			/**
			 * @return Returns the action requested : cancel.
			 */
			public String getCancel()
			{
				return this.m_sCancel;
			}
			/**
			 * @param newvalue action requested : cancel
			 */
			public void setCancel(String newvalue)
			{
				m_sCancel = newvalue;
			}
			/**
			 * @return Returns the action requested : modify.
			 */
			public String getModify()
			{
				return this.m_sModify;
			}
			/**
			 * @param newvalue action requested : modify
			 */
			public void setModify(String newvalue)
			{
				m_sModify = newvalue;
			}
			
			
			public void setDomainid(String newValue){
				m_sDomainId=newValue;
			}

			public void setLabel(String newValue){
				m_sLabel=newValue;
			}
			
			public String getLabel(){
				return m_sLabel;
			}
			/**
			 * @return Returns id.
			 */
			public String getId()
			{
				return this.m_sId;
			}
			/**
			 * @param newValue set id
			 */
			public void setId(String newValue)
			{
				m_sId = newValue;
			}

			public boolean isDoModify()
			{
				// A non-empty value for the modify field means that action was requested; null or
				// "" means it was not.
				return m_sModify != null && m_sModify.length() > 0;
			}
				
			public boolean isDoCancel()
			{
				return m_sCancel != null && m_sCancel.length() > 0;
			}

			private void loadHome( )
			{
				try
				{
					 // If the lookup fails, the home stays null, the create step below is skipped
					 // and both manager fields remain null. Failures are only logged.
					 m_oGroupSessionManagerHome = (fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupSessionManager", fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome.class);
				}
				catch (Exception ex)
				{
					 m_oLogger.error("Unable to get GroupSessionManagerHome in ListGroupActivationBean", ex);
				}

				if (m_oGroupSessionManagerHome != null)
				{
					try {
						 m_oGroupSessionManager = m_oGroupSessionManagerHome.create();
					}
					catch (CreateException ex)
					{
						 m_oLogger.error("Unable to create m_oGroupSessionManager in ListGroupActivationBean ", ex);
					}
					catch (RemoteException ex)
					{
						 m_oLogger.error("Unable to create in ListGroupActivationBean ", ex);
					}
				}
				
			}

//***************** Methode de mise a jour du libelle du groupe **********
			public void updateGroup()
			{
				GroupSessionValue oGroupSession = null;
				try {
					// m_sId must parse as a long. Null, "" or "abc" raise NumberFormatException,
					// which is dropped silently, leaving oGroupSession null so nothing is saved.
					oGroupSession = m_oGroupSessionManager.getGroupSession( new Long(m_sId ));
				} catch (NumberFormatException ex) {
				} catch (RemoteException ex) {
		 			m_oLogger.error("EditGroupBean.updateGroup failed :  getGroupSession",ex);
				}
				// The whole fetched value is written back with only its label changed.
				if ( oGroupSession != null){
					oGroupSession.setLabel(m_sLabel);
					try {
						m_oGroupSessionManager.updateGroupSession(oGroupSession);
						} 
					catch (RemoteException ex1) {
						m_oLogger.error("EditGroupBean.updateGroup failed :  updateGroupSession",ex1);
					}
				}
			}	

			
			public ActionErrors validateFields(){
				ActionErrors errors = new ActionErrors();
				  // Only an empty string fails. A null label, for example when the field was not
				  // submitted, passes with no error.
				  if (m_sLabel!=null && m_sLabel.length()==0)
				  {
						hErrors.put("label","form-inputlabel-error");
						// The same failure is reported in two places: as an ActionError for Struts
						// and as the style class in hErrors.
						errors.add("label",new ActionError("error.pool.name.required"));
				  }
				  return errors;
				}
			
			public Hashtable getErrors(){
				return hErrors;
			}
			
			
//		 ***************** Methode d'activation du formulaire **********
			public void loadForm(String sId)
				{
				GroupSessionValue oGroupSession = null;
				// A missing or empty id leaves m_sLabel unchanged. So does an unparseable id or a
				// group that is not found.
				if (sId != null && sId.length() > 0)
				{
					try {
						oGroupSession = m_oGroupSessionManager.getGroupSession( new Long(sId ));
					}
					 catch (NumberFormatException ex) {
					} catch (RemoteException ex) {
		 				m_oLogger.error("EditGroupBean.loadForm failed : could not getGroupSession ",ex);
					}
				  if ( oGroupSession != null){
					  	m_sLabel = oGroupSession.getLabel();
				  	}
				}
			}
		}
