/*
 * Holds the fields of the training edit form and copies them to and from content aggregation
 * records, using remote content, exercise and session managers. Each method that talks to the
 * server first calls loadHome to look up the three homes and create the managers, and most then
 * call unloadHome to drop them, so no handle is kept between requests. loadCA fills the form from
 * a stored aggregation and turns its deadline and scoring rule into the form's minutes, seconds
 * and score fields. createModel, createRootTraining and modifyRootTraining write data back. Most
 * failures are logged and show up as a false, null, empty or default return value instead of an
 * exception.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.apache.struts.action.ActionForm;

/**
 * Struts form whose getter and setter names (trainingid, label, mins, secs, quizprel, selectedrule
 * and so on) set the request parameters it binds. Numeric values are kept as text and parsed
 * later.
 */
public class EditTrainingBean extends ActionForm {

	//training id
	private String m_sTrainingId = "";

	// Training label
	protected String m_sLabel;
  
	// Training duration : mins
	protected String m_sMins;
	
	// Training duration : secs
	protected String m_sSecs;
  
	// Training description
	protected String m_sDescription;
	
	/**
	 * The default "1", like "2", an empty string or "null", tells createModel that the training
	 * has no stored model of its own, so it creates a new one instead of updating.
	 */
	private String m_sModelId =  "1";
  
	// Training quizprel
	private String m_sQuizprel= "0";

  private String m_sVisible = "0";

  private String m_sRandomquestion = "0";
  
  private String m_sBuildPrelQuiz = "";
  
  /**
   * Picks the model file that createModel reads. It is compared with the ConstantsContent.MODEL_*
   * values and is filled from the aggregation by loadCA.
   */
  private int m_iModelType = 1;
  
	// Error messages
	protected Hashtable m_hFieldErrors;
  
  protected String m_sSubmit;
  
  /**
   * Domain id given to the XmlDataObject built in createModel. It is separate from the text
   * m_sDomainId bound through setDomainid.
   */
  protected long m_lDomainId;

  /**
   * Parsed with Long.valueOf in createModel. Text that is not numeric makes that call fail, and
   * the failure is only logged.
   */
  protected String m_sUserid;
  
  protected String m_sDomainId;
  
  /**
   * These elements are transient thus not serilized
   */
  protected transient ContentManagerHome m_oContentManagerHome = null;
  /**
   * Manager handles are valid only between loadHome and unloadHome. Every server call dereferences
   * them, so they must be set before use.
   */
  protected transient ContentManager m_oContentManager = null;
  protected transient ExerciseManagerHome m_oExerciseManagerHome = null;
  protected transient ExerciseManager m_oExerciseManager = null;
  protected transient SessionManagerHome m_oSessionManagerHome = null;
  protected transient SessionManager m_oSessionManager = null;
  /**
   * Last aggregation read by loadCA. Unlike the manager fields, unloadHome does not clear it.
   */
  private ContentAggregationsObject m_oCA = null;

  /**
   * Static, so one logger is shared by all instances.
   */
  private static transient Logger m_oLogger = new Logger(EditTrainingBean.class);

  private String configoption;
  
  /**
   * Scoring rule kept as text. loadCA reads rule 2 and rule 3 and sends the minimum score to
   * averagescorerule1 or averagescorerule2.
   */
  private String selectedrule = "1";
  private String averagescorerule2 = "0";
  private String averagescorerule1 = "0";

	// Methods
  
  /**
   * @param newValue (id)
   */
  public void setTrainingid(String newValue) {
    m_sTrainingId = newValue;
  }

  /**
   * @return trainingid
   */
  public String getTrainingid() {
    return m_sTrainingId;
  }

  /**
   * @param newValue (label)
   */
  public void setLabel(String newValue) {
    m_sLabel = newValue;
  }
  
  /**
   * @return Label
   */
  public String getLabel() {
    return m_sLabel;
  }

  /**
   * @param newValue (description)
   */
  public void setDescription(String newValue) {
    m_sDescription = newValue;
  }
  
  /**
   * @return Description
   */
  public String getDescription() {
    return m_sDescription;
  }
  
  /**
   * @return Model id
   */
  public String getModelId() {
   	return m_sModelId;
  }
  
  /**
   * @param newValue (Model Id)
   */
  public void setModelId(String newValue) {
  	m_sModelId = newValue;
  }
  
  /**
   * @return Model type
   */
  public int getModelType() {
   	return m_iModelType;
  }
  
  /**
   * @param newValue (Model type)
   */
  public void setModelType(int newValue) {
  	m_iModelType = newValue;
  }
  
  /**
   * @param newValue (Mins)
   */
  public void setMins(String newValue) {
  	m_sMins = newValue;
  }

  /**
   * @return Mins
   */
  public String getMins() {
    return m_sMins;
  }

  /**
   * @param newValue (Secs)
   */
  public void setSecs(String newValue) {
  	m_sSecs = newValue;
  }

  /**
   * @return Secs
   */
  public String getSecs() {
    return m_sSecs;
  }
  
  /**
   * @param newValue (Quizprel)
   */
  public void setQuizprel(String newValue) {
  	m_sQuizprel = newValue;
  }
  
  /**
   * @return Quizprel
   */
  public String getQuizprel() {
    return m_sQuizprel;
  }

  /**
   * @param newValue (Visible)
   */
  public void setVisible(String newValue) {
  	m_sVisible = newValue;
  }
  
  /**
   * @return Visible
   */
  public String getVisible() {
    return m_sVisible;
  }

  /**
   * @param newValue (Randomquestion)
   */
  public void setRandomquestion(String newValue) {
  	m_sRandomquestion = newValue;
  }
  
  /**
   * @return Randomquestion
   */
  public String getRandomquestion() {
    return m_sRandomquestion;
  }

  /**
   * @param newValue (Submit action)
   */
  public void setSubmit(String newValue) {
  	m_sSubmit = newValue;
  }
  
  /**
   * @return Submit action
   */
  public String getSubmit() {
    return m_sSubmit;
  }

  /**
   * @param newValue (Domain id)
   */
  public void setDomainid(String newValue) {
  	m_sDomainId = newValue;
  }
  
  /**
   * @return Domain id
   */
  public String getDomainid() {
    return m_sDomainId;
  }

  /**
   * @param newValue (userid action)
   */
  public void setUserid(String newValue) {
  	m_sUserid = newValue;
  }
  
  /**
   * @return userid action
   */
  public String getUserid() {
    return m_sUserid;
  }


  public void setBuildprelquiz(String newValue) {
  	m_sBuildPrelQuiz = newValue;
  }
  
  /**
   * @return Buildprelquiz
   */
  public String getBuildprelquiz() {
    return m_sBuildPrelQuiz;
  }

	
  public String getConfigoption() {
    return configoption;
  }

  public void setConfigoption(String configoption) {
    this.configoption = configoption;
  }
  

  public String getSelectedrule() {
    return selectedrule;
  }

  public void setSelectedrule(String selectedrule) {
    this.selectedrule = selectedrule;
  }
  

  public String getAveragescorerule2() {
    return averagescorerule2;
  }

  public void setAveragescorerule2(String averagescorerule2) {
    this.averagescorerule2 = averagescorerule2;
  }
  

  public String getAveragescorerule1() {
    return averagescorerule1;
  }

  public void setAveragescorerule1(String averagescorerule1) {
    this.averagescorerule1 = averagescorerule1;
  }

//-------------------------------------------------------------------------
  
  public void clearFields() {
  	// Restores the same defaults as the field initialisers. The training id, model type, rule,
  	// score and build fields keep their current values.
  	m_sLabel = "";
    m_sMins = "";
    m_sSecs = "";
  	m_sDescription = "";
  	m_sModelId = "1";
    m_sQuizprel = "0";
    m_sRandomquestion = "0";
    m_sVisible = "0";
  } 
  
	/*
	*	loadHome
	*/
  public void loadHome()
  	{
	  try
	  	{
	  		// Homes are looked up one after another by their java:comp/env names. If one lookup
	  		// throws, the homes after it keep their earlier values and the error is only logged.
	  		m_oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager",ContentManagerHome.class);
	  		m_oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("java:comp/env/ejb/ExerciseManager",ExerciseManagerHome.class);
        m_oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager",SessionManagerHome.class);
	  	}
	  catch (Exception ex)
	  	{
	  		m_oLogger.error("Unable to get home in TrainingBean ",ex);  		
	  	}
      
      // Managers are created only when all three homes are present. Otherwise they keep their
      // previous values, which are null after unloadHome.
      if(m_oContentManagerHome != null && m_oExerciseManagerHome != null
          && m_oSessionManagerHome != null) {
      	try {
          m_oContentManager = m_oContentManagerHome.create();
          m_oExerciseManager = m_oExerciseManagerHome.create();
          m_oSessionManager = m_oSessionManagerHome.create();
      	}
        catch (CreateException ex) {
            m_oLogger.error("Unable to create in TrainingBean ",ex);
        }
        catch (RemoteException ex) {
            m_oLogger.error("Unable to create in TrainingBean ",ex);
        }
      }
  	}
 
  /*
  *  unloadHome
  */
  public void unloadHome() {
    // Drops every handle so that nothing remote stays tied to the form between calls.
    m_oContentManagerHome = null;
    m_oContentManager = null;
    m_oExerciseManagerHome = null;
    m_oExerciseManager = null;
    m_oSessionManagerHome = null;
    m_oSessionManager = null;
  }
  
  /*
  *  loadCA : Load Bean from CA
  */
  
  public void loadCA(long lCaId) {
    // Managers must exist before getCA is called, so loadHome comes first.
    loadHome();
    ContentAggregationsObject oCAObj = null;
    try {
    	oCAObj = m_oContentManager.getCA(lCaId);
    }
    catch (RemoteException ex) {
      m_oLogger.error("Could not get datemodified ",ex);
    }
    catch (FinderException ex) {
      m_oLogger.error("Could not get datemodified ",ex);
    }
    
    // If the lookup failed, the form keeps whatever values it already held.
    if(oCAObj != null ) {
      m_oCA = oCAObj;
      m_sTrainingId = String.valueOf(m_oCA.getId());
      m_sLabel = m_oCA.getLabel();
      m_sDescription = m_oCA.getDescription();
      m_sModelId = String.valueOf(m_oCA.getModelId());
      m_iModelType = m_oCA.getModelType();
      m_sQuizprel = m_oCA.getQuizprel()+"";
		  m_sRandomquestion = m_oCA.getRandomquestion()+"";
		  m_sVisible = m_oCA.getVisible()+"";

      // The minimum score goes into the score field of its rule. For example, rule 3 with minimum
      // score 12 gives averagescorerule2 "12" and averagescorerule1 "". Any rule other than 2 or 3
      // empties both fields.
      this.selectedrule = m_oCA.getRule()+"";
		  // the minimum score goes to the field of the selected average rule
		  if(m_oCA.getRule() == 2) {
		  	this.averagescorerule1 = m_oCA.getMinimumscore()+"";
		  	this.averagescorerule2 = "";
		  }
		  else if(m_oCA.getRule() == 3) {
		  	this.averagescorerule2 = m_oCA.getMinimumscore()+"";
		  	this.averagescorerule1 = "";
		  }
		  else {
		  	this.averagescorerule1 = "";
		  	this.averagescorerule2 = "";
		  }

      // Sets m_sMins and m_sSecs from the stored deadline in seconds.
      getDeadline(m_oCA);
    }
    unloadHome();
  }
  
  /**
   * Splits the deadline of the CA (in seconds) into minutes and seconds.
   * @param oCA
   */
  private void getDeadline(ContentAggregationsObject oCA) {
  	// Both parts start at "0", so a negative deadline leaves "0" minutes and "0" seconds.
  	m_sMins = "0";
  	m_sSecs = "0";
  	int iDeadline = oCA.getDeadline();
  	// A stored 0 is shown as 15 seconds: mins "0", secs "15".
  	if(iDeadline == 0)
  		iDeadline = 15;
  	if(iDeadline > 0) {
	  	if (iDeadline < 60) {
	  		m_sSecs = String.valueOf(iDeadline);
	  	}
	  	else {
	  		// Integer division splits the value. For example, 125 gives iMins 2 and iSecs 5. For
	  		// 120, iSecs is 0 and m_sSecs keeps "0".
	  		int iMins = iDeadline / 60;
	  		m_sMins = String.valueOf(iMins);
	  		int iSecs = iDeadline - (iMins * 60);
	  		if (iSecs > 0)
	  			m_sSecs = String.valueOf(iSecs);
	  	}
  	}
  }
  
  
  public String createModel(String ContextPath) {
    boolean bReturn = false;
    
    // Model file names
    StringBuffer sHierarchyModel = new StringBuffer("modele_hierarchique.xml");
		StringBuffer sCybeoModel = new StringBuffer("modele_cybeo.xml");
		StringBuffer sFreeModel = new StringBuffer("modele_libre.xml");
		StringBuffer sCampusModel = new StringBuffer("modele_campus.xml");
		StringBuffer sHierarchyModel5 = new StringBuffer("modele_hierarchique5.xml");
		StringBuffer sCumulativeModel = new StringBuffer("modele_cumulatif.xml");
		StringBuffer sPortalModel = new StringBuffer("portal_model.xml");
    
    String sModelChoosen = null;
    
    loadHome();
    
    StringBuffer oDirectoryPath = new StringBuffer();
		// The path is built from the context path with backslash separators and goes through
		// StringUtils.normalizePath before the file is read.
		oDirectoryPath.append(ContextPath).append("jsp\\default\\pages\\flash\\");
    
		// Maps the model type to its file name. If no constant matches, sModelChoosen stays null
		// and the path ends at the directory.
		if(m_iModelType == ConstantsContent.MODEL_FREE) {
			oDirectoryPath.append(sFreeModel);
      sModelChoosen = sFreeModel.toString();
    }
		else if(m_iModelType == ConstantsContent.MODEL_CYBEO) {
			oDirectoryPath.append(sCybeoModel);
      sModelChoosen = sCybeoModel.toString();
    }
		else if(m_iModelType == ConstantsContent.MODEL_HIERARCHY) {
			oDirectoryPath.append(sHierarchyModel);
      sModelChoosen = sHierarchyModel.toString();
    }
		else if(m_iModelType == ConstantsContent.MODEL_CAMPUS) {
			oDirectoryPath.append(sCampusModel);
		  sModelChoosen = sCampusModel.toString();
    }
		else if(m_iModelType == ConstantsContent.MODEL_HIERARCHY5) {
			oDirectoryPath.append(sHierarchyModel5);
		  sModelChoosen = sHierarchyModel5.toString();
    }
    else if(m_iModelType == ConstantsContent.MODEL_CUMULATIF) {
      oDirectoryPath.append(sCumulativeModel);
      sModelChoosen = sCumulativeModel.toString();
    }
    else if(m_iModelType == ConstantsContent.MODEL_PORTAL) {
      oDirectoryPath.append(sPortalModel);
      sModelChoosen = sPortalModel.toString();
    }
    try {
     String sNormalizePath = StringUtils.normalizePath(oDirectoryPath.toString());
     byte[] oByteFile = FileUtils.readBytes(new File(sNormalizePath));
     // The file bytes are decoded as UTF-8 to make the XML text stored with the exercise.
     String sXmlData = new String(oByteFile, "UTF-8"); 
  
     // Arguments are name, XML text, 2, the user id parsed from m_sUserid, the current date and
     // m_lDomainId. A user id that is not numeric throws here, and the catch below handles it.
     XmlDataObject oExercise = new XmlDataObject(sModelChoosen,sXmlData,2,
            Long.valueOf(m_sUserid),new Date(),m_lDomainId);
    
     // A model id other than empty, "1", "2" or "null" names an existing record, which is
     // overwritten with the freshly read XML.
     if(m_sModelId != null && m_sModelId.length() > 0 && 
     		!m_sModelId.equalsIgnoreCase("1") && 
     		!m_sModelId.equalsIgnoreCase("2") && 
     		!m_sModelId.equalsIgnoreCase("null")) {
       oExercise.id = Long.parseLong(getModelId());
       bReturn = m_oExerciseManager.updateXmlData(oExercise);
     } else {
     	// A new record is created and its id becomes the form's model id. If null comes back,
     	// m_sModelId keeps its previous value.
     	oExercise = m_oExerciseManager.createXmlData(oExercise);
     	if(oExercise != null) {
     		long lExerciseId = oExercise.getId();
     		m_sModelId = String.valueOf(lExerciseId);
     	}
     }
    }
    catch(Exception e) {
    	m_oLogger.error("createModel " + e.getMessage());
		}
    unloadHome();
    // Returns the new id after a creation, the same id after an update, and the unchanged id after
    // any caught failure.
    return m_sModelId;
  }

  /*
  *   Creates le root training 
  */
  
  public boolean createRootTraining(long domainid, long userid,
                                  String label,
                                  String description,
                                  long lModelId,
                                  int iModelType)
                                  {
    boolean bCreated = false;
    ContentObjectAbs oCOAbs = null;    
    ContentObjectAbs oCOA = null;
    // Builds the aggregation with its model id and type and stamps the modification date and
    // modifier with the creating user.
    ContentAggregationsObject oCAObj = new ContentAggregationsObject(domainid,label,description,userid,new Date(), lModelId, iModelType);
    oCAObj.datemodified = new Date();
    oCAObj.modifiedby = userid;

  	oCOA = oCAObj;
    
    loadHome();
    
    try
		{
  		// createContent gets the label plus fixed numeric arguments. Only RemoteException is
  		// caught here, so other exceptions reach the caller.
  		oCOAbs = m_oContentManager.createContent(oCOA,label,1L,
  			  99L,2,1);
  	}
  	catch(RemoteException ex)
  	{
  		m_oLogger.error("Could not create root training ",ex);
  	}
    
    unloadHome();
    
    // Success means only that createContent returned a non-null object.
    if(oCOAbs != null)
      bCreated = true;
    
    return bCreated;
  }

  /*
  *   Creates le root training 
  */
  
  public boolean createRootTraining(long domainid, long userid,
                                  String label) {
    boolean bCreated = false;
    ContentObjectAbs oCOAbs = null;    
    ContentObjectAbs oCOA = null;
    // Same as the longer overload, but with an empty description and the constructor that takes no
    // model fields.
    ContentAggregationsObject oCAObj = new ContentAggregationsObject(domainid,label,"",userid,new Date());
    oCAObj.datemodified = new Date();
    oCAObj.modifiedby = userid;

  	oCOA = oCAObj;
    
    loadHome();
    
    try
		{
  		oCOAbs = m_oContentManager.createContent(oCOA,label,1L,
  			  99L,2,1);
  	}
  	catch(RemoteException ex)
  	{
  		m_oLogger.error("Could not create root training ",ex);
  	}
    
    unloadHome();
    
    if(oCOAbs != null)
      bCreated = true;
    
    return bCreated;
  }
  
  /*
  *   getDateModified 
  */
  
  public Date getDateModified(long caid)
  {
    // Looks up the aggregation and returns its datemodified, or null when the lookup threw a
    // RemoteException or FinderException.
    loadHome();
    ContentAggregationsObject oCAObj = null;
    try
		{
    	oCAObj = m_oContentManager.getCA(caid);
    }
    catch (RemoteException ex) {
      m_oLogger.error("Could not get datemodified ",ex);
    }
    catch (FinderException ex) {
      m_oLogger.error("Could not get datemodified ",ex);
    }

    unloadHome();
      
    if(oCAObj != null)
    	return oCAObj.datemodified;
    else
  	  return null;
  }
  
  /*
   *   getDateCreated
   */
   
   public Date getDateCreated(long caid)
   {
     loadHome();
     ContentAggregationsObject oCAObj = null;
     try
 		{
     	// Same lookup as getDateModified, but returns datecreated. It also returns null on a
     	// lookup failure.
     	oCAObj = m_oContentManager.getCA(caid);
     }
     catch (RemoteException ex) {
       m_oLogger.error("Could not get datemodified ",ex);
     }
     catch (FinderException ex) {
       m_oLogger.error("Could not get datemodified ",ex);
     }
 
     unloadHome();
       
     if(oCAObj != null)
     	return oCAObj.datecreated;
     else
   	  return null;
   }
	
	/**
	* getLabel
	* 
	*/
  public String getLabel(long caid) {
		// Any exception, including a missing aggregation or unavailable managers, is caught and
		// logged, and the empty label is returned.
		String sLabel = "";
		ContentAggregationsObject oCAObj;
		loadHome();
	  try {
		  oCAObj = m_oContentManager.getCA(caid);
			unloadHome();
			sLabel = oCAObj.getLabel();
    }
  	catch(Exception e) {
      m_oLogger.error("Could not get label for caid " + caid, e);
			}
		return sLabel;
    }

	/**
	* getDescription
	* 
	*/
  public  String getDescription(long caid){
		String sDesc = "";
  	ContentAggregationsObject oCAObj;
  	loadHome();
    try {
  		oCAObj = m_oContentManager.getCA(caid);
  		unloadHome();
  		sDesc = oCAObj.getDescription();
      }
  	catch(Exception e) {
  		m_oLogger.error("Could not get label for caid " + caid, e);
  		}
  	return sDesc;
    }

	/**
	* getModelId
	* 
	*/
  public String getModelId(long caid){
		// "1" is returned when the lookup fails, which is the same value as the default model id.
		String sModelId = "1";
  	ContentAggregationsObject oCAObj;
  	loadHome();
		try {
  		oCAObj = m_oContentManager.getCA(caid);
  		unloadHome();
  		long lModelId = oCAObj.getModelId();
			sModelId = String.valueOf(lModelId);
      }
  	catch(Exception e) {
  		m_oLogger.error("Could not get label for caid " + caid, e);
  		}
			return sModelId;
    }

	/**
	* getModelType
	* 
	*/
  public String getModelType(long caid){
		// The model type comes back as text, with "1" when the aggregation cannot be read.
		String sModelType = "1";
  	ContentAggregationsObject oCAObj;
  	loadHome();
		try {
  		oCAObj = m_oContentManager.getCA(caid);
  		unloadHome();
  		int iModelType = oCAObj.getModelType();
			sModelType = String.valueOf(iModelType);
      }
  	catch(Exception e) {
  		m_oLogger.error("Could not get label for caid " + caid, e);
  		}
  	return sModelType;
    }


  /* modifyRootTraining
  *        
  */
  public boolean modifyRootTraining(String trainingid,
                                  String label,
                                  String description,
                                  long domainid, long lModelId,
                                  int iModelType, int iDeadline, boolean bProducer,
                                  int iQuizprel, int iRandomquestion, int iVisible, int iRuleSelected, long lAverageScore) {
    boolean bReturn = false;
    try
    	{
    	loadHome();
    	// A training id that is not numeric throws NumberFormatException. The generic handler
    	// catches it, so the method returns false.
    	long lCaID = Long.parseLong(trainingid);
    	ContentAggregationsObject oCAObj = m_oContentManager.getCA(lCaID);
    		oCAObj.label = label;
    		oCAObj.description = description;
    		oCAObj.modelid = lModelId;
    		oCAObj.modeltype = iModelType;
    		oCAObj.deadline = iDeadline;
    		oCAObj.datemodified = new Date();
    		oCAObj.setVisible(iVisible);
    		// The old flag is read before it is overwritten, so the yes-to-no change can be
    		// detected after the update.
    		int iOldQuizPrel = oCAObj.getQuizprel();
    		// Only producers can change the preliminary quiz flag, random questions, rule and
    		// minimum score. Label, description, model, deadline and visibility are always
    		// written.
    		if(bProducer) {
    		  oCAObj.setQuizprel(iQuizprel);
    	    oCAObj.setRandomquestion(iRandomquestion);
    	    oCAObj.rule = iRuleSelected;
    	    oCAObj.minimumscore = lAverageScore;
    		}
    		// updateCA's result becomes the return value. Quizzes are deleted only after this
    		// update succeeds.
    		bReturn = m_oContentManager.updateCA(oCAObj);
    		if(bReturn) {
          // preliminary quiz was switched off : drop its quizzes
          if(bProducer && iOldQuizPrel == ConstantsContent.PRELIMINARY_QUIZ_YES && iQuizprel == ConstantsContent.PRELIMINARY_QUIZ_NO) {
            // Runs only when a producer switches the preliminary quiz from PRELIMINARY_QUIZ_YES to
            // PRELIMINARY_QUIZ_NO. Keeping the flag on, or turning it on, deletes nothing.
            m_oExerciseManager.deletePreliminaryQuizs(lCaID);
          }
        }
    	}
    catch (FinderException fe) 
    	{
    		m_oLogger.error("EditTrainingBean.ModifyRootTraining :Could not find CA " + trainingid, fe);
    	}
    catch (Exception e) 
    	{
    		m_oLogger.error("EditTrainingBean.ModifyRootTraining :", e);
    	}
    return bReturn;
  }

  private void updateActivities(String sTrainingId, int iDeadline) {
    ActivityObject[] oActivities = null;
    // The filter matches on id, so a training id "42" gives the clause "id=42".
    String sWhere = "id="+sTrainingId;
    try {
      oActivities = m_oSessionManager.getActivities(sWhere,"",1,-1);
    }
    catch(RemoteException ex) {
      m_oLogger.error("EditTrainingBean.updateActivity :Could not find activities for " + sTrainingId, ex);
    }
    // A failed lookup leaves oActivities null, and then nothing is updated.
    if(oActivities != null && oActivities.length > 0) {
      for(int i = 0; i < oActivities.length; i++) {
        ActivityObject oActivity = oActivities[i];
        if(oActivity != null) {
          String sActivityId = String.valueOf(oActivity.getActivityId());
          // Each activity gets the same deadline. A failed update is logged and the loop goes on
          // with the next activity.
          oActivity.setDeadline(iDeadline);
          try {
            m_oSessionManager.updateActivity(oActivity);
          }
          catch(Exception ex) {
            m_oLogger.error("EditTrainingBean.updateActivity :Could not update activity " + sActivityId, ex);
          }
        }
      }
    }
  }
  /* modifyRootTraining
  *        
  */
  public boolean modifyRootTraining(String trainingid,
                                  String label,
                                  long domainid) {
    boolean bReturn = false;
    try
    	{
    	loadHome();
    	long lCaID = Long.parseLong(trainingid);
    	ContentAggregationsObject oCAObj = m_oContentManager.getCA(lCaID);
    		// This overload changes only the label and date and clears the description. Model,
    		// deadline, flags and rule stay as stored.
    		oCAObj.label = label;
    		oCAObj.description = "";
    		oCAObj.datemodified = new Date();
    		bReturn = m_oContentManager.updateCA(oCAObj);
    	}
    catch (FinderException fe) 
    	{
    		m_oLogger.error("EditTrainingBean.ModifyRootTraining :Could not find CA " + trainingid, fe);
    	}
    catch (Exception e) 
    	{
    		m_oLogger.error("EditTrainingBean.ModifyRootTraining :", e);
    	}
    return bReturn;
  }

}
