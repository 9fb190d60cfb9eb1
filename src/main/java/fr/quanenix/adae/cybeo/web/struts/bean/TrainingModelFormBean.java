/*
 * Holds the display labels of one training's content-structure model for five model types
 * (MODEL_FREE, MODEL_CYBEO, MODEL_HIERARCHY, MODEL_HIERARCHY5, MODEL_CUMULATIF) and moves them
 * between localized defaults, a stored model XML and a web form. fillLabelsDefaultValues first
 * fills the label fields from topic lookups in a locale. Then, for a model id other than "1", it
 * parses the stored XML and overwrites the current type's labels with the ones found in its
 * levels. createModel goes the other way: it loads the template XML for the current type, lets
 * updateXML write the form labels into it, and saves the result as a new or updated record linked
 * to the training's content aggregation. validate rejects a submit when a checked label of the
 * current type is null or empty. The methods share the label fields, the model type and id, and
 * the session bean references that loadHome sets and unloadHome drops, so loadHome must run before
 * any bean call.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.exercises.model.Model;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean: request parameters reach the fields through the JavaBeans setters, so each
 * form field name must match a property name such as cybeoModelLabelLevel1 or
 * hierarchicalModel5LabelQuiz.
 */
public class TrainingModelFormBean extends ActionForm {
	/**
	 * Id of the stored model XML, kept as a string. For "1" fillLabelsDefaultValues reads no XML,
	 * and createModel treats "1", empty and the text "null" as "create a new record". Any other
	 * value must parse as a long.
	 */
	protected String m_sModelId;

	/**
	 * Compared with the ConstantsContent.MODEL_* constants to pick which label group is read from
	 * XML, written into the template and validated. A value matching none of them makes
	 * fillLabelsDefaultValues skip the copy step, leaves createModel with no file name and makes
	 * validate return no errors.
	 */
	protected int m_iModelType;

	protected String m_sModelSelected;

	protected String m_sSaveModel;

	/**
	 * Content aggregation id of the training. createModel parses it with Long.parseLong, so a
	 * non-numeric value throws there; the exception is only logged and the aggregation is not
	 * updated.
	 */
	protected String m_sTrainingId;

	/**
	 * Domain and user ids stamped on a newly built XmlDataObject in createModel, together with the
	 * current date.
	 */
	protected long m_lDomainId;

	protected long m_lUserId;

	/**
	 * Locale given to the last fillLabelsDefaultValues call; it holds French until that method
	 * stores the one it receives.
	 */
	private Locale m_oLocal = Locale.FRENCH;

	/**
	 * Free model labels: the level name and the resource name. Every label field starts as an
	 * empty string, which validate treats as missing, so a form submitted without a value comes
	 * back with errors.
	 */
	protected String m_sFreeModelLabelLevel = "";

	protected String m_sFreeModelLabelResource = "";

	/**
	 * MODEL_CYBEO labels. Level1 to Level4 follow the module, sequence, cours and paragraphe
	 * levels of the XML; the others name the introduction, paragraph, quiz, case study, datasheet
	 * and find-out-more kinds.
	 */
	protected String m_sCybeoModelLabelLevel1 = "";

	protected String m_sCybeoModelLabelLevel2 = "";

	protected String m_sCybeoModelLabelIntroduction = "";

	protected String m_sCybeoModelLabelLevel3 = "";

	protected String m_sCybeoModelLabelLevel4 = "";

	protected String m_CybeoModelLabelParagraph = "";

	protected String m_sCybeoModelLabelQuiz = "";

	protected String m_sCybeoModelLabelCasestudy = "";

	protected String m_sCybeoModelLabelDatasheet = "";

	protected String m_sCybeoModelLabelFindoutmore = "";

	/**
	 * MODEL_HIERARCHY labels. Level1 to Level3 follow the module, phase and partie levels; the
	 * rest name the resource limit and its seven typages, including the two popup kinds.
	 */
	protected String m_sHierarchicalModelLabelLevel1 = "";

	protected String m_sHierarchicalModelLabelLevel2 = "";

	protected String m_sHierarchicalModelLabelIntroduction = "";

	protected String m_sHierarchicalModelLabelResource = "";

	protected String m_sHierarchicalModelLabelLevel3 = "";

	protected String m_sHierarchicalModelLabelParagraph = "";

	protected String m_sHierarchicalModelLabelQuiz = "";

	protected String m_sHierarchicalModelLabelCasestudy = "";

	protected String m_sHierarchicalModelLabelDatasheet = "";

	protected String m_sHierarchicalModelLabelFindoutmore = "";

	protected String m_sHierarchicalModelLabelPopup = "";

	protected String m_sHierarchicalModelLabelPopupDatasheet = "";

	/**
	 * MODEL_HIERARCHY5 labels. Level1 to Level4 follow the module, section, phase and partie
	 * levels; this group has five typage labels and no popup labels.
	 */
	protected String hierarchicalModel5LabelLevel1 = "";

	protected String hierarchicalModel5LabelLevel2 = "";

	protected String hierarchicalModel5LabelLevel3 = "";

	protected String hierarchicalModel5LabelLevel4 = "";

	protected String hierarchicalModel5LabelIntroduction = "";

	protected String hierarchicalModel5LabelResource = "";

	protected String hierarchicalModel5LabelParagraph = "";

	protected String hierarchicalModel5LabelQuiz = "";

	protected String hierarchicalModel5LabelCaseStudy = "";

	protected String hierarchicalModel5LabelDataSheet = "";

	protected String hierarchicalModel5LabelFindOutMore = "";

	/**
	 * MODEL_CUMULATIF labels for the module, rubrique, section and segment levels and the seven
	 * segment typages. The two *Resource fields label the resource limits of rubrique and section.
	 */
	protected String cummulativemodelModule = "";

	protected String cummulativemodelIntroduction = "";

	protected String cummulativemodelRubrique = "";

	protected String cummulativemodelSection = "";

	protected String cummulativemodelSegment = "";

	protected String cummulativemodelSegmentParagraph = "";

	protected String cummulativemodelSegmentQuiz = "";

	protected String cummulativemodelSegmentCaseStudy = "";

	protected String cummulativemodelSegmentFiche = "";

	protected String cummulativemodelSegmentEnSavoirPlus = "";

	protected String cummulativemodelSegmentPopup = "";

	protected String cummulativemodelSegmentFichePopup = "";

	protected String cummulativemodelRubriqueResource = "";

	protected String cummulativemodelSectionResource = "";

	protected String cummulativemodelfinalresource = "";

	/**
	 * Label of limit 0 of the segment level in the cumulative model; it is filled from the stored
	 * XML, written back by updateXML and validated as required.
	 */
	private String cummulativefinaleresource1 = "";

	/**
	 * Session bean homes and stubs, marked transient so they are not serialized with the form.
	 * loadHome fills them and unloadHome clears them; fillLabelsDefaultValues and createModel each
	 * call loadHome first.
	 */
	protected transient ContentManagerHome m_oContentManagerHome = null;

	protected transient ContentManager m_oContentManager = null;

	protected transient ExerciseManagerHome m_oExerciseManagerHome = null;

	protected transient ExerciseManager m_oExerciseManager = null;

	protected transient TopicsManagerHome m_oTopicsManagerHome = null;

	protected transient TopicsManager m_oTopicsManager = null;

	/**
	 * Shared logger that records the failures these methods catch; callers see a failure only as
	 * unchanged labels or a false result.
	 */
	private static transient Logger m_oLogger = new Logger(TrainingModelFormBean.class);

	/**
	 * Looks up the three homes through their java:comp/env names, then creates one session bean
	 * from each. A lookup failure is logged and stops the remaining lookups, so the homes after it
	 * keep whatever value they had. A create failure is logged and leaves the later bean fields
	 * unchanged. A bean field can therefore still be null after this call, which
	 * fillLabelsDefaultValues guards against for m_oTopicsManager.
	 */
	public void loadHome() {
		try {
			m_oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);
			m_oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("java:comp/env/ejb/ExerciseManager", ExerciseManagerHome.class);
			m_oTopicsManagerHome = (TopicsManagerHome) EJBUtils.getHome("java:comp/env/ejb/TopicsManager", TopicsManagerHome.class);
		} catch (Exception oException) {
			m_oLogger.error("Unable to get home in TrainingModelFormBean ", oException);
		}

		// Beans are created only when all three homes resolved; after a partial lookup none of
		// them is created and the bean fields stay as they were.
		try {
			if (m_oContentManagerHome != null && m_oExerciseManagerHome != null && m_oTopicsManagerHome != null) {
				m_oContentManager = m_oContentManagerHome.create();
				m_oExerciseManager = m_oExerciseManagerHome.create();
				m_oTopicsManager = m_oTopicsManagerHome.create();
			}
		} catch (CreateException oException) {
			m_oLogger.error("Unable to create in TrainingModelFormBean ", oException);
		} catch (RemoteException oException) {
			m_oLogger.error("Unable to create in TrainingModelFormBean ", oException);
		}
	}

	/**
	 * Drops the bean and home references once createModel has finished its storage calls; loadHome
	 * looks them up again on the next call.
	 */
	public void unloadHome() {
		m_oContentManagerHome = null;
		m_oContentManager = null;
		m_oContentManagerHome = null;
		m_oExerciseManager = null;
		m_oTopicsManager = null;
		m_oTopicsManagerHome = null;
	}

	public String getModelId() {
		return m_sModelId;
	}

	public void setModelId(String newValue) {
		m_sModelId = newValue;
	}

	public int getModelType() {
		return m_iModelType;
	}

	public void setModelType(int newValue) {
		m_iModelType = newValue;
	}

	public String getSelectmodel() {
		return m_sModelSelected;
	}

	public void setSelectmodel(String newValue) {
		m_sModelSelected = newValue;
	}

	public String getSavemodel() {
		return m_sSaveModel;
	}

	public void SetSavemodel(String newValue) {
		m_sSaveModel = newValue;
	}

	public String getTrainingid() {
		return m_sTrainingId;
	}

	public void setTrainingid(String newValue) {
		m_sTrainingId = newValue;
	}

	public long getDomainId() {
		return m_lDomainId;
	}

	public void setDomainId(long newValue) {
		m_lDomainId = newValue;
	}

	public long getUserId() {
		return m_lUserId;
	}

	public void setUserId(long newValue) {
		m_lUserId = newValue;
	}

	public String getFreeModelLabelLevel() {
		return m_sFreeModelLabelLevel;
	}

	public void setFreeModelLabelLevel(String newValue) {
		m_sFreeModelLabelLevel = newValue;
	}

	public String getFreeModelLabelResource() {
		return m_sFreeModelLabelResource;
	}

	public void setFreeModelLabelResource(String newValue) {
		m_sFreeModelLabelResource = newValue;
	}

	public String getCybeoModelLabelLevel1() {
		return m_sCybeoModelLabelLevel1;
	}

	public void setCybeoModelLabelLevel1(String newValue) {
		m_sCybeoModelLabelLevel1 = newValue;
	}

	public String getCybeoModelLabelLevel2() {
		return m_sCybeoModelLabelLevel2;
	}

	public void setCybeoModelLabelLevel2(String newValue) {
		m_sCybeoModelLabelLevel2 = newValue;
	}

	public String getCybeoModelLabelIntroduction() {
		return m_sCybeoModelLabelIntroduction;
	}

	public void setCybeoModelLabelIntroduction(String newValue) {
		m_sCybeoModelLabelIntroduction = newValue;
	}

	public String getCybeoModelLabelLevel3() {
		return m_sCybeoModelLabelLevel3;
	}

	public void setCybeoModelLabelLevel3(String newValue) {
		m_sCybeoModelLabelLevel3 = newValue;
	}

	public String getCybeoModelLabelLevel4() {
		return m_sCybeoModelLabelLevel4;
	}

	public void setCybeoModelLabelLevel4(String newValue) {
		m_sCybeoModelLabelLevel4 = newValue;
	}

	public String getCybeoModelLabelParagraph() {
		return m_CybeoModelLabelParagraph;
	}

	public void setCybeoModelLabelParagraph(String newValue) {
		m_CybeoModelLabelParagraph = newValue;
	}

	public String getCybeoModelLabelQuiz() {
		return m_sCybeoModelLabelQuiz;
	}

	public void setCybeoModelLabelQuiz(String newValue) {
		m_sCybeoModelLabelQuiz = newValue;
	}

	public String getCybeoModelLabelCasestudy() {
		return m_sCybeoModelLabelCasestudy;
	}

	public void setCybeoModelLabelCasestudy(String newValue) {
		m_sCybeoModelLabelCasestudy = newValue;
	}

	public String getCybeoModelLabelDatasheet() {
		return m_sCybeoModelLabelDatasheet;
	}

	public void setCybeoModelLabelDatasheet(String newValue) {
		m_sCybeoModelLabelDatasheet = newValue;
	}

	public String getCybeoModelLabelFindoutmore() {
		return m_sCybeoModelLabelFindoutmore;
	}

	public void setCybeoModelLabelFindoutmore(String newValue) {
		m_sCybeoModelLabelFindoutmore = newValue;
	}

	public String getHierarchicalModelLabelLevel1() {
		return m_sHierarchicalModelLabelLevel1;
	}

	public void setHierarchicalModelLabelLevel1(String newValue) {
		m_sHierarchicalModelLabelLevel1 = newValue;
	}

	public String getHierarchicalModelLabelLevel2() {
		return m_sHierarchicalModelLabelLevel2;
	}

	public void setHierarchicalModelLabelLevel2(String newValue) {
		m_sHierarchicalModelLabelLevel2 = newValue;
	}

	public String getHierarchicalModelLabelIntroduction() {
		return m_sHierarchicalModelLabelIntroduction;
	}

	public void setHierarchicalModelLabelIntroduction(String newValue) {
		m_sHierarchicalModelLabelIntroduction = newValue;
	}

	public String getHierarchicalModelLabelResource() {
		return m_sHierarchicalModelLabelResource;
	}

	public void setHierarchicalModelLabelResource(String newValue) {
		m_sHierarchicalModelLabelResource = newValue;
	}

	public String getHierarchicalModelLabelLevel3() {
		return m_sHierarchicalModelLabelLevel3;
	}

	public void setHierarchicalModelLabelLevel3(String newValue) {
		m_sHierarchicalModelLabelLevel3 = newValue;
	}

	public String getHierarchicalModelLabelParagraph() {
		return m_sHierarchicalModelLabelParagraph;
	}

	public void setHierarchicalModelLabelParagraph(String newValue) {
		m_sHierarchicalModelLabelParagraph = newValue;
	}

	public String getHierarchicalModelLabelQuiz() {
		return m_sHierarchicalModelLabelQuiz;
	}

	public void setHierarchicalModelLabelQuiz(String newValue) {
		m_sHierarchicalModelLabelQuiz = newValue;
	}

	public String getHierarchicalModelLabelCasestudy() {
		return m_sHierarchicalModelLabelCasestudy;
	}

	public void setHierarchicalModelLabelCasestudy(String newValue) {
		m_sHierarchicalModelLabelCasestudy = newValue;
	}

	public String getHierarchicalModelLabelDatasheet() {
		return m_sHierarchicalModelLabelDatasheet;
	}

	public void setHierarchicalModelLabelDatasheet(String newValue) {
		m_sHierarchicalModelLabelDatasheet = newValue;
	}

	public String getHierarchicalModelLabelFindoutmore() {
		return m_sHierarchicalModelLabelFindoutmore;
	}

	public void setHierarchicalModelLabelFindoutmore(String newValue) {
		m_sHierarchicalModelLabelFindoutmore = newValue;
	}

	public String getHierarchicalModelLabelPopup() {
		return m_sHierarchicalModelLabelPopup;
	}

	public void setHierarchicalModelLabelPopup(String newValue) {
		m_sHierarchicalModelLabelPopup = newValue;
	}

	public String getHierarchicalModelLabelPopupDatasheet() {
		return m_sHierarchicalModelLabelPopupDatasheet;
	}

	public void setHierarchicalModelLabelPopupDatasheet(String newValue) {
		m_sHierarchicalModelLabelPopupDatasheet = newValue;
	}

	/**
	 * The five-level group uses its field names directly, so the form properties are
	 * hierarchicalModel5Label followed by the part name.
	 */
	public String getHierarchicalModel5LabelCaseStudy() {
		return hierarchicalModel5LabelCaseStudy;
	}

	public void setHierarchicalModel5LabelCaseStudy(String hierarchicalModel5LabelCaseStudy) {
		this.hierarchicalModel5LabelCaseStudy = hierarchicalModel5LabelCaseStudy;
	}

	public String getHierarchicalModel5LabelDataSheet() {
		return hierarchicalModel5LabelDataSheet;
	}

	public void setHierarchicalModel5LabelDataSheet(String hierarchicalModel5LabelDataSheet) {
		this.hierarchicalModel5LabelDataSheet = hierarchicalModel5LabelDataSheet;
	}

	public String getHierarchicalModel5LabelFindOutMore() {
		return hierarchicalModel5LabelFindOutMore;
	}

	public void setHierarchicalModel5LabelFindOutMore(String hierarchicalModel5LabelFindOutMore) {
		this.hierarchicalModel5LabelFindOutMore = hierarchicalModel5LabelFindOutMore;
	}

	public String getHierarchicalModel5LabelIntroduction() {
		return hierarchicalModel5LabelIntroduction;
	}

	public void setHierarchicalModel5LabelIntroduction(String hierarchicalModel5LabelIntroduction) {
		this.hierarchicalModel5LabelIntroduction = hierarchicalModel5LabelIntroduction;
	}

	public String getHierarchicalModel5LabelLevel1() {
		return hierarchicalModel5LabelLevel1;
	}

	public void setHierarchicalModel5LabelLevel1(String hierarchicalModel5LabelLevel1) {
		this.hierarchicalModel5LabelLevel1 = hierarchicalModel5LabelLevel1;
	}

	public String getHierarchicalModel5LabelLevel2() {
		return hierarchicalModel5LabelLevel2;
	}

	public void setHierarchicalModel5LabelLevel2(String hierarchicalModel5LabelLevel2) {
		this.hierarchicalModel5LabelLevel2 = hierarchicalModel5LabelLevel2;
	}

	public String getHierarchicalModel5LabelLevel3() {
		return hierarchicalModel5LabelLevel3;
	}

	public void setHierarchicalModel5LabelLevel3(String hierarchicalModel5LabelLevel3) {
		this.hierarchicalModel5LabelLevel3 = hierarchicalModel5LabelLevel3;
	}

	public String getHierarchicalModel5LabelLevel4() {
		return hierarchicalModel5LabelLevel4;
	}

	public void setHierarchicalModel5LabelLevel4(String hierarchicalModel5LabelLevel4) {
		this.hierarchicalModel5LabelLevel4 = hierarchicalModel5LabelLevel4;
	}

	public String getHierarchicalModel5LabelParagraph() {
		return hierarchicalModel5LabelParagraph;
	}

	public void setHierarchicalModel5LabelParagraph(String hierarchicalModel5LabelParagraph) {
		this.hierarchicalModel5LabelParagraph = hierarchicalModel5LabelParagraph;
	}

	public String getHierarchicalModel5LabelQuiz() {
		return hierarchicalModel5LabelQuiz;
	}

	public void setHierarchicalModel5LabelQuiz(String hierarchicalModel5LabelQuiz) {
		this.hierarchicalModel5LabelQuiz = hierarchicalModel5LabelQuiz;
	}

	public String getHierarchicalModel5LabelResource() {
		return hierarchicalModel5LabelResource;
	}

	public void setHierarchicalModel5LabelResource(String hierarchicalModel5LabelResource) {
		this.hierarchicalModel5LabelResource = hierarchicalModel5LabelResource;
	}

	/**
	 * Cumulative group properties; the form property names are the field names exactly as written,
	 * starting with cummulativemodel.
	 */
	public String getCummulativemodelIntroduction() {
		return cummulativemodelIntroduction;
	}

	public void setCummulativemodelIntroduction(String cummulativemodelIntroduction) {
		this.cummulativemodelIntroduction = cummulativemodelIntroduction;
	}

	public String getCummulativemodelRubrique() {
		return cummulativemodelRubrique;
	}

	public void setCummulativemodelRubrique(String cummulativemodelRubrique) {
		this.cummulativemodelRubrique = cummulativemodelRubrique;
	}

	public String getCummulativemodelSection() {
		return cummulativemodelSection;
	}

	public void setCummulativemodelSection(String cummulativemodelSection) {
		this.cummulativemodelSection = cummulativemodelSection;
	}

	public String getCummulativemodelSegment() {
		return cummulativemodelSegment;
	}

	public void setCummulativemodelSegment(String cummulativemodelSegment) {
		this.cummulativemodelSegment = cummulativemodelSegment;
	}

	public String getCummulativemodelSegmentCaseStudy() {
		return cummulativemodelSegmentCaseStudy;
	}

	public void setCummulativemodelSegmentCaseStudy(String cummulativemodelSegmentCaseStudy) {
		this.cummulativemodelSegmentCaseStudy = cummulativemodelSegmentCaseStudy;
	}

	public String getCummulativemodelSegmentEnSavoirPlus() {
		return cummulativemodelSegmentEnSavoirPlus;
	}

	public void setCummulativemodelSegmentEnSavoirPlus(String cummulativemodelSegmentEnSavoirPlus) {
		this.cummulativemodelSegmentEnSavoirPlus = cummulativemodelSegmentEnSavoirPlus;
	}

	public String getCummulativemodelSegmentFiche() {
		return cummulativemodelSegmentFiche;
	}

	public void setCummulativemodelSegmentFiche(String cummulativemodelSegmentFiche) {
		this.cummulativemodelSegmentFiche = cummulativemodelSegmentFiche;
	}

	public String getCummulativemodelSegmentFichePopup() {
		return cummulativemodelSegmentFichePopup;
	}

	public void setCummulativemodelSegmentFichePopup(String cummulativemodelSegmentFichePopup) {
		this.cummulativemodelSegmentFichePopup = cummulativemodelSegmentFichePopup;
	}

	public String getCummulativemodelSegmentPopup() {
		return cummulativemodelSegmentPopup;
	}

	public void setCummulativemodelSegmentPopup(String cummulativemodelSegmentPopup) {
		this.cummulativemodelSegmentPopup = cummulativemodelSegmentPopup;
	}

	public String getCummulativemodelModule() {
		return cummulativemodelModule;
	}

	public void setCummulativemodelModule(String cummulativemodelModule) {
		this.cummulativemodelModule = cummulativemodelModule;
	}

	public String getCummulativemodelSegmentParagraph() {
		return cummulativemodelSegmentParagraph;
	}

	public void setCummulativemodelSegmentParagraph(String cummulativemodelSegmentParagraph) {
		this.cummulativemodelSegmentParagraph = cummulativemodelSegmentParagraph;
	}

	public String getCummulativemodelSegmentQuiz() {
		return cummulativemodelSegmentQuiz;
	}

	public void setCummulativemodelSegmentQuiz(String cummulativemodelSegmentQuiz) {
		this.cummulativemodelSegmentQuiz = cummulativemodelSegmentQuiz;
	}

	/**
	 * Resource labels of the rubrique and section levels; updateXML writes each one into both
	 * limit 0 and limit 1 of its level.
	 */
	public String getCummulativemodelRubriqueResource() {
		return cummulativemodelRubriqueResource;
	}

	public String getCummulativemodelSectionResource() {
		return cummulativemodelSectionResource;
	}

	public void setCummulativemodelRubriqueResource(String cummulativemodelRubriqueResource) {
		this.cummulativemodelRubriqueResource = cummulativemodelRubriqueResource;
	}

	public void setCummulativemodelSectionResource(String cummulativemodelSectionResource) {
		this.cummulativemodelSectionResource = cummulativemodelSectionResource;
	}

	public String getCummulativefinaleresource1() {
		return cummulativefinaleresource1;
	}

	public void setCummulativefinaleresource1(String cummulativefinaleresource1) {
		this.cummulativefinaleresource1 = cummulativefinaleresource1;
	}

	/**
	 * Fills the form labels in two passes: localized defaults from topic keys, then the labels of
	 * the stored model when there is one. Nothing happens unless the topics bean exists and
	 * m_sModelId is non-empty, so otherwise the fields keep their previous values, empty by
	 * default. Failures in the topic pass and while reading the XML are logged and the method goes
	 * on. The copying from the parsed model is not inside a try, so an exception there leaves this
	 * method.
	 */
	public void fillLabelsDefaultValues(Locale oLocale) {

		// Only stored for the form; the topic lookups below use the argument directly.
		m_oLocal = oLocale;
		// Needed because createModel ends with unloadHome, which sets the bean references to null.
		loadHome();

		// Past this test m_sModelId is non-null, so the equalsIgnoreCase calls on it further down
		// cannot throw.
		if (m_oTopicsManager != null && m_sModelId != null && m_sModelId.length() > 0) {
			try {
				// Order matters in this block: the hierarchical and five-level groups copy
				// MODEL_CYBEO labels through their getters, so those setters must run first. For
				// example, hierarchical Level1 and five-level Level1 both take the
				// form.trainingmodel.module text read here for CybeoModelLabelLevel1.
				setFreeModelLabelLevel(m_oTopicsManager.getTopic("form.trainingmodel.level", oLocale));
				setFreeModelLabelResource(m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale));
				setCybeoModelLabelLevel1(m_oTopicsManager.getTopic("form.trainingmodel.module", oLocale));
				setCybeoModelLabelLevel2(m_oTopicsManager.getTopic("form.trainingmodel.sequence", oLocale));
				setCybeoModelLabelIntroduction(m_oTopicsManager.getTopic("form.trainingmodel.introduction", oLocale));
				setCybeoModelLabelLevel3(m_oTopicsManager.getTopic("form.trainingmodel.courses", oLocale));
				setCybeoModelLabelLevel4(m_oTopicsManager.getTopic("form.trainingmodel.course", oLocale));
				setCybeoModelLabelParagraph(m_oTopicsManager.getTopic("form.trainingmodel.paragraph", oLocale));
				setCybeoModelLabelQuiz(m_oTopicsManager.getTopic("form.trainingmodel.quiz", oLocale));
				setCybeoModelLabelCasestudy(m_oTopicsManager.getTopic("form.trainingmodel.casestudy", oLocale));
				setCybeoModelLabelDatasheet(m_oTopicsManager.getTopic("form.trainingmodel.datasheet", oLocale));
				setCybeoModelLabelFindoutmore(m_oTopicsManager.getTopic("form.trainingmodel.findoutmore", oLocale));
				setHierarchicalModelLabelLevel1(getCybeoModelLabelLevel1());
				// Hierarchical Level2 and five-level Level3 both use the phase key, while
				// five-level Level2 uses section. The groups do not line up level by level.
				setHierarchicalModelLabelLevel2(m_oTopicsManager.getTopic("form.trainingmodel.phase", oLocale));
				setHierarchicalModelLabelIntroduction(getCybeoModelLabelIntroduction());
				setHierarchicalModelLabelResource(m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale));
				setHierarchicalModelLabelLevel3(m_oTopicsManager.getTopic("form.trainingmodel.part", oLocale));
				setHierarchicalModelLabelParagraph(m_oTopicsManager.getTopic("form.trainingmodel.paragraph", oLocale));
				setHierarchicalModelLabelQuiz(getCybeoModelLabelQuiz());
				setHierarchicalModelLabelCasestudy(getCybeoModelLabelCasestudy());
				setHierarchicalModelLabelDatasheet(getCybeoModelLabelDatasheet());
				setHierarchicalModelLabelFindoutmore(getCybeoModelLabelFindoutmore());
				setHierarchicalModelLabelPopup(m_oTopicsManager.getTopic("form.trainingmodel.popup", oLocale));
				setHierarchicalModelLabelPopupDatasheet(m_oTopicsManager.getTopic("form.trainingmodel.popupdatasheet",
						oLocale));
				setHierarchicalModel5LabelLevel1(getCybeoModelLabelLevel1());
				setHierarchicalModel5LabelLevel2(m_oTopicsManager.getTopic("form.trainingmodel.section", oLocale));
				setHierarchicalModel5LabelIntroduction(getCybeoModelLabelIntroduction());
				setHierarchicalModel5LabelResource(m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale));
				setHierarchicalModel5LabelLevel3(m_oTopicsManager.getTopic("form.trainingmodel.phase", oLocale));
				// Five-level Level4 copies hierarchical Level3, which was set from the part key a
				// few lines up, so this line must stay below that one.
				setHierarchicalModel5LabelLevel4(getHierarchicalModelLabelLevel3());
				setHierarchicalModel5LabelParagraph(m_oTopicsManager.getTopic("form.trainingmodel.paragraph", oLocale));
				setHierarchicalModel5LabelQuiz(getCybeoModelLabelQuiz());
				setHierarchicalModel5LabelCaseStudy(getCybeoModelLabelCasestudy());
				setHierarchicalModel5LabelDataSheet(getCybeoModelLabelDatasheet());
				setHierarchicalModel5LabelFindOutMore(getCybeoModelLabelFindoutmore());
				// Cumulative fields are assigned directly. The popup and popup-datasheet values
				// set here also serve as fallbacks for the hierarchical branch further down when
				// the stored XML has too few typages.
				cummulativemodelIntroduction = m_oTopicsManager.getTopic("form.trainingmodel.introduction", oLocale);
				cummulativemodelModule = m_oTopicsManager.getTopic("form.trainingmodel.module", oLocale);
				cummulativemodelRubrique = m_oTopicsManager.getTopic("form.trainingmodel.rubrique", oLocale);
				cummulativemodelSection = m_oTopicsManager.getTopic("form.trainingmodel.section", oLocale);
				cummulativemodelSegment = m_oTopicsManager.getTopic("form.trainingmodel.segment", oLocale);
				cummulativemodelSegmentCaseStudy = m_oTopicsManager.getTopic("form.trainingmodel.casestudy", oLocale);
				cummulativemodelSegmentFiche = m_oTopicsManager.getTopic("form.trainingmodel.datasheet", oLocale);
				cummulativemodelSegmentEnSavoirPlus = m_oTopicsManager.getTopic("form.trainingmodel.findoutmore",
						oLocale);
				cummulativemodelSegmentPopup = m_oTopicsManager.getTopic("form.trainingmodel.popup", oLocale);
				cummulativemodelSegmentFichePopup = m_oTopicsManager.getTopic("form.trainingmodel.popupdatasheet",
						oLocale);
				cummulativemodelModule = m_oTopicsManager.getTopic("form.trainingmodel.module", oLocale);
				cummulativemodelSegmentParagraph = m_oTopicsManager.getTopic("form.trainingmodel.paragraph", oLocale);
				cummulativemodelSegmentQuiz = m_oTopicsManager.getTopic("form.trainingmodel.quiz", oLocale);
				// All four resource fields of the cumulative group start from the same resource
				// topic.
				cummulativemodelSectionResource = m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale);
				cummulativemodelRubriqueResource = m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale);
				cummulativemodelfinalresource = m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale);
				cummulativefinaleresource1 = m_oTopicsManager.getTopic("form.trainingmodel.resource", oLocale);

			} catch (IllegalArgumentException iae) {
				m_oLogger.error("fillLabelsDefaultValues " + iae.getMessage());
			} catch (RemoteException re) {
				m_oLogger.error("fillLabelsDefaultValues " + re.getMessage());
			}

			// For model id "1" no stored XML is read, so the topic defaults above are the final
			// labels.
			if (!m_sModelId.equalsIgnoreCase("1")) {

				XmlDataObject oExercise = null;
				Model oModel = null;

				try {
					// Any failure from here to the unmarshal is caught below and leaves oModel
					// null. That covers a non-numeric id, a missing record and unreadable XML.
					// Every type branch then skips its copy and the defaults stand.
					oExercise = m_oExerciseManager.getXmlData(Long.parseLong(m_sModelId));

					String sXml = oExercise.getXMLData();

					// getBytes and InputStreamReader both use the platform default charset, so the
					// text reaches the parser as it was stored.
					byte[] oByteFile = sXml.getBytes();

					InputStream sStream = new ByteArrayInputStream(oByteFile);
					Reader rInXML = new InputStreamReader(sStream);

					oModel = Model.unmarshal(rInXML);
				} catch (Exception e) {
					m_oLogger.error("fillLabelsDefaultValues " + e.getMessage());
				}

				// model types: 1 free, 2 cybeo, 3 hierarchical, 6 hierarchical (5 levels), 7 cumulative
				if (m_iModelType == ConstantsContent.MODEL_FREE) {

					// Levels are matched by name ignoring case and visited in order, so if two
					// levels share a name the later one wins. In the free model the resource label
					// comes from limit 1 of the module level, although updateXML writes it to
					// limit 1 of levelobject too.
					if (oModel != null) {
						for (int i = 0; i < oModel.getLevelCount(); i++) {
							if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
								this.setFreeModelLabelResource(oModel.getLevel(i).getLimit(1).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("levelobject")) {
								this.setFreeModelLabelLevel(oModel.getLevel(i).getLabel());
							}
						}
					}

				} else if (m_iModelType == ConstantsContent.MODEL_CYBEO) {

					// The sequence level supplies the introduction and find-out-more labels from
					// objects 0 and 5, and paragraphe supplies the paragraph label from limit 0.
					// Quiz, case study and datasheet come from the labels of their own levels, not
					// from the sequence objects 2 to 4 that updateXML also writes.
					if (oModel != null) {
						for (int i = 0; i < oModel.getLevelCount(); i++) {

							if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
								this.setCybeoModelLabelLevel1(oModel.getLevel(i).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("sequence")) {
								this.setCybeoModelLabelLevel2(oModel.getLevel(i).getLabel());
								this.setCybeoModelLabelIntroduction(oModel.getLevel(i).getObject(0).getLabel());
								this.setCybeoModelLabelFindoutmore(oModel.getLevel(i).getObject(5).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("cours")) {
								this.setCybeoModelLabelLevel3(oModel.getLevel(i).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("paragraphe")) {
								this.setCybeoModelLabelLevel4(oModel.getLevel(i).getLabel());
								this.setCybeoModelLabelParagraph(oModel.getLevel(i).getLimit(0).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("quiz")) {
								this.setCybeoModelLabelQuiz(oModel.getLevel(i).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("etudecas")) {
								this.setCybeoModelLabelCasestudy(oModel.getLevel(i).getLabel());
							} else if (oModel.getLevel(i).getName().equalsIgnoreCase("fiche")) {
								this.setCybeoModelLabelDatasheet(oModel.getLevel(i).getLabel());
							}
						}
					}

				} else if (m_iModelType == ConstantsContent.MODEL_HIERARCHY) {

					// Each name is tested with its own if rather than else-if; since a level has a
					// single name, at most one branch runs per level either way.
					if (oModel != null) {
						for (int i = 0; i < oModel.getLevelCount(); i++) {

							if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
								this.setHierarchicalModelLabelLevel1(oModel.getLevel(i).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("phase")) {
								this.setHierarchicalModelLabelLevel2(oModel.getLevel(i).getLabel());
								this.setHierarchicalModelLabelIntroduction(oModel.getLevel(i).getObject(0).getLabel());
								this.setHierarchicalModelLabelResource(oModel.getLevel(i).getLimit(1).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("partie")) {
								this.setHierarchicalModelLabelLevel3(oModel.getLevel(i).getLabel());

								// Limit 0 may hold fewer typages, so each label is read only when
								// its index exists. Example: with 5 typages, indexes 0 to 4 fill
								// paragraph through find-out-more. The two popup labels then fall
								// back to the cumulative popup defaults from the topic pass.
								int iTypageCount = oModel.getLevel(i).getLimit(0).getTypageCount();
								if (iTypageCount > 0) {
									this.setHierarchicalModelLabelParagraph(oModel.getLevel(i).getLimit(0).getTypage(0)
											.getLabel());
								}
								if (iTypageCount > 1) {
									this.setHierarchicalModelLabelQuiz(oModel.getLevel(i).getLimit(0).getTypage(1).getLabel());
								}
								if (iTypageCount > 2) {
									this.setHierarchicalModelLabelCasestudy(oModel.getLevel(i).getLimit(0).getTypage(2)
											.getLabel());
								}
								if (iTypageCount > 3) {
									this.setHierarchicalModelLabelDatasheet(oModel.getLevel(i).getLimit(0).getTypage(3)
											.getLabel());
								}
								if (iTypageCount > 4) {
									this.setHierarchicalModelLabelFindoutmore(oModel.getLevel(i).getLimit(0).getTypage(4)
											.getLabel());
								}
								if (iTypageCount > 5) {
									this.setHierarchicalModelLabelPopup(oModel.getLevel(i).getLimit(0).getTypage(5).getLabel());
								} else {
									this.setHierarchicalModelLabelPopup(cummulativemodelSegmentPopup);
								}
								if (iTypageCount > 6) {
									this.setHierarchicalModelLabelPopupDatasheet(oModel.getLevel(i).getLimit(0).getTypage(6)
											.getLabel());
								} else {
									this.setHierarchicalModelLabelPopupDatasheet(cummulativemodelSegmentFichePopup);
								}
							}
						}
					}

				} else if (m_iModelType == ConstantsContent.MODEL_HIERARCHY5) {

					// Same layout as the hierarchical branch with a section level inserted. Phase
					// gives Level3, the introduction and the limit-1 resource. Partie gives Level4
					// and reads the five typage labels of limit 0 with no count test, so the
					// stored XML needs at least five typages there.
					if (oModel != null) {
						for (int i = 0; i < oModel.getLevelCount(); i++) {

							if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
								this.setHierarchicalModel5LabelLevel1(oModel.getLevel(i).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("section")) {
								this.setHierarchicalModel5LabelLevel2(oModel.getLevel(i).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("phase")) {
								this.setHierarchicalModel5LabelLevel3(oModel.getLevel(i).getLabel());
								this.setHierarchicalModel5LabelIntroduction(oModel.getLevel(i).getObject(0).getLabel());
								this.setHierarchicalModel5LabelResource(oModel.getLevel(i).getLimit(1).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("partie")) {
								this.setHierarchicalModel5LabelLevel4(oModel.getLevel(i).getLabel());
								this.setHierarchicalModel5LabelParagraph(oModel.getLevel(i).getLimit(0).getTypage(0).getLabel());
								this.setHierarchicalModel5LabelQuiz(oModel.getLevel(i).getLimit(0).getTypage(1).getLabel());
								this.setHierarchicalModel5LabelCaseStudy(oModel.getLevel(i).getLimit(0).getTypage(2)
										.getLabel());
								this.setHierarchicalModel5LabelDataSheet(oModel.getLevel(i).getLimit(0).getTypage(3)
										.getLabel());
								this.setHierarchicalModel5LabelFindOutMore(oModel.getLevel(i).getLimit(0).getTypage(4)
										.getLabel());
							}
						}
					}

				} else if (m_iModelType == ConstantsContent.MODEL_CUMULATIF) {

					// Module carries the introduction as object 0, and rubrique and section give
					// their resource label from limit 1. Segment supplies the seven typage labels
					// of limit 0 and that limit's own label, kept in cummulativefinaleresource1.
					if (oModel != null) {
						for (int i = 0; i < oModel.getLevelCount(); i++) {

							if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
								this.setCummulativemodelModule(oModel.getLevel(i).getLabel());
								this.setCummulativemodelIntroduction(oModel.getLevel(i).getObject(0).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("rubrique")) {
								this.setCummulativemodelRubrique(oModel.getLevel(i).getLabel());
								this.setCummulativemodelRubriqueResource(oModel.getLevel(i).getLimit(1).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("section")) {
								this.setCummulativemodelSection(oModel.getLevel(i).getLabel());
								this.setCummulativemodelSectionResource(oModel.getLevel(i).getLimit(1).getLabel());
							}
							if (oModel.getLevel(i).getName().equalsIgnoreCase("segment")) {
								this.setCummulativemodelSegment(oModel.getLevel(i).getLabel());
								this.setCummulativemodelSegmentParagraph(oModel.getLevel(i).getLimit(0).getTypage(0)
										.getLabel());
								this.setCummulativemodelSegmentQuiz(oModel.getLevel(i).getLimit(0).getTypage(1).getLabel());
								this.setCummulativemodelSegmentCaseStudy(oModel.getLevel(i).getLimit(0).getTypage(2)
										.getLabel());
								this.setCummulativemodelSegmentFiche(oModel.getLevel(i).getLimit(0).getTypage(3).getLabel());
								this.setCummulativemodelSegmentEnSavoirPlus(oModel.getLevel(i).getLimit(0).getTypage(4)
										.getLabel());
								this.setCummulativemodelSegmentPopup(oModel.getLevel(i).getLimit(0).getTypage(5).getLabel());
								this.setCummulativemodelSegmentFichePopup(oModel.getLevel(i).getLimit(0).getTypage(6)
										.getLabel());
								this.setCummulativefinaleresource1(oModel.getLevel(i).getLimit(0).getLabel());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the model XML from the current type's template file and saves it. An existing model
	 * (id set and not "1" or "null") is overwritten and the aggregation's model type updated.
	 * Otherwise a new record is created and the aggregation is pointed at it. Exceptions are
	 * logged, and the method returns the result reached so far.
	 */
	public boolean createModel(String ContextPath) {
		boolean bReturn = false;

		// Template file names, one per model type, read from the flash pages folder under
		// ContextPath.
		StringBuffer sHierarchyModel = new StringBuffer("modele_hierarchique.xml");
		StringBuffer sCybeoModel = new StringBuffer("modele_cybeo.xml");
		StringBuffer sFreeModel = new StringBuffer("modele_libre.xml");
		StringBuffer sHierarchyModel5 = new StringBuffer("modele_hierarchique5.xml");
		StringBuffer sCummulativeModel = new StringBuffer("modele_cumulatif.xml");

		// Stays null when the model type matches none of the constants; it becomes the record name
		// otherwise.
		String sModelChoosen = null;

		loadHome();

		StringBuffer oDirectoryPath = new StringBuffer();
		// ContextPath is joined without a separator, so it has to end with one. The backslash
		// separators are passed through StringUtils.normalizePath before the file is read.
		oDirectoryPath.append(ContextPath +"jsp\\default\\pages\\flash\\"); 
		
		if (m_iModelType == ConstantsContent.MODEL_CYBEO) {
			oDirectoryPath.append(sCybeoModel);
			sModelChoosen = sCybeoModel.toString();
		} else if (m_iModelType == ConstantsContent.MODEL_FREE) {
			oDirectoryPath.append(sFreeModel);
			sModelChoosen = sFreeModel.toString();
		} else if (m_iModelType == ConstantsContent.MODEL_HIERARCHY) {
			oDirectoryPath.append(sHierarchyModel);
			sModelChoosen = sHierarchyModel.toString();
		} else if (m_iModelType == ConstantsContent.MODEL_HIERARCHY5) {
			oDirectoryPath.append(sHierarchyModel5);
			sModelChoosen = sHierarchyModel5.toString();
		} else if (m_iModelType == ConstantsContent.MODEL_CUMULATIF) {
			oDirectoryPath.append(sCummulativeModel);
			sModelChoosen = sCummulativeModel.toString();
		}

		try {
			String sNormalizePath = StringUtils.normalizePath(oDirectoryPath.toString());
			byte[] oByteFile = FileUtils.readBytes(new File(sNormalizePath));
			// updateXML replaces the template's labels with this form's labels for the same model
			// type; a template that lacks an index it writes makes this throw.
			String sXmlData = updateXML(m_iModelType, oByteFile);

			// The template file name becomes the record name; user id, domain id and the current
			// date come from this form.
			XmlDataObject oExercise = new XmlDataObject(sModelChoosen, sXmlData, 2, m_lUserId, new Date(), m_lDomainId);

			// An id that is empty, "1" or the text "null" falls to the create branch; any other id
			// must parse as a long.
			if (m_sModelId != null && m_sModelId.length() > 0 && !m_sModelId.equalsIgnoreCase("1")
					&& !m_sModelId.equalsIgnoreCase("null")) {
				// Setting the id selects which stored record updateXmlData receives.
				oExercise.id = Long.parseLong(this.getModelId());

				// bReturn keeps the XML update result and is ANDed with the aggregation update.
				// When no aggregation is found, only the XML result counts.
				bReturn = m_oExerciseManager.updateXmlData(oExercise);

				ContentAggregationsObject oCA = m_oContentManager.getCA(Long.parseLong(m_sTrainingId));
				if (oCA != null) {
					oCA.modeltype = m_iModelType;
					bReturn &= m_oContentManager.updateCA(oCA);
				}
			} else {
				// The new record's id, read right after createXmlData, is stored as the
				// aggregation's modelid. If the aggregation is not found, bReturn stays false even
				// though the XML record was created.
				oExercise = m_oExerciseManager.createXmlData(oExercise);
				long lExerciseId = oExercise.getId();

				ContentAggregationsObject oCA = m_oContentManager.getCA(Long.parseLong(m_sTrainingId));
				if (oCA != null) {
					oCA.modelid = lExerciseId;
					oCA.modeltype = m_iModelType;
					bReturn = m_oContentManager.updateCA(oCA);
				}
			}
		} catch (Exception e) {
			m_oLogger.error("createModel " + e.getMessage());
		}

		unloadHome();
		return bReturn;
	}

	/**
	 * Parses the template bytes into a Model, writes the chosen type's labels into it and
	 * serializes it back to a string. The template must contain every object, limit and typage
	 * index written below. A parse or lookup failure is thrown to createModel.
	 */
	private String updateXML(int modelchosen, byte[] oXmlData) throws Exception {
		String sReturnValue = "";
		Model oModel = null;

		InputStream sStream = new ByteArrayInputStream(oXmlData);
		Reader rInXML = new InputStreamReader(sStream);

		oModel = Model.unmarshal(rInXML);

		// Free model: the resource label goes into limit 1 of both module and levelobject, and
		// levelobject also receives the level label.
		if (modelchosen == ConstantsContent.MODEL_FREE) {
			for (int i = 0; i < oModel.getLevelCount(); i++) {

				if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
					oModel.getLevel(i).getLimit(1).setLabel(getFreeModelLabelResource());
				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("levelobject")) {
					oModel.getLevel(i).setLabel(getFreeModelLabelLevel());
					oModel.getLevel(i).getLimit(1).setLabel(getFreeModelLabelResource());
				}
			}
		} else if (modelchosen == ConstantsContent.MODEL_CYBEO) {
			for (int i = 0; i < oModel.getLevelCount(); i++) {

				if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
					oModel.getLevel(i).setLabel(getCybeoModelLabelLevel1());
				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("sequence")) {
					// In the sequence level, objects 0 to 5 each get the same text as label and
					// typeid: introduction, Level3, quiz, case study, datasheet and find-out-more.
					oModel.getLevel(i).setLabel(getCybeoModelLabelLevel2());

					oModel.getLevel(i).getObject(0).setLabel(getCybeoModelLabelIntroduction());
					oModel.getLevel(i).getObject(0).setTypeid(getCybeoModelLabelIntroduction());

					oModel.getLevel(i).getObject(1).setLabel(getCybeoModelLabelLevel3());
					oModel.getLevel(i).getObject(1).setTypeid(getCybeoModelLabelLevel3());

					oModel.getLevel(i).getObject(2).setLabel(getCybeoModelLabelQuiz());
					oModel.getLevel(i).getObject(2).setTypeid(getCybeoModelLabelQuiz());

					oModel.getLevel(i).getObject(3).setLabel(getCybeoModelLabelCasestudy());
					oModel.getLevel(i).getObject(4).setLabel(getCybeoModelLabelDatasheet());
					oModel.getLevel(i).getObject(5).setLabel(getCybeoModelLabelFindoutmore());

					oModel.getLevel(i).getObject(3).setTypeid(getCybeoModelLabelCasestudy());
					oModel.getLevel(i).getObject(4).setTypeid(getCybeoModelLabelDatasheet());
					oModel.getLevel(i).getObject(5).setTypeid(getCybeoModelLabelFindoutmore());

				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("cours")) {
					oModel.getLevel(i).setLabel(getCybeoModelLabelLevel3());
				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("paragraphe")) {
					oModel.getLevel(i).setLabel(getCybeoModelLabelLevel4());

					// For quiz, etudecas and fiche, the level label, limit 0 and its first typage
					// all get the same text. Paragraphe differs: it takes Level4 for itself and
					// the paragraph label for the limit and typage.
					oModel.getLevel(i).getLimit(0).setLabel(getCybeoModelLabelParagraph());
					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getCybeoModelLabelParagraph());

				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("quiz")) {
					oModel.getLevel(i).setLabel(getCybeoModelLabelQuiz());

					oModel.getLevel(i).getLimit(0).setLabel(getCybeoModelLabelQuiz());
					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getCybeoModelLabelQuiz());

				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("etudecas")) {
					oModel.getLevel(i).setLabel(getCybeoModelLabelCasestudy());
					oModel.getLevel(i).getLimit(0).setLabel(getCybeoModelLabelCasestudy());
					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getCybeoModelLabelCasestudy());
				} else if (oModel.getLevel(i).getName().equalsIgnoreCase("fiche")) {
					oModel.getLevel(i).setLabel(getCybeoModelLabelDatasheet());
					oModel.getLevel(i).getLimit(0).setLabel(getCybeoModelLabelDatasheet());
					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getCybeoModelLabelDatasheet());
				}
			}
		} else if (modelchosen == ConstantsContent.MODEL_HIERARCHY) {
			// Hierarchical: phase writes the resource label to limit 1 and the seven typage labels
			// under it. Partie writes the resource label and the same seven labels under limit 0,
			// so seven typages are required in each.
			for (int i = 0; i < oModel.getLevelCount(); i++) {

				if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
					oModel.getLevel(i).setLabel(getHierarchicalModelLabelLevel1());
				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("phase")) {
					oModel.getLevel(i).setLabel(getHierarchicalModelLabelLevel2());

					oModel.getLevel(i).getLimit(1).setLabel(getHierarchicalModelLabelResource());

					oModel.getLevel(i).getLimit(1).getTypage(0).setLabel(getHierarchicalModelLabelParagraph());
					oModel.getLevel(i).getLimit(1).getTypage(1).setLabel(getHierarchicalModelLabelQuiz());
					oModel.getLevel(i).getLimit(1).getTypage(2).setLabel(getHierarchicalModelLabelCasestudy());
					oModel.getLevel(i).getLimit(1).getTypage(3).setLabel(getHierarchicalModelLabelDatasheet());
					oModel.getLevel(i).getLimit(1).getTypage(4).setLabel(getHierarchicalModelLabelFindoutmore());
					oModel.getLevel(i).getLimit(1).getTypage(5).setLabel(getHierarchicalModelLabelPopup());
					oModel.getLevel(i).getLimit(1).getTypage(6).setLabel(getHierarchicalModelLabelPopupDatasheet());

					// Object 0 of phase carries the introduction, with typeid set to the same text
					// as the label.
					oModel.getLevel(i).getObject(0).setLabel(getHierarchicalModelLabelIntroduction());
					oModel.getLevel(i).getObject(0).setTypeid(getHierarchicalModelLabelIntroduction());

				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("partie")) {
					oModel.getLevel(i).setLabel(getHierarchicalModelLabelLevel3());

					oModel.getLevel(i).getLimit(0).setLabel(getHierarchicalModelLabelResource());

					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getHierarchicalModelLabelParagraph());
					oModel.getLevel(i).getLimit(0).getTypage(1).setLabel(getHierarchicalModelLabelQuiz());
					oModel.getLevel(i).getLimit(0).getTypage(2).setLabel(getHierarchicalModelLabelCasestudy());
					oModel.getLevel(i).getLimit(0).getTypage(3).setLabel(getHierarchicalModelLabelDatasheet());
					oModel.getLevel(i).getLimit(0).getTypage(4).setLabel(getHierarchicalModelLabelFindoutmore());
					oModel.getLevel(i).getLimit(0).getTypage(5).setLabel(getHierarchicalModelLabelPopup());
					oModel.getLevel(i).getLimit(0).getTypage(6).setLabel(getHierarchicalModelLabelPopupDatasheet());
				}
			}
		} else if (modelchosen == ConstantsContent.MODEL_HIERARCHY5) {
			// Five-level: like the hierarchical branch with a section level added, but only
			// typages 0 to 4 are written and no popup labels exist.
			for (int i = 0; i < oModel.getLevelCount(); i++) {

				if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
					oModel.getLevel(i).setLabel(getHierarchicalModel5LabelLevel1());
				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("section")) {
					oModel.getLevel(i).setLabel(getHierarchicalModel5LabelLevel2());
				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("phase")) {
					oModel.getLevel(i).setLabel(getHierarchicalModel5LabelLevel3());

					oModel.getLevel(i).getLimit(1).setLabel(getHierarchicalModel5LabelResource());

					oModel.getLevel(i).getLimit(1).getTypage(0).setLabel(getHierarchicalModel5LabelParagraph());
					oModel.getLevel(i).getLimit(1).getTypage(1).setLabel(getHierarchicalModel5LabelQuiz());
					oModel.getLevel(i).getLimit(1).getTypage(2).setLabel(getHierarchicalModel5LabelCaseStudy());
					oModel.getLevel(i).getLimit(1).getTypage(3).setLabel(getHierarchicalModel5LabelDataSheet());
					oModel.getLevel(i).getLimit(1).getTypage(4).setLabel(getHierarchicalModel5LabelFindOutMore());

					oModel.getLevel(i).getObject(0).setLabel(getHierarchicalModel5LabelIntroduction());
					oModel.getLevel(i).getObject(0).setTypeid(getHierarchicalModel5LabelIntroduction());
				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("partie")) {
					oModel.getLevel(i).setLabel(getHierarchicalModel5LabelLevel4());

					oModel.getLevel(i).getLimit(0).setLabel(getHierarchicalModel5LabelResource());

					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getHierarchicalModel5LabelParagraph());
					oModel.getLevel(i).getLimit(0).getTypage(1).setLabel(getHierarchicalModel5LabelQuiz());
					oModel.getLevel(i).getLimit(0).getTypage(2).setLabel(getHierarchicalModel5LabelCaseStudy());
					oModel.getLevel(i).getLimit(0).getTypage(3).setLabel(getHierarchicalModel5LabelDataSheet());
					oModel.getLevel(i).getLimit(0).getTypage(4).setLabel(getHierarchicalModel5LabelFindOutMore());
				}
			}

		} else if (modelchosen == ConstantsContent.MODEL_CUMULATIF) {
			// Cumulative: module takes its label and the introduction as object 0. Rubrique and
			// section write their resource label to limits 0 and 1, and their limit 1 gets the
			// seven segment typage labels. Segment writes the same seven under limit 0, with
			// cummulativefinaleresource1 as that limit's label.
			for (int i = 0; i < oModel.getLevelCount(); i++) {

				if (oModel.getLevel(i).getName().equalsIgnoreCase("module")) {
					oModel.getLevel(i).setLabel(getCummulativemodelModule());
					oModel.getLevel(i).getObject(0).setLabel(getCummulativemodelIntroduction());
					oModel.getLevel(i).getObject(0).setTypeid(getCummulativemodelIntroduction());
				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("rubrique")) {
					oModel.getLevel(i).setLabel(getCummulativemodelRubrique());
					oModel.getLevel(i).getLimit(0).setLabel(getCummulativemodelRubriqueResource());

					oModel.getLevel(i).getLimit(1).setLabel(getCummulativemodelRubriqueResource());
					oModel.getLevel(i).getLimit(1).getTypage(0).setLabel(getCummulativemodelSegmentParagraph());
					oModel.getLevel(i).getLimit(1).getTypage(1).setLabel(getCummulativemodelSegmentQuiz());
					oModel.getLevel(i).getLimit(1).getTypage(2).setLabel(getCummulativemodelSegmentCaseStudy());
					oModel.getLevel(i).getLimit(1).getTypage(3).setLabel(getCummulativemodelSegmentFiche());
					oModel.getLevel(i).getLimit(1).getTypage(4).setLabel(getCummulativemodelSegmentEnSavoirPlus());
					oModel.getLevel(i).getLimit(1).getTypage(5).setLabel(getCummulativemodelSegmentPopup());
					oModel.getLevel(i).getLimit(1).getTypage(6).setLabel(getCummulativemodelSegmentFichePopup());
				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("section")) {
					oModel.getLevel(i).setLabel(getCummulativemodelSection());
					oModel.getLevel(i).getLimit(0).setLabel(getCummulativemodelSectionResource());

					oModel.getLevel(i).getLimit(1).setLabel(getCummulativemodelSectionResource());
					oModel.getLevel(i).getLimit(1).getTypage(0).setLabel(getCummulativemodelSegmentParagraph());
					oModel.getLevel(i).getLimit(1).getTypage(1).setLabel(getCummulativemodelSegmentQuiz());
					oModel.getLevel(i).getLimit(1).getTypage(2).setLabel(getCummulativemodelSegmentCaseStudy());
					oModel.getLevel(i).getLimit(1).getTypage(3).setLabel(getCummulativemodelSegmentFiche());
					oModel.getLevel(i).getLimit(1).getTypage(4).setLabel(getCummulativemodelSegmentEnSavoirPlus());
					oModel.getLevel(i).getLimit(1).getTypage(5).setLabel(getCummulativemodelSegmentPopup());
					oModel.getLevel(i).getLimit(1).getTypage(6).setLabel(getCummulativemodelSegmentFichePopup());

				}
				if (oModel.getLevel(i).getName().equalsIgnoreCase("segment")) {
					oModel.getLevel(i).setLabel(getCummulativemodelSegment());

					oModel.getLevel(i).getLimit(0).setLabel(getCummulativefinaleresource1());
					oModel.getLevel(i).getLimit(0).getTypage(0).setLabel(getCummulativemodelSegmentParagraph());
					oModel.getLevel(i).getLimit(0).getTypage(1).setLabel(getCummulativemodelSegmentQuiz());
					oModel.getLevel(i).getLimit(0).getTypage(2).setLabel(getCummulativemodelSegmentCaseStudy());
					oModel.getLevel(i).getLimit(0).getTypage(3).setLabel(getCummulativemodelSegmentFiche());
					oModel.getLevel(i).getLimit(0).getTypage(4).setLabel(getCummulativemodelSegmentEnSavoirPlus());
					oModel.getLevel(i).getLimit(0).getTypage(5).setLabel(getCummulativemodelSegmentPopup());
					oModel.getLevel(i).getLimit(0).getTypage(6).setLabel(getCummulativemodelSegmentFichePopup());

				}
			}
		}

		// The model is marshalled through an OutputStreamWriter on a byte buffer and turned back
		// into a string; both conversions use the platform default charset, matching the parse
		// above.
		OutputStream sOutStream = new ByteArrayOutputStream();
		Writer rOutXML = new OutputStreamWriter(sOutStream);
		oModel.marshal(rOutXML);
		if (sOutStream != null) {
			sReturnValue = sOutStream.toString();
		}
		return sReturnValue;
	}

	/**
	 * With validation enabled on the Struts mapping, a non-empty result returns the user to the
	 * input page instead of running the action. Only the labels of the current model type are
	 * checked. Each null or empty label adds an error under its own property key, with a message
	 * key for the resource bundle. A model type matching none of the constants yields an empty
	 * result, so the submit passes.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();

		String sReturnMessage = null;

		// length() < 1 here and length() == 0 in the cumulative block are the same test: only the
		// empty string fails besides null; a label of spaces passes.
		if (m_iModelType == ConstantsContent.MODEL_FREE) {
			if (m_sFreeModelLabelLevel == null || m_sFreeModelLabelLevel.length() < 1) {
				errors.add("Level", new ActionError("error.model.level.required"));
			}

			if (m_sFreeModelLabelResource == null || m_sFreeModelLabelResource.length() < 1) {
				errors.add("Resource", new ActionError("error.model.resource.required"));
			}
		} else if (m_iModelType == ConstantsContent.MODEL_CYBEO) {
			if (m_sCybeoModelLabelLevel1 == null || m_sCybeoModelLabelLevel1.length() < 1) {
				errors.add("CybeoLevel1", new ActionError("error.model.cybeolevel1.required"));
			}

			if (m_sCybeoModelLabelLevel2 == null || m_sCybeoModelLabelLevel2.length() < 1) {
				errors.add("CybeoLevel2", new ActionError("error.model.cybeolevel2.required"));
			}

			if (m_sCybeoModelLabelIntroduction == null || m_sCybeoModelLabelIntroduction.length() < 1) {
				errors.add("CybeoIntroduction", new ActionError("error.model.cybeointroduction.required"));
			}

			if (m_sCybeoModelLabelLevel3 == null || m_sCybeoModelLabelLevel3.length() < 1) {
				errors.add("CybeoLevel3", new ActionError("error.model.cybeolevel3.required"));
			}

			if (m_sCybeoModelLabelLevel4 == null || m_sCybeoModelLabelLevel4.length() < 1) {
				errors.add("CybeoLevel4", new ActionError("error.model.cybeolevel4.required"));
			}

			if (m_CybeoModelLabelParagraph == null || m_CybeoModelLabelParagraph.length() < 1) {
				errors.add("CybeoParagraph", new ActionError("error.model.cybeoParagraph.required"));
			}

			if (m_sCybeoModelLabelQuiz == null || m_sCybeoModelLabelQuiz.length() < 1) {
				errors.add("CybeoQuiz", new ActionError("error.model.cybeoquiz.required"));
			}

			if (m_sCybeoModelLabelCasestudy == null || m_sCybeoModelLabelCasestudy.length() < 1) {
				errors.add("CybeoCasestudy", new ActionError("error.model.cybeocasestudy.required"));
			}

			if (m_sCybeoModelLabelDatasheet == null || m_sCybeoModelLabelDatasheet.length() < 1) {
				errors.add("CybeoDatasheet", new ActionError("error.model.cybeodatasheet.required"));
			}

			if (m_sCybeoModelLabelFindoutmore == null || m_sCybeoModelLabelFindoutmore.length() < 1) {
				errors.add("CybeoFindoutmore", new ActionError("error.model.cybeofindoutmore.required"));
			}

		} else if (m_iModelType == ConstantsContent.MODEL_HIERARCHY) {
			if (m_sHierarchicalModelLabelLevel1 == null || m_sHierarchicalModelLabelLevel1.length() < 1) {
				errors.add("HierarchyLevel1", new ActionError("error.model.hierarchylevel1.required"));
			}

			if (m_sHierarchicalModelLabelLevel2 == null || m_sHierarchicalModelLabelLevel2.length() < 1) {
				errors.add("HierarchyLevel2", new ActionError("error.model.hierarchylevel2.required"));
			}

			if (m_sHierarchicalModelLabelIntroduction == null || m_sHierarchicalModelLabelIntroduction.length() < 1) {
				errors.add("HierarchyIntroduction", new ActionError("error.model.hierarchyintroduction.required"));
			}

			// The hierarchical resource check reuses the free model's message key
			// error.model.resource.required, so both show the same message text.
			if (m_sHierarchicalModelLabelResource == null || m_sHierarchicalModelLabelResource.length() < 1) {
				errors.add("HierarchyResource", new ActionError("error.model.resource.required"));
			}

			if (m_sHierarchicalModelLabelLevel3 == null || m_sHierarchicalModelLabelLevel3.length() < 1) {
				errors.add("HierarchyLevel 3", new ActionError("error.model.hierarchylevel3.required"));
			}

			if (m_sHierarchicalModelLabelParagraph == null || m_sHierarchicalModelLabelParagraph.length() < 1) {
				errors.add("HierarchyParagraph", new ActionError("error.model.hierarchyParagraph.required"));
			}

			if (m_sHierarchicalModelLabelQuiz == null || m_sHierarchicalModelLabelQuiz.length() < 1) {
				errors.add("HierarchyQuiz", new ActionError("error.model.hierarchyquiz.required"));
			}

			if (m_sHierarchicalModelLabelCasestudy == null || m_sHierarchicalModelLabelCasestudy.length() < 1) {
				errors.add("HierarchyCasestudy", new ActionError("error.model.hierarchycasestudy.required"));
			}

			if (m_sHierarchicalModelLabelDatasheet == null || m_sHierarchicalModelLabelDatasheet.length() < 1) {
				errors.add("HierarchyDatasheet", new ActionError("error.model.hierarchydatasheet.required"));
			}

			if (m_sHierarchicalModelLabelFindoutmore == null || m_sHierarchicalModelLabelFindoutmore.length() < 1) {
				errors.add("HierarchyFindoutmore", new ActionError("error.model.hierarchyfindoutmore.required"));
			}

			if (m_sHierarchicalModelLabelPopup == null || m_sHierarchicalModelLabelPopup.length() < 1) {
				errors.add("HierarchyPopup", new ActionError("error.model.hierarchypopup.required"));
			}

			if (m_sHierarchicalModelLabelPopupDatasheet == null || m_sHierarchicalModelLabelPopupDatasheet.length() < 1) {
				errors.add("HierarchyPopupDatasheet", new ActionError("error.model.hierarchypopupdatasheet.required"));
			}
		} else if (m_iModelType == ConstantsContent.MODEL_HIERARCHY5) {
			// The five-level checks reuse the hierarchical message keys under property names of
			// their own, adding only error.model.hierarchyLevel4.required for Level4.
			if (hierarchicalModel5LabelLevel1 == null || hierarchicalModel5LabelLevel1.length() < 1) {
				errors.add("HierarchyModel5Level1", new ActionError("error.model.hierarchylevel1.required"));
			}

			if (hierarchicalModel5LabelLevel2 == null || hierarchicalModel5LabelLevel2.length() < 1) {
				errors.add("HierarchyModel5Level2", new ActionError("error.model.hierarchylevel2.required"));
			}
			if (hierarchicalModel5LabelLevel3 == null || hierarchicalModel5LabelLevel3.length() < 1) {
				errors.add("HierarchyModel5Level3", new ActionError("error.model.hierarchylevel3.required"));
			}
			if (hierarchicalModel5LabelIntroduction == null || hierarchicalModel5LabelIntroduction.length() < 1) {
				errors.add("HierarchyModel5Introduction", new ActionError("error.model.hierarchyintroduction.required"));
			}
			if (hierarchicalModel5LabelResource == null || hierarchicalModel5LabelResource.length() < 1) {
				errors.add("HierarchyModel5Resource", new ActionError("error.model.resource.required"));
			}

			if (hierarchicalModel5LabelLevel3 == null || hierarchicalModel5LabelLevel3.length() < 1) {
				errors.add("HierarchyModel5Level 3", new ActionError("error.model.hierarchylevel3.required"));
			}

			if (hierarchicalModel5LabelParagraph == null || hierarchicalModel5LabelParagraph.length() < 1) {
				errors.add("HierarchyModel5Paragraph", new ActionError("error.model.hierarchyParagraph.required"));
			}

			if (hierarchicalModel5LabelQuiz == null || hierarchicalModel5LabelQuiz.length() < 1) {
				errors.add("HierarchyModel5Quiz", new ActionError("error.model.hierarchyquiz.required"));
			}

			if (hierarchicalModel5LabelCaseStudy == null || hierarchicalModel5LabelCaseStudy.length() < 1) {
				errors.add("HierarchyModel5Casestudy", new ActionError("error.model.hierarchycasestudy.required"));
			}

			if (hierarchicalModel5LabelDataSheet == null || hierarchicalModel5LabelDataSheet.length() < 1) {
				errors.add("HierarchyModel5Datasheet", new ActionError("error.model.hierarchydatasheet.required"));
			}

			if (hierarchicalModel5LabelFindOutMore == null || hierarchicalModel5LabelFindOutMore.length() < 1) {
				errors.add("HierarchyModel5Findoutmore", new ActionError("error.model.hierarchyfindoutmore.required"));
			}

			if (hierarchicalModel5LabelLevel4 == null || hierarchicalModel5LabelLevel4.length() < 1) {
				errors.add("HierarchyModel5Level4", new ActionError("error.model.hierarchyLevel4.required"));
			}

		} else if (m_iModelType == ConstantsContent.MODEL_CUMULATIF) {
			// Cumulative checks also cover the two resource labels and cummulativefinaleresource1,
			// all of which fillLabelsDefaultValues can fill from the stored XML.
			if (cummulativemodelModule == null || cummulativemodelModule.length() == 0) {
				errors.add("cummulativemodelModule", new ActionError("error.model.cummulativemodelModule.required"));
			}

			if (cummulativemodelIntroduction == null || cummulativemodelIntroduction.length() == 0) {
				errors.add("cummulativemodelIntroduction",
						new ActionError("error.model.cummulativemodelIntroduction.required"));
			}
			if (cummulativemodelIntroduction == null || cummulativemodelIntroduction.length() == 0) {
				errors.add("cummulativemodelIntroductionModule",
						new ActionError("error.model.cummulativemodelIntroductionModule.required"));
			}
			if (cummulativemodelRubrique == null || cummulativemodelRubrique.length() == 0) {
				errors.add("cummulativemodelRubrique", new ActionError("error.model.cummulativemodelRubrique.required"));
			}

			if (cummulativemodelSection == null || cummulativemodelSection.length() == 0) {
				errors.add("cummulativemodelSection", new ActionError("error.model.cummulativemodelSection.required"));
			}

			if (cummulativemodelSegment == null || cummulativemodelSegment.length() == 0) {
				errors.add("cummulativemodelSegment", new ActionError("error.model.cummulativemodelSegment.required"));
			}

			if (cummulativemodelSegmentParagraph == null || cummulativemodelSegmentParagraph.length() == 0) {
				errors.add("cummulativemodelSegmentParagraph",
						new ActionError("error.model.cummulativemodelSegmentParagraph.required"));
			}

			if (cummulativemodelSegmentQuiz == null || cummulativemodelSegmentQuiz.length() == 0) {
				errors.add("cummulativemodelSegmentQuiz", new ActionError("error.model.cummulativemodelSegmentQuiz.required"));
			}

			if (cummulativemodelSegmentFiche == null || cummulativemodelSegmentFiche.length() == 0) {
				errors.add("cummulativemodelSegmentFiche", new ActionError(
						"error.model.cummulativemodelSegmentFiche.required"));
			}

			if (cummulativemodelSegmentEnSavoirPlus == null || cummulativemodelSegmentEnSavoirPlus.length() == 0) {
				errors.add("cummulativemodelSegmentEnSavoirPlus", new ActionError(
						"error.model.cummulativemodelSegmentEnSavoirPlus.required"));
			}

			if (cummulativemodelSegmentPopup == null || cummulativemodelSegmentPopup.length() == 0) {
				errors.add("cummulativemodelSegmentPopup", new ActionError(
						"error.model.cummulativemodelSegmentPopup.required"));
			}

			if (cummulativemodelSegmentFichePopup == null || cummulativemodelSegmentFichePopup.length() == 0) {
				errors.add("cummulativemodelSegmentFichePopup", new ActionError(
						"error.model.cummulativemodelSegmentFichePopup.required"));
			}

			if (cummulativemodelRubriqueResource == null || cummulativemodelRubriqueResource.length() == 0) {
				errors.add("cummulativemodelRubriqueResource", new ActionError(
						"error.model.cummulativemodelRubriqueResource.required"));
			}

			if (cummulativemodelSectionResource == null || cummulativemodelSectionResource.length() == 0) {
				errors.add("cummulativemodelSectionResource", new ActionError(
						"error.model.cummulativemodelSectionResource.required"));
			}
			if (cummulativefinaleresource1 == null || cummulativefinaleresource1.length() == 0) {
				errors.add("cummulativefinaleresource1",
						new ActionError("error.model.cummulativefinaleresource1.required"));
			}
		}

		// An empty ActionErrors means the form passed and the request goes on to the action.
		return errors;
	}
}
