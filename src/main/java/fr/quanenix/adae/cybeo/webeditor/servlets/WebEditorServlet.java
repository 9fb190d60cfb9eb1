package fr.quanenix.adae.cybeo.webeditor.servlets;

import com.wimba.broker.common.BrokerException;
import com.wimba.broker.common.Resource;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.AssetsManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.DependenciesObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.image.ImageFactory;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManager;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import fr.quanenix.adae.cybeo.resources.ConstantsResources;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManagerUtils;
import fr.quanenix.adae.cybeo.resources.utils.UploadUtils;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.webeditor.util.RegularExpressionSR;
import fr.quanenix.adae.cybeo.wimba.utils.WimbaUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * This servlet acts as a middleware between the client's browser and the
 * Cybeo content manager. The HttpServlet: GET - expects one ParamId idSCO and
 * returns the SCO's html; POST - saves edited SCO content, or receives an
 * uploaded file, a Wimba resource or a Wimba audio recording.
 */
public class WebEditorServlet extends HttpServlet
{
	/**
	 * Shared by all requests to this servlet instance.
	 */
	ResourceManager m_oResourceManager = ResourceManager.getResourceFactory();
	/** The utils for dealing with Wimba */
	private WimbaUtils wimbaUtils;
	/**
	 * These statics are shared by all instances and refreshed on each getPwfManager call.
	 */
	private static PwfManagerHome m_oHome = null;
	private static PwfManager m_oPwfManager = null;

    /**
     * When false, uploads go to a directory on disk through UploadUtils(true, dir).
     */
    boolean bDbase = false;
	/** The Logger */
	final static Logger m_oLogger = new Logger(
			WebEditorServlet.class);
	/** The local JS tag for a return scripts */
	final static String JS_RESOURCE = "/resources/returnscript.js";
	/** Defualt location for a success */
	static String SUCCESS_LOCATION = "successupload.html";
	/** Default loaction for a failure */
	static String FAILED_LOCATION = "failedupload.html";
	/**
	 * The resource directory for storing standard resources like pdf, videos...
	 */
	static File RESOURCE_DIR;
	/**
	 * The Largeobject directory for storing (larger) objects.
	 */
	static File LARGEOBJECTS_DIR;
	/** Request size above which an upload is treated as a large object */
	static long LARGEOBJECTS_SIZE;
	/**
	 * The createdBy id for a default user, used as temp value when there is no
	 * login wrapper found at time of upload
	 */
	private static final long DUR_CREATED_BY = 101;
	/** the default domain id, as above */
	private static final long DUR_DOMAIN_ID = 1;
	/** the buffer size, when pumping in or pumping out, in chunks */
	private static int BUFFER_SIZE = 8192;
	/** The default mime type when creating and sending out a html/htm file */
	private static final String CONTENT_TYPE = "text/html";
	private static final boolean HTML_ONLY = true;
	/**
         * The id of a parameter, containing the id value of the SCO being
         * manipulated, for use in a datbase row lookup.
         */
	private static final String IDSCO = "idSCO";
	/**
         * Stringbuffer that stores the contents of the file @see JS_RESOURCE,
         * loaded at initialization. Its contents are sent back on successful
         * uploads.
         */
	private StringBuffer javascript = null;
	/**
	 * Read once when the class loads. Saved SCO content is inserted after this template's body
	 * tag.
	 */
	static String XLM_DATA_DEFAULT = FileUtils.readFully(ContextManager
			.getValue("WEB_APP_PATH")
			+ File.separator
			+ ContextManager.getValue("DEFAULT_SCO_HTML"));

	/**
	 * Initialize the servlet, gets resource directories and the large object
	 * size from the context and loads the return script.
	 *
	 * @param config,
	 *            the ServletConfig from parent servletcontainer
	 * @see ContextManager
	 */
	public void init(ServletConfig config) throws ServletException
	{
		wimbaUtils = WimbaUtils.getInstance();

		String sResourceFileName = ContextManager.getStringValue("WEB_APP_PATH")
				+ File.separator
				+ ContextManager.getStringValue("RESOURCE_FOLDER");
		if (null != sResourceFileName)
		{
			WebEditorServlet.RESOURCE_DIR = new File(sResourceFileName);
		}

		String sLargeObjectsFileName = ContextManager
				.getStringValue("WEB_APP_PATH")
				+ File.separator
				+ ContextManager.getStringValue("LARGEOBJECTS_FOLDER");
		if (sLargeObjectsFileName != null)
		{
			LARGEOBJECTS_DIR = new File(sLargeObjectsFileName);
		}
		// Compared against the request content length in doPost, in the same unit.
		LARGEOBJECTS_SIZE = ContextManager.getLongValue("LARGEOBJECTS_SIZE");

		loadJavaScriptFile();
	}

	/**
	 * Responds to an HttpClients GET request.
	 *
	 * @param request
	 *            , the servlet request
	 * @param response,
	 *            the servlet response to send back to the client
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		// Requests for resourceservlet.cyb are forwarded rather than served here.
		if (request.getRequestURI().indexOf("resourceservlet.cyb") > -1)
		{
			request.getRequestDispatcher("/resourceservlet").forward(request,
					response);
		}
		else
		{
			response.setContentType(CONTENT_TYPE);

			String sResult = "";
			try
			{
				long lIdSCO = -1;
				boolean boParam;
				try
				{
					lIdSCO = Long.parseLong(request.getParameter(IDSCO));
					boParam = true;
				}
				catch (Exception ex2)
				{
					boParam = false;
				}
				// A missing or non-numeric idSCO only logs, and the response body is empty.
				if (!boParam)
				{
					m_oLogger.info("Error : Bad parameter : idSCO");
				}
				if (boParam)
				{
					String sXMLData = getXMLData(lIdSCO);
					sResult = extractHTML(sXMLData);
				}
			}
			catch (Throwable ex)
			{
				m_oLogger.error("Error in doGet() : getting SCO HTML", ex);
			}

			try
			{
				// The writer uses the platform default encoding.
				OutputStreamWriter osw = new OutputStreamWriter(response
						.getOutputStream());
				osw.write(sResult);
				osw.flush();
				osw.close();
			}
			catch (Throwable ex1)
			{
				m_oLogger.error("Error in doGet() : writing Response", ex1);
			}
		}
	}

	/**
	 * Gets a parameter from a servlet request, and employs a NumberFormat to
	 * catch exception for stuff that isn't a number, returns the parsed number
	 * of that parameter, or -1 if can't parse for some reason...
	 *
	 * @param sKey,
	 *            the key in the parameter pair for the Http request
	 * @param request,
	 *            the client's HttpServletRequest object
	 * @return lTemp, the long parsed value of said said parameter
	 */
	protected long getLongParameter(String sKey, HttpServletRequest request)
	{
		// Returns -1 for a missing, empty or non-numeric value.
		long lTemp = -1;
		String sValue = request.getParameter(sKey);
		if ((null != sValue) && (!"".equals(sValue)))
		{
			try
			{
				lTemp = Long.parseLong(sValue);
			}
			catch (NumberFormatException ex)
			{
			}
		}
		return lTemp;
	}

	/**
	 * Response to an HttpClient's post request, contains several conditional
	 * logics: saving edited SCO content, Wimba resources, Wimba audio and
	 * file uploads.
	 *
	 * @param request
	 *            , the clients Http servlet request
	 * @param response,
	 *            the servlet response to be sent back to the client's browser.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		boolean bIsWimbaResource = false;
		boolean bIsWimbaStreaming = false;
		boolean bIsWimbaAudioUpload = false;
		long lDomainId = WebEditorServlet.DUR_DOMAIN_ID;
		long lCreatedBy = WebEditorServlet.DUR_CREATED_BY;

		LoginWrapper oLoginWrapper = null;
		Locale oLocale = new Locale("en", "GB");
		HttpSession oHttpSession = request.getSession(false);
		if (oHttpSession != null)
		{
			oLocale = (Locale) oHttpSession
					.getAttribute("org.apache.struts.action.LOCALE");
			Object loginBean = oHttpSession.getAttribute("loginBean");
			if (loginBean != null)
			{
				oLoginWrapper = (LoginWrapper) ReflectUtils.invokeMethod(
						loginBean, "getWrapper");
			}
		}
		// Without a login wrapper, a fixed user and domain are used, so the upload still proceeds.
		if (oLoginWrapper == null)
		{
			m_oLogger.error("Failed to authenticate from session");
			oLoginWrapper = new LoginWrapper(lCreatedBy, 1, "HARD_USER_TEST",
					lDomainId, oLocale,"");
		}

		lDomainId = oLoginWrapper.getDomainId();
		lCreatedBy = oLoginWrapper.getUserId();

		// check for filesize
		long lFileSize = request.getContentLength();
		boolean isLargeObject = lFileSize > LARGEOBJECTS_SIZE;
		String sUploadDirectory = RESOURCE_DIR.getAbsolutePath();
		if (isLargeObject)
		{
			sUploadDirectory = LARGEOBJECTS_DIR.getAbsolutePath();
		}

		UploadUtils oUpload =bDbase? new UploadUtils() :
			 new UploadUtils(true, sUploadDirectory);
		oUpload.readRequest(request);

		// From here on, parameters are read from oUpload, not from the request.
		String form_submit_contents = oUpload
				.getParameter("form_submit_contents");
		m_oLogger.error("*** form_submit_contents :" + form_submit_contents);
		String sWindowHref = oUpload.getParameter("window_href");
		m_oLogger.error("*** window_href :" + sWindowHref);

		//is this a wimba resource?
		bIsWimbaResource = parseInt(oUpload.getParameter("resourcetype"))==
			ConstantsResources.SYSTEM_WIMBA;

		//is this a wimba upload
		bIsWimbaAudioUpload = parseBoolean(oUpload.getParameter
			("uploadWimbaAudio"));

		//check is this wimba streaming
		String sStreamingWimba =
			oUpload.getParameter("streaming");
		if (
			sStreamingWimba != null &&
			sStreamingWimba.equalsIgnoreCase("streaming"))
		{
			bIsWimbaStreaming = true;
		}

		if ((form_submit_contents != null)
				&& !"".equals(form_submit_contents))
		{
			boolean isSucess = false;
			String sId = null;
			StringBuffer buffer = null;
			String sSkin = null;

			try
			{
				HashMap map = parseHref(sWindowHref);
				sId = (String) map.get(IDSCO);

				// Throws when the template has no body tag, which fails the save.
				form_submit_contents = replaceFirst(
						XLM_DATA_DEFAULT, form_submit_contents);

				// replace all "Play" value "0" with "-1" so embedded flash
				// objects play automatically.
				form_submit_contents = form_submit_contents.replaceAll(
						"PARAM NAME\\=\"Play\" VALUE\\=\"0",
						"PARAM NAME=\"Play\" VALUE=\"-1");

				// extract asset tags and update their status.
				processAssetsTags(form_submit_contents, Long
						.parseLong(sId));

				buffer = new StringBuffer(form_submit_contents);
				replace(sWindowHref, buffer);
				replace(parseForSlash(sWindowHref, true), buffer);
				replace(parseForSlash(sWindowHref, false), buffer);
				sSkin = (String) request.getSession().getAttribute(
						"skin");
				isSucess = true;
			}
			catch (Exception ex)
			{
				isSucess = false;
				m_oLogger.error("Exception in doPost() : ", ex);
			}
			if (isSucess)
			{
				// Icon dependencies are looked up under skin "1" when the session has none.
				if (sSkin == null)
				{
					sSkin = "1";
				}
				isSucess = update(sId, buffer, sSkin);
			}

			if (isSucess)
			{
				response.sendRedirect(SUCCESS_LOCATION);
			}
			else
			{
				m_oLogger.error("doPost() : isSuccess : " + isSucess);
				response.sendRedirect(FAILED_LOCATION);
			}
		}
		else if (bIsWimbaResource) {
			doProcessWimbaResource(oUpload, response, oLocale, lDomainId,
				lCreatedBy);
		}
		else if (bIsWimbaAudioUpload) {
			doProcessWimbaAudio(oUpload, request, response);
		}
		else
		{
			try
			{
				long lIdSCO = 0;
				String sFileName = "";
				// Streaming requests carry no file, so the name stays "" and the SCO id stays 0.
				if (!bIsWimbaStreaming) {
					sFileName = oUpload.getFileName();
					lIdSCO = parseLong(oUpload.getParameter("idSCO"));
				}

				String sPhoto = oUpload.getParameter("photo");
				String sPwf = oUpload.getParameter("pwf");
				int iSystemType = ConstantsResources.SYSTEM_CONTENT_TYPE;
				boolean bPhoto = false;
				// Any non-empty photo value switches to personnel storage. Only "1" also resizes
				// the image.
				if (sPhoto != null && sPhoto.length() > 0)
				{
					if (sPhoto.equals("1"))
					{
						bPhoto = true;
					}
					iSystemType = ConstantsResources.SYSTEM_PERSONNEL_TYPES;
				}

				long iSize = 0L;
				long id = -1;
				String _temp = "";
				String sPath = "";
				File oFile = null;

				if (!bIsWimbaStreaming) {
					oFile = oUpload.getFileLocation();
				}
				
				if (oFile != null)
				{
					sPath = oFile.getAbsolutePath();

				}

				if (bPhoto)
				{
					String sTempPath = "";

					if (_temp.lastIndexOf(File.separator) != -1)
					{
						sTempPath = _temp.substring(0, _temp
								.lastIndexOf(File.separator));
					}

					File oFilePhoto = new File(sTempPath, "rz_" + sFileName);

					boolean bSuccess = ImageFactory.getInstance()
							.resize(oFile.getCanonicalPath(),
									oFilePhoto.getCanonicalPath(), ConstantsResources.PHOTO_WIDTH, ConstantsResources.PHOTO_HEIGHT);

					if (bSuccess)
					{
						oFile = oFilePhoto;
						sFileName = oFile.getName();
						sPath = oFile.getAbsolutePath();
					}
				}

				if (bIsWimbaStreaming) {
					String sTempPath = sUploadDirectory;

					if (_temp.lastIndexOf(File.separator) != -1)
					{
						sTempPath = _temp.substring(0, _temp
								.lastIndexOf(File.separator));
					}

					// The media URL is stored as a small .rpm file named from the current time in
					// milliseconds.
					sFileName = "rz_"+new Date().getTime()+".rpm";

					oFile = new File(sTempPath, sFileName);
					oFile.createNewFile();

					String sMediaUrl = oUpload.getParameter("mediaUrl");

					FileWriter fw = new FileWriter(oFile);
					fw.write(sMediaUrl);
					fw.flush();
					fw.close();

					sPath = "resources"+File.separator+sFileName;
				}

				String sFileExtension = ResourceManagerUtils.getExt(sFileName);
				m_oLogger.debug("sPath:" + sPath);

				// Small uploads and any photo or CV upload are stored as blobs. Large other
				// uploads stay as files.
				boolean bIsBlob = !isLargeObject
						|| (sPhoto != null && sPhoto.length() > 0);
				boolean bCleanAfter = false;

				if (oFile != null)
				{
					iSize = oFile.length();
				}
				else
				{
					iSize = 0;
				}

				if (sPwf == null)
				{
					// CASE Cybeo
					id = m_oResourceManager.uploadResource(sPath, oLocale
							.toString(), sFileName, lCreatedBy, bIsBlob,
							bCleanAfter, lDomainId, iSystemType);


					// Only uploads at or below the size limit are cached.
					if (!isLargeObject)
					{
						m_oResourceManager.addToCache(id, sFileExtension,
								false, oFile, false, lIdSCO, lDomainId, 0,
								iSystemType);
					}
				}
				else
				{
					// CASE PWF
					FileObject oFileObj = new FileObject();
					Date newDate = new Date();
					// PWF files of 500000 bytes or more get size -1, and their data is not saved.
					// Example: 600000 bytes gives -1 and the temporary file is deleted.
					long lMaxSize = 500000;

					oFileObj.setParentid(new Long("0"));
					oFileObj.setSessionid(new Long("0"));
					oFileObj.setUserid(new Long(""+lCreatedBy));
					oFileObj.setDatecreated(
						new Long(newDate.getTime()));

					oFileObj.setDatemodified(
						new Long(newDate.getTime()));
					oFileObj.setType(new Integer(1));

					oFileObj.setDomainid(new Long(""+lDomainId));
					oFileObj.setFilename(sFileName);

					if (iSize >= lMaxSize)
					{
						oFileObj.setFilesize(new Long("-1"));
					}
					else
					{
						oFileObj.setFilesize(new Long(""+iSize));
					}

					oFileObj.setFiletype("" + sFileExtension);
					oFileObj.setLocation("");
					oFileObj.setStatus(new Integer(1));

					oFileObj.setData(null);
					FileObject oFileUploaded = new FileObject();
					oFileUploaded = getPwfManager().createPwf(oFileObj);
					id = oFileUploaded.getId();

					byte[] buf = new byte[BUFFER_SIZE];

					String sFileSize = "" + oFileUploaded.getFilesize();
					if (!sFileSize.equalsIgnoreCase("-1"))
					{
						m_oResourceManager.savePwfData(id, oFile);
					}
					else
					{
						oFile.delete();
					}
				}

				// Upload data is released before the response is written.
				oUpload.empty();
				// With id -1, no script is sent back.
				if (id != -1)
				{
					if (sPhoto != null && sPhoto.length() > 0)
					{
						if (bPhoto)
						{
							oHttpSession.setAttribute("photoid", String
									.valueOf(id));
						}
						else
						{
							oHttpSession
									.setAttribute("cvid", String.valueOf(id));
						}
					}

					PrintWriter out = response.getWriter();
					// The return script gets the id followed by the file extension for
					// <resource_id>, and the byte count for <resource_size>.
					out.println(javascript.toString().replaceAll(
							"<resource_id>",
							String.valueOf(id)
									+ ResourceManagerUtils.getExt(sFileName))
							.replaceAll("<resource_size>", String.valueOf(
									iSize)));

					out.flush();
					out.close();
				}
			}
			catch (Exception ex)
			{
				m_oLogger.error("Exception in doPost() : ", ex);
				response.sendRedirect(FAILED_LOCATION);
			}

		}
	}

	/**
	 * Parse a long value from a string containing numbers
	 *
	 *
	 * @param value the string containing the numbers
	 * @return long the long parsed from the string, or -1
	 */
	long parseLong(String value)
	{
		// A null value also raises NumberFormatException, so a missing parameter yields -1.
		try
		{
			return Long.parseLong(value);
		}
		catch (NumberFormatException ex)
		{
			m_oLogger.error("", ex);
			return -1;
		}
	}

	/**
	 * Parse an int value from a string containing numbers
	 *
	 *
	 * @param value the string containing the numbers
	 * @return int the int parsed from the string, or -1
	 */
	private int parseInt(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException ex)
		{
			return -1;
		}
	}

	/**
	 * Parses a string value into a boolean
	 *
	 *
	 * @param value the string containing true or false
	 * @return boolean the boolean pasrsed from the string
	 */
	private boolean parseBoolean (String value)
	{
		// Only "true", in any case, gives true.
		boolean bValue = false;
		if (
				value != null &&
				value.length() > 0 &&
				value.equalsIgnoreCase("true"))
		{
			bValue = true;
		}

		return bValue;
	}

	/**
	 * <p>Process a wimba audio upload. This method uses the
	 * wimbaUtils to store the audio.</p>
	 *
	 *
	 * @param utils the upload utils being used
	 * @param request the current http request
	 * @param response the current http response
	 */
	private void doProcessWimbaAudio(
			UploadUtils utils,
			HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException
	{
		// Without an uploaded file, nothing is stored or written. The script is sent only when a
		// message id is present.
		try{

			//get the data
			File oFile = utils.getFileLocation();
			if (oFile != null)
			{
				//get the byte array for the audio data
				byte[] audio = FileUtils.readBytes(oFile);

				//wimba resource id
				String rid = utils.getParameter("idWimbaResource");
				//value of message id
				String mid = utils.getParameter("idWimbaMessage");
				//file name
				String filename = utils.getFileName();
				//store
				wimbaUtils.storeAudio(rid, mid, audio, filename);

				if (mid != null && mid.length() > 0)
				{
					PrintWriter out = response.getWriter();
					out.println(javascript.toString().replaceAll(
							"<resource_id>", mid).replaceAll(
									"<resource_size>", "0"));
					out.flush();
					out.close();
				}
			}
		}catch (IOException ioe){
			m_oLogger.error("Exception in doProcessWimbaAudio() : ", ioe);
			response.sendRedirect(FAILED_LOCATION);
		}catch (BrokerException be){
			m_oLogger.error("Exception in doProcessWimbaAudio() : ", be);
			response.sendRedirect(FAILED_LOCATION);
		}

	}

	/**
	 * <p>Process a normal wimba standard resource. This uses the wimbaUtils object to process
	 * the wimba resource</p>
	 *
	 *
	 * @param utils the upload utils being used
	 * @param response the current http response
	 * @param oLocale the current locale
	 * @param lDomainId the id of the domain
	 * @param lUserId the user id which created the resource
	 */
	private void doProcessWimbaResource(
			UploadUtils utils,
			HttpServletResponse response,
			Locale oLocale,
			long lDomainId,
			long lUserId) throws ServletException, IOException
	{
		try
		{
			// get the data
			Resource resource = wimbaUtils.buildResourceFromRequest(utils
					.getParameters());

			// wimba resource id
			String rid = resource.getResourceId();

			// A non-empty resource id means an existing Wimba resource is modified. Otherwise a
			// new one is created.
			if (rid != null && rid.length() > 0)
			{
				// modify
				resource = wimbaUtils.modifyResource(resource);
			}
			else
			{
				// store
				resource = wimbaUtils.createResource(resource);
				rid = resource.getResourceId();
			}

			String sAssetId = utils.getParameter("assetid");

			long lResourceId = -1;

			if (sAssetId != null && sAssetId.length() > 0)
			{
				PrintWriter out = response.getWriter();
				out.println(javascript.toString().replaceAll("<resource_id>",
						sAssetId).replaceAll("<resource_size>", "0"));
				out.flush();
				out.close();
			}

		}
		catch (Exception e)
		{
			m_oLogger.error("Exception in doPost() : ", e);
			e.printStackTrace();
			// The script may already have been written, and a committed response cannot redirect.
			if (!response.isCommitted())
			{
				response.sendRedirect(FAILED_LOCATION);
			}
		}
	}

	/**
	 * Process a data stream from wimba; does nothing.
	 *
	 *
	 * @param utils the utils being used to upload this stream
	 * @param response the current http response
	 * @param oLocale the current locale
	 * @param lDomainId the id of the domain
	 * @param lUserId the user id which created the resource
	 */
	private void doProcessWimbaStreaming(
			UploadUtils utils,
			HttpServletResponse response,
			Locale oLocale,
			long lDomainId,
			long lUserId) throws ServletException, IOException
	{

	}

	static class PostFailedException extends Exception
	{
		PostFailedException(String sMsg)
		{
			super(sMsg);
		}

		/**
		 * Building this exception also sends the failure redirect as a side effect.
		 */
		PostFailedException(String sMsg, HttpServletResponse response)
		{
			super(sMsg);
			try
			{
				response.sendRedirect(FAILED_LOCATION);
			}
			catch (IOException ex)
			{
				m_oLogger.error(ex.getMessage());
			}

		}

	}

	public void destroy()
	{
	}

	/**
	 * Loads the return script resource into javascript
	 */
	void loadJavaScriptFile()
	{
		// Bytes are cast one by one to char, so only single-byte text is reproduced as is. A
		// missing resource leaves the buffer empty.
		javascript = new StringBuffer();
		// load js resource
		InputStream inputStream = null;

		inputStream = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(WebEditorServlet.JS_RESOURCE);

		int ch;
		byte[] buffer = null;

		try
		{
			if (null != inputStream)
			{
				while ((ch = inputStream.read()) != -1)
				{
					javascript.append((char) ch);
				}
			}
		}
		catch (IOException ex)
		{
			m_oLogger.error("Could not read resource "
					+ WebEditorServlet.JS_RESOURCE, ex);
		}
	}

	/**
	 * The ejb call to the ContentManager
	 */
	private ContentManager getManager()
	{
		// Returns null when the lookup or create fails.
		try
		{
			ContentManager oContentFacade = null;
			ContentManagerHome oContentManagerHome = (ContentManagerHome)
				EJBUtils.getHome(
					"fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
					ContentManagerHome.class);
			oContentFacade = oContentManagerHome.create();
			return oContentFacade;
		}
		catch (Exception ex)
		{
			m_oLogger.error("Cannot load ContentManagerHome  ", ex);
			return null;
		}
	}

	/**
	 * Removes every occurrence, rescanning from the start each time. Text joined by a removal is
	 * matched again. Example: removing "ab" from "aabb" leaves "ab", then "".
	 */
	static public void replace(String replaceThis, StringBuffer htmlDoc)
	{
		// an empty pattern would match forever
		if (replaceThis.length() == 0)
		{
			return;
		}
		int idx = 0;
		while ((idx = htmlDoc.indexOf(replaceThis)) != -1)
		{
			htmlDoc.replace(idx, idx +
							replaceThis.length(), "");
		}
	}

	/**
	 * The home is looked up on every call. On failure, the previously created manager, possibly
	 * null, is returned.
	 */
	public static PwfManager getPwfManager()
	{
		try
		{
			m_oHome = (PwfManagerHome) EJBUtils.getHome(
					"java:comp/env/ejb/PwfManager",
					PwfManagerHome.class);
			if (m_oHome != null)
			{
				m_oPwfManager = m_oHome.create();
			}
		}
		catch (Exception e)
		{
			System.err.print("Cannot load PwfManagerHome:" + e);
		}
		return m_oPwfManager;
	}

	/**
	 * Stores the edited html into the SCO, updates it, marks its resource
	 * dependencies as valid and creates dependencies for the icons of the
	 * given skin.
	 *
	 * @param sId the id of the SCO
	 * @param sHtmlDoc the html to save
	 * @param sSkin the skin used to look up icon resources
	 * @return boolean, the success status of this operation, true for success,
	 *         false for failure
	 * @see RegularExpressionSR#grapAllResourceIds
	 */
	boolean update(String sId, StringBuffer sHtmlDoc, String sSkin)
	{
		ContentObjectsObject oContentObjectsObject = null;
		ContentManager oContentFacade = getManager();

		ArrayList resourceIds = RegularExpressionSR
				.grapAllResourceIds(sHtmlDoc);
		ArrayList iconsIds = RegularExpressionSR.grapAllIconsIds(sHtmlDoc);

		boolean isSuccess = false;
		long lId = 0;
		if (null == sId)
		{
			return false;
		}

		try
		{
			lId = Long.parseLong(sId);
		}
		catch (NumberFormatException ex)
		{
			return false;
		}
		try
		{
			oContentObjectsObject = oContentFacade.getSCO(lId);
			if (this.insertHtml(oContentObjectsObject, sHtmlDoc))
			{
				isSuccess = oContentFacade.updateSCO(oContentObjectsObject);

				// Remove old deskutil xml only after successfull update
				DeskUtilityContent oDeskUtility = new
					DeskUtilityContent(null);
				oDeskUtility.removeSCO(lId);
			}

			if (isSuccess)
			{
				oContentFacade.
					setValidDependenciesFor
					(oContentObjectsObject,resourceIds);
			}

			if (isSuccess)
			{
				try
				{
					AssetsManagerHome oAssetsManagerHome = (AssetsManagerHome)
						EJBUtils.getHome(
							"fr.quanenix.adae.cybeo.content.ejb.AssetsManager",
							AssetsManagerHome.class);
					ArrayList list = oAssetsManagerHome.create().getResourceIds(iconsIds,
							sSkin);

					for (int i = 0; i < list.size(); i++)
					{
						// Each list element must be the text of a number.
						long lResourceId = Long.parseLong((String) list
								.get(i));

						DependenciesObject oDepObj = new DependenciesObject(
								oContentObjectsObject.getId(), lResourceId,
								2,
								oContentObjectsObject.getDomainId(), true);

						isSuccess = oContentFacade.createDependencies(
								oDepObj) != null;
					}
				}
				catch (Exception ex)
				{
					m_oLogger.error(ex);
				}
			}
		}
		catch (FinderException ex)
		{
			m_oLogger.error("Error in update() :: Updating", ex);
		}
		catch (RemoteException ex)
		{
			m_oLogger.error("Error in update() :: Updating", ex);
		}
		catch (IOException ex)
		{
			m_oLogger.error("Error in update() :: Updating", ex);
		}
		return isSuccess;
	}

	/**
	 * Sets the html as the SCO's xml data and sets its status.
	 *
	 * @param oSCO
	 *            the sco to store the html string in
	 * @param sHtml
	 *            the current state of the html document that we are saving
	 * @return false if there is no sco
	 */
	boolean insertHtml(ContentObjectsObject oSCO, StringBuffer sHtml)
	{
		// A null SCO is reported as failure. Otherwise the HTML is stored with status 2.
		boolean isSucess = false;
		if (null != oSCO)
		{
			oSCO.xmldata = sHtml.toString();
			oSCO.status = 2;
			isSucess = true;
		}
		return isSucess;
	}

	/**
	 * Goes in the database, gets the xml data of the corresponding SCO
	 * id, and extracts the html from it.
	 *
	 * @param lIdSCO
	 *            the id of the SCO
	 * @return the string the html result sent back to the client
	 */
	private String getXMLData(long lIdSCO)
	{
		// Returns "" when the manager is missing, the SCO is not found, or anything throws.
		String sResult = "";
		ContentManager oContentFacade = this.getManager();
		try
		{
			if (oContentFacade != null)
			{
				ContentObjectsObject oSCO = null;
				try
				{
					oSCO = oContentFacade.getSCO(lIdSCO);
				}
				catch (FinderException ex)
				{
					oSCO = null;
				}
				if (oSCO != null)
				{
					sResult = this.extractHTML(oSCO.xmldata);
				}
			}
		}
		catch (Throwable ex)
		{
			m_oLogger.error("Error in getXMLData() : getting XMLData", ex);
		}
		return sResult;
	}

	/**
	 * Builds the protocol and authority of an url, optionally followed by
	 * the path up to its last slash.
	 *
	 * @param sWindowHref,
	 *            the uri that you are parsing
	 * @param bStopAtLastSlash
	 *            whether to append the path up to the last slash
	 * @return the built prefix, empty if the path has no slash
	 * @throws MalformedURLException
	 */
	public static String parseForSlash(String sWindowHref,
									boolean bStopAtLastSlash) throws
		MalformedURLException
	{
		StringBuffer
				sHostNContext = new StringBuffer();
		URL oURL = new URL(sWindowHref);
		String sPath = oURL.getPath();

		if (!bStopAtLastSlash)
		{
			sHostNContext.append(oURL.getProtocol()).append("://").append(
					oURL.getAuthority());
		}
		else
		{
			int lastIndex = sPath.lastIndexOf('/');
			String sContext = null;
			if (lastIndex > -1)
			{
				sContext = sPath.substring(1, lastIndex);
				sHostNContext.append(oURL.getProtocol()).append(
						"://").append(oURL.getAuthority())
				.append('/').append(sContext)
				.append('/');
			}
		}
		return sHostNContext.toString();
	}

	/**
	 * Parse a uri into parameter tokens for further extraction and processing.
	 *
	 * @param sWindowHref,
	 *            the Uri to be parsed into pars
	 *
	 * @return HashMap,
	 *            the pairs parsed out of the uri
	 */
	private HashMap parseHref(String sWindowHref)
	{
		// Pairs are split on '=' only. Example: a query of "idSCO=5" yields idSCO mapped to "5". A
		// malformed URL yields an empty map.
		HashMap<String,String> map = new HashMap<String,String>();
		try
		{
			URL oURL = new URL(sWindowHref);
			String sQuery = oURL.getQuery();
			StringTokenizer tokens = new StringTokenizer(sQuery, "=");
			while (tokens.hasMoreTokens())
			{
				try
				{
					String key = tokens.nextToken();
					String value = tokens.nextToken();
					map.put(key, value);
				}
				catch (NoSuchElementException ex)
				{
				}
			}
		}
		catch (MalformedURLException ex)
		{
		}
		return map;
	}

	/**
	 * Returns the html of the SCO's xml data, which is currently stored as is.
	 * @param sXMLData the xml data of the SCO
	 */
	private String extractHTML(String sXMLData)
	{
		// The stored data is returned unchanged.
		String sResult = "";
		try
		{
			sResult = sXMLData;
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in extractHTML() : extracting HTML", ex);
		}
		return sResult;
	}


	/**
	 * Rebuild the sco xml from html, which is currently returned as is.
	 *
	 * @param sHTMLData the html data
	 */
	private String rebuildXML(String sHTMLData)
	{
		String sResult = "";
		try
		{
			sResult = sHTMLData;
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in rebuildXML() : rebuilding XML", ex);
		}
		return sResult;
	}

	/**
	 * Builds a document.
	 * @param oStringReader
	 * @return Document - the jdom Document
	 */
	private Document readDocument(StringReader oStringReader)
	{
		Document oResult = null;
		try
		{
			SAXBuilder builder = new SAXBuilder();
			// DOCTYPE declarations are refused, so no external DTD or entity is loaded. Any parse
			// error yields null.
			builder.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			oResult = builder.build(oStringReader);
		}
		catch (Exception ex)
		{
			oResult = null;
			m_oLogger.error("Error in readDocument() : getting JDom Document",
					ex);
		}
		return oResult;
	}

	/**
	 * <p>Insert a replacement string right after the opening
	 * body tag</p>
	 *
	 * @param sStartingText the text from the server
	 * @param sReplacementText the text from the client
	 * @return String the correctly replace string
	 * @exception Exception if there was an error
	 */
	private String replaceFirst(
		String sStartingText,
		String sReplacementText) throws Exception {

		// Inserts after the last "<body", trying lowercase first and then uppercase. Throws when
		// there is no such tag or it has no closing '>'. Example: "<html><body class=x>" with "hi"
		// gives "<html><body class=x>hi".
		if(null != sStartingText && null != sReplacementText)
		{
			int idx = sStartingText.lastIndexOf("<body");
			if (idx == -1)
			{
				idx = sStartingText.lastIndexOf("<BODY");
			}
			if (idx > -1)
			{
				idx = sStartingText.indexOf(">", idx) + 1;
				if (idx > 0)
				{
					String sBefore = sStartingText.substring(0, idx);
					String sAfter = sStartingText.substring(idx);
					return sBefore + sReplacementText + sAfter;
				}
			}
		}

		throw new Exception("replaceFirst :" + sStartingText + " ::" +
						sReplacementText);
	}

	private boolean processAssetsTags(
					String sContent,
                    long contentid)
	{
		boolean isSucess = true;
		String KEY = "asset_id=";

		Vector assetids = new Vector();
	        ExerciseManager oExerciseManager = null;
		ExerciseManagerHome oExerciseManagerHome = null;

		if (sContent != null)
		{
			int idx = -1;
			int idx_end = 0;

			// The value starts one character after "asset_id=", skipping the opening quote, and
			// ends before the next quote. Example: asset_id="17" yields 17. A non-numeric id
			// throws out of this method.
			while ((idx = sContent.indexOf(KEY, idx_end)) > -1)
			{
				idx_end = sContent.indexOf("\"", idx + KEY.length() + 1);

				if (idx_end > -1 && idx_end > idx)
				{
					String sAssetId = sContent.substring(idx +
						KEY.length() + 1, idx_end);
					long lAsesetId = Long.parseLong(sAssetId);
					assetids.add(new Long(lAsesetId));
				}
			}


			try
			{
				oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.
						getHome(
						"fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome",
						ExerciseManagerHome.class);
				oExerciseManager = oExerciseManagerHome.create();

				// A failure to set the status is only logged, and the method still returns true.
				oExerciseManager.setStatus(contentid, assetids, false);
			}catch(Exception ex)
			{
				m_oLogger.error(
					new StringBuffer()
					.append("processAssetsTags ::")
					.append(ex.getMessage()).toString());

			}
		}


		return isSucess;
	}


}
