/*
 * Struts form bean that takes an uploaded zip archive and imports it into a subject using one of
 * four import formats. validate runs first on each submit. It gets the login wrapper from the
 * session and reads the subject id, parent id, uploaded file and locale from the multipart
 * elements, while domain and user ids arrive through their setters. importScorm then copies the
 * upload into the web application's import directory and passes the saved path to the importer
 * matching the import type, returning that importer's summary file path.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.importexport.manager.AICCImport;
import fr.quanenix.adae.cybeo.importexport.manager.CybEO12Import;
import fr.quanenix.adae.cybeo.importexport.manager.Cybeo2Import;
import fr.quanenix.adae.cybeo.importexport.manager.ScormImport;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class ExportBean extends ActionForm
{
	private static transient Logger m_oLogger = new Logger( ExportBean.class );
	private static final String AICC_IMPORT = "AICC";
	private static final String CYBEO12_IMPORT = "Cybeo 1.2";
	private static final String SCORM_IMPORT = "SCORM";
	private static final String CYBEO20_IMPORT = "Cybeo 2.0";
	private long m_lSubjectId = -1;
	private LoginWrapper m_oLoginBean = null;
	private long m_lParentId = -1 ;
	private long m_lDomainId = -1;
	private String m_sImportType = AICC_IMPORT;
	/**
	 * Static, so one list is shared by every instance and setImportTypes replaces it for all of
	 * them; the static block below fills it once with the four format labels.
	 */
	private static String[] m_sImportTypes = null;
	private long m_lUserId = -1;
	private FormFile m_oZipFile = null;
	private String m_sLocaleImport = "fr_FR";
	
	static {
	  m_sImportTypes = new String[4];
	  m_sImportTypes[0] = AICC_IMPORT;
	  m_sImportTypes[1] = CYBEO12_IMPORT;
	  m_sImportTypes[2] = SCORM_IMPORT;
	  m_sImportTypes[3] = CYBEO20_IMPORT;
	}
	
	public ExportBean()
	{
	}
	
	public String getSubjectid()
	{
		// Non-positive ids, including the -1 default and the reset after a successful import,
		// render as an empty string; an id of 42 renders as "42".
		return ( m_lSubjectId > 0 ) ? m_lSubjectId+"" : "";
	}
	
	public String getParentid()
	{
		return ( m_lParentId > 0 ) ? m_lParentId+"" : "";
	}
	
	public String getImportLabel()
	{
		return "";
	}
	
	public String getImportType()
	{
		return m_sImportType;
	}
	
	public void setImportType( final String sNewValue )
	{
		m_sImportType = sNewValue;
	}
	
	public String[] getImportTypes()
	{
		return m_sImportTypes;
	}
	
	public void setImportTypes( final String[] sNewValue )
	{
		m_sImportTypes = sNewValue;
	}
	
	public String getZipfile()
	{
		// Always an empty string, so the file field is never prefilled; the upload itself is read
		// from the multipart elements in validate.
		return "";
	}
	
	public void setDomainid( final long value )
	{
		m_lDomainId = value;
	}
	
	public void setUserid( final long value )
	{
		m_lUserId = value;
	}
	
	/**
	 * Only resets the selected type to AICC; the shared list of types is left as it is.
	 */
	public void populateImportTypes()
	{
		m_sImportType = AICC_IMPORT;
	}

  public String[] populateExportTypes()
  {
    // Builds a new two-entry array on each call, offering SCORM and Cybeo 2.0 only.
    String[] asExportType = new String[2];
    asExportType[0] = SCORM_IMPORT;
    asExportType[1] = CYBEO20_IMPORT;
    return asExportType;
  }

	public String importScorm()
	{
		boolean bImportSuccessful = false;
		String sSummaryFilePath = null;
		// All five inputs must be present and positive; otherwise nothing is written, a warning is
		// logged and null is returned.
		if ( m_oZipFile != null && m_oZipFile.getFileSize() > 0 && m_lSubjectId > 0 && m_lDomainId > 0 && m_lUserId > 0 )
		{
			try
			{
				// Resolves the web application root on disk; the upload is saved under its import/
				// subdirectory, which is created if it is not yet a directory.
				final String sImportPath = servlet.getServletContext().getRealPath( "/" );
				String sZipPath = sImportPath + "import/";
				File oImportDir = new File( sZipPath );
				if ( oImportDir != null && ! oImportDir.isDirectory() )
				{
					oImportDir.mkdirs();
				}
			    String sFileName = m_oZipFile.getFileName();
			    if ( sFileName != null )
			    {
			    	// Keep only the base name so the upload stays inside the import directory
			    	sFileName = new File( sFileName ).getName();
			    }
			    sZipPath += sFileName;
			    FileOutputStream fos = new FileOutputStream( sZipPath );
			    BufferedInputStream bis = new BufferedInputStream( m_oZipFile.getInputStream() );
			    byte[] data = new byte[1024];
			    int len;
			    // Copies the upload in chunks of up to 1024 bytes until read signals end of stream
			    // with -1.
			    while ( ( len = bis.read( data ) ) != -1 ) 
			    {
			      fos.write(data, 0, len);
			    }
			    bis.close();
			    fos.close();
			    // Type matching ignores case, so "scorm" selects ScormImport; a value matching
			    // none of the four leaves the file saved, runs no import and returns null.
			    if ( m_sImportType.equalsIgnoreCase( AICC_IMPORT ) )
			    {
			    	AICCImport oAICCImport = new AICCImport( m_sLocaleImport, m_lDomainId , m_lUserId, m_oLoginBean ,sZipPath, false, true );
			    	bImportSuccessful = oAICCImport.importFile( m_lParentId );
			    	sSummaryFilePath = oAICCImport.getSummaryFilePath();
			    }
			    else if ( m_sImportType.equalsIgnoreCase( CYBEO12_IMPORT ) )
			    {
			    	CybEO12Import oCybEO12Import = new CybEO12Import( m_sLocaleImport, m_lDomainId , m_lUserId, m_oLoginBean,sZipPath, false, true );
			    	bImportSuccessful = oCybEO12Import.importFile( m_lParentId );
			    	sSummaryFilePath = oCybEO12Import.getSummaryFilePath();
			    }
			    else if ( m_sImportType.equalsIgnoreCase( SCORM_IMPORT ) )
			    {
			    	ScormImport oScormImport = new ScormImport( m_sLocaleImport, m_lDomainId , m_lUserId, m_oLoginBean, sZipPath, false, true );
			    	bImportSuccessful = oScormImport.importFile( m_lParentId );
			    	sSummaryFilePath = oScormImport.getSummaryFilePath();
			    }
			    else if ( m_sImportType.equalsIgnoreCase( CYBEO20_IMPORT ) )
			    {
			    	Cybeo2Import oScormImport = new Cybeo2Import( m_sLocaleImport, m_lDomainId , m_lUserId, m_oLoginBean,sZipPath, false, true );
			    	bImportSuccessful = oScormImport.importFile( m_lParentId );
			    	sSummaryFilePath = oScormImport.getSummaryFilePath();
			    }
			    // Clearing subject and parent makes getSubjectid and getParentid return empty
			    // strings, so the next rendering of the form shows them blank.
			    if ( bImportSuccessful )
			    {
			    	// Successful import
			    	m_lSubjectId = -1;
			    	m_lParentId = -1 ;
			    }
			}
			catch( Exception ex )
			{
				// Any failure while saving or importing is logged and the method returns whatever
				// summary path was set so far, null unless the importer already returned.
				m_oLogger.error( "Error saving uploaded zip file" , ex );
			}
		}
		else
		{
			m_oLogger.warn( "Invalid parameters" );
		}
		return sSummaryFilePath;
	}
	
	/**
	 * Fills the bean from the multipart request as well as checking it, so it must run before
	 * importScorm. The login wrapper comes from reflectively calling getWrapper on the session's
	 * loginBean attribute.
	 */
	public ActionErrors validate( ActionMapping mapping, HttpServletRequest request)
	{
		final Object loginObj = request.getSession( false ).getAttribute( "loginBean" );
		m_oLoginBean = (LoginWrapper) ReflectUtils.invokeMethod( loginObj ,"getWrapper" );
		ActionErrors errors = new ActionErrors();
		if ( multipartRequestHandler != null )
		{
			Hashtable hElements = multipartRequestHandler.getAllElements();
			if ( hElements != null && ! hElements.isEmpty() )
			{
				try
				{
					// Both ids are parsed in one try: if subjectid fails, parent becomes -1 and
					// subject keeps its previous value; with subjectid "12" and parentid "x",
					// subject becomes 12 and parent -1.
					m_lSubjectId = Long.parseLong( ((String[])hElements.get("subjectid"))[0] );
					m_lParentId = Long.parseLong( ((String[])hElements.get("parentid"))[0] );
				}
				catch( Exception ex )
				{
					m_lParentId = -1;
				}
				// Outside the try, so the file and locale are read whether or not the ids parsed.
				m_oZipFile = (FormFile) hElements.get( "zipfile" );
				m_sLocaleImport = ((String[])hElements.get("localeSelection"))[0];
			}
		}
		
		// Domain and user ids are not taken from the multipart data; they must have been set
		// through setDomainid and setUserid.
		if (m_lDomainId <= 0)
		{
			errors.add( "domainid", new ActionError("error.import.domainid.required") );
		}
		if (m_lUserId <= 0)
		{
			errors.add( "userid", new ActionError("error.import.userid.required") );
		}
		if (m_lSubjectId <= 0)
		{
			errors.add( "subjectid", new ActionError("error.import.subjectid.required") );
		}
		// The extension check is case-sensitive: "course.zip" passes while "COURSE.ZIP" is
		// rejected.
		if (m_oZipFile == null || m_oZipFile.getFileSize() <= 0  || ! m_oZipFile.getFileName().endsWith( ".zip" ) )
		{
			errors.add( "zipfile", new ActionError("error.import.zipfile.required") );
		}
		return errors;
	}
}
