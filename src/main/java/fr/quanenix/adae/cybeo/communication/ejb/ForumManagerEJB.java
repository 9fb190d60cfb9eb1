/*
 * Stores each forum as several rows that share one forum id, one row per association (session,
 * activity, tutor, group, user or none), and converts between those rows and a single ForumObject.
 * createForum spreads one ForumObject over rows by repeatedly changing the association fields of
 * that same object and calling the local home's create for each entry. getForums reads rows back,
 * and fillForumsDetails folds rows that share a forum id into one object. The update methods
 * delete rows and recreate them. The interceptor factory is told about each create, update or
 * delete by an action name, and every data method needs the local home loaded by ejbCreate or
 * ejbActivate.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ConstantsCommunication;
import fr.quanenix.adae.cybeo.communication.InterceptorFactory;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ForumManagerEJB implements SessionBean {
	
	private SessionContext sessionContext = null;
	/**
	 * Local home used for every row lookup, creation and deletion; it is null between ejbPassivate
	 * or ejbRemove and the next successful loadHomes.
	 */
	private ForumsLocalHome m_oForumsLocalHome;

    /**
     * Static, so it is shared by every bean instance and reassigned each time any instance runs
     * loadHomes.
     */
    private static InterceptorFactory mInterceptorFactory;
    
    private static final Logger oLogger = new Logger(ForumManagerEJB.class);

	/**
	 * Creation fails when the home lookup fails or returns null, so a created bean starts with a
	 * usable home.
	 */
	public void ejbCreate () throws CreateException {
		if (!this.loadHomes())
			throw new CreateException("ForumManager: Unable to lookup homes");
	}

    public void ejbRemove() {
		this.unloadHomes();
	}

	/**
	 * Unlike ejbCreate, a failed lookup here is only logged and leaves the home null.
	 */
	public void ejbActivate(){
		this.loadHomes();
	}
	public void ejbPassivate(){
		this.unloadHomes();
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
		
	}

	/**
	 * Returns true only when a non-null home was found; the interceptor factory is fetched after
	 * the home, so a failed lookup also skips it.
	 */
	private boolean loadHomes() {

		boolean bResult = false;
		try {
			m_oForumsLocalHome = (ForumsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ForumsLocal", ForumsLocalHome.class);
			bResult = m_oForumsLocalHome != null;
			mInterceptorFactory = InterceptorFactory.getFactory();
		}
		catch (Exception ex) {
			oLogger.error("ForumManager.loadHomes: Unable to lookup homes ", ex);
		}
		return bResult;
	}
	
	private void unloadHomes() {
		m_oForumsLocalHome = null;
	}
	
	/**
	 * Any failure raised by the interceptor is ignored, so callers cannot tell whether the action
	 * was handled.
	 */
	public void callInterceptor(Object[] objectArr,String sAction){
		try {
			mInterceptorFactory.evaluate(objectArr,sAction);
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes one FORUM_SESSION row per session entry, with the entry's key as association id and
	 * its value as title. Hashtable enumeration order is unspecified, so the rows come in no set
	 * order. Afterwards it clears the association fields, so the next helper in createForum starts
	 * from id 0, type 0 and an empty title.
	 */
	private ForumObject createSessionsForums (ForumObject oForumObj) throws CreateException,Exception {
		Hashtable oSessions = oForumObj.getForumSessions();
		oForumObj.setAssociationtype (ConstantsCommunication.FORUM_SESSION);
		Enumeration eNum = oSessions.keys();
		while (eNum.hasMoreElements()) {
			Long oAssociationId = (Long)eNum.nextElement();
			String sAssociationTitle = (String)oSessions.get(oAssociationId);
			
			
			oForumObj.setAssociationtitle(sAssociationTitle);
			oForumObj.setAssociationid(oAssociationId.longValue());
			m_oForumsLocalHome.create(oForumObj);
		}
		oForumObj.setAssociationid (0);
		oForumObj.setAssociationtitle ("");
		oForumObj.setAssociationtype(0);
		return oForumObj;	
	}
	/**
	 * Same pattern as the session helper, with FORUM_ACTIVITY rows keyed by activity id.
	 */
	private ForumObject createActivitiesForums (ForumObject oForumObj) throws CreateException,Exception {
		Hashtable oActivities = oForumObj.getForumActivities();
		oForumObj.setAssociationtype (ConstantsCommunication.FORUM_ACTIVITY);
		Enumeration eNum = oActivities.keys();
		while (eNum.hasMoreElements()) {
			Long oAssociationId = (Long)eNum.nextElement();
			String sAssociationTitle = (String)oActivities.get(oAssociationId);
			
			
			oForumObj.setAssociationtitle(sAssociationTitle);
			oForumObj.setAssociationid(oAssociationId.longValue());
			m_oForumsLocalHome.create(oForumObj);
		}
		oForumObj.setAssociationid (0);
		oForumObj.setAssociationtitle ("");
		oForumObj.setAssociationtype(0);
		return oForumObj;
	}
	/**
	 * Writes one FORUM_TUTORS row per tutor id in the list. The title is not set here, so each row
	 * keeps whatever title the object holds when this runs.
	 */
	private ForumObject createTutorActivitiesForums (ForumObject oObj) throws CreateException,Exception {
		ForumObject oForumObj = oObj;
		ForumsLocal oForum = null;
		Vector oForumActivityTutors = oForumObj.getForumActivityTutors(); 
		
		oForumActivityTutors.trimToSize();
		oForumObj.setAssociationtype (ConstantsCommunication.FORUM_TUTORS);
		
		for (int i=0; i<oForumActivityTutors.size(); i++) {
			Long oAssociationId = (Long) oForumActivityTutors.get (i);
			
			
			oForumObj.setAssociationid(oAssociationId.longValue());
			oForum = m_oForumsLocalHome.create(oForumObj);	
		}
		oForumObj.setAssociationid (0);
		oForumObj.setAssociationtype(0);
		oForumObj.setAssociationtitle ("");
		return oForumObj;
	}
		
	 /**
	  * Writes FORUM_TUTORS rows for user tutors in the same way as the activity-tutor helper and
	  * resets the association fields afterwards.
	  */
	 private ForumObject createTutorUsersForums (ForumObject oForumObj) throws CreateException,Exception {
		Vector oForumUserTutors = oForumObj.getForumUserTutors();

		oForumUserTutors.trimToSize();
		oForumObj.setAssociationtype (ConstantsCommunication.FORUM_TUTORS);
		
		for (int i=0; i<oForumUserTutors.size(); i++) {
			Long oAssociationId = (Long) oForumUserTutors.get (i);
			
			
			oForumObj.setAssociationid(oAssociationId.longValue());
			m_oForumsLocalHome.create(oForumObj);
		}
		oForumObj.setAssociationid (0);
		oForumObj.setAssociationtype(0);
		oForumObj.setAssociationtitle ("");
		return oForumObj;
	}
	 
		/**
		 * Writes one row per group. The type is FORUM_GROUP only when the forum has neither
		 * sessions nor activities, and FORUM_SESSION_GROUP otherwise. When the object is not
		 * marked as common, each group gets its own forum id and the chosen id is recorded back
		 * through putForumGroup.
		 */
		private ForumObject createGroupsForums (ForumObject oForumObj, boolean bExistSessionForum, boolean bExistActivityForum ) throws CreateException,Exception {
			Hashtable oGroupForumId = oForumObj.getGroupForumId();
			Hashtable oGroups = oForumObj.getForumGroups();
			oForumObj.setAssociationtype (!bExistSessionForum && !bExistActivityForum ? ConstantsCommunication.FORUM_GROUP : ConstantsCommunication.FORUM_SESSION_GROUP);
			boolean bIsMultiple = false;
			if (!oForumObj.getCreateCommon()) {				
				bIsMultiple = true;
			}
			Enumeration eNum = oGroups.keys();
			while (eNum.hasMoreElements()) {
				Long oAssociationId = (Long)eNum.nextElement();
				long lOldForumId = 0; 
				try{
					Object oOldForumId=oGroupForumId.get(oAssociationId);
					if (null!=oOldForumId && oOldForumId instanceof Long){
						lOldForumId=((Long)oOldForumId).longValue();
					}
				}catch (Exception ex){}
				String sAssociationTitle = (String)oGroups.get(oAssociationId);
				
				
				oForumObj.setAssociationtitle(sAssociationTitle);
				oForumObj.setAssociationid(oAssociationId.longValue());
				
				// each group gets its own forum id unless a common forum is requested
				if (bIsMultiple){
					// Reuses the forum id already mapped to this group when it is positive, and
					// otherwise draws a new key. Example: groups {4, 9} with group-forum map
					// {4=12} gives group 4 forum 12 and group 9 the next key from the home.
					long lNewForumId=lOldForumId>0?lOldForumId:m_oForumsLocalHome.nextPrimaryKey();
					oForumObj.setForumid(lNewForumId);
					oForumObj.putForumGroup(oAssociationId,new Long(lNewForumId));
				}
				
				m_oForumsLocalHome.create(oForumObj);
			}
			oForumObj.setAssociationid (0);
			oForumObj.setAssociationtype(0);
			oForumObj.setAssociationtitle ("");
		
			return oForumObj;
		}
		
		/**
		 * Resets the forum id before writing FORUM_USER rows because createGroupsForums may have
		 * left a per-group id on the object. Unlike the other helpers, it does not clear the
		 * association fields; createForum does that afterwards.
		 */
		private ForumObject createUsersForums (ForumObject oObj,long forumid) throws CreateException,Exception {
			ForumObject oForumObj = oObj;
			ForumsLocal oForum = null;
			Vector oUsers = oForumObj.getForumUsers();
			
			oForumObj.setForumid(forumid);
			oForumObj.setAssociationtype (ConstantsCommunication.FORUM_USER);
			int iIndex = oUsers.size();
			for (int i=0; i<iIndex; i++) {
				Long oAssociationId = (Long) oUsers.get (i);
				
				
				oForumObj.setAssociationid(oAssociationId.longValue());
				oForum = m_oForumsLocalHome.create(oForumObj);
			}

			return oForumObj;
		}
	 
		/**
		 * Assigns or keeps the forum id, then writes rows for each kind of association that the
		 * object carries, in a fixed order. When bReUseforumid is false, it also merges tutor ids
		 * into the users and notifies the interceptor with "createForum".
		 */
		public ForumObject createForum (ForumObject oForumObj,boolean bReUseforumid) throws CreateException,Exception {
			ForumsLocal oForum = null;
			long lInitForumId=-1;
			long lForumId=-1;
			long lParentForumId=-1;
			Hashtable oForumIdsArray=new Hashtable();
			boolean bExistSessionForum = oForumObj.getForumSessions() != null && !oForumObj.getForumSessions().isEmpty()  ;
			boolean bExistActivityForum = oForumObj.getForumActivities() != null && !oForumObj.getForumActivities().isEmpty() ;
			boolean bAssociatetoExistingForum=oForumObj.getForumid()>0;
			
			
			if (oForumObj != null) {
				// An existing non-zero id is kept when reuse is requested or the object already
				// has a positive id. Otherwise a fresh key becomes both the forum id and the
				// parent forum id, so a newly made forum is its own parent.
				if((bReUseforumid || bAssociatetoExistingForum) && oForumObj.getForumid() != 0 ) {
					// keep the existing forum id
			} else {
				lForumId=m_oForumsLocalHome.nextPrimaryKey();
				lParentForumId=lForumId;
				oForumObj.setForumid(lForumId);
				oForumObj.setParentforumid(lParentForumId);
			}
			// Records the forum id before the group helper can replace it, so user rows are
			// attached to the forum's own id.
			lInitForumId=oForumObj.getForumid();
			// A single FORUM_NOASSOCIATION row with association id -1 is written when the object
			// reports no association or has neither sessions nor activities. Only the id and type
			// are reset afterwards, so the title " " stays on the object for the tutor helpers.
			if (!oForumObj.hasAssociation() || (!bExistSessionForum && !bExistActivityForum) ) {
				oForumObj.setAssociationid(-1);
				oForumObj.setAssociationtitle (" ");
				oForumObj.setAssociationtype(ConstantsCommunication.FORUM_NOASSOCIATION);
				
				
				oForum = m_oForumsLocalHome.create (oForumObj);
				oForumObj.setAssociationid(0);
				oForumObj.setAssociationtype(0);
			}
			 // Each helper takes and returns the same object, and each runs only when its
			 // collection is non-null and non-empty.
			 oForumObj = bExistSessionForum ?  createSessionsForums (oForumObj): oForumObj;
			 oForumObj = bExistActivityForum ?  createActivitiesForums (oForumObj): oForumObj;
			 oForumObj = (oForumObj.getForumActivityTutors() != null &&  !oForumObj.getForumActivityTutors().isEmpty())  ? createTutorActivitiesForums(oForumObj): oForumObj;
			 oForumObj = (oForumObj.getForumUserTutors() != null &&  !oForumObj.getForumUserTutors().isEmpty()) ? createTutorUsersForums (oForumObj) : oForumObj;
			 oForumObj = (oForumObj.getForumGroups() != null && !oForumObj.getForumGroups().isEmpty()) ? createGroupsForums (oForumObj, bExistSessionForum, bExistActivityForum) : oForumObj;
			 	 
			 if (oForumObj.getForumUsers() != null && !oForumObj.getForumUsers().isEmpty()) {
				 oForumObj =  createUsersForums(oForumObj,lInitForumId);
			 }
			
			// Leaves the returned object with cleared association fields, whichever helpers ran.
			oForumObj.setAssociationid(0);
			oForumObj.setAssociationtype(0);
			oForumObj.setAssociationtitle ("");
		}	
			
		// Update paths pass true, so re-creating rows during an update neither merges tutors into
		// users nor sends "createForum".
		if (oForumObj != null && !bReUseforumid) {
			 oForumObj.addTutorsIdsToUsersHash();
		 	try {
		 		// A failing interceptor is only printed, so the rows written above stay in place
		 		// and the object is still returned.
		 		mInterceptorFactory.evaluate(new Object[] {oForumObj},"createForum");
		 	} catch (Exception e) {
				System.out.println("ForumManagerEJB : createForum ....." + e);
			}
		}
		return oForumObj;
	}

	public ForumObject createForum (ForumObject oObj) throws CreateException,Exception  {
		return createForum (oObj, false);
	}
	/**
	 * Re-creates the rows while keeping the forum id, then always sends "updateForum", even when
	 * the creation failed. Returns true only when createForum finished without an exception.
	 */
	public boolean updateSessionForum(ForumObject oObj) {
		boolean bReturn = false;
		try {
			createForum (oObj,true);		
			bReturn = true;
		} catch (Exception ex) {
			System.out.println ("ForumManagerEJB : (createForum)updateSessionForum ....." + ex);
			bReturn = false;
		}
		try { 
			mInterceptorFactory.evaluate(new Object[] {oObj},"updateForum");
		} catch (Exception ex1) {
			System.out.println ("ForumManagerEJB : (evaluate)updateSessionForum ....." + ex1);
		}
		return bReturn;
	}
	
	/**
	 * Deletes every row linked to the session. When deletejiveforums is set, it sends
	 * "deleteForum" only for forum ids that no other session still uses. It returns true when the
	 * session has no rows, returns false without deleting anything if the shared-forum query
	 * fails, and rethrows an interceptor failure.
	 */
	public boolean deleteSessionForums (long sessionid,boolean deletejiveforums) throws Exception {
		boolean bDelete = true;
		String sGet = "sessionid='"+sessionid+"'";
		Vector vForumIds = new Vector();
		ForumObject[]oForumObjs = getForums (sGet,null,1,-1);
		if (oForumObjs != null && oForumObjs.length>0) {
			// forums that are also linked to other sessions must be kept
			String sWhere = "SELECT * FROM forums where forumid IN (SELECT DISTINCT forumid FROM forums WHERE sessionid='"+sessionid+"')AND NOT sessionid='"+sessionid+"'";
			Collection oCols = null;
			try {
				oCols = m_oForumsLocalHome.findByDirectSQL (sWhere, 1, -1);
				if (oCols != null && oCols.size()>0) {
					Iterator oIterator = oCols.iterator();
					while (oIterator.hasNext()) {
						ForumsLocal oForumLocal = (ForumsLocal)oIterator.next();
						ForumObject oForumObj = oForumLocal.getValueObject();
						vForumIds.add(new Long(oForumObj.getForumid()));
					}
				}
			} catch (Exception ex) {
				bDelete =false;	
				return bDelete;
			}
			
			// Collects each forum id of this session once, leaving out ids found linked to other
			// sessions. Example: session rows for forums 5, 5 and 8, with forum 8 also used by
			// another session, give [5].
			ArrayList removedItems = new ArrayList();
			vForumIds.trimToSize();
			for (int i=0; i<oForumObjs.length; i++) { 
					
				Long lForumId = new Long(oForumObjs[i].getForumid());
				if (!removedItems.contains (lForumId)) {
					if (!vForumIds.contains (lForumId)) {
						removedItems.add(lForumId);
					} 
				}
			}
			try {
				// Only this session's rows are removed, so forums shared with other sessions keep
				// their other rows.
				m_oForumsLocalHome.deleteItems (sGet);
			} catch (Exception ex) {
				System.out.println ("ForumManagerEJB : deleteSessionForums ....." + ex);
				bDelete = false;
			} 
			if (deletejiveforums) {
				int nSize = removedItems.size();
				for (int i=0;i<nSize;i++) {
					try {
						mInterceptorFactory.evaluate(new Object[] {removedItems.get(i)},"deleteForum");
					} catch (Exception ex) {
						throw ex;
					}
				}
			}
		}
		return bDelete;
	}
	/**
	 * Replaces all rows of the forum: it deletes them without the "deleteForum" notification, then
	 * re-creates them from the object with the same id, but only if the deletion reported success.
	 * "updateForum" is sent in every case, and interceptor errors are ignored.
	 */
	public boolean updateForum(ForumObject oObj) {
		boolean bReturn = false;
		boolean bDeleteJive = false;
		try {
				bReturn = deleteForumWithForumId(oObj.getForumid(),bDeleteJive,false);
				if ( bReturn ) {
					createForum(oObj,true);
				}
		} catch (Exception ex) {
			bReturn = false;
		}
		
		try {
			mInterceptorFactory.evaluate(new Object[] {oObj},"updateForum");
		} catch(Exception ex1) {			
		}
		
		return bReturn;
	}
	/**
	 * Narrower update that deletes only the rows matching both the forum id and the object's
	 * current association id before re-creating them with the same forum id.
	 */
	public boolean updateForum(ForumObject oObj, boolean withdetails) {
		boolean bReturn = false;
		try {
			String sWhere = "forumid='"+oObj.getForumid()+"'"
			+" and associationid='"+oObj.getAssociationid()+"'";
			bReturn = deleteForum(sWhere,false,false);
			if ( bReturn ) {
				createForum(oObj,true);
			}
		} catch (Exception ex) {
			bReturn = false;
		}
		
		try {
			mInterceptorFactory.evaluate(new Object[] {oObj},"updateForum");
		} catch(Exception ex1) {			
		}
		return bReturn;
	}
	
	/**
	 * Looks up the row by its own id first, because after deletion its forum id could no longer be
	 * read. The delete removes every row of that forum, since deleteForum deletes by the forum id
	 * of each matched row. The interceptor gets the forum id of the first matched row.
	 */
	public boolean deleteForum (long id) throws Exception {
		String sWhere = "id = '"+id+"'";
		ForumObject[] oForumObjs = getForums(sWhere,null,1,-1);
		boolean bIsSucess = deleteForum(sWhere,false,false);
		if ( bIsSucess && oForumObjs != null && oForumObjs.length > 0 ) {
			try {
				mInterceptorFactory.evaluate(new Object[] {new Long(oForumObjs[0].getForumid())},"deleteForum");
			} catch (Exception ex) {				
			}
		}
		return bIsSucess;
	}
	private boolean 	deleteForumWithForumId(long lForumId ,boolean bDeleteJive,boolean bTest) throws Exception {
			return deleteForum("forumid="+lForumId,bDeleteJive,bTest);
	}

	/**
	 * Matched rows are merged per forum, and all rows of each forum are deleted, not just the rows
	 * the filter matched. A RemoveException marks the result false but continues with the other
	 * forums. EJB and finder failures are rethrown wrapped around their cause.
	 */
	public boolean deleteForum(String where,boolean bDeleteJive, boolean bTest ) throws Exception {
		boolean bDelete = true;	
		
		ForumObject[] oForumObjs = getForums(where,null,1,-1,true);

		// Nothing matched counts as a successful delete.
		if (oForumObjs==null || oForumObjs.length == 0) return bDelete;

		ArrayList removedItems = new ArrayList();
		for (int i=0; i<oForumObjs.length ; i++) {
		
			Long lForumId = new Long(oForumObjs[i].getForumid());
			if (!removedItems.contains (lForumId))
				removedItems.add (lForumId);
			
			try {
				m_oForumsLocalHome.deleteItems ("forumid='"+lForumId+"'");					
			} catch (RemoveException ex) {
				 bDelete =false;	
			} catch (EJBException ex1) {
				throw new Exception(ex1.getCause());
			} catch (FinderException ex2) {
				throw new Exception(ex2.getCause());
			} 
		}
		int nSize = removedItems.size();
		if (bDeleteJive) {
			for (int i=0;i<nSize;i++) {
				try {
					mInterceptorFactory.evaluate(new Object[] {removedItems.get(i)},"deleteForum");
				} catch (Exception ex) {
				}
			}
		}
		return bDelete;
	}	
	/**
	 * Same deletion as the public variant, except that each removed forum id is always sent to the
	 * interceptor, and interceptor failures are ignored.
	 */
	private boolean deleteForum(String where,boolean withdetails) throws Exception {
		boolean bDelete = true;	
		
		ForumObject[] oForumObjs = getForums(where,null,1,-1,withdetails);

		if (oForumObjs==null || oForumObjs.length == 0) return bDelete;
		ArrayList removedItems = new ArrayList();
		for (int i=0; i<oForumObjs.length ; i++) {
		
			Long lForumId = new Long(oForumObjs[i].getForumid());
			if (!removedItems.contains (lForumId))
				removedItems.add (lForumId);
			
			try {
				m_oForumsLocalHome.deleteItems ("forumid='"+lForumId+"'");					
			} catch (RemoveException ex) {
				 bDelete =false;	
			} catch (EJBException ex1) {
				throw new Exception(ex1.getCause());
			} catch (FinderException ex2) {
				throw new Exception(ex2.getCause());
			} 
		}
		int nSize = removedItems.size();
		
		for (int i=0;i<nSize;i++) {
			try {
			
			mInterceptorFactory.evaluate(new Object[] {removedItems.get(i)},"deleteForum");
			} catch (Exception ex) {
			}
		}
		return bDelete;
	}	
	
	public ForumObject[] getForums (String where,String sOrderBy ,int from,int nb) {
		return getForums (where, sOrderBy, from, nb,false);		
	}
	/**
	 * Returns true when no row under this parent has a forum id different from the parent, meaning
	 * every group row shares one forum. A failed query also yields true, because the collection
	 * stays null.
	 */
	private boolean isForumCommon (long parentForumId) {
		boolean bReturn = true;
		Collection oCommonForums = null;
			String sWhere = "parentforumid= '"+parentForumId+"'AND NOT forumid=parentforumid";
			try {	
				oCommonForums =m_oForumsLocalHome.findBySQL (sWhere, null, 1, -1);
			} catch (FinderException ex1) {
			}
	
			if (oCommonForums != null && oCommonForums.size() > 0  ) {
				
				bReturn = false;
			} else {
				bReturn=true;
			}
			
		return bReturn;
	}
	/**
	 * An empty or null filter becomes "0=0", which matches every row. Any lookup failure is
	 * rethrown as an EJBException. It returns null, not an empty array, when nothing matches.
	 */
	public ForumObject[] getForums (String where,String sOrderBy ,int from,int nb,boolean fillalldetails) {
		ForumObject[] oForumsObjs = null;
		Collection oCols = null;
		int iCount = 0;
		String sWhere  = where != null && where.length()>0 ? where: "0=0";
		try {
			oCols =m_oForumsLocalHome.findBySQL (sWhere, sOrderBy, from, nb);
		} catch (Exception ex) {
			throw new EJBException(ex);
		}

		
		if (oCols != null && oCols.size() > 0) {
			Hashtable oCommonHash = new Hashtable();
			oForumsObjs = new ForumObject[oCols.size()];
			Iterator oIterator = oCols.iterator();
			while (oIterator.hasNext()) {
				ForumsLocal oForumLocal = (ForumsLocal)oIterator.next();
				oForumsObjs [iCount] = oForumLocal.getValueObject();
				long lParentForumId  = oForumLocal.getParentforumid();
				// The common flag is computed once per parent id and cached for the rest of this
				// call, since rows of one forum share a parent.
				if (!oCommonHash.containsKey (new Long (lParentForumId))) {
					oCommonHash.put (new Long(lParentForumId),new Boolean (isForumCommon (lParentForumId)));
				}
				oForumsObjs[iCount].setCreateCommon(((Boolean)oCommonHash.get(new Long(lParentForumId))).booleanValue());
				iCount++;
			}
		}
			oCols = null;
			iCount = 0;
			sWhere = null;
		// With fillalldetails, rows are merged per forum id, so the array can be shorter than the
		// number of rows found.
		if (fillalldetails) {
			return fillForumsDetails(oForumsObjs);
		} else return oForumsObjs;
	}
		
	/**
	 * Any failure, including a null count, is logged and reported as 0.
	 */
	public long getForumsCount (String sWhere) {
		long lCount=0;
		try{
			Long oCount=m_oForumsLocalHome.getSqlFunction("id", "count", sWhere);
			lCount=oCount.longValue();
		}catch(Exception ex){
			lCount=0;
			oLogger.error("ForumManager.getForumsCount: Error retrieving forums count", ex);
		}
		return lCount;	
	}
	
	/**
	 * Returns the first merged forum for the id, or null when no row has that forum id.
	 */
	public ForumObject getForumWithAllDetails (long forumid) {
		ForumObject[] oForumObjs = null;
		String sWhere = "forumid='"+forumid+"'";
		oForumObjs = getForums(sWhere,null,1,-1,true);
		if (oForumObjs != null) {
			oForumObjs = fillForumsDetails(oForumObjs);
			return oForumObjs[0];
		} 
		return null;
	}
	/**
	 * Folds rows into one object per forum id while keeping the order in which each forum id first
	 * appears. The first row of a forum becomes the merged object with its association fields
	 * cleared, and each later row adds its association to it. Example: rows (5, session 10), (5,
	 * activity 20), (7, user 3) give forum 5 with session 10 and activity 20, then forum 7 with
	 * user 3.
	 */
	public ForumObject[] fillForumsDetails (ForumObject[] oForumObjs) {
		Hashtable oForumsHash = null;
		Vector oKeys = null;
		if (oForumObjs != null && oForumObjs.length >0 ) {
			oForumsHash = new Hashtable();
			oKeys = new Vector();
			int iCount = 0;
		
			// merge the association rows of each forum into a single object
			for (int i=0;i<oForumObjs.length;i++) {

				ForumObject oForum = oForumObjs[i];
				if (!oForumsHash.containsKey (new Long(oForum.getForumid()))) {
					oKeys.add(iCount++,new Long(oForum.getForumid()));
					// Association types not listed here, including FORUM_NOASSOCIATION, add
					// nothing to the merged object.
					switch (oForum.getAssociationtype()) {
						case ConstantsCommunication.FORUM_SESSION: oForum.addForumSession (new Long(oForum.getAssociationid()),oForum.getAssociationtitle());
							break;
						case ConstantsCommunication.FORUM_ACTIVITY: oForum.addForumActivity (new Long(oForum.getAssociationid()),oForum.getAssociationtitle());	
							break;
						case ConstantsCommunication.FORUM_GROUP: oForum.addForumGroup (new Long(oForum.getAssociationid()),oForum.getAssociationtitle()); 
							break;
						case ConstantsCommunication.FORUM_SESSION_GROUP: oForum.addForumGroup (new Long(oForum.getAssociationid()),oForum.getAssociationtitle()); 
							break;							
						case ConstantsCommunication.FORUM_USER:	oForum.addForumUser(new Long(oForum.getAssociationid())); 
							break;
						case ConstantsCommunication.FORUM_TUTORS:	oForum.addForumUserTutors(new Long(oForum.getAssociationid())); 
							break;
					}
					oForum.setAssociationid (0);
					oForum.setAssociationtype(0);
					oForum.setAssociationtitle ("");
					oForumsHash.put (new Long(oForum.getForumid()),oForum);
				} else {
					ForumObject oForumHash = (ForumObject)oForumsHash.get(new Long(oForum.getForumid()));
					switch (oForum.getAssociationtype()) {
						case ConstantsCommunication.FORUM_SESSION: oForumHash.addForumSession (new Long(oForum.getAssociationid()),oForum.getAssociationtitle());
							break;
						case ConstantsCommunication.FORUM_ACTIVITY: oForumHash.addForumActivity (new Long(oForum.getAssociationid()),oForum.getAssociationtitle());	
							break;
						case ConstantsCommunication.FORUM_GROUP: oForumHash.addForumGroup (new Long(oForum.getAssociationid()),oForum.getAssociationtitle()); 
							break;
						case ConstantsCommunication.FORUM_SESSION_GROUP: oForumHash.addForumGroup (new Long(oForum.getAssociationid()),oForum.getAssociationtitle()); 
							break;	
						case ConstantsCommunication.FORUM_USER:	oForumHash.addForumUser(new Long(oForum.getAssociationid())); 
							break;
						case ConstantsCommunication.FORUM_TUTORS:	oForumHash.addForumUserTutors(new Long(oForum.getAssociationid())); 
							break;
					}
					oForumsHash.put (new Long(oForumHash.getForumid()),oForumHash);
				}
			}
		}
		ForumObject[] oForumArrs = null;
		// Reads objects back in the order recorded in oKeys rather than the hashtable's order. It
		// returns null for null or empty input.
		if (oForumsHash != null && oForumsHash.size() > 0) {
			oForumArrs = new ForumObject[oForumsHash.size()];
			for (int i=0; i<oForumsHash.size(); i++) {
				ForumObject obj = (ForumObject)oForumsHash.get(oKeys.get(i));
				oForumArrs[i] = obj;
			}
		}
		return oForumArrs;
	}
	
	public ForumObject[] getForumByTitle (String forumtitle,boolean fillalldetails) {
		ForumObject[] oForumObjs = null;
		// Single quotes are doubled so the title can sit inside the quoted LIKE pattern. The match
		// ignores case and finds the text anywhere in the forum title.
		String sTitle = forumtitle != null ? forumtitle.replace("'", "''") : forumtitle;
		String sWhere = "LOWER(forumtitle) like LOWER('%"+sTitle+"%')";
		oForumObjs = getForums(sWhere,null,1,-1,true);
		if (fillalldetails) {
			oForumObjs = fillForumsDetails(oForumObjs);
		}
		return oForumObjs;
	}
	
	/**
	 * Finds forums that have a FORUM_USER row for this user. Because the filter selects rows, each
	 * merged forum holds only the associations of the rows that matched.
	 */
	public ForumObject[] getGenericForumListFor (long userid) {
		ForumObject[] oForumObjs = null;
		StringBuffer sWhere = new StringBuffer("associationtype=");
		sWhere.append(ConstantsCommunication.FORUM_USER);
		sWhere.append(" and associationid=");
		sWhere.append(userid);
		
		oForumObjs = getForums(sWhere.toString(),null,1,-1,true);
		return oForumObjs;
	}
	
	public ForumObject[] getSessionForumListFor (long userid) {
		return null;
	}
	
	
	/**
	 * Trims and quote-escapes the text, then matches it case-insensitively within association
	 * titles, limited to association types 2 and 1.
	 */
	public ForumObject[] getForumBySessionOrActivityTitle(String associationtitle,boolean fillalldetails) {
		ForumObject[] oForumObjs = null;
		associationtitle = associationtitle.trim();
		StringBuffer sWhere = new StringBuffer("lower(associationtitle) like LOWER('%");
		sWhere.append(associationtitle.replace("'", "''"));
		sWhere.append("%') and associationtype in (");
		sWhere.append(2);
		sWhere.append(",");
		sWhere.append(1);
		sWhere.append(")");
		System.out.println(sWhere);
		oForumObjs = getForums(sWhere.toString(),null,1,-1,true);
		if (fillalldetails) {
			oForumObjs = fillForumsDetails(oForumObjs);
		}
		return oForumObjs;
	}
	/**
	 * Renames the association title on every row whose association id equals the group id; any
	 * failure is ignored.
	 */
	public void updateGroupTitles (long groupid, String newlabel) {
		ForumObject[] oForumObjs = null;
		String sNewTitle = newlabel.trim();
		String sWhere = "associationid= '"+groupid+"'";
		Collection oCols = null;
		try {
			oCols =m_oForumsLocalHome.findBySQL (sWhere, null, 1, -1);
			if (oCols != null && oCols.size() > 0) {
				Iterator oIterator = oCols.iterator();
				while (oIterator.hasNext()) {
					ForumsLocal oForumLocal = (ForumsLocal)oIterator.next();
					oForumLocal.setAssociationtitle(sNewTitle);
				}	
			}
		} catch (Exception ex) {}	
	}
	/**
	 * Removes every row whose association id equals the group id and ignores failures. No
	 * interceptor is notified.
	 */
	public void deleteGroupAssociations(long groupid) {
		String where="associationid='"+ groupid +"'";
		try{
			m_oForumsLocalHome.deleteItems(where);
		}catch(Exception ex){}
	}
}
