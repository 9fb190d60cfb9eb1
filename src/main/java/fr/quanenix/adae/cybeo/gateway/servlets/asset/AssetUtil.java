/*
 * Static helpers that the gateway servlets use to read request parameters and to move exercise
 * assets between XML text and Castor-bound objects. Stored XML from an XmlDataObject or
 * ExerciseAnswersObject is turned into bytes by getAssetByte and then unmarshalled by one of the
 * typed getXxxAsset overloads. A missing input or a Castor error at any of these steps yields
 * null, so callers must check for null. The getXxxResources methods walk a parsed asset and return
 * the resource ids it references as decimal strings, while the XxxToXml and Update methods marshal
 * objects back to text. Answer records are built from a submitted asset, and calculatePath turns
 * the final quiz marks into optional and compulsory content lists that it hands to a session bean.
 */
package fr.quanenix.adae.cybeo.gateway.servlets.asset;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.exercises.asset.Action;
import fr.quanenix.adae.cybeo.exercises.asset.Asset;
import fr.quanenix.adae.cybeo.exercises.asset.Casestudy;
import fr.quanenix.adae.cybeo.exercises.asset.Door;
import fr.quanenix.adae.cybeo.exercises.asset.File;
import fr.quanenix.adae.cybeo.exercises.asset.Hint;
import fr.quanenix.adae.cybeo.exercises.asset.Party;
import fr.quanenix.adae.cybeo.exercises.asset.Question;
import fr.quanenix.adae.cybeo.exercises.asset.Quiz;
import fr.quanenix.adae.cybeo.exercises.asset.Resource;
import fr.quanenix.adae.cybeo.exercises.asset.Resourceid;
import fr.quanenix.adae.cybeo.exercises.asset.Response;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType;
import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType;
import fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseAnswersObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row;
import fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet;
import fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets;
import fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet;
import fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Photo;
import fr.quanenix.adae.cybeo.gateway.xml.loupe.Asset_loupe;
import fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille;
import fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole;
import fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Holds only static members and no mutable state, so its methods need no setup and have no
 * required call order.
 */
public class AssetUtil
{
  /**
   * Shared logger for every method here. Problems with request parameters are logged at debug
   * level; XML, marshalling and id-parsing failures are logged at error level.
   */
  private static final Logger m_oLogger = new Logger(AssetUtil.class);
  private static final String DUR_XLM_DATA_DEFAULT = "<html></html>";

  /**
   * The private constructor keeps the class from being instantiated, since every member is static.
   */
  private AssetUtil()
  {
  }

  /**
   * Lenient parse that never throws: null, empty or non-numeric text gives 0, so a caller cannot
   * tell a real 0 from bad input. Example: "42" gives 42, while "4.2" or "abc" gives 0.
   */
  public static long getLong(String sValue)
  {
    long lResult = 0;

    try 
    {
      if (sValue != null && sValue.length() > 0)
      {
        lResult = Long.parseLong(sValue);
      }
    }
    catch (NumberFormatException ex)
    {
      lResult = 0;
    }

    return lResult;
  }

  /**
   * Same lenient rule as getLong, but for int. A value beyond int range such as "3000000000" makes
   * parseInt throw and yields 0, as does null or empty text.
   */
  public static int getInt(String sValue)
  {
    int iResult = 0;

    try
    {
      if (sValue != null && sValue.length() > 0)
      {
        iResult = Integer.parseInt(sValue);
      }
    }
    catch (NumberFormatException ex)
    {
      iResult = 0;
    }

    return iResult;
  }

  /**
   * Get ActivityId from HttpSession or Query
   */
  public static long getActivityId(HttpServletRequest request)
  {
    // The session value wins over the query. The activityid request parameter is read only when a
    // session already exists but holds no non-empty activityid attribute; with no session at all,
    // 0 is returned without looking at the query. A session value that parses to zero or a
    // negative number is logged and still returned as is, so "-2" gives -2. Unparsable text in
    // either place gives 0.
    long lActivityId = 0;

    //
    // Try to get activityid from the session
    //
    if (lActivityId == 0)
    {
      // getSession(false) reads an existing session without creating one just to look up the id;
      // null means the client has no session.
      HttpSession oHttpSession = request.getSession(false);

      if (oHttpSession != null)
      {
        // The attribute is cast to String, so whatever stores it must store text; a Long here
        // would throw ClassCastException.
        String sActivityIdSession = (String)oHttpSession.getAttribute("activityid");

        if (sActivityIdSession == null || sActivityIdSession.length() == 0)
        {
          //
          // Try to get activityid from the query
          //
          String sActivityId = request.getParameter("activityid");

          if (sActivityId != null)
          {
            try
            {
              lActivityId = Long.parseLong(sActivityId);
            }
            catch (NumberFormatException ex)
            {
              m_oLogger.debug("getActivityId() : Parameter 'activityid' invalid");
            }
          }
        }
        else
        {
          try
          {
            lActivityId = Long.parseLong(sActivityIdSession);

            if (lActivityId < 1)
            {
              m_oLogger.debug("getActivityId() : Parameter 'activityid' must be > 0");
            }
          }
          catch (NumberFormatException ex)
          {
            m_oLogger.debug("getActivityId() : Parameter 'activityid' invalid");
          }
        }
      }
    }

    return lActivityId;
  }

  /**
   * Get ScoId from HttpSession or Query
   */
  public static long getSCOId(HttpServletRequest request, String sSessionKey)
  {
    // The priority is the reverse of getActivityId: the scoid parameter is tried first, and the
    // session attribute named by sSessionKey is used only when the parameter gives a value below
    // 1. A missing parameter makes parseLong throw NumberFormatException, which is caught like any
    // other bad text.
    String sScoId = request.getParameter("scoid");
    long lScoId = 0;

    try
    {
      lScoId = Long.parseLong(sScoId);

      if (lScoId < 1)
      {
        //
        // Try to get Scoid from the session
        //
        m_oLogger.debug("getSCOId() : Parameter 'scoid' must be > 0");
      }
    }
    catch (NumberFormatException ex)
    {
      //
      // Try to get Scoid from the session
      //
      m_oLogger.debug("getSCOId() : Parameter 'scoid' invalid");
    }

    // Session fallback; the attribute must hold a Long. If there is no session or no attribute,
    // the parsed value is kept, so a parameter of "-3" with no session returns -3 and a missing
    // parameter returns 0.
    if (lScoId < 1)
    {
      HttpSession oHttpSession = request.getSession(false);

      if (oHttpSession != null)
      {
        Long LScoIdSession = (Long)oHttpSession.getAttribute(sSessionKey);

        if (LScoIdSession != null)
        {
          lScoId = LScoIdSession.longValue();
        }
      }
    }

    return lScoId;
  }

  /**
   * Get ContentType from Query
   */
  public static int getContentType(HttpServletRequest request)
  {
    // Returns 2 when the contenttype parameter is missing or is not an int; parseInt(null) also
    // throws NumberFormatException. A parsed value below 1 is only logged, so "0" returns 0, not
    // the default.
    String sContentType = request.getParameter("contenttype");

    int iContentType = 2;

    try {
      iContentType = Integer.parseInt(sContentType);

      if (iContentType < 1)
      {
        m_oLogger.debug("getContentType() : Parameter 'contenttype' must be > 0");
      }
    } catch (NumberFormatException ex) {
      iContentType = 2;

      m_oLogger.debug("getContentType() : Parameter 'contenttype' invalid");
    }

    return iContentType;
  }

  /**
   * Build an Action message
   */
  public static Action getNewAction(ActionTypeNameType oName, ActionTypeStatusType oStatus, String sMessage)
  {
    // Name and status are always set. The string value is set only for a non-empty message, so a
    // null or "" message leaves the action's string value unset.
    Action oAction = new Action();

    oAction.setName(oName);
    oAction.setStatus(oStatus);

    if (sMessage != null && sMessage.length() > 0)
    {
      oAction.setStringvalue(sMessage);
    }

    return oAction;
  }

  /**
   * Verify that the quiz is valid
   */
  public static boolean isQuizValid(Quiz oQuiz)
  {
    boolean bReturn = false;

    bReturn = true;

    return bReturn;
  }

  /**
   * Verify that the case study is valid
   */
  public static boolean isCaseStudyValid(Casestudy oCaseStudy)
  {
    boolean bReturn = false;

    bReturn = true;

    return bReturn;
  }


  /**
   * Turns the stored XML text into bytes with the platform default charset. This matches the
   * default-charset InputStreamReader used by the getXxxAsset(byte[]) parsers, so the text
   * round-trips on the same JVM. Returns null, with an error log, for a null object or for null or
   * empty XML.
   */
  public static byte[] getAssetByte(XmlDataObject oXmlDataObject)
  {
    byte[] oBytes = null;
    String sXml = null;

    if (oXmlDataObject != null)
    {
      sXml = oXmlDataObject.getXMLData();
      if (sXml != null && sXml.length() > 0)
      {
        oBytes = sXml.getBytes();
      }
      else
      {
        m_oLogger.error("null value for xml in getAsset() : ");
      }
    }
    else
    {
      m_oLogger.error("null value for xmldataobject in getAsset() : ");
    }
    return oBytes;
  }

  /**
   * String form of the same conversion. Null or "" gives null and an error log, which the parsers
   * then treat as nothing to parse.
   */
  public static byte[] getAssetByte(String sXml)
  {
    byte[] oBytes = null;

    if (sXml != null && sXml.length() > 0)
    {
      oBytes = sXml.getBytes();
    }
    else
    {
      m_oLogger.error("null value for xml in getAsset() : ");
    }
    return oBytes;
  }


  /**
   * Unlike the XmlDataObject overload, a null ExerciseAnswersObject returns null without logging;
   * only null or empty XML text is logged.
   */
  public static byte[] getAssetByte(ExerciseAnswersObject oExerciseAnswersObject)
  {
    byte[] oBytes = null;
    String sXml = null;

    if (oExerciseAnswersObject != null)
    {
      sXml = oExerciseAnswersObject.getXMLData();
      if (sXml != null && sXml.length() > 0)
      {
        oBytes = sXml.getBytes();
      }
      else
      {
        m_oLogger.error("null value for xml in getAsset() : ");
      }
    }
    return oBytes;
  }

  /**
   * Collects the id of the resource attached to each door, as decimal strings in door order. Null
   * doors, doors without a resource and ids of 0 or below are skipped. Repeated ids are kept, so
   * the list can hold duplicates, and a null asset or a door-less asset gives an empty list.
   */
  public static ArrayList getDoorResources(Asset oAssetDoor)
  {
    ArrayList oResourceId = new ArrayList();
    Door[] aoDoors = null;
    Door oDoor = null;

    Resource oResource = null;
    long lResourceId = 0;

    if (oAssetDoor != null)
    {
      aoDoors = oAssetDoor.getDoor();
      if (aoDoors!=null && aoDoors.length>0)
      {
        for (int j=0; j<aoDoors.length; j++)
        {
          oDoor = aoDoors[j];
          if (oDoor!=null)
          {
            oResource = oDoor.getResource();
            if (oResource!=null)
            {
              lResourceId = oResource.getId();
              if (lResourceId > 0)
                oResourceId.add(String.valueOf(lResourceId));
            }
          }
        }
      }
    }
    return oResourceId;
  }

  /**
   * Parses the XML only when the stored type is CONTENTTYPE_DOOR. Unlike the other collectors,
   * this returns null rather than an empty list for a null object or a wrong type, so callers must
   * check for null. If parsing fails, getAsset yields null and the Asset overload turns that into
   * an empty list.
   */
  public static ArrayList getDoorResources(XmlDataObject oXmlDataObject)
  {
    int iType = 0;
    Asset oAsset = null;

    ArrayList oResourceId = null;

    if (oXmlDataObject!=null)
    {
      iType = oXmlDataObject.getType();
      if (iType == ConstantsContent.CONTENTTYPE_DOOR)
      {
        oAsset = AssetUtil.getAsset(oXmlDataObject);
        oResourceId = AssetUtil.getDoorResources(oAsset);
      }
      else
      {
        m_oLogger.error("Incorrect Type of XML");
      }
    }
    return oResourceId;
  }

  /**
   * For each vignette, reads the resource of the background image (Img_fond) and then the one of
   * the hover image (Img_survole), so ids come out in pairs per vignette when both exist. Each
   * resource id is a string passed to FileUtils.getId, and only results above 0 are kept. A wrong
   * content type is logged and gives an empty list, as does a failed parse.
   */
  public static ArrayList getStoryboardResources(XmlDataObject oXmlDataObject)
  {
    int iType = 0;
    fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset oAsset = null;

    Vignette[] aoVignette = null;
    Vignette oVignette = null;
    Img_fond oImg_fond = null;
    Img_survole oImg_survole = null;
    ArrayList oResourceId = new ArrayList();

    long lResourceId = 0;
    String sResc = null;
    fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource oResource = null;

    int i = 0;

    if (oXmlDataObject!=null)
    {
      iType = oXmlDataObject.getType();
      if (iType == ConstantsContent.CONTENTTYPE_STORYBOARD)
      {
        oAsset = AssetUtil.getStoryboardAsset(oXmlDataObject);

        if (oAsset!=null)
        {
          aoVignette = oAsset.getVignette();
          if (aoVignette!=null && aoVignette.length>0)
          {
            for (i=0; i<aoVignette.length; i++)
            {
              oVignette = aoVignette[i];

              oImg_fond = oVignette.getImg_fond();

              if (oImg_fond!=null)
              {
                oResource = oImg_fond.getResource();
                if (oResource!=null)
                {
                  sResc = oResource.getId();
                  lResourceId = FileUtils.getId(sResc);
                  if (lResourceId > 0)
                    oResourceId.add(String.valueOf(lResourceId));
                }
              }
              oImg_survole = oVignette.getImg_survole();

              if (oImg_survole!=null)
              {
                oResource = oImg_survole.getResource();
                if (oResource!=null)
                {
                  sResc = oResource.getId();
                  lResourceId = FileUtils.getId(sResc);
                  if (lResourceId > 0)
                    oResourceId.add(String.valueOf(lResourceId));
                }
              }
            }
          }
        }
      }
      else
      {
        m_oLogger.error("Incorrect Type of XML");
      }
    }
    return oResourceId;
  }

  /**
   * A drag-and-drop asset carries a single Photo, so the list holds at most one id. The photo's
   * string id goes through FileUtils.getId and is kept only if it is above 0.
   */
  public static ArrayList getDragDropResources(XmlDataObject oXmlDataObject)
  {
    int iType = 0;
    fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset oAsset = null;

    Photo oPhoto = null;

    ArrayList oResourceId = new ArrayList();

    long lResourceId = 0;
    String sResc = null;

    if (oXmlDataObject!=null)
    {
      iType = oXmlDataObject.getType();
      if (iType == ConstantsContent.CONTENTTYPE_DRAGDROP)
      {
        oAsset = AssetUtil.getDragDropAsset(oXmlDataObject);

        if (oAsset!=null)
        {
          oPhoto = oAsset.getPhoto();
          sResc = oPhoto.getId();
          lResourceId = FileUtils.getId(sResc);
          if (lResourceId > 0)
          {
            oResourceId.add(String.valueOf(lResourceId));
          }
        }
      }
      else
      {
        m_oLogger.error("Incorrect Type of XML");
      }
    }
    return oResourceId;
  }

  /**
   * Each Onglet in Lesonglets may name two resources, resc1 and resc2. Null or empty names are
   * skipped before FileUtils.getId is called, and ids of 0 or below are dropped. Ids are listed
   * entry by entry, resc1 before resc2.
   */
  public static ArrayList getCarnetResources(XmlDataObject oXmlDataObject)
  {
    int iType = 0;
    Asset_carnet oAsset = null;

    Lesonglets oLesonglets = null;
    Onglet[] aoOnglet = null;
    Onglet oOnglet = null;

    ArrayList oResourceId = new ArrayList();
    String sResc;
    long lResourceId = 0;

    int i = 0;

    if (oXmlDataObject != null)
    {
      iType = oXmlDataObject.getType();
      if (iType == ConstantsContent.CONTENTTYPE_CARNET)
      {
        oAsset = AssetUtil.getCarnetAsset(oXmlDataObject);

        if (oAsset!=null)
        {
          oLesonglets = oAsset.getLesonglets();
          if (oLesonglets!=null)
          {
            aoOnglet = oLesonglets.getOnglet();
            if (aoOnglet!=null && aoOnglet.length>0)
            {
              for (i=0; i<aoOnglet.length; i++)
              {
                oOnglet = aoOnglet[i];
                sResc = oOnglet.getResc1();
                if (sResc!= null && sResc.length()>0)
                {
                  lResourceId = FileUtils.getId(sResc);
                  if (lResourceId > 0)
                  {
                    oResourceId.add(String.valueOf(lResourceId));
                  }
                }
                sResc = oOnglet.getResc2();
                if (sResc!= null && sResc.length()>0)
                {
                  lResourceId = FileUtils.getId(sResc);
                  if (lResourceId > 0)
                  {
                    oResourceId.add(String.valueOf(lResourceId));
                  }
                }
              }
            }
          }
        }
      }
      else
      {
        m_oLogger.error("Incorrect Type of XML");
      }
    }
    return oResourceId;
  }

  /**
   * Reads the refId of the resource attached to each Bille in LesBilles and keeps the ids above 0
   * after FileUtils.getId. Each Bille must carry a resource here, since getResource() is read
   * without a check.
   */
  public static ArrayList getLoupeResources(XmlDataObject oXmlDataObject)
  {
    int iType = 0;
    Asset_loupe oAsset = null;

    LesBilles oLesBilles = null;
    Bille[] aoBille = null;
    Bille oBille = null;
    fr.quanenix.adae.cybeo.gateway.xml.loupe.Resource oResource = null;

    ArrayList oResourceId = new ArrayList();
    String sResc = null;
    long lResourceId = 0;

    int i = 0;

    if (oXmlDataObject != null)
    {
      iType = oXmlDataObject.getType();
      if (iType == ConstantsContent.CONTENTTYPE_LOUPE)
      {
        oAsset = AssetUtil.getLoupeAsset(oXmlDataObject);

        if (oAsset!=null)
        {
          oLesBilles = oAsset.getLesBilles();
          if (oLesBilles!=null)
          {
            aoBille = oLesBilles.getBille();
            if (aoBille!=null && aoBille.length>0)
            {
              for (i=0; i<aoBille.length; i++)
              {
                oBille = aoBille[i];
                oResource = oBille.getResource();

                sResc = oResource.getRefId();
                lResourceId = FileUtils.getId(sResc);
                if (lResourceId > 0)
                {
                  oResourceId.add(String.valueOf(lResourceId));
                }
              }
            }
          }
        }
      }
      else
      {
        m_oLogger.error("Incorrect Type of XML");
      }
    }
    return oResourceId;
  }

  /**
   * Marshals a carnet asset to XML text through a StringWriter. A null argument and Castor
   * validation or marshalling errors are logged and give null, so a null result means no usable
   * text was produced.
   */
  public static String AssetCarnetToXml(Asset_carnet oAsset)
  {
    String sXml = null;
    StringWriter oStringWriter;

    if (oAsset!= null)
    {
      try
      {
        oStringWriter = new StringWriter();
        oAsset.marshal(oStringWriter);
        sXml = oStringWriter.toString();
      }
      catch (org.exolab.castor.xml.ValidationException ex)
      {
        m_oLogger.error("Could not marshal Asset Carnet", ex);
      }
      catch (org.exolab.castor.xml.MarshalException ex)
      {
        m_oLogger.error("Could not marshal Asset Carnet", ex);
      }
    }
    else
    {
      m_oLogger.error("Could not marshal Asset Carnet");
    }
    return sXml;

  }

  /**
   * Same pattern as AssetCarnetToXml for the general exercise Asset; the result can be read back
   * with getAsset(String).
   */
  public static String AssetToXml(Asset oAsset)
  {
    String sXml = null;
    StringWriter oStringWriter;

    if (oAsset!= null)
    {
      try
      {
        oStringWriter = new StringWriter();
        oAsset.marshal(oStringWriter);
        sXml = oStringWriter.toString();
      }
      catch (org.exolab.castor.xml.ValidationException ex)
      {
        m_oLogger.error("Could not marshal Asset", ex);
      }
      catch (org.exolab.castor.xml.MarshalException ex)
      {
        m_oLogger.error("Could not marshal Asset", ex);
      }
    }
    else
    {
      m_oLogger.error("Could not marshal Asset");
    }
    return sXml;
  }

   /**
    * Storyboard counterpart; its output can be read back with getStoryboardAsset(String).
    */
   public static String AssetStoryBoardToXml(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset oAsset)
   {
     String sXml = null;
     StringWriter oStringWriter;

     if (oAsset!= null)
     {
       try
       {
         oStringWriter = new StringWriter();
         oAsset.marshal(oStringWriter);
         sXml = oStringWriter.toString();
       }
       catch (org.exolab.castor.xml.ValidationException ex)
       {
         m_oLogger.error("Could not marshal Asset StoryBoard", ex);
       }
       catch (org.exolab.castor.xml.MarshalException ex)
       {
         m_oLogger.error("Could not marshal Asset StoryBoard", ex);
       }
     }
     else
     {
       m_oLogger.error("Could not marshal Asset StoryBoard");
     }
     return sXml;
   }

   /**
    * Marshals the Datageneric bean that holds appariement content; getAppariementAsset(String)
    * reads the result back.
    */
   public static String AssetAppariementToXml(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric oAsset)
   {
     String sXml = null;
     StringWriter oStringWriter;

     if (oAsset != null)
     {
       try
       {
         oStringWriter = new StringWriter();
         oAsset.marshal(oStringWriter);
         sXml = oStringWriter.toString();
       }
       catch (org.exolab.castor.xml.ValidationException ex)
       {
         m_oLogger.error("Could not marshal Asset Appariement", ex);
       }
       catch (org.exolab.castor.xml.MarshalException ex)
       {
         m_oLogger.error("Could not marshal Asset Appariement", ex);
       }
     }
     else
     {
       m_oLogger.error("Could not marshal Asset Appariement");
     }
     return sXml;
   }

   /**
    * Loupe counterpart, read back with getLoupeAsset(String).
    */
   public static String AssetLoupeToXml(Asset_loupe oAsset)
   {
     String sXml = null;
     StringWriter oStringWriter;

     if (oAsset!= null)
     {
       try
       {
         oStringWriter = new StringWriter();
         oAsset.marshal(oStringWriter);
         sXml = oStringWriter.toString();
       }
       catch (org.exolab.castor.xml.ValidationException ex)
       {
         m_oLogger.error("Could not marshal Asset Loupe", ex);
       }
       catch (org.exolab.castor.xml.MarshalException ex)
       {
         m_oLogger.error("Could not marshal Asset Loupe", ex);
       }
     }
     else
     {
       m_oLogger.error("Could not marshal Asset Loupe");
     }
     return sXml;
   }

   /**
    * Drag-and-drop counterpart, read back with getDragDropAsset(String).
    */
   public static String AssetDDropToXml(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset oAsset)
   {
     String sXml = null;
     StringWriter oStringWriter;

     if (oAsset!= null)
     {
       try
       {
         oStringWriter = new StringWriter();
         oAsset.marshal(oStringWriter);
         sXml = oStringWriter.toString();
       }
       catch (org.exolab.castor.xml.ValidationException ex)
       {
         m_oLogger.error("Could not marshal Asset Drag Drop", ex);
       }
       catch (org.exolab.castor.xml.MarshalException ex)
       {
         m_oLogger.error("Could not marshal Asset Drag Drop", ex);
       }
     }
     else
     {
       m_oLogger.error("Could not marshal Asset Drag Drop");
     }
     return sXml;
   }

   /**
    * Gathers resource ids from three places in the Datageneric document, in this order: top-level
    * params named resourceimage, then every column's params, then every row's params. Top-level
    * values are parsed with getResourceId, which drops a file extension. Column and row params
    * follow the resourcetype rule in getParamAppariementResourceType.
    */
   public static ArrayList getAppariementResources(XmlDataObject oXmlDataObject)
   {
     int iType = 0;
     Datageneric oAsset = null;

     Param[] aoParam = null;
     Column[] aoColumn = null;
     Row[] aoRow = null;
     Param oParam = null;

     ArrayList oResourceId = new ArrayList();
     long lResourceId = 0;
     String sId = null;
     long lNewResourceId = 0;

     int j = 0;
     int k = 0;

     if (oXmlDataObject != null)
     {
       iType = oXmlDataObject.getType();
       if (iType == ConstantsContent.CONTENTTYPE_WIMBA_APPARIEMENT)
       {
         oAsset = AssetUtil.getAppariementAsset(oXmlDataObject);

         if (oAsset!=null)
         {
           // Get Resource from section param
           aoParam = oAsset.getParam();
           if (aoParam != null && aoParam.length>0)
           {
             for (j=0; j<aoParam.length; j++)
             {
               oParam = aoParam[j];
               // The name comparison ignores case, so "ResourceImage" also matches.
               if (oParam!=null && oParam.getName().equalsIgnoreCase("resourceimage"))
               {
                 sId = oParam.getValue();
                 // Example: a value of "17.png" yields 17; a non-numeric value logs an error and
                 // yields 0, which is then dropped.
                 lResourceId = AssetUtil.getResourceId(sId);

                 if (lResourceId > 0)
                   oResourceId.add(String.valueOf(lResourceId));
               }
             }
           }

           // Get resources from column params
           aoColumn = oAsset.getColumn();
           if (aoColumn!=null && aoColumn.length>0)
           {
             Param[] aoParamCol = null;

             for (k=0; k<aoColumn.length; k++)
             {
               // A column's param array may be null; getParamAppariementResourceType then returns
               // an empty list, so addAll always receives a list.
               aoParam = aoColumn[k].getParam();
               oResourceId.addAll(getParamAppariementResourceType(aoParam));
             }
           }

           // Row params
           aoRow = oAsset.getRow();
           if (aoRow!=null && aoRow.length>0)
           {
             Param[] aoParamRow = null;

             for (k=0; k<aoRow.length; k++)
             {
               aoParam = aoRow[k].getParam();
               oResourceId.addAll(getParamAppariementResourceType(aoParam));
             }
           }
         }
       }
       else
       {
         m_oLogger.error("Incorrect Type of XML");
       }
     }
     return oResourceId;
   }

      /**
       * Treats the array as one group. If a param is named resourcetype with value "1" (both
       * compared ignoring case), the content of every param named resource in the same array is
       * parsed with getResourceId and kept when above 0. Resource params are read through
       * getContent(), not getValue(). Each matching resourcetype param triggers a full pass, so
       * two such params list every resource twice; with none, the list is empty.
       */
      public static ArrayList getParamAppariementResourceType(Param[] aoParam)
      {
        Param oParam = null;
        String sId = null;
        long lNewResourceId = 0;
        long lResourceId = 0;

        ArrayList oResourceId = new ArrayList();

        if (aoParam!=null && aoParam.length>0)
        {
          for (int j=0; j<aoParam.length; j++)
          {
            oParam = aoParam[j];
            if (oParam != null && oParam.getName().equalsIgnoreCase("resourcetype") && oParam.getValue().equalsIgnoreCase("1"))
            {
              lNewResourceId = 0;
              lResourceId = 0;
              Param oParamResourceId = null;

              // This inner loop scans the whole array, so a resource param placed before the
              // resourcetype param is found as well.
              for (int l=0; l<aoParam.length; l++)
              {
                oParamResourceId = aoParam[l];
                if (oParamResourceId.getName().equalsIgnoreCase("resource"))
                {
                  sId = oParamResourceId.getContent();
                  lResourceId = AssetUtil.getResourceId(sId);

                  if (lResourceId > 0)
                    oResourceId.add(String.valueOf(lResourceId));
                }
              }
            }
          }
        }
        return oResourceId;
      }

      /**
       * For a CONTENTTYPE_CAS object, lists the ids of the resources attached to the case study
       * and keeps those above 0. The XML must parse into an Asset, because getCasestudy() is
       * called on the result directly. An asset without a case study gives an empty list.
       */
      public static ArrayList getCaseResources(XmlDataObject oXmlDataObject)
      {
        int iType = 0;

        Asset oAsset = null;
        Casestudy oCaseStudy = null;
        Resource[] aoResources = null;

        ArrayList oResourceId = new ArrayList();
        long lResourceId = 0;

        if (oXmlDataObject != null)
        {
          iType = oXmlDataObject.getType();
          if (iType == ConstantsContent.CONTENTTYPE_CAS)
          {
            oAsset = AssetUtil.getAsset(oXmlDataObject);

            oCaseStudy = oAsset.getCasestudy();
            if (oCaseStudy!= null)
            {
              aoResources = oCaseStudy.getResource();
              if (aoResources!=null && aoResources.length>0)
              {
                for (int i=0; i<aoResources.length; i++)
                {
                  lResourceId = aoResources[i].getId();
                  if (lResourceId > 0)
                    oResourceId.add(String.valueOf(lResourceId));
                }
              }
            }
          }
          else
          {
            m_oLogger.error("Incorrect Type of XML");
          }
        }
        return oResourceId;
      }

      /**
       * Walks every question of a CONTENTTYPE_QUIZ asset and collects, per question, the ids of
       * its own resources, then those of its responses, then those of its hints. Resource ids are
       * already numeric, so only values of 0 or below are dropped. The list follows question order
       * and keeps duplicates.
       */
      public static ArrayList getQuizResources(XmlDataObject oXmlDataObject)
      {
        int iType = 0;

        Asset oAsset = null;
        Quiz oQuiz = null;
        Question[] aoQuestions = null;
        Question oQuestion = null;
        Resource[] aoResources = null;

        Response[] aoResponses = null;
        Response oResponse = null;

        Hint[] aoHints = null;
        Hint oHint = null;
        Resourceid oResourceid = null;
        File[] aoFiles = null;
        File oFile = null;

        String sId = null;
        ArrayList oResourceId = new ArrayList();
        long lResourceId = 0;
        long lId = 0;

        if (oXmlDataObject != null)
        {
          iType = oXmlDataObject.getType();
          if (iType == ConstantsContent.CONTENTTYPE_QUIZ)
          {
            oAsset = AssetUtil.getAsset(oXmlDataObject);

            oQuiz = oAsset.getQuiz();
            if (oQuiz!= null)
            {
              aoQuestions = oQuiz.getQuestion();
              if (aoQuestions!=null && aoQuestions.length>0)
              {
                for (int i=0; i<aoQuestions.length; i++)
                {
                  oQuestion = aoQuestions[i];
                  aoResources = oQuestion.getResource();
                  if (aoResources!=null && aoResources.length>0)
                  {
                    for (int j=0; j<aoResources.length; j++)
                    {
                      lResourceId = aoResources[j].getId();
                      if (lResourceId > 0)
                        oResourceId.add(String.valueOf(lResourceId));
                    }
                  }
                  aoResponses = oQuestion.getResponse();
                  if (aoResponses!=null && aoResponses.length>0)
                  {
                    for (int k=0; k<aoResponses.length; k++)
                    {
                      oResponse = aoResponses[k];
                      if (oResponse!= null)
                      {
                        aoResources = oResponse.getResource();
                        if (aoResources!=null && aoResources.length>0)
                        {
                          for (int j=0; j<aoResources.length; j++)
                          {
                            lResourceId = aoResources[j].getId();
                            if (lResourceId > 0)
                              oResourceId.add(String.valueOf(lResourceId));
                          }
                        }
                      }
                    }
                  }
                  // A hint either has a Resourceid, whose long value is used directly, or a list
                  // of File entries whose text is parsed with getResourceId. The files are
                  // consulted only when no Resourceid is present.
                  aoHints = oQuestion.getHint();
                  if (aoHints != null && aoHints.length>0)
                  {
                    for (int l=0; l<aoHints.length; l++)
                    {
                      oHint = aoHints[l];
                      oResourceid = oHint.getResourceid();
                      if (oResourceid!= null)
                      {
                        lResourceId = oResourceid.getLongvalue();
                        if (lResourceId > 0)
                          oResourceId.add(String.valueOf(lResourceId));
                      }
                      else
                      {
                        aoFiles = oHint.getFile();
                        oFile = null;
                        sId = null;
                        lId = 0;
                        // Example: files "8.mp3" and "x" give 8 and 0; getResourceId logs the 0
                        // and it is dropped.
                        for (int j=0; j<aoFiles.length; j++)
                        {
                          oFile = aoFiles[j];
                          sId = oFile.getStringvalue();
                          lId = AssetUtil.getResourceId(sId);
                          if (lId > 0)
                            oResourceId.add(String.valueOf(lId));
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          else
          {
            m_oLogger.error("Incorrect Type of XML");
          }
        }
        return oResourceId;
      }

      /**
       * Keeps the text before the first dot and parses it as a long, so "123.jpg" gives 123 and
       * "123.tar.gz" also gives 123. Text without a dot is parsed whole. Non-numeric input such as
       * "abc.jpg" is logged and gives 0, which callers treat as no resource. The argument must not
       * be null.
       */
      public static long getResourceId(String sId)
      {
        long lId = 0;
        int iIndex = sId.indexOf(".");

        if (iIndex!=-1)
        {
          sId = sId.substring(0,iIndex);
        }
        try
        {
          lId = Long.parseLong(sId);
        }
        catch (NumberFormatException ex)
        {
          lId = 0;
          m_oLogger.error("Invalid long value for :" + sId, ex);
        }
        return lId;
      }

      /**
       * The XmlDataObject and String overloads only convert their input to bytes with getAssetByte
       * and delegate to the byte[] overload, so null input or empty XML ends as a null asset. No
       * content-type check is made here; the resource collectors do that before calling.
       */
      public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset getStoryboardAsset(XmlDataObject oXmlDataObject)
      {
        byte[] oByte = null;

        oByte = getAssetByte(oXmlDataObject);
        return getStoryboardAsset(oByte);
      }

      public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset getStoryboardAsset(String sXml)
      {
        byte[] oByte = null;

        oByte = getAssetByte(sXml);

        return getStoryboardAsset(oByte);
      }

      /**
       * Unmarshals the bytes with the storyboard Asset.unmarshal, decoding with the platform
       * default charset. Null bytes, malformed XML or content that fails validation all give null,
       * and failures are logged at error level.
       */
      public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset getStoryboardAsset(byte[] oByte)
      {
        fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset oAsset = null;
        InputStream sStream;
        InputStreamReader oReader;

        if (oByte!=null)
        {
          sStream = new ByteArrayInputStream(oByte);

          if (sStream!=null)
          {
            oReader = new InputStreamReader(sStream);

            if (oReader!=null)
            {
              try
              {
                oAsset = fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset.unmarshal(oReader);
              }
              catch (org.exolab.castor.xml.ValidationException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getStoryboardAsset() : ", ex);
              }
              catch (org.exolab.castor.xml.MarshalException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getStoryboardAsset() : ", ex);
              }
            }
          }
        }
        return oAsset;
      }

      /**
       * Drag-and-drop entry points; like the storyboard ones, they go through getAssetByte to the
       * byte[] parser.
       */
      public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset getDragDropAsset(XmlDataObject oXmlDataObject)
      {
        byte[] oByte = null;

        oByte = getAssetByte(oXmlDataObject);
        return getDragDropAsset(oByte);
      }

      public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset getDragDropAsset(String sXml)
      {
        byte[] oByte = null;

        oByte = getAssetByte(sXml);

        return getDragDropAsset(oByte);
      }

      /**
       * Same parse as getStoryboardAsset(byte[]) but into the drag-and-drop Asset class; a Castor
       * error returns null after logging.
       */
      public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset getDragDropAsset(byte[] oByte)
      {
        fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset oAsset = null;
        InputStream sStream;
        InputStreamReader oReader;

        if (oByte!=null)
        {
          sStream = new ByteArrayInputStream(oByte);

          if (sStream!=null)
          {
            oReader = new InputStreamReader(sStream);

            if (oReader!=null)
            {
              try
              {
                oAsset = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset.unmarshal(oReader);
              }
              catch (org.exolab.castor.xml.ValidationException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getDragDropAsset() : ", ex);
              }
              catch (org.exolab.castor.xml.MarshalException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getDragDropAsset() : ", ex);
              }
            }
          }
        }
        return oAsset;
      }

      /**
       * Appariement data is stored as a Datageneric document; these overloads feed it to the
       * byte[] parser.
       */
      public static Datageneric getAppariementAsset(XmlDataObject oXmlDataObject)
      {
        byte[] oByte = null;

        oByte = getAssetByte(oXmlDataObject);
        return getAppariementAsset(oByte);
      }

      public static Datageneric getAppariementAsset(String sXml)
      {
        byte[] oByte = null;

        oByte = getAssetByte(sXml);

        return getAppariementAsset(oByte);
      }

      /**
       * Parses into Datageneric with the same default-charset reader and the same null-on-error
       * rule as the other parsers.
       */
      public static Datageneric getAppariementAsset(byte[] oByte)
      {
        Datageneric oAsset = null;
        InputStream sStream;
        InputStreamReader oReader;

        if (oByte!=null)
        {
          sStream = new ByteArrayInputStream(oByte);

          if (sStream!=null)
          {
            oReader = new InputStreamReader(sStream);

            if (oReader!=null)
            {
              try
              {
                oAsset = Datageneric.unmarshal(oReader);
              }
              catch (org.exolab.castor.xml.ValidationException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getAppariementAsset() : ", ex);
              }
              catch (org.exolab.castor.xml.MarshalException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getAppariementAsset() : ", ex);
              }
            }
          }
        }
        return oAsset;
      }


      /**
       * Carnet entry points, delegating through getAssetByte to getCarnetAsset(byte[]).
       */
      public static Asset_carnet getCarnetAsset(XmlDataObject oXmlDataObject)
      {
        byte[] oByte = null;

        oByte = getAssetByte(oXmlDataObject);
        return getCarnetAsset(oByte);
      }

      public static Asset_carnet getCarnetAsset(String sXml)
      {
        byte[] oByte = null;

        oByte = getAssetByte(sXml);

        return getCarnetAsset(oByte);
      }

      /**
       * Unmarshals an Asset_carnet; null bytes or a Castor validation or marshalling error give
       * null.
       */
      public static Asset_carnet getCarnetAsset(byte[] oByte)
      {
        Asset_carnet oAsset = null;
        InputStream sStream;
        InputStreamReader oReader;

        if (oByte!=null)
        {
          sStream = new ByteArrayInputStream(oByte);

          if (sStream!=null)
          {
            oReader = new InputStreamReader(sStream);

            if (oReader!=null)
            {
              try
              {
                oAsset = Asset_carnet.unmarshal(oReader);
              }
              catch (org.exolab.castor.xml.ValidationException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getCarnetAsset() : ", ex);
              }
              catch (org.exolab.castor.xml.MarshalException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getCarnetAsset() : ", ex);
              }
            }
          }
        }
        return oAsset;
      }

      /**
       * Loupe entry points, delegating through getAssetByte to getLoupeAsset(byte[]).
       */
      public static Asset_loupe getLoupeAsset(XmlDataObject oXmlDataObject)
      {
        byte[] oByte = null;

        oByte = getAssetByte(oXmlDataObject);
        return getLoupeAsset(oByte);
      }

      public static Asset_loupe getLoupeAsset(String sXml)
      {
        byte[] oByte = null;

        oByte = getAssetByte(sXml);

        return getLoupeAsset(oByte);
      }

      /**
       * Unmarshals an Asset_loupe under the same null-on-error rule.
       */
      public static Asset_loupe getLoupeAsset(byte[] oByte)
      {
        Asset_loupe oAsset = null;
        InputStream sStream;
        InputStreamReader oReader;

        if (oByte!=null)
        {
          sStream = new ByteArrayInputStream(oByte);

          if (sStream!=null)
          {
            oReader = new InputStreamReader(sStream);

            if (oReader!=null)
            {
              try
              {
                oAsset = Asset_loupe.unmarshal(oReader);
              }
              catch (org.exolab.castor.xml.ValidationException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getLoupeAsset() : ", ex);
              }
              catch (org.exolab.castor.xml.MarshalException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getLoupeAsset() : ", ex);
              }
            }
          }
        }
        return oAsset;
      }

      // XXX don't support differents ASSET_TYPEs

      public static Asset getAsset(ExerciseAnswersObject oExerciseAnswersObject)
      {
        // Parses the submitted answer XML into the general Asset; a null object or empty XML gives
        // null.
        byte[] oByte = null;

        oByte = getAssetByte(oExerciseAnswersObject);
        return getAsset(oByte);
      }

      /**
       * Used by the door, case-study and quiz collectors, which test the content type first. This
       * overload parses any stored XML into Asset whatever its type.
       */
      public static Asset getAsset(XmlDataObject oXmlDataObject)
      {
        byte[] oByte = null;

        oByte = getAssetByte(oXmlDataObject);
        return getAsset(oByte);
      }

      public static Asset getAsset(String sXml)
      {
        byte[] oByte = null;

        oByte = getAssetByte(sXml);
        return getAsset(oByte);
      }

      /**
       * General Asset parser shared by every getAsset overload; null bytes or a Castor error give
       * null.
       */
      public static Asset getAsset(byte[] oByte)
      {
        Asset oAsset = null;
        InputStream sStream;
        InputStreamReader oReader;

        if (oByte!=null)
        {
          sStream = new ByteArrayInputStream(oByte);

          if (sStream!=null)
          {
            oReader = new InputStreamReader(sStream);

            if (oReader!=null)
            {
              try
              {
                oAsset = Asset.unmarshal(oReader);
              }
              catch (org.exolab.castor.xml.ValidationException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getAsset() : ", ex);
              }
              catch (org.exolab.castor.xml.MarshalException ex)
              {
                oAsset = null;
                m_oLogger.error("Error in getAsset() : ", ex);
              }
            }
          }
        }
        return oAsset;
      }

      /**
       * Marshals the asset and, only when marshalling succeeds, overwrites the object's xmldata
       * field with the new text. On a validation or marshalling error the stored XML is left as it
       * was and false is returned. The asset argument must not be null.
       */
      public static boolean UpdateExerciseAnswersObject(ExerciseAnswersObject oExerciseAnswersObject,Asset oAsset)
      {
        StringWriter oStringWriter;
        boolean bContinue = true;

        oStringWriter = new StringWriter();

        try
        {
          oAsset.marshal(oStringWriter);
        }
        catch (org.exolab.castor.xml.ValidationException ex)
        {
          bContinue = false;
          m_oLogger.error("Updated asset could not be validated",ex);
        }
        catch (org.exolab.castor.xml.MarshalException ex)
        {
          bContinue = false;
          m_oLogger.error("Updated asset could not be marshalled",ex);
        }

        // The public field is assigned directly, so the change is seen by every holder of this
        // object reference.
        if (bContinue)
          oExerciseAnswersObject.xmldata = oStringWriter.toString();

        return bContinue;
      }

      /**
       * Same write-back rule for an XmlDataObject: xmldata changes only on a successful marshal,
       * and the return value tells the caller whether it did.
       */
      public static boolean UpdateXmlDataObject(XmlDataObject oXmlDataObject, Asset oAsset)
      {
        StringWriter oStringWriter;
        boolean bContinue = true;

        oStringWriter = new StringWriter();

        try
        {
          oAsset.marshal(oStringWriter);
        }
        catch (org.exolab.castor.xml.ValidationException ex)
        {
          bContinue = false;
          m_oLogger.error("Updated asset could not be validated",ex);
        }
        catch (org.exolab.castor.xml.MarshalException ex)
        {
          bContinue = false;
          m_oLogger.error("Updated asset could not be marshalled",ex);
        }

        if (bContinue)
          oXmlDataObject.xmldata = oStringWriter.toString();

        return bContinue;
      }

      // Updates the show-result flag of the case study
      public static boolean UpdateExerciseAnswersObject(ExerciseAnswersObject oExerciseAnswersObject,
        ShowresultType oShowresultType)
      {
        // Round trip: parses the stored answer XML, sets the flag on its case study and marshals
        // the result back into the same object. The stored XML must contain a case study, since
        // getCasestudy() is used without a check.
        Asset oAsset = null;
        boolean bReturn = false;

        oAsset = getAsset(oExerciseAnswersObject);
        if (oAsset!=null)
        {
          oAsset.getCasestudy().setShowresult(oShowresultType);
        }
        bReturn = UpdateExerciseAnswersObject(oExerciseAnswersObject,oAsset);

        return bReturn;
      }

      /**
       * XmlDataObject version of the same parse, set and write-back cycle; the return value comes
       * from UpdateXmlDataObject(XmlDataObject, Asset).
       */
      public static boolean UpdateXmlDataObject(XmlDataObject oXmlDataObject, ShowresultType oShowresultType)
      {
        Asset oAsset = null;
        boolean bReturn = false;

        oAsset = getAsset(oXmlDataObject);
        if (oAsset!=null)
        {
          oAsset.getCasestudy().setShowresult(oShowresultType);
        }
        bReturn = UpdateXmlDataObject(oXmlDataObject,oAsset);

        return bReturn;
      }

      /**
       * Builds a Party with the given id and role; getErrorAsset uses it with id -1 and the
       * PRODUCER role.
       */
      public static Party getNewParty(long id, fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType oType)
      {
        Party oParty = new Party();

        oParty.setId(id);
        oParty.setType(oType);

        return oParty;
      }

      /**
       * Creates a new XmlDataObject that holds the marshalled asset and the given metadata, with
       * status forced to 1. A null asset is logged and returns null. Any exception, including a
       * Castor marshalling error, is also logged and returns null.
       */
      public static XmlDataObject getNewValueExercises(  Asset assetRequest,
                                                         String sLabel,
                                                         int iSendtotutor,
                                                         long lDomainId,
                                                         int iType,
                                                         long lCreatedBy,
                                                         java.util.Date dDateCreated,
                                                         long lContentId,
                                                         int iContentType)
      {
        XmlDataObject oResult = null;
        StringWriter oStringWriter;

        try
        {
          if (assetRequest != null)
          {
            oStringWriter = new StringWriter();
            assetRequest.marshal(oStringWriter);
            oResult = new XmlDataObject(sLabel,  //label
                                        oStringWriter.toString(), //xmldata
                                        iType, //type
                                        lCreatedBy, //createdby
                                        dDateCreated,  //datecreated
                                        lDomainId); //domainid
            // Content id, content type, the send-to-tutor flag and status are not constructor
            // arguments, so they are set as public fields afterwards; type is assigned again with
            // the same value.
            oResult.contentid = lContentId ;              //contentid
            oResult.contenttype = iContentType;
            oResult.type = iType;
            oResult.sendtotutor = iSendtotutor;
            oResult.status = 1;
          }
          else
          {
            m_oLogger.error("Error in creating XmlDataObject");
          }
        }
        catch (Exception ex)
        {
          oResult = null;
          m_oLogger.error("getNewValueExercises()", ex);
        }
        return oResult;
      }

      /**
       * Builds an ExerciseAnswersObject from a submitted asset. The user id and tutor role come
       * from its Party, and the marks come from its Quiz or, when there is no quiz, from its
       * Casestudy. A null asset, or one with neither a quiz nor a case study, gives null after
       * logging, and any exception also gives null. The constructor used here takes no creation
       * date.
       */
      public static ExerciseAnswersObject getUpdateValueExerciseAnswers(  Asset assetRequest,
                                                                          long lActivityId,
                                                                          long lDomainId)
      {
        ExerciseAnswersObject oResult = null;
        StringWriter oStringWriter;
        Party oParty = null;
        int iTrialNumber = 0;
        int iCorrected = 0;

        long lExcerciseId = 0;
        long lUserId =0;

        Casestudy oCasestudy = null;
        Quiz oQuiz = null;

        try
        {
          if (assetRequest != null)
          {
            lExcerciseId = assetRequest.getId();

            oParty = assetRequest.getParty();

            if (oParty != null)
            {
              lUserId = oParty.getId();
              // A tutor submission counts as already corrected. A missing Party leaves the user id
              // at 0 and corrected at 0 unless the asset is a quiz.
              if (oParty.getType() == PartyTypeTypeType.TUTOR)
              {
                iCorrected = 1;
              }
            }
            oCasestudy = assetRequest.getCasestudy();
            oQuiz = assetRequest.getQuiz();

            String sResult = null;
            int iResult = 0;
            int iResultType = 0;

            // The quiz branch is tested first, so an asset holding both a quiz and a case study is
            // stored with the quiz's mark.
            if (oQuiz!=null)
            {
              iCorrected = 1;
              iTrialNumber = oQuiz.getTrialnumber();
              // A trial number below 1 is only logged; the record is still built with it.
              if (iTrialNumber < 1)
                m_oLogger.error("Invalid trialnumber");
              // The quiz mark is stored as given, with null becoming "", and without the out-of-20
              // conversion that case studies get.
              sResult = oQuiz.getMark();
              iResultType = oQuiz.getMarkingtype();
              if (sResult==null)
                sResult = "";

              oStringWriter = new StringWriter();
              assetRequest.marshal(oStringWriter);
              oResult = new ExerciseAnswersObject(lUserId,
                                                  lExcerciseId,
                                                  lActivityId,
                                                  oStringWriter.toString(),
                                                  iTrialNumber,
                                                  sResult,
                                                  iResultType,
                                                  iCorrected,
                                                  lDomainId);

            }
            else if (oCasestudy!=null)
            {
              iTrialNumber = oCasestudy.getTrialnumber();
              if (iTrialNumber < 1)
              {
                m_oLogger.error("Invalid trialnumber");
              }

              // Case-study marks go through validateResult, so "12" is stored as "60.0" and an
              // out-of-range "25" is stored as "".
              sResult = oCasestudy.getMark();
              iResultType = oCasestudy.getMarkingtype();
              if (sResult==null)
                sResult = "";
              else
                sResult = validateResult(sResult);

              oStringWriter = new StringWriter();
              assetRequest.marshal(oStringWriter);
              oResult = new ExerciseAnswersObject(lUserId,
                                                  lExcerciseId,
                                                  lActivityId,
                                                  oStringWriter.toString(),
                                                  iTrialNumber,
                                                  sResult,
                                                  iResultType,
                                                  iCorrected,
                                                  lDomainId);
            }
            else
            {
                  m_oLogger.error("No Quiz and no Casestudy defined");
            }
          }
          else
          {
            m_oLogger.error("Error in creating ExerciseAnswerObject");
          }
        }
        catch (Exception ex)
        {
          oResult = null;
          m_oLogger.error("getUpdateValueExerciseAnswers()", ex);
        }
        return oResult;
      }

      // Converts a mark out of 20 into a percentage; out-of-range or invalid marks give ""
      public static String validateResult(String sResult)
      {
        // Example: "15" parses to 15.0, lies within 0..20 and becomes "75.0"; "20" gives "100.0";
        // "-1", "21" or "abc" give "". The result is a float string, so a whole mark still gains
        // ".0".
        float fResult = 0;
        try
        {
          fResult = Float.parseFloat(sResult);

          if (fResult >= 0 && fResult <= 20)
          {
            fResult = fResult * 5;
            sResult = String.valueOf(fResult);
          }
          else
          {
            sResult = "";
          }
        }
        catch (Throwable ex)
        {
          // Throwable is caught, so a null mark, for which parseFloat throws NullPointerException,
          // also ends here and yields "".
          m_oLogger.error("Mark is an invalid integer: " + sResult, ex);
          sResult = "";
        }
        return sResult;
      }

      /**
       * Builds a new answer record with a creation date, choosing the source of the marks from the
       * asset's declared type rather than from which child element is present. Quiz and sound-quiz
       * types read the quiz and mark the record corrected. The preliminary-quiz type reads the
       * quiz but sets corrected to 0. The case-study type reads the case study and converts its
       * mark, and any other type is logged and yields null.
       */
      public static ExerciseAnswersObject getNewValueExerciseAnswers(Asset assetRequest,
                                                                     long lActivityId,
                                                                     long lDomainId,
                                                                     long lCreatedBy,
                                                                     java.util.Date dDateCreated)
      {
        ExerciseAnswersObject oResult = null;
        StringWriter oStringWriter;

        try
        {
          if (assetRequest != null)
          {
            // The asset must carry a Party, since its id and type are read without a check; a
            // NullPointerException here is caught below and gives null.
            long lExcerciseId = assetRequest.getId();

            Party oParty = assetRequest.getParty();
            long lUserId = oParty.getId();

            int iCorrected = 0;
            int iTrialNumber = 0;
            String sResult = null;
            int iResultType = 0;

            Casestudy oCasestudy = null;
            Quiz oQuiz = null;

            if (oParty.getType() == PartyTypeTypeType.TUTOR)
            {
              iCorrected = 1;
            }
            if (assetRequest.getType() == AssetTypeTypeType.ASSET_QUIZ || assetRequest.getType()==AssetTypeTypeType.ASSET_QUIZ_SONORE)
            {
              iCorrected = 1;
              oQuiz = assetRequest.getQuiz();
              iTrialNumber = oQuiz.getTrialnumber();
              sResult = oQuiz.getMark();
              iResultType = oQuiz.getMarkingtype();
            }
            else if (assetRequest.getType() == AssetTypeTypeType.ASSET_QUIZ_PRELIMINARY)
            {
              // This runs after the tutor check, so it overrides iCorrected = 1 even for a tutor
              // submission.
              iCorrected = 0;
              oQuiz = assetRequest.getQuiz();
              iTrialNumber = oQuiz.getTrialnumber();
              sResult = oQuiz.getMark();
              iResultType = oQuiz.getMarkingtype();
            }
            else if (assetRequest.getType() == AssetTypeTypeType.ASSET_CASESTUDY)
            {
              oCasestudy = assetRequest.getCasestudy();
              iTrialNumber = oCasestudy.getTrialnumber();
              sResult = oCasestudy.getMark();
              if (sResult==null)
                sResult = "";
              else
                sResult = validateResult(sResult);
              iResultType = oCasestudy.getMarkingtype();
            }
            else
            {
              m_oLogger.error("Incorrect Asset type for exerciseanswers");
            }
            // An unhandled asset type leaves both the quiz and the case study null, so no record
            // is built.
            if (oCasestudy==null && oQuiz==null)
            {
              m_oLogger.error("No quiz and no Casestudy defined");
            }
            else
            {
              if (sResult==null)
                sResult = "";
              // A null creation date defaults to the current time.
              if (dDateCreated == null)
                dDateCreated = new java.util.Date();
              oStringWriter = new StringWriter();
              assetRequest.marshal(oStringWriter);
              oResult = new ExerciseAnswersObject(lUserId,
                                                  lExcerciseId,
                                                  lActivityId,
                                                  oStringWriter.toString(),
                                                  iTrialNumber,
                                                  sResult,
                                                  iResultType,
                                                  iCorrected,
                                                  dDateCreated,
                                                  lDomainId);
            }
          }
          else
          {
            m_oLogger.error("Error in creating ExerciseAnswerObject");
          }
        }
        catch (Exception ex)
        {
          oResult = null;
          m_oLogger.error("getNewValueExerciseAnswers()", ex);
        }
        return oResult;
      }

      public static boolean isDoorValid(Asset assetRequest)
      {
        return true;
      }

      /**
       * Builds a reply asset that reports failure: an Action with status NOK and the message, plus
       * a Party with id -1 and role PRODUCER. No quiz or case study is attached.
       */
      public static Asset getErrorAsset(ActionTypeNameType oName, String sMsg)
      {
        Asset oAsset = new Asset();

        oAsset.setAction(getNewAction(oName, ActionTypeStatusType.NOK, sMsg));
        oAsset.setParty(getNewParty(-1L, fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType.PRODUCER));

        return oAsset;
      }

      /**
       * Shortcut that reports the failure under the RESPONSE_LOAD action name.
       */
      public static Asset getErrorAsset(String sMsg)
      {
        return getErrorAsset(ActionTypeNameType.RESPONSE_LOAD, sMsg);
      }

      public static boolean isTopicsValid(Asset assetRequest)
      {
        boolean bReturn = false;

        bReturn = true;

        return bReturn;
      }

      private static int questionGroupCount( Question[] aoQuestion,int curIdx)
      {
                int count=0;

                for( int i=0;i<aoQuestion.length;i++)
                {
                         if( aoQuestion[i].getContentid()==aoQuestion[curIdx].getContentid())
                         {
                                  count++;
                        }
                 }
                return count;
        }

        // For each question: [contentid, number of consecutive questions sharing that contentid]
        public static final long[][] fillContentIdTotal( Question[] aoQuestions)
        {
                // Each row starts as [contentid, 1]. When a question continues a run of equal
                // content ids, the inner loop walks back through the run adding one to each
                // earlier row, then copies the run's updated count into the current row. Example
                // with content ids 5, 5, 7: after i=1 the rows are [5,2],[5,2], and i=2 breaks the
                // run and stays [7,1]. Repeats that are not adjacent, such as 5, 7, 5, each keep a
                // count of 1. Neither the array nor its entries may be null.
                long[][] aContentIdTotal = new long [aoQuestions.length][2];
                int len = aoQuestions.length;
                for ( int i = 0 ; i < len ; i++ )
                {
                        aContentIdTotal[i][0] = aoQuestions[i].getContentid();
                        aContentIdTotal[i][1] = 1;
                        if ( i != 0 )
                        {
                                int j=0;
                                for ( j = i ; (j-1) >= 0 && aContentIdTotal[j][0] == aContentIdTotal[j-1][0] ; j-- )
                                {
                                        aContentIdTotal[j-1][1]++;
                                }
                                // After the walk, j points at the first row of the run, whose
                                // count now equals the full run length (3 for ids 5, 5, 5), so the
                                // current row takes that value.
                                aContentIdTotal[i][1] = aContentIdTotal[j][1];
                        }
                }
                return aContentIdTotal;
        }

        /**
         * Acts only when the quiz's current index points at the last question; otherwise, or when
         * there is no quiz, it returns false without contacting the session bean. Only the first
         * question of each content id is evaluated: its mark is scaled by the length of its run
         * from fillContentIdTotal and compared with its minimum mark. Content type 1 goes to the
         * CA lists and any other type to the SCO lists. A met minimum makes the content optional,
         * and an unmet or missing one makes it compulsory; the four lists are then passed to
         * SessionManager.calculatePath, whose result is returned.
         */
        public static boolean calculatePath( Asset assetRequest,long lUserId, long lDomainId)
        {
          boolean bReturn = false;

          if ( assetRequest != null)
          {
                  Quiz oQuiz = assetRequest.getQuiz();
                  if ( oQuiz != null )
                  {
                          Question[] aoQuestions = oQuiz.getQuestion();
                          if ( aoQuestions != null &&  oQuiz.getIdx() == aoQuestions.length-1)
                          {
                                  Question oQuestion = null;
                                  String sMark = "";
                                  String sMinMark = "";
                                  int iMinMark, iMark;
                                  iMinMark=iMark=0;

                                  Vector vContent = new Vector();
                                  Vector vCAOptional = new Vector();
                                  Vector vCACompulsory = new Vector();
                                  Vector vSCOOptional = new Vector();
                                  Vector vSCOCompulsory = new Vector();

                                  long[][] ContentIdTotal = fillContentIdTotal(aoQuestions);
                                  int total=1;

                                  for (int i=0;i<aoQuestions.length;i++)
                                  {
                                          oQuestion = aoQuestions[i];
                                          if (oQuestion!=null)
                                          {
                                                  Long LContentId = new Long(oQuestion.getContentid());
                                                  int iContentType = oQuestion.getContenttype();
                                                  sMark = oQuestion.getMark();
                                                  sMinMark = oQuestion.getMinmark();
                                                  // vContent remembers the content ids already
                                                  // classified, so later questions of the same content
                                                  // are ignored even when they are not adjacent.
                                                  if (!vContent.contains(LContentId))
                                                  {
                                                    if ( sMinMark!=null)
                                                    {
                                                      // Mark and minimum mark must be integer text;
                                                      // parseInt throws NumberFormatException on anything
                                                      // else, and that exception leaves this method.
                                                      iMinMark = Integer.parseInt(sMinMark);
                                                      if ( sMark!= null)
                                                              iMark = Integer.parseInt(sMark);
                                                      total = (int)ContentIdTotal[i][1];
                                                      // Integer arithmetic divides the product by the run
                                                      // length before rounding, so a mark of 3 over a run
                                                      // of 2 becomes 300/2 = 150 and a mark of 1 over a
                                                      // run of 3 becomes 33; Math.round then leaves the
                                                      // int unchanged.
                                                      iMark = Math.round(iMark*100/total);
                                                      if ( iMark >= iMinMark)
                                                      {
                                                              if ( iContentType == 1)
                                                                      vCAOptional.add(LContentId);
                                                              else
                                                                      vSCOOptional.add(LContentId);
                                                      }
                                                      else
                                                      {
                                                              if ( iContentType == 1)
                                                                      vCACompulsory.add(LContentId);
                                                              else
                                                                      vSCOCompulsory.add(LContentId);
                                                      }
                                                    }
                                                    else
                                                    {
                                                      // Without a minimum mark the content is always
                                                      // compulsory.
                                                      if ( iContentType == 1)
                                                            vCACompulsory.add(LContentId);
                                                    else
                                                            vSCOCompulsory.add(LContentId);
                                                    }
                                                    vContent.add(LContentId);
                                                  }
                                          }
                                  }
                                  // The bean is obtained only after classification. If it cannot
                                  // be obtained, the call below is made on a null reference and
                                  // the resulting exception is turned into false by the catch.
                                  SessionManager oSessionManager = getSessionManager();

                                  try
                                  {
                                          bReturn = oSessionManager.calculatePath( vCAOptional,
                                                                                     vCACompulsory,
                                                                                     vSCOOptional,
                                                                                     vSCOCompulsory,
                                                                                     lUserId,
                                                                                     lDomainId);
                                  }
                                  catch( Exception e)
                                  {
                                          // Any failure of the bean call is reported only as
                                          // false, without logging.
                                          bReturn = false;
                                  }
                          }
                  }
          }
                  return bReturn;
        }

      /**
       * Looks up the SessionManager home through EJBUtils by its interface name and creates a bean
       * instance. Any Throwable during lookup or create is logged and gives null; a null home also
       * gives null, without logging.
       */
      private static SessionManager getSessionManager()
      {
        SessionManager oResult = null;

        try
        {
          SessionManagerHome oHome = (SessionManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome", SessionManagerHome.class);

          if (oHome != null)
          {
            oResult = oHome.create();
          }
        }
        catch (Throwable ex)
        {
          oResult = null;
          m_oLogger.error("Error in getSessionManager() : getting Home", ex);
        }
        return oResult;
      }

        /**
         * Reads the rootid request parameter as a long. A missing or non-numeric value is caught
         * and gives 0. A parsed value below 1 is only logged at debug level and then returned, so
         * "-5" yields -5.
         */
        public static long getRootCAId(HttpServletRequest request)
        {
                String sId = request.getParameter("rootid");
                long lId = 0;

                try
                {
                        lId = Long.parseLong(sId);

                        if (lId < 1)
                        {
                                m_oLogger.debug("getRootCAId() : Parameter 'rootid' must be > 0");
                        }
                }
                catch (NumberFormatException ex)
                {
                        m_oLogger.debug("getRootCAId() : Parameter 'rootid' invalid");
                }
                return lId;
        }
}
