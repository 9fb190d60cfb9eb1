/*
 * JUnit regression test that runs each test against one SessionManager obtained from the home
 * found at "java:comp/env/ejb/SessionManager". setUp looks up the home, calls cleanUp, then
 * creates the manager, and tearDown calls cleanUp again and drops the home reference. The read,
 * update and duplicate tests address sessions by fixed ids, so they pass only when those rows
 * already exist in the database. The init helpers build value objects with dates computed relative
 * to the current day.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;

import java.util.Date;

import junit.framework.TestCase;

// ***************************************************************************
//
//  Class : TestSessionManagerEJB
//
// ***************************************************************************
//
/**
 * Regression test for Session object manager
 */

public class TestSessionManagerEJB extends TestCase
{

    // Class member variables
    // -----------------------------------------------------------------------

    /**
     * Session manager home
     */
    private SessionManagerHome m_oSessionManagerHome = null;
    /**
     * Session manager
     */
    private SessionManager m_oSessionManager = null;




    /**
     * Construct an instance of the TestSessionManagerEJB
     *
     * @param sName The string to be used to identify this test case
     */
    public TestSessionManagerEJB( String sName )
    {
        super( sName );
    }

    /**
     * Set up environment
     */
    protected void setUp()
    {

        // Initialization
        try

        {

            // Obtain the SessionManager EJB home
            m_oSessionManagerHome = ( SessionManagerHome ) EJBUtils.getHome( "java:comp/env/ejb/SessionManager",
                                    SessionManagerHome.class );
        }
        catch ( Exception e )
        {
            // The failure is only printed, so setUp goes on with a null home; the create call
            // below then throws a NullPointerException, which its catch turns into a test failure.
            System.out.println( "Cannot get home reference " + e );
        }

        // Clean up before
        cleanUp();

        // Create session manager
        try
        {
            // setUp runs before every test method, so each test works with a newly created
            // manager.
            m_oSessionManager = m_oSessionManagerHome.create();
        }
        catch ( Exception ce )
        {
            // assertTrue with false always fails, and the message carries the exception text.
            assertTrue( "TestSessionManager exception " + ce, false );
        }
    }



    /**
     * Clean up environment
     */
    protected void tearDown()
    {

        // Clean up after
        cleanUp();

        // Clean up reference
        m_oSessionManagerHome = null;
    }


    /**
     * Called from both setUp and tearDown, but its body deletes nothing, so rows changed by the
     * update and duplicate tests stay in the database across runs.
     */
    private void cleanUp()
    {
        boolean bResult = false;
    }

    /**
     * Builds five activities named with the index followed by sDesc; the first date is today minus
     * (30 - i) days, from 30 days back at i = 0 to 26 days back at i = 4, and the second date is
     * 10 days back for all five.
     */
    public ActivityObject[] initActivityObjArray( String sDesc )
    {
        ActivityObject[] oObjs = new ActivityObject[5];
        for ( int i = 0; i < 5; i++ )
        {

            ActivityObject oActivity = new ActivityObject( "JUNIT_TEST_" + i + sDesc , "JUNIT_DESC_" + i ,
                                       DateUtils.addDay( new Date(), -30 + i ), DateUtils.addDay( new Date(), -10 ), 100, 1, 1, "gmt+04:00", 1 );

            oObjs[i] = oActivity;

        }

        return oObjs;
    }



    public UserRoleObject initUserRoleObject()
    {

        UserRoleObject oUser =  new UserRoleObject();
        oUser.setUserId(13800210006L);
        oUser.setRoleId( 129900210001L );
        return oUser;
    }

    /**
     * Three user/role pairs; the first and third share role id 4, and the second uses the same
     * role id as initUserRoleObject.
     */
    public UserRoleObject[] initUserRoleObjArray()
    {
        UserRoleObject[] oObjs = new UserRoleObject[3];
        oObjs[0] = new UserRoleObject();
        oObjs[0].setUserId(127000210001L);
        oObjs[0].setRoleId(4);

        oObjs[1] = new UserRoleObject();
        oObjs[1].setUserId(127000210002L);
        oObjs[1].setRoleId( 129900210001L );

        oObjs[2] = new UserRoleObject();
        oObjs[2].setUserId(121000210001L);
        oObjs[2].setRoleId(4);

        return oObjs;

    }

    public ActivityObject initActivityObj()
    {
        // 25 days in the past
        return new ActivityObject( "JUNIT_TEST_added", "JUNIT_DESC", DateUtils.addDay( new Date(), -25 ),
                                   DateUtils.addDay( new Date(), -10 ), 100, 1, 1, "gmt-3", 1 );

    }

    /**
     * The dates run from 31 days back to 5 days back, so they enclose every date built by
     * initActivityObjArray (30 to 10 days back) and initActivityObj (25 to 10 days back).
     */
    public SessionObject initSessionObj( String sDesc )
    {
        return new SessionObject( "JUNIT_SESSION_TEST" + sDesc, "JUNIT_SESSION_DESC",
                                  DateUtils.addDay( new Date(), -31 ), DateUtils.addDay( new Date(), -5 ), "gmt + 04:00",
                                  13800210001L, 1, 1 );
    }

    public UserSessionObject initUserSessionObj()
    {
        return new UserSessionObject( 1000, 1000, 1000, 1000, 1000, 1000, 1000, new Date(), new Date(), 1000 );

    }


    /**
     * Every numeric field is 1000, and the start and end dates are both taken from the current
     * time, a few calls apart.
     */
    public SecurityRuleValue initSecurityRuleObj()
    {

        SecurityRuleValue oSecRuleObj = new SecurityRuleValue();
        oSecRuleObj.setSubjectId( 1000 );
        oSecRuleObj.setRoleId( 1000 );
        oSecRuleObj.setContentId( 1000 );
        oSecRuleObj.setContentType( 1000 );
        oSecRuleObj.setSubjectType( 1000 );
        oSecRuleObj.setDateCreated( new Date() );
        oSecRuleObj.setDateModified( new Date() );
        oSecRuleObj.setCreatedBy( 1000 );
        oSecRuleObj.setModifiedBy( 1000 );
        oSecRuleObj.setDomainId( 1000 );
        oSecRuleObj.setStartDate( new Date() );
        oSecRuleObj.setEndDate( new Date() );
        return oSecRuleObj;
    }


    public void testgetSessions()
    {
        SessionObject[] oSessionObjs = null;
        try
        {
            // Passes null for both strings and 1, -1 for the two ints; the test checks only that
            // an array comes back, so an exception leaves it null and fails the assertion.
            oSessionObjs = m_oSessionManager.getSessions( null, null, 1, -1 );

        }
        catch ( Exception e )
        {
            System.out.println( e );
        }
        assertTrue( oSessionObjs != null );
    }

    public void testgetSession()
    {
        SessionObject oSessionObj = null;
        try
        {
            // Passes only while a session with this id is stored.
            oSessionObj = m_oSessionManager.getSession( new Long( 135900210079L ) );

        }
        catch ( Exception e )
        {
            System.out.println( e );
        }
        assertTrue( oSessionObj != null );
    }

    public void testupdateSession()
    {
        SessionObject oObj = null;
        boolean bUpdate = false;

        try
        {
            oObj = m_oSessionManager.getSession( new Long( 133900210001L ) );
            oObj.setDescription( "desc changed" );
            // If getSession returns null, setDescription throws, the empty catch swallows it, and
            // bUpdate stays false, so the assertion fails.
            bUpdate = m_oSessionManager.updateSession( oObj, "", "", null );
        }
        catch ( Exception e )
        {

        }
        assertTrue( bUpdate );
    }

    public void testDuplicateSession()
    {
        boolean bReturn = false;
        long lSessionid = 30012900002L;
        try
        {
            // Success means only that duplicateSession returned without throwing; nothing it
            // produced is checked.
            m_oSessionManager.duplicateSession( lSessionid, "1", "1" );
            bReturn = true;
        }
        catch ( Exception ex )
        {
        }
        assertTrue( bReturn );
    }



    public void testcleanUpUserSessions()
    {
        try
        {
            // Exceptions are swallowed and nothing is asserted, so this test fails only if setUp
            // does.
            m_oSessionManager.cleanUpUserSessions();

        }
        catch ( Exception e )
        {
        }

    }

}
