/*
 * Struts form bean for a page that confirms activating or deactivating users, holding the page's
 * button values, selected items, names and id, and running the change through the UserManager EJB.
 * activateProcess first calls loadHomes to look up the EJB home, then chooses a branch by
 * whichever button field holds a value. It calls activateUsers only when the matching selection
 * array is non-empty. Afterwards it empties both button fields.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;
import java.util.Locale;

import org.apache.struts.action.ActionForm;

public class ConfirmActivateBean extends ActionForm
{

    /** Items sélectionnés. */
    protected String[] sActivatedItems               = new String[0];
    protected String[] sDeactivatedItems             = new String[0];
    
    protected String   m_sSubmit;
    protected String   m_sId;
    protected Hashtable       m_hFieldErrors;
    protected String   m_sDomainName;
    protected Locale   m_oLocale;
    protected String   m_sFirstName;
    protected String   m_sLastName;
    protected String   m_sActivateButton;
    protected String   m_sDeactivateButton;
    protected String   m_sActivateUser;
    protected String   m_sDeactivateUser;
    

    protected UserValue                     m_sUserValue;

    /**
     * Transient, so these references are not serialized with the form; loadHomes fills them again
     * on each activateProcess call.
     */
    protected transient UserManagerHome		m_oUserManagerHome	= null;
    protected transient UserManager			m_oUserManager		= null;

    private transient static fr.quanenix.adae.cybeo.util.Logger m_oLogger       = new fr.quanenix.adae.cybeo.util.Logger(
                                                                                                                 fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteBean.class);

    
    public UserValue getUservalue ()
    {
        return m_sUserValue;
    }

    public void setUservalue ( UserValue mUserValue )
    {
        this.m_sUserValue = mUserValue;
    }

    public void setActivateButton (String value)
    {
    	m_sActivateButton = value;
    }
    public String getActivateButton ()
    {
        return m_sActivateButton;
    }
    public void setDeactivateButton (String value)
    {
    	m_sDeactivateButton = value;
    }
    public String getDeactivateButton ()
    {
        return m_sDeactivateButton;
    }
    
    
    public void setSubmit (String value)
    {
        m_sSubmit = value;
    }
    
    public String getSubmit ()
    {
        return m_sSubmit;
    }
    
    
    public void setId (String value)
    {
        m_sId = value;
    }
    
    public String getId ()
    {
        return m_sId;
    }
    
    public String getFirstname ()
	{
		return this.m_sFirstName;
	}

    public void setFirstname ( String newValue )
	{
		this.m_sFirstName = newValue;
	}
	
	public String getLastname ()
	{
		return this.m_sLastName;
	}
    public void setLastname ( String newValue )
	{
		this.m_sLastName = newValue;
	}
    
    
    /**
     * informer les items sélectionnés.
     * 
     * @param activatedItems items sélectionnés.
     */
    public void setActivateItems (String[] activatedItems)
    {
        sActivatedItems = activatedItems;
    }
    
    public String[] getActivateItems ()
    {
        return sActivatedItems;
    }
    
    /**
     * informer les items sélectionnés.
     * 
     * @param activatedItems items sélectionnés.
     */
    public void setDeactivateItems (String[] activatedItems)
    {
        sDeactivatedItems = activatedItems;
    }
    
    public String[] getDeactivateItems ()
    {
        return sDeactivatedItems;
    }
    
   
    /**
     * A button counts as pressed only when its value is non-null and non-empty, so an empty string
     * gives false.
     */
    public boolean isActivate()
    {
        return( (m_sActivateButton != null) && (m_sActivateButton.length() > 0) ); 
    }
    public boolean isDeactivate()
    {
        return( (m_sDeactivateButton != null) && (m_sDeactivateButton.length() > 0) ); 
    }
    
    
    /**
     * Resets the field error table and looks up UserManagerHome under
     * java:comp/env/ejb/UserManager. Any lookup or create failure propagates to the caller as
     * Exception.
     */
    private void loadHomes() 
    throws Exception
    {
        m_hFieldErrors = new Hashtable();
        m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome(
				"java:comp/env/ejb/UserManager",
				UserManagerHome.class);
		m_oUserManager = m_oUserManagerHome.create();
    }

    /**
     * Activates or deactivates the users matching sWhere, depending on the
     * button pressed. Returns an error message key, or null on success.
     */
    public String activateProcess(String sWhere, long lActivatorId) 
                            throws Exception
    {
        UserManager oUserManager  ;
        loadHomes(); 
        String                  sReturnMessage = null;
        boolean                 bAction = false;
        

        // Activate is tested first, so if both button fields carry values only activation runs.
        if( isActivate() )    // The user has chosen the activate function.
        {
            bAction = true;
            // The users changed are chosen by sWhere; the array only decides whether the call
            // happens. With no selected items nothing is called and the method returns null, the
            // same result as success.
            if( (sActivatedItems != null) && (sActivatedItems.length>0) )
	        {
	            oUserManager  =	m_oUserManagerHome.create();
	            
            // The flag is true here, so activateUsers activates; a false return becomes the
            // activation error key.
            if( oUserManager.activateUsers(sWhere,bAction,new Long(lActivatorId) ) == false )
	            {
	                sReturnMessage = "Users.UsersActive.UsersActivateError";
	            }
	        }
	
        }
        else if( isDeactivate() )    // The user has chosen the deactivate function.
        {
            if( (sDeactivatedItems != null) && (sDeactivatedItems.length>0) )
	        {
	            // False makes the same activateUsers call deactivate instead.
	            bAction = false;
            	oUserManager  =	m_oUserManagerHome.create();

            if( oUserManager.activateUsers(sWhere,bAction,new Long(lActivatorId) ) == false )
	            {
	                sReturnMessage = "Users.UsersDeactive.UsersDeactivateError";
	            }
	        }

        }
        else
        {
            // Reached when neither button has a value; this returns literal text rather than a
            // message key.
            sReturnMessage = "Error In deactivation/Activation";
        }
        
        
        // After this, isActivate and isDeactivate both return false, so a second call with no new
        // button values takes the error branch.
        m_sDeactivateButton = "";
        m_sActivateButton = "";
        return(sReturnMessage);
    }
    
}
