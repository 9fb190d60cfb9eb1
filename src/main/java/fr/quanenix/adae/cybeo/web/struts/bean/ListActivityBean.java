package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.session.ConstantsSession;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean
 * This assumes you have a ContentManager EJB available that can be configured
 * in the J2EE deployment descriptor as "java:comp/env/ejb/ContentManager"
 */

public class ListActivityBean extends ActionForm
{
 
  // --------------------------------------------------------------- Properties

  /** 
   * Id of a CA or SCO
   */
  private Long m_lId = null;

  /** 
   * Label of the corresponding content
   */
  private String m_sContentLabel = null;

  /** 
   * Content Type (CA or SCO)
   */
  private Integer m_iType = null;

  /**
   * Content Type Label (CA or SCO)
   */
  private String m_sTypeLabel = null;  

  /**
   * Selected items checkbox
   */ 
  private String[] m_asSelectedItems = null; 

  /** 
   * Current step of the activity
   */
  private String m_sStep = "1";
 
  /** 
   * DeleteActivity Action
   */
  private String m_sDeleteActivity = null;

  /**
   * Add new activity Action
   */
  private String m_sAddNew = null;

  /**
   * List of activities
   */ 
  private Vector m_vActivityCaddy = null;


  /**
   * Current activity
   */
  private ActivityObject m_oActivityObj = null;


  // ----------------------------------------------------------------- Members
  
  /**
   * Home of the ContentManager EJB used to load/save the datas
   */
  private transient ContentManagerHome m_oContentManagerHome = null;
 
  /**
   * Logger
   */
  private static transient Logger m_oLogger = new Logger(ListActivityBean.class);

  // ----------------------------------------------------------- Constructors

  public ListActivityBean()
  {
    // A failed lookup is only logged and leaves the home null. getContent then throws a
    // NullPointerException on its first use.
    super();
    try 
    {
      loadHomes();
    }
    catch(Exception ex)
    {
      m_oLogger.error("Could not load homes",ex);
    }
  }
  
  // --------------------------------------------------------- Public Methods
 
  /**
   * Get Id of the content
   */
  public Long getId()
  {
    return m_lId;
  }
  /**
   * Set Id of the content
   */
  public void setId(Long newValue)
  {
    m_lId = newValue;

    // A zero id means no id
    if(m_lId != null && m_lId.equals(new Long(0)))
      m_lId = null;  
  }

  /**
   * Get Label of the content
   */
  public String getContentLabel()
  {
    return m_sContentLabel;
  }
  /**
   * Set Label of the content
   */
  public void setContentLabel(String newValue)
  {
    m_sContentLabel = newValue;
  }

  /**
   * Get Type of the content
   */
  public Integer getType()
  {
    return m_iType;
  }
  /**
   * Set Type of the content
   */
  public void setType(Integer newValue)
  {
    m_iType = newValue;
    
    // A zero type means no type
    if(m_iType != null && m_iType.equals(new Integer(0)))
      m_iType = null;
  }
 
  /**
   * Get Label of the type ("CA" or "SCO")
   */
  public String getTypeLabel()
  {
    return m_sTypeLabel;
  }
  /**
   * Set Label of the type
   */
  public void setTypeLabel(String newValue)
  {
    m_sTypeLabel = newValue;
  }

  /**
   * Get selected items
   */
  public String[] getSelectedItems()
  {
    return m_asSelectedItems;
  }
  /**
   * Set selected items
   */
  public void setSelectedItems(String[] newValue)
  {
    m_asSelectedItems = newValue;
  }

  /**
   * Set informations associated to the content
   */
  public void setContent(Long id, Integer type) throws Exception
  {
    // Id and type are normalised first, and getContent unboxes them. A null or zero id or type
    // therefore throws before any lookup, and a missing CA or SCO throws as well.
    setId(id);
    setType(type);
    setContentLabel(getContent(this.getId(), this.getType()));
    
    // 1 = CA, 2 = SCO
    if(m_iType.intValue() == 1)
      setTypeLabel("CA");
    else if(m_iType.intValue() == 2)
      setTypeLabel("SCO");  
  }

  /**
   * Set Step of an activity
   */
  public void setStep(String newValue)
  {
    m_sStep = newValue;
  }
  /**
   * Get Step of the activity 
   */
  public String getStep()
  {
    return m_sStep;
  }

  /**
   * Set DeleteActivity Action
   */
  public void setDeleteActivity(String newValue)
  {
    m_sDeleteActivity = newValue;
  }
  /**
   * Get DeleteActivity Action 
   */
  public String getDeleteActivity()
  {
    return m_sDeleteActivity;
  }

  /**
   * Set AddNew Action
   */
  public void setAddNew(String newValue)
  {
    m_sAddNew = newValue;
  }
  /**
   * Get AddNew Action 
   */
  public String getAddNew()
  {
    return m_sAddNew;
  }

  /**
   * Get vector of Activity
   */
  public Vector getActivityCaddy()
  {
    return m_vActivityCaddy;
  }
  /**
   * Set vector of Activity
   */
  public void setActivityCaddy(Vector vCaddy)
  {
    // A null caddy becomes an empty Vector, so after any call to this setter the getter never
    // returns null. Labels are refreshed only for a caddy that was supplied.
    if(vCaddy != null)
    {
      m_vActivityCaddy = vCaddy;
      // Set the label of each activity 
      setLabels();  
    } else {
      m_vActivityCaddy = new Vector();
    }
  }

  /* 
   * Set Activity's Labels 
   */
  private void setLabels()
  {
    if(m_vActivityCaddy != null)
    {
      for(int iIndex = 0; iIndex < m_vActivityCaddy.size(); iIndex++)
      {
        ActivityObject oActivity = 
                      (ActivityObject)m_vActivityCaddy.get(iIndex);
        
        // A failed lookup is logged for that activity only, and the loop goes on with the rest. A
        // null label leaves the existing content label in place.
        try {
          String sContentLabel = getContent(oActivity.getId(),
                                             oActivity.getType());  

          if (sContentLabel != null)
             oActivity.setContentLabel(sContentLabel);

          if(oActivity.getType() == 1)
            oActivity.setTypeLabel("CA");
    
          else if(oActivity.getType() == 2)
            oActivity.setTypeLabel("SCO");

         }
         catch (Exception ex)
         {
           m_oLogger.error("Exception in SessionActivityBean:setLabels(), " +
                            "Could not get content with id = " + 
                             oActivity.getId(), ex);
         }
      }
    }
  }

  /**
   * Get Label of the content
   */
  public String getContent(long lContentId, int iContentType) throws Exception
  {
    // Returns "" for types other than 1 and 2, or when create returns null. Throws when no CA or
    // SCO exists for the id. A new ContentManager is created on every call.
    String sLabel = "";
    ContentManager oContentManager = m_oContentManagerHome.create();
    
    if(oContentManager != null)    
    {
      if(iContentType == 1)
      {
        ContentAggregationsObject oContentAggregation = 
                                   oContentManager.getCA(lContentId);
        
        if(oContentAggregation == null)
        {
          throw new Exception("No CA found with this id");
        }
        sLabel = oContentAggregation.getLabel();

      } else if(iContentType == 2)
      {
        ContentObjectsObject oContentObject = oContentManager.getSCO(lContentId);

        if(oContentObject == null)
        {
          throw new Exception("No SCO found with this id");
        }
        sLabel = oContentObject.getLabel();
      }
    }
    return sLabel;
  }
 
  public boolean isURLValid(HttpServletRequest request, boolean checkParam)
  {
    boolean bValid = false;
    String sAction = request.getParameter("action");
    String sSelectUserGroup = request.getParameter("changeUserGroup");
    String sSelectContent = request.getParameter("changeContent");
    String sSave = request.getParameter("submit");
    String sCancel = request.getParameter("cancel");
    request.getParameter("securityruleid");

    // Without checkParam, the request is accepted when action names one of the four rule actions
    // (case ignored) or any of the other four parameters is non-empty.
    if (!checkParam){
      if((sAction != null && sAction.length() > 0 && (sAction.equalsIgnoreCase("modifyrule") || 
                                                  sAction.equalsIgnoreCase("selectruleuser") ||
                                                 sAction.equalsIgnoreCase("selectrulegroup") ||
                                                  sAction.equalsIgnoreCase("selectruletraining")))
        ||(sSelectUserGroup != null && sSelectUserGroup.length() > 0)
        ||(sSelectContent != null && sSelectContent.length() > 0)
        ||(sSave != null && sSave.length() > 0)
        ||(sCancel != null && sCancel.length() > 0))
      {
        bValid = true;
      }
    } else { // Check Add parameter
      if((sAction != null && sAction.length() > 0)
        &&(sSelectUserGroup != null && sSelectUserGroup.length() > 0)
        &&(sSelectContent != null && sSelectContent.length() > 0)
        &&(sSave != null && sSave.length() > 0)
        &&(sCancel != null && sCancel.length() > 0))
      {
        bValid = false;
      }else {
        bValid = true;
      }
    }
    return bValid;
  }

  /**
   * Load homes
   */
  private void loadHomes() throws Exception
  {
    // Load the Home of the ContentManager EJB
    m_oContentManagerHome = 
      (ContentManagerHome) EJBUtils.getHome(
        "java:comp/env/ejb/ContentManager", ContentManagerHome.class);
     
  }

  /**
   * Set activities as deleted
   */
  public void setActivityAsDeleted(String[] asIndex)
  {
    // Entries are indexes into the caddy. Activities are flagged as deleted rather than removed,
    // so the remaining indexes in the same array still point to the same activities.
    if(m_vActivityCaddy != null && asIndex != null && asIndex.length > 0)
    {
      for(int iItem = 0; iItem < asIndex.length; iItem++)
      {
        String sIndex = asIndex[iItem];
        try {
          // A non-numeric index is skipped. An index outside the caddy makes Vector.get throw, and
          // that exception is not caught here.
          int iIndex = Integer.parseInt(sIndex);
          ActivityObject oActivityObj = 
                  (ActivityObject)m_vActivityCaddy.get(iIndex);
          if(oActivityObj != null){
            // 2 = deleted status
            oActivityObj.setObjectStatus(ConstantsSession.OBJECT_ISDELETED);
          }
        }catch(NumberFormatException ex){}
      }
    }
  }

   /**
    * Reset all fields for a new bean
    */ 
   public void resetAllFields()
   {
     // Leaves the step, caddy, selected items and action values untouched, unlike reset, which
     // also sets the step back to "1".
     m_lId = null;
     m_sContentLabel = null;
     m_iType = null;    
     m_sTypeLabel = null;
     m_oActivityObj = null;
   }


  // --------------------------------------------------------- Public Methods

  /**
   * Reset bean properties to their default state, as needed
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    // The caddy and the selected items are not cleared, so they survive from one request to the
    // next.
    m_lId = null;
    m_sContentLabel = null;
    m_iType = null;    
    m_sTypeLabel = null;
    m_sStep = "1";
    m_oActivityObj = null;
  }

    /**
   * Validate the request parameters specified by the user
   *
   * @param mapping   The mapping used to select this instance
   * @param request   The servlet request we are processing
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
  {
    // Always returns an empty set, so this form never fails validation.
    ActionErrors errors = new ActionErrors();
    
    return errors;
  }

  /** 
   * Stores the selected values of the current page in the session
   */
  public void storeSelectedValues(String aItems[], HttpSession oSession, String sCurPage) 
  {
      // This is the same "hSelectedTable" session table that GroupUsersBean fills, keyed by page
      // name. An Integer -1 marks a page with no checked items.
      Hashtable oTable = new Hashtable();
      oTable = (Hashtable)oSession.getAttribute("hSelectedTable");
      if (oTable == null)
         oTable = new Hashtable();
       if (aItems != null && aItems.length > 0)
         oTable.put(sCurPage, aItems);
       else
          oTable.put(sCurPage, new Integer(-1));
      oSession.setAttribute("hSelectedTable", oTable);
  }
}
