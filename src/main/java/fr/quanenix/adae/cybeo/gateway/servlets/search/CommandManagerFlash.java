package fr.quanenix.adae.cybeo.gateway.servlets.search;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.MetaManager;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.meta.Linearloms;
import fr.quanenix.adae.cybeo.gateway.meta.Meta;
import fr.quanenix.adae.cybeo.gateway.meta.MetaTypeChoice;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.gateway.servlets.generic.CommandManagerAbs;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Reader;

import javax.servlet.http.HttpServletRequest;

/**
* Concrete Manager for Meta command request.
*/
public class CommandManagerFlash extends CommandManagerAbs
{
	/* Search Action Code */
	private static final String ACTION_SEARCH = "search";
	/**
	 * Action names are matched exactly and case-sensitively against the request parameter
	 * "action".
	 */
	private static final String ACTION_SAVE = "save";
	private static final String ACTION_LOAD = "load";

	private MetaManager m_oMetaManager = null;

	/* Meta Input command */
	private Meta m_oMetaCommand = null;

	/* Action demand code */
	private String m_sAction = null;

    /**
     * These two fields are initialised to -1 here and not read in this class.
     */
    private long   m_lObjectId   = -1;
    private int    m_iObjectType = -1;
    
	/**
	* Construct a concrete instance of a CommandManagerFlash.
	*
	* @param boolean boCOMMAND_HARD: Command processing in Hard mode.
	* @param boolean boRESPONSE_HARD: Response processing in Hard mode.
	*/
	public CommandManagerFlash(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD)
	{
		super(boCOMMAND_HARD, boRESPONSE_HARD);
		// The EJB is looked up once, at construction. If that fails the field stays null, and
		// every remote action then logs an error and returns null or false.
		m_oMetaManager = getMetaManager();
	}

	/**
	* Execute the command. Used in REST context.
	*
	* @param Response flashResponse: Response Object to be writen.
	* @param boolean bUseCache: Response saved in Cache ? (At the moment not used).

	* @return String containing XML Response.
	*/
	public String executeCommand(Response flashResponse, boolean bUseCache)
	{
		// there no need to care about Cache ...
		return executeCommand(flashResponse);
	}

	/**
	* Execute the command. Used in SOAP context.
	*
	* @param Response flashResponse: Response Object to be writen.
	* @return String containing XML Response.
	*/
	public String executeCommand(Response flashResponse)
	{
		// m_oMetaCommand is whatever loadCommand unmarshalled; the Response argument is not
		// written to.
		Object oResult = executeCommand(m_oMetaCommand);
		String sResult = getStringResult(oResult);
		return sResult;
	}

	/**
	* Load the command. Used in REST context. Contains parameters : action
	*
	* @param Response flashResponse: Response Object to be writen.
	* @param Reader oReader: IXML Content containing the Meta command.
	* @param HttpServletRequest request: Request Object to pass Infos as parameter.

	* @return true if command is loaded. False if not loaded. "Return" could contain a message.
	*/
	public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request)
	{
		boolean boParam = true;
		// LOAD THE META
		m_oMetaCommand = unmarshall(oReader);
		// CHECK PARAMETERS
		// ACTION
		m_sAction = request.getParameter("action");
		// Only null is refused. An empty or unknown action passes here and later gives a null
		// result from dispatchAction.
		if (m_sAction == null)
		{
			boParam = false;
		}
		if (!boParam)
		{
			String sMessage = "Parameter 'action' must not be null.";
			flashResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_NOK, 1, sMessage));
		}
		return boParam;
	}

	protected void createLogger()
	{
		m_oLogger = new Logger(commandManagerFlashClass == null ? (commandManagerFlashClass = loadClass("fr.quanenix.adae.cybeo.gateway.servlets.search.CommandManagerFlash")) : commandManagerFlashClass);
	}

	/**
	* Process the given Meta command synchronously.
	*
	* @param Meta Command.
	* @return Meta Response.
	*/
	public Object executeCommand(Meta searchCommand)
	{
		m_oLogger.optiStart("executeCommand");
		if (searchCommand == null)
		{
			m_oLogger.error("Error in executeCommand() : Meta command is null");
			m_oLogger.optiEnd("executeCommand");
			return null;
		}
		// Get Action
		String sAction = searchCommand.getAction();
		m_oLogger.debug("sAction : " + sAction);
		// Work deleguated
		Object oMetaResult = dispatchAction(searchCommand);
		m_oLogger.optiEnd("executeCommand");
		return oMetaResult;
	}

	/**
	* Dispatch Action to be made to specific Method
	*/
	private Object dispatchAction(Meta searchCommand)
	{
		Object result = null;
		try
		{
			m_oLogger.debug("Debug in dispatchAction() : Action = " + m_sAction);
			// Dispatch uses the request parameter m_sAction, not the action inside the Meta. The
			// Meta's action is only logged and copied into the response.
			if (m_sAction.compareTo(ACTION_SEARCH) == 0)
			{
				result = actionSearch(searchCommand);
			}
			else if (m_sAction.compareTo(ACTION_SAVE) == 0)
			{
				boolean boResult = actionSave(searchCommand);
				// create a Response META
				Meta oResponse = defaultMeta();
				// Save always answers with a fresh default Meta: count 1 means the save succeeded,
				// count 0 means it failed.
				oResponse.setAction (searchCommand.getAction());
				if (boResult)
				{
					oResponse.getMetaTypeChoice().getLinearloms().setCount(1);
				}
				result = oResponse;
			}
			else if (m_sAction.compareTo(ACTION_LOAD) == 0)
			{
				result = actionLoad(searchCommand);
			}
		}
		catch(Throwable ex)
		{
			// Any failure, including in Error subclasses, turns into a null result. The caller
			// still converts that null with getStringResult.
			result = null;
			m_oLogger.error("Error in dispatchAction() : dispatching action", ex);
		}
		return result;
	}

	/**
	* Execute search action
	*/
	private Meta actionSearch(Meta searchCommand) throws Exception
	{
		m_oLogger.debug("Debug in actionSearch()");
		// Do the Search Job !
		Meta result = returnSearch(searchCommand);
		// Security : if result == null -> default Response
		if (result == null)
		{
			// This keeps the search reply non-null: an empty result with count 0.
			result = defaultMeta(); // default meta response
		}
		// force action
		String sAction = searchCommand.getAction();
		if (sAction != null)
		{
			// The response takes the action of the request Meta, so the caller can match the reply
			// to its request.
			result.setAction(sAction);
		}
		return result;
	}

	/**
	* Return search action
	*/
	private Meta returnSearch(Meta searchCommand) throws Exception
	{
        /********* SEARCH CASE ********/
		Meta result = null;

		// In hard response mode no remote call is made, and actionSearch replaces the null with
		// the default empty Meta.
		if (RESPONSE_HARD)
		{
			// CASE OF HARD RESPONSE
			// -> no Remote DB call
			// -> default Response Process
			m_oLogger.debug("Debug in returnSearch() : mode HARD_RESPONSE");
			result = null;
		}
		else
		{
            result = searchIdByMeta(searchCommand);
		}
		/**** SEARCH END *****/
		return result;
	}

	/**
	* Execute save action
	*/
	private boolean actionSave(Meta searchCommand) throws Exception
	{
		m_oLogger.debug("Debug in actionSave()");
		boolean boResult = returnSave(searchCommand);
		return boResult;
	}

	/**
	* Return save action
	*/
	private boolean returnSave(Meta searchCommand) throws Exception
	{
        /*********** SAVE CASE ************ */
		boolean boResult = false;

		if (RESPONSE_HARD)
		{
			// CASE OF HARD RESPONSE
			// -> no Remote DB call
			// -> default Response Process
			m_oLogger.debug("Debug in returnSave() : mode HARD_RESPONSE");
			// Hard mode reports success without saving anything.
			boResult = true; // Optimistic !
		}
		else
		{
			boResult = saveMeta(searchCommand);
		}
        /******* SAVE END **********/
		return boResult;
	}

	/**
	* Default Meta Response.
	*/
	private Meta defaultMeta()
	{
		// A Meta that always carries a MetaTypeChoice and Linearloms with count 0, so callers can
		// set the count without null checks.
		Meta oMetaResult = new Meta();
		Linearloms oLinearloms = new Linearloms();
		oLinearloms.setCount(0);
		MetaTypeChoice oMetaTypeChoice = new MetaTypeChoice();
		oMetaTypeChoice.setLinearloms(oLinearloms);
		oMetaResult.setMetaTypeChoice(oMetaTypeChoice);
		return oMetaResult;
	}

	/**
	* Return the MetaManager EJB component. Used for doing the job.
	*
	* @return the remote MetaManager EJB component.
	*/
	private MetaManager getMetaManager()
	{
		// Lazy and cached: a successful lookup is reused, and a failed one is retried on the next
		// call.
		if (m_oMetaManager == null)
		{
			try
			{
				MetaManagerHome oHome = (MetaManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome", metaManagerHomeClass == null ? (metaManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome")) : metaManagerHomeClass);
				if (oHome != null)
				{
					m_oMetaManager = oHome.create();
				}
			}
			catch (Throwable ex)
			{
				m_oMetaManager = null;
				m_oLogger.error("Error in getMetaManager() : getting Home", ex);
			}
		}
		return m_oMetaManager;
	}


    /**
	* Does the remote EJB call.
	*
	* @param Meta : The Meta to be search.
	* @return Meta the ids of Meta founded.
    *
    * Called when not in HARD response mode.
	*/
	private Meta searchIdByMeta(Meta searchCommand) throws java.rmi.RemoteException
	{
		Meta oResult = null;
		try
		{
			if (m_oMetaManager != null)
			{
				// Linearloms takes precedence over Where. If neither is set, the result stays
				// null.
				if ( searchCommand.getMetaTypeChoice().getLinearloms() != null ) {
					oResult = m_oMetaManager.findLinearLom(searchCommand);
				}
				else if ( searchCommand.getMetaTypeChoice().getWhere() != null )
                {
					// Where-based searches are limited to the inherited m_lDomainId.
					oResult = m_oMetaManager.findMetaByWhere(searchCommand, m_lDomainId);
                }
			}
			else
			{
				m_oLogger.error("Error in searchIdByMeta() : MetaManager is null");
			}
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in searchIdByMeta() : ", ex);
		}
		return oResult;
	}

    /**
	* Does the LOAD action.
	*
	* @param Meta : The Meta used to research.
	* @return Meta result.
	*/
	private Meta actionLoad(Meta searchCommand) throws java.rmi.RemoteException
	{
		Meta oResult = null;
		m_oLogger.debug("Debug in actionLoad()");
		try
		{
			// Unlike search and save, load has no hard mode check and always calls the remote EJB
			// when one is present.
			if (m_oMetaManager != null)
			{
				if ( searchCommand.getMetaTypeChoice().getLinearloms() != null ) {
					oResult = m_oMetaManager.findLinearLom(searchCommand);
				}
				else if ( searchCommand.getMetaTypeChoice().getWhere() != null ) {
					oResult = m_oMetaManager.findMetaByWhere(searchCommand, m_lDomainId);
                }
			}
			else
			{
				m_oLogger.error("Error in actionLoad() : MetaManager is null");
			}
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in actionLoad() : ", ex);
		}
		return oResult;
	}

    
	/**
	* Does the remote EJB call to save.
	* @param Meta : The Meta to be saved.
	* @return boolean Oprerattion result.
    *
    * Called when not in HARD response mode.
	*/
	private boolean saveMeta(Meta saveCommand) throws java.rmi.RemoteException
	{
		boolean boResult = false;
		try
		{
			if (m_oMetaManager != null)
			{
				m_oLogger.debug("Saving ... ");
				// Returns false both when the EJB reports failure and when an exception is caught
				// below.
				boResult = m_oMetaManager.modifyMetadata(saveCommand, m_lDomainId);
			}
			else
			{
				m_oLogger.error("Error in saveMeta() : MetaManager is null");
			}
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in saveMeta() : ", ex);
		}
		return boResult;
	}
    


	/**
	* Unmarshall the incoming request.
	*
	* @param Reader oReader: The reader containing the XML.
	*
	* @return Meta The Meta if unmarshalled, null otherwise.
	*/
	private Meta unmarshall(Reader oReader)
	{
		Meta result;
		try
		{
			// On any failure, including a null reader, the result is null and the error is logged.
			result = Meta.unmarshal(oReader);
		}
		catch (Throwable ex)
		{
			result = null;
			m_oLogger.error("Error in unmarshall() : unmarshalling oInputSource", ex);
		}
		return result;
	}

	//
	// Private properties
	//
	static Class commandManagerFlashClass;
	static Class metaManagerHomeClass;

	/**
	 * Same lookup helper as in the maintenance manager: a missing class becomes
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
