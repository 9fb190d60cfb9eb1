package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsLocal;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsLocalHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocal;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocalHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureLocal;
import fr.quanenix.adae.cybeo.content.ejb.StructureLocalHome;
import fr.quanenix.adae.cybeo.content.utils.LiteContObj;
import fr.quanenix.adae.cybeo.exercises.ConstantsExercise;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.exercises.asset.Party;
import fr.quanenix.adae.cybeo.exercises.asset.Question;
import fr.quanenix.adae.cybeo.exercises.asset.Quiz;
import fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.swing.tree.DefaultMutableTreeNode;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class ExerciseManagerEJB implements SessionBean
{
   private SessionContext m_oSessionContext = null;

   // fields attributes
   private GroupManager m_oGroupManager = null;
   private ContentManager m_oContentManager = null;
   private SessionManager m_oSessionManager = null;
   private UserManager m_oUserManager = null;
   private ScormManager m_oScormManager = null;
   private XmlDataLocalHome m_oXmlDataLocalHome = null;
   private ExerciseAnswersLocalHome m_oExerciseAnswersLocalHome = null;
   private ExerciseActivityLocalHome m_oExerciseActivityLocalHome = null;
   private PreliminaryAnswerLocalHome m_oPreliminaryAnswerLocalHome = null;

   //Logger
   private Logger m_oLogger = new Logger(
                       (exerciseManagerEJBClass == null) ? (exerciseManagerEJBClass = classForName("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerEJB")) : exerciseManagerEJBClass);
   /**
    * These Class objects are filled lazily by the ternaries that use them. classForName turns a
    * missing class into NoClassDefFoundError.
    */
   static Class exerciseManagerEJBClass;
   static Class xmlDataLocalHomeClass;
   static Class exerciseAnswersLocalHomeClass;
   static Class preliminaryAnswerLocalHomeClass;
   static Class exerciseActivityLocalHomeClass;
   static Class sessionManagerHomeClass;
   static Class groupManagerHomeClass;
   static Class userManagerHomeClass;
   static Class contentManagerHomeClass;
   static Class scormManagerHomeClass;
   static Class structureLocalHomeClass;
   static Class contentAggregationsLocalHomeClass;
   static Class contentObjectsLocalHomeClass;
   static Class exerciseManagerHomeClass;

   // standard methods
   /**
    * Init that checks if the EJB homes are OK
    * @exception CreateException If one of the EJB home cannot be retrieved
    */
   public void ejbCreate() throws CreateException
   {
      // Checking homes
      if (loadHomes() != true)
      {
         // Failing here makes the client's create() fail with this exception.
         throw new CreateException("ExerciseManager: Unable to lookup homes");
      }
   }

   /**
    * Remove: clears the homes
    */
   public void ejbRemove()
   {
      unloadHomes();
   }

   /**
    * Activate that reloads the ejb homes
    */
   public void ejbActivate()
   {
      // The result is not checked here, unlike in ejbCreate.
      loadHomes();
   }

   /**
    * Passivate
    */
   public void ejbPassivate()
   {
      unloadHomes();
   }

   /**
    * Stores the session context.
    * @param sessionContext  The session context (set by the container).
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void setSessionContext(SessionContext sessionContext)
   {
      m_oSessionContext = sessionContext;
   }

   /**
    * Finding the relevant LocalHomes.
    *
    * @return true if all the EJB Homes could be retrieved
    */
   private boolean loadHomes()
   {
      // Returns false if any lookup gives null or anything throws.
      boolean bResult = false;

      try
      {
         m_oXmlDataLocalHome =
            (XmlDataLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/XmlDataLocal",
                                                   (xmlDataLocalHomeClass == null) ?
                                                    (xmlDataLocalHomeClass = classForName("fr.quanenix.adae.cybeo.exercises.ejb.XmlDataLocalHome"))
                                                   : xmlDataLocalHomeClass);

         m_oExerciseAnswersLocalHome =
            (ExerciseAnswersLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ExerciseAnswersLocal",
                                                   (exerciseAnswersLocalHomeClass == null) ?
                                                    (exerciseAnswersLocalHomeClass = classForName("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersLocalHome"))
                                                   : exerciseAnswersLocalHomeClass);

         m_oPreliminaryAnswerLocalHome =
            (PreliminaryAnswerLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/PreliminaryAnswerLocal",
                                                   (preliminaryAnswerLocalHomeClass == null) ?
                                                    (preliminaryAnswerLocalHomeClass = classForName("fr.quanenix.adae.cybeo.exercises.ejb.PreliminaryAnswerLocalHome"))
                                                   : preliminaryAnswerLocalHomeClass );

         m_oExerciseActivityLocalHome =
            (ExerciseActivityLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ExerciseActivityLocal",
                                                   (exerciseActivityLocalHomeClass == null) ?
                                                    (exerciseActivityLocalHomeClass = classForName("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityLocalHome"))
                                                   : exerciseActivityLocalHomeClass);

         SessionManagerHome oSessionManagerHome =
            (SessionManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/SessionManager",
                                                   (sessionManagerHomeClass == null) ?
                                                    (sessionManagerHomeClass = classForName("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome"))
                                                   : sessionManagerHomeClass );

         GroupManagerHome oGroupManagerHome =
            (GroupManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/GroupManager",
                                                   (groupManagerHomeClass == null) ?
                                                    (groupManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome"))
                                                   : groupManagerHomeClass);

         UserManagerHome oUserManagerHome =
            (UserManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/UserManager",
                                                   (userManagerHomeClass == null) ?
                                                    (userManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome"))
                                                   : userManagerHomeClass);

         ContentManagerHome oContentManagerHome =
            (ContentManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/ContentManager",
                                                   (contentManagerHomeClass == null) ?
                                                    (contentManagerHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome"))
                                                   : contentManagerHomeClass);

         ScormManagerHome oScormManagerHome =
            (ScormManagerHome) EJBUtils.getLocalHome("java:comp/env/ejb/ScormManager",
                                                   (scormManagerHomeClass == null) ?
                                                    (scormManagerHomeClass = classForName("fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome"))
                                                   : scormManagerHomeClass);

         // The result reflects the lookups only; it is set before the create() calls below. Each
         // manager is created as soon as its own home is present.
         bResult = ((m_oXmlDataLocalHome != null) &&
                    (m_oExerciseAnswersLocalHome != null) &&
                    (oSessionManagerHome != null) &&
                    (oGroupManagerHome != null) &&
                    (m_oExerciseActivityLocalHome != null) &&
                    (oContentManagerHome != null) &&
                    (oScormManagerHome != null) &&
                    (oUserManagerHome != null) &&
                    (m_oPreliminaryAnswerLocalHome != null));

         if (oSessionManagerHome != null)
         {
            m_oSessionManager = oSessionManagerHome.create();
         }

         if (oGroupManagerHome != null)
         {
            m_oGroupManager = oGroupManagerHome.create();
         }

         if (oContentManagerHome != null)
         {
            m_oContentManager = oContentManagerHome.create();
         }

         if (oUserManagerHome!= null)
         {
            m_oUserManager = oUserManagerHome.create();
         }

         if (oScormManagerHome!= null)
         {
            m_oScormManager = oScormManagerHome.create();
         }
      }
      catch (Exception ex)
      {
         m_oLogger.error("ExercisesManager.loadHomes: Unable to lookup homes ", ex);
      }

      return bResult;
   }

   /**
    * Clear all the homes
    */
   private void unloadHomes()
   {
      m_oXmlDataLocalHome = null;
      m_oExerciseAnswersLocalHome = null;
      m_oExerciseActivityLocalHome = null;
      m_oSessionManager = null;
      m_oGroupManager = null;
      m_oUserManager = null;
      m_oContentManager =  null;
      m_oScormManager = null;
      m_oPreliminaryAnswerLocalHome = null;
   }

   // CRUD Methods
   /**
    * Create an exercise
    *
    * @param oXmlDataObject  The exercise to create
    *
    * @return The created object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public XmlDataObject createXmlData(XmlDataObject oXmlDataObject)
   {
      XmlDataObject oCreatedObject = null;

      if (oXmlDataObject != null)
      {
         try
         {
            XmlDataLocal oXmlDataLocal = m_oXmlDataLocalHome.create(oXmlDataObject);
            oCreatedObject = oXmlDataLocal.getValueObject();
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error creating exercise: ", ex);
            // On failure the transaction is marked for rollback and null is returned. A null
            // argument only logs and returns null.
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oXmlDataObject");
      }

      return oCreatedObject;
   }

   /**
    * Create an exercise answer
    *
    * @param oExerciseAnswersObject  The exercise answer to create
    *
    * @return The created object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject createExerciseAnswer(ExerciseAnswersObject oExerciseAnswersObject)
   {
      ExerciseAnswersObject oCreatedObject = null;

      if (oExerciseAnswersObject != null)
      {
         try
         {
            ExerciseAnswersLocal oExerciseAnswersLocal = m_oExerciseAnswersLocalHome.create(oExerciseAnswersObject);
            oCreatedObject = oExerciseAnswersLocal.getValueObject();
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error creating exercise answer: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oExerciseAnswersObject");
      }

      return oCreatedObject;
   }

   /**
    * Create a preliminary answer
    *
    * @param oPreliminaryAnswerValue  The preliminary answer to create
    *
    * @return The created object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public PreliminaryAnswerValue createPreliminaryAnswer(PreliminaryAnswerValue oPreliminaryAnswerValue)
   {
      PreliminaryAnswerValue oCreatedObject = null;

      if (oPreliminaryAnswerValue != null)
      {
         try
         {
            PreliminaryAnswerLocal oPreliminaryAnswerLocal = m_oPreliminaryAnswerLocalHome.create(oPreliminaryAnswerValue);
            oCreatedObject = oPreliminaryAnswerLocal.getPreliminaryAnswerValue();
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error creating preliminary answer: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oPreliminaryAnswerValue");
      }

      return oCreatedObject;
   }

   /*
    * Get an array of PreliminaryAnswerValue
    * @param  sWhere Where clause
    *
    * @return An array of PreliminaryAnswerValue object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public PreliminaryAnswerValue[] getPreliminaryAnswers(String sWhere, String sOrderBy, int iFrom, int iNb)
   {
      PreliminaryAnswerValue[] aoObject = null;

      // Same defaults as getXmlDatas: an empty where matches every row, and no result gives null.
      if ((sWhere == null) || (sWhere.length() == 0))
      {
         sWhere = "0=0";
      }

      try
      {
         Collection oCollection = m_oPreliminaryAnswerLocalHome.findBySQL(sWhere, sOrderBy, iFrom, iNb);

         if ((oCollection != null) && (oCollection.size() > 0))
         {
            Iterator I = oCollection.iterator();
            aoObject = new PreliminaryAnswerValue[oCollection.size()];
            int iIteratorCount = 0;

            while (I.hasNext() == true)
            {
               aoObject[iIteratorCount++] = ((PreliminaryAnswerLocal) I.next()).getPreliminaryAnswerValue();
            }
         }
      }
      catch (FinderException fe)
      {
         m_oLogger.debug("No result satisfying query");
      }

      return aoObject;
   }

   /**
    * Get an existing exercise
    *
    * @param  lExerciseId  The unique id of the desired exercise
    *
    * @return The exercise object or null
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public XmlDataObject getXmlData(long lExerciseId)
   {
      XmlDataObject oXmlDataObject = null;

      try
      {
         // A missing row returns null and is only logged at debug level.
         XmlDataLocal oXmlDataLocal = m_oXmlDataLocalHome.findByPrimaryKey(new Long(lExerciseId));
         oXmlDataObject = oXmlDataLocal.getValueObject();
      }
      catch (FinderException fe)
      {
         m_oLogger.debug("Error retrieving exercise with id: " + lExerciseId);
      }

      return oXmlDataObject;
   }

   /**
    * Update xml datas content ids
    *
    * @param  lObjectId    Id of object
    * @param  iObjectType  Type of object
    * @param  vXmlIds      Ids of xml to update
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void updateContentIdInXmlDatas(long lObjectId, int iObjectType, Vector vXmlIds)
   {
      if ((vXmlIds != null) && (vXmlIds.size() > 0))
      {
         long lExerciseId = 0;

         for (int i = 0; i < vXmlIds.size(); i++)
         {
            try
            {
               // A missing id is logged and skipped, and the remaining ids are still updated.
               lExerciseId = ((Long)vXmlIds.elementAt(i)).longValue();
               XmlDataLocal oXmlDataLocal = m_oXmlDataLocalHome.findByPrimaryKey(new Long(lExerciseId));
               oXmlDataLocal.setContentId(lObjectId);
               oXmlDataLocal.setContentType(iObjectType);
            }
            catch (FinderException fe)
            {
               m_oLogger.debug("Error retrieving exercise with id: " + lExerciseId + " to update with contentid=" + lObjectId);
            }
         }
      }
   }

   /*
    * Get an array of XmlDataObject
    * @param  sWhere Where clause
    *
    * @return An array of XmlDataObject object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public XmlDataObject[] getXmlDatas(String sWhere, String sOrderBy, int iFrom, int iNb)
   {
      XmlDataObject[] aoXmlDatasObject = null;
      
      // An empty or null where becomes "0=0", which matches every row.
      if ((sWhere == null) || (sWhere.length() == 0))
      {
         sWhere = "0=0";
      }
      
      try
      {
         Collection oCollection = m_oXmlDataLocalHome.findBySQL(sWhere, sOrderBy, iFrom, iNb);
         
         // Nothing found returns null, never an empty array; a FinderException also returns null.
         if ((oCollection != null) && (oCollection.size() > 0))
         {
            Iterator I = oCollection.iterator();
            aoXmlDatasObject = new XmlDataObject[oCollection.size()];
            int iIteratorCount = 0;
            
            while (I.hasNext() == true)
            {
               aoXmlDatasObject[iIteratorCount++] = ((XmlDataLocal) I.next()).getValueObject();
            }
         }
      }
      catch (FinderException fe)
      {
      	m_oLogger.debug("No result satisfying query");
      }
      
      return aoXmlDatasObject;
   }

   /*
    * Get number of XmlData for a where clause
    * @param  sWhere Where clause
    *
    * @return number of XmlData
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getXmlDatasCount(String sWhere)
   {
      long lCount = 0;
      
      try
      {
         // Any failure, including a null result, is reported as 0, the same as no rows.
         Long LCount = m_oXmlDataLocalHome.getSqlFunction("id", "count", sWhere);
         lCount = LCount.longValue();
      }
      catch (Exception ex)
      {
         lCount = 0;
         m_oLogger.error("ExerciseManager.getXmlDatasCount: Error retrieving xmldatas count", ex);
      }
      
      return lCount;
   }

   /**
    * Get an existing exercise answer
    *
    * @param  lExerciseAnswerId  The unique id of the desired exercise answer
    *
    * @return The exercise answer object or null
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject getExerciseAnswer(long lExerciseAnswerId)
   {
      ExerciseAnswersObject oExerciseAnswersObject = null;

      try
      {
         ExerciseAnswersLocal oExerciseAnswersLocal = m_oExerciseAnswersLocalHome.findByPrimaryKey(new Long(lExerciseAnswerId));
         oExerciseAnswersObject = oExerciseAnswersLocal.getValueObject();
      }
      catch (FinderException fe)
      {
         m_oLogger.debug("Error retrieving exercise answer with id: " + lExerciseAnswerId);
      }

      return oExerciseAnswersObject;
   }

   /*
    * Get an array of ExerciseAnswersObject
    * @param  sWhere Where clause
    *
    * @return An array of ExerciseAnswersObject object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getExerciseAnswers(String sWhere, String sOrderBy, int iFrom, int iNb)
   {
   	ExerciseAnswersObject[] aoExerciseAnswersObject = null;
   	
      // Same defaults as getXmlDatas: an empty where matches every row, and no result gives null.
      if ((sWhere == null) || (sWhere.length() == 0))
      {
         sWhere = "0=0";
      }

      try
      {
         Collection oCollection = m_oExerciseAnswersLocalHome.findBySQL(sWhere, sOrderBy, iFrom, iNb);

         if ((oCollection != null) && (oCollection.size() > 0))
         {
            Iterator I = oCollection.iterator();
            aoExerciseAnswersObject = new ExerciseAnswersObject[oCollection.size()];
            int iIteratorCount = 0;

            while (I.hasNext() == true)
            {
               aoExerciseAnswersObject[iIteratorCount++] = ((ExerciseAnswersLocal) I.next()).getValueObject();
            }
         }
      }
      catch (FinderException fe)
      {
         m_oLogger.debug("No result satisfying query");
      }
      
      return aoExerciseAnswersObject;
   }

   /**
    * Get an existing exercise answers
    *
    * @param  lExerciseId  The unique id of the desired exercise
    *
    * @return The exercise answers object(s) or null
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getExerciseAnswers(long lExerciseId)
   {
      // Reads every attempt of every user for this exercise.
      return getExerciseAnswers("exerciseid=" + lExerciseId, null, 1, -1);
   }

   /**
    * Get last exercise answers
    *
    * @param  lUserId       The unique id of the desired user
    * @param  lExerciseId   The unique id of the desired exercise
    * @param  lActivityId   The unique id of the desired activity
    * @return The exercise answers object or null
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject getLastExerciseAnswers(long lUserId, long lExerciseId, long lActivityId)
   {
   	ExerciseAnswersObject[] aExerciseAnswersObject = null;
   	ExerciseAnswersObject oExerciseAnswersObject = null;
   	long lCount = 0;
   	long lDomainId = 1;

   	StringBuffer sbWhere = new StringBuffer("userid = ").append(lUserId).append(" AND ");
      sbWhere.append("activityid=").append(lActivityId).append(" AND ");
      // The domain is fixed at 1 here, in getNextTrial and in getTraineesDoneExercise, whatever
      // domain the caller works in.
      sbWhere.append("domainid = ").append(lDomainId);
      sbWhere.append(" AND exerciseid = ").append(lExerciseId);
      // The count is taken before the trialnumber clause is appended, and is then used as the
      // trial number to fetch. With 3 stored attempts, the row with trialnumber=3 is returned.
      // This relies on attempts being numbered 1, 2, 3... with no gaps, which is the numbering
      // getNextTrial hands out.
      lCount = getExerciseAnswersCount(sbWhere.toString());
      sbWhere.append(" and trialnumber=").append(lCount);
   	aExerciseAnswersObject = getExerciseAnswers(sbWhere.toString(), null, 1, -1);

   	if (aExerciseAnswersObject != null)
   	{
   	   if (aExerciseAnswersObject.length > 0)
   	   {
   	      oExerciseAnswersObject = aExerciseAnswersObject[0];
   	   }
   	}
      
      return oExerciseAnswersObject;
   }

   /**
    * getTraineesDoneExercise
    *
    * @param  aUserId        The ids of the desired users
    * @param  lExerciseId    The unique id of the desired exercise
    * @param  lActivityId    The unique id of the desired activity
    * @return An array of Trainees id that have done Exercise
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long[] getTraineesDoneExercise(long[] aUserId, long lExerciseId, long lActivityId)
   {
   	ExerciseAnswersObject[] aExerciseAnswersObject = null;
   	long[] aTraineesDoneId = null;
   	long lDomainId = 1;

   	StringBuffer sbWhere = new StringBuffer("activityid=").append(lActivityId).append(" AND ");
      sbWhere.append("domainid = ").append(lDomainId);
      sbWhere.append(" AND exerciseid = ").append(lExerciseId);
      // aUserId must hold at least one id. fillTable only calls this when laTraineeId is
      // non-empty.
      sbWhere.append(" AND userid in(");
      for (int i=0; i< aUserId.length; i++)
      {
      	sbWhere.append(aUserId[i]);
      	if (i < (aUserId.length - 1))
      	{
      		sbWhere.append(",");
      	}
      }
      sbWhere.append(")");
      // Only rows with trialnumber 1 are read. A trainee therefore appears once per such row, not
      // once per attempt.
      sbWhere.append(" and trialnumber=").append(1);
   	aExerciseAnswersObject = getExerciseAnswers(sbWhere.toString(), null, 1, -1);

   	if (aExerciseAnswersObject != null)
   	{
   	   if (aExerciseAnswersObject.length > 0)
   	   {
         aTraineesDoneId = new long[aExerciseAnswersObject.length];

         for (int i=0; i< aExerciseAnswersObject.length; i++)
         {
            aTraineesDoneId[i] = aExerciseAnswersObject[i].userid;
         }
   	   }
   	}
      
      return aTraineesDoneId;
   }

   /*
    * Delete an existing exercise
    *
    * @param oXmlDataObject  the xml datas
    *
    * @return  if delete is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deleteXmlData(XmlDataObject oXmlDataObject)
   {
      boolean bSuccess = false;

      if (oXmlDataObject != null)
      {
         String sWhere = "id = " + oXmlDataObject.getId();

         try
         {
            bSuccess = m_oXmlDataLocalHome.deleteItems(sWhere);
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error deleting exercise: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oXmlDataObject");
      }

      return bSuccess;
   }

   /*
    * Delete existing exercises
    *
    * @param sWhere Where clause
    *
    * @return  if delete is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deleteXmlDatas(String sWhere)
   {
      boolean bSuccess = false;

      // A null or empty where is refused and nothing is deleted.
      if ((sWhere != null) && (sWhere.length() > 0))
      {
         try
         {
            bSuccess = m_oXmlDataLocalHome.deleteItems(sWhere);
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error deleting exercises: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing where statement");
      }

      return bSuccess;
   }

   /*
    * Delete an existing exercise answer
    *
    * @param oExerciseAnswersObject  the exercise answer
    *
    * @return  if delete is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deleteExerciseAnswer(ExerciseAnswersObject oExerciseAnswersObject)
   {
      boolean bSuccess = false;

      if (oExerciseAnswersObject != null)
      {
         String sWhere = "id = " + oExerciseAnswersObject.getId();

         try
         {
            bSuccess = m_oExerciseAnswersLocalHome.deleteItems(sWhere);
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error deleting exercise answer: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oExerciseAnswersObject");
      }

      return bSuccess;
   }

   /*
    * Get an array of ExerciseActivityObject
    * @param  sWhere Where clause
    *
    * @return An array of ExerciseActivityObject object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseActivityObject[] getExerciseActivities(String sWhere, String sOrderBy, int iFrom, int iNb)
   {
      ExerciseActivityObject[] aoExerciseActivityObject = null;
      
      // Same defaults as getXmlDatas: an empty where matches every row, and no result gives null.
      if ((sWhere == null) || (sWhere.length() == 0))
      {
         sWhere = "0=0";
      }
      
      try
      {
         Collection oCollection = m_oExerciseActivityLocalHome.findBySQL(sWhere, sOrderBy, iFrom, iNb);
         
         if ((oCollection != null) && (oCollection.size() > 0))
         {
            Iterator I = oCollection.iterator();
            aoExerciseActivityObject = new ExerciseActivityObject[oCollection.size()];
            int iIteratorCount = 0;
            
            while (I.hasNext() == true)
            {
               aoExerciseActivityObject[iIteratorCount++] = ((ExerciseActivityLocal) I.next()).getValueObject();
            }
         }
      }
      catch (FinderException fe)
      {
      	m_oLogger.debug("No result satisfying query");
      }
      
      return aoExerciseActivityObject;
   }

   /**
    * Create an ExerciseActivity
    *
    * @param oExerciseActivityObject  The exercise activity to create
    *
    * @return The created object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseActivityObject createExerciseActivity(ExerciseActivityObject oExerciseActivityObject)
   {
      ExerciseActivityObject oCreatedObject = null;

      if (oExerciseActivityObject != null)
      {
         try
         {
            ExerciseActivityLocal oExerciseActivityLocal = m_oExerciseActivityLocalHome.create(oExerciseActivityObject);
            oCreatedObject = oExerciseActivityLocal.getValueObject();
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error creating exercise activity: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oExerciseActivityObject");
      }

      return oCreatedObject;
   }

   /**
    * Create many ExerciseActivity, skipping those that already exist
    *
    * @param vExerciseActivityObject  The Vector of ExerciseActivity to create
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void createExerciseActivity(Vector vExerciseActivityObject)
   {
      ExerciseActivityObject oExerciseActivityObject = null;
      long domainid = 0;
      long sessionid = 0;
      String sActivityName = null;
      String sExerciseName = null;
      String sGroupName = null;
      String sUserName = null;
      ExerciseActivityObject[] oExercises = null;

      for (Enumeration enumeration = vExerciseActivityObject.elements(); enumeration.hasMoreElements(); )
      {
      	oExerciseActivityObject = (ExerciseActivityObject)enumeration.nextElement();
      	domainid = oExerciseActivityObject.domainid;
      	sessionid = oExerciseActivityObject.sessionid;
      	sActivityName = oExerciseActivityObject.activityname;
      	sGroupName = oExerciseActivityObject.getGroupName();
      	sUserName = oExerciseActivityObject.username;
      	sExerciseName = oExerciseActivityObject.exercisename;

      	// Existing rows are matched with tutorid=0, whatever tutorid the new object has, and on
      	// names rather than ids. groupname is compared only when one is given.
      	StringBuffer sWhere = new StringBuffer("tutorid=0 and domainid=").append(domainid);
         sWhere.append(" and sessionid=").append(sessionid);
         sWhere.append(" and activityname='").append(StringUtils.encodeField(sActivityName)).append("'");
         sWhere.append(" and exercisename='").append(StringUtils.encodeField(sExerciseName)).append("'");

         if ((sGroupName != null) && (sGroupName.length() > 0))
         {
            sWhere.append(" and groupname='").append(StringUtils.encodeField(sGroupName)).append("'");
         }

         sWhere.append(" and username='").append(StringUtils.encodeField(sUserName)).append("'");
         oExercises = getExerciseActivities(sWhere.toString(), "username asc", 1, -1);

         if ((oExercises == null) || oExercises.length == 0)
         {
            // A failing create marks the transaction for rollback, which also undoes creates made
            // earlier in this loop.
            createExerciseActivity(oExerciseActivityObject);
         }
      }
   }

   /**
    * Delete asset Activities
    *
    * @param sWhere
    * @return true or false if Activities are deleted or not
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deleteExerciseActivities(String sWhere)
   {
      boolean bSuccess = false;

      // Only null is refused here; an empty string is passed on to deleteItems.
      if (sWhere != null)
      {
         try
         {
            bSuccess = m_oExerciseActivityLocalHome.deleteItems(sWhere);
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error deleting exercise activities: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oExerciseActivityObject");
      }

      return bSuccess;
   }

   /*
    * Delete existing exercise answers
    *
    * @param sWhere Where clause
    *
    * @return  if delete is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deleteExerciseAnswers(String sWhere)
   {
      boolean bSuccess = false;

      if ((sWhere != null) && (sWhere.length() > 0))
      {
         try
         {
            bSuccess = m_oExerciseAnswersLocalHome.deleteItems(sWhere);
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error deleting exercise answers: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing where statement");
      }

      return bSuccess;
   }

   /*
    * Delete existing preliminary answers
    *
    * @param sWhere Where clause
    *
    * @return  if delete is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deletePreliminaryAnswers(String sWhere)
   {
      boolean bSuccess = false;

      if ((sWhere != null) && (sWhere.length() > 0))
      {
         try
         {
            bSuccess = m_oPreliminaryAnswerLocalHome.deleteItems(sWhere);
         }
         catch (Exception ex)
         {
            m_oLogger.error("Error deleting preliminary answers: ", ex);
            m_oSessionContext.setRollbackOnly();
         }
      }
      else
      {
         m_oLogger.debug("Missing where statement");
      }

      return bSuccess;
   }

   /*
    * Update an existing exercise
    *
    * @param oXmlDataObject  the content object
    *
    * @return  if update is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean updateXmlData(XmlDataObject oXmlDataObject)
   {
      boolean bSuccess = false;

      if (oXmlDataObject != null)
      {
         XmlDataLocal oXmlDataLocal;

         try
         {
            // Returns whatever setXmlData reports. A missing row returns false without marking the
            // transaction for rollback.
            oXmlDataLocal = m_oXmlDataLocalHome.findByPrimaryKey(new Long(oXmlDataObject.id));
            bSuccess = oXmlDataLocal.setXmlData(oXmlDataObject);
         }
         catch (FinderException fe)
         {
            m_oLogger.error("Error retrieving exercise to be updated: ", fe);
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oXmlDataObject");
      }

      return bSuccess;
   }

   /*
    * Update an existing exercise answer
    *
    * @param oExerciseAnswersObject  the exercise answer object
    *
    * @return  if update is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean updateExerciseAnswer(ExerciseAnswersObject oExerciseAnswersObject)
   {
      boolean bSuccess = false;

      if (oExerciseAnswersObject != null)
      {
         ExerciseAnswersLocal oExerciseAnswersLocal = null;

         try
         {
            // Without a primary key, the row is found by user, exercise and trial number only.
            // Activity and domain are not part of this lookup.
            if (oExerciseAnswersObject.id > 0)
            {
               oExerciseAnswersLocal = m_oExerciseAnswersLocalHome.findByPrimaryKey(new Long(oExerciseAnswersObject.id));
            }
            else
            {
               StringBuffer sWhere = new StringBuffer();
               Iterator oIterator = null;
               Collection oCollection = null;
               int  iTrialNumber = 0;
               long lUserId = 0;
               long lExerciseId = 0;

               iTrialNumber = oExerciseAnswersObject.trialnumber;
               lUserId = oExerciseAnswersObject.userid;
               lExerciseId = oExerciseAnswersObject.exerciseid;
               sWhere.append("userid=").append(lUserId).append(" and exerciseid=").append(lExerciseId).append(" and trialnumber=").append(iTrialNumber);
               oCollection = m_oExerciseAnswersLocalHome.findBySQL(sWhere.toString(), null, 1, -1);

               if ((oCollection != null) && (oCollection.size() > 0))
               {
               	 oIterator = oCollection.iterator();

                  // If several rows match, the last one in the finder's order is the one updated.
                  while (oIterator.hasNext() == true)
                  {
                     oExerciseAnswersLocal = (ExerciseAnswersLocal) oIterator.next();
                  }
               }
            }

            if (oExerciseAnswersLocal != null)
            {
            	 // daterealized is always taken from the stored row, so an update keeps the
            	 // original realization date whatever the caller set.
            	 oExerciseAnswersObject.daterealized = oExerciseAnswersLocal.getDateRealized();
               bSuccess = oExerciseAnswersLocal.setExerciseAnswers(oExerciseAnswersObject);
            }
         }
         catch (FinderException fe)
         {
            m_oLogger.error("Error retrieving exercise answer to be updated: ", fe);
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oExerciseAnswersObject");
      }

      return bSuccess;
   }

   /*
    * Update an existing Preliminary answer
    *
    * @param oPreliminaryAnswerValue  the content object
    *
    * @return  if update is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean updatePreliminaryAnswer(PreliminaryAnswerValue oPreliminaryAnswerValue)
   {
      boolean bSuccess = false;

      if (oPreliminaryAnswerValue != null)
      {
         PreliminaryAnswerLocal oPreliminaryAnswerLocal;

         try
         {
            oPreliminaryAnswerLocal = m_oPreliminaryAnswerLocalHome.findByPrimaryKey(oPreliminaryAnswerValue.getId());
            oPreliminaryAnswerLocal.setPreliminaryAnswerValue(oPreliminaryAnswerValue);
            // True as soon as the setter returns; the setter reports nothing back.
            bSuccess = true;
         }
         catch (FinderException fe)
         {
            m_oLogger.error("Error retrieving preliminary answer to be updated: ", fe);
         }
      }
      else
      {
         m_oLogger.debug("Missing argument: oPreliminaryAnswerValue");
      }

      return bSuccess;
   }

   /*
    * Get number of score for a sql query
    *
    * @param sQuery SQL query (can be null)
    *
    * @return number of score for query
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getExerciseAnswersCountDirectSQL(String sQuery)
   {
      long lCount = 0;

      if (m_oExerciseAnswersLocalHome != null)
      {
         // An empty query is passed on as null.
         if ((sQuery == null) || (sQuery.length() == 0))
         {
            sQuery = null;
         }

         try
         {
            Long LCount = m_oExerciseAnswersLocalHome.countByDirectSQL(sQuery);
            lCount = LCount.longValue();
         }
         catch (Exception ex)
         {
            lCount = 0;
            m_oLogger.error("ExerciseManager.getExerciseAnswersCountDirectSQL: Error retrieving exerciseanswers", ex);
         }
      }

      return lCount;
   }

   /**
    * Get next trial number
    *
    * @param  lUserId       The unique id of the desired user
    * @param  lExerciceId   The unique id of the desired exercise
    * @param  lActivityId   The unique id of the desired activity
    * @return next trial number
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getNextTrial(long lUserId, long lExerciceId, long lActivityId)
   {
      long lCount = 0;
      long lDomainId = 1;

   	StringBuffer sbWhere = new StringBuffer("userid = ").append(lUserId).append(" AND ");
      sbWhere.append("activityid=").append(lActivityId).append(" AND ");
      sbWhere.append("domainid = ").append(lDomainId);
      sbWhere.append(" AND exerciseid = ").append(lExerciceId);
      // Next trial is the number of stored attempts plus 1: with 2 stored attempts this returns 3.
      // It uses the same filter as getLastExerciseAnswers, so the two stay in step.
      lCount = getExerciseAnswersCount(sbWhere.toString()) + 1;

      return lCount;
   }

   /*
    * Get an array of ExerciseAnswersObject for a sql query
    *
    * @param sQuery SQL query (can be null)
    *
    * @return An array of ExerciseAnswersObject object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getExerciseAnswersByDirectSQL(String sQuery)
   {
   	return getExerciseAnswersByDirectSQL(sQuery, 1, -1);
   }

   /*
    * Get an array of ExerciseAnswersObject for a sql query
    *
    * @param sQuery SQL query (can be null)
    *
    * @return An array of ExerciseAnswersObject object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getExerciseAnswersByDirectSQL(String sQuery, int from, int nb)
   {
      ExerciseAnswersObject[] aoExerciseAnswersObject = null;
      ExerciseAnswersLocal oExerciseAnswersLocal = null;

      if (m_oExerciseAnswersLocalHome != null)
      {
         // A null or empty query returns null without a lookup; so does a missing home.
         if ((sQuery == null) || (sQuery.length() == 0))
         {
            return null;
         }
         
         try
         {
            Collection oCollection = m_oExerciseAnswersLocalHome.findByDirectSQL(sQuery, from, nb);

            if ((oCollection != null) && (oCollection.size() > 0))
            {
            	aoExerciseAnswersObject = new ExerciseAnswersObject[oCollection.size()];
               int iCount = 0;
               Iterator oIterator = oCollection.iterator();

               while (oIterator.hasNext() == true)
               {
               	oExerciseAnswersLocal = (ExerciseAnswersLocal) oIterator.next();
               	aoExerciseAnswersObject[iCount] = oExerciseAnswersLocal.getValueObject();
               	iCount++;
               }
            }
         }
         catch (Exception ex)
         {
         	aoExerciseAnswersObject = null;
            m_oLogger.error("ExerciseManager.getExerciseAnswersByDirectSQL: Error retrieving exerciseanswers", ex);
         }
      }

      return aoExerciseAnswersObject;
   }

   /*
    * Get number of exercise answers for a where clause
    *
    * @param sWhere Where clause
    *
    * @return number of exercise answers
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getExerciseAnswersCount(String sWhere)
   {
      long lCount = 0;

      try
      {
         Long LCount = m_oExerciseAnswersLocalHome.getSqlFunction("id", "count", sWhere);
         lCount = LCount.longValue();
      }
      catch (Exception ex)
      {
         lCount = 0;
         m_oLogger.error("ExerciseManager.getExerciseAnswersCount: Error retrieving exercise answers count", ex);
      }

      return lCount;
   }

   /*
    * Get an array of ExerciseAnswersObject for a sql query
    *
    * @param sQuery SQL query (can be null)
    *
    * @return An array of ExerciseAnswersObject object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getExerciseAnswersDistinctId(String sQuery, int from, int nb)
   {
      ExerciseAnswersObject[] aoExerciseAnswersObject = null;

      // Vector contenant une ligne de données
      Vector vExerciseAnswer = new Vector();
      ExerciseAnswersLocal oExerciseAnswersLocal = null;

      if (m_oExerciseAnswersLocalHome != null)
      {
         if ((sQuery == null) || (sQuery.length() == 0))
         {
            return null;
         }

         try
         {
            Collection oCollection = m_oExerciseAnswersLocalHome.findDistinctId(sQuery, from, nb);

            if ((oCollection != null) && (oCollection.size() > 0))
            {
            	// Each element is a Vector row: index 0 is a Long exerciseid, index 1 is a Long
            	// epoch-millisecond date. A row of any other shape throws, and the whole result
            	// becomes null.
            	aoExerciseAnswersObject = new ExerciseAnswersObject[oCollection.size()];
               int iCount = 0;
               Iterator oIterator = oCollection.iterator();

               while (oIterator.hasNext() == true)
               {
               	// Récupérer une ligne de données (VECTOR)
               	vExerciseAnswer = (Vector) (oIterator.next());

               	// --- Pour chaque ligne de données
               	// Récupérer l'exerciseid
               	Long LExerciseId = (Long) vExerciseAnswer.elementAt(0);

               	// Récupérer DateRealized
               	Date dDateRealized = new Date(((Long) vExerciseAnswer.elementAt(1)).longValue());

               	// Construire une couche VO  exerciseanswer que l'on stoke dans le tableau aoExerciseAnswersObject
               	aoExerciseAnswersObject[iCount] = new ExerciseAnswersObject();
               	aoExerciseAnswersObject[iCount].exerciseid = LExerciseId.longValue();
               	aoExerciseAnswersObject[iCount].daterealized = dDateRealized;

               	iCount++;
               }
            }
         }
         catch (Exception ex)
         {
            aoExerciseAnswersObject = null;
            m_oLogger.error("ExerciseManager.getExerciseAnswersByDirectSQL: Error retrieving exerciseanswers", ex);
         }
      }

      return aoExerciseAnswersObject;
   }

   /**
    * Set Status for each quiz and survey
    *
    *
    * @param bStatus : status for quiz and survey
    * @param assetIds : Vector of Long : exercise assetIds which status don't change
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void setStatus(long lContentId, Vector assetIds, boolean bStatus)
   {
      int size = assetIds.size();
      StringBuffer sWhere = null;
      
      // assetIds must not be null; ids listed in it are left unchanged. Only rows whose status is
      // not 0 are touched, and all are set to 1 or 0 from bStatus. For example: "contentid=7 and
      // status != 0 and id not in (12,15)".
      if (size == 0) {
         sWhere=new StringBuffer("contentid=").append(lContentId);
         sWhere.append(" and status != 0");
      } else {
         sWhere=new StringBuffer("contentid=").append(lContentId);
   		sWhere.append(" and status != 0  and id  not in (");
   		for (int i=0 ; i< size ; i++) {
   		   sWhere.append(((Long)assetIds.get(i)).longValue()).append((i<size-1)? "," : "");
   		}
   		sWhere.append(")");
      }
      
   	try
      {
   		final Collection results=m_oXmlDataLocalHome.findBySQL(sWhere.toString(), null, 1, -1);
         for (Iterator iter = results.iterator(); iter.hasNext();)
         {
         	final XmlDataLocal item=(XmlDataLocal) iter.next();
         	item.setStatus(bStatus?1:0);
         }
      }
      catch(FinderException ex)
      {
         m_oLogger.error("setStatus", ex);
      }
   }


   /**
    * Retrieve All ExerciseAnswersObjects from CA
    *
    * @param alContentId     The complete list of sco id
    * @param iContentType    type of container
    * @param lUserId         Trainee Id
    * @param lActivityId     activityId
    * @param lDomainId       domainId
    *
    * @return Exercise answers object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getResult(long[] alContentId, int iContentType, long lUserId, long lActivityId, long lDomainId)
   {
   	// Tableau de Réponses
      ExerciseAnswersObject[] aoAnswers = new ExerciseAnswersObject[alContentId.length];

      // aoAnswers has one slot per content id. A slot stays null where no type 3 xmldata with
      // status 1 exists, and only the first such xmldata is used.
      ExerciseAnswersObject oAnswer = null;
      String sWhere = null;

      XmlDataObject[] aoXmlDatas = null;
      XmlDataObject oXmlData = null;

      // Pour chaque assetId
      for (int iCount = 0; iCount < alContentId.length; iCount++)
      {
      	// Je cherche le/les assetId de Type exercice
         sWhere = new StringBuffer("type = ").append(3).
                  append(" AND contentid = ").append(alContentId[iCount]).
                  append(" AND status = ").append(1).toString();
         aoXmlDatas = getXmlDatas(sWhere, null, 1, -1);

         // J'ai trouvé un/des assetId
         if ((aoXmlDatas != null) && (aoXmlDatas.length > 0))
         {
            oXmlData = aoXmlDatas[0];
            if (oXmlData != null)
            {
            	long lId = oXmlData.getId();
            	// On récupère la dernière réponse de l'utilisateur
            	oAnswer = getLastExerciseAnswers(lUserId, lId, lActivityId);

            	// Pas de réponse, on renvoie une réponse vide
            	if (oAnswer == null)
            	{
            		// Placeholder with an empty result when the user never answered. It still
            		// receives the label below.
            		oAnswer = new ExerciseAnswersObject();
            		oAnswer.setResult("");
            		oAnswer.setResultType(0);
            		oAnswer.attempted = 0;
            	}
               oAnswer.xmldatalabel = oXmlData.getLabel();
            	// On stoke le résultat dans le tableau de Réponses
            	aoAnswers[iCount] = oAnswer;
            }
         }
      }

      return aoAnswers;
   }

   /**
    * Retrieve All sco id of CA having exercises
    *
    * @param alContentId     The complete list of sco id
    * @param iContentType    type of container
    * @param lDomainId       domainId
    *
    * @return An array of sco id
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long[] getAllScoWithExercisesId(long[] alContentId, int iContentType, long lDomainId)
   {
   	// Tableau de SCOs
      long[] aExercicesId = null;

      StringBuffer sbWhere = null;

      XmlDataObject[] aoXmlDatas = null;
      XmlDataObject oXmlData = null;

      // Vecteur contenant les id des scos avec exercices
      Vector vExercicesId = new Vector();

      long lScoNb = 0;
      long lScoNbCybeo = 0;
      
      // Pour chaque scoId
      if (alContentId != null)
      {
	      // A content id is kept when it has a qualifying xmldata. Failing that, it is kept when
	      // SCORM holds at least one score.raw key and no cybeo.asset.type key for it. A null
	      // array returns null; an empty one gives an empty array.
	      for (int iCount = 0; iCount < alContentId.length; iCount++)
	      {
	      	// Je cherche le/les scoId de Type exercice
	         sbWhere = new StringBuffer("(type = ").append(3);
	         // Selects type 3, type 2, or any other type flagged sendtotutor=1, limited to this
	         // content and status 1.
	         sbWhere.append(" OR type = ").append(2);
            sbWhere.append(" OR ( sendtotutor=").append(1);
            sbWhere.append(" AND (type<>").append(3);
            sbWhere.append(" AND type<>").append(2).append(")))");
	         sbWhere.append(" AND contentid = ").append(alContentId[iCount]);
	         sbWhere.append(" AND status = ").append(1);
	         aoXmlDatas = getXmlDatas(sbWhere.toString(), null, 1, -1);
	         if ((aoXmlDatas != null) && (aoXmlDatas.length > 0))
	         {
	            // J'ai trouvé un/des scoId de Type exercice
	            oXmlData = aoXmlDatas[0];
	            if (oXmlData != null)
	            {
               	vExercicesId.add(new Long(alContentId[iCount]));
	            }
	         }
	         else
	         {
	         	// Il peut y avoir des exercices SCORM
               // Recherche du scoreRaw
	         	try
               {
	         		lScoNb = m_oScormManager.getScormKeyCount(lDomainId, alContentId[iCount], -1, "cmi.core.score.raw");
               }
	         	catch(Exception ex)
               {
	         		lScoNb = 0;
                  m_oLogger.error("ExerciseManager.getAllScoWithExercisesId: " + ex);
               }
               // Recherche du type d'asset cybeo
	         	try
               {
	         		lScoNbCybeo = m_oScormManager.getScormKeyCount(lDomainId, alContentId[iCount], -1, "cybeo.asset.type");
               }
	         	catch(Exception ex)
               {
	         		lScoNbCybeo = 0;
                  m_oLogger.error("ExerciseManager.getAllScoWithExercisesId: " + ex);
               }
	         	if ((lScoNb > 0) && (lScoNbCybeo == 0))
	         	{
               	vExercicesId.add(new Long(alContentId[iCount]));
	         	}
	         }
	      }

         aExercicesId = new long[vExercicesId.size()];
         for (int i=0; i< vExercicesId.size(); i++)
         {
         	aExercicesId[i] = ((Long)vExercicesId.get(i)).longValue();
         }
      }

      return aExercicesId;
   }


   /**
    * Retrieve All ExerciseAnswersObjects from CA
    *
    * @param alContentId     The complete list of sco id
    * @param iContentType    type of container
    * @param lUserId         Trainee Id
    * @param lActivityId     activityId
    * @param lDomainId       domainId
    *
    * @return Exercise answers object
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject[] getAllExerciseAnswers(long[] alContentId, int iContentType, long lUserId, long lActivityId, long lDomainId)
   {
   	int ilength = 0;
   	ExerciseAnswersObject[] aoAnswers = null;

   	// Vecteur contenant toutes les réponses de CA
      Vector vAnswers = new Vector();

      ExerciseAnswersObject oAnswer = null;
      StringBuffer sbWhere = null;

      XmlDataObject[] aoXmlDatas = null;
      XmlDataObject oXmlData = null;

      String sResult = null;
      long lNbAttempts = 0;

      // Existance de contentIds
      if ((alContentId != null) && (alContentId.length > 0))
      {
      	// Pour chaque assetId
         for (int iCount = 0; iCount < alContentId.length; iCount++)
         {
         	// Je cherche le/les assetId de Type exercice
            sbWhere = new StringBuffer("(type = ").append(3);
            sbWhere.append(" OR type = ").append(2);
            sbWhere.append(" OR ( sendtotutor=").append(1);
            sbWhere.append(" AND (type<>").append(3);
            sbWhere.append(" AND type<>").append(2).append(")))");
            sbWhere.append(" AND contentid = ").append(alContentId[iCount]);
            sbWhere.append(" AND status = ").append(1);
            aoXmlDatas = getXmlDatas(sbWhere.toString(), null, 1, -1);

            // J'ai trouvé un/des assetId
            if ((aoXmlDatas != null) && (aoXmlDatas.length > 0))
            {
            	// Every qualifying xmldata yields one entry, using the same filter as
            	// getAllScoWithExercisesId.
            	for (int i = 0; i < aoXmlDatas.length; i++)
            	{
            		oXmlData = aoXmlDatas[i];
            		if (oXmlData != null)
            		{
            			long lId = oXmlData.getId();
            			// On récupère la dernière réponse de l'utilisateur
                     oAnswer = getLastExerciseAnswers(lUserId, lId, lActivityId);

                     // Nombre de tentatives
                     sbWhere = new StringBuffer("userid = ").append(lUserId).append(" AND ");
                     sbWhere.append("activityid=").append(lActivityId).append(" AND ");
                     sbWhere.append("domainid = ").append(lDomainId);
                     sbWhere.append(" AND exerciseid = ").append(lId);
                     lNbAttempts = getExerciseAnswersCount(sbWhere.toString());

                     // Pas de réponse, on renvoie une réponse vide
                     if (oAnswer == null)
                     {
                        oAnswer = new ExerciseAnswersObject();
                        oAnswer.setResult("");
                        oAnswer.setResultType(0);
                        oAnswer.attempted = 0;
                     }
                     else
                     {
                     	// The attempt count is set only when an answer exists; the placeholder
                     	// keeps its default.
                     	oAnswer.setNbattempts(lNbAttempts);

                     	// exercice collaboratif
                     	if ((oXmlData.type != 3) && (oXmlData.type == 2))
                     	{
                     		oAnswer.sendtotutor = oXmlData.getSendtotutor();
                     		oAnswer.id = lId;
                     		oAnswer.activityid = lActivityId;
                     	}
                     }
                     oAnswer.xmldatalabel = oXmlData.getLabel();
                     // exercice
                     if (oXmlData.type == 3)
                     {
                     	oAnswer.exercisetype = 3L;
                     }
                     // collaboratif
                     else if (oXmlData.type == 2)
                     {
                     	oAnswer.exercisetype = 2L;
                     }
                     else
                     {
                     	// retourne le type d'exercice renvoyé
                     	oAnswer.exercisetype = oXmlData.type;
                     }

                     // On stoke le resultat dans le vecteur
                     vAnswers.add(oAnswer);
            		}
            	}
            }
            else
            {
               // Without xmldata, an entry is added only when SCORM holds a score.raw value for
               // this user. That value becomes the result, and exercisetype is 11.
               boolean boAddEntry = true;
            	String sResultRaw = "cmi.core.score.raw";
            	ScormObject oScormObjectRaw = null;

            	// Il peut y avoir des exercices SCORM
               // Recherche du scoreRaw
            	try {oScormObjectRaw = m_oScormManager.getScorm(lDomainId, alContentId[iCount], lUserId, sResultRaw);}
               catch (Exception ex) {oScormObjectRaw = null; m_oLogger.error("ExerciseManager.getAllScormExerciseAnswers: " + ex);}

            	boAddEntry = (oScormObjectRaw != null);

            	if (boAddEntry)
            	{
            		oAnswer = new ExerciseAnswersObject();
                  oAnswer.setResult("");
                  oAnswer.setResultType(0);
                  oAnswer.attempted = 0;
                  // id holds the SCO id here, not an answer or xmldata id.
                  oAnswer.sendtotutor = 0;
                  // Id du sco
                  oAnswer.id = alContentId[iCount];
                  oAnswer.setNbattempts(0);

                  // Valeur ici la note
                  oAnswer.setResult(sResult);

                  oAnswer.activityid = lActivityId;
               	oAnswer.setCorrected(1);

                  // Récupération du sco
                  ContentObjectAbs oContentObjectAbs;
                  try {oContentObjectAbs = m_oContentManager.getSCO(alContentId[iCount]);}
                  catch (Exception ex) {oContentObjectAbs = null; m_oLogger.error("ExerciseManager.getAllScormExerciseAnswers: " + ex);}

                  // Renseigner XMLDataLabel
                  if (oContentObjectAbs != null)
                  {
                     oAnswer.xmldatalabel = oContentObjectAbs.getLabel();
                  }

                  // On dit que c'est un SCORM
                  oAnswer.exercisetype = 11L;
            	}

              	if (boAddEntry && (oScormObjectRaw != null))
            	{
               	oAnswer.setResult(oScormObjectRaw.value);
            	}

              	if (boAddEntry)
              	{
                  // On stoke le resultat dans le vecteur
                  vAnswers.add(oAnswer);
              	}
            }
         }
      }

      // On alloue la place pour renvoyer le tableau
      aoAnswers = new ExerciseAnswersObject[vAnswers.size()];

   	//On remplit le tableau de retour
   	for (int i=0; i < vAnswers.size(); i++)
   	{
   		aoAnswers[i] = (ExerciseAnswersObject) vAnswers.elementAt(i);
   	}

      return aoAnswers;
   }

   /*
    * Get number of ExerciseActivities for a where clause
    *
    * @param sWhere Where clause
    *
    * @return number of ExerciseActivities
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getExerciseActivitiesCount(String sWhere)
   {
      long lCount = 0;
      
      try
      {
         Long LCount = m_oExerciseActivityLocalHome.getSqlFunction("id", "count", sWhere);
         lCount = LCount.longValue();
      }
      catch (Exception ex)
      {
         lCount = 0;
         m_oLogger.error("ExerciseManager.getExerciseActivitiesCount: Error retrieving ExerciseActivities count", ex);
      }       
   
      return lCount;
   }

   /**
    * Method clearExerciseActivities
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void clearExerciseActivities(String sWhere)
   {
   	// The delete is skipped when the count is 0. A failed count is also reported as 0.
   	if (getExerciseActivitiesCount(sWhere) > 0)
   	{
      	deleteExerciseActivities(sWhere);
   	}
   }


   /**
    * Récupère tous les résultats de tous les quizs, produit des sous-ensembles,
    * les regroupe tous et les renvoie
    *
    * @param aContentObjectsId  The list of scoIds from a CA
    * @param lUserId       userId
    * @param lActivityId   activityId
    * @param lDomainId     domainId
    *
    * @return Quiz result
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public Vector getAllQuizResults(long[] aContentObjectsId, long lUserId, long lActivityId, long lDomainId)
   {
      // Content type 2 is passed for every SCO.
      Vector vResult = new Vector();
      Vector vTemp = null;

      //Pour chaque SCO possédant un ou plusieurs quizs
      for(int i=0; i<aContentObjectsId.length; i++)
      {
      	// Récup le Vector des résultats de chaque quiz
         vTemp = getQuizResult(aContentObjectsId[i], 2,
                               lUserId, lActivityId, lDomainId);

         // On le concatène avec le résultat global
         vResult.addAll(vTemp);
      }

      return vResult;
   }


   /**
    * Récupère tous les résultats de tous les quizs, produit des sous-ensembles,
    * les regroupe tous et les renvoie
    *
    * @param vContentObjectsObject  The list of scos from a CA
    * @param lUserId       userId
    * @param lActivityId   activityId
    * @param lDomainId     domainId
    *
    * @return Quiz result
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public Vector getAllQuizResults(Vector vContentObjectsObject, long lUserId, long lActivityId, long lDomainId)
   {
      Vector vResult = new Vector();
      Vector vTemp = null;
      ContentObjectsObject oContentObjectsObject = null;

      //Pour chaque SCO possédant un ou plusieurs quizs
      for (Enumeration enumeration = vContentObjectsObject.elements(); enumeration.hasMoreElements(); )
      {
      	oContentObjectsObject = (ContentObjectsObject)enumeration.nextElement();

         // Récup le Vector des résultats de chaque quiz
      	vTemp = getQuizResult(oContentObjectsObject.getId(), 2,
                               lUserId, lActivityId, lDomainId);

         // On le concatène avec le résultat global
         vResult.addAll(vTemp);
      }

      return vResult;
   }

   /**
    * Récupère les résultats d'un quizs
    *
    * @param lContentId     The contentId of a Sco
    * @param iContentType   The contentType of a Sco
    * @param lUserId        userId
    * @param lActivityId    activityId
    * @param lDomainId      domainId
    *
    * @return Quiz result
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public Vector getQuizResult(long lContentId, int iContentType,
                               long lUserId, long lActivityId, long lDomainId)
   {
      Vector vResult = new Vector();

      ExerciseAnswersObject[] aoDistinctQuizs = null;
      ExerciseAnswersObject[] aoQuizs1 = null;
      ExerciseAnswersObject oQuiz1 = null;

      XmlDataObject[] aoXmlDatas;
      XmlDataObject oXmlData;
      ExerciseAnswersObject oAnswer=null;

      String sResult = "";
      int iResultType = 0;
      int iCorrected = 0;
      long lId = 0;
      StringBuffer sBufWhereExercise = null;

      // Je cherche le/les assetId de Type Quiz
      // Il peut y a voir plusieurs quizs pour un sco
      aoXmlDatas = getXmlDatas("type = " + 2 +
                               " AND contentid = " + lContentId +
                               " AND contenttype = "+ iContentType +
                               " AND status = "+ 1, null, 1, -1);

      // J'ai trouvé un/des assetId
      if ((aoXmlDatas != null) && (aoXmlDatas.length > 0))
      {
         // Base filter shared by every quiz of this SCO; exerciseid is appended per quiz.
         String sWhere = new StringBuffer("userid = ").append(lUserId).append(" AND ").
         append("activityid=").append(lActivityId).append(" AND ").
         append("domainid = ").append(lDomainId).toString();
         
         for (int i = 0; i < aoXmlDatas.length; i++)
      	{
      		oXmlData = aoXmlDatas[i];

      		if (oXmlData != null)
      		{
            	lId = oXmlData.getId();

      			// Récupérer tous les quizs satisfaisant une requete au SGBDR
      			String sDirectSql = new StringBuffer("SELECT exerciseid, max(daterealized) ").
               append("FROM exerciseanswers where userid = ").append(lUserId).append(" AND ").
               append("exerciseid = ").append(lId).append(" AND ").
               append("activityid=").append(lActivityId).append(" AND ").
               append("domainid = ").append(lDomainId).
               append(" GROUP BY exerciseid").toString();
      			// The direct SQL yields one row per exerciseid with its latest daterealized. The
      			// resulting objects carry only exerciseid and daterealized.
      			aoDistinctQuizs = getExerciseAnswersDistinctId(sDirectSql, 1, -1);

      			if ((aoDistinctQuizs != null) && (aoDistinctQuizs.length > 0))
      			{
      				// Un seul quiz satisfait (il ne peut y en avoir qu'un => id unique)
      				oAnswer = aoDistinctQuizs[0];

      				// Récupérer toutes les réponses satisfaisant une requete au SGBDR
         			sBufWhereExercise = new StringBuffer(sWhere);
      				// The same filter without the date clause gives the attempt count, taken
      				// before the date clause is appended.
      				sBufWhereExercise.append(" AND exerciseid = ").append(lId);

      				// Récupérer tous les quiz concernant les filtres (user, activité, contenu etc...)
      				long lNbAttempts = getExerciseAnswersCount(sBufWhereExercise.toString());

      				// Récupérer la date max
      				Date dDateRealized = oAnswer.daterealized;

      				// Récupérer les quizs qui ont une date égale à la date max
      				sBufWhereExercise.append(" AND daterealized = ").append(dDateRealized.getTime());
      				// The date is appended as getTime() milliseconds, the same form in which the
      				// distinct query returned it, so only rows with exactly that latest date
      				// match.
      				aoQuizs1 = getExerciseAnswers(sBufWhereExercise.toString(), null, 1, -1);

      				if ((aoQuizs1 != null) && (aoQuizs1.length > 0))
      				{
               		// Un seul quiz satisfait (il ne peut y en avoir qu'un => date unique)
               		oQuiz1 = aoQuizs1[0];

               		// Valeur ici la note
               		lId = oQuiz1.getId();
               		sResult = oQuiz1.getResult() != null ? oQuiz1.getResult() : "";
               		iResultType = oQuiz1.getResultType();
               		iCorrected = oQuiz1.getCorrected();
                  	// The stored result is divided by 5, then 0.05 is added before the text is cut
                  	// to one decimal, so the cut rounds half up. For example, "87.8" gives 17.56 +
                  	// 0.05 = 17.61 and ends as "17.6". A result that does not parse as a number
                  	// becomes an empty string.
                  	try
                  	{
                     	// Note sur 20, arrondie à une décimale
                  		sResult = (new Float((Float.parseFloat(sResult)/5) + 0.05)).toString();
                     	// When the first decimal is 0, all decimals are dropped: "85" gives 17.0 +
                     	// 0.05 = 17.05, which is shown as "17". Otherwise the point and one digit
                     	// are kept.
                     	if (sResult.indexOf(".0") != -1)
                     	{
                        	sResult = sResult.substring(0, sResult.indexOf("."));
                     	}
                     	else
                     	{
                        	sResult = sResult.substring(0, sResult.indexOf(".") + 2);
                     	}
                  	}
                  	catch (NumberFormatException nfe)
                  	{
                     	sResult = "";
                  	}
               	}

      				oAnswer.xmldatalabel = oXmlData.getLabel();
      				oAnswer.sendtotutor = oXmlData.getSendtotutor();
            		// If aoQuizs1 had a row, lId was overwritten with that answer's id above;
            		// otherwise it still holds the xmldata id. The empty branch below always uses
            		// the xmldata id.
            		oAnswer.id = lId;
                  oAnswer.setNbattempts(lNbAttempts);

                  oAnswer.setResult(sResult);
                  oAnswer.setResultType(iResultType);
                  oAnswer.activityid = lActivityId;
                  oAnswer.setCorrected(iCorrected);

                  // On stoke le résultat dans le vecteur
                  vResult.add(oAnswer);
      			}
      			else
      			{
                  // Pas de réponse : réponse vide
                  oAnswer = new ExerciseAnswersObject();

                  oAnswer.id = oXmlData.getId();
                  oAnswer.xmldatalabel = oXmlData.getLabel();
                  oAnswer.sendtotutor = oXmlData.getSendtotutor();
                  oAnswer.setResult("");
                  oAnswer.activityid = lActivityId;
                  oAnswer.setCorrected(0);

                  // On stoke le résultat dans le vecteur
                  vResult.add(oAnswer);
      			}
      		}
      	}
      }

      return vResult;
   }


   /**
    * Fill ExerciseActivity (does nothing)
    *
    * @param  oUserSession  UserSessionObject
    * @param  vSco          scos
    * @param  domainid      domain
    * @param  tutorid       tutor
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void fillTable(UserSessionObject oUserSession, Vector vSco, long domainid, long tutorid)
   {
   }


   /**
    * Fill ExerciseActivity
    * Saves a list of exercises realized by trainees in an activity
    *
    * @param  oUserSession  UserSessionObject
    * @param  laTraineeId   Id's of Trainees
    * @param  aScoId        Id's of scos
    * @param  domainid      domain
    * @param  tutorid       tutor
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public void fillTable(UserSessionObject oUserSession, long[] laTraineeId, long[] aScoId, long domainid, long tutorid)
   {
   	StringBuffer sWhere = null;
      CheckAnswerObject oCheckAnswerObject = null;

   	// Nothing is written without SCOs or a session. A null or empty laTraineeId also writes
   	// nothing.
   	if ((aScoId != null) && (aScoId.length > 0) && (oUserSession != null))
   	{
   		long lActivityId = oUserSession.getActivityId();
   		long lUserId = oUserSession.getUserId();
   		int iUserType = oUserSession.getUserType();

         // Table exerciseactivity
         long sessionid = oUserSession.getSessionId();
         int iAssetType = 0;
         long lAssetId = 0;
         String sExerciseName = "";
         String sActivityName = "";
         String sGroupName = "";
         String sUserName = "";
         long[] laTraineeDoneId = null;

         // Pour chaque SCO possédant un ou plusieurs exercices
         for (int s = 0; s < aScoId.length; s++)
         {
         	long lContentId = aScoId[s];
            sWhere = new StringBuffer();
         	// Type de resources
         	sWhere.append("contentid=").append(lContentId);
         	sWhere.append(" AND domainid=").append(domainid);
         	sWhere.append(" AND (type=").append(3);
         	sWhere.append(" OR type=").append(2);
         	sWhere.append(" OR ( sendtotutor=").append(1);
         	sWhere.append(" AND (type<>").append(3);
         	sWhere.append(" AND type<>").append(2).append(")))");
         	sWhere.append(" AND status = ").append(1);
         	XmlDataObject[] oXmlDatas = getXmlDatas(sWhere.toString(), null, 1, -1);

         	if ((oXmlDatas != null) && (oXmlDatas.length > 0))
         	{
         		XmlDataObject oXmlData = null;
         		for (int j=0; j< oXmlDatas.length; j++)
         		{
         			oXmlData = oXmlDatas[j];

         			if ((laTraineeId != null) && (laTraineeId.length > 0))
         			{
      		         // Récupere la liste des stagaires ayant fait cet exercice
      		         laTraineeDoneId = getTraineesDoneExercise(laTraineeId, oXmlData.getId(), lActivityId);
      					if (laTraineeDoneId != null)
      					{
   	         			for (int z = 0; z < laTraineeDoneId.length; z++)
   	         			{
   	         				long lTraineeId = laTraineeDoneId[z];

   	         		      // For each trainee with a first attempt, the last attempt decides
   	         		      // whether a row is written.
   	         		      oCheckAnswerObject = checkAnsweredObject(oXmlData, lTraineeId, lActivityId);
   	         			   if (oCheckAnswerObject.bIsAnswered)
   	         		      {
			                  	sExerciseName = oXmlData.getLabel();
			                  	iAssetType = oXmlData.getType();
			                  	lAssetId = oXmlData.getId();
			                  	// With user type 1, the group name is looked up with the session's
			                  	// user id, and each trainee's own name is stored beside it.
			                  	sActivityName = getActivityName(lActivityId);

			                  	// groupe
			                  	if (iUserType == 1)
			                  	{
			                     	// get group name
			                     	sGroupName = getGroupName(lUserId);

			                     	// get user name
			                     	sUserName = getUserName(lTraineeId);
			                  	}
			                  	else
			                  	{
			                     	// get user name
			                     	sUserName = getUserName(lTraineeId);

			                     	// pas de groupe
			                     	sGroupName = "";
			                  	}

								saveRecord(tutorid, domainid, sessionid, lAssetId, lTraineeId, iAssetType, oCheckAnswerObject.isCorrected, lActivityId, sExerciseName, sActivityName, sGroupName, sUserName);
   	         		      }
   	         			}
      					}
         			}
         		}
         	}
         }
   	}
   }

   /**
    * Saver of items
    *
    * @param tutorid
    * @param domainid
    * @param sessionid
    * @param assetid
    * @param userid
    * @param assettype
    * @param activityid
    * @param sExerciseName
    * @param sActivityName
    * @param sGroupName
    * @param sUserName
    */
   private void saveRecord(long tutorid, long domainid, long sessionid, long assetid, long userid,
                           int assettype, int corrected, long activityid, String sExerciseName, String sActivityName, String sGroupName, String sUserName)
   {
   	// On regarde si l'enregistrement existe deja
   	String sWhere = new StringBuffer("tutorid=").append(tutorid).append(" and domainid=").append(domainid).
   	append(" and sessionid=").append(sessionid).toString();
   	// The duplicate check uses tutor, domain, session, activity and asset, plus groupname when set
   	// and userid when positive.
   	sWhere = new StringBuffer(sWhere).append(" and activityid=").append(activityid).append(" and assetid=").append(assetid).toString();

   	if ((sGroupName != null) && (sGroupName.length() > 0))
   		sWhere = new StringBuffer(sWhere).append(" and groupname='").append(StringUtils.encodeField(sGroupName)).append("'").toString();

   	if (userid > 0)
   		sWhere = new StringBuffer(sWhere).append(" and userid=").append(userid).toString();

   	// Recherche des exercises déjas sauvés
   	if (getExerciseActivitiesCount(sWhere) < 1)
   	{
   		// Création d'un nouvel ExerciseActivityObject
   		ExerciseActivityObject oExerciseActivity = new ExerciseActivityObject();

         // Mise à jour de ExerciseActivityObject
   		oExerciseActivity.setTutorId(tutorid);
   		oExerciseActivity.setSessionId(sessionid);
   		// nom de l'activité
   		oExerciseActivity.setActivityName(sActivityName);
   		// nom de l'exercice
   		oExerciseActivity.setExerciseName(sExerciseName);
   		// nom du groupe
   		oExerciseActivity.setGroupName(sGroupName);
   		// nom de l'apprenant
   		oExerciseActivity.setUserName(sUserName);
   		// id de l'apprenant
   		oExerciseActivity.setUserId(userid);
   		// id de l'exercice
   		oExerciseActivity.setAssetId(assetid);
   		// type de l'exercice
   		oExerciseActivity.setAssetType(assettype);
   		// Corrigé ou non
   		oExerciseActivity.setCorrected(corrected);
   		// id de l'activité
   		oExerciseActivity.setActivityId(activityid);
   		// domaine id
   		oExerciseActivity.setDomainId(domainid);

   		// createExerciseActivity already logs and rolls back its own errors; this catch covers
   		// anything else thrown.
   		try {createExerciseActivity(oExerciseActivity);}
   		catch (Exception ex) {m_oLogger.error("Unable to create ExerciseActivity in ExerciseManager ", ex);}
   	}
   }

   /**
    * Get activity in ActivityObject
    *
    * @param  activityid  activity id
    * @return activity name
    *
    */
   private String getActivityName(long activityid)
   {
   	// Activité
   	ActivityObject oActivity = null;
   	String sActivityName = "";

   	if (m_oSessionManager != null)
   	{
	   	try {oActivity = m_oSessionManager.getActivity(new Long(activityid));}
	   	catch (Exception ex) {m_oLogger.error("Unable to get activity in ExerciseManager ", ex);}
	   	if (oActivity != null)
	   	{
	   		sActivityName = oActivity.getName();
	   	}
   	}

   	return sActivityName;
   }

   /**
    * Get group name in GroupValue
    *
    * @param  groupid  group id
    * @return group name
    *
    */
   private String getGroupName(long groupid)
   {
   	String sGroupName = "";
   	GroupValue oGroupValue = null;

   	if ( m_oGroupManager != null)
   	{
   		try {oGroupValue = m_oGroupManager.getGroup(new Long(groupid));}
   		catch (Exception ex) {m_oLogger.error("Unable to get group in ExerciseManager ", ex);}
   		if (oGroupValue != null)
   		{
   			sGroupName = oGroupValue.getLabel();
   		}
   	}

   	return sGroupName;
   }

   /**
    * Get user in UserValue
    *
    * @param  userid  user id
    * @return user name
    *
    */
   private String getUserName(long userid)
   {
      UserValue oUserValue = null;
   	String sUserName = "";

   	if (m_oUserManager != null)
   	{
         try {oUserValue = m_oUserManager.getUser(new Long(userid));}
         catch (Exception ex) {m_oLogger.error("Unable to get group in ExerciseManager ", ex);}
         if (oUserValue != null)
         {
            // First and last name are joined with two spaces.
            sUserName = oUserValue.getFirstName() + "  " + oUserValue.getLastName();
         }
   	}

   	return sUserName;
   }




   /**
    * Method checkAnsweredObject
    *
    *
    * @param oXmlData
    * @param lUserId
    * @param lActivityId
    *
    * @return whether the exercise is answered and its correction state
    *
    */
   private CheckAnswerObject checkAnsweredObject(XmlDataObject oXmlData, long lUserId, long lActivityId)
   {
   	// Rules, applied in order. No answer means not answered. Type 3 with corrected 1 or 3 means
   	// not answered. Types 2, 53 and 57 are not answered when sendtotutor is 0, or when corrected
   	// is 2. bIsAnswered is always overwritten at the end, so the constructor argument does not
   	// survive.
   	CheckAnswerObject oCheckAnswerObject = new CheckAnswerObject(true);
   	boolean bIsAnswered = true;
   	long lExerciseId = oXmlData.getId();

      ExerciseAnswersObject oExerciseAnswer = null;

      // Only the last attempt is examined, as found by getLastExerciseAnswers.
      try {oExerciseAnswer = getLastExerciseAnswers(lUserId, lExerciseId, lActivityId);}
      catch (Exception ex) {m_oLogger.error("Unable to get ExerciseAnswers in ExerciseManager ", ex);}

      // Pas de réponse, ou exercice déjà corrigé
      if (oExerciseAnswer == null)
      {
      	bIsAnswered = false;
      }
   	else if ((oXmlData.getType() == 3) &&
          ((oExerciseAnswer.getCorrected() == 1) ||
           (oExerciseAnswer.getCorrected() == 3)))
      {
      	bIsAnswered = false;
      }

   	if (bIsAnswered)
   	{
   		if (oXmlData.getSendtotutor() == 0)
   		{
   			if ((oXmlData.getType() == 2) ||
   			    (oXmlData.getType() == 53) ||
   			    (oXmlData.getType() == 57))
   			{
	   			bIsAnswered = false;
   			}
   		}
   	}

   	// oExerciseAnswer is non-null from here on, because bIsAnswered was set to false whenever it
   	// was null.
   	if (bIsAnswered)
   	{
      	if ((oXmlData.getType() == 2) ||
      		 (oXmlData.getType() == 53) ||
      		 (oXmlData.getType() == 57))
      	{
      		if (oExerciseAnswer.getCorrected() == 2)
      		{
	   			bIsAnswered = false;
   			}
      	}
   	}

   	if (bIsAnswered)
   	{
   		oCheckAnswerObject.isCorrected = oExerciseAnswer.getCorrected();
   	}

   	oCheckAnswerObject.bIsAnswered = bIsAnswered;

      return oCheckAnswerObject;
   }

   /**
    * Renvoie si un des exercices des scos à été corrigé
    *
    * @param vContentObjectsObject
    * @param lUserId
    * @param lActivityId
    * @param lDomainId
    * @param bTutor
    *
    * @return True = nouveau résultat ou False = pas de nouveau résultat
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean isNewResultAll(Vector vContentObjectsObject,  long lUserId, long lActivityId, long lDomainId, boolean bTutor)
   {
      boolean boIsNewResult = false;
      ContentObjectsObject oContentObjectsObject = null;

      // Stops at the first SCO with a new result.
      Enumeration enumeration = vContentObjectsObject.elements();

      //Pour chaque SCO possédant un ou plusieurs exercices
      while((enumeration.hasMoreElements())&&(boIsNewResult==false))
      {
      	oContentObjectsObject = (ContentObjectsObject)enumeration.nextElement();

      	boIsNewResult = isNewResult(oContentObjectsObject.getId(), lUserId, lActivityId, lDomainId, bTutor);
      }

      return boIsNewResult;
   }

   /**
    * Renvoie si un exercice a été corrigé
    *
    * @param lSCOid
    * @param lUserId
    * @param lActivityId
    * @param lDomainId
    * @param bTutor
    *
    * @return True = nouveau résultat ou False = pas de nouveau résultat
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean isNewResult(long lSCOid, long lUserId, long lActivityId, long lDomainId, boolean bTutor)
   {
      boolean bReturn = false;

      ExerciseAnswersObject oAnswer = null;

      // Je cherche le/les assetId de Type exercice
      // Il peut y a voir plusieurs exercices pour un sco
      String sWhere1 = new StringBuffer("contentid = ").append(lSCOid).append(" AND ").
                           append("status = ").append(1).toString();

      // Tutors look at types 3 and 2, trainees only at type 3.
      if (bTutor)
      {
      	sWhere1 = new StringBuffer(sWhere1).append(
                             new StringBuffer(" AND (type = ").append(3).
                             append(" OR type = ").append(2).append(")").toString()).toString();
      }
      else
      {
      	sWhere1 = new StringBuffer(sWhere1).append(
                             (Object) new StringBuffer(" AND type = ").append(3)).toString();
      }

   	long lCount = 0;

   	// Any failure is logged and reported as no new result.
   	try
      {
         XmlDataObject[] aoXmlDatas = getXmlDatas(sWhere1, null, 1, -1);

         // Only the first matching xmldata of the SCO is checked, even when several exist.
         if ((aoXmlDatas != null) && (aoXmlDatas.length > 0))
         {
         	XmlDataObject oXmlData = aoXmlDatas[0];

            if (oXmlData != null)
            {
            	long lId = oXmlData.getId();
            	// On récupère la dernière réponse de l'utilisateur
            	oAnswer = getLastExerciseAnswers(lUserId, lId, lActivityId);

            	if (oAnswer != null)
               {
               	// Trainee view: new only for a type 3 item whose last answer has corrected 1.
               	// Tutor view: a type 2 item is new when corrected is 1; any other item, which can
               	// only be type 3 under the tutor filter, is new when corrected is 0 or 2.
               	if (!bTutor)
               	{
               		if ((oXmlData.getType() == 3) && (oAnswer.getCorrected() == 1))
               		{
               			bReturn =  true;
               		}
               	}
                  // Si c'est le tuteur qui se connecte : collaboratif
                  else if (oXmlData.getType() == 2)
                  {
                  	if (oAnswer.getCorrected() == 1)
                  	{
                  	   bReturn =  true;
                  	}
                  }
                  // Si c'est le tuteur qui se connecte : exercice
                  else if ((oAnswer.getCorrected() == 0) ||
                           (oAnswer.getCorrected() == 2))
                  {
                     bReturn =  true;
                  }
               }
            }
         }
   	}
   	catch (Exception ex)
      {
   	   m_oLogger.error("Error in isNewResult()", ex);
      }

      return bReturn;
   }

   /**
    * Getting the total SCO counts of new results
    *
    * @param lUserId
    * @param lSessionId
    * @param bTutor
    *
    * @return count
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getNewExerciseAnswersCountsForSession(long lUserId, long lSessionId, long lDomainId, boolean bTutor)
   {
   	ExerciseAnswersObject[] aExerciseAnswers = null;
   	long lSessionCount = 0;

      ActivityObject[] aActivities = getAllActivities(lSessionId);

      // Pour chaque activité de cette session
   	if ((aActivities != null) && (aActivities.length > 0))
   	{
   		for (int j = 0; j < aActivities.length; j++)
   		{
   			long lActivityCount = getNewExerciseAnswersCountByActivity(aActivities[j], lUserId, lDomainId, bTutor, lSessionId);

   			lSessionCount += lActivityCount;
   		}
   	}

      return lSessionCount;
   }

   /**
    * Getting the new results counts of new results
    *
    * @param lUserId
    * @param lSessionIds
    * @param bTutor
    *
    * @return count
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long[] getNewExerciseAnswersCountsBySessions(long lUserId, long[] lSessionIds, long lDomainId, boolean bTutor)
   {
   	// Counts come back in the same order as lSessionIds.
   	long[] lCounts = new long[lSessionIds.length];
   	ExerciseAnswersObject[] aExerciseAnswers = null;

   	if ((lSessionIds != null) && (lSessionIds.length > 0))
   	{
         for (int i = 0; i < lSessionIds.length; i++)
         {
         	long lSessionCount = getNewExerciseAnswersCountsForSession(lUserId, lSessionIds[i], lDomainId, bTutor);

         	lCounts[i] = lSessionCount;
         }
   	}

      return lCounts;
   }

   /**
    * Getting the new results counts of new results
    *
    * @param oActivity
    * @param lUserId
    * @param bTutor
    *
    * @return count
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public long getNewExerciseAnswersCountByActivity(ActivityObject oActivity, long lUserId, long lDomainId, boolean bTutor, long lSessionId)
   {
   	long[] laContentId = null;
   	long lActivityId = 0;
   	int iType = 0;
   	long lId = 0;
   	long lCount = 0;
   	long traineeid = 0;
   	boolean bIsNewCorrection = false;
   	Vector vUsers = null;

   	// Activities with a missing or non-positive id count 0.
   	if ((oActivity != null) && (oActivity.getId() > 0))
   	{
   		// Récup l'id de l'activité dans contentid
         lActivityId = oActivity.getActivityId();

      	// Récup le type (ca, scénario pédagogique ou sco) dans contenttype
         iType = oActivity.getType();

         // Récup l'id object associé à l'activité
         lId = oActivity.getId();

         Vector vSCOs = new Vector();

         // An activity of type 1 is expanded to all SCOs below its content id. Any other type uses
         // the content id itself as the only SCO.
         if (iType == 1)
         {
            try
            {
               vSCOs = m_oContentManager.getAllSCOs(new Vector(), lId, 99L, 2);

               if ((vSCOs != null) && (vSCOs.size() > 0))
               {
                  laContentId = new long[vSCOs.size()];
                  ContentObjectsObject oSCO = null;

                  for (int i = 0; i < vSCOs.size(); i++)
                  {
                     oSCO = (ContentObjectsObject) vSCOs.get(i);
                     laContentId[i] = oSCO.getId();
                  }
               }
            }
            catch (Exception ex) {m_oLogger.error("Unable to get sco in getNewExerciseAnswersCountByActivity ", ex);}
         }
         else
         {
       		laContentId = new long[1];
       		laContentId[0] = lId;
         }

      	// !!! ICI, ON TRAITE L'ACTIVITE
         if ((laContentId != null) && (laContentId.length > 0))
         {
         	// In tutor mode, results are counted per trainee and per SCO. For example, 3 SCOs and
         	// 4 trainees, each with a new result, give 12.
         	vUsers = getUsersInActivity(lActivityId, lDomainId, lSessionId, lUserId);

         	for (int j = 0; j < laContentId.length; j++)
         	{
         		// Si l'utilisateur se connecte et est un apprenant (right)
         		if (!bTutor)
         		{
         		   bIsNewCorrection = isNewResult(laContentId[j], lUserId, lActivityId, lDomainId, bTutor);

         		   if (bIsNewCorrection)
         		   {
         			   lCount++;
         	   	   }
         		}
         		// Si l'utilisateur se connecte et est un tuteur (right)
         		else
         		{
         			if ((vUsers != null) && (vUsers.size() > 0))
         			{
         				UserValue oUser;

         				for (int k = 0; k < vUsers.size(); k++)
         				{
         					oUser = (UserValue)vUsers.get(k);
         					traineeid = oUser.getId();

                        bIsNewCorrection = isNewResult(laContentId[j], traineeid, lActivityId, lDomainId, bTutor);

                        if (bIsNewCorrection)
                        {
                     	   lCount++;
                        }
         				}
         			}
         		}
            }
         }
   	}

      return lCount;
   }

   /**
    * Fetchs All users in activity
    *
    * @param  activityid
    * @param  domainid
    * @param  sessionid
    * @param  tutorid
    * @return users's vector
    *
    */
   private Vector getUsersInActivity(long activityid, long domainid, long sessionid, long tutorid)
   {
   	Vector vUsers = new Vector();
   	UserSessionObject oUserSession = null;
   	Vector oUserSessions = new Vector();

   	// Any failure leaves an empty vector, so the tutor count becomes 0.
   	try {oUserSessions = m_oSessionManager.getUserSessionsVector(sessionid, tutorid, domainid, activityid);}
   	catch(Exception ex) {}
      if ((oUserSessions != null) && (oUserSessions.size() > 0))
      {
      	int usertype = 0;
      	long userid = 0;
         UserValue[] oUsers;

         for (int i = 0; i < oUserSessions.size(); i++)
         {
            oUserSession = (UserSessionObject)oUserSessions.get(i);
            usertype = oUserSession.getUserType();
            userid = oUserSession.getUserId();
            oUsers = getUsers(usertype, userid, domainid);

            if ((oUsers != null) && (oUsers.length > 0))
            {
               for (int j=0; j< oUsers.length; j++)
               {
                  vUsers.add(oUsers[j]);
               }
            }
         }
      }

      return vUsers;
   }

   /**
    * Gets the users of a group, or the user itself
    *
    * @param  usertype
    * @param  userid
    * @param  domainid
    * @return the users
    *
    */
   private UserValue[] getUsers(int usertype, long userid, long domainid)
   {
      // With user type 1, userid is passed to getGroupUsers; otherwise the single user with this
      // id in this domain is read. Failures return null.
      UserValue[] oUserValues = null;

      // groupe
      if (usertype == 1)
      {
         try  {oUserValues = m_oGroupManager.getGroupUsers(userid, domainid, null);}
         catch (Exception ex) {m_oLogger.error("Unable to get UserValues getUsers in in ExerciseManager ", ex);}
      }
      else
      {
         String where = new StringBuffer("id=").append(userid).append(" AND domainid=").append(domainid).toString();

         try {oUserValues = m_oUserManager.getUsers(where);}
         catch (RemoteException ex) {}
      }

      return oUserValues;
   }

   /**
    * Gets all activites of a session
    *
    * @param sessionid
    * @return the activities
    *
    */
   private ActivityObject[] getAllActivities(long sessionid)
   {
   	ActivityObject[] aActivities = null;

   	// A RemoteException returns null, which callers treat as no activities.
   	try {aActivities = m_oSessionManager.getAllActivities("sessionid="+sessionid, null, 1, -1);}
   	catch (RemoteException ex) {}

      return aActivities;
   }


   /**
    * create Main Preliminary Quiz
    *
    * @param lRootCAId  root CA id
    * @param bLoadExsitingAnswer
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public Asset generateMainPreliminaryQuizAsset(long lRootCAId, boolean bLoadExsitingAnswer)
   {
   	Asset oAsset = null;
   	// Objet contenant xmldatas
   	XmlDataObject oXmlDataObjectTemp = null;

   	String sXmlData = null;

   	// Vecteur de scos
   	Vector vSCOs = new Vector();


      // Any failure returns null. Only the first type 43 xmldata of each SCO is used, and empty
      // xml is skipped.
      try
      {
         // Contains all SCO of CA
         vSCOs = getAllCASCOs(lRootCAId);

         if ((vSCOs != null) && (vSCOs.size() > 0))
         {
         	ContentObjectAbs oContentAbs = null;

         	// Recherche de XMLDATA avec l'id du /des sco
         	XmlDataObject [] aoXmlDataObject = null;
         	Vector vXml = new Vector();

            for (int i = 0; i < vSCOs.size(); i++)
            {
            	oContentAbs = (ContentObjectAbs) vSCOs.get(i);
            	long lContentId = oContentAbs.getId();

            	// Si l'on possède un sco avec possible qu'il n'y a qu'un seul PreQuiz
            	aoXmlDataObject = getXmlDatas("contentid = " + lContentId + " AND type = " +
                                 43, null, 1, -1);

               if ((aoXmlDataObject != null) && (aoXmlDataObject.length > 0))
            	{
               	oXmlDataObjectTemp = aoXmlDataObject[0];
            		sXmlData = oXmlDataObjectTemp.getXMLData();
            		// ajout dans le vecteur
            		if ((sXmlData != null) && (sXmlData.length() > 0))
            		{
            			vXml.add(sXmlData);
            		}
            	}
            }

            // creation du questionnaire prealable de chapitre
            oAsset = generateMainPreliminaryQuizXml(vXml);
         }
      }
      catch (Exception ex)
      {}


   	 return oAsset;
   }


   /**
    * create Main Preliminary Quiz
    *
    * @param vXml (Vector)
    *
    */
   private Asset generateMainPreliminaryQuizXml(Vector vXml)
   {
   	// A null or empty vector returns a blank Asset, not null.
   	Asset oMainAsset = new Asset();

      if ((vXml != null) && (vXml.size() > 0))
      {
      	boolean bComplete = false;
        	// iFirst moves past leading entries that do not unmarshal, so the first readable asset
        	// becomes the base. Once bComplete is set, later unreadable entries no longer move it.
        	int iFirst = 0;

      	String sTempXml = "";
      	Question[] aoQuestion = null;
      	Question oQuestion = null;
      	Asset oAsset = null;

      	// CreatioNs de nouvelles valeurs
      	Quiz oNewQuiz = new Quiz();
      	Quiz oQuiz = null;

      	long lQuestionNumber = 0;
      	
      	// retourner values
      	for (int i=0; i<vXml.size(); i++)
      	{
      		sTempXml = (String)vXml.elementAt(i);
            // Unmarshal xml
            oAsset = unMarshalAsset(sTempXml);

      		if (oAsset != null)
      		{
	      		// On utilise le premier Quiz pour recopier les donnees generales
	      		if (i == iFirst)
	      		{
	      			// donnees generales
	      			oMainAsset = oAsset;

               	oNewQuiz = oAsset.getQuiz();
               	
               	if (oNewQuiz != null)
               	{
               		String sMark = oNewQuiz.getMark();
               		lQuestionNumber = oNewQuiz.getQuestionCount();

               		// Each question of the base quiz gets that quiz's mark as its minmark.
               		// Questions of later quizzes get their own quiz's mark below.
               		for (int j=0; j< lQuestionNumber; j++)
               		{
               			// La valeur minimun est déduite pour compenser la valeur du résultat
               			oNewQuiz.getQuestion(j).setMinmark(sMark);
               		}

               		bComplete = true;
               	}
	      		}
	      		else
	      		{
	      			// Recuperation du Quiz de l'asset
	               oQuiz = oAsset.getQuiz();

	               if (oQuiz != null)
	               {
               		String sMark = oQuiz.getMark();

               		// Je recupere les questions
	                  aoQuestion = oQuiz.getQuestion();

	                  if ((aoQuestion != null) && (aoQuestion.length > 0))
	                  {
	                     for (int j = 0; j < aoQuestion.length; j++)
	                     {
	                     	// Mise a jour du Vector Question de oNewQuiz
	                     	oQuestion = aoQuestion[j];
                        	// Questions of later quizzes are renumbered to continue after the base
                        	// quiz. If it has 4 questions, the next ones get ids 4, 5, and so on.
                        	oQuestion.setId(lQuestionNumber);

                        	oQuestion.setMinmark(sMark);

	                        // Nouvelle Question
	                        oNewQuiz.addQuestion(oQuestion);

                        	// incremente le nombre de questions
                        	lQuestionNumber++;
	                     }
                     }
	               }
	            }
	      	}
	         else
	         {
	            // Si on n'a pas un seul questionnaire prealable
	            // On change l'index afin de compenser
	         	if (!bComplete)
	         	{
	         	   // compense l'asset qui serve de reference
	         		iFirst = i + 1;
	         	}
	         }
      	}

   		// Update du Quiz
   		oMainAsset.setQuiz(oNewQuiz);

   		// Update du Type
   		oMainAsset.setType(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY);
      }

   	return oMainAsset;
   }

   /**
    * Retourner string of asset
    *
    */
   private String getXmlString(Asset oAsset)
   {
      String sMainXml = "";

	   // Creation de l'objet StringWriter
	   try
	   {
	      // Marshalling errors yield an empty string, not null.
	      StringWriter sOut = new StringWriter();

	      // Conversion de l'objet Asset en une chaine de caracteres
	      oAsset.marshal(sOut);

	      // Renvoi de la chaine
	      sMainXml = sOut.toString();
	   }
   	catch(org.exolab.castor.xml.ValidationException ex1)
      {
   	   sMainXml = "";
      }
   	catch(org.exolab.castor.xml.MarshalException ex2)
      {
   	   sMainXml = "";
      }

	   return sMainXml;
   }

   /**
    * Retourner Asset
    *
    */
   private Asset unMarshalAsset(String sXml)
   {
   	Asset oAsset = null;

   	try
      {
         // Returns null for xml that cannot be unmarshalled; the cause is not logged.
         oAsset = Asset.unmarshal(new StringReader(sXml));
      }
   	catch (org.exolab.castor.xml.ValidationException ex1) {}
   	catch (org.exolab.castor.xml.MarshalException ex2) {}

   	return oAsset;
   }

   /**
    * Getting All SCO of a CA
    *
    */
   private Vector getAllCASCOs(long lRootCAId)
   {
   	Vector vSCOs = new Vector();

   	try
      {
      	// A non-positive id gives an empty vector. On a RemoteException, whatever was collected so
      	// far is returned.
      	if (lRootCAId > 0)
      	{
            //Getting children
            m_oContentManager.getAllChildren(vSCOs, lRootCAId, 99L, 2, -1, 999999);
      	}
      }
   	catch (java.rmi.RemoteException ex)
      {
   		m_oLogger.error("Error in generateMainPreliminaryQuiz()", ex);
      }

      return vSCOs;
   }

   /**
    *
    *
    * Delete preliminary quiz of chapter and all sub_chap
    *
    *
    * @param lCAId
    * @return  if delete is done
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deletePreliminaryQuizs(long lCAId)
   {
   	// Scores are reset first. If that throws, nothing is deleted and false is returned.
   	boolean bReturn = true;

   	try
	   {
	   	bReturn = m_oSessionManager.reSetTreeTraineeScoreOption(lCAId, 1);
	   }
	   catch (Exception e) {return false;}

   	// Objet contenant xmldatas
   	XmlDataObject oXmlDataObject = null;
   	Vector vSCOs = new Vector();


      // Contains all SCO of CA
      vSCOs = getAllCASCOs(lCAId);

      // The root answers are deleted only inside this branch, so a CA without SCOs keeps them.
      if ((vSCOs != null) && (vSCOs.size() > 0))
      {
      	ContentObjectAbs oContentAbs = null;

      	// Recherche de XMLDATA avec l'id du /des sco
      	XmlDataObject [] aoXmlDataObject = null;

         for (int i = 0; i < vSCOs.size(); i++)
         {
         	oContentAbs = (ContentObjectAbs) vSCOs.get(i);
         	long lContentId = oContentAbs.getId();

            // Si l'on possède un sco avec possible qu'il n'y a qu'un seul PreQuiz
            aoXmlDataObject = getXmlDatas("contentid = " + lContentId + " AND type = " +
                                          43, null, 1, -1);

            if ((aoXmlDataObject != null) && (aoXmlDataObject.length > 0))
         	{
            	oXmlDataObject = aoXmlDataObject[0];

            	if (oXmlDataObject != null)
            	{
            		// delete asset en bdd
            		bReturn &= deletePrelQuizAndPrelAnswers(oXmlDataObject.getId(), lContentId);
            	}
         	}
         }

         // Suppression des Answers
   		deleteExerciseAnswers("exerciseid="+lCAId);
      }

   	 return bReturn;
   }


   /**
    *
    *
    * Getting Preliminary Quiz info of activity
    *
    *
    * @param  lActivityId
    * @param  lUserId
    * @return information
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public Hashtable getPrelQuizInfo(long lActivityId, long lUserId)
   {
      Hashtable oHashTable = new Hashtable();

      // get contentId of exercise(CA)
      Long LContentId = prelQuizContentId(lActivityId);
      if (LContentId != null)
      {
      	oHashTable.put("contentid", LContentId);

      	long lExerciseId = LContentId.longValue();

         // Getting ExerciseAnswers of User
      	ExerciseAnswersObject[] aoExerciseAnswersObject = getExerciseAnswers("exerciseid=" +
                                                          lExerciseId + " AND userid=" + lUserId, null, 1, -1);

      	// Reponse existe
      	if ((aoExerciseAnswersObject != null) && (aoExerciseAnswersObject.length > 0))
         {
      		ExerciseAnswersObject oExerciseAnswersObject = aoExerciseAnswersObject[0];
      		if (oExerciseAnswersObject != null)
      		{
      			// Only the first answer row is read. corrected 1 or 4 gives status 3, any other
      			// value gives 2, and no answer gives 1.
      			int iCorrected = oExerciseAnswersObject.getCorrected();
      			// Terminé
      			if ((iCorrected == 1) ||
      			    (iCorrected == 4))
      			{
      				oHashTable.put("status", new Integer(ConstantsExercise.QUIZ_PREL_COMPLETELY_ANSWERED));
      			}
      			// Commencé
      			else
      			{
               	oHashTable.put("status", new Integer(ConstantsExercise.QUIZ_PREL_PARTLY_ANSWERED));
      			}
      		}
      		// Non commencé
      		else
      		{
               oHashTable.put("status", new Integer(ConstantsExercise.QUIZ_PREL_NOT_ANSWERED));
      		}
         }
      	else
      	{
      		// Non commencé
      		oHashTable.put("status", new Integer(ConstantsExercise.QUIZ_PREL_NOT_ANSWERED));
			}
      }

      return oHashTable;
   }

   /**
    *
    *
    * Getting Preliminary Quiz content Id of activity
    *
    *
    * @param  lActivityId
    * @return  information
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public Long prelQuizContentId(long lActivityId)
   {
      Long LContentId = null;

      if (lActivityId > 0)
      {
      	try
	      {
      	   ActivityObject oActivity = m_oSessionManager.getActivity(new Long(lActivityId));
      	   if (oActivity != null)
      	   {
      	   	long lContentId = oActivity.getId();
      	   	ContentAggregationsObject oCA = m_oContentManager.getCA(lContentId);

            	// Requires the CA's quizprel flag to be 1 and a type 43 xmldata on the CA or any
            	// SCO below it. Any exception yields null.
            	if ((oCA != null) && (oCA.getQuizprel() == 1))
            	{
            		if (hasPrelQuiz(lContentId, 1))
                  {
                  	LContentId = new Long(lContentId);
                  }
         		}
      	   }
	      }
	      catch (Exception e) {}
      }

      return LContentId;
   }


   public Object getChildrenTree(long id, long userid, int usertype, Object parent)
   {
		DefaultMutableTreeNode top = null;
		Collection oCollection = null;
		int iChildType = 0;

		// On récupère les enfants de id
		String where = "caid=" + id + " and subjectid=" + userid + " and subjecttype=" + usertype;

      // Je regarde si l'utilisateur connecté à les droits pour ca
	   StructureLocalHome oStructureLocalHome = null;
	   // ContentAggegations
      ContentAggregationsLocalHome oContentAggregationsLocalHome = null;
      // ContentObjects
      ContentObjectsLocalHome oContentObjectsLocalHome = null;

	   try
	   {
	      // Retrieving homes
	   	oStructureLocalHome = (StructureLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/StructureLocal",
	                                                (structureLocalHomeClass == null) ?
											                                          (structureLocalHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.StructureLocalHome"))
			                                                                : structureLocalHomeClass);
	   	oContentAggregationsLocalHome = (ContentAggregationsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ContentAggregationsLocal",
	                                                (contentAggregationsLocalHomeClass == null) ?
	                                             (contentAggregationsLocalHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsLocalHome"))
	                                                                : contentAggregationsLocalHomeClass );
	   	oContentObjectsLocalHome = (ContentObjectsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ContentObjectsLocal",
	                                                (contentObjectsLocalHomeClass == null) ?
	                                           (contentObjectsLocalHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocalHome"))
			                                                                : contentObjectsLocalHomeClass);

         // On récupère les scopeid qui sont stockés dans une collection
	      oCollection = oStructureLocalHome.findBySQL(where, "level", 1, -1);

         // parent is null only on the outermost call, which creates the "root" node.
         if (parent == null)
         {
      		top = new DefaultMutableTreeNode("root");
         }
         else
         {
            top = (DefaultMutableTreeNode)parent;
         }

         // Si le Collection est vide on arrête là
			if (!oCollection.isEmpty())
       	{
				// On crée l'iterator pur la collection
     			Iterator iter = oCollection.iterator();

     			// Pour toutes les ligne de la collection
        		while(iter.hasNext())
         	{
        			// On extrait l'objet StructureLocal associé à la ligne
        			StructureLocal oStructL = (StructureLocal)iter.next();
        	    	iChildType = oStructL.getChildType();

        	    	// enfant de type CA
        	    	if (iChildType == 1)
        	    	{
        	    		// On récupère l'id l'enfant pour récupérer l'objet associé
        	    		Long oLChildId = new Long(oStructL.getChildId());

   					// get object ContentAggregations with Primary Key
   					ContentAggregationsLocal oCALocal = oContentAggregationsLocalHome.findByPrimaryKey(oLChildId);

   					long lchild = oCALocal.getId();
   					long lxmlid = getXMLId(lchild);
   					LiteContObj olite = new LiteContObj(lchild, oCALocal.getLabel(), oCALocal.getDomainId(), oCALocal.getContentTypeId(), lxmlid);
   					DefaultMutableTreeNode CANode = new DefaultMutableTreeNode(olite);

   		   		// Each recursive call gets CANode as parent and attaches that CA's children to it,
   		   		// then returns it. null comes back only if that call fails before its parent node
   		   		// is set, and the bare node is then added.
   		   		DefaultMutableTreeNode nodes = (DefaultMutableTreeNode)getChildrenTree(lchild, userid, usertype, CANode);

   		   		if (nodes != null)
   		   		{
   		   			top.add(nodes);
   		   		}
   			   	else
   			   	{
   			   		top.add(CANode);
   			   	}
        	    	}
        	    	// enfant de type SCO
        	    	else if (iChildType == 2)
        	    	{
        	    		// On récupère l'id l'enfant pour récupérer l'objet associé
        	    		Long oLChildId = new Long(oStructL.getChildId());

   					// get object ContentObjects with Primary Key
      				ContentObjectsLocal oCOLocal = oContentObjectsLocalHome.findByPrimaryKey(oLChildId);

   					long contentid = oCOLocal.getId();
   	    	  		long lxmlid = getXMLId(contentid);
   					LiteContObj olite = new LiteContObj(contentid, oCOLocal.getLabel(), oCOLocal.getDomainId(), oCOLocal.getContentTypeId(), lxmlid);

   					DefaultMutableTreeNode SCONode = new DefaultMutableTreeNode((Object)olite);
   					top.add(SCONode);
        	    	}
         	}// fin while
      	}// fin oCollection
		}
		catch  (FinderException ex)
		{
      	m_oLogger.error("getChildrenTree::", ex);
		}
      catch (Exception ex)
      {
	      m_oLogger.error("getChildrenTree::", ex);
      }

		return (Object)top;
   }

   /**
    * Returns the id of the first type 43 xmldata of the content, or -1 when there is none or the
    * lookup fails.
    */
   private long getXMLId(long lcontentid)
   {
   	long lxmlid = -1;
   	String swhere = "contentid="+lcontentid+" and type="+43;

   	try
      {
      	Collection col = m_oXmlDataLocalHome.findBySQL(swhere, null, 1, -1);
      	if (col != null)
      	{
      		Iterator iter = col.iterator();

      		// Premiere ligne de la collection
      		if (iter.hasNext())
      		{
      			// On extrait l'objet XmlDataLocal associé à la ligne
      			XmlDataLocal oXmlDataLocal = (XmlDataLocal)iter.next();

      			Long obj = oXmlDataLocal.getId();
      			if (obj != null)
      			{
      				lxmlid = obj.longValue();
      			}
      		}
      	}
      }
   	catch(FinderException ex)
      {
   		m_oLogger.error("getXMLId::", ex);
      }

   	return lxmlid;
   }

   private boolean deletePrelQuizAndPrelAnswers(long lXmlDataId, long lContentId)
   {
		// detruit le xmldatas
		boolean bReturn = deleteXmlDatas("id = " + lXmlDataId);

		// The SCO's preliminary answers are deleted only after the xmldata delete reports success.
		if (bReturn)
		{
			// delete reponse questions
			deletePreliminaryAnswers("contentid="+lContentId);
		}

		return bReturn;
   }

   /**
    *
    *
    * delete preliminary quiz from a Chapter, RootCA is used for deleting results
    *
    *
    * @param  long lXmlDataId
    * @param  long lRootCAId
    * @return if deletion is done correctly
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deletePrelQuiz(long lXmlDataId, long lRootCAId)
   {
   	boolean bReturn = false;

   	// Root answers are invalidated even when lXmlDataId does not exist.
   	invalidateExerciseAnswers(lRootCAId);

   	XmlDataObject oXmlData = getXmlData(lXmlDataId);

   	if (oXmlData != null)
   	{
   	   // get contentId of sco
   		long lContentId = oXmlData.getContentId();

   		// delete questions réponses
   		deletePreliminaryAnswers("contentid="+lContentId);

   		try
   		{
            // delete scores & final score
            bReturn = m_oSessionManager.reSetTreeTraineeScoreOption(lContentId, oXmlData.getContentType());
            // delete quiz
   			bReturn &= deleteXmlDatas("id="+lXmlDataId);
   		}
   		catch (Exception e) {bReturn = false;}
   	}

   	return bReturn;
   }

   /**
    * Invalidate All ExerciseAnswers for a CA
    *
    * @param  lRootCAId
    * @return invalidated
    *
    */
   private boolean invalidateExerciseAnswers(long lRootCAId)
   {
   	// Answers to the chapter-level quiz are stored with exerciseid set to the root CA id, not an
   	// xmldata id.
   	boolean bReturn = true;

   	// Mise a jour de Answers
		ExerciseAnswersObject[] oAnswers = getExerciseAnswers("exerciseid="+lRootCAId, null, 1, -1);
		if ((oAnswers != null) && (oAnswers.length > 0))
		{
			ExerciseAnswersObject oAnswer = null;
			int iCorrected = 0;

			for (int i=0; i<oAnswers.length; i++)
   		{
   		   oAnswer = oAnswers[i];

   			// mise a jour statut question prealable de chapitre
      		iCorrected = oAnswer.getCorrected();

      		// Renouveler
			   if (iCorrected == 1)
			   {
			      // Maps corrected 1 to 4 and 0 to 5; generateQuizAnswer maps them back once the
			      // answer xml is rebuilt. Other values are left as they are.
			      oAnswer.setCorrected(4);
			   }
   			// S'abstenir
			   else if (iCorrected == 0)
			   {
			      oAnswer.setCorrected(5);
			   }

   			// Every answer is written back, even when its value did not change. The result is
   			// false if any update fails.
   			bReturn &= updateExerciseAnswer(oAnswer);
   		}
		}

		return bReturn;
   }

   /**
    * Create Preliminary Quiz Answer
    *
    *
	 * @param ExerciseAnswersObject object exercise answer
    * @param  boolean bUpdate
    * @return created
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public ExerciseAnswersObject createPreliminaryQuizAnswer(ExerciseAnswersObject oExerciseAnswersObject, boolean bUpdate)
   {
   	boolean bReturn = true;

   	if (oExerciseAnswersObject != null)
   	{
      	long lActivityId = oExerciseAnswersObject.activityid;
      	long lUserId = oExerciseAnswersObject.userid;

         // get xmldata
         String sXml = oExerciseAnswersObject.getXMLData();

         if (sXml != null)
         {
      		// Remplissage de l'objet Quiz d'origine
         	Asset oMainAsset = null;

         	// Unmarshal le xml original
         	oMainAsset = unMarshalAsset(sXml);

            if (oMainAsset != null)
         	{
            	// Recuperation de l'objet QUIZ
            	Quiz oQuiz = oMainAsset.getQuiz();

            	if (oQuiz != null)
            	{
            		// Recuperation des Questions
               	Question[] aoQuestion = oQuiz.getQuestion();

               	if ((aoQuestion != null) && (aoQuestion.length > 0))
               	{
               		// Regroupement des questions par contentid pour la construction des reponses
   	            	Hashtable oHash = new Hashtable();
   	            	Question oQuestion = null;
   	            	Long LContentId = null;

               		// Questions are grouped by their contentid. Each group becomes one preliminary
               		// answer row for that SCO.
               		for (int i=0; i<aoQuestion.length; i++)
               		{
               			// extract content id and group questions
               			oQuestion = aoQuestion[i];
               			LContentId = new Long(oQuestion.getContentid());

               			if (oHash.containsKey(LContentId))
               			{
               			   Vector vQuestion = (Vector)oHash.get(LContentId);
               			   vQuestion.add(oQuestion);
               			   oHash.put(LContentId, vQuestion);
               			}
               			else
               			{
               			   Vector vQuestion = new Vector();
               			   vQuestion.add(oQuestion);
               			   oHash.put(LContentId, vQuestion);
               			}
               		}

               		// create exercice réponse de chapitre
         	      if (bUpdate)
         	      {
         	    	   // Update path: the chapter answer is updated, then all earlier preliminary
         	    	   // answers of this activity and user are deleted before new ones are created
         	    	   // below.
         	    	   bReturn &= updateExerciseAnswer(oExerciseAnswersObject);

         	         // Suppression des anciennes reponses
                     deletePreliminaryAnswers("activityid="+lActivityId+" AND userid="+lUserId);
         	      }
         	      else
         	      {
         	         oExerciseAnswersObject =  createExerciseAnswer(oExerciseAnswersObject);
         	      }

         	      long lExerciseAnswerId = oExerciseAnswersObject.getId();

               	// Parcours des groupes de questions
   	            Enumeration oEnum = oHash.elements();

   	            // Hashtable enumeration order is unspecified, so the groups are processed in no
   	            // fixed order.
   	            if (oEnum != null)
   	            {
   	            	Vector vQuestion = null;

   	            	// creation d'un asset blanc
   	            	Asset oSmallAsset = new Asset();

   	            	// update d'objets
   	            	oSmallAsset.setType(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY);
                     oSmallAsset.setAction(oMainAsset.getAction());
                     oSmallAsset.setParty(oMainAsset.getParty());

                     // Pour le quiz d'origine
                     Quiz oSmallQuiz = new Quiz();
                     oSmallQuiz.setMark(oQuiz.getMark());
                     oSmallQuiz.setTrialnumber(oQuiz.getTrialnumber());
                     oSmallQuiz.setSendtotutor(oQuiz.getSendtotutor());
                     oSmallQuiz.setNavigation(oQuiz.getNavigation());

               	  	// Nouvelle reponse
                     PreliminaryAnswerValue oPreliminaryAnswerValue = new PreliminaryAnswerValue();

                     // update DATA
                     oPreliminaryAnswerValue.setActivityId(lActivityId);
                     // One value object is refilled and passed to createPreliminaryAnswer for
                     // every group. Only content id, content type, xml and exercise id are set
                     // inside the loop.
                     oPreliminaryAnswerValue.setExerciseAnswerId(lExerciseAnswerId);
                     oPreliminaryAnswerValue.setUserId(lUserId);
                     oPreliminaryAnswerValue.setDateRealized(oExerciseAnswersObject.daterealized);
                     oPreliminaryAnswerValue.setDomainId(oExerciseAnswersObject.domainid);
                     oPreliminaryAnswerValue.setResult("");
                     oPreliminaryAnswerValue.setResultType(0);
                     oPreliminaryAnswerValue.setStatus(1);

                     String sXmlDataString = null;
                     Question oTempQuestion = null;
                     long lContentId = 0;

               		while (oEnum.hasMoreElements())
            	      {
               			// Vector de questions
            	         vQuestion = (Vector)oEnum.nextElement();

            	         // remplissage du questionnaire
            	         oSmallQuiz.removeAllQuestion();
   	                  // oSmallQuiz was emptied just before this loop, so each group's asset holds
   	                  // only that group's questions. oSmallAsset and oSmallQuiz are reused for all
   	                  // groups.
   	                  for (int i=0; i<vQuestion.size(); i++)
   	                  {
                        	// Nouvelle Question
                        	oSmallQuiz.addQuestion((Question)vQuestion.elementAt(i));

   	         		         oSmallAsset.setQuiz(oSmallQuiz);
   	                  }

   	                  // recuperation du content id
   	                  oTempQuestion = (Question)vQuestion.elementAt(0);
   	                  lContentId = oTempQuestion.getContentid();
   	                  oPreliminaryAnswerValue.setContentId(lContentId);
   	                  oPreliminaryAnswerValue.setContentType(oTempQuestion.getContenttype());

                        // creation de la nouvelle reponse
                        sXmlDataString = getXmlString(oSmallAsset);
                        oPreliminaryAnswerValue.setXMLData(sXmlDataString);

	         	         // get xmldatas
            		   XmlDataObject[] aoXMLs = getXmlDatas("contentid="+lContentId+
            	                                      " AND type="+43, null, 1, -1);

            		   if ((aoXMLs != null) && (aoXMLs.length > 0))
            		   {
   	         		      oPreliminaryAnswerValue.setExerciseId(aoXMLs[0].getId());
            		   }

                     //create reponse
                     bReturn &= (createPreliminaryAnswer(oPreliminaryAnswerValue) != null);
            	      }
   	            }
               }
            	}
            }
         }
   	}

   	// null signals that an update or creation reported failure. The argument comes back unchanged
   	// when its xml is missing or does not unmarshal.
   	return bReturn ? oExerciseAnswersObject : null;
   }


   /**
    * create Preliminary Quiz content
    *
    * @param oXmlDataObject (XMLDATA Object)
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public XmlDataObject createSmallPrelQuiz(XmlDataObject oXmlDataObject, long lRootCAId)
   {
      XmlDataObject oPrelQuiz = null;

  		if (oXmlDataObject != null)
      {
  			oPrelQuiz = createXmlData(oXmlDataObject);

  			if (oPrelQuiz != null)
  			{
  				// get contentId of sco
  				long lContentId = oXmlDataObject.getContentId();

            ExerciseAnswersObject[] aoAnswers = getExerciseAnswers("exerciseid="+lRootCAId, null, 1, -1);

            ExerciseAnswersObject oAnswer = null;
            PreliminaryAnswerValue oPrelValue = null;

            if ((aoAnswers != null) && (aoAnswers.length > 0))
            {
        			long lUserId = 0;

            	// Every existing chapter answer is marked 5 and receives a blank preliminary
            	// answer for the new quiz.
            	for (int i=0; i<aoAnswers.length; i++)
            	{
            		oAnswer = aoAnswers[i];
            		// Renouveler
    			      oAnswer.setCorrected(5);
            		updateExerciseAnswer(oAnswer);

            		lUserId = oAnswer.userid;

               	oPrelValue = new PreliminaryAnswerValue();
               	oPrelValue.setActivityId(oAnswer.activityid);
               	oPrelValue.setContentId(oXmlDataObject.getContentId());
               	oPrelValue.setContentType(oXmlDataObject.getContentType());
               	oPrelValue.setDateRealized(new Date());
               	oPrelValue.setDomainId(oXmlDataObject.getDomainId());
               	oPrelValue.setExerciseAnswerId(oAnswer.getId());
               	oPrelValue.setExerciseId(oPrelQuiz.getId());
               	oPrelValue.setResult("");
               	oPrelValue.setResultType(0);
               	oPrelValue.setStatus(1);
               	oPrelValue.setUserId(lUserId);
               	// The blank answer is built from the quiz xml, with the trainee set as party.
               	oPrelValue.setXMLData(generateEmptyAnswer(oXmlDataObject.getXMLData(), lUserId));

            	   createPreliminaryAnswer(oPrelValue);
            	}
            }
  			}
  		}

  		 return oPrelQuiz;
   }


   /**
    * update Preliminary Quiz content
    * can only update quizprel information
    *
    * @param oXmlDataObject
    * @boolean value
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean updateSmallPrelQuiz(XmlDataObject oXmlDataObject, long lRootCAId)
   {
      boolean bReturn = false;

  		if (oXmlDataObject != null)
      {
  			// get contentId of sco
  			long lContentId = oXmlDataObject.getContentId();

         try
         {
            // delete scores & final score
            bReturn = m_oSessionManager.reSetTreeTraineeScoreOption(lContentId, oXmlDataObject.getContentType());

            // Answers and preliminary answers are removed only after the score reset reports
            // success. The xmldata update comes last.
            if (bReturn)
            {
            	// Reinitialisation de l'exercice
      			deleteExerciseAnswers("exerciseid="+lRootCAId);

      			// Recuperation des SCOS
      			Vector vSCOs = getAllCASCOs(lRootCAId);

      			if ((vSCOs != null) && (vSCOs.size() > 0))
               {
                  ContentObjectAbs oContentAbs = null;

                  for (int i = 0; i < vSCOs.size(); i++)
                  {
               	   oContentAbs = (ContentObjectAbs) vSCOs.get(i);
         			   deletePreliminaryAnswers("contentid="+oContentAbs.getId());
   	            }
               }
      			// mise a jour du bdd du xmldata
      			bReturn &= updateXmlData(oXmlDataObject);
            }
         }
         catch (Exception e) {bReturn = false;}
  		}

      return bReturn;
   }

   /**
    * Check if a Preliminary Quiz is set for a CA
    *
    * @param lContentId
    * @param iContentType
    *
    * @return exists or not exists
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean hasPrelQuiz(long lContentId, int iContentType)
   {
   	boolean bReturn = false;
   	XmlDataObject[] oXmlDatas = null;

   	try
      {
   		// Si l'on possède un  seul PreQuiz
	      oXmlDatas = getXmlDatas("contentid=" + lContentId + " AND type=" +
                                  43, null, 1, -1);

         if ((oXmlDatas != null) && (oXmlDatas.length > 0))
      	{
   	   	bReturn = true;
      	}
   	   // CA ou autre
   		else
   		{
   			// For a CA, type 1, the quiz may sit on any SCO below it; the first one found ends the
   			// search.
   			if (iContentType == 1)
   			{
   	   		// recuperation des sco enfants
   	      	Vector vSCOs = new Vector();
   	         m_oContentManager.getAllChildren(vSCOs, lContentId, 99L, 2, -1, 999999);

   	      	if ((vSCOs != null) && (vSCOs.size() > 0))
   	         {
   	            ContentObjectAbs oContentAbs = null;
   	            long lTempContentId = 0;

   	            for (int i = 0; i < vSCOs.size(); i++)
   	            {
   	               // get sco
   	            	oContentAbs = (ContentObjectAbs) vSCOs.get(i);
   	            	lTempContentId = oContentAbs.getId();

   	            	// Si l'on possède un seul PreQuiz
   		            oXmlDatas = getXmlDatas("contentid=" + lTempContentId + " AND type=" +
                                             43, null, 1, -1);

   		            if ((oXmlDatas != null) && (oXmlDatas.length > 0))
   	      	      {
   	   	         	bReturn = true;
   	            		break;
   	            	}
   	            }
   	         }
   			}
   		}
      }
   	catch (Exception e) {bReturn = false;}

   	return bReturn;
   }


   /**
    * Calculate QuizAnswer
    *
    * @param lExerciseAnswerId
    *
    * @return Answer
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public String generateQuizAnswer(long lExerciseAnswerId)
   {
   	String sReturn = null;

   	// Nouvelle reponse de CA
      ExerciseAnswersObject oExerciseAnswer = getExerciseAnswer(lExerciseAnswerId);

      if (oExerciseAnswer != null)
      {
      	long lUserId = oExerciseAnswer.userid;
      	long lActivityId = oExerciseAnswer.activityid;
      	long lRootCAId = oExerciseAnswer.exerciseid;

      	// Recuperation des SCOS
			Vector vSCOs = getAllCASCOs(lRootCAId);

			if ((vSCOs != null) && (vSCOs.size() > 0))
         {
            ContentObjectAbs oContentAbs = null;

         	// Recherche des reponses avec l'id du /des sco
         	PreliminaryAnswerValue [] aoAnswers = null;
            PreliminaryAnswerValue oAnswer = null;

            String sXmlData = null;

         	Vector vXml = new Vector();

            for (int i = 0; i < vSCOs.size(); i++)
            {
            	oContentAbs = (ContentObjectAbs) vSCOs.get(i);
            	long lContentId = oContentAbs.getId();

		         aoAnswers = getPreliminaryAnswers("contentid = " + lContentId + " AND userid = " + lUserId +
		                                           " AND activityid = " + lActivityId, null, 1, -1);

               if ((aoAnswers != null) && (aoAnswers.length > 0))
            	{
            		oAnswer = aoAnswers[0];

               	sXmlData = oAnswer.getXMLData();

               	// ajout dans le vecteur
               	if ((sXmlData != null) && (sXmlData.length() > 0))
               	{
               		vXml.add(sXmlData);
               	}
            	}
            }

            // creation du questionnaire prealable de chapitre
            Asset oAsset = generateQuizAnswerXml(vXml, oExerciseAnswer.getXMLData());

            if (oAsset != null)
	         {
               sReturn = getXmlString(oAsset);

               // Set XML On Object
               oExerciseAnswer.xmldata = sReturn;

             	int iCorrected = oExerciseAnswer.getCorrected();

             	// Reverses invalidateExerciseAnswers: 4 goes back to 1 and 5 back to 0.
             	if (iCorrected == 4)
             	{
               	oExerciseAnswer.setCorrected(1);
             	}
             	else if (iCorrected == 5)
             	{
               	oExerciseAnswer.setCorrected(0);
             	}

             	updateExerciseAnswer(oExerciseAnswer);
            }
         }
      }

   	return sReturn;
   }


   private Asset generateQuizAnswerXml(Vector vXml, String sOriginalXml)
   {
   	Asset oMainAsset = new Asset();

      if ((vXml != null) && (vXml.size() > 0))
      {
      	boolean bComplete = false;
        	int iFirst = 0;

      	String sTempXml = "";
      	Question[] aoQuestion = null;
      	Question oQuestion = null;
      	Asset oAsset = null;

      	// CreatioNs de nouvelles valeurs
      	Quiz oNewQuiz = new Quiz();
      	Quiz oQuiz = null;

      	long lQuestionNumber = 0;

   		// Unmarshal le xml original
   		oMainAsset = unMarshalAsset(sOriginalXml);

   		// On utilise le Quiz d'origine pour recopier les donnees generales
      	if (oMainAsset != null)
      	{
         	Quiz oOriginalQuiz = oMainAsset.getQuiz();

         	// Remplissage de l'objet Quiz d'origine
         	if (oOriginalQuiz != null)
         	{
         		// The original quiz object is reused and emptied, then refilled with the questions
         		// of every per-SCO answer. They are numbered 0, 1, 2... across all of them.
         		oNewQuiz = oOriginalQuiz;
         		oNewQuiz.setIdx(1);
            	oNewQuiz.removeAllQuestion();
         	}
      	}

      	// retourner values
      	for (int i=0; i<vXml.size(); i++)
      	{
      		sTempXml = (String)vXml.elementAt(i);

            // Unmarshal xml
            oAsset = unMarshalAsset(sTempXml);

      		if (oAsset != null)
      		{
               // Recuperation du Quiz de l'asset
               oQuiz = oAsset.getQuiz();

               if (oQuiz != null)
               {
               	// Je recupere les questions
                  aoQuestion = oQuiz.getQuestion();

                  if ((aoQuestion != null) && (aoQuestion.length > 0))
                  {
                     for (int j = 0; j < aoQuestion.length; j++)
                     {
                     	// Mise a jour du Vector Question de oNewQuiz
                     	oQuestion = aoQuestion[j];
                     	oQuestion.setId(lQuestionNumber);

                        // Nouvelle Question
                        oNewQuiz.addQuestion(oQuestion);

                     	// incremente le nombre de questions
                     	lQuestionNumber++;
                     }
                  }
               }
      		}
      	}

   		// Update du Quiz
   		oMainAsset.setQuiz(oNewQuiz);

   		// Update du Type
   		oMainAsset.setType(AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY);
      }

   	return oMainAsset;
   }


   /**
    * generateEmptyAnswer
    *
    * @return Empty Answer
    *
    */
   private String generateEmptyAnswer(String sQuestionXml, long lUserId)
   {
   	String sReturn = "";

   	// Quiz en xml contenu dans Xmldata:xml
   	if ((sQuestionXml != null) && (sQuestionXml.length() > 0))
   	{
         Asset oAsset = unMarshalAsset(sQuestionXml);

         if (oAsset != null)
         {
         	Party oParty = oAsset.getParty();

         	// Mise a jour de l'utilisateur
         	oParty.setId(lUserId);
         	oParty.setType(PartyTypeTypeType.TRAINEE);

         	oAsset.setParty(oParty);

         	Quiz oQuiz = oAsset.getQuiz();

         	Question[] aoQuestion = oQuiz.getQuestion();
         	Question oQuestion = null;

         	if ((aoQuestion != null) && (aoQuestion.length > 0))
         	{
               for (int i = 0; i < aoQuestion.length; i++)
               {
                  oQuestion = aoQuestion[i];

                  // Responses, hints, associations, resources and text are removed. Minmark is
                  // reset to the quiz mark and mark is cleared, so no score carries over into the
                  // blank answer.
                  oQuestion.removeAllAssoc();
                  oQuestion.removeAllHint();
                  oQuestion.removeAllLangstring();
                  oQuestion.removeAllResource();
                  oQuestion.removeAllResponse();

                  // On remet la markmin à la valeur du haut afin d'eliminer la Pointscored
                  oQuestion.setMinmark(oQuiz.getMark());

                  oQuestion.setMark("");
               }

            	oAsset.setQuiz(oQuiz);
         	}

         	sReturn = getXmlString(oAsset);
         }
   	}

      return sReturn;
   }


   /**
    * Move Preliminary Quiz when drag and drop
    *
    * @param long id, int type
    * @param long newParentid, int newparentType
    * @return Move it or not
    */
   private boolean movePrelQuiz(long id, int type, long newParentid, int newparentType, long lCARootId)
      throws Exception
   {
   	// Only a target of type 1 is handled; any other target returns false, so
   	// movePrelQuizAndContent then moves nothing and rolls back.
   	boolean bResult = false;
      XmlDataObject oCurrentPrelQuiz = null;

      XmlDataObject oXML = null;

      // go to CA
   	if (newparentType == 1)
   	{
         // Recuperation
         oCurrentPrelQuiz = getPrelQuiz(id, type);

         // quiz absent
         if (oCurrentPrelQuiz == null)
         {
			   // Content without a preliminary quiz, on itself or on a child SCO, can move freely.
			   return true;
         }

         // If the new parent has a prelquiz
         // delete the current one
         XmlDataObject[] oXmlDatas = getXmlDatas("contentid=" + newParentid +
				                                     " AND type=" + 43,
				                                     null, 1, -1);

         // A branch keeps a single preliminary quiz. If the target or any CA ancestor already has
         // one, the moved quiz is deleted instead.
         if ((oXmlDatas != null) && (oXmlDatas.length > 0))
         {
            // Delete Quiz
            return deletePrelQuiz(oCurrentPrelQuiz.getId(), lCARootId);
         }

         // get all ancestors
         Vector vAncestor = new Vector();

         // get all CA Ancestors of new parent
         m_oContentManager.getAllAncestors(vAncestor, newParentid, newparentType, 99L, 2);

         if ((vAncestor != null) && (vAncestor.size() > 0))
         {
         	oXmlDatas = null;

            for (int i=0; i < vAncestor.size(); i++)
         	{
            	oXmlDatas = getXmlDatas("contentid=" + ((Long)vAncestor.elementAt(i)).longValue() +
				                            " AND type=" + 43,
				                            null, 1, -1);
               if ((oXmlDatas != null) && (oXmlDatas.length > 0))
               {
               	// Delete Quiz
               	return deletePrelQuiz(oCurrentPrelQuiz.getId(), lCARootId);
               }
         	}
         }

         // ok quiz absent
         bResult = true;
   	}

		return bResult;
   }


   /**
    * Move Preliminary Quiz when drag and drop
    *
    * @param long id, int type
    * @param long newParentid, int newparentType
    * @return Move it or not
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean movePrelQuizAndContent(long id, int type, long newParentid, long oldParentid, int newparentType, long userid, int usertype, int level, long lCARootId)
   {
   	boolean bReturn = false;

		// Only moves to a type 1 parent are attempted; other targets leave bReturn false.
		try
		{
		   // Recuperation des ancestors
	   	if (newparentType == 1)
	   	{
		      long parentid = newParentid;
		      boolean bAncestors = true;

		      // si le parent est ancestors de child alors pas de drag and drops
		      if (type == 1)
		      {
		   		bAncestors = m_oContentManager.isAncestors(parentid, id, 1, userid, usertype);

		   		if (bAncestors)
		   		{
		   			return false;
		   		}
		      }

				// ExerciseManager
				ExerciseManagerHome oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome",
					   												                                           (exerciseManagerHomeClass == null) ?
					   												                                           (exerciseManagerHomeClass = classForName("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome"))
					   												                                           : exerciseManagerHomeClass);
				if (oExerciseManagerHome != null)
				{
					oExerciseManagerHome.create();

					bReturn = movePrelQuiz(id, type, newParentid, newparentType, lCARootId);

		         // The content is moved only after the quiz check has succeeded.
		         if (bReturn)
		         {
	               // set new parentid
	               m_oContentManager.moveContent(id, type, newParentid, oldParentid, newparentType, userid, usertype, level, false);
		         }
		      }
	   	}
      }
   	catch (Exception e)
	   {
			bReturn = false;
		}

   	// pas de droits, ou nimporte lerreur
   	if (!bReturn)
   	{
   		// Any false result marks the container transaction for rollback, so quiz deletions made
   		// above are not committed either.
   		m_oSessionContext.setRollbackOnly();
   	}

   	return bReturn;
   }


   /**
    * Get the Preliminary Quiz set for a content
    *
    * @param lContentId
    * @param iContentType
    *
    * @return the preliminary quiz or null
    */
   private XmlDataObject getPrelQuiz(long lContentId, int iContentType)
   {
   	XmlDataObject oXML = null;
   	XmlDataObject[] oXmlDatas = null;

   	try
      {
         oXmlDatas = getXmlDatas("contentid=" + lContentId + " AND type=" + 43, null, 1, -1);

         if ((oXmlDatas != null) && (oXmlDatas.length > 0))
      	{
      		oXML = oXmlDatas[0];
      	}
   	   // CA or other
   		else
   		{
   			// Same search as hasPrelQuiz: for a CA, the first child SCO with a type 43 xmldata
   			// supplies the quiz.
   			if (iContentType == 1)
   			{
   	   		// child sco
   	      	Vector vSCOs = new Vector();
   	         m_oContentManager.getAllChildren(vSCOs, lContentId, 99L, 2, -1, 999999);

   	      	if ((vSCOs != null) && (vSCOs.size() > 0))
   	         {
   	            ContentObjectAbs oContentAbs = null;
   	            long lTempContentId = 0;

   	            for (int i = 0; i < vSCOs.size(); i++)
   	            {
   	               // get sco
   	            	oContentAbs = (ContentObjectAbs) vSCOs.get(i);
   	            	lTempContentId = oContentAbs.getId();

                     oXmlDatas = getXmlDatas("contentid=" + lTempContentId + " AND type=" + 43,
                                             null, 1, -1);

   		            if ((oXmlDatas != null) && (oXmlDatas.length > 0))
   	      	      {
   	   	         	oXML = oXmlDatas[0];
   	   	         	break;
   	            	}
   	            }
   	         }
   			}
   		}
      }
   	catch (Exception e)
	   {
			oXML = null;
		}

   	return oXML;
   }


   /**
    * Delete Preliminary Quiz for RootCa and Content Type
    *
    * @param lContentId
    * @param iContentType
    * @param lRootCAId
    *
    * @return delete it or not
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean deletePrelQuiz(long lContentId, int iContentType, long lRootCAId)
   {
   	boolean bReturn = false;
   	XmlDataObject[] oXmlDatas = null;
   	long lXmlId = 0;

      // Mise a jour de Answers
		bReturn = invalidateExerciseAnswers(lRootCAId);

      // If the content has a prelquiz, delete it
      oXmlDatas = getXmlDatas("contentid=" + lContentId +
		                        " AND type=" + 43,
		                        null, 1, -1);

      if ((oXmlDatas != null) && (oXmlDatas.length > 0))
      {
      	// Get XMLDATA id
      	lXmlId = oXmlDatas[0].getId();

   		bReturn &= deletePrelQuizAndPrelAnswers(lXmlId, lContentId);
      }

   	// Child SCOs are searched only while bReturn is false after the direct attempt.
   	if ((iContentType == 1) && (! bReturn))
   	{
         try
   		{
	   		// recuperation des sco enfants
         	Vector vSCOs = new Vector();
            m_oContentManager.getAllChildren(vSCOs, lContentId, 99L, 2, -1, 999999);

         	if ((vSCOs != null) && (vSCOs.size() > 0))
            {
               ContentObjectAbs oContentAbs = null;
               long lTempContentId = 0;

               for (int i = 0; i < vSCOs.size(); i++)
               {
                  // get sco
               	oContentAbs = (ContentObjectAbs) vSCOs.get(i);
               	lTempContentId = oContentAbs.getId();

               	// Si l'on possède un seul PreQuiz
                  oXmlDatas = getXmlDatas("contentid=" + lTempContentId + " AND type=" + 43,
                                          null, 1, -1);

		            if ((oXmlDatas != null) && (oXmlDatas.length > 0))
	      	      {
	      	      	// Get XMLDATA id
	      	      	lXmlId = oXmlDatas[0].getId();

	      	         bReturn = deletePrelQuizAndPrelAnswers(lXmlId, lTempContentId);
            	}
               }
            }
   		}
   		catch (Exception e) {bReturn = false;}
      }

   	return bReturn;
   }


   /**
    * Mise a jour d'un questionnaire preliminaire d'un chapitre
    *
    * @param oXmlDataObject  the preliminary quiz
    * @param lRootCAId       root CA id
    * @return updated or not
    *
    * @ejb:interface-method
    *   view-type="local"
    */
   public boolean updateSmallPreliminaryQuiz(XmlDataObject oXmlDataObject, long lRootCAId)
   {
   	boolean bReturn = false;

   	PreliminaryAnswerValue[] aoObject = null;
   	String sWhere = "0=0";

   	// Update du questionnaire
   	if (oXmlDataObject != null)
   	{
   		// mise a jour du xmldata
   		bReturn = updateXmlData(oXmlDataObject);

         if (bReturn)
         {
      		// get contentId of sco
      		long lContentId = oXmlDataObject.getContentId();

            // delete scores & final score
            try
            {
               // An exception from the score reset is ignored and bReturn stays true.
               bReturn &= m_oSessionManager.reSetTreeTraineeScoreOption(lContentId, oXmlDataObject.getContentType());
            }
            catch (Exception e) {}

            if (bReturn)
            {
         		ExerciseAnswersObject[] aoAnswers = getExerciseAnswers("exerciseid="+lRootCAId, null, 1, -1);

               ExerciseAnswersObject oAnswer = null;
               PreliminaryAnswerValue[] aoPrelValue = null;

               if ((aoAnswers != null) && (aoAnswers.length > 0))
               {
               	long lUserId = 0;

               	// Existing answers are kept but marked 5. Each preliminary answer of this SCO and
               	// user is replaced with a blank one built from the new quiz xml.
               	for (int i=0; i<aoAnswers.length; i++)
               	{
               		oAnswer = aoAnswers[i];

               		// Renouveler
      			      oAnswer.setCorrected(5);
               		updateExerciseAnswer(oAnswer);

						   lUserId = oAnswer.userid;

						   // generation du XML Vide
                     sWhere = "contentid = " + lContentId + " AND userid = " + lUserId;
                     aoPrelValue = getPreliminaryAnswers(sWhere, null, 1, -1);

                     if (aoPrelValue != null)
                     {
                        for (int iCount = 0; iCount < aoPrelValue.length; iCount++)
                        {
                           aoPrelValue[iCount].setXMLData(generateEmptyAnswer(oXmlDataObject.getXMLData(), lUserId));

            	         	bReturn &= updatePreliminaryAnswer(aoPrelValue[iCount]);
                        }
                     }
               	}
               }
            }
         }
   	}

      return bReturn;
   }

   /**
    * Copy the SCO XmlDatas
    *
    * Method is used for :
    * - Importing SCO
    * - Pasting SCO in another CA
    *
    * @param lSCOId	SCO id
    *
    */
   public void copySCOXmlDatas( long lSCOId )
   {
   	ContentObjectsLocalHome oContentObjectsLocalHome = null;
      ContentObjectsLocal oContentObjectsLocal = null;

      boolean boUpdateSCO = false;
      long lSCONewId = 0;
      String sHTMLData = null;

      StringBuffer sbReplaceOld = null;
      StringBuffer sbReplaceNew = null;

      ArrayList aXMLOldId = null;
      ArrayList aXMLNewId = null;

      long lXmlOldId = 0;
      long lXmlNewId = 0;

      XmlDataObject oXmlDataObject = null;
      String sXMLData = null;

      aXMLOldId = new ArrayList(5);

      try
      {
         oContentObjectsLocalHome = (ContentObjectsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ContentObjectsLocal",
                                                (contentObjectsLocalHomeClass == null) ?
                                                (contentObjectsLocalHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocalHome"))
                                                							   : contentObjectsLocalHomeClass);
      }
      catch (Exception ex)
      {
      	m_oLogger.error( "Error in copySCOXmlDatas() : " + ex );
      }

      if (oContentObjectsLocalHome != null)
      {
      	try
      	{
      		oContentObjectsLocal = oContentObjectsLocalHome.findByPrimaryKey(new Long( lSCOId ));
      	}
      	catch (FinderException ex1)
      	{
      		m_oLogger.error("Error in copySCOXmlDatas() : " + ex1);
      	}
      }

      // lSCOId is both the source and the new owner: every asset it references is copied, and the
      // copy's contentid is set to this SCO.
      lSCONewId = lSCOId;
      sHTMLData = oContentObjectsLocal.getXMLData();
      aXMLOldId = searchXmlDataId( sHTMLData );

      // init
      aXMLNewId = new ArrayList( aXMLOldId.size() );

      try
      {
         // Duplication des XmlData
         for ( int i = 0; i < aXMLOldId.size(); i++ )
         {
            lXmlOldId = (( Long )aXMLOldId.get( i )).longValue();
            lXmlNewId = lXmlOldId;

            oXmlDataObject = getXmlData( lXmlOldId );
            if ( oXmlDataObject != null )
            {
               // needs to update sco dependency
            	boUpdateSCO = true;

               // create new asset
               oXmlDataObject.contentid = lSCONewId;
               // The stored copy gets a new id but still carries the old id inside its xml until
               // the replace below.
               oXmlDataObject = createXmlData( oXmlDataObject );

               if ( oXmlDataObject != null )
               {
                  // get new xml id
                  lXmlNewId = oXmlDataObject.getId();

                  m_oLogger.debug("old xml: " + lXmlOldId + " new xml: " + lXmlNewId);

                  // replace old by new xml id into xml data
                  sbReplaceOld = new StringBuffer();
                  // replaceFirst reads its arguments as a regex and a replacement. '<', '=',
                  // quotes and digits are not special in either, so this swaps only the first
                  // literal '<asset id="old"' for the new id.
                  sbReplaceOld.append( "<asset id=" ).append( "\"" ).append( lXmlOldId ).append( "\"" );
                  sbReplaceNew = new StringBuffer();
                  sbReplaceNew.append( "<asset id=" ).append( "\"" ).append( lXmlNewId ).append( "\"" );
                  sXMLData = oXmlDataObject.xmldata;
                  sXMLData = sXMLData.replaceFirst(sbReplaceOld.toString(), sbReplaceNew.toString());
                  oXmlDataObject.xmldata = sXMLData;
                  // on update
                  boolean bResult = updateXmlData( oXmlDataObject );
                  if ( !bResult )
                  {
                  	 m_oLogger.error( "Could not update xmldata for xml" + lXmlOldId);
                  }
               }
               else
               {
               	m_oLogger.error( "Could not duplicate xmldata for xml" + lXmlOldId);
               }
            }
            // An entry is added for every old id, left unchanged when no copy was made, so
            // aXMLNewId stays index-aligned with aXMLOldId.
            aXMLNewId.add( i, new Long( lXmlNewId ) );
         }

         if ( boUpdateSCO )
         {
            // Update du SCO
            for ( int i = 0; i < aXMLNewId.size(); i++ )
            {
               // Ids are replaced pair by pair in list order.
               sHTMLData = StringUtils.replaceAssetId( sHTMLData, ( Long )aXMLOldId.get( i ), ( Long )aXMLNewId.get( i ) );
            }
            oContentObjectsLocal.setXMLData( sHTMLData );
         }
      }
      catch (Exception ex)
      {
         m_oLogger.error( "Could not duplicate sco: " + lSCONewId, ex);
      }
   }


   /**
    * Update all XML Dependencies - MAINTENANCE ONLY !!
    * Will provide a new xmlData object for every asset
    * Adjust assets, scos id in exerciseanswers
    */
   // used for maintenance purpose
   // don't invoke it from other places
   public void maintenance_UpdateXMLDependencies()
   {
   	if (m_oLogger.isInfoEnabled())
      {
         m_oLogger.info("Maintenance : maintenance_UpdateXMLDependencies()");
      }

   	ContentObjectsLocalHome oContentObjectsLocalHome = null;
      Collection colSCO = null;

      try
      {
         oContentObjectsLocalHome = (ContentObjectsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ContentObjectsLocal",
                                                (contentObjectsLocalHomeClass == null) ?
                                                (contentObjectsLocalHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocalHome"))
                                                							   : contentObjectsLocalHomeClass);
      }
      catch (Exception ex)
      {
      	m_oLogger.error( "Error in maintenance_UpdateXMLDependencies() : " + ex );
      }

   	try
   	{
   		if ( oContentObjectsLocalHome != null )
   			colSCO = oContentObjectsLocalHome.findAll();

   	}
   	catch (FinderException ex)
   	{
   		m_oLogger.error("Error in maintenance_UpdateXMLDependencies() : " + ex);
   	}

   	try
   	{
   	   // Update de tous les scos
	   	if ( colSCO != null )
	   	{
	   		Iterator iterSCO = colSCO.iterator();
	   		boolean boUpdateXML = false;
	   		boolean boUpdateSCO = false;

	   		long lSCOOldId = 0;
	   		long lSCONewId = 0;
	   		String sHTMLData = null;
	   		ContentObjectsLocal oContentObjectsLocal = null;

	   		StringBuffer sbReplaceOld = null;
	   		StringBuffer sbReplaceNew = null;

	   		ArrayList aXMLOldId = null;
	   		ArrayList aXMLNewId = null;

	   		long lXmlOldId = 0;
	   		long lXmlNewId = 0;

	   		XmlDataObject oXmlDataObject = null;
	   		String sXMLData = null;

	   		Collection colAnswers = null;
	   		Iterator iterAnswers = null;
	   		ExerciseAnswersLocal oExerciseAnswersLocal = null;
	   		boolean boUpdateAnswer = false;
	   		ExerciseAnswersObject oExerciseAnswersObject = null;

	   		// Cache des SCOS par activite
	   		Hashtable hashSCOChildren = new Hashtable(10);
	   		long[] aSCOChildren = null;
	   		ActivityObject oActivityObject = null;
	   		Long oActivityId = null;
	   		long lActivityId = 0;

	   		// Get de tous les scorm de tous les scos
	   		ScormObject[] aScormObject = null;

	   		aXMLOldId = new ArrayList(5);

	   		// Pour chaque SCO
	         while ( iterSCO.hasNext() )
	         {
	         	// needs to update sco dependency
	         	boUpdateSCO = false;

	         	// get sco
	      		oContentObjectsLocal = (ContentObjectsLocal)iterSCO.next();
	         	lSCONewId = oContentObjectsLocal.getId();
	         	lSCOOldId = lSCONewId;

	         	// get data in htm field
	            sHTMLData = oContentObjectsLocal.getXMLData();

	            // Search xml data
	            aXMLOldId = searchXmlDataId( sHTMLData );

	            // init
	            aXMLNewId = new ArrayList( aXMLOldId.size() );

	            // Duplication des XmlData
	            for ( int i = 0; i < aXMLOldId.size(); i++ )
	            {
	               lXmlOldId = (( Long )aXMLOldId.get( i )).longValue();
	               lXmlNewId = lXmlOldId;

	               boUpdateXML = false;

	               // get Asset
	               oXmlDataObject = getXmlData( lXmlOldId );
	               if ( oXmlDataObject != null )
	               {
	               	// Si le sco Id est different
	                  lSCOOldId = oXmlDataObject.contentid;

	                  // A stored contentid different from the SCO whose html references the asset
	                  // triggers a copy for this SCO.
	                  if ( lSCOOldId != lSCONewId )
	                  {
	               		   // drag and drop
		                  boUpdateXML = true;
		                  m_oLogger.info("old sco: " + lSCOOldId + " new sco: " + lSCONewId);
	                  }

	                  if ( boUpdateXML )
	                  {
                        // needs to update sco dependency
                     	boUpdateSCO = true;

	                     // create new asset
	                     oXmlDataObject.contentid = lSCONewId;
	                     oXmlDataObject = createXmlData( oXmlDataObject );

	                     if ( oXmlDataObject != null )
	                     {
	                        // get new xml id
	                        lXmlNewId = oXmlDataObject.getId();

	                        // replace old by new xml id into xml data
	                        sbReplaceOld = new StringBuffer();
	                        sbReplaceOld.append( "<asset id=" ).append( "\"" ).append( lXmlOldId ).append( "\"" );
	                        sbReplaceNew = new StringBuffer();
	                        sbReplaceNew.append( "<asset id=" ).append( "\"" ).append( lXmlNewId ).append( "\"" );
	                        sXMLData = oXmlDataObject.xmldata;
	                        sXMLData = sXMLData.replaceFirst(sbReplaceOld.toString(), sbReplaceNew.toString());
	                        oXmlDataObject.xmldata = sXMLData;
	                        // on update
	                        boolean bResult = updateXmlData( oXmlDataObject );
	                        if ( !bResult )
	                        {
	                        	m_oLogger.error( "Could not update xmldata for xml" + lXmlOldId);
	                        }

	                        //Update des exerciseanswers
                           colAnswers = m_oExerciseAnswersLocalHome.findBySQL("exerciseid="+lXmlOldId, null, 1, -1);
                           if (colAnswers != null)
                           {
                              iterAnswers = colAnswers.iterator();
                              if (iterAnswers != null)
                              {
		                           // set exerciseanswerslocal
		                        	while (iterAnswers.hasNext())
		                        	{
			                           oExerciseAnswersLocal = (ExerciseAnswersLocal)iterAnswers.next();
			                           if (oExerciseAnswersLocal != null)
			                           {
	  		                              oExerciseAnswersObject = oExerciseAnswersLocal.getValueObject();

	                                    // activite de la reponse
	                                    lActivityId = oExerciseAnswersObject.activityid;
	                                    oActivityId = new Long(lActivityId);

				                           // on regarde quels sont les scos de l'activite
					                        if (oActivityId != null)
					                        {
					                           // Dans la HashTable existe la clé
					                           if (hashSCOChildren.contains(oActivityId))
					                           {
					                              // recuperation de l'information
					                              aSCOChildren = (long[])hashSCOChildren.get(oActivityId);
					                           }
					                           else
					                           {
					   	                           // Recuperation de l'Activite ActivityObject
						                           aSCOChildren = new long[0];
						                           oActivityObject = m_oSessionManager.getActivity(oActivityId);

			                                    if (oActivityObject != null)
					                           	{
					                                 // Contains all SCO of CA
					                                 aSCOChildren = m_oContentManager.getAllSCOChildrenId(
		                                                                                   oActivityObject.getId(),
		                                                                                   99L,
		                                                                                   2);
					                                 // set information
					                                 hashSCOChildren.put(oActivityId, aSCOChildren);
					                           	}
					                           }
					                        }

					                        // exists
					                        // to update
	                                    boolean boSCOFound = false;
	                                    for (int m = 0; m < aSCOChildren.length && !boSCOFound; m++)
													{
					                           if (aSCOChildren[m] == lSCONewId)
					                           {
					                           	  boSCOFound = true;
					                            }
		                           			}
	                                    // The answer keeps its exercise id when its activity's
	                                    // SCOs include the SCO being processed. Otherwise it is
	                                    // pointed at the new xmldata, and the first asset id tag
	                                    // in its xml is rewritten the same way.
	                                    boUpdateAnswer = (!boSCOFound);
	                                    // not yet updated
	                                    if (boUpdateAnswer)
					                        {
					                        	oExerciseAnswersLocal.setExerciseId(lXmlNewId);
			                                 sXMLData = oExerciseAnswersLocal.getXMLData();
			                                 sXMLData = sXMLData.replaceFirst(sbReplaceOld.toString(), sbReplaceNew.toString());
			                                 oExerciseAnswersLocal.setXMLData(sXMLData);
					                        }
			                        }
			                        else
			                        {
	                                  m_oLogger.error("Could not find exerciseanswerslocal for xml " + lXmlOldId);
			                        }
			                     }// fin while
		                     }
		                     else
			                  {
			                     m_oLogger.error("Could not find exerciseanswers iterator for xml " + lXmlOldId);
			                  }
		                  }
	                  }
	                  else
	                  {
	                     m_oLogger.error( "Could not duplicate xmldata for xml " + lXmlOldId);
	                  }
	               }
	            }
	            // Added for every old id, left unchanged when no copy was made, so the replacement
	            // loop below pairs lists of equal length.
	            aXMLNewId.add( new Long( lXmlNewId ) );
	         }

	         if ( boUpdateSCO )
	         {
	            // Older sco
	            for ( int i = 0; i < aXMLNewId.size(); i++ )
	            {
	               sHTMLData = StringUtils.replaceAssetId( sHTMLData, ( Long )aXMLOldId.get( i ), ( Long )aXMLNewId.get( i ) );
	            }
	            oContentObjectsLocal.setXMLData( sHTMLData );
	         }

            if (boUpdateSCO)
            {
            	// Score and asset-type SCORM keys are moved from lSCOOldId, the contentid of the
            	// most recently read asset of this SCO, to the new SCO. The domain is fixed at 1.
            	try
            	{
            		// On Move les scores
               	aScormObject = m_oScormManager.getScorms(1L, lSCOOldId, "cmi.core.score.raw");
               	if (aScormObject != null)
               	{
               		for (int p = 0; p < aScormObject.length; p++)
               		{
               		   // new scoid
                  		aScormObject[p].scoid = lSCONewId;

                  		m_oScormManager.updateScorm(aScormObject[p]);
               		}
               	}

               	// Type de l'Asset
               	aScormObject = m_oScormManager.getScorms(1L, lSCOOldId, "cybeo.asset.type");
               	if (aScormObject != null)
               	{
               		for (int p = 0; p < aScormObject.length; p++)
               		{
               		   // new scoid
                  		aScormObject[p].scoid = lSCONewId;

                  		m_oScormManager.updateScorm(aScormObject[p]);
               		}
               	}
            	}
            	catch(Exception ex)
              {
               	m_oLogger.error("Error in maintenance_UpdateXMLDependencies() scorm copy : " + ex);
              }
            }
         }
	   	}
   	}
   	catch (Exception ex)
    {
   		m_oLogger.error("Error in maintenance_UpdateXMLDependencies() : " + ex);
    }
   }


   private ArrayList searchXmlDataId(String sXmlData)
   {
   	// The character class [[&][&amp;]] is a union of single characters, so any run of '&', 'a',
   	// 'm', 'p' and ';' matches; both "&" and "&amp;" pass. The id part runs up to the next double
   	// quote, apostrophe or caret.
   	Pattern REG_EXP_PATTERN_QUIZ =
   		Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_quiz_trainee\\.html[[&][&amp;]]*assetid=[^\"^']*)", Pattern.MULTILINE );
   	Pattern REG_EXP_PATTERN_CASE =
   		Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_case_trainee\\.html[[&][&amp;]]*assetid=[^\"^']*)", Pattern.MULTILINE );

   	String sAsset = null;
   	ArrayList vOldIds = null;

   	long lOldId = 0;

   	vOldIds = new ArrayList();

      // Null or empty html gives an empty list, never null.
      if ( (sXmlData != null) && (sXmlData.length() > 0) )
   	{
         // Match the discriminant with the regular expression pattern
         Matcher m = REG_EXP_PATTERN_QUIZ.matcher(sXmlData);

   		// Recherche des quizs
         while ( m.find() )
   		{
            sAsset = m.group();
            lOldId = StringUtils.retrieveIdFromAssetString(sAsset);

            // Each id is kept once, in order of first appearance, with quizzes listed before
            // cases.
            if (!vOldIds.contains(new Long(lOldId)))
            {
               vOldIds.add(new Long(lOldId));
   		      }
   		}

         // Recherche des cases
         m = REG_EXP_PATTERN_CASE.matcher(sXmlData);
         while ( m.find() )
         {
            sAsset = m.group();
            lOldId = StringUtils.retrieveIdFromAssetString(sAsset);

            if (!vOldIds.contains(new Long(lOldId)))
            {
               vOldIds.add(new Long(lOldId));
            }
         }
   	}

      return vOldIds;
   }


   /**
    * Modifies all quiz estimated time less than or equal to 30 - MAINTENANCE ONLY !!
    * Will update the duration into xmldatas and exerciseanswers
    */
   // used for maintenance purpose
   // don't invoke it from other places
   public void maintenance_UpdateQuizEstimatedTime()
   {
   	if (m_oLogger.isInfoEnabled())
      {
         m_oLogger.info("Maintenance : maintenance_UpdateQuizEstimatedTime()");
      }
   	
   	XmlDataObject[] aoXmlDataObject = null;
   	XmlDataObject oXmlDataObject = null;
   	StringBuffer sWhere = new StringBuffer();
   	String sXmlData = null;
   	Asset oAsset = null;
   	boolean bResult = true;
   	
   	ExerciseAnswersObject[] aoExerciseAnswersObject = null;
   	ExerciseAnswersObject oExerciseAnswersObject = null;
   	
   	// Only type 2 xmldata attached to some content, contentid not 0, are converted.
   	sWhere.append("type=").append(2).append(" and contentid<>0");

      aoXmlDataObject = getXmlDatas(sWhere.toString(), null, 1, -1);

      if (aoXmlDataObject != null)
      {
         // Pour chaque assetId
         for (int iCount = 0; iCount < aoXmlDataObject.length; iCount++)
         {
         	oXmlDataObject = aoXmlDataObject[iCount];
         	sXmlData = oXmlDataObject.getXMLData();

         	// getBytes and the reader in getAsset both use the platform default charset, so
         	// encoding and decoding agree.
         	oAsset = getAsset(sXmlData.getBytes());
         	if (oAsset != null)
         	{
         		oAsset = setQuizTime(oAsset, 30);
         		sXmlData = AssetToXml(oAsset);
         		oXmlDataObject.xmldata = sXmlData;
         		bResult = updateXmlData(oXmlDataObject);

                // Maj des exerciseanswers
                aoExerciseAnswersObject = getExerciseAnswers(oXmlDataObject.getId());
                
                if (aoExerciseAnswersObject != null)
                {
                	for (int j=0; j< aoExerciseAnswersObject.length; j++)
                	{
                		oExerciseAnswersObject = aoExerciseAnswersObject[j];
                		sXmlData = oExerciseAnswersObject.getXMLData();
                		
                		oAsset = getAsset(sXmlData.getBytes());
                		oAsset = setQuizTime(oAsset, 30);
                		sXmlData = AssetToXml(oAsset);
                		oExerciseAnswersObject.xmldata = sXmlData;
                		bResult = updateExerciseAnswer(oExerciseAnswersObject);
                	}
                }
         	}
         }
      }
   }

   private Asset setQuizTime(Asset oAsset, long lTime)
   {
   	Quiz oQuiz = null;
   	long lOldTime = 0;

   	oQuiz = oAsset.getQuiz();
   	if (oQuiz != null)
   	{
   		// Only times from 1 to lTime are multiplied by 60: 20 becomes 1200. Converted values are
   		// at least 60, above 30, so a second run leaves them alone.
   		lOldTime = oQuiz.getTime();

         // Durée positive et inférieure ou égale à lTime : multipliée par 60
   		if ((lOldTime > 0) & 
             (lOldTime <= lTime))
   		{
   			oQuiz.setTime(lOldTime*60L);
            oAsset.setQuiz(oQuiz);
   		}
   	}

   	return oAsset;
   }

   private String AssetToXml(Asset oAsset)
   {
   	// Unlike getXmlString, failure here returns null and is logged.
   	String sXml = null;

   	if (oAsset != null)
   	{
         StringWriter oStringWriter;

         try
         {
            oStringWriter = new StringWriter();
            oAsset.marshal(oStringWriter);
            sXml = oStringWriter.toString();
         }
         catch (ValidationException ex) {m_oLogger.error("Could not marshal Asset", ex);}
         catch (MarshalException ex) {m_oLogger.error("Could not marshal Asset", ex);}
   	}
   	else
   	{
   		m_oLogger.error("Could not marshal Asset");
   	}

   	return sXml;
   }

   private Asset getAsset(byte[] oByte)
   {
  		Asset oAsset = null;

      if (oByte != null)
      {
         // Returns null for a null array or xml that cannot be unmarshalled.
         InputStream sStream = new ByteArrayInputStream(oByte);

         if (sStream != null)
         {
            InputStreamReader oReader = new InputStreamReader(sStream);

            if (oReader != null)
            {
               try
               {
                  oAsset = Asset.unmarshal(oReader);
               }
               catch (ValidationException ex)
               {
               	oAsset = null;
                  m_oLogger.error("Error in getAsset() : ", ex);
               }
               catch (MarshalException ex)
               {
               	oAsset = null;
                  m_oLogger.error("Error in getAsset() : ", ex);
              }
            }
         }
      }

      return oAsset;
   }

   /**
    * Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    * 
    * @param className
    * @return Class object
    */
   static Class classForName(String className)
   {
     try {
       return Class.forName(className);  
     }
     catch ( ClassNotFoundException e ) {
       // Wrapped in an unchecked error so it can be called from field initializers and ternary
       // expressions.
       throw new NoClassDefFoundError( e.getMessage() );
     }  
   }
}
