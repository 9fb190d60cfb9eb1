/*
 * Imports a CybEO 1.2 export archive into the content tree. validate checks the ZIP for its
 * manifest entry, the archive is unpacked into a working directory for this import, and MoteurJDOM
 * turns export_cybeo.xml into a bean tree. importFoad then walks modules, sequences and their
 * courses, quizzes, case studies, data sheets and extra material, creating CAs and SCOs through
 * the create methods of ImportManagerAbs. Each SCO's HTML comes from an XSL transformation of a
 * bean; static-resource links and a localized marker in it are then rewritten. Resource files are
 * registered as they are met, and their dependency records collect in m_vDependencies, which
 * importFile writes only after the whole tree exists.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.DependenciesObject;
import fr.quanenix.adae.cybeo.exercises.asset.Action;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.exercises.asset.Assoc;
import fr.quanenix.adae.cybeo.exercises.asset.Casestudy;
import fr.quanenix.adae.cybeo.exercises.asset.Hint;
import fr.quanenix.adae.cybeo.exercises.asset.Name;
import fr.quanenix.adae.cybeo.exercises.asset.Party;
import fr.quanenix.adae.cybeo.exercises.asset.Question;
import fr.quanenix.adae.cybeo.exercises.asset.Quiz;
import fr.quanenix.adae.cybeo.exercises.asset.Resource;
import fr.quanenix.adae.cybeo.exercises.asset.Response;
import fr.quanenix.adae.cybeo.exercises.asset.Text;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType;
import fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.AtttypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType;
import fr.quanenix.adae.cybeo.exercises.asset.types.CodeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportObject;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.AnnexeBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.CoursBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.CybeoBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.EtudeCasBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.FicheBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.FoadBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.IntroductionBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.ListeFichesBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.ModuleBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.MoteurJDOM;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.ParagrapheBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.QCMBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.QuestionBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.ReponseBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.RessQuestionBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.RessourceBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.SavoirPlusBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.SequenceBean;
import fr.quanenix.adae.cybeo.importexport.manager.cybeo.ZoneBean;
import fr.quanenix.adae.cybeo.importexport.util.ImportUtil;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo1.ConstantesMetier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Manager for import of files for CybEO12.
 */
public class CybEO12Import extends ImportManagerAbs {

    /**
     * Constants for MarkingType.
     */
    private final int MARKING_TYPE_100 = 1;
    /**
     * Value set as the marking type of every imported case study in translateCaseStudyXml.
     */
    private final int MARKING_TYPE_20 = 2;

    /**
     * Constants for CybEO files.
     */
    private final String NOM_MANIFEST_CYBEO = "cybeomanifest.xml";
    /**
     * Entry of the extracted archive that importFoad parses into the bean tree; validate looks
     * only for the manifest entry, so an archive can pass validation and still fail here.
     */
    private final String NOM_EXPORT_CYBEO = "export_cybeo.xml";
    /**
     * Suffix of the resource files in the extracted archive, each named by its CybEO resource id,
     * e.g. 4965.res; importResource renames them to a real extension before registering them.
     */
    private final String EXTENSION_RESOURCE = ".res";
    /**
     * Parent folder, under the webapp base directory, of the working directories made by the
     * constructor.
     */
    private final String TMP_DIR = "/tmp/";
    /**
     * Folder, under the webapp base directory, holding the stylesheets applied by getSCOContent,
     * such as paragraphe.xsl or quiz.xsl.
     */
    private final String XSL_DIR = "/xsl/cybeo12/";
    /**
     * Content returned by getSCOContent when transformation or rewriting throws, so an SCO is
     * still created with a minimal HTML body.
     */
    private final String DUR_XLM_DATA_DEFAULT = "<html></html>";

    /**
     * Data members.
     */
    private String m_sAbsoluteBaseDir = ""; // Root of unziped files
    // including current date in ms (ie: /webapp/tmp/1234567890)
    private String m_sRelativeBaseDir = ""; // Relative path;
    // including current date in ms (ie: /tmp/1234567890)
    private MoteurJDOM oMoteurJDOM = null; // JDOM Engine
    /**
     * Prefix read from the STATIC_DIR context value; replaceStaticResources appends the stripped
     * link path to it, and prepends the webapp base directory to reach the file on disk.
     */
    private String m_sStaticDir = ""; // Location of Static Resource files
    /**
     * Cache for the length of one import that maps a STATIC_DIR-prefixed path to the Long id from
     * createResource, so a file linked from several SCOs is registered once and every link reuses
     * that id.
     */
    private Hashtable m_oHashStaticRes = null; // Statics resources already imported (String path, Long ID)

    /**
     * Vector that lists all the dependencies.
     * 
     */
    private Vector m_vDependencies = null;

    /**
     * Constructor.
     * 
     * @param sLocaleImport String
     * @param lDomainId long
     * @param lCreatedBy long
     * @param oLoginBean LoginWrapper
     * @param sPathZIP String
     * @param boSimulation boolean
     * @param boForceOnWarning boolean
     */
    public CybEO12Import(String sLocaleImport, long lDomainId, long lCreatedBy, LoginWrapper oLoginBean, String sPathZIP, boolean boSimulation, boolean boForceOnWarning) {

        super(sLocaleImport, lDomainId, lCreatedBy, oLoginBean, sPathZIP, boSimulation, boForceOnWarning);

        // Creates the base directory
        File oFile = new File(m_sAbsoluteWebappBaseDir, TMP_DIR);
        oFile.mkdirs();
        // The millisecond clock names the working directory: 1234567890 gives
        // <webapp>/tmp/1234567890 as the absolute path and /tmp/1234567890 as the relative one.
        // Both forms are kept because file access uses the absolute path, while createResource
        // receives the relative one.
        long lTime = System.currentTimeMillis();
        oFile = new File(m_sAbsoluteWebappBaseDir, TMP_DIR + lTime);
        oFile.mkdirs();
        m_sAbsoluteBaseDir = oFile.getAbsolutePath();
        m_sRelativeBaseDir = TMP_DIR + lTime;
        m_oLogger.debug("m_sBaseDir = " + m_sAbsoluteBaseDir);

        // One engine does both jobs: it parses export_cybeo.xml into beans and turns beans into
        // HTML with an XSL file.
        oMoteurJDOM = new MoteurJDOM();
        m_oHashStaticRes = new Hashtable(50);

        // Dependency records from every SCO of this import collect here until importFile creates
        // them.
        m_vDependencies = new Vector(50);
        m_sStaticDir = ContextManager.getStringValue("STATIC_DIR");
    }

    /**
     * createLogger()
     */
    protected void createLogger() {
        // Supplies the inherited m_oLogger, named after this class.
        m_oLogger = new Logger(CybEO12Import.class);
    }

    /**
     * Remove temporaries files.
     */
    protected void cleanTemporaries() {

        // Remove recursively temp dir
        File oFile;
        // Removes the whole working directory, which holds the extracted archive, the renamed
        // resource files and any debug HTML dumps. A failure only adds a warning, so it does not
        // change the import result.
        try {
            oFile = new File(m_sAbsoluteBaseDir);
            FileUtils.DeleteDirectory(oFile);
        } catch (IOException ex) {
            addWarning("Pb in cleaning temp files");
            m_oLogger.error("Error in cleanTemporaries : " + ex);
        }
    }

    /**
     * Check if a file is a CybEO 1.2 export file.
     * 
     * @return boolean
     */
    public boolean validate() {

        // Only the presence of the manifest entry is checked; its content is not read. A found
        // entry adds a message and a missing one adds an error. Any exception while opening, such
        // as for a file that is not a ZIP, yields false with a "corrupted" error.
        boolean boResult = false;
        ZipFile oZipFile;
        try {
            oZipFile = new ZipFile(m_sZipPath);
            if (oZipFile != null) {
                ZipEntry lEntree = oZipFile.getEntry(NOM_MANIFEST_CYBEO);
                if (lEntree != null) {
                    boResult = true;
                    addMessage("Zip file is valid");
                } else {
                    addError("Zip file " + m_sZipPath + " is not CybEO 1.2 an export file");
                }
                oZipFile.close();
            }
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in validate() : ", ex);
            addError("Zip file " + m_sZipPath + " is corrupted");
        }
        return boResult;
    }

    /**
     * Import the file describe by m_sZipPath (import a CybEO 1.2 export file).
     * 
     */
    public boolean importFile(long lParentId) {

        // The stages run in a fixed order: validate, checkModel, unzip, then the FOAD walk. Each
        // later stage is guarded by isContinue, so an error recorded earlier stops the rest. The
        // return value of validate is ignored here; its effect travels through the error it
        // records.
        boolean boResult = false;

        ImportObject oImportObject = null;
        try {

            validate();

            // Check Parent and model type
            int[] aiModelsAllowed = {
                    1,
                    2
            };

            // The parent is checked against the allowed model types 1 and 2 before anything is
            // extracted; the return value is not used, so later steps rely on isContinue.
            checkModel(lParentId, aiModelsAllowed);

            if (isContinue()) {

                // Extract files in a temp directory
                unzipFile(m_sZipPath, m_sAbsoluteBaseDir);
            }

            if (isContinue()) {

                // The whole content tree is created here; the dependency records gathered during
                // it are written afterwards.
                importFoad(lParentId);
            }

            // Creates all dependencies
            Enumeration enumeration = m_vDependencies.elements();
            // Dependencies are written only now because addDependencies fills in each record's
            // content id after its SCO exists. This loop runs even when isContinue is false and
            // writes whatever records were gathered before the stop.
            DependenciesObject oDependenciesObject = null;
            while (enumeration.hasMoreElements()) {
                oDependenciesObject = (DependenciesObject) enumeration.nextElement();
                if (oDependenciesObject != null) {
                    m_oContentManager.createDependencies(oDependenciesObject);
                }
            }

            // Creates the import base directory
            oImportObject = getImportObject("Import CybEO 1.2");
            // Each import gets its own folder /import/<import id> under the webapp base; the
            // summary below is written inside it, so the folder must exist first.
            File oFile = new File(m_sAbsoluteWebappBaseDir, "/import/");
            oFile.mkdirs();
            oFile = new File(m_sAbsoluteWebappBaseDir, "/import/" + oImportObject.getId());
            oFile.mkdirs();
            // The result reflects the accumulated error state, not the return values of the import
            // methods.
            boResult = isContinue();

        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importFile() : ", ex);
            addError("Error during importFile : " + ex);
        }
        // The summary and message dump run in a separate try, so they still happen after a failed
        // import; an exception here also turns the result to false.
        try {
            // Creates the summary
            writeSummary("/import/" + oImportObject.getId() + "/summary_cybeo");
            debugMessages();
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importFile() : ", ex);
            addError("Error during importFile : " + ex);
        }
        return boResult;
    }

    /**
     * importFoad.
     * 
     * @param lParentId long
     * @return boolean
     */
    private boolean importFoad(long lParentId) {

        // Parses the extracted export_cybeo.xml into beans, checks that the root is a FoadBean,
        // looks up the parent's model type, then imports each module in collection order. Every
        // failure to read the file records the same "Manifest is corrupted" error, which stops the
        // later steps through isContinue.
        boolean boResult = false;

        try {
            addMessage("Import FOAD in " + lParentId);
            // Read export_cybeo.xml
            String sFileXML = m_sAbsoluteBaseDir + "/" + NOM_EXPORT_CYBEO;
            File oFile = new File(sFileXML);
            CybeoBean oCybeoBean = null;
            if (oFile != null) {
                if (oFile.exists()) {
                    // OK
                    FileInputStream oFis = new FileInputStream(oFile);
                    if (oFis != null) {
                        oCybeoBean = oMoteurJDOM.createBean(oFis);
                        oFis.close();
                        if (oCybeoBean == null) {
                            addError("Manifest is corrupted");
                        }
                    } else {
                        addError("Manifest is corrupted");
                    }
                } else {
                    addError("Manifest is corrupted");
                }
            } else {
                addError("Manifest is corrupted");
            }

            // Check if is a FOAD
            if (isContinue()) {
                // Only a FoadBean root is supported; any other CybeoBean kind stops the import
                // here, before anything is created.
                if (oCybeoBean instanceof FoadBean) {
                    addMessage("Import in progress");
                } else {
                    addError("Content is not a CybEO FOAD");
                }
            }

            // Get parent type
            int iModelParent = ConstantsContent.MODEL_FREE;
            if (isContinue()) {
                // For parent id 1 no lookup is made and the model stays MODEL_FREE. Any other id
                // must name an existing CA, and its model type then decides in importModule
                // whether a new CYBEO CA is made or the sequences are added directly.
                if (lParentId != 1L) {
                    ContentAggregationsObject oCAParent = m_oContentManager.getCA(lParentId);
                    if (oCAParent != null) {
                        iModelParent = oCAParent.getModelType();
                    } else {
                        addError("Parent does not exist");
                    }
                }
            }

            // Iterate modules
            Iterator iterator = null;
            ModuleBean oModuleBean = null;
            if (isContinue()) {
                FoadBean oFoadBean = (FoadBean) oCybeoBean;
                Collection oCollection = oFoadBean.getModules();
                if (oCollection != null) {
                    iterator = oCollection.iterator();
                    // Modules are imported in collection order, and all of them share the parent
                    // model found above.
                    while (iterator.hasNext()) {
                        oModuleBean = (ModuleBean) iterator.next();
                        importModule(lParentId, oModuleBean, iModelParent);
                    }
                }
            }

        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importFoad() : ", ex);
            addError("Error during importFoad : " + ex);
        }
        return boResult;
    }

    /**
     * importModule.
     * 
     * @param lParentId long
     * @param oModuleBean ModuleBean
     * @param iModelParent int
     * @return boolean
     */
    private boolean importModule(long lParentId, ModuleBean oModuleBean, int iModelParent) {

        // Decides where the module's sequences go. Under a MODEL_FREE parent, a new CA with a
        // fresh CYBEO model is appended as the parent's last child, and its sequences start at
        // rank 1. Under a CYBEO parent no module CA is made, and the sequences follow the existing
        // children: a parent with 3 children gives them ranks 4, 5 and so on.
        boolean boResult = false;

        try {
            if (isContinue()) {
                long lRealParentId = -1L;
                int iRank = 1;

                if (iModelParent == ConstantsContent.MODEL_FREE) {
                    // Create new CA and new model
                    ContentAggregationsObject oCAModule = getCAObject(oModuleBean.getTitre(), 1L);
                    long lModeleId = createModel(ConstantsContent.MODEL_CYBEO);
                    oCAModule.modelid = lModeleId;
                    oCAModule.modeltype = ConstantsContent.MODEL_CYBEO;
                    // The model id and type are set on the object before this call, so the module
                    // CA is stored with its new model; the returned id becomes the parent of every
                    // sequence.
                    lRealParentId = createCALast(lParentId, oCAModule);
                } else if (iModelParent == ConstantsContent.MODEL_CYBEO) {
                    // Add in this CA
                    lRealParentId = lParentId;
                    iRank = getNbChildren(lParentId) + 1;
                }

                addMessage("Import module in " + lParentId + " : " + oModuleBean.getTitre());

                SequenceBean oSequenceBean = null;
                Collection oCollection = oModuleBean.getSequences();
                if (oCollection != null) {
                    Iterator iterator = oCollection.iterator();
                    while (iterator.hasNext()) {
                        oSequenceBean = (SequenceBean) iterator.next();
                        ContentAggregationsObject oCASeqence = getCAObject(oSequenceBean.getLabel(), ConstantsContent.CONTENTTYPE_SEQUENCE);
                        long lSequenceId = createCA(lRealParentId, iRank, oCASeqence);
                        importSequence(lSequenceId, oSequenceBean);
                        iRank++;
                    }
                }
            }
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importModule() : ", ex);
            addError("Error during importModule : " + ex);
        }
        return boResult;
    }

    /**
     * importSequence.
     * 
     * @param lParentId long
     * @param oSequenceBean SequenceBean
     * @return boolean
     */
    private boolean importSequence(long lParentId, SequenceBean oSequenceBean) {

        // Builds a sequence in a fixed order: an optional introduction SCO, then four CAs for
        // courses, quiz, case studies and data sheets, then at most one extra SCO from the
        // SavoirPlus list. Ranks run from 1 with no gaps. With an introduction the four CAs get
        // ranks 2 to 5 and the extra SCO gets 6; without one they get 1 to 4 and 5. Each CA is
        // created even when its part of the sequence is empty.
        boolean boResult = false;

        String sTitle = null;

        try {
            String sContentSCO = null;
            addMessage("Import sequence in " + lParentId + " : " + oSequenceBean.getLabel());
            int iRank = 1;
            long lContentId = -1L;
            Vector vDependencies = null;

            IntroductionBean oIntroductionBean = oSequenceBean.getIntroduction();
            // Resources are imported before the HTML is built because importResource rewrites each
            // resource bean's id and id string, so the beans already carry the new ids when they
            // are transformed.
            if (oIntroductionBean != null) {
                // Introduction
                ParagrapheBean oParagrapheBean = oIntroductionBean.getParagraphe();

                // Get all resources
                vDependencies = importResources(oParagrapheBean);

                // Get content
                sContentSCO = getSCOContent(oSequenceBean.getIntroduction(), "paragraphe.xsl");

                sTitle = getTopic("topics_contenttypes_introduction", m_oLocale);

                // Difficulty and importance from the paragraph are shifted up by one; a bean value
                // of 0 is stored as 1.
                ContentObjectsObject oSCOIntro = getSCOObject(sTitle, ConstantsContent.CONTENTTYPE_INTRODUCTION, sContentSCO, "",
                        1L, oParagrapheBean.getDifficulte() + 1, oParagrapheBean.getImportance() + 1);
                // addDependencies writes the SCO id returned here into every record gathered for
                // this introduction, with 2 as the content type of each.
                lContentId = createSCO(lParentId, iRank, oSCOIntro);

                // Add all dependencies to this SCO
                addDependencies(vDependencies, lContentId, 2);

                iRank++;
            }

            /*
             * Process Course
             */
            sTitle = getTopic("topics_contenttypes_cours", m_oLocale);

            // Each section CA takes its title from a localized topic and is created even if the
            // bean lists for that section are empty.
            ContentAggregationsObject oCACourses = getCAObject(sTitle, ConstantsContent.CONTENTTYPE_COURS);
            long lCoursesId = createCA(lParentId, iRank, oCACourses); // CA for Courses
            iRank++;

            // Get Courses
            importCourses(lCoursesId, oSequenceBean);

            /*
             * Process Quiz
             */
            sTitle = getTopic("topics_contenttypes_quiz", m_oLocale);

            ContentAggregationsObject oCAQuiz = getCAObject(sTitle, ConstantsContent.CONTENTTYPE_QUIZ);
            // The quiz CA comes after the courses CA; importQuiz ranks its SCOs from 1 inside it.
            long lQuiz = createCA(lParentId, iRank, oCAQuiz); // CA for Quiz
            iRank++;

            // Get Quiz
            importQuiz(lQuiz, oSequenceBean);

            /*
             * Process Case Studies
             */
            sTitle = getTopic("topics_contenttypes_etude_cas", m_oLocale);

            ContentAggregationsObject oCACases = getCAObject(sTitle, ConstantsContent.CONTENTTYPE_CAS);
            long lCases = createCA(lParentId, iRank, oCACases); // CA for Case studies
            iRank++;

            // Get Case studies
            importCases(lCases, oSequenceBean);

            /*
             * Process DataSheets
             */
            sTitle = getTopic("topics_contenttypes_fiche", m_oLocale);

            ContentAggregationsObject oCADataSheets = getCAObject(sTitle, ConstantsContent.CONTENTTYPE_FICHE);
            long lDatasheetsId = createCA(lParentId, iRank, oCADataSheets); // CA for DataSheets
            iRank++;

            // Get DataSheets
            importDatasheets(lDatasheetsId, oSequenceBean);

            /*
             * Process Savoir plus
             */
            Collection oCollection = oSequenceBean.getSavoirPlus();
            if (oCollection != null) {
                Iterator iterator = oCollection.iterator();
                SavoirPlusBean oSavoirPlusBean = null;
                sContentSCO = null;
                // An if, not a loop: only the first SavoirPlusBean in the collection becomes an
                // SCO, transformed with savoirplus.xsl.
                if (iterator.hasNext()) {
                    oSavoirPlusBean = (SavoirPlusBean) iterator.next();
                    // Get content
                    sContentSCO = getSCOContent(oSavoirPlusBean, "savoirplus.xsl");

                    sTitle = getTopic("topics_contenttypes_savoir_plus", m_oLocale);

                    // This SCO uses the shorter getSCOObject form, without the difficulty and
                    // importance values passed for paragraphs.
                    ContentObjectsObject oSCOSavoir = getSCOObject(sTitle, ConstantsContent.CONTENTTYPE_SAVOIR_PLUS,
                            sContentSCO, "");
                    createSCO(lParentId, iRank, oSCOSavoir);
                    iRank++;
                }
            }

        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importSequence() : ", ex);
            addError("Error during importSequence : " + ex);
        }
        return boResult;
    }

    /**
     * importCourses.
     * 
     * @param lParentId long
     * @param oSequenceBean SequenceBean
     * @return boolean
     */
    private boolean importCourses(long lParentId, SequenceBean oSequenceBean) {

        // Each CoursBean becomes a CA under the courses CA, ranked 1, 2 and so on in collection
        // order. importParagraphes then fills that new CA.
        boolean boResult = false;
        try {
            Iterator iterator = null;
            CoursBean oCoursBean = null;
            Collection oCollection = oSequenceBean.getCours();
            if (oCollection != null) {
                iterator = oCollection.iterator();
                int iRank = 1;
                while (iterator.hasNext()) {
                    oCoursBean = (CoursBean) iterator.next();
                    // Create a CA for the course
                    ContentAggregationsObject oCACourse = getCAObject(oCoursBean.getLabel(), ConstantsContent.CONTENTTYPE_COURS);
                    long lCoursId = createCA(lParentId, iRank, oCACourse);

                    // Get paragraphes
                    importParagraphes(lCoursId, oCoursBean);
                    iRank++;
                }
            }
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importCourses() : ", ex);
            addError("Error during importCourses : " + ex);
        }
        return boResult;
    }

    /**
     * importParagraphes.
     * 
     * @param lParentId long
     * @param oCoursBean CoursBean
     * @return boolean
     */
    private boolean importParagraphes(long lParentId, CoursBean oCoursBean) {

        // Creates the SCOs of one course: an optional SCO from the EnDeuxMots text at rank 1, then
        // one SCO per paragraph. Without EnDeuxMots text, the first paragraph takes rank 1. For
        // each paragraph the steps run in a set order: resources, DHTML rewrite, HTML
        // transformation, SCO creation, then dependency linking.
        boolean boResult = false;

        try {
            int iRank = 1;
            String sContentSCO = null;
            long lParagrapheId = -1L;
            ContentObjectsObject oSCOParagraphe = null;
            Vector vDependencies = null;

            String sDeuxMots = oCoursBean.getEnDeuxMots();

            String sTitle = null;

            // A null or empty EnDeuxMots value skips this SCO. Otherwise the whole CoursBean is
            // transformed with endeuxmots.xsl, using a fixed difficulty and importance of 1.
            if (sDeuxMots != null) {
                if (sDeuxMots.length() > 0) {
                    // Add en 2 mots
                    sContentSCO = getSCOContent(oCoursBean, "endeuxmots.xsl");

                    sTitle = getTopic("topics_contenttypes_en_2_mots", m_oLocale);

                    oSCOParagraphe = getSCOObject(sTitle, ConstantsContent.CONTENTTYPE_PARAGRAPHE, sContentSCO,
                            "", 1L, 1, 1);
                    lParagrapheId = createSCO(lParentId, iRank, oSCOParagraphe);

                    iRank++;
                }
            }

            // get each paragraphe
            Iterator iterator = null;
            ParagrapheBean oParagrapheBean = null;
            Collection oCollection = oCoursBean.getParagraphes();
            if (oCollection != null) {
                iterator = oCollection.iterator();
                while (iterator.hasNext()) {
                    // importResources and traiteDHTML both change the bean, the resource ids and
                    // the zone labels, so they must run before getSCOContent transforms the bean
                    // as it then stands.
                    oParagrapheBean = (ParagrapheBean) iterator.next();

                    // Get all resources
                    vDependencies = importResources(oParagrapheBean);

                    // Rewrite DHTML from CybEO
                    traiteDHTML(oParagrapheBean);

                    // Get content
                    sContentSCO = getSCOContent(oParagrapheBean, "paragraphe.xsl");

                    // The paragraph label titles the SCO; difficulty and importance are shifted by
                    // one, as for the introduction.
                    oSCOParagraphe = getSCOObject(oParagrapheBean.getLabel(), ConstantsContent.CONTENTTYPE_PARAGRAPHE,
                            sContentSCO, "", 1L, oParagrapheBean.getDifficulte() + 1,
                            oParagrapheBean.getImportance() + 1);
                    // addDependencies assigns the returned SCO id to every dependency gathered
                    // above for this paragraph.
                    lParagrapheId = createSCO(lParentId, iRank, oSCOParagraphe);

                    // Add all dependencies to this SCO
                    addDependencies(vDependencies, lParagrapheId, 2);
                    iRank++;
                }
            }

        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importParagraphes() : ", ex);
            addError("Error during importParagraphes : " + ex);
        }
        return boResult;
    }

    /**
     * importDatasheets.
     * 
     * @param lParentId long
     * @param oSequenceBean SequenceBean
     * @return boolean
     */
    private boolean importDatasheets(long lParentId, SequenceBean oSequenceBean) {

        // Flattens every ListeFichesBean of the sequence into one run of SCOs under the data-sheet
        // CA, so ranks continue across lists: two lists of 2 and 3 sheets give ranks 1 to 5. A
        // missing list collection is only a warning, while a null sequence is an error.
        boolean boResult = false;

        try {
            if (oSequenceBean != null) {

                Collection oCollection = oSequenceBean.getListeFiches();
                if (oCollection != null) {
                    Iterator iterator = oCollection.iterator();

                    ListeFichesBean oListeFichesBean = null;
                    FicheBean oFicheBean = null;
                    String sContentSCO = null;
                    int iRank = 1;
                    long lContentId = -1L;
                    Vector vDependencies = null;

                    while (iterator.hasNext()) {

                        oListeFichesBean = (ListeFichesBean) iterator.next();
                        if (oListeFichesBean != null) {
                            Collection oFischesCollection = oListeFichesBean.getFiches();
                            if (oFischesCollection != null) {

                                Iterator itFiche = oFischesCollection.iterator();

                                while (itFiche.hasNext()) {
                                    oFicheBean = (FicheBean) itFiche.next();
                                    // Null sheets are skipped without using up a rank.
                                    if (oFicheBean != null) {
                                        // get all resources
                                        vDependencies = importResources(oFicheBean);

                                        // Get content
                                        sContentSCO = getSCOContent(oFicheBean, "fiche.xsl");
                                        // The content type is the literal 4L and difficulty is
                                        // fixed at 1; only importance comes from the sheet,
                                        // shifted by one.
                                        ContentObjectsObject oSCODatasheet = getSCOObject(oFicheBean.getLabel(),
                                                4L, sContentSCO, "",
                                                1L, 1, oFicheBean.getImportance() + 1);
                                        lContentId = createSCO(lParentId, iRank, oSCODatasheet);

                                        // Add all dependencies to this SCO
                                        addDependencies(vDependencies, lContentId, 2);
                                        iRank++;
                                    }
                                }
                            }
                        }
                    }
                } else {

                    boResult = false;
                    m_oLogger.info("Warning in importDatasheets() : No ListeFiche");
                    addWarning("Warning during importDatasheets : No ListeFiche");
                }

            } else {

                boResult = false;

                m_oLogger.error("Error in importDatasheets() : Sequence null");
                addError("Error during importDatasheets : Sequence null");
            }

        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importDatasheets() : ", ex);
            addError("Error during importDatasheets : " + ex);
        }
        return boResult;
    }

    /**
     * importQuiz.
     * 
     * @param lParentId long
     * @param oSequenceBean SequenceBean
     * @return boolean
     */
    private boolean importQuiz(long lParentId, SequenceBean oSequenceBean) {

        // For each QCMBean the quiz XML is stored first, which replaces the bean's ID with the new
        // XML record id. The SCO is created next, and then that XML record is loaded by the bean's
        // ID and linked to the SCO. When translateQuizXml fails, the SCO is still created but no
        // XML record is linked.
        boolean boResult = false;

        try {
            Collection oCollection = oSequenceBean.getQCM();
            if (oCollection != null) {
                Iterator iterator = oCollection.iterator();

                QCMBean oQCMBean = null;
                String sContentSCO = null;
                int iRank = 1;

                while (iterator.hasNext()) {

                    oQCMBean = (QCMBean) iterator.next();

                    // Build and store the quiz XML data
                    boolean boXmlStored = translateQuizXml(oQCMBean);

                    sContentSCO = getSCOContent(oQCMBean, "quiz.xsl");
                    ContentObjectsObject oSCOQuiz = getSCOObject(oQCMBean.getLabel(), ConstantsContent.CONTENTTYPE_QUIZ,
                            sContentSCO, "", 1L, 1, oQCMBean.getImportance() + 1);
                    long lSCOid = createSCO(lParentId, iRank, oSCOQuiz);
                    // modifier xmldata en base (m_lId getid, m_lContentId, m_lContentType, status, iSentToTutor)
                    XmlDataObject oXmlDataObject = boXmlStored ? m_oXmlManager.getXmlData(oQCMBean.getID()) : null;
                    // The stored record gets the SCO id plus fixed values: 2 for content type and
                    // 1 for status and sendtotutor. This ties the quiz data to the content it
                    // belongs to.
                    if (oXmlDataObject != null) {
                        oXmlDataObject.contentid = lSCOid;
                        oXmlDataObject.contenttype = 2;
                        oXmlDataObject.status = 1;
                        oXmlDataObject.sendtotutor = 1;
                        m_oXmlManager.updateXmlData(oXmlDataObject);
                    }
                    iRank++;
                }
            }
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importQuiz() : ", ex);
            addError("Error during importQuiz : " + ex);
        }
        return boResult;
    }

    /**
     * importCases.
     * 
     * @param lParentId long
     * @param oSequenceBean SequenceBean
     * @return boolean
     */
    private boolean importCases(long lParentId, SequenceBean oSequenceBean) {

        // Follows importQuiz for case studies. translateCaseStudyXml stores the XML and sets the
        // bean's ID to its record id, the SCO is built from casestudy.xsl, and the record is then
        // linked to the SCO with the same fixed values. Ranks run from 1 in collection order.
        boolean boResult = false;
        try {

            Collection oCollection = oSequenceBean.getEtudeCas();
            if (oCollection != null) {
                Iterator iterator = oCollection.iterator();

                EtudeCasBean oEtudeCasBean = null;
                String sContentSCO = null;
                int iRank = 1;

                while (iterator.hasNext()) {

                    oEtudeCasBean = (EtudeCasBean) iterator.next();
                    // Build and store the case study XML data
                    boolean boXmlStored = translateCaseStudyXml(oEtudeCasBean);

                    // Get content
                    sContentSCO = getSCOContent(oEtudeCasBean, "casestudy.xsl");

                    ContentObjectsObject oSCOCase = getSCOObject(oEtudeCasBean.getLabel(),
                            ConstantsContent.CONTENTTYPE_CAS, sContentSCO, "");
                    long lSCOid = createSCO(lParentId, iRank, oSCOCase);
                    // modifier xmldata en base (m_lId getid, m_lContentId, m_lContentType, status, iSentToTutor)
                    XmlDataObject oXmlDataObject = boXmlStored ? m_oXmlManager.getXmlData(oEtudeCasBean.getID()) : null;
                    // Skipped when storing failed, which leaves the SCO without linked XML data.
                    if (oXmlDataObject != null) {
                        oXmlDataObject.contentid = lSCOid;
                        oXmlDataObject.contenttype = 2;
                        oXmlDataObject.status = 1;
                        oXmlDataObject.sendtotutor = 1;
                        m_oXmlManager.updateXmlData(oXmlDataObject);
                    }
                    iRank++;
                }
            }
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in importCases() : ", ex);
            addError("Error during importCases : " + ex);
        }
        return boResult;
    }

    /**
     * translateCaseStudyXml.
     * 
     * @param oEtudeCasBean EtudeCasBean
     * @return boolean
     */
    private boolean translateCaseStudyXml(EtudeCasBean oEtudeCasBean) {

        // Builds an Asset for the case study, with a save action and the importing user as
        // producer, serializes it and stores it as a new XML record whose id replaces the bean's
        // ID. Building runs in a try that catches only IndexOutOfBoundsException. Storing runs in
        // a second try, where a failure adds an error and returns false. A null bean returns false
        // with nothing stored.
        boolean bResult = false;
        Asset oAsset = null;
        if (oEtudeCasBean != null) {
            try {
                int iRank = 0;
                Resource oResource = null;
                RessourceBean oRessourceBean = null;
                oAsset = new Asset();
                oAsset.setType(AssetTypeTypeType.ASSET_CASESTUDY);

                Action oAction = new Action();
                oAction.setName(ActionTypeNameType.REQUEST_SAVE);
                oAsset.setAction(oAction);

                Party oParty = new Party();
                oParty.setId(m_lCreatedBy);
                oParty.setType(PartyTypeTypeType.PRODUCER);
                oAsset.setParty(oParty);

                Casestudy oCasestudy = new Casestudy();
                // The time comes from the bean's estimated time, and the name is a single lang
                // string built from the label.
                oCasestudy.setTime(oEtudeCasBean.getTempsEstime());

                Name oName = new Name();
                oName.addLangstring(getLangstringObject(oEtudeCasBean.getLabel()));
                oCasestudy.setName(oName);

                // getEnvoi and getPublicationCorrection are copied as flags. The first sets
                // sendtotutor; the second selects ALLTIME when true and LASTQUESTION when false
                // for showresult.
                if (oEtudeCasBean.getEnvoi()) {
                    oCasestudy.setSendtotutor(BooleanType.TRUE);
                } else {
                    oCasestudy.setSendtotutor(BooleanType.FALSE);
                }

                // Marking type
                oCasestudy.setMarkingtype(MARKING_TYPE_20); // par défaut 20

                if (oEtudeCasBean.getPublicationCorrection()) {
                    oCasestudy.setShowresult(ShowresultType.ALLTIME);
                } else {
                    oCasestudy.setShowresult(ShowresultType.LASTQUESTION);
                }

                // Ressources
                oResource = ImportUtil.getResource(CodeType.OBJECTIVE, m_sLocaleLangString,
                        oEtudeCasBean.getObjectif());
                // Objective, subject and organisation text each become a resource only when
                // ImportUtil returns one; a null result is skipped rather than added.
                if (oResource != null) {
                    oCasestudy.addResource(oResource);
                }

                // Ressources
                oResource = null;
                oResource = ImportUtil.getResource(CodeType.SUBJECT, m_sLocaleLangString, oEtudeCasBean.getSujet());
                if (oResource != null) {
                    oCasestudy.addResource(oResource);
                }
                // Ressources
                oResource = null;

                oResource = ImportUtil.getResource(CodeType.ORGANISATION, m_sLocaleLangString,
                        oEtudeCasBean.getDeroulement());
                if (oResource != null) {
                    oCasestudy.addResource(oResource);
                }

                // Ressources
                String sUrlFile = null;
                String sExtension = null;
                oResource = null;

                // Correction file
                long lCorrectionfile = 0L;
                // A correction file exists only for an id above 0. A bean is built just to carry
                // that id into importResource, which renames <id>.res, registers it and writes the
                // new id back. The resource then points to that new id, with a fixed rank of 1.
                lCorrectionfile = oEtudeCasBean.getCorrectionFile();
                if (lCorrectionfile > 0L) {
                    sUrlFile = oEtudeCasBean.getCheminCorrection();
                    // The extension comes from the correction path, e.g. a path ending in
                    // sheet.pdf gives .pdf. It is used both for the file rename and as a suffix on
                    // the localized title.
                    sExtension = getExtension(sUrlFile);

                    oRessourceBean = new RessourceBean();
                    oRessourceBean.setID(lCorrectionfile);

                    importResource(oRessourceBean, sExtension);

                    oResource = ImportUtil.getResource(CodeType.CORRECTION, 1,
                            m_sLocaleLangString, oEtudeCasBean.getCommentaireCorrection(), oRessourceBean.getID(),
                            getTopic("swf_case_text_element_correction", m_oLocale)
                            + sExtension);

                    oCasestudy.addResource(oResource);
                }

                // Ressources Statement.
                oResource = null;
                oRessourceBean = oEtudeCasBean.getEnonce();
                if (oRessourceBean != null) {
                    sUrlFile = oEtudeCasBean.getCheminEnonce();
                    sExtension = getExtension(sUrlFile);
                    // The statement is imported only when the bean carries a resource whose id is
                    // above 0.
                    if (oRessourceBean.getID() > 0) {

                        importResource(oRessourceBean, sExtension);

                        oResource = ImportUtil.getResource(CodeType.STATEMENT, 1,
                                m_sLocaleLangString, oEtudeCasBean.getCommentaireEnonce(),
                                oRessourceBean.getID(), getTopic("swf_case_text_element_statement", m_oLocale)
                                + sExtension);

                        oCasestudy.addResource(oResource);
                    }
                }

                // ANNEXES
                Collection oColAnnexes = oEtudeCasBean.getAnnexes();
                // Annex resources are numbered by ++iRank, which counts across all annexes and
                // their zones and rises only for zones that yield a resource. A zone with a file,
                // an empty zone and a zone with a URL give ranks 1 and 2. Each resource uses the
                // annex label as its text and the zone label as its string value.
                if (oColAnnexes != null && oColAnnexes.size() > 0) {
                    Iterator oIterator = oColAnnexes.iterator();
                    oResource = null;

                    AnnexeBean oAnnexeBean = null;
                    Collection oColZones = null;
                    Iterator oIteratorZones = null;
                    String sLabel = null;
                    String sStringvalue = null;
                    long lId = 0L;
                    String sUrl = null;
                    iRank = 0;

                    ZoneBean oZoneBean = null;
                    while (oIterator.hasNext()) {
                        oAnnexeBean = (AnnexeBean) oIterator.next();
                        sLabel = oAnnexeBean.getLabel();
                        oColZones = oAnnexeBean.getZones();
                        if (oColZones != null && oColZones.size() > 0) {
                            oIteratorZones = oColZones.iterator();
                            while (oIteratorZones.hasNext()) {
                                oZoneBean = (ZoneBean) oIteratorZones.next();
                                if (oZoneBean != null) {
                                    sStringvalue = oZoneBean.getLabel();
                                    sUrl = oZoneBean.getUrl();
                                    oRessourceBean = oZoneBean.getRessource();
                                    // A zone with a file takes precedence over its URL, and the
                                    // resource then refers to the new resource id; otherwise it
                                    // refers to the URL itself.
                                    if (oRessourceBean != null) {
                                        importResource(oRessourceBean,
                                                getExtension(oZoneBean.getUrl()));

                                        lId = oRessourceBean.getID();
                                        oResource = ImportUtil.getResource(CodeType.ANNEX,
                                                ++iRank, m_sLocaleLangString, sLabel, lId,
                                                sStringvalue);
                                    } else if (sUrl != null && sUrl.length() > 0) {
                                        oResource = ImportUtil.getResource(CodeType.ANNEX,
                                                ++iRank, m_sLocaleLangString, sLabel, sUrl,
                                                sStringvalue);
                                    } else {
                                        oResource = null;
                                    }
                                    if (oResource != null) {
                                        oCasestudy.addResource(oResource);
                                    }
                                }
                            }
                        }
                    }
                }

                // Affectation dans oAsset
                oAsset.setCasestudy(oCasestudy);
                bResult = true;
            } catch (IndexOutOfBoundsException ex) {
                m_oLogger.error("translateCaseStudyXml:", ex);
            }
            // Serialization runs even after an IndexOutOfBoundsException above, using the Asset as
            // far as it was built.
            XmlDataObject oNewXmlData = null;
            try {
                // The asset is serialized as iso-8859-1 text and stored under the name
                // importcasestudy, with the value 3, the importing user, the current time and the
                // domain.
                String sCasestudy = getStringResult(oAsset, "iso-8859-1");
                XmlDataObject oXmlData = new XmlDataObject("importcasestudy", sCasestudy,
                        3, m_lCreatedBy, new Date(),
                        m_lDomainId);
                oNewXmlData = m_oXmlManager.createXmlData(oXmlData);
                // The bean's ID now holds the XML record id, which importCases reads back to link
                // the record to its SCO.
                oEtudeCasBean.setID(oNewXmlData.id);
                bResult = true;
            } catch (Exception ex) {
                m_oLogger.error("Error during importCasestudy", ex);
                addError("Error during importCasestudy : " + ex);
                bResult = false;
            }
        }
        return bResult;
    }

    /**
     * translateQuizXml.
     * 
     * @param oQCMBean QCMBean
     * @return boolean
     */
    private boolean translateQuizXml(QCMBean oQCMBean) {

        // Builds a quiz Asset with a save action, the importing user as producer, LASTQUESTION
        // results and sendtotutor set, then adds one MCQ question per QuestionBean. It is stored
        // as a new XML record named importquizz, and that record's id replaces the QCMBean's ID
        // for importQuiz to use.
        boolean bResult = false;

        Asset oAsset = null;

        try {

            oAsset = new Asset();
            oAsset.setType(AssetTypeTypeType.ASSET_QUIZ);

            Action oAction = new Action();
            oAction.setName(ActionTypeNameType.REQUEST_SAVE);
            oAsset.setAction(oAction);

            Party oParty = new Party();
            oParty.setId(m_lCreatedBy);
            oParty.setType(PartyTypeTypeType.PRODUCER);
            oAsset.setParty(oParty);

            Quiz oQuiz = new Quiz();

            oQuiz.setShowresult(ShowresultType.LASTQUESTION);
            oQuiz.setSendtotutor(BooleanType.TRUE);

            Name oName = new Name();
            oName.addLangstring(getLangstringObject(oQCMBean.getLabel()));
            oQuiz.setName(oName);

            // Process questions
            Collection oQuestionBeanCollection = oQCMBean.getQuestions();
            String sQuestion = null;
            String sResponse = null;
            if (oQuestionBeanCollection != null) {

                // Create questions
                QuestionBean oQuestionBean = null;
                Question oQuestion = null;

                Collection oResponseBeanCollection = null;
                Iterator iterResponses = null;
                ReponseBean oReponseBean = null;
                RessourceBean oRessourceBean = null;
                Resource oResource = null;

                Assoc oAssoc = null;
                String sHint = null;
                Hint oHint = null;
                Text oTextFR = null;
                Collection oResourcesCollection = null;
                Iterator iterResources = null;
                RessQuestionBean oRessQuestionBean = null;

                Iterator iterQuestions = oQuestionBeanCollection.iterator();
                int iQuestionCount = 0;
                while (iterQuestions.hasNext()) {
                    oQuestionBean = (QuestionBean) iterQuestions.next();
                    oQuestion = new Question();
                    oQuestion.setType(AtttypeType.MCQ);
                    // Question ids are 1-based in collection order; response ids restart at 1 for
                    // each question.
                    iQuestionCount++;
                    oQuestion.setId(iQuestionCount);

                    sQuestion = oQuestionBean.getTexte();
                    // The text is encoded in the platform default charset and read back as
                    // iso-8859-1, the same conversion getSCOContent applies to SCO HTML; an
                    // unsupported charset is caught below.
                    sQuestion = new String(sQuestion.getBytes(), "iso-8859-1");
                    oQuestion.addLangstring(getLangstringObject(sQuestion));

                    // Process responses
                    oResponseBeanCollection = oQuestionBean.getReponses();
                    if (oResponseBeanCollection != null) {

                        iterResponses = oResponseBeanCollection.iterator();

                        int iResponseCount = 0;
                        while (iterResponses.hasNext()) {
                            oReponseBean = (ReponseBean) iterResponses.next();
                            Response oResponse = new Response();
                            iResponseCount++;
                            oResponse.setId(iResponseCount);

                            sResponse = oReponseBean.getTexte();
                            sResponse = new String(sResponse.getBytes(), "iso-8859-1");
                            oResponse.addLangstring(getLangstringObject(sResponse));

                            // Response resource
                            oRessourceBean = oReponseBean.getRessource();
                            // The response resource is imported with a null extension, so
                            // importResource takes one from ConstantesMetier by resource type; the
                            // quiz resource then gets the new id and its id string.
                            if (oRessourceBean != null) {
                                importResource(oRessourceBean, null);
                                oResource = new Resource();
                                oResource.setId(oRessourceBean.getID());
                                oResource.setStringvalue(oRessourceBean.getIDString());
                                oResponse.addResource(oResource);
                            }

                            // Correct response
                            if (oReponseBean.getCorrecte()) {
                                // Correct answers become Assoc entries that point at the
                                // response's 1-based id: if responses 2 and 4 are correct, the
                                // question gets two Assocs with sources 2 and 4.
                                oAssoc = new Assoc();
                                oAssoc.setResponse_src(iResponseCount);
                                oQuestion.addAssoc(oAssoc);
                            }
                            oQuestion.addResponse(oResponse);
                        }
                    }

                    // Hint
                    sHint = oQuestionBean.getIndice();
                    // Only a non-empty hint is added, as one text tagged with the import locale.
                    if (sHint != null && sHint.length() > 0) {
                        oHint = new Hint();
                        oTextFR = new Text();
                        oTextFR.setContent(sHint);
                        oTextFR.setLocale(m_oLocale.toString());
                        oHint.addText(oTextFR);
                        oQuestion.addHint(oHint);
                    }

                    // Resources
                    oResourcesCollection = oQuestionBean.getRessQuestion();
                    // Question resources take their extension from each entry's URL, and only
                    // entries that hold a resource bean are added.
                    iterResources = oResourcesCollection.iterator();
                    while (iterResources.hasNext()) {
                        oRessQuestionBean = (RessQuestionBean) iterResources.next();
                        oRessourceBean = oRessQuestionBean.getRessource();

                        if (oRessourceBean != null) {
                            importResource(oRessourceBean, getExtension(oRessQuestionBean.getUrl()));
                            oResource = new Resource();
                            oResource.setId(oRessourceBean.getID());
                            oResource.setStringvalue(oRessourceBean.getIDString());
                            oQuestion.addResource(oResource);
                        }
                    }

                    oQuiz.addQuestion(oQuestion);

                }

            }

            oAsset.setQuiz(oQuiz);

        } catch (IndexOutOfBoundsException ex1) {
            m_oLogger.error("translateQuizXml() : " + ex1.toString());
        } catch (UnsupportedEncodingException ex1) {
            m_oLogger.error("translateQuizXml() : " + ex1.toString());
        }
        // Storing runs after the building try, so an index or encoding failure still stores the
        // asset as far as it got.
        XmlDataObject oNewXmlData = null;
        try {
            String sQuizz = getStringResult(oAsset, "iso-8859-1");
            XmlDataObject oXmlData = new XmlDataObject("importquizz", sQuizz,
                    2, m_lCreatedBy, new Date(), m_lDomainId);
            oNewXmlData = m_oXmlManager.createXmlData(oXmlData);
            oQCMBean.setID(oNewXmlData.id);
            bResult = true;
        } catch (Exception ex) {
            m_oLogger.error("Error during importQuiz", ex);
            addError("Error during importQuiz : " + ex);
            bResult = false;
        }

        return bResult;
    }

    /**
     * importResources.
     * 
     * @param oParagrapheBean ParagrapheBean
     * @return Vector
     */
    private Vector importResources(ParagrapheBean oParagrapheBean) {

        // Imports the file of every zone that has a resource bean and returns one dependency
        // record per successful import. addDependencies sets the content fields later, once the
        // SCO id is known. An exception ends the scan; the records gathered up to then are
        // returned, and an error is added.
        Vector vResult = new Vector();

        try {
            // Ajoute toutes les ressources ddans une RESSOURCESCO
            Collection oCollection = oParagrapheBean.getZones();
            if (oCollection != null) {
                Iterator iterator = oCollection.iterator();
                ZoneBean oZoneBean = null;
                RessourceBean oRessourceBean = null;
                long lResourceId = -1L;

                DependenciesObject oDependenciesObject = null;
                while (iterator.hasNext()) {
                    // Add resource
                    oZoneBean = (ZoneBean) iterator.next();
                    oRessourceBean = oZoneBean.getRessource();
                    if (oRessourceBean != null) {
                        m_oLogger.debug("ZoneResource : url=" + oZoneBean.getUrl());
                        lResourceId = importResource(oRessourceBean, getExtension(oZoneBean.getUrl()));
                        // An id of -1 marks a failed import, which gets no dependency record.
                        if (lResourceId != -1L) {

                            oDependenciesObject = new DependenciesObject(-1L, lResourceId, -1, m_lDomainId, true);
                            vResult.add(oDependenciesObject);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            m_oLogger.error("Error in importResources() : ", ex);
            addError("Error during importResources : " + ex);
        }
        return vResult;
    }

    /**
     * importResources.
     * 
     * @param oFicheBean FicheBean
     * @return Vector
     */
    private Vector importResources(FicheBean oFicheBean) {

        // The same scan as the ParagrapheBean form, applied to the zones of a data sheet.
        Vector vResult = new Vector();

        try {
            // Ajoute toutes les ressources ddans une RESSOURCESCO
            Collection oCollection = oFicheBean.getZones();
            if (oCollection != null) {
                Iterator iterator = oCollection.iterator();
                ZoneBean oZoneBean = null;
                RessourceBean oRessourceBean = null;
                long lResourceId = -1L;

                DependenciesObject oDependenciesObject = null;
                while (iterator.hasNext()) {
                    // Add resource
                    oZoneBean = (ZoneBean) iterator.next();
                    oRessourceBean = oZoneBean.getRessource();
                    if (oRessourceBean != null) {
                        m_oLogger.debug("ZoneResource : url=" + oZoneBean.getUrl());
                        lResourceId = importResource(oRessourceBean, getExtension(oZoneBean.getUrl()));
                        if (lResourceId != -1L) {

                            oDependenciesObject = new DependenciesObject(-1L, lResourceId, -1, m_lDomainId, true);
                            vResult.add(oDependenciesObject);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            m_oLogger.error("Error in importResources() : ", ex);
            addError("Error during importResources : " + ex);
        }
        return vResult;
    }

    /**
     * Import one resource file from the unzipped directory.
     * 
     * @param oRessourceBean RessourceBean
     * @param sExtension String
     * @return long new resource id, -1 on error
     */
    private long importResource(RessourceBean oRessourceBean, String sExtension) {

        // Turns an extracted <id>.res file into a registered resource. For example, bean id 4965
        // with extension .gif renames <temp>/4965.res to 4965.gif and passes /tmp/<time>/4965.gif
        // to createResource. The bean's ID is then set to the new id, say 812, and its id string
        // to 812.gif. Callers read these values back from the bean after the call.
        long lResult = -1;

        try {
            String sPathResource = null;
            String sPathResourceAbsolu = null;
            long lResourceId = -1L;
            if (oRessourceBean != null) {
                lResourceId = oRessourceBean.getID();
                sPathResource = m_sRelativeBaseDir + "/" + lResourceId + EXTENSION_RESOURCE;

                sPathResourceAbsolu = m_sAbsoluteBaseDir + "/" + lResourceId + EXTENSION_RESOURCE;

                m_oLogger.debug("sExtension=" + sExtension);
                // With no extension given, one is taken from ConstantesMetier.EXTENSIONS, indexed
                // by the resource type.
                if (sExtension == null || sExtension.length() == 0) {
                    sExtension = "." + ConstantesMetier.EXTENSIONS[oRessourceBean.getType()];
                }

                m_oLogger.debug("sPathResourceAbsolu=" + sPathResourceAbsolu);
                File oFile = new File(sPathResourceAbsolu);
                // If the .res file is absent, nothing is renamed and the .res relative path goes
                // to createResource, while the id string still uses the chosen extension.
                if (oFile != null && oFile.exists()) {
                    sPathResource = m_sRelativeBaseDir + "/" + lResourceId + sExtension;

                    sPathResourceAbsolu = m_sAbsoluteBaseDir + "/" + lResourceId + sExtension;

                    oFile.renameTo(new File(sPathResourceAbsolu));
                    m_oLogger.debug("oFile=" + oFile.getAbsolutePath());
                }

                // Create resource
                lResourceId = createResource(sPathResource, true, true);
                // Replace in content
                // ./4965.res => ./id_import_bdd.extension
                String sIdString = lResourceId + sExtension;
                m_oLogger.debug("ZoneResource : newid=" + sIdString);
                // Writing the new id back lets translateCaseStudyXml, translateQuizXml and
                // importResources read it from the bean after this call.
                oRessourceBean.setID(lResourceId);
                oRessourceBean.setIDString(sIdString);
                lResult = lResourceId;
            }

        } catch (Exception ex) {
            lResult = -1L;
            m_oLogger.error("Error in importResource() : ", ex);
            addError("Error during importResource : " + ex);
        }
        return lResult;
    }

    /**
     * getSCOContent.
     * 
     * @param oCybeoBean CybeoBean
     * @param nameXSL String
     * @return String
     */
    private String getSCOContent(CybeoBean oCybeoBean, String nameXSL) {

        // Produces SCO HTML in three steps on the transformed output: static link rewriting, then
        // the localized marker, then re-reading the bytes as iso-8859-1. Any exception replaces
        // the whole result with the default <html></html> and adds only a warning, so the SCO is
        // still created.
        String sResult = "";
        String pathXSL = "";

        try {
            // The stylesheet is resolved under the webapp base: paragraphe.xsl gives
            // <webapp>/xsl/cybeo12/paragraphe.xsl.
            File oFileXSL = new File(m_sAbsoluteWebappBaseDir, XSL_DIR + nameXSL);
            pathXSL = oFileXSL.getAbsolutePath();
            sResult = oMoteurJDOM.convertHTML(oCybeoBean, pathXSL);

            // Usage ../resources... à remplacer
            sResult = replaceStaticResources(sResult);

            sResult = replaceBrieflyAsPerLocale(sResult);

            sResult = new String(sResult.getBytes(), "iso-8859-1");

        } catch (Exception ex) {
            // return default content
            sResult = DUR_XLM_DATA_DEFAULT;
            m_oLogger.error("Error in getSCOContent() using pathXSL=" + pathXSL);
            m_oLogger.error("Error in getSCOContent() : ", ex);
            addWarning("Error during getSCOContent : " + ex);
        }
        return sResult;
    }

    /**
     * 
     * Replace the first BrieflyAsPerLocale: by the localized Briefly label.
     * 
     * @param sHTML String
     * @return String
     */
    private String replaceBrieflyAsPerLocale(String sHTML) {

        // Replaces only the first BrieflyAsPerLocale: marker with the topic text
        // cybeditor_briefly_briefly; later markers stay. For "xBrieflyAsPerLocale:y", the marker
        // starts at 1, its 19 characters end at 20, and the result is "x", then the label, then
        // "y". Empty input returns an empty string, and text without the marker is returned as it
        // is.
        StringBuffer sbResult = new StringBuffer("");
        String sSearchBriefly = "BrieflyAsPerLocale:";
        String sReplaceBriefly = "Briefly:";
        int iBeginIndex = -1;
        int iEndIndex = -1;
        int iSearchLength = 0;
        int iHTMLLength = 0;
        // Check for null or empty string
        iHTMLLength = sHTML.length();
        if (sHTML != null && iHTMLLength > 0) {
            sReplaceBriefly = getTopic("cybeditor_briefly_briefly", m_oLocale);

            iBeginIndex = sHTML.indexOf(sSearchBriefly);
            if (iBeginIndex > 0) {

                iSearchLength = sSearchBriefly.length();
                iEndIndex = iBeginIndex + iSearchLength;

                sbResult.append(sHTML.substring(0, iBeginIndex));
                sbResult.append(sReplaceBriefly);

                sbResult.append(sHTML.substring(iEndIndex, iHTMLLength));

            } else {
                sbResult.append(sHTML);
            }
        }
        return sbResult.toString();
    }

    /**
     * replaceStaticResources.
     * 
     * @param sHTML String
     * @return String
     */
    private String replaceStaticResources(String sHTML) {

        // Entry : ../resources/Cybeo/Multimedia/Swf/LT_LMA_enchaine_UC0.swf
        // May be inside a href or not (ie: <img href="../ress"//>)
        // win = window.open(’../ressources_statiques/cybft/eaufr/normal/prob/proha.htm’,nom,
        // Output :
        // If can be found on server return
        // - resourceservlet.cyb?id=id_import_bdd
        // - resourceservlet.cyb?id=id_import_bdd.extension
        // If it cannot find path on server
        // - resourceservlet.cyb?pathstatic=path/filename
        StringBuffer sbResult = new StringBuffer("");
        // Scans for each ../ressources link, copies the text before it and writes a replacement
        // for the link. For src="../ressources/img/a.gif", the link is cut at the closing quote
        // and stripped to img/a.gif, and STATIC_DIR plus img/a.gif is looked up under the webapp.
        // When that file exists, a resource is created and the link becomes
        // resourceservlet.cyb?id=<id>.gif.
        try {
            String sSearchBegin = "../ressources";
            String sSearchEnd = "";
            int index = 0;
            boolean boContinue = true;
            boolean boContinueLoop = true;
            int beginIndex = -1;
            int endIndex1 = -1;
            int endIndex2 = -1;
            int endIndex = -1;
            File oFile = null;
            File oResourceFile = null;
            long lResourceId = -1L;
            String sPathStatic = "";
            String sOriginalPath = "";
            boolean boInStaticDir = true;
            String sNewPathStatic = "";
            Long LResourceId = null;
            String sReplaceBy = "";
            URI oURI = null;
            int indexExt = -1;
            String sExtension = null;
            boolean boStroreAsResource = true;
            boolean boDoChange = true;

            do {
                // Search for begin string
                beginIndex = sHTML.indexOf(sSearchBegin, index);
                // The character before the match picks the end delimiter. A double or single quote
                // ends the link at the next matching quote; otherwise the nearer of a space or '>'
                // ends it, so src=../ressources/a.gif> stops at the '>'.
                if (beginIndex > 0) {
                    // to check if in quote, double-quotes, greater-than
                    if (sHTML.charAt(beginIndex - 1) == '\"') {
                        // Search for end
                        sSearchEnd = "\"";
                        endIndex = sHTML.indexOf(sSearchEnd, beginIndex);
                    } else if (sHTML.charAt(beginIndex - 1) == '\'') {
                        // Search for end
                        sSearchEnd = "'";
                        endIndex = sHTML.indexOf(sSearchEnd, beginIndex);
                    } else {
                        // Search for either a space or the end of the HTML tag (>)
                        // Find the index of each
                        endIndex1 = sHTML.indexOf(" ", beginIndex); // space
                        endIndex2 = sHTML.indexOf(">", beginIndex); // right angle bracket
                        // Get the lowest
                        if (endIndex1 < 0) {
                            endIndex = endIndex2;
                        } else if (endIndex2 < 0) {
                            endIndex = endIndex1;
                        } else {
                            endIndex = Math.min(endIndex1, endIndex2);
                        }
                    }

                    // When no end is found, nothing is written here; the final copy after the loop
                    // writes the link and the rest of the text.
                    if (endIndex > 0) {
                        // write beginning of string
                        sbResult.append(sHTML.substring(index, beginIndex));
                        // write replace string
                        sPathStatic = sHTML.substring(beginIndex, endIndex);
                        sOriginalPath = sPathStatic;
                        // Leave the path unchanged if it contains a tag
                        boDoChange = (sPathStatic.indexOf("<") <= 0);
                        // A cut that contains '<' beyond its first character is written back
                        // unchanged rather than treated as a path.
                        if (boDoChange) {

                            // The ../ressources search matches both prefixes, and the longer one
                            // is stripped first. The URL-encoded remainder is then decoded as
                            // iso-8859-1, so img%20a.gif becomes "img a.gif".
                            m_oLogger.debug("sPathStatic = " + sPathStatic);
                            // Replace ../resourcess//
                            sPathStatic = sPathStatic.replaceFirst("\\.\\./ressources_statiques/", "");
                            sPathStatic = sPathStatic.replaceFirst("\\.\\./ressources/", "");

                            sPathStatic = URLDecoder.decode(sPathStatic, "iso-8859-1");

                            sNewPathStatic = m_sStaticDir + sPathStatic;
                            m_oLogger.debug("New sNewPathStatic = " + sNewPathStatic);

                            boStroreAsResource = true;
                            oResourceFile = new File(m_sAbsoluteWebappBaseDir + sNewPathStatic);
                            // Canonical paths keep a link such as ../ressources/../../x from
                            // resolving outside the static directory; such a path is kept as
                            // written, with a warning. A missing file inside the directory gets a
                            // pathstatic link instead of a resource.
                            boInStaticDir = isInsideDir(new File(m_sAbsoluteWebappBaseDir + m_sStaticDir), oResourceFile);
                            if (!boInStaticDir) {
                                // Do not store resources located outside the static directory
                                boStroreAsResource = false;
                                String sWarning = "Static Resource outside static directory : " + sPathStatic;
                                m_oLogger.error(sWarning);
                                addWarning(sWarning);
                            } else if (!oResourceFile.exists()) {
                                // Do not store resources that cannot to be found
                                boStroreAsResource = false;
                                String sWarning = "Static Resource not found : " + oResourceFile.getAbsolutePath();
                                m_oLogger.error(sWarning);
                                addWarning(sWarning);
                            }
                            // .htm pages inside the static directory are never stored as resources
                            // and receive a pathstatic link instead.
                            if (sNewPathStatic.indexOf(".htm") > 0) {
                                boStroreAsResource = false;
                            }

                            if (boStroreAsResource) {

                                // The cache key is the STATIC_DIR-prefixed path, so repeated links
                                // to one file from all SCOs of this import map to a single
                                // resource id.
                                LResourceId = (Long) m_oHashStaticRes.get(sNewPathStatic);
                                if (LResourceId == null) {
                                    lResourceId = createResource(sNewPathStatic, true, false);
                                    m_oHashStaticRes.put(sNewPathStatic, new Long(lResourceId));
                                    m_oLogger.debug("Import resource : ID is " + lResourceId);
                                } else {
                                    lResourceId = LResourceId.longValue();
                                    m_oLogger.debug("Resource already in DB : ID is " + lResourceId);
                                }
                                sExtension = "";
                                // The extension from the last dot is appended to the id, e.g.
                                // img/a.gif gives .gif; a path with no dot after its first
                                // character adds nothing.
                                indexExt = sPathStatic.lastIndexOf(".");
                                if (indexExt > 0) {
                                    sExtension = sPathStatic.substring(indexExt);
                                }
                                sReplaceBy = "resourceservlet.cyb?id=" + lResourceId + sExtension;
                            } else if (boInStaticDir) {
                                sReplaceBy = "resourceservlet.cyb?pathstatic=" + sPathStatic;
                                addMessage("PathStatic : " + sReplaceBy);
                            } else {
                                sReplaceBy = sOriginalPath;
                                addMessage("No change for : " + sReplaceBy);
                            }

                        } else {
                            sReplaceBy = sPathStatic;
                            addMessage("No change for : " + sReplaceBy);
                        }
                        sbResult.append(sReplaceBy);
                        m_oLogger.debug("Replace by : " + sReplaceBy);
                        // Continuing from endIndex means the closing delimiter is copied at the
                        // start of the next segment.
                        index = endIndex;
                    }
                }
                // The scan stops when no further link is found or when the last link had no end.
                boContinueLoop = beginIndex > 0 && endIndex > 0;
            } while (boContinueLoop);

            // write the ending of string
            sbResult.append(sHTML.substring(index, sHTML.length()));

            // At debug level, the input and output HTML are written as <ms>_A.html and <ms>_B.html
            // in the working directory, which cleanTemporaries later removes.
            if (m_oLogger.isDebugEnabled()) {
                // Write html file to tmp for checking
                long currentTime = System.currentTimeMillis();
                FileOutputStream fos = null;
                oFile = new File(m_sAbsoluteBaseDir + "/" + currentTime + "_A.html");
                fos = new FileOutputStream(oFile);
                fos.write(sHTML.getBytes());
                fos.flush();
                fos.close();

                oFile = new File(m_sAbsoluteBaseDir + "/" + currentTime + "_B.html");
                fos = new FileOutputStream(oFile);
                fos.write(sbResult.toString().getBytes());
                fos.flush();
                fos.close();
            }
        } catch (Exception ex) {
            m_oLogger.error("Error in replaceStaticResources() : ", ex);
            addWarning("Error during replaceStaticResources : " + ex);
        }
        return sbResult.toString();
    }

    /**
     * traiteDHTML.
     * 
     * @param oParagrapheBean ParagrapheBean
     * @return boolean
     */
    private boolean traiteDHTML(ParagrapheBean oParagrapheBean) {

        // Rewrites the label of every zone of a paragraph. A label that holds the hidden
        // absolute-position style or the dek div marker is replaced whole: the first such label by
        // one empty hidden dek div, any later ones by an empty string, and the paragraph's ID is
        // set to -101. Other labels go through replaceDHTML. Three marked zones give the div, ""
        // and "". The result is true when any marker was found.
        boolean boResult = false;
        try {
            // Replace DHTML
            Collection oCollection = oParagrapheBean.getZones();
            if (oCollection != null) {
                Iterator iterator = oCollection.iterator();
                ZoneBean oZoneBean = null;
                String sLabel = null;
                String sReplaceDiv = "<DIV id=dek style=\'Z-INDEX: 200; VISIBILITY: hidden; POSITION: absolute\'></DIV>";

                while (iterator.hasNext()) {
                    oZoneBean = (ZoneBean) iterator.next();
                    // Change the Label
                    sLabel = oZoneBean.getLabel();
                    // Check for text that indicates DHTML exists
                    if (sLabel.indexOf("Z-INDEX: 200; VISIBILITY: hidden; POSITION: absolute") > 0) {
                        m_oLogger.debug("DHTML found in " + oParagrapheBean.getLabel());
                        oParagrapheBean.setID(-101L);
                        sLabel = sReplaceDiv;
                        sReplaceDiv = "";
                        boResult = true;
                    } else if (sLabel.indexOf("DIV id=dek style=") > 0) {
                        m_oLogger.debug("DHTML found in " + oParagrapheBean.getLabel());
                        oParagrapheBean.setID(-101L);
                        sLabel = sReplaceDiv;
                        sReplaceDiv = "";
                        boResult = true;
                    } else {
                        sLabel = replaceDHTML(sLabel);
                    }
                    // Labels are written back to the zone beans, so the later transformation of
                    // the paragraph sees the rewritten HTML.
                    oZoneBean.setLabel(sLabel);
                }
            }
        } catch (Exception ex) {
            boResult = false;
            m_oLogger.error("Error in traiteDHTML() : ", ex);
            addError("Error during traiteDHTML : " + ex);
        }
        return boResult;
    }

    /**
     * replaceDHTML.
     * 
     * @param sHTML String
     * @return String
     */
    private String replaceDHTML(String sHTML) {

        // Rewrites each <A onmouseover=" link up to its </A>. Links whose handler starts with
        // texte or popup2 have their onmouseout=kill() href="#" ;> part replaced by an onclick
        // that calls editDhtml, and their text is wrapped in <U>...</U></A>.
        StringBuffer sbResult = new StringBuffer("");
        try {
            String sSearch = "<A onmouseover=\"";
            int index = 0;
            boolean boContinue = true;
            int beginIndex = -1;
            int endIndex = -1;
            File oFile = null;
            String sDHTML = "";
            boolean boContinueLoop = true;

            do {
                // Search for begin string
                beginIndex = sHTML.indexOf(sSearch, index);
                if (beginIndex > 0) {
                    // Search for end
                    endIndex = sHTML.indexOf("</A>", beginIndex);
                    if (endIndex > 0) {
                        // write beginning of string
                        sbResult.append(sHTML.substring(index, beginIndex));
                        // write replace string
                        sDHTML = sHTML.substring(beginIndex, endIndex);
                        m_oLogger.debug("sDHTML" + " = " + sDHTML);

                        // Changes for known types
                        boContinue = (sDHTML.startsWith("<A onmouseover=\"texte") || sDHTML.startsWith("<A onmouseover=\"popup2"));

                        if (boContinue) {
                            sDHTML = sDHTML.replaceFirst("onmouseout=kill\\(\\) href=\\\"#\\\" ;>",
                                    "onclick=\"return editDhtml()\" onmouseout=kill()><U>");
                            sDHTML = sDHTML + "</U></A>";
                            m_oLogger.debug("New sNewDHTML = " + sDHTML);
                        }

                        sbResult.append(sDHTML);
                        // Skips the four characters of </A>; the rewritten branch supplies its own
                        // closing tags.
                        index = endIndex + 4;
                    }
                }
                // The loop ends when no further link start or no closing tag is found; the tail
                // from index is copied after it.
                boContinueLoop = beginIndex > 0 && endIndex > 0;
            } while (boContinueLoop);

            // write the ending of string
            sbResult.append(sHTML.substring(index, sHTML.length()));

            // The same debug dump as in replaceStaticResources, with the same file naming in the
            // working directory.
            if (m_oLogger.isDebugEnabled()) {
                // Write html file to tmp for checking
                long currentTime = System.currentTimeMillis();
                FileOutputStream fos = null;
                oFile = new File(m_sAbsoluteBaseDir + "/" + currentTime + "_A.html");
                fos = new FileOutputStream(oFile);
                fos.write(sHTML.getBytes());
                fos.flush();
                fos.close();

                oFile = new File(m_sAbsoluteBaseDir + "/" + currentTime + "_B.html");
                fos = new FileOutputStream(oFile);
                fos.write(sbResult.toString().getBytes());
                fos.flush();
                fos.close();
            }
        } catch (Exception ex) {
            m_oLogger.error("Error in replaceStaticResources() : ", ex);
            addWarning("Error during replaceStaticResources : " + ex);
        }
        return sbResult.toString();
    }

    /**
     * Add all ref in m_vDependencies with content parameters.
     * 
     * @param vDependencies Vector
     * @param lContentId long
     * @param iContentType int
     */
    private void addDependencies(Vector vDependencies, long lContentId, int iContentType) {
        // Stamps each record gathered for one SCO with that SCO's id and content type, then moves
        // all of them to m_vDependencies for creation at the end of importFile. Records are
        // changed in place, so the caller's vector and the shared one hold the same objects.
        Enumeration enumeration = vDependencies.elements();
        DependenciesObject oDependenciesObject = null;
        while (enumeration.hasMoreElements()) {
            oDependenciesObject = (DependenciesObject) enumeration.nextElement();
            if (oDependenciesObject != null) {
                oDependenciesObject.contentid = lContentId;
                oDependenciesObject.contenttype = iContentType;
            }
        }
        m_vDependencies.addAll(vDependencies);
    }

    /**
     * Check that a file lies inside a base directory.
     * 
     * @param oBaseDir File
     * @param oFile File
     * @return boolean
     * @throws IOException
     */
    private boolean isInsideDir(File oBaseDir, File oFile) throws IOException {
        // Compares canonical paths, so '..' segments and symbolic links are resolved first.
        // Appending the separator keeps a sibling with a common prefix from matching: base
        // /webapp/static does not contain /webapp/static2/a.gif, but does contain
        // /webapp/static/img/a.gif. The base itself also counts as inside.
        String sBase = oBaseDir.getCanonicalPath();
        String sPath = oFile.getCanonicalPath();
        return sPath.equals(sBase) || sPath.startsWith(sBase.endsWith(File.separator) ? sBase : sBase + File.separator);
    }

    /**
     * getExtension.
     * 
     * @param sFilePath String
     * @return String
     */
    private String getExtension(String sFilePath) {
        // Returns the text from the last dot, e.g. dir/photo.jpg gives .jpg. Null or empty input,
        // input without a dot, and a dot only at index 0, as in .htaccess, all give an empty
        // string.
        String sExtension = "";
        if (sFilePath != null && sFilePath.length() > 0) {
            int index = sFilePath.lastIndexOf(".");
            if (index > 0) {
                sExtension = sFilePath.substring(index);
            }
        }
        return sExtension;
    }

}
