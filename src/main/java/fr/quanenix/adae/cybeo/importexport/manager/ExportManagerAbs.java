/*
 * Assembles an on-disk export tree for one subject from content held behind session beans, then
 * packs it into a zip beside that tree. The constructor creates the logger, looks up the content,
 * resource, exercise, asset, scorm and meta managers, and fixes a timestamped export directory and
 * the zip path; subclasses then drive the steps. Each SCO page goes through dumpSCO, whose HTML
 * rewrite turns server resource links into relative ones and raises the m_b*Present flag of every
 * module it finds. dumpAssetObjects reads those flags to create the module directories and set the
 * m_o*Location fields, and dumpXMLData writes a module's exercise XML only when that location is
 * set, so the rewrites must come first, then dumpAssetObjects, then dumpXMLData, with zipAll last.
 * Most steps return paths relative to the export root and log failures instead of throwing, while
 * a list of plain, warning and error messages decides isContinue and is written out as an HTML
 * summary.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.ZipUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.AssetsManager;
import fr.quanenix.adae.cybeo.content.ejb.AssetsManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.MetaManager;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManager;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.exercises.asset.Action;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Response;
import fr.quanenix.adae.cybeo.gateway.bean.flash.Return;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType;
import fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetUtil;
import fr.quanenix.adae.cybeo.gateway.servlets.flash.CommandManagerFlash;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.FinderException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Abstract only through createLogger, which init calls before anything else; a subclass supplies
 * the Logger that every other method here writes to, including the catch blocks.
 */
public abstract class ExportManagerAbs {
	
	/**
	 * Charset for the writers made by getFileWriter and for the Castor marshaller, so the declared
	 * encoding and the written bytes agree; the summary writer and the rewritten HTML pages use
	 * the platform default charset instead.
	 */
	protected static final String ENCODING = "iso-8859-1";
	
	/**
	 * Messages
	 */
	private Vector m_vMessages = new Vector();
	
	/**
	 * m_boSimulation
	 */
	private boolean m_boSimulation = false;

	/**
	 * m_boForceOnWarning
	 */
	private boolean m_boForceOnWarning = false;

	/**
	 * m_boContinueImport
	 */
	private boolean m_boContinueImport = true;
	
	/**
	 * Stays null until writeSummary has written the HTML file, then holds the relative path that
	 * getSummaryFilePath returns.
	 */
	protected String m_sSummuryFilePath = null;

	protected final String SUMMARY_SUFFIXE_TXT = ".txt";
	/**
	 * Appended by writeSummary both to the absolute file name it opens and to the relative path it
	 * stores.
	 */
	protected final String SUMMARY_SUFFIXE_HTML = ".html";
	
	/**
	 * @uml.property  name="m_sDefaultBase"
	 */
	protected String m_sDefaultBase = "default_base";
	
	/**
	 * @uml.property  name="m_sRelativeWebappBaseDir"
	 */
	protected String m_sRelativeWebappBaseDir = null;

	/**
	 * @uml.property  name="m_sAbsoluteWebappBaseDir"
	 */
	protected String m_sAbsoluteWebappBaseDir = null;

	/**
	 * @uml.property  name="m_sZipPath"
	 */
	protected String m_sZipPath = null;
	
	/**
	 * @uml.property  name="m_sZiplocation"
	 */
	protected String m_sZiplocation = "";

	/**
	 * @uml.property  name="m_oLogger"
	 */
	protected Logger m_oLogger = null;
	
	/**
	 * Passed to returnTopics so each module's topic file is built for the export language.
	 */
	protected Locale m_oLocale = null;

	/**
	 * @uml.property  name="m_bQuizPresent"
	 */
	protected boolean m_bQuizPresent = false;
	
	/**
	 * @uml.property  name="m_bCasePresent"
	 */
	protected boolean m_bCasePresent = false;
	
	/**
	 * @uml.property  name="m_bCarnetPresent"
	 */
	protected boolean m_bCarnetPresent = false;
	
	/**
	 * @uml.property  name="m_bLoupePresent"
	 */
	protected boolean m_bLoupePresent = false;

	/**
	 * @uml.property  name="m_bStoryBoardPresent"
	 */
	protected boolean m_bStoryBoardPresent = false;
	
	/**
	 * @uml.property  name="m_bDoorPresent"
	 */
	protected boolean m_bDoorPresent = false;
	
	/**
	 * @uml.property  name="m_bDragDropPresent"
	 */
	protected boolean m_bDragDropPresent = false;
	
	/**
	 * @uml.property  name="m_bWimbaForumPresent"
	 */
	protected boolean m_bWimbaForumPresent = false;
	
	/**
	 * @uml.property  name="m_bWimbaPlayerPresent"
	 */
	protected boolean m_bWimbaPlayerPresent = false;
	
	/**
	 * @uml.property  name="m_bWimbaLaboratoirePresent"
	 */
	protected boolean m_bWimbaLaboratoirePresent = false;
	
	/**
	 * @uml.property  name="m_bWimbaRecorderPresent"
	 */
	protected boolean m_bWimbaRecorderPresent = false;
	
	/**
	 * @uml.property  name="m_bWimbaAppariementPresent"
	 */
	protected boolean m_bWimbaAppariementPresent = false;
	
	/**
	 * @uml.property  name="m_bWimbaQuizSonorePresent"
	 */
	protected boolean m_bWimbaQuizSonorePresent = false;
	
	/**
	 * @uml.property  name="m_bQuizExported"
	 */
	protected boolean m_bQuizExported = false;
	
	/**
	 * @uml.property  name="m_bCaseExported"
	 */
	protected boolean m_bCaseExported = false;
	
	/**
	 * @uml.property  name="m_bCarnetExported"
	 */
	protected boolean m_bCarnetExported = false;
	
	/**
	 * @uml.property  name="m_bLoupeExported"
	 */
	protected boolean m_bLoupeExported = false;

	/**
	 * @uml.property  name="m_bStoryBoardExported"
	 */
	protected boolean m_bStoryBoardExported = false;
	
	/**
	 * @uml.property  name="m_bDoorExported"
	 */
	protected boolean m_bDoorExported = false;
	
	/**
	 * @uml.property  name="m_bDragDropExported"
	 */
	protected boolean m_bDragDropExported = false;
	
	/**
	 * @uml.property  name="m_bWimbaForumExported"
	 */
	protected boolean m_bWimbaForumExported = false;
	
	/**
	 * @uml.property  name="m_bWimbaPlayerExported"
	 */
	protected boolean m_bWimbaPlayerExported = false;
	
	/**
	 * @uml.property  name="m_bWimbaLaboratoireExported"
	 */
	protected boolean m_bWimbaLaboratoireExported = false;
	
	/**
	 * @uml.property  name="m_bWimbaRecorderExported"
	 */
	protected boolean m_bWimbaRecorderExported = false;
	
	/**
	 * @uml.property  name="m_bWimbaAppariementExported"
	 */
	protected boolean m_bWimbaAppariementExported = false;
	
	/**
	 * @uml.property  name="m_bWimbaQuizSonoreExported"
	 */
	protected boolean m_bWimbaQuizSonoreExported = false;    

	/**
	 * The four exact-id patterns include the closing double quote, and their replacements end with
	 * the same quote; replaceHtmlForScorm runs them before REG_EXP_PATTERN, which would otherwise
	 * also match these ids and send them to resources/.
	 */
	static final Pattern REG_EXP_PATTERN_200 = Pattern.compile( "(resourceservlet\\.cyb\\?id=200\")", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_201 = Pattern.compile( "(resourceservlet\\.cyb\\?id=201\")", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_202 = Pattern.compile( "(resourceservlet\\.cyb\\?id=202\")", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_203 = Pattern.compile( "(resourceservlet\\.cyb\\?id=203\")", Pattern.MULTILINE  );
	/**
	 * Matches from the servlet name through the id value and stops before the first double quote,
	 * caret or single quote, since the class [^"^'] excludes all three; in the sample held by
	 * main, src="resourceservlet.cyb?id=20033' yields the group resourceservlet.cyb?id=20033, and
	 * the callers keep only the text after the first equals sign.
	 */
	static final Pattern REG_EXP_PATTERN = Pattern.compile( "(resourceservlet\\.cyb\\?id=[^\"^']*)", Pattern.MULTILINE  );	
	/**
	 * Same shape for icon links; the text after idicon= is used as a file name both for the asset
	 * lookup and for the copied icon.
	 */
	static final Pattern REG_EXP_PATTERN_IDICON = Pattern.compile( "(resourceservlet\\.cyb\\?idicon=[^\"^']*)", Pattern.MULTILINE  );	
	/**
	 * Each module pattern ends with the escaped &amp; so it only matches a launch link that
	 * carries more parameters; the replacements in replaceHtmlForScorm end with ?OFFLINE=1& and so
	 * swap the entity for a plain ampersand.
	 */
	static final Pattern REG_EXP_PATTERN_QUIZ = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_quiz_trainee\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_CASE = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_case_trainee\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_LOUPE = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_loupe_app\\.swf&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_CARNET = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_carnet_app\\.swf&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_DOOR = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_porte_trainee\\.swf&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_STORYBOARD = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_didaxis_app\\.swf&amp;)", Pattern.MULTILINE  );        
	static final Pattern REG_EXP_PATTERN_DRAGDROP = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_dd_app\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_PLAY = Pattern.compile( "(PARAM NAME=\"Play\" VALUE=\"-1\")", Pattern.MULTILINE  );
	/**
	 * The remaining module patterns are used the same way: replaceHtmlForScorm rewrites each hit
	 * and raises the flag, while replaceHtmlForCybeo2 only tests for a hit to raise the flag.
	 */
	static final Pattern REG_EXP_PATTERN_FORUM = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_wimbaforum_trainee\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_PLAYER = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=player_app\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_LABORATOIRE = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=laboratoire_app\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_RECORDER = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=recorder_app\\.html&amp;)", Pattern.MULTILINE  );
	static final Pattern REG_EXP_PATTERN_APPARIEMENT = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_appariement_trainee\\.html&amp;)", Pattern.MULTILINE  );    
	static final Pattern REG_EXP_PATTERN_QUIZ_SONORE = Pattern.compile( "(resourceservlet\\.cyb\\?resourceobject=asset_quiz_sonore_trainee\\.html&amp;)", Pattern.MULTILINE  );

	/**
	 * @uml.property  name="m_oImportLocation"
	 */
	static File m_oImportLocation = new File("/temp/import/");

	/**
	 * @uml.property  name="m_oExportLocation"
	 */
	protected File m_oExportLocation = new File("/temp/export", String.valueOf(new Date().getTime()));

	/**
	 * @uml.property  name="m_oContentManager"
	 * @uml.associationEnd  
	 */
	protected ContentManager m_oContentManager = null;
	
	/**
	 * @uml.property  name="m_oResourcesManager"
	 * @uml.associationEnd  
	 */
	protected ResourcesManager m_oResourcesManager = null;
	
	/**
	 * @uml.property  name="m_oAssetsManager"
	 * @uml.associationEnd  
	 */
	protected AssetsManager m_oAssetsManager = null;
	
	/**
	 * @uml.property  name="m_oExerciseManager"
	 * @uml.associationEnd  
	 */
	protected ExerciseManager m_oExerciseManager = null;
	
	/**
	 * @uml.property  name="m_oMetaManager"
	 * @uml.associationEnd  
	 */
	protected MetaManager m_oMetaManager = null;
	
	/**
	 * @uml.property  name="m_oScormManager"
	 * @uml.associationEnd  
	 */
	protected ScormManager m_oScormManager = null;
	
	/**
	 * @uml.property  name="m_oQuizLocation"
	 */
	protected File m_oQuizLocation = null;
	
	/**
	 * @uml.property  name="m_oCaseLocation"
	 */
	protected File m_oCaseLocation = null;
	
	/**
	 * @uml.property  name="m_oCarnetLocation"
	 */
	protected File m_oCarnetLocation = null;
	
	/**
	 * @uml.property  name="m_oDoorLocation"
	 */
	protected File m_oDoorLocation = null;
	
	/**
	 * @uml.property  name="m_oLoupeLocation"
	 */
	protected File m_oLoupeLocation = null;

	/**
	 * @uml.property  name="m_oStoryBoardLocation"
	 */
	protected File m_oStoryBoardLocation = null;
	
	/**
	 * @uml.property  name="m_oDragDropLocation"
	 */
	protected File m_oDragDropLocation = null;
	
	/**
	 * @uml.property  name="m_oWimbaForumLocation"
	 */
	protected File m_oWimbaForumLocation = null;
	
	/**
	 * @uml.property  name="m_oWimbaStreamingLocation"
	 */
	protected File m_oWimbaStreamingLocation = null;
	
	/**
	 * @uml.property  name="m_oWimbaPlayerLocation"
	 */
	protected File m_oWimbaPlayerLocation = null;
	
	/**
	 * @uml.property  name="m_oWimbaLaboratoireLocation"
	 */
	protected File m_oWimbaLaboratoireLocation = null;
	
	/**
	 * @uml.property  name="m_oWimbaRecorderLocation"
	 */
	protected File m_oWimbaRecorderLocation = null;    
	
	/**
	 * @uml.property  name="m_oWimbaAppariementLocation"
	 */
	protected File m_oWimbaAppariementLocation = null;
	
	/**
	 * @uml.property  name="m_oWimbaQuizSonoreLocation"
	 */
	protected File m_oWimbaQuizSonoreLocation = null;
	
	/**
	 * @uml.property  name="m_oHTMLLocation"
	 */
	protected File m_oHTMLLocation = null;
	
	/**
	 * @uml.property  name="m_lSubjectID"
	 */
	protected long m_lSubjectID = -1;

	/**
	 * @uml.property  name="m_iSubjectType"
	 */
	protected int m_iSubjectType = -1;

	/**
	 * @uml.property  name="m_iExportType"
	 */
	protected int m_iExportType = -1;

	/**
	 * @uml.property  name="m_lDomainId"
	 */
	protected int m_lDomainId = 1;         

	public static void main (String[] args) {
		String sHtml = "<HTML>  <HEAD> <LINK type=\"text/css\" rel=\"stylesheet\" href=\"resourceservlet.cyb?paramsession=idcss\"> <SCRIPT language=javascript src=\"resourceservlet.cyb?id=20033'></script> <SCRIPT language=javascript src=\"resourceservlet.cyb?id=201\"></script> <SCRIPT language=javascript src=\"resourceservlet.cyb?id=202\"></script> <SCRIPT language=javascript src=\"resourceservlet.cyb?id=203\"></script> </HEAD> <BODY onLoad=\"loadPage()\" onbeforeunload=\"return unloadPage('incomplete')\"><DIV id=dek style=\"DISPLAY: none; Z-INDEX: 200; LEFT: 657px; VISIBILITY: visible; POSITION: absolute; TOP: -996px\"></DIV><DIV id=cybeoimage align=left><A href=\"resourceservlet.cyb?id=30032900002.jpg\" target=_blank><IMG alt=\"Size : 232Ko download with 56k : 1min17sec\" src=\"resourceservlet.cyb?idicon=ico_ress12.gif\" border=0></A>&nbsp;&nbsp;&nbsp;<B><A href=\"resourceservlet.cyb?id=30032900002.jpg\" target=_blank>trth</B></A> teh th </DIV><DIV align=left><DIV id=cybeoimage align=left>&nbsp;</DIV></DIV> </BODY></HTML>";
		Matcher m = REG_EXP_PATTERN.matcher(sHtml);
		StringBuffer sb = new StringBuffer();
		String sGroup = null;
		String sFile = null;
		String sPath = null;
		int index1 = 0;
		int index2 = 0;
		while (m.find()) {
			sGroup = m.group();
			index1 = sGroup.indexOf("=");
			index2 = sGroup.length();
			sFile = sGroup.substring(index1 + 1, index2);
			if (sFile.length() > 0) {
			}
		}
	}

	/**
	 * Abstract method to override to create the logger, depending on the application in which ExportManagerAbs is integrated
	 */
	protected abstract void createLogger();

	/**
	 * createLogger must run first because every later statement, the catch included, logs through
	 * m_oLogger.
	 */
	private void init () {
        createLogger ();

		ExerciseManagerHome oExerciseManagerHome = null;
		ResourcesManagerHome oResourcesManagerHome = null;
		ContentManagerHome oContentManagerHome = null;
		AssetsManagerHome oAssetsManagerHome = null;
		ScormManagerHome oScormManagerHome = null;
		MetaManagerHome oMetaManagerHome = null;

		// The six lookups share one try block, so the first failure leaves that manager and every
		// one after it null; a failed ExerciseManager lookup, for example, also leaves the assets,
		// scorm and meta managers null. The error is only logged and construction goes on.
		try {
			// The names live under java:comp/env, so the lookups only resolve inside a container
			// that declares these EJB references.
			oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);
			m_oContentManager = oContentManagerHome.create();
			oResourcesManagerHome = (ResourcesManagerHome) EJBUtils.getHome("java:comp/env/ejb/ResourcesManager", ResourcesManagerHome.class);
			m_oResourcesManager = oResourcesManagerHome.create();
			oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("java:comp/env/ejb/ExerciseManager", ExerciseManagerHome.class);
			m_oExerciseManager = oExerciseManagerHome.create();
			oAssetsManagerHome = (AssetsManagerHome) EJBUtils.getHome("java:comp/env/ejb/AssetsManager", AssetsManagerHome.class);
			m_oAssetsManager = oAssetsManagerHome.create();
			oScormManagerHome = (ScormManagerHome) EJBUtils.getHome("java:comp/env/ejb/ScormManager", ScormManagerHome.class);
			m_oScormManager = oScormManagerHome.create();
			oMetaManagerHome = (MetaManagerHome) EJBUtils.getHome("java:comp/env/ejb/MetaManager", MetaManagerHome.class);
			m_oMetaManager = oMetaManagerHome.create();
		} catch (Exception ex) {
			m_oLogger.error(ex);
		}
		//!!!TO DO : Made it flexible
		m_sRelativeWebappBaseDir = "";
		// Both values are logged before the constructor assigns m_sAbsoluteWebappBaseDir, so when
		// init is reached from the constructor the second line shows null.
		m_oLogger.debug("m_sRelativeWebappBaseDir : " + m_sRelativeWebappBaseDir);
		m_oLogger.debug("m_sAbsoluteWebappBaseDir : " + m_sAbsoluteWebappBaseDir);        
	}

	/**
	 * Leaves the logger and every manager null, since nothing here calls init; any method that
	 * logs or queries a manager needs them set some other way first.
	 */
	public ExportManagerAbs () {
	}

	/**
	 * @param sWebAppPath : the path to the web application. For exemple c:/project/cybeo_administration
	 * @param lSubjectID : export subjectID
	 * @param iSubjectType : export subjectType
	 * @param sExportLocation : temporary directory for houlding zip file
	 * @param sImportLocation : temporary directory for dezip file
	 * @param oLocale : export locale
	 * @param iExportType : export type, 1 : cybeo1, 2 : cybeo2
	 */
	public ExportManagerAbs (String sWebAppPath, long lSubjectID, int iSubjectType, String sExportLocation, String sImportLocation, Locale oLocale, int iExportType) throws Exception {

		// EJBs
		init ();

		// Paramètres
		m_sAbsoluteWebappBaseDir = sWebAppPath;
		// Plain copies of the arguments; m_iExportType later picks the rewrite in dumpSCO (1 or 2,
		// any other value writes no page for XML-data SCOs) and whether dumpAssetObjects copies
		// module files (only 1).
		m_lSubjectID = lSubjectID;
		m_iSubjectType = iSubjectType;
		m_oLocale = oLocale;
		m_iExportType = iExportType;

		// The export tree gets a fresh subdirectory named after the current time in milliseconds,
		// and the zip is a sibling file with the same name plus .zip, outside the tree that zipAll
		// walks: with sExportLocation /x/export and time T the tree is /x/export/T and the zip
		// /x/export/T.zip. With a null argument the field default /temp/export/T is kept but not
		// created, and m_sZiplocation stays empty.
		if (null != sExportLocation) {
			m_oExportLocation = new File(sExportLocation, String.valueOf(new Date().getTime()));
			m_oExportLocation.mkdirs();
			m_sZiplocation = m_oExportLocation.getAbsolutePath() + ".zip";
		}

		// m_oImportLocation is static, so this assignment changes the import root for every
		// instance in the same class loader, including ones built earlier.
		if (null != sImportLocation) {
			m_oImportLocation = new File(sImportLocation);
		}
	}

	/**
	 * Packs five aggregation fields into a name/value list in fixed order; each value is
	 * concatenated with an empty string, so a null object field is written as the text null and
	 * numbers as decimal text.
	 */
	protected Datageneric getDatageneric (ContentAggregationsObject oContentAggregationsObject) {
		Datageneric oDatageneric = new Datageneric();
		Param oParam = null;

		oParam = new Param();
		oParam.setName("Description");
		oParam.setValue(oContentAggregationsObject.getDescription() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Deadline");
		oParam.setValue(oContentAggregationsObject.getDeadline() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Rule");
		oParam.setValue(oContentAggregationsObject.getRule() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("ContentTypeId");
		oParam.setValue(oContentAggregationsObject.getContentTypeId() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Minimumscore");
		oParam.setValue(oContentAggregationsObject.getMinimumscore() + "");
		oDatageneric.addParam(oParam);

		return oDatageneric;
	}

	/**
	 * The XmlData entry does not hold the data itself: it is "true" when uri is null or empty,
	 * meaning the page comes from XML data rather than a file, and "false" otherwise; uri "" gives
	 * "true", uri "p/a.html" gives "false".
	 */
	protected Datageneric getDatageneric (ContentObjectsObject oContentObjectsObject) {
		Datageneric oDatageneric = new Datageneric();
		Param oParam = null;

		oParam = new Param();
		oParam.setName("ContentTypeId");
		oParam.setValue(oContentObjectsObject.getContentTypeId() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Difficulty");
		oParam.setValue(oContentObjectsObject.getDifficulty() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Importance");
		oParam.setValue(oContentObjectsObject.getImportance() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Time");
		oParam.setValue(oContentObjectsObject.getTime() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("MinTime");
		oParam.setValue(oContentObjectsObject.getMinTime() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("XmlData");
		oParam.setValue((oContentObjectsObject.uri == null || oContentObjectsObject.uri.equals("")) + "");
		oDatageneric.addParam(oParam);

		return oDatageneric;
	}

	/**
	 * Used by dumpXMLData for the XMLFields file it writes beside each exercise XML when details
	 * are requested.
	 */
	protected Datageneric getDatageneric (XmlDataObject oXmlDataObject) {
		Datageneric oDatageneric = new Datageneric();
		Param oParam = null;

		oParam = new Param();
		oParam.setName("Label");
		oParam.setValue(oXmlDataObject.getLabel() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Sendtotutor");
		oParam.setValue(oXmlDataObject.getSendtotutor() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Status");
		oParam.setValue(oXmlDataObject.getStatus() + "");
		oDatageneric.addParam(oParam);

		oParam = new Param();
		oParam.setName("Type");
		oParam.setValue(oXmlDataObject.getType() + "");
		oDatageneric.addParam(oParam);

		return oDatageneric;
	}

	/**
	 * Loads every exercise row whose contentid equals lScoId and writes each non-empty XML under
	 * the module directory prepared by dumpAssetObjects, choosing the module by the row type.
	 * Returns paths relative to the export root; for export type 2 the XML and XMLFields paths are
	 * left out, but resource paths from dumpResources are still added. Rows of an unknown type,
	 * with empty XML, or whose module location is null are skipped silently.
	 */
	protected ArrayList dumpXMLData (long lScoId, boolean bDumpDetails) {

		long lId = 0;
		boolean bResult = false;
		String sXml = null;
		XmlDataObject[] aoXmlDataObject = null;
		XmlDataObject oXmlDataObject = null;
		StringBuffer sWhere = new StringBuffer();
		ArrayList oAllResources = new ArrayList();
		ArrayList oResources = null;
		ArrayList oResourceIds = null;
		String sFilename = null;
		String sAssetDirectory = null;
		int iType = 0;

		try {
			// Example: lScoId 15 gives the filter contentid=15.
			sWhere.append("contentid=").append(lScoId);
			// find : contentid = ?
			aoXmlDataObject = m_oExerciseManager.getXmlDatas(sWhere.toString(), null, 1, -1);
			if (aoXmlDataObject != null) {

				for (int i = 0; i < aoXmlDataObject.length; i++) {
					oXmlDataObject = aoXmlDataObject[i];
					iType = oXmlDataObject.getType();
					lId = oXmlDataObject.getId();
					// Row 42 writes 42.xml, and with bDumpDetails also XMLFields42.xml in the same
					// directory.
					sFilename = lId + ".xml";

					sXml = oXmlDataObject.getXMLData();

					// default_base/resources receives the door, loupe, carnet and storyboard
					// files; mkdir creates only the last level and ignores failure. copyBytes
					// makes missing parents itself but marshallToFile does not, so the door branch
					// depends on this directory existing.
					File oFileDefaultBase = new File(m_oExportLocation, m_sDefaultBase + "/resources");
					if (!oFileDefaultBase.exists()) {
						oFileDefaultBase.mkdir();
					}
					if (sXml != null && !"".equals(sXml)) {

						// Quiz XML is copied byte for byte into the quiz module's own resources
						// directory; for row 42 the recorded path is
						// default_base/asset_quiz/resources/42.xml, the middle part taken from
						// m_oQuizLocation's name.
						if (iType == ConstantsContent.CONTENTTYPE_QUIZ) {// quiz
							if (m_oQuizLocation != null) {
								//je recupere le ficher xml correspondant au quiz

								File oQuizFileDefaultBase = new File(m_oQuizLocation, "/resources");
								if (!oQuizFileDefaultBase.exists()) {
									oQuizFileDefaultBase.mkdir();
								}
								// sXml.getBytes() encodes with the platform default charset, not
								// ENCODING; the result decides whether anything about this row is
								// recorded.
								bResult = copyBytes(sXml.getBytes(), oQuizFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oQuizLocation.getName() + "/resources";

									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module quiz
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											// The dump lands in the directory just written to,
											// e.g.
											// <export>/default_base/asset_quiz/resources/XMLFields42.xml;
											// the three catches only log, so a failed dump just
											// leaves its path out and the row's resources are
											// still processed.
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

									// Resource ids are read from the quiz row and copied into the
									// same resources directory as the XML, so the quiz file and
									// its resources sit side by side.
									oResourceIds = AssetUtil.getQuizResources(oXmlDataObject);
									if (oResourceIds != null) {
	
										oResources = dumpResources(sAssetDirectory, oResourceIds);
										if (oResources != null) {
											oAllResources.addAll(oResources);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_CAS) { // case
							// Case XML is not copied raw: it is parsed into an Asset, given a
							// RESPONSE_LOAD action with status OK, and marshalled back with
							// ENCODING into the case module's resources directory.
							if (m_oCaseLocation != null) {

								File oCaseFileDefaultBase = new File(m_oCaseLocation, "/resources");
								if (!oCaseFileDefaultBase.exists()) {
									oCaseFileDefaultBase.mkdir();
								}

								Asset oAssetCase = null;
								oAssetCase = AssetUtil.getAsset(oXmlDataObject);
								if (oAssetCase != null) {
									Action oReturnAction = new Action();
									oReturnAction.setName(ActionTypeNameType.RESPONSE_LOAD);
									oReturnAction.setStatus(ActionTypeStatusType.OK);
									oAssetCase.setAction(oReturnAction);
									try {
										// marshallToFile catches every Throwable itself, so
										// marshalling errors do not reach this catch and bResult
										// ends true whenever the asset was parsed.
										marshallToFile(oAssetCase, oCaseFileDefaultBase, sFilename);
										bResult = true;
									} catch (Exception ex) {
										bResult = false;
									}

									if (bResult) {
										sAssetDirectory = m_sDefaultBase + "/" + m_oCaseLocation.getName() + "/resources";
										if (m_iExportType != 2) {
											oAllResources.add(sAssetDirectory + "/" + sFilename);
										}

										if (bDumpDetails) {
											// dump des valeurs de la  table xmldata pour le module case
											Datageneric oDatageneric = getDatageneric(oXmlDataObject);
											try {
												oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
												if (m_iExportType != 2) {
													oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
												}
											} catch (IOException ex) {
												m_oLogger.error("Could not dump XmlData Fields", ex);
											} catch (ValidationException ex) {
												m_oLogger.error("Could not dump XmlData Fields", ex);
											} catch (MarshalException ex) {
												m_oLogger.error("Could not dump XmlData Fields", ex);
											}
										}

										oResourceIds = AssetUtil.getCaseResources(oXmlDataObject);
										if (oResourceIds != null) {
											oResources = dumpResources(sAssetDirectory, oResourceIds);
											if (oResources != null) {
												oAllResources.addAll(oResources);
											}
										}

									}
								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_DOOR) { // door
							// The door asset is marshalled into the shared default_base/resources
							// rather than a module directory, and its resource ids come from the
							// parsed asset instead of the raw row.
							if (m_oDoorLocation != null) {
								Asset AssetDoor = null;
								AssetDoor = AssetUtil.getAsset(oXmlDataObject);
								if (AssetDoor != null) {
									Action oReturnAction = new Action();
									oReturnAction.setName(ActionTypeNameType.RESPONSE_LOAD);
									oReturnAction.setStatus(ActionTypeStatusType.OK);
									AssetDoor.setAction(oReturnAction);
									try {
										marshallToFile(AssetDoor, oFileDefaultBase, sFilename);
										bResult = true;
									} catch (Exception ex) {
										bResult = false;
									}

									if (bResult) {
										sAssetDirectory = m_sDefaultBase + "/resources";
										if (m_iExportType != 2) {
											oAllResources.add(sAssetDirectory + "/" + sFilename);
										}

										if (bDumpDetails) {
											// dump des valeurs de la  table xmldata pour le module door
											Datageneric oDatageneric = getDatageneric(oXmlDataObject);
											try {
												oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
												if (m_iExportType != 2) {
													oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
												}
											} catch (IOException ex) {
												m_oLogger.error("Could not dump XmlData Fields", ex);
											} catch (ValidationException ex) {
												m_oLogger.error("Could not dump XmlData Fields", ex);
											} catch (MarshalException ex) {
												m_oLogger.error("Could not dump XmlData Fields", ex);
											}
										}

										oResourceIds = AssetUtil.getDoorResources(AssetDoor);
										if (oResourceIds != null) {
											oResources = dumpResources(sAssetDirectory, oResourceIds);
											if (oResources != null) {
												oAllResources.addAll(oResources);
											}
										}

									}
								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_LOUPE) { // loupe
							// The loupe, carnet and storyboard branches copy raw XML into the
							// shared default_base/resources; their location fields only decide
							// whether the row is exported at all.
							if (m_oLoupeLocation != null) {
								bResult = copyBytes(sXml.getBytes(), oFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module loupe
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

									oResourceIds = AssetUtil.getLoupeResources(oXmlDataObject);
									if (oResourceIds != null) {
										oResources = dumpResources(sAssetDirectory, oResourceIds);
										if (oResources != null) {
											oAllResources.addAll(oResources);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_CARNET) { // carnet
							if (m_oCarnetLocation != null) {
								bResult = copyBytes(sXml.getBytes(), oFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module carnet
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

									oResourceIds = AssetUtil.getCarnetResources(oXmlDataObject);
									if (oResourceIds != null) {
										oResources = dumpResources(sAssetDirectory, oResourceIds);
										if (oResources != null) {
											oAllResources.addAll(oResources);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_STORYBOARD) { //StoryBoard
							if (m_oStoryBoardLocation != null) {
								bResult = copyBytes(sXml.getBytes(), oFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module StoryBoard
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

									oResourceIds = AssetUtil.getStoryboardResources(oXmlDataObject);
									if (oResourceIds != null) {
										oResources = dumpResources(sAssetDirectory, oResourceIds);
										if (oResources != null) {
											oAllResources.addAll(oResources);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_DRAGDROP) { //DragDrop
							// Drag-and-drop follows the quiz layout: raw XML, field dump and
							// resources all go to the module's own resources directory.
							if (m_oDragDropLocation != null) {
								File oDragDropFileDefaultBase = new File(m_oDragDropLocation, "/resources");
								if (!oDragDropFileDefaultBase.exists()) {
									oDragDropFileDefaultBase.mkdir();
								}

								bResult = copyBytes(sXml.getBytes(), oDragDropFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oDragDropLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module DragDrop
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

									oResourceIds = AssetUtil.getDragDropResources(oXmlDataObject);
									if (oResourceIds != null) {
										oResources = dumpResources(sAssetDirectory, oResourceIds);
										if (oResources != null) {
											oAllResources.addAll(oResources);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_WIMBA_APPARIEMENT) { //Wimba Appariement
							// Same layout as drag-and-drop, with resource ids from
							// getAppariementResources.
							if (m_oWimbaAppariementLocation != null) {
								File oWimbaAppariementFileDefaultBase = new File(m_oWimbaAppariementLocation, "/resources");
								if (!oWimbaAppariementFileDefaultBase.exists()) {
									oWimbaAppariementFileDefaultBase.mkdir();
								}

								bResult = copyBytes(sXml.getBytes(), oWimbaAppariementFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oWimbaAppariementLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module WimbaAppariement
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

									oResourceIds = AssetUtil.getAppariementResources(oXmlDataObject);
									if (oResourceIds != null) {
										oResources = dumpResources(sAssetDirectory, oResourceIds);
										if (oResources != null) {
											oAllResources.addAll(oResources);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_WIMBA_FORUM) { //Wimba Forum
							// The forum, laboratoire, player, quiz sonore and recorder branches
							// write the XML and optional field dump into their module directories
							// but gather no resource ids, so no resources are copied for them
							// here.
							if (m_oWimbaForumLocation != null) {
								File oWimbaForumFileDefaultBase = new File(m_oWimbaForumLocation, "/resources");
								if (!oWimbaForumFileDefaultBase.exists()) {
									oWimbaForumFileDefaultBase.mkdir();
								}

								bResult = copyBytes(sXml.getBytes(), oWimbaForumFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oWimbaForumLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module WimbaForum
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_WIMBA_LABORATORY) { //Laboratoire
							if (m_oWimbaLaboratoireLocation != null) {
								File oWimbaLaboratoireFileDefaultBase = new File(m_oWimbaLaboratoireLocation, "/resources");
								if (!oWimbaLaboratoireFileDefaultBase.exists()) {
									oWimbaLaboratoireFileDefaultBase.mkdir();
								}

								bResult = copyBytes(sXml.getBytes(), oWimbaLaboratoireFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oWimbaLaboratoireLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module WimbaLaboratoire
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_WIMBA_PLAYER) { //Player
							if (m_oWimbaPlayerLocation != null) {
								File oWimbaPlayerFileDefaultBase = new File(m_oWimbaPlayerLocation, "/resources");
								if (!oWimbaPlayerFileDefaultBase.exists()) {
									oWimbaPlayerFileDefaultBase.mkdir();
								}

								bResult = copyBytes(sXml.getBytes(), oWimbaPlayerFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oWimbaPlayerLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module WimbaPlayer
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_WIMBA_QUIZ) { //Wimba Quiz Sonore
							if (m_oWimbaQuizSonoreLocation != null) {
								File oWimbaQuizSonoreFileDefaultBase = new File(m_oWimbaQuizSonoreLocation, "/resources");
								if (!oWimbaQuizSonoreFileDefaultBase.exists()) {
									oWimbaQuizSonoreFileDefaultBase.mkdir();
								}

								bResult = copyBytes(sXml.getBytes(), oWimbaQuizSonoreFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oWimbaQuizSonoreLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module WimbaQuizSonore
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}

								}
							}

						} else if (iType == ConstantsContent.CONTENTTYPE_WIMBA_RECORDER) { //Recorder
							if (m_oWimbaRecorderLocation != null) {
								File oWimbaRecorderFileDefaultBase = new File(m_oWimbaRecorderLocation, "/resources");
								if (!oWimbaRecorderFileDefaultBase.exists()) {
									oWimbaRecorderFileDefaultBase.mkdir();
								}
								bResult = copyBytes(sXml.getBytes(), oWimbaRecorderFileDefaultBase, sFilename);
								if (bResult) {
									sAssetDirectory = m_sDefaultBase + "/" + m_oWimbaRecorderLocation.getName() + "/resources";
									if (m_iExportType != 2) {
										oAllResources.add(sAssetDirectory + "/" + sFilename);
									}

									if (bDumpDetails) {
										// dump des valeurs de la  table xmldata pour le module WimbaRecorder
										Datageneric oDatageneric = getDatageneric(oXmlDataObject);
										try {
											oDatageneric.marshal(new FileWriter(m_oExportLocation + "/" + sAssetDirectory + "/XMLFields" + sFilename));
											if (m_iExportType != 2) {
												oAllResources.add(sAssetDirectory + "/XMLFields" + sFilename);
											}
										} catch (IOException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (ValidationException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										} catch (MarshalException ex) {
											m_oLogger.error("Could not dump XmlData Fields", ex);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RemoteException ex) {
			// A remote failure stops the remaining rows; the caller still gets the paths collected
			// before it.
			m_oLogger.error("Could not get XMLData for sco:" + lScoId, ex);
		}

		return oAllResources;
	}

	/**
	 * @param oResourcesObject
	 */
	protected void dumpResources (ResourcesObject oResourcesObject, String sHref) throws Exception {
		// Copies one resource into the export tree. With a uri, the source is looked up under the
		// import root and then under its parent, and the destination comes from
		// getResourceHref(uri), so sHref is only used for inline data; uri /import/12/img/a.png
		// found under the parent goes to <export>/12/img/a.png, while uri img/a.png found under
		// the import root goes to <export>/default_base/img/a.png. A missing source is logged, not
		// thrown.
		m_oLogger.optiStart("dumpResources");
		File fileResource = null;
		File fileDest = null;
		String uri = oResourcesObject.uri;
		if (null != uri && ! "".equals(uri)) {
			fileResource = new File(m_oImportLocation, uri);
			fileDest = new File(m_oExportLocation, getResourceHref(uri));
			if (! fileResource.exists()) {
				fileResource = new File(m_oImportLocation.getParentFile(), uri);
				// sans cela on pouvait copier tout un directory vers l'export dans ce cas de figure
				if ( uri.startsWith("\\largeobject") ) {
					// ajoue de l'extension via une fonction veille !
					fileDest = new File(m_oExportLocation, m_sDefaultBase+"/resources/"+oResourcesObject.id+getExtension(uri));
				}
				if (fileResource.exists())
					copyFile(fileResource, fileDest);
				else
		    		m_oLogger.error("File not found for resource :" + oResourcesObject.id + " : " + fileResource.getPath());
			} else if (fileResource.exists()) {
				copyFile(fileResource, fileDest);
			} else
	    		m_oLogger.error("File not found for resource :" + oResourcesObject.id + " : " + fileResource.getPath());
		} else if(null != oResourcesObject.data) {
			// With no uri the inline bytes are written to sHref relative to the export root; the
			// boolean result is dropped, and when both uri and data are missing nothing is
			// written.
			copyBytes(oResourcesObject.data, sHref);
		}
		m_oLogger.optiEnd("dumpResources");
	}

	/**
	 * Fetches all requested resources in one call and dumps each one, returning
	 * sFileDefaultBase/<id><extension of its filename> for every resource whose dump did not
	 * throw. The name is built from the id even when the uri branch of dumpResources wrote the
	 * file elsewhere. Example: base default_base/asset_quiz/resources, id 305 and filename
	 * photo.jpg give default_base/asset_quiz/resources/305.jpg. Null or empty ids, or a remote
	 * failure, give an empty list.
	 */
	protected ArrayList dumpResources (String sFileDefaultBase, ArrayList oResourceIds) {
		String sHref = null;
		ArrayList oResourceNames = new ArrayList();
		String sResourceName = null;
		ResourcesObject[] aResourcesObject = null;

		if (null != oResourceIds && oResourceIds.size() > 0) {
			try {
				//get du bean de ressource
				// find : id in ?
				aResourcesObject = m_oResourcesManager.findResourcesObjectIn(oResourceIds);
			} catch (RemoteException ex) {
				m_oLogger.error("Could not get resources", ex);
			}
		}
		if (null != aResourcesObject) {
			for (int i = 0; i < aResourcesObject.length; i++) {
				ResourcesObject oResourcesObject = aResourcesObject[i];
				// ajout de l'extension
				// PROBLEME ICI, car ID et non idicon
				sResourceName = oResourcesObject.id + getExtension(oResourcesObject.filename);
				sHref = sFileDefaultBase + "/" + sResourceName;

				try {
					dumpResources(oResourcesObject, sHref);
					// A missing source file is only logged by copyFile and dumpResources, so its
					// href is still returned; only a thrown exception leaves it out.
					oResourceNames.add(sHref);
				} catch (Exception ex) {
					m_oLogger.error("Could not dump resources", ex);
				}
			}

		}
		return oResourceNames;
	}

	/**
	 * Topics without a module directory go to default_base/resources.
	 */
	protected void dumpTopics (Return oReturn, String sFilename) {
		dumpTopics (oReturn, sFilename, null);
	}

	/**
	 * Wraps oReturn in a Response marked TOPICS and OK, which also changes the caller's Return
	 * object, and marshals it to resources/<sFilename>.xml under oFileBase or under default_base.
	 * A null oReturn still creates the directory but writes nothing; mkdir creates only the last
	 * level, so the parent must exist.
	 */
	protected void dumpTopics (Return oReturn, String sFilename, File oFileBase) {
		Response oResponse = null;
		String sFilePath = "/resources";
		File oResourceFile = null;
		if (oFileBase == null) {
			oResourceFile = new File(m_oExportLocation, m_sDefaultBase+"/"+sFilePath);
		} else {
			oResourceFile = new File(oFileBase, "/resources");
		}
		if (! oResourceFile.exists()) {
			oResourceFile.mkdir();
		}
		if (oReturn != null) {
			oResponse = new Response();
			oReturn.setType(ReturnTypeTypeType.TOPICS);
			oReturn.setStatus(ReturnTypeStatusType.OK);
			oResponse.addReturn(oReturn);
			sFilename = sFilename + ".xml";
			try {
				// Example: sFilename asset_quiz_topic with the quiz location as base writes
				// <export>/default_base/asset_quiz/resources/asset_quiz_topic.xml.
				marshallToFile(oResponse, oResourceFile, sFilename);
			} catch (Exception ex) {
				m_oLogger.error("Could not write topic file", ex);
			}
		}
	}

	/**
	 * For every module flag raised by the HTML rewrites, creates its directory under default_base
	 * and sets the matching location field that dumpXMLData checks. Only export type 1 also copies
	 * the module's runtime files from the webapp editor tree, lists them, and writes a localized
	 * topic file; type 2 creates directories only and returns an empty list. Each module has its
	 * own try, so a failed copy is logged and the next module still runs, while its location field
	 * stays set.
	 */
	protected ArrayList dumpAssetObjects () {
		// Chaque asset est copie dans un repertoire portant son nom
		// dans le default_base :
		// exemple : /temp/export/subject_id/default_base/asset_quiz/resources
		ArrayList oResourcePaths = new ArrayList();
		String sTopicPath = null;
		String sAssetPath = null;
		String sTopicFile = null;
		// One command object fills every module's Return; the key given to returnTopics is not
		// always the name the topics are saved under.
		CommandManagerFlash oCommandManagerFlash = new CommandManagerFlash(false, false);
		ArrayList oAssetFiles = null;

		if (m_bQuizPresent) {
			sAssetPath = m_sDefaultBase + "/asset_quiz";

			// mkdir creates only asset_quiz, so default_base must already exist under the export
			// root.
			m_oQuizLocation = new File(m_oExportLocation.getAbsolutePath() + "/" + sAssetPath);
			m_oQuizLocation.mkdir();

			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_quiz_topic";
					Return oReturn = new Return();

					// The editor files are read from the absolute webapp path given to the
					// constructor; if it was never set, the path starts with the text null.
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_quiz_dhtml/quiz_app"), m_oQuizLocation);

					oAssetFiles = new ArrayList();
					// getFilesPath prefixes the module directory name, so files appear as
					// default_base/asset_quiz/..., and it lists everything present there, not only
					// what was just copied.
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oQuizLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_quiz_apprenant", m_oLocale, m_sAbsoluteWebappBaseDir);
					// The quiz topic goes into the module's own resources, and the recorded path
					// sAssetPath/resources/asset_quiz_topic.xml matches where dumpTopics wrote it.
					dumpTopics(oReturn, sTopicFile, m_oQuizLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of quiz directory", ex);
				}
			}
		}
		if (m_bCasePresent) {
			sAssetPath = m_sDefaultBase + "/asset_case";

			m_oCaseLocation = new File(m_oExportLocation.getAbsolutePath() + '/' + sAssetPath);
			m_oCaseLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_case_topic";
					Return oReturn = new Return();
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_case/trainee"), m_oCaseLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oCaseLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_case_trainee", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile, m_oCaseLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of case directory", ex);
				}
			}
		}
		if (m_bCarnetPresent) {
			sAssetPath = m_sDefaultBase + "/asset_carnet";

			m_oCarnetLocation = new File(m_oExportLocation.getAbsolutePath() + '/' + sAssetPath);
			m_oCarnetLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_carnet_topic";
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_carnet/asset_carnet_app.swf"), new File(
							m_oCarnetLocation, "asset_carnet_app.swf"));

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oCarnetLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_carnet_app", m_oLocale, m_sAbsoluteWebappBaseDir);
					// Carnet uses the two-argument dumpTopics, so its topic lands in
					// default_base/resources and the recorded path is built from m_sDefaultBase,
					// not sAssetPath; door, loupe and storyboard follow the same rule.
					dumpTopics(oReturn, sTopicFile);
					sTopicPath = m_sDefaultBase + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of carnet directory", ex);
				}
			}
		}
		if (m_bDoorPresent) {
			sAssetPath = m_sDefaultBase + "/asset_porte";

			// From here on the location uses the File(parent, child) form, which names the same
			// directory as the string concatenation used for quiz, case and carnet.
			m_oDoorLocation = new File(m_oExportLocation, sAssetPath);
			m_oDoorLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_porte_topic";
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_porte/asset_porte_trainee.swf"), new File(
							m_oDoorLocation, "asset_porte_trainee.swf"));

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oDoorLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_porte_apprenant", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile);
					sTopicPath = m_sDefaultBase + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of door directory", ex);
				}
			}
		}
		if (m_bLoupePresent) {
			sAssetPath = m_sDefaultBase + "/asset_loupe";

			m_oLoupeLocation = new File(m_oExportLocation, sAssetPath);
			m_oLoupeLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_loupe_topic";
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_loupe/asset_loupe_app.swf"), new File(m_oLoupeLocation, "asset_loupe_app.swf"));

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oLoupeLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_loupe_app", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile);
					sTopicPath = m_sDefaultBase + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Loupe directory", ex);
				}
			}
		}
		if (m_bStoryBoardPresent) {
			sAssetPath = m_sDefaultBase + "/asset_didaxis";
			m_oStoryBoardLocation = new File(m_oExportLocation, sAssetPath);
			m_oStoryBoardLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					// The topic file name and key come from the roman_photo naming, not from the
					// directory name asset_didaxis.
					sTopicFile = "asset_roman_photo_topic";
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_roman_photo/asset_didaxis_app.swf"), new File(m_oStoryBoardLocation, "asset_didaxis_app.swf"));

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oStoryBoardLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_roman_photo_app", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile);
					sTopicPath = m_sDefaultBase + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of StoryBoard directory", ex);
				}
			}
		}
		if (m_bDragDropPresent) {
			sAssetPath = m_sDefaultBase + "/asset_dd";
			m_oDragDropLocation = new File(m_oExportLocation, sAssetPath);
			m_oDragDropLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					// The topic file shares its name with the key passed to returnTopics.
					sTopicFile = "asset_drag_drop_app";
					Return oReturn = new Return();

					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_dd/asset_dd_app.swf"), new File(m_oDragDropLocation, "asset_dd_app.swf"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_dd/asset_dd_app.html"), new File(m_oDragDropLocation, "asset_dd_app.html"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_dd/asset_dd_app_scripts.js"), new File(m_oDragDropLocation, "asset_dd_app_scripts.js"));

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oDragDropLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_drag_drop_app", m_oLocale, m_sAbsoluteWebappBaseDir);
					// With the module directory as base, the topic lands in asset_dd/resources,
					// matching the recorded path.
					dumpTopics(oReturn, sTopicFile, m_oDragDropLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of DragDrop directory", ex);
				}
			}
		}
		if (m_bWimbaForumPresent) {
			sAssetPath = m_sDefaultBase + "/asset_forum";

			m_oWimbaForumLocation = new File(m_oExportLocation, sAssetPath);
			m_oWimbaForumLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_wimba_forum_topic";
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/asset_wimbaforum_trainee.html"), new File(
							m_oWimbaForumLocation, "asset_wimbaforum_trainee.html"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/board.js"), new File(m_oWimbaForumLocation, "board.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/failedupload.html"), new File(
							m_oWimbaForumLocation, "failedupload.html"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/forum_app.js"), new File(m_oWimbaForumLocation,
							"forum_app.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/xmlcomm.js"), new File(m_oWimbaForumLocation,
							"xmlcomm.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/xmlparser.js"), new File(m_oWimbaForumLocation,
							"xmlparser.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/wysiwygsrc.js"), new File(m_oWimbaForumLocation,
							"wysiwygsrc.js"));
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/css"), m_oWimbaForumLocation);
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_wimba/img"), m_oWimbaForumLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oWimbaForumLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "asset_wimbaforum_app", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile, m_oWimbaForumLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Wimba Forum directory", ex);
				}
			}
		}
		if (m_bWimbaPlayerPresent) {
			sAssetPath = m_sDefaultBase + "/asset_player";

			m_oWimbaPlayerLocation = new File(m_oExportLocation, sAssetPath);
			m_oWimbaPlayerLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					// Player and laboratoire copy files only; no topic file is written or recorded
					// for them.
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/xmlcomm.js"), new File(m_oWimbaPlayerLocation,
							"xmlcomm.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/xmlparser.js"), new File(m_oWimbaPlayerLocation,
							"xmlparser.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/reedit.js"), new File(m_oWimbaPlayerLocation,
							"reedit.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/player_app.html"), new File(
							m_oWimbaPlayerLocation, "player_app.html"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/player.js"), new File(m_oWimbaPlayerLocation,
							"player.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/play.js"), new File(m_oWimbaPlayerLocation,
							"play.js"));
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/css"), m_oWimbaPlayerLocation);
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_player/img"), m_oWimbaPlayerLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oWimbaPlayerLocation);
					oResourcePaths.addAll(oAssetFiles);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Wimba Player directory", ex);
				}
			}
		}
		if (m_bWimbaLaboratoirePresent) {
			sAssetPath = m_sDefaultBase + "/asset_laboratoire";

			m_oWimbaLaboratoireLocation = new File(m_oExportLocation, sAssetPath);
			m_oWimbaLaboratoireLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/laboratoire_app.html"), new File(
							m_oWimbaLaboratoireLocation, "laboratoire_app.html"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/play.js"), new File(m_oWimbaLaboratoireLocation,
							"play.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/record.js"), new File(
							m_oWimbaLaboratoireLocation, "record.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/reedit.js"), new File(
							m_oWimbaLaboratoireLocation, "reedit.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/xmlcomm.js"), new File(
							m_oWimbaLaboratoireLocation, "xmlcomm.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/xmlparser.js"), new File(
							m_oWimbaLaboratoireLocation, "xmlparser.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/laboratoire.js"), new File(
							m_oWimbaLaboratoireLocation, "laboratoire.js"));
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/css"), m_oWimbaLaboratoireLocation);
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_laboratoire/img"), m_oWimbaLaboratoireLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oWimbaLaboratoireLocation);
					oResourcePaths.addAll(oAssetFiles);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Wimba Laboratoire directory", ex);
				}
			}
		}
		if (m_bWimbaRecorderPresent) {
			sAssetPath = m_sDefaultBase + "/asset_recorder";

			m_oWimbaRecorderLocation = new File(m_oExportLocation, sAssetPath);
			m_oWimbaRecorderLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_wimba_recorder_topic";
					Return oReturn = new Return();
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/recorder_app.html"), new File(
							m_oWimbaRecorderLocation, "recorder_app.html"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/play.js"), new File(m_oWimbaRecorderLocation,
							"play.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/record.js"), new File(m_oWimbaRecorderLocation,
							"record.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/recorder.js"), new File(
							m_oWimbaRecorderLocation, "recorder.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/xmlcomm.js"), new File(m_oWimbaRecorderLocation,
							"xmlcomm.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/xmlparser.js"), new File(m_oWimbaRecorderLocation,
							"xmlparser.js"));
					copyFile(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/reedit.js"), new File(m_oWimbaRecorderLocation,
							"reedit.js"));
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/css"), m_oWimbaRecorderLocation);
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_recorder/img"), m_oWimbaRecorderLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oWimbaRecorderLocation);
					oResourcePaths.addAll(oAssetFiles);

					// Recorder topics come from the cybeditor key but are saved under the
					// recorder's own topic file name in its module resources.
					oCommandManagerFlash.returnTopics(oReturn, "cybeditor", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile, m_oWimbaRecorderLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Wimba Recorder directory", ex);
				}
			}
		}
		if (m_bWimbaAppariementPresent) {
			sAssetPath = m_sDefaultBase + "/asset_appariement";

			m_oWimbaAppariementLocation = new File(m_oExportLocation, sAssetPath);
			m_oWimbaAppariementLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_wimba_appariement_topic";
					Return oReturn = new Return();
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_appariement/appariement_app"),
							m_oWimbaAppariementLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oWimbaAppariementLocation);
					oResourcePaths.addAll(oAssetFiles);

					oCommandManagerFlash.returnTopics(oReturn, "appariement_apprenant", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile, m_oWimbaAppariementLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Wimba Appariement directory", ex);
				}
			}
		}
		if (m_bWimbaQuizSonorePresent) {
			sAssetPath = m_sDefaultBase + "/asset_quiz_sonore";

			m_oWimbaQuizSonoreLocation = new File(m_oExportLocation, sAssetPath);
			m_oWimbaQuizSonoreLocation.mkdir();
			if (m_iExportType == 1) {
				try {
					sTopicFile = "asset_wimba_quizsonore_topic";
					Return oReturn = new Return();
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_quiz_sonore/img"), m_oWimbaQuizSonoreLocation);
					FileUtils.DirCopy(new File(m_sAbsoluteWebappBaseDir + "/editors/htmleditor1/asset/asset_quiz_sonore/quiz_app"),
							m_oWimbaQuizSonoreLocation);

					oAssetFiles = new ArrayList();
					getFilesPath(oAssetFiles, m_sDefaultBase, m_oWimbaQuizSonoreLocation);
					oResourcePaths.addAll(oAssetFiles);

					// Quiz sonore reuses the quiz topic key but writes its own file into its own
					// resources directory.
					oCommandManagerFlash.returnTopics(oReturn, "asset_quiz_apprenant", m_oLocale, m_sAbsoluteWebappBaseDir);
					dumpTopics(oReturn, sTopicFile, m_oWimbaQuizSonoreLocation);
					sTopicPath = sAssetPath + "/resources/" + sTopicFile + ".xml";
					oResourcePaths.add(sTopicPath);
				} catch (Exception ex) {
					m_oLogger.error("Could not copy part or all of Wimba Quiz Sonore directory", ex);
				}
			}
		}
		// Paths are relative to the export root, in the same form as the lists from dumpXMLData
		// and dumpResources.
		return oResourcePaths;
	}

	/**
	 * A SCO with a uri is copied from the import tree to the same uri under the export root, where
	 * the manifest's href (the uri) points. Otherwise its HTML is rewritten according
	 * to the export type and written to sFileName, relative to the export root. Other export types
	 * write nothing.
	 */
	protected void dumpSCO (ContentObjectsObject _obj, String sFileName) throws IOException {
		if (null != _obj.uri && ! "".equals(_obj.uri)) {
			// The cleaned uri serves both as the source path under the import root and as the
			// destination under the export root.
			String sFilePath = FileUtils.cleanPath(_obj.uri);
			// la page d'une uri avec parametres (Web_Launch AICC, "a.html?x=1") est le fichier avant le "?"
			if (sFilePath.indexOf('?') > -1)
				sFilePath = sFilePath.substring(0, sFilePath.indexOf('?'));
			// copyFile logs and returns when the source is missing, so an absent page leaves no
			// file and raises nothing.
			copyFile(new File(m_oImportLocation, sFilePath), new File(m_oExportLocation, sFilePath));
		} else if (null != _obj.getXmlData()) {
			byte [] abyte = null;
			// sFileName is relative to the export root, and copyBytes creates its parent
			// directories.
			sFileName = FileUtils.cleanPath(sFileName);
			// Both rewrites also raise the module flags, so every SCO must pass through here
			// before dumpAssetObjects runs.
			if (m_iExportType == 1) {
				copyBytes(replaceHtmlForScorm (_obj.getXmlData()), sFileName);
			} else if (m_iExportType == 2) {
				copyBytes(replaceHtmlForCybeo2 (_obj.getXmlData()), sFileName);
			}
		}
	}

	protected byte[] replaceHtmlForCybeo2(String shtmlDoc) {
		Matcher m = REG_EXP_PATTERN.matcher(shtmlDoc);
		StringBuffer sb = new StringBuffer();

		String sGroup = null;
		String sFile = null;
		String sPath = null;
		int index1 = 0;
		int index2 = 0;

		while (m.find()) {
			sGroup = m.group();
			index1 = sGroup.indexOf("=");
			index2 = sGroup.length();
			sFile = sGroup.substring(index1 + 1, index2);
			// An empty value, as in id= directly followed by a quote, gets no appendReplacement
			// call, so the next append or appendTail copies that match unchanged.
			if (sFile.length() > 0) {
				long lResourceId = FileUtils.getId(sFile);
				/**
				 * TODO : le Pb ici : le test n'est pas bon car il necessite de connaitre tous les resources que cybeo utilise plus
				 * essentiellement toutes les ICONES donc je propose de lui d'indiquer que les resources ayant un id inferieur à 1000
				 */
				if (lResourceId > 1000 || lResourceId == 0) {
					sFile = getFileAndExtension(sFile);
					// appendReplacement reads $ and backslash in its argument as group references
					// and escapes, for the new text and for sGroup alike. Example: a link
					// resourceservlet.cyb?id=5000 whose stored filename is doc.pdf, read as 5000
					// by getId, becomes resources/5000.pdf.
					m.appendReplacement(sb, "resources/" + sFile);
				} else {
					m.appendReplacement(sb, sGroup);
				}
			}
		}
		m.appendTail(sb);
		
		/**
		 * Recherche le module quiz
		 */
		m = REG_EXP_PATTERN_QUIZ.matcher(sb.toString());
		// Each check reads the already rewritten text, and a single hit is enough to raise the
		// flag.
		if (m.find()) {
			m_bQuizPresent = true;
		}
		
		/**
		 * Recherche le module case
		 */
		m = REG_EXP_PATTERN_CASE.matcher(sb.toString());
		if (m.find()) {
			m_bCasePresent = true;
		}

		/**
		 * Recherche le module loupe
		 */
		m = REG_EXP_PATTERN_LOUPE.matcher(sb.toString());
		if (m.find()) {
			m_bLoupePresent = true;
		}

		/**
		 * Recherche le module carnet
		 */
		m = REG_EXP_PATTERN_CARNET.matcher(sb.toString());
		if (m.find()) {
			m_bCarnetPresent = true;
		}

		/**
		 * Recherche le module door
		 */
		m = REG_EXP_PATTERN_DOOR.matcher(sb.toString());
		if (m.find()) {
			m_bDoorPresent = true;
		}

		/**
		 * Recherche le module storyboard
		 */
		m = REG_EXP_PATTERN_STORYBOARD.matcher(sb.toString());
		if (m.find()) {
			m_bStoryBoardPresent = true;
		}

		/**
		 * Recherche le module drag&drop
		 */
		m = REG_EXP_PATTERN_DRAGDROP.matcher(sb.toString());
		if (m.find()) {
			m_bDragDropPresent = true;
		}

		/**
		 * Recherche le module Forum Wimba
		 */
		m = REG_EXP_PATTERN_FORUM.matcher(sb.toString());
		if (m.find()) {
			m_bWimbaForumPresent = true;
		}

		/**
		 * Recherche le module Player Wimba
		 */
		m = REG_EXP_PATTERN_PLAYER.matcher(sb.toString());
		if (m.find()) {
			m_bWimbaPlayerPresent = true;
		}

		/**
		 * Recherche le module Laboratoire Wimba
		 */
		m = REG_EXP_PATTERN_LABORATOIRE.matcher(sb.toString());
		if (m.find()) {
			m_bWimbaLaboratoirePresent = true;
		}

		/**
		 * Recherche le module Recorder Wimba
		 */
		m = REG_EXP_PATTERN_RECORDER.matcher(sb.toString());
		if (m.find()) {
			m_bWimbaRecorderPresent = true;
		}

		/**
		 * Recherche le module Appariement Wimba
		 */
		m = REG_EXP_PATTERN_APPARIEMENT.matcher(sb.toString());
		if (m.find()) {
			m_bWimbaAppariementPresent = true;
		}

		/**
		 * Recherche le module Quiz Sonore Wimba
		 */
		m = REG_EXP_PATTERN_QUIZ_SONORE.matcher(sb.toString());
		if (m.find()) {
			m_bWimbaQuizSonorePresent = true;
		}
		
		return sb.toString().getBytes();
	}

	/**
	 * Methode de conversion d'une page html de cybeo en une page html
	 * utilisable de maniere autonome.
	 * @param shtmlDoc contenu du document html
	 * @return bytes le flux d'octets correspondant au document converti en html.
	 */
	protected byte[] replaceHtmlForScorm(String shtmlDoc) {
		// remplacement des references d'ancrage
		Matcher m = REG_EXP_PATTERN_200.matcher(shtmlDoc);
		// Every pass reads the previous buffer's text and writes a new one, so each pattern sees
		// the output of all earlier passes; src="resourceservlet.cyb?id=201" becomes
		// src="scorm/scofunctions.js" before the generic id pass could touch it.
		StringBuffer sb11 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb11, "js/scocybeo.js\"");
		}
		m.appendTail(sb11);

		m = REG_EXP_PATTERN_201.matcher(sb11.toString());
		StringBuffer sb12 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb12, "scorm/scofunctions.js\"");
		}
		m.appendTail(sb12);

		m = REG_EXP_PATTERN_202.matcher(sb12.toString());
		StringBuffer sb13 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb13, "scorm/apiwrapper.js\"");
		}
		m.appendTail(sb13);

		m = REG_EXP_PATTERN_203.matcher(sb13.toString());
		StringBuffer sb14 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb14, "js/dhtml.js\"");
		}
		m.appendTail(sb14);

		// Unlike the type 2 rewrite, every remaining id link is redirected here with no threshold;
		// a value without a dot gets the extension of its stored filename, so id=20033 stored as
		// pic.gif becomes resources/20033.gif. An empty value becomes resources/ alone.
		m = REG_EXP_PATTERN.matcher(sb14.toString());
		StringBuffer sb = new StringBuffer();

		String sGroup = null;
		String sFile = null;
		String sPath = null;
		int index1 = 0;
		int index2 = 0;

		//Traite les resources et renomme leurs reference vers le
		//repertoire resource du web pack
		while (m.find()) {
			sGroup = m.group();
			index1 = sGroup.indexOf("=");
			index2 = sGroup.length();
			sFile = sGroup.substring(index1 + 1, index2);
			if (sFile.length() > 0) {
				sFile = getFileAndExtension(sFile);
			}
			m.appendReplacement(sb, "resources/" + sFile);
		}
		m.appendTail(sb);

		// recuperation des icones cybeo
		// et redirection de la reference des resources vers le
		// repertoire resource du web pack
		// A optimiser
		m = REG_EXP_PATTERN_IDICON.matcher(sb.toString());
		StringBuffer sb2 = new StringBuffer();
		sGroup = null;
		sFile = null;
		sPath = null;
		index1 = 0;
		index2 = 0;

		//Traite les resources et renomme leurs reference vers le
		//repertoire resource du web pack
		while (m.find()) {
			sGroup = m.group();
			index1 = sGroup.indexOf("=");
			index2 = sGroup.length();
			sFile = sGroup.substring(index1 + 1, index2);
			if (sFile.length() > 0) {
				// copie de l'icone vers ..../webpack/resources (image)
				// sFile : nom de l'icone	
				try {
					sPath = m_oAssetsManager.getAssetLocation(sFile, "1");
					File oIconDest = new File(m_oExportLocation, m_sDefaultBase + "/resources/" + sFile);
					// The icon name comes from page text, so the canonical destination must stay
					// inside default_base/resources: ico_ress12.gif passes, while ../x.gif
					// resolves outside and is only logged. The link is rewritten either way.
					if (isInsideDirectory(new File(m_oExportLocation, m_sDefaultBase + "/resources"), oIconDest)) {
						copyFile(new File(m_sAbsoluteWebappBaseDir + "/" + sPath), oIconDest);
					} else {
						m_oLogger.error("Invalid icon name : " + sFile);
					}
				} catch (RemoteException ex) {
					m_oLogger.error("Could not copy resource file " + m_sAbsoluteWebappBaseDir + "/" + sPath + " to export file " + m_oExportLocation + "/" + m_sDefaultBase + "/resources/" + sFile, ex);
				} catch (IOException ex) {
					m_oLogger.error("Could not copy resource file " + m_sAbsoluteWebappBaseDir + "/" + sPath + " to export file " + m_oExportLocation + "/" + m_sDefaultBase + "/resources/" + sFile, ex);
				}
			}
			// Runs even when the value is empty or the copy failed, so every icon link ends up
			// relative to the page.
			m.appendReplacement(sb2, "resources/" + sFile);
		}
		m.appendTail(sb2);

		//Remplacement des appels au resourceservlet vers une page html
		/**
		 * Module quiz
		 */
		m = REG_EXP_PATTERN_QUIZ.matcher(sb2.toString());
		StringBuffer sb3 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb3, "asset_quiz/asset_quiz_trainee.html?OFFLINE=1&");
			m_bQuizPresent = true;
		}
		m.appendTail(sb3);

		/**
		 * Module cas
		 */
		m = REG_EXP_PATTERN_CASE.matcher(sb3.toString());
		StringBuffer sb4 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb4, "asset_case/asset_case_trainee.html?OFFLINE=1&");
			m_bCasePresent = true;
		}
		m.appendTail(sb4);

		/**
		 * Module loupe
		 */
		m = REG_EXP_PATTERN_LOUPE.matcher(sb4.toString());
		StringBuffer sb5 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb5, "asset_loupe/asset_loupe_app.swf?OFFLINE=1&");
			m_bLoupePresent = true;
		}
		m.appendTail(sb5);

		/**
		 * Module carnet
		 */
		m = REG_EXP_PATTERN_CARNET.matcher(sb5.toString());
		StringBuffer sb6 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb6, "asset_carnet/asset_carnet_app.swf?OFFLINE=1&");
			m_bCarnetPresent = true;
		}
		m.appendTail(sb6);

		/**
		 * Module door
		 */
		m = REG_EXP_PATTERN_DOOR.matcher(sb6.toString());
		StringBuffer sb7 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb7, "asset_porte/asset_porte_trainee.swf?OFFLINE=1&");
			m_bDoorPresent = true;
		}
		m.appendTail(sb7);

		/**
		 * Module storyboard
		 */
		m = REG_EXP_PATTERN_STORYBOARD.matcher(sb7.toString());
		StringBuffer sb8 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb8, "asset_didaxis/asset_didaxis_app.swf?OFFLINE=1&");
			m_bStoryBoardPresent = true;
		}
		m.appendTail(sb8);

		/**
		 * Module drag&drop
		 */
		m = REG_EXP_PATTERN_DRAGDROP.matcher(sb8.toString());
		StringBuffer sb9 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb9, "asset_dd/asset_dd_app.html?OFFLINE=1&");
			m_bDragDropPresent = true;
		}
		m.appendTail(sb9);

		m = REG_EXP_PATTERN_PLAY.matcher(sb9.toString());
		StringBuffer sb10 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb10, "PARAM NAME=\"Play\" VALUE=\"-1\"");
		}
		m.appendTail(sb10);

		/**
		 * Module Forum Wimba
		 */
		m = REG_EXP_PATTERN_FORUM.matcher(sb10.toString());
		StringBuffer sb21 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb21, "asset_forum/asset_wimbaforum_trainee.html?OFFLINE=1&");
			m_bWimbaForumPresent = true;
		}
		m.appendTail(sb21);

		/**
		 * Module Player Wimba
		 */
		m = REG_EXP_PATTERN_PLAYER.matcher(sb21.toString());
		StringBuffer sb22 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb22, "asset_player/player_app.html?OFFLINE=1&");
			m_bWimbaPlayerPresent = true;
		}
		m.appendTail(sb22);

		/**
		 * Module Laboratoire Wimba
		 */
		m = REG_EXP_PATTERN_LABORATOIRE.matcher(sb22.toString());
		StringBuffer sb23 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb23, "asset_laboratoire/laboratoire_app.html?OFFLINE=1&");
			m_bWimbaLaboratoirePresent = true;
		}
		m.appendTail(sb23);

		/**
		 * Module Recorder Wimba
		 */
		m = REG_EXP_PATTERN_RECORDER.matcher(sb23.toString());
		StringBuffer sb24 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb24, "asset_recorder/recorder_app.html?OFFLINE=1&");
			m_bWimbaRecorderPresent = true;
		}
		m.appendTail(sb24);

		/**
		 * Module Appariement Wimba
		 */
		m = REG_EXP_PATTERN_APPARIEMENT.matcher(sb24.toString());
		StringBuffer sb25 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb25, "asset_appariement/asset_appariement_trainee.html?OFFLINE=1&");
			m_bWimbaAppariementPresent = true;
		}
		m.appendTail(sb25);

		/**
		 * Module Quiz Sonore Wimba
		 */
		m = REG_EXP_PATTERN_QUIZ_SONORE.matcher(sb25.toString());
		StringBuffer sb26 = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb26, "asset_quiz_sonore/asset_quiz_sonore_trainee.html?OFFLINE=1&");
			m_bWimbaQuizSonorePresent = true;
		}
		m.appendTail(sb26);

		// Encoded with the platform default charset before dumpSCO writes it.
		return sb26.toString().getBytes();
	}

	/**
	 * Resolves sFileName against the export root and returns the three-argument result.
	 */
	protected boolean copyBytes (byte[] data, String sFileName) {
		return copyBytes (data, m_oExportLocation, sFileName);
	}

	/**
	 * Creates missing parent directories first, so sFileName may include subdirectories, and
	 * overwrites an existing file. Returns false on any IOException; dumpXMLData uses the result
	 * to decide whether to record the path and go on with the row.
	 */
	protected boolean copyBytes (byte[] data, File oParent, String sFileName) {
		try {
			File oFile = new File(oParent, sFileName);
			oFile.getParentFile().mkdirs();

			FileOutputStream fos = new FileOutputStream(oFile);
			fos.write(data);
			fos.close();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Place of a resource in the export: a file of the import folder ("/import/<id>/img/a.png") keeps
	 * its place beside the SCO page ("<id>/img/a.png", as the SCO uri), any other goes under the default base.
	 */
	protected String getResourceHref(String sUri) {
		// Example of the other branch: img/a.png becomes default_base/img/a.png.
		return sUri.startsWith("/import/") ? sUri.substring("/import/".length()) : m_sDefaultBase + "/" + sUri;
	}

	/**
	 * Returns the text from the last dot, dot included; no dot or only a leading dot gives "".
	 * photo.jpg gives .jpg, a.b.c gives .c, .hidden gives "". The whole string is searched, so a
	 * dot in a directory part, as in dir.v2/file, gives .v2/file; filename must be non-null.
	 */
	protected String getExtension(String filename) {
		int iLastIndex = filename.lastIndexOf(".");
		if (iLastIndex > 0) {
			return filename.substring(iLastIndex);
		}
		return "";
	}

	/**
	 * Names that already contain a dot are returned unchanged without a lookup. Otherwise the name
	 * is used as a resource id and the first result's filename supplies the extension: 20033
	 * stored as pic.gif gives 20033.gif. A remote failure or a null array returns the name
	 * unchanged; an empty array is indexed at 0 and throws ArrayIndexOutOfBoundsException, which
	 * is not caught here.
	 */
	protected String getFileAndExtension(String filename) {
		String sExt = "";
		String sResult = filename;
		ArrayList oResourceIds = new ArrayList();
		ResourcesObject[] aResourcesObject = null;

		int iLastIndex = filename.lastIndexOf(".");
		if (iLastIndex < 0) {
			try {
				oResourceIds.add(filename);
				// find : id in ?
				aResourcesObject = m_oResourcesManager.findResourcesObjectIn(oResourceIds);
				if (null != aResourcesObject) {
					ResourcesObject oResourcesObject = aResourcesObject[0];
					// ajout de l'extension
					sExt = getExtension(oResourcesObject.filename);
					sResult = filename + sExt;
				}
			} catch (RemoteException ex) {
				m_oLogger.error("Could not get extension of file " + filename, ex);
			}
		}
		return sResult;
	}

	/**
	 * Last path element only, e.g. a/b/c.xml gives c.xml.
	 */
	protected String getName(String sPath) {
		File oFile = new File(sPath);
		return oFile.getName();
	}

	/**
	 * Canonical paths resolve .. and symbolic links before the comparison, and the appended
	 * separator stops a sibling such as resources2 from counting as inside resources; the base
	 * directory itself is not inside.
	 */
	private boolean isInsideDirectory(File oBase, File oFile) throws IOException {
		String sBase = oBase.getCanonicalPath();
		String sFile = oFile.getCanonicalPath();
		return sFile.startsWith(sBase + File.separator);
	}

	/**
	 * Appends the relative path of every file below oRoot, each prefixed with sRootPath and
	 * oRoot's name; directories themselves are not listed. sRootPath default_base and oRoot
	 * asset_quiz holding a.js and css/b.css give default_base/asset_quiz/a.js and
	 * default_base/asset_quiz/css/b.css. oRoot must be an existing directory, since listFiles
	 * returns null otherwise and the loop reads its length.
	 */
	protected void getFilesPath(ArrayList oFilesPath, String sRootPath, File oRoot) {
		File oFile = null;
		File[] aoFile = null;

		aoFile = oRoot.listFiles();
		String sPath = null;

		sPath = sRootPath + "/" + oRoot.getName();
		for (int i = 0; i < aoFile.length; i++) {
			oFile = aoFile[i];
			if (oFile.isFile()) {
				oFilesPath.add(sPath + "/" + oFile.getName());
			} else if (oFile.isDirectory()) {
				getFilesPath(oFilesPath, sPath, oFile);
			}
		}
	}

	/**
	 * Streams the file in 4096-byte chunks, creating the destination's parents and overwriting any
	 * existing file. A missing source is logged and the method returns normally, so callers cannot
	 * tell it from a success.
	 */
	protected void copyFile(File from, File to) throws IOException, FileNotFoundException {
		m_oLogger.optiStart("copyFile");
		if (from.exists()) {
			FileInputStream fromIn = new FileInputStream(from);
			to.getParentFile().mkdirs();
			FileOutputStream toOut = new FileOutputStream(to);
			byte[] buf = new byte[4096];
			int len = 0;
			int off = 0;
			while ((len = fromIn.read(buf)) != -1) {
				off += len;
				toOut.write(buf, 0, len);
			}

			toOut.flush();
			toOut.close();
			fromIn.close();
		} else {
    		m_oLogger.error("File not found to copy : " + from.getPath());
		}
		m_oLogger.optiEnd("copyFile");
	}

	/**
	 * Walks the whole export tree, reads every file into memory keyed by its path relative to the
	 * tree, and hands the table to ZipUtils.zipFile at m_sZiplocation. The zip sits beside the
	 * tree, so it never includes itself; memory use grows with the total size of the export.
	 */
	public void zipAll() throws IOException {
		m_oLogger.optiStart("zipAll");
		Hashtable hFiles = new Hashtable();
		m_oLogger.debug("m_oExportLocation :=" + m_oExportLocation);

		File ofile = new File(m_oExportLocation, "");
		getFilesInDirectory(ofile, hFiles);
		ZipUtils.zipFile(m_sZiplocation, hFiles);

		m_oLogger.optiEnd("zipAll");
	}

	/**
	 * Directories recurse; a directory that cannot be listed yields null and is skipped. Files are
	 * keyed by normalize, so each relative path appears once.
	 */
	void getFilesInDirectory(File oDirectory, Hashtable hFiles) throws IOException {
		m_oLogger.optiStart("getFilesInDirectory");

		File[] files = oDirectory.listFiles();
		if (null != files) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					getFilesInDirectory(files[i], hFiles);
				} else {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					FileUtils.CopyStream(new FileInputStream(files[i]), baos);
					String sPath = normalize(files[i].getCanonicalPath());
					hFiles.put(sPath, baos.toByteArray());
				}
			}
		}

		m_oLogger.optiEnd("getFilesInDirectory");
	}
  
	//enleve l'indication du de dirrectory global
	String normalize(String spath) {
		// Drops the absolute export root and one separator: with root /x/export/T,
		// /x/export/T/default_base/a.xml gives default_base/a.xml. The argument is a canonical
		// path and the root an absolute one, so both must spell the same prefix; the remaining
		// separators are the platform's.
		return spath.substring(m_oExportLocation.getAbsolutePath().length() + 1);
	}

	/**
	 * @return  the m_sZiplocation
	 * @uml.property  name="m_sZiplocation"
	 */
	public String getZipLocation() {
		return m_sZiplocation;
	}

	/**
	 * True only when getSCO returns an object; a finder or remote failure counts as not a SCO.
	 */
	protected boolean isSCO(long lId) {
		ContentObjectsObject oContentObjectsObject = null;
		try {
			// find : id = ?
			oContentObjectsObject = m_oContentManager.getSCO(lId);
		} catch (FinderException ex) {
			return false;
		} catch (RemoteException ex) {
			return false;
		}
		return (oContentObjectsObject != null);
	}

	/**
	 * Logs the messages in the order they were added.
	 */
	protected void debugMessages() {
		SummaryMessage oSummaryMessage = null;
		Enumeration enumeration = m_vMessages.elements();
		while (enumeration.hasMoreElements()) {
			oSummaryMessage = (SummaryMessage) enumeration.nextElement();
			m_oLogger.debug(oSummaryMessage.toString());
		}
	}

	/**
	 * Errors always clear the continue flag; a warning clears it only when neither
	 * force-on-warning nor simulation is set. With both false a warning stops, with simulation
	 * true it does not. Nothing here sets the flag back to true.
	 */
	protected void stopCauseError(boolean boStopAll) {
		if (boStopAll) {
			m_boContinueImport = false;
		} else {
			if (!m_boForceOnWarning && !m_boSimulation) {
				m_boContinueImport = false;
			}
		}
	}

	/**
	 * A null message is ignored and never touches the continue flag.
	 */
	protected void addMessage(String sMessage) {
		if (sMessage != null) {
			m_vMessages.add(new SummaryMessage(SummaryMessage.PRIORITY_MESSAGE, sMessage));
		}
	}

	/**
	 * The stop check runs even when the message is null, so a null warning can still clear the
	 * continue flag.
	 */
	protected void addWarning(String sMessage) {
		if (sMessage != null) {
			m_vMessages.add(new SummaryMessage(SummaryMessage.PRIORITY_WARNING, sMessage));
		}
		stopCauseError(false);
	}

	/**
	 * Always clears the continue flag, whatever the message.
	 */
	protected void addError(String sMessage) {
		if (sMessage != null) {
			m_vMessages.add(new SummaryMessage(SummaryMessage.PRIORITY_ERROR, sMessage));
		}
		stopCauseError(true);
	}

	public String getSummaryFilePath() {
		return m_sSummuryFilePath;
	}

	protected boolean isSimulation() {
		return m_boSimulation;
	}

	protected boolean isForceOnWarning() {
		return m_boForceOnWarning;
	}

	/**
	 * Starts true and can only turn false through stopCauseError.
	 */
	protected boolean isContinue() {
		return m_boContinueImport;
	}

	/**
	 * Writes the HTML summary at m_sAbsoluteWebappBaseDir plus sRelativeSummayPath plus .html by
	 * plain concatenation, so the relative path must start with a separator: /srv/app and
	 * /summary/e1 give /srv/app/summary/e1.html. On success the stored path becomes
	 * m_sRelativeWebappBaseDir, which init sets to "", plus the same relative part, here
	 * /summary/e1.html; any failure is logged and leaves the stored path as it was.
	 */
	protected void writeSummary(String sRelativeSummayPath) {
		m_oLogger.debug("writeSummary() : sRelativeSummayPath = " + sRelativeSummayPath);
		try {
			FileOutputStream oFos = new FileOutputStream(m_sAbsoluteWebappBaseDir + sRelativeSummayPath + SUMMARY_SUFFIXE_HTML);
			if (oFos != null) {
				// This writer uses the platform default charset, not ENCODING.
				OutputStreamWriter oOutputStreamWriter = new OutputStreamWriter(oFos);
				PrintWriter oWriter = new PrintWriter(oOutputStreamWriter);
				writeSummaryHTML(oWriter);

				oWriter.flush();
				oWriter.close();

				//HTML
				m_sSummuryFilePath = m_sRelativeWebappBaseDir + sRelativeSummayPath + SUMMARY_SUFFIXE_HTML;
			} else {
				m_oLogger.error("Error in writeSummary() : writting Summary");
			}
		} catch (Exception ex) {
			m_oLogger.error("Error in writeSummary() : writting Summary", ex);
		}
	}

	private void writeSummaryTXT(PrintWriter oWriter) {
		SummaryMessage oSummaryMessage = null;
		Enumeration enumeration = m_vMessages.elements();
		while (enumeration.hasMoreElements()) {
			oSummaryMessage = (SummaryMessage) enumeration.nextElement();
			oWriter.println(oSummaryMessage.toString());
		}
	}

	/**
	 * Opens an ISO-8859-1 writer on the file, overwriting it; an IOException, such as a missing
	 * directory, yields null instead of an exception.
	 */
	private Writer getFileWriter(File oDirectory, String sFileName) {
		Writer oWriter = null;
		try {
			File oFile = new File(oDirectory, sFileName);
			FileOutputStream fos = new FileOutputStream(oFile);
			oWriter = new OutputStreamWriter(fos, ENCODING);
		} catch (IOException ex) {
			oWriter = null;
		}
		return oWriter;
	}

	/**
	 * Marshals oObject with Castor into oDirectory/sFileName using ENCODING. Any Throwable is
	 * caught and logged, so dumpXMLData and dumpTopics cannot see a failed write.
	 */
	protected void marshallToFile(Object oObject, File oDirectory, String sFileName) {
		try {
			Writer writer = getFileWriter(oDirectory, sFileName);
			Marshaller oMarshaller = null;
			oMarshaller = new Marshaller(writer);
			oMarshaller.setEncoding(ENCODING);
			oMarshaller.marshal(oObject);
		} catch (Throwable ex) {
			m_oLogger.error("Error in marshallToFile() : marshalling oObject", ex);
		}
	}

	/**
	 * Prints each message in its priority color, counting warnings and errors as it goes, then
	 * appends the two totals in the warning and error colors.
	 */
	private void writeSummaryHTML(PrintWriter oWriter) {
		oWriter.println("<html>");
		oWriter.println("<head>");

		// The stylesheet link is relative, so it resolves against the summary file's own location,
		// two directories up.
		oWriter.println("<LINK rel=stylesheet href='../../jsp/default/pages/css/01/cybeo.css' type='text/css'>");

		oWriter.println("<title></title>");
		oWriter.println("</head>");

		oWriter.println("<body>");
		SummaryMessage oSummaryMessage = null;
		Enumeration enumeration = m_vMessages.elements();
		int iNbWarning = 0;
		int iNbError = 0;

		while (enumeration.hasMoreElements()) {
			oSummaryMessage = (SummaryMessage) enumeration.nextElement();
			oWriter.println("<font color='" + oSummaryMessage.sColor + "'>");
			oWriter.println(oSummaryMessage.toString());
			oWriter.println("</font>");
			oWriter.println("<br>");
			if (oSummaryMessage.iPriority == SummaryMessage.PRIORITY_WARNING) {
				iNbWarning++;
			}
			if (oSummaryMessage.iPriority == SummaryMessage.PRIORITY_ERROR) {
				iNbError++;
			}
		}
		oWriter.println("<br><br><br><br>");
		oWriter.println("<font color='" + SummaryMessage.COLOR_WARNING + "'>");
		oWriter.println("Warnings : " + iNbWarning);
		oWriter.println("</font>");
		oWriter.println("<br>");
		oWriter.println("<font color='" + SummaryMessage.COLOR_ERROR + "'>");
		oWriter.println("Errors : " + iNbError);
		oWriter.println("</font>");
		oWriter.println("<br>");

		oWriter.println("</html>");
		oWriter.println("</body>");
	}

	//Classe interne privee regroupant une ligne de message
	private class SummaryMessage {
		/**
		 * Priorities are compared with ==; any value other than these is shown like a plain
		 * message.
		 */
		public static final int PRIORITY_MESSAGE = 0;
		public static final int PRIORITY_WARNING = 1;
		public static final int PRIORITY_ERROR = 2;

		public static final String COLOR_MESSAGE = "#000000";
		public static final String COLOR_WARNING = "#660000";
		public static final String COLOR_ERROR = "#FF0000";

		String sMessage = "";
		int iPriority = PRIORITY_MESSAGE;
		String sColor = COLOR_MESSAGE;

		/**
		 * The color follows the priority; an unknown priority keeps the plain color.
		 */
		public SummaryMessage(int iPriority, String sMessage) {
			this.iPriority = iPriority;
			this.sMessage = sMessage;

			if (iPriority == PRIORITY_WARNING) {
				sColor = COLOR_WARNING;
			} else if (iPriority == PRIORITY_ERROR) {
				sColor = COLOR_ERROR;
			}
		}

		/**
		 * Each prefix is nine characters long, so messages line up in the log and the summary: an
		 * error reads ERROR: and three spaces before the text.
		 */
		public String toString() {
			String sResult = "         ";
			if (iPriority == PRIORITY_WARNING) {
				sResult = "Warning: ";
			} else if (iPriority == PRIORITY_ERROR) {
				sResult = "ERROR:   ";
			}
			return sResult + sMessage;
		}

	}

	/**
	 * Builds the filter from the fixed user id and the SCO id, e.g. lSCOId 7 gives userid=99 and
	 * scoid=7. Any exception, a null manager included, is logged and gives null, so callers must
	 * handle a null array.
	 */
	protected ScormObject[] getScormValues(long lSCOId) {
		StringBuffer sWhere = new StringBuffer();
		ScormObject[] aoScormObject = null;
		// recup userid pour admin = 99
		sWhere.append("userid=").append(99).append(" and scoid=").append(lSCOId);

		try {
			aoScormObject = m_oScormManager.getScorms(sWhere.toString());
		} catch (Exception ex) {
			aoScormObject = null;
			m_oLogger.error("Could not getScormValue for SCOId=" + lSCOId, ex);
		}
		return aoScormObject;
	}

}
