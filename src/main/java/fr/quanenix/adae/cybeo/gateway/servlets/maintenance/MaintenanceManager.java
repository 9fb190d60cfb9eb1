package fr.quanenix.adae.cybeo.gateway.servlets.maintenance;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.UtilContentFlash;
import fr.quanenix.adae.cybeo.gateway.servlets.generic.CommandManagerAbs;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Reader;

import javax.servlet.http.HttpServletRequest;

/**
* Concrete Manager for processing maintenance TASK request.
*/
public class MaintenanceManager extends CommandManagerAbs
{
	//
	// Private Attributes
	//
    private int m_iFromVersion = -1; // -1 params wrong
    /**
     * Both versions start at -1, so a field whose parameter fails to parse keeps -1 (or the last
     * parsed value) and the range check below still rejects the request.
     */
    private int m_iToVersion   = -1; //
	
	/**
	* Construct a concrete instance of a MaintenanceManager.
	*
	* @param boolean boCOMMAND_HARD: Command processing in Hard mode.
	* @param boolean boRESPONSE_HARD: Response processing in Hard mode.
	*/
	public MaintenanceManager(boolean boCOMMAND_HARD, boolean boRESPONSE_HARD)
	{
		// The two flags pick hard mode for command and response processing; this class passes them
		// on and never reads them.
		super(boCOMMAND_HARD, boRESPONSE_HARD);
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
		// The timing start and end calls bracket the maintenance job and its conversion to the
		// returned String.
		m_oLogger.optiStart("executeCommand");
		String sResult = null;
		// Do The Maintenance Job
		Response oResponse = executeMaintenance();
		// Convert the response to a String
		sResult = getStringResult(oResponse);
		m_oLogger.optiEnd("executeCommand");
		return sResult;
	}

	/**
	* Load the command. Used in REST context. Contains parameters : from, to
	*
	* @param Response flashResponse: Response Object to be writen.
	* @param Reader oReader: IXML Content for parsing Infos. (At the moment : nothing in IXML Content. Can be null).
	* @param HttpServletRequest request: Request Object to pass Infos as parameter.

	* @return true if command is loaded. False if not loaded. "Return" could contain a message.
	*/
	public boolean loadCommand(Response flashResponse, Reader oReader, HttpServletRequest request)
	{
		// just for initial loading
        boolean boParam = false;
        // A null request leaves boParam false, so the command is refused and the message below is
        // added.
        if (request != null )
        {
            // load from
            boParam = true;
            // A missing parameter gives null, and Integer.parseInt(null) throws
            // NumberFormatException, so it counts as invalid.
            String sFromVersion = request.getParameter("from");
            try {
                m_iFromVersion = Integer.parseInt(sFromVersion);
                if ( m_iFromVersion < 0 )
                    boParam = false;
            } catch( NumberFormatException ex) {
                boParam = false;
            }
            String sToVersion = request.getParameter("to");
            try {
                m_iToVersion = Integer.parseInt(sToVersion);
                if ( m_iToVersion < 0 )
                    boParam = false;
            } catch( NumberFormatException ex) {
                boParam = false;
            }
            // The range must be strictly increasing: from=14, to=14 is refused, from=14, to=15 is
            // accepted. Zero passes the checks above even though the message says > 0.
            if ( m_iToVersion <= m_iFromVersion )
                        boParam = false;
        }
        if (!boParam) {
            String sMessage = "Parameters 'from' and 'to' must be > 0. And 'from' < 'to'.";
            // This error Return goes into the caller's Response; the false return value alone does
            // not say why.
            flashResponse.addReturn(UtilContentFlash.getNewReturn(0,
                                                                  UtilContentFlash.STATUS_NOK, 1,
                                                                  sMessage));
        }
        return boParam;
	}

	protected void createLogger()
	{
		// The Class object is looked up once and cached in the static field on first use.
		m_oLogger = new Logger(maintenanceManagerClass == null ? (maintenanceManagerClass = loadClass("fr.quanenix.adae.cybeo.gateway.servlets.maintenance.MaintenanceManager")) : maintenanceManagerClass);
	}

	/**
	* just process the MAINTENANCE Job
	*
	* @return Response.
    * Under construction ...
	*/
	private Response executeMaintenance()
	{
		Response oResponse = new Response();
        // Steps run only when the range reaches 15 and starts at or below 16. For example, from=3,
        // to=10 or from=17, to=20 falls to the "Nothing to do" branch.
        if ( ( m_iToVersion >= 15 ) && ( m_iFromVersion <= 16 )) {
            // Each step is guarded on its own and runs in ascending order, so from=14, to=16 runs
            // 014to015 and then 015to016, adding two Returns.
            if ( ( (m_iFromVersion <= 14) && (m_iToVersion >= 15) ) ) {
                update014to015(oResponse);
            }
            if ( ( (m_iFromVersion <= 15) && (m_iToVersion >= 16) ) ) {
                update015to016(oResponse);
            }
            // With from=16, to=20 only this step runs.
            if ( ( (m_iFromVersion <= 16) && (m_iToVersion >= 17) ) ) {
                update016to017(oResponse);
            }
            
        } else {
			oResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_OK, 1, "Nothing to do. Upgrade Complete."));
        }
        return oResponse;
	}

    // from 14 to 15
    private void update014to015(Response oResponse) {
        // just an example
        oResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_OK, 1, "Ici je fais update 014 to 015"));
    }

    // from 15 to 16
    private void update015to016(Response oResponse) {
        // just an example
        oResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_OK, 1, "Ici je fais update 015 to 016"));
    }

    // from 16 to 17
    private void update016to017(Response oResponse) {
        // just an example
        oResponse.addReturn(UtilContentFlash.getNewReturn(0, UtilContentFlash.STATUS_OK, 1, "Ici je fais update 016 to 017"));
    }
    
	/**
	* Return the ContentManger EJB component. Used for doing the job.
	*
	* @return the remote ContentManager EJB component.
	*/
	private ContentManager getContentManager()
	{
		// Returns null rather than throwing: a missing home or any failure in lookup or create()
		// is logged and gives null.
		ContentManager oResult = null;
		try
		{
			ContentManagerHome oHome = null;
			oHome = (ContentManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome", contentManagerHomeClass == null ? (contentManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome")) : contentManagerHomeClass);
			if (oHome != null)
			{
				oResult = oHome.create();
			}
		}
		catch (Throwable ex)
		{
			oResult = null;
			m_oLogger.error("Error in getContentManager() : getting Home", ex);
		}
		return oResult;
	}
    //
	// Private properties
	//
	static Class maintenanceManagerClass;
	static Class contentManagerHomeClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error, so a missing class fails at the
	 * first use of the cached field.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
