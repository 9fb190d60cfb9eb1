/*
 * Holds the Struts form state for creating and editing a cursus: its name, dates, module rules,
 * partners, publish flags and the subscription procedure with its uploaded documents. loadHomes
 * has to run first, because updateCursus, preCreateCursus, setDataIntoBean and the lookup methods
 * all go through the two manager references it fills. For a new cursus, preCreateCursus stores a
 * stub record and setDataIntoBean with isCreate true loads defaults; for an edit, setDataIntoBean
 * copies the stored cursus into the fields. validateFields then checks one step and uploads files,
 * and updateCursus writes the fields back. Errors from every stage collect in one shared table,
 * read through getError and containsError until clearErrors empties it.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.FileUploadBean;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * As a Struts ActionForm, request parameters reach the fields through the public setters by
 * property name, so a parameter named cursusstartdate lands in setCursusstartdate; reset runs
 * before that population.
 */
public class  CursusBean extends ActionForm{

	/**
	 * Used as the label for both content objects that preCreateCursus creates.
	 */
	static public String TARIF_LABEL = "Tarifs";
	static public String HOWTOSUBSCRIBE_LABEL = "Comment s'inscrire";
	private String submitaction;
	/**
	 * Maps a field or stage key, such as "cursusname" or "loadhome", to a message key or text.
	 * Entries pile up across validateFields, loadHomes, getForms and preCreateCursus, and only
	 * clearErrors removes them.
	 */
	private Hashtable m_hErrors = new Hashtable();

	/**
	 * The two homes and their created managers are filled together by loadHomes and stay null
	 * until it succeeds.
	 */
	private SubscriptionManagerHome m_oSubscriptionManagerHome   = null;
	private SubscriptionManager     m_oSubscriptionManager       = null;
	private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome =null;
	private UserSubscriptionManager     m_oUserSubscriptionManager = null;

	private ContentManager m_oContentFacade = null;

	private String publish;
	private String moduleoption;
	/**
	 * Stays "-1" until setDataIntoBean finds a stored procedure for the cursus being edited.
	 */
	private String procedureid = "-1";
	//will be online or paper
	private String formtype = "online";
	private String cursusname;

	/**
	 * The semicolon-joined forms below (partners, compulsory and optional modules) come from
	 * serialiseString; updateCursus splits the module strings on ";" only when the matching array
	 * field is null.
	 */
	private String selectedpartners;
	private String selectedcompmodules;
	private String selectedfacmodules;
	/**
	 * The six module-rule counts are kept as text. validateFields requires each one to parse as an
	 * int, and updateCursus converts them with new Integer.
	 */
	private String facmax;
	private String facmin;
	private String facfixed;
	private String compmax;
	private String compmin;
	private String compfixed;


	private FormFile thefile;

	private FormFile guide;
	private FormFile uploadpaper;
	private ResourceManager m_oResourceManager = ResourceManager.getResourceFactory();
	/**
	 * Id of the uploaded guide; -1 means none. updateCursus stores 0 instead of any value that is
	 * not positive.
	 */
	private long resourceid = -1;


	//consider 1 for online form, 2 for paper form, 3 for a infoformation request
	private String proceduretype;
	private FormFile uploadpapaer;
	private FormFile uploadinfo;


	/**
	 * Dates as typed text. validateFields and updateCursus both parse them with the Date(String)
	 * constructor.
	 */
	private String cursusstartdate;
	private String cursusenddate;

    private FormFile subscriptionform;

    /**
     * for multiple partners
     */
     private String[] m_sPartnersCheckBox;

     /**
      * for multiple Modules
      */
     private String[] m_sModulesCheckBox;

	/**
	 * Ids of the two content objects made by preCreateCursus, or read back from a stored cursus in
	 * setDataIntoBean.
	 */
	private Long m_lTarifId;
	private Long m_lHowToId;


	/**
	 * Form and document ids for the three procedure types. "-1" marks "no document yet", and an
	 * empty form id means "no form chosen"; validateFields and updateCursus both test for these
	 * values.
	 */
	private String presubscriptionformid="";
	private String presubscriptiondocid = "-1";
	private String subscriptiondocid = "-1";
	private String inforequestdocid ="-1";

	private static transient Logger m_oLogger = new Logger(CursusBean.class);

	private String action;
    private String editcursusid;
    /**
     * Procedure validation setting as text. updateCursus falls back to DOUBLE_VALIDATION_INACTIVE
     * when it is null or empty.
     */
    private String m_sDoublevalidation;
    /**
     * Set to false by setDataIntoBean once any subscription form data exists for the cursus
     * procedure.
     */
    private boolean canmodify =true;
    /**
     * When these arrays are non-null, updateCursus uses them in place of the semicolon strings
     * selectedcompmodules and selectedfacmodules.
     */
    private String[] selectedcompulsorymodules;
    private String[] selectedNoncompulsorymodules;

	public CursusBean() {

		presubscriptiondocid="-1";
	}

	public String getDoublevalidation(){

		return m_sDoublevalidation;
	}

	public void setDoublevalidation(String newValue) {

		this.m_sDoublevalidation = newValue;
	}


	public FormFile getGuide() {
		return guide;
	}

	public void setGuide(FormFile guide) {
		this.guide = guide;
	}

	public String getSubmitaction() {
		return submitaction;
	}

	public void setSubmitaction(String submitaction) {
		this.submitaction = submitaction;
	}

	public String getSelectedpartners() {
		return selectedpartners;
	}


	public String getSelectedfacmodules() {
		return selectedfacmodules;
	}

	/**
	 * Array form of the partner selection, held apart from the semicolon string selectedpartners;
	 * updateCursus passes this array as the partner list without changes.
	 */
	public String[] getSelectedPartners()
	{

     return m_sPartnersCheckBox;
	}

	public void setSelectedPartners(String[] newvalue) {

		this.m_sPartnersCheckBox=newvalue;

	}

   public String[] getSelectedModules()
   {

    return m_sModulesCheckBox;
   }

   public void setSelectedModules(String[] newvalue) {

	   this.m_sModulesCheckBox=newvalue;

   }

	public String getSelectedcompmodules() {
		return selectedcompmodules;
	}

	public String[] getSelectedcompulsorymodules() {
		return selectedcompulsorymodules;
	}

	public void setSelectedcompulsorymodules(String[]newvalue) {

		this.selectedcompulsorymodules=newvalue;
	}

	public String[] getSelectedNoncompulsorymodules() {
		return selectedNoncompulsorymodules;
	}

	public void setSelectedNoncompulsorymodules(String[]newvalue) {

		this.selectedNoncompulsorymodules=newvalue;
	}

	public void setSelectedpartners(String selectedpartners) {
		this.selectedpartners = selectedpartners;
	}


	public void setSelectedfacmodules(String selectedfacmodules) {
		this.selectedfacmodules = selectedfacmodules;
	}


	public void setSelectedcompmodules(String selectedcompmodules) {
		this.selectedcompmodules = selectedcompmodules;
	}


	public String getFacmin() {
		return facmin;
	}


	public void setFacmin(String facmin) {
		this.facmin = facmin;
	}


	public String getFacmax() {
		return facmax;
	}


	public void setFacmax(String facmax) {
		this.facmax = facmax;
	}


	public String getFacfixed() {
		return facfixed;
	}


	public void setFacfixed(String facfixed) {
		this.facfixed = facfixed;
	}


	public String getCursusname() {
		return cursusname;
	}


	public void setCursusname(String cursusname) {
		this.cursusname = cursusname;
	}


	public String getCompmin() {
		return compmin;
	}


	public void setCompmin(String compmin) {
		this.compmin = compmin;
	}


	public String getCompmax() {
		return compmax;
	}


	public void setCompmax(String compmax) {
		this.compmax = compmax;
	}


	public String getCompfixed() {
		return compfixed;
	}


	public void setCompfixed(String compfixed) {
		this.compfixed = compfixed;
	}

	public FormFile getThefile() {
		return thefile;
	}


	public void setThefile(FormFile thefile) {
		this.thefile = thefile;
	}


	public String getFormtype() {
		return formtype;
	}


	public void setFormtype(String formtype) {
		this.formtype = formtype;
	}

	public String getProceduretype() {
		return proceduretype;
	}


	public void setProceduretype(String proceduretype) {
		this.proceduretype = proceduretype;
	}


	public FormFile getUploadpapaer() {
		return uploadpapaer;
	}


	public void setUploadpapaer(FormFile uploadpapaer) {
		this.uploadpapaer = uploadpapaer;
	}


	public FormFile getUploadinfo() {
		return uploadinfo;
	}


	public void setUploadinfo(FormFile uploadinfo) {
		this.uploadinfo = uploadinfo;
	}


	public void setUploadpaper(FormFile uploadpaper) {
		this.uploadpaper = uploadpaper;
	}


	public FormFile getUploadpaper() {
		return uploadpaper;
	}

	public Long getTarifid() {
		return this.m_lTarifId;
	}

	public void setTarifid(Long id) {
		this.m_lTarifId = id;
	}

	public Long getHowtoid() {
		return this.m_lHowToId;
	}

	public void setHowtoid(Long id) {
		this.m_lHowToId = id;
	}
	public String getCursusenddate() {
		return cursusenddate;
	}

	public void setCursusenddate(String cursusenddate) {
		this.cursusenddate = cursusenddate;
	}

	public String getCursusstartdate() {
		return cursusstartdate;
	}

	public void setCursusstartdate(String cursusstartdate) {
		this.cursusstartdate = cursusstartdate;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public String getModuleoption() {
		return moduleoption;
	}

	public void setModuleoption(String moduleoption) {
		this.moduleoption = moduleoption;
	}

	public FormFile getSubscriptionform() {
		return subscriptionform;
	}

	public void setSubscriptionform(FormFile subscriptionform) {


		this.subscriptionform = subscriptionform;
	}

	public String getSubscriptiondocid() {
		return subscriptiondocid;
	}

	public String getInforequestdocid() {
		return inforequestdocid;
	}

	public String getPresubscriptiondocid() {
		return presubscriptiondocid;
	}

	public String getPresubscriptionformid() {
		return presubscriptionformid;
	}

	public void setPresubscriptionformid(String presubscriptionformid) {
		this.presubscriptionformid = presubscriptionformid;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getEditcursusid() {
		return editcursusid;
	}

	public void setEditcursusid(String editcursusid) {
		this.editcursusid = editcursusid;
	}

    public boolean isCanmodify() {
    	return canmodify;
    }

    public long getResourceid() {
    	return resourceid;
    }

    public String getProcedureid() {
    	return procedureid;
    }

	/**
	 * Validates one wizard step and returns false if any check failed, with each failure added to
	 * the error table. Step 1 checks only the name. Step 2 also uploads the guide and the
	 * procedure document, so it has side effects even when it returns false. Any other step number
	 * returns true and checks nothing.
	 */
	public boolean validateFields(int iStep, Locale oLocal, long lUserId,
			long lDomainId) {
		boolean bReturn = true;
		if (iStep == 1) {
			if (cursusname == null || cursusname.length() <= 0) {
				bReturn = false;
				m_hErrors.put("cursusname", "catalogue.error.cursusname");
			}
		} else if (iStep == 2) {

			//force upload file
			FileUploadBean oUploadBean = new FileUploadBean();
			// A positive id from the guide upload replaces resourceid; any other result leaves the
			// previous guide in place.
			long lNewGuideId = oUploadBean.doUpload(this.guide, oLocal, lUserId,lDomainId);
			if (lNewGuideId > 0)
				resourceid = lNewGuideId;
			if (proceduretype != null) {
				String sType = proceduretype;

				// Type 1 (online form) needs a chosen form id and a pre-subscription document. A
				// new upload with a positive id replaces the stored doc id. If no doc is stored
				// yet and the first upload gave a negative result, the upload is tried once more;
				// a second result of -1 records an error.
				if (sType.equals("1")) {
					if (presubscriptionformid == null || presubscriptionformid.length() <= 0) {
						m_hErrors.put("preinscriptionform","editcursus.error.uploadguide");
						bReturn = false;
					}

					long iNewPreinscrionFormId = oUploadBean.doUpload(this.subscriptionform, oLocal, lUserId,lDomainId);
					// Example: stored "-1" and first result -1 leads to the second upload; if that
					// also gives -1, the "presubscriptiondocid" error is set.
					if (presubscriptiondocid.equals("-1") && iNewPreinscrionFormId<0) {
						presubscriptiondocid = new FileUploadBean().doUpload(this.subscriptionform,
													  oLocal,
													  lUserId,
													  lDomainId) + "";
						if (presubscriptiondocid.equals("-1")) {
							m_hErrors.put("presubscriptiondocid",
										  "editcursus.error.subscriptionform");
							bReturn = false;
						}
					} else if (iNewPreinscrionFormId > 0){
						presubscriptiondocid = new StringBuffer().append(iNewPreinscrionFormId).append("").toString();
					}

				} else if (sType.equals("2")) {
					// The upload result is turned into a string so it can be compared with the
					// "-1" sentinel used by the stored ids.
					String sNewDocId = new FileUploadBean().doUpload(this.uploadpapaer,
															 oLocal, lUserId,
															 lDomainId) + "";
					// An error is recorded only when the upload yields "-1" and no paper document
					// is stored yet. With a stored id such as "12" and a result of "-1", "12" is
					// kept without error; a result such as "40" replaces it.
					if(sNewDocId.equals("-1") && subscriptiondocid.equals("-1"))
						{
						m_hErrors.put("subscriptiondocid",
								  "editcursus.error.uploadpaper");
						bReturn = false;
						}
					else if(sNewDocId.length()>0 && !sNewDocId.equals("-1"))
					  subscriptiondocid = sNewDocId;

				} else if (sType.equals("3")) {
					// Type 3 follows the same rule as type 2, using the information-request upload
					// and inforequestdocid.
					String sNewDocId = new FileUploadBean().doUpload(this.uploadinfo,
																		 oLocal, lUserId,
																		 lDomainId) + "";
					if(sNewDocId.equals("-1") && inforequestdocid.equals("-1"))
						{
						m_hErrors.put("inforequestdocid",
								  "editcursus.error.uploadinfo");
						bReturn = false;
						}
			        else if(sNewDocId.length()>0 && !sNewDocId.equals("-1"))
			        	inforequestdocid = sNewDocId;
				}
			}

			if (cursusname == null || cursusname.length() <= 0) {
				bReturn = false;
				m_hErrors.put("cursusname", "catalogue.error.cursusname");
			}
			// All six counts must parse as int values. One failure, such as facmax "two" or an
			// empty compmin, records a single "modulerule" error.
			if (! isNumeric(facfixed) || ! isNumeric(facmax) || ! isNumeric(facmin) ||
					! isNumeric(compfixed) || ! isNumeric(compmax) || ! isNumeric(compmin) ) {
				bReturn = false;
				m_hErrors.put("modulerule", "catalogue.error.modulesrules");
			}
			if (! m_hErrors.containsKey("modulerule") ) {


			}
			if (cursusstartdate == null || cursusstartdate.length() <= 0) {
				bReturn = false;
				m_hErrors.put("cursusstartdate",
							  "catalogue.error.cursusstartdate");
			}
			if (cursusenddate == null || cursusenddate.length() <= 0) {
				bReturn = false;
				m_hErrors.put("cursusenddate", "catalogue.error.cursusenddate");
			}
			// The dates are compared only when both are present. Text that the Date(String)
			// constructor cannot parse throws IllegalArgumentException and is treated as invalid.
			if (! m_hErrors.containsKey("cursusstartdate") &&
				!m_hErrors.containsKey("cursusenddate")) {
				boolean bDatesValid;
				try {
					bDatesValid = validateDate(new Date(cursusstartdate),
											   new Date(cursusenddate));
				} catch (IllegalArgumentException ex) {
					bDatesValid = false;
				}
				// An invalid or reversed range marks both date fields, so the page shows the error
				// next to each one.
				if (! bDatesValid) {
					bReturn = false;
					m_hErrors.put("cursusenddate",
								  "catalogue.error.cursusenddate");
					m_hErrors.put("cursusstartdate",
								  "catalogue.error.cursusstartdate");
				}
			}
		}
		return bReturn;
	}

	/**
	 * The four action tests compare submitaction with a fixed word; a null submitaction makes each
	 * of them return false.
	 */
	public boolean isActionCreate() {
		return submitaction != null && submitaction.equals("create");
	}

	public boolean isActionChooseEdit() {
		return submitaction != null && submitaction.equals("chooseedit");
	}

    public boolean isActionConfirmEdit() {
		return submitaction != null && submitaction.equals("confirmedit");
	}

    public boolean isActionCancel() {
		return submitaction != null && submitaction.equals("cancel");
	}

	/**
	 * Looks up both EJB homes by JNDI name and creates a manager from each. When both homes are
	 * already set it does nothing and returns true. If any step throws, it records "loadhome" and
	 * returns false. A home filled before the failure stays set, and the next call retries because
	 * the other home is still null.
	 */
	public boolean loadHomes() {
		boolean bReturn = false;
		try {
			if (m_oSubscriptionManagerHome == null ||
				m_oUserSubscriptionManagerHome == null) {
				m_oSubscriptionManagerHome =
						(SubscriptionManagerHome) EJBUtils.getHome(
								"java:comp/env/ejb/SubscriptionManager",
								SubscriptionManagerHome.class);

				m_oSubscriptionManager = m_oSubscriptionManagerHome.create();

				m_oUserSubscriptionManagerHome =
						(UserSubscriptionManagerHome) EJBUtils.getHome(
								"java:comp/env/ejb/UserSubscriptionManager",
								UserSubscriptionManagerHome.class);
				m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.
											 create();
			}
			bReturn = true;
		} catch (Exception e) {
			m_hErrors.put("loadhome", "error loading home");
		}
		return bReturn;
	}

	/**
	 * Empties these three values before Struts copies in the request, so a value the request does
	 * not send does not keep its previous content.
	 */
	public void reset(ActionMapping mapping,
					  HttpServletRequest request) {
		m_sDoublevalidation = "";
		this.publish = "";
		this.moduleoption = "";
	}

	/**
	 * Writes the edited cursus and its procedure in one manager call. Returns false when the
	 * update fails; failures are logged.
	 */
	public boolean updateCursus(long lUserid, long lCursusId, Vector vProcedureDates) {
		// bCreateProcedure is never read below; the procedure is always sent along with the
		// cursus.
		boolean bReturn = true;
		boolean bCreateProcedure = false;
		try {
			CursusValue oCursus = m_oSubscriptionManager.getCursus(new Long(
					lCursusId));
			// If the manager finds no cursus for the id, nothing is written and true is still
			// returned.
			if (oCursus != null) {

				// The explicit array wins over the semicolon string, so a page that posts
				// checkboxes overrides a "3;7" style value. For example, "3;7" splits into
				// {"3","7"}.
				String[] asCompModules;
				if(getSelectedcompulsorymodules()!=null)
				asCompModules = getSelectedcompulsorymodules();
				else
				asCompModules = StringUtils.splitString(selectedcompmodules,";");

				String[] asFacModules;
				if(getSelectedNoncompulsorymodules()!=null)
				asFacModules = getSelectedNoncompulsorymodules();
				else
				asFacModules = StringUtils.splitString(selectedfacmodules,";");

				String[] asPartners = m_sPartnersCheckBox;

				oCursus.setCursusname(cursusname);
				oCursus.setDatemodified(new Long(new Date().getTime()));
				oCursus.setDescription("");
				// Start and end dates are read as validateFields reads them (new Date(String)).
				oCursus.setEnddate(new Long(new Date(cursusenddate).getTime()));
				oCursus.setGuideid(new Long(resourceid > 0 ? resourceid : 0));
				oCursus.setModifiedby(new Long(lUserid));
				// Non-integer count text throws NumberFormatException here; the catch below turns
				// that into a false return.
				oCursus.setNbfixedoptional(new Integer(facfixed));
				oCursus.setNbfixedrequired(new Integer(compfixed));
				oCursus.setNbmaxoptional(new Integer(facmax));
				oCursus.setNbmaxrequired(new Integer(compmax));
				oCursus.setNbminoptional(new Integer(facmin));
				oCursus.setNbminrequired(new Integer(compmin));
				// Only the exact text "1" publishes the cursus or turns on the module option;
				// null, "" and "0" all give the off value.
				if (publish != null && publish.equals("1"))
					oCursus.setPublish(new Integer(ConstantSubscription.PUBLISH));
				else
					oCursus.setPublish(new Integer(ConstantSubscription.NOT_PUBLISH));
				if (moduleoption != null && moduleoption.equals("1"))
					oCursus.setModuleoption(new Integer(1));
				else
					oCursus.setModuleoption(new Integer(0));
				oCursus.setStartdate(new Long(new Date(cursusstartdate).getTime()));

				// A new procedure value object is built each time; creation and modification
				// stamps both take the current time.
				ProceduresValue oProcedure = new ProceduresValue();
				oProcedure.setAssociationtype(new Integer(ConstantSubscription.ASSOCIATIONTYPE_CURSUS));
				oProcedure.setCreatedby(new Long(lUserid));
				oProcedure.setDatecreated(new Long(new Date().getTime()));
				oProcedure.setDatemodified(new Long(new Date().getTime()));
				oProcedure.setDescription("");
				oProcedure.setDomainid(oCursus.getDomainid());
				oProcedure.setModifiedby(new Long(lUserid));
				oProcedure.setObjectid(oCursus.getCursusid());
				// proceduretype must hold integer text; otherwise the conversion throws and the
				// update returns false.
				oProcedure.setType(new Integer(this.proceduretype));
		if(m_sDoublevalidation != null && m_sDoublevalidation.length() > 0)
         oProcedure.setValidation(new Integer(m_sDoublevalidation));
		else
		 oProcedure.setValidation(new Integer(ConstantSubscription.DOUBLE_VALIDATION_INACTIVE));
				// The ids sent depend on the type: type 1 sends its form and pre-subscription doc,
				// while types 2 and 3 send their own doc and form id -1. An empty
				// presubscriptionformid with type 1 throws on conversion, and the update returns
				// false.
				if(this.proceduretype.equals("1"))
						{
						oProcedure.setFormid(new Long(presubscriptionformid));
					    oProcedure.setDocid(new Long(presubscriptiondocid));
						}
				else if(this.proceduretype.equals("2"))
						{
						oProcedure.setDocid(new Long(subscriptiondocid));
						oProcedure.setFormid(new Long("-1"));
					   }
				else if(this.proceduretype.equals("3"))
						{
						oProcedure.setDocid(new Long(inforequestdocid));
						oProcedure.setFormid(new Long("-1"));
					   }

				//without the module option, no optional modules or optional rules are kept
				if(oCursus.getModuleoption().intValue() != 1){
					asFacModules = null;
					oCursus.setNbfixedoptional(new Integer(0));
					oCursus.setNbmaxoptional(new Integer(0));
					oCursus.setNbminoptional(new Integer(0));
				}



				// The cursus, its procedure, the dates vector, both module lists and the partners
				// go to the manager in one call.
				m_oSubscriptionManager.updateCursus(oCursus, oProcedure,vProcedureDates,
													asCompModules, asFacModules,
													asPartners);
			}
		} catch (Exception e) {
			m_oLogger.error("error updating cursus",e);
			bReturn = false;
		}

		return bReturn;
	}

	/**
	 * Returns null when the lookup throws, which includes the case where loadHomes has not run and
	 * the manager is null.
	 */
	public CursusValue getCursus(long lCursusId) {
		try {
			return m_oSubscriptionManager.getCursus(new Long(lCursusId));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * iType selects the module association; setDataIntoBean passes COMPULSORY or OPTIONAL. Null is
	 * returned on any exception.
	 */
	public ModulesValue[] getSelectedModules(long lCursusId, int iType) {
		try {
			return m_oSubscriptionManager.getAssociatedModules(new Long(
					lCursusId),
					iType);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins module ids with ";" between items and no trailing separator. A null element leaves an
	 * empty slot: ids 3, null, 7 give "3;;7". The array must not be null.
	 */
	public String serialiseString(ModulesValue[] aoModules) {
		String sReturn = "";

		for (int iCount = 0; iCount < aoModules.length; iCount++) {
			if (aoModules[iCount] != null)
				sReturn += aoModules[iCount].getModuleid().toString();

			if (iCount < aoModules.length - 1) {
				sReturn += ";";
			}
		}
		return sReturn;
	}

	public PartnersValue[] getSelectedPartners(long lCursusId) {
		try {
			return m_oSubscriptionManager.getAssociatedPartners(new Long(
					lCursusId));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unlike the module version, each partner id is followed by ";", so ids 3 and 7 give "3;7;",
	 * and a null element adds nothing. The array must not be null.
	 */
	public String serialiseString(PartnersValue[] aoPartners) {
		String sReturn = "";

		for (int iCount = 0; iCount < aoPartners.length; iCount++) {
			if (aoPartners[iCount] != null)
				sReturn += aoPartners[iCount].getPartnerid().toString() + ";";
		}
		return sReturn;
	}

		/**
		 * Returns null for a null or empty input; otherwise an array of the same length, in which
		 * null elements leave null entries.
		 */
		public String[] ConvertintoString(PartnersValue[] aoPartners)
	{
		String[] sReturn ;
		if(aoPartners!= null && aoPartners.length > 0)
		{
			sReturn = new String[aoPartners.length];
			for(int iCount =0;iCount < aoPartners.length; iCount++)
			{

				if (aoPartners[iCount] != null)
				sReturn[iCount] = aoPartners[iCount].getPartnerid().toString();
			}
		}
	     else
		 sReturn = null;

		return sReturn;
	}

         /**
          * Same conversion as for partners, using module ids; null or empty input gives null.
          */
         public String[] ConvertintoModulesString(ModulesValue[] aoModules)
		{
			String[] sReturn ;

			if(aoModules!= null && aoModules.length > 0)
			{
			 sReturn = new String[aoModules.length];
			for(int iCount =0;iCount < aoModules.length; iCount++)
			{

				if (aoModules[iCount] != null)
				sReturn[iCount] = aoModules[iCount].getModuleid().toString() ;
			}
			}
			else
			sReturn = null;

			return sReturn;
		}






	/**
	 * Returns "" when the key has no error, so a page can print the result directly.
	 */
	public String getError(String sKey) {
		String sReturn = "";
		if (m_hErrors.containsKey(sKey)) {
			sReturn = m_hErrors.get(sKey).toString();
		}
		return sReturn;
	}

	/**
	 * True when at least one error of any stage is recorded.
	 */
	public boolean containsError() {
		return m_hErrors.keys().hasMoreElements();
	}

	public void clearErrors() {
		m_hErrors.clear();
	}

	/**
	 * True only when the text parses as a Java int. "12" and "-3" pass, while null, "", " 3",
	 * "3.0" and values beyond the int range fail.
	 */
	public boolean isNumeric(String sNum) {
		boolean bReturn = true;
		try {
			Integer iTest = new Integer(sNum);
		} catch (NumberFormatException ex) {
			bReturn = false;
		} catch (NullPointerException ex) {
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * Asks the user manager for forms matching the filter "domainid=<id>" and turns each into a
	 * table with the keys "formid" and "name", in the order returned. Any exception, including a
	 * null result, records "getforms" and returns null.
	 */
	public Hashtable[] getForms(long lDomainid) {
		try {
			Hashtable[] aoReturn = null;
			FormValue[] aoForms = m_oUserSubscriptionManager.getForm(
					new StringBuffer().append("domainid=")
					.append(lDomainid).toString());
			aoReturn = new Hashtable[aoForms.length];
			Hashtable oTable = null;
			for (int iCount = 0; iCount < aoForms.length; iCount++) {
				oTable = new Hashtable();
				oTable.put("formid", aoForms[iCount].getFormid().toString());
				oTable.put("name", aoForms[iCount].getFormname());
				aoReturn[iCount] = oTable;

			}
			return aoReturn;
		} catch (Exception e) {
			m_hErrors.put("getforms", "error loading forms");
			System.out.println(e.toString());
			return null;
		}
	}

	private boolean isOnline() {
		return "online".equals(formtype);
	}

	private boolean isPaper() {
		return "paper".equals(formtype);
	}

	/**
	 * Builds a cursus with zeroed module rules, guide 0, published and module option off, creates
	 * two content objects for it, and saves it through the manager. Returns the saved value, or
	 * null after recording "cursussco" when content creation or saving fails.
	 */
	public CursusValue preCreateCursus(long lDomainid, long lUserId) {
		try {
			CatalogueUtilityBean oUtil = new CatalogueUtilityBean();
			CursusValue oCursus = new CursusValue();
			oCursus.setCreatedby(new Long(lUserId));
			oCursus.setCursusname(cursusname);
			oCursus.setDatecreated(new Long(new Date().getTime()));
			oCursus.setDatemodified(new Long(new Date().getTime()));
			oCursus.setDescription("");
			oCursus.setDomainid(new Long(lDomainid));
			oCursus.setGuideid(new Long(0));
			oCursus.setModifiedby(new Long(lUserId));
			oCursus.setNbfixedoptional(new Integer(0));
			oCursus.setNbfixedrequired(new Integer(0));
			oCursus.setNbmaxoptional(new Integer(0));
			oCursus.setNbmaxrequired(new Integer(0));
			oCursus.setNbminoptional(new Integer(0));
			oCursus.setNbminrequired(new Integer(0));
			oCursus.setPublish(new Integer(ConstantSubscription.PUBLISH));
			oCursus.setModuleoption(new Integer(0));

			try {
				// The numbers 45 and 46 are passed to createSCO as given. Only the first result is
				// checked for null; a null second result throws and reaches the catch, which
				// records the same "cursussco" error.
				ContentObjectAbs oContentObjectAbs = oUtil.createSCO(TARIF_LABEL,
						lDomainid,
						lUserId,
						45);
				if (oContentObjectAbs == null) {
					m_hErrors.put("cursussco", "catalogue.error.cursussco");
					return null;
				}
				oCursus.setTarifid(new Long(oContentObjectAbs.getId()));
				oContentObjectAbs = oUtil.createSCO(TARIF_LABEL,
													lDomainid,
													lUserId,
													46);
				oCursus.setHowtoid(new Long(oContentObjectAbs.getId()));
				oCursus.setStartdate(null);
				oCursus.setEnddate(null);
                // The content ids are stored in the bean before createCursus, so they stay set
                // even if saving the cursus then fails.
                this.m_lTarifId = oCursus.getTarifid();
				this.m_lHowToId = oCursus.getHowtoid();
				oCursus = m_oSubscriptionManager.createCursus(oCursus);
				return oCursus;
			} catch (Exception e) {
				m_hErrors.put("cursussco", "catalogue.error.cursussco");
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

    /**
     * Returns true exactly when a "cursussco" error is recorded, which happens only in
     * preCreateCursus when creating the content objects or saving the cursus fails.
     */
    public boolean CheckCreationSco()
    {
    boolean bCreated = true;
    if (m_hErrors.get("cursussco") == null )
		bCreated = false;

    return bCreated;
    }

    /**
     * On create, resets the form to defaults with procedure type "1" and no doc ids ("-1"). On edit,
     * copies the stored cursus, modules, partners and first procedure into the fields.
     */
    public void setDataIntoBean(CursusValue oCursus,long lDomainId,boolean isCreate)
    {
    // The create branch leaves cursusname as it is and takes the id from the cursus just created
    // by preCreateCursus.
    if(isCreate){

     this.facfixed = "0";
     this.facmax = "0";
     this.facmin = "0";
     this.compfixed = "0";
     this.compmax   = "0";
     this.compmin   = "0";
     this.selectedcompmodules ="";
     this.selectedfacmodules  = "";
     this.selectedpartners    = "";
     this.cursusenddate = "";
     this.cursusstartdate = "";
     this.publish         = "0";
     this.moduleoption   = "0";
     this.inforequestdocid = "-1";
     this.subscriptiondocid = "-1";
     this.presubscriptiondocid ="-1";
     this.presubscriptionformid = "";

     this.proceduretype = "1";
     this.procedureid = "-1";
     this.editcursusid = oCursus.getCursusid().toString();
    }
    else{
    // Null counts become "", which validateFields then rejects as non-numeric.
    this.cursusname =   oCursus.getCursusname();
    this.facfixed = oCursus.getNbfixedoptional() != null ? oCursus.getNbfixedoptional().toString() : "";
    this.facmax = oCursus.getNbmaxoptional() != null ? oCursus.getNbmaxoptional().toString() : "" ;
    this.facmin = oCursus.getNbminoptional() != null ? oCursus.getNbminoptional().toString() : "" ;
    this.compfixed = oCursus.getNbfixedrequired() != null ? oCursus.getNbfixedrequired().toString() : "" ;
    this.compmax   = oCursus.getNbmaxrequired() != null ? oCursus.getNbmaxrequired().toString() : "" ;
    this.compmin   =  oCursus.getNbminrequired() != null ? oCursus.getNbminrequired().toString() : ""  ;
    this.m_lHowToId = oCursus.getHowtoid();
    this.m_lTarifId = oCursus.getTarifid();
    this.resourceid = oCursus.getGuideid();

       try{

        ModulesValue[] aoModules = m_oSubscriptionManager.getAssociatedModules(
														oCursus.getCursusid(), ConstantSubscription.COMPULSORY);
        // A null lookup result leaves the previous module and partner values in place rather than
        // clearing them.
        if (aoModules != null) {
        this.selectedcompmodules = serialiseString(aoModules);
        this.setSelectedcompulsorymodules(ConvertintoModulesString(aoModules));

        }
        aoModules = m_oSubscriptionManager.getAssociatedModules(
														oCursus.getCursusid(),
														ConstantSubscription.OPTIONAL);
		if (aoModules != null) {
		this.selectedfacmodules = serialiseString(aoModules);
        this.setSelectedNoncompulsorymodules(ConvertintoModulesString(aoModules));
		}

       PartnersValue[] aoPartners = getSelectedPartners(oCursus.getCursusid().
			   longValue());

		   if (aoPartners != null) {
			   this.selectedpartners = serialiseString(aoPartners);
			   this.m_sPartnersCheckBox = ConvertintoString(aoPartners);
		   }
		   // Stored dates are written back as day, English short month and four-digit year; a null
		   // date leaves the field unchanged.
		   if (oCursus.getStartdate() != null)
			   this.cursusstartdate = DateUtils.formatDate(new Date(oCursus.
						getStartdate().longValue()),
				   "dd-MMM-yyyy", Locale.US);
		   if (oCursus.getEnddate() != null)
			   this.cursusenddate = DateUtils.formatDate(new Date(oCursus.
						getEnddate().longValue()),
				   "dd-MMM-yyyy", Locale.US);
		   this.publish = oCursus.getPublish().toString();
		   this.moduleoption = oCursus.getModuleoption().toString();

		   // Procedures are looked up with a text filter on the cursus id and association type 1.
		   // Only the first result is used; with none, the type defaults to "1" and procedureid is
		   // left as it was.
		   ProceduresValue[] aoProcedures = this.m_oSubscriptionManager.
					   getProcedures("objectid="+
							   oCursus.getCursusid().toString() +" AND associationtype=" +
							   1);
		   if (aoProcedures == null ||
			   aoProcedures == null || aoProcedures.length <1) {
		   this.proceduretype="1";
		   }

		   else
		   {
	     procedureid = aoProcedures[0].getProcedureid().toString();
		   this.proceduretype = aoProcedures[0].getType().toString();
			   // A missing validation value is shown as "0".
			   if(aoProcedures[0].getValidation() != null)
				  this.m_sDoublevalidation = aoProcedures[0].getValidation().toString();
			   else
				   this.m_sDoublevalidation = "0";

		   String sType = aoProcedures[0].getType().toString();

		   // Only the doc and form ids for the stored type are copied; the other sentinels keep
		   // their current values.
		   if(sType.equals("1"))
			{
			  this.presubscriptionformid = aoProcedures[0].getFormid().toString();
			  this.presubscriptiondocid = aoProcedures[0].getDocid().toString();
			}
		   else if(sType.equals("2"))
			  this.subscriptiondocid = aoProcedures[0].getDocid().toString();
		   else if(sType.equals("3"))
			  this.inforequestdocid = aoProcedures[0].getDocid().toString();

			   //once subscriptions exist for the procedure, it can no longer be modified
			   SubscriptionFormDataValue[] oFormData=null;
			   oFormData = m_oUserSubscriptionManager.
				  getSubscriptionFormData(
						 new StringBuffer()
							 .append("procedureid=")
							 .append(
									   aoProcedures[0].
									   getProcedureid							   ()
										  .toString()).toString());

				   // Any stored subscription form data for this procedure locks editing by setting
				   // canmodify to false.
				   if (oFormData != null && oFormData.length > 0)
				   {
					  this.canmodify = false;
				   }
		   }






       }catch(RemoteException  ex)
       {
	   	// Only RemoteException is caught here. Fields set before the failure keep their new
	   	// values, and other runtime exceptions reach the caller.
	   	m_oLogger.error("error loading data",ex);
       }
    }// end of else
    }

	/**
	 * Equal start and end instants count as valid; only a start later than the end fails.
	 */
	private boolean validateDate(Date dStartDate, Date dEndDate) {
		long lStartDate = dStartDate.getTime();
		long lEndDate = dEndDate.getTime();
		if (lStartDate > lEndDate) {
			return false;
		} else
			return true;
	}

    /**
     * Asks the manager whether the cursus procedure may still change. Any exception, including a
     * missing manager, is logged and answered with false.
     */
    public boolean canModifyCursusProcedure(Long lCursusId){
    	boolean bCanModify = true;
    	try{
    	bCanModify = m_oSubscriptionManager.canModifyCursusProcedure(lCursusId);

    	}catch(Exception e){
    	  	m_oLogger.error("error checking is can modify cursus procedures",e);
    	  	bCanModify = false;
    	}
    	return bCanModify;
    }


}
