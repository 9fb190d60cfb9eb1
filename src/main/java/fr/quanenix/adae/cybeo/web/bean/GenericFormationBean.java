package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ConcreteContentObject;
import fr.quanenix.adae.cybeo.content.utils.DateParser;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Keeps one user's progress through a content tree rooted at a formation; each node's user object
 * is a ConcreteContentObject, and its status is 0 locked, 1 unlocked, 2 attempted or 3 completed,
 * matching the BULLET_ string constants.
 */
public class GenericFormationBean implements Serializable{

	protected DefaultMutableTreeNode m_oTree = null;
	private long m_lCurrentPosition = -1;
	private long m_lUserId = -1;
	private int  m_iSubjectType = -1;
	private long m_lMinimumTime = 0;		
	private long m_lMinimumScore = 0;		
	private long m_lDomainId = 0;
	private long m_lLoggedUserId = 0;
	private boolean m_bTrainee = true;
	private DeskUtility m_oDeskUtility = null;
	/**
	 * The EJB homes and managers are transient, so readObject looks them up again through
	 * loadHome when an initialised bean is deserialized.
	 */
	private transient SessionManagerHome m_oSessionManagerHome = null;
	private transient SessionManager m_oSessionManager = null;
	private transient ScormManager m_ScormManager = null;    
	private transient ScormManagerHome m_oScormManagerHome = null;
	private  transient Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.bean.GenericFormationBean.class);
	 
	public static String BULLET_LOCKED = "0";
	public static String BULLET_UNLOCKED = "1";
	public static String BULLET_ATTEMPTED = "2";
	public static String BULLET_COMPLETED = "3";

	
	protected boolean bIsInitialised = false;
	private int m_iRule = 1; 	

	  public GenericFormationBean(){
	  	m_oDeskUtility = new DeskUtility(null);
	  }

	  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	  {
	  	in.defaultReadObject();
	  	m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.bean.GenericFormationBean.class);
	  	if(bIsInitialised)
	  	{
	  		loadHome();
	  	}
	  }

	private long getTotalTimeSpent(ConcreteContentObject oObj)throws Exception
	{
		 long lTime = 0;		 
		 // Type 2 nodes keep their time in the SCORM store; any other type uses the total already
		 // kept on the object.
		 if(oObj.getType() == 2)
		 {			 
			 ScormObject oScormObj = m_ScormManager.getScorm(m_lDomainId,oObj.getId(),m_lLoggedUserId,"cybeo.core.total_time");
			 if(oScormObj != null){				
				lTime = Long.parseLong(oScormObj.value);
			 }			 			 
			// The time is capped at the node's minimum time, so a parent's sum over its children
			// cannot run past minimum time times the child count.
			if(lTime > oObj.getMinimumtime())
			{
				lTime = oObj.getMinimumtime();
			}				
		 }
		else
		{
		 lTime = oObj.getTotaltimespent();		 
		}
			 		 		 
		return lTime;
	}
	  
	  private long getSessionTime(ConcreteContentObject oObj)throws Exception
		{
			long lReturn = oObj.getCurrenttimespent();
			if(oObj.getType() == 2)
			{
				ScormObject oScormObj = m_ScormManager.getScorm(m_lDomainId,oObj.getId(),m_lLoggedUserId,"cmi.core.session_time");
				if(oScormObj != null)
				{
					// The session time is parsed as an ISO duration into milliseconds and divided
					// by 1000 into seconds; for example a duration of 90 seconds gives 90000 ms
					// and then 90.
					lReturn = DateParser.getIsoDate(oScormObj.value).getTime() / 1000;
					if(lReturn > oObj.getMinimumtime())
					{
						lReturn = oObj.getMinimumtime();
					}
				}
			}
			return lReturn;
		}

	  

	private long getTotalScore(ConcreteContentObject oCurObj)throws Exception
	{
		long lTotalScore = oCurObj.getTotalscore();				 	
		if(oCurObj.getType() == 2)
		{
			// Only content types 2 and 3 report a raw score; any other type 2 node counts as a
			// full 100.
			if((oCurObj.getContentTypeId() == 3) || (oCurObj.getContentTypeId() == 2))
			{
				ScormObject oScormObj = m_ScormManager.getScorm(m_lDomainId,oCurObj.getId(),m_lLoggedUserId,"cmi.core.score.raw");
				if(oScormObj != null)
				{
					try
					{					
						// If the stored value does not parse as a number, the score already kept
						// on the object stays unchanged.
						lTotalScore = (long)Double.parseDouble(oScormObj.value);							
					}
					catch(Exception e){}
				}
			}
			else
			{
				lTotalScore = 100;
			}
		}
		return lTotalScore;
	}

	  private DefaultMutableTreeNode getNextpart(DefaultMutableTreeNode currentnode)
	  {	   
	    return currentnode.getNextSibling();
	  }
	  
	  	  
	  /**
	   * This gives the first type 2 node under the node passed in that is not completed.
	   */
	  private DefaultMutableTreeNode getNodeToUnlock(DefaultMutableTreeNode currentnode)
	  {
		  return getFirstSCOChild(currentnode);	 	 
	  }	 
	 
	  /**
	   * is this node the root of the loaded tree?
	   * @param n
	   * @return
	   */
	  private boolean isRoot(DefaultMutableTreeNode n)
	  {
		boolean bReturn = false;
		ConcreteContentObject obj = (ConcreteContentObject)n.getUserObject();
		ConcreteContentObject root = (ConcreteContentObject)((DefaultMutableTreeNode)m_oTree.getRoot()).getUserObject();
		if(obj.getId() == root.getId())
		{
		  bReturn = true;
		}
		
		return bReturn;  
	  }
	  
	  /**
	   * 
	   * @param obj
 	   * @return
	   */
	 private int getStatusBilanPedagogique(ConcreteContentObject obj)
	 {
	   int iReturn = 1;
	   int iAttempted = 0;
	   int iCompleted = 0;
	   int iNotAttempted = 0;
	   long lTotalTimeSpent = obj.getTotaltimespent();
	   if(obj.getType() == 2)
	   {
		   //this is a scorm package, the status is decided based on what was specified there.
		   if((obj.getContentTypeId() == 3) || (obj.getContentTypeId() == 2))
		   {
			   try
			   {
			   		ScormObject oScormObj = m_ScormManager.getScorm(m_lDomainId,obj.getId(),m_lLoggedUserId,"cybeo.core.lesson_status");    	      
      	      		if(oScormObj != null)
      	      		{
      	      			// Lesson status 4 or 5 counts as completed (3); any other stored value
      	      			// leaves the default 1.
      	      			int iStatus = new Integer(oScormObj.value).intValue();
      	      			if(iStatus == 4)
      	      			{
      	      				iReturn = 3;
      	      			} 
      	      			else
      	      			if(iStatus == 5)
      	      			{
      	      				iReturn = 3;
      	      			}
      	      		} 
			   }
			   catch(Exception e)
			   {
				   m_oLogger.error("error getting scorm",e);   
			   }
		   }	
		   else
		   {
			   // time based status for scorm objects without activity tracking
			   if(lTotalTimeSpent <= 0)
			   {
				   iReturn = 1;
			   }
			   else
			   if(lTotalTimeSpent > 0 && lTotalTimeSpent < obj.getMinimumtime())
			   {
				   iReturn = 2;
			   }
			   else
			   if(lTotalTimeSpent >= obj.getMinimumtime())
			   {
				   iReturn = 3;
			   }
		   }
	   }
	   else
	   {

		  // For a node that is not type 2, the status comes from the share of completed type 2
		  // nodes in its subtree: below 25% gives 1, from 25% to below 75% gives 2, and 75% or
		  // more gives 3. For example 3 completed out of 4 gives 0.75, so the status is 3.
		  Vector vScoChild = getAllSco(obj);

		   for(int iCount = 0; iCount < vScoChild.size(); iCount ++)
		   {
			   ConcreteContentObject oObj = (ConcreteContentObject)vScoChild.get(iCount);		  
			   if(oObj.getStatus() == ConstantsContent.STATUS_COMPLETED)
			   {
				   iCompleted ++;				   
			   }		  			  			  			 
		   }

		  int iTotal = vScoChild.size();
		  double iPercentCompleted = 0;		  		   		   
		  if(iTotal == 0)
		  {
			  // A subtree with no type 2 nodes counts as fully completed.
			  iPercentCompleted = 100;
		  }
		  else
		  {
			// The variable name says "i", but this holds a fraction from 0 to 1, not a percentage.
			iPercentCompleted = (double)iCompleted / (double)iTotal;			  
		  }
		   
		   if(iPercentCompleted < 0.25)
		   {
		  		iReturn = 1;		  
		   }
		   else
		   if(iPercentCompleted >= 0.25 && iPercentCompleted < 0.75)
		   {
		  		iReturn = 2;		  
		   }
		   else
		   if(iPercentCompleted >= 0.75)
		   {
		  		iReturn = 3;		  
		   }		   
	   }
	  
	   return iReturn;	 	   	
	 } 	 

	 
	 		 
	 /**
	  * get the status of the current object based on the advanced condition found in the root. advanced condition supported are:
	  * passing rate, passing rate+time, time.
	  * @param currentObj the current object opened by the user
	  * @return 1 if the condition is met, 0 otherwise
	  */
	private int getStatusAdvancedCondition(ConcreteContentObject currentObj)
	{
		int iRule = m_iRule;
		long lTotalTime = currentObj.getTotaltimespent();
		long lTotalScore = currentObj.getTotalscore();
		long lTotalChildren = currentObj.getTotalchildren();

		// A count of zero is treated as one so the averages below never divide by zero.
		if(lTotalChildren == 0)
		{
			lTotalChildren = 1;
		}
		
		// The averages use integer division; for example 250 seconds over 3 children gives 83.
		long lAverageTime = lTotalTime / lTotalChildren;	
		long lAverageScore = lTotalScore / lTotalChildren;
		
		int iReturn = 0; 
				
		 if(iRule == 1)//time
		 {		 	
			if(lAverageTime >= currentObj.getMinimumtime())
			{			 	
				iReturn = 1;
			}
		 }
		 else 
		 if(iRule == 2)//score
		 {		 	
			// The score must be strictly greater than the minimum, while the time only needs to
			// reach it.
			if(lAverageScore > currentObj.getMinimumscore())
			{	  
				iReturn = 1;
			}		
		 }
	  else 
	  if(iRule == 3)//score +time
	  {
	  	if(lAverageTime >= currentObj.getMinimumtime() && lAverageScore > currentObj.getMinimumscore())
		{			
			iReturn = 1; 
	  	}
	  }
	  return iReturn;
	}
	 
	  
	 private Vector getAllSco(ConcreteContentObject obj)
	 {
	 	DefaultMutableTreeNode n = getNode(obj.getId());
	 	
	 	Enumeration enumeration = n.preorderEnumeration();  	
	 	
	 	Vector vReturn = new Vector();	 	
	 	while(enumeration.hasMoreElements())
	 	{
	 		DefaultMutableTreeNode next = (DefaultMutableTreeNode)enumeration.nextElement();
	 		ConcreteContentObject nextObj = (ConcreteContentObject)next.getUserObject();
	 		if(nextObj.getType() == 2)
	 		{
	 			vReturn.add((ConcreteContentObject)next.getUserObject());	 
	 		}
	 	}	 	 	
	 	
	 	return vReturn;	 
	 }
	 	  	
	  
	  /**
	   * Update the current node status, by checking the children states and 
	   * determining the current status based on the selected rule, then update
	   * the time and score of its parent.
	   * @param nCurrentNode 
	   * @return the parent of this node, or null if there is none
	   */
	  protected DefaultMutableTreeNode updateNodeStatus(DefaultMutableTreeNode nCurrentNode)
	  {  
	  	DefaultMutableTreeNode nReturn = null;
		boolean bIsQuize = false;
	  	try
	  	{
			ConcreteContentObject oCurObj = (ConcreteContentObject)nCurrentNode.getUserObject();				
			// The status is read before it is recomputed, because a node that was already
			// completed must not add its session time to its parent again.
			int iCurStatus = oCurObj.getStatus();
			DefaultMutableTreeNode nSibbling = getNextpart(nCurrentNode);
			ConcreteContentObject oSibblingObj = null;	
			if(nSibbling != null)
			{
				oSibblingObj = (ConcreteContentObject)nSibbling.getUserObject();
			}
				
			long lTotalScore = getTotalScore(oCurObj);
		 	long lTotalTimeSpent = getTotalTimeSpent(oCurObj);
		 	long lSessionTime = getSessionTime(oCurObj);					 	
			// A SCO's stored session time is passed to the parent once: only when its stored total
			// has changed since the node was last updated, as it does when a session finishes.
			if(oCurObj.getType() == 2 && lTotalTimeSpent == oCurObj.getTotaltimespent())
			{
				lSessionTime = 0;
			}
			// The return value here is discarded.
			oCurObj.getTotalchildren();
					
			//update the current node
			oCurObj.setTotalscore(lTotalScore);
			oCurObj.setTotaltimespent(lTotalTimeSpent);
			oCurObj.setCurrenttimespent(lSessionTime);
			nCurrentNode.setUserObject(oCurObj);		
						
			int iAdvancedConditionStatus = -1;
			int iBilanPedagogiqueStatus = -1;		
			// A result of 1 never lowers the current status; the node and its path to the root are
			// only unlocked if they are still locked.
			iBilanPedagogiqueStatus = getStatusBilanPedagogique(oCurObj);		 
			
// si le bilan pédagogique == 1 alors le status courant = 1
// enfin update le status courant avec le bilan pedagogique
			if(iBilanPedagogiqueStatus == 1)
			{
				unlockNode(nCurrentNode);
			}					
			else 
			{
				oCurObj.setStatus(iBilanPedagogiqueStatus);
			}			
			nCurrentNode.setUserObject(oCurObj);
			
			if(oCurObj.getStatus() == ConstantsContent.STATUS_LOCKED)
			{
				//locked, nothing to do here
			}
			else if(oCurObj.getQuizprel() != ConstantsContent.PRELIMINARY_QUIZ_YES)				
			{				
				if(oCurObj.getQuizprel() == 2)
				{
					/* 
						The current node should be rated based on Advanced Condition and Bilan Pedagogique (service switch enabled)
					*/					
					boolean bActivateAdvancedCondition = m_oDeskUtility.getSysParamAsBoolean("ACTIVATE_ADVANCED_CONDITION","cybeo2desk");					 
					if(bActivateAdvancedCondition)
					{											
						iAdvancedConditionStatus = getStatusAdvancedCondition(oCurObj);							

						if(oSibblingObj != null )
						{
							if(iAdvancedConditionStatus == 1)
							{
								unlockNode(nCurrentNode);
								//load the first SCO child to unlock.
								DefaultMutableTreeNode n = getFirstSCOChild(nSibbling);
								if(n != null)
								{
									ConcreteContentObject obj = (ConcreteContentObject)n.getUserObject();
									if(obj.getStatus() == ConstantsContent.STATUS_LOCKED)
									{
										//unlock only if the status is locked (no need to change the status)...
										unlockNode(n);
									}
								}
							}
							else
							{								
								// A condition that is not met writes 0, which locks the next
								// sibling.
								oSibblingObj.setStatus(iAdvancedConditionStatus);
								nSibbling.setUserObject(oSibblingObj);
							}
						}																		
					}	
				}
			}
					
			/*
				Update the values for the higher levels.
				Get the direct parent of the current node and update its time and set the new total time spent
			*/
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)nCurrentNode.getParent();			
			if(parent != null)
			{
				nReturn = parent;				
				ConcreteContentObject parentObj = (ConcreteContentObject)parent.getUserObject();
				
				// The parent's session time is replaced with this node's session time, not added
				// to it.
				parentObj.setCurrenttimespent(lSessionTime);
				// Once passed to the parent, this node's session time is not passed again on the
				// next move up.
				oCurObj.setCurrenttimespent(0);
				long lParentTotalTimeSpent = parentObj.getTotaltimespent();
				
				if(iCurStatus != ConstantsContent.STATUS_COMPLETED)	
				{	
					lParentTotalTimeSpent += lSessionTime;
				}
				
				// The parent's total is capped at its minimum time multiplied by its number of
				// children.
				if(lParentTotalTimeSpent >= (parentObj.getMinimumtime() * parentObj.getTotalchildren()))
				{
					lParentTotalTimeSpent = parentObj.getMinimumtime() * parentObj.getTotalchildren();
				}	 					
				parentObj.setTotaltimespent(lParentTotalTimeSpent);
				// This may load the parent's children from the session manager when they are not
				// cached yet.
				long lParentTotalScore = calculateScore(parent);	
				parentObj.setTotalscore(lParentTotalScore);
				parent.setUserObject(parentObj);											
			}			 
	  	}
	  	catch(Exception e)
	  	{
	  		m_oLogger.error("updatecurrentnodestatus::",e);
	  	}
		  
	  	return nReturn;
	  } 	 		 
	  
	  private long calculateScore(DefaultMutableTreeNode caparent)
	  {
	  	// This sums the total scores of the direct children only.
	  	Vector vChildren = getChildren(caparent,true);
	  	
	  	DefaultMutableTreeNode n = null;
	  	ConcreteContentObject o = null;
	  	long lTotal = 0;
	  	for(int iCount = 0; iCount < vChildren.size(); iCount ++)
	  	{
	  		n = (DefaultMutableTreeNode)vChildren.get(iCount);
	  		o = (ConcreteContentObject)n.getUserObject();	  		
	  		lTotal += o.getTotalscore();		  		
	  	}	

	  	return lTotal;
	  }	  
	  	  		
	  /**
	   * Unlock the given node and all its parents if it's required so. 
	   * @param currentnode
	   */
	  private void unlockNode(DefaultMutableTreeNode currentnode)
	  {	  	
	  	if(currentnode != null)
	  	{	  		
	  		TreeNode[] aoNodes = currentnode.getPath();	  	
	  		if((aoNodes != null) && (aoNodes.length > 0))
	  		{
				for(int iCount = 0; iCount < aoNodes.length; iCount ++)
				{
					DefaultMutableTreeNode n = (DefaultMutableTreeNode)aoNodes[iCount];
					ConcreteContentObject obj = (ConcreteContentObject)n.getUserObject();
					if(obj.getStatus() == ConstantsContent.STATUS_LOCKED)
					{
						obj.setStatus(ConstantsContent.STATUS_UNLOCKED);
						n.setUserObject(obj);
					}
				}
	  		}
	  	}
	  }
	  	  
	  

	  /**
	   * @param currentnode
	   * @param destination
	   * @return false if the destination is locked
	   */
	  protected boolean isMovementPossible(DefaultMutableTreeNode currentnode,DefaultMutableTreeNode destination)
	  {
	  	boolean bReturn = true;
	  	ConcreteContentObject oDestObj = (ConcreteContentObject)destination.getUserObject();
	  	if(oDestObj.getStatus() == ConstantsContent.STATUS_LOCKED)
	  	{
	  		bReturn = false;
	  	}  		  		  	  		  	
	  	
	  	return bReturn;
	  }

	  
	/**
	   * load the session manager home
	   */
	private boolean loadHome()
	{
		boolean bReturn = false;
			try{					
				// The home classes are resolved once and kept in the static fields below.
				m_oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager", sessionManagerHomeClass == null ? (sessionManagerHomeClass = classForName("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome")) : sessionManagerHomeClass);
				m_oSessionManager = m_oSessionManagerHome.create();
				
				
				m_oScormManagerHome = (ScormManagerHome) EJBUtils.getHome("java:comp/env/ejb/ScormManager",scormManagerHomeClass == null ? (scormManagerHomeClass = classForName("fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome")) : scormManagerHomeClass);
				m_ScormManager = m_oScormManagerHome.create();	
				
				bReturn = true;		
			}catch(Exception e)
			{
				m_oLogger.error("error loading home",e);
			}
			
		return bReturn;
	}
	
	  /**
	   * This returns false when loading fails. Errors are logged, and bIsInitialised then stays false.
	   * loadHome runs before the tree request because that request needs the session manager.
	   */
	  public boolean init(long lRootid,int iUserType,long lUserId,long lDomainId,long lLoggedUserId, boolean bLoadAll){	  
		try{
			if(!bIsInitialised)
			{
				loadHome();
				m_oTree = (DefaultMutableTreeNode) m_oSessionManager.incrementTree(null, lRootid, lLoggedUserId, lUserId, iUserType, lDomainId,bLoadAll);									
			initialiseTree(m_oTree);						
	  		m_lUserId = lUserId;
	  		m_iSubjectType = iUserType;
			m_lDomainId = lDomainId;
			m_lLoggedUserId = lLoggedUserId;		
			
			ConcreteContentObject oRootObj = (ConcreteContentObject)((DefaultMutableTreeNode) m_oTree.getRoot()).getUserObject();

				 // The rule, minimum time and minimum score of the whole formation come from the
				 // root object.
				 m_iRule = oRootObj.getRule();
  			 m_lMinimumTime = oRootObj.getMinimumtime();		
  			 m_lMinimumScore = oRootObj.getMinimumscore();
  			 
  			 //set the progression position to be the root
  	  		 m_lCurrentPosition = oRootObj.getId();	  		 
  	  		 //open the root to the user
  	  		 if(oRootObj.getStatus() == ConstantsContent.STATUS_LOCKED)
  	  		 {
  	  		 	//the root node have a special behavior, it should be unlocked if it's  locked.
  	  			oRootObj.setStatus(ConstantsContent.STATUS_UNLOCKED);
  	  		 }	  			

  	  		if(isProducer())
  	  		{
  	  			oRootObj.setRole(ConstantsFoundation.ROLE_PRODUCER);	  			
  	  		}
  	  		else if(isTrainee())
  	  		{
  	  			oRootObj.setRole(ConstantsFoundation.ROLE_TRAINEE);
  	  		}
			m_oTree.setUserObject(oRootObj);	  	  				
  	  	
  	  			// This is called with the current position already set to the root, so it takes
  	  			// the downward branch and opens the root's first child.
  	  			moveto(oRootObj.getId());
  	  			bIsInitialised = true;  	  				  	  		  		  	  		 
			}	  					
		}catch(Exception ex){			
			m_oLogger.error(new StringBuffer("error loading formation:Rootid=").append(lRootid).toString(),ex);
		}
		
		return bIsInitialised;		
	  }		 
	   
	  public int getRule()
	  {
	  	return m_iRule;
	  }
	  	
	  /**
	   * move to the requested node <b>to</b> and update the internal pointer for progression.
	   * the progression id is updated only if the requested node is unlocked.
	   * @param lto
	   * @return
	   */
	  public boolean moveto(long lto)
	  {
	  	boolean bReturn = true;
	  	
	  	DefaultMutableTreeNode oCurrentPos = getCurrentPosNode();
	  	DefaultMutableTreeNode oDestination = getNode(lto);
	  	
		if((oCurrentPos.isNodeAncestor(oDestination)) && (lto != m_lCurrentPosition))//move up
		{	  		  		  			  		
	  		bReturn = moveUpward(oCurrentPos,oDestination);	  	
		}		  	
	  	else if((!oDestination.isNodeAncestor(oCurrentPos)) && (lto != m_lCurrentPosition))	//move laterally		  	
	  	{	  		  		
	  		bReturn = moveLaterally(oCurrentPos,oDestination);	  		  		
	  	}
	  	else 
	  	{
			// The downward branch always reports success, even when the destination is locked.
			oDestination = moveDownward(oCurrentPos,oDestination);
	  	}			  	
		  		
	  	if(((ConcreteContentObject)oDestination.getUserObject()).getStatus() == ConstantsContent.STATUS_LOCKED)
	  	{
	  		bReturn = false;
	  	}
	  	if(bReturn)
	  	{
	  		/*
	  			if the requested node has children, open its first child
	  		*/
	  		ConcreteContentObject destinationObj = (ConcreteContentObject)oDestination.getUserObject();
	  		if(oDestination.getChildCount() > 0)
	  		{
	  			//open the first child if locked 
	  			DefaultMutableTreeNode oFirstChild = (DefaultMutableTreeNode)oDestination.getFirstChild();
	  			ConcreteContentObject oFChildObj = (ConcreteContentObject)oFirstChild.getUserObject();
	  			if(oFChildObj.getStatus() == ConstantsContent.STATUS_LOCKED)
	  			{
	  				oFChildObj.setStatus(ConstantsContent.STATUS_UNLOCKED);	
	  			}
	  			oFirstChild.setUserObject(oFChildObj);          			  			
	  		}	  		
	  	}
	  		  		  	
	  	return bReturn;
	  }	  

	  /**
	   * move upward to nDestination from currentNode
	   * @param currentNode
	   * @param nDestination
	   * @return
	   */
	  protected boolean moveUpward(DefaultMutableTreeNode currentNode,DefaultMutableTreeNode nDestination)
	  {
	  	boolean bReturn = false;
	  	if((currentNode != null) && (currentNode.isNodeAncestor(nDestination)))//move up
		{		  		  			  			
			//update the status of the current node and of each of its ancestors up to the root
			long lSessionTime = 0;
			DefaultMutableTreeNode nIntermediate = currentNode;
			DefaultMutableTreeNode nParent = null;
			ConcreteContentObject oObjCurrent = null;
			ConcreteContentObject oObjParent = null; 			 
			// This walks from the current node up to the root and recomputes each node's status on
			// the way, whatever the destination is.
			do
			{
				oObjCurrent = (ConcreteContentObject)nIntermediate.getUserObject();	
				nParent = updateNodeStatus(nIntermediate);
				if(nParent != null)
				{
					oObjParent = (ConcreteContentObject)nParent.getUserObject();						
					nIntermediate = getNode(oObjParent.getId());
				}						
			}
			while(nParent != null);
								
	  		// The position moves only if the destination is not locked; the result is still true.
	  		if(((ConcreteContentObject)nDestination.getUserObject()).getStatus() != ConstantsContent.STATUS_LOCKED)
	  		{			  			
	  			m_lCurrentPosition =  ((ConcreteContentObject)nDestination.getUserObject()).getId();		  						
	  		}
	  		bReturn = true;	  						
		}
	  	
	  	return bReturn;
	  }
	  
	private DefaultMutableTreeNode moveDownward(DefaultMutableTreeNode currentnode,DefaultMutableTreeNode nDestination)
	{
		boolean bReturn = true;		  
  		if(((ConcreteContentObject)nDestination.getUserObject()).getStatus() != ConstantsContent.STATUS_LOCKED)
  		{		  			
				DefaultMutableTreeNode IncreasedNode = nDestination;															
				//set current position for the desk..
	  			m_lCurrentPosition =  ((ConcreteContentObject)nDestination.getUserObject()).getId();
				// The children of the current node and of the destination are loaded on first
				// visit, and their cached flag is then set.
				if(isRequireDBaseRequest(currentnode))
				{			
					IncreasedNode = incrementTree(currentnode);
				}
				if(bReturn)
				{
					if(isRequireDBaseRequest(nDestination))
					{			
						IncreasedNode = incrementTree(nDestination);
					}			
				}	
				return IncreasedNode;
			}
		else
			return nDestination;
	}
	
	/**
	   * 
	   * @return currentnode as DefaultMutableTreeNode
	   */
	  public  DefaultMutableTreeNode getCurrentPosNode()
	  {
	  	return getNode(m_lCurrentPosition);	  	
	  }
	  
	

	  /**
	   * move laterally to the destination node beginning by the current node.
	   * @param currentNode
	   * @param nDestination
	   * @return
	   */
	  private boolean moveLaterally(DefaultMutableTreeNode currentNode,DefaultMutableTreeNode nDestination)
	  {
	  	boolean bReturn = false;
	  	// The root is used as the meeting point, so a lateral move updates the statuses along the
	  	// whole path up to the root.
	  	DefaultMutableTreeNode oCommonAncestor = (DefaultMutableTreeNode)m_oTree.getRoot();
	  	
	  	bReturn = moveUpward(currentNode,oCommonAncestor);	  	
	  	bReturn = (bReturn && moveDownward(oCommonAncestor,nDestination) != null);	  		  		  	
	  	if(((ConcreteContentObject)nDestination.getUserObject()).getStatus() == ConstantsContent.STATUS_LOCKED)
	  	{//restore previous current position
	  		// When the destination is locked, the position reached on the way up is undone.
	  		m_lCurrentPosition = ((ConcreteContentObject)currentNode.getUserObject()).getId();
	  	}	  	
	  	
	  	return bReturn;
	  }
	  
	  
	  private boolean isRequireDBaseRequest()
	  {
	  	return isRequireDBaseRequest(getCurrentPosNode());	  		  	
	  }
	  
	  /**
	   * A default mutable tree node which isn't cached is concidered to need a database request to retreive its information
	   * @return if the given node need a database request to get information about its children.
	   */
	  private boolean isRequireDBaseRequest(DefaultMutableTreeNode oNode)
	  {
	  	return !((ConcreteContentObject)oNode.getUserObject()).isChildrencached();	  			  			  	
	  }
	  	
	  private DefaultMutableTreeNode incrementTree(DefaultMutableTreeNode oParentNode)
	  {
	  	boolean bReturn = false;
	  	
	  	try
	  	{	            	            	

	  		long lRootId = ((ConcreteContentObject)oParentNode.getUserObject()).getId();
	  		// The session manager returns a node with the children loaded; they are then moved
	  		// under the matching node in the tree kept here, so that tree stays the single copy.
	  		DefaultMutableTreeNode oIncrementedNode = (DefaultMutableTreeNode)m_oSessionManager.incrementTree(oParentNode,lRootId,m_lLoggedUserId,m_lUserId,m_iSubjectType,m_lDomainId);            

	  		Enumeration oEnum = m_oTree.preorderEnumeration();
			
			DefaultMutableTreeNode nInTree = null;
	  		
	  		while(oEnum.hasMoreElements())
	  		{
	  			DefaultMutableTreeNode n = (DefaultMutableTreeNode)oEnum.nextElement();
	  			ConcreteContentObject oObj = (ConcreteContentObject)n.getUserObject();
	  			if(oObj.getId() == lRootId)
	  			{
					nInTree = n;
	  				break;
	  			}
	  		}
	  				  		

	  		Vector vChildren = getChildren(oIncrementedNode);
	  		
	  		for(int iCount = 0; iCount < vChildren.size(); iCount ++)
	  		{
	  			// DefaultMutableTreeNode.add removes each child from its old parent, which also
	  			// shrinks the source node as the loop runs.
	  			nInTree.add((DefaultMutableTreeNode)vChildren.get(iCount));
	  		}            	
	            	
	            ConcreteContentObject oo = (ConcreteContentObject)nInTree.getUserObject();
	            // This marks the node as loaded so it is not requested again.
	            oo.setChildrencached(true);
	            nInTree.setUserObject(oo);
	            
	            m_oTree = (DefaultMutableTreeNode)nInTree.getRoot();
	            
	            return nInTree;
	            	               	       
	  	}
	  	catch(Exception e)
	  	{
	  		m_oLogger.error("incrementTree::",e);
	  	}	  		  		  	
	  	
	  	return null;
	  }

	  public DefaultMutableTreeNode getNode(long lId)
	  {
	  	// First only the loaded nodes are searched; loading on demand happens only when the id is
	  	// not found.
	  	DefaultMutableTreeNode nReturn = getNode(lId,false);
	  	
	  	if(nReturn == null)
	  	{
	  		nReturn = getNode(lId,true);
	  	}		  	
	  	
	  	return nReturn;
	  }

	  /**
	   * Search for the specified content object id
	   * @param lId
	   * @param bDbasLookup allow the search through the database if the object isn't found in the loaded tree
	   * @return the node containing the specified id in its user object.
	   */
	  public DefaultMutableTreeNode getNode(long lId,boolean bDbasLookup)
	  {
	  	if(!bDbasLookup)
	  	{
		  	Enumeration oEnum = m_oTree.preorderEnumeration();
			ConcreteContentObject obj = null;
			DefaultMutableTreeNode n = null;
			DefaultMutableTreeNode nReturn = null;
			
			while (oEnum.hasMoreElements()) 
			{
				n = (DefaultMutableTreeNode)oEnum.nextElement();				
				obj = (ConcreteContentObject)n.getUserObject();    				
				if(obj.getId() == lId)
				{
					nReturn = n;
					break;
				}
			}									
		  	return nReturn;						
	  	}
	  	else
	  	{
		  	Enumeration oEnum = m_oTree.preorderEnumeration();
			ConcreteContentObject obj = null;
			DefaultMutableTreeNode n = null;
			DefaultMutableTreeNode nReturn = null;
			
			while (oEnum.hasMoreElements()) 
			{
				n = (DefaultMutableTreeNode)oEnum.nextElement();				
				obj = (ConcreteContentObject)n.getUserObject();    				
				if(obj.getId() == lId)
				{
					nReturn = n;
					break;
				}
				
				// When a node that is not loaded comes up in preorder, its children are loaded and
				// the search starts again from the root. This repeats until the id is found or
				// every node is loaded or has failed to load.
				if(!obj.isChildrencached())
				{
					if(incrementTree(n) != null)
					{
						return getNode(lId,true);
					}
				}
			}									
		  	return nReturn;			
	  	}
	  }
	  
	  private DefaultMutableTreeNode getCommonAncestor(long lNodeId1,long lNodeId2)
	  {
	  	DefaultMutableTreeNode n1 = getNode(lNodeId1);
	  	DefaultMutableTreeNode n2 = getNode(lNodeId2);	  	
	  	DefaultMutableTreeNode nReturn = null;
	  	
	  	if(n1 != null && n2 != null)
	  	{
	  		nReturn = getCommonAncestor(n1,n2);	  			  	
	  	}			  	
	  	return nReturn;
	  }
	   
	  /**
	   * @param n1
	   * @param n2
	   * @return the common ancestor of the node one and two.
	   */
	  private DefaultMutableTreeNode getCommonAncestor(DefaultMutableTreeNode n1,DefaultMutableTreeNode n2)
	  {
	  	return (DefaultMutableTreeNode)n1.getSharedAncestor(n2);	  	
	  }  	  
	 	

	  
	  public boolean isAncestor(long lParent,long lChild)
	  {
	  	DefaultMutableTreeNode nParent = getNode(lParent);
	  	DefaultMutableTreeNode nChild = getNode(lChild);
	  	
	  	boolean bReturn = false;
	  	
	  	if(nParent != null && nChild != null)
	  	{
	  		bReturn = isAncestor(nParent,nChild);	  		
	  	}			  	
	  	return bReturn;	  		  	
	  }

	  public boolean isAncestor(DefaultMutableTreeNode nParent,DefaultMutableTreeNode nChild)
	  {
	  	return nChild.isNodeAncestor(nParent);
	  } 
	  
	  public Vector getChildren(long lNodeId)
	  {
	  	Vector vReturn = new Vector();
	  	DefaultMutableTreeNode n = getNode(lNodeId);

	  	if(n != null)
	  	{
			vReturn = getChildren(n);	  		
	  	}			  	

	  	return vReturn;
	  }  
	  
	  public Vector getChildren(DefaultMutableTreeNode nParent)
	  {
	  	Vector vReturn = new Vector();
		  	
	  	Enumeration eChildren = nParent.children();
	  	
	  	if(eChildren != null)
	  	{
		  	while(eChildren.hasMoreElements())
		  	{
		  		vReturn.add(eChildren.nextElement());	  		
		  	}	  		
	  	}
	  	
	  	return vReturn;			  	
	  }

	  public Vector getChildren(DefaultMutableTreeNode nParent,boolean bDbaseLookUp)
	  {
	  	if(bDbaseLookUp && isRequireDBaseRequest(nParent))
	  	{
	  		return getChildren(incrementTree(nParent));
	  	}
		  			  		  	
	  	return getChildren(nParent);			  	
	  }
	  
	  public DefaultMutableTreeNode getParent(long lNodeId)
	  {
	  	DefaultMutableTreeNode nReturn = null;
	  	DefaultMutableTreeNode nChild = getNode(lNodeId);
	  	if(nChild != null)
	  	{
	  		nReturn = getParent(nChild);	  		
	  	}			  	
	  	return nReturn;
	  }

	  public DefaultMutableTreeNode getParent(DefaultMutableTreeNode n)
	  {
	  	return (DefaultMutableTreeNode)n.getParent();	  	
	  }
	 
	  
	  /**
	   * @return Returns the currentposition, the last id reached by the user
	   */
	  public long getCurrentPositionId() {
	  	return m_lCurrentPosition;
	  }

	  /**
	  * @return the user type
	  */
    public int getUserType() {
        return m_iSubjectType;
	  }

	  public long getUserid() {
	  	return m_lUserId;
	  }
	  
	  public String getFormationName()
	  {
	  	return ((ConcreteContentObject)((DefaultMutableTreeNode)m_oTree.getRoot()).getUserObject()).getLabel();
	  }
	  
	  public DefaultMutableTreeNode getChildAt(long lId,int iChildNo)
	  {
	  	DefaultMutableTreeNode oNode = getNode(lId);
	  	
	  	if(isRequireDBaseRequest(oNode))
	  	{
	  		return (DefaultMutableTreeNode)incrementTree(oNode).getChildAt(iChildNo);
	  	}
	  	else
	  	{
	  		return (DefaultMutableTreeNode)oNode.getChildAt(iChildNo);
	  	}		  	  	
	  }
	  
	  public ConcreteContentObject[] getChildrenObject(long lNodeId)
	  {
	  	DefaultMutableTreeNode n = getNode(lNodeId);
	  	DefaultMutableTreeNode child = null;
	  	ConcreteContentObject obj = null;
	  	Vector vReturn = new Vector();
	  	ConcreteContentObject[] cReturn = null;
	  	if(n != null)
	  	{		  		
			Enumeration enumeration = n.children();
			while(enumeration.hasMoreElements())
			{
				child = (DefaultMutableTreeNode)enumeration.nextElement();
				obj = (ConcreteContentObject)child.getUserObject();
				vReturn.add(obj);
			}
			cReturn = new ConcreteContentObject[vReturn.size()];
			for(int iCount = 0; iCount < vReturn.size();iCount ++)
			{
				cReturn[iCount] = (ConcreteContentObject)vReturn.get(iCount);
			}	  		
	  	}			  	
	  	// This returns null when the id is not found, and an empty array when the node has no
	  	// children.
	  	return cReturn;
	  }
	  
	  public ConcreteContentObject getNodeObject(long lNodeId)
	  {
	  	ConcreteContentObject obj = null;
	  	DefaultMutableTreeNode n = getNode(lNodeId);
	  	if(n != null)
	  	{
	  		obj = (ConcreteContentObject)n.getUserObject();
	  	}
	  	return obj;
	  }

	  
	  public ConcreteContentObject[] getSCOChildrenObject(long lNodeid)
	  {	  	
		DefaultMutableTreeNode n = null;	  	
	  	Vector vChildren = getChildren(getNode(lNodeid));

	  	ConcreteContentObject obj = null;
	  	Vector vReturn = new Vector();
	  	for(int iCount = 0; iCount < vChildren.size(); iCount ++)
	  	{
	  		n = (DefaultMutableTreeNode)vChildren.get(iCount);
	  		obj = (ConcreteContentObject)n.getUserObject();
	  		if(obj.getType() == 2)
	  		{
	  			vReturn.add(obj);
	  		}	  		
	  	}		  	
	  	// The result is an empty array, not null, when there are no type 2 children.
	  	return (ConcreteContentObject[])vReturn.toArray(new ConcreteContentObject[vReturn.size()]);	  		  	
	  }


	  
	  public ConcreteContentObject getParentObject(long lChildId)
	  {
	  	ConcreteContentObject objReturn = null;
	  	DefaultMutableTreeNode n = getNode(lChildId);
	  	DefaultMutableTreeNode parent = (DefaultMutableTreeNode)n.getParent();
	  	if(parent != null)
		{
			objReturn = (ConcreteContentObject)parent.getUserObject();
		}
		  	
		return objReturn;
	  }

	  public DefaultMutableTreeNode getFirstSCOChild(DefaultMutableTreeNode currentnode)
	  {
		Enumeration oEnum = currentnode.preorderEnumeration();	  	
	  	DefaultMutableTreeNode nReturn = null;
	  	DefaultMutableTreeNode n = null;
	  	ConcreteContentObject o = null;

		while(oEnum.hasMoreElements())
		{
			n = (DefaultMutableTreeNode)oEnum.nextElement();
			o = (ConcreteContentObject)n.getUserObject();			

			// Nodes that are not loaded and come before the match are loaded, and the search then
			// starts again.
			if((o.getType() == 2) && o.getStatus() != ConstantsContent.STATUS_COMPLETED)				
			{
				nReturn = n;
				break;
			}
			else
			if(!o.isChildrencached())
			{
				if(incrementTree(n) != null)
				{
					return getFirstSCOChild(currentnode);
				}
			}
		}
			
		return nReturn;				
	  }	  
	  
	  
	  public boolean save()
	  {
		boolean bResult = false;
		if(bIsInitialised)
		{
			if(m_oTree != null)
			{
			  if(m_oSessionManager != null)
			  {
			  	try{
			  		  // Before saving, this moves to the root so the statuses along the current
			  		  // path are recomputed into the tree.
			  		  moveto(((ConcreteContentObject)m_oTree.getUserObject()).getId());					  
			  		  bResult = m_oSessionManager.saveFormation(m_oTree,m_lLoggedUserId,m_lUserId,m_iSubjectType,m_lDomainId);			  					 
          		 }catch(Exception ex)
          		 {
          		 	m_oLogger.error("error saving formation",ex);		
          		 }
				}
			}			
		}		
	  	return bResult;		
	  }
	  

	  public boolean loadFormation(long lRootid,int iUserType,long lUserId,long lDomainId,long lLoggedUserId)
	  {
	  	return loadFormation(lRootid,iUserType,lUserId,lDomainId,lLoggedUserId,false);
	  }
	  
	  public boolean loadFormation(long lRootid,int iUserType,long lUserId,long lDomainId,long lLoggedUserId,boolean bLoadAll){
	  	boolean bResult = true;
	  	
	  	if(bIsInitialised)
	  	{
	  		ConcreteContentObject oObject = (ConcreteContentObject)m_oTree.getUserObject();

	  		if(oObject != null)
	  		{	  			
				// A producer is always reloaded; the tree is saved first only if it was last set
				// to role 4 and a different root is asked for.
				if(isProducer())
				{
					if(oObject.getRole() == ConstantsFoundation.ROLE_TRAINEE)
					{
						if(lRootid != oObject.getId())
						{				
							bResult = save();							
						}				
					}
					
					bIsInitialised = false;
				}				
				else
				if(isTrainee())
				{
		  			// A trainee who asks for the same root with role 4 keeps the tree already
		  			// loaded. A different root, or a tree with role 3, is saved first and then
		  			// reloaded.
		  			if(oObject.getRole() == ConstantsFoundation.ROLE_TRAINEE)
					{
		  				if(lRootid != oObject.getId())
		  				{
		  					bResult = save();
		  					bIsInitialised = false;
		  				}																
					}
					else
					if(oObject.getRole() == ConstantsFoundation.ROLE_PRODUCER)
					{
			  			bResult = save();
			  			bIsInitialised = false;
					}			
				}
	  		}
	  	}
	  	
	  	if(!bIsInitialised)
	  	{
	  		m_oTree = null;
	  		// The final result is false if the save failed, even when init succeeds.
	  		bResult = (init(lRootid,iUserType,lUserId,lDomainId,lLoggedUserId,bLoadAll) && bResult);
	  	}	  	
	  	return bResult;
	  }

	  
	  private boolean initialiseTree(DefaultMutableTreeNode n)
	  {
	  	boolean bReturn = true;
	  	
	  	return bReturn;
	  }
	  
	   protected void setProducer(boolean isProducer) {
	  		m_bTrainee = !isProducer;
	  	}
	  	
	  	public void returnback()
	  	{
	  		// Every loaded node is reset to zero score and zero time, both on the object and in
	  		// the SCORM store. A failed store update is printed and the loop goes on.
	  		Enumeration oEnum = m_oTree.preorderEnumeration();
	  		while(oEnum.hasMoreElements())
	  		{
	  			DefaultMutableTreeNode n = (DefaultMutableTreeNode)oEnum.nextElement();
	      				      			
	  			ConcreteContentObject obj = (ConcreteContentObject)n.getUserObject(); 
	  			obj.setTotalscore(0);
	      			obj.setTotaltimespent(0);
	      			obj.setCurrenttimespent(0);
					try{
						m_ScormManager.updateScorm(m_lDomainId,obj.getId(),m_lLoggedUserId,"cmi.core.score.raw","0");
						m_ScormManager.updateScorm(m_lDomainId,obj.getId(),m_lLoggedUserId,"cmi.core.session_time","0");
						m_ScormManager.updateScorm(m_lDomainId,obj.getId(),m_lLoggedUserId,"cybeo.core.total_time","0");
						m_ScormManager.updateScorm(m_lDomainId,obj.getId(),m_lLoggedUserId,"cmi.core.total_time","0");
					}catch(Exception ex){ex.printStackTrace();}
												
	  			n.setUserObject(obj);
	  		}
	  	}
	  	
		public boolean isProducer() {	  	
		  	return !m_bTrainee;
		}
		  	
		public boolean isTrainee() {
		  	return m_bTrainee;
		}

		static Class scormManagerHomeClass;
		static Class sessionManagerHomeClass;

		  /**
		   * Returns the {@link Class} object representing the class or interface that has the given fully qualified name.
		   * If the class loader was unable to load the class an {@link NoClassDefFoundError} is thrown carying the original
		   * {@link ClassNotFoundException} error message
		   * @param className
		   * @return
		   */
		  static Class classForName(String className){
		    try{
		      return Class.forName(className);
		    }catch(ClassNotFoundException e){
		      throw new NoClassDefFoundError(e.getMessage());
		    }
		  }
}
