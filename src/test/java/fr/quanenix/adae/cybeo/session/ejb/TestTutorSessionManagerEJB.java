/*
 * JUnit regression test that deploys through host.HostTestSupport, looks up the
 * TutorSessionManager home, creates a manager, and checks that tutor sessions can be created, read
 * back and updated. Every record the tests create has -1 in each id field, and cleanUp deletes the
 * rows whose tutorid is -1, so each test starts and ends without them. The order in setUp matters:
 * cleanUp needs the manager, so it runs only after create has succeeded.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;

import java.util.Date;

import junit.framework.TestCase;

// ***************************************************************************
//
//  Class : TestTutorSessionManagerEJB
//
// ***************************************************************************
//
/**
 * Regression test for Tutor Session object manager
 */

public class TestTutorSessionManagerEJB extends TestCase
{

    // Class member variables
    // -----------------------------------------------------------------------

    /**
     * Tutor Session manager home
     */
    private TutorSessionManagerHome m_oTutorSessionManagerHome = null;
    /**
     * Tutor Session manager
     */
    private TutorSessionManager m_oTutorSessionManager = null;




    /**
     * Construct an instance of the TestTutorSessionManagerEJB
     *
     * @param sName The string to be used to identify this test case
     */
    public TestTutorSessionManagerEJB( String sName )
    {
        super( sName );
    }

    /**
     * Set up environment
     */
    protected void setUp()
    {
        try
        {
            // Runs first and inside the same try as the lookups, so a deployment failure is
            // reported by the same assertion.
            host.HostTestSupport.deploy();
            // Obtain the MetaManager EJB home
            MetaManagerHome oMetaManagerHome = ( MetaManagerHome ) EJBUtils.getHome( "java:comp/env/ejb/MetaManager",
                                               MetaManagerHome.class );


            // Obtain the TutorSessionManager EJB home
            m_oTutorSessionManagerHome = ( TutorSessionManagerHome ) EJBUtils.getHome(
                                             "java:comp/env/ejb/TutorSessionManager", TutorSessionManagerHome.class );
        }
        catch ( Exception e )
        {
            // Any failed lookup fails the test here, before create is tried.
            assertTrue( "Cannot get home reference " + e, false );
        }

        // Create session manager
        try
        {
            m_oTutorSessionManager = m_oTutorSessionManagerHome.create();
        }
        catch ( Exception ce )
        {
            // If create fails, the assertion throws here, so cleanUp is never reached with a null
            // manager.
            assertTrue( "TestTutorSessionManager exception " + ce, false );
        }

        // Clean up before
        cleanUp();
    }


    /**
     * Clean up environment
     */
    protected void tearDown()
    {
        // Clean up after
        cleanUp();

        // Clean up reference
        m_oTutorSessionManager = null;
        m_oTutorSessionManagerHome = null;
    }


    /**
     * Also called from tearDown, so a failed delete after a test makes that test fail too.
     */
    private void cleanUp()
    {
        try
        {
            // Builds the where clause "tutorid = -1", which matches every record these tests
            // create because each one sets its tutorId to -1.
            m_oTutorSessionManager.deleteTutorSessions( "tutorid = " + "-1" );
        }
        catch ( Exception e )
        {
            assertTrue( "cannot clean up", false );
        }
    }

    /**
     * Creates ten records, then expects exactly ten rows with domainid -1; any leftover row with
     * domainid -1 but a tutorid other than -1 would escape cleanUp and break the count.
     */
    public void testCreateAndGetTutorSessions()
    {
        // Create TutorSessions
        for ( int iCount = 0; iCount < 10; iCount++ )
        {
            try
            {
                TutorSessionObject oTutorSessionObject = new TutorSessionObject();
                oTutorSessionObject.setActvityId( -1 );
                oTutorSessionObject.setDateCreated( new Date() );
                oTutorSessionObject.setDateModified( new Date() );
                oTutorSessionObject.setDomainId( -1 );
                oTutorSessionObject.setGroupId( -1 );
                oTutorSessionObject.setSessionId( -1 );
                oTutorSessionObject.setTutorId( -1 );
                oTutorSessionObject.setUserId( -1 );

                // Only a non-null result is checked; the stored field values are not compared with
                // the input.
                assertTrue( "Error creating tutorsession",
                            m_oTutorSessionManager.createTutorSession( oTutorSessionObject ) != null );
            }
            catch ( Exception ex )
            {
                assertTrue( "Error creating tutorsession " + ex, false );
            }
        }

        // Get Tutorsessions

        try
        {
            TutorSessionObject[] aoTutorSessionObject = m_oTutorSessionManager.getTutorSessions( "domainid = -1", null,
                    1, -1 );

            // A null array and a wrong length fail with the same message.
            assertTrue( "Could not retrieve all tutorsessions",
                        aoTutorSessionObject != null && aoTutorSessionObject.length == 10 );
        }
        catch ( Exception ex )
        {
            assertTrue( "Error retrieving tutorsessions" + ex, false );
        }
    }

    /**
     * Keeps each object returned by createTutorSession, not the one passed in, and hands it to
     * updateTutorSession.
     */
    public void testCreateAndUpdateTutorSessions()
    {
        TutorSessionObject[] aoTutorSessionObject = new TutorSessionObject[10];

        // Create TutorSessions
        for ( int iCount = 0; iCount < 10; iCount++ )
        {
            try
            {
                TutorSessionObject oTutorSessionObject = new TutorSessionObject();
                oTutorSessionObject.setActvityId( -1 );
                oTutorSessionObject.setDateCreated( new Date() );
                oTutorSessionObject.setDateModified( new Date() );
                oTutorSessionObject.setDomainId( -1 );
                oTutorSessionObject.setGroupId( -1 );
                oTutorSessionObject.setSessionId( -1 );
                oTutorSessionObject.setTutorId( -1 );
                oTutorSessionObject.setUserId( -1 );
                aoTutorSessionObject[iCount] = m_oTutorSessionManager.createTutorSession( oTutorSessionObject );

                assertTrue( "Error creating tutorsession", aoTutorSessionObject[iCount] != null );

            }
            catch ( Exception ex )
            {
                // A failed create leaves a null slot, so the update loop for that index would then
                // throw and fail too.
                assertTrue( "Error creating tutorsession " + ex, false );
            }
        }

        // Update Tutorsessions
        for ( int iCount = 0; iCount < 10; iCount++ )
        {
            try
            {
                // Replaces sessionId -1 with the loop index, giving 0 to 9; tutorId stays -1, so
                // tearDown's cleanUp still deletes these rows.
                aoTutorSessionObject[iCount].setSessionId( iCount );
                assertTrue( "Error updating tutorsession",
                            m_oTutorSessionManager.updateTutorSession( aoTutorSessionObject[iCount] ) );
            }
            catch ( Exception ex )
            {
                assertTrue( "Error updating tutorsession" + ex, false );
            }
        }

    }
}
