/*
 * Serves XML commands from a Flash client that works on PWF files. loadCommand parses the request
 * body into the shared doc field and forces its userid attribute to m_lCreatedBy; executeCommand
 * must be called afterwards, reads the action from that document, dispatches to PwfParser and the
 * PwfManager bean, and returns the response XML as a string, or null on any failure. The save
 * action collects the files of the user's folders, zips their bytes in memory and stores the
 * archive as a new pwf row. The upload action copies a tutor's file bytes into the rows of every
 * trainee reachable through the tutor's sessions, groups and activities. Bean references and the
 * data source are looked up through JNDI and kept in fields, and raw file bytes move through plain
 * JDBC on the pwf table.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.pwf;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.servlets.generic.CommandManagerAbs;
import fr.quanenix.adae.cybeo.pwf.constants.ConstantPwf;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManager;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import fr.quanenix.adae.cybeo.pwf.parser.PwfParser;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * this class is the flash manager for the PWF.
 */
public class PwfFlashManager extends CommandManagerAbs
{
	// Constants for actions fron PWF
	private static final String ACTION_SAVE = "save";
	private static final String ACTION_LOAD = "load";
	
	/**
	 * Reads one pwf row by id; InsertTraineeData and getData use only its data column, so the
	 * other selected columns are fetched but not read here.
	 */
	private static final String SELECT_PWFRESOURCE = "SELECT filename ,filetype,location,data FROM pwf WHERE id=?;";
	/**
	 * Overwrites the whole data column of one row; shared by InsertTraineeData, which copies bytes
	 * between rows, and UpdateData, which stores a freshly built zip.
	 */
	private static final String UPDATE_PWF = "UPDATE pwf SET data=?  WHERE id=?";

	/**
	 * Request state shared between the two calls: loadCommand replaces it only on a successful
	 * parse, and executeCommand reads whatever document was last stored, or null if none was ever
	 * parsed.
	 */
	private Document doc = null;
	/**
	 * One parser is reused for every loadCommand on this instance; the constructor configures it
	 * once before any request is parsed.
	 */
	private SAXBuilder builder = new SAXBuilder();
	/**
	 * Both fields are overwritten on every getPwfManager call, which looks up the home and creates
	 * a new bean each time rather than reusing the cached one.
	 */
	private  PwfManagerHome        m_oHome = null;
	private PwfManager m_oPwfManager = null;
	/**
     * Cached GroupManager instance.
     */
    protected transient GroupManager m_oGroupManager        = null;

    /**
     * Cached UserManager instance.
     */
    protected transient UserManager m_oUserManager          = null;

    /**
     * Cached TutorSessionManager instance.
     */
    protected transient TutorSessionManager m_oTutorSessionManager = null;

    /**
     * Cached SessionManager instance.
     */
    protected transient SessionManager     m_oSessionManager        = null;
    
    /**
     * JNDI name of the data source, read from ContextManager on first use and kept for later
     * lookups.
     */
    private String DATA_SOURCE = null;
    
    // Jndi Datasource
	private DataSource m_DataSource = null;


	private long m_lXmlId = (new Long(-1)).longValue();
	private long m_lActivityId = (new Long(-1)).longValue();
	private String m_sAction = null;
	private int m_iType = -1; 
	private String m_sSourceXml = null;
	
		  /**
		   * Lazily filled class caches: each ternary that uses one calls classForName only while
		   * the field is still null and reuses the loaded class afterwards.
		   */
		  static Class pwfManagerClass;
		  static Class pwfManagerHomeClass;
		  static Class userManagerHomeClass;
		  static Class groupManagerHomeClass;
		  static Class tutorSessionManagerHomeClass;
		  static Class sessionManagerHomeClass;
	
	/**
	 * Passes the two flags to the superclass, then disables external entities before any parse and
	 * eagerly creates a PwfManager; a failed lookup there is only printed, so construction never
	 * fails on it.
	 */
	public PwfFlashManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD)
	{
		super(boCOMMAND_HARD, boRESPONSE_HARD);
		// The request XML comes from the client: external entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		m_oPwfManager = getPwfManager();

	}
	
	   /**
     * Cette méthode exécute la commande interne associée
     * à une action flash. Son résultat est une chaine de
     * caractère au format XML qui sera transmise au client.
     *
     * @param     flashResponse         réponse Flash
     * @param     bUseCache             non utilisé
     *
     * @return    String                document XML du résultat
     */
	public String executeCommand(Response flashResponse, boolean bUseCache)
	{
		// The cache flag is ignored; both overloads run the same dispatch.
		return executeCommand(flashResponse);
	}

    /**
     * Cette méthode exécute la commande interne associée
     * à une action flash. Son résultat est une chaine de
     * caractère au format XML qui sera transmise au client.
     *
     * @param     flashResponse         réponse Flash
     *
     * @return    String                document XML du résultat
     */
	public String executeCommand(Response flashResponse)
    {
		// Paired with optiEnd below; because every Exception in the dispatch is caught, the end
		// call is reached on normal and failed paths alike.
		m_oLogger.optiStart("executeCommand");
        String sResult = null;
        String sPwf = null;
        Document docOut = null;
        String sAction = "";
        
        try
        {
        	// doc must have been set by loadCommand; a null or missing action skips every branch
        	// and the method returns null.
        	sAction = PwfParser.getAction(doc);
        	if(sAction != null && sAction.length() >0)
        	{
        		// Action names are matched case-insensitively, so "REQUEST_ADD" and "request_add"
        		// take the same branch.
        		if(sAction.equalsIgnoreCase("request_add"))
            	{
        			// New files are attributed to the logged-in user and the current domain, not
        			// to ids taken from the request.
        			docOut = PwfParser.AddFiles(doc, new Long(m_lCreatedBy), String.valueOf(m_lDomainId));
        			sResult = PwfParser.XmlToString(docOut);
            	}        		
        		else if(sAction.equalsIgnoreCase("request_delete"))
        		{
        			docOut = PwfParser.DeleteFiles(doc);
        			sResult = PwfParser.XmlToString(docOut);            		
        		}     		

        		else if(sAction.equalsIgnoreCase("request_save"))
        		{
        			// bDelete tells the client whether an archive was produced; it turns false
        			// whenever zipRTP returns null.
        			boolean bDelete = true;
        			FileObject oFile = new FileObject();
        			String sUserId = PwfParser.getUserId(doc);
        			// The user id read here is the one loadCommand wrote into the root element, so
        			// the archive is always built for the logged-in user.
        			String sFolderId = PwfParser.getSaveFolderId(doc);
        			String sUserRole = PwfParser.getUserRole(doc);
        			// A missing folder id becomes "-1", which getRTPFileStructure treats as "all
        			// of the user's files" because only ids above 0 select a single folder.
        			if(sFolderId == null || sFolderId.length() <=0)
        				sFolderId = "-1";
        			
        			// Runs before zipRTP so that it acts on the user's existing archives before a
        			// new one is created.
        			getPwfManager().checkDeleteZip(new Long(sUserId), m_lDomainId);
        			// new Long on a non-numeric id throws NumberFormatException, which ends in the
        			// outer catch and leaves sResult null.
        			oFile = zipRTP(new Long(sUserId),m_lDomainId, new Long(sFolderId), sUserRole);
        			if(oFile == null) 
        				bDelete = false;
        			docOut = PwfParser.SaveRTPResponse(doc, bDelete, oFile);
        			sResult = PwfParser.XmlToString(docOut);               		
        		}
        		
        		else if(sAction.equalsIgnoreCase("request_upload"))
        		{
        			Hashtable hUpload = null;        			
        			// The parser's table supplies the tutor id, session id, file id and the
        			// tutor's FileObject used in the trainee copy below.
        			hUpload = PwfParser.CheckUpdateAllTrainees(doc);
        			String sTutorId = (String)hUpload.get("tutorid");
        			String sSessionId = (String)hUpload.get("sessionid");
        			String sFileId = (String)hUpload.get("fileid");
        			String sTrainee_Userid = PwfParser.getUserId(doc);
        			FileObject oFileTutor = (FileObject)hUpload.get("fileobject");
        			boolean bUpdateTrainees = true;        			
        			Vector vTrainees = new Vector();
        			Vector vFileObjects = new Vector();
        			
        			// Trainee copies run only when both tutor and session ids are present;
        			// otherwise the branch still answers the client through UploadFile below.
        			if(hUpload != null && sTutorId != null && sTutorId.length() > 0 && sSessionId != null && sSessionId.length() > 0)
        			{
        				// Parsing both ids checks that they are numeric; a bad value throws and
        				// the whole request returns null.
        				long lSessionid = (new Long(sSessionId)).longValue();
            			long lTutorid = (new Long(sTutorId)).longValue();        			
        			FileObject oFile = new FileObject();
        			
        			//Create a vector of all trainees
        			vTrainees.addAll(getAllSessionTrainees(lTutorid));
        			
        			// A tutor file whose size is reported as -1 is not copied to anyone.
        			if(vTrainees != null && !vTrainees.isEmpty() && oFileTutor != null && !oFileTutor.getFilesize().toString().equalsIgnoreCase("-1")) 
        			{
        				// The bean returns the trainee-side FileObjects; each of their rows then
        				// receives the tutor file's bytes.
        				vFileObjects = getPwfManager().UpdateTraineesPwf(vTrainees, new Long(sFileId), oFileTutor.getDomainid(), sTrainee_Userid);
        				
        				if(vFileObjects != null && !vFileObjects.isEmpty()) 
        				{
	        				Iterator oIterator = vFileObjects.iterator();
	        				while(oIterator.hasNext()) 
	        				{
	        					oFile = (FileObject)oIterator.next();
	        					// Copies the data column from the tutor file's row into the
	        					// trainee row; its boolean result is not checked.
	        					InsertTraineeData(oFile.getId(), oFileTutor.getId());
	        				}
	        			}
        			} 
        			}
        			// The upload response is built whether or not any trainee copy happened.
        			docOut = PwfParser.UploadFile(doc);
        			sResult = PwfParser.XmlToString(docOut);   
        			
        		}
        		else if(sAction.equalsIgnoreCase("request_download"))
            	{
        			// Download produces no response body; sResult stays null.
        			System.out.println("Request DOWNLOAD asked");            		
            	}
        		
        		else if(sAction.equalsIgnoreCase("request_load"))
        		{
        			Hashtable hUserDetails = new Hashtable();
        			String sUserid = "";
        			String sUserRole = ""; 
        			FileObject[] aFileObject =null;
        			Date aDate = new Date();
        			long lDate = aDate.getTime();
        			long lDomainId = m_lDomainId;
        			// The parser returns the user id and role; a missing role makes the
        			// equalsIgnoreCase call throw, which the outer catch turns into a null result.
        			hUserDetails = PwfParser.ParseLoadRequest(doc, lDomainId);
        			sUserid = (String)hUserDetails.get("userid");
        			sUserRole = (String)hUserDetails.get("userrole");
        			// Tutors get the files from getRTPTutor, every other role the files from
        			// getRTPUser.
        			if(sUserRole.equalsIgnoreCase("tutor"))
        			{
        				aFileObject = getPwfManager().getRTPTutor(new Long(sUserid), lDomainId);
        			}
        			else
        			{
        				aFileObject = getPwfManager().getRTPUser(new Long(sUserid), lDomainId);        				
        			}
        			
        			if(aFileObject != null)
        			{
        				// Each file's status is recomputed from its session: with lDate taken once
        				// before the loop, a session that ended yesterday gives STATUS_CLOSED,
        				// while a session still running or not found gives STATUS_ACTIVE.
        				for(int iCount = 0; iCount<aFileObject.length; iCount++)
        				{
        					SessionObject aSess = getSessionManager().getSession(aFileObject[iCount].getSessionid());
        					if(aSess != null && aSess.getEndDate().getTime() < lDate)
        					{
        						aFileObject[iCount].setStatus(new Integer(ConstantPwf.STATUS_CLOSED));
        					}
        					else
        					{
        						aFileObject[iCount].setStatus(new Integer(ConstantPwf.STATUS_ACTIVE));
        					}
        				
        				}        				
        			}        			
        			// The response echoes the user id and role from the request together with the
        			// files and their fresh statuses.
        			docOut = PwfParser.sendLoadRTPResponse(new Long(sUserid), sUserRole, aFileObject);
        			sResult = PwfParser.XmlToString(docOut);             		
        		}
        		else if(sAction.equalsIgnoreCase("request_deleteall"))
        		{
        			docOut = PwfParser.DeleteRTP(doc);
        			sResult = PwfParser.XmlToString(docOut);         			
        		}

        		else
    	        {
    	            // An unknown action is only reported on standard error and the caller receives
    	            // null.
    	            System.err.print("No Action Request Stated");
    	        }
            }
        }	        
        catch(Exception e)
        {
        	// Every failure in the dispatch is swallowed here, so callers see only a null result
        	// and no exception.
        	System.err.println("Error in PwfFlashManager:" + e);
        }	        

        m_oLogger.optiEnd("executeCommand");
		return sResult;
    }
	
    /**
     * this command parses the XML request sent by the flash client
     * 
     * @param flashResponse : the resonse
     * @param oReader : the reader
     * @param request : the http request
     * @return true if the request could be parsed
     */
    public boolean loadCommand(Response flashResponse, java.io.Reader oReader, HttpServletRequest request)
    {
        // Without a request the reader is never consumed, false is returned and doc keeps its
        // previous value.
        boolean boParam = false;
        // Recuperation des parametres
        if(request != null)
        {
            // recuperation des parametres
            Document docOut = null;
            String sPwf = null;
            String sAction = "";
            
            try 
            {
				// Parsing runs with external general and parameter entities disabled by the
				// constructor.
				doc = builder.build(oReader);
				// the work folder is the logged-in user's, whatever user id the client sends
				doc.getRootElement().setAttribute("userid", String.valueOf(m_lCreatedBy));
				// getAction is also run on the fresh document; any exception here or in the parse
				// leaves boParam false.
				sAction = PwfParser.getAction(doc);
				boParam = true;
			} 
            catch (Exception jde) 
            {
				// On failure doc is not cleared: if build threw, it still holds the previously
				// parsed document.
				jde.printStackTrace();
				boParam = false;

			}            
		}
		return boParam;
    }
    
    /**
     * initialize or reset the logger
     */
    protected void createLogger()
    {
    	// The logger is keyed on the PwfManager class, loaded once through the static cache.
    	m_oLogger = new Logger(pwfManagerClass == null ? (pwfManagerClass = classForName("fr.quanenix.adae.cybeo.pwf.ejb.PwfManager")) : pwfManagerClass);
    }

    /**
     * create an instance of a PwfManager
     */
    public PwfManager getPwfManager()
    {
        try
        {
            // Each call looks up the home and creates a new bean; if the lookup or create fails,
            // the previously created bean is returned, which is null if none ever succeeded.
            m_oHome     = (PwfManagerHome)EJBUtils.getHome("java:comp/env/ejb/PwfManager", pwfManagerHomeClass == null ? (pwfManagerHomeClass = classForName("fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome")) : pwfManagerHomeClass);
            if (m_oHome != null)
            {
                m_oPwfManager = m_oHome.create();
            }
        } 
        catch(Exception e)
        {
            System.err.print("Cannot load PwfManagerHome:"+e);
        }
        return m_oPwfManager;
    }
    
    /**
     * Returns the distinct trainee ids of every session this tutor is linked to, or the ids
     * gathered so far if a lookup throws.
     */
    public Vector getAllSessionTrainees(long lTutorid)
    {
    	Vector vTrainees = new Vector();
    	long lSessionid = 0;
    	// Built from a long, so the where clause can only contain digits and an optional minus
    	// sign.
    	String sWhere = " tutorid =" + lTutorid;
    	
    	try 
    	{
    		m_oSessionManager   = getSessionManager();
    		TutorSessionObject[] aTutorSession = m_oSessionManager.getTutorSessions(sWhere, null, 1, -1);
    		if(aTutorSession != null && aTutorSession.length > 0 )
    		{
    			// A session that appears in several tutor rows is expanded once per row; duplicate
    			// ids are filtered by Vector.contains, a linear scan per id.
    			for(int i = 0; i< aTutorSession.length; i++)
    			{
    				Vector vTemp = new Vector();
    				lSessionid = aTutorSession[i].getSessionId();
    				vTemp.addAll(getAllTutorTrainees(lSessionid, lTutorid));
    				
    				if(vTemp != null && !vTemp.isEmpty())
    				{
    					Iterator oIterate = vTemp.iterator();
    					while(oIterate.hasNext())
    					{
    						String sTraineeid = (String)oIterate.next();
    						if(!vTrainees.contains(sTraineeid))
    						{
    							vTrainees.add(sTraineeid);
    						}
    					}
    				}
    			}
    		}
    	} 
    	catch(Exception e)
    	{
    		System.err.println("Error in PwfFlashManager.getAllSessionTrainees:" + e);
    	}
    	
    	return vTrainees;
    }
    
    /**
     * Merges three trainee sources for one session: users linked directly to the tutor, members of
     * linked groups, and the users and groups attached to each linked activity.
     */
    public Vector getAllTutorTrainees(long lSessionid, long lTutorid)
    {
    	Vector vTrainees = new Vector();
    	Vector vTraineeGroups = new Vector();
		Vector vUsers = new Vector();
		Vector vUserValues = null;
		Vector vGroupValues = null;
		Vector vActivities = null;
		UserValue oUserValue = null;
		GroupValue oGroupValue = null; 
		ActivityObject oAct = null;
		Hashtable hTutorDetails = new Hashtable();
		Hashtable hTutorTrainees = null;
		
		// getTutorAssociations never returns null, and it also sets m_oGroupManager, which the
		// group lookups below use directly, so it must run first.
		hTutorDetails = getTutorAssociations(lSessionid, lTutorid);
		
		if(hTutorDetails != null && !hTutorDetails.isEmpty())
		{
			vUserValues = (Vector)hTutorDetails.get("users");
		}
		
		if(vUserValues != null && !vUserValues.isEmpty())
		{
			Iterator oIterate = vUserValues.iterator();
			while(oIterate.hasNext())
			{
				oUserValue = (UserValue)oIterate.next();
				if(!vTrainees.contains(oUserValue.getId().toString()))
				{
					vTrainees.add(oUserValue.getId().toString());
				}
			}
		}
		
		// When no tutor rows were found the table is empty and these gets return null, which the
		// null checks below handle.
		vActivities = (Vector)hTutorDetails.get("activities");
		vTraineeGroups = (Vector)hTutorDetails.get("groups");
		
		if(vTraineeGroups != null && !vTraineeGroups.isEmpty())
		{
			Iterator oIter = vTraineeGroups.iterator();
			while(oIter.hasNext())
			{
				oGroupValue = (GroupValue)oIter.next();
				try
				{
					// A group whose members cannot be read is logged and skipped; the other groups
					// are still processed.
					UserValue[] aUserValue = m_oGroupManager.getGroupUsers(oGroupValue.getGroupId(), oGroupValue.getDomainId(), null);
					if(aUserValue != null && aUserValue.length > 0)
					{
						for(int iCount = 0; iCount < aUserValue.length; iCount++)
						{
							if(!vTrainees.contains(aUserValue[iCount].getId().toString()))
							{
								vTrainees.add(aUserValue[iCount].getId().toString());
							}
						}
					}
				}
				catch(Exception e)
				{
					System.err.println("Unable to find Group Users in PwfFlashManager:"+e);
				}
			}
		}
		
		if(vActivities != null && !vActivities.isEmpty())
		{
			Iterator oIterate = vActivities.iterator();
			while(oIterate.hasNext())
			{
				oAct = (ActivityObject)oIterate.next();
				// For each linked activity, getTutorTrainees returns its own users and groups,
				// merged below with the same de-duplication.
				hTutorTrainees = getTutorTrainees(lSessionid, lTutorid, oAct.getActivityId());
				
				if(hTutorTrainees != null && !hTutorTrainees.isEmpty())
				{
					vUsers = (Vector)hTutorTrainees.get("users");
					if(vUsers != null && !vUsers.isEmpty())
					{
						Iterator oIter = vUsers.iterator();
						while(oIter.hasNext())
						{
							oUserValue = (UserValue)oIter.next();
		    				if(!vTrainees.contains(oUserValue.getId().toString()))
		    				{
		    					vTrainees.add(oUserValue.getId().toString());
		    				}
						}
					}
					
					vGroupValues = (Vector)hTutorTrainees.get("groups");
			    	if(vGroupValues != null && !vGroupValues.isEmpty())
			    	{
			    		Iterator oIter = vGroupValues.iterator();
			    		while(oIter.hasNext())
			    		{
			    			oGroupValue = (GroupValue)oIter.next();
			    			try
			    			{
			    				UserValue[] aUserValue = m_oGroupManager.getGroupUsers(oGroupValue.getGroupId(), oGroupValue.getDomainId(), null);
			    				if(aUserValue != null && aUserValue.length > 0)
			    				{
			    					for(int iCount = 0; iCount < aUserValue.length; iCount++)
			    					{
			    						if(!vTrainees.contains(aUserValue[iCount].getId().toString()))
			    						{
			    							vTrainees.add(aUserValue[iCount].getId().toString());
			    						}
			    					}
			    				}
			    			}
			    			catch(Exception e)
			    			{
			    				System.err.println("Unable to find Group Users in PwfFlashManager:"+e);
			    			}
			    		}
			    	}
				}
			}
		}
		
    	return vTrainees;
    }
	
	/**
	 * Splits the tutor's rows for one session into user, group and activity lists; the three keys
	 * are only put when at least one row matches, otherwise an empty table is returned.
	 */
	public Hashtable getTutorAssociations(long lSessionid, long lTutorid)
	{
	    Vector vUserValues = new Vector();
	    Vector vGroupValues = new Vector();		
	    Vector vActivities = new Vector();
	    ActivityObject oActivityObject = null;
	    Hashtable oAssociations = new Hashtable();
	    UserValue oUserValue = null;
	    GroupValue oGroupValue = null;
	    TutorSessionObject[] oTutorSessionObjects = null;
	    
	    try
        {
        	m_oTutorSessionManager = getTutorSessionManager();
        	m_oUserManager = getUserManager();
        	m_oGroupManager = getGroupManager();
        	m_oSessionManager = getSessionManager();
        	
        	if(m_oTutorSessionManager != null && m_oUserManager != null)
        	{
        		// Both values are longs, so the where clause contains only numbers; for session 7
        		// and tutor 3 it reads "sessionid =7 AND tutorid=3".
        		String sWhere = "sessionid =" + lSessionid + " AND tutorid=" + lTutorid;
        		
        		oTutorSessionObjects = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
            	
            	if(oTutorSessionObjects != null && oTutorSessionObjects.length > 0)
            	{
            		for(int i=0; i < oTutorSessionObjects.length; i++)
            		{
            			// Each row contributes at most one item, checked in the order user, group,
            			// activity: a row with user 12 and group 5 counts only as user 12.
            			if(oTutorSessionObjects[i].getUserId() > 0)
            			{
            				oUserValue = m_oUserManager.getUser((new Long(oTutorSessionObjects[i].getUserId())));
    		                vUserValues.add(oUserValue);
            			}
                		else if(oTutorSessionObjects[i].getGroupId() > 0)
                		{
                			oGroupValue = m_oGroupManager.getGroup(new Long(oTutorSessionObjects[i].getGroupId()));
    		                vGroupValues.add(oGroupValue);
                		}
                		else if(oTutorSessionObjects[i].getActvityId() > 0)
    		            {
            			    oActivityObject = m_oSessionManager.getActivity(new Long(oTutorSessionObjects[i].getActvityId()));
    		                // Activities that cannot be found are left out, whereas user and group
    		                // lookups add their result as returned.
    		                if(oActivityObject != null)
    		                {
    		                	vActivities.add(oActivityObject);
    		                }
    		            }
            		}
            		
            		oAssociations.put("users", vUserValues);
            		oAssociations.put("groups", vGroupValues);
            		oAssociations.put("activities", vActivities);            		
            	}

            }
        }
        catch(Exception ex)
        {
            m_oLogger.error("Error in getTutorAssociations() for sessionid= " + lSessionid );
        }
		return oAssociations;		
	}
	
	/**
	 * If the tutor has rows for this activity, the trainees are the user sessions of that session
	 * and activity; otherwise it falls back to the user and group rows the tutor has for the whole
	 * session.
	 */
	public Hashtable getTutorTrainees(long lSessionid, long lTutorid, long lActivityid)
	{
	    Vector vUserValues = new Vector();
	    Vector vGroupValues = new Vector();		
	    Hashtable oAssociations = new Hashtable();
	    UserValue oUserValue = null;
	    GroupValue oGroupValue = null;
	    TutorSessionObject[] oTutorSessionObjects = null;
	    UserSessionObject[] oUserSessionObjects = null;	
	    
	    try
        {
        	m_oTutorSessionManager = getTutorSessionManager();
        	m_oSessionManager = getSessionManager();
        	
        	if(m_oTutorSessionManager != null)
        	{
        		String sWhere = "sessionid =" + lSessionid + " AND tutorid=" + lTutorid + " AND activityid=" + lActivityid;
        		
        		oTutorSessionObjects = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
            	
            	// An activity-specific tutor assignment takes priority over the session-wide
            	// fallback in the else branch.
            	if(oTutorSessionObjects != null && oTutorSessionObjects.length >= 1)
            	{
            		sWhere = "sessionid=" + lSessionid + " AND activityid=" + lActivityid;
            		oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
            		
                	if (oUserSessionObjects != null && oUserSessionObjects.length > 0)
                	{
                		for (int j = 0; j < oUserSessionObjects.length; j++)
                		{
                			// User type 1 marks a group id and type 2 a user id; any other type is
                			// ignored.
                			if(oUserSessionObjects[j].getUserType() == 1)
                			{
                				oGroupValue = getGroup((oUserSessionObjects[j].getUserId()));
    		                    vGroupValues.add(oGroupValue);
                			}
                    		else if(oUserSessionObjects[j].getUserType() == 2)
                    		{
                    			oUserValue = getUser(oUserSessionObjects[j].getUserId());
    		                    vUserValues.add(oUserValue);
                    		}                    		
                		}
                	}
            		
            	}
            	else
            	{
            		// The fallback keeps only user and group rows; activity rows of the tutor are
            		// not followed here.
            		sWhere = "sessionid=" + lSessionid + " AND tutorid=" + lTutorid; 
            		oTutorSessionObjects = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
            		
            		for(int i=0; i < oTutorSessionObjects.length; i++)
            		{
            			if(oTutorSessionObjects[i].getUserId() > 0)
            			{
            				oUserValue = getUser(oTutorSessionObjects[i].getUserId());
    		                vUserValues.add(oUserValue);
            			}
                		else if(oTutorSessionObjects[i].getGroupId() > 0)
                		{
                			oGroupValue = getGroup(oTutorSessionObjects[i].getGroupId());
    		                vGroupValues.add(oGroupValue);
                		}
            		}
            	}
            	
            	// Unlike getTutorAssociations, both keys are put whenever the tutor session
            	// manager exists, even if the lists are empty.
            	oAssociations.put("users", vUserValues);
        		oAssociations.put("groups", vGroupValues);
               
            }
        }
        catch(Exception ex)
        {
            m_oLogger.error("Error in getTutorAssociations() for sessionid= " + lSessionid );
        }
		return oAssociations;		
	}    
    
    /**
     * Created once and cached; after a failed lookup the field stays null, so the next call tries
     * again.
     */
    protected UserManager getUserManager()
	{
		// Initialisation et vérification du UserManager
		if(null == m_oUserManager)
		{
			
			try
			{	    		    		
	    		UserManagerHome oUserManagerHome = null;
	            oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", userManagerHomeClass == null ? (userManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome")) : userManagerHomeClass);
	            if(oUserManagerHome != null)
	            {
	            	m_oUserManager = oUserManagerHome.create();            	
	            }
			}
			catch(Exception ex) 
			{		
				m_oLogger.error("Couldn't create UserManager : " + ex.toString());
			}
		}
		return m_oUserManager;
	}
    
    /**
     * Same lazy pattern as getUserManager: cached after the first success, retried while still
     * null.
     */
    protected GroupManager getGroupManager()
    {
		// Initialisation et vérification du UserGroupManager
		if(null == m_oGroupManager)
		{
			try
			{	    		    		
	    		GroupManagerHome oGroupManagerHome = null;
	            oGroupManagerHome = (GroupManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupManager", groupManagerHomeClass == null ? (groupManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome")) : groupManagerHomeClass);
	            if(oGroupManagerHome != null)
	            {
	            	m_oGroupManager = oGroupManagerHome.create();            	
	            }
			}
			catch(Exception ex) 
			{		
				m_oLogger.error("Couldn't create GroupManager : " + ex.toString());
			}
		}
		return m_oGroupManager;
    }
    
    /**
     * Same lazy pattern: cached once created, retried while the field is null.
     */
    protected TutorSessionManager getTutorSessionManager()
	{
		// Initialisation et vérification du TutorSessionManager
		if(null == m_oTutorSessionManager)
		{
			
			try
			{	    		    		
	    		TutorSessionManagerHome oTutorSessionManagerHome = null;
	    		oTutorSessionManagerHome = (TutorSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager", tutorSessionManagerHomeClass == null ? (tutorSessionManagerHomeClass = classForName("fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome")) : tutorSessionManagerHomeClass);
	            if(oTutorSessionManagerHome != null)
	            {
	            	m_oTutorSessionManager = oTutorSessionManagerHome.create();            	
	            }
			}
			catch(Exception ex) 
			{		
				m_oLogger.error("Couldn't create TutorSessionManagerHome : " + ex.toString());
			}
		}
		return m_oTutorSessionManager;
	}    
    
    /**
     * Same lazy pattern: cached once created, retried while the field is null.
     */
    protected SessionManager getSessionManager()
   	{
   		// Initialisation et vérification du SessionManager
   		if(null == m_oSessionManager)
   		{
   			
   			try
   			{	    		    		
       		SessionManagerHome oSessionManagerHome = null;
       		oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager", sessionManagerHomeClass == null ? (sessionManagerHomeClass = classForName("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome")) : sessionManagerHomeClass);
               if(oSessionManagerHome != null)
               {
               	m_oSessionManager = oSessionManagerHome.create();            	
               }
   			}
   			catch(Exception ex) 
   			{		
   				m_oLogger.error("Couldn't create SessionManager : " + ex.toString());
   			}
   		}
   		return m_oSessionManager;
   	}
    
    /**
     * Returns null when the manager cannot be created or the lookup throws; the error is only
     * logged.
     */
    public UserValue getUser(long userid)
	{
		UserValue oUserValue = null;
		try
		{
			m_oUserManager = getUserManager();
			if(m_oUserManager != null)
			{
				oUserValue = m_oUserManager.getUser(new Long(userid));
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getUser() :" + ex);
		} 
		return oUserValue;
	}
	
	/**
	 * Returns null when the manager cannot be created or the lookup throws; the error is only
	 * logged.
	 */
	public GroupValue getGroup(long groupid)
	{
		GroupValue oGroupValue = null;
		try
		{
		    m_oGroupManager = getGroupManager();
    		if(m_oGroupManager != null)
    		{
    			oGroupValue = m_oGroupManager.getGroup(new Long(groupid));
    		}	
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getGroup() :" + ex);
		}
		return oGroupValue;
	}
	
	/**
	 * The JNDI name is read once; the lookup itself runs each call, but getConnection caches the
	 * result, so it normally happens once per instance.
	 */
	private DataSource getDataSource()throws NamingException, InvalidNameException
	{
		if(DATA_SOURCE == null)
			DATA_SOURCE = ContextManager.getStringValue("DATA_SOURCE");
		return (DataSource)ContextManager.getNamingContext().lookup(DATA_SOURCE);
	}

	/**
	 * Each call opens a new connection from the cached data source; callers close it in their
	 * finally blocks.
	 */
	private Connection getConnection() throws SQLException, NamingException
	{
		if (m_DataSource == null)
		{
			m_DataSource = getDataSource();
		}
		return m_DataSource.getConnection();
	}
    
    /**
     * this Method will be used to insert trainees's fileobject data into their row
     * @param lfileid : the data to be inserted in this id
     * @param lOriginalFile : the data in this fileid is extracted
     * 
     */
    public boolean InsertTraineeData(long lfileid, long lOriginalFile)
    {  	    	
    	// Initialisation des objets JDBC
        Connection connection = null;
        PreparedStatement queryPwf = null;
        PreparedStatement updatePwf = null;
        ResultSet rsResource = null;
        byte[] aByte = null;

        boolean bInsert = true;
        
        try 
        {
            connection = getConnection();
            if(null == connection)	throw new SQLException("Connection == null");
            
            queryPwf = connection.prepareStatement(SELECT_PWFRESOURCE);
            queryPwf.clearParameters();
            queryPwf.setLong(1 ,lOriginalFile);		    		
	    		rsResource = queryPwf.executeQuery();
        
	    		// Only the first matching row is read; if the source row is missing, nothing is
	    		// updated and the method still returns true.
	    		if(rsResource.next())
	    		{	
	    			updatePwf = connection.prepareStatement(UPDATE_PWF);
	    			updatePwf.clearParameters();
	    			aByte = rsResource.getBytes("data");
	    			updatePwf.setBytes(1, aByte);						
	    			updatePwf.setLong(2 , lfileid);
	    			updatePwf.executeUpdate();
	    		}
	    		
        }
	    catch (Exception e)
        {
            System.err.println("JDBC Error in PwfFlashManager.InsertTraineeData:" + e);		    			
        }
        finally
        {
            try
            {
                // Fermeture du statement
                if(null != queryPwf)
                {
                    queryPwf.close();
                    queryPwf = null;
                }

                if(null != updatePwf)
                {
                	updatePwf.close();
                	updatePwf = null;
                }

                // Fermeture de la conenxion
                if(null != connection)
                {
                    // Commit comes before close; if commit throws, close is skipped and the method
                    // returns false.
                    connection.commit();
                    connection.close();
                    connection = null;
                }
            }
            catch (Exception ex)
            {
                m_oLogger.error("", ex);
                bInsert = false;
            }
        }
        return bInsert;
    }
    
    /**
     * Updates the data 
     * @param lfileid : the id of the row to update
     * @param aByte : the new data
     * @return false if the resources could not be released
     */
    public boolean UpdateData(long lfileid, byte[] aByte)
    {  	    	
    	// Initialisation des objets JDBC
        Connection connection = null;
        PreparedStatement updatePwf = null;
        boolean bInsert = true;        
        
        try 
        {
            connection = getConnection();
            
            if(null == connection)	
            	throw new SQLException("Connection == null");
            
			updatePwf = connection.prepareStatement(UPDATE_PWF);
			updatePwf.clearParameters();
			updatePwf.setBytes(1, aByte);						
			updatePwf.setLong(2 , lfileid);
			updatePwf.executeUpdate();	    		
        }
	    catch (Exception e)
        {
            System.err.println("JDBC Error in PwfFlashManager.UpdateData:" + e);		    			
        }
        finally
        {
            try
            {
                // Fermeture du statement

                if(null != updatePwf)
                {
                	updatePwf.close();
                	updatePwf = null;
                }

                // Fermeture de la conenxion
                if(null != connection)
                {
                    connection.commit();
                    connection.close();
                    connection = null;
                }
            }
            catch (Exception ex)
            {
                m_oLogger.error("", ex);
                bInsert = false;
            }
        }
        return bInsert;
    }
    
    /**
     * Returns the byte array representation of the file
     * 
     * @param lFileid : the fileid whose data is to be returned
     * @return byte[] : the byte array representation
     */
    public byte[] getData(long lFileid)
    {  	    	
    	// Initialisation des objets JDBC
        Connection connection = null;
		PreparedStatement queryPwf = null;
		ResultSet rsResource = null;
		byte[] aByte = null;
        
        try 
        {
            connection = getConnection();
            
            if(null == connection)	
            	throw new SQLException("Connection == null");
            
            queryPwf = connection.prepareStatement(SELECT_PWFRESOURCE);
            queryPwf.clearParameters();
            queryPwf.setLong(1 ,lFileid);		    		
	    	rsResource = queryPwf.executeQuery();
        
	    	// Only the first matching row's data is returned.
	    	if(rsResource.next())
	    	{	    					    			
	    		aByte = rsResource.getBytes("data");
	    	}
	    	
        }
	    catch (Exception e)
        {
            System.err.println("JDBC Error in PwfFlashManager.InsertTraineeData:" + e);		    			
        }
        finally
        {
            try
            {
                // Fermeture du statement

                if(null != queryPwf)
                {
                	queryPwf.close();
                	queryPwf = null;
                }


            	// Fermeture de la connexion
            	if(null != connection)
            	{
            		connection.commit();
            		connection.close();
            		connection = null;
            	}            	
            }
            catch (Exception ex)
            {
                m_oLogger.error("", ex);
            }
        }
        
        return aByte;
    }
    
    /**
     * Zips the RTP files of the user and stores the archive as a new pwf file
     * @param lUserid : the UserId
     * @param lDomainid : the Domainid
     * @param lFolderid : the Folderid (0 or less for all the user's files)
     * @param sRole : the user role
     * @return FileObject : the returned zip file
     * 
     */
    public FileObject zipRTP(long lUserid, long lDomainid, long lFolderid, String sRole)
    {	
    	boolean bZipped = true;
    	FileObject  oFileTemp  = new FileObject();
    	
    	byte[] ZippedRTP = null;
    	
    	Vector vFileStructure = new Vector();
    	
    	// getRTPFileStructure never returns null; files without data are dropped by writeToZip,
    	// and if none remain it throws IllegalArgumentException, caught here as a failure.
    	vFileStructure.addAll(getRTPFileStructure(lUserid, lDomainid, lFolderid, sRole));
    	
    	if(vFileStructure != null && !vFileStructure.isEmpty())
    	{
	    	try
	    	{
	    		ZippedRTP = writeToZip(vFileStructure);
	    		if(ZippedRTP != null)
	    		{
	    			Date newDate = new Date();					
					oFileTemp.setLocation("");
					oFileTemp.setFiletype(".zip");
					// The record is created with size 0 and type 1; the zip bytes are written
					// afterwards through UpdateData, outside the bean.
					oFileTemp.setParentid(new Long("0"));
					oFileTemp.setFilesize(new Long("0"));
					oFileTemp.setStatus(new Integer("1"));
					oFileTemp.setDatecreated(new Long(newDate.getTime()));
					oFileTemp.setDatemodified(new Long(newDate.getTime()));
					oFileTemp.setSessionid(new Long("0"));
					oFileTemp.setFilename("ZIP_RTP" + "_" + lUserid + ".zip");
					oFileTemp.setDomainid(new Long(lDomainid));
					oFileTemp.setUserid(new Long(lUserid));
					oFileTemp.setType(new Integer(1));
					oFileTemp = getPwfManager().createPwf(oFileTemp);
					
					if(oFileTemp != null)
					{
						// The record already exists at this point, so if UpdateData fails the
						// returned file has no data stored; its result is not checked.
						UpdateData(oFileTemp.getId(),ZippedRTP);
					} 
	    		}
	    		else
	    		{
	    			bZipped = false;
	    		}
	    		
	    	}
	    	catch(Exception e)
	    	{
	    		System.err.println("Eror in PwfFlashManager.zipRTP:" + e );
	    		bZipped = false;
	    	}
    	}
    	else
    	{
    		bZipped = false;
    	}
    	
    	return bZipped ? oFileTemp : null;
    }
	
    /**
     * this method zips the given files in memory and returns the archive
     * 
     * @param hFiles : Hashtable containing the files to be zipped (name to content)
     * @return byte[] : the zip archive
     * @throws IOException
     * @throws IllegalArgumentException if hFiles is null or empty
     */
    public static byte[] writeToZip(Hashtable hFiles)
    throws IOException, IllegalArgumentException
    {
        byte[] content = null;

        if (hFiles != null && !hFiles.isEmpty())
        {	
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(baos);
            
            Enumeration enumeration = hFiles.keys();
            String sKey = null;
            
             // Iterate through the Map Object
            while (enumeration.hasMoreElements())
            {
            	sKey = (String) enumeration.nextElement();
            	zos.putNextEntry(new ZipEntry(sKey));
            	zos.write((byte[])hFiles.get(sKey));
            	zos.closeEntry();
            }
            // Closing the zip stream writes the archive's central directory; reading the buffer
            // before this would give an incomplete archive.
            zos.close();
            content = baos.toByteArray();
            baos.close();
        }
        else
        {
          throw new IllegalArgumentException("Argument is invalid");
        }
        return content;
    }    
    
    /**
     * Flattens FileObjects into a name-to-bytes table: files with a null name or null data are
     * skipped, and when two files share a name only the last one read is kept.
     */
    public static byte[] writeToZip(Vector vFileStructure)
    throws IOException, IllegalArgumentException
    {
        FileObject oFileTemp = new FileObject();
    	byte[] content = null;
        Hashtable hFiles = new Hashtable();

        Iterator oIter = vFileStructure.iterator();
        
        while(oIter.hasNext())
        {
        	oFileTemp = (FileObject)oIter.next();
        	if(oFileTemp.getFilename() != null && oFileTemp.getData() != null)
        	{
        		hFiles.put(oFileTemp.getFilename(), oFileTemp.getData());
        	}
        }
        content = PwfFlashManager.writeToZip(hFiles);
        
        return content;
        
    }    
    
	/**
	 * A folder id above 0 selects that single folder if it belongs to lUserid; otherwise all files
	 * of the tutor or user are listed. The folders are then expanded to their files, and errors
	 * yield an empty vector.
	 */
	public Vector getRTPFileStructure(long lUserid, long lDomainId, long lFileId, String sRole)
	{
    	Vector vReturn = new Vector();
    	
    	FileObject[] aFileObjects = null;
    	FileObject oFileObject = new FileObject();
    	
    	try
    	{
    		if(lFileId > 0)
    		{
    			oFileObject = getPwfManager().getPwfByPrimaryKey(new Long(lFileId));
    			// only a folder of the user himself is zipped
    			if(oFileObject != null && new Long(lUserid).equals(oFileObject.getUserid()))
    			{
    				aFileObjects = new FileObject[1];
    				aFileObjects[0] = oFileObject;
    			}
    		}
    		else if(sRole.equalsIgnoreCase("tutor"))
    		{
    			aFileObjects = getPwfManager().getRTPTutor(lUserid, lDomainId);   			
    		}
    		else
    		{
    			aFileObjects = getPwfManager().getRTPUser(lUserid, lDomainId);   			
    		}
    		
    		if(aFileObjects != null && aFileObjects.length > 0)
    		{
    			vReturn.addAll(getAllFileNames(aFileObjects));
    		}
    	}    	
    	catch(Exception e)
    	{
            System.err.print("Error in getRTPFileStructure" + e );
        }    	
		
		return vReturn;
	}
	
	/**
	 * Only entries of type 0 are expanded through getFilesFromFolder; top-level entries of any
	 * other type are not returned. Duplicates are detected through FileObject.equals.
	 */
	public Vector getAllFileNames(FileObject[] aFile)
	{
		Vector vReturn = new Vector();
		FileObject oFile = new FileObject();
		
		if(aFile != null && aFile.length > 0 )
		{
    		for(int i=0; i < aFile.length; i++)
        	{
        		if(aFile[i].getType().toString().equalsIgnoreCase("0"))
    			{
        			Vector vTempFiles = new Vector();
        			vTempFiles.addAll(getFilesFromFolder(aFile[i]));
        			Iterator oIter = vTempFiles.iterator();
        			while(oIter.hasNext())
        			{
        				oFile = (FileObject)oIter.next();
        				if(!vReturn.contains(oFile))
        				{
        					vReturn.add(oFile);
        				}
        			}
    			}
        	}
		}
		
		return vReturn;		
	}
	
	/**
	 * Returns the direct children of type 1 only, one level deep, with names prefixed by the
	 * folder name (folder "Notes" and file "a.txt" give "Notes/a.txt") and their bytes loaded by
	 * one getData query each.
	 */
	public Vector getFilesFromFolder(FileObject oFile)
	{
		Vector vReturn = new Vector();
		FileObject oFileTemp = new FileObject();
		
		if(oFile != null)
		{
			String sFolderName = oFile.getFilename();
			String sTempFileName = "";
			try
			{
	            FileObject[] aFile = getPwfManager().getFilesInFolder(oFile.getId(),oFile.getDomainid());
				if(aFile != null && aFile.length > 0 )
				{
		    		for(int i=0; i < aFile.length; i++)
		        	{
		    		    if(aFile[i].getType().toString().equalsIgnoreCase("1"))
		    		    {
		    		    	oFileTemp = aFile[i];
		    		    	sTempFileName = sFolderName + "/" + oFileTemp.getFilename();	
							// The FileObjects returned by the bean are modified in place; the
							// prefixed name later becomes the entry path inside the zip.
							oFileTemp.setFilename(sTempFileName);
							oFileTemp.setId(aFile[i].getId());
							oFileTemp.setData(getData(aFile[i].getId()));
						    vReturn.add(oFileTemp);
		    		    }    		    		
		        	}
				}
			}
			catch(Exception e)
			{
				System.err.print("Error in PwfFlashManager.vGetFolderNames" + e );
			}
		}
		
		return vReturn;
	}

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * inline ternaries that fill the static class caches need no try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 

}
