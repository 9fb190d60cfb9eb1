package fr.quanenix.adae.cybeo.gateway.servlets.flash;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Element;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Message;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Party;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Return;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class UtilContentFlash.
 * 
 */
public class UtilContentFlash
{
	/**
	 * This variable keeps the default HTML data to be used when creating a SCO.
	 */
	private static String	DUR_XLM_DATA_DEFAULT	= "<html></html>";

	static
	{
		// Runs once when the class is first loaded, so a change to the default SCO file needs a
		// restart before new SCOs pick it up. If either context value is null, the path is built
		// from the text "null" because of the leading "" concatenation.
		DUR_XLM_DATA_DEFAULT = FileUtils.readFully("" + ContextManager.getValue("WEB_APP_PATH") + File.separator + ContextManager.getValue("DEFAULT_SCO_HTML"));
	}

	private static final Logger m_oLogger = new Logger(UtilContentFlash.class);

	public static final ReturnTypeStatusType STATUS_NOK = ReturnTypeStatusType.NOK;
	public static final ReturnTypeStatusType STATUS_OK = ReturnTypeStatusType.OK;

	/**
	 * Constructor UtilContentFlash.
	 */
	private UtilContentFlash()
	{
		super();
	}

	/**
	 * For recursive tree construction
	 * 
	 * @param Element
	 *            parent
	 */
	private static Element addElement(DefaultMutableTreeNode dm, Element parent)
	{
		// Only content objects become tree elements. Any other non-null user object (such as a
		// plain root label) yields an empty parent Element when none was given, so the recursion
		// has a container to fill.
		Object userObject = dm.getUserObject();
		if (userObject instanceof ContentObjectAbs)
		{
			ContentObjectAbs oContentObjectAbs = (ContentObjectAbs) userObject;

			// content types 45, 46 and 47 are not added to the tree
			long lContentTypeId = oContentObjectAbs.getContentTypeId();
			// Nodes with content type 45, 46 or 47 are skipped, and their children are attached to
			// the current parent instead. The tree is flattened at that point rather than cut off.
			if (lContentTypeId != 46 &&
					lContentTypeId != 45 &&
					lContentTypeId != 47)
			{
				Element _elmnt = UtilContentFlash.getElement(oContentObjectAbs);
				long xmlid = oContentObjectAbs.getXMLId();
				// A value of -1 from getXMLId() means there is no XML id, so the xmlid field stays
				// unset.
				if (xmlid != -1)
				{
					_elmnt.setXmlid(xmlid);
				}
				// This throws a NullPointerException when the first content node is reached with a
				// null parent. Callers must pass a root node whose user object is not a
				// ContentObjectAbs, or must supply a parent.
				parent.addElement(_elmnt);
				return _elmnt;
			}

		}else if(userObject!=null)
		{
			if(parent==null)
			{
				parent = new Element();
			}
		}
		// For a skipped or null-object node the incoming parent is returned unchanged. It may
		// still be null.
		return parent;
	}

	/**
	 * recursive method
	 * 
	 * @param DefaultMutableTreeNode
	 *            top
	 * @return Element[] ;
	 */
	public static Element[] populateXMLFromModel(DefaultMutableTreeNode dm, Element parent) 
	{
		if (dm == null) 
		{
			// A null tree yields null rather than an empty array.
			return null;
		}
		// Both branches call addElement the same way. Only branches then recurse, each child using
		// the element just created as its parent.
		if (dm.isLeaf()) 
		{

			// it's a leaf
			parent = addElement(dm, parent);
		} else 
		{
			// it's a branch
			parent = addElement(dm, parent);

			// Recurse
			int chCount = dm.getChildCount();
			for (int i = 0; i < chCount; i++)
			{
				// The child's return value is ignored. Children attach themselves to the shared
				// parent, so only the top-level call's result matters.
				populateXMLFromModel((DefaultMutableTreeNode) dm.getChildAt(i), parent);
			}
		}
		// Returns the children of the element for this node, not the node itself. For the top call
		// that is the list of first-level entries.
		return parent.getElement();
	}

	/**
	 * main - for testing
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception 
	{

		/* ----------------------------------------------------- */
		/* ---------------- Method for picking tree ------------ */
		ExerciseManagerHome oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", ExerciseManagerHome.class);

		// The content id, depth and type arguments are fixed values for manual runs only.
		DefaultMutableTreeNode top = (DefaultMutableTreeNode) oExerciseManagerHome
				.create().getChildrenTree(30010200002l, 99L, 2, null);

		/* ----------------------------------------------------- */
		/* ---------------- End Method for picking tree ----------- */

		Return result = new Return();
		result.setId(123123);
		// valueOf with an unknown string would fail, so "listtree" must match a ReturnTypeTypeType
		// value.
		result.setType(ReturnTypeTypeType.valueOf("listtree"));
		result.setStatus(ReturnTypeStatusType.OK);

		Element[] elem2 = UtilContentFlash.populateXMLFromModel(top, null);
		result.setElement(elem2);

		Writer out = new PrintWriter(System.out);
		// The PrintWriter is never flushed, so the output may not appear on System.out.
		result.marshal(out);

	}

	/**
	 * Get the Element with the data of a ContentObjectAbs
	 * 
	 * @param ContentObjectAbs
	 *            oContentObjectAbs The ContentObjectAbs
	 * @return Element result with the data
	 */
	public static Element getElement(ContentObjectAbs oContentObjectAbs)
	{

		Element result = null;

		result = new Element();
		// getContentvisible() is always TRUE on elements built here, whatever the source object
		// holds.
		result.setId(oContentObjectAbs.getId());
		result.setType(oContentObjectAbs.getType());
		result.setLabel(oContentObjectAbs.getLabel());
		result.setContenttype(oContentObjectAbs.getContentTypeId());

		result.setContentvisible(ElementTypeContentvisibleType.TRUE);

		return result;
	}

	/**
	 *
	 * @param Element
	 *            oElement The SCO Element
	 * @param long lDomainId The Id of the Domain of the content
	 * @param long lCreatedBy The Id of the user making the processing
	 * @param long lContentTypeId The Id of the Type of the content
	 * @param Date dDateCreated Date of the processing
	 * @return ContentObjectsObject result
	 */
	public static ContentObjectsObject getNewValueSCO(Element oElement, long lDomainId, long lCreatedBy, long lContentTypeId, Date dDateCreated)
	{
		ContentObjectsObject oResult = null;

		try
		{
			// Only type 2 elements are turned into SCOs. Any other type returns null after
			// logging, so callers must check for null.
			if (oElement.getType() == 2)
			{
				m_oLogger
						.info("ATTENTION param en dur : DUR_XLM_DATA_DEFAULT= <DEFAULT_SCO_HTML> ");

				String sLabel = StringUtils.changeEncoding(oElement.getLabel());

				// The SCO body is always the default HTML read at class load. The trailing 1L, 1,
				// 1, 1 are fixed values passed straight to the constructor.
				oResult = new ContentObjectsObject(lDomainId, sLabel, lContentTypeId, DUR_XLM_DATA_DEFAULT, "", lCreatedBy, dDateCreated, 1L, 1, 1, 1);

			}
			else
			{
				m_oLogger.error("Debug in getContentObjectsObject() : it is not a ContentObject");
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a null element, ends as a null result instead of an
			// exception.
			oResult = null;
			m_oLogger.error("Debug in getContentObjectsObject()", ex);
		}

		return oResult;
	}

	/**
	 *
	 * @param Element
	 *            oElement The CA Element
	 * @param long lDomainId The Id of the Domain of the content
	 * @param long lCreatedBy The Id of the user making the processing
	 * @param Date dDateCreated Date of the processing
	 * @return ContentAggregationsObject result
	 */
	public static ContentAggregationsObject getNewValueCA(Element oElement, long lDomainId, long lCreatedBy, Date dDateCreated)
	{
		ContentAggregationsObject oResult = null;
		long lContentTypeId = 0;
		try
		{
			// Only type 1 elements become CAs. When no content type is set, 0 is passed to the
			// constructor.
			if (oElement.getType() == 1)
			{
				if (oElement.hasContenttype())
				{
					lContentTypeId = oElement.getContenttype();
				}

				String sLabel = StringUtils.changeEncoding(oElement.getLabel());

				String sDescription = StringUtils.changeEncoding(oElement.getDescription());

				// A missing description falls back to the label. This relies on changeEncoding
				// giving null for null input.
				if (sDescription == null)
				{
					sDescription = sLabel;
				}

				oResult = new ContentAggregationsObject(lDomainId, sLabel, sDescription, lCreatedBy, dDateCreated, lContentTypeId);

			}
			else
			{
				m_oLogger.error("Debug in getContentAggregationsObject() : it is not a ContentAggregation");
			}
		}
		catch (Exception ex)
		{
			oResult = null;
			m_oLogger.error("Debug in getContentAggregationsObject()", ex);
		}
		return oResult;
	}

	/**
	 * Control entry parameters for the party data
	 * @param oParty
	 * @return boolean : True or False
	 */
	public static boolean isPartyValid(Party oParty)
	{
		boolean boResult = false;

		if (oParty != null)
		{
			if (oParty.getId() > 0)
			{
				// Party types 1 and 2 are accepted, against 1 to 3 for elements.
				if (oParty.getType() == 1 || oParty.getType() == 2)
				{
					boResult = true;
				}
			}
		}

		return boResult;
	}

	/**
	 * Element for creation Control parameters of entry data
	 * @param Element
	 * @return boolean : True or False
	 */
	public static boolean isElementValidForCreattion(Element oElement)
	{
		boolean boResult = false;

		if (oElement != null)
		{
			// An empty label is rejected, but a label made only of spaces passes.
			if (oElement.getLabel() != null && oElement.getLabel().length() > 0)
			{
				if (oElement.getType() == 1 || oElement.getType() == 2 || oElement.getType() == 3)
				{
					boResult = true;
				}
			}
		}
		return boResult;
	}
	/**
	 * Control entry parameters
	 * @param Element oElement
	 * @return boolean : True or False
	 */
	public static boolean isElementValidForUpdate(Element oElement)
	{
		boolean boResult = false;

		if(oElement!=null)
		{
			// An update needs both a positive id and a non-empty label. Creation does not look at
			// the id.
			boResult = isElementValid(oElement) && isElementValidForCreattion(oElement);
		}

		return boResult;
	}
	/**
	 * Control entry parameters
	 * @param Element oElement
	 * @return boolean : True or False
	 */
	public static boolean isElementValid(Element oElement)
	{
		boolean boResult = false;
		if (oElement != null)
		{
			if (oElement.getId() > 0)
			{
				if (oElement.getType() == 1 || oElement.getType() == 2 || oElement.getType() == 3)
				{
					boResult = true;
				}
			}
		}
		return boResult;
	}

	public static long getLong(String sValue)
	{
		long lResult = 0;
		try
		{
			if (sValue != null && sValue.length() > 0)
			{
				// "abc" and "99999999999999999999" both yield 0, the same as null or empty input.
				// A caller cannot tell 0 from invalid input.
				lResult = Long.parseLong(sValue);
			}
		}catch(NumberFormatException ex)
		{
			lResult = 0;
		}
		return lResult;
	}

	public static boolean getBoolean(String sValue)
	{
		boolean bResult = false;
		if (sValue != null && sValue.length() > 0)
		{
			// Only "true", in any letter case, yields true. "1" or "yes" yield false.
			bResult = Boolean.valueOf(sValue).booleanValue();
		}
		return bResult;
	}
	

	public static int getInt(String sValue)
	{
		int iResult = 0;
		try
		{
			if (sValue != null && sValue.length() > 0)
			{
				// Values outside the int range, such as "3000000000", yield 0.
				iResult = Integer.parseInt(sValue);
			}
		}catch(NumberFormatException ex)
		{
			iResult = 0;
		}
		return iResult;
	}

	/**
	 * Get message from code and text
	 * @param long lCode
	 * @param String sText
	 * @return Message
	 */
	public static Message getNewMessage(long lCode, String sText)
	{
		return getNewMessage(String.valueOf(lCode), sText);
	}
	
	/**
	 * Get message frome code and text
	 * @param String sCode
	 * @param String sText
	 * @return Message
	 */
	public static Message getNewMessage(String sCode, String sText)
	{
		Message oResult = new Message();

		oResult.setCode(sCode);
		oResult.setText(sText);

		return oResult;
	}

	/**
	 * Get Return from id, status and code and text
	 * @param long lId
	 * @param ReturnTypeStatusType oStatus
	 * @param long lCode
	 * @param String sText
	 * @return Return
	 */
	public static Return getNewReturn(long lId, ReturnTypeStatusType oStatus, long lCode, String sText)
	{
		return getNewReturn(lId, oStatus, String.valueOf(lCode), sText);
	}
	/**
	 * Get Return from id, status and code and text
	 * @param long lId
	 * @param ReturnTypeStatusType oStatus
	 * @param String sCode
	 * @param String sText
	 * @return Return
	 */
	public static Return getNewReturn(long lId, ReturnTypeStatusType oStatus, String sCode, String sText)
	{
		Return oResult = new Return();
		oResult.setId(lId);
		oResult.setStatus(oStatus);
		oResult.addMessage(UtilContentFlash.getNewMessage(sCode, sText));
		return oResult;
	}

	/**
	 * Get 'caid' from session
	 * @param HttpServletRequest request
	 * @return long Id of the Main CA
	 */
	public static long getCARootId(HttpServletRequest request)
	{
		// Defaults to 1 when there is no session, no "caid" attribute, or the value does not
		// parse. getSession(false) means no session is created here.
		long lCARootId = 1;

		HttpSession oHttpSession = request.getSession(false);
		if (oHttpSession != null)
		{
			// The attribute must be stored as a String. Any other type throws a ClassCastException
			// here.
			String sCAIdSession = (String) oHttpSession.getAttribute("caid");
			if (sCAIdSession != null)
			{
				try
				{
					lCARootId = Long.parseLong(sCAIdSession);

					// Values below 1 are only logged and are still returned. For example, "0"
					// yields 0, not the default 1.
					if (lCARootId < 1)
					{
						m_oLogger.debug("getCARootId() : Parameter 'caid' must be > 0");
					}

				} catch (NumberFormatException ex)
				{
					m_oLogger.debug("getCARootId() : Parameter 'caid' invalid");
				}
			}
		}
		return lCARootId;
	}

	/**
	 * Get 'caid' from its string value
	 * @param String sCARootId
	 * @return long Id of the Main CA
	 */
	public static long getCARootId(String sCARootId)
	{
		long lCARootId = 1;

		if (sCARootId != null)
		{
			try
			{
				// The same rules as the session variant apply. Null or unparsable text gives 1,
				// while values below 1 pass through.
				lCARootId = Long.parseLong(sCARootId);

				if (lCARootId < 1)
				{
					m_oLogger.debug("getCARootId() : Parameter 'caid' must be > 0");
				}

			} catch (NumberFormatException ex)
			{
				m_oLogger.debug("getCARootId() : Parameter 'caid' invalid");
			}
		}

		return lCARootId;
	}

	/**
	 * Verify that content has preliminary questionnaire
	 * @param lContentId : id of the content
	 * @param iContentType : type of the content
	 * @return boolean
	 */
	public static boolean hasPrelQuiz(long lContentId, int iContentType)
	{
		boolean bReturn = false;
		
		try
		{
			// Each call looks up and creates the EJB afresh. Any lookup or remote failure is
			// reported as false, the same as a real "no quiz" answer.
			ExerciseManagerHome  oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", ExerciseManagerHome.class);
			if(oExerciseManagerHome!=null)
			{
				ExerciseManager oExerciseManager = oExerciseManagerHome.create();
				bReturn = oExerciseManager.hasPrelQuiz(lContentId, iContentType);
			}
		}catch(Exception e)
		{
			bReturn = false;
		}
		
		
		return bReturn;
	}

	/**
	 * Delete preliminary questionnaire from content
	 * @param lContentId : id of the content
	 * @param iContentType : type of the content
	 * @param lRootCAId : root id of the main CA
	 * @return boolean
	 */
	public static boolean deletePrelQuiz(long lContentId, int iContentType, long lRootCAId)
	{
		boolean bReturn = false;

		ExerciseManagerHome  oExerciseManagerHome = null;

		try
		{
			oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", ExerciseManagerHome.class);
			if(oExerciseManagerHome!=null)
			{
				ExerciseManager oExerciseManager = oExerciseManagerHome.create();
				// A false result can mean either that nothing was deleted or that the call failed.
				// The exception is discarded.
				bReturn = oExerciseManager.deletePrelQuiz(lContentId, iContentType, lRootCAId);
			}
		}catch(Exception e)
		{
			bReturn = false;
		}
		
		return bReturn;
	}

	/**
	 * Move preliminary questionnaire and content
	 * @param id : Id of the PrelQuiz
	 * @param type : type of the PrelQuiz
	 * @param newParentid : Id of the new parent PrelQuiz
	 * @param oldParentid :  Id of the old parent PrelQuiz
	 * @param newparentType : type of the new parent PrelQuiz
	 * @param userid : Id of the user making the changes
	 * @param usertype : type of the user making the changes
	 * @param level : Level of the node
	 * @param lCARootId : Id of the main CA
	 * @return boolean
	 */
	public static boolean movePrelQuizAndContent(long id, int type, long newParentid, long oldParentid, int newparentType, long userid, int usertype, int level, long lCARootId)
	{
		boolean bReturn = false;
		
		try
		{
			ExerciseManagerHome  oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome", ExerciseManagerHome.class);
			if(oExerciseManagerHome!=null)
			{
				ExerciseManager oExerciseManager = oExerciseManagerHome.create();
				// All arguments pass straight to the EJB. Failure and a false result from it
				// cannot be told apart.
				bReturn = oExerciseManager.movePrelQuizAndContent(id, type, newParentid, oldParentid, newparentType, userid, usertype, level, lCARootId);
			}
		}catch(Exception e)
		{
			bReturn = false;
		}
		
		return bReturn;
	}
}
