/*
 * Answers the SCORM runtime API calls that arrive as APIProtocole objects for one SCO and user,
 * reading and writing data model values through a ScormManager session bean that is created when
 * the manager is built. executeProtocole dispatches on the command and the caller's role. Trainees
 * (role type 4) run initialize, finish, get, set and commit. For other roles only get values are
 * read, and the other calls get a success reply without storing anything. Each requested key is
 * matched to a Key definition of the Datamodel through its generic form, and gets and sets are
 * checked by calling, through reflection, a DataModelValidator method named after the key's type.
 * LMSFinish derives entry, cumulative time and a numeric lesson status from values stored by
 * earlier initialize and set calls.
 */
package fr.quanenix.adae.cybeo.scorm.datamodel;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.content.utils.DateParser;
import fr.quanenix.adae.cybeo.scorm.api.applet.LMSErrorManager;
import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.api.common.ConstantsAPI;
import fr.quanenix.adae.cybeo.scorm.api.common.UtilProtocole;
import fr.quanenix.adae.cybeo.scorm.datamodel.cmi.CMITime;
import fr.quanenix.adae.cybeo.scorm.datamodel.cmi.DMErrorManager;
import fr.quanenix.adae.cybeo.scorm.datamodel.cmi.DataModelValidator;
import fr.quanenix.adae.cybeo.scorm.datamodel.cmi.Element;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.scorm.xml.Datamodel;
import fr.quanenix.adae.cybeo.scorm.xml.Key;
import fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType;
import fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType;
import fr.quanenix.adae.cybeo.util.Logger;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;

/**
 * Manager des Datamodel.<br>
 */
public class CMIManager extends DataModelManagerAbs
{ 
	/**
	 * Session bean used for every stored read (getScorm) and write (updateScorm); it is null when
	 * the home lookup or create in getScormManager failed.
	 */
	private ScormManager m_oScormManager = null;
	/**
	 * Passed to validateType, which sets code "101" on it when the reflective check cannot run;
	 * nothing in this class reads it back.
	 */
	private DMErrorManager m_oDMErrorManager = null;
	
  protected void createLogger()
	{
		// Replaces the inherited logger with one named after CMIManager, so every message below
		// carries this class's name.
		m_oLogger = new Logger(CMIManager.class);
	}
  
  /**
	 * Constructor
	 * 
	 * @param poDatamodel
	 * @param poErrorManager
	 */
	public CMIManager(Datamodel poDatamodel, LMSErrorManager poErrorManager)
	{
    super(poDatamodel, poErrorManager);
    System.err.println("*** *** CMIManager.CMIManager");
    // The bean is created once per manager and reused by all later commands instead of being
    // looked up per call.
    m_oScormManager = getScormManager();
    m_oDMErrorManager = new DMErrorManager();
  }
  
  /**
   * Validate the communication protocol coming from applet. 
   * 
   * @param oAPIProtocole
   * @return 
   */
  public APIProtocole valideProtocole(APIProtocole oAPIProtocole)
  {
    // The argument is not inspected: every protocol is accepted with a fresh result whose status
    // is true.
    APIProtocole oResult = new APIProtocole();
    oResult.setStatus(true);
    return oResult;
  }

  /**
   * Execute the communication protocol.
   *  
   * @param oAPIProtocole
   * @param oLoginBean
   * @param lScoId
   * @param iDeadline Deadline used for the lesson status management.
   * 
   * @return
   */
	public APIProtocole executeProtocole(APIProtocole oAPIProtocole, LoginWrapper oLoginBean, long lScoId, Integer iDeadline)
	{ 
    // Stays null when a throwable escapes any branch below, so callers can receive null instead of
    // a result object.
    APIProtocole oResult = null;

    try {

      int iCommand = oAPIProtocole.getCommand();
  		
      // Without a login the role stays 0 and the request takes the non-trainee branch.
      int iRoleType = 0;
      if (oLoginBean != null) {
        iRoleType = oLoginBean.getRoleType();      	
      }
      
      //Role type 4: trainee
  		if (iRoleType == 4) {

  	    if (iCommand == ConstantsAPI.LMSInitialize) {
  				oResult = LMSInitialize(oAPIProtocole, oLoginBean, lScoId);
  			} else if (iCommand == ConstantsAPI.LMSFinish) {
  				oResult = LMSFinish(oAPIProtocole, oLoginBean, lScoId, iDeadline);
  			} else if (iCommand == ConstantsAPI.LMSGetValue) {
  				oResult = LMSGetValue(oAPIProtocole, oLoginBean, lScoId);
  			} else if (iCommand == ConstantsAPI.LMSSetValue) {
  				oResult = LMSSetValue(oAPIProtocole, oLoginBean, lScoId);
  			} else if (iCommand == ConstantsAPI.LMSCommit) {
  				oResult = LMSCommit(oAPIProtocole);
  			} else {
  				//Command Value UNKNONWN
  				oResult = new APIProtocole();
  				oResult.setStatus(false);
  				// Code 201 is reported when the command matches none of the five API calls.
  				oResult.setError(201, m_oLMSErrorManager.GetErrorDescription("201"));
  				m_oLogger.error("Error in executeProtocole() : command unknown");
  			} // end else

      } else {

  			// State-changing calls from non-trainees are acknowledged with status true but never
  			// reach storage, so content launched by other roles keeps running without recording
  			// anything.
  			if (iCommand == ConstantsAPI.LMSInitialize || 
            iCommand == ConstantsAPI.LMSFinish || 
            iCommand == ConstantsAPI.LMSSetValue || 
            iCommand == ConstantsAPI.LMSCommit) {
  				//Only LMSGetValue allowed if user is not a  trainee!
  				oResult = new APIProtocole();
  				oResult.setStatus(true);
          m_oLogger.debug("Only LMSGetValue allowed if user is not a  trainee!");
  			} else if (iCommand == ConstantsAPI.LMSGetValue) {
  				oResult = LMSGetValue(oAPIProtocole, oLoginBean, lScoId);
  			} else {
  				//Command Value UNKNONWN
  				oResult = new APIProtocole();
  				oResult.setStatus(false);
  				oResult.setError(201, m_oLMSErrorManager.GetErrorDescription("201"));
  				m_oLogger.error("Error in executeProtocole() : command unknown");
  			} // end else
  		} // end else	    

    } catch(Throwable ex) {
      // Throwable, errors included, is only logged here; oResult keeps whatever value it had,
      // often null.
      m_oLogger.error("Error in executeProtocole() : ", ex);
    }

		return oResult;
	}

		
	/**
	 * Get the key in the datamodel.
   * 
	 * @param sKey
	 * @return
	 */
	private Key getKey(String sKey)
	{
		// Linear scan returning the first datamodel Key whose name equals the generic form of
		// sKey, or null when none matches; the generic form is recomputed on every pass of the
		// loop.
		Key oResult = null;
		//Obtain keys 
		Enumeration enumeration = m_oDatamodel.enumerateKey();
		boolean boValid = false;
		Key oKey = null;
		while(enumeration.hasMoreElements()  && (!boValid))
		{
			oKey = (Key) enumeration.nextElement();
			//Key found
			if (oKey.getName().compareTo(UtilProtocole.computeGenericKey(sKey)) == 0) 
			{
				oResult = oKey;
				boValid = true; 
			}
		}
		return oResult;
	}
	
	/**
	 * Execute the command LMSInitialize.
	 * 
	 * @param oAPIProtocole The APIProtocole object passed in.
	 */	
	private APIProtocole LMSInitialize(APIProtocole oAPIProtocole, LoginWrapper oLoginBean, long lScoId)
	{
  	APIProtocole oResult = new APIProtocole();
  	boolean boValid = true;
      
    try
    {
      //Manage session time key
      Key oSessionTimeKey = getKey("cmi.core.session_time");
      // Session time is reset to its default at each initialize, so the session time later added
      // to the total at finish covers only what the content sets during this session.
      m_oScormManager.updateScorm(oLoginBean.getDomainId(),lScoId, oLoginBean.getUserId(), oSessionTimeKey.getName(), oSessionTimeKey.getDefaultval());
         
      //Manage last access key
      String sLastAccessKey = "cybeo.lastaccess";
      // Last access is stored as milliseconds since the epoch, in decimal text, under a key
      // outside the CMI model.
      String sLastAccessValue = Long.toString(System.currentTimeMillis());
      m_oScormManager.updateScorm(oLoginBean.getDomainId(),lScoId, oLoginBean.getUserId(), sLastAccessKey, sLastAccessValue);
     
    }
    catch(Exception oException)
    {
      // Any failure, including a missing key definition, gives status false with no error code
      // set.
      boValid = false;
    }
    oResult.setStatus(boValid);
    m_oLogger.debug("LMSInitialize is done");
		return oResult;
	}
	
	/**
	 * Execute the command LMSFinish.
	 * 
	 * @param oAPIProtocole The APIProtocole object passed in.
	 */
	private APIProtocole LMSFinish(APIProtocole oAPIProtocole, LoginWrapper oLoginBean, long lScoId, Integer iDeadline)
	{
		APIProtocole oResult = new APIProtocole();
		try
    {
      //--------------------------------------------------------------
      //Manage the status exit
      //--------------------------------------------------------------
      
      Key oExitKey = getKey("cmi.core.exit");
      Key oEntryKey = getKey("cmi.core.entry");
      String sExit = null;
      // The key's default is handed to getScorm as the fallback value for a learner with no stored
      // exit.
      ScormObject oScormObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), oExitKey.getName(), oExitKey.getDefaultval());
      if (oScormObject != null) {
      	sExit = oScormObject.value;      	
      }
      m_oLogger.debug("Debug in LMSFinish : exit="+ sExit);
      
      String sNewEntry = "";
      
      // Entry becomes "resume" only after exit "suspend" (case ignored); every other exit writes
      // an empty entry, which getValue then returns for cmi.core.entry.
      if (sExit.equalsIgnoreCase("suspend")) {
      	sNewEntry = "resume";
      }
      m_oLogger.debug("Debug in LMSFinish : entry="+ sNewEntry);
      
      if (sNewEntry != null) {
      	m_oScormManager.updateScorm(oLoginBean.getDomainId(),lScoId, oLoginBean.getUserId(), oEntryKey.getName(), sNewEntry);
      }
      
      //--------------------------------------------------------------
      //Manage the total time cybeo
      //--------------------------------------------------------------
      Key oSessionTimeKey = getKey("cmi.core.session_time");
      long lTotalTimeCybeo = 0; 
      String sSessionTimeKey = null;
      oScormObject = null;
      // The total is updated only when a session time record comes back; otherwise lTotalTimeCybeo
      // stays 0 and the status below is computed as not played.
      oScormObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), oSessionTimeKey.getName(),oSessionTimeKey.getDefaultval());
      if (oScormObject != null) {
      	sSessionTimeKey = oScormObject.value;
      	//Compute total time cybeo
      	lTotalTimeCybeo = setTotalTime(oLoginBean, lScoId, sSessionTimeKey);
      }
      
      //--------------------------------------------------------------
      //Manage the lesson status
      //--------------------------------------------------------------
       
      int iLesson_status = 0;
      //Deadline
      long lDeadline = 0;
      //Status 
      long lStatus = 0;
      
      String sCybeoLesson_status = Integer.toString(iLesson_status);
      oScormObject = null;
      // Cybeo's own numeric status is kept apart from cmi.core.lesson_status, with "0" as its
      // default.
      oScormObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), "cybeo.core.lesson_status", sCybeoLesson_status);
      if (oScormObject != null) {
      	sCybeoLesson_status = oScormObject.value;
      	try {
      		// An unparseable stored value is logged and treated as 0, so the recomputation below
      		// overwrites it.
      		iLesson_status = Integer.parseInt(sCybeoLesson_status);
    		} catch(NumberFormatException e) {
          m_oLogger.error("Invalid constant stored in apiscorm for cybeolessonstatus for contentid " + lScoId, e);
    			//register value to be corrected next time
    			iLesson_status = 0;
    		} 
      }
          
      //Status 5: completed
      if (iLesson_status != 5) {
      	if (iDeadline != null) {
      		// A null deadline leaves lDeadline at 0, so any positive total time then gives status
      		// 4.
      		lDeadline = iDeadline.longValue();
      	} else {
      		m_oLogger.error("Invalid deadline!");
        }
      	
      	// Example: with a deadline of 3600, a total of 1800 seconds gives 2, exactly 3600 or more
      	// gives 4 because the test is strict, and 0 gives 0.
      	if (lTotalTimeCybeo <= 0) {
      		//not played 
      		iLesson_status = 0;
      	} else if (lTotalTimeCybeo < lDeadline) {
      		//played before the deadline
      		iLesson_status = 2;
      	} else {
      		//played after the deadline
      		iLesson_status = 4;
      	}
      	
        sCybeoLesson_status = Integer.toString(iLesson_status);
        m_oLogger.debug("Debug in LMSFinish : cybeo.core.lesson_status="+ sCybeoLesson_status);
        m_oScormManager.updateScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), "cybeo.core.lesson_status", sCybeoLesson_status);

      }
      
      //--------------------------------------------------------------
      //Manage the lesson status
      //--------------------------------------------------------------
       
      Key oLessonStatusKey = getKey("cmi.core.lesson_status");
      String sLessonStatus = null;
      oScormObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), oLessonStatusKey.getName(), oLessonStatusKey.getDefaultval());
      if (oScormObject != null) {
      	sLessonStatus = oScormObject.value;      	
      }
      m_oLogger.debug("Debug in LMSFinish : lesson_status="+ sLessonStatus);
      
      String sNewLessonStatus = "";
      
      // Only "not attempted" (case ignored) is promoted to "incomplete"; a status the content set
      // itself is kept.
      if (sLessonStatus.equalsIgnoreCase("not attempted")) {
      	sNewLessonStatus = "incomplete";
        m_oLogger.debug("Debug in LMSFinish : new lesson_status="+ sNewLessonStatus);
      	if (sNewLessonStatus != null) {
      		m_oScormManager.updateScorm(oLoginBean.getDomainId(),lScoId, oLoginBean.getUserId(), oLessonStatusKey.getName(), sNewLessonStatus);
      	}
      }
       
      m_oLogger.debug("LMSFinish is done");
      // The catch below also sets status true, so the caller sees success whether or not finish
      // processing failed.
      oResult.setStatus(true);
		} catch (Exception oException) {
      m_oLogger.error("Error in LMSFinish : ", oException);
			oResult.setStatus(true);
		}
		return oResult;
	}
	
	/**
	 * Execute the command LMSGetValue.
	 * 
	 * @param oAPIProtocole
	 * @return
	 */
	private APIProtocole LMSGetValue(APIProtocole oAPIProtocole, LoginWrapper oLoginBean, long lScoId)
	{
    APIProtocole oResult = null;
    
    try {
      String sKey = oAPIProtocole.getKey();
      Key oKey = getKey(sKey);
      m_oLogger.debug("LMSGetValue : key=" + sKey + " - lScoId=" + lScoId);
      
      // A null default becomes "" before it is passed to getValue as the storage fallback.
      String sDefaultValue = oKey.getDefaultval();
      if (sDefaultValue == null)
          sDefaultValue = "";
      
      String sValue = getValue(oAPIProtocole, oKey, oLoginBean, lScoId, sDefaultValue);
            
      // Even read values are checked against the key's type; one that fails gets error 405 and is
      // not returned.
      oResult = validateGetSet(oAPIProtocole, oKey, sValue);
      
      if (oResult.isValid()) {
        // A null value, when there is neither a stored record nor a default, is answered with
        // error 401.
        if (sValue != null) {
          oResult.setStatus(true);
          oResult.setValue(sValue);
        } else {
          oResult.setStatus(false);
          oResult.setError(401, m_oLMSErrorManager.GetErrorDescription("401"));
        } 
      }
      
    } catch(Throwable ex) {
      // Any throwable, including one caused by a key absent from the datamodel, is logged and the
      // method returns null.
      m_oLogger.error("Error in LMSGetValue() : ", ex);
    }

    return oResult;
  }
	
	/**
	 * Execute the command LMSSetValue.
	 * 
	 * @param oAPIProtocole
	 * @return
	 */
	private APIProtocole LMSSetValue(APIProtocole oAPIProtocole, LoginWrapper oLoginBean, long lScoId)
	{
    APIProtocole oResult = null;
    
    try {
      Key oKey = getKey(oAPIProtocole.getKey());
      String sValue = oAPIProtocole.getValue();  
      m_oLogger.debug("LMSSetValue : key=" + oKey.getName() + " - lScoId=" + lScoId);
      m_oLogger.debug("LMSSetValue : value=" + sValue);
      
      // VALUE_1 and VALUE_0 are the writable kinds, the same test validateGetSet uses for
      // writeableFlag; any other accessibility gets 403 and nothing is stored.
      if (oKey != null
          && oKey.getAccessibility() != AccessibilityType.VALUE_1
          && oKey.getAccessibility() != AccessibilityType.VALUE_0) {
        //Element is read only
        oResult = new APIProtocole();
        oResult.setStatus(false);
        oResult.setError(403, m_oLMSErrorManager.GetErrorDescription("403"));
        return oResult;
      }
       
      // The value is type-checked before storage, so only a value that passes validation is ever
      // written.
      oResult = validateGetSet(oAPIProtocole, oKey, oAPIProtocole.getValue());
      if (oResult.isValid()) {
        // Stored under the key exactly as the content sent it, not its generic form, so each
        // indexed element keeps its own record.
        boolean boValid = m_oScormManager.updateScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), oAPIProtocole.getKey(), sValue);
        
        oResult.setStatus(boValid);
        if (!boValid) {
          // A storage failure reported by updateScorm is returned as error 401.
          oResult.setError(401, m_oLMSErrorManager.GetErrorDescription("401"));
        }
      }
      
    } catch(Throwable ex) {
      m_oLogger.error("Error in LMSSetValue() : ", ex);
    }

    return oResult;
  }
	
	/**
	 * Execute the command LMSCommit.
	 * 
	 * @param oAPIProtocole
	 * @return
	 */
	private APIProtocole LMSCommit(APIProtocole oAPIProtocole)
	{
		// Values are written at each LMSSetValue, so commit has nothing to flush and only
		// acknowledges.
		APIProtocole oResult = new APIProtocole();
		m_oLogger.debug("LMSCommit is done");
    oResult.setStatus(true);
		return oResult;
	}
	
	/**
	 * Get value.
	 * @param oAPIProtocole The APIProtocole object passed in.
	 * @param oKey The datamodel key.
	 * @param oLoginBean The logged user.
	 * @param lScoId The sco id.
	 * @param sDefaultValue The default value.
	 * @return The value found.
	 */
	private String getValue(APIProtocole oAPIProtocole, Key oKey, LoginWrapper oLoginBean, long lScoId, String sDefaultValue)
	{
		String sResult = null;
    
    try {
      String sKey = oAPIProtocole.getKey();
      long lUserId = oLoginBean.getUserId();
      
      // _version, student name, student id and credit come from the datamodel, the login or the
      // key default, never from storage.
      if ("cmi._version".compareTo(sKey) == 0) {
        //Manage the specific case _version
        sResult = m_oDatamodel.getVersion();  
      } else if ("cmi.core.student_name".compareTo(sKey) == 0) {
        //Manage the specific case student_name
        sResult = oLoginBean.getLabel();    
      }  else if ("cmi.core.student_id".compareTo(sKey) == 0) {
        //Manage the specific case student_id
        sResult = ""+ oLoginBean.getUserId();     
      } else if ("cmi.core.credit".compareTo(sKey) == 0) {
        sResult = oKey.getDefaultval();
      } else if ("cmi.core.entry".compareTo(sKey) == 0) {        
        // Entry is read from storage because LMSFinish writes it there.
        ScormObject oEntryObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, lUserId, sKey, sDefaultValue);
        if (oEntryObject != null) {
          sResult = oEntryObject.value;
        }
      } else if (sKey.endsWith(ConstantsCMI.COUNT)) {
        //Keys with _count, compute of numbers of leaves of node
        sResult = getResultCount(sKey);
      } else if (sKey.endsWith(ConstantsCMI.CHILDREN)) {
        //Keys with _children, return the list of leaves
        sResult = getResultChildren(sKey);
      } else {      
      	if ("cmi.launch_data".compareTo(sKey) == 0) {
      		//Manage Launch Data: launch data is read with the user id 99
      		lUserId = 99L;
        }
      	// Because the user id is replaced by 99 for launch data, every learner of the SCO reads
      	// the same record.
      	ScormObject oScormObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, lUserId, sKey,sDefaultValue);
        if (oScormObject != null) {
          sResult = oScormObject.value;      	
        }
      }
      //Manage default value 
      if (sResult == null && oKey != null) {
        sResult = oKey.getDefaultval();
      }
    } catch(Throwable ex) {
      m_oLogger.error("Error in getValue() : ", ex);
    }

    return sResult;
  }
  
  /**
   * Get the result children.
   * 
   * @param sKey
   * @return
   */
	private String getResultChildren(String sKey)
	{
    String sResult = "";

    try {
      // The generic key is used so that an indexed request resolves to the names in the datamodel
      // definitions.
      String sGenericKey = UtilProtocole.computeGenericKey(sKey);
      int index = sGenericKey.indexOf(ConstantsCMI.CHILDREN);
      // The prefix keeps everything before "_children", trailing dot included; for
      // "cmi.core._children" it is "cmi.core.".
      final String sBeginKey = sGenericKey.substring(0, index);
      //Count of children 
      int iResult = 0;
      String sEndKey = null;
      StringBuffer sStringBuffer = new StringBuffer("");
      Enumeration enumeration = m_oDatamodel.enumerateKey();
      Key oKey = null;
      while (enumeration.hasMoreElements()) {
        oKey = (Key) enumeration.nextElement();
        //Parse the keys found with the key compute 
        if (oKey.getImplemented() == TruefalseType.TRUE && oKey.getName().compareTo(sGenericKey) != 0 && oKey.getName().startsWith(sBeginKey)) {
          iResult++;
          //Take children name
          if (iResult > 1) {
            sStringBuffer.append(",");	  
          }
          index = oKey.getName().lastIndexOf(".");
          sEndKey = oKey.getName().substring(index+1);
          sStringBuffer.append(sEndKey);						
        } // end if
      } // end while
      // An empty string results when nothing matches; after an exception the initial "" is
      // returned.
      sResult = sStringBuffer.toString();
    } catch(Throwable ex) {
      m_oLogger.error("Error in getResultChildren() : ", ex);
    }

    return sResult;
	}

	/**
	 * Counts with the same filter as getResultChildren, so the count equals the number of names
	 * that method lists, returned as decimal text or null after an exception.
	 */
	private String getResultCount(String sKey)
	{
    String sResult = null;

    try {
  		String sGenericKey = UtilProtocole.computeGenericKey(sKey);
  		int index = sGenericKey.indexOf(ConstantsCMI.COUNT);
  	  final String sBeginKey = sGenericKey.substring(0, index);
  	  //Count of children 
  	  int iResult = 0;
  		Enumeration enumeration = m_oDatamodel.enumerateKey();
  		Key oKey = null;
  		while (enumeration.hasMoreElements()) {
  			oKey = (Key) enumeration.nextElement();
  			//Parse the keys found with the key compute
  			if (oKey.getImplemented() == TruefalseType.TRUE && oKey.getName().compareTo(sGenericKey) != 0 && oKey.getName().startsWith(sBeginKey)) {
  				iResult++;								
  			}
  		}
  		sResult = ""+iResult;
    } catch(Throwable ex) {
      m_oLogger.error("Error in getResultCount() : ", ex);
    }
		
		return sResult; 
	}

	/**
	 * Validate get set.
	 * 
	 * @param oAPIProtocole
	 * @param oKey
	 * @param inValue
	 * @return
	 */
	private APIProtocole validateGetSet(APIProtocole oAPIProtocole, Key oKey, String inValue)
	{
    APIProtocole oResult = new APIProtocole();
		String inType = "";
		String inVocab = "";
		boolean writeableFlag = false;
		boolean readableFlag = false;
		boolean mandatoryFlag = false;
		
		// With no key, type and vocabulary stay "" and all flags false; VALUE_1 yields read/write,
		// VALUE_0 write only and VALUE_2 read only.
		if (oKey != null) {
			inType = oKey.getType().toString();
			inVocab = oKey.getVocabulary();		
			writeableFlag = (oKey.getAccessibility() == AccessibilityType.VALUE_1) || (oKey.getAccessibility() == AccessibilityType.VALUE_0);
			readableFlag = (oKey.getAccessibility() == AccessibilityType.VALUE_1) || (oKey.getAccessibility() == AccessibilityType.VALUE_2);
			mandatoryFlag = (oKey.getMandatory() == TruefalseType.TRUE);
		}
		
		Element oElement = new Element(inValue, inType, inVocab, writeableFlag, readableFlag, mandatoryFlag);
		
    // Errors from the check are reported as 405 on the result.
    boolean boValid = validateType(oKey.getName(), oElement, inValue, m_oDMErrorManager);
    oResult.setStatus(boValid);
    if (!boValid) {
      oResult.setError(405, m_oLMSErrorManager.GetErrorDescription("405"));
    }

		m_oLogger.debug("Debug in validateGetSet : key="+ oKey.getName());
		m_oLogger.debug("Debug in validateGetSet : inType="+ inType);
    m_oLogger.debug("Debug in validateGetSet : value="+ inValue);
		m_oLogger.debug("Debug in validateGetSet : inVocab="+ inVocab);
		m_oLogger.debug("Debug in validateGetSet : boValid="+ boValid);
    
    return oResult;
	}

  /**
   * Set the total time in cybeo.
   * 
   * @param oLoginBean
   * @param lScoId
   * @param sSessionTime
   *
   * @return
   */
  private long setTotalTime(LoginWrapper oLoginBean, long lScoId, String sSessionTime)
  {
    long lTotalTimeCybeo = 0;
    try {  	
      //Get current total time 
      Key oTotalTimeKey = getKey("cmi.core.total_time");
      String sTotalTime = null;
      // The key default is the fallback when no total has been stored yet.
      ScormObject oScormObject = m_oScormManager.getScorm(oLoginBean.getDomainId(), lScoId, oLoginBean.getUserId(), oTotalTimeKey.getName(), oTotalTimeKey.getDefaultval());
      if (oScormObject != null) {
        sTotalTime = oScormObject.value;      	
      }
      
      // Both strings are parsed into CMITime so add can sum the session into the running total.
      CMITime totalTime = new CMITime(sTotalTime);
      CMITime sessionTime = new CMITime(sSessionTime);
      m_oLogger.debug("Debug in computeTotalTime : totalTime="+ totalTime.toString());
      m_oLogger.debug("Debug in computeTotalTime : sessionTime="+ sessionTime.toString());
      
      //Update total time and  cybeo.core.total_time
      String sNewTotalTime = null;
      totalTime.add(sessionTime);
      sNewTotalTime = totalTime.toString();
      m_oLogger.debug("Debug in computeTotalTime : totalTime="+ sNewTotalTime);
      
      if (sNewTotalTime != null) {
        // The summed total is stored in CMI form, then converted to seconds for Cybeo's own key.
        m_oScormManager.updateScorm(oLoginBean.getDomainId(),lScoId, oLoginBean.getUserId(), oTotalTimeKey.getName(), sNewTotalTime);
        //Update cybeo total time in seconds
        DateParser dh = new DateParser();
        Date dhTotalTimeCybeo = DateParser.getIsoDate(sNewTotalTime);
        // The parsed date's milliseconds divided by 1000 give whole seconds; for example 5400000
        // becomes 5400.
        lTotalTimeCybeo = dhTotalTimeCybeo.getTime()/1000;

        String sTotalTimeCybeo = Long.toString(lTotalTimeCybeo);
        m_oScormManager.updateScorm(oLoginBean.getDomainId(),lScoId, oLoginBean.getUserId(), "cybeo.core.total_time", sTotalTimeCybeo);      
      }
    } catch(Exception oException) {
      // Failures are logged at debug level and 0 is returned, which LMSFinish treats as not
      // played.
      m_oLogger.debug("Error in computeTotalTime : ", oException);
    }

    return lTotalTimeCybeo;
  }
	
	/**
	 * Get the scorm manager EJB.
	 * 
	 * @return ScormManager
	 */	
	private ScormManager getScormManager()
	{
		ScormManager oResult = null;
		try {
			ScormManagerHome oScormManagerHome = null;
      // The home is looked up through EJBUtils by its interface name, and create() yields the
      // session bean.
      oScormManagerHome = (ScormManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome", ScormManagerHome.class);
			if (oScormManagerHome != null) {
				oResult = oScormManagerHome.create();
			}
		} catch (Throwable oException) {
			// Any throwable leaves the manager without a bean; only the log records why.
			oResult = null;
			m_oLogger.error("Error in getScormManager() : getting Home", oException);
		}
		return oResult;	
	}
	
  /**
   * Validate Data Type between XML Description and 
   * check value in argument.
   * 
   * @param key
   * @param e
   * @param value
   * @param dmErrorMgr
   * 
   * @return
   */
  private boolean validateType(String key, Element e, String value, DMErrorManager dmErrorMgr)
  {
    m_oLogger.debug("Validating data type of the set value");
    m_oLogger.debug("Check method: "+e.getType());
    m_oLogger.debug("Key: "+ key);
    m_oLogger.debug("Value: "+ value);   
    boolean result = false;
  
    String sType = e.getType();
    // The method name is built from the key's type, so a type "T" is checked by
    // DataModelValidator.checkT.
    String sCheckType = "check" + sType;
    
    DataModelValidator dmValidator = new DataModelValidator();
    Class dmClass = dmValidator.getClass();
    
    // getMethod needs an exact public signature, taking the runtime class of the Element and a
    // String.
    Class[] parameterTypes = {e.getClass(),String.class};
    Object[] arguments = {e,value};
  
    try {
      Method theMethod = dmClass.getMethod(sCheckType,parameterTypes); 
      // The check method's result is cast to Boolean, and its value becomes the validation result.
      Boolean theResult = (Boolean)theMethod.invoke(dmValidator,arguments);
      result = theResult.booleanValue();
      
    } catch (Exception ex) {
      m_oLogger.debug("Error in validateType() : ", ex);
      // A missing method or an exception from the check sets code "101" and leaves the result
      // false.
      dmErrorMgr.SetCurrentErrorCode("101");
    }	
    m_oLogger.debug("Result from validation: "+result);
    return result;
  } // end validateType()
}
