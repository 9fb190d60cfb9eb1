/*
 * Struts form bean behind the forum create and modify pages. validate checks the title,
 * description and moderator label. Only when none is missing or too long does it call process,
 * which picks create or modify from whichever submit flag is non-empty and sends a ForumObject to
 * the ForumManager EJB. That manager is looked up through JNDI on first use and cached in a
 * transient field. Other helpers query forums, keep per-page checkbox selections in the session
 * and clear input or submit values between requests.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ForumBean	extends ActionForm
{
	public void setDomainid( final String newValue )
	{
		m_sDomainId = newValue;
	}
	
	public String getDomainid()
	{
		return m_sDomainId;
	}
	
	public void setModeratorid( final String newValue )
	{
		m_sModeratorId = newValue;
	}
	
	public String getModeratorid()
	{
		return m_sModeratorId;
	}
	
	public void setSubmit( final String newValue )
	{
		m_sSubmit = newValue;
	}
	
	public String getSubmit()
	{
		return m_sSubmit;
	}
	
	public String getSearchname()
	{
		return m_sSearchName;
	}
	
	public void setSearchname( final String newValue )
	{
		m_sSearchName = newValue;
	}
	
	public void setValue( final String key, final Object value)
	{
		values.put( key, value );
	}
	
	public String getOldlabel()
	{
		return m_oldlabel;
	}
	
	public void setOldlabel( final String newValue )
	{
		m_oldlabel = newValue;
	}
	
	/**
	 * Returns the errors collected by checkFieldValidity; this collection is created once per bean
	 * and never emptied, so repeated checks add to it.
	 */
	public ActionErrors getErrors()
	{
		return m_errors;
	}
	
	public String getForumtitle()
	{
		return m_title;
	}
	
	public void setForumtitle( final String newValue )
	{
		m_title = newValue;
	}
	

	public String getForumdescription()
	{
		return m_description;
	}
	
	public void setForumdescription( final String newValue )
	{
		m_description = newValue;
	}
	
	public String getForummoderator()
	{
		return m_moderator;
	}
	
	public void setForummoderator( final String newValue )
	{
		m_moderator = newValue;
	}
	
	/**
	 * Backs the moderatorId property, which differs from moderatorid above only by case; this is
	 * the value process parses as the moderator's numeric id.
	 */
	public void setModeratorId( final String newValue )
	{
		m_moderatorid = newValue;
	}
	
	public String getModeratorId()
	{
		return m_moderatorid;
	}

	public void setForumid( final String newValue )
	{
		m_sForumId = newValue;
	}
	
	public String getForumid()
	{
		return m_sForumId;
	}
	
	public Hashtable getGroups()
	{
		return m_sGroups;
	}
	
	public void setGroups( Hashtable newValue )
	{
		m_sGroups = newValue;
	}
	
	/**
	 * This object, not the m_oForumObject field, is what a modify submit updates, so it must be
	 * set before one is processed.
	 */
	public ForumObject getForumObject()
	{
		return oForumObject;
	}
	
	public void setForumObject( final ForumObject newValue )
	{
		oForumObject = newValue;
	}
	
	public void setCreateForum( final String newValue )
	{
		m_sCreateForum = newValue;
	}
	
	public String getCreateForum()
	{
		return m_sCreateForum;
	}

	public void setModifyForum( final String newValue )
	{
		m_sModifyForum = newValue;
	}
	
	public String getModifyForum()
	{
		return m_sModifyForum;
	}
	
	public void setDeleteForum( final String newValue )
	{
		m_sDeleteForum = newValue;
	}
	
	public String getDeleteForum()
	{
		return m_sDeleteForum;
	}
	

	public String getCancel()
	{
		return m_sCancel;
	}
	
	public void setCancel( final String newvalue )
	{
		m_sCancel = newvalue;
	}
	
	public long getUserid()
	{
		return m_sUserId;
	}
	
	public void setUserid( final long newValue )
	{
		m_sUserId = newValue;
	}
	
	/**
	 * Nulls every submit flag, so a later process call does nothing until a new flag is posted;
	 * title, description and moderator are nulled too, so validate would then report them as
	 * required.
	 */
	public void clearSubmitValues()
	{
		m_sCreateForum = null;
		m_sModifyForum = null;
		m_sDeleteForum = null;
		m_sSubmit = null;
		m_sCancel = null;
		m_title = null;
		m_description = null;
		m_moderator = null;
	}

	public void setBodyCheckBox( String []newValue )
	{
		m_asForumIds = newValue;
	}
	
	public String[] getBodyCheckBox()
	{
		return m_asForumIds;
	}

	/**
	 * Resets the field error table.
	 * 
	 * @throws Exception declared for callers
	 */
	private void loadHomes() throws Exception
	{
		m_hFieldErrors = new Hashtable();
	}
	
	/**
	 * Initialises the bean
	 * 
	 * @throws Exception declared for callers
	 */
	public void init( String sAppName, String sDomainName, String sDomainId, java.util.Locale oLocale ) throws Exception
	{
		m_sAppName = sAppName;
		m_sDomainName = sDomainName;
		m_sDomainId = sDomainId;
		m_oLocale = oLocale;
		m_hFieldErrors = new Hashtable();
		loadHomes();
	}
	
	/**
	 * Replaces null parameters with default values
	 */
	protected void checkForNullParameters()
	{
		// Empty strings let later length checks run without a null check; a missing domain id
		// falls back to "1".
		if ( m_sForumtype == null ) m_sForumtype = "";
		if ( m_label == null ) m_label = "";
		if ( m_sDomainId == null ) m_sDomainId = "1";
	}
	
	/**
	 * Sets fields to empty strings rather than null; with the domain id empty, a create submit
	 * fails in Long.parseLong and validate reports error.process.failed.
	 */
	public void clearInputValues()
	{
		m_sForumId = "";
		m_label = "";
		m_sForumtype = "";
		m_sDomainId = "";
		
		m_title = "";
		m_description = "";
		m_moderator = "";
	}
	
	public void storeSelectedValues( String[] aItems, HttpSession oSession, String sCurPage )
	{
		Hashtable oTable = new Hashtable();
		
		// Selections are kept per page in one session table keyed by sCurPage; the table is
		// created on first use and stored back on each call.
		oTable = (Hashtable)oSession.getAttribute( "hSelectedTable" );
		if ( oTable == null )
		{
			oTable = new Hashtable();
		}
		
		if ( aItems != null && aItems.length > 0 )
		{
			oTable.put( sCurPage, aItems );
		}
		else
		{
			// An Integer -1 marks a page saved with nothing selected, replacing any earlier
			// selection for that page.
			oTable.put( sCurPage, new Integer( -1 ) );
		}
		
		oSession.setAttribute( "hSelectedTable", oTable );
	}
	
	/**
	 * Checks the forum fields and adds any errors to the form errors
	 * 
	 * @return always null
	 * @exception Exception declared for callers
	 */
	protected String checkFieldValidity() throws Exception
	{
		String sReturnMessage = null;
		loadHomes();
		m_hFieldErrors.clear();
		// The label must be 1 to 128 characters: a length of 0 or 129 adds the title error. Errors
		// go to m_errors, not to the field error table cleared just above.
		if ( m_label.length() == 0 ||	m_label.length() > 128 )
		{
			m_errors.add( "form.forum.title", new ActionError("error.forum.title.required") );
		}
		// A null description passes; only a length over 255 is reported.
		if (m_description != null && m_description.length() > 255 )
		{
			m_errors.add( "form.forum.description", new ActionError("error.forum.description.maxlength") );
		}
		return sReturnMessage;
	}
	
	public ActionErrors validate( ActionMapping mapping, HttpServletRequest request)
	{
		ActionErrors errors = new ActionErrors();
		String sReturnMessage = null;
		
		// Title, description and moderator are required; a 300-character description gives only
		// the maxlength error, while an empty one gives only the required error.
		if ( m_title == null || m_title.length() == 0 )
		{
			errors.add( "title", new ActionError("error.forum.title.required") );
		}

		if ( m_description == null || m_description.length() == 0 )
		{
			errors.add( "description", new ActionError("error.forum.description.required") );
		}
		if (m_description != null && m_description.length() > 255 )
		{
			errors.add( "description", new ActionError("error.forum.description.maxlength") );
		}
		
		if ( m_moderator == null || m_moderator.length() == 0 )
		{
			errors.add( "moderator", new ActionError("error.forum.moderator.required") );
		}
		
		try
		{
			// process runs only when every field check passed, so an invalid form never reaches
			// the forum manager.
			if ( errors == null || errors.isEmpty() )
			{
				sReturnMessage = process();
				// process returns null in every shown branch, so in practice a process error comes
				// only from the exception handler below.
				if ( sReturnMessage != null && sReturnMessage.length() > 0 )
				{
					errors.add( "process", new ActionError( sReturnMessage ) );
				}
			}
		}
		catch( Exception ex )
		{
			// Any exception from process, such as a NumberFormatException on a non-numeric
			// moderator or domain id, or a null forum object on modify, becomes one generic error.
			m_oLogger.error( "Exception in ForumBean", ex );
			errors.add( "process", new ActionError( "error.process.failed" ) );
		}
		
		return errors;
	}
	
	public String process() throws Exception
	{
		String sReturnMessage = null;
		long iReturnCode = -1;
		// Create is checked before modify, so if both flags are set only a create happens; with
		// neither set, or only the delete flag, nothing is sent to the manager.
		if ( isDoCreate() )
		{
			this.m_oForumObject = new ForumObject();
			this.m_oForumObject.setCreatedby( getUserid() );
			this.m_oForumObject.setForumGroups( getGroups() );
			this.m_oForumObject.setForumtitle( getForumtitle() );
			// Moderator and domain ids are parsed without checks; an empty or null value throws
			// here, before anything reaches the manager.
			this.m_oForumObject.setModeratorid( Long.parseLong( getModeratorId() ) );
			this.m_oForumObject.setForumdescription( getForumdescription() );
			this.m_oForumObject.setDomainid( Long.parseLong( getDomainid()	) );
			this.m_oForumObject.setModeratorlabel( m_moderator );
			
			loadHomes();
			// getForumManager returns null when the lookup fails, and the following call then
			// throws into validate's handler.
			this.m_oForumManager = getForumManager();
			this.m_oForumManager.createForum( this.m_oForumObject );
		}
		else if ( isDoModify() )
		{
			// This local shadows the field of the same name and holds the object supplied through
			// setForumObject.
			ForumObject m_oForumObject = getForumObject();
			m_oForumObject.setModifiedby( getUserid() );
			m_oForumObject.setForumGroups( getGroups() );

			// On modify, only non-empty form values overwrite the stored object, so blank fields
			// keep their current values.
			if (getForumid() != null && getForumid().length() > 0) m_oForumObject.setForumid( Long.parseLong( getForumid() ) );
			if (getForumtitle() != null && getForumtitle().length() > 0) m_oForumObject.setForumtitle( getForumtitle() );
			if (getModeratorId() != null && getModeratorId().length() > 0) m_oForumObject.setModeratorid( Long.parseLong( getModeratorId() ) );
			if (getForumdescription() != null && getForumdescription().length() > 0) m_oForumObject.setForumdescription( getForumdescription());
			if (m_moderator != null && m_moderator.length() > 0) m_oForumObject.setModeratorlabel( m_moderator );
			if (getDomainid() != null && getDomainid().length() > 0) m_oForumObject.setDomainid( Long.parseLong( getDomainid() ) );
			
			loadHomes();
			this.m_oForumManager = getForumManager();
			this.m_oForumManager.updateForum( m_oForumObject );
		}
		
		return sReturnMessage;
	}
	
	/**
	 * Returns the forums matching the given condition
	 * 
	 * @return an array of forums; null if they could not be fetched
	 */
	public ForumObject[] getForums( String where )
	{
		ForumObject[] oForums = null;
		
		try
		{
			m_oForumManager = getForumManager();
			// Any failure, including a null manager, is swallowed and leaves the result null.
			oForums = m_oForumManager.getForums( where , null, 1, -1, true );
		}
		catch( Exception ex )
		{
		}
		return oForums;
	}
	
	public boolean isDoDelete()
	{
		return ( m_sDeleteForum != null && m_sDeleteForum.length() > 0 );
	}
	
	public boolean isDoCreate()
	{
		return ( m_sCreateForum != null && m_sCreateForum.length() > 0 );
	}
	
	public boolean isDoModify()
	{
		return ( m_sModifyForum != null && m_sModifyForum.length() > 0 );
	}
	
	public boolean isCancel()
	{
		return ( m_sCancel != null && m_sCancel.length() > 0 );
	}
	
	public boolean isDoSearch()
	{
		return ( m_sSearchName != null && m_sSearchName.length() > 0 );
	}
	
	
	/**
	 * Cached after the first successful lookup; a failed lookup is logged and returns null, and
	 * the next call tries again.
	 */
	protected ForumManager getForumManager()
	{
		if ( m_oForumManager == null )
		{
			try
			{
				ForumManagerHome oForumManagerHome = null;
				oForumManagerHome = (ForumManagerHome)EJBUtils.getHome( "java:comp/env/ejb/ForumManager", ForumManagerHome.class );
				if ( oForumManagerHome != null )
				{
					m_oForumManager = oForumManagerHome.create();
				}
			}
			catch( Exception ex )
			{
				m_oLogger.error( "Couldn't create ForumManagerHome : " + ex.toString() );
			}
		}
		return m_oForumManager;
	}
	
	/**
	 * Application name
	 */
	protected String m_sAppName;
	
	/**
	 * The domain name
	 */
	protected String m_sDomainName;
	
	/**
	 * Flag to submit form
	 */
	protected String m_sSubmit;
	
	/**
	 * The domain id
	 */
	protected String m_sDomainId;
	
	protected String m_label;
	
	/**
	 * Flag to modify form
	 */
	protected String m_sModify;
	
	protected String m_oldlabel;
	
	protected String m_sSearchName;
	
	protected String m_sForumtype;
	
	protected long m_userrole;
	
	protected String m_sAndor;
	
	/**
	 * Locale preference
	 */
	protected java.util.Locale m_oLocale;
	
	protected String m_title;
	
	protected String m_description;
	
	protected String m_moderator;
	
	protected String m_sModeratorId;
	
	protected String m_moderatorid;
	
	
	
	/**
	 * Flag to create new forum
	 */
	protected String m_sCreateForum;
	
	/**
	 * Flag to modify forum
	 */
	protected String m_sModifyForum;
	
	
	
	/**
	 * Flag to delete forum
	 */
	protected String m_sDeleteForum;
	
	/**
	 * The flag to cancel current operation
	 */
	protected String m_sCancel;
	
	protected String m_sSearchSession;
	
	protected String m_sSearchForum;
	
	/**
	 * The forum id
	 */
	protected String m_sForumId;
	
	
	/**
	 * Flag for View
	 */
	protected String m_sView;
	
	/**
	 * Holds the object built by a create submit; modify works on oForumObject instead.
	 */
	private ForumObject m_oForumObject=null;
	
	private ForumObject oForumObject=null;
	
	private Hashtable m_sGroups=null;
	
	
	private Hashtable m_oForumValues = null;
	
	
	/**
	 * Field-level error details
	 */
	protected Hashtable m_hFieldErrors;
	
    private final Map values = new HashMap();
	
	protected long m_sUserId;
	
	protected String []m_asForumIds;
	
	/**
	 * Used by checkFieldValidity and getErrors; it is separate from the fresh collection that
	 * validate builds and returns.
	 */
	protected ActionErrors m_errors = new ActionErrors();
	
	/**
	 * Forum manager instance
	 */
	protected transient ForumManager m_oForumManager = null;
	
	/**
	 * Logger instance
	 */
	private static transient Logger m_oLogger = null;
	
	/**
	 * Constructor to create new instance of ForumBean
	 */
	public ForumBean()
	{
		// The logger is static and created by the first constructor call, then shared by every
		// later instance.
		if ( m_oLogger == null )
		{
			m_oLogger = new Logger( ForumBean.class );
		}
	}
	
}
