/*
 * Processes XML commands from a Flash client against a content tree of aggregations (element type
 * 1) and content objects (element type 2). loadCommand unmarshals the command and reads the root,
 * content and CA root ids from the request. executeCommand then walks the command's actions, and
 * dispatchAction routes each action by context and type to an action* method. That method checks
 * the parameters and calls a return* method, which works through the content, session, exercise,
 * meta or topics beans and fills a Return. Each Return starts as NOK carrying the action's id and
 * type, and only a successful return* call sets it to OK. When RESPONSE_HARD is set, the return*
 * methods emit fixed sample data instead of calling beans. Instance fields hold per-request state
 * (command, ids, cache flag, desk utility), so loadCommand must run before the one-argument
 * executeCommand.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.flash;

import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentTypesObject;
import fr.quanenix.adae.cybeo.content.ejb.MetaManager;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Action;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Command;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Element;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Param;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Party;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Return;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Topic;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentoptionalType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeLessonstatusType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ParamTypeNameType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType;
import fr.quanenix.adae.cybeo.gateway.meta.Linearlom;
import fr.quanenix.adae.cybeo.gateway.meta.Meta;
import fr.quanenix.adae.cybeo.gateway.servlets.generic.CommandManagerAbs;
import fr.quanenix.adae.cybeo.session.deskutil.DeskUtilitySessionMgr;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Relies on fields inherited from CommandManagerAbs: m_oLogger, m_oHttpSession, m_lDomainId,
 * m_lCreatedBy, m_dDateCreated, m_oLocale, m_oLoginBean and the RESPONSE_HARD flag that switches
 * every return* method to canned data.
 */
public class CommandManagerFlash extends CommandManagerAbs {

	/**
	 * Obtained once in the constructor and then used directly by most return* methods without a
	 * null check, so a failed lookup there surfaces as exceptions caught per action.
	 */
	private ContentManager 		m_oContentManager = null;
	/**
	 * Reassigned from getExerciseManager before each use; that getter builds a new bean every call
	 * rather than reusing this field.
	 */
	private ExerciseManager     m_oExerciseManager = null;
	/**
	 * Created lazily by getMetaManager and kept for later calls; stays null after a failed lookup
	 * so the next call retries.
	 */
	private MetaManager 		m_oMetaManager = null;
	/**
	 * Created lazily by getSessionManager and reused; returnDelete and returnList both go through
	 * that getter before using it.
	 */
	private SessionManager 		m_oSessionManager = null;
	/**
	 * Set by loadCommand; it is null when unmarshalling failed, and the one-argument
	 * executeCommand then fails on enumerateAction.
	 */
	private Command 			m_oflashCommand = null;
	/**
	 * Chooses, in returnList, between the session-backed desk utility cache and direct bean calls;
	 * overwritten at the start of each executeCommand.
	 */
	private boolean 			m_bUseCache = true;
	/**
	 * Rebuilt from the HTTP session at the start of each executeCommand; getNewTopic falls back to
	 * the topics bean while it is still null, as when returnTopics is called publicly first.
	 */
	private DeskUtilitySessionMgr m_oDeskUtility = null;
	/**
	 * Transient, so Java serialization skips it; getTopicFromServer fetches it on the first lookup
	 * that needs the server.
	 */
	private transient TopicsManager 	 m_oTopicsManager = null;
	
	/**
	 * Operator spliced into the WHERE strings built by returnSearch and searchIdByMeta.
	 */
	private final String SQL_LIKE = "like";

	/**
	 * Descriptions handed to createContent and copyContent, chosen from the element type: 1 gives
	 * CA, 2 gives SCO, 3 gives Asset, anything else Unknown.
	 */
	private static final String DUR_DESCRIPTION_CA = "CA";
	private static final String DUR_DESCRIPTION_SCO = "SCO";
	private static final String DUR_DESCRIPTION_ASSET = "Asset";
	private static final String DUR_DESCRIPTION_UNKNOWN = "Unknown";
	/**
	 * Passed unchanged as the last argument of copyContent in returnCopy.
	 */
	private static final boolean DUR_COPY_STRUCTURE_ONLY = false;
	/**
	 * Content type id that returnCreate uses when the element carries none; the fallback is logged
	 * as an error.
	 */
	private static final long DUR_CONTENT_TYPE_SCO_DEFAULT = 1;

	/**
	 * Each of these ids is -1 while absent or unparseable. m_lRootId feeds the pre-quiz deletions,
	 * and m_lCARootId feeds moves and the visibility flag in returnList.
	 */
	private long 	m_lRootId 	= -1;
	private long	m_lCARootId = -1;
	private long 	m_lContentId 	= -1;
	private int 	m_iContentType 	= -1;
	
	/**
	 * Class objects resolved on first use through loadClass and shared by all instances; two
	 * threads racing here only repeat Class.forName, which yields the same Class.
	 */
	static Class commandManagerFlashClass;
	static Class metaManagerHomeClass;
	static Class sessionManagerHomeClass;
	static Class contentManagerHomeClass;
	static Class topicsManagerHomeClass;
	static Class exerciseManagerHomeClass;

	/**
	 * 
	 * @param boCOMMAND_HARD
	 * @param boRESPONSE_HARD
	 */
	public CommandManagerFlash(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD) {
		// The superclass receives the two hard-mode flags; the content bean is fetched eagerly,
		// while the other beans are fetched when first needed.
		super(boCOMMAND_HARD, boRESPONSE_HARD);
		m_oContentManager = getContentManager();
		
	}
	/******************************************************************************************************************/
	/*															EXECUTE_COMMAND										  	  */
	/******************************************************************************************************************/

	public String executeCommand(Response flashResponse) {
		// Runs the command stored by loadCommand with the cache on and no CA root string, then
		// serializes the filled Response with the inherited getStringResult.
		String sResult = null;
		executeCommand(flashResponse, m_oflashCommand, null, true);
		sResult = getStringResult(flashResponse);
		return sResult;
	}
	
	
	/**
	 * Same as the one-argument form, except the caller decides whether returnList reads through
	 * the desk utility cache.
	 */
	public String executeCommand(Response flashResponse, boolean bUseCache) {
		String sResult = null;
		executeCommand(flashResponse, m_oflashCommand, null, bUseCache);
		sResult = getStringResult(flashResponse);
		return sResult;
	}
	
	/**
	 * 
	 * @param flashResponse
	 * @param oReader
	 * @param request
	 * @return
	 */
	public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request) {
		// Unmarshalling happens first and its failure is only logged; the method returns true in
		// every path, so callers cannot detect a null command from the result.
		m_oflashCommand = unmarshall(oReader);
	    // A missing or empty rootid keeps the previous value (initially -1), while an unparseable
	    // one such as "abc" resets it to -1.
	    String sRootId = request.getParameter("rootid");
	    // Stores the session so that executeCommand can build its DeskUtilitySessionMgr from it.
	    super.setHttpSession(request.getSession());
	    if (sRootId!=null && sRootId.length()>0) {
	        try {
	        	m_lRootId = Long.parseLong(sRootId);
	        } catch (NumberFormatException e) {
	        	m_lRootId = -1;
	        }
	    }
	
	    String sContentId = request.getParameter("contentid");
	    String sContenttype = request.getParameter("contenttype");
	    if (sContentId!=null && sContentId.length()>0) {
	        try {
	        	m_lContentId = Long.parseLong(sContentId);
	        } catch (NumberFormatException e) {
	        	m_lContentId = -1;
	        }
	    }
	    // contenttype is parsed as an int with the same rules as the ids: unparseable gives -1,
	    // absent leaves the field untouched.
	    if (sContenttype!=null && sContenttype.length()>0) {
	        try {
	        	m_iContentType = Integer.parseInt(sContenttype);
	        } catch (NumberFormatException e) {
	        	m_iContentType = -1;
	        }
	    }
	
	    // Taken from the request here; executeCommand only uses its string argument when this
	    // value is still negative.
	    m_lCARootId = UtilContentFlash.getCARootId(request);
	    
		return true;
	}
	
	/******************************************************************************************************************/
	/*															LOG															  	  */
	/******************************************************************************************************************/
	
	protected void createLogger() {
		// Uses the cached Class when present, otherwise loads it once and stores it in the static
		// field.
		m_oLogger = new Logger((commandManagerFlashClass == null) ? (commandManagerFlashClass = loadClass("fr.quanenix.adae.cybeo.gateway.servlets.flash.CommandManagerFlash")) : commandManagerFlashClass);
	}
	
	/******************************************************************************************************************/
	/*														PROCESS ACTIONS															  	  */
	/******************************************************************************************************************/	
	public void executeCommand(Response flashResponse, Command flashCommand, String sCARootId, boolean bUseCache) {
		// optiStart and optiEnd bracket the whole action loop for timing; an exception from the
		// loop skips optiEnd.
		m_oLogger.optiStart("executeCommand");
		// Built from m_oHttpSession, which is only set once setHttpSession has run, as loadCommand
		// does.
		m_oDeskUtility = new DeskUtilitySessionMgr(m_oHttpSession);
		m_bUseCache = bUseCache;
		// Example: with m_lCARootId at -1 and sCARootId "42", the root is parsed from the string;
		// a request-derived value of 0 or more is kept as is.
		if((m_lCARootId < 0) && (sCARootId != null) && (sCARootId.length() > 0))
			m_lCARootId = UtilContentFlash.getCARootId(sCARootId);
	    
		//iterate on actions
		Enumeration enumeration = flashCommand.enumerateAction();

		while( enumeration.hasMoreElements() ) {
			Action flashAction = (Action) enumeration.nextElement();
			// Actions run independently in document order; dispatchAction returns null only when
			// it caught an exception, and those actions add nothing to the response.
			Return flashReturn = dispatchAction(flashAction);
			if (flashReturn != null) {
				flashResponse.addReturn(flashReturn);
			}
		}
		m_oLogger.optiEnd("executeCommand");
	}

	/**
	 * Deletes the pre-quiz whose id is given as first parameter of the action
	 * @param action
	 * @return
	 */
	private Return actionDeletePreQuiz(Action action) {
		
		Return result = new Return();
		boolean boResult = false;
		
		 // The Return carries the action id so the client can match it to its request.
		 result.setId(action.getId());
		 	
		 // valueOf needs a return type with the same name as the action type; on a mismatch it
		 // throws outside the try, and dispatchAction then drops the action.
		 result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		 result.setStatus(ReturnTypeStatusType.NOK);

		 try {
			 

		    	action.getParty();
		        	
		    	// The first parameter, whatever its name, is read as the id of the pre-quiz XML
		    	// data to delete.
		    	Param oParam = action.getParam(0);
		    	if (oParam!=null)
		    		{  long xmlid = UtilContentFlash.getLong( oParam.getValue() );
		    		 StringBuffer oStrBuffer = new  StringBuffer();
		    		 oStrBuffer.append( "id =" ).append(xmlid);
		    		 m_oExerciseManager =getExerciseManager();
		    
		    		// Deletion is scoped by m_lRootId from loadCommand; a false result leaves the
		    		// status NOK without adding a message.
		    		boResult= m_oExerciseManager.deletePrelQuiz(xmlid,m_lRootId);
		    		if  (boResult)
		    			result.setStatus(ReturnTypeStatusType.OK);
		    		}
		    	else
		    	{
		    	// Message code 1 marks bad parameters, while code -1 below carries the exception
		    	// text.
		    	result.addMessage(UtilContentFlash.getNewMessage( 1, "Bad parameters"));
				m_oLogger.error("Error in actionDelete() : Bad parameters");
		    	} 
		 	} 
		 	catch (Throwable ex) {
				result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
		 		m_oLogger.error("Error in actionDelete() : doing Action", ex);
		 	}
		 
		 	
		
		return result;
	}
	
	
	/**
	 * Reads FROM as an XML data id and TO as the target content id, loads that record and points
	 * its contentid at the target. A move updates the record in place, while a copy creates a new
	 * record from the modified object. Unlike the other handlers, the Return id is the XML data id
	 * (existing for a move, new for a copy) rather than the action id, and its type is only set on
	 * success.
	 */
	private Return MoveCopyPre(Action action,boolean bMove)

	{
		Return oReturn = new Return();		
		Enumeration enumeration = action.enumerateParam();
		boolean bSucess = false;
		// -1 marks a parameter that was not supplied; both must be set before any bean is called,
		// so FROM=12 with no TO goes straight to NOK.
		long idFrom = -1;
		long idTo = -1;
		XmlDataObject oresult = null, oFrom = null;
		Param item = null;
		long returnedXMLId = -1;
	
		while( enumeration.hasMoreElements() ) {
			item = (Param) enumeration.nextElement();
			if (item.getName() == ParamTypeNameType.FROM) {
				idFrom = UtilContentFlash.getLong(item.getValue());
			} else if (item.getName() == ParamTypeNameType.TO) {
				idTo = UtilContentFlash.getLong(item.getValue());	
			}
		}
		
		if ( (idFrom != -1) && (idTo != -1))
		{
			try
			{
			m_oExerciseManager =  getExerciseManager();
			oFrom = m_oExerciseManager.getXmlData(idFrom);
			// The fetched object is edited directly, so a copy is created with the target
			// contentid already in it.
			oFrom.contentid = idTo;
			if (bMove)
			{
			
				bSucess = m_oExerciseManager.updateXmlData(oFrom);
				returnedXMLId = oFrom.getId();
			}
			else
			{
				 // A copy counts as a success whenever createXmlData returns; a null result would
				 // throw at getId and end up in the catch.
				 oresult = m_oExerciseManager.createXmlData(oFrom);
				 returnedXMLId = oresult.getId();
				 bSucess = true;
				 
			}
			
		
		}
			catch (Exception ex)
			{
				// The exception is only logged; the client still receives NOK with the generic
				// message below.
				m_oLogger.error("actionMovePreQuiz::",ex);
			}
			
		}
		if (bSucess) 
		{
			oReturn.setId(returnedXMLId);
			oReturn.setStatus(ReturnTypeStatusType.OK);	
			 oReturn.setType(bMove ? ReturnTypeTypeType.MOVE :  ReturnTypeTypeType.COPY);
				   
		}
		else 
		{
			oReturn.setStatus(ReturnTypeStatusType.NOK);
			oReturn.addMessage(UtilContentFlash.getNewMessage(1, "Internal Server Error"));
	
		}
		return oReturn;
			
			
			
	}

	private Return actionCopyPreQuiz(Action action)
	{
		
		return MoveCopyPre(action,false);
	}
	
	private Return actionMovePreQuiz(Action action)
	{
		return MoveCopyPre(action,true);
		
	}

	
	/**
	 * according to the action to perform, process the actin depending on the parameters in the command
	 * @param action
	 * @return
	 */
	private Return dispatchAction(Action action) {

		Return result = null;

		try {
			m_oLogger.debug(new StringBuffer().append("Debug in dispatchAction() : Action = ").append(action.getType()).toString());

			ActionTypeTypeType 	oType = action.getType();

			// The "prequiz" context only handles DELETE, COPY and MOVE; any other type in that
			// context leaves result null, so no Return is produced.
			boolean bQuizPre = "prequiz".equals(action.getCtx());
			if (bQuizPre)
			{ 	if (oType == ActionTypeTypeType.DELETE) {
				result = actionDeletePreQuiz(action);

			} else if (oType == ActionTypeTypeType.COPY) {
				result=actionCopyPreQuiz(action);
			}
			else if (oType == ActionTypeTypeType.MOVE)
			{ 	
			
				result=actionMovePreQuiz(action);
			}
			}
			else
				if (oType == ActionTypeTypeType.CREATE) {
					result = actionCreate(action);
				} else if (oType == ActionTypeTypeType.DELETE) {
					result = actionDelete(action);
				} else if (oType == ActionTypeTypeType.UPDATE) {
					result = actionUpdate(action);
				} else if (oType == ActionTypeTypeType.MOVE) {
					result = actionMove(action);
				} else if (oType == ActionTypeTypeType.COPY) {
					result = actionCopy(action);
				} else if (oType == ActionTypeTypeType.LIST) {
					result = actionList(action, false);
				} else if (oType == ActionTypeTypeType.LISTTREE) {
					result = actionList(action, true);
				} else if (oType == ActionTypeTypeType.TOPICS) {
					result = actionTopics(action);
				} else if (oType == ActionTypeTypeType.CONTENTTYPES) {
					result = actionContentTypes(action);
				} else if (oType == ActionTypeTypeType.SEARCH) {
					result = actionSearch(action);
				} else {
					// An unknown action type yields a NOK Return with id 0 and message code 1
					// instead of being skipped.
					result = UtilContentFlash.getNewReturn(
						0,
						UtilContentFlash.STATUS_NOK,
						1,
						new StringBuffer().append("Unknown Action : ").append(action.getType()).toString());
				}
		} catch (Throwable ex) {
			// A null result tells executeCommand to omit this action from the response.
			result = null;
			m_oLogger.error("Error in dispatchAction() : dispatching action", ex);
		}

		return result;
	}

	/**
	 * 
	 * @param action
	 * @return
	 */
	private Return actionCreate(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));

		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			// Both values start at -1 and must come out positive, so a missing PARENT or RANK
			// fails validation.
			long lParentId = -1;
			int iRank = -1;

			// Parameters are matched by name, and the last occurrence wins when a name repeats.
			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements() ) {
				Param oParam = (Param) enumeration.nextElement();
				if (oParam.getName() == ParamTypeNameType.PARENT) {
					lParentId = UtilContentFlash.getLong(oParam.getValue());
				} else if (oParam.getName() == ParamTypeNameType.RANK) {
					iRank = UtilContentFlash.getInt(oParam.getValue());
				}
			}

			Party oParty = action.getParty();

			Element oElement = null;
			// Only the last element of the action is kept; earlier ones are ignored.
			enumeration = action.enumerateElement();
			while (enumeration.hasMoreElements()) {
				oElement = (Element) enumeration.nextElement();
			}

			// Party and element validity are decided by UtilContentFlash; rank and parent must
			// both be greater than zero.
			if (UtilContentFlash.isPartyValid(oParty) && UtilContentFlash.isElementValidForCreattion(oElement) && iRank > 0 && lParentId > 0) {

				boResult = returnCreate(result, oParty, oElement, lParentId, iRank);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage( 1, "Bad parameters"));
				m_oLogger.error("Error in actionCreate() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionCreate() : doing Action", ex);
		}

		return result;
	}

	/**
	 * 
	 * @param oReturn
	 * @param oParty
	 * @param oElement
	 * @param lParentId
	 * @param iRank
	 * @return
	 * @throws Exception
	 */
	private boolean returnCreate(Return oReturn, Party oParty, Element oElement, long lParentId, int iRank) throws Exception {

		boolean boResult = false;

		String 	sDescription 	= DUR_DESCRIPTION_UNKNOWN;
		long   	lContentTypeId	= DUR_CONTENT_TYPE_SCO_DEFAULT;
		
		// An element without a content type falls back to DUR_CONTENT_TYPE_SCO_DEFAULT, and that
		// fallback is reported through the error log.
		if (oElement.hasContenttype()) {
			lContentTypeId = oElement.getContenttype();
		} else {
			m_oLogger.error(new StringBuffer().append("ATTENTION param en dur : ContentTypeId=").append(lContentTypeId).toString());
		}

		if (oElement.getType() == 1) {
			sDescription = DUR_DESCRIPTION_CA;
		} else if (oElement.getType() == 2) {
			sDescription = DUR_DESCRIPTION_SCO;
		} else if (oElement.getType() == 3) {
			sDescription = DUR_DESCRIPTION_ASSET;
		} else {
			sDescription = DUR_DESCRIPTION_UNKNOWN;
		}
		m_oLogger.info(new StringBuffer().append("ATTENTION param en dur : Description=").append(sDescription).toString());
		
		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnCreate() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				oStringBuffer.append(" Description=").append(sDescription);
				oStringBuffer.append(" userId=").append(oParty.getId());
				oStringBuffer.append(" userType=").append(oParty.getType());
				oStringBuffer.append(" elemenLabel=").append(oElement.getLabel());
				oStringBuffer.append(" elementType=").append(oElement.getType());
				oStringBuffer.append(" parentId=").append(lParentId);
				oStringBuffer.append(" rank=").append(iRank);
				m_oLogger.debug(oStringBuffer);
			}

			// Hard mode echoes the requested type and label under the fixed id 113 and reports
			// success without touching any bean.
			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnCreate() : mode HARD_RESPONSE");
				Element oNewElement = new Element();
				oNewElement.setId(113);
				oNewElement.setType(oElement.getType());
				oNewElement.setLabel(oElement.getLabel());
				oReturn.addElement(oNewElement);
				boResult = true;
			} else {

				ContentObjectAbs oContentObjectAbs = null;
				ContentObjectAbs oNewContentObjectAbs = null;
				// Type 1 builds an aggregation value object; type 2 builds a content object with
				// the resolved content type id.
				if (oElement.getType() == 1) {
					oContentObjectAbs = UtilContentFlash.getNewValueCA(oElement, m_lDomainId, m_lCreatedBy, m_dDateCreated);
				} else if (oElement.getType() == 2) {
					oContentObjectAbs = UtilContentFlash.getNewValueSCO(oElement, m_lDomainId, m_lCreatedBy, lContentTypeId, m_dDateCreated);
				}

				// createContent places the new item under lParentId at iRank, on behalf of the
				// party id and type.
				oNewContentObjectAbs = m_oContentManager.createContent(oContentObjectAbs, sDescription, lParentId, oParty.getId(), oParty.getType(), iRank);

				if (oNewContentObjectAbs != null) {
					// The created element, with its new id, goes back to the client in the Return.
					Element oNewElement = UtilContentFlash.getElement(oNewContentObjectAbs);
					oReturn.addElement(oNewElement);
					//Creation des Meta
					m_oMetaManager = getMetaManager();
					m_oMetaManager.createLom(m_oLocale.toString(), m_lDomainId, oNewContentObjectAbs.getId(), oNewContentObjectAbs.getType(), m_oLoginBean.getLabel(), oNewContentObjectAbs.getLabel());
					// Drops the parent's cached children so the next cached listing reads them
					// again and shows the new item.
					m_oDeskUtility.removeCAChildren(lParentId);
					boResult = true;
				} else {
					m_oLogger.error("Error in returnCreate() : oNewContentObjectAbs is null");
				}
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnCreate() : doing Create", ex);
		}

		return boResult;
	}

	
	
	

	/**
	 * 
	 * @param action
	 * @return
	 */
	private Return actionDelete(Action action) {

		Return result = new Return();
		boolean boResult = false;
		
		result.setId(action.getId());
		
		 result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		 
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			// Only PARENT is read; it must be positive for the delete to proceed.
			long lParentId = -1;

			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements() ) {
				Param oParam = (Param) enumeration.nextElement();
				if (oParam.getName() == ParamTypeNameType.PARENT) {
					lParentId = UtilContentFlash.getLong(oParam.getValue());
				}
			}

			Element oElement = null;
			enumeration = action.enumerateElement();
			while (enumeration.hasMoreElements()) {
				oElement = (Element) enumeration.nextElement();
			}

			Party oParty = action.getParty();

			// The element supplies the id and type of the item to remove.
			if (UtilContentFlash.isPartyValid(oParty) && UtilContentFlash.isElementValid(oElement) && lParentId > 0) {

				boolean boDelete = returnDelete(result, oParty, lParentId, oElement);
				if (boDelete) {
					result.setStatus(ReturnTypeStatusType.OK);
				}

			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1, "Bad parameters"));
				m_oLogger.error("Error in actionDelete() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionDelete() : doing Action", ex);
		}

		return result;
	}

	/**
	 * 
	 * @param oReturn
	 * @param oParty
	 * @param lParentId
	 * @param oElement
	 * @return
	 * @throws Exception
	 */
	private boolean returnDelete(Return oReturn, Party oParty, long lParentId, Element oElement) throws Exception {

		boolean boResult = false;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnDelete() : ");
				oStringBuffer.append(" userId=").append(oParty.getId());
				oStringBuffer.append(" userType=").append(oParty.getType());
				oStringBuffer.append(" parent=").append(lParentId);
				oStringBuffer.append(" elementId=").append(oElement.getId());
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnDelete() : mode HARD_RESPONSE");
				boResult = true;
			} else {
				// Builds a filter for activities that reference this content id and type in the
				// current domain; any match blocks the deletion.
				StringBuffer oWhere = new StringBuffer();
				oWhere = oWhere.append("id=").append(oElement.getId()).append(" AND domainid=").append(m_lDomainId);
				oWhere = oWhere.append(" AND type=").append(oElement.getType());


				ActivityObject[] oActivityObjects = null;
				m_oSessionManager = getSessionManager();
				
				oActivityObjects =  m_oSessionManager.getActivities(oWhere.toString(), null, 1, -1);

				// When activities exist, the localized TOPIC_ERROR_CANTDELETEELEMENT text is
				// returned and boResult stays false.
				if (oActivityObjects != null && oActivityObjects.length > 0) {
					String sKey = "TOPIC_ERROR_CANTDELETEELEMENT";
					String sValue = m_oDeskUtility.getTopic(m_oLocale, sKey);
					oReturn.addMessage(UtilContentFlash.getNewMessage(1, sValue));
				} else {
					
					long lContentId = oElement.getId();
					int  iContentType = oElement.getType();
					
					// Pre-quiz data goes first; with &=, deleteContent still runs when the first
					// step fails, and the result is true only if both succeed (true & false gives
					// false).
					boResult = UtilContentFlash.deletePrelQuiz(lContentId, iContentType,m_lRootId);
					boResult &= m_oContentManager.deleteContent(lContentId, iContentType, lParentId, oParty.getId(), oParty.getType());
					
					// The parent's cached children are cleared whether or not the deletion
					// succeeded.
					m_oDeskUtility.removeCAChildren(lParentId);
					if (!boResult) {
						String sKey = "TOPIC_ERROR_CANTDELETEELEMENT";
						String sValue = m_oDeskUtility.getTopic(m_oLocale, sKey);
						oReturn.addMessage(UtilContentFlash.getNewMessage(1, sValue));
					}
				}
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnDelete() : doing Return", ex);
		}

		return boResult;
	}

	/**
	 * 
	 * @param action
	 * @return
	 */
	private Return actionUpdate(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			// Update needs no party or parameters; the last element alone names the item and
			// carries the new values.
			Enumeration enumeration = null;
			Element oElement = null;
			enumeration = action.enumerateElement();
			while (enumeration.hasMoreElements()) {
				oElement = (Element) enumeration.nextElement();
			}
			
			if (UtilContentFlash.isElementValidForUpdate(oElement)) {
				boResult = returnUpdate(result, oElement);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1, "Bad parameters"));
				m_oLogger.error("Error in actionUpdate() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionUpdate() : doing Action", ex);
		}

		return result;
	}

	/**
	 * 
	 * @param oReturn
	 * @param oElement
	 * @return
	 * @throws Exception
	 */
	private boolean returnUpdate(Return oReturn, Element oElement) throws Exception {

		boolean boResult = false;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnUpdate() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				oStringBuffer.append(" elemenLabel=").append(oElement.getLabel());
				oStringBuffer.append(" elementType=").append(oElement.getType());
				oStringBuffer.append(" contentType=").append(oElement.getContenttype());
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnUpdate() : mode HARD_RESPONSE");
				boResult = true;
			} else {
				ContentObjectAbs oContentObjectAbs = null;
				// The current object is loaded by element type; any type other than 1 or 2 is
				// reported as not found with message code 2.
				if (oElement.getType() == 1) {
					oContentObjectAbs = getCA(oElement.getId());
				} else if (oElement.getType() == 2) {
					oContentObjectAbs = getSCO(oElement.getId());
				}

				if (oContentObjectAbs == null) {
					oReturn.addMessage(UtilContentFlash.getNewMessage(2, "Element to Update not found"));
				} else {
					// Label and description are passed through StringUtils.changeEncoding before
					// storage.
					String sLabel = StringUtils.changeEncoding(oElement.getLabel());
					String sDescription = StringUtils.changeEncoding(oElement.getDescription());
					// A missing description takes the label; only aggregations store the
					// description.
					if (sDescription==null) {
						sDescription = sLabel;
					}
					if (oElement.getType() == 1) {
						ContentAggregationsObject oContentAggregationsObject = (ContentAggregationsObject) oContentObjectAbs;
						oContentAggregationsObject.label = sLabel;
						oContentAggregationsObject.description = sDescription;
						boResult = m_oContentManager.updateCA(oContentAggregationsObject);
						
						if (boResult) {
							Element oUpdatedElement = UtilContentFlash.getElement(oContentAggregationsObject);
							oReturn.addElement(oUpdatedElement);
						}
						
					} else if (oElement.getType() == 2) {
						ContentObjectsObject oContentObjectsObject = (ContentObjectsObject) oContentObjectAbs;
						oContentObjectsObject.label = sLabel;
						// For a content object, the label and content type id are replaced and the
						// description is not used.
						oContentObjectsObject.contenttypeid = oElement.getContenttype();
						boResult = m_oContentManager.updateSCO(oContentObjectsObject);
						if (boResult) {
							Element oUpdatedElement = UtilContentFlash.getElement(oContentObjectsObject);
							oReturn.addElement(oUpdatedElement);
						}
					}
				}
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnUpdate() : doing Return", ex);
		}
		return boResult;
	}

	/**
	 * 
	 * @param action
	 * @return
	 */
	private Return actionMove(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			// FROM, TO and RANK must all be positive, together with a valid party and element.
			long lFrom = -1;
			long lTo = -1;
			int iRank = -1;

			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements() ) {
				Param oParam = (Param) enumeration.nextElement();
				if (oParam.getName() == ParamTypeNameType.FROM) {
					lFrom = UtilContentFlash.getLong(oParam.getValue());
				} else if (oParam.getName() == ParamTypeNameType.TO) {
					lTo = UtilContentFlash.getLong(oParam.getValue());
				} else if (oParam.getName() == ParamTypeNameType.RANK) {
					iRank = UtilContentFlash.getInt(oParam.getValue());
				}
			}

			Party oParty = action.getParty();

			Element oElement = null;
			enumeration = action.enumerateElement();
			while (enumeration.hasMoreElements()) {
				oElement = (Element) enumeration.nextElement();
			}

			if (UtilContentFlash.isPartyValid(oParty) && UtilContentFlash.isElementValid(oElement) && lFrom > 0 && lTo > 0 && iRank > 0) {
				boResult = returnMove(result, oParty, oElement, lFrom, lTo, iRank);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1, "Bad parameters"));
				m_oLogger.error("Error in actionMove() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionMove() : doing Action", ex);
		}

		return result;
	}

	/**
	 * 
	 * @param oReturn
	 * @param oParty
	 * @param oElement
	 * @param lFrom
	 * @param lTo
	 * @param iRank
	 * @return
	 * @throws Exception
	 */
	private boolean returnMove(Return oReturn, Party oParty, Element oElement, long lFrom, long lTo, int iRank) throws Exception {

		boolean boResult = false;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnMove() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				oStringBuffer.append(" userId=").append(oParty.getId());
				oStringBuffer.append(" userType=").append(oParty.getType());
				oStringBuffer.append(" contentId=").append(oElement.getId());
				oStringBuffer.append(" contentType=").append(oElement.getType());
				oStringBuffer.append(" from=").append(lFrom);
				oStringBuffer.append(" to=").append(lTo);
				oStringBuffer.append(" rank=").append(iRank);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnMove() : mode HARD_RESPONSE");
				Element element = new Element();
				element.setId(113);
				element.setType(1);
				element.setLabel("CA number 1");
				oReturn.addElement(element);
				boResult = true;
			} else {
				
				ContentObjectAbs oContentObjectAbs = null;
				// The lookup only confirms the item exists; the move itself is done by ids.
				if (oElement.getType() == 1) {
					oContentObjectAbs = getCA(oElement.getId());
				} else if (oElement.getType() == 2) {
					oContentObjectAbs = getSCO(oElement.getId());
				}
				
				if (oContentObjectAbs!=null) {
					long lContentId = oElement.getId();
					int iContentType = oElement.getType();
					
					// UtilContentFlash moves the pre-quiz data and the content from lFrom to lTo
					// at iRank, under the CA root. A successful move adds no element, so the
					// client only receives OK.
					boResult = UtilContentFlash.movePrelQuizAndContent(lContentId, iContentType,lTo,lFrom,1,oParty.getId(), oParty.getType(),iRank,m_lCARootId);
					if (!boResult) {
						String sKey = "TOPIC_ERROR_CANTCUTPASTEELEMENT";
						String sValue = m_oDeskUtility.getTopic(m_oLocale, sKey);
						oReturn.addMessage(UtilContentFlash.getNewMessage(1, sValue));
					}
					
				} else {
					oReturn.addMessage(UtilContentFlash.getNewMessage(2, "Element to Move not found"));
				}
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnMove() : doing Return", ex);
		}
		return boResult;
	}

	/**
	 * 
	 * @param action
	 * @return
	 */
	private Return actionCopy(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			long lFrom = -1;
			long lTo = -1;
			int iRank = -1;

			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements() ) {
				Param oParam = (Param) enumeration.nextElement();
				if (oParam.getName() == ParamTypeNameType.FROM) {
					lFrom = UtilContentFlash.getLong(oParam.getValue());
				} else if (oParam.getName() == ParamTypeNameType.TO) {
					lTo = UtilContentFlash.getLong(oParam.getValue());
				} else if (oParam.getName() == ParamTypeNameType.RANK) {
					iRank = UtilContentFlash.getInt(oParam.getValue());
				}
			}

			Party oParty = action.getParty();

			Element oElement = null;
			enumeration = action.enumerateElement();
			while (enumeration.hasMoreElements() ) {
				oElement = (Element) enumeration.nextElement();
			}

			if (UtilContentFlash.isPartyValid(oParty) && UtilContentFlash.isElementValid(oElement) && lFrom > 0 && lTo > 0 && iRank > 0) {
				boResult = returnCopy(result, oParty, oElement, lFrom, lTo, iRank);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1, "Bad parameters"));
				m_oLogger.error("Error in actionCopy() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionCopy() : doing Action", ex);
		}

		return result;
	}
	/**
	 * 
	 * @param oReturn
	 * @param oParty
	 * @param oElement
	 * @param lFrom
	 * @param lTo
	 * @param iRank
	 * @return
	 * @throws Exception
	 */
	private boolean returnCopy(Return oReturn, Party oParty, Element oElement, long lFrom, long lTo, int iRank) throws Exception {
		boolean boResult = false;

		String 	sDescription 	= DUR_DESCRIPTION_UNKNOWN;
		// Copy mode comes from the constant and is logged on each copy.
		boolean boCopyStructureOnly = DUR_COPY_STRUCTURE_ONLY;
		
		if (oElement.getType() == 1) {
			sDescription = DUR_DESCRIPTION_CA;
		} else if (oElement.getType() == 2) {
			sDescription = DUR_DESCRIPTION_SCO;
		} else if (oElement.getType() == 3) {
			sDescription = DUR_DESCRIPTION_ASSET;
		} else {
			sDescription = DUR_DESCRIPTION_UNKNOWN;
		}
		m_oLogger.info(new StringBuffer().append("ATTENTION param en dur : Description=").append(sDescription).toString());
		m_oLogger.info(new StringBuffer().append("ATTENTION param en dur : boCopyStructureOnly=").append(boCopyStructureOnly).toString());
		
		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnCopy() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				oStringBuffer.append(" userId=").append(oParty.getId());
				oStringBuffer.append(" userType=").append(oParty.getType());
				oStringBuffer.append(" contentId=").append(oElement.getId());
				oStringBuffer.append(" contentType=").append(oElement.getType());
				oStringBuffer.append(" from=").append(lFrom);
				oStringBuffer.append(" to=").append(lTo);
				oStringBuffer.append(" rank=").append(iRank);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnCopy() : mode HARD_RESPONSE");
				Element oNewElement = new Element();
				oNewElement.setId(113);
				oNewElement.setType(1);
				oNewElement.setLabel("CA number 1");
				oReturn.addElement(oNewElement);
				boResult = true;
			} else {
				
				ContentObjectAbs oContentObjectAbs = null;
				ContentObjectAbs oNewContentObjectAbs = null;
				if (oElement.getType() == 1) {
					oContentObjectAbs = getCA(oElement.getId());
				} else if (oElement.getType() == 2) {
					oContentObjectAbs = getSCO(oElement.getId());
				}
				
				if (oContentObjectAbs!=null) {
					long lContentId = oElement.getId();
					int iContentType = oElement.getType();
					
					// copyContent places the copy under lTo at iRank and returns the new object,
					// or null.
					oNewContentObjectAbs = m_oContentManager.copyContent(lContentId  , lTo, iContentType, sDescription, oParty.getId(), oParty.getType(), iRank, boCopyStructureOnly );
					// When the copy is a content object (type 2), its exercise XML data is copied
					// for the new id as well.
					if (oNewContentObjectAbs!=null && oNewContentObjectAbs.getType()==2)
					{
						m_oExerciseManager= getExerciseManager();
						m_oExerciseManager.copySCOXmlDatas(oNewContentObjectAbs.getId());
					}
					
				} else {
					oReturn.addMessage(UtilContentFlash.getNewMessage(2, "Element to Copy not found"));
				}
				
				// Success depends only on a copied object existing; the not-found branch has
				// already added message code 2.
				if (oNewContentObjectAbs != null) {
					Element oNewElement = UtilContentFlash.getElement(oNewContentObjectAbs);
					oReturn.addElement(oNewElement);
					boResult = true;
				} else {
					m_oLogger.error("Error in returnCopy() : oNewContentObjectAbs is null");
				} 
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnCopy() : doing Return", ex);
		}
		return boResult;
	}

	/**
	 * 
	 * @param action
	 * @param boListTree
	 * @return
	 */
	private Return actionList(Action action, boolean boListTree) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			long lParentId = -1;
			// LESSONSTATUS is honoured only for trainees. For example, a true value from a user
			// whose role is not ROLE_TRAINEE is reset to false, and statuses are then left out.
			boolean bLessonStatus = false;
			
			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements() ) {
				Param oParam = (Param) enumeration.nextElement();
				// PARENT and LESSONSTATUS are tested separately, so one parameter could in
				// principle set both.
				if (oParam.getName() == ParamTypeNameType.PARENT) {
					lParentId = UtilContentFlash.getLong(oParam.getValue());
				}
				if (oParam.getName() == ParamTypeNameType.LESSONSTATUS) {
					bLessonStatus = UtilContentFlash.getBoolean(oParam.getValue());
					
					if(bLessonStatus) {
						int iRoleType = m_oLoginBean.getRoleType(); 
						if(iRoleType != ConstantsFoundation.ROLE_TRAINEE)
							bLessonStatus = false;
					}
				}
			}

			Party oParty = action.getParty();

			if (UtilContentFlash.isPartyValid(oParty) && lParentId > 0) {
				if (boListTree) {
					// The tree form ignores the lesson status and builds its whole answer through
					// the exercise bean.
					boResult = returnListTree(result, oParty, lParentId);
				} else {				
					boResult = returnList(result, oParty, lParentId, bLessonStatus);
				}
				
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1, "Bad parameters"));
				m_oLogger.error("Error in actionList() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionList() : doing Action", ex);
		}

		return result;
	}

	/**
	 * 
	 * @param oReturn
	 * @param oParty
	 * @param lParentId
	 * @param bLessonStatus
	 * @return
	 * @throws Exception
	 */
	private boolean returnList(Return oReturn, Party oParty, long lParentId, boolean bLessonStatus) throws Exception {

		boolean boResult = false;
		// The user id stays 0 unless lesson status is requested, and that 0 is what the child
		// status lookups receive.
		long	lUserId	= 0;
		int[]	iStatus = null;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnList() : ");
				oStringBuffer.append(" userId=").append(oParty.getId());
				oStringBuffer.append(" userType=").append(oParty.getType());
				oStringBuffer.append(" parentId=").append(lParentId);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnList() : mode HARD_RESPONSE");
				Element element = new Element();
				element.setId(113);
				element.setType(1);
				element.setLabel("CA number 1");
				element.setContenttype(-1);
				oReturn.addElement(element);

				element = new Element();
				element.setId(114);
				element.setType(1);
				element.setLabel("CA number 2");
				element.setContenttype(-1);
				oReturn.addElement(element);

				boResult = true;
			} else {
				ContentObjectAbs oChild; 
				// The parent is read from the session cache or the content bean depending on
				// m_bUseCache.
				if (m_bUseCache) {
					oChild = m_oDeskUtility.getCA(lParentId);
				} else {
					oChild = getCA(lParentId);
				}
				
				if (oChild!=null) {
					
					// The CA root is only used for its visible flag; when it cannot be loaded, the
					// parent itself stands in.
					ContentAggregationsObject oCA = null;
					if (m_bUseCache) {
						oCA = m_oDeskUtility.getCA(m_lCARootId);
					} else {
						oCA = getCA(m_lCARootId);
					}

					if(oCA == null) {
						m_oLogger.debug(new StringBuffer().append("Could not get CARoot id=").append(m_lCARootId).toString());
						oCA = (ContentAggregationsObject)oChild;
					}

					// The parent itself is the first element of the list, and its children follow.
					Element element = UtilContentFlash.getElement(oChild);

					// Visibility comes from the CA root for every listed element: visible 1 gives
					// TRUE, any other value gives FALSE.
					if(bLessonStatus) {
						if(oCA.getVisible() == 1) {
							element.setContentvisible(ElementTypeContentvisibleType.TRUE);
						} else {
							element.setContentvisible(ElementTypeContentvisibleType.FALSE);
						}
						
						lUserId	= m_oLoginBean.getUserId(); 
						if (m_bUseCache) {
							iStatus = m_oDeskUtility.getStatusForContent(oChild.getId(), oChild.getType(), lUserId);
						} else {
							m_oSessionManager = getSessionManager();
							iStatus = m_oSessionManager.getContentStatus(lUserId, oChild.getId(), oChild.getType(), m_lDomainId);
						}

						// Optional lesson
						if(iStatus[1] == 0) {
							// Slot 1 of the status array gives optionality: 0 means mandatory and
							// any other value optional.
							element.setContentoptional(ElementTypeContentoptionalType.MANDATORY);
						} else {
							element.setContentoptional(ElementTypeContentoptionalType.OPTIONAL);
						}
						
						// Slot 0 gives progress: 4 gives completed, 2 incomplete, 0 not attempted;
						// any other value leaves the lesson status unset.
						if(iStatus[0] == 4) {
							element.setLessonstatus(ElementTypeLessonstatusType.COMPLETED);
						}
						if(iStatus[0] == 2) {
							element.setLessonstatus(ElementTypeLessonstatusType.INCOMPLETE);
						}
					    if(iStatus[0] == 0) {
							element.setLessonstatus(ElementTypeLessonstatusType.NOT_ATTEMPTED);
						}
					}				
					
					oReturn.addElement(element);
					
					ContentObjectAbs[] aChildren;
					int[][]	iChildStatus = null;
					
					// Children and their statuses come from the cache, with one status row per
					// child in the same order.
					if(m_bUseCache) {
						aChildren = m_oDeskUtility.getChildrenForCA(lParentId, oParty.getId(), oParty.getType());

						iChildStatus = m_oDeskUtility.getStatusChildrenForCA(lParentId, oParty.getId(), oParty.getType(),lUserId);

						// When the cached rows do not line up with the children, the statuses are
						// fetched again from the session bean so that index i matches.
						if(aChildren.length != iChildStatus.length) {
							m_oSessionManager = getSessionManager();
							iChildStatus = m_oSessionManager.getContentStatus(lUserId, aChildren, m_lDomainId);
						}
					 } else {
						 // Without the cache, statuses are fetched from the session bean only when
						 // children exist.
						 aChildren = m_oContentManager.getChildren(lParentId, oParty.getId(), oParty.getType());
						 if (aChildren != null) {
							 m_oSessionManager = getSessionManager();
							 iChildStatus = m_oSessionManager.getContentStatus(lUserId, aChildren, m_lDomainId);
						 }
					}
					
					element = null;
					ContentObjectsObject oSCO = null;

					if (aChildren != null) {
						for (int i=0;i<aChildren.length;i++) {
							oChild = aChildren[i];
							if (oChild != null) {
								boolean bDisplay = true;
								// Content objects of the listed types are hidden; because i still
								// walks the whole array, skipped children do not shift the status
								// rows.
								if (oChild.getType() == 2) {
									//si SCO d'apprentissage ne pas afficher.
									oSCO = (ContentObjectsObject) oChild;
									if (oSCO != null) {
										long lContentTypeId = oSCO.getContentTypeId();
										//SCO d'apprentissage : AVI = 46 - SWP = 45 - SME = 47
										if (lContentTypeId == 46 || lContentTypeId == 45 || lContentTypeId == 47) {
											//pas d'affichage
											bDisplay = false;
										}
									}
								}
								if (bDisplay) {
									element = UtilContentFlash.getElement(oChild);

									// Children get the same visibility, optionality and progress
									// rules as the parent, read from iChildStatus row i.
									if(bLessonStatus) {
										if(oCA.getVisible() == 1) {
											element.setContentvisible(ElementTypeContentvisibleType.TRUE);
										} else {
											element.setContentvisible(ElementTypeContentvisibleType.FALSE);
										}
										
										// Optional lesson
										if(iChildStatus[i][1] == 0) {
											element.setContentoptional(ElementTypeContentoptionalType.MANDATORY);
										} else {
											element.setContentoptional(ElementTypeContentoptionalType.OPTIONAL);
										}

										if(iChildStatus[i][0] == 4) {
											element.setLessonstatus(ElementTypeLessonstatusType.COMPLETED);
										}
										if(iChildStatus[i][0] == 2) {
											element.setLessonstatus(ElementTypeLessonstatusType.INCOMPLETE);
										}
									    if(iChildStatus[i][0] == 0) {
											element.setLessonstatus(ElementTypeLessonstatusType.NOT_ATTEMPTED);
										}
									}		
									
									oReturn.addElement(element);
								}
							} else {
								m_oLogger.error(new StringBuffer().append("Error in returnList() : oChild is null").toString());
							}
						}
					}
					// A found parent counts as success even when it has no children.
					boResult = true;
				} else {
					// A parent that cannot be loaded gives message code 1 and a NOK status.
					m_oLogger.error(new StringBuffer().append("Error in returnList() : CA not found : ").append(lParentId).toString());
					oReturn.addMessage(UtilContentFlash.getNewMessage(1, "Element not found"));
					boResult = false;
				}
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnList() : doing Return", ex);
		}
		return boResult;
	}

	/**
	 * Gets the topics of a Flash module
	 * @param action
	 * @return
	 */
	private Return actionTopics(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			String sNameFlash = null;

			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements()) {
				Param oParam = (Param) enumeration.nextElement();
				if (oParam.getName() == ParamTypeNameType.NAME) {
					sNameFlash = oParam.getValue();
				}
			}

			// NAME is the only parameter read; without it the request is rejected as bad
			// parameters.
			if (sNameFlash!=null) {
				boResult = returnTopics(result, sNameFlash);
				if (boResult) {
					result.setStatus(ReturnTypeStatusType.OK);
				}
			} else {
				result.addMessage(UtilContentFlash.getNewMessage(1, "Bad parameters"));
				m_oLogger.error("Error in actionTopics() : Bad parameters");
			}

		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionTopics() : doing Action", ex);
		}

		return result;
	}
	
	/**
	 * Adds the topics whose keys are listed in the file of the Flash module
	 * @param oReturn
	 * @param sNameFlash
	 * @return
	 * @throws Exception
	 */
	private boolean returnTopics(Return oReturn, String sNameFlash) throws Exception {
		// The null locale and path make getTopics use a file path relative to nothing but the
		// module name.
		return returnTopics(oReturn, sNameFlash, null, null);
	}
	
	/**
	 * Public so that callers outside executeCommand can supply a locale and webapp path; oLocale
	 * is only used when m_oLocale is still null.
	 */
	public boolean returnTopics(Return oReturn, String sNameFlash, Locale oLocale, String sWebAppPath) throws Exception {
		boolean boResult = false;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnTopics() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				oStringBuffer.append(" langage=").append(m_oLocale);
				oStringBuffer.append(" name=").append(sNameFlash);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnTopics() : mode HARD_RESPONSE");
				Topic topic = new Topic();
				topic.setName("label.CA");
				topic.setValue("CA");
				oReturn.addTopic(topic);
				
				topic = new Topic();
				topic.setName("label.SCO");
				topic.setValue("SCO");
				oReturn.addTopic(topic);
				
				topic = new Topic();
				topic.setName("message.Test");
				topic.setValue("Ceci est un test");
				oReturn.addTopic(topic);
				
				boResult = true;
			} else {
				Topic oTopic=null;
				if(m_oLocale == null)
					m_oLocale = oLocale;
				// getTopics returns an empty vector on any read or path problem, so this branch
				// still reports success with no topics.
				Vector vTopics = getTopics(sWebAppPath, sNameFlash);
				Enumeration enumeration = vTopics.elements();
				
				while( enumeration.hasMoreElements() ) {
					oTopic = (Topic) enumeration.nextElement();
					oReturn.addTopic(oTopic);
				}
				boResult = true;
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnTopics() : doing Return", ex);
		}
		return boResult;
	}

	/**
	 * Gets the content types
	 * @param action
	 * @return
	 */
	private Return actionContentTypes(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			boResult = returnContentTypes(result);
			if (boResult) {
				result.setStatus(ReturnTypeStatusType.OK);
			}
		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionContentTypes() : doing Action", ex);
		}

		return result;
	}
	
	/**
	 * Gets the content types
	 * @param oReturn
	 * @return
	 * @throws Exception
	 */
	private boolean returnContentTypes(Return oReturn) throws Exception {

		boolean boResult = false;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnContentTypes() : ");
				oStringBuffer.append(" DomainId=").append(m_lDomainId);
				oStringBuffer.append(" CreatedBy=").append(m_lCreatedBy);
				oStringBuffer.append(" langage=").append(m_oLocale);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnContentTypes() : mode HARD_RESPONSE");
				Element oElement = new Element();
				oElement.setId(12);
				oElement.setLabel("Content Type 12");
				oReturn.addElement(oElement);
				oElement = new Element();
				oElement.setId(23);
				oElement.setLabel("Content Type 23");
				oReturn.addElement(oElement);
				oElement = new Element();
				oElement.setId(35);
				oElement.setLabel("Content Type 35");
				oReturn.addElement(oElement);
				boResult = true;
			} else {
				// Content types are limited to the current domain, with no ordering.
				String sWhere = new StringBuffer().append("domainid = ").append(m_lDomainId).toString();
				String sOrderBy = null;
				ContentTypesObject[] aContentTypes = m_oContentManager.getContentTypes(sWhere, sOrderBy);
				if (aContentTypes != null) {
					for (int i=0;i<aContentTypes.length;i++) {
						ContentTypesObject oContentType = aContentTypes[i];
						if (oContentType != null) {
							// Each content type becomes an element whose id and content type are
							// both the type id.
							Element oElement = getNewContentType(oContentType.id, oContentType.label);
							oReturn.addElement(oElement);
						} else {
							m_oLogger.error(new StringBuffer().append("Error in returnContentTypes() : oContentType is null").toString());
						}
					}
				}
				boResult = true;
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnContentTypes() : doing Return", ex);
		}

		return boResult;
	}

	/**
	 * Gets the search on label
	 * @param action
	 * @return
	 */
	private Return actionSearch(Action action) {

		Return result = new Return();
		boolean boResult = false;

		result.setId(action.getId());
		
		result.setType(ReturnTypeTypeType.valueOf(action.getType().toString()));
		result.setStatus(ReturnTypeStatusType.NOK);

		try {
			String sTitleLike = null;
			// PARENT defaults to 1 when absent; the search takes no other validation.
			long lParentId = 1;
			
			Enumeration enumeration = action.enumerateParam();
			while (enumeration.hasMoreElements() ) {
				Param oParam = (Param) enumeration.nextElement();
				if (oParam.getName() == ParamTypeNameType.PARENT) {
					lParentId = UtilContentFlash.getLong(oParam.getValue());
				} else if (oParam.getName() == ParamTypeNameType.TITLE) {
					sTitleLike = oParam.getValue();
				}
			}
			// A missing or empty title still yields OK with no elements.
			boResult = returnSearch(result, lParentId, sTitleLike);
			if (boResult) {
				result.setStatus(ReturnTypeStatusType.OK);
			}
		} catch (Throwable ex) {
			result.addMessage(UtilContentFlash.getNewMessage(-1, ex.toString()));
			m_oLogger.error("Error in actionSearch() : doing Action", ex);
		}

		return result;
	}
	
	/**
	 * 
	 * @param oReturn
	 * @param lParentId
	 * @param sTitleLike
	 * @return
	 * @throws Exception
	 */
	private boolean returnSearch(Return oReturn, long lParentId, String sTitleLike) throws Exception {

		boolean boResult = false;

		try {

			if (m_oLogger.isDebugEnabled()) {
				StringBuffer oStringBuffer = new StringBuffer("Debug in returnSearch() : ");
				oStringBuffer.append(" parentId=").append(lParentId);
				oStringBuffer.append(" titleLike=").append(sTitleLike);
				m_oLogger.debug(oStringBuffer);
			}

			if (RESPONSE_HARD) {
				m_oLogger.debug("Debug in returnSearch() : mode HARD_RESPONSE");
				Element element = new Element();
				element.setId(113);
				element.setType(1);
				element.setLabel("CA number 1");
				oReturn.addElement(element);

				element = new Element();
				element.setId(114);
				element.setType(1);
				element.setLabel("CA number 2");
				oReturn.addElement(element);

				boResult = true;
			} else {
				// Nothing is searched unless the title is non-empty, and then the same WHERE is
				// applied to aggregations and to content objects.
				StringBuffer sbWhere = new StringBuffer("");
				if (sTitleLike!=null && sTitleLike.length()>0) {
					// quotes are doubled so the title stays inside the SQL literal
					sbWhere.append("domainid = ").append(m_lDomainId).append(" AND ");
					sbWhere.append("label ").append(SQL_LIKE).append("'%").append(sTitleLike.replace("'", "''")).append("%'");
					ContentObjectAbs[] aChildren = m_oContentManager.getCAs(sbWhere.toString());				
					Element element = null;
					if (aChildren != null) {
						for (int i=0;i<aChildren.length;i++) {
							ContentObjectAbs oChild = aChildren[i];
							if (oChild != null) {
								element = UtilContentFlash.getElement(oChild);
								oReturn.addElement(element);
							} else {
								m_oLogger.error(new StringBuffer().append("Error in returnSearch() : oChild is null").toString());
							}
						}
					}
					// Matches are appended without removing repeats, so an item found by label and
					// again by metadata is listed twice.
					aChildren = m_oContentManager.getSCOs(sbWhere.toString());
					element = null;
					if (aChildren != null) {
						for (int i=0;i<aChildren.length;i++) {
							ContentObjectAbs oChild = aChildren[i];
							if (oChild != null) {
								element = UtilContentFlash.getElement(oChild);
								oReturn.addElement(element);
							} else {
								m_oLogger.error(new StringBuffer().append("Error in returnSearch() : oChild is null").toString());
							}
						}
					}
					
					Meta oMeta = null;
					Linearlom oLinearlom = null;
					ContentObjectAbs oChild = null;
					// A second pass searches metadata by the title's words and maps each hit back
					// to its item.
					oMeta = searchIdByMeta(sTitleLike);
					element = null;
					if(oMeta!=null) {
						Enumeration enumeration = oMeta.getMetaTypeChoice().getLinearloms().enumerateLinearlom();
							while( enumeration.hasMoreElements() ) {
								oLinearlom = (Linearlom) enumeration.nextElement();
								if (oLinearlom!=null) {
									oChild = null;
									// Object type 1 is loaded as an aggregation and type 2 as a
									// content object; other types and missing items are skipped.
									if(oLinearlom.getObjecttype()==1){
										oChild = getCA(oLinearlom.getObjectid());
									} else if(oLinearlom.getObjecttype()==2) {
										oChild = getSCO(oLinearlom.getObjectid());
									}
									if (oChild!=null) {
										element = UtilContentFlash.getElement(oChild);
										oReturn.addElement(element);
									}
								}
							}
					}
				}
				boResult = true;
			}
		} catch (Throwable ex) {
			boResult = false;
			m_oLogger.error("Error in returnSearch() : doing Return", ex);
		}

		return boResult;
	}

	/**
	 * Renvoi l'objet ContentAggregationsObject avec l'id lIdCA
	 * si pas de resultat, retour null
	 * @param lIdCA
	 * @return
	 * @throws Exception
	 */
	private ContentAggregationsObject getCA(long lIdCA) throws Exception {
		ContentAggregationsObject oResult = null;
		try {
			// A FinderException means no such id and returns null quietly; other errors are logged
			// and also return null, which callers read as not found.
			oResult = m_oContentManager.getCA(lIdCA);
		} catch (FinderException ex) {
			oResult = null;
		} catch (Throwable ex) {
			oResult = null;
			m_oLogger.error("Error in getCA() : getting object", ex);
		}
		return oResult;
	}
	
	/**
	 * Renvoi l'objet ContentObjectsObject avec l'id lIdSCO
	 * si pas de resultat, retour null
	 * @param lIdSCO
	 * @return
	 * @throws Exception
	 */
	private ContentObjectsObject getSCO(long lIdSCO) throws Exception {
		ContentObjectsObject oResult = null;
		try {
			// Same contract as getCA, for content objects.
			oResult = m_oContentManager.getSCO(lIdSCO);
		} catch (FinderException ex) {
			oResult = null;
		} catch (Throwable ex) {
			oResult = null;
			m_oLogger.error("Error in getSCO() : getting object", ex);
		}
		return oResult;
	}
	
	private MetaManager getMetaManager() {
		// The bean is created once and cached; after a failure the field stays null and the next
		// call tries again.
		if (m_oMetaManager==null) {
			try {
				MetaManagerHome oHome = null;
				oHome = (MetaManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome", (metaManagerHomeClass == null) ? (metaManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome")) : metaManagerHomeClass );
				if (oHome != null) {
					m_oMetaManager = oHome.create();
				}
			} catch (Throwable ex) {
				m_oMetaManager = null;
				m_oLogger.error("Error in getMetaManager() : getting Home", ex);
			}
		}
		return m_oMetaManager;
	}
	

	
	/**
	 * 
	 * @param sWebAppPath
	 * @param sNameFlash
	 * @return
	 * @throws RemoteException
	 */
	private Vector getTopics(String sWebAppPath, String sNameFlash) throws RemoteException {
		Vector oResult = new Vector();
		String sKeyMessage = null;
		// With a webapp path the file is <path>\WEB-INF\classes\<name>.txt; both paths are then
		// passed to StringUtils.normalizePath.
		String sFileName = new StringBuffer().append("\\").append(sNameFlash).append(".txt").toString();
		// This entry only exists so that its parent directory is the folder the topics file must
		// sit in.
		String sFolderEntry = "\\.txt";
		if (sWebAppPath!=null && sWebAppPath.length()>0) {
			sFileName = new StringBuffer().append(sWebAppPath).append("\\WEB-INF\\classes").append(sFileName).toString();
			sFolderEntry = new StringBuffer().append(sWebAppPath).append("\\WEB-INF\\classes").append(sFolderEntry).toString();
		}
		sFileName = StringUtils.normalizePath(sFileName);
		sFolderEntry = StringUtils.normalizePath(sFolderEntry);
		BufferedReader oReader = null;
		try {
			// Canonical paths are compared, so a module name that resolves outside that folder,
			// for example through "..", is refused and yields an empty vector.
			if (!isInsideFolder(new File(sFileName), new File(sFolderEntry).getParentFile())) {
				m_oLogger.error(new StringBuffer().append("Error in getTopics() : invalid module name : ").append(sNameFlash).toString());
				return oResult;
			}
			// Each line of the file is a topic key, looked up in the current locale.
			Reader rdr = (Reader) new FileReader(sFileName);
			if (rdr!=null) {
							oReader = new BufferedReader(rdr);
							// Reads until end of file; every line, including a blank one, becomes
							// one topic keyed by its exact text.
							do {
								sKeyMessage = oReader.readLine();
								if (sKeyMessage!=null) {
									oResult.add(getNewTopic(sKeyMessage));
								}
							} while (sKeyMessage!=null);
							rdr.close();
							oReader.close();
			} else {
				m_oLogger.error(new StringBuffer().append("Error in getTopics() : file not found  : ").append(sFileName).toString());
			}
		} catch (Exception ex) {
			m_oLogger.error(new StringBuffer().append("Error in getTopics() : reading file ").append(sFileName).toString(), ex);
		}
		return oResult;
	}	

	private static boolean isInsideFolder(File oFile, File oFolder) throws IOException {
		// A null folder falls back to the canonical current directory.
		String sFolder = (oFolder != null ? oFolder : new File("")).getCanonicalPath();
		// The trailing separator keeps a folder /a/b from also accepting files under /a/bc.
		if (!sFolder.endsWith(File.separator)) {
			sFolder = sFolder + File.separator;
		}
		return oFile.getCanonicalPath().startsWith(sFolder);
	}

	private Topic getNewTopic(String sKey) {
		Topic oResult = new Topic();
		String sValue = null;
		// The session desk utility answers when present; otherwise the topics bean is asked.
		if (m_oDeskUtility!=null) {
			sValue = m_oDeskUtility.getTopic(m_oLocale, sKey);
		} else {
			sValue = getTopicFromServer(m_oLocale, sKey);
		}
		
		// A missing translation becomes a visible placeholder, for example "?fr-FR?label.CA?" for
		// key label.CA in locale fr_FR; m_oLocale must be non-null here.
		if (sValue==null) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("?").append(m_oLocale.getLanguage()).append("-").append(m_oLocale.getCountry());
			sBuffer.append("?").append(sKey).append("?");
			sValue = sBuffer.toString();
		}
		oResult.setName(sKey);
		oResult.setValue(sValue);
		return oResult;
	}
	

	private String getTopicFromServer(Locale locale, String key) {
		String sTopic = null;
		// The bean is fetched on first need and kept in the transient field.
		if (m_oTopicsManager==null) {
			m_oTopicsManager = getTopicsManager();
		}
		try {
			if (m_oTopicsManager!=null) {
				sTopic = m_oTopicsManager.getTopic(key, locale);
			}

		} catch (Exception ex) {
			// Any lookup failure becomes null, which getNewTopic turns into the placeholder text.
			sTopic = null;
		}
		return sTopic;
	}
	
	/**
	 * 
	 * @param lId
	 * @param sLabel
	 * @return
	 */
	private Element getNewContentType(long lId, String sLabel) {
		Element oResult = new Element();
		// Type 2 is set on every content type entry, and the id is repeated as the content type.
		oResult.setId(lId);
		oResult.setType(2);
		oResult.setContenttype(lId);
		oResult.setLabel(sLabel);
		return oResult;
	}
	
	/**
	 * 
	 * @param sSearch
	 * @return
	 */
	private Meta searchIdByMeta(String sSearch) {
		Meta oResult = null;
		try {
			m_oMetaManager = getMetaManager();

			if (m_oMetaManager!=null) {
				// The search is split on spaces into words; input with no words leaves the result
				// null.
				StringTokenizer oStringTokenizer = new StringTokenizer(sSearch, " ");
				StringBuffer sbWhere = new StringBuffer("");
				String sToken = null;
				// The filter pins the metadata element id, restricts hits to object types 1 and 2,
				// and ORs one LIKE per word. For example "java intro" gives (stringvalue like
				// '%java%') OR (stringvalue like '%intro%').
				if (oStringTokenizer.hasMoreTokens()) {
					sbWhere.append("(elementid = ").append(1060000L).append(")");
					sbWhere.append(" AND (objecttype = ").append(1).append(" OR ").append("objecttype = ").append(2).append(")");
					sbWhere.append(" AND (");
					while(oStringTokenizer.hasMoreTokens()) {
						sbWhere.append("(");
						sToken = oStringTokenizer.nextToken();
						// quotes are doubled so the token stays inside the SQL literal
						sbWhere.append("stringvalue ").append(SQL_LIKE).append("'%").append(sToken.replace("'", "''")).append("%'");
						sbWhere.append(")");
						if (oStringTokenizer.hasMoreTokens()) {
							sbWhere.append(" OR ");
						}
					}
					sbWhere.append(")");
					
					m_oLogger.debug(new StringBuffer().append("Debug in searchIdByMeta() : WHERE = ").append(sbWhere.toString()).toString());	
					// The metadata bean runs the filter within the current domain; returnSearch
					// expects a Meta holding Linearlom entries.
					oResult = m_oMetaManager.findMetaByWhere(sbWhere.toString(), m_lDomainId);
				}
			} else {
				m_oLogger.error("Error in searchIdByMeta() : MetaManager is null");
			}
		} catch (Exception ex) {
			m_oLogger.error("Error in searchIdByMeta() : ", ex);
		}
		return oResult;
	}
	
	private SessionManager getSessionManager() {
		// Lazily created and cached in the field; a failed lookup leaves null and is retried on
		// the next call.
		if (m_oSessionManager==null) {
			try {
				SessionManagerHome oHome = null;
				oHome = (SessionManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome", (sessionManagerHomeClass == null) ? (sessionManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome")) : sessionManagerHomeClass );
				if (oHome != null) {
					m_oSessionManager = oHome.create();
				}
			} catch (Throwable ex) {
				m_oSessionManager = null;
				m_oLogger.error("Error in getSessionManager() : getting Home", ex);
			}
		}
		return m_oSessionManager;
	}
	
	private ContentManager getContentManager() {
		// Called from the constructor and afterwards returns the cached bean.
		if (m_oContentManager == null) {
			try {
				ContentManagerHome oHome = null;
				oHome = (ContentManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome", (contentManagerHomeClass == null) ? (contentManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome")) : contentManagerHomeClass );
				if ( oHome != null ) {
					m_oContentManager = oHome.create();
				}
			}
			catch ( Throwable ex ) {
				m_oContentManager = null;
				m_oLogger.error("Error in getContentManager() : getting Home", ex);
			}
		}
		return m_oContentManager;
	}
	
	/**
	 * 
	 * @param oReader
	 * @return
	 */
	private Command unmarshall(Reader oReader) {
		
		Command result = null;
		try {
		    // Any parsing failure is logged and gives null, which loadCommand stores without
		    // checking.
		    result = Command.unmarshal( oReader );
		} catch (Throwable ex) {
			result = null;
			m_oLogger.error("Error in unmarshall() : unmarshalling oInputSource", ex);
		} 
		
		return result;
	}
	
	private boolean returnListTree(Return oReturn, Party oParty, long lParentId) throws Exception {

		boolean boResult = false;
		
		try{
							// The party id and type are passed as the user for the tree query.
							long lUserId = oParty.getId();
							int iUserType = oParty.getType();
							
							m_oExerciseManager = getExerciseManager();
							// The exercise bean returns the subtree rooted at lParentId as a Swing
							// tree node.
							DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)m_oExerciseManager.getChildrenTree(lParentId,lUserId,iUserType,null);

							if (dmtn != null) {
								// setElement replaces whatever elements the Return held with the
								// converted tree.
								Element[] elements=UtilContentFlash.populateXMLFromModel(dmtn,null);
								oReturn.setElement(elements);
								boResult = true;
								}
							else { // dmtn not found
									m_oLogger.error(new StringBuffer().append("Error in returnListTree() : CA not found : ").append(lParentId).toString());
									oReturn.addMessage(UtilContentFlash.getNewMessage(0x01, "Element not found"));
									boResult = false;
								}
				} catch (Throwable ex) {				
							boResult = false;
							m_oLogger.error("Error in returnListTree() : doing Return", ex);
				}
		return boResult;		}
	
	
	private TopicsManager getTopicsManager()
    {
        // Builds a fresh bean on each call; getTopicFromServer is what keeps it.
        TopicsManager oResult;
        oResult = null;
        try
        {
            TopicsManagerHome oHome = (TopicsManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome", (topicsManagerHomeClass == null) ? (topicsManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome")) : topicsManagerHomeClass );
            if(oHome != null)
                oResult = oHome.create();
        }
        catch(Throwable ex)
        {
            oResult = null;
            m_oLogger.error("Error in getTopicsManager() : getting Home", ex);
        }
        return oResult;
    }
	
	 private ExerciseManager getExerciseManager() {
	        // A new bean is created on every call; callers store it in m_oExerciseManager, but no
	        // call reuses it.
	        ExerciseManager oResult = null;
	        try {
	        	ExerciseManagerHome oHome = null;
	            oHome = (ExerciseManagerHome) EJBUtils.getHome(
	                    "fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", (exerciseManagerHomeClass == null) ? (exerciseManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome")) : exerciseManagerHomeClass );
	            if (oHome != null) {
	                oResult = oHome.create();
	            }
	        } catch (Throwable ex) {
	            oResult = null;
	            m_oLogger.error("Error in getExerciseManager() : getting Home", ex);
	        }
	        return oResult;
	    }
	 
	 /**
	  * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy Class
	  * fields can be filled inside plain expressions.
	  */
	 static Class loadClass(String className) { 
		try { 
			return Class.forName(className); 
		}
		catch (ClassNotFoundException e) { 
			throw new NoClassDefFoundError(e.getMessage()); 
		} 
	}
}
