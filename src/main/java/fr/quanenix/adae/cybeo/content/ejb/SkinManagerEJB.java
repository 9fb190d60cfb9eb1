/*
 * Session bean behind SkinManager: it looks up the skins and stylesheets local homes when created
 * or activated, drops them on passivation or removal, and routes each business call to one of
 * those homes. Create and update calls first pass the value object through ContentValidator.
 * Create and delete failures mark the container transaction rollback-only, and create failures are
 * rethrown wrapped in a new Exception. Deletes build an "id = <id>" where clause and hand it to
 * the home's deleteItems.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.utils.ContentValidator;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.servlet.http.HttpSession;

public class SkinManagerEJB implements SessionBean
{
    private SessionContext sessionContext = null;
    private HttpSession m_oSession = null;
    private SkinsLocalHome m_oSkinsLocalHome = null;
    private StyleSheetsLocalHome m_oStylesheetsLocalHome = null;
    private static Logger oLogger = new Logger(SkinManagerEJB.class);

    /**
     * Creation fails unless both homes are found, so a newly created instance starts with both
     * homes set.
     */
    public void ejbCreate() throws CreateException
    {
        if (!loadHomes())
        {
            throw new CreateException("SkinManager: Unable to lookup homes");
        }
    }
    public void ejbRemove()
    {
        unloadHomes();
    }

    /**
     * Reloads the homes that ejbPassivate dropped; the boolean result of the lookup is not checked
     * here.
     */
    public void ejbActivate()
    {
        loadHomes();
    }

    public void ejbPassivate()
    {
        unloadHomes();
    }

    /**
     * setSessionContext() is used to store the context
     * 
     * @param sessionContext
     *            the javax.ejb.SessionContext
     * @return void
     */
    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Returns true only if both lookups give non-null homes; any exception is logged at debug
     * level and yields false, though a home found before the exception stays assigned.
     */
    private boolean loadHomes()
    {
        boolean bResult = false;
        try
        {
            m_oSkinsLocalHome = (SkinsLocalHome)EJBUtils.getLocalHome(
                    SkinsLocalHome.COMP_NAME, SkinsLocalHome.class);
            m_oStylesheetsLocalHome = (StyleSheetsLocalHome)EJBUtils.getLocalHome(
                    "java:comp/env/ejb/StyleSheetsLocal", StyleSheetsLocalHome.class);
            bResult = (m_oSkinsLocalHome != null && m_oStylesheetsLocalHome != null);
        }
        catch (Exception ex)
        {
            oLogger.debug("SkinManager.loadHomes: Unable to lookup homes", ex);
        }
        return bResult;
    }

    private void unloadHomes()
    {
        m_oStylesheetsLocalHome = null;
        m_oSkinsLocalHome = null;
    }
    
    //CREATE A SKIN
    public SkinsObject createSkin(SkinsObject oSkinsObject) throws Exception
    {
        SkinsLocal oSkinsLocal = null;

        boolean bValidCreate = true;
        try
        {
            // A validation failure is logged and rethrown wrapped before any create call, so
            // nothing is written.
            ContentValidator.validateSkins(oSkinsObject);
        }
        catch (Exception e)
        {
            oLogger.error("Missing parameters", e);
            bValidCreate = false;
            throw new Exception(e);
        }  
        try
        {
            // The new skin's id is set by the entity's ejbCreate from the auto-increment value,
            // and the returned value object carries it.
            oSkinsLocal = m_oSkinsLocalHome.create(oSkinsObject);
        }
        catch (Exception e)
        {
            bValidCreate = false;
            oLogger.error("CreateSkinException in SkinManagerEJB. ", e);
            sessionContext.setRollbackOnly();
            throw new Exception(e);
        }
        if(bValidCreate) 
            return (oSkinsLocal.getValueObject());
        else
            return null;
    }
    
    
    //DELETE A SKIN
    public boolean deleteSkin(SkinsObject oSkinsObject)
    {
        SkinsLocal oSkinsLocal = null;
        // For example, a skin whose getId() returns 42 yields the clause "id = 42", which is
        // passed to the home's deleteItems.
        String sWhere = new StringBuffer().append("id = ").append(
                oSkinsObject.getId()).toString();
        boolean bValidDelete = false;
            
        try
        {
            bValidDelete = m_oSkinsLocalHome.deleteItems(sWhere);
        }
        catch (Exception ex)
        {
            bValidDelete = false;
            oLogger.error("Exception in deleteSkin() : ", ex);
            // Any exception from deleteItems, or a null skins home, ends here: the call returns
            // false and the transaction is set to roll back.
            sessionContext.setRollbackOnly();
        }
        
        return bValidDelete;
    }
    
    //UPDATE A SKIN
    public boolean updateSkin(SkinsObject oSkinsObject)
    {
        SkinsLocal oSkinsLocal = null;
        
        try
        {
            // Validation failures are logged and the method returns false without updating.
            ContentValidator.validateSkins(oSkinsObject);
        }
        catch(Exception e)
        {
            oLogger.error("Missing Parameters", e);
            return false;
        }
        
        try 
        {
            // The public id field is boxed for the primary-key lookup; a FinderException is only
            // logged and leaves oSkinsLocal null, so the method returns false below.
            oSkinsLocal = m_oSkinsLocalHome.findByPrimaryKey(new Long(oSkinsObject.id));
        } 
        catch (FinderException ex) 
        {
            oLogger.error("FindbyPrimaryKey exception in updateSkin", ex);
        }   
        if (oSkinsLocal == null)
            return false;
        // setSkins copies every field except the id onto the entity and returns true for a
        // non-null object.
        return oSkinsLocal.setSkins(oSkinsObject);
    }
    
    
    //Create a Stylesheet
    public StyleSheetsObject createStylesheet(StyleSheetsObject oStyleSheetsObject) throws Exception
    {
        StyleSheetsLocal oStyleSheetsLocal = null;
        
        boolean bValidCreate = true;
        try
        {
            // Same flow as createSkin: a validation failure is logged and rethrown wrapped before
            // the stylesheets home is used.
            ContentValidator.validateStylesheets(oStyleSheetsObject);
        }
        catch (Exception e)
        {
            oLogger.error("Missing Parameters", e);
            bValidCreate = false;
            throw new Exception(e);
        } 
        try
        {
            oStyleSheetsLocal = m_oStylesheetsLocalHome.create(oStyleSheetsObject);
        }
        catch (Exception e)
        {
            bValidCreate = false;
            oLogger.error("CreateStylesheetException in SkinManagerEJB. ", e);
            sessionContext.setRollbackOnly();
            throw new Exception(e);
        }
        if(bValidCreate)
            return (oStyleSheetsLocal.getValueObject());
        else
            return null;
    }
    
    
    
    //DELETE A STYLESHEET
    public boolean deleteStyleSheets(StyleSheetsObject oStyleSheetsObject)
    {
        StyleSheetsLocal oStyleSheetsLocal = null;
        // Same "id = <id>" clause as deleteSkin, sent to the stylesheets home instead.
        String sWhere = new StringBuffer().append("id = ").append(
                oStyleSheetsObject.getId()).toString();
        boolean bValidDelete = false;
            
        try
        {
            bValidDelete = m_oStylesheetsLocalHome.deleteItems(sWhere);
        }
        catch (Exception ex)
        {
            bValidDelete = false;
            oLogger.error("Exception in deleteStyleSheets() : ", ex);
            sessionContext.setRollbackOnly();
        }
        
        return bValidDelete;
    }

}
