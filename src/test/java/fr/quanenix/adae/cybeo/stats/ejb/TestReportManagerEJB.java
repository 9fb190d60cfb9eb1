/*
 * JUnit tests of the ReportManager bean. setUp gets the bean through JNDI, and each test calls one
 * reporting method for a fixed trainee in domain 1, over a range from 1 September 2003 to now.
 * Returned chat or forum titles are printed and never asserted, and a RemoteException is logged
 * rather than failed, so these tests mainly check that the calls run.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.TestCase;

public class TestReportManagerEJB extends TestCase{

	
	private ReportManagerHome m_oReportManagerHome = null;
	private ReportManager m_oReportManager = null;

	public TestReportManagerEJB(String string) {
		super(string);
	}
	
	 /**
	  * Runs before each test. If the lookup fails, the home stays null, and create then throws;
	  * that error is caught below and fails the test.
	  */
	 protected void setUp()
	{
		 // init context 
		try
		{
	   m_oReportManagerHome = (ReportManagerHome)EJBUtils.getHome("java:comp/env/ejb/ReportManager",ReportManagerHome.class);
		
        }
		catch (Exception e)
		{
			System.out.println("Cannot get home reference " + e);
		}
		 try 
		 {
		 	m_oReportManager = m_oReportManagerHome.create();
		 }
		 catch(Exception ce)
	       {
	         // assertTrue with false fails the test unconditionally, with the exception text as
	         // the message.
	         assertTrue("TestReportManagerEJB exception " + ce, false);
	       }
		 
		 
	}
	
	protected void tearDown()
	{

	}	
	
	public void testGetTraineeChats(){
		long lTrainee = 30001700029l;
		long lDomainId = 1l;
		// The deprecated Date constructor counts years from 1900 and months from 0, so this is 1
		// September 2003.
		long startDate = (new Date(103,8,1)).getTime();
		long endDate = (new Date()).getTime();
		Vector vChats = null;
		try {
			vChats = m_oReportManager.getTraineeChats(lTrainee,lDomainId,startDate,endDate);
		} catch (RemoteException ex) {
			System.err.println("could not getTraineeChats " + ex.detail);
		}
		// A null result, which follows a RemoteException, or an empty result prints nothing, not
		// even the header line.
		if (vChats != null && !vChats.isEmpty()) {
			ChatValue oChat = null;
			Iterator oIterator = vChats.iterator();
			System.out.println("Chat Name");
			while (oIterator.hasNext()) {
				// The cast assumes getTraineeChats returns ChatValue elements; any other type
				// throws ClassCastException and fails the test.
				oChat = (ChatValue) oIterator.next();
				System.out.println((oChat.getTitle()));
			}
		}

	}
	
	public void testGetTraineeForums(){
		long lTrainee = 30001700029l;
		long lDomainId = 1l;
		
		// Same start date as testGetTraineeChats.
		long startDate = (new Date(103,8,1)).getTime();
		long endDate = (new Date()).getTime();
		Vector vForum = null;
		try {
			vForum = m_oReportManager.getTraineeForum(lTrainee,lDomainId,startDate,endDate);
		} catch (RemoteException ex) {
			System.err.println("could not getTraineeForum " + ex.detail);
		}
		if (vForum != null && !vForum.isEmpty()) {
			ForumObject oForum = null;
			Iterator oIterator = vForum.iterator();
			System.out.println("Chat Name");
			while (oIterator.hasNext()) {
				// The elements of the getTraineeForum result are expected to be ForumObject
				// instances.
				oForum = (ForumObject) oIterator.next();
				System.out.println((oForum.getForumtitle()));
			}
		}
	}
	
	public void testGetTraineeSessions(){
		long lTrainee = 30001700029l;
		long lDomainId = 1l;
		long startDate = (new Date(103,8,1)).getTime();
		long endDate = (new Date()).getTime();
		Hashtable hSessions = null;
		if (hSessions != null && !hSessions.isEmpty()) {
			Iterator oIterator = null;
			Vector vActivityIds = null;
			Enumeration enumeration =hSessions.keys(); 
			while (enumeration.hasMoreElements()) {
				Long lSessionId = new Long(String.valueOf(enumeration.nextElement()));
				System.err.println("Sessionid: =" + lSessionId);
				vActivityIds = (Vector) hSessions.get(lSessionId);
				oIterator = vActivityIds.iterator();
				while(oIterator.hasNext()){
					System.err.println("Activityid : " + String.valueOf(oIterator.next()));
				}
				
			} //while
		}//if
	}
	

	public void testGenerateReport(){
		int[] aReports = { 1, 2, 3, 4 };
		long lReportId = 0;
		Date startDate = new Date(103,8,1);
		Date endDate = new Date();
		ReportObject oReport = new ReportObject(30001700029l,4l,null,1,1l);
		try {
			// The returned report id is kept only in a local variable and is not checked.
			lReportId = m_oReportManager.generateReports(aReports,"30001400006","en_GB","html",oReport,startDate,endDate,1l,"TODO:ContextPath");
		} catch (RemoteException ex) {
			System.err.println("Could not generateReport " + ex.detail);
		}
	}
}
