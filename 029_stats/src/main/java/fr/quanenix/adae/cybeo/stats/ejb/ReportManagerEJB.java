package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

// Reporting session bean: lifecycle methods and the helpers that look up
// and create the EJB homes and managers used for reporting.
public class ReportManagerEJB implements SessionBean 
{
    // ---- SERVICE LEVEL METHODS ----
    public void ejbCreate() throws CreateException 
    {
        // Creation fails only when one of the three local entity homes is missing. Managers from
        // other beans are not looked up here; each load*Home helper fetches its own on first use.
        if(!loadHomes())
            throw new CreateException("ReportManager: Unable to lookup homes");
    }

    public void ejbRemove() 
    {
        // called if this object is removed from the EJBContainer
    }

    public void ejbActivate() 
    {
        // The return value is ignored here, unlike in ejbCreate. A failed lookup after activation
        // leaves the homes null without failing activation.
        loadHomes();
    }

    public void ejbPassivate() 
    {
    }

    public void setSessionContext(SessionContext sessionContext) 
    {
        // called when the object get context from container 
        this.sessionContext = sessionContext;
    }
    /**
     * Every reference below is transient, so none survives passivation. ejbActivate restores only
     * the three local homes. Each manager field stays null after activation until its load*Home
     * helper runs again.
     */
    private transient SessionContext sessionContext = null;
    private transient ReportLocalHome         m_oReportLocalHome         = null;
    private transient ReportLocal             m_oReportLocal             = null;
    private transient LoggingTimeLocalHome    m_oLoggingTimeLocalHome    = null;
    private transient ForumLogLocalHome       m_oForumLogLocalHome       = null;
   private transient SessionManagerHome m_oSessionManagerHome = null;
    private transient SessionManager     m_oSessionManager     = null;
    private transient ScormManagerHome   m_oScormManagerHome   = null;
    private transient ScormManager       m_oScormManager       = null;
    private transient GroupManagerHome   m_oGroupManagerHome   = null;
    private transient GroupManager       m_oGroupManager       = null;
    private transient ChatManagerHome    m_oChatManagerHome    = null;
    private transient ChatManager        m_oChatManager        = null;
    private transient ForumManagerHome   m_oForumManagerHome   = null;
    private transient ForumManager       m_oForumManager       = null;
    private transient SecurityManagerHome m_oSecurityManagerHome = null;
    private transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
    private transient UserManagerHome m_oUserManagerHome = null;
    private transient UserManager m_oUserManager = null;
    private transient DataReferenceManager m_oDataReferenceManager = null;
    private transient DataReferenceManagerHome m_oDataReferenceManagerHome = null;
    private transient TopicsManager      m_oTopicManager      = null;
    private transient TopicsManagerHome  m_oTopicManagerHome  = null;
    private transient ExerciseManager     m_oExerciseManager     = null;
    private transient ExerciseManagerHome m_oExerciseManagerHome = null;
    private transient ContentManager      m_oContentManager      = null;
    private transient ContentManagerHome  m_oContentManagerHome  = null;
    private transient AdviceManager      m_oAdviceManager      = null;
    private transient AdviceManagerHome  m_oAdviceManagerHome  = null;
    private transient TutorSessionManager      m_oTutorSessionManager      = null;
    private transient TutorSessionManagerHome  m_oTutorSessionManagerHome  = null;

    /**
     * This field is also transient, but its initializer is not re-run when the bean is restored
     * from passivation.
     */
    private transient Logger oLogger = new Logger(ReportManagerEJB.class);
    private DeskUtilityContent m_oDeskUtilityContent = null;
    private String EMPTY_STRING = " ";
    private boolean ALL_XSL   = true;

    // Homes are looked up from java:comp/env
    private boolean loadHomes() 
    {
        // This is rebuilt on every call, including on each activation, so it is not kept across
        // passivation.
        m_oDeskUtilityContent = new DeskUtilityContent(null);

        try 
        {
            // Lookup for our local entity home
            m_oReportLocalHome         = (ReportLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ReportLocal",ReportLocalHome.class);
            // All three lookups share one try block. If an earlier lookup throws, the later ones
            // are skipped and their homes keep whatever value they held before.
            m_oLoggingTimeLocalHome    = (LoggingTimeLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/LoggingTimeLocal",LoggingTimeLocalHome.class);
            m_oForumLogLocalHome       = (ForumLogLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ForumLogLocal",ForumLogLocalHome.class);

        }
        // lookup errors
        catch(Exception ex) 
        {
            // Only the cause is logged, and the message always names ReportLocalHome whichever
            // lookup failed. If the exception has no cause, null is passed.
            oLogger.error("ReportManager.loadHomes: Unable to lookup ReportLocalHome ",ex.getCause());
        } 
        // This result is true only when all three homes are non-null. A lookup that returns null
        // without throwing also counts as a failure.
        return m_oReportLocalHome != null && m_oLoggingTimeLocalHome != null && m_oForumLogLocalHome != null;
    }

    /**
     * This method creates the SessionManager lazily and reuses it. Later calls do nothing once the
     * manager is set, and it returns whether a manager is available.
     */
    private boolean loadSessionManagerHome() 
    {
        // The guard checks the manager, not the home. A home that was found but whose create()
        // failed is looked up again on the next call.
        if(m_oSessionManager == null) 
        {
            try 
            {
                // Lookup and create share one try block, so a lookup that throws also skips
                // create(). Either failure leaves the manager null.
                m_oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager",SessionManagerHome.class);
                if(m_oSessionManagerHome != null)
                    m_oSessionManager = (SessionManager)m_oSessionManagerHome.create();
            }
            // lookup errors
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadSessionManagerHome: Unable to lookup SessionManagerHome ",ex.getCause());
            } 
        } 
        return m_oSessionManager != null;
    }

    /**
     * Here lookup and create are tried separately. A home kept from an earlier call can still be
     * used for create() even if the new lookup throws.
     */
    private boolean loadSecurityManagerHome() 
    {
        if(m_oSecurityManager == null) 
        {
            try 
            {
                m_oSecurityManagerHome = (SecurityManagerHome)EJBUtils.getHome("java:comp/env/ejb/SecurityManager",SecurityManagerHome.class);
            }
            // lookup errors
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadSecurityManagerHome: unable to lookup SecurityManagerHome ",ex.getCause());
            } 

            // This check can see a home kept from an earlier call whose create() failed, because
            // the home field is not cleared on error.
            if(m_oSecurityManagerHome != null) {
                try {
                    m_oSecurityManager = m_oSecurityManagerHome.create();
                } catch (java.rmi.RemoteException ex) {
                    oLogger.error("ReportManager.loadSecurityManagerHome: unable to create SecurityManager ",ex.getCause());
                } catch (javax.ejb.CreateException ex) {
                    oLogger.error("ReportManager.loadSecurityManagerHome: unable to create SecurityManager ",ex.getCause());
                }
            }
        }
        return m_oSecurityManager != null;
    }

    /**
     * This follows the same pattern as loadSecurityManagerHome. It looks up the home, then creates
     * the manager in a separate step, and returns whether the manager exists.
     */
    private boolean loadGroupManagerHome() 
    {
        if(m_oGroupManager == null) 
        {
            try 
            {
                m_oGroupManagerHome = (GroupManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupManager",GroupManagerHome.class);
            } 
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadGroupManagerHome: unable to lookup GroupManagerHome ",ex.getCause());
            } 

            if(m_oGroupManagerHome != null) {
                try {
                    m_oGroupManager = m_oGroupManagerHome.create();
                } catch (java.rmi.RemoteException ex) {
                    oLogger.error("ReportManager.loadGroupManagerHome: unable to create GroupManager ",ex.getCause());
                } catch (javax.ejb.CreateException ex) {
                    oLogger.error("ReportManager.loadGroupManagerHome: unable to create GroupManager ",ex.getCause());
                }
            }
        }
        return m_oGroupManager != null;
    }

    /**
     * Unlike the other helpers, this one uses a local-home lookup and returns nothing. Callers
     * must check m_oScormManager for null themselves.
     */
    private void loadScormHome() 
    {
        if(m_oScormManager == null) 
        {
            try 
            {
                m_oScormManagerHome = (ScormManagerHome)EJBUtils.getLocalHome("java:comp/env/ejb/ScormManager",ScormManagerHome.class);
                if(m_oScormManagerHome != null)
                    m_oScormManager = (ScormManager)m_oScormManagerHome.create();
            }
            // lookup errors
            catch(Exception e) 
            {
                // This error goes to standard error with print, not println, so no line break
                // follows it. It does not go through oLogger.
                System.err.print(new StringBuffer().append("Error in ReportManagerEJB.loadScormHome() :").append(e).toString());
            } 
        } 
    }

    /**
     * This method returns nothing. Callers must check m_oChatManager for null before use.
     */
    private void loadChatManagerHome() {
        if(m_oChatManager == null) {
            try {
                m_oChatManagerHome = (ChatManagerHome)EJBUtils.getHome("java:comp/env/ejb/ChatManager",ChatManagerHome.class);
            }
            catch(Exception ex) {
                oLogger.error("ReportManager.loadChatManagerHome: unable to lookup ChatManagerHome",ex.getCause());
            }
            if (m_oChatManagerHome != null) {
                try {
                    m_oChatManager = m_oChatManagerHome.create();
                } catch (java.rmi.RemoteException ex) {
                    oLogger.error("ReportManager.loadChatManagerHome: unable to create ChatManager  ",ex.getCause());
                } catch (javax.ejb.CreateException ex) {
                    oLogger.error("ReportManager.loadChatManagerHome: unable to create ChatManager  ",ex.getCause());
                }
            }
        }
    }

		/**
		 * All failures are swallowed silently, with no logging. On any lookup or create error,
		 * m_oDataReferenceManager simply stays null.
		 */
		private void loadDataReferenceHome() {
				if (m_oDataReferenceManager == null)
				{
						try {
								m_oDataReferenceManagerHome = (DataReferenceManagerHome)EJBUtils.getHome("java:comp/env/ejb/DataReferenceManager",DataReferenceManagerHome.class);
						} 
						catch(Exception ex) {
						}
						if (m_oDataReferenceManagerHome != null)
						{
								try  {
										m_oDataReferenceManager = m_oDataReferenceManagerHome.create();
								} catch (java.rmi.RemoteException ex) {
								} catch (javax.ejb.CreateException ex) {
								}
						}
				}
		}

    /**
     * Only the lookup failure is logged through oLogger. create() failures go to standard error,
     * with the exception message only.
     */
    private void loadTopicManagerHome() {
				if (m_oTopicManager == null)
				{
						try {
								m_oTopicManagerHome = (TopicsManagerHome)EJBUtils.getHome("java:comp/env/ejb/TopicsManager",TopicsManagerHome.class);
						}
						catch(Exception ex) { 
								oLogger.error("Could not loadTopicManagerHome()",ex.getCause());
						}			

						if (m_oTopicManagerHome != null){
								try  {
										m_oTopicManager = m_oTopicManagerHome.create();
								} 
								catch (javax.ejb.CreateException ex) { System.err.println ("Couldn't load home" + ex.getMessage()); }
								catch (java.rmi.RemoteException ex) { System.err.println("Couldn't load home" + ex.getMessage()); }
						}
				}
    }

		/**
		 * This method returns nothing. Callers must check m_oForumManager for null before use.
		 */
		private void loadForumManagerHome()  {

				if(m_oForumManager == null){
						try  {
								m_oForumManagerHome = (ForumManagerHome)EJBUtils.getHome("java:comp/env/ejb/ForumManager",ForumManagerHome.class);
						}
						catch(Exception ex){
								oLogger.error("ReportManager.loadForumManagerHome: unable to lookup ForumManagerHome",ex.getCause());
						}
						if(m_oForumManagerHome != null){
								try  {
										m_oForumManager = m_oForumManagerHome.create();
								}
								catch (java.rmi.RemoteException ex){
										oLogger.error("ReportManager.loadForumManagerHome: unable to create ForumManager  ",ex.getCause());
								} 
								catch (javax.ejb.CreateException ex) {
										oLogger.error("ReportManager.loadForumManagerHome: unable to create ForumManager  ",ex.getCause());
								}
						}
				}
		}

		/**
		 * This method returns nothing. Callers must check m_oUserManager for null before use.
		 */
		private void loadUserManagerHome()
		{
				if (m_oUserManager == null)
				{
						try  {
								m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager",UserManagerHome.class);
						} 
						catch(Exception ex) {
								oLogger.error("ReportManager.loadUserManagerHome: unable to lookup UserManagerHome",ex.getCause());
						}
						if(m_oUserManagerHome != null){
								try  {
										m_oUserManager = m_oUserManagerHome.create();
								} catch (java.rmi.RemoteException ex) {
										oLogger.error("ReportManager.loadUserManagerHome: unable to create UserManager  ",ex.getCause());
								} catch (javax.ejb.CreateException ex) {
										oLogger.error("ReportManager.loadUserManagerHome: unable to create UserManager  ",ex.getCause());
								}
						}
				}
		}

    /**
     * Any exception from create() is caught here, not just RemoteException and CreateException.
     * The exception is not passed to the logger.
     */
    private void loadExerciseManagerHome()
    {
        if (m_oExerciseManager == null)
        {
            try  
            {
                m_oExerciseManagerHome = (ExerciseManagerHome)EJBUtils.getHome("java:comp/env/ejb/ExerciseManager",ExerciseManagerHome.class);
            } 
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadExerciseManagerHome: unable to lookup ExerciseManagerHome",ex.getCause());
            }
					if(m_oExerciseManagerHome != null)
          {
						try 
            {
							m_oExerciseManager = m_oExerciseManagerHome.create();
						} 
						catch(Exception ex) 
            {
							oLogger.error("ReportManager.loadExerciseManagerHome: unable to create ExerciseManager");
						}
        	}
        }
    }

		/**
		 * Like the exercise helper, this catches every create() exception and logs it without the
		 * exception.
		 */
		private void loadContentManagerHome() 
    {
        if(m_oContentManager == null)
        {
            try  
            {
                m_oContentManagerHome = (ContentManagerHome)EJBUtils.getHome("java:comp/env/ejb/ContentManager",ContentManagerHome.class);
            }
            catch(Exception ex) 
            {
                oLogger.error("ReportManager.loadContentManagerHome: unable to lookup ContentManagerHome",ex.getCause());
            }
            if(m_oContentManagerHome != null)
            {
			          try 
                {
    		            m_oContentManager = m_oContentManagerHome.create();
  		          } 
    	        	catch(Exception ex) 
                {
  		            oLogger.error("ReportManager.loadContentManagerHome: unable to create ContentManager");
  	            }
      	    }
     	  }
     }

    /**
     * This method returns whether an AdviceManager is available. create() errors of any type are
     * caught and logged with their cause.
     */
    private boolean loadAdviceManagerHome()
    {
        if(m_oAdviceManager == null)
        {
            try  {
                m_oAdviceManagerHome = (AdviceManagerHome)EJBUtils.getHome("java:comp/env/ejb/AdviceManager",AdviceManagerHome.class);
            } 
            catch(Exception ex) {
                oLogger.error("ReportManager.loadAdviceManagerHome: unable to lookup AdviceManagerHome ",ex.getCause());
            }
            if(m_oAdviceManagerHome != null)
            {
                try {
                    m_oAdviceManager = m_oAdviceManagerHome.create();
                }
                catch(Exception ex) 
                {
                    oLogger.error("ReportManager.loadAdviceManagerHome: unable to create AdviceManager ",ex.getCause());
                }
            }
        }
        // This is false whenever lookup or create failed, including when the home lookup returned
        // null.
        return m_oAdviceManager != null;
    }

}
