/*
 * Reads a semicolon-separated text file of user rows and creates a user account in one domain for
 * each row whose login does not yet exist there. The constructor only stores settings. importUsers
 * first resolves the three EJB homes through loadHomes, creates the user, security and group
 * managers, then reads the file line by line. For each new user it may look up or create a named
 * group, link the user to it, and grant a fixed role. Groups found or created are cached by label
 * for the rest of the run, and a few value objects are reused for every row.
 */
package fr.quanenix.adae.cybeo.importexport.users;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.SimpleTimeZone;

/**
 * Import of users
 */
public class ImportUsers {
    
	/*
	 * Logger
	 */
	private static final Logger m_oLogger = new Logger(ImportUsers.class);
	
    /*
     * Separator char
     */
    private static final String SEPARATOR_CHAR = ";";
    
    /**
     * Home interfaces set by loadHomes; each is used once per import to create its manager.
     */
    private UserManagerHome m_oUserManagerHome = null;
    private SecurityManagerHome m_oSecurityManagerHome = null;
    private GroupManagerHome m_oGroupManagerHome = null;
    
    /**
     * File path
     */
    private String m_sPath = null;
    /**
     * The -1 defaults are replaced by the constructor. The domain id scopes every lookup and every
     * created user, group, link and role, and the user id is stamped as creator and modifier.
     */
    private long m_lDomainId = -1;
    private long m_lSkinId = -1;
    private long m_lUserId = -1;
    
    /**
     * Copied onto every created user.
     */
    private String m_sLanguageId = null;
    private String m_sTimezone = null;
    
    /**
     * Create a new ImportUsers with the file path
     * @param sPath - file full path
     */
    public ImportUsers(long lDomainId, long lSkinId, long lUserId, String sLanguageId, String sTimeZone, String sPath)
    {
        // Only stores the arguments; no lookup or file access happens until importUsers is called.
        this.m_lDomainId = lDomainId;
        this.m_lSkinId = lSkinId;
        this.m_lUserId = lUserId;
        this.m_sLanguageId = sLanguageId;
        this.m_sTimezone = sTimeZone;
        this.m_sPath = sPath;
    }
    
    /**
     * Escape a value for use inside a quoted SQL string literal
     * @param sValue - raw value
     * @return String - value with single quotes doubled
     */
    private static String escapeLiteral(String sValue)
    {
        // Doubling quotes keeps a value inside a single-quoted literal, e.g. O'Brien becomes
        // O''Brien; null is returned unchanged.
        return sValue == null ? null : sValue.replace("'", "''");
    }
    
    /**
     * Load home interfaces from JNDI context
     * @return boolean - homes successfully loaded or not
     */
    private boolean loadHomes()
    {
        // Each JNDI name is resolved on its own. A missing home raises NullPointerException inside
        // the try so that it is logged by the same catch as lookup failures, and false is returned
        // in both cases.
        boolean bAreHomesLoaded = false;
        
        try {
        	m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);        	
        	m_oSecurityManagerHome = (SecurityManagerHome)EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);        	
        	m_oGroupManagerHome = (GroupManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);            
            bAreHomesLoaded = ( m_oUserManagerHome != null && m_oSecurityManagerHome != null && m_oGroupManagerHome != null);
            if(!bAreHomesLoaded)
                throw new NullPointerException();
        }
        catch(Exception ex)
        {
          m_oLogger.error("Error loading homes", ex);
        }
        
        return bAreHomesLoaded;
    }
    
    /**
     * Read the file and create users accounts
     * @return boolean success or not
     * @throws Exception
     */
    public boolean importUsers()
    throws Exception
    {
        boolean bSuccess = false;
        
        // Nothing is read and false is returned when any home is missing.
        if(loadHomes())
        {
            // have to read file and create every user if it doesn't already exit
            // for every user we have to check if it's a new group and if we can assign it to a group
            
            String sUserLine = null;
            String asUserDetails[] = null;
            // Counts only users actually created; skipped existing logins and failed creations are
            // not included.
            int iNbUsersImported = 0;
            UserValue oUserValue = null;
            
            // start timing
            Date oStartTime = new Date();
            
            // create instances of ejb needed
            UserManager oUserManager = null;
            fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = null;
            GroupManager oGroupManager = null;
            
            try
            {
                oUserManager = m_oUserManagerHome.create();
                oSecurityManager = m_oSecurityManagerHome.create();
                oGroupManager = m_oGroupManagerHome.create();
            }
            catch(Exception ex)
            {
              m_oLogger.error( "Error creating instance of Managers", ex);
            }
            
            // If any manager could not be created the file is never opened and bSuccess stays
            // false, but the count and timing are still logged below.
            if(oUserManager != null && oSecurityManager != null && oGroupManager != null)
            {            	
        	    if(m_sPath != null && m_sPath.length() > 0)
        	    {
        	        RandomAccessFile oRandomAccessFile = null;
        	        // open the file
        	        try
        	        {
        	            oRandomAccessFile = new RandomAccessFile( m_sPath, "r" );
        	        }
        	        catch( Exception ex )
        	        {
        	          // A file that cannot be opened is logged and leaves the reader null, which
        	          // skips the whole import.
        	          m_oLogger.error( "Error reading file: " + m_sPath );
        	        }
        	        
        	        if(oRandomAccessFile != null)
        	        {
        	        	// Cache from group label, exactly as read from the file, to its
        	        	// GroupValue, so a label repeated across rows costs at most one query or
        	        	// creation.
        	        	Hashtable hGroups = new Hashtable( );
        	            // create new object
        	        	// global groups
        	        	Date oDate = new Date();
        	            // One timestamp, taken before the loop, is used for every group and user
        	            // created in this run.
        	            long timeInMilli = oDate.getTime();
        	            // These four value objects are built once and changed for each row. Each
        	            // per-user field (login, password, email, names, gender, photo, active
        	            // flag, ids) is set again before the create call that uses it, so nothing
        	            // from a previous row carries over.
        	            GroupValue oNewGroupValue = new GroupValue(null, null, 4, timeInMilli, timeInMilli, m_lUserId, m_lUserId, m_lDomainId);
        	            // create new user
        	            UserValue oNewUserValue = new UserValue();
        	            oNewUserValue.setCategory(0);
        	            oNewUserValue.setCv(new Long(0));
        	            oNewUserValue.setGender(1);
        	            oNewUserValue.setDateCreated(oDate);
        	            oNewUserValue.setDateModified( oDate );
        	            oNewUserValue.setLastAccess( oDate );
        	            oNewUserValue.setTimeZone( m_sTimezone );
        	            oNewUserValue.setCreatedBy(m_lUserId);
        	            oNewUserValue.setModifiedBy(m_lUserId);
        	            oNewUserValue.setDomainId(m_lDomainId);
        	            oNewUserValue.setSkinId(m_lSkinId);
        	            oNewUserValue.setLanguageId(m_sLanguageId);
        	            
        	            // group to user
        	            GroupContentValue oNewGroupContentValue = new GroupContentValue(null, m_lDomainId, -1, -1, 2);
        	            // role to user
        	            RoleUserValue oNewRoleUserValue = new RoleUserValue(null, -1, 4L, m_lDomainId);
        	            
        	            // Exceptions thrown by readLine or by any manager call are not caught here
        	            // and propagate out of importUsers.
        	            while( (sUserLine = oRandomAccessFile.readLine()) != null)
        	            {
        	                // readLine gives one char per byte: the line's bytes are decoded as UTF-8
        	                sUserLine = new String(sUserLine.getBytes("ISO-8859-1"), "UTF-8");
        	                // check it's not an empty line
        	                asUserDetails = StringUtils.splitString(sUserLine, SEPARATOR_CHAR);
        	                // Rows with fewer than five fields are skipped. The expected layout is
        	                // login;password;firstName;lastName, then an optional email, a gender
        	                // and a group.
        	                if(asUserDetails != null && asUserDetails.length >= 5)
        	                {
        	                    // search if user exists in database
        	                    final StringBuffer oQueryBuffer = new StringBuffer();
        	                    // Builds a filter such as login='jdoe' AND domainid=12. Only a
        	                    // count of zero leads to creation, so running the same file again
        	                    // skips users already imported.
        	                    oQueryBuffer.append("login='").append(escapeLiteral(asUserDetails[0])).append("' AND domainid=").append(m_lDomainId);
        	                    // user doesn't exists
        	                    if(oUserManager.getUsersCount(oQueryBuffer.toString()) == 0)
        	                    {
        	                        // A group is used only when the row has exactly one column
        	                        // after the gender and that column is non-empty. A row with
        	                        // extra columns gets no group and is created inactive. When a
        	                        // group column is present the user is made active even if the
        	                        // group could not be found or created.
        	                        GroupValue oGroupValue = null;
        	                        String sEmail = asUserDetails[4];
        	                        int iGender = 1;
        	                        // check if email exists 
        	                        int iGenderPosition = 5;
        	                        if(sEmail.indexOf('@') == -1)
        	                        {
        	                            iGenderPosition = 4;
        	                            sEmail = "";
        	                        }
        	                        // check if gender is correctly formatted
        	                        try
        	                        {
        	                            // A missing gender column, values outside 1 or 2, or
        	                            // non-numeric text fall back to 1.
        	                            iGender = Integer.parseInt(asUserDetails[iGenderPosition]);
        	                            if(iGender < 1 || iGender > 2)
        	                                iGender = 1;
        	                        }
        	                        catch(NumberFormatException nfe)
        	                        {
        	                            iGender = 1;
        	                        }
        	                        catch(ArrayIndexOutOfBoundsException aioobe)
        	                        {
        	                            iGender = 1;
        	                        }
        	                        
        	                        // check if a group is specified
        	                        if(asUserDetails.length == iGenderPosition + 2 && asUserDetails[iGenderPosition+1] != null && asUserDetails[iGenderPosition+1].length() > 0)
        	                        {
        	                            // check if group already created
        	                        	oGroupValue = (GroupValue)hGroups.get(asUserDetails[iGenderPosition+1]);
        	                            // if not search if it exists in database
        	                            if(oGroupValue == null)
        	                            {
        	                                // Quotes in the label are doubled so it stays inside
        	                                // the SQL literal; the first matching group of the
        	                                // import domain is taken when several share the label.
        	                                GroupValue aoGroupValue[] = oGroupManager.getGroups("label='" + escapeLiteral(asUserDetails[iGenderPosition+1]) + "' AND domainid=" + m_lDomainId);
        	                                // A new group is created only when no group in the
        	                                // domain has the label, from the shared template with
        	                                // just its label changed.
        	                                if(aoGroupValue != null && aoGroupValue.length > 0)
        	                                    oGroupValue = aoGroupValue[0];
        	                                else
        	                                {
        	                                    // or try to create
        	                                    oNewGroupValue.setLabel(asUserDetails[iGenderPosition+1]);
        	                                    oGroupValue = oGroupManager.createGroupValue(oNewGroupValue);
        	                                    // A null result is logged and not cached, so a later
        	                                    // row with the same label runs the query and the
        	                                    // creation again.
        	                                    if(oGroupValue == null)
        	                                    	m_oLogger.error("Error creating group " + asUserDetails[iGenderPosition+1]);
        	                                }
        	                                // && add it in the groups table
        	                                if(oGroupValue != null)
        	                                	hGroups.put(asUserDetails[iGenderPosition+1], oGroupValue);
        	                            }
        	                            
        	                            // activate user
        	                            oNewUserValue.setActif(1);
        	                        }
        	                        else
        	                            oNewUserValue.setActif(0);
        	                        
        	                        // create new user
        	                        oNewUserValue.setLogin( asUserDetails[0] );
        	                        oNewUserValue.setPassword( asUserDetails[1] );
        	                        oNewUserValue.setEmail(sEmail);
        	                        oNewUserValue.setFirstName(asUserDetails[2]);
        	                        oNewUserValue.setLastName(asUserDetails[3]);
        	                        // The default photo id depends only on the final gender: 1 and
        	                        // 2 each map to their own id.
        	                        oNewUserValue.setGender(iGender);
        	                        // add a photo default
        	                        if(iGender == 1)
        	                            oNewUserValue.setPhoto(new Long(458));
        	                        else
        	                            oNewUserValue.setPhoto(new Long(459));
        	                        oNewUserValue.setLastAccess( oDate );
        	                        
        	                        // save the user
        	                        oUserValue = oUserManager.createUserValue(oNewUserValue);
        	                        // When creation returns null the row is logged and neither the
        	                        // group link nor the role is attempted.
        	                        if(oUserValue != null)
        	                        {
        	                            if(oGroupValue != null)
        	                            {
        	                                // register the group to user
        	                                oNewGroupContentValue.setGroupId(oGroupValue.getGroupId());
        	                                oNewGroupContentValue.setChildId(oUserValue.getId());
        	                                
        	                                // A nonzero return is treated as failure and only
        	                                // logged; the user stays created either way.
        	                                if(oGroupManager.createGroupContent(oNewGroupContentValue) != 0)
        	                                	m_oLogger.error("Error assigning user " + asUserDetails[2] + " " + asUserDetails[3] + " to group " + asUserDetails[iGenderPosition+1]);
        	                            }
        	                            
        	                            // Every created user gets the role with the fixed id
        	                            // passed to the RoleUserValue constructor, whether or not
        	                            // it joined a group.
        	                            oNewRoleUserValue.setUserId(oUserValue.getId());
                                    	if(oSecurityManager.createRoleUser(oNewRoleUserValue) != 0)
                                    		m_oLogger.error("Error assigning role TRAINEE to user " + asUserDetails[2] + " " + asUserDetails[3]);
                                    	
        	                            // increase number of users imported
        	                            iNbUsersImported++;
        	                            // Every 500 created users a progress line is logged and a
        	                            // garbage collection is requested.
        	                            if(iNbUsersImported % 500 == 0)
        	                            {
        	                            	m_oLogger.info("Imported " + iNbUsersImported + " users...");
        	                                //  force memory clean
        	                                System.gc();
        	                            }
        	                        }
        	                        else
        	                        	m_oLogger.error("Error creating user " + asUserDetails[2] + " " + asUserDetails[3]);
        	                    }
        	                }
        	            }
        	            oRandomAccessFile.close();
        	            
        	            // Reached only after the whole file was read. True means the file was
        	            // processed, not that every row produced a user.
        	            bSuccess = true;
        	        }
        	    }
            }
            
            Date oEndTime = new Date();
            
            // output of imported number
            m_oLogger.info("Total number of imported users = " + iNbUsersImported);
            // output of time passed
            Date oTotalTime = new Date(oEndTime.getTime() - oStartTime.getTime());
            // The elapsed milliseconds are read as a date in GMT so the calendar fields give the
            // duration. For example, 3,723,045 ms logs "1h 2m 3s 45", where the last number is
            // milliseconds.
            Calendar oCalendar = Calendar.getInstance( new SimpleTimeZone(0, "GMT"));
            oCalendar.setTime(oTotalTime);
            m_oLogger.info("Total time taken = " + oCalendar.get(Calendar.HOUR) + "h " + oCalendar.get(Calendar.MINUTE) + "m " + oCalendar.get(Calendar.SECOND) + "s " + oCalendar.get(Calendar.MILLISECOND));
        }
        
        // Returns false when the homes, the managers, the path or the file open failed.
        return bSuccess;
    }
}
